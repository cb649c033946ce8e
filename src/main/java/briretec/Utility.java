package briretec;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.ImageIcon;

import mlib.MString;
import mlib.MWildcard;
import mpref.Preferences;

/**
 * This is a collection of very useful methods
 * 
 *
 */
public class Utility
{
   private static byte[] Buffer = new byte[50000];


   private final static Calendar CALENDAR = new GregorianCalendar();


   /** Shows the contents of a collection on stdout.
    * @param coll collection to show
    */
   public static void showColl(Collection coll)
   {
      System.out.println(coll.getClass().getName());
      Iterator iter = coll.iterator();
      while (iter.hasNext())
      {
         System.out.println("   " + iter.next());
      }
   }


   /**
    * Binds a remote server to a registry. If the registry must be started,
    * that it will be.
    * @param server remote server 
    * @param bindId name to bind the server to
    * @return true if the registry was started, else false
    * @throws MalformedURLException malformed URL
    * @throws RemoteException 
    */
   public static boolean bindToRegistry(UnicastRemoteObject server,
                                        String bindId) 
                                          throws MalformedURLException, 
                                                  RemoteException
   {
      boolean registryStarted = false;
      try
      {
         Naming.rebind(bindId, server);
      }
      catch (Exception xcp)
      {
         System.out.println(xcp);
         LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
         Naming.rebind(bindId, server);
         registryStarted = true;
      }
      return registryStarted;
   }
   

   /**
    * This method returns a font size suited to the width of the
    * current screen.
    * @return portable font size
    */
   public static int obtainFontSize()
   {
      int fontSize = 12; // screens narrower than 1024
      Toolkit tKit = Toolkit.getDefaultToolkit();
      Dimension screen = tKit.getScreenSize();
      if (screen.width >= 1400)
      {
         fontSize = 22;
      }
      else if (screen.width >= 1200)
      {
         fontSize = 20;
      }
      else if (screen.width >= 1024)
      {
         fontSize = 16;
      }
      return fontSize;
   }
   

   /**
    * This determines if we are running on a widescreen monitor
    * @return true if widescreen, false otherwise
    */
   public static boolean widescreen()
   {
      Toolkit tKit = Toolkit.getDefaultToolkit();
      Dimension screen = tKit.getScreenSize();
      double ratio = (double)screen.width / screen.height;
      boolean wide = ratio > 1.4;
      return wide;
   }

   
   /** 
    * This retrieves a very portable font.
    * @return portable font
    */
   public static Font obtainFont()
   {
      return new Font("Dialog", Font.BOLD, obtainFontSize());
   }
   

   /**
    * This compares a required JRE version to the JRE version
    * we are running. The dots are removed from both versions,
    * the update suffix (starting at '_') is removed from the
    * running version, and the resulting strings are compared.
    * @param reqdVersion required JRE version
    * @return true if we are running the version or higher,
    * else false. 
    */
   public static boolean testJREVersion(String reqdVersion)
   {
      // Convert the required version to a manipulated string 
      // containing no dots
      MString reqdStr = new MString(reqdVersion);
      reqdStr.remove('.', 999);

      // Convert the current version to a manipulated string
      // containing no dots and no update suffix
      MString curStr = new MString(System.getProperty("java.version"));
      int index = curStr.indexOf('_');
      if (index > 0)
      {
         curStr = curStr.substring(0, index-1);
      }
      curStr.remove('.', 999);
      int compare = curStr.toString().compareTo(reqdStr.toString());
      if (compare >= 0)
      {
         return true;
      }
      return false;
   }



   /**
    * This determines if the current date is after the specified date.
    * @param year four digit year
    * @param month month (Jan = 0)
    * @param day day of the month (1-31)
    * @return true if today is after the specified date, false otherwise
    */
   public static boolean ageOut(int year, int month, int day)
   {
      GregorianCalendar today =
               new GregorianCalendar();

      GregorianCalendar ageout =
               new GregorianCalendar(year, month, day);
      return today.after(ageout);
  }

   
   /**
    * Returns a linked list of lines in a text file
    * @param pathName full path and file name
    * @return linked list of strings; one per line
    */
   public static LinkedList readTextFile(String pathName)
                  throws IOException, FileNotFoundException
   {
      // Prepare an input stream from the file
      LinkedList lines = new LinkedList();
      String line = null;
      BufferedReader in = null;
      in = new BufferedReader(new FileReader(pathName));

      // Retrieve all lines
      while ((line = in.readLine()) != null)
      {
         // Add the line to the list
         lines.add(line);
      }

      // Close the input stream
      in.close();
      return lines;
   }


