package garlelia.albumgui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

import minstall.Installation;

import evnovia.ColorPanel;

import garlelia.db.Database;
import garlelia.db.ImageFileInfo;
import garlelia.db.PicInfo;
import garlelia.db.ProgInstallation;
import garlelia.db.ProgPreferences;
import garlelia.gui.Main;
import garlelia.picinfogui.PicInfoPanel;

/** Panel that displays and manages the current picture.
**/

public class PicturePanel extends ColorPanel {
  /**
   * Set by showPic and cleared by free, so null means no picture is shown; paintComponent draws
   * nothing while it is null.
   */
  private PicDisplay iPicDisp = null;
  private JPanel iViewPanel = new ColorPanel();
  private ImagePanel iImagePanel = null;
  private JScrollBar iHorzBar = new JScrollBar(JScrollBar.HORIZONTAL);
  private JScrollBar iVertBar = new JScrollBar(JScrollBar.VERTICAL);
  private ScrollHandler iHandler = new ScrollHandler();

  private boolean iAddedHorzBar = false;
  private boolean iAddedVertBar = false;
  private boolean iHasHorzBar = false;
  private boolean iHasVertBar = false;
  /**
   * True while the scrollbars are positioned in code, so the adjustment events that setValue fires
   * do not move the image.
   */
  private boolean iIgnoreBarAdjust = false;

  private double iZoom = 1.0;
  private double iImageFitScale = 0;
  private double iScale = 0;
  private double iImageX = 0;
  private double iImageY = 0;
  private double iCenteredImageX = 0;
  private double iCenteredImageY = 0;
  private double iPicWidth = 0;
  private double iPicHeight = 0;
  private double iImageWidth = 0;
  private double iImageHeight = 0;
  private double iViewPanelWidth = 0;
  private double iViewPanelHeight = 0;
  /**
   * Fraction across the scaled picture that sits at the view centre: 0.5 is centred, and lower
   * values show more of the left or top part.
   */
  private double iZoomCenterXFrac = 0;
  private double iZoomCenterYFrac = 0;
  private double iMaxZoomCenterXFrac = 0;
  private double iMinZoomCenterXFrac = 0;
  private double iMaxZoomCenterYFrac = 0;
  private double iMinZoomCenterYFrac = 0;
  private double iImageXMin = 0;
  private double iImageXMax = 0;
  private double iImageYMin = 0;
  private double iImageYMax = 0;

  private PictureAnnotation jPictureAnno = null;
  private long iImageSize = 0;
  private boolean iTagsEnabled = false;
  private boolean iShowTags = false;

  /**
   * The scrollbars always run from 0 to this value, whatever the picture size, and the visible
   * amount is the share of the picture that is in view.
   */
  private static final int SCROLLRANGE = 10000;
  private static final double MINZOOM = 0.05;
  private static final double MAXZOOM = 10.0;
  /**
   * Widens the allowed zoom-centre range by 0.2% on each side so that the scrollbar ends reach the
   * picture edges despite rounding.
   */
  private static final double ZOOMADJUST = 0.002;

  // implement this class as a singleton
  private static PicturePanel Instance = null;


  private static class KeyHandler extends KeyAdapter {
    final PicturePanel picturePanel;

    KeyHandler(PicturePanel panel) {
      this.picturePanel = panel;
    }

    public void keyReleased(KeyEvent event) {
      System.out.println(event);
    }
  }


  /** Local class for showing a new picture.
  **/

  private static class PicLoader extends Thread {
    final PicturePanel picturePanel;

    PicLoader(PicturePanel panel) {
      this.picturePanel = panel;
    }

