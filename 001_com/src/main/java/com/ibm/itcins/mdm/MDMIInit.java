/*
 * Prepares the installer in two phases on one InstallShield wizard action. At build time, build
 * records the helper classes, script resources and required services that the packaged installer
 * needs. At run time, execute checks the operating system, temp space and administrator rights,
 * and stops with a fatal message at the first failed check. It then normalizes the installer
 * directories, loads the license text, publishes product versions and display names into the
 * wizard services, and sets titles, defaults and string resolvers. Several fields (bundle,
 * actions, patch, wizardUI) are filled in execute and read later in the same call. The call order
 * inside execute matters: makeSpecificSettings and the search directories must be set up before
 * the steps that rely on them.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.BackupFileResolverMethod;
import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.DstFileResolverMethod;
import com.ibm.itcins.ica1.utils.GlobalVariableResolverMethod;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.KitFileResolverMethod;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.SoftwareVersionUtils;
import com.ibm.itcins.ica1.utils.UNIXUtl;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.Utl;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.wizardbeans.LicensePanel;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.Button;
import java.io.File;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.JButton;

/**
 * class initializing Installer.
 * Performs installation initialization tasks.
 */
public class MDMIInit extends WizardAction {

	/** The product.xml storage URL; this path is relative to product root path */ 
	public static final String PRODUCT_URL = "/product.xml";	

	/**
	 * OS name prefix that execute requires System property os.name to start with, compared
	 * case-insensitively; a null or empty value is replaced in execute by a fixed placeholder
	 * before the comparison.
	 */
	private String platform = null;
	/**
	 * Obtained in execute from the productService and used to set the retained display name and
	 * description of the product bean.
	 */
	private ProductService prodService = null;
	/**
	 * Created in execute by MDMIActions.instantiate; its four getter values decide which wizard
	 * variables receive default answers.
	 */
	private MDMIActions actions = null;
	/**
	 * Product_DisplayName from the bundle; combined with the installer label to form the begin-log
	 * message and all three wizard titles.
	 */
	private String title = null;
	/**
	 * Label resolved from ICAInstall.Installer or ICAInstall.PatchInstWizard, depending on patch.
	 */
	private String installer = null;
    /**
     * MDMIConst resource object; created in execute, or lazily in loadLicenseFile if that runs
     * while it is still null.
     */
    private MDMIConst bundle = null;
	/** The WizardUI object used in this wizard */
	public WizardUI wizardUI = null;
	/**
	 * True only when $P(patch) resolves to "true" in any letter case, because new Boolean(String)
	 * yields false for every other text, including an unresolved variable.
	 */
	private boolean patch = false;	
	/**
	 * Each of these static fields starts null and is filled the first time its class is looked up
	 * through loadClass, then reused by later lookups in build, execute and loadLicenseFile.
	 */
	static Class externalFilesClassCache;
	static Class mdmIConstClassCache;
	static Class utilitiesClassCache;
	static Class serviceExceptionClassCache;
	static Class mdmInstallResourcesClassCache;
	static Class showMessageClassCache;
	static Class mdmIActionsClassCache;
	static Class bldUtilClassCache;
	static Class utlClassCache;
	static Class icaInstGlobalsClassCache;
	static Class icaStringUtilsClassCache;
	static Class constResourceBundleClassCache;
	static Class cmdExceptionClassCache;
	static Class procUtlClassCache;
	static Class icaResumeClassCache;
	static Class icaProfileParserClassCache;
	static Class backupFileClassCache;
	static Class w32IcatNativeLibClassCache;
	static Class icaPartitionsSpaceHelperClassCache;
	static Class icaPartitionsSpaceClassCache;
	static Class icaNotAllowedEmptyListenerClassCache;
	static Class versionConvertorClassCache;
	static Class productActionTimeBasedPercentEstimatorClassCache;
	static Class wizardActionTimeBasedPercentEstimatorClassCache;
	static Class actionTimeBasedPercentEstimatorClassCache;
	static Class ica2ExternalFilesClassCache;
	static Class db2ActionsClassCache;
	static Class directorActionsClassCache;
	static Class wasActionsClassCache;
	static Class webSphereMQActionsClassCache;
	static Class mdmiCheckStackClassCache;
	static Class puTTYActionsClassCache;
	static Class backupSupportClassCache;
	static Class versionComparatorClassCache;
	static Class wasUtlClassCache;
	static Class w32RegistryUtilsClassCache;
	static Class icaw32ServiceUtilsClassCache;
	static Class w32CheckLockedFilesClassCache;
	static Class getWASPortsClassCache;
	static Class icaExternalFilesUtilsClassCache;
	static Class w32UserAccountClassCache;
	static Class retrieveKeysClassCache;
	static Class win32ServiceClassCache;
	static Class win2kServiceStatusProcessClassCache;
	static Class lppUtlClassCache;
	static Class rpmUtlClassCache;
	static Class softwareVersionUtilsClassCache;
	static Class icaSoftwareObjectUtilsClassCache;
	static Class globalVariableResolverMethodClassCache;
	static Class backupFileResolverMethodClassCache;
	static Class dstFileResolverMethodClassCache;
	static Class kitFileResolverMethodClassCache;
	static Class icaShellParserClassCache;
	static Class conditionalParserClassCache;
	static Class utilitiesProdBeanClassCache;
	static Class licensePanelClassCache;
	static Class approvalPanelClassCache;

    /**
     * Stores the OS prefix that execute checks against os.name; for example, "Windows" accepts an
     * os.name of "Windows 2000".
     */
    public void setPlatf(String platf) {
    	platform = platf;
    }
    
    /**
     * Read once in execute just before the OS check.
     */
    public String getPlatf() {
    	return platform;
    }

