package garlelia.albumsgui;

import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import mhelp.HelpEvent;
import mhelp.HelpListener;
import mhelp.HelpWindow;
import mhelp.TaggedText;

import minstall.Installation;

import evnovia.ControlButton;
import evnovia.PanelLabel;
import evnovia.StatusBox;

import caltetix.UserKeyDialog;
import caltetix.UserKeyEvent;
import caltetix.UserKeyListener;

import garlelia.albumgui.PicturePanel;
import garlelia.db.Database;
import garlelia.db.PicInfo;
import garlelia.db.ProgInstallation;
import garlelia.db.ProgPreferences;
import garlelia.db.Query;
import garlelia.db.Website;
import garlelia.db.WebsiteDef;
import garlelia.feedback.FeedbackConfirmDialog;
import garlelia.gui.Main;
import garlelia.gui.MainPanel;
import garlelia.website.WebDefDialog;

import briretec.Utility;

/**
 * Albums controls.
 */
public class AlbumsControls extends JPanel {

    /** The help button. */
    private JButton jHelpButton = null;
    
    /** The preferences button. */
    private JButton jPreferencesButton = null;

    /** The listener list. */
    private LinkedList            iLis = new LinkedList();

    /** The j add album button. */
    private JButton jAddAlbumButton = null;

    /** The j user key button. */
    private JButton jUserKeyButton = null;

    /** The j category button. */
    private JButton jCategoryButton = null;

    /** The j db website button. */
    private JButton jDbWebsiteButton = null;
    
    /** The j analyze button. */
    private JButton jAnalyzeButton = null;
    
    /** The i status box. */
    private StatusBox             iStatusBox = null;
    
    /** The j db size. */
    private PanelLabel jDbSize = null;
    
    /** The j viewer button. */
    private JButton jViewerButton = null;

    /** The j XML button. */
    private JButton jXMLButton = null;

    /** The j feedback button. */
    private JButton jFeedbackButton = null;
    
    /** The j restore button. */
    private JButton jRestoreButton = null;

    /** The Instance. */
    private static AlbumsControls Instance = null;

    /** The j category box. */
    private CategorySelectionBox jCategoryBox  = null;

    /** The i next button pos. */
    private int                   iNextButtonPos = 0;

    /** The Constant ZERO. */
    private static final String   ZERO       = "0";

    /** The Constant HOMEDIR. */
    private static final String   HOMEDIR    = 
        System.getProperty("user.home");

    /**
     * Instance.
     *
     * @return the albums controls
     */
    public static AlbumsControls instance() {
        // Returns the most recently constructed controls panel, or null before any exists.
        return Instance;
    }


    /**
     * Help dialog handler.
     * 
     */
    private class HelpDialogHandler implements HelpListener {

        /**
         * Error opening help file.
         *
         * @param event the event
         */
        public void ioError(HelpEvent event) {
            // A help file that cannot be read is reported on the status line, not thrown.
            Main.showStatus("Unable to display help", true);
        }


        /**
         * Handle HelpEvent from HelpWindow.
         *
         * @param event the event
         */
        public void selected(HelpEvent event) {

        }


        /**
         * Dialog window is being closed.
         *
         * @param event the event
         */
        public void windowClosing(HelpEvent event) {
            // Closing the help window hands help control back to MainPanel.
            MainPanel.enableHelp();

        }

    } // end private class HelpDialogHandler


    /**
     * Help button handler.
     * 
     */
    private class HelpHandler implements ActionListener {

        /**
         * Handles a action performed event.
         *
         * @param event the event
         */
        public void actionPerformed(ActionEvent event) {
            // A fresh help window is built from the help tree on every click.
            HelpWindow dialog = new HelpWindow(Main.helpTree(), Main
                    .windowIcon());

            // The listener is attached before setVisible so that a close or an I/O error is
            // reported.
            dialog.addHelpListener(new HelpDialogHandler());
            MainPanel.enableHelp();

            dialog.setVisible(true); // show the Help Window
        }

    } // end private class HelpHandler


