package mfilechooser;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JPopupMenu;

import mpopup.MPopupPanel;
import mpopup.PopupSelectionEvent;
import mpopup.PopupSelectionListener;

import evnovia.Program;

import briretec.TimeoutListener;

/**
* Display panel for file chooser.
*/
class FilePanel extends MPopupPanel {

    private FileChooser iChooser = null;    // parent
    private LinkedList iItems = null;       // selectable files
    private int iPercent = 0;               // percent shown
    private FileChooserFilter iFilter = null; // file filter


   /**
    * Cleared by showDir and stopShow. The thumbnail thread checks it before and after each item,
    * so clearing it ends the run after the item in hand.
    */
   private boolean iContinue = false;      // continue showing thumbs?
   /**
    * Static, so it holds only the most recently started thumbnail thread, whichever panel started
    * it. An older thread stops after the item in hand and leaves the progress bar and the buttons
    * to this one.
    */
   private static ThumbsDisplay dispThread = null;     // active thread
   /**
    * Filled only when showDrives runs with goingUp false. An earlier such call must have happened
    * before a goingUp call reads it.
    */
   private static Collection DriveNames = null;        // user's drive letters

   /**
    * Used only as the Runnable handed to invokeAndWait, so run executes on the event thread and is
    * never started as a thread.
    */
   private static class ShowThumb extends Thread
   // To display additional thumbnail in progress bar.
   {
       final FilePanel owner;

       ShowThumb(FilePanel panel) {
           owner = panel;
       }

       public void run()
       // Called by event dispatcher.
       {
           owner.show();
           owner.iChooser.putProgress(owner.iPercent);
       }
   }

   /**
    * Turns the chooser's buttons back on; handed to the event queue by the thumbnail thread.
    */
   private static class ButtonsEnabler extends Thread
   {
       final FileChooser chooser;

       ButtonsEnabler(FileChooser chooser) {
           this.chooser = chooser;
       }

       public void run()
       {
           chooser.enableButtons(true);
       }
   }

   /**
    * Adds the prepared items one at a time off the event thread and pushes a progress update after
    * each one.
    */
   private static class ThumbsDisplay extends Thread
   // Shows thumbnails one at a time.
   {
       final FilePanel owner;

       ThumbsDisplay(FilePanel panel) {
           owner = panel;
       }

       public void run()
       // Clear error stream and add items one at time.
       {
           Program.errorStream().clear();

           try {
               int numFiles = owner.iItems.size();
               int fileNum = 0;
               Iterator iter = owner.iItems.iterator();
               // The loop stops when items run out, showing is cancelled or passed to a newer
               // thread, memory runs out, or the thread is interrupted. Thread.interrupted also
               // clears the interrupt flag.
               while(iter.hasNext()
                      && owner.iContinue && dispThread == this
                      && !Thread.interrupted()
                      && !Program.errorStream().isOutOfMemory())
               {
                   fileNum++;
                   owner.add((FilePopupObject)iter.next(), null);
                   if (!Program.errorStream().isOutOfMemory()
                       && owner.iContinue && dispThread == this)
                   {
                       // Display progress while we still have memory.
                       owner.iPercent = (int)((100.0 * fileNum)/numFiles + 0.5);
                       ShowThumb update = new ShowThumb(owner);
                       // Blocks until the panel is shown, so updates never queue up faster than
                       // they are painted. An interrupt or an exception in run ends the loop
                       // through the catch blocks.
                       EventQueue.invokeAndWait(update);
                   }
               }
               // Reached when the loop stopped early or added nothing, so the bar still ends at
               // 100.
               if (owner.iPercent < 100 && dispThread == this) {
                   // Make sure to show completion.
                   owner.iPercent = 100;
                   ShowThumb update = new ShowThumb(owner);
                   EventQueue.invokeAndWait(update);
               }

               // On out of memory the partly built panel is cleared and the chooser closed.
               if (Program.errorStream().isOutOfMemory()) {
                   // Abandon processing -- something went wrong.
                   owner.removeAll();
                   owner.iChooser.dispose();
               }
           } catch (InterruptedException ie) {
           } catch (InvocationTargetException it) {
           }


           // Enable control buttons.
           if (dispThread == this)
               EventQueue.invokeLater(new ButtonsEnabler(owner.iChooser));
       }
   }


