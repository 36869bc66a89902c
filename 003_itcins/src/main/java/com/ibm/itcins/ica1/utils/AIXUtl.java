package com.ibm.itcins.ica1.utils;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

// -------------------------------------------------------------------------
// Class: AIXUtl
// -------------------------------------------------------------------------
/** Another util class for accessing the operating system.
* Note: this is an OS dependant class ... so changes
* have to be made carefully.
*/

public class AIXUtl extends UNIXUtl
{
        /**
        * Performs a @lsuser command and returns the specified attribute.
        * useful for many queries to this command
        * @param user User name
        * @param attr Attribute (f.e. home, id)
        * @exception IOException if something goes wrong in communication with the operating system
        * @exception CmdException if the command fails and the errors occurred are documented
        * @return String
        */
private String lsuser(String user, String attr) throws IOException, CmdException
{
	String[] lsuserCmd = new String[5];
	StringBuffer lsuserStdout = new StringBuffer();
	StringBuffer lsuserStderr = new StringBuffer();
	ProcUtl proc = new ProcUtl();

	if (user == null || attr == null)
	    return null;

	lsuserCmd[0] = new String("/usr/sbin/lsuser");
	lsuserCmd[1] = new String("-f");
	if (!attr.trim().equals("")) {
	    lsuserCmd[2] = new String("-a");
	    lsuserCmd[3] = new String(attr);
	} else {
	    lsuserCmd[2] = new String("");
	    lsuserCmd[3] = new String("");
	}
	lsuserCmd[4] = new String (user);
	proc.execcmd (lsuserCmd , false , null , lsuserStdout , lsuserStderr);

	int lsuserRc = proc.waitForProcess();
	if (lsuserRc != 0) {
	    if (this.existUser (user)) {
	        throw new CmdException( lsuserRc, "/usr/sbin/lsuser",
			lsuserCmd , (lsuserStderr==null)?null:lsuserStderr.toString());
	    } else {
	        return null;
	    }
	}


	String stdout = lsuserStdout.toString();
	int pos = stdout.indexOf(new StringBuffer(attr).append("=").toString());

	String retString = null;
	if (pos>0) {
	    retString = new String (stdout.substring (pos+attr.length()+1, stdout.indexOf('\n', pos+attr.length()+1)));
	} else {
	    retString = new String ("");
	}

	return retString;
}

       /**
        * Performs a @lsuser command and returns the user home for a specified user.
        * @param user User name
        * @exception IOException if something goes wrong in communication with the operating system
        * @exception CmdException if the command fails and the errors occurred are documented
        * @return String
        */
public String getUserHome (String user) throws IOException, CmdException
{
	String home = lsuser (user, "home");

	return home;
}

       /**
        * Performs a @lsuser command and returns the user id for a specified user.
        * @param user User name
        * @exception IOException if something goes wrong in communication with the operating system
        * @exception CmdException if the command fails and the errors occurred are documented
        * @return String
        */
public String getUserId (String user) throws IOException, CmdException
{
	String userId = lsuser (user, "id");

	return userId;
}


	/**
	* Performs a @lsuser -a ALL  command.
	* @param user User name
	* @exception IOException if something goes wrong in communication with the operating system
	* @exception CmdException if the command fails and the errors occurred are documented
	* @return boolean true if the user exists
	*/
public boolean existUser (String user) throws IOException, CmdException
{
	String[] lsuserCmd = new String[3];
	StringBuffer lsuserStdout = new StringBuffer();
	StringBuffer lsuserStderr = new StringBuffer();
	ProcUtl proc = new ProcUtl();

	if (user == null)
	    return false;
	lsuserCmd[0] = new String("/usr/sbin/lsuser");
	lsuserCmd[1] = new String("-a");
	lsuserCmd[2] = new String("ALL");
	proc.execcmd (lsuserCmd , false , null , lsuserStdout , lsuserStderr);

	int lsuserRc = proc.waitForProcess();
	if (lsuserRc != 0) {
	    throw new CmdException( lsuserRc, "/usr/sbin/lsuser",
		    lsuserCmd, (lsuserStderr==null)?null:lsuserStderr.toString());
	}

	StringTokenizer userTokens = new StringTokenizer (lsuserStdout.toString(), "\n");
	while (userTokens.hasMoreTokens()) {
	    String userName = userTokens.nextToken().trim();
	    if (user.equals(userName))
		return true;
	}

	return false;
}

