/*
 * Edits display settings through seven non-editable combo boxes: font size, bold fonts, zoom step,
 * image margin, tag marker size, slide interval and slide size. Each box offers a fixed list of
 * strings. put turns preference values into those strings and selects them, and fill parses the
 * selections back into numbers or a yes/no flag. After storing them, fill pushes the menu font
 * from preferences to the shared component classes and the status box, so text changes show at
 * once.
 */
package garlelia.prefgui;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JPanel;

import mcombo.FifoComboBox;

import mhelp.HelpPanel;

import mpopup.MPopupPanel;

import evnovia.ColorButton;
import evnovia.ColorPanel;
import evnovia.CustomComboBox;
import evnovia.DatePanel;
import evnovia.EntryField;
import evnovia.PanelLabel;

import garlelia.db.ProgPreferences;
import garlelia.gui.Main;

/**
 * Panel for editing display settings
 *
 * <p>
 */
public class DisplayFields extends JPanel {


    /**
     * Combo boxes are built lazily by their getters and added to the layout in initialize, so each
     * field is set once the constructor returns.
     */
    private CustomComboBox jFontSize = null;
    private CustomComboBox jZoomStep = null;
    private CustomComboBox jMarkerSize = null;
    private CustomComboBox jBoldFonts = null;
    private CustomComboBox jImageMargin = null;
    private CustomComboBox jSlideInterval = null;
    private CustomComboBox jSlideSize = null;

    /**
     * Strings shown in the bold fonts box; fill compares the selection with YES, so any other item
     * counts as no.
     */
    public static final String YES = "Yes";
    public static final String NO = "No";

    /**
     * Point sizes offered for the menu font. fill parses this and the other numeric lists with
     * Integer.parseInt, so each of their options must be a plain decimal number.
     */
    private static final String[] FONTOPTIONS = {
        "12", "14", "16", "18", "20", "22", "24"
    };
    private static final String[] YESNOOPTIONS = {
    	YES, NO
    };
    private static final String[] YESOPTION = {
        YES
    };
    private static final String[] ZOOMSTEPOPTIONS= {
    	"5", "10", "25", "50", "75", "90"
    };
    private static final String[] MARKERSIZEOPTIONS = {
           "4","8","12","16","20"
       };
    private static final String[] MARGINOPTIONS = {
      "0", "5", "10", "25", "50", "75", "100"
    };
    private static final String[] INTERVALOPTIONS = {
    	"1", "3", "5", "7", "10", "15", "25", "60"
    };
    /**
     * Percent strings; fill parses the text before the '%' and put appends '%' to rebuild the
     * string.
     */
    private static final String[] SLIDESIZEOPTIONS  = {
    	"50%", "60%", "70%", "80%", "90%", "100%"
    };

    /***********************************************************************
     * Constructor
     ***********************************************************************/

    public DisplayFields() {
        initialize();
    }
    
    /**
     * Returns the font size box, already created by initialize, as the component to focus first.
     */
    public Component obtainFocusComp() { return(jFontSize); }

    /***********************************************************************
     * Copy data from panel to program preferences
     * @param pref
     ***********************************************************************/
    public void fill(ProgPreferences pref) {
        // The cast to String holds because every box is filled only from the string arrays above
        // and cannot be edited.
        String selection = (String)getFontSize().getSelectedItem();
        pref.putFontSize(Integer.parseInt(selection));
        selection = (String)getZoomStep().getSelectedItem();
        pref.setZoomStepSize(Integer.parseInt(selection));
        selection = (String) getMarkerSize().getSelectedItem();
        pref.setTagMarkerSize(Integer.parseInt(selection));
        selection = (String) getImageMargin().getSelectedItem();
        pref.setImageMargin(Integer.parseInt(selection));
        selection = (String) getBoldFonts().getSelectedItem();
        pref.setUseBoldFonts(selection.equals(YES));
        selection = (String)getSlideInterval().getSelectedItem();
        pref.setSlideInterval(Integer.parseInt(selection));
        selection = (String)getSlideSize().getSelectedItem();
        // indexOf finds the percent sign, e.g. index 2 in "70%", so substring(0, 2) gives "70" and
        // the stored value is 70; every slide size option contains one.
        int index = selection.indexOf('%');
        String percent = selection.substring(0, index);
        pref.setSlideSizePc(Integer.parseInt(percent));
        
        //==========================
        // Update fonts of components
        //==========================
    	EntryField.putFontForAll(pref.getMenuFont());
    	PanelLabel.putFontForAll(pref.getMenuFont());
    	ColorButton.putFontForAll(pref.getMenuFont());
    	MPopupPanel.putFontForAll(pref.getMenuFont());
    	ColorPanel.putFontForAll(pref.getMenuFont());
    	FifoComboBox.putFontForAll(pref.getMenuFont());
    	HelpPanel.putTextFontForAll(pref.getMenuFont());
    	CustomComboBox.putFontForAll(pref.getMenuFont());
    	FifoComboBox.putFontForAll(pref.getMenuFont());
    	DatePanel.putFontForAll(pref.getMenuFont());
        // The main window's status box gets the same font directly.
        Main.statusBox().setFont(pref.getMenuFont());
    }
 
