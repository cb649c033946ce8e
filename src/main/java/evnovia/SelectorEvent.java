/*
 * Carries the option text chosen in a Selector together with that selector's id, which is -1 when
 * none was given.
 */
package evnovia;

import java.util.EventObject;

public class SelectorEvent extends EventObject
{
   private String iSelection = null;
   private int iSelectorId = NOSELECTORID;
   private static final int NOSELECTORID = -1;
   
   /**
    * Leaves the selection null until setSelection is called.
    */
   public SelectorEvent(Object source, int selectorId)
   {
      super(source);
      iSelectorId = selectorId;
   }
   
   public SelectorEvent(Object source, String selection, int selectorId)
   {
      super(source);
      iSelection = selection;
      iSelectorId = selectorId;
   }
   
   public String getSelection()
   {
      return iSelection;
   }
   
   public void setSelection(String selection)
   {
      iSelection = selection;
   }
   
   public int getSelectorId()
   {
      return iSelectorId;
   }
}
