package garlelia.db;

import java.util.EventListener;

/**
    A listener for database events.

    Public Interface:
       void queryAdded(DbEvent ev)
       void queryDeleted(DbEvent ev)
*/

public interface DbListener extends EventListener {
   /**
    * The event's id names the query that was added or deleted.
    */
   public void queryAdded(DbEvent ev);
   public void queryDeleted(DbEvent ev); 
}
