package mlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

import minstall.Installation;

/** Jobs 39 and 40: the mains of the helper classes run and print their results. */
public class HelperMainsTest {
    /** Job 39: MSerialPort lists the ports, sends "?" and a return to COM1 and prints the reply. */
    @Test
    public void serialPortMainPrintsReply() throws Exception {
        assertEquals("COM1\n? 63\n\r 13\n", out(() -> MSerialPort.main(new String[0])));
    }

    /** Job 40: the self-test mains, run without arguments as the README says. */
    @Test
    public void selfTestMainsRun() throws Exception {
        assertEquals("||123  |a  |\n", out(() -> MString.main(new String[0])));
        assertEquals("true\n", out(() -> MWildcard.main(new String[0])));
        assertEquals("Name=aaa\nName=bbb Values=one,\nName=ccc Values=two,three,\nName=ddd\n"
                + "Name=eee Values=four to five,\nName=z Values=10,\nName=bbb Values=one,\nName=aaa\n",
                out(() -> MCmdParser.main(new String[0])));
        assertEquals("Arguments are:\n   f-Test file (no default)\n   e-Flag for running as exercise\n"
                + "Argument f must be supplied.\nfalse null\n", out(() -> MProgArgs.main(new String[0])));

        // Installation writes its link file into c:/misc, on Linux a folder of the working folder.
        File dir = Files.createTempDirectory("install").toFile();
        new File(dir, "c:/misc").mkdirs();
        String java = System.getProperty("java.home") + "/bin/java";
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "minstall.Installation")
                .directory(dir).inheritIO().start();
        assertEquals(0, p.waitFor());
        Installation link = new Installation("jSWL", ".jsw");
        assertTrue(link.read(new File(dir, "c:/misc").getPath()));
        assertEquals("c:/apps/jswl", link.installDir());
        assertFalse(link.isDemo());
    }

    private static String out(Runnable main) {
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            main.run();
        } finally {
            System.setOut(old);
        }
        return bytes.toString();
    }
}
