/*
 * Callback interface receiving an EntryEvent through its single entry method.
 */
package mcombo;

import java.util.EventListener;

public interface EntryListener extends EventListener {   
    
    public void entry(EntryEvent e);
}
