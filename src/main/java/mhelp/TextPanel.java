package mhelp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.JSplitPane;

/** Panel to display text loaded from a TaggedText */
public class TextPanel extends HelpColorPanel implements TaggedTextView {
    /** Model text to be displayed */
    private String[] iText = null;

    /** Current x position for painting of text */
    private int iX = MARGIN;

    /** Current y position for painting of text */
    private int iY = MARGIN;

    /** Text height in points */
    private int iTextHeight = 0;

    /** Current tag; text after this token uses this style */
    private String iCurTag = null;

    /** If true, paint first bullet of .b scope */
    private boolean iFirstBullet = false;

    /** If true, text should be emphasized */
    private boolean iEmphasize = false;

    /** Horizontal split pane of the window; validated after each paint */
    private JSplitPane iHorzSplitPane = null;

    /** Vertical split pane of the window */
    private JSplitPane iVertSplitPane = null;

    /** Model text to be display, marked as found text */
    private String[] iFoundText = null;

    /** Element of found text last painted */
    private int iFoundTextEle = 0;

    /** Custom color if user has set a non-standard custom color */
    private Color iCustomColor = null;

    /** Margin in pixels */
    private static final int MARGIN = 5;

    /** Indent for .i and .b in pixels */
    private static final int INDENT = 25;

    /** Bullet size in pixels */
    private static final int BULLETSIZE = 6;

    /** Indentation for bullet lines */
    private static final int BULLETINDENT = INDENT + 2 * BULLETSIZE;

    /** Space after paragraph or title */
    private void addSpaceAfter() {
        if (iCurTag == null) {
            return;
        }
        // Half a line of space closes a block. With a text height of 14 this adds 7 pixels here,
        // and addSpaceBefore then adds 14 before the next block.
        int space = iTextHeight / 2;
        // Identity comparison holds only because iCurTag is always assigned one of the tag
        // constants of TaggedTextView, which share one interned instance; assigning a token taken from
        // iText would match none of these branches.
        if (iCurTag == PARATAG ||
                iCurTag == TITLETAG ||
                (iCurTag == SUBTITLETAG)
                || (iCurTag == HEADERTAG)) {
            iX = MARGIN;
            iY += space;
        }
        else if (iCurTag == INDENTTAG ||
                iCurTag == BULLETTAG) {
            iX = INDENT;
            iY += space;
        }
    }
    
    /** Space before text starts */
    private void addSpaceBefore() {
        if (iCurTag == null) {
            return;
        }
        // Moves down one full line and back to the tag's left edge; paintWord also calls this to
        // wrap a line.
        if (iCurTag == PARATAG ||
                iCurTag == TITLETAG ||
                (iCurTag == SUBTITLETAG)
                || (iCurTag == HEADERTAG)) {
            iX = MARGIN;
            iY += iTextHeight;
        }
        else if (iCurTag == INDENTTAG || iCurTag == BULLETTAG) {
            iX = INDENT;
            iY += iTextHeight;
        }
    }

    /** Return the vertical split pane of the split window.
     *  @return the vertical split pane
     */
    public JSplitPane getVertSplitPane() {
        return iVertSplitPane;
    }

    /** Initialize for a paint */
    private void initPaint(Graphics2D g2) {
        // Starts at 0 rather than MARGIN; the first tag's addSpaceBefore sets x to its margin and
        // drops y one line, which puts the first baseline at one text height.
        iX = 0;
        iY = 0;

        FontRenderContext context = g2.getFontRenderContext();  
        // Line height is the rounded height of a sample string in the text font (13.6 becomes 14);
        // title and header lines use this same spacing.
        Rectangle2D bounds = HelpPanel.textFont().getStringBounds(
            "test", context);
        iTextHeight = (int) (bounds.getHeight() + 0.5);
    }

