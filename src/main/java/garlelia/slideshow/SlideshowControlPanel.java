/*
 * Swing control strip for a running slideshow, holding pause/resume, end and tag buttons, a
 * picture-number selector with its counter, and an interval selector. Button clicks, selector
 * choices and the Escape key are turned into calls on every ControlListener registered through
 * addControlListener. The panel keeps its own paused and tags-on flags and swaps button icons to
 * match them. The owner fills the picture selector with putNumPics before using putPicNum, and can
 * preset the interval with putInterval.
 */
package garlelia.slideshow;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import evnovia.ControlButton;
import evnovia.PanelLabel;
import evnovia.Selector;
import evnovia.SelectorEvent;
import evnovia.SelectorListener;

import garlelia.db.ProgPreferences;

import briretec.Utility;

public
class SlideshowControlPanel extends JPanel
{

/* ---------------------------------------------------------------- */
/* STATIC ATTRIBUTES                                                */
/* ---------------------------------------------------------------- */

private static final String[] INTERVALOPTIONS = {
                                        "1 sec", "2 sec", "3 sec",
                                        "4 sec", "5 sec", "7 sec",
                                        "10 sec", "15 sec", "30 sec",
                                        "60 sec"};

/* ---------------------------------------------------------------- */
/* INSTANCE ATTRIBUTES                                              */
/* ---------------------------------------------------------------- */

private SlideshowPanel iPanel = null;   // the slideshow panel

private JButton jPauseResButton = null;

private JButton jStopButton = null;

private Selector jIntervalSelector = null;

private Selector jPicNumSelector = null;

private JButton jTagButton = null;

private PanelLabel jCounter = new PanelLabel();

/**
 * Registered ControlListeners, notified in the order they were added; adding one listener twice
 * makes it receive each call twice.
 */
private LinkedList iLis = new LinkedList();

/**
 * Starts false, so the first click on the pause/resume button pauses.
 */
private boolean iPaused = false;

/**
 * Local copy of the tag state, used only to choose the tag button's icon.
 */
private boolean iTagsOn = false;

private ActionHandler iHandler = new ActionHandler();

/**
 * Attached to the pause/resume and tag buttons, so Escape works while either of them has focus.
 */
private KeyHandler iKeyHandler = new KeyHandler(this);

private SelectorHandler iSelHandler = new SelectorHandler();

/* ---------------------------------------------------------------- */
/* CONSTRUCTORS                                                     */
/* ---------------------------------------------------------------- */

public SlideshowControlPanel(SlideshowPanel panel)
  {
  iPanel = panel;
  // The handler fields are already set by their initializers here, so the lazy getters called from
  // initialize can attach them.
  initialize();
  }

/* ---------------------------------------------------------------- */
/* PUBLIC METHODS                                                   */
/* ---------------------------------------------------------------- */

public void addControlListener(ControlListener listener)
  {
  iLis.add(listener);
  }

/**
 * Labels carry a leading space to match putPicNum's format; for example, num 3 gives " 1", " 2", "
 * 3" and the counter text "of 3". A num of 0 gives an empty option list.
 */
public void putNumPics(int num)
  {
  String[] options = new String[num];

  for (int i = 0; i < options.length; ++i)
    {
    options[i] = new StringBuffer(" ").append(i + 1).toString();
    }

  getPicNumSelector().setOptions(options);

  jCounter.setText(new StringBuffer("of ").append(num).toString());
  }

/**
 * The text must be built exactly as in putNumPics, so 4 becomes " 4", or no option will match.
 */
public void putPicNum(int num)
  {
  getPicNumSelector().setSelection(
               new StringBuffer(" ").append(num).toString(), false);
  }

/**
 * The text must equal an interval option, such as "5 sec"; the field can be used directly because
 * the constructor already created it.
 */
public void putInterval(String interval)
  {
  jIntervalSelector.setSelection(interval, false);
  }

/* ---------------------------------------------------------------- */
/* PRIVATE METHODS                                                  */
/* ---------------------------------------------------------------- */

private void initialize()
  {
  // The order of these add calls fixes the left-to-right order of the controls in the panel's
  // default flow layout.
  add(getPauseResButton());
  add(getStopButton());
  add(getTagButton());
  add(getPicNumSelector());
  add(jCounter);
  PanelLabel label = new PanelLabel(" at ");
  add(label);
  add(getIntervalSelector());

  // Only the panel, the counter, the interval selector and the label take the preference colour;
  // the buttons and the picture selector keep their own.
  Color backColor = ProgPreferences.instance().getControlColor();

  setBackground(backColor);
  jCounter.setBackground(backColor);
  getIntervalSelector().setBackground(backColor);
  label.setBackground(backColor);
  }

/**
 * Each getter builds its control once, so repeat calls never attach a listener a second time.
 */
private JButton getPauseResButton()
  {
  if (jPauseResButton == null)
    {
    // The "next" icon matches the initial unpaused state; ActionHandler swaps it to "pause" and
    // back.
    ImageIcon icon = Utility.obtainIcon("next");
    jPauseResButton = new ControlButton("Pause/resume",
                                            icon, 'P');
    jPauseResButton.setEnabled(true);
    jPauseResButton.addActionListener(iHandler);
    jPauseResButton.addKeyListener(iKeyHandler);
    }

  return jPauseResButton;
  }

private JButton getStopButton()
  {
  if (jStopButton == null)
    {
    ImageIcon icon = Utility.obtainIcon("stop");
    // Has no key listener, so Escape is not caught while this button has focus.
    jStopButton = new ControlButton("End", icon, 'E');
    jStopButton.setEnabled(true);

    jStopButton.addActionListener(iHandler);
    }

  return jStopButton;
  }

private Selector getIntervalSelector()
  {
  if (jIntervalSelector == null)
    {
    jIntervalSelector = new Selector(null, INTERVALOPTIONS);

    jIntervalSelector.addSelectorListener(iSelHandler);
    jIntervalSelector.setFont(ProgPreferences.instance().getMenuFont());
    }

  return jIntervalSelector;
  }

private Selector getPicNumSelector()
  {
  if (jPicNumSelector == null)
    {
    // Both selectors share iSelHandler, which tells them apart by the event source.
    jPicNumSelector = new Selector(null, INTERVALOPTIONS);

    jPicNumSelector.addSelectorListener(iSelHandler);
    jPicNumSelector.setFont(ProgPreferences.instance().getMenuFont());
    }

  return jPicNumSelector;
  }

private JButton getTagButton()
  {
  if (jTagButton == null)
    {
    ImageIcon icon = Utility.obtainIcon("tagoff");
    jTagButton = new ControlButton("Show tags", icon, 't');
    jTagButton.setEnabled(true);
    jTagButton.addActionListener(iHandler);

    jTagButton.addKeyListener(iKeyHandler);
    }

  return jTagButton;
  }

/* ---------------------------------------------------------------- */
/* INNER CLASSES                                                    */
/* ---------------------------------------------------------------- */

private static
class KeyHandler extends KeyAdapter
{

final SlideshowControlPanel iSelf;

KeyHandler(SlideshowControlPanel panel)
  {
  iSelf = panel;
  }

public void keyPressed(KeyEvent event)
  {
  int code = event.getKeyCode();
  // Only Escape acts; each listener gets stop with a fresh event whose source is this handler and
  // whose command is null.
  if (code == KeyEvent.VK_ESCAPE)
	{
    Iterator iter = iSelf.iLis.iterator();

    while (iter.hasNext())
      {
      ControlListener lis = (ControlListener) iter.next();
      lis.stop(new ActionEvent(this, 0, null));
      }
	}
  }

}  // end KeyHandler

// ------

private class SelectorHandler implements SelectorListener
{

SelectorHandler()
  {
  }

/**
 * The forwarded event carries the selector's current text, for example "7 sec" or " 3", with this
 * handler as its source.
 */
public synchronized void selected(SelectorEvent event)
  {
  if (event.getSource() == jIntervalSelector)
    {
    Iterator iter = iLis.iterator();

    while (iter.hasNext())
      {
      ControlListener lis = (ControlListener) iter.next();
      lis.interval(new SelectorEvent(this, jIntervalSelector.getSelection(), 0));
      }
    }

  else if (event.getSource() == jPicNumSelector)
    {
    Iterator iter = iLis.iterator();

    while (iter.hasNext())
      {
      ControlListener lis = (ControlListener) iter.next();
      lis.nextPic(new SelectorEvent(this, jPicNumSelector.getSelection(), 0));
      }
    }
  }

}  // end SelectorHandler

// ------

private class ActionHandler implements ActionListener
{

ActionHandler()
  {
  }

public void actionPerformed(ActionEvent event)
  {
  // A single iterator is taken here, and only one branch below runs, so each listener is visited
  // once per click.
  Iterator iter = iLis.iterator();

  if (event.getSource() == jPauseResButton)
    {
    // The flag flips before listeners are told, so a click that makes it true sends pause and the
    // next click sends resume.
    iPaused = !iPaused;

    if (iPaused)
      {
      jPauseResButton.setIcon(Utility.obtainIcon("pause"));

      while (iter.hasNext())
        {
        ControlListener lis = (ControlListener) iter.next();
        lis.pause(event);
        }
      }

    else
      {
      jPauseResButton.setIcon(Utility.obtainIcon("next"));

      while (iter.hasNext())
        {
        ControlListener lis = (ControlListener) iter.next();
        lis.resume(event);
        }
      }
    }

  else if (event.getSource() == jTagButton)
    {
    // Listeners are told on every click, whichever way the flag now points.
    iTagsOn = !iTagsOn;

    if (iTagsOn)
      {
      jTagButton.setIcon(Utility.obtainIcon("tagon"));
      }
    else
      {
      jTagButton.setIcon(Utility.obtainIcon("tagoff"));
      }

    while (iter.hasNext())
      {
      ControlListener lis = (ControlListener) iter.next();
      lis.toggleTags(event);
      }
    }

  else
    {
    // Among the buttons wired to this handler, only the stop button reaches this branch.
    while (iter.hasNext())
      {
      ControlListener lis = (ControlListener) iter.next();
      lis.stop(event);
      }
    }

  // Focus moves back to the slideshow panel after each click instead of staying on the clicked
  // button.
  iPanel.requestFocus();
  }

}
/* ---------------------------------------------------------------- */
}  // end SlideshowControlPanel

// ---------------------------   EOF   ----------------------------------
