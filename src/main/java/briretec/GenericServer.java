package briretec;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * This provides a generic server implementation.
 * 
 *
 */
public abstract class GenericServer
{
   private int iNumClients = 0;

   
   /** Returns the number of clients being serviced
    */
   public int getNumClients()
   {
      return iNumClients;
   }
   
   
   /**
    * Accepts client connections on the specified port and starts
    * a thread for each client.
    */
   protected void process(int port) throws IOException
   {
      ServerSocket socket = null;
      try
      {
         // Create a server socket on the port
         socket = new ServerSocket(port);

         serverStarted(socket, port);

         // Loop forever accepting connections
         while (true)
         {
            // Wait for a client connection then
            // retrieve the socket
            Socket clientSocket = socket.accept();

            synchronized (this)
            {
               iNumClients++;
            }
            clientAccepted(clientSocket, iNumClients);
            
            // Create the client object
            GenericServerClient client = newClient(this,
                                                clientSocket, iNumClients);
            
            // Spawn a thread
            Thread thread = new Thread(client);
            thread.start();
         }
      }
      finally
      {
         if (socket != null)
         {
            socket.close();
         }
      }
   }


   /** Provides notification that a client is done
    */
   protected synchronized void clientEnding()
   {
      iNumClients--;
   }

   
   /**
    * Returns the client server for a new client. 
    *
    * @param server server object
    * @param socket communications socket owned by the client
    * @param clientNum number of the client being created
    */
   protected abstract GenericServerClient newClient(GenericServer server,
                                                 Socket socket, int clientNum);


   /** Informs the derived server that it has started
    */
   protected abstract void serverStarted(ServerSocket socket, int port);
   
   
   /** Informs the derived server that a client has been accepted
    * @param socket socket for communcation with client
    * @param clientNum number of client connected
    */
   protected abstract void clientAccepted(Socket socket, int clientNum);
}
