/*
 * Spreads a database's picture and thumbnail files over sixteen numbered folders under its pics
 * folder. create or open must run first to fill the PicDir array. selectThumbPath and
 * selectPicPath then pick the least-filled folder that lacks the name and store a pics-relative
 * path back into the PicInfo.
 */
package garlelia.db;

import java.io.File;

public class PicDb {
	
	private Database				iDb = null;
	private PicDir[]				iDirs = new PicDir[NUMDIRS];
	
	private static final int		NUMDIRS = 16;	

	public static final char		FILENAMEDELIM = '@';
	public static final String		THUMBPREFIX = "t@";
	public static final String		PICSDIR = "pics";
	

	public void create(final Database db, final ProgInstallation install) throws GarleliaException {
		iDb = db;
		
		File dir = new File(iDb.getPath() + '/' + PICSDIR);

		if (!dir.exists()) {
			
			if (dir.mkdir()) {
				
				String dirPath;
				
				for (int i = 0; i < NUMDIRS; i++) {
					dirPath = dir.getAbsolutePath() + '/' + i;
					iDirs[i] = new PicDir(dirPath);
				}
			} else { throw new GarleliaException("Unable to create picture database"); }
		}
		else {
			// The existing pics folder is opened first so that clear has a PicDir for each
			// numbered folder to empty.
			open(db, install);
			clear();
		}		
	}


	public void open(final Database db, final ProgInstallation install) throws GarleliaException {
		iDb = db;

        String dirPath;

        for (int i = 0; i < NUMDIRS; i++) {
            
        	dirPath = PICSDIR + '/' + i;
        	
        	// In viewer mode the path stays relative, so it resolves against the working directory
        	// instead of the database path.
        	if (!install.isViewer()) { dirPath = iDb.getPath() + '/' + dirPath; }
			
            iDirs[i] = new PicDir();
            iDirs[i].open(dirPath);
        }
	}


	public void clear() throws GarleliaException {
		for (int i = 0; i < NUMDIRS; i++) { iDirs[i].clear(); }
	}


	// Picks the folder with the fewest files among those not yet holding this name
	public PicDir selectPicDir(final String name) {

		PicDir dir = null;

		boolean[] avail = new boolean[iDirs.length];

		for (int i = 0; i < avail.length; i++) {
			avail[i] = !iDirs[i].testExists(name);
		}

		int k = -1;
		int min = 999999;
		int val;

		for (int i = 0; i < iDirs.length; i++) {
			if (avail[i]) {
				val = iDirs[i].obtainNumFiles();

				// Strict less-than sends ties to the lowest-numbered folder; for example, counts
				// 3, 2, 2 pick folder 1.
				if (val < min) {
					k = i;
					min = val;
				}
			}
		}

		// Recorded now so that later picks count it.
		iDirs[k].addFile(name);
		dir = iDirs[k];

		return dir;
	}


	public void selectThumbPath(final PicInfo info) {
		
		String name = THUMBPREFIX + info.getDbFilename();
		
		PicDir dir = selectPicDir(name);
		
		String tpath = new StringBuffer(dir.relPath()).append('/').append(name).toString();
		
		tpath += ".jpg";
		info.setThumbPathname(tpath);
	}
	
	
	public void selectPicPath(final PicInfo info) {
		
		String name = info.getDbFilename();
		
		PicDir dir = selectPicDir(name);
		
		String picPath = new StringBuffer(dir.relPath()).append('/').append(name).toString();
		
		// The extension comes from the current picture path: "x/photo.png" yields "png", which is
		// appended after the folder and database filename.
		int index = info.getPicPathname().lastIndexOf('.');
		
		String ext = info.getPicPathname().substring(index + 1);
		
		picPath = new StringBuffer(picPath).append(".").append(ext).toString();
		info.setPicPathname(picPath);
	}
}
