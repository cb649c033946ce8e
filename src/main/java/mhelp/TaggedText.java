package mhelp;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.Random;
import java.util.StringTokenizer;

import mlib.MString;

/**
This class contains the lines of text of a Help file.  It is 
also an encoder and a decoder.  "Tagged" refers to
the fact that the lines of text can contain tags controlling what fonts and
bullets are used for a line, what lines are highlighted, and what is indented.
@see TextPanel#putText
@see TaggedTextView
*/

public class TaggedText
{
	private MString iText = new MString();
	private String[] iTokens = null;
	private final static int MAXTEXTCHARS = 10000;	// Entire file, generous
/*
Extension of encoded help files, also written as the end marker of the file.
*/
	private final static String HELPFILEEXT = ".hlp";
/*
Range of the random values used to encode each line.
*/
	private final static double RANDOMRANGE = 73.0;
	private final static char SPACE = ' ';
/**
Program for converting a Help text file into an encoded stream
of MStrings.
@param args[0] Pathname of file to use as source, must have an
extension.
*/

public static void main(String[] args)
{
	try
	{
// Encode the file
		writeHelpTextFile(args[0]);
	}
	catch (Exception xcp)
	{
		System.out.println(xcp);
	}
}
/*
Writes the encoded help file next to the source file, with the .hlp extension.
*/
private static void writeHelpTextFile(String pathname)
	throws IOException, FileNotFoundException
{
	// The path must contain a '.', or substring throws. "topics/intro.txt" is written as
	// "topics/intro.hlp".
	int index = pathname.lastIndexOf('.');
	String base = pathname.substring(0, index);
// Read unencoded data
	BufferedReader reader = new BufferedReader(new FileReader(pathname));
// And put out encoded file
	ObjectOutputStream out = new ObjectOutputStream(
		new FileOutputStream(base + HELPFILEEXT));
// Seed the random number generator with the current date
	Date date = new Date();
	// File layout: this Long seed first, then one encoded MString per source line, then the end
	// marker. parseTextFile reads them back in this order.
	Long seconds = new Long(date.getTime());
	out.writeObject(seconds);
	Random random = new Random(seconds.longValue());
	String input = null;
	while ((input = reader.readLine()) != null)
	{
		MString line = new MString(input);
		// Gives 0 to 72. The reader rebuilds the same Random from the seed, so it must draw
		// exactly one value per line, in the same order.
		int value = (int)(random.nextDouble()*RANDOMRANGE);
		line.encode(value);
		out.writeObject(line);
	}
	// Written unencoded, so the reader checks for it before decoding.
	MString end = new MString(HELPFILEEXT);
	out.writeObject(end);
	reader.close();
	out.close();
}
/**
Reads and decodes an encoded help file and parses its lines into a tagged text object.
@param textFile Resource name, relative to the HelpPanel class.
@exception IOException
if source not found or error encountered during read
*/
public static TaggedText parseTextFile(String textFile) throws IOException
{
	TaggedText ttext = new TaggedText();
	try
	{
// Resources are loaded relative to the HelpPanel class
		InputStream in = HelpPanel.class.getResourceAsStream(textFile);
		ObjectInputStream file = new ObjectInputStream(in);
		// The seed must be the first object in the file.
		Long seed = (Long)file.readObject();
		Random random = new Random(seed.longValue());
		MString text = new MString(MAXTEXTCHARS);
		while (true)
		{
			// A file without the end marker ends in EOFException, which is an IOException and
			// reaches the caller.
			MString line = (MString)file.readObject();
			if (line.equals(HELPFILEEXT))
				break;
			int value = (int)(random.nextDouble()*RANDOMRANGE);
			line.decode(value);
			// Each line is stored in parsed form, with a space and DELIM after every word, so tag
			// words become tokens too.
			TaggedText parsed = parseStr(line.toString());
			text.concat(parsed.iText);
		}
		file.close();
		ttext.iText = text;
	}
	catch (ClassNotFoundException xcp)
	{
		// Turned into an IOException so callers handle one kind of failure. The original message
		// is not kept.
		throw new IOException();
	}
	return ttext;
}
/**
@param ttext Text to find.
@return boolean True if this tagged text contains a match.  This
works at the token level and makes loose matches.  That is .equalsIgnoreCase
is used and trailing '.', ',' and ';' are ignored.
*/

public boolean contains(TaggedText ttext)
{
	String[] toFind = ttext.getTokens();
	String[] tokens = getTokens();
	boolean found = false;
	if (toFind != null && tokens != null)
	{
		// Tries every start position. For example, "cat " matches at i = 1 in "the ", "cat. ",
		// "sat ".
		for (int i = 0; i < tokens.length; i++)
		{
			int j = 0;
			for (; j < toFind.length; j++)
			{
				if (i + j >= tokens.length || !tokensMatch(toFind[j], tokens[i + j]))
					break;
			}
			// Scanning goes on after a match, but the result is only true or false.
			if (j == toFind.length)	// Not necc last match
				found = true;
		}
	}
	return found;
}
/*
Uses a lenient match to compare strings.  The lengths are allowed to differ by 1
character to handle the case of a token that is followed
by '.', ',' or ';'.
*/
public static boolean tokensMatch(String toFind, String aToken)
{
	// Tokens from parseStr end in a space. "cat. " against "cat " differs by 1 and passes this
	// check, while a length gap of 2 or more fails at once.
	int diff = Math.abs(toFind.length() - aToken.length());
	if (diff > 1)
		return false;
	boolean match;
	MString tempToFind = new MString(toFind);
	tempToFind.trimTail(SPACE);
	MString tempToken = new MString(aToken);
	tempToken.trimTail(SPACE);
	tempToken.trim('.');
	tempToken.trim(',');
	tempToken.trim(';');
	match = tempToFind.equalsIgnoreCase(tempToken);
	return match;
}
/**
@return String Contents of this tagged text.
*/

public String getText()
{
	return iText.toString();
}
/**
@return String[] Tokens based on the DELIM characters, null if there are none.
*/

public String[] getTokens()
{
	// Built on the first call. The factory methods set iText before any tokens are asked for.
	if (iTokens == null)
	{
		StringTokenizer tken = new StringTokenizer(getText(), TaggedTextView.DELIMS);
		int numTokens = tken.countTokens();
		// Left null when there are no tokens, so contains returns false and the next call
		// tokenizes again.
		if (numTokens > 0)
		{
			iTokens = new String[numTokens];
			for (int i = 0; i < numTokens; i++)
				iTokens[i] = tken.nextToken();
		}
	}
	return iTokens;
}
/**
Parse a single line of a help text file. Helpful for searching.
That is, each word becomes a token.
@param text Line to parse, not null
@return TaggedText Parsed tokens for the line.
*/

public static TaggedText parseStr(String text)
{
	MString parsed = new MString();
	// StringTokenizer skips runs of spaces, so no empty words appear: "Open  the file." gives
	// "Open |the |file. |".
	StringTokenizer tken = new StringTokenizer(text, " ");
	while (tken.hasMoreTokens())
	{
		String token = tken.nextToken();
		parsed.concat(token + " " + TaggedTextView.DELIM);
	}
	TaggedText ttext = new TaggedText();
	ttext.iText = parsed;
	return ttext;
}
}
