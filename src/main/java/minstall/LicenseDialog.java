package minstall;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

import mdialog.ButtonEvent;
import mdialog.CenteredDialog;

import mhelp.HelpNode;
import mhelp.TextPanel;

import evnovia.StdScrollPane;

/** Dialog for license agreement */
public class LicenseDialog extends CenteredDialog {
    /** Text panel displays license */
    private TextPanel iTextPanel = new TextPanel();

    /** Have we accepted the license? */
    private boolean iAccept = false;

    /** Scroller allowing viewing of license agreement */
    private JScrollPane iScroller = null;

    /** Handles window events */
    private static class WindowHandler extends WindowAdapter {
        /** Containing dialog */
        private final LicenseDialog dialog;
        
        /** Handler
            @param dialog owner of this class
         */
        WindowHandler(LicenseDialog dialog) {
            this.dialog = dialog;
        }
        
        /** Add the viewport to the scroller */
        public void windowOpened(WindowEvent event) {
            // TextPanel wraps and centers against its parent's width, so it goes into the viewport
            // only once the dialog is open and sized.
            dialog.iScroller.setViewportView(dialog.iTextPanel);
        }
    }
    
    /** Constructor
     *  @param owner parent for this dialog
     *  @param helpNodeName logical name of help node
     *  @param helpTree help tree
     */
    public LicenseDialog(Frame owner, String helpNodeName,
            DefaultMutableTreeNode helpTree) {
        super(owner);
        
        // Make modal dialog
        setModal(true);
        setTitle("License Agreement");

        // Setup the text panel to display the help text
        HelpNode license = HelpNode.find(helpTree, helpNodeName);
        // The help tree must contain a node of this name; its text is used directly.
        iTextPanel.putText(license.getText());

        // Scroller is added to dialog; text panel goes in once window opens
        iScroller = new StdScrollPane();
        // An always-shown vertical bar keeps the viewport width fixed as the text grows, so
        // wrapping does not shift when a bar would otherwise appear.
        iScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        addClientPanel(iScroller);

        // Add window listener to setup scroller
        addWindowListener(new WindowHandler(this));
    }

    /** User accepted license agreement */
    public void accept(ButtonEvent event) {
        // The flag is set before dispose so that isAccept reads true once the modal show returns.
        iAccept = true;
        dispose();
    }

    /** User canceled license agreement */
    public void cancel(ButtonEvent event) {
        dispose();
    }

    /** Have we accepted the license? */
    public boolean isAccept() {
        return iAccept;
    }

    /** User custom button (should not be called) */
    public void custom(int index, ButtonEvent event) {
    }
}
