package garlelia.albumsgui;

import javax.swing.JPopupMenu;

import garlelia.gui.GarleliaPopupPanel;

/**
 * customize GarleliaPopupPanel so that popups are correct for album queries
 * 
 */
public class AlbumsPopupPanel extends GarleliaPopupPanel
{

    /*
     * (non-Javadoc)
     * @see garlelia.gui.GarleliaPopupPanel#handleMenu(java.lang.String)
     */
    public void handleMenu(String menuCmd)
    {}

    /*
     * (non-Javadoc)
     * @see garlelia.gui.GarleliaPopupPanel#obtainMenu()
     */
    public JPopupMenu obtainMenu()
    {
        // No popup menu is offered for album entries, and handleMenu ignores every command.
        return null;
    }
}
