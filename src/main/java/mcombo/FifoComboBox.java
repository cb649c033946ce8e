/*
 * Combo box that keeps a bounded list of recent items, dropping the last item when full. Items are
 * added through putItem, which also records the last item added so setToTop can reselect it later.
 * Each constructed box is kept in a static list. The static ForAll methods change a shared color
 * or font and push it to each registered box, while new boxes take the current shared values in
 * initialize.
 */
package mcombo;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JComboBox;

public class FifoComboBox extends JComboBox {
    
    private int iMaxItems = DEFAULTMAXITEMS;
    private Object iLastItem = null;

    private static final int DEFAULTMAXITEMS = 10;
    private static LinkedList Instances = new LinkedList();
    private static Color AllFore = SystemColor.controlText;
    private static Color AllBack = SystemColor.window;
    private static Font AllFont = new Font("Dialog", Font.PLAIN, 12);

    public FifoComboBox() {
        super();
        initialize();
        Instances.add(this);
    }

    public int getMaxItems() {
        return iMaxItems;
    }

    private void initialize() {
        setBackground(AllBack);
        setForeground(AllFore);
        setFont(AllFont);
    }

    public boolean putItem(Object item, boolean allowDuplicates, boolean putAtTail) {

        boolean newItem = true;

        int itemCount = getItemCount();

        // With duplicates disallowed, an item equal to an existing one leaves the box unchanged
        // and putItem returns false.
        if (!allowDuplicates) {
            for (int i = 0; i < itemCount; i++) {
                if (getItemAt(i).equals(item)) {
                    newItem = false;
                    break;
                }
            }
        }

        if (newItem) {
            // Example: with the default limit of 10 and 10 items, the item at index 9 is removed
            // before the new one is inserted at index 0.
            if (itemCount >= iMaxItems) {
                removeItemAt(itemCount - 1);
            }
            if (itemCount == 0 || putAtTail) {
                addItem(item);
            } else {
                insertItemAt(item, 0);
            }
            // Index 0 is selected even when the item went to the tail.
            setSelectedIndex(0);
            iLastItem = item;
        }

        return newItem;
    }

    public void setMaxItems(int maxItems) {
        iMaxItems = maxItems;
    }

    public void setToTop() {
        if (iLastItem != null) {
            super.setSelectedItem(iLastItem);
        }
    }

    public static void putBackgroundColorForAll(Color back) {
        AllBack = back;
        Iterator iter = Instances.iterator();
        while (iter.hasNext()) {
            FifoComboBox box = (FifoComboBox) iter.next();
            box.setBackground(AllBack);
        }
    }

    public static void putFontForAll(Font font) {
        AllFont = font;
        Iterator iter = Instances.iterator();
        while (iter.hasNext()) {
            FifoComboBox box = (FifoComboBox) iter.next();
            box.setFont(AllFont);
        }
    }

    public static void putForegroundColorForAll(Color fore) {
        AllFore = fore;
        Iterator iter = Instances.iterator();
        while (iter.hasNext()) {
            FifoComboBox box = (FifoComboBox) iter.next();
            box.setForeground(AllFore);
        }
    }
}
