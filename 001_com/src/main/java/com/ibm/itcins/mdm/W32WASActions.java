package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICASoftwareObjectUtils;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ICAW32ServiceUtils;
import com.ibm.itcins.ica1.utils.ProcUtl;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.util.FileUtils;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.platform.win32.win32service.NTServiceConfig;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

/**
 * Windows-specific checks and uninstall steps for WebSphere Application Server, built on
 * WASActions.
 */
public class W32WASActions extends WASActions
{
    /**
     *	Checks if appropriate version of WebSphere Application Server already installed on
     *	selected computer. If appopriate version of the product installed
     *	then function returns "true", else  - "false".
     * 
     *	@param	WASPath	- string, that defines path to appropriate
     *				  WebSphere Application Server installation.
     *@return	- true, if appropriate version installed.
     *         false - appropriate version doesn't installed.
     */
    public boolean hasWas5ProperFeatures (String WASPath) {
    // The base checks run first. Each later check logs the missing part and returns false at the
    // first failure.
    if (!super.hasWas5ProperFeatures (WASPath)) return false;
    
    W32WebSphereMQActions mq = new W32WebSphereMQActions ();
    // An empty location means MQ was not found in the registry or the lookup failed.
    if (mq.getMQSeriesInstallLocation ().length () == 0) {
    ShowMessage.writeLogOutput (
    ShowMessage.gi ("MDMIns").resolve (
        "WASInstall.NotAllFeatures",
        new String [] {
        bundle.getString ("WASProductName"),
        bundle.getString ("mqSeriesServerDisplayName")
        },
        null
    )
    );
    return false;
    }
    
    String WASKey = bundle.getString ("WasKey");
    // Only this server is checked. Its service key and display name are the bundle prefixes
    // followed by "server1".
    String serverName = "server1";
    
    // Unquoted so it can be matched as a plain path against the service command.
    WASPath = ICAStringUtils.unquote (WASPath);
    String wasServiceKey = new StringBuffer (String.valueOf (bundle.getString ("WasServiceKey"))).append (serverName).toString ();
    String wasServiceName = new StringBuffer (String.valueOf (bundle.getString ("WASServiceName"))).append (serverName).toString ();
    
    if (!isWASServiceInstalledByMDM(wasServiceKey, WASPath)) {
    ShowMessage.writeLogOutput (
    ShowMessage.gi ("MDMIns").resolve (
        "WASInstall.NotAllServices",
        new String [] {
        bundle.getString ("WASProductName"),
        wasServiceName
        },
        null
    )
    );
    return false;
    }
    
    String HTTPpath = ICAStringUtils.unquote (
    ICASoftwareObjectUtils.getFeatureInstPath (
        bundle.getString ("IHSKey"), WASKey, WASPath
    )
    );
    
    String[] serv = ICAW32ServiceUtils.getKeyAndDispNameService (
    bundle.getString ("HTTPServiceKey"), HTTPpath
    );
    // A null result means no HTTP service matches the key under the HTTP path.
    if (serv == null) {
    ShowMessage.writeLogOutput (
    ShowMessage.gi ("MDMIns").resolve (
        "WASInstall.NotAllServices",
        new String [] {
        bundle.getString ("WASProductName"),
        bundle.getString ("HTTPServiceName")
        },
        null
    )
    );
    return false;
    }
    return true;
    }
    
