/*
 * Holds the user settings in one shared, serializable instance that other code reaches through
 * instance(), as PicTag.find does for the marker size. read replaces that instance from a "pref"
 * file in the install directory, clamping the slide values, or falls back to fresh defaults on any
 * failure. write serializes the instance back unless this is a viewer install or the directory is
 * unset. A fresh object picks its thumbnail size from the menu font and its restore point from the
 * operating system name.
 */
package garlelia.db;

import java.awt.Color;
import java.awt.SystemColor;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import mpref.Preferences;

/**
 * User preferences
 */

public	class	ProgPreferences
		extends	Preferences
{
	/**
	 * Must stay fixed so files written earlier still load. A mismatch makes read throw, and read
	 * then silently falls back to defaults.
	 */
	static	final	long	serialVersionUID = 6304382179060138597L;

	/**
	 * read reassigns this field, so a reference fetched before read still points at the old
	 * object.
	 */
	private static	ProgPreferences	Instance = new ProgPreferences();

	public	static	ProgPreferences	instance()
	{
		return Instance;
	}

	private	Color	iTagMarkerColor = Color.red;
	private	Color	iTagBackColor = Color.lightGray;
	private	int		iTagMarkerSize = 8;
	private	int		iThumbnailQuality = 16;
	private	int		iThumbnailSize = 64;
	private	boolean	iCopyWithAdd = false;
	private	boolean	iFeedbackButton = true;
	private	String	iSaveThumbs = "As needed";
	private	String	iViewerDevice = "CD";
	private	String	iEditorProg = "";
	private	String	iRestorePoint = null;	//	where to restore database from
	private	boolean	iColorThumbs = false;
	private	String	iLastCat = null;
	private	int		iSlideInterval = 10;			//	in seconds
	private	int		iSlideSizePc = 70;			//	percentage size of slides
	private	int		iZoomStepSize = 25;
	private	int		iMaxImgFileMb = NOIMAGESIZELIMIT;
	private	int		iImageMargin = 5;
	private	int		iBkgdPriority = 1;
	private	int		iFeedbackCount = 0;
	private	boolean	iBuiltSampleAlbum = false;

	/**
	 * Keys are lowercase and include the leading dot, matching what obtainThumbBackColor extracts.
	 * Being static, the map is never written into the pref file.
	 */
	private	static	HashMap ThumbColors = new HashMap();
	static
	{
		ThumbColors.put(".jpg", Color.white);
		ThumbColors.put(".jpeg", Color.white);
		ThumbColors.put(".gif", Color.yellow);
		ThumbColors.put(".tif", Color.cyan);
		ThumbColors.put(".tiff", Color.cyan);
		ThumbColors.put(".psd", Color.lightGray);
		ThumbColors.put(".bmp", SystemColor.green);
		ThumbColors.put(".png", SystemColor.orange);
	}

	public	static	final	int	NOIMAGESIZELIMIT = -1;

	/**
	 * Constructor
	 */

	public	ProgPreferences()
	{
		// Runs only when defaults are built. An object loaded by read keeps its stored values,
		// because deserialization does not run this constructor.
		if (getMenuFont().getSize() < 20)
		{
			iThumbnailSize = 48;
		}
		else
		{
			iThumbnailSize = 64;
		}

		initRestorePoint();
	}

	/**
	 * Get default restore point
	 */

	private	void	initRestorePoint()
	{
		// The name is lowercased first, so the checks do not depend on its case. Any name
		// containing neither "os x" nor "linux" falls through to a drive letter.
		String osName = System.getProperty("os.name").toLowerCase();

		if (osName.indexOf("os x" )	>=	0)
		{
			iRestorePoint =	"/Volumes/jPixDb";
		}
		else
		{
			if (osName.indexOf("linux" )	>=	0)
			{
				iRestorePoint =	"/mnt";
			}
			else
			{
				iRestorePoint =	"D:";
			}
		}
	}

	public	int		getMaxImgFileMb()
	{
		return iMaxImgFileMb;
	}

	public	Color	getTagMarkerColor()
	{
		return iTagMarkerColor;
	}

	public	int		getTagMarkerSize()
	{
		return iTagMarkerSize;
	}

	public	int		getThumbnailQuality()
	{
		return iThumbnailQuality;
	}

	public	int		getThumbnailSize()
	{
		return iThumbnailSize;
	}

	public int getZoomStepSize()
	{
		return iZoomStepSize;
	}

	public	boolean	isCopyWithAdd()
	{
		return iCopyWithAdd;
	}

	public	String	getSaveThumbs()
	{
		return iSaveThumbs;
	}

	public	String	getLastCat()
	{
		return iLastCat;
	}

	public	void	setLastCat(String lastCat)
	{
		iLastCat = lastCat;
	}

	public	static	void	read(ProgInstallation install)
	{
		ObjectInputStream	in = null;

		try
		{
			// The path matches the one write uses: install directory, separator, "pref", then the
			// data file extension.
			String fn = install.installDir() + File.separator +
					"pref" + install.getDataFileExt();
			in = new ObjectInputStream(new FileInputStream(fn));
			// A stream holding some other type throws ClassCastException here, which also ends in
			// defaults.
			Instance = (ProgPreferences) in.readObject();
			// Slide values are clamped only at load time; the setters accept anything. For
			// example, a stored interval of 2 becomes 5, and a size of 0 becomes 70.
			if (Instance.iSlideInterval < 5)
			{
				Instance.iSlideInterval = 5;
			}
			if (Instance.iSlideSizePc <= 0)
			{
				Instance.iSlideSizePc = 70;
			}
		}
		catch (Exception xcp)
		{
			// A missing file, corrupt stream or class mismatch all land here, so Instance is
			// always non-null after read.
			Instance = new ProgPreferences();
		}
		finally
		{
			try
			{
				if (in != null)
				{
					in.close();
				}
			}
			catch (Exception xcp)
			{
			}
		}
	}

	/**
	 * An existing file is always overwritten. A missing file is created only when create is true;
	 * otherwise nothing is written and no error is raised.
	 */
	public	static	void	write(ProgInstallation install, boolean create)
		throws	IOException
	{
		// Viewer installations never save preferences. At install, Database.create comes here
		// before the link file names the folder; the install listener writes the file after it.
		if	(install.isViewer() || install.installDir() == null)
		{
			return;
		}
		String fn = install.installDir() + File.separator +
				"pref" + install.getDataFileExt();
		File	file = new File(fn);
		if (file.exists() || create)
		{
			ObjectOutputStream	out = null;
			try
			{
				// FileOutputStream truncates any existing file before the object is written.
				out = new ObjectOutputStream(new FileOutputStream(file));
				out.writeObject(Instance);
				out.close();
			}
			catch (IOException xcp)
			{
				try
				{
					if (out != null)
					{
						out.close();
					}
				}
				catch (IOException xcp1)
				{
				}
				// The write failed, so the caller reports it whether or not the close worked.
				throw xcp;
			}
		}
	}

	public	void	setCopyWithAdd(boolean newCopyWithAdd)
	{
		iCopyWithAdd = newCopyWithAdd;
	}

	public	void	setMaxImgFileMb(int newMaxImgFileMb)
	{
		iMaxImgFileMb = newMaxImgFileMb;
	}

	public	void	setSaveThumbs(String save)
	{
		iSaveThumbs = save;
	}

	public	void	setTagMarkerColor(Color newTagColor)
	{
		iTagMarkerColor = newTagColor;
	}

	public	void	setTagMarkerSize(int newTagMarkerSize)
	{
		iTagMarkerSize = newTagMarkerSize;
	}

	public	void	setThumbnailQuality(int newThumbnailQuality)
	{
		iThumbnailQuality = newThumbnailQuality;
	}

	public	void	setThumbnailSize(int size)
	{
		iThumbnailSize = size;
	}

	public void setZoomStepSize(int newZoomStepSize)
	{
		iZoomStepSize = newZoomStepSize;
	}

	public	Color	getTagBackColor()
	{
		return iTagBackColor;
	}

	public	void	setTagBackColor(Color tagBackColor)
	{
		iTagBackColor = tagBackColor;
	}

	public	boolean	isColorThumbs()
	{
		return iColorThumbs;
	}

	public	void	setColorThumbs(boolean colorThumbs)
	{
		iColorThumbs = colorThumbs;
	}

	/**
	 * Returns null when colored thumbnails are off, when the name has no dot, when the dot is its
	 * first character, or when the extension is not in the map. Matching is case-sensitive, so
	 * "a.gif" gives yellow but "a.GIF" gives null. With a dot only in a folder name, as in
	 * "/x.d/f", the extension becomes ".d/f" and the result is null.
	 */
	public	Color	obtainThumbBackColor(String pathName)
	{
		Color back = null;

		if (iColorThumbs)
		{
			int index = pathName.lastIndexOf('.');
			if (index > 0)
			{
				String ext = pathName.substring(index);
				back = (Color) ThumbColors.get(ext);
			}
		}

		return back;
	}

	public	int		getImageMargin()
	{
		return iImageMargin;
	}

	public	void	setImageMargin(int imageMargin)
	{
		iImageMargin = imageMargin;
	}

	public	int		getBkgdPriority()
	{
		return iBkgdPriority;
	}

	public	void	setBkgdPriority(int bkgdPriority)
	{
		iBkgdPriority = bkgdPriority;
	}

	public	boolean	isFeedbackButton()
	{
		return iFeedbackButton;
	}

	public	void	setFeedbackButton(boolean feedbackButton)
	{
		iFeedbackButton = feedbackButton;
	}

	public	int		getFeedbackCount()
	{
		return iFeedbackCount;
	}

	public	void	incFeedbackCount()
	{
		iFeedbackCount++;
	}

	public	String	getViewerDevice()
	{
		return iViewerDevice;
	}

	public	void	setViewerDevice(String viewerDevice)
	{
		iViewerDevice = viewerDevice;
	}

	public	String	getRestorePoint()
	{
		return iRestorePoint;
	}

	public	void	setRestorePoint(String restorePoint)
	{
		iRestorePoint = restorePoint;
	}

	public	String	getEditorProg()
	{
		return iEditorProg;
	}

	public	void	setEditorProg(String editorProg)
	{
		iEditorProg = editorProg;
	}

	public	int		getSlideInterval()
	{
		return iSlideInterval;
	}

	/**
	 * No lower bound is applied here. A value under 5 stays in effect until the next read clamps
	 * it.
	 */
	public	void	setSlideInterval(int slideInterval)
	{
		iSlideInterval = slideInterval;
	}

	public	boolean	isBuiltSampleAlbum()
	{
		return iBuiltSampleAlbum;
	}

	public	void	setBuiltSampleAlbum(boolean builtSampleAlbum)
	{
		iBuiltSampleAlbum = builtSampleAlbum;
	}

	public	int		getSlideSizePc()
	{
		return iSlideSizePc;
	}

	/**
	 * Likewise unchecked here; only read resets a non-positive percentage to 70.
	 */
	public	void	setSlideSizePc(int slideSizePc)
	{
		iSlideSizePc = slideSizePc;
	}
}
