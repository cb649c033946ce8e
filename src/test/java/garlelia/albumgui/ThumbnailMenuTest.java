/*
 * Exercises a thumbnail's popup menu in the demo program: the picture's information, opening it in
 * an external editor, deleting it, deleting in an album ordered by id, and printing. The menu
 * helper right-clicks a thumbnail, takes the selected thumbnail's picture before choosing the
 * item, and returns it. The tests then check files and saved records after the action. Background
 * work is awaited by polling for its output or by joining the thread that does it.
 */
package garlelia.albumgui;

import static garlelia.gui.ProgramFixture.clickItem;
import static garlelia.gui.ProgramFixture.clickMenu;
import static garlelia.albumgui.PictureFixture.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import garlelia.db.Database;
import garlelia.db.PicInfo;
import garlelia.db.ProgPreferences;
import garlelia.db.Query;
import garlelia.gui.Main;
import garlelia.gui.ProgramFixture;

/** Jobs 32 and 34: the thumbnail popup's Information, Edit, Delete and Print. */
public class ThumbnailMenuTest {
    @BeforeClass
    public static void start() throws Exception {
        ProgramFixture.startDemo();
    }

    /** Right-clicks the last thumbnail of Sample2, then the menu item; returns its picture. */
    static PicInfo menu(String item) throws Exception {
        clickItem(Main.instance(), "1942", 3, 1, false);
        // The picture is taken before the item runs, because Delete removes it from the panel.
        PicInfo info = ((Thumbnail) ThumbnailPanel.instance().selections().getFirst()).getPicDisp().getInfo();
        clickMenu(item);
        return info;
    }

    @Test
    public void informationEditAndDelete() throws Exception {
        PicInfo info = menu("Information");
        assertTrue(ProgramFixture.componentsOf(ProgramFixture.window("Picture Information"), JLabel.class).stream()
                .anyMatch(l -> info.getOrigFilename().equals(l.getText())));

        File out = new File(ProgramFixture.installDir.getParentFile(), "edited.txt");
        File editor = new File(ProgramFixture.installDir.getParentFile(), "picture editor.sh");
        // The editor preference points at a script that writes its arguments to edited.txt, so the
        // path the program passes can be read back.
        Files.writeString(editor.toPath(), "#!/bin/sh\necho \"$@\" > " + out + "\n");
        editor.setExecutable(true);
        ProgPreferences.instance().setEditorProg(editor.getPath());
        menu("Edit");
        // Polls up to 100 times at 100 ms, about ten seconds, until the script has written its
        // file.
        for (int i = 0; i < 100 && out.length() == 0; i++)
            Thread.sleep(100);
        // The script echoed its arguments, so the file holds the picture's absolute path.
        assertEquals(Database.absPath(ProgramFixture.db(), info.getPicPathname()), Files.readString(out.toPath()).trim());

        File thumb = new File(ProgramFixture.installDir, info.getThumbPathname());
        assertTrue(thumb.isFile());
        menu("Delete");
        ProgramFixture.click("Delete Confirmation", "Accept");
        ProgramFixture.waitIdle();
        assertFalse(PictureFixture.saved().containsKey(info.getDbFilename()));
        assertFalse(thumb.exists());
        // Sample2 drops from three thumbnails to two.
        assertEquals(2, ThumbnailPanel.instance().numItems());
        assertEquals("Deleted picture from database", status());
    }

    /** In an album ordered by id, where the pictures' ids are equal, Delete takes the thumbnail away. */
    @Test
    public void deleteInIdOrder() throws Exception {
        // The ordering is set on the stored query, and redisplaying the album makes the panel use
        // it.
        Query.find("Sample1", ProgramFixture.db()).setOrdering(Query.BYID);
        ProgramFixture.popup("Sample1", "Display");
        int shown = ThumbnailPanel.instance().numItems();
        clickItem(Main.instance(), "1940", 3, 1, false);
        clickMenu("Delete");
        ProgramFixture.click("Delete Confirmation", "Accept");
        ProgramFixture.waitIdle();
        assertEquals(shown - 1, ThumbnailPanel.instance().numItems());
        // Shows Sample2 again, because the other tests click its thumbnails.
        ProgramFixture.popup("Sample2", "Display");
    }

    /** Prints on a PDF printer (Debian's cups-pdf), when the machine has one. */
    @Test
    public void printPicture() throws Exception {
        String pdf = null;
        // The last print service with PDF in its name is used; the test is skipped when there is
        // none.
        for (PrintService s : PrintServiceLookup.lookupPrintServices(null, null))
            if (s.getName().contains("PDF"))
                pdf = s.getName();
        Assume.assumeTrue("no PDF printer", pdf != null);
        menu("Print");
        JComboBox<?> services = ProgramFixture.componentsOf(ProgramFixture.window("Print"), JComboBox.class).get(0);
        String name = pdf;
        // The service is selected on the event thread, as Swing components require.
        EventQueue.invokeAndWait(() -> services.setSelectedItem(name));
        ProgramFixture.click("Print", "Print");
        // Waits up to a minute for each thread named Printer, so the status line holds the final
        // result.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().equals("Printer"))
                t.join(60000);
        assertEquals("Printed 1 of 1 pictures", status());
    }
}
