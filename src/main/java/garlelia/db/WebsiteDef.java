package garlelia.db;

import java.awt.Color;
import java.io.Serializable;

///////////////////////////////////////////////////////////////////////
/**
 * Definition of a web page site.
 * Default FTP values are taken from the first website record in the db.
*/
///////////////////////////////////////////////////////////////////////
public class WebsiteDef implements Cloneable, Serializable
{
	//	C L A S S   V A R I A B L E S

	private String
		iAlbumName = "";

	/**
	 * This stays 0 until init or a caller sets it. Website.getPath uses it as the site's folder
	 * name.
	 */
	private int
		iAlbumNum = 0;

	private Color			//------------- Top background color.
		iHeaderBackColor = new Color( 50, 50, 255);

	private Color			// Font color for top title/subtitle.
		iHeaderTextColor = Color.white;

	private int				//--------------Maximum picture size on page.
		iMaxPicSize = 800;

	/**
	 * No range is enforced here. Website.buildImgs refuses a build when an album has fewer
	 * pictures than columns.
	 */
	private int				// Number of columns in images table.
		iNumCols = 4;

	private Color			//------------- Image table background color.
		iImgBackColor = Color.white;

	private String			// Main title text.
		iTitle = "";

	private Color			// Font color for pictures labels.
		iImgTextColor = Color.black;

	private String			// Sub title text.
		iSubTitle = "";

	private int				// Thumb size for image buttons.
		iThumbSize = 96;

	/**
	 * These default literals equal MEDIUM, XLARGE and SANSERIF. Keep them in step if those
	 * constants change.
	 */
	private String	// Font size for main body text.
		iTextFontSize = "Medium";

	private String	// Font size for header and title.
		iHeaderFontSize = "X-Large";

	private String	// Font style - serif, sanserif, etc.
		iFontStyle = "Sanserif";

	private String			// Footer including links.
		iFooter = "";

	private boolean			// True to link to picture.
		iPicLinks = true;

	private boolean			// True to draw cell borders for table of images.
		iRowLines = true;

	private boolean			// True to show image's date and/or label.
		iShowImageLabel = true;

	private String			// Align images in table - how to center extra space, if any.
		iImgAlign = CENTER;

	/**
	 * The FTP fields default to "". init copies them into new definitions from the first stored
	 * website.
	 */
	private String
		iFtpHost = "";

	private String
		iFtpDir = "";

	private String
		iFtpUserid = "";

	private String
		iFtpPassword = "";

	/**
	 * These are the values used for iFontStyle.
	 */
	public static final String		//-------------------- Font styles
		SERIF = "Serif",
		SANSERIF = "Sanserif";

	/**
	 * These are the values used for iTextFontSize and iHeaderFontSize.
	 */
	public static final String		//---------------------------- Font sizes
		SMALL = "Small",
		MEDIUM = "Medium",
		LARGE = "Large",
		XLARGE = "X-Large",
		XXLARGE = "XX-Large";

	/**
	 * These are the values used for iImgAlign.
	 */
	public static final String		//------------------------------ Alignment
		CENTER = "Center",
		TOP = "Top";

	/**
	 * Website.getPath places this site in the web database directory itself, with no album-number
	 * subfolder.
	 */
	public static final String		// Special website name - if this is web name,
		DBWEBSITENAME = "dbwebsite";			// it is user's default website.


	//----------------------- init -------------------------------------
	public void init( String strAlbumName)
	//------------------------------------------------------------------
	// Init this defaults from album name and website defined
	// in the web database.
	//------------------------------------------------------------------
	{
		// Order matters: the album name and title are set before the lookups, so they hold even
		// when the album query or the first website is missing.
		Database db = Database.installed();
		this.setAlbumName( strAlbumName);
		// The title starts as the album name and can be changed later.
		this.iTitle = strAlbumName;

		Query query = Query.find( strAlbumName, db);
		// If no album query is found, the subtitle stays "" and the album number stays 0.
		// Website.getPath then uses 0 as the folder name.
		if ( query != null)
		{
			this.iSubTitle = query.getDesc();
			this.setAlbumNum( query.getNum());
		}

		// FTP settings are copied from the first stored website. With no stored website they stay
		// empty.
		Website website = db.getWebDb().obtainFirst();
		if ( website != null)
		{
			this.setFtpHost( website.getDef().getFtpHost());
			this.setFtpDir( website.getDef().getFtpDir());
			this.setFtpUserid( website.getDef().getFtpUserid());
			this.setFtpPassword( website.getDef().getFtpPassword());
		}
	}



