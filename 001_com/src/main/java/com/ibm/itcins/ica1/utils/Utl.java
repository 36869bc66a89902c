package com.ibm.itcins.ica1.utils;

import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;

/**
 * Utl is a base class of the W32Utl class.
 */
public class Utl {

    /**
     * Set only by instantiate(Object); checkXPermission needs it and catches only ServiceException
     * when it is missing.
     */
    protected WizardServices wizardServices = null;

    /**
     * Retrieve the last install path.
     * @param name
     * @return null in this base implementation
     */
    public String getLastInstallPath(String name) throws ProductException {
        // The methods below return fixed defaults in this base class: no path, no user, every
        // group accepted, nothing in use.
        return null;
    }
    
    /**
     * Retrieve the user home directory
     * @param user: the username
     * @return the name of the assigned home directory
     */
    public String getUserHome(String user) throws IOException, CmdException {
		return "";  //$NON-NLS-1$
    }
    
    /**
     * Check if a system user exists on the system.
     * @param user: the username
     * @return true if username exists, false otherwise
     */
    public boolean existUser(String user) throws IOException, CmdException {
		return false;
    }
    
    /**
     * Retrieve the system drive.
     * @return "" in this base implementation
     */
    public String getSystemDrive() {
		return ""; //$NON-NLS-1$
	}	

    /**
      * cleanFiles
      * Clean up all the files listed in listfile that are in directory dir
      * @param dir target directory for delete
      * @param listfile file containing a list of files to remove
      */
    public static void cleanFiles(String dir, String listfile) throws ServiceException {
	     // Each list entry is appended to dir with no separator, so dir must end with one, e.g.
	     // "C:\tmp\" + "a.txt".
	     FileService fserv = ICAInstGlobals.getFileService();
	     String fcontents[] = fserv.readAsciiFile(listfile);
	
	     // Entries that no longer exist are skipped, so a repeated clean-up does no harm.
	     for(int i=0; i < fcontents.length; i++) {
	          if(fserv.fileExists(dir+fcontents[i])) {
	               try {
	                    if(fserv.isDirectory(dir+fcontents[i])) 
	                          fserv.deleteDirectory(dir+fcontents[i], false, true);
	                    else fserv.deleteFile(dir+fcontents[i]);
	               } catch(ServiceException e) {
	                    // A failed delete is ignored when the path is gone anyway; it is rethrown
	                    // only if the path still exists.
	                    if(fserv.fileExists(dir+fcontents[i])) {
	                          throw e;
	                    }
	               }
	          }
	     }
	
	} //cleanFiles
	
	/**
     * Check if all the bypass permission bits are set on the specified file
     */
    public boolean checkXPermission(String filename) {
		// 292 is octal 0444, with bits 8, 5 and 2 set; all three must be present in the
		// attributes.
		int perm_bypass = 292;	//100100100
		try {
			FileService m_fs = (FileService) wizardServices.getService("fileService");
			int perm = m_fs.getFileAttributes(filename).getAttributes();
			// Check if the bypass value is good
			if ((perm & perm_bypass) == perm_bypass) {
				return true;
			} else {
				return false;
			} //if perm=perm_bypass
		} catch (ServiceException se) {
			// A file-service failure counts the same as the bits not being set.
			return false;
		}
	}

    /**
     * Unlock ISMP System, if it has been locked.
     * @return boolean true if unlocked (ok)
     */
    public boolean unlockISMP() {
		return true;
    }

    /**
     * Verify if the specified group exists.
     * @param grpName: the group name string
     * @retun true/false if exists/not exists
     */
    public boolean existGroup(String grpName) throws IOException, CmdException {
        return true;
    }

    /**
     * Verify if a user is member of the specified security group through NIS.
     * @param user: the username
     * @param grp: the name of the group
     * @return true/false if is member/is not member
     */
    public boolean isUserInSecGroup(String user, String grp) throws IOException, CmdException {
        return true;
    }

    /**
     * Verify if a user is member of the specified group.
     * @param user: the username
     * @param grp: the name of the group
     * @return true/false if is member/is not member
     */
    public boolean isUserInMainGroup(String user, String grp) throws IOException, CmdException {
        return true;
    }

   /**
    * Verify if NIS is running, returns NIS domain name if it's running, "" otherwise
    * @return nis domain name or "" if nis is not running
    */
    public String isNISRunning() {
		return ""; //$NON-NLS-1$
    }

