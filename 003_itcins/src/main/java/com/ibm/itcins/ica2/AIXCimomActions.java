package com.ibm.itcins.ica2;

import com.ibm.itcins.ica1.utils.AIXUtl;
import com.ibm.itcins.ica1.utils.CmdException;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICASoftwareObjectUtils;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.LPPUtl;
import com.ibm.itcins.ica1.utils.ProcUtl;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Handles query and action for Cimom service and related running dependencies 
 * on AIX
 */
public class  AIXCimomActions extends UNIXCimomActions {

	/** ICAInstConst reference */
	private ICAInstConst bundle;
	static Class bundleClass;
	
	/**
	 * Constructor.
	 */
	public AIXCimomActions() {
		super();
		bundle = null;
		// The class object is looked up once and cached statically. A missing class is rethrown as
		// an unchecked NoClassDefFoundError.
		if (bundleClass == null) {
			try {
				bundleClass = Class.forName("com.ibm.itcins.ica2.ICAInstConst");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		bundle = (ICAInstConst) Utilities.instantiate(bundleClass.getName());
	}

	/**
	 * Copy startup scripts to file system, set permissions,
	 * create entries in inittab
	 * @return true/false (exception thrown if error arises )
	 * @param scriptName name of the rc script to be installed in the /etc directory
	 * @exception ProductException thrown if something bad happens
	 */
	public boolean  installService (String scriptName) throws ProductException
	{
        // new Boolean(String) is true only for "true", in any case. Any other value of the patch
        // variable, including a missing one, means a full install.
        boolean patch = new Boolean(wizardServices.resolveString("$P(patch)")).booleanValue();
        
		String  rcScript;
		String  sourceRcPath;
		String  inittabEntry = null;
		AIXUtl  utl  = new AIXUtl();
		String  instDir = (String) wizardServices.getValue("InstallerDirectory");
		
		// get the path to rc script
		sourceRcPath = ICAStringUtils.getSearchedFilePath(bundle.getString("rcFilePath") + File.separator + scriptName);
		FileService sfs = null;
		
		try {
			sfs = (FileService)wizardServices.getService("fileService");
		} catch (ServiceException e) {
			throw new ProductException(601, e.toString());
		}
		
		// In case of maintenance (patch install), don't copy the file
		try {
			if (sfs.fileExists(sourceRcPath) && !patch) {
				sfs.copyFile(sourceRcPath, "/etc/" + scriptName, true);
				ShowMessage.writeLogOutput("dbg", "File " + sourceRcPath + " successfully copied to /etc filesystem.");				
			}
		} catch (ServiceException e) {
		    throw new ProductException(601, e.toString());	
		}
		
		// now "rcScript" points to /etc/rc.xxx
		rcScript = new String("/etc/" + scriptName);
		try {
			// In a patch install nothing is copied, so /etc/<script> must already be there from
			// the earlier install, or this fails with 601. Permissions and the inittab entry are
			// still applied in a patch install.
			if (!sfs.fileExists(rcScript))
				throw new ProductException(601, ShowMessage.gi("ICAIns").resolve("ICAInstall.setScriptPermissions", new String[] {rcScript}, null));
			Utilities.setScriptPermission(rcScript);
			ShowMessage.writeLogOutput("dbg", "Execute permissions for " + rcScript + " applied.");
			
			// update the rc script contents
			if (!patch) {
        		// Only a full install rewrites the script contents, so a patch keeps whatever the
        		// earlier install wrote.
        		updateFile(rcScript);
        		ShowMessage.writeLogOutput("dbg", "Update of " + rcScript + " successful");
			}
		} catch (ServiceException e) {
			throw new ProductException(601, e.toString());
		}
        
		// create entry in /etc/inittab
		inittabEntry = ShowMessage.gi("ICAIns").resolve("ICAInstall." + scriptName + ".InittabEntry", null, null);
		try 
		{
			// The inittab identifier is the script name minus its three-character "rc." prefix, so
			// "rc.slpd" gives "slpd". An existing entry is left alone, so reinstalling does not
			// add a duplicate. Script names must carry that prefix.
			if ( !(utl.existInittabEntry(scriptName.substring(3)))) {
				// create a inittab entry, identifier is the script name without the "rc." prefix
				utl.mkInittabEntry(null, scriptName.substring(3), "2", "wait", inittabEntry);
				ShowMessage.writeLogOutput("dbg", "/etc/inittab updated with " + scriptName.substring(3) + "entry.");
			}
			return true;
		} catch (IOException e) {
			throw new ProductException(601, e.toString());
		}
	}
	
	/**
	 * Install the slpd service
	 * @return true if installed, false otherwise
	 */
	public boolean installSlpService() throws ProductException {
		File   confFile;
		
		// copy the slpd configuration file to /etc
        confFile = new File(wizardServices.getValue("SLPDIR") + File.separator + bundle.getString("slpd.conf"));
        // A missing configuration file is only logged as a warning, and the install continues.
        if (confFile.exists()) {
            cpFile(confFile.toString(), "/etc");
            ShowMessage.writeLogOutput("dbg",  confFile.getAbsolutePath() + " successfully copied to /etc filesystem.");
        } else {
            ShowMessage.writeLogOutput("wrn",  "Failed copying " + confFile.getAbsolutePath() + " to /etc filesystem. File not found.");
        }
		
		String  varDir = "/var/log";
		String  logFile;
		// The bundle value is appended to "/var/log" as is, so it must start with its own
		// separator.
		logFile = new StringBuffer(varDir).append(bundle.getString("slpd.log")).toString();
		
		try {
            // create a fresh slpd log file
            FileService sfs = (FileService)wizardServices.getService("fileService");
            // A missing /var/log is created. Otherwise an old log is deleted, so the created file
            // always starts empty.
            if (!sfs.fileExists(varDir))
            	sfs.createDirectory(varDir);
            else          
            	if (sfs.fileExists(logFile))
            		sfs.deleteFile(logFile);
            // An empty array gives an empty log file.
            sfs.createAsciiFile(logFile, new String[] {});
        	ShowMessage.writeLogOutput("dbg",  "Service Location Protocol " + logFile + " log file created.");
		} catch (ServiceException e) {
		    throw new ProductException(601, e.toString()); 			
		}
		return installService("rc.slpd");
	}

	/**
	 * Install the cimom service
	 * @return true if installed, false otherwise
	 */
	public boolean installCimService() throws ProductException {
		return installService("rc.cimom");
	}

	/**
	 * Uninstalls the service
	 * @param scriptName name of the service
	 */
	public void uninstallService(String scriptName)  throws ProductException {
		
		try {
			AIXUtl utl  = new AIXUtl();
            FileService sfs = (FileService)wizardServices.getService("fileService");
            // Any failure here, including from the inittab, becomes ProductException 601. A
            // failure also skips removal of the rc file.
            if (utl.existInittabEntry(scriptName.substring(3))) {
                utl.rmInittabEntry(scriptName.substring(3));
            }
            // remove rc.?
            String  rcFile = new StringBuffer("/etc/").append(scriptName).toString();
            if (sfs.fileExists(rcFile))
            	sfs.deleteFile(rcFile);
		} catch (Exception e) {
			throw new ProductException(601, e.toString());
		}
	}

	/**
	 * Uninstall the slpd service
	 */
	public void uninstallSlpService()  throws ProductException {
		String  confFile = "/etc/slp.conf";
    	try {
        	// if the service is running, attempt to stop it
        	if (isSlpRunning()) {
            	stopService("slpd");
       	 	}
        	FileService sfs = (FileService)wizardServices.getService("fileService");
        	uninstallService("rc.slpd");
			if (sfs.fileExists(confFile))
				sfs.deleteFile(confFile);
    	} catch (ServiceException e) {
    		throw new ProductException(601, e.toString());
    	}
	}

	/**
	 * Uninstall the Cimom service
	 */
	public void uninstallCimService() throws ProductException {
    	// if the service is running, attempt to stop it
    	if (isCimomRunning()) {
        	// The stop result is ignored, and removal goes ahead either way.
        	stopService("cimom");
   	 	}
   	 	uninstallService("rc.cimom");
	}

	/**
	 * Checks if slpd is running
	 * @return true if running, false otherwise
	 */
	public boolean  isSlpRunning ()
	{
		return isServiceRunning("slpd");
	}

	/**
	 * Checks if cimom is running
	 * @return true if running, false otherwise
	 */
	public boolean  isCimomRunning ()
	{
		StringBuffer stdout = new StringBuffer();
		StringBuffer stderr = new StringBuffer();
		ProcUtl  utl     = new ProcUtl();
		String   cimomMainClass = null;
		String  cmd = null;
		
		try {
			cimomMainClass = bundle.getString("cimomMainClass");
			// "grep -v grep" drops the grep process itself, which would otherwise always match the
			// class name.
			cmd = new String("ps -ef | grep " + cimomMainClass + " | grep -v grep");
			utl.system(cmd, true, null, stdout, stderr);
			// Any text on stderr counts as a failed command, even if stdout also found the
			// process.
			if (!(stderr.toString().trim().equals("")))             
				throw new CmdException(1, cmd, new String[] {stderr == null ? null : stderr.toString()});
			if (stdout.toString().trim().equals("")) 
 				return false;
		} catch (CmdException e) {
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.ErrExecutingCmd", new String[] {e.getCommand(), e.getMessage()}, null));			
		} catch (IOException e) {
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.IOExceptionOccured", new String[] {e.toString()}, null));			
		}        
		// Reached when ps found a match and also after any logged command or I/O failure. Both
		// cases report cimom as running.
		return true;
	}

	/**
	 * Checks if a different version of slp is installed on system
	 * @return true if a different installation of slp is found on system, false otherwise
	 */
	public boolean isDiffSlpInstalled() {
		// if running but not registered in VPD
		if (isSlpRunning() && !isSLPInVPD())
			return true;
		return false;
	}

	/**
	 * Checks if service is running
	 * @param serviceName name of the service
	 * @return true if running, false otherwise
	 */
	public boolean  isServiceRunning (String serviceName)
	{
		AIXUtl  utl     = new AIXUtl();
		
		try {
        	StringBuffer buff = utl.areProcessesRunning(null, new String[] {serviceName});
        	// Any non-empty output from the process query counts as running. Command failures are
        	// logged and count as not running.
        	if (!buff.toString().equals(""))
        		return true;
		} catch (CmdException e) {
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.ErrExecutingCmd", new String[] {e.getCommand(), e.getMessage()}, null));
		} catch (IOException e) {
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.IOExceptionOccured", new String[] {e.toString()}, null));
		}
		return false;		
	}

	/**
	 * Stops a service
	 * @param name name of service 
	 * @return true if stopped, false otherwise
	 */
	public boolean  stopService (String  name)
	{
		AIXUtl  utl     = new AIXUtl();
		ProcUtl procUtl = new ProcUtl();
		String  service = null;
		String   lastDir = null;
		StringBuffer stdout = new StringBuffer();
		StringBuffer stderr = new StringBuffer();
		String  cmd = null;
		
		try {
			// if we need to stop Cimom, we will execute stopcimom
                   if (name.equals("cimom")) {
                   	// cimom is stopped through the stopcimom script in the last install directory.
                   	// A nonzero exit is logged, and the method returns false.
                   	lastDir = getLastInstallPath(bundle.getString("productKey"));
                   	cmd = Utilities.concatenateDirFile(lastDir, "stopcimom");
                   	int  rc = procUtl.execcmd(cmd, true, null, stdout, stderr);
                   	if (rc != 0) {
                        throw new CmdException(rc, cmd, ShowMessage.gi("ICAIns").resolve("ICAInstall.StopCimomError", new String[] {stderr.toString()}, null));
                    }
                // otherwise, we will kill the service process
                } else {
                	service = name;
                	// Other services are stopped by killing the process whose id getProcessID
                	// returns for that name.
                	int pid = utl.getProcessID(service);
                	utl.killProc(pid);
                }
                return true;
		} catch (CmdException e) {
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.ErrExecutingCmd", new String[] {e.getCommand(), e.getMessage()}, null));
		} catch (IOException e) {
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.IOExceptionOccured", new String[] {e.toString()}, null));			
		}
		return false;
	}

	/** copy file to destination */
	public void cpFile(String source, String destination) throws ProductException
	{
		StringBuffer stdout = new StringBuffer();
		StringBuffer stderr = new StringBuffer();
		String cpCommand = "/usr/bin/cp "+source+" "+destination;
		ProcUtl proc = new ProcUtl();
		try {
			int rc = proc.execcmd(cpCommand, false, null, stdout, stderr);
			// A nonzero exit from cp becomes ProductException 601 carrying stderr.
			if (rc != 0) {
				throw new CmdException(rc, cpCommand, new String[] {stderr == null ? null : stderr.toString()});
			}
		} catch (Exception e) {
			throw new ProductException(601, e.toString());
		}
	}
   	
    /** determines if the prereq ESSCli is installed  */
  	public boolean isEssCliInstalled()  {
		// A known install location alone counts as installed, and no filesets are queried.
		boolean retValue = (!getESSCliInstallLocation().trim().equals("")) ? true : false;
		String[] essCliFileSet;
		
		// if an ESSCli install location is known, then there is ESSCLI installed, otherwise, check filesets
		if (retValue) {
			return true;
		}
		// If any of the ESSCli filesets is installed on the system
		essCliFileSet = bundle.getStringArray("ESSCLI.filesets");
		try  {				
			for(int i = 0; i < essCliFileSet.length; i++) {
              // Presence of any listed fileset is enough here. Its level is checked only in
              // essGoodVersion.
              if (LPPUtl.existFileset(essCliFileSet[i]))
			  	return  true;
           }
           return false;	   
		} catch (CmdException e) {
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.ErrExecutingCmd", new String[] {e.getCommand(), e.getMessage()}, null));
			return false;
		} catch (IOException e) {
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.IOExceptionOccured", new String[] {e.toString()}, null));
			return false;
		}
	}

	   
    /**
	 * Checks whether ESSCli is installed with at least the required version.
	 * @return  true if ESSCli installed and version verified with minimum required version
	 * @return  false if no ESSCli installed or version doesn't match
	*/
   public  boolean  essGoodVersion ()  {
	   	// All required levels are joined into one string for comparison with the single VRMF from
	   	// ISMP.
	   	String  essKeyVersion = ICAStringUtils.arrayToString(bundle.getStringArray("Packages.ESSCliVers"));
	   	String  errMsg;
	 	String essClifileset="";
		// Cleared on each call so a message from an earlier check does not linger.
		ICAInstGlobals.setString("ESSPrereqFailMessage", "");
		String  path = getESSCliInstallLocation();
		if (path != null && path.length() > 0) {
			String installedVRMF = null;
   			try {
   				// A ServiceException leaves installedVRMF null, which falls through to the "can't
   				// find version" message below.
   				installedVRMF = ICASoftwareObjectUtils.getComponentVRMF(bundle.getString("ismpESSCLIkey", "ESScli"), 2);
   			} catch (ServiceException e) {
   				// do nothing
   			}
			// if we've got the installed version from ISMP, verify it to prerequisite
			if (installedVRMF != null)
				// if the installed version is lower that prerequisite version
				if (Utilities.compareVersion(installedVRMF, essKeyVersion) < 0) {
	    	   		// These two values are set only when the installed version is too low.
	    	   		wizardServices.setValue("ESSCLIRequiredVersion", essKeyVersion);
	    	   		wizardServices.setValue("ESSCLICurrentVersion", installedVRMF);
	    	   		return false;
				} else
			       	return true; // the installed version from ISMP is OK
			// if we couldn't get the VRMF from ISMP, we just can't verify the prerequisite
			else {
				// With an install location known but no version readable, the prerequisite is
				// reported as failed.
				errMsg = ShowMessage.gi("ICAIns").resolve("ICAInstall.CantFindESSCLIVers", null, null);
				ICAInstGlobals.setString("ESSPrereqFailMessage", errMsg);
				return false;
			}
	     }
		 		
		StringBuffer foundOnSystem = new StringBuffer();
		StringBuffer requiredOnSystem = new StringBuffer();
		
		/***  user may/may not have installed the ESSClilevel */
		String[]  essCliFileSetNames= bundle.getStringArray("ESSCLI.filesets");
		String[]  essCliFileSetLevels=bundle.getStringArray("Packages.ESSCliVers");
		String  essCliGenFilesetName=bundle.getString("ESSCLI.GenFilesetName");
		String essFilesets[][];
		essFilesets=(String[][])null;
		int rc,jj;
	    boolean retVal = false;
	    try {
	    	essFilesets=LPPUtl.filesetList(essCliGenFilesetName,LPPUtl.OK_STATE);
            // Fileset scan path, used only when no ESSCli install location is known.
            if(essFilesets.length!=0)
      	    {
            	for(int ii=0;ii<essFilesets.length;ii++)
            	{
            		// Every fileset found is listed with its level, whether or not it matches a
            		// required name. This fills the "current version" shown to the user.
            		foundOnSystem = foundOnSystem.append(essFilesets[ii][1]+"\n");
            		// Names and levels are paired by index, so ESSCLI.filesets and
            		// Packages.ESSCliVers must list the same filesets in the same order.
            		for(jj=0;jj<essCliFileSetNames.length;jj++) {
            			if((essFilesets[ii][0]).equals(essCliFileSetNames[jj])) {
                			rc=LPPUtl.cmpFilesetLevel(essFilesets[ii][1],essCliFileSetLevels[jj]);
                			// Any one listed fileset at or above its required level makes the
                			// result true. With several matches, ESSCLIInstalled holds the last
                			// one.
                			if(rc>=0) {
                				essClifileset=essFilesets[ii][0];
                				wizardServices.setValue("ESSCLIInstalled",essClifileset);
                				retVal = true;
                			}
            			}
                	}
            	}
      	    } else {
      	    	retVal = false;
      	    }
      	    // Iterates over the names but reads the levels, so the levels array must be at least
      	    // as long as the names array.
      	    for(int ii=0;ii<essCliFileSetNames.length;ii++) {
      	    	requiredOnSystem.append(essCliFileSetLevels[ii]+"\n");
      	    }
      	    wizardServices.setValue("ESSCLICurrentVersion", foundOnSystem.toString().trim());
      	    wizardServices.setValue("ESSCLIRequiredVersion", requiredOnSystem.toString().trim());
      	  
	        return retVal;
	    } catch (CmdException e) {
		   ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.ErrExecutingCmd", new String[] {e.getCommand(), e.getMessage()}, null));
		   return false;
	    } catch (IOException e) {
		   ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.IOExceptionOccured", new String[] {e.toString()}, null));
		   return false;
	    }
   }

   /**
	* Saves the ESSCli install location in the ESSCLI wizard variable,
	* or an empty value if no suitable ESSCli is found.
	* @param name not used
	*/
   public  void  updateEnv (String name)  {
		String installVar = getESSCliInstallLocation();
		// save in wizard installer variable the INSTALL variable from ESSCli
		// if it is installed. Otherwise, save empty value.
		if (installVar != null && installVar.trim().length() > 0) {
			wizardServices.setValue("ESSCLI", installVar);
		} else {
           	try {
           		// On a command or I/O failure the error is logged and ESSCLI is left as it was.
           		if (essGoodVersion()) {
            		String cliFileSet;
           			cliFileSet=(String)wizardServices.getValue("ESSCLIInstalled");
           			// The INSTALL path is saved only if it exists on disk. Otherwise ESSCLI is set
           			// empty.
           			String essclipath=new AIXUtl().getEnvINSTALLVal(cliFileSet);
           			File  essclifile = new File(essclipath);
           			if (essclifile.exists()){
           				// save INSTALL ESS variable for later use/checking
           				wizardServices.setValue("ESSCLI", essclipath);
           			} else
           				wizardServices.setValue("ESSCLI", "");  
           		} else
           			wizardServices.setValue("ESSCLI", "");
           	} catch (CmdException e) {
           		ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.ErrExecutingCmd", new String[] {e.getCommand(), e.getMessage()}, null));
           	} catch (IOException e) {
           		ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.CantExecCmd", new String[] {e.toString()}, null));			
           	}
		}
	}
   
    /** start slp  */
   public  int startSlp()  {
	   StringBuffer stdout = new StringBuffer();
	   StringBuffer stderr = new StringBuffer();
	   ProcUtl  proc =  new ProcUtl();
	   
   	   File  slpdFile= new File("/etc/rc.slpd");
   	   // start slp
   	   int retVal = 0;
   	   // Returns 0 on success, and 1 if the script is missing or exits nonzero.
   	   if( slpdFile.exists() ) {
   		   String  launchCommand = slpdFile.toString();
       	   try {
               // launch specified program
    		   int rc = proc.system(launchCommand, true, null, stdout, stderr);
			   // if the process ended badly 
			   if (rc != 0) 
				   // throw a code exception 
				   throw new CmdException(rc, launchCommand, new String[] {stdout == null ? null : stdout.toString(), stderr == null ? null : stderr.toString()});
           } catch (CmdException e) {
			   ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.ErrExecutingCmd", new String[] {e.getCommand(), e.getMessage()}, null));
			   retVal = 1;
		   } catch (IOException e) {
			   ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.IOExceptionOccured", new String[] {e.toString()}, null));			
			   retVal = 1;
		   }   
       } else {
           ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.rcFileNotExists", 
        	        														 new String[] {slpdFile.toString().substring(8), slpdFile.toString()}, null));
           retVal = 1;
       }
   	   return retVal;
   }
   
