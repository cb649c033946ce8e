package garlelia.albumgui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

import mdialog.ConfirmDialog;

import minstall.Installation;

import mpopup.MPopupPanel;

import evnovia.ColorPanel;

import garlelia.db.Database;
import garlelia.db.PicInfo;
import garlelia.db.PicTag;
import garlelia.db.ProgInstallation;
import garlelia.db.ProgPreferences;
import garlelia.gui.Main;

import briretec.Utility;

/**
 * ImagePanel displays a scalable picture image based on panel width and height
 * the picture width and height and the specified 2D affinetransform containing
 * scale, x and y. Can push Add Tag and Delete Tag options.
 *
 */
public class ImagePanel extends ColorPanel {

   /**
    * Shared by the mouse listener and the menu handlers, which call clearMove so any picked-up tag
    * is dropped before a menu action runs.
    */
   private PopupHandler iPopupHandler = new PopupHandler(this);
   private Point2D      iMousePoint   = null;
   /**
    * TagRect label boxes in panel coordinates, one per drawn tag. They are rebuilt on every paint
    * while tags are shown, and cleared by draw and clear.
    */
   private LinkedList   iTagRects     = new LinkedList();
   private PicDisplay   iPicDisp      = null;
   private PicturePanel iPicPanel     = null;
   private PicTag       iMovingTag    = null;
   /**
    * Together with iX and iY this maps image to panel coordinates as panel = iScale * image +
    * offset. It stays 0 until draw sets it.
    */
   private double       iScale        = 0.0;
   private double       iZoom         = 0.0;
   private double       iX            = 0.0;
   private double       iY            = 0.0;
   private double       iPicWidth     = 0.0;
   private double       iPicHeight    = 0.0;
   private Rectangle2D  iImageRect    = null;
   private Rectangle2D  iTagsRect     = null;
   private AffineTransform iTransform = null;
   private JPopupMenu   iImageMenu    = null;
   private boolean      iShowTags     = false;
   private JMenuItem    iAddTagItem   = new JMenuItem("Add tag");
   private JMenuItem    iDeleteTagItem= new JMenuItem("Delete tag");
   private JMenuItem    iResizeItem   = new JMenuItem("Resize");
   private JMenuItem    iZoominItem   = new JMenuItem("Zoom in");
   private JMenuItem    iZoomoutItem  = new JMenuItem("Zoom out");

   /**
    * Used twice: as the number of label heights kept clear above the image bottom in calcTagRect,
    * and as the number of dots that replace cut text in obtainTagText.
    */
   private static final int NUMTEXTELLIPSES = 3;
   private static final int TAGSMARGIN = 10; // pixels, margin must have since
   // tags only allowed in center
   private static final int NOBACKRGBVALUE = 1;

   /**
    * Shown only while no picture is drawn: draw clears it and clear restores it.
    */
   private static String TOOLTIP = "Image Panel";

   /**
    * ImagePanel popup handler
    */
   private static class PopupHandler extends MouseAdapter {

      final private ImagePanel imagePanel;

      /**
       * Construct with ImagePanel
       * @param aPanel the ImagePanel
       */
      PopupHandler(ImagePanel aPanel) {
         imagePanel = aPanel;
      }

      /**
       * Called on mouse released to handle popup stuff
       */
      public void mouseReleased(MouseEvent evt) {

         // iPicDisp is set only by draw, so when it is non-null, iTransform, iImageRect and
         // iTagsRect have been set too.
         if (imagePanel.iPicDisp != null) {
            int mods = evt.getModifiers();
            // Popup clicks take priority over double-click zoom and tag moves.
            if ((mods & MPopupPanel.obtainPopupButtonMask()) > 0) {
               if (imagePanel.iMovingTag != null) {
                  clearMove();
               }
               // Must run before show. It enables Add or Delete for this click and stores the
               // point their handlers use.
               imagePanel.setupTagMenu(evt);
               imagePanel.iImageMenu.show(imagePanel,
                                          evt.getX(),
                                          evt.getY());
            }

            else if (evt.getClickCount() > 1) {
               if (imagePanel.iMovingTag != null) {
                  clearMove();
               }
               // Double-click while control key down is a zoomout
               if ((mods & InputEvent.BUTTON1_MASK) > 0 &&
                   (mods & InputEvent.CTRL_MASK) > 0) {
                  imagePanel.iPicPanel.zoomOut();
               }

               // Double-click without control key is a zoomin
               else if ((mods & InputEvent.BUTTON1_MASK) > 0) {
                  imagePanel.iPicPanel.zoomIn();
               }
            }
            else {
              // Any other release, including a single click, picks up or drops a tag.
              handleTagMove(evt);
            }
         }

      }

