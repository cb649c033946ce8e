/*
 * Tabbed editor for a website definition, with a progress bar below the tabs. The identification,
 * structure and colors tabs are always present, and addDbWebPanel appends an Albums tab. put loads
 * a Website into every sub-panel and fill copies their values back, each skipping the album panel
 * when that panel does not exist. setEnabled locks every sub-panel together. A change listener
 * colors the selected tab's title.
 */
package garlelia.website;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import evnovia.Program;
import evnovia.StdScrollPane;

import garlelia.db.Database;
import garlelia.db.ProgPreferences;
import garlelia.db.Website;

public class WebDefPanel extends JPanel {
    private JTabbedPane jPane = new JTabbedPane();
    private JProgressBar iProgBar = new JProgressBar();

    private WebColorsPanel jColorsPanel = null;
    private WebStructPanel jStructPanel = null;
    private WebIdPanel jIdPanel = null;
    private DbWebAlbumPanel jAlbumPanel = null;    

    // member data
    private Website iSite = null;

    /**
     * Indexes must match the order in which tabs are added: three in initialize and Albums last in
     * addDbWebPanel.
     */
    private static final int IDTAB = 0;
    private static final int STRUCTTAB = 1;
    private static final int COLORSTAB = 2;
    private static final int ALBUMTAB = 3;
    
    private class TabHandler implements ChangeListener {

        public void stateChanged(ChangeEvent event) {
            int selected = jPane.getSelectedIndex();

            // Every title is reset to black first, so only the newly selected tab keeps the
            // highlight color.
            jPane.setForegroundAt(STRUCTTAB, Color.black);
            jPane.setForegroundAt(IDTAB, Color.black);
            jPane.setForegroundAt(COLORSTAB, Color.black);
            // ALBUMTAB exists only after addDbWebPanel, so it is skipped when that panel is
            // absent.
            if (jAlbumPanel != null) {
                jPane.setForegroundAt(ALBUMTAB, Color.black);
            }

            jPane.setForegroundAt(selected, Program.TABFORECOLOR);
        }
    }
    
    /**
     * This is the default constructor
     */
    public WebDefPanel() {
        super();
        initialize();
    }

    public void removeAlbumName() {
        jIdPanel.removeAlbumName();
    }

    /**
     * Call it once after construction. The new tab becomes index 3 only because the three fixed
     * tabs already exist.
     */
    public void addDbWebPanel() {
        // Create final tab panel.
        jAlbumPanel = new DbWebAlbumPanel();
        jAlbumPanel.setDb(Database.installed());
        jPane.addTab("Albums", null, new StdScrollPane(jAlbumPanel), null);
        jPane.setBackgroundAt(ALBUMTAB, Program.TAB3COLOR);
    }

    /**
     * If the album panel is added after put, it is not loaded until put is called again.
     */
    public void put(Website site) {
        getColorsPanel().put(site);
        getStructPanel().put(site);
        getIdPanel().put(site);
        if (jAlbumPanel != null) {
            jAlbumPanel.put(site);
        }

        iSite = site;
    }

    /**
     * Writes each sub-panel's values into the given site; the id panel goes last, after colors and
     * structure.
     */
    public void fill(Website site) {
        getColorsPanel().fill(site);
        getStructPanel().fill(site);
        getIdPanel().fill(site);
        if (jAlbumPanel != null) {
            jAlbumPanel.fill(site);
        }
    }

    public Component obtainFocusComp() {
        return getIdPanel().obtainFocusComp();
    }

    public void putPercent(int percent) {
        // The value is passed straight to the JProgressBar, which uses its default range of 0 to
        // 100.
        iProgBar.setValue(percent);
    }

    public void putDates(Website site,
                         Date lastBuild,
                         Date lastUpload) {
        getIdPanel().putDates(site, lastBuild, lastUpload);
    }

    /**
     * The fields are used directly; initialize has already created all three fixed panels through
     * their getters.
     */
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        jColorsPanel.setEnabled(enable);
        jStructPanel.setEnabled(enable);
        jIdPanel.setEnabled(enable);
        if (jAlbumPanel != null) {
            jAlbumPanel.setEnabled(enable);
        }
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        setBackground(ProgPreferences.instance().getDialogColor());
        this.setLayout(new BorderLayout());
        jPane.setBackground(ProgPreferences.instance().getDialogColor());
        // Each sub-panel is wrapped in a scroll pane so long forms stay reachable in a small
        // dialog.
        jPane.addTab("Identification", null,
                     new StdScrollPane(getIdPanel()), null);
        jPane.addTab("Structure", null,
                     new StdScrollPane(getStructPanel()), null);
        jPane.addTab("Colors", null,
                     new StdScrollPane(getColorsPanel()), null);
        jPane.setBackgroundAt(IDTAB, Program.TAB0COLOR);
        jPane.setBackgroundAt(STRUCTTAB, Program.TAB1COLOR);
        jPane.setBackgroundAt(COLORSTAB, Program.TAB2COLOR);
        
        jPane.addChangeListener(new TabHandler());
        // Selecting the first tab at start does not fire the listener, so its highlight is set by
        // hand on the next line.
        jPane.setSelectedIndex(IDTAB);
        jPane.setForegroundAt(IDTAB, Program.TABFORECOLOR);
        jPane.setFont(ProgPreferences.instance().getMenuFont());
        iProgBar.setBackground(SystemColor.control);
        this.add(jPane, BorderLayout.CENTER);
        // The progress bar sits below the tabs and is filled through putPercent.
        this.add(iProgBar, BorderLayout.SOUTH);
    }

    /**
     * This method initializes jColorsPanel	
     * 	
     * @return garlelia.website.WebColorsPanel	
     */
    private WebColorsPanel getColorsPanel() {
        if (jColorsPanel == null) {
            jColorsPanel = new WebColorsPanel();
        }
        return jColorsPanel;
    }
    
    /**
     * This method initializes jStructPanel	
     * 	
     * @return garlelia.website.WebStructPanel	
     */
    private WebStructPanel getStructPanel() {
        if (jStructPanel == null) {
            jStructPanel = new WebStructPanel();
        }
        return jStructPanel;
    }
    
    /**
     * This method initializes jIdPanel	
     * 	
     * @return garlelia.website.WebIdPanel	
     */
    private WebIdPanel getIdPanel() {
        if (jIdPanel == null) {
            jIdPanel = new WebIdPanel();
        }
        return jIdPanel;
    }
}
