/*
 * A row of three action buttons that turns each click into a call on every registered
 * ButtonListener. initialize() lays the buttons out in a one-row grid and attaches one shared
 * ActionHandler to all three. The handler tells the buttons apart by identity against the lazily
 * created fields and then calls the matching listener method. All three buttons start disabled,
 * and setEnabled switches them together.
 */
package garlelia.picinfogui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JPanel;

import evnovia.ColorButton;
import evnovia.ControlButton;

public class ButtonPanel extends JPanel {

  private JButton jCancelButton = null;
  /**
   * Raw list of registered ButtonListener objects, notified in the order they were added. Nothing
   * stops the same listener being added twice, in which case it is called twice per click.
   */
  private LinkedList iLis = new LinkedList();
  private JButton jUpdatePicButton = null;
  private ColorButton jUpdateAlbumButton = null;

  private class ActionHandler implements ActionListener
  {
    ActionHandler()
    {
    }
    
    public void actionPerformed(ActionEvent e)
    {
      // One event is shared by every listener for this click. Its source is the panel, not the
      // pressed button, so listeners learn the action only from which method is called.
      ButtonEvent be = new ButtonEvent(ButtonPanel.this);
      // Identity comparison works because each getter returns the same instance after its first
      // call, and initialize() has already created all three.
      if (e.getSource() == getUpdatePicButton()) {
        for (Iterator iter = iLis.iterator(); iter.hasNext();) {
          ButtonListener element = (ButtonListener) iter.next();
          element.updatePic(be);
        }
      }
      else if (e.getSource() == getUpdateAlbumButton()) {
        for (Iterator iter = iLis.iterator(); iter.hasNext();) {
          ButtonListener element = (ButtonListener) iter.next();
          element.updateAlbum(be);
        }
      }
      else {
        for (Iterator iter = iLis.iterator(); iter.hasNext();) {
          ButtonListener element = (ButtonListener) iter.next();
          element.cancel(be);
        }
      }
    }
  }
  /**
   * This is the default constructor
   */
  public ButtonPanel() {
    super();
    initialize();
  }
  
  /**
   * The listener is not checked for null. A null entry would throw a NullPointerException at the
   * next click, when the handler calls it.
   */
  public void addButtonListener(ButtonListener lis)
  {
    iLis.add(lis);
  }

  /**
   * This method initializes jCancelButton	
   * 	
   * @return javax.swing.JButton	
   */
  private JButton getCancelButton() {
    if (jCancelButton == null) {
      jCancelButton = new ControlButton();
      jCancelButton.setText("Cancel");
      // Each button is created disabled and stays unusable until setEnabled(true) is called on the
      // panel.
      jCancelButton.setEnabled(false);
      jCancelButton.setToolTipText("Cancel update");
    }
    return jCancelButton;
  }

  /**
   * This method initializes jUpdatePicButton	
   * 	
   * @return javax.swing.JButton	
   */
  private JButton getUpdatePicButton() {
    if (jUpdatePicButton == null) {
      jUpdatePicButton = new ControlButton();
      jUpdatePicButton.setText("Update");
      jUpdatePicButton.setEnabled(false);
      jUpdatePicButton.setToolTipText("Update current picture");
    }
    return jUpdatePicButton;
  }

  /**
   * This method initializes jUpdateAlbumButton	
   * 	
   * @return evnovia.ColorButton	
   */
  private ColorButton getUpdateAlbumButton() {
    if (jUpdateAlbumButton == null) {
      // A ControlButton is stored in a ColorButton field here, so ControlButton must be a
      // ColorButton subtype for this to compile.
      jUpdateAlbumButton = new ControlButton();
      jUpdateAlbumButton.setText("Update Album");
      jUpdateAlbumButton.setEnabled(false);
      jUpdateAlbumButton.setToolTipText("Update current album");
    }
    return jUpdateAlbumButton;
  }
 
  /**
   * This method initializes this
   * 
   */
  private void initialize() {
        
    // The no-argument GridLayout puts all components in one row of equal-width cells, in the order
    // they are added. The constraint arguments passed to add below have no effect on placement.
    this.setLayout(new GridLayout());
    this.setSize(637, 67);
    
  	add(getUpdatePicButton(), getUpdatePicButton().getName());
    add(getUpdateAlbumButton(), null);
		add(getCancelButton(), getCancelButton().getName());
		// A single handler serves all three buttons and branches on the event source.
		ActionHandler handler = new ActionHandler();
		getUpdatePicButton().addActionListener(handler);
		getUpdateAlbumButton().addActionListener(handler);
		getCancelButton().addActionListener(handler);		
  }
  
  /**
   * Removes the first matching registration only. Removing a listener that was never added does
   * nothing.
   */
  public void removeButtonListener(ButtonListener lis)
  {
    iLis.remove(lis);
  }
  /**
   * Only the three buttons are switched. The panel's own enabled flag is left unchanged, because
   * super.setEnabled is not called.
   */
  public void setEnabled(boolean enable)
  {
    getUpdatePicButton().setEnabled(enable);
    getUpdateAlbumButton().setEnabled(enable);
    getCancelButton().setEnabled(enable);
  }  
}
