/*
 * A long counter held within [iMin, iMax], kept alongside a fixed-width character form so
 * AdjustableDigit displays can each read one digit position. setCounter is the single path that
 * changes the value: it checks the range, rebuilds the characters and refreshes the registered
 * digits. It then notifies the CounterListeners and can post a status message. change and zero
 * both go through setCounter.
 */
package evnovia;

import java.util.Iterator;
import java.util.LinkedList;

import mlib.MString;

public class DigitLongCounter
{
  private long iCounter = 0;
  private long iMin = 0;
  private long iMax = 100;
  private int iStep = 1;
  private int iStrDigits = 0;
  private char[] iStr = null;

  private LinkedList iDigits = new LinkedList();
  
  private LinkedList iLis = new LinkedList();

  public DigitLongCounter(long min,long max)
  {
    setMin(min);
    setMax(max);
  }

  /**
   * Resets the counter to min without rebuilding the characters; the constructor calls setMax
   * next, and setMax does rebuild them.
   */
  public void setMin(long min)
  {
    iMin = min;
    iCounter = iMin;
  }
  
  /**
   * The width is the number of digits in max: max 100 gives log10 of 2, so 3 characters, and max
   * 999 gives 2.9996, also 3.
   */
  public void setMax(long max)
  {
    iMax = max;
    double digits = Math.log10(iMax);
    iStrDigits = (int)(digits+1.0);
    fixStr();
  }
  
  private void fixStr()
  {
    MString str = new MString(Long.toString(iCounter));
    str.addHead(' ',iStrDigits);
    iStr = str.toCharArray();
  }
  
  public long getCounter()
  {
    return iCounter;
  }
  
  /**
   * Counts from the right: position 0 reads index iStrDigits-1, the ones place, and position 1 the
   * tens.
   */
  public char digitChar(int digitPos)
  {
    return iStr[iStrDigits - digitPos - 1];
  }
  
  /**
   * Out-of-range values return false and change nothing, with no digit refresh, listener call or
   * status message.
   */
  public synchronized boolean setCounter(long counter,boolean byScanner,String msg)
  {
    boolean set = (counter >= iMin && counter <= iMax);
    if (set)
    {
      iCounter = counter;
      fixStr();

      showDigits();
      
      CounterEvent event = new CounterEvent(this,iCounter,byScanner);
      for (Iterator iter=iLis.iterator(); iter.hasNext();)
      {
        CounterListener lis = (CounterListener)iter.next();
        lis.count(event);
      }

      if (msg != null)
        Program.statusBox().showMsg(msg,false);
      
      return set;
    }
    
    return set;
  }
  
  /**
   * A zero amount returns false without notifying anyone. Example: at 98 with max 100, change(5)
   * asks for 103, which setCounter refuses, so the counter stays at 98.
   */
  public boolean change(long amount)
  {
    boolean set = (amount != 0);
    if (set)
    {
      long newValue = iCounter + amount;
      set = setCounter(newValue,false,null);
    }
    return set;
  }
  
  /**
   * Writes '0' over the last digitPos+1 characters, trims the padding, and sets the counter to the
   * result; 1234 with zero(1) becomes 1200.
   */
  public void zero(int digitPos)
  {
    int endPos = iStr.length-1;
    for (int i=0; i<=digitPos; i++)
      iStr[endPos-i] = '0';
    String str = new String(iStr).trim();
    long count = Long.parseLong(str);
    setCounter(count,false,null);
  }
  
  private void showDigits()
  {
    for (Iterator iter=iDigits.iterator(); iter.hasNext();)
    {
      AdjustableDigit digit = (AdjustableDigit)iter.next();
      digit.putText(this);
    }
  }

  public void addDigit(AdjustableDigit digit)
  {
    iDigits.add(digit);
  }

  public void addCounterListener(CounterListener lis)
  {
    iLis.add(lis);
  }

  public int getStep()
  {
    return iStep;
  }
  
  public void setStep(int step)
  {
    iStep = step;
  }
  
}
