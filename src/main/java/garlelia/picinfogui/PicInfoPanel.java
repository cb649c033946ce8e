/*
 * Shows one picture's information in an editable panel and writes the edits back to the database.
 * setPicInfo loads a PicInfo into the top fields and the persons panel and keeps it as the
 * reference copy. buildPicInfo starts from that copy and overlays what the user typed. The button
 * handler validates through the top panel, then either stores the single picture or works out the
 * differences and applies them to the album currently chosen in the album panel; cancel reloads
 * the reference copy. The last panel constructed is kept in a static field so other code can reach
 * it through instance().
 */
package garlelia.picinfogui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.io.IOException;
import java.util.LinkedList;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mdialog.ConfirmDialog;

import minstall.Installation;

import evnovia.PanelLabel;
import evnovia.StdScrollPane;

import garlelia.albumgui.AlbumPanel;
import garlelia.db.Database;
import garlelia.db.PicInfo;
import garlelia.db.ProgInstallation;
import garlelia.db.ProgPreferences;
import garlelia.db.Query;
import garlelia.gui.Main;

import briretec.Utility;

/**
 * Panel containing picture data
 * <p>
 */
public class PicInfoPanel extends JPanel {

	/**
	 * Reference copy set by setPicInfo; buildPicInfo starts from it, cancel reloads it, and both
	 * update actions overwrite it with the edited values, so it must be set before any button is
	 * used.
	 */
	private PicInfo iPicInfo = null;		// the picture information
	
	//=========================
	// Panels and Scroll Panes
	//=========================
	private ButtonPanel jButtonPanel = null;  //  @jve:decl-index=0:visual-constraint="365,16"
	private InfoPanelTop jInfoPanelTop = null;
	private JPanel jScrollPanel = null;
	private JScrollPane jJScrollPane = null;
	private PersonsPanel jPersonsPanel = null;
	private PanelLabel jPersonsLabel = null;
	
	/**
	 * Fraction of screen width used for the preferred width in initialize; a 1920-pixel screen
	 * gives 1920 * 0.42 = 806.4, truncated to 806.
	 */
	public static final double FRACSIZE = 0.42;	// screen fraction

	/**
	 * Assigned at the end of each constructor call, so it refers to the most recently built panel
	 * and stays null until one exists.
	 */
	private static PicInfoPanel Instance = null;
	
	public static PicInfoPanel instance() { return(Instance); }
	
	//=============================================================
	// INNER CLASS TO HANDLE BUTTONS
	//==============================================================
	private class ButtonHandler implements ButtonListener {
		ButtonHandler() { }
		
		/***************************************************************
		 * Called to update picture information
		 * @param event 
		 ***************************************************************/
		public void updatePic(ButtonEvent event) {
			// A null message means the top fields passed validation; any other value is shown as
			// an error and nothing is stored.
			String msg = testIfValid();
			if (msg == null) {
			    // The edited values are merged into the reference copy before storing, so the
			    // saved record and a later cancel both reflect the saved state.
			    iPicInfo.assign(buildPicInfo());
			    try {
			        PicInfo.put(iPicInfo, true, Database.installed());
			        Main.showStatus("Updated picture", false);
			    } catch (IOException xcp) {
			    	Main.showStatus("Unable to update picture", true);
			    }
			} else {
				Main.showStatus(msg, true);
			}
		}

		/********************************************************************
		 * Called to update all the pictures in an album
		 * @param event 
		 ********************************************************************/
		public void updateAlbum(ButtonEvent event) {
			String msg = testIfValid();
			// The confirmation dialog appears only when validation passed, because && skips
			// confirmUpdate otherwise; a refusal falls through with no status message since msg is
			// null.
			if ((msg == null) && confirmUpdate()) {
			    PicInfo newPicInfo = buildPicInfo();
			    // Differences are taken while iPicInfo still holds the values loaded into the
			    // panel; taking them after the assign below would compare the edited values with
			    // themselves.
			    LinkedList changes = PicInfo.changes(iPicInfo, newPicInfo);
			    iPicInfo.assign(newPicInfo);
			    // The album comes from the album panel's current state, so the changes go to
			    // whatever album is chosen there.
			    Query curAlbum = AlbumPanel.instance().obtainAlbum();
			    try {
			        PicInfo.updateAlbum(curAlbum, changes, Database.installed());
			        Main.showStatus("Updated album", false);
			    } catch (IOException xcp) { 
			    	Main.showStatus("Unable to update album", true);
			    }
			} else if (msg != null) {
				Main.showStatus(msg, true);
			}
		}
		
		/********************************************************************
		 * Ask for confirmation to update album
		 * @return true if user confirms
		 ********************************************************************/
		private boolean confirmUpdate() {
			ProgPreferences pref = ProgPreferences.instance();
			ImageIcon icon = Utility.obtainIcon("confirmation");
		    ConfirmDialog dialog = new ConfirmDialog(Main.instance(),
		    		"Album Update Confirmation", "Update album?", icon);
		    dialog.setFont(pref.getMenuFont());
		    dialog.setRelativeSizes(0.4, 0.15);
		    return(dialog.display());
		}
		
