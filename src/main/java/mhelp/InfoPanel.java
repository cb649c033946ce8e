package mhelp;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Image;
import java.io.IOException;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import evnovia.StdScrollPane;

/**
This class is a panel that contains a text panel and an image
panel.  If only one of the panels is needed then the container
contains just that one panel.  If both panels are used then a vertical
split pane is used.  Whether the image is above or below the text
depends on the HelpNode.  Assigning which two parts of this panel to view is
done by specifying the Help Node.
*/
public class InfoPanel extends HelpColorPanel
{
	private TextPanel iTextPanel = new TextPanel();
	private ImagePanel iImagePanel = new ImagePanel();
	private JSplitPane iVertSplitPane = null;
	private JScrollPane iScrollPane = null;
	private JSplitPane iHorzSplitPane = null;
	private HelpNode iCurNode = null;
/**
Creates the panel.
*/
public InfoPanel()
{
	super();
	initialize();
}
/**
 This method initializes this
 */
private void initialize()
{
	setLayout(new GridLayout(1, 1));
	setSize(434, 287);
}
/**
This is used to set which words to change color or to clear them.
@param text Text to find, null to clear.
*/

public void putFoundText(TaggedText text)
{
	iTextPanel.putFoundText(text);
}
/**
Sets the split pane for horizontal splits and passes it on to the text panel.
@param pane Horizontal split pane from HelpPanel.
@see #doVertSplit
*/

public void putSplitPane(JSplitPane pane)
{
	iTextPanel.setHorzSplitPane(pane);
	iHorzSplitPane = pane;
}
/**
Shows a help node, which can contain an image, text, or both.
If both are present they are placed in a vertical split pane, otherwise
only the one view is shown.
@param node Help node to show.
@param comp Component whose height is used for the vertical split if the
split pane has no size yet, may be null.
*/

public void show(HelpNode node, Component comp) throws IOException
{
	// Kept so that doVertSplit can place the divider again later, from resetVertSplit.
	iCurNode = node;	// Store for resizing
	// At most one view is added below. A node with neither a text file nor an image file leaves
	// the panel empty.
	removeAll();
	invalidate();
	iVertSplitPane = null;
	iScrollPane = new StdScrollPane(iTextPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	// Loaded before anything is added, so an IOException leaves the panel empty, since it was
	// cleared above.
	Image image = node.load(false);
	if ((node.getTextFile() != null) && (node.getImageFile() != null))
	{
		iVertSplitPane = new javax.swing.JSplitPane(javax.swing.JSplitPane.VERTICAL_SPLIT);
		iImagePanel.setImage(image);
		iTextPanel.putText(node.getText());
		iTextPanel.setVertSplitPane(iVertSplitPane);
		// The image percentage is measured from the top, so doVertSplit flips it when the image is
		// below.
		if (node.isImageAbove())
		{
			iVertSplitPane.setTopComponent(iImagePanel);
			iVertSplitPane.setBottomComponent(iScrollPane);
		}
		else
		{
			iVertSplitPane.setTopComponent(iScrollPane);
			iVertSplitPane.setBottomComponent(iImagePanel);
		}
		add(iVertSplitPane);
	}
	else if (node.getTextFile() != null)
	{
		iTextPanel.putText(node.getText());
		add(iScrollPane);
	}
	else if (node.getImageFile() != null)
	{
		iImagePanel.setImage(image);
		add(iImagePanel);
	}
// Nudge the horizontal divider so the split pane is laid out again
// at its current position, then scroll the text to the top.
	if (iHorzSplitPane != null)
	{
		int pos = iHorzSplitPane.getDividerLocation();
		iHorzSplitPane.invalidate();
		// Moving to pos-1 first makes the move back to pos a real change of location.
		iHorzSplitPane.setDividerLocation(pos-1);
		iHorzSplitPane.validate();
		iHorzSplitPane.setDividerLocation(pos);
		iHorzSplitPane.validate();
		iScrollPane.getVerticalScrollBar().setValue(iScrollPane.getVerticalScrollBar().getMinimum());
	}
	doVertSplit(comp);
}
/**
Places the vertical divider according to the image percentage of the current node.
@param comp Component whose height is used when the split pane has no size yet, may be null.
*/
void doVertSplit(Component comp)
{
	if (iVertSplitPane != null)
	{
		int minSpane = iVertSplitPane.getMinimumDividerLocation();
		int maxSpane = iVertSplitPane.getMaximumDividerLocation();
		// Before layout, the minimum and maximum locations are equal, so the given component's
		// height stands in as the maximum.
		if ((comp != null) && (maxSpane == minSpane))
			maxSpane = comp.getSize().height;
		int imgPercent = iCurNode.getImagePercent();
		if (!iCurNode.isImageAbove())
			imgPercent = 100 - imgPercent;
		// For example, 40 percent with a minimum of 10 and a maximum of 510 puts the divider at
		// 0.4*500+10 = 210.
		int loc = (int)(imgPercent*0.01*(maxSpane-minSpane) + minSpane);
		iVertSplitPane.setDividerLocation(loc);
		iVertSplitPane.validate();
	}
	// Runs even when no vertical split exists, so a text-only or image-only view is laid out too.
	validate();
}
}
