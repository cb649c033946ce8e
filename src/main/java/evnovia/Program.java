package evnovia;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.SystemColor;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

import mcombo.FifoComboBox;

import mdialog.CenteredDialog;

import mhelp.HelpPanel;

import mlib.MProgArgs;

import mpopup.MPopupPanel;

import mpref.Preferences;

import briretec.ErrorStream;
import briretec.ErrorStreamListener;

/**
 * Application using Swing.
 */
public abstract class Program extends MainFrame {
    /**
     * Background color for dialog box
     */
    public final static Color DIALOGBACKCOLOR = Color.white;

    /**
     * Color for first tab
     */
    public final static Color TAB0COLOR = Color.cyan;

    /**
     * Color for second tab
     */
    public final static Color TAB1COLOR = Color.yellow;

    /**
     * Color for third tab
     */
    public final static Color TAB2COLOR = Color.pink;

    /**
     * Color for fourth tab
     */
    public final static Color TAB3COLOR = Color.orange;

    /**
     * Color for tab text
     */
    public final static Color TABFORECOLOR = Color.red;

    /**
     * Cancel confirm message for all user edits
     */
    public final static String EDITCANCELLED = "Edit cancelled";

    /**
     * Server error message used by all error messages
     */
    public final static String SERVERERROR = "Unable to communicate with server";

    /**
     * Border used everywhere
     */
    public final static Border AllBorder = BorderFactory.createEtchedBorder();

    /**
     * Minimum Java Runtime Environment that can be used
     */
    protected final static String REQDJRE = "1.4";

    /**
     * Parsed program args
     */
    protected final static MProgArgs ProgArgs = new MProgArgs();

    /**
     * Status box at bottom of window
     */
    private static StatusBox TheStatusBox = new StatusBox(Color.white);
    
    /**
     * Wrapped error stream
     */
    private static ErrorStream TheErrorStream = null;

    /**
     * Handler for all error streams
     */
    private static class ErrorStreamHandler implements ErrorStreamListener {
    	/**
    	 * Constructor
    	 */
		ErrorStreamHandler() {		
		}

		/**
		 * Handle out of memory error
		 */
		public void outOfMemory() {
	    	// A collection is requested before the status update, which itself needs memory.
	    	System.gc();
	    	showStatus("Out of memory", true);
			
		}

		public void corruptImage() {
	    	System.gc();
	    	showStatus("Image format is invalid", true);
		}

    }
    
    /**
     * Class to update the status box on the event dispatch thread so that
     * threads that do not own the GUI can update the status control.
     */
    private static class StatusUpdate extends Thread {
    	/**
    	 * Message to show
    	 */
    	private String iMsg = null;
    	
    	/**
    	 * If error
    	 */
    	private boolean iError = false;
    	
    	/**
    	 * Status box to update
    	 */
        private StatusBox iStatusBox = null;
    	
        /**
         * Constructor
         */
        StatusUpdate(String msg, boolean error, StatusBox box) {
            iMsg = msg;
            iError = error;
            iStatusBox = box;
        }
    	
        /**
         * Show the message on the status box
         */        
        public void run(){
            // This runs on the event dispatch thread through invokeLater. The thread is never
            // started and is used only as a Runnable.
            iStatusBox.showMsg(iMsg, iError);
        }
    }

    /**
     * Get status box
     * 
     * @return Status box
     */
    public static StatusBox statusBox() {
        return TheStatusBox;
    }

    /**
     * Get wrapped error stream
     * 
     * @return wrapped error stream
     */
    public static ErrorStream errorStream() {
        return TheErrorStream;
    }
    
    /**
     * Queue a status message to be showed on the event queue.
     */
    public static void queueShowStatus(String text, boolean error) {
        // The box is captured now, so a message queued before setupGui replaces the box still goes
        // to the old one.
        StatusUpdate update = new StatusUpdate(text, error, TheStatusBox);
        EventQueue.invokeLater(update);
    }

    /**
     * Show message in status area of the program. Colors the message based on
     * error status.
     */
    public static synchronized void showStatus(String text, boolean error) {
        // The method is synchronized on the class, so concurrent callers cannot interleave the
        // color change and the message.
        if (error)
            TheStatusBox.setForeground(Color.red);
        else
            TheStatusBox.setForeground(SystemColor.controlText);
        TheStatusBox.showMsg(text, error);
    }

