/*
 * A one-row panel for naming a new folder and asking the owning chooser to create it. Ok, or Enter
 * in the name field, passes the typed text to the chooser. On success the panel disables itself,
 * asks the chooser to remove it and turns the chooser's folder button back on. On failure the
 * field shows an error text and takes the focus. Cancel takes the same closing path without
 * creating anything.
 */
package mfilechooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import evnovia.ColorButton;
import evnovia.EntryField;
import evnovia.PanelLabel;

public class NewFolderPanel extends JPanel {
    private FileChooser iChooser = null;
    private ColorButton jOkButton = new ColorButton("Ok");
    private ColorButton jCancelButton = new ColorButton("Cancel");
    private EntryField jFolderName = new EntryField();
    private PanelLabel jLabel = new PanelLabel(" New folder name: ");

    private class OkHandler implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            // The chooser reports whether the folder was made; on failure the typed name is
            // replaced by the message rather than kept.
            boolean result = iChooser.createFolder(jFolderName.getText());
            if (result) {
                setEnabled(false);
                iChooser.removeNewFolder();
                iChooser.enableFolderButton(true);
            } else {
                jFolderName.setText("Unable to create folder");
                jFolderName.requestFocus();
            }
        }
    }

    private class CancelHandler implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            setEnabled(false);
            iChooser.removeNewFolder();
            iChooser.enableFolderButton(true);
        }
    }

    public NewFolderPanel(FileChooser chooser) {
        iChooser = chooser;
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setBackground(PanelLabel.obtainBackColorForAll());
        add(jLabel);
        add(jFolderName);
        add(jOkButton);
        add(jCancelButton);

        OkHandler handler = new OkHandler();
        jOkButton.addActionListener(handler);
        // Sharing the Ok handler with the field makes Enter in the field act like the Ok button.
        jFolderName.addActionListener(handler);
        jCancelButton.addActionListener(new CancelHandler());

        // Starts with every control enabled and an empty name field.
        setEnabled(true);
    }

    /**
     * Clears the name on every call, on closing as well as opening, so a reused panel starts
     * blank; only the child controls change, not this panel's own enabled flag.
     */
    public void setEnabled(boolean enable) {
        jFolderName.setText("");
        jLabel.setEnabled(enable);
        jFolderName.setEnabled(enable);
        jOkButton.setEnabled(enable);
        jCancelButton.setEnabled(enable);
    }

    public void putFocus()
    // Put focus in field.
    {
        jFolderName.requestFocus();
    }

}