		/**********************************************************************
		 * Cancels any pending edits
		 * @param event 
		 **********************************************************************/
		public void cancel(ButtonEvent event) { 
			// Reloading the reference copy overwrites the fields of both subpanels, discarding
			// typed changes that were never saved.
			setPicInfo(iPicInfo);
			Main.showStatus(Main.EDITCANCELLED, false);
		}
	}
	
	/********************************************************************
	 * Constructor
	 ********************************************************************/
	public PicInfoPanel() { 
		super();
		initialize(); 
		Instance = this;
	}
	
	/********************************************************************
	 * Fill a picture information structure from panel
	 * @return
	 ********************************************************************/
	public PicInfo buildPicInfo() {
	    PicInfo info = new PicInfo();
		// Copying the reference first keeps values that neither subpanel edits; the fill calls
		// then overwrite only what the panel shows.
		info.assign(iPicInfo);
		getInfoPanelTop().fill(info);
		getPersonsPanel().fill(info);
		return(info);
	}
	
	/********************************************************************
	 * Enable/disable the panel
	 * @param enable
	 ********************************************************************/
	public void enableEdit(boolean enable) {
		getButtonPanel().setEnabled(enable);
		setEnabled(enable);
	}

	/*============================
	 * Obtain subcomponents
	 *============================*/
	private ButtonPanel getButtonPanel() {
		if (jButtonPanel == null) 
		    jButtonPanel = new ButtonPanel();
		return(jButtonPanel);
	}
	private InfoPanelTop getInfoPanelTop() {
		if (jInfoPanelTop == null) 
		    jInfoPanelTop = new InfoPanelTop();
		return(jInfoPanelTop);
	}
	private JPanel getPanelToScroll() {
		if (jScrollPanel == null) {
			jScrollPanel = new JPanel();
			jScrollPanel.setBackground(ProgPreferences.instance().getDialogColor());
			// The nested getPanelToScroll calls return the panel just assigned, since the field is
			// no longer null, so they do not recurse further.
			jScrollPanel.setLayout(new BoxLayout(getPanelToScroll(), BoxLayout.Y_AXIS));
		    getPanelToScroll().add(getInfoPanelTop());
		    getPanelToScroll().add(getPersonsLabel());
		    getPanelToScroll().add(getPersonsPanel());
		}
		return(jScrollPanel);
	}
	private JScrollPane getJScrollPane() {
		if (jJScrollPane == null) {
		    jJScrollPane = new StdScrollPane();
		    getJScrollPane().setViewportView(getPanelToScroll());
		}
		return(jJScrollPane);
	}
	private PersonsPanel getPersonsPanel() {
		if (jPersonsPanel == null) {
			jPersonsPanel = new PersonsPanel();
			jPersonsPanel.setAlignmentX(0.5f);
		}
		return(jPersonsPanel);
	}
	private PanelLabel getPersonsLabel() {
		if (jPersonsLabel == null) 
		    jPersonsLabel = new PanelLabel("Persons or Groups");
		return(jPersonsLabel);
	}

	/********************************************************************
	 * Sets up the panel
	 ********************************************************************/
	private void initialize() {
		setBackground(ProgPreferences.instance().getDialogColor());
		// A viewer installation gets no button panel in the layout, but the button panel is still
		// created and given a handler below.
		ProgInstallation install = (ProgInstallation)Installation.instance();
		setLayout(new BorderLayout());
		setBackground(SystemColor.info);
		if (!install.isViewer()) add(getButtonPanel(),BorderLayout.NORTH);
		add(getJScrollPane(),BorderLayout.CENTER);
		setEnabled(false);
		getButtonPanel().addButtonListener(new ButtonHandler());
		
		Toolkit tKit = Toolkit.getDefaultToolkit();
		Dimension screen = tKit.getScreenSize();
		double size = screen.width * FRACSIZE;
		setPreferredSize(new Dimension((int)size, 50));
		// Minimum width is a tenth of the screen, e.g. 192 pixels on a 1920-pixel screen; both
		// sizes use a height of 50.
		setMinimumSize(new Dimension(screen.width / 10, 50));
	}
	
	/************************************************************************
	 * Enables the panel
	 * @param enable
	 ************************************************************************/
	public void setEnabled(boolean enable) {
		// Spreads the enabled state to each child component so the fields, label and buttons
		// follow the panel together.
		getButtonPanel().setEnabled(enable);
		getInfoPanelTop().setEnabled(enable);
		getPersonsPanel().setEnabled(enable);
		getPersonsLabel().setEnabled(enable);
	}
	
	/**********************************************************************
	 * Put information into the panel
	 * @param picInfo
	 **********************************************************************/
	public void setPicInfo(PicInfo picInfo) {
		iPicInfo = picInfo; 
		getInfoPanelTop().put(iPicInfo);
		getPersonsPanel().put(iPicInfo);
	}
	
	/**********************************************************************
	 * Test if data is valid
	 * This method checks the top of the panel
	 * @return error message or null
	 **********************************************************************/
	public String testIfValid() {
		// Only the top fields are checked; the persons panel contributes no validation message.
		return(getInfoPanelTop().testIfValid());
	}
}
