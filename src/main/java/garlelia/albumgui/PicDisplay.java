package garlelia.albumgui;

import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;

import evnovia.ThumbnailImage;

import garlelia.db.Database;
import garlelia.db.PicInfo;
import garlelia.db.ProgPreferences;
import garlelia.gui.Main;
import garlelia.prefgui.ThumbFields;

/**
 * One picture as displayed: its information (the same object as in the database), its thumbnail
 * and, once loaded, its full image.
 */
public class PicDisplay {
	private PicInfo iInfo = null;
	private ImageIcon iImage = null;
	private ImageIcon iThumb = null;

	public PicDisplay() { }

	public PicDisplay(PicInfo info, ImageIcon image) {
		iInfo = info;
		iImage = image;
	}

	/**
	 * Takes the picture and reads its thumbnail from the database. A missing thumbnail is made from
	 * the image, loaded from the picture file when none is given, and saved unless the "save
	 * thumbnails" preference is Never.
	 * @return false only when no thumbnail can be had
	 */
	public boolean setup(PicInfo info, ImageIcon image, Database db) {
		iInfo = info;
		iImage = image;
		File thumbFile = new File(Database.absPath(db, info.getThumbPathname()));
		if (thumbFile.exists())
			iThumb = Main.loadImage(thumbFile.getPath());
		if (iThumb == null) {
			ImageIcon pic = image;
			if (pic == null)
				pic = Main.loadImage(Database.absPath(db, info.getPicPathname()));
			if (pic == null)
				return false;
			ThumbnailImage thumb = new ThumbnailImage();
			if (! thumb.setup(pic.getImage(), info.getThumbSize(), info.getThumbQuality()))
				return false;
			iThumb = thumb.getIcon();
			if (! ThumbFields.NEVER.equals(ProgPreferences.instance().getSaveThumbs())) {
				try {
					thumb.write(thumbFile);
				} catch (IOException xcp) {
					Main.queueShowStatus("Unable to save thumbnail " + thumbFile.getName(), true);
				}
			}
		}
		return true;
	}

	public PicInfo getInfo() { return iInfo; }

	/**
	 * Until the full image is set, the thumbnail stands in for it, so a repaint that comes first
	 * still has an image to size and draw.
	 */
	public ImageIcon getImage() {
		if (iImage == null)
			return iThumb;
		return iImage;
	}

	public void setImage(ImageIcon image) { iImage = image; }

	public ImageIcon getThumb() { return iThumb; }

	/**
	 * Drops the full image; the information and the thumbnail stay.
	 */
	public void free() { iImage = null; }
}
