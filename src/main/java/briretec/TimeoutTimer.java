package briretec;

/**
 * This provides a basic timer that notifies a listener if it
 * times out. The listener does not have to be a thread.
 * 
 *
 */
public class TimeoutTimer extends Thread
{
   private int iMsec = 0;
   private TimeoutListener iLis = null;



   /** Creates a timer that notifies the listener after
    * a specified number of milliseconds
    * @param msec a timeout delay in milliseconds
    * @param lis listener to be notified upon timeout
    */
   public TimeoutTimer(int msec, TimeoutListener lis)
   {
      iMsec = msec;
      iLis = lis;
   }


   /** Executes the timer
    */
   public void run()
   {
      try
      {
         Thread.sleep(iMsec);
         if (iLis != null)
         {
            iLis.timeout();
         }
      }
      catch (InterruptedException foo) { }
   }
}
