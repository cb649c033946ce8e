package garlelia.db;

import java.util.EventObject;

/**
  An EventObject used to pass information about a database event.

  Public Interface:
     String getId()
     void setId(String id)
*/
public class DbEvent extends EventObject {
    
   /**
    * Empty rather than null until setId is called.
    */
   private String iId = "";

   /**
        Construct a DbEvent 
     *
     * @param source The source of the event.  
     */
   public DbEvent(Object source) {
      super(source);
   }

   /**
        Returns a String indicating what DB item the event refers to.
     *
     * @return The database item the event refers to. 
     */
   public String getId() {return iId;}

   /**
        Sets a String indicating what DB item the event refers to
     *
     * @param newId The database item the event refers to. 
     */
    public void setId(String newId) {iId = newId;}

}
