/*
 * Builds album and database websites from the demo data, uploads them to a local FTP server, and
 * compares the server's files with the local build. Setup starts the FTP server on a temporary
 * root with login user and pass, then starts the demo program. The site helper stores a one-column
 * website definition in the web database and creates its server folder; local gives the folder a
 * build writes to, named by the album's number. Two tests go through the website dialogs and wait
 * for Build to be enabled again; the others run WebMgr directly, each time a true run before a
 * false run. All tests share the server root and the demo database, so each uses its own server
 * folder.
 */
package garlelia.website;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import evnovia.EntryField;

import garlelia.albumsgui.AlbumPopupObject;
import garlelia.db.PicInfo;
import garlelia.db.Query;
import garlelia.db.Website;
import garlelia.db.WebsiteDef;
import garlelia.gui.Main;
import garlelia.gui.ProgramFixture;

/** Jobs 36 and 16: build an album or database website and upload it to a local FTP server. */
public class WebsiteFtpTest {
    static File root;

    @BeforeClass
    public static void start() throws Exception {
        // Every test's server folder is created under this root, which the FTP server serves.
        root = Files.createTempDirectory("ftproot").toFile();
        ProgramFixture.startFtp(root, "user", "pass");
        ProgramFixture.startDemo();
    }

    /** A one-column site stored for the album, with the FTP settings of a server folder that exists. */
    static Website site(String album, String dir, String password) throws Exception {
        WebsiteDef def = new WebsiteDef();
        def.init(album);
        def.setFtpHost("127.0.0.1");
        def.setFtpUserid("user");
        def.setFtpPassword(password);
        def.setFtpDir(dir);
        def.setNumCols(1);
        // The server folder is made directly on disk so that the FTP directory in the settings
        // already exists when an upload starts.
        new File(root, dir).mkdirs();
        Website site = new Website(def);
        // Storing the site puts the definition where the website dialogs and WebMgr runs find it.
        ProgramFixture.db().getWebDb().put(site);
        return site;
    }

    static File local(String album) {
        // The album's number names its build folder; an album numbered 7, say, builds into
        // websites/7 under the install folder.
        int num = Query.find(album, ProgramFixture.db()).getNum();
        return new File(ProgramFixture.installDir, "websites/" + num);
    }

    static String[] names(File dir) {
        // File.list gives no particular order, so the names are sorted to let two folders be
        // compared as arrays.
        String[] names = dir.list();
        Arrays.sort(names);
        return names;
    }

    /** Clicks Build or Upload in the website dialog and waits until its run has ended. */
    static void run(String title, String label) throws Exception {
        ProgramFixture.click(title, label);
        ProgramFixture.flush();
        // Build stays disabled while a build or upload runs; the wait gives up after 60 seconds,
        // and the asserts that follow then fail instead of the loop hanging.
        long end = System.currentTimeMillis() + 60000;
        while (!ProgramFixture.button(title, "Build").isEnabled() && System.currentTimeMillis() < end)
            Thread.sleep(50);
        ProgramFixture.flush();
    }

    /** The message is among the last three in the status line. */
    static void assertStatus(String msg) throws Exception {
        ProgramFixture.flush();
        // Only items 0 to 2 of the status box are checked, so up to two later messages may follow
        // the expected one; a leading space or asterisk is part of the text.
        for (int i = 0; i < 3; i++)
            if (msg.equals(Main.statusBox().getItemAt(i)))
                return;
        throw new AssertionError(msg + " not shown, last " + Main.statusBox().getItemAt(0));
    }

    @Test
    public void albumWebsiteBuiltAndUploaded() throws Exception {
        site("Sample1", "album", "pass");
        AlbumPopupObject album = new AlbumPopupObject();
        album.setAlbumName("Sample1");
        // The popup item's handler runs on the event thread with no event, which opens the Build
        // Album Website dialog.
        EventQueue.invokeAndWait(() -> album.handleEvent(null, false, "Build website"));
        run("Build Album Website", "Build");
        List<EntryField> fields = ProgramFixture.comps("Build Album Website", EntryField.class);
        // Polls up to 100 times 50 ms for the second field to become enabled before the first
        // field is checked.
        for (int i = 0; i < 100 && !fields.get(1).isEnabled(); i++)
            Thread.sleep(50);
        assertTrue("the album name stays display-only", fields.get(0).getText().equals("Sample1") && !fields.get(0).isEnabled());
        File dir = local("Sample1");
        assertTrue(new File(dir, "index.html").exists());
        // The one-column build of Sample1 is expected to hold exactly 21 entries.
        assertEquals(21, dir.list().length);
        run("Build Album Website", "Upload");
        assertStatus(" Uploaded website for album Sample1");
        // The upload must leave the server folder with exactly the file names of the local build.
        assertArrayEquals(names(dir), names(new File(root, "album")));
        ProgramFixture.click("Build Album Website", "Cancel");
        ProgramFixture.flush();
    }

