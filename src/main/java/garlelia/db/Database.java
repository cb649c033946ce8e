/*
 * Holds one picture database rooted at a folder: its picture and web stores, the stored queries
 * (albums), the picture infos and the .jxd paths the combo boxes read. A main database is created
 * or opened together with a viewer database in its "viewer" subfolder, built by the same methods
 * with viewerDb set to true, so the nesting stops after one level. The static installed and viewer
 * databases are shared program-wide; fillViewerDb clears the viewer, copies chosen albums into it,
 * then copies data and program files and writes the selection lists. Counting, sizing and copying
 * merge pictures by database filename, so a picture found in several albums counts once.
 */
package garlelia.db;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

import javax.swing.JProgressBar;

import evnovia.CustomComboBox;

import briretec.DoneCounter;
import briretec.Utility;

/*****
  Each database instance has a path, a TreeMap of queries
  and a TreeMap of PicInfo's keyed by name.
  It also has two pic databases, picDb and webDb.
*/
public class Database {
   
   /**
    * Database folder with every backslash turned into '/', set by create or open; each file path
    * the class builds starts from it.
    */
   private String iPath = null;
   private PicDb iPicDb = new PicDb();
   private WebDb iWebDb = new WebDb();
   /**
    * Set only for a main database; a viewer database leaves it null.
    */
   private File iViewerDir = null;
   
   private TreeMap iQueries = new TreeMap();
   private TreeMap iPicInfosByName = new TreeMap();
   /**
    * Maps a combo name to its .jxd path; it stays empty until create or open calls
    * setupComboDbPaths.
    */
   private TreeMap iComboDbPaths = new TreeMap();
   private boolean iSampleDb = false;
   
   public static final char FILESEP = '/';
   public static final String VIEWERDIR = "viewer";
   public static final String CAMERADBNAME = "camera";
   public static final String CATSDBNAME = "cats";
   public static final String COUNTRYDBNAME = "country";
   public static final String FILMDBNAME = "film";
   public static final String PERSONDBNAME = "person";
   public static final String PLACEDBNAME = "place";
   public static final String RATINGDBNAME = "rating";
   public static final String REGIONDBNAME = "region";
   public static final String TOPICDBNAME = "topic";
   public static final String TOWNDBNAME = "town";
   public static final String TAKENBYDBNAME = "takenby";
   public static final String IDDBNAME = "id";
   public static final String TECHDBNAME = "technique";
   public static final String SELECTDBNAME = "selects";
   private static final String VFILESDIR = "vfiles";
   
   /**
    * Set through putInstalled; every combo box constructor reads its path from it, so it must be
    * set and created or opened before any box is built.
    */
   private static Database InstallDb = null;
   /**
    * Replaced by a new Database each time a main database is created or opened.
    */
   private static Database ViewerDb = null;

   private static final int FILESKB = 5000; // Approx 5MB
   /**
    * Combo names plus "pref"; each is looked up as name + ".jxd" in this folder and copied to the
    * viewer only when the file exists.
    */
   private static final String[] DATAFILES = {CAMERADBNAME, COUNTRYDBNAME, 
                                   FILMDBNAME, PERSONDBNAME,  
                                   PLACEDBNAME, RATINGDBNAME, 
                                   REGIONDBNAME, TOPICDBNAME, 
                                   TOWNDBNAME, TAKENBYDBNAME, 
                                   IDDBNAME, TECHDBNAME, 
                                   "pref"
                                  };  
   /**
    * Copied without an existence check, unlike DATAFILES.
    */
   private static final String[] PROGFILES = {"jimiproclasses.zip", "jpixdb.jar"};
    
   /**
    * Taken from the vfiles subfolder of this database but copied to the top of the viewer folder.
    */
   private static final String[] VFILES = {"windows.bat", "os2.cmd", "readme.pdf",
                                           "apple.command", "jpixdb.jxd", 
                                           "linux.sh", "autorun.bat"};
   
   public static void putInstalled(Database db) {InstallDb = db;}
   public static Database installed() {return InstallDb;}
   public static Database viewer() {return ViewerDb;}
   
   public Database() {}
   
