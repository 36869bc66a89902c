/*
 * Prepares the installer wizard at startup. build tells the wizard builder which classes and
 * services to package with the installer. execute runs at launch and works in a fixed order: it
 * registers the "ICAIns" message source that every later ShowMessage.gi("ICAIns") lookup depends
 * on, creates the CimomActions object and the ICAInstConst bundle, checks administrator rights and
 * prerequisites, and returns early after fatalError0 when a check fails. Its results reach the
 * rest of the installer through wizard service values such as InstallerDirectory, ResumeFile and
 * currentVersionToBeSet, and through ICAInstGlobals.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.Utl;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.SecurityService;

import java.awt.Button;
import java.io.File;
import java.io.IOException;

/**
 * Wizard action whose execute fills shared wizard state before the install panels use it; the
 * static Class fields at the bottom of the class cache classes loaded for build and execute.
 */
public class ICAInstallSetProperties extends WizardAction
{
    // members
    public final static String	PRODUCT_URL    = "/product.xml";
    /**
     * Product service fetched in execute and used only to overwrite the product title properties.
     */
    private ProductService      	prodService    = null;
    /**
     * Created in execute with the 'I' flag; it supplies the default-answer flags, the product
     * version and the checkSystem prerequisite test.
     */
    private CimomActions            actions        = null;
    /**
     * Localized folder title, resolved in execute and used for the window title and the product
     * bean properties.
     */
    private String              	title          = null;
    private String              	installer      = null;
    private File		logDirFile     = null;
    private File		saveConf       = null;
    /**
     * Constants bundle created in execute; it gives the temp log file name and the resume file
     * name.
     */
    private ICAInstConst            bundle         = null;
    public String			versionJar;

    //WizardUI instance
    public WizardUI	wizardUI=null;

// methods
	public ICAInstallSetProperties()
	{
	}
	
