package mhelp;

import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

import evnovia.MainFrame;

/**
This class is a MainFrame for housing a help panel.  It installs a HelpPanel
as its contents panel.
*/
public class HelpWindow extends MainFrame {
	private DefaultMutableTreeNode iHelpRoot = null;
	private HelpPanel jHelpPanel = null;
	private LinkedList iLis = new LinkedList();
	/**
	 * Holds the most recently constructed window, and is cleared when a window closes; isDisplayed
	 * reads only this.
	 */
	private static HelpWindow Instance = null;
/**
Resets the vertical split when the window opens and notifies listeners when it closes.
*/
private static class WindowHandler extends WindowAdapter {
	final HelpWindow helpWindow;

	WindowHandler(HelpWindow helpWindow) {
		this.helpWindow = helpWindow;
	}

	public void windowOpened(WindowEvent event) {
		// The split can use real sizes only once the window is shown; the panel's height serves
		// when the split pane has none yet.
		helpWindow.getHelpPanel().resetVertSplit();
	}

	public void windowClosed(WindowEvent event) {
		// Cleared before the listeners run, so they already see isDisplayed() as false.
		Instance = null;
		Iterator iter = helpWindow.iLis.iterator();
		while (iter.hasNext()) {
			HelpListener lis = (HelpListener)iter.next();
			lis.windowClosing(new HelpEvent(helpWindow));
		}
	}
}
/*
This inner class simply listens to HelpEvents sent to us by the HelpPanel, and alters the title
for the window as the user selects different selections in the help topic tree.
*/
private class HelpHandler implements HelpListener {
	HelpHandler() {
	}

	public void selected(HelpEvent event) {
		HelpWindow.this.setTitle("Help - " + event.getSelection());
	}

	public void ioError(HelpEvent event) {
	}

	public void windowClosing(HelpEvent event) {
	}
}
/**
This method initializes a HelpWindow and sets its help root and icon to the
ones specified.
@param helpRoot Root must have some help nodes below it.
@param icon Icon displayed in the windows title bar.
*/
public HelpWindow(DefaultMutableTreeNode helpRoot, ImageIcon icon) {
	super();
	iHelpRoot = helpRoot;
	setIconImage(icon.getImage());
	initialize();
	Instance = this;
}
/**
Listeners are notified with windowClosing when this window is closed.
@param lis Object wanting to be notified when events occur.
*/
public void addHelpListener(HelpListener lis) {
	// Listeners added here only get windowClosing; selection events go to HelpHandler.
	iLis.add(lis);
}
/**
@return boolean True if a help window is displayed.
*/
public static boolean isDisplayed() {
	if (Instance != null)
		return true;
	else
		return false;
}
/**
This method initializes HelpPanel property.

@return HelpPanel
*/
private HelpPanel getHelpPanel() {
	if (jHelpPanel == null) {
		jHelpPanel = new HelpPanel();
		// The root must be set before selectFirstTopic, which selects row 0 of this root's tree.
		jHelpPanel.putHelpRoot(iHelpRoot);
		// Added before selectFirstTopic so that the first selection also sets the title.
		jHelpPanel.addHelpListener(new HelpHandler());
		jHelpPanel.selectFirstTopic();
	}
	return jHelpPanel;
}
/**
This method initializes this
*/
private void initialize() {
	// Disposing the window on close is what makes windowClosed fire.
	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	getContentPane().setLayout(new GridLayout(1, 0));
	setContentPane(getHelpPanel());
	center(0.8, 0.8);
	addWindowListener(new WindowHandler(this));
}
}
