/*
 * A text field for a double limited to [iMin, iMax] and shown with iRightDigits digits after the
 * point. Enter and focus loss both run process, which parses the text and, when it is in range,
 * stores it through setValue. isValEntry reports whether the latest entry was accepted.
 */
package evnovia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import mlib.MString;

public class DoubleEntryField extends EntryField
{
  private double iValue = 0;
  private double iMin = 0;
  private double iMax = 0;
  private int iRightDigits = 0;
  private boolean iValEntry = false;
  
  private class ActionHandler implements ActionListener
  {
    ActionHandler()
    {
    }
    
    public void actionPerformed(ActionEvent event)
    {
      process();
    }
    
  }
  
  private static class FocusHandler extends FocusAdapter
  {
    final DoubleEntryField doubleField;

    FocusHandler(DoubleEntryField field)
    {
      doubleField = field;
    }
    
    public void focusLost(FocusEvent event)
    {
      doubleField.process();
    }
    
  }

  public DoubleEntryField()
  {
    this(0,0,0,0);
  }

  public DoubleEntryField(int rightDigits)
  {
    this(0,0,0,rightDigits);
  }
  
  /**
   * The initial value is stored but not shown; the text stays empty until setValue is called or
   * the user types. With the no-argument constructor min and max are both 0, so only 0 is accepted
   * until setMin and setMax widen the range.
   */
  public DoubleEntryField(double value,double min,double max,int rightDigits)
  {
    super();

    iValue = value;
    iMin = min;
    iMax = max;
    iRightDigits = rightDigits;

    addActionListener(new ActionHandler());
    addFocusListener(new FocusHandler(this));
  }
  
  public double getValue()
  {
    return iValue;
  }
  
  /**
   * Out-of-range values leave both the text and the value alone. iValue is parsed back from the
   * formatted text, so it matches what the field shows rather than the exact argument.
   */
  public void setValue(double value)
  {
    iValEntry = (value >= iMin && value <= iMax);
    if (iValEntry)
    {
      MString format = MString.valueOf(value,iRightDigits);
      setText(format.toString());
  
      iValue = Double.parseDouble(format.toString());
    }
  }
  
  public void setMax(double max)
  {
    iMax = max;
  }
  
  public void setMin(double min)
  {
    iMin = min;
  }
  
  public boolean isValEntry()
  {
    return iValEntry;
  }
  
  /**
   * Unparsable or out-of-range text stays as typed and only clears iValEntry; getValue keeps
   * returning the last accepted value.
   */
  private void process()
  {
    try
    {
      double value = Double.parseDouble(getText());
      iValEntry = (value >= iMin && value <= iMax);
      if (iValEntry)
        setValue(value);
    }
    catch (NumberFormatException xcp)
    {
      iValEntry = false;
    }
  }
  
}