      /**
       * Clear tag move state
       */
      public void clearMove() {
         imagePanel.iMovingTag = null;
         imagePanel.setCursor(Cursor.getDefaultCursor());
      }

      /**
       * Handle potential tag move: one release picks up a tag, the next
       * release drops it
       */
      public void handleTagMove(MouseEvent evt) {

         // Assumes only one button stuff handled here
         imagePanel.iMousePoint = new Point2D.Float(evt.getX(),
                                                    evt.getY());

         if (imagePanel.iMovingTag == null) {
            // Pick up tag if mouse is over tag when released

            Point2D mouseImagePoint =
               imagePanel.convertMouseToImagePoint(imagePanel.iMousePoint);
            // Label boxes are stored in panel coordinates, so the hit test uses the point
            // converted back from image coordinates.
            Point2D mouseDispPoint =
               imagePanel.convertImageToMousePoint(mouseImagePoint);
            TagRect rect = imagePanel.clickedTagRect(mouseDispPoint);
            if (rect != null) {
               imagePanel.iMovingTag = rect.getPicTag();
               imagePanel.setCursor(Cursor.getPredefinedCursor
                                    (Cursor.MOVE_CURSOR));
            }
         }
         else {
            // Release while moving should move tag to this location
            imagePanel.setCursor(Cursor.getDefaultCursor());
            // The drop point must lie inside iTagsRect, which is the picture inset by TAGSMARGIN.
            // Otherwise the tag keeps its position, but the move still ends below.
            if (!imagePanel.iTagsRect.contains(imagePanel.iMousePoint)) {
                  Main.showStatus("Tag must be positioned on image",
                                  true);
            }
            else {
               Point2D tagPoint =
                  imagePanel.convertMouseToImagePoint(imagePanel.iMousePoint);
               
               // Image coordinates are truncated to whole pixels, e.g. 120.7 becomes 120.
               imagePanel.iMovingTag.setX((int)tagPoint.getX());
               imagePanel.iMovingTag.setY((int)tagPoint.getY());
               Database db = Database.installed();

               try {
                  // The moved tag was taken from the tags of iPicDisp.getInfo() when labels were
                  // drawn; the whole info is stored again.
                  PicInfo.put(imagePanel.iPicDisp.getInfo(),
                              true,
                              db);
                  Main.showStatus("Tag moved", false);
                  imagePanel.repaint();

               }
               catch (IOException xcp) {
                  Main.showStatus("Unable to move tag", true);
               }
            }
            // Reached whether or not the drop succeeded, so one release always ends the move.
            imagePanel.iMovingTag = null;
         }
      }
   }
      

   /**
    * ImagePanel handler to handle adding a tag
    */
   private class AddTagHandler implements ActionListener {

      AddTagHandler() {
      }
      
      /**
       * Called when an add tag menu item is handled.
       * @param aEvent the action event generated.
       */
      public void actionPerformed(ActionEvent aEvent) {

         // Drop any picked-up tag before the dialog opens.
         iPopupHandler.clearMove();
         // iMousePoint is the popup click stored by setupTagMenu, and this item is enabled only
         // there.
         Point2D tagPoint = 
            convertMouseToImagePoint(iMousePoint);
         TagDialog dialog =
            new TagDialog(Main.instance(), new TagPanel(),
                          ImagePanel.this,
                          tagPoint, iPicDisp);
         dialog.setTitle("Add Tag");
         dialog.setRelativeSizes(TagDialog.calcHorzFrac(),
                                 TagDialog.calcVertFrac());
         dialog.setVisible(true);
      }

   }

   /**
    * ImagePanel handler to delete selected tag
    */
   private class DeleteTagHandler implements ActionListener {

      DeleteTagHandler() {
      }
      