      /**
       * Sets the sticky bit (u+t) on a directory
       * @param dir Directory 
      **/
public void setStickyBit (String dir)
{
	String chmodCmd = new String (new StringBuffer("/usr/bin/chmod u+t ").append(shellQuote(dir)).toString());
	ProcUtl proc = new ProcUtl();
	try {
	    proc.system (chmodCmd, true, null, null, null);
	} catch (IOException e) {}
}

      /**
      * Determine the OS release number so that the processes that depends on it will run.
      * First we use the oslevel command 
      * @return the os level
      **/
public String getOSLevel ()
{
	String oslevelCmd = new String ("/usr/bin/oslevel");
	StringBuffer stdout = new StringBuffer();
	StringBuffer stderr = new StringBuffer();
	ProcUtl proc = new ProcUtl();
	int rc;

	try {
	    rc = proc.execcmd (oslevelCmd, true, null, stdout, stderr);
	} catch (IOException ioE) {
	    return null;
	}

	if (rc != 0)
	    return null;
	return  stdout.toString().trim();
}

	/**
	* The slibclean process frees the shared libraries that are not needed.
	*/
public void slibclean ()
{
	String slibcleanCmd = new String ("/usr/sbin/slibclean");
	StringBuffer stdout = new StringBuffer();
	StringBuffer stderr = new StringBuffer();
	ProcUtl proc = new ProcUtl();
	try {
	    	proc.execcmd (slibcleanCmd, true,  null, stdout, stderr);
	} catch (IOException ioE) {}
}

	/**
	* Returns true if the specified entry exists in the inittab 
	* @param identifier the id string
	* @return boolean
	* @exception IOException if one of the I/O redirections fails
	*/
public boolean existInittabEntry (String identifier)
		throws IOException
{
	String[] lsitabCmd;
	lsitabCmd = new String[] {"/usr/sbin/lsitab", identifier};

	StringBuffer stdout = new StringBuffer();
  	StringBuffer stderr = new StringBuffer();
	ProcUtl proc = new ProcUtl();
	proc.execcmd (lsitabCmd, true/*throwException*/, null/*envVars*/, stdout, stderr);
	if (stdout.length()==0)
	    	return false;
	else
		return true;
}

	/**
	* Deletes an entry from the inittab file
	* @param identifier is the id string 
	* @exception CmdException if the command fails and the errors occurred are documented
	* @exception IOException if one of the I/O redirections fails
	*/
public void rmInittabEntry (String identifier)
		throws IOException, CmdException
{
        String[] rmitabCmd;
        rmitabCmd = new String[] {"/usr/sbin/rmitab", identifier};

        StringBuffer stderr = new StringBuffer();
        ProcUtl proc = new ProcUtl();
        int rc = proc.execcmd (rmitabCmd, true, null, null, stderr);
        if (rc>0) {
                throw new CmdException (rc, "/usr/sbin/rmitab", new String[] {rmitabCmd[1]},
                							(stderr==null)?null:stderr.toString());
        }
}

	/**
	* Adds a new entry to inittab
	* If identifierBf is not null, then the new entry is added before it
	* otherwise the new entry is added at the end of the file.
	* @param identifierBf specifies the id string of the record before which the new entry is added 
	* @param identifier is the new id string 
	* @param runLevel is the run level field for the new record 
	* @param action is the action field 
	* @param cmd is the command field 
	* @exception CmdException if the command fails and the errors occurred are documented
	* @exception IOException if one of the I/O redirections fails
	*/
public void mkInittabEntry (String identifierBf, String identifier, String runLevel, String action,
						String cmd) throws IOException, CmdException
{
	String[] mkitabCmd;
	if (identifierBf!=null) {
		mkitabCmd = new String[] {"/usr/sbin/mkitab", "-i", identifierBf,
								new StringBuffer(String.valueOf(identifier)).append(":").append(runLevel).append
								(":").append(action).append(":").append(cmd).toString()};
	} else { 
		mkitabCmd = new String[] {"/usr/sbin/mkitab", new StringBuffer(String.valueOf(identifier)).append
								(":").append(runLevel).append(":").append(action).
								append(":").append(cmd).toString()};
	}

	StringBuffer stderr = new StringBuffer();
   	ProcUtl proc = new ProcUtl();
	int rc = proc.execcmd (mkitabCmd, true, null, null, stderr);
    	if (rc>0) {
		throw new CmdException (rc, "/usr/sbin/mkitab", new String[] {mkitabCmd[1]},
							(stderr==null)?null:stderr.toString());
    	}
}

