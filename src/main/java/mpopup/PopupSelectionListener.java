/*
 * Callback that receives each PopupSelectionEvent through selected.
 */
package mpopup;

public interface PopupSelectionListener
{

public void selected (PopupSelectionEvent event);
}
