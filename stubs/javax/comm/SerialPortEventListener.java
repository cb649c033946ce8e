// Stand-in for the javax.comm serial port library, which no registry serves: receives the events of a serial port.
package javax.comm;

import java.util.EventListener;

public interface SerialPortEventListener extends EventListener
{
  void serialEvent(SerialPortEvent event);
}