    // resolves a class by name, failing like an unresolved class literal
    private static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // NoClassDefFoundError is an Error, not an Exception, so the catch (Exception) block
            // in build does not catch it and it leaves build.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Registers each helper class by its name, either through BldUtil.putClass or directly through
     * support.putClass. It also registers five script resources and declares the required
     * services. An Exception thrown anywhere in the try block is logged and skips every
     * registration after it. The service declarations sit after the try, so they run even then.
     */
    public void build(WizardBuilderSupport support)
    {

        try {
            BldUtil bldUtil = new BldUtil();
            
            // Each line uses the same pattern: the ternary loads the class once into its cache
            // field, and getName then gives the fully qualified name passed to the registration
            // call.
            support.putClass((externalFilesClassCache == null ? (externalFilesClassCache = loadClass("com.installshield.product.actions.ExternalFiles")) : externalFilesClassCache).getName());
            // Some classes go through BldUtil.putClass and others straight to support.putClass;
            // keep the same route for an entry when moving or copying it.
            bldUtil.putClass(support,(mdmIConstClassCache == null ? (mdmIConstClassCache = loadClass("com.ibm.itcins.mdm.MDMIConst")) : mdmIConstClassCache).getName());            
            support.putClass((utilitiesClassCache == null ? (utilitiesClassCache = loadClass("com.ibm.itcins.ica1.utils.Utilities")) : utilitiesClassCache).getName());
            support.putClass((serviceExceptionClassCache == null ? (serviceExceptionClassCache = loadClass("com.installshield.wizard.service.ServiceException")) : serviceExceptionClassCache).getName());
            support.putClass((mdmInstallResourcesClassCache == null ? (mdmInstallResourcesClassCache = loadClass("com.ibm.itcins.mdm.MDMInstallResources")) : mdmInstallResourcesClassCache).getName());
            support.putClass((showMessageClassCache == null ? (showMessageClassCache = loadClass("com.ibm.itcins.ica1.utils.ShowMessage")) : showMessageClassCache).getName());
            
            bldUtil.putClass(support,(mdmIActionsClassCache == null ? (mdmIActionsClassCache = loadClass("com.ibm.itcins.mdm.MDMIActions")) : mdmIActionsClassCache).getName());
            support.putClass((bldUtilClassCache == null ? (bldUtilClassCache = loadClass("com.ibm.itcins.ica1.utils.BldUtil")) : bldUtilClassCache).getName());            
           
            bldUtil.putClass(support,(utlClassCache == null ? (utlClassCache = loadClass("com.ibm.itcins.ica1.utils.Utl")) : utlClassCache).getName());            
            support.putClass((icaInstGlobalsClassCache == null ? (icaInstGlobalsClassCache = loadClass("com.ibm.itcins.ica1.utils.ICAInstGlobals")) : icaInstGlobalsClassCache).getName());
            support.putClass((icaStringUtilsClassCache == null ? (icaStringUtilsClassCache = loadClass("com.ibm.itcins.ica1.utils.ICAStringUtils")) : icaStringUtilsClassCache).getName());
            support.putClass((constResourceBundleClassCache == null ? (constResourceBundleClassCache = loadClass("com.ibm.itcins.ica1.utils.ConstResourceBundle")) : constResourceBundleClassCache).getName());
            support.putClass((cmdExceptionClassCache == null ? (cmdExceptionClassCache = loadClass("com.ibm.itcins.ica1.utils.CmdException")) : cmdExceptionClassCache).getName());
						
            bldUtil.putClass(support,(procUtlClassCache == null ? (procUtlClassCache = loadClass("com.ibm.itcins.ica1.utils.ProcUtl")) : procUtlClassCache).getName());            
            support.putClass((icaResumeClassCache == null ? (icaResumeClassCache = loadClass("com.ibm.itcins.ica1.utils.ICAResume")) : icaResumeClassCache).getName());
            support.putClass((icaProfileParserClassCache == null ? (icaProfileParserClassCache = loadClass("com.ibm.itcins.ica1.utils.ICAProfileParser")) : icaProfileParserClassCache).getName());
            bldUtil.putClass(support,(backupFileClassCache == null ? (backupFileClassCache = loadClass("com.ibm.itcins.ica1.utils.BackupFile")) : backupFileClassCache).getName());
            bldUtil.putClass(support,(w32IcatNativeLibClassCache == null ? (w32IcatNativeLibClassCache = loadClass("com.ibm.itcins.ica1.W32ICATNativeLib")) : w32IcatNativeLibClassCache).getName());
            support.putClass((icaPartitionsSpaceHelperClassCache == null ? (icaPartitionsSpaceHelperClassCache = loadClass("com.ibm.itcins.ica1.utils.ICAPartitionsSpaceHelper")) : icaPartitionsSpaceHelperClassCache).getName());
            support.putClass((icaPartitionsSpaceClassCache == null ? (icaPartitionsSpaceClassCache = loadClass("com.ibm.itcins.ica1.utils.ICAPartitionsSpace")) : icaPartitionsSpaceClassCache).getName());
            support.putClass((icaNotAllowedEmptyListenerClassCache == null ? (icaNotAllowedEmptyListenerClassCache = loadClass("com.ibm.itcins.ica1.utils.ICANotAllowedEmptyListener")) : icaNotAllowedEmptyListenerClassCache).getName());
            support.putClass((versionConvertorClassCache == null ? (versionConvertorClassCache = loadClass("com.ibm.itcins.ica1.utils.VersionConvertor")) : versionConvertorClassCache).getName());
            support.putClass((productActionTimeBasedPercentEstimatorClassCache == null ? (productActionTimeBasedPercentEstimatorClassCache = loadClass("com.ibm.itcins.ica1.utils.ProductActionTimeBasedPercentEstimator")) : productActionTimeBasedPercentEstimatorClassCache).getName());
            support.putClass((wizardActionTimeBasedPercentEstimatorClassCache == null ? (wizardActionTimeBasedPercentEstimatorClassCache = loadClass("com.ibm.itcins.ica1.utils.WizardActionTimeBasedPercentEstimator")) : wizardActionTimeBasedPercentEstimatorClassCache).getName());
            support.putClass((actionTimeBasedPercentEstimatorClassCache == null ? (actionTimeBasedPercentEstimatorClassCache = loadClass("com.ibm.itcins.ica1.utils.ActionTimeBasedPercentEstimator")) : actionTimeBasedPercentEstimatorClassCache).getName());
            support.putClass((ica2ExternalFilesClassCache == null ? (ica2ExternalFilesClassCache = loadClass("com.ibm.itcins.ica2.ICA2ExternalFiles")) : ica2ExternalFilesClassCache).getName());

            bldUtil.putClass(support,(db2ActionsClassCache == null ? (db2ActionsClassCache = loadClass("com.ibm.itcins.mdm.DB2Actions")) : db2ActionsClassCache).getName());
            bldUtil.putClass(support,(directorActionsClassCache == null ? (directorActionsClassCache = loadClass("com.ibm.itcins.mdm.DirectorActions")) : directorActionsClassCache).getName());
            bldUtil.putClass(support,(wasActionsClassCache == null ? (wasActionsClassCache = loadClass("com.ibm.itcins.mdm.WASActions")) : wasActionsClassCache).getName());
            bldUtil.putClass(support,(webSphereMQActionsClassCache == null ? (webSphereMQActionsClassCache = loadClass("com.ibm.itcins.mdm.WebSphereMQActions")) : webSphereMQActionsClassCache).getName());
            
            support.putClass((mdmiCheckStackClassCache == null ? (mdmiCheckStackClassCache = loadClass("com.ibm.itcins.mdm.MDMICheckStack")) : mdmiCheckStackClassCache).getName());            
            support.putClass((puTTYActionsClassCache == null ? (puTTYActionsClassCache = loadClass("com.ibm.itcins.mdm.PuTTYActions")) : puTTYActionsClassCache).getName());
            support.putClass((backupSupportClassCache == null ? (backupSupportClassCache = loadClass("com.ibm.itcins.mdm.BackupSupport")) : backupSupportClassCache).getName());
            support.putClass((versionComparatorClassCache == null ? (versionComparatorClassCache = loadClass("com.ibm.itcins.ica1.utils.VersionComparator")) : versionComparatorClassCache).getName());
            support.putClass((wasUtlClassCache == null ? (wasUtlClassCache = loadClass("com.ibm.itcins.ica1.utils.WASUtl")) : wasUtlClassCache).getName());
            support.putClass((w32RegistryUtilsClassCache == null ? (w32RegistryUtilsClassCache = loadClass("com.ibm.itcins.ica1.utils.W32RegistryUtils")) : w32RegistryUtilsClassCache).getName());
            support.putClass((icaw32ServiceUtilsClassCache == null ? (icaw32ServiceUtilsClassCache = loadClass("com.ibm.itcins.ica1.utils.ICAW32ServiceUtils")) : icaw32ServiceUtilsClassCache).getName());
            support.putClass((w32CheckLockedFilesClassCache == null ? (w32CheckLockedFilesClassCache = loadClass("com.ibm.itcins.ica1.utils.W32CheckLockedFiles")) : w32CheckLockedFilesClassCache).getName());
            
            bldUtil.putClass(support,(getWASPortsClassCache == null ? (getWASPortsClassCache = loadClass("com.ibm.itcins.mdm.GetWASPorts")) : getWASPortsClassCache).getName());
            support.putClass((icaExternalFilesUtilsClassCache == null ? (icaExternalFilesUtilsClassCache = loadClass("com.ibm.itcins.ica1.utils.ICAExternalFilesUtils")) : icaExternalFilesUtilsClassCache).getName());
            // Nested classes are registered by their binary names, so "$InstalledFile" and
            // "$InstalledFiles" are appended to the outer class name; a dot separator would not
            // match these names.
            support.putClass((icaExternalFilesUtilsClassCache == null ? (icaExternalFilesUtilsClassCache = loadClass("com.ibm.itcins.ica1.utils.ICAExternalFilesUtils")) : icaExternalFilesUtilsClassCache).getName()+"$InstalledFile");
            support.putClass((icaExternalFilesUtilsClassCache == null ? (icaExternalFilesUtilsClassCache = loadClass("com.ibm.itcins.ica1.utils.ICAExternalFilesUtils")) : icaExternalFilesUtilsClassCache).getName()+"$InstalledFiles");
            // W32UserAccount is registered only when BldUtil reports the "W32" prefix as available
            // for this build.
            if (bldUtil.isPrefixAvailable(support, "W32")) {
                bldUtil.putClass(support,(w32UserAccountClassCache == null ? (w32UserAccountClassCache = loadClass("com.ibm.itcins.mdm.W32UserAccount")) : w32UserAccountClassCache).getName());
            }
            support.putClass((retrieveKeysClassCache == null ? (retrieveKeysClassCache = loadClass("com.ibm.itcins.mdm.RetrieveKeys")) : retrieveKeysClassCache).getName());
            support.putClass((win32ServiceClassCache == null ? (win32ServiceClassCache = loadClass("com.installshield.wizard.platform.win32.Win32Service")) : win32ServiceClassCache).getName());
            support.putClass((win2kServiceStatusProcessClassCache == null ? (win2kServiceStatusProcessClassCache = loadClass("com.installshield.wizard.platform.win32.win32service.Win2kServiceStatusProcess")) : win2kServiceStatusProcessClassCache).getName());

            support.putClass((lppUtlClassCache == null ? (lppUtlClassCache = loadClass("com.ibm.itcins.ica1.utils.LPPUtl")) : lppUtlClassCache).getName());
            support.putClass((rpmUtlClassCache == null ? (rpmUtlClassCache = loadClass("com.ibm.itcins.ica1.utils.RPMUtl")) : rpmUtlClassCache).getName());
            support.putClass((softwareVersionUtilsClassCache == null ? (softwareVersionUtilsClassCache = loadClass("com.ibm.itcins.ica1.utils.SoftwareVersionUtils")) : softwareVersionUtilsClassCache).getName());
            support.putClass((icaSoftwareObjectUtilsClassCache == null ? (icaSoftwareObjectUtilsClassCache = loadClass("com.ibm.itcins.ica1.utils.ICASoftwareObjectUtils")) : icaSoftwareObjectUtilsClassCache).getName());
            // Lets DB2Utils add its own entries to the same support object; an exception from it
            // also ends the try block here.
            com.ibm.tpc.migr.expimp.DB2Utils.build(support);
            
            support.putClass((globalVariableResolverMethodClassCache == null ? (globalVariableResolverMethodClassCache = loadClass("com.ibm.itcins.ica1.utils.GlobalVariableResolverMethod")) : globalVariableResolverMethodClassCache).getName());
            support.putClass((backupFileResolverMethodClassCache == null ? (backupFileResolverMethodClassCache = loadClass("com.ibm.itcins.ica1.utils.BackupFileResolverMethod")) : backupFileResolverMethodClassCache).getName());
            support.putClass((dstFileResolverMethodClassCache == null ? (dstFileResolverMethodClassCache = loadClass("com.ibm.itcins.ica1.utils.DstFileResolverMethod")) : dstFileResolverMethodClassCache).getName());
            support.putClass((kitFileResolverMethodClassCache == null ? (kitFileResolverMethodClassCache = loadClass("com.ibm.itcins.ica1.utils.KitFileResolverMethod")) : kitFileResolverMethodClassCache).getName());

            support.putClass((icaShellParserClassCache == null ? (icaShellParserClassCache = loadClass("com.ibm.itcins.ica1.utils.ICAShellParser")) : icaShellParserClassCache).getName());
            support.putClass((conditionalParserClassCache == null ? (conditionalParserClassCache = loadClass("com.ibm.itcins.ica1.utils.ConditionalParser")) : conditionalParserClassCache).getName());
            support.putClass((utilitiesProdBeanClassCache == null ? (utilitiesProdBeanClassCache = loadClass("com.ibm.itcins.ica1.utils.UtilitiesProdBean")) : utilitiesProdBeanClassCache).getName());

            support.putClass((licensePanelClassCache == null ? (licensePanelClassCache = loadClass("com.installshield.product.wizardbeans.LicensePanel")) : licensePanelClassCache).getName());
            support.putClass((approvalPanelClassCache == null ? (approvalPanelClassCache = loadClass("com.installshield.wizardx.panels.ApprovalPanel")) : approvalPanelClassCache).getName());            

            // Class.getResource resolves each bare file name relative to the package of MDMIConst,
            // and the resource is stored under that same bare name.
            support.putResource((mdmIConstClassCache == null ? (mdmIConstClassCache = loadClass("com.ibm.itcins.mdm.MDMIConst")) : mdmIConstClassCache).getResource("configJDBC.jacl"), "configJDBC.jacl");            
            support.putResource((mdmIConstClassCache == null ? (mdmIConstClassCache = loadClass("com.ibm.itcins.mdm.MDMIConst")) : mdmIConstClassCache).getResource("configJDBCXA.jacl"), "configJDBCXA.jacl");            
            support.putResource((mdmIConstClassCache == null ? (mdmIConstClassCache = loadClass("com.ibm.itcins.mdm.MDMIConst")) : mdmIConstClassCache).getResource("configDataSource.jacl"), "configDataSource.jacl");            
            support.putResource((mdmIConstClassCache == null ? (mdmIConstClassCache = loadClass("com.ibm.itcins.mdm.MDMIConst")) : mdmIConstClassCache).getResource("configTimeout.jacl"), "configTimeout.jacl");            
            support.putResource((mdmIConstClassCache == null ? (mdmIConstClassCache = loadClass("com.ibm.itcins.mdm.MDMIConst")) : mdmIConstClassCache).getResource("configJVM.jacl"), "configJVM.jacl");                        
        } catch (Exception ioException) {
       	    // Only the exception text is logged, with category "err"; build itself does not fail,
       	    // so the built installer may lack the entries that came after the failing line.
       	    support.logEvent(this, "err", ioException.toString());
        }        

        // declare some required services
       	support.putRequiredService("registryService");
       	support.putRequiredService("productService");
       	support.putRequiredService("win32Service");
        support.putRequiredService("win32RegistryService");
        support.putRequiredService("fileService");
        support.putRequiredService("securityService");
        support.putRequiredService("logService");
    }

