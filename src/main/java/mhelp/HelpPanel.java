package mhelp;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

/**
This class is the top level panel used for viewing help topics.  The panel
includes a table of contents view, a topic view, and a find function.  The contents
topics are specified through a tree model.
*/

public class HelpPanel extends HelpColorPanel {
	private javax.swing.JSplitPane jSplitPane = null;  
	private InfoPanel jInfoPanel = new InfoPanel();  
	private SelectionPanel jSelectionPanel = new SelectionPanel();  
/**
Clients can load all Help nodes into memory to avoid any disk I/O on subsequent loads.
@param root Root of tree of all Help nodes.
@exception IOException if not all text and image files can be read; HelpNode.load() for
further details.
*/
public static void loadNodes(DefaultMutableTreeNode root) throws IOException {
	// The first element of a breadth-first enumeration is always the root itself, so even a root
	// with no children yields one element here.
	Enumeration iter = root.breadthFirstEnumeration();
	iter.nextElement();	// Skip root
	while (iter.hasMoreElements()) {
		DefaultMutableTreeNode ele = (DefaultMutableTreeNode)iter.nextElement();
		// Every node below the root must hold a HelpNode as its user object, or the cast throws
		// ClassCastException.
		HelpNode node = (HelpNode)ele.getUserObject();
		// The first node that fails to load ends the loop, and its IOException reaches the caller;
		// later nodes are not visited.
		node.load(true);
	}
}
/**
Creates the panel and its subcomponents.
*/

public HelpPanel() {
	super();
	initialize();
}
/**
Clients listen for various events, particular 'selected' and 'ioError'.
@param lis Object that implements the HelpListener interface.
*/

public void addHelpListener(HelpListener lis) {
	jSelectionPanel.addHelpListener(lis);
}
/**
Resets the split pane for the information view.  The vertical split allocates
space between the image and the text for the currently selected help node.
@see HelpNode
*/

public void resetVertSplit() {
	jInfoPanel.doVertSplit(this);
}
/**
<BR>LAYOUT: Holds SelectionPanel on left and InfoPanel on right.
@return Holds InfoPanel and SelectionPanel.
*/

private javax.swing.JSplitPane getSplitPane() {
	// Built only once, so the calls from initialize all get the same split pane.
	if (jSplitPane == null) {
		jSplitPane = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT);
		// The "right" and "left" constraints place each side, so the order of these two adds does
		// not decide the layout.
		jSplitPane.add(jInfoPanel, "right");
		jSplitPane.add(jSelectionPanel, "left");
	}
	return jSplitPane;
}
/**
Lays out the split pane and connects the subcomponents.
*/
private void initialize() {
	setLayout(new GridLayout(0, 1));
	add(getSplitPane());
	// InfoPanel uses this pane to lay the divider out again whenever a topic is shown.
	jInfoPanel.putSplitPane(getSplitPane());
	// Must run before any topic is selected, because the selection handler shows topics in this
	// InfoPanel.
	jSelectionPanel.setInfoPanel(jInfoPanel);
}
/**
Sets the root of the tree that contains the contents of the help table.
Must be set.
@param root Root of topic tree.
@see HelpNode
*/
public void putHelpRoot(DefaultMutableTreeNode root) {
	jSelectionPanel.setHelpRoot(root);
}
/**
@param lis Object to no longer send events to.
@see #addHelpListener
*/
public void removeHelpListener(HelpListener lis) {
	jSelectionPanel.removeHelpListener(lis);
}
/**
Convenient method for client to get topic view to show the root contents
and select the first topic listed.  This will also result in the proper split
for the whole panel.  The vertical split pane will be inited through a call
to InfoPanel.show.
*/

public void selectFirstTopic() {
	// The tree hides its root, so row 0 is the first topic. Selecting it fires the selection
	// handler, which shows that topic.
	jSelectionPanel.topicsTree().setSelectionRow(0);
	Dimension treeSize = jSelectionPanel.topicsTree().getPreferredSize();
	int pos = treeSize.width;
	// Adds a tenth for margin with integer division: a tree 200 wide gives 220, and one 95 wide
	// gives 104.
	pos += pos/10;
	getSplitPane().setDividerLocation(pos);
	jSelectionPanel.putFocus();
}
}
