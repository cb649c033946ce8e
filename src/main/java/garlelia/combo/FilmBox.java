/*
 * Editable, wheel-enabled combo box whose items sit in one static list shared by every FilmBox and
 * saved at the installed database's film path; only the first box reads that file.
 */
package garlelia.combo;

import java.util.LinkedList;

import evnovia.CustomComboBox;

import garlelia.db.Database;

public class FilmBox extends CustomComboBox {
   private static LinkedList Instances = new LinkedList();
   private static LinkedList SharedItems = new LinkedList();
   
   public FilmBox() {
      String saveFile = Database.installed().comboDbPath(Database.FILMDBNAME);
      setSaveFile(saveFile, SharedItems);
      if (Instances.size() == 0)
        readSaveFile();
      setEditable(true);
      setWheelEnabled(true);
      Instances.add(this);
   }
}
