/*
 * Swing panel that edits four website colors: header background, header text, image background and
 * image text. put copies the colors from a Website definition into fields. The stacked buttons
 * open a color chooser for the matching field, and fill writes the four fields back into a Website
 * definition. The fields change only through the chooser, the setters or put, so fill stores
 * whatever was last chosen or loaded.
 */
package garlelia.website;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JPanel;

import evnovia.ColorButton;

import garlelia.db.ProgPreferences;
import garlelia.db.Website;
import garlelia.gui.Main;

public class WebColorsPanel extends JPanel {
    ////// ColorsPanel structure
    private GridLayout jColorsPanelGridLayout = null;

    // state
    private Color iImgBackColor = null;
    /**
     * These four colors, with iImgBackColor above, are the panel's whole editing state, copied in
     * by put and out by fill.
     */
    private Color iImgTextColor = null;
    private Color iHeaderBackColor = null;
    private Color iHeaderTextColor = null;

    // controls
    private ColorButton jImageBackButton = null;
    private ColorButton jImgTextButton = null;
    private ColorButton jHeaderBackButton = null;
    private ColorButton jHeaderTextButton = null;

    /**
     * One handler serves all four buttons and tells them apart by event source.
     */
    private class ActionHandler implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == getImgBackButton()) {
                doImgBack();
            } else if (e.getSource() == getImgTextButton()) {
                doPicText();
            } else if (e.getSource() == getHeaderTextButton()) {
                doHeaderText();
            } else {
                doHeaderBack();
            }
       }

        private void doHeaderText() {
              Color text =
                            JColorChooser.showDialog(
                                   Main.instance(),
                                   "Header text color",
                                   WebColorsPanel.this.iHeaderTextColor
                            );
             // showDialog returns null when the user cancels, so the previous color stays.
             if (text != null) {
                           WebColorsPanel.this.iHeaderTextColor = text;
             }
       }

        private void doImgBack() {
            // The chooser opens on the current color, parented to the main window.
            Color back =
                    JColorChooser.showDialog(
                           Main.instance(),
                           "Table background color",
                           WebColorsPanel.this.iImgBackColor
                    );
            if (back != null) {
                WebColorsPanel.this.iImgBackColor = back;
            }
        }

        private void doPicText() {
            Color text =
                    JColorChooser.showDialog(
                           Main.instance(),
                           "Image text color",
                           WebColorsPanel.this.iImgTextColor
                    );
                    if (text != null) {
                           WebColorsPanel.this.iImgTextColor = text;
                    }
        }

        private void doHeaderBack() {
            Color back =
                    JColorChooser.showDialog(
                           Main.instance(),
                           "Header background color",
                           WebColorsPanel.this.iHeaderBackColor
                    );
            if (back != null) {
               WebColorsPanel.this.iHeaderBackColor = back;
            }
        }
    }

    /**
     * This is the default constructor
     */
    public WebColorsPanel() {
        super();
        initialize();
    }

    /**
     * Writes all four colors into the site's definition, replacing what it held, even when no
     * chooser was opened.
     */
    public void fill(Website site) {
        site.getDef().setImgBackColor(iImgBackColor);
        site.getDef().setImgTextColor(iImgTextColor);
        site.getDef().setHeaderBackColor(iHeaderBackColor);
        site.getDef().setHeaderTextColor(iHeaderTextColor);
    }

    private GridLayout getColorsPanelGridLayout() {
        // Zero rows with one column stacks the buttons vertically, one per row, for any number of
        // buttons.
        jColorsPanelGridLayout = new GridLayout(0, 1);
        return jColorsPanelGridLayout;
    }
    
    /**
     * This method initializes jImageBackButton	
     * 	
     * @return evnovia.ColorButton	
     */
    private ColorButton getImgBackButton() {
        // Lazy creation: the first call builds and labels the button, and later calls return the
        // same instance so the event source comparison in ActionHandler matches.
        if (jImageBackButton == null) {
            jImageBackButton = new ColorButton();
            jImageBackButton.setText("Image background color");
            jImageBackButton.setShowBorder(true);
        }
        return jImageBackButton;
    }

    public Color getImgBackColor() {
        return iImgBackColor;
    }

    /**
     * This method initializes jHeaderBackButton	
     * 	
     * @return evnovia.ColorButton	
     */
    private ColorButton getHeaderBackButton() {
        if (jHeaderBackButton == null) {
            jHeaderBackButton = new ColorButton();
            jHeaderBackButton.setText("Header background color");
            jHeaderBackButton.setShowBorder(true);
        }
        return jHeaderBackButton;
    }

    public Color getHeaderBackColor() {
        return iHeaderBackColor;
    }

    /**
     * This method initializes jImgTextButton	
     * 	
     * @return evnovia.ColorButton	
     */
    private ColorButton getImgTextButton() {
        if (jImgTextButton == null) {
            jImgTextButton = new ColorButton();
            jImgTextButton.setText("Image text color");
            jImgTextButton.setShowBorder(true);
        }
        return jImgTextButton;
    }

    public Color getImgTextColor() {
        return iImgTextColor;
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        setBackground(ProgPreferences.instance().getDialogColor());
        this.setLayout(getColorsPanelGridLayout());
        this.setSize(237, 165);
        // Buttons are added in display order: the header colors first, then the image colors.
        add(getHeaderBackButton());
        add(getHeaderTextButton());
        add(getImgBackButton());
        add(getImgTextButton());

        // Listeners are attached after the buttons are added. The getters return the same
        // instances, so each button gets exactly one listener.
        ActionListener handler = new ActionHandler();
        getImgBackButton().addActionListener(handler);
        getImgTextButton().addActionListener(handler);
        getHeaderBackButton().addActionListener(handler);
        getHeaderTextButton().addActionListener(handler);
   }

    /**
     * Loads the panel's fields from the site's definition. Call it before fill, or fill writes
     * back null colors.
     */
    public void put(Website site) {
        iImgBackColor = site.getDef().getImgBackColor();
        iImgTextColor = site.getDef().getImgTextColor();
        iHeaderBackColor = site.getDef().getHeaderBackColor();
        iHeaderTextColor = site.getDef().getHeaderTextColor();
    }
    
    public void setImgBackColor(Color color) {
        iImgBackColor = color;
    }

    public void setHeaderBackColor(Color newHeaderBackColor) {
        iHeaderBackColor = newHeaderBackColor;
    }
    
    public void setImgTextColor(Color newPicTextColor) {
        iImgTextColor = newPicTextColor;
    }
    /**
     * This method initializes jHeaderTextButton	
     * 	
     * @return evnovia.ColorButton	
     */
    private ColorButton getHeaderTextButton() {
        if (jHeaderTextButton == null) {
            jHeaderTextButton = new ColorButton();
            jHeaderTextButton.setText("Header text color");
            jHeaderTextButton.setShowBorder(true);
        }
        return jHeaderTextButton;
    }

    public Color getHeaderTextColor() {
        return iHeaderTextColor;
    }

    public void setHeaderTextColor(Color headerTextColor) {
        iHeaderTextColor = headerTextColor;
    }

    /**
     * Enables or disables each button with the panel so no chooser opens while input is locked.
     */
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        getImgBackButton().setEnabled(enable);
        getImgTextButton().setEnabled(enable);
        getHeaderBackButton().setEnabled(enable);
        getHeaderTextButton().setEnabled(enable);
    }
}
