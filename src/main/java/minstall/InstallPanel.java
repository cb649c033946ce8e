package minstall;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

import mdialog.ConfirmDialog;
import mdialog.MsgDialog;

import mhelp.HelpPanel;
import mhelp.TaggedText;

import evnovia.ColorButton;
import evnovia.ColorPanel;

/** Panel for installation */
public class InstallPanel extends ColorPanel {
    /** Frame parent */
    private JFrame iFrame = null;

    /** Text font */
    private Font iTextFont = null;

    /** Confirm button icon */
    private Icon iConfirmIcon = null;

    /** The installation object in use */
    private Installation iInstall = null;

    /** Help tree for documentation */
    private DefaultMutableTreeNode iHelpRoot = null;

    /** Panel holding buttons */
    private JPanel jButtonPanel = null;

    /** Help panel */
    private HelpPanel jHelpPanel = null;

    /** Install button */
    private ColorButton jInstallButton = null;

    /** Listeners for installation */
    private LinkedList iLis = new LinkedList();

    /** Title of status dialogs */
    private static final String STATUS = "Install Status";

    /** Home directory */
    private static final String HOMEDIR
            = System.getProperty("user.home");

    /** Handles user button clicks */
    private class ActionHandler implements ActionListener {
        /** User clicked the install button */
        public void actionPerformed(ActionEvent event) {
            // The license dialog is modal, so setVisible blocks until the user accepts or cancels,
            // and isAccept can be read right after.
            LicenseDialog dialog = new LicenseDialog(iFrame,
                " License Agreement ", iHelpRoot);
            dialog.setRelativeSizes(0.75, 0.75);
            dialog.setVisible(true);
            if (dialog.isAccept()) {
                doInstall();
            }
        }

        /** Do installation */
        private void doInstall() {
            // Confirm installation
            String curDir = System.getProperty("user.dir");
            // Installs into the process's working directory.
            String msg = "Install " + iInstall.getProgName() 
                + " in folder " + curDir + "?";
            ConfirmDialog dialog = new ConfirmDialog(iFrame,
                "Install Confirmation", msg, iConfirmIcon);
            dialog.setFont(iTextFont);
            dialog.setRelativeSizes(0.6, 0.2);
            dialog.setResizable(true);
            if (dialog.display()) {
                // Disabled before any work and never enabled again in this class, even after a
                // failure, so a panel installs at most once.
                getInstallButton().setEnabled(false);
                try {
                    // Remove any previous installation files
                    iInstall.initInstallDir(curDir);

                    // Write out installation information
                    iInstall.write(HOMEDIR, curDir, true);
                    
                    // Listeners run only after the link file is written, in the order they were
                    // added. An exception from one skips the rest and the success message, and is
                    // shown as a failure.
                    Iterator iter = iLis.iterator();
                    while (iter.hasNext()) {
                        InstallListener lis = (InstallListener) (iter.next());
                        lis.installed();
                    }
                    
                    showSuccess();
                }
                catch (Exception xcp) {
                    showFailure(xcp);
                }
            }
        }

        /** Show successful installation and have user restart app  */
        private void showSuccess() {
            double vertSize = 0.15;
            // The leading ".p " tag makes the message one paragraph when rendered.
            String msg = ".p Installation was successful. ";
            msg += "Restart the program to begin use. ";
            TaggedText ttext = TaggedText.parseStr(msg);
            MsgDialog dialog = new MsgDialog(iFrame, STATUS, ttext);
            dialog.setRelativeSizes(0.5, vertSize);
            dialog.setResizable(true);
            dialog.removeCancelButton();
            dialog.setVisible(true);
        }

        /** Show failure */
        private void showFailure(Exception xcp) {
            // Make the confirm dialog do the heavy lifting except
            // we have no icon
            String msg = "Unable to install: " + xcp;
            ConfirmDialog dialog = new ConfirmDialog(iFrame,
                STATUS, msg, null);
            dialog.setFont(iTextFont);
            dialog.setRelativeSizes(0.6, 0.15);
            dialog.setResizable(true);
            dialog.removeCancelButton();
            dialog.putAcceptLabel("Ok", 'O');
            dialog.display();
        }
    }

    /** Constructor */
    public InstallPanel(JFrame window, Font textFont, Icon confirm,
            Installation install, DefaultMutableTreeNode helpRoot) {
        iFrame = window;
        iInstall = install;
        iTextFont = textFont;
        iHelpRoot = helpRoot;
        iConfirmIcon = confirm;
        // Fields are assigned before initialize because getHelpPanel reads iHelpRoot while
        // building the panel.
        initialize();
    }

    /** Add install listener */
    public void addInstallListener(InstallListener lis) {
        // Listeners are kept in order; adding one twice calls it twice.
        iLis.add(lis);
    }
    
    /** Return (creating if necessary) help panel */
    private HelpPanel getHelpPanel() {
        if (jHelpPanel == null) {
            jHelpPanel = new HelpPanel();
            jHelpPanel.putHelpRoot(iHelpRoot);
        }
        return jHelpPanel;
    }

    /** Return (and create if necessary) the install button */
    private ColorButton getInstallButton() {
        if (jInstallButton == null) {
            jInstallButton = new ColorButton();
            jInstallButton.setToolTipText("Click to install");
            jInstallButton.setText("Install");
        }
        return jInstallButton;
    }

    /** Get (and create if necessary) the button panel */
    private JPanel getButtonPanel() {
        if (jButtonPanel == null) {
            jButtonPanel = new JPanel();
            jButtonPanel.setBackground(new Color(255,255,170));
            jButtonPanel.add(getInstallButton());
        }
        return jButtonPanel;
    }

    /** Initialize the panel */
    private void initialize() {
        setLayout(new BorderLayout());
        add(getButtonPanel(), BorderLayout.NORTH);
        add(getHelpPanel(), BorderLayout.CENTER);
        getInstallButton().addActionListener(new ActionHandler());
    }

    /** Put input focus on the panel */
    public void putFocus() {
        getHelpPanel().selectFirstTopic();
    }
}