    /**
     * Runs the start-up checks and settings in a fixed order and returns at the first fatal
     * condition: wrong OS, low temp space, no admin rights, unreadable version file, missing
     * productVRMF, or a silent run that is not a client setup.
     */
    public void execute(WizardBeanEvent event)
    {
        // This allow us to log messages from Utilities class
    	ICAInstGlobals.setWizard(this);
    	// Registers this action with both helper classes before anything below writes to the log
    	// through them.
    	Utilities.setWizard(this);

    	// Must run before any ShowMessage.gi("MDMIns") lookup below, because it passes this action
    	// and the MDMInstallResources class name to ShowMessage for MDMIns.
    	this.makeSpecificSettings();

    	// initialize reference for segregation of logs
    	ShowMessage.makeReference("MDMIns", "ICAIns"); // MDMIns references to ICAIns
    	ShowMessage.makeReference("MDMIns", "ICA1"); // MDMIns references to ICA1
    	ShowMessage.makeReference("MDMIns", "ICA2"); // MDMIns references to ICA2
    	ShowMessage.makeReference("MDMIns", null); // MDMIns is standalone

    	// Kept in the field so that the stop-processes, save-configuration, upgrade and
    	// prerequisite checks further down can query it.
    	actions = MDMIActions.instantiate();
        // Utilities.instantiate builds the object from the class name, and the cast requires that
        // the result be an MDMIConst.
        bundle = (MDMIConst) Utilities.instantiate((mdmIConstClassCache == null ? (mdmIConstClassCache = loadClass("com.ibm.itcins.mdm.MDMIConst")) : mdmIConstClassCache).getName());
        // For example, "$P(patch)" resolving to "TRUE" gives patch true; "false", "yes" or an
        // empty string give false.
        patch = new Boolean(resolveString("$P(patch)")).booleanValue();

        // Removes any file left at the wizard's resolved log output path.
        File tmpLog = new File(resolveString(getWizard().getWizardLog().getLogOutput()));
        if (tmpLog != null && tmpLog.exists())
        	tmpLog.delete();
        String platf = getPlatf();

        // A null or empty platform is replaced by a placeholder so that the startsWith test below
        // still has a non-empty prefix to compare.
        if ((platf == null) || (platf.length() == 0))
        	platf = "XXXXXX";
        
        // Both sides are upper-cased, so platf "Linux" matches os.name "Linux" but not "AIX"; on
        // mismatch a WrongOS fatal error naming platf is shown and execute stops.
        if ( !System.getProperty( "os.name", "" ).toUpperCase().startsWith( platf.toUpperCase() ) ) {
        	ShowMessage.gi("MDMIns").fatalError1( this, null, "MDMInstall.WrongOS", platf );
            return;
        }        
        // checkTempSpace returns null when the check passes; otherwise it returns the message text
        // that the ICAIns fatal error shows before execute stops.
        String textNotEnoughTempSpace = Utilities.checkTempSpace( 20, this );
        if (textNotEnoughTempSpace != null) {
			ShowMessage.gi("ICAIns").fatalError0(this, null, textNotEnoughTempSpace);
			return;
		}
        // Used only to choose between the Windows and the UNIX wording of the admin failure
        // message.
        String osName = System.getProperty( "os.name", "" ).toUpperCase();
        
        // check if user is root for UNIX or administrator for Windows
        boolean isCurrentUserAdmin = false;
        SecurityService secu;
        // If the security service cannot be obtained, the exception is logged and
        // isCurrentUserAdmin stays false, so the install stops at the admin check below.
        try {
			secu = (SecurityService)getService("securityService");
			isCurrentUserAdmin = secu.isCurrentUserAdmin();
		} catch (ServiceException serviceException) {
			ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("ICAInstall.ServiceExceptionOccured", new String[] {serviceException.getMessage()}, null));
		}        
        if (!isCurrentUserAdmin) {
            // An os.name starting with "WINDOWS" gets the notAdmin message; every other system
            // gets notRoot.
            if (osName.startsWith("WINDOWS")) {
                ShowMessage.gi("MDMIns").fatalError0(this, null, "ICAInstall.notAdmin");
                return;
            } else { // UNIX platform
                ShowMessage.gi("MDMIns").fatalError0(this, null, "ICAInstall.notRoot");
                return;
            }
        }


