package mlib;

import java.io.Serializable;
import java.util.ArrayList;

/**
  This can be used to parse command line arguments
  <p>
  NOTE!!
  ****An instance of this class should not be passed from one VM to another since the
  transient fields (iArgs, iNumRequired, iNumFound and iUnknownArg) are not serialized.
  <p>
  This class can handle arguments of the form:
  <br>-arg1 [-arg2] [-arg3 val1,val2,...] etc
  <br>Values of an arg are separated by commas (,).
  */
public class MProgArgs implements Serializable {
  /**
   * Both counters feed the check at the end of parse; iNumFound rises once for every registered
   * arg that is found, required or not.
   */
  private transient int iNumRequired = 0, iNumFound = 0;  //number of required args and number found
  private transient String iUnknownArg = null;   //name of unknown arg if supplied
  private transient ArrayList iArgs = new ArrayList(); //contains the Arg objects
    /**name of the dummy arg used to test for "?" help arg*/
  private static final String HELP_ARG = "?";
  private static final char VALUESPREFIX = '-';
  private static final char VALUESDELIM = ',';

  private MCmdParser.Arguments iCmdArgs = null;

  public static void main(String args[]) {
    MProgArgs pargs = new MProgArgs();
    pargs.addArg("f","Test file (no default)", null, true, 1, 1);
    pargs.addArg("e", "Flag for running as exercise", null, false, 0, 0);
    pargs.showDesc();
    boolean status = pargs.parse(args);
    if (!status) pargs.showFirstError();
    String filePath = pargs.obtainArgValue("f", 0);
    boolean exercise = pargs.argSupplied("e");
    System.out.println(exercise + " " + filePath);
  }

  /**
   * Not static, because parse increments the enclosing iNumFound.
   */
  private class Arg {
    String iName = ""; //name of arg
    String iDesc = null;  //description of arg
    String[] iValues = null;  //the values of the argument
    boolean iRequired = false;  //true if argument is required
    String iDefault = null;  //the default value
    boolean iSupplied = false;  //true if arg was supplied
    int iMaxValues = 0;  //maximum number of values allowed
    int iMinValues = 0;  //minimum number of values allowed
    int iNumValues = 0;  //number of values supplied
    int iStatus = NOT_SUPPLIED;  //NOERROR, NOT_SUPPLIED or INVALNUM_VALUES

    Arg(String aName, String aDesc, String aDefault
      , boolean aRequired, int aMinValues, int aMaxValues) {
      iName = aName;
      iDesc = aDesc;
      iRequired = aRequired;
      iDefault = aDefault;
      // A default counts as one value, so it is held to the min/max limits and stays in place when
      // the arg is given with no values.
      if (iDefault != null) {
        iValues = new String[1];
        iValues[0] = iDefault;
        iNumValues = 1;
      }
      iMinValues = aMinValues;
      iMaxValues = aMaxValues;
      // Required args start as NOT_SUPPLIED, so one left off the command makes the outer parse
      // fail.
      if (!aRequired) iStatus = NOERROR;
    }

    /**sets and returns status*/
    int parse(MCmdParser.Arguments aArgs) {
      // Each parse starts from the state the arg was added with, so an earlier parse leaves
      // nothing behind.
      iSupplied = false;
      iStatus = iRequired ? NOT_SUPPLIED : NOERROR;
      iValues = (iDefault != null) ? new String[] {iDefault} : null;
      iNumValues = (iDefault != null) ? 1 : 0;
      MCmdParser.Arg[] args = aArgs.obtainArgs();
      for (int i = 0; i < args.length; i++) {
        String name = args[i].getName();
        // Names match without regard to case, and only the first occurrence on the command is
        // used.
        if (name.equalsIgnoreCase(iName)) {
          if (args[i].getValues() != null) {
            iValues = args[i].getValues();
            iNumValues = iValues.length;
          }
          iSupplied = true;
          iStatus = NOERROR;
          iNumFound++;
          // E.g. min=1, max=1 and "-f a,b" gives 2 values, so the status becomes INVALNUM_VALUES.
          if ((iNumValues > iMaxValues) || (iNumValues < iMinValues)) iStatus = INVALNUM_VALUES;
          break;
        }
      }
      return iStatus;
    }
  }

  public MProgArgs() {
    // The help arg is always registered first, so "-?" is never reported as unknown.
    addArg(HELP_ARG, "", null, false, 0, 0);
  }

  public void addArg(String aName, String aDesc, String aDefault
    , boolean aRequired, int aMinValues, int aMaxValues) {
    Arg arg = new Arg(aName,aDesc,aDefault,aRequired, aMinValues, aMaxValues);
    iArgs.add(arg);
    if (aRequired) iNumRequired++;
  }

  public void removeAllArgs() {
    iArgs.clear();
    // The help arg is re-added so that "?" is still recognized after clearing.
    addArg(HELP_ARG, "", null, false, 0, 0);
    iNumRequired = 0;
    iNumFound = 0;
  }

  /**can be used to remove a set arg (otherwise user must use removeAllArgs)*/
  public void removeArg(String aName) {
    Arg arg = findArg(aName);
    if (arg != null) {
      // Removing "?" this way makes "-?" an unknown arg.
      iArgs.remove(arg);
      if (arg.iRequired) iNumRequired--;
    }
  }

