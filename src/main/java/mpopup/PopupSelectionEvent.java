/*
 * Event describing a popup selection, built with only its source; the selection and double-click
 * flag are filled in afterwards through the setters.
 */
package mpopup;

import java.util.EventObject;

public
class PopupSelectionEvent
  extends EventObject
{
//---------------------------------------------------------------------------

private MPopupObject iSelection = null;
/**
 * False until setDoubleClick(true); getSelection likewise returns null until setSelection is
 * called.
 */
private boolean iDoubleClick  = false;

//-Constructor---------------------------------------------------------------

public PopupSelectionEvent (Object source)
{
  super(source);
}
//---------------------------------------------------------------------------

public MPopupObject getSelection ()
{
  return iSelection;
}
//---------------------------------------------------------------------------

public void setSelection (MPopupObject selection)
{
  iSelection = selection;
}
//---------------------------------------------------------------------------

public boolean isDoubleClick ()
{
  return iDoubleClick;
}    
//---------------------------------------------------------------------------

public void setDoubleClick (boolean doubleClick)
{
  iDoubleClick = doubleClick;
}  
}