     // The navigation options are changed only when a bean named WelcomePanel exists and is a
     // WizardPanel.
     WizardBean welcomePanel = getWizard().getWizardTree().findWizardBean("WelcomePanel");
        
     if ((welcomePanel != null) && (welcomePanel instanceof WizardPanel)) {
         ((WizardPanel)welcomePanel).setNavigationOptions(6);
        }
	
     // Falls back to Utilities.findInstallerDirectory when the service value is null or only
     // blanks.
     String instDir = (String) getServices().getValue("InstallerDirectory");
        if (instDir == null || instDir.trim().length() == 0)
        	instDir = Utilities.findInstallerDirectory();
        
        // Both slash kinds are mapped to the local separator, for example "C:/kit\disk1" becomes
        // "C:\kit\disk1" on Windows and "/kit\disk1" becomes "/kit/disk1" on UNIX.
        if (instDir.trim().length() > 0) {
        	instDir = instDir.trim().replace('/', File.separator.charAt(0)).replace('\\', File.separator.charAt(0));
        }
        // A trailing separator is appended only to a non-blank path, giving "C:\kit\disk1\", so
        // later joins with a file name need no separator.
        if ((instDir.trim().length() > 0) && (!instDir.endsWith(File.separator))) {
        	instDir += File.separator;
        }

