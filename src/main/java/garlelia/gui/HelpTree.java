/*
 * Builds the help-topic hierarchy as a Swing tree whose nodes each carry a HelpNode holding a
 * title, a help resource path, an image resource path, an integer and a flag. create() builds the
 * tree only on its first call, keeps it in the shared static Root, and returns that same instance
 * on every later call. Each private create* helper appends one top-level section under the root
 * and then adds that section's children. The order of the helper calls in create(), not the order
 * in which they are defined, sets the order of the sections beneath the root.
 */
package garlelia.gui;

import javax.swing.tree.DefaultMutableTreeNode;

import mhelp.HelpNode;

import briretec.Utility;

public class HelpTree
{
    /**
     * Cached root of the whole tree, null until the first create() call. Every caller gets this
     * one instance, so a change a caller makes to the tree stays visible to all later callers.
     */
    private static DefaultMutableTreeNode Root = null;

    /**
     * Returns the root of the help tree and builds it on first use. The helpers only append
     * children, so running them twice on the same root would duplicate every section; the null
     * check below ensures they run once.
     */
    public static DefaultMutableTreeNode create()
    {
        // Only the first call takes this branch. Later calls skip straight to the return, so
        // values read while building, such as the widescreen check in createIntro, are taken once
        // and never re-read.
        if(Root == null)
        {
			HelpNode node = new HelpNode(" jPixDb Help ", null, null, 0, false);    // root node
			Root = new DefaultMutableTreeNode(node);
			// DefaultMutableTreeNode.add appends each new child as the last one, so these calls
			// run in display order: Introduction first and Other last.
			createIntro(Root);
			createGettingStarted(Root);
            createHowTo(Root);
            // The Websites section is placed third even though createWebsites is defined near the
            // end of the class; moving a call here changes where its section appears.
            createWebsites(Root);
			createViewer(Root);
			createUI(Root);
			createSlideshow(Root);
			createOther(Root);
		}
		
		// Returns the cached root, so on every call after the first this is the same object
		// returned before.
		return Root;
    }

    /**
     * Adds the Introduction section and five child topics. Unlike the other section headers, this
     * header carries both a help file and an image.
     */
    private static void createIntro(DefaultMutableTreeNode root)
    {
        // Integer passed as the fourth HelpNode argument. It starts at 60 and becomes 50 when
        // Utility.widescreen() returns true, so a widescreen display gives new HelpNode("
        // Introduction ", ..., 50, false) and any other display gives 60.
        int frac = 60;
        if(Utility.widescreen())
            frac = 50;
        
		HelpNode node = new HelpNode(" Introduction ",
			"/help/welcome.hlp", "/help/desktop.jpg", frac, false);
		DefaultMutableTreeNode intro = new DefaultMutableTreeNode(node);
		// The section node goes under the root, and the topic nodes below are added to it rather
		// than to the root, which makes them one level deeper in the tree.
		root.add(intro);

		node = new HelpNode(" What is jPixDb? ",
			"/help/desc.hlp", null, 0, true);
		DefaultMutableTreeNode features = new DefaultMutableTreeNode(node);
		intro.add(features);

		node = new HelpNode(" License Agreement ",
			"/help/license.hlp", null, 0, true);
		DefaultMutableTreeNode license = new DefaultMutableTreeNode(node);
		intro.add(license);

		node = new HelpNode(" Installation ",
			"/help/install.hlp", null, 0, true);
		DefaultMutableTreeNode install = new DefaultMutableTreeNode(node);
		intro.add(install);

        node = new HelpNode(" Sample Albums ",
            "/help/samplealbum.hlp", null, 0, true);
        DefaultMutableTreeNode sample = new DefaultMutableTreeNode(node);
        intro.add(sample);

		node = new HelpNode(" Trademarks ",
			"/help/trademarks.hlp", null, 0, true);
		DefaultMutableTreeNode trademarks = new DefaultMutableTreeNode(node);
		intro.add(trademarks);
	}

