package mpopup;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.MenuElement;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import evnovia.ColorPanel;

/**
 * MultiPopup - Popup menu consisting of icons and texts.
 *
 * <b>Description</b><br>
 * These popup menus are quite useful for situations where
 * a user might want to select an image or  part of an image or
 * other objects that do not have some natural name.<br>
 * This panel shows all items in a flow layout and
 * allows the user to switch back and forth, arrange
 * items, etc. Context sensitive popup menus are supported.
 *
 * @see MPopupObject
 * @see MPopupItem
 */
public abstract class MPopupPanel extends ColorPanel implements Serializable {

  private Font iLabelFont = null;
  private Font iMenuFont = null;
  /**
   * Evaluated during field initialisation, so it holds the background the panel has before any
   * constructor body runs.
   */
  private Color iItemBackColor = getBackground();
  private Color iItemForeColor = SystemColor.windowText;
  private int iHgap = 5;
  private int iVgap = 5;
  private boolean iMultipleSelect = false;

  private transient JPanel iItemsPanel = null;
  private transient Collection iItems = null;
  private transient Comparator iComparator = null;
  private transient JScrollPane iSpane = null;
  private transient LayoutManager iLayout = null;
  private transient MouseListener iMouseHandler = new MouseHandler(this);
  private transient KeyListener iKeyHandler = new KeyHandler(this);
  private transient JPopupMenu iMenu = null;
  private transient LinkedList iSelections = new LinkedList();
  private transient MPopupItem[] iItemsArray = null;
  private transient int iSelIndex = NOSELECTION;
  private transient LinkedList iLis = new LinkedList();
  private transient boolean iEnablePopup = true;
  private transient boolean iEnableSelection = true;
  /**
   * Built from the static selection color at creation time. A later color change reaches this
   * panel only through setSelectionColor.
   */
  private transient Border iSelectionBorder = BorderFactory.createLineBorder(AllSelectionColor, MPopupItem.BORDERWIDTH);

  /**
   * Static, so the popup button is shared by all panels.
   */
  private static int PopupButtonMask = MouseEvent.BUTTON3_MASK;
  static void putPopupButtonMask(int mask) {
    PopupButtonMask = mask;
  }
  public static int obtainPopupButtonMask() {
    return PopupButtonMask;
  }

  private static int NOSELECTION = -1;
  private static Color AllForeColor = SystemColor.windowText;
  private static Color AllBackColor = SystemColor.window;
  private static Color AllSelectionColor = Color.magenta;
  /**
   * Every constructed panel is registered here so the static put...ForAll methods can reach it.
   */
  private static LinkedList Instances = new LinkedList();
  private static Font AllFont = new Font("Dialog", Font.PLAIN, 12);


  private class DefaultComparator implements Comparator {

    DefaultComparator() {
      super();
    }

    /**
     * Labels are compared ignoring case. "Cat" and "cat" compare as 0, so a TreeSet keeps only the
     * first of them. A null item or label yields -1.
     */
    public int compare(Object obj1, Object obj2) {
      int result = -1;
      if (obj1 != null && obj2 != null) {
        MPopupItem item1 = (MPopupItem) obj1;
        MPopupItem item2 = (MPopupItem) obj2;
        String str1 = item1.getPopupObject().obtainLabel();
        String str2 = item2.getPopupObject().obtainLabel();
        if (str1 != null && str2 != null)
          result = str1.compareToIgnoreCase(str2);
      }
      return result;
    }
  }

  /**
   * Mouse handler
   */
  private static class MouseHandler extends MouseAdapter implements ActionListener {

    final MPopupPanel panel;

    MouseHandler(MPopupPanel panel) {
      this.panel = panel;
    }

    public void mouseClicked(MouseEvent event) {
      // A click on the empty panel area opens the panel's own menu, and only if obtainMenu
      // returned one.
      if (event.getClickCount() == 1 && panel.iMenu != null && (event.getModifiers() & PopupButtonMask) > 0)
        panel.showMenu(event);
    }

    public void actionPerformed(ActionEvent event) {
      // Listeners are detached before handleMenu so that the next showMenu attaches exactly one
      // set again.
      panel.removeMenuListener();
      panel.handleMenu(event.getActionCommand());
    }
  }