        // Writes the normalized path back so that later readers of InstallerDirectory see the same
        // form.
        getServices().setValue("InstallerDirectory", instDir);
        
        // look in the installer alternate directory
        String instAltDir = (String) getServices().getValue("InstallerAltDirectory");
        // The alternate directory is normalized the same way and written back only when it is set
        // and non-blank; otherwise it is left out of the search list.
        if (instAltDir != null && instAltDir.trim().length() > 0) {
        	instAltDir = instAltDir.trim().replace('/', File.separator.charAt(0)).replace('\\', File.separator.charAt(0));
        	if (!instAltDir.endsWith(File.separator))
        		instAltDir += File.separator;
            getServices().setValue("InstallerAltDirectory", instAltDir);
        }

        // this array should be filled with the search directories
        String[] searchDirs = null;
        // When present, the alternate directory is placed ahead of the installer directory in the
        // array.
        if (instAltDir != null && instAltDir.trim().length() > 0)
        	searchDirs = new String[] {instAltDir, instDir};
        else
        	searchDirs = new String[] {instDir};
        // Must run before loadLicenseFile, which resolves the license path through
        // ICAStringUtils.getSearchedFilePath.
        ICAStringUtils.setSearchDirectories( searchDirs );
        loadLicenseFile();
        
	    // Read after loadLicenseFile, which may already have created the bundle if it was null.
	    title = bundle.getString("Product_DisplayName");
	    