	/**
	 * Adds the Getting Started section, a header with no help file and a divider image, followed
	 * by nine child topics in display order.
	 */
	private static void createGettingStarted(DefaultMutableTreeNode root)
	{
		HelpNode node = new HelpNode(" Getting Started ", null,
			"/help/divider1.jpg", 0, false);
		DefaultMutableTreeNode started = new DefaultMutableTreeNode(node);
		root.add(started);

		node = new HelpNode(" Quick Start ", "/help/quickstart.hlp",
			"/help/screenlayout.gif", 50, true);
		DefaultMutableTreeNode quick = new DefaultMutableTreeNode(node);
		started.add(quick);

		node = new HelpNode(" Using Help ", "/help/help.hlp",
			"/help/help.jpg", 65, true);
		DefaultMutableTreeNode help = new DefaultMutableTreeNode(node);
		started.add(help);

		node = new HelpNode(" The User Interface ", "/help/workui.hlp",
			null, 0, true);
		DefaultMutableTreeNode workui = new DefaultMutableTreeNode(node);
		started.add(workui);

		node = new HelpNode(" Pictures and Albums ", "/help/diffs.hlp",
			null, 0, true);
		DefaultMutableTreeNode diffs = new DefaultMutableTreeNode(node);
		started.add(diffs);

        node = new HelpNode(" Changing to jPixDb ", "/help/changeto.hlp",
                null, 0, true);
        DefaultMutableTreeNode changeTo = new DefaultMutableTreeNode(node);
        started.add(changeTo);

		node = new HelpNode(" Terminology ", "/help/terminology.hlp",
			null, 0, true);
		DefaultMutableTreeNode terms = new DefaultMutableTreeNode(node);
		started.add(terms);

		// The Creating Albums and Creating Album Categories topics reuse the same screen layout
		// image as Quick Start, each with the integer 50.
		node = new HelpNode(" Creating Albums ", "/help/creatingalbums.hlp",
			"/help/screenlayout.gif", 50, true);
		DefaultMutableTreeNode albums = new DefaultMutableTreeNode(node);
		started.add(albums);

		node = new HelpNode(" Album Design ", "/help/albumdesign.hlp",
			null, 50, true);
		DefaultMutableTreeNode design = new DefaultMutableTreeNode(node);
		started.add(design);
        
        node = new HelpNode(" Creating Album Categories ", "/help/creatingcats.hlp",
            "/help/screenlayout.gif", 50, true);
        DefaultMutableTreeNode cats = new DefaultMutableTreeNode(node);
        started.add(cats);
	}
	
	/**
	 * Adds the How to section with three children. Its header passes true as the last argument,
	 * where the other section headers built with a divider image, such as Getting Started and
	 * Other, pass false.
	 */
	private static void createHowTo(DefaultMutableTreeNode root)
	{
        HelpNode node = new HelpNode(" How to, Briefly ", null,
            "/help/divider2.jpg", 0, true);
		DefaultMutableTreeNode howto = new DefaultMutableTreeNode(node);
		root.add(howto);

        node = new HelpNode(" Albums ", "/help/howtoalbums.hlp",
            "/help/albumsheader.gif", 33, true);
        DefaultMutableTreeNode howtoalbums = new DefaultMutableTreeNode(node);
		howto.add(howtoalbums);
		
        node = new HelpNode(" Pictures ", "/help/howtopics.hlp",
            "/help/albumheader.gif", 50, true);
		DefaultMutableTreeNode howtopics = new DefaultMutableTreeNode(node);
		howto.add(howtopics);
		
		node = new HelpNode(" Setup and Display ", "/help/howtodisp.hlp",
			"/help/screenlayout.gif", 50, true);
        DefaultMutableTreeNode howtodisp = new DefaultMutableTreeNode(node);
        howto.add(howtodisp);
	}