       /**
        * Unlocks the ISMP for any further updates
        * At the end of the installation, the last user to update the ISMP,
        * must always unlock in order to allow further updates;
        * @return boolean 
        */
public boolean unlockISMP ()
{
	boolean rez = true;	
	FileService		sfs = ICAInstGlobals.getFileService();

	try {
	    String lockedFile = ICAInstGlobals.getServices().resolveString ("$D(temp)/.aix_ISMP_lock____");
	    if (sfs.fileExists (lockedFile)) {
		rez = (sfs.deleteFile (lockedFile) == 0)?true:false;
	    }
	}
	catch (Exception e) {
	    rez = false;	
	}
	return rez;
}

      /**
      * Checks if NIS is activated on this machine
      * ( by searcing for the existance of specific demons)
      * @return NISPlus or NIS or ""
      **/
public String isNISRunning () 
{
	try {
		String[] processes = new String [1];
		processes[0] = "/usr/sbin/nis_cachemgr";
		if (areProcessesRunning ("", processes).length()>0)
		    return "NISPlus";
		processes[0] = "/usr/lib/netsvc/yp/ypbind";
		if (areProcessesRunning ("", processes).length()>0)
		    return "NIS";
	} catch (Exception e) {}
	return "";
}

      /**
      * Checks if the specified user belongs tothe specified main group account.
      * @param user
      * @param mainGroup
      * @exception IOException if something goes wrong in communication with the operating system
      * @exception CmdException if the command fails and the errors occurred are documented
      * @return boolean true/false
      */
public boolean isUserInMainGroup (String user, String mainGroup)
			throws IOException, CmdException
{
	String lsuserRet = lsuser (user, "pgrp");
	if (lsuserRet!=null && lsuserRet.trim().equals (mainGroup))
	    return true;
	return false;
}

      /**
      * Checks if the specified user belongs to the specified secondary group.
      * @param user User Id
      * @param group Group Id
      * @exception IOException if something goes wrong in communication with the operating system
      * @exception CmdException if the command fails and the errors occurred are documented
      * @return boolean true/false
      */
public boolean isUserInSecGroup (String user, String group) 
			throws IOException, CmdException
{
	String lsuserRet = lsuser (user, "groups");
	if (lsuserRet!=null) {
		StringTokenizer groupsTokens = new StringTokenizer (lsuserRet, ",");
		while (groupsTokens.hasMoreTokens()) {
	    		String usrGrp = groupsTokens.nextToken().trim();
	    		if (usrGrp.equals(group)) 
				return true;
		}
	}
	return false;
}


      /** Performs a @lsgroup -a ALL command.
      * @param group Group name
      * @exception IOException if something goes wrong in communication with the operating system
      * @exception CmdException if the command fails and the errors occurred are documented
      * @return boolean true or false
      */
public boolean existGroup (String group)
			throws IOException, CmdException
{
	String[] lsgroupCmd = new String[3];
	StringBuffer lsgroupStdout = new StringBuffer();
	StringBuffer lsgroupStderr = new StringBuffer();
	ProcUtl proc = new ProcUtl();

	if (group == null)
	    return false;
	lsgroupCmd[0] = new String("/usr/sbin/lsgroup");
	lsgroupCmd[1] = new String("-a");
	lsgroupCmd[2] = new String("ALL");
	proc.execcmd (lsgroupCmd , false , null , lsgroupStdout , lsgroupStderr);

	int lsgroupRc = proc.waitForProcess();
	if (lsgroupRc != 0) {
	    throw new CmdException( lsgroupRc, "/usr/sbin/lsgroup",
		    lsgroupCmd, (lsgroupStderr==null)?null:lsgroupStderr.toString());
	}

	StringTokenizer groupTokens = new StringTokenizer (lsgroupStdout.toString(), "\n");
	while (groupTokens.hasMoreTokens()) {
	    String groupName = groupTokens.nextToken().trim();
	    if (group.equals(groupName))
		return true;
	}

	return false;
}

