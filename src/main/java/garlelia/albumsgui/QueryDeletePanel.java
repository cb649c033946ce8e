/*
 * Horizontal panel asking whether an album's pictures are deleted along with the album. It offers
 * No and Yes radio buttons in one ButtonGroup, so selecting one clears the other. No starts
 * selected, and deletePics returns true only when Yes is chosen.
 */
package garlelia.albumsgui;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import evnovia.PanelLabel;

import garlelia.db.ProgPreferences;

/**
 * User choice of whether to delete pictures when deleting an album.
 */
public class QueryDeletePanel extends JPanel {
  private PanelLabel jLabel = null;
  private JRadioButton jNoButton = new JRadioButton();
  private JRadioButton jYesButton = new JRadioButton();

  /** Must call initialize() */
  public QueryDeletePanel() {
    initialize();
  }
  private void initialize() {
    this.setBackground(ProgPreferences.instance().getDialogColor());
    jLabel = new PanelLabel();
    jLabel.setText(" Delete album pictures also? ");
    this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    this.setSize(316, 129);
    this.add(jLabel, null);
    this.add( new PanelLabel(" No "));
    this.add(jNoButton);
    this.add( new PanelLabel(" Yes "));
    this.add(jYesButton);
    
    ButtonGroup group = new ButtonGroup();
    group.add(jNoButton);
    group.add(jYesButton);
  
    // The radio buttons take the panel's dialog color so they match the background behind them.
    jNoButton.setBackground(getBackground());
    jYesButton.setBackground(getBackground());
    // Defaulting to No means pictures are deleted only after an explicit Yes.
    jNoButton.setSelected(true);
  }
  public boolean deletePics() {
    return jYesButton.isSelected();
  }
}
