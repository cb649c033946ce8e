/*
 * Shows a non-modal questionnaire of yes/no and free-text rows. On accept it writes the answers to
 * a time-stamped text file, uploads it through the connected client given to the constructor, and
 * then deletes the local file. The question panel built at construction is the state that
 * buildFile later walks to read each answer.
 */
package garlelia.feedback;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import mdialog.ButtonEvent;
import mdialog.CenteredDialog;

import evnovia.ColorPanel;
import evnovia.EntryField;
import evnovia.PanelLabel;
import evnovia.StdScrollPane;

import garlelia.db.Database;
import garlelia.db.ProgInstallation;
import garlelia.db.ProgPreferences;
import garlelia.gui.Main;
import garlelia.website.SunFtpClient;

public class FeedbackDialog 
             extends CenteredDialog {
  
    /**
     * Filled by obtainQuesPanel during construction; buildFile reads its rows in display order.
     */
    private JPanel iQuesPanel = null;
    private SunFtpClient iClient = null;
    
    public final static String FEEDBACKDIR = "feedback";
          
    /**
     * Names files by day, abbreviated month, year, hour and minute, so two files built in the same
     * minute share a name and the second overwrites the first.
     */
    private static final SimpleDateFormat DATEFORMATTER =
            new SimpleDateFormat("dd-MMM-yyyy-HH-mm");
        
    private static class WindowHandler
            extends WindowAdapter {
        final FeedbackDialog dialog;
        WindowHandler(FeedbackDialog d) {
            dialog = d;
        }
        public void windowClosed(WindowEvent evt) {
        }
    }	    
 
    private static class Comment
            extends ColorPanel
            implements FeedbackQues {

        private PanelLabel  jQues = new PanelLabel();
        private EntryField  iComment = new EntryField();
        
        Comment(String question) {
            this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
            this.add(jQues);
            this.add(iComment);
            jQues.setText(" " + question + " ");
            int size = PanelLabel.obtainFontForAll().getSize();
            // Caps the height at the font size plus 10, which is 22 pixels for a 12-point font, so
            // the vertical BoxLayout does not stretch the row.
            this.setMaximumSize(new Dimension(1000, size + 10));
        }
        
        public String obtainQues() {
            return jQues.getText();
        }
        
        public String obtainAnswer() {
            return iComment.getText();
        }
    }
    
    public FeedbackDialog() {
        initialize();
    }

    /**
     * Non-modal; the nine question rows sit in a scroll pane so all of them stay reachable.
     */
    public FeedbackDialog(Frame parent, SunFtpClient client) {
        super(parent);
        iClient = client;
        this.setModal(false);
        this.addClientPanel(new StdScrollPane(this.obtainQuesPanel()));
        this.setFont(ProgPreferences.instance().getMenuFont());
        this.addWindowListener(new FeedbackDialog.WindowHandler(this));
    }

    /**
     * Every row added here implements FeedbackQues, which the cast in buildFile relies on; a new
     * row type must implement it too, or buildFile throws ClassCastException.
     */
    private JPanel obtainQuesPanel() {
        iQuesPanel = new JPanel();
        iQuesPanel.setBackground(
                    ProgPreferences.instance().getDialogColor());
        iQuesPanel.setLayout(
                    new BoxLayout(iQuesPanel, BoxLayout.Y_AXIS));
        iQuesPanel.add(new YesNoQues(
           "jPixDb was easy to install."));
        iQuesPanel.add(new YesNoQues(
           "jPixDb has the functionality you want."));
        iQuesPanel.add(new YesNoQues(
           "It was easy to start using jPixDb."));
        iQuesPanel.add(new YesNoQues(
           "The help information is clearly written."));
        iQuesPanel.add(new YesNoQues(
           "The help information is sufficient."));
        iQuesPanel.add(new YesNoQues(             
           "The www.photosoft.example website was useful."));
        iQuesPanel.add(new Comment(
            "What do you like most about jPixDb?"));
        iQuesPanel.add(new Comment(
            "What do you like least about jPixDb?"));
        iQuesPanel.add(new Comment(
            "Other comments?"));
           
        return iQuesPanel;
    }
    
    private void initialize() {
        this.setSize(new Dimension(304, 197));
    }

    /**
     * Any exception from building or uploading shows a failure status instead of the thank-you. If
     * buildFile throws, file stays null and no delete is attempted.
     */
    public void accept(ButtonEvent evt) {
        File file = null;
        try {
            file = buildFile();
            iClient.uploadFile(file.getAbsolutePath(),
                               file.getName());
            Main.showStatus("Feedback sent, thank you", false);
        } catch (Exception xcp) {
            Main.showStatus("Unable to send feedback", true);
         }
        if (file != null)
            file.delete();
        this.dispose();
    }

    public void cancel(ButtonEvent evt) {
        Main.showStatus("No feedback sent", false);
        this.dispose();
    }

    public void custom(int idx, ButtonEvent evt) {
    }

    // Writes the answers to a time-stamped text file in the installation directory.
    private File buildFile()
                 throws IOException {

        String fileName = DATEFORMATTER.format(new Date()) + ".txt";
        File file = new File(Database.installed().getPath() + '/' + fileName);
        PrintWriter ostream =
                new PrintWriter(
                        new BufferedWriter(new FileWriter(file)));
        
        ProgPreferences curPref = ProgPreferences.instance();
        // The counter is incremented and saved before any answer is written, so it advances even
        // if the upload later fails; its new value becomes the file's first line.
        curPref.incFeedbackCount();        
        ProgPreferences.write(ProgInstallation.ins(), false);
        ostream.println("Count: " + curPref.getFeedbackCount());
        
        Component[] comps = iQuesPanel.getComponents();
        // Each row becomes one line: the trimmed question, a space, then the trimmed answer, for
        // example "The help information is sufficient. no".
        for (int ii = 0; ii < comps.length; ii++) {
            FeedbackQues ques = (FeedbackQues)comps[ii];
            ostream.print(ques.obtainQues().trim() + " ");
            ostream.println(ques.obtainAnswer().trim());
        }
        
        // Closing flushes the buffer so the file is complete before accept uploads it.
        ostream.close();
        return file;
    }
}
