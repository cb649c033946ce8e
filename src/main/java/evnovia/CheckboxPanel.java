/*
 * Lists a collection of objects as a vertical column of rows, each a checkbox beside a label
 * showing the object's toString, and reports check changes to CheckboxPanelListener objects. fill
 * adds one Item per object; every child component is later cast back to Item, so only fill should
 * add children. The count in iNumSelected is kept by three paths: the shared ActionHandler for
 * user clicks, and selectAll and selectItems for changes made in code, which count by comparing
 * states because setSelected on a JCheckBox fires no action event. Each path then calls
 * fireChecked, which calls checked on every registered listener in the order they were added.
 */
package evnovia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.EventObject;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public
class CheckboxPanel
  extends JPanel
{
//---------------------------------------------------------------------------

private LinkedList iLis = new LinkedList();
/**
 * Read by each Item as it is built, so it must be set before fill to show on those rows.
 */
private ImageIcon iItemIcon = null;
/**
 * Number of checked rows, adjusted by one per observed change rather than recounted.
 */
private int iNumSelected = 0;
/**
 * One handler shared by all rows; it finds the clicked row by comparing the event source with each
 * row's checkbox.
 */
private ActionHandler iCheckHandler = new ActionHandler();

/**
 * Every panel built; never cleared, so the static putXForAll methods reach each one.
 */
private static LinkedList Instances = new LinkedList();
private static Color AllFore = SystemColor.windowText;
private static Color AllBack = SystemColor.window;
private static Font AllFont = new Font("Dialog", Font.PLAIN, 12);


//---------------------------------------------------------------------------

private static
class Item
  extends JPanel
{
  /**
   * The caller's object behind the row; it is returned in events and selections and matched with
   * equals in enableItem and selectItems.
   */
  private Object iObj = null;
  private PanelLabel iLabel = null;
  private JCheckBox iBox = null;
  final CheckboxPanel owner;

  Item (CheckboxPanel panel, Object obj)
  {
    owner = panel;

    iLabel = new PanelLabel(true);
    iBox = new JCheckBox();
    iObj = obj;

    setBackground(AllBack);
    setLayout(new BorderLayout());

    add(iLabel, BorderLayout.CENTER);
    add(iBox, BorderLayout.WEST);

    // The checkbox takes its colors and font from EntryField's shared settings, while the label
    // uses this panel's background.
    iBox.setBackground(EntryField.obtainBackColorForAll());
    iBox.setFont(EntryField.obtainFontForAll());

    iLabel.setBackground(AllBack);
    iLabel.setText(iObj.toString());

    if (panel.iItemIcon != null) {
      iLabel.setIcon(panel.iItemIcon);
      // Puts the text to the right of the icon.
      iLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    }

    iBox.addActionListener(panel.iCheckHandler);
  }

  /**
   * Overrides setEnabled so the label and checkbox follow the row.
   */
  public void setEnabled (boolean enable)
  {
    iLabel.setEnabled(enable);
    iBox.setEnabled(enable);
  }
}

//---------------------------------------------------------------------------

private
class ActionHandler
  implements ActionListener
{
  public void actionPerformed (ActionEvent event)
  {
    Object checked = null;

    // ActionHandler is an inner class, so these calls read the children of the enclosing panel.
    int count = getComponentCount();
    for (int i=0;i<count;i++) {
      Item item = (Item) getComponent(i);
      if (item.iBox != event.getSource())
        continue;
      else {
        checked = item.iObj;

        // Reads the state after the click: a box that became checked adds one, and one that became
        // unchecked subtracts one.
        if (item.iBox.isSelected())
          iNumSelected++;
        else iNumSelected--;

        break;
      }
    }

    // For a click the event source is the row's own object, while selectAll and selectItems send
    // the panel itself, so listeners can tell them apart.
    EventObject evnt = new EventObject(checked);
    fireChecked(evnt);
  }
}

//---------------------------------------------------------------------------

public CheckboxPanel ()
{
  setBackground(AllBack);
  setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

  Instances.add(this);
}
//---------------------------------------------------------------------------

public void setItemIcon (ImageIcon icon)
{
  iItemIcon = icon;
}
//---------------------------------------------------------------------------

public void fill (Collection objs)
{
  for (Iterator iter = objs.iterator();iter.hasNext();) {
    // Rows are appended after any existing ones in the collection's iteration order, and duplicate
    // objects get separate rows.
    Item item = new Item(this, iter.next());
    add(item);
  }
}
//---------------------------------------------------------------------------

public int numSelected ()
{
  return iNumSelected;
}
//---------------------------------------------------------------------------

public LinkedList selections ()
{
  // A new list on each call, in row order, built from the boxes' current state rather than from
  // iNumSelected.
  LinkedList selections = new LinkedList();

  int count = getComponentCount();
  for (int i=0;i<count;i++) {
    Item item = (Item) getComponent(i);
    if (item.iBox.isSelected())
      selections.add(item.iObj);
  }

  return selections;
}
//---------------------------------------------------------------------------

public void setEnabled (boolean enable)
{
  // Disables the panel and every row, labels included; enableItem, by contrast, touches only one
  // checkbox.
  super.setEnabled(enable);

  int count = getComponentCount();
  for (int i=0;i<count;i++) {
    Item item = (Item) getComponent(i);
    item.setEnabled(enable);
  }
}
//---------------------------------------------------------------------------

public void selectAll (boolean select)
{
  int count = getComponentCount();
  for (int i=0;i<count;i++) {
    Item item = (Item) getComponent(i);
    boolean wasSelected = item.iBox.isSelected();

    item.iBox.setSelected(select);

    boolean isSelected = item.iBox.isSelected();

    // Counts only rows whose state really changed: with three rows of which one is checked,
    // selectAll(true) raises the count from 1 to 3.
    boolean changed = (wasSelected != isSelected);

    if (changed) {
      if (isSelected)
        iNumSelected++;
      else
        iNumSelected--;
    }
  }

  // Listeners are told once, even when no row changed.
  EventObject evnt = new EventObject(this);
  fireChecked(evnt);
}
//---------------------------------------------------------------------------

private void fireChecked (EventObject event)
{
  for (Iterator iter = iLis.iterator();iter.hasNext();) {
    CheckboxPanelListener lis = (CheckboxPanelListener) iter.next();
    lis.checked(event);
  }
}
//---------------------------------------------------------------------------

public void enableItem (Object obj, boolean enable)
{
  int count = getComponentCount();
  for (int i=0;i<count;i++) {
    Item item = (Item) getComponent(i);

    // Stops at the first row whose object equals obj; later equal rows are left as they are.
    if (!item.iObj.equals(obj))
      continue;
    else {
      item.iBox.setEnabled(enable);
      break;
    }
  }
}
//---------------------------------------------------------------------------

public void selectItems (Collection objs)
{
  int count = getComponentCount();
  for (int i=0;i<count;i++) {
    Item item = (Item) getComponent(i);

    // Only ever checks boxes, never unchecks them, and the isSelected test keeps an object listed
    // twice in objs from being counted twice.
    for (Iterator iterObj = objs.iterator();iterObj.hasNext();) {
      if (item.iObj.equals(iterObj.next())) {
        // only count items that were not selected before
        if (!item.iBox.isSelected()) {
          item.iBox.setSelected(true);
          iNumSelected++;
        }
      }
    }
  }

  EventObject evnt = new EventObject(this);
  fireChecked(evnt);
} 
//---------------------------------------------------------------------------

public void addCheckboxPanelListener (CheckboxPanelListener lis)
{
  // Duplicates are kept, so a listener added twice is called twice per change.
  iLis.add(lis);
}
//---------------------------------------------------------------------------

public void removeCheckboxPanelListener (CheckboxPanelListener lis)
{
  // Removes one occurrence only.
  iLis.remove(lis);
}
//---------------------------------------------------------------------------

public static void putBackgroundColorForAll (Color back)
{
  AllBack = back;

  Iterator iter = Instances.iterator();
  while (iter.hasNext()) {
    CheckboxPanel panel = (CheckboxPanel) iter.next();
    // Only the panel's own background changes; each Item row set its background explicitly when
    // built and keeps it.
    panel.setBackground(AllBack);
  }
}
//---------------------------------------------------------------------------

public static void putFontForAll (Font font)
{
  AllFont = font;

  Iterator iter = Instances.iterator();
  while (iter.hasNext()) {
    CheckboxPanel panel = (CheckboxPanel) iter.next();
    panel.setFont(AllFont);
  }
}
//---------------------------------------------------------------------------

public static void putForegroundColorForAll (Color fore)
{
  AllFore = fore;

  Iterator iter = Instances.iterator();
  while (iter.hasNext()) {
    CheckboxPanel panel = (CheckboxPanel) iter.next();
    panel.setForeground(AllFore);
  }
}
//---------------------------------------------------------------------------
}
