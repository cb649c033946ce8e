package garlelia.albumsgui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import mdialog.ButtonEvent;
import mdialog.CenteredDialog;

import evnovia.StdScrollPane;

import garlelia.albumgui.AlbumPanel;
import garlelia.albumgui.PicturePanel;
import garlelia.db.Database;
import garlelia.db.GarleliaException;
import garlelia.db.ProgPreferences;
import garlelia.db.Query;
import garlelia.gui.Main;

/**
 * Dialog for displaying an album query.
 *
 */
public class AlbumDialog extends CenteredDialog {

	/** The query. */
	private Query iQuery = null;

	/** The query save. */
	private Query iQuerySave = null;
	
	/** The query panel. */
	private QueryPanel iQueryPanel = null;

	/** Edit flag. */
	private boolean iIsEdit = false;

	/** Custom button for display update. */
	private int iDisplayButton = -1;

	/**
	 * Window handler for dialog events.
	 */
	private static class WindowHandler extends WindowAdapter {

		/** The dialog. */
		final AlbumDialog dialog;

		/**
		 * Instantiates a new window handler.
		 * @param diag the dialog
		 */
		WindowHandler(AlbumDialog diag) {
			super();
			dialog = diag;
		} // End constructor

		/**
		 * Window has been closed.
		 * @param event the event
		 */
		public void windowClosed(WindowEvent event) {
			// Re-enables Add Album, which is disabled when this dialog is opened for a copy or an
			// edit.
			AlbumsControls.instance().enableAddAlbum(true);
			PicturePanel.instance().requestFocus();
		} // End windowClosed

	} // End class WindowHandler

	/**
	 * Constructor.
	 * @param owner Parent owner frame
	 */
	public AlbumDialog(Frame owner) {
		super(owner);
		iQueryPanel = new QueryPanel();
		setModal(false);
		addClientPanel(new StdScrollPane(iQueryPanel));
		// Display starts disabled. setQuery enables it only when the query is the album currently
		// shown.
		iDisplayButton = addCustomButton(" Display ", 'D', null, null);
		enableCustomButton(iDisplayButton, false);
		setFont(ProgPreferences.instance().getMenuFont());
		addWindowListener(new AlbumDialog.WindowHandler(this));
	} // End constructor

	/**
	 * Ok button.
	 * @param event Dialog event
	 */
	public void accept(ButtonEvent event) {
		// A null result means the panel contents are valid. Otherwise it is the message to show.
		String msg = iQueryPanel.testIfValid();
		if (msg != null) {
			Main.showStatus(msg, true);
		} else {
			boolean error = false;
			try {
				Query query = iQueryPanel.obtainQuery();
				// Edit mode copies the new values into the existing Query object, so every holder
				// of that object sees the change.
				if (iIsEdit) {
					iQuery.assign(query);
					msg = new StringBuffer()
					.append("Album ")
					.append(query.getName())
					.append(" saved")
					.toString();
                    dispose();
                    AlbumsPanel.instance().showAlbums(true);
					AlbumPanel.instance().reshowAlbumIfCurrent(iQuery);
				} else {
					// Query.add returns false when the name is already taken. The dialog then
					// stays open so the user can change the name.
					error = !Query.add(query, Database.installed());				
					if (error) {
						msg = new StringBuffer()
						.append("Album ")
						.append(query.getName())
						.append(" already exists")
						.toString();						
					} else {
						msg = new StringBuffer()
						.append("Album ")
						.append(query.getName())
						.append(" added")
						.toString();
						dispose();						
						AlbumsPanel.instance().showAlbums(true);
						Main.showDbCounts();
					} // End if !error
				} // End if isEdit
			} catch (GarleliaException xcp) {
				msg = xcp.getMessage();
				error = true;
			} // End try/catch
			// In the catch path the exception message may be null, and then no status is shown.
			if (msg != null) {
				Main.showStatus(msg, error);
			} // End if msg
		} // End if !msg
	} // End accept

	/**
	 * Calculate fraction of screen dimension for dialog.
	 * @return fraction of screen width
	 */
	public static float calcHorzFrac() {
		return(0.5f);
	} // End calcHorzFrac

	/**
	 * Calculate fraction of screen dimension for dialog.
	 * @return fraction of screen height
	 */
	public static float calcVertFrac() {
		// Eighteen rows of font height plus 15 pixels, plus 50. Example: a 12-point font gives
		// 18*27 + 50 = 536 pixels, about 0.5 of a 1080-pixel-high screen.
		int pixSize = (18 * (15 + ProgPreferences.instance().
				getMenuFont().getSize())) + 50;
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
		Main.showStatus(Main.EDITCANCELLED, false);
		// Restores the snapshot taken in setQuery, undoing values applied with Display. This
		// relies on setQuery having run first.
		iQuery.assign(iQuerySave);
		AlbumPanel.instance().reshowAlbumIfCurrent(iQuery);
	} // End cancel

	/**
	 * Put a query into the dialog for editing.
	 * @param query The new query
	 * @param isEdit "true" if in edit mode, "false" if in add mode
	 */
	public void setQuery(Query query, boolean isEdit) {
		iQuery = query;
		// The snapshot is taken before the panel is filled, so Cancel can return to the values the
		// query had on entry.
		iQuerySave = (Query)iQuery.clone();
		iIsEdit = isEdit;
		iQueryPanel.putQuery(true, isEdit, iQuery);
		setFocusComp(iQueryPanel.obtainFocusComp(isEdit));
		if (AlbumPanel.instance().isCurAlbum(iQuery.getName())) {
			enableCustomButton(iDisplayButton, true);		
		} // End if curAlbum
	} // End setQuery

	/**
	 * Custom button.
	 * @param i selection index
	 * @param event button event
	 */
	public void custom(int i, ButtonEvent event) {
		String msg = iQueryPanel.testIfValid();
		if (msg != null) {
			Main.showStatus(msg, true);
		} else {
			// Display applies the panel values to the live query and reshows it while the dialog
			// stays open. Cancel can still revert them.
			iQuery.assign(iQueryPanel.obtainQuery());
			AlbumPanel.instance().reshowAlbumIfCurrent(iQuery);
		} // End if !msg
	} // End custom

} // End AlbumDialog
