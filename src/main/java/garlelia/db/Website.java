package garlelia.db;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

import javax.swing.ImageIcon;

import garlelia.albumgui.ImageChooserFilter;
import garlelia.gui.Main;
import garlelia.website.AlbumHtmlPage;
import garlelia.website.SunFtpClient;
import garlelia.website.WebDefDialog;
import garlelia.website.WebImg;
import garlelia.website.WebMgr;

///////////////////////////////////////////////////////////////////////
/**
Each Website instance represents a defined web page site.
*/
///////////////////////////////////////////////////////////////////////
public class Website implements Cloneable, Serializable
{
	//	C L A S S   V A R I A B L E S

	private WebsiteDef	//--------------------------------------- Definition
		iDef = null;



	/**
	 * getAlbumNames returns this list itself, so callers edit it in place. A clone gets its own
	 * copy.
	 */
	private LinkedList	//------------- List of album names linked to site
		iAlbumNames = new LinkedList();



	private String		//------------------- Path created by website builder
		iPath = null;



	/**
	 * These stay null until the first build or upload. defaultFromDb clears them on copies.
	 */
	private Date
						//-------------- Last time website was build/uploaded
		iLastBuild = null,
		iLastUpload = null;



	/**
	 * An empty value means no upload yet, which forces a full upload next time.
	 */
	private String
						//--------------------------- Host dir for last upload
		iLastHostDir = "";



	/**
	 * The key is the sort string, "@", then the db filename, as built by toKey.
	 */
	private TreeMap		//-------- Set of images managed by this web site.
						// Keyed with sort string plus db filename.
		iImgs = new TreeMap();



	private static final String		//------------------ Filename delimiter
		DELIM = "/";	// Standard URL delimiter.


	public static final String		//---------------- Web page default name
		HOMEPAGE = "index.html";	// Normal homepage name for website.


	//--------------------------- create -----------------
	public static Website createDefault( String strAlbumName)
	//----------------------------------------------------
	{
		// Create a default definition.
		WebsiteDef webDef = new WebsiteDef();
		// init fills in the album's number and description and the FTP settings of the first
		// stored website.
		webDef.init( strAlbumName);
		Website website = new Website( webDef);

		// Save this definition in the web database.
		if ( !website.saveNew()) website = null;

		// Returns null when the new record could not be stored.
		return website;
	}



	//--------------------------- saveNew -------------------------
	private boolean saveNew()
	//-------------------------------------------------------------
	// Save this definition for the first time in the web database.
	// Return true if successfully saved, false if error.
	{
		// Both outcomes post a status message, and only an GarleliaException from the store is
		// caught.
		boolean passed = false;
		try
		{
			Database db = Database.installed();
			db.getWebDb().put( this);
			String messStr = new StringBuffer(
				"Created default website for album ").append(
					iDef.getAlbumName()).toString();
			Main.showStatus( messStr, false);
			passed = true;
		}
		catch ( GarleliaException xcp)
		{
			String messStr = new StringBuffer(
				"Unable to create default website for album ").
					append( iDef.getAlbumName()).toString();
			Main.showStatus( messStr, true);
		}
		return passed;
	}



	//--------------------------- defaultFromDb -------------------
	public Website defaultFromDb( String strAlbumName)
	//-------------------------------------------------------------
	// Create default website record from website DB setup record.
	//-------------------------------------------------------------
	{
		Website website = (Website) clone();
		website.iLastBuild = null;			// fresh setup
		website.iLastUpload = null;			//
		// A fresh map keeps the new site from sharing images with the record it was cloned from.
		website.iImgs = new TreeMap();		//
		website.iDef.setAlbumName( strAlbumName);	// set name based on caller
		website.iDef.setTitle( strAlbumName);		// ... that goes for these too
		Database db = Database.installed();
		Query query = Query.find( strAlbumName, db);
		website.iDef.setAlbumNum( query.getNum());

		// Save this definition in the web database.
		if ( !website.saveNew()) website = null;

		return website;
	}



	//----------------------------- clone --------------------------------------
	public Object clone()
	//--------------------------------------------------------------------------
	// Override Object clone to handle fields correctly.
	{
		Website website = null;

		try
		{
			// Object.clone copies fields shallowly. iDef and iAlbumNames get their own copies here,
			// and the clone shares iImgs until it is replaced.
			website = (Website) super.clone();
			website.iDef = (WebsiteDef) iDef.clone();
			website.iAlbumNames = (LinkedList) iAlbumNames.clone();
		}
		catch ( CloneNotSupportedException xcp)
		{
			website = null;
		}
		return website;
	}



