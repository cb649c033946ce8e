/*
 * Listener contract that receives a ButtonEvent for each of three actions: cancel, picture update
 * and album update.
 */
package garlelia.picinfogui;

import java.util.EventListener;

public interface ButtonListener  extends EventListener
{
  void cancel(ButtonEvent event);
  void updatePic(ButtonEvent event);
  void updateAlbum(ButtonEvent event);
}