  /**
   * Key handler
   */
  private static class KeyHandler extends KeyAdapter {

    final MPopupPanel panel;

    KeyHandler(MPopupPanel panel) {
      this.panel = panel;
    }

    public void keyPressed(KeyEvent event) {
      // Keyboard navigation needs both selection and popup menus to be enabled.
      if (panel.iEnableSelection && panel.iEnablePopup) {
        if (event.getKeyCode() == KeyEvent.VK_RIGHT) {
          panel.selectNextItem(false);
        }
        else if (event.getKeyCode() == KeyEvent.VK_LEFT) {
          panel.selectPrevItem(false);
        }
        else if (event.getKeyCode() == KeyEvent.VK_ENTER) {
          if (panel.iSelections.size() == 1) {
            MPopupItem item = (MPopupItem) panel.iSelections.getFirst();
            item.handleEnter();
          }
        }
        else if (event.getKeyCode() == KeyEvent.VK_SPACE) {
          // Space advances and then acts on the newly selected item. On the last item nothing
          // moves, because wrap is false, so the same item is acted on again.
          if (panel.iSelections.size() == 1) {
            panel.selectNextItem(false);
            MPopupItem item = (MPopupItem) panel.iSelections.getFirst();
            item.handleEnter();
          }
        }
      }
    }
  }

  /**
   * Constructor.
   */
  protected MPopupPanel() {
    super();
    // A one-cell grid makes the scroll pane fill the whole panel.
    setLayout(new GridLayout(1, 0));
    iItemsPanel = new ColorPanel();
    iSpane = new JScrollPane(iItemsPanel);
    iLayout = new MPopupPanelLayout(iSpane, SwingConstants.HORIZONTAL, iHgap, iVgap, false);
    iItemsPanel.setLayout(iLayout);
    add(iSpane);
    iComparator = new DefaultComparator();
    iItems = new TreeSet(iComparator);
    iItemsPanel.addMouseListener(iMouseHandler);
    addKeyListener(iKeyHandler);
    // Runs inside the superclass constructor, so a subclass's obtainMenu executes before the
    // subclass's own fields are initialised.
    iMenu = obtainMenu();
    Instances.add(this);
  }

  /**
   * Constructor.
   */
  protected MPopupPanel(Comparator comparator, int hgap, int vgap, Color itemBack, Color itemFore, Font label, Font menu) {
    // Replaces the comparator, item set and layout that the default constructor created. No items
    // exist yet, so nothing is lost.
    this();
    iComparator = comparator;
    iItems = new TreeSet(iComparator);
    iSelectionBorder = BorderFactory.createLineBorder(AllSelectionColor, MPopupItem.BORDERWIDTH);
    iItemForeColor = itemFore;
    iItemBackColor = itemBack;
    iLabelFont = label;
    iMenuFont = menu;
    iHgap = hgap;
    iVgap = vgap;
    iLayout = new MPopupPanelLayout(iSpane, SwingConstants.HORIZONTAL, iHgap, iVgap, false);
    iItemsPanel.setLayout(iLayout);
    Instances.add(this);
  }

  /**
   * Add a new popup object to the panel. 
   * @param <code>obj</code> the object.
   * @param <code>back</code> background color for the item or <code>null</code>.
   * The latter causes that the default equal background color for all items will
   * be used.
   */
  public synchronized void add(MPopupObject obj, Color back) {
    // A null color falls back to the panel's item color as it is at the time of adding.
    if (back == null) back = iItemBackColor;
    MPopupItem item = new MPopupItem(this, obj, back, iLabelFont, iMenuFont);
    // The item is not shown and not in iItemsArray until show() runs.
    iItems.add(item);
  }

  /**
   * Adds a listener for the context menu.
   */
  private void addMenuListener() {
    MenuElement[] eles;
    eles = iMenu.getSubElements();
    for (int i=0; i < eles.length; i++) {
      if (eles[i] instanceof JMenuItem) {
        JMenuItem item = (JMenuItem) eles[i];
        item.setBackground(SystemColor.control);
        item.setForeground(SystemColor.controlText);
        item.addActionListener((ActionListener) iMouseHandler);
        if (iMenuFont != null) item.setFont(iMenuFont);
      }
    }
  }

