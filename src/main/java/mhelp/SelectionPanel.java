package mhelp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import evnovia.StdScrollPane;

/**
This class presents a FindPanel above a tree view which can be used
to select a help topic.  The help topic tree is supplied
by the container.
*/
public class SelectionPanel extends JPanel
{
	private FindPanel jFindPanel = null;
	private JTree jHelpTopics = null;
	private javax.swing.JScrollPane jScrollPane = null;
	private DefaultMutableTreeNode iHelpRoot = null;
	private InfoPanel iInfoPanel = null;
	private LinkedList iLis = new LinkedList();
	private LinkedList iNodesFound = null;
	private static String EMPTYSTR = " ";
/**
Draws a topic name in the text color on the background or selection color,
using the found color for topics that matched the last find.
*/

private class TopicsTreeRenderer implements TreeCellRenderer
{
	TopicsTreeRenderer()
	{
	}

	public Component getTreeCellRendererComponent(JTree tree,
		Object value, boolean selected, boolean expanded, boolean leaf,
		int row, boolean hasFocus)
	{
		JLabel renderer = new JLabel();
		renderer.setFont(HelpPanel.textFont());
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
		if (leaf)
		{
			if (HelpPanel.leafIcon() != null)
				renderer.setIcon(HelpPanel.leafIcon());
		}
		else
		{
			if (HelpPanel.parentIcon() != null)
				renderer.setIcon(HelpPanel.parentIcon());
		}
		// The root is hidden, so every rendered node is one that holds a HelpNode.
		HelpNode helpNode = (HelpNode)node.getUserObject();
		renderer.setOpaque(true);
		renderer.setText(helpNode.getTitle());
		renderer.setBackground(HelpPanel.backColor());
		// The selection background replaces the plain background, but a found topic still gets the
		// found foreground color.
		if (selected)
			renderer.setBackground(HelpPanel.selectionColor());
		renderer.setForeground(HelpPanel.textColor());
		// Null until the first find. After clearFind the list is empty, so no topic is drawn in
		// the found color.
		if (iNodesFound != null)
		{
			Iterator iter = iNodesFound.iterator();
			while (iter.hasNext())
			{
				if (helpNode.equals(iter.next()))
					renderer.setForeground(HelpPanel.foundColor());
			}
		}
		return renderer;
	}
}
/**
When you select a Help node then you activate it and send an
event to the HelpListener.
*/

private class SelectionHandler implements TreeSelectionListener
{
	SelectionHandler()
	{
	}

	public void valueChanged(TreeSelectionEvent event)
	{
		// Reads the tree's current selection rather than the event. It is null when the selection
		// is cleared, and then nothing is shown.
		TreePath selection = getHelpTopics().getSelectionPath();
		if (selection != null)
		{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)selection.getLastPathComponent();
		HelpNode helpNode = (HelpNode)node.getUserObject();
		try
		{
			// Passing null means the vertical split uses only the split pane's own size.
			iInfoPanel.show(helpNode, null);
			// Listeners are told only after the topic shows without error. A read error here goes
			// only to the console, with no ioError event.
			HelpEvent evnt = new HelpEvent(SelectionPanel.this);
			evnt.setSelection(helpNode.getTitle());
			Iterator iter = iLis.iterator();
			while (iter.hasNext())
			{
				HelpListener lis = (HelpListener)iter.next();
				lis.selected(evnt);
			}
		}
		catch (IOException xcp)
		{
			System.out.println("Help node not found: " + helpNode);
		}
		}	// End if topic selected not null
	}
}
/**
This method initializes this
*/
public SelectionPanel()
{
	super();
	initialize();
}
/**
Adds a help listener, a client that
is interested in when selections are made from the table of contents.
@see HelpEvent#getSelection
@param lis Object to send HelpEvent's to, not null.
*/

void addHelpListener(HelpListener lis)
{
	// Duplicates are kept, so a listener added twice is notified twice. removeHelpListener removes
	// one occurrence.
	iLis.add(lis);
}
/*
Resets indicator panel and clears any found text.
*/

void clearFind()
{
	// Cleared rather than set to null, so the renderer sees an empty list.
	if (iNodesFound != null)
		iNodesFound.clear();
	getFindPanel().putIndicator(SystemColor.control, EMPTYSTR);
	iInfoPanel.putFoundText(null);
	// Repainted so that topics lose the found color.
	getHelpTopics().repaint();
}
/**
Loops breadth first through all help nodes looking for text matching the
String passed in.  Matching nodes are remembered so the tree can show
them in the found color.  On a read error the listeners get an ioError
event and the search stops with nothing found.
@param text Text to find.
@return boolean True if found something.
*/

