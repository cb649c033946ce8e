package garlelia.prefgui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import minstall.Installation;

import evnovia.Program;
import evnovia.StdScrollPane;

import garlelia.db.ProgInstallation;
import garlelia.db.ProgPreferences;

/**
 * Tabbed preferences panel. The Thumbnails and Other tabs are added only when the installation is
 * not a viewer. All four child panels are still created, and put and fill run on all four.
 */
public class PrefPanel extends JPanel {
//----------------------------------------------------------------------
  private JTabbedPane jPane = new JTabbedPane();
  private ColorsTabPanel jColorsPanel = null;
  private ThumbTabPanel jThumbPanel = null;
  private DisplayTabPanel jDisplayPanel = null;
  private OtherTabPanel jOtherPanel = null;
  private TabHandler iTabHandler = new TabHandler();
  /**
   * These indexes follow the add order in initialize. Display is 0 and Colors is 1, then
   * Thumbnails is 2 and Other is 3 only for non-viewer installs.
   */
  private static final int DISPLAYTAB = 0;
  private static final int COLORSTAB = 1;
  private static final int THUMBTAB = 2;
  private static final int OTHERTAB = 3;
//----------------------------------------------------------------------
  /**
  * Highlights the title of the selected tab.
  */
  private class TabHandler implements ChangeListener {
    public void stateChanged(ChangeEvent e) {
      // All existing tab titles are reset to black, then the selected one is coloured. A viewer
      // install has only indexes 0 and 1, so 2 and 3 are skipped there, because setForegroundAt on
      // a missing index throws IndexOutOfBoundsException.
      int selected = jPane.getSelectedIndex();
      jPane.setForegroundAt(DISPLAYTAB,Color.black);
      jPane.setForegroundAt(COLORSTAB,Color.black);
      // The cast requires Installation.instance() to be a ProgInstallation; otherwise it throws
      // ClassCastException.
      ProgInstallation install = (ProgInstallation)Installation.instance();
      if (install.isViewer() == false) {
        jPane.setForegroundAt(THUMBTAB,Color.black);
        jPane.setForegroundAt(OTHERTAB,Color.black);
      }
      jPane.setForegroundAt(selected,Program.TABFORECOLOR);
    }
  }
//----------------------------------------------------------------------
  /**
  * This is the default constructor for the class.
  */
  public PrefPanel() {
    super();
    initialize();
  }
//----------------------------------------------------------------------
  /**
   * Writes the preference values to the panel fields.
   *
   * @param pref The preference object containing the values
   * to be displayed in the panel fields.
   */
  public void put(ProgPreferences pref) {
    // Panels hidden in a viewer install are still loaded, so fill later reads back the same
    // values.
    getColorsPanel().put(pref);
    getThumbPanel().put(pref);
    getDisplayPanel().put(pref);
    getOtherPanel().put(pref);
  }
//----------------------------------------------------------------------
  /**
  * This is the method which gets called to obtain new values for the
  * database preferences read in before the dialog is presented to the
  * user.
  *
  * @param  pref The database preferences to be modified by this method.
  */
  public void fill(ProgPreferences pref) {
    // Every panel writes its own values into the same preferences object.
    getColorsPanel().fill(pref);
    getThumbPanel().fill(pref);
    getOtherPanel().fill(pref);
    getDisplayPanel().fill(pref);
  }
//----------------------------------------------------------------------
//----------------------------------------------------------------------
  /**
  * Returns the component of the display panel that gets focus
  *
  * @return      <code>Component</code> that gets focus
  */
  public Component obtainFocusComp() {
    // Focus goes to the Display tab, which is index 0 and selected on start.
    return getDisplayPanel().obtainFocusComp();
  }
//----------------------------------------------------------------------
  /**
  * GUI initialization.
  */
  private void initialize() {
    setBackground(ProgPreferences.instance().getDialogColor());
    setLayout(new BorderLayout());
    setBackground(ProgPreferences.instance().getDialogColor());
    // Each panel is wrapped in a scroll pane, and setBackgroundAt uses the index the tab receives
    // from this add order.
    jPane.addTab("Display",null,new StdScrollPane(getDisplayPanel()),null);
    jPane.setBackgroundAt(DISPLAYTAB,Program.TAB0COLOR);
    jPane.addTab("Colors",null,new StdScrollPane(getColorsPanel()),null);
    jPane.setBackgroundAt(COLORSTAB,Program.TAB3COLOR);
    ProgInstallation install = (ProgInstallation)Installation.instance();
    if (install.isViewer() == false) {
      jPane.addTab("Thumbnails",null,new StdScrollPane(getThumbPanel()),null);
      jPane.addTab("Other",null,new StdScrollPane(getOtherPanel()),null);
      jPane.setBackgroundAt(THUMBTAB,Program.TAB1COLOR);
      jPane.setBackgroundAt(OTHERTAB,Program.TAB2COLOR);
    }
    jPane.addChangeListener(new TabHandler());
    jPane.setSelectedIndex(DISPLAYTAB);
    // The first added tab is already selected, so setSelectedIndex(0) fires no change event and
    // the handler never colours it. Its title is coloured here instead.
    jPane.setForegroundAt(DISPLAYTAB,Program.TABFORECOLOR);
    jPane.setFont(ProgPreferences.instance().getMenuFont());
    add(jPane, BorderLayout.CENTER);
  }
//----------------------------------------------------------------------
  /**
  * Returns the Colors panel object
  *
  * @return ColorsTabPanel The Colors panel to allow the user
  * to enter color data
  */
  private ColorsTabPanel getColorsPanel() {
    if (jColorsPanel == null) {
      jColorsPanel = new ColorsTabPanel();
    }
    return jColorsPanel;
  }
//----------------------------------------------------------------------
  /**
  * Returns the Thumbnail panel object
  *
  * @return ThumbTabPanel The Thumbnail panel to allow the user
  * to enter thumbnail data
  */
  private ThumbTabPanel getThumbPanel() {
    if (jThumbPanel == null) {
      jThumbPanel = new ThumbTabPanel();
    }
    return jThumbPanel;
  }
//----------------------------------------------------------------------
  /**
  * Returns the Display panel object
  *
  * @return DisplayTabPanel The Display panel to allow the user
  * to enter display data
  */
  private DisplayTabPanel getDisplayPanel() {
    if (jDisplayPanel == null) {
      jDisplayPanel = new DisplayTabPanel();
    }
    return jDisplayPanel;
  }
//----------------------------------------------------------------------
  /**
  * Returns the Other panel object
  *
  * @return OtherTabPanel The Other panel to allow the user
  * to enter other data
  */
  private OtherTabPanel getOtherPanel() {
    if (jOtherPanel == null) {
      jOtherPanel = new OtherTabPanel();
    }
    return jOtherPanel;
  }
//----------------------------------------------------------------------
}  //  @jve:decl-index=0:visual-constraint="10,10"