    /**
     * Get temporary directory path ending with a separator
     */
    public static String tempPath() {
        String path = System.getProperty("java.io.tmpdir");
        // java.io.tmpdir may or may not end with a separator. For example, /tmp becomes /tmp/, and
        // a path already ending in one is kept as is.
        if (!path.endsWith(File.separator))
            path += File.separator;
        return path;
    }

    /**
     * Make sure gui has the preference fonts and colors
     */
    protected static void setupGui(Preferences pref) {
        // Set colors and fonts used by all controls
        FifoComboBox.putFontForAll(pref.getMenuFont());
        CustomComboBox.putFontForAll(pref.getMenuFont());
        CustomComboBox.putForegroundColorForAll(pref.getEntryForeground());
        CustomComboBox.putBackgroundColorForAll(pref.getEntryBackground());
        PanelLabel.putFontForAll(pref.getMenuFont());
        PanelLabel.putBackgroundColorForAll(pref.getDialogColor());
        EntryField.putForegroundColorForAll(pref.getEntryForeground());
        EntryField.putBackgroundColorForAll(pref.getEntryBackground());
        EntryField.putFontForAll(pref.getMenuFont());
        ColorPanel.putBackgroundColorForAll(pref.getPanelColor());
        ColorPanel.putForegroundColorForAll(pref.getPanelForeColor());
        ColorPanel.putFontForAll(pref.getMenuFont());
        MPopupPanel.putBackgroundColorForAll(pref.getPanelColor());
        MPopupPanel.putForegroundColorForAll(SystemColor.windowText);
        CenteredDialog.putFontForAll(pref.getMenuFont());
        CenteredDialog.putBackgroundColorForAll(pref.getDialogColor());
        ColorButton.putFontForAll(pref.getMenuFont());
        DatePanel.putFontForAll(pref.getMenuFont());
        DatePanel.putBackgroundColorForAll(pref.getEntryBackground());
        DatePanel.putForegroundColorForAll(pref.getEntryForeground());
        CheckboxPanel.putFontForAll(pref.getMenuFont());
        HelpPanel.putTextFontForAll(pref.getMenuFont());
        MenuItem.putFontForAll(pref.getMenuFont());
        // A new box replaces the old one. A reference taken from statusBox() before this call
        // still points to the old box, and the new box is not added to any container here.
        TheStatusBox = new StatusBox(pref.getControlColor());
    }

    /**
     * Constructor
     */
    protected Program() {
        super(1.0, 1.0);
        // The current System.err is wrapped and the wrapper installed in its place. The listener
        // is attached afterwards.
        TheErrorStream = new ErrorStream(System.err);
        System.setErr(TheErrorStream);
        TheErrorStream.addErrorStreamListener(new ErrorStreamHandler());
        // obtainShutdown is called during this constructor, before the subclass's field
        // initializers and constructor body run, so it must not rely on them.
        Runtime.getRuntime().addShutdownHook(obtainShutdown());
    }

    /**
     * Get shutdown thread
     * 
     * @return Thread that shuts down program
     */
    protected abstract Thread obtainShutdown();

    /**
     * Test environment like JRE version. Return true if args parse and it is
     * alright to run.
     */
    protected static boolean testEnviron(String[] args, MProgArgs progArgs) {
        boolean result = true;
        // Arguments are parsed only when the JRE check passes. Either failure returns false.
        if (!briretec.Utility.testJREVersion(REQDJRE)) {
            System.out.println("This program requires Java version " + REQDJRE
                    + " or higher.");
            result = false;
        }
        else {
            result = parseArgs(args, progArgs);
            if (result) {
                // The theme is set before the cross-platform look and feel, which is Metal, is
                // installed. A failure to install is ignored, leaving the current look and feel in
                // place.
                MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
                try {
                    UIManager.setLookAndFeel(UIManager
                            .getCrossPlatformLookAndFeelClassName());
                }
                catch (Exception ex) {
                }
            }
        }
        return result;
    }

    /**
     * Parse command line args. Show the first error and the description if
     * the user entered something wrong. Return true if parse worked.
     */
    private static boolean parseArgs(String[] args, MProgArgs progArgs) {
        boolean status = progArgs.parse(args);
        // A help argument stops the run even when parsing succeeded. Otherwise, a failed parse
        // shows the first error followed by the description.
        if (progArgs.helpArgSupplied()) {
            progArgs.showDesc();
            status = false;
        }
        else if (!status) {
            progArgs.showFirstError();
            progArgs.showDesc();
        }
        return status;
    }
}
