/*
 * Edits the program's colours, each through its own sample button that opens a colour chooser. The
 * chosen colours are held in fields: put loads them from preferences and pushes several of them to
 * the shared component classes, and fill copies all of them back into preferences. Entry
 * background, entry foreground, panel and selection choices are applied to the component classes
 * as soon as they are picked, while control, tag marker and tag background choices only take
 * effect through fill. A single ActionHandler serves every button and tells them apart by event
 * source.
 */
package garlelia.prefgui;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JPanel;

import minstall.Installation;

import mpopup.MPopupPanel;

import evnovia.ColorButton;
import evnovia.ColorPanel;
import evnovia.CustomComboBox;
import evnovia.DatePanel;
import evnovia.EntryField;

import garlelia.db.ProgInstallation;
import garlelia.db.ProgPreferences;
import garlelia.gui.Main;

/**
 * Panel for editing colors
 *
 * <p>
 */
public class ColorsTabPanel extends JPanel {

    /**
     * Working copies of the colours, set by put, the setters or the chooser dialogs, and read by
     * fill; they stay null until put or a setter runs.
     */
    private Color iForeColor = null;
    private Color iBackColor = null;
    private Color iSelColor = null;
    private Color iMarkerColor = null;
    private Color iTagBackColor = null;
    private Color iPanelColor = null;
    private Color iControlColor = null;
    /**
     * Buttons are created lazily by their getters, so each getter returns the same instance every
     * time and the identity comparisons in the handler hold.
     */
    private ColorButton jBackButton = null;
    private ColorButton jForeButton = null;
    private ColorButton jSelButton = null;
    private ColorButton jMarkerButton = null;
    private ColorButton jTagBackButton = null;
    private ColorButton jPanelButton = null;
    private ColorButton jControlButton = null;

    //=========================================================================
    // INNER CLASS TO ACT ON BUTTON PRESSES
    //=========================================================================
    private class ActionHandler implements ActionListener {
        ActionHandler() {
        }

		public void actionPerformed(ActionEvent event) {
			// Each branch compares the event source with the button returned by its getter; any
			// unmatched source falls to the tag background choice, which among the seven buttons
			// given this handler is only the tag background button.
			if (event.getSource() == getBackButton()) doEntryBackground();
			else if (event.getSource() == getForeButton()) doEntryForeground();
			else if (event.getSource() == getSelButton()) doSelection();
			else if (event.getSource() == getPanelButton()) doPanel();
			else if (event.getSource() == getMarkerButton()) doMarker();
			else if (event.getSource() == getControlButton()) doControlBackground();
			else doTagBackground();
		}
		
		private void doControlBackground() {
			// The chooser opens on the current colour and returns null when the user cancels,
			// which leaves the stored colour unchanged; each handler method follows this pattern.
			Color back = JColorChooser.showDialog(Main.instance(), 
					"Header background color", iControlColor);
            // Only the field changes here; the header colour reaches preferences when fill runs.
            if (back != null) iControlColor = back;
		}
 
 		private void doTagBackground() {
			Color back = JColorChooser.showDialog(Main.instance(), 
					"Tag background color", iTagBackColor);
            if (back != null) iTagBackColor = back;
		}
		
		private void doEntryBackground() {
			Color back = JColorChooser.showDialog(Main.instance(), 
					"Entry background color", iBackColor);
            if (back != null) {
            	iBackColor = back;
            	// Pushed at once to the combo boxes, entry fields and date panels so the new
            	// background shows before the preferences are saved.
            	CustomComboBox.putBackgroundColorForAll(iBackColor);
            	EntryField.putBackgroundColorForAll(iBackColor);
            	DatePanel.putBackgroundColorForAll(iBackColor);
            }
		}
		
