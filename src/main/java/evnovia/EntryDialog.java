/*
 * A non-modal dialog that asks for one line of text. EntryPanel places a prompt label west of an
 * EntryField, and obtainEntry reads the field's text. The dialog's size is set as fractions of the
 * screen from calcHorzFrac and calcVertFrac.
 */
package evnovia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JPanel;

import mdialog.ButtonEvent;
import mdialog.CenteredDialog;

public class EntryDialog extends CenteredDialog
{
  private EntryPanel iEntryPanel = null;
  
  private static class EntryPanel extends JPanel
  {
    private PanelLabel iPrompt = null;
    private EntryField iEntry = null;
    final EntryDialog entryDialog;
    
    EntryPanel(EntryDialog dialog)
    {
      super();
      entryDialog = dialog;
      
      iPrompt = new PanelLabel();
      iEntry = new EntryField();
      initialize();
    }
    
    private void initialize()
    {
      iPrompt = new PanelLabel();
      iPrompt.setText("Prompt:");
      setLayout(new BorderLayout());
      setSize(503,53);
      add(iPrompt,BorderLayout.WEST);
      add(iEntry,BorderLayout.CENTER);
    }
    
    public void setPrompt(String prompt)
    {
      iPrompt.setText(prompt);
    }
    
    public String obtainEntry()
    {
      return iEntry.getText();
    }
    
  }
  
  public EntryDialog(Frame owner,String prompt)
  {
    super(owner);
    
    // The panel must exist before setRelativeSizes is called, since calcVertFrac reads its font.
    iEntryPanel = new EntryPanel(this);
    
    setModal(false);
    addClientPanel(iEntryPanel);
    iEntryPanel.setPrompt(prompt);
    setRelativeSizes(calcHorzFrac(),calcVertFrac());
    setResizable(false);
    
    setTitle("Entry Dialog");
  }
  
  public void custom(int index,ButtonEvent event)
  {
  }
  
  /**
   * Because the dialog is non-modal, the caller can read this at any time; it returns the text as
   * typed, without trimming.
   */
  public String obtainEntry()
  {
    return iEntryPanel.obtainEntry();
  }
  
  public float calcHorzFrac() 
  {
    return 0.5f;
  }
  
  /**
   * The height is the font size plus 100 pixels, over the screen height: size 12 on a 1080-pixel
   * screen gives 112/1080, about 0.104.
   */
  public float calcVertFrac()
  {
    int pixSize = iEntryPanel.getFont().getSize();
    Toolkit tKit = Toolkit.getDefaultToolkit();
    Dimension screen = tKit.getScreenSize();
    float vertFrac = (float)(pixSize + 100)/screen.height;
    return vertFrac;
  }

}
