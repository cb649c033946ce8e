package garlelia.albumsgui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedList;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

import mdialog.ButtonEvent;
import mdialog.CenteredDialog;

import evnovia.StdScrollPane;

import garlelia.albumgui.PicturePanel;
import garlelia.db.Database;
import garlelia.db.ProgPreferences;
import garlelia.gui.Main;
import garlelia.website.DbWebAlbumPanel;

/** Dialog for selecting albums to restore. */

public class RestoreDialog extends CenteredDialog
{
	private DbWebAlbumPanel iAlbumsPanel = new DbWebAlbumPanel();
	private JProgressBar jProgress = new JProgressBar();
	private Database iViewerDb = null;
	private int iSelectAllButton = -1;

	/**
	 * Set by the constructor and cleared on window close, so the restore thread can tell whether
	 * the dialog is still open before re-enabling its controls.
	 */
	private static RestoreDialog Instance = null;
	/**
	 * Volatile because the Restorer thread clears it while isRestoring and cancel read it from the
	 * event thread.
	 */
	private static volatile Restorer TheRestorer = null;

/**
*	Determines if an albums restore is taking place.
*/
	public static boolean isRestoring()
	{
		if (TheRestorer != null)
		{
			return(true);
		}

		return(false);
	}
/**
*	Window handler.
*
*	@see WindowAdapter
*/
	private static class WindowHandler extends WindowAdapter
	{
		final RestoreDialog dialog;
		WindowHandler(RestoreDialog dlg)
		{
			dialog = dlg;
		}
		public void windowClosed(WindowEvent e)
		{
			AlbumsControls.instance().enableRestore(true);
         PicturePanel.instance().requestFocus();
			// Cancel disposes the dialog while a restore may still be running; clearing this stops
			// that thread from touching the closed dialog's controls.
			Instance = null;
		}
	}
/**
*	Background thread to restore albums.
*/
	private static class Restorer extends Thread
	{
		private LinkedList iNames = null;
		final RestoreDialog dialog;
		public Restorer(RestoreDialog dlg, LinkedList names)
		{
			dialog = dlg;
			iNames = names; 
		}
		public void run()
		{
			// Always false in this method.
			boolean isDbView = false;
			try
			{
				Main.queueShowStatus("Restoring albums",false);
				LinkedList catNames = new LinkedList();
				long bytes = Database.installed().copyTo(dialog.iViewerDb,iNames,
                                                    dialog.jProgress,
                                                    catNames);
				// A negative byte count means the copy ended early, such as after cancel
				// interrupted this thread.
				if (bytes >= 0)
				{
					Main.queueShowStatus("Restore completed",false);
					AlbumsPanel.instance().showAlbums(isDbView);
				}
				else
				{
					Main.queueShowStatus("Restore stopped",false);
				}
			}
			catch(Exception xcp)
			{  
				Main.queueShowStatus("Unable to restore albums",true); 
			}
			// Runs whether the restore completed, stopped or threw, so database buttons and counts
			// always reflect what was actually copied.
			AlbumsPanel.instance().setupDbButtons();
			Main.queueShowDbCounts();
			// Cleared before the controls are re-enabled, so isRestoring is already false once the
			// user can start another restore.
			TheRestorer = null;
			// The thread's own dialog is used, since Instance may be cleared after the check.
			if (Instance != null)
			{
				dialog.enableAcceptButton(true);
				dialog.enableCancelButton(true);
				dialog.enableCustomButton(dialog.iSelectAllButton,true);
				dialog.iAlbumsPanel.setEnabled(true);
			}
		}
	}
/**
*	Constructor.
*/
	public RestoreDialog(Frame frame, Database viewerDb)
	{  
		super(frame);		
		setModal(false);

		JPanel panel = new JPanel();
		panel.setBackground(ProgPreferences.instance().getDialogColor());
		panel.setLayout(new BorderLayout());
		panel.add(new StdScrollPane(iAlbumsPanel),BorderLayout.CENTER);
		panel.add(jProgress, BorderLayout.SOUTH);
		addClientPanel(panel);
		iSelectAllButton = addCustomButton(" Select All ",'S',null,null);
		addWindowListener(new WindowHandler(this));
		iAlbumsPanel.setDb(viewerDb);
		iAlbumsPanel.setViewerDialog(null);
		iViewerDb = viewerDb;
		Instance = this;
	}
/**
*	Accept the albums dialog selections. Start the restore.
*
*	@param event Not used
*/
	public void accept(ButtonEvent event)
	{
		// The panel is disabled before selections are read, so the list handed to the thread
		// cannot change during the restore.
		iAlbumsPanel.setEnabled(false);
		LinkedList names = iAlbumsPanel.obtainSelections();
		TheRestorer = new Restorer(this,names);
		TheRestorer.setName("Restorer");
		TheRestorer.start();
		// Cancel stays enabled while the thread runs, because cancel is the only way to interrupt
		// it.
		Instance.enableCancelButton(true);
		Instance.enableCustomButton(iSelectAllButton,false);
		Instance.enableAcceptButton(false);
	}
/**
*	Calculate the percentage of horizontal screen that the browser dialog 
* should occupy.
*
*	@return the horizontal percentage
*/
	public static float calcHorzFrac()
	{
		return(0.4f);
	}
/**
*	Calculate the percentage of the vertical screen that the browser dialog 
* should occupy.
*
*	@return The vertical percentage 
*/
	public static float calcVertFrac()
	{
		return(0.5f);
	}
/**
*	Cancel the restore dialog. Stop the restore if one is underway.
*
*	@param evt Not used
*/
	public void cancel(ButtonEvent evt)
	{
		if (TheRestorer != null)
		{
			// Interrupting only asks the thread to stop; the thread itself clears TheRestorer and
			// re-enables the controls when it finishes.
			TheRestorer.interrupt();
		}

		dispose();
	}
/**
*	Custom button. Select all the albums in the browser.
*
*	@param button Not used
*	@param event Not used
*/
	public void custom(int button, ButtonEvent event)
	{
		iAlbumsPanel.selectAll();
	}
}
