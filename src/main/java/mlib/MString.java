package mlib;

import java.io.Serializable;

/**
* The MString class represents character strings.
* <p>
* MString is similar to String, except that the MString class adds 
* a capability to add and delete characters at will, along with many 
* other string manipulation capabilities.
* <p>
* In addition to the many methods described, the following are also supported:
* <ul>
* <li>boolean equals(Object obj)
* <li>int hashCode()
* </ul>
* These support using MString objects as keys to HashMaps.
*/
public class MString implements Serializable, Cloneable {

    /**
     * Fixed so serialized forms stay readable while the fields are unchanged. Throughout the
     * class, iCurLen never exceeds iMaxLen, which equals iChars.length. Buffer slots at or past
     * iCurLen hold leftover characters and are never read as content.
     */
    static final long serialVersionUID = -3977318587652447614L;

/**
 * Main method so that class can be easily tested.
 * @param   args    optional command line arguments
 */
    public static void main(java.lang.String[] args) {
        MString testStr = new MString("123   || 456 |");
        testStr.removeWhitespaceBefore('|');
testStr = new MString("||    123  |   a  |");
        testStr.removeWhitespaceAfter('|');
System.out.println(testStr);        
testStr = new MString("<html><div style='background-color:'>"+
"<DIV class=RTE>  1 -  4=  c </DIV></div><br clear=all><hr>"+
" <a href=\"http://g.msn.com/8HMAENUS/2752??PS=47575\" "+      
"target=\"_top\">All-in-one security and maintenance for your PC.\u00a0 "+
"Get a free 90-day trial! </a> </html>");
        testStr.removeHtml();
        testStr = new MString('\n');
        testStr.concat('\n');
        testStr.concat("abc");
        testStr.concat('\t');
        testStr.removeControlChars();       
    }

 /**
 * The character array iChars is where the string contents is stored.
 * It will expand as more characters are concatenated to it.
 * Note that clear() simply sets the current length to zero and does
 * not change the actual buffer area.
 */
    private char[] iChars = null;

 /**
 * The current length of the current string.
 * This is what is returned by the length() method.  
 * Getting the actual length of the buffer 
 * could be done with iChars.length but currently
 * there is no public method provided for this info.
 */
    private int iCurLen = 0; 

 /**
 * The maximum length of the current allocated buffer.
 * This is set initially by the constructor and increased when a 
 * larger buffer is needed.
 */
    private int iMaxLen = 0;

 /**
 * The size increment is the amount of extra space allocated
 * when the iChars buffer must be expanded.  Space for the entire
 * requested size plus SIZEINCREMENT is allocated.
 */
    private final static int SIZEINCREMENT = 16;


 /**
 * The default initial size of the character array allocated.
 */
    private final static int DEFAULTSIZE = 32;


   /**
    * The NOTFOUND constant indicates that a string index search returned
    * unsuccessfully.
    */
      private final static int NOTFOUND = -1;

 /**
 * The TAB character.
 */
    private final static char TAB = '\t';

