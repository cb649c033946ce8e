/*
 * Shows one website's identification and FTP settings as a single column of entry fields, and
 * copies them to and from the site's definition. put loads every field, then calls putDates, which
 * formats the build and upload dates and works out the home page path. fill writes back only the
 * title, subtitle, footer and four FTP fields, so the album name, home page and both dates are
 * display-only. Each field is created lazily by its getter. initialize adds the fields in a row
 * order that matches the label column WebIdPanel places beside them, and setEnabled passes its
 * flag only to the editable fields.
 */
package garlelia.website;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.Date;

import javax.swing.JPanel;

import evnovia.EntryField;

import garlelia.db.ProgPreferences;
import garlelia.db.Website;

/**
 * Panel for website identification fields.
 */
public class WebIdFields extends JPanel {
    /**
     * Title text.
     */
    private EntryField jTitleField = null;
    /**
     * Subtitle text.
     */
    private EntryField jSubtitleField = null;
    /**
     * Footer text.
     */
    private EntryField jFooterField = null;
    /**
     * Host url text.
     */
    private EntryField jFtpHostField = null;
    /**
     * Userid text.
     */
    private EntryField jFtpUseridField = null;
    /**
     * Password text.
     */
    private EntryField jFtpPasswordField = null;
    /**
     * Album name text.
     */
    private EntryField jAlbumNameField = null;
    /**
     * Last build text.
     */
    private EntryField jLastBuild = null;
    /**
     * Last upload text.
     */
    private EntryField jLastUpload = null;
    /**
     * Directory text.
     */
    private EntryField jFtpDirField = null;
    /**
     * home page text
     */
    private EntryField jHomePage = null;
    /**
     * Text shown in a date field when that date is null.
     */
    private static final String NODATE = "";
    
    /**
     * Constructor.
     */
    public WebIdFields() {
        super();
        initialize();
    }
    
    /**
     * Remove the album name.
     */
    public void removeAlbumName() {
        // WebIdPanel pairs this with WebIdPrompts.removeAlbumName; removing only one side would
        // shift every later label against the wrong field. validate lays out the remaining rows
        // again.
        this.remove(jAlbumNameField);
        this.validate();
    }
    
    public void setEnabled(boolean enable) {
    	// Sets this panel's own state first, because setEnabled on a Swing container does not
    	// reach its children, so each field below is set one by one.
    	super.setEnabled(enable);
        this.getAlbumNameField().setEnabled(false);
        this.getTitleField().setEnabled(enable);
        this.getSubtitleField().setEnabled(enable);
        this.getFooterField().setEnabled(enable);
        this.getFtpHostField().setEnabled(enable);
        this.getFtpDirField().setEnabled(enable);
        this.getFtpUseridField().setEnabled(enable);
        this.getFtpPasswordField().setEnabled(enable);
        // Album name, home page, last build and last upload are display-only, since fill never
        // reads them back. They stay disabled whatever the flag, matching the disabled state
        // initialize and their getters give them.
        this.getHomePage().setEnabled(false);
        this.getLastBuild().setEnabled(false);
        this.getLastUpload().setEnabled(false);
        this.getAlbumNameField().setEnabled(false);
    }
    
    /**
     * GridLayout(0, 1) gives one row per added component, so the order of the add calls fixes the
     * row order that the prompts panel must repeat.
     */
    private void initialize() {
        this.setBackground(ProgPreferences.instance().getDialogColor());
        this.setLayout(new GridLayout(0, 1));
        this.add(getAlbumNameField());
        this.add(getTitleField());
        this.add(getSubtitleField());
        this.add(getFooterField());
        this.add(getFtpHostField());
        this.add(getFtpDirField());
        this.add(getFtpUseridField());
        this.add(getFtpPasswordField());
        this.add(getHomePage());
        this.add(getLastBuild());
        this.add(getLastUpload());
        // The album name getter, unlike the home page and date getters, does not disable its
        // field, so it is disabled here after being added.
        this.getAlbumNameField().setEnabled(false);
    }
    
    /**
     * Gives callers the title field, the first editable row, to receive initial focus.
     */
    public Component obtainFocusComp() {
        return this.getTitleField();
    }
    
    /**
     * Each date is shown with Date.toString, or NODATE when it is null. The home page is then
     * recomputed from the site itself, so it follows site.getLastBuild() rather than the lastBuild
     * argument.
     */
    public void putDates(Website site, Date lastBuild, Date lastUpload) {
        String date = NODATE;
        if (lastBuild != null) {
            date = lastBuild.toString();
        }
        this.getLastBuild().setText(date);
        // Reset before the second date, so a null upload date does not keep the build date text.
        date = NODATE;
        if (lastUpload != null) {
            date = lastUpload.toString();
        }
        this.getLastUpload().setText(date);
        this.putHomePage(site);
    }
    
