/*
 * Gives panels shared background, foreground and font that the static putXForAll methods can
 * change for every panel at once. Each constructor runs initialize, which applies the shared
 * colors and records the panel in Instances. A panel built as a dialog then gets the fixed dialog
 * background and system text color and skips later color updates.
 */
package evnovia;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JPanel;

public
class ColorPanel
  extends JPanel
{
//---------------------------------------------------------------------------

private boolean iChangeColor = true;

private static Color AllFore = SystemColor.windowText;
private static Color AllBack = SystemColor.window;
/**
 * Every panel built; never cleared.
 */
private static LinkedList Instances = new LinkedList();
private static Font AllFont = new Font("Dialog", Font.PLAIN, 12);

//---------------------------------------------------------------------------

public ColorPanel ()
{
  super();

  initialize();
}
//---------------------------------------------------------------------------

public ColorPanel (boolean isDialog)
{
  super();

  initialize();

  // Dialog panels are still in Instances, but a later putBackgroundColorForAll or
  // putForegroundColorForAll leaves their dialog colors alone.
  iChangeColor = !isDialog;

  if (isDialog) {
    // Overrides the shared colors that initialize just applied.
    setBackground(Program.DIALOGBACKCOLOR);
    setForeground(SystemColor.windowText);
  }
}
//---------------------------------------------------------------------------

private void initialize ()
{
  // Only colors are applied at construction; the font changes only through putFontForAll.
  setBackground(AllBack);
  setForeground(AllFore);

  Instances.add(this);
}
//---------------------------------------------------------------------------

public static void putBackgroundColorForAll (Color back)
{
  AllBack = back;

  Iterator iter = Instances.iterator();
  while (iter.hasNext()) {
    ColorPanel panel = (ColorPanel) iter.next();
    if (panel.iChangeColor)
      panel.setBackground(AllBack);
  }
}
//---------------------------------------------------------------------------

public static void putForegroundColorForAll (Color fore)
{
  AllFore = fore;

  Iterator iter = Instances.iterator();
  while (iter.hasNext()) {
    ColorPanel panel = (ColorPanel) iter.next();
    if (panel.iChangeColor)
      panel.setForeground(AllFore);
  }
}
//---------------------------------------------------------------------------

public static void putFontForAll (Font font)
{
  AllFont = font;

  Iterator iter = Instances.iterator();
  while (iter.hasNext()) {
    ColorPanel panel = (ColorPanel) iter.next();
    // No iChangeColor check here, so dialog panels take the new font as well.
    panel.setFont(AllFont);
  }
}
//---------------------------------------------------------------------------
}
