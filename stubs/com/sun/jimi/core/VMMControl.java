// Stand-in for the Jimi image library, which no registry serves: virtual memory settings, only stored.
package com.sun.jimi.core;

/**
 * Images are decoded in memory by ImageIO, so no temporary files are written. The settings are
 * only kept.
 */
public class VMMControl
{
  private static String Directory = null;
  private static int Threshold = 0;

  private VMMControl()
  {
  }

  public static void setDirectory(String dir)
  {
    Directory = dir;
  }

  public static void setVMMThreshold(int threshold)
  {
    Threshold = threshold;
  }
}
