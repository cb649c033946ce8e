package garlelia.albumsgui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import mdialog.ButtonEvent;
import mdialog.CenteredDialog;

import garlelia.albumgui.PicturePanel;
import garlelia.db.ProgPreferences;
import garlelia.db.Query;
import garlelia.gui.Main;

/**
 * specialized dialog to get new album category and verify
 * 
 */
public class CategoryDialog extends CenteredDialog
{

    /** The m category panel. */
    private CategoryPanel iCategoryPanel = new CategoryPanel();

    /**
     * Instantiates a new category dialog.
     *
     * @param owner the owner
     */
    public CategoryDialog(Frame owner)
    {
        super(owner); // instantiate parent class

        // Because the dialog is modeless, the caller's setVisible returns immediately, and the
        // caller disables its button afterwards.
        setModal(false); // modeless; for more functionality

        addClientPanel(iCategoryPanel); // add the client panel
        setFocusComp(iCategoryPanel.focusComp());
        // The handler re-enables the add category button after any close, whether from accept or
        // cancel.
        addWindowListener(new CategoryDialog.WindowHandler(this));

    }

    /*
     * (non-Javadoc)
     * @see mdialog.CenteredDialog#accept(mdialog.ButtonEvent)
     */
    public void accept(ButtonEvent event)
    {
        // dialog allows us 2 try to get new cat filled out correctly
        String newCat = iCategoryPanel.obtainEntry();
        // A rejected name, whether empty, "*" or a duplicate, leaves the dialog open for another
        // try.
        if (newCat.length() == 0)
            Main.showStatus("Category name cannot be empty", true);
        else if (newCat.equals(Query.ALLCATEGORYNAME))
            Main.showStatus("Category name cannot be *", true);
        else
        {
            CategorySelectionBox box = CategorySelectionBox.instance();
            // addCat returns false when the category already exists.
            boolean added = box.addCat(newCat);
            if (added)
            {
                Main.showStatus("Category " + newCat + " added", false);
                // dispose fires windowClosed, which re-enables the add category button.
                dispose(); // close dialog box
            }
            else
                Main.showStatus("Category " + newCat + " already exists", true);
        }
    }

    /**
     * Cancel button is pressed on CategoryDialog.
     * 
     * @param event
     *            buttone event
     */
    public void cancel(ButtonEvent event)
    {
        dispose(); // closes the dialog
    }

    /**
     * Custom button is pressed on CategoryDialog. do nothing for default
     * 
     * @param buttonID
     *            id for this custom button
     * @param event
     *            mdialog button event
     */
    public void custom(int buttonID, ButtonEvent event)
    {
    }
    
    /**
     * Calc horz frac.
     *
     * @return the float
     */
    public static float calcHorzFrac()
    {
        // One third of the screen width.
        return (float) 0.33;
    }

    
    /**
     * Calc vert frac.
     *
     * @return the float
     */
    public static float calcVertFrac()
    {
        // Height is the menu font size plus 105 pixels; a 12-point font on a 768-pixel screen
        // gives 117 / 768, about 0.152.
        int pixSize = ProgPreferences.instance().getMenuFont().getSize() + 105;
        Toolkit tKit = Toolkit.getDefaultToolkit();
        Dimension screen = tKit.getScreenSize();
        float vertFrac = (float) pixSize / screen.height;
        return vertFrac;
    }


    /**
     * Window handler for this dialog.
     * 
     */
    private static class WindowHandler extends WindowAdapter
    {
        /** The dialog. */
        final CategoryDialog dialog;

        /**
         * Instantiates a new window handler.
         *
         * @param dialog the dialog
         */
        WindowHandler(CategoryDialog dialog)
        {
            this.dialog = dialog;
        }

        /**
         * Window closed.
         *
         * @param event the event
         */
        public void windowClosed(WindowEvent event)
        {
            // AlbumsControls.instance() must already be set, since it is called here without a
            // null check.
            AlbumsControls.instance().enableAddCat(true);
            // reactivate add cat button
            PicturePanel.instance().requestFocus(); 
            // always a valid Comp
        }
    }

}
