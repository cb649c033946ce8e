/*
 * Base for programs that work through a directory tree. The constructor registers root-directory
 * and sub-directory arguments. process runs setup, checks whether the OS is Linux and resolves the
 * root. If the root exists and passes includeDir, process calls doBeforeRootDir, then doDir with
 * recurse true only when doBeforeRootDir returned true, then doAfterLastDir. Subclasses supply
 * those four steps.
 */
package mlib;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class MDirRecurseApp extends MConsoleApp {

  public static final String DIR_ARG = "d";
  public static final String SUBDIR_ARG = "s";
  /**
   * Static and shared by every instance. Only process sets it, and only ever to true, so
   * obtainRootDir and includeDir read it correctly only after process has run that check.
   */
  private static boolean IsLinux = false;

  public MDirRecurseApp(String progTitle) {
    super(progTitle);
    getProgArgs().addArg(DIR_ARG, "Root directory, defaulted to current directory",
                         System.getProperty("user.dir"), false, 1, 1);
    getProgArgs().addArg(SUBDIR_ARG, "Flag for doing sub-directories (optional sub-directory name)", null, false, 0, 1);
  }

  protected void process(String[] args, Object data) throws IOException, FileNotFoundException, MAppException {
    setup();

    String osName = System.getProperty("os.name");
    if (osName.indexOf("inux") >= 0) {
      IsLinux = true;
    }

    String rootDir = obtainRootDir();
    File root = null;
    // ".." means the parent of the working directory; the working directory itself is used when
    // that parent does not exist.
    if (rootDir.equals("..")) {
      root = new File(System.getProperty("user.dir"));
      File parent = root.getParentFile();
      if (parent.exists()) {
        root = parent;
      }
    } else {
      root = new File(rootDir);
    }

    if (root.exists()) {
      if (includeDir(root)) {
        if (doBeforeRootDir(root, data)) {
          doDir(root, data, true);
        }
        // Runs even when doBeforeRootDir returned false.
        doAfterLastDir(data);
      }
    } else {
      getPager().show(rootDir + " does not exist");
    }
  }

  private String obtainRootDir() {
    String rootDir = getProgArgs().obtainArgValue(DIR_ARG, 0);
    if (!rootDir.equals("..")) {
      // Every '"' becomes a space and is then trimmed. A value without any separator gets one
      // appended before the sub-directory is added.
      rootDir = rootDir.replace('"', ' ');
      rootDir = rootDir.trim();
      if (rootDir.indexOf(File.separator) < 0) {
        rootDir += File.separator;
      }

      // Example on Windows with separator "\": a root of "C:" becomes "C:\", and adding s=work
      // then gives "C:\\work", with two separators.
      String subDir = getProgArgs().obtainArgValue(SUBDIR_ARG, 0);
      if (subDir != null) {
        rootDir += File.separator + subDir;
      }

      if (!IsLinux) {
        int deviceIndex = rootDir.indexOf(":");
        if (deviceIndex == (rootDir.length()-1)) {
          rootDir += File.separator;
        }
      }
    }
    return rootDir;
  }

  /**
   * Excludes non-directories, the names "." and "..", and any name containing "desktop", which is
   * matched case-sensitively. On Linux a directory must also report a File.length above 4.
   */
  protected boolean includeDir(File dir) throws IOException {
    boolean include = false;

    String dirName = dir.getName();
    include =
       dir.isDirectory() &&
       !dirName.equals(".") &&
       !dirName.equals("..") &&
       (dirName.indexOf("desktop") < 0);

    if (include && IsLinux) {
      include = (dir.length() > 4);
    }
    return include;
  }

  protected abstract void setup() throws MAppException;

  protected abstract boolean doBeforeRootDir(File root, Object data) throws IOException, MAppException;

  protected abstract void doDir(File dir, Object data, boolean recurse) throws IOException, FileNotFoundException, MAppException;

  protected abstract void doAfterLastDir(Object data) throws IOException, MAppException;
}
