package garlelia.prefgui;

import java.awt.GridLayout;

import javax.swing.JPanel;

import evnovia.PanelLabel;

import garlelia.db.ProgPreferences;

/**
 * This class directs a user to enter thumbnail information used by this program
 */
public class ThumbPrompts extends JPanel {
//----------------------------------------------------------------------
  private PanelLabel jThumbQuality = null;
  /**
   * Each label stays null until its getter first runs, and the getter sets its text once, on
   * creation.
   */
  private PanelLabel jThumbSize = null;
  private PanelLabel jSaveThumbs = null;
  private PanelLabel jColorThumbs = null;
//----------------------------------------------------------------------
  /**
  * Constructs the <code>ThumbPrompts</code> object. Initializes all the
  * components of this panel.
  */
  public ThumbPrompts() {
    super();
    initialize();
  }
//----------------------------------------------------------------------
  /**
  * Returns the save thumbnails message field
  *
  * @return PanelLabel - The save thumbnails message field
  */
  private PanelLabel getSaveThumbs() {
    if (jSaveThumbs == null) {
      jSaveThumbs = new PanelLabel();
      jSaveThumbs.setText(" Save thumbnails ");
    }
    return jSaveThumbs;
  }
//----------------------------------------------------------------------
  /**
  * Returns the thumbnail quality message field
  *
  * @return PanelLabel - The thumbnail quality message field
  */
  private PanelLabel getThumbQuality() {
    if (jThumbQuality == null) {
      jThumbQuality = new PanelLabel();
      jThumbQuality.setText(" Thumbnail quality ");
    }
    return jThumbQuality;
  }
//----------------------------------------------------------------------
  /**
  * Returns the thumbnail size message field
  *
  * @return PanelLabel - The thumbnail size message field
  */
  private PanelLabel getThumbSize() {
    if (jThumbSize == null) {
      jThumbSize = new PanelLabel();
      jThumbSize.setText(" Thumbnail size ");
    }
    return jThumbSize;
  }
//----------------------------------------------------------------------
  /**
  * Returns the colorcode thumbnails message field
  *
  * @return PanelLabel - The colorcode thumbnails message field
  */
  private PanelLabel getColorThumbs() {
    if (jColorThumbs == null) {
      jColorThumbs = new PanelLabel();
      // Labels the choice that fill stores through setColorThumbs.
      jColorThumbs.setText(" Colorcode thumbnails ");
    }
    return jColorThumbs;
  }
//-----------------------------------------------------------------------
  /**
  * initialization.
  */
  private void initialize() {
    // Zero rows and one column give one equal-height row per label, level with the fields panel
    // rows.
    setLayout(new GridLayout(0,1));
    setBackground(ProgPreferences.instance().getDialogColor());
    // Row order is size, quality, save, colorcode. It must match ThumbFields.initialize so each
    // label lines up with its combo box.
    add(getThumbSize());
    add(getThumbQuality());
    add(getSaveThumbs());
    add(getColorThumbs());
  }
}  //  @jve:decl-index=0:visual-constraint="10,10"
