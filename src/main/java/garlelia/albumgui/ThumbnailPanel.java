/*
 * Holds the current album's thumbnails in a sorted set and rebuilds the popup panel's items from
 * that set. Mutators are synchronized on the panel, and every one except clear ends in showThumbs.
 * showThumbs queues a ShowThumbsThread on the AWT event queue. Its run also locks the panel,
 * removes every component and adds each thumbnail in set order with a background color from
 * preferences. Order comes from the set's comparator: the sort string by default, or the picture
 * id after putOrdering receives Query.BYID. The constructor publishes the panel through
 * instance().
 */
package garlelia.albumgui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeSet;

import javax.swing.JPopupMenu;

import garlelia.db.Database;
import garlelia.db.PicInfo;
import garlelia.db.ProgPreferences;
import garlelia.db.Query;
import garlelia.gui.GarleliaPopupPanel;

/** Panel containing thumbnails of current album.
*/
public class ThumbnailPanel
		extends GarleliaPopupPanel
	{
/** Thumbnails to display. */
private TreeSet iThumbsTree = new TreeSet(new DateComparator());

/**
 * Null until a panel has been constructed.
 */
private static ThumbnailPanel Instance = null;

private static final String TOOLTIP = "Thumbnails Panel";

/**
 * Handed to EventQueue.invokeLater, so run executes on the event dispatch thread and the thread is
 * never started.
 */
private static class ShowThumbsThread extends Thread
	{
	final ThumbnailPanel thumbsPanel;

	ShowThumbsThread(ThumbnailPanel panel)
		{
		thumbsPanel = panel;
		}

	public void run()
		{
		// Same monitor as the synchronized mutators, so the set cannot change while it is iterated
		// here.
		synchronized ( thumbsPanel )
			{
			thumbsPanel.removeAll();
			Iterator iter = thumbsPanel.iThumbsTree.iterator();
			while ( iter.hasNext() )
				{
				Thumbnail thumb = (Thumbnail)iter.next();
				String pathname =
					Database.absPath(Database.installed(),
					thumb.getPicDisp().getInfo().getPicPathname());
				// The background is chosen per picture from its absolute path.
				Color back = ProgPreferences.instance()
					.obtainThumbBackColor(pathname);
				thumbsPanel.add(thumb, back);
				}
			thumbsPanel.selectFirstItem();
			thumbsPanel.show();
			}
		}
	}

private class DateComparator implements Comparator
	{
	DateComparator()
		{
		}

	public int compare
			(
			Object obj1,
			Object obj2
			)
		{
		// If either argument is null the result is -1. Two thumbnails with equal sort strings
		// compare as 0, so the TreeSet keeps only the first one added.
		int result = -1;

		if ( obj1 != null && obj2 != null )
			{
			Thumbnail tnail1 = (Thumbnail)obj1;
			Thumbnail tnail2 = (Thumbnail)obj2;
			String str1 = tnail1.obtainSortStr();
			String str2 = tnail2.obtainSortStr();
			result = str1.compareTo(str2);
			}
		return result;
		}
	}

/**
 * Orders by sort string under the same rules as DateComparator.
 */
private class ThumbnailComparator implements Comparator
	{
	ThumbnailComparator()
		{
		}

	public int compare
			(
			Object obj1,
			Object obj2
			)
		{
		int result = -1;

		if ( obj1 != null && obj2 != null )
			{
			Thumbnail tnail1 = (Thumbnail)obj1;
			Thumbnail tnail2 = (Thumbnail)obj2;
			String str1 = tnail1.obtainSortStr();
			String str2 = tnail2.obtainSortStr();
			result = str1.compareTo(str2);
			}
		return result;
		}
	}

private class IdComparator implements Comparator
	{
	IdComparator()
		{
		}

	public int compare
			(
			Object obj1,
			Object obj2
			)
		{
		int result = -1;

		if ( obj1 != null && obj2 != null )
			{
			Thumbnail tnail1 = (Thumbnail)obj1;
			Thumbnail tnail2 = (Thumbnail)obj2;
			String str1 = tnail1.picId();
			String str2 = tnail2.picId();
			// This is a string comparison, so id "10" sorts before id "9".
			result = str1.compareTo(str2);
			// Equal ids are ordered by the unique database file name, highest first as the
			// slideshow orders them, so thumbnails with equal ids are all kept and each can
			// still be found.
			if ( result == 0 )
				{
				str1 = tnail1.getPicDisp().getInfo().getDbFilename();
				str2 = tnail2.getPicDisp().getInfo().getDbFilename();
				result = str2.compareTo(str1);
				}
			}
		return result;
		}
	}

/**
 * Returns the most recently constructed panel, or null.
 */
static public ThumbnailPanel instance()
	{
	return Instance;
	}

/** Constructor.
*/
public ThumbnailPanel()
	{
	Toolkit tKit = Toolkit.getDefaultToolkit();
	Dimension screen = tKit.getScreenSize();

	// The gaps are one percent of the screen width, for example 19 pixels on a 1920-wide screen.
	setHgap((int)(screen.width / 100.0) );
	setVgap((int)(screen.width / 100.0) );
	setComparator(null);

	setLabelFont(ProgPreferences.instance().getMenuFont());
	setMenuFont(ProgPreferences.instance().getMenuFont());

	// A quarter of the screen width, rounded: 1920 gives 480.
	int prefWidth =
		(int)( screen.width * .25 + .5);
	setPreferredSize(new Dimension(prefWidth, screen.height));

	setSelectionColor(ProgPreferences.instance().getSelectionColor());
	setMinimumSize(new Dimension(screen.width/10, 50));
	enablePopupMenus(true);
	enableSelection(true);
	setToolTipText(TOOLTIP);

	// Assigned last, so instance() only hands out a panel whose setup is complete.
	Instance = this;
	}

/** Adds thumbnail.
*/
public synchronized void addPic
		(
		PicDisplay disp,
		int percentDone
		)
	{
	Thumbnail tnail = new Thumbnail(disp);
	iThumbsTree.add(tnail);
	// Redraws only when percentDone is a multiple of 25, such as 25 or 50. Other values only add
	// to the set.
	int remain = percentDone % 25;
	if ( remain == 0 )
		showThumbs();
	}

/** Adds thumbnails.
*/
public synchronized void addPics
		(
		LinkedList picDisps
		)
	{
	Iterator iter = picDisps.iterator();
	while ( iter.hasNext() )
		{
		PicDisplay disp = (PicDisplay)iter.next();
		Thumbnail tnail = new Thumbnail(disp);
		iThumbsTree.add(tnail);
		}
	// One redraw after the whole list has been added.
	showThumbs();
	}

/** Returns first thumbnail in list, or null when there are no thumbnails.
*/
public synchronized Thumbnail firstThumb()
	{
	if ( iThumbsTree.isEmpty() )
		return null;
	return (Thumbnail)iThumbsTree.first();
	}

/** Deletes thumbnails from display that correspond to passed info objects.
*/
public synchronized void deletePics
		(
		Collection picInfos
		)
	{
	Iterator thumbs = iThumbsTree.iterator();
	while ( thumbs.hasNext() )
		{
		Thumbnail thumb = (Thumbnail)thumbs.next();
		Iterator infos = picInfos.iterator();
		boolean deleted = false;
		while ( !deleted && infos.hasNext() )
			{
			PicInfo info = ( PicInfo)infos.next();
			// Matches by reference, so a distinct but equal PicInfo does not remove the thumbnail.
			if ( thumb.getPicDisp().getInfo() == info )
				{
				// Removing through the iterator keeps the iteration valid, and the flag stops the
				// inner scan at the first match.
				thumbs.remove();
				deleted = true;
				}
			}
		}
	// The redraw is queued even when nothing matched.
	showThumbs();
	}

/** Removes current set of thumbnails if there are any.
*/
public synchronized void clear()
	{
	// Restores the tooltip that showThumbs clears, and empties the display directly instead of
	// through the event queue.
	setToolTipText(TOOLTIP);
	iThumbsTree.clear();
	removeAll();
	show();
	System.gc();
	}

public void putOrdering(String order)
	{
	// Replaces the set with a new empty one, so any thumbnails already held are dropped and no
	// redraw is queued.
	if ( order.equals(Query.BYID) )
		iThumbsTree = new TreeSet(new IdComparator());
	else
		iThumbsTree = new TreeSet(new DateComparator());
	}

/** Handles panel menu command; nothing to do.
*/
public void handleMenu(String menuCmd)
	{
	}

/** Returns client menu for panel popup.
*/
public JPopupMenu obtainMenu()
	{
	// The panel itself offers no popup menu.
	return null;
	}

/** Removes thumbnail and redisplays.
 *  @return The number of thumbnails still left
*/
public synchronized int remove
		(
		Thumbnail tnail
		)
	{
	// TreeSet removal finds the entry through the comparator, that is by sort string or id, and
	// not by identity.
	iThumbsTree.remove(tnail);
	showThumbs();
	return iThumbsTree.size();
	}

private void showThumbs()
	{
	// Showing thumbnails turns off the panel tooltip; clear turns it back on.
	setToolTipText(null);
	ShowThumbsThread thread = new ShowThumbsThread(this);
	EventQueue.invokeLater(thread);
	}

}