   /**
    * Builds the picture and web stores first, then saves queries and picture infos and writes
    * preferences. For a main database it then makes the viewer subfolder and creates the viewer
    * database there with viewerDb true, so that inner call makes no folder of its own. Example:
    * C:\pix becomes C:/pix and the viewer lives in C:/pix/viewer.
    */
   public void create(String path, boolean viewerDb, ProgInstallation install) 
     throws GarleliaException, IOException {
      iPath = path.replace('\\', FILESEP);
      iPicDb.create(this, install);
      iWebDb.create(this);
      Query.save(this);
      PicInfo.save(this);
      ProgPreferences.write(install, true);
      setupComboDbPaths(viewerDb);
      if (!viewerDb) {
         iViewerDir = new File(iPath + FILESEP + VIEWERDIR);
         iViewerDir.mkdir();
         ViewerDb = new Database();
         ViewerDb.create(iViewerDir.getAbsolutePath(), true, install);
      }
   }

   /**
    * Maps each combo name to its .jxd file path. The separator is appended for a main database,
    * and for a viewer database whose path does not already end in one (a viewer started in its
    * own folder has the path "./").
    */
   private void setupComboDbPaths(boolean isViewer) {
      String path = iPath;
      // Example: a main database at /pix maps camera to /pix/camera.jxd, while a viewer at ./ maps
      // it to ./camera.jxd rather than .//camera.jxd.
      if (isViewer == false || !path.endsWith(String.valueOf(FILESEP))) path = path + FILESEP;
      iComboDbPaths.put(CAMERADBNAME, path + CAMERADBNAME + ".jxd");
      iComboDbPaths.put(CATSDBNAME, path + CATSDBNAME + ".jxd");
      iComboDbPaths.put(COUNTRYDBNAME, path + COUNTRYDBNAME + ".jxd");
      iComboDbPaths.put(FILMDBNAME, path + FILMDBNAME + ".jxd");
      iComboDbPaths.put(TECHDBNAME, path + TECHDBNAME + ".jxd");
      iComboDbPaths.put(PERSONDBNAME, path + PERSONDBNAME + ".jxd");
      iComboDbPaths.put(PLACEDBNAME, path + PLACEDBNAME + ".jxd");
      iComboDbPaths.put(RATINGDBNAME, path + RATINGDBNAME + ".jxd");
      iComboDbPaths.put(REGIONDBNAME, path + REGIONDBNAME + ".jxd");
      iComboDbPaths.put(TOPICDBNAME, path + TOPICDBNAME + ".jxd");
      iComboDbPaths.put(TOWNDBNAME, path + TOWNDBNAME + ".jxd");
      iComboDbPaths.put(TAKENBYDBNAME, path + TAKENBYDBNAME + ".jxd");
      iComboDbPaths.put(IDDBNAME, path + IDDBNAME + ".jxd");
      iComboDbPaths.put(SELECTDBNAME, path + SELECTDBNAME + ".jxd");
    }
   
   /**
    * Loads in the same order as create. For a main database whose viewer folder is missing, the
    * folder is made, the viewer created and this database's album sizes refreshed; the viewer is
    * then opened in either case, so a freshly created viewer is opened straight away.
    */
   public void open(String path, boolean viewerDb, ProgInstallation install) 
          throws GarleliaException, IOException, ClassNotFoundException {
      iPath = path.replace('\\', FILESEP);
      iPicDb.open(this, install);
      iWebDb.open(this);
      Query.read(this);
      PicInfo.read(false, this);
      setupComboDbPaths(viewerDb);
      if (!viewerDb) {
         ViewerDb = new Database();
         iViewerDir = new File(iPath + FILESEP + VIEWERDIR);
         if (!iViewerDir.exists()) {
            iViewerDir.mkdir();
            ViewerDb.create(iViewerDir.getAbsolutePath(), true, install);
            updateAlbumSizes();
         }
         ViewerDb.open(iViewerDir.getAbsolutePath(), true, install);
      }
   }
   
   /**
    * Passes each stored query to PicInfo.find, discarding the lists it returns, then saves all
    * queries once at the end.
    */
   private void updateAlbumSizes()
   throws GarleliaException {
      Query q;
      for(Iterator iter = iQueries.values().iterator(); iter.hasNext(); ) {
         q = (Query)iter.next();
         PicInfo.find(q, this);
      }
      Query.save(this);
   }
   
   /**
    * Empties the picture store, web store, picture infos and queries in that order; the path and
    * combo paths are kept.
    */
   public void clear() 
          throws GarleliaException, IOException {
      iPicDb.clear();
      iWebDb.clear();
      PicInfo.clearPics(this);
      Query.deleteAll(this);
   }
   
