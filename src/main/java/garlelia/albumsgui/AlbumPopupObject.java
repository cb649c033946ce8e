package garlelia.albumsgui;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import mfilechooser.FileChooser;
import mfilechooser.FileChooserEvent;
import mfilechooser.FileChooserFilter;
import mfilechooser.FileChooserListener;
import mfilechooser.FilePopupObject;

import minstall.Installation;

import mpopup.MPopupObject;
import mpopup.MPopupPanel;

import garlelia.albumgui.AlbumFiller;
import garlelia.albumgui.AlbumPanel;
import garlelia.albumgui.ImagePrinter;
import garlelia.db.Database;
import garlelia.db.PicInfo;
import garlelia.db.ProgInstallation;
import garlelia.db.ProgPreferences;
import garlelia.db.Query;
import garlelia.db.Website;
import garlelia.gui.Main;
import garlelia.picinfogui.PicInfoPanel;
import garlelia.slideshow.SlideshowWindow;
import garlelia.website.WebDefDialog;
import garlelia.website.WebMgr;

import briretec.Utility;

/**
 * Represents a popup object for the album panel.
 */
public class AlbumPopupObject implements MPopupObject {
	
	/** The album. */
	private Query iQuery = null;
	
	/** Constant for copy popup selection. */
	private final static String COPY = "Copy";
	/** Constant for display popup selection. */
	private final static String DISPLAY = "Display";
	/** Constant for delete popup selection. */
	private final static String DELETE = "Delete";
	/** Constant for edit popup selection. */
	private final static String EDIT = "Edit";
	/** Constant for print popup selection. */
	private final static String PRINT = "Print";
	/** Constant for slideshow selection. */
	private final static String SLIDESHOW = "Slideshow";
	/** Constant for website selection. */
	private final static String WEBSITE = "Build website";
	/** Constant for export popup selection. */
	private final static String EXPORT = "Export";
	
	/** The album icon. */
	private static ImageIcon AlbumIcon = null;
	/** Popup menu for an album. */
	private static JPopupMenu AlbumMenu = null;
	/** The display popup menu entry. */
	private static JMenuItem DisplayItem = null;
	/** The delete popup menu entry. */
	private static JMenuItem DeleteItem = null;
	/** The edit popup menu entry. */
	private static JMenuItem EditItem = null;
	/** The print popup menu entry. */
	private static JMenuItem PrintItem = null;
	/** The website popup menu entry. */
	private static JMenuItem WebsiteItem = null;
	/** The copy popup menu entry. */
	private static JMenuItem CopyItem = null;
	/** The slideshow popup menu entry. */
	private static JMenuItem SlideshowItem = null;
	/** The export popup menu entry. */
	private static JMenuItem ExportItem = null;
	
	// Class initializer
	static {	
		// One menu and one set of items are shared by every album object. obtainMenu resets their
		// enabled state on each request. Viewer installations omit Copy, Delete, Edit and Build
		// website from the menu, but the items are still created, because obtainMenu sets their
		// state unconditionally.
		ProgInstallation install = (ProgInstallation)Installation.instance();
		AlbumIcon = Utility.obtainIcon("album");		
		AlbumMenu = new JPopupMenu();
		CopyItem = new JMenuItem(COPY);
		CopyItem.setActionCommand(COPY);
		if (!install.isViewer()) {
			AlbumMenu.add(CopyItem);
		} // End if !viewer
		DeleteItem = new JMenuItem(DELETE);
		DeleteItem.setActionCommand(DELETE);
		if (!install.isViewer()) {
			AlbumMenu.add(DeleteItem);
		} // End if !viewer
		DisplayItem = new JMenuItem(DISPLAY);
		DisplayItem.setActionCommand(DISPLAY);
		AlbumMenu.add(DisplayItem);		
		EditItem = new JMenuItem(EDIT);
		EditItem.setActionCommand(EDIT);
		if (!install.isViewer()) {
			AlbumMenu.add(EditItem);
		} // End if !viewer
		ExportItem = new JMenuItem(EXPORT);
		ExportItem.setActionCommand(EXPORT);
		AlbumMenu.add(ExportItem);		
		PrintItem = new JMenuItem(PRINT);
		PrintItem.setActionCommand(PRINT);
		AlbumMenu.add(PrintItem);
		SlideshowItem = new JMenuItem(SLIDESHOW);
		SlideshowItem.setActionCommand(SLIDESHOW);
		AlbumMenu.add(SlideshowItem);
		WebsiteItem = new JMenuItem(WEBSITE);
		WebsiteItem.setActionCommand(WEBSITE);
		if (!install.isViewer()) {
			AlbumMenu.add(WebsiteItem);
		} // End if !viewer
	} // End class initializer
	
