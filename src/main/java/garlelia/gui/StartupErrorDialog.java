package garlelia.gui;

import javax.swing.JFrame;

import mdialog.ButtonEvent;
import mdialog.MsgDialog;

import mhelp.TaggedText;

/**
*  Dialog box displayed when a database error occurs at the very start of the
*  program, meaning before the main window is displayed. Displays an error
*  message and then exits. Uses a JFrame as the owner window.
*/
public class StartupErrorDialog extends MsgDialog {
	public StartupErrorDialog(JFrame owner, String title, String msg) {
		super(owner, title);
		
		// The message is parsed by TaggedText, so it starts with the ".p" tag rather than plain
		// prose.
		String text = ".p Unable to start program: " + msg;
		text += ". To fix this problem, you must restore a backup of the ";
		text += "jPixDb database by copying the jpixdb folder from your backup.";
		
		TaggedText ttext = TaggedText.parseStr(text);

		putText(ttext);
		setRelativeSizes(.5, .2);
		setResizable(true);
		// With no cancel button, accept is the only way out, and it ends the program.
		removeCancelButton();
	}

	/**
	*  Exits the program.
	*/
	public void accept(ButtonEvent event) {
		System.exit(0);
	}
}
