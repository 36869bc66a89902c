package com.ibm.itcins.ica1.utils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class UNIXUtl extends com.ibm.itcins.ica1.utils.Utl {


	protected String 	instanceCmd;
	protected int 		instanceCmdRc;
	protected String 	instanceCmdErr;
	protected String 	instanceCmdOut;

	/** Key for the map where we store the opened files by prcesses but not located in a certain directory. */
	public static final int OPENED_FILES =				100;
	/** Key for the map where we store the processes that use a certain directory as root directory. */
	public static final int ROOT_DIRECTORY =			101;
	/** Key for the map where we store the processes that use a certain directory as current working directory. */
	public static final int CURRENT_WORKING_DIRECTORY =	102;

	/** 
	 * Returns the last system command executed by the instance. 
	 * 
	 * @return commmand executed
	 */
	public String getCommand(){
	  return this.instanceCmd != null ? this.instanceCmd : "";
	}

        /** 
         * Returns the output and the error output of the last system command executed by the instance. 
         *
         * @return the command's messages
         */
	public String getMessage() {
	  if (this.instanceCmdOut != null) {
	    if (this.instanceCmdErr != null) {
	      return new StringBuffer(this.instanceCmdOut).append("\n").append(this.instanceCmdErr).toString();
	    }
	    return this.instanceCmdOut;
	  } else {
	    if (this.instanceCmdErr != null) {
	      return this.instanceCmdErr;
	    }
	    return "";
	  }  
	}

	/**
	 * Check if a file is a symbolic link or not.
	 * 
	 * @param  fileName is the name of the file to check.
	 * @return true if the file is symbolic link or false otherwise.
	 */
	public boolean isSymLink(String fileName)
	throws java.io.IOException
	{
		String            cmd	= null;
		String	   		cmdName	= "/bin/ls";
		int		   		cmdRc	= 0;
		StringBuffer 	cmdOut	= new StringBuffer("");
		StringBuffer 	cmdErr	= new StringBuffer("");
		ProcUtl     	proc 	= new ProcUtl();
		int		   		countParam	= 0;
	
		if (fileName == null || fileName.trim().length() == 0) {
			return false;
		}

		fileName = fileName.trim();
		if (new java.util.StringTokenizer(fileName).countTokens() > 1) {
			// Invalid file name
			return false;
		}
		if (fileName.endsWith("/"))
			fileName = fileName.substring(0, fileName.lastIndexOf("/"));
		String[] cmdParam = {"-al", fileName};
		countParam = cmdParam.length;
		cmd = cmdName;
		for (int i=0; i<countParam; i++)
			cmd += (" " + cmdParam[i]);

		this.instanceCmd = cmd;
		
		cmdRc = proc.execcmd(cmd,
				true, /* wait */
				null, /* env */
				cmdOut, cmdErr);
		this.instanceCmdRc = cmdRc;
		this.instanceCmdErr = cmdErr.toString();
		this.instanceCmdOut = cmdOut.toString();
		
		if (cmdRc != 0)
			return false;
		
		if (new java.util.StringTokenizer(cmdOut.toString(), "\n").countTokens() > 1) {
			// invalid file name
			return false;
		}
		
		if (cmdOut.toString().trim().indexOf("l") == 0)
			return true;
		
		return false;
	}


	/**
	 * Returns the target of the symbolic link pointed as parameter
	 * 
	 * @param  symLink is the complete path to the symbolic link to get the target for.
	 * @return The target of the symbolic link or null
	 */
	public String getSymLinkTarget(String symLink)
	throws java.io.IOException
	{
		String            cmd	= null;
		String	   		cmdName	= "/bin/ls";
		String[] cmdParam   	= null;
		int		   		cmdRc	= 0;
		StringBuffer 	cmdOut	= new StringBuffer("");
		StringBuffer 	cmdErr	= new StringBuffer("");
		ProcUtl     	proc 	= new ProcUtl();
		int		   		countParam	= 0;
	
		if (symLink == null || symLink.trim().length() == 0) {
			return null;
		}

		symLink = symLink.trim();
		if (new java.util.StringTokenizer(symLink).countTokens() > 1) {
			// Invalid symbolic link
			return null;
		}
		if (symLink.endsWith("/"))
			symLink = symLink.substring(0, symLink.lastIndexOf("/"));
		
		cmdParam  = new String[] {"-al", symLink};		
		countParam = cmdParam.length;
		cmd = cmdName;
		for (int i=0; i<countParam; i++)
			cmd += (" " + cmdParam[i]);

		this.instanceCmd = cmd;
		
		cmdRc = proc.execcmd(cmd,
				true, /* wait */
				null, /* env */
				cmdOut, cmdErr);
		this.instanceCmdRc = cmdRc;
		this.instanceCmdErr = cmdErr.toString();
		this.instanceCmdOut = cmdOut.toString();
		
		if (cmdRc != 0)
			return null;
		
		if (new java.util.StringTokenizer(cmdOut.toString(), "\n").countTokens() > 1) {
			// invalid symbolic link
			return null;
		}
		
		if (cmdOut.toString().trim().indexOf('l') == 0)
		{
			int begin = cmdOut.toString().trim().lastIndexOf("->");
			int end = cmdOut.toString().trim().length();
			if (begin <= 0 || (begin+3) >= end)
				return null;
			String targetName = cmdOut.toString().trim().substring(begin+3, end).trim();
			if (new java.io.File(targetName).isDirectory() && 
				targetName.lastIndexOf('/') != targetName.length()-1)
			{
				targetName += '/';
			}
			return targetName;
		}
		// wrong symbolic link
		return null;
	}
	/**
     * Returns the command lines of the processes which fit the second parameter and are launched by the owner from the first parameter
     *
     * @param	userName the user name of the processes' owner
     * @param	procStrIds strings from the processed command's line used for search
	 * @return	the command lines of the matching processes, one per line
	 */
	public StringBuffer areProcessesRunning(String userName, String[] procStrIds) throws java.io.IOException, CmdException {

		StringBuffer stdout = new StringBuffer();
		String procID = null;
		String tmpProcID = null;
		StringBuffer stderr = new StringBuffer();
		StringBuffer command = new StringBuffer();
		StringBuffer procRunning = new StringBuffer();

		if (procStrIds == null || procStrIds.length == 0)
			return procRunning;

		String psCmd;

		if (userName != null && !userName.equals("")) {
			psCmd = (new StringBuffer("/bin/ps -U").append(shellQuote(userName)).append(" -o %a")).toString();
		} else {
			psCmd = (new StringBuffer("/bin/ps -e -o %a")).toString();
		}
		psCmd = (new StringBuffer("export COLUMNS=1000;")).append(psCmd).toString();
		ProcUtl proc = new ProcUtl();
		this.instanceCmd = psCmd;
		
		int psRc = proc.system(psCmd, true, null, stdout, stderr);
		this.instanceCmdRc = psRc;
		this.instanceCmdErr = stderr.toString();
		this.instanceCmdOut = stdout.toString();

		if (psRc > 0) {
			if (stderr.toString().trim().length() == 0) {
				return procRunning;
			} else {
				throw new CmdException(psRc, psCmd, (stderr == null ? null : stderr.toString()));
			}
		}

		StringTokenizer processes = new StringTokenizer(stdout.toString(), "\n");
		while (processes.hasMoreTokens()) {
			String process = processes.nextToken().trim();
			// Check if any  of the procStrId is found and it is not a substring of 
			// a bigger string
			for (int i = 0; i < procStrIds.length; i++) {
				int posBeg = process.indexOf(procStrIds[i]);
				int length = procStrIds[i].length();
				boolean found = false;
				while (posBeg >= 0 && !found) {
				int posEnd = posBeg + length;
				if ((posBeg == 0 ||	(posBeg > 0 &&  // It's a possible string beginning
						(process.indexOf(File.separator, posBeg-1) == (posBeg-1) || // preceded by path separator or
						process.indexOf(' ', posBeg-1) == (posBeg-1))))	&& 			// preceded by space
	 				(posEnd == process.length() ||									// and is ended properly
					! Character.isLetterOrDigit(process.charAt(posEnd))))
					found = true;
				else
					posBeg = posBeg < process.length() ? process.indexOf(procStrIds[i], posBeg + 1) : -1;
				}
				if (found)
				{
					procRunning.append(new StringBuffer(process).append("\n").toString());
					break;
				}
			}
		}

		return procRunning;
	}


	/**
	 * Returns the commands from the command line that started the processes whose IDs were sent as parameter
	 *
	 * @param	procIDs the list of processes' IDs. 
	 * @return	an array of process's details (processID, processCommand, processArguments)
	 */
	public String[][] getCommands(int[] procIDs) throws java.io.IOException, CmdException {

		StringBuffer stdout = new StringBuffer();
		String procID = null;
		String tmpProcID = null;
		StringBuffer stderr = new StringBuffer();
		StringBuffer tmpArg = new StringBuffer();
		
		if (procIDs == null || procIDs.length == 0)
			return null;
		
		// String with the processes' ID, separated by comma.
		String tmpPidList = "";
		int ii;
		for (ii = 0; ii < procIDs.length; ii++) {
			if (tmpPidList.equals(""))
				tmpPidList = (new StringBuffer("")).append(procIDs[ii]).append("").toString();
			else
				tmpPidList = (new StringBuffer(tmpPidList).append(",").append(procIDs[ii]).append("")).toString();
		}

		String psCmd = (new StringBuffer("export COLUMNS=1000;/bin/ps -p ").append(tmpPidList).append(" -o %p:%a")).toString();
		ProcUtl proc = new ProcUtl();
		this.instanceCmd = psCmd;
		
		int psRc = proc.system(psCmd, true, null, stdout, stderr);
		this.instanceCmdRc = psRc;
		this.instanceCmdErr = stderr.toString();
		this.instanceCmdOut = stdout.toString();

		if (psRc != 0) {
			if (stderr.toString().trim().length() == 0) {
				return null;
			} else {
				throw new CmdException(psRc, psCmd, (stderr == null ? null : stderr.toString()));
			}
		}

		Hashtable hashProcIDs = new Hashtable(procIDs.length);
		StringTokenizer processes = new StringTokenizer(stdout.toString(), "\n");
		while (processes.hasMoreTokens()) {
			StringTokenizer process = new StringTokenizer(processes.nextToken(), ":");
			tmpArg.setLength(0);
			
			ii = 0;
			tmpProcID = "";
			String tmpCommand = "";
			boolean found = true;
			while (process.hasMoreTokens()) {
				
				if (ii == 0) {//the first token
					tmpProcID = process.nextToken().trim();
					
					// check if it is numeric
					try {
						Integer.parseInt(tmpProcID);
					} catch (NumberFormatException nmbfEx) {
						found = false;
						break;
					}
					
				} else if (ii == 1) {//the command and its arguments
					String tmpToken = process.nextToken("\n").substring(1);
					int indexFirstSpace = tmpToken.indexOf(' ');
					
					if (indexFirstSpace >= 0) {
						tmpCommand = tmpToken.substring(0, indexFirstSpace).trim();
						if (indexFirstSpace+1 < tmpToken.length())
							tmpArg.append(tmpToken.substring(indexFirstSpace+1, tmpToken.length()));
					} else {
						tmpCommand = tmpToken.trim();
					}
					
				} else {//other tokens than the first two (process ID and command)
					tmpArg.append(process.nextToken());
				}
				ii++;
			}
			if (found)
				hashProcIDs.put(tmpProcID, new String[] {tmpProcID, tmpCommand.trim(), tmpArg.toString().trim()});
		}
		
		//rearange the procIDs in the same order received as parameter
		int count = hashProcIDs.size();
		String[][] procCommands = new String[count][];
		int jj = 0;
		for (ii = 0; ii < procIDs.length; ii++) {
			String[] tempArray = (String[])hashProcIDs.get(new StringBuffer("").append(procIDs[ii]).toString());
			if (tempArray != null) {
				procCommands[jj] = tempArray;
				jj++;
			}
		}

		if (count == 0)
			return null;

		return procCommands;
	}

	/**
     * Returns the process ID which fits the parameter. Should be used when there are more than one processes 
     * of the same time, which may be searched using different arguments
     *
	 * @param	procStrId Strings from the processed command's line
	 * @return	an array of process's IDs
	 */
	public int[] getProcessIDs(String procStrId) throws java.io.IOException, CmdException {
		return getProcessIDs(procStrId, null);
	}

	/**
     * Returns the process ID which fits the second parameter and not require the third param to exist
     * Should be used when there are more than one processes 
     * of the same time, which may be searched using different arguments
     *
	 * @param	procStrId Strings from the processed command's line used for search
	 * @param	procStrIdExcept Strings that could be in the same command's line as procStrId and
	 * 		would exclude the desired process
	 * @return	an array of process's IDs
	 */
	public int[] getProcessIDs(String procStrId, String procStrIdExcept) throws java.io.IOException, CmdException {

		StringBuffer stdout = new StringBuffer();
		String procID = null;
		String tmpProcID = null;
		StringBuffer stderr = new StringBuffer();
		StringBuffer command = new StringBuffer();
		String psCmd;

		if ("".equals(procStrIdExcept))
			procStrIdExcept = null;

		if (procStrIdExcept != null && !procStrIdExcept.equals("")) {
			psCmd = new String(
					(new StringBuffer ())
					 .append("export COLUMNS=1000;/bin/ps -eo %p:%a | grep -v grep| grep -vE ")
					 .append(shellQuote(procStrIdExcept)).append(" | grep -E ")
					 .append(shellQuote(procStrId))
					 .toString()		
			);
		} else {
			psCmd = new String(
					(new StringBuffer ())
					 .append("export COLUMNS=1000;/bin/ps -eo %p:%a | grep -v grep| grep -E ")
					 .append(shellQuote(procStrId))
					 .toString()		
			);
		}

		ProcUtl proc = new ProcUtl();
		this.instanceCmd = psCmd;
 		this.instanceCmd = psCmd;

		int psRc = proc.system(psCmd, true, null, stdout, stderr);
		this.instanceCmdRc = psRc;
		this.instanceCmdErr = stderr.toString();
		this.instanceCmdOut = stdout.toString();

		if (psRc != 0) {
			return null;
		}

		StringTokenizer processes = new StringTokenizer(stdout.toString(), "\n");
		int[] ids = new int[processes.countTokens()];
		int crtId = 0;
		while (processes.hasMoreTokens()) {
			StringTokenizer process = new StringTokenizer(processes.nextToken(), ":");
			command.setLength(0);
			
			int i = 0;
			while (process.hasMoreTokens()) {
				if (i == 0) //the first token
					tmpProcID = process.nextToken().trim();
				else
					command.append(process.nextToken());
				i++;
			}
			try {
				ids[crtId] = Integer.parseInt(tmpProcID);
				crtId++;
			} catch (NumberFormatException e) {
				// lines without a numeric process ID are skipped
			}
		}

		if (crtId == 0) {
			return null;
		}
		int[] procIds = new int[crtId];
		System.arraycopy(ids, 0, procIds, 0, crtId);
		return procIds;
	}

	/**
	 * Returns the process ID which fits the parameter
	 *
	 * @param	procStrId Strings from the processed command's line
	 * @return	the process ID if the process exists exactly one time
	 * 			-1 if it exists more than one time
	 * 			-2 if it does not exist
	 */
	public int getProcessID( String procStrId) throws java.io.IOException, CmdException {

		StringBuffer stdout = new StringBuffer();
		String procID = null;
		String tmpProcID = null;
		StringBuffer stderr = new StringBuffer();
		StringBuffer command = new StringBuffer();
		String psCmd;

		psCmd = new String(
				(new StringBuffer ())
				 .append("export COLUMNS=1000;/bin/ps -eo %p:%a")
				 .toString()		
		);

		ProcUtl proc = new ProcUtl();
		this.instanceCmd = psCmd;

		int psRc = proc.system(psCmd, true, null, stdout, stderr);
		this.instanceCmdRc = psRc;
		this.instanceCmdErr = stderr.toString();
		this.instanceCmdOut = stdout.toString();

		if (psRc != 0) {
			throw new CmdException(psRc, psCmd, (stderr == null ? null : stderr.toString()));
		}

		StringTokenizer processes = new StringTokenizer(stdout.toString(), "\n");
		while (processes.hasMoreTokens()) {
			StringTokenizer process = new StringTokenizer(processes.nextToken(), ":");
			command.setLength(0);
			
			int i = 0;
			while (process.hasMoreTokens()) {
				if (i == 0) //the first token
					tmpProcID = process.nextToken();
				else
					command.append(process.nextToken());
				i++;
			}
			if (command.toString().indexOf(procStrId) >= 0) {
				if (procID == null)
					procID = tmpProcID;
				else {
					//more than one ocurence found
					return -1;
				}
			}
		}

		if (procID == null) {
			return -2;
		}
		
		return (new Integer(procID.trim())).intValue();
	}

	/**
	 * Kills the process with the ID sent as parameter
	 *
	 * @param procID process ID to be killed
	 */
	public void killProc(int procID ) throws java.io.IOException, CmdException {
		StringBuffer stdout = new StringBuffer();
		StringBuffer stderr = new StringBuffer();
		String usleep = "ii=0; while [ $ii -lt 30 ]; do let ii=$ii+1;/bin/sleep 0; done \n";

		if( procID <= 1)
			return;

		String killCmd = (new StringBuffer())
		 .append("if /bin/ps -fp ").append(procID).append(" >/dev/null 2>&1; then \n")
		 .append("\t").append("/bin/kill -TERM ").append(procID).append("\n")
		 .append("\t").append(usleep)
		 .append("\t").append("if /bin/ps -fp ").append(procID).append(" >/dev/null 2>&1 && /bin/sleep 1 && /bin/ps -fp ").append(procID) 
		 	.append( " >/dev/null 2>&1 && /bin/sleep 3 && /bin/ps -fp ").append(procID).append(" >/dev/null 2>&1; then \n")
		 .append("\t\t").append("/bin/kill -KILL ").append(procID).append("\n")
		 .append("\t\t").append(usleep).append("\t").append("fi").append("\n")
		 .append("fi").append("\n")
		 .append("/bin/ps -fp ").append(procID).append(" >/dev/null 2>&1 && exit 1 || exit 0").append("\n")
		.toString();
		 	
		ProcUtl proc = new ProcUtl();
		this.instanceCmd = killCmd;
		

		int killRc = proc.system( killCmd, true, null, stdout, stderr);
		this.instanceCmdRc = killRc;
		this.instanceCmdErr = stderr.toString();
		this.instanceCmdOut = stdout.toString();

		if( killRc != 0) {
			throw new CmdException(killRc, killCmd, new String[] { killCmd }, (stderr == null ? null : stderr.toString()));
		}
	}

	/**
	 * Sets read and execute permisions for everyone on all the files and subdirectories from dir
	 *
	 * Equivalent to the code bellow if the O.S. is UNIX
	 *		/bin/chmod -R a+rx dir
	 * @param	dir
	 * @exception	typical IO
	 */
	public void setExecutePermisions( String dir) throws java.io.IOException, CmdException {

		StringBuffer cmdOut	= new StringBuffer("");
		StringBuffer cmdErr	= new StringBuffer("");
		ProcUtl proc 		= new ProcUtl();

		if (dir == null || dir.trim().equals(""))
			return;

		String chmodCmd = new String((new StringBuffer())
			 .append("/bin/chmod -R a+rx ")
			 .append(dir)
			 .toString());
		this.instanceCmd = chmodCmd;
		
		int cmdRc = proc.execcmd(chmodCmd,
			true, // wait
			null, //env
			cmdOut, cmdErr );
		this.instanceCmdRc = cmdRc;
		this.instanceCmdErr = cmdErr.toString();
		this.instanceCmdOut = cmdOut.toString();

		if (cmdRc != 0)
			throw new CmdException(cmdRc, chmodCmd, (cmdErr == null ? null : cmdErr.toString()));
	}

    /**
     * Creates a soft link
     *
     * Equivalent to the code bellow if the O.S. is UNIX
     *       /bin/ln -s target linkName [options]
     *@param 	target 		the path of the file or directory to be linked
     *@param	linkName	the path of symbolic link; if it contains only the path, then the target will be created in it
     *@param 	options		this parameter could take the values
     *						 - "f" - force the creation of the symbolic link
     *						 - "fn" or "nf" - remove an existing symbolic link to a directory, then force the creation
     *						 - any other value or null - create the symbolic link without forcing
     *@param Exception		CmdException	unsuccessfull execution of the ln command 
     *    						IO			the command could not be run
     */
    public void createSymLink(String target, String linkName, String options)
    	throws java.io.IOException, CmdException {

		String cmd 			= "";
		StringBuffer cmdOut	= new StringBuffer();
		StringBuffer cmdErr	= new StringBuffer();
		ProcUtl proc 		= new ProcUtl();
		
		this.instanceCmd = cmd;
	
		if( target == null || target.equals("")) {
			return;
		}
		if( linkName == null) {
			linkName = "";
		}
		
		if( options != null) {
			if( options.equals("fn") || options.equals("nf")) {
				File linkNameFile = new File(linkName);
				if(linkNameFile.isDirectory() && isSymLink(linkName)) {
					linkNameFile.delete();
				}
				cmd = new StringBuffer("/bin/ln -sf ")
					 .append(target).append(" ").append(linkName)
					 .toString();
			} else {
				if( options.equals("f")) {
					cmd = new StringBuffer("/bin/ln -sf ")
						 .append(target).append(" ").append(linkName)
						 .toString();
				}
			}
		}
		if( cmd.equals("")) {
			cmd = new StringBuffer("/bin/ln -s ")
				 .append(target).append(" ").append(linkName)
				 .toString();
		}
		this.instanceCmd = cmd;
		int cmdRc = proc.execcmd( cmd, true, null, cmdOut, cmdErr);
		this.instanceCmdRc = cmdRc;
		this.instanceCmdErr = cmdErr.toString();
		this.instanceCmdOut = cmdOut.toString();

		if( cmdRc != 0) {
			throw new CmdException( cmdRc, cmd, (cmdErr == null ? null : cmdErr.toString()));
		}
	}
    
    /**
     * Creates a soft link
     *
     * Equivalent to the code bellow if the O.S. is UNIX
     *       /bin/ln -s target linkName [options]
     *
     *@param	target the path of the file or directory to be linked
     *@param	linkName the path of symbolic link; if it contains only the path, then the target will be created in it
     *@param Exception		CmdException	unsuccessfull execution of the ln command 
     *    						IO			the command could not be run
     */
    public void createSymLink(String target, String linkName) throws java.io.IOException, CmdException {

		createSymLink(target, linkName, null);
	}
    
	/**
	 * 		Install an un-installed service. Not implemented on this platform.
	 *
	 *@param 	serviceName name of the service to be installed
	 */
	public void installService(String serviceName) 
	throws java.io.IOException, CmdException {
		//not implemented
	}	

	/**
	 * 		Uninstall an installed service. Not implemented on this platform.
	 *
	 *@param  	serviceName name of the service to be uninstalled
	 */
	public void uninstallService(String serviceName)
	throws java.io.IOException, CmdException {
		//not implemented
	}		

	/**
	 *		Determines if a service is installed on the system where is executed
	 *
	 *@param 	serviceName a string containing the controller service name
	 *@return	always true
	 */
	public boolean isServiceInstalled(String serviceName)
	throws java.io.IOException{

		return true; //no need to check on Unix;
	}

	/**
	 *		Determines if a service is running on the system where is executed
	 *
	 *@param 	serviceName a string from the command line of the service's process
	 *@return	true if it's running
	 *			false otherwise
	 *@exception		CmdException	the process list could not be read
	 */
	public boolean isServiceRunning(String serviceName)
	throws java.io.IOException, CmdException {

		int id = getProcessID( serviceName);

		if(id == -2)
			return false;
		else
			return true;
	}		

	/**
	 *		Calls the init.d script of a service. Not implemented on this platform.
	 *
	 *@param 	serviceName a string containing the controller service name
	 *@param	option specifies the operation to be done
	 */
	public void callInitDScript(String serviceName, int option)
	throws java.io.IOException, CmdException {
		//not implemented
	}		
	
	/**
	 *		Stops a service installed on the system where is executed. Not implemented on this platform.
	 *
	 *@param  	serviceName a string containing the service name
	 */
	public void stopService(String serviceName)  throws java.io.IOException, CmdException {
		//not implemented
	}		

	/**
	 *		Starts a service installed on the system where is executed. Not implemented on this platform.
	 *
	 *@param 	serviceName a string containing the service name
	 */
	public void startService (String serviceName) throws java.io.IOException, CmdException {
		//not implemented
	}		

	/**
	 *		Determines if a shared library is registered on the system where is executed
	 *
	 *@param 	soLibName the name of the shared library
	 *@return	always true
	 */
	public boolean isSoLibRegistered(String soLibName)
	throws java.io.IOException{

		return true;
	}

	/**
	 *		Removes recursively a folder and the files below it.
	 *
	 * @param 	dir the complete path of the folder to be removed
	 * @param 	stdout the stdout for the command
	 * @param 	stderr the stderr for the command
	 * @exception		IOException		the command could not be run or failed
	 */
	public void rmdir( String dir, StringBuffer stdout, StringBuffer stderr)
	throws java.io.IOException {

		if( dir == null){
			return;
		}
		ProcUtl			proc		= new ProcUtl();
		String[]		rmdirCmd = {"/bin/rm", "-rf", dir};
		int				rmdirRc 	= proc.execcmd(
						rmdirCmd, true, null, stdout, stderr);
		try {
		if( rmdirRc != 0) {
			throw new com.ibm.itcins.ica1.utils.CmdException(
						rmdirRc, rmdirCmd[0], new String[]{rmdirCmd[1], rmdirCmd[2]}, 
						(stderr==null?null: stderr.toString()));
		}
		} catch (CmdException cmdE) {
			throw new IOException(new StringBuffer(cmdE.getCommand()).append("\n").append(cmdE.getMessage()).toString()); 
		}
	}


	/**
     * Checks which process uses files from a certain directory and stores the processes id in an array.
     * Not implemented on this platform; always returns null.
     * @param  dirName is the "/" separated name of the directory to be checked for the opened files.
     * @return the array of ids of the processes that uses files in the directory.
     */
    public int[] procsUsingFilesInDir(String dirName) throws java.io.IOException, CmdException {
    	
    	return null;
	}

    /**
     * Checks which process uses files from a certain directory and stores the processes id in an array.
     * Not implemented on this platform; always returns null.
     * @param  dirName is the name of the directory to be checked for the opened files.
     * @return the array of ids of the processes that uses files in the directory.
     */
    public int[] procsUsingFilesInDir(File dirName) throws java.io.IOException, CmdException {
    
    	return null;
    }

    /**
     * Checks which process uses a certain directory as Current Working Directory.
     * Not implemented on this platform; always returns null.
     * @param  dirName is the name of the directory to be checked.
     * @return the array of ids of the processes that use the directory.
     */
    public int[] procsUsingDirAsCWD(File dirName) throws java.io.IOException, CmdException {
    
    	return null;
    }
    
	/**
	 * Mounts a device on a directory.
	 *
	 * @return an empty array on success, otherwise the reason array (code at index 0, command output at index 4)
	 */
	public Object[] mount(String device, String dirName, String options)
	throws IOException
	{
		String            cmd	= null;
		Object[]          reason = new Object[5];
		int		   		cmdRc	= 0;
		StringBuffer 	cmdOut	= new StringBuffer("");
		ProcUtl     	proc 	= new ProcUtl();
		int		   		countParam	= 0;
	
		String osName 			= System.getProperty("os.name", "").toUpperCase();
		String            cmdName = null;
        if (osName.equals("AIX"))
        	cmdName = "/usr/sbin/mount";
        else if (osName.equals("LINUX"))
        	cmdName = "/bin/mount";
		
		if (device != null) {
			device = device.trim();
			while (device.endsWith("/"))
				device = device.substring(0, device.length() -1);
		}
    	if (device == null || device.trim().length() == 0)
    	{
    		reason[0] = new Integer(1);
    		return reason;
    	}
		if (dirName != null) {
			dirName = dirName.trim();
			while (dirName.endsWith("/"))
				dirName = dirName.substring(0, dirName.length() -1);
		}
		String[] cmdParam ;
		if (options != null)
  		 	cmdParam   = new String[] {options, device, dirName};
	 	else
  		 	cmdParam   = new String[] {device, dirName};
  		 	
		countParam = cmdParam.length;
		cmd = cmdName;
		for (int i=0; i<countParam; i++) {
			if (options != null && i == 0)
				cmd += (" " + shellQuoteWords(cmdParam[i]));
			else
				cmd += (" " + shellQuote(cmdParam[i]));
		}

		this.instanceCmd = cmd;
		
		cmdRc = proc.system(cmd,
				true, /* wait */
				null, /* env */
				cmdOut, cmdOut);
		
		this.instanceCmdRc = cmdRc;
		this.instanceCmdErr = cmdOut.toString();
		this.instanceCmdOut = cmdOut.toString();
		if (cmdRc != 0) {
			boolean availableMountPoint = isMountPointAvailable(dirName, reason);
			if (availableMountPoint || reason[1] == null || !((String)reason[1]).equals(device)) {
				reason[0] = new Integer(3);
				reason[4] = cmdOut.toString();
				return reason;
			}
			else
				return new Object[0];
		}
		else 
			return new Object[0];
	}
	/**
	 * Unmounts all the mount points of a device.
	 *
	 * @return an empty array on success, otherwise the mount point and the reason array
	 */
	public Object[] umountDevice(String device)
	throws IOException
	{
		Object[] retValue = new Object[0];
		StringBuffer	cmdOut	= new StringBuffer("");

		ProcUtl proc = new ProcUtl();
		
    	if (device == null || device.trim().length() == 0) {
    		return new Object[0];
    	}
    	device = device.trim();
    	while (device.endsWith("/")) {
    		device = device.substring(0, device.length() - 1);
    	}
    	String osName 			= System.getProperty("os.name", "").toUpperCase();
    	String            specificUMount = null;
        if (osName.equals("AIX"))
            specificUMount = "/usr/sbin/umount ";
        else if (osName.equals("LINUX"))
            specificUMount = "/bin/umount ";
    	String      [][]retValue1 ;
        
        while ((retValue1 = getMountedPoints(device)).length > 0) {
        	String cmd = specificUMount + shellQuote(device);
    		cmdOut = new StringBuffer();
        		
        	int cmdRc = proc.system(cmd,
        			true, /* wait */
        			null, /* env */
        			cmdOut, cmdOut);
        	if (cmdRc == 0)
    			continue;
        	retValue1 = getMountedPoints(device);
			int ii = retValue1.length -1;
    		if (ii < 0) {
    			retValue = new Object[0];
    			break;
    		}
            Object[] reason = new Object[5];
			boolean availableMountPoint = isMountPointAvailable(retValue1[ii][0], reason);
			reason[0] = new Integer(3);
			reason[4] = cmdOut.toString();
			if (!availableMountPoint && (reason[1] != null && ((String)reason[1]).equals(device))) {
				retValue = new Object[2];
				retValue[0] = retValue1[ii][0];
				retValue[1] = reason;
				break;
			}
			else {
				retValue = new Object[0];
				break;
			}
        }
    	return retValue;
	}
	/**
	 * Unmounts a directory.
	 *
	 * @return an empty array on success, otherwise the device and the reason array
	 */
	public Object[] umountDirectory(String dirName)
	throws java.io.IOException, CmdException
	{
		Object[] isMnttPnt = new Object[2];
		StringBuffer	cmdOut	= new StringBuffer("");
		ProcUtl 		proc 	= new ProcUtl();
		if (dirName != null) {
			dirName = dirName.trim();
			while (dirName.endsWith("/"))
				dirName = dirName.substring(0, dirName.length() - 1);
		}
		
    	String osName 			= System.getProperty("os.name", "").toUpperCase();
		String cmd = null;
		if (osName.equals("AIX"))
			cmd = "/usr/sbin/umount " + shellQuote(dirName);
		else if (osName.equals("LINUX"))
			cmd = "/bin/umount " + shellQuote(dirName);
		this.instanceCmd = cmd;

		int cmdRc = proc.system(cmd,
									true, /* wait */
									null, /* env */
									cmdOut, cmdOut);
		this.instanceCmdRc = cmdRc;
		this.instanceCmdErr = cmdOut.toString();
		this.instanceCmdOut = cmdOut.toString();
		if (cmdRc != 0)
		{
			Object[] reason = new Object[5];
			boolean availableMountPoint = isMountPointAvailable(dirName, reason);
			reason[0] = new Integer(3);
			reason[4] = cmdOut.toString();
			if (availableMountPoint)
				return new Object[0];
			else if (reason[1] == null)
				return new Object[0];
			else 
			{
    			isMnttPnt[0] = reason[1];
				isMnttPnt[1] = reason;
				return isMnttPnt;
			}
		}
		else
			return new Object[0];
	}
	/**
	 * Returns the mount points of a device as pairs (mount point, canonical path).
	 */
	public String[][] getMountedPoints(String device)
	throws IOException
	{
		String            cmd	= null;
		Vector			tempRetValue = new Vector();
		int		   		cmdRc	= 0;
		StringBuffer 	cmdOut	= new StringBuffer("");
		StringBuffer 	cmdErr	= new StringBuffer("");
		ProcUtl     	proc 	= new ProcUtl();
		int		   		countParam	= 0;
	
    	if (device == null || device.trim().length() == 0) {
    		return new String[0][0];
    	}
         	String osName 			= System.getProperty("os.name", "").toUpperCase();
        	if (osName.equals("AIX")) {
        		cmd = (new StringBuffer("df -kP  | awk 'BEGIN{FS=\"([ \\t]+[0-9]+[%]*)|([ \\t]+-)\"}{print $1\";\" $NF}' | grep ")).append(shellQuote(device)).toString();
        	} else if (osName.equals("LINUX"))
        		cmd = (new StringBuffer("mount | awk '{i=1;while(i<=NF && $i!=\"on\") {printf\"%s \",$i;i++}i++;printf \";\"; while(i<=NF && $i!=\"type\") {printf \"%s \",$i;i++} printf \"\\n\"}'|grep ")).append(shellQuote(device)).toString();
		this.instanceCmd = cmd;
		
		cmdRc = proc.system(cmd,
				true, /* wait */
				null, /* env */
				cmdOut, cmdErr);
		this.instanceCmdRc = cmdRc;
		this.instanceCmdErr = cmdErr.toString();
		this.instanceCmdOut = cmdOut.toString();
		if (cmdOut.toString().trim().length() != 0) {
			StringTokenizer lines = new StringTokenizer(cmdOut.toString(), "\n");
			while (lines.hasMoreTokens()) {
				StringTokenizer fields = new StringTokenizer(lines.nextToken(), ";");
				String devField = "";
				String mountField = "";
				if (fields.hasMoreTokens())
					devField = fields.nextToken().trim();
				if (fields.hasMoreTokens())
					mountField = fields.nextToken().trim();
				if (!mountField.equals(""))
					tempRetValue.add(new String[] {mountField, new File(mountField).getCanonicalPath()});
			}
		}
		String[][] retValue;
		if (tempRetValue.size() > 0) {
			retValue = new String[tempRetValue.size()][2];
			int ii = 0;
			Enumeration elements = tempRetValue.elements();
			while (elements.hasMoreElements()) {
				retValue[ii] = (String[])elements.nextElement();
				ii++;
			}
		} else
			retValue = new String[0][];
			
    		return retValue;
	}
	/**
	 * Checks if a directory can be used as mount point. The reason array receives the code (index 0),
	 * the mounted device (index 1), the processes using it as current directory (index 2) and
	 * the processes with opened files in it (index 3).
	 */
	public boolean isMountPointAvailable (String dirName, Object [] reason)
	throws java.io.IOException, CmdException
	{
        int     				retValue 			= 0;
        boolean 				isMountPoint 		= false;
        StringBuffer 			device 				= new StringBuffer("");
        int                     cwd [] 				= null;
        int                     openedFiles []		= null;
		int                     length              = 0;
		if (reason != null)
			length = reason.length > 4 ? 4 : reason.length;
		
		switch (reason == null ? 0 : reason.length) {
			case 4:
				reason[3] = null;
			case 3:
				reason[2] = null;
			case 2:
				reason[1] = null;
			case 1:
				reason[0] = new Integer(retValue);
				break;
			default:
				break;
		}
		if (dirName == null || dirName.length() == 0 || !new File(dirName).isDirectory()) {
			if (length > 0)
	        	reason[0] = new Integer(1);
            return false;
        }		
        
        String realDirName = new File(dirName).getCanonicalPath();
        isMountPoint = isDirectoryMountPoint(dirName, device);
        if (isMountPoint && length > 1 && device.toString().trim().length() > 0)
        	reason[1] = device.toString().trim();
        cwd = procsUsingDirAsCWD(new File(realDirName));
        if (cwd != null && length > 2)
            reason[2] = cwd;
        openedFiles = procsUsingFilesInDir(new File(realDirName));
        if (openedFiles != null && length > 3)
            reason[3] = openedFiles;
        if (!isMountPoint &&
        	cwd == null && openedFiles == null) 
            return true;
        
        if (length > 0) 
        	reason[0] = new Integer(2);
		return false;
	}
	/**
	 * Checks if a directory is a mount point and stores the mounted device in the buffer.
	 */
	public boolean isDirectoryMountPoint(String dirName, StringBuffer device)
	throws IOException
	{
		StringBuffer command = new StringBuffer();
		command.append("/bin/df -kP ");
		StringBuffer stderr = new StringBuffer();
		StringBuffer stdout = new StringBuffer();

		if (device != null)
			device.setLength(0);
		
		if (dirName == null || dirName.length() == 0 || !new File(dirName).isDirectory()) 
            return false;
	
	    command.append(shellQuote(dirName)).append("  | awk \"BEGIN{FS=")
			.append("\\\"([ \\t]+[0-9]+[%]*)|([ \\t]+-)\\\"}{print \\$1 \\\";\\\" \\$NF}\"");
		String                cmd = command.toString();
		ProcUtl             proc = new ProcUtl();
		this.instanceCmd = cmd;
		
		int                 cmdRc = proc.system(cmd, true, null, stdout, stderr);
		this.instanceCmdRc = cmdRc;
		this.instanceCmdErr = stderr.toString();
		this.instanceCmdOut = stdout.toString();
		StringTokenizer lines = new StringTokenizer(stdout.toString(), "\n");
		if (lines.countTokens() < 2)
			return false;
		lines.nextToken();
		StringTokenizer fields = new StringTokenizer(lines.nextToken(), ";");
		String mountPoint		= "";
		String deviceName = "";
		if (fields.hasMoreTokens())
			deviceName = fields.nextToken().trim();
		if (fields.hasMoreTokens())
			mountPoint = fields.nextToken().trim();
		if (device != null)
			device.append(deviceName);
    	if (dirName.equals(mountPoint) ||
    		(new File(dirName)).getCanonicalPath().equals((new File(mountPoint)).getCanonicalPath()))
    		return true;
		else 
			return false;
	}
	/**
	 * 		Determines wather a device is a CD-ROM or not.
	 *
	 *@param	deviceName the name of the device
	 *@return	always true
	 */
	public boolean isDeviceCD(String deviceName)
		throws java.io.IOException, CmdException
	{
		return true;
	}

	/**
	 * 		Gets a variable value for a user.
	 *
	 *@param	varName the name of the variable
	 *@param 	userName the name of the user for which the variable is received
	 *@return	the value of the variable
	 *@exception		CmdException	unsuccessfull command execution
	 *              				IO
	 */
	public String getEnvironmentVariable(String varName, String userName)
		throws java.io.IOException, CmdException
	{
		int		   		cmdRc	= 0;
		StringBuffer 	cmdOut	= new StringBuffer("");
		StringBuffer 	cmdErr	= new StringBuffer("");
		ProcUtl     	proc 	= new ProcUtl();
		
    	if (varName == null || varName.length() == 0)
        	return null;
		if (userName == null || userName.length() == 0)
        	return null;
		
		if (!varName.matches("[A-Za-z_][A-Za-z0-9_]*"))
			return null;
        String[] cmdParam = new String[5];
        cmdParam[0] = "su";
        cmdParam[1] = "-";
        cmdParam[2] = userName;
        cmdParam[3] = "-c";
        cmdParam[4] = new StringBuffer("echo $").append(varName).toString();
        
		this.instanceCmd = "";
        for (int ii = 0; ii < cmdParam.length; ii++)
        	this.instanceCmd += (" " + cmdParam[ii]);
		cmdRc = proc.execcmd(cmdParam,
				true, /* wait */
				null, /* env */
				cmdOut, cmdErr);
		this.instanceCmdRc = cmdRc;
		this.instanceCmdErr = cmdErr.toString();
		this.instanceCmdOut = cmdOut.toString();
		
		if (cmdRc != 0)
			throw new CmdException(cmdRc, cmdParam, (cmdErr == null ? null : cmdErr.toString()));

		return cmdOut.toString().trim();
	}

	/**
	 * 		Removes an entry from crontab
	 *
	 *@param	job
	 *@exception		CmdException	on command execution failure
	 */
	public void deleteCrontabEntry(String job)
	throws java.io.IOException, CmdException
	{
		StringBuffer 	oldCrontabEntries	= new StringBuffer();
		StringBuffer 	newCrontabEntries	= new StringBuffer();
		StringBuffer 	cmdErr	= new StringBuffer();

		String          crontabCmd = "/usr/bin/crontab";
		ProcUtl     	proc = new ProcUtl();
			
		if (job == null || job.length() == 0)
			return;

		int		   		cmdRc	= proc.execcmd(
            new String[] {crontabCmd, "-l"},
            true, /* wait */
            null, /* env */
			oldCrontabEntries,
			cmdErr );

		if (cmdRc != 0)
			throw new com.ibm.itcins.ica1.utils.CmdException(cmdRc,
									new String[] {crontabCmd, "-l"},
									(cmdErr == null ? null : cmdErr.toString()));
		StringTokenizer crontabEntries = new StringTokenizer(oldCrontabEntries.toString(), "\n");
		while (crontabEntries.hasMoreTokens())
		{
			String crontabEntry = crontabEntries.nextToken();
			if (crontabEntry.indexOf(job) > 0)
				continue;
			newCrontabEntries.append(new StringBuffer(crontabEntry).append("\n").toString());
		}
		if (newCrontabEntries.toString().trim().length() > 0)
		{
			crontabCmd = "printf '%s\\n' " + shellQuote(newCrontabEntries.toString().trim()) + " | " + crontabCmd;
			cmdRc = proc.system(crontabCmd,
					true, /* wait */
					null, /* env */
					cmdErr, cmdErr);
			if (cmdRc != 0)
				throw new com.ibm.itcins.ica1.utils.CmdException(cmdRc,
					crontabCmd,
					(cmdErr == null ? null : cmdErr.toString()));
		} else
		{
			cmdRc = proc.execcmd(
					new String[] {crontabCmd, "-r"},
					true, /* wait */
					null, /* env */
					cmdErr, cmdErr );

			if (cmdRc != 0)
				throw new com.ibm.itcins.ica1.utils.CmdException(cmdRc,
										new String[] {crontabCmd, "-r"},
										(cmdErr == null ? null : cmdErr.toString()));
		}
	}

	/**
	 * 		Adds an entry to crontab. Invalid entries are ignored.
	 *
	 *@param	entry array containing the values for minute, hour, day of month, month, day of week, job
	 *@exception		CmdException	on command execution failure
	 */
	public void addCrontabEntry(String entry[])
	throws java.io.IOException, CmdException
	{
		StringBuffer 	oldCrontabEntries	= new StringBuffer();
		StringBuffer 	newCrontabEntries	= new StringBuffer();
		StringBuffer 	cmdErr	= new StringBuffer();

		String          crontabCmd = "/usr/bin/crontab";
		ProcUtl     	proc = new ProcUtl();
			
		if (entry.length < 6)
			return;
		for (int ii = 0; ii < 5; ii++)
		{
			if (entry[ii] == null || entry[ii].length() == 0)
				return;

			int tmp;
			try
			{
				tmp = Integer.parseInt(entry[ii]);
				switch (ii){
					case 0:
						if (! (tmp >= 0 && tmp <= 59 )) {
							return;
						}
						break;
					case 1:
						if( ! (tmp >= 0 && tmp <= 23 )) {
							return;
						}
						break;
					case 2:
						if( ! (tmp >= 1 && tmp <= 31 )) {
							return;
						}
						break;
					case 3:
						if( ! (tmp >= 1 && tmp <= 12 )) {
							return;
						}
						break;
					case 4:
						if( ! (tmp >= 0 && tmp <= 6 )) {
							return;
						}
						break;
				};
			} catch (NumberFormatException nfEx) {
				if (!entry[ii].trim().equals("*")) {
					return;
				}
			}
		}
		
		String job = entry[5];
		int	cmdRc = proc.execcmd(
				new String[] {crontabCmd, "-l"},
				true, /* wait */
				null, /* env */
				oldCrontabEntries,
				cmdErr );

		// a user without a crontab has no entries to keep
		if (cmdRc != 0 && oldCrontabEntries.toString().trim().length() > 0)
			throw new com.ibm.itcins.ica1.utils.CmdException(cmdRc,
								new String[] {crontabCmd, "-l"},
								(cmdErr == null ? null : cmdErr.toString()));

		StringTokenizer crontabEntries = new StringTokenizer(oldCrontabEntries.toString(), "\n");
		while (crontabEntries.hasMoreTokens())
		{
			String crontabEntry = crontabEntries.nextToken();
			if (crontabEntry.indexOf(job) > 0)
				return;
			newCrontabEntries.append(new StringBuffer(crontabEntry).append("\n").toString());
		}
		String crontabEntry = ICAStringUtils.arrayToString(entry);
		newCrontabEntries.append(new StringBuffer(crontabEntry).append("\n").toString());
		crontabCmd = "printf '%s\\n' " + shellQuote(newCrontabEntries.toString().trim()) + " | " + crontabCmd;
		cmdRc = proc.system(crontabCmd, true, null, cmdErr, cmdErr);
		if (cmdRc != 0)
			throw new com.ibm.itcins.ica1.utils.CmdException(cmdRc, crontabCmd,
										(cmdErr == null ? null : cmdErr.toString()));
	}
	/**
	 * 		Call the find utility with the required arguments
	 *
	 *@param	listOfDirs list of directories to search into
	 *@param	condition to be tested for
	 *@return	the files that comply with the condition, or an empty array if find fails
	 */
	public String[] find(String listOfDirs, String condition)
	throws java.io.IOException
	{
		ProcUtl proc = new ProcUtl();
		StringBuffer	cmdOut	= new StringBuffer();
		StringBuffer	cmdErr	= new StringBuffer();
		String cmd = new StringBuffer("/usr/bin/find ").append(listOfDirs).append(" ").append(condition).toString();
		int cmdRc = proc.execcmd(cmd, true, null, cmdOut, cmdErr);
		if (cmdRc != 0) {
			return new String[0];
		}
		StringTokenizer fileTokens = new StringTokenizer(cmdOut.toString().trim(), "\n");
		String [] files = new String[fileTokens.countTokens()];
		int ii = 0;
		while (fileTokens.hasMoreTokens())
			files[ii++] = fileTokens.nextToken();
		return files;
	}
	/**
	 * 		Verifies if the file can be executed by the current user.
	 *
	 *@param	fileName file name
	 *@return	true if the file may be executed false otherwise
	 */
        public boolean checkXPermission(String fileName)
        {
          
          if (fileName == null || fileName.equals(""))
            return false;
          ProcUtl procUtl = new ProcUtl();
          try
          {
            int rc = procUtl.system(new StringBuffer("test -x ").append(shellQuote(fileName)).toString(), true, null, null, null);
		    if (rc != 0)
		      return false;
		    return true;
		  } catch (IOException ioEx) {
		    return false;
		  }
	}
	
	/**
     * Returns the process id's of the child processes of those provided as parameters
     *
     *@param parentIds is the array with the id's of parent processes
	 *@return an array with the child process id's, empty if none is found
	 */
	public int[] getChildIDs(int[] parentIds)
	throws java.io.IOException, CmdException
	{
		StringBuffer	stdout	= new StringBuffer();
		StringBuffer	stderr	= new StringBuffer();
		if (parentIds == null || parentIds.length == 0)
			return new int[0];
		Hashtable hashParentIds = new Hashtable(parentIds.length);
		Vector tmpPids = new Vector();
		String tmpList = "\"(" ;
		for (int ii = 0; ii < parentIds.length; ii++) {
			if (ii == parentIds.length - 1)
				tmpList += parentIds[ii] +")\"";
			else
				tmpList += parentIds[ii] + "|";
			hashParentIds.put(new Integer(parentIds[ii]), "");
		}

		String psCmd = new StringBuffer("export COLUMNS=1000;/bin/ps -eo %P:%p | grep -v grep | grep -E ").append(tmpList).toString();
		ProcUtl proc = new ProcUtl();
		this.instanceCmd = psCmd;
		this.instanceCmd = psCmd;
		int psRc = proc.system(psCmd, true, null, stdout, stderr);
        this.instanceCmdRc = psRc;
		this.instanceCmdErr = stderr.toString();
		this.instanceCmdOut = stdout.toString();
        if (psRc != 0)
            return new int[0];

		int pidsCnt = 0;
		StringTokenizer processes = new StringTokenizer(stdout.toString(), "\n");
		while (processes.hasMoreTokens()) {
			StringTokenizer process = new StringTokenizer(processes.nextToken(), ":");
			try {
				if( hashParentIds.get(new Integer(process.nextToken().trim())) != null) {
					tmpPids.add(new Integer(process.nextToken().trim()));
					pidsCnt++;
				}
            } catch (NumberFormatException | NoSuchElementException e) {
                // malformed lines are skipped
            }
		}
		if (pidsCnt == 0)
			return new int[0];
		int[] procIds = new int[pidsCnt];
		Enumeration enum1 = tmpPids.elements();
		int	ii = 0;
		while( enum1.hasMoreElements()) {
			procIds[ii++] = ((Integer)enum1.nextElement()).intValue();
		}
		return procIds;
    }

	/**
	 * Quotes a value so that the shell passes it as one literal argument.
	 */
	private static String shellQuote(String value) {
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

	/**
	 * Quotes each blank separated word of a value as a separate literal shell argument.
	 */
	private static String shellQuoteWords(String value) {
		StringBuffer quoted = new StringBuffer();
		StringTokenizer words = new StringTokenizer(value);
		while (words.hasMoreTokens()) {
			if (quoted.length() > 0)
				quoted.append(' ');
			quoted.append(shellQuote(words.nextToken()));
		}
		return quoted.toString();
	}
}
