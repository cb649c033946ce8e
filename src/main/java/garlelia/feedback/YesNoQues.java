/*
 * Builds one questionnaire row, with the question label in the center and a Yes, No and N/A radio
 * group on the east side. The group starts on N/A, and obtainAnswer turns the selection into the
 * strings the feedback file records.
 */
package garlelia.feedback;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

import evnovia.PanelLabel;

import garlelia.db.ProgPreferences;

public class YesNoQues
             extends JPanel
             implements FeedbackQues  {
    
    private PanelLabel jQues = new PanelLabel();
    private AnswerPanel jAnswer = new AnswerPanel();
    
    private static class AnswerPanel 
            extends JPanel {
             
        private JRadioButton  iYes = new JRadioButton();
        private JRadioButton  iNo = new JRadioButton();
        private JRadioButton  iNA = new JRadioButton();
        private ButtonGroup iGroup = new ButtonGroup();
        
        AnswerPanel() {
            super();
            this.setLayout(
                new BoxLayout(this, BoxLayout.X_AXIS));
                    Color color =
                ProgPreferences.instance().getEntryBackground();
            this.setBackground(color);
            iGroup.add(iYes);
            iGroup.add(iNo);
            iGroup.add(iNA);
            // The ButtonGroup keeps at most one choice selected; N/A is preselected so an
            // untouched question reports n/a.
            iGroup.setSelected(iNA.getModel(), true);
            
            PanelLabel label = new PanelLabel("  Yes");
            label.setBackground(color);
            iYes.setBackground(color);
            this.add(label);
            this.add(iYes);
            label = new PanelLabel("No");
            label.setBackground(color);
            iNo.setBackground(color);
            this.add(label);
            this.add(iNo);
            label = new PanelLabel("N/A");
            label.setBackground(color);
            iNA.setBackground(color);
            this.add(label);
            this.add(iNA);
        }
    }
            
    public YesNoQues() {
        super();
        initialize();
    }

    public YesNoQues(String ques) {
        this();
        putQues(ques);
    }

    public void putQues(String ques) {
        // Pads the text with a space on each side; FeedbackDialog trims it again when writing.
        jQues.setText(" " + ques + " ");
    }
        
    public String obtainQues() {
        return jQues.getText();
    }
        
    public String obtainAnswer() {
        // Starts from yes and switches only if No or N/A is selected, so yes is also what a row
        // with no selection would report.
        String ans = "yes";
        if (jAnswer.iNo.isSelected())
            ans = "no";
        else if (jAnswer.iNA.isSelected())
            ans = "n/a";
        return ans;    
    }        

    private void initialize() {
        int size = PanelLabel.obtainFontForAll().getSize();
        // Limits the height to the label font size plus 10 so stacked rows keep their height in a
        // vertical BoxLayout.
        this.setMaximumSize(new Dimension(1000, size + 10));
        // Default text, replaced when the String constructor calls putQues after this runs.
        this.putQues("question");
        this.setLayout(new BorderLayout());
        this.setSize(new Dimension(528, 48));
        this.add(jAnswer, BorderLayout.EAST);
        this.add(jQues, BorderLayout.CENTER);
        Border border = BorderFactory.createEtchedBorder();
        this.setBorder(border);
    }
}