		private void doEntryForeground() {
			Color fore = JColorChooser.showDialog(Main.instance(),
					 "Entry foreground color", iForeColor);
            if (fore != null) {
            	iForeColor = fore;
            	// The foreground goes to the same three component classes as the entry background.
            	CustomComboBox.putForegroundColorForAll(iForeColor);
            	EntryField.putForegroundColorForAll(iForeColor);
            	DatePanel.putForegroundColorForAll(iForeColor);
            }
		}
		private void doPanel() {
			Color sel = JColorChooser.showDialog(Main.instance(), 
					"Panel background color", iPanelColor);
			
            if (sel != null) {
            	iPanelColor = sel;
            	// The panel colour is shared by colour panels and popup panels alike.
            	ColorPanel.putBackgroundColorForAll(iPanelColor);
            	MPopupPanel.putBackgroundColorForAll(iPanelColor);
            }
		}
		
		private void doSelection() {
			Color sel = JColorChooser.showDialog(Main.instance(), 
					"Selection foreground color", iSelColor);
			
            if (sel != null) {
            	iSelColor = sel;
            	// Among the classes updated here, only popup panels take the selection colour.
            	MPopupPanel.putSelectionColorForAll(iSelColor);
            }
		}
		
		private void doMarker() {
			Color marker = JColorChooser.showDialog(Main.instance(), 
					"Tag marker color", iMarkerColor);
            // Like the tag background and header colours, the marker colour is stored without
            // touching any component.
            if (marker != null) iMarkerColor = marker;
		}
    }

    /***********************************************************************
     * Constructor
     ***********************************************************************/

    public ColorsTabPanel() {
        initialize();
    }

    /***********************************************************************
     * Copy data from panel to program preferences
     * @param pref
     ***********************************************************************/
    public void fill(ProgPreferences pref) {
    	// Copies every working colour, including ones not changed since put, so preferences
    	// receive a full set; if put was never called, null values are passed on.
    	pref.setEntryBackground(iBackColor);
    	pref.setEntryForeground(iForeColor);
    	pref.setSelectionColor(iSelColor);
    	pref.setTagMarkerColor(iMarkerColor);
    	pref.setTagBackColor(iTagBackColor);
    	pref.setPanelColor(iPanelColor);
    	pref.setControlColor(iControlColor);
    }

    /************************************************************************
     * Obtain background sample button
     * @return
     ************************************************************************/
    private ColorButton getBackButton() {
        if (jBackButton == null) {
            jBackButton = new ColorButton();
            jBackButton.setText("Entry background color");
            jBackButton.setShowBorder(true);
        }
        return (jBackButton);
    }
    
    /**
     * Getters return the working copy, which can differ from the saved preferences until fill is
     * called.
     */
    public Color getBackColor() { return (iBackColor); }

    /************************************************************************
     * Obtain foreground sample button
     * @return
     ************************************************************************/
    private ColorButton getForeButton() {
        if (jForeButton == null) {
            jForeButton = new ColorButton();
            jForeButton.setText("Entry foreground color");
            jForeButton.setShowBorder(true);
        }
        return (jForeButton);
    }
    
    public Color getForeColor() { return (iForeColor); }

    /***************************************************************************
     * Obtain marker sample button
     * @return
     ***************************************************************************/
    private ColorButton getMarkerButton() {
        if (jMarkerButton == null) {
            jMarkerButton = new ColorButton();
            jMarkerButton.setText("Tag marker color");
            jMarkerButton.setShowBorder(true);
        }
        return (jMarkerButton);
    }
    
    public Color getMarkerColor() { return(iMarkerColor); }

    /************************************************************************
     * Obtain selection sample button
     * @return
     ************************************************************************/
    private ColorButton getSelButton() {
        if (jSelButton == null) {
            jSelButton = new ColorButton();
            jSelButton.setText("Selection foreground color");
            jSelButton.setShowBorder(true);
        }
        return (jSelButton);
    }
    
    public Color getSelColor() { return (iSelColor); }

