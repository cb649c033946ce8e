/*
 * Button bar with Accept, any custom buttons and Cancel in a flow layout. One ActionHandler is
 * attached to every button; it identifies the clicked button and calls the matching fire method.
 * That method sends a fresh ButtonEvent to each registered ButtonListener in registration order.
 * Custom buttons get ids 0, 1, 2 and so on in the order they are added, and that id comes back in
 * custom callbacks.
 */
package mdialog;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import evnovia.ColorButton;
import evnovia.ControlButton;

public class DialogButtons extends JPanel {

    private ColorButton jCancelButton = null;
    private ColorButton jAcceptButton = null;
    private LinkedList iLis = new LinkedList();
    private int iNumCustomButtons = 0;
    /**
     * Room for 12 custom buttons; ids index this array directly, so only ids 0 to 11 exist.
     */
    private ColorButton[] iCustomButtons = new ColorButton[12];
    private ActionListener iHandler = null;
    

    public DialogButtons() {
        super();
        initialize(true, true);
    }

    public DialogButtons(boolean accept, boolean cancel) {
        super();
        initialize(accept, cancel);
    }

    public void addButtonListener(ButtonListener lis) {
        iLis.add(lis);
    }

    public int addCustomButton(String name, char mnemonic, ImageIcon image, String tip) {
        int id = iNumCustomButtons;
        // A named button shows text and a tooltip; with no name a ControlButton is built from the
        // tooltip, image and mnemonic.
        if (name != null) {
            iCustomButtons[id] = new ColorButton();
            iCustomButtons[id].setText(name);
            iCustomButtons[id].setMnemonic(mnemonic);
            iCustomButtons[id].setToolTipText(tip);
        }
        else {
            iCustomButtons[id] = new ControlButton(tip, image, mnemonic);
        }
        iNumCustomButtons++;
        // Rebuilding the panel keeps the order Accept, customs by id, Cancel, and adds Accept and
        // Cancel back even if the constructor left them out or they were removed.
        removeAll();
        add(getAcceptButton());
        for (int i = 0; i < iNumCustomButtons; i++) {
            add(iCustomButtons[i]);
        }
        add(getCancelButton());
        // Added after placement with the shared handler, which maps the click back to this id.
        iCustomButtons[id].addActionListener(iHandler);
        return id;
    }

    public void enableCustomButton(int id, boolean enable) {
        if (!enable) {
            // Focus moves to Accept before disabling, so it does not stay on the button being
            // disabled.
            getAcceptButton().requestFocus();
        }
        iCustomButtons[id].setEnabled(enable);
    }

    public void enableButtons(boolean enable) {
        getAcceptButton().setEnabled(enable);
        getCancelButton().setEnabled(enable);
        for (int i = 0; i < iNumCustomButtons; i++) {
            iCustomButtons[i].setEnabled(enable);
        }
    }

    public void enableAcceptButton(boolean enable) {
        getAcceptButton().setEnabled(enable);
    }

    public void enableCancelButton(boolean enable) {
        getCancelButton().setEnabled(enable);
    }

    private void fireAccept() {
        // A new event per click, with this bar as its source.
        ButtonEvent e = new ButtonEvent(this);
        Iterator iter = iLis.iterator();
        ButtonListener lis;
        while (iter.hasNext()) {
            lis = (ButtonListener)iter.next();
            lis.accept(e);
        }
    }

    private void fireCancel() {
        ButtonEvent e = new ButtonEvent(this);
        Iterator iter = iLis.iterator();
        ButtonListener lis;
        while (iter.hasNext()) {
            lis = (ButtonListener)iter.next();
            lis.cancel(e);
        }
    }

    private void fireCustom(int id) {
        ButtonEvent e = new ButtonEvent(this);
        Iterator iter = iLis.iterator();
        ButtonListener lis;
        while (iter.hasNext()) {
            lis = (ButtonListener)iter.next();
            lis.custom(id, e);
        }
    }

    private ColorButton getAcceptButton() {
        if (jAcceptButton == null) {
            jAcceptButton = new ColorButton();
            jAcceptButton.setMnemonic('A');
            jAcceptButton.setText(" Accept ");
        }
        return jAcceptButton;
    }

    private ColorButton getCancelButton() {
        if (jCancelButton == null) {
            jCancelButton = new ColorButton();
            jCancelButton.setMnemonic('C');
            jCancelButton.setText(" Cancel ");
        }
        return jCancelButton;
    }

    private void initialize(boolean accept, boolean cancel) {
        this.setLayout(new FlowLayout());
        this.setBackground(SystemColor.control);
        
        if (accept) {
            add(getAcceptButton());
        }
        if (cancel) {
            add(getCancelButton());
        }

        // Accept and Cancel get the handler even when not shown, so they work if a later
        // addCustomButton adds them.
        iHandler = new ActionHandler();
        getAcceptButton().addActionListener(iHandler);
        getCancelButton().addActionListener(iHandler);
    }

    public void putAcceptLabel(String name, char mnemonic) {
        getAcceptButton().setText(name);
        getAcceptButton().setMnemonic(mnemonic);
    }

    public void putCancelLabel(String name, char mnemonic) {
        getCancelButton().setText(name);
        getCancelButton().setMnemonic(mnemonic);
    }

    public void removeButtonListener(ButtonListener lis) {
        iLis.remove(lis);
    }

    /**
     * Only removes the button from the panel; it keeps its handler and is added back by
     * addCustomButton.
     */
    public void removeCancelButton() {
        remove(getCancelButton());
    }

    public void removeAcceptButton() {
        remove(getAcceptButton());
    }

    /**
     * Sets only the buttons' fonts, not the panel's own, and includes the custom buttons added so
     * far.
     */
    public void setFont(Font newFont) {
        getAcceptButton().setFont(newFont);
        getCancelButton().setFont(newFont);
        for (int i = 0; i < iNumCustomButtons; i++) {
            iCustomButtons[i].setFont(newFont);
        }
    }

    private class ActionHandler implements ActionListener {

        ActionHandler() {
        }

        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == getAcceptButton()) {
                fireAccept();
            }
            else if (e.getSource() == getCancelButton()) {
                fireCancel();
            }
            else {
                // Scans the whole array; empty slots are null and never equal the source, and the
                // index found is the id from addCustomButton.
                for (int i = 0; i < iCustomButtons.length; i++) {
                    if (e.getSource() == iCustomButtons[i]) {
                        fireCustom(i);
                        break;
                    }
                }
            }
        }
    }
}
