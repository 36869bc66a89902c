/*
 * Provides the Windows-specific installer actions for the CIMOM and SLP daemon: it queries,
 * installs, stops, starts and deletes the slpd and cimomsrv NT services through the wizard's
 * win32Service and runs external commands through ProcUtl. Removing an earlier installation starts
 * in cleanCimomPreviousInstallation, which runs the old installation's uninstall jar silently and
 * falls back to clean() for a full manual removal of services, registry key, files, shortcuts, VPD
 * entries and the resume file. Query methods log a ServiceException and return a default value,
 * while install and uninstall methods turn failures into ProductException code 601. Every method
 * depends on the inherited wizardServices, and most also use the bundle field, which the
 * constructor sets and which supplies service names, registry keys and paths. Further helpers
 * check the ESS CLI registry key and its version, extend PATH, check the OS level and report
 * locked files from a previous installation.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.BackupFile;
import com.ibm.itcins.ica1.utils.CmdException;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAResume;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ProcUtl;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.Utl;
import com.ibm.itcins.ica1.utils.W32Utl;
import com.installshield.product.ProductException;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.platform.win32.win32service.NTServiceStatus;
import com.installshield.wizard.platform.win32.win32service.Win2kServiceStatusProcess;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.io.IOException;

/**
 *  W32CimomActions is the bean class implements all platform-specific
 *  actions for Windows Systems. 
 *
 *  @see CimomActions
 */
public class W32CimomActions extends CimomActions {

    /**
     * Lookup for configured keys such as service names, "tempDir", "productKey", "essKey" and
     * "uninstallJar"; it is set once in the constructor, and every bundle.getString call below
     * relies on it.
     */
    private ICAInstConst bundle = null;

    public W32CimomActions () {
        bundle = (ICAInstConst)Utilities.instantiate(ICAInstConst.class.getName());
    }

    /*
    * This function checks if a service exists on system or not.
    */
    public boolean isServiceInstalled(String s) {
       // The result defaults to false, so a service that cannot be queried is reported the same
       // way as one that does not exist.
       boolean res = false;
       Win32Service serv = null;
       try {
          serv = (Win32Service) wizardServices.getService("win32Service");
          if (serv.serviceExists(s))
             res = true;
             else
             res = false;
       }
       catch ( ServiceException e) {
          // The exception is only logged and not rethrown; callers such as installService and
          // areProcessRunning then proceed as if the service were absent.
          ShowMessage.writeLogOutput((ShowMessage.gi("ICAIns")).resolve("ICAInstall.ServiceExceptionOccured",
              new String[] {e.toString()}, null));
       }
       return res;
    }

    /*
    * This function verifies if a service is running.
    */
    public boolean isServiceRunning(String s) {
       boolean res = false;
       try {
          Win32Service serv2 = (Win32Service) wizardServices.getService("win32Service");
          // Only the current state is used; a ServiceException from the lookup or the query leaves
          // res false after logging.
          Win2kServiceStatusProcess status = serv2.queryWin2kServiceStatusProcess(s);
          // 4 is the running state
          if (4 == status.getCurrentState()) 
             res = true;
             else
             res = false;
       }
       catch (ServiceException e) {
          ShowMessage.writeLogOutput((ShowMessage.gi("ICAIns")).resolve("ICAInstall.ServiceExceptionOccured",
              new String[] {e.toString()}, null));
       }
       return res;
    }

    /*
    * This function verifies if another slp than the one registered in the VPD is installed
    */
    public boolean isDiffSlpInstalled () {
       // True only when a service named slpd is registered with Windows while isSLPInVPD reports
       // false.
       return ( (isServiceInstalled("slpd")) && (!isSLPInVPD()) );
    }

