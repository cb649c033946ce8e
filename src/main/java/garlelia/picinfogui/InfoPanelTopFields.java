/*
 * An editing column for one picture's descriptive fields: eleven combo boxes, a notes field and a
 * date panel, stacked in a single-column grid. put() copies a PicInfo into the editors, and fill()
 * copies the current editor values back into a PicInfo. The thirteen editors are added in the same
 * order as the thirteen labels of InfoPanelTopPrompts, so row n here sits beside prompt n. Any new
 * field must be added at the same position in both classes. Each editor is created lazily by its
 * getter, but initialize() calls every getter, so all editors exist once the constructor returns.
 */
package garlelia.picinfogui;

import java.awt.GridLayout;

import javax.swing.JPanel;

import evnovia.CustomComboBox;
import evnovia.DatePanel;
import evnovia.EntryField;

import garlelia.combo.CameraBox;
import garlelia.combo.CountryBox;
import garlelia.combo.FilmBox;
import garlelia.combo.IdBox;
import garlelia.combo.PlaceBox;
import garlelia.combo.RatingBox;
import garlelia.combo.RegionBox;
import garlelia.combo.TakenByBox;
import garlelia.combo.TechniqueBox;
import garlelia.combo.TopicBox;
import garlelia.combo.TownBox;
import garlelia.db.PicInfo;

public class InfoPanelTopFields  extends JPanel {

  private CustomComboBox jCountryBox = null;

  private CustomComboBox jPlaceBox = null;

  private CustomComboBox jRegionBox = null;

  private CustomComboBox jTownBox = null;

  private CustomComboBox jCameraBox = null;

  private CustomComboBox jFilmBox = null;

  private EntryField jNotesField = null;

  private CustomComboBox jTakenByBox = null;

  private CustomComboBox jTopicBox = null;

  private DatePanel jDatePanel = null;
  private CustomComboBox jRatingBox = null;
  private CustomComboBox jIdBox = null;
  private CustomComboBox jTechBox = null;

  /**
   * This is the default constructor
   */
  public InfoPanelTopFields()
  {
      super();
      initialize();
  }
  
  /**
   * Each selected item is cast to String. A box with nothing selected gives null, which is stored
   * as is, and a non-String item would throw a ClassCastException.
   */
  void fill(PicInfo info)
  {
    info.setPlace((String) getPlaceBox().getSelectedItem());
    info.setCountry((String) getCountryBox().getSelectedItem());
    info.setRegion((String) getRegionBox().getSelectedItem());
    info.setTown((String) getTownBox().getSelectedItem());
    info.setCamera((String) getCameraBox().getSelectedItem());
    info.setFilm((String) getFilmBox().getSelectedItem());
    info.setTakenBy((String) getTakenByBox().getSelectedItem());
    info.setTopic((String) getTopicBox().getSelectedItem());
    info.setRating((String) getRatingBox().getSelectedItem());
    info.setId((String) getIdBox().getSelectedItem());
    info.setTechnique((String) getTechBox().getSelectedItem());
    info.setNotes(getNotesField().getText());    
    
    // The date is stored as four separate parts read from the date panel, not as one value.
    info.setYear(getDatePanel().obtainYear());
    info.setUncer(getDatePanel().obtainUncer());
    info.setMonth(getDatePanel().obtainMonth());
    info.setDay(getDatePanel().obtainDay());
  }
  /**
   * This method initializes jCameraBox	
   * 	
   * @return evnovia.CustomComboBox	
   */
  private CustomComboBox getCameraBox() {
    // Lazy creation pattern shared by every getter here: the first call builds and configures the
    // component, and later calls return the same instance.
    if (jCameraBox == null) {
      jCameraBox = new CameraBox();
      // The camera box is the only one that this class makes editable. Whether the others accept
      // typed text depends on their own classes.
      jCameraBox.setEditable(true);
    }

    return jCameraBox;
  }

  /**
   * This method initializes jCountryBox	
   * 	
   * @return evnovia.CustomComboBox	
   */
  private CustomComboBox getCountryBox() {
    if (jCountryBox == null) {
      jCountryBox = new CountryBox();
    }

    return jCountryBox;
  }

  /**
   * This method initializes jFilmBox	
   * 	
   * @return evnovia.CustomComboBox	
   */
  private CustomComboBox getFilmBox() {
    if (jFilmBox == null) {
      jFilmBox = new FilmBox();
    }
    return jFilmBox;
  }

  /**
   * This method initializes jNotesField	
   * 	
   * @return evnovia.EntryField	
   */
  private EntryField getNotesField() {
    if (jNotesField == null) {
      jNotesField = new EntryField();    
    }
    return jNotesField;
  }

  /**
   * This method initializes jPlaceBox	
   * 	
   * @return evnovia.CustomComboBox	
   */
  private CustomComboBox getPlaceBox() {
    if (jPlaceBox == null) {
      jPlaceBox = new PlaceBox();
    }
    return jPlaceBox;
  }

  /**
   * This method initializes jRegionBox	
   * 	
   * @return evnovia.CustomComboBox	
   */
  private CustomComboBox getRegionBox() {
    if (jRegionBox == null) {
      jRegionBox = new RegionBox();
    }
    return jRegionBox;
  }

