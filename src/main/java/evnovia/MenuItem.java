/*
 * A menu item that takes its colors and font from class-wide defaults, control colors and 12-point
 * Dialog at first, and registers in Instances when built. Each static ForAll method stores a new
 * default and applies it to every item made so far. Items created later get the new default in
 * initialize.
 */
package evnovia;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.Icon;
import javax.swing.JMenuItem;

public class MenuItem extends JMenuItem
{
  private static LinkedList Instances = new LinkedList();
  
  public static void putBackgroundColorForAll(Color back)
  {
    AllBack = back;
    for (Iterator iter=Instances.iterator(); iter.hasNext();)
    {
      MenuItem item = (MenuItem)iter.next();
      item.setBackground(AllBack);
    }
  }
  
  public static void putFontForAll(Font font)
  {
    AllFont = font;
    for (Iterator iter=Instances.iterator(); iter.hasNext();)
    {
      MenuItem item = (MenuItem)iter.next();
      item.setFont(AllFont);
    }
  }
  
  public static void putForegroundColorForAll(Color fore)
  {
    AllFore = fore;
    for (Iterator iter=Instances.iterator(); iter.hasNext();)
    {
      MenuItem item = (MenuItem)iter.next();
      item.setForeground(AllFore);
    }
  }
  
  public MenuItem(String text)
  {
    super(text);
    initialize();
  }
  
  public MenuItem(String text,Icon icon)
  {
    super(text,icon);
    initialize();
  }
  
  public MenuItem(Icon icon)
  {
    super(icon);
    initialize();
  }
  
  /**
   * All three constructors end here, so every item is styled and registered whether it shows text,
   * an icon or both.
   */
  private void initialize()
  {
    setBackground(AllBack);
    setForeground(AllFore);
    setFont(AllFont);
    
    Instances.add(this);
  }
  
  /////////////////////////////////////////////////////////////////////////////
  //
  // STATIC
  //
  
  private static Color AllFore = SystemColor.controlText;
  private static Color AllBack = SystemColor.control;
  private static Font AllFont = new Font("Dialog",Font.PLAIN,12);
}
