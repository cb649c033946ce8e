/*
 * Runs as a background thread that rebuilds the "Orphans" album. It deletes any earlier album of
 * that name, asks the installed database for orphan pictures, tags each with the topic "Orphan"
 * and saves them, then adds an album whose picture filter is that same topic. Progress and results
 * go out through Main's status queue, and the albums panel is refreshed after the delete and again
 * after the new album exists. An exception from any step ends the run with an error status.
 */
package garlelia.albumsgui;

import java.util.Collection;
import java.util.Iterator;

import garlelia.db.Database;
import garlelia.db.GarleliaException;
import garlelia.db.PicInfo;
import garlelia.db.Query;
import garlelia.gui.Main;

/**
 * Background thread to analyze for orphan images.
 */
public class OrphanAnalyzer extends Thread {
  public final static String ORPHAN = "Orphan";
  /**
   * QueryPanelFields.testIfValid rejects this name, so users cannot create an album that this
   * thread would later delete.
   */
  public final static String ORPHANS = "Orphans";
  public void run() {
    try {
      Main.queueShowStatus("Analyzing for orphans", false);
      Database db = Database.installed();
      // Delete any previous orphans
      Query.delete(ORPHANS, db);
      // Refresh straight after the delete so the old album disappears even when no orphans are
      // found.
      AlbumsPanel.instance().showAlbums(false);
      // Create the new orphans album
      Collection orphans = Database.installed().findOrphanPics();
      if (orphans.size() > 0) {
        // Save orphans
        Iterator iter = orphans.iterator();
        while (iter.hasNext()) {
          PicInfo picInfo = (PicInfo)iter.next();
          picInfo.setTopic(ORPHAN);
          // Each picture is put into the database first, and the database is saved once after the
          // loop.
          PicInfo.put(picInfo, false, db);
        }
        PicInfo.save(db);
        // Create the album
        createAlbum(db);
        AlbumsPanel.instance().showAlbums(false);  
        Main.queueShowDbCounts();
      }
      // The count is reported even when it is zero, giving "Found 0 orphans".
      Main.queueShowStatus(new StringBuffer().append("Found ")
        .append(orphans.size()).append(" orphans")
        .toString(), false);
    } catch (Exception xcp) {
      Main.queueShowStatus("Unable to create orphan album", true);
    }
  }
  /** Create the orphan album, but only if there are orphan pics. */
  private void createAlbum(Database db)
    throws GarleliaException {
    Query.delete(ORPHANS, db);
    Query query = new Query();
    query.setName(ORPHANS);
    PicInfo picInfo = query.getPicInfo();
    // The album's topic filter matches the topic given to each orphan above, so the album selects
    // exactly those tagged pictures.
    picInfo.setTopic(ORPHAN);
    Query.add(query, db);
  }
}