    /**
     * Runs off the event thread. It only loads the image and builds a message, and it leaves all
     * Swing work to PicDisplayer on the event queue.
     */
    public void run() {
      // get the picture file
      String msg = null;
      String pathname =
        Database.absPath(Database.installed(), picturePanel.iPicDisp.getInfo().getPicPathname());
      File file = new File(pathname);
      if (!file.exists()) {
        msg = new StringBuffer("Picture file "). append(file.getName()). append(" not found"). toString();
      }
      else {
        // load the picture
        System.gc();
        ImageIcon icon = null;
        // The load is done under the installation lock, with the loading indicator turned on
        // first. PicDisplayer turns the indicator off again.
        synchronized(Database.installed()) {
          // indicate that the picture is loading
            picturePanel.getPictureAnno().putIndicatorOn(true);
          // load the picture
          icon = Main.loadImage(pathname);
        }
        if (icon == null) {
          // unable to display the picture
          msg = new StringBuffer("Unable to display picture file "). append(pathname). toString();
        }
        else {
          // remember the picture
          picturePanel.iPicDisp.setImage(icon);
        }
        System.gc();
      }
      // display the picture
      PicDisplayer displayer = new PicDisplayer(picturePanel, msg, true);
      // note that Swing is not thread safe, and should only be
      // called from the event queue
      EventQueue.invokeLater(displayer);
    }
  }


  /** Local class for displaying a picture.
  **/

  private static class PicDisplayer extends Thread {
    // message that explains why the picture cannot be shown (may be null)
    private String iMsg = null;
    private boolean iAddPicsEnabled = false;
    final PicturePanel picturePanel;


    // constructs a PicDisplayer.
    // 'iMsg' is a message that explains why the picture cannot be shown (may be null)

    PicDisplayer(PicturePanel panel, String msg, boolean addPicsEnabled) {
      this.picturePanel = panel;
      // remember the message
      iMsg = msg;
      // remember whether the add-pictures button is enabled
      iAddPicsEnabled = addPicsEnabled;
    }


    /**
     * Runs on the event queue. A non-null message clears the panel, but the annotation, info panel
     * and controls are still updated.
     */
    public void run() {
      final ProgInstallation install = (ProgInstallation)Installation.instance();
      final PicInfoPanel picInfoPanel = PicInfoPanel.instance();
      final ThumbnailPanel thumbPanel = ThumbnailPanel.instance();
      // get the current picture info
      PicInfo picInfo = picturePanel.iPicDisp.getInfo();
      // get the picture file info
      ImageFileInfo fileInfo = picInfo.getFileInfo();
      // get the original filename
      String fileName = picInfo.getOrigFilename();
      // get the size of the picture
      int width = fileInfo.getNumCols();
      int height = fileInfo.getNumRows();
      // This is an int product, so it holds only if columns times rows stays within int range.
      picturePanel.iImageSize = width * height;
      // if image cannot be displayed
      if (iMsg != null) {
        // clear the picture panel
        picturePanel.clear();
        // display message explaining why
        Main.showStatus(iMsg, true);
      }
      // annotate the picture panel
      synchronized(AlbumPanel.instance()) {
        picturePanel.getPictureAnno().putImageSize(width, height);
        picturePanel.getPictureAnno().putFileSize(fileInfo.getSizeKb());
        picturePanel.getPictureAnno().putFileName(fileName);
        // show the initial zoom
        picturePanel.getPictureAnno().putZoom((int)(picturePanel.iZoom * 100 + 0.5));
      }
      // enable the picture info panel
      picInfoPanel.setEnabled(true);
      // display the picture information
      picInfoPanel.setPicInfo(picInfo);
      // enable it to be edited
      picInfoPanel.enableEdit(!install.isViewer());

      // if image can be displayed
      if (iMsg == null) {
        // set the size of the picture
        picturePanel.setupImageSizePos();

        // display the picture
        picturePanel.iImagePanel.draw(
          picturePanel.iPicDisp, picturePanel.iScale,
          picturePanel.iZoom, picturePanel.iImageX,
          picturePanel.iImageY,
          picturePanel.iPicWidth, picturePanel.iPicHeight);

        // If an out-of-memory error was reported while drawing, that status is left in place and
        // only the flag is cleared, so the "Displayed picture" message does not hide it.
        if (Main.errorStream().isOutOfMemory()) {
          // reset the out-of-memory indication
          Main.errorStream().clear();
        }
        else {
          // display which picture was shown
          int picNum  = thumbPanel.firstSelectionIndex() + 1;
          int numPics = thumbPanel.numItems();
          Main.showStatus(
            new StringBuffer("Displayed picture "). append(picNum). append(" of "). append(numPics). toString(),
            false);
        }
      }
      if (!install.isViewer()) {
        // enable the add-pictures button
        AlbumControls.instance().enableAddPics(true);
      }

      // enable the total picture panel
      AlbumPanel.instance().enablePics(true);
      // set the keyboard focus on the thumbnail panel
      thumbPanel.requestFocus();

      // indicate that the picture is no longer loading
      picturePanel.getPictureAnno().putIndicatorOn(false);
    }

  }


