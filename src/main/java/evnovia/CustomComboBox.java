package evnovia;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.EventObject;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.MutableComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 *  Custom combo box.  Keeps track of items entered and items can also be saved in a given file.
 *  Changes the selected item whenever the mouse wheel is rotated, if the wheel is enabled.
 *  Notifies CustomComboListeners whenever an item is selected.  If uppercase flag is set at
 *  construction time, then only uppercase characters can be entered.
 */
public class CustomComboBox extends JComboBox {

    private boolean iUpperCase = false;
    private ComboModel iModel = null;
    private String iSaveFile = null;
    private SelHandler iSelHandler = new SelHandler();
    private boolean iWheelEvent = false;
    private boolean iWheelEnabled = false;
    private boolean iKeepOrder = false;
    private LinkedList iLis = new LinkedList();
    private static java.util.LinkedList Instances = new java.util.LinkedList();
    private static int MaxItems = 50;
    private static Color AllFore = SystemColor.windowText;
    private static Color AllBack = SystemColor.window;
    private static Font AllFont = new java.awt.Font("Dialog", Font.PLAIN, 12);

    public static void putMaxItems(int max)
    {
        // Applies to every instance and takes effect on the next add.
        MaxItems = max;
    }
    
    //---------------------------------------------------------------------------------------------
    // Inner classes
    //---------------------------------------------------------------------------------------------

    /**
     *  Selection handler.
     */
    private class SelHandler implements ItemListener
    {
        SelHandler() { }

        public void itemStateChanged(ItemEvent event)
    	{
    	    Object item = event.getItem();
    	    
    	    if(item != null &&
    	       item.toString().length() > 0 &&
    	       event.getStateChange() == ItemEvent.SELECTED)
    	    {
    	        // A wheel-driven or keep-order selection leaves the list order alone. The flag is
    	        // cleared here so the next selection made by mouse or keyboard moves its item to
    	        // the front again.
    	        if(!iWheelEvent && !iKeepOrder && iModel.getItems().contains(item)) {
    	            iModel.makeFirst(item);
    	        }
                iWheelEvent = false;
                iModel.setSelectedItem(item);
                fireSelection();
    	    }
        } // itemStateChanged
    } // class SelHandler

    /**
     *  Mouse handler.
     */
    private static class MouseHandler extends MouseAdapter implements MouseWheelListener
    {
        final CustomComboBox combo;

        MouseHandler(CustomComboBox box) { combo = box; }

        public void mouseWheelMoved(MouseWheelEvent event)
        {
            if(combo.iWheelEnabled && combo.iModel.getSize() > 0)
            {
                int selection = combo.iModel.itemIndex(combo.getSelectedItem());
                
                // Positive rotation steps toward index 0 and negative toward the end, clamped at
                // both ends. Items [a,b,c] with b selected: +1 gives a, -1 gives c, and -1 again
                // stays on c. With no listed item selected either way gives a; an empty list is
                // left alone.
                if(event.getWheelRotation() > 0)
                {
                    selection = selection - 1;
                    if(selection < 0) selection = 0;
                }
                else if(event.getWheelRotation() < 0)
                {
                    selection = selection + 1;
                    if(selection >= combo.iModel.getSize()) {
                        selection = combo.iModel.getSize() - 1;
                    }
                }

                Object sel = combo.iModel.getElementAt(selection);
                
                // Set before the model changes so that the item event JComboBox raises for the new
                // selection skips makeFirst; reordering would shift the indices the next wheel
                // step counts from.
                combo.iWheelEvent = true;
                combo.iModel.setSelectedItem(sel);
                combo.fireSelection();
            }
        } // mouseWheelMoved
    } // class MouseHandler

    /**
     *  Editor, contains action and focus listeners for entering items.
     */
    private static class Editor extends BasicComboBoxEditor
    {
        final CustomComboBox combo;

        Editor(CustomComboBox box)
        {
            // combo must be assigned before newField, which reads combo.iUpperCase.
            combo = box;
            JTextField field = newField();
            // Replaces the text field BasicComboBoxEditor created, so this field is the one the
            // combo shows and edits.
            editor = field;
            editor.addFocusListener(new FocusHandler(this));
            editor.addActionListener(new EntryHandler());
        } // Editor
    
        private JTextField newField()
        {
            JTextField field = null;

            if(combo.iUpperCase) {
                field = new UpperCaseEntryField();
            } else {
                field = new EntryField();
            }
            
            return field;
        } // newField

        Editor(CustomComboBox box,Color back, Color fore)
        {
            combo = box;
            JTextField field = newField();
            
            if(back != null) {
                field.setBackground(back);
            }
            
            if(fore != null) {
                field.setForeground(fore);
            }
            
            editor = field;
            editor.addFocusListener(new FocusHandler(this));
            editor.addActionListener(new EntryHandler());
        } // Editor
        
