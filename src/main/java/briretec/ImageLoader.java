package briretec;

import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.JimiReader;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * This class loads an image synchronously, blocking the calling thread
 * until the image is loaded.
 * 
 *
 */
public class ImageLoader
{
   private static ImageIcon LoadedIcon = null;
   private static boolean Done = false;

   /** Provides a loader thread that waits for its image
    * 
    */
   private static class Loader extends Thread
   {
      private String iPath = null;
      
      
      Loader(String path)
      {
         iPath = path;
      }
      
      
      public void run()
      {
         synchronized(this)
         {
            JimiReader reader = null;
            try
            {
               reader = Jimi.createJimiReader(iPath, 16);
               Image image = reader.getImage();
               LoadedIcon = new ImageIcon(image);
               reader.close();
               
               // Ensure it wasn't a bogus image
               if (image.getHeight(null) < 0)
               {
                  LoadedIcon = null;
               }
            }
            catch (JimiException xcp)
            {
               if (reader != null)
               {
                  reader.close();
               }
               LoadedIcon = null;
            }
            Done = true;
            notifyAll();
         }
      }
      
      
      public synchronized void waitFor()
      {
         try
         {
            while (!Done)
            {
               wait();
            }
         }
         catch (InterruptedException foo) {}
      }
   }
   
   
   /** Attempts to load an image and returns it
    * @param path path to the image to be loaded
    * @return icon for the image; else null if an error occurs
    */
   public static ImageIcon loadImage(String path)
   {
      Done = false;
      Loader loader = new Loader(path);
      loader.start();
      loader.waitFor();
      return LoadedIcon;
   }

}
