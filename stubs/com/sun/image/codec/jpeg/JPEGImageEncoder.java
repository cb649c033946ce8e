// Stand-in for the old com.sun JPEG codec, which no registry serves: writes JPEG through javax.imageio.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

/**
 * Writes one JPEG image to the stream given to JPEGCodec. The stream is flushed but not closed.
 */
public class JPEGImageEncoder
{
  private final OutputStream iOut;

  JPEGImageEncoder(OutputStream out)
  {
    iOut = out;
  }

  public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image)
  {
    return new JPEGEncodeParam();
  }

  public void encode(BufferedImage image, JPEGEncodeParam param) throws IOException
  {
    Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpeg");
    if (!writers.hasNext())
      throw new IOException("No JPEG writer available");
    ImageWriter writer = writers.next();

    ImageWriteParam wp = writer.getDefaultWriteParam();
    wp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
    wp.setCompressionQuality(param.getQuality());

    ImageOutputStream ios = new MemoryCacheImageOutputStream(iOut);
    try
    {
      writer.setOutput(ios);
      writer.write(null, new IIOImage(image, null, null), wp);
    }
    finally
    {
      writer.dispose();
      ios.close();
    }
    iOut.flush();
  }
}
