/*
 * Modal dialog that shows tagged text in a scrolling TextPanel, gives that panel focus on opening,
 * and closes on Accept or Cancel by disposing.
 */
package mdialog;

import javax.swing.JFrame;

import mhelp.TaggedText;
import mhelp.TextPanel;

import evnovia.StdScrollPane;

public class MsgDialog extends CenteredDialog {

    private TextPanel iText = new TextPanel();

    public MsgDialog(JFrame owner, String title, TaggedText text) {
        super(owner, title, true);
        addClientPanel(new StdScrollPane(iText));
        setRelativeSizes(0.40, 0.15);
        if (text != null) {
            iText.putText(text);
        }
        setFocusComp(iText);
    }

    public MsgDialog(JFrame owner, String title) {
        // With null text the constructor skips putText, leaving the panel for a later putText
        // call.
        this(owner, title, null);
    }

    public void putText(TaggedText text) {
        iText.putText(text);
    }
    
    public void accept(ButtonEvent e) {
        dispose();
    }
    
    public void custom(int id, ButtonEvent e) {
    }

    public void removeCancelButton() {
        obtainButtons().removeCancelButton();
    }

}
