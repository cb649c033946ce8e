/*
 * Builds a column of ten non-editable choice boxes for a website's layout settings, one per row of
 * a single-column grid, and copies values between them and the site's definition object. put turns
 * stored numbers and flags into matching option strings and selects them. fill reads the selected
 * strings back, parsing numbers and mapping Yes/No to booleans and "As is" to ASISINT. Each box is
 * created lazily by its getter, but initialize calls every getter during construction, so every
 * box exists before fill, put or setEnabled runs. The add order in initialize must match the label
 * order in WebStructPrompts, which sits beside this panel.
 */
package garlelia.website;

import java.awt.GridLayout;

import javax.swing.JPanel;

import evnovia.CustomComboBox;

import garlelia.db.ProgPreferences;
import garlelia.db.Website;
import garlelia.db.WebsiteDef;

public class WebStructFields extends JPanel {
  /**
   * Each field holds one choice box and stays null until its getter first runs; the fields are
   * read and written only inside those getters.
   */
  private CustomComboBox jTableCols = null;
  private CustomComboBox jImgAlign = null;
  private CustomComboBox jThumbSize = null;
  private CustomComboBox jMaxImgSize = null;
  private CustomComboBox jImgLinks = null;
  private CustomComboBox jFontStyle = null;
  private CustomComboBox jTextFontSize = null;
  private CustomComboBox jHeaderFontSize = null;
  private CustomComboBox jRowLines = null;
  private CustomComboBox jShowLabels = null;