  /**
   * Computes the menu position, taking the vertical scroll position into account.
   */
  Point calcMenuPos(MouseEvent event, Point itemLocation) {
    Point pos = new Point();
    // The vertical scroll offset converts from items-panel coordinates to the visible area. For
    // example, y 10 in an item at 300 with scroll 250 gives 60. The horizontal offset is not
    // subtracted.
    int scrollPos = iSpane.getVerticalScrollBar().getValue();
    pos.x = event.getX() + itemLocation.x;
    pos.y = event.getY() + itemLocation.y - scrollPos;
    return pos;
  }

  /**
   * Clears the selections.
   */
  public void clearSelectedItems() {
    Iterator items = iSelections.iterator();
    MPopupItem item = null;
    while (items.hasNext()) {
      item = (MPopupItem) items.next();
      clearItem(item);
    }
    iSelections.clear();
  }

  public int numItems() {
    return iItems.size();
  }

  private void clearItem(MPopupItem item) {
    item.clearWasVisible();
    item.setForeground(iItemForeColor);
    item.setBorder(MPopupItem.EMPTYBORDER);
    item.setFont(iLabelFont);
    item.repaint();
  }

  public void setToolTipText(String text) {
    iItemsPanel.setToolTipText(text);
  }

  /**
   * Fills the array of items.
   */
  private void fillItemsArray() {
    // Snapshot of iItems in iteration order, which is sorted for a TreeSet. Keyboard navigation
    // indexes this array, so it must be refilled after iItems changes.
    iItemsArray = new MPopupItem[iItems.size()];
    Iterator iter;
    int i = 0;
    MPopupItem item = null;
    for (iter = iItems.iterator(); iter.hasNext(); i++) {
      item = (MPopupItem) iter.next();
      iItemsArray[i] = item;
    }
  }

  /**
   * Returns the first selection item index.
   */
  public int firstSelectionIndex() {
    // iSelIndex becomes NOSELECTION unless exactly one item is selected.
    if (iSelections.size() == 1 && iItems.size() != 0) {
      // Builds the array here if show() has not filled it yet.
      if (iItemsArray == null) fillItemsArray();
      for (int i=0; i < iItemsArray.length; i++) {
        if (iItemsArray[i] == (MPopupItem) iSelections.getFirst()) {
          iSelIndex = i;
          break;
        }
      }
    }
    else iSelIndex = NOSELECTION;
    return iSelIndex;
  }

  /**
   * Callback function for subclasses handling context menus.
   */
  public abstract void handleMenu(String action);

  /**
   * @inherited from JComponent
   * @return <code>true</code>
   */
  public boolean isFocusable() {
    return true;
  }

  /**
   * Subclasses must define the popup menu shown for this panel.
   */
  public abstract JPopupMenu obtainMenu();

  /**
   * Returns the number of selections.
   */
  public synchronized int numSelections() {
    return iSelections.size();
  }

  public synchronized LinkedList selections() {
    LinkedList objs = new LinkedList();
    Iterator items = iSelections.iterator();
    MPopupItem item = null;
    while (items.hasNext()) {
      item = (MPopupItem) items.next();
      objs.add(item.getPopupObject());
    }
    return objs;
  }

  /**
   * Removes an object from the panel.
   */
  public synchronized void remove(MPopupObject obj) {
    Iterator iter = null;
    MPopupItem item = null;
    for (iter = iItems.iterator(); iter.hasNext(); ) {
      item = (MPopupItem) iter.next();
      // Matches by identity, and only the first matching item is removed.
      if (item.getPopupObject() == obj) {
        clearItem(item);
        iSelections.remove(item);
        iter.remove();
        item.dispose();
        break;
      }
    }
    fillItemsArray();
    firstSelectionIndex();
  }

  public synchronized void removeAll() {
    clearSelectedItems();
    iItems.clear();
    fillItemsArray();
    firstSelectionIndex();
  }