        Editor(CustomComboBox box,Color back, Color fore, Font font)
        {
            combo = box;
            JTextField field = newField();
            field.setFont(font);
            
            if(back != null) {
                field.setBackground(back);
            }
            
            if(fore != null) {
                field.setForeground(fore);
            }
            
            editor = field;
            editor.addFocusListener(new FocusHandler(this));
            editor.addActionListener(new EntryHandler());
        } // Editor

        /**
         *  Focus handler.
         */
        private static class FocusHandler extends FocusAdapter
        {
            final Editor owner;

            FocusHandler(Editor owner) { this.owner = owner; }

            public void focusLost(FocusEvent event)
            {
                // Leaving the field commits the typed text as an item, the same as pressing Enter.
                owner.addItem();
            } // focusLost
        } // class FocusHandler
        
        private void addItem() {
            String item = (String)combo.getEditor().getItem();
                    
            // Surrounding blanks are dropped; blank input adds nothing.
            item = item.trim();
            if(item.length() > 0) {
                combo.iModel.addElement(item);
                combo.setSelectedItem(item);
            }
        } // addItem
            
        /**
         *  Entry handler.
         */
        private class EntryHandler implements ActionListener
        {
            EntryHandler() { }

            public void actionPerformed(ActionEvent event)
            {
                Editor.this.addItem();
            } // actionPerformed
        } // class EntryHandler        
    } // class Editor
    
    /**
     *  Custom combo model.
     */
    private class ComboModel implements MutableComboBoxModel
    {
        ComboModel() { }

        private LinkedList iLis;
        private LinkedList iItems;
        private Object iSelected;

        {
            iLis = new LinkedList();
            iItems = new LinkedList();
            iSelected = null;
        } // instance initializer

        /**
         *  Returns items in list.
         */
        public LinkedList getItems() {
            // Returns a copy, so callers can change it without touching the model.
            return new LinkedList(iItems);
        } // getItems

        /**
         *  Makes the item the first item in list.
         */
        public void makeFirst(Object obj)
        {
            // If obj is not in the list it is simply inserted at the front.
            iItems.remove(obj);
            iItems.addFirst(obj);
        } // makeFirst


        /**
         *  Gets the index of an item in list.  Returns -1 if item is not in list.
         */
        public int itemIndex(Object obj) {
            int index = -1;
            
            {
                int i = 0;
                Iterator iter = iItems.iterator();
                
                // Stops at the first match by equals; listed items are never null, so a null obj
                // gives -1.
                while(iter.hasNext() && index == -1) {
                    if(iter.next().equals(obj)) {
                        index = i;
                    } else {
                        i = i + 1;
                    }
                }
            }
            return index;
        } // itemIndex
        
        /**
         * Sets items shared across all instances. Called when the save file is set.
         */
        public void setSharedItems(java.util.LinkedList items) {

            // The given list is kept as is, so every box handed the same list sees the others'
            // additions. Null and empty entries are removed from that shared list in place, and no
            // listener or save is triggered.
            iItems = items;
            Iterator iter = iItems.iterator();

            while(iter.hasNext()) {
                Object obj = iter.next();

                if(obj == null) {
                    iter.remove();
                } else {
                    String str = obj.toString();

                    if(str.length() == 0) {
                        iter.remove();
                    }
                }
            }
        } // setSharedItems
        
        public void setItems(Object [ ]items) {

            iItems.clear();
            for(int i=0; i<items.length; i++) {
                if(items[i] != null && items[i].toString().length() > 0) {
                    iItems.add(items[i]);
                }
            }
            
            fireContentsChanged();
        } // setItems
        
        public void setItems(java.util.LinkedList items) {
            
            // toArray takes a copy before the overload clears iItems, so passing the model's own
            // list does not empty it first.
            setItems(items.toArray());
            fireContentsChanged();
        } // setItems

        public Object getElementAt(int index) {
            Object obj = null;

            // An index past the end yields null rather than an exception.
            if(index < iItems.size()) {
                obj = iItems.get(index);
            }
            return obj;
        } // getElementAt

        public int getSize() {
            return iItems.size();
        } // getSize

        public Object getSelectedItem() {
            return iSelected;
        } // getSelectedItem

        public void setSelectedItem(Object obj)
        {
            // Selecting an item not yet listed adds it. addElement ignores null or empty items, so
            // such a selection is stored without being listed.
            if(!iItems.contains(obj)) {
                addElement(obj);
            }
            
            iSelected = obj;
            fireContentsChanged();
        } // setSelectedItem

