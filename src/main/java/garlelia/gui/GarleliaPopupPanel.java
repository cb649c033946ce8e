/*
 * Popup panel with a 25-pixel horizontal gap and item background from the saved panel colour; it
 * adds no menu or command handling.
 */
package garlelia.gui;

import javax.swing.JPopupMenu;

import mpopup.MPopupPanel;

import garlelia.db.ProgPreferences;

public class GarleliaPopupPanel extends MPopupPanel
{
  
  public GarleliaPopupPanel()
  {
    super();
    setHgap(25);
    ProgPreferences pp = ProgPreferences.instance();
    setItemBackColor(pp.getPanelColor());
  }

  public void handleMenu(String cmd)
  {
  }
  
  public JPopupMenu obtainMenu()
  {
    return null;
  }
}
