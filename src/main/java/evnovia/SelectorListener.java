/*
 * Callback that a Selector invokes with the new selection whenever its selection changes with
 * callbacks enabled.
 */
package evnovia;

public interface SelectorListener
{
   public void selected(SelectorEvent event);
}
