package garlelia.albumgui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;

import mpopup.MPopupItem;

import garlelia.gui.ProgramFixture;

/**
 * Real pictures of each format for the picture jobs, and the mouse on the program's popup panels,
 * popup menus and picture.
 */
public class PictureFixture {
    /** Writes each named picture, w x h, its format from the extension (PSD written by hand). */
    public static File pictures(File dir, int w, int h, String... names) throws IOException {
        dir.mkdirs();
        for (String name : names) {
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setPaint(new GradientPaint(0, 0, Color.BLUE, w, h, Color.YELLOW));
            g.fillRect(0, 0, w, h);
            g.setColor(Color.BLACK);
            g.setFont(new Font("Dialog", Font.BOLD, h / 8));
            g.drawString(name, 4, h / 2);
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            File file = new File(dir, name);
            if (ext.equals("psd"))
                psd(img, file);
            else if (!ImageIO.write(img, ext.equals("tif") ? "tiff" : ext.equals("jpeg") ? "jpg" : ext, file))
                throw new IOException("no writer for " + name);
        }
        return dir;
    }

    /** An RGB Photoshop file with raw image data, as the PSD file format gives it. */
    private static void psd(BufferedImage img, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("8BPS");
            out.writeShort(1);
            out.write(new byte[6]);
            out.writeShort(3);
            out.writeInt(img.getHeight());
            out.writeInt(img.getWidth());
            out.writeShort(8);
            out.writeShort(3);
            out.write(new byte[14]);
            byte[] plane = new byte[img.getWidth() * img.getHeight() * 3];
            for (int c = 0, i = 0; c < 3; c++)
                for (int y = 0; y < img.getHeight(); y++)
                    for (int x = 0; x < img.getWidth(); x++)
                        plane[i++] = (byte) (img.getRGB(x, y) >> (16 - 8 * c));
            out.write(plane);
        }
    }

    /** The picture records as saved in picinfo.jxd. */
    @SuppressWarnings("unchecked")
    public static Map<String, garlelia.db.PicInfo> saved() throws Exception {
        File file = new File(ProgramFixture.installDir, "picinfo.jxd");
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file.toPath()))) {
            return (Map<String, garlelia.db.PicInfo>) in.readObject();
        }
    }

    /** Clicks the popup item (album, thumbnail, file) of that label: button 1 or 3, once or twice. */
    public static void clickItem(Container c, String label, int button, int count, boolean ctrl) throws Exception {
        Component item = null;
        for (MPopupItem i : ProgramFixture.componentsOf(c, MPopupItem.class))
            if (i.isShowing() && label.equals(i.getText()))
                item = i;
        if (item == null)
            throw new AssertionError("no item " + label);
        mouse(item, MouseEvent.MOUSE_CLICKED, 2, 2, button, count, ctrl);
    }

    /** Sends one mouse event to the component, as the mouse does, on the event queue. */
    public static void mouse(Component c, int id, int x, int y, int button, int count, boolean ctrl) throws Exception {
        int mods = (button == 3 ? InputEvent.BUTTON3_MASK : InputEvent.BUTTON1_MASK) | (ctrl ? InputEvent.CTRL_MASK : 0);
        EventQueue.invokeAndWait(() -> c.dispatchEvent(
                new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, count, false, button)));
    }

    /** Clicks the item of the showing popup menu: the menu closes, then the item acts. */
    public static void clickMenu(String text) throws Exception {
        AbstractButton item = null;
        for (Window w : Window.getWindows())
            for (JMenuItem i : ProgramFixture.componentsOf(w, JMenuItem.class))
                if (i.isShowing() && text.equals(i.getText()))
                    item = i;
        if (item == null)
            throw new AssertionError("no menu item " + text);
        AbstractButton found = item;
        EventQueue.invokeLater(() -> {
            MenuSelectionManager.defaultManager().clearSelectedPath();
            found.doClick(0);
        });
        ProgramFixture.flush();
    }

    /** The text of the annotation strip under the picture whose tooltip is tip, e.g. " Zoom". */
    public static String annotation(String tip) throws Exception {
        ProgramFixture.flush();
        for (JLabel l : ProgramFixture.componentsOf(PicturePanel.instance(), JLabel.class))
            if (tip.equals(l.getToolTipText()))
                return l.getText().trim();
        throw new AssertionError("no annotation " + tip);
    }

    /** The newest status line message, without its leading space. */
    public static String status() throws Exception {
        return ProgramFixture.status().trim();
    }
}
