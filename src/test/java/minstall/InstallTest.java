/*
 * Runs the program's main against a home prepared by the fixture, clicks through the install
 * dialogs, then checks the created folders and files and reads the link file back with
 * ProgInstallation.
 */
package minstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import garlelia.db.ProgInstallation;
import garlelia.gui.Main;
import garlelia.gui.ProgramFixture;

/** Job 2: with no link file the program starts in install mode, and Install installs. */
public class InstallTest {
    @Test
    public void installWritesLinkFileAndDatabase() throws Exception {
        ProgramFixture.prepare();
        Main.main(new String[0]);
        ProgramFixture.click(Main.PROGNAME + " " + Main.VERSION + " Installation", "Install");
        ProgramFixture.click("License Agreement", "Accept");
        ProgramFixture.click("Install Confirmation", "Accept");
        ProgramFixture.window("Install Status");

        File dir = ProgramFixture.installDir;
        File link = new File(ProgramFixture.home, "jpixdb.jxd");
        assertTrue(link.isFile());
        assertTrue(new File(dir, "pics/15").isDirectory());
        assertTrue(new File(dir, "viewer/pics/0").isDirectory());
        assertTrue(new File(dir, "albums.jxd").isFile());
        assertTrue(new File(dir, "pref.jxd").isFile());

        // The link file must read back from home with the install folder and the demo flag, and
        // must not be found in the install folder itself.
        ProgInstallation again = new ProgInstallation(Main.PROGNAME, Main.DATAFILEEXT);
        assertTrue(again.read(ProgramFixture.home.getPath()));
        assertEquals(dir.getPath(), again.installDir());
        assertTrue(again.isDemo());
        assertFalse(again.read(dir.getPath()));
    }
}
