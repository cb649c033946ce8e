/*
 * Checks the album and picture counts label, a status message queued from a non-event thread, and
 * how an exception thrown in a BackgroundThread.Group thread is handled.
 */
package garlelia.gui;

import static garlelia.gui.ProgramFixture.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import evnovia.PanelLabel;

import garlelia.albumgui.AlbumControls;
import garlelia.albumgui.AlbumPanel;
import garlelia.albumsgui.AlbumsControls;

/** Job 37: the status line, the album and picture counts, and errors of background threads. */
public class StatusLineTest {
    @BeforeClass
    public static void start() throws Exception {
        ProgramFixture.startDemo();
    }

    @Test
    public void countsMessagesAndThreadErrors() throws Exception {
        PanelLabel counts = ProgramFixture.componentsOf(AlbumsControls.instance(), PanelLabel.class).get(0);
        assertEquals("2 albums 10 pictures", counts.getText().trim());

        Main.queueShowStatus("From a thread", false);
        // Plain messages come back with a leading space.
        assertEquals(" From a thread", status());

        // Both controls are disabled first, so the asserts below show that the failure turned them
        // back on.
        AlbumPanel.instance().enableAlbumSelection(false);
        AlbumControls.instance().enableAddPics(false);
        Thread failing = new Thread(BackgroundThread.Group, () -> {
            throw new IllegalStateException();
        });
        failing.start();
        failing.join();
        // The '*' marks an error; the message names the exception's class.
        assertEquals("*Uncaught exception in java.lang.IllegalStateException", status());
        assertTrue(AlbumPanel.instance().isSelectionEnabled());
        assertTrue(ProgramFixture.button(Main.PROGNAME + " " + Main.VERSION + " (Demo)", "Add pictures").isEnabled());
    }
}
