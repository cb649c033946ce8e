/*
 * Implements every AlbumControlsListener callback as a method that does nothing. A listener can
 * extend it and override only the callbacks it needs, such as zoomIn alone, instead of writing all
 * twelve.
 */
package garlelia.albumgui;

import mfilechooser.FileChooserEvent;

public class AlbumControlsAdapter implements AlbumControlsListener
{
  public void addPics(FileChooserEvent event)
  {
  }
  
  public void fillPics(AlbumControlsEvent event)
  {
  }
  
  public void help(AlbumControlsEvent event)
  {
  }
  
  public void resize(AlbumControlsEvent event)
  {
  }

  public void showAlbums(AlbumControlsEvent event)
  {
  }

  public void showNextPic(AlbumControlsEvent event)
  {
  }
    
  public void showPicInfo(AlbumControlsEvent event)
  {
  }

  public void showPrevPic(AlbumControlsEvent event)
  {
  }

  public void showTags(AlbumControlsEvent event)
  {
  }
    
  public void showThumbnails(AlbumControlsEvent event)
  {
  }

  public void zoomIn(AlbumControlsEvent event)
  {
  }
  
  public void zoomOut(AlbumControlsEvent event)
  {
  }
}
