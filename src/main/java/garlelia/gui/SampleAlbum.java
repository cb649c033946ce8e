/*
 * Creates two sample albums and fills one of them with ten pictures shipped in the installation's
 * samples folder. create() drives everything: createAlbum1 and createAlbum2 each build a Query of
 * search criteria and store it in the installed database, and create() then registers each album's
 * name with the album panel and the album selection box. The ten picInfoN methods each describe
 * one picture file. create() gathers their results into a list and hands it to a PictureAdder. The
 * constants keep the topic, rating and country text identical between the album criteria and the
 * picture records.
 */
package garlelia.gui;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

import garlelia.albumgui.AlbumPanel;
import garlelia.albumgui.AlbumSelectionBox;
import garlelia.albumgui.PictureAdder;
import garlelia.albumsgui.AlbumsPanel;
import garlelia.db.Database;
import garlelia.db.GarleliaException;
import garlelia.db.PicInfo;
import garlelia.db.ProgInstallation;
import garlelia.db.Query;

/**
*  Creates the sample album.
*/
public class SampleAlbum
{
    /**
     * Both albums' criteria and all ten pictures use this topic, so changing it here changes every
     * record at once.
     */
    private static final String TOPIC = "FSA/OWI samples";
    private static final String RATING = "Selected";
    private static final String COUNTRY = "U.S.A.";

    /**
     * Runs the steps in a fixed order: store the albums, update the album lists, build the picture
     * records, then add them. An IOException can only come from the picture-record steps, after
     * both albums are already stored.
     */
    public static void create() throws GarleliaException,
            IOException
    {
        Database db = Database.installed();
        // Each album is stored in the database before its name is added to either GUI list, so
        // both lists only name albums that already exist.
        Query query = createAlbum1(db);
        AlbumPanel.instance().addAlbumSelection(query.getName());
        AlbumSelectionBox.instance().addAlbum(query.getName());
        // The same variable is reused, so from here on query refers to the Sample2 album, not
        // Sample1.
        query = createAlbum2(db);
        AlbumPanel.instance().addAlbumSelection(query.getName());
        AlbumSelectionBox.instance().addAlbum(query.getName());
        // Runs only after both names have been added, so the albums panel is refreshed once with
        // both albums present.
        AlbumsPanel.instance().showAlbums(false);
        LinkedList infos;

        infos = new LinkedList();

        // Gives the samples directory with a trailing separator, so each picInfoN method only has
        // to append a bare file name.
        String picPath = new StringBuffer()
                .append(ProgInstallation.ins().installDir()).append(File.separator)
                .append("samples").append(File.separator).toString();
        // The list keeps this call order (picture 1 through 10), which is the order the adder
        // receives them in.
        infos.add(picInfo1(db, picPath));
        infos.add(picInfo2(db, picPath));
        infos.add(picInfo3(db, picPath));
        infos.add(picInfo4(db, picPath));
        infos.add(picInfo5(db, picPath));
        infos.add(picInfo6(db, picPath));
        infos.add(picInfo7(db, picPath));
        infos.add(picInfo8(db, picPath));
        infos.add(picInfo9(db, picPath));
        infos.add(picInfo10(db, picPath));

        // Receives the query that currently refers to Sample2, the installed database and the ten
        // picture records. process() does the actual adding.
        PictureAdder adder = new PictureAdder(query, AlbumPanel.instance(),
                Database.installed(),
                infos);
        adder.process();
    }

    /**
     * Builds the first album's criteria from topic, country, rating, a year of 1940 and
     * setUncer(5), stores the query, and returns it so create() can read its name.
     */
    private static Query createAlbum1(Database db)
            throws GarleliaException
    {
        Query query;
        PicInfo info;

        query = new Query();
        query.setName("Sample1");
        query.setDesc("Sample FSA/OWI color photos, Library of Congress");
        query.setCategory (Query.ALLCATEGORYNAME);
        // The criteria are set on the query's own PicInfo, so they are fixed before Query.add
        // stores the query.
        info = query.getPicInfo();
        info.setTopic(TOPIC);
        info.setCountry(COUNTRY);
        info.setRating(RATING);
        info.setYear(1940);
        info.setUncer (5);
        // Stores the query in the given database. A GarleliaException from this call passes out
        // through create() before any GUI list is touched.
        Query.add(query, db);

        return query;
    }