  /** So other classes can access this panel
  **/

  public static PicturePanel instance() {
    return Instance;
  }


  /** Handler class to respond to scrollbar events.
  **/

  private class ScrollHandler implements AdjustmentListener {

    /**
     * Turns the scrollbar position back into an image shift, then inverts offset = picWidth *
     * (frac - 0.5) so that a later zoom stays centred where the user scrolled.
     */
    public void adjustmentValueChanged(AdjustmentEvent event) {
      // if not ignoring scrollbar adjustments
      if (!iIgnoreBarAdjust) {
        // if horizontal scrollbar
        if (iHasHorzBar) {
          // calculate where the image is being shifted to (or so we want)
          iImageX = calcScrollX();
          // remember the corresponding zoom center
          iZoomCenterXFrac = (iCenteredImageX - iImageX) / iPicWidth + 0.5;
        }
        // if vertical scrollbar
        if (iHasVertBar) {
          // calculate where the image is being shifted to (or so we want)
          iImageY = calcScrollY();
          // remember the corresponding zoom center
          iZoomCenterYFrac = (iCenteredImageY - iImageY) / iPicHeight + 0.5;
        }

        // scroll the image
        iImagePanel.draw(iPicDisp, iImageFitScale * iZoom, iZoom,
          iImageX, iImageY, iPicWidth, iPicHeight);
      }
    }
  }


  /** Constructs the picture panel and registers it as the single instance.
  **/

  public PicturePanel() {
    initialize();
    Instance = this;
  }


  /** Calculates the zoom factor for the resized image to just fit in the view panel.
  **/

  double calcFitScale() {
    // assume no extra scale is needed to have image and view panel be the same size
    double fitScale = 1.;
    // get image margin
    int margin = ProgPreferences.instance().getImageMargin();
    // get the image size
    iImageWidth = iPicDisp.getImage().getIconWidth();
    // The margin is counted only for fitting and not in iImageWidth, so a fitted picture leaves
    // about margin * scale of empty border.
    double imageWidth = iImageWidth + margin;
    iImageHeight = iPicDisp.getImage().getIconHeight();
    double imageHeight = iImageHeight + margin;
    // get the view panel size
    iViewPanelWidth = iViewPanel.getSize().width;
    iViewPanelHeight = iViewPanel.getSize().height;
    // if the image doesn't fit vertically
    if (imageHeight > iViewPanelHeight) {
      // zooming factor to fill view panel vertically
      double factor = iViewPanelHeight / imageHeight;
      // adjust the image size and the scale factor
      imageWidth *= factor;
      fitScale *= factor;
    }
    // if the image doesn't fit horizontally
    if (imageWidth > iViewPanelWidth) {
      // zooming factor to fill view panel horizontally
      double factor = iViewPanelWidth / imageWidth;
      // use the scale factor
      fitScale *= factor;
    }

    return fitScale;
  }


  /** Retrieves the current horizontal image shift from the scroller.
  **/

  private double calcScrollX() {
    int horzVisible = iHorzBar.getVisibleAmount();
    // calculate the fraction the image is scrolled
    double scrollX = (double)iHorzBar.getValue() / ((SCROLLRANGE - horzVisible));
    double scrollImageX = iImageXMax - scrollX * (iImageXMax - iImageXMin);
    return scrollImageX;
  }


  /** Retrieves the current vertical image shift from the scroller.
  **/

  private double calcScrollY() {
    int vertVisible = iVertBar.getVisibleAmount();
    // calculate the fraction the image is scrolled
    double scrollY = (double)iVertBar.getValue() / ((SCROLLRANGE - vertVisible));
    double scrollImageY = iImageYMax - scrollY * (iImageYMax - iImageYMin);
    return scrollImageY;
  }


  /** Sets up scale, size and scrollers.
  **/

