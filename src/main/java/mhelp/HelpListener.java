package mhelp;

import java.util.EventListener;

/**
 * Receives help-system notices: IO errors, item selections and the window closing.
 */
public interface HelpListener extends EventListener {

/**
 * Notification of IO error with help system.
 */
public void ioError(HelpEvent e);
/**
 * Notification of help item selection by user.
 */
public void selected(HelpEvent e);
/**
 * Notification of closing of information window by user.
 */
public void windowClosing(HelpEvent e);
}
