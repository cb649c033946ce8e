package mpopup;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

/**
 * MultiPopup - Popup menu consisting of icons and texts.
 *
 * <b>Description</b><br>
 * These popup menus are quite useful for situations where
 * a user might want to select an image or  part of an image or
 * other objects that do not have some natural name.<br>
 * This interface is implemented from objects that the user wants to
 * be able to select through a popup menu.
 *
 * @see MPopupPanel
 */
public interface MPopupObject {

  /**
   * Callback function that lets the object handle events that
   * occured in its context menu.
   * @param panel the panel in which this object was shown
   * @param doubleClicked true, if the user double clicked somewhere in the object
   * @param command the action that was selected in the context menu; empty string, if there was no context menu 
   */
  public void handleEvent(MPopupPanel panel, boolean doubleClicked, String command);

  /**
   * Returns an icon that represents this object.
   */
  public Icon obtainIcon();

  /**
   * Returns a label, e.g. the name of this object.
   */
  public String obtainLabel();

  /**
   * Obtain the object's context menu.
   */
  public JPopupMenu obtainMenu();
  
  /**
   * Determines whether this object may be selected together with the
   * other selected objects or as single selection. 	
   */
  public boolean canSelectAsMultiple();

}
