/*
 * Builds the horizontal control strip of the main window: a row of icon buttons followed by an
 * album selector. Each button press is relayed to the registered AlbumControlsListener objects as
 * an AlbumControlsEvent that carries the album Query currently selected. Private getters create
 * each button on first use and attach its handler at that moment, so a button gets exactly one
 * handler no matter how often it is fetched. Most buttons start disabled, and other code switches
 * them on and off through the enable methods, which return the previous state. A static reference
 * holds the most recently constructed panel, and after most actions keyboard focus goes back to
 * the picture panel.
 */
package garlelia.albumgui;

import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import mfilechooser.FileChooser;
import mfilechooser.FileChooserEvent;
import mfilechooser.FileChooserListener;

import minstall.Installation;

import evnovia.ControlButton;
import evnovia.PanelLabel;

import garlelia.db.ProgInstallation;
import garlelia.db.ProgPreferences;
import garlelia.db.Query;
import garlelia.gui.Main;
import garlelia.slideshow.SlideshowWindow;

import briretec.Utility;

/** Panel of album control buttons and the album selector used in the
 * Main window.
 */

public class AlbumControls extends JPanel
{
    /**
     * Opens an image file chooser for adding pictures, and the chooser reports back through
     * ChooserHandler.
     */
    private class AddPicHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent evnt)
        {
            ProgPreferences pref=ProgPreferences.instance();

            //turn off the AddPicButton so the user doesn't open dialogs
            //  twice
            enableAddPics(false);

            //set thumbnail size
            int thumbSize=pref.getThumbnailSize();
            // The thumbnail size is handed to FileChooser as a class-wide value before the chooser
            // below is constructed.
            FileChooser.putThumbSize(thumbSize);

            //pop up a file chooser
            ImageChooserFilter filter=new ImageChooserFilter(
                    Main.IMAGEEXTS, false, true, "new image files");
            // Every click builds a fresh chooser and stores it in iChooser, replacing any earlier
            // one. Its ChooserHandler re-enables the add button when a selection arrives.
            iChooser=new FileChooser(ProgPreferences.instance(), filter, true,
                    false, Main.instance(), false);
            iChooser.setRelativeSizes(0.7, 0.7);
            iChooser.setFont(pref.getMenuFont());
            iChooser.addFileChooserListener(new ChooserHandler());
            iChooser.setTitle("Add Pictures");
            iChooser.setVisible(true);
            // Hands keyboard focus back to the picture panel instead of leaving it on the clicked
            // button.
            PicturePanel.instance().requestFocus();
        }
    }

    /**
     * Receives the chooser's callbacks: status messages go to the main window's status line, and
     * chosen files go to the listeners.
     */
    private class ChooserHandler implements FileChooserListener
    {
        public void message(FileChooserEvent event)
        {
            Main.showStatus(event.getMsg(), false);
        }

        public void selected(FileChooserEvent event)
        {
            LinkedList selections=event.getSelections();
            // Listeners are called only when at least one file was chosen. An empty selection
            // skips them and goes straight to re-enabling the button.
            if (selections.size()>0)
            {
                Iterator iter=iLis.iterator();
                while(iter.hasNext())
                {
                    AlbumControlsListener lis=(AlbumControlsListener) 
                            iter.next();
                    // Listeners receive the chooser's own event rather than an AlbumControlsEvent,
                    // so they read the chosen files from it directly.
                    lis.addPics(event);
                }
            }
            // Re-enables the add button that AddPicHandler disabled, whether or not anything was
            // chosen.
            enableAddPics(true);
        }
    }

    private class HelpHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent evnt)
        {
            // Every button handler uses the same dispatch pattern. It builds an event stamped with
            // the current album, calls the matching listener method on each listener in
            // registration order, and then returns focus to the picture panel.
            AlbumControlsEvent event=new AlbumControlsEvent(
                    AlbumControls.this);
            event.setCurAlbum(getAlbumSelectionBox().getCurAlbum());
            Iterator iter=iLis.iterator();
            while(iter.hasNext())
            {
                AlbumControlsListener lis=(AlbumControlsListener) iter.next();
                lis.help(event);
            }
            PicturePanel.instance().requestFocus();
        }
    }

    private class NextPicHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent evnt)
        {
            AlbumControlsEvent event=new AlbumControlsEvent(
                    AlbumControls.this);
            event.setCurAlbum(getAlbumSelectionBox().getCurAlbum());
            Iterator iter=iLis.iterator();
            while(iter.hasNext())
            {
                AlbumControlsListener lis=(AlbumControlsListener) iter.next();
                lis.showNextPic(event);
            }
            PicturePanel.instance().requestFocus();
        }
    }

    private class PrevPicHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent evnt)
        {
            AlbumControlsEvent event=new AlbumControlsEvent(
                    AlbumControls.this);
            event.setCurAlbum(getAlbumSelectionBox().getCurAlbum());
            Iterator iter=iLis.iterator();
            while(iter.hasNext())
            {
                AlbumControlsListener lis=(AlbumControlsListener) iter.next();
                lis.showPrevPic(event);
            }
            PicturePanel.instance().requestFocus();
        }
    }

    private class ResizeHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent evnt)
        {
            AlbumControlsEvent event=new AlbumControlsEvent(
                    AlbumControls.this);
            // The event is sent first, and only after every listener has resized is the tags
            // button switched back on.
            event.setCurAlbum(getAlbumSelectionBox().getCurAlbum());
            Iterator iter=iLis.iterator();
            while(iter.hasNext())
            {
                AlbumControlsListener lis=(AlbumControlsListener) iter.next();
                lis.resize(event);
            }
            enableTags(true);
            PicturePanel.instance().requestFocus();
        }
    }

    private class ShowAlbumsHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent evnt)
        {
            AlbumControlsEvent event=new AlbumControlsEvent(
                    AlbumControls.this);
            event.setCurAlbum(getAlbumSelectionBox().getCurAlbum());
            Iterator iter=iLis.iterator();
            while(iter.hasNext())
            {
                AlbumControlsListener lis=(AlbumControlsListener) iter.next();
                lis.showAlbums(event);
            }
            PicturePanel.instance().requestFocus();
        }
    }

    private class ShowInfoHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent evnt)
        {
            AlbumControlsEvent event=new AlbumControlsEvent(
                    AlbumControls.this);
            event.setCurAlbum(getAlbumSelectionBox().getCurAlbum());
            Iterator iter=iLis.iterator();
            while(iter.hasNext())
            {
                AlbumControlsListener lis=(AlbumControlsListener) iter.next();
                lis.showPicInfo(event);
            }
            // The icon is chosen after the listeners have run, from AlbumPanel's resulting state,
            // so the button shows whether info is now displayed.
            if (AlbumPanel.instance().isInfoDisplayed())
            {
                getShowPicInfoButton().setIcon(Utility.obtainIcon("infoon"));
            }
            else
            {
                getShowPicInfoButton().setIcon(Utility.obtainIcon("infooff"));
            }
            PicturePanel.instance().requestFocus();
        }
    }

    private class ShowThumbnailsHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent evnt)
        {
            AlbumControlsEvent event=new AlbumControlsEvent(
                    AlbumControls.this);
            event.setCurAlbum(getAlbumSelectionBox().getCurAlbum());
            Iterator iter=iLis.iterator();
            while(iter.hasNext())
            {
                AlbumControlsListener lis=(AlbumControlsListener) iter.next();
                lis.showThumbnails(event);
            }
            // As with the info button, the icon is read from AlbumPanel after the listeners have
            // acted, so it matches the thumbnail state they left.
            if (AlbumPanel.instance().isThumbDisplayed())
            {
                getShowThumbnailsButton().setIcon
                        (Utility.obtainIcon("thumbson"));
            }
            else
            {
                getShowThumbnailsButton().setIcon
                        (Utility.obtainIcon("thumbsoff"));
            }
            PicturePanel.instance().requestFocus();
        }
    }

    private class ShowTagsHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent evnt)
        {
            // The flag is flipped before the event is built so that listeners see the new choice.
            // For example, starting from false, the first click sends true.
            iUserEnabledTags=!iUserEnabledTags;

            AlbumControlsEvent event=new AlbumControlsEvent(
                    AlbumControls.this);
            event.setCurAlbum(getAlbumSelectionBox().getCurAlbum());
            event.setUserEnabledTags(iUserEnabledTags);
            Iterator iter=iLis.iterator();
            while(iter.hasNext())
            {
                AlbumControlsListener lis=(AlbumControlsListener) iter.next();
                lis.showTags(event);
            }

            // Enables the tags button and sets its icon from the flipped flag, so in the example
            // above it now shows tagon.
            permitTags(true);
            PicturePanel.instance().requestFocus();
        }
    }

    private class SlideshowHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent evnt)
        {
            // Focus is moved before the slideshow window opens, not after as in the other
            // handlers.
            PicturePanel.instance().requestFocus();

            Query query=getAlbumSelectionBox().getCurAlbum();
            // The slideshow runs over whatever album the selector holds at the moment of the
            // click.
            SlideshowWindow dialog=new SlideshowWindow(query);

            dialog.setVisible(true);
            // The slideshow button stays disabled after the window is shown. A later
            // enableSlideshow(true) can turn it back on, but only while the next-picture button is
            // enabled.
            enableSlideshow(false);
        }
    }

    private class ZoomInHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent evnt)
        {
            AlbumControlsEvent event=new AlbumControlsEvent(
                    AlbumControls.this);
            event.setCurAlbum(getAlbumSelectionBox().getCurAlbum());
            Iterator iter=iLis.iterator();
            while(iter.hasNext())
            {
                AlbumControlsListener lis=(AlbumControlsListener) iter.next();
                lis.zoomIn(event);
            }
            PicturePanel.instance().requestFocus();
        }
    }

    private class ZoomOutHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent evnt)
        {
            AlbumControlsEvent event=new AlbumControlsEvent(
                    AlbumControls.this);
            event.setCurAlbum(getAlbumSelectionBox().getCurAlbum());
            Iterator iter=iLis.iterator();
            while(iter.hasNext())
            {
                AlbumControlsListener lis=(AlbumControlsListener) iter.next();
                lis.zoomOut(event);
            }
            PicturePanel.instance().requestFocus();
        }
    }

    /**
     * The most recently constructed panel, which stays null until a constructor has finished.
     */
    private static AlbumControls Instance=null;
    /**
     * Runs once at class load and installs the icons FileChooser draws with, so they are in place
     * before AddPicHandler builds any chooser.
     */
    static
    {
        FileChooser.putUpButtonIcon(Utility.obtainIcon("up"));
        FileChooser.putThumbOnButtonIcon(Utility.obtainIcon("thumbson"));
        FileChooser.putThumbOffButtonIcon(Utility.obtainIcon("thumbsoff"));
        FileChooser.putDirIcon(Utility.obtainIcon("folder"));
        FileChooser.putFileIcon(Utility.obtainIcon("file"));
        FileChooser.putDriveIcon(Utility.obtainIcon("drive"));
        FileChooser.putNewFolderIcon(Utility.obtainIcon("plus"));
    }

    /**
     * Every component field starts null and is filled on first use by its getter.
     */
    private AlbumSelectionBox   jAlbumSelectionBox=null;
    private JButton             jShowThumbnailsButton=null;
    private JButton             jAddPicButton=null;
    private JButton             jNextPicButton=null;
    private JButton             jPrevPicButton=null;
    private JButton             jShowPicInfoButton=null;
    private JButton             jShowAlbumsButton=null;
    private JButton             jHelpButton=null;
    private JButton             jZoomInButton=null;
    private JButton             jZoomOutButton=null;
    private JButton             jSlideshowButton=null;
    /**
     * Registered AlbumControlsListener objects, notified in the order they were added. Duplicates
     * are not filtered, so a listener added twice is called twice.
     */
    private LinkedList			iLis=new LinkedList();
    private FileChooser         iChooser=null;
    private JLabel              jLabel=null;
    /**
     * The user's on/off choice for tags, toggled by the tags button. Its starting value of false
     * matches the tagoff icon the button is created with.
     */
    private boolean             iUserEnabledTags=false;
    /**
     * Cleared while the status box is shown and set again once it is removed.
     */
    private boolean             iAlbumsDisplayed=true;
    private JButton             jResizeButton=null;
    private JButton             jShowTagsButton=null;

    /**
     * Returns null if no AlbumControls has been constructed yet.
     */
    public static AlbumControls instance()
    {
        return Instance;
    }

    public AlbumControls()
    {
        super();
        initialize();
        // The reference is published only after initialize() has built and laid out every
        // component.
        Instance=this;
    }

    /**
     * Returns the same value as instance().
     */
    public static AlbumControls obtainIns()
    {
        return (Instance);
    }

    public synchronized void addAlbumControlsListener(
            AlbumControlsListener lis)
    {
        iLis.add(lis);
    }

     public boolean addAlbumSelection(String albumName)
    {
        return (getAlbumSelectionBox().addAlbum(albumName));
    }

    /**
     * Appends the main window's status box after the album selector, and validate() re-lays out
     * the panel so the new child appears.
     */
    public void addStatusBox()
    {
        add(Main.statusBox());
        validate();
        iAlbumsDisplayed=false;
    }

    /**
     * Returns the button's previous enabled state so callers can restore it later, for example
     * was=enableAddPics(false) followed by enableAddPics(was). In a viewer installation the button
     * is never added to the panel, but this call still creates it through the getter.
     */
    public boolean enableAddPics(boolean enable)
    {
        boolean was=getAddPicButton().isEnabled();
        getAddPicButton().setEnabled(enable);
        return (was);
    }

    public boolean enableAlbumSelection(boolean enable)
    {
        boolean was=getAlbumSelectionBox().isEnabled();
        getAlbumSelectionBox().setEnabled(enable);
        return (was);
    }

   /**
    * Besides enabling or disabling the help button, this swaps the albums button icon: down when
    * enabling, up when disabling. It returns the help button's prior state.
    */
   public boolean enableHelp(boolean enable)
   {
       boolean was=getHelpButton().isEnabled();
       getHelpButton().setEnabled(enable);

       if (enable)
       {
           getShowAlbumsButton().setIcon(Utility.obtainIcon("down"));
       }
       else
       {
           getShowAlbumsButton().setIcon(Utility.obtainIcon("up"));
       }

       return (was);
   }
    
    /**
     * Next and previous always change together, and the value returned is the next button's
     * previous state.
     */
    public boolean enableNextPrevPic(boolean enable)
    {
        boolean was=getNextPicButton().isEnabled();
        getNextPicButton().setEnabled(enable);
        getPrevPicButton().setEnabled(enable);
        return (was);
    }

    /**
     * Only the enabled state changes here; permitTags also updates the icon.
     */
    public boolean enableTags(boolean enable)
    {
        boolean was=getShowTagsButton().isEnabled();
        getShowTagsButton().setEnabled(enable);
        return (was);
    }

    /**
     * Switches zoom in, zoom out and resize together but reports only the previous state of zoom
     * in.
     */
    public boolean enableZoom(boolean enable)
    {
        boolean was=getZoomInButton().isEnabled();
        getZoomInButton().setEnabled(enable);
        getZoomOutButton().setEnabled(enable);
        getResizeButton().setEnabled(enable);
        return(was);
    }

    public boolean enableZoomIn(boolean enable)
    {
        boolean was=getZoomInButton().isEnabled();
        getZoomInButton().setEnabled(enable);
        return (was);
    }

    public boolean enableZoomOut(boolean enable)
    {
        boolean was=getZoomOutButton().isEnabled();
        getZoomOutButton().setEnabled(enable);
        return (was);
    }
    
    /**
     * For example, enableSlideshow(true) while the next button is disabled leaves the slideshow
     * button unchanged and still returns its previous state, whereas enableSlideshow(false) always
     * disables it.
     */
    public boolean enableSlideshow(boolean enable)
    {
        boolean was=getSlideshowButton().isEnabled();
        
        //make sure there are pictures in this album; disabling always goes through
        if(!enable || getNextPicButton().isEnabled())
        {
            getSlideshowButton().setEnabled(enable);
        }
        return (was);
    }
    
    /** Tells listeners to refill the pictures of the current album */
    public void fireFillPics()
    {
        // Fired from code rather than from a button, using the same event shape, and no focus
        // change follows.
        AlbumControlsEvent event=new AlbumControlsEvent(
              this);
        event.setCurAlbum(getAlbumSelectionBox().getCurAlbum());
        Iterator iter=iLis.iterator();
        while(iter.hasNext())
        {
            AlbumControlsListener lis=(AlbumControlsListener) iter.next();
            lis.fillPics(event);
        }
    }

    private AlbumSelectionBox getAlbumSelectionBox()
    {
        // The selector is created once and registered through Query.addDbListener so it receives
        // database notifications.
        if(jAlbumSelectionBox==null)
        {
            jAlbumSelectionBox=new AlbumSelectionBox();
            jAlbumSelectionBox.setToolTipText("Album Selector");
            ProgPreferences pref=ProgPreferences.instance();
            setFont(pref.getMenuFont());
            Query.addDbListener(jAlbumSelectionBox);
        }
        return(jAlbumSelectionBox);
    }

    private JButton getAddPicButton()
    {
        if(jAddPicButton==null)
        {
            ImageIcon icon=Utility.obtainIcon("plus");
            // Starts disabled and is turned on elsewhere through enableAddPics, and ChooserHandler
            // turns it back on after each chooser selection.
            jAddPicButton=new ControlButton("Add pictures", icon, 'c');
            jAddPicButton.setEnabled(false);

            jAddPicButton.addActionListener(new AddPicHandler());
        }
        return(jAddPicButton);
    }

    private JButton getHelpButton()
    {
        if(jHelpButton==null)
        {
            ImageIcon icon=Utility.obtainIcon("help");
            jHelpButton=new ControlButton("Help", icon, 'h');
            jHelpButton.setEnabled(false);
            jHelpButton.addActionListener(new HelpHandler());
        }
        return(jHelpButton);
    }

    private JButton getNextPicButton()
    {
        if(jNextPicButton==null)
        {
            ImageIcon icon=Utility.obtainIcon("next");
            jNextPicButton=new ControlButton("Next picture", icon, 'n');
            jNextPicButton.setEnabled(false);
            jNextPicButton.addActionListener(new NextPicHandler());
        }
        return(jNextPicButton);
    }
    
    private JButton getPrevPicButton()
    {
        if(jPrevPicButton==null)
        {
            ImageIcon icon=Utility.obtainIcon("prev");
            jPrevPicButton=new ControlButton("Previous picture", icon, 'p');
            jPrevPicButton.setEnabled(false);
            jPrevPicButton.addActionListener(new PrevPicHandler());
        }
        return(jPrevPicButton);
    }

    private JButton getResizeButton()
    {
        if(jResizeButton==null)
        {
            ImageIcon icon=Utility.obtainIcon("resize");
            jResizeButton=new ControlButton("Resize", icon, 'r');
            jResizeButton.setEnabled(false);
            jResizeButton.addActionListener(new ResizeHandler());
        }
        return(jResizeButton);
    }

    private JButton getShowAlbumsButton()
    {
        if(jShowAlbumsButton==null)
        {
            ImageIcon icon=Utility.obtainIcon("up");
            // This button, the thumbnails button and the info button are the three that start
            // enabled.
            jShowAlbumsButton=new ControlButton("Display albums", icon, 'u');

            jShowAlbumsButton.addActionListener(new ShowAlbumsHandler());
        }
        return(jShowAlbumsButton);
    }

    private JButton getShowPicInfoButton()
    {
        if(jShowPicInfoButton==null)
        {
            ImageIcon icon=Utility.obtainIcon("infoon");
            // Starts with the infoon icon, and ShowInfoHandler later swaps the icon to match
            // AlbumPanel.
            jShowPicInfoButton=new ControlButton("Display information",
                    icon, 'i');
            jShowPicInfoButton.addActionListener(new ShowInfoHandler());
        }
        return(jShowPicInfoButton);
    }

    private JButton getShowTagsButton()
    {
        if(jShowTagsButton==null)
        {
            ImageIcon icon=Utility.obtainIcon("tagoff");
            // Starts disabled with the tagoff icon, matching iUserEnabledTags being false.
            jShowTagsButton=new ControlButton("Display tags",
                    icon, 'g');
            jShowTagsButton.setEnabled(false);
            jShowTagsButton.addActionListener(new ShowTagsHandler());
        }
        return(jShowTagsButton);
    }

    private JButton getShowThumbnailsButton()
    {
        if(jShowThumbnailsButton==null)
        {
            ImageIcon icon=Utility.obtainIcon("thumbson");
            // Starts with the thumbson icon until ShowThumbnailsHandler reads AlbumPanel's
            // thumbnail state.
            jShowThumbnailsButton=new ControlButton("Display thumbnails",
                    icon, 't');
            jShowThumbnailsButton.addActionListener(new ShowThumbnailsHandler());
        }
        return(jShowThumbnailsButton);
    }

    private JButton getZoomInButton()
    {
        if(jZoomInButton==null)
        {
            ImageIcon icon=Utility.obtainIcon("zoomin");
            jZoomInButton=new ControlButton("Zoom in", icon, 'z');
            jZoomInButton.setEnabled(false);
            jZoomInButton.addActionListener(new ZoomInHandler());
        }
        return(jZoomInButton);
    }

    private JButton getZoomOutButton()
    {
        if(jZoomOutButton==null)
        {
            ImageIcon icon=Utility.obtainIcon("zoomout");
            jZoomOutButton=new ControlButton("Zoom out", icon, 'o');
            jZoomOutButton.setEnabled(false);
            jZoomOutButton.addActionListener(new ZoomOutHandler());
        }
        return(jZoomOutButton);
    }
    
        private JButton getSlideshowButton()
    {
        if(jSlideshowButton==null)
        {
            ImageIcon icon=Utility.obtainIcon("slideshow");
            jSlideshowButton=new ControlButton("Slideshow",
                    icon, 's');
            jSlideshowButton.setEnabled(false);
            jSlideshowButton.addActionListener(new SlideshowHandler());
        }
        return(jSlideshowButton);
    }
    
    private void initialize()
    {
        // BoxLayout on the X axis places children left to right in the order they are added, so
        // the add calls below fix the on-screen order of the buttons.
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        
        ProgPreferences pref=ProgPreferences.instance();
        setBackground(pref.getControlColor());
        setForeground(SystemColor.controlText);
                        
        //add appropriate buttons
        add(getShowAlbumsButton());
        add(getShowThumbnailsButton());
        add(getShowPicInfoButton());
        
        //add only if not a viewer
        ProgInstallation install = 
                            (ProgInstallation) Installation.instance();
        // Viewer installations get no add-pictures button in the strip.
        if( !install.isViewer() )
            add(getAddPicButton());
            
        add(getPrevPicButton());
        add(getNextPicButton());
        add(getZoomOutButton());
        add(getZoomInButton());
        add(getResizeButton());
        add(getShowTagsButton());
        add(getSlideshowButton());
        add(getHelpButton());

        
        //add space between buttons and combo box
        PanelLabel spacer=new PanelLabel("     ");
        // Gives the spacer the panel's control color so it blends into the strip.
        spacer.setBackground(pref.getControlColor());
        add(spacer);

        // The album selector is added last, so a status box added later by addStatusBox sits to
        // its right.
        add(getAlbumSelectionBox());

        getAlbumSelectionBox().setFont(pref.getMenuFont());
    }

    /**
    * @return the currently selected Query
    */
    public Query obtainAlbum()
    {
        return (getAlbumSelectionBox().getCurAlbum());
    }

    /**
     * @param permit whether tagging should be permitted
     */
    public void permitTags(boolean permit)
    {
        // The enabled state follows the argument while the icon follows only the user's flag, so a
        // disabled button still shows the last choice.
        getShowTagsButton().setEnabled(permit);
        if (iUserEnabledTags)
        {
            getShowTagsButton().setIcon(Utility.obtainIcon("tagon"));
        }
        else
        {
            getShowTagsButton().setIcon(Utility.obtainIcon("tagoff"));
        }
    }
    
    public synchronized void removeAlbumControlsListener(
            AlbumControlsListener lis)
    {
        // Removes the first occurrence of the listener, and removing one that was never added
        // changes nothing.
        iLis.remove(lis);
    }

    public void removeStatusBox()
    {
        // Reverses addStatusBox: it takes the status box out, re-lays out the panel and marks the
        // albums as displayed again.
        remove(Main.statusBox());
        validate();
        iAlbumsDisplayed=true;
    }
}
