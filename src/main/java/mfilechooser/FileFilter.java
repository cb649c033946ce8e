package mfilechooser;

import java.io.File;

/**
 * Implemented by FileChooserFilter, whose ignore and isTooLarge always return false.
 */
public interface FileFilter
{
  public String[] getExts();
  public String   getDesc();  // description of the filter
  public boolean  isDirsOnly();
  public boolean  isAcceptDirs();
  public boolean  accept(File aFile);  // may accept dirs or not
  public boolean  ignore(File aFile);  // whether to skip the file
  public boolean  matchesExts(File aFile); // matches on extensions whether it's a dir or not
  public boolean  isTooLarge(File aFile); // whether the file is too large
}
