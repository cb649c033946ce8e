/*
 * Callback through which the album panel asks listeners to show the albums.
 */
package garlelia.albumgui;

import java.util.EventListener;

public interface AlbumPanelListener extends EventListener {
	void showAlbums(AlbumPanelEvent event);
}
