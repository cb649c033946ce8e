/*
 * A text field that takes its colors and font from class-wide defaults when built and registers in
 * Instances. Each static ForAll method replaces a default and applies it to every field registered
 * so far. Fields created later pick up the new default in initialize.
 */
package evnovia;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JTextField;

public class EntryField extends JTextField
{
  private static LinkedList Instances = new LinkedList();

  public EntryField()
  {
    super();
    initialize();
  }

  public EntryField(String text)
  {
    super(text);
    initialize();
  }
  
  /**
   * Every field starts blank, including one built with text, and is registered for the ForAll
   * updates.
   */
  private void initialize()
  {
    setText("");
    setBackground(AllBack);
    setForeground(AllFore);
    setFont(AllFont);

    Instances.add(this);
  }
  
  public static void putBackgroundColorForAll(Color back)
  {
    AllBack = back;
    for (Iterator iter=Instances.iterator(); iter.hasNext();)
    {
      EntryField field = (EntryField)iter.next();
      field.setBackground(AllBack);
    }
  }

  public static void putFontForAll(Font font)
  {
    AllFont = font;
    for (Iterator iter=Instances.iterator(); iter.hasNext();)
    {
      EntryField field = (EntryField)iter.next();
      field.setFont(AllFont);
    }
  }

  public static void putForegroundColorForAll(Color fore)
  {
    AllFore = fore;
    for (Iterator iter=Instances.iterator(); iter.hasNext();)
    {
      EntryField field = (EntryField)iter.next();
      field.setForeground(AllFore);
    }
  }

  /////////////////////////////////////////////////////////////////////////////
  //
  // STATIC
  //
  
  private static Color AllFore = SystemColor.textText;
  private static Color AllBack = SystemColor.text;
  private static Font AllFont = new Font("Dialog",Font.PLAIN,12);

  public static Color obtainBackColorForAll()
  {
    return AllBack;
  }
  
  public static Font obtainFontForAll()
  {
    return AllFont;
  }
  
}