  private void calcScaling() {
    // turn off scroller handling
    iHorzBar.removeAdjustmentListener(iHandler);
    iVertBar.removeAdjustmentListener(iHandler);
    // calculate scaling to fit the image in the view panel at the current zoom
    iImageFitScale = calcFitScale();
    iScale = iImageFitScale * iZoom;
    // calculate the scaled picture size
    iPicWidth = iImageWidth * iScale;
    iPicHeight = iImageHeight * iScale;
    // add the scrollbars as needed
    addScrollers();
    // check and adjust for what the space taken up by the scrollers may do to the scaling
    // calculate scaling
    iImageFitScale = calcFitScale();
    iScale = iImageFitScale * iZoom;
    // calculate the scaled picture size
    iPicWidth = iImageWidth * iScale;
    iPicHeight = iImageHeight * iScale;
    // add the empty scrollbars as needed
    addScrollers();
  }


  /** Adds horizontal and/or vertical scrollers as needed.
  **/

  private void addScrollers() {
    // These flags tell setupScrollers which bars were placed by this call.
    iAddedHorzBar = false;
    iAddedVertBar = false;

    // remove all the scrollers
    iViewPanel.removeAll();
    // add the image panel
    iViewPanel.add(iImagePanel, BorderLayout.CENTER);

    // if need horizontal scroller (allow a little margin for rounding errors)
    if (iPicWidth - iViewPanelWidth > 1.) {
      // add the horizontal scroller
      iViewPanel.add(iHorzBar, BorderLayout.SOUTH);
      // if picture is not zoomed
      if (iZoom <= 1.0) {
        // center it horizontally (note scrollers aren't active)
        iZoomCenterXFrac = 0.5;
      }
      iAddedHorzBar = true;
      iHasHorzBar = true;
    }
    else {
      iHasHorzBar = false;
      // center the picture horizontally
      iZoomCenterXFrac = 0.5;
    }
    // if need vertical scroller (allow a little margin for rounding errors)
    if (iPicHeight - iViewPanelHeight > 1.) {
      // add the vertical scroller
      iViewPanel.add(iVertBar, BorderLayout.EAST);
      // if picture is not zoomed
      if (iZoom <= 1.0) {
        // center it vertically (note scrollers aren't active)
        iZoomCenterYFrac = 0.5;
      }
      iAddedVertBar = true;
      iHasVertBar = true;
    }
    else {
      iHasVertBar = false;
      // center the picture vertically
      iZoomCenterYFrac = 0.5;
    }
    // validate the picture panel
    if (iAddedHorzBar || iAddedVertBar) {
      iViewPanel.validate();
    }
  }


  /** Recalculates the scale factor to fit the current image.  Sets up its image size and position.
  **/

  private void setupImageSizePos() {
    // calculate the scaling
    calcScaling();
    // calculate the field of view and center picture vertically and horizontally
    calcFOV();

    // if picture is zoomed
    if (iZoom > 1.0) {
      // setup scroller bars
      setupScrollers();
      // position the horizontal scroller
      posHorzScroller();
      // position the vertical scroller
      posVertScroller();
    }
  }


  /** Calculates the field of view and if it is positioned, attempts to preserve the panel center position.
  **/