    private class SelectionListener implements PopupSelectionListener {
    /**
    * Listener to handle item selections in popup.
    */

        public void selected(PopupSelectionEvent event) {
        // Display count when folder or drive button clicked.
            FilePopupObject obj = (FilePopupObject)event.getSelection();
            // Only folder and drive clicks refresh the count message. File clicks leave it
            // unchanged.
            if (obj.getType() == FilePopupObject.DIR
                || obj.getType() == FilePopupObject.DRIVE)
            {
                showCount(obj.getName());
            }
        }

      }

    FilePanel(FileChooser chooser, FileChooserFilter filter) {
    // Create display panel (container of file objects).

        iChooser = chooser;
        iFilter = filter;

        // Set spacing according to screen width.
        Toolkit tKit = Toolkit.getDefaultToolkit();
        Dimension screen = tKit.getScreenSize();
        // Gaps are 1% of screen width. For example, 1920 pixels gives 19-pixel gaps.
        setHgap((int)(screen.width/100.0));
        setVgap((int)(screen.width/100.0));

        addPopupSelectionListener(new SelectionListener());
    }

    /**
     * A path that is not a directory comes back as a one-element list without a filter check. An
     * unlistable directory gives an empty list.
     */
    private LinkedList selectableFiles(String dirPath)
    // Obtain list of actual files that meet selection criteria.
    // This may be a single file or all the files in a directory.
    {
        if (!dirPath.endsWith(File.separator))
            dirPath += File.separator;

        // Obtain list of accepted files.
        LinkedList files = new LinkedList();
        File dir = new File(dirPath);
        if (!dir.isDirectory()) {
            // The path may instead name a file.
            files.add(dir);
        } else {
            File[] list = dir.listFiles();
            if (list == null)
                // Directory could not be listed.
                return files;
            for(int i=0; i < list.length; i++)
                if (iFilter.accept(list[i]))
                    files.add(list[i]);
        }
        return files;
    }

    /**
     * Builds one popup object per accepted file or folder. Folders skip the size and ignore
     * checks.
     */
    private LinkedList popupItems(String dirPath)
    // Match file items against selection criteria.
    // Do not include large items meant to be filtered out.
    {
        LinkedList files = selectableFiles(dirPath);
        LinkedList items = new LinkedList();
        Iterator iter = files.iterator();
        while(iter.hasNext()) {
            boolean add = true;
            File file = (File)iter.next();
            int type = FilePopupObject.DIR;
            if (!file.isDirectory()) {
                type = FilePopupObject.FILE;
                // Large files are reported through sendMsg. Ignored files are dropped silently.
                if (iFilter.isTooLarge(file)) {
                    // Always filter out image files marked as large.
                    // Populate message list to tell user.
                    String msg = "Skipped large image "+file.getName();
                    iChooser.sendMsg(msg);
                    iter.remove();
                    add = false;
                } else if (iFilter.ignore(file)) {
                    // Ignored files are not shown.
                    add = false;
                }
            }
            if (add) {
                FilePopupObject obj = new FilePopupObject(this, type);
                obj.setName(file.getAbsolutePath());
                // The thumbnail setting is captured when the items are built, not when they are
                // shown.
                obj.setUseThumbnail(iChooser.getShowThumbs());
                items.add(obj);
            }
        }
        return items;
    }

    public void handleMenu(String menuCmd) {
    // Handle popup menu selections.
    }

    public JPopupMenu obtainMenu()
    // No built-in popup menu.
    {
        return null;
    }