	/**
	 * Registers every class the wizard needs at run time, so the builder packages it, and then
	 * declares the wizard services execute fetches. All putClass calls share one try block, so an
	 * IOException logs an "err" event and skips the remaining classes. The putRequiredService
	 * calls sit outside that block and run even then.
	 */
	public void build(WizardBuilderSupport support)
	{
		try
		{
			// Each entry loads its Class only when the static cache field is still null and stores
			// it there; the builder receives only the class name.
			support.putClass(
				((jOptionPaneClass != null)
						? jOptionPaneClass
						: (jOptionPaneClass = loadClass("javax.swing.JOptionPane")))
					.getName());
			
			support.putClass(
				((utilitiesClass != null)
						? utilitiesClass
						: (utilitiesClass = loadClass("com.ibm.itcins.ica1.utils.Utilities")))
					.getName());
			
			support.putClass(
				((icaInitActionClass != null)
						? icaInitActionClass
						: (icaInitActionClass = loadClass("com.ibm.itcins.ica1.ICAInitAction")))
					.getName());
			
			support.putClass(
				((serviceExceptionClass != null)
						? serviceExceptionClass
						: (serviceExceptionClass = loadClass(
						"com.installshield.wizard.service.ServiceException")))
					.getName());
			
			support.putClass(
				((registryServiceClass != null)
						? registryServiceClass
						: (registryServiceClass = loadClass(
						"com.installshield.product.service.registry.RegistryService")))
					.getName());
			
			support.putClass(
				((icaInstallResourcesClass != null)
						? icaInstallResourcesClass
						: (icaInstallResourcesClass = loadClass(
						"com.ibm.itcins.ica1.ICAInstallResources")))
					.getName());
			
			support.putClass(
				((showMessageClass != null)
						? showMessageClass
						: (showMessageClass =
						loadClass("com.ibm.itcins.ica1.utils.ShowMessage")))
					.getName());
			
			support.putClass(
				((cimomActionsClass != null)
						? cimomActionsClass
						: (cimomActionsClass = loadClass("com.ibm.itcins.ica1.CimomActions")))
					.getName());
			
			support.putClass(
				((bldUtilClass != null)
						? bldUtilClass
						: (bldUtilClass = loadClass("com.ibm.itcins.ica1.utils.BldUtil")))
					.getName());
			
			support.putClass(
				((utlClass != null)
						? utlClass
						: (utlClass = loadClass("com.ibm.itcins.ica1.utils.Utl")))
					.getName());
			
			support.putClass(
				((icaInstGlobalsClass != null)
						? icaInstGlobalsClass
						: (icaInstGlobalsClass = loadClass(
						"com.ibm.itcins.ica1.utils.ICAInstGlobals")))
					.getName());
			
			support.putClass(
				((icaStringUtilsClass != null)
						? icaStringUtilsClass
						: (icaStringUtilsClass = loadClass(
						"com.ibm.itcins.ica1.utils.ICAStringUtils")))
					.getName());
			
			support.putClass(
				((icaPostInstallClass != null)
						? icaPostInstallClass
						: (icaPostInstallClass = loadClass("com.ibm.itcins.ica1.ICAPostInstall")))
					.getName());
			
			support.putClass(
				((cleanRendererClass != null)
						? cleanRendererClass
						: (cleanRendererClass = loadClass("com.ibm.itcins.ica1.CleanRenderer")))
					.getName());
			
			support.putClass(
				((constResourceBundleClass != null)
						? constResourceBundleClass
						: (constResourceBundleClass = loadClass(
						"com.ibm.itcins.ica1.utils.ConstResourceBundle")))
					.getName());
			
			support.putClass(
				((cmdExceptionClass != null)
						? cmdExceptionClass
						: (cmdExceptionClass =
						loadClass("com.ibm.itcins.ica1.utils.CmdException")))
					.getName());
			
			support.putClass(
				((procUtlClass != null)
						? procUtlClass
						: (procUtlClass = loadClass("com.ibm.itcins.ica1.utils.ProcUtl")))
					.getName());
			
			// ProcUtl is registered together with its nested classes $1, $2 and $3, whose names
			// are built by appending the suffix to the outer class name.
			support.putClass(
				((procUtlClass != null)
						? procUtlClass
						: (procUtlClass = loadClass("com.ibm.itcins.ica1.utils.ProcUtl")))
					.getName() + "$1");
			
			support.putClass(
				((procUtlClass != null)
						? procUtlClass
						: (procUtlClass = loadClass("com.ibm.itcins.ica1.utils.ProcUtl")))
					.getName() + "$2");
			
			support.putClass(
				((procUtlClass != null)
						? procUtlClass
						: (procUtlClass = loadClass("com.ibm.itcins.ica1.utils.ProcUtl")))
					.getName() + "$3");
			
			support.putClass(
				((icaResumeClass != null)
						? icaResumeClass
						: (icaResumeClass = loadClass("com.ibm.itcins.ica1.utils.ICAResume")))
					.getName());
			
			support.putClass(
				((icaProfileParserClass != null)
						? icaProfileParserClass
						: (icaProfileParserClass = loadClass(
						"com.ibm.itcins.ica1.utils.ICAProfileParser")))
					.getName());
			
			// These two classes go through BldUtil.putClass instead of calling support.putClass
			// directly.
			BldUtil.putClass(support,
				((backupFileClass != null)
						? backupFileClass
						: (backupFileClass = loadClass("com.ibm.itcins.ica1.utils.BackupFile")))
					.getName());
			
			BldUtil.putClass(support,
				((w32ICATNativeLibClass != null)
						? w32ICATNativeLibClass
						: (w32ICATNativeLibClass = loadClass(
						"com.ibm.itcins.ica1.W32ICATNativeLib")))
					.getName());
			
			support.putClass(
				((icaPartitionsSpaceHelperClass != null)
						? icaPartitionsSpaceHelperClass
						: (icaPartitionsSpaceHelperClass = loadClass(
						"com.ibm.itcins.ica1.utils.ICAPartitionsSpaceHelper")))
					.getName());
			
			support.putClass(
				((icaPartitionsSpaceClass != null)
						? icaPartitionsSpaceClass
						: (icaPartitionsSpaceClass = loadClass(
						"com.ibm.itcins.ica1.utils.ICAPartitionsSpace")))
					.getName());
			
			support.putClass(
				((icaWizardPanelClass != null)
						? icaWizardPanelClass
						: (icaWizardPanelClass = loadClass(
						"com.ibm.itcins.ica1.utils.ICAWizardPanel")))
					.getName());
			
			support.putClass(
				((icaNotAllowedEmptyListenerClass != null)
						? icaNotAllowedEmptyListenerClass
						: (icaNotAllowedEmptyListenerClass = loadClass(
						"com.ibm.itcins.ica1.utils.ICANotAllowedEmptyListener")))
					.getName());
			
			support.putClass(
				((icaInstallDestinationClass != null)
						? icaInstallDestinationClass
						: (icaInstallDestinationClass = loadClass(
						"com.ibm.itcins.ica1.ICAInstallDestination")))
					.getName());
			
			support.putClass(
				((versionConvertorClass != null)
						? versionConvertorClass
						: (versionConvertorClass = loadClass(
						"com.ibm.itcins.ica1.utils.VersionConvertor")))
					.getName());
			
			support.putClass(
				((unixUtlClass != null)
						? unixUtlClass
						: (unixUtlClass = loadClass("com.ibm.itcins.ica1.utils.UNIXUtl")))
					.getName());
			
			support.putClass(
				((unixCimomActionsClass != null)
						? unixCimomActionsClass
						: (unixCimomActionsClass =
						loadClass("com.ibm.itcins.ica1.UNIXCimomActions")))
					.getName());
			
			support.putClass(
				((unixICAInstConstClass != null)
						? unixICAInstConstClass
						: (unixICAInstConstClass =
						loadClass("com.ibm.itcins.ica1.UNIXICAInstConst")))
					.getName());
			
			support.putClass(
				((w32ICAInstConstClass != null)
						? w32ICAInstConstClass
						: (w32ICAInstConstClass = loadClass("com.ibm.itcins.ica1.W32ICAInstConst")))
					.getName());
			
			support.putClass(
				((win32ServiceClass != null)
						? win32ServiceClass
						: (win32ServiceClass = loadClass(
						"com.installshield.wizard.platform.win32.Win32Service")))
					.getName());
			
			support.putClass(
				((win2kServiceStatusProcessClass != null)
						? win2kServiceStatusProcessClass
						: (win2kServiceStatusProcessClass = loadClass(
						"com.installshield.wizard.platform.win32.win32service.Win2kServiceStatusProcess")))
					.getName());
			
			support.putClass(
				((w32CimomActionsClass != null)
						? w32CimomActionsClass
						: (w32CimomActionsClass =
						loadClass("com.ibm.itcins.ica1.W32CimomActions")))
					.getName());
			
			support.putClass(
				((w32UtlClass != null)
						? w32UtlClass
						: (w32UtlClass = loadClass("com.ibm.itcins.ica1.utils.W32Utl")))
					.getName());
			
			support.putClass(
				((aixICAInstConstClass != null)
						? aixICAInstConstClass
						: (aixICAInstConstClass =
						loadClass("com.ibm.itcins.ica1.AIXICAInstConst")))
					.getName());
			
			support.putClass(
				((aixCimomActionsClass != null)
						? aixCimomActionsClass
						: (aixCimomActionsClass =
						loadClass("com.ibm.itcins.ica1.AIXCimomActions")))
					.getName());
			
			support.putClass(
				((aixUtlClass != null)
						? aixUtlClass
						: (aixUtlClass = loadClass("com.ibm.itcins.ica1.utils.AIXUtl")))
					.getName());
			
			support.putClass(
				((lppUtlClass != null)
						? lppUtlClass
						: (lppUtlClass = loadClass("com.ibm.itcins.ica1.utils.LPPUtl")))
					.getName());
			
			support.putClass(
				((linuxICAInstConstClass != null)
						? linuxICAInstConstClass
						: (linuxICAInstConstClass =
						loadClass("com.ibm.itcins.ica1.LINUXICAInstConst")))
					.getName());
			
			support.putClass(
				((linuxCimomActionsClass != null)
						? linuxCimomActionsClass
						: (linuxCimomActionsClass =
						loadClass("com.ibm.itcins.ica1.LINUXCimomActions")))
					.getName());
			
			support.putClass(
				((rpmUtlClass != null)
						? rpmUtlClass
						: (rpmUtlClass = loadClass("com.ibm.itcins.ica1.utils.RPMUtl")))
					.getName());
			
			support.putClass(
				((linuxUtlClass != null)
						? linuxUtlClass
						: (linuxUtlClass = loadClass("com.ibm.itcins.ica1.utils.LINUXUtl")))
					.getName());
		}
		catch (IOException ioException)
		{
			// Only IOException is caught here; if a class is missing, loadClass throws
			// NoClassDefFoundError, which is an Error and passes through this catch.
			logEvent(
				this, "err",
				ioException.toString());
		}
		
		// Rquired services
		support.putRequiredService("productService");
		support.putRequiredService("registryService");
		support.putRequiredService("productService");
		support.putRequiredService("win32Service");
		support.putRequiredService("win32RegistryService");
		support.putRequiredService("fileService");
		support.putRequiredService("securityService");
		support.putRequiredService("logService");
	}


