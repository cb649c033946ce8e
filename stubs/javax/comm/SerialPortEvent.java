// Stand-in for the javax.comm serial port library, which no registry serves: an event on a serial port.
package javax.comm;

public class SerialPortEvent
{
  public static final int DATA_AVAILABLE = 1;

  private final int iType;

  SerialPortEvent(int type)
  {
    iType = type;
  }

  public int getEventType()
  {
    return iType;
  }
}
