package garlelia.prefgui;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;

import evnovia.CustomComboBox;
import evnovia.EntryField;

import garlelia.db.ProgPreferences;

/**
 * This class acts as a panel allowing a user to enter copy, file size, viewer
 * and editor information used by the program.
 */
public class OtherFields extends JPanel {
//----------------------------------------------------------------------
  private CustomComboBox jCopyAdd = null;
  private CustomComboBox jMaxImgFileMb = null;
  private CustomComboBox jViewerDevice = null;
  private EntryField jViewerPoint = null;
  private EntryField jEditorProg = null;
  /**
   * These display strings double as stored values. The selected device string is saved as it
   * stands, and YES is compared to turn the copy choice into a boolean.
   */
  public static final String YES = "Yes";
  public static final String NO = "No";
  public static final String CD  = "CD";
  public static final String DVD  = "DVD";
  public static final String DVDDL  = "DVD DL";
  /**
   * Shown to the user but stored as -1, so it never reaches Integer.parseInt.
   */
  private static final String NOLIMIT = "No limit";
  private static final String[] YESNOOPTIONS = {YES,NO};
  private static final String[] YESOPTION = {YES};
  /**
   * Every entry except NOLIMIT must parse as an int, because fill passes it to Integer.parseInt. A
   * non-numeric entry would throw NumberFormatException there.
   */
  private static final String[] FILESIZEOPTIONS = {NOLIMIT,"1","3","5","10","15","20"};
  private static final String[] MARGINOPTIONS = {"0","5","10","25","50","75","100"};
  private static final String[] VIEWEROPTIONS = {CD,DVD,DVDDL};
//----------------------------------------------------------------------
  /**
  * This is the default constructor for the class.
  */
  public OtherFields() {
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
    // The selection is cast to String and then equals is called on it, so a null selection would
    // throw NullPointerException.
    String selection = (String)getCopyAdd().getSelectedItem();
    pref.setCopyWithAdd(selection.equals(YES));
    selection = (String)getViewerDevice().getSelectedItem();
    pref.setViewerDevice(selection);
    // Surrounding blanks are stripped before the text is stored.
    pref.setRestorePoint((getViewerPoint().getText()).trim());
    pref.setEditorProg((getEditorProg().getText()).trim());
    selection = (String)getMaxImgFileMb().getSelectedItem();
    // "No limit" is stored as -1, and any other entry is stored as its number, so "10" stores 10.
    if (selection.equals(NOLIMIT)) {
      pref.setMaxImgFileMb(ProgPreferences.NOIMAGESIZELIMIT);
    }
    else {
      pref.setMaxImgFileMb(Integer.parseInt(selection));
    }
  }
//----------------------------------------------------------------------
  /**
  * Returns the copy with add combo box field
  *
  * @return CustomComboBox - The copy with add combo box field
  */
  private CustomComboBox getCopyAdd() {
    if (jCopyAdd == null) {
      jCopyAdd = new CustomComboBox();
      jCopyAdd.setItems(YESNOOPTIONS);
      // Being non-editable limits the choice to the listed strings. That keeps fill's equals and
      // parseInt inputs within the option arrays.
      jCopyAdd.setEditable(false);
      jCopyAdd.setWheelEnabled(true);
      jCopyAdd.setKeepOrder(true);
    }
    return jCopyAdd;
  }
//----------------------------------------------------------------------
  /**
  * Returns the image viewer maximum file size combo box field
  *
  * @return CustomComboBox - The image viewer maximum file size combo box field
  */
  private CustomComboBox getMaxImgFileMb() {
    if (jMaxImgFileMb == null) {
      jMaxImgFileMb = new CustomComboBox();
      jMaxImgFileMb.setItems(FILESIZEOPTIONS);
      jMaxImgFileMb.setEditable(false);
      jMaxImgFileMb.setWheelEnabled(true);
      jMaxImgFileMb.setKeepOrder(true);
    }
    return jMaxImgFileMb;
  }
//----------------------------------------------------------------------
  /**
  * Returns the image viewer device combo box field
  *
  * @return CustomComboBox - The image viewer device combo box field
  */
  private CustomComboBox getViewerDevice() {
    if (jViewerDevice == null) {
      jViewerDevice = new CustomComboBox();
      jViewerDevice.setItems(VIEWEROPTIONS);
      jViewerDevice.setEditable(false);
      jViewerDevice.setWheelEnabled(true);
      jViewerDevice.setKeepOrder(true);
    }
    return jViewerDevice;
  }
//----------------------------------------------------------------------
  /**
  * Returns the image viewer point field
  *
  * @return EntryField - The image viewer point field
  */
  private EntryField getViewerPoint() {
    if (jViewerPoint == null) {
      jViewerPoint = new EntryField();
    }
    return jViewerPoint;
  }
//----------------------------------------------------------------------
  /**
  * Returns the Editor program field
  *
  * @return EntryField - The Editor program field
  */
  private EntryField getEditorProg() {
    if (jEditorProg == null) {
      jEditorProg = new EntryField();
      // Under GridLayout every row takes the largest preferred width and height of all rows, so
      // this hint only sets what this one field asks for.
      jEditorProg.setPreferredSize(new Dimension(50,10));
    }
    return jEditorProg;
  }
//-----------------------------------------------------------------------
  /**
  * GUI initialization.
  */
  private void initialize() {
    setLayout(new GridLayout(0,1));
    setBackground(ProgPreferences.instance().getDialogColor());
    add(getCopyAdd());
    add(getMaxImgFileMb());
    add(getViewerDevice());
    add(getViewerPoint());
    add(getEditorProg());
  }
//----------------------------------------------------------------------
   /**
    * Writes the preference values to the panel fields.
    *
    * @param pref The preference object containing the values
    * to be displayed in the panel fields.
    */
   public void put(ProgPreferences pref) {
    // Each control is re-enabled before its value is set.
    getCopyAdd().setEnabled(true);
    if (pref.isCopyWithAdd()) {
      getCopyAdd().setSelectedItem(YES);
    }
    else {
      getCopyAdd().setSelectedItem(NO);
    }
    getViewerDevice().setEnabled(true);
    // The stored device string is matched against CD, DVD and DVD DL, the same strings fill writes
    // back.
    getViewerDevice().setSelectedItem(pref.getViewerDevice());
    getViewerPoint().setText(pref.getRestorePoint());
    getViewerPoint().setEnabled(true);
    getEditorProg().setText(pref.getEditorProg());
    getEditorProg().setEnabled(true);
    getMaxImgFileMb().setEnabled(true);
    // -1 maps back to "No limit". Any other value is matched by its decimal text, so 5 selects
    // "5", and a value not in the list, such as 7, matches no entry.
    if (pref.getMaxImgFileMb() == ProgPreferences.NOIMAGESIZELIMIT) {
      getMaxImgFileMb().setSelectedItem(NOLIMIT);
    }
    else {
      getMaxImgFileMb().setSelectedItem(Integer.toString(pref.getMaxImgFileMb()));
    }
   }
//----------------------------------------------------------------------
}  //  @jve:decl-index=0:visual-constraint="10,10"
