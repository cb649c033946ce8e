/*
 * Drives the slideshow window of the demo album Sample1 through its controls and checks each
 * control by what the window shows. The class setup starts the demo program and clicks the album's
 * item before any test runs. The test then tags the album's first picture, opens the slideshow,
 * and works the interval, tag display, pause, jump and End in a fixed order, because each step
 * starts from the state the previous one left. The helpers click a selector's labels as a mouse
 * would, fingerprint the screen pixels of the picture panel, and read the shown picture number
 * once pending events have run.
 */
package garlelia.slideshow;

import static garlelia.gui.ProgramFixture.componentsOf;
import static garlelia.gui.ProgramFixture.mouse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

import evnovia.Selector;

import garlelia.albumgui.ImagePanel;
import garlelia.albumgui.PictureFixture;
import garlelia.db.PicInfo;
import garlelia.db.PicTag;
import garlelia.db.Query;
import garlelia.gui.Main;
import garlelia.gui.ProgramFixture;

/** Job 33: the slideshow of the shown album, its pause, interval, tags, jump and end. */
public class SlideshowTest {
    @BeforeClass
    public static void start() throws Exception {
        ProgramFixture.startDemo();
        ProgramFixture.clickItem(Main.instance(), "Sample1", 1, 2, false);
        ProgramFixture.waitIdle();
    }

    /** Steps a selector as its mouse clicks do: button 1 back, button 3 forward. */
    static void step(Selector s, int button, int times) throws Exception {
        // Every label that has a mouse listener receives all the clicks, each one at point 2,2
        // with a click count of 1.
        for (JLabel l : componentsOf(s, JLabel.class))
            if (l.getMouseListeners().length > 0)
                for (int i = 0; i < times; i++)
                    mouse(l, MouseEvent.MOUSE_CLICKED, 2, 2, button, 1, false);
    }

    /** What the screen shows of the picture. */
    static int snap(ImagePanel p) throws Exception {
        // Pending events are flushed, the toolkit is synced and the test pauses so that the
        // repaint has reached the screen before the robot captures it; without this the capture
        // could still show the earlier drawing.
        ProgramFixture.flush();
        Toolkit.getDefaultToolkit().sync();
        Thread.sleep(200);
        BufferedImage img = new Robot().createScreenCapture(new Rectangle(p.getLocationOnScreen(), p.getSize()));
        // The result is a hash of every captured pixel, so it only tells whether two captures
        // differ: equal screens give equal values.
        return java.util.Arrays.hashCode(img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth()));
    }

    static String shown(Selector picNum) throws Exception {
        ProgramFixture.flush();
        return picNum.getSelection().trim();
    }

    @Test
    public void slideshowControls() throws Exception {
        // The tag goes on the album's first picture before the slideshow opens, so Show tags has
        // something to draw on the picture that is shown first.
        Object first = PicInfo.find(Query.find("Sample1", ProgramFixture.db()), ProgramFixture.db()).iterator().next();
        ((PicInfo) first).getTags().add(new PicTag("Grandma", 150, 100));
        ProgramFixture.click(Main.instance().getTitle().trim(), "Slideshow");
        Window w = ProgramFixture.window("Sample1");
        List<Selector> selectors = componentsOf(w, Selector.class);
        Selector picNum = selectors.get(0);
        Thread.sleep(500);
        assertEquals("1", shown(picNum));

        ProgramFixture.click("Sample1", "Pause/resume");
        // The show is paused first so the picture stays put while six back clicks on the second
        // selector bring the interval down to the 1 sec checked next.
        step(selectors.get(1), 1, 6);
        assertEquals("1 sec", selectors.get(1).getSelection());
        ImagePanel image = componentsOf(w, ImagePanel.class).get(0);
        int plain = snap(image);
        ProgramFixture.click("Sample1", "Show tags");
        ProgramFixture.flush();
        assertNotEquals(plain, snap(image));

        ProgramFixture.click("Sample1", "Pause/resume");
        // With a 1 second interval, 1.6 seconds of running gives one or two picture changes
        // depending on timing, which is why both 2 and 3 are accepted below.
        Thread.sleep(1600);
        ProgramFixture.click("Sample1", "Pause/resume");
        String paused = shown(picNum);
        assertTrue(paused.equals("2") || paused.equals("3"));
        // Two full intervals pass while paused, so an unchanged number shows the pause holds.
        Thread.sleep(2000);
        assertEquals(paused, shown(picNum));

        // Three forward clicks on the picture-number selector while paused; after resuming, 300 ms
        // is shorter than the 1 second interval, so the number must be exactly 3 higher, for
        // example 2 becomes 5.
        step(picNum, 3, 3);
        ProgramFixture.click("Sample1", "Pause/resume");
        Thread.sleep(300);
        assertEquals(String.valueOf(Integer.parseInt(paused) + 3), shown(picNum));

        // End must close the window, report completion in the status line and enable the main
        // window's Slideshow button again.
        ProgramFixture.click("Sample1", "End");
        ProgramFixture.flush();
        assertFalse(w.isShowing());
        assertEquals("Completed slideshow", PictureFixture.status());
        assertTrue(ProgramFixture.button(Main.instance().getTitle().trim(), "Slideshow").isEnabled());
    }
}
