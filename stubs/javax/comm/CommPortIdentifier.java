// Stand-in for the javax.comm serial port library, which no registry serves: lists one loopback serial port, COM1.
package javax.comm;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Names a port and hands out the port to one owner at a time. The only port is a loopback serial
 * port named COM1 that sends back whatever is written to it.
 */
public class CommPortIdentifier
{
  public static final int PORT_SERIAL = 1;

  private static final List<CommPortIdentifier> PORTS =
    Collections.singletonList(new CommPortIdentifier("COM1", PORT_SERIAL));

  private final String iName;
  private final int iType;
  private String iOwner = null;

  private CommPortIdentifier(String name, int type)
  {
    iName = name;
    iType = type;
  }

  public static Enumeration<CommPortIdentifier> getPortIdentifiers()
  {
    return Collections.enumeration(PORTS);
  }

  public String getName()
  {
    return iName;
  }

  public int getPortType()
  {
    return iType;
  }

  /**
   * Opens the port for appName; the timeout is not used.
   * @throws PortInUseException if another owner has the port open
   */
  public synchronized CommPort open(String appName, int timeout) throws PortInUseException
  {
    if (iOwner != null)
      throw new PortInUseException(iName + " is owned by " + iOwner);
    iOwner = appName;
    return new SerialPort(this);
  }

  /** Called by the port when it is closed. */
  synchronized void release()
  {
    iOwner = null;
  }
}
