/*
 * Leaves an album named Old and a stray picture file in place, then starts the demo, which must
 * remove both and rebuild the two sample albums.
 */
package garlelia.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import garlelia.albumgui.ThumbnailPanel;
import garlelia.db.PicInfo;
import garlelia.db.ProgInstallation;
import garlelia.db.ProgPreferences;
import garlelia.db.Query;

/** Jobs 3 and 4: a demo start wipes the database and rebuilds the two sample albums. */
public class DemoStartTest {
    static File leftover;

    /** Installs as startDemo does, leaves an album and a picture file behind, then starts. */
    @BeforeClass
    public static void start() throws Exception {
        ProgramFixture.prepare();
        ProgInstallation ins = new ProgInstallation(Main.PROGNAME, Main.DATAFILEEXT);
        ins.initInstallDir(ProgramFixture.installDir.getPath());
        ins.write(ProgramFixture.home.getPath(), ProgramFixture.installDir.getPath(), true);
        ProgPreferences.write(ins, true);
        Query old = new Query();
        old.setName("Old");
        // Saved before Main.main runs, so only the demo start can have removed it.
        ProgramFixture.db().getQueries().put("old", old);
        Query.save(ProgramFixture.db());
        leftover = new File(ProgramFixture.installDir, "pics/0/old.jpg");
        // createNewFile returns false if the file already exists, so the stray file is surely new.
        assertTrue(leftover.createNewFile());
        Main.main(new String[0]);
        ProgramFixture.waitIdle();
    }

    @Test
    public void sampleAlbumsBuilt() throws Exception {
        assertTrue(Main.instance().getTitle().endsWith("(Demo)"));
        assertEquals(2, Query.obtainNumQueries(ProgramFixture.db()));
        assertEquals(10, PicInfo.numPics(ProgramFixture.db()));
        // Only 3 thumbnails show, though the database holds 10 pictures.
        assertEquals(3, ThumbnailPanel.instance().numItems());
    }

    @Test
    public void databaseWiped() throws Exception {
        assertEquals(null, Query.find("Old", ProgramFixture.db()));
        assertFalse(leftover.exists());
        boolean told = false;
        // Scans the whole status list, not just the newest line, since later messages push the
        // wipe message down.
        for (int i = 0; i < Main.statusBox().getItemCount(); i++)
            told |= " Demo version -- removed all database information".equals(Main.statusBox().getItemAt(i));
        assertTrue(told);
    }
}
