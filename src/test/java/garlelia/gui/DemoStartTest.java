package garlelia.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import garlelia.albumgui.ThumbnailPanel;
import garlelia.db.PicInfo;
import garlelia.db.Query;

/** Jobs 3 and 4: a demo start wipes the database and rebuilds the two sample albums. */
public class DemoStartTest {
    @BeforeClass
    public static void start() throws Exception {
        ProgramFixture.startDemo();
    }

    @Test
    public void sampleAlbumsBuilt() throws Exception {
        assertTrue(Main.instance().getTitle().endsWith("(Demo)"));
        assertEquals(2, Query.obtainNumQueries(ProgramFixture.db()));
        assertEquals(10, PicInfo.numPics(ProgramFixture.db()));
        assertEquals(3, ThumbnailPanel.instance().numItems());
    }
}
