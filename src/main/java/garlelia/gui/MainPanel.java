/*
 * Main content panel that switches between two layouts. One is a vertical split with the album
 * list on top and the current album below; the other is the album panel alone. Getters create each
 * panel once and reuse it, but the split pane is rebuilt whenever the split view returns. The
 * album panel's showAlbums event toggles the layout, and enableHelp enables help only on the
 * visible side while the help window is closed. The static Instance is set after initialization.
 */
package garlelia.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import mhelp.HelpWindow;

import garlelia.albumgui.AlbumControls;
import garlelia.albumgui.AlbumPanel;
import garlelia.albumgui.AlbumPanelAdapter;
import garlelia.albumgui.AlbumPanelEvent;
import garlelia.albumsgui.AlbumsControls;
import garlelia.albumsgui.AlbumsPanel;

public class MainPanel extends JPanel
{
  
  /**
   * Remembered divider position. It starts at a quarter of the screen height (e.g. 1080 px gives
   * 270) and is saved whenever the split view is left.
   */
  private int iDividerPos = 0;
  private AlbumPanel jAlbumPanel = null;
  private AlbumsPanel jAlbumsPanel = null;
  private JSplitPane jSplitPane = null;
  /**
   * True while the split view is shown, false while the album panel stands alone.
   */
  private boolean   iAlbumsDisplayed = true;
  
  private static MainPanel Instance = null;
  
  
  public static MainPanel instance()
  {
    return Instance;
  }
  
  
  private class AlbumHandler extends AlbumPanelAdapter
  {
    AlbumHandler()
    {
    }
    
    public void showAlbums(AlbumPanelEvent ape)
    {
      // Each event flips the current layout.
      iAlbumsDisplayed = !iAlbumsDisplayed;
      showAlbumPanel(iAlbumsDisplayed);
    }
  }
  
  
  public MainPanel()
  {
    super();
    initialize();
    Instance = this;
  }
  
  
  public void showAlbumPanel(boolean f)
  {
    iAlbumsDisplayed = f;
    synchronized (jAlbumPanel)
    {
      removeAll();
      if (iAlbumsDisplayed)
      {
        getAlbumPanel().removeStatusBox();
        AlbumControls ac = AlbumControls.instance();
        ac.enableHelp(false);
        // Forces a new split pane, because adding the album panel directly in the single-panel
        // layout took it out of the old split pane.
        jSplitPane = null;
        add(getJSplitPane(), BorderLayout.CENTER);
        // A saved position of zero or less is not restored, leaving the new pane's default
        // divider.
        if (iDividerPos > 0)
          getJSplitPane().setDividerLocation(iDividerPos);
        getAlbumsPanel().setup(true);
      }
      else
      {
        // Saved before the split pane is discarded, so returning to the split view restores the
        // same position.
        iDividerPos = getJSplitPane().getDividerLocation();
        getAlbumPanel().addStatusBox();
        AlbumControls ac = AlbumControls.instance();
        ac.enableHelp(true);
        add(getAlbumPanel(), BorderLayout.CENTER);
        getAlbumsPanel().setup(false);
      }
      // Must run after iAlbumsDisplayed is updated, since it chooses which controls get help from
      // that flag.
      enableHelp();
      Main.statusBox().setToTop();
      validate();
    }
  }
  
  
  /**
   * Needs a constructed MainPanel, because it reads the layout flag through the static Instance.
   */
  public static void enableHelp()
  {
    boolean f = !HelpWindow.isDisplayed();
    if (Instance.iAlbumsDisplayed)
    {
      AlbumsControls asc = AlbumsControls.instance();
      asc.enableHelp(f);
      AlbumControls ac = AlbumControls.obtainIns();
      ac.enableHelp(false);
    }
    else
    {
      AlbumsControls asc = AlbumsControls.instance();
      asc.enableHelp(false);
      AlbumControls ac = AlbumControls.obtainIns();
      ac.enableHelp(f);
    }
  }
  
  
  private AlbumPanel getAlbumPanel()
  {
    if (jAlbumPanel == null)
      jAlbumPanel = new AlbumPanel();
    return jAlbumPanel;
  }
  
  
  private AlbumsPanel getAlbumsPanel()
  {
    if (jAlbumsPanel == null)
      jAlbumsPanel = new AlbumsPanel();
    return jAlbumsPanel;
  }
  
  
  private JSplitPane getJSplitPane()
  {
    if (jSplitPane == null)
    {
      jSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
      getJSplitPane().add(getAlbumsPanel(), JSplitPane.TOP);
      getJSplitPane().add(getAlbumPanel(), JSplitPane.BOTTOM);
    }
    return jSplitPane;
  }
  
  
  private void initialize()
  {
    this.setLayout(new GridLayout());
    add(getJSplitPane());
    
    Toolkit tKit = Toolkit.getDefaultToolkit();
    Dimension scrDim = tKit.getScreenSize();
    
    AlbumPanel ap = getAlbumPanel();
    ap.addAlbumPanelListener(new AlbumHandler());
    // The divider is set after the split pane holds both panels.
    iDividerPos = scrDim.height/4;
    getJSplitPane().setDividerLocation(iDividerPos);
  }
  
  
  public AlbumsPanel obtainAlbumsPanel()
  {
    return getAlbumsPanel();
  }
  
  
}