	/**
	 * Thread for copying albums; currently performs no work.
	 */
	private class AlbumCopier extends Thread {
		
		/**
		 * Construct copier.
		 */
		AlbumCopier() {
			super();
		} // End constructor
		
		/**
		 * Run the copier.
		 */
		public void run() {
		} // End run
		
	} // End class AlbumCopier
	
	/**
	 * Handler for chooser events.
	 *
	 */
	private class ChooserHandler implements FileChooserListener {
		
		/**
		 * User has selected file name.
		 * @param event the event
		 */
		public void selected(FileChooserEvent event) {
			// Only the first selected entry is used. An empty selection does nothing.
			LinkedList selections = event.getSelections();
			if (selections.size() > 0) {
				Iterator iter = selections.iterator();
				FilePopupObject selection = (FilePopupObject)iter.next();
				ExportDialog dialog = new ExportDialog(Main.instance(), iQuery, selection.getName());
				String title = "Export Album";
				dialog.setTitle(title);
				dialog.setRelativeSizes(ExportDialog.calcHorzFrac(),
						ExportDialog.calcVertFrac());
				dialog.setVisible(true);
			} // End if selections
		} // End selected

		/**
		 * Message from chooser.
		 * @param event the event
		 */
		public void message(FileChooserEvent event) {
			Main.showStatus(event.getMsg(), false);
		} // End message
		
	} // End class ChooserHandler
		
	/**
	 * Handle copy menu selection.
	 */
	private void handleCopy() {
		AlbumDialog dialog = new AlbumDialog(Main.instance());
		String title = "Copy Album";
		dialog.setTitle(title);
		dialog.setRelativeSizes(AlbumDialog.calcHorzFrac(),
				AlbumDialog.calcVertFrac());
		// The copy is cloned from the stored album and its name is blanked, so the user must
		// supply a new one. Add mode (false) makes accept add it as a new album.
		Query copy = (Query)Query.find(iQuery.getName(), Database.installed()).clone();
		copy.setName("");
		dialog.setQuery(copy, false);
		dialog.setVisible(true);
		// Stays disabled until the dialog window closes and its handler re-enables it.
		AlbumsControls.instance().enableAddAlbum(false);
	} // End handleCopy
	
	/**
	 * Handle delete menu selection.
	 * @param panel the popup panel
	 */
	private void handleDelete(MPopupPanel panel) {
		// The panel and this object are passed so the dialog can remove this entry after deleting.
		AlbumDeleteDialog dialog = new AlbumDeleteDialog(Main.instance(), iQuery, panel, this);
		String title = "Delete Confirmation";
		dialog.setTitle(title);
		dialog.setRelativeSizes(AlbumDeleteDialog.calcHorzFrac(),
				AlbumDeleteDialog.calcVertFrac());
		dialog.setVisible(true);
	} // End handleDelete
	
	/**
	 * Handle display menu selection.
	 */
	private void handleDisplay() {
		// Stops any running filler before the panel is cleared and a new filler is started for
		// this album.
		AlbumFiller.halt();
		AlbumPanel panel = AlbumPanel.instance();
		panel.clearPic();
		Database db = Database.installed();
		panel.addAlbumSelection(iQuery.getName());
		AlbumFiller filler = new AlbumFiller(iQuery, panel, db);
		filler.setName("AlbumFiller");
		filler.start();		
	} // End handleDisplay
	