	    // set reference to Resource Bundle object in ICAInstGlobals
	    ICAInstGlobals.setValue( "ResourceBundleReference", bundle );
	    	    
	    // A null result means the version file could not be read; the fatal message then names
	    // instDir joined with the Files.productversions entry.
	    Hashtable hashVers = SoftwareVersionUtils.readVersionsFromFile(1, false);
	    if (hashVers == null) {
	    	// error at reading file, fatal error
	    	ShowMessage.gi("MDMIns").fatalError1( this, "", "ICAInstall.VersionFileNotExists",
						  FileUtils.createFileName(instDir, 
						       bundle.getString("Files.productversions")
						                          ), null
						                        );
	    	return;
	    }
	    //extract all versions and write them to the services
	    //product version
	    String[] prodVers = (String[])hashVers.get("productVRMF");
	    // Each VRMF array is copied to the services only when its key is present; a missing key
	    // leaves any earlier service value unchanged.
	    if (prodVers != null)
	    	getServices().setValue("productVRMF", prodVers );
	    //EAR version
	    String[] earVers = (String[])hashVers.get("earVRMF");
	    if (earVers != null)
	    	getServices().setValue("earVRMF", earVers );
	    //DSE version
	    String[] dseVers = (String[])hashVers.get("dseVRMF");
	    if (dseVers != null)
	    	getServices().setValue("dseVRMF", dseVers );
	    //DCE version
	    String[] dceVers = (String[])hashVers.get("dceVRMF");
	    if (dceVers != null)
	    	getServices().setValue("dceVRMF", dceVers );
	    //Command Line Client
	    String[] cliVers = (String[])hashVers.get("cliVRMF");
	    if (cliVers != null)
	    	getServices().setValue("cliVRMF", cliVers );
	    //Help System version
	    String[] hsVers = (String[])hashVers.get("hsVRMF");
	    if (hsVers != null)
	    	getServices().setValue("hsVRMF", hsVers );	 
	    //CIM Client
	    String[] cimclientVers = (String[])hashVers.get("cimClientVRMF");
	    if (cimclientVers != null)
	    	getServices().setValue("cimClientVRMF", cimclientVers );	    	    
	    
	    // log the version of the product
	    String productVersion = "";
	    if (prodVers != null)
	    	productVersion = ICAStringUtils.arrayToString(prodVers, ".");
	    else {
            ShowMessage.gi("MDMIns").fatalError1( this, "", "MDMIInit.ProductVRMFNotSpecified",
                    FileUtils.createFileName(instDir, 
                                               bundle.getString("Files.productversions")),
                    null);
            return;
	    }
	    
        // The message argument is the title and the joined version, separated by a space.
        String begMsg = ShowMessage.gi("MDMIns").resolve("ICAInstall.BeginingMsg", new String[] {title + " " + productVersion}, null);
        ShowMessage.writeLogOutput(begMsg);
	    
        // Patch runs use the patch wizard label and normal runs use the installer label.
        if ( !patch )
        	installer = ShowMessage.gi("MDMIns").resolve("ICAInstall.Installer", null, null);
        else
        	installer = ShowMessage.gi("MDMIns").resolve("ICAInstall.PatchInstWizard", null, null);
        
        // With title "X" and label "Y", the wizard and default titles become "X Y" and the prefix
        // becomes "X Y - ".
        getWizard().setTitle( title + " " + installer );
		ShowMessage.gi("MDMIns").setDefaultWizardTitle( title + " " + installer );
        ShowMessage.gi("MDMIns").setPrefixWizardTitle( title + " " + installer + " - " );
		
        // Stores the Next button's text once under InitialNextLabel for Swing or AWT interfaces;
        // an existing value is kept, and other interfaces store nothing.
        if (getWizard().getUI() instanceof SwingWizardUI) { // executing in SwingWizardUI
            if (((SwingWizardUI)getWizard().getUI()).getNavigationController().next() instanceof JButton) {
                if (getWizard().getServices().getValue("InitialNextLabel") == null) {
                    String initialNextLabel = ((JButton)((SwingWizardUI) event.getUserInterface()).getNavigationController().next()).getText();
                    getWizard().getServices().setValue("InitialNextLabel", initialNextLabel);
                }
            }
        } else
            if (getWizard().getUI() instanceof AWTWizardUI) {
                if (((AWTWizardUI)getWizard().getUI()).getNavigationController().next() instanceof Button) {
                    if (getWizard().getServices().getValue("InitialNextLabel") == null) {
                        String initialNextLabel = ((Button)((AWTWizardUI) event.getUserInterface()).getNavigationController().next()).getLabel();
                        getWizard().getServices().setValue("InitialNextLabel", initialNextLabel);
                    }
                }
            }

        // ResumeFile is the plain concatenation of the system drive from Utl and the bundle's
        // Files.ResumeFile path.
        Utl utl = Utl.instantiate(this);
        getServices().setValue("ResumeFile", utl.getSystemDrive() + bundle.getString("Files.ResumeFile"));

        try {
			// Both the localized display name and the description of the retained product bean are
			// set to Product_LongName; a service failure is only logged and execute continues.
			prodService = (ProductService)getService("productService");
			prodService.setRetainedProductBeanProperty(
						PRODUCT_URL,
						"product",
						"localizedDisplayName",
						bundle.getString("Product_LongName")
						);
			prodService.setRetainedProductBeanProperty(
						PRODUCT_URL,
						"product",
						"description",
						bundle.getString("Product_LongName")
						);

		} catch (ServiceException serviceException) {
	        logEvent(this, "err", serviceException.toString());
		}
        
