package garlelia.albumsgui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;

import mdialog.ButtonEvent;
import mdialog.CenteredDialog;

import mpopup.MPopupObject;
import mpopup.MPopupPanel;

import garlelia.albumgui.PicturePanel;
import garlelia.albumgui.ThumbnailPanel;
import garlelia.db.Database;
import garlelia.db.PicInfo;
import garlelia.db.ProgPreferences;
import garlelia.db.Query;
import garlelia.gui.Main;

/**
 * Dialog for deleting an album.
 *
 */
public class AlbumDeleteDialog extends CenteredDialog {
  
	/** Query delete panel. */
	private QueryDeletePanel iQueryDeletePanel = new QueryDeletePanel();
	/** The query. */
	private Query iQuery = null;
	/** The popup object. */
	private MPopupObject iPopupObj = null;
	/** The popup panel. */
	private MPopupPanel iPanel = null;
	
	/**
	 * Window handler for dialog events.
	 */
	private static class WindowHandler extends WindowAdapter {
		
		/** The dialog. */
		final AlbumDeleteDialog dialog;
		
		/**
		 * Instantiates a new window handler.
		 * @param diag the dialog
		 */
		WindowHandler(AlbumDeleteDialog diag) {
			super();
			dialog = diag;
		} // End constructor
		
		/**
		 * Window has been closed.
		 * @param event the event
		 */
		public void windowClosed(WindowEvent event) {
		} // End windowClosed
		
	} // End class WindowHandler
	
	/**
	 * Constructor.
	 * @param owner Parent owner frame
	 * @param query The query
	 * @param panel The popup panel holding the album
	 * @param obj The popup object of the album
	 */
	public AlbumDeleteDialog(Frame owner, Query query, MPopupPanel panel, MPopupObject obj) {
		super(owner);
		setModal(false);
		iQuery = query;
		iPanel = panel;
		iPopupObj = obj;
		addClientPanel(iQueryDeletePanel);
	} // End constructor
	
	/**
	 * Ok button.
	 * @param event Dialog event
	 */
	public void accept(ButtonEvent event) {
		// The dialog is closed before the deletion runs, so the outcome is reported only through
		// the status line.
		dispose();
		String albumName = iQuery.getName();
		try {
			Database db = Database.installed();
			// Stays 0 when pictures are kept, so the message then reads "and 0 pictures".
			int numPics = 0;
			if (iQueryDeletePanel.deletePics()) {
				// The pictures are looked up through the query before the album is deleted. The
				// same collection is then removed from the database, the thumbnails and the
				// picture panel.
				Collection pics = PicInfo.find(iQuery, db);
				PicInfo.delete(pics, db);
				ThumbnailPanel.instance().deletePics(pics);
				PicturePanel.instance().clear(pics);
				numPics = pics.size();
			} // End if deletePics		
			// The album record and the website entry are both deleted by album name.
			Query.delete(albumName, db);
			db.getWebDb().delete(albumName);
			// Drops this album's entry from the popup panel and redraws it.
			iPanel.remove(iPopupObj);
			iPanel.show();
			StringBuffer buf = new StringBuffer("Deleted album ")
					.append(albumName)
					.append(" and ")
					.append(numPics)
					.append(" pictures");
			Main.showStatus(buf.toString(), false);
			Main.showDbCounts();			
		} catch (Exception xcp) {
			// Any exception skips the remaining steps. Steps already completed are not undone.
			StringBuffer buf = new StringBuffer("Unable to delete album ")
					.append(albumName);
			Main.showStatus(buf.toString(), true);
		} // End try/catch
	} // End accept
	
	/**
	 * Calculate fraction of screen dimension for dialog.
	 * @return fraction of screen width
	 */
	public static float calcHorzFrac() {
		return(0.33f);
	} // End calcHorzFrac

	/**
	 * Calculate fraction of screen dimension for dialog.
	 * @return fraction of screen height
	 */
	public static float calcVertFrac() {
		// Two font heights plus fixed padding. Example: a 12-point menu font gives 2*12 + 60 + 45
		// = 129 pixels, about 0.12 of a 1080-pixel-high screen.
		int pixSize = (2 * ProgPreferences.instance().getMenuFont().getSize()) +
				(5 * 12) + 45;
		Toolkit tKit = Toolkit.getDefaultToolkit();
		Dimension screen = tKit.getScreenSize();
		float vertFrac = pixSize / (float)screen.height;
		return(vertFrac);
	} // End calcVertFrac
	
	/**
	 * Cancelled by button.
	 * @param event Dialog event
	 */
	public void cancel(ButtonEvent event) {
		dispose();
	} // End cancel
	
	/**
	 * Custom button.
	 * @param id the button id
	 * @param event the button event
	 */
	public void custom(int id, ButtonEvent event) {
	} // End custom
	
} // End Class AlbumDeleteDialog