      /**
       * Called when a Delete Tag menu item is handled.  Find the picTag to
       * delete and then remove from current picInfo and update.
       * @param aEvent the action event generated.
       */
      public void actionPerformed(ActionEvent aEvent) {

         iPopupHandler.clearMove();
         // Delete is enabled only when setupTagMenu found a tag at this same point by the same two
         // checks, so tag is expected to be non-null below.
         PicInfo info = iPicDisp.getInfo();
         Point2D mouseImagePoint =
            convertMouseToImagePoint(iMousePoint);
         Point2D mouseDispPoint =
             convertImageToMousePoint(mouseImagePoint);
         PicTag tag = null;
         // A label box hit wins; otherwise the tag is looked up by its marker position in image
         // coordinates.
         TagRect clickedRect = clickedTagRect(mouseDispPoint);
         if (clickedRect != null) {
            tag = clickedRect.getPicTag();
         }
         else {
            tag = PicTag.find(info.getTags(),
                              (int)mouseImagePoint.getX(),
                              (int)mouseImagePoint.getY());
         }
         String msg = new StringBuffer("Delete tag ").append
            (tag.getText()).append("?").toString();
         ProgPreferences pref = ProgPreferences.instance();
         ImageIcon icon = Utility.obtainIcon("confirmation");
         ConfirmDialog diag =
            new ConfirmDialog(Main.instance(), "Delete Confirmation", msg, icon);
         diag.setFont(pref.getMenuFont());
         if (diag.display()) {
            // The label box goes first, so clicks before the next repaint no longer hit the
            // removed tag. The tag is then taken out of the info and the info is stored.
            removePicTag(tag);
            info.getTags().remove(tag);
            try {
               PicInfo.put(info,
                           true,
                           Database.installed());
               Main.showStatus("Tag removed from picture", false);
            }
            catch (IOException xcp) {
               Main.showStatus("Unable to remove tag", true);
            }
            diag.dispose();
            repaint();
         } 
      }

      /**
       * Find and remove the tag rect for specified picTag
       * @param aTag the PicTag that needs a TagRect removed
       */
      public void removePicTag(PicTag aTag) {
         Iterator iter = iTagRects.iterator();
         while (iter.hasNext()) {
            TagRect aRect =
               (TagRect)iter.next();
            // Matched by identity. drawTag adds one box per tag, so the first match ends the
            // search.
            if (aRect.getPicTag() == aTag) {
               iter.remove();
               break;
            }
         }
      }
   }

   /**
    * ImagePanel handler to handle zooming in or out
    */
   private class ZoomHandler implements ActionListener {

      ZoomHandler() {
      }
      
      /**
       * Called when a zoom menu item is handled
       * @param aEvent the action event generated.
       */
      public void actionPerformed(ActionEvent aEvent) {
         // Any source other than Resize or Zoom in is treated as Zoom out.
         if (aEvent.getSource() == iResizeItem) {
            iPicPanel.resize();
         }
         else if (aEvent.getSource() == iZoominItem) {
            iPicPanel.zoomIn();
         }
         else {
            iPicPanel.zoomOut();
         }
      }

   }

   /**
    * Construct ImagePanel.
    */
   public ImagePanel() {

      ProgInstallation install =
         (ProgInstallation)Installation.instance();
      iImageMenu = new JPopupMenu();
      setBackground(ProgPreferences.instance().getPanelColor());
      // Both tag items start disabled; setupTagMenu enables at most one of them per popup.
      iAddTagItem.setEnabled(false);
      iAddTagItem.addActionListener(new AddTagHandler());
      // Viewer installations never get Add or Delete in the menu, though the items and their
      // handlers still exist.
      if (!install.isViewer()) {
        iImageMenu.add(iAddTagItem);        
      }
      iDeleteTagItem.setEnabled(false);
      iDeleteTagItem.addActionListener(new DeleteTagHandler());
      if (!install.isViewer()) {
        iImageMenu.add(iDeleteTagItem);
      }
      ZoomHandler zoomHandler = new ZoomHandler();
      iResizeItem.addActionListener(zoomHandler);
      iImageMenu.add(iResizeItem);
      iZoominItem.addActionListener(zoomHandler);
      iImageMenu.add(iZoominItem);
      iZoomoutItem.addActionListener(zoomHandler);
      iImageMenu.add(iZoomoutItem);
      // Must follow all the adds: only items already in the menu get the colours and font.
      setupMenuItems();
      addMouseListener(iPopupHandler);
      setToolTipText(TOOLTIP);
   }