    /**
     * Put a site object in the UI.
     * @param site site
     */
    public void put(Website site) {
        // The text values all come from site.getDef(), while the two dates come from the Website
        // itself through putDates.
        this.getAlbumNameField().setText(site.getDef().getAlbumName());
        this.getTitleField().setText(site.getDef().getTitle());
        this.getSubtitleField().setText(site.getDef().getSubTitle());
        this.getFooterField().setText(site.getDef().getFooter());
        this.getFtpHostField().setText(site.getDef().getFtpHost());
        this.getFtpDirField().setText(site.getDef().getFtpDir());
        this.getFtpUseridField().setText(site.getDef().getFtpUserid());
        this.getFtpPasswordField().setText(site.getDef().getFtpPassword());
        putDates(site, site.getLastBuild(), site.getLastUpload());
    }
    
    private void putHomePage(Website site) {
        // Home page text is set only when the site has a last build date. Otherwise the field is
        // emptied, so it shows no home page of an earlier site or build.
        if (site.getLastBuild() != null) {
            // Example: a site path of /sites/a shows /sites/a/ followed by Website.HOMEPAGE.
            this.getHomePage().setText(site.getPath() + '/' + Website.HOMEPAGE);
        } else {
            this.getHomePage().setText("");
        }
    }
    
    /**
     * Fill a site object from the UI.
     * @param site site
     */
    public void fill(Website site) {
        // Only the editable fields are copied back. The album name, home page and dates in the
        // definition are left as they were.
        site.getDef().setTitle(this.getTitleField().getText());
        site.getDef().setSubTitle(this.getSubtitleField().getText());
        site.getDef().setFooter(this.getFooterField().getText());
        site.getDef().setFtpHost(this.getFtpHostField().getText());
        site.getDef().setFtpDir(this.getFtpDirField().getText());
        site.getDef().setFtpUserid(this.getFtpUseridField().getText());
        site.getDef().setFtpPassword(this.getFtpPasswordField().getText());
    }
    
    /**
     * Each getter creates its field on the first call and returns that same instance afterwards,
     * so initialize, put, fill and setEnabled all act on one field per row.
     */
    private EntryField getTitleField() {
        if (jTitleField == null) {
            jTitleField = new EntryField();
        }
        return jTitleField;
    }
    
    private EntryField getSubtitleField() {
        if (jSubtitleField == null) {
            jSubtitleField = new EntryField();
        }
        return jSubtitleField;
    }
    
    private EntryField getFooterField() {
        if (jFooterField == null) {
            jFooterField = new EntryField();
        }
        return jFooterField;
    }
    
    private EntryField getFtpHostField() {
        if (jFtpHostField == null) {
            jFtpHostField = new EntryField();
        }
        return jFtpHostField;
    }
    
    private EntryField getFtpUseridField() {
        if (jFtpUseridField == null) {
            jFtpUseridField = new EntryField();
        }
        return jFtpUseridField;
    }
    
    private EntryField getFtpPasswordField() {
        if (jFtpPasswordField == null) {
            jFtpPasswordField = new EntryField();
        }
        return jFtpPasswordField;
    }

    private EntryField getAlbumNameField() {
        if (jAlbumNameField == null) {
            jAlbumNameField = new EntryField();
        }
        return jAlbumNameField;
    }

    /**
     * The date and home page getters disable their field when they create it, so these rows are
     * read-only as soon as initialize adds them.
     */
    private EntryField getLastBuild() {
        if (jLastBuild == null) {
            jLastBuild = new EntryField();
            jLastBuild.setEnabled(false);
        }
        return jLastBuild;
    }

    private EntryField getLastUpload() {
        if (jLastUpload == null) {
            jLastUpload = new EntryField();
            jLastUpload.setEnabled(false);
        }
        return jLastUpload;
    }

    private EntryField getFtpDirField() {
        if (jFtpDirField == null) {
            jFtpDirField = new EntryField();
        }
        return jFtpDirField;
    }

    private EntryField getHomePage() {
        if (jHomePage == null) {
            jHomePage = new EntryField();
            jHomePage.setEnabled(false);
        }
        return jHomePage;
    }

} // @jve:decl-index=0:visual-constraint="11,7"
