package caltetix;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.LinkedList;

import mdialog.ButtonEvent;
import mdialog.CenteredDialog;

import evnovia.PanelLabel;
import evnovia.StdScrollPane;

/**
 * This is a dialog used to enter the user key.
 */
public class UserKeyDialog extends CenteredDialog {

	private KeyPanel iKeyPanel = new KeyPanel();
	/** List of listeners 'bout exit of the key combination. */
	private LinkedList iLis = new LinkedList();  // UserKeyListener
	private int[] iNumPos = null;
	private int[] iSqrtPos = null;
	/**
	 * WindowListener which simply fires an event that the dialog has closed.
	 * It notifies listeners whenever the dialog is disposed.
	 */
	private static class WindowHandler extends WindowAdapter {
		final UserKeyDialog dialog;
		WindowHandler(UserKeyDialog dialog) {
			this.dialog = dialog;
		}
		@Override
		public void windowClosed(WindowEvent event) {
			dialog.fireUserKeyEvent(dialog, false);   // Closed but not valid key
		}
	}

	/**
	 * Constructor.
	 * @param  owner  The owning Frame.
	 * @param numPos  The key number digit positions.
	 * @param sqrtPos  The square root digit positions.
	 */
	public UserKeyDialog(Frame owner, int[] numPos, int[] sqrtPos) {
		super(owner);
		iNumPos = numPos;
		iSqrtPos = sqrtPos;
		setModal(false);
		getContentPane().add(new StdScrollPane(iKeyPanel), BorderLayout.CENTER);
		addWindowListener(new WindowHandler(this));
		setTitle("Enter registration key");
	}

	public void cancel(ButtonEvent event) {
		dispose();
		fireUserKeyEvent(this, false);
	}

	/**
	 * Notify any listeners this is closing.
	 * @param source  The source of the event.
	 * @param validKey  true if a valid key was entered.
	 */
	private void fireUserKeyEvent(Object source, boolean validKey) {
		UserKeyEvent evnt = new UserKeyEvent(source, validKey);
		Iterator iter = iLis.iterator();
		while (iter.hasNext()) {
			UserKeyListener lis = (UserKeyListener)iter.next();
			lis.keyEntered(evnt);
		}
	}

	public synchronized void addUserKeyListener(UserKeyListener lis) {
		iLis.add(lis);
	}
	
	public synchronized void removeUserKeyListener(UserKeyListener lis) {
		iLis.remove(lis);
	}
	
	public void custom(int index, ButtonEvent event) {}
	
	/**
	 * This checks if valid key before closing.
	 */
	public void accept(ButtonEvent event) {
		String entry = iKeyPanel.userEntry();
		if (UserKey.isKey(entry, iNumPos, iSqrtPos)) {
			dispose();
			fireUserKeyEvent(this, true);   // Closing, with valid key
		}
		else {  // Invalid key entered
			iKeyPanel.showMsg("Invalid key");
			iKeyPanel.requestFocus();
		}
	}

	public static float calcHorzFrac() {
		return 0.5F;
	}
	
	public static float calcVertFrac() {
		Toolkit tKit = Toolkit.getDefaultToolkit();
		Dimension screen = tKit.getScreenSize();
		int height = 6 * PanelLabel.obtainFontForAll().getSize() + 50;  // Figure on 6 lines for height
		float vertFrac = (float)height / (float)screen.height;
		return vertFrac;
	}

	
}
