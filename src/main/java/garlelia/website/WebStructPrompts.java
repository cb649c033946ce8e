/*
 * Shows a single column of ten text labels naming the layout settings, in the same order as the
 * boxes in WebStructFields so each label lines up with its box. Five labels come from lazy getters
 * and five are built directly in initialize; all ten exist once the constructor returns.
 */
package garlelia.website;

import java.awt.GridLayout;

import javax.swing.JPanel;

import evnovia.PanelLabel;

import garlelia.db.ProgPreferences;

public class WebStructPrompts extends JPanel {
  private PanelLabel jTableCols = null;
  private PanelLabel jThumbSize = null;
  private PanelLabel jMaxImageSize = null;
  private PanelLabel jImgLinks = null;
  private PanelLabel jFontStyle = null;
  private PanelLabel jTextFontSize = null;
  private PanelLabel jHeaderFontSize = null;
  private PanelLabel jImgAlign = null;
  private PanelLabel jLines = null;
  private PanelLabel jShowLabel = null;


  public WebStructPrompts() {
    super();
    initialize();
  }

  /**
   * Labels built in initialize are used through their fields instead of a getter, which relies on
   * the constructor having already run initialize.
   */
  public void setEnabled(boolean enable) {
    super.setEnabled(enable);
    getTableCols().setEnabled(enable);
    jImgAlign.setEnabled(enable);
    getThumbSize().setEnabled(enable);
    getMaxImageSize().setEnabled(enable);
    getImgLinks().setEnabled(enable);
    jLines.setEnabled(enable);
    jFontStyle.setEnabled(enable);
    jTextFontSize.setEnabled(enable);
    jHeaderFontSize.setEnabled(enable);
    jShowLabel.setEnabled(enable);
  }

  /**
   * Each getter builds its label with padded text on first call and returns the same instance
   * afterwards.
   */
  private PanelLabel getTableCols() {
    if (jTableCols == null) {
      jTableCols = new PanelLabel(" Number columns ");
    }
    return jTableCols;
  }

  private PanelLabel getShowLabel() {
    if (jShowLabel == null) {
      jShowLabel = new PanelLabel(" Show image labels ");
    }
    return jShowLabel;
  }

  private PanelLabel getThumbSize() {
    if (jThumbSize == null) {
      jThumbSize = new PanelLabel(" Thumbnail size ");
    }
    return jThumbSize;
  }

  private PanelLabel getMaxImageSize() {
    if (jMaxImageSize == null) {
      jMaxImageSize = new PanelLabel(" Max. image size ");
    }
    return jMaxImageSize;
  }

  private PanelLabel getImgLinks() {
    if (jImgLinks == null) {
      jImgLinks = new PanelLabel(" Add image links ");
    }
    return jImgLinks;
  }


  /**
   * The five directly built labels are created before any add call because the add sequence refers
   * to their fields. The sequence must match WebStructFields.initialize row for row.
   */
  private void initialize() {
    setLayout(new GridLayout(0, 1));
    setBackground(ProgPreferences.instance().getDialogColor());
    jLines = new PanelLabel(" Add row lines ");
    jImgAlign = new PanelLabel(" Image vertical align ");
    jHeaderFontSize = new PanelLabel(" Title font size ");
    jTextFontSize = new PanelLabel(" Text font size ");
    jFontStyle = new PanelLabel(" Font style ");
    add(getTableCols());
    add(jImgAlign);
    add(getThumbSize());
    add(getMaxImageSize());
    add(getImgLinks());
    add(getShowLabel());
    add(jLines);
    add(jFontStyle);
    add(jTextFontSize);
    add(jHeaderFontSize);
  }

}
