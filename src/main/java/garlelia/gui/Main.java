/*
 * Application frame and entry point. It reads installation records, opens the database, applies
 * preferences, and then shows either the install panel or the main album view in demo, viewer or
 * full mode. Static fields (Instance, TheHelpTree) are filled during startup and read through
 * instance() and helpTree(). Closing the window saves queries and preferences under the database
 * lock before exiting. Status-line helpers, image loading and Jimi temporary-file cleanup are
 * shared here for other GUI classes.
 */
package garlelia.gui;

import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.JimiReader;
import com.sun.jimi.core.VMMControl;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

import mhelp.HelpPanel;

import minstall.InstallListener;
import minstall.InstallPanel;

import mlib.MProgArgs;

import mpref.Preferences;

import evnovia.Program;

import garlelia.albumgui.AlbumFiller;
import garlelia.albumgui.AlbumPanel;
import garlelia.albumgui.AlbumSelectionBox;
import garlelia.albumgui.PicturePanel;
import garlelia.albumsgui.AlbumsPanel;
import garlelia.albumsgui.CategorySelectionBox;
import garlelia.db.Database;
import garlelia.db.GarleliaException;
import garlelia.db.PicInfo;
import garlelia.db.ProgInstallation;
import garlelia.db.ProgPreferences;
import garlelia.db.Query;

import briretec.Utility;

public class Main extends Program
{
  public static final String PROGNAME         = "jPixDb";
  public static final String VERSION          = "4.1";
  public static final String DATAFILEEXT      = ".jxd";
  public static final String STARTUPERRMSG    = "jPixDb Startup Error";
  /**
   * Set both by the constructor and by main, so instance() returns the frame as soon as it has
   * been constructed.
   */
  private static Main        Instance         = null;
  private static final String PROGICONFILE    = "/jpixdb.gif";
  private InstallPanel       iInstallPanel    = null;
  private static Cursor      ThumbCursor      = null;
  private static DefaultMutableTreeNode TheHelpTree = null;
  private static volatile boolean       StopAdd     = false;
  public static final String EDITCANCELLED    = "Edit cancelled";
  public static final int    ALBUMWARNINGSIZE = 250;
  
  /**
   * Lowercase file extensions, each with its leading dot.
   */
  public static final String[] IMAGEEXTS = { ".jpg", ".jpeg", ".gif", ".tif",
                                             ".tiff", ".bmp", ".png", ".psd"
                                            };
  
  /**
   * Also attached to the startup error dialog, so closing that dialog saves the database (if one
   * is installed) and exits as well.
   */
  private static class WindowHandler extends WindowAdapter
  {
    final Main owner;
    
    WindowHandler(Main w)
    {
      owner = w;
    }
    
    public void windowClosing(WindowEvent e)
    {
      Database db = Database.installed();
      if (db != null)
      {
        // Locks the same database object that the count display locks, so saving does not
        // interleave with those reads.
        synchronized (db)
        {
          try
          {
            Query.save(db);
            ProgPreferences.write(ProgInstallation.ins(), false);
          }
          catch (Exception xcp)
          {
            System.out.println("Unable to save database: " + xcp);
          }
        }
      }
  
      // Runs even when saving failed; the failure is only printed to the console.
      System.exit(0);
    }
    
    /**
     * In install mode the install panel gets the focus; otherwise the frame itself does.
     */
    public void windowOpened(WindowEvent e)
    {
      if (owner.iInstallPanel != null)
        owner.iInstallPanel.putFocus();
      else
        Instance.requestFocus();
    }
  }
  
  
  private class InstallHandler implements InstallListener
  {
    InstallHandler()
    {
    }
    
    /**
     * Writes preferences with the flag set to true once the install panel reports completion;
     * after a normal run the flag is false.
     */
    public void installed() throws Exception
    {
      ProgPreferences.write(ProgInstallation.ins(), true);
    }
  }
  
  
  /**
   * Posted with invokeLater, which calls run() on the event thread; the thread itself is never
   * started.
   */
  private static class ShowDbCounts extends Thread
  {
    ShowDbCounts()
    {
    }
    
    public void run()
    {
      AlbumsPanel al = AlbumsPanel.instance();
      Database db = Database.installed();
      // Locked as in showDbCounts, so the two counts agree with each other.
      synchronized(db)
      {
        al.showDbCounts(Query.obtainNumQueries(db), PicInfo.numPics(db));
      }
    }
  }
  
  
  /**
   * Supplied to Program through obtainShutdown().
   */
  private static class Shutdown extends Thread
  {
    Shutdown()
    {
    }
    
    public void run()
    {
    }
  }
  
  
  
