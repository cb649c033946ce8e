/*
 * Shared thread group whose threads are capped at the background priority from preferences. An
 * uncaught exception in any of them reports a status and re-enables album selection and picture
 * adding.
 */
package garlelia.gui;

import garlelia.albumgui.AlbumControls;
import garlelia.albumgui.AlbumPanel;
import garlelia.db.ProgPreferences;

public class BackgroundThread
      extends ThreadGroup {
      
   public static BackgroundThread Group = new BackgroundThread("orama");

   private BackgroundThread(String name) {
        super(name);
        this.setMaxPriority(ProgPreferences.instance().getBkgdPriority());
   }         
        
   public void uncaughtException(Thread thread, Throwable exc) {
        // Matches the exact class name, so subclasses of OutOfMemoryError get the generic message.
        if (exc.getClass().getName().equals("java.lang.OutOfMemoryError"))
            Main.showStatus("Out of memory", true);
        else
            Main.showStatus("Uncaught exception in " +
                    exc.getClass().getName(), true);
        AlbumPanel albPanel = AlbumPanel.instance();
        albPanel.enableAlbumSelection(true);
        AlbumControls.instance().enableAddPics(true);
   }  
}
