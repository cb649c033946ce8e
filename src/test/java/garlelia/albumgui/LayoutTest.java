/*
 * Starts the demo program once, then clicks the main window's layout toggle buttons and checks
 * which panes are showing after each click. The toggle helper clicks a button by its label and
 * flushes the event queue, so each assertion sees the layout that click produced. Every button is
 * toggled twice, so the test ends with all panes shown again.
 */
package garlelia.albumgui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import garlelia.albumsgui.AlbumsPanel;
import garlelia.gui.Main;
import garlelia.gui.ProgramFixture;
import garlelia.picinfogui.PicInfoPanel;

/** Job 25: the layout buttons hide and show the albums, thumbnails and information panes. */
public class LayoutTest {
    /**
     * Title of the main window in demo mode; the fixture finds the window by this title.
     */
    private static final String MAIN = Main.PROGNAME + " " + Main.VERSION + " (Demo)";

    @BeforeClass
    public static void start() throws Exception {
        ProgramFixture.startDemo();
    }

    @Test
    public void buttonsToggleThePanes() throws Exception {
        toggle("Display thumbnails");
        assertFalse(ThumbnailPanel.instance().isShowing());
        assertTrue(PicInfoPanel.instance().isShowing());
        toggle("Display information");
        assertFalse(PicInfoPanel.instance().isShowing());
        // With thumbnails and information both hidden, the picture panel is still shown.
        assertTrue(PicturePanel.instance().isShowing());
        toggle("Display thumbnails");
        toggle("Display information");
        assertTrue(ThumbnailPanel.instance().isShowing() && PicInfoPanel.instance().isShowing());

        toggle("Display albums");
        assertFalse(AlbumsPanel.instance().isShowing());
        // Alone, the album panel takes the status line and its own Help button.
        assertTrue(Main.statusBox().isShowing());
        assertTrue(ProgramFixture.button(MAIN, "Help").isEnabled());
        toggle("Display albums");
        assertTrue(AlbumsPanel.instance().isShowing());
    }

    private static void toggle(String label) throws Exception {
        ProgramFixture.click(MAIN, label);
        ProgramFixture.flush();
    }
}
