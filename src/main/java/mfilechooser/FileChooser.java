/*
 * A dialog for browsing the file system and picking entries: a button strip on top (go to parent,
 * an optional thumbnail toggle, an optional new-folder button, a message label and sometimes a
 * progress bar) sits above a FilePanel that lists a directory. The viewed directory, the last
 * dialog size, the icons and the thumbnail settings are static, so they carry over from one
 * chooser to the next and are shared by every instance. Navigation handlers, createFolder and
 * setVisible redisplay CurDir through FilePanel.showDir. Accept, cancel and window closing each
 * fire a FileChooserEvent to the registered listeners, where an empty list means nothing was
 * chosen.
 */
package mfilechooser;

import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.JimiReader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import mdialog.ButtonEvent;
import mdialog.CenteredDialog;

import mpopup.PopupSelectionEvent;
import mpopup.PopupSelectionListener;

import mpref.Preferences;

import evnovia.ControlButton;
import evnovia.PanelLabel;

import briretec.TimeoutListener;
import briretec.TimeoutTimer;
import briretec.Utility;

public class FileChooser extends CenteredDialog
{
  private  transient JPanel            iButtonPanel    = null;
  private  transient ControlButton     iUpButton       = null;
  private  transient ControlButton     iThumbButton    = null;
  private  transient ControlButton     iNewFolderButton = null;
  private  transient PanelLabel        iMsgLabel       = new PanelLabel("");
  /**
   * Added to the button strip just before the progress bar and removed with it, so the bar does
   * not touch the preceding control.
   */
  private  transient Component         iSpacer         = Box.createHorizontalStrut(STRUTSIZE);
  private  transient FilePanel         iFilePanel      = null;
  /**
   * Holds FileChooserListener objects; events reach them in the order they were added.
   */
  private  transient LinkedList        iLis            = new LinkedList<>(); 
  private  transient Preferences       iPref           = null;
  private  transient NewFolderPanel    iNewFolderPanel = null;
  /**
   * Flipped by the thumbnail button and read by others through getShowThumbs.
   */
  private            boolean           iShowThumbs     = false;
 
  private JProgressBar iProgBar = new JProgressBar();
 
  private TimeoutListener iTimeoutLis = null;
  
  public final static String DOSDRIVES = "System drives";
  public final static String DIRFILTERDESC = "SelectDir";
   
  private static int ThumbSize            = 64;
  private static int ScalingFlag          = Image.SCALE_AREA_AVERAGING;  
    
  private static ImageIcon DirIcon;
  private static ImageIcon FileIcon;
  private static ImageIcon DriveIcon;
  private static ImageIcon UpButtonIcon;
  private static ImageIcon ThumbOnButtonIcon;
  private static ImageIcon ThumbOffButtonIcon;
  private static ImageIcon NewFolderIcon;
  
  /**
   * Stays null until a dialog first closes; windowClosed stores the size and setVisible reuses it
   * for the next dialog.
   */
  private static Dimension CurSize      = null;
  
  /**
   * The directory being shown, shared by all choosers and reported in every event.
   */
  private static String CurDir = null;
  
  static
  {
    // A backslash separator means Windows, so browsing starts at the drive list; elsewhere it
    // starts at the root.
    if (File.separatorChar == '\\')
      CurDir = DOSDRIVES;
    else
      CurDir = "/"; 
  }

  private static final int STRUTSIZE        = 5;

  private class UpHandler implements ActionListener
  {
    public void actionPerformed(ActionEvent aEvent)
    {
      emptyMsg();
    
      if (File.separatorChar == '\\')
        upDOS();
      else
        upUnix();
    }

    // From c:\fable\animals go to c:\fable, from c:\fable go to c:\, and from c:\
    // go to the list of drives.
    void upDOS() 
    {
      // When CurDir is the drive list it holds no backslash, lastDelim is -1, and the button does
      // nothing.
      int lastDelim = CurDir.lastIndexOf(File.separator); 
              
           
      if (lastDelim >= 0)
      {
        String parentName = CurDir.substring(lastDelim + 1);
                    
        // An empty name after the last separator means CurDir ends in one, which only happens at a
        // drive root such as c:\, so the next step up is the drive list.
        if (parentName.length() > 0)
        {
          String parent = CurDir.substring(0, lastDelim);
          
          if (parent.endsWith(":")) // if CurDir is c:\foo, parent is c: as cut off
            parent = parent + File.separator;
              
          iFilePanel.showDir(parent, true);
        }
        else
          iFilePanel.showDir(DOSDRIVES, true);
      }  
    }
        
