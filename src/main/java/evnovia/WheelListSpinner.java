/*
 * List spinner that also steps through its values with the mouse wheel.
 */
package evnovia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;

public class WheelListSpinner extends JSpinner
{
   private SpinnerListModel iModel = null;
   
   private static class MouseHandler extends MouseAdapter
   implements MouseWheelListener
   {
    final WheelListSpinner owner;
      MouseHandler(WheelListSpinner spinner)
      {
       owner = spinner;
      }
      
      public void mouseWheelMoved(MouseWheelEvent event)
      {
         // Rotation toward the user moves to the previous list value and rotation away moves to
         // the next. Each event moves one step whatever its amount, and at either end the model
         // returns null, so the value stays put.
         if(event.getWheelRotation() > 0)
         {
            Object next = owner.iModel.getPreviousValue();
            if(next != null)
            {
               owner.iModel.setValue(next);
            }
         }         
         else if(event.getWheelRotation() < 0)
         {
            Object next = owner.iModel.getNextValue();
            if(next != null)
            {
               owner.iModel.setValue(next);
            }
         }
      }
   }
   
   public WheelListSpinner(SpinnerListModel model)
   {
      super(model);
      iModel = model;
      addMouseWheelListener(new MouseHandler(this));
   }
}
