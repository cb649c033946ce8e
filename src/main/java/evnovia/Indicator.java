/*
 * A lamp-like label over an etched border with 18-point monospaced text. putOn paints the
 * background in the on color, yellow by default, or in the off color. The text is kept in iText
 * and returned by the overriding getText, rather than held in JLabel's own field.
 */
package evnovia;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.Border;

public class Indicator extends JLabel
{
  private Color iOnColor = Color.yellow;
  private Color iOffColor = SystemColor.control;
  private String iText = " ";

  public Indicator()
  {
    super();
    initialize();
  }
  
  public Color getOffColor()
  {
    return iOffColor;
  }
  
  public Color getOnColor()
  {
    return iOnColor;
  }
  
  public String getText()
  {
    return iText;
  }
  
  private void initialize()
  {
    setOpaque(true);
    setText(" ");
    setFont(new Font("Monospaced",Font.PLAIN,18));
    setBackground(SystemColor.control);
    Border border = BorderFactory.createEtchedBorder();
    setBorder(border);
  }
  
  public void putOn(boolean on)
  {
    if (on)
      setBackground(iOnColor);
    else
      setBackground(iOffColor);
  }
  
  /**
   * Changing either color does not repaint the label; the new color shows on the next putOn call.
   */
  public void setOffColor(Color newOffColor)
  {
    iOffColor = newOffColor;
  }
  
  public void setOnColor(Color newOnColor)
  {
    iOnColor = newOnColor;
  }
  
  /**
   * Text is kept in iText only. JLabel.setText is not called, so no property change is fired, but
   * the label is laid out and painted again.
   */
  public void setText(String newText)
  {
    iText = newText;
    revalidate();
    repaint();
  }
  
}
