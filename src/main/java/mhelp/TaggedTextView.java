package mhelp;

/**
This Interface defines the tags used in help text.  It is
used to define tags such as .p for starting a new paragraph.  Here is a list of
all the tags that mean something.
{@link #TITLETAG Title}
{@link #SUBTITLETAG Subtitle}
{@link #HEADERTAG Header}
{@link #PARATAG Paragraph}
{@link #INDENTTAG Indent}
{@link #BULLETTAG Bullet}
{@link #EMPHASISTAG Emphasis}
{@link #COLORTAG Text Color}
{@link #COPYRIGHTTAG Copyright}
<p>
Note that case counts so TITLETAG != titletag!
@see TaggedText
*/

public interface TaggedTextView
{
/**
Defines the start of a title to display.
*/

public final static String TITLETAG = ".t ";
/**
Defines the start of a subtitle to display.
*/

public final static String SUBTITLETAG = ".s ";
/**
Defines the start of a paragraph to display in the heading style.
*/

public final static String HEADERTAG = ".h ";
/**
Defines the start of a paragraph to display.
*/

public final static String PARATAG = ".p ";
/**
Defines the start of an indented paragraph to display.
*/

public final static String INDENTTAG = ".i ";
/**
Defines the start of a bulleted paragraph to display.
@see #INDENTTAG
*/

public final static String BULLETTAG = ".b ";
/**
Defines the start of emphasized text.
*/

public final static String EMPHASISTAG = ".e ";
/**
Defines the color of text.
*/

public final static String COLORTAG = ".c ";
/**
Denotes a line of copyright text.
*/

public final static String COPYRIGHTTAG = ".@ ";
/**
This character is appended after each word when a line is parsed.
*/

public final static char DELIM = '|';
/**
This string is used for splitting parsed text into tokens.
@see #DELIM
*/

public final static String DELIMS = "|";
}
