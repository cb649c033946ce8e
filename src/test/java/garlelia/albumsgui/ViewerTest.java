/*
 * Builds a viewer folder from the two sample albums through the Make Viewer dialog, starts that
 * viewer in a child JVM, and restores the albums from the install folder into a cleared database.
 * The tests share one program started in start and one viewer folder. NAME_ASCENDING runs them in
 * letter order, so b_ uses the folder a_ builds, and c_ and d_ restore from what is on disk. make
 * and restore drive the dialogs by button labels and wait for the build or the Restorer thread
 * before any assertion.
 */
package garlelia.albumsgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import mhelp.HelpNode;

import garlelia.albumgui.AlbumSelectionBox;
import garlelia.albumgui.ThumbnailPanel;
import garlelia.db.Database;
import garlelia.db.PicInfo;
import garlelia.db.ProgPreferences;
import garlelia.db.Query;
import garlelia.gui.Main;
import garlelia.gui.ProgramFixture;

/** Jobs 21, 5 and 22: make a viewer of the two sample albums, start it, restore the albums from it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ViewerTest {
    private static final String MAIN = "jPixDb 4.1 (Demo)";
    private static final String RESTORE = "Restore from CD or DVD";
    private static final String MAKE = "Make Viewer CD or DVD";
    private static File viewer;

    @BeforeClass
    public static void start() throws Exception {
        ProgramFixture.startDemo();
        // Every check of the built viewer looks in this subfolder of the install folder.
        viewer = new File(ProgramFixture.installDir, "viewer");
        // The build lays the program files of Database.PROGFILES into the install folder.
        for (String name : new String[] {"jpixdb.jar", "jimiproclasses.zip"})
            Files.write(new File(ProgramFixture.installDir, name).toPath(), name.getBytes());
    }

    @Test
    public void a_makeViewer() throws Exception {
        ProgramFixture.click(MAIN, "Make viewer CD or DVD");
        ProgramFixture.click(MAKE, "Select All");
        make();
        // One .jxd data file per name must exist in the viewer folder; a missing one fails with
        // its name as the message.
        for (String name : ("albums picinfo pref selects cats camera country film id person place rating region"
                + " takenby technique topic town").split(" "))
            assertTrue(name, new File(viewer, name + ".jxd").isFile());
        for (String name : "jpixdb.jar jimiproclasses.zip windows.bat os2.cmd readme.pdf apple.command jpixdb.jxd linux.sh autorun.bat".split(" "))
            assertTrue(name, new File(viewer, name).isFile());
        // The three pictures of Sample2 are in Sample1 too: each is copied once, with its thumbnail.
        assertEquals(10, PicInfo.numPics(Database.viewer()));
        // Ten pictures, each with its thumbnail, give 10 × 2 = 20 files under pics.
        assertEquals(20, files(new File(viewer, "pics")));
        ProgramFixture.click(MAKE, "Cancel");
    }

    /** Starts the viewer in its folder, in another JVM: its paths are relative to the working folder. */
    @Test
    public void b_startViewer() throws Exception {
        // The child uses the same java and class path, with user.home on the fixture's home folder
        // and the viewer folder as working folder. Its stderr is merged into stdout, so the
        // assertion message shows all of its output.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.home=" + ProgramFixture.home,
                "-cp", System.getProperty("java.class.path"), Probe.class.getName())
                .directory(viewer).redirectErrorStream(true).start();
        // readAllBytes returns only once the child closes its output, so the text is complete
        // before waitFor.
        String out = new String(p.getInputStream().readAllBytes());
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        // Fields in Probe's order: title, help file of the first help leaf, selected album,
        // thumbnail count, then the AlbumsControls buttons by tooltip or text.
        assertTrue(out, out.contains("jPixDb 4.1 Viewer|/viewerhelp/features.hlp|Sample1|10|Preferences,Help,Category Selector,|"));
        assertFalse(out, out.contains("Add") || out.contains("Update"));
    }

    @Test
    public void c_restore() throws Exception {
        Main.clearDb();
        // Points the restore at the install folder, which holds the viewer subfolder a_ built.
        ProgPreferences.instance().setRestorePoint(ProgramFixture.installDir.getPath());
        restore();
        // The cleared database gets back both albums, the 10 pictures and their 20 files.
        assertEquals(2, Query.obtainNumQueries(ProgramFixture.db()));
        assertEquals(10, PicInfo.numPics(ProgramFixture.db()));
        assertEquals(20, files(new File(ProgramFixture.installDir, "pics")));
    }

    @Test
    public void d_restoreKeepsAlbumsAndPictures() throws Exception {
        Query kept = Query.find("Sample1", ProgramFixture.db());
        restore();
        // assertSame checks identity: a second restore keeps the existing Sample1 object and adds
        // no album or file.
        assertSame(kept, Query.find("Sample1", ProgramFixture.db()));
        assertEquals(2, Query.obtainNumQueries(ProgramFixture.db()));
        assertEquals(20, files(new File(ProgramFixture.installDir, "pics")));
    }

    /** An album deleted after it was chosen is left out, and the viewer is made of the others. */
    @Test
    public void e_deletedAlbumLeftOut() throws Exception {
        ProgramFixture.click(MAIN, "Make viewer CD or DVD");
        ProgramFixture.click(MAKE, "Select All");
        // Sample2 is deleted from the main window while the Make dialog already has it chosen.
        ProgramFixture.popup("Sample2", "Delete");
        ProgramFixture.click("Delete Confirmation", "Accept");
        make();
        // A leading space marks a plain message; errors start with '*'.
        assertEquals(" Built viewer directory", ProgramFixture.status());
        assertEquals(1, Query.obtainNumQueries(Database.viewer()));
        ProgramFixture.click(MAKE, "Cancel");
    }

    private static void make() throws Exception {
        // click only queues the Accept on the event queue. flush lets it run, so isBuilding is not
        // polled before the build has begun.
        ProgramFixture.click(MAKE, "Accept");
        ProgramFixture.flush();
        while (ViewerDialog.isBuilding())
            Thread.sleep(50);
    }

    private static void restore() throws Exception {
        ProgramFixture.click(MAIN, RESTORE);
        ProgramFixture.click(RESTORE, "Select All");
        ProgramFixture.click(RESTORE, "Accept");
        // Waits for the thread the Accept started, then for the program to be idle, before
        // pressing Cancel.
        ProgramFixture.join("Restorer");
        ProgramFixture.click(RESTORE, "Cancel");
        ProgramFixture.flush();
    }

    private static int files(File dir) {
        // Counts regular files below dir; a missing path counts 0, since it is neither a file nor
        // a folder.
        int n = dir.isFile() ? 1 : 0;
        for (File f : dir.isDirectory() ? dir.listFiles() : new File[0])
            n += files(f);
        return n;
    }

    /** Runs the program and prints what the viewer shows: title, help, album, thumbnails, buttons. */
    public static class Probe {
        public static void main(String[] args) throws Exception {
            // exit in finally ends the child JVM even when Swing threads still run or a step
            // throws, so the parent's waitFor does not wait out its limit.
            try {
                Main.main(args);
                ProgramFixture.waitIdle();
                HelpNode help = (HelpNode) ((DefaultMutableTreeNode) Main.helpTree().getFirstLeaf()).getUserObject();
                System.out.println(Main.instance().getTitle() + "|" + help.getTextFile() + "|"
                        + AlbumSelectionBox.instance().getSelectedItem() + "|" + ThumbnailPanel.instance().numItems()
                        + "|" + buttons(AlbumsControls.instance()) + "|" + buttons(Main.instance()));
            } finally {
                System.exit(0);
            }
        }

        /**
         * Walks every component below c depth first, buttons included. It lists each button's
         * tooltip, or its text when there is no tooltip, trimmed and followed by a comma; empty
         * names are left out.
         */
        private static String buttons(Container c) {
            String s = "";
            for (Component comp : c.getComponents()) {
                if (comp instanceof AbstractButton) {
                    AbstractButton b = (AbstractButton) comp;
                    String name = (b.getToolTipText() != null ? b.getToolTipText() : b.getText() + "").trim();
                    s += name.isEmpty() ? "" : name + ",";
                }
                if (comp instanceof Container)
                    s += buttons((Container) comp);
            }
            return s;
        }
    }
}
