package mhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/** Job 38: TaggedText's main turns a tagged text into a .hlp file that the help code reads. */
public class TaggedTextTest {
    @Test
    public void mainMakesReadableHelpFile() throws Exception {
        // The help code reads its pages as class path resources, so the page goes on the class path.
        File classes = new File(TaggedTextTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        File dir = new File(classes, "taggedtexttest");
        dir.mkdirs();
        File page = new File(dir, "page.txt");
        Files.write(page.toPath(), Arrays.asList(".t Album Tricks", ".p Pick an album, then press Enter."));
        TaggedText.main(new String[] {page.getPath()});
        assertTrue(new File(dir, "page.hlp").isFile());

        HelpNode node = new HelpNode(" Album Tricks ", "/taggedtexttest/page.hlp", null, 0, true);
        node.load(true);
        TaggedText text = node.getText();
        assertEquals(".t |Album |Tricks |.p |Pick |an |album, |then |press |Enter. |",
                String.join("|", text.getTokens()) + "|");
        assertTrue(text.contains(TaggedText.parseStr("ALBUM then")));
        assertFalse(text.contains(TaggedText.parseStr("album press")));
    }
}