        public void addElement(Object obj) {
            if(obj != null && obj.toString().length() > 0) {

                // An item already present is moved rather than duplicated: to the front, or to the
                // end when keep-order is set.
                if(iItems.contains(obj)) {
                    iItems.remove(obj);
                }
                
                // The size is checked before adding, so the list can hold MaxItems + 1 entries;
                // with 50, a 51st entry is kept and only the 52nd add drops one. The entry dropped
                // is always the last one.
                if(iItems.size() > MaxItems) {
                    Object last = iItems.getLast();
                    iItems.remove(last);
                }

                if(iKeepOrder) {
                    iItems.add(obj);
                } else {
                    iItems.addFirst(obj);
                }
                fireContentsChanged();
            }
        } // addElement

        public void insertElementAt(Object obj, int index)
        {
            if(obj != null) {
                int len = obj.toString().length();
                
                // Unlike addElement, an item already present is ignored here rather than moved.
                if(len > 0 && !iItems.contains(obj)) {
                    
                    if(iItems.size() > MaxItems) {
                        Object last = iItems.getLast();
                        iItems.remove(last);
                    }
                    
                    iItems.add(index, obj);
                    fireContentsChanged();
                }
            }
        } // insertElementAt

        public void removeElement(Object obj) {
            if(iItems.contains(obj))
            {
                iItems.remove(obj);
                // A removed item cannot stay selected.
                if(iSelected != null && iSelected.equals(obj)) {
                    iSelected = null;
                }
                
                fireContentsChanged();
            }
        } // removeElement

        public void removeElementAt(int index) {
            Object obj = iItems.get(index);
            
            if(obj.equals(iSelected)) {
                iSelected = null;
            }
            iItems.remove(index);
            fireContentsChanged();
        } // removeElementAt

        public void removeAllElements()
        {
            iItems.clear();
            iSelected = null;
            fireContentsChanged();
        } // removeAllElements

        /**
         * Notifies listeners that the list has changed.
         */
        public void update()
        {
            fireContentsChanged();
        } // update

        /**
         * Fires event when contents have changed.
         */
        private void fireContentsChanged()
        {
            // The event carries no range, so listeners have to re-read the whole list.
            ListDataEvent event = new ListDataEvent(CustomComboBox.this, ListDataEvent.CONTENTS_CHANGED, 0, 0);
            Iterator iter = iLis.iterator();
            
            while(iter.hasNext()) {
                ListDataListener lis = (ListDataListener)iter.next();
                lis.contentsChanged(event);
            }

            // Every model change, including a bare selection, rewrites the whole save file once
            // one is set.
            if(iSaveFile != null) {
                CustomComboBox.this.writeSaveFile();
            }
        } // fireContentsChanged

        public void addListDataListener(ListDataListener lis) {
            iLis.add(lis);
        } // addListDataListener

        public void removeListDataListener(ListDataListener lis) {
            iLis.remove(lis);
        } // removeListDataListener
    } // class ComboModel

    //---------------------------------------------------------------------------------------------
    // Methods
    //---------------------------------------------------------------------------------------------
    
    public CustomComboBox()
    {
        this(false);
    } // CustomComboBox
    
    public CustomComboBox(boolean uppercase)
    {
        super();
        /**
         *  Set before calling initialize.
         */
        iUpperCase = uppercase;

        // initialize builds the editor, which picks the field type from iUpperCase.
        initialize();
        // Registers the box so the put...ForAll methods reach it.
        Instances.add(this);
    } // CustomComboBox

    /**
     * Sets whether mouse wheel is enabled.
     */
    public void setWheelEnabled(boolean enabled) {
        iWheelEnabled = enabled;
    } // setWheelEnabled

    /**
     * Sets whether the order of items should be preserved.  Items are not moved around
     */
    public void setKeepOrder(boolean keep) {
        iKeepOrder = keep;
    } // setKeepOrder

    private void initialize()
    {
        // Each of these setters installs a new Editor; the model is created afterwards, which
        // works because the editors only use it when an item is committed.
        setFont(AllFont);
        setBackground(AllBack);
        setForeground(AllFore);
        setEditor(new Editor(this));
    
        iModel = new ComboModel();
        setModel(iModel);
        addItemListener(iSelHandler);
        addMouseWheelListener(new MouseHandler(this));
    } // initialize

    /**
     *  Notifies selection listeners of a selection.
     *  @see CustomComboListener
     */
    private void fireSelection()
    {
        Iterator iter = iLis.iterator();

        while(iter.hasNext())
        {
            CustomComboListener lis = (CustomComboListener)iter.next();
            lis.selected(new EventObject(this));
        }
    } // fireSelection

