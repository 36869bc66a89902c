/*
 * Installs, removes, queries and stops Linux init-script services, erases two RPM packages, and
 * lists running components or processes that an install or uninstall must wait for. installService
 * copies a distribution-specific init script into the init scripts directory, makes it executable,
 * replaces its tokens and then runs the LINUXUtl install command; uninstallService runs the
 * LINUXUtl uninstall command first and deletes the script afterwards. Install and uninstall
 * failures become ProductException 601, while the query, stop and unregister methods only log
 * failures and report them through their return value. Every method that needs file names, display
 * names or package names reads them from the bundle built in the constructor.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.CmdException;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICASoftwareObjectUtils;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.LINUXUtl;
import com.ibm.itcins.ica1.utils.RPMUtl;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.UNIXUtl;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.Utl;
import com.installshield.product.ProductException;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class LINUXMDMIActions extends UNIXMDMIActions 
{
    // instance variables
    private MDMIConst bundle = null;
    
    /**
     * While false, each check group in areProcessesRunning runs only if its feature is selected;
     * when true, both groups run regardless of selection.
     */
    private static boolean FEATURESELECTIONCHECK = false;

    public LINUXMDMIActions()
    {
        // The bundle is created after the superclass constructor, and every method that reads it
        // depends on that having happened.
        super();
        
        // instantiate message bundle
        bundle = (MDMIConst)Utilities.instantiate(MDMIConst.class.getName());
    }

    public void installService(String serviceName) throws ProductException 
    {
        // Each call builds its own LINUXUtl, so the command and message read later belong to this
        // call only.
        LINUXUtl utl = new LINUXUtl();

        // get the installer directory
        String sourceDir = (String)wizardServices.getValue("InstallerDirectory");

        // determine the name of the source file
        // and determine its real location
        String sourceFile = Utilities.concatenateDirFile(bundle.getString("Dirs.KitStartUpDir"), serviceName + utl.getDistribution());
        // For service svc the kit file is svc followed by the distribution string, while the copy
        // is named just svc, so one init script name serves every distribution.
        sourceFile = ICAStringUtils.getSearchedFilePath(sourceFile);

        // determine init.d directory
        String destDir = utl.getInitScriptsDir();

        // A null directory means the distribution is not recognised; failing here stops before any
        // file is copied or any command is run.
        if (destDir == null)
        {
        	String message = ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.UnknownDistribution", null, null);
            throw new ProductException(601, message);
        }

        // determine the name of the destination file
        String destFile = Utilities.concatenateDirFile(destDir, serviceName);

        // copy initscript into /etc/init.d
        try 
        {
            // show progress message
        	String message = ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CopyFile", new String[]{sourceFile, destFile}, null);
            // The copy is logged before it runs, so the log still shows the intended source and
            // target if the copy then fails.
            ShowMessage.writeLogOutput(message);

            // copy initscript
			FileService fileSvc = (FileService)wizardServices.getService("fileService");
			// The script must be copied, made executable and have its tokens replaced before the
			// install command below creates links to it.
			fileSvc.copyFile(sourceFile, destFile, true);

            // set execute permission on script
            Utilities.setScriptPermission(destFile);
            
            // replace tokens
            updateFile( destFile );

        } 
        catch (ServiceException e) 
        {
            // A ServiceException from this block ends the method with code 601 before the install
            // command runs.
            throw new ProductException(601, e.toString());
        }

        // create links to the initscript
        try 
        {
            // execute utility for installing service
            utl.installService(serviceName);
            
            // show command output
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ExecCmd", new String[]{utl.getCommand()}, null));
            // Command output is logged only when it has non-blank text; the command line itself is
            // always logged.
            if (utl.getMessage()!=null && utl.getMessage().trim().length()>0)
                ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CmdOut", new String[]{utl.getMessage()}, null));
        } 
        catch (CmdException e) 
        {
        	// A command that ran but failed, and one that could not be started, both become code
        	// 601 but use different messages.
        	String message = ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ErrExecutingCmd", new String[]{e.getCommand(), e.getMessage()}, null);
            throw new ProductException(601, message);
        } 
        catch (IOException e) 
        {
        	String message = ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd", new String[]{e.toString()}, null);
            throw new ProductException(601, message);
        }
    }
    
    public void uninstallService(String serviceName) throws ProductException 
    {
        // Reverses installService: the links are removed by the uninstall command before the
        // script file is deleted.
        LINUXUtl utl = new LINUXUtl();
        
        // determine init.d directory
        String initdDir = utl.getInitScriptsDir();
        // An unknown distribution fails with the same code 601 that installService uses.
        if (initdDir == null)
        {
        	String message = ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.UnknownDistribution", null, null);
        	throw new ProductException(601, message);
        }

        // determine the name of the source file
        File file = new File(Utilities.concatenateDirFile(initdDir, serviceName));
        
        // does file exists
        if (!file.isFile())
        {
        	// A missing script counts as already uninstalled: the method logs it and returns
        	// without running the uninstall command.
        	ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.NoInitDScript", new String[]{file.getAbsolutePath()}, null));
            return;
        }
        
        // delete links to the initscript
        try
        {
            // execute utility for uninstalling service
            utl.uninstallService(serviceName);
            
            // show command output
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ExecCmd", new String[]{utl.getCommand()}, null));
            if (utl.getMessage()!=null && utl.getMessage().trim().length()>0)
                ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CmdOut", new String[]{utl.getMessage()}, null));
        } 
        catch (CmdException e) 
        {
        	String message = ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ErrExecutingCmd", new String[]{e.getCommand(), e.getMessage()}, null);
        	throw new ProductException(601, message);
        } 
        catch (IOException e) 
        {
        	String message = ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd", new String[]{e.toString()}, null);
            throw new ProductException(601, message);
        }
        
        // delete initscript
        if (file.exists() && !file.delete())
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantDelFile", new String[]{file.getAbsolutePath()}, null));
        else
        	ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.FileDeleted", new String[]{file.getAbsolutePath()}, null));
    }    
    
    public boolean isServiceInstalled(String serviceName) 
    {
        // Stays false unless the command reports the service as installed.
        boolean installed = false;
        LINUXUtl utl = new LINUXUtl();
        
        try 
        {
            // determine if service is installed or not
            installed = utl.isServiceInstalled(serviceName);
            
            // show command output
            ShowMessage.writeLogOutput(
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ExecCmd", new String[]{utl.getCommand()}, null)
            );
            if (utl.getMessage()!=null && utl.getMessage().trim().length()>0)
                ShowMessage.writeLogOutput(
                        ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CmdOut", new String[]{utl.getMessage()}, null)
                );

        } 
        catch (IOException e) 
        {
            // If the command cannot be started, the failure goes to the err log and the method
            // returns false, so a caller cannot tell that apart from "not installed".
            ShowMessage.writeLogOutput("err", ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd", new String[]{e.toString()}, null));
        }

        return installed;
    }
    
    public boolean isServiceRunning(String serviceName) 
    {
        UNIXUtl utl = new LINUXUtl();
        
        try
        {
            // Any non-blank output counts as the process running; blank output means not running.
            StringBuffer result = utl.areProcessesRunning(null,new String[]{serviceName});
            if (result.toString().trim().equals(""))
                return false;
        } 
        catch (CmdException e) 
        {
        	// A failing command is treated as not running, so a caller may go on as though the
        	// service were stopped.
        	ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ErrExecutingCmd", new String[]{e.getCommand(), e.getMessage()}, null));
            return false;
        } 
        catch (IOException e) 
        {
        	ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd", new String[]{e.toString()}, null));
            return false;
        }
        
        return true;
    }
    
    public boolean stopService(String serviceName)
    {
        LINUXUtl utl = new LINUXUtl();
        
        // be sure a service has been specified
        if (serviceName == null || serviceName.equals(""))
            return true;

        try 
        {
            // execute utility for stopping service
            utl.stopService(serviceName);
            
            // show command output
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ExecCmd", new String[]{utl.getCommand()}, null));
            if (utl.getMessage()!=null && utl.getMessage().trim().length()>0)
                ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CmdOut", new String[]{utl.getMessage()}, null));
        } 
        catch (CmdException e) 
        {
        	// Failures are only logged; false tells the caller the stop did not complete.
        	ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ErrExecutingCmd", new String[]{e.getCommand(), e.getMessage()}, null));
            return false;
        } 
        catch (IOException e) 
        {
        	ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd", new String[]{e.toString()}, null));
            return false;
        }
        
        return true;
    }
    
    public boolean isProductInstalled(String productName) throws ProductException 
    {
        // Always true, whatever product name is passed; nothing is checked.
        return true;
    }
    
    public String getServiceDescription(String key)
    {
    	// The key is passed straight to the bundle, so the caller must pass a bundle key, not a
    	// display name.
    	return bundle.getString(key);
    }
    
    public int unregister()
    {
		// The two packages are erased in this order: the one named by cimomKey first, then the one
		// named by slpKey.
		String rpms[] = {bundle.getString("cimomKey"),bundle.getString("slpKey")};

		StringBuffer infomsg = new StringBuffer("");
		StringBuffer errormsg = new StringBuffer("");
    	
		// 0 when every present package was erased, 1 once any erase failed; a failure does not
		// stop the loop, so the second package is still tried.
		int returncode = 0;
		
        // erase each package that is present
        for (int i=0; i<rpms.length; i++)
		{	
			try
			{
				// Packages that are not installed are skipped without error.
				if (RPMUtl.existPckg(rpms[i]))
				{
		            RPMUtl.erasePckg(rpms[i]);
		            
		            // show command output
		            infomsg.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ExecCmd", new String[]{RPMUtl.getCommand()}, null));
		            // RPMUtl keeps the command and message of its last call in static state, so
		            // they are read straight after each erase.
		            if (RPMUtl.getMessage()!=null && RPMUtl.getMessage().trim().length()>0)
		                infomsg.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CmdOut", new String[]{RPMUtl.getMessage()}, null));
				}
			}
	        catch (CmdException e)
			{
	        	errormsg.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ErrExecutingCmd", new String[]{e.getCommand(), e.getMessage()}, null));
	        	returncode = 1;
			}
	        catch (IOException e)
			{
	        	errormsg.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd", new String[]{e.toString()}, null));
	            returncode = 1;
			}
		}

        // Info and error text are buffered across both packages and written as at most two log
        // entries after the loop.
        ShowMessage.writeLogOutput(infomsg.toString());

        if(errormsg.length() > 0)
        	ShowMessage.writeLogOutput(errormsg.toString());
        
        return returncode;
    }

    /**
     * Return list of files which are candidates for checking running processes BEFORE uninstallation
     * @return List of canonical paths of the existing files
     */
    private String[] getListOfFilesToBeChecked()
    {
        // Each bundle row holds, by index, the product bean id whose active flag decides the row,
        // a global key naming the parent directory, and a comma-separated list of file names. Rows
        // are skipped when the bean is inactive, when reading its property throws
        // ServiceException, or when the directory lookup throws. Paths are added in row order and
        // duplicates are kept.
        Vector compute_list = new Vector();
        
        // reference for using ProductService bean
        ProductService productSvc = null;
        try
        {
        	// Without the product service no row can be evaluated, so an empty list is returned
        	// instead of failing.
        	productSvc = (ProductService)ICAInstGlobals.getService("productService");
        }
        catch (ServiceException se)
        {
            // it should never happen, something is broken
            return new String[0];
        }
        
        // get list of currently installed templates from the bundle
        String[][] externalFilesToBeChecked = (String[][]) bundle.getObject("externalFilesToBeChecked");
        
        for (int i=0 ; i<externalFilesToBeChecked.length ; i++) 
        {
            // condition should be true that a feature is currently installed
            try
            {
                Boolean isActive = (Boolean)productSvc.getProductBeanProperty("/product.xml", externalFilesToBeChecked[i][0], "active");
                
                if (!isActive.booleanValue())
                    continue;
            } 
            catch (ServiceException e) 
            {
                // skip this step and go to the next one
                continue;
            }

            // evaluate the parent directory name where file has to be searched
            String parentDir;
            try
            {
        		// Any exception from the lookup skips only this row; other rows are still checked.
        		parentDir = ICAInstGlobals.getString(externalFilesToBeChecked[i][1]);
            }
            catch (Exception e) 
            {
                // skip this step and go to the next one
                continue;
            }

            // for any files defined at each templates must verify if there is something to be checked		
    		StringTokenizer st =  new StringTokenizer(externalFilesToBeChecked[i][2], ",");
    		// For a row list "a, b" the tokens "a" and " b" are trimmed, so parentDir/a and
    		// parentDir/b are checked.
    		while (st.hasMoreTokens())
            {
                String currentFile2Check = Utilities.concatenateDirFile(parentDir, st.nextToken().trim());
                
                try
                {
                	File file = new File(currentFile2Check);
         	    	if (file.exists())
         	    	{
	                	// Canonicalising resolves links and relative parts, so the paths match the
	                	// real files that processes hold open; the second exists check confirms
	                	// the resolved target is there.
	                	file = file.getCanonicalFile();
	         	    	if (file.exists())
	                    	compute_list.add(file.getPath());
         	    	}
                }
                catch (IOException e) {}
            }
			
        }
        
		// copy the collected paths into an array
		String returnArray[] = new String[compute_list.size()];
	    // Copies the Vector into a String array in insertion order; an empty Vector gives an empty
	    // array.
	    for (int i=0;i<compute_list.size();i++)
	    {
	    	returnArray[i] = (String)(compute_list.elementAt(i));
	    }
	    
        return returnArray;      
    }
    
    /**
     * Obtain service status of Director, WAS and IBM HTTP Server which could be running
     * @return list of running services, or null on a fatal error
     */
    public String[][] areProcessesRunning(String chkSvcActions)
    {
        // Each row is display name, null, null, the value used to control the item, and display
        // name again. The method returns an empty array when nothing is running and null after a
        // fatal error.
        String [][] result = new String[0][];
        Vector data = new Vector();

        boolean hasError = false;
        String errorMsg = "";

        // The casts below need the returned object to be a LINUXDirectorActions; anything else
        // throws ClassCastException.
        DirectorActions dirActions = DirectorActions.instantiate();

        // Director console and server
        if (FEATURESELECTIONCHECK || ICASoftwareObjectUtils.featureSelected("ConsoleExtensionsFeature"))
        {
            String consoleName = ICAInstGlobals.getServices().resolveString("$GLOBAL(DirectorConsole_DisplayName)");
            // The console row carries an empty string as its control value.
            if (!((LINUXDirectorActions)dirActions).isDirectorConsoleInactive())
                data.addElement(new String[]{consoleName, null, null, "", consoleName});

            StringBuffer statusBuf = new StringBuffer();
            String serverName = ICAInstGlobals.getServices().resolveString("$GLOBAL(DirectorServer_DisplayName)");
            // The same status buffer is passed to both the inactive check and the in-error check.
            if (!((LINUXDirectorActions)dirActions).isDirectorServerInnactive(statusBuf))
            {
                if (!((LINUXDirectorActions)dirActions).isDirectorServerInError(statusBuf))
                {
                    data.addElement(new String[]{serverName, null, null, "TWGserver", serverName});
                }
                else
                {
                    hasError = true;
                    // A server in error adds no row; it only records the error and its message for
                    // the check after both groups.
                    errorMsg = ShowMessage.gi("MDMIns").resolve("MDMInstall.LINUX.IBMDirectorServerStateError", new String[]{"twgstat"}, null);
                }
            }
            ICAInstGlobals.getString("DIRECTORDIR");
        }

        // WebSphere Application Server and IBM HTTP Server
        if (FEATURESELECTIONCHECK || ICASoftwareObjectUtils.featureSelected("EARFeature"))
        {
            int wasState = getWASServerState();
            String wasName = bundle.getString("WASDefaultDisplayName");
            // State 1 adds a row and state 3 records an error; any other state adds nothing.
            if (wasState == 1)
            {
                data.addElement(new String[]{wasName, null, null, wasName, wasName});
            }
            else if (wasState == 3)
            {
                hasError = true;
                // The WAS message is appended after a newline, so a Director error and a WAS error
                // are reported together in one message.
                errorMsg = errorMsg + "\n" + ShowMessage.gi("MDMIns").resolve("ICAInstall.FailToObtainsWASStatus", new String[]{wasName}, null);
            }

            String wasHTTPPath = WASActions.instantiate().getWasHTTPPath();
            // IHS is checked only when a non-empty HTTP server path is configured.
            if (wasHTTPPath != null && wasHTTPPath.length() > 0)
            {
                String ihsName = bundle.getString("IHSDisplayName");
                String ihsAdminName = bundle.getString("IHSAdminDisplayName");
                Utl utl = Utl.instantiate();
                boolean ihsRunning;
                boolean ihsAdminRunning;
                try
                {
                    // Both paths are resolved to real file names so they match the files held by
                    // running processes.
                    String httpdFile = utl.getRealFileName(Utilities.concatenateDirFile(wasHTTPPath, "bin/httpd"));
                    String adminModule = utl.getRealFileName(Utilities.concatenateDirFile(wasHTTPPath, "libexec/mod_ibm_admin.so"));

                    // httpd processes not using the admin module
                    int[] pids = ((LINUXUtl)utl).procsUsingFiles(new String[]{httpdFile}, true, new String[]{adminModule});
                    // Example: two httpd processes, one of which has the admin module loaded, give
                    // one pid here and one pid in the admin query below, so both rows are added.
                    ihsRunning = pids != null && pids.length > 0;

                    // httpd processes using the admin module
                    int[] adminPids = ((LINUXUtl)utl).procsUsingFiles(new String[]{httpdFile, adminModule}, true, null);
                    ihsAdminRunning = adminPids != null && adminPids.length > 0;
                }
                catch (CmdException e)
                {
                    // An IHS command failure reports a fatal error and returns null right away,
                    // skipping the error check below.
                    ShowMessage.gi("ICAIns").fatalError2(this, null, "ICAInstall.ErrExecutingCmd", e.getCommand(), e.getMessage(), null);
                    return null;
                }
                catch (IOException e)
                {
                    ShowMessage.gi("ICAIns").fatalError2(this, null, "ICAInstall.IOExceptionOccured", e.toString(), null);
                    return null;
                }

                if (ihsRunning)
                    data.addElement(new String[]{ihsName, null, null, Utilities.concatenateDirFile(wasHTTPPath, "bin/apachectl"), ihsName});
                if (ihsAdminRunning)
                    data.addElement(new String[]{ihsAdminName, null, null, Utilities.concatenateDirFile(wasHTTPPath, "bin/adminctl"), ihsAdminName});
            }
        }

        boolean isInstalling = ICAInstGlobals.getBoolean("isInstalling", false);
        // Director and WAS errors are fatal only while installing; otherwise they are dropped and
        // the rows collected so far are returned.
        if (hasError && isInstalling)
        {
            ShowMessage.gi("MDMIns").fatalError0(this, null, errorMsg);
            return null;
        }

        if (!data.isEmpty())
        {
            // Copies the Vector into the result array in the order the checks ran.
            result = new String[data.size()][];

            int i=0;
            for (Enumeration it = data.elements() ; it.hasMoreElements() ;i++)
            {
                result[i] = (String[]) it.nextElement();
            }
        }

        return result;
    }
    
    /**
     * Obtain a list of processes using the files to be checked,
     * excluding the installer or uninstaller jar.
     * @return list of running processes
     */
    public String[][] areProcessesStillRunning(){	
        // Each row is column 1 of a command row, an empty string, then column 0 twice, then null;
        // an empty array means no process found.
        String [][] result = new String[0][];
       	Vector data = new Vector();
        LINUXUtl utl = new LINUXUtl();
       		
        String[] filesToBeExcluded = new String[0];
    
        String uninstalljar;
   		   	
   		/*
		 * To reliable validate this method here's evaluated which command 
		 * has to be run based on the fact that we are installing or whoever else
		 */
        boolean isInstalling = ICAInstGlobals.getBoolean("isInstalling",false);	
		// Needed only when uninstalling, to locate the uninstall jar under the absolute install
		// location.
		String absInstallLocation = ICAInstGlobals.getServices().resolveString("$P(absoluteInstallLocation)");
	
        // While installing, the jar to exclude is setup.jar as found by the file search.
        String setupjar = ICAStringUtils.getSearchedFilePath("setup.jar");
		
		// for uninstall we have to get the installation location with absolute reference			
		if (!isInstalling){
	       	uninstalljar = Utilities.concatenateDirFile(absInstallLocation, ICASoftwareObjectUtils.getUninstallJar(bundle.getString("productKey")));				
		} else {
			uninstalljar = setupjar;
		}

        try{
        	File f = new File(uninstalljar);
         	// The jar is canonicalised so it matches the canonical paths built by
         	// getListOfFilesToBeChecked; if it does not exist, the unresolved path is still used
         	// for exclusion.
         	if (f.exists()){
        		f = f.getCanonicalFile();
     	    	if (f.exists())
     	    		uninstalljar = f.getPath();
     	    	} 
     	} 
     	catch (IOException e){
     		// If canonicalising fails, nothing is excluded, so the jar's own process may be
     		// reported as using the checked files.
     		uninstalljar = null;
         }
		
		if (uninstalljar!=null){
			filesToBeExcluded = new String[]{uninstalljar};
		}
	
		// find files to be checked for running processes
        String[] fileToBeChecked = getListOfFilesToBeChecked();

        try {
		    // An IOException here is reported as a fatal error and the method returns null, so
		    // callers can tell failure from no running processes.
		    String [][] tempResult = utl.getCommands(utl.procsUsingFilesInDirs(fileToBeChecked, filesToBeExcluded));
		    if ( tempResult!=null ){
		    	for(int i=0; i< tempResult.length; i++){
		    		
		    		// Columns 1 and 0 of each command row fill result columns 0, 2 and 3.
		    		data.addElement( new String[]{ tempResult[i][1] , 
		                                             "",
		    										 tempResult[i][0] ,
		    										 tempResult[i][0] ,
		    										 null });
		    	}
		    }
        } catch (IOException e) {
        	ShowMessage.gi("ICAIns").fatalError2(this, null, "ICAInstall.IOExceptionOccured", e.toString(), null);
        	return null;
        }
	    
	    // The collected rows are copied in the order the command returned them.
	    if (!data.isEmpty()){
	    	result = new String[data.size()][];
	        
	    	int i=0;
	    	for (Enumeration it = data.elements() ; it.hasMoreElements() ;i++){
	    		result[i] =(String[]) it.nextElement();
	    	}
		
	    }
		
    	return result;
    }
    
    public String getServicesRunningMessage()
    {
    	// The text comes only from the ICAIns messages and takes no service names as arguments.
    	return ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ServicesRunningMessage", null, null);
    }
}