  /**
   * The Yes/No labels are shared by the three boolean boxes. fill stores true only for YES, and
   * put selects YES or NO from the stored flag.
   */
  public static final String YES = "Yes";
  public static final String NO = "No";
  public static final String ASIS = "As is";
  /**
   * The maximum image size that fill stores for ASIS, and put shows as ASIS.
   */
  public static final int ASISINT = -1;
  /**
   * Option lists hold strings, not numbers, so put formats stored values with Integer.toString to
   * find the matching entry; for example, a thumbnail size of 128 becomes "128".
   */
  private static final String[] COLOPTIONS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };
  private static final String[] BORDEROPTIONS = { "0", "1", "2", "5", "10", "20", "50" };
  private static final String[] SPACINGOPTIONS = { "0", "1", "2", "5", "10", "20", "50" };
  private static final String[] PADDINGOPTIONS = { "0", "1", "2", "5", "10", "20", "50" };
  private static final String[] THUMBOPTIONS = { "36", "48", "64", "96", "128", "196", "256", "384", "512" };
  /**
   * The last entry, ASIS, is the only non-numeric entry, and fill maps it to ASISINT instead of
   * parsing it.
   */
  private static final String[] IMAGEOPTIONS = { "480", "640", "800", "1024", "1200", "1400", ASIS };
  private static final String[] YESNOOPTIONS = { YES, NO };
  /**
   * These lists reuse WebsiteDef's constants, so the strings fill stores are the same values put
   * later selects. Header sizes run from MEDIUM to XXLARGE, one step above the text sizes, which
   * start at SMALL.
   */
  private static final String[] ALIGNOPTIONS = { WebsiteDef.CENTER, WebsiteDef.TOP };
  private static final String[] FONTSTYLEOPTIONS = { WebsiteDef.SERIF, WebsiteDef.SANSERIF };
  private static final String[] FONTSIZEOPTIONS = { WebsiteDef.SMALL, WebsiteDef.MEDIUM, WebsiteDef.LARGE, WebsiteDef.XLARGE };
  private static final String[] HEADERFONTSIZEOPTIONS = { WebsiteDef.MEDIUM, WebsiteDef.LARGE, WebsiteDef.XLARGE, WebsiteDef.XXLARGE };

  public WebStructFields() {
    super();
    initialize();
    // Entry colours come from the preferences singleton and are passed to CustomComboBox's static
    // setters, not to any single box.
    ProgPreferences pref = ProgPreferences.instance();
    CustomComboBox.putBackgroundColorForAll(pref.getEntryBackground());
    CustomComboBox.putForegroundColorForAll(pref.getEntryForeground());
  }

  /**
   * Copies every box's selection into site.getDef(), so the site and its definition must be
   * non-null. Numeric boxes are parsed with Integer.parseInt, which relies on their option lists
   * holding only digits; the maximum image size is the one exception and is handled below.
   */
  public void fill(Website site) {
    String selection = (String) getTableCols().getSelectedItem();
    site.getDef().setNumCols(Integer.parseInt(selection));
    selection = (String) getImgAlign().getSelectedItem();
    site.getDef().setImgAlign(selection);
    selection = (String) getThumbSize().getSelectedItem();
    site.getDef().setThumbSize(Integer.parseInt(selection));
    selection = (String) getMaxImgSize().getSelectedItem();
    // Example: choosing "As is" stores ASISINT (-1), while choosing "1024" stores 1024.
    if (selection.equals(ASIS)) {
      site.getDef().setMaxPicSize(ASISINT);
    } else {
      site.getDef().setMaxPicSize(Integer.parseInt(selection));
    }
    selection = (String) getImgLinks().getSelectedItem();
    // The flag is true only for an exact YES match; NO stores false.
    site.getDef().setPicLinks(selection.equals(YES));
    selection = (String) getShowLabels().getSelectedItem();
    site.getDef().setShowImageLabel((selection.equals(YES)));
    selection = (String) getRowLines().getSelectedItem();
    site.getDef().setRowLines((selection.equals(YES)));
    selection = (String) getFontStyle().getSelectedItem();
    site.getDef().setFontStyle(selection);
    selection = (String) getFontSize().getSelectedItem();
    site.getDef().setTextFontSize(selection);
    selection = (String) getHeaderFontSize().getSelectedItem();
    site.getDef().setHeaderFontSize(selection);
  }

  /**
   * On the first call this builds the box with column counts 1 to 10, non-editable, wheel-enabled
   * and keeping list order. Later calls return the same instance. The other getters follow this
   * same pattern with their own lists.
   */
  private CustomComboBox getTableCols() {
    if (jTableCols == null) {
      jTableCols = new CustomComboBox();
      jTableCols.setEditable(false);
      jTableCols.setItems(COLOPTIONS);
      jTableCols.setWheelEnabled(true);
      jTableCols.setKeepOrder(true);
    }
    return jTableCols;
  }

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

  private CustomComboBox getMaxImgSize() {
    if (jMaxImgSize == null) {
      jMaxImgSize = new CustomComboBox();
      jMaxImgSize.setItems(IMAGEOPTIONS);
      jMaxImgSize.setEditable(false);
      jMaxImgSize.setWheelEnabled(true);
      jMaxImgSize.setKeepOrder(true);
    }
    return jMaxImgSize;
  }

  /**
   * Each box takes one row. This order must match WebStructPrompts.initialize so every box sits
   * beside its label.
   */
  private void initialize() {
    setLayout(new GridLayout(0, 1));
    setBackground(ProgPreferences.instance().getDialogColor());
    add(getTableCols());
    add(getImgAlign());
    add(getThumbSize());
    add(getMaxImgSize());
    add(getImgLinks());
    add(getShowLabels());
    add(getRowLines());
    add(getFontStyle());
    add(getFontSize());
    add(getHeaderFontSize());
  }


  /**
   * Loads the site's definition into the boxes, enabling each one before setting its value.
   * Numbers are turned back into option strings; for example, getNumCols() of 3 selects "3". Each
   * boolean selects YES or NO.
   */
  public void put(Website site) {
    getThumbSize().setEnabled(true);
    String size = Integer.toString(site.getDef().getThumbSize());
    getThumbSize().setSelectedItem(size);
    getImgAlign().setEnabled(true);
    getImgAlign().setSelectedItem(site.getDef().getImgAlign());
    getMaxImgSize().setEnabled(true);
    // ASISINT is shown as "As is", reversing the mapping in fill; any other size, say 800, selects
    // "800".
    int imgSize = site.getDef().getMaxPicSize();
    if (imgSize == ASISINT) {
      size = ASIS;
    } else {
      size = Integer.toString(imgSize);
    }
    getMaxImgSize().setSelectedItem(size);
    getTableCols().setEnabled(true);
    size = Integer.toString(site.getDef().getNumCols());
    getTableCols().setSelectedItem(size);
    getImgLinks().setEnabled(true);
    if (site.getDef().isPicLinks()) {
      getImgLinks().setSelectedItem(YES);
    } else {
      getImgLinks().setSelectedItem(NO);
    }
    getShowLabels().setEnabled(true);
    if (site.getDef().isShowImageLabel()) {
      getShowLabels().setSelectedItem(YES);
    } else {
      getShowLabels().setSelectedItem(NO);
    }
    getRowLines().setEnabled(true);
    if (site.getDef().isRowLines()) {
      getRowLines().setSelectedItem(YES);
    } else {
      getRowLines().setSelectedItem(NO);
    }
    getFontStyle().setEnabled(true);
    getFontStyle().setSelectedItem(site.getDef().getFontStyle());
    getFontSize().setEnabled(true);
    getFontSize().setSelectedItem(site.getDef().getTextFontSize());
    getHeaderFontSize().setEnabled(true);
    getHeaderFontSize().setSelectedItem(site.getDef().getHeaderFontSize());
  }

  /**
   * Overrides JPanel.setEnabled because disabling a Swing container does not disable its children.
   * Each box is switched to the same state as the panel.
   */
  public void setEnabled(boolean enable) {
    super.setEnabled(enable);
    getTableCols().setEnabled(enable);
    getImgAlign().setEnabled(enable);
    getThumbSize().setEnabled(enable);
    getMaxImgSize().setEnabled(enable);
    getImgLinks().setEnabled(enable);
    getShowLabels().setEnabled(enable);
    getRowLines().setEnabled(enable);
    getFontStyle().setEnabled(enable);
    getFontSize().setEnabled(enable);
    getHeaderFontSize().setEnabled(enable);
  }

  /**
   * Built from the Yes/No list; getShowLabels and getRowLines use the same list.
   */
  private CustomComboBox getImgLinks() {
    if (jImgLinks == null) {
      jImgLinks = new CustomComboBox();
      jImgLinks.setItems(YESNOOPTIONS);
      jImgLinks.setEditable(false);
      jImgLinks.setWheelEnabled(true);
      jImgLinks.setKeepOrder(true);
    }
    return jImgLinks;
  }

  private CustomComboBox getFontStyle() {
    if (jFontStyle == null) {
      jFontStyle = new CustomComboBox();
      jFontStyle.setItems(FONTSTYLEOPTIONS);
      jFontStyle.setEditable(false);
      jFontStyle.setWheelEnabled(true);
      jFontStyle.setKeepOrder(true);
    }
    return jFontStyle;
  }

  /**
   * Holds the text font size box in jTextFontSize. fill passes its selection to setTextFontSize,
   * and put selects getTextFontSize.
   */
  private CustomComboBox getFontSize() {
    if (jTextFontSize == null) {
      jTextFontSize = new CustomComboBox();
      jTextFontSize.setItems(FONTSIZEOPTIONS);
      jTextFontSize.setEditable(false);
      jTextFontSize.setWheelEnabled(true);
      jTextFontSize.setKeepOrder(true);
    }
    return jTextFontSize;
  }

  /**
   * Uses its own list, so the header size cannot be set to SMALL.
   */
  private CustomComboBox getHeaderFontSize() {
    if (jHeaderFontSize == null) {
      jHeaderFontSize = new CustomComboBox();
      jHeaderFontSize.setItems(HEADERFONTSIZEOPTIONS);
      jHeaderFontSize.setEditable(false);
      jHeaderFontSize.setWheelEnabled(true);
      jHeaderFontSize.setKeepOrder(true);
    }
    return jHeaderFontSize;
  }

  /**
   * Offers WebsiteDef.CENTER and WebsiteDef.TOP; put selects whichever of these strings the
   * definition stores.
   */
  private CustomComboBox getImgAlign() {
    if (jImgAlign == null) {
      jImgAlign = new CustomComboBox();
      jImgAlign.setItems(ALIGNOPTIONS);
      jImgAlign.setEditable(false);
      jImgAlign.setWheelEnabled(true);
      jImgAlign.setKeepOrder(true);
    }
    return jImgAlign;
  }

  private CustomComboBox getRowLines() {
    if (jRowLines == null) {
      jRowLines = new CustomComboBox();
      jRowLines.setItems(YESNOOPTIONS);
      jRowLines.setEditable(false);
      jRowLines.setWheelEnabled(true);
      jRowLines.setKeepOrder(true);
    }
    return jRowLines;
  }

  private CustomComboBox getShowLabels() {
    if (jShowLabels == null) {
      jShowLabels = new CustomComboBox();
      jShowLabels.setItems(YESNOOPTIONS);
      jShowLabels.setEditable(false);
      jShowLabels.setWheelEnabled(true);
      jShowLabels.setKeepOrder(true);
    }
    return jShowLabels;
  }

}
