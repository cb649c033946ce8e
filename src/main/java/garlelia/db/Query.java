/*
 * Holds one saved picture query and the static operations that keep a Database's map of queries,
 * keyed by lower-cased name, in step with the serialized albums file and the albums GUI. A query's
 * PicInfo fields act as wildcard patterns, alongside a person pattern and a year with uncertainty.
 * matches tests a picture against all of them and caches one compiled MWildcard per field. The
 * static add, put and delete methods lock the Database, change the map, rewrite the whole file
 * through save and refresh the GUI. read loads the map back and raises NextNum past every stored
 * number. The copy and export methods walk the pictures PicInfo.find returns for the query.
 */
package garlelia.db;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

import javax.swing.JProgressBar;

import minstall.Installation;

import mlib.MString;
import mlib.MWildcard;

import evnovia.DatePanel;

import garlelia.albumsgui.AlbumsPanel;
import garlelia.albumsgui.CategorySelectionBox;
import garlelia.gui.Main;

import briretec.DoneCounter;
import briretec.Utility;

/**
 * Ordering and equality go by name alone, ignoring case, which matches how the Database map keys
 * its queries.
 */
public class Query implements java.lang.Comparable, Serializable, Cloneable
{
  private String iName = "";
  private String iDesc = ""; 
  private int iNum = 0;
  /**
   * ALLCATEGORYNAME is the catch-all category: obtainByCat selects every query with it, and
   * testCategoryEmpty never reports it empty.
   */
  private String iCategory = ALLCATEGORYNAME; 
  private PicInfo iPicInfo = new PicInfo(); 
  private PersonGroup iPerson = new PersonGroup(); 
  /**
   * copy turns this into bytes by multiplying by 1000 and stores its byte total back divided by
   * 1000.
   */
  private float iSize = 0; // in kb 
  /**
   * Holds BYDATE or BYID; read puts BYDATE back when a stored query has null here.
   */
  private String iOrdering = BYDATE;
  // one cached wildcard per searchable field index
  private transient MWildcard[] iWildcards = new MWildcard[PicInfoField.NUMFIELDS];
  private static boolean SetupError = false;
  /**
   * One list is shared by every Query and every Database; fireDeleted notifies its entries in the
   * order they were added.
   */
  private static LinkedList Listeners = new LinkedList();

  private static final String ALBUMSFILENAME = "albums.jxd";
  private static final String WRITEERRORMSG = "Unable to save albums to database";
  public static final String BYDATE = "By date", BYID = "By id";
  public static final String ALLCATEGORYNAME = "*";
  public static final char FILL = '-';

  /**
   * add hands out the current value as iNum and then increments it, and read raises it above the
   * highest stored iNum, so numbers are not reused after a reload.
   */
  private static int NextNum = 0;

  /**
   * An explicit serialVersionUID keeps maps written by save readable by read when the class gains
   * or loses members.
   */
  static final long serialVersionUID = 3789858407513089146L;

