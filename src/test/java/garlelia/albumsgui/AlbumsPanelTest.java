/*
 * Drives the albums panel of the demo program through its dialogs: adding categories and albums,
 * filtering by category, editing, copying and deleting albums, and entering a wrong registration
 * key. Helpers open a dialog from the main window or from an album's popup, fill its fields, press
 * a button and return the status line. In these checks refusals begin with '*' and successes with
 * a space. Results are read back from the database through Query and PicInfo. All tests share one
 * started program, so albums and categories added by one remain for the others.
 */
package garlelia.albumsgui;

import static garlelia.gui.ProgramFixture.click;
import static garlelia.gui.ProgramFixture.comps;
import static garlelia.gui.ProgramFixture.db;
import static garlelia.gui.ProgramFixture.popup;
import static garlelia.gui.ProgramFixture.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.TreeSet;

import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.junit.BeforeClass;
import org.junit.Test;

import evnovia.CustomComboBox;
import evnovia.DatePanel;
import evnovia.EntryField;

import mpopup.MPopupPanel;

import garlelia.albumgui.AlbumSelectionBox;
import garlelia.albumgui.ThumbnailPanel;
import garlelia.db.PicInfo;
import garlelia.db.ProgInstallation;
import garlelia.db.Query;
import garlelia.gui.Main;
import garlelia.gui.ProgramFixture;

/** Jobs 8 to 13 and 17: the albums panel of a demo start. */
public class AlbumsPanelTest {
    /**
     * Titles of the main window and of the Add Album dialog, by which the fixture finds them.
     */
    static final String MAIN = "jPixDb 4.1 (Demo)", ADD = "Add Album";
    /**
     * Index of the taken-by box among the combo boxes of the album dialogs.
     */
    static final int BY = 6;

    @BeforeClass
    public static void start() throws Exception {
        ProgramFixture.startDemo();
    }

    /** Job 9: "Add category" refuses an empty name, "*" and a duplicate. */
    @Test
    public void addCategory() throws Exception {
        assertEquals("*Category name cannot be empty", category(""));
        assertEquals("*Category name cannot be *", category("*"));
        assertEquals(" Category Trips added", category("Trips"));
        // The second attempt is refused as a duplicate of the first.
        assertEquals("*Category Trips already exists", category("Trips"));
        click("Add Album Category", "Cancel");
    }

    /** Job 8: the category box shows the albums of one category, "*" all of them. */
    @Test
    public void filterByCategory() throws Exception {
        category("Family");
        select("Family");
        // Added while Family is selected, the new album falls in that category, so selecting
        // Family again finds one album.
        addAlbum("Kin", "Jack*");
        assertEquals(" Found 1 albums in category Family", select("Family"));
        // "*" lists every album, as many as the database holds queries.
        assertEquals(" Found " + Query.obtainNumQueries(db()) + " albums in category *", select("*"));
    }

    /** Job 10: the refusals of "Add album", then the query's wildcards and year uncertainty pick its pictures. */
    @Test
    public void addAlbumFromQuery() throws Exception {
        click(MAIN, "Add album");
        assertEquals("*Album name cannot be empty.", accept(ADD));
        EntryField name = comps(ADD, EntryField.class).get(0);
        name.setText("Orphans");
        // The name is refused because the orphan analysis fills an album with that name.
        assertEquals("*Album cannot be named Orphans", accept(ADD));
        name.setText("Delano");
        comps(ADD, CustomComboBox.class).get(BY).setSelectedItem("Jack*");
        DatePanel date = comps(ADD, DatePanel.class).get(0);
        // An uncertainty without a year is refused; once year 1941 is set, the query narrows the
        // taken-by match to the two pictures checked below.
        date.putUncer(1);
        assertEquals("*If uncertainty specified, year must be also", accept(ADD));
        date.putYear(1941);
        name.setText("sample1");
        assertEquals("*Album sample1 already exists", accept(ADD));
        name.setText("Delano");
        assertEquals(" Album Delano added", accept(ADD));
        // names() sorts the file names, so the comparison does not depend on database order.
        assertEquals("[1a33853u.jpg, 1a33894u.jpg]", names(Query.find("Delano", db())));
        addAlbum("Initials", "H*H*");
        assertEquals("[1a34951u.jpg]", names(Query.find("Initials", db())));
    }

    /** Job 11: " Display " shows the edited criteria, Cancel takes them back, Accept keeps them. */
    @Test
    public void editAlbum() throws Exception {
        popup("Sample2", "Display");
        // Display previews the edit with two thumbnails; Cancel brings back Sample2's three, while
        // Accept keeps the two.
        assertEquals(3, edit("Russell*", "Cancel"));
        assertEquals(2, edit("Russell*", "Accept"));
        // The accepted criteria are stored on the album's query.
        assertEquals("Russell*", Query.find("Sample2", db()).getPicInfo().getTakenBy());
    }

