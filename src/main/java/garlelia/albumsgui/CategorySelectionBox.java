package garlelia.albumsgui;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import minstall.Installation;

import evnovia.PanelLabel;

import garlelia.combo.CategoryBox;
import garlelia.db.Database;
import garlelia.db.ProgInstallation;
import garlelia.db.ProgPreferences;
import garlelia.db.Query;

import briretec.Utility;

/**
 * Box for album categories.  Context for the setting of categories
 * is at the user preferences level.
 * 
 * Must be explicitly updated to make it refresh
 * 
 * This is a singleton; accessible via instance().
 */
public class CategorySelectionBox extends CategoryBox {
  private ActionHandler iHandler = new ActionHandler();
  
  /** Class-level access: */
  private static CategorySelectionBox Instance = null;
  private static ImageIcon CategoryIcon = null;
  
  /**
   * Obtain class-level access.
  */
  public static CategorySelectionBox instance() {
    // Null until the first box is constructed; each new box replaces the previous instance.
    return Instance;
  }
  /**
   * Handler for cell rendering of labels in the combo box.
   */
  private class Renderer implements ListCellRenderer {
    Renderer() {
      super();
    }
    public Component getListCellRendererComponent(JList list, Object value,
        int index, boolean isSelected, boolean cellHasFocus) {
      PanelLabel label = new PanelLabel((String)value);
      label.setHorizontalTextPosition(SwingConstants.RIGHT);
      label.setIcon(CategoryIcon);
      return label;
    }
  }
  /**
   * Handler for action on the selection box.
   */
  private class ActionHandler implements ActionListener {
    ActionHandler() {
      super();
    }
    public void actionPerformed(ActionEvent event) {
      String cat = (String)getSelectedItem();
      if (cat != null) {
        ProgPreferences.instance().setLastCat(cat);
        // Every non-null selection is stored as the last category and refreshes the album list;
        // the status message is suppressed while a restore is running.
        boolean showMsg = ! RestoreDialog.isRestoring();
        if (AlbumsPanel.instance() != null)
            AlbumsPanel.instance().showAlbums(showMsg);
      }
    }
  }
  /** Create the box, registering it as the singleton instance */
  public CategorySelectionBox() {
    super();
    setBackground(ProgPreferences.instance().getControlColor());
    setForeground(SystemColor.controlText);

    String saveFile = Database.installed().comboDbPath(Database.CATSDBNAME);
    // Backs the items with the "cats" combo file and the item list shared through CategoryBox.
    setSaveFile(saveFile, CategoryBox.sharedItems());

    // Create and configure the category combo 
    ProgInstallation install =
        (ProgInstallation)Installation.instance();
    ProgPreferences prefs = ProgPreferences.instance();

    String lastCat = prefs.getLastCat();
    // "*" is added before anything else so it stays first; a viewer, or a missing last category,
    // always starts on "*".
    addUniqueItem(Query.ALLCATEGORYNAME);
    if (!install.isViewer() && (lastCat != null)) {
      addUniqueItem(lastCat);
      setSelectedItem(lastCat);
    } else {
      setSelectedItem(Query.ALLCATEGORYNAME);
    }
    // The listener is attached after the initial selection, so construction does not store the
    // last category or call showAlbums.
    addActionListener(iHandler);
    setRenderer(new Renderer());
    // The icon is static and shared by every renderer; it is read at paint time, so loading it
    // after setRenderer still works.
    CategoryIcon = Utility.obtainIcon("category");

    Instance = this; // Internal access
  }
  /**
   * Add a category. Must update().
   */
  public boolean addCat(String cat) {
    boolean added = CategoryBox.addAll(cat);
    // Refreshes the registered instance, which is this box unless a later box has been created.
    if (added) Instance.update();
    return added;
  }
  /**
   * Always use the control color for the background color.
   */
  public void setBackground(Color back) {
    // The argument is ignored so the box always keeps the preferences control color.
    back = ProgPreferences.instance().getControlColor();
    super.setBackground(back);
  }
  /**
   * Always use the control text color for the foreground color.
   */
  public void setForeground(Color fore) {
    fore = SystemColor.controlText;
    super.setForeground(fore);
  }
  /**
   * Handles keeping the "*" first.  Must also setSelectedItem()
   * to something; we use "*".
   */
  public void removeAllItems() {
    super.removeAllItems();
    // Re-adding "*" means clearing never leaves the box empty, and "*" stays first.
    addUniqueItem(Query.ALLCATEGORYNAME);
    setSelectedItem(Query.ALLCATEGORYNAME);
  }
  /**
   * Allow removing categories, except for "*", which cannot be removed.
   */
  public void removeCategory(String name) {
    // "*" is the all-categories entry and is always kept.
    if (!name.equals(Query.ALLCATEGORYNAME))
        removeItem(name);
  }
}
