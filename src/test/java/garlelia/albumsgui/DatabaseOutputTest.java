/*
 * Exports an album's pictures, analyses the database for orphan pictures and writes the database
 * as XML, each through the demo program's own menus and buttons. Methods run in name order, so the
 * export sees Sample1's ten pictures before the orphan test deletes that album. Work on background
 * threads is awaited by joining those threads by name.
 */
package garlelia.albumsgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.w3c.dom.Document;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import mfilechooser.FileChooser;

import garlelia.db.PicInfo;
import garlelia.db.Query;
import garlelia.gui.Main;
import garlelia.gui.ProgramFixture;

/** Jobs 35, 15 and 23: export an album's images, find orphan pictures, write the database as XML. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DatabaseOutputTest {
    private static final String MAIN = "jPixDb 4.1 (Demo)";

    @BeforeClass
    public static void start() throws Exception {
        ProgramFixture.startDemo();
    }

    @Test
    public void exportAlbum() throws Exception {
        File top = Files.createTempDirectory("jpixdb").toFile();
        File dir = new File(top, "export");
        dir.mkdir();
        // The file chooser starts in the temporary directory, so the export directory can be
        // picked by its name.
        FileChooser.putCurDir(top.getPath());
        ProgramFixture.clickItem(Main.instance(), "Sample1", 3, 1, false);
        ProgramFixture.clickMenu("Export");
        ProgramFixture.clickItem(ProgramFixture.window("Export Images"), "export", 1, 1, false);
        ProgramFixture.click("Export Images", "Accept");
        ProgramFixture.join("Exporter");
        // Sample1's ten pictures are each copied into the chosen directory.
        assertEquals(10, dir.list().length);
        assertTrue(new File(dir, "1a33853u.jpg").isFile());
    }

    @Test
    public void orphansFound() throws Exception {
        ProgramFixture.clickItem(Main.instance(), "Sample1", 3, 1, false);
        // The album is deleted with its pictures kept, so those in no other album become orphans.
        ProgramFixture.clickMenu("Delete");
        ProgramFixture.click("Delete Confirmation", "Accept");
        ProgramFixture.click(MAIN, "Analyze for orphans");
        ProgramFixture.join("Analyzer");
        // Sample2 holds three of the ten pictures.
        assertEquals(7, PicInfo.find(Query.find("Orphans", ProgramFixture.db()), ProgramFixture.db()).size());
    }

    @Test
    public void xmlValidates() throws Exception {
        // The note holds XML special characters, which the writer must escape for the file to
        // parse.
        String note = "Tom & Jerry <1942>";
        ((PicInfo)PicInfo.find(new Query(), ProgramFixture.db()).iterator().next()).setNotes(note);
        ProgramFixture.click(MAIN, "Write database as XML");
        ProgramFixture.waitIdle();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        // Each validity error against the file's document type ends the test, where the default
        // handler would ignore it.
        builder.setErrorHandler(new DefaultHandler() {
            public void error(SAXParseException e) throws SAXParseException {
                throw e;
            }
        });
        Document doc = builder.parse(new File(ProgramFixture.installDir, "jpixdb.xml"));
        assertEquals(10, doc.getElementsByTagName("picture").getLength());
        boolean found = false;
        // Looks through the first ten notes elements for the note.
        for (int i = 0; i < 10; i++)
            found |= doc.getElementsByTagName("notes").item(i).getTextContent().equals(note);
        assertTrue(found);
    }
}