    /**
     * Builds the second album's criteria from only the topic and a photographer name, with no
     * country, rating or year.
     */
    private static Query createAlbum2(Database db)
            throws GarleliaException
    {
        Query query;
        PicInfo info;

        query = new Query();
        query.setName("Sample2");
        query.setDesc("Sample FSA/OWI color photos by Alfred T. Palmer");
        query.setCategory (Query.ALLCATEGORYNAME);
        info = query.getPicInfo();
        info.setTopic(TOPIC);
        info.setTakenBy("Alfred T. Palmer");
        Query.add(query, db);

        return query;
    }

    /**
     * Builds the record for the first sample picture. It first sets the file identity (full path,
     * bare name, database file name) and looks up the thumbnail path, then fills in descriptive
     * fields. The other nine methods follow the same steps with a different file name.
     */
    private static PicInfo picInfo1(Database db, String picPath)
            throws IOException
    {
        PicInfo info;

        info = new PicInfo();
        String pathname = new StringBuffer().append(picPath).append(
                "1a33853u.jpg").toString();
        info.setPicPathname(pathname);
        File file = new File (pathname);
        // getName drops the directory, so for picPath + "1a33853u.jpg" the original filename
        // stored is just "1a33853u.jpg".
        info.setOrigFilename (file.getName());
        info.setDbFilename (Query.dbFilename(pathname));
        // Called only after the pathname and both filename fields are set. The descriptive fields
        // below are filled in afterwards.
        db.getPicDb().selectThumbPath(info);

        // Topic, country and rating come from the shared constants so the record carries the same
        // text as the Sample1 criteria.
        info.setTopic(TOPIC);
        info.setTown("Brockton");
        info.setRegion("Massachusetts");
        info.setCountry(COUNTRY);
        info.setTakenBy("Jack Delano");
        info.setRating(RATING);
        info.setNotes("Tenements");
        info.setYear(1940);

        return info;
    }

    /**
     * Second picture: it gives a region but no town.
     */
    private static PicInfo picInfo2(Database db, String picPath)
            throws IOException
    {
        PicInfo info;

        info = new PicInfo();
        String pathname = new StringBuffer().append(picPath).append(
                "1a33894u.jpg").toString();
        info.setPicPathname(pathname);
        File file = new File (pathname);
        info.setOrigFilename (file.getName());
        info.setDbFilename (Query.dbFilename(pathname));
        db.getPicDb().selectThumbPath(info);

        info.setTopic(TOPIC);
        info.setRegion("Georgia");
        info.setCountry(COUNTRY);
        info.setTakenBy("Jack Delano");
        info.setRating(RATING);
        info.setYear(1941);

        return info;
    }

    /**
     * Third picture: it gives a town and a region.
     */
    private static PicInfo picInfo3(Database db, String picPath)
            throws IOException
    {
        PicInfo info;

        info = new PicInfo();
        String pathname = new StringBuffer().append(picPath).append(
                "1a34096u.jpg").toString();
        info.setPicPathname(pathname);
        File file = new File (pathname);
        info.setOrigFilename (file.getName());
        info.setDbFilename (Query.dbFilename(pathname));
        db.getPicDb().selectThumbPath(info);

        info.setTopic(TOPIC);
        info.setTown("Pie Town");
        info.setRegion("New Mexico");
        info.setCountry(COUNTRY);
        info.setTakenBy("Russell Lee");
        info.setRating(RATING);
        info.setYear(1940);

        return info;
    }

    /**
     * Fourth picture: it also sets a place within the town.
     */
    private static PicInfo picInfo4(Database db, String picPath)
            throws IOException
    {
        PicInfo info;

        info = new PicInfo();
        String pathname = new StringBuffer().append(picPath).append(
                "1a34209u.jpg").toString();
        info.setPicPathname(pathname);
        File file = new File (pathname);
        info.setOrigFilename (file.getName());
        info.setDbFilename (Query.dbFilename(pathname));
        db.getPicDb().selectThumbPath(info);

        info.setPlace("Main Street");
        info.setTopic(TOPIC);
        info.setTown("Cascade");
        info.setRegion("Idaho");
        info.setCountry(COUNTRY);
        info.setTakenBy("Russell Lee");
        info.setRating(RATING);
        info.setYear(1941);

        return info;
    }

    /**
     * Fifth picture: its notes mark the location as uncertain.
     */
    private static PicInfo picInfo5(Database db, String picPath)
            throws IOException
    {
        PicInfo info;

        info = new PicInfo();
        String pathname = new StringBuffer().append(picPath).append(
                "1a34426u.jpg").toString();
        info.setPicPathname(pathname);
        File file = new File (pathname);
        info.setOrigFilename (file.getName());
        info.setDbFilename (Query.dbFilename(pathname));
        db.getPicDb().selectThumbPath(info);

        info.setTopic(TOPIC);
        info.setTown("Washington");
        info.setRegion("D.C.");
        info.setCountry(COUNTRY);
        info.setTakenBy("Louise Rosskam");
        info.setRating(RATING);
        info.setYear(1942);
        info.setNotes("Location uncertain");

        return info;
    }

