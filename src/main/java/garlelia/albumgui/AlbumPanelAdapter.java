/*
 * Album panel listener whose showAlbums does nothing, so subclasses override only what they need.
 */
package garlelia.albumgui;

public class AlbumPanelAdapter implements AlbumPanelListener {

	public void showAlbums(AlbumPanelEvent event) { }

}