	/**
	* When NIS is activated, builds the messages describing the
	* DB2 groups and users that are missing or misconfigured.
	* @return the messages, empty if everything is ok
	*/
public String checkDB2NISUsers () 
{
	/* the messages for the Installation Log */
	StringBuffer mes = new StringBuffer("");

	try {
		/* if NIS is activated verify if the two DB2 groups
		 * sgroups = {db2iadm1, db2fadm1} exist.
		 * If not, then the user db2 install has to create them manually
		*/
		String nis =  isNISRunning ();
		if (nis.length()>0) {
			/* Checking if the two groups exist */
	 		String [] groups= {"db2iadm1", "db2fadm1"};
			for (int i=0; i<groups.length; i++) {
				if (!existGroup (groups[i])) {
					mes.append
                                                (ShowMessage.gi("ICAIns").resolve("SWInstall.NISNoGroup", new String [] {groups[i]}, null)).append("\n");
				}
			}
	
			/* Checking if the two DB2 users exist and if they belong to the correct group
			 * and to the required secondary groups
			*/
	 		String [] users= {ICAInstGlobals.getString("SWInsDB2User") , "db2fenc1"};
	 		String [][] secGroups= {{"staff"}, {"system"}};	// The required secondary groups for these users
			for (int i=0; i<users.length; i++) {
				if (existUser (users[i])) {
			  		if (!isUserInMainGroup (users[i], groups[i])) {
						mes.append
							(ShowMessage.gi("ICAIns").resolve("SWInstall.NISUserIsNotInGroup", new String [] {users[i], groups[i]}, null)).append("\n");
				  	}
					for (int j=0; j<secGroups[i].length; j++) {
			     			if (!isUserInSecGroup (users[i], secGroups[i][j])) {
							mes.append
                                                        (ShowMessage.gi("ICAIns").resolve("SWInstall.NISUserIsNotInGroup",
								new String [] {users[i], secGroups[i][j]}, null)).append("\n");
						}
					}
				} else {
					mes.append
                                        	(ShowMessage.gi("ICAIns").resolve("SWInstall.NISNoUser", new String [] {users[i]}, null)).append("\n");
				}
			}
		}
	}

	catch (CmdException cmdE) {
            String text = ShowMessage.gi("ICAIns").resolve("SWInstall.ErrExecutingCmd",
 				new String[] {cmdE.getCommand(),cmdE.getMessage()}, null);
	    ShowMessage.gi("ICAIns").logExtra("",3,text);
	} 
	catch (IOException ioE) {
            String text = ShowMessage.gi("ICAIns").resolve("SWInstall.CantExecCmd", new String[] {ioE.toString()}, null);
	    ShowMessage.gi("ICAIns").logExtra("",3,text);
	}
	return mes.toString();
}

