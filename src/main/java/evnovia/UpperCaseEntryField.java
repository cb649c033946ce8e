/*
 * Text field whose document upper-cases every inserted string, so typed and set text both end up
 * in capitals.
 */
package evnovia;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class UpperCaseEntryField extends EntryField
{
   private static final int FONTMARGIN = 6;
   
   private static class UpperCaseDocument extends PlainDocument
   {  
      UpperCaseDocument()
      {
      }
      
      public void insertString(int offs, String text, AttributeSet attr)
      throws BadLocationException
      {
         if(text != null)
         {
            // Converting one char at a time keeps the inserted text the same length, so the
            // caller's offsets still fit; null text inserts nothing.
            char [] upper = text.toCharArray();
            for(int i = 0;i < upper.length;i++)
            {
               upper[i] = Character.toUpperCase(upper[i]);
            }
            super.insertString(offs, new String(upper), attr);
         }
      }
   }
   
   public UpperCaseEntryField()
   {
   }
   
   public UpperCaseEntryField(String text)
   {
      super(text);
   }
   
   protected Document createDefaultModel()
   {
      return new UpperCaseDocument();
   }
   
   public void setEnabled(boolean enabled, String text)
   {
      super.setEnabled(enabled);
      setText(text);
   }
   
   public void setFont(Font font)
   {
      super.setFont(null);
      super.setFont(font);
      
      Dimension size = getSize();
      // Keeps the current width and sets the minimum height to the font size plus the margin; a
      // 12-point font gives 18.
      setMinimumSize(new Dimension(size.width, font.getSize() + FONTMARGIN));
   }
}
