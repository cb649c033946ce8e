package garlelia.albumgui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JTextField;

import evnovia.ColorPanel;
import evnovia.PanelLabel;

import garlelia.db.ProgPreferences;

/** Panel that enables editing the text shown at a tag stamp.
**/

public class TagPanel extends ColorPanel {
  private PanelLabel ivjTagTextLabel = null;
  private JTextField ivjTagTextField = null;



  public TagPanel() {
    initialize();
  }


  /** Empties the text field.
  **/

  public void clear() {
    getTagTextField().setText("");
  }


  /** Constructs the tag text label.
  **/

  private PanelLabel getTagTextLabel() {
    // The label is created lazily, once, and later calls return the same label.
    if (ivjTagTextLabel == null) {
      ivjTagTextLabel = new PanelLabel();
      ivjTagTextLabel.setText(" Tag text: ");
    }
    return ivjTagTextLabel;
  }


  /** Constructs the tag text entry field.
  **/

  private JTextField getTagTextField() {
    if (ivjTagTextField == null) {
      ivjTagTextField = new JTextField();
    }
    return ivjTagTextField;
  }



  /** Initializes connections.
  **/

  private void initialize() {
    // set the layout constraints
    setLayout(new BorderLayout());
    // Only the initial size. The BorderLayout gives the text field all the width the label leaves.
    setSize(503, 53);
    add(getTagTextLabel(), BorderLayout.WEST);
    add(getTagTextField(), BorderLayout.CENTER);
    getTagTextField().setBackground(ProgPreferences.instance().getEntryBackground());
    getTagTextField().setForeground(ProgPreferences.instance().getEntryForeground());
    getTagTextField().setFont(ProgPreferences.instance().getMenuFont());
  }


  /** Obtains the component to have the focus.
  **/

  public Component obtainFocusComp() {
    return getTagTextField();
  }


  /** Obtains the tag text.
  **/

  public String obtainText() {
    // Returns the text exactly as typed, with no trimming, so TagDialog sees the same string it
    // checks.
    return getTagTextField().getText();
  }

}
