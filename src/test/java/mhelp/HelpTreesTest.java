package mhelp;

import static org.junit.Assert.assertEquals;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import garlelia.gui.HelpTree;
import garlelia.gui.ViewerHelpTree;

/** Every page and picture the two help trees name is there and loads. */
public class HelpTreesTest {
    @Test
    public void bothTreesLoad() throws Exception {
        assertEquals(0, load(HelpTree.create()));
        assertEquals(0, load(ViewerHelpTree.create()));
    }

    /**
     * Loads the texts as the program does at start-up, then each node as the help window does, and
     * counts the pages without text and the pictures that do not load.
     */
    private static int load(DefaultMutableTreeNode root) throws Exception {
        HelpPanel.loadNodes(root);
        int missing = 0;
        for (Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements(); ) {
            HelpNode node = (HelpNode) ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
            if (node.getTextFile() != null && node.getText() == null)
                missing++;
            if (node.getImageFile() != null && node.load(false).getWidth(null) <= 0)
                missing++;
        }
        return missing;
    }
}
