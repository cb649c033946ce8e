/*
 * Holds the label column shown beside WebIdFields. Eleven labels are created in initialize and
 * added one per row of a single-column grid, in the same order as the entry fields. Unlike the
 * fields, every label follows setEnabled's flag, including the labels of the read-only rows.
 */
package garlelia.website;

import java.awt.GridLayout;

import javax.swing.JPanel;

import evnovia.PanelLabel;

import garlelia.db.ProgPreferences;

/**
 * Panel for website identification labels.
 */
public class WebIdPrompts extends JPanel {
    /**
     * Title label.
     */
    private PanelLabel jTitleLabel = null;
    /**
     * Subtitle label.
     */
    private PanelLabel jSubtitleLabel = null;
    /**
     * Footer label.
     */
    private PanelLabel jFooterLabel = null;
    /**
     * Host url label.
     */
    private PanelLabel jFtpUrl = null;
    /**
     * User id label.
     */
    private PanelLabel jFtpUserid = null;
    /**
     * Password label.
     */
    private PanelLabel jFtpPassword = null;
    /**
     * Album name label.
     */
    private PanelLabel jAlbumName = null;
    /**
     * Last build label.
     */
    private PanelLabel jLastBuild = null;
    /**
     * Last upload label.
     */
    private PanelLabel jLastUpload = null;
    /**
     * Host FTP directory label.
     */
    private PanelLabel jFtpDirectory = null;
    /**
     * Home page label.
     */
    private PanelLabel jHomePage = null;
    
    /**
     * Constructor.
     */
    public WebIdPrompts() {
        super();
        initialize();
    }
    
    /**
     * Remove the album name.
     */
    public void removeAlbumName() {
        // Removes the album label from the grid but keeps the object, so a later setEnabled still
        // finds it. validate lays out the remaining rows again.
        this.remove(jAlbumName);
        this.validate();
    }
    
    public void setEnabled(boolean enable) {
    	super.setEnabled(enable);
        // The labels are read directly rather than through lazy getters, so this relies on
        // initialize having created them, which the constructor does.
        this.jAlbumName.setEnabled(enable);
        this.jTitleLabel.setEnabled(enable);
        this.jSubtitleLabel.setEnabled(enable);
        this.jFooterLabel.setEnabled(enable);
        this.jFtpUrl.setEnabled(enable);
        this.jFtpDirectory.setEnabled(enable);
        this.jFtpUserid.setEnabled(enable);
        this.jFtpPassword.setEnabled(enable);
        this.jHomePage.setEnabled(enable);
        this.jLastBuild.setEnabled(enable);
        this.jLastUpload.setEnabled(enable);
    }
    
    /**
     * The order in which labels are constructed does not matter. Only the add calls fix the rows,
     * and they must match the add order in WebIdFields.initialize.
     */
    private void initialize() {
        this.setLayout(new GridLayout(0, 1));
        this.setBackground(ProgPreferences.instance().getDialogColor());
        jHomePage = new PanelLabel(" Home page ");
        jFtpDirectory = new PanelLabel(" FTP directory ");
        jLastUpload = new PanelLabel(" Last upload ");
        jLastBuild = new PanelLabel(" Last build ");
        jAlbumName = new PanelLabel(" Album name ");
        jFtpPassword = new PanelLabel(" FTP password ");
        jFtpUserid = new PanelLabel(" FTP user id ");
        jFtpUrl = new PanelLabel(" FTP host ");
        jFooterLabel = new PanelLabel(" Footer ");
        jSubtitleLabel = new PanelLabel(" Subtitle ");
        jTitleLabel = new PanelLabel(" Title ");
        // Row order: album name first, then title through password, then home page, last build and
        // last upload.
        this.add(jAlbumName);
        this.add(jTitleLabel);
        this.add(jSubtitleLabel);
        this.add(jFooterLabel); 
        this.add(jFtpUrl); 
        this.add(jFtpDirectory);  
        this.add(jFtpUserid);  
        this.add(jFtpPassword); 
        this.add(jHomePage);
        this.add(jLastBuild);
        this.add(jLastUpload);
    }

} // @jve:decl-index=0:visual-constraint="10,3"
