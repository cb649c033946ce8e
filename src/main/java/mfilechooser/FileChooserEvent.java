/*
 * Carries what a chooser reports: the directory in view, the selected items (empty on cancel, null
 * for messages) and any message text.
 */
package mfilechooser;

import java.util.EventObject;
import java.util.LinkedList;

public class FileChooserEvent extends EventObject
{
  private LinkedList iSelections = null;
  private String     iCurDir     = null;
  private String     iMsg        = null;
  
  public FileChooserEvent(Object aSource, String aCurDir, LinkedList aList)
  {
    super(aSource);
    iSelections = aList;
    iCurDir     = aCurDir; // current directory you are viewing
  } 

  public LinkedList getSelections()
  {
    return(iSelections);
  }
  
  public String getCurDir()
  {
    return(iCurDir);
  }

  public String getMsg()
  {
    return(iMsg);
  }

  public void setMsg(String aMsg)
  {
    iMsg = aMsg;
  }
  
} // FileChooserEvent
