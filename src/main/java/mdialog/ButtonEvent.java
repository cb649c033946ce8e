/*
 * Event with only a source; DialogButtons passes itself as the source.
 */
package mdialog;

import java.util.EventObject;

public class ButtonEvent extends EventObject {

    public ButtonEvent(Object source) {
        super(source);
    }
}
