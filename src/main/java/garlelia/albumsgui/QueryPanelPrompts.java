/*
 * Builds a single column of sixteen fixed text labels, from Name through Year, on the dialog
 * background color taken from the program preferences.
 */
package garlelia.albumsgui;

import java.awt.GridLayout;

import javax.swing.JPanel;

import evnovia.PanelLabel;

import garlelia.db.ProgPreferences;

/** Panel containing the <i>prompts</i> of the pic list query panel. */

public class QueryPanelPrompts extends JPanel
{
/**
*	Constructor.
*/
	public QueryPanelPrompts()
	{
		initialize();		
	}
/**
*	Initialize the GUI.
*/
	private void initialize()
	{
		// Zero rows and one column let the grid grow to any number of rows of equal height, so the
		// order of the add calls below sets the top-to-bottom order.
		setLayout(new GridLayout(0,1));
		setBackground(ProgPreferences.instance().getDialogColor());
		add(new PanelLabel(" Name: "));
		add(new PanelLabel(" Description: "));
		add(new PanelLabel(" Category: "));
		add(new PanelLabel(" Place: "));
		add(new PanelLabel(" Town: "));
		add(new PanelLabel(" Region: "));
		add(new PanelLabel(" Country: "));
		add(new PanelLabel(" Topic: "));
      add(new PanelLabel(" By: "));
		add(new PanelLabel(" Camera: "));
		add(new PanelLabel(" Film: "));
		add(new PanelLabel(" Technique: "));
		add(new PanelLabel(" Rating: "));
		add(new PanelLabel(" Person: "));
		add(new PanelLabel(" Id: "));
		add(new PanelLabel(" Year: "));
	}
}