    /***********************************************************************
     * Obtain bold fonts field
     * @return
     ***********************************************************************/
    private CustomComboBox getBoldFonts() {
        if (jBoldFonts == null) {
            // The box is non-editable, wheel-enabled and keeps its items in the given order; the
            // other getters set up their boxes the same way.
            jBoldFonts = new CustomComboBox();      
            jBoldFonts.setItems(YESNOOPTIONS);
            jBoldFonts.setEditable(false);
            jBoldFonts.setWheelEnabled(true);
            jBoldFonts.setKeepOrder(true);
        }
        return (jBoldFonts);
    }

    /**********************************************************************
     * Obtain text size field
     * @return
     **********************************************************************/
    private CustomComboBox getFontSize() {
        if (jFontSize == null) {
            jFontSize = new CustomComboBox();
            jFontSize.setItems(FONTOPTIONS);
            jFontSize.setEditable(false);
            jFontSize.setWheelEnabled(true);
            jFontSize.setKeepOrder(true);
        }
        return (jFontSize);
    }

    /**********************************************************************
     * Obtain marker size field
     * @return
     **********************************************************************/
    private CustomComboBox getMarkerSize() {
        if (jMarkerSize == null) {
            jMarkerSize = new CustomComboBox();   
            jMarkerSize.setItems(MARKERSIZEOPTIONS);
            jMarkerSize.setEditable(false);
            jMarkerSize.setWheelEnabled(true);
            jMarkerSize.setKeepOrder(true);
        }
        return (jMarkerSize);
    }

    /**********************************************************************
     * Obtain zoom step field
     * @return
     **********************************************************************/
    private CustomComboBox getZoomStep() {
        if (jZoomStep == null) {
            jZoomStep = new CustomComboBox();
            jZoomStep.setItems(ZOOMSTEPOPTIONS);
            jZoomStep.setEditable(false);
            jZoomStep.setWheelEnabled(true);
            jZoomStep.setKeepOrder(true);
        }
        return (jZoomStep);
    }
    
    /**********************************************************************
    * Obtain image margin field
    * @return
    **********************************************************************/
   private CustomComboBox getImageMargin() {
       if (jImageMargin == null) {
           jImageMargin = new CustomComboBox();
           jImageMargin.setItems(MARGINOPTIONS);
           jImageMargin.setEditable(false);
           jImageMargin.setWheelEnabled(true);
           jImageMargin.setKeepOrder(true);
       }
       return (jImageMargin);
   }

   /***********************************************************************
    * Obtain slide interval field
    * @return
    ***********************************************************************/
   private CustomComboBox getSlideInterval() {
      if (jSlideInterval == null) {
          jSlideInterval = new CustomComboBox();
          jSlideInterval.setItems(INTERVALOPTIONS);
          jSlideInterval.setEditable(false);
          jSlideInterval.setWheelEnabled(true);
          jSlideInterval.setKeepOrder(true);
      }
      return (jSlideInterval);
   }
   
   /***********************************************************************
    * Obtain slide size field
    * @return
    ***********************************************************************/
   private CustomComboBox getSlideSize() {
      if (jSlideSize == null) {
          jSlideSize = new CustomComboBox();
          jSlideSize.setItems(SLIDESIZEOPTIONS);
          jSlideSize.setEditable(false);
          jSlideSize.setWheelEnabled(true);
          jSlideSize.setKeepOrder(true);
      }
      return (jSlideSize);
   }

    /***********************************************************************
     * Sets up the panel
     ***********************************************************************/
    private void initialize() {
        // Single-column grid, one row per box, in the order the settings are added.
        setLayout(new GridLayout(0,1));
        setBackground(ProgPreferences.instance().getDialogColor());
        add(getFontSize());
        add(getBoldFonts());
        add(getZoomStep());
        add(getImageMargin());
        add(getMarkerSize());
        add(getSlideInterval());
        add(getSlideSize());
    }

    /********************************************************************************
     * Update panel from program preferences
     * @param pref
     ********************************************************************************/
    public void put(ProgPreferences pref) {
    	// Each box is enabled before its selection is set.
    	getFontSize().setEnabled(true);
        Font font = pref.getMenuFont();
        // The current menu font size becomes the selection, e.g. a 16-point font selects "16".
        getFontSize().setSelectedItem(Integer.toString(font.getSize()));
        getZoomStep().setEnabled(true);
        String size = Integer.toString(pref.getZoomStepSize());
        getZoomStep().setSelectedItem(size);
        getImageMargin().setEnabled(true);
        size = Integer.toString(pref.getImageMargin());
        getImageMargin().setSelectedItem(size);
        getMarkerSize().setEnabled(true);
        getMarkerSize().setSelectedItem(Integer.toString(pref.getTagMarkerSize()));
        getBoldFonts().setEnabled(true);    
        // The boolean becomes one of the two option strings, which fill turns back by comparing
        // with YES.
        if (pref.isUseBoldFonts()) getBoldFonts().setSelectedItem(YES);
        else getBoldFonts().setSelectedItem(NO);
        getSlideInterval().setEnabled(true);
        size = Integer.toString(pref.getSlideInterval());
        getSlideInterval().setSelectedItem(size);
        getSlideSize().setEnabled(true);
        // A stored value of 80 becomes "80%", matching the form of the slide size options.
        size = Integer.toString(pref.getSlideSizePc()) + "%";
        getSlideSize().setSelectedItem(size);
    }
}