	//----------------------------- clone --------------------------------------
	public Object clone()
	//--------------------------------------------------------------------------
	// Override Object clone to handle fields correctly.
	{
		WebsiteDef webDef = null;

		try
		{
			// A shallow copy suffices because every field is a primitive, a String or a
			// java.awt.Color, and all of these are immutable.
			webDef = (WebsiteDef) super.clone();
		}
		catch ( CloneNotSupportedException xcp)
		{
			webDef = null;
		}
		return webDef;
	}



	//--------------------------- getAlbumName -------------------------------
	public String getAlbumName()
	//------------------------------------------------------------------------
	{
		return iAlbumName;
	}



	//--------------------------- setAlbumName -------------------------------
	public void setAlbumName( String albumName)
	//------------------------------------------------------------------------
	{
		// Renaming does not change iAlbumNum, so the site's folder from Website.getPath stays the
		// same.
		iAlbumName = albumName;
	}



	//--------------------------- getAlbumNum -------------------------------
	public int getAlbumNum()
	//------------------------------------------------------------------------
	{
		return iAlbumNum;
	}



	//--------------------------- setAlbumNum -------------------------------
	public void setAlbumNum( int albumNum)
	//------------------------------------------------------------------------
	{
		// This changes the folder Website.getPath returns, so files built under the old number are
		// no longer found there.
		iAlbumNum = albumNum;
	}



	//----------------------- getFooter --------------------------
	public	String getFooter ()
	//-------------------------------------------------------------
	{
		return iFooter;
	}



	//----------------------- setFooter --------------------------
	public	void setFooter ( String strFooter)
	//-------------------------------------------------------------
	{
		this.iFooter = strFooter;
	}


	//----------------------- getHeaderBackColor --------------------------
	public	Color getHeaderBackColor ()
	//-------------------------------------------------------------
	{
		return this.iHeaderBackColor;
	}



	//-------------------- setHeaderBackColor -------------------------
	public	void setHeaderBackColor ( Color nHeaderBackColor)
	//-------------------------------------------------------------
	{
		this.iHeaderBackColor = nHeaderBackColor;
	}



	//----------------------- getHeaderTextColor --------------------------
	public	Color getHeaderTextColor ()
	//-------------------------------------------------------------
	{
		return this.iHeaderTextColor;
	}



	//-------------------- setHeaderTextColor -------------------------
	public	void setHeaderTextColor ( Color nHeaderTextColor)
	//-------------------------------------------------------------
	{
		this.iHeaderTextColor = nHeaderTextColor;
	}



	//-------------------- getMaxPicSize ------------------------
	public	int getMaxPicSize ()
	//-------------------------------------------------------------
	{
		return this.iMaxPicSize;
	}



	//-------------------- setMaxPicSize ------------------------
	public	void setMaxPicSize ( int nMaxPicSize)
	//-------------------------------------------------------------
	{
		this.iMaxPicSize = nMaxPicSize;
	}



	//-------------------- getNumCols ------------------------
	public	int getNumCols ()
	//-------------------------------------------------------------
	{
		return this.iNumCols;
	}



	//-------------------- setNumCols ------------------------
	public	void setNumCols ( int nNumCols)
	//-------------------------------------------------------------
	{
		// The value is stored unchecked, and zero or negative counts are accepted. Validation
		// happens only when a website is built.
		this.iNumCols = nNumCols;

	}



	//--------------------------- getImgAlign -------------------------------
	public String getImgAlign()
	//------------------------------------------------------------------------
	{
		return iImgAlign;
	}



	//--------------------------- setImgAlign -------------------------------
	public void setImgAlign( String align)
	//------------------------------------------------------------------------
	{
		iImgAlign = align;
	}



	//-------------------- isPicLinks ------------------------
	public	boolean isPicLinks ()
	//-------------------------------------------------------------
	{
		return this.iPicLinks;
	}



	//-------------------- setPicLinks ------------------------
	public	void setPicLinks ( boolean nPicLinks)
	//-------------------------------------------------------------
	{
		this.iPicLinks = nPicLinks;
	}



	//-------------------- isRowLines ------------------------
	public	boolean isRowLines ()
	//-------------------------------------------------------------
	{
		return this.iRowLines;
	}



