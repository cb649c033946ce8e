package mfilechooser;

import java.awt.Image;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import mpopup.MPopupObject;
import mpopup.MPopupPanel;

import evnovia.ThumbnailImage;

/**
 * iType is one of DIR, FILE or DRIVE and is fixed at construction.
 */
public class FilePopupObject implements MPopupObject
// File populated into popup panel for display.
{
    private FilePanel iPanel = null;
    private String iName = null;
    private String iLabel = null;
    private int iType = DIR;
    private boolean iUseThumbnail = false;

    public final static int DIR = 0;
    public final static int FILE = 1;
    public final static int DRIVE = 2;

    FilePopupObject(FilePanel panel, int type) {
        iType = type;
        iPanel = panel;
    }

    public String getName() {
        return iName;
    }

    public int getType()
    // Return DIR, FILE or DRIVE.
    {
        return iType;
    }

    public void handleEvent(MPopupPanel panel, boolean doubleClicked, String menuCmd)
    // Handle item selection.  Respond to double click input.
    {
        // Only folders and drives respond to a double click, both by opening their path. Files
        // ignore it.
        if (doubleClicked) {
           if (iType == DIR)
               iPanel.showDir(iName, false);
           else if (iType == DRIVE)
               iPanel.showDir(iName, false); // e.g. C:\
        }
    }

    public Icon obtainIcon()
    // Obtain icon, or a thumbnail for files when thumbnails are used.
    {
        Icon ic = null;
        if (iType == DIR)
            ic = FileChooser.obtainDirIcon();
        else if (iType == DRIVE)
            ic = FileChooser.obtainDriveIcon();
        else {
            // File icon.
            ic = FileChooser.obtainFileIcon();
            // Falls back to the plain file icon when loadImage returns null. The panel's timeout
            // listener bounds the load.
            if (iUseThumbnail && iType == FILE) {
                ic = FileChooser.obtainFileIcon();
                ThumbnailImage thumb = new ThumbnailImage();
                Image image = FileChooser.loadImage(iName, iPanel.obtainTimeoutLis());
                if (image != null) {
                    thumb.setup(image, FilePanel.obtainThumbnailSize(),
                                     FileChooser.obtainScalingFlag());
                    ic = thumb.getIcon();
                    image = null;
                }
                System.gc();
            }
        }
        return ic;
    }

    public String obtainLabel() {
        return iLabel;
    }

    public JPopupMenu obtainMenu()
    // No popup menu.
    {
        return null;
    }

    /**
     * A directory must be the sole selection. Files and drives may be selected together.
     */
    public boolean canSelectAsMultiple()
    // A directory can be the only selection, but files and drives can be
    // selected with others.
    {
        boolean can = false;
        if (iType != DIR)
            can = true;
        return can;
    }

    void setName(String name)
    // Save full, absolute path name.
    // Save simple name for file or directory.
    {
        // A drive keeps the given name as its label, and a separator is added to the path it
        // opens. Other names are labelled with the text after the last separator, or the whole
        // name if there is none.
        iName = name;
        if (iType == DRIVE) {
            iLabel = iName;
            iName += File.separator;
            return;
        }
        int lastDelim = name.lastIndexOf(File.separator);
        iLabel = name.substring(lastDelim+1);
    }

    void setUseThumbnail(boolean use) {
        iUseThumbnail = use;
    }
}
