/*
 * Base for command interpreters that run lines from an optional command file and then from the
 * keyboard. Each line is split by MCmdParser using '=' and ','. The built-in rem and help commands
 * are tried before the subclass's abstract parse. Outcomes go into the shared iStatus field as one
 * of the string constants, which subclasses set and showStatus reports. The static Commands map,
 * sorted by name, describes the known commands for matching and help.
 */
package mlib;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.TreeMap;

import mlib.MCmdParser.Arg;
import mlib.MCmdParser.Arguments;

public abstract class MParserApp extends MConsoleApp {

	protected BufferedReader iKeyBoard = null;
	protected boolean iBatch = false;
	protected String iStatus = NOERROR;
	/**
	 * Static, so every instance and subclass shares one map; help lists its values in key order.
	 */
	protected static TreeMap Commands = new TreeMap();

	public final static String NOERROR = "OK";
	public final static String EMPTYCMD = "Empty command";
	public final static String INVALIDCMD = "Invalid command";
	public final static String INVALIDVALUE = "Invalid parameter value";

	private static final String CMDFILE_ARG = "f";

	protected static final String HELP = "help";
	protected static final String EXIT = "exit";
	protected static final String REMARK = "rem";

	protected static final String PROMPT = ">";

	static {
		// Tokens {help}, no value check, first value at position 1, so help takes no values.
		Command cmd = new Command(new String[]{HELP}, false, 1);
		Commands.put(cmd.iName, cmd);

		cmd = new Command(new String[]{REMARK}, false, 1);
		Commands.put(cmd.iName, cmd);
	}

	/**
	 * The name joins the first two tokens with no space: {"set","size"} becomes "setsize".
	 * toString adds "=" after each token from iFirstValueArg on, so with a first value of 1 it
	 * gives "set size= ".
	 */
	private static class Command implements MParserAppCmd {
		String iName = "";
		String[] iTokens = null;
		boolean iVerifyValues = false;
		int iFirstValueArg = 0;

		Command(String[] tokens, boolean verifyValues,
						int firstValueArg) {
			iName = tokens[0];
			if (tokens.length > 1) {
				iName += tokens[1];
			}

			iTokens = tokens;
			iVerifyValues = verifyValues;
			iFirstValueArg = firstValueArg;
		}

		public String toString() {
			String str = "";
			for (int i = 0; i < iTokens.length; i++) {
				str += iTokens[i];
				if (i >= iFirstValueArg) {
					str += "=";
				}
				str += " ";
			}
			return str;
		}

		public String[] obtainTokens() {
			return iTokens;
		}

		public int obtainFirstValueArg() {
			return iFirstValueArg;
		}

		public boolean isVerifyValues() {
			return iVerifyValues;
		}
	}

	protected MParserApp(String title) {
		super(title);

		// Drops every inherited argument, including MConsoleApp's page size; the pager is set to
		// scrolling instead.
		getProgArgs().removeAllArgs();
		getProgArgs().addArg(CMDFILE_ARG, "Command file (optional)", null, false, 1, 1);

		getPager().setPageSize(0);
	}

	private static MParserAppCmd obtainCmd(String name) {
		return (MParserAppCmd)Commands.get(name);
	}

	public abstract String obtainPrompt();

	public abstract boolean parse(String cmd, boolean isFromFile) throws MAppException;

	/**
	 * Stops at the first command whose status is not NOERROR and returns true only if every
	 * command succeeded. Any exception is rethrown as MAppException carrying only its message.
	 */
	public boolean parse(LinkedList cmds, boolean isFromFile) throws MAppException {
		try {
			iStatus = NOERROR;

			ListIterator iter = cmds.listIterator();
			while (iter.hasNext()) {
				String cmd = (String)iter.next();
				parseCmd(cmd, isFromFile);
				// Statuses are compared by reference, so iStatus must hold the constant objects
				// themselves.
				if (iStatus != NOERROR) {
					break;
				}
			}

			boolean noerror = (iStatus == NOERROR);
			return noerror;
		} catch (Exception xcp) {
			throw new MAppException(xcp.getMessage());
		}
	}

	/**
	 * Tries rem, then help, then the subclass parse; the subclass parse always receives isFromFile
	 * false.
	 */
	private boolean parseCmd(String cmd, boolean isFromFile) throws MAppException {
		try {
			iStatus = NOERROR;
			if (isFromFile) {   // Echo to screen
				getPager().show(PROMPT + cmd.replace('\t', ' '));
			}

			Arguments args = MCmdParser.parse(cmd, '=', ',');
			// A null result means the normalised line was empty.
			if (args == null) {
				iStatus = EMPTYCMD;
			} else {
				boolean match = parseRemark(args);

				if (!match) {
					match |= parseHelp(args);
				}

				if (!match) {
					match |= parse(cmd, false);
				}

			}

			boolean noerror = (iStatus == NOERROR);
			return noerror;
		} catch (Exception xcp) {
			throw new MAppException(xcp.getMessage());
		}
	}

	private boolean parseHelp(Arguments args) {
		boolean match = false;
		MParserAppCmd cmd = null;

		if (!match) {
			cmd = obtainCmd(HELP);
			// testArgs sets iStatus itself, so a line that is not exactly help carries INVALIDCMD
			// into the subclass parse.
			match = testArgs(args, cmd);
			if (match && (iStatus == NOERROR)) {
				LinkedList output = new LinkedList();
				output.add("Commands:");
				Collection cmds = Commands.values();
				Iterator iter = cmds.iterator();
				while (iter.hasNext()) {
					output.add(iter.next());
				}
				// Each listed entry prints through its toString; this output bypasses the pager.
				show(output);
				return match;
			}
		}

		return match;
	}

