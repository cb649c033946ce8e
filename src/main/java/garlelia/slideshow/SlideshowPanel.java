package garlelia.slideshow;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.Timer;

import evnovia.ColorPanel;
import evnovia.SelectorEvent;

import garlelia.albumgui.ImageChooserFilter;
import garlelia.albumgui.ImagePanel;
import garlelia.albumgui.PicDisplay;
import garlelia.albumgui.PicturePanel;
import garlelia.albumgui.ThumbnailPanel;
import garlelia.db.Database;
import garlelia.db.PicInfo;
import garlelia.db.ProgPreferences;
import garlelia.db.Query;
import garlelia.gui.Main;
import garlelia.picinfogui.PicInfoPanel;

/**
 * Shows the pictures of one album one at a time. A one-shot Swing timer drives it, and the handler
 * re-arms the timer after every picture. The control strip sits along the bottom.
 */
public
class SlideshowPanel extends ColorPanel
{

/* ---------------------------------------------------------------- */
/* STATIC ATTRIBUTES                                                */
/* ---------------------------------------------------------------- */

private static final int SECTOMS = 1000;   // sec to msec conversion

/* ---------------------------------------------------------------- */
/* INSTANCE ATTRIBUTES                                              */
/* ---------------------------------------------------------------- */

private SlideshowControlPanel jControlPanel = null;

private SlideshowWindow  iWindow = null;    // my window

private ImagePanel jImagePanel = null;      // my image pane

private Query iAlbum = null;

private double iX = 0;  // x-pos (pixels) of image when displayed

private double iY = 0;  // y-pos (pixels) of image when displayed

private ImageIcon   iIcon = null;   // current image icon

private PicDisplay iPicDisp =  new PicDisplay();

private Timer iTimer = null;         // generates events when delay up

/**
 * Natural ordering by default. doShow swaps in an ID ordering unless the album is ordered by date.
 */
private TreeSet iSortedPics = new TreeSet();

private PicInfo[] iPics = null;

private TimerHandler iHandler = null;   // timed event handler

/**
 * Index of the next picture the timer will show, not the one on screen. The handler shows a
 * picture and then advances it.
 */
private int iPicIndex = 0;          // current picture index

private int iInterval = 5;          // the curr inter between pics (sec)

private int iNextDelay = iInterval; // the next inter between pictures (sec)

private boolean iTagsOn = false;

/* ---------------------------------------------------------------- */
/* CONSTRUCTORS                                                     */
/* ---------------------------------------------------------------- */

public SlideshowPanel()
  {
  setLayout(new BorderLayout());
  add(getControlPanel(), BorderLayout.SOUTH);
  add(getImagePanel(), BorderLayout.CENTER);

  getControlPanel().addControlListener(new ControlHandler());

  // Formatted like the interval options, so a preference of 5 selects "5 sec".
  iInterval = ProgPreferences.instance().getSlideInterval();
  jControlPanel.putInterval(
                 new StringBuffer(String.valueOf(iInterval)).append(" sec").toString());
  }

/* ---------------------------------------------------------------- */
/* PUBLIC METHODS                                                   */
/* ---------------------------------------------------------------- */

public void free()
  {
  // With the icon cleared, paintComponent draws only the background until the next picture loads.
  iIcon = null;
  iPicDisp = null;
  jImagePanel.free();
  System.gc();
  }

public void doShow(Query album, SlideshowWindow window)
  {
  // Save the window for killing it at the end of the show,
  // disable the picture info panel and start the timer
  // that displays the first picture.

  iAlbum = album;
  iWindow = window;

  // Reset the picture area.

  PicturePanel.instance().clear();

  PicInfoPanel.instance().setPicInfo(new PicInfo());
  PicInfoPanel.instance().setEnabled(false);
  ThumbnailPanel.instance().clearSelectedItems();

  // Create sorted array of pics

  Collection pics = PicInfo.find(iAlbum, Database.installed());

  // "By date" keeps the natural ordering of PicInfo. Any other ordering sorts by picture ID.
  if (!album.getOrdering().equals(Query.BYDATE))
    {
    iSortedPics = new TreeSet(new IdComparator());
    }

  iSortedPics.addAll(pics);

  jControlPanel.putNumPics(iSortedPics.size());

  // A fixed array that the timer handler and the picture-number selector index into.
  iPics = (PicInfo[]) iSortedPics.toArray(new PicInfo[0]);

  iPicIndex = 0;    // start with first in list

  iHandler = new TimerHandler();
  // A zero first delay shows the first picture on the next timer tick. Being one-shot, the timer
  // fires again only when the handler restarts it. An empty album ends the show on that first
  // tick.
  iTimer = new Timer(0, iHandler);
  iTimer.setRepeats(false);   // one-shot
  iTimer.start();
  }

public void stopShow()
  {
  // Requires doShow to have created the timer.
  iTimer.stop();
  Main.queueShowStatus("Completed slideshow", false);

  free();
  }

public void paintComponent(Graphics g)
  {
  super.paintComponent(g);    // paint background

  // No picture is loaded between pictures or after the show

  if (iIcon == null)
    {
    return;
    }

  double scale = calcPos(iIcon);

  jImagePanel.draw(iPicDisp, scale, 1.0, iX, iY,
                       iIcon.getIconWidth(), iIcon.getIconHeight());
  }

public void focus()
  {
  getImagePanel().requestFocus();
  }

/* ---------------------------------------------------------------- */
/* PRIVATE METHODS                                                  */
/* ---------------------------------------------------------------- */

private SlideshowControlPanel getControlPanel()
  {
  if (jControlPanel == null)
    {
    jControlPanel = new SlideshowControlPanel(this);
    }

  return jControlPanel;
  }

private ImagePanel getImagePanel()
  {
  if (jImagePanel == null)
    {
    jImagePanel = new ImagePanel();
    jImagePanel.addKeyListener(new KeyHandler(this));
    }

  return jImagePanel;
  }

/**
 * Calculates the X,Y position and scale of an image such
 * that it is fully centered in the panel; the image can be
 * scaled down to guarantee 100% fit.
 *
 * @param icon icon for the image
 *
 * @return scale to apply to image to achieve 100% fit
 */

private double calcPos(ImageIcon icon)
  {
  // Get image and panel dimensions.

  int margin = ProgPreferences.instance().getImageMargin();

  double panelWidth = jImagePanel.getSize().width;
  double panelHeight = jImagePanel.getSize().height;

  // The margin enlarges the image only for the fit test, so a scaled image leaves room around it.
  // Centering uses the bare size.
  double imageWidth = icon.getIconWidth() + margin;
  double imageHeight = icon.getIconHeight() + margin;

  double fitScale = 1.0;

  // Height is fitted first and the width reduced to match, so the width test sees the already
  // shrunk width. The two factors multiply and the scale never exceeds 1. Example: panel 800x600,
  // image 1600x900, margin 0. The height factor 600/900 = 0.667 gives width 1067, then 800/1067 =
  // 0.75, so the scale is 0.5 and the 800x450 image sits at x 0, y 75.
  if (imageHeight > panelHeight)
    {
    // Image height exceeds panel height, scale to fit
    // the image in the panel vertically

    double factor = panelHeight / imageHeight;

    imageWidth = imageWidth * factor;

    fitScale *= factor;
    }

  if (imageWidth > panelWidth)
    {
    // Image width still exceeds panel width, also scale
    // to fit horizontally.

    double factor = panelWidth / imageWidth;

    fitScale *= factor;
    }

  // Set positions of the image top left corner so
  // it appears centered vertically and horizontally.

  iX = 0.5 * (panelWidth - (icon.getIconWidth() * fitScale));
  iY = 0.5 * (panelHeight - (icon.getIconHeight() * fitScale));

  return fitScale;
  }

/* ---------------------------------------------------------------- */
/* INNER CLASSES                                                    */
/* ---------------------------------------------------------------- */

private
class IdComparator implements Comparator
  {
  /**
   * Compares two PicInfo key objects based only on their IDs.
   */