    /*
    * This function checks if slpd and/or cimomsrv are running
    */
    public String[][] areProcessRunning(String dest) {
       // ret stays null when neither service is running, so callers must handle a null result.
       // Each row holds the service name, "-install", null, the service name again and its
       // localized display name.
       String[][] ret = null;
       boolean slpdRuns = false;
       boolean cimomRuns = false;
       // A service's running state is queried only after it is found installed, so a missing
       // service counts as not running without a second query.
       if (isServiceInstalled("cimomsrv"))
          cimomRuns = isServiceRunning("cimomsrv");
       if (isServiceInstalled("slpd"))
          slpdRuns = isServiceRunning("slpd");
           // When both run, two rows come back with cimomsrv first; for example, only slpd running
           // gives a single slpd row.
           if ((slpdRuns) && (cimomRuns))
              ret = new String[][] { { "cimomsrv","-install",null,"cimomsrv", ShowMessage.gi("ICAIns").resolve("ICAInstall.CimomDisplayName",null,null)  } , { "slpd","-install",null,"slpd",ShowMessage.gi("ICAIns").resolve("ICAInstall.SLPDisplayName",null,null) }};
           else if (slpdRuns)
              ret = new String[][] { { "slpd","-install",null,"slpd",ShowMessage.gi("ICAIns").resolve("ICAInstall.SLPDisplayName",null,null)  }};
           else if (cimomRuns)
              ret = new String[][] { { "cimomsrv","-install",null,"cimomsrv",ShowMessage.gi("ICAIns").resolve("ICAInstall.CimomDisplayName",null,null)  }};
    return ret;
    }

    /*
    * This function stops the service on system.
    */
    public boolean stopService(String s) {
       // Starts true and becomes false only when the service still reports state 4 right after the
       // stop request, or when a ServiceException occurs.
       boolean res = true;
       Win32Service serv = null;
       NTServiceStatus status = null;
             try {
                serv = (Win32Service) wizardServices.getService("win32Service");
                // control code 1 stops the service
                status = serv.controlNTService(s, 1);
                // Any other reported state, including an intermediate one while the service is
                // still stopping, is treated as a successful stop.
                if (status.getCurrentState()==4) {
                   res = false;
                }
             }
             catch ( ServiceException e) {
                ShowMessage.writeLogOutput((ShowMessage.gi("ICAIns")).resolve("ICAInstall.ServiceExceptionOccured",
                    new String[] {e.toString()}, null));
                res = false;
             }
       return res;
    }

    /*
    * This function stops the services on system.
    */
    public void stopServices(String[] s) {
       // Each name is stopped in array order and the boolean results are ignored, so one failed
       // stop does not prevent the rest; a null array throws NullPointerException.
       for(int i = 0;i < s.length;i++){
          stopService(s[i]);
       }
    }

