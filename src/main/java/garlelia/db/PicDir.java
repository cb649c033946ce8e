/*
 * Tracks one picture folder on disk, plus an in-memory list of the file names placed in it, which
 * PicDb uses to count files and detect name clashes. The constructor that takes a path creates the
 * folder, while open takes an existing folder and loads its current file names.
 */
package garlelia.db;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;

public class PicDir {

	private String					iPath = null;
	private LinkedList 				iFiles = new LinkedList();

	
	public PicDir() { }
	
	
	public PicDir(final String path) throws GarleliaException {
		iPath = path;
		
		File dir = new File(path);
		
		// mkdir returns false when the folder already exists, so this constructor works only for
		// new folders.
		if (!dir.mkdir()) { throw new GarleliaException("Unable to create database picture folder"); }
	}
	
	
	public void addFile(final String name) {
	    iFiles.add(name);
	}


	public String getPath() {
		return iPath;
	}

	
	public String relPath() {
		// Starts at the last "pics" occurrence, e.g. "/data/mypics/db/pics/3" gives "pics/3".
		int index = iPath.lastIndexOf(PicDb.PICSDIR);
		return iPath.substring(index);
	}


	public int obtainNumFiles() {
		return iFiles.size();
	}

	
	public void open(final String path) throws GarleliaException {
	    iPath = path;
	    
	    File file = new File(path);
	    
	    if (file.exists()) {
	        
	        File[] files = file.listFiles();

	        for (int i = 0; i < files.length; i++) {
	            iFiles.add(files[i].getName());
	        }
	    }
	    else { throw new GarleliaException("Unable to open database picture folder"); }
	}


	public boolean testExists(final String filename) {
		boolean exists = false;

		Iterator iter = iFiles.iterator();

		String name;

		// The match ignores case, so "Photo" and "PHOTO" count as the same file.
		while (iter.hasNext() && !exists) {
			name = (String) iter.next();
			exists = filename.equalsIgnoreCase(name);
		}
		
		return exists;
	}

	
	public void clear() {
		File dir = new File(iPath);

		File[] files = dir.listFiles();

		// Deletes the folder's files on disk and leaves the in-memory name list as it is.
		for (int i = 0; i < files.length; i++) { files[i].delete(); }
	}

	
	public void close() {
		iPath = null;
		iFiles.clear();
	}
}
