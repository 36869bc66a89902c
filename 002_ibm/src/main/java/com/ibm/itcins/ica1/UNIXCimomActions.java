package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.CmdException;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAResume;
import com.ibm.itcins.ica1.utils.ProcUtl;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.UNIXUtl;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.Utl;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

/**
 * It implements platform-specific method for default platform.
 */
public class UNIXCimomActions extends CimomActions 
{

	// Resources bundle instance.
	private ICAInstConst bundle = null;
	
	
	/**
	 * Every lookup in this class goes through this bundle, so it must be created here.
	 */
	public UNIXCimomActions()
	{
		// Instantiate bundle. We need this instance for the whole class
        if (((bundleClass == null) && (bundleClass = (classForName("com.ibm.itcins.ica1.ICAInstConst"))) == null)) {
            throw new java.lang.NoClassDefFoundError();
        }

		bundle = (ICAInstConst) Utilities.instantiate(bundleClass.getName());
	}

	/** Checks for any process active within install directory.
	* @return null if no process is found, otherwise an array with one element per running process.
	* Each element is itself an array of 5 String values:
	* the executable name, the arguments, the pid,
	* the service ID (or the pid for a process that is not a service) and the service display name.
	* Processes that are not services come first, then slp, then cimom.
	* Known installer and uninstaller processes are ignored.
	* @param installLocation The installLocation of the product.
	* If null or empty, null is returned.
	*/
		
