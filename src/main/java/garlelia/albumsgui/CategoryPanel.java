package garlelia.albumsgui;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import evnovia.EntryField;
import evnovia.PanelLabel;

import garlelia.db.ProgPreferences;

/**
 * Prompt the user for a single category name.
 */
public class CategoryPanel extends JPanel {
  private PanelLabel jPanelLabel = null;
  private EntryField jEntryField = null;

  /** Must call initialize() */
  public CategoryPanel() {
    initialize();
  }
  /** Obtain entry from the user */
  public String obtainEntry() {
    // Leading and trailing blanks are dropped, so an all-blank entry comes back as an empty
    // string, never null.
    return jEntryField.getText().trim();
  }
  /** Component to receive focus */
  public Component focusComp() {
    return jEntryField;
  }
  private void initialize() {
    this.setBackground(ProgPreferences.instance().getDialogColor());
    jPanelLabel = new PanelLabel();
    this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    this.setSize(606, 52);
    jPanelLabel.setText(" Name: ");
    this.add(jPanelLabel, null);
    // Goes through the lazy getter so that focusComp() and obtainEntry() use this same field
    // instance.
    this.add(getEntryField(), null);
  }
  /** Name entry field */
  private EntryField getEntryField() {
    if (jEntryField == null) {
      jEntryField = new EntryField();
    }
    return jEntryField;
  }
}
