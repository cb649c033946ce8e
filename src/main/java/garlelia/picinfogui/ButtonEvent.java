/*
 * Event handed to button listeners, carrying only the object given as its source.
 */
package garlelia.picinfogui;

import java.util.EventObject;

public class ButtonEvent extends EventObject
{
  public ButtonEvent(Object obj)
  {
    super(obj);
  }
}
