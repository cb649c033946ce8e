/*
 * Callback interface for CheckboxPanel, called after each click, selectAll or selectItems.
 */
package evnovia;

import java.util.EventObject;

public
interface CheckboxPanelListener
{
//---------------------------------------------------------------------------

public
void checked (EventObject event);
//---------------------------------------------------------------------------
}