  /**
   * Removes a listener from the context menu.
   */
  private void removeMenuListener() {
    MenuElement[] eles;
    eles = iMenu.getSubElements();
    for (int i=0; i < eles.length; i++) {
      if (eles[i] instanceof JMenuItem) {
        JMenuItem item = (JMenuItem) eles[i];
        item.removeActionListener((ActionListener) iMouseHandler);
      }
    }
  }

  /**
   * Selects the first object from the panel.
   */
  public synchronized MPopupObject selectFirstItem() {
    MPopupObject first = null;
    if (iItems.size() > 0) {
      // Builds the array here if show() has not filled it yet.
      if (iItemsArray == null || iItemsArray.length == 0) fillItemsArray();
      iSelIndex = 0;
      setSelectedItem(iItemsArray[iSelIndex]);
      first = iItemsArray[iSelIndex].getPopupObject();
    }
    return first;
  }

  /**
   * Selects the next object from the panel.
   */
  public synchronized void selectNextItem(boolean wrap) {
    // Navigation does nothing until a single selection has set iSelIndex.
    if (iSelIndex != NOSELECTION) {
      boolean doNext = wrap;
      if (wrap || iSelIndex < (iItemsArray.length-1)) {
        doNext = true;
      }
      if (doNext) {
        clearSelectedItems();
        iSelIndex++;
        // Wraps to the start. With 5 items, index 4 becomes 5 and then 0.
        if (iSelIndex >= iItemsArray.length) iSelIndex = 0;
        MPopupItem item = iItemsArray[iSelIndex];
        setSelectedItem(item);
        Dimension size = item.getSize();
        // The rectangle is in the item's own coordinates, so it covers the whole item.
        Rectangle rect = new Rectangle(0, 0, size.width, size.height);
        item.scrollRectToVisible(rect);
      }
    }
  }

  /**
   * Selects the previous object of the panel.
   */
  public synchronized void selectPrevItem(boolean wrap) {
    if (iSelIndex != NOSELECTION) {
      boolean doPrev = wrap;
      if (wrap || iSelIndex > 0) {
        doPrev = true;
      }
      if (doPrev) {
        clearSelectedItems();
        iSelIndex--;
        if (iSelIndex < 0) iSelIndex = iItemsArray.length-1;
        MPopupItem item = iItemsArray[iSelIndex];
        setSelectedItem(item);
        Dimension size = item.getSize();
        Rectangle rect = new Rectangle(0, 0, size.width, size.height);
        item.scrollRectToVisible(rect);
      }
    }
  }

  /**
   * Sets a comparator for the objects.
   * @param <code>comparator</code> if <code>null</code> an unsorted list of items results.
   */
  public void setComparator(Comparator comparator) {
    // Both branches start an empty collection, so items added before this call are dropped. With
    // null, items keep insertion order and duplicates stay.
    if (comparator != null) {
      iComparator = comparator;
      iItems = new TreeSet(iComparator);
    }
    else {
      iComparator = null;
      iItems = new LinkedList();
    }
  }

  /**
   * Sets the hgap between the items.
   */
  public void setHgap(int gap) {
    iHgap = gap;
    iLayout = new MPopupPanelLayout(iSpane, SwingConstants.HORIZONTAL, iHgap, iVgap, false);
    iItemsPanel.setLayout(iLayout);
  }

  /**
   * Sets the background color for all items that will be added from now on.
   */
  public void setItemBackColor(Color back) {
    iItemBackColor = back;
  }

  /**
   * Sets the text color for all items that will be added from now on.
   */
  public void setItemForeColor(Color fore) {
    iItemForeColor = fore;
  }

  /**
   * Sets the label font.
   */
  public void setLabelFont(Font label) {
    iLabelFont = label;
  }

  /**
   * Sets the menu font.
   */
  public void setMenuFont(Font menu) {
    iMenuFont = menu;
  }

  synchronized void setSelectedItem(MPopupItem item) {
    // Clearing comes first so that clearItem cannot undo the highlight applied afterwards.
    clearSelectedItems();
    iSelections.add(item);
    firstSelectionIndex();
    highlightItem(item);
  }