    void upUnix() 
    {
      // Trace: /home/user has its last slash at 5, giving /home; /home has it at 0, giving /; /
      // stays /. With no separator at all, CurDir is left unchanged before redisplay.
      int lastDelim = CurDir.lastIndexOf(File.separator); 
                        
      if (lastDelim > 0)
        CurDir = CurDir.substring(0, lastDelim);
      else if (lastDelim == 0)
        CurDir = File.separator;
      
      iFilePanel.showDir(CurDir, true);
    }
    
  } // UpHandler

  private class ThumbnailHandler implements ActionListener
  {
    public void actionPerformed(ActionEvent aEvent)
    {
      iShowThumbs = !iShowThumbs;
      
      if (iShowThumbs)
        iThumbButton.setIcon(ThumbOnButtonIcon);
      else
        iThumbButton.setIcon(ThumbOffButtonIcon);

      iFilePanel.showDir(CurDir, false);
    }

  } // ThumbnailHandler

  private class ThumbHandler implements ActionListener
  {
    public void actionPerformed(ActionEvent aEvent)
    {
      // The flag is flipped before showDir so the redisplay already uses the new mode, and the
      // button icon shows which mode is on.
      iShowThumbs = !iShowThumbs;
      
      if (iShowThumbs)
        iThumbButton.setIcon(ThumbOnButtonIcon);
      else
        iThumbButton.setIcon(ThumbOffButtonIcon);

      iFilePanel.showDir(CurDir, false);
    }

  } // ThumbHandler

  private class SelectionHandler implements PopupSelectionListener
  {
    /**
     * Any selection in the file panel enables the accept button.
     */
    public void selected(PopupSelectionEvent aEvent)
    {
      enableAcceptButton(true);
    }

  } // SelectionHandler
  
  private class NewFolderClickHandler implements ActionListener
  {
    public void actionPerformed(ActionEvent aEvent)
    {
      // The new-folder panel takes the message label's place in the strip; removeNewFolder swaps
      // them back. validate and repaint make the swap show at once.
      iButtonPanel.remove(iMsgLabel);   
      iButtonPanel.add(iNewFolderPanel);
      iButtonPanel.validate();
      iButtonPanel.repaint();
      
      iNewFolderPanel.setEnabled(true);
      iNewFolderPanel.putFocus();
      
      // Disabled while the panel is shown so a second click cannot add it again;
      // enableFolderButton turns it back on.
      iNewFolderButton.setEnabled(false);
    }
  } // NewFolderClickHandler
   
  private class NewFolderHandler implements ActionListener
  {
    public void actionPerformed(ActionEvent aEvent)
    {   
    }
  } // NewFolderHandler

  /**
   * Builds the button strip straight into the chooser's fields, so the chooser's iPref must
   * already be set: both the background colour and emptyMsg read it.
   */
  private static class ButtonPanel extends JPanel
  {
    final FileChooser fileChooser;
    
    ButtonPanel(FileChooser aFileChooser, boolean aThumb, boolean aFolder)
    {
      fileChooser = aFileChooser;
      
      setLayout(new BoxLayout(this, BoxLayout.X_AXIS)); 
      setBackground(fileChooser.iPref.getControlColor());
      
      fileChooser.emptyMsg();  
      
      fileChooser.iUpButton = new ControlButton("Go to parent", UpButtonIcon, 'p');
      fileChooser.iUpButton.addActionListener(fileChooser.new UpHandler());
      add(fileChooser.iUpButton);
      
      // When a flag is false the matching button field stays null, which is why the enable methods
      // check for null.
      if (aThumb)
      {
        fileChooser.iThumbButton = new ControlButton("Show thumbnails", ThumbOffButtonIcon, 't');
        fileChooser.iThumbButton.addActionListener(fileChooser.new ThumbHandler());
        add(fileChooser.iThumbButton);
      }
      
      if (aFolder)
      {
        fileChooser.iNewFolderButton = new ControlButton("Create folder", NewFolderIcon, 'f');
        fileChooser.iNewFolderButton.addActionListener(fileChooser.new NewFolderClickHandler());
        add(fileChooser.iNewFolderButton);  
        // Created now but only added to the strip when the new-folder button is clicked.
        fileChooser.iNewFolderPanel = new NewFolderPanel(fileChooser);
      }
      
      add(fileChooser.iMsgLabel);
      
      
    } // ButtonPanel()
    
