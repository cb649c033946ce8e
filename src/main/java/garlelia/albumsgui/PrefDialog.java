/*
 * Non-modal dialog for editing user preferences, with accept, cancel and a reset button. The
 * PrefPanel is filled from the shared ProgPreferences when the dialog is built. Accept copies the
 * panel values back into that shared object and, unless the installation is a viewer, writes them
 * out and repaints the picture panel. Cancel puts the stored entry, panel and selection colors
 * back on the shared component classes. Reset loads a fresh defaults object into the panel only.
 * Closing the window re-enables the preferences control and returns focus to the picture panel.
 */
package garlelia.albumsgui;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import mcombo.FifoComboBox;

import mdialog.ButtonEvent;
import mdialog.CenteredDialog;

import minstall.Installation;

import mpopup.MPopupPanel;

import evnovia.ColorPanel;
import evnovia.CustomComboBox;
import evnovia.EntryField;

import garlelia.albumgui.PicturePanel;
import garlelia.db.ProgInstallation;
import garlelia.db.ProgPreferences;
import garlelia.gui.Main;
import garlelia.prefgui.PrefPanel;

import briretec.Utility;

/**
 * User preferences dialog with default reset.
 */
public class PrefDialog extends CenteredDialog {
  private PrefPanel iPrefPanel = new PrefPanel();
  /**
   * Index returned by addCustomButton; it is -1 until the constructor adds the button.
   */
  private int iResetButton = -1;
  /** Handle closing of the dialog by enabling preferences in the parent */
  private static class WindowHandler extends WindowAdapter {
    final PrefDialog dialog;
    WindowHandler(PrefDialog d) {
      super();
      dialog = d;
    }
    public void windowClosed(WindowEvent event) {
      AlbumsControls.instance().enablePreferences(true);
      PicturePanel.instance().requestFocus();
    }
  }
  /** Make the preferences dialog */
  public PrefDialog(Frame owner) {
    super(owner);

    setModal(false);
    addClientPanel(iPrefPanel);
    iPrefPanel.put(ProgPreferences.instance());

    iResetButton = addCustomButton(" Reset defaults ", 'R', null, null);

    this.addWindowListener(new WindowHandler(this));
  }
  public void accept(ButtonEvent event) {
    ProgInstallation install = 
      (ProgInstallation)Installation.instance();
    ProgPreferences pref = ProgPreferences.instance();
    // Commit changes to preferences
    iPrefPanel.fill(pref);
    // Save 
    dispose();
    // In a viewer installation, accepted changes stay only in the in-memory preferences.
    if (!install.isViewer()) {
      try {
        ProgPreferences.write(install, false);
        Main.showStatus("Preferences saved", false);

        PicturePanel.instance().repaint();

      } catch (IOException xcp) {
        String msg = "Unable to save preferences to database";
        Main.showStatus(msg, true);
      }
    }
  }
  public static float calcHorzFrac() {
    return 0.4f;
  }
  public static float calcVertFrac() {
    float frac = 0.45f;
    // Widescreen displays get a taller dialog: 0.53 instead of 0.45.
    if (Utility.widescreen()) frac = 0.53f;
    return frac;
  }
  public void cancel(ButtonEvent event) {
    this.dispose();
    Main.showStatus(Main.EDITCANCELLED, false);
      // Restore colors from the current preferences
    ProgPreferences pref = ProgPreferences.instance();
    // Colors are reapplied class-wide from the unchanged preferences, so every instance of each
    // component type shows the stored colors again.
    CustomComboBox.putBackgroundColorForAll(pref.getEntryBackground());
    CustomComboBox.putForegroundColorForAll(pref.getEntryForeground());
    FifoComboBox.putBackgroundColorForAll(pref.getEntryBackground());
    FifoComboBox.putForegroundColorForAll(pref.getEntryForeground());
    EntryField.putBackgroundColorForAll(pref.getEntryBackground());
    EntryField.putForegroundColorForAll(pref.getEntryForeground());
    ColorPanel.putBackgroundColorForAll(pref.getPanelColor());
    MPopupPanel.putBackgroundColorForAll(pref.getPanelColor());
    MPopupPanel.putSelectionColorForAll(pref.getSelectionColor());
  }
  public void custom(int button, ButtonEvent event) {
    // Set to new defaults and show (but not to database)
    iPrefPanel.put(new ProgPreferences());
  }
}