    /** Job 12: "Copy" adds an album with the same query under the new name. */
    @Test
    public void copyAlbum() throws Exception {
        popup("Sample1", "Copy");
        comps("Copy Album", EntryField.class).get(0).setText("Sample3");
        assertEquals(" Album Sample3 added", accept("Copy Album"));
        Query copy = Query.find("Sample3", db()), orig = Query.find("Sample1", db());
        // The copy is a separate Query object that selects the same pictures.
        assertTrue(copy != orig);
        assertEquals(names(orig), names(copy));
    }

    /** Job 13: "Delete" removes the album, and its pictures only when asked to. */
    @Test
    public void deleteAlbum() throws Exception {
        addAlbum("Hollem", "Howard*");
        addAlbum("Rosskam", "Louise*");
        int pics = PicInfo.numPics(db());
        // Without the pictures option only the first album goes; with it, the second album's
        // single picture is removed too.
        assertEquals(" Deleted album Hollem and 0 pictures", delete("Hollem", false));
        assertEquals(pics, PicInfo.numPics(db()));
        assertEquals(" Deleted album Rosskam and 1 pictures", delete("Rosskam", true));
        assertEquals(pics - 1, PicInfo.numPics(db()));
        assertNull(Query.find("Hollem", db()));
        assertNull(Query.find("Rosskam", db()));
        // Enter acts on the selected album, and the deleted one is no longer selected.
        MPopupPanel albums = ProgramFixture.componentsOf(AlbumsPanel.instance(), MPopupPanel.class).get(0);
        EventQueue.invokeAndWait(() -> albums.dispatchEvent(new KeyEvent(albums, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
        ProgramFixture.waitIdle();
        assertNotEquals("Rosskam", AlbumSelectionBox.instance().getSelectedItem());
    }

    /** Job 17: a wrong registration key shows "Invalid key" and the demo mode stays. */
    @Test
    public void wrongKey() throws Exception {
        String key = "Enter registration key";
        click(MAIN, key);
        // Every entry field of the key dialog gets the same wrong value.
        for (EntryField f : comps(key, EntryField.class))
            f.setText("123");
        click(key, "Accept");
        ProgramFixture.waitIdle();
        // The refusal shows in a label inside the dialog, not in the status line.
        assertTrue(comps(key, JLabel.class).stream().anyMatch(l -> " Invalid key".equals(l.getText())));
        click(key, "Cancel");
        ProgramFixture.waitIdle();
        assertTrue(ProgInstallation.ins().isDemo());
        assertTrue(Main.instance().getTitle().endsWith("(Demo)"));
        // The registration button stays enabled, so another key can still be entered.
        assertTrue(ProgramFixture.button(MAIN, key).isEnabled());
    }

    /**
     * Opens Add category from the main window, types the name and returns the status after Accept.
     */
    static String category(String name) throws Exception {
        click(MAIN, "Add category");
        comps("Add Album Category", EntryField.class).get(0).setText(name);
        return accept("Add Album Category");
    }

    /**
     * Sets the category box on the event thread and returns the status line, which reports how
     * many albums were found.
     */
    static String select(String cat) throws Exception {
        EventQueue.invokeAndWait(() -> CategorySelectionBox.instance().setSelectedItem(cat));
        return status();
    }

    static void addAlbum(String name, String by) throws Exception {
        click(MAIN, "Add album");
        comps(ADD, EntryField.class).get(0).setText(name);
        comps(ADD, CustomComboBox.class).get(BY).setSelectedItem(by);
        accept(ADD);
    }

    /**
     * Opens Edit on Sample2, sets taken-by, previews with Display, which must show two thumbnails,
     * and returns the thumbnail count after the given button.
     */
    static int edit(String by, String button) throws Exception {
        popup("Sample2", "Edit");
        comps("Edit Album", CustomComboBox.class).get(BY).setSelectedItem(by);
        click("Edit Album", "Display");
        ProgramFixture.waitIdle();
        assertEquals(2, ThumbnailPanel.instance().numItems());
        click("Edit Album", button);
        ProgramFixture.waitIdle();
        return ThumbnailPanel.instance().numItems();
    }

    static String delete(String album, boolean pictures) throws Exception {
        popup(album, "Delete");
        // Radio button 0 keeps the pictures and 1 deletes them with the album.
        comps("Delete Confirmation", JRadioButton.class).get(pictures ? 1 : 0).setSelected(true);
        return accept("Delete Confirmation");
    }

    static String accept(String title) throws Exception {
        click(title, "Accept");
        return status();
    }

    /**
     * Sorted, de-duplicated original file names of the album's pictures, as a bracketed list.
     */
    static String names(Query album) {
        Collection<PicInfo> pics = PicInfo.find(album, db());
        TreeSet<String> names = new TreeSet<>();
        pics.forEach(p -> names.add(p.getOrigFilename()));
        return names.toString();
    }
}