	/**
	 * Handle edit menu selection.
	 */
	private void handleEdit() {
		boolean noEdit = false;
		AlbumPanel albumPanel = AlbumPanel.instance();
		if (albumPanel.isAddingPics()) {
			Query curAlbum = albumPanel.obtainAlbum();
			// Names are compared ignoring case, as in obtainMenu.
			noEdit = iQuery.getName().equalsIgnoreCase(curAlbum.getName());
		} // End if addingPics		
		if (noEdit) {
			Main.showStatus("Cannot edit album while pictures being added to it", true);
		} else {
			AlbumDialog dialog = new AlbumDialog(Main.instance());
			String title = "Edit Album";
			dialog.setTitle(title);
			dialog.setRelativeSizes(AlbumDialog.calcHorzFrac(),
					AlbumDialog.calcVertFrac());
			dialog.setQuery(iQuery, true);
			dialog.setVisible(true);
			AlbumsControls.instance().enableAddAlbum(false);			
		} // End if noEdit
	} // End handleEdit
	
    /**
     * Handle an button event.
     * @param panel the popup panel
     * @param isDoubleClick is this a double click
     * @param selection the selection name
     */
    public void handleEvent(MPopupPanel panel, boolean isDoubleClick, String selection) {        
        // A double click always displays, whatever the selection string.
        if (isDoubleClick) {
            handleDisplay();            
        } else if (selection.equals(DELETE)) {
            handleDelete(panel);            
        } else if (selection.equals(EDIT)) {
            handleEdit();            
        } else if (selection.equals(COPY)) {
            handleCopy();            
        } else if (selection.equals(DISPLAY)) {
            handleDisplay();            
        } else if (selection.equals(PRINT)) {
        	handlePrint();
        } else if (selection.equals(SLIDESHOW)) {
        	handleSlideshow();
        } else if (selection.equals(EXPORT)) {
        	handleExport();
        } else {
        	// Every unmatched selection, including WEBSITE itself, ends here. A new menu entry
        	// needs its own branch above this one.
        	handleWebsite();
        } // End if elseif
    } // End handleEvent
    
	/**
	 * Handle export menu selection.
	 */
	private void handleExport() {
		if (!handleEmptyAlbum()) {
			ProgPreferences pref = ProgPreferences.instance();
			// The filter is set up for choosing a directory. The chooser covers 70% of the screen
			// in each dimension.
			FileChooserFilter filter = new FileChooserFilter(null, true, true, FileChooser.DIRFILTERDESC);
			FileChooser chooser = new FileChooser(pref, filter, false, true, Main.instance(), false);
			chooser.setRelativeSizes(.7, .7);
			chooser.setFont(pref.getMenuFont());
			chooser.addFileChooserListener(new ChooserHandler());
			chooser.setTitle("Export Images");
			chooser.setVisible(true);
		} // End if !handleEmptyAlbum
	} // End handleExport
    
	/**
	 * Handle slideshow menu selection.
	 */
	private void handleSlideshow() {
		if (!handleEmptyAlbum()) {
			// A blank PicInfo clears the info panel, which stays disabled while the slideshow is
			// shown.
			PicInfoPanel.instance().setPicInfo(new PicInfo());
			PicInfoPanel.instance().setEnabled(false);
			SlideshowWindow dialog = new SlideshowWindow(iQuery);
			dialog.setVisible(true);
		} // End if !albumIsEmpty
	} // End handleSlideshow
	
	/**
	 * Handle an empty album selection.
	 * @return true if album has no pictures.
	 */
	private boolean handleEmptyAlbum() {
		// Loads the album's pictures just to count them. Callers that need them, such as
		// handlePrint, look them up again.
		Collection pics = PicInfo.find(iQuery, Database.installed());
		boolean empty = (pics.size() == 0);
		if (empty) {
			StringBuffer msg = new StringBuffer();
			// Only reached when the count is 0, so the message always reports 0 pictures.
			msg.append("Found ").
			append(pics.size()).
			append(" pictures in album ").
			append(iQuery.getName());
			Main.showStatus(msg.toString(), false);
		} // End if empty
		return(empty);
	} // End handleEmptyAlbum
	
	/**
	 * Handle print menu selection.
	 */
	private void handlePrint() {
		if (!handleEmptyAlbum()) {			
			Collection pics = PicInfo.find(iQuery, Database.installed());
			ImagePrinter printer = new ImagePrinter(pics);
			printer.start();
		} // End if !handleEmptyAlbum
	} // End handlePrint
	
