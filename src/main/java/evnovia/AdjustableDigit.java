/*
 * Shows one decimal digit of a DigitLongCounter as a label and, when adjustable, lets the mouse
 * change the counter by that digit's place value. Each instance is built for one digit position,
 * hands itself to the counter through addDigit and shows new text when putText is called with that
 * counter. MouseHandler turns clicks and wheel turns into counter.change or counter.zero calls,
 * and highlights the label while the pointer is over it. Colors and font are shared by all digits:
 * the static putXForAll methods store a new default and push it to every digit listed in
 * Instances.
 */
package evnovia;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.Border;

public
class AdjustableDigit
  extends JLabel
{
//---------------------------------------------------------------------------

private boolean iAdjustable = true;
/**
 * Counter this digit shows and changes; the constructor calls addDigit on it, so it cannot be
 * null.
 */
private DigitLongCounter iCounter = null;
/**
 * Digit place; 0 gives a factor of 1, so it is the units place.
 */
private int iDigitPos = 0;
/**
 * Place value 10 to the power iDigitPos, multiplied by the counter's step for each click or wheel
 * notch.
 */
private long iFactor = 0;
/**
 * While true, clicks, wheel turns and hover highlighting are all ignored.
 */
private boolean iLocked = false;
private MouseHandler iMouseHandler = new MouseHandler(this);

/**
 * Every digit ever constructed; entries are added in initialize and never removed, so the
 * putXForAll methods reach each one.
 */
private static LinkedList Instances = new LinkedList();
private static Color AllFore = SystemColor.controlText;
private static Color AllBack = SystemColor.control;
private static Color AllSelection = SystemColor.lightGray;
private static Font AllFont = new Font("Dialog", Font.PLAIN, 12);

private static Border EmptyBorder = BorderFactory.createEmptyBorder(2, 2,
  2, 2);
private static Border EtchedBorder = BorderFactory.createEtchedBorder();

//---------------------------------------------------------------------------

public static void putBackgroundColorForAll (Color back)
{
  AllBack = back;

  Iterator iter = Instances.iterator();
  while (iter.hasNext()) {
    AdjustableDigit digit = (AdjustableDigit) iter.next();
    digit.setBackground(AllBack);
  }
}
//---------------------------------------------------------------------------

public static void putFontForAll (Font font)
{
  AllFont = font;

  Iterator iter = Instances.iterator();
  while (iter.hasNext()) {
    AdjustableDigit digit = (AdjustableDigit) iter.next();
    digit.setFont(AllFont);
  }
}
//---------------------------------------------------------------------------

public static Font obtainFontForAll ()
{
  return AllFont;
}
//---------------------------------------------------------------------------

public static void putForegroundColorForAll (Color fore)
{
  AllFore = fore;

  Iterator iter = Instances.iterator();
  while (iter.hasNext()) {
    AdjustableDigit digit = (AdjustableDigit) iter.next();
    digit.setForeground(AllFore);
  }
}
//---------------------------------------------------------------------------

public static void putSelectionColorForAll (Color focus)
{
  // Only stored: no digit is repainted here, and the new color shows the next time the pointer
  // enters a digit.
  AllSelection = focus;
}

//---------------------------------------------------------------------------

private static 
class MouseHandler
  extends MouseAdapter
  implements MouseWheelListener
{
  final AdjustableDigit owner;

  MouseHandler (AdjustableDigit digit)
  {
    owner = digit;
  }

  public void mouseClicked (MouseEvent event)
  {
    if (!owner.iLocked) {

      // Ctrl takes precedence over the button checks, so a Ctrl-click with any button zeroes this
      // position instead of stepping.
      boolean ctrlDown = (event.getModifiers() & InputEvent.CTRL_MASK) > 0;

      if (ctrlDown) {
        owner.iCounter.zero(owner.iDigitPos);
      } else {
        // Example: position 2 with step 5 gives 100 * 5 = 500, so a left click subtracts 500 and a
        // right click adds 500; any other button does nothing.
        long factor = owner.iFactor * owner.iCounter.getStep();

        if ((event.getModifiers() & InputEvent.BUTTON1_MASK) > 0)
          owner.iCounter.change((-1) * factor);
        else if ((event.getModifiers() & InputEvent.BUTTON3_MASK) > 0)
          owner.iCounter.change(factor);
      }
    }
  }

  public void mouseWheelMoved (MouseWheelEvent event)
  {
    if (!owner.iLocked) {
      long factor = owner.iFactor * owner.iCounter.getStep();
      // Rotation is negative when the wheel turns away from the user, so that direction raises the
      // counter: position 1, step 2 and rotation -1 give -(10 * 2) * (-1) = +20.
      long value = (-1) * factor * event.getWheelRotation();

      // When the step is 0 the product is 0, so each notch still moves the counter by 1 against
      // the rotation.
      if (value == 0)
        value = -1 * event.getWheelRotation();    

      owner.iCounter.change(value);
    }
  }

  public void mouseEntered (MouseEvent event)
  {
    if (!owner.iLocked) {
      owner.setBackground(AllSelection);
      owner.setBorder(EtchedBorder);
    }
  }

  public void mouseExited (MouseEvent event)
  {
    if (!owner.iLocked) {
      owner.setBackground(AllBack);
      owner.setBorder(EmptyBorder);
    }
  }

}

//---------------------------------------------------------------------------

public AdjustableDigit (DigitLongCounter counter, int digitPos,
                        boolean adjustable)
{
  iCounter = counter;
  iDigitPos = digitPos;
  iAdjustable = adjustable;
  // Math.pow returns a double, so 0.5 is added before the cast truncates, rounding to the nearest
  // long: position 3 gives 1000.0 + 0.5, cast to 1000.
  iFactor = (long) (Math.pow(10.0, iDigitPos) + 0.5);

  // Setup runs before addDigit, so the label is styled and listed in Instances by the time the
  // counter holds it.
  initialize();

  counter.addDigit(this);
}
//---------------------------------------------------------------------------

public void putText (DigitLongCounter counter)
{
  // Reads the digit from the counter passed in, not from iCounter; the concatenation turns the
  // returned char into one-character text.
  String digit = new String() + counter.digitChar(iDigitPos);

  setText(digit);
}
//---------------------------------------------------------------------------

private void initialize ()
{
  setOpaque(true);
  setText("0");
  setHorizontalAlignment(CENTER);

  // Non-adjustable digits get no listener at all, so they ignore clicks and wheel turns and never
  // highlight; one handler object serves both kinds of event.
  if (iAdjustable) 
    addMouseListener(iMouseHandler);

  if (iAdjustable) 
    addMouseWheelListener(iMouseHandler);

  setBackground(AllBack);
  setForeground(AllFore);
  setFont(AllFont);
  // Starts with the plain 2-pixel empty border that mouseExited puts back after a hover.
  setBorder(EmptyBorder);
 
  Instances.add(this);
}

//---------------------------------------------------------------------------

public void setLocked (boolean lock)
{
  // Only blocks mouse input; the background and border stay as they are when the lock is set.
  iLocked = lock;
}

//---------------------------------------------------------------------------

}
