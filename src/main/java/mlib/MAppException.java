/*
 * Checked exception with an optional message, thrown by the mlib application classes.
 */
package mlib;

public class MAppException extends Exception {
	public MAppException() {
		super();
	}

	public MAppException(String msg) {
		super(msg);
	}
}
