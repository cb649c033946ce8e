/*
 * Hosts the single ThumbnailPanel above a status strip that holds a loading indicator and a
 * progress bar, and exposes setters for both. The constructor lays everything out and only then
 * publishes itself through instance(). The preferred width is half the screen width left over
 * after an area sized like the picture-info panel.
 */
package garlelia.albumgui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.Toolkit;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

import evnovia.Indicator;
import evnovia.NestedSplitPanel;

/** Panel containing thumbnail panel.
*/
public class ThumbsPanel
		extends JPanel
	{
private ThumbnailPanel jThumbnailPanel = null;

private Indicator iIndicator = new Indicator();

private JProgressBar iProgBar = new JProgressBar();

/**
 * Null until the constructor finishes.
 */
private static ThumbsPanel Instance = null;

static public ThumbsPanel instance()
	{
	return Instance;
	}

/**
 * Reads the outer panel's indicator and progress bar. Field initializers create them before
 * initialize builds this strip.
 */
private static class StatusPanel extends JPanel
	{
	final ThumbsPanel thumbsPanel;

	StatusPanel(ThumbsPanel panel)
		{
		thumbsPanel = panel;
		setLayout(new BorderLayout());
		add(panel.iIndicator, BorderLayout.WEST);
		add(panel.iProgBar, BorderLayout.CENTER);
		}
	}

/** Constructor.
*/
public ThumbsPanel()
	{
	initialize();
	Instance = this;
	}

/** This method initializes thumbnail panel.
 * 
 * @return Thumbnail panel
*/
private ThumbnailPanel getThumbnailPanel()
	{
	// Created on first call and reused afterwards.
	if (jThumbnailPanel == null)
		{
		jThumbnailPanel = new ThumbnailPanel();
		}
	return jThumbnailPanel;
	}

/** This method initializes this panel.
*/
private void initialize() {

	setLayout(new BorderLayout());
	add(getThumbnailPanel(), BorderLayout.CENTER);

	iIndicator.setToolTipText("Thumbnails loading indicator");
	iProgBar.setBackground(SystemColor.control);
	add(new StatusPanel(this), BorderLayout.SOUTH);

	//
	//	Set panel preferred size - similar to PictureInfoPanel but smaller
	Toolkit tKit = Toolkit.getDefaultToolkit();
	Dimension screen = tKit.getScreenSize();
	// Example: on a 1920-wide screen where dividerSize returns 10, this is 806.4+20+5 = 831.4.
	double picInfoPanelWidth = 
		screen.width * 0.42 +
		2 * NestedSplitPanel.dividerSize() + 5.0;
	// Multiplying back by screen.width cancels the division, so size is half the leftover width:
	// (1920-831.4)/2 gives 544 pixels.
	double fracSize = .5 * (screen.width - picInfoPanelWidth) /
		screen.width;
	double size = screen.width * fracSize;
	setPreferredSize(new Dimension((int)size, 50));
	}

/** Puts indicator on/off.
*/
public void putIndicatorOn
		(
		boolean on
		)
	{
	iIndicator.putOn(on);
	}

/** Puts percent done.
*/
public void setPercentDone
		(
		int percent
		)
	{
	// A default JProgressBar spans 0 to 100, so percent is treated as a whole percentage.
	iProgBar.setValue(percent);
	}

}