  private void calcFOV() {
    // center picture initially
    iCenteredImageX = 0.5 * (iViewPanelWidth - iPicWidth);
    iCenteredImageY = 0.5 * (iViewPanelHeight - iPicHeight);

    // if picture is not zoomed
    if (iZoom <= 1.0) {
      // center it horizontally and vertically
      iZoomCenterXFrac = 0.5;
      iZoomCenterYFrac = 0.5;
      iImageX = iCenteredImageX;
      iImageY = iCenteredImageY;
    }
    else {
      //
      // try to keep current field of view in center
      //
      // save image shift assuming zoom center stays the same
      double offsetX = iPicWidth * (iZoomCenterXFrac - .5);
      iImageX = iCenteredImageX - offsetX;
      // maximum image shift calculated by fully zooming around right side of view panel
      iMaxZoomCenterXFrac = (iPicWidth - .5 * iViewPanelWidth) / iPicWidth;
      // allow satisfactory precision for scrollbar end
      iMaxZoomCenterXFrac *= 1. + ZOOMADJUST;
      // get the corresponding image shift
      offsetX = iPicWidth * (iMaxZoomCenterXFrac - .5);
      // set the lowest possible image shift
      iImageXMin = iCenteredImageX - offsetX;

      // minimum image shift calculated by fully zooming around left side of view panel
      iMinZoomCenterXFrac = .5 * iViewPanelWidth / iPicWidth;
      // allow satisfactory precision for scrollbar end
      iMinZoomCenterXFrac *= 1. - ZOOMADJUST;
      // get the corresponding image shift
      offsetX = iPicWidth * (iMinZoomCenterXFrac - .5);
      // set the highest possible image shift
      iImageXMax = iCenteredImageX - offsetX;

      // save image shift assuming zoom center stays the same
      double offsetY = iPicHeight * (iZoomCenterYFrac - .5);
      iImageY = iCenteredImageY - offsetY;
      // maximum image shift calculated by fully zooming around bottom side of view panel
      iMaxZoomCenterYFrac = (iPicHeight - .5 * iViewPanelHeight) / iPicHeight;
      // allow satisfactory precision for scrollbar end
      iMaxZoomCenterYFrac *= 1. + ZOOMADJUST;
      // get the corresponding image shift
      offsetY = iPicHeight * (iMaxZoomCenterYFrac - .5);
      // set the lowest possible image shift
      iImageYMin = iCenteredImageY - offsetY;

      // minimum image shift calculated by fully zooming around top side of view panel
      iMinZoomCenterYFrac = .5 * iViewPanelHeight / iPicHeight;
      // allow satisfactory precision for scrollbar end
      iMinZoomCenterYFrac *= 1. - ZOOMADJUST;
      // get the corresponding image shift
      offsetY = iPicHeight * (iMinZoomCenterYFrac - .5);
      // set the highest possible image shift
      iImageYMax = iCenteredImageY - offsetY;

      // Clamps a centre that lies outside the range. This calls calcFOV again, which repeats the
      // clamp until both axes are in range.
      shiftZoomInCenter();
    }
  }


  /** Keeps zooming centered on either edge if filling view panel.
  **/

  private void shiftZoomInCenter() {
    //
    // account for round off errors with shifting picture from edge-to-edge
    //
    // horizontal limits have been set up and zoom center is off edge
    if (iMinZoomCenterXFrac < iMaxZoomCenterXFrac &&
        iZoomCenterXFrac < iMinZoomCenterXFrac) {
      iZoomCenterXFrac = iMinZoomCenterXFrac;
      // fix up rest
      calcFOV();
    }
    else if (iMinZoomCenterXFrac < iMaxZoomCenterXFrac &&
             iZoomCenterXFrac > iMaxZoomCenterXFrac) {
      iZoomCenterXFrac = iMaxZoomCenterXFrac;
      // fix up rest
      calcFOV();
    }
    // vertical limits have been set up and zoom center is off edge
    else if (iMinZoomCenterYFrac < iMaxZoomCenterYFrac &&
         iZoomCenterYFrac < iMinZoomCenterYFrac) {
      iZoomCenterYFrac = iMinZoomCenterYFrac;
      // fix up rest
      calcFOV();
    }
    else if (iMinZoomCenterYFrac < iMaxZoomCenterYFrac &&
             iZoomCenterYFrac > iMaxZoomCenterYFrac) {
      iZoomCenterYFrac = iMaxZoomCenterYFrac;
      // fix up rest
      calcFOV();
    }
  }


  /** Adds scroller listeners.
  **/

  private void setupScrollers() {
    // if vertical scrollbars added
    if (iAddedVertBar) {
      // position the vertical scroller
      posVertScroller();
      // turn on vertical scrolling
      iVertBar.addAdjustmentListener(iHandler);
      iAddedVertBar = false;
    }
    // if horizontal scrollbars added
    if (iAddedHorzBar) {
      // position the horizontal scroller
      posHorzScroller();
      // turn on horizontal scrolling
      iHorzBar.addAdjustmentListener(iHandler);
      iAddedHorzBar = false;
    }
  }


  /** Positions the horizontal scroller.
  **/

