// Stand-in for the Jimi image library, which no registry serves: reads images through javax.imageio.
package com.sun.jimi.core;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Reads one image file. Decoding is done by ImageIO, so any format with an ImageIO plug-in on the
 * class path can be read. Reading is always finished when getImage returns.
 */
public class JimiReader
{
  private final File iFile;
  private final int iFlags;
  private boolean iBlocking = false;
  private BufferedImage iImage = null;

  JimiReader(File file, int flags)
  {
    iFile = file;
    iFlags = flags;
  }

  /** Reading is always synchronous here; the flag is only stored. */
  public void setBlocking(boolean blocking)
  {
    iBlocking = blocking;
  }

  /**
   * Decodes the file. Never returns null.
   * @throws JimiException if the file cannot be read or is not an image ImageIO knows
   */
  public Image getImage() throws JimiException
  {
    if (iImage == null)
    {
      try
      {
        iImage = ImageIO.read(iFile);
      }
      catch (IOException | RuntimeException ex)
      {
        throw new JimiException("Cannot read image " + iFile + ": " + ex);
      }
      if (iImage == null)
        throw new JimiException("Not a known image format: " + iFile);
    }
    return iImage;
  }

  public void close()
  {
    iImage = null;
  }
}