  public Query()
  {
    resetWildcards();
  }
  public void setSize(float pSize)
  {
    iSize = pSize;
  }
  public float getSize()
  {
    return iSize;
  }
  public String getOrdering()
  {
    return iOrdering;
  }
  public void setOrdering(String pOrd)
  {
    iOrdering = pOrd;
  }
  /**
   * Clears the cached patterns so that matchesField rebuilds each one from the current iPicInfo
   * values on next use. setPicInfo and assign call it after replacing the pattern fields.
   */
  public void resetWildcards()
  {
    for (int i = 0; i < iWildcards.length; i++) 
    {
      iWildcards[i] = null;
    }
  }
  /**
   * Inserts only when no query has the same name ignoring case, and returns whether it did. A
   * number is drawn from NextNum even when the name clashes, so iNum values can skip. On success
   * the whole map is saved and the album buttons are refreshed, all under the pDb lock.
   */
  public static boolean add(Query pQuery, Database pDb)
    throws GarleliaException
  {
    boolean added = false;

    synchronized(pDb)
    {
      pQuery.iNum = NextNum;
      NextNum++;
    
      String key = pQuery.getName().toLowerCase();
      added = !pDb.getQueries().containsKey(key);

      if (added)
      {
        pDb.getQueries().put(key, pQuery);

        save(pDb);
        AlbumsPanel.instance().setupDbButtons();
      }
    }

    return added;
  }
  /**
   * Replaces an existing query that has the same lower-cased name and saves. It returns false and
   * changes nothing when no such query exists, so new queries must go through add.
   */
  public static boolean put(Query pQuery, Database pDb)
    throws GarleliaException
  {
    boolean result = false;

    synchronized(pDb)
    {
      String key = pQuery.getName().toLowerCase();
      result = pDb.getQueries().containsKey(key);

      if (result)
      {
        pDb.getQueries().put(key, pQuery);
        save(pDb);
      }
    }

    return result;
  }
  public static void addDbListener(DbListener pListener)
  {
    Listeners.add(pListener);
  }
  /**
   * Copies name, description, number, category, person and pattern fields from pQuery, while iSize
   * and iOrdering keep their old values. The person is cloned so the two queries do not share a
   * PersonGroup, and the pattern cache is cleared because the patterns changed.
   */
  public void assign(Query pQuery)
  {
    iName = pQuery.iName;
    iDesc = pQuery.iDesc;
    iNum = pQuery.iNum;
    iCategory = pQuery.iCategory;
    iPerson = (PersonGroup) pQuery.iPerson.clone();

    iPicInfo.assignFromQuery(pQuery.getPicInfo());

    resetWildcards();
  }
  /**
   * Creates one new PicInfo per path, in iteration order, without adding any to the database.
   * Every element of pPaths must be a String.
   */
  public Collection buildPicInfos(Collection pPaths, Database pDb)
  {
    ProgPreferences curPref = ProgPreferences.instance();
    LinkedList pinfos = new LinkedList();

    Iterator iter = pPaths.iterator();
    while (iter.hasNext())
    {
      String pathname = (String) iter.next();
      // Each new picture takes this query's field values and the current thumbnail preferences as
      // its defaults.

      PicInfo pinfo = new PicInfo();

      pinfo.setPicPathname(pathname);

      File file = new File(pathname);
      pinfo.setOrigFilename(file.getName());
      // dbFilename returns null for a path whose extension is not in Main.IMAGEEXTS.
      pinfo.setDbFilename(dbFilename(pathname));

      pDb.getPicDb().selectThumbPath(pinfo);

      pinfo.setCamera(iPicInfo.getCamera());
      pinfo.setPlace(iPicInfo.getPlace());
      pinfo.setTown(iPicInfo.getTown());
      pinfo.setRegion(iPicInfo.getRegion());
      pinfo.setTakenBy(iPicInfo.getTakenBy());
      pinfo.setFilm(iPicInfo.getFilm());
      pinfo.setTechnique(iPicInfo.getTechnique());
      pinfo.setTopic(iPicInfo.getTopic());
      pinfo.setCountry(iPicInfo.getCountry());
      pinfo.setRating(iPicInfo.getRating());
      pinfo.setId(iPicInfo.getId());
      // The query's own PersonGroup object is passed here, not a clone.
      pinfo.addPerson(getPerson());
      pinfo.setUncer(iPicInfo.getUncer());
      pinfo.setYear(iPicInfo.getYear());
      pinfo.setMonth(iPicInfo.getMonth());
      pinfo.setDay(iPicInfo.getDay());

      pinfo.setThumbQuality(curPref.getThumbnailQuality());
      pinfo.setThumbSize(curPref.getThumbnailSize());
      pinfo.setCopied(curPref.isCopyWithAdd());

      pinfos.add(pinfo);
    }

    return pinfos;
  }
  /**
   * Builds a picture's flat name inside the database, or returns null when the lower-cased path
   * does not end with an entry of Main.IMAGEEXTS. Take '/photos/trip/img01.jpg', assuming its
   * extension is listed. The extension 'jpg' is cut off, the file name 'img01' and its folder
   * 'trip' are joined with '@', and FILL plus the extension is appended, giving 'trip@img01-jpg'.
   */
  public static String dbFilename(String pPathname)
  {
    String fileName = null;
    boolean isImage = false;

    // Lower-casing first makes the extension test case-insensitive and the returned name
    // lower-case.
    pPathname = pPathname.toLowerCase();

    for (int i = 0; i < Main.IMAGEEXTS.length; i++) 
    {
      if (pPathname.endsWith(Main.IMAGEEXTS[i]))
      {
        isImage = true;
        break;
      }
    }

    if (isImage)
    {
      pPathname = pPathname.replace(File.separatorChar, '/');

      int index = pPathname.lastIndexOf('.');
      String ext = pPathname.substring(index+1);
      pPathname = pPathname.substring(0, index);

      // A name already containing '@' is returned as its last path segment without the extension,
      // and no FILL or extension is added.
      if (pPathname.indexOf('@') >= 0)
      {
        index = pPathname.lastIndexOf('/');
        fileName = pPathname.substring(index+1);
      }
      else
      {
        MString dbFilename = null;
        index = pPathname.lastIndexOf('/');
        if (index < 0)
        {
          dbFilename = new MString(pPathname);
        }
        else
        {
          dbFilename = new MString(pPathname.substring(index+1));
          pPathname = pPathname.substring(0, index);

          // Only the immediate parent folder is kept. When no '/' remains, the rest of the path is
          // prepended without an '@', so 'trip/img01.jpg' gives 'tripimg01-jpg'.
          index = pPathname.lastIndexOf('/');
          if (index < 0)
          {
            dbFilename.insert(pPathname, 0);
          }
          else
          {
            dbFilename.insert('@', 0);
            dbFilename.insert(pPathname.substring(index+1), 0);
          }
        }

        // Colons and spaces in the joined name become '-', so a drive prefix or a spaced folder
        // name does not carry them into the database name.
        dbFilename.replace(':', '-');
        dbFilename.replace(' ', '-');

        // copyImages and exportImages later split the name at the last FILL to recover its part
        // before the extension.
        dbFilename.concat(FILL+ext);

        fileName = dbFilename.toLowerCase().toString();
      }
    }

    return fileName;
  }
  /**
   * Copies the scalar fields shallowly but clones PicInfo and PersonGroup, so editing a clone's
   * patterns or person leaves the original untouched. On CloneNotSupportedException it returns
   * null.
   */
  public Object clone()
  {
    Query clone = null;

    try 
    {
      clone = (Query) super.clone();
      clone.iPicInfo = (PicInfo) iPicInfo.clone();
      clone.iPerson = (PersonGroup) iPerson.clone();
      // The clone gets an empty cache of the same length, so its wildcards are rebuilt from its
      // own patterns.
      clone.iWildcards = new MWildcard[iWildcards.length];
    }
    catch(CloneNotSupportedException xcp) 
    {
    }

    return clone;
  }
  /**
   * Returns 0 for the same instance, -1 for null or an object of another class, and otherwise the
   * case-insensitive name comparison. So 'Trip' and 'trip' compare as equal.
   */
  public int compareTo(Object pObj)
  {
    int result = 0;

    if (pObj != this)
    {
      result = -1;
      if (pObj != null && getClass() == pObj.getClass())
      {
        Query query = (Query) pObj;
        result = this.getName().compareToIgnoreCase(query.getName());
      }
    }

    return result;
  }
  /**
   * Looks the name up case-insensitively and, if found, removes it, saves, notifies listeners and
   * refreshes the GUI. A category left with no queries is dropped from the category box. Returns
   * whether a query was removed.
   */
  public static boolean delete(String pName, Database pDb)
    throws GarleliaException
  {
    boolean deleted = false;

    synchronized(pDb)
    {
      Query query = (Query) pDb.getQueries().get(pName.toLowerCase());
      deleted = query != null;
      if (deleted)
      {
        pDb.getQueries().remove(pName.toLowerCase());
        save(pDb);
        // Listeners receive pName exactly as passed, not lower-cased.
        fireDeleted(pName);

        String catName = query.getCategory();
        // This runs after the removal, so the deleted query no longer counts toward its category.
        if (testCategoryEmpty(catName, pDb))
        {
          CategorySelectionBox.instance().removeItem(catName);
        }

        AlbumsPanel.instance().setupDbButtons();
      }
    }

    return deleted;
  }
  /**
   * Returns the queries of one category, or all of them when pCatName is ALLCATEGORYNAME. The
   * category comparison is case-sensitive.
   */
  public static LinkedList obtainByCat(String pCatName, Database pDb)
  {
    LinkedList queries = new LinkedList();
    synchronized(pDb)
    {
      Collection queryColl = pDb.getQueries().values();
      Iterator queryIter = queryColl.iterator();
      if (queryIter != null)
      {
        while (queryIter.hasNext())
        {
          Query query = (Query) queryIter.next();

          if (query.getCategory().equals(pCatName) || pCatName.equals(ALLCATEGORYNAME))
          {
            PicInfo.find(query, pDb);
            queries.add(query);
          }
        }
      }
    }

    return queries;
  }
  /**
   * Returns true only for a category other than ALLCATEGORYNAME (compared ignoring case) that no
   * query in the map uses (compared exactly). The scan stops at the first query that uses it.
   */
  private static boolean testCategoryEmpty(String pCatName, Database pDb)
  {
    boolean empty = !pCatName.equalsIgnoreCase(ALLCATEGORYNAME);
    if (empty)
    {
      Collection queryColl = pDb.getQueries().values();
      Iterator queryIter = queryColl.iterator();
      if (queryIter != null)
      {
        while (queryIter.hasNext() && empty)
        {
          Query query = (Query) queryIter.next();
          if (query.getCategory().equals(pCatName))
          {
            empty = false;
          }
        }
      }
    }

    return empty;
  }
  /**
   * Lower-cases the name before delegating, so listeners receive the lower-cased form. Taking the
   * pDb lock again inside is allowed because Java monitors are reentrant.
   */
  public static boolean delete(Query pQuery, Database pDb)
    throws GarleliaException
  {
    boolean deleted = false;

    synchronized(pDb)
    {
      deleted = delete(pQuery.getName().toLowerCase(), pDb);
    }

    return deleted;
  }
  /**
   * Empties and saves the map without notifying listeners or removing categories from the category
   * box.
   */
  public static void deleteAll(Database pDb)
    throws GarleliaException
  {
    synchronized(pDb)
    {
      pDb.getQueries().clear();
      save(pDb);
      AlbumsPanel.instance().setupDbButtons();
    }
  }
  /**
   * Inherits compareTo's case-insensitive name rule, so two distinct queries named 'Trip' and
   * 'TRIP' are equal.
   */
  public boolean equals (Object pObj)
  {
    if (compareTo(pObj) == 0)
    {
      return true;
    }

    return false;
  }
  public static Query find(String pName, Database pDb)
  {
    Query query = null;

    synchronized(pDb)
    {
      query = (Query) pDb.getQueries().get(pName.toLowerCase());
    }

    return query;
  }
  /**
   * Each listener gets a DbEvent whose source is the Query class and whose id is the deleted name.
   */
  private static void fireDeleted(String pName)
  {
    DbEvent event = new DbEvent(Query.class);
    event.setId(pName);

    Iterator iter = Listeners.iterator();

    while (iter.hasNext())
    {
      DbListener lis = (DbListener) iter.next();

      lis.queryDeleted(event);
    }
  }