  /**
   *  Shows an item in the selection color with the selection border.
   */
  private void highlightItem(MPopupItem item) {
    item.setForeground(AllSelectionColor);
    item.setBorder(iSelectionBorder);
    item.repaint();
  }
  
  public synchronized void addSelection(MPopupItem item) {
    boolean reset = false;
    Iterator items = iSelections.iterator();
    MPopupItem anItem = null;
    // If any current selection cannot be selected together with others, the new item replaces the
    // whole selection.
    while (!reset && items.hasNext()) {
      anItem = (MPopupItem) items.next();
      reset = !anItem.getPopupObject().canSelectAsMultiple();
    }
    if (!reset) {
      iSelections.add(item);
      highlightItem(item);
    } else {
      setSelection(item.getPopupObject());
    }
  }

  /**
   * Sets the single item identified by <code>obj</code> selected.
   * The item will change the color of its text and will set the selection
   * border around it. If there is an older selection, it will be 
   * removed together with special factors of its appearance.
   */
  public synchronized void setSelection(MPopupObject obj) {
    // If obj is not found, the selection ends up empty.
    clearSelectedItems();
    Iterator iter = iItems.iterator();
    MPopupItem item = null;
    while (iter.hasNext()) {
      item = (MPopupItem) iter.next();
      if (item.getPopupObject() == obj) {
        iSelections.add(item);
        firstSelectionIndex();
        break;
      }
    }
    if (iSelections.size() == 1) {
      item = (MPopupItem) iSelections.getFirst();
      highlightItem(item);
    }
  }

  /**
   * Selects the item identified by name <code>label</code>.
   */
  public synchronized void selectItem(String label) {
    Iterator iter = iItems.iterator();
    MPopupItem item = null;
    while (iter.hasNext()) {
      item = (MPopupItem) iter.next();
      // Exact, case-sensitive match. The first item in iteration order wins.
      if (item.getPopupObject().obtainLabel().equals(label)) {
        setSelectedItem(item);
        break;
      }
    }
  }

  /**
   * Sets the color for the selections.
   */
  public void setSelectionColor(Color selection) {
    // The static color is shared by all panels, but only this panel's border is rebuilt. Other
    // panels highlight with the new text color and their old border.
    AllSelectionColor = selection;
    iSelectionBorder = BorderFactory.createLineBorder(AllSelectionColor, MPopupItem.BORDERWIDTH);
  }

  /**
   * Sets the vgap between the items.
   */
  public void setVgap(int gap) {
    iVgap = gap;
    iLayout = new MPopupPanelLayout(iSpane, SwingConstants.HORIZONTAL, iHgap, iVgap, false);
    iItemsPanel.setLayout(iLayout);
  }

  /**
   * Shows the collection of items on the screen.
   */
  public synchronized void show() {
    iItemsPanel.removeAll();
    Iterator iter = iItems.iterator();
    MPopupItem item = null;
    while (iter.hasNext()) {
      item = (MPopupItem) iter.next();
      iItemsPanel.add(item);
      // Restores the highlight on selected items, which the removeAll above detached from the
      // panel.
      if (isSelected(item)) {
        highlightItem(item);
        if (iSelections.size() == 1) setSelectedItem(item);
      }
    }
    // Refilled before computing the index so that iSelIndex matches the new order.
    fillItemsArray();
    firstSelectionIndex();
    // Laid out directly so that items are placed immediately rather than at the next validation.
    iLayout.layoutContainer(iItemsPanel);
    iSpane.repaint();
  }

  private boolean isSelected(MPopupItem item) {
    boolean selected = false;
    Iterator items = iSelections.iterator();
    MPopupItem anItem = null;
    while (!selected && items.hasNext()) {
      anItem = (MPopupItem) items.next();
      selected = (anItem == item);
    }
    return selected;
  }
  
  /**
   * Shows the context menu at screen position of event.
   */
  private void showMenu(MouseEvent event) {
    if (iMenu != null) {
      // The event comes from the items panel itself, so no item offset is added.
      Point location = new Point(0,0);
      Point pos = calcMenuPos(event, location);
      // Drops the set left by a showing that was dismissed without a choice, so one set is attached.
      removeMenuListener();
      addMenuListener();
      iMenu.show(this, pos.x, pos.y);
    }
  }

