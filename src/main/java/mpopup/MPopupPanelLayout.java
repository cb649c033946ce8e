package mpopup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JScrollPane;

/**
 * Flow layout for the items panel of an {@link MPopupPanel}: items go left to right at their
 * preferred sizes and wrap at the width of the scroll pane's viewport, so the panel grows
 * downwards and scrolls vertically.
 */
public class MPopupPanelLayout implements LayoutManager {

  private JScrollPane iSpane = null;
  private int iHgap = 5;
  private int iVgap = 5;

  /**
   * @param spane the scroll pane whose viewport holds the items panel
   * @param orientation SwingConstants.HORIZONTAL, the only direction the panels use: rows
   * @param hgap space between items in a row and at the row ends
   * @param vgap space between rows and above and below them
   * @param center false, the only value the panels use: rows start at the left
   */
  public MPopupPanelLayout(JScrollPane spane, int orientation, int hgap, int vgap, boolean center) {
    iSpane = spane;
    iHgap = hgap;
    iVgap = vgap;
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public Dimension preferredLayoutSize(Container parent) {
    synchronized (parent.getTreeLock()) {
      return place(parent, false);
    }
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  /**
   * Places the items. MPopupPanel.show calls this directly, so when the rows need another size
   * than the panel has (more rows, or a scrollbar that narrowed the viewport), the scroll pane is
   * validated again to resize the panel and its scrollbars.
   */
  public void layoutContainer(Container parent) {
    synchronized (parent.getTreeLock()) {
      if (!place(parent, true).equals(parent.getSize())) {
        iSpane.revalidate();
      }
    }
  }

  /**
   * Width available for a row: the viewport's width, or the panel's own before it is shown.
   */
  private int rowWidth(Container parent) {
    int width = iSpane.getViewport().getExtentSize().width;
    if (width <= 0) width = parent.getWidth();
    return width;
  }

  /**
   * Flows the visible items into rows, moving them when asked, and returns the size they need.
   */
  private Dimension place(Container parent, boolean move) {
    Insets insets = parent.getInsets();
    int width = rowWidth(parent);
    int left = insets.left + iHgap;
    int y = insets.top + iVgap;
    int maxRight = 0;
    int count = parent.getComponentCount();
    int first = 0;
    while (first < count) {
      // Collect one row: at least one item, then as many as fit the width.
      int rowWidth = 0;
      int rowHeight = 0;
      int last = first;
      for (; last < count; last++) {
        Component comp = parent.getComponent(last);
        if (!comp.isVisible()) continue;
        Dimension dim = comp.getPreferredSize();
        int needed = rowWidth + dim.width + iHgap;
        if (rowWidth > 0 && width > 0 && left + needed + insets.right > width) break;
        rowWidth = needed;
        rowHeight = Math.max(rowHeight, dim.height);
      }
      int x = left;
      for (int i = first; i < last; i++) {
        Component comp = parent.getComponent(i);
        if (!comp.isVisible()) continue;
        Dimension dim = comp.getPreferredSize();
        if (move) comp.setBounds(x, y, dim.width, dim.height);
        x += dim.width + iHgap;
      }
      maxRight = Math.max(maxRight, x);
      if (rowHeight > 0) y += rowHeight + iVgap;
      first = last;
    }
    int prefWidth = Math.max(maxRight + insets.right, width);
    return new Dimension(prefWidth, y + insets.bottom);
  }
}
