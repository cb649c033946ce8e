// Stand-in for the old com.sun JPEG codec, which no registry serves: writes JPEG through javax.imageio.
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

/**
 * Factory for the JPEG encoder. Only the encoder the program uses is provided.
 */
public class JPEGCodec
{
  private JPEGCodec()
  {
  }

  public static JPEGImageEncoder createJPEGEncoder(OutputStream out)
  {
    return new JPEGImageEncoder(out);
  }
}
