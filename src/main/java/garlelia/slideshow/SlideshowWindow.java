package garlelia.slideshow;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import evnovia.MainFrame;

import garlelia.albumgui.AlbumControls;
import garlelia.albumgui.PicturePanel;
import garlelia.db.ProgPreferences;
import garlelia.db.Query;
import garlelia.gui.Main;

/**
 * The SlideshowWindow class is a MainFrame whose content pane
 * is a SlideshowPanel.
 */

public
class SlideshowWindow extends MainFrame
{

/* ---------------------------------------------------------------- */
/* CLASS ATTRIBUTES                                                 */
/* ---------------------------------------------------------------- */

private static SlideshowWindow Instance = null;

/**
 * Determine whether a slide show is active.
 *
 * @return true if a slide show is running, else false
 */

public static boolean active()
  {
  if (Instance != null)
    {
    return true;
    }

  else
    {
    return false;
    }
  }

/* ---------------------------------------------------------------- */
/* INSTANCE ATTRIBUTES                                              */
/* ---------------------------------------------------------------- */

/**
 * The slideshow panel.
 */

private SlideshowPanel jPanel = new SlideshowPanel();

/* ---------------------------------------------------------------- */
/* CONSTRUCTORS                                                     */
/* ---------------------------------------------------------------- */

/**
 * Constructs a slideshow window.
 *
 * @param album the album to show
 */

public SlideshowWindow(Query album)
  {
  initialize();
  setTitle(album.getName());

  // Set before doShow so that active() and isDisplayed() report true while the show runs.
  // windowClosed clears it.
  Instance = this;

  jPanel.doShow(album, this);
  }

/* ---------------------------------------------------------------- */
/* PUBLIC METHODS                                                   */
/* ---------------------------------------------------------------- */

/**
 * Determine whether a window instance exists.
 */

public static boolean isDisplayed()
  {
  if (Instance != null)
    {
    return true;
    }

  else
    {
    return false;
    }
  }

/* ---------------------------------------------------------------- */
/* PRIVATE METHODS                                                  */
/* ---------------------------------------------------------------- */

/**
 * Initializes the window.
 */

private void initialize()
  {
  // Disposing fires windowClosed, which stops the timer and re-enables the slideshow control.
  // Every end of the show (Escape, End or the last picture) goes through dispose.
  setDefaultCloseOperation(DISPOSE_ON_CLOSE);

  setContentPane(jPanel);

  int size = ProgPreferences.instance().getSlideSizePc();

  // 100 percent maximizes the window. Other values become fractions, e.g. 80 passes 0.8 for both
  // sides.
  if (size == 100)
    {
    setExtendedState(MAXIMIZED_BOTH);
    }

  else
    {
    center(size * 0.01, size * 0.01);
    }

  addWindowListener(new WindowHandler(this));
  setBackground(jPanel.getBackground());
  
  setIconImage(Main.windowIcon().getImage());
  }

/* ---------------------------------------------------------------- */
/* INNER CLASSES                                                    */
/* ---------------------------------------------------------------- */

/**
 * Inner class to handle window events.
 */

private static
class WindowHandler extends WindowAdapter
{
  final SlideshowWindow iSelf;

/**
 * Constructs a window handler.
 *
 * @param window the window whose events are intercepted
 */

WindowHandler(SlideshowWindow window)
  {
  iSelf = window;
  }

public void windowClosed(WindowEvent event)
  {
  iSelf.jPanel.stopShow();
  iSelf.jPanel.free();
  Instance = null;

  AlbumControls.instance().enableSlideshow(true);
  PicturePanel.instance().requestFocus();
  }

public void windowOpened(WindowEvent event)
  {
  // Puts focus on the image pane, whose key handler ends the show on Escape.
  iSelf.jPanel.focus();
  }

}
/* ---------------------------------------------------------------- */
}  // end SlideshowWindow

// ------------------------------   EOF   -----------------------------------
