package evnovia;

import javax.swing.JTree;

/**
 * Helpers for Swing components.
 */
public class Utility
{
   /**
    * Expands or collapses every row of the tree. Rows are counted again as they open, so nodes
    * below expanded nodes are reached too.
    */
   public static void expandOrCollapse(JTree tree, boolean expand)
   {
      if (expand)
      {
         for (int row = 0; row < tree.getRowCount(); row++)
            tree.expandRow(row);
      }
      else
      {
         // From the bottom up, so collapsing a node does not shift the rows still to visit.
         for (int row = tree.getRowCount() - 1; row >= 0; row--)
            tree.collapseRow(row);
      }
   }
}
