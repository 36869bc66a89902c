package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.AIXUtl;
import com.ibm.itcins.ica1.utils.CmdException;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAResume;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.LINUXUtl;
import com.ibm.itcins.ica1.utils.LPPUtl;
import com.ibm.itcins.ica1.utils.ProcUtl;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;

/**
 * This is a helper class to perform specific actions for the CIMOM and SLP
 * services on AIX systems
 */

public class AIXCimomActions extends UNIXCimomActions {

    // AIX Cimom helper class

    private ICAInstConst bundle = null; // common propert. storage

    /**
     * Creates the helper and loads the common properties.
     * 
     */
    public AIXCimomActions() {
        super();
        this.bundle = (ICAInstConst) Utilities
                .instantiate((ICAInstConst.class).getName());
    } // AIXCimomActions

    /**
     * Copies the rc script to /etc, sets its permissions, patches it with updateFile and adds an
     * inittab entry with run level 2 and action wait. scriptName must start with a three-character
     * prefix; the rest, e.g. "cimom" from "rc.cimom", is the inittab identifier.
     */
    public void installService(String scriptName) throws ProductException {

        AIXUtl utl = new AIXUtl();

        String instLocName = "$P(absoluteInstallLocation)";

        instLocName = this.wizardServices.resolveString(instLocName);
        String instDirName = (String) this.wizardServices
                .getValue("InstallerDirectory");

        // This is the variable where we keep the specification for the entry
        // for /etc/inittab
        String iTabEntry = null;
        // This is the location of rcfile
        String rcFileName = null;

        // We will need a File object to use for arguments
        File ofFile = null;
        // And we will need a FileSystem
        FileService sfs;

        String rcPath = bundle.getString("rcFilePath");
        String sep = File.separator;
        rcPath = rcPath + sep + scriptName;
        rcPath = ICAStringUtils.getSearchedFilePath(rcPath);

        try {
            // Create instance of file service
            sfs = (FileService) this.wizardServices
                    .getService("fileService");

            // Prepare for testing file existence
            ofFile = new File(rcPath);
            // If the file exists, copy it
            if (ofFile.exists()) {
                // Copy the startup script (e.g. rc.cimom) to /etc
                sfs.copyFile(rcPath, "/etc/" + scriptName, true);

            } // if exists
            
            // The copy is skipped when no source script is found, so an rc file already in /etc is
            // then used as it is.
            ofFile = new File("/etc/" + scriptName);
            
            try {
                Utilities.setScriptPermission(ofFile.getAbsolutePath());
            } catch (ServiceException fe) {// If exception is thrown here it is not critical
                // Since the rc file is not crucial in itself, we will write
                // this to the log
                String text = ShowMessage.gi("ICAIns").resolve(
                        "ICAInstall.setScriptPermissions",
                        new String[] { ofFile.getAbsolutePath() }, null);
                ShowMessage.writeLogOutput(text);
            }

            // A permission failure above is only logged; a missing /etc file is the only fatal
            // case here.
            if (!ofFile.exists()) {
                // Now the file must exist!!!
                // If it does not there is a serious problem
                throw new ProductException(
                        601,
                        ShowMessage.gi("ICAIns").resolve(
                                "ICAInstall.updateRcFileNotExists",
                                new String[] {
                                        scriptName.substring(3), ofFile.toString() }, null));
            } // if

            rcFileName = ofFile.toString();
            // Correct the rc file
            updateFile(rcFileName);
            
            // Compose the string for making the entry in /etc/inittab
            iTabEntry = ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall." + scriptName + ".InittabEntry", null, null);

            // Add the inittab entry only if it is not there yet
            if (!utl.existInittabEntry(scriptName.substring(3))) {
                
                utl.mkInittabEntry(null, scriptName.substring(3), "2", "wait",
                        iTabEntry);
            } // if
        } catch (Exception e) {
        	// Every failure is rewrapped as code 601 with the original's toString() as message,
        	// including the ProductException thrown above for a missing rc file.
        	throw new ProductException(601, e.toString());
        } // catch

        return;

    } // installService

