/*
 * Sends the feedback questionnaire to a local FTP server, then checks the file it receives and
 * that no local copy remains. A RepaintManager hook records components marked for repaint off the
 * event thread, which shows whether the questionnaire dialog was built on that thread.
 */
package garlelia.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

import garlelia.gui.Main;
import garlelia.gui.ProgramFixture;

/** Job 20: the feedback button sends the answers by FTP and deletes the local copy. */
public class FeedbackTest {
    static final String TITLE = "Provide jPixDb Feedback";

    @Test
    public void feedbackSent() throws Exception {
        // The temporary folder is the FTP user's home; the feedback file must land in its
        // FEEDBACKDIR subfolder.
        File root = Files.createTempDirectory("ftproot").toFile();
        File inbox = new File(root, FeedbackDialog.FEEDBACKDIR);
        inbox.mkdir();
        ProgramFixture.startFtp(root, "feedback-user@photosoft.example", "PASSWORD_PLACEHOLDER");
        System.setProperty("jpixdb.feedback.host", "127.0.0.1");
        ProgramFixture.startDemo();
        List<Component> offQueue = Collections.synchronizedList(new ArrayList<>());
        // Installed on the event thread. Every dirty region still reaches the normal manager; the
        // hook only records the component when the caller is another thread.
        EventQueue.invokeAndWait(() -> RepaintManager.setCurrentManager(new RepaintManager() {
            public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
                if (!EventQueue.isDispatchThread())
                    offQueue.add(c);
                super.addDirtyRegion(c, x, y, w, h);
            }
        }));
        ProgramFixture.click(Main.instance().getTitle(), "Send feedback");
        ProgramFixture.click("Send jPixDb Feedback", "Accept");
        Container dialog = (Container) ProgramFixture.window(TITLE);
        ProgramFixture.flush();
        // Any component of the dialog marked dirty off the event thread means it was built or
        // changed there.
        assertFalse("questionnaire built on the event thread",
                offQueue.stream().anyMatch(c -> SwingUtilities.getWindowAncestor(c) == dialog));
        EventQueue.invokeAndWait(() -> {
            first(dialog, JRadioButton.class).doClick();
            first(dialog, JTextField.class).setText("slideshow");
        });
        ProgramFixture.click(TITLE, "Accept");
        ProgramFixture.flush();
        File[] sent = inbox.listFiles();
        // After the flush the upload must have ended, leaving exactly one file in the inbox.
        assertEquals(1, sent.length);
        String text = new String(Files.readAllBytes(sent[0].toPath()));
        assertTrue(text, text.contains("jPixDb was easy to install. yes\n"));
        assertTrue(text, text.contains("What do you like most about jPixDb? slideshow\n"));
        // No file of the uploaded name may be left in the install folder.
        assertFalse(new File(ProgramFixture.installDir, sent[0].getName()).exists());
    }

    /**
     * Depth-first search that returns the first component of that type, or null when there is
     * none.
     */
    static <T> T first(Container c, Class<T> type) {
        for (Component comp : c.getComponents()) {
            if (type.isInstance(comp))
                return type.cast(comp);
            T t = comp instanceof Container ? first((Container) comp, type) : null;
            if (t != null)
                return t;
        }
        return null;
    }
}