    /**
     * Reporting itself focusable lets windowOpened give the strip keyboard focus.
     */
    public boolean isFocusable()
    {
      return(true);
    }
  } // ButtonPanel

  private static class WindowHandler extends WindowAdapter
  {
    final FileChooser fileChooser;
    
    WindowHandler(FileChooser aFileChooser)
    {
      fileChooser = aFileChooser;
    }
  
    public void windowClosed(WindowEvent aEvent)
    {
      // Stops the panel's display, keeps the size for the next dialog, then tells listeners
      // nothing was chosen.
      fileChooser.iFilePanel.stopShow();
      
      CurSize = fileChooser.getSize();
      
      fileChooser.fireSelection(new LinkedList<>()); // cancel
    }

    public void windowOpened(WindowEvent aEvent)
    {
      fileChooser.iButtonPanel.requestFocus();
    }

  } // WindowHandler

//---------------------------------------------------------------------------------
// Constructors
//---------------------------------------------------------------------------------

  public FileChooser(Preferences aPref, FileChooserFilter aFileFilter,
                     boolean aThumb, boolean aFolder)
  {
    super();
    initialize(aPref, aFileFilter, aThumb, aFolder);
  }

  public FileChooser(Preferences aPref, FileChooserFilter aFileFilter,
                     boolean aThumb, boolean aFolder, Frame aOwner)
  {
    super(aOwner);
    initialize(aPref, aFileFilter, aThumb, aFolder);
  }
  public FileChooser(Preferences aPref, FileChooserFilter aFileFilter,
                     boolean aThumb, boolean aFolder, Frame aOwner,
                     String aTitle)
  {
    super(aOwner, aTitle);
    initialize(aPref, aFileFilter, aThumb, aFolder);
  }
  
  public FileChooser(Preferences aPref, FileChooserFilter aFileFilter,
                     boolean aThumb, boolean aFolder, Frame aOwner,
                     String aTitle, boolean aModal)
  {
    super(aOwner, aTitle, aModal);
    initialize(aPref, aFileFilter, aThumb, aFolder);
  }

  public FileChooser(Preferences aPref, FileChooserFilter aFileFilter,
                     boolean aThumb, boolean aFolder, Frame aOwner, boolean aModal)
  {
    super(aOwner, aModal);
    // Sets the modality passed in, after constructing through the base class.
    setModal(aModal);
    initialize(aPref, aFileFilter, aThumb, aFolder);
  }
  
  public void setTimeoutLis(TimeoutListener aTimeoutLis)
  {
    iTimeoutLis = aTimeoutLis;
  }
    
  public TimeoutListener getTimeoutLis()
  {
    return(iTimeoutLis);
  }

//---------------------------------------------------------------------------------
// Other methods
//---------------------------------------------------------------------------------

  public void accept(ButtonEvent aEvent)
  {
    // The selection is read from the panel before the dialog is disposed, then passed to the
    // listeners.
    LinkedList selections = iFilePanel.selections(); 
    dispose();
    fireSelection(selections);
  }
  
  public void addFileChooserListener(FileChooserListener aFileChooserListener)
  {
    iLis.add(aFileChooserListener);
  }
  
  public void cancel(ButtonEvent aEvent)
  {
    dispose();
    fireSelection(new LinkedList<>()); // if cancel
  }

  public void enableButtons(boolean aEnable)
  {
    // Also covers the parent and thumbnail buttons; each is skipped when it was never built.
    super.enableButtons(aEnable);
    enableUpButton(aEnable);
    enableThumbButton(aEnable);
  }
    
  public void enableUpButton(boolean aEnable)
  {
    if (iUpButton != null)
      iUpButton.setEnabled(aEnable);
  }

  public void enableFolderButton(boolean aEnable)
  {
    if (iNewFolderButton != null)
      iNewFolderButton.setEnabled(aEnable);
  }

  public void enableThumbButton(boolean aEnable)
  { 
    if (iThumbButton != null)
      iThumbButton.setEnabled(aEnable);
  } 
  
