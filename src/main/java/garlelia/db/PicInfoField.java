/*
 * Carries one picture attribute as an id and a value; PicInfo.changes builds lists of these from
 * two pictures, and PicInfo.updateFields applies such a list through the matching setters.
 */
package garlelia.db;

/** An individual field of a PicInfo. */
public class PicInfoField {
    /**
     * The default -1 matches no id, so PicInfo.updateFields skips such a field.
     */
    private int iId = -1;
    /**
     * A String for the text ids and an Integer for YEAR, MONTH, DAY and UNCER, as
     * PicInfo.updateFields casts it; another type throws ClassCastException.
     */
    private Object iValue = null;
    
    /* ids of fields */
    public static final int PLACE = 1;
    public static final int TOWN = 2;
    public static final int REGION = 3;
    public static final int TAKENBY = 4;
    public static final int CAMERA = 5;
    public static final int FILM = 6;
    public static final int TOPIC = 7;
    public static final int COUNTRY = 8;
    public static final int YEAR = 9;
    public static final int MONTH = 10;
    public static final int DAY = 11;
    public static final int UNCER = 12;
    public static final int RATING = 13;
    public static final int ID = 14;
    public static final int TECH = 15;

    /**
     * One more than the highest id, as ids run from 1 to 15.
     */
    public static final int NUMFIELDS = 16;    
   
    public PicInfoField() {
    }
    
    public PicInfoField(int id, Object value) {
        iId = id;
        iValue = value;
    }
    
    public int getId() {
        return iId;
    }
    
    public void setId(int id) {
        iId = id;
    }
    
    public Object getValue() {
        return iValue;
    }
    
    public void setValue(Object value) {
        iValue = value;
    }
    
}
