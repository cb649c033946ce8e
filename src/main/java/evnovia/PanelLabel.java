package evnovia;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Label to show content in program
 */
public class PanelLabel extends JLabel {
    /**
     * Size for font
     */
    private double iSize = 1.0;

    /**
     * True if colors managed 
     */
    private boolean iChangeColor = true;

    /**
     * Instances of this class are added to the list. The colors are
     * applied to all of them when the appropriate method is called.
     */
    private static LinkedList Instances = new LinkedList();

    /**
     * Foreground color applied to all instances
     */
    private static Color AllFore = SystemColor.windowText;

    /**
     * Background color applied to all instances
     */
    private static Color AllBack = Program.DIALOGBACKCOLOR;

    /**
     * Font applied to all instances
     */
    private static Font AllFont = new Font("Dialog", Font.PLAIN, 12);

    /**
     * Constructor
     */
    public PanelLabel() {
        super();
        initialize();
    }

    /**
     * Constructor
     */
    public PanelLabel(String text) {
        super(text);
        initialize();
    }
    
    /**
     * Constructor
     */
    public PanelLabel(String text, boolean isDialog) {
        this(text);
        // Dialog labels get fixed dialog colors and are skipped by the color put...ForAll methods.
        // Fonts still follow putFontForAll.
        iChangeColor = !isDialog;
        if(isDialog) {
        	setBackground(Program.DIALOGBACKCOLOR);
        	setForeground(SystemColor.windowText);
        }
    }

    /**
     * Constructor
     */
    public PanelLabel(boolean isDialog) {
        this("", isDialog);
    }

    /**
     * Constructor
     */
    public PanelLabel(Icon icon) {
        super(icon);
        initialize();
    }

    /**
     * Constructor
     */
    public PanelLabel(String text, Icon icon, int alignment) {
        super(text, icon, alignment);
        initialize();
    }

    /**
     * Set a multiplier for the font. This must be set after a normal
     * size font is set. Call it after the call to 'setFont'.
     * 
     * @param size
     */
    public void setFontSize(double size) {
        // Each call rescales the current, already scaled font. For example, 12 pt at 1.5 becomes
        // 18, and calling again with 1.5 gives 27.
        iSize = size;
        setFont(getFont());
    }

    /**
     * Initialize
     */
    private void initialize() {
        setHorizontalTextPosition(SwingConstants.CENTER);
        setAlignmentX(.5f);
        // New labels take the current shared values, so a label made after a put...ForAll call
        // matches the earlier ones.
        setBackground(AllBack);
        setForeground(AllFore);
        setFont(AllFont);
        // A JLabel is not opaque by default, so without this call the background color would not
        // be painted.
        setOpaque(true);
        Instances.add(this);
    }
    
    public void setChangeColor(boolean change) {
    	iChangeColor = change;
    }
    
    /**
     * Set font. This makes the font smaller or larger if needed but sets normal
     * size at first here.
     */
    public void setFont(Font font) {
        super.setFont(font);
        // JLabel's constructor can call setFont before iSize's initializer has run, while iSize is
        // still 0. This check keeps that call from deriving a zero-size font. For example, 12 pt
        // with iSize 1.5 becomes 18 pt. A null font throws at getSize while iSize is positive.
        if(iSize > 0) {
            double size = iSize * font.getSize();
            Font otherSize = font.deriveFont((float)size);
            super.setFont(otherSize);
        }        
    }

    /**
     * Apply a background color to all instances
     * 
     * @param back
     */
    public static void putBackgroundColorForAll(Color back) {
        AllBack = back;
        Iterator iter = Instances.iterator();
        while (iter.hasNext()) {
            PanelLabel label = (PanelLabel)iter.next();
            if(label.iChangeColor)
            	label.setBackground(AllBack);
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
            PanelLabel label = (PanelLabel)iter.next();
            // The font is applied to every label, dialog ones included, and each label scales it
            // by its own iSize.
            label.setFont(AllFont);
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
            PanelLabel label = (PanelLabel)iter.next();
            if(label.iChangeColor)
            	label.setForeground(AllFore);
        }
    }

    /**
     * Obtain the font applied to all instances
     */
    public static Font obtainFontForAll() {
        return AllFont;
    }

    /**
     * Obtain the foreground color applied to all instances
     */
    public static Color obtainForeColorForAll() {
        return AllFore;
    }

    /**
     * Obtain the background color applied to all instances
     */
    public static Color obtainBackColorForAll() {
        return AllBack;
    }
}