   /**
    * Builds the deepest part of the tree, four levels below the root, for example User Interface,
    * then Albums Panel, then Preferences Dialog, then Display Preferences Panel. Each node is
    * added to its own parent variable, so changing which variable add() is called on moves that
    * topic to another level.
    */
   private static void createUI(DefaultMutableTreeNode root)
   {
        HelpNode node = new HelpNode(" User Interface ", null,
            "/help/divider5.jpg", 0, true);
        DefaultMutableTreeNode ui = new DefaultMutableTreeNode(node);
		root.add(ui);

		node = new HelpNode(" jPixDb Window ", "/help/screenlayout.hlp",
			"/help/screenlayout.gif", 50, true);
		DefaultMutableTreeNode window = new DefaultMutableTreeNode(node);
		ui.add(window);

        // Albums Panel is a grouping node with no help file. The dialogs and menus that follow are
        // its children, and some of them, such as the preferences and website dialogs, have
        // children of their own.
        node = new HelpNode(" Albums Panel ", null,
            "/help/screenlayout.gif", 0, true);
        DefaultMutableTreeNode albumsPanel = new DefaultMutableTreeNode(node);
        ui.add(albumsPanel);

        node = new HelpNode(" Albums Panel Header ", "/help/albumsheader.hlp",
            "/help/albumsheader.gif", 33, true);
        DefaultMutableTreeNode albumsHeader = new DefaultMutableTreeNode(node);
        albumsPanel.add(albumsHeader);

		// Preferences Dialog is attached to albumsPanel; the four preference panel nodes after it
		// are added to prefDialog, so they nest one level further down.
		node = new HelpNode(" Preferences Dialog", "/help/prefdialog.hlp",
			"/help/prefdialog.gif", 50, true);
        DefaultMutableTreeNode prefDialog = new DefaultMutableTreeNode(node);
        albumsPanel.add(prefDialog);
        
        node = new HelpNode(" Display Preferences Panel ", "/help/prefdispdialog.hlp",
            "/help/prefdialog.gif", 50, true);
        DefaultMutableTreeNode prefDispDialog = new DefaultMutableTreeNode(node);
        prefDialog.add(prefDispDialog);

        node = new HelpNode(" Colors Preferences Panel ", "/help/prefcolorsdialog.hlp",
            "/help/prefcolorsdialog.gif", 50, true);
        DefaultMutableTreeNode prefColorsDialog = new DefaultMutableTreeNode(node);
        prefDialog.add(prefColorsDialog);

        node = new HelpNode(" Thumbnails Preferences Panel ", "/help/prefthumbdialog.hlp",
            "/help/prefthumbdialog.gif", 50, true);
        DefaultMutableTreeNode prefThumbDialog = new DefaultMutableTreeNode(node);
        prefDialog.add(prefThumbDialog);

        node = new HelpNode(" Other Preferences Panel ", "/help/prefotherdialog.hlp",
            "/help/prefotherdialog.gif", 50, true);
        DefaultMutableTreeNode prefOtherDialog = new DefaultMutableTreeNode(node);
        prefDialog.add(prefOtherDialog);

        node = new HelpNode(" Album Dialog", "/help/albumdialog.hlp",
            "/help/albumdialog.gif", 50, true);
        DefaultMutableTreeNode albumDialog = new DefaultMutableTreeNode(node);
        albumsPanel.add(albumDialog);

        node = new HelpNode(" Album Popup Menu ", "/help/albummenu.hlp",
            "/help/albummenu.gif", 20, true);
        DefaultMutableTreeNode albumPopup = new DefaultMutableTreeNode(node);
        albumsPanel.add(albumPopup);

	    // Album Website Dialog gets three child panels: identification, structure and colors. Its
	    // image path is the same one used by the identification panel.
	    node = new HelpNode(" Album Website Dialog ", "/help/webdialog.hlp",
			"/help/webiddialog.jpg", 50, true);
        DefaultMutableTreeNode webDialog = new DefaultMutableTreeNode(node);
        albumsPanel.add(webDialog);

        node = new HelpNode(" Website Identfication Panel ", "/help/webiddialog.hlp",
            "/help/webiddialog.jpg", 50, true);
        DefaultMutableTreeNode webId = new DefaultMutableTreeNode(node);
        webDialog.add(webId);

        node = new HelpNode(" Website Structure Panel ", "/help/webstructdialog.hlp",
            "/help/webstructdialog.jpg", 50, true);
        DefaultMutableTreeNode webStruct = new DefaultMutableTreeNode(node);
        webDialog.add(webStruct);

        node = new HelpNode(" Website Colors Panel ", "/help/webcolorsdialog.hlp",
            "/help/webcolorsdialog.jpg", 50, true);
        DefaultMutableTreeNode webColors = new DefaultMutableTreeNode(node);
        webDialog.add(webColors);

        // This node and the viewer dialog after it go back to albumsPanel, so they are siblings of
        // the website dialog rather than its children.
        node = new HelpNode(" Database Website Dialog ", "/help/dbwebdialog.hlp",
            "/help/webalbumsdialog.jpg", 50, true);
        DefaultMutableTreeNode dbWebDialog = new DefaultMutableTreeNode(node);
        albumsPanel.add(dbWebDialog);

        node = new HelpNode(" Make Viewer CD or DVD Dialog ", "/help/viewerdialog.hlp",
            "/help/viewerdialog.gif", 50, true);
        DefaultMutableTreeNode viewerDialog = new DefaultMutableTreeNode(node);
        albumsPanel.add(viewerDialog);

        // Second grouping node under User Interface. Like Albums Panel it has no help file, and it
        // heads the album, thumbnail, picture information, image and add-pictures topics.
        node = new HelpNode(" Album Panel ", null,
			"/help/screenlayout.gif", 0, true);
		DefaultMutableTreeNode albumPanel = new DefaultMutableTreeNode(node);
		ui.add(albumPanel);

		node = new HelpNode(" Album Panel Header ", "/help/albumheader.hlp",
			"/help/albumheader.gif", 50, true);
		DefaultMutableTreeNode albumHeader = new DefaultMutableTreeNode(node);
		albumPanel.add(albumHeader);

		node = new HelpNode(" Thumbnails Panel ", "/help/thumbnailpanel.hlp",
			"/help/thumbnailpanel.gif", 50, true);
		DefaultMutableTreeNode thumbPanel = new DefaultMutableTreeNode(node);
		albumPanel.add(thumbPanel);

		// The thumbnail popup menu topic is added to thumbPanel, not albumPanel, so it shows up
		// beneath Thumbnails Panel.
		node = new HelpNode(" Thumbnail Popup Menu ", "/help/thumbnailmenu.hlp",
			"/help/thumbnailmenu.gif", 25, true);
		DefaultMutableTreeNode thumbPopup = new DefaultMutableTreeNode(node);
		thumbPanel.add(thumbPopup);

		node = new HelpNode(" Picture Information Panel ", "/help/picinfopanel.hlp",
			"/help/picinfopanel.gif", 50, true);
		DefaultMutableTreeNode picinfoPanel = new DefaultMutableTreeNode(node);
		albumPanel.add(picinfoPanel);

		node = new HelpNode(" Image Panel ", "/help/imagepanel.hlp",
			"/help/imagepanel.jpg", 50, true);
		DefaultMutableTreeNode imagePanel = new DefaultMutableTreeNode(node);
		albumPanel.add(imagePanel);

		// Both the image popup menu and the image tags topics hang under imagePanel. The final Add
		// Pictures Dialog then returns to albumPanel as the last sibling there.
		node = new HelpNode(" Image Popup Menu ", "/help/imagemenu.hlp",
			"/help/imagemenu.gif", 20, true);
		DefaultMutableTreeNode imageMenu = new DefaultMutableTreeNode(node);
		imagePanel.add(imageMenu);

		node = new HelpNode(" Image Tags ", "/help/imagetags.hlp",
			"/help/imagetags.jpg", 50, true);
		DefaultMutableTreeNode imageTags = new DefaultMutableTreeNode(node);
		imagePanel.add(imageTags);

		node = new HelpNode(" Add Pictures Dialog", "/help/addpicsdialog.hlp",
			"/help/addpicsdialog.jpg", 50, true);
        DefaultMutableTreeNode addpicsDialog = new DefaultMutableTreeNode(node);
        albumPanel.add(addpicsDialog);
    }

