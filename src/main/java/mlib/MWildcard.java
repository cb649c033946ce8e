package mlib;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

/**
  This class can be used to match a string with an input string that can contain wildcards.
  Matches are case insensitive.  All characters are valid (even colons);
  */
public class MWildcard implements Serializable {
  private String iPattern = null;
  private LinkedList iStrs = new LinkedList();
  private boolean iMatchAll = false, iExactMatch = false;

    /**holds the wildcard string*/
  public static final String WILDCHAR = "*";

  public static void main(String args[]) {
    String str = "hello";
    MWildcard wc = new MWildcard("*");
    boolean ret = wc.matches(str);
    wc = new MWildcard("he*");
    ret = wc.matches(str);
    wc = new MWildcard("*o");
    ret = wc.matches(str);
    wc = new MWildcard("*l*");
    ret = wc.matches(str);
    wc = new MWildcard("*ll*");
    ret = wc.matches(str);
    wc = new MWildcard("hell");
    ret = wc.matches(str);
    wc = new MWildcard("hellz");
    ret = wc.matches(str);
    wc = new MWildcard("z");
    ret = wc.matches(str);
    wc = new MWildcard("");
    ret = wc.matches(str);
    wc = new MWildcard("he**o");
    ret = wc.matches(str);
    str = "Lyman Army";
    wc = new MWildcard("*Army");
    ret = wc.matches(str);
    System.out.println(ret);
  }

  public MWildcard() {
    this(WILDCHAR);
  }

  public MWildcard(String aWildCard) {
    // Stored lower-cased; matches lower-cases its input to compare case-insensitively.
    iPattern = aWildCard.toLowerCase();
    // An empty pattern or a lone "*" matches everything, including the empty string.
    if (aWildCard.length() == 0 || aWildCard.equals(WILDCHAR)) {
      iMatchAll = true;
    }
    else if (aWildCard.indexOf(WILDCHAR) < 0) {
      iExactMatch = true;
    }
    else {
      //split the pattern into the parts between the wildcards
      StringTokenizer tken = new StringTokenizer(aWildCard.toLowerCase(), WILDCHAR);
      while (tken.hasMoreTokens()) {
        iStrs.add(tken.nextToken());
      }
    }
  }

  public String getPattern() {
    return iPattern;
  }

  public boolean matches(String aStr) {
    boolean ret = false;
    if (iMatchAll) {
      ret = true;
    }
    else {
      aStr = aStr.toLowerCase();
      //if have no wildcard chars in str then test for direct match
      if (iExactMatch) {
        ret = aStr.equals(iPattern);
      }
      //else test if all tokens are in the supplied string and that the tokens are in the right order
      else {
        ret = true;
        int currentPos = 0;
        Iterator iter = iStrs.iterator();
        while (ret && iter.hasNext()) {
          String str = (String) iter.next();
          // Each token is found at its first occurrence after the end of the token before it. E.g.
          // "he*o" on "hello": he at 0, o at 4, so it matches; "h*h*" needs two h's. Tokens are
          // not tied to the start or end of the string.
          int index = aStr.indexOf(str, currentPos);
          if (index >= 0)
            currentPos = index + str.length();
          else
            ret = false;
        }
      }
    }
    return ret;
  }
}