  public String getName()
  {
    return iName;
  }
  public PersonGroup getPerson()
  {
    return iPerson;
  }
  public PicInfo getPicInfo()
  {
    return iPicInfo;
  }

  /**
   * Every condition must hold. The date is tested first, and the other fields only when it passes.
   */
  public boolean matches(PicInfo pPinfo)
  {
    boolean match = matchesDate(pPinfo);

    if (match)
    {
      match = matchesOthers(pPinfo);
    }

    return match;
  }
  /**
   * Tests each text field in turn and stops at the first mismatch. The person pattern, when set,
   * needs at least one of the picture's persons whose name matches it.
   */
  private boolean matchesOthers(PicInfo pPinfo)
  {
    boolean match = matchesField(PicInfoField.TOWN, iPicInfo.getTown(), pPinfo.getTown());

    if (match)
    {
      match = matchesField(PicInfoField.COUNTRY, iPicInfo.getCountry(), pPinfo.getCountry());
    }
    if (match)
    {
      match = matchesField(PicInfoField.PLACE, iPicInfo.getPlace(), pPinfo.getPlace());
    }
    if (match)
    {
      match = matchesField(PicInfoField.REGION, iPicInfo.getRegion(), pPinfo.getRegion());
    }
    if (match)
    {
      match = matchesField(PicInfoField.TOPIC, iPicInfo.getTopic(), pPinfo.getTopic());
    }
    if (match)
    {
      match = matchesField(PicInfoField.TAKENBY, iPicInfo.getTakenBy(), pPinfo.getTakenBy());
    }
    if (match)
    {
      match = matchesField(PicInfoField.CAMERA, iPicInfo.getCamera(), pPinfo.getCamera());
    }
    if (match)
    {
      match = matchesField(PicInfoField.RATING, iPicInfo.getRating(), pPinfo.getRating());
    }
    if (match)
    {
      match = matchesField(PicInfoField.ID, iPicInfo.getId(), pPinfo.getId());
    }
    if (match)
    {
      match = matchesField(PicInfoField.FILM, iPicInfo.getFilm(), pPinfo.getFilm());
    }
    if (match)
    {
      match = matchesField(PicInfoField.TECH, iPicInfo.getTechnique(), pPinfo.getTechnique());
    }
    // The person wildcard is built anew on every call rather than cached in iWildcards.
    if (match && getPerson().getName() != null && getPerson().getName().length() > 0)
    {
      MWildcard perWildcard = new MWildcard(getPerson().getName());
      match = false;

      Collection persons = pPinfo.getPersons();
      Iterator iter = persons.iterator();
      PersonGroup person = null;
      while (!match && iter.hasNext())
      {
        person = (PersonGroup) iter.next();
        match = perWildcard.matches(person.getName());
      }
    }

    return match;
  }
  /**
   * An empty or null pattern matches anything, while a set pattern rejects an empty or null
   * picture value. The compiled MWildcard is stored at pFieldNum, so a later call for the same
   * field reuses it.
   */
  private boolean matchesField(int pFieldNum, String pQuery, String pPic)
  {
    boolean matches = pQuery == null || pQuery.length() == 0;

    if (!matches && pPic != null && pPic.length() > 0)
    {
      MWildcard wild = iWildcards[pFieldNum];
      if (wild == null)
      {
        wild = new MWildcard(pQuery);
        iWildcards[pFieldNum] = wild;
      }

      matches = wild.matches(pPic);
    }

    return matches;
  }
  /**
   * With a query year of 1990 and uncertainty 2, the query covers 1988 to 1992. A picture from
   * 1993 with uncertainty 1 covers 1992 to 1994. The ranges share 1992, so the year matches. An
   * unset uncertainty counts as 0. A query without a year matches every picture, and one with a
   * year rejects pictures that have none.
   */
  private boolean matchesDate(PicInfo pPinfo)
  {
    boolean match = true;

    if (iPicInfo.getYear() != PicInfo.NOINTVALUE)
    {
      match = pPinfo.getYear() != PicInfo.NOINTVALUE;

      if (match)
      {
        int picUncer = 0, picMinYear, picMaxYear;
        if (pPinfo.getUncer() != PicInfo.NOINTVALUE)
        {
          picUncer = pPinfo.getUncer();
        }
        picMinYear = pPinfo.getYear() - picUncer;
        picMaxYear = pPinfo.getYear() + picUncer;

        int uncer = 0;
        if (iPicInfo.getUncer() != PicInfo.NOINTVALUE)
        {
          uncer = iPicInfo.getUncer();
        }
        int minYear = iPicInfo.getYear() - uncer;
        int maxYear = iPicInfo.getYear() + uncer;

        match = maxYear >= picMinYear && minYear <= picMaxYear;
        // The month is checked only when the query sets one and the year matched, and the day only
        // when the month matched. The day must be equal exactly.
        if (match && iPicInfo.getMonth() != PicInfo.NOINTVALUE)
        {
          match = pPinfo.getMonth() != PicInfo.NOINTVALUE && 
            DatePanel.monthsMatch(pPinfo.getMonth(), iPicInfo.getMonth());
          if (match && iPicInfo.getDay() != PicInfo.NOINTVALUE)
          {
            match = pPinfo.getDay() != PicInfo.NOINTVALUE && iPicInfo.getDay() == pPinfo.getDay();
          }
        }
      }
    }

    return match;
  }
  public static int obtainNumQueries(Database pDb)
  {
    return pDb.getQueries().size();
  }
  /**
   * Replaces pDb's query map with the one stored in albums.jxd. In viewer mode the file name is
   * used without the database path, so it resolves against the working directory.
   */
  public static void read(Database pDb)
    throws IOException, ClassNotFoundException
  {
    ProgInstallation install = (ProgInstallation) Installation.instance();
    String pathname = ALBUMSFILENAME;
    if (!install.isViewer())
    {
      pathname = pDb.getPath() + '/' + pathname;
    }
    File albums = new File(pathname);
    ObjectInputStream in = 
      new ObjectInputStream(new FileInputStream(albums));
    TreeMap queries = (TreeMap) in.readObject();
    in.close();

    pDb.setQueries(queries);

    Iterator iter = queries.values().iterator();
    while (iter.hasNext())
    {
      Query query = (Query) iter.next();
      
      if (query.iDesc == null)
      {
        query.iDesc = "";
      }
      if (query.iOrdering == null)
      {
        query.iOrdering = BYDATE;
      }
      
      // iWildcards is transient and so is null after deserialization; a fresh empty array is
      // needed before matchesField can index it.
      query.iWildcards = new MWildcard[PicInfoField.NUMFIELDS];

      if (query.iNum >= NextNum)
      {
        NextNum = query.iNum + 1;
      }
    }
  }
  /**
   * Moves every query whose category is no longer listed in the category box to ALLCATEGORYNAME.
   * The map is not saved here.
   */
  public static void checkCategories(Database pDb)
  {
    synchronized(pDb)
    {
      LinkedList cats = CategorySelectionBox.instance().items();
      Collection queries = pDb.getQueries().values();

      Iterator iter = queries.iterator();
      while (iter.hasNext())
      {
        Query query = (Query) iter.next();

        if (!cats.contains(query.getCategory()))
        {
          query.setCategory(ALLCATEGORYNAME);
        }
      }
    }
  }
  public static void removeDbListener(DbListener pListener)
  {
    Listeners.remove(pListener);
  }
  /**
   * Writes the TreeMap that read loads back. Callers such as add and delete already hold the pDb
   * lock, which the reentrant synchronized block takes again.
   */
  public static void save(Database pDb)
    throws GarleliaException
  {
    synchronized(pDb)
    {
      ProgInstallation install = (ProgInstallation) Installation.instance();
      // Nothing is written in viewer mode. Otherwise the whole map is rewritten, and any failure
      // closes the stream and is reported as GarleliaException.
      if (!install.isViewer())
      {
        String albumsFile = pDb.getPath() + '/' + ALBUMSFILENAME;

        ObjectOutputStream out = null;
        try
        {
          out = new ObjectOutputStream(new FileOutputStream(albumsFile));
          out.writeObject(pDb.getQueries());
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
    }
  }

  public void setName(String pName)
  {
    iName = pName;
  }
  public String getCategory()
  {
    return iCategory; 
  }
  public void setCategory(String pCategory)
  {
    iCategory = pCategory;
  }
  public void setPerson(PersonGroup pPerson)
  {
    iPerson = pPerson;
  }
  public void setPicInfo(PicInfo pPic)
  {
    iPicInfo = pPic;
    resetWildcards();
  }
  public int getNum()
  {
    return iNum;
  }
  public String getDesc()
  {
    return iDesc;
  }
  public void setDesc(String pDesc)
  {
    iDesc = pDesc;
  }
  /**
   * Puts this query into pToDb if no query of that name exists there, then copies each picture
   * PicInfo.find returns for it from pFromDb. pPicsCopied, keyed by database file name, is shared
   * across calls, so a picture already copied for an earlier query is skipped and not counted
   * again in pCtr. Returns the new size in bytes, or -1 when the thread is interrupted.
   */
  public long copy(Database pToDb, Database pFromDb, JProgressBar pProg, DoneCounter pCtr, TreeMap pPicsCopied)
    throws GarleliaException, IOException
  {
    // first see if query exists; if not, copy and create the new album
    Query query = find(getName(), pToDb);
    if (query == null)
    {
      // add stores this very object in pToDb and gives it a new iNum. Its result needs no check,
      // because find has just found the name free.
      Query.add(this, pToDb);

      // also, see whether new category must be added
      CategorySelectionBox catBox = CategorySelectionBox.instance();
      if (catBox.addUniqueItem(getCategory()))
      {
        catBox.setSelectedItem(getCategory());
      }
    }

    // The stored size is the starting point. For example, 2.5 kb plus one 3000-byte copy gives
    // 5500 bytes and a new stored size of 5.5.
    long bytes = (long) (this.getSize() * 1000);
    boolean more = true;
    // copy all pictures
    Collection pics = PicInfo.find(this, pFromDb);
    Iterator iter = pics.iterator();
    while (iter.hasNext() && more)
    {
      // Thread.interrupted clears the flag as it reads it; the loop then ends and the size is
      // stored as -1/1000.
      if (Thread.interrupted())
      {
        more = false;
        bytes = -1;
      }
      else
      {
        PicInfo info = (PicInfo) iter.next();

        PicInfo existing = (PicInfo) pPicsCopied.get(info.getDbFilename());
        if (existing == null)
        {
          long size = PicInfo.copy(info, pFromDb, pToDb);

          // A copy reporting zero or a negative size adds nothing to the total, yet the picture is
          // still recorded as copied.
          if (size > 0)
          {
            bytes += size;
          }

          pPicsCopied.put(info.getDbFilename(), info);

          pCtr.add(1);
          pProg.setValue(pCtr.percent());
        }
      }
    }

    this.setSize(bytes /1000f);

    return bytes;
  }
  /**
   * Copies the query's pictures from the installed database into pDir, keeping each picture's
   * folder as a subfolder. Sources missing on disk are skipped but still advance the progress bar.
   * Returns false when interrupted.
   */
  public boolean copyImages(File pDir, JProgressBar pProg)
    throws IOException
  {
    boolean done = true;
    pProg.setValue(0);
    
    Collection pics = PicInfo.find(this, Database.installed());
    DoneCounter ctr = new DoneCounter(pics.size());
    Iterator iter = pics.iterator();
    while (iter.hasNext() && done)
    {
      if (Thread.interrupted())
      {
        done = false;
      }
      else
      {
        PicInfo info = (PicInfo) iter.next();

        synchronized(Database.installed())
        {
          String source = Database.absPath(Database.installed(), info.getPicPathname());
          File image = new File(source);
          if (image.exists())
          {
            // For a source ending 'img01.JPG' with database name 'trip@img01-jpg', ext is '.JPG'
            // in the source's case and target is 'trip@img01'. The folder 'trip' is created in
            // pDir if missing, and the copy goes to pDir/trip/img01.JPG.
            int index = source.lastIndexOf('.');
            String ext = source.substring(index);
            index = info.getDbFilename().lastIndexOf(FILL);
            String target = info.getDbFilename().substring(0, index);
            index = target.indexOf('@');
            
            // A picture with no parent folder has no '@' and goes straight into pDir.
            String dirName = index < 0 ? "" : target.substring(0, index);
            if (dirName.length() > 0)
            {
              File newDir = new File(pDir.getAbsolutePath()+File.separator+dirName);
              if (!newDir.exists())
              {
                newDir.mkdir();
              }
            }

            target = target.replace('@', File.separatorChar);
            target = pDir.getAbsolutePath() + File.separator + target + ext;
            Utility.copyFile(source, target);
          }

          ctr.add(1);
          pProg.setValue(ctr.percent());
        }
      }
    }

    return done;
  }
  /**
   * Works like copyImages, except that every picture is written directly into pDir without a
   * folder.
   */
  public boolean exportImages(File pDir, JProgressBar pProg)
    throws IOException
  {
    boolean done = true;
    pProg.setValue(0);
    
    Collection pics = PicInfo.find(this, Database.installed());
    DoneCounter ctr = new DoneCounter(pics.size());
    Iterator iter = pics.iterator();
    while (iter.hasNext() && done)
    {
      if (Thread.interrupted())
      {
        done = false;
      }
      else
      {
        PicInfo info = (PicInfo) iter.next();

        synchronized(Database.installed())
        {
          String source = Database.absPath(Database.installed(), info.getPicPathname());
          File image = new File(source);
          if (image.exists())
          {
            int index = source.lastIndexOf('.');
            String ext = source.substring(index);
            index = info.getDbFilename().lastIndexOf(FILL);
            String target = info.getDbFilename().substring(0, index);
            index = target.indexOf('@');
            
            // When there is no '@', index is -1 and the whole name is kept; otherwise only the
            // part after the folder is kept.
            String fileName = target.substring(index+1);

            target = pDir.getAbsolutePath() + File.separator + fileName + ext;
            Utility.copyFile(source, target);
          }

          ctr.add(1);
          pProg.setValue(ctr.percent());
        }
      }
    }

    return done;
  }
}
