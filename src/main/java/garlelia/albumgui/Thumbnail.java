package garlelia.albumgui;

import java.io.IOException;
import java.util.LinkedList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import mdialog.ConfirmDialog;

import minstall.Installation;

import mpopup.MPopupObject;
import mpopup.MPopupPanel;

import garlelia.db.Database;
import garlelia.db.PicInfo;
import garlelia.db.ProgInstallation;
import garlelia.db.ProgPreferences;
import garlelia.gui.Main;

import briretec.Utility;

/** Thumbnail displayed by album thumbnail panel.
*/
public class Thumbnail
		implements MPopupObject
	{
private PicDisplay iPicDisp = null;

private static final String OPEN = "Open";
private static final String DELETE = "Delete";
private static final String INFO = "Information";
private static final String PRINT = "Print";
private static final String EDIT = "Edit";

/** Thumbnail popup menu.
*/
private static JPopupMenu ThumbMenu = null;

private static JMenuItem DeleteItem = null;
private static JMenuItem EditItem = null;
private static JMenuItem OpenItem = null;

/**
 * Removes one thumbnail from the panel and redisplays it, on its own thread when started.
 */
private static class PopupDeleter extends Thread
	{
	private ThumbnailPanel iPanel = null;
	private Thumbnail iThumb = null;

	PopupDeleter
		(
		ThumbnailPanel panel,
		Thumbnail tnail
		)
		{
		iPanel = panel;
		iThumb = tnail;
		}

	public void run()
		{
		iPanel.remove(iThumb);
		iPanel.show();
		}
	}

/** Icon to display for missing thumbnail pictures.
*/
private static ImageIcon MissingIcon = Utility.obtainIcon("missing");


/** Constructor.
 *  @param disp Picture display data
*/
Thumbnail
		(
		PicDisplay disp
		)
	{
	iPicDisp = disp;
	}

/** Builds popup menu if needed.
*/
private static void buildMenu()
	{
	// One menu is shared by all thumbnails and built only once. The enabled state of each item is
	// set again in obtainMenu.
	if ( ThumbMenu == null )
		{
		ProgInstallation install =
			(ProgInstallation)Installation.instance();
		ThumbMenu = new JPopupMenu();
		OpenItem = new JMenuItem(OPEN);
		OpenItem.setActionCommand(OPEN);
		ThumbMenu.add(OpenItem);
		// Delete is always created but added to the menu only outside viewer installs, so
		// obtainMenu can use DeleteItem without a null check.
		DeleteItem = new JMenuItem(DELETE);
		DeleteItem.setActionCommand(DELETE);
		if ( !install.isViewer() )
			ThumbMenu.add(DeleteItem);
		JMenuItem infoItem = new JMenuItem(INFO);
		infoItem.setActionCommand(INFO);
		ThumbMenu.add(infoItem);
		JMenuItem printItem = new JMenuItem(PRINT);
		printItem.setActionCommand(PRINT);
		ThumbMenu.add(printItem);
		// In viewer installs EditItem stays null, and obtainMenu checks for that.
		if ( !install.isViewer() )
			{
			EditItem = new JMenuItem(EDIT);
			EditItem.setActionCommand(EDIT);
			ThumbMenu.add(EditItem);
			}
		}
	}

/** Called to handle delete menu item for thumbnail.
*/
private void handleDelete()
	{
	String msg = "Delete picture from database?";
	ProgPreferences pref = ProgPreferences.instance();
	ImageIcon icon = Utility.obtainIcon("confirmation");
	ConfirmDialog dialog = new ConfirmDialog(Main.instance(),
		"Delete Confirmation", msg, icon);
	dialog.setFont(pref.getMenuFont());
	dialog.setRelativeSizes(.5, .15);
	dialog.setResizable(true);
	if ( dialog.display() )
		{
		try
			{
			// The database delete comes first. The display is updated only if it succeeds, and on
			// IOException the thumbnail stays shown.
			PicInfo.delete(iPicDisp.getInfo(), Database.installed(), true);
			AlbumPanel panel = AlbumPanel.instance();
			panel.clearPic();
			AlbumControls.instance().enableZoom(false);
			ThumbnailPanel.instance().remove(this);
			AlbumControls.instance().enableNextPrevPic(false);
			Main.showStatus("Deleted picture from database", false);
			Main.showDbCounts();
			}
		catch ( IOException xcp )
			{
			Main.showStatus("Unable to delete picture", true);
			}
		}
	}

/** Handles user event.
 * @param panel Popup panel object
 * @param doubleClicked True if object was double clicked
 * @param menuCmd Menu command if a menu item was selected
*/
public void handleEvent
		(
		MPopupPanel panel,
		boolean doubleClicked,
		String menuCmd
		)
	{
	// Any command that is not a known menu command falls through to edit. menuCmd must be non-null
	// unless the item was double-clicked.
	if ( doubleClicked )
		handleOpen();
	// Otherwise, a menu selection has been made
	else if ( menuCmd.equals(DELETE) )
		handleDelete();
	else if ( menuCmd.equals(OPEN) )
		handleOpen();
	else if ( menuCmd.equals(INFO) )
		handleInfo();
	else if ( menuCmd.equals(PRINT) )
		handlePrint();
	else
		handleEdit();
	}

/** Shows thumbnail information in a pop-up.
*/
private void handleInfo()
	{
	// The dialog is non-modal, so each Information selection opens another window.
	ThumbInfoDialog dialog =
		new ThumbInfoDialog(Main.instance(), iPicDisp.getInfo());
	dialog.setTitle("Picture Information");
	dialog.setRelativeSizes(ThumbInfoDialog.calcHorzFrac(),
	 ThumbInfoDialog.calcVertFrac());
	dialog.setVisible(true);
	}

/** Shows picture in picture panel.
*/
public void handleOpen()
	{
	PicturePanel.instance().showPic(iPicDisp, 1.0);
	}

/** Edits picture in configured editor program.
*/
private void handleEdit()
	{
	String[] cmd = null;
	ProgPreferences curPref = ProgPreferences.instance();
	String osName = System.getProperty("os.name").toLowerCase();
	String pathname =
		Database.absPath(Database.installed(),
		iPicDisp.getInfo().getPicPathname());

	// On macOS, "open -a" launches the editor application by name. The editor name and path are
	// passed as separate arguments, each whole even when it holds spaces.
	if ( osName.indexOf("os x") >= 0 )
		{
		cmd = new String[] { "open", "-a", curPref.getEditorProg(), pathname };
		}
	else
		{
		cmd = new String[] { String.valueOf(curPref.getEditorProg()), pathname };
		}

	try
		{
		Runtime.getRuntime().exec(cmd);
		}
	catch ( Exception xcp )
		{
		Main.showStatus("Unable to start picture editor", true);
		}
	}

/** Prints current image.
*/
private void handlePrint()
	{
	LinkedList picInfos = new LinkedList();
	picInfos.add(iPicDisp.getInfo());
	ImagePrinter printer = new ImagePrinter(picInfos);
	printer.setName("Printer");
	// Printing runs on its own thread so the menu action returns at once.
	printer.start();
	}

/** Returns icon for display.
 *  @return Thumbnail icon
*/
public Icon obtainIcon()
	{
	Icon icon = iPicDisp.getThumb();
	// Pictures with no thumbnail share the missing-picture icon.
	if ( icon == null )
		icon = MissingIcon;
	return icon;
	}

/** Returns label for display.
*/
public String obtainLabel()
	{
	return iPicDisp.getInfo().getDateStr();
	}

/** @see mpopup.MPopupObject#canSelectAsMultiple
*/
public boolean canSelectAsMultiple()
	{
	// Thumbnails are selected one at a time only.
	return false;
	}

/** Returns database generated picture id.
*/
public String picId()
	{
	return iPicDisp.getInfo().getId();
	}

/** Builds and returns popup menu.
 * @return Menu for this object
*/
public JPopupMenu obtainMenu()
	{
	buildMenu();
	boolean enable = true;
	DeleteItem.setEnabled(enable);
	ProgPreferences curPref = ProgPreferences.instance();
	if ( EditItem != null )
		{
		// Edit is enabled only when an editor program is configured.
		enable = curPref.getEditorProg().length() > 0;
		EditItem.setEnabled(enable);
		}
	OpenItem.setEnabled(true);
	return ThumbMenu; 
	}

/** Returns sort order description.
*/
public String obtainSortStr()
	{
	return iPicDisp.getInfo().getSortStr();
	}

/** Returns picture display data..
*/
public PicDisplay getPicDisp()
	{
	return iPicDisp;
	}

}
