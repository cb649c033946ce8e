/*
 * Modal yes/no dialog showing an icon and a question. display blocks until the dialog is disposed
 * and returns true only if Accept was pressed, because accept sets the flag before disposing while
 * the inherited cancel just disposes.
 */
package mdialog;

import java.awt.Font;
import java.awt.Frame;
import java.awt.SystemColor;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import evnovia.PanelLabel;
import evnovia.Program;

public class ConfirmDialog extends CenteredDialog {

    private JLabel iMsg = new JLabel();
    private JPanel iMsgPanel = new JPanel();
    private boolean iAccepted = false;

    private static class MsgPanel extends JPanel {

        final ConfirmDialog dialog;

        /**
         * Builds a horizontal row of spacer, icon, spacer and the dialog's message label; iMsg is
         * already set here because field initializers run before the ConfirmDialog constructor
         * body.
         */
        MsgPanel(ConfirmDialog dialog, Icon ico, String msg) {
            super();
            this.dialog = dialog;
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
            add(Box.createHorizontalStrut(10));
            add(new JLabel(ico));
            add(Box.createHorizontalStrut(10));
            setBackground(obtainBackColorForAll());
            dialog.iMsg.setForeground(SystemColor.windowText);
            dialog.iMsg.setBackground(obtainBackColorForAll());
            dialog.iMsg.setForeground(SystemColor.windowText);
            dialog.iMsg.setHorizontalAlignment(JLabel.CENTER);
            dialog.iMsg.setText(msg);
            dialog.iMsg.setOpaque(true);
            add(dialog.iMsg);
        }
    }

    public ConfirmDialog(Frame owner, String title, String question, Icon ico) {
        super(owner, title, true);
        iMsgPanel = new MsgPanel(this, ico, question);
        addClientPanel(iMsgPanel);
        iMsgPanel.setBorder(Program.AllBorder);
        setRelativeSizes(0.40, 0.15);
        setFont(PanelLabel.obtainFontForAll());
        setFocusComp(iMsgPanel);
    }

    public void setFont(Font font) {
        super.setFont(font);
        iMsg.setFont(font);
    }

    public void accept(ButtonEvent e) {
        iAccepted = true;
        dispose();
    }

    public boolean display() {
        iMsg.setFont(getFont());
        // Reset before each showing so a reused dialog does not report an earlier acceptance;
        // setVisible blocks on this modal dialog until accept or cancel disposes it.
        iAccepted = false;
        super.setVisible(true);
        return iAccepted;
    }

    public void putAcceptLabel(String name, char mnemonic) {
        obtainButtons().putAcceptLabel(name, mnemonic);
    }
    
    public void custom(int id, ButtonEvent e) {
    }

}
