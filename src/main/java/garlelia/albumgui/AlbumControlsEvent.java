/*
 * Carries the state sent with each album control action: the selected album Query, a selection
 * string and the user's tag toggle. The fields start as null, null and false. AlbumControls sets
 * the album on every event it sends, and sets the tag flag only for the tags button.
 */
package garlelia.albumgui;

import java.util.EventObject;

import garlelia.db.Query;

public class AlbumControlsEvent extends EventObject
{
    private Query   iCurAlbum=null;
    private String  iSelection=null;
    private boolean iUserEnabledTags=false;

    public AlbumControlsEvent(Object source)
    {
        super(source);
    }
    
    /**
    * @return the user's current album selection
    */
    public Query getCurAlbum()
    {
        return(iCurAlbum);
    }

    /**
     * Returns the selection
     * @return the selection
     */
    public String getSelection()
    {
        return(iSelection);
    }

    public boolean isUserEnabledTags()
    {
        return(iUserEnabledTags);
    }

    /**
     * Sets the current album
     */
    public void setCurAlbum(Query query)
    {
        iCurAlbum=query;
    }

    /**
     * Sets the selection
     */
    public void setSelection(String newSelection)
    {
        iSelection=newSelection;
    }

    public void setUserEnabledTags(boolean enabled)
    {
        iUserEnabledTags=enabled;
    }
}
