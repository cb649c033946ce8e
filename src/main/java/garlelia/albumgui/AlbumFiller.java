/*
 * Loads an album's pictures into the thumbnail panel on a background thread, turning off album
 * controls while it works and asking for confirmation when the picture count reaches the warning
 * size. The static Instance points at the most recently constructed filler, so halt and waitFor
 * act on that one alone. halt sets its stop flag and then polls its done flag. run checks the stop
 * flag before each picture and skips its closing re-enable steps once stopped, setting the done
 * flag as its last step.
 */
package garlelia.albumgui;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.ImageIcon;

import mdialog.ConfirmDialog;

import garlelia.db.Database;
import garlelia.db.PicInfo;
import garlelia.db.ProgPreferences;
import garlelia.db.Query;
import garlelia.gui.BackgroundThread;
import garlelia.gui.Main;

import briretec.Utility;

public class AlbumFiller extends Thread {
	private Database iDb = null;
	private Query iCurQuery = null;
	private AlbumPanel iPanel = null;
	/**
	 * Stop request, written by halt from another thread and read by run before each picture,
	 * before building each display and before the closing steps.
	 */
	private boolean iHalt = false;
	/**
	 * Set as the last step of run; waitFor polls it.
	 */
	private boolean iDone = false;
	/**
	 * Each constructor overwrites this, so halt and waitFor reach only the newest filler.
	 */
	private static AlbumFiller Instance = null;
	
	/**
	 * Blocks until run finishes, then clears Instance so later calls do nothing until a new filler
	 * is constructed.
	 */
	public static void halt() {
		if (Instance != null) {
			Instance.iHalt = true;
			waitFor();
			Instance = null;
		}
	}
	
	/**
	 * Polls every 100 ms; an interrupt ends the wait early and is swallowed.
	 */
	public static void waitFor() {
		if (Instance != null) {
			try {
				while(! Instance.iDone)
					Thread.sleep(100);
			} catch (InterruptedException e) {}
		}
	}
	
	public AlbumFiller(Query query, AlbumPanel panel, Database db) {
		super(BackgroundThread.Group, "AlbumFiller");
		iDb = db;
		iCurQuery = query;
		iPanel = panel;
		// Registered at construction, before start, so halt can already reach this filler.
		Instance = this;
	}
	
	public void run() {
		iPanel.enableEdit(false);		
		AlbumControls.instance().enableAddPics(false);
		AlbumControls.instance().enableNextPrevPic(false);
		AlbumControls.instance().enableZoom(false);
		AlbumControls.instance().enableSlideshow(false);
		ThumbnailPanel thumbPanel = ThumbnailPanel.instance();
		thumbPanel.clear();
		thumbPanel.enablePopupMenus(false);
		thumbPanel.putOrdering(iCurQuery.getOrdering());
		Collection pics = PicInfo.find(iCurQuery, iDb);
		// Only counts strictly below the warning size skip the dialog, so a count equal to it
		// still asks.
		boolean proceed = pics.size() < Main.ALBUMWARNINGSIZE;
		if (! proceed) {
			ProgPreferences pref = ProgPreferences.instance();
			ImageIcon icon = Utility.obtainIcon("confirmation");
			String msg = new StringBuffer("Album has ")
					.append(pics.size())
					.append(" pictures. Proceed with display?")
					.toString();
			ConfirmDialog dialog = new ConfirmDialog(Main.instance(), "Album Display Confirmation", msg, icon);
			dialog.setFont(pref.getMenuFont());
			dialog.setRelativeSizes(0.4, 0.2);
			proceed = dialog.display();
		}
		// Declining empties the album panel and clears the selection box's choice.
		if (! proceed) {
			AlbumPanel.instance().clear();
			AlbumSelectionBox.instance().setSelectedItem(null);
		}
		else {
			iPanel.setAddingPics(true);
			String msg = new StringBuffer("Found ")
				.append(pics.size())
				.append(" pictures in album ")
				.append(iCurQuery.getName())
				.toString();
			Main.queueShowStatus(msg, false);		
			ThumbsPanel.instance().setPercentDone(0);
			ThumbsPanel.instance().putIndicatorOn(true);	
			int numPics = pics.size();
			int picNum = 0;
			Iterator iter = pics.iterator();
			while (iter.hasNext() && (! iHalt)) {
				picNum++;
				// Rounded percentage for this picture: with 3 pictures, picture 1 gives 33.33 +
				// 0.5, truncated to 33; picture 2 gives 67; picture 3 gives 100. numPics is never
				// zero here, because the loop body only runs when the iterator has an item.
				int percent = (int)(100 * picNum / (double)numPics + 0.5);
				PicInfo info = (PicInfo)(iter.next());
				String pathname = Database.absPath(iDb, info.getPicPathname());
				File file = new File(pathname);
				// Oversized files are reported and skipped, but the progress still advances to
				// this picture's percentage.
				if (ImageChooserFilter.testLargeImage(file)) {
					msg = new StringBuffer("Skipped large image ")
						.append(info.getOrigFilename())
						.toString();
					Main.queueShowStatus(msg, false);
					ThumbsPanel.instance().setPercentDone(percent);
					continue;
				}
				// Re-checked so a halt arriving during the size test stops before a display is
				// built.
				if (! iHalt) {
					// Building the display holds the Database object's monitor, so it does not
					// overlap other code that synchronizes on the same object.
					synchronized(iDb) {
						PicDisplay disp = new PicDisplay();				
						boolean result = disp.setup(info, null, iDb);
						if (result)
							thumbPanel.addPic(disp, percent);
						else {
							msg = new StringBuffer("Unable to display image ")
									.append(info.getOrigFilename()).toString();
							Main.queueShowStatus(msg, true);
						}
						ThumbsPanel.instance().setPercentDone(percent);
					}
				}
			}
			// After a halt the indicator, the add-pictures control and the adding flag are left as
			// they are.
			if (! iHalt) {
				Thumbnail tnail = thumbPanel.firstThumb();
				if (tnail != null)
					PicturePanel.instance().showPic(tnail.getPicDisp(), 1.0);													// first time, no zoom
				thumbPanel.selectFirstItem();
				ThumbsPanel.instance().putIndicatorOn(false);
				AlbumControls.instance().enableAddPics(true);
				iPanel.setAddingPics(false);
			}
		}
		// Album selection and popup menus come back both after a full fill and after the user
		// declines, but not after a halt.
		if (! iHalt) {
			iPanel.enableAlbumSelection(true);
			ThumbnailPanel.instance().enablePopupMenus(true);
		}
		iDone = true;		
	}
}
