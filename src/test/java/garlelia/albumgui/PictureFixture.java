package garlelia.albumgui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JLabel;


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
