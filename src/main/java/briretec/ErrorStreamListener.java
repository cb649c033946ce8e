package briretec;

/**
 * This interface provides an event response mechanism for
 * the ErrorStream class. Any class wishing to listen for
 * ErrorStream events should implement this interface and
 * register with the stream itself.
 * 
 *
 */
public interface ErrorStreamListener
{
   /**
    * Tells the listener that an out of memory error has occurred
    */
   public void outOfMemory();

   
   /**
    * Tells the listener that a corrupt image has been detected
    */
   public void corruptImage();

}