   /**
    * Returns null for a name with no entry, such as "pref", or before create or open has filled
    * the map.
    */
   public String comboDbPath(String dbName) {return (String)iComboDbPaths.get(dbName);}
   public PicDb getPicDb() {return iPicDb;}
   public String getPath() {return iPath;}
   public TreeMap getQueries() {return iQueries;}
   public void setQueries(TreeMap v) {iQueries = v;}
   public TreeMap getPicInfosByName() {return iPicInfosByName;}
   public void setPicInfosByName(TreeMap v) {iPicInfosByName = v;}
   public WebDb getWebDb() {return iWebDb;}
   /**
    * Decided from the path text alone: true whenever "viewer" appears anywhere in it, as it does
    * in the subfolder create and open make.
    */
   public boolean isViewerDb() {
      if (iPath.indexOf(VIEWERDIR) >= 0) return true;
      return false;
   }
  
   /**
    * Starts with every picture a blank Query finds, keyed by database filename, then removes each
    * picture that any query of the installed database finds in this database. What remains,
    * ordered by filename, belongs to no album. A leftover "Orphan" topic is cleared on every
    * picture seen in the first pass, orphan or not.
    */
   public synchronized Collection findOrphanPics() {
      TreeMap orphans = new TreeMap();
      Query query;
      PicInfo pinfo;
      Iterator iter;
      Iterator pics = PicInfo.find(new Query(), this).iterator();
      while (pics.hasNext()) {
         pinfo = (PicInfo) pics.next();
         String topic = pinfo.getTopic();
         // Clear a leftover "Orphan" topic.
         if (topic != null && topic.equals("Orphan")) pinfo.setTopic(null);
         orphans.put(pinfo.getDbFilename(), pinfo);
      }
      Database db = Database.installed();
      TreeMap queries = db.getQueries();
      iter = queries.values().iterator();
      while (iter.hasNext()) {
         query = (Query) iter.next();
         pics = PicInfo.find(query, this).iterator();
         while (pics.hasNext()) {
            pinfo = (PicInfo) pics.next();
            orphans.remove(pinfo.getDbFilename());
         }
      }
      return orphans.values();
   }
     
   /**
    * Counts the distinct pictures in the named albums by merging them into a map keyed by database
    * filename; names with no matching query are skipped. Example: album A with x and y and album B
    * with y and z give 3, not 4.
    */
   public synchronized int countPics(LinkedList pics) {
      TreeMap toCopy = new TreeMap();
      Query query;
      PicInfo pinfo;
      Iterator iter;
      Iterator pIter = pics.iterator();
      while (pIter.hasNext()) {
         String subject = (String) pIter.next();
         query = Query.find(subject,this);
         if (query != null) {
            iter = PicInfo.find(query,this).iterator();
            while (iter.hasNext()) {
               pinfo = (PicInfo)iter.next();
               toCopy.put(pinfo.getDbFilename(), pinfo);
            }
         }
      }
      return toCopy.values().size();
   }
  
   /**
    * Builds the same filename-keyed union as countPics, then adds each picture's size in KB once.
    * Example: x at 120 and y at 80, with y in two albums, give 200.0.
    */
   public synchronized double calcKbUsed(LinkedList pics) {
      double used = 0;
      TreeMap toCopy = new TreeMap();
      Query query;
      PicInfo pinfo;
      Iterator iter;
      Iterator pIter = pics.iterator();
      while (pIter.hasNext()) {
         String subject = (String) pIter.next();
         query = Query.find(subject,this);
         if (query != null) {
            iter = PicInfo.find(query,this).iterator();
            while (iter.hasNext()) {
               pinfo = (PicInfo)iter.next();
               toCopy.put(pinfo.getDbFilename(), pinfo);
            }
         }
      }
      iter = toCopy.values().iterator();
      while (iter.hasNext()) {
         pinfo = (PicInfo)iter.next();
         used = used + pinfo.getFileInfo().getSizeKb();
      }
      return used;
   }
   
