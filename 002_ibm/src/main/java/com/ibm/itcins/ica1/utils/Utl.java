package com.ibm.itcins.ica1.utils;

import com.installshield.product.ProductException;
import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

import java.io.IOException;

/**
 * Base set of platform utilities. Most queries return fixed defaults ("", false, true or null)
 * that platform subclasses such as W32Utl override.
 */
public class Utl
{
  /**
   * Only instantiate(Object) sets this. It stays null for instances from instantiate() or the
   * constructor, so checkXPermission needs an instance built by instantiate(Object).
   */
  protected WizardServices wizardServices = null;
  
    /**
     * Returns the names of the classes this utility depends on.
     */
    public static String[] involvedClasses()
    {
        // Lists the classes that Utl itself calls.
        return new String[] {
                              BldUtil.class.getName(), 
                              ICAInstGlobals.class.getName()
                            };
    }

    /**
     * Simple instantiation is provided as a convenience factory method;
     * the instance is created through BldUtil.
     */
    public static Utl instantiate()
    {
      // The instance is created by class name through BldUtil. The cast succeeds only if BldUtil
      // returns a Utl.
      return (Utl)com.ibm.itcins.ica1.utils.BldUtil.
          instantiate(Utl.class.getName());
    }
    /**
     * Instantiation that will provide a service access to the
     * utility. The passed in component object will be used to
     * get the services container in which it is held.
     */
    public static Utl instantiate(Object component)
    {
        Utl utl = (Utl)com.ibm.itcins.ica1.utils.BldUtil.
            instantiate(Utl.class.getName());
        // Services come from the container that holds the given component.
        utl.wizardServices = BldUtil.getServices(component);
        return utl;
    }


  ////////////////////////////////////////////////////////////////////////////////
  // public methods
  ////////////////////////////////////////////////////////////////////////////////

  /////////////////////////////////////////////////////////////////////
  // some utility functions 
  /////////////////////////////////////////////////////////////////////

  /**
   * The getLastInstallPath() returns the directory where the specified
   * file set is installed. The default implementation returns null.
   */
  public String getLastInstallPath(String abbrFileSet)throws ProductException {
    return null;
  }

  /**
   * Rmdir performs recursive directory removal. 
   */
  public void rmdir(String dir, 
      StringBuffer stdout, StringBuffer stderr) throws IOException
  {
	  // Remove recursively directory and its contents.
	    try {
	        // This uses the global service container rather than wizardServices, so it works for
	        // instances from either factory.
	        FileService sfs = (FileService)ICAInstGlobals.
	          getService("fileService");
	        sfs.deleteDirectory(dir,false,false);
	    } catch(ServiceException serviceException) {
	        // Callers see only IOException, with the service exception's text kept as the message.
	        throw new java.io.IOException(serviceException.toString());
	    }
  }
  
  /**
   * getUserHome() returns home directory path for specified user.
   * The default implementation returns an empty string.
   */
  public String getUserHome(String user) throws CmdException, IOException
  {
      return "";
  }

  /**
   * existUser() checks whether the user matches valid local user.
   * The default implementation returns false.
   */
  public boolean existUser(String user) throws CmdException, IOException
  {
      return false;
  }

  /**
   * getSystemDrive() method returns a string representing the file system 
   * where os_main directory is placed. The default implementation returns
   * an empty string.
   */
  public String getSystemDrive()
  {
    return "";
  }

  /**
   * cleanFiles() method removes the files listed in the given ascii file
   * from the target directory
   */
  public static void cleanFiles(String targetDir,String removeList) 
      throws ServiceException
  {
     // Each line of removeList names one entry relative to targetDir.
     FileService sfs = ICAInstGlobals.getFileService();
     String[] rec = sfs.readAsciiFile(removeList);
     for(int i = 0; i < rec.length; i ++) {
         // Names are joined with no separator, so targetDir must end with one or each entry must
         // start with one. Entries that are already absent are skipped.
         if(sfs.fileExists(targetDir + rec[i])) {
             try {
               if(sfs.isDirectory(targetDir + rec[i])) {
                   sfs.deleteDirectory(targetDir + rec[i], false, true);
               }
               else {
                   sfs.deleteFile(targetDir + rec[i]);
               }
             }
             catch (ServiceException e){
                 // a failure only matters if the entry is still there
                 if (sfs.fileExists(targetDir + rec[i]))
                   throw (e);
             }
         }
     }
  }
  
  
  /**
   * checkXPermission method checks that every bit of the mask
   * is set in the attributes of the given file.
   */

  public boolean checkXPermission(String fileName) {
    // Every bit of the mask must be set; a subset gives false.
    int mskX = 292; //0444

    boolean checkX = false;

  try {
      FileService fS = (FileService)wizardServices.getService("fileService");
      FileAttributes fa = fS.getFileAttributes(fileName);
      int msk = fa.getAttributes();

      if((msk & mskX) == mskX) checkX = true;
      else checkX = false;

  }
  catch (ServiceException srvE) {
    // A failed service lookup or attribute read reports false instead of throwing.
    checkX = false;
  }

    return checkX;
  }

/**
 * unlockISMP()
 * Unlocks ISMP after the acknowledgement of the user.
 * The default implementation does nothing and returns true.
 */
  public boolean unlockISMP()
  {
    return true;
  }

  /**
   * existGroup() checks whether the name of the group matches a valid local group
   */
  public boolean existGroup(String group) throws CmdException, IOException
  {
    // The default returns true, so every group counts as existing unless a subclass checks.
    return true;
  }
  
  /**
   * isUserInSecGroup() checks whether the user is in the secondary group
   */
   public boolean isUserInSecGroup(String user,String secGroup ) throws CmdException, IOException
   {
     // The default returns true for any user and group.
     return true;
   }

  /**
   * isUserInMainGroup() checks whether the user is in initial group
   */
  public boolean isUserInMainGroup(String user, String initialGroup) throws CmdException, IOException
  {
    // The default returns true for any user and group.
    return true;
  }


  /**
   * Checks whether the YP(NIS) is running or not
   */
  public String isNISRunning()
  {
    return "";
  }

  /**
   * checkSWNISUsers() checks whether all the NIS users are or not
   * the members of the required groups
   */
  public String checkSWNISUsers()
  {
    return "";
  }

  /**
   * The default returns an empty string, like checkSWNISUsers.
   */
  public String checkDB2NISUsers()
  {
    return "";
  }

  /**
   * Set appropriate permisions to execute the scripts 
   * in the target directory
   */

  public void setExecutePermisions(String targetDir) throws java.io.IOException
  {
    StringBuffer stdout = new StringBuffer();
    StringBuffer stderr = new StringBuffer();
    // -R walks the whole tree. a+rX grants read to everyone, and execute on directories and on
    // files that already have an execute bit.
    String chmodCmd = new String("/bin/chmod -R a+rX " + targetDir);
    ProcUtl proc = new ProcUtl();
    // The output collected in stdout and stderr is dropped when the method returns.
    proc.system(chmodCmd, true,
      null, stdout, stderr);
  }

  /**
   * The getCommand method returns a command used in killProc.
   */
  public String getCommand()
  {
    return "";
  }

  /**
   * The getMessage method returns a message expected after killProc.
   */
  public String getMessage()
  {
    return "";
  }


  /**
   * Kill the process by the specified pid.
   * The default implementation does nothing.
   */
  public void killProc(int PID) throws CmdException, IOException
  {
  }
}