  public boolean createFolder(String aName)
  {
    boolean result = false;
    
    // An empty name or a path that already exists gives false and changes nothing; otherwise mkdir
    // is called, CurDir is redisplayed and true is returned.
    if (aName.length() > 0)
    {
      File folderFile = new File(CurDir + File.separator + aName);
      
      if (!folderFile.exists())
      {
        folderFile.mkdir();
        iFilePanel.showDir(CurDir, false);
        result = true;
      }
    }
    return(result);
  }
  
// Send back a zero-length list if cancelled.
  private void fireSelection(LinkedList aList) // list of select items
  {  
    // Each listener gets the same event; cancel and window closing pass an empty list.
    FileChooserEvent event = new FileChooserEvent(this, CurDir, aList);
    Iterator iter = iLis.iterator();
    
    while (iter.hasNext())
    {
      FileChooserListener lis = (FileChooserListener) iter.next();
      lis.selected(event);
    }
  } // fireSelection

  public void sendMsg(String aMsg)
  {
    // Message events carry no selection list, only the current directory and the text.
    FileChooserEvent event = new FileChooserEvent(this, CurDir, null);
    event.setMsg(aMsg);
    Iterator iter = iLis.iterator();

    while(iter.hasNext()) 
    {
      FileChooserListener lis = (FileChooserListener) iter.next();
      lis.message(event);
    }   
  } // sendMsg

  public static String obtainCurDir()
  {
    return(CurDir);
  }
  
  public static void putCurDir(String aCurDir)
  {
    CurDir = aCurDir;
  }
  
  public boolean getShowThumbs()
  {
    return(iShowThumbs);
  }

  public static boolean atTop(String aDir)
  {
    boolean result = false;
          
    // True only for the drive list name or a lone separator, the two top levels the up button can
    // reach.
    if (aDir.equals(DOSDRIVES) || aDir.equals(File.separator))
      result = true;
      
    return(result);    
  }

  private void initialize(Preferences aPref, FileChooserFilter aFileFilter,
                          boolean aThumb, boolean aFolder)
  {
    iPref = aPref;
    // The file panel is built before the button strip and before setFont, whose override passes
    // the font to this panel.
    iFilePanel = new FilePanel(this, aFileFilter);
    
    iButtonPanel = new ButtonPanel(this, aThumb, aFolder);

    getContentPane().add(iButtonPanel, BorderLayout.NORTH);

    getContentPane().add(iFilePanel, BorderLayout.CENTER);

    iFilePanel.addPopupSelectionListener(new SelectionHandler());
  
    addWindowListener(new WindowHandler(this));
    
    iFilePanel.setMultipleSelect(true);
    // Runs last because the setFont override needs iMsgLabel and iFilePanel already in place.
    int fontSize = Utility.obtainFontSize();
    setFont(new Font("Dialog", Font.PLAIN, fontSize));  
  } // initialize()
  
  public static ImageIcon obtainDirIcon()
  {
    return(DirIcon);
  }
  
  public static ImageIcon obtainDriveIcon()
  {
    return(DriveIcon);
  }

// Only look for drives from c: to z:.
  public static Collection obtainDrives()
  {
    LinkedList result = new LinkedList<>();
  
    // Probes each letter's root; a found drive is listed as, say, c: without the trailing
    // separator.
    for (char label = 'c'; label <= 'z'; label++)
    {
      String search = label + ":" + File.separator;  
      File searchFile = new File(search);
    
      if (searchFile.exists())
        result.add("" + label + ":");
    }
      
    return(result);
  } // obtainDrives()
  
  public static ImageIcon obtainFileIcon()
  {
    return(FileIcon);
  }
  
  public static int obtainScalingFlag()
  {
    return(ScalingFlag);
  }

  public static int obtainThumbSize()
  {
    return(ThumbSize);
  }
  
  public static void putDirIcon(ImageIcon aDirIcon)
  {
    DirIcon = aDirIcon;
  }
  
  public static void putDriveIcon(ImageIcon aDriveIcon)
  {
    DriveIcon = aDriveIcon;
  }
  
  public static void putFileIcon(ImageIcon aFileIcon)
  {
    FileIcon = aFileIcon;
  }

  void putMsg(String aDirPath, String aInfo)
  {
    String msg = null;
    
    // The drive list shows only its name; a real path gets " has " and the extra info when that is
    // given.
    if (aDirPath.equals(DOSDRIVES))
      msg = aDirPath;
    else
    {
      msg = aDirPath;
    
      if (aInfo != null)
        msg += (" has " + aInfo);
    }  
   
    iMsgLabel.setText(" " + msg);
  } 
  
