package caltetix;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import evnovia.PanelLabel;
import evnovia.Program;

/**
 * This panel embodies the key entry fields and a message line below them.
 */
public class KeyPanel extends JPanel {

	private PanelLabel jMsg = null;
	private UserEntryPanel jUserEntryPanel = null;
	/**
	 * Default constructor.
	 */
	public KeyPanel() {
		initialize();
	}
	
	private PanelLabel getMsgLabel() {
		if (this.jMsg == null) {
			this.jMsg = new PanelLabel(" ", true);
		}
		return this.jMsg;
	}
	/**
	 * This lazily creates the panel for user entry of the key.
	 * @return  The entry panel for user entry of the key.
	 */
	private UserEntryPanel getUserEntryPanel() {
		if (this.jUserEntryPanel == null) {
			this.jUserEntryPanel = new UserEntryPanel();
		}
		return this.jUserEntryPanel;
	}

	/**
	 * Lays out the entry fields and the message line.
	 */
	private void initialize() {

		setBackground(Program.DIALOGBACKCOLOR);
		
		setBorder(new EtchedBorder());

		this.setLayout(new BorderLayout());
		
		this.add(Box.createVerticalStrut(5), BorderLayout.NORTH);
		this.add(getUserEntryPanel(), BorderLayout.CENTER);
		this.add(getMsgLabel(), BorderLayout.SOUTH);		
		showMsg("Enter your key, 3 digits per box, left to right");
	}

	/**
	 * This is called when the user accepts the dialog which has
	 * this key panel.
	 * @return  The entered key, the field texts joined by '-'.
	 */
	public String userEntry() {
		return getUserEntryPanel().userEntry();
	}
	
	/**
	 * Show a message
	 * @param msg  The message to show.
	 */
	public void showMsg(String msg) {
		this.getMsgLabel().setText(new StringBuffer(" ").append(msg).toString());
	}
	
}