   /**
    * Calculate and construct a tag rect based on input parameters such that
    * it is on the image.
    *
    * @param aContext the FontRenderContext
    * @param aMousePoint the mouse point where tag goes
    * @param aText the text
    * @param aTagSize the tag size
    * @return tag rectangle
    */
   private TagRect calcTagRect(FontRenderContext aContext,
                               Point2D aMousePoint,
                               String aText,
                               int aTagSize) {

      // aMousePoint is the marker's top-left corner in panel coordinates. Placement is worked out
      // relative to iImageRect and converted back at the end.
      double tagRectX = 0, tagRectY = 0;
      Rectangle2D bounds = 
         ProgPreferences.instance().getMenuFont().getStringBounds
         (aText, aContext);
      // Adds 4 pixels of padding to the font height.
      double tagRectHeight = bounds.getHeight() + 4;
      double tagRectWidth = bounds.getWidth();
      // Bottom of image minus NUMTEXTELLIPSES lines of text
      double lowestTagBelow = iPicHeight -
         (int)(tagRectHeight * NUMTEXTELLIPSES);
      Point2D tagRectPoint =
         convertMouseToRectPoint(aMousePoint);
      
      // Example: iPicHeight 600 and label height 20 give lowestTagBelow 540. A marker at rect y
      // 550 gets its label at 530, above it; one at 100 gets it at 100 + aTagSize, just below the
      // marker.
      if (tagRectPoint.getY() > lowestTagBelow) {
         // Too close to bottom of image to place tag below
         // put tag above instead
         tagRectY = tagRectPoint.getY() - tagRectHeight;
      }
      else {
         tagRectY = tagRectPoint.getY() + aTagSize;
      }

      // Put left or right of center depending on position of tagRectPoint
      // relative to center
      double picCenter = getSize().width / 2;

      // The side is chosen by panel x against the panel centre, but the fit test uses x relative
      // to the image rectangle.
      if (aMousePoint.getX() > picCenter) {
         // Only put on right if won't go past right edge
         double maxCentered = 2 * (iPicWidth - tagRectPoint.getX());
         // Right half: the label is centred on the marker when half of it fits before the right
         // edge. Example: iPicWidth 400, x 380, width 60 gives 40 < 60, so the label is
         // right-aligned at 340. It is clamped to 0 when wider than the picture.
         if (maxCentered >= tagRectWidth) {
            tagRectX = tagRectPoint.getX() - tagRectWidth/2;
         }
         else {
            // Bleed off right
            tagRectX = iPicWidth - tagRectWidth;
            if (tagRectX < 0) {
               tagRectX = 0;
            }
         }
      }
      else {
         // Only put on left if won't go past left edge
         double maxCentered = tagRectPoint.getX() * 2;
         // Left half: the label is centred when half of it fits left of x. For example, x 20 and
         // width 60 give 40 < 60, so the label starts at 0.
         if (maxCentered >= tagRectWidth) {
            tagRectX = tagRectPoint.getX() - tagRectWidth/2;
         }
         else {
            // Bleed off left
            tagRectX = 0;
         }
      }
      
      // Back to panel coordinates, the space iTagRects and clickedTagRect work in.
      Point2D tagPoint =
         convertRectToMousePoint(new Point2D.Double(tagRectX, tagRectY));
      TagRect tagRect =
         new TagRect(tagPoint.getX(), tagPoint.getY(),
                     tagRectWidth, tagRectHeight);
      return tagRect;
   }

   /**
    * Clear the image panel
    */
   public void clear() {
      iTagRects.clear();
      setToolTipText(TOOLTIP);
      iPicDisp = null;
      repaint();
   }

   /**
    * Free up resources
    */
   public void free() {
      iPicDisp = null;
   }

   /**
    * A slideshow drawing into this panel stops once the panel is no longer on screen.
    * @return true when the panel is not showing
    */
   public boolean stopped() {
      return !isShowing();
   }

   /**
    * The panel itself never holds a slideshow back; pausing is left to the show's controls.
    * @return false
    */
   public boolean paused() {
      return false;
   }

   /**
    * Report a slideshow's picture counter on the status line.
    * @param counter the counter text, e.g. " 3 of 10"
    */
   public void putCounter(String counter) {
      Main.queueShowStatus(counter, false);
   }

   /**
    * Return true if component can have input focus
    * @return true
    */
   public boolean isFocusable() {
      return true;
   }

