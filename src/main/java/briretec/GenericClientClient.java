package briretec;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * This client communicates with a Generic server.
 * 
 *
 */
public abstract class GenericClientClient implements Runnable
{
   private Socket iSocket = null;
   private ObjectOutputStream iOutStream = null;
   private ObjectInputStream iInStream = null;




   /**
    * Creates a new client and prepares for communication with a server.
    * @param socket socket owned by this client client.
    */
   protected GenericClientClient(Socket socket)
   {
      iSocket = socket;

      // Add the shutdown handler
      Runtime.getRuntime().addShutdownHook(new Shutdown(this));
   }


   /** Returns the output stream
    */
   protected ObjectOutputStream getOutStream()
   {
      return iOutStream;
   }


   /** Returns the input stream
    */
   protected ObjectInputStream getInStream()
   {
      return iInStream;
   }


   /**
    * The thread run method
    */
   public void run()
   {
      try
      {
         // Set the timeout
         iSocket.setSoTimeout(5000);

         // Establish in/out streams
         iOutStream = new ObjectOutputStream(iSocket.getOutputStream());
         iInStream = new ObjectInputStream(iSocket.getInputStream());
         iInStream.setObjectInputFilter(GenericServerClient.EXCHANGED);

         process();
      }
      catch (Exception xcp)
      {
         System.out.println(xcp);
      }
   }


   /**
    * Closes any client-side resources
    */
   private void cleanup()
   {
      try
      {
         disconnect();
         if (iOutStream != null)
         {
            iOutStream.close();
         }
         if (iInStream != null)
         {
            iInStream.close();
         }
         if (iSocket != null)
         {
            iSocket.close();
         }
      }
      catch (IOException foo) {}
   }



   /**
    * Processes commands as long as there is a connection.
    */
   protected abstract void process() throws IOException, ClassNotFoundException;


   /**
    * Ends communication with server.
    *
    * @throws IOException error sending data
    */
   protected abstract void disconnect() throws IOException;



   /**
    * Provides a shutdown handler to close the owning client.
    */
   private static class Shutdown extends Thread
   {
      final GenericClientClient owner;


      /**
       * @param client client owned by this shutdown thread
       */
      Shutdown(GenericClientClient client)
      {
         owner = client;
      }


      /** Cleans up the owning client.
       */
      public void run()
      {
         owner.cleanup();
      }
   }
}