	/**
	 * Runs once when the action fires. Any failed admin, prerequisite or Windows-directory check
	 * ends the method through fatalError0 followed by return, so later steps such as setting
	 * ResumeFile or installationType never run on those paths.
	 */
	public void execute(WizardBeanEvent event)
	{
		// Must come first: the later ShowMessage.gi("ICAIns") calls look up the instance
		// registered here under that key with the ICAInstallResources bundle.
		ShowMessage.gi("ICAIns", this,
			"com.ibm.itcins.ica1.ICAInstallResources");
		
		ICAInstGlobals.setWizard(this);
		
		actions = CimomActions.instantiate(this,'I');
		
		// The ICAInstConst class is loaded through the same lazy cache as in build, and Utilities
		// creates the bundle instance from its name.
		bundle = (ICAInstConst) Utilities.instantiate(
			((icaInstConstClass != null)
				? icaInstConstClass
				: (icaInstConstClass = loadClass("com.ibm.itcins.ica1.ICAInstConst")))
			.getName());
			
		// Log directory is the wizard temp directory plus "cimagent". If mkdirs fails, the wizard
		// exits with code 2 and a localized message that names the directory.
		logDirFile = new File(Utilities.concatenateDirFile(resolveString("$D(temp)"),"cimagent"));
		if (!logDirFile.exists())
		{
			boolean result = logDirFile.mkdirs();
			if (!result)
			{
				String text = ShowMessage.gi("ICAIns").resolve("ICAInstall.cannotCreateLogDir", new String[] { logDirFile.toString()}, "");
				getWizard().exit(2, text);
			}
		}
		else
		{
			// The stale temp log (name from bundle key "tempLog") lives directly in the temp
			// directory, not in cimagent, and is deleted only when cimagent already existed.
			File tmpLog = new File(new StringBuffer(String.valueOf(resolveString("$D(temp)"))).append(
				File.separator).append(bundle.getString(
				"tempLog")).toString());
			if (tmpLog.exists())
			{
				tmpLog.delete();
			}
		}
		
		// Example: with title "T" and installer "Installer", the window title and default title
		// become "T Installer" and the prefix becomes "T Installer - ".
		title = ShowMessage.gi("ICAIns").resolve("ICAInstall.folder", null, null);
		
		installer = ShowMessage.gi("ICAIns").resolve("ICAInstall.Installer", null,
			null);
		
		getWizard().setTitle(
				new StringBuffer(String.valueOf(title)).append(" ").append(installer).toString());
				
		// Corresponding to general AND specific title
		ShowMessage.gi("ICAIns").setDefaultWizardTitle(
				new StringBuffer(String.valueOf(title)).append(" ").append(installer).toString());
		ShowMessage.gi("ICAIns").setPrefixWizardTitle(
				new StringBuffer(String.valueOf(title)).append(" ").append(installer).append(" - ").toString());
		
		/* 
		 * Check that user is admin.
		 */
		boolean isCurrentUserAdmin = false;

		// If the security service can't be fetched, isCurrentUserAdmin stays false and the install
		// stops as if the user were not an administrator.
		try {
		    SecurityService secu = (SecurityService) getService("securityService");
		    isCurrentUserAdmin = secu.isCurrentUserAdmin();
		} catch (ServiceException e) {
		    // user is treated as not admin
		}

		if (!isCurrentUserAdmin) {
			// The os.name test only picks the message: notAdmin on Windows, notRoot on every other
			// platform.
			if(System.getProperty("os.name", "").toUpperCase().startsWith("WINDOWS"))
			{
				ShowMessage.gi("ICAIns").fatalError0(this, null, "ICAInstall.notAdmin");
				return;
			}
			else
			{
				ShowMessage.gi("ICAIns").fatalError0(this, null, "ICAInstall.notRoot");
				return;
			}
		}
		
		
		// a value of 2 means the default answer is set
		int stopProcessesVar = actions.getStopProcessesResponseVar();
		// Defaults applied when the flag is 2: stopProcessesResponse NO, saveConfiguration YES,
		// startUpgrade NO and checkPrerequisite YES; other values leave the service value
		// untouched.
		if  (stopProcessesVar == 2) { getWizard().getServices().setValue("stopProcessesResponse" , "NO"); }
		
		int saveConfigVar = actions.getSaveConfigurationVar();
		if  (saveConfigVar == 2) { getWizard().getServices().setValue("saveConfiguration" , "YES"); }
		
		int startUpgradeVar = actions.getStartUpgradeVar();
		if  (startUpgradeVar == 2) { getWizard().getServices().setValue("startUpgrade" , "NO"); }
		
		int checkPrereqVar = actions.getCheckPrerequisiteVar();
		if  (checkPrereqVar == 2) { getWizard().getServices().setValue("checkPrerequisite" , "YES"); }
		
		// The label of the AWT Next button is saved once; the null check keeps a later run of this
		// action from overwriting the first label.
		if (getWizard().getUI() instanceof AWTWizardUI && (
			((AWTWizardUI) (getWizard().getUI())).getNavigationController().next()
				instanceof Button)&& getWizard().getServices().getValue("InitialNextLabel") == null)
		{
			String initialNextLabel = 
				((Button) ((AWTWizardUI)event.getUserInterface())
					.getNavigationController().next()).getLabel();
			getWizard().getServices().setValue("InitialNextLabel", initialNextLabel);
		}
		
		// If InstallerDirectory is unset or blank, Utilities.findInstallerDirectory supplies it.
		// Both kinds of slash are then mapped to File.separator and a trailing separator is added.
		// Example on Windows: "C:/inst" becomes "C:\inst\". A value that is blank after trimming
		// is stored unchanged.
		String instDir = ((String) getServices().getValue("InstallerDirectory"));
		if (instDir == null || instDir.trim().length() == 0)
		{
			instDir = Utilities.findInstallerDirectory();
		}
		
		if (instDir.trim().length() > 0)
		{
			instDir = instDir.trim().replace('/', File.separator.charAt(0));
			instDir = instDir.replace('\\', File.separator.charAt(0));
		}
		
		if (instDir.trim().length() > 0
			&& !instDir.endsWith(File.separator))
		{
			instDir = instDir.concat(File.separator);
		}
		
		getServices().setValue("InstallerDirectory", instDir);
		
		// The alternate directory gets the same normalization, but it is written back only when it
		// is non-blank.
		String instAltDir = ((String) getServices().getValue("InstallerAltDirectory"));
		if (instAltDir != null && instAltDir.trim().length() > 0)
		{
			instAltDir = instAltDir.trim().replace('/', File.separator.charAt(0));
			instAltDir = instAltDir.replace('\\', File.separator.charAt(0));
			if (!instAltDir.endsWith(File.separator))
			{
				instAltDir = instAltDir.concat(File.separator);
			}
			getServices().setValue("InstallerAltDirectory", instAltDir);
		}
		
		// When an alternate directory exists it is listed before the main installer directory in
		// the search list handed to ICAStringUtils.
		String[] searchDirs = null;
		if (instAltDir != null && instAltDir.trim().length() > 0)
		{
			searchDirs = new String[] { instAltDir,	instDir};
		}
		else
		{
			searchDirs = new String[] { instDir};
		}
		
		ICAStringUtils.setSearchDirectories(searchDirs);
		
		actions.setExternalFiles();
		
		// Publishes the product version from CimomActions so later steps can read it from the
		// wizard services.
		getServices().setValue("currentVersionToBeSet", actions.getProductVersion());
		
		// Any value starting with "y" or "Y" turns the prerequisite check on. A failed checkSystem
		// stops the install with a message that includes the current wizard log output.
		if ((((String)getServices().getValue("checkPrerequisite")).toUpperCase().startsWith("Y"))
			&& !actions.checkSystem())
		{
			ShowMessage.gi("ICAIns").fatalError0(this, "",
					ShowMessage.gi("ICAIns").resolve("ICAInstall.CheckSystem",
					new String[] { getWizard().getWizardLog().getLogOutput()}, null));
			return;
		}
		
		if(System.getProperty("os.name", "").toUpperCase().startsWith("WINDOWS"))
		{
			// On Windows, the OS directory the wizard resolves must match SystemRoot, or WINDIR
			// when SystemRoot is empty. The comparison runs only when os_main is non-null and the
			// environment value is non-empty.
			String osMain = ICAInstGlobals.getServices().resolveString("$D(os_main)");
			String systemRoot = Utilities.getEnvironmentVariable("SystemRoot");
			
			if ("".equals(systemRoot))
			{
				systemRoot = Utilities.getEnvironmentVariable("WINDIR");
			}
			
			if (osMain != null && !"".equals(systemRoot))
			{
				// Both paths are trimmed and passed through the same unquote, slash and
				// trailing-slash helpers, then compared without regard to case. A mismatch stops
				// the install with the MustUseAddRemovePrograms message.
				osMain = ICAStringUtils.removeLastSlash(
						ICAStringUtils.goodSlashes(
								ICAStringUtils.unquote(osMain.trim())));
				
				systemRoot = ICAStringUtils.removeLastSlash(
						ICAStringUtils.goodSlashes(
								ICAStringUtils.unquote(systemRoot.trim())));
				
				if (!osMain.equalsIgnoreCase(systemRoot))
				{
					 ShowMessage.gi("ICAIns").fatalError0(this, null, "ICAInstallPrereq.MustUseAddRemovePrograms");
					return;
				}
			}

		}
		
		try
		{
			// Any save.conf left in the temp directory is deleted before the install continues.
			saveConf  = new File(
				new StringBuffer(String.valueOf(resolveString("$D(temp)"))).append(
				File.separator).append("save.conf").toString());
			if (saveConf.exists())
			{
				saveConf.delete();
			}
			
			Utl utl = Utl.instantiate(this);
			
			// Resume file path is the system drive from Utl followed by the bundle's
			// Files.ResumeFile value.
			getServices().setValue(
				"ResumeFile",
				new StringBuffer(String.valueOf(utl.getSystemDrive())).append(
					bundle.getString("Files.ResumeFile")).toString());
			
			prodService = (ProductService) getService("productService");
			
			// Both the localized display name and the description of the product bean are set to
			// the localized title.
			prodService.setProductBeanProperty(PRODUCT_URL, "product", "localizedDisplayName",
				title);
			prodService.setProductBeanProperty(PRODUCT_URL, "product", "description", title);
		}
		catch (ServiceException serviceException)
		{
			// A ServiceException from this block is only logged. Steps after the failing call in
			// the block are skipped, but execute carries on to set installationType.
			logEvent(this, "err", serviceException.toString());
		}
		
		// installationType records the UI kind: 0 for AWT, 1 for console, 2 when there is no UI.
		// Any other UI class leaves it unset.
		wizardUI = getWizard().getUI();
		if (wizardUI != null)
		{
			if (wizardUI instanceof AWTWizardUI)
			{
				ICAInstGlobals.setInt("installationType", 0);
			}
			else
			{
				if (wizardUI instanceof ConsoleWizardUI)
				{
					ICAInstGlobals.setInt("installationType", 1);
				}
			}
		}
		else
		{
			ICAInstGlobals.setInt("installationType", 2);
		}
	}