	private boolean parseRemark(Arguments args) {
		boolean match = false;
		MParserAppCmd cmd = null;

		if (!match) {
			cmd = obtainCmd(REMARK);
			String[] tokens = cmd.obtainTokens();

			Arg arg = args.obtainArg(0);
			// Only the first token is checked, ignoring case, so any line starting with rem, such
			// as "REM a b=c", is accepted and does nothing.
			if ((arg != null) && arg.getName().equalsIgnoreCase(tokens[0])) {
				match = true;
				iStatus = NOERROR;
			}
		}

		return match;
	}


	/**
	 * The keyboard loop runs only if the command file finished with NOERROR. It ends when iStatus
	 * is the EXIT constant or the input ends. Errors inside the loop are printed and reading
	 * continues.
	 */
	protected void process(boolean readKeyboard) throws MAppException {
		try {

			if (getProgArgs().argSupplied(CMDFILE_ARG)) {
				// Marks the run as batch once a command file is given.
				iBatch = true;
				String cmdfile = getProgArgs().obtainArgValue(CMDFILE_ARG, 0);
				// The boolean result is ignored; iStatus left by the file decides whether the
				// keyboard loop follows.
				parse(readCmdFile(cmdfile), true);
				showStatus();
			}

			if ((iStatus == NOERROR) && readKeyboard) {
				iKeyBoard = new BufferedReader(new InputStreamReader(System.in));
				for (; ; ) {
					if (iStatus == EXIT) {
						break;
					}

					try {
						System.out.print(obtainPrompt() + PROMPT);

						String cmd = iKeyBoard.readLine();
						// End of input ends the method normally.
						if (cmd == null) {
							return;
						}
						parseCmd(cmd, false);
						if (iStatus == EXIT) {
							return;
						}
						showStatus();
					} catch (Exception xcp) {
						System.out.println(xcp);
					}
				}
			}
		} catch (Exception xcp) {
			throw new MAppException(xcp.getMessage());
		}
	}

	/**
	 * Reading stops at the first empty line as well as at end of file, so lines after a blank line
	 * are never run.
	 */
	private static LinkedList readCmdFile(String pathName)
			throws IOException, FileNotFoundException {
		BufferedReader cmdFile = new BufferedReader(new FileReader(pathName));

		LinkedList cmds = new LinkedList();
		for (; ; ) {
			String cmd = cmdFile.readLine();
			if ((cmd == null) || (cmd.length() == 0)) {
				break;
			}
			cmds.add(cmd);
		}

		return cmds;
	}

	/**
	 * Prints each entry indented by three spaces straight to standard output, outside the pager.
	 */
	protected static void show(LinkedList output) {
		ListIterator iter = output.listIterator();
		while (iter.hasNext()) {
			System.out.println("   " + iter.next());
		}
	}

	protected abstract void showStatus();

	/**
	 * The argument count must equal the token count. The first iFirstValueArg arguments must match
	 * their tokens by position, ignoring case. When values are verified, each later token must
	 * name an argument that has values. With tokens {"set","size"}, first value 1 and verification
	 * on, "set size=5" passes, while "set size" and "set" fail.
	 */
	protected boolean testArgs(Arguments args,
														 MParserAppCmd cmd) {
		iStatus = NOERROR;

		String[] tokens = cmd.obtainTokens();
		if (args.obtainNumArgs() == tokens.length) {
			int firstValueArg = cmd.obtainFirstValueArg();
			for (int i = 0; i < firstValueArg; i++) {
				Arg arg = args.obtainArg(i);
				if (!arg.getName().equalsIgnoreCase(tokens[i])) {
					iStatus = INVALIDCMD;
					break;
				}
			}
			if ((iStatus == NOERROR) && cmd.isVerifyValues() &&
					(cmd.obtainFirstValueArg() < tokens.length)) {
				for (int i = firstValueArg; i < args.obtainNumArgs(); i++) {
					Arg arg = args.obtainArgIgnoreCase(tokens[i]);
					if ((arg == null) || (arg.getValues() == null)) {
						iStatus = INVALIDCMD;
						break;
					}
				}
			}

		} else {
			iStatus = INVALIDCMD;
		}

		boolean noerror = (iStatus == NOERROR);
		return noerror;
	}

	/**
	 * Reads the first value of the named argument, summing '+'-separated parts, so "2+3" gives 5.
	 * An unparsable value, or one outside lolim to hilim, gives -1, which therefore also signals
	 * failure.
	 */
	protected static double testNumArgValue(Arguments args, String name,
																					double lolim, double hilim) {
		double value = -1;

		try {
			String valueStr = args.obtainArgIgnoreCase(name).obtainValue(0);

			StringTokenizer tken = new StringTokenizer(valueStr, "+");
			// Zero tokens also takes this branch, so a value of "+" sums to 0.
			if (tken.countTokens() != 1) {
				double work = 0;
				while (tken.hasMoreTokens()) {
					String number = tken.nextToken();
					work += Double.parseDouble(number);
				}
				value = work;
			} else {
				value = Double.parseDouble(valueStr);
			}
		} catch (NumberFormatException e) {
			;
		}

		if ((value > -1) && ((value < lolim) || (value > hilim))) {
			value = -1;
		}

		return value;
	}
}
