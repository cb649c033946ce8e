/*
 * Remembers window sizes and screen locations by name in a static map, saved to and loaded from
 * one serialized file in the installation directory. Creating a WindowPos records a window and
 * registers it under its name, replacing any earlier entry; byName and restore later apply it.
 * byName returns null for a name until read has loaded it or a WindowPos was created for it in
 * this run.
 */
package evnovia;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.TreeMap;

import minstall.Installation;

public class WindowPos implements Serializable
{
   private Point iLoc = null;
   private Dimension iSize = null;
   private static TreeMap Positions = new TreeMap();
   private static final String POSFILENAME = "winpos";
   
   public static WindowPos byName(String name)
   {
      return (WindowPos) Positions.get(name);
   }

   public static void read(Installation install)
   throws IOException, ClassNotFoundException
   {
      ObjectInputStream in = null;
      try
      {
         // The file name is POSFILENAME followed directly by the installation's data-file
         // extension, with no separator added.
         String pathName = new StringBuffer(String.valueOf(install.installDir())).append(
               File.separator).append(POSFILENAME).append(
               install.getDataFileExt()).toString();
         in = new ObjectInputStream(new FileInputStream(pathName));
         // A missing file leaves the current map unchanged. Other read or class errors reach the
         // caller, while errors on close are ignored.
         Positions = (TreeMap) in.readObject();
      }
      catch(FileNotFoundException xcp)
      {
      }
      finally
      {
         try
         {
            if(in != null)
            {
               in.close();
            }
         }
         catch(Exception xcp)
         {
         }
      }
   }

   public static void write(Installation install) throws IOException
   {
      ObjectOutputStream out = null;
      try
      {         
         String pathName = new StringBuffer(String.valueOf(install.installDir())).append(
               File.separator).append(POSFILENAME).append(
               install.getDataFileExt()).toString();
         out = new ObjectOutputStream(new FileOutputStream(pathName));
         // Replaces the whole file with the current map.
         out.writeObject(Positions);
      }
      finally
      {
         try
         {
            if(out != null)
            {
               out.close();
            }
         }
         catch(Exception xcp)
         {
         }
      }
   }
   
   public WindowPos(Window window, String name)
   {
      // getLocationOnScreen requires the window to be showing on screen.
      iLoc = window.getLocationOnScreen();
      iSize = window.getSize();
      Positions.put(name, this);
   }
   
   public void restore(Window window)
   {
      window.setSize(iSize);
      window.setLocation(iLoc);
      window.validate();
   }

}
