/*
 * Combo box over a static category list shared by all CategoryBox objects and saved at the
 * installed database's cats path; only the first box reads that file.
 */
package garlelia.combo;

import java.util.Iterator;
import java.util.LinkedList;

import evnovia.CustomComboBox;

import garlelia.db.Database;

public class CategoryBox extends CustomComboBox {
   private static LinkedList Instances = new LinkedList();
   private static LinkedList SharedItems = new LinkedList(); 

   protected static LinkedList sharedItems() {
     return SharedItems;
   }
   /**
    * Adds a category missing from the shared list at its front and updates each box built so far;
    * a duplicate changes nothing and returns false.
    */
   public static boolean addAll(String cat) {
      boolean added = !SharedItems.contains(cat);
      if (added) {
         SharedItems.addFirst(cat);
         Iterator boxes = Instances.iterator();
         while(boxes.hasNext()) {
            CategoryBox b = (CategoryBox)boxes.next();
            b.update();
         }
      }
      return added;
   }

   public CategoryBox() {
      String saveFile = Database.installed().comboDbPath(Database.CATSDBNAME);
      setSaveFile(saveFile, SharedItems);
      if (Instances.size() == 0)
        readSaveFile();
      addUniqueItem("*");
      setWheelEnabled(true);
      Instances.add(this);
   }
}
