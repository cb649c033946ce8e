package garlelia.albumsgui;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import evnovia.ColorPanel;
import evnovia.CustomComboBox;
import evnovia.DatePanel;
import evnovia.EntryField;
import evnovia.PanelLabel;

import garlelia.combo.CameraBox;
import garlelia.combo.CategoryBox;
import garlelia.combo.CountryBox;
import garlelia.combo.FilmBox;
import garlelia.combo.IdBox;
import garlelia.combo.PersonBox;
import garlelia.combo.PlaceBox;
import garlelia.combo.RatingBox;
import garlelia.combo.RegionBox;
import garlelia.combo.TakenByBox;
import garlelia.combo.TechniqueBox;
import garlelia.combo.TopicBox;
import garlelia.combo.TownBox;
import garlelia.db.PersonGroup;
import garlelia.db.PicInfo;
import garlelia.db.ProgPreferences;
import garlelia.db.Query;

/**
 * Fields of a query panel.
 */
public class QueryPanelFields extends JPanel {
  /**
   * getQuery writes into this object; setQuery replaces it with the caller's query, so later
   * getQuery calls change that caller's object.
   */
  private Query iQuery = new Query();

  private CustomComboBox jCountryBox = null;
  private EntryField jNameBox = null;
  private EntryField jDescBox = null;
  private CustomComboBox jPlaceBox = null;
  private CustomComboBox jRegionBox = null;
  private CustomComboBox jTownBox = null;
  private CustomComboBox jTakenByBox = null;
  private CustomComboBox jTopicBox = null;
  private CustomComboBox jCameraBox = null;
  private CustomComboBox jFilmBox = null;
  private CustomComboBox jTechBox = null;
  private CustomComboBox jPersonBox = null;
  private DatePanel jDatePanel = null;
  private CustomComboBox jCategoryBox = null;
  private CustomComboBox jRatingBox = null;
  private CustomComboBox jIdBox = null;
  private CustomComboBox jOrderBox = null;

  /** Must call initialize() */
  public QueryPanelFields() {
    initialize();
    ProgPreferences pref = ProgPreferences.instance(); 
    // Applies the entry colors to every CustomComboBox, not only the boxes in this panel.
    CustomComboBox.putBackgroundColorForAll(pref.getEntryBackground());
    CustomComboBox.putForegroundColorForAll(pref.getEntryForeground());
  }

  /** Combo to be used by the query.*/
  private CustomComboBox getCameraBox() {
    if (jCameraBox == null) {
      jCameraBox = new CameraBox();
    }
    return  jCameraBox;
  }

  /** Combo to be used by the query.*/
  private CustomComboBox getCountryBox() {
    if (jCountryBox == null) {
      jCountryBox = new CountryBox();
    }
    return  jCountryBox;
  }
  /** Combo to be used by the query.*/
  private CustomComboBox getFilmBox() {
    if (jFilmBox == null) {
      jFilmBox = new FilmBox();
    }
    return jFilmBox;
  }
  /** Combo to be used by the query.*/
  private CustomComboBox getTechBox() {
    if (jTechBox == null) {
      jTechBox = new TechniqueBox();
    }
    return jTechBox;
  }
   /** Field to be used by the query.*/
   private EntryField getNameBox() {
    if (jNameBox == null) {
      jNameBox = new EntryField();
    }
    return  jNameBox;
  }
  /** Field to be used by the query.*/
  private EntryField getDescBox() {
    if (jDescBox == null) {
      jDescBox = new EntryField();
    }
    return  jDescBox;
  }
  /** Combo to be used by the query.*/
  private CustomComboBox getPersonBox() {
    if (jPersonBox == null) {
      jPersonBox = new PersonBox();
    }
    return  jPersonBox;
  }
  /** Combo to be used by the query.*/
  private CustomComboBox getPlaceBox() {
    if (jPlaceBox == null) {
      jPlaceBox = new PlaceBox();
    }
    return  jPlaceBox;
  }
  /** Combo to be used by the query.*/
  private CustomComboBox getRegionBox() {
    if (jRegionBox == null) {
      jRegionBox = new RegionBox();
    }
    return  jRegionBox;
  }
  /** Combo to be used by the query.*/
  private CustomComboBox getTakenByBox() {
    if (jTakenByBox == null) {
      jTakenByBox = new TakenByBox();
    }
    return  jTakenByBox;
  }
  /** Combo to be used by the query.*/
  private CustomComboBox getTopicBox() {
    if (jTopicBox == null) {
      jTopicBox = new TopicBox();
    }
    return  jTopicBox;
  }
  /** Combo to be used by the query.*/
  private CustomComboBox getTownBox() {
    if (jTownBox == null) {
      jTownBox = new TownBox();
    }
    return  jTownBox;
  }

