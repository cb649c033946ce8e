package evnovia;

import java.util.EventObject;

/**
 *  Interface for combo box listeners.
 *  @see CustomComboBox
 */
public interface CustomComboListener
{
    /**
     *  Callback method.
     *  @param event Event object.
     */
    void selected(EventObject event);
}
