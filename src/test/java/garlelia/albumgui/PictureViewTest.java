/*
 * Drives the demo program's picture view: stepping through the pictures of album Sample2 with
 * buttons and keys, zooming and scrolling the image, and adding, moving and deleting a tag on it.
 * Setup writes a real picture file under the first sample's file name and finds the ImagePanel
 * inside the picture panel. Before each test Sample2 is selected again, because each test expects
 * to start on its first picture. Results are read back from the annotation strip, the status line,
 * the painted pixels and the records saved in picinfo.jxd.
 */
package garlelia.albumgui;

import static garlelia.albumgui.PictureFixture.annotation;
import static garlelia.gui.ProgramFixture.clickItem;
import static garlelia.gui.ProgramFixture.clickMenu;
import static garlelia.gui.ProgramFixture.mouse;
import static garlelia.albumgui.PictureFixture.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import garlelia.db.PicInfo;
import garlelia.db.PicTag;
import garlelia.gui.Main;
import garlelia.gui.ProgramFixture;

/** Jobs 24, 26 and 27: stepping through the pictures of an album, zoom and pan, tags. */
public class PictureViewTest {
    /**
     * Trimmed title of the main window, used to find its buttons.
     */
    static String main;
    static ImagePanel image;

    @BeforeClass
    public static void start() throws Exception {
        ProgramFixture.startDemo();
        main = Main.instance().getTitle().trim();
        // The first picture of Sample2, large and not blank, so zoom and pan show.
        PictureFixture.pictures(new File(ProgramFixture.installDir, "samples"), 1600, 1200, "1a35238u.jpg");
        // The first ImagePanel inside the picture panel; centre() paints it and at() sends mouse
        // events to it.
        image = ProgramFixture.componentsOf(PicturePanel.instance(), ImagePanel.class).get(0);
    }

    @Before
    public void displaySample2() throws Exception {
        clickItem(Main.instance(), "Sample2", 1, 2, false);
        ProgramFixture.waitIdle();
    }

    static void press(String button) throws Exception {
        ProgramFixture.click(main, button);
        ProgramFixture.waitIdle();
    }

    static void key(int code) throws Exception {
        ThumbnailPanel p = ThumbnailPanel.instance();
        // The key press goes straight to the thumbnail panel on the event thread, so it reaches
        // that panel's key handling whichever component has focus.
        EventQueue.invokeAndWait(() -> p.dispatchEvent(new KeyEvent(p, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
        ProgramFixture.waitIdle();
    }

    @Test
    public void stepThroughPictures() throws Exception {
        // Saved records are keyed by directory and file name, with the extension's dot written as
        // a dash.
        PicInfo first = PictureFixture.saved().get("samples@1a35238u-jpg");
        assertEquals("1a35238u.jpg", annotation(" File name"));
        assertEquals("400 X 300", annotation(" Image size"));
        assertEquals(first.getFileInfo().getSizeKb() + " kB", annotation(" File size"));
        assertEquals("100%", annotation(" Zoom"));
        JLabel zoom = ProgramFixture.componentsOf(PicturePanel.instance(), JLabel.class).stream()
                .filter(l -> " Zoom".equals(l.getToolTipText())).findFirst().get();
        // The zoom label must end inside its parent, so the strip is wide enough to show all of
        // it.
        assertTrue(zoom.getX() + zoom.getWidth() <= zoom.getParent().getWidth());
        press("Next picture");
        assertEquals("1a35291u.jpg", annotation(" File name"));
        // The status counts pictures from one, out of the three in Sample2.
        assertEquals("Displayed picture 2 of 3", status());
        press("Previous picture");
        assertEquals("1a35238u.jpg", annotation(" File name"));
        key(KeyEvent.VK_SPACE);
        assertEquals("1a35291u.jpg", annotation(" File name"));
        // From the second picture, Right and then Enter must end on the third.
        key(KeyEvent.VK_RIGHT);
        key(KeyEvent.VK_ENTER);
        assertEquals("1a35360u.jpg", annotation(" File name"));
    }

    /**
     * Paints the panel on the event thread into an offscreen image of the same size and returns
     * the middle pixel as packed RGB.
     */
    static int centre() throws Exception {
        BufferedImage img = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        EventQueue.invokeAndWait(() -> {
            Graphics g = img.getGraphics();
            image.paint(g);
            g.dispose();
        });
        return img.getRGB(img.getWidth() / 2, img.getHeight() / 2);
    }

    @Test
    public void zoomPanAndResize() throws Exception {
        press("Zoom in");
        assertEquals("125%", annotation(" Zoom"));
        JScrollBar bar = ProgramFixture.componentsOf(PicturePanel.instance(), JScrollBar.class).stream()
                .filter(JScrollBar::isShowing).findFirst().get();
        int before = centre();
        // Scrolls the bar to whichever end it is not at, so the picture moves under the centre
        // whatever the bar's starting position.
        EventQueue.invokeAndWait(() -> bar.setValue(bar.getValue() > 0 ? 0 : bar.getMaximum()));
        // A different centre pixel shows that the pan moved the picture; this needs a picture that
        // is not one flat colour.
        assertNotEquals(before, centre());
        press("Zoom out");
        // Zoom out from 125% lands on 94%, not back on 100%, so zooming in and out are not exact
        // inverses.
        assertEquals("94%", annotation(" Zoom"));
        press("Resize");
        assertEquals("100%", annotation(" Zoom"));
    }

    /** Right-click or click on the picture, at x, y from its centre. */
    static void at(int x, int y, int button) throws Exception {
        // Sends only a release event, at the panel's centre shifted by x and y; button 3 is the
        // right button and 1 the left.
        mouse(image, MouseEvent.MOUSE_RELEASED, image.getWidth() / 2 + x, image.getHeight() / 2 + y, button, 1, false);
        ProgramFixture.flush();
    }

    static List<PicTag> savedTags() throws Exception {
        return PictureFixture.saved().get("samples@1a35238u-jpg").getTags();
    }

    @Test
    public void addMoveAndDeleteTag() throws Exception {
        press("Display tags");
        // A right-click at the centre opens the picture's popup menu, where the tag is added.
        at(0, 0, 3);
        clickMenu("Add tag");
        ProgramFixture.componentsOf(ProgramFixture.window("Add Tag"), JTextField.class).get(0).setText("Grandma");
        ProgramFixture.click("Add Tag", "Accept");
        ProgramFixture.flush();
        PicTag added = savedTags().get(0);
        assertEquals("Grandma", added.getText());

        // The first click lands just below the new tag's point to pick it, and the second, up and
        // to the left, places it there, which the status reports as a move.
        at(0, 15, 1);
        at(-60, -60, 1);
        assertEquals("Tag moved", status());
        PicTag moved = savedTags().get(0);
        // Moving up and to the left lowers both saved coordinates.
        assertTrue(moved.getX() < added.getX() && moved.getY() < added.getY());

        // The tag now sits near (-60, -60); a right-click just below it offers Delete tag.
        at(-60, -45, 3);
        clickMenu("Delete tag");
        ProgramFixture.click("Delete Confirmation", "Accept");
        ProgramFixture.flush();
        assertTrue(savedTags().isEmpty());
        // Switches tag display back off for the following tests.
        press("Display tags");
    }
}