   /**
        Returns the number of bytes copied, or the negative
        result of the first album copy that failed.
   */  
   public synchronized long copyTo(Database from, LinkedList topics, 
                                   JProgressBar progress, LinkedList catNames)
          throws GarleliaException, IOException {
      long returnval = 0;
      int numPics = from.countPics(topics);
      // With no pictures to copy the method returns 0 at once: the progress bar is untouched and
      // picture infos are not saved.
      if (numPics > 0) {
         progress.setValue(0);
         // One counter and one copied-pictures map serve all albums, so progress runs across the
         // whole copy rather than restarting per album.
         DoneCounter counter = new DoneCounter(numPics);
         long copied;
         TreeMap picsCopied = new TreeMap();
         Iterator iter = topics.iterator();
         while (iter.hasNext()) {
            String subject = (String) iter.next();
            Query query = Query.find(subject, from);
            // An album deleted since it was chosen is skipped, as countPics skips it.
            if (query == null) continue;
            copied = query.copy(this, from, progress, counter, picsCopied);
            // Example: albums returning 300 then 200 give 500; 300 then -4 give -4, since the
            // failure replaces the running total and ends the loop.
            if (copied < 0) {
               returnval = copied;
               break;
            } else if (copied > 0) {
               String cat = query.getCategory();
               // Only albums that copied something contribute their category, and each category is
               // listed once.
               if (!catNames.contains(cat)) catNames.add(cat);
            }
            returnval = returnval + copied;
         }
         // Runs after a failed album as well, since the break only leaves the loop.
         PicInfo.save(this); 
      }
      return returnval;
   }
    
   /**
    * Rebases a stored picture path onto this database's folder from the first "pics" onward.
    * Example: folder /pix and C:/old/pics/a.jpg give /pix/pics/a.jpg; an empty folder path gives
    * pics/a.jpg; a path without "pics" comes back unchanged.
    */
   public static String absPath(Database db, String path) {
      int index = path.indexOf("pics");
      if (index >= 0) {
         if (db.getPath().length() > 0) {
            path = db.getPath() + FILESEP + path.substring(index);
         } else {
            path = path.substring(index);
         }
      }
      return path;
   } 
   
   /**
    * Needs both the installed and viewer databases set. The viewer is cleared first, so a result
    * of 0 or below leaves it cleared, with no files copied and the progress bar not set to 100.
    */
   public static synchronized long fillViewerDb(LinkedList albumList, 
                                                JProgressBar progress) 
         throws GarleliaException, IOException {
     viewer().clear();
     progress.setValue(0);
     LinkedList catNames = new LinkedList();
     long spaceUsed = viewer().copyTo(installed(), albumList, progress, catNames);
     if (spaceUsed > 0) {
         // Files are copied before setupSelBoxes runs, so the cats.jxd written there replaces the
         // one copyFiles writes.
         installed().copyFiles(viewer(), catNames);
         viewer().setupSelBoxes(albumList, catNames);
         progress.setValue(100);
      }
      return spaceUsed;
   }
   
   /**
    * Writes the chosen album names to selects.jxd and the category names to cats.jxd in this
    * folder, using a fresh CustomComboBox for each list only through setSaveFile and
    * writeSaveFile.
    */
   private void setupSelBoxes(LinkedList albumList, LinkedList catNames) {
      CustomComboBox box = new CustomComboBox();
      String path = iPath + FILESEP + SELECTDBNAME + ".jxd";
      box.setSaveFile(path, albumList);
      box.writeSaveFile();
      box = new CustomComboBox();
      path = iPath + FILESEP + CATSDBNAME + ".jxd";
      box.setSaveFile(path, catNames);
      box.writeSaveFile();
   }
     
   /**
    * Copies from this folder into toDb's: data files that exist, then a freshly written cats.jxd,
    * the program files and the viewer files. An IOException from any step stops the ones after it.
    */
   private void copyFiles(Database toDb, LinkedList catNames) 
           throws IOException {
      String name;
      for (int i = 0, n = DATAFILES.length; i < n; i++) {
         name = DATAFILES[i] + ".jxd";
         File from = new File(iPath + FILESEP + name);
         // Missing data files are skipped without error.
         if (from.exists()) 
           Utility.copyFile(from.getAbsolutePath(), 
                            toDb.getPath()+FILESEP+name);
      }
      // cats.jxd is not in DATAFILES. It is written here from the collected category names as a
      // serialized list.
      String path = toDb.getPath()+FILESEP + CATSDBNAME + ".jxd"; 
      ObjectOutputStream out = 
        new ObjectOutputStream(new FileOutputStream(path));
      out.writeObject(catNames);
      out.close();
      for (int i = 0, n = PROGFILES.length; i < n; i++) { 
         File from = new File(iPath + FILESEP + PROGFILES[i]);
         Utility.copyFile(from.getAbsolutePath(), 
                          toDb.getPath()+FILESEP+PROGFILES[i]);
      }
      for (int i = 0, n = VFILES.length; i < n; i++) { 
         File from = new File(iPath + FILESEP + VFILESDIR + FILESEP + VFILES[i]);
         Utility.copyFile(from.getAbsolutePath(), 
                          toDb.getPath()+FILESEP+VFILES[i]);
      }
   }
}
