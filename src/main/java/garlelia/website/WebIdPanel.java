/*
 * Pairs a column of labels (WebIdPrompts, on the west) with the matching column of entry fields
 * (WebIdFields, in the center) and forwards each public call to one or both of them. put, fill,
 * putDates and obtainFocusComp go only to the fields. removeAlbumName and setEnabled go to both,
 * so the two columns keep the same rows and the same enabled state.
 */
package garlelia.website;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Date;

import javax.swing.JPanel;

import garlelia.db.ProgPreferences;
import garlelia.db.Website;

/**
 * Panel for website identification fields.
 */
public class WebIdPanel extends JPanel {
    /**
     * Prompt labels.
     */
    private WebIdPrompts jIdPrompts = null;
    /**
     * Entry fields.
     */
    private WebIdFields jIdFields = null;
    
    /**
     * Constructor.
     */
    public WebIdPanel() {
        super();
        initialize();
    }
    
    /**
     * Remove the album name.
     */
    public void removeAlbumName() {
        // Both columns drop their album row together, which keeps each remaining label level with
        // its field.
        this.getIdPrompts().removeAlbumName();
        this.getIdFields().removeAlbumName();
    }
    
    /**
     * Put a site object in the UI.
     * @param site site
     */
    public void put(Website site) {
        this.getIdFields().put(site);
    }
    
    /**
     * Fill a site object from the UI.
     * @param site site
     */
    public void fill(Website site) {
        this.getIdFields().fill(site);
    }
 
    /**
     * Lets a caller refresh only the dates and home page after a build or upload, without
     * reloading the other fields.
     */
    public void putDates(Website site, Date lastBuild, Date lastUpload) {
        this.getIdFields().putDates(site, lastBuild, lastUpload);
    }

    public Component obtainFocusComp() {
        return this.getIdFields().obtainFocusComp();
    }
    
    public void setEnabled(boolean enable) {
    	super.setEnabled(enable);
        // Forwarded to both children, because the panel's own setEnabled does not change its child
        // components.
        this.getIdFields().setEnabled(enable);
        this.getIdPrompts().setEnabled(enable);
    }
    
    private void initialize() {
        this.setBackground(ProgPreferences.instance().getDialogColor());
        this.setLayout(new BorderLayout());
        this.add(getIdPrompts(), BorderLayout.WEST);
        this.add(getIdFields(), BorderLayout.CENTER);
    }

    private WebIdPrompts getIdPrompts() {
        if (jIdPrompts == null) {
            jIdPrompts = new WebIdPrompts();
        }
        return jIdPrompts;
    }

    private WebIdFields getIdFields() {
        if (jIdFields == null) {
            jIdFields = new WebIdFields();
        }
        return jIdFields;
    }


} // @jve:decl-index=0:visual-constraint="10,17"
