package briretec;

/**
 * Counts the items of a task that are done, out of a known total, and gives the share done as a
 * percentage for a progress bar.
 */
public class DoneCounter
{
   private int iTotal = 0;
   private int iDone = 0;

   /** Creates a counter.
    * @param total number of items in the whole task
    */
   public DoneCounter(int total)
   {
      iTotal = total;
   }

   /** Counts more items as done.
    * @param num number of items just done
    */
   public void add(int num)
   {
      iDone += num;
   }

   /** Returns the share done, rounded, from 0 to 100.
    */
   public int percent()
   {
      return (int)(100.0 * iDone / iTotal + 0.5);
   }
}