	//------------------------ Website -----------------------
	public Website( WebsiteDef webDef)
	//-------------------------------------
	{
		this.iDef = webDef;
	}



	//------------------------- getDef ------------------------
	public WebsiteDef getDef()
	//-------------------------------------
	{
		return iDef;
	}



	//-------------------------- getPath --------------------------------------
	public String getPath()
	//-------------------------------------------------------------------------
	// Get path to files for this website def.  Path is defined as path to
	// database dir plus "/" plus number of album (which should be constant),
	// except for the db website, which uses the database dir itself.
	// Returns path.
	{
		Database db = Database.installed();
		iPath = db.getWebDb().path();
		if ( !iDef.getAlbumName().equals( WebsiteDef.DBWEBSITENAME))
		{
			// The folder is keyed by album number, not album name. For example, a web database
			// path of web and album number 7 give web/7, while the dbwebsite record uses web
			// itself. The result is also stored in iPath, which uploadImgs reads directly.
			iPath += '/' + Integer.toString( iDef.getAlbumNum());
		}
		return iPath;
	}



	//--------------------------- getLastBuild ------------------------
	public Date getLastBuild()
	//-------------------------------------------------------------
	{
		return iLastBuild;
	}



	//----------------------- setLastBuild ------------------------
	public void setLastBuild( Date date)
	//-------------------------------------------------------------
	{
		iLastBuild = date;
	}



	//----------------------- getLastUpload -----------------------
	public Date getLastUpload()
	//-------------------------------------------------------------
	{
		return iLastUpload;
	}



	//----------------------- setLastUpload --------------------
	public void setLastUpload( Date uploadDate)
	//-------------------------------------------------------------
	{
		iLastUpload = uploadDate;
	}



	//----------------------- getAlbumNames --------------------
	public LinkedList getAlbumNames()
	//-------------------------------------------------------------
	{
		return this.iAlbumNames;
	}



	//----------------------- setAlbumNames ----------------------
	public void setAlbumNames( LinkedList list)
	//-------------------------------------------------------------
	{
		this.iAlbumNames = list;
	}



	//------------------ obtainImages -----------------------
	public Collection obtainImages()
	//-------------------------------------------------------------
	{
		return this.iImgs.values();
	}




	//----------------------- remove ------------------------------
	public void remove( String strAlbumName)
	//-------------------------------------------------------------
	{
		this.iAlbumNames.remove( strAlbumName);
	}



	//--------------------  firstImageFilename ----------------
	public String firstImageFilename()
	//---------------------------------------------------------
	// This method should only be called after processing.
	// Return filename of image, or null if no images.
	{
		String strImageFilename = null;
		// TreeMap values iterate in key order, so this is the image with the lowest sort key. An
		// empty map gives null.
		Iterator iter = iImgs.values().iterator();
		if ( iter.hasNext())
		{
			WebImg image = (WebImg) iter.next();
			strImageFilename = image.getFileName();
		}
		return strImageFilename;
	}



	//-------------------------- build -------------------------------------------------
	public boolean build( Date curDate)
	throws IOException, GarleliaException
	//----------------------------------------------------------------------------------
	// Build this website from the definition.  Method
	//
	//		* builds/processes the images and puts them in folder based on website
	//			definition string,
	//
	//		* creates HTML page with links to images, and writes it to same folder,
	//
	//		* updates last build date/time.
	//
	//	The caller is expected to display appropriate message box if there is an error.
	// Return true if build was successful, with the last build time set to the
	// passed in date.  Otherwise, return false.
	// The returned exception is usually a file IO exception.
	//----------------------------------------------------------------------------------
	{
		boolean ok = false;

		//------------------------------------------------------------------ Messagize, init
		String messStr = new StringBuffer( "Building website for album ").append(
			getDef().getAlbumName()).toString();
		Main.showStatus( messStr, false);
		WebDefDialog.putPercent( 0);

		//--------------------------------------------------------------------------- Album
		File theDir = new File( getPath());
		// mkdir creates only the last directory and its result is not checked, so the web database
		// directory must already exist.
		if ( !theDir.exists()) theDir.mkdir();

		//---------------------------------------------------------------------- Build images
		messStr = buildImgs();
		if ( messStr != null)
		{
			// Build did not complete due to some notifiable problem.
			boolean error = true;
			// This is a reference comparison. It matches because buildImgs returns this same
			// string literal, and Java interns literals. A message with the same text built at
			// runtime would be shown as an error.
			if ( messStr == "Build stopped") error = false;
			Main.showStatus( messStr, error);
		}

		//------------------------------------------------------------------------- Homepage
		else
		{
			// Image build was successful.
			AlbumHtmlPage html = new AlbumHtmlPage( this);
			html.write( curDate);
			WebDefDialog.putPercent( 100);
			// The build date and database record are updated only when every image succeeded.
			// After a failure, images built so far live only in this object's map.
			iLastBuild = curDate;
			Database.installed().getWebDb().put( this);
			messStr = new StringBuffer( "Built album website ").append(
				getPath()).append( '/').append( Website.HOMEPAGE).toString();
			Main.showStatus( messStr, false);
			ok = true;
		}


		return ok;
	}



