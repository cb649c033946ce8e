/*
 * Scroll pane with the dialog background color whose scroll bars step by a fifth of their maximum
 * per unit and, by default, appear only as needed.
 */
package evnovia;

import java.awt.Component;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class StdScrollPane extends JScrollPane
{
   private static final int UNITFACTOR = 5;
   
   public StdScrollPane()
   {
      this(null);
      setBackground(Program.DIALOGBACKCOLOR);
   }
   
   public StdScrollPane(Component comp)
   {
      this(comp, VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_AS_NEEDED);
      setBackground(Program.DIALOGBACKCOLOR);
   }
   
   public StdScrollPane(Component comp, int vsbPolicy, int hsbPolicy)
   {
      super(comp, vsbPolicy, hsbPolicy);
      
      createVerticalScrollBar();
      createHorizontalScrollBar();

      JScrollBar sbar = getHorizontalScrollBar();
      // The step uses the bar's maximum at construction time; a maximum of 100 gives a unit
      // increment of 20.
      sbar.setUnitIncrement(sbar.getMaximum() / UNITFACTOR);
      
      sbar = getVerticalScrollBar();
      sbar.setUnitIncrement(sbar.getMaximum() / UNITFACTOR);
      
      setBackground(Program.DIALOGBACKCOLOR);
   }   
}
