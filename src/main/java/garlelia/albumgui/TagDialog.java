package garlelia.albumgui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.geom.Point2D;
import java.io.IOException;

import mdialog.ButtonEvent;
import mdialog.CenteredDialog;

import garlelia.db.Database;
import garlelia.db.PicInfo;
import garlelia.db.PicTag;
import garlelia.db.ProgPreferences;
import garlelia.gui.Main;

/** Dialog that enables adding a tag stamp to a picture.
**/

public class TagDialog extends CenteredDialog {
  private TagPanel iTagPanel = null;
  private ImagePanel iImagePanel = null;
  // picture point that will show the tag
  private Point2D iPicPoint = null;
  // picture with new tag
  private PicDisplay iPicDisp = null;


  public TagDialog(Frame owner, TagPanel tagPanel,
               ImagePanel imagePanel, Point2D picPoint, PicDisplay picDisp) {
    super(owner);

    iTagPanel = tagPanel;
    iImagePanel = imagePanel;
    iPicPoint = picPoint;
    iPicDisp = picDisp;
    // make the dialog non-modal
    setModal(false);
    // add the client panel
    addClientPanel(tagPanel);
    setFont(ProgPreferences.instance().getMenuFont());
    // start with the focus in the tag text field
    setFocusComp(tagPanel.obtainFocusComp());
  }


  /** Called when the OK (or equivalent) button is pressed.
  **/

  public void accept(ButtonEvent event) {
    // Empty text keeps the dialog open so that the entry can be fixed.
    if (iTagPanel.obtainText().length() == 0) {
      // put up error message in status line
      Main.showStatus("Tag must not be empty", false);
    }
    else {
      // create a tag at the picture point
      PicTag tag = new PicTag(iTagPanel.obtainText(), (int)iPicPoint.getX(),
        (int)iPicPoint.getY());
      // tell the picture info object about the tag
      PicInfo info = iPicDisp.getInfo();
      info.getTags().add(tag);
      // save the picture info object
      try {
        // The tag stays in the in-memory tag list even when saving fails, and the dialog closes
        // either way.
        PicInfo.put(info, true, Database.installed());
        Main.showStatus("Tag added", false);
      }
      catch(IOException xcp) {
        Main.showStatus("Unable to add tag", true);
      }
      // bye bye
      dispose();
      // paint image panel
      iImagePanel.repaint();
    }
  }


  /** Calculates the dialog horizontal position.
  **/

  public static float calcHorzFrac() {
    return .5F;
  }


  /** Calculates the dialog vertical position.
  **/

  public static float calcVertFrac() {
    // calculate the dialog height in pixels
    int pixSize = 4 * ProgPreferences.instance().getMenuFont().getSize() + 50;
    // convert the dialog height into a fraction of the screen
    Toolkit tKit = Toolkit.getDefaultToolkit();
    Dimension screen = tKit.getScreenSize();
    float vertFrac = (float)pixSize / screen.height;

    return vertFrac;
  }


  /** Called when the dialog is cancelled.
  **/

  public void cancel(ButtonEvent event) {
    dispose();
    Main.showStatus(Main.EDITCANCELLED, false);
  }


  /** Called when a custom button (besides the OK and CANCEL buttons) is pressed.  Does nothing
  **/

  public void custom(int index, ButtonEvent event) {
  }

}
