/*
 * A vertical stack of thirty editable person boxes for the names linked to a picture. put() clears
 * every box and then fills them in order from the picture's person list. fill() collects each box
 * with a selection into a new list of PersonGroup objects.
 */
package garlelia.picinfogui;

import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import evnovia.CustomComboBox;

import garlelia.combo.PersonBox;
import garlelia.db.PersonGroup;
import garlelia.db.PicInfo;

public class PersonsPanel  extends JPanel
{
  /**
   * The array length comes from MAXPERSONS, a compile-time constant, so its value is available
   * here even though it is declared below.
   */
  private CustomComboBox[] iPersons = new CustomComboBox[MAXPERSONS];
  
  public static final int MAXPERSONS = 30;

  /**
   * This is the default constructor
   */
  public PersonsPanel()
  {
      super();
      initialize();
  }
  void fill(PicInfo info)
  {
    LinkedList persons = new LinkedList();
    for (int i = 0; i < MAXPERSONS; i++)
    {
      PersonGroup person = new PersonGroup();
      String selection =
          (String) iPersons[i].getSelectedItem();
      // Boxes with no selection are skipped, so the stored list keeps only filled slots, in box
      // order. For example, names in boxes 0 and 2 give a two-item list.
      if (selection != null)
      {
        person.setName(selection);
        persons.add(person);
      }
    }
    info.setPersons(persons);
  }
  /**
   * This method initializes this
   * 
   */
  private void initialize() {    
    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    for (int i = 0; i < MAXPERSONS; i++) {
      iPersons[i] = new PersonBox();
      iPersons[i].setEditable(true);
      this.add(iPersons[i]);
    }
  }
  public void put(PicInfo picInfo) {

    for (int i = 0; i < MAXPERSONS; i++) {
      // Every box is cleared first, so slots beyond the new list's length show nothing left over
      // from the previous picture.
      iPersons[i].setSelectedItem(null);
    }
    LinkedList persons = picInfo.getPersons();
    int person = 0;
    for (Iterator iter = persons.iterator(); iter.hasNext();) {
      PersonGroup pGroup = (PersonGroup) iter.next();
      // This assumes at most MAXPERSONS entries. A thirty-first person would throw an
      // ArrayIndexOutOfBoundsException.
      CustomComboBox box = iPersons[person];
      // The name is added to the box's item list on every put, then selected, so it can be chosen
      // even if the box did not already offer it.
      box.addItem(pGroup.getName());
      box.setSelectedItem(pGroup.getName());
      person++;
    }
  }
  
  public void setEnabled(boolean enabled)
  {
    for (int i = 0; i < MAXPERSONS; i++)
    {
      iPersons[i].setEnabled(enabled);
    }
  }
}