	/**
	 * Handle website menu selection.
	 */
	private void handleWebsite() {
		if (!handleEmptyAlbum()) {			
			WebDefDialog dialog = new WebDefDialog(Main.instance());
			String title = "Build Album Website";
			dialog.setTitle(title);
			dialog.setRelativeSizes(WebDefDialog.calcHorzFrac(),
					WebDefDialog.calcVertFrac());
			// An existing website definition is reused. Otherwise a default one is created for the
			// album.
			Website site = Database.installed().getWebDb().find(iQuery.getName());
			if (site == null) {
				site = Website.createDefault(iQuery.getName());
			} else {
				Main.showStatus("Read website information", false);
			} // End if !site
			// Covers createDefault returning null, in which case no dialog is shown.
			if (site != null) {
				// The database website control stays disabled while the website dialog is in use.
				AlbumsControls.instance().enableDbWebsite(false);
				dialog.setSite(site);
				dialog.setVisible(true);
			} // End if site
		} // End if !handleEmptyAlbum
	} // End handleWebsite
	
    /**
     * Obtain an icon to display.
     * @return the icon
     */
    public Icon obtainIcon() {
        return(AlbumIcon);   
    } // End obtainIcon
    
    /**
     * Obtain a text label to display.
     * @return the label
     */
    public String obtainLabel() {
        return(iQuery.getName());        
    } // End obtainLabel
    
    /**
     * Can object be selected with other objects.
     * @return "false" as an album cannot be selected with others.
     */
    public boolean canSelectAsMultiple() {
        return(false);        
    } // End canSelectAsMultiple
        
    /**
     * Obtain popup menu.
     * @return the menu
     */
    public JPopupMenu obtainMenu() {
    	AlbumPanel panel = AlbumPanel.instance();
    	Query curAlbum = panel.obtainAlbum();
    	// Because the menu is shared, every item is first re-enabled. The checks below only ever
    	// disable, so their order does not matter.
    	EditItem.setEnabled(true);
    	CopyItem.setEnabled(true);
    	PrintItem.setEnabled(true);
    	DisplayItem.setEnabled(true);
    	DeleteItem.setEnabled(true);
    	WebsiteItem.setEnabled(true);
    	SlideshowItem.setEnabled(true);
    	ExportItem.setEnabled(true);
    	boolean isCurAlbum = false;
    	if (curAlbum != null) {
    		// With no current album, isCurAlbum stays false and the current-album restrictions
    		// below do not apply.
    		isCurAlbum = iQuery.getName().equalsIgnoreCase(curAlbum.getName());
    	} // End if
    	if (WebDefDialog.isDisplayed() || WebMgr.buildActive()) {
    		WebsiteItem.setEnabled(false);
    		DeleteItem.setEnabled(false);
    	} // End if webDialog or webGen
    	// "Orphans" is matched case-sensitively, unlike the other name comparisons here.
    	if (iQuery.getName().equals(OrphanAnalyzer.ORPHANS)) {
    		EditItem.setEnabled(false);
    		CopyItem.setEnabled(false);
    		WebsiteItem.setEnabled(false);    		    		
    	} // End if orphan
    	// A restore in progress disables everything except Copy.
    	if (RestoreDialog.isRestoring()) {
    		DisplayItem.setEnabled(false);
    		PrintItem.setEnabled(false);
    		EditItem.setEnabled(false);
    		ExportItem.setEnabled(false);
    		DeleteItem.setEnabled(false);
    		WebsiteItem.setEnabled(false);
    		SlideshowItem.setEnabled(false);
    	} // End if restoring
    	if (ExportDialog.isExporting()) {
    		ExportItem.setEnabled(false);
    	} // End if exporting
    	if (SlideshowWindow.active()) {
    		SlideshowItem.setEnabled(false);
    	} // End if active
    	// While selection is disabled, nothing can be displayed. The current album also cannot be
    	// deleted, or edited while pictures are being added to it.
    	if (!panel.isSelectionEnabled()) {
    		DisplayItem.setEnabled(false);
    		if (isCurAlbum) {
    			DeleteItem.setEnabled(false);
    			if (panel.isAddingPics()) {
    				EditItem.setEnabled(false);
    			} // End if addingPics
    		} // End if isCurAlbum
    	} // End if !selectionEnabled
        return(AlbumMenu);        
    } // End obtainMenu
    
    /**
     * Set the album.
     * @param name the album name
     */
    public void setAlbumName(String name) {
    	iQuery = Query.find(name, Database.installed());
    } // End setAlbumName
    
} // End class AlbumPopupObject
