/*
 * Provides ColorButton variants with no margin, one of them an icon-only button with tooltip and
 * keyboard mnemonic.
 */
package evnovia;

import java.awt.Insets;

import javax.swing.ImageIcon;

public
class ControlButton
  extends ColorButton
{
//---------------------------------------------------------------------------

public ControlButton ()
{
  super();

  setMargin(new Insets(0, 0, 0, 0));
}
//---------------------------------------------------------------------------

public ControlButton (String toolTip, ImageIcon icon, char mnemonic)
{
  super();

  setToolTipText(toolTip);
  setMnemonic(mnemonic);
  // Clears any text so the button shows only the icon.
  setText("");
  setMargin(new Insets(0, 0, 0, 0));
  setIcon(icon);
}
//---------------------------------------------------------------------------
}
