/*
 * Custom editor panel with two stacked buttons that cycle through three font names and three
 * sizes. The constructor reads the editor's current Font and preselects the matching name and
 * size. Each button click advances its index, wrapping to 0. makeFont then builds a plain font
 * from both indices, stores it in the editor and fires a property change so listeners see the new
 * value.
 */
package mcombo;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditorSupport;

import javax.swing.JButton;
import javax.swing.JPanel;

public class FontForAllPanel extends JPanel {
    private PropertyEditorSupport iEditor = null;
    private Font iCurFont = null;
    private JButton iFontName = null;
    private JButton iFontSize = null;
    private int iNameIndex = 0;
    private int iSizeIndex = 0;
    
    private static final String[] FONTNAMES = {"Dialog", "Serif","SansSerif"};
    private static final int[] FONTSIZES = {12, 18, 24};
    
    public FontForAllPanel(PropertyEditorSupport editor) {
        super();
        // initialize must run first because it creates the buttons whose labels the loops below
        // set; the listeners use iEditor only when clicked.
        initialize();
        iEditor = editor;
        iCurFont = (Font)iEditor.getValue();
        // Names match case-insensitively; with no match the index stays 0 and the button label is
        // left unset until the first click.
        for (int i = 0; i < FONTNAMES.length; i++) {
            if (FONTNAMES[i].equalsIgnoreCase(iCurFont.getName())) {
                iNameIndex = i;
                iFontName.setText(FONTNAMES[iNameIndex]);
                break;
            }
        }
        for (int i = 0; i < FONTSIZES.length; i++) {
            if (FONTSIZES[i] == iCurFont.getSize()) {
                iSizeIndex = i;
                iFontSize.setText(Integer.toString(FONTSIZES[iSizeIndex]));
                break;
            }
        }
    }
    
    private JButton getFontName() {
        if (iFontName == null) {
            iFontName = new JButton();
            iFontName.setBackground(SystemColor.control);
            iFontName.setForeground(SystemColor.controlText);
            iFontName.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    iNameIndex++;
                    // Wraps around: from SansSerif at index 2 the next click goes back to Dialog
                    // at index 0.
                    if (iNameIndex >= FONTNAMES.length) {
                        iNameIndex = 0;
                    }
                    iFontName.setText(FONTNAMES[iNameIndex]);                       
                    makeFont();
                }                
            });
        }
        return iFontName;
    }
    
    private JButton getFontSize() {
        if (iFontSize == null) {
            iFontSize = new JButton();
            iFontSize.setBackground(SystemColor.control);
            iFontSize.setForeground(SystemColor.controlText);
            iFontSize.addActionListener(new ActionListener() {                
                public void actionPerformed(ActionEvent e) {
                    iSizeIndex++;
                    if (iSizeIndex >= FONTSIZES.length) {
                        iSizeIndex = 0;
                    }
                    iFontSize.setText(Integer.toString(FONTSIZES[iSizeIndex]));                       
                    makeFont();
                }
                
            });
        }
        return iFontSize;
    }
    
    /**
     * This method initializes this
     */
    private void initialize() {
        // Two rows, one column: the name button sits above the size button.
        GridLayout layGridLayout1 = new GridLayout();       
        layGridLayout1.setRows(2);
        layGridLayout1.setColumns(1);
        this.setLayout(layGridLayout1);
        this.add(getFontName(), null);
        this.add(getFontSize(), null);
        this.setSize(206, 104);
    }
    
    private void makeFont() {
        // Style is always PLAIN, so any bold or italic style in the incoming font is dropped after
        // the first click.
        iCurFont = new Font(FONTNAMES[iNameIndex], Font.PLAIN, FONTSIZES[iSizeIndex]);
        iEditor.setValue(iCurFont);
        iEditor.firePropertyChange();
    }
}
