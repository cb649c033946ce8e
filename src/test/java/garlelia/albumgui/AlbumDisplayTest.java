/*
 * Displays albums of the demo database through the albums panel and the album selection box, then
 * checks the number of thumbnails, the file name in the picture annotation and the status line.
 * The demo's Sample1 holds ten pictures and Sample2 three. Tests that add pictures or change the
 * thumbnail preference arrange things so that the display under test takes a chosen path: asking
 * first, showing nothing, or rebuilding a thumbnail.
 */
package garlelia.albumgui;

import static garlelia.albumgui.PictureFixture.annotation;
import static garlelia.gui.ProgramFixture.clickItem;
import static garlelia.albumgui.PictureFixture.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import garlelia.albumsgui.AlbumsPanel;
import garlelia.db.Database;
import garlelia.db.PicInfo;
import garlelia.db.ProgPreferences;
import garlelia.db.Query;
import garlelia.gui.Main;
import garlelia.gui.ProgramFixture;
import garlelia.prefgui.ThumbFields;

/** Job 14: displaying an album fills the thumbnails and shows the first picture. */
public class AlbumDisplayTest {
    @BeforeClass
    public static void start() throws Exception {
        // One demo program serves every test in the class.
        ProgramFixture.startDemo();
    }

    /** Double-clicks the album's icon in the albums panel, as the user does. */
    static void display(String album) throws Exception {
        clickItem(Main.instance(), album, 1, 2, false);
    }

    @Test
    public void doubleClickAndSelectorDisplayAlbum() throws Exception {
        display("Sample1");
        ProgramFixture.waitIdle();
        assertEquals(10, ThumbnailPanel.instance().numItems());
        // The first picture is shown, so its name is in the annotation and the status counts it as
        // 1 of 10.
        assertEquals("1a33853u.jpg", annotation(" File name"));
        assertEquals("Displayed picture 1 of 10", status());
        assertEquals("Sample1", AlbumSelectionBox.instance().getSelectedItem());

        // The selection box is changed on the event queue, where Swing components belong.
        EventQueue.invokeAndWait(() -> AlbumSelectionBox.instance().setSelectedItem("Sample2"));
        ProgramFixture.waitIdle();
        assertEquals(3, ThumbnailPanel.instance().numItems());
        assertEquals("1a35238u.jpg", annotation(" File name"));
        // After displaying, album selection is enabled again.
        assertTrue(AlbumSelectionBox.instance().isEnabled());
    }

    /** 250 pictures or more ask first; Cancel leaves the album undisplayed. */
    @Test
    public void largeAlbumAsksFirst() throws Exception {
        Database db = ProgramFixture.db();
        List<String> paths = new ArrayList<>();
        // With Sample1's own ten pictures this makes 260, over the 250 at which the program asks
        // before displaying.
        for (int i = 0; i < 250; i++)
            paths.add("/photos/many/p" + i + ".jpg");
        // Built from Sample1's query, so every new picture matches that album.
        Collection infos = Query.find("Sample1", db).buildPicInfos(paths, db);
        for (Object info : infos)
            PicInfo.put((PicInfo) info, false, db);
        try {
            display("Sample1");
            ProgramFixture.window("Album Display Confirmation");
            ProgramFixture.click("Album Display Confirmation", "Cancel");
            ProgramFixture.waitIdle();
            // After Cancel nothing is shown and no album is selected.
            assertEquals(0, ThumbnailPanel.instance().numItems());
            assertNull(AlbumSelectionBox.instance().getSelectedItem());
        } finally {
            // Deleted in finally, so Sample1 holds ten pictures again even when an assertion
            // fails.
            PicInfo.delete(infos, db);
        }
    }

    /** A new album has no pictures yet: it is displayed empty and ready for pictures. */
    @Test
    public void emptyAlbumDisplayed() throws Exception {
        Query empty = new Query();
        empty.setName("Holidays");
        empty.setCategory("*");
        empty.getPicInfo().setTopic("Holidays 2024");
        Query.add(empty, ProgramFixture.db());
        // The albums panel is rebuilt so the new album has an icon to double-click.
        EventQueue.invokeAndWait(() -> AlbumsPanel.instance().showAlbums(false));
        display("Holidays");
        ProgramFixture.waitIdle();
        assertEquals("Found 0 pictures in album Holidays", status());
        assertEquals(0, ThumbnailPanel.instance().numItems());
        // Popup menus on means pictures can be added to the empty album.
        assertTrue(ThumbnailPanel.instance().popupMenusEnabled());
        assertTrue(AlbumSelectionBox.instance().isEnabled());
    }

    /** A missing thumbnail is made from the picture, and saved unless "save thumbnails" is Never. */
    @Test
    public void missingThumbnailRebuilt() throws Exception {
        PicInfo info = (PicInfo) PicInfo.find(Query.find("Sample2", ProgramFixture.db()), ProgramFixture.db()).iterator().next();
        File thumb = new File(ProgramFixture.installDir, info.getThumbPathname());
        // Set before display so the rebuilt thumbnail is kept only in memory.
        ProgPreferences.instance().setSaveThumbs(ThumbFields.NEVER);
        assertTrue(thumb.delete());
        display("Sample2");
        ProgramFixture.waitIdle();
        // All three thumbnails show even though one file was missing.
        assertEquals(3, ThumbnailPanel.instance().numItems());
        // Never means the rebuilt thumbnail was not written.
        assertFalse(thumb.exists());
        // As needed: displaying again finds no file, rebuilds the thumbnail and this time writes
        // it.
        ProgPreferences.instance().setSaveThumbs(ThumbFields.ASNEEDED);
        display("Sample2");
        ProgramFixture.waitIdle();
        assertEquals(3, ThumbnailPanel.instance().numItems());
        assertTrue(thumb.isFile());
    }
}