  /**
   * This method initializes jTakenByBox	
   * 	
   * @return evnovia.CustomComboBox	
   */
  private CustomComboBox getTakenByBox() {
    if (jTakenByBox == null) {
      jTakenByBox = new TakenByBox();
    }
    return jTakenByBox;
  }

  /**
   * This method initializes jTopicBox	
   * 	
   * @return evnovia.CustomComboBox	
   */
  private CustomComboBox getTopicBox() {
    if (jTopicBox == null) {
      jTopicBox = new TopicBox();
    }
    return jTopicBox;
  }
  /**
   * This method initializes jTownBox	
   * 	
   * @return evnovia.CustomComboBox	
   */
  private CustomComboBox getTownBox() {
    if (jTownBox == null) {
      jTownBox = new TownBox();
    }
    return jTownBox;
  }

  /**
   * This method initializes jRatingBox	
   * 	
   * @return evnovia.CustomComboBox	
   */
  private CustomComboBox getRatingBox() {
    if (jRatingBox == null) {
      jRatingBox = new RatingBox();
    }
    return jRatingBox;
  }

  /**
   * This method initializes jIdBox	
   * 	
   * @return evnovia.CustomComboBox	
   */
  private CustomComboBox getIdBox() {
    if (jIdBox == null) {
      jIdBox = new IdBox();
    }
    return jIdBox;
  }

  /**
   * This method initializes jTechBox	
   * 	
   * @return evnovia.CustomComboBox	
   */
  private CustomComboBox getTechBox() {
    if (jTechBox == null) {
      jTechBox = new TechniqueBox();
    }
    return jTechBox;
  }

  /**
   * This method initializes this
   * 
   */
  private void initialize()
  {
      // Zero rows and one column means the grid grows one row per added component, and every row
      // gets the same height. That equal height is what keeps these rows level with the label rows
      // beside them.
      this.setLayout(new GridLayout(0, 1));
      add(getPlaceBox());
      add(getTownBox());
      add(getRegionBox());
      add(getCountryBox());
      add(getTopicBox());
      add(getTakenByBox());
      add(getCameraBox());
      add(getFilmBox());
      add(getTechBox());
      add(getRatingBox());
      add(getIdBox());
      // Notes and then the date panel are the last two rows, matching the Notes and Year prompts
      // in the label column.
      add(getNotesField());
      add(getDatePanel());
  }
  public void put(PicInfo picInfo)
  {    
    // Every combo box is overwritten from the PicInfo, whatever value it held for the previous
    // picture.
    getPlaceBox().setSelectedItem(picInfo.getPlace()); 
    getCountryBox().setSelectedItem(picInfo.getCountry());       
    getRegionBox().setSelectedItem(picInfo.getRegion());
    getTownBox().setSelectedItem(picInfo.getTown());
    getCameraBox().setSelectedItem(picInfo.getCamera());
    getFilmBox().setSelectedItem(picInfo.getFilm());
    getTakenByBox().setSelectedItem(picInfo.getTakenBy());
    getTopicBox().setSelectedItem(picInfo.getTopic());
    getRatingBox().setSelectedItem(picInfo.getRating());
    getIdBox().setSelectedItem(picInfo.getId());
    getTechBox().setSelectedItem(picInfo.getTechnique());
    getNotesField().setText(picInfo.getNotes());
    
    // The date panel is reset before its four parts are written, whereas the other editors are
    // simply overwritten.
    getDatePanel().clear();
    getDatePanel().putYear(picInfo.getYear());
    getDatePanel().putUncer(picInfo.getUncer());
    getDatePanel().putMonth(picInfo.getMonth());
    getDatePanel().putDay(picInfo.getDay());
  }
  /**
   * Each editor is switched individually. super.setEnabled is not called, so the panel's own
   * enabled flag stays as it was.
   */
  public void setEnabled(boolean enabled)
  {    
    getPlaceBox().setEnabled(enabled); 
    getTownBox().setEnabled(enabled);
    getRegionBox().setEnabled(enabled); 
    getCountryBox().setEnabled(enabled);       
    getTopicBox().setEnabled(enabled);
    getTakenByBox().setEnabled(enabled);
    getCameraBox().setEnabled(enabled);
    getFilmBox().setEnabled(enabled);
    getRatingBox().setEnabled(enabled);
    getIdBox().setEnabled(enabled);
    getTechBox().setEnabled(enabled);
    getNotesField().setEnabled(enabled);
    getDatePanel().setEnabled(enabled);
  }
  
  /**
   * Only the date panel is validated. Its string result is returned unchanged to
   * InfoPanelTop.testIfValid().
   */
  public String testIfValid()
  {
    return getDatePanel().testIfValid();
  }

  /**
   * This method initializes jDatePanel	
   * 	
   * @return evnovia.DatePanel	
   */
  private DatePanel getDatePanel() {
    if (jDatePanel == null) {
      jDatePanel = new DatePanel();
      // The date panel's own year label is removed because the Year prompt for this row comes from
      // the label column beside it.
      jDatePanel.removeYearLabel();
    }
    return jDatePanel;
  }
}
