package garlelia.prefgui;

import java.awt.GridLayout;

import javax.swing.JPanel;

import evnovia.PanelLabel;

import garlelia.db.ProgPreferences;

/**
 * This class acts as the panel directing a user to enter the display
 * information used by the program.
 */
public class DisplayPrompts extends JPanel {
//----------------------------------------------------------------------
  private PanelLabel jFontSize = null;
  /**
   * Each label stays null until its getter first runs. The getter then builds it once and returns
   * the same instance on every later call.
   */
  private PanelLabel jZoomStep = null;
  private PanelLabel jMarkerSize = null;
  private PanelLabel jBoldFonts = null;
  private PanelLabel jPictureMargin = null;
  private PanelLabel jSlideInterval = null;
  private PanelLabel jSlideSize = null;
//----------------------------------------------------------------------
  /**
  * Constructs the <code>DisplayPrompts</code> object. Initializes all the
  * components of this panel.
  */
  public DisplayPrompts() {
    super();
    // initialize runs once, from the constructor, so every label exists and is added before the
    // panel is shown.
    initialize();
  }
//----------------------------------------------------------------------
  /**
  * Returns the bold fonts message field
  *
  * @return PanelLabel - The bold fonts message field
  */
  private PanelLabel getBoldFonts() {
    if (jBoldFonts == null) jBoldFonts = new PanelLabel(" Use bold fonts ");
    return jBoldFonts;
  }
//----------------------------------------------------------------------
  /**
  * Returns the font size message field
  *
  * @return PanelLabel - The font size message field
  */
  private PanelLabel getFontSize() {
    if (jFontSize == null) jFontSize = new PanelLabel(" Font size ");
    return jFontSize;
  }
//----------------------------------------------------------------------
  /**
  * Returns the marker size message field
  *
  * @return PanelLabel - The marker size message field
  */
  private PanelLabel getMarkerSize() {
    if (jMarkerSize == null) jMarkerSize = new PanelLabel(" Tag marker size");
    return jMarkerSize;
  }
//----------------------------------------------------------------------
  /**
  * Returns the zoom step message field
  *
  * @return PanelLabel - The zoom step message field
  */
  private PanelLabel getZoomStep() {
    if (jZoomStep == null) jZoomStep = new PanelLabel(" Zoom step %");
    return jZoomStep;
  }
//----------------------------------------------------------------------
  /**
  * Returns the picture margin message field
  *
  * @return PanelLabel - The picture margin message field
  */
  private PanelLabel getPictureMargin() {
    if (jPictureMargin == null) jPictureMargin = new PanelLabel(" Image margin ");
    return jPictureMargin;
  }
//----------------------------------------------------------------------
  /**
  * Returns the slide interval message field
  *
  * @return PanelLabel - The slide interval message field
  */
  private PanelLabel getSlideInterval() {
    if (jSlideInterval == null) jSlideInterval = new PanelLabel(" Slide interval (sec) ");
    return jSlideInterval;
  }
//----------------------------------------------------------------------
  /**
  * Returns the slide size message field
  *
  * @return PanelLabel - The slide size message field
  */
  private PanelLabel getSlideSize() {
    if (jSlideSize == null) jSlideSize = new PanelLabel(" Slide size ");
    return jSlideSize;
  }
//-----------------------------------------------------------------------
  /**
  * initialization.
  */
  private void initialize() {
    // A grid of zero rows and one column grows a row per component and gives every row the same
    // height. That keeps each label level with the matching row of the fields panel placed beside
    // it.
    setLayout(new GridLayout(0,1));
    setBackground(ProgPreferences.instance().getDialogColor());
    // The add order is the on-screen row order: font size, bold fonts, zoom step, image margin,
    // marker size, slide interval, slide size. Moving a label here needs the same move in the
    // fields panel, or labels sit beside the wrong controls.
    add(getFontSize());
    add(getBoldFonts());
    add(getZoomStep());
    add(getPictureMargin());
    add(getMarkerSize());
    add(getSlideInterval());
    add(getSlideSize());
  }
}  //  @jve:decl-index=0:visual-constraint="10,10"
