package garlelia.albumgui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.swing.ImageIcon;

import garlelia.db.Database;
import garlelia.db.PicInfo;
import garlelia.gui.Main;

/**
 * ImagePrinter is used to print a sequence of images from PicInfos.
 *
 */
public class ImagePrinter extends Thread {

   /**
    * Printed in iteration order, one print job per picture.
    */
   private Collection           iPicInfos = new LinkedList();
   /**
    * Set by run before each job.print and read by Printer.print.
    */
   private ImageIcon            iIcon     = null;
   private HashPrintRequestAttributeSet iAttrs =
      new HashPrintRequestAttributeSet();

   /**
    * Private class to handle printing
    */
   private class Printer implements Printable {

      private double iImgWidth  = 0.0;
      private double iImgHeight = 0.0;
      private double iX         = 0.0;
      private double iY         = 0.0;
      private Image  iScaled    = null;

      /**
       * About -π/2 radians, a quarter turn, so wide pictures print along the page length.
       */
      private static final double LANDSCAPE_ROTATE = -1.57;

      /**
       * Construct Printer
       */
      Printer() {
      }

      /**
       * Print method for ImagePrinter.
       * 
       * @param aGraphics the graphics to use
       * @param aFormat the page format
       * @param aPage the page number
       * @return flag indicating success
       */
      public int print(Graphics aGraphics,
                       PageFormat aFormat, int aPage) {

         int status = NO_SUCH_PAGE;

         // Each job is one page: only page 0 exists.
         if (aPage == 0) {

            // Use the icon and scale it accordingly, then print it
            Graphics2D g2 = (Graphics2D)aGraphics;
            AffineTransform trans = null;
            // Icons taller than wide print upright; square and wide ones are rotated.
            if (iIcon.getIconWidth() < iIcon.getIconHeight()) {
               calcPortrait(aFormat);
               trans = AffineTransform.getTranslateInstance
                  (aFormat.getImageableX() + iX,
                   aFormat.getImageableY() + iY);
            }
            else {
               calcLandscape(aFormat);
               // After the rotation the image x axis runs up the page. The origin therefore goes
               // to the bottom of the picture's footprint: iImgWidth plus iX down the page, and iY
               // across it.
               trans = AffineTransform.getTranslateInstance
                  (aFormat.getImageableX() + iY,
                   aFormat.getImageableY() + iImgWidth + iX);
               trans.concatenate(AffineTransform.getRotateInstance
                                 (LANDSCAPE_ROTATE));
            }

            // If scaling then grab scaled version for fast multiple use
            if (iScaled == null) {
               // print may be called more than once for the same page, so the scaled image is made
               // once per Printer, and there is a new Printer for each job.
               iScaled = iIcon.getImage().getScaledInstance((int)iImgWidth,
                                                            (int)iImgHeight,
                                                            Image.SCALE_AREA_AVERAGING);
               // ImageIcon waits for the scaled image to load
               new ImageIcon(iScaled);
            }
            
            g2.drawImage(iScaled, trans, null);

            status=PAGE_EXISTS;
         }

         return status;
      }

      /**
       * Calculate portrait mode constants.  Scale as necessary and determine
       * whether x or y are offset and by how much.
       *
       * @param aFormat the page format
       */
      private void calcPortrait(PageFormat aFormat) {

         // Example: a 2000 x 3000 icon on a 468 x 648 imageable area scales by 0.216 to 432 x 648,
         // giving iX = 18 while iY stays 0.
         iImgHeight = iIcon.getIconHeight();
         iImgWidth = iIcon.getIconWidth();
         double printWidth = aFormat.getImageableWidth();
         double printHeight = aFormat.getImageableHeight();

         // Scale down if too high or too wide to fit
         if (iImgHeight > printHeight) {
            double factor = printHeight / iImgHeight;
            iImgHeight *= factor;
            iImgWidth *= factor;
         }
         if (iImgWidth > printWidth) {
            double factor = printWidth / iImgWidth;
            iImgHeight *= factor;
            iImgWidth *= factor;
         }

         // If narrow, then x needs slight offset to center
         if (iImgWidth < printWidth) {
            iX = (printWidth - iImgWidth) * 0.5;
         }

         // If not tall, then y needs slight offset to center
         if (iImgHeight < printHeight) {
            iY = (printHeight - iImgHeight) * 0.5;
         }
      }


