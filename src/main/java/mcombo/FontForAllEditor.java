/*
 * Bean property editor for a Font value that offers no text form, paints the current font's name
 * and size into the given box, and supplies a FontForAllPanel as its custom editor.
 */
package mcombo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

public class FontForAllEditor extends PropertyEditorSupport {
    
    public String getAsText() {
        return null;
    }
    
    public Component getCustomEditor() {
        return new FontForAllPanel(this);
    }
    
    public boolean isPaintable() {
        return true;
    }
    
    public void paintValue(Graphics g, Rectangle box) {
        Font curFont = (Font)getValue();
        Graphics2D g2 = (Graphics2D)g;
        // The sample text is scaled to the box: a 20-pixel-high box draws at 14 points with the
        // baseline 14 pixels below its top.
        int fontSize = box.height - 6;
        String label = curFont.getName() + "," + curFont.getSize();
        Font drawFont = curFont.deriveFont((float) fontSize);
        g2.setFont(drawFont);
        g2.setColor(Color.black);
        g2.drawString(label, box.x, box.y + fontSize);
    }
    
    public boolean supportsCustomEditor() {
        return true;
    }
    
}
