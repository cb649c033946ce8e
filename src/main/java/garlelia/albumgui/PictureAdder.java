package garlelia.albumgui;

import java.awt.EventQueue;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.ImageIcon;

import mfilechooser.FileChooserEvent;
import mfilechooser.FilePopupObject;

import garlelia.db.Database;
import garlelia.db.ImageFileInfo;
import garlelia.db.PicInfo;
import garlelia.db.Query;
import garlelia.gui.BackgroundThread;
import garlelia.gui.Main;

/**
 * Adds pictures to the database in the background: those chosen in the file chooser, or a list of
 * pictures already described. Each new picture gets its file information and thumbnail, and the
 * new pictures that belong to the album on display are shown in it.
 */
public class PictureAdder extends Thread {
	private Query iAlbum = null;
	private AlbumPanel iPanel = null;
	private Database iDb = null;
	private FileChooserEvent iEvent = null;
	private LinkedList iPicInfos = null;

	/**
	 * Runs on the event queue, after any event that is handing the selection over: turns off album
	 * selection and Add pictures while adding, and remembers whether they were on.
	 */
	private class AddingStart extends Thread {
		boolean iSelectionWasOn = false;
		boolean iAddPicsWasOn = false;

		public void run() {
			iSelectionWasOn = iPanel.enableAlbumSelection(false);
			iAddPicsWasOn = AlbumControls.instance().enableAddPics(false);
			iPanel.setAddingPics(true);
		}
	}

	/**
	 * Runs on the event queue when adding is over: shows the first new picture and turns back on
	 * what AddingStart turned off.
	 */
	private class AddingEnd extends Thread {
		private AddingStart iStart = null;
		private LinkedList iDisps = null;

		AddingEnd(AddingStart start, LinkedList disps) {
			iStart = start;
			iDisps = disps;
		}

		public void run() {
			ThumbsPanel.instance().putIndicatorOn(false);
			// The first thumbnail is the one the panel selects, so the picture and the selection agree.
			if (iDisps.size() > 0)
				iPanel.setPic(ThumbnailPanel.instance().firstThumb().getPicDisp());
			iPanel.setAddingPics(false);
			iPanel.enableAlbumSelection(iStart.iSelectionWasOn);
			AlbumControls.instance().enableAddPics(iStart.iAddPicsWasOn);
		}
	}

	/**
	 * Adds the files chosen in the file chooser, with the album's field values.
	 */
	public PictureAdder(Query album, AlbumPanel panel, FileChooserEvent event, Database db) {
		super(BackgroundThread.Group, "PictureAdder");
		iAlbum = album;
		iPanel = panel;
		iEvent = event;
		iDb = db;
	}

	/**
	 * Adds pictures already described by PicInfo objects.
	 */
	public PictureAdder(Query album, AlbumPanel panel, Database db, LinkedList picInfos) {
		super(BackgroundThread.Group, "PictureAdder");
		iAlbum = album;
		iPanel = panel;
		iDb = db;
		iPicInfos = picInfos;
	}

	/**
	 * Starts adding in the background and returns.
	 */
	public void process() {
		start();
	}

	public void run() {
		AddingStart start = new AddingStart();
		try {
			EventQueue.invokeAndWait(start);
		} catch (Exception xcp) { }
		Collection infos = iPicInfos;
		if (infos == null)
			infos = iAlbum.buildPicInfos(chosenPaths(), iDb);
		infos = PicInfo.testPicsExist(infos, iDb);
		ThumbsPanel.instance().setPercentDone(0);
		ThumbsPanel.instance().putIndicatorOn(true);
		Query shown = iPanel.obtainAlbum();
		LinkedList disps = new LinkedList();
		int added = 0;
		int num = 0;
		Iterator iter = infos.iterator();
		while (iter.hasNext() && ! Main.obtainStopAdd()) {
			PicInfo info = (PicInfo)iter.next();
			num++;
			PicDisplay disp = add(info);
			if (disp != null) {
				added++;
				if (shown != null && shown.matches(info))
					disps.add(disp);
			}
			ThumbsPanel.instance().setPercentDone((int)(100.0 * num / infos.size() + 0.5));
		}
		if (disps.size() > 0)
			ThumbnailPanel.instance().addPics(disps);
		Main.queueShowDbCounts();
		Main.queueShowStatus(new StringBuffer("Added ").append(added).append(" of ")
			.append(infos.size()).append(" pictures").toString(), false);
		EventQueue.invokeLater(new AddingEnd(start, disps));
	}

	/**
	 * Fills the picture's file information, makes its thumbnail and stores it, copying the file
	 * into the database when the picture is marked copied.
	 * @return the picture's display, or null when it could not be added
	 */
	private PicDisplay add(PicInfo info) {
		String pathname = Database.absPath(iDb, info.getPicPathname());
		File file = new File(pathname);
		ImageIcon image = Main.loadImage(pathname);
		PicDisplay disp = new PicDisplay();
		if (image == null || ! disp.setup(info, image, iDb)) {
			Main.queueShowStatus("Unable to add picture " + file.getName(), true);
			return null;
		}
		ImageFileInfo fileInfo = info.getFileInfo();
		fileInfo.setSizeKb((int)((file.length() + 1023) / 1024));
		fileInfo.setNumCols((short)image.getIconWidth());
		fileInfo.setNumRows((short)image.getIconHeight());
		if (pathname.toLowerCase().matches(".*\\.jpe?g")) {
			fileInfo.setIsJpeg(true);
			try {
				fileInfo.readJpegHeader(file);
			} catch (IOException xcp) {
				// A header without a baseline frame: the loaded image's size stays.
			}
		}
		try {
			PicInfo.add(info, iDb, iDb);
		} catch (IOException xcp) {
			Main.queueShowStatus("Unable to add picture " + file.getName(), true);
			return null;
		}
		disp.free();
		return disp;
	}

	/**
	 * The chosen image files, or the image files directly in a chosen folder or drive, leaving out
	 * those already in the database and those over the size limit.
	 */
	private LinkedList chosenPaths() {
		LinkedList files = new LinkedList();
		Iterator iter = iEvent.getSelections().iterator();
		while (iter.hasNext()) {
			File chosen = new File(((FilePopupObject)iter.next()).getName());
			File[] list = chosen.isDirectory() ? chosen.listFiles() : new File[] {chosen};
			for (int i = 0; list != null && i < list.length; i++) {
				if (list[i].isFile())
					files.add(list[i]);
			}
		}
		LinkedList paths = new LinkedList();
		iter = files.iterator();
		while (iter.hasNext()) {
			File file = (File)iter.next();
			String path = file.getAbsolutePath();
			// dbFilename gives null unless the extension is one of Main.IMAGEEXTS.
			if (Query.dbFilename(path) != null && ! PicInfo.testPicExists(path, iDb)
				&& ! ImageChooserFilter.testLargeImage(file))
				paths.add(path);
		}
		return paths;
	}
}
