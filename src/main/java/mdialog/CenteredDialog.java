/*
 * Abstract dialog base that lays out a client panel above a DialogButtons bar and sizes itself to
 * a fraction of the screen, centered. Each instance registers itself as a listener on its own
 * button bar, so Accept and Cancel clicks arrive at accept and cancel here. Subclasses override
 * these; cancel disposes by default, and custom is left for subclasses to implement. Subclasses
 * add content with addClientPanel and can name a component to receive focus when the window opens.
 * A static list holds every dialog built, and the ForAll methods change shared colors or font and
 * apply them to each.
 */
package mdialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

import evnovia.WindowPos;

public abstract class CenteredDialog extends JDialog implements ButtonListener {

    private DialogButtons jDialogButtons = null;
    private Component iFocusComp = null;
    private JComponent jClientPanel = null;
    
    private static LinkedList Instances = new LinkedList();
    private static Color AllFore = SystemColor.windowText;
    private static Color AllBack = SystemColor.window;
    private static Font AllFont = new Font("Dialog", Font.PLAIN, 12);

    public static Color buttonColor() {
        return SystemColor.control;
    }

    public CenteredDialog() {
        super();
        initialize();
    }

    public CenteredDialog(Frame owner) {
        super(owner);
        initialize();
    }

    public CenteredDialog(Frame owner, String title) {
        super(owner, title);
        initialize();
    }

    public CenteredDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        initialize();
    }

    public CenteredDialog(Frame owner, boolean modal) {
        super(owner, modal);
        initialize();
    }

    /**
     * Components go into the one-row grid panel, so several of them sit side by side and share its
     * width equally.
     */
    public void addClientPanel(JComponent comp) {
        jClientPanel.add(comp);
    }

    public void accept(ButtonEvent e) {
    }

    public void addButtonListener(ButtonListener lis) {
        getDialogButtons().addButtonListener(lis);
    }

    public int addCustomButton(String name, char mnemonic, ImageIcon image, String tip) {
        return getDialogButtons().addCustomButton(name, mnemonic, image, tip);
    }

    public void enableCustomButton(int id, boolean enable) {
        getDialogButtons().enableCustomButton(id, enable);
    }

    public void cancel(ButtonEvent e) {
        this.dispose();
    }

    /**
     * Fractions are of the screen, not the owner, and adding .5 before the cast rounds to the
     * nearest pixel. Example: on a 1920x1080 screen, 0.5 and 0.5 give 960x540 placed at 480, 270.
     */
    public void center(double sizeHorz, double sizeVert) {
        Toolkit tKit = Toolkit.getDefaultToolkit();
        Dimension screen = tKit.getScreenSize();
        int width = (int) (sizeHorz * screen.getWidth() + .5);
        int height = (int) (sizeVert * screen.getHeight() + .5);
        setSize(width, height);
        int x = (int) (screen.getWidth() - width) / 2;
        int y = (int) (screen.getHeight() - height) / 2;
        setLocation(x, y);
    }

    public void enableButtons(boolean enable) {
        getDialogButtons().enableButtons(enable);
        getDialogButtons().repaint();
    }

    public void enableAcceptButton(boolean enable) {
        getDialogButtons().enableAcceptButton(enable);
    }

    public void enableCancelButton(boolean enable) {
        getDialogButtons().enableCancelButton(enable);
    }

    public void putAcceptLabel(String name, char mnemonic) {
        getDialogButtons().putAcceptLabel(name, mnemonic);
    }

    public void putCancelLabel(String name, char mnemonic) {
        getDialogButtons().putCancelLabel(name, mnemonic);
    }

    /**
     * Lazily created; every method reaches the single bar through here or obtainButtons.
     */
    private DialogButtons getDialogButtons() {
        if (jDialogButtons == null) {
            jDialogButtons = new DialogButtons();
        }
        return jDialogButtons;
    }

    public Component getFocusComp() {
        return iFocusComp;
    }

    private void initialize() {
        // setModal(true) here means every constructor yields a modal dialog, whatever modal
        // argument was passed to super.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setModal(true);
        getContentPane().setLayout(new BorderLayout());
        setBackground(AllBack);
        getContentPane().add(getDialogButtons(), BorderLayout.SOUTH);
        getContentPane().add(getClientPanel(), BorderLayout.CENTER);
        center(0.5, 0.5);
        // Registering itself makes the bar's Accept, Cancel and custom clicks call this dialog's
        // accept, cancel and custom, which subclasses override.
        getDialogButtons().addButtonListener(this);
        this.addWindowListener(new WindowHandler(this));
        // Registered so later ForAll calls reach this dialog as well.
        Instances.add(this);
    }

    /**
     * Gives subclasses access to the private button bar.
     */
    protected DialogButtons obtainButtons() {
        return getDialogButtons();
    }

    public void removeButtonListener(ButtonListener lis) {
        getDialogButtons().removeButtonListener(lis);
    }

    public void removeCancelButton() {
        obtainButtons().removeCancelButton();
    }

    public void removeAcceptButton() {
        obtainButtons().removeAcceptButton();
    }

    public void setFocusComp(Component newFocusComp) {
        iFocusComp = newFocusComp;
    }

    /**
     * Also passes the font to the button bar, so putFontForAll restyles the buttons too;
     * subclasses such as ConfirmDialog extend it further.
     */
    public void setFont(Font font) {
        super.setFont(font);
        getDialogButtons().setFont(font);
    }

    public void setRelativeSizes(double horzFrac, double vertFrac) {
        center(horzFrac, vertFrac);
    }
    
    public WindowPos windowPos() {
        return null;
    }

    /**
     * Static nested listener that, when the window is first opened, asks the dialog's focus
     * component, if one is set, for focus.
     */
    private static class WindowHandler extends WindowAdapter {

        final CenteredDialog dialog;

        WindowHandler(CenteredDialog dialog) {
            this.dialog = dialog;
        }

        public void windowOpened(WindowEvent e) {
            if (dialog.iFocusComp != null) {
                dialog.iFocusComp.requestFocus();
            }
        }
    }

    private JComponent getClientPanel() {
        if (jClientPanel == null) {
            // GridLayout without arguments already has one row; columns adapt to the number of
            // components added.
            GridLayout gridLayout1 = new GridLayout();
            jClientPanel = new JPanel();
            jClientPanel.setLayout(gridLayout1);
            jClientPanel.setBackground(AllBack);           
            gridLayout1.setRows(1);
        }
        return jClientPanel;
    }

    public static Color obtainBackColorForAll() {
        return AllBack;
    }
    
    /**
     * Besides the dialog, the client panel is recolored as well because it sets its own
     * background.
     */
    public static void putBackgroundColorForAll(Color back) {
        AllBack = back;
        CenteredDialog dialog;
        Iterator iter = Instances.iterator();
        while (iter.hasNext()) {
            dialog = (CenteredDialog) iter.next();
            dialog.setBackground(AllBack);
            dialog.getClientPanel().setBackground(AllBack);
        }
    }

    /**
     * Uses the overridable setFont, so each subclass's override runs too.
     */
    public static void putFontForAll(Font font) {
        AllFont = font;
        CenteredDialog dialog;
        Iterator iter = Instances.iterator();
        while (iter.hasNext()) {
            dialog = (CenteredDialog) iter.next();
            dialog.setFont(AllFont);
        }
    }

    public static void putForegroundColorForAll(Color fore) {
        AllFore = fore;
        CenteredDialog dialog;
        Iterator iter = Instances.iterator();
        while (iter.hasNext()) {
            dialog = (CenteredDialog) iter.next();
            dialog.setForeground(AllFore);
        }
    }
}