	/**
	* Checks if the Storwatch users are ok 
	*/
public String checkSWNISUsers () 
{
	/* the messages for the Installation Log */
	StringBuffer mes = new StringBuffer("");

	try {
		/* if NIS is activated verify if the Storwatch group exists.
		 * If not, then the administrator must create it manually
		*/
		String nis =  isNISRunning ();
		if (nis.length()>0) {
			/* Checking if the group exists */
	 		String [] groups= {ICAInstGlobals.getString("SWInsStorWatchGroup")};
			for (int i=0; i<groups.length; i++) {
				if (!existGroup (groups[i])) {
					mes.append
                                                (ShowMessage.gi("ICAIns").resolve("SWInstall.NISNoGroup", new String [] {groups[i]}, null)).append("\n");
				}
			}
	
			/* Checking if the Storwatch user exists and if it belongs to the correct group
			 * and to the required secondary groups
			*/
	 		String [] users= {ICAInstGlobals.getString("SWInsStorWatchUser")};
	 		String [][] secGroups= {{"staff", "system", "bin", "db2iadm1"}};	// The required secondary groups for these users
			for (int i=0; i<users.length; i++) {
				if (existUser (users[i])) {
			  		if (!isUserInMainGroup (users[i], groups[i])) {
						mes.append
							(ShowMessage.gi("ICAIns").resolve("SWInstall.NISUserIsNotInGroup", new String [] {users[i], groups[i]}, null)).append("\n");
				  	}
					for (int j=0; j<secGroups[i].length; j++) {
			     			if (!isUserInSecGroup (users[i], secGroups[i][j])) {
							mes.append
                                                        (ShowMessage.gi("ICAIns").resolve("SWInstall.NISUserIsNotInGroup",
								new String [] {users[i], secGroups[i][j]}, null)).append("\n");
						}
					}
				} else {
					mes.append
                                        	(ShowMessage.gi("ICAIns").resolve("SWInstall.NISNoUser", new String [] {users[i]}, null)).append("\n");
				}
			}
		}
	}

	catch (CmdException cmdE) {
            String text = ShowMessage.gi("ICAIns").resolve("SWInstall.ErrExecutingCmd",
 				new String[] {cmdE.getCommand(),cmdE.getMessage()}, null);
	    ShowMessage.gi("ICAIns").logExtra("",3,text);
	} 
	catch (IOException ioE) {
            String text = ShowMessage.gi("ICAIns").resolve("SWInstall.CantExecCmd", new String[] {ioE.toString()}, null);
	    ShowMessage.gi("ICAIns").logExtra("",3,text);
	}
	return mes.toString();
}

	/**
	* Returns the ID of the process running this InstallShield
	* @return int The process id for this process.
	*/
public int getCurrentPID ()
{
	int pid=-1;
	try {
		ProcUtl proc = new ProcUtl();
    		StringBuffer outBuff = new StringBuffer();
    		proc.system ("/usr/bin/echo $PPID",true, null, outBuff, null);
    		pid = Integer.parseInt (outBuff.toString().trim());
	} catch (Exception e) {}
	return pid;
}

	/** 
	* Returns the content of  the environment variable INSTALL 
	* by getting the fragment of the path of the jre specific to that component.
	* @param filesetName The name of the fileset 
	* @return string
	* @throws IOException if one of the I/O redirections fails
	* @throws CmdException if the command fails and the errors occurred are documented
	*/
public String getEnvINSTALLVal (String filesetName) 
				throws CmdException, IOException 
{ 
	StringBuffer stdout = new StringBuffer(), stderr = new StringBuffer();
	int rc;			// Return Code
	ProcUtl utl;
	String getPathCmd;

	utl = new ProcUtl();

	// The fragment of the path of JRE header is returned by system command.
	getPathCmd = new String (new StringBuffer(
			"lslpp -f ").append(shellQuote(filesetName)).append(" | grep -ve \".*jre.*jre$\" | grep -e \"jre$\"").toString());

	rc = utl.system (getPathCmd, true, null, stdout, stderr);
	String output = stdout.toString().trim();
	if (stderr.toString().trim().length() > 0)  { // Could not get the fragment of the path of the jre
		throw new CmdException (rc, getPathCmd, null, 
					(stderr==null)?null:stderr.toString());
	}
	if (output.lastIndexOf("/jre") > 0)
		return output.substring(0, output.lastIndexOf("/jre")).trim();
	else 
		return ""; 
}