    /**
     * Adds the Other section, built last by create() and so placed as the root's final child, with
     * five topics in display order.
     */
    private static void createOther(DefaultMutableTreeNode root)
    {
        HelpNode node = new HelpNode(" Other ", null,
            "/help/divider6.jpg", 0, false);
        DefaultMutableTreeNode other = new DefaultMutableTreeNode(node);
        root.add(other);

        node = new HelpNode(" Supported Image Formats ", "/help/formats.hlp",
            null, 0, true);
        DefaultMutableTreeNode formats = new DefaultMutableTreeNode(node);
        other.add(formats);

        node = new HelpNode(" Displaying a Specific Picture ", "/help/findpic.hlp",
            null, 50, true);
        DefaultMutableTreeNode findPic = new DefaultMutableTreeNode(node);
        other.add(findPic);

        node = new HelpNode(" Memory and Large Images ", "/help/largepics.hlp",
            null, 0, true);
        DefaultMutableTreeNode largePics = new DefaultMutableTreeNode(node);
        other.add(largePics);

        node = new HelpNode(" Database Backup and Restore ", "/help/backup.hlp",
            null, 0, true);
        DefaultMutableTreeNode backup = new DefaultMutableTreeNode(node);
        other.add(backup);

        node = new HelpNode(" Larkfield Labs Website ", "/help/website.hlp",
            null, 0, true);
        DefaultMutableTreeNode website = new DefaultMutableTreeNode(node);
        other.add(website);
    }