        // installationType is 0 for an AWT interface, 1 for a console interface and 2 when there
        // is no interface; a UI of any other type leaves it unset.
        wizardUI = getWizard().getUI();
        if (wizardUI != null) {
            if (wizardUI instanceof AWTWizardUI)
                ICAInstGlobals.setInt("installationType", 0);
            else if (wizardUI instanceof ConsoleWizardUI)
                    ICAInstGlobals.setInt("installationType", 1);
        }
        else
            // for silent installation
            ICAInstGlobals.setInt("installationType", 2);
        
        // With no interface, the run continues only when selectType.selectedSetupTypeId equals
        // "client" in any letter case; a null or other id is fatal.
        if (wizardUI == null) { //silent install only for Client install
        	String selectedSetupTypeId = resolveString("$W(selectType.selectedSetupTypeId)");
        	if (selectedSetupTypeId == null || !selectedSetupTypeId.toLowerCase().equals("client")) {
        		ShowMessage.gi("MDMIns").fatalError0( this, "", "MDMInstall.CannotInstallServerSilent" );
        		return;
        	}
        }
        
        // Published as globals for the other installer classes to read.
        ICAInstGlobals.setBoolean("isPatch", patch);
        ICAInstGlobals.setBoolean("isInstalling", true);

        // a value of 2 marks a variable that is not used
        int stopProcessesResponseVar = actions.getStopProcessesResponseVar();
        // When the variable is marked unused, stopProcessesResponse defaults to YES for a patch
        // and NO otherwise; other values leave the service value as it is.
        if (stopProcessesResponseVar == 2) {
            if (patch)
            	getWizard().getServices().setValue("stopProcessesResponse", "YES");
            else
            	getWizard().getServices().setValue("stopProcessesResponse", "NO");
        }
        int saveConfigurationVar = actions.getSaveConfigurationVar();
        // An unused saveConfiguration variable always defaults to NO.
        if (saveConfigurationVar == 2) {
            getWizard().getServices().setValue("saveConfiguration", "NO");
        }
        int startUpgradeVar = actions.getStartUpgradeVar();
        // startUpgrade defaults to YES only for a patch when the variable is unused.
        if (startUpgradeVar == 2) {
            if (patch)
            	getWizard().getServices().setValue("startUpgrade", "YES");
            else
            	getWizard().getServices().setValue("startUpgrade", "NO");
        }
        int checkPrerequisiteVar = actions.getCheckPrerequisiteVar();
        // An unused prerequisite-check variable defaults to YES, so the check runs.
        if (checkPrerequisiteVar == 2) {
        	getWizard().getServices().setValue("checkPrerequisite", "YES");
        }
        // Defaults to NO only when no value is present, so an existing value is kept.
        if (getWizard().getServices().getValue("deleteOldWasDir") == null) {
        	getWizard().getServices().setValue("deleteOldWasDir", "NO");
        } 
        // register the string resolver methods
        getWizard().getServices().addStringResolverMethod(new GlobalVariableResolverMethod(getWizard()));
        // Each resolver is built with the wizard and added to the wizard services after the
        // global-variable resolver.
        getWizard().getServices().addStringResolverMethod(new KitFileResolverMethod(getWizard()));
        getWizard().getServices().addStringResolverMethod(new DstFileResolverMethod(getWizard()));
        getWizard().getServices().addStringResolverMethod(new BackupFileResolverMethod(getWizard()));
        // Service keys differ from bundle keys in several places; for example,
        // Director_DisplayName reads directorProductName and WAS_LongDisplayName reads
        // WASProductName.
        getWizard().getServices().setValue("DB2_DisplayName", bundle.getString("DB2Name"));
        getWizard().getServices().setValue("Product_LongDisplayName", bundle.getString("Product_LongName"));
        getWizard().getServices().setValue("Product_ShortDisplayName", bundle.getString("Product_DisplayName"));
        getWizard().getServices().setValue("DMProduct_ShortDisplayName", bundle.getString("DMProduct_DisplayName"));
        getWizard().getServices().setValue("DirectorConsole_DisplayName", bundle.getString("DirectorConsole_DisplayName"));
        getWizard().getServices().setValue("DirectorServer_DisplayName", bundle.getString("DirectorServer_DisplayName"));
        getWizard().getServices().setValue("DirectorAgent_DisplayName", bundle.getString("DirectorAgent_DisplayName"));
        getWizard().getServices().setValue("Director_DisplayName", bundle.getString("directorProductName"));
        getWizard().getServices().setValue("MQSeries_DisplayName", bundle.getString("MQSeries_DisplayName"));
        getWizard().getServices().setValue("EAR_DisplayName", bundle.getString("EAR_DisplayName"));
        getWizard().getServices().setValue("WAS_DisplayName", bundle.getString("WAS_DisplayName"));
        getWizard().getServices().setValue("WAS_LongDisplayName", bundle.getString("WASProductName"));
        getWizard().getServices().setValue("CommandLineClient_DisplayName", bundle.getString("CLC_DisplayName"));
        getWizard().getServices().setValue("StorLaunch_DisplayName", bundle.getString("StorLaunchProductName"));

        // These MDM names are written through getServices() rather than getWizard().getServices(),
        // using keys ending in _LongName or _Name.
        getServices().setValue("MDM_LongDisplayName", bundle.getString("MDM_LongName"));
        getServices().setValue("MDM_DM_LongDisplayName", bundle.getString("MDM_DM_LongName"));
        getServices().setValue("MDM_PM_LongDisplayName", bundle.getString("MDM_PM_LongName"));
        getServices().setValue("MDM_RM_LongDisplayName", bundle.getString("MDM_RM_LongName"));
        getServices().setValue("MQ_DisplayName", bundle.getString("MQSeriesName"));
        getServices().setValue("MDM_RM_Hardware_DisplayName", bundle.getString("MDM_RM_Hardware_Name"));
        getServices().setValue("MDM_RM_ElementCatalog_DisplayName", bundle.getString("MDM_RM_ElementCatalog_Name"));
        getServices().setValue("MDM_RM_RepMgr_DisplayName", bundle.getString("MDM_RM_RepMgr_Name"));
        getServices().setValue("MDM_RM_svcHardware_DisplayName", bundle.getString("MDM_RM_svcHardware_Name"));
        
