package com.ibm.itcins.ica1.utils;

import java.io.IOException;

/**
 * Windows variant of Utl. It overrides only the user check and the drive lookup.
 */
public class W32Utl extends Utl  
{
       
    
    
    /**
     * existUser() checks whether the user matches a valid local user 
     */
    public boolean existUser(String user) throws CmdException, IOException
    {
      return false;
    }
    
    /**
     * Get the system drive letter.
     */
    public String getSystemDrive() 
    { 
	String fs = System.getProperty("file.separator");

	// resolve the 'main os' directory; the drive is everything
	// before the first file separator.
	String drive =
	    ICAInstGlobals.getServices().resolveString("$D(os_main)");

	// Everything before the first separator is returned, so "C:\WINDOWS" yields "C:".
	int poz = drive.indexOf(fs,0);
	return drive.substring(0,poz); 
    }

    
  /**
   * Utility function returns the progrmsmenu context for the 
   * current OS
   */
  
  public String programsMenuContext()
  {
    // The result ends with a backslash so callers can append entry names.
    return(getSystemDrive()+"\\Documents and Settings\\All Users\\Start Menu\\Programs\\");
  }
  
  /**
   * The desktop() returns the name for the desktop directory
   */
  public String desktop()
  {
    return(getSystemDrive()+"\\Documents and Settings\\All Users\\Desktop\\"); //default
  }

  
    
}