    static int obtainThumbnailSize()
    // Size in pixels for sides of a thumbnail pictures.
    {
        return FileChooser.obtainThumbSize();
    }

    TimeoutListener obtainTimeoutLis()
    // Handle timeout conditions.
    {
        return iChooser.getTimeoutLis();
    }

    /**
     * FileChooser.DOSDRIVES ("System drives") stands for the drive list rather than a real path.
     */
    void showDir(String dirPath, boolean goingUp)
    // Initiate build out of display.
    {
       // Nothing is rebuilt once an out-of-memory state has been recorded.
       if (!Program.errorStream().isOutOfMemory()) {
           // Stops any thumbnail thread still adding items before iItems is replaced.
           iContinue = false;
           iChooser.enableAcceptButton(false);
           iChooser.enableUpButton(!FileChooser.atTop(dirPath));
           FileChooser.putCurDir(dirPath); // remember current directory

           if (dirPath.equals(FileChooser.DOSDRIVES)) {
               showDrives(goingUp);
               iChooser.enableThumbButton(false);

           } else {
               clearSelectedItems();
               // The count comes from matchesExts and ignore, not accept and isTooLarge, so it can
               // differ from iItems.size().
               iItems = popupItems(dirPath);
               int count = showCount(dirPath);
               removeAll();
               // The thread starts only with thumbnails on and a nonzero count. Buttons stay
               // disabled until the thread turns them back on.
               if (iChooser.getShowThumbs() && count > 0) {
                  // Optionally show thumbnails.
                  // Kick off thumbnail generation on a separate thread.
                  iContinue = true;
                  iChooser.enableButtons(false);
                  dispThread = new ThumbsDisplay(this);
                  dispThread.start();
               } else {
                  // Show display without waiting for thumbnails.
                  showPopupItems();
               }
               iChooser.enableThumbButton(count > 0);
           }
       }
    }

    /**
     * A null description clears the message, and "SelectDir" shows just the path. Otherwise the
     * text reads, for example, "12 " followed by the description.
     */
    private int showCount(String dirPath)
    // Populate internal message list with count of files found.
    {
        int count = countMatches(dirPath);
        if (iFilter.getDesc() == null) {
            iChooser.emptyMsg();
        } else if (iFilter.getDesc().equals(FileChooser.DIRFILTERDESC)) {
            iChooser.putMsg(dirPath, null);
        } else {
            iChooser.putMsg(dirPath, count+" "+iFilter.getDesc());
        }
        return count;
    }

    /**
     * Counts only direct children and returns 0 for an unlistable directory. Folders count only if
     * matchesExts accepts them.
     */
    private int countMatches(String dirPath)
    // Obtain count of matching files (selectable files under user's
    // preferences).
    {
        int count = 0;
        File dir = new File(dirPath);
        File[] list = dir.listFiles();
        if (list != null) {
            for(int i=0; i < list.length; i++)
                if (iFilter.matchesExts(list[i])
                    && !iFilter.ignore(list[i]))
                {
                    count++;
                }
        }
        return count;
    }

    void stopShow()
    // Signal internal thread to stop showing thumbnails.
    {
        iContinue = false;
    }

    void showDrives(boolean goingUp)
    // Show system drives.
    {
        clearSelectedItems();
        removeAll();
        // Going up reuses the cached drive list instead of querying the drives again.
        if (!goingUp)
            DriveNames = FileChooser.obtainDrives();
        Iterator iter = DriveNames.iterator();
        while (iter.hasNext()) {
            String drive = (String)iter.next();
            FilePopupObject obj = new FilePopupObject(this, FilePopupObject.DRIVE);
            obj.setName(drive);
            add(obj, null);
        }
        iChooser.putMsg(FileChooser.DOSDRIVES, "");
        show();
    }

    private void showPopupItems()
    // Display popup objects (file/folder icons and labels).
    {
        Iterator iter = iItems.iterator();
        while(iter.hasNext()) {
            add((FilePopupObject)iter.next(), null);
        }
        show();
    }
}
