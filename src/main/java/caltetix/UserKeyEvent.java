package caltetix;

import java.util.EventObject;

/**
 * Class representing a user typed in key event.
 */
public class UserKeyEvent extends EventObject {
	private boolean iValid = false;
	/** Constructor.  
	 * @param  source  Where from.
	 * @param valid  true if valid key, false if closing but not valid key.*/
	public UserKeyEvent(Object source, boolean valid) {
		super(source);
		iValid = valid;
	}
	/**
	 * @return true if the user entered a valid key, false if it's closing and
	 * they entered an invalid key.
	 */
	public boolean isValid() {
		return iValid;
	}
}