 /**
  * Looks up a class by name for the lazy caches; a ClassNotFoundException is rethrown as
  * NoClassDefFoundError carrying the same message.
  */
 static Class loadClass(String className) {
  try {
   return Class.forName(className);
  }

  catch (ClassNotFoundException classNotFoundException) {
   throw new NoClassDefFoundError(classNotFoundException.getMessage()); } }

 /**
  * Per-class cache of Class objects. Each field stays null until the first build or execute call
  * that needs it, and then keeps the loaded class for later calls.
  */
 static Class linuxICAInstConstClass, lppUtlClass, aixUtlClass, aixCimomActionsClass, aixICAInstConstClass, w32UtlClass, w32CimomActionsClass, win2kServiceStatusProcessClass, win32ServiceClass, w32ICAInstConstClass, unixICAInstConstClass, unixCimomActionsClass, unixUtlClass, versionConvertorClass, icaInstallDestinationClass, icaNotAllowedEmptyListenerClass, icaPartitionsSpaceClass, w32ICATNativeLibClass, icaInstConstClass, backupFileClass, icaProfileParserClass, icaResumeClass, cmdExceptionClass, constResourceBundleClass, cleanRendererClass, icaPostInstallClass, icaStringUtilsClass, showMessageClass, icaInstallResourcesClass, registryServiceClass, serviceExceptionClass, icaInitActionClass, icaPartitionsSpaceHelperClass, icaWizardPanelClass, procUtlClass, cimomActionsClass, utlClass, icaInstGlobalsClass, bldUtilClass, linuxUtlClass, utilitiesClass, jOptionPaneClass, rpmUtlClass, linuxCimomActionsClass;
}
