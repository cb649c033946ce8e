/*
 * Editable, wheel-enabled combo box whose items sit in one static list shared by every TopicBox
 * and saved at the installed database's topic path; only the first box reads that file.
 */
package garlelia.combo;

import java.util.LinkedList;

import evnovia.CustomComboBox;

import garlelia.db.Database;

public class TopicBox extends CustomComboBox {
   private static LinkedList Instances = new LinkedList();
   private static LinkedList SharedItems = new LinkedList();
   
   public TopicBox() {
      String saveFile = Database.installed().comboDbPath(Database.TOPICDBNAME);
      setSaveFile(saveFile, SharedItems);
      if (Instances.size() == 0)
        readSaveFile();
      setEditable(true);
      setWheelEnabled(true);
      Instances.add(this);
   }
}
