package garlelia.albumsgui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JPanel;

import minstall.Installation;

import garlelia.db.Database;
import garlelia.db.PicInfo;
import garlelia.db.ProgInstallation;
import garlelia.db.ProgPreferences;
import garlelia.db.Query;
import garlelia.gui.Main;
import garlelia.gui.GarleliaPopupPanel;

/**
 * The Class AlbumsPanel.
 */
public class AlbumsPanel extends JPanel
{

    /** The j albums panel controls. */
    private AlbumsControls jAlbumsPanelControls = null;
    
    /** The j albums popup panel. */
    private GarleliaPopupPanel jAlbumsPopupPanel = null;

    /** The Instance. */
    private static AlbumsPanel Instance = null;

    /** The Constant ICONSIZE. */
    private static final int      ICONSIZE    = 32;
    
    /** The Constant TOOLTIP. */
    private static final String TOOLTIP = "Albums Panel";
    
    /** The Constant NOALBUMSMSG. */
    private static final String NOALBUMSMSG = "No albums found";

    /**
     * My instance.
     *
     * @return the albums panel
     */
    public static AlbumsPanel instance()
    {
        return Instance;
    }

    /**
     * Instantiates a new albums panel.
     */
    public AlbumsPanel()
    {
        super();
        initialize();
    }

    /**
     * Gets the albums panel controls.
     *
     * @return the albums panel controls
     */
    private AlbumsControls getAlbumsPanelControls()
    {
        if (jAlbumsPanelControls == null)
        {
            jAlbumsPanelControls = new AlbumsControls();
        }
        return jAlbumsPanelControls;
    }

    /**
     * Gets the albums popup panel.
     *
     * @return the albums popup panel
     */
    private GarleliaPopupPanel getAlbumsPopupPanel()
    {
        if (jAlbumsPopupPanel == null)
        {
            jAlbumsPopupPanel = new AlbumsPopupPanel();
            jAlbumsPopupPanel.setToolTipText(TOOLTIP);
        }
        return jAlbumsPopupPanel;
    }

    /**
     * Enable popup menus. 
     * 
     * @param enable the enable
     */
    public void enablePopupMenus(boolean enable)
    {
        getAlbumsPopupPanel().enablePopupMenus(enable);
    }

    /**
     * Enable selection.
     *
     * @param enable the enable
     */
    public void enableSelection(boolean enable)
    {
        getAlbumsPopupPanel().enableSelection(enable);
    }

    /**
     * Initialize.
     */
    private void initialize()
    {
        // Building the controls here constructs AlbumsControls, so AlbumsControls.instance()
        // becomes usable from this point on.
        setLayout(new BorderLayout());
        // mPopupPanel gets it own layout
        add(getAlbumsPanelControls(), BorderLayout.NORTH);
        add(getAlbumsPopupPanel(), BorderLayout.CENTER);
        ProgPreferences curPref = ProgPreferences.instance();
        getAlbumsPopupPanel().setMenuFont(curPref.getMenuFont()); 
        getAlbumsPopupPanel().setLabelFont(curPref.getMenuFont()); 
        getAlbumsPopupPanel().setSelectionColor(curPref.getSelectionColor());
        // Instance is set last, so instance() returns null until initialize completes.
        Instance = this; // remember who I am
    }

    /**
     * Put selection color.
     * 
     * @param sel the sel
     */
    public void putSelectionColor(Color sel)
    {
        getAlbumsPopupPanel().setSelectionColor(sel);
    }
        
    /**
     * Sets up or tears down the panel.
     * 
     * On close the status box is removed; on display the user key button
     * is added for demo installations, the database buttons are set up,
     * the status box is added and the albums are shown.
     *
     * @param display     true to display, false to close
     */
    public void setup(boolean display)
    {
        ProgInstallation   install = (ProgInstallation) Installation.instance();
        if (!display)
        {
            getAlbumsPanelControls().removeStatusBox();
        }
        else
        {
            // The registration button is offered only to demo installs.
            if (install.isDemo())
                getAlbumsPanelControls().addUserKeyButton(); 
            
            setupDbButtons();
            
            // The status box is added on every display and removed on close, so each setup(true)
            // must be paired with a setup(false).
            getAlbumsPanelControls().addStatusBox(Main.statusBox());

        // show the albums in the db
            showAlbums(true);   
        }
    }
    
    /**
     * Setup database buttons. 
     */
    public void setupDbButtons()
    {
        // need to manage buttons below if numPics=0 or numQueries == 0
        boolean enable = (PicInfo.numPics(Database.installed()) > 0);
        getAlbumsPanelControls().enableOrphans(enable);
        
        // Orphan analysis needs at least one picture. The viewer and website also need at least
        // one album query; 10 pictures and 0 queries enables orphans only.
        enable &= (Query.obtainNumQueries(Database.installed()) > 0); 
        getAlbumsPanelControls().enableViewer(enable);
        getAlbumsPanelControls().enableDbWebsite(enable);
    }
    
    /**
     * Reads albums from the database and adds them to the view.
     * 
     * @param showMsg
     *            true to show "status" for number of albums
     */
    public void showAlbums(boolean showMsg)
    {
        // update the contents of the popup panel
        int count = 0;
        // The same category name drives both the lookup and the status message.
        String catName =
                (String) CategorySelectionBox.instance().getSelectedItem();
        // Old entries are cleared first so that a re-read does not duplicate albums.
        getAlbumsPopupPanel().removeAll();
        LinkedList albums = Query.obtainByCat(catName, Database.installed());
        Iterator it = albums.iterator();
        Query album = null;
        while (it.hasNext())
        {
            album = (Query) it.next();
            AlbumPopupObject obj = new AlbumPopupObject();
            obj.setAlbumName(album.getName());
            getAlbumsPopupPanel().add(obj, null);
            count++;
        }
        getAlbumsPopupPanel().show();
        // results of re-read display to the user as feedback
        if (showMsg)
        {
            String msg = "Found " + count + " albums in category " + catName;
            Main.showStatus(msg, false);
        }


    }

    /**
     * Show db counts.
     * 
     * @param numAlbums
     *            number of albums in database
     * @param numPics
     *            number of pictures in database
     */
    public void showDbCounts(int numAlbums, int numPics)
    {
        getAlbumsPanelControls().showDbCounts(numAlbums, numPics);
    }

    /**
     * Select album.
     *
     * @param name the name
     */
    public void selectAlbum(String name)
    {
        getAlbumsPopupPanel().selectItem(name);
    }

} // end class AlbumsPanel