    /**
     * Sixth picture: town, region and photographer only, dated 1943.
     */
    private static PicInfo picInfo6(Database db, String picPath)
            throws IOException
    {
        PicInfo info;

        info = new PicInfo();
        String pathname = new StringBuffer().append(picPath).append(
                "1a34807u.jpg").toString();
        info.setPicPathname(pathname);
        File file = new File (pathname);
        info.setOrigFilename (file.getName());
        info.setDbFilename (Query.dbFilename(pathname));
        db.getPicDb().selectThumbPath(info);

        info.setTopic(TOPIC);
        info.setTown("Clinton");
        info.setRegion("Iowa");
        info.setCountry(COUNTRY);
        info.setTakenBy("Jack Delano");
        info.setRating(RATING);
        info.setYear(1943);

        return info;
    }

    /**
     * Seventh picture: it gives a place, a town and a region.
     */
    private static PicInfo picInfo7(Database db, String picPath)
            throws IOException
    {
        PicInfo info;

        info = new PicInfo();
        String pathname = new StringBuffer().append(picPath).append(
                "1a34951u.jpg").toString();
        info.setPicPathname(pathname);
        File file = new File (pathname);
        info.setOrigFilename (file.getName());
        info.setDbFilename (Query.dbFilename(pathname));
        db.getPicDb().selectThumbPath(info);

        info.setTopic(TOPIC);
        info.setPlace("Consolidated Aircraft Corporation");
        info.setTown("Fort Worth");
        info.setRegion("Texas");
        info.setCountry(COUNTRY);
        info.setTakenBy("Howard R. Hollem");
        info.setRating(RATING);
        info.setYear(1942);

        return info;
    }

    /**
     * Eighth picture: a place and a region with no town. Its photographer matches the name used in
     * the Sample2 criteria.
     */
    private static PicInfo picInfo8(Database db, String picPath)
            throws IOException
    {
        PicInfo info;

        info = new PicInfo();
        String pathname = new StringBuffer().append(picPath).append(
                "1a35238u.jpg").toString();
        info.setPicPathname(pathname);
        File file = new File (pathname);
        info.setOrigFilename (file.getName());
        info.setDbFilename (Query.dbFilename(pathname));
        db.getPicDb().selectThumbPath(info);

        info.setTopic(TOPIC);
        info.setPlace("TVA Douglas Dam");
        info.setRegion("Tennessee");
        info.setCountry(COUNTRY);
        info.setTakenBy("Alfred T. Palmer");
        info.setRating(RATING);
        info.setYear(1942);

        return info;
    }

    /**
     * Ninth picture: a place, a town and a region, by the same photographer as the Sample2
     * criteria.
     */
    private static PicInfo picInfo9(Database db, String picPath)
            throws IOException
    {
        PicInfo info;

        info = new PicInfo();
        String pathname = new StringBuffer().append(picPath).append(
                "1a35291u.jpg").toString();
        info.setPicPathname(pathname);
        File file = new File (pathname);
        info.setOrigFilename (file.getName());
        info.setDbFilename (Query.dbFilename(pathname));
        db.getPicDb().selectThumbPath(info);

        info.setTopic(TOPIC);
        info.setPlace("North American Aviation");
        info.setTown("Kansas City");
        info.setRegion("Kansas");
        info.setCountry(COUNTRY);
        info.setTakenBy("Alfred T. Palmer");
        info.setRating(RATING);
        info.setYear(1942);

        return info;
    }

    /**
     * Tenth and last picture added to the list: a place, a town and a region, by the Sample2
     * photographer.
     */
    private static PicInfo picInfo10(Database db, String picPath)
            throws IOException
    {
        PicInfo info;

        info = new PicInfo();
        String pathname = new StringBuffer().append(picPath).append(
                "1a35360u.jpg").toString();
        info.setPicPathname(pathname);
        File file = new File (pathname);
        info.setOrigFilename (file.getName());
        info.setDbFilename (Query.dbFilename(pathname));
        db.getPicDb().selectThumbPath(info);

        info.setTopic(TOPIC);
        info.setPlace("Douglas Aircraft Company");
        info.setTown("Long Beach");
        info.setRegion("California");
        info.setCountry(COUNTRY);
        info.setTakenBy("Alfred T. Palmer");
        info.setRating(RATING);
        info.setYear(1942);

        return info;
    }
}
