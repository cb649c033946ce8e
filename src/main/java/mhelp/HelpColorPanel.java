/*
 * Shared look for the help panels: static colors, fonts and icons that the rest of the help code
 * reads through static getters, plus a base panel that takes the current background, text color
 * and text font when built. The text font starts as Dialog at the size Utility reports, and the
 * title and header fonts are derived from it. The setters change the static values; only
 * putTextFontForAll also refonts panels that already exist.
 */
package mhelp;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import briretec.Utility;

public class HelpColorPanel extends JPanel {

    private static Color TextColor = SystemColor.windowText;
    private static Color BackColor = Color.white;
    private static Color HeaderColor = Color.blue;
    private static Color FoundColor = Color.magenta;
    private static Color SelectionColor = SystemColor.control;

    private static Font TextFont = null;
    private static Font HeaderFont = null;
    private static Font TitleFont = null;

    private static ImageIcon LeafIcon = null;
    private static ImageIcon ParentIcon = null;

    /**
     * Every constructed panel is added here so putTextFontForAll can refont it. The set holds the
     * panels weakly, so a closed help window's panels can still be freed.
     */
    private static Set Instances = Collections.newSetFromMap(new WeakHashMap());

    static {
        int fontSize = Utility.obtainFontSize();
        TextFont = new Font("Dialog", Font.PLAIN, fontSize);
        // Must follow the TextFont assignment, since both derived fonts are built from it.
        initFonts();

        LeafIcon = Utility.obtainIcon("infoleaf");
        ParentIcon = Utility.obtainIcon("infoparent");
    }

    private static void initFonts()
    {
        // Both bold italic; with a 12-point text font the title is 32 points and the header 14.
        TitleFont = TextFont.deriveFont(Font.BOLD | Font.ITALIC, TextFont.getSize() + 20);
        HeaderFont = TextFont.deriveFont(Font.BOLD | Font.ITALIC, TextFont.getSize() + 2);
    }

    public static Font textFont()
    {
        return TextFont;
    }

    public static Font headerFont()
    {
        return HeaderFont;
    }

    public static Font titleFont()
    {
        return TitleFont;
    }

    public static Color backColor()
    {
        return BackColor;
    }

    public static Color textColor()
    {
        return TextColor;
    }

    public static Color headerColor()
    {
        return HeaderColor;
    }

    public static Color foundColor()
    {
        return FoundColor;
    }

    public static Color selectionColor()
    {
        return SelectionColor;
    }

    public static ImageIcon leafIcon() {
        return LeafIcon;
    }

    public static ImageIcon parentIcon() {
        return ParentIcon;
    }

    public static void putTextFontForAll(Font font)
    {
        TextFont = font;
        Iterator iter = Instances.iterator();
        while(iter.hasNext()) {
            JPanel panel = (JPanel)iter.next();
            panel.setFont(TextFont);
        }
        // Re-deriving here replaces any font set earlier through putHeaderFontForAll or
        // putTitleFontForAll with ones built from the new text font.
        initFonts();
    }

    public static void putHeaderFontForAll(Font font)
    {
        HeaderFont = font;
    }

    public static void putTitleFontForAll(Font font)
    {
        TitleFont = font;
    }

    /**
     * Changes only the value returned by foundColor(); no existing panel is touched here.
     */
    public static void putFoundColorForAll(Color color)
    {
        FoundColor = color;
    }

    public static void putSelectionColorForAll(Color color)
    {
        SelectionColor = color;
    }

    public HelpColorPanel()
    {
        this.setBackground(BackColor);
        this.setForeground(TextColor);
        this.setFont(TextFont);
        // Registering each panel lets putTextFontForAll reach it later.
        Instances.add(this);
    }
}
