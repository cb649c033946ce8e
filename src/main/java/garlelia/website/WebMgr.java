/*
 * Runs one website build or upload on its own thread and reports status and results to
 * WebDefDialog and the main status line. run takes the database path when the album name equals
 * WebsiteDef.DBWEBSITENAME; otherwise it hands the work to the site's own build or upload. For an
 * upload, it first opens an FTP session in setup and closes it afterwards. The static BuildActive
 * and UploadActive flags are shared across threads: doBuild and doUpload raise them, the per-album
 * loops stop once halt clears them, and run re-enables the dialog controls when it finishes.
 */
package garlelia.website;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;

import garlelia.db.Database;
import garlelia.db.GarleliaException;
import garlelia.db.Website;
import garlelia.db.WebsiteDef;
import garlelia.gui.Main;

/**
 * Builds or uploads a website.
 */
public class WebMgr extends Thread {
    private Website iSite = null;

    private boolean iBuild = true;

    private SunFtpClient iClient = null;

    /**
     * Set to the newest manager when one is constructed, and cleared at the end of run.
     */
    private static WebMgr Instance = null;

    /**
     * Read by the database build loop before each album; halt clears it, along with UploadActive,
     * to stop the loop.
     */
    private static boolean BuildActive = false;

    private static boolean UploadActive = false;

    private static final String BUILDERRMSG = "Unable to build website";

    public static final String BUILDSTOPPEDMSG = "Build stopped"; 

    private static final String UPLOADERRMSG = "Unable to upload website";

    public static final String UPLOADSTOPPEDMSG = "Upload stopped"; 

    private static final String DELIM = "/";

    /**
     * Check if build is active.
     * @return true when active
     */
    public static boolean buildActive() {
        return BuildActive;
    }

    /**
     * Check if upload is active.
     * @return true when active
     */
    public static boolean uploadActive() {
        return UploadActive;
    }

    /**
     * Halt WebMgr operations.
     */
    public static void halt() {
        BuildActive = false;
        UploadActive = false;
    }

    /**
     * Constructor.
     * @param site site definition.
     * @param build true to build, false to upload.
     */
    public WebMgr(Website site, boolean build) {
        super();
        iSite = site;
        iBuild = build;
        // Both flags start false. Each becomes true only once doBuild or doUpload begins.
        Instance = this;
        BuildActive = false;
        UploadActive = false;
    }

    public void run() {
        // The database website is recognized by its album name; every other name takes the
        // single-site path.
        boolean db = iSite.getDef().getAlbumName().equals(WebsiteDef.DBWEBSITENAME);
        // The previous dates are kept so the dialog shows them unchanged unless the operation
        // succeeds. curDate is one timestamp passed to every album and to the database page.
        Date lastBuild = iSite.getLastBuild();
        Date lastUpload = iSite.getLastUpload();
        Date curDate = new Date();
        WebDefDialog.putPercent(0);
        if (iBuild) {
            if (doBuild(db, curDate)) {
                lastBuild = curDate;
            }
        }
        // upload
        else {
            String msg = setup();
            // A non-null result from setup is shown as an error. Upload is re-enabled and
            // closeServer is skipped.
            if (msg != null) {
                Main.queueShowStatus(msg, true);
                WebDefDialog.enableUpload(true);
            }
            else {
                if (doUpload(db, curDate)) {
                    lastUpload = curDate;
                }
                try {
                    // Reached after doUpload whether it succeeded or not.
                    iClient.closeServer();
                } catch (IOException xcp) { 
                    Main.queueShowStatus("Unable to close FTP server", true);
                }
            }
        }
        // Shows curDate for the date whose operation succeeded and the earlier value for the
        // other, then gives the controls back to the user.
        WebDefDialog.putDates(lastBuild, lastUpload);
        WebDefDialog.enableBuild(true);
        WebDefDialog.enableCancel(true);
        WebDefDialog.enableInput(true);
        Instance = null;
    }

    /**
     * Returns SunFtpClient.setup's result, which run treats as an error message when it is
     * non-null. The client stays in iClient for the upload and the later close.
     */
    private String setup() {
        iClient = new SunFtpClient();
        Main.queueShowStatus("Connecting to FTP host", false);
        WebsiteDef def = iSite.getDef();
        return iClient.setup(def.getFtpHost(), 
                def.getFtpUserid(), 
                def.getFtpPassword(),
                def.getFtpDir());
    }

    /**
     * Returns true only when the build completes. On an exception it shows BUILDERRMSG and returns
     * false without touching the stored record.
     */
    private boolean doBuild(boolean isDb, Date curDate) {
        boolean result = false;
        BuildActive = true;
        try {
            if (isDb) {
                result = buildDb(curDate);
            }

            // build regular website
            else {
                result = iSite.build(curDate);
            }
            // On failure or stop, the stored record is cleared and written again with a null last
            // build date, and the dialog shows no build date.
            if (!result) {
                Database db = Database.installed();
                db.getWebDb().clear(iSite.getDef().getAlbumName());
                iSite.setLastBuild(null);
                db.getWebDb().put(iSite);
                Date lastUpload = iSite.getLastUpload();
                WebDefDialog.putDates(null, lastUpload);
            }
            WebDefDialog.enableUpload(true);
        }
        catch (Exception xcp) { 
            Main.queueShowStatus(BUILDERRMSG, true);
        }
        // Lowered on every path, including after an exception, so buildActive reports false once
        // this returns.
        BuildActive = false;
        return result;
    }