  /** Combo to be used by the query.*/
  private CustomComboBox getCategoryBox() {
    if (jCategoryBox == null) {
      jCategoryBox = new CategoryBox();
    }
    return  jCategoryBox;
  }

  /** Combo to be used by the query.*/
  private CustomComboBox getRatingBox() {
    if (jRatingBox == null) {
      jRatingBox = new RatingBox();
    }
    return  jRatingBox;
  }

  /** Combo to be used by the query.*/
  private CustomComboBox getIdBox() {
    if (jIdBox == null) {
      jIdBox = new IdBox();
    }
    return  jIdBox;
  }

  /** Combo to be used by the query.*/
  private CustomComboBox getOrderBox() {
    if (jOrderBox == null) {
      jOrderBox = new CustomComboBox();
      // The item text is passed as is to setOrdering; setQuery must supply one of these strings
      // for the selection to match.
      String[] options = { Query.BYDATE, Query.BYID };
      jOrderBox.setItems(options);
      // Not editable, so the ordering is always one of the two options; keepOrder keeps "By date"
      // first.
      jOrderBox.setEditable(false);
      jOrderBox.setWheelEnabled(true);
      jOrderBox.setKeepOrder(true);
    }
    return  jOrderBox;
  }

  /** 
   * Instantiate a query object from all the info in this panel.
   * 
   * Note that the query contains dates that may be incomplete as 
   * specified by the uncertainty field.
   */
  public Query getQuery() {
    // Only the name and description are trimmed; combo selections are stored as selected and may
    // be null.
    iQuery.setName(getNameBox().getText().trim());
    iQuery.setDesc(getDescBox().getText().trim());
    iQuery.setCategory( (String) getCategoryBox().getSelectedItem());
    iQuery.setOrdering((String) getOrderBox().getSelectedItem());
    // The person name is wrapped in a PersonGroup rather than stored on the PicInfo.
    iQuery.setPerson(new PersonGroup( (String) getPersonBox().getSelectedItem()));

    PicInfo info = iQuery.getPicInfo();
    info.setPlace((String) getPlaceBox().getSelectedItem());
    info.setTown((String) getTownBox().getSelectedItem());
    info.setRegion((String) getRegionBox().getSelectedItem());
    info.setCountry((String) getCountryBox().getSelectedItem());
    info.setTopic((String) getTopicBox().getSelectedItem());
    info.setTakenBy((String) getTakenByBox().getSelectedItem());
    info.setCamera((String) getCameraBox().getSelectedItem());
    info.setFilm((String) getFilmBox().getSelectedItem());
    info.setTechnique((String) getTechBox().getSelectedItem());
    info.setRating((String) getRatingBox().getSelectedItem());
    info.setId((String) getIdBox().getSelectedItem());
    // The date parts are set separately, so the query may carry an incomplete date as the
    // uncertainty allows.
    info.setYear(getDatePanel().obtainYear());
    info.setUncer(getDatePanel().obtainUncer());
    info.setMonth(getDatePanel().obtainMonth());
    info.setDay(getDatePanel().obtainDay());
    return iQuery;
  }

