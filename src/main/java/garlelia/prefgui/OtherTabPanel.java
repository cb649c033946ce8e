package garlelia.prefgui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import garlelia.db.ProgPreferences;

/**
 * This class displays the tab panel for other setup parameters.
 */
public class OtherTabPanel extends JPanel {
//----------------------------------------------------------------------
  private OtherFields jFields = null;
  /**
   * Both panels are created lazily, and initialize requests both, so neither is null after
   * construction.
   */
  private OtherPrompts jPrompts = null;
//----------------------------------------------------------------------
  /**
  * This is the default constructor for the class.
  */
  public OtherTabPanel() {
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
    // Only the fields panel holds values; the prompts are fixed text.
    getFields().fill(pref);
  }
//----------------------------------------------------------------------
  /**
  * Returns the fields entry panel object
  *
  * @return OtherFields The other fields panel to allow the user
  * to enter other data
  */
  private OtherFields getFields() {
    if (jFields == null) {
      jFields = new OtherFields();
    }
    return jFields;
  }
//----------------------------------------------------------------------
  /**
  * Returns the prompts panel object
  *
  * @return OtherPrompts The other Prompts panel to direct the user
  * to enter other data
  */
  private OtherPrompts getPrompts() {
    if (jPrompts == null) {
      jPrompts = new OtherPrompts();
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
    // The prompts take their preferred width in WEST, and the fields stretch in CENTER.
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
    // Loading goes to the fields panel alone, because the prompts never change.
    getFields().put(pref);
  }
}  //  @jve:decl-index=0:visual-constraint="10,10"
