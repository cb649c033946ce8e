package caltetix;

import java.util.EventListener;

/**
 * Listener informed when the key dialog closes, with or without a valid key.
 */
public interface UserKeyListener extends EventListener {
	/**
	 * Notice that a key was entered.  Sub-class can display a thank you message,
	 * unlock functionality, etc.
	 * @param  evnt  The UserKeyEvent
	 */
	public abstract void keyEntered(UserKeyEvent evnt);
}
