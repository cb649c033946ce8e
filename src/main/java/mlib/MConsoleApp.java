/*
 * Base for console programs. It holds the program's argument definitions, registering a page-size
 * argument at construction, along with an MPager for output. Subclasses add their own arguments
 * through getProgArgs, then call parseArgs. On success parseArgs replaces the pager with one sized
 * from that argument.
 */
package mlib;

import java.io.File;

public abstract class MConsoleApp {
  private MProgArgs iProgArgs = new MProgArgs();
  private String iProgTitle = "";
  private MPager iPager = new MPager(0);

  protected static final String PAGING_ARG = "p";
  private static final int LINES_PER_PAGE = 22;

  public MConsoleApp(String progTitle) {
    iProgTitle = progTitle;
    iProgArgs.addArg(PAGING_ARG, "Output page size, defaulted to " + LINES_PER_PAGE +
                     " (0=scrolling, <0=no output)", "" + LINES_PER_PAGE, false, 1, 1);
  }

  protected MProgArgs getProgArgs() {
    return iProgArgs;
  }

  protected MPager getPager() {
    return iPager;
  }

  protected String obtainProgTitleStr() {
    return "<" + iProgTitle + ">" ;
  }

  /**
   * Returns false both when help was asked for and when parsing failed; each case prints the title
   * and the argument descriptions, and a failure also shows the first error.
   */
  protected boolean parseArgs(String[] args) {
    boolean status = iProgArgs.parse(args);

     if (iProgArgs.helpArgSupplied()) {
      System.out.println(obtainProgTitleStr());
      iProgArgs.showDesc();
      status = false;
    } else if (status == false){
      System.out.println(obtainProgTitleStr());
      iProgArgs.showFirstError();
      iProgArgs.showDesc();
    } else {
      String pageSizeStr = iProgArgs.obtainArgValue(PAGING_ARG, 0);
      try {
        int pageSize = Integer.parseInt(pageSizeStr);
        iPager = new MPager(pageSize);
      } catch (Exception xcp) {
      }
    }

    return status;
  }

  /**
   * Strips double quotes and adds a separator after a trailing colon, so a value ending in "D:"
   * ends in "D:" followed by File.separator.
   */
  public static String convertPath(String arg) {
    MString path = new MString(arg);
    path.remove("\"", 99);
    if (path.endsWith(":"))
      path.concat(File.separator);
    return path.toString();
  }
}