       /**
        * Checks the files located in "filestocheckaix.txt" and
        * returns the an array containing all the pids that are using  the files.
        * This method executes the "/usr/sbin/fuser -fx <filenames>" command.
        * @return int[] array containing all the pids that are running from the install directory
        * @throws IOException if a problem occurs related to i/o streams.
        * @throws CmdException if an error occurs during the execution of the "fuser" command
        */
public int[] procsUsingFilesInDir (String installLocation) throws IOException, CmdException 
{
	StringBuffer stdout = new StringBuffer(), stderr = new StringBuffer();
	StringBuffer fuserCmd = new StringBuffer();
	ProcUtl utl = new ProcUtl();
	StringTokenizer token = null;
	String []args = (String[])null;
	Vector vector = new Vector ();


	try {
	    FileService fs = (FileService)ICAInstGlobals.getService ("fileService");
	    if (!fs.fileExists(new StringBuffer(String.valueOf(installLocation)).append("/filestocheckaix.txt").toString() ))
		return new int[0];
	    args = fs.readAsciiFile
		(new StringBuffer(String.valueOf(installLocation)).append("/filestocheckaix.txt").toString());
	}
	catch (ServiceException serviceException) {
	    ShowMessage.gi("ICAIns").fatalError (this, "", "ICAInstall.ServiceExceptionOccured",
			new String[] { serviceException.toString() }, null);
	    return null;
	}

	if (args==null || args.length==0)
	    return new int[0];

	fuserCmd.append("/usr/sbin/fuser -fx ");

	for (int i=0; i<args.length; i++) {
	    if(i == args.length-1) {
	        fuserCmd.append(shellQuote(new StringBuffer(String.valueOf(installLocation)).append("/").append(args[i]).toString()));
	        continue;
	    } else {
		fuserCmd.append (new StringBuffer(shellQuote(new StringBuffer(String.valueOf(installLocation)).append("/").append(args[i]).toString()))
		.append(" \\\n ").toString());
	    }
	}

	int rc = utl.system(fuserCmd.toString(), true, null, stdout, stderr);
	if (rc != 0) {
		throw new CmdException (rc, fuserCmd.toString().trim(),
		stderr==null?null:stderr.toString());
	}
	token = new StringTokenizer (stdout.toString().trim(), " \n");

	while (token.hasMoreElements()) {
		try	{
			String tmpString = ((String)token.nextElement()).trim();
			if (!vector.contains(new Integer(tmpString)))
			    vector.add (new Integer (tmpString));
		} catch (NumberFormatException ex)  {}
	}

	int[] response = new int[vector.size()];
	for (int i=0; i< vector.size(); i++)
		response[i] = ((Integer)vector.elementAt(i)).intValue();

	return response;
}

       /**
        * Checks if a file system located on a device is currently being used 
	* by any processes. If it is being used, returns an array containing 
	* the PIDs of the processes that are using the file system.
        * This method executes the "fuser -xc <mount_point>" command.
        * @return int[] array containing all the pids that are using the file system.
        * @throws IOException if a problem occurs related to i/o streams.
        */
public int[] procsUsingFileSystem (String mountPoint, int type) 
			throws IOException
{
	String cmd = null;
	StringTokenizer processIds = null;
	int[] retPid = (int[])null;
	String usageType = null;
	int cmdRc = 0;
	StringBuffer cmdOut = new StringBuffer("");

	ProcUtl proc = new ProcUtl();

	if (type == 100)		// used for backup
	   usageType = "[es]";
	else if (type == 101)	// used for application
	   usageType = "[r]";
	else if (type == 102)	// used as cwd
	   usageType = "[cr]";

// In some situations when running "/usr/sbin/fuser -xc <file_name>", in output appear only one word, as example "[FAILED]"
// So, this takes only the digits from the beginning of words. 
        String cmdName = new StringBuffer ("fuser -xc ").append(shellQuote(mountPoint)).
                       append(" 2>&1"+
                              "| awk 'BEGIN{RS=\" \"}{print $1}' "+
                              "| sort -n "+
                              "| uniq "+
                              "| grep -E \"[0-9]+").append(usageType).append("\""+
                              "| while read PROCNUM;"+
                                "do PROCNUM=${PROCNUM%c};PROCNUM=${PROCNUM%e};PROCNUM=${PROCNUM%r};PROCNUM=${PROCNUM%s};"+
                                "echo $PROCNUM;"+
                              "done").toString();
	instanceCmd = cmdName;
        cmdRc = proc.system (cmdName, true, null, cmdOut, cmdOut);
	instanceCmdRc = cmdRc;
	instanceCmdErr = cmdOut.toString(); 	// for fuser command 
	instanceCmdOut =  cmdOut.toString();

	processIds = new StringTokenizer(cmdOut.toString().trim(), "\n");

	int[] tempPid = new int[ processIds.countTokens() ];
	int crtId = 0;
	while (processIds.hasMoreTokens()) 
	{
		try	{
			tempPid[crtId] = Integer.parseInt((String)processIds.nextToken());
			crtId++;
		} 
		catch (NumberFormatException ex)	{}
	}
	if (crtId > 0) {
	    retPid = new int[crtId];
            System.arraycopy (tempPid, 0, retPid, 0, crtId);
	}

	return retPid;

}