  /**returns null if not found*/
  private Arg findArg(String aName) {
    Arg ret = null;
    for (int i = 0; i < iArgs.size(); i++) {
      Arg arg = (Arg) iArgs.get(i);
      // With duplicate names, the arg registered first wins.
      if (arg.iName.equalsIgnoreCase(aName)) {
        ret = arg;
        break;
      }
    }
    return ret;
  }

  public boolean helpArgSupplied() {
    return argSupplied(HELP_ARG);
  }

  public boolean argSupplied(String aName) {
    boolean ret = false;
    Arg arg = findArg(aName);
    if (arg != null) {
      // An arg in error reads as not supplied, even if it was on the command.
      if (arg.iStatus == NOERROR) ret = arg.iSupplied;
    }
    return ret;
  }

  public int numArgValues(String aName) {
    // -1 means unknown name or an arg in error, which is distinct from 0 values.
    int ret = -1;
    Arg arg = findArg(aName);
    if (arg != null) {
      if (arg.iStatus == NOERROR) ret = arg.iNumValues;
    }
    return ret;
  }

  /**returns null if not found*/
  public String[] obtainArg(String aName) {
    String[] ret = null;
    Arg arg = findArg(aName);
    if (arg != null) {
      if (arg.iStatus == NOERROR) ret = arg.iValues;
    }
    return ret;
  }

  /**returns null if not found (number is index of values, starts at 0)*/
  public String obtainArgValue(String aName, int number) {
    String ret = null;
    Arg arg = findArg(aName);
    if (arg != null) {
      if (arg.iStatus == NOERROR) {
        // An index past the end gives null, but number must not be negative.
        if (arg.iNumValues > number) ret = arg.iValues[number];
      }
    }
    return ret;
  }


  public boolean parse(String[] aArgs) {
    iUnknownArg = null;
    iNumFound = 0;
    String cmd = "";
    // The args are joined with spaces and re-split by MCmdParser using '-' and ','. A leading '-'
    // only marks an arg, so "-?" is the arg "?".
    for (int i = 0; i < aArgs.length; i++)
      cmd += (aArgs[i].indexOf(VALUESPREFIX) == 0 ? aArgs[i].substring(1) : aArgs[i]) + " ";
    boolean success = true;
    if (cmd.length() > 0) {
      iCmdArgs  = MCmdParser.parse(cmd, VALUESPREFIX, VALUESDELIM);
      // If MCmdParser returns null, success stays true and only the count check decides.
      if (iCmdArgs != null) {
        iUnknownArg = testForUnknownArg(iCmdArgs);
        if (iUnknownArg == null) {
          for (int i = 0; i < iArgs.size(); i++) {
            Arg arg = (Arg) iArgs.get(i);
            // Args are checked in registration order and stop at the first error, so later args
            // keep their old state.
            success = (arg.parse(iCmdArgs) == NOERROR);
            if (!success) break;
          }
        }
        else {
          success = false;
        }
      }
    }
    if (success) {
      // iNumFound counts the args found by this parse alone.
      if (iNumFound >= iNumRequired) {
        return true;
      }
      else {
        return false;
      }
    }
    else {
      return false;
    }
  }

  /**returns the name of the unknown arg or null if none*/
  public String testForUnknownArg(MCmdParser.Arguments aArgs) {
    String ret = null;
    MCmdParser.Arg[] args = aArgs.obtainArgs();
    for (int i = 0; i < args.length; i++) {
      boolean found = false;
      for (int j = 0; j < iArgs.size(); j++) {
        Arg arg = (Arg) iArgs.get(j);
        if (args[i].getName().equalsIgnoreCase(arg.iName)) {
          found = true;
          break;
        }
      }
      if (!found) {
        ret = args[i].getName();
        break;
      }
    }
    return ret;
  }

  public void showFirstError() {
    // An unknown arg is reported in preference to any status error.
    if (iUnknownArg == null) {
      Arg arg = null;
      for (int i = 0; i < iArgs.size(); i++) {
        arg = (Arg) iArgs.get(i);
        if (arg.iStatus != NOERROR) {
          String msg = null;
          if (arg.iStatus == NOT_SUPPLIED)
            msg = "Argument " + arg.iName + " must be supplied.";
          else if (arg.iStatus == INVALNUM_VALUES)
            msg = "Argument " + arg.iName + " has an invalid number of values.";
          System.out.println(msg);
          break;
        }
      }
    }
    else {
      System.out.println("Argument " + iUnknownArg + " is unknown.");
    }
  }

  public void showDesc() {
    System.out.println("Arguments are:");
    for (int i = 0; i < iArgs.size(); i++) {
      Arg arg = (Arg) iArgs.get(i);
      // This is an identity test, so it only skips the arg added with the HELP_ARG constant. iDesc
      // must not be null here.
      if (arg.iName != HELP_ARG)
        System.out.println("   " + arg.iName + '-' + arg.iDesc.toString());
    }
  }

  private static final int NOERROR = 0;
  private static final int NOT_SUPPLIED = 1;
  private static final int INVALNUM_VALUES = 2;
}
