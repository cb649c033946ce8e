// Stand-in for the javax.comm serial port library, which no registry serves: thrown for port settings that are not supported.
package javax.comm;

public class UnsupportedCommOperationException extends Exception
{
  public UnsupportedCommOperationException(String message)
  {
    super(message);
  }
}
