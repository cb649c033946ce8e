package briretec;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * This server-side client communicates with a client of a Generic server.
 * 
 *
 */
public abstract class GenericServerClient implements Runnable
{
   private Socket iSocket = null;
   private GenericServer iServer = null;
   private ObjectOutputStream iOutStream = null;
   private ObjectInputStream iInStream = null;

   /** Classes a client and server may exchange: the basic values and
    * collections of java.lang and java.util; the peer's bytes may build no other.
    */
   static final ObjectInputFilter EXCHANGED =
      ObjectInputFilter.Config.createFilter("java.lang.*;java.util.*;!*");



   /**
    * Creates a new server client and prepares for communication with a client.
    * @param server server owning this server client.
    * @param client socket owned by this server client.
    */
   protected GenericServerClient(GenericServer server, Socket client)
   {
      iSocket = client;
      iServer = server;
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
      clientStarted(iSocket);
      try
      {
         // Establish in/out streams
         iOutStream = new ObjectOutputStream(iSocket.getOutputStream());
         iInStream = new ObjectInputStream(iSocket.getInputStream());
         iInStream.setObjectInputFilter(EXCHANGED);

         process();
      }
      catch (Exception xcp)
      {
         System.out.println(xcp);
      }
      finally
      {
         iServer.clientEnding();
         clientEnded(iSocket);
         try
         {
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
   }


   /**
    * Processes commands as long as there is a client connected.
    */
   protected abstract void process() throws IOException, ClassNotFoundException;


   /** Notifies the derived class that a client has started dialog
    * @param socket socket to the client
    */
   protected abstract void clientStarted(Socket socket);


   /** Notifies the derived class that a client has stopped dialog
    * @param socket socket to the client
    */
   protected abstract void clientEnded(Socket socket);

}
