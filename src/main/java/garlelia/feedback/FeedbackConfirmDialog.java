package garlelia.feedback;

import java.awt.EventQueue;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import mdialog.ButtonEvent;
import mdialog.MsgDialog;

import mhelp.TaggedText;

import garlelia.gui.Main;
import garlelia.website.SunFtpClient;

/**
 * Asks the user whether to send feedback; accepting connects to the feedback server in the
 * background and then opens the questionnaire.
 */
public class FeedbackConfirmDialog
       extends MsgDialog {

    private static class WindowHandler
            extends WindowAdapter {
        final FeedbackConfirmDialog dialog;
        WindowHandler(FeedbackConfirmDialog d) {
            dialog = d;
        }
        public void windowClosed(WindowEvent evt) {
        }
    }

    // Runs on the event queue: opens the feedback dialog with the connected client.
    private static class FeedbackOpener
                 implements Runnable {
        final SunFtpClient client;
        FeedbackOpener(SunFtpClient c) {
            client = c;
        }
        public void run() {
            FeedbackDialog fdialog =
                        new FeedbackDialog(Main.instance(), client);
            fdialog.setTitle("Provide jPixDb Feedback");
            fdialog.setRelativeSizes(0.60,0.40);
            fdialog.setVisible(true);
        }
    }

    // Connects to the feedback server and, on success, opens the feedback dialog.
    private static class Feedback
                 extends Thread {
        final FeedbackConfirmDialog dialog;
        Feedback(FeedbackConfirmDialog d) {
            dialog = d;
        }
        /**
         * Runs on its own thread, so status goes through queueShowStatus here while the dialog
         * handlers call showStatus.
         */
        public void run() {
            SunFtpClient client = new SunFtpClient();
            Main.queueShowStatus("Connecting to www.photosoft.example", false);
            // The host may be set with the jpixdb.feedback.host system property.
            String host = System.getProperty("jpixdb.feedback.host", "ftp.photosoft.example");
            String msg = client.setup(host,
                                      "feedback-user@photosoft.example",
                                      "PASSWORD_PLACEHOLDER",
                                      "feedback");
            // A non-null result from setup means the connection failed; its text is not shown,
            // only a fixed message.
            if (msg != null) {
                Main.queueShowStatus("Unable to connect to www.photosoft.example", true);
            }
            else {
                Main.queueShowStatus("Connected to www.photosoft.example", false);
                // The connected client is handed over and used later for the upload, so it is not
                // closed here. The dialog is built and shown on the event queue.
                EventQueue.invokeLater(new FeedbackOpener(client));
            }
        }
    }

    public FeedbackConfirmDialog(JFrame parent, String title,
                                   TaggedText text) {
        super(parent, title, text);
        addWindowListener(new FeedbackConfirmDialog.WindowHandler(this));
    }

    public FeedbackConfirmDialog(JFrame parent, String title) {
        this(parent, title, null);
        addWindowListener(new FeedbackConfirmDialog.WindowHandler(this));
    }

    /**
     * Disposing right after start does not stop the thread; the connection attempt carries on
     * after this dialog is gone.
     */
    public void accept(ButtonEvent evt) {
        new Feedback(this).start();
        dispose();
    }

    public void cancel(ButtonEvent evt) {
        Main.showStatus("No feedback sent", false);
        dispose();
    }


}
