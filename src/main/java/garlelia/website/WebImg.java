package garlelia.website;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import evnovia.ThumbnailImage;

import garlelia.db.Website;
import garlelia.db.WebsiteDef;

import briretec.Utility;

/**
 * Holds website information for an image.
 */
public class WebImg implements Serializable {
    /**
     * The full image filename.
     */
    private String iFileName = null;
    /**
     * The maximum dimension for the full image file,
     * from the website definition at the time of the build.
     */
    private int iMaxSize = 0;
    /**
     * The thumbnail size, from the website definition
     * at the time of the build.
     */
    private int iThumbSize = 0;
    /**
     * The label.
     */
    private String iLabel = "";
    /**
     * The date that the image was uploaded to the ftp server.
     */
    private java.util.Date iUploadDate = null;
    /**
     * True when the last upload was part of a database website upload.
     */
    private boolean iLastUploadWasDb = false;
    
    private static final long MSECTOMIN = 60 * 1000;
    public static final String THUMBPREFIX = "t-";
    /**
     * A fixed value keeps serialized instances readable after compatible changes to the class.
     */
    static final long serialVersionUID = 7023937401543170326L;

    /**
     * Constructor.
     * @param imgPath the path and filename for the loaded image
     * @param img image
     * @param dbFilename local image filename, without the extension
     * @param site site
     * @throws IOException
     */
    public WebImg(String imgPath, Image img, String dbFilename, Website site) 
    throws IOException {
        // jpg file
        iFileName = dbFilename + ".jpg";
        String savePath = site.getPath() + '/' + iFileName; 
        iMaxSize = site.getDef().getMaxPicSize();
        iThumbSize = site.getDef().getThumbSize();
        // A max size of zero or less copies the loaded file unchanged. The saved name ends in .jpg
        // whichever branch writes it.
        if (iMaxSize > 0) {
            scaleImage(img, site, savePath);
        }
        else {
            // file copy
            Utility.copyFile(imgPath, savePath);
        }
        // thumbnail
        ThumbnailImage thumb = new ThumbnailImage();
        // The thumbnail is always made from the in-memory image and stored beside the full image
        // with the t- prefix, as a.jpg and t-a.jpg.
        thumb.setup(img, site.getDef().getThumbSize(), Image.SCALE_AREA_AVERAGING);
        savePath = site.getPath() + '/' + THUMBPREFIX + iFileName; 
        File file = new File(savePath);
        thumb.write(file);
    }
    
    private void scaleImage(Image img, Website site, String path) throws IOException {

        // chop to max size
        Icon icon = new ImageIcon(img);
        double height = icon.getIconHeight();
        double width = icon.getIconWidth();
        double maxSize = site.getDef().getMaxPicSize();
        // Height is capped first, then width, so the result fits both limits, and an image already
        // within the limit is not enlarged. For example, with a max of 800, a 3000x2000 image
        // becomes 1200x800 after the height cap, then 800x533 after the width cap and truncation
        // to int.
        if (height > maxSize) {
            double factor = maxSize / height;
            height *= factor;
            width *= factor;
        }
        if (width > maxSize) {
            double factor = maxSize / width;
            height *= factor;
            width *= factor;
        }
        Image scaled = img.getScaledInstance((int) width, (int) height, Image.SCALE_AREA_AVERAGING);
        icon = new ImageIcon(scaled);
        File file = new File(path);
        // Height is passed before width, and the JPEG quality is 0.75.
        ThumbnailImage.writeJpeg(scaled, file, (int) height, (int) width, 0.75f);        
    }

    /**
     * Return tells if the thumbnail and full image created for this object are up to date
     * with the website definition.
     * @param def definition
     * @return false when the files are not up to date
     */
    public boolean matches(WebsiteDef def) {
        // Both sizes are recorded at build time, so a later change to either one in the definition
        // marks the files as out of date.
        return iMaxSize == def.getMaxPicSize() &&
        iThumbSize == def.getThumbSize();
    }

    /**
     * Return tells if the image needs to be uploaded to the ftp website.
     * @param site site
     * @param dbUpload true when doing a database upload
     * @return true when an upload needs doing
     */
    public boolean needsUpload(Website site, boolean dbUpload) {
        // An image never uploaded always needs an upload. For a database upload, an image last
        // sent by a regular upload is sent again.
        boolean needed = iUploadDate == null;
        if (!needed && dbUpload) {
            needed = !iLastUploadWasDb;
        }
        if (!needed) {
            String path = site.getPath() + '/' + iFileName;
            File file = new File(path);
            // Times are compared in whole minutes. A file modified at 10:05:40 after an upload at
            // 10:05:10 falls in the same minute and is not sent again. A missing file has
            // lastModified 0, so it is never seen as newer.
            long lastModMins = file.lastModified() / MSECTOMIN;
            long lastUploadMins = iUploadDate.getTime() / MSECTOMIN;
            needed = lastModMins > lastUploadMins;
        }
        return needed;
    }

    /**
     * @return Returns the maximum size.
     */
    public int getMaxSize() {
        return iMaxSize;
    }
    /**
     * @return Returns the filename.
     */
    public String getFileName() {
        return iFileName;
    }
    /**
     * @return Returns the thumbnail size.
     */
    public int getThumbSize() {
        return iThumbSize;
    }
    /**
     * @return Returns the label.
     */
    public String getLabel() {
        return iLabel;
    }
    /**
     * @param label The label to set.
     */
    public void setLabel(String label) {
        this.iLabel = label;
    }
    /**
     * @return Returns the upload date.
     */
    public Date getUploadDate() {
        return iUploadDate;
    }
    /**
     * @param uploadDate The upload date.
     */
    public void setUploadDate(Date uploadDate) {
        iUploadDate = uploadDate;
    }

    public boolean isLastUploadWasDb() {
        return iLastUploadWasDb;
    }

    public void setLastUploadWasDb(boolean lastUploadWasDb) {
        this.iLastUploadWasDb = lastUploadWasDb;
    }
}