  private void posHorzScroller() {
    // ignore scrollbar adjustments
    iIgnoreBarAdjust = true;
    // first set value to 0
    iHorzBar.setValue(0);
    // calculate the horizontal thumb size
    int horzVisible = (int)(iViewPanelWidth / iPicWidth * SCROLLRANGE + .5);
    if (horzVisible > SCROLLRANGE) {
      horzVisible = SCROLLRANGE;
    }
    iHorzBar.setVisibleAmount(horzVisible);
    // calculate the horizontal thumb position for the current center
    double centerFactor = (iZoomCenterXFrac -  iMinZoomCenterXFrac) /
      (iMaxZoomCenterXFrac -  iMinZoomCenterXFrac);
    int barValue = (int)(centerFactor * (SCROLLRANGE - horzVisible));
    iHorzBar.setValue(barValue);
    // take notice of scrollbar adjustments
    iIgnoreBarAdjust = false;
  }


  /** Positions the vertical scroller.
  **/

  private void posVertScroller() {
    // ignore scrollbar adjustments
    iIgnoreBarAdjust = true;
    // first set value to 0
    iVertBar.setValue(0);
    // calculate the vertical thumb size
    int vertVisible = (int)(iViewPanelHeight / iPicHeight * SCROLLRANGE + .5);
    if (vertVisible > SCROLLRANGE) {
      vertVisible = SCROLLRANGE;
    }
    iVertBar.setVisibleAmount(vertVisible);
    // calculate the vertical thumb position for the current center
    double centerFactor = (iZoomCenterYFrac -  iMinZoomCenterYFrac) /
      (iMaxZoomCenterYFrac -  iMinZoomCenterYFrac);
    int barValue = (int)(centerFactor * (SCROLLRANGE - vertVisible));
    iVertBar.setValue(barValue);
    // take notice of scrollbar adjustments
    iIgnoreBarAdjust = false;
  }


  /** Displays a new picture of the given display zoom, fit into the viewing panel.
  **/

  public void showPic(PicDisplay disp, double zoom) {
    // free any resources used by the current picture
    free();
    // remember the new picture
    iPicDisp = disp;
      // remember the specified zoom
      iZoom = zoom;
    // load the new picture (in the background)
    PicLoader loader = new PicLoader(this);

    loader.setName("PicLoader");
    // Loading is done on its own thread so that the event queue does not wait for large image
    // files.
    loader.start();
  }


  /** Controls whether tags can be displayed.
  **/

  public void enableTags(boolean enable) {
    iTagsEnabled = enable;
    // set the show-tags flag appropriately
    setTagFlag();
    // paint image panel
    iImagePanel.repaint();
  }


  /** Zooms to the current zoom.
  **/

  private void zoom() {
    // annotate the picture with the zoom percentage
    int zoom = (int)(iZoom * 100 + .5);
    getPictureAnno().putZoom(zoom);
    setTagFlag();
    setupImageSizePos();
    // paint image
    iImagePanel.draw(
      iPicDisp, iScale, iZoom, iImageX, iImageY,
      iPicWidth, iPicHeight);
  }


  /** Zooms in by the configured step size if not already at max.
  **/

  public void zoomIn() {
    // calculate new zoom if incremented by one step
    double newZoom = iZoom * (1. + ProgPreferences.instance().getZoomStepSize() * .01);
    // if maximum zoom is not exceeded
    if (newZoom < MAXZOOM) {
      // increment zoom
      iZoom = newZoom;
      // remember and show the new zoom
      zoom();
      // enable zooming out
      AlbumControls.instance().enableZoomOut(true);
    }
    else {
      // disable zooming in
      AlbumControls.instance().enableZoomIn(false);
    }
  }


  /** Zooms out by the configured step size if not already at min.
  **/

  public void zoomOut() {
    // calculate new zoom if decremented by one step
    double newZoom = iZoom * (1. - ProgPreferences.instance().getZoomStepSize() * .01);
    // if minimum zoom is not exceeded
    if (newZoom > MINZOOM) {
      // decrement zoom
      iZoom = newZoom;
      // remember and show the new zoom
      zoom();
      // enable zooming in
      AlbumControls.instance().enableZoomIn(true);
    }
    else {
      // disable zooming out
      AlbumControls.instance().enableZoomOut(false);
    }
  }


