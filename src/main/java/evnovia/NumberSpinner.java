package evnovia;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Spinbox with 'reasonable' default values. It is necessary to use this instead
 * of JSpinner so that it can be registered so it gets colors assigned.
 */
public class NumberSpinner extends JSpinner {
    /**
     * Instances of this class are added to the list. The colors are
     * applied to all of them when the appropriate method is called.
     */
    private static LinkedList Instances = new LinkedList();

    /**
     * Foreground color applied to all instances
     */
    private static Color AllFore = SystemColor.textText;

    /**
     * Background color applied to all instances
     */
    private static Color AllBack = SystemColor.text;

    /**
     * Font applied to all instances
     */
    private static Font AllFont = new Font("Dialog", Font.PLAIN, 12);

    /**
     * Constructor
     */
    public NumberSpinner(int value, int min, int max) {
        // The step is fixed at 1. SpinnerNumberModel throws IllegalArgumentException for a value
        // outside min..max.
        super(new SpinnerNumberModel(value, min, max, 1));
        // It takes the shared values set so far, and is registered so that later put...ForAll
        // calls reach it. Nothing here removes it from the list.
        setBackground(AllBack);
        setForeground(AllFore);
        setFont(AllFont);
        Instances.add(this);
    }

    /**
     * Apply a background color to all instances
     * 
     * @param back
     */
    public static void putBackgroundColorForAll(Color back) {
        // The value is kept and pushed to every spinner registered so far. The font and foreground
        // methods follow the same pattern.
        AllBack = back;
        Iterator iter = Instances.iterator();
        while (iter.hasNext()) {
            JSpinner spinner = (JSpinner)iter.next();
            spinner.setBackground(AllBack);
        }
    }

    /**
     * Apply a font to all instances
     * 
     * @param font
     */
    public static void putFontForAll(Font font) {
        AllFont = font;
        Iterator iter = Instances.iterator();
        while (iter.hasNext()) {
            JSpinner spinner = (JSpinner)iter.next();
            spinner.setFont(AllFont);
        }
    }

    /**
     * Apply a foreground color to all instances
     * 
     * @param fore
     */
    public static void putForegroundColorForAll(Color fore) {
        AllFore = fore;
        Iterator iter = Instances.iterator();
        while (iter.hasNext()) {
            JSpinner spinner = (JSpinner)iter.next();
            spinner.setForeground(AllFore);
        }
    }
}