   /**
    * Check if the Software User has group or shell out of norm
    * @return null if it is ok, or a String with the error description
    */
    public String checkSWNISUsers() {
		return ""; //$NON-NLS-1$
    }

   /**
    * Check if the DB2 User has group or shell out of norm
    * @return null if it is ok, or a String with the error description
    */
    public String checkDB2NISUsers() {
		return ""; //$NON-NLS-1$
    }

    /**
     * Set the execute permissions of the specified files
     * @param filename - the name of the file to set permissions
     */
    public void setExecutePermisions(String filename)
            throws IOException, CmdException {
    }

    /**
     * Fetch information about the running command.
     * 
     * @return String
     */
    public String getCommand() {
		return ""; //$NON-NLS-1$
    }
    
    /**
     * Fetch information about the message returned from command execution
     * 
     * @return String
     */
    public String getMessage() {
		return ""; //$NON-NLS-1$
    }

   /**
     * Kill the process with ID pid
     * @param pid - the process id to kill
     */
    public void killProc(int pid) throws IOException, CmdException {
        //empty    	
    }

    /**
     * rmdir: Removes the directory dirName
     * @param dirName - directory name to remove
     */
    public void rmdir(String dirName, StringBuffer command, StringBuffer output) throws IOException {
        //empty
    }

   /**
     * Detects if any file in the files array is opened by other application/process
     * MUST BE IMPLEMENTED IN THE W32Utl CLASS
     * @param files - files to inspect
     * @param excludes - the file(s) to exclude
     * @param extExcludes - The list of file endings to exclude from the search
     * @return array of strings with files in use (empty if there are no files in use)
     */
    public String[] getFilesInUse(String files[], String excludes[],
              String extExcludes) {
        // An empty array means no file is in use.
        return new String[0];
    }

    /**
     * Check if the user belongs to the group.
     * @param userName - the username
     * @param group - the group name
     * @return true if the group-user is a valid one
     */
    public boolean isUserInGroup(String userName, String group)
    throws IOException, CmdException {
         return true;
    }
    
    /**
     * Will obtain the real file name, based on canonical file names, usable in java
     * <pre>Example: </pre>
     * file = getRealFileName(file);
     * 
     * <p>will return:</p> 
     * file = "/usr/share/java" if file is "/etc/alternatives/java" and this one is a linked to by a sym-link
     *  @param file name of file
     */
    public String getRealFileName(String file) {
    	// Returns "" when the file does not exist or cannot be resolved. The canonical form
    	// follows symbolic links.
    	try {
    		File f = new File(file);
    		if (f.exists()) {
    			f = f.getCanonicalFile();
    			if (f.exists()) {
    				return f.getPath();
    			} else {
    				return "";
    			}
    		} else {
    			return "";
    		}
    	} catch (IOException e) {
    		return "";
    	}
    }

    public static Utl instantiate() {
        // The Class is looked up once and cached in utlClass; the object BldUtil.instantiate
        // builds from that name must be a Utl.
        return (Utl) BldUtil.instantiate((utlClass != null ? utlClass : (utlClass = classForName("com.ibm.itcins.ica1.utils.Utl"))).getName());
    }

    public static Utl instantiate(Object panel) {
        Utl ret = (Utl) BldUtil.instantiate(
                    (utlClass != null ? utlClass : (utlClass = classForName("com.ibm.itcins.ica1.utils.Utl"))).getName());
        // Only this variant sets wizardServices, which checkXPermission needs.
        ret.wizardServices = BldUtil.getServices(panel);
        return ret;
    }

    static Class bldUtilClass;
    static Class icaInstGlobalsClass;
    static Class utlClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked error, so the caching expressions
     * above need no try.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Returns the names of BldUtil and ICAInstGlobals, resolving and caching each Class on first
     * use.
     */
    public static String[] involvedClasses() {

        return new String[] {(bldUtilClass != null ? bldUtilClass : (bldUtilClass = classForName("com.ibm.itcins.ica1.utils.BldUtil"))).getName(), 
                             (icaInstGlobalsClass != null ? icaInstGlobalsClass : (icaInstGlobalsClass = classForName("com.ibm.itcins.ica1.utils.ICAInstGlobals"))).getName(),
                             };
    }
}
