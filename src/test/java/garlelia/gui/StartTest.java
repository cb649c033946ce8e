package garlelia.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.Test;

import garlelia.albumsgui.CategorySelectionBox;
import garlelia.db.ProgPreferences;
import garlelia.db.Query;

/** Jobs 1, 6 and 7: the arguments, a start-up failure once the window exists, quitting. */
public class StartTest {
    static final String DIR = "install folder: ";

    /** Job 1: "-?" prints the arguments and stops, an unknown argument is refused; neither opens a window. */
    @Test
    public void arguments() throws Exception {
        int windows = Window.getWindows().length;
        assertEquals("Arguments are:\n", run("-?"));
        assertEquals("Argument x is unknown.\nArguments are:\n", run("-x"));
        assertEquals(windows, Window.getWindows().length);
    }

    static String run(String arg) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            Main.main(new String[] { arg });
        } finally {
            System.setOut(out);
        }
        return buf.toString().replace(System.lineSeparator(), "\n");
    }

    /** Job 6: the database turns unwritable once the window exists; the demo wipe fails and StartupErrorDialog tells. */
    @Test
    public void startupError() throws Exception {
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            File albums = new File(ProgramFixture.installDir, "albums.jxd");
            if (Main.instance() != null && albums.isFile() && albums.delete())
                albums.mkdir();
        }, AWTEvent.CONTAINER_EVENT_MASK);
        new Thread(() -> {
            try {
                ProgramFixture.startDemo();
            } catch (Exception xcp) {
                throw new RuntimeException(xcp);
            }
        }).start();
        assertTrue(ProgramFixture.window(Main.STARTUPERRMSG) instanceof StartupErrorDialog);
    }

    /** Job 7: closing the window saves the albums and the preferences (run in a subprocess, as it exits). */
    @Test
    public void quitSaves() throws Exception {
        String java = System.getProperty("java.home") + "/bin/java";
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), StartTest.class.getName())
            .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
        File dir = new File(out.substring(out.indexOf(DIR) + DIR.length()).split("\\R")[0]);
        Map albums = (Map) read(new File(dir, "albums.jxd"));
        assertEquals("Quit", ((Query) albums.get("sample1")).getDesc());
        assertEquals("Quit", ((ProgPreferences) read(new File(dir, "pref.jxd"))).getLastCat());
    }

    static Object read(File file) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        }
    }

    /** The subprocess of quitSaves: changes an album and the chosen category, then closes the window. */
    public static void main(String[] args) throws Exception {
        ProgramFixture.startDemo();
        System.out.println(DIR + ProgramFixture.installDir);
        EventQueue.invokeAndWait(() -> {
            Query.find("Sample1", ProgramFixture.db()).setDesc("Quit");
            CategorySelectionBox.instance().addCat("Quit");
            CategorySelectionBox.instance().setSelectedItem("Quit");
            Main.instance().dispatchEvent(new WindowEvent(Main.instance(), WindowEvent.WINDOW_CLOSING));
        });
    }
}
