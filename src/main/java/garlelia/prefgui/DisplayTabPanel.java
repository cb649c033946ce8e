package garlelia.prefgui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import garlelia.db.ProgPreferences;

/**
 * Tab panel for display preferences. The prompt labels sit on the left and the entry fields fill
 * the rest.
 */
public class DisplayTabPanel extends JPanel {
//----------------------------------------------------------------------
  private DisplayFields jFields = null;
  private DisplayPrompts jPrompts = null;
//----------------------------------------------------------------------
  /**
  * This is the default constructor for the class.
  */
  public DisplayTabPanel() {
    super();
    initialize();
  }
//----------------------------------------------------------------------
  /**
  * Copies the values entered in the panel fields into the preferences.
  *
  * @param  pref The preferences to be modified by this method.
  */
  public void fill(ProgPreferences pref) {
    // Only the fields panel holds values; the prompts panel is fixed text, so only the fields are
    // read.
    getFields().fill(pref);
  }
//----------------------------------------------------------------------
  /**
  * Returns the component of the fields panel that gets focus
  *
  * @return      <code>Component</code> that gets focus
  */
  public Component obtainFocusComp() {
    // This reads jFields directly rather than through getFields. The constructor has already
    // created it through initialize, so it is never null once the object is built.
    return(jFields.obtainFocusComp());
  }
//----------------------------------------------------------------------
  /**
  * Returns the fields entry panel object
  *
  * @return DisplayFields The display fields panel to allow the user
  * to enter display data
  */
  private DisplayFields getFields() {
    if (jFields == null) {
      jFields = new DisplayFields();
    }
    return jFields;
  }
//----------------------------------------------------------------------
  /**
  * Returns the prompts panel object
  *
  * @return DisplayPrompts The display Prompts panel to direct the user
  * to enter display data
  */
  private DisplayPrompts getPrompts() {
    if (jPrompts == null) {
      jPrompts = new DisplayPrompts();
    }
    return jPrompts;
  }
//----------------------------------------------------------------------
  /**
  * GUI initialization.
  */
  private void initialize() {
    setBackground(ProgPreferences.instance().getDialogColor());
    setLayout(new BorderLayout());
    // BorderLayout gives WEST its preferred width and gives CENTER all the remaining space, so
    // only the fields widen when the dialog grows.
    add(getFields(), BorderLayout.CENTER);
    add(getPrompts(), BorderLayout.WEST);
  }
//----------------------------------------------------------------------
  /**
   * Writes the preference values to the panel fields.
   *
   * @param pref The preference object containing the values
   * to be displayed in the panel fields.
   */
  public void put(ProgPreferences pref) {
    // Only the fields panel shows values, so only it is loaded.
    getFields().put(pref);
  }
}  //  @jve:decl-index=0:visual-constraint="10,10"