    /** Repaint the component from the tagged text */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Found-text matching and emphasis restart on each paint, because every paint walks iText
        // from its first token.
        iFoundTextEle = 0;
        iEmphasize = false;

        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(HelpPanel.textColor());
        initPaint(g2);
            
        FontRenderContext context 
                    = g2.getFontRenderContext(); 

        String centered = null;
        boolean firstLine = true;
        // putText must have been called before the first paint.
        for (int i = 0; i < iText.length; i++) {
            String token = iText[i];
            if (token.equals(COLORTAG)) {
                centered = paintCentered(g2, context, centered);
                
                // Maybe set custom color; if so next line
                // is the actual color
                i++;
                // A ".c " token must be followed by a color token; consuming it here keeps the
                // color name from being painted as a word.
                setCustomColor(iText[i], g2);
            }
            
            else if (token.equals(TITLETAG)) {
                // Every tag first flushes a pending centered line. The words of a title or
                // subtitle collect in centered and are drawn as one line when the next tag arrives
                // or the text ends.
                centered = paintCentered(g2, context, centered);
                // No space is added ahead of the first block.
                if (!firstLine) {
                    addSpaceAfter();
                }
                iCurTag = TITLETAG;
                addSpaceBefore();
                g2.setFont(HelpPanel.titleFont());
                // An empty string, not null, switches the following words to collecting mode.
                centered = "";
            }
            
            else if (token.equals(SUBTITLETAG)) {
                centered = paintCentered(g2, context, centered);
                if (!firstLine) {
                    addSpaceAfter();
                }
                iCurTag = SUBTITLETAG;
                addSpaceBefore();
                g2.setFont(HelpPanel.headerFont());
                centered = "";
            }
            
            else if (token.equals(HEADERTAG)) {
                // Headers are not centered: centered stays null, so their words wrap through
                // paintWord in the header font and color.
                centered = paintCentered(g2, context, centered);
                if (!firstLine) {
                    addSpaceAfter();
                }
                iCurTag = HEADERTAG;
                addSpaceBefore();
                g2.setFont(HelpPanel.headerFont());
                g2.setPaint(HelpPanel.headerColor());
            }
            
            else if (token.equals(PARATAG) || 
                    token.equals(INDENTTAG) ||
                    token.equals(BULLETTAG)) {
                centered = paintCentered(g2, context, centered);
                if (!firstLine) {
                    addSpaceAfter();
                }
                if (token.equals(PARATAG)) {
                    iCurTag = PARATAG;
                }
                else if (token.equals(INDENTTAG)) {
                    iCurTag = INDENTTAG;
                }
                else {
                    iCurTag = BULLETTAG;
                    // The next word painted gets the bullet; later wrapped lines of this item
                    // indent past it.
                    iFirstBullet = true;
                }
                addSpaceBefore();
                
                g2.setFont(HelpPanel.textFont());
                g2.setPaint(HelpPanel.textColor());
            }
            
            else if (token.equals(EMPHASISTAG)) {
                // ".e " toggles, so it must come in pairs around the emphasized words.
                iEmphasize = !iEmphasize;
            }
            
            else {
                if (token.equals(COPYRIGHTTAG)) {
                    // ".@ " is drawn as the word "@ " instead of being read as a tag.
                    token = "@ ";
                }
                if (centered != null) {
                    centered += token;
                }
                else {
                    paintWord(g2, context, token, i);
                }
            }

            firstLine = false;
        }

        // If there was things to center print that out now
        centered = paintCentered(g2, context, centered);

        // Resize the panel to reflect its new size
        Dimension size = getParent().getSize();
        // The preferred height follows the last baseline plus a margin, so an enclosing scroller
        // can reach the end of the text.
        size.height = iY + MARGIN;
        setPreferredSize(size);

