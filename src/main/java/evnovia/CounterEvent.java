/*
 * Carries a counter value and the byScanner flag given at construction to CounterListener objects;
 * neither can change afterwards, since no setters exist.
 */
package evnovia;

import java.util.EventObject;

public
class CounterEvent
  extends EventObject
{
//---------------------------------------------------------------------------

private long iCounter = 0;
/**
 * Set from the byScanner argument and returned by isScanner.
 */
private boolean iScanner = false;

//---------------------------------------------------------------------------

public CounterEvent (Object source, long counter, boolean byScanner)
{
  super(source);

  iCounter = counter;
  iScanner = byScanner;
}
//---------------------------------------------------------------------------

public boolean isScanner ()
{
  return iScanner;
}
//---------------------------------------------------------------------------

public long getCounter ()
{
  return iCounter;
}
//---------------------------------------------------------------------------
}
