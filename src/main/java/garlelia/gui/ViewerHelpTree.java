/*
 * Builds the Viewer's help contents as a tree of Swing tree nodes, each holding a HelpNode. A
 * HelpNode takes a title, a help-text resource path, an image resource path, an int and a boolean.
 * create() makes a root with no text or image, then calls createIntro and createUI to hang two
 * subtrees under it. Children appear in the order they are added, so each node's add order sets
 * the order its topics are listed in. Every node that lacks either a text or an image path passes
 * 0 for the int.
 */
package garlelia.gui;

import javax.swing.tree.DefaultMutableTreeNode;

import mhelp.HelpNode;

import briretec.Utility;

/**
*  Defines the help tree for the jPixDb Viewer.
*/
public class ViewerHelpTree {
	/**
	*  Returns the root help node for the help tree.
	*/
	public static DefaultMutableTreeNode create() {
		// The root has no help text and no image. It serves only as the parent of the Introduction
		// and User Interface branches.
		HelpNode hnode = new HelpNode(" jPixDb Viewer Help ", null, null, 0, false);
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(hnode);

		// Introduction is added before User Interface, so it is listed first under the root.
		createIntro(node);
		createUI(node);

		return node;
	}

	private static void createIntro(DefaultMutableTreeNode parent) {
	 	// Widescreen displays pass 50 instead of 60 as the Introduction node's int argument.
	 	int frac = 60;
	    	if (Utility.widescreen()) frac = 50;
		HelpNode hnode = new HelpNode(
			" Introduction ", "/viewerhelp/welcome.hlp", 
			"/viewerhelp/desktop.jpg", frac, false
		);
		DefaultMutableTreeNode intro = new DefaultMutableTreeNode(hnode);
		parent.add(intro);

		// Features, legal and quick-start pages are children of Introduction, not of the root.
		hnode = new HelpNode(" What is jPixDb Viewer? ", "/viewerhelp/features.hlp", null, 0, true);
		DefaultMutableTreeNode feats = new DefaultMutableTreeNode(hnode);
		intro.add(feats);

		hnode = new HelpNode(" Legal Information ", "/viewerhelp/license.hlp", null, 0, true);
		DefaultMutableTreeNode legal = new DefaultMutableTreeNode(hnode);
		intro.add(legal);
		
		hnode = new HelpNode(
			" Quick Start ", "/viewerhelp/quickstart.hlp",
			"/viewerhelp/startscreenlayout.gif", 50, true
		);
		DefaultMutableTreeNode quick = new DefaultMutableTreeNode(hnode);
		intro.add(quick);

		// This node points at resources under /help rather than /viewerhelp.
		hnode = new HelpNode(" Using Help ", "/help/help.hlp", "/help/help.jpg", 65, true);
		DefaultMutableTreeNode help = new DefaultMutableTreeNode(hnode);
		intro.add(help);
	}