        if (iHorzSplitPane != null) {
            // Calculate how wide the text panel should be; it should take
            // up all of the split panel window except for the space used by
            // the divider.
            size.width -= iHorzSplitPane.getDividerLocation();
            iHorzSplitPane.validate();
        }
    }
    
    /** Set custom color
     */
    private void setCustomColor(String color, Graphics2D g2) {
        // Names carry the trailing space that every token has; an unknown name leaves the current
        // paint unchanged.
        if (color.equalsIgnoreCase("default ")) {
            g2.setPaint(HelpPanel.textColor());
            iCustomColor = null;
        }
        else if (color.equalsIgnoreCase("red ")) {
            g2.setPaint(Color.red);
            iCustomColor = Color.red;
        }
        else if (color.equalsIgnoreCase("blue ")) {
            g2.setPaint(Color.blue);
            iCustomColor = Color.blue;
        }
        else if (color.equalsIgnoreCase("black ")) {
            g2.setPaint(Color.black);
            iCustomColor = Color.black;
        }
        else if (color.equalsIgnoreCase("gray ")) {
            g2.setPaint(Color.gray);
            iCustomColor = Color.gray;
        }
    }
    
    /** Paint the centered line
     *  @return null.
     */
    private String paintCentered(Graphics2D g2, 
            FontRenderContext context, String str) {
        if (str != null) {
            // Maybe add the emphasized font attribute
            if (iEmphasize) {
                Font font = null;
                if (iCurTag == TITLETAG) {
                    // BOLD + ITALIC equals BOLD | ITALIC because the two constants are distinct
                    // bits.
                    font = HelpPanel.titleFont().deriveFont(Font.BOLD
                            + Font.ITALIC);
                }
                else {
                    font = HelpPanel.headerFont().deriveFont(Font.BOLD
                            + Font.ITALIC);
                }
                g2.setFont(font);
            }
            
            // Center it unless it takes up too much horizontal space
            Rectangle2D bounds = g2.getFont().getStringBounds(
                str, context);
            int len = (int) (bounds.getWidth() + 0.5) + 2 * MARGIN;
            // The width includes a margin on both sides. Text 180 wide in a 400 parent gives len
            // 190 and x 105. A line as wide as the parent starts at the margin instead.
            if (len >= getParent().getWidth()) {
                iX = MARGIN;
            } 
            else {
                double x = 0.5 * (getParent().getWidth() - len);
                iX = (int) x;
            }
            
            g2.drawString(str, iX, iY);
        }
        
        // Returning null lets callers reset centered in the same assignment.
        return null;
    }

    /** Paint the given word
     *  @param wordEle index into iText of word
     */
    private void paintWord(Graphics2D g2,
            FontRenderContext context, String word, int wordEle) {
        Rectangle2D bounds = g2.getFont().getStringBounds(
                word, context);
        // Each word's advance includes a MARGIN-wide gap after it.
        int len = (int) (bounds.getWidth() + 0.5) + MARGIN;
        // Wraps when the word plus its gap would reach the parent's width. A word wider than the
        // whole line still gets drawn, on a line of its own.
        if (iX + len >= getParent().getWidth()) {

            // Each tab type may have its own line spacing they like
            // which will be delivered on line change
            addSpaceBefore();

            if (iCurTag == PARATAG) {
                iX = MARGIN;
            }
            else if (iCurTag == INDENTTAG) {
                iX = INDENT;
            }
            else if (iCurTag == BULLETTAG) {
                if (iFirstBullet) {
                    iX = INDENT;
                }
                else {
                    // BULLETINDENT is 25 + 2 * 6 = 37, the x where text starts after the bullet,
                    // so continuation lines align with the first line.
                    iX = BULLETINDENT;
                }
            }
        }

        // Paint a bullet if this is the first line of a btab
        if (iFirstBullet) {
            // The top of the 6-pixel square sits half a line above the baseline.
            int offset = iTextHeight/2;
            Rectangle2D bullet = new Rectangle2D.Double(
                iX, iY - offset, BULLETSIZE, BULLETSIZE);
            g2.fill(bullet);
            iX += 2 * BULLETSIZE;
            iFirstBullet = false;
        }

        // See if we need to change color
        if (iFoundText != null) {
           setupColor(g2, word, wordEle);
        }

        // See if the text is to be emphasized
        if (iEmphasize && g2.getFont() == HelpPanel.textFont()) {
            int style = Font.ITALIC;
            if (HelpPanel.textFont().isBold()) {
                // Adding 1 sets the BOLD bit, so a bold text font stays bold.
                style++;
            }
            g2.setFont(HelpPanel.textFont().deriveFont(style));
            g2.drawString(word, iX, iY);
            // Restoring the plain text font keeps the identity check true for the next word.
            g2.setFont(HelpPanel.textFont());
        }
        else {
            g2.drawString(word, iX, iY);
        }
        
        iX += len;
    }

    /** Put the text that was found for the user */
    public void putFoundText(TaggedText ttext) {
        if (ttext == null) {
            // null clears the highlighting; either way the panel repaints at once.
            iFoundText = null;
        }
        else {
            iFoundText = ttext.getTokens();
        }
        repaint();
    }

    /** Put in the text to display */
    public void putText(TaggedText text) {
        // Does not repaint; the new text shows on the next paint.
        iText = text.getTokens();
    }

    /** Set horizontal split pane of the window; it is validated
     *  after each paint.
     */
    public void setHorzSplitPane(JSplitPane newSplitPane) {
        iHorzSplitPane = newSplitPane;
    }
    
    /** Setup the color of this string. If the string happens
     *  to be part of the found text, change the color to be
     *  the found color.
     *  @param g2 the graphics device
     *  @param word being worked one
     *  @param wordEle index into iText of word
     */
    private void setupColor(Graphics2D g2, String word, int wordEle) {
        boolean set = false;
        // A word is colored when it equals the next expected found token and the rest of the found
        // text follows it in iText. With found text "a b c", the word "a" checks b and c ahead,
        // then "b" checks c, then "c" completes the phrase and iFoundTextEle wraps to 0. Every
        // word of the phrase is colored this way.
        if (TaggedText.tokensMatch(iFoundText[iFoundTextEle], word)) {
            //  Figure out if we've found all the elements
            int i = iFoundTextEle + 1;
            int j = 1;
            while (i < iFoundText.length &&
                    wordEle + j < iText.length &&
                    TaggedText.tokensMatch(iFoundText[i],
                        iText[wordEle + j])) {
                i++;
                j++;
            }
            
            // All tokens match so use found color
            if (i == iFoundText.length) {
                g2.setPaint(HelpPanel.foundColor());
                iFoundTextEle++;
                if (iFoundTextEle >= iFoundText.length) {
                    iFoundTextEle = 0;
                }
                set = true;
            }
        }

        // Set color back to normal
        if (!set) {
            // Any miss restarts matching at the first found token and restores the tag's own font
            // and paint, with a custom color taking priority.
            iFoundTextEle = 0;
            if (iCurTag == TITLETAG) {
                g2.setFont(HelpPanel.titleFont());
                if (iCustomColor == null) {
                    g2.setPaint(HelpPanel.textColor());
                }
                else {
                    g2.setPaint(iCustomColor);
                }
            }
            else if (iCurTag == HEADERTAG) {
                g2.setFont(HelpPanel.headerFont());
                if (iCustomColor == null) {
                    g2.setPaint(HelpPanel.headerColor());
                }
                else {
                    g2.setPaint(iCustomColor);
                }
            }
            else if (iCustomColor == null) {
                g2.setFont(HelpPanel.textFont());
                g2.setPaint(HelpPanel.textColor());
            }
            else {
                g2.setPaint(iCustomColor);
            }
        }
    }

    /** Set the vertical panel of the split window
     */
    public void setVertSplitPane(JSplitPane newVertSplitPane) {
        iVertSplitPane = newVertSplitPane;
    }
}
