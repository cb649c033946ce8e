// Stand-in for the javax.comm serial port library, which no registry serves: the common part of a port.
package javax.comm;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class CommPort
{
  public abstract InputStream getInputStream();

  public abstract OutputStream getOutputStream();

  public abstract void close();
}
