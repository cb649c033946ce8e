/*
 * Drives the running demo program through the Add pictures chooser and checks what reaches the
 * database, the thumbnail panel and the labels. Test pictures are written by
 * PictureFixture.pictures into folders under the parent of the install folder. The helper add
 * opens the chooser on a folder, clicks items, accepts and waits until the program is idle, so
 * each assertion sees the finished background run. Counts are taken before each add and compared
 * by difference, because every test shares one program and one database.
 */
package garlelia.albumgui;

import static garlelia.gui.ProgramFixture.clickItem;
import static garlelia.albumgui.PictureFixture.pictures;
import static garlelia.albumgui.PictureFixture.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import evnovia.CustomComboBox;
import evnovia.EntryField;
import mfilechooser.FileChooser;
import mpopup.MPopupItem;

import garlelia.db.Database;
import garlelia.db.PicInfo;
import garlelia.db.ProgInstallation;
import garlelia.db.ProgPreferences;
import garlelia.db.Query;
import garlelia.gui.Main;
import garlelia.gui.ProgramFixture;

/** Job 31: "Add pictures" through the file chooser, and the rules of what PictureAdder adds. */
public class AddPicturesTest {
    /**
     * Pictures go here, beside the install folder rather than inside it.
     */
    static File top;

    @BeforeClass
    public static void start() throws Exception {
        // Started once for the class, so pictures and albums made by one test are still there for
        // the next.
        ProgramFixture.startDemo();
        top = ProgramFixture.installDir.getParentFile();
    }

    /** Opens the chooser in dir, clicks the items (several with Ctrl) and accepts. */
    static void add(File dir, String... items) throws Exception {
        // The chooser opens on this folder, so items are named as they appear in it.
        FileChooser.putCurDir(dir.getPath());
        ProgramFixture.click(Main.instance().getTitle().trim(), "Add pictures");
        // The first click carries no Ctrl and so replaces any earlier selection; each later one
        // adds to it.
        for (int i = 0; i < items.length; i++)
            clickItem(ProgramFixture.window("Add Pictures"), items[i], 1, 1, i > 0);
        ProgramFixture.click("Add Pictures", "Accept");
        // PictureAdder runs on its own thread and ends by posting AddingEnd to the event queue, so
        // results are read only once all of that is done.
        ProgramFixture.waitIdle();
    }

    @Test
    public void folderOfEveryFormatAddedToShownAlbum() throws Exception {
        // Seven names in mixed case and extensions, all expected to be accepted: the count checks
        // below rely on +7.
        String[] names = { "IMG_0001.JPG", "beach.jpeg", "Sunset.PNG", "anim.gif", "scan.BMP", "photo.TIF", "layers.psd" };
        File trip = pictures(new File(top, "trip"), 640, 480, names);
        // A file without an image extension is dropped by chosenPaths, so the count stays at +7
        // rather than +8.
        new File(trip, "notes.txt").createNewFile();
        int pics = PicInfo.numPics(ProgramFixture.db());
        int thumbs = ThumbnailPanel.instance().numItems();
        // Choosing the folder itself adds the files directly inside it.
        add(top, "trip");

        Map<String, PicInfo> saved = saved();
        assertEquals(pics + 7, saved.size());
        for (String name : names) {
            // The map from saved is keyed by Query.dbFilename of the full path.
            PicInfo info = saved.get(Query.dbFilename(new File(trip, name).getPath()));
            assertEquals(new File(trip, name).getPath(), info.getPicPathname());
            assertEquals(name, info.getOrigFilename());
            assertEquals(640, info.getFileInfo().getNumCols());
            assertEquals(480, info.getFileInfo().getNumRows());
            // Each new picture matches the album on display, which is why all seven also appear as
            // thumbnails.
            assertTrue(AlbumPanel.instance().obtainAlbum().matches(info));
            assertTrue(new File(ProgramFixture.installDir, info.getThumbPathname()).isFile());
        }
        assertEquals(thumbs + 7, ThumbnailPanel.instance().numItems());
        // AddingEnd shows the first thumbnail's picture, so its original name must be in the
        // annotation's file name label.
        Thumbnail selected = (Thumbnail) ThumbnailPanel.instance().selections().getFirst();
        assertEquals(selected.getPicDisp().getInfo().getOrigFilename(), PictureFixture.annotation(" File name"));
        // With seven pictures added to, say, 20 already there, the label reads "2 albums 27
        // pictures".
        String counts = "2 albums " + (pics + 7) + " pictures";
        assertTrue(ProgramFixture.componentsOf(Main.instance(), javax.swing.JLabel.class).stream()
                .anyMatch(l -> counts.equals(String.valueOf(l.getText()).trim())));
        // AddingEnd turns album selection back on once adding is over.
        assertTrue(AlbumSelectionBox.instance().isEnabled());
    }