	public String[][] areProcessRunning(String installLocation) {

		boolean service = false;

		UNIXUtl unixUtl = (UNIXUtl) Utl.instantiate();

		// Index 0 is SLP and index 1 is CIMOM. serviceDisplayNames, rcScripts and rcScriptsSet
		// must keep the same order.
		String[] procsToBeChecked = { bundle.getString("Processes.SLPDaemon"), bundle.getString("Processes.CIMOMDaemon")};

		//this is necessary for a success or failure banner
		String[] serviceDisplayNames = {
			ShowMessage.gi("ICAIns").resolve("ICAInstall.SLPDisplayName", null, null), 
			ShowMessage.gi("ICAIns").resolve("ICAInstall.CimomDisplayName", null, null)
			};

		//ignore uninstallers/installers

		String[] procsToBeIgnored = { "uninstall.jar", "uninstaller", "setup.jar", "_jvm", "patchlinux.jar" };

		boolean ignore = false;

		//Contains the service IDs
		String[] rcScripts = { bundle.getString("Files.SLPServiceID"), bundle.getString("Files.CIMOMServiceID") };

		//indicates whether the service was already set
		boolean[] rcScriptsSet = { false, false };

		//contains the processes found
		String[][] tempProcRunning = null;

		//number of services checked
		int srvCnt = 2;
		//this count is adjusted at each while loop. It actually finally counts the actual number of running processes.
		int procRunningCnt = 0;

		// An empty or null location returns null without running any command.
		if (installLocation == null || installLocation.length() == 0)
		{
			//none should have been sent
			return null;
		}

		try
		{
			/*this contains the actual pids of the processes that uses files in the install location. This is used to get the commands that were carryed out to start these processes*/
			int[] ids = unixUtl.procsUsingFilesInDir(installLocation);

			/*this contains for each process its pid, its executable name and its arguments
			*/

			String[][] commands = unixUtl.getCommands(ids);

			// No process is using the install directory.
			if (commands == null || commands.length <= 0)
				return null;

			procRunningCnt = 0;

			// Sized to commands.length as an upper bound. Only the first procRunningCnt slots are
			// filled.
			tempProcRunning = new String[commands.length][];

			for (int i = 0; i < commands.length; i++)
			{

				//get exe name
				String exeName = commands[i][1];

				//get the args
				String args = commands[i][2];

				// Entries missing an executable name or arguments are skipped.
				if (exeName == null || args == null)
					continue;

				ignore = false;

				//check if it's in ignore list. If so, leave it
				for (int j = 0; j < procsToBeIgnored.length; j++)
				{
					// Substring match on either field, so a java process whose arguments contain
					// "setup.jar" is also ignored.
					if (exeName.indexOf(procsToBeIgnored[j]) >= 0 || args.indexOf(procsToBeIgnored[j]) >= 0)
					{
						ignore = true;
						break;
					}
				}

				if (ignore)
					continue;

				//it's not ignored so far. 
				tempProcRunning[procRunningCnt] = new String[5];
				tempProcRunning[procRunningCnt][0] = exeName;
				tempProcRunning[procRunningCnt][1] = args;
				// The pid is stored as a String.
				tempProcRunning[procRunningCnt][2] = "" + commands[i][0];
				service = false;

				//check if it's a service
				for (int j = 0; j < procsToBeChecked.length; j++)
				{
					if (exeName.indexOf(procsToBeChecked[j]) >= 0 || args.indexOf(procsToBeChecked[j]) >= 0)
					{
						service = true;

						// Only the first process found for each service is kept. A later match for
						// the same service nulls the slot, and the next kept process overwrites
						// it.
						if (!rcScriptsSet[j])
						{
							//adjust the rcscript
							tempProcRunning[procRunningCnt][3] = rcScripts[j];

							//and the display name
							tempProcRunning[procRunningCnt][4] = serviceDisplayNames[j];

							//if wasn't set earlier, set it
							rcScriptsSet[j] = true;

							//one more true process to be processed
							procRunningCnt++;

							//break from looking over the services
							break;
						}

						//otherwise was set earlier - this means another process for the same service was already found
						//set it to null, next round it will be overwritten
						tempProcRunning[procRunningCnt] = null;
					} //end if - procsToBeChecked

				} //for - services

				if (!service)
				{
					// For a process that is not a service, the ID column holds the pid and the
					// display name stays null.
					tempProcRunning[procRunningCnt][3] = "" + commands[i][0];

					//one more true process to be processed
					procRunningCnt++;
				}

			} //for - commands

			//See if any process is left
			if (procRunningCnt == 0) 
				return null;

			String[][] procRunning = new String[procRunningCnt][];

			//processes that are not services are first in list

			int nonServiceCount = 0;

			int targetIndex;

			// Example with 4 kept entries, including SLP and CIMOM: the non-services go to 0 and
			// 1, SLP to 2 and CIMOM to 3. Without CIMOM, SLP takes the last slot.
			for (int i = 0; i < procRunningCnt; i++)
			{
				//decide the index

				//cimom is last in the real array
				if (tempProcRunning[i][3].equals(rcScripts[1]))
					targetIndex = procRunningCnt - 1;

				//slp is before last if cimom is there
				else if (tempProcRunning[i][3].equals(rcScripts[0]))
					targetIndex = rcScriptsSet[1] ? procRunningCnt - 2 : procRunningCnt - 1;
				else
					targetIndex = nonServiceCount++;

				procRunning[targetIndex] = new String[5];
				procRunning[targetIndex][0] = tempProcRunning[i][0]; //exe name
				procRunning[targetIndex][1] = tempProcRunning[i][1]; //command name
				procRunning[targetIndex][2] = tempProcRunning[i][2]; //pid
				procRunning[targetIndex][3] = tempProcRunning[i][3]; //service name
				procRunning[targetIndex][4] = tempProcRunning[i][4]; //service display name
			}

			// Releases the oversized temporary array.
			tempProcRunning = null;

			//Success
			return procRunning;

		} //end try
		catch (CmdException cmdE)
		{
			// A command failure is logged and returns null, the same result as when nothing is
			// running.
			String text = ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ErrExecutingCmd", new String[]{cmdE.getCommand(), cmdE.getMessage()}, null);
			ShowMessage.writeLogOutput(text);
			//couldn't execute the command
			return null;
		}
		catch (java.io.IOException ioE)
		{
			String text = ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd", new String[]{ioE.toString()}, null);
			ShowMessage.writeLogOutput(text);
			//couldn't execute the command
			return null;
		}
	}


/**
 * The service ID is itself the bundle key, for example "slpd" gives "Service Location Protocol".
 */
public String getServiceDescription(String serviceName) {
	return bundle.getString(serviceName);
}

/** Cleans before installation an old installation of the cimo,.
	* @return 0 if the old installation has been uninstalled,
	* 700 if there is no previous installation,
	* otherwise the result of clean()
	*/
	public int cleanCimomPreviousInstallation() {

		// This is to run the system command
		ProcUtl proc = new ProcUtl();

		// Buffers for system output&error
		StringBuffer stdout = new StringBuffer(), stderr = new StringBuffer();

		// Command to be executed
		String uninstallCmd = null;

		// Array of configuration files
		String[] confFiles = null;

		String reqUpgradeFile = null;

		// Last installation path
		String lastInst = null;

		// File Service instance.
		com.installshield.wizard.service.file.FileService sfs = null;

		// RC code
		int rc = 0;

		//store temp directory - needed to clean it
		String tmpFileName = wizardServices.resolveString("$D(temp)") + java.io.File.separator + bundle.getString("tempDir");  
		// The temp directory is deleted first, on every path through this method.
		java.io.File tmpFile = new java.io.File(tmpFileName);
		
		//clean the temp directory (in fact the whole dir) 
		try {
			sfs = (FileService) wizardServices.getService("fileService");
			if (tmpFile.exists()) {
				//the dir may be nonempty
				sfs.deleteDirectory(tmpFileName, false, true);
			}
		} catch (ServiceException serviceException) {
					ShowMessage.writeLogOutput(
								ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceExceptionOccured", new String[]{serviceException.getMessage()}, null));
		}		

		// If the resume file exists we only clean up
		if (ICAResume.exists()) {
			// If a resume file exists, the uninstall is skipped and only clean() runs.
			return clean();
		}

        //take the last installation path
       lastInst = getLastInstallPath(bundle.getString("productKey"));
    	
		// An empty path means there was no previous installation, which returns 700.
		if (lastInst.equals("")) {
			// nothing to do. no previous installation of CIMOM(icat)
			return 700;
		}
        
		// saveConfiguration must be set to a String. Any value starting with "y" or "Y" saves the
		// configuration.
		if (((String) wizardServices.getValue("saveConfiguration")).toUpperCase().startsWith("Y")) {
			try {
				ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.CreateTmpDir", new String[]{
											tmpFileName}, null));
													// Creates the directory again, because it may have
													// been deleted above.
													if (!sfs.fileExists(tmpFileName))
														sfs.createDirectory(tmpFileName);
     			 confFiles = saveConfFiles(lastInst, tmpFileName);
			} //end try
			catch (ServiceException serviceException) {
			 //do not save configuration if there is no place to save 
				ShowMessage.gi("ICAIns");
				ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceExceptionOccured", new String[]{serviceException.getMessage()}, null)); 
							// Marked "No" so that later steps do not expect saved configuration
							// files.
							ICAInstGlobals.setString("saveConfiguration", "No");
			}
		} // endif saveConfig=Yes

        // The uninstaller jar is expected inside the previous install location.
        String uninstallerJar = Utilities.concatenateDirFile(lastInst, getUninstallJar());
		File uninstallerFile = new File(uninstallerJar);
		
		// If can't find the uninstally.jar file
		if (!uninstallerFile.exists()) { 
			String text = ShowMessage.gi("ICAInstall").resolve("ICAInstall.CantFindFile", new String[]{uninstallerJar}, null);
			ShowMessage.writeLogOutput(text);
			// Without the uninstaller, only clean() is run.
			return clean();
		}

		// Compose command that will uninstall CIMOM
       uninstallCmd = Utilities.quote(lastInst + "/ibmjava131/jre/bin/java") + " -jar " + Utilities.quote(uninstallerJar) + " -silent"; 

		// Debug message
		ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.CmdToBeExecuted", new String[]{
									uninstallCmd}, null));

		// Execute command
		try {
			// rc is the exit code of the previous installation's uninstaller, run with that
			// installation's bundled java in silent mode.
			rc = proc.system(uninstallCmd, true, null, stdout, stderr);
		} catch (java.io.IOException ioException) {
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.IOExceptionOccured", new String[]{
									ioException.toString()}, null));
			// Uninstall was not successful then clean up and that's all.
			return clean();
		}

		//If we don't have rc " success " then we clean up.
		if (rc != 0) { 
			//Log error and clean up.
			String text = ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ErrExecutingCmd", new String[] {
									uninstallCmd, stderr.toString() }, null);
			// Any non-zero exit code is logged together with stderr before cleaning up.
			ShowMessage.writeLogOutput(text);
			return clean();
		}

		// 0 is returned only after the previous uninstaller exited with 0.
		return 0;
	}


static Class bundleClass;

 static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
