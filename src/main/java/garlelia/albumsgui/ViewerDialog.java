package garlelia.albumsgui;

import java.awt.BorderLayout;
import java.awt.Color;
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
import garlelia.prefgui.OtherFields;
import garlelia.website.DbWebAlbumPanel;

/** Dialog for building a viewer directory from one or more albums.
*
*	@see CenteredDialog
*
*/
public class ViewerDialog extends CenteredDialog
{
	private DbWebAlbumPanel iAlbumsPanel = new DbWebAlbumPanel();
	private JProgressBar iSpaceUsed = new JProgressBar();
	private double iMbAvail = 0.0;
	/**
	 * The default bar color is saved so it can be restored after usage drops back under 100%.
	 */
	private Color iFore = iSpaceUsed.getForeground();
	private int iSelectAllButton = -1;

	private static ViewerDialog Instance = null;
	private static Builder TheBuilder = null;
	private static final int OVERHEAD = 25;

/**
*	Determines if a viewer directory build is taking place.
*/ 
	public static boolean isBuilding()
	{
		if (TheBuilder != null)
		{
			return(true);
		}

		return(false);
	}
/**
* Constructor.
*/
	public ViewerDialog(Frame frame)
	{
		super(frame);		
		setModal(false);

		JPanel panel = new JPanel();
		panel.setBackground(ProgPreferences.instance().getDialogColor());
		panel.setLayout(new BorderLayout());
		panel.add(new StdScrollPane(iAlbumsPanel),BorderLayout.CENTER);
		panel.add(iSpaceUsed, BorderLayout.SOUTH);
		addClientPanel(panel);
		iSelectAllButton = addCustomButton(" Select All ",'S',null,null);
		addWindowListener(new WindowHandler(this));
		ProgPreferences curPref = ProgPreferences.instance();
		// Capacity is in megabytes; any device setting other than CD or DVD gets the largest size.
		if (curPref.getViewerDevice().equals(OtherFields.CD))
		{
			iMbAvail = 675;
		}
		else if (curPref.getViewerDevice().equals(OtherFields.DVD))
		{
			iMbAvail = 4675;
		}
		else //custom
		{
			iMbAvail = 8475;
		}
		iAlbumsPanel.setDb(Database.installed());
		iAlbumsPanel.setViewerDialog(this);
		Instance = this;
	}
/**
* Update the progress bar based on kilobytes used.
*	@param kbUsed Current amount used in kilobytes.
*
*	@return MB available on the viewer device
*/
	public double setKbUsed(double kbUsed)
	{
		// Decimal conversion: for example, 337500 KB gives 337.5 MB, which is 50% of a 675 MB CD.
		double mbUsed = kbUsed * 0.001;
		// The cast truncates, so 99.9% shows as 99. The status message can report more than 100
		// even though the bar stops at 100.
		int percent = (int)((mbUsed/iMbAvail)*100);
		if (percent < 100)
		{
			iSpaceUsed.setForeground(iFore);
			iSpaceUsed.setValue(percent);
		}
		else
		{
			// The red foreground also acts as the over-capacity flag that accept checks.
			iSpaceUsed.setForeground(Color.red);
			iSpaceUsed.setValue(100);
		}
    	Main.showStatus("Using "+percent+"% of viewer device",false);

	return(iMbAvail);
	}
/**
*	Accept the viewer dialog selections. Start the build of the viewer directory.
*
*	@param event Not used
*/
	public void accept(ButtonEvent event)
	{
		// An identity comparison is enough here because setKbUsed sets exactly the Color.red
		// constant.
		if (iSpaceUsed.getForeground() == Color.red)
		{
			Main.showStatus("Not enough space on viewer device",true);	
		}
		else
		{
			LinkedList names = iAlbumsPanel.obtainSelections();
			// An empty selection starts no build and leaves the controls unchanged.
			if (names.size() > 0)
			{
				TheBuilder = new Builder(this,names);
				TheBuilder.start();
				Instance.enableCancelButton(true);
				Instance.enableCustomButton(Instance.iSelectAllButton,false);
				Instance.enableAcceptButton(false);
				Instance.iAlbumsPanel.setEnabled(false);
			}
			else
			{
				Main.showStatus("No albums selected",true);
			}
		}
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
*	Cancel the viewer dialog. Stop the build if one is underway.
*
*	@param evt Not used
*/
	public void cancel(ButtonEvent evt)
	{
		if (TheBuilder != null)
		{
			TheBuilder.interrupt();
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
/**
*	Window handler.
*
*	@see WindowAdapter
*/
	private static class WindowHandler extends WindowAdapter
	{
		final ViewerDialog dialog;
		WindowHandler(ViewerDialog dlg)
	   {
	       dialog = dlg;
	   }
		public void windowClosed(WindowEvent e)
		{
			AlbumsControls.instance().enableViewer(true);
         PicturePanel.instance().requestFocus();
			// Cancel disposes the dialog while a build may still be running; clearing this stops
			// the Builder from re-enabling controls on the closed dialog.
			Instance = null;
		}
	}
/**
*	Background thread to build the viewer directory.
*/
	private static class Builder extends Thread
	{
		private LinkedList iNames = null;
		final ViewerDialog dialog;
		public Builder(ViewerDialog dlg, LinkedList names)
		{
			dialog = dlg;
			iNames = names; 
		}
		public void run()
		{
			try
			{
				Main.queueShowStatus("Building viewer directory",false);
				long bytes = Database.fillViewerDb(iNames,dialog.iSpaceUsed);
				// A negative byte count means the build ended early, such as after cancel
				// interrupted this thread.
				if (bytes >= 0)
				{
					Main.queueShowStatus("Built viewer directory",false);
				}
				else
				{
					Main.queueShowStatus("Viewer build stopped",false);
				}
			}
			catch(Exception xcp)
			{  
				Main.queueShowStatus("Unable to build viewer directory",true); 
			}
			// Cleared whatever the outcome and before the controls are re-enabled, so isBuilding
			// is false once the user can accept again.
			TheBuilder = null;
			if (Instance != null)
			{
				Instance.enableAcceptButton(true);
				Instance.enableCancelButton(true);
				Instance.enableCustomButton(Instance.iSelectAllButton,true);
				Instance.iAlbumsPanel.setEnabled(true);
			}
		}
	}
}