    public void installSlpService() throws ProductException {

        String instLocName = "$P(absoluteInstallLocation)";
        instLocName = this.wizardServices.resolveString(instLocName);

        // This is the path to slp.conf at Slp Directory
        File fileSlpConf = new File(this.wizardServices
                .getValue("SLPDIR")
                + File.separator + bundle.getString("slpd.conf"));

        // slp.conf goes to /etc only when it exists in SLPDIR; uninstallSlpService deletes
        // /etc/slp.conf.
        if (fileSlpConf.exists()) {
            this.cpFile(fileSlpConf.toString(), "/etc");
        }

        // Since we use diff SLP - fix the log file
        String varLogDir = "/var/log";
        // The slpd.log value is appended to /var/log with no separator, so it must start with "/".
        String logFile = varLogDir + bundle.getString("slpd.log");

        FileService sfs;

        try {
            // Create instance of file service
            sfs = (FileService) this.wizardServices
                    .getService("fileService");

            // An existing log is kept. Only a missing one is created, holding one empty line, and
            // /var/log is created first when absent.
            if (!sfs.fileExists(logFile)) {
                // The log file does not exist
                if (!sfs.fileExists(varLogDir)) {
                    // /var/log does not exist -> make it
                    sfs.createDirectory(varLogDir);
                } // if
                    // and the file
                    // Just make this file empty
                    // If there is a need to reuse it, then we cannot do that
                    // unless we copy the contents on slpd.log
                sfs.createAsciiFile(logFile, new String[] { "" });
            }
            // installService throws ProductException itself, which passes through this catch of
            // ServiceException untouched.
            this.installService("rc.slpd");
        } catch (ServiceException e) {
        	throw new ProductException(601, e.toString());
        } // catch
         
    } //installSlpService

    public void installCimService() throws ProductException {

        this.installService("rc.cimom");

    } //installCimService

    public void uninstallService(String scriptName) throws ProductException {

        try {
            AIXUtl utl = new AIXUtl();
            FileService sfs;

            // Create instance of file service
            sfs = (FileService) this.wizardServices
                    .getService("fileService");

            // Each removal runs only when its target exists, so uninstalling twice is not an
            // error.
            if (utl.existInittabEntry(scriptName.substring(3))) {
                utl.rmInittabEntry(scriptName.substring(3));
            }

            String rcFileName = "/etc/" + scriptName;

            // Do we really have this file to delete
            if (sfs.fileExists(rcFileName)) {
                sfs.deleteFile(rcFileName);
            } // if

        } catch (Exception e) {
        	throw new ProductException(601, e.toString());
        } // catch

    } //uninstallService

    public void uninstallSlpService() throws ProductException {

        String slpConfFile = "/etc/slp.conf";

        try {

            // slpd is stopped before its rc file and configuration are removed. A failed stop is
            // only logged by stopService, and the removal still goes on.
            if (this.isSlpRunning()) {
                this.stopService("slpd");
            } // if

            FileService sfs;

            // Create instance of file service
            sfs = (FileService) this.wizardServices
                    .getService("fileService");

            uninstallService("rc.slpd");

            // Do we really have this file to delete
            if (sfs.fileExists(slpConfFile)) {
                sfs.deleteFile(slpConfFile);
            } // if

        } catch (ServiceException e) {
        	throw new ProductException(601, e.toString());
        } // catch     
     
    } //uninstallSlpService

    public void uninstallCimService() throws ProductException {

        // A failed stop is only logged by stopService; the rc script and inittab entry are removed
        // anyway.
        if (this.isCimomRunning()) {
            this.stopService("cimom");
        } // if

        uninstallService("rc.cimom");

    } //uninstallCimService

    public boolean isSlpRunning() {

        return isServiceRunning("slpd");

    } //isSlpRunning

