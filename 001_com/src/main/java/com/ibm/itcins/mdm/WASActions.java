/*
 * Drives installation and checking of WAS and its MQ parts for the installer wizard. installWAS
 * builds a temporary response file through updateResponseFile from a template plus installer
 * globals, clears leftover directories, runs the silent setup while polling the progress
 * estimator, then confirms the result against the VPD through checkWASInstallation.
 * applyFixpackToWAS and applyEFixToWAS stage update files under WASROOT, run the update wizard and
 * verify marker files and the product version. checkWASFunc and checkMQPatchInstallation probe a
 * live install by running its tools and parsing their output, and analyseWasConfigOutput turns
 * config-script output into resolved messages. Settings come from the shared ICAInstGlobals store
 * and the MDMIConst bundle, and most operations report their outcome as integer codes, while
 * execWasConfigWithEstimator throws instead.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.AIXUtl;
import com.ibm.itcins.ica1.utils.ActionTimeBasedPercentEstimator;
import com.ibm.itcins.ica1.utils.BackupFile;
import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.CmdException;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAProfileParser;
import com.ibm.itcins.ica1.utils.ICASoftwareObjectUtils;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ICAW32ServiceUtils;
import com.ibm.itcins.ica1.utils.ProcUtl;
import com.ibm.itcins.ica1.utils.ProductActionTimeBasedPercentEstimator;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.MutableOperationState;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

public class WASActions
{

    /**
     * Result codes of checkWASInstallation and checkWASFunc; installWAS treats any value other
     * than WAS_INSTALLED from checkWASInstallation as a failed install.
     */
    public static final int WAS_INSTALLED = 0;

    public static final int WAS_NOT_INSTALLED = 1;

    /**
     * Shares the value 2 with WAS_NOT_ALL_FEATURES, so a numeric test for 2 matches both meanings.
     */
    public static final int WAS_SEE_IVT_LOG  = 2;

    public static final int WAS_VERIF_FAILED = 3;

    public static final int WAS_COULD_NOT_BE_VERIFIED = 4;

    public static final int WAS_NO_SCRIPT_UTIL = 5;

    /**
     * Returned by checkWASInstallation when the product is in the VPD but a required feature is
     * missing, and by checkWASFunc when ivt gave no success id yet wsadmin listed ivtApp.
     */
    public static final int WAS_NOT_ALL_FEATURES = 2;

    /**
     * Result codes of checkMQPatchInstallation, where 0 means the required level is met;
     * MQ_VERIF_FAILED also covers a missing mqver program, a failed run and output that is not a
     * number.
     */
    public static final int MQPATCH_NOT_INSTALLED = 1;

    public static final int MQ_NOT_INSTALLED = 2;

    public static final int MQ_VERIF_FAILED = 3;

    /**
     * Platform path separator, set in the constructor and used when paths such as the ivt script
     * and ivt log path are built.
     */
    protected  String fs;
    
    /**
     * Resource bundle holding product keys, feature keys, file names and lists; checkWASFunc
     * replaces it with a freshly instantiated one.
     */
    protected MDMIConst bundle = null;

    /** Used to get the different wizard services */
    protected WizardServices wizardServices = null;

    /** Stores the name of the product that will be installed */
    protected String productName;

    /**
     * Read from the InstallerDirectory global with an empty default; installWAS and applyPatchToMQ
     * read the global again into a local of the same name instead of using this field.
     */
    protected String installerDir;

    //cached class references
	static Class wasActionsClass;
	/**
	 * Together with wasActionsClass above, these cache Class objects in static fields on first
	 * lookup, shared by every instance; a failed lookup is rethrown as NoClassDefFoundError.
	 */
	static Class mdmiConstClass;
	static Class webSphereMQActionsClass;

	/**
	 * Creates an instance by class name through BldUtil, resolving the class object only on the
	 * first call and reusing the cached one afterwards.
	 */
	public static WASActions instantiate()
	{
		Class c = wasActionsClass;
		if(c == null)
		{
			try
			{
				c = Class.forName("com.ibm.itcins.mdm.WASActions");
			}
			catch (ClassNotFoundException ex)
			{
				throw new NoClassDefFoundError(ex.getMessage());
			}
			wasActionsClass = c;
		}
        WASActions ins = (WASActions)BldUtil.instantiate(c.getName());
		return ins;
	}
    /**
     * Binds the wizard services from ICAInstGlobals and loads the MDMIConst bundle before reading
     * the product name from it, so the installer globals must be set up before construction.
     */
    public WASActions()
    {

        wizardServices = ICAInstGlobals.getServices();
		Class c = mdmiConstClass;
		if(c == null)
		{
			try
			{
                c = Class.forName("com.ibm.itcins.mdm.MDMIConst");
            }
            catch (ClassNotFoundException ex)
            {
                throw new NoClassDefFoundError(ex.getMessage());
            }
			mdmiConstClass = c;
		}
        bundle = (MDMIConst)Utilities.instantiate(c.getName());
        productName = bundle.getString("WASProductName");

        installerDir =ICAInstGlobals.getString("InstallerDirectory", "");
        fs =  File.separator;
    }


    /**
     * Creates a string ready for passing to the WAS scripting utility for passing an empty string.
     * @return   an empty string for use with the WAS scripting utility
     */
    public String emptyStringForWasScripting()
    {
        return "{}";
    }

    /**
     * Performs no uninstall work and reports 0.
     */
    public int uninstallWAS()
    {

        return 0;
    }

    /**
     *  Gets the WAS install location from the VPD data.
     *  If WAS is not installed then "" is returned
     */
    public String getWasInstalltionPath()
    {
        return ICASoftwareObjectUtils.getProductInstallLocation(bundle
            .getString("WasKey"), ICAInstGlobals.getString("WASROOT"));
    }


    /**
     *  Gets the path where the IHS feature of WAS is installed.
     */
    public String getWasHTTPPath()
    {
        return ICASoftwareObjectUtils.getFeatureInstPath(bundle
            .getString("IHSKey"), bundle.getString("WasKey"), (String) ICAInstGlobals
            .getValue("WASROOT"));
    }

    /**
     * Delegates to a WebSphereMQActions instance created by name from the cached class;
     * checkMQPatchInstallation treats an empty result as MQ not installed.
     */
    public String getMQPath()
    {
		Class c1 = webSphereMQActionsClass;
		if(c1 == null)
		{
			try
			{
                c1 = Class.forName("com.ibm.itcins.mdm.WebSphereMQActions");
            }
            catch (ClassNotFoundException ex)
            {
                throw new NoClassDefFoundError(ex.getMessage());
            }
			webSphereMQActionsClass = c1;
		}
        WebSphereMQActions mq = (WebSphereMQActions)BldUtil.instantiate(c1.getName());
        return mq.getMQSeriesInstallLocation();
    }

    /**
     *  Checks whether WAS 5 is installed
     */
    public boolean isWas5Installed()
    {
        // Relies on getWasInstalltionPath returning an empty string when the VPD has no WAS entry;
        // any non-empty path counts as installed.
        if (!"".equals(getWasInstalltionPath()))
            return true;

        return false;
    }

    /**
     *  Checks that the admin scripting, IHS and MQ server features of WAS are installed
     */
    public boolean hasWas5ProperFeatures()
    {
        // Checks the install tree named by the WASROOT global.
        return hasWas5ProperFeatures(ICAInstGlobals.getString("WASROOT"));
    }

    /**
     * Checks, in order, the admin scripting, IHS and MQ server features under the given WAS path;
     * the first missing one is logged by its display name and ends the check, so at most one
     * missing feature is reported per call.
     */
    public boolean hasWas5ProperFeatures(String WASPath)
    {

        String WASKey = bundle.getString("WasKey");

        // An empty path from getFeatureInstPath is taken to mean the feature is absent from the
        // product's VPD entry.
        if ("".equals(ICASoftwareObjectUtils.getFeatureInstPath(bundle.getString("adminScriptKey"),
            WASKey, WASPath)))
        {
            ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve(
                "WASInstall.NotAllFeatures",
                    new String[] { bundle.getString("WASProductName"),
                        bundle.getString("adminScriptDisplayName") }, null));
            return false;
        }

        if ("".equals(ICASoftwareObjectUtils.getFeatureInstPath(bundle.getString("IHSKey"), WASKey,
            WASPath)))
        {
            ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve(
                "WASInstall.NotAllFeatures",
                    new String[] { bundle.getString("WASProductName"),
                        bundle.getString("IHSDisplayName") }, null));

            return false;
        }
        if ("".equals(ICASoftwareObjectUtils.getFeatureInstPath(bundle
            .getString("mqSeriesServerKey"), WASKey, WASPath)))
        {
            ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve(
                "WASInstall.NotAllFeatures",
                    new String[] { bundle.getString("WASProductName"),
                        bundle.getString("mqSeriesServerDisplayName") }, null));

            return false;
        }
        return true;
    }


    /**
     *  Analise the WAS installation, by checking if it is installed and if proper features were selected
     */
    public int checkWASInstallation(boolean calledFromWasInstall)
    {

        // Order matters: a product missing from the VPD returns WAS_NOT_INSTALLED before features
        // are looked at, so WAS_NOT_ALL_FEATURES from here always means the product itself is
        // registered.
        if (!ICASoftwareObjectUtils.isProductInVPD(bundle.getString("WasKey"), ICAInstGlobals
            .getString("WASROOT")))
        {
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
                "WASInstall.WASNotInstalled",
                    new String[] { bundle.getString("WASProductName") }, null));
            return WAS_NOT_INSTALLED;
        }

        if (hasWas5ProperFeatures())
        {

            return WAS_INSTALLED;
        }
        else
        {
        	// During installWAS the message names the installer log from getLogFileName; otherwise
        	// a different message key is used that carries only the product name.
        	if (calledFromWasInstall)
        	{       		
            	ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
                    "WASInstall.WASNotProperlyInstalled",
                        new String[] {     bundle.getString("WASProductName"),ShowMessage.getLogNameForDisplay(getLogFileName()) }, null));        		
        	} else
        	{
            	ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
                    "WASInstall.ExistingWASNotProperlyInstalled",
                        new String[] {     bundle.getString("WASProductName") }, null));        		        		
        	}
            return WAS_NOT_ALL_FEATURES;
        }

    }

    /**
     * Passes false, selecting the message key without the installer log name.
     */
    public int checkWASInstallation() {
    	//Variant used when not called from the WAS install
    	return checkWASInstallation(false);
    }
    
    /**
     *  Analise the WAS installation, by checking if it is installed and running the ivt.
     *  If the ivt output gives no answer, wsadmin -c "$AdminApp list" is issued
     *  in order to verify a true WAS installation
     */
    public int checkWASFunc()
    {
       int exitProc = -1;
       // Output and error buffers filled by ProcUtl.execcmd; only the output buffer is searched
       // for results.
       StringBuffer outSb = new StringBuffer();
       StringBuffer errSb = new StringBuffer();

		// Computed before the VPD check; when WAS is absent the method returns before the path is
		// used.
		String lastInstallPath = getWasInstalltionPath();
		if (!ICASoftwareObjectUtils.isProductInVPD(bundle.getString("WasKey"), ICAInstGlobals.getString("WASROOT")))
		{
			return WAS_NOT_INSTALLED;
		}
	
		
		Class c1 = mdmiConstClass;
		if(c1 == null)
		{
			try
			{
                c1 = Class.forName("com.ibm.itcins.mdm.MDMIConst");
            }
            catch (ClassNotFoundException ex)
            {
                throw new NoClassDefFoundError(ex.getMessage());
            }
			mdmiConstClass = c1;
		}
		// Reloads the bundle through the cached MDMIConst class before the ivt script name is read
		// from it.
		bundle = (MDMIConst)Utilities.instantiate(c1.getName());

		
		String ivv = bundle.getString("ivt");
		// The ivt command is the bin directory of the VPD install path joined with the bundle's
		// ivt script name, then quoted or unquoted for the platform.
		String ivtBat = ICAStringUtils.quoteOrUnquoteOnlyOnW32(ICAStringUtils.goodSlashes(new StringBuffer(String.valueOf(lastInstallPath)).append(fs).append("bin\\").append(ivv).toString()));
		
		ProcUtl proc = new ProcUtl();    
		String [] comdIVT = { ivtBat };
		// The fallback calls wsadmin.bat in the same bin directory, with -c and the admin command
		// "$AdminApp list" as the script to run.
		String wsadmin = Utilities.quote(ICAStringUtils.goodSlashes(new StringBuffer(String.valueOf(lastInstallPath)).append(fs).append("bin\\wsadmin.bat").toString()));
		String [] comdWsadmin = { wsadmin, "-c","\"$AdminApp list\""	};
		try {
			exitProc = proc.execcmd(comdIVT, true, null, outSb, errSb);
			if (exitProc != 0)
			{
			    // there was an error during ivv execution
			     return WAS_VERIF_FAILED;
			}
		    String outIvt = new String(outSb);
		    // The ivt output counts as success only if it contains the message id IVTL0070I;
		    // anything else, including empty output, falls through to the wsadmin probe, while a
		    // non-zero ivt exit above already returned WAS_VERIF_FAILED without trying wsadmin.
		    if (outIvt.indexOf("IVTL0070I") >= 0)
		    {
		    	return WAS_INSTALLED;
		    }
		   
			// there was no ivt output, maybe ivt is not installed
			// verify using $AdminApp list
		    exitProc = proc.execcmd(comdWsadmin, true, null, outSb, errSb);
			if (exitProc != 0)
			{
			    // there was an error during wsadmin execution
			    return WAS_VERIF_FAILED;
			}
		    String outWsadmin = new String(outSb);
		    
		    
		    ShowMessage.writeLogOutput("Iesire wsadmin: "+outWsadmin);
		    
		    // If wsadmin ran and its output lists ivtApp, the result is WAS_NOT_ALL_FEATURES;
		    // without ivtApp it is WAS_COULD_NOT_BE_VERIFIED.
		    if (outWsadmin.indexOf("ivtApp") >=0)
		    	return WAS_NOT_ALL_FEATURES;
		    else
		    	return WAS_COULD_NOT_BE_VERIFIED;
		    		    
		} catch (IOException exception)
		{
			// An IOException from starting either tool is logged and reported as WAS_VERIF_FAILED,
			// the same code as a non-zero exit.
			ShowMessage.writeLogOutput(exception.getMessage());
			return WAS_VERIF_FAILED;
		}
        
	
    }



    /**
     *  <p>
     *
     *  Run the WebSphere Application Server installer silently with a
     *  response file that is generated from the template response file.
     *  Before running the installer a check is performed to see that the
     *  installer and the response file exist, and the leftover WAS
     *  directories are deleted. After the installer has completed the
     *  success or failure of the install is determined by checking the
     *  WAS product and its features in the VPD.
     *
     *  </p>
     *
     * @param estimator estimation information..
     * @return integer representing install result.
     */
    public int installWAS(ActionTimeBasedPercentEstimator estimator)
    {

        // The estimator is optional throughout the method; every progress call is guarded by a
        // null test.
        if (estimator != null)
        {
            estimator.updateOperationState();
        }

        // Create a FileService object
        FileService sfs = null;

        ProcUtl proc = new ProcUtl();
        String[] setupCmd = null;

		// Local copy of the InstallerDirectory global without a default, hiding the field of the
		// same name; the setup program is the installer directory joined with the bundle's
		// WASInstaller name.
		String installerDir = ICAInstGlobals.getString("InstallerDirectory");
		File setup = new File(new StringBuffer(String.valueOf(installerDir)).append(fs).append(bundle.getString("WASInstaller", "")).toString());
        // The template response file is located through getSearchedFilePath by its bundle name.
        File resp = new File(ICAInstGlobals.getSearchedFilePath(bundle.getString("WASRespFile", "")));

        // Both the setup program and the template must be regular files; either one missing is
        // reported through dispError2 and returns 1 before anything on disk is changed.
        if (!setup.exists() || !setup.isFile())
        {
            ShowMessage.gi("ICAIns")
                .dispError2(this, "", "WASInstall.NoInstallationProgram", productName, setup);
            return 1;
        }
        if (!resp.exists() || !resp.isFile())
        {
            ShowMessage.gi("ICAIns").dispError2(this, null,
                "WASInstall.NoResponseFile", productName, resp);
            return 1;
        }

        String responseFileName = null;
        String destPath = new StringBuffer(String.valueOf(wizardServices
            .resolveString("$P(absoluteInstallLocation)"))).append(bundle.getString("WASDestPath")).toString();

        try
        {
            sfs = (FileService) wizardServices.getService("fileService");
            // write the updated response file to a temporary file
            responseFileName = com.installshield.util.FileUtils.createTempFile();
            // The temporary response file is removed when the JVM exits and also deleted once the
            // setup process ends normally; it can hold the service account values written by
            // updateResponseFile.
            new File(responseFileName).deleteOnExit();
             // A false result from updateResponseFile is turned into an IOException carrying the
             // temp file name, so write failures and service errors share the error dialog and
             // return code 1 below.
             if (!updateResponseFile(resp.getPath(), responseFileName))
                 throw new IOException(responseFileName);

        }
        catch (Exception e)
        {
            ShowMessage.gi("ICAIns").dispError1(this, null,
                "WASInstall.appErr", e.toString());
            return 1;
        }
        
        //Create MQ user and group 
        if (createMQUserAndGroup(null)!=0) return 20;

        // Leftover directories are removed before setup; each path is tested again afterwards, and
        // deleted and surviving paths are gathered into separate lists for the log.
        String[] dirsToDel = wasDirsToBeDeletedList();
        StringBuffer dirsDeleted = new StringBuffer("");
        StringBuffer dirsNotDeleted = new StringBuffer("");
        if ((dirsToDel != null) && (dirsToDel.length != 0))
        {
            for (int i = 0; i < dirsToDel.length; i++)
            {
                // Success is judged by whether the path still exists after deleteAllYouCan, not by
                // any result from that call.
                Utilities.deleteAllYouCan(dirsToDel[i]);
                File fl = new File(dirsToDel[i]);
                if (!fl.exists())
                    dirsDeleted.append("\n     ").append(dirsToDel[i]);
                else
                    dirsNotDeleted.append("\n     ").append(dirsToDel[i]);
            }
            if (dirsDeleted.toString().length() > 0)
                ShowMessage.writeLogOutput(
                    ShowMessage.gi("ICAIns").resolve("WASInstall.couldDelWASDirs",
                        new String[] { bundle.getString("WASProductName"), dirsDeleted.toString()}, null));

            // Any directory that survived aborts the install with 1, after the deleted ones have
            // been logged.
            if (dirsNotDeleted.toString().length() > 0)
            {
                ShowMessage.writeLogOutput(
                    ShowMessage.gi("ICAIns").resolve(
                        "WASInstall.couldntDelWASDirs",
                            new String[] { bundle.getString("WASProductName"), dirsNotDeleted.toString() }, null));
                return 1;
            }
        }

        // On Windows the setup program gets -options and the response file as separate arguments;
        // on other systems the whole command is one string run through su as root with -c.
        if (System.getProperty("os.name", "").toUpperCase().startsWith("WINDOWS"))
        {
            setupCmd = new String[] { setup.getPath(), "-options", responseFileName };
        }
        else
        {
            // Unix
            setupCmd = new String[] { "su", "root", "-c",
                    new StringBuffer(String.valueOf(setup.getPath())).append(" -options ")
                            .append(responseFileName).toString() };
        }
        StringBuffer sb = new StringBuffer();
        StringBuffer er = new StringBuffer();
        int rc = -1;

        try
        {
            ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve(
                "WASInstall.StartToInstall", new String[] { bundle.getString("WASProductName")}, null));
            // The return of this start call is overwritten by waitForProcess below, which supplies
            // the exit code used for every later test.
            rc = proc.execcmd(setupCmd, false, null, sb, er);
            if (estimator != null)
            {

                // Each pass updates progress and sleeps for the estimator's interval; without an
                // estimator the method goes straight to waitForProcess.
                while (proc.isProcessRunning())
                {
                    estimator.updateOperationState();
                    estimator.sleep();
                }

                estimator.updateOperationState();
            }
            rc = proc.waitForProcess();
            new File(responseFileName).delete();
        }
        catch (Exception e)
        {
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("WASInstall.FailStartInstall",
                new String[] {  e.toString() }, null));
            return 1;
        }

        ShowMessage.writeLogOutput("*** WASInstall rc="+rc);        
        // Exit codes 0 and 1 are both accepted; any other code logs the failure together with the
        // installer log path and returns 2.
        if (rc != 0 && rc != 1) // Unix rc = 1 means that some warnings have ocurred
        {
            String text = ShowMessage.gi("ICAIns").resolve("WASInstall.InstallationFailed",
            	new String[] { productName, ShowMessage.getLogNameForDisplay(getLogFileName()) },
    			null);
            ShowMessage.writeLogOutput(text);
            return 2;
        }

        ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve(
            "WASInstall.StartToCheckInstall", new String[] {  bundle.getString("WASProductName") }, null));

        // Even an accepted exit code must be confirmed by checkWASInstallation(true), which needs
        // the product and all three features in the VPD; a failed check also returns 2, the same
        // code as a bad exit.
        if (checkWASInstallation(true) != 0)
        {
            return 2;
        }
        try
        {
            // After a confirmed install the registry service is initialised again; a failure there
            // is logged and returns 3, so 0 is returned only when every step passed.
            RegistryService registryservice = (RegistryService)wizardServices.getService("registryService");
            registryservice.initializeRegistry();
        }
        catch (Exception serviceexception)
        {
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("WASInstall.ServiceExceptionOccured",
            		new String[] {serviceexception.toString()}, null
            ));	
            return 3;
        }        
        String text = ShowMessage.gi("ICAIns").resolve("WASInstall.SuccInstallation", new String[] {productName }, null);
    	ShowMessage.writeLogOutput(text);
    	
        if (estimator != null)
        {
            estimator.updateOperationState();
        }
        
        return 0;
    }	
    
    
    /**
     * Copies the template response file srcRespFile to dstRespFile with installer values set for
     * its keys, returning false only when writeAsciiFile reports -1; a read failure propagates as
     * IOException.
     */
    public boolean updateResponseFile(String srcRespFile, String dstRespFile ) throws IOException
    {

        // The parser works on the file as an array of lines with '#' as comment character; each
        // setProfileString call returns the updated array, which must replace fileContent before
        // the next call.
        ICAProfileParser pars = new ICAProfileParser(false);
        pars.setCommentChars("#");
        pars.setUncommentInsteadOfInsert(2);

        String[] fileContent = null;

        fileContent = ICAProfileParser.readAsciiFile(srcRespFile, false, null);
        // Install locations come from the WASROOT, IHSInstallLocation and
        // MQSeriesServerInstallLocation globals, each passed through quoteOrUnquote.
        fileContent = pars.setProfileString(fileContent, null, "-P wasBean.installLocation", ICAStringUtils.quoteOrUnquote(ICAInstGlobals.getString("WASROOT")));
        fileContent = pars.setProfileString(fileContent, null, "-P ihsFeatureBean.installLocation", ICAStringUtils.quoteOrUnquote(ICAInstGlobals.getString("IHSInstallLocation")));
        // The IHS config path is the IHS location with its last slash removed, followed by conf
        // and httpd.conf, then passed through goodSlashes after quoting.
        String httpdConfFile = ICAStringUtils.quoteOrUnquote(new StringBuffer(String.valueOf(ICAStringUtils.removeLastSlash(ICAInstGlobals.getString("IHSInstallLocation")))).append("\\conf\\httpd.conf").toString());
        httpdConfFile = ICAStringUtils.goodSlashes(httpdConfFile);
        fileContent = pars.setProfileString(fileContent, null, "-W defaultIHSConfigFileLocationBean.value",httpdConfFile);
        // Fixed choices: coexistence on, samples off, MQ and MQ server on, MQ client and MQ
        // samples off; these literal values carry their own double quotes.
        fileContent = pars.setProfileString(fileContent, null, "-W coexistenceOptionsBean.doCoexistence","\"true\"");
        fileContent = pars.setProfileString(fileContent, null, "-P samplesBean.active", "\"false\"");
        fileContent = pars.setProfileString(fileContent, null, "-P mqSeriesBean.active", "\"true\"");
        fileContent = pars.setProfileString(fileContent, null, "-P mqSeriesServerBean.active", "\"true\"");
        fileContent = pars.setProfileString(fileContent, null, "-P mqSeriesClientBean.active", "\"false\"");
        fileContent = pars.setProfileString(fileContent, null, "-P mqSeriesServerBean.installLocation",ICAStringUtils.quoteOrUnquote(ICAInstGlobals.getString("MQSeriesServerInstallLocation")));
        fileContent = pars.setProfileString(fileContent, null, "-P mqSeriesSamplesBean.active", "\"false\"");
        
        
        // Node name, host name and service account entries are written only when the matching
        // global is set; a null global leaves the template line untouched.
        String node = ICAInstGlobals.getString("NodeName",null);
        if ( node != null)
        {
	        fileContent = pars.setProfileString(fileContent, null, "-W nodeNameBean.nodeName",node);
        	
        }
        String host = ICAInstGlobals.getString("HostName",null);
        if ( host != null)
        {
	        fileContent = pars.setProfileString(fileContent, null, "-W nodeNameBean.hostName",host);
        	
        }
        
        String serviceUserName = ICAInstGlobals.getString("WasServiceAccountName",null);
        if ( serviceUserName != null)
        {
	        fileContent = pars.setProfileString(fileContent, null, "-W serviceSettingsWizardBean.userName",ICAStringUtils.quoteOrUnquote(serviceUserName));
        	
        }
        String servicePassword = ICAInstGlobals.getString("WasServiceAccountPassword",null);
        if ( servicePassword != null)
        {
	        fileContent = pars.setProfileString(fileContent, null, "-W serviceSettingsWizardBean.password",ICAStringUtils.quoteOrUnquote(servicePassword));
        	
        }
        
        fileContent = pars.setProfileString(fileContent, null, "-W installSampleAppSequenceBean.active", "\"true\"");

        
        // WasPortsProperty must hold a non-null Properties object, since getProperty is called on
        // it for each port below.
        Properties pr = (Properties) ICAInstGlobals.getValue("WasPortsProperty");
        
        // response file keys and the matching port property keys
        String[] portsRespFileKey = bundle.getStringArray("WASPortNamesRespFile");
        String[] portKeys = bundle.getStringArray("WASPortNames");
        
        // WASPortNamesRespFile and WASPortNames are parallel lists: entry i of the first names the
        // response-file key, entry i of the second the property holding its port, so the second
        // must be at least as long as the first.
        for (int i = 0; i < portsRespFileKey.length; i++) {
            String propertyVal = pr.getProperty(portKeys[i]);
            // Missing or empty port values are skipped, keeping the template's value; if entry i
            // of WASPortNames maps to 9080 in the properties, the key -W coexistencePanelBean.
            // followed by entry i of WASPortNamesRespFile gets the quoted value "9080".
            if (propertyVal != null && (!"".equals(propertyVal))) {
                String property = new StringBuffer("-W coexistencePanelBean.").append(portsRespFileKey[i]).toString();
                fileContent = pars.setProfileString(fileContent, null, property,new StringBuffer("\"").append(propertyVal).append("\"").toString());
                                
            }
        }
        // The same port properties are handed to GetWASPorts as its cache once the response-file
        // values have been taken from them.
        GetWASPorts.setCache(pr);   
        
        int res = ICAProfileParser.writeAsciiFile(dstRespFile, null, fileContent);        
        
        // Only -1 from writeAsciiFile counts as failure; any other result returns true.
        if (res == -1)
        {
        	return false;
        }
        else
        {
        	return true;
        }
    }

    
    
    /**
     * Nothing to clean; always returns 0.
     *
     * @return integer representing the clean result.
     */
    public int cleanWASInstallation()
    {

        return 0;
    }


    /**
     * Progress of this class; always 0.
     *
     * @return double containing current percentage of task completed.
     */
    public double getProcDone()
    {
        return 0;
    }

    /**
     * Checks whether the uninstall has run successfully; always true.
     *
     * @return boolean value set to true.
     */
    public boolean checkWASUninstall()
    {
        
        return true;
    }

    /**
     * <p>
     * Obtain the log file where messages from the WAS
     * installer are written.
     *
     * </p>
     *
     * @return Name of the WAS Installer log file.
     */
    public String getLogFileName()
    {

        FileService sfs = null;
        String installPath = ICAInstGlobals.getString("WASROOT");

        try
        {

            sfs = (FileService) wizardServices.getService("fileService");

			String logName =ICAStringUtils.goodSlashes(new StringBuffer(String.valueOf(ICAStringUtils.unquote(installPath))).append("\\logs\\log.txt").toString());
			if (sfs.fileExists(logName))
            	  return logName;
			else
            
            return ICAStringUtils.goodSlashes(wizardServices.resolveString("$D(temp)/log.txt"));
        }
        catch (ServiceException serviceException)
        {
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("WASInstall.ServiceExceptionOccured",
            	new String[] {serviceException.toString()}, null
            ));

        }
        // Reached only when the file service cannot be obtained or queried; callers then receive
        // an empty name and pass it on to getLogNameForDisplay.
        return "";
    }


    /**
     * Builds the VPD install path plus logs and ivt.log with the platform separator; the path is
     * returned whether or not the file exists, and starts with the separator when WAS is not in
     * the VPD.
     */
    public String getIvtLogPath()
    {
        return new StringBuffer(String.valueOf(getWasInstalltionPath())).append(fs).append("logs").append(fs).append("ivt.log").toString();
    }
    /**
     * Decides whether a config script succeeded and rewrites sb in place into resolved messages;
     * after the call sb holds the text that callers log or put into a CmdException.
     */
    public int analyseWasConfigOutput(StringBuffer sb, int originalRetCode ,String[] goodWords)
    {

        // Null arguments are replaced so the rest needs no null tests; a null sb becomes a local
        // buffer, so the rewritten text then reaches no caller.
        if (sb==null)sb = new StringBuffer();
        if (goodWords==null) goodWords = new String[0];

        String out = sb.toString().trim();
        int finalRetCode = originalRetCode;
        // A non-zero original code is kept as is. With 0, success needs a non-null good word in
        // the output: for words {"A","B"} and output containing only B, the first pass sets -1 and
        // the second resets it to 0 and stops.
        if (originalRetCode == 0)
        {
            for(int i=0; i< goodWords.length;i++)
            {
                // Null entries are skipped without changing the code, so a list of only nulls,
                // like an empty list, leaves 0 in place.
                if (goodWords[i]==null) continue;
                if ((out.indexOf(goodWords[i])>=0))
                {
                    finalRetCode = 0;
                    break;
                } else
                {
                    finalRetCode = -1;

                }
            }
        }

        StringTokenizer token = null;

        // sb is emptied only after its trimmed text was copied to out, which is the source for the
        // line parsing below.
        sb.setLength(0);
        token = new StringTokenizer(out,"\n");
        while(token.hasMoreElements())
        {

            String sbLine  = (String)token.nextElement();

            int p = -1;
            int q = 0;
            // Only lines starting with WASConfig. become messages; other lines are dropped from
            // sb, though they reappear in the raw output appended on failure.
            if (sbLine.startsWith("WASConfig."))
            {
                Vector wordsMessage = new Vector();
                // Splits on commas, trimming each piece and dropping empty ones: "WASConfig.K, a,,
                // b" gives the key WASConfig.K and the parameters a and b.
                while ((q = sbLine.indexOf(",", p + 1)) > 0 )
                { // add words and comas to the vector (and trim them)
                    // The assignment p = q inside the substring call moves the scan start to the
                    // comma just consumed.
                    String word = sbLine.substring(p + 1 , p = q).trim();
                    if (!word.equals(""))
                    {
                        wordsMessage.addElement(word);
                    }
                }
                    // add the last word to the vector (trimmed)
                String last = sbLine.substring(p + 1, sbLine.length()).trim();
                if (!last.equals(""))
                {
                    wordsMessage.addElement(last);
                }
                // The first piece is never empty, because the line starts with WASConfig., so it
                // always serves as the message key.
                String messKey   = (String)wordsMessage.elementAt(0);

                String[] messParam = null;
                int sizeMess = wordsMessage.size();

                // With a key alone messParam stays null, which resolve receives as having no
                // parameters.
                if (sizeMess > 1)
                {
                    messParam = new String[sizeMess-1];
                    for(int i=1;i<sizeMess;i++)
                    {
                        messParam[i-1] = (String)wordsMessage.elementAt(i);
                    }
                }
                String mess = new String("");
                if ((messParam!= null) && (messParam.length!=0))
                {
                    for(int i=0; i< messParam.length;i++)
                    {
                        mess = new StringBuffer(String.valueOf(mess)).append(messParam[i]).append(" ,").toString();

                    }
                }
 				String mes  = ShowMessage.gi("MDMIns").resolve(messKey,messParam,messKey);
				sb.append(mes).append("\n");
            }
        }
        // On failure the resolved messages are followed by the WASConfig.ScriptOutput label and
        // the whole trimmed script output, so the caller's error text carries the raw output too.
        if (finalRetCode!=0)
        {

        	sb.append(" ").append(ShowMessage.gi("MDMIns").resolve("WASConfig.ScriptOutput",null,null)).append(" ").append(out);
        }
        return finalRetCode;
    }

    /**
     * Runs the command without feeding anything to its standard input.
     */
    public void execWasConfigWithEstimator(String[]comd,String waitMessage, ProductActionTimeBasedPercentEstimator estimator, ProductActionSupport support)throws IOException
    {
        execWasConfigWithEstimator(comd, waitMessage, estimator, support, null);
    }

    /**
     * As above; stdin, when not null, goes to the command's standard input, so that a secret the
     * script needs is not shown in its argument list.
     */
    public void execWasConfigWithEstimator(String[]comd,String waitMessage, ProductActionTimeBasedPercentEstimator estimator, ProductActionSupport support, StringBuffer stdin)throws IOException
    {
        // Standard output and error are both collected into sb, so analyseWasConfigOutput examines
        // both.
        ProcUtl proc = new ProcUtl();

        StringBuffer sb = new StringBuffer();
        int rc = -1;

        // support must not be null even without an estimator, because its operation state is read
        // here unconditionally.
        MutableOperationState mos = support.getOperationState();
        // With an estimator the process is started without waiting, the status detail shows
        // waitMessage and progress is updated until the process ends; without one execcmd is
        // called with true and its return is taken as the exit code.
        if (estimator != null)
        {
            mos.setStatusDetail(waitMessage);
            rc = proc.execcmd(comd, false, stdin, sb, sb);
            // Wait for the process to run
            while (proc.isProcessRunning())
            {
                estimator.updateOperationState();
                estimator.sleep();
            }
            rc = proc.waitForProcess();
        } else
        {
             rc = proc.execcmd(comd, true, stdin, sb, sb);
        }
        // Ensure we actually have some output
        if (sb == null || "".equals(sb.toString()))
        {
            String cmd = ICAStringUtils.arrayToString(comd);
            ShowMessage.writeLogOutput(new StringBuffer("The output of following commnad \"").append(cmd).append("\" is empty.").toString());
        }

        // Success needs exit code 0 and the WASConfig.ScriptEndSuccessN marker somewhere in the
        // collected output; the call also rewrites sb into resolved messages.
        int rcc = analyseWasConfigOutput(sb,rc,new String[]{"WASConfig.ScriptEndSuccessN"});
        if (rcc!= 0)
        {
            estimator = null;
            // Throws before the estimator is completed, so on failure the status detail still
            // shows waitMessage.
            throw new CmdException(rc,comd[0], new String[]{comd[0]},sb==null? null: sb.toString());
        } else
        {
        	ShowMessage.writeLogOutput(sb.toString());
        }
        // Only a successful run completes the estimator and clears the status detail.
        if (estimator != null)
        {
            estimator.completeOperationState();
            estimator = null;
            mos.setStatusDetail("");
        }
    }

    /**
     * Treats each WasDirsToBeDeleted bundle entry as the name of an installer global and keeps the
     * resolved paths that currently exist as directories; returns an empty array, not null, when
     * nothing qualifies.
     */
    public String[] wasDirsToBeDeletedList()
    {
        Vector list = new Vector();
        String[] constDirs = bundle.getStringArray("WasDirsToBeDeleted");

        if ((constDirs != null) && (constDirs.length > 0))
        {
            String dirs[] = new String[constDirs.length];
            for (int i = 0; i < constDirs.length; i++)
                dirs[i] = ICAInstGlobals.getString(constDirs[i]);
            for (int i = 0; i < dirs.length; i++)
            {
                File file = new File(dirs[i]);
     
                // Non-existing paths and plain files are left out, so installWAS deletes only
                // paths that were directories when the list was built.
                if (file.exists())
                if (file.isDirectory())
                    list.addElement(dirs[i]);
            }
        }

        String[] dirsList = new String[list.size()]; 
        list.copyInto(dirsList);
        return dirsList;
    }

    /**
     * Reads the text between <version> and </version> in the base product file under WASROOT; an
     * unreadable or empty file or a missing tag gives an empty string, and the result is trimmed.
     */
    public String getWasVersion()
    {
        String fileVersion=null;
        String version="";

        fileVersion = ICAStringUtils.goodSlashes(new StringBuffer(String.valueOf(ICAStringUtils
            .unquote(ICAInstGlobals.getString("WASROOT")))).append(File.separator).append(
            bundle.getString("WasBaseProductFile")).toString());

        String[] lines = null;
        int poz;
        int poz1;
        String beginTag = "<version>";
        String endTag = "</version>";
        try
        {
            lines = ICAProfileParser.readAsciiFile(fileVersion, true, null);

            if ((lines == null) || (lines.length <= 0))
            {
                return version;
            }
            // The closing tag is searched from the line holding the opening tag, so both tags may
            // sit on one line.
            poz = ICAStringUtils.locateString(beginTag, lines, 0, -1, true, false, false, 0);
            if (poz < 0)
                return version;

            poz1 = ICAStringUtils.locateString(endTag, lines, poz, -1, true, false, false, 0);
            if (poz1 < 0)
                return version;

            String ver = new String("");
            // Lines from the opening to the closing tag are joined without separators:
            // "<version>", " 5.0 ", "</version>" become "<version> 5.0 </version>", and the
            // trimmed result is 5.0.
            for (int i = poz ; i <= poz1; i++)
                ver = new StringBuffer(String.valueOf(ver)).append(lines[i]).toString();
            // The substring is cut between the first opening and first closing tag in the joined
            // text; anything before or after them on those lines is ignored.
            version = ver.substring(ver.indexOf(beginTag) + beginTag.length(), ver
                .indexOf(endTag));
        }
        catch (IOException ex)
        {
            ShowMessage.writeLogOutput(
                    ShowMessage.gi("MDMIns")
                    .resolve("WASInstall.GetWASVersion",
                                new String[] { bundle.getString("WASProductName"), ex.toString()}, null));

        }
        return version.trim();
    }
    
    /**
     * Runs the MQ patch program from the installer directory and confirms the level with
     * checkMQPatchInstallation; returns 0 when the patch file is absent or the level is met, 1
     * when the run cannot start, 2 on a non-zero exit or failed check.
     */
    public int applyPatchToMQ(ActionTimeBasedPercentEstimator estimator)
    {

        if (estimator != null)
        {
            estimator.updateOperationState();
        }

        String installerDir = ICAInstGlobals.getString("InstallerDirectory");
        File amqFile = new File(Utilities.concatenateDirFile(installerDir, bundle.getString("MQPatch.installFile")));

        // A missing patch file is not an error: there is nothing to apply, so 0 is returned before
        // anything runs.
        if (!amqFile.exists() || !amqFile.isFile())
        {
            return 0;
        }


        ProcUtl proc = new ProcUtl();
        String[] setupCmd = null;

        StringBuffer sb = new StringBuffer();

        // On Windows the patch program gets MQPSILENT=1 as its single argument.
        if (Utilities.isWindows())
        {
            setupCmd = new String[] { amqFile.getPath(),"MQPSILENT=1"};
        }

        int rc = -1;
        try
        {
            ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve(
                "MQPatch.StartToInstall", new String[] { ShowMessage.gi("MDMIns").resolve("MQPatch.MQName",null,null)  }, null));

            // Output and error are collected into sb but not examined; the exit code from
            // waitForProcess alone decides the outcome.
            rc = proc.execcmd(setupCmd, false, null, sb, sb);
            if (estimator != null)
            {

                while (proc.isProcessRunning())
                {
                    estimator.updateOperationState();
                    estimator.sleep();
                }

                estimator.updateOperationState();
            }
            rc = proc.waitForProcess();
        }
        catch (Exception e)
        {
            ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("MQPatch.FailStartInstall",
                new String[] {  ShowMessage.gi("MDMIns").resolve("MQPatch.MQName",null,null) ,e.toString() }, null));
            return 1;
        }
        // Only exit code 0 leads to the level check; both a failed check and a non-zero exit log
        // the failure with the patch log path and return 2.
        if (rc == 0)
        {
            ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve(
                "MQPatch.StartToCheckInstall", new String[] { ShowMessage.gi("MDMIns").resolve("MQPatch.MQName",null,null)  }, null));


            if (checkMQPatchInstallation() != 0)
            {
                String text = ShowMessage.gi("MDMIns").resolve("MQPatch.InstallationFailed",
                	new String[] {ShowMessage.gi("MDMIns").resolve("MQPatch.MQName",null,null), ShowMessage.getLogNameForDisplay(getMQPatchLogFileName())
                	},
    				null);
                ShowMessage.writeLogOutput(text);

                return 2;
            }

            String text = ShowMessage.gi("MDMIns").resolve("MQPatch.SuccInstallation",
            		new String[] {ShowMessage.gi("MDMIns").resolve("MQPatch.MQName",null,null)
                	},null);
        	ShowMessage.writeLogOutput(text);
        } else {
        	
            String text = ShowMessage.gi("MDMIns").resolve("MQPatch.InstallationFailed",
                	new String[] {ShowMessage.gi("MDMIns").resolve("MQPatch.MQName",null,null), ShowMessage.getLogNameForDisplay(getMQPatchLogFileName())
                	},
    				null);
        	ShowMessage.writeLogOutput(text);
            return 2;
        	
        }

        if (estimator != null)
        {
            estimator.updateOperationState();
        }

        return 0;
    }
    
    
    /**
     * Path of amqicsdn.txt in the wizard's temp directory, named in failure messages as the patch
     * log.
     */
    public String getMQPatchLogFileName(){
    	return ICAStringUtils.goodSlashes(wizardServices.resolveString("$D(temp)/amqicsdn.txt"));
    }
    
    /**
     * Runs mqver twice: the value printed for -f 2 must reach 530, and when it equals 530 exactly
     * the value printed for -f 16 must reach 5. Returns 0 when met, MQ_NOT_INSTALLED with no MQ
     * path, MQPATCH_NOT_INSTALLED when the second value is low, and MQ_VERIF_FAILED for every
     * other failure, including a low first value.
     */
    public int checkMQPatchInstallation()
    {
    	// Thresholds shown to the user as version and csdNo joined by a dot, that is 530.5, in the
    	// WrongVersion message.
    	int version = 530;
    	int csdNo = 5;
        String mqPath = getMQPath();
        if ("".equals(mqPath)) return MQ_NOT_INSTALLED;
        File mqverFile;
        
        // mqver.exe on Windows and mqver elsewhere, both in the bin directory of the MQ path.
        if (Utilities.isWindows())
        {
        	mqverFile = new File(Utilities.concatenateDirFile(mqPath, "bin/mqver.exe"));
        }
        else
        {
        	mqverFile = new File(Utilities.concatenateDirFile(mqPath, "bin/mqver"));
        }

        

        // A missing mqver program is reported through dispError2 and counts as MQ_VERIF_FAILED.
        if (!mqverFile.exists() || !mqverFile.isFile())
        {
        	ShowMessage.gi("MDMIns").dispError2(this, "", "MQPatch.NoVerifyProgram", ShowMessage.gi("MDMIns").resolve("MQPatch.MQName",null,null), mqverFile);
        	return MQ_VERIF_FAILED;
        }

        ProcUtl proc = new ProcUtl();
        String[] setupCmd = null;

        StringBuffer sb = new StringBuffer();

        setupCmd = new String[] { mqverFile.getPath(),"-b","-f","2"};

        int rc = -1;

        try
        {
            // On Linux the argument array is joined with spaces and run through proc.system; other
            // systems pass the array to execcmd. os.name must equal LINUX exactly after
            // upper-casing.
            if (System.getProperty("os.name").toUpperCase().equals("LINUX"))
            {
                String setupCmdStr = ICAStringUtils.arrayToString(setupCmd," ");
                rc = proc.system(setupCmdStr, true, null, sb, sb);
            }
            else
            {
            	rc = proc.execcmd(setupCmd, true, null, sb, sb);
            }
        }
        catch (Exception e)
        {
            ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("MQPatch.FailStartVerify",
                new String[] {  ShowMessage.gi("MDMIns").resolve("MQPatch.MQName",null,null) ,e.toString() }, null));
            return MQ_VERIF_FAILED;
        }
        // The output must parse as a plain integer after trimming; any other text is logged as a
        // verify error and returns MQ_VERIF_FAILED.
        if (rc == 0)
        {
        	String ver = sb.toString().trim();
        		try
        		{
        			// Output 529 fails at once, 531 passes without the second run, and 530 falls
        			// through to the second check below.
        			if (Integer.parseInt(ver)<version)
        			{
            			ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("MQPatch.WrongVersion",
                        		new String[] {ShowMessage.gi("MDMIns").resolve("MQPatch.MQName",null,null), version+"."+csdNo
                        		},null));
        			    return MQ_VERIF_FAILED;
        			    	
        			}

        			
        			if (Integer.parseInt(ver)>version)
        			{
        				ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("MQPatch.GoodVersion",
                                 new String[] { ShowMessage.gi("MDMIns").resolve("MQPatch.MQName",null,null) }, null));
        				return 0;
        			    	
        			}
        			
        			
        			
        		}
        		catch (NumberFormatException e)
        		{
        			ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("MQPatch.VerifyError",
                            new String[] {e.toString()}, null));
        			return MQ_VERIF_FAILED;
        		}
        	
            // Second run with -f 16; sb is cleared first so the parse sees only this run's output.
            setupCmd = new String[] { mqverFile.getPath(),"-b","-f","16"};
            sb.setLength(0);

            rc = -1;

            try
            {
                if (System.getProperty("os.name").toUpperCase().equals("LINUX"))
                {
                    String setupCmdStr = ICAStringUtils.arrayToString(setupCmd," ");
                    rc = proc.system(setupCmdStr, true, null, sb, sb);
                }
                else
                {
                	rc = proc.execcmd(setupCmd, true, null, sb, sb);
                }
            }
            catch (Exception e)
            {
                ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("MQPatch.FailStartVerify",
                    new String[] {  ShowMessage.gi("MDMIns").resolve("MQPatch.MQName",null,null) ,e.toString() }, null));
                return MQ_VERIF_FAILED;
            }           
            
        	if (rc == 0)
            {
        		String csd =sb.toString().trim();
        		try
        		{
        			// For example 4 returns MQPATCH_NOT_INSTALLED, while 5 or more passes.
        			if (Integer.parseInt(csd)<csdNo)
        			{
            			ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("MQPatch.WrongVersion",
                        		new String[] {ShowMessage.gi("MDMIns").resolve("MQPatch.MQName",null,null), version+"."+csdNo
                        		},null));
        			    return MQPATCH_NOT_INSTALLED;
        			    	
        			}
        			
        		}
        		catch (NumberFormatException e)
        		{
        			ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("MQPatch.VerifyError",
                            new String[] {e.toString()}, null));
        			return MQ_VERIF_FAILED;
        		}
        		
                ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("MQPatch.GoodVersion",
                        new String[] { ShowMessage.gi("MDMIns").resolve("MQPatch.MQName",null,null) }, null));
                return 0;
            	        		        	         
            } else {
                // A non-zero exit from either mqver run is logged as FailVerify and returns
                // MQ_VERIF_FAILED.
                ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("MQPatch.FailVerify",
                        new String[] { ShowMessage.gi("MDMIns").resolve("MQPatch.MQName",null,null) }, null));
                return MQ_VERIF_FAILED;
            }        	        	         
        } else {
            ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("MQPatch.FailVerify",
                    new String[] { ShowMessage.gi("MDMIns").resolve("MQPatch.MQName",null,null) }, null));
            return MQ_VERIF_FAILED;
        }
        
     }

    /**
     * Creates nothing and reports 0, so installWAS always continues past its user and group step.
     */
    public int createMQUserAndGroup(String runJMSAs)
    {
    	return 0;
    }
    
    /**
     * Stages the silent update wizard files from the kit into the update directory under WASROOT,
     * runs the wizard with the fixpack directory plus wasFixOptions, writes its output to a log
     * named after the fixpack id, and checks the result with checkWASFixpackInstallation against
     * fixpackLevel. Returns 0 on success, 1 when staging fails, 2 when the wizard cannot be
     * started or waited for, 3 on a bad exit or failed check.
     */
    public int applyFixpackToWAS(ActionTimeBasedPercentEstimator estimator, String[] wasFixOptions, String fixpackLevel)
    {
        ProcUtl proc = new ProcUtl();
        String[] setupCmd = null;
        String wasRoot = ICAStringUtils.unquote(ICAInstGlobals.getString("WASROOT"));
        // The update directory is the unquoted WASROOT joined with the bundle's
        // Dirs.FixpackLocationOnWAS.
        String updateDirName = Utilities.concatenateDirFile(wasRoot, bundle.getString("Dirs.FixpackLocationOnWAS"));
        File updateDir = new File(updateDirName);
        String fixpackSilentWizard = bundle.getString("Files.FixpackSilentWizard");

        String fixpackRelativeLocationOnKit = bundle.getString("Dirs.FixpackLocationOnKit");
        // The kit source directory is the parent of the located silent wizard file, so every entry
        // beside that file is staged.
        String fixpackAbsoluteLocationOnKit = ICAStringUtils.getSearchedFilePath(Utilities.concatenateDirFile(fixpackRelativeLocationOnKit, fixpackSilentWizard));
        fixpackAbsoluteLocationOnKit = (new File(fixpackAbsoluteLocationOnKit)).getParent();

        if (estimator!=null)
            estimator.updateOperationState();
        
       
        // An existing update directory is first backed up through BackupFile.createABackupDir; if
        // a backup name comes back, that path becomes the update directory for all later steps,
        // otherwise the old directory or file is deleted as far as possible.
        if (updateDir.exists()) {
                         
             String backupName=null;
			try {
				// An IOException from the backup is only logged; backupName stays null and the
				// delete branch runs.
				backupName = BackupFile.createABackupDir(updateDir.getName(), wasRoot);
			} catch (IOException ioEx) {
                
	                    String text = ShowMessage.gi("MDMIns").resolve("ICAInstall.IOExceptionOccured",
			            	new String[] {ioEx.toString()},
			    			null);
			        ShowMessage.writeLogOutput("err", text);                
	                 }
                             
                 if (backupName!=null) {
                                         updateDirName = backupName;
                                         updateDir = new File(backupName);
                 }
                 else{
                       if (updateDir.isDirectory()){
                             String text = ShowMessage.gi("MDMIns").resolve("WASInstall.Fixpack.DeleteAllFilesInUpdateDir",
			            	new String[] {updateDirName},
			    			null);
			              ShowMessage.writeLogOutput("wrn", text);
	                      Utilities.deleteAllYouCan(updateDirName);
                          }
                       else{
                             String text = ShowMessage.gi("MDMIns").resolve("WASInstall.Fixpack.DeleteFile",
				         	new String[] {updateDirName},
				 			null);
			              ShowMessage.writeLogOutput("wrn", text);
		                      Utilities.deleteAllYouCan(updateDirName);
			             }

		    }
            }
            
        // Reached with a fresh path or after deletion; mkdir creates a single level, so the parent
        // must already exist, and any failure, thrown or returned, gives 1.
        if (!updateDir.exists()) {
          boolean updateDirSuccessfullyCreated=false;
          try {
              updateDirSuccessfullyCreated = updateDir.mkdir();
            } catch (Exception e){}
            if (!updateDirSuccessfullyCreated) {
                 String text = ShowMessage.gi("MDMIns").resolve("WASInstall.Fixpack.ErrorCreatingUpdateDir",
		           new String[] {updateDir.getPath()},
		           null);
		    ShowMessage.writeLogOutput("err", text);
	            return 1;
            }
	}
	
        if (estimator!=null)
            estimator.updateOperationState();

        if (estimator!=null)
            estimator.updateOperationState();

        try
        {
            FileService fileService = (FileService)ICAInstGlobals.getService("fileService");
            // Each listed entry of the kit directory is copied into the update directory, as a
            // directory or a file depending on the source; a ServiceException from any copy logs
            // two errors and returns 1.
            String[] directoryList = fileService.getDirectoryList(fixpackAbsoluteLocationOnKit,2);
            String[] absoluteFileNames = new String[directoryList.length];
            for (int ii=0; ii<directoryList.length; ii++) {
                 absoluteFileNames[ii] = Utilities.concatenateDirFile(fixpackAbsoluteLocationOnKit, directoryList[ii]);
                 if (new File(absoluteFileNames[ii]).isDirectory()) {
                     fileService.copyDirectory(absoluteFileNames[ii],
                                               Utilities.concatenateDirFile(updateDirName,directoryList[ii]),
                                               true,
                                               true);

		     } else {
			      fileService.copyFile(absoluteFileNames[ii],
			                           Utilities.concatenateDirFile(updateDirName,directoryList[ii]),
			                           true);
		    }	 
                    if (estimator!=null)
                        estimator.updateOperationState();
	    }
        } catch (ServiceException srvEx){
		    String text = ShowMessage.gi("MDMIns").resolve("ICAInstall.ServiceExceptionOccured",
			new String[] {srvEx.toString()},
			null);
		    ShowMessage.writeLogOutput("err", text);
                    text = ShowMessage.gi("MDMIns").resolve("WASInstall.Fixpack.ErrorCopyingFixpackFilesToDisk",
			new String[] {fixpackAbsoluteLocationOnKit, updateDirName},
			null);
		    ShowMessage.writeLogOutput("err", text);
		    return 1;
	}
	

	int jj=0;

	// On Unix the first slot holds an export of JAVA_HOME as WASROOT/java followed by a semicolon,
	// so the array needs six fixed slots; Windows needs five.
	if (Utilities.isUnix()) {
	    setupCmd = new String[wasFixOptions.length + 6];
	    setupCmd[jj++] = "export JAVA_HOME="+Utilities.concatenateDirFile(wasRoot, "java")+";";
	}
	else {
	    setupCmd = new String[wasFixOptions.length + 5];
	}

	// Fixed part: wizard path, -fixpack, -install, -fixpackDir and the update directory's fixpacks
	// subdirectory; jj ends at 5 or 6 and the caller's options fill the remaining slots.
	setupCmd[jj++] = ICAStringUtils.quoteOrUnquote(Utilities.concatenateDirFile(updateDirName, fixpackSilentWizard));
	setupCmd[jj++] = "-fixpack";
	setupCmd[jj++] = "-install";
	setupCmd[jj++] = "-fixpackDir";
	setupCmd[jj++] = ICAStringUtils.quoteOrUnquote(Utilities.concatenateDirFile(updateDirName, "fixpacks"));

        // Default id used for the log name, the messages and the marker-file check unless the
        // options contain -fixpackID.
        String fixpackID = "was50_fixpack";

	for (int ii = 0; ii < wasFixOptions.length; ii++) {
             // The value following -fixpackID becomes the id: options {"-fixpackID", "abc"} give
             // the id abc and the log abc.log in the update directory; a trailing -fixpackID
             // without a value is ignored. Every option is still copied into the command in order.
             if ("-fixpackID".equals(wasFixOptions[ii]) && wasFixOptions.length>ii+1)
                fixpackID=wasFixOptions[ii+1];
	     
             setupCmd[ii+jj] = wasFixOptions[ii];
     }
    String fixpackLogName = Utilities.concatenateDirFile(updateDirName, fixpackID+".log");

    FileOutputStream fixpackLog = null;
    try {
        // If the log cannot be opened, the log name in later messages is null and the stream given
        // to the process is null.
        fixpackLog = new FileOutputStream(fixpackLogName);
    } catch (FileNotFoundException fileNotFoundEx){
        ShowMessage.writeLogOutput("err", fileNotFoundEx.toString());
        fixpackLogName = null;
    }

    String setupCmdStr = "";

            // On Windows each token wrapped in double quotes is replaced by the short path of its
            // unquoted form; any failure there leaves the token unchanged.
            for (int ii=0; ii<setupCmd.length; ii++) 
            {
            try{ 

				if ( setupCmd[ii].startsWith("\"") && setupCmd[ii].endsWith("\"")&&  ICAStringUtils.isWindows())
				{
					setupCmd[ii]=ICAW32ServiceUtils.getShortPath(ICAStringUtils.unquote(setupCmd[ii]));
				}
            	
            	
            } catch (Exception ex)
            {
            	
            }
            // Tokens are joined with single spaces and the trailing space is trimmed after the
            // loop.
            setupCmdStr = new StringBuffer(String.valueOf(setupCmdStr)).append(setupCmd[ii]).append(" ").toString();
	        }
	        setupCmdStr = setupCmdStr.trim();

    int rc = -1;
    try {
        ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("WASInstall.Fixpack.StartToApplyFixpack",
        	new String[] {fixpackID, wasRoot},
			null)
		);    
        // On AIX, slibclean runs before the wizard starts.
        if (Utilities.getPrefix().startsWith("AIX")) {new AIXUtl().slibclean();}
        ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("ICAInstall.LINUX.ExecCmd",new String[]{setupCmdStr},null));        
        // The command is passed as one space-joined string (through the shell except on Windows,
        // as it starts with the JAVA_HOME export there). Its output and errors go to the log
        // stream, which is null when the log file could not be opened.
        if (ICAStringUtils.isWindows()) proc.execcmd(setupCmdStr, false, null, fixpackLog, fixpackLog);
        else proc.system(setupCmdStr, false, null, fixpackLog, fixpackLog);

        if (estimator!=null){
            while (proc.isProcessRunning()){
                estimator.updateOperationState();
                estimator.sleep();
	    }
            estimator.updateOperationState();
	}
        // The final exit code comes from waitForProcess; the log stream is closed on both the
        // normal and the exception path.
        rc = proc.waitForProcess();
        try {
            if (fixpackLog != null) fixpackLog.close();
        } catch (IOException ioEx) {}
	} catch (IOException ioE){
		    ShowMessage.writeLogOutput("err", ShowMessage.gi("MDMIns").resolve("WASInstall.Fixpack.FailedToStartWizard",
			new String[] {ioE.toString()},
			null));
	            try {
			if (fixpackLog != null) fixpackLog.close();            
		    } catch (IOException e){}
		    // An IOException while starting or waiting for the wizard returns 2 with no
		    // marker-file check.
		    return 2;
	}
    int retCode;
    // Success needs exit code 0 and a passing checkWASFixpackInstallation, which runs only after a
    // zero exit and with silent false, so its own reason is logged before ErrorApplying.
    if (rc == 0 && checkWASFixpackInstallation(fixpackLevel, fixpackID, false) == 0){
        ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("WASInstall.Fixpack.SuccessfullyApplied",
	    	            new String[] {fixpackID, fixpackLogName},
			    null));
        retCode = 0;
    }
    else{
        ShowMessage.writeLogOutput("err", ShowMessage.gi("MDMIns").resolve("WASInstall.Fixpack.ErrorApplying",
			    new String[] {fixpackID, fixpackLogName},
			    null));
		retCode = 3;
    }
    if (estimator != null)
    {
        estimator.updateOperationState();
    }
        return retCode;

    }


    /**
     * Applies one WAS efix the way applyFixpackToWAS applies a fixpack, with three differences:
     * the kit is found through the fixed ibmwas5_fixpacks location, on Windows the WAS java tree
     * is copied into java_tmp in the update directory before the run, and the wizard gets -fix and
     * -fixDir pointing into efixes. Return codes match applyFixpackToWAS.
     */
    public int applyEFixToWAS(ActionTimeBasedPercentEstimator estimator, String[] wasFixOptions, String fixpackLevel,String efixID)
    {
        ProcUtl proc = new ProcUtl();
        String[] setupCmd = null;
        String wasRoot = ICAStringUtils.unquote(ICAInstGlobals.getString("WASROOT"));
        String updateDirName = Utilities.concatenateDirFile(wasRoot, bundle.getString("Dirs.FixpackLocationOnWAS"));
        File updateDir = new File(updateDirName);
        
        String fixpackSilentWizard = bundle.getString("Files.FixpackSilentWizard");

        String fixpackRelativeLocationOnKit = "ibmwas5_fixpacks";
        String fixpackAbsoluteLocationOnKit = ICAStringUtils.getSearchedFilePath(Utilities.concatenateDirFile(fixpackRelativeLocationOnKit, fixpackSilentWizard));
        fixpackAbsoluteLocationOnKit = (new File(fixpackAbsoluteLocationOnKit)).getParent();

        if (estimator!=null)
            estimator.updateOperationState();
        
       
        if (updateDir.exists()) {
                         
             String backupName=null;
			try {
				backupName = BackupFile.createABackupDir(updateDir.getName(), wasRoot);
			} catch (IOException ioEx) {
                
	                    String text = ShowMessage.gi("MDMIns").resolve("ICAInstall.IOExceptionOccured",
			            	new String[] {ioEx.toString()},
			    			null);
			        ShowMessage.writeLogOutput("err", text);                
	                 }
                             
                 if (backupName!=null) {
                                         updateDirName = backupName;
                                         updateDir = new File(backupName);
                 }
                 else{
                       if (updateDir.isDirectory()){
                             String text = ShowMessage.gi("MDMIns").resolve("WASInstall.Fixpack.DeleteAllFilesInUpdateDir",
			            	new String[] {updateDirName},
			    			null);
			              ShowMessage.writeLogOutput("wrn", text);
	                      Utilities.deleteAllYouCan(updateDirName);
                          }
                       else{
                             String text = ShowMessage.gi("MDMIns").resolve("WASInstall.Fixpack.DeleteFile",
				         	new String[] {updateDirName},
				 			null);
			              ShowMessage.writeLogOutput("wrn", text);
		                      Utilities.deleteAllYouCan(updateDirName);
			             }

		    }
            }
            
        if (!updateDir.exists()) {
          boolean updateDirSuccessfullyCreated=false;
          try {
              updateDirSuccessfullyCreated = updateDir.mkdir();
            } catch (Exception e){}
            if (!updateDirSuccessfullyCreated) {
                 String text = ShowMessage.gi("MDMIns").resolve("WASInstall.Fixpack.ErrorCreatingUpdateDir",
		           new String[] {updateDir.getPath()},
		           null);
		    ShowMessage.writeLogOutput("err", text);
	            return 1;
            }
	}
	
        if (estimator!=null)
            estimator.updateOperationState();

        if (estimator!=null)
            estimator.updateOperationState();

        try
        {
            FileService fileService = (FileService)ICAInstGlobals.getService("fileService");
            String[] directoryList = fileService.getDirectoryList(fixpackAbsoluteLocationOnKit,2);
            String[] absoluteFileNames = new String[directoryList.length];
            for (int ii=0; ii<directoryList.length; ii++) {
                 absoluteFileNames[ii] = Utilities.concatenateDirFile(fixpackAbsoluteLocationOnKit, directoryList[ii]);
                 if (new File(absoluteFileNames[ii]).isDirectory()) {
                     fileService.copyDirectory(absoluteFileNames[ii],
                                               Utilities.concatenateDirFile(updateDirName,directoryList[ii]),
                                               true,
                                               true);

		     } else {
			      fileService.copyFile(absoluteFileNames[ii],
			                           Utilities.concatenateDirFile(updateDirName,directoryList[ii]),
			                           true);
		    }	 
                    if (estimator!=null)
                        estimator.updateOperationState();
	    }
        } catch (ServiceException srvEx){
		    String text = ShowMessage.gi("MDMIns").resolve("ICAInstall.ServiceExceptionOccured",
			new String[] {srvEx.toString()},
			null);
		    ShowMessage.writeLogOutput("err", text);
                    text = ShowMessage.gi("MDMIns").resolve("WASInstall.Fixpack.ErrorCopyingFixpackFilesToDisk",
			new String[] {fixpackAbsoluteLocationOnKit, updateDirName},
			null);
		    ShowMessage.writeLogOutput("err", text);
		    return 1;
	}
        if (estimator!=null)
            estimator.updateOperationState();
		
	// On Windows WASROOT/java is copied into java_tmp inside the update directory before the
	// wizard runs; a ServiceException returns 1.
	if (Utilities.isWindows()) {
	    try {
		FileService fileService = (FileService)ICAInstGlobals.getService("fileService");
	        fileService.copyDirectory(Utilities.concatenateDirFile(wasRoot, "java"),
		                         FileUtils.createFileName(updateDir.getAbsolutePath(), "java_tmp"),
		                         true,
		                         true);
		} catch (ServiceException serviceException){
			    String text = ShowMessage.gi("MDMIns").resolve("ICAInstall.ServiceExceptionOccured",
				new String[] {serviceException.toString()},
				null);
			    ShowMessage.writeLogOutput("err", text);
			    return 1;
		}
    	}		
        if (estimator!=null)
            estimator.updateOperationState();

	int jj=0;

	if (Utilities.isUnix()) {
	    setupCmd = new String[wasFixOptions.length + 6];
	    setupCmd[jj++] = "export JAVA_HOME="+Utilities.concatenateDirFile(wasRoot, "java")+";";
	}
	else {
	    setupCmd = new String[wasFixOptions.length + 5];
	}

	setupCmd[jj++] = ICAStringUtils.quoteOrUnquote(Utilities.concatenateDirFile(updateDirName, fixpackSilentWizard));
	setupCmd[jj++] = "-fix";
	setupCmd[jj++] = "-install";
	setupCmd[jj++] = "-fixDir";
	// The fix directory uses the part of efixID before the first underscore: efixID abc_def gives
	// efixes/abc in the update directory; efixID must contain some character other than an
	// underscore for nextToken to succeed.
	setupCmd[jj++] = ICAStringUtils.quoteOrUnquote(Utilities.concatenateDirFile(Utilities.concatenateDirFile(updateDirName, "efixes"),new StringTokenizer(efixID,"_").nextToken()));

	
	

	for (int ii = 0; ii < wasFixOptions.length; ii++) {
             // A -fixJars value replaces efixID for the log name, the messages and the later
             // check, which again uses only its part before the first underscore.
             if ("-fixJars".equals(wasFixOptions[ii]) && wasFixOptions.length>ii+1)
                efixID=wasFixOptions[ii+1];
	     
             setupCmd[ii+jj] = wasFixOptions[ii];
     }
    String fixpackLogName = Utilities.concatenateDirFile(updateDirName, efixID+".log");

    FileOutputStream fixpackLog = null;
    try {
        fixpackLog = new FileOutputStream(fixpackLogName);
    } catch (FileNotFoundException fileNotFoundEx){
        ShowMessage.writeLogOutput("err", fileNotFoundEx.toString());
        fixpackLogName = null;
    }

    String setupCmdStr = "";

            for (int ii=0; ii<setupCmd.length; ii++) 
            {
            	
			try{ 

				if ( setupCmd[ii].startsWith("\"") && setupCmd[ii].endsWith("\"")&&  ICAStringUtils.isWindows())
				{
					setupCmd[ii]=ICAW32ServiceUtils.getShortPath(ICAStringUtils.unquote(setupCmd[ii]));
				}
            	
            	
            } catch (Exception ex)
            {
            	
            }
            setupCmdStr = new StringBuffer(String.valueOf(setupCmdStr)).append(setupCmd[ii]).append(" ").toString();
            }
	        setupCmdStr = setupCmdStr.trim();

    	int rc = -1;
    	try {
        ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("WASInstall.Fixpack.StartToApplyFixpack",
        	new String[] {efixID, wasRoot},
			null)
		);    
        if (Utilities.getPrefix().startsWith("AIX")) {new AIXUtl().slibclean();}
        ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("ICAInstall.LINUX.ExecCmd",new String[]{setupCmdStr},null));        
 	if (ICAStringUtils.isWindows())
 	{
	        proc.execcmd(setupCmdStr, false, null, fixpackLog, fixpackLog);		
	} else 
	{
	        proc.system(setupCmdStr, false, null, fixpackLog, fixpackLog);				
	}

        if (estimator!=null){
            while (proc.isProcessRunning()){
                estimator.updateOperationState();
                estimator.sleep();
	    }
            estimator.updateOperationState();
	}
        rc = proc.waitForProcess();
        try {
            if (fixpackLog != null) fixpackLog.close();
        } catch (IOException ioEx) {}
	} catch (IOException ioE){
		    ShowMessage.writeLogOutput("err", ShowMessage.gi("MDMIns").resolve("WASInstall.Fixpack.FailedToStartWizard",
			new String[] {ioE.toString()},
			null));
	            try {
			if (fixpackLog != null) fixpackLog.close();            
		    } catch (IOException e){}
		    return 2;
	}
    int retCode;
    // The marker-file check receives the first underscore-separated part of the possibly replaced
    // efixID.
    if (rc == 0 && checkWASeFixInstallation(fixpackLevel, new StringTokenizer(efixID,"_").nextToken(), false) == 0){
        ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("WASInstall.Fixpack.SuccessfullyApplied",
	    	            new String[] {efixID, fixpackLogName},
			    null));
        retCode = 0;
    }
    else{
        ShowMessage.writeLogOutput("err", ShowMessage.gi("MDMIns").resolve("WASInstall.Fixpack.ErrorApplying",
			    new String[] {efixID, fixpackLogName},
			    null));
		retCode = 3;
    }
    if (estimator != null)
    {
        estimator.updateOperationState();
    }
        return retCode;

    }    

    /**
     * Returns 0 when the WAS version equals WASLevel exactly and the three marker files for efixID
     * exist under properties/version of WASROOT, otherwise 1; silent only suppresses the error
     * log.
     */
    public int checkWASeFixInstallation(String WASLevel, String efixID, boolean silent){

        // Marker files: version/<id>.efix, version/history/<id>.efixApplied and
        // version/history/<id>.efixDriver; the fixpack check below uses the same layout with .ptf
        // names.
        String[] efixFileNames = {
		ICAStringUtils.goodSlashes(new StringBuffer(String.valueOf(ICAStringUtils.unquote(ICAInstGlobals.getString("WASROOT","XXX")))).append(File.separator).append("properties\\version\\").append(efixID).append(".efix").toString()),
		ICAStringUtils.goodSlashes(new StringBuffer(String.valueOf(ICAStringUtils.unquote(ICAInstGlobals.getString("WASROOT","XXX")))).append(File.separator).append("properties\\version\\history\\").append(efixID).append(".efixApplied").toString()),
		ICAStringUtils.goodSlashes(new StringBuffer(String.valueOf(ICAStringUtils.unquote(ICAInstGlobals.getString("WASROOT","XXX")))).append(File.separator).append("properties\\version\\history\\").append(efixID).append(".efixDriver").toString()),
        };
    StringBuffer notFoundEfixFiles = new StringBuffer();

    String version = getWasVersion();
    // The version is compared as a string, so 5.0 and 5.0.0 differ; an empty version from
    // getWasVersion fails unless WASLevel is also empty.
    if (version==null || !version.equals(WASLevel)){
    	String logMsg = ShowMessage.gi("MDMIns").resolve("WASInstall.Fixpack.WrongLevel",
    	                                             new String[]{WASLevel, version},
			                                     null);
	if (!silent)
	    ShowMessage.writeLogOutput("err", logMsg);
        return 1;
    }

    // Every missing file is gathered, one per line, into a single message rather than stopping at
    // the first.
    for (int ii=0; ii<efixFileNames.length; ii++) {
    	if (!(new File(efixFileNames[ii]).exists())) notFoundEfixFiles.append("\n"+efixFileNames[ii]);
    }
    if (notFoundEfixFiles.length()>0){
        String logMsg = ShowMessage.gi("MDMIns").resolve("WASInstall.Fixpack.CouldntFindPtfFiles",
					             new String[] {efixID, notFoundEfixFiles.toString()},
        	 				     null);
		if (!silent)
		    ShowMessage.writeLogOutput("err", logMsg);
		
        return 1;
    }

    return 0;

    }
    /**
     * Fixpack counterpart of checkWASeFixInstallation: the same exact version test, then .ptf,
     * .ptfApplied and .ptfDriver marker files named after fixpackID, returning 0 or 1.
     */
    public int checkWASFixpackInstallation(String WASLevel, String fixpackID, boolean silent){

        String[] ptfFileNames = {ICAStringUtils.goodSlashes(new StringBuffer(String.valueOf(ICAStringUtils.unquote(ICAInstGlobals.getString("WASROOT")))).append(File.separator).append("properties\\version\\").append(fixpackID).append(".ptf").toString()),
        ICAStringUtils.goodSlashes(new StringBuffer(String.valueOf(ICAStringUtils.unquote(ICAInstGlobals.getString("WASROOT")))).append(File.separator).append("properties\\version\\history\\").append(fixpackID).append(".ptfApplied").toString()),
        ICAStringUtils.goodSlashes(new StringBuffer(String.valueOf(ICAStringUtils.unquote(ICAInstGlobals.getString("WASROOT")))).append(File.separator).append("properties\\version\\history\\").append(fixpackID).append(".ptfDriver").toString()),
        };
        StringBuffer notFoundPtfFiles = new StringBuffer();

        String version = getWasVersion();
        if (version==null || !version.equals(WASLevel)){
					String logMsg = ShowMessage.gi("MDMIns").resolve("WASInstall.Fixpack.WrongLevel",
			                                             new String[]{WASLevel, version},
              			                               null);
			if (!silent)
			    ShowMessage.writeLogOutput("err", logMsg);
		return 1;
        }

		for (int ii=0; ii<ptfFileNames.length; ii++) {
			if (!(new File(ptfFileNames[ii]).exists())) notFoundPtfFiles.append("\n"+ptfFileNames[ii]);
		}
		if (notFoundPtfFiles.length()>0){
			 String logMsg = ShowMessage.gi("MDMIns").resolve("WASInstall.Fixpack.CouldntFindPtfFiles",
							             new String[] {fixpackID, notFoundPtfFiles.toString()},
               	 				     null);
			if (!silent)
				ShowMessage.writeLogOutput("err", logMsg);
				
		    return 1;
		}

    return 0;

    }    
}