   /** Adds to the list all files in the specified directory (and its
    * sub directories if requested) that match the specified wildcard.
    * The list receives java.io.File objects.
    * @param files the list of files
    * @param wildcard wildcard spec
    * @param dir directory to search
    * @param recurse true to recurse sub directories, else false
    */
   public static void obtainFiles(LinkedList files,
                                  MWildcard wildcard,
                                  File dir,
                                  boolean recurse)
   {
      File[] list = dir.listFiles();
      if (list == null)
      {
         return;
      }
      for (int i = 0; i < list.length; i++)
      {
         if (list[i].isDirectory() && recurse)
         {
            obtainFiles(files, wildcard, list[i], recurse);
         }
         else
         {
            if (wildcard.matches(list[i].getName()))
            {
               files.add(list[i]);
            }
         }
      }
   }


   /**
    * This copies the specified source file to the specifed target file
    * overwriting the target file if it exists. The method returns the
    * size of the source file.
    * @param source fully qualified path to the file to be copied.
    * @param target fully qualified path to the resulting file name.
    * @return number of bytes copied
    * @throws IOException thrown when copy fails.
    */
   public static long copyFile(String source, String target)
                                     throws IOException
   {
      // Obtain the size of the source file
      File file = new File(source);
      long size = file.length();

      // Open input and output streams
      DataInputStream in =
         new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
      DataOutputStream out = 
         new DataOutputStream(new BufferedOutputStream(
                                  new FileOutputStream(target))); 

      // Copy all bytes to the output stream
      long bytesToRead; 
      for (long bytesLeft = size; bytesLeft > 0; bytesLeft -= bytesToRead)
      {
         bytesToRead = Buffer.length;
         if (bytesLeft < bytesToRead)
         {
            bytesToRead = bytesLeft;
         }
         in.readFully(Buffer, 0, (int)bytesToRead);
         out.write(Buffer, 0, (int)bytesToRead);
      }

      // Close the streams
      in.close();
      out.close();
 
      return size;
   }


   /**
    * This retrieves a document via the specified 
    * URLConnection.<br><br>
    * @param conn url connection from which to read
    * @param file file to receive the document
    * @return the date of the document if it was available,
    * else null.
    * @throws IOException thrown under anomalous condition
    */
   public static Date getHttpResource(URLConnection conn,
                                      File file) throws IOException
   {
      // Build an input stream from the connection and an output
      // stream to the target file
      DataInputStream in =
         new DataInputStream(new BufferedInputStream(conn.getInputStream()));
      DataOutputStream out = 
         new DataOutputStream(new BufferedOutputStream(
                                  new FileOutputStream(file))); 

      // Copy all bytes to the output stream, up to the end of the stream;
      // a content length that the connection provides must be reached
      int size = conn.getContentLength();
      byte buf[] = new byte[Buffer.length];
      int bytesLeft = size;
      for (int bytesRead; (bytesRead = in.read(buf)) >= 0; )
      {
         out.write(buf, 0, bytesRead);
         bytesLeft -= bytesRead;
      }
      if (bytesLeft > 0)
      {
         throw new EOFException("Document ends before its content length");
      }

      // Retrieve the modification date of the document if it
      // is provided, otherwise return null
      long lastmod = conn.getHeaderFieldDate("Last-Modified", -1);
      Date modified = null;
      if (lastmod > 0)
      {
          modified = new Date(lastmod);
      }

      // Close the streams
      in.close();
      out.close();

      // Return the last modification date
      return modified;
   }
   
   
   /** Constructs a java.util.Date from year, month, date.
    * @param year full four digit year (e.g., 1999, 2000, etc.)
    * @param month specified as Calendar.JANUARY, Calendar.FEBRUARY, etc.
    * @param date date in the month
    */
    public static Date makeDate(int year, int month, int date)
    {
       CALENDAR.set(year, month, date);
       return CALENDAR.getTime();
    }
    
    
    /** Returns the named icon from the icons resources or null if no
     * icon is available.
     * @param name icon name without the ".gif" extension
     * @return the icon, else null
     */
    public static ImageIcon obtainIcon(String name)
    {
       ImageIcon icon = null;
       try
       {
          String resource = "/icons/" + name + ".gif";
          resource = resource.toLowerCase();
          URL url = Preferences.class.getResource(resource);
          icon = new ImageIcon(url);
       }
       catch (Exception xcp) { }
       return icon;
    }
}