	/**
	* Returns array containing all the pids that are using  the files from folder dirName.
	* If the directory is not a mounted file system on a /dev/ device then null is returned.
	* @param dirName the folder name
	* @exception IOException if one or more streams fails
	*/
public int[] procsUsingFilesInDir (File dirName) 
			throws IOException 
{
	StringBuffer device = new StringBuffer("");
	if (isDirectoryMountPoint (dirName.getPath(), device) && device.toString().startsWith("/dev/")) {
	    return procsUsingFileSystem (dirName.getPath(), 100);
	}
	return (int[])null;
}

	/**
	* Returns an array of processId of the processes using the folder dirName as cwd.
	* If no processes using as cwd its value will be null.
	* @param dirName the folder name
	* @exception IOException if one or more streams fails
	* @exception CmdException if a process cannot be started or if it did not exit normaly
	*/
public int[] procsUsingDirAsCWD (File dirName) 
			throws IOException, CmdException 
{
	StringBuffer device = new StringBuffer("");
	if (isDirectoryMountPoint (dirName.getPath(), device) && device.toString().startsWith("/dev/")) {
	    return procsUsingFileSystem (dirName.getPath(), 102);
	}
	return (int[])null;
}

	/**
	* Checks if the device is a CDROM
	* @param deviceName String representing the device name
	* @return boolean true or false
	* @exception IOException if one or more streams fails
	* @exception CmdException if a process cannot be started or if it did not exit normaly
	*/
public boolean isDeviceCD (String deviceName)
			throws IOException, CmdException 
{
	boolean isDevice = true;
	if (deviceName==null || deviceName.length()==0 || !(new File(deviceName)).exists())
	    return false;
	String realDeviceName = (new File(deviceName)).getCanonicalPath();
	int index;
	// the device prefix must be followed only by digits
	if ((index = realDeviceName.indexOf ("/dev/cd"))>=0)
		index += "/dev/cd".length();
	else if ((index = realDeviceName.indexOf ("/dev/rcd"))>=0)
		index += "/dev/rcd".length();
	if (index >= 0) {
		for (; index<realDeviceName.length() && Character.isDigit (realDeviceName.charAt (index));index++);
		if (index < realDeviceName.length()) 
		    isDevice = false;
	} else 
		isDevice = false;

	return isDevice;
}

	/**
	* Quotes a value as a single word for the shell.
	* @param value the value to quote
	* @return the quoted value
	*/
private static String shellQuote (String value)
{
	String s = String.valueOf(value);
	StringBuffer sb = new StringBuffer("'");
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    if (c == '\'')
		sb.append("'\\''");
	    else
		sb.append(c);
	}
	return sb.append("'").toString();
}

       /**
        * Adds an already existing user to an also already existing group.
        * It uses the "chuser groups=" command
        * @param userName User name 
        * @param groupName Group name
        * @exception IOException if something goes wrong in communication with the operating system
        * @exception CmdException if the command fails and the errors occurred are documented
        */
public void addUserToGroup (String userName, String groupName)
    throws IOException, CmdException 
{
	String cmd = null;
	
	if ((groupName == null) ||
	    (userName == null))
	{
	    throw new NullPointerException();
	}

        /* check if both the user and the group exists, then append the group to the user's groups */
        String quotedUser = shellQuote(userName);
        String quotedGroup = shellQuote(groupName);
        String cmdName = new StringBuffer ("lsuser ").append(quotedUser).
                         append(" 1>/dev/null && lsgroup ").append(quotedGroup).
                         append(" 1>/dev/null && GROUP_LIST=$(lsuser -f -a groups ").
                         append(quotedUser).
                         append(" | grep groups | cut -f 2 -d =) &&").
                         append(" chuser groups=${GROUP_LIST},").append(quotedGroup).append(" ").append(quotedUser).
                         toString();

	int cmdRc = 0;
        StringBuffer cmdOut = new StringBuffer("");
        StringBuffer cmdErr = new StringBuffer("");

	ProcUtl proc = new ProcUtl();
	instanceCmd = cmdName;
	cmdRc = proc.system (cmdName, true, null, cmdOut, cmdErr);
	instanceCmdRc = cmdRc; 	// for chuser command
	instanceCmdErr = cmdErr.toString();
	instanceCmdOut =  cmdOut.toString();

	if (cmdRc != 0) 
	{
		throw new CmdException (	cmdRc, cmdName,
                                        ((cmdErr==null)?null:cmdErr.toString()));
	}   
}

       /**
        * Gets all the user names of the users that are defined locally on the system 
	* by executing the lsuser -a ALL command
        * @exception IOException if something goes wrong in communication with the operating system
        * @exception CmdException if the command fails and the errors occurred are documented
        * @return Vector containing all the user names.
        */