    /**
     * Constructor: initializes MString to an empty string.
     */
    public MString() {
        iChars = new char[DEFAULTSIZE];
        iCurLen = 0;
        iMaxLen = DEFAULTSIZE;
    }

/**
 * Constructor: initializes MString to a single character.
 * @param   chr character to initialize the MString to
 */
    public MString(char chr) {
        this();
        char[] chrs = {chr};
        this.assign(chrs);
    }

/**
 * Constructor: initializes MString to a preset size.  The value for
 * size becomes the new character array length.
 * @param   size  the character array size
 */
    public MString(int size) {
        // size becomes the exact capacity. Zero is allowed, and the first concat grows the buffer
        // through lengthen. A negative size throws NegativeArraySizeException.
        iChars = new char[size];
        iCurLen = 0;
        iMaxLen = size;
    }

/**
 * Constructor: initializes MString to a java String.
 * @param   obj  a String object to initialize the MString to
 */
    public MString(String obj) {
        this();
        this.assign(obj);
    }

/**
 * Constructor: initializes MString to an array of characters.
 * @param   chars the character array to initialize the MString
 */
    public MString(char[] chars) {
        this();
        this.assign(chars);
    }

/**
 * Constructor: appends a char substring to empty MString.
 * @param chars   the input char array
 * @param numChars  number of characters to copy
 */
    public MString(char[] chars, int numChars) {
        this();
        // The buffer is grown before copying. chars must hold at least numChars entries.
        this.lengthen(numChars); 
        for (int i = 0; i < numChars; i++) {
            iChars[i] = chars[i];
        }
        iCurLen = numChars;
    }

/**
 * Adds a character to the front of the string.
 * If len is not greater than the current length, the string is unchanged.
 * @param  chr the character to add.
 * @param  len the length of the resulting string
 * @return MString  the resulting MString
 */
    public MString addHead(char chr, int len) 
            throws StringIndexOutOfBoundsException {
        // len is the total resulting length, not a count of characters to add. "ab" with len 5 and
        // '0' becomes "000ab". A new array is needed because the existing characters shift right.
        // No SIZEINCREMENT slack is added, but the old capacity is kept if it is larger.
        if (len > iCurLen) {
            int newLen = len;
            if (iMaxLen > newLen) {
                newLen = iMaxLen;
            }
            char[] newChars = new char[newLen];
            int addLen = len - iCurLen;
            int i;
            for (i = 0; i < addLen; i++) {
                newChars[i] = chr;
            }
            for (int j = 0; j < iCurLen; j++) {
                newChars[i] = iChars[j];
                i++;
            }
            // Replace old character array with new.
            iChars =  null;
            iChars = newChars;
            iCurLen = len; 
            iMaxLen = newLen;
        }
        return this;
    }

/**
 * Adds a character to the end of the string.
 * If len is not greater than the current length, the string is unchanged.
 * @param  chr the character to add.
 * @param  len the resulting length of the string
 * @return MString  the resulting MString 
 */
    public MString addTail(char chr, int len) 
                                throws StringIndexOutOfBoundsException {
        if (len > iCurLen) {
            // lengthen adds SIZEINCREMENT slack only when the buffer must grow.
            this.lengthen(len);
            int addLen = len - iCurLen;
            for (int i = 0; i < addLen; i++) {
                iChars[iCurLen] = chr;
                iCurLen++;
            }
        }
        return this;
    }

/**
 * Assigns a Java String to set this object equal to.
 * @param obj the input Java String
 * @return MString the resulting MString object
 */
    public MString assign(String obj) {
        // Characters past objLen are not cleared; iCurLen limits every read.
        int objLen = obj.length();
        this.lengthen(objLen);
        for (int i = 0; i < objLen; i++) {
            iChars[i] = obj.charAt(i);
        }
        iCurLen = objLen;
        return this;
    }

/**
 * Assigns an MString to set this object equal to.
 * @param obj the input MString
 * @return MString the resulting MString object
 */
    public MString assign(MString obj) {
        // When obj is this object, lengthen does not grow the buffer and each character is copied
        // onto itself, so the contents are unchanged.
        this.lengthen(obj.iCurLen);
        for (int i = 0; i < obj.iCurLen; i++) {
            iChars[i] = obj.iChars[i];
        }
        iCurLen = obj.iCurLen;
        return this;
    }

/**
 * Assigns a byte array to set this object equal to.
 * @param bytes the input byte array
 * @return MString the resulting MString object
 */
    public MString assign(byte[] bytes) {
        this.lengthen(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // A byte is sign-extended, so byte values 0x80 to 0xFF become chars 0xFF80 to 0xFFFF.
            // obtainBytes keeps only the low 8 bits, so those chars turn back into the same bytes.
            iChars[i] = (char) bytes[i];
        }
        iCurLen = bytes.length;
        return this;
    }

/**
 * Assigns a character array to set this object equal to.
 * @param chars the input char array
 * @return MString the resulting MString object
 */
    public MString assign(char[] chars) {
        this.lengthen(chars.length);
        for (int i = 0; i < chars.length; i++) {
            iChars[i] = chars[i];
        }
        iCurLen = chars.length;
        return this;
    }

/**
 * Centers the string.
 * The string is unchanged if it is not shorter than the length argument.
 * Characters are added to both sides of the string to center the
 * current string.  If an odd number must be added, the extra one is
 * added after the existing characters.
 * @param  length the length of the resulting string
 * @param  padChar the character to center with
 * @return MString  the resulting MString 
 */
    public MString center(int length, char padChar) 
            throws StringIndexOutOfBoundsException {
        if (length > iCurLen) {
            int newLen = length;
            if (iMaxLen > newLen) {
                newLen = iMaxLen;
            }
            char[] newChars = new char[newLen];
            // Integer division puts the odd extra pad character on the right. Centering "ab" in 7
            // gives 2 pad characters, then "ab", then 3 more. iCurLen ends up equal to length.
            int padLen = (length - iCurLen) / 2;
            int i;
            for (i = 0; i < padLen; i++) {
                newChars[i] = padChar;
            }
            for (int j = 0; j < iCurLen; j++) {
                newChars[i] = iChars[j];
                i++;
            }
            for (; i < length; i++) {
                newChars[i] = padChar;
            }
            // Replace old character array with new.
            iChars =  null;
            iChars = newChars;
            iCurLen = i;
            iMaxLen = newLen;
        }
        return this;
    }
    
/**
 * Obtains a character from the MString.
 * This lets you access a character at a particular location 
 * without having to declare a character array.
 * @param index a zero-based index (e.g. 0 to length()-1)
 * @return char the character found at the index
 * @throws  StringIndexOutOfBoundsException 
 *          if the index is out of range
 */
    public char charAt(int index) 
                            throws StringIndexOutOfBoundsException {
        char aChar = 0; 
        // Indexes at or past iCurLen throw even when the buffer is larger, because those slots
        // hold leftover characters.
        if ((index >= 0) && (index < iCurLen)) {
            aChar = iChars[index];
        } else {
            StringIndexOutOfBoundsException xcp =
                                new StringIndexOutOfBoundsException();
            throw xcp;
        }
        return aChar;
    }

/**
 * Creates and returns a copy of this object.
 * More precisely, if x is an MString instance, then:
 * <ul>
 * <li>x.clone() != x  is true
 * <li>x.clone().getClass() == x.getClass() is true
 * <li>x.clone().equals(x)  is true.
 * </ul>  
 */
    public Object clone() {
        MString copy = null;
        try {
            copy = (MString) super.clone();
            // The buffer is cloned so that the copy and the original never share storage.
            // super.clone has already copied iCurLen and iMaxLen.
            copy.iChars = iChars.clone();
        } catch (CloneNotSupportedException e) {    
        }
        return copy;
    }

/**
 * Concatenates a character onto the existing string.
 * @param chr the character to add
 * @return the existing string, modified
 */
    public MString concat(char chr) {
        // Capacity is ensured before writing at iCurLen, which may equal iMaxLen.
        this.lengthen(iCurLen + 1);
        iChars[iCurLen] = chr;
        iCurLen++;
        return this;
    }

/**
 * Concatenates a java String onto the existing string.
 * @param obj the java String object to concatenate
 * @return the existing string, modified
 */
    public MString concat(String obj) {
        int objLen = obj.length();
        this.lengthen(iCurLen + objLen);
        for (int i = 0; i < objLen; i++) {
            iChars[iCurLen + i] = obj.charAt(i);
        }
        iCurLen += objLen;
        return this;
    }

/**
 * Concatenates an MString onto the existing string.
 * @param obj the MString object to concatenate
 * @return the existing string, modified
 */
    public MString concat(MString obj) {
        // If obj is this object, the loop bound obj.iCurLen is this.iCurLen, which is not updated
        // until after the loop. Self-concatenation therefore copies the original contents exactly
        // once: "ab" becomes "abab".
        this.lengthen(iCurLen + obj.iCurLen);
        for (int i = 0; i < obj.iCurLen; i++) {
            iChars[iCurLen + i] = obj.iChars[i];
        }
        iCurLen += obj.iCurLen;
        return this;
    }

/**
 * Clears the string and returns this object.
 * Clearing an object by simply setting iCurLen to zero, 
 * however the actual buffer size will not be changed.
 * @return the existing object, now empty.
 */
    public MString clear() {
        // The buffer is kept, so its capacity is reused by later concats.
        iCurLen = 0;
        return this;
    }

/**
 * Checks if the object ends with a character.
 * Checks for existence of a character at the
 * end of the string.
 *
 * @param  chr  the character
 * @return boolean true if the string ends with the character
 *                 false otherwise.
 */
    public boolean endsWith(char chr) {
        boolean endsWith = false;
        if (iCurLen > 0) {
            endsWith = (chr == iChars[iCurLen - 1]);
        }
        return endsWith;
    }

/**
 * Checks if the object ends with a String.
 * @param  obj  the java String to check
 * @return boolean True if the string ends with the String,
 *                 false otherwise.
 */
    public boolean endsWith(String obj) {
        char[] chars = obj.toCharArray();
        return this.endsWith(chars);
    }

/**
 * Checks if the object ends with an MString.
 * @param obj  the MString to check
 * @return True if the string ends with the MString object,
 *         false otherwise.
 */
    public boolean endsWith(MString obj) {
        return this.endsWith(obj.toCharArray());
    }

/**
 * Checks if the object ends with a character array.
 * @param chars  the input character array
 * @return True if the string ends with the array,
 *         false otherwise.
 */
    private boolean endsWith(char[] chars) {
        boolean endsWith = false;
        // An empty array matches immediately, because i starts at -1. The length check guarantees
        // that j never drops below 0.
        if (iCurLen >= chars.length) {
            int i = 0;
            int j = iCurLen - 1;
            i = (chars.length - 1);
            while ((i >= 0) && (chars[i] == iChars[j])) {
                j--;
                i--;
            }
            if (i < 0) {
                endsWith = true;
            }
        }
        return endsWith;
    }

/**
 * Checks if the object starts with a character array.
 * @param chars  the input character array
 * @return True if the string starts with the array,
 *         false otherwise.
 */
    private boolean startsWith(char[] chars) {
        boolean startsWith = false;
        // An empty array matches at once. The length check keeps every read below iCurLen.
        if (iCurLen >= chars.length) {
            int i = 0;
            while ((i < (chars.length)) && (chars[i] == iChars[i])) {
                i++;
            }
            if (i == chars.length) {
                startsWith = true;
            }
        }
        return startsWith;
    }

/**
 * Checks if the object starts with a java String.
 * @param  obj  the java String to check
 * @return boolean True if the string starts with the String,
 *                 false otherwise.
 */
    public boolean startsWith(String obj) {
        char[] chars = obj.toCharArray();
        return this.startsWith(chars);
    }

/**
 * Checks if the object starts with an MString.
 * @param obj  the MString to check
 * @return True if the string starts with the MString,
 *         false otherwise.
 */
    public boolean startsWith(MString obj) {
        return this.startsWith(obj.toCharArray());
    }

/**
 * Checks if the object starts with a character.
 * @param  chr  the character
 * @return boolean  True if the string starts with the character,
 *                  false otherwise.
 */
    public boolean startsWith(char chr) {
        boolean startsWith = false;
        if (iCurLen > 0) {
            startsWith = (chr == iChars[0]);
        }
        return startsWith;
    }

/**
 * Checks for equality of an object with this object.
 * @param obj  the object to compare to.  
 */
    public boolean equals(Object obj) {
        // Classes must match exactly, so a subclass instance is never equal to an MString. An
        // argument whose static type is Object goes through this method, even when it is a String,
        // and therefore compares false; only the equals(String) overload compares against String
        // contents.
        boolean equal = this.isEqualsMatch(obj);
        if (equal) {
            MString str = (MString)obj;
            equal = (this.iCurLen == str.iCurLen);
            if (equal) {
                for (int i = 0; i < iCurLen; i++) {
                    if (iChars[i] != str.iChars[i]) {
                        equal = false;
                        break;
                    }
                }
            }
        }
        return equal;
   }

/**
 * Indicates if obj is this object or a non-null object of the same class.
 * @param obj  the object to compare to.
 * @return     true if obj is this object or of the same class,
 *             false otherwise.
 */
    private boolean isEqualsMatch(Object obj) {
    	boolean equal = (obj == this);
    	if (!equal) {
            equal = (obj != null);
            if (equal) {
            	equal = (this.getClass() == obj.getClass());
            }
        }
        return equal;
    }

/**
 * Checks for equality of two objects, ignoring case.
 * @param obj  the object to compare to.  
 */
    public boolean equalsIgnoreCase(Object obj) {
	    boolean equal = this.isEqualsMatch(obj);
        if (equal) {
            MString str = (MString)obj;
            equal = (this.iCurLen == str.iCurLen);
            if (equal) {
                for (int i = 0; i < iCurLen; i++) {
                    if (Character.toLowerCase(iChars[i]) != 
                        Character.toLowerCase(str.iChars[i])) {
                        equal = false;
                        break;
                    }
                }
            }
        }
        return equal;
    }

/**
 * Checks for equality of a java String with this object.
 * @param str  the String to compare to.  
 */
    public boolean equals(String str) {
        boolean equal = false;
        char[] chars = this.equalsSetup(str);
        // chars is null when str is null, so the comparison is false.
        if (chars != null) {
            equal = (this.iCurLen == chars.length);
            if (equal) {
                for (int i = 0; i < iCurLen; i++) {
                    if (iChars[i] != chars[i]) {
                        equal = false;
                        break;
                    }
                }
            }
        }
        return equal;
    }

/**
 * Checks for equality of a java String with this object,
 * ignoring case.
 * @param str  the String to compare to.  
 */
    public boolean equalsIgnoreCase(String str) {
        boolean equal = false;
        char[] chars = this.equalsSetup(str);
        if (chars != null) {
            equal = (this.iCurLen == chars.length);
            if (equal) {
                for (int i = 0; i < iCurLen; i++) {
                    if (Character.toLowerCase(iChars[i]) != 
                        Character.toLowerCase(chars[i])) {
                        equal = false;
                        break;
                    }
                }
            }
        }
        return equal;
    }

/**
 * Sets up the check for equality of an MString object 
 * with a java String object.
 * @param obj     The Java String object to compare to.
 * @returns       A character array to be compared, or null
 *                if obj is not a String object. 
 */
    private char[] equalsSetup(Object obj) {
        char[] chars = null;
        // A null argument yields null rather than an exception.
        if (obj != null) {
            if (obj instanceof String) {
                String str = (String)obj;
                chars = str.toCharArray();
            }
        }
        return chars;
    }

/**
 * Returns a hashcode for this object.
 * This will be a simple sum of the values of the 
 * characters in the string.
 * @return A hash code for this object.
 */
	public int hashCode() {
    	// This is a plain sum of character values. It stays consistent with equals(Object) because
    	// equal contents give equal sums. Anagrams collide: "ab" and "ba" both hash to 97 + 98 =
    	// 195.
    	int hash = 0;
    	for (int i = 0; i < iCurLen; i ++) {
    		hash += iChars[i];
    	}
	    return hash;
    }

/**
 * Returns the zero-based position of the first occurance of a character.
 * @param   chr  character to find
 * @return  Position of character from the beginning.
 *          -1 if the character is not found.
 */
    public int indexOf(char chr) {
        return this.indexOf(0, chr);
    }

/**
 * Returns position of the first occurance of a character 
 * starting from the starting position.
 * @param   startPos  the starting position to start the search
 * @param   chr  character to find
 * @return  Position of character from the beginning.
 *          -1 if the character is not found.
 */
    public int indexOf(int startPos, char chr) {
        int index = NOTFOUND;
        // A startPos at or past the end returns -1 without scanning.
        if (startPos < iCurLen) {
            for (int i = startPos; i < iCurLen; i++) {
                if (iChars[i] == chr) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

/**
 * Returns position of the first occurance of the specified substring. 
 * @param   obj String to search for
 * @return  Position of substring from the beginning.
 *          -1 if the substring is not found.
 */
    public int indexOf(String obj) {
        char[] chars = obj.toCharArray();
        return this.indexOf(0, chars);
    }

/**
 * Returns position of the first occurance of the specified substring. 
 * @param   obj MString to search for
 * @return  Position of substring from the beginning.
 *          -1 if the substring is not found.
 */
    public int indexOf(MString obj) {
        char[] chars = obj.toCharArray();
        return this.indexOf(0, chars);
    }

/**
 * Returns position of the first occurance of the specified substring. 
 * @param   startIndex  the starting position to start the search
 * @param   chars substring array to search for
 * @return  Position of character from the beginning.
 *          -1 if the substring is not found.
 */
    private int indexOf(int startIndex, char[] chars) {
        int index = NOTFOUND;
        int j = 0;
        for (int i = startIndex; i < iCurLen; i++) {
            for (j = 0; j < chars.length; j++) {
                int k = i + j;
                if ((k >= iCurLen) || (iChars[k] != chars[j])) {
                    break;
                }
            }
            if (j == chars.length) {
                index = i;
                break;
            }
        }
        return index;
    }

/**
 * Returns position of the first occurance of the specified character 
 * starting from the starting position and which is outside the 
 * specified start and end characters.
 * @param   startPos  the starting position to start the search
 * @param   chrToFind  character to find
 * @param   start start of region to avoid search.
 * @param   end   end of region to avoid search.
 * @return  Position of character from the beginning.
 *          -1 if the character is not found.
 */
    public int indexOfOutside(int startPos, char chrToFind, 
                                                char start, char end) {
        // A quick exit when the character does not occur at all from startPos. The scan below
        // always assumes it begins outside any region.
        int index = this.indexOf(startPos, chrToFind);
        if (index != NOTFOUND) {
            index = NOTFOUND;
            boolean inRegion = false;
            for (int i = startPos; i < iCurLen; i++) {
                // Check if we found the character outside the region.
                if (!inRegion && (iChars[i] == chrToFind)) {
                    index = i;
                    break;
                // If not in region and it is the start char we're in region.
                } else if (!inRegion && (iChars[i] == start)) {
                    inRegion = true;
                // If in region and it is end char, now we're out.
                } else if (inRegion && (iChars[i] == end)) {
                    inRegion = false;
                }
            }
        }
        return index;
    }


/**
 * Returns position of the first occurance of the specified character 
 * starting from the starting position and which is outside 
 * single-quote or double-quote characters.
 * @param   startPos  the starting position to start the search
 * @param   chrToFind  character to find
 * @return  Position of character from the beginning.
 *          -1 if the character is not found.
 */
    public int indexOfOutsideQuotes(int startPos, char chrToFind) {
        int index = this.indexOf(startPos, chrToFind);
        if (index != NOTFOUND) {
            index = NOTFOUND;
            boolean inRegion = false;
            char prev = 0;
            for (int i = startPos; i < iCurLen; i++) {
                // Check if we found the character outside the region.
                if (!inRegion && (iChars[i] == chrToFind)) {
                    index = i;
                    break;
                // If not in region and it is an unescaped quote we're in region.
                } else if (!inRegion && (prev != '\\') 
                                     && ((iChars[i] == '"') 
                                     || (iChars[i] == '\''))) {
                    inRegion = true;
                // If in region and it is an unescaped quote, now we're out.
                } else if (inRegion && (prev != '\\') 
                            && ((iChars[i] == '"') || (iChars[i] == '\''))) {
                    inRegion = false;
                }
                prev = iChars[i];
            }
        }
        return index;
    }


/**
 * Returns position of the last occurance of the specified character, 
 * but which is outside the specified start and end characters. 
 * @param   chrToFind  character to find
 * @param   start start of region to avoid search.
 * @param   end   end of region to avoid search.
 * @return  Position of character from the beginning.
 *          -1 if the character is not found.
 */
    public int lastIndexOfOutside(char chrToFind, char start, char end) {
        int index = this.indexOf(chrToFind);
        if (index != NOTFOUND) {
            index = NOTFOUND;
            boolean inRegion = false;
            // Scanning backwards, end opens a region and start closes it, which mirrors the
            // forward search.
            for (int i = iCurLen - 1; i >= 0; i--) {
                // Check if we found the character outside the region.
                if (!inRegion && (iChars[i] == chrToFind)) {
                    index = i;
                    break;
                // Scanning backwards, the end char starts the region.
                } else if (!inRegion && (iChars[i] == end)) {
                    inRegion = true;
                // If in region and it is the start char, now we're out.
                } else if (inRegion && (iChars[i] == start)) {
                    inRegion = false;
                }
            }
        }
        return index;
    }



/**
 * Checks if the supplied character index is within quotes.
 * This is done by scanning and counting quotes to the 
 * supplied index.  If the number of quotes is odd, the character
 * is inside quotes. Note this method does not check for
 * temporary quoting characters, as with <code>indexOfOutsideQuotes()</code>.
 * @param  index The character index to check.
 * @return True if the character is within quotes, false otherwise.
 */
    public boolean charIsWithinQuotes(int index) {
        int quotesBefore = 0;
        for (int i = 0; i < index; i++) {
            // Only double quotes are counted, and only those strictly before index. In a"b"c,
            // index 2 has one quote before it, so the result is true; index 4 has two, so the
            // result is false.
            if (iChars[i] == '"') {
                quotesBefore++;
            }
        }
        if ((quotesBefore % 2) > 0) {
            return true;
        }
        return false;
    }


/**
 * Checks if a String appears at the given index.
 * Note that string must be exactly at the given index.
 * @param   str String to search for
 * @param   index Index into the MString to look
 * @return  True if the string starts at the index, false otherwise.
 */
    public boolean hasStrAtPos(String str, int index) {
        boolean has = true;
        int j = 0;
        // The loop stops at the end of the live text, so a match requires all of str to fit. An
        // empty str is always present.
        while (has && (index + j < iCurLen) && (j < str.length())) {
            if (iChars[index + j] != str.charAt(j)) {
                has = false;
            } else {
                j++;
            }
        }
        // Did we make it all the way through the string?
        has = j >= str.length();
        return has;
    }

/**
 * Returns position of the first occurance of the specified String, 
 * but which is outside the specified start and end characters. 
 * @param   startPos  the starting position to start the search
 * @param   strToFind  String to find
 * @param   start start of region to avoid search.
 * @param   end   end of region to avoid search.
 * @return  Position of character from the beginning.
 *          -1 if the character is not found.
 */
    public int indexOfOutside(int startPos, String strToFind, 
                                                    char start, char end) {
        int index = -1;
        // An empty strToFind always gives -1.
        if ((strToFind.length() > 0) 
                    && (this.indexOf(strToFind.charAt(0)) >= 0)) {
            index = -1;
            boolean inRegion = false;
            for (int i = startPos; i < iCurLen; i++) {
                // Check if we found the String outside the region.
                if (!inRegion && this.hasStrAtPos(strToFind, i)) {
                    index = i;
                    break;
                // If not in region and it is the start char we're in region.
                } else if (!inRegion && (iChars[i] == start)) {
                    inRegion = true;
                // If in region and it is end char, now we're out.
                } else if (inRegion && (iChars[i] == end)) {
                    inRegion = false;
                }
            }
        }
        return index;
    }


/**
 * Returns position of the first occurance of the specified String, 
 * but which is outside single-quote or double-quote characters.
 * @param   startPos  the starting position to start the search
 * @param   strToFind  String to find
 * @return  Position of character from the beginning.
 *          -1 if the character is not found.
 */
    public int indexOfOutsideQuotes(int startPos, String strToFind) {
        int index = -1;
        if ((strToFind.length() > 0) 
                && (this.indexOf(startPos, strToFind.charAt(0)) >= 0)) {
            index = -1;
            boolean inRegion = false;
            for (int i = startPos; i < iCurLen; i++) {
                // Check if we found the String outside the region.
                if (!inRegion && this.hasStrAtPos(strToFind, i)) {
                    index = i;
                    break;
                // If not in region and it is a quote we're in region.
                } else if (!inRegion && ((iChars[i] == '"') 
                        || (iChars[i] == '\''))) {
                    inRegion = true;
                // If in region and it is a quote, now we're out.
                } else if (inRegion && ((iChars[i] == '"') 
                        || (iChars[i] == '\''))) {
                    inRegion = false;
                }
            }
        }
        return index;
    }

/**
 * Returns count of specified character, starting from the
 * starting position.  These characters must be outside
 * the specified start and end characters. 
 * @param   startPos  the starting position to start the search
 * @param   chrToFind  character to find
 * @param   start start of region to avoid search.
 * @param   end   end of region to avoid search.
 * @return  Number of characters found.
 */
    public int countOutside(int startPos, char chrToFind, 
                                            char start, char end) {
        int count = 0;
        boolean more = true;
        while (more) {
            int index = indexOfOutside(startPos, chrToFind, start, end);
            if (index < 0) {
                more = false;
            } else {
                count++;
                // Restarting one past a match is safe because indexOfOutside begins each scan
                // outside any region, and it only ever returns a position that is outside a
                // region.
                startPos = index + 1;
            }
        }
        return count;
    }

/**
 * Returns count of specified character, starting from the
 * starting position.  These characters must be outside
 * the single or double quote characters. 
 * @param   startPos  the starting position to start the search
 * @param   chrToFind  character to find
 * @return  Number of characters found.
 */
    public int countOutsideQuotes(int startPos, char chrToFind) {
        int count = 0;
        boolean more = true;
        while (more) {
            int index = indexOfOutsideQuotes(startPos, chrToFind);
            if (index < 0) {
                more = false;
            } else {
                count++;
                // As in countOutside, a match is only reported outside quotes, so restarting the
                // scan just after it correctly begins outside.
                startPos = index + 1;
            }
        }
        return count;
    }

/**
 * Insert a character into the string at a position.
 * The string will first be lengthened if necessary to the 
 * length of the current string plus the number of characters to insert.
 * @param   c the character to insert.
 * @param   index the position to insert into
 * @return  MString the resulting string object.
 */
    public MString insert(char c, int index) {
    	char chars[] = new char[1];
    	chars[0] = c;
    	this.insert(chars, index);
        return this;
    }

/**
 * Insert a java String into the string at a position.
 * The string will first be lengthened if necessary to the 
 * length of the current string plus the number of characters to insert.
 * @param   obj the java String to insert.
 * @param   startIndex the position to insert into
 * @return  MString the resulting string object.
 * @throws  StringIndexOutOfBoundsException if startIndex is not valid
 */
    public MString insert(String obj, int startIndex) 
                                throws StringIndexOutOfBoundsException {
    	this.insert(obj.toCharArray(), startIndex);
        return this;
    }

/**
 * Insert an MString into the string at a position.
 * The string will first be lengthened if necessary to the 
 * length of the current string plus the number of characters to insert.
 * @param   obj the MString to insert.
 * @param   startIndex the position to insert into
 * @return  MString the resulting string object.
 * @throws  StringIndexOutOfBoundsException if startIndex is not valid
 */
    public MString insert(MString obj, int startIndex) 
                                throws StringIndexOutOfBoundsException {
    	this.insert(obj.toCharArray(), startIndex);
        return this;
    }

/**
 * Insert a character array into the string at a position.
 * The string will first be lengthened if necessary to the 
 * length of the current string plus the number of characters to insert.
 * @param   chars the character array to insert.
 * @param   startIndex the position to insert into
 * @throws  StringIndexOutOfBoundsException if startIndex is not valid
 */
    private void insert(char[] chars, int startIndex)
                        throws StringIndexOutOfBoundsException {
        if ((startIndex >= 0) && (startIndex <= iCurLen)) {
        	
            // The new buffer always gets SIZEINCREMENT spare slots past the combined length, or
            // keeps the old capacity if that is larger. A fresh array is needed because the tail
            // after startIndex has to move right. For example, inserting "XY" at 1 into "abc"
            // copies "a", then "XY", then "bc", giving "aXYbc".
            int newMaxLen = iCurLen + chars.length + SIZEINCREMENT;
            if (iMaxLen > newMaxLen) {
                newMaxLen = iMaxLen;
            }
            char[] newChars = new char[newMaxLen];
            int index;
            for (index = 0; index < startIndex; index++) {
                newChars[index] = iChars[index];
            }
            for (int i = 0; i < chars.length; i++) {
                newChars[index] = chars[i];
                index++;
            }
            for (int i = startIndex; i < iCurLen; i++) {
                newChars[index] = iChars[i];
                index++;
            }
            // Replace old character array with new.
            iChars =  null;
            iChars = newChars;
            iCurLen = index;
            iMaxLen = newMaxLen;
        } else {
            StringIndexOutOfBoundsException xcp =
                            new StringIndexOutOfBoundsException();
            throw xcp;
        }
    }


/**
 * Returns the zero-based position of the last occurance of a character.
 * @param   chr  character to find
 * @return  Position of character from the beginning.
 *          -1 if the character is not found.
 */
    public int lastIndexOf(char chr) {
        int index = NOTFOUND;
        for (int i = iCurLen - 1; i >= 0; i--) {
            if (iChars[i] == chr) {
                index = i;
                break;
            }
        }
        return index;
    }

/**
 * Returns position of the previous character to the position
 * provided.
 * @param   chr  character to look for
 * @param   lastPos the position to stop the search
 * @return  Position of character from the beginning.
 *          -1 if the character is not found.
 */
    public int prevIndexOf(char chr, int lastPos) {
        int index = NOTFOUND;
        // lastPos itself is excluded, so the search starts just before it.
        for (int i = lastPos - 1; i >= 0; i--) {
            if (iChars[i] == chr) {
                index = i;
                break;
            }
        }
        return index;
    }

/**
 * Returns position of the next occurance of the specified character 
 * @param   chr  character to look for
 * @param   prevPos the position after which the search starts
 * @return  Position of character from the beginning.
 *          -1 if the character is not found.
 */
    public int nextIndexOf(char chr, int prevPos) {
        int index = NOTFOUND;
        // prevPos itself is excluded; a prevPos of -1 searches from position 0.
        for (int i = prevPos + 1; i < iCurLen; i++) {
            if (iChars[i] == chr) {
                index = i;
                break;
            }
        }
        return index;
    }

/**
 * The length of this string, in characters.
 * @return   int the length of this string,
 *           0 if the string is empty.
 */
    public int length() {
        return iCurLen;
    }


/**
 * Lengthen the internal character array to hold newMinSize characters.
 * This method sets up extra space.
 * @param   newMinSize the minimum size of the resulting array.
 */
    private void lengthen(int newMinSize) {
        // The buffer only ever grows. Only the live characters are copied across. The new capacity
        // is the request plus SIZEINCREMENT: a 32-slot buffer asked for 40 becomes 56.
        if (newMinSize > iMaxLen) {
            iMaxLen = newMinSize + SIZEINCREMENT;
            char[] newChars = new char[iMaxLen];
            for (int i = 0; i < iCurLen; i++) {
                newChars[i] = iChars[i];
            }
            iChars =  null;
            iChars = newChars;
        }
    }

/**
 * Obtains the raw byte array equivalent of the string.
 * @return  byte   a byte array with the string contents.
 */
    public byte[] obtainBytes() {
        byte[] bytes = new byte[iCurLen];
        for (int i = 0; i < iCurLen; i++) {
            // Only the low 8 bits are kept; a char above 0xFF loses its high bits.
            bytes[i] = (byte) iChars[i];
        }
        return bytes;
    }

/**
 * Removes up to maximum number of occurances of the Java String
 * @param obj the Java String to remove
 * @param maxnum the maximum number of occurances to remove.
 *        Set to large number to remove all occurances. 
 * @return   the number of occurances removed.
 */
    public int remove(String obj, int maxnum) {
        char[] chars = obj.toCharArray();
        int num = this.remove(chars, maxnum);
        return num;
    }

/**
 * Removes up to maximum number of occurances of the MString
 * @param obj the MString to remove
 * @param maxnum the maximum number of occurances to remove.
 *        Set to large number to remove all occurances. 
 * @return   the number of occurances removed.
 */
    public int remove(MString obj, int maxnum) {
        char[] chars = obj.toCharArray();
        int num = this.remove(chars, maxnum);
        return num;
    }

/**
 * Removes up to maximum number of occurances of the character
 * @param aChar the character to remove
 * @param maxnum the maximum number of occurances to remove.
 *        Set to large number to remove all occurances. 
 * @return   the number of characters removed.
 */
    public int remove(char aChar, int maxnum) {
    	char chars[] = new char[1];
    	chars[0] = aChar;
        int num = this.remove(chars, maxnum);
        return num;
    }

/**
 * Removes up to maximum number of occurances of the character array
 * @param chars the char array to remove
 * @param maxnum the maximum number of occurances to remove.
 *        Set to large number to remove all occurances. 
 * @return   the number of character arrays removed.
 */
    private int remove(char[] chars, int maxnum) {
        int num = 0;    
        if (maxnum > 0) {
        	char[] empty = new char[0];
            int count = 0;
            while (count < maxnum) {
                // Each pass searches again from position 0, so a removal can join characters into
                // a new match. For example, removing "ab" from "aabb" with maxnum 2 finds "ab" at
                // 1 and leaves "ab", then removes that too, returning 2.
                int startIndex = this.indexOf(0, chars);
                if (startIndex != -1) {
                    this.replace(chars, empty);
                    num++;
                } else {
                	break;
                }
                count++;
            }
        }
        return num;
    }

/**
 * Remove a string of characters at a position.
 * @param pos the position in the string
 * @param numChars the number of chars to remove
 */
    public void remove(int pos, int numChars) {
        if ((pos >= 0) && (pos + numChars <= iCurLen)) {
            // The tail shifts left in place, and the buffer is not reallocated.
            for (int i = pos + numChars; i < iCurLen; i++) {
                iChars[i - numChars] = iChars[i];
            }
            iCurLen -= numChars;
        }
    }


/**
 * Truncates the string at the first "//" characters.
 * If no "//" sequence is found then no action is taken.
 */
    public void removeEndComment() {
        for (int i = 0; i < iCurLen; i++) {
            if (hasStrAtPos("//", i)) {
                iCurLen = i;
                break;
            }
        }
    }


/**
 * Indicates if this MString is entirely whitespace.
 * @return True if the string is whitespace, false otherwise.
 */
    public boolean isWhitespace() {
        boolean isSpace = true;
        // An empty string counts as all whitespace.
        for (int i = 0; i < iCurLen; i++) {
            if (!Character.isWhitespace(iChars[i])) {
                isSpace = false;
                break;
            }
        }
        return isSpace;
    }

/**
 * Remove all white space before a character.
 * @param aChar the character before which whitespce is removed
 */
    public MString removeWhitespaceBefore(char aChar) {
        if (iCurLen > 1) {
            char[] newChars = new char[iMaxLen];
            int j = 0;
            int startWs = 0;
            for (int i = 0; i < iCurLen; i++) {
                newChars[j] = iChars[i];
                // Take no action for whitespace, but mark position if necessary.
                if (Character.isWhitespace(iChars[i])) {
                    if (startWs == 0) {
                        startWs = j;
                    }
                } else if (iChars[i] == aChar) {
                    if (startWs > 0) {
                        j = startWs;
                        newChars[j] = aChar;
                        startWs = 0;
                    }
                } else {
                    startWs = 0;
                }
                j++;
            }
            iChars = null;
            iChars = newChars;
            iCurLen = j;
        }
        return this;
    }


/**
 * Remove all white space after a character.
 * @param aChar the character after which whitespce is removed
 */
    public MString removeWhitespaceAfter(char aChar) {
        if (iCurLen > 1) {
            // The output is never longer than the input, so the same capacity suffices.
            char[] newChars = new char[iMaxLen];
            int j = 0;
            boolean haveChar = false;
            for (int i = 0; i < iCurLen; i++) {
                // Input is aChar, write it and set flag.
                if (iChars[i] == aChar) {
                    // Several occurrences of aChar, each followed by whitespace, all lose that
                    // whitespace: "| | a" becomes "||a".
                    newChars[j] = iChars[i];
                    j++;
                    haveChar = true;
                // Input is whitespace, copy if not after aChar.
                } else if (Character.isWhitespace(iChars[i])) {
                    if (!haveChar) {
                        newChars[j] = iChars[i];
                        j++;
                    }
                // Input is other than aChar or whitespace, clear flag and copy.
                } else {
                    newChars[j] = iChars[i];
                    j++;
                    haveChar = false;
                }
            }
            iChars = null;
            iChars = newChars;
            iCurLen = j;
        }
        return this;
    }

/**
 * Removes all whitespace in the string.
 */
    public MString removeWhitespace() {
        // The output is never longer than the input, so the same capacity suffices.
        char[] newChars = new char[iMaxLen];
        int j = 0;
        for (int i = 0; i < iCurLen; i++) {
            if (!Character.isWhitespace(iChars[i])) {
                newChars[j] = iChars[i];
                j++;
            }
        }
        iChars = null;
        iChars = newChars;
        iCurLen = j;
        return this; 
    }

/**
 * Copies the first portion of the string until only non-whitespace is found.
 * @return MString object. 
 */
    public MString headWhitespace() {
        // A new object is returned, and this object is unchanged.
        MString newStr = new MString();
        for (int i = 0; 
               (i < iCurLen) && Character.isWhitespace(iChars[i]); i++) {
            newStr.concat(iChars[i]);
        }
        return newStr;
    }

/**
 * Removes white space in the string, both from the head (beginning)
 * and the tail (end). Whitespace is defined by the Character method.
 */
    public MString trimWhitespace() {
        this.trimWhitespaceHead();
        this.trimWhitespaceTail();
        return this;
    }

/**
 * Removes white space in the string, from the tail (end). 
 * Whitespace is defined by the Character method.
 */
    public MString trimWhitespaceTail() {
        while ((iCurLen > 0) && Character.isWhitespace(iChars[iCurLen - 1])) {
            iCurLen = iCurLen - 1;
        }
        return this;
    }


/**
 * Removes white space in the string, from the head (beginning).
 * Whitespace is defined by the Character method.
 */
    public MString trimWhitespaceHead() {
        int start = 0;
        while ((start < iCurLen) && (Character.isWhitespace(iChars[start]))) {
            start++;
        }
        // Shifting left in place keeps the buffer. The copy runs forward, so no source is
        // overwritten before it is read.
        for (int i = start; i < iCurLen; i++) {
            iChars[i - start] = iChars[i];
        }
        iCurLen -= start;
        return this;
    }


/**
 * Indicates if this MString contains a particular string only as a 
 * whitespace-delimited token.
 * @param   str   String to look for.
 * @return  True if this MString contains the string only as a whitespace-
 *          delimited token.
 */
    public boolean hasWhitespace(String str) {
    	boolean has = true;
    	int strLen = str.length();
    	char[] chars = str.toCharArray();
    	int startIndex = 0;
        while (has) {
            // After each match the search resumes one position later, so overlapping matches are
            // also checked. The method returns true when str never occurs.
            startIndex = this.indexOf(startIndex, chars);
            if (startIndex == -1) {
                break;
            }
 	    	// The start of the string counts as a left delimiter.
 	    	if ((startIndex > 0) && (!(Character.isWhitespace(iChars[startIndex - 1])))) {
                has = false;
    	    }
            int endIndex = startIndex + strLen;
	    	// A match ending at the end of the string counts as delimited on the right, and no
	    	// later match can follow it.
	    	if (endIndex >= iCurLen) {
                break;
    	    }
	    	if (!(Character.isWhitespace(iChars[endIndex]))) {
                has = false;
	    	}
            startIndex++;
        }
        return has;
    }


/**
 * Indicates if this MString contains a particular string only as a 
 * whitespace-delimited token ONLY after (to the right of) the string.
 * @param   str   String to look for.
 * @return  True if this MString contains the string only as a whitespace-
 *          delimited token immediately after (to the right) of the character.
 */
    public boolean hasWhitespaceAfter(String str) {
        boolean has = true;
        int strLen = str.length();
        char[] chars = str.toCharArray();
        int startIndex = 0;
        while (has) {
            startIndex = this.indexOf(startIndex, chars);
            if (startIndex == -1) {
                break;
            }
            int endIndex = startIndex + strLen;
            if (endIndex >= iCurLen) {
                break;
            }
            if (!(Character.isWhitespace(iChars[endIndex]))) {
                has = false;
            }
            startIndex++;
        }
        return has;
    }


/**
 * Removes the ISO control characters from the string.
 */
    public MString removeControlChars() {
        // The output is never longer than the input, so the same capacity suffices.
        char[] chars = new char[iMaxLen];
        int j = 0;
        for (int i = 0; i < iCurLen; i++) {
            if (!Character.isISOControl(iChars[i])) {
                chars[j++] = iChars[i];
            }
        }
        iChars = chars;
        iCurLen = j;
        return this;
    }

/**
 * Expand tabs in the document to the specified position.
 * @param   tabsize The tab stops to expand to
 * @return  MString The MString object with tabs expanded.
 */
    public MString expandTabs(int tabsize) {
        int numTabs = this.countOf(TAB);
        if (numTabs > 0) {
            int nextPos = 0;
            // Each tab becomes at most tabsize spaces, so the current length plus tabsize per tab
            // always fits the expanded text.
            int newMaxLen = iCurLen + (tabsize * numTabs);
            if (newMaxLen < iMaxLen) {
                newMaxLen = iMaxLen;
            }
            char chars[] = new char[newMaxLen]; 
            for (int i = 0; i < iCurLen; i++) {
                if (iChars[i] == TAB) {
                    // Find integer number of tabstops and move up to that many.
                    int nextTabPos = ((nextPos + tabsize) / tabsize) * tabsize;
                    for (; nextPos < nextTabPos; nextPos++) {
                        chars[nextPos] = ' ';
                    }
                } else {
                    chars[nextPos] = iChars[i];
                    nextPos++;
                }
            }
            iChars = chars;
            iCurLen = nextPos;
            iMaxLen = newMaxLen;
        }
        return this;
    }


/**
 * Replace repetitive chars with a single char.
 * @param   chr The character to replace 
 * @return  MString The MString object with repetitions replaced.
 */
    public MString replaceRepetition(char chr) {
        char chars[] = new char[iMaxLen]; 
        int j = 0;
        for (int i = 0; i < iCurLen; i++) {
            // The first character is always kept. After that, chr is copied only when the previous
            // output character is not chr. With chr ' ', "a   b" becomes "a b".
            boolean add = (j == 0);
            if (!add) {
                add = iChars[i] != chr;
            }
            if (!add) {
                if ((iChars[i] == chr) && (chars[j - 1] != chr)) {
                    add = true;            
                }
            }
            if (add) {
                chars[j] = iChars[i];
                j++;
            }
        }
        iChars = null;
        iChars = chars;
        iCurLen = j;
        return this;

    }

/**
 * Replaces all of the characters in the string which equal the first character
 * passed to the method with the second character passed to the method. The
 * toChar is not appended, i.e. the string length remains unchanged.
 * 
 * @param   fromChar The character to be replaced.
 * @param   toChar   The character to replace with.
 * @return  MString the resulting string object.
 */
    public MString replace(char fromChar, char toChar) {
        for (int i = 0; i < iCurLen; i++) {
            if (iChars[i] == fromChar) {
                iChars[i] = toChar;
            }
        }
        return this;
    }

/**
 * Replaces any of the characters in the string which equal one of the
 * characters in the first character array, with the second character specified
 * to the method. The length of the string remains unchanged.
 * 
 * @param   fromChars  The character array to be replaced.
 * @param   toChar   The character to replace with.
 * @return  MString the resulting string object.
 */
    public MString replace(char[] fromChars, char toChar) {
        for (int i = 0; i < iCurLen; i++) {
        	for (int j = 0; j < fromChars.length; j++) {
                if (iChars[i] == fromChars[j]) {
                    iChars[i] = toChar;
                }
        	}
        }
        return this;
    }


/**
 * Replaces the first instance of a java String within the MString with another.
 * The new string is placed within the MString and may have a different
 * length depending on the difference between the replaced and replacement 
 * strings.
 *  
 * @param   from The String to remove.
 * @param   to   The String to replace with.
 * @return  MString   the resulting MString object.
 */
    public MString replace(String from, String to) {
        char[] fromChars = from.toCharArray(); 
        char[] toChars = to.toCharArray(); 
        this.replace(fromChars, toChars);
        return this;
    }

/**
 * Replaces the first instance of an MString within the MString with another.
 * The new string is placed within the MString and may have a different
 * length depending on the difference between the replaced and replacement strings.
 *  
 * @param   from The MString to remove.
 * @param   to   The MString to replace with.
 * @return  MString   the resulting MString object.
 */
    public MString replace(MString from, MString to) {
        this.replace(from.toCharArray(), to.toCharArray());
        return this;
    }


/**
 * Replaces the first instance of a character array within the MString
 * with another.
 * The new string is placed within the MString and may have a different
 * length depending on the difference between the replaced and replacement 
 * strings.
 * @param   from   the characters to remove
 * @param   to     the characters to replace with
 */
    private void replace(char[] from, char[] to) {
        int startIndex = this.indexOf(0, from);
        if (startIndex != -1) {
            int endIndex = startIndex + from.length;  
            // The current length plus to.length is always enough room, whatever the length of
            // from. Only the first occurrence is replaced. For example, replacing "ll" in "hello"
            // with "LLL" gives "heLLLo".
            int newMaxLen = iCurLen + to.length;
            if (iMaxLen > newMaxLen) {
                newMaxLen = iMaxLen;
            }
            char[] newChars = new char[newMaxLen];
            int nextIndex = 0;
            for (nextIndex = 0; nextIndex < startIndex; nextIndex++) {
                newChars[nextIndex] = iChars[nextIndex];
            }
            for (int i = 0; i < to.length; i++) {
                newChars[nextIndex] = to[i];
                nextIndex++;
            }
            for (; endIndex < iCurLen; endIndex++) {
                newChars[nextIndex] = iChars[endIndex]; 
                nextIndex++;
            }
            // Replace old character array with new.
            iChars =  null;
            iChars = newChars;
            iCurLen = nextIndex;
            iMaxLen = newMaxLen;
        }
    }

/**
 * Returns a substring of this object, starting at a position 
 * through the end of the string to the last position.
 * @param startIndex the starting point (zero-based) to start the string at.
 * @return MString a new substring MString object.
 * @throws  StringIndexOutOfBoundsException == if startIndex is >=
 * current length, or startIndex is < zero.
 */ 
    public MString substring(int startIndex) 
                            throws StringIndexOutOfBoundsException {
        // endIndex is inclusive, so the last index is passed. On an empty string that index is -1,
        // which is below startIndex, so the call always throws.
        return this.substring(startIndex, iCurLen - 1);
    }

/**
 * Returns a substring of this object, starting at a position 
 * through another position.
 * @param startIndex the starting point (zero-based) to start the string at.
 * @param endIndex the ending point to end the string at (inclusive).  
 * @return MString a new substring MString object.
 * @throws  StringIndexOutOfBoundsException == if startIndex is >
 * endIndex, or either index is out of range.
 */ 
    public MString substring(int startIndex, int endIndex) 
                                throws StringIndexOutOfBoundsException {
        if ((endIndex >= startIndex) 
                &&  (startIndex >= 0) && (endIndex < iCurLen)) {
            // The substring is sized exactly to endIndex - startIndex + 1: substring(1, 3) of
            // "abcde" is "bcd", with 3 slots.
            MString substr = new MString(endIndex - startIndex + 1);
            for (int i = startIndex; i <= endIndex; i++) {
                substr.iChars[substr.iCurLen] = iChars[i];
                substr.iCurLen++;
            }
            return substr;
        } else {
            StringIndexOutOfBoundsException xcp =
                                new StringIndexOutOfBoundsException();
            throw xcp;
        }
    }

/**
 * Converts the string into a character array.
 * @return   the resulting character array.
 */
    public char[]  toCharArray() {
        // The array is exactly iCurLen long and separate from the buffer, so changes to it do not
        // affect this object.
        char[] chars = new char[iCurLen];
        for (int i = 0; i < iCurLen; i++) {
            chars[i] = iChars[i];
        }
        return chars;
    }


/**
 * Converts all alphabetic uppercase letters in the string to lowercase. 
 * @return   MString the resulting MString object.
 */
    public MString toLowerCase() {
        for (int i = 0; i < iCurLen; i++) {
            iChars[i] = Character.toLowerCase(iChars[i]);
        }
        return this;
    }

/**
 * Converts the object to a java String.
 * <br>
 * The string may not be all of the characters in the buffer, depending
 * on the current length.
 * @return String object containing the string
 */
    public String toString() {
        // Only the live part of the buffer is used.
        return new String(iChars, 0, iCurLen);
    }

/**
 * Converts all alphabetic lowercase letters in the string to uppercase. 
 * @return   MString the resulting MString object.
 */
    public MString toUpperCase() {
        for (int i = 0; i < iCurLen; i++) {
            iChars[i] = Character.toUpperCase(iChars[i]);
        }
        return this;
    }

/**
 * Indicates if all characters in the string are uppercase letters. 
 * @return   True if every character is uppercase, false otherwise.
 */
    public boolean isUpperCase() {
        boolean ucase = true;
        // An empty string gives true; any space, digit or punctuation character gives false.
        for (int i = 0; i < iCurLen; i++) {
            if (!Character.isUpperCase(iChars[i])) {
                ucase = false;
                break;
            }
        }
        return ucase;
    }
 
/**
 * Removes consecutive leading and trailing occurrances of a character.
 * @param chr the character to remove
 * @return MString the resulting MString object
 */
    public MString trim(char chr) {
        this.trimHead(chr);
        this.trimTail(chr);
        return this;
    }



/**
 * Removes consecutive leading occurrances of a character.
 * @param chr the character to remove
 * @return MString the resulting MString object
 */
    public MString trimHead(char chr) {
        int start = 0;
        while ((start < iCurLen) && (iChars[start] == chr)) {
            start = start + 1;
        }
        // The same forward in-place shift as trimWhitespaceHead.
        for (int i = start; i < iCurLen; i++) {
            iChars[i - start] = iChars[i];
        }
        iCurLen -= start;
        return this;
    }

/**
 * Removes consecutive trailing occurrances of a character.
 * @param chr the character to remove
 * @return MString the resulting MString object
 */
    public MString trimTail(char chr) {
        while ((iCurLen > 0) && (iChars[iCurLen - 1] == chr)) {
            iCurLen = iCurLen - 1;
        }
        return this;
    }


/**
 * Count occurances of a character.
 * @param   chr character to count in the string
 * @return  the number of times the character occurs.
 */
    public int countOf(char chr) {
        int count = 0;
        for (int i = 0; i < iCurLen; i++) {
            if (iChars[i] == chr) {
                count++;
            }
        }
        return count;
    }


/**
 * Gets an MString of a double value, rounded to rightDigits decimal places.
 */
    public static MString valueOf(double adouble, int rightDigits) {
        // Half a unit in the last kept place is added (subtracted from a negative value), and the
        // text is then truncated, which rounds. For 2 digits this is 0.5 * 0.1 * 0.1 = 0.005, so
        // 1.006 becomes "1.011..." and is cut to "1.01", and -1.006 becomes "-1.01".
        double round = 0.5;
        for (int power = 0; power < rightDigits; power++) {
            round = round * 0.1;
        }
        String orig = String.valueOf(adouble < 0 ? adouble - round : adouble + round);
        int decimalPos = orig.indexOf('.');
        // Add enough zeros to complete rightDigits, if necessary
        int zerosToAdd = rightDigits - (orig.length() - decimalPos - 1);
        for (int i = 0; i < zerosToAdd; i++) {
            orig += "0";
        }
        orig = orig.substring(0, decimalPos + rightDigits + 1);
        return new MString(orig);
    }

    /**
     * Gets an MString of an int value.
     */
     public static MString valueOf(int anint) {
        return new MString(String.valueOf(anint));
    }

/**
 * Determine if this string consists of at least one letter or digit.
 * All white space is ignored.
 * @return True if the string has a letter or digit, false if empty,
 * white space or not a letter or digit.
 */
    public boolean hasLetterOrDigit() {
        boolean result = false;
        for (int i = 0; i < iCurLen; i++) {
            if (Character.isLetterOrDigit(iChars[i])) {
                result = true;
                break;
            }
        }
        return result;
    }

/**
 * Truncate this string to a length of len characters.
 * Do nothing if len is longer than current length.
 * @param len the length of string to truncate to.
 */
    public MString truncate(int len){
        // Only the length changes, and the buffer keeps its characters.
        if (iCurLen > len) {
          iCurLen = len;
        }
        return this;
    }

/**
 * Encode this string by adding value to each character 
 * in the string.
 * @param value The value to add to the characters in the string.
 * @return MString the resulting MString object
 */
    public MString encode(int value){
        for (int i = 0; i < iCurLen; i++) {
            // char arithmetic wraps modulo 65536, so decode with the same value always restores
            // the original: 'a' (97) encoded with 3 is 'd' (100), and 0xFFFF plus 1 wraps to 0.
            iChars[i] = (char) (iChars[i] + value);
        }
        return this;
    }

/**
 * Decode this string by subtracting value from each character 
 * in the string.
 * @param value The value to subtract from the characters in the string.
 * @return MString the resulting MString object
 */
    public MString decode(int value){
        for (int i = 0; i < iCurLen; i++) {
            // The exact inverse of encode for the same value, including the wraparound.
            iChars[i] = (char) (iChars[i] - value);
        }
        return this;
    }

 /**
 * Removes anything between < and >, effectively stripping 
 * keywords which are HTML tags.
 */
    public MString removeHtml() {
        char[] chars = new char[iMaxLen];
        int j = 0;
        boolean inHtml = false;
        boolean inAnchor = false;
        for (int i = 0; i < iCurLen; i++) {
            // The angle brackets themselves are never copied to the output.
            if (iChars[i] == '<') {
                inHtml = true;
                if ((i + 1 < iCurLen) && (iChars[i + 1] == 'a')) {
                   inAnchor = true;
                   i++;
                }
            } else if (iChars[i] == '>') {
                inHtml = false;
                if ((i > 0) && (iChars[i - 1] == 'a')) {
                   inAnchor = false;
                }
            } else if ((!inHtml) && (!inAnchor)) {
                chars[j++] = iChars[i];
            }
        }
        iChars = chars;
        iCurLen = j;
        return this;
    }
}