    /**
     * Refreshes the list.
     */
    public void update()
    {
        iModel.update();
    } // update

    /**
     *  Reads the save file and replaces the contents of the combo with it.
     */
    public void readSaveFile()
    {
        LinkedList items = null;
        ObjectInputStream in = null;
        
        try {
            in = new ObjectInputStream(new FileInputStream(iSaveFile));
            items = (LinkedList)in.readObject();
            in.close();

            {
                Iterator iter = items.iterator();

                while(iter.hasNext()) {
                    // Every stored entry must be a String; any other type ends the read through
                    // the catch below.
                    String obj = (String)iter.next();

                    if(obj.length() == 0) {
                        iter.remove();
                    }
                }
            }
            // Runs only after the file has been fully read and checked, so a missing file, a
            // failed read or a non-String entry leaves the current items and the file untouched.
            iModel.removeAllElements();
            iModel.setItems(items);
        }
        catch(Exception e) { }
    } // readSaveFile

    /**
     *  Saves contents of combo to save file.
     */
    public void writeSaveFile()
    {
        ObjectOutputStream out = null;
        
        try {
            out = new ObjectOutputStream(new FileOutputStream(iSaveFile));
            out.writeObject(iModel.getItems());
            out.close();
        }
        catch(IOException e) { }
    } // writeSaveFile

    /**
     * Sets name of save file, and optionally a list of items shared with other instances.
     */
    public void setSaveFile(String pathname, LinkedList sharedItems)
    {
        // A shared list replaces the model's items without notifying listeners or writing the
        // file.
        iSaveFile = pathname;
        
        if(sharedItems != null) {
            iModel.setSharedItems(sharedItems);
        }
    } // setSaveFile

    /**
     *  Sets the items in the combo.
     */
    public void setItems(Object [ ]items) {
        iModel.setItems(items);
    } // setItems
    
    /**
     *  Sets the items in the combo.
     */
    public void setItems(java.util.LinkedList items) {
        iModel.setItems(items);
    } // setItems
    
    /**
     *  Adds the items to the combo.
     */
    public void addItems(java.util.LinkedList items) {
        // Null and empty items are dropped by setItems; duplicates are not.
        LinkedList all = iModel.getItems();
        all.addAll(items);
        iModel.setItems(all);
    } // addItems
    
    /**
     * Adds an item if not already in the combo box.  Returns whether the item was added.
     */
    public boolean addUniqueItem(Object item) {
        // Membership is decided by equals against a copy of the items.
        boolean added = !items().contains(item);
        
        if(added) {
            addItem(item);
        }
        return added;
    } // addUniqueItem
    
    public void removeAllItems() {
        iModel.removeAllElements();
    } // removeAllItems
    
    /**
     *  Returns the items in the combo.
     */
    public java.util.LinkedList items() {
        return iModel.getItems();
    } // items

    public void setBackground(Color color) {
        super.setBackground(color);
        // Each colour or font change builds a new editor that carries over the other current
        // settings.
        setEditor(new Editor(this,color, getForeground()));
    } // setBackground
    
    public void setFont(Font font) {
        super.setFont(font);
        setEditor(new Editor(this,getBackground(),getForeground(), font));
    } // setFont
    
    public void setForeground(Color color) {
        super.setForeground(color);
        setEditor(new Editor(this,getBackground(),color));
    } // setForeground

    /**
     *  Adds a combobox selection listener.  When an item is selected, the listener is
     *  notified.
     *  @see CustomComboListener
     */
    public void addCustomComboListener(CustomComboListener lis) {
        iLis.add(lis);
    } // addCustomComboListener

    /**
     *  Removes a combobox selection listener.
     */
    public void removeCustomComboListener(CustomComboListener lis) {
        iLis.remove(lis);
    } // removeCustomComboListener

    public static void putBackgroundColorForAll(Color back) {
        // Stored first so boxes built later also pick it up in initialize.
        AllBack = back;
        Iterator iter = Instances.iterator();
        
        while(iter.hasNext()) {
            CustomComboBox box = (CustomComboBox)iter.next();
            box.setBackground(AllBack);
        }
    }
    
    public static void putFontForAll(Font font) {
        AllFont = font;
        Iterator iter = Instances.iterator();
        
        while(iter.hasNext()) {
            CustomComboBox box = (CustomComboBox)iter.next();
            box.setFont(AllFont);
        }
    } // putFontForAll
    
    public static void putForegroundColorForAll(Color fore) {
        AllFore = fore;
        Iterator iter = Instances.iterator();
        
        while(iter.hasNext()) {
            CustomComboBox box = (CustomComboBox)iter.next();
            box.setForeground(AllFore);
        }
    } // putForegroundColorForAll
} // class CustomComboBox