  protected static void putInstance(Main m)
  {
    Instance = m;
  }
  
  
  public static Main instance()
  {
    return Instance;
  }
  
  
  public static DefaultMutableTreeNode helpTree()
  {
    return TheHelpTree;
  }
  
  
  public static void main(String[] args)
  {
    MProgArgs pa = new MProgArgs();
    // Returns before any window appears when the environment check fails.
    if(!testEnviron(args, pa)) return;
    
    URL            url    = ProgPreferences.class.getResource("/splash.gif");
    SplashScreen   splash = new SplashScreen(url);
    splash.splash();
      
    ProgInstallation ins  = new ProgInstallation(PROGNAME, DATAFILEEXT);
    // A record in the home directory means a data install, and a record in the working directory
    // means viewer mode. With no home record but a working-directory record, data becomes true and
    // the database opens as a viewer. With neither record, the install panel is shown.
    boolean          data = ins.read(System.getProperty("user.home"));
    boolean          view = ins.read(System.getProperty("user.dir"));
    ins.setViewer(view);
    if (!data) data = view;
    
    try
    {
      // Must come before startup, which reads Database.installed().
      if (data)
        openDb(ins);
      
      // Runs on both paths and before the frame is constructed, so the preferences are loaded by
      // the time the install panel or main panel is built.
      setup(data, ins);
      Instance = new Main();
      
      if (data)
        Instance.startup(ins);
      else
        Instance.install(ins);
      
      splash.dispose();
    }
    catch (Exception xcp)
    {
      // The splash is disposed on the failure path too, so it never stays on screen over the
      // error.
      splash.dispose();
      
      // The dialog needs a frame as its owner; if construction failed before that, the error goes
      // to the console only.
      if (Instance != null)
      {
        StartupErrorDialog dlg = new StartupErrorDialog(Instance, STARTUPERRMSG,
                                                        xcp.toString());
        dlg.addWindowListener(new WindowHandler(Instance));
        dlg.setVisible(true);
      }
      else
        System.out.println(STARTUPERRMSG + ": " + xcp);
    }
  }
  
  
  protected static void setup(boolean data, ProgInstallation ins) throws IOException
  {
    // This is the same directory cleanupJimi later scans for leftover "jimidat." files.
    VMMControl.setDirectory(ins.installDir());
    VMMControl.setVMMThreshold(1000000);
    
    ProgPreferences.read(ProgInstallation.ins());
    ProgPreferences pp = ProgPreferences.instance();
    setupGui(pp);
  }
  
  
  /**
   * Empties the album and category selection boxes before clearing the database, then refreshes
   * the album panel and the album list.
   */
  public static void clearDb() throws GarleliaException, IOException
  {
    AlbumSelectionBox.instance().removeAllItems();
    CategorySelectionBox.instance().removeAllItems();
    Database.installed().clear();
    AlbumPanel.instance().clear();
    AlbumsPanel.instance().showAlbums(true);
  }
  
  
  /**
   * Deletes every file in the install directory whose name contains "jimidat.". The result of each
   * delete is ignored.
   */
  private static void cleanupJimi(ProgInstallation ins)
  {
    // Remove Jimi temp files
    File dir = new File(ins.installDir());
    File[] jf = dir.listFiles();
    // listFiles returns null when the path is not a readable directory; there is nothing to clean
    // then.
    if (jf == null)
      return;
    for (int ii = 0; ii < jf.length; ++ii)
    {
      if (jf[ii].getName().indexOf("jimidat.") >= 0)
        jf[ii].delete();
    }
  }
  
  
  /**
   * Registers the opened database as the installed one, which is where every other part of the
   * program finds it.
   */
  protected static void openDb(ProgInstallation ins) throws
    IOException, GarleliaException, ClassNotFoundException
  {
    Database db = new Database();
    db.open(ins.installDir(), ins.isViewer(),ins);
    Database.putInstalled(db);
  }
  
  
  /**
   * Runs on the caller's thread; queueShowDbCounts defers the same work to the event thread.
   */
  public static void showDbCounts()
  {
    Database db = Database.installed();
    synchronized(db)
    {
      AlbumsPanel al = AlbumsPanel.instance();
      al.showDbCounts(Query.obtainNumQueries(db), PicInfo.numPics(db));
    }
  }
  
  
  public static void queueShowDbCounts()
  {
    EventQueue.invokeLater(new ShowDbCounts());
  }
  
  
  public static ImageIcon windowIcon()
  {
    // The leading slash resolves the icon from the classpath root.
    URL url = Preferences.class.getResource(PROGICONFILE);
    return new ImageIcon(url);
  }
  
  
  /**
   * Reads the volatile flag while also holding the Main class lock.
   */
  public synchronized static boolean obtainStopAdd()
  {
    return StopAdd;
  }
  
  
  
