/*
 * Turns a command line into named arguments, each with an optional list of values. parse first
 * sends the text through buildCmd's MString edits. It then splits on spaces that fall outside
 * double-quoted stretches and hands each token to Arg.parse. Arg.parse splits a token at the value
 * prefix, then splits the rest at the value delimiter. The resulting Arg objects are kept in input
 * order inside Arguments, which looks them up by exact name, by name ignoring case, or by
 * position; main parses two sample lines and prints them.
 */
package mlib;

import java.util.ArrayList;

public class MCmdParser {

  public static void main(String[] args) {
    String cmd = " aaa bbb=one ccc  =  two ,";
    cmd += "three ddd eee =\"four to five\" z=10 ";
    Arguments work = parse(cmd, '=', ',');
    work.show();

    Arg arg = work.obtainArg("bbb");
    arg.show();

    cmd = " aaa ";
    work = parse(cmd, ':', '-');
    work.show();
  }

  public static class Arguments {
    /**
     * Holds Arg objects in the order their tokens appeared; obtainNumArgs treats a null list as
     * empty.
     */
    private ArrayList iArgs = null;

    Arguments(ArrayList args) {
      iArgs = args;
    }

    public int obtainNumArgs() {
      int num = 0;
      if (iArgs != null)
        num = iArgs.size();
      return num;
    }

    /**
     * Returns the first Arg whose name matches exactly, or null when none does; a duplicated name
     * only ever yields its earliest entry.
     */
    public Arg obtainArg(String name) {
      Arg arg = null;
      for (int i = 0; i < obtainNumArgs(); i++) {
        Arg anArg = (Arg)iArgs.get(i);
        if (anArg.iName.equals(name)) {
          arg = anArg;
          break;
        }
      }
      return arg;
    }
    
    public Arg obtainArgIgnoreCase(String name) {
      Arg arg = null;
      for (int i = 0; i < obtainNumArgs(); i++) {
        Arg anArg = (Arg)iArgs.get(i);
        if (anArg.iName.equalsIgnoreCase(name)) {
          arg = anArg;
          break;
        }
      }
      return arg;
    }

    /**
     * Returns null when number is at or beyond the count.
     */
    public Arg obtainArg(int number) {
      Arg arg = null;
      if (number < obtainNumArgs()) {
        arg = (Arg)iArgs.get(number);
      }
      return arg;
    }

    public Arg[] obtainArgs() {
      Arg[] args = new Arg[obtainNumArgs()];
      for (int i=0; i < args.length; i++) {
        args[i] = (Arg)iArgs.get(i);
      }
      return args;
    }

    public void show() {
      for (int i = 0; i < iArgs.size(); i++) {
        Arg arg = (Arg)iArgs.get(i);
        arg.show();
      }
    }
  }

  public static class Arg {
    private String iName = "";
    private String[] iValues = null;

    public String getName() {
      return iName;
    }

    public String[] getValues() {
      return iValues;
    }

    public String obtainValue(int number) {
      String value = null;
      if ((iValues != null) && (number >= 0) && (number < iValues.length)) {
        value = iValues[number];
      }
      return value;
    }

    public void show() {
      System.out.print("Name=" + iName);
      if (iValues != null) {
        System.out.print(" Values=");
        for (int i = 0; i < iValues.length; i++) {
          System.out.print(iValues[i] + ",");
        }
      }
      System.out.println("");
    }

    /**
     * If the prefix is absent or is the first character, the whole token becomes the name; "=x"
     * gets name "=x" and no values. Otherwise every double quote after the prefix becomes a space
     * and the text is trimmed, so eee="four to five" yields the single value "four to five". An
     * empty remainder, as in "x=", leaves iValues null.
     */
    static Arg parse(String token, char valuesPrefix, char valuesDelim) {
      Arg arg = new Arg();

      int pos = token.indexOf(valuesPrefix);
      if (pos <= 0) {
        arg.iName = token;
      } else {
        arg.iName = token.substring(0, pos);
        token = token.substring(pos+1);
        token = token.replace('"', ' ');
        token = token.trim();
        if (token.length() > 0) {
          arg.parseValues(token, valuesDelim);
        }
      }

      return arg;
    }

    /**
     * Each pass cuts off the text before the next delimiter. The loop stops when no delimiter is
     * left or one sits at position 0, and whatever remains becomes the last value. For example,
     * "two,three" yields "two" and "three", while "a,,b" yields "a" and then ",b" as one value.
     */
    void parseValues(String values, char valuesDelim) {
      ArrayList work = new ArrayList();
      for (;;) {
        int valueEnd = values.indexOf(valuesDelim);
        if (valueEnd <= 0)
          break;
        String value = values.substring(0, valueEnd);
        work.add(value);

        values = values.substring(valueEnd+1);
      }

      if (values.length() > 0)
        work.add(values);

      // iValues stays null rather than empty when nothing was collected.
      if (work.size() > 0) {
        iValues = new String[work.size()];
        for (int i=0; i < iValues.length; i++) {
          iValues[i] = (String)work.get(i);
        }
      }
    }
  }

  /**
   * Returns null when the normalised command is empty, so callers must check before use. In "a
   * b=\"x y\"" the space inside the quotes is passed over while inLiteral is true, giving the
   * tokens a and b="x y".
   */
  public static Arguments parse(String cmd, char valuesPrefix, char valuesDelim) {
    cmd = buildCmd(cmd, valuesPrefix, valuesDelim);

    ArrayList workArgs = null;
    if (cmd.length() > 0) {
      workArgs = new ArrayList();
      boolean inLiteral = false;
      int tokenStart = 0;
      for (int i = 0; i < cmd.length(); i++) {
        char aChar = cmd.charAt(i);
        if ((aChar == ' ') && !inLiteral) {
          String token = cmd.substring(tokenStart, i);
          token = token.trim();
          workArgs.add(Arg.parse(token, valuesPrefix, valuesDelim));
          tokenStart = i + 1;
        } else if (aChar == '"') {
          inLiteral = !inLiteral;
        }
      }

      // The text after the last separating space is always added, so a non-empty command yields at
      // least one Arg.
      String token = cmd.substring(tokenStart);
      workArgs.add(Arg.parse(token, valuesPrefix, valuesDelim));
    }

    Arguments args = null;
    if (workArgs != null)
      args = new Arguments(workArgs);
    return args;
  }

  /**
   * parse splits only on ' ', so these edits, applied in this order, decide where tokens break.
   * Tabs are turned into spaces before the space-based steps run.
   */
  private static String buildCmd(String cmd, char valuesPrefix, char valuesDelim) {
    MString work = new MString(cmd);
    work.replace('\t', ' ');
    work.trimWhitespace();
    work.replaceRepetition(' ');
    work.removeWhitespaceBefore(valuesPrefix);
    work.removeWhitespaceAfter(valuesPrefix);
    work.removeWhitespaceBefore(valuesDelim);
    work.removeWhitespaceAfter(valuesDelim);

    return work.toString();
  }
}