	//-------------------- buildImgs --------------------------------
	private String buildImgs ()
	throws IOException
	//------------------------------------------------------------------
	// Build image files on hard drive.  If there is a problem building
	// any image, this generates a message describing the problem.
	// The caller should disclose the problem.
	// If builds were successful, return null, else message describing
	// problem.  File IO exceptions are just returned.
	//------------------------------------------------------------------
	{
		String messStr = null;
		Database db = Database.installed();

		Query query = Query.find( getDef().getAlbumName(), db);
		Collection pics = PicInfo.find( query, db);
		// Having fewer pictures than table columns rejects the whole build before any image is
		// loaded or written.
		if ( pics.size() < getDef().getNumCols())
		{
			messStr = "Number of columns greater than number of pictures";
		}
		else
		{

			//-------------------------------------------------------- Iterate thru pics
			double max = pics.size() + 1;
			// The divisor is one more than the picture count, so the loop never reports 100. With
			// 3 pictures it shows 25, 50 and 75, and build sets 100 only after the homepage is
			// written. With no pictures the divisor is 1 and the loop does not run.
			double curr = 0;
			// Keys of the album's pictures, so images of pictures that left it can be dropped.
			TreeMap keys = new TreeMap();
			Iterator picIter = pics.iterator();
			while ( picIter.hasNext() && WebMgr.buildActive())
			{
				PicInfo picInfo = (PicInfo) picIter.next();
				keys.put( toKey( picInfo), picInfo);
				String strImgLabel = picInfo.getNotes();
				// Notes "Beach" give "Beach, " followed by the date string. Empty notes give the
				// date string alone.
				if ( strImgLabel.length() > 0) strImgLabel += ", ";
				strImgLabel += picInfo.getDateStr();

				// Attempt to get from saved pics. Don't create new bitmap until needed.
				WebImg webImg = (WebImg) iImgs.get( toKey( picInfo));
				// A stored image is reused only when it matches the current definition. Otherwise
				// the picture is reloaded from disk and replaces the map entry.
				if ( webImg == null || !webImg.matches( getDef()))
				{
					// Have to create a new bitmap.
					File picFile;
					String filenamePath = Database.absPath( db,
						picInfo.getPicPathname());
					picFile = new File( filenamePath);
					// Large images are skipped with a plain status message. No map entry is added
					// and the build is not failed.
					if ( ImageChooserFilter.testLargeImage( picFile))
					{
						Main.showStatus( new StringBuffer( "Skipped large image ").append(
							picInfo.getOrigFilename()).toString(), false);
					}
					else
					{
						ImageIcon imgIcon = Main.loadImage( filenamePath);
						if ( imgIcon == null)
						{
							// A load failure does not end the loop, and later pictures are still
							// processed. Only the last failure message is kept, and a stopped
							// build replaces it with "Build stopped".
							messStr = new StringBuffer( "Unable to load image file ").
								append( picInfo.getDbFilename()).toString();
						}
						else
						{
							webImg = new WebImg( filenamePath, imgIcon.getImage(),
								picInfo.getDbFilename(), this);
							iImgs.put( toKey( picInfo), webImg);
							imgIcon = null;
							// Dropping the icon reference before the collection lets the full-size
							// decoded picture be reclaimed before the next one is loaded.
							System.gc();
						}
					}
				}

				// **Warning:** Image could have been skipped due to large size.
				if ( webImg != null) webImg.setLabel( strImgLabel);

				//----------------------------------------------------------- Show progress
				++curr;
				WebDefDialog.putPercent( (int) (100 * curr / max));
			}

			//---------------------------------- Check if build stopped.
			if ( !WebMgr.buildActive()) messStr = "Build stopped";
			// A finished pass keeps only the images of pictures still in the album.
			else iImgs.keySet().retainAll( keys.keySet());
		}
		return messStr;
	}



	//--------------------- toKey ---------------------
	private static String toKey( PicInfo picInfo)
	//-------------------------------------------------
	// Return key for accessing a pic within the iImgs
	// treemap.
	//-------------------------------------------------
	{
		// Sort string s and db file name f give the key "s@f". The TreeMap orders images by sort
		// string, with the file name breaking ties.
		return new StringBuffer( String.valueOf( picInfo.getSortStr())).append(
			"@").append( picInfo.getDbFilename()).toString();
	}



