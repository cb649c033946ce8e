/*
 * Drives the information pane of the picture selected first in the thumbnail panel. It edits field
 * boxes on the event thread, presses Update, Update Album or Cancel, and checks the status line
 * and what picinfo.jxd or a value list file holds. All tests share the program started once in
 * start, so each one ends with its edits saved or cancelled.
 */
package garlelia.picinfogui;

import static garlelia.gui.ProgramFixture.click;
import static garlelia.gui.ProgramFixture.componentsOf;
import static garlelia.gui.ProgramFixture.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import evnovia.CustomComboBox;
import evnovia.DatePanel;

import garlelia.albumgui.AlbumPanel;
import garlelia.albumgui.Thumbnail;
import garlelia.albumgui.ThumbnailPanel;
import garlelia.combo.CameraBox;
import garlelia.combo.CountryBox;
import garlelia.combo.PersonBox;
import garlelia.combo.PlaceBox;
import garlelia.combo.TownBox;
import garlelia.db.Database;
import garlelia.db.PicInfo;
import garlelia.gui.Main;
import garlelia.gui.ProgramFixture;

/** Jobs 28 to 30: the information pane of the shown picture, its buttons and its value lists. */
public class PicInfoEditTest {
    /**
     * Title of the main window, where the pane's buttons are searched.
     */
    private static final String MAIN = Main.PROGNAME + " " + Main.VERSION + " (Demo)";

    @BeforeClass
    public static void start() throws Exception {
        ProgramFixture.startDemo();
    }

    /** Job 28: Update saves the edited fields of the shown picture; Cancel drops an edit. */
    @Test
    public void updateSavesAndCancelRestores() throws Exception {
        // The picture object is kept only for its database file name, which is the key into the
        // saved map.
        PicInfo info = shown();
        EventQueue.invokeAndWait(() -> {
            box(PlaceBox.class).setSelectedItem("Norris Dam");
            box(PersonBox.class).setSelectedItem("John Doe");
        });
        click(MAIN, "Update");
        assertEquals(" Updated picture", status());
        PicInfo saved = (PicInfo) savedPics().get(info.getDbFilename());
        assertEquals("Norris Dam", saved.getPlace());
        // The person list of the saved picture starts with the name chosen in the first person
        // box.
        assertEquals("John Doe", saved.getPersons().getFirst().getName());

        EventQueue.invokeAndWait(() -> box(PlaceBox.class).setSelectedItem("Elsewhere"));
        click(MAIN, "Cancel");
        // Cancel restores the boxes to the last saved values, here the place just updated.
        assertEquals(" " + Main.EDITCANCELLED, status());
        assertEquals("Norris Dam", box(PlaceBox.class).getSelectedItem());
    }

    /** A day without a month is refused, and the picture keeps its date. */
    @Test
    public void dayWithoutMonthRefused() throws Exception {
        // Sets only the day of the first date panel.
        EventQueue.invokeAndWait(() -> componentsOf(PicInfoPanel.instance(), DatePanel.class).get(0).putDay(12));
        click(MAIN, "Update");
        assertEquals("*If day specified, month and year must be also", status());
        // The refusal must leave the picture's stored day unchanged.
        assertNotEquals(12, shown().getDay());
        click(MAIN, "Cancel");
        ProgramFixture.flush();
    }

