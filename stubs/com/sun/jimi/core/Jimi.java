// Stand-in for the Jimi image library, which no registry serves: reads images through javax.imageio.
package com.sun.jimi.core;

import java.io.File;

/**
 * Entry point for reading images. Only the reader factory the program uses is provided.
 */
public class Jimi
{
  private Jimi()
  {
  }

  /**
   * Makes a reader for the file. The flags are kept but do not change how the file is read.
   * @throws JimiException if the file does not exist or cannot be read
   */
  public static JimiReader createJimiReader(String file, int flags) throws JimiException
  {
    if (file == null)
      throw new JimiException("No file given");
    File f = new File(file);
    if (!f.isFile() || !f.canRead())
      throw new JimiException("Cannot read file " + file);
    return new JimiReader(f, flags);
  }
}
