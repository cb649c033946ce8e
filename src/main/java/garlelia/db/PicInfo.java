package garlelia.db;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

import minstall.Installation;

import mlib.MString;

import evnovia.DatePanel;

import garlelia.albumsgui.AlbumsPanel;

import briretec.Utility;

/** Stores information on an individual picture. */
public class PicInfo implements Serializable, Cloneable,
                                Comparable {
    private String iPlace = NOSTRVALUE;
    private String iTown = NOSTRVALUE;
    private String iRegion = NOSTRVALUE;
    private String iTakenBy = NOSTRVALUE;
    private String iCamera = NOSTRVALUE;
    private String iFilm = NOSTRVALUE;
    private String iTechnique = NOSTRVALUE;
    private String iTopic = NOSTRVALUE;
    private String iCountry = NOSTRVALUE;
    private String iRating = NOSTRVALUE;
    private String iId = NOSTRVALUE;
    private String iNotes = NOSTRVALUE;
    private int iYear = NOINTVALUE;
    private int iMonth = NOINTVALUE;
    private int iDay = NOINTVALUE;
    private int iUncer = NOINTVALUE;
    /** List of PersonGroup objects */
    private LinkedList<PersonGroup> iPersons = new LinkedList<PersonGroup>();
    /** Is an absolute path if in a stand alone album, relative if in
        a PIC DB. */
    private String iPicPathname = NOSTRVALUE;
    /** Always a relative path within the DB. */
    private String iDbFilename = NOSTRVALUE;
    /** Is a relative path if in a stand alone album, always a
        relative path within the DB for databases. */
    private String iThumbPathname = NOSTRVALUE;
    /** The original filename; only set once. */ 
    private String iOrigFilename = NOSTRVALUE;
    private int iThumbQuality = 2;
    private int iThumbSize = 64;
    private LinkedList<PicTag> iTags = new LinkedList<PicTag>();
    /** True if and only if this picture is copied from a PIC DB to a users
        hard drive. */
    private boolean iCopied = false;
    private ImageFileInfo iFileInfo = new ImageFileInfo();
    private String iDateStr = NODATE;
    /** String for sorting keyed by date, then pathname for uniqueness. */
    private String iSortStr = NOSTRVALUE;

    /** Max number of person boxes. */
    public static final int MAXPARMS = 5;
    /** Used instead of a 0 for no values. */
    public static final int NOINTVALUE = -1;
    /** To represent unknown/non-applicable fields. */
    private static final String NOSTRVALUE = "";
    /** To represent no date. */
    private static final String NODATE = "no date";
    /** Used in XML output. */
    private static final String TAB = "\t";
    /** The name of the picinfo.jxd file. */
    private static final String PICINFOSFILENAME = "picinfo.jxd";
    /** Average thumbnail size in KB. */
    private static final float AVGTHUMBKB = 1.5f;
    /** Number of characters in a full date. */
    private static final int DATESTRLEN = 8;
    /** Filler for a missing date part in the sort string. */
    private static final String NODATEPART = "00";
    /** Sample format. */
    private static final SimpleDateFormat SAMPLEDBFORMATTER = 
                                        new SimpleDateFormat("dd MMM yyyy HH:mm");

    static final long serialVersionUID = -4790980857775648971L;
    
    /** Returns the number of pictures in the database. */
    public static int numPics(Database db) {
        int num = 0;
        synchronized(db) {
            num = db.getPicInfosByName().size();
        }
        return num;
    }

    public static LinkedList<PicInfoField> changes(PicInfo orig,
                                                   PicInfo changed) {
        LinkedList<PicInfoField> changes = new LinkedList<PicInfoField>();
        if (!orig.iPlace.equals(changed.iPlace)) {
            changes.add(new PicInfoField(PicInfoField.PLACE, changed.iPlace));
        }
        if (!orig.iTown.equals(changed.iTown)) {
            changes.add(new PicInfoField(PicInfoField.TOWN, changed.iTown));
        }
        if (!orig.iRegion.equals(changed.iRegion)) {
            changes.add(new PicInfoField(PicInfoField.REGION, changed.iRegion));
        }
        if (!orig.iTakenBy.equals(changed.iTakenBy)) {
            changes.add(new PicInfoField(PicInfoField.TAKENBY, changed.iTakenBy));
        }
        if (!orig.iCamera.equals(changed.iCamera)) {
            changes.add(new PicInfoField(PicInfoField.CAMERA, changed.iCamera));
        }
        if (!orig.iFilm.equals(changed.iFilm)) {
            changes.add(new PicInfoField(PicInfoField.FILM, changed.iFilm));
        }
        if (!orig.iTopic.equals(changed.iTopic)) {
            changes.add(new PicInfoField(PicInfoField.TOPIC, changed.iTopic));
        }
        if (!orig.iCountry.equals(changed.iCountry)) {
            changes.add(new PicInfoField(PicInfoField.COUNTRY, changed.iCountry));
        }
        if (!orig.iRating.equals(changed.iRating)) {
            changes.add(new PicInfoField(PicInfoField.RATING, changed.iRating));
        }
        if (!orig.iId.equals(changed.iId)) {
            changes.add(new PicInfoField(PicInfoField.ID, changed.iId));
        }
        if (!orig.iTechnique.equals(changed.iTechnique)) {
            changes.add(new PicInfoField(PicInfoField.TECH, changed.iTechnique));
        }
        if (orig.iYear != changed.iYear) {
            changes.add(new PicInfoField(PicInfoField.YEAR, new Integer(changed.iYear)));
        }
        if (orig.iMonth != changed.iMonth) {
            changes.add(new PicInfoField(PicInfoField.MONTH, new Integer(changed.iMonth)));
        }
        if (orig.iDay != changed.iDay) {
            changes.add(new PicInfoField(PicInfoField.DAY, new Integer(changed.iDay)));
        }
        if (orig.iUncer != changed.iUncer) {
            changes.add(new PicInfoField(PicInfoField.UNCER, new Integer(changed.iUncer)));
        }
        return(changes);
    }

    /** Updates the fields as specified. */
    public void updateFields(LinkedList<PicInfoField> fields) {
        Iterator<PicInfoField> iter = fields.iterator();
        while (iter.hasNext()) {
            PicInfoField field = iter.next();
            switch (field.getId()) {
                case PicInfoField.PLACE:
                    setPlace((String)field.getValue());
                    break;
                case PicInfoField.TOWN:
                    setTown((String)field.getValue());
                    break;
                case PicInfoField.REGION:
                    setRegion((String)field.getValue());
                    break;
                case PicInfoField.TAKENBY:
                    setTakenBy((String)field.getValue());
                    break;
                case PicInfoField.CAMERA:
                    setCamera((String)field.getValue());
                    break;
                case PicInfoField.FILM:
                    setFilm((String)field.getValue());
                    break;
                case PicInfoField.TOPIC:
                    setTopic((String)field.getValue());
                    break;
                case PicInfoField.COUNTRY:
                    setCountry((String)field.getValue());
                    break;
                case PicInfoField.YEAR:
                    setYear(((Integer)field.getValue()).intValue());
                    break;
                case PicInfoField.MONTH:
                    setMonth(((Integer)field.getValue()).intValue());
                    break;
                case PicInfoField.DAY:
                    setDay(((Integer)field.getValue()).intValue());
                    break;
                case PicInfoField.UNCER:
                    setUncer(((Integer)field.getValue()).intValue());
                    break;
                case PicInfoField.RATING:
                    setRating((String)field.getValue());
                    break;
                case PicInfoField.ID:
                    setId((String)field.getValue());
                    break;
                case PicInfoField.TECH:
                    setTechnique((String)field.getValue());
                    break;
            }
        }
        setupDate();
    }
    
    /** Appends the specified person. */
    public void addPerson(PersonGroup perGroup) {
        iPersons.add((PersonGroup)perGroup.clone());
    }

    /** Used when a person is merged. */
    public void replacePerson(PersonGroup from, PersonGroup to) {
        Iterator<PersonGroup> iter = iPersons.iterator();
        while (iter.hasNext()) {
            PersonGroup pg = iter.next();
            if (pg != null && pg.equals(from)) {
                pg.assign(to);
            }
        }
    }
    
    /** Assigns everything except the db filename, file info and thumbnail size. */
    public void assign(PicInfo info) {
        setPlace(info.iPlace);
        setTown(info.iTown);
        setRegion(info.iRegion);
        setTakenBy(info.iTakenBy);
        setPersons(info.iPersons);
        setCamera(info.iCamera);
        setFilm(info.iFilm);     
        setTechnique(info.iTechnique);     
        setTopic(info.iTopic);
        setCountry(info.iCountry);
        setRating(info.iRating);
        setId(info.iId);
        setUncer(info.iUncer);
        setYear(info.iYear);
        setMonth(info.iMonth);
        setDay(info.iDay);
        setNotes(info.iNotes);
        iCopied = info.iCopied;
        iPicPathname = info.iPicPathname;
        iOrigFilename = info.iOrigFilename;
        iThumbPathname = info.iThumbPathname;
        iThumbQuality = info.iThumbQuality;
        iPersons = new LinkedList<PersonGroup>();
        this.setPersons(info.iPersons);
        iTags = new LinkedList<PicTag>();
        iTags.addAll(info.iTags);
    }
    
    /** Assigns the value of a PicInfo resulting from a query. */
    public void assignFromQuery(PicInfo info) {
        setPlace(info.iPlace);
        setTown(info.iTown);
        setRegion(info.iRegion);
        setTakenBy(info.iTakenBy);
        setPersons(info.iPersons);
        setCamera(info.iCamera);
        setFilm(info.iFilm);
        setTechnique(info.iTechnique);
        setTopic(info.iTopic);
        setCountry(info.iCountry);
        setRating(info.iRating);
        setId(info.iId);
        setUncer(info.iUncer);
        setYear(info.iYear);
        setMonth(info.iMonth);
        setDay(info.iDay);
    }

    /** Returns a copy of the picInfo with its own person, tag and file info objects. */
    public Object clone() {
        PicInfo clone = null;
        try {
            clone = (PicInfo)super.clone();
            clone.iPersons = (LinkedList)iPersons.clone();
            clone.iTags = (LinkedList)iTags.clone();
            clone.iFileInfo = (ImageFileInfo)iFileInfo.clone();
        } catch (CloneNotSupportedException e) {}

        return clone;
    }
    
    /** Returns the camera string. */
    public String getCamera() {
        return iCamera;
    }
    
    /** Returns the country string. */
    public String getCountry() {
        return iCountry;
    }
    
    /** Returns a human readable date string. */
    public String getDateStr() {
        return iDateStr;
    }
    
    /** Returns the day. */
    public int getDay() {
        return iDay;
    }
    
    /** Returns the file information. */
    public ImageFileInfo getFileInfo() {
        return iFileInfo;
    }
    
    /** Returns the film string. */
    public String getFilm() {
        return iFilm;
    }

    /** Returns the month. */
    public int getMonth() {
        return iMonth;
    }
    
    /** Returns the notes. */
    public String getNotes() {
        return iNotes;
    }
    
    /** Returns a collection of PersonGroup. */
    public LinkedList<PersonGroup> getPersons() {
        return iPersons;
    }

    /** Returns the picture path name. */
    public String getPicPathname() {
        return iPicPathname;
    }

    /** Returns the place string. */
    public String getPlace() {
        return iPlace;
    }

    /** Returns the region string. */
    public String getRegion() {
        return iRegion;
    }
    
    /** Returns the sort string. */
    public String getSortStr() {
        return iSortStr;
    }
    
    /** Returns the collection of tags. */
    public LinkedList<PicTag> getTags() {
        return iTags;
    }

    /** Returns the taken by string. */
    public String getTakenBy() {
        return iTakenBy;
    }
    
    /** Returns the thumbnail pathname */
    public String getThumbPathname() {
        return iThumbPathname;
    }
    
    /** Returns the thumbnail quality */
    public int getThumbQuality() {
        return iThumbQuality;
    }
    
    /** Returns the thumbnail size */
    public int getThumbSize() {
        return iThumbSize;
    }
    
    /** Returns the topic string. */
    public String getTopic() {
        return iTopic;
    }

    /** Returns the town string. */
    public String getTown() {
        return iTown;
    }
    
    /** Returns the date uncertainty. */
    public int getUncer() {
        return iUncer;
    }

    /** Returns the year. */
    public int getYear() {
        return iYear;
    }
    
    /** Returns the original filename. */
    public String getOrigFilename() {
        return iOrigFilename;
    }
    
    /** Sets the original filename if not already set. */
    public void setOrigFilename(String name) {
        if (iOrigFilename.length() == 0) {
            iOrigFilename = name;
        }
    }
    
    /** Returns true if and only if this image is copied in the database. */
    public boolean isCopied() {
        return iCopied;
    }
    
    /** Sets the camera. */
    public void setCamera(String newCamera) {
        iCamera = newCamera;
    }

    /** Sets the copy status. */
    public void setCopied(boolean newCopied) {
        iCopied = newCopied;
    }
    
    /** Sets the country. */
    public void setCountry(String newCountry) {
        iCountry = newCountry;
    }
    
    /** Sets the day. */
    public void setDay(int newDay) {
        iDay = newDay;
        setupDate();
    }
    
    /** Sets the file info. */
    public void setFileInfo(ImageFileInfo info) {
        iFileInfo = info;
    }

    /** Sets the film. */
    public void setFilm(String newFilm) {
        iFilm = newFilm;
    }

    /** Sets the month. */
    public void setMonth(int newMonth) {
        iMonth = newMonth;
        setupDate();
    }

    /** Sets the notes. */
    public void setNotes(String newNotes) {
        iNotes = newNotes;
    }

    /** Sets the persons. */
    public void setPersons(LinkedList<PersonGroup> newPersons) {
        iPersons.clear();
        Iterator<PersonGroup> iter = newPersons.iterator();
        while (iter.hasNext()) {
            PersonGroup pGroup = iter.next();
            iPersons.add((PersonGroup)pGroup.clone());
        }
    }
    
    /** Sets the picture path name. */
    public void setPicPathname(String pathname) {
        pathname = pathname.replace('\\', '/');
        iPicPathname = pathname;
    }
    
    /** Returns the db filename. */
    public String getDbFilename() {
        return iDbFilename;
    }
    
    /** Sets the db filename. */
    public void setDbFilename(String filename) {
        filename = filename.replace('\\', '/');
        iDbFilename = filename.toLowerCase();
        setupDate();
    }

    /** Sets the place. */
    public void setPlace(String newPlace) {
        iPlace = newPlace;
    }

    /** Sets the region. */
    public void setRegion(String newRegion) {
        iRegion = newRegion;
    }
    
    /** Sets the tags. */
    public void setTags(LinkedList<PicTag> newTags) {
        iTags = newTags;
    }
    
    /** Sets taken by. */
    public void setTakenBy(String newTakenBy) {
        iTakenBy = newTakenBy;
    }

    /** Returns the rating string. */
    public String getRating() {
        return iRating;
    }

    /** Sets the rating string. */
    public void setRating(String rating) {
        iRating = rating;
    }

    /** Returns the ID string. */
    public String getId() {
        return iId;
    }

    /** Sets the ID string. */
    public void setId(String id) {
        iId = id;
    }

    /** Returns the technique string. */
    public String getTechnique() {
        return iTechnique;
    }

    /** Sets the technique string. */
    public void setTechnique(String technique) {
        iTechnique = technique;
    }

    /** Sets the thumbnail pathname. */
    public void setThumbPathname(String pathname) {
        pathname = pathname.replace('\\', '/');
        iThumbPathname = pathname.toLowerCase();
    }
    
    /** Sets the thumbnail quality */
    public void setThumbQuality(int newThumbQuality) {
        iThumbQuality = newThumbQuality;
    }

    /** Sets the thumbnail size. */
    public void setThumbSize(int newThumbSize) {
        iThumbSize = newThumbSize;
    }
    
    /** Sets the topic. */
    public void setTopic(String newTopic) {
        iTopic = newTopic;
    }

    /** Sets the town. */
    public void setTown(String newTown) {
        iTown = newTown;
    }
    
    /** Sets the uncertainty in the date. */
    public void setUncer(int newUncer) {
        iUncer = newUncer;
    }

    /** Setups the date. */
    private void setupDate() {
        iDateStr = NODATE;
        MString sortStr = new MString();
        if (iYear == NOINTVALUE) {
            sortStr.concat(NODATEPART);
            sortStr.addHead('0', DATESTRLEN);
        } else {
            iDateStr = DatePanel.dateString(iYear, iMonth, iDay);
            sortStr.concat(Integer.toString(iYear));
            if (iMonth != NOINTVALUE) {
                MString monthStr = new MString(Integer.toString(iMonth));
                monthStr.addHead('0', 2);
                sortStr.concat(monthStr);
            } else {
                sortStr.concat(NODATEPART);
            }
            if (iDay != NOINTVALUE) {
                MString dayStr = new MString(Integer.toString(iDay));
                dayStr.addHead('0', 2);
                sortStr.concat(dayStr);
            } else {
                sortStr.concat(NODATEPART);
            }
        }
        iSortStr = sortStr.toString();
        if (iUncer > 0) {
            iDateStr += '?';
            iSortStr += '?';
        } else {
            iSortStr += '>';
        }
        iSortStr += iDbFilename;
    }
    
    /** Sets the year. */
    public void setYear(int newYear) {
        iYear = newYear;
        setupDate();
    }
    
    /** Writes the PicInfo to an xml document. */
    public void writeXML(PrintWriter writer) {
        String indent = TAB;
        writer.println(indent + "<picture>");
        indent += TAB;
        writeXMLText(writer, "place", iPlace, indent);
        writeXMLText(writer, "town", iTown, indent);
        writeXMLText(writer, "region", iRegion, indent);
        writeXMLText(writer, "takenby", iTakenBy, indent);
        writeXMLText(writer, "camera", iCamera, indent);
        writeXMLText(writer, "film", iFilm, indent);
        writeXMLText(writer, "technique", iTechnique, indent);
        writeXMLText(writer, "topic", iTopic, indent);
        writeXMLText(writer, "country", iCountry, indent);
        writeXMLText(writer, "rating", iRating, indent);
        writeXMLText(writer, "id", iId, indent);
        writeXMLText(writer, "notes", iNotes, indent);
        writeXMLInt(writer, "year", iYear, indent);
        writeXMLInt(writer, "month", iMonth, indent);
        writeXMLInt(writer, "day", iDay, indent);
        writeXMLInt(writer, "uncer", iUncer, indent);
        Iterator iter = iPersons.iterator();
        while (iter.hasNext()) {
            PersonGroup pg = (PersonGroup)iter.next();
            String name = pg.getName();
            if (name != null && name.length() > 0) {
                writeXMLText(writer, "person", name, indent);
            }
        }
        iter = iTags.iterator();
        while (iter.hasNext()) {
            PicTag tag = (PicTag)iter.next();
            writeXMLText(writer, "tag", tag.getText(), indent);
        }
        writeXMLText(writer, "imagepath", iPicPathname, indent);
        indent = TAB;
        writer.println(indent + "</picture>");
    }
    
    private static void writeXMLInt(PrintWriter writer, String name,
                                    int value, String indent) {
        String str = NOSTRVALUE;
        if (value != NOINTVALUE) {
            str = Integer.toString(value);
        }
        writeXMLText(writer, name, str, indent);
    }

    private static void writeXMLText(PrintWriter writer, String name, 
                                     String value, String indent) {
        // & first, so the other replacements are not escaped again.
        String text = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        String ele = indent + "<" + name + ">" + text + "</" + name + ">";
        writer.println(ele);
    }

    /** Adds a PicInfo and updates the db buttons. */
    public static long add(PicInfo picInfo, Database fromDb, Database toDb) throws IOException {
        long size = 0;
        synchronized(toDb) {
            size = PicInfo.addWithoutSave(picInfo, fromDb, toDb);
            PicInfo.save(toDb);
            AlbumsPanel.instance().setupDbButtons();
        }
        return size;
    }
     
    /** Adds a PicInfo without saving the picinfo db. */
    private static long addWithoutSave(PicInfo picInfo, Database fromDb,
                                       Database toDb) throws IOException {
        long size = 0;
        if (picInfo.isCopied()) {
            String fromPath = Database.absPath(fromDb, picInfo.getPicPathname());
            toDb.getPicDb().selectPicPath(picInfo);
            String toPath = Database.absPath(toDb, picInfo.getPicPathname());
            size = Utility.copyFile(fromPath, toPath);
        }
        toDb.getPicInfosByName().put(picInfo.getDbFilename(), picInfo);
        return size;
    }

    /** Updates the given fields of all pictures matching the query and saves the database. */
    public static void updateAlbum(Query query, LinkedList<PicInfoField> fields,
                                   Database db) throws IOException {
        synchronized(db) {
            Collection<PicInfo> picInfos = PicInfo.find(query, db);
            Iterator<PicInfo> iter = picInfos.iterator();
            while (iter.hasNext()) {
                PicInfo picInfo = iter.next();
                picInfo.updateFields(fields);
            }
            PicInfo.save(db);
        }
    }

    /** Deletes a PicInfo.  Does not delete it from the Albums.
        Updates the db buttons when the change is over. */
    public static void delete(final PicInfo picInfo, Database db, boolean saveDb)
                                                          throws IOException {
        synchronized(db) {
            String pathname = Database.absPath(db, picInfo.getPicPathname());
            File file = new File(pathname);
            if (picInfo.isCopied()) {
                file.delete();
            }
            pathname = Database.absPath(db, picInfo.getThumbPathname());
            File thumb = new File(pathname);
            if (thumb.exists()) {
                thumb.delete();
            }
            db.getPicInfosByName().remove(picInfo.getDbFilename());
            if (saveDb) {
                save(db);
                AlbumsPanel.instance().setupDbButtons();
            }
        }
    }

    /** Deletes a collection of PicInfo's.  Does not delete it from the Albums.
        Updates the db buttons when the change is over. */
    public static void delete(Collection picInfos, Database db)
                                          throws IOException {
        synchronized(db) {
            Iterator pics = picInfos.iterator();
            while (pics.hasNext()) {
                PicInfo info = (PicInfo)pics.next();
                delete(info, db, false);
            }
            save(db);
            AlbumsPanel.instance().setupDbButtons();
        }
    }

    /** Finds the pictures given the query. */
    public static Collection find(Query query, Database db) {
        LinkedList<PicInfo> picInfos = new LinkedList<PicInfo>();
        synchronized(db) {
            float size = 0.0f;
            query.setSize(size);
            query.resetWildcards();
            
            Iterator iter = db.getPicInfosByName().values().iterator();
            while (iter.hasNext()) {
                PicInfo info = (PicInfo)iter.next();
                if (query.matches(info)) {
                    size +=  info.getFileInfo().getSizeKb() + AVGTHUMBKB;
                    picInfos.add(info);
                }
            }
            query.setSize(size);
        }
        return picInfos;
    }

    /** Adds a PicInfo to the list, saving the database if requested. */
    public static void put(PicInfo picInfo, boolean save, Database db)
                                                         throws IOException {
        synchronized(db) {
            db.getPicInfosByName().put(picInfo.getDbFilename(), picInfo);
            if (save)
                save(db);
        }
    }

    /** Reads the PicInfo file. */
    public static void read(boolean forceNotSampleDb, Database db) throws IOException,
                                          ClassNotFoundException {
        synchronized(db) {
            ProgInstallation install = (ProgInstallation)Installation.instance();
            String pathname = PICINFOSFILENAME;
            if (!install.isViewer()) {
                pathname = db.getPath() + "/" + pathname;
            }
            File picinfos = new File(pathname);
            if (picinfos.exists()) {
                ObjectInputStream in = new ObjectInputStream(new FileInputStream(picinfos));
                TreeMap<String, PicInfo> curByName = (TreeMap<String, PicInfo>)in.readObject();
                in.close();
                
                // COMPATIBILITY CODE
                // set doCompatibility to true to convert the database to the latest format
                boolean doCompatibility = false;
                if (doCompatibility) {
                    TreeMap<String, PicInfo> newByName = new TreeMap<String, PicInfo>();
                    Collection<PicInfo> picInfos = curByName.values();
                    Iterator<PicInfo> iter = picInfos.iterator();
                    while (iter.hasNext()) {
                        PicInfo info = iter.next();
                        if (doCompatibility) {
                            info.setTechnique("");
                            info.setupDate();
                            newByName.put(info.getDbFilename(), info);
                        }
                    }
                    if (doCompatibility) {
                        db.setPicInfosByName(newByName);
                    }
                } else {
                    db.setPicInfosByName(curByName);
                }
                if (doCompatibility && !db.isViewerDb()) {
                    save(db);
                }
            }
        }
    }
    
    /** Saves the picinfos; does nothing in viewer mode. */
    public static void save(Database db) throws IOException {
        synchronized(db) {
            ProgInstallation install = (ProgInstallation)Installation.instance();
            if (!install.isViewer()) {
                String pathname = db.getPath() + "/" + PICINFOSFILENAME;
                File picinfos = new File(pathname);
                ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(picinfos));
                out.writeObject(db.getPicInfosByName());
                out.close();
            }
        }
    }

    /** Returns those pictures that are not in the database. */
    public static Collection testPicsExist(Collection picInfos, Database db) {
        LinkedList<PicInfo> notExist = new LinkedList<PicInfo>();
        synchronized(db) {
            Iterator iter = picInfos.iterator();
            while (iter.hasNext()) {
                PicInfo info = (PicInfo)iter.next();
                PicInfo existing = (PicInfo)db.getPicInfosByName().get(info.getDbFilename());
                if (existing == null) {
                    notExist.add(info);
                }
            }
            return notExist;   
        }
    }

    /** Returns true if the picture is in the database. */
    public static boolean testPicExists(String pathName, Database db) {
        PicInfo existing = null;
        synchronized(db) {
            // convert the pathName into db format
            String dbName = Query.dbFilename(pathName);
            if (dbName != null) {
                existing = (PicInfo)db.getPicInfosByName().get(dbName);
            }
        }
        if (existing != null) {
            return true;
        }
        return false;
    }

    /** Copy a picture from a stand alone album to a database. */
    public static long copy(PicInfo picInfo, Database fromDb,
                            Database toDb) throws IOException {
        long size = 0;
        // The target is locked first, as Database.copyTo does, since its folders and map change.
        synchronized(toDb) {
            synchronized(fromDb) {
                String fromPath = Database.absPath(fromDb, picInfo.getPicPathname());
                if (!testPicExists(fromPath, toDb)) {
                    // copy the thumbnail
                    fromPath = Database.absPath(fromDb, picInfo.getThumbPathname());
                    PicInfo clone = (PicInfo)picInfo.clone();
                    clone.setCopied(true);
                    toDb.getPicDb().selectThumbPath(clone);
                    String toPath = Database.absPath(toDb, clone.getThumbPathname());
                    Utility.copyFile(fromPath, toPath);
                    
                    size = addWithoutSave(clone, fromDb, toDb);
                }
            }
        }
        return size;
    }

    /** Removes all pictures from the database. */
    public static void clearPics(Database db) throws IOException {
        synchronized(db) {
            db.getPicInfosByName().clear();
            save(db);
            AlbumsPanel.instance().setupDbButtons();
        }
    }

    /** Compares by sort string.  Returns 0 for the same object and
        -1 for null or an object of another class.
     */
    public int compareTo(Object obj) {
        int result = 0;
        if (obj != this) {
            result = -1;
            if (obj != null && this.getClass() == obj.getClass()) {
                PicInfo info = (PicInfo)obj;
                result = iSortStr.compareTo(info.iSortStr);
            }
        }
        return result;
    }
}