  private void initialize() {
    this.setLayout(new GridLayout(0, 1));
    this.setBackground(ProgPreferences.instance().getDialogColor());
    this.add(getNameBox());
    this.add(getDescBox());
    this.add(getCategoryBox());
    this.add(getPlaceBox());
    this.add(getTownBox());
    this.add(getRegionBox());
    this.add(getCountryBox());
    this.add(getTopicBox());
    this.add(getTakenByBox());
    this.add(getCameraBox());
    this.add(getFilmBox());
    this.add(getTechBox());
    this.add(getRatingBox());
    this.add(getPersonBox());
    // Order and id require special handling
    ColorPanel idPanel = new ColorPanel();
    idPanel.setLayout(new BoxLayout(idPanel, BoxLayout.X_AXIS));
    idPanel.add(getIdBox());
    idPanel.add(new PanelLabel(" Order: "));
    idPanel.add(getOrderBox());
    this.add(idPanel);
    
    this.add(getDatePanel());
  }
  public Component obtainFocusComp(boolean isEdit) {
    Component focus = getNameBox();
    // In edit mode the name is disabled, so focus goes to the place.
    if (isEdit) focus = getPlaceBox();
    return focus;
  }
  /** Overwrite the members with the query information.
   @param enabled True if create mode; false in edit mode.
   @param isEdit True if in edit mode.
  */
  public void setQuery(boolean enabled, boolean isEdit, Query query) {
    iQuery = query;
    PicInfo info = iQuery.getPicInfo();
    getNameBox().setText(iQuery.getName());
    // An album's name cannot be changed in edit mode.
    getNameBox().setEnabled(!isEdit);
    getDescBox().setText(iQuery.getDesc());
    // The category stays editable in both modes.
    getCategoryBox().setEnabled(true);
    getCategoryBox().setSelectedItem(query.getCategory());

    getPlaceBox().setSelectedItem(info.getPlace());
    getTownBox().setSelectedItem(info.getTown());
    getRegionBox().setSelectedItem(info.getRegion());
    getCountryBox().setSelectedItem(info.getCountry());
    getTopicBox().setSelectedItem(info.getTopic());
    getCameraBox().setSelectedItem(info.getCamera());
    getFilmBox().setSelectedItem(info.getFilm());
    getTechBox().setSelectedItem(info.getTechnique());
    getRatingBox().setSelectedItem(info.getRating());
    getIdBox().setSelectedItem(info.getId());
    getOrderBox().setSelectedItem(query.getOrdering());
    getTakenByBox().setSelectedItem(info.getTakenBy());
    getPersonBox().setSelectedItem(iQuery.getPerson().getName());
    // Person and date are editable only in create mode.
    getPersonBox().setEnabled(enabled);
    // date
    getDatePanel().putYear(info.getYear());
    getDatePanel().putUncer(info.getUncer());
    getDatePanel().setEnabled(enabled);
    getDatePanel().putMonth(info.getMonth());
    getDatePanel().putDay(info.getDay());
    getDatePanel().setEnabled(enabled);
  }
  /**
   * Return null if valid, else return error string.
   */
  public String testIfValid() {
    String msg = null;
    // Strictly required:
    if (getNameBox().getText().trim().length() == 0) {
      msg = "Album name cannot be empty.";
    } else if (getNameBox().getText().trim().equals(OrphanAnalyzer.ORPHANS)) {
      msg = "Album cannot be named Orphans";
    } else {
      // Other values must at least be in the correct format
      msg = getDatePanel().testIfValid();
    }
    return msg;
  }
  /** Date */
  private DatePanel getDatePanel() {
    if (jDatePanel == null) {
      jDatePanel = new DatePanel();
      jDatePanel.removeYearLabel();
    }
    return jDatePanel;
  }
}