boolean doFind(String text)
{
	boolean found = false;	// Didnt find anything yet
	// Empty text only resets the indicator. The earlier found topics and highlighted text are left
	// as they were.
	getFindPanel().putIndicator(SystemColor.control, EMPTYSTR);
	if (text.length() > 0)	// Not clearing it
	{
		getFindPanel().putIndicator(Color.yellow, EMPTYSTR);
		// Replaces the list from any earlier find before searching.
		iNodesFound = new LinkedList();	// Throw away previous find
		// The search text goes through the same parseStr as each help line, so the tokens of both
		// compare alike.
		TaggedText ttext = TaggedText.parseStr(text);
		Enumeration nodes = iHelpRoot.breadthFirstEnumeration();
		// The root's user object is never read.
		nodes.nextElement();	// Skip root
		while (nodes.hasMoreElements())
		{
			DefaultMutableTreeNode ele = (DefaultMutableTreeNode)nodes.nextElement();
			HelpNode node = (HelpNode)ele.getUserObject();
			try
			{
				node.load(true);
				TaggedText helpText = node.getText();
				if ((helpText != null) && helpText.contains(ttext))
					iNodesFound.add(node);
			}
			catch (IOException xcp)
			{
				HelpEvent evnt = new HelpEvent(this);
				Iterator iter = iLis.iterator();
				while (iter.hasNext())
				{
					HelpListener lis = (HelpListener)iter.next();
					lis.ioError(evnt);
				}
				// A read error drops any partial matches, so the find reports nothing found and
				// shows "?". Listeners get one ioError per find.
				iNodesFound.clear();
				break;
			}
		}
		// Repainted after the list is final, so the found colors match this result.
		getHelpTopics().repaint();
		if (iNodesFound.size() > 0)
		{
			// The text view highlights words only when at least one topic matched.
			iInfoPanel.putFoundText(ttext);
			getFindPanel().putIndicator(HelpPanel.foundColor(), EMPTYSTR);
			found = true;
		}
		else
		{
			iInfoPanel.putFoundText(null);
			getFindPanel().putIndicator(SystemColor.control, "?");
		}
	}
	return found;
}
/*
Sets the height of each row in the tree to the larger of the icon height
and the font size, plus two pixels.
*/

private void fixTreeRowHeight()
{
	int iconHeight = 0;
	if (HelpPanel.leafIcon() != null)
		iconHeight = HelpPanel.leafIcon().getIconHeight();
	if (HelpPanel.parentIcon() != null)
	{
		if (HelpPanel.parentIcon().getIconHeight() > iconHeight)
			iconHeight = HelpPanel.parentIcon().getIconHeight();
	}
	// With no icons, the tree's default row height is kept. Icons 16 and 20 high with a 12-point
	// font give rows 22 high.
	if (iconHeight > 0)
	{
		// Reads the InfoPanel's font, so setInfoPanel must have been called first.
		int rowHeight = iInfoPanel.getFont().getSize();
		if (iconHeight > rowHeight)
			rowHeight = iconHeight;
		getHelpTopics().setRowHeight(rowHeight + 2);
	}
}
/*
This method initializes jFindPanel
*/

private FindPanel getFindPanel()
{
	if (jFindPanel == null)
	{
		jFindPanel = new FindPanel();
	}
	return jFindPanel;
}

/**
This method initializes HelpTopics property.
*/

private JTree getHelpTopics()
{
	if (jHelpTopics == null)
	{
		jHelpTopics = new JTree();
		jHelpTopics.setBackground(HelpPanel.backColor());
		jHelpTopics.setBounds(0, 0, 160, 120);
		jHelpTopics.setForeground(HelpPanel.textColor());
		// Hiding the root makes row 0 the first topic, which selectFirstTopic relies on.
		jHelpTopics.setRootVisible(false);
	}
	return jHelpTopics;
}

/**
This method initializes jScrollPane
*/

private javax.swing.JScrollPane getScrollPane()
{
	if (jScrollPane == null)
	{
		jScrollPane = new StdScrollPane();
		// jScrollPane is already assigned here, so the nested getter returns it instead of
		// creating another one.
		getScrollPane().setViewportView(getHelpTopics());
	}
	return jScrollPane;
}

/**
This method initializes this
*/

private void initialize()
{
	setLayout(new BorderLayout());
	add(getFindPanel(), BorderLayout.NORTH);
	add(getScrollPane(), BorderLayout.CENTER);
	TreeSelectionModel selModel = getHelpTopics().getSelectionModel();
	// Single selection means the handler always shows exactly one topic.
	selModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	getHelpTopics().addTreeSelectionListener(new SelectionHandler());
	// A JTree built with no arguments shows Swing's sample data, so the tree stays empty until
	// setHelpRoot.
	getHelpTopics().setModel(null);
	getFindPanel().setSelPanel(this);
}
/**
Convenience method for getting the selection tree object for
the topics themselves.
*/
public JTree topicsTree()
{
	return getHelpTopics();
}
/**
Puts the keyboard focus on the topics tree.
*/
void putFocus()
{
	getHelpTopics().requestFocus();
}
/**
@param lis Object to remove from receiver.
@see #addHelpListener
*/
void removeHelpListener(HelpListener lis)
{
	iLis.remove(lis);
}
/**
Sets the root of the tree that contains the contents of the help table.
Must be set.
@param root Root of topic tree.
@see HelpNode
*/
void setHelpRoot(DefaultMutableTreeNode root)
{
	iHelpRoot = root;
	getHelpTopics().setModel(new javax.swing.tree.DefaultTreeModel(iHelpRoot));
	evnovia.Utility.expandOrCollapse(getHelpTopics(), true);
	// The renderer casts each node's user object to HelpNode, so it is installed with the help
	// model.
	getHelpTopics().setCellRenderer(new TopicsTreeRenderer());
	validate();
}

/**
@param newInfoPanel Information panel that this view goes with.
*/

void setInfoPanel(InfoPanel newInfoPanel)
{
	iInfoPanel = newInfoPanel;
}
}
