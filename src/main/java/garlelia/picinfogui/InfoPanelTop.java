/*
 * A two-column editor for the top part of a picture's details. A prompts panel sits on the west
 * side and a fields panel fills the centre. Both use the same one-column grid in the same order,
 * so each label lines up with its field. put() loads a PicInfo into the fields, fill() writes the
 * edited values back, and testIfValid() passes the fields panel's date check through.
 */
package garlelia.picinfogui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import garlelia.db.PicInfo;
import garlelia.db.ProgPreferences;

public class InfoPanelTop  extends JPanel {

  private InfoPanelTopFields jInfoTopFields = null;
  private InfoPanelTopPrompts jInfoTopPrompts = null;

  /**
    * This is the default constructor
    */
  public InfoPanelTop()
  {
      super();
      initialize();
  }
  
  /**
   * Package-private. It copies the field values into the given PicInfo. Only the fields panel is
   * involved, because the prompts hold no data.
   */
  void fill(PicInfo info)
  {
    getInfoTopFields().fill(info);      
  }
  
  /**
    * This method initializes jInfoTopFields	
    * 	
    * @return garlelia.picinfogui.InfoPanelTopFields	
    */
  private InfoPanelTopFields getInfoTopFields()
  {
      if (jInfoTopFields == null) {
        jInfoTopFields = new InfoPanelTopFields();        
      }
      return jInfoTopFields;
  }
  /**
    * This method initializes jInfoTopPrompts	
    * 	
    * @return garlelia.picinfogui.InfoPanelTopPrompts	
    */
  private InfoPanelTopPrompts getInfoTopPrompts() {
      if (jInfoTopPrompts == null) {
        jInfoTopPrompts = new InfoPanelTopPrompts();        
      }
      return jInfoTopPrompts;
  }

/**
	 * This method initializes this
	 * 
	 */
private void initialize()
{
      // The background colour is read from the shared preferences singleton when the panel is
      // built. Later changes to the preference do not recolour an existing panel.
      this.setBackground(ProgPreferences.instance().getDialogColor());
      this.setLayout(new BorderLayout());
      this.add(getInfoTopPrompts(), BorderLayout.WEST);
      this.add(getInfoTopFields(), BorderLayout.CENTER);      
  }
  public void put(PicInfo picInfo)
  {    
    getInfoTopFields().put(picInfo);
  }
  /**
   * Passes the flag to both columns so labels and editors grey out together. The panel's own
   * enabled flag is not changed.
   */
  public void setEnabled(boolean enabled)
  {    
    getInfoTopFields().setEnabled(enabled);
    getInfoTopPrompts().setEnabled(enabled);
  }
  public String testIfValid()
  {
    return getInfoTopFields().testIfValid();
  }
}