    /** A folder opened while the thumbnails of the last one still come in shows only its own, and
     * the chooser's buttons stay off until its thumbnails are in. */
    @Test
    public void folderOpenedWhileThumbnailsComeIn() throws Exception {
        // Large pictures and five subfolders keep the chooser busy making thumbnails, so the
        // folder click below lands while they are still coming in.
        File many = pictures(new File(top, "many"), 1600, 1200, "m0.png", "m1.png", "m2.png", "m3.png", "m4.png",
                "m5.png", "m6.png", "m7.png", "m8.png", "m9.png");
        for (int i = 0; i < 5; i++)
            pictures(new File(many, "f" + i), 1600, 1200, "f" + i + "a.png", "f" + i + "b.png");
        FileChooser.putCurDir(many.getPath());
        ProgramFixture.click(Main.instance().getTitle().trim(), "Add pictures");
        ProgramFixture.click("Add Pictures", "Show thumbnails");
        String folder = null;
        // Polls every 20 ms until a subfolder item has appeared in the chooser.
        for (; folder == null; Thread.sleep(20))
            for (MPopupItem i : ProgramFixture.comps("Add Pictures", MPopupItem.class))
                if (i.getText().startsWith("f"))
                    folder = i.getText();
        // Taken before the double-click, so the test can wait for the threads still working on the
        // old folder.
        List<Thread> old = thumbsThreads();
        clickItem(ProgramFixture.window("Add Pictures"), folder, 1, 2, false);
        for (Thread t : old)
            t.join(60000);
        ProgramFixture.flush();
        // Read after the old threads end but before the new ones do, while the opened folder's
        // thumbnails may still be loading.
        boolean upEnabled = ProgramFixture.button("Add Pictures", "Go to parent").isEnabled();
        for (Thread t : thumbsThreads())
            t.join(60000);
        ProgramFixture.flush();
        List<String> shown = new ArrayList<>();
        ProgramFixture.comps("Add Pictures", MPopupItem.class).forEach(i -> shown.add(i.getText()));
        // Exactly the opened folder's two files, in order; no item of the folder left behind.
        assertEquals(List.of(folder + "a.png", folder + "b.png"), shown);
        assertFalse(upEnabled);
        // Cancel closes the chooser without adding anything.
        ProgramFixture.click("Add Pictures", "Cancel");
        ProgramFixture.waitIdle();
    }

    static List<Thread> thumbsThreads() {
        List<Thread> found = new ArrayList<>();
        // Threads are found by class name because that class is not reachable from here.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getClass().getName().equals("mfilechooser.FilePanel$ThumbsDisplay"))
                found.add(t);
        return found;
    }

    /** Several files copied into the database; a folder's known and too-large files are left out. */
    @Test
    public void copyWithAddAndSkips() throws Exception {
        // With copying on, each added file is copied into the database; the 1 MB limit is meant to
        // leave out big.BMP.
        ProgPreferences.instance().setCopyWithAdd(true);
        ProgPreferences.instance().setMaxImgFileMb(1);
        File party = pictures(new File(top, "party"), 320, 240, "known.png", "DSC_0042.JPG");
        int before = PicInfo.numPics(ProgramFixture.db());
        // Both files are new and chosen one by one, so both are added.
        add(party, "known.png", "DSC_0042.JPG");
        pictures(party, 320, 240, "IMG_0100.JPG");
        pictures(party, 1200, 1000, "big.BMP");
        // Choosing the folder now finds four files: the two already known are skipped by
        // testPicExists, big.BMP by the size limit, so only IMG_0100.JPG is added, giving before +
        // 3.
        add(top, "party");

        Map<String, PicInfo> saved = saved();
        assertEquals(before + 3, saved.size());
        assertNull(saved.get(Query.dbFilename(new File(party, "big.BMP").getPath())));
        for (String name : new String[] { "known.png", "DSC_0042.JPG", "IMG_0100.JPG" }) {
            PicInfo info = saved.get(Query.dbFilename(new File(party, name).getPath()));
            assertTrue(info.isCopied());
            // A copied picture's path is relative, under the database's pics folder.
            assertTrue(info.getPicPathname().startsWith("pics/"));
            assertTrue(new File(ProgramFixture.installDir, info.getPicPathname()).isFile());
            // The file is copied, not moved: the original stays.
            assertTrue(new File(party, name).isFile());
        }
        // Preferences are set back so later tests add without copying.
        ProgPreferences.instance().setCopyWithAdd(false);
        ProgPreferences.instance().setMaxImgFileMb(-1);
    }

    /** A copy of the shown album with another topic leaves the shown album's matching alone. */
    @Test
    public void addedToShownAlbumAfterItsCopy() throws Exception {
        String shown = AlbumPanel.instance().obtainAlbum().getName();
        ProgramFixture.popup(shown, "Copy");
        ProgramFixture.comps("Copy Album", EntryField.class).get(0).setText("Trains");
        // Index 5 picks the sixth combo box in the Copy Album dialog.
        ProgramFixture.comps("Copy Album", CustomComboBox.class).get(5).setSelectedItem("Trains");
        ProgramFixture.click("Copy Album", "Accept");
        ProgramFixture.waitIdle();
        int thumbs = ThumbnailPanel.instance().numItems();
        add(pictures(new File(top, "yard"), 320, 240, "engine.png"), "engine.png");
        // The new picture still shows as a thumbnail, so the shown album, not its copy, decided
        // the match.
        assertEquals(thumbs + 1, ThumbnailPanel.instance().numItems());
        // Deleting the copy restores the album count the other tests expect.
        ProgramFixture.popup("Trains", "Delete");
        ProgramFixture.click("Delete Confirmation", "Accept");
        ProgramFixture.waitIdle();
    }

    /** A database in a folder whose path holds "pics" keeps its thumbnails in its own pics folders. */
    @Test
    public void databaseUnderPicsFolder() throws Exception {
        // The path holds "pics" as part of "mypics", one level above the database folder.
        File dir = new File(top, "mypics/db");
        dir.mkdirs();
        Database db = new Database();
        db.create(dir.getPath(), true, ProgInstallation.ins());
        // The picture file need not exist: only the thumbnail path built from it is checked.
        PicInfo info = (PicInfo) new Query().buildPicInfos(List.of("/photos/trip/a.jpg"), db).iterator().next();
        // The thumbnail's folder must sit inside the new database folder.
        assertTrue(new File(dir, info.getThumbPathname()).getParentFile().isDirectory());
    }
}
