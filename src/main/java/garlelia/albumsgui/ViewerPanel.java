/*
 * Shows one album panel filling the center of a border layout, creating it on first request.
 */
package garlelia.albumsgui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import garlelia.website.DbWebAlbumPanel;

public class ViewerPanel extends JPanel
{
	private DbWebAlbumPanel	jAlbumsPanel = null;

/**
*	Constructor.
*/
	public ViewerPanel()
	{
		initialize();
	}
/**
* 	Initialize the GUI.
*/
	private void initialize()
	{
		setLayout(new BorderLayout());
		add(getJAlbumsPanel(),BorderLayout.CENTER);
	}
/**
*	This method initializes jAlbumsPanel	
*/
	private DbWebAlbumPanel getJAlbumsPanel()
	{
		// The null check makes later calls return the same panel instead of building a new one.
		if (jAlbumsPanel == null)
		{
			jAlbumsPanel = new DbWebAlbumPanel();
		}
		return(jAlbumsPanel);
	}
}
