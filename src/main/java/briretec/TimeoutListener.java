package briretec;

/**
 *
 * This interface provides a callback for notfying
 * clients that a timeout has occurred.
 */
public interface TimeoutListener
{
   /** Provides a timeout notification to a listener
    */
   public void timeout();
}