    /***********************************************************************
     * Sets up the panel
     ***********************************************************************/
    private void initialize() {
    	// Zero rows and one column give a single vertical column with one button per added
    	// component.
    	setLayout(new GridLayout(0,1));
    	setBackground(ProgPreferences.instance().getDialogColor());
        ProgInstallation install = (ProgInstallation)Installation.instance();
        add(getBackButton());
        add(getForeButton());
        add(getSelButton());
        add(getPanelButton());
        // In a viewer installation the header colour button is left out of the layout, yet it is
        // still created and given the handler below.
        if (!install.isViewer()) add(getControlButton());
        add(getMarkerButton());
        add(getTagBackButton());
		ActionListener handler = new ActionHandler();
		getBackButton().addActionListener(handler);
		getForeButton().addActionListener(handler);
		getSelButton().addActionListener(handler);
        getMarkerButton().addActionListener(handler);
        getTagBackButton().addActionListener(handler);
        getPanelButton().addActionListener(handler);
        getControlButton().addActionListener(handler);
    }

    /********************************************************************************
     * Update panel from program preferences
     * @param pref
     ********************************************************************************/
    public void put(ProgPreferences pref) {
    	// All seven colours are loaded before any push, so each component class receives values
    	// from the same preferences object.
    	iBackColor = pref.getEntryBackground();
    	iForeColor = pref.getEntryForeground();
    	iSelColor = pref.getSelectionColor();
    	iMarkerColor = pref.getTagMarkerColor();
    	iTagBackColor = pref.getTagBackColor();
    	iPanelColor = pref.getPanelColor();
    	iControlColor = pref.getControlColor();
    	
       	// Five of the colours go to the shared component classes; control, marker and tag
       	// background are only kept in fields.
       	CustomComboBox.putBackgroundColorForAll(iBackColor);
       	CustomComboBox.putForegroundColorForAll(iForeColor);
       	EntryField.putBackgroundColorForAll(iBackColor);
       	EntryField.putForegroundColorForAll(iForeColor);
       	ColorPanel.putBackgroundColorForAll(iPanelColor);
       	MPopupPanel.putSelectionColorForAll(iSelColor);
       	MPopupPanel.putBackgroundColorForAll(iPanelColor);
       	DatePanel.putBackgroundColorForAll(iBackColor);
       	DatePanel.putForegroundColorForAll(iForeColor);
    }

    //***********************************************************************
    // PUBLIC METHODS TO SET COLORS
    //***********************************************************************
    public void setBackColor(Color newBackColor) {iBackColor = newBackColor;}
    /**
     * These setters, like the one above, only change the working copy and push nothing to
     * components; the value reaches preferences on the next fill.
     */
    public void setForeColor(Color newForeColor) {iForeColor = newForeColor;}
    public void setMarkerColor(Color newMarkerColor) {
        iMarkerColor = newMarkerColor;
    }
    public void setSelColor(Color newSelColor) { iSelColor = newSelColor; }
	public Color getControlColor() {
		return iControlColor;
	}
	public void setControlColor(Color controlColor) {
		this.iControlColor = controlColor;
	}

    /***********************************************************************
     * Obtain tag background sample button
     * @return
     ***********************************************************************/
    private ColorButton getTagBackButton() {
        if (jTagBackButton == null) {
            jTagBackButton = new ColorButton();
            jTagBackButton.setText("Tag background color");
            jTagBackButton.setShowBorder(true);
        }
        return (jTagBackButton);
    }
    
	public Color getTagBackColor() {
		return(iTagBackColor);
	}
	public void setTagBackColor(Color tagBackColor) {
		this.iTagBackColor = tagBackColor;
	}
	
    /***********************************************************************
     * Obtain panel background sample button
     * @return
     ***********************************************************************/
    private ColorButton getPanelButton() {
        if (jPanelButton == null) {
            jPanelButton = new ColorButton();
            jPanelButton.setText(" Panel background color ");
            jPanelButton.setShowBorder(true);
        }
        return (jPanelButton);
    }
    
	public Color getPanelColor() {
		return iPanelColor;
	}
	public void setPanelColor(Color panelColor) {
		this.iPanelColor = panelColor;
	}
	
    /***********************************************************************
     * Obtain control button
     * @return
     ***********************************************************************/
    private ColorButton getControlButton() {
        if (jControlButton == null) {  
            jControlButton = new ColorButton();
            jControlButton.setText(" Header background color ");
            jControlButton.setShowBorder(true);
        }
        return (jControlButton);
    }

}