   /**
    * Given a mouse point, see if it is within the perimeter of a tag rect
    * and if so, return that rectangle
    *
    * @param aMousePoint the mouse point
    * @return rectangle of rect clicked on or null.
    */
   private TagRect clickedTagRect(Point2D aMousePoint) {

      // Returns the first box in drawing order that contains the point, or null when none does.
      TagRect rect = null;
      Iterator iter = iTagRects.iterator();
      while (iter.hasNext()) {
         TagRect aRect =
            (TagRect)iter.next();
         if (aRect.contains(aMousePoint.getX(), aMousePoint.getY())) {
            rect = aRect;
            break;
         }
      }
      return rect;
   }

   /**
    * Given an image point, determine the corresponding mouse point
    * @param aImage the image point
    * @return mouse point
    */
   private Point2D convertImageToMousePoint(Point2D aImage) {
      
      // Inverse of convertMouseToImagePoint and the same mapping as iTransform. Example: scale 0.5
      // and iX 10 map image x 100 to 60.
      double dispX = iScale * aImage.getX() + iX;
      double dispY = iScale * aImage.getY() + iY;
      return new Point2D.Double(dispX, dispY);
   }

   /**
    * Given a mouse point, determine the corresponding image point
    * @param aMouse the mouse point
    * @return image point
    */
   private Point2D convertMouseToImagePoint(Point2D aMouse) {
      
      // Divides by iScale, so it only gives usable points after draw has set a non-zero scale.
      double imageX = (aMouse.getX() - iX) / iScale;
      double imageY = (aMouse.getY() - iY) / iScale;
      return new Point2D.Double(imageX, imageY);
   }

   /**
    * Given a mouse point, determine the corresponding image rect point
    * @param aMouse the mouse point
    * @return image rect point
    */
   private Point2D convertMouseToRectPoint(Point2D aMouse) {
      
      return new Point2D.Double(aMouse.getX() - iImageRect.getX(),
                                aMouse.getY() - iImageRect.getY());
   }

   /**
    * Given an image rect point, determine the corresponding mouse point
    * @param aImage the image rect point
    * @return mouse point
    */
   private Point2D convertRectToMousePoint(Point2D aImage) {
      
      return new Point2D.Double(aImage.getX() + iImageRect.getX(),
                                aImage.getY() + iImageRect.getY());
   }

   /**
    * Draw the picture with PicInfo specified in center of panel. Clears
    * previous tag rects.
    *
    * @param aPicDisp the picture to display.
    * @param aScale the scale factor (1 equals no scale)
    * @param aZoom the zoom factor (100% equals 1) 
    * @param aX the panel x offset from left
    * @param aY the panel y offset from top
    * @param aPicWidth the width of picture
    * @param aPicHeight the height of picture
    */
   public void draw(PicDisplay aPicDisp, double aScale, double aZoom,
                    double aX, double aY,
                    double aPicWidth, double aPicHeight) {
      // The tooltip is off while a picture is shown; clear restores it.
      setToolTipText(null);
      iPicDisp = aPicDisp;
      iScale = aScale;
      iZoom = aZoom;
      iX = aX;
      iY = aY;
      iPicWidth = aPicWidth;
      iPicHeight = aPicHeight;
      // Old boxes belong to the previous picture; the next paint rebuilds them.
      iTagRects.clear();
      // Translate, then concatenate the scale: a point is scaled first and then shifted, as in
      // convertImageToMousePoint.
      iTransform =
         AffineTransform.getTranslateInstance(iX, iY);
      AffineTransform scaleTrans =
         AffineTransform.getScaleInstance(iScale, iScale);
      iTransform.concatenate(scaleTrans);

      // The image rectangle is centred from the panel size alone, not from aX and aY. Integer
      // division: panel width 801 and picture width 400 give picLeft 200 and picRight 601, so the
      // rectangle is 401 wide.
      int picLeft = (getSize().width - (int)iPicWidth) / 2;
      int picTop = (getSize().height - (int)iPicHeight) / 2;
      int picRight = getSize().width - picLeft;
      int picBottom = getSize().height - picTop;
      // The tag rectangle below is this one inset by TAGSMARGIN on every side, e.g. 400 x 300
      // becomes 380 x 280. A side under 20 pixels gives a negative size that contains no point.
      iImageRect =
         new Rectangle2D.Double(picLeft, picTop,
                                picRight - picLeft, picBottom - picTop);

      // Tags only in center
      iTagsRect =
         new Rectangle2D.Double(picLeft + TAGSMARGIN,
                                picTop + TAGSMARGIN,
                                (picRight - picLeft) - 2*TAGSMARGIN,
                                (picBottom - picTop) - 2*TAGSMARGIN);
      // A tag picked up on the previous picture is dropped, along with its move cursor.
      iMovingTag = null;
      setCursor(Cursor.getDefaultCursor());
      repaint();
   }