    /*
    * This function installs the SLP or CIMOM.
    */
    public void installService(String what, String dirVariable, String extraArgs) throws ProductException {
       // Installs by running the service executable with -install; success is judged by checking
       // the service registry before and after the command, not by the command's output.
       StringBuffer stdoutBuff = new StringBuffer();
       StringBuffer stderrBuff = new StringBuffer();
    wizardServices.resolveString("$P(absoluteInstallLocation)");
       String msg;
       String service;

       // The name checked in the registry comes from the bundle under the key what, while the
       // executable is picked by comparing what to the literal "slpd"; any other value runs
       // cimomsrv.
       service = bundle.getString(what);

    // For installCimService this gives "<CIMOM dir>\cimomsrv -install auto dep". For slpd it gives
    // "<SLPDIR dir>\slpd -install " with a trailing space, because extraArgs is empty.
    String slpCmd = wizardServices.getValue(dirVariable) + "\\" + ((what.equals("slpd"))?"slpd":"cimomsrv") + " -install" + " " + extraArgs;
    ProcUtl procUtl = new ProcUtl();

       try {
          // An already registered service aborts with ProductException 601 and a localized message
          // before any command is run.
          if (isServiceInstalled(service)) {
              msg = ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceAlreadyInstalled",
                      new String[] { service },
                      null);
      throw new ProductException(601, msg);
          }
      else {
             // Only a negative return code is treated as a command failure; a positive exit code
             // falls through to the check below, which decides success by whether the service now
             // exists.
             int rc = procUtl.execcmd(slpCmd, true, null, stdoutBuff, stderrBuff);
                if (rc < 0)      
             throw new CmdException(rc, slpCmd, new String[] {
                  (stderrBuff == null) ? null : stderrBuff.toString()
                });
          if (!isServiceInstalled(service)) {
        throw new ProductException(601,"Service installation error");

          }
       }

       }
       catch (IOException e) {
          // I/O failures while launching the command are rethrown as ProductException 601 carrying
          // the exception text.
          throw new ProductException(601,e.toString());
       }

    }

    /*
    * This function installs the SLPD portion in the operating system
    */
    public void installSlpService () throws ProductException {
       // An empty extraArgs leaves a trailing space after -install in the built command.
       installService("slpd", "SLPDIR", "");
    }

    /*
    * This function installs the CIMOM portion on the system
    */
    public void installCimService () throws ProductException {
       // The bundle key "cimom" supplies the service name checked before and after, while the
       // executable run is cimomsrv from the directory in the CIMOM wizard variable, with
       // arguments "auto dep".
       installService("cimom","CIMOM", "auto dep");
    }

    /*
    * This function uninstalls the SLP or CIMOM.
    */
    public void uninstallService(String service) throws ProductException {
       try {
          Win32Service serv = (Win32Service) wizardServices.getService("win32Service");
          // Deletion is attempted only when the service exists, but the removal message is logged
          // either way, so an absent service counts as removed.
          if (serv.serviceExists(service)) serv.deleteNTService(service);
          ShowMessage.writeLogOutput("Service "+service+" removed");
       } catch (ServiceException e) {
          // A ServiceException becomes ProductException 601; clean() relies on this propagating to
          // its catch block.
          throw new ProductException(601,e.toString());
       }
    }

    /*
    * This function uninstalls the SLPD portion from the system
    */
    public void uninstallSlpService () throws ProductException {
       // Deletes the service named slpd.
       uninstallService("slpd");
    }

    /*
    * This function uninstalls the CIMOM portion from the system
    */
    public void uninstallCimService () throws ProductException {
       // Deletes by the literal name cimomsrv rather than through the bundle lookup used during
       // install.
       uninstallService("cimomsrv");
    }

    /*
    * This function cleans any previous product installation.
    */
    public int cleanCimomPreviousInstallation() {
        // Returns 700 when no previous install path is recorded, the uninstaller's code when it is
        // 0 or 600, and otherwise clean()'s result, which is 0 or 700.
        ProcUtl procUtl = new ProcUtl();
        String[] cmd = null;
        StringBuffer stdoutBuff = new StringBuffer();
        StringBuffer stderrBuff = new StringBuffer();
        String java_command = null;
        String[] confFiles=null;
        // Temporary folder under the wizard temp directory, used to hold configuration files saved
        // from the old installation.
        String tmpFileName = wizardServices.resolveString("$D(temp)") + 
            File.separator + bundle.getString("tempDir");
        String reqUpgradeFile = null;
        String retLastInstall = null;
    FileService sfs = null;
        int rc = 0;

       //removing temporary folder
       try {
          // The leftover temp folder from an earlier run is removed first, so saved configuration
          // files land in a fresh directory; this sfs is reused by the save step below.
          sfs = (FileService) wizardServices.getService("fileService");
          if (sfs.fileExists(tmpFileName)) 
              sfs.deleteDirectory(tmpFileName, false, true);
       } catch (ServiceException se) {
          ShowMessage.writeLogOutput( (ShowMessage.gi("ICAIns")).resolve(
              "ICAInstall.ServiceExceptionOccured", new String[] { se.getMessage()},
              null));
       }
       // Per the logged message, a resume file marks an incomplete earlier installation; the old
       // uninstaller is skipped and clean() removes everything directly.
       if (ICAResume.exists()) {
          ShowMessage.writeLogOutput( (ShowMessage.gi("ICAIns")).resolve(
              "ICAInstall.ProductIncompleteInstallation", new String[] { (ShowMessage.gi("ICAIns")).resolve(
              "ICAInstall.folder", null, null)},
              null));
          return (clean());
       }

       retLastInstall = getLastInstallPath(bundle.getString("productKey"));
       // An empty last-install path means nothing to remove, and 700 is returned without calling
       // clean().
       if (retLastInstall.equals("")) return 700;

       //save configuration file if necessary
       if ( ((String) wizardServices.getValue("saveConfiguration")).toUpperCase().startsWith("Y")) {
          // Any saveConfiguration value starting with Y, in any case, enables this block: the temp
          // directory is created if missing and saveConfFiles copies from the old install path.
          try {
              ShowMessage.writeLogOutput( (ShowMessage.gi("ICAIns")).resolve(
                  "ICAInstall.CreateTmpDir", new String[] { tmpFileName},
                  null));
              if (!sfs.fileExists(tmpFileName)) {
                  sfs.createDirectory(tmpFileName);
              }
              confFiles = saveConfFiles(retLastInstall, tmpFileName);
          } catch (ServiceException se) {
              ShowMessage.writeLogOutput( (ShowMessage.gi("ICAIns")).resolve(
                  "ICAInstall.ServiceExceptionOccured", new String[] { se.getMessage()},
                  null));
              // When the temp directory or the copy fails, the global saveConfiguration flag is
              // set to No.
              ICAInstGlobals.setString("saveConfiguration","No");
          }
       }
       // The JVM path is the old install path with the bundle's _jvm value appended directly, with
       // no separator added.
       java_command = retLastInstall + bundle.getString("_jvm");
       String jarPath = Utilities.concatenateDirFile(retLastInstall,
           getUninstallJar());
       File jarFile = new File(jarPath);
       // If the old installation's uninstall jar is missing, the silent uninstall is impossible
       // and clean() is used instead.
       if (!jarFile.exists()) {
           String msgJar = (ShowMessage.gi("ICAInstall")).resolve("ICAInstall.CantFindFile", new String[] { jarPath }, null);
           ShowMessage.writeLogOutput(msgJar);
           return clean();
       }
       // creating command to be executed
       cmd = new String[] {
              Utilities.quote(java_command),"-jar",Utilities.quote(jarPath),"-silent"
       };
       // This string is built only for the log; the four parts are joined with no spaces, so the
       // logged text differs from the argument array that is actually run.
       StringBuffer rcCmd = new StringBuffer();
       rcCmd.append(cmd[0]);
       rcCmd.append(cmd[1]);
       rcCmd.append(cmd[2]);
       rcCmd.append(cmd[3]);
       ShowMessage.writeLogOutput((ShowMessage.gi("ICAIns")).resolve(
              "ICAInstall.CmdToBeExecuted", new String[] { rcCmd.toString()}, null));

        try {
           // The command runs as an argument array; an IOException while launching it falls back
           // to clean().
           rc = procUtl.execcmd(cmd, true, null, stdoutBuff, stderrBuff);  
        }
           catch (IOException e) {
              ShowMessage.writeLogOutput((ShowMessage.gi("ICAIns")).resolve(
              "ICAInstall.IOExceptionOccured", new String[] { e.toString()}, null));
              return clean();
           }

       // Example: an uninstaller exit code of 1 leads to clean(), and this method then returns 0
       // if cleaning succeeds or 700 if it fails.
       if ( rc == 0 || rc == 600) {
        return rc;
       } else {
           return clean();
       }
    }

   /**
    * Keeps jarPath up to, but not including, its last backslash and appends the bundle's
    * uninstallJar value with no separator; for "C:\a\old.jar" it keeps "C:\a". A path without a
    * backslash makes substring(0, -1) throw StringIndexOutOfBoundsException.
    */
   private String buildJarPath(String jarPath) {
      String jarFile = bundle.getString("uninstallJar");
      StringBuffer str = new StringBuffer();
      str.append(jarPath.substring(0, jarPath.lastIndexOf("\\")));
      str.append(jarFile);

      return str.toString();
   }

   /**
    * Method to clean files, registry and folders that are created by product.
    *
    */
    public int clean() {
    // Steps run in a fixed order, and any exception skips all remaining steps and returns 700;
    // unregister's own return code is ignored.
    try {
        uninstallCimService();
        uninstallSlpService();
        unregister();
            // The trailing backslash lets cleanFiles append the relative paths listed in
            // cimom_clean.txt.
            String dest = wizardServices.resolveString("$P(installLocation)") + "\\";
            String filesDir = (String) wizardServices.getValue("InstallerDirectory");

        Utilities.cleanFiles(dest, ICAStringUtils.getSearchedFilePath("cimom_clean.txt"));
                String removeMsg = ((ShowMessage.gi("ICAIns")).resolve("ICAInstall.folder", null, null) +
                                ((ShowMessage.gi("ICAIns")).resolve("ICAInstall.filesRemoved", null, null))
                );

        ShowMessage.writeLogOutput(removeMsg);
        //Removing menu folder
        String description = (ShowMessage.gi("ICAIns")).resolve("ICAInstall.folder", null, null);
        // Supplies the Programs menu and desktop locations for the current wizard; the results are
        // plain string prefixes joined to the names below.
        W32Utl w32Utl = (W32Utl) Utl.instantiate(
                ICAInstGlobals.getWizard()
        );
        // The Start menu folder is the Programs menu path followed directly by the localized
        // product folder name.
        String productLocation = w32Utl.programsMenuContext() + description;
            FileService sfs = (FileService) wizardServices.getService("fileService");
            if ( sfs.fileExists(productLocation))
                sfs.deleteDirectory(productLocation,false,true);
        //Removing the update config shortcuts from the desktop
        productLocation = w32Utl.desktop() + (ShowMessage.gi("ICAIns")).resolve("ICAInstall.cimom_upd_conf", null, null) +".lnk";
            if ( sfs.fileExists(productLocation))
                sfs.deleteFile(productLocation);
        productLocation = w32Utl.desktop() + (ShowMessage.gi("ICAIns")).resolve("ICAInstall.upd_conf_folder", null, null)+".lnk";
            if ( sfs.fileExists(productLocation))
                sfs.deleteFile(productLocation);
        //Removing the VPD entries
        cleanVPD();
        //Removing the resume file
        ICAResume.deleteFile();
        // The resume file is deleted only after every earlier step succeeds; if one fails it
        // remains, and the next cleanCimomPreviousInstallation again goes straight to clean().
        return 0;
        } catch (Exception e) {
            // The failure is shown to the user through dispMessage0, and the caller gets 700.
            ShowMessage.gi("ICAIns").dispMessage0(this,null,
                (ShowMessage.gi("ICAIns")).resolve("ICAInstall.CleanFailed",null,null));
            return 700;
        }
    }

    public int unregister() {
       // This local instance shadows the bundle field for the rest of the method.
       ICAInstConst bundle = (ICAInstConst)Utilities.instantiate(ICAInstConst.class.getName());
       try {
          Win32RegistryService serv = (Win32RegistryService) wizardServices.getService("win32RegistryService");
          bundle.getString("rootKey");
          bundle.getString("ibmKey");
          String rootIBMKey = bundle.getString("rootIBMKey");
          String description = (ShowMessage.gi("ICAIns")).resolve("ICAInstall.folder", null, null);

          StringBuffer str = new StringBuffer();
          str.append(rootIBMKey);
          str.append("\\");
          str.append(description);
          // The product key is rootIBMKey, a backslash and the localized folder name; only this
          // subkey is deleted from its parent rootIBMKey.
          String productKey = str.toString();

          // 4 is the HKEY_LOCAL_MACHINE root
          if (serv.keyExists(4,productKey))
             serv.deleteKey(4,rootIBMKey,description,false);
          // Logged even when the key did not exist; 0 means no ServiceException occurred, and 1 is
          // returned otherwise.
          ShowMessage.writeLogOutput("Registry entries removed");
          return 0;
       } catch (ServiceException e) { 
          ShowMessage.writeLogOutput(e.toString());
          return 1;
       }
    }

    /*
    * This function returns the display name of a service
    */
    public String getServiceDescription(String service) {
       Win32Service serv2 = null;
       try {
          serv2 = (Win32Service) wizardServices.getService("win32Service");
          // Returns the display name, or "" when the lookup gives null or throws.
          String name = serv2.getNTServiceDisplayName(service);
          if (name!=null) return(name);
       }
       catch (ServiceException e) {
           return("");
       }

       return("");
    }

    /*
    * This function verifies if ESS CLI is installed or not
    */
    public boolean isEssCliInstalled () {
       boolean retValue = false;
       String essKey = bundle.getString("essKey");
       Win32RegistryService win32Reg = null;

       try {
      win32Reg = (Win32RegistryService) wizardServices.getService("win32RegistryService");
      // Presence of the essKey registry key alone counts as installed; a ServiceException is
      // logged and leaves false.
      if (win32Reg.keyExists(4,essKey))
         retValue=true;

       }
       catch(ServiceException se) {
         ShowMessage.writeLogOutput(
        (ShowMessage.gi("ICAIns")).resolve("ICAInstall.ServiceExceptionOccured",
                                 new String[] {se.getMessage()},
                         null));
       }
       return retValue;
    }

    /*
    * This function verifies if ESS CLI is installed at the required version
    */
    public boolean essGoodVersion () {
       // The required version is the bundle's Packages.ESSCliVers string array joined by
       // ICAStringUtils.arrayToString.
       String essKeyVersion = ICAStringUtils.arrayToString(bundle.getStringArray("Packages.ESSCliVers"));
       String essKey = bundle.getString("essKey");
       Win32RegistryService win32Reg = null;
       String[] subkeys = null;
       String cmpString = null;
       int resp = 0;
       boolean retValue = true;
       try {
           win32Reg = (Win32RegistryService) wizardServices.getService("win32RegistryService");
           // Each subkey under essKey whose name starts with a digit is treated as an installed
           // version; other subkeys are ignored, and an empty subkey name makes charAt(0) throw.
           subkeys = win32Reg.getSubkeyNames(4,essKey);         
           for (int i=0; i<subkeys.length; i++) {
               if (Character.isDigit(subkeys[i].charAt(0))) {
                    cmpString = subkeys[i];
               resp = Utilities.compareVersion(cmpString, essKeyVersion);
               // Every subkey for which compareVersion returns -1 sets the result to false and
               // overwrites the two wizard values, so the last such subkey is the one recorded.
               // With no digit-led subkeys the result stays true.
               if (resp==-1) {
                   wizardServices.setValue("ESSCLIRequiredVersion",essKeyVersion);
                   wizardServices.setValue("ESSCLICurrentVersion",cmpString);
                       retValue = false;
               } 
               }
           }
       } catch(ServiceException se) {
       ShowMessage.writeLogOutput(
        (ShowMessage.gi("ICAIns")).resolve("ICAInstall.ServiceExceptionOccured",
                                 new String[] {se.toString()},
                         null));
       // A registry failure counts as an unacceptable version.
       retValue = false;
       }
       return retValue;
    }

    /*
    * This function updates the path environment variable 
    */
    public void updateEnv (String regKey) {
       SystemUtilService syst = null;
       String varPath = null;
       try {
           syst = (SystemUtilService) wizardServices.getService("systemUtilService");
       // regKey names an environment variable whose value is the ESS CLI directory.
       varPath = syst.getRawEnvironmentVariable(regKey,1);
           String varPath2 = syst.getRawEnvironmentVariable("PATH",1);
           if (varPath!=null) {
              // The directory is appended to PATH with the platform path separator only if it is
              // not already a substring of PATH, so repeated calls do not add it twice.
              if (varPath2.indexOf(varPath)==-1) {
            syst.appendEnvironmentVariable("PATH",varPath,File.pathSeparator,1);
            ShowMessage.writeLogOutput((ShowMessage.gi("ICAIns")).resolve("ICAInstall.PathEnvVarUpdate",null,null));
              }
          // The ESSCLI wizard value holds the directory on success and "" when the variable is
          // missing or a ServiceException occurs.
          wizardServices.setValue("ESSCLI",varPath);
           } else {
              ShowMessage.writeLogOutput((ShowMessage.gi("ICAIns")).resolve("ICAInstall.PathEnvVarUpdateFailed",null,null));
          wizardServices.setValue("ESSCLI","");
           }
       } catch (ServiceException se) {
       ShowMessage.writeLogOutput(
        (ShowMessage.gi("ICAIns")).resolve("ICAInstall.ServiceExceptionOccured",
                                 new String[] {se.toString()},
                         null));
           wizardServices.setValue("ESSCLI","");
       }
       return;
    }

    /**
    * This function installs the OpenSSH on the system
    */
    public int installOpenSSH () throws ProductException {
       StringBuffer pdparmBuff = new StringBuffer();
       StringBuffer installParsBuff = new StringBuffer();
       ProcUtl procUtl = new ProcUtl();
    String installLocation = wizardServices.resolveString("$P(absoluteInstallLocation)");
       SystemUtilService syst;
       String sshInstallDir;
       try {
      syst = (SystemUtilService) wizardServices.getService("systemUtilService");
      // An existing SSH_INSTALL_DIRECTORY is left unchanged; otherwise it is set from the install
      // location's drive letter. For example, an install location on D: gives "D:" followed by the
      // bundle's sshInstallDirectory.
      sshInstallDir=syst.getEnvironmentVariable("SSH_INSTALL_DIRECTORY"); 
      if (sshInstallDir==null) {
      syst.setEnvironmentVariable("SSH_INSTALL_DIRECTORY",
             installLocation.charAt(0)+":"+bundle.getString("sshInstallDirectory"));
      }
       // Returns 0 on success; a ServiceException becomes ProductException 601.
       return 0;
       }
       catch(ServiceException s) {
         throw new ProductException(601,s.toString());
       }
    }

    /**
    * This function uninstalls the OpenSSH from the system
    */
    public int uninstallOpenSSH () throws ProductException {
       StringBuffer pdparmBuff = new StringBuffer();
       StringBuffer pdinstlpars = new StringBuffer();
       ProcUtl procUtl = new ProcUtl();

       // Returns 0 without changing the system.
       return 0;
    }

    /**
    * This function verifies if the scenario respects the requirements : Windows 2000
    */
    public boolean checkSystem () {
       // Only Windows 2000 passes; any other OS is logged with the os.name value found, and false
       // is returned.
       boolean isW2k = ICAStringUtils.isWindows2K();
       if (!isW2k) {
           String osFounded = System.getProperty("os.name").toUpperCase();
           ShowMessage.writeLogOutput((ShowMessage.gi("ICAIns")).resolve("ICAInstall.WrongOSLevel",null,null));
           ShowMessage.writeLogOutput((ShowMessage.gi("ICAIns")).resolve("ICAInstall.OSLevel",
                            new String[] { "WINDOWS 2000", osFounded},
                     null));
       }
       return isW2k;
    }

    /**
    * This function starts a Windows service
    */
    public int startNTService(String servicename) {
    StringBuffer stdoutBuff = new StringBuffer();
    StringBuffer stderrBuff = new StringBuffer();
    ProcUtl procUtl = new ProcUtl();
    String cmd = "net start "+servicename;
    try {
        // Runs "net start" through procUtl.system; the command is logged only after it has run.
        int rc = procUtl.system(cmd, true, null, stdoutBuff, stderrBuff);
        ShowMessage.writeLogOutput((ShowMessage.gi("ICAIns")).resolve(
                    "ICAInstall.CmdToBeExecuted", new String[] { cmd}, null));
        // A nonzero exit code is raised as CmdException with the trimmed stderr text, then caught
        // below, logged and mapped to 1.
        if (0 != rc) {
        throw new CmdException(rc, cmd, new String[] {
            (stderrBuff == null) ? null : stderrBuff.toString().trim()
        });
        }
    } catch (CmdException e) {
        ShowMessage.writeLogOutput((ShowMessage.gi("ICAIns")).resolve(
        "ICAInstall.ErrExecutingCmd",
        new String[] {e.getCommand(),e.getMessage().trim()},null));
        return 1;
    }
    catch (IOException e) {
        ShowMessage.writeLogOutput((ShowMessage.gi("ICAIns")).resolve(
            "ICAInstall.IOExceptionOccured", new String[] { e.toString().trim()}, null));
        return 1;
    }
    // 0 means net start exited with 0; every failure path returns 1.
    return 0;
    }

    /**
    * This function starts the SLP services on system
    */
    public int startSlp () {
       return startNTService("slpd"); 
    }

    public int startCimom () {
       return startNTService("cimomsrv");
    }

    /**
    * This function starts the CIMOM service if the installation succeeded
    */
    public int startServices() {
    // startCimom runs only when successInstall() is true, through short-circuit evaluation; 2
    // means the start failed, and slpd is not started here.
    if (successInstall() && startCimom() != 0) {
        return 2;
    }
    return 0;
    }
    
    /**
    * This function returns a message about the locked files of the previous installation
    */
    public String checkLockedFiles() {
        String msg = "";
        StringBuffer message = new StringBuffer("");
        // Checks only files named in filestocheckwin.txt, one relative path per line under the
        // previous install location, and only those that still exist.
        String prevInstallLocation = getProductLastInstPath();
        String fileName = null;
        String[] rec = null;
        boolean res = false;
        W32ICATNativeLib ntl = new W32ICATNativeLib();
        String instDir = (String) wizardServices.getValue("InstallerDirectory");
        FileService sfs = ICAInstGlobals.getFileService();

        try {
            if (sfs.fileExists(prevInstallLocation +"\\filestocheckwin.txt")) {
                rec = sfs.readAsciiFile(prevInstallLocation +"\\filestocheckwin.txt");
                for (int i=0;i< rec.length; i++) {
                    fileName = prevInstallLocation + "\\" + rec[i];
                    if (sfs.fileExists(fileName)) {
                        // The native library decides whether each file is in use; any
                        // ServiceException while reading the list is swallowed and yields "".
                        res = ntl.checkFileInUse(fileName);
                        if (res) {
                            message.append(fileName+"<br>");
                        }

                    }
                }
            }
        } catch (ServiceException e) {}
        // The collected names only decide whether any file was locked; the returned text is then
        // replaced entirely by the localized DetectedLockedFiles message built from the old Java
        // bin path and "slp.dll".
        if (!"".equals(message.toString())) {
            message.insert(0, "The following locked files were detected:<br>");
            String javaLocation = prevInstallLocation + "\\ibmjava131\\jre\\bin";
            String slpLocation = "slp.dll";

            message.replace(0, message.length(),
                    (ShowMessage.gi("ICAIns")).resolve("ICAInstall.DetectedLockedFiles",
                    new String[] {javaLocation, slpLocation},
                    null));
        }
        return message.toString();
    }

    /**
     * Tests whether a file can be deleted by deleting it for real after making a backup, then
     * restoring it from that backup. It returns "" for an absent or deletable file, the name
     * followed by "<br>" when the delete fails, or an error string when the backup cannot be made.
     */
    private String checkIfCanDelete(String fileName) {
        String res = "";
        File f = new File(fileName);
        String backupFile = null;

        if (f.exists()) {
            try {
                backupFile = BackupFile.makeABackup(fileName, null, 2);
            } catch (Exception io) {
                ShowMessage.gi("ICAIns").fatalError0
                    (this, "", "Failed to make a backup from " +fileName);
                return "Failed to make a backup from " +fileName;
            }
            // A false result here means the file could not be removed, typically because another
            // process holds it open.
            boolean deleted = f.delete();
            if (!deleted) {
                res = fileName +"<br>";
            }
            // Only a file that was actually deleted is restored from the backup, overwriting at
            // the original path.
            if ("".equals(res)) { //the file was deleted
                FileService sfs = null;
                try {
                    sfs = (FileService) wizardServices.getService("fileService");
                    if (backupFile != null) {
                        if (sfs.fileExists(backupFile)) {
                            sfs.copyFile(backupFile, fileName, true);
                        }
                    }
                } catch (Exception io) {}
            }
            //need to delete the backup anyway
            f = new File(backupFile);
            // The backup copy is removed in both outcomes, so only the original file remains.
            f.delete();
        }
        return res;
    }

}
