// Stand-in for the old com.sun JPEG codec, which no registry serves: holds the quality for encoding.
package com.sun.image.codec.jpeg;

/**
 * Encoding settings. Only the quality is used by the encoder.
 */
public class JPEGEncodeParam
{
  private float iQuality = 0.75f;
  private boolean iForceBaseline = true;

  JPEGEncodeParam()
  {
  }

  /**
   * @param quality from 0.0 (smallest file) to 1.0 (best image)
   * @param forceBaseline kept only; ImageIO writes baseline JPEG anyway
   */
  public void setQuality(float quality, boolean forceBaseline)
  {
    iQuality = Math.max(0.0f, Math.min(1.0f, quality));
    iForceBaseline = forceBaseline;
  }

  float getQuality()
  {
    return iQuality;
  }
}