    /**
     * Add album handler.
     * 
     */
    private class AddAlbumHandler implements ActionListener {

        /**
         * Handles a action performed event.
         *
         * @param evnt the evnt
         */
        public void actionPerformed(ActionEvent evnt) {

            AlbumDialog dialog = new AlbumDialog(Main.instance());

            dialog.setTitle("Add Album"); // create dialog title
            dialog.setRelativeSizes(AlbumDialog.calcHorzFrac(), AlbumDialog
                    .calcVertFrac());

            Query        query = new Query();
            // The query starts in whichever category the selection box currently shows.
            query.setCategory((String) CategorySelectionBox.instance().getSelectedItem());
            dialog.setQuery(query, false);
            dialog.setVisible(true); // show AlbumDialog
            // The button stays disabled until enableAddAlbum(true) is called.
            enableAddAlbum(false); // disable button until dialog closes
        }

    } // end private class AddAlbumHandler

    /**
     * Viewer handler.
     */
    private class ViewerHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent evnt)
        {
            // Only one viewer build may run at a time; a second click reports it and leaves the
            // button as it is.
            if (ViewerDialog.isBuilding())
            {
                Main.showStatus("Viewer make is already running", true);
                return;
            }
                
            // Disabled before the dialog is built, so further clicks cannot open a second one.
            enableViewer(false);  // disable Viewer button
           
            ViewerDialog dialog = new ViewerDialog(Main.instance());
            dialog.setTitle("Make Viewer CD or DVD");
            dialog.setRelativeSizes(ViewerDialog.calcHorzFrac(),
                    ViewerDialog.calcVertFrac());
            dialog.setVisible(true);     // show viewer dialog
        }
    };  // end private class ViewerHandler implements ActionListener

    
    /**
     * Restore handler.
     */
    private class RestoreHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent evnt)
        {
            // Only one restore may run at a time; a second click reports it and changes no button
            // state.
            if (RestoreDialog.isRestoring())
            {
                Main.showStatus("Restore is already running", true);
                return;
            }
            
            // The viewer database is expected in a "viewer" folder under the restore point; a
            // restore point of "D:" gives "D:/viewer".
            String  point = ProgPreferences.instance().getRestorePoint();
            Database viewerDb = new Database();
            try
            {
                ProgInstallation install = 
                    (ProgInstallation) Installation.instance();
                viewerDb.open(point + '/' + Database.VIEWERDIR,
                        true, install);
            }
            catch(Exception xcp)
            {
                viewerDb = null;
            }
            
            // On failure the Restore button is left enabled and focus goes back to the picture
            // panel.
            if (viewerDb == null)
            {
                Main.showStatus("Unable to open viewer CD or DVD", true);
                PicturePanel.instance().requestFocus();
                return;
            }
            
            // The button is disabled only once the viewer database has opened, and the opened
            // database is handed to the dialog.
            enableRestore(false);  // disable Restore button

            Main.showStatus("Opened viewer CD or DVD",false);   
            
            RestoreDialog dialog = new RestoreDialog(Main.instance(),
                    viewerDb);
            dialog.setTitle("Restore from CD or DVD");
            dialog.setRelativeSizes(RestoreDialog.calcHorzFrac(),
                    RestoreDialog.calcVertFrac());
            dialog.setVisible(true);     
        }      
        
    };  // end private class RestoreHandler implements ActionListener

    
    /**
     * Feedback handler.
     * 
     */
    private class FeedbackHandler implements ActionListener {

        /**
         * Handles a action performed event.
         *
         * @param evnt the evnt
         */
        public void actionPerformed(ActionEvent evnt) {

            // Words starting with '.', such as .p, .b and .e, are markup read by
            // TaggedText.parseStr, not text to display. Each piece ends in a space so the joined
            // words stay separated.
            String msg = ".p Example Vendor would appreciate your " +
            "feedback on jPixDb. ";
            msg += ".b If you proceed, a dialog will be displayed " +
            "with some questions for you to answer. ";
            msg += "These questions pertain only to jPixDb; ";
            msg += "they do not involve any personal information. ";
            msg += "If you accept the dialog, your answers will be " +
            "sent to www.vendor.example using FTP, not email. ";
            msg += ".e Sending feedback does not reveal your email address. .e ";
            
            msg += "Example Vendor will not reveal the information " +
            "you send to anyone else or use it for any purpose ";
            msg += " other than jPixDb development. ";
            msg += ".b To proceed, you need to be connected to the Internet. ";
            msg += "If you are using a firewall for your Internet " +
            "connection, port 21, the FTP port, must be enabled. ";
             
            TaggedText ttext = TaggedText.parseStr(msg);
                    
            FeedbackConfirmDialog dialog =
                new FeedbackConfirmDialog(Main.instance(),
                        "Send jPixDb Feedback", ttext);
            // Relative sizes are fractions of the screen: 60% of its width and 40% of its height.
            dialog.setRelativeSizes(0.6, 0.4);
            dialog.setResizable(true);

            enableFeedback(false);
            dialog.setVisible(true);
        } // end method actionPerformed

    } // end private class FeedbackHandler


    /**
     * Preferences handler.
     * 
     */
    private class PrefHandler implements ActionListener {

        /**
         * Handles a action performed event.
         *
         * @param evnt the evnt
         */
        public void actionPerformed(ActionEvent evnt) {

            enablePreferences(false); // disable Preferences button

            PrefDialog dialog = new PrefDialog(Main.instance());
            dialog.setTitle("Set Preferences");
            dialog.setRelativeSizes(PrefDialog.calcHorzFrac(), PrefDialog
                    .calcVertFrac());
            dialog.setVisible(true); // show PrefDialog
        }

    } // end private class PrefHandler


    /**
     * User key dialog handler.
     * 
     */
    private class UserKeyDialogHandler implements UserKeyListener {

        /**
         * Receiving UserKeyEvent from UserKeyDialog.
         *
         * @param event the event
         */
        public void keyEntered(UserKeyEvent event) {

            // An invalid key only re-enables the button so the user can try again; nothing is
            // written.
            if (!event.isValid()) {
                enableUserKey(true); // reenable user key button
                            
            }
            else {
                // key was valid
                try {
                    // The installation is written to the user's home directory before anything
                    // else. If the write throws, the status, title, counts, PicInfo save and
                    // button changes are all skipped, and the key button stays disabled from the
                    // click.
                    ProgInstallation install = (ProgInstallation)Installation.instance();
                    boolean         force = false;
                    install.write(HOMEDIR, install.installDir(), force);
                    
                    Main.showStatus("Registration successful", false);
                    
                    // not a demo anymore so reset panel title
                    Main.instance().removeDemoTitle();
                    
                    Main.showDbCounts();
                    
                    // now we can save the Statics
                    PicInfo.save(Database.installed());
                    
                    // remove the Registration button
                    // and enable Orphans, Viewer and DbWebsite buttons
                    removeUserKeyButton(); 
                    // These three are enabled without the picture and album count checks that
                    // AlbumsPanel.setupDbButtons applies.
                    enableOrphans(true);
                    enableViewer(true);
                    enableDbWebsite(true);
                }
                catch(Exception xcp) {
                    Main.showStatus("Unable to update file", true);
                }
            }
        }
    } // end private class UserKeyDialogHandler

    /**
     * Analysis handler.
     * 
     */
    private class AnalyzeHandler implements ActionListener 
    {
        public void actionPerformed(ActionEvent evnt)
        {
            // The analysis runs on its own named thread, off the event thread. The button is not
            // disabled, so each click starts another analyzer.
            OrphanAnalyzer analyzer = new OrphanAnalyzer();
            analyzer.setName("Analyzer");
            analyzer.start();
            
            // return focus to PicturePanel
            PicturePanel.instance().requestFocus();
        }
    };  // end private class AnalyzeHandler implements ActionListener

    
    /**
     * User key handler.
     * 
     */
    private class UserKeyHandler implements ActionListener {

        /**
         * Handles a action performed event.
         *
         * @param evnt the evnt
         */
        public void actionPerformed(ActionEvent evnt) {

            // The button comes back only through the dialog handler after an invalid key; a valid
            // key removes it instead.
            enableUserKey(false); // disable User key button

            // this group identifies positions for user to enter between
            // different entry fields.
            int[] numPos = { 1, 2, 5, 8, 10, 12, 13, 17, 20 };

            // this group identifies positions of sqrt symbols
            int[] sqrtPos = { 0, 4, 6, 9, 14, 16, 18, 21, 22 };

            // The two position tables are passed to UserKeyDialog as they stand. Each holds nine
            // ascending positions from 0 to 22, and no position appears in both.
            UserKeyDialog dialog = new UserKeyDialog(Main.instance(), numPos,
                    sqrtPos);
            dialog.setRelativeSizes(UserKeyDialog.calcHorzFrac(),
                    UserKeyDialog.calcVertFrac());
            // The listener is attached before setVisible so the key result is always received.
            dialog.addUserKeyListener(new UserKeyDialogHandler());
            dialog.setVisible(true); // show User key dialog
        }

    } // end private class UserKeyHandler


    /**
     * Category handler.
     * 
     */
    private class AddCategoryHandler implements ActionListener {

        /**
         * Handles a action performed event.
         *
         * @param evnt the evnt
         */
        public void actionPerformed(ActionEvent evnt) {

            // CategoryDialog is modeless, so setVisible returns at once and the button is disabled
            // right after. Its window handler re-enables it when the dialog closes.
            CategoryDialog dialog = new CategoryDialog(Main.instance());
            dialog.setTitle("Add Album Category"); // create dialog title
            dialog.setRelativeSizes(CategoryDialog.calcHorzFrac(), CategoryDialog.calcVertFrac());
            dialog.setVisible(true); // show CategoryDialog
            enableAddCat(false); // disable button until dialog closes
        }

    } // end private class AddCategoryHandler


    /**
     * Simple handle for showing XML.
     */
    private class XMLHandler implements ActionListener 
    {
        public void actionPerformed(ActionEvent evnt)
        {
            XMLWriter writer = new XMLWriter();
            writer.start();
        }
    }; // end private class XMLHandler implements ActionListener 
    
    /**
     * database website handler.
     * 
     */
    private class DbWebsiteHandler implements ActionListener 
    {
        public void actionPerformed(ActionEvent evnt)
        {
            // disable button until Website dialog is closed
            enableDbWebsite(false);
   
            // The dialog is switched from per-album to whole-database mode before the site is
            // assigned.
            WebDefDialog  dialog = new WebDefDialog(Main.instance());
            dialog.removeAlbumName();
            dialog.addDbWebPanel();
            
            dialog.setTitle("Build Database Website");
            dialog.setRelativeSizes(WebDefDialog.calcHorzFrac(), 
                          WebDefDialog.calcVertFrac());

            // The database website is always stored under the name "dbwebsite". When none exists,
            // a default is built under the same name; nothing here saves it.
            Website site = Database.installed().getWebDb().find(WebsiteDef.DBWEBSITENAME);
            if (site == null)
            {
                WebsiteDef  def = new WebsiteDef();
                def.init(WebsiteDef.DBWEBSITENAME);
                site = new Website(def);   
                Main.showStatus("Created default database website",false);
            }
            else
                Main.showStatus("Read website information",false);

            dialog.setSite(site);
            dialog.setVisible(true);
       } 
    };  // end private class DbWebsiteHandler implements ActionListener


    /**
     * Instantiates a new albums controls.
     */
    public AlbumsControls() {
        super();
        initialize();
        // Instance is set only after initialize, so instance() returns null while the panel is
        // being built. Building another AlbumsControls replaces the reference.
        Instance = this; // remember who I am
    }


    /**
     * Adds the status box.
     *
     * @param box the box
     */
    public void addStatusBox(StatusBox box) {
        // The status box is appended after the category box. removeStatusBox depends on this
        // having been called first.
        iStatusBox = box;
        add(iStatusBox);
    }


    /**
     * Adds the user key button.
     * 
     */
    public void addUserKeyButton() {
        // Adds only while the button has never been created. getUserKeyButton also creates it,
        // without adding it to the panel or attaching a listener, when reached through
        // enableUserKey or removeUserKeyButton. So this must be the first call that touches the
        // button, or it will never be shown.
        if (jUserKeyButton == null) {

            // Inserts at iNextButtonPos, which still points at the Help button because initialize
            // adds Help without advancing it, so the key button lands just before Help. On a
            // master install, Preferences through Analyze fill positions 0 to 6 and Help sits at
            // 7; the key button takes 7 and Help moves to 8. On a viewer install, Preferences is
            // 0, Help is 1, and the key button takes 1.
            add(getUserKeyButton(), iNextButtonPos);
            iNextButtonPos++;
            getUserKeyButton().addActionListener(new UserKeyHandler());

        }
    } // end method addUserKeyButton
    
    
    /**
     * Enable add cat.
     *
     * @param enable the enable
     */
    public void enableAddCat(boolean enable) {
        getCategoryButton().setEnabled(enable);
    }
    
    /**
     * Enable database website button.
     * 
     * @param enable  true for enable, false for disable
     */
    public void enableDbWebsite(boolean enable)
    {
        getDbWebsiteButton().setEnabled(enable);
    }

    /**
     * Enable add album.
     *
     * @param enable the enable
     */
    public void enableAddAlbum(boolean enable) {
        getAddAlbumButton().setEnabled(enable);
    }


    /**
     * Enable help.
     *
     * @param enable the enable
     */
    public void enableHelp(boolean enable) {
        getHelpButton().setEnabled(enable);
    }

    /**
     * Enable Viewer button.
     * 
     * @param enable  true to enable, false to disable
     */
    public void enableViewer(boolean enable)
    {
        getViewerButton().setEnabled(enable);
    }
    
    /**
     * Enable Restore button.
     * 
     * @param enable  true to enable, false to disable
     */
    public void enableRestore(boolean enable)
    {
        getRestoreButton().setEnabled(enable);
    }
    
    /**
     * Enable feedback button.
     *
     * @param enable  true to enable, false to disable
     */
    public void enableFeedback(boolean enable)
    {
        getFeedbackButton().setEnabled(enable);
    }

    /**
     * Enable orphan analyzer.
     *
     * @param enable  true to enable, false to disable
     */
    public void enableOrphans(boolean enable)
    {
        getAnalyzeButton().setEnabled(enable);
    }

    /**
     * Enable user key.
     *
     * @param enable the enable
     */
    public void enableUserKey(boolean enable) {
        // also used for button to register unregistered users
        getUserKeyButton().setEnabled(enable);
    }

    /**
     * Enable preferences.
     *
     * @param enable the enable
     */
    public void enablePreferences(boolean enable) {
        getPreferencesButton().setEnabled(enable);
    }
    
    /**
     * Enable category box.
     *
     * @param enable the enable
     */
    public void enableCategoryBox(boolean enable) {
        getCategorySelectionBox().setEnabled(enable);
    }
    
     
    /**
     * Gets the adds the album button.
     *
     * @return the adds the album button
     */
    private JButton getAddAlbumButton() {
        // Each button is created once, on first use, together with its handler.
        if (jAddAlbumButton == null) {
            ImageIcon icon = Utility.obtainIcon("plus");
            jAddAlbumButton = new ControlButton("Add album", icon, 'a');
            jAddAlbumButton.addActionListener(new AddAlbumHandler());
        }
        return jAddAlbumButton;
    }

    /**
     * Gets the viewer button.
     * @return the viewer button
     */
    private JButton getViewerButton() {
        if (jViewerButton == null) {
            ImageIcon icon = Utility.obtainIcon("toviewer");
            jViewerButton = new ControlButton(
                    "Make viewer CD or DVD", icon, 'v');
            jViewerButton.addActionListener(new ViewerHandler());
        }
        return jViewerButton;
    }

    /**
     * Gets the Restore button.
     * @return the Restore button
     */
    private JButton getRestoreButton() {
        if (jRestoreButton == null) {
            ImageIcon icon = Utility.obtainIcon("fromviewer");
            jRestoreButton = new ControlButton(
                    "Restore from CD or DVD", icon, 'r');
            jRestoreButton.addActionListener(new RestoreHandler());
        }
        return jRestoreButton;
    }

    /**
     * Gets the help button.
     *
     * @return the help button
     */
    private JButton getHelpButton() {
        if (jHelpButton == null) {
            ImageIcon icon = Utility.obtainIcon("help");
            jHelpButton = new ControlButton("Help", icon,'h');
            jHelpButton.addActionListener(new HelpHandler());
        }
        return jHelpButton;
    }

    /**
     * Gets the adds the category button.
     *
     * @return the adds the category button
     */
    private JButton getCategoryButton() {
        if (jCategoryButton == null) {
            ImageIcon icon = Utility.obtainIcon("category");
            jCategoryButton = new ControlButton("Add category", icon,'c');
            jCategoryButton.addActionListener(new AddCategoryHandler());
        }
        return jCategoryButton;
    }
    
    /**
     * Gets the database website button.
     * @return the database website button
     */
    private JButton getDbWebsiteButton() {
        if (jDbWebsiteButton == null) {
            ImageIcon icon = Utility.obtainIcon("dbweb");
            jDbWebsiteButton = new ControlButton(
                    "Build database website", icon, 'w');
            jDbWebsiteButton.addActionListener(new DbWebsiteHandler());
        }
        return jDbWebsiteButton;
    } 

    /**
     * Gets the XML button.
     * @return the XML button
     */
    private JButton getXMLButton() {
        if (jXMLButton == null) {
            ImageIcon icon = Utility.obtainIcon("xml");
            jXMLButton = new ControlButton("Write database as XML", icon, 'x');
            jXMLButton.addActionListener(new XMLHandler());
        }
        return jXMLButton;
    }

    /**
     * Gets the feedback button.
     * @return the feedback button
     */
    private JButton getFeedbackButton() {
        if (jFeedbackButton == null) {
            ImageIcon icon = Utility.obtainIcon("feedback");
            jFeedbackButton = new ControlButton("Send feedback", icon, 'b');
            jFeedbackButton.addActionListener(new FeedbackHandler());
        }
        return jFeedbackButton;
    }

    /**
     * Gets the analyze button.
     * @return the analyze button
     */
    private JButton getAnalyzeButton() {
        if (jAnalyzeButton == null) {
            ImageIcon icon = Utility.obtainIcon("analyze");
            jAnalyzeButton = new ControlButton("Analyze for orphans", icon, 'z');
            jAnalyzeButton.addActionListener(new AnalyzeHandler());
        }
        return jAnalyzeButton;
    }

    
    /**
     * Gets the preferences button.
     *
     * @return the preferences button
     */
    private JButton getPreferencesButton() {
        if (jPreferencesButton == null) {
            ImageIcon icon = Utility.obtainIcon("pref");
            jPreferencesButton = new ControlButton("Preferences", icon,'f');
            jPreferencesButton.addActionListener(new PrefHandler());
        }
        return jPreferencesButton;
    }

    /**
     * Gets the user key button.
     *
     * @return the user key button
     */
    private JButton getUserKeyButton() {
        // Unlike the other getters, no listener is attached here; UserKeyHandler is attached only
        // in addUserKeyButton.
        if (jUserKeyButton == null) {
            ImageIcon icon = Utility.obtainIcon("userkey");
            jUserKeyButton = new ControlButton("Enter registration key", icon,'k');
        }
        return jUserKeyButton;
    }
    
    /**
     * Gets the db size.
     *
     * @return the db size
     */
    private PanelLabel getDbSize()
    {
        if (jDbSize == null)
        {
            jDbSize = new PanelLabel();
            // Shows "0" until showDbCounts supplies real counts.
            jDbSize.setText(ZERO);
            ProgPreferences pref = ProgPreferences.instance();
            jDbSize.setBackground(pref.getControlColor());
            jDbSize.setToolTipText(" Database size");
        }
        return jDbSize;
    }

    
    /**
     * Initialize.
     */
    private void initialize() {
        
        ProgPreferences pref = ProgPreferences.instance();
        ProgInstallation   install = (ProgInstallation) Installation.instance();
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setBackground(pref.getControlColor());

        setForeground(SystemColor.controlText);

        // always present
        add(getPreferencesButton(), iNextButtonPos);    // this button is
        iNextButtonPos++;                               // always available
        
        // A viewer install gets only Preferences, Help, the size label and the category box.
        if (!(install.isViewer()))
        {
            add(getAddAlbumButton(), iNextButtonPos);
            iNextButtonPos++;
        }
        
        // Category and database website buttons are not added to viewer
        if (!(install.isViewer()))
        {
            add(getCategoryButton(), iNextButtonPos);
            iNextButtonPos++;
        }
        if (!(install.isViewer()))
        {
            add(getDbWebsiteButton(), iNextButtonPos);
            iNextButtonPos++;        
        }
        
        // Viewer buttons only present for master
        if (!(install.isViewer()))
        {
            add(getViewerButton(), iNextButtonPos);
            iNextButtonPos++;        
        }
            
        if (!(install.isViewer()))
        {
            add(getRestoreButton(), iNextButtonPos);   
            iNextButtonPos++;                       
        }
        
        // add orphan analyzer button
        if (!(install.isViewer())) 
        {
            add(getAnalyzeButton(), iNextButtonPos);
            iNextButtonPos++;
        }
        if (!(install.isViewer()))
        {
            add(getXMLButton(), iNextButtonPos);
            iNextButtonPos++;
        }
        if (!(install.isViewer()) && pref.isFeedbackButton())
        {
            add(getFeedbackButton(), iNextButtonPos);
            iNextButtonPos++;
        }
        
        // iNextButtonPos is deliberately not advanced past Help, so a button inserted later at
        // that position appears before Help rather than after the size label or category box.
        add(getHelpButton(), iNextButtonPos);
        // The size label and the category box are always appended last.
        add(getDbSize());

        // always available
        add(getCategorySelectionBox());
    }


 
    /**
     * Removes the status box.
     */
    public void removeStatusBox() {
        // iStatusBox is cleared so the next addStatusBox starts fresh.
        remove(iStatusBox);
        iStatusBox = null;
    }


    /**
     * Removes the user key button.
     * 
     */
    public void removeUserKeyButton() {
        // The reference is kept after removal, so a later addUserKeyButton adds nothing. validate
        // re-lays out the remaining buttons.
        remove(getUserKeyButton());
        validate();
    }


    

    /**
     * show counts of albums and pictures in database.
     * 
     * @param numAlbums
     *            number of albums in database
     * @param numPics
     *            number of pictures in database
     */
    public void showDbCounts(int numAlbums, int numPics) 
    {
        String  text;
        // construct string and show it
        text = "     " + numAlbums + " albums " + numPics + " pictures     ";
        getDbSize().setText(text);
    }

    
    /**
     * Gets the category selection box.
     *
     * @return the category selection box
     */
    private CategorySelectionBox getCategorySelectionBox() {
        
        if (jCategoryBox == null) {
            
            jCategoryBox = new CategorySelectionBox();
            jCategoryBox.setToolTipText("Category Selector");

        }
        return jCategoryBox;
    }
    
}  // end class AlbumsControls
