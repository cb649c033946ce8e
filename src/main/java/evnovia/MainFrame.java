/*
 * A frame that sizes itself to fractions of the screen and centers itself on it.
 */
package evnovia;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

public class MainFrame extends JFrame 
{
  public MainFrame()
  {
    this(0.5,0.5);
  }
  
  public MainFrame(double vertFrac,double horzFrac)
  {
    center(vertFrac,horzFrac);
  }
  
  /**
   * Sizes are rounded to whole pixels, so 0.5 by 0.5 on a 1920x1080 screen gives a 960x540 frame
   * at 480,270. The vertical fraction is the first argument.
   */
  public void center(double vertFrac,double horzFrac)
  {
    Toolkit tKit = Toolkit.getDefaultToolkit();
    Dimension screen = tKit.getScreenSize();
    int width = (int)(horzFrac*screen.getWidth() + 0.5);
    int height = (int)(vertFrac*screen.getHeight() + 0.5);
    setSize(width,height);
    int x = (int)(screen.getWidth()-width)/2;
    int y = (int)(screen.getHeight()-height)/2;
    setLocation(x,y);
  }
  
}
