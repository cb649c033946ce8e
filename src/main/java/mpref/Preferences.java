/*
 * Holds user display settings (fonts, colors, window height and width values and a bold-font
 * switch) as a serializable object, so the whole set can be written out and read back. The
 * constructor sizes both fonts from Utility.obtainFontSize. The getters and setters otherwise
 * store and return fields unchanged, except that the two font getters return a bold variant when
 * bold fonts are enabled. Those bold variants live in transient fields, so they are never written
 * out and are rebuilt on demand.
 */
package mpref;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.io.Serializable;

import briretec.Utility;

public
class Preferences
  implements Serializable
{
//---------------------------------------------------------------------------

private Font iMenuFont        = null;
private Font iMonoFont        = null;
/**
 * PALEYELLOW is a static constant, so it is already set when this instance initializer runs, even
 * though it is declared further down.
 */
private Color iEntryBackground = PALEYELLOW;
private Color iEntryForeground = Color.blue;
private Color iSelectionColor  = Color.magenta;
private Color iPanelColor      = Color.white;
private Color iPanelForeColor  = Color.black;
private Color iControlColor    = SystemColor.control;
private Color iDialogColor     = Color.white;
private String iButtonSize    = "";
private String iLookAndFeel   = "";
private boolean iUseBoldFonts = false;
/**
 * Both window values default to 1.0; nothing here limits their range.
 */
private double iWindowHeight  = 1.0;
private double iWindowWidth   = 1.0;

/**
 * Transient, so not serialized: after an object is read back these are null until a font getter
 * runs with bold fonts on.
 */
private transient Font iBoldMenuFont = null;
private transient Font iBoldMonoFont = null;

//---------------------------------------------------------------------------

private static final String FONTNAME = "Dialog";
public  static final String PREFFILENAME = "pref";

public  static final String LARGESIZE   = "Large";
public  static final String MEDIUMSIZE  = "Medium";
public  static final String SMALLSIZE   = "Small";

//---------------------------------------------------------------------------

public static final Color PALEYELLOW = new Color(255, 255, 200);
public static final Color LIGHTBLUE  = new Color(50, 120, 180);
public static final Color PALEGRAY  = new Color(220, 220, 210);

//-Constants-----------------------------------------------------------------

static final long serialVersionUID = 7276221380565834950L;

//-Constructor---------------------------------------------------------------

public Preferences ()
{
  // Both fonts start at this size; putFontSize later changes only the menu font.
  int fontSize = Utility.obtainFontSize();

  iMenuFont = new Font(FONTNAME, Font.PLAIN, fontSize);
  iMonoFont = new Font("Monospaced", Font.PLAIN, fontSize);
}
//---------------------------------------------------------------------------

public Color getEntryBackground ()
{
  return iEntryBackground;
}
//---------------------------------------------------------------------------

public Color getEntryForeground ()
{
  return iEntryForeground;
}
//---------------------------------------------------------------------------

public Font getMenuFont ()
{
  Font font = iMenuFont;
  if (iUseBoldFonts) {
    // Derived again on every call while bold is on, so a later setMenuFont or putFontSize shows up
    // in bold at once.
    iBoldMenuFont = iMenuFont.deriveFont(Font.BOLD);
    font = iBoldMenuFont;
  }
  return font;
}
//---------------------------------------------------------------------------

public void setMenuFont (Font font)
{
  iMenuFont = font;
}
//---------------------------------------------------------------------------

public Font getMonoFont ()
{
  Font font = iMonoFont;
  if (iUseBoldFonts) {
    // Same rule as getMenuFont: a plain 12-point monospaced font, for example, comes back as a
    // bold 12-point one while iUseBoldFonts is true.
    iBoldMonoFont = iMonoFont.deriveFont(Font.BOLD);
    font = iBoldMonoFont;
  }
  return font;
}
//---------------------------------------------------------------------------

public void setMonoFont (Font monoFont)
{
  iMonoFont = monoFont;
}
//---------------------------------------------------------------------------

public Color getSelectionColor ()
{
  return iSelectionColor;
}
//---------------------------------------------------------------------------

public boolean isUseBoldFonts ()
{
  return iUseBoldFonts;
}
//---------------------------------------------------------------------------

public void putFontSize (int size)
{
  // Replaces the menu font with a plain Dialog font of the new size, dropping any other face set
  // through setMenuFont; the mono font keeps its old size.
  iMenuFont = new Font(FONTNAME, Font.PLAIN, size);
}
//---------------------------------------------------------------------------

public void setEntryBackground (Color color)
{
  iEntryBackground = color;
}
//---------------------------------------------------------------------------

public void setEntryForeground (Color color)
{
  iEntryForeground = color;
}
//---------------------------------------------------------------------------

public void setSelectionColor (Color color)
{
  iSelectionColor = color;
}
//---------------------------------------------------------------------------

public void setUseBoldFonts (boolean newUseBoldFonts)
{
  // Takes effect on the next font getter call; the stored fonts are not changed.
  iUseBoldFonts = newUseBoldFonts;
}

public Color getPanelColor ()
{
  return iPanelColor;
}

public void setPanelColor (Color panelColor)
{
  iPanelColor = panelColor;
}

public Color getPanelForeColor ()
{
  return iPanelForeColor;
}

public void setPanelForeColor (Color panelForeColor)
{
  iPanelForeColor = panelForeColor;
}

public Color getControlColor ()
{
  return iControlColor;
}

public void setControlColor (Color controlColor)
{
  iControlColor = controlColor;
}

public Color getDialogColor ()
{
  return iDialogColor;
}

public void setDialogColor (Color dialogColor)
{
  iDialogColor = dialogColor;
}

public double getWindowHeight ()
{
  return iWindowHeight;
}

public void setWindowHeight (double windowHeight)
{
  iWindowHeight = windowHeight;
}

public double getWindowWidth ()
{
  return iWindowWidth;
}

public void setWindowWidth (double windowWidth)
{
  iWindowWidth = windowWidth;
}

}
