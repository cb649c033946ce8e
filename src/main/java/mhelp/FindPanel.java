/*
 * A row with a status indicator, a search field and Search and Clear buttons that hands searches
 * to a SelectionPanel. Each component is built lazily by its getter on first call. initialize adds
 * them in that order and attaches one shared handler to both buttons and the field, so Enter in
 * the field searches too. setSelPanel must have been called before the first action, since the
 * handler calls the selection panel directly.
 */
package mhelp;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import evnovia.ColorButton;
import evnovia.EntryField;
import evnovia.Indicator;

public class FindPanel extends JPanel {
    private ColorButton jFindButton = null;
    private EntryField jFindField = null;
    private SelectionPanel iSelPanel = null;
    private ColorButton jClearButton = null;
    private Indicator jFindIndicator = null;

    private class FindHandler implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            // Any source other than Clear, meaning Search or Enter in the field, runs a find; the
            // text is trimmed, so "  index " searches for "index".
            if (event.getSource() != getClearButton()) {
                String toFind = getFindField().getText();
                // A null text clears any earlier find instead of searching.
                if (toFind == null)
                    iSelPanel.clearFind();
                else
                    iSelPanel.doFind(toFind.trim());
            } else {
                // Clear removes the find results and empties the field.
                iSelPanel.clearFind();
                getFindField().setText("");
            }
            // Focus goes back to the field after either action so the user can type the next
            // search.
            getFindField().requestFocus();
        }
    }

public FindPanel() {
	super();
	initialize();
}

private ColorButton getClearButton() {
	if (jClearButton == null) {
		jClearButton = new ColorButton();
		jClearButton.setToolTipText("Clear found");
		jClearButton.setMnemonic('C');
		jClearButton.setText("Clear");

	}
	return jClearButton;
}

private ColorButton getFindButton() {
	if (jFindButton == null) {
		jFindButton = new ColorButton();
		jFindButton.setToolTipText("Find text");
		jFindButton.setMnemonic('F');
		jFindButton.setText("Search");
	}
	return jFindButton;
}

private EntryField getFindField() {
	if (jFindField == null) {
		jFindField = new EntryField();
		jFindField.setName("FindField");
		jFindField.setColumns(10);
	}
	return jFindField;
}

private Indicator getFindIndicator() {
	if (jFindIndicator == null) {
		jFindIndicator = new Indicator();
		jFindIndicator.setName("FindIndicator");
		jFindIndicator.setAlignmentX(0.5F);
	}
	return jFindIndicator;
}

private void initialize() {
	this.setName("FindPanel");
	this.setLayout(new BoxLayout(this, javax.swing.BoxLayout.X_AXIS));
	this.setSize(193, 44);

	add(getFindIndicator());
	add(getFindField());
	add(getFindButton());
	add(getClearButton());

        FindHandler handler = new FindHandler();
        getFindButton().addActionListener(handler);
        getClearButton().addActionListener(handler);
        getFindField().addActionListener(handler);
}

/**
 * Sets both the indicator's color and its text, then repaints so the change shows at once.
 */
public void putIndicator(Color color, String text) {
	getFindIndicator().setBackground(color);
        getFindIndicator().setText(text);
        repaint();
}

public void putTextFont(Font font)
// Update text fonts.
{
    getFindField().setFont(font);
    getFindButton().setFont(font);
    getClearButton().setFont(font);
    getFindIndicator().setFont(font);
}

public void setSelPanel(SelectionPanel newSelPanel) {
	iSelPanel = newSelPanel;
}

}
