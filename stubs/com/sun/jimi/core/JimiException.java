// Stand-in for the Jimi image library, which no registry serves: the exception for a failed read.
package com.sun.jimi.core;

public class JimiException extends Exception
{
  public JimiException(String message)
  {
    super(message);
  }
}