    /**
     * Returns false only when the ps pipeline runs with empty stdout and empty stderr. Output on
     * stderr or an IOException is logged and the method returns true, unlike isServiceRunning,
     * which returns false on errors.
     */
    public boolean isCimomRunning() {

        String runcmd = null;
        StringBuffer stdout = new StringBuffer();
        StringBuffer stderr = new StringBuffer();
        ProcUtl procUtl = new ProcUtl();
        String grepMainCimomClass = null;
        String cimomProcess = null;

        try {

            grepMainCimomClass = bundle.getString("cimomMainClass");

            // "grep -v grep" drops the grep processes, whose own arguments contain the class name.
            cimomProcess = new String("ps -ef | grep " + grepMainCimomClass
                    + " | grep -v grep");
            runcmd = cimomProcess;
            procUtl.system(runcmd, true, null, stdout, stderr);
            if (!(stderr.toString().trim()).equals("")) {
                throw new CmdException(1, cimomProcess, new String[] { stderr == null ? null
                        : stderr.toString() });
            } // if
            if ((stdout.toString().trim()).equals("")) {
                return false;
            } // if

        } catch (CmdException cmde) {
            String text = ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.ErrExecutingCmd",
                    new String[] { cmde.getCommand(), cmde.getMessage() }, null);
            ShowMessage.writeLogOutput(text);
        } catch (IOException ioe) {
            String text = ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.IOExceptionOccured",
                    new String[] { ioe.toString() }, null);
            ShowMessage.writeLogOutput(text);

        } // catch
        return true;

    } //isCimomRunning

    public boolean isDiffSlpInstalled() {
        // True when slpd runs while isSLPInVPD() is false.
        return (isSlpRunning() && (!isSLPInVPD()));
    } //isDiffSlpInstalled

    public boolean isServiceRunning(String srvName) {

        AIXUtl utl = new AIXUtl();

        try {

            StringBuffer retVal = utl.areProcessesRunning(null,
                    new String[] { srvName });
            // Any non-empty result counts as running; command failures are logged and reported as
            // not running.
            if (!retVal.toString().equals("")) {
                return true;
            } // if

        } catch (CmdException cmde) {
            String text = ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.ErrExecutingCmd",
                    new String[] { cmde.getCommand(), cmde.getMessage() }, null);
            ShowMessage.writeLogOutput(text);
        } catch (IOException ioe) {
            String text = ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.IOExceptionOccured",
                    new String[] { ioe.toString() }, null);
            ShowMessage.writeLogOutput(text);

        } // catch

        return false;
    } //isServiceRunning

    /**
     * "cimom" runs stopcimom from the last install path and fails on a non-zero exit. Any other
     * name is looked up by process name and killed by PID. Returns false after logging a
     * CmdException or IOException, true otherwise.
     */
    public boolean stopService(String srvName) {

        AIXUtl utl = new AIXUtl(); // Util to stopping processes
        ProcUtl procUtl = new ProcUtl();
        String procName = null; // Process to be stopped
        String installPath = null; // location where stopcimom resides
        StringBuffer stdout = new StringBuffer(); // strings for holding the
        // output
        StringBuffer stderr = new StringBuffer(); // from stopcimom

        // Command used to stop the cimom
        String stopcimomCmd = null;

        try {

            // Is a need to stop services is determined by the caller
            // This method simply invokes stopcimom
            if (srvName.equals("cimom")) {

                // Find the location of the last installation
                installPath = this.getLastInstallPath(bundle
                        .getString("productKey"));

                // Form the string to pass to the "system" call
                stopcimomCmd = Utilities.concatenateDirFile(installPath,
                        "stopcimom");

                int retStatus = procUtl.execcmd(stopcimomCmd, true, null,
                        stdout, stderr);
                if (retStatus != 0) {
                    // The stopping attempt was unsuccessful
                    throw new CmdException(retStatus, stopcimomCmd,
                            ShowMessage.gi("ICAIns").resolve(
                                    "ICAInstall.StopCimomError",
                                    new String[] { stderr.toString() }, null));
                } // if
            } // if cimom
            // this is slpDaemon and it is handled differently
            else {
                procName = srvName;
                int pid = 0;
                pid = utl.getProcessID(procName);
                utl.killProc(pid);
            } // else
        } // try
        catch (CmdException cmde) {
            String text = ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.ErrExecutingCmd",
                    new String[] { cmde.getCommand(), cmde.getMessage() }, null);
            ShowMessage.writeLogOutput(text);
            return false;
        } catch (IOException ioe) {
            String text = ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.IOExceptionOccured",
                    new String[] { ioe.toString() }, null);
            ShowMessage.writeLogOutput(text);
            return false;
        } // catch
        return true;

    } //stopService

    public String getServiceDescription(String srvName) 
    {
        // srvName is used directly as the property key.
        return bundle.getString(srvName);        
    } //getServiceDescription

    public void cpFile(String srcFile, String destDir) throws ProductException {
        String CP_COMMAND = "/usr/bin/cp";
        StringBuffer stdout = new StringBuffer();
        StringBuffer stderr = new StringBuffer();
        // Source and destination are joined with single spaces into one command line. A non-zero
        // exit becomes ProductException 601 carrying stderr.
        String cmd = CP_COMMAND + " " + srcFile + " " + destDir; // Command to copy the file
        ProcUtl proc = new ProcUtl();

        try {
            int rc = proc.execcmd(cmd, false, null, stdout, stderr);

            if (rc != 0) {
                // Time for exception - error has occurred
                throw new CmdException(rc, cmd, new String[] { stderr == null ? null
                        : stderr.toString() });
            } // if
        } catch (Exception e) {
        	throw new ProductException(601, e.toString());
        }// catch
        
    } //cpFile

    public boolean isEssCliInstalled() 
    {
		String[] essCliFileSet;
		
        essCliFileSet = this.bundle.getStringArray("ESSCLI.filesets");

        try {
		    // True as soon as any fileset in ESSCLI.filesets exists. An empty list or a command
		    // failure gives false.
		    for (int i=0;i < essCliFileSet.length; i++)
		    {
		        if (LPPUtl.existFileset(essCliFileSet[i])) 
		        {
		            return true;
		        }
		    }
        } catch(CmdException cmde) {
			String text = ShowMessage.gi("ICAIns").resolve(
					"ICAInstall.ErrExecutingCmd",
					new String[] { cmde.getCommand(), cmde.getMessage() }, null);
			ShowMessage.writeLogOutput(text);
			return false;
		} catch(IOException ioe) {
			String text = ShowMessage.gi("ICAIns").resolve(
					"ICAInstall.IOExceptionOccured",
					new String[] { ioe.toString() }, null);
			ShowMessage.writeLogOutput(text);
			return false;
		}         
        return false;
    } //isEssCliInstalled

    /**
     * ESSCLI.filesets and Packages.ESSCliVers are parallel lists: the level at index j is the
     * minimum required for the fileset at index j.
     */
    public boolean essGoodVersion() 
    {
    	StringBuffer foundOnSystem      = new StringBuffer();  // place for fileset info on the system
        StringBuffer requiredOnSystem   = new StringBuffer();  // required info

        String[][] essCliFileSets     = null;

        String[] essCliFileSetNames   = this.bundle.getStringArray("ESSCLI.filesets");
        String[] essCliFileSetLevels  = this.bundle.getStringArray("Packages.ESSCliVers");
        
        // Next one is for info messages
        String essCliGenLogicalFileset = this.bundle.getString("ESSCLI.GenFilesetName");

        boolean retVal = false;
        
        try  {
        	// making the fileset list
	        essCliFileSets = LPPUtl.filesetList(essCliGenLogicalFileset, LPPUtl.OK_STATE);
	        if (essCliFileSets.length == 0)
	        {
	            retVal = false; 
	        }  else {
	        	// Fill in all fileset names for filesets of installed ESS CLI 
	        	for (int ii = 0; ii < essCliFileSets.length; ii++)
	        	{
		        	// One "name level" line is added per found fileset for the panel.
		        	foundOnSystem = foundOnSystem.append(essCliFileSets[ii][0] + " " + essCliFileSets[ii][1] + "\n");

	        		// Now we enter for each required fileset
		            for(int jj = 0; jj< essCliFileSetNames.length; jj++)
		            {
		            	// Found in required
		                if (essCliFileSets[ii][0].equals(essCliFileSetNames[jj]))
		                {
		                	// Now we have to check the version and release of the installed
		                	// fileset and compare it with required
		                    int cmpRes = LPPUtl.cmpFilesetLevel(essCliFileSets[ii][1], essCliFileSetLevels[jj]);
		                    // Is the level of fileset greater or equal to required
		                    if (cmpRes >= 0)
		                    {
		                    	// Set the value of currently found fileset
		                        this.wizardServices.setValue("ESSCLIInstalled", essCliFileSets[ii][0]);
		                        retVal = true;
		                    } // if    
		                } // if
		            } // for jj
	        	} // for ii
	        } // else
	        
	        // Set the value to be show on the panel
	        for (int ii = 0; ii< essCliFileSetNames.length; ii++)
	        {           
	        	requiredOnSystem.append(essCliFileSetNames[ii] + " " + essCliFileSetLevels[ii] + "\n");
	        }
	        // Set the values
	        this.wizardServices.setValue("ESSCLICurrentVersion", foundOnSystem.toString().trim());
	        this.wizardServices.setValue("ESSCLIRequiredVersion", requiredOnSystem.toString().trim());
	
	        return retVal;
        } catch (CmdException cmde) {
            String text = ShowMessage.gi("ICAIns").resolve("ICAInstall.ErrExecutingCmd",
                    new String[] {cmde.getCommand(), cmde.getMessage() }, null);
            ShowMessage.writeLogOutput(text);
            return false;
        } catch (IOException ioe) {
            String text = ShowMessage.gi("ICAIns").resolve("ICAInstall.IOExceptionOccured", 
                    new String[] { ioe.toString() }, null);
            ShowMessage.writeLogOutput(text);
            return false;
        }     
    } //essGoodVersion

    /**
     * Returns 0 after the previous uninstaller ran and exited with 0, and 700 when no previous
     * install path is found. Every other outcome returns the result of clean().
     */
    public int cleanCimomPreviousInstallation() 
    {
    	ProcUtl proc = new ProcUtl();
        new LINUXUtl();
        StringBuffer stdout = new StringBuffer();
        StringBuffer stderr = new StringBuffer();
        String uninstallCmd = null;

        String[] confFiles = null;
        String reqUpgradeFile = null;
        String lastInstall = null;
        FileService fileService = null;
        int rc = 0;

        // Remove the temporary directory left by a previous run
        String tempDirectory = this.wizardServices.resolveString("$D(temp)")
                + File.separator + bundle.getString("tempDir");
        File temp            = new File(tempDirectory);

        try {
            fileService = (FileService) wizardServices.getService("fileService");

            if (temp.exists())
            {
                fileService.deleteDirectory(tempDirectory, false, true);
            }
        } catch (ServiceException e) { //If something fails here, we will continue
            String text = ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceExceptionOccured", 
                    new String[] { e.getMessage() }, null);
            ShowMessage.writeLogOutput(text);
        }

        //Check if we should continue after cimom fail unregister
        if (ICAResume.exists())
        {
        	return clean();
        } // if

        // Find the location of the last installation
        lastInstall = getLastInstallPath(bundle.getString("productKey"));
        if (lastInstall.equals(""))
        {
        	return 700;
        }
        // check if we need to save the configuration of CIMOM
        if (((String) wizardServices.getValue("saveConfiguration")).toUpperCase().startsWith("Y"))
        {
            try
            {
                String text = ShowMessage.gi("ICAIns").resolve("ICAInstall.CreateTmpDir", 
                        new String[] { tempDirectory }, null);
                ShowMessage.writeLogOutput(text);

                if (!fileService.fileExists(tempDirectory))
                {
                    fileService.createDirectory(tempDirectory);
                }

                confFiles = this.saveConfFiles(lastInstall, tempDirectory);
            } catch (ServiceException e) {
            	String text = ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceExceptionOccured", 
                        new String[] { e.getMessage() }, null);
                ShowMessage.writeLogOutput(text);
                // After a failed save the global saveConfiguration is set to "No".
                ICAInstGlobals.setString("saveConfiguration", "No");
            }
        } // if

        // Form the path to the jar file for uninstaller
		String uninstallerJar =  Utilities.concatenateDirFile(lastInstall, this.getUninstallJar());
        File f = new File(uninstallerJar);
        if (!f.exists())
        {
        	String text = ShowMessage.gi("ICAInstall").resolve("ICAInstall.CantFindFile", 
                    new String[] { uninstallerJar }, null);
            ShowMessage.writeLogOutput(text);
            return clean();
        } // if

        // Form the string to pass to the "system" call
        uninstallCmd =  Utilities.quote(lastInstall + "/ibmjava131/jre/bin/java") + " -jar " + Utilities.quote(uninstallerJar) + " -silent"; 
		
        String text = ShowMessage.gi("ICAIns").resolve("ICAInstall.CmdToBeExecuted", new String[] { uninstallCmd }, null);
        ShowMessage.writeLogOutput(text);

        try
        {
            rc = proc.system(uninstallCmd, true, null, stdout, stderr);
        } catch (IOException ioe) {
    		text = ShowMessage.gi("ICAIns").resolve("ICAInstall.IOExceptionOccured",
                    new String[] { ioe.toString() }, null);
            ShowMessage.writeLogOutput(text);
            return clean();
        } // catch

        // A failing or unstartable uninstaller is not fatal; clean() is used instead.
        if (rc != 0) {
            // There was an error during uninstallation
            text = ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ErrExecutingCmd",
                    new String[] { uninstallCmd, stderr.toString() }, null);
            ShowMessage.writeLogOutput(text);
            return clean();
        } // if

        return 0;
    } //cleanCimomPreviousInstallation
    
    /**
     * When essGoodVersion() passes, ESSCLI is set from the ESSCLIInstalled value; otherwise it is
     * cleared to an empty string. Errors are only logged and ESSCLI keeps its previous value.
     */
    public void updateEnv(String variableName) 
    {
        String newValue = null;
        try
        {
            if (essGoodVersion())
            {
                String currentValue = (String) ICAInstGlobals.getValue("ESSCLIInstalled");
                newValue = new AIXUtl().getEnvINSTALLVal(currentValue);
                this.wizardServices.setValue("ESSCLI", newValue);
            }
            else //not good version, clear this variable
            {
                this.wizardServices.setValue("ESSCLI", "");
            }
        } catch(CmdException cmde) {
                String text = ShowMessage.gi("ICAIns").resolve("ICAInstall.ErrExecutingCmd",
                        new String[] {cmde.getCommand(), cmde.getMessage() }, null);
                ShowMessage.writeLogOutput(text);
        } catch (IOException ioe) {
                String text = ShowMessage.gi("ICAIns").resolve("ICAInstall.CantExecCmd", 
                        new String[] { ioe.toString() }, null);
                ShowMessage.writeLogOutput(text);
        }
    } //updateEnv

    public int startSlp() {
		String slpdCmd = null;
		StringBuffer stdout = new StringBuffer();
		StringBuffer stderr = new StringBuffer();
		ProcUtl proc = new ProcUtl();
		// Checking the return value
		int retVal = 0;

		// Start SLPD
		// First check that the file exists
		File rc_slpdFile = new File("/etc/rc.slpd");
		if (rc_slpdFile.exists()) {

			// Use this for filename
			slpdCmd = rc_slpdFile.toString();
			try {
				int rc = proc.system(slpdCmd, true, null, stdout, stderr);

				if (rc != 0) {
					// Time for exception - error has occurred
					throw new CmdException(rc, slpdCmd,
							new String[] { stdout == null ? null : stdout
									.toString(),
									stderr == null ? null : stderr.toString() });
				}
			} catch (CmdException cmde) {
				String text = ShowMessage.gi("ICAIns").resolve(
						"ICAInstall.ErrExecutingCmd",
						new String[] { cmde.getCommand(), cmde.getMessage() },
						null);
				ShowMessage.writeLogOutput(text);
				retVal = 1;
			} catch (IOException ioe) {
				String text = ShowMessage.gi("ICAIns").resolve(
						"ICAInstall.IOExceptionOccured",
						new String[] { ioe.toString() }, null);
				ShowMessage.writeLogOutput(text);
				retVal = 1;
			} // catch
		} // if
		else {
			// substring(8) drops "/etc/rc.", leaving "slpd". The method returns 0 on success, and
			// 1 when the script is missing or fails.
			String text = ShowMessage.gi("ICAIns").resolve(
					"ICAInstall.rcFileNotExists",
					new String[] {
							rc_slpdFile.toString().substring(8),
							rc_slpdFile.toString() }, null);
			ShowMessage.writeLogOutput(text);
			retVal = 1;
		}
		return retVal;
	} //startSlp
    
    public int startCimom() 
    {
        String cimRunCmd = null;        
        StringBuffer stdout = new StringBuffer();
        StringBuffer stderr = new StringBuffer();
        ProcUtl proc = new ProcUtl();
        int retVal = 0;
        
        // Start CIMOM
        File cimomFile = new File("/etc/rc.cimom");
        if (cimomFile.exists())
        {
            cimRunCmd = cimomFile.toString();

            try
            {
                int rc = proc.system(cimRunCmd, true, null, stdout, stderr);

                if (rc != 0)
                {
                    //Time for exception - error has occured
                    throw new CmdException(rc, cimRunCmd, new String [] {
                        stdout == null ? null : stdout.toString(),
                        stderr == null ? null : stderr.toString()});
                }
            } catch (CmdException cmde) {
                String text = ShowMessage.gi("ICAIns").resolve(
                        "ICAInstall.ErrExecutingCmd", new String[] {
                        cmde.getCommand(), cmde.getMessage() }, null);
                ShowMessage.writeLogOutput(text);
                retVal = 1;
            } catch (IOException ioe) {
                String text = ShowMessage.gi("ICAIns").resolve(
                        "ICAInstall.IOExceptionOccured",
                        new String[] { ioe.toString() }, null);
                ShowMessage.writeLogOutput(text);
                retVal = 1;
            }//catch
        } //if
        else
        {
            // substring(8) drops "/etc/rc.", leaving "cimom". The method returns 0 on success, and
            // 1 when the script is missing or fails.
            String text = ShowMessage.gi("ICAIns").resolve("ICAInstall.rcFileNotExists", 
                    new String[] { cimomFile.toString().substring(8), cimomFile.toString() }, null);
            ShowMessage.writeLogOutput(text);
            retVal = 1;
        } //else

        return retVal;
    } //startCimom

    /**
     * Removes the ODM entries for the five keys from the lpp, product and vendor classes. Each
     * class has its own try, so a failure in one class still lets the others run. Within a class,
     * the first failure skips its remaining keys. Returns 1 if anything failed, else 0.
     */
    public int unregister() 
    {
        int retval = 0;
        
        String[] classes = new String [] {
                this.bundle.getString("productKey"),
                this.bundle.getString("cimomKey"),
                this.bundle.getString("slpKey"),
                this.bundle.getString("cimomFeatureKey"),
                this.bundle.getString("slpFeatureKey")
        };
        
        try
        {
            //VPD
            for (int i = 0; i < classes.length; i++)
            {
                // Only existing entries are deleted, so running this again is harmless.
                if (LPPUtl.odmGet("lpp", "name", classes[i]))
                {
                    LPPUtl.odmDelete("lpp", "name", classes[i]);                    
                }            
            }                
        } catch (CmdException cmde) {
        	// lpp database problems
            retval = 1;
       } catch (IOException ioe) {
            retval = 1;
       }
        
        try 
        {
            for (int i = 0; i < classes.length; i++)
            {
                if (LPPUtl.odmGet("product", "lpp_name", classes[i]))
                {
                    LPPUtl.odmDelete("product", "lpp_name", classes[i]);
                }            
            }
            
        } catch (CmdException cmde) {
        	// lpp database problems
            retval = 1;
       } catch (IOException ioe) {
            retval = 1;
       } //catch

        try
        {
            for (int i = 0; i < classes.length; i++)
            {
                if (LPPUtl.odmGet("vendor", "GUID", classes[i]))
                {
                    LPPUtl.odmDelete("vendor", "GUID", classes[i]);                    
                }
            }
        } catch (CmdException cmde) {
        	// lpp database problems
            retval = 1;
       } catch (IOException ioe) {
            retval = 1;
       } //catch
        
        return retval;

    } //unregister
    
    /**
     * Returns 0 when both services started, 1 when SLP failed and CIMOM was not tried, and 2 when
     * CIMOM failed. It also returns 0 without starting anything when successInstall() is false.
     */
    public int startServices() {
		int retVal = 0;
		// Make it possible to start services only of the installation
		// of packages finished successfully
		if (successInstall()) {
			// Start the slp daemon
			retVal = startSlp();

			if (retVal != 0) {
				// error in starting SLP
				retVal = 1;
			} // if
			else {
				// slp started correctly - start cimom
				retVal = startCimom();
				if (retVal != 0) {
					retVal = 2;
				} // if
			} // else
		} // if

		return retVal;
	} //startServices

    public boolean checkSystem() 
    {
        
        String requiredLevel = bundle.getString("AIXLevelRequired");
        String existingLevel = null;
        int cmpRes = 0;
        boolean found = false;
        
        AIXUtl utl = new AIXUtl();
        
        // Find the data about existing level of AIX
        existingLevel = utl.getOSLevel();
        // were we able to get the information
        if (existingLevel != null)
        {
            String text = ShowMessage.gi("ICAIns").resolve("ICAInstall.CheckAIXLevel", null, null);
            ShowMessage.writeLogOutput(text);
            // compare levels
            cmpRes = LPPUtl.cmpFilesetLevel(existingLevel, requiredLevel);

            text = ShowMessage.gi("ICAIns").resolve("ICAInstall.AIXLevelDetected", 
                    new String[] {requiredLevel, existingLevel }, null);
            ShowMessage.writeLogOutput(text);
            // do we have required level or better
            if (cmpRes >= 0)
            {
                found = true;
            } //if
        } // if
        
        return found;
    } //checkSystem
    
    /**
     * Lists the processes that use files under searchDirProcLoc. Each row has five strings: name,
     * arguments, PID, then the rc script base name and display name for the SLP daemon or CIMOM,
     * or the PID again and null for any other process. Returns null, never an empty array, for a
     * null or empty location, when nothing is found, and when a command fails.
     */
    public String[][] areProcessRunning(String searchDirProcLoc) 
    {
    	AIXUtl aixUtl = new AIXUtl();

        // Get the process-related strings
        String[] procsToBeChecked = new String [] 
		{
            bundle.getString("Processes.SLPDaemon"),
            bundle.getString("cimomMainClass")
        };

        // Get the display names of processes
        String[] serviceDisplayNames = new String [] {
                ShowMessage.gi("ICAIns").resolve("ICAInstall.SLPDisplayName", null, null),
                ShowMessage.gi("ICAIns").resolve("ICAInstall.CimomDisplayName", null, null)
        };

        // Processes, which need to be ignored.
        String[] procsToBeIgnored = new String [] {
                "uninstall.jar",
                "uninstaller"
        };


        int jj = 0;
        int kk = 0;
        boolean ignore = false;
        boolean service = false;
        
        String [] rcScripts = new String [] {"slpd", "cimom"};
        boolean [] rcScriptsSet = new boolean [] {false, false};
        String [] [] tempProcRunning = null;
        int srvCnt = rcScripts.length;
        int procRunningCnt = 0;

        // Without a location there is nothing to check
        if ((searchDirProcLoc == null) || (searchDirProcLoc.length() == 0))
        {
            return null;
        } // if
        
        try
        {
            // Determine the processes using files in the location
            int [] ids = aixUtl.procsUsingFilesInDir(searchDirProcLoc);
            String [][] commands = aixUtl.getCommands(ids);

            if (commands != null && commands.length > 0)
            {
                procRunningCnt = 0;
                // The following array has maximum length possible,
                // after processing it will be normalized.
                // The array has 5 columns: process name, arguments and PID,
                // then the rc script base name (the PID for other processes)
                // and the display name for the slpDaemon and cimom processes.
                tempProcRunning = new String [commands.length] [];
                for (int i = 0; i < commands.length; i++)
                {
                    // Process name
                    String procName = commands[i][1];
                    String procArgs = commands[i][2];

                    // Skip processes with empty process name or arguments
                    if ((procName == null) || (procArgs == null))
                    {
                        continue;
                    } // if

                    ignore = false;
                    // Skip irrelevant processes
                    // Iterate over irrelevant processes
                    for (jj = 0; jj < procsToBeIgnored.length; jj++)
                    {
                        if ((procName.indexOf(procsToBeIgnored[jj]) >= 0)
                                        || (procArgs.indexOf(procsToBeIgnored[jj]) >= 0))
                        {
                            ignore = true;
                            break;
                        } // if
                    } // outer for

                    // Go to next iteration step if needed
                    if (ignore)
                    {
                        continue;
                    } // if

                    // Find if the process is "cimom" or "slpDaemon"
                    tempProcRunning [procRunningCnt] = new String [5];
                    tempProcRunning [procRunningCnt] [0] = procName;
                    tempProcRunning [procRunningCnt] [1] = procArgs;
                    tempProcRunning [procRunningCnt] [2] = "" + commands[i][0];

                    service = false;
                    // Iterate over processes which should be checked
                    for (jj = 0; jj < procsToBeChecked.length; jj++)
                    {
                        if ((procName.indexOf(procsToBeChecked[jj]) >= 0)
                                 || (procArgs.indexOf(procsToBeChecked[jj]) >= 0))
                        {
                            service = true;
                            // each service is reported
                            // only once
                            if (!rcScriptsSet[jj])
                            {
                                tempProcRunning [procRunningCnt] [3] = rcScripts[jj];
                                tempProcRunning [procRunningCnt] [4] = serviceDisplayNames[jj];
                                
                                rcScriptsSet[jj] = true;
                                procRunningCnt++;
                                break;
                            } else
                            {
                                tempProcRunning [procRunningCnt] = null;
                            }//else
                        } //if 
                    } //for

                    // Process is not cimom/slpDaemon
                    if (!service)
                    {
                        // For other processes column 3 repeats the PID, so it can never equal
                        // "slpd" or "cimom" during the reordering.
                        tempProcRunning [procRunningCnt] [3] = "" + commands[i][0];
                        procRunningCnt++;
                    } // if
                } // for ii

                // No processes -> no data
                if (procRunningCnt == 0)
                {
                    return null;
                } // if

                // Rows are reordered so the cimom row is always last and the slpd row sits just
                // before it, or last when there is no cimom row. Every other row keeps its order
                // from index 0. For example, rows A, slpd, B, cimom come out as A, B, slpd, cimom.
                String [] [] procRunning = new String [procRunningCnt] [];
                jj = 0;
                for (int i = 0; i < procRunningCnt; i++)
                {
                    // We need to place the slpDaemon and cim process
                    // at the end of the array
                    if (tempProcRunning [i] [3].equals(rcScripts[1]))
                    {
                        kk = procRunningCnt - 1;
                    } else if (tempProcRunning [i] [3].equals(rcScripts[0]))
                    {
                        if (rcScriptsSet[1])
                        {
                            // cimom is present - place slpd before it
                            kk = procRunningCnt - 2;
                        } else
                        {
                            kk = procRunningCnt - 1;
                        } //else
                    } else
                    {
                        kk = jj;
                        jj++;
                    } // else

                    procRunning [kk] = new String [5];
                    procRunning [kk] [0] = tempProcRunning [i] [0];
                    procRunning [kk] [1] = tempProcRunning [i] [1];
                    procRunning [kk] [2] = tempProcRunning [i] [2];
                    procRunning [kk] [3] = tempProcRunning [i] [3];
                    procRunning [kk] [4] = tempProcRunning [i] [4];
                } // for

                tempProcRunning = null;
                
                return procRunning;
            } else
            {
                return null;
            } //else
        } catch (CmdException cmdE) {
            String text = ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.LINUX.ErrExecutingCmd",
                    new String[] { cmdE.getCommand(), cmdE.getMessage() }, null);
            ShowMessage.writeLogOutput(text);
            return null;
        } catch (IOException ioE) {
            String text = ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.LINUX.CantExecCmd", new String[] {ioE.toString()}, null);
            ShowMessage.writeLogOutput(text);
            return null;
        }

    } //areProcessRunning

} //AIXCimomActions
