/*
 * Shows one picture's details in a non-modal dialog whose InfoPanel is filled from the given
 * PicInfo. Both accept and cancel dispose the dialog. The static fraction helpers turn the menu
 * font size into a share of the screen height, which the thumbnail's Information action passes to
 * setRelativeSizes.
 */
package garlelia.albumgui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import mdialog.ButtonEvent;
import mdialog.CenteredDialog;

import garlelia.db.PicInfo;
import garlelia.db.ProgPreferences;
import garlelia.thumbinfogui.InfoPanel;

/** Thumbnail point information dialog.
*/
@SuppressWarnings("serial")
public class ThumbInfoDialog extends CenteredDialog
	{
public ThumbInfoDialog
		(
		Frame owner,
		PicInfo picInfo
		)
	{
	super(owner);

	InfoPanel panel = new InfoPanel();
	panel.setup(picInfo);

	// With cancel removed, the accept button is the dialog's only button.
	obtainButtons().removeCancelButton();
	setFont(ProgPreferences.instance().getMenuFont());
	// Non-modal, so setVisible returns at once and the album window stays usable.
	setModal(false);
	addClientPanel(panel);
	setFocusComp(panel);
	}

/** @see mdialog.CenteredDialog#accept
*/
public void accept
		(
		ButtonEvent event
		)
	{
	dispose();
	}

static public float calcHorzFrac()
	{
	// The horizontal fraction is the same number as the vertical one.
	return calcVertFrac() * 1.0f;
	}

static public float calcVertFrac()
	{
	// Example: a 12-point menu font gives 5*(12+25)+50 = 235 pixels, and on a 1080-pixel-high
	// screen that is about 0.218.
	int pixSize =
		5 *
		(ProgPreferences.instance().getMenuFont().getSize() +
		 25) + 50;
	Toolkit tKit = Toolkit.getDefaultToolkit();
	Dimension screen = tKit.getScreenSize();
	float vertFrac = (float)pixSize / (float)screen.height;
	return vertFrac;
	}

/** @see mdialog.CenteredDialog#cancel
*/
public void cancel
		(
		ButtonEvent event
		)
	{
	dispose();
	}

/** @see mdialog.CenteredDialog#custom
*/
public void custom
		(
		int index,
		ButtonEvent e
		)
	{
	}
	}
