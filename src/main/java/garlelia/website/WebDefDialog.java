/*
 * Non-modal dialog for editing a website definition and starting a build or an upload. setSite
 * loads a copy of the site into a tabbed WebDefPanel. Build (accept) and Upload (custom) each copy
 * the panel into that copy, validate it, save it to the web database, lock the inputs and start a
 * WebMgr thread. The latest dialog is kept in the static Instance, so static methods can update
 * buttons, progress and dates while a WebMgr runs and do nothing when no dialog is open. Instance
 * is cleared on cancel or window close.
 */
package garlelia.website;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

import mdialog.ButtonEvent;
import mdialog.CenteredDialog;

import garlelia.albumgui.PicturePanel;
import garlelia.albumsgui.AlbumsControls;
import garlelia.db.Database;
import garlelia.db.ProgPreferences;
import garlelia.db.Website;
import garlelia.db.WebsiteDef;
import garlelia.gui.Main;

public class WebDefDialog extends CenteredDialog {

    private Website iSite = null;

    private WebDefPanel iWebDefPanel = new WebDefPanel();
    private int iUploadButton = -1;

    /**
     * Set only by accept and cleared by the constructor; cancel uses it to decide whether to call
     * WebMgr.halt.
     */
    private static WebMgr Mgr = null;

    //// static members
    private static class WindowHandler extends WindowAdapter {
        final WebDefDialog dialog;
        
        WindowHandler(WebDefDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * The database website entry is re-enabled only if no build is still active; the build's
         * own completion is then left to handle it.
         */
        public void windowClosed(WindowEvent event) {
            if (!WebMgr.buildActive()) {
                AlbumsControls.instance().enableDbWebsite(true);
            }
            PicturePanel.instance().requestFocus();
            // Clearing Instance turns every static updater into a no-op once the window is gone.
            Instance = null;
        }
    }

    /**
     * Synchronized with the other button-state setters so concurrent calls do not interleave.
     */
    public synchronized static void enableBuild(boolean enable) {
        if (Instance != null) {
            Instance.enableAcceptButton(enable);
        }
    }

    public synchronized static void enableUpload(boolean enable) {
        if (Instance != null) {
            Instance.enableCustomButton(Instance.iUploadButton, enable);
        }
    }

    public synchronized static void enableCancel(boolean enable) {
        if (Instance != null) {
            Instance.enableCancelButton(enable);
        }
    }

    public static void putPercent(int percent) {
        if (Instance != null) {
            Instance.iWebDefPanel.putPercent(percent);
        }
    }

    public static void putDates(Date lastBuild, Date lastUpload) {
        if (Instance != null) {
            Instance.iWebDefPanel.putDates(Instance.iSite,
                                           lastBuild,
                                           lastUpload);
        }
    }

    public static void enableInput(boolean enable) {
        if (Instance != null) {
            Instance.iWebDefPanel.setEnabled(enable);
        }
    }

    /**
     * True from construction until cancel or window close clears Instance.
     */
    public static boolean isDisplayed() {
        if (Instance != null) {
            return true;
        }

        return false;
    }

    private static WebDefDialog Instance = null;

    ////// constructor
    public WebDefDialog(Frame owner) {
        super(owner);
        this.setModal(false);
        this.addClientPanel(iWebDefPanel);
        this.putAcceptLabel(" Build ", 'B');
        // The Upload index is kept for later enabling; it starts disabled until setSite finds an
        // earlier build.
        iUploadButton = this.addCustomButton("Upload", 'U', null, null);
        this.enableCustomButton(iUploadButton, false);
        this.setFont(ProgPreferences.instance().getMenuFont());
        this.setFocusComp(iWebDefPanel.obtainFocusComp());
        // Registers this dialog as the single target for the static updaters, replacing any
        // earlier one.
        Instance = this;
        this.addWindowListener(new WindowHandler(this));
        Mgr = null;
    }

    public void removeAlbumName() {
        iWebDefPanel.removeAlbumName();
    }

    public void addDbWebPanel() {
        iWebDefPanel.addDbWebPanel();
    }

    /**
     * Controls are locked before the build thread starts, so the definition cannot change
     * mid-build; only Cancel stays usable.
     */
    public void accept(ButtonEvent e) {
        if (saveInfo()) {
            this.enableAcceptButton(false);
            enableUpload(false);
            this.enableCancelButton(true);
            enableInput(false);

            Mgr = new WebMgr(iSite, true);
            Mgr.start();
        }
    }

    private boolean saveInfo() {
        // The panel values are copied into iSite before validation, so an invalid definition still
        // updates the in-memory copy but is not saved.
        iWebDefPanel.fill(iSite);

        boolean valid = isValidDef();
        if (valid) {
            try {
                Database.installed().getWebDb().put(iSite);
                Main.showStatus("Saved website information", false);
            } catch (Exception xcp) {
                Main.showStatus("Unable to save website to database", true);
            }
        }

        return valid;
    }

    public void custom(int index, ButtonEvent e) {
        if (saveInfo()) {
            WebsiteDef def = iSite.getDef();
            // Upload needs a non-empty FTP host, user id and password; otherwise only a status
            // message is shown.
            if ((def.getFtpHost().length() > 0) &&
                (def.getFtpUserid().length() > 0) &&
                (def.getFtpPassword().length() > 0)) {
                this.enableCancelButton(true);
                new WebMgr(iSite, false).start();
                this.enableAcceptButton(false);
                enableUpload(false);
                enableInput(false);
            } else {
                Main.showStatus("Upload requires FTP information", true);
            }
        }
}

    private boolean isValidDef() {
        WebsiteDef def = iSite.getDef();
        boolean valid = (def.getTitle().length() > 0);
        if (!valid) {
            Main.showStatus("Website must have a title", true);
        }
        // For the database website, there must be at least as many albums as columns. For example,
        // 3 albums with 4 columns is rejected.
        if (valid && def.getAlbumName().equals(WebsiteDef.DBWEBSITENAME) &&
            (iSite.getAlbumNames().size() < def.getNumCols())) {
            Main.showStatus("Number of columns greater than number of albums", true);
            valid = false;
        }

        return valid;
    }

    public static float calcHorzFrac() {
        return 0.47f;
    }

    public static float calcVertFrac() {
        // Height grows with the menu font. For example, size 12 gives 12*(12+25)+50 = 494 pixels,
        // which on a 1080-pixel screen is about 0.457.
        int pixSize = 12 * (ProgPreferences.instance().getMenuFont().getSize()
                                        + 25) + 50;
        Toolkit tKit = Toolkit.getDefaultToolkit();
        Dimension screen = tKit.getScreenSize();
        return (float)pixSize / screen.height;
    }
    
    public void cancel(ButtonEvent e) {
        // halt is called only when a build started through accept exists since the last
        // constructor call.
        if (Mgr != null) {
            WebMgr.halt();
        }
        this.dispose();
        Instance = null;
        Main.showStatus(Main.EDITCANCELLED, false);
   }

    public void setSite(Website site) {
        // The dialog edits a clone, so the caller's Website changes only through the database
        // save.
        iSite = (Website)site.clone();
        iWebDefPanel.put(iSite);
        // Upload is offered only for a site that has been built before.
        if (iSite.getLastBuild() != null) {
            this.enableCustomButton(iUploadButton, true);
        }
    }
}