    /**
     *	Uninstalls WebSphere Application Server
     *	@return an integer - result of uninstallation:
     *                       0 - WAS successfully uninstalled 
     *                       1 - some error occured
     *						 2 - WAS has not been uninstalled
     *						 3 - no WAS installation path found
     */
    public int uninstallWAS () {
    String installPath = getWasInstalltionPath ();
    // An empty path means no installation was found; this is the only case that returns 3.
    if ("".equals (installPath)) return 3;
    
    // path to uninstall utility should exists
    File uninstFile = new File (
    ICAStringUtils.goodSlashes (
        new StringBuffer (String.valueOf (installPath)).append ("_uninst\\Uninstall.exe").toString ()
    )
    );
    
    // The utility path is installPath followed directly by "_uninst\\Uninstall.exe", so
    // installPath must end with a separator: "D:\\App\\" gives "D:\\App\\_uninst\\Uninstall.exe".
    if (!uninstFile.exists ()|| !uninstFile.isFile ()) {
    ShowMessage.gi ("ICAIns").dispError2 (
    this, "", "WASInstall.NoInstallationProgram",
    productName, uninstFile
    );
    return 1;
    }
    FileService sfs = null;
    
    ProcUtl proc = new ProcUtl ();
    String[] uninstCmd = new String[] {uninstFile.getPath (), "-silent"};
    StringBuffer sb = new StringBuffer ();
    StringBuffer er = new StringBuffer ();
    int rc = -1;
    
    // run uninstall command, program print info messages in sb
    try {
    // Runs the uninstaller with -silent, and its messages are collected in sb and er.
    rc = proc.execcmd (uninstCmd, true, null, sb, er);
    } catch (Exception e) {
    ShowMessage.gi ("ICAIns").dispError1 (
    this, null, "WASUninstall.FailStartUninstall", e.toString ()
    );
    return 1;
    }
    
    // check the uninstaller's exit code
    if (rc == 0) {
      ShowMessage.writeLogOutput (
      ShowMessage.gi ("ICAIns").resolve (
          "WASUninstall.SuccUninstall",
          new String[] {productName},  null
      )
      );
      return 0;
    } else {
      // Any non-zero exit code returns 2; only a missing utility or a failed start returns 1.
      ShowMessage.writeLogOutput (
      ShowMessage.gi ("ICAIns").resolve (
          "WASUninstall.UninstallFailed",
          new String[] {productName}, null
      )
      );
      return 2;
    }
    }
    
    /**
    * This method checks to see if the current WAS instance for the specified path has a service
    * matching the given name.  */
    public boolean isWASServiceInstalledByMDM (String srvName, String pathOwner) {
    // Returns false when the service does not exist. Otherwise the check is a case-insensitive
    // match of canonized paths, where the command must contain the installation folder followed
    // by a separator, so "C:\\WAS" does not match a command under "C:\\WAS5".
    Win32Service win32Service = null;
    NTServiceConfig ntSrvCfg = null;
    String srvExecPath = null;
    String instPath = null;
    try {
    win32Service = (Win32Service) wizardServices.getService ("win32Service");
    if (win32Service.serviceExists (srvName)) {
    instPath = FileUtils.canonizePath (pathOwner);
    ntSrvCfg = win32Service.queryNTServiceConfig (srvName);
    if (ntSrvCfg != null) {
    srvExecPath= ntSrvCfg.getCommand ();
    if (srvExecPath != null && srvExecPath.length () > 0) {
        srvExecPath = FileUtils.canonizePath (srvExecPath);
        // Both paths are lowercased here, so differences in letter case never prevent a match.
        String ownerDir = instPath.toLowerCase();
        if (!ownerDir.endsWith ("\\") && !ownerDir.endsWith ("/")) ownerDir = ownerDir + File.separator;
        if (srvExecPath.toLowerCase().indexOf (ownerDir) >= 0)
        return true;
        else 	return false;
    } else 	throw new ServiceException (
        3,
        new StringBuffer ("Unable to determine the installation path for ").append (srvName).append (" service.").toString ()
    );
    
    } else throw new ServiceException (
        3,
        new StringBuffer ("Unable to determine NT Service Configuration for ").append (srvName).append (" NT service.").toString ()
    );
    
    } else return false;
    } catch (ServiceException serviceException) {
    // A missing service config or command ends up here as well, reported as a fatal error before
    // returning false.
    ShowMessage.gi ("ICAIns").fatalError1 (this, "", "WASInstall.ServiceExceptionOccured", serviceException.toString (), null);
    return false;
    }
    }
}