	//-------------------- setRowLines ------------------------
	public	void setRowLines ( boolean nRowLines)
	//-------------------------------------------------------------
	{
		this.iRowLines = nRowLines;
	}


	/**
	 * @return getImgTextColor
	 */
	public Color getImgTextColor() {
		return iImgTextColor;
	}


	/**
	 * @param picTextColor Sets picTextColor
	 */
	public void setImgTextColor(Color picTextColor) {
		iImgTextColor = picTextColor;
	}


	/**
	 * @return getSubTitle
	 */
	public String getSubTitle() {
		return iSubTitle;
	}


	/**
	 * @param subTitle Sets subTitle
	 */
	public void setSubTitle(String subTitle) {
		iSubTitle = subTitle;
	}


	/**
	 * @return getThumbSize
	 */
	public int getThumbSize() {
		return iThumbSize;
	}


	/**
	 * @param thumbSize Sets thumbSize
	 */
	public void setThumbSize(int thumbSize) {
		iThumbSize = thumbSize;
	}

	/**
	 * @return getTitle
	 */
	public String getTitle() {
		return iTitle;
	}


	/**
	 * @param title Sets title
	 */
	public void setTitle(String title) {
		iTitle = title;
	}

	/**
	 * @return the image background color
	 */
	public Color getImgBackColor() {
		return iImgBackColor;
	}


	/**
	 * @param tableBackColor Sets tableBackColor
	 */
	public void setImgBackColor(Color tableBackColor) {
		iImgBackColor = tableBackColor;
	}

	/**
	 * Get the text font size.
	 * @return the text font size string.
	 */
	public String getTextFontSize() {
		return iTextFontSize;
	}

	/**
	 * @param fontSize - Sets fontSize
	 */
	public void setTextFontSize(String fontSize) {
		iTextFontSize = fontSize;
	}


	/**
	 * Get the header font size.
	 * @return the header font size string.
	 */
	public String getHeaderFontSize() {
		return iHeaderFontSize;
	}

	/**
	 * @param headerFontSize Sets headerFontSize
	 */
	public void setHeaderFontSize(String headerFontSize) {
		iHeaderFontSize = headerFontSize;
	}


	/**
	 * @return getFontStyle
	 */
	public String getFontStyle() {
		return iFontStyle;
	}


	/**
	 * @param fontStyle Sets fontStyle
	 */
	public void setFontStyle(String fontStyle) {
		iFontStyle = fontStyle;
	}

	/**
	 * @return getFtpPassword
	 */
	public String getFtpPassword() {
		return iFtpPassword;
	}

	/**
	 * @param ftpPassword password for FTP login
	 */
	public void setFtpPassword(String ftpPassword) {
		iFtpPassword = ftpPassword;
	}


	//--------------------------- getFtpHost ------------------------
	public String getFtpHost()
	//---------------------------------------------------------------
	{
		return iFtpHost;
	}



	//---------------------------- setFtpHost --------------------
	public void setFtpHost(String strFtpHost)
	//---------------------------------------------------------------
	{
		this.iFtpHost = strFtpHost;
	}



	//------------------------ getFtpDir -------------------------
	public String getFtpDir()
	//---------------------------------------------------------------
	{
		return iFtpDir;
	}



	//------------------------- setFtpDir -------------------------
	public void setFtpDir(String ftpDir)
	//---------------------------------------------------------------
	{
		this.iFtpDir = ftpDir;
	}



	//------------------------ getFtpUserid -------------------------
	public String getFtpUserid()
	//---------------------------------------------------------------
	{
		return iFtpUserid;
	}



	//------------------------- setFtpUserid -------------------------
	public void setFtpUserid(String ftpUserid)
	//---------------------------------------------------------------
	{
		this.iFtpUserid = ftpUserid;
	}



	//---------------------------- isShowImageLabel ----------------------------
	public boolean isShowImageLabel()
	//--------------------------------------------------------------------------
	{
		return iShowImageLabel;
	}



	//---------------------------- setShowImageLabel ---------------------------
	public void setShowImageLabel( boolean showImageLabels)
	//--------------------------------------------------------------------------
	{
		iShowImageLabel = showImageLabels;
	}


	/**
	 * This value is fixed so stored records still deserialize after compatible class changes.
	 * Changing it makes existing records unreadable.
	 */
	static final long serialVersionUID = 3035348746411255197L;

}