   /**
    * Draw the PicTags for the specified PicInfo
    * @param aG the blank Graphics 
    * @param aPicInfo the PicInfo
    */
   public void drawPicTags(Graphics aG, PicInfo aPicInfo) {

      // Runs on every paint while tags are shown, so the boxes are rebuilt from aPicInfo's tags.
      // A picked-up tag is dropped only when it is no longer one of them, so a repaint between
      // the release that picks it up and the one that drops it keeps the move.
      if (!aPicInfo.getTags().contains(iMovingTag)) {
         iMovingTag = null;
      }
      iTagRects.clear();
      Graphics2D g2 = (Graphics2D)aG;
      g2.setPaint(ProgPreferences.instance().getTagMarkerColor());
      g2.setFont(ProgPreferences.instance().getMenuFont());
      FontRenderContext context = g2.getFontRenderContext();
      LinkedList tags = aPicInfo.getTags();
      Iterator iter = tags.iterator();

      while (iter.hasNext()) {
         PicTag tag = (PicTag)iter.next();
         drawTag(g2, context, tag);
      }

   }
   
   /**
    * Draw a PicTag
    *
    * @param aG2 the graphics2d object
    * @param aContext the FontRenderContext
    * @param aTag the PicTag
    */
   private void drawTag(Graphics2D aG2, FontRenderContext aContext,
                        PicTag aTag) {

      ProgPreferences pref = ProgPreferences.instance();
      int tagSize = pref.getTagMarkerSize();
      // Shifts by half the marker size (integer division, so 9 gives 4) so that at scale 1 the
      // marker is centred on the tag point.
      Point2D tagImagePoint = 
         new Point2D.Double(aTag.getX() - tagSize / 2,
                            aTag.getY() - tagSize / 2);
      Point2D tagMousePoint = convertImageToMousePoint(tagImagePoint);
      Ellipse2D ellipse =
         new Ellipse2D.Double(tagMousePoint.getX(), tagMousePoint.getY(),
                              tagSize, tagSize);
      aG2.setPaint(pref.getTagMarkerColor());
      aG2.fill(ellipse);
      String text = obtainTagText(aG2, aContext, aTag);
      TagRect tagRect = calcTagRect(aContext, tagMousePoint, text,
                                    tagSize);
      // The box is recorded before painting, so it can be hit even when no background is drawn.
      tagRect.setPicTag(aTag);
      iTagRects.add(tagRect);
      Color back = pref.getTagBackColor();
      // Background of RGB (1,1,1) means skip the painting
      if (back.getRed() != NOBACKRGBVALUE ||
          back.getGreen() != NOBACKRGBVALUE ||
          back.getBlue() != NOBACKRGBVALUE) {

         aG2.setPaint(pref.getTagBackColor());
         aG2.fill(tagRect);
         aG2.setPaint(SystemColor.controlText);
         aG2.draw(tagRect);
      }
      aG2.setPaint(pref.getTagMarkerColor());
      // The baseline sits at three quarters of the box height, e.g. 15 for a 20-pixel box.
      int baseline = (int)(tagRect.getY() + tagRect.getHeight() * 0.75);
      aG2.drawString(text, (int)tagRect.getX(), baseline);
   }
   
