package caltetix;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;

import evnovia.ColorPanel;
import evnovia.EntryField;
import evnovia.PanelLabel;
import evnovia.Program;

/**
 * This panel contains a set of entry fields.  The user will use these to enter
 * their key, key is ??? - ??? - ??? - ??? - ??? - ???.  This way the user can
 * enter each three digit component separately.
 */
public class UserEntryPanel extends JPanel {

	/** The three digit entry fields.  */
	private EntryField[] jFields = new EntryField[NUMFIELDS];
	private static final int DIGITSPERBOX = 3;
	private static final int NUMFIELDS = 6;
	/**
	 * Default constructor.
	 */
	public UserEntryPanel() {
		setBackground(Program.DIALOGBACKCOLOR);
		setLayout(new BorderLayout());
		JPanel grid = new JPanel();
		grid.setBackground(Program.DIALOGBACKCOLOR);
		grid.setLayout(new GridLayout(0, NUMFIELDS));
		for (int i = 0; i < NUMFIELDS; i++) {
			jFields[i] = new EntryField();
			ColorPanel panel = new ColorPanel(true);
			panel.setLayout(new BorderLayout());
			panel.add(jFields[i], BorderLayout.CENTER);
			if (i < (NUMFIELDS - 1)) {
				PanelLabel label = new PanelLabel(" - ", true);
				panel.add(label, BorderLayout.EAST);  // Separator to the next field
			}
			else {
				PanelLabel label = new PanelLabel("   ", true);	
				panel.add(label, BorderLayout.EAST);  // Final pad to make it consistent
			}
			grid.add(panel);
		}
		PanelLabel label = new PanelLabel("   ", true);		
		this.add(label, BorderLayout.WEST);  // Initial pad to make it consistent
		this.add(grid, BorderLayout.CENTER);
	}

	/**
	 * This is called when the user accepts the entry.
	 * @return  The field texts joined by '-', each cut to DIGITSPERBOX characters.
	 */
	public String userEntry() {
		String entry = "";
		for (int i = 0; i < NUMFIELDS; i++) {
			String digits = jFields[i].getText();
			if (digits.length() > DIGITSPERBOX) {
				digits = digits.substring(0, DIGITSPERBOX);
			}
			if (i < (NUMFIELDS - 1)) {  // Not last field
				entry = new StringBuffer(entry).append(digits).append("-").toString();
			}
			else {
				entry = new StringBuffer(entry).append(digits).toString();
			}
		}
		return entry;
	}
	
}
