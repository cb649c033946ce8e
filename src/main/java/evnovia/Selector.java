/*
 * Displays a label beside a clickable text field that steps through a fixed array of string
 * options: left click moves back, right click moves forward, and the mouse wheel moves by its
 * rotation. All of these stop at the array bounds and are ignored while the selector is locked.
 * Every change goes through handleSelection, which shows the chosen text and, when asked, sends
 * each registered listener a SelectorEvent carrying the text and the id. All instances share a
 * static list so the static put...ForAll methods can restyle them together, and dialog selectors
 * keep their own colors during shared color changes.
 */
package evnovia;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import mdialog.CenteredDialog;

public class Selector extends JPanel
{
   /**
    * Index into iOptions of the shown option, or NOVALUE when the array is empty; handleSelection
    * indexes with it directly, so it must be in range whenever that is called.
    */
   private int iSelection = NOVALUE;
   private String [] iOptions = null;
   private JLabel iSelector = new JLabel();
   private JLabel iLabel = new JLabel();
   /**
    * One handler serves both click and wheel events on iSelector and also drives the hover
    * highlight.
    */
   private MouseHandler iMouseHandler = new MouseHandler(this);
   private LinkedList iLis = new LinkedList();
   private boolean iLocked = false;
   /**
    * False for dialog selectors, which then ignore the shared background, foreground and selection
    * colors.
    */
   private boolean iChangeColor = true;
   /**
    * Background saved on mouse entry so a dialog selector can put it back on exit.
    */
   private Color iBackColor = null;
   private int iId = -1;
   private static final int NOVALUE = -1;
   
   private static final Color DEFAULTBACK = SystemColor.control;
   private static final Color DEFAULTFORE = SystemColor.controlText;
   private static final Color DEFAULTSEL = SystemColor.lightGray;
   
   /**
    * initialize appends every Selector constructed; the static put...ForAll methods walk this
    * list.
    */
   private static LinkedList Instances = new LinkedList();
   private static Color AllFore = DEFAULTFORE;
   private static Color AllBack = DEFAULTBACK;
   /**
    * Hover highlight color, read at each mouse entry, so a change shows the next time the pointer
    * enters.
    */
   private static Color AllSelection = DEFAULTSEL;
   private static Font AllFont = new Font("Dialog", Font.PLAIN, 12);
   private static Border EmptyBorder = BorderFactory.createEmptyBorder(2,2,2,2);
   private static Border EtchedBorder = BorderFactory.createEtchedBorder();
   
   private static class MouseHandler extends MouseAdapter implements MouseWheelListener
   {
    final Selector owner;
      MouseHandler(Selector selector)
      {
       owner = selector;
      }
      
      public void mouseClicked(MouseEvent event)
      {
         if(!owner.iLocked)
         {
            // Neither direction wraps, so a left click at index 0 does nothing. With no options
            // iSelection is -1, so both range tests fail.
            if((event.getModifiers() & InputEvent.BUTTON1_MASK) > 0)
            {
               if((owner.iSelection - 1) >= 0)
               {
                  owner.iSelection--;
                  owner.handleSelection(true);
               }
            }
            else if((event.getModifiers() & InputEvent.BUTTON3_MASK) > 0)
            {
                  if((owner.iSelection + 1) < owner.iOptions.length)
                  {
                     owner.iSelection++;
                     owner.handleSelection(true);
                  }
            }
         }
      }
   
      public void mouseWheelMoved(MouseWheelEvent event)
      {
         // With no options (NOVALUE) there is nothing to step to.
         if(!owner.iLocked && owner.iSelection != NOVALUE)
         {
            int curSel = owner.iSelection;
            // Rotation toward the user is positive and lowers the index; rotation away raises it.
            // For example, at index 3 a rotation of 2 gives 1, while a rotation of 5 gives -2,
            // which is clamped to 0. Only the bound in the direction of movement needs checking.
            owner.iSelection -= event.getWheelRotation();
            if(event.getWheelRotation() > 0)
            {
               if(owner.iSelection < 0)
               {
                  owner.iSelection = 0;
               }
               // Callbacks fire only if a real change is left after clamping, so scrolling at
               // either end stays silent.
               if(owner.iSelection != curSel)
               {
                  owner.handleSelection(true);
               }
            }
            else if(event.getWheelRotation() < 0)
            {
               if(owner.iSelection >= owner.iOptions.length)
               {
                  owner.iSelection = owner.iOptions.length - 1;
               }
               if(owner.iSelection != curSel)
               {
                  owner.handleSelection(true);
               }
            }
         }
      }
      
