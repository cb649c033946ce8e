package garlelia.albumgui;

import java.util.EventListener;

import mfilechooser.FileChooserEvent;

public interface AlbumControlsListener extends EventListener
{
    /**
     * Receives the chooser's event, not an AlbumControlsEvent. AlbumControls calls it only when at
     * least one file was selected.
     */
    public void addPics(FileChooserEvent event);
    
    //tells listeners to redo the pictures of the current album
    public void fillPics(AlbumControlsEvent event);
    
    /**
     * Sent when the help button is pressed. The event carries the current album.
     */
    public void help(AlbumControlsEvent event);
    
    //tells listeners to resize their components
    public void resize(AlbumControlsEvent event);

    //tells listeners to show or hide the albums
    public void showAlbums(AlbumControlsEvent event);
    
    //tells listeners to show the next picture
    public void showNextPic(AlbumControlsEvent event);
    
    //tells listeners to show the picture info
    public void showPicInfo(AlbumControlsEvent event);
    
    //tells listeners to show the previous picture
    public void showPrevPic(AlbumControlsEvent event);

    //tells listeners to show or remove tags
    public void showTags(AlbumControlsEvent event);
    
    //tells listeners to show or hide thumbnails
    public void showThumbnails(AlbumControlsEvent event);

    //tells listeners to zoom in
    public void zoomIn(AlbumControlsEvent event);
        
    //tells listeners to zoom out
    public void zoomOut(AlbumControlsEvent event);
}
