/*
 * A column of thirteen text labels that names the editors in InfoPanelTopFields. It uses the same
 * single-column grid and the same add order as that class, so each label sits level with its field
 * when InfoPanelTop places the two side by side. The labels hold no data. Apart from layout, their
 * only behaviour is following the enabled state passed down through setEnabled.
 */
package garlelia.picinfogui;

import java.awt.GridLayout;

import javax.swing.JPanel;

import evnovia.PanelLabel;

public class InfoPanelTopPrompts  extends JPanel {

  /**
   * One field per prompt row. Each stays null until its getter first runs, which happens for all
   * of them during initialize().
   */
  private PanelLabel jPlaceLabel = null;

  private PanelLabel jNotesLabel = null;

  private PanelLabel jTownLabel = null;

  private PanelLabel jCountryLabel = null;

  private PanelLabel jTopicLabel = null;

  private PanelLabel jRegionLabel = null;

  private PanelLabel jTakenByLabel = null;

  private PanelLabel jFilmLabel = null;

  private PanelLabel jYearLabel = null;

  private PanelLabel jCameraLabel = null;
  private PanelLabel jRatingLabel = null;
  private PanelLabel jIdLabel = null;
  private PanelLabel jTechLabel = null;
  /**
   * This is the default constructor
   */
  public InfoPanelTopPrompts()
  {
      super();
      initialize();
  }

  /**
   * This method initializes jPlaceLabel	
   * 	
   * @return evnovia.PanelLabel	
   */
  private PanelLabel getPlaceLabel() {
    if (jPlaceLabel == null) {
      // The leading and trailing spaces in every label text act as padding between the column edge
      // and the adjacent field.
      jPlaceLabel = new PanelLabel(" Place: ");
    }
    return jPlaceLabel;
  }

  /**
   * This method initializes jNotesLabel	
   * 	
   * @return evnovia.PanelLabel	
   */
  private PanelLabel getNotesLabel() {
    if (jNotesLabel == null) {
      jNotesLabel = new PanelLabel(" Notes: ");
    }
    return jNotesLabel;
  }

  /**
   * This method initializes jTopicLabel	
   * 	
   * @return evnovia.PanelLabel	
   */
  private PanelLabel getTopicLabel() {
    if (jTopicLabel == null) {
      jTopicLabel = new PanelLabel(" Topic: ");
    }
    return jTopicLabel;
  }
  /**
   * This method initializes jTownLabel	
   * 	
   * @return evnovia.PanelLabel	
   */
  private PanelLabel getTownLabel() {
    if (jTownLabel == null) {
      jTownLabel = new PanelLabel(" Town: ");
    }
    return jTownLabel;
  }

  /**
   * This method initializes jRegionLabel	
   * 	
   * @return evnovia.PanelLabel	
   */
  private PanelLabel getRegionLabel() {
    if (jRegionLabel == null) {
      jRegionLabel = new PanelLabel(" Region: ");
    }
    return jRegionLabel;
  }

  /**
   * This method initializes jCountryLabel	
   * 	
   * @return evnovia.PanelLabel	
   */
  private PanelLabel getCountryLabel() {
    if (jCountryLabel == null) {
      jCountryLabel = new PanelLabel(" Country: ");
    }
    return jCountryLabel;
  }

  /**
   * This method initializes jYearLabel	
   * 	
   * @return evnovia.PanelLabel	
   */
  private PanelLabel getYearLabel() {
    if (jYearLabel == null) {
      // This label names the whole date row. It replaces the year label that InfoPanelTopFields
      // removes from its DatePanel.
      jYearLabel = new PanelLabel(" Year: ");
      
    }
    return jYearLabel;
  }

  /**
   * This method initializes jTakenByLabel	
   * 	
   * @return evnovia.PanelLabel	
   */
  private PanelLabel getTakenByLabel() {
    if (jTakenByLabel == null) {
      // The shortened text " By: " is the prompt for the taken-by box in the matching row of the
      // fields column.
      jTakenByLabel = new PanelLabel(" By: ");
    }
    return jTakenByLabel;
  }

  /**
   * This method initializes jCameraLabel	
   * 	
   * @return evnovia.PanelLabel	
   */
  private PanelLabel getCameraLabel() {
    if (jCameraLabel == null) {
      jCameraLabel = new PanelLabel(" Camera: ");
    }
    return jCameraLabel;
  }

  /**
   * This method initializes jFilmLabel	
   * 	
   * @return evnovia.PanelLabel	
   */
  private PanelLabel getFilmLabel() {
    if (jFilmLabel == null) {
      jFilmLabel = new PanelLabel(" Film: ");
    }
    return jFilmLabel;
  }

  /**
   * This method initializes jRatingLabel	
   * 	
   * @return evnovia.PanelLabel	
   */
  private PanelLabel getRatingLabel() {
    if (jRatingLabel == null) {
      jRatingLabel = new PanelLabel(" Rating: ");
    }
    return jRatingLabel;
  }

  /**
   * This method initializes jIdLabel	
   * 	
   * @return evnovia.PanelLabel	
   */
  private PanelLabel getIdLabel() {
    if (jIdLabel == null) {
      jIdLabel = new PanelLabel(" Id: ");
    }
    return jIdLabel;
  }

  /**
   * This method initializes jTechLabel	
   * 	
   * @return evnovia.PanelLabel	
   */
  private PanelLabel getTechLabel() {
    if (jTechLabel == null) {
      jTechLabel = new PanelLabel(" Technique: ");
    }
    return jTechLabel;
  }

  /**
   * This method initializes this
   * 
   */
  private void initialize() {
          
      // Zero rows and one column gives one equal-height row per label. That matches the fields
      // column, so row heights line up.
      this.setLayout(new GridLayout(0, 1));
      // The add order here must stay the same as in InfoPanelTopFields.initialize(). Reordering
      // one list without the other would put labels beside the wrong editors.
      add(getPlaceLabel());
      add(getTownLabel());
      add(getRegionLabel());
      add(getCountryLabel());
      add(getTopicLabel());
      add(getTakenByLabel());
      add(getCameraLabel());
      add(getFilmLabel());
      add(getTechLabel());
      add(getRatingLabel());
      add(getIdLabel());
      // Notes and then Year are the last two rows, matching the notes field and the date panel in
      // the fields column.
      add(getNotesLabel());      
      add(getYearLabel());
  }

  /**
   * Called by InfoPanelTop.setEnabled so the prompts dim along with their fields.
   */
  public void setEnabled(boolean enable)
  {
    // Unlike the other panels' overrides, this one also updates the panel's own enabled flag
    // before switching each label.
    super.setEnabled(enable);
    getPlaceLabel().setEnabled(enable);
    getTownLabel().setEnabled(enable);
    getRegionLabel().setEnabled(enable);
    getCountryLabel().setEnabled(enable);
    getTopicLabel().setEnabled(enable);
    getTakenByLabel().setEnabled(enable);
    getCameraLabel().setEnabled(enable);
    getFilmLabel().setEnabled(enable);
    getRatingLabel().setEnabled(enable);
    getIdLabel().setEnabled(enable);
    getTechLabel().setEnabled(enable);
    getNotesLabel().setEnabled(enable);
    getYearLabel().setEnabled(enable);
  }

}
