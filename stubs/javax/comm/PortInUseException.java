// Stand-in for the javax.comm serial port library, which no registry serves: thrown when a port is owned by someone else.
package javax.comm;

public class PortInUseException extends Exception
{
  public PortInUseException(String message)
  {
    super(message);
  }
}