      public void mouseEntered(MouseEvent event)
      {
         if(!owner.iLocked)
         {
            // Saves the panel's own background; dialog selectors need it on exit because they do
            // not use AllBack.
            owner.iBackColor = owner.getBackground();
            owner.iSelector.setBorder(EtchedBorder);
            Color sel = AllSelection;
            if(!owner.iChangeColor)
            {
               // Dialog selectors use the fixed default highlight instead of the shared one.
               sel = DEFAULTSEL;
            }
            owner.iSelector.setBackground(sel);
         }
      }
   
      public void mouseExited(MouseEvent event)
      {
         if(!owner.iLocked)
         {
            owner.iSelector.setBorder(EmptyBorder);
            Color back = AllBack;
            if(!owner.iChangeColor)
            {
               // Restores the color saved in mouseEntered; shared-color selectors go back to
               // AllBack instead.
               back = owner.iBackColor;
            }
            owner.iSelector.setBackground(back);
         }
      }
   }
   
   public Selector(String label, String [] options)
   {
      this(label, options, SwingConstants.RIGHT, SwingConstants.LEFT);
   }
   
   public Selector(String label, String [] options, boolean isDialog)
   {
      this(label, options, SwingConstants.RIGHT, SwingConstants.LEFT, isDialog);
   }
   
   public Selector(String label, String [] options, int labelAlign, int optionAlign)
   {
      iOptions = options;
      initialize(label, labelAlign, optionAlign);
   }
   
   public Selector(String label, String [] options, int optionAlign)
   {
      iOptions = options;
      initialize(label, SwingConstants.LEFT, optionAlign);
   }
   
   public Selector(String label, String [] options, int labelAlign, int optionAlign, boolean isDialog)
   {
      iOptions = options;
      initialize(label, labelAlign, optionAlign);
      
      // Set after initialize, so the shared colors applied there are then overwritten with the
      // dialog button color for the panel and the label.
      iChangeColor = !isDialog;
      if(isDialog)
      {
         setBackground(CenteredDialog.buttonColor());
         setForeground(SystemColor.windowText);
         
         iLabel.setBackground(CenteredDialog.buttonColor());
         iLabel.setForeground(SystemColor.windowText);
      }   
   }
   
   public void setLocked(boolean lock)
   {
      iLocked = lock;
      // Disabling both labels greys them out; iLocked itself makes the mouse handler ignore all
      // events.
      iSelector.setEnabled(!lock);
      iLabel.setEnabled(!lock);
   }
   
   public void setOptions(String [] options)
   {
      iOptions = options;
      // Picks the first option without firing listeners; an empty array blanks the text and sets
      // NOVALUE.
      if(iOptions.length > 0)
      {
         setSelection(iOptions[0], false);
      }
      else
      {
         iSelector.setText("");
         iSelection = NOVALUE;
      }
   }
   
   private void initialize(String text, int labelAlign, int optionAlign)
   {
      // One row with as many columns as components, so the label and the option text split the
      // width equally.
      setLayout(new GridLayout(1,0));
      setOpaque(true);
      
      // With a null label only iSelector is added, and iLabel stays the unattached JLabel from its
      // field initializer, which the color and font setters still update.
      if(text != null)
      {
         iLabel = new JLabel(text);
         iLabel.setHorizontalAlignment(labelAlign);
         add(iLabel);
         iLabel.setOpaque(true);
         
         iSelector.setHorizontalAlignment(optionAlign);
      }
      else
      {
         iSelector.setHorizontalAlignment(optionAlign);
      }
      add(iSelector);
      // Runs before any listener can be added, and setOptions fires none anyway.
      setOptions(iOptions);
      iSelector.addMouseListener(iMouseHandler);
      iSelector.addMouseWheelListener(iMouseHandler);
      
      iSelector.setBorder(EmptyBorder);
      iSelector.setOpaque(true);
      
      setBackground(AllBack);
      setForeground(AllFore);
      setFont(AllFont);
      Instances.add(this);
   }
   
