package mfilechooser;

import java.util.EventListener;

/**
 * Receives a chooser's result through selected and its text notices through message.
 */
public interface FileChooserListener extends EventListener
{
  public void selected(FileChooserEvent aEvent);
  public void message(FileChooserEvent aEvent);
}