    @Test
    public void dbWebsiteBuiltAndUploaded() throws Exception {
        Website db = site(WebsiteDef.DBWEBSITENAME, "db", "pass");
        // The database site covers both sample albums; it is stored again so the stored definition
        // holds the new album list.
        db.setAlbumNames(new LinkedList(Arrays.asList("Sample1", "Sample2")));
        ProgramFixture.db().getWebDb().put(db);
        ProgramFixture.click(Main.instance().getTitle(), "Build database website");
        run("Build Database Website", "Build");
        assertTrue(new File(ProgramFixture.installDir, "websites/index.html").exists());
        run("Build Database Website", "Upload");
        assertStatus(" Uploaded database website");
        // Each album's server folder under db is named like its local build folder.
        File db1 = new File(root, "db/" + local("Sample1").getName());
        File db2 = new File(root, "db/" + local("Sample2").getName());
        assertArrayEquals(names(local("Sample1")), names(db1));
        assertArrayEquals(names(local("Sample2")), names(db2));
        assertTrue(new File(root, "db/index.html").exists());
        ProgramFixture.click("Build Database Website", "Cancel");
        ProgramFixture.flush();
    }

    /** Only a picture changed since the last upload to the same folder is sent again. */
    @Test
    public void changedPictureUploadedAgain() throws Exception {
        Website site = site("Sample2", "again", "pass");
        new WebMgr(site, true).run();
        new WebMgr(site, false).run();
        // Build, then upload, so that a previous upload exists; then the pictures are picked out
        // by their samples@ prefix.
        String[] pics = local("Sample2").list((d, n) -> n.startsWith("samples@"));
        File changed = new File(local("Sample2"), pics[0]);
        // Moving the modified time two minutes ahead makes this one picture newer than the upload
        // just done.
        changed.setLastModified(System.currentTimeMillis() + 120000);
        for (String pic : pics)
            Files.write(new File(root, "again/" + pic).toPath(), "old".getBytes());
        new WebMgr(site, false).run();
        // The changed picture must carry the local bytes again, while the second picture stays
        // old, showing it was not sent.
        assertArrayEquals(Files.readAllBytes(changed.toPath()),
                Files.readAllBytes(new File(root, "again/" + pics[0]).toPath()));
        assertEquals("old", new String(Files.readAllBytes(new File(root, "again/" + pics[1]).toPath())));
    }

    /** An upload into a new folder that was stopped part way sends every picture the next time. */
    @Test
    public void stoppedUploadSentInFull() throws Exception {
        Website site = site("Sample2", "before", "pass");
        new WebMgr(site, true).run();
        new WebMgr(site, false).run();
        new File(root, "after").mkdirs();
        // The site now points at a new, empty server folder.
        site.getDef().setFtpDir("after");
        // The fixture hook calls WebMgr::halt during the upload; it is cleared right after so the
        // later runs complete.
        ProgramFixture.onUpload = WebMgr::halt;
        new WebMgr(site, false).run();
        ProgramFixture.onUpload = null;
        assertStatus("*Upload stopped");
        // A fresh build and upload must fill the new folder with the same names as the one that
        // was uploaded in full.
        new WebMgr(site, true).run();
        new WebMgr(site, false).run();
        assertArrayEquals(names(new File(root, "before")), names(new File(root, "after")));
    }

    /** A picture that left the album since the last build is neither shown nor uploaded. */
    @Test
    public void removedPictureLeavesSite() throws Exception {
        Website site = site("Sample2", "removed", "pass");
        new WebMgr(site, true).run();
        PicInfo pic = (PicInfo) PicInfo.find(Query.find("Sample2", ProgramFixture.db()), ProgramFixture.db()).iterator().next();
        // Changing the taken-by value is what takes this picture out of the album here; the
        // finally block restores it so other tests see the full album.
        pic.setTakenBy("Jack Delano");
        try {
            new WebMgr(site, true).run();
            new WebMgr(site, false).run();
        } finally {
            pic.setTakenBy("Alfred T. Palmer");
        }
        // Two pictures with their thumbnails, and the page.
        assertEquals(5, new File(root, "removed").list().length);
    }

    /** A database upload goes into album folders that are already on the server. */
    @Test
    public void existingAlbumFolderReused() throws Exception {
        // The album's folder exists on the server before the upload, and the upload must still
        // succeed and put index.html into it.
        Website db = site(WebsiteDef.DBWEBSITENAME, "dbagain", "pass");
        db.setAlbumNames(new LinkedList(Arrays.asList("Sample2")));
        File folder = new File(root, "dbagain/" + local("Sample2").getName());
        folder.mkdir();
        new WebMgr(db, true).run();
        new WebMgr(db, false).run();
        assertStatus(" Uploaded database website");
        assertTrue(new File(folder, "index.html").exists());
    }

    /** A refused login shows the server's refusal, sends nothing and records no upload. */
    @Test
    public void refusedLoginStops() throws Exception {
        // The wrong password makes the server refuse the login; afterwards the server folder stays
        // empty and no last upload is recorded.
        Website site = site("Sample2", "refused", "wrong");
        new WebMgr(site, true).run();
        new WebMgr(site, false).run();
        assertStatus("*FTP host 127.0.0.1 refused the login of user");
        assertEquals(0, new File(root, "refused").list().length);
        assertNull(site.getLastUpload());
    }
}
