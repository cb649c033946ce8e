/*
 * Holds an image icon for use as a Swing Icon, built either as an aspect-preserving thumbnail of
 * another image or loaded from a file, and saves it as JPEG. setup scales the source, and
 * paintIcon and the size getters read the held icon. write passes the icon to writeJpeg, which
 * draws it into an RGB buffer and encodes that buffer at the given quality.
 */
package evnovia;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ThumbnailImage implements Icon
{
   private ImageIcon iIcon = null;
   
   public static void writeJpeg(Image img, File file, int height, int width, float quality) throws IOException
   {
      // Create a buffered image in which to draw
      BufferedImage thumbImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);

      // Draw the image on to the buffered image
      Graphics2D g2 = thumbImage.createGraphics();
      // Stretches the source to exactly width by height, whatever its own aspect ratio.
      g2.drawImage(img, 0, 0, width, height, null);

      BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
      try
      {
         JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
         JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(thumbImage);
         // Quality runs from 0 to 1; the true flag forces baseline quantization tables.
         param.setQuality(quality, true);
         encoder.encode(thumbImage, param);
      }
      finally
      {
         out.close();
      }
   }
   
   public ThumbnailImage()
   {
   }
   
   public ImageIcon getIcon()
   {
      return iIcon;
   }
   
   /**
    * Both size getters report 0 while no icon is held.
    */
   public int getIconHeight()
   {
      int height = 0;
      if(iIcon != null)
      {
         height = iIcon.getIconHeight();
      }
      return height;
   }   
   
   public int getIconWidth()
   {
      int width = 0;
      if(iIcon != null)
      {
         width = iIcon.getIconWidth();
      }
      return width;
   }
   
   public void paintIcon(Component comp, Graphics g, int x, int y)
   {
      if(iIcon != null)
      {
         g.drawImage(iIcon.getImage(), x, y, iIcon.getIconWidth(), iIcon.getIconHeight(), null);
      }
   }
 
   public boolean read(String path)
   {
      iIcon = null;
      iIcon = new ImageIcon(path);
      if(iIcon != null)
      {
         return true;
      }
      return false;
   }
   
   public boolean setup(Image image, int maxDimen, int scaleFlags)
   {
      boolean result = true;
      ImageIcon icon = new ImageIcon(image);
      // The longer side becomes maxDimen and the other side is scaled by the same ratio. For
      // example, an 800 by 600 image with maxDimen 100 gives 100 by 75, and a square image gives
      // 100 by 100.
      int width = maxDimen;
      int height = maxDimen;
      if(icon.getIconWidth() > icon.getIconHeight())
      {
         height = (int)(((double)maxDimen) * icon.getIconHeight()
               / icon.getIconWidth());
      }
      else if(icon.getIconWidth() < icon.getIconHeight())
      {
         width = (int)(((double)maxDimen) * icon.getIconWidth()
               / icon.getIconHeight());
      }   
      
      try
      {
         Image scaled = image.getScaledInstance(width, height, scaleFlags);
         iIcon = new ImageIcon(scaled);
         // ImageIcon reports a negative size when its image could not be loaded, so this catches a
         // failed scale.
         if(iIcon.getIconHeight() < 0 || iIcon.getIconWidth() < 0)
         {
            result = false;
         }
      }
      catch(Exception xcp)
      {
         result = false;
      }
      
      return result;
   }
   
   /**
    * Needs an icon to be held; writes at quality 0.75.
    */
   public void write(File file) throws IOException
   {
      Image img = iIcon.getImage();
      writeJpeg(img, file, getIconHeight(), getIconWidth(), 0.75f);      
   }
   
   public ThumbnailImage(ImageIcon theDefault)
   {
      iIcon = theDefault;
   }
}