        // Setup variable WASROOT from the installed WAS path
        if (ICAInstGlobals.getString("InstalledWASPath", null) != null)
        	ICAInstGlobals.setString("WASROOT", ICAInstGlobals.getString("InstalledWASPath"));

        // Setup path for Director Server Extensions
        DirectorActions act = DirectorActions.instantiate();
        // A non-empty DIRECTORFORCE global overrides the path; otherwise the DirectorActions
        // installation path for code 11 is used with its last slash removed.
        String DIRECTORInstallPath = ICAInstGlobals.getString("DIRECTORFORCE", null);
        if (DIRECTORInstallPath == null || "".equals(DIRECTORInstallPath))
        	DIRECTORInstallPath = ICAStringUtils.removeLastSlash(act.getInstallationPath(11));
        // The value also seeds WSHELPDIR below, so an empty or null path carries over into it.
        Utilities.getServices(this).setValue("DIRECTORDIR", DIRECTORInstallPath);
        
        // The help directory path is built from DIRECTORDIR, "classes" and the bundle's
        // helpDirName, joined by the platform file separator.
        String wshelpInstallPath = DIRECTORInstallPath + System.getProperty("file.separator") + "classes"+System.getProperty("file.separator")+bundle.getString("helpDirName");
        // For example, DIRECTORDIR "/opt/dir" and helpDirName "help" give "/opt/dir/classes/help"
        // on UNIX.
        Utilities.getServices(this).setValue ("WSHELPDIR", wshelpInstallPath);

       	// UNIX only: octal 0022 clears the group and other write bits for files created later, and
       	// the temp directory gets execute permissions; any failure is logged and does not stop the
       	// install.
       	if (ICAStringUtils.isUnix()) {
        	// set the umask and execute permissions on the temp directory
    		try {
    			FileService fileService = (FileService)getService("fileService");
				fileService.setSystemUMask(0022);
            	UNIXUtl unixUtl = new UNIXUtl();
            	unixUtl.setExecutePermisions(FileUtils.getTempDir());
			} catch (Exception ex) {
				ShowMessage.writeLogOutput("err", ShowMessage.gi("MDMIns").resolve("ICAInstall.ExceptionOccured", new String[] {ex.toString()}, null));
			}        
        }
    }

	/**
	 * Protected so that a subclass can change these mappings. It names MDMIConst as the
	 * replacement for both ICAInstConst class names in BldUtil. It then passes this action and the
	 * MDMInstallResources class name to ShowMessage for MDMIns. execute calls it before any MDMIns
	 * message is resolved.
	 */
	protected void makeSpecificSettings() {
		// map class names
		BldUtil.setReplForInstantiate("com.ibm.itcins.ica2.ICAInstConst", "com.ibm.itcins.mdm.MDMIConst");
		BldUtil.setReplForInstantiate("com.ibm.itcins.ica1.ICAInstConst", "com.ibm.itcins.mdm.MDMIConst");

		ShowMessage.gi("MDMIns", this, "com.ibm.itcins.mdm.MDMInstallResources");
	}    

	    /**
	     * Loads the license file text into the license panel.
	     */
	    private void loadLicenseFile ()
	    {
	    	// Creates the bundle here when this runs before execute has set the field.
	    	if (bundle == null)
				bundle = (MDMIConst) Utilities.instantiate((mdmIConstClassCache == null ? (mdmIConstClassCache = loadClass("com.ibm.itcins.mdm.MDMIConst")) : mdmIConstClassCache).getName());

	        // "License.html" is the default when the bundle has no licenseFileName entry.
	        String licenseFileName = bundle.getString("licenseFileName", "License.html");
	        // A null localized name ends the method quietly and leaves the license panel
	        // unchanged.
	        licenseFileName = ICAStringUtils.getLocalizedFileName(licenseFileName, Locale.getDefault());
	        if (licenseFileName == null) 
	        	return;
	        // The name is resolved against the search directories set in execute; null means it
	        // was not found, and the panel is left unchanged.
	        licenseFileName = ICAStringUtils.getSearchedFilePath(licenseFileName);
	        if (licenseFileName == null)
	        	return;
	        File license = new File(licenseFileName);
	        String[] lines = null;
	        // A path that does not exist also leaves the panel unchanged.
	        if (license.exists()) {
	        	String txt = "";
	        	
	        	// read license file from install filesystem
	        	try {
	        		// A failure to get the file service is logged with category "err", and the
	        		// method returns without touching the panel.
	        		FileService fs = (FileService) getService("fileService");
	        		lines = fs.readAsciiFile(licenseFileName);
	        	} catch (ServiceException serviceException) {
	        		ShowMessage.writeLogOutput("err", ShowMessage.gi("MDMIns").resolve("ICAInstall.ExceptionOccured", new String[] {serviceException.toString()}, null));
	        		return;
	        	}
	        	
	        	WizardBean wb = (WizardBean) (getWizard().getWizardTree().findWizardBean("LicensePanel"));
	        	// The text is applied only when a bean named LicensePanel exists and is a
	        	// LicensePanel.
	        	if (wb !=null && (wb instanceof LicensePanel) ) {
	        		LicensePanel lp = (LicensePanel)wb;
	        		String cr = "";
	        		// plain text content gets line breaks
	        		if (lp.getContentType() == 1)
	        			cr = "\n";
	        		for (int i=0; i<lines.length; i++) {
	        			txt += lines[i]+cr;
	        		}
	        		lp.setTextSource(1);
	        		lp.setText(txt);
	        	}
	        }	        
	    }

}