   /**
    * Obtain tag text
    * @param aG2 graphics 2D
    * @param aContext the FontRenderContext
    * @param aTag the PicTag
    * @return text to use
    */
   private String obtainTagText(Graphics2D aG2, FontRenderContext aContext,
                                PicTag aTag) {
      // Texts of 0 or 1 characters skip the loop and keep this padded form.
      String text = new StringBuffer(" ").append(aTag.getText()).append(" ").
         toString();
      // If picture width won't support text, shorten accordingly
      boolean truncated = false;
      int endIndex = aTag.getText().length();
      double maxWidth = iPicWidth;
      // Drops one character at a time until the space-padded text is narrower than the picture
      // width, stopping at one character.
      while (endIndex > 1) {
         text = new StringBuffer(" ").append
            (aTag.getText().substring(0, endIndex)).append(" ").
            toString();
         Rectangle2D bounds = aG2.getFont().getStringBounds
            (text, aContext);
         double width = bounds.getWidth();
         if (width >= maxWidth) {
            endIndex--;
            truncated = true;
         }
         else {
            break;
         }
      }

      // Strip off last few characters and put ...
      if (truncated) {
         // The -1 removes the trailing pad space, and NUMTEXTELLIPSES more characters make room
         // for the dots. Example: " abcdefgh " (10 chars) becomes " abcde", then " abcde... ".
         endIndex = text.length() - 1;
         text = text.substring(0, endIndex - NUMTEXTELLIPSES);
         for (int i=0; i < NUMTEXTELLIPSES; i++) {
            text = new StringBuffer(text).append('.').toString();
         }
         text = new StringBuffer(text).append(' ').toString();
      }
      return text;
   }

   /**
    * Paint the image panel icon at affine transform and then tag dots
    * that were specified via PicTag panel.
    *
    * @param aGraphics the graphics context.
    */
   public void paintComponent(Graphics aGraphics) {
      Graphics2D g2 = (Graphics2D)aGraphics;
      // Super runs first so the background is cleared before the image and tags are drawn over it.
      super.paintComponent(g2);
      if (iPicDisp != null) {
         ImageIcon image = iPicDisp.getImage();
         g2.drawImage(image.getImage(), iTransform, null);
         // Tags are painted after the image so they sit on top of it.
         if (iShowTags) {
            drawPicTags(aGraphics, iPicDisp.getInfo());
         }
      }
      else {

         // No picture, so fill with background
         Dimension size = getSize();
         Rectangle2D rect = new Rectangle2D.Double(0, 0,
                                                   size.width,
                                                   size.height);
         g2.setPaint(getBackground());
         g2.fill(rect);
      }
   }
   


   /**
    * Set the picture panel to associate with. Can be null to remove
    * association.
    * @param aPicPanel the picture panel to associate
    */
   public void setPicPanel(PicturePanel aPicPanel) {
      iPicPanel = aPicPanel;
   }

   /**
    * Set show tags flag
    * @param aShow if true then show tags
    */
   public void setShowTags(boolean aShow) {
      iShowTags = aShow;
   }

   /**
    * Setup color and fonts for menu elements
    */
   private void setupMenuItems() {
      MenuElement[] eles = iImageMenu.getSubElements();
      for (int i=0; i < eles.length; i++) {
         if (eles[i] instanceof JMenuItem) {
            JMenuItem item = (JMenuItem)eles[i];
            item.setBackground(SystemColor.control);
            item.setForeground(SystemColor.controlText);
            item.setFont(ProgPreferences.instance().getMenuFont());
         }
      }
      
   }

   /**
    * Setup the tag menu based on zoom and click position in relation to
    * any tags at that position.
    *
    * @param aEvent the MouseEvent requesting the setup.
    */
   private void setupTagMenu(MouseEvent aEvent) {

      boolean delOnly = false;
      // Both are reset first so the state from an earlier popup never carries over.
      iAddTagItem.setEnabled(false);
      iDeleteTagItem.setEnabled(false);

      // Add/Delete tag only enable at 100% zoom
      int zoom = (int)(iZoom * 100 + 0.5);
      if (zoom == 100 && iShowTags) {
         // Add and Delete are enabled only in this branch, so their handlers always see this
         // click.
         iMousePoint = new Point2D.Float(aEvent.getX(),
                                         aEvent.getY());

         if (iTagsRect.contains(iMousePoint)) {
            PicInfo info = iPicDisp.getInfo();
            Point2D mouseImagePoint =
               convertMouseToImagePoint(iMousePoint);
            // A label box hit is checked first, then a marker at the click's image position. If
            // either finds a tag, only Delete is enabled; otherwise only Add is.
            delOnly = clickedTagRect(iMousePoint) != null;
            if (!delOnly) {
               PicTag tag =
                  PicTag.find(info.getTags(), 
                              (int)mouseImagePoint.getX(),
                              (int)mouseImagePoint.getY());
               delOnly = tag != null;
            }
            if (delOnly) {
               iDeleteTagItem.setEnabled(true);
            }
            else {
               iAddTagItem.setEnabled(true);
            }
         }
      }
   }
}