    /** Job 29: Update Album gives every picture of the album the changed fields, and only them. */
    @Test
    public void updateAlbumAppliesChangedFields() throws Exception {
        // A copy of the album's pictures fixes their order, so places.get(i) matches album.get(i)
        // below.
        List<PicInfo> album = new ArrayList<>(PicInfo.find(AlbumPanel.instance().obtainAlbum(), ProgramFixture.db()));
        List<String> places = new ArrayList<>();
        for (PicInfo p : album)
            places.add(p.getPlace());
        EventQueue.invokeAndWait(() -> box(CountryBox.class).setSelectedItem("USA"));
        click(MAIN, "Update Album");
        click("Album Update Confirmation", "Accept");
        // Polls up to 100 × 50 ms, about 5 s plus the idle waits inside status, since the album
        // update may finish after the first idle check.
        for (int i = 0; i < 100 && !" Updated album".equals(status()); i++)
            Thread.sleep(50);
        assertEquals(" Updated album", status());
        assertEquals(3, album.size());
        Map<?, ?> saved = savedPics();
        for (int i = 0; i < album.size(); i++) {
            PicInfo p = (PicInfo) saved.get(album.get(i).getDbFilename());
            assertEquals("USA", p.getCountry());
            // Places were not edited, so each picture keeps the place it had before.
            assertEquals(places.get(i), p.getPlace());
        }
    }

    /** Job 30: a value typed into a field box is listed by every box of its field and kept in its file. */
    @Test
    public void typedValueKeptInValueList() throws Exception {
        EventQueue.invokeAndWait(() -> {
            JTextField editor = (JTextField) box(TownBox.class).getEditor().getEditorComponent();
            editor.setText("Knoxville");
            // postActionEvent fires the editor's action as Enter would, committing the typed town.
            editor.postActionEvent();
        });
        // Cancel drops the picture edit; the value must stay listed anyway.
        click(MAIN, "Cancel");
        ProgramFixture.flush();
        CustomComboBox[] boxes = new CustomComboBox[2];
        EventQueue.invokeAndWait(() -> {
            // A new TownBox shows the list shared by the field's boxes. A plain box reading the
            // town save file shows what was written to disk.
            boxes[0] = new TownBox();
            boxes[1] = new CustomComboBox();
            boxes[1].setSaveFile(ProgramFixture.db().comboDbPath(Database.TOWNDBNAME), null);
            boxes[1].readSaveFile();
        });
        assertTrue(boxes[0].items().contains("Knoxville"));
        assertTrue(boxes[1].items().contains("Knoxville"));
    }

    /** Job 30: the wheel over an empty person box picks the first listed name; over a box whose
     * value list is empty it changes nothing. */
    @Test
    public void wheelStepsThroughValueList() throws Exception {
        List<PersonBox> persons = componentsOf(PicInfoPanel.instance(), PersonBox.class);
        CustomComboBox next = persons.get(persons.size() - 1);
        EventQueue.invokeAndWait(() -> persons.get(0).setSelectedItem("Jane Roe"));
        Object first = next.getItemAt(0);
        wheel(next, 1);
        // The camera box has an empty value list, so a wheel step there must change nothing.
        wheel(box(CameraBox.class), -1);
        assertEquals(first, next.getSelectedItem());
        assertEquals(0, box(CameraBox.class).getItemCount());
        click(MAIN, "Cancel");
        ProgramFixture.flush();
    }

    private static void wheel(Component c, int rotation) throws Exception {
        // Unit scroll of amount 1 at point (5, 5) with no modifiers, sent on the event thread and
        // handled before invokeAndWait returns.
        EventQueue.invokeAndWait(() -> c.dispatchEvent(new MouseWheelEvent(c, MouseEvent.MOUSE_WHEEL,
                System.currentTimeMillis(), 0, 5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation)));
    }

    private static PicInfo shown() {
        return ((Thumbnail) ThumbnailPanel.instance().selections().getFirst()).getPicDisp().getInfo();
    }

    private static CustomComboBox box(Class<? extends CustomComboBox> type) {
        // The first box of that type in the pane, in component tree order.
        return componentsOf(PicInfoPanel.instance(), type).get(0);
    }

    /** The pictures as saved in picinfo.jxd. */
    private static Map<?, ?> savedPics() throws Exception {
        // The file is read by Java deserialization; the map is keyed by each picture's database
        // file name.
        File file = new File(ProgramFixture.db().getPath(), "picinfo.jxd");
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (Map<?, ?>) in.readObject();
        }
    }
}
