/*
 * Reports which processes are using files in an install directory, as rows for the installer; the
 * other service and product hooks are fixed stubs. areProcessRunning asks UNIXUtl for the pids
 * holding files under the directory and then for their command lines. It drops rows whose
 * executable or options mention uninstaller artifacts. It tags the first SLP and first CIMOM
 * daemon match with a service ID and display name, then orders the rows so other processes come
 * first and the daemons last. The bundle created in the constructor supplies the daemon names and
 * service IDs used for that matching.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.CmdException;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.UNIXUtl;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.Utl;
import com.installshield.product.ProductException;

import java.io.IOException;

public class UNIXMDMIActions extends MDMIActions{

    /*--------------------------------------------------------------------
    |                         M E M B E R   D A T A                      |
    +-------------------------------------------------------------------*/
    private MDMIConst bundle = null;

    /*--------------------------------------------------------------------
    |                          C O N S T R U C T O R                     |
    +-------------------------------------------------------------------*/
    public UNIXMDMIActions() {
    	// The bundle is created by class name; its Processes.* and Files.* keys drive the daemon
    	// matching in areProcessRunning.
    	bundle = (MDMIConst) Utilities.instantiate(MDMIConst.class.getName());
    }


    public void 	installService(String serviceName) throws ProductException{}

    public void 	uninstallService(String serviceName) throws ProductException{}

   /**
    * Returns one five-element row per reported process: executable, options, pid, then either the
    * daemon service ID and display name, or the pid again and null. Returns null when targetDir is
    * null or empty, no commands come back, every row is filtered out, or a command fails.
    */
   public String[][] areProcessRunning (String targetDir){

	 UNIXUtl unix = null;
	 String results[][] = null; // used to store processes info from MDMI proc uses dir.
	 String processName[] = null;
	 String processDisplayName[] = null;

	 String options[][] = null; // used to store processes info from MDMI uninstall proc uses dir.
	 String badFiles[]  = null; // bad generated files by uninstall


	 boolean badProc = false;

	 int index = 0;
	 int aRealProcCount = 0;
	 int pinstance = 0;
	 int mdmiDirectorUnits = 0;
	 String pidFound[][] = null;
	 boolean checkNeeded[];
	 boolean isProcAlreadyFound;
	 String goodProcessFName;

	 unix = (UNIXUtl) Utl.instantiate();
	 processName = new String[]{
	   bundle.getString("Processes.SLPDaemon"),
	   bundle.getString("Processes.CIMOMDaemon")
	 };

	 processDisplayName = new String[]{
		 ShowMessage.gi("ICAIns").resolve("ICAInstall.SLPDisplayName", null, null),
		 ShowMessage.gi("ICAIns").resolve("ICAInstall.CimomDisplayName", null, null)
		 };

	 badFiles = new String[] {"uninstall.jar", "uninstaller", "setup.jar"};

	 String procFiles[] = new String[] {
			 bundle.getString("Files.SLPServiceID"),
			 bundle.getString("Files.CIMOMServiceID")
	 };

	 isProcAlreadyFound = false;
	 // Index 0 tracks the SLP daemon and index 1 CIMOM, matching processName and procFiles; each
	 // flips to true at its first recorded match, so later copies are dropped.
	 checkNeeded  = new boolean[]{isProcAlreadyFound,isProcAlreadyFound};

	 if (targetDir !=null && targetDir.length() != 0) {
		try {
		  // find out the actual process uses MDMI bins directory
		  int procIds[] = unix.procsUsingFilesInDir(targetDir);

		  index = 0;
		  options = unix.getCommands(procIds);

		  if (options != null && options.length > 0){
		    // Sized for every command row, but only the first aRealProcCount slots are filled,
		    // since skipped rows do not advance the counter.
		    pidFound = new String[options.length][];

		    for(index = 0; index < options.length; index++){
		    	badProc = false;

		      // check if a procFile is one of the bad files that are left sometimes in the 'bin' folder
		      goodProcessFName = options[index][1];

		      // processes without exec file or options are skipped
		      if (goodProcessFName == null || options[index][2] == null) continue;

		      for(int index2 = 0; index2 < badFiles.length; index2++){
		        if( goodProcessFName.indexOf(badFiles[index2]) >= 0 ||
		             options[index][2].indexOf(badFiles[index2]) >= 0
		          ){
		            badProc = true;
		            break;
		        }
		      }
			  //check next in the list
		      if(badProc) continue;

		      // The slot at aRealProcCount is filled tentatively and counts only once the counter
		      // advances below.
		      pidFound[aRealProcCount] = new String[5];
		      pidFound[aRealProcCount][0] = options[index][1]; //execFile
		      pidFound[aRealProcCount][1] = options[index][2]; //procOptions
		      pidFound[aRealProcCount][2] = options[index][0]+"";  //procPid

		      // A match sets badProc so the generic branch is skipped; a repeat daemon match
		      // clears the tentative row instead, leaving the slot free for the next command.
		      for(int index2 = 0; index2 < processName.length; index2++){
		       if (options[index][1].indexOf(processName[index2]) >= 0 ||
			       options[index][2].indexOf(processName[index2]) >= 0){

			        badProc = true;
			        if(!checkNeeded[index2]){
			          pidFound[aRealProcCount][3] = procFiles[index2];
			          pidFound[aRealProcCount][4] = processDisplayName[index2];
					  checkNeeded[index2] = true;
					  aRealProcCount ++;
					  break;
			        }
			        pidFound[aRealProcCount] = null;
			      }
			   }

				// Rows matching neither daemon keep the pid in column 3 and null in column 4.
				if(!badProc){
				 pidFound[aRealProcCount][3] = options[index][0]+"";
				 aRealProcCount ++;
				}
		    } //for

		    //really check if the process is found
		    if(aRealProcCount == 0) return null;

		    results = new String[aRealProcCount][];
		    index = 0;

		    //order results
		    for(int index2 = 0; index2 < aRealProcCount; index2++){
			   // Placement example with a count of 3: rows other, SLP and CIMOM go to index 0, 1
			   // and 2; without a CIMOM row, SLP takes the last slot instead.
			   if (pidFound[index2][3].equals(procFiles[1]))
			     pinstance = aRealProcCount -1;
		       else if (pidFound[index2][3].equals(procFiles[0])){
			     if(checkNeeded[1])
			       pinstance = aRealProcCount -2;
		         else
			       pinstance = aRealProcCount -1;
		       } else {
			     pinstance = index;
			     index++;
		       }

		       results[pinstance] = new String[5];
		       results[pinstance][0] = pidFound[index2][0];
		       results[pinstance][1] = pidFound[index2][1];
		       results[pinstance][2] = pidFound[index2][2];
		       results[pinstance][3] = pidFound[index2][3];
		       results[pinstance][4] = pidFound[index2][4];
		    }

		    pidFound = null;
		  } else {
			return null;
		  }
		} catch (CmdException error){
		  // Failures are logged with the command and its message, and the caller gets no process
		  // list.
		  ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns")
		                .resolve("ICAInstall.LINUX.ErrExecutingCmd", new String[]{error.getCommand(), error.getMessage()}, null));
		  return null;
		} catch (IOException err){
		  ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns")
				  .resolve("ICAInstall.LINUX.CantExecCmd", new String[]{err.toString()}, null));
		  return null;
		}
	  } else {
		  return null;
	  }

	  options = null;
	  return results;
	}

	/**
	 * Reports every service as installed, whatever name is passed.
	 */
	public boolean isServiceInstalled(java.lang.String serviceName){
	  return true;
	}


	public boolean isProductInstalled(java.lang.String version) throws ProductException{
	  return true;
	}


	/**
	 * Returns 1 for any entry passed.
	 */
	public int compareVersions(java.lang.String deployFwkVerEntry) throws ProductException{
	  return 1;
	}


	/**
	 * serviceName is used directly as a bundle key.
	 */
	public String getServiceDescription(java.lang.String serviceName){

	  return bundle.getString(serviceName);
	}
  /**
   * Unregister a component if needed
   */

    public int unregister(){
    	// Returns 0 without unregistering anything.
    	return 0;
    }

}