  IdComparator()
    {
    // Default constructor.
    }

  /**
   * Compares the specified two objects for sorting.
   *
   * @param obj1 object#1
   * @param obj2 object#2
   */

  public int compare(Object obj1, Object obj2)
    {
    // A null on either side always sorts first.
    int result = -1;

    if (obj1 == null || obj2 == null)
      {
      return result;
      }

    PicInfo info1 = (PicInfo) obj1;
    PicInfo info2 = (PicInfo) obj2;

    String str1 = info1.getId();
    String str2 = info2.getId();

    result = str1.compareTo(str2);

    // Dont allow any two items to ever be considered equal.

    if (result == 0)
      {
      // Equal IDs never compare as 0, so a TreeSet keeps every picture sharing an ID instead of
      // dropping one.
      result = -1;
      }

    return result;
    }

  }  // end IdComparator

// ------

private
class TimerHandler implements ActionListener
{

TimerHandler()
  {
  // Default constructor.
  }

/**
 * Each tick shows iPics[iPicIndex], re-arms the timer for iInterval seconds and advances the
 * index. Past the last picture it ends the show and closes the window.
 */
public void actionPerformed(ActionEvent evt)
  {
  // If last pic displayed, end the show.

  if (iPicIndex >= iPics.length)
    {
    stopShow();
    iWindow.dispose();
    }

  else
    {
    // Releases the previous picture before the next one is loaded.
    free();

    PicInfo info = iPics[iPicIndex];

    String pathname = Database.absPath(Database.installed(),
                                         info.getPicPathname());

    // Check if over-sized image

    File file = new File(pathname);
    // A skipped picture still uses a full interval with only the background shown, and the counter
    // is not updated.
    if (ImageChooserFilter.testLargeImage(file))
      {
      String msg = new StringBuffer("Skipped large image ")
                       .append(info.getOrigFilename()).toString();
      Main.queueShowStatus(msg, false);
      }

    else
      {
      try
        {
        iIcon = Main.loadImage(pathname);

        // The counter is 1-based: index 0 shows as " 1".
        jControlPanel.putPicNum(iPicIndex + 1);
        
        if (iIcon != null)
          {
          iPicDisp = new PicDisplay(info, iIcon);
          double scale = calcPos(iIcon);

          jImagePanel.draw(iPicDisp, scale, 1.0, iX, iY,
                       iIcon.getIconWidth(), iIcon.getIconHeight());
          }
        else
          {
          Main.showStatus(
                new StringBuffer("Unable to display image ")
                  .append(info.getOrigFilename()).toString(), true);
          }
        } catch (Exception xcp)
               {
               // The loadImage() method should handle
               // any thrown exceptions itself.

               Main.showStatus("Unable to display picture", true);
               }
      }

    // The interval is read afresh on each tick, so a new selection applies from the next picture.
    // Example: "7 sec" gives 7000 ms.
    iTimer.setInitialDelay(iInterval * SECTOMS);
    iTimer.start();

    // Advancing after the restart holds because timer ticks run on the event thread, so this tick
    // finishes before the timer fires again.
    iPicIndex++;
    }
  }

}

// ------

private static
class KeyHandler extends KeyAdapter
{

final SlideshowPanel iSelf;

KeyHandler(SlideshowPanel panel)
  {
  iSelf = panel;
  }

public void keyPressed(KeyEvent event)
  {
  int code = event.getKeyCode();
  if (code == KeyEvent.VK_ESCAPE)
    {
    // Escape on the image pane ends the show, just as the End button does.
    iSelf.stopShow();
    iSelf.iWindow.dispose();
    }
  }

}  // end KeyHandler

// ------

private
class ControlHandler implements ControlListener
{

ControlHandler()
  {
  // Default constructor.
  }

public void pause(ActionEvent event)
  {
  // Stopping drops the pending tick. The index already points past the shown picture, so resume
  // moves on to the next one.
  iTimer.stop();
  }

public void resume(ActionEvent event)
  {
  // A zero delay makes the next picture appear at once. The handler restores the interval delay on
  // that tick.
  iTimer.setInitialDelay(0);
  iTimer.start();
  }

public void stop(ActionEvent event)
  {
  stopShow();
  iWindow.dispose();
  }

public void interval(SelectorEvent event)
  {
  StringTokenizer tokenizer = new StringTokenizer(
                               event.getSelection(), " ");

  // Takes the number before " sec", e.g. "15 sec" gives 15.
  iInterval = Integer.parseInt(tokenizer.nextToken());
  
  // The pending wait keeps its old length. The handler applies iInterval when it sets the next
  // initial delay.
  iTimer.setDelay(iInterval * SECTOMS);
  }

public void nextPic(SelectorEvent event)
  {
  // The selection " 3" becomes index 2, so the next timer tick shows picture 3. The picture on
  // screen stays until then.
  iPicIndex = Integer.parseInt(event.getSelection().trim()) - 1;
  }

public void toggleTags(ActionEvent event)
  {
  // Flips independently of the control panel's own flag. Both start off and change on every click,
  // which keeps them in step.
  iTagsOn = !iTagsOn;

  jImagePanel.setShowTags(iTagsOn);
  // The picture on screen is drawn again with or without its tags.
  jImagePanel.repaint();
  }

}    // end ControlHandler

// ------

private static
class Slideshow extends Thread
{

final SlideshowPanel iSelf;

Slideshow(SlideshowPanel panel)
  {
  iSelf = panel;
  }

public void run()
  {
  PicturePanel.instance().clear();

  int count = 1;

  Collection pics = PicInfo.find(iSelf.iAlbum, Database.installed());

  TreeSet sorted = new TreeSet();
  sorted.addAll(pics);

  Iterator iter = sorted.iterator();

  while (!Thread.interrupted() && !iSelf.jImagePanel.stopped() &&
                               iter.hasNext())
    {
    PicInfo info = (PicInfo) iter.next();

    ImageIcon icon = null;

    String pathname = Database.absPath(Database.installed(),
                                         info.getPicPathname());

    // Check if over-sized image

    File file = new File(pathname);
    if (ImageChooserFilter.testLargeImage(file))
      {
      String msg = new StringBuffer("Skipped large image ")
                       .append(info.getOrigFilename()).toString();
      Main.queueShowStatus(msg, false);
      }

    else
      {
      try
        {
        icon = Main.loadImage(pathname);

        iSelf.jImagePanel.putCounter(new StringBuffer(" ").append(count)
                                           .append(" of ").append(pics.size())
                                            .toString());

        if (icon != null)
          {
          iSelf.iPicDisp = new PicDisplay(info, icon);
          double scale = calcPos(icon);

          iSelf.jImagePanel.draw(iSelf.iPicDisp, scale, 1.0, iSelf.iX, iSelf.iY,
                                   icon.getIconWidth(), icon.getIconHeight());

          // Display until interval elapses.

          Thread.sleep(iSelf.iInterval * SECTOMS);
          }
        else
          {
          Main.queueShowStatus(
                 new StringBuffer("Unable to display image ")
                   .append(info.getOrigFilename()).toString(), true);
          }

        // Allow slideshow to be paused

        while (iSelf.jImagePanel.paused())
          {
          Thread.sleep(SECTOMS);
          }
        }

      catch (InterruptedException xcp)
        {
        // Thread has been interrupted -- finish
        // abruptly and exit.

        break;
        }

      catch (Exception xcp)
        {
        // The loadImage() method should handle
        // any thrown exceptions itself.

        Main.queueShowStatus("Unable to display picture", true);
        }

      iSelf.iPicDisp = null;
      icon = null;
      iSelf.jImagePanel.free();
      System.gc();
      }

    ++count;
    }

  Main.queueShowStatus("Completed slideshow", false);

  iSelf.iPicDisp = null;
  iSelf.jImagePanel.free();
  System.gc();

  iSelf.iWindow.dispose();

  } // end run

double calcPos(ImageIcon icon)
  {
  double panelWidth = iSelf.getSize().width;
  double panelHeight = iSelf.getSize().height;

  double imageWidth = icon.getIconWidth();
  double imageHeight = icon.getIconHeight();

  double fitScale = 1.0;

  if (imageHeight > panelHeight)
    {
    // Image height exceeds panel height, scale to fit
    // the image in the panel vertically

    double factor = panelHeight / imageHeight;

    imageWidth = imageWidth * factor;

    fitScale *= factor;
    }

  if (imageWidth > panelWidth)
    {
    // Image width still exceeds panel width, also scale
    // to fit horizontally.

    double factor = panelWidth / imageWidth;

    fitScale *= factor;
    }

  // Set positions of the image top left corner so
  // it appears centered.

  iSelf.iX = 0.5 * (panelWidth - (icon.getIconWidth() * fitScale));
  iSelf.iY = 0.5 * (panelHeight - (icon.getIconHeight() * fitScale));

  return fitScale;
  }

}  // end Slideshow

/* ---------------------------------------------------------------- */
}  // end SlideshowPanel

// ---------------------------   EOF   ----------------------------------
