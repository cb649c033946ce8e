package garlelia.prefgui;

import java.awt.GridLayout;

import javax.swing.JPanel;

import evnovia.CustomComboBox;

import garlelia.db.ProgPreferences;

/**
 * This class acts as a panel allowing a user to enter thumbnail sizes and other
 * thumbnail information used by the program.
 */
public class ThumbFields extends JPanel {
//----------------------------------------------------------------------
  private CustomComboBox jThumbQuality = null;
  private CustomComboBox jThumbSize = null;
  private CustomComboBox jSaveThumbs = null;
  private CustomComboBox jColorThumbs = null;
  public static final String HIGHQUAL = "High";
  public static final String LOWQUAL = "Low";
  public static final String YES = "Yes";
  public static final String NO = "No";
  public static final String ASNEEDED = "As needed";
  public static final String ONCE = "Once";
  public static final String NEVER = "Never";
  public static final String CD  = "CD";
  /**
   * Every entry must parse as an int for fill. put selects by Integer.toString, so a stored 64
   * selects "64", while an unlisted size such as 100 matches no entry.
   */
  private static final String[] THUMBOPTIONS = {"36","48","64","96","128","196","256"};
  private static final String[] QUALOPTIONS = {HIGHQUAL,LOWQUAL};
  private static final String[] THUMBSAVEOPTIONS = {ASNEEDED,ONCE,NEVER};
  private static final String[] YESNOOPTIONS = {YES,NO};
  private static final String[] YESOPTION = {YES};
//----------------------------------------------------------------------
  /**
  * This is the default constructor for the class.
  */
  public ThumbFields() {
    super();
    initialize();
  }
//----------------------------------------------------------------------
  /**
  * This is the method which gets called to obtain new values for the
  * database preferences read in before the dialog is presented to the
  * user.
  *
  * @param  pref The database preferences to be modified by this method.
  */
  public void fill(ProgPreferences pref) {
    // Each selection is cast and then dereferenced, so a null selection throws
    // NullPointerException.
    String selection = (String)getThumbQuality().getSelectedItem();
    // Only "Low" maps to SCALE_FAST. Any other selection, "High" included, stores
    // SCALE_AREA_AVERAGING.
    if (selection.equals(LOWQUAL)) {
      pref.setThumbnailQuality(java.awt.Image.SCALE_FAST);
    }
    else {
      pref.setThumbnailQuality(java.awt.Image.SCALE_AREA_AVERAGING);
    }
    selection = (String)getThumbSize().getSelectedItem();
    pref.setThumbnailSize(Integer.parseInt(selection));
    selection = (String)getSaveThumbs().getSelectedItem();
    // Stored as the display string itself ("As needed", "Once" or "Never"), and put selects it
    // back by the same string.
    pref.setSaveThumbs(selection);
    selection = (String)getColorThumbs().getSelectedItem();
    // "Yes" becomes true; any other selection becomes false.
    pref.setColorThumbs(selection.equals(YES));
  }
//----------------------------------------------------------------------
  /**
  * Returns the save thumbnails combo box field
  *
  * @return CustomComboBox - The save thumbnails combo box field
  */
  private CustomComboBox getSaveThumbs() {
    if (jSaveThumbs == null) {
      jSaveThumbs = new CustomComboBox();
      jSaveThumbs.setItems(THUMBSAVEOPTIONS);
      // Being non-editable limits input to the option arrays, which keeps parseInt and the string
      // matches valid.
      jSaveThumbs.setEditable(false);
      jSaveThumbs.setWheelEnabled(true);
      jSaveThumbs.setKeepOrder(true);
    }
    return jSaveThumbs;
  }
//----------------------------------------------------------------------
  /**
  * Returns the thumbnail quality combo box field
  *
  * @return CustomComboBox - The thumbnail quality combo box field
  */
  private CustomComboBox getThumbQuality() {
    if (jThumbQuality == null) {
      jThumbQuality = new CustomComboBox();
      jThumbQuality.setItems(QUALOPTIONS);
      jThumbQuality.setEditable(false);
      jThumbQuality.setWheelEnabled(true);
      jThumbQuality.setKeepOrder(true);
    }
    return jThumbQuality;
  }
//----------------------------------------------------------------------
  /**
  * Returns the thumbnail size combo box field
  *
  * @return CustomComboBox - The thumbnail size combo box field
  */
  private CustomComboBox getThumbSize() {
    if (jThumbSize == null) {
      jThumbSize = new CustomComboBox();
      jThumbSize.setItems(THUMBOPTIONS);
      jThumbSize.setEditable(false);
      jThumbSize.setWheelEnabled(true);
      jThumbSize.setKeepOrder(true);
    }
    return jThumbSize;
  }
//----------------------------------------------------------------------
  /**
  * Returns the colorcode thumbnail combo box field
  *
  * @return CustomComboBox - The colorcode thumbnail combo box field
  */
  private CustomComboBox getColorThumbs() {
    if (jColorThumbs == null) {
      jColorThumbs = new CustomComboBox();
      jColorThumbs.setItems(YESNOOPTIONS);
      jColorThumbs.setEditable(false);
      jColorThumbs.setWheelEnabled(true);
      jColorThumbs.setKeepOrder(true);
    }
    return jColorThumbs;
  }
//-----------------------------------------------------------------------
  /**
  * GUI initialization.
  */
  private void initialize() {
    setLayout(new GridLayout(0,1));
    setBackground(ProgPreferences.instance().getDialogColor());
    // Row order is size, quality, save, colorcode, matching the four labels ThumbPrompts adds in
    // the same order.
    add(getThumbSize());
    add(getThumbQuality());
    add(getSaveThumbs());
    add(getColorThumbs());
  }
//----------------------------------------------------------------------
   /**
    * Writes the preference values to the panel fields.
    *
    * @param pref The preference object containing the values
    * to be displayed in the panel fields.
    */
   public void put(ProgPreferences pref) {
    getThumbQuality().setEnabled(true);
    // In reverse, only SCALE_FAST shows "Low". Any other stored hint, such as SCALE_SMOOTH, shows
    // "High", and fill then saves it as SCALE_AREA_AVERAGING.
    if (pref.getThumbnailQuality() == java.awt.Image.SCALE_FAST) {
      getThumbQuality().setSelectedItem(LOWQUAL);
    }
    else {
      getThumbQuality().setSelectedItem(HIGHQUAL);
    }
    getThumbSize().setEnabled(true);
    // The stored size is matched as decimal text against THUMBOPTIONS.
    getThumbSize().setSelectedItem(Integer.toString(pref.getThumbnailSize()));
    getSaveThumbs().setEnabled(true);
    getSaveThumbs().setSelectedItem(pref.getSaveThumbs());
    getColorThumbs().setEnabled(true);
    if (pref.isColorThumbs()) {
      getColorThumbs().setSelectedItem(YES);
    }
    else {
      getColorThumbs().setSelectedItem(NO);
    }
   }
//----------------------------------------------------------------------
}  //  @jve:decl-index=0:visual-constraint="10,10"