    /**
     * Adds the Websites section. Its header has no help file and reuses the image of its first
     * child topic.
     */
    private static void createWebsites(DefaultMutableTreeNode root)
    {
        HelpNode node = new HelpNode(" Websites ", null,
            "/help/albumwebsite.jpg", 0, false);
        DefaultMutableTreeNode websites = new DefaultMutableTreeNode(node);
        root.add(websites);

        node = new HelpNode(" Websites Introduction ", "/help/webintro.hlp",
            "/help/albumwebsite.jpg", 50, true);
        DefaultMutableTreeNode intro = new DefaultMutableTreeNode(node);
        websites.add(intro);

        node = new HelpNode(" Building an Album Website ", "/help/buildalbumweb.hlp",
            "/help/albumwebsite1.jpg", 50, true);
        DefaultMutableTreeNode buildAlbum = new DefaultMutableTreeNode(node);
        websites.add(buildAlbum);

        node = new HelpNode(" Building a Database Website ", "/help/builddbweb.hlp",
            "/help/dbwebsite.gif", 50, true);
        DefaultMutableTreeNode buildDb = new DefaultMutableTreeNode(node);
        websites.add(buildDb);

        node = new HelpNode(" Uploading a Website ", "/help/uploadweb.hlp",
            null, 0, true);
        DefaultMutableTreeNode upload = new DefaultMutableTreeNode(node);
        websites.add(upload);
    }

    /**
     * Adds the Viewer CDs or DVDs section with four topics. The Making topic reuses the image of
     * the Make Viewer CD or DVD Dialog topic under User Interface.
     */
    private static void createViewer(DefaultMutableTreeNode root)
    {
		HelpNode node = new HelpNode(" Viewer CDs or DVDs ", null,
			"/help/divider4.jpg", 0, false);
		DefaultMutableTreeNode viewer = new DefaultMutableTreeNode(node);
		root.add(viewer);

		node = new HelpNode(" Viewer CD/DVD Introduction ", "/help/viewerintro.hlp",
			null, 50, true);
		DefaultMutableTreeNode intro = new DefaultMutableTreeNode(node);
		viewer.add(intro);

		node = new HelpNode(" Making a CD or DVD ", "/help/makeviewer.hlp",
			"/help/viewerdialog.gif", 50, true);
		DefaultMutableTreeNode making = new DefaultMutableTreeNode(node);
		viewer.add(making);

		node = new HelpNode(" Viewing a CD or DVD ", "/help/useviewer.hlp",
			null, 0, false);
		DefaultMutableTreeNode using = new DefaultMutableTreeNode(node);
		viewer.add(using);

		node = new HelpNode(" Restoring from CD or DVD ", "/help/restore.hlp",
			"/help/restore.gif", 50, true);
		DefaultMutableTreeNode restore = new DefaultMutableTreeNode(node);
		viewer.add(restore);
	}
	
	/**
	 * Adds the Slideshows section with its single child, the slideshow controls topic.
	 */
	private static void createSlideshow(DefaultMutableTreeNode root)
	{
		HelpNode node = new HelpNode(" Slideshows ", null,
			"/help/slideshow.jpg", 0, false);
		DefaultMutableTreeNode slideshow = new DefaultMutableTreeNode(node);
		root.add(slideshow);

		node = new HelpNode(" Slideshow Controls ", "/help/slidecontrols.hlp",
			"/help/slidecontrols.jpg", 50, true);
        DefaultMutableTreeNode panel = new DefaultMutableTreeNode(node);
        slideshow.add(panel);
	}

}