   /**
    * Selects the first option equal to text. For null or text not in the array it returns false
    * and leaves the selection unchanged.
    */
   public boolean setSelection(String text, boolean doCallbacks)
   {
      boolean put = false;
      if(text != null)
      {
         for(int i = 0;i < iOptions.length;i++)
         {
            if(text.equals(iOptions[i]))
            {
               iSelection = i;
               handleSelection(doCallbacks);
               put = true;
               break;
            }
         }
      }
      
      return put;
   }
   
   public String getSelection()
   {
      String sel = null;
      if(iSelection != NOVALUE)
      {
         sel = iOptions[iSelection];
      }
      return sel;
   }
   
   public int getId()
   {
      return iId;
   }
   
   public void setId(int id)
   {
      iId = id;
   }
   
   public void addSelectorListener(SelectorListener lis)
   {
      if(lis != null)
      {
         iLis.add(lis);
      }
   }
   
   private void handleSelection(boolean doCallbacks)
   {
      // Listeners are called in the order they were added, each with the same event object.
      iSelector.setText(iOptions[iSelection]);
      if(doCallbacks)
      {
         SelectorEvent event = new SelectorEvent(this, iOptions[iSelection], iId);
         for(Iterator iter = iLis.iterator();iter.hasNext();)
         {
            SelectorListener lis = (SelectorListener)iter.next();
            lis.selected(event);
         }
      }
   }
   
   public static void putBackgroundColorForAll(Color back)
   {
      AllBack = back;
      for(Iterator iter = Instances.iterator();iter.hasNext();)
      {
         Selector sel = (Selector)iter.next();
         // Only shared-color selectors follow; dialog ones keep their dialog background.
         if(sel.iChangeColor)
         {
            sel.setBackground(AllBack);
         }
      }
   }   
   
   public static void putFontForAll(Font font)
   {
      // Unlike the color setters, this applies the font to every instance, dialog ones included.
      AllFont = font;
      for(Iterator iter = Instances.iterator();iter.hasNext();)
      {
         Selector sel = (Selector)iter.next();
         sel.setFont(AllFont);
      }
   }
   
   public static Font obtainFontForAll()
   {
      return AllFont;
   }   
   
   public static void putForegroundColorForAll(Color fore)
   {
      AllFore = fore;
      for(Iterator iter = Instances.iterator();iter.hasNext();)
      {
         Selector sel = (Selector)iter.next();
         if(sel.iChangeColor)
         {
            sel.setForeground(AllFore);
         }
      }
   }
   
   public static void putSelectionColorForAll(Color color)
   {
      // Only stored; each selector applies it on its next mouse entry.
      AllSelection = color;
   }

   public void setFont(Font font)
   {
      super.setFont(font);
      // iSelector and iLabel are null if this runs before the field initializers, as it can when
      // called during superclass construction; setBackground and setForeground use the same guard.
      if(iSelector != null)
      {
         iSelector.setFont(font);
      }
      if(iLabel != null)
      {
         iLabel.setFont(font);
      }      
   }
   
   public void setBackground(Color back)
   {
      super.setBackground(back);
      if(iSelector != null)
      {
         iSelector.setBackground(back);
      }
      if(iLabel != null)
      {
         iLabel.setBackground(back);
      }
   }
   
   public void setForeground(Color fore)
   {
      super.setForeground(fore);
      if(iSelector != null)
      {
         iSelector.setForeground(fore);
      }
      if(iLabel != null)
      {
         iLabel.setForeground(fore);
      }
   }
}
