package briretec;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class extends a PrintsStream in order to watch for specific 
 * errors and notify the application when they occur.
 * 
 *
 */
public class ErrorStream extends PrintStream
{
   private LinkedList iLis = new LinkedList();
   private boolean iOutOfMemory = false;

   
   /** Constructs an ErrorStream to delegate to
    * @param out
    */
   public ErrorStream(OutputStream out)
   {
      super(out, true);
   }


   /** Adds the specified listener to the list
    * @param lis the listener to be added
    */
   public void addErrorStreamListener(ErrorStreamListener lis)
   {
      iLis.add(lis);
   }


   /** Removes the specified listener from the list
    * @param lis the listener to be removed
    */
   public void removeErrorStreamListener(ErrorStreamListener lis)
   {
      iLis.remove(lis);
   }


   /** This method detects out-of-memory errors delivered as text
    * on a PrintStream: text containing "Fetcher" notifies the listeners,
    * text starting with "at" is ignored, and any other text is printed
    * as a line.
    * @param str
    * @see java.io.PrintStream#print(java.lang.String)
    */
   public void print(String str)
   {
      // Determine if this is the "Fetcher" error message.
      str = String.valueOf(str).trim();
      if (str.indexOf("Fetcher") >= 0)
      {
         fireOutOfMemory();
      }
      else
      {
         // If the string doesn't start with "at", print it to
         // the PrintStream; lines starting with "at" are ignored
         if (str.startsWith("at") == false)
         {
            // PrintStream.println(String) calls print(String) again, so the line is put out by
            // its parts.
            super.print(str);
            super.println();
         }
      }
   }

   
   /**
    * @param str
    * @see java.io.PrintStream#println(java.lang.String)
    */
   public void println(String str)
   {
      // Determine if this is the "Fetcher" error message.
      str = String.valueOf(str).trim();
      if (str.indexOf("Fetcher") >= 0)
      {
         fireOutOfMemory();
      }
      else
      {
         // If the string doesn't start with "at", print it to
         // the PrintStream; lines starting with "at" are ignored
         if (str.startsWith("at") == false)
         {
            // PrintStream.println(String) calls print(String) again, so the line is put out by
            // its parts.
            super.print(str);
            super.println();
         }
      }
   }

   
   /**
    * @param obj
    * @see java.io.PrintStream#println(java.lang.Object)
    */
   public void println(Object obj)
   {
      super.println(obj);
      Class objClass = (obj == null) ? null : obj.getClass();
      if (objClass == OutOfMemoryError.class)
      {
         fireOutOfMemory();         
      }
   }


   /**
    * @param obj
    * @see java.io.PrintStream#print(java.lang.Object)
    */
   public void print(Object obj)
   {
      super.print(obj);
      Class objClass = (obj == null) ? null : obj.getClass();
      if (objClass == OutOfMemoryError.class)
      {
         fireOutOfMemory();         
      }
   }


   /** Notifies all listeners that an "out of memory" event occured
    */
   private void fireOutOfMemory()
   {
      iOutOfMemory = true;
      Iterator iter = iLis.iterator();
      while (iter.hasNext())
      {
         ErrorStreamListener lis = (ErrorStreamListener)iter.next();
         lis.outOfMemory();
      }
   }

   
   /** Resets the out-of-memory flag
    */
   public void clear()
   {
      iOutOfMemory = false;
   }
   

   /** Returns state of the out-of-memory flag
    * @return true if out of memory, false otherwise
    */
   public boolean isOutOfMemory()
   {
      return iOutOfMemory;
   }

}
