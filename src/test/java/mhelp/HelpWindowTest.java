/*
 * Opens the help window from the Help button of the albums controls and checks it through its
 * Swing components. The test selects a topic, searches, clears, searches for a word with no match,
 * then disposes the window and checks that Help is enabled again. The helpers find a button by its
 * text or tooltip, a tree row by its trimmed title, and a topic's colour by asking the tree's
 * renderer on the event thread.
 */
package mhelp;

import static garlelia.gui.ProgramFixture.componentsOf;
import static garlelia.gui.ProgramFixture.flush;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JTree;

import org.junit.BeforeClass;
import org.junit.Test;

import evnovia.EntryField;
import evnovia.Indicator;

import garlelia.albumsgui.AlbumsControls;
import garlelia.gui.ProgramFixture;

/** Job 19: the Help button opens the help window with its topic tree, text, image, Find and Clear. */
public class HelpWindowTest {
    @BeforeClass
    public static void start() throws Exception {
        ProgramFixture.startDemo();
    }

    @Test
    public void topicsTextImageFindAndClear() throws Exception {
        AbstractButton help = button(AlbumsControls.instance(), "Help");
        // The click is queued and not waited for; the window is found by polling afterwards.
        EventQueue.invokeLater(help::doClick);
        Window found = null;
        // Polls up to 200 times with 50 ms sleeps, about 10 seconds, until a showing HelpWindow is
        // found.
        for (int i = 0; i < 200 && found == null; i++, Thread.sleep(50))
            for (Window each : Window.getWindows())
                if (each instanceof HelpWindow && each.isShowing())
                    found = each;
        HelpWindow w = (HelpWindow) found;
        flush();
        // Help stays disabled while the window is open; the last assert checks it is enabled again
        // after dispose.
        assertFalse(help.isEnabled());
        JTree tree = componentsOf(w, JTree.class).get(0);
        EventQueue.invokeAndWait(() -> tree.setSelectionRow(row(tree, "Quick Start")));
        // The expected title is compared exactly, including the two spaces; topic titles carry
        // surrounding spaces, which is also why row() trims them.
        assertEquals("Help -  Quick Start", w.getTitle().trim());
        assertTrue(componentsOf(w, TextPanel.class).get(0).isShowing());
        assertTrue(componentsOf(w, ImagePanel.class).get(0).isShowing());

        EntryField field = componentsOf(w, EntryField.class).get(0);
        EventQueue.invokeAndWait(() -> {
            // A padded search term must still mark Sample Albums in the found colour and leave
            // Quick Start in the normal text colour.
            field.setText(" albums ");
            button(w, "Search").doClick();
        });
        assertEquals(HelpPanel.foundColor(), color(tree, "Sample Albums"));
        assertEquals(HelpPanel.textColor(), color(tree, "Quick Start"));
        // Clear must restore every topic's normal colour and empty the field.
        EventQueue.invokeAndWait(() -> button(w, "Clear").doClick());
        assertEquals(HelpPanel.textColor(), color(tree, "Sample Albums"));
        assertEquals("", field.getText());
        EventQueue.invokeAndWait(() -> {
            field.setText("nowhere");
            // An action event stands for pressing Enter; a term with no match must set the
            // indicator to ?.
            field.postActionEvent();
        });
        assertEquals("?", componentsOf(w, Indicator.class).get(0).getText());

        // Disposing on the event thread must leave the window reported as not displayed.
        EventQueue.invokeAndWait(w::dispose);
        flush();
        assertFalse(HelpWindow.isDisplayed());
        assertTrue(help.isEnabled());
    }

    private static AbstractButton button(java.awt.Container c, String label) {
        for (AbstractButton b : componentsOf(c, AbstractButton.class))
            if (label.equals(b.getText()) || label.equals(b.getToolTipText()))
                return b;
        throw new AssertionError("no button " + label);
    }

    private static int row(JTree tree, String title) {
        for (int i = 0; i < tree.getRowCount(); i++)
            if (tree.getPathForRow(i).getLastPathComponent().toString().trim().equals(title))
                return i;
        throw new AssertionError("no topic " + title);
    }

    /** The colour the topic tree draws a topic's title in. */
    private static Color color(JTree tree, String title) throws Exception {
        Color[] c = new Color[1];
        EventQueue.invokeAndWait(() -> {
            int row = row(tree, title);
            Object node = tree.getPathForRow(row).getLastPathComponent();
            // The renderer is asked for an unselected, collapsed, unfocused leaf, so the colour
            // comes from search marking alone and not from selection highlighting.
            c[0] = tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, false, true, row, false).getForeground();
        });
        return c[0];
    }
}
