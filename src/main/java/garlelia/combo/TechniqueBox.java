/*
 * Editable, wheel-enabled combo box whose items sit in one static list shared by every
 * TechniqueBox and saved at the installed database's technique path; only the first box reads that
 * file.
 */
package garlelia.combo;

import java.util.LinkedList;

import evnovia.CustomComboBox;

import garlelia.db.Database;

public class TechniqueBox extends CustomComboBox {
   private static LinkedList Instances = new LinkedList();
   private static LinkedList SharedItems = new LinkedList();
   
   public TechniqueBox() {
      String saveFile = Database.installed().comboDbPath(Database.TECHDBNAME);
      setSaveFile(saveFile, SharedItems);
      if (Instances.size() == 0)
        readSaveFile();
      setEditable(true);
      setWheelEnabled(true);
      Instances.add(this);
   }
}
