/*
 * Places the setting labels on the left and their choice boxes in the centre of a BorderLayout, so
 * each label row faces its box row. fill and put go only to the fields panel, while setEnabled
 * also reaches the labels so both sides grey out together.
 */
package garlelia.website;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import garlelia.db.ProgPreferences;
import garlelia.db.Website;

public class WebStructPanel extends JPanel {
  private WebStructPrompts jStructPrompts = null;
  private WebStructFields jStructFields = null;

  public WebStructPanel() {
    super();
    initialize();
  }

  public void fill(Website site) {
    getStructFields().fill(site);
  }

  public void put(Website site) {
    getStructFields().put(site);
  }

  public void setEnabled(boolean enable) {
    super.setEnabled(enable);
    getStructFields().setEnabled(enable);
    getStructPrompts().setEnabled(enable);
  }

  private void initialize() {
    setBackground(ProgPreferences.instance().getDialogColor());
    setLayout(new BorderLayout());
    this.setSize(300, 200);
    add(getStructPrompts(), BorderLayout.WEST);
    add(getStructFields(), BorderLayout.CENTER);
  }

  /**
   * Both getters create their panel on first call; initialize calls both during construction, so
   * later calls return the same instances.
   */
  private WebStructPrompts getStructPrompts() {
    if (jStructPrompts == null) {
      jStructPrompts = new WebStructPrompts();
    }
    return jStructPrompts;
  }

  private WebStructFields getStructFields() {
    if (jStructFields == null) {
      jStructFields = new WebStructFields();
    }
    return jStructFields;
  }

}
