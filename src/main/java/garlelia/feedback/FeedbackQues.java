/*
 * Lets the feedback dialog read any row's question text and answer the same way.
 */
package garlelia.feedback;

public interface FeedbackQues {
    
    public String obtainQues();
    public String obtainAnswer();
}
