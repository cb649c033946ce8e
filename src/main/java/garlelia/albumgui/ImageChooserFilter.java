/*
 * File chooser filter that hides images already in the installed database or larger than the size
 * limit in the preferences. testLargeImage is static and is also used by AlbumFiller.
 */
package garlelia.albumgui;

import java.io.File;

import mfilechooser.FileChooserFilter;

import garlelia.db.Database;
import garlelia.db.PicInfo;
import garlelia.db.ProgPreferences;

public class ImageChooserFilter extends FileChooserFilter {

	public ImageChooserFilter(String[] exts, boolean dirsOnly,
			boolean acceptDirs, String desc) {
		super(exts, dirsOnly, acceptDirs, desc);
	}
	
	public boolean ignore(File file) {
		boolean ignore = PicInfo.testPicExists(file.getAbsolutePath(), Database.installed());
		if (! ignore)
			ignore = testLargeImage(file);
		return ignore;
	}
	
	public boolean isTooLarge(File file) {
		return testLargeImage(file);
	}
	
	public static boolean testLargeImage(File file) {
		boolean large = false;
		ProgPreferences pref = ProgPreferences.instance();
		// A value of -1 means no limit. Otherwise the limit counts megabytes as 10^6 bytes: with
		// 2, a file of exactly 2,000,000 bytes passes and one byte more is large.
		if (pref.getMaxImgFileMb() != -1) {			
			double maxSize = pref.getMaxImgFileMb() * 1e6;
			large = file.length() > maxSize;			
		}
		return large;
	}

}