  void emptyMsg()
  {
    iMsgLabel.setBackground(iPref.getControlColor());
    iMsgLabel.setForeground(SystemColor.controlText);  
  
    iMsgLabel.setText("");
  }

  public void putProgress(int aPercent)
  {
    // Any value under 100 shows the spacer and bar with that value; 100 or more removes both.
    if (aPercent < 100)
    { 
      iButtonPanel.add(iSpacer);
      iButtonPanel.add(iProgBar);
      
      iProgBar.setValue( aPercent );  
    }
    else
    {
      iButtonPanel.remove(iProgBar);
      iButtonPanel.remove(iSpacer);
    }
  
    // The strip's contents changed, so the layout is redone and redrawn.
    validate();
    repaint();
  } // putProgress()
  
  public static void putScalingFlag(int aScalingFlag)
  {
    ScalingFlag = aScalingFlag;
  }
  
  public static void putThumbOffButtonIcon(ImageIcon aThumb)
  {
    ThumbOffButtonIcon = aThumb;
  }

  public static void putThumbOnButtonIcon(ImageIcon aThumb)
  {
    ThumbOnButtonIcon = aThumb;
  }
    
  public static void putThumbSize(int aThumbSize)
  {
    ThumbSize = aThumbSize;
  }
  
  public static void putUpButtonIcon(ImageIcon aIcon)
  {
    UpButtonIcon = aIcon;
  }

  public static void putNewFolderIcon(ImageIcon aIcon)
  {
    NewFolderIcon = aIcon;
  }
    
  public void removeFileChooserListener(FileChooserListener aFileChooserListener)
  {
    iLis.remove(aFileChooserListener);
  }
   
  public void setFont(Font aFont)
  {
    super.setFont(aFont);
    iMsgLabel.setFont(aFont);
    iFilePanel.setMenuFont(aFont);
    iFilePanel.setLabelFont(aFont);
  }
  
  public void removeNewFolder()
  {
    // Undoes NewFolderClickHandler's swap, putting the message label back in the strip.
    iButtonPanel.remove(iNewFolderPanel);
    iButtonPanel.add(iMsgLabel);
    validate();
    repaint();
  }
    
  public void custom(int aButtonNum, ButtonEvent aEvent)
  {
  }

  public  void setVisible(boolean aFlag)
  {
    if (aFlag)
    {
      // Each showing refreshes the listing of CurDir, which may have changed since the last
      // dialog.
      iFilePanel.showDir(CurDir, false);
      
      if (CurSize != null)
      {
        Toolkit tKit = Toolkit.getDefaultToolkit();
        Dimension screen = tKit.getScreenSize();
        // The saved size becomes a share of the screen: 800x600 on a 1600x1200 screen gives 0.5
        // and 0.5 for center.
        double horzFrac = CurSize.getWidth() / screen.getWidth();
        double vertFrac = CurSize.getHeight() / screen.getHeight();
        
        center(horzFrac, vertFrac);
      }
    }
  
    super.setVisible(aFlag); 
  }

// Returns null if that's not what the image is.
  public static Image loadImage(String aPath, TimeoutListener aTimeoutLis)
  {
    Image img = null;
    JimiReader reader = null;
    TimeoutTimer timer = null;
    
    try
    {
      // The reader blocks, so getImage returns only when decoding ends; the timer runs alongside
      // and reports to the given listener.
      reader = Jimi.createJimiReader(aPath, 16);
      reader.setBlocking(true);
      timer = new TimeoutTimer(60000, aTimeoutLis);
      timer.start();
      img = reader.getImage();
      timer.interrupt();
      reader.close();
      
      // AWT gives a negative height when the size is unknown, which is taken here to mean the data
      // was not an image. A reader that cannot decode the file may also give no image at all.
      if (img != null && img.getHeight(null) < 0)
        img = null;
    }
    catch (JimiException aJimiEx)  
    {
      // Decoding failed part way, so the timer and reader are stopped here as well and no image is
      // returned.
      if (timer != null)
        timer.interrupt();
      if (reader != null)
        reader.close();
      img = null; // something was wrong with the image
    }

    return(img);
  } // loadImage()

} // FileChooser