  /** Resizes the picture to fit in the current viewing panel.
  **/

  public void resize() {
    // reset zoom
    iZoom = 1.;
    // remember and show the new zoom
    zoom();
    // enable tags
    AlbumControls.instance().enableTags(true);
    // enable zooming in and out
    AlbumControls.instance().enableZoom(true);
  }


  /** Initializes connection to components.
  **/

  private void initialize() {
    // set the layout constraints
    setLayout(new BorderLayout());
    // set the color scheme
    setBackground(ProgPreferences.instance().getPanelColor());
    // place annotations at the bottom
    add(getPictureAnno(), BorderLayout.SOUTH);
    // set up the image panel
    iImagePanel = new ImagePanel();
    // set the image panel connection
    iImagePanel.setPicPanel(this);
    // allow the interior panel to resize with the picture panel
    iViewPanel.setLayout(new BorderLayout());
    // place the image panel in it
    iViewPanel.add(iImagePanel, BorderLayout.CENTER);
    // place the resizable inner panel in the picture panel
    add(iViewPanel, BorderLayout.CENTER);
    iHorzBar.setMaximum(SCROLLRANGE);
    iVertBar.setMaximum(SCROLLRANGE);
    // set smaller scroll for arrow presses
    iHorzBar.setUnitIncrement(200);
    iVertBar.setUnitIncrement(200);
    // set the minimum width so other panels are visible
    Toolkit tKit = Toolkit.getDefaultToolkit();
    Dimension screen = tKit.getScreenSize();
    // For example, a screen 1920 wide gives a minimum width of 192.
    setMinimumSize(new Dimension((int)(screen.width * .10), 10));

    iImagePanel.addKeyListener(new KeyHandler(this));
  }


  /** Called by Swing when needs to repaint.
  **/

  public void paintComponent(Graphics g) {
    // let Swing do its repaint
    super.paintComponent(g);
    // if not clearing the panel
    if (iPicDisp != null) {
      // set the image information, resize image
      setupImageSizePos();
      // paint image
      iImagePanel.draw(iPicDisp, iScale, iZoom, iImageX, iImageY,
        iPicWidth, iPicHeight);
    }
  }


  /** Sets the show-tags flag appropriately.
  **/

  private void setTagFlag() {
    // tags are shown only at 100 percent zoom
    int zoom = (int)(iZoom * 100 + .0001);
    iShowTags = iTagsEnabled && (zoom == 100);
    // permit or forbid adding tags depending on whether tags can be displayed
    AlbumControls.instance().permitTags(iShowTags);
    iImagePanel.setShowTags(iShowTags);
  }


  /** Retrieves the annotation panel for this picture.
  **/

  private PictureAnnotation getPictureAnno() {
    if (jPictureAnno == null) {
      jPictureAnno = new PictureAnnotation();
    }
    return jPictureAnno;
  }


  /** Clears this picture panel if shows a picture that is one of deleted list of picture info objects.
  **/

  public void clear(Collection picInfos) {
    // if showing a picture
    if (iPicDisp != null) {
      // for each picture info object in the list
      Iterator infos = picInfos.iterator();
      boolean cleared = false;

      while(!cleared && infos.hasNext()) {
        PicInfo info = (PicInfo)infos.next();

        // if showing that picture
        if (iPicDisp.getInfo() == info) {
          // clear the panel
          clear();
          // no more looking
          cleared = true;
        }
      }
    }
  }


  /** Frees any resources used by the current picture.
  **/

  public void free() {
    // if there was a current picture
    if (iPicDisp != null) {
      // free its resources
      iPicDisp.free();
      // clear the picture
      iPicDisp = null;
    }
  }


  /** Clears the picture panel.
  **/

  public void clear() {
    // free resources used by the current picture
    free();

    // remove the scrollers
    iViewPanel.remove(iHorzBar);
    iViewPanel.remove(iVertBar);
    validate();

    // set the image panel information
    iImagePanel.clear();
    // erase the damage
    repaint();
    // clear the picture annotation
    getPictureAnno().clear();
  }
}
