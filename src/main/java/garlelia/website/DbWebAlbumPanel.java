package garlelia.website;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import evnovia.PanelLabel;

import garlelia.albumsgui.ViewerDialog;
import garlelia.db.Database;
import garlelia.db.ProgPreferences;
import garlelia.db.Query;
import garlelia.db.Website;

import briretec.Utility;

/**
 * Panel with check boxes which allow selection of a set of albums
 * from a given database as being all those required for a website.
 */
public class DbWebAlbumPanel extends JPanel {

	/**
	 * Line for an album: a check box and a label with the album name and size.
	 */
	private static class Album extends JPanel {
		
		/**Associated query.*/
		private Query iQuery = null;
		/**Name.*/
		private PanelLabel iAlbumName = new PanelLabel();
		/**Select box.*/
		private JCheckBox iBox = new JCheckBox();
		
		final DbWebAlbumPanel owner;
		
		Album (DbWebAlbumPanel owner,Query query) {
			this.owner = owner;
			iQuery = query;
			ProgPreferences curPref = ProgPreferences.instance();
			setBackground(curPref.getDialogColor());
			setLayout(new BorderLayout());
			add(iAlbumName, BorderLayout.CENTER);
			add(iBox, BorderLayout.WEST);
			int fontSize = curPref.getMenuFont().getSize();
			// The height is capped at the font size plus 10 so BoxLayout does not stretch lines to
			// fill the panel; the width cap is 1000.
			setMaximumSize(new Dimension(1000, fontSize + 10));
			iBox.setBackground(curPref.getEntryBackground());
			// getSize is in kB and is rounded to the nearest MB at 1000 kB each: 1499 gives 1,
			// 1500 gives 2.
			int size = (int)(iQuery.getSize() * 0.001 + 0.5);
				// Size in MB.
			iAlbumName.setText(query.getName() + " (" + size + "MB)");
			iAlbumName.setIcon(DbWebAlbumPanel.AlbumIcon);
        	iAlbumName.setHorizontalTextPosition(SwingConstants.TRAILING);
        	// All boxes share the owner's handler, so any click recomputes sizes for the whole
        	// panel.
        	iBox.addActionListener(owner.iCheckHandler);
		}

		/**
		 * Return the query to which this refers.
		 */
		Query getQuery () {
			return iQuery;
		}
		
		/**
		 * Disable or enable.
		 */
		public void setEnabled(boolean enable) {
			iAlbumName.setEnabled(enable);
			iBox.setEnabled(enable);
		}
	}
	
	/**Active database.*/
	private Database iDb = null;
	
    /**Main window for size information.*/
    private ViewerDialog iViewerDialog = null;
    
    /**whether select or unselect all.*/
    private boolean iSelectAll = true;

	/**
	 * Class to handle check box events.
	 */
	private class ActionHandler implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			// Without a viewer dialog, no size is tracked and no colours or enablement change.
			if (iViewerDialog != null) {
				double kbReqd = 0.0;
				LinkedList selections = obtainSelections();
				// An empty selection counts as 0 kB, and calcKbUsed is not called.
				if (selections.size() > 0) {
					kbReqd = iDb.calcKbUsed(selections);
				}
				double mbAvail = iViewerDialog.setKbUsed(kbReqd);
				ProgPreferences curPref = ProgPreferences.instance();
				int count = getComponentCount();
				for (int i = 0; i < count; i++) {
					Album album = (Album) getComponent(i);
					if (album.iBox.isSelected()) {
						album.iAlbumName.setForeground(curPref.getSelectionColor());
					} else {
						album.iAlbumName.setForeground(Color.black);
					}
					// An album stays enabled only if its kB size is below mbAvail*1000 minus
					// kbReqd. For example, 50 MB with 20000 kB required enables albums under 30000
					// kB.
					boolean enable = (album.getQuery().getSize() < mbAvail * 1000 - kbReqd);
					// Selected albums are never dimmed here, and a dimmed album that is ticked is
					// shown enabled again, so they can still be seen as chosen; only the label
					// changes, never the box.
					if (!album.iBox.isSelected()) {
						album.iAlbumName.setEnabled(enable);
					} else {
						album.iAlbumName.setEnabled(true);
					}
				}
			}
		}
	}
	
	private ActionHandler iCheckHandler = new ActionHandler();
	
	/**
	 * Icon for an album.
	 */
	private static ImageIcon AlbumIcon = Utility.obtainIcon("album");
	
	/**
	 * Constructor.
	 */
	public DbWebAlbumPanel () {
		super();
		initialize();
	}
	
    /**
     * Set database to which this refers
     */
    public void setDb (Database db) {
    	iDb = db;
    	LinkedList queries = Query.obtainByCat(Query.ALLCATEGORYNAME, iDb);
    	Iterator iter = queries.iterator();
    	while (iter.hasNext()) {
    		Query query = (Query)iter.next();
    		// Albums of size zero are not listed. Each call appends lines and does not replace the
    		// existing ones.
    		if (query.getSize() > 0.0f) {
	    		Album album = new Album(this, query);
	    		add(album);
    		}	
    	}
    }

    /**
     * Set viewer dialog to which album selections refer, if calculation
     * of size of website for given selections is required.
     */
    public void setViewerDialog (ViewerDialog dialog) {
    	iViewerDialog = dialog;
    	if (dialog != null) {
    		// Runs the handler once so colours and enablement match the current selection.
    		iCheckHandler.actionPerformed(new ActionEvent(this, 0, null));
    	}
    }

    /**
     * Fill required data into website
     */
    public void fill(Website site) {
    	site.setAlbumNames(obtainSelections());
    }

    /**
     * Return a list of names of selected albums.
     */
    public LinkedList obtainSelections () {
    	LinkedList selections = new LinkedList();
    	int count = getComponentCount();
    	for (int i = 0; i < count; i++) {
    		Album album = (Album)getComponent(i);
    		if (album.iBox.isSelected()) {
    			selections.add(album.getQuery().getName());
    		}
    	}
    	return selections;
    }

    /**
     * Put display values from website
     */
    public void put(Website site) {
    	LinkedList albumNames = site.getAlbumNames();
    	int count = getComponentCount();
    	for (int i = 0; i < count; i++) {
    		Album album = (Album)getComponent(i);
    		// Only selects; boxes for albums not named keep their state. setSelected fires no
    		// action event, so sizes are not recomputed here.
    		if (albumNames.contains(album.getQuery().getName())) {
    			album.iBox.setSelected(true);
    		}
    	}
    }
        
    /**
     * Disable or enable, so it cannot be edited - overrides normal method.
     */
    public void setEnabled(boolean enable) {
    	// super.setEnabled does not reach child components, so each line is set explicitly.
    	super.setEnabled(enable);
    	int count = getComponentCount();
    	for (int i = 0; i < count; i++) {
    		Album album = (Album)getComponent(i);
    		album.setEnabled(enable);
    	}
    }

	/**
	 * Select all or none.
	 */
	public void selectAll () {
    	int count = getComponentCount();
    	for (int i = 0; i < count; i++) {
    		Album album = (Album)getComponent(i);
    		album.iBox.setSelected(iSelectAll);
    	}
    	// setSelected fires no action event, so the handler is called directly to refresh sizes.
    	iCheckHandler.actionPerformed(new ActionEvent(this, 0, null));
    	// Toggles the mode so the first call selects all and the next clears all.
    	iSelectAll = !iSelectAll;
	
	}

    /**
     * Construct the GUI components.
     */
    private void initialize () {
        setBackground(ProgPreferences.instance().getDialogColor());
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }
	
}
