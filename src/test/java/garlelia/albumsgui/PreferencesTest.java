/*
 * Drives the Preferences dialog of the demo program: saving changed settings, resetting to
 * defaults, moving focus with Tab, reporting a failed save, and the smaller tab set of a viewer
 * installation. Saved values are checked after reading the preferences back from the installation,
 * and reset values against a newly constructed ProgPreferences. Tests that change the installation
 * mode or replace the preferences file restore it in a finally block, because every test shares
 * one started program.
 */
package garlelia.albumsgui;

import static garlelia.gui.ProgramFixture.click;
import static garlelia.gui.ProgramFixture.componentsOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;

import org.junit.BeforeClass;
import org.junit.Test;

import evnovia.CustomComboBox;
import evnovia.EntryField;
import evnovia.Program;

import garlelia.db.ProgInstallation;
import garlelia.db.ProgPreferences;
import garlelia.gui.Main;
import garlelia.gui.ProgramFixture;
import garlelia.prefgui.PrefPanel;

/** Job 18: the Preferences dialog saves its tabs on Accept and shows the defaults on Reset. */
public class PreferencesTest {
    private static final String MAIN = Main.PROGNAME + " " + Main.VERSION + " (Demo)";
    private static final String DIALOG = "Set Preferences";

    @BeforeClass
    public static void start() throws Exception {
        ProgramFixture.startDemo();
    }

    @Test
    public void acceptSavesAndResetShowsDefaults() throws Exception {
        click(MAIN, "Preferences");
        Window w = ProgramFixture.window(DIALOG);
        // Tabs in order Display, Colors, Thumbnails, Other: font size is the first box, thumbnail
        // size the eighth, the editor program the last entry field.
        List<CustomComboBox> boxes = componentsOf(w, CustomComboBox.class);
        List<EntryField> fields = componentsOf(w, EntryField.class);
        EntryField editor = fields.get(fields.size() - 1);
        // All three values are set on the event thread in one step, before Accept.
        EventQueue.invokeAndWait(() -> {
            boxes.get(0).setSelectedItem("16");
            boxes.get(7).setSelectedItem("96");
            editor.setText("gimp");
        });
        click(DIALOG, "Accept");
        assertEquals(" Preferences saved", ProgramFixture.status());

        // Reads the preferences back from the installation, so the asserts check what was saved
        // and not the dialog's state.
        ProgPreferences.read(ProgInstallation.ins());
        ProgPreferences pref = ProgPreferences.instance();
        assertEquals(16, pref.getMenuFont().getSize());
        assertEquals(96, pref.getThumbnailSize());
        assertEquals("gimp", pref.getEditorProg());

        click(MAIN, "Preferences");
        w = ProgramFixture.window(DIALOG);
        CustomComboBox font = componentsOf(w, CustomComboBox.class).get(0);
        click(DIALOG, "Reset defaults");
        ProgramFixture.flush();
        // A new ProgPreferences holds the default font size, which Reset must put in the first box
        // as text.
        assertEquals(Integer.toString(new ProgPreferences().getMenuFont().getSize()), font.getSelectedItem());
        click(DIALOG, "Cancel");
        assertEquals(" Edit cancelled", ProgramFixture.status());
        // Cancel after Reset leaves the saved editor unchanged.
        assertEquals("gimp", ProgPreferences.instance().getEditorProg());
    }

    /** Tab moves the focus from a button of the dialog to the next one, as from any field. */
    @Test
    public void tabLeavesButton() throws Exception {
        click(MAIN, "Preferences");
        AbstractButton accept = ProgramFixture.button(DIALOG, "Accept");
        AbstractButton reset = ProgramFixture.button(DIALOG, "Reset defaults");
        // Focus moves asynchronously, so after the request the test polls up to 40 times at 50 ms,
        // two seconds in all.
        EventQueue.invokeAndWait(accept::requestFocusInWindow);
        for (int i = 0; i < 40 && !accept.isFocusOwner(); i++)
            Thread.sleep(50);
        // Tab is posted to the system event queue, so it passes through focus handling like a real
        // key press.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new KeyEvent(accept,
                KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB, '\t'));
        for (int i = 0; i < 40 && !reset.isFocusOwner(); i++)
            Thread.sleep(50);
        assertTrue(reset.isFocusOwner());
        click(DIALOG, "Cancel");
        ProgramFixture.flush();
    }

    /** A save that fails on a full disk (pref.jxd leads to /dev/full) is reported as failed. */
    @Test
    public void failedSaveReported() throws Exception {
        File pref = new File(ProgramFixture.installDir, "pref.jxd");
        File kept = new File(ProgramFixture.installDir, "pref.kept");
        // The real file is set aside and replaced by a link to the full device, so writing
        // pref.jxd fails for lack of space.
        assertTrue(pref.renameTo(kept));
        Files.createSymbolicLink(pref.toPath(), Paths.get("/dev/full"));
        try {
            click(MAIN, "Preferences");
            click(DIALOG, "Accept");
            assertEquals("*Unable to save preferences to database", ProgramFixture.status());
        } finally {
            // Removing the link and renaming the kept file back restores the saved preferences for
            // later tests.
            pref.delete();
            kept.renameTo(pref);
        }
    }

    /** A viewer has only the Display and Colors tabs, and choosing one of them still works. */
    @Test
    public void viewerHasTwoTabs() throws Exception {
        // Viewer mode is set before the panel is built and is reset in finally, even if building
        // fails.
        ProgInstallation.ins().setViewer(true);
        // The one-element array lets the lambda pass the tab pane out of the event thread.
        JTabbedPane[] tabs = new JTabbedPane[1];
        try {
            EventQueue.invokeAndWait(() -> {
                tabs[0] = componentsOf(new PrefPanel(), JTabbedPane.class).get(0);
                tabs[0].setSelectedIndex(1);
            });
        } finally {
            ProgInstallation.ins().setViewer(false);
        }
        assertEquals(2, tabs[0].getTabCount());
        // Tab 1, now selected, has the program's standard tab foreground colour.
        assertEquals(Program.TABFORECOLOR, tabs[0].getForegroundAt(1));
    }
}
