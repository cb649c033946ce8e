package garlelia.albumsgui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import garlelia.db.ProgPreferences;
import garlelia.db.Query;

/**
 * Query dialog used for create, edit and refine.
 */
public class QueryPanel extends JPanel {
  private QueryPanelPrompts jPrompts = null;
  private QueryPanelFields jFields = null;
  
  /** Must call initialize() */
  public QueryPanel() {
    initialize();
  }
  /** 
   * Instantiate a query object from all the info in this panel.
   */
  public Query obtainQuery() {
    // Returns the fields' own Query object, updated in place, not a new object on each call.
    return getFields().getQuery();
  }
  private QueryPanelFields getFields() {
    if (jFields == null) {
      jFields = new QueryPanelFields();
    }
    return jFields;
  }
  private QueryPanelPrompts getPrompts() {
    if (jPrompts == null) {
      jPrompts = new QueryPanelPrompts();
    }
    return jPrompts;
  }
  private void initialize() {
    this.setBackground(ProgPreferences.instance().getDialogColor());
    this.setLayout(new BorderLayout());
    this.add(getPrompts(), BorderLayout.WEST);
    this.add(getFields(), BorderLayout.CENTER);

    this.setEnabled(true);
  }
  public Component obtainFocusComp(boolean isEdit) {
    return getFields().obtainFocusComp(isEdit);
  }
  /** Overwrite the members with the query information.
   @param enabled True if create mode; false in edit mode.
   @param isEdit True if in edit mode.
  */
  public void putQuery(boolean enabled, boolean isEdit, Query query) {
    getFields().setQuery(enabled, isEdit, query);
  }
  /**
   * Return null if valid, else return error string.
   */
  public String testIfValid() { 
    // Checks the name first, then the date; only the first error is returned.
    return getFields().testIfValid();
  }
}
