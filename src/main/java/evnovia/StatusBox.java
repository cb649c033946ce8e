/*
 * Shows status messages as items of a FifoComboBox. Errors are marked by a leading '*', which the
 * item renderer turns into red text with a space in its place. showMsg builds the prefixed string
 * and drops it when it repeats the previous message. Colors stay fixed: the public setBackground
 * and setForeground do nothing, and the class changes its own colors only through super calls.
 */
package evnovia;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mcombo.FifoComboBox;

public class StatusBox extends FifoComboBox
{
   private Color iBackColor = SystemColor.control;
   private ImageIcon iIcon = null;
   private String iPrevMsg = "";
   private static final char ERRORPREFIX = '*';
   
   private static class MsgRenderer extends JLabel implements ListCellRenderer
   {
    final StatusBox owner;
      MsgRenderer(StatusBox box)
      {
       owner = box;
      }
      
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
      {
         if(value != null)
         {
            setOpaque(true);
            super.setBackground(owner.iBackColor);
            
            String msg = (String)value;
            // The first character marks the kind of message, as written by showMsg: '*' for errors
            // and a space otherwise. For example, "*Disk full" shows as " Disk full" in red, the
            // same width as a normal message.
            if(msg.charAt(0) == ERRORPREFIX)
            {
               msg = new StringBuffer(" ").append(msg.substring(1)).toString();
               setText(msg);
               super.setForeground(Color.red);
            }
            else
            {
               setText(msg);
               super.setForeground(SystemColor.controlText);
            }
            if(owner.iIcon != null)
            {
               setIcon(owner.iIcon);
            }
         }
         return this;      
      }
   }
   
   public StatusBox(Color back)
   {
      initialize(back);
   }
   
   public void initialize(Color back)
   {
      setEditable(false);
      setRenderer(new MsgRenderer(this));
      setToolTipText("Messages Display");
      super.setBackground(back);
      iBackColor = back;
   }
   
   public synchronized void showMsg(String text, boolean error)
   {
      String msg = "";
      super.setBackground(iBackColor);
      if(error)
      {
         msg = new StringBuffer(msg).append(ERRORPREFIX).toString();
         super.setForeground(Color.red);
      }
      else
      {
         msg = new StringBuffer(msg).append(" ").toString();
         super.setForeground(SystemColor.controlText);
      }
      msg = new StringBuffer(msg).append(text).toString();
      
      // Only a repeat of the immediately preceding message is dropped. The same text sent once as
      // an error and once as normal differs by its prefix, so both are stored.
      if(!msg.equals(iPrevMsg))
      {
         putItem(msg, true, false);
      }
      iPrevMsg = msg;
   }
   
   public void setIcon(ImageIcon icon)
   {
      iIcon = icon;
   }
   
   /**
    * Empty, so outside code cannot recolor the box; internal code uses super.setBackground and
    * super.setForeground.
    */
   public void setBackground(Color back)
   {
   }
   
   public void setForeground(Color fore)
   {
   }   
}
