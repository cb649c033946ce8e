package mpopup;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.border.Border;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * MultiPopup - Popup menu consisting of icons and texts.
 *
 * <b>Description</b><br>
 * These popup menus are quite useful for situations where
 * a user might want to select an image or  part of an image or
 * other objects that do not have some natural name.<br>
 * This class is an item of the {@link MPopupPanel}.
 *
 * @see MPopupPanel
 */
public class MPopupItem extends JLabel {

  private MPopupObject iPopupObject = null;
  private MPopupPanel iPopupPanel = null;
  private JPopupMenu iMenu = null;
  /**
   * Set when this item's context menu becomes visible. It is cleared by the first menu action or
   * by clearWasVisible, and a menu action reaches handleEvent only while it is set.
   */
  private volatile boolean iWasVisible = false;
  private Font iMenuFont = null;

  public static final int BORDERWIDTH = 1;
  public static final Border EMPTYBORDER = BorderFactory.createEmptyBorder(BORDERWIDTH,BORDERWIDTH,BORDERWIDTH,BORDERWIDTH);

  /**
   * One handler serves as the mouse, action and popup menu listener, so the casts in
   * addMenuListener and removeMenuListener rely on it implementing all three.
   */
  private MouseListener iEventHandler = new EventHandler(this);
  /**
   * Inner class handling mouse clicks and actions in the popup menu of an item.
   */
  private static class EventHandler extends MouseAdapter implements ActionListener,PopupMenuListener {

    final MPopupItem item;

    EventHandler(MPopupItem item) {
      this.item = item;
    }

    /**
     * Detects whether the context menu or another action has been initiated.
     * @param event
     */
    public void mouseClicked(MouseEvent event) {
      if (item.iPopupPanel.selectionEnabled()) {
        int mods = event.getModifiers();
        // Without multiple selection, every click replaces the selection. With it, a Ctrl click
        // adds the item only if its object allows multiple selection.
        if (!item.iPopupPanel.isMultipleSelect()) item.iPopupPanel.setSelectedItem(item);
        else if ((mods & MouseEvent.CTRL_MASK) > 0 && item.iPopupObject.canSelectAsMultiple()) item.iPopupPanel.addSelection(item);
        else item.iPopupPanel.setSelectedItem(item);
        boolean doubleClick = event.getClickCount() == 2;
        if (item.iPopupPanel.popupMenusEnabled()) {
          // Double clicks go to the object with an empty command, so listeners only receive
          // fireSelected with doubleClick false. With popup menus disabled, a click only changes
          // the selection.
          if (doubleClick) item.iPopupObject.handleEvent(item.iPopupPanel, true, "");
          else if (event.getClickCount() == 1 && (mods & MPopupPanel.obtainPopupButtonMask()) > 0) item.showMenu(event);
          else item.iPopupPanel.fireSelected(item.iPopupObject, doubleClick);
        }
        // Focus goes to the panel so its key handler receives the arrow, Enter and Space keys.
        item.iPopupPanel.requestFocus();
      }
    }

    public void popupMenuCanceled(PopupMenuEvent event) {}

    public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {}

    public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
      item.iWasVisible = true;
    }

    /**
     * Detects actions in the context menu.
     */
    public void actionPerformed(ActionEvent event) {
      // Listeners are detached before handling because showMenu attaches them again on every
      // showing. If obtainMenu returns the same menu, leftover listeners would call handleEvent
      // once per earlier showing.
      item.removeMenuListener();
      if (item.iWasVisible) {
        item.iWasVisible = false;
        item.iPopupObject.handleEvent(item.iPopupPanel, false, event.getActionCommand());
      }
    }
  }

  /**
   * Constructor.
   */
  public MPopupItem(MPopupPanel panel, MPopupObject obj, Color back) {
    super();
    setForeground(SystemColor.windowText);
    if (back != null) setBackground(back);
    else setBackground(SystemColor.window);
    setIcon(obj.obtainIcon());
    setText(obj.obtainLabel());
    setHorizontalTextPosition(JLabel.CENTER);
    setHorizontalAlignment(JLabel.CENTER);
    setVerticalTextPosition(JLabel.BOTTOM);
    setOpaque(true);
    setBorder(BorderFactory.createEmptyBorder(BORDERWIDTH,BORDERWIDTH,BORDERWIDTH,BORDERWIDTH));
    this.iPopupObject = obj;
    iPopupPanel = panel;
    addMouseListener(iEventHandler);
  }

  /**
   * Constructor.
   */
  public MPopupItem(MPopupPanel panel, MPopupObject object, Color back, Font label, Font menu) {
    this(panel, object, back);
    if (label != null) setFont(label);
    iMenuFont = menu;
  }

  /**
   * Adds a listener for the context menu.
   */
  private void addMenuListener() {
    MenuElement[] eles;
    if (iMenu != null) {
      iMenu.addPopupMenuListener((PopupMenuListener) iEventHandler);
      eles = iMenu.getSubElements();
      for (int i=0; i < eles.length; i++) {
        if (eles[i] instanceof JMenuItem) {
          JMenuItem item = (JMenuItem) eles[i];
          item.setBackground(SystemColor.control);
          item.setForeground(SystemColor.controlText);
          item.addActionListener((ActionListener) iEventHandler);
          if (iMenuFont != null) item.setFont(iMenuFont);
        }
      }
    }
  }

  public void clearWasVisible() {
    iWasVisible = false;
    removeMenuListener();
  }

  /**
   * Cleanup.
   */
  public void dispose() {
    removeMouseListener(iEventHandler);
  }

  /**
   * Returns the encapsulated object.
   */
  public MPopupObject getPopupObject() {
    return iPopupObject;
  }

  /**
   * Removes a listener for the context menu.
   */
  private void removeMenuListener() {
    MenuElement[] eles;
    if (iMenu != null) {
      iMenu.removePopupMenuListener((PopupMenuListener) iEventHandler);
      eles = iMenu.getSubElements();
      for (int i=0; i < eles.length; i++) {
        if (eles[i] instanceof JMenuItem) {
          JMenuItem item = (JMenuItem) eles[i];
          item.removeActionListener((ActionListener) iEventHandler);
        }
      }
    }
  }

  /**
   * Show context menu.
   */
  public void showMenu(MouseEvent event) {
    if (iPopupPanel.popupMenusEnabled()) {
      // The position is relative to the panel, because the menu is shown on the panel rather than
      // on this item.
      Point pos = iPopupPanel.calcMenuPos(event, getLocation());
      iMenu = iPopupObject.obtainMenu();
      addMenuListener();
      iMenu.show(iPopupPanel, pos.x, pos.y);
    }
  }

  public void handleEnter() {
    iPopupObject.handleEvent(iPopupPanel, true, "");
  }
}