    /** start cimom  */
   public  int startCimom()   {
	   StringBuffer stdout = new StringBuffer();
	   StringBuffer stderr = new StringBuffer();
	   ProcUtl  proc = new ProcUtl();
	   int  retVal = 0;
	   File  cimomFile = new File("/etc/rc.cimom");
	   if( cimomFile.exists() ) {       
		   /***  launch the program */   
		   String  launchCommand = "unset LDR_CNTRL; " + cimomFile.toString();
           try {
        	   // The command unsets LDR_CNTRL so the rc script does not inherit the installer's
        	   // AIX loader settings. It goes through system() because the line holds a shell
        	   // separator.
        	   int rc = proc.system(launchCommand, true, null, stdout, stderr);
			   // if the process ended badly 
			   if (rc != 0) 
				   // throw a code exception 
				   throw new CmdException(rc, launchCommand, new String[] {stdout == null ? null : stdout.toString(), stderr == null ? null : stderr.toString()});
           } catch (CmdException e) {
			   ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.ErrExecutingCmd", new String[] {e.getCommand(), e.getMessage()}, null));
			   retVal = 1;
		   } catch (IOException e) {
			   ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.IOExceptionOccured", new String[] {e.toString()}, null));			
			   retVal = 1;
		   }   
       } else {
           ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.rcFileNotExists", 
        	        														 new String[] {cimomFile.toString().substring(8), cimomFile.toString()}, null));
           retVal = 1;
       }
	  return retVal;
  }

    /**
     * Removes the product, cimom and slp registrations from the ODM lpp, product and vendor classes
     * @return 0 on success, 1 if any removal failed
     */
   public  int unregister()  {
	   int  retval = 0;
	   String[]  classes = {bundle.getString("productKey"), bundle.getString("cimomKey"), bundle.getString("slpKey"),
			   				bundle.getString("cimomFeatureKey"), bundle.getString("slpFeatureKey")};
	   // Each ODM class has its own try, so a failure in one still lets the others be cleaned.
	   // Within one class, an exception skips the remaining keys. Any failure makes the result 1.
	   try {
		   for (int i = 0; i < classes.length; i++) {
			   if (LPPUtl.odmGet("lpp", "name", classes[i]))
				   LPPUtl.odmDelete("lpp", "name", classes[i]);
		   }
	   } catch (CmdException e) {
		   retval = 1;
	   } catch (IOException e) {
		   retval = 1;
	   }
	   // product entries are matched on lpp_name.
	   try {
		   for (int i = 0; i < classes.length; i++) {
			   if (LPPUtl.odmGet("product", "lpp_name", classes[i]))
				   LPPUtl.odmDelete("product", "lpp_name", classes[i]);
		   }
	   } catch (CmdException e) {
		   retval = 1;
	   } catch (IOException e) {
		   retval = 1;
	   }
	   // vendor entries are matched on GUID.
	   try {
		   for (int i = 0; i < classes.length; i++) {
			   if (LPPUtl.odmGet("vendor", "GUID", classes[i]))
				   LPPUtl.odmDelete("vendor", "GUID", classes[i]);
		   }
	   } catch (CmdException e) {
		   retval = 1;
	   } catch (IOException e) {
		   retval = 1;
	   }
	   return retval;
   }

    /**
     * Starts slpd and cimom
     * @return list holding the services not started and the services started
     */
   public  ArrayList startServices()  {
	   Vector  srvsStarted = new Vector();
	   Vector  srvsNotStarted = new Vector();
	   ArrayList  result = new ArrayList();
	   String  slpdDisplayName = getServiceDescription("slpd");
	   String  cimomDisplayName = getServiceDescription(bundle.getString("cimomName"));
	   // If the install did not succeed, neither service is started, and both are reported as not
	   // started.
	   if (successInstall()) {
		   if (startSlp() != 0)
			   srvsNotStarted.add(slpdDisplayName);
		   else
			   srvsStarted.add(slpdDisplayName);
		   // cimom is attempted even when slpd failed to start.
		   if (startCimom() != 0)
			   srvsNotStarted.add(cimomDisplayName);
		   else
			   srvsStarted.add(cimomDisplayName);
	   } else {
		   srvsNotStarted.add(slpdDisplayName);
		   srvsNotStarted.add(cimomDisplayName);
	   }
	   // Index 0 holds the services not started, and index 1 holds the services started.
	   result.add(srvsNotStarted);
	   result.add(srvsStarted);
	   return result;
   }

    /**
     * Checks the AIX level against the required one
     * @return error message, or empty string if the system is suitable
     */
   public  String checkSystem()  {
	   boolean  found = false;
	   String  retVal = "";
	   String  requiredLevel = bundle.getString("AIXLevelRequired");
	   String  existingLevel = new AIXUtl().getOSLevel();
	   // A null level cannot be compared, so it gets its own message. An empty result means the
	   // level is high enough.
	   if (existingLevel != null) {
		   String  text = ShowMessage.gi("ICAIns").resolve("ICAInstall.CheckAIXLevel", null, null);
		   ShowMessage.writeLogOutput(text);
		   int  cmp = LPPUtl.cmpFilesetLevel(existingLevel, requiredLevel);
		   text = ShowMessage.gi("ICAIns").resolve("ICAInstall.AIXLevelDetected", new String[] {requiredLevel, existingLevel}, null);
		   ShowMessage.writeLogOutput(text);
		   // Only a level below the required one is rejected. An equal level passes.
		   if (cmp < 0)
			   retVal = ShowMessage.gi("ICAIns").resolve("ICAInstall.WrongOSLevel", null, null);
	   } else {
		   retVal = ShowMessage.gi("ICAIns").resolve("ICAInstall.AIX.UnableToDetOSLevel", null, null);
	   }
	   return retVal;
   }

    /**
     * Checks whether a service is already provided by other applications
     * @param srvName name of the service
     * @param appsVpdKeys VPD keys of the applications
     * @return status code of the service
     */
   public  String isServiceInstalledByApps(String srvName, String[] appsVpdKeys)  {
	   // "@01" is the default. A running slpd gives "@02" when it is absent from VPD and "@04"
	   // when registered there. Other services always get "@01".
	   String  retVal = "@01";
	   // a running slpd is reported according to its VPD registration
	   if (srvName.toLowerCase().equals("slpd") && isSlpRunning())
		   retVal = !isSLPInVPD() ? "@02" : "@04";
	   return retVal;
   }
}