  /**
   * Adds a {@link PopupSelectionListener}
   */
  public synchronized void addPopupSelectionListener(PopupSelectionListener lis) {
    iLis.add(lis);
  }

  /**
   * Removes a {@link PopupSelectionListener}
   */
  public synchronized void removePopupSelectionListener(PopupSelectionListener lis) {
    iLis.remove(lis);
  }

  /**
   * Fires a {@link PopupSelectionEvent} to all registered listeners.
   * @param obj the selected object of the event
   * @param doubleClick the popup action was actually a double click
   */
  public synchronized void fireSelected(MPopupObject obj, boolean doubleClick) {
    // Listeners run in registration order while this panel's lock is held.
    PopupSelectionEvent event = new PopupSelectionEvent(this);
    event.setSelection(obj);
    event.setDoubleClick(doubleClick);
    Iterator iter = iLis.iterator();
    PopupSelectionListener lis;
    while (iter.hasNext()) {
      lis = (PopupSelectionListener) iter.next();
      lis.selected(event);
    }
  }

  /**
   * Returns whether multiple selection is allowed in this panel.
   */
  public boolean isMultipleSelect() {
    return iMultipleSelect;
  }

  /**
   * Set whether multiple selection is allowed in this panel. 
   */
  public void setMultipleSelect(boolean multipleSelect) {
    iMultipleSelect = multipleSelect;
  }

  /**
   * Sets the color for the selections in all instances of this class.
   */
  public static void putSelectionColorForAll(Color fore) {
    // Sets each panel's foreground, while the items' selection borders keep their previous color.
    AllSelectionColor = fore;
    Iterator iter = null;
    MPopupPanel panel;
    for (iter = Instances.iterator(); iter.hasNext(); ) {
      panel = (MPopupPanel) iter.next();
      panel.setForeground(AllSelectionColor);
    }
  }

  /**
   * Sets the background color for all objects of this class.
   */
  public static void putBackgroundColorForAll(Color back) {
    Iterator iter = null;
    MPopupPanel panel;
    for (iter = Instances.iterator(); iter.hasNext(); ) {
      panel = (MPopupPanel) iter.next();
      ColorPanel.putBackgroundColorForAll(back);
      panel.iItemsPanel.setBackground(back);
      panel.setItemBackColor(back);
      // Only items already in iItemsArray are recolored. Items added later get the color through
      // setItemBackColor.
      if (panel.iItemsArray != null) {
        for (int i=0; i < panel.iItemsArray.length; i++)
          panel.iItemsArray[i].setBackground(back);
      }
    }
  }

  /**
   * Sets the foreground color for all objects of this class.
   */
  public static void putForegroundColorForAll(Color fore) {
    Iterator iter = null;
    MPopupPanel panel;
    for (iter = Instances.iterator(); iter.hasNext(); ) {
      panel = (MPopupPanel) iter.next();
      ColorPanel.putForegroundColorForAll(fore);
      panel.iItemsPanel.setForeground(fore);
    }
  }

  /**
   * Sets the label font for all objects of this class.
   */
  public static void putFontForAll(Font font) {
    Iterator iter = null;
    MPopupPanel panel;
    for (iter = Instances.iterator(); iter.hasNext(); ) {
      panel = (MPopupPanel) iter.next();
      // The same font is applied to menus and labels, but only items already in iItemsArray change
      // immediately.
      panel.iMenuFont = font;
      panel.iLabelFont = font;
      if (panel.iItemsArray != null) {
        for (int i=0; i < panel.iItemsArray.length; i++)
          panel.iItemsArray[i].setFont(font);
      }
    }
  }

  /**
   * This also gates keyboard navigation and fireSelected on clicks, not just the context menus.
   */
  public void enablePopupMenus(boolean enable) {
    iEnablePopup = enable;
  }

  public boolean popupMenusEnabled() {
    return iEnablePopup;
  }

  public void enableSelection(boolean enable) {
    iEnableSelection = enable;
  }

  public boolean selectionEnabled() {
    return iEnableSelection;
  }
  
}