  public Main()
  {
    addWindowListener(new WindowHandler(this));
    setExtendedState(Frame.MAXIMIZED_BOTH);
    Instance = this;
  }
  
  
  /**
   * Builds the help tree first because the install panel is given it.
   */
  private void install(ProgInstallation ins) throws IOException
  {
    TheHelpTree = HelpTree.create();
    HelpPanel.loadNodes(TheHelpTree);
    ProgPreferences pp = ProgPreferences.instance();
    ImageIcon     icon = Utility.obtainIcon("confirmation");
    iInstallPanel = new InstallPanel(this, pp.getMenuFont(), icon, ins, TheHelpTree);
    iInstallPanel.addInstallListener(new InstallHandler());
    setTitle(PROGNAME + " " + VERSION + " Installation");
    getContentPane().add(iInstallPanel, BorderLayout.CENTER);
    setIconImage(windowIcon().getImage());
    setVisible(true);
  }
  
  
  /**
   * Temporary Jimi files are removed before any image work begins. Demo is tested before viewer,
   * so an installation that is both runs the demo path.
   */
  private void startup(ProgInstallation ins) throws IOException, GarleliaException, ClassNotFoundException
  {
    cleanupJimi(ins);
    
    MainPanel mp = new MainPanel();
    getContentPane().add(mp, BorderLayout.CENTER);
    setIconImage(windowIcon().getImage());
    Query.checkCategories(Database.installed());
    AlbumsPanel.instance().setup(true);
    AlbumSelectionBox.enableFillPics(true);
    
    ProgPreferences pp = ProgPreferences.instance();
    ImageIcon    icon = Utility.obtainIcon("status");
    statusBox().setIcon(icon);
    
    if (ins.isDemo())
      startupDemo();
    else if (ins.isViewer())
      startupViewer();
    else
      startupFull();

    // Counts are shown after the mode-specific step, so a demo shows the totals after its database
    // has been cleared.
    showDbCounts();
    setIconImage(windowIcon().getImage());
    setVisible(true);
    PicturePanel.instance().requestFocus();
    // Builds the sample album when it has not been built yet, or on every demo start because the
    // demo has just cleared the database. A viewer never builds it.
    if ((!pp.isBuiltSampleAlbum() || ins.isDemo()) && !ins.isViewer())
      buildSampleAlbum(ins);
    
    // A viewer opens the first album immediately and blocks until the filler finishes loading its
    // pictures.
    if (ins.isViewer())
    {
      AlbumPanel.instance().showPicInfoPanel(false);
      String firstAlbum = (String) AlbumSelectionBox.instance().getItemAt(0);
      AlbumSelectionBox.instance().setSelectedItem(firstAlbum);
      AlbumFiller.waitFor();
    }
  }
  
  
  /**
   * Sets the flag and writes it to disk, so later non-demo starts skip the rebuild.
   */
  private void buildSampleAlbum(ProgInstallation ins) throws IOException, GarleliaException
  {
    showStatus("Building sample album", false);
    SampleAlbum.create();
    ProgPreferences pp = ProgPreferences.instance();
    pp.setBuiltSampleAlbum(true);
    ProgPreferences.write(ins, false);
  }
  
  
  private void startupFull() throws IOException
  {
    TheHelpTree = HelpTree.create();
    HelpPanel.loadNodes(TheHelpTree);
    showStatus("Opened database", false);
    setTitle(PROGNAME + " " + VERSION);
  }
  
  
  /**
   * Wipes all database content on each demo start before the help and title are set.
   */
  private void startupDemo() throws IOException, GarleliaException
  {
    clearDb();
    showStatus("Demo version -- removed all database information", false);
    TheHelpTree = HelpTree.create();
    HelpPanel.loadNodes(TheHelpTree);
    setTitle(PROGNAME + " " + VERSION + " (Demo)");
  }
  
  
  private void startupViewer() throws IOException
  {
    TheHelpTree = ViewerHelpTree.create();
    HelpPanel.loadNodes(TheHelpTree);
    setTitle(PROGNAME + " " + VERSION + " Viewer");
    // Passing false replaces the split view with the album panel alone, so the viewer never shows
    // the album list.
    MainPanel.instance().showAlbumPanel(false);
  }
  
  
  public void removeDemoTitle()
  {
    setTitle(PROGNAME + " " + VERSION);
  }
  
  
  /**
   * Returns null when Jimi throws or when the image reports a negative height. A negative height
   * means the height was unknown after reading, which is treated as a failed load. The reader is
   * closed on both paths.
   */
  public static ImageIcon loadImage(String fileName)
  {
    ImageIcon icon = null;
    JimiReader jr = null;
    try
    {
      jr = Jimi.createJimiReader(fileName, 16);
      Image img = jr.getImage();
      icon = new ImageIcon(img);
      jr.close();
      if (img.getHeight(null) < 0) icon = null;
    }
    catch (JimiException ex)
    {
      if (jr != null)
        jr.close();
      icon = null;
    }
    
    return icon;
  }
  
  
  
  protected Thread obtainShutdown()
  {
    return new Shutdown();
  }
  
  
}
