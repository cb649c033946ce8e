/*
 * An event from a help source carrying a selection string that stays null until setSelection.
 */
package mhelp;

import java.util.EventObject;

public class HelpEvent extends EventObject {
    private String iSelection = null;

public HelpEvent(Object source) {
	super(source);
}

public String getSelection() {
	return iSelection;
}

public void setSelection(String newSelection) {
	iSelection = newSelection;
}
}
