/*
 * Event handed to album panel listeners, carrying only its source panel.
 */
package garlelia.albumgui;

import java.util.EventObject;

public class AlbumPanelEvent extends EventObject {

	public AlbumPanelEvent(Object source) {
		super(source);
	}
}
