package garlelia.prefgui;

import java.awt.GridLayout;

import javax.swing.JPanel;

import evnovia.PanelLabel;

import garlelia.db.ProgPreferences;

/**
 * This class directs a user to enter various information used by this program
 */
public class OtherPrompts extends JPanel {
  //----------------------------------------------------------------------
  private PanelLabel jCopyAdd = null;
  /**
   * Each label stays null until its getter first runs; the getter sets the text once, on creation.
   */
  private PanelLabel jMaxImgFile = null;
  private PanelLabel jViewerDevice = null;
  private PanelLabel jViewerPoint = null;
  private PanelLabel jEditorProg = null;
  //----------------------------------------------------------------------
  /**
   * Constructs the <code>OtherPrompts</code> object. Initializes all the
   * components of this panel.
   */
  public OtherPrompts() {
    super();
    initialize();
  }
  //----------------------------------------------------------------------
  /**
   * Returns the copy with add message field
   *
   * @return PanelLabel - The copy with add message field
   */
  private PanelLabel getCopyAdd() {
    if (jCopyAdd == null) {
      jCopyAdd = new PanelLabel();
      jCopyAdd.setText(" Copy with add ");
    }
    return jCopyAdd;
  }
  //----------------------------------------------------------------------
  /**
   * Returns the maximum file size message field
   *
   * @return PanelLabel - The maximum file size message field
   */
  private PanelLabel getMaxImgFile() {
    if (jMaxImgFile == null) {
      jMaxImgFile = new PanelLabel();
      jMaxImgFile.setText(" Maximum file size (Mb) ");
    }
    return jMaxImgFile;
  }
  //----------------------------------------------------------------------
  /**
   * Returns the viewer point message field
   *
   * @return PanelLabel - The viewer point message field
   */
  private PanelLabel getViewerPoint() {
    if (jViewerPoint == null) {
      jViewerPoint = new PanelLabel();
      // Labels the entry field whose text fill stores with setRestorePoint.
      jViewerPoint.setText(" Viewer point ");
    }
    return jViewerPoint;
  }
  //----------------------------------------------------------------------
  /**
   * Returns the editor program message field
   *
   * @return PanelLabel - The editor program message field
   */
  private PanelLabel getEditorProg() {
    if (jEditorProg == null) {
      jEditorProg = new PanelLabel();
      jEditorProg.setText(" Editor program ");
    }
    return jEditorProg;
  }
  //----------------------------------------------------------------------
  /**
   * Returns the viewer type message field
   *
   * @return PanelLabel - The viewer type message field
   */
  private PanelLabel getViewerDevice() {
    if (jViewerDevice == null) {
      jViewerDevice = new PanelLabel();
      // Labels the device choice of CD, DVD or DVD DL.
      jViewerDevice.setText(" Viewer type ");
    }
    return jViewerDevice;
  }
  //-----------------------------------------------------------------------
  /**
   * initialization.
   */
  private void initialize() {
    // Zero rows and one column make one equal-height row per label, level with the equal rows of
    // the fields panel.
    setLayout(new GridLayout(0,1));
    setBackground(ProgPreferences.instance().getDialogColor());
    // Row order is copy, file size, device, point, editor. It must match the five rows OtherFields
    // adds, in the same order, so each label sits beside its control.
    add(getCopyAdd());
    add(getMaxImgFile());
    add(getViewerDevice());
    add(getViewerPoint());
    add(getEditorProg());
  }
}  //  @jve:decl-index=0:visual-constraint="10,10"
