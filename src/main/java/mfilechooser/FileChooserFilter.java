package mfilechooser;

import java.io.File;

/**
 * Decides which entries a listing accepts: only directories, or directories allowed or refused
 * plus files whose names end in one of the extensions. Extensions are compared without regard to
 * case.
 */
public class FileChooserFilter implements FileFilter
{
  private String[] iExts = null;
  
  boolean iDirsOnly   = false;
  boolean iAcceptDirs = true;
  
  private String iDesc = "";
  
  public FileChooserFilter(String[] aExts, boolean aDirsOnly, boolean aAcceptDirs, String aDesc)
  {
    if (aExts != null)
    {
      // Lowercases the caller's array in place, so matchesExts can compare it with a lowercased
      // name.
      for (int i = 0; i < aExts.length; i++) // make lower case
        aExts[i] = aExts[i].toLowerCase();
    }
    
    iExts = aExts;
    iDesc = aDesc;
    iDirsOnly = aDirsOnly;
    iAcceptDirs = aAcceptDirs;
  }
  
  public String[] getExts()
  {
    return(iExts);
  }
  
  public String getDesc()
  {
    return(iDesc);
  }
  
  public boolean isDirsOnly()
  {
    return(iDirsOnly);
  }
  
  public boolean isAcceptDirs()
  {
    return(iAcceptDirs);
  }
  
  public boolean accept(File aFile)
  {
    boolean accept = false;
    
    // In dirs-only mode every plain file is refused whatever its extension.
    if (iDirsOnly)
      accept = aFile.isDirectory();
    else if (aFile.isDirectory())
      accept = iAcceptDirs;
    else
      accept = matchesExts(aFile);

    return(accept);
  }
  
  public boolean ignore(File aFile)
  {
    return(false);
  }
  
  public boolean isTooLarge(File aFile)
  {
    return(false);
  }
 
  public boolean matchesExts(File aFile)
  {
    boolean matches = false;
    
    // A null list matches every name, while an empty array matches none. Example: ".jpg" matches
    // Photo.JPG because both sides are lowercase.
    if (iExts != null)
    {
      String lcName = aFile.getName().toLowerCase();
    
      for (int i = 0; i < iExts.length; i++)
      {
        matches = lcName.endsWith(iExts[i]);      
        if (matches)
          break;
      }
    }
    else
      matches = true;
  
    return(matches);
  }
  
} // FileChooserFilter