      /**
       * Calculate landscape mode constants.  Scale as necessary and determine
       * whether x or y are offset and by how much.
       *
       * @param aFormat the page format
       */
      private void calcLandscape(PageFormat aFormat) {

         iImgHeight = iIcon.getIconHeight();
         iImgWidth = iIcon.getIconWidth();
         // Width and height are swapped because the picture is turned onto the page.
         double printWidth = aFormat.getImageableHeight();
         double printHeight = aFormat.getImageableWidth();
         // Scale down if too high or too wide to fit
         if (iImgHeight > printHeight) {
            double factor = printHeight / iImgHeight;
            iImgHeight *= factor;
            iImgWidth *= factor;
         }
         if (iImgWidth > printWidth) {
            double factor = printWidth / iImgWidth;
            iImgHeight *= factor;
            iImgWidth *= factor;
         }

         // If narrow, then x needs slight offset to center
         if (iImgWidth < printWidth) {
            iX = (printWidth - iImgWidth) * 0.5;
         }

         // If not tall, then y needs slight offset to center
         if (iImgHeight < printHeight) {
            iY = (printHeight - iImgHeight) * 0.5;
         }
      }
   }

   /**
    * Construct ImagePrinter with Collection to print.
    *
    * @param aPicInfos the Collection of pic info to print
    */
   public ImagePrinter(Collection aPicInfos) {
      iPicInfos = aPicInfos;
   }

   /**
    * Run the printer job
    */
   public void run() {

      PrinterJob job = PrinterJob.getPrinterJob();
      job.setPrintable(new Printer());

      // Make sure user confirms print
     if (job.printDialog(iAttrs)) {
        // The printer chosen in the dialog; every job goes there, with the dialog's attributes.
        PrintService service = job.getPrintService();
        // numPics counts every entry; picNum counts only pictures handed to the printer without
        // error.
        int numPics = iPicInfos.size();
        int picNum = 0;
        Iterator iter = iPicInfos.iterator();
        
        while (iter.hasNext()) {
           PicInfo info = (PicInfo)iter.next();

           try {
              String pathname = Database.absPath(Database.installed(),
                                                 info.getPicPathname());
              iIcon = Main.loadImage(pathname);
              if (iIcon == null) {
                 String msg = new StringBuffer
                    ("Unable to load picture file ").append
                    (pathname).toString();
                 // A picture that cannot be loaded is reported, skipped and not counted.
                 Main.queueShowStatus(msg, true);
              }
              else {

                 String msg = new StringBuffer("Printing picture ")
                    .append(picNum + 1).append(" of ").append(numPics).toString();
                 Main.queueShowStatus(msg, false);
                 job.setPrintService(service);
                 job.print(iAttrs);

                 picNum++;
              }
           }
           catch (PrinterException xcp) {
              Main.queueShowStatus("Unable to print image", true);
           }

           // Need new job for each picture
           job = PrinterJob.getPrinterJob();
           // Each picture gets a fresh job and Printer, since a job prints only page 0 of the
           // current iIcon. The dialog is shown once, for the first job; later jobs take its
           // printer and attributes.
           job.setPrintable(new Printer());
        }

        // For example, "Printed 4 of 5 pictures" when one failed to load or print.
        Main.queueShowStatus(new StringBuffer("Printed ")
                             .append(picNum).append(" of ")
                             .append(numPics).append(" pictures").toString(),
                             false);
     }
   }
}
