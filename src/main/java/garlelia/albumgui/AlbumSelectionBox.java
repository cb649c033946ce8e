/*
 * Combo box of album names that loads the chosen album. Selecting a name looks up its Query. Only
 * while the static FillPics is true does selecting also select the album in the albums panel,
 * disable the box and ask the controls to fill pictures. addAlbum clears FillPics around its own
 * selection so that adding never triggers a fill. As a DbListener the box adds names when queries
 * are added and removes them when queries are deleted, clearing the album panel if the current
 * album goes.
 */
package garlelia.albumgui;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import evnovia.CustomComboBox;
import evnovia.PanelLabel;

import garlelia.albumsgui.AlbumsPanel;
import garlelia.db.Database;
import garlelia.db.DbEvent;
import garlelia.db.DbListener;
import garlelia.db.ProgPreferences;
import garlelia.db.Query;

import briretec.Utility;

public class AlbumSelectionBox extends CustomComboBox implements DbListener {
	private Query iCurAlbum = null;
	/**
	 * Static, so it is shared by every instance and by enableFillPics.
	 */
	private static boolean FillPics = false;
	private ActionHandler iHandler = new ActionHandler();
	private static AlbumSelectionBox Instance = null;
	private static ImageIcon AlbumIcon = null;
	
	public static AlbumSelectionBox instance() { return Instance; }
	
	private class Renderer implements ListCellRenderer {
		public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
			PanelLabel label = new PanelLabel((String)(value));
			label.setHorizontalTextPosition(PanelLabel.RIGHT);
			label.setIcon(AlbumIcon);
			return label;
		}
		Renderer() { }
	} 		
	
	private class ActionHandler implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			String selection = (String)(getSelectedItem());
			if (selection != null) {
				// The current album is updated on every non-null selection, even when no fill
				// follows.
				iCurAlbum = Query.find(selection, Database.installed());
				if (FillPics) {
					AlbumsPanel.instance().selectAlbum(iCurAlbum.getName());
					// Stays disabled until addAlbum enables it again.
					setEnabled(false);
					AlbumControls.obtainIns().fireFillPics();
				}
			}
		}
		ActionHandler() { }
	}
	
	public AlbumSelectionBox() {
		super();
		setBackground(ProgPreferences.instance().getControlColor());
		setForeground(SystemColor.controlText);
		String saveFile = Database.installed().comboDbPath(Database.SELECTDBNAME);
		setSaveFile(saveFile, null);
		// Fills the items from the save file set just above.
		readSaveFile();
		addActionListener(iHandler);	
		// The renderer reads this static icon, and each constructor reloads it.
		AlbumIcon = Utility.obtainIcon("album");
		setRenderer(new Renderer());
		Instance = this;
	}
		
	public synchronized boolean addAlbum(String name) {
		// Ends with FillPics true whatever it was before the call.
		FillPics = false;
		boolean added = addUniqueItem(name);
		setSelectedItem(name);	
		setEnabled(true);
		FillPics = true;
		return added;
	}
	
	public Query getCurAlbum() { return iCurAlbum; }	
	
	public void queryAdded(DbEvent event) {
		addAlbum(event.getId());
	}
	
	public void queryDeleted(DbEvent event) {
		if ((iCurAlbum != null) && event.getId().equals(iCurAlbum.getName()))
			AlbumPanel.instance().clear();
		removeItem(event.getId());
	}
	
	public static void enableFillPics(boolean enable) {
		FillPics = enable;
	}
	
	// the given color is ignored; the current preferences control color is always used
	
	public void setBackground(Color back) {
		back = ProgPreferences.instance().getControlColor();
		super.setBackground(back);
	}
	
	/**
	 * The given color is ignored; the system control text color is always used.
	 */
	public void setForeground(Color fore) {
		fore = SystemColor.controlText;
		super.setForeground(fore);
	}

}
