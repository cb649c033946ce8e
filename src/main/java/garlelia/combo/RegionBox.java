/*
 * Editable, wheel-enabled combo box whose items sit in one static list shared by every RegionBox
 * and saved at the installed database's region path; only the first box reads that file.
 */
package garlelia.combo;

import java.util.LinkedList;

import evnovia.CustomComboBox;

import garlelia.db.Database;

public class RegionBox extends CustomComboBox {
   private static LinkedList Instances = new LinkedList();
   private static LinkedList SharedItems = new LinkedList();
   
   public RegionBox() {
     String saveFile = Database.installed().comboDbPath(Database.REGIONDBNAME);
     setSaveFile(saveFile, SharedItems);
     if (Instances.size() == 0)
       readSaveFile();
     setEditable(true);
     setWheelEnabled(true);
     Instances.add(this);
   }
}
