/*
 * Builds the album view: a controls bar on top and a nested split holding thumbnails, picture info
 * and the picture. It routes the controls' events to those parts. Filling an album starts an
 * AlbumFiller thread, adding pictures runs a PictureAdder, and next or previous moves the
 * thumbnail selection and opens it. The constructor stores the panel in a static Instance that
 * other classes reach through instance(). The panel tracks which side panes show, whether album
 * selection is enabled and whether a fill is adding pictures.
 */
package garlelia.albumgui;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JPanel;

import mfilechooser.FileChooserEvent;

import mhelp.HelpEvent;
import mhelp.HelpListener;
import mhelp.HelpWindow;

import evnovia.NestedSplitPanel;

import garlelia.db.Database;
import garlelia.db.PicInfo;
import garlelia.db.Query;
import garlelia.gui.Main;
import garlelia.gui.MainPanel;
import garlelia.picinfogui.PicInfoPanel;

public class AlbumPanel extends JPanel {
	private AlbumControls jAlbumControls = null;
	/**
	 * Album panel listeners, notified in registration order by fireShowAlbums.
	 */
	private LinkedList iLis = new LinkedList();
	private NestedSplitPanel jNestedPanel = null;	
	private PicturePanel iPicPanel = new PicturePanel();
	private ThumbsPanel jThumbsPanel = new ThumbsPanel();		
	private PicInfoPanel iInfoPanel = new PicInfoPanel();
	/**
	 * Passed together with the thumbnail flag to showComps; the handlers flip one and reapply
	 * both.
	 */
	private boolean iInfoDisplayed = true;
	private boolean iThumbDisplayed = true;
	private boolean iSelectionEnabled = true;
	/**
	 * Set by AlbumFiller when it starts adding thumbnails and cleared only when a fill completes
	 * without a halt.
	 */
	private boolean iAddingPics = false;
	
	private static AlbumPanel Instance = null;
	
	public static AlbumPanel instance() { return Instance; }
	
	private class ControlsHandler extends AlbumControlsAdapter {
		ControlsHandler() { }
		public void showAlbums(AlbumControlsEvent event) {
			fireShowAlbums();
		}
		public void showTags(AlbumControlsEvent event) {
			iPicPanel.enableTags(event.isUserEnabledTags());
		}
		public void showPicInfo(AlbumControlsEvent event) {
			iInfoDisplayed = ! iInfoDisplayed;
			getNestedPanel().showComps(iThumbDisplayed, iInfoDisplayed);
		}
		public void showThumbnails(AlbumControlsEvent event) {
			iThumbDisplayed = ! iThumbDisplayed;
			getNestedPanel().showComps(iThumbDisplayed, iInfoDisplayed);			
		}
		public void addPics(FileChooserEvent event) {
			PictureAdder adder = new PictureAdder(
				obtainAlbum(), AlbumPanel.this, event, Database.installed());
			adder.process();
		}
		public void fillPics(AlbumControlsEvent event) {
			// The previous picture is cleared before the new fill thread starts.
			clearPic();
			AlbumFiller filler = new AlbumFiller(
				event.getCurAlbum(), AlbumPanel.this, Database.installed());
			filler.setName("AlbumFiller");
			filler.start();
		}
		/**
		 * Relies on the selection holding at least one thumbnail after the move, since getFirst on
		 * an empty LinkedList throws NoSuchElementException.
		 */
		public void showPrevPic(AlbumControlsEvent event) {			
			ThumbnailPanel.instance().selectPrevItem(true);
			LinkedList selections = ThumbnailPanel.instance().selections();
			Thumbnail thumb = (Thumbnail)(selections.getFirst());
			thumb.handleOpen();			
		}
		public void showNextPic(AlbumControlsEvent event) {			
			ThumbnailPanel.instance().selectNextItem(true);
			LinkedList selections = ThumbnailPanel.instance().selections();
			Thumbnail thumb = (Thumbnail)(selections.getFirst());
			thumb.handleOpen();
		}		
		public void zoomIn(AlbumControlsEvent event) {
			iPicPanel.zoomIn();
		}
		public void zoomOut(AlbumControlsEvent event) {
			iPicPanel.zoomOut();
		}
		public void resize(AlbumControlsEvent event) {
			iPicPanel.resize();
		}
		public void help(AlbumControlsEvent event) {
			HelpWindow dialog = new HelpWindow(Main.helpTree(), Main.windowIcon());
			dialog.addHelpListener(new HelpHandler());
			// enableHelp is called on opening and again from the window-closing handler.
			MainPanel.enableHelp();
			dialog.setVisible(true);
		}
	}
	
	private class HelpHandler implements HelpListener {
		HelpHandler() { }
		public void ioError(HelpEvent event) {
			Main.showStatus("Unable to display help", true);
		}
		public void selected(HelpEvent event) { }
		public void windowClosing(HelpEvent event) {
			MainPanel.enableHelp();
		}
	}
		
	public AlbumPanel() {
		super();
		initialize();
		// Assigned after initialize, so during construction instance() still returns the previous
		// panel or null.
		Instance = this;
	}
	