	/**
	 * Builds the User Interface branch. Window, album, albums, thumbnails, image,
	 * picture-information, preferences and slideshow nodes go directly under it. Popup-menu and
	 * preference-panel nodes are nested one level below their panel or dialog.
	 */
	private static void createUI(DefaultMutableTreeNode parent) {
		HelpNode hnode;
		DefaultMutableTreeNode ui, window, album, albums, imagePanel, thumbPanel;
		DefaultMutableTreeNode picinfo, prefDialog, slide, panel;
		DefaultMutableTreeNode prefColors, prefDisp, thumbMenu, albumMenu, imageMenu;

		// The branch header has no help text of its own, only a divider image.
		hnode = new HelpNode(" User Interface ", null, "/viewerhelp/divider2.jpg", 0, true);
		ui = new DefaultMutableTreeNode(hnode);
		parent.add(ui);

		hnode = new HelpNode(
			" jPixDb Viewer Window ", "/viewerhelp/screenlayout.hlp", 
			"/viewerhelp/screenlayout.gif", 50, true
		);
		window = new DefaultMutableTreeNode(hnode);
		ui.add(window);

		hnode = new HelpNode(
			" Album Panel ", "/viewerhelp/albumheader.hlp", 
			"/viewerhelp/albumheader.gif", 50, true
		);
		album = new DefaultMutableTreeNode(hnode);
		ui.add(album);

		hnode = new HelpNode(
			" Albums Panel ", "/viewerhelp/albumsheader.hlp", 
			"/viewerhelp/albumsheader.gif", 50, true
		);
		albums = new DefaultMutableTreeNode(hnode);
		ui.add(albums);

		hnode = new HelpNode(
			" Album Popup Menu ", "/viewerhelp/albummenu.hlp", 
			"/viewerhelp/albummenu.gif", 20, true
		);
		albumMenu = new DefaultMutableTreeNode(hnode);
		// The album popup menu is nested under the Albums panel, not under the Album panel.
		albums.add(albumMenu);

		hnode = new HelpNode(
			" Thumbnails Panel ", "/viewerhelp/thumbnailpanel.hlp", 
			"/viewerhelp/thumbnailpanel.gif", 50, true
		);
		thumbPanel = new DefaultMutableTreeNode(hnode);
		ui.add(thumbPanel);

		hnode = new HelpNode(
			" Thumbnail Popup Menu ", "/viewerhelp/thumbnailmenu.hlp", 
			"/viewerhelp/thumbnailmenu.gif", 20, true
		);
		thumbMenu = new DefaultMutableTreeNode(hnode);
		thumbPanel.add(thumbMenu);

		hnode = new HelpNode(
			" Image Panel ", "/viewerhelp/imagepanel.hlp", 
			"/help/imagepanel.jpg", 50, true
		);
		imagePanel = new DefaultMutableTreeNode(hnode);
		ui.add(imagePanel);

		hnode = new HelpNode(
			" Image Popup Menu ", "/viewerhelp/imagemenu.hlp", 
			"/viewerhelp/imagemenu.gif", 20, true
		);
		imageMenu = new DefaultMutableTreeNode(hnode);
		imagePanel.add(imageMenu);

		hnode = new HelpNode(
			" Picture Information Panel ", "/viewerhelp/picinfopanel.hlp", 
			"/viewerhelp/picinfopanel.gif", 50, true
		);
		picinfo = new DefaultMutableTreeNode(hnode);
		ui.add(picinfo);

		hnode = new HelpNode(
			" Preferences Dialog", "/viewerhelp/prefdialog.hlp", 
			"/viewerhelp/prefdialog.gif", 50, true
		);
		prefDialog = new DefaultMutableTreeNode(hnode);
		ui.add(prefDialog);

		// The display preferences panel reuses the preferences dialog image, but its text comes
		// from /help.
		hnode = new HelpNode(
			" Display Preferences Panel ", "/help/prefdispdialog.hlp", 
			"/viewerhelp/prefdialog.gif", 50, true
		);
		prefDisp = new DefaultMutableTreeNode(hnode);
		prefDialog.add(prefDisp);

		hnode = new HelpNode(
			" Colors Preferences Panel ", "/help/prefcolorsdialog.hlp", 
			"/viewerhelp/prefcolorsdialog.gif", 50, true
		);
		prefColors = new DefaultMutableTreeNode(hnode);
		prefDialog.add(prefColors);

		// Like the root, this node has no help text, passes false, and acts as a parent for the
		// slideshow buttons page.
		hnode = new HelpNode(
			" Slideshows ", null,  "/help/slideshow.jpg", 0, false
		);
		slide = new DefaultMutableTreeNode(hnode);
		ui.add(slide);

		hnode = new HelpNode(
			" Slideshow Buttons ", "/help/slidecontrols.hlp",  
			"/help/slidecontrols.jpg", 50, true
		);
		panel = new DefaultMutableTreeNode(hnode);
		slide.add(panel);
	}
}
