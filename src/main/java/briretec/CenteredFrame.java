package briretec;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * This frame will be sized to occupy and center itself on the screen.
 * You may choose to size and center it by default to occupy 50% (0.5) of
 * screen both horizontally and vertically. Or you can choose your own
 * percentages.
 * 
 *
 */
public class CenteredFrame extends JFrame
{
   /**
    * Constructs a frame sized and centered by default (50%, 50%)
    * 
    */
   public CenteredFrame()
   {
      this(0.5, 0.5);
   }


   /**
    * Constructs a frame sized and centered according to specified percents.
    * The percents should be specified as a decimal fraction; 1.0 = 100%
    * @param vertFrac vertical size of frame; 1.0 = full size
    * @param horzFrac horizontal size of frame; 1.0 = full size
    */
   public CenteredFrame(double vertFrac, double horzFrac)
   {
      center(vertFrac, horzFrac);
   }


   /** Sizes and centers the frame on the screen
    */
   public void center(double vertFrac, double horzFrac)
   {
      Toolkit tKit = Toolkit.getDefaultToolkit();
      Dimension screen = tKit.getScreenSize();
      int width = (int)(horzFrac * screen.getWidth() + 0.5);
      int height = (int)(vertFrac * screen.getHeight() + 0.5);

      setSize(width, height);

      int x = (int)(screen.getWidth() - width) / 2;
      int y = (int)(screen.getHeight() - height) / 2;
      
      setLocation(x, y);

      // Add the window listener
      addWindowListener(new WindowHandler(this));
   }


   /**
    * Provides a generic window handler that simply exits.
    */
   private static class WindowHandler extends WindowAdapter
   {
      final CenteredFrame owner;


      /**
       * @param frame frame owned by this listener
       */
      WindowHandler(CenteredFrame frame)
      {
         owner = frame;
      }


      /** Exits the application when the window is closing.
       */
      public void windowClosing(WindowEvent e)
      {
         System.exit(0);
      }
   }
}