	public void showPicInfoPanel(boolean show) {
		iInfoDisplayed = show;
		getNestedPanel().showComps(iThumbDisplayed, iInfoDisplayed);
	}
	
	public void addAlbumPanelListener(AlbumPanelListener lis) {
		iLis.add(lis);
	}
	
	public boolean addAlbumSelection(String albumName) {
		return getAlbumControls().addAlbumSelection(albumName);
	}
	
	public void addStatusBox() {
		getAlbumControls().addStatusBox();
	}
	
	/**
	 * Removes the picture and all thumbnails, turns the progress indicator off at 0 and disables
	 * adding pictures.
	 */
	public void clear() {
		clearPic();
		ThumbnailPanel.instance().clear();
		jThumbsPanel.putIndicatorOn(false);
		jThumbsPanel.setPercentDone(0);
		getAlbumControls().enableAddPics(false);
	}
	
	/**
	 * Shows an empty PicInfo in the disabled info panel and disables the picture controls and
	 * tags.
	 */
	public void clearPic() {
		iPicPanel.clear();
		enablePics(false);
		iInfoPanel.setPicInfo(new PicInfo());
		iInfoPanel.setEnabled(false);
		getAlbumControls().enableTags(false);
	}
	
	/**
	 * Returns the state reported by the controls before the change and records the requested
	 * state.
	 */
	public boolean enableAlbumSelection(boolean enable) {
		boolean was = getAlbumControls().enableAlbumSelection(enable);
		iSelectionEnabled = enable;
		return was;
	}
	
	public void enableEdit(boolean enable) {
		iInfoPanel.enableEdit(enable);
	}
	
	/**
	 * Uses the field directly; initialize creates it during construction.
	 */
	public void enablePics(boolean enable) {		
		jAlbumControls.enableNextPrevPic(enable);
		jAlbumControls.enableZoom(enable);
		jAlbumControls.permitTags(enable);
		jAlbumControls.enableTags(enable);
		jAlbumControls.enableSlideshow(enable);
	}
		
	private void fireShowAlbums() {
		AlbumPanelEvent event = new AlbumPanelEvent(this);
		Iterator iter = iLis.iterator();
		while (iter.hasNext()) {
			AlbumPanelListener lis = (AlbumPanelListener)(iter.next());
			lis.showAlbums(event);
		}
	}
	
	/**
	 * Created lazily; the first call comes from initialize.
	 */
	private AlbumControls getAlbumControls() {
		if (jAlbumControls == null) 
			jAlbumControls = new AlbumControls();
		return jAlbumControls;
	}
	
	private NestedSplitPanel getNestedPanel() {
		if (jNestedPanel == null)
			jNestedPanel = new NestedSplitPanel();
		return jNestedPanel;
	}

	private void initialize() {
		this.setLayout(new BorderLayout());
		this.add(getAlbumControls(), BorderLayout.NORTH);
		this.add(getNestedPanel(), BorderLayout.CENTER);		
		iInfoPanel.setEnabled(false);
		getAlbumControls().addAlbumControlsListener(new ControlsHandler());
		getNestedPanel().setLeftComp(jThumbsPanel);
		getNestedPanel().setCenterComp(iInfoPanel);
		getNestedPanel().setRightComp(iPicPanel);
		getNestedPanel().showComps(true, true);
	}
	
	public boolean isInfoDisplayed() { return iInfoDisplayed; }
	
	public boolean isSelectionEnabled() { return iSelectionEnabled; }
	
	public boolean isThumbDisplayed() { return iThumbDisplayed; }
	
	public Query obtainAlbum() {
		return getAlbumControls().obtainAlbum();
	}
	
	public void removeAlbumPanelListener(AlbumPanelListener lis) {
		iLis.remove(lis);
	}
	
	public void removeStatusBox() {
		getAlbumControls().removeStatusBox();
	}
	
	/**
	 * Clears the old picture, shows the display's info, then shows the picture at scale 1.0.
	 */
	public void setPic(PicDisplay disp) {
		iPicPanel.clear();
		iInfoPanel.setPicInfo(disp.getInfo());						
		iPicPanel.showPic(disp, 1.0);
	}
	
	/**
	 * False when no album is selected; otherwise compares names exactly.
	 */
	public boolean isCurAlbum(String name) {
		boolean isCur = false;
		Query curAlbum = obtainAlbum();
		if (curAlbum != null)
			isCur = (curAlbum.getName().equals(name));
		return isCur;
	}
	
	/**
	 * Reloads only when the album's name matches the current one, resetting its wildcards before
	 * the new filler starts.
	 */
	public void reshowAlbumIfCurrent(Query album) {
		if (isCurAlbum(album.getName())) {
			clearPic();
			album.resetWildcards();
			AlbumFiller filler = new AlbumFiller(album, AlbumPanel.this, Database.installed());
			filler.start();
		}		
	}
	
	public boolean isAddingPics() { return iAddingPics; }
	
	public void setAddingPics(boolean addingPics) { iAddingPics = addingPics; }
}
