package garlelia.albumsgui;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

import mdialog.ButtonEvent;
import mdialog.CenteredDialog;

import garlelia.albumgui.PicturePanel;
import garlelia.db.Query;
import garlelia.gui.Main;

/**
 * Dialog to show progress of exporting images.
 *
 * The running of the export uses a class-level variable 
 * for thread access.
 */
public class ExportDialog extends CenteredDialog {
  private Query iQuery = null;
  private String iDirPath = null;
  private JProgressBar jProgress = new JProgressBar();
  /** Class level accessors */
  private static ExportDialog Instance = null;
  /**
   * Volatile so other threads see the exporter thread clear it when it ends.
   */
  private static volatile Exporter TheExporter = null;

  /** Handle closing of the dialog  */
  private static class WindowHandler extends WindowAdapter {
    final ExportDialog dialog;
    WindowHandler(ExportDialog d) {
      super();
      dialog = d;
    }
    public void windowClosed(WindowEvent event) {
      PicturePanel.instance().requestFocus();
      // Clearing Instance stops a running export from touching a dialog that is already closed.
      Instance = null;
    }
  }
  /**
   * Thread to run the export process, reporting to the dialog.
   */
  private static class Exporter extends Thread {
    final ExportDialog dialog;
    Exporter(ExportDialog d) {
      super();
      dialog = d;
    }
    public void run() {
      try {
        String msg = new StringBuffer("Exporting album ").append(
          dialog.iQuery.getName())
          .append(" to ").append(dialog.iDirPath)
          .toString();
        Main.queueShowStatus(msg, false);
        File dir = new File(dialog.iDirPath);
        // A false result is reported as stopped rather than failed.
        boolean done = dialog.iQuery.exportImages(dir, dialog.jProgress);
        if (done) {
          Main.queueShowStatus("Export completed", false);
          AlbumsPanel.instance().showAlbums(false);
        } else {
          Main.queueShowStatus("Export stopped", false);
        }
      } catch (Exception xcp) {
        Main.queueShowStatus("Unable to export album", true);
      }
      // Done
      TheExporter = null;
      // Instance is null if the dialog was closed during the export; the buttons are then left
      // alone. The thread's own dialog is used, since Instance may be cleared after the check.
      if (Instance != null) {
        dialog.enableAcceptButton(true);
        dialog.enableCancelButton(false);
        dialog.dispose();
      }
    }
  }
  /** Indicate if this or any other exporting is going on */
  static public boolean isExporting() {
    if (TheExporter != null) return true;
    return false;
  }
  /**
   * Create exporting to the given directory and 
   * show progress.
   */
  public ExportDialog(Frame owner, Query query, String dirPath) {
    super(owner);
    iQuery = query;
    iDirPath = dirPath;
    setModal(false);
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(0, 1));
    panel.add(jProgress);
    addClientPanel(panel);
    this.addWindowListener(new WindowHandler(this));
    // Must be set before the thread starts, because run() reads it when finishing.
    Instance = this;

    // Start exporting
    TheExporter = new Exporter(this);
    TheExporter.setName("Exporter");
    TheExporter.start();
  }
  // CenteredDialog:
  public void accept(ButtonEvent event) {
    this.dispose();
  }
  public static float calcHorzFrac() {
    return 0.4f;
  }
  public static float calcVertFrac() {
    return 0.12f;
  }
  public void cancel(ButtonEvent event) {
    // Interrupt only asks the thread to stop; it still finishes run() and clears TheExporter.
    if (TheExporter != null)
        TheExporter.interrupt();
    this.dispose();
  }
  public void custom(int index, ButtonEvent event) {}
}
