/*
 * Provides a button that paints its border only while the pointer is over it, unless setShowBorder
 * asks for a border at all times, and that uses shared colors and font. Each constructor calls
 * initialize after the superclass constructor; initialize applies the shared defaults, registers
 * the hover and focus handlers and records the button in Instances. The static putXForAll methods
 * store a new default and push it to every button built so far, and the obtainXForAll methods let
 * other components read the same defaults.
 */
package evnovia;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.Icon;
import javax.swing.JButton;

public
class ColorButton
  extends JButton
{
//---------------------------------------------------------------------------

private boolean iShowBorder = false;

/**
 * Every button ever built, subclasses such as ControlButton included; entries are never removed.
 */
private static LinkedList Instances = new LinkedList();
private static Color AllFore = SystemColor.controlText;
private static Color AllBack = SystemColor.control;
private static Font AllFont = new Font("Dialog", Font.PLAIN, 12);

//---------------------------------------------------------------------------

private static
class MouseHandler
  extends MouseAdapter
{
  final ColorButton owner;

  MouseHandler (ColorButton button)
  {
    owner = button;
  }

  public void mouseEntered (MouseEvent event)
  {
    // Disabled buttons never show the hover border.
    if (owner.isEnabled())
       owner.setBorderPainted(true);
  }
    
  public void mouseExited (MouseEvent event)
  {
    // Returns to the resting state chosen by setShowBorder rather than always hiding the border.
    if (owner.isEnabled())
       owner.setBorderPainted(owner.iShowBorder);
  }
}
//---------------------------------------------------------------------------

private static
class FocusHandler
  extends FocusAdapter
{
  final ColorButton owner;

  FocusHandler (ColorButton button)
  {
    owner = button;
  }

  /**
   * Losing focus also puts back the resting border state; gaining focus changes nothing here.
   */
  public void focusLost (FocusEvent event)
  {
    if (owner.isEnabled())
       owner.setBorderPainted(owner.iShowBorder);
  }
}

//---------------------------------------------------------------------------

public ColorButton () 
{
  super();

  initialize();
}
//---------------------------------------------------------------------------

public ColorButton (String text) 
{
  super(text);

  initialize();
}
//---------------------------------------------------------------------------

public ColorButton (String text, Icon icon)
{
  super(text, icon);

  initialize();
}
//---------------------------------------------------------------------------

public ColorButton (Icon icon)
{
  super(icon);

  initialize();
}
//---------------------------------------------------------------------------

public boolean isManagingFocus ()
{
  // Overrides the JComponent hook that reports whether the component handles focus traversal keys
  // itself. It does not, so Tab and Shift+Tab move the focus on as from any other control.
  return false;
}
//---------------------------------------------------------------------------

public void setEnabled (boolean enable)
{
  super.setEnabled(enable);

  // Turns the border off on every enable or disable, even after setShowBorder(true); the next
  // hover over an enabled button paints it again.
  setBorderPainted(false);
}
//---------------------------------------------------------------------------

private void initialize ()
{
  setBackground(AllBack);
  setForeground(AllFore);
  setFont(AllFont);
  // Starts with the border hidden, since iShowBorder is false until setShowBorder is called.
  setBorderPainted(iShowBorder);
  // New handler objects for each button, each bound to this button through its owner field.
  addMouseListener(new MouseHandler(this));
  addFocusListener(new FocusHandler(this));

  Instances.add(this);
}
//---------------------------------------------------------------------------

public void setShowBorder (boolean show)
{
  iShowBorder = show;

  // Applied at once and remembered for the mouse-exit and focus-lost handlers.
  setBorderPainted(iShowBorder);
}
//---------------------------------------------------------------------------

public static void putBackgroundColorForAll (Color back)
{
  AllBack = back;

  Iterator iter = Instances.iterator();
  while (iter.hasNext()) {
    ColorButton button = (ColorButton) iter.next();
    button.setBackground(AllBack);
  }
}
//---------------------------------------------------------------------------

public static void putFontForAll (Font font)
{
  AllFont = font;

  Iterator iter = Instances.iterator();
  while (iter.hasNext()) {
    ColorButton button = (ColorButton) iter.next();
    button.setFont(AllFont);
  }
}
//---------------------------------------------------------------------------

public static Font obtainFontForAll ()
{
  // Returns the shared default, not any one button's current font.
  return AllFont;
}
//---------------------------------------------------------------------------

public static Color obtainForeColorForAll ()
{
  return AllFore;
}
//---------------------------------------------------------------------------

public static Color obtainBackColorForAll ()
{
  return AllBack;
}
//---------------------------------------------------------------------------

public static void putForegroundColorForAll (Color fore)
{
  AllFore = fore;

  Iterator iter = Instances.iterator();
  while (iter.hasNext()) {
    ColorButton button = (ColorButton) iter.next();
    button.setForeground(AllFore);
  }
}
//---------------------------------------------------------------------------

}
