/*
 * Keeps the websites of one Database in a TreeMap keyed by lower-cased album name and serializes
 * that map to sites.jxd inside a websites folder. The folder sits in the database path, or in the
 * working directory in viewer mode. open or create must run first, because path reads iDb. Each
 * change to the map is written back at once through save.
 */
package garlelia.db;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.TreeMap;

import minstall.Installation;

public class WebDb
{
  /**
   * Set by create or open; path fails until then.
   */
  private Database iDb = null;
  private TreeMap iWebsites = new TreeMap();

  private static final String DIRNAME = "websites";
  private static final String SITESFILENAME = "sites.jxd";
  private static final String WRITEERRORMSG = "Unable to save websites to database";
  private static final String FILENOTFOUND = "file not found";

  /**
   * Makes the websites folder and writes the current map, which is empty on a fresh object. mkdir
   * creates only the last level and ignores an existing folder.
   */
  public void create(Database pDb)
    throws GarleliaException
  {
    iDb = pDb;

    File dir = new File(path());
    dir.mkdir();

    save();
  }
  public String path()
  {
    ProgInstallation install = (ProgInstallation) Installation.instance();

    String pathName = DIRNAME;
    if (!install.isViewer())
    {
      pathName = iDb.getPath() + '/' + pathName;
    }

    return pathName;
  }
  public void open(Database pDb) 
    throws IOException, ClassNotFoundException, GarleliaException
  {
    iDb = pDb;

    String pathname = path() + '/' + SITESFILENAME;
    File sites = new File(pathname);
    // A missing file is created first, so the read below loads the freshly written empty map.
    if (!sites.exists())
    {
      create(pDb);
    }

    // Closed even when a corrupt or truncated file makes the read throw.
    FileInputStream file = new FileInputStream(sites);
    try
    {
      iWebsites = (TreeMap) new ObjectInputStream(file).readObject();
    }
    finally
    {
      file.close();
    }
  }
  /**
   * Rewrites the whole map. Any failure closes the stream and is reported as GarleliaException.
   */
  public synchronized void save()
    throws GarleliaException
  {
    String pathname = path() + '/' + SITESFILENAME;

    ObjectOutputStream out = null;
    try
    {
      out = new ObjectOutputStream(new FileOutputStream(pathname));
      out.writeObject(iWebsites);
      out.close();
    }
    catch (Exception xcp)
    {
      try
      {
        if (out != null)
        {
          out.close();
        }
      }
      catch (IOException ignore) 
      {
      }

      throw new GarleliaException(WRITEERRORMSG);
    }
  }
  /**
   * Replaces any website for an album of the same name ignoring case, then saves.
   */
  public synchronized void put(Website pSite)
    throws GarleliaException
  {
    String key = pSite.getDef().getAlbumName().toLowerCase();
    iWebsites.put(key, pSite);
    save();      
  }
  public synchronized Website find(String pAlbumName)
  {
    return (Website) iWebsites.get(pAlbumName.toLowerCase());
  }
  /**
   * Deletes only the Website.HOMEPAGE file from the site's folder and leaves the map and other
   * files alone.
   */
  public synchronized void clear(String pAlbumName)
    throws GarleliaException
  {
    Website site = (Website) iWebsites.get(pAlbumName.toLowerCase());
    if (site != null)
    {
      File dir = new File(site.getPath());
      File[] files = dir.listFiles();
      if (files != null)
      {
        for (int i = 0; i < files.length; i++)
        {
          if (files[i].getName().equals(Website.HOMEPAGE))
          {
            files[i].delete();
            break;
          }
        }
      }
    }
  }
  public synchronized boolean delete(String pAlbumName)
    throws GarleliaException
  {
    Website site = (Website) iWebsites.get(pAlbumName.toLowerCase());

    if (site != null)
    {
      clear(pAlbumName);

      File dir = new File(site.getPath());
      // File.delete removes only an empty directory, so the folder stays if other files remain.
      dir.delete();

      iWebsites.remove(pAlbumName.toLowerCase());

      Iterator iter = iWebsites.values().iterator();
      while (iter.hasNext())
      {
        site = (Website) iter.next();
        // Other websites are also told to drop the deleted album.
        site.remove(pAlbumName);
      }

      save();      
    }

    // The loop reassigns site but never sets it to null, so the result is true exactly when the
    // album had a website.
    return site != null;
  }
  /**
   * TreeMap iterates in key order, so this is the website with the alphabetically lowest
   * lower-cased album name, or null when there are none.
   */
  public synchronized Website obtainFirst()
  {
    Website site = null;

    if (iWebsites.size() > 0)
    {
      Iterator sites = iWebsites.values().iterator();
      site = (Website) sites.next();
    }

    return site;
  }
  /**
   * Empties and saves the map but deletes no files on disk.
   */
  public synchronized void clear()
    throws GarleliaException
  {
    iWebsites.clear();
    save();
  }
}