public Vector getAllUsers ()
			throws IOException, CmdException   
{
	Vector v = null;
	String cmd[] = {"/usr/sbin/lsuser", "-a", "ALL" };

	ProcUtl procutl = new ProcUtl();
	StringBuffer sbUsers = new StringBuffer();
	StringBuffer sbError = new StringBuffer();
	int codeError = 0;
	
	codeError =  procutl.execcmd (cmd , false , null , sbUsers , sbError);
	
	int cmdRc= procutl.waitForProcess();
	if ( cmdRc != 0 )
	{
		/* some error occured, report the FULL command and the stderr buffer */
		throw new CmdException (cmdRc , cmd[0] , cmd ,
                                        ((sbError==null)?null:sbError.toString()));
	} 
	
	/* split the lines from the output, and place them into a vector */
	StringTokenizer st = new StringTokenizer (sbUsers.toString() , "\n");
	
	int noUsers = st.countTokens();

	String[]  uidArray = new String[noUsers];

	int i=0;
	while (st.hasMoreTokens()) 
	{
		String uid =  st.nextToken();
	        uidArray[i++] = uid.trim();
	}

	ICAStringUtils.sortStringArray (uidArray);
	v = ICAStringUtils.stringArrayToVector (uidArray);

	return v;
}

       /**
        * Gets all the group names of the groups that are defined locally on the system 
	* by executing the lsgroup -a ALL command
        * @exception IOException if something goes wrong in communication with the operating system
        * @exception CmdException if the command fails and the errors occurred are documented
        * @return Vector containing all the group names.
        */
public Vector getAllGroups ()
			throws IOException, CmdException   
{
	Vector v = null;
	String cmd[] = {"/usr/sbin/lsgroup", "-a", "ALL" };

	ProcUtl procutl = new ProcUtl();
	StringBuffer sbGroups = new StringBuffer();
	StringBuffer sbError = new StringBuffer();
	int codeError = 0;
	
	codeError =  procutl.execcmd (cmd , false , null , sbGroups , sbError);
	
	int cmdRc= procutl.waitForProcess();
	if ( cmdRc != 0 )
	{
		/* some error occured, report the FULL command and the stderr buffer */
		throw new CmdException (cmdRc , cmd[0] , cmd ,
                                        ((sbError==null)?null:sbError.toString()));
	} 
	
	/* split the lines from the output, and place them into a vector */
	StringTokenizer st = new StringTokenizer (sbGroups.toString() , "\n");
	
	int noUsers = st.countTokens();

	String[]  uidArray = new String[noUsers];

	int i=0;
	while (st.hasMoreTokens()) 
	{
		String uid =  st.nextToken();
	        uidArray[i++] = uid.trim();
	}

	ICAStringUtils.sortStringArray (uidArray);
	v = ICAStringUtils.stringArrayToVector (uidArray);

	return v;
}

      /**
      * Determine the OS maintenance level using the "oslevel -r" command
      * @return the os maintenance level, or null if it cannot be determined
      **/
public String getOSMaintenanceLevel ()
{
	String oslevelCmd =  "/usr/bin/oslevel";
	StringBuffer stdout = new StringBuffer();
	StringBuffer stderr = new StringBuffer();
	ProcUtl proc = new ProcUtl();
	int rc;

	try {
	    rc = proc.execcmd (new String[] {oslevelCmd, "-r"}, true, null, stdout, stderr);
	} catch (IOException ioE) {
	    return null;
	}

	if (rc != 0)
	    return null;
	
	return  stdout.toString().trim();
}
}