	//--------------------------- upload ---------------------------
	public boolean upload( SunFtpClient ftpClient, String strHostDir,
			boolean bDbUpload, Date curDate)
	throws IOException, GarleliaException
	//---------------------------------------------------------------
	// Upload this website to the given FTP host directory.
	//
	//	The caller is expected to display appropriate message box if there is an error.
	// Return true if upload was successful, with the last upload time set to the
	// passed in date.  Otherwise, return false.
	//----------------------------------------------------------------------------------
	{
		boolean ok = false;

		//------------------------------------------------------------------ Messagize, init
		String messStr = new StringBuffer( "Uploading website for album ").append(
			iDef.getAlbumName()).toString();
		Main.showStatus( messStr, false);
		WebDefDialog.putPercent( 0);

		//------------------------------------------------------------------- Upload images
		messStr = uploadImgs( ftpClient, strHostDir, bDbUpload);
		if ( messStr != null)
		{
			// Upload did not complete due to some notifiable problem.
			Main.showStatus( messStr, true);
		}

		//------------------------------------------------------------------------- Homepage
		else
		{
			// Image upload was successful.
			AlbumHtmlPage html = new AlbumHtmlPage( this);
			// The homepage is uploaded, and the upload date saved, only after every image went up
			// without a stop.
			html.upload( ftpClient, strHostDir);
			WebDefDialog.putPercent( 100);
			iLastUpload = curDate;
			Database.installed().getWebDb().put( this);
			messStr = new StringBuffer( "Uploaded website for album ").append(
				iDef.getAlbumName()).toString();
			Main.showStatus( messStr, false);
			ok = true;
		}
		return ok;
	}



	//-------------------- uploadImgs ----------------------------
	private String uploadImgs ( SunFtpClient ftpClient, String strHostDir,
		boolean bDbUpload)
	throws IOException
	//------------------------------------------------------------
	// Upload this web site's images to the FTP host directory.
	// Return null if everything uploaded successfully, or
	// message describing any failure.
	//------------------------------------------------------------
	{
		String messStr = null;
		// All images sent in this pass share one timestamp. It is taken here, separate from the
		// curDate passed to upload.
		Date curDate = new Date();

		// Terminate the host dir with a delimiter.
		if ( !strHostDir.endsWith( "/")) strHostDir += "/";

		//------------------- If we are uploading to a different directory, everything
		//                    must be uploaded.
		boolean bUploadAll = false;
		// The host dir was given a trailing slash just above, so "pub" and "pub/" compare equal.
		// iLastHostDir starts as "", which never equals a slash-terminated dir, so the first
		// upload always sends every image.
		if ( !strHostDir.equals( iLastHostDir)) bUploadAll = true;

		//-------------------------------------------------------------- Upload images
		double max = iImgs.size() + 1;
		double curr = 0;
		Iterator iter = iImgs.values().iterator();
		while ( iter.hasNext() && WebMgr.uploadActive())
		{
			WebImg webImg = (WebImg) iter.next();
			if ( bUploadAll || webImg.needsUpload( this, bDbUpload))
			{
				// Have to upload - first the normal file.
				String strFTPFilename = strHostDir + webImg.getFileName();
				// Local files come from the stored iPath rather than from getPath(), so getPath
				// must have run for this site before uploading (build calls it). Otherwise the
				// path begins with the text null.
				String strFilename = iPath + '/' + webImg.getFileName();
				ftpClient.uploadFile( strFilename, strFTPFilename);

				// Then the thumbnail file.
				strFTPFilename = strHostDir + "t-" + webImg.getFileName();
				// The thumbnail uses the same name with a "t-" prefix both locally and on the
				// host. For example, a.jpg pairs with t-a.jpg.
				strFilename = iPath + '/' + "t-" + webImg.getFileName();
				ftpClient.uploadFile( strFilename, strFTPFilename);

				// Set the upload date for this image.
				webImg.setUploadDate( curDate);
				webImg.setLastUploadWasDb( bDbUpload);
			}

			//--------------------------------------------------------------- Show progress
			++curr;
			WebDefDialog.putPercent( (int) (100 * curr / max));
		}

		//------------------------------- Check if upload stopped.
		if ( !WebMgr.uploadActive()) messStr = "Upload stopped";

		//------------------------------------ Save host dir for next time.
		// Only a finished upload records the host dir, so a stopped one is sent in full again.
		if ( messStr == null) iLastHostDir = strHostDir;

		return messStr;
	}
}
