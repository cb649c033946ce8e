/*
 * Thread group whose handler catches exceptions that escape its threads. It reports them on the
 * status line, then re-enables album selection and picture adding so the window stays usable;
 * threads must be created in the shared Group for this to apply.
 */
package garlelia.gui;

import garlelia.albumgui.AlbumControls;
import garlelia.albumgui.AlbumPanel;

public class GarleliaThreads extends ThreadGroup
{
  
  public static GarleliaThreads Group = new GarleliaThreads("orama");

  private GarleliaThreads(String name)
  {
    super(name);
  }
  
  public void uncaughtException(Thread t, Throwable xcp)
  {
    // The class name is compared as a string, so only OutOfMemoryError itself, not a subclass,
    // gets the memory message.
    if (xcp.getClass().getName().equals("java.lang.OutOfMemoryError"))
      Main.showStatus("Out of memory", true);
    else
      Main.showStatus("Uncaught exception in " + xcp.getClass().getName(), true);
    AlbumPanel ap = AlbumPanel.instance();
    ap.enableAlbumSelection(true);
    AlbumControls ac = AlbumControls.instance();
    ac.enableAddPics(true);
  }
  
}
