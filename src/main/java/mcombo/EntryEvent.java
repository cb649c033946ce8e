/*
 * Event that carries one arbitrary entry object, returned by getEntry, alongside its source.
 */
package mcombo;

import java.util.EventObject;

public class EntryEvent extends EventObject {
    
    private Object iEntry = null;
    
    public EntryEvent(Object source, Object entry) {
        super(source);
        iEntry = entry;
    }
    
    public Object getEntry() {
        return iEntry;
    }
    
}