    /**
     * Mirrors doBuild for uploads: true only on completion, and on false the stored record is
     * rewritten with a null last upload date.
     */
    private boolean doUpload(boolean isDb, Date curDate) {
        boolean result = false;
        UploadActive = true;
        try {
            // upload database website
            if (isDb) {
                result = uploadDb(curDate);
            }
            // regular website
            else {
                // Example: an FTP directory of pics gives hostDir /pics/, and an empty one gives
                // just /.
                String hostDir = DELIM;
                if (iSite.getDef().getFtpDir().length() > 0) {
                    hostDir += iSite.getDef().getFtpDir() + DELIM;
                }
                result = iSite.upload(iClient, hostDir, false, curDate);
            }
            if (!result) {
                Database db = Database.installed();
                db.getWebDb().clear(iSite.getDef().getAlbumName());
                iSite.setLastUpload(null);
                db.getWebDb().put(iSite);
                Date lastBuild = iSite.getLastBuild();
                WebDefDialog.putDates(lastBuild, null);
            }
            WebDefDialog.enableUpload(true);
        }
        catch (Exception xcp) { 
            Main.queueShowStatus(UPLOADERRMSG, true);
        }
        UploadActive = false;
        return result;
    }

    /**
     * Builds each album of the database site that has no stored site or no last build date, and
     * skips albums already built. It stops at the first failure or halt; only after every album
     * succeeds does it write the database page and record curDate.
     */
    private boolean buildDb(Date curDate) 
    throws IOException, GarleliaException {
        boolean result = true;
        Main.queueShowStatus("Building database website", false);
        Database db = Database.installed();
        Iterator names = iSite.getAlbumNames().iterator();
        // loop through all website definitions for the database website,
        // and build the individual websites
        while (names.hasNext() && BuildActive && result) {
            String name = (String) names.next();
            Website site = db.getWebDb().find(name);
            // website is not defined yet, so create a default website definition
            if (site == null) {
                // An album with no stored site gets a default definition derived from the database
                // website.
                site = iSite.defaultFromDb(name);
            }
            // website was not built, so build it now
            if (site == null || site.getLastBuild() == null) {
                result = site.build(curDate);
            }
        }
        if (!BuildActive) {
            Main.queueShowStatus(BUILDSTOPPEDMSG, false);
            // A stopped build is not a built site, so run records no new last build date.
            result = false;
        }
        else if (result) {
            DbHtmlPage page = new DbHtmlPage(iSite);
            page.write(curDate);

            // update database
            iSite.setLastBuild(curDate);
            db.getWebDb().put(iSite);

            Main.queueShowStatus("Built database website " + 
                    iSite.getPath() + '/' + 
                    Website.HOMEPAGE, false);
        }
        return result;
    }

    /**
     * Uploads each album into a subdirectory named by its album number under the site's FTP
     * directory, and then uploads the database page. Returns true only when all of it is done.
     */
    private boolean uploadDb(Date curDate) 
    throws IOException, GarleliaException {
        boolean result = false;
        boolean uploaded = true;
        Main.queueShowStatus("Uploading database website", false);
        Database db = Database.installed();
        Iterator names = iSite.getAlbumNames().iterator();
        // upload individual websites for the database website; an album that fails ends the
        // upload, as in buildDb, and the database page is then neither uploaded nor dated
        while (names.hasNext() && UploadActive && uploaded) {
            String name = (String) names.next();
            Website site = db.getWebDb().find(name);
            String hostDir = DELIM;
            if (iSite.getDef().getFtpDir().length() > 0) {
                hostDir += iSite.getDef().getFtpDir() + DELIM;
            }
            // Example: FTP directory pics and album number 3 give hostDir /pics/3/. mkd receives
            // only the bare number, while upload receives the full path.
            String albumNum = Integer.toString(site.getDef().getAlbumNum());
            hostDir += albumNum + DELIM;
            iClient.mkd(albumNum);
            uploaded = site.upload(iClient, 
                    hostDir, 
                    true, 
                    curDate);
        }
        // A halt leaves result false, so run keeps the previous upload date.
        if (!UploadActive) {
            Main.queueShowStatus(UPLOADSTOPPEDMSG, false);
        }
        // upload the database page
        else if (uploaded) {
            DbHtmlPage page = new DbHtmlPage(iSite);
            page.write(curDate);
            // The database page goes into the FTP directory itself, above the album
            // subdirectories; for example, pics gives /pics.
            page.upload(iClient, DELIM + iSite.getDef().getFtpDir());
            // update database
            iSite.setLastUpload(curDate);
            db.getWebDb().put(iSite);
            WebDefDialog.putPercent(100);
            Main.queueShowStatus("Uploaded database website", false);
            result = true;
        }
        return result;
    }

} // @jve:decl-index=0:visual-constraint="10,10"
