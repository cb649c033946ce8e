/*
 * Describes one help topic: its title, the names of its text and image resources, the image's
 * percent and whether it sits above, plus the parsed text once loaded. Nodes are kept as user
 * objects in a DefaultMutableTreeNode tree, and find searches that tree by title. Equality
 * compares titles only.
 */
package mhelp;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public class HelpNode {
    private String iTitle = "";
    private String iTextFile = null;
    private String iImageFile = null;
    private int iImagePercent = 33;
    private boolean iImageAbove = true;
    private TaggedText iText = null;

/**
 * Walks the tree breadth first, so with duplicate titles the one nearest the root wins; returns
 * null when none matches. Every user object in the tree must be a HelpNode with a non-null title.
 */
public static HelpNode find(DefaultMutableTreeNode root, String title)
{
    HelpNode found = null;
    Enumeration nodes = root.breadthFirstEnumeration();
    while(found == null && nodes.hasMoreElements()) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)nodes.nextElement();
        HelpNode helpNode = (HelpNode)node.getUserObject();
        if (helpNode.getTitle().equals(title))
            found = helpNode;
    }
    return found;
}
public HelpNode() {
	super();
}
public HelpNode(String title, String textFile, String imgFile, int imgPercent, boolean imgAbove)
{
	super();
	iTitle = title;
	iTextFile = textFile;
	iImageFile = imgFile;
	iImagePercent = imgPercent;
	iImageAbove = imgAbove;
}
/**
 * Two nodes of the same class are equal when their titles are equal, whatever their files or
 * layout.
 */
public boolean equals(Object obj)
{
	boolean equals = (obj == this);
	if (!equals)
	{
		equals = obj != null;
		if (equals)
		{
			equals = (getClass() == obj.getClass());
			if (equals)
			{
				HelpNode node = (HelpNode)obj;
				equals = iTitle.equals(node.iTitle);
			}
		}
	}
	return equals;
}
public String getImageFile() {
	return iImageFile;
}
public int getImagePercent() {
	return iImagePercent;
}
public TaggedText getText() {
	return iText;
}
public String getTextFile() {
	return iTextFile;
}
public String getTitle() {
	return iTitle;
}
public boolean isImageAbove() {
	return iImageAbove;
}
/**
 * Load image and text files.
 * @throws IOException
 */
public synchronized Image load(boolean textOnly) throws IOException
{
    Image image = null;
    // The text is parsed only on the first load; later calls, or a text set through setText, reuse
    // it.
    if (iTextFile != null && iText == null)
    {
        iText = TaggedText.parseTextFile(iTextFile);
    }
    // With textOnly, or without an image file, the result is null.
    if (!textOnly && iImageFile != null)
    {
        // The image name is resolved as a resource relative to HelpPanel.
        URL url = HelpPanel.class.getResource(iImageFile);
        image = Toolkit.getDefaultToolkit().getImage(url);
        // The ImageIcon is discarded, but building it waits for the image to finish loading, so
        // the returned image is ready to draw.
        new ImageIcon(image);
    }
    return image;
}
public void setImageAbove(boolean newImageAbove) {
	iImageAbove = newImageAbove;
}
public void setImageFile(String newImageFile) {
	iImageFile = newImageFile;
}
public void setImagePercent(int newImagePercent) {
	iImagePercent = newImagePercent;
}
public void setText(TaggedText newText) {
	iText = newText;
}
public void setTextFile(String newTextFile) {
	iTextFile = newTextFile;
}
public void setTitle(String newTitle) {
	iTitle = newTitle;
}
public String toString() {
	return iTitle;
}
}
