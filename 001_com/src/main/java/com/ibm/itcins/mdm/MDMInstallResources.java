/*
 * Supplies the installer's English user-facing text as key/value string pairs that
 * java.util.ResourceBundle lookups return by key. The one static table holds two-element rows of
 * message key then text, and getContents hands that table to the ListResourceBundle base class,
 * which turns it into its lookup map the first time a key is requested. Many texts carry {0}, {1}
 * style argument slots, HTML tags or $GLOBAL(...) and $J(...) tokens; the bundle returns all of
 * them untouched, so filling them in is left to whoever reads the string. No state changes after
 * class loading apart from the base class building its map once.
 */
package com.ibm.itcins.mdm;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means getObject, getString and getKeys work off the rows returned
 * by getContents. A missing key makes getString throw MissingResourceException unless a parent
 * bundle supplies it. By the standard ResourceBundle.getBundle naming rule, a class with this base
 * name plus a locale suffix would take precedence for that locale and fall back to this class for
 * keys it lacks.
 */
public class MDMInstallResources extends ListResourceBundle
{

	/**
	 * Called by the base class when it builds its lookup map, which it does once and then caches.
	 * Each row is read as key at index 0 and value at index 1. A null key or value in any row
	 * would make that load fail with a NullPointerException, so every row here must stay a
	 * non-null pair.
	 */
	public Object[][] getContents() 
	{ 
		// Returns the shared static array itself rather than a copy. Because the base class reads
		// it only once, editing the array after the first lookup does not change what the bundle
		// returns.
		return contents;
	}
	/**
	 * Rows are loaded in array order into the base class's map, so when a key appears more than
	 * once, the later row replaces the earlier one. For example,
	 * "CreateMultipleSymbolicLinks.FailedToCreateScriptFile" appears first with "Failed to create
	 * shell script file..." and later with "Failed to create script file. Exception
	 * encountered:\n{0}", and a lookup returns only the second text. Editing the first copy of a
	 * repeated key, such as "DB2Actions.lowerRelease" or "WASConfig.SetEJBCacheErrorE", therefore
	 * has no visible effect. When a value is formatted with java.text.MessageFormat, a doubled
	 * apostrophe as in "application''s" prints one apostrophe, and a single one would start a
	 * quoted span that hides the following {n} slots. The final modifier only fixes the array
	 * reference; its rows can still be changed.
	 */
	static final Object[][] contents = 
		{
			{ "ICAInstall.Installer", "Installer" },
			{ "ICAInstall.Uninstaller", "Uninstaller" },
			{ "ICAInstall.folder", "IBM Multiple Device Manager" },
			{ "ICAInstall.copyFiles", "Copying files ..." },
			{ "ICAInstall.ServiceAlreadyInstalled", "Service {0} already installed" },
			{ "ICAInstall.ProcessesRunningMessage", "The following processes are running : " },
			{ "ICAInstall.StopApplicationsMessage0", "Click Next to stop these processes and the servers." },
			{ "ICAInstall.StopApplicationsMessage1", "Click Next to stop the services." },
			{ "ICAInstall.StopApplicationsMessage2", "Click Next to stop these processes." },
			{ "ICAInstall.ProcessRunningMessage", "The {0} is running.Please stop all dependent applications because the installer will stop this process." },
			{ "ICAInstall.UninstallKeyNotFound", "The registry key {0} does not exists on the WINDOWS registry" },
			{ "ICAInstall.CantCopyFile", "Can not copy file {0} into file {1}" },
			{ "ICAInstall.CantRestoreFile", "Can not restore file {0} from file {1}. You should do it manually after the installation" },
			{ "ICAInstall.ConfFileRestored", "Configuration files {0} successfully restored." },
			{ "ICAInstall.ConfFileRestoredFailed", "Restoring configuration files : {0} failed." },
			{ "ICAInstall.UpdateRcScript", "Cannot update {0}" },
			{ "ICAInstall.ExceptionOccured", "Following exception occurred : \n {0}" },
			{ "ICAInstall.ServiceExceptionOccured", "Following service exception occurred : \n {0}" },
			{ "ICAInstall.IOExceptionOccured", "Following input/output exception occurred : \n {0}" },
			{ "ICAInstall.WrongOSLevel", "Wrong operating system level!" },
			{ "ICAInstall.OSLevel", "Windows level required:{0};  Windows level detected:{1}." },
			{ "ICA2WelcomePanel.title", "Welcome" },
			{ "ICA2LicensePanel.title", "License Agreement" },
			{ "ICAInstallCheckPanelinstalledProductCheck.title","Product Version Check" },
			{ "ICAInstallCheckPanelupdateChecks.title","Product Target Check" },
			{ "ICA2InstallCheckPanel.title", "Product Space Check" },
			{ "ICA2RebootPanel.title", "Reboot" },
			{ "ICA2LogoutPanel.title", "Logout" },
			{ "ICA2Install.title", "Installation Progress" },
			{ "CIMAgentPrerequisitePanel.title", "Prerequisite Check" },
			{ "CIMAgentCheckingPanel.title", "Product Installation Check" },
			{ "ICAInstallProductCheck.title", "Product Installation Check" },
			{ "ICAInitAction.title", "Status Checking" },
			{ "ICA2AfterReboot.title", "Initializing" },
			{ "ICA2CimomDest.title", "Destination Directory" },
			{ "ICA2InstallPreview.title", "Installation Confirmation" },
			{ "ICA2CreateCleanFile.title", "Create Clean File" },
			{ "ICA2RemoveCleanFile.title", "Remove Clean File" },
			{ "CIMAgentSummaryPanel.title", "Finish" },
			{ "ICA2UninstallWelcomePanel.title", "Welcome" },
			{ "CIMAgentUninstallCheckingPanel.title", "Stopping Services" },
			{ "ICA2UninstallFeaturePanel", "Available Features" },
			{ "ICA2UninstallPreview.title", "Confirmation" },
			{ "ICAUninstall.title", "Uninstallation Progress" },
			{ "ICA2UninstallSummary.title", "Finish" },
			{ "ICAUninstallIsReboot.title", "Reboot Check" },
			{ "ICA2InstallFeaturePanel.title", "Available Features" },
			{ "CIMAgentPortsPanel.title", "Updating Ports" },
			{ "PuttyConfigurationPanel.title","PuTTY Configuration" },
			{ "MDMIClientHostPanel.title", "CoServer Parameters" },
			{ "ICA2InstallCheckPanel_InstalledProductCheck.title","Installed Product Check" },
			{ "ICA2InstallCheckPanel_UpdateChecks.title","Product Check" },
			{ "ICA2InstallCheckPanel_InstallCheck.title","Product Space Check" },
			{ "MDMIProductCheckPanel.title", "Product Version Check" },
			{ "MDMIDest.title", "Destination Directory" },
			{ "MDMISetupType.title", "Setup Types" },
			{ "MDMIFeaturesPanel.title", "Features Selection" },
			{ "MDMIPreviewPanel.title", "Preview" },
			{ "MDMISelectWAS.title", "IBM WAS Instance Selection" },
			{ "MDMICheckStackPanel.title", "Checking Prerequisite Products" },
			{ "MDMICheckServicesPanel.title", "Services Check" },
			{ "MDMIWasServiceAccountPanel.title", "IBM WAS Service Account"},
			{ "MDMIWasNodeNamePanel.title", "Node and Host" },
			{ "MDMIWASPortPanel.title", "IBM WAS Ports" },
			{ "MDMIDbOwnerPanel.title", "Select Databases Owner" },
			{ "MDMIDbChoicePanel.title", "Select Database" },
			{ "MDMDMICreateLocalDbPanel.title", "Create Local Database" },
			{ "MDMDMISelectLocalDbPanel.title", "Select Existing Database" },
			{ "MDMICreateLocalDbPanel.title", "Create Local Database" },
			{ "MDMISelectLocalDbPanel.title", "Select Existing Database" },
			{ "MDMICreateDb.title", "Create Database Progress" },
			{ "MDMICreateDbObjects.title", "Create Database Objects Progress" },
			{ "MDMIDbErrorPanel.title", "Error on Create Database" },
			{ "MDMIAccountPanel.title", "Super User" },
			{ "MDMInstallWAS.title","IBM WAS Installation Progress" },
			{ "MDMInstall.title", "Installation Progress" },
			{ "MDMUninstall.title", "Uninstallation Progress" },
			{ "InstallMQPatch.title", "WebSphere MQ Patch Installation Progress" },
			
			{ "MDMIStartServicesPanel.title", "Start Services" },
			
			{ "MDMIInstallSummaryPanel.title", "Finish" },
			{ "MDMIInstallSummaryPanelII.title", "Finish" },
			{ "MDMUninstallPreview.title","Preview" },
			{ "MDMICheckWasInstDirPanel.title","Checking IBM WAS destination directories" },
			
			{ "DMSelectProductType.title", "Select Product Type" },
			{ "DMSelectProductType.description", "Select one of the following product types:" },
			{ "DMSelectProductType.serverTypeDisplayName", "$GLOBAL(Product_ShortDisplayName) Server" },
			{ "DMSelectProductType.serverTypeDescription",  "Installs Server and Console" },
			{ "DMSelectProductType.clientTypeDisplayName",  "$GLOBAL(Product_ShortDisplayName) Console" },
			{ "DMSelectProductType.clientTypeDescription",  "Installs Console" },
			
			{"CIMAgentPortsPanel.description", "The embedded IBM WebSphere Application Server uses the displayed ports. Accept the defaults or modify them to avoid conflict with the ports already in use on your system. If you are unsure of which values to use, ask your system administrator. To check ports in use, use the netstat command and view the {0} file."},
			{"CIMAgentPortsPanel.DuplicatePort", "There are duplicated ports values. Please, select distinct values for ports."},
			{"CIMAgentPortsPanel.validate", "\"{2}\" is an invalid port value for {3}. Enter a number between {0} and {1}."},
			{"CIMAgentPortsPanel.labelSOAP", "SOAP port"},
			{"CIMAgentPortsPanel.labelRMI", "RMI port"},
			{"CIMAgentPortsPanel.labelHTTP", "HTTP port"},
			{"CIMAgentPortsPanel.labelHTTPS", "HTTPS port"},
			{"ICA2PortsReplace.errorConfig", "The embedded WAS ports update failed."},
			{"ICA2PortsReplace.installFailed", "The \"{0}\" command failed to update embedded WAS ports in configuration files."},
			{"ICA2PortsReplace.installSuccessful", "The \"{0}\" command updated successfully embedded WAS ports in configuration files."},
			{"CIMAgentPortsPanel.parsingError", "Error {0} on parsing {1} port in configuration file {2}"},
			{"CIMAgentPortsPanelSwingImpl.readErr", "{0} - there were errors in reading port value from the old \n configuration. This value was replaced with port default value."},
			{"CIMAgentPortsPanel.readPortError", "{0} - there was an invalid port value read from configuration file.\n You could start again the installation without preserving the old configuration."},
			{"CIMAgentPortsPanel.readDuplicateError", "There were duplicated ports values read from configuration file.\n You could start again the installation without preserving the old configuration."},
			{"CIMAgentPortsPanel.readPortErrorGoBack", "{0} - there was an invalid port value read from configuration file.\n You could go back and uncheck the Preserve Configuration check box."},
			{"CIMAgentPortsPanel.readDuplicateErrorGoBack", "There were duplicated ports values read from configuration file.\n You could go back and uncheck the Preserve Configuration check box."},
			{"ICAInstall.ErrorsReadConfig", "Invalid {0} value read from configuration file. Please enter a valid value."},
			{"BackupCimomFiles.successBackup", "{0} file successfully backed up in {1} directory"},
			{"BackupCimomFiles.cantCreateBackupDir", "Can't create the backup directory {0}"},
			{"ICAInstall.InstallApp", "Installing the {0} application..."},
			{"ICAInstall.copyFileFailed", "Saving configuration files failed." },
			{"ICAInstall.ErrExecutingCmd", "Error executing command:\n{0}\n{1}"},
			{"ICAInstall.CantExecCmd", "Can not execute command:\n{0}"},
			{"ICAInstallPrereq.MustUseAddRemovePrograms", "A terminal server must be in install mode before you can install a program. \nIn order to perform the installation, you must start it using Settings -> Control Panel -> Add/Remove Programs, that automatically puts the terminal server in install mode.\n \nNOTE: Do not close the \"Add/Remove Programs\" window until the end of the installation."},
			{"ICAInstall.CreateTmpDir", "Creating {0} temporary directory used to save configuration files ..."},
			{"ICAInstall.CmdToBeExecuted", "Command to be executed : {0}"},
			{"ICAInstall.setScriptPermissions", "The installer has failed to set access rights for {0}"},
			{"ICAInstall.StartServerWithSuccess", "The {0} and {1} services started successfully."},
			{"ICAInstall.StartCimomFailed", "{0} server failed to start."},
			{"ICAInstall.CheckForRunningJavaProcesses", "Checking for java processes started from {0} ..."},
			{"ICAInstall.htmlHeadCommand", "Command"},
			{"ICAInstall.htmlHeadArgs", "Arguments"},
			{"ICAInstall.htmlHeadPid", "Process ID"},
			{"ICAInstall.ChooseFinishMessage", "Click Finish to exit the installer."},
			{"ICAInstall.WizardTerminatedMessage","The {0} has been successfully installed."},
			{"ICAInstall.installationFailed", " installation failed."},
			{"ICAInstall.filesRemoved", " files removed."},

			{"ICAInstall.UpdateInventoryMessage","Updating the Software Vital Product Data.\n This action will take several minutes. Please wait..."}, 

			{"ICAInstall.CimomDestDescription", "Click Next to accept the default destination directory " + 
					" or click Browse to select a different destination " +
					" directory and then click Next.\n \n"+
					"Note: The MDM Director Extensions files will not be installed "+ 
					"under the specified destination directory. They will be automatically installed "+ 
					"under the IBM Director installation location."}, 
					{"ICAInstall.LicenseDescription", "Read and accept the following license agreement, and click Next to continue the installation."},
					{"BatReplace.BeginReplace", "Updating {0}..." },
					{"BatReplace.EndReplace","The file {0} successfully updated." },
					{"ICAInstall.saveConfigurationMessage", "Select the Preserve Configuration check box if you want to preserve your configuration files"},
					{"ICAInstall.saveConfChoiceMessage","Preserve Configuration" },
					{"ICAInstall.StoppingProcessesMessage","Stopping processes. Please wait..."},
					{"ICAInstall.StartingProcessesMessage","Starting services. Please wait..."},
					{"ICAInstall.RebootNecessary","It is necessary to reboot your system."},
					{"ICAInstall.Upgrade.SetUpgradeVar", "You are upgrading the product in silent mode. " +
					"You must set the 'startUpgrade' variable to 'yes' value." },
					{"ICAInstall.Upgrade.SetStopProcessesVar", "You are upgrading the product in silent mode. \n {0}\n " + 
					"Please stop these processes or set the 'stopProcessesResponse' variable to 'yes' value, in order to be stopped by the installation program."},
					{"ICAInstall.Uninstall.SetStopProcessesVar", "You are uninstalling the product in silent mode. \n {0}\n " + 
					"Please stop these processes or set the 'stopProcessesResponse' variable to 'yes' value, in order to be stopped by the uninstaller."},
					{"ICAInstall.Errors", "Errors detected. Please see the log {0} for details"},
					{"InstallWASApp.nonEAR", "The {0} file does not exist." },
					{"InstallWASApp.installSuccessful", "The {0} application successfully installed." },
					{"InstallWASApp.installFailed", "The {0} application installation failed." },
					{"InstallZipFiles.installFailed", "The {0} installation failed." },
					{"InstallWASApp.uninstallSuccessful", "The {0} application successfully uninstalled." },
					{"InstallWASApp.uninstallFailed", "The {0} application uninstallation failed." },

					//LINUX Methods
					{ "ICAInstall.LINUX.CantDelFile", "Can not delete file {0} ."},
					{ "ICAInstall.LINUX.CantExecCmd", "Can not execute command:\n{0}"},
					{ "ICAInstall.LINUX.CantStopProcess", "Can not stop the process:\n{0}"},
					{ "ICAInstall.LINUX.CmdOut", "Command Output:\n{0} ."},
					{ "ICAInstall.LINUX.CopyFile", "Copy file {0} to {1} ."},
					{ "ICAInstall.LINUX.ErrExecutingCmd", "Error executing command:\n{0}\n{1}"},
					{ "ICAInstall.LINUX.ExecCmd", "Command to be executed:\n{0}"},
					{ "ICAInstall.LINUX.FileDeleted", "Following file was deleted:\n{0}"},
					{ "ICAInstall.LINUX.NoInitDScript", "Can not find the init.d script:\n{0}"},
					{ "ICAInstall.LINUX.UnknownDistribution", "Unknown Linux Distribution" },
					{ "ICAInstall.LINUX.PckgInstalled", "The package {0} was found on your LINUX system."},
					{ "ICAInstall.LINUX.PckgNotInstalled", "The package {0} was not found on your LINUX system."},
					{ "ICAInstall.LINUX.SlpdInitDScritptAlreadyOnTheSystem", "The file {0} was found on your system"},
					{ "ICAInstall.LINUX.SlpdConfigFileAlreadyOnTheSystem", "The file {0} was found on your system"},
					{ "ICAInstall.LINUX.SlpDaemonAlreadyOnTheSystem", "The file {0} was found on your system"},
					{ "ICAInstall.LINUX.NotInstalledOrIncompat", "rpm not installed or an incompatible version. Required rpm-4.0.4-7"},
					
					
					{ "ICAInstall.AppErr", "Application Error: {0}"},

					{ "ICAInstall.ProductInstalledAtLevel", "The product {0} installed on the system at level {1}."},
					{ "ICAInstall.ProductInstalledAtLowerOrSameLevel", "The product {0} will be updated to the level {1}."},
					{ "ICAInstall.ProductInstalledAtHigherLevel", "The version of {0} installed on the system is newer then the version you are trying to install: {1}."},
					{ "ICAInstall.DeletedInstalledFiles", "All the files installed in {0} were deleted. For a complete list of deleted files see {1}."},
					{"ICAInstall.ErrorDeletingInstalledFiles", "Error deleting files installed in {0}. Following exception occurred: {1}."},
					{"ICAInstall.CantFindFile", "The file {0} does not exist"},
					{"ICAInstall.cannotCreateLogDir", "Cannot create temporary directory {0}."},
					{"ICAInstall.notAdmin", "You must have local administrator privileges in order to install products on Windows 2000."},
					{"ICAInstall.notRoot", "You must be \"root\" in order to install products on Unix systems. Contact your system administrator."},
					{ "ICAInstall.ProductComment", "{0}"},
					{"ICAInstall.LINUX.WhatHappensWithoutRPM", "The install will not be able to add information in RPM database regarding $GLOBAL(Product_ShortDisplayName). Since this is not critical you can continue the installation but afterward you will not be able to use rpm command to see information about the product."},
					{"ICAInstall.LINUX.ContinueWithoutRPM", "Select Continue to proceed with the installation or select Exit, install rpm-build package and restart the installation."},
					{"OK", "OK"},
					{"YES", "Yes"},
					{"NO", "No"},
					{"CANCEL", "Cancel"},
					{"INSTALL", "Install"},
					{"ERROR !", "ERROR !"},
					{"WARNING !", "WARNING !"},
					{"UPGRADE", "Upgrade"},
					{"EXPORT", "Export"},
					{"EXIT", "Exit"},
					{"CONTINUE", "Continue"},
					{"REMOVE", "Remove"},
					{"IGNORE", "Ignore"},
					{"ICA2SetupTypesPanel.title", "Setup Types"},
					{"NullGlobalVariable", "The global variable {0} is not initialized ."},
					{"W32ICARegistryUpdate.parentKeyDoesNotExists", "The W2K registry key {0} doesn't exists in order to be used as parent key for {1} registry key." },
					{"W32ICARegistryUpdate.installLocationEntry", "Install Location" },
					{"ICAInstall.FileNotFound", "The file {0} does not exists."},

					{ "ICAInstall.CmdExecutedSuccessfully", "Command successfully executed." },
					{ "ICAInstall.TryToObtainServerStatus"   , "Trying to obtain {0} server status ... " },
					{ "ICAInstall.SeeWASServerLog", "Please see the {0} server log." },
					{ "ICAInstall.CheckLodestoneConsoleInstallation", "Unable to determine if SVC Console has been installed." },

					{"UpdateKey.InitialMessage", "Updating software object keys for {0} features and components."},
					{"UpdateKey.KeyUpdatedSuccessfully", "The product bean {0} has been successfully updated with {1} UID and {2} version"},
					{"ICAInstall.PleaseWait", "Please wait..."},
					{"ICAInstall.VerifyRunServ", "Verifying running servers. Please wait..."},
					{ "ICAInstall.UnableToDetermineOSSystemLevel","Unable to determine the Windows Service Pack level !" },
					{ "ICAInstall.WrongServicePackOSLevel","Current Windows Service Pack level is {0}. To install {1}, you need to apply Windows Service Pack {2}." },
					{ "ICAInstall.NoServicePackApplied","No Windows Service Pack applied. To install {0}, you need to apply Windows Service Pack {1}." },
					{ "ICAInstall.NextCancelContinueCheckPrereq", "To continue the installation,{0} and then click Next or click Cancel to exit the installation program."},
					{ "ICAInstall.SSHClientNotInstalled", "\n\n{0} is not installed on the system.\n In order to proceed with the {1} installation, you must install {0}." },
					{ "ICAInstall.SSHClientOldVersionMessage", "\n\n{0} version installed on the system is {1}.\n{2} requires at least {3}.\n" },
					
					{ "ICAInstall.FileNotFoundOnSearchedDirs", "File {0} not found. The search was performed in following directories: {1}."},
					{ "ICAInstall.FileFoundOnSearchedDirs", "Found {0}."},
					{ "ICAInstall.ComponentVersionFoundOnFile", "Read {0}={1} from {3}. Version {1} converted to {2}." },
					{ "ICAInstall.ComponentVersionFoundOnFileWrongFormat", "Read {0}={1} from {3}. Version {1} has been converted to {2}." },
					{ "ICAInstall.ErrorReadingComponentVersionFromFile", "Cannot read version {0} from {1}"},
					{ "CIMAgentCheckingPanel.ErrorStopServices", "Error stopping the services"},
					{ "CIMAgentCheckingPanel.OldVersionInstalledFix","The currently installed level of {0} is {1}. The fix level which you are trying to install is {2}."},
					{ "CIMAgentCheckingPanel.ContinueUpgadeFix", "The currently installed level of {0} is {1}. The fix level which will be installed is {2}. <br>"},
					{ "CIMAgentCheckingPanel.ContinueUpgradeWithNewFix", "The currently installed level of {0} is {1}. The fix level which will be installed is {2}. <br>"},
					{ "CIMAgentCheckingPanel.PatchWarningMofRecomp", "The installation of the fix will include a step to recompile the mof files. Please see readme for details. "},
					{ "CIMAgentCheckingPanel.ContinueUpgradeClickNextOrCancelMessage", "Click Next to continue.\nClick Cancel to exit the installation."},

					{ "ICAInstall.WASSecurityEnabled", "{0} has security enable. To continue you must disable the {0} security."},
					{ "ICAInstall.StopWASServerBadCredential", "{0}: Access denied for the stop operation due to insufficient or empty credentials." },
					{ "ICAInstall.ContinueUpgade", "The installer has detected the same version of {0} installed on your system."},
					{ "ICAInstall.ContinueUpgradeWithNew", "The installer has detected an older version of {0} installed on your system."},
					{ "ICAInstall.OldVersionInstalled", "The version of {0} installed on the system is {1}. You are trying to install {2}."},
					{"ICAInstall.WizardTerminatedMessageWithErrors","The {0} has been successfully installed, but post installation problems were detected."},
					{"ICAInstallConfig.InstallLogCanBeFound","The installation log file can be found in {0}."},
					{"ICAInstall.CloseLabel","Close" },
					{"ICAInstall.ViewReadme","View post installation tasks"},
					{ "ICAInstall.SeeLog", "Please see the log {0}."},
					{ "CIMAgentSummaryPanel.ErrorOpenFile", "Cannot open file {0}. {1}"},
					{ "CIMAgentSummaryPanel.InstrucFileNotFound", "The post instruction file {0} not found."},
					{ "ICAInstall.ClickNext", "Click Next to continue."},
					{ "ICAInstall.VersionsNotMatch", "The {0} component version from {1} file differs from the version in \n {2} file."},
					
					{ "ICAInstallPuttyConfig.ConfigIntructions", "If you use the ssh client, you need a SSH2 RSA private key."+
																 " The private key file will be copied by the installation program to {0}."+
															 	"<br>The private key can be created following the instructions bellow:<br>"+
													 	 		"<br> 1. Start->Programs->PuTTY->PuTTYgen "+
												 		 		"<br>2. Select type of key: <b>SSH2 RSA</b> " +
												 		 		"<br>3. Click <b>Generate</b> button"+
												 		 		"<br>4. Move cursor around the blank area of Key section to generate random number"+
												 		 		"<br>5. Click <b>Save public key</b> button"+
												 		 		"<br>&nbsp&nbsp - you will provide this key later" +
												 		 		"<br>6. Click <b>Save private key</b> button"+ 
												 		 		"<br>&nbsp&nbsp - you will provide this key to the installation wizard now"+
												 		 		"<br>7. Click <b>Yes</b> on the PuTTYgen warning"+
												 		 		"<br>&nbsp&nbsp - you do not need a passphrase"+
												 		 		"<br>8. Type the private key filename below or browse for the .ppk file<br> "},
					{ "PuttyConfigurationPanel.BrowseWithMn", "B&rowse"},
					{ "PuttyConfigurationPanel.PuttyKeyWithMn", "&Putty Private Key File Name:" },
					{ "PuttyConfigurationPanel.SpecifyPuttyPrivateKey", "Specify the putty private key file." },
					{"ICAInstall.DirectoryReadOnly","Directory {0} exists and its read-only"},
					{"PuttyConfigurationPanel.KeyNotSpec", "Putty Private Key File Name not specified"},
					{"ICAInstall.CantFindPPKFile", "Can not open PuTTY private key file: {0}."},
					{"ICAInstall.PPKFileFound", "Found PuTTY private key file: {0}."},
					{"ICAInstall.PPKFileWrongFormat", "PuTTY private key file, {0},  does not have the right format."},
					{"ICAInstall.PPKFileSSHVersionKeyType", "Reading ssh version and key type from {0}: {1}.\n SSH version={2}. Key Type={3}."},
					{"ICAInstall.PPKFileEncryptionType", "Reading encryption type from {0}: {1}"},
					{"ICAInstall.PPKFileWrongKeyType", "PuTTY private key file, {0}, contains a wrong key type.\n\n Read the instruction displayed on the panel and generate the key again."},
					{"ICAInstall.PPKFileEncrypted", "PuTTY private key file, {0}, contains an encrypted key.\n\n Read the instruction displayed on the panel and generate the key again."},
					{"ICAInstall.PPKFileWrongKeyTypeSilentMsg", "PuTTY private key file, {0}, contains a wrong key type. Read the instruction displayed below."},
					{"ICAInstall.PPKFileEncryptedSilentMsg",    "PuTTY private key file, {0}, contains an encrypted key. Read the instruction displayed below."},

					{"ICAInstall.PPKFileHOWTOSilentMsg",    "If you use the ssh client, you need a SSH2 RSA private key. \n" + 
															 "The private key file will be copied by the installation program to {0}. \n" +
															 "The private key can be created following the instructions bellow: "+
															 "\n1. Start->Programs->PuTTY->PuTTYgen "+
												 		 	 "\n2. Select type of key: \"SSH2 RSA\" "+
												 		 	 "\n3. Click \"Generate\" button "+
												 		 	 "\n4. Move cursor around the blank area of Key section to generate random number "+
												 		 	 "\n5. Click \"Save public key\" button "+
												 		 	 "\n    - you will provide this key later " +
												 		 	 "\n6. Click \"Save private key\" button "+ 
												 		 	 "\n    - you must provide this key to the installation wizard "+
												 		 	 "\n7. Click \"Yes\" on the PuTTYgen warning "+
												 		 	 "\n    - you do not need a passphrase "+
												 		 	 "\n8. Provide the file containing PuTTY private key, which you saved at step 6," + 
												 		 	 "\n   to the installation wizard using the option {1} . \n"},

					
					{"ICAInstall.WizardTerminatedMessageFix","The {0} fix has been successfully applied."},
					{"ICAInstall.WizardTerminatedMessageWithErrorsFix","The {0} fix has been successfully applied, but post fixing problems were detected."},
					{"ICAInstall.PatchInstWizard","Fix Installer"},
					{"ICAInstall.ChooseFinishMessageFix","Click Finish to exit the fix installer"},
					{"ICAInstall.w2kRegistryKeyRemoved","Registry entries removed"},
					{"ICAInstall.CheckSpaceMessage", "Checking space. Please wait..."},
					{"ICA2InstallCheckPanel.checkMessage", "Product checking. Please wait ..."},
					{"ICAInstall.ReqOSName", "Windows 2000"},
					{"ICAInstall.requiredW2KServer", "You need Windows 2000 Server"},
					{"ICAInstall.UnsupportedOS", "Unsupported operating system"},
					{"ICAInstall.BeginingMsg","This summary log is an overview of the sequence of the installation of the {0}"},
					{"ICAInstall.BeginingMsgFix","This summary log is an overview of the sequence of the fix installation of the {0}"},
					{"ICAInstall.InstallationStartedMsg","{0} installation process started with the following install parameters:"},
					{"ICAInstall.InstallationStartedMsgFix","{0} fixing process started with the following install parameters:"},
					{"ICAInstall.TargetDir","Target Directory"},
					{"ICAInstall.SrvSuccInstalled", "{0} successfully installed" },
					{"ICAInstall.SrvInstallationError", "Service installation error" },
					{ "ICAInstall.SrvSuccRemoved", "{0} successfully removed" },
					{"ICAInstall.InstallationFailed", "{0} installation failed."},
					{"PMPuTTYExternalFiles.PPKSuccessfullyCopied","The PuTTY private key successfully copied into file {0}"},
					{"PMPuTTYExternalFiles.CantCopyPPK","Can not copy the PuTTY private key into file {0}"},
					{"CIMAgentSummaryPanel.RebootReq", "You need to reboot your computer.\nThe {0} and {1} services will be automatically started after reboot."},
					
					{"ICAInstall.CannotFindOutAvailTempSpace", "Cannot find out available temporary disk space. Probably you have not enough."},
					{"ICAInstall.drive", "drive {0}"},
					{"ICAInstall.NoEnoughAvailTempSpace", "Not enough temporary disk space on {0}. "+
					"Please make more free space on {1}, or try using -is:tempdir to use a temporary directory on a partition with more disk space"},
					
					{"CimAgentSummaryPanel.ServicesStartedMsg", "The following services started successfully:"},
					{"CimAgentSummaryPanel.ServicesFailedToStartMsg", "The following services failed to start:"},

					{ "ICAInstall.RebootRequestedByLastInst", "The last installation of {0} requested system reboot that was not performed.\n Before reinstalling the {0}, please reboot your system."},
					{ "ICAInstall.RebootRequestedByLastUninst", "The last uninstallation of {0} requested system reboot that was not performed.\n Before installing the {0}, please reboot your system."},
					
					{ "ICAInstall.ComponentNotInstalled", "{0} not installed."},
					{ "ICAInstall.UpgradeComponentFromVersionImposible", "{0} cannot be upgradeable from version {1}. The oldest upgradeable version is {2}."},
					{ "ICAInstall.UpgradeComponentFromVersionPossible", "{0} can be upgraded from version {1}"},
					{ "ICAInstall.PreserveComponentConfigurationFromVersionImposible", "{0} configuration cannot be preserved from version {1}. "+
																					 "The oldest version of which configuration may be preserved is {2}."},
					{ "ICAInstall.PreserveComponentConfigurationFromVersionPossible", "{0} configuration can be preserved from version {1}."},
					{ "ICAInstall.PreserveConfigurationFromVersionImposible", "{0} configuration cannot be preserved from version {1}."},
					{ "ICAInstall.UpgradeFromVersionImposible", "{0} cannot be upgraded."},
					{ "ICAInstall.ProductAlreadyInstalled", "The {0} is already installed on the system. Please uninstall it before proceeding with a new installation."},
					
					
					{ "ICA2InstallPreview.MMCActiveQuestion", "There is an indication that you have an open \"Services\" or \"Computer Management\" window. You should close it before continuing with the installation, otherwise the installation could fail.\n \nClick OK to return to the panel, close the \"Services\" or \"Computer Management\" window and click Install to continue with the installation.\n \nClick Ignore to ignore this warning and to continue with the installation anyway, but in this case there is the risk that the installation can fail."},
					{ "ICA2InstallPreview.MMCActiveWarning", "WARNING: There is an indication that you have an open \"Services\" or \"Computer Management\" window, that can make the installation fail."},

					{ "ICA2UninstallPreview.MMCActiveQuestion", "There is an indication that you have an open \"Services\" or \"Computer Management\" window. You should close it before continuing with the uninstallation, otherwise the uninstallation could fail.\n \nClick OK to return to the panel, close the \"Services\" or \"Computer Management\" window and click Remove to continue with the uninstallation.\n \nClick Ignore to ignore this warning and to continue with the uninstallation anyway, but in this case there is the risk that the uninstallation can fail."},
					{ "ICA2UninstallPreview.MMCActiveWarning", "WARNING: There is an indication that you have an open \"Services\" or \"Computer Management\" window, that can make the uninstallation fail."},

					{ "ICAInstall.UnableToDetNTSrvsConfig", "Unable to determine \"{0}\" service configuration."},
					{ "ICAInstall.NTSrvDisabled", "Unable to remove {0} service.Probably you had an open \"Services\" or \"Computer Management\" window. The {0} service has been marked for delete and will be removed after reboot."},
					{ "ICAInstall.NTSrvsStartTypeNotDisable", "Unable to remove {0} service. The service has been moved to {1} startup type."},
					{ "ICAInstall.FailToUninstSrv", "{0} service uninstallation failed."},

					{"ICAInstall.VerifyLockedFiles", "Verifying locked files. Please wait..."},
					{ "ICAInstall.DetectedLockedFiles_inst", "The installation program detected locked files. You should stop all the processes that are using these files, or reboot your system before continue with the installation."},
					{ "ICAInstall.DetectedLockedFiles_uninst", "The uninstallation program detected locked files. You should stop all the processes that are using these files, or reboot your system before continue with the uninstallation."},
					{ "ICAInstall.ServicesRunningMessage", "The following services are running. "+
																"Please stop them along with all dependent applications. Otherwise, the installer will "+
																"stop these services automatically, " +
																"<b> but it is recommended that you stop them manually.</b>" +
																" <br> Note: After stopping the services, close all \"Services\" "+
				 												"or \"Computer Management\" windows that are still opened."},
					{ "LockedFilesDetectedPanel.title", "Locked Files" },

					{ "ICAInstall.StopServiceError", "The installer has encountered an error while stopping the following processes:\n {0} \nTry to stop them manually, or retry using the installation program."},

					
					{"MDMInstall.inconsistentInstErr", "Inconsistent Installation State" }, 
			
					{"MDMICheckStackPanel.checkPrereq","Checking the stack of prerequisite products. Please wait..."} ,

					
					{"MDMICheckDB2.descriptionNotDB2", "The $GLOBAL(Product_ShortDisplayName)installation program did not found the $GLOBAL(DB2_DisplayName) v. 8.1 or greater database installed on your system. You must install it manually or automatically, if you have not an autorun installed on your system,  by typing below the path of the $GLOBAL(DB2_DisplayName) installation program and clicking \n  Next. After a successful installation of the $GLOBAL(DB2_DisplayName) 8.1 or greater, you can continue the $GLOBAL(Product_ShortDisplayName)installation."},
					{"MDMICheckDB2.descriptionOtherDB2", "The $GLOBAL(Product_ShortDisplayName)installation program detected an $GLOBAL(DB2_DisplayName) installed on your system that has an older version than 8.1 required by $GLOBAL(Product_ShortDisplayName). Please manually uninstall it and install an $GLOBAL(DB2_DisplayName) 8.1 or greater or type below the complete path of the $GLOBAL(DB2_DisplayName) installation program and then click Next and the $GLOBAL(Product_ShortDisplayName)installation program will install this DB2 for you."},
					{"MDMICheckDB2.descriptionInconsistentDB2", "It seems that there is an inconsistent version of IBM DB2 on your system."+
					  																" Please uninstall it and install again an $GLOBAL(DB2_DisplayName) 8.1 or greater"+
					  																" manually or automatically by typing below the complete path of the $GLOBAL(DB2_DisplayName) 8.1"+
					  																" installation program and then clicking Next and the $GLOBAL(Product_ShortDisplayName)installation program"+
					  																" will install this DB2 for you."},
					{"MDMICheckDirector.descriptionNotDir", "The $GLOBAL(Product_ShortDisplayName)installation program did not found the $GLOBAL(Director_DisplayName) 4.10 or greater installed on your system. You must install it manually or automatically, if you have not an autorun installed on your system, by typing below the path of the $GLOBAL(Director_DisplayName) installation program. \n  After a successful installation of the $GLOBAL(Director_DisplayName), you can continue the $GLOBAL(Product_ShortDisplayName)installation clicking Next."},
					{"MDMICheckDirector.descriptionOtherDir", "The $GLOBAL(Product_ShortDisplayName)installation program detected an $GLOBAL(Director_DisplayName) installed on your system that has an older version than 4.10 required by MDM. Please manually uninstall it and install an $GLOBAL(Director_DisplayName) 4.10 or greater or type below the complete path of the $GLOBAL(Director_DisplayName) installation program and then click Next and the $GLOBAL(Product_ShortDisplayName)installation program will install this $GLOBAL(Director_DisplayName) for you."},
					{"MDMICheckDirector.descriptionInconsistentDir", "It seems that there is an inconsistent version of $GLOBAL(Director_DisplayName) on your system."+
																	" Please uninstall it and install again an $GLOBAL(Director_DisplayName) 4.10 or greater"+
																	" manually or automatically by typing below the complete path of the $GLOBAL(Director_DisplayName) installation"+
																	" program and then clicking Next and the $GLOBAL(Product_ShortDisplayName)installation program will"+
																	" install this $GLOBAL(Director_DisplayName) for you."},

					{"DMSelectProductType.noSelect","You must select at least one option!"},
					{"MDMIFeaturesPanel.noSelect","You must select at least one feature."},

					{"LaunchBrowser.checkPrereqOKsrv", "The $GLOBAL(Product_ShortDisplayName) products stack checking finished successfully. You can safely install the $GLOBAL(DMProduct_ShortDisplayName) Server extensions."},
					{"LaunchBrowser.checkPrereqOKcon", "The $GLOBAL(Product_ShortDisplayName) products stack checking finished successfully. You can safely install the $GLOBAL(DMProduct_ShortDisplayName) Console extensions."},
					{"LaunchBrowser.noSourceLocaleFile", "The {0} file was not found. See the English version of this file for instructions on how to correctly install the $GLOBAL(DMProduct_ShortDisplayName) prerequisite products."},
					{"LaunchBrowser.noSourceFile", "The {0} file was not found. See the Installation guide for instructions on how to correctly install the $GLOBAL(DMProduct_ShortDisplayName) prerequisite products." },
					{"MDMICheckStackPanel.description", "According to your selected features, the program detected "+
															"the following problems while checking the required stack of products "+
															"on your system: "},
					{"MDMICheckStackPanel.messNotDB2", " - $GLOBAL(DB2_DisplayName) {0}.{1} or greater is not installed.  " },
					{"MDMICheckStackPanel.messLowerReleaseDB2", " - $GLOBAL(DB2_DisplayName) is installed at level {0}. "+
																"The minimum level required is {1}." },
					{"MDMICheckStackPanel.messWrongVersionDB2", " - A wrong version of $GLOBAL(DB2_DisplayName) is installed"+
																" on your system.The minimum level required"+
																" is {0}.{1}" },
					{"MDMICheckStackPanel.messInconsistentDB2", " - $GLOBAL(DB2_DisplayName) {0} is in an inconsistent state. "+
																"$GLOBAL(DB2_DisplayName) level {1} or higher is required." },

					{"MDMICheckStackPanel.messNotDir", " - $GLOBAL(DirectorServer_DisplayName) {0} or greater is not installed.  " },
					{"MDMICheckStackPanel.messOtherDir", " - $GLOBAL(Director_DisplayName) is installed with an older version than {0}.  " },
					{"MDMICheckStackPanel.messInconsistentDir", " - $GLOBAL(Director_DisplayName) is in an inconsistent state.  " },

					{"MDMICheckStackPanel.messDirCon", " - $GLOBAL(DirectorConsole_DisplayName) is installed. You need $GLOBAL(DirectorServer_DisplayName) {0}.{1} or greater.  " },
					{"MDMICheckStackPanel.messDirAg", " - $GLOBAL(DirectorAgent_DisplayName) is installed. "+
						 							  "You need  $GLOBAL(DirectorServer_DisplayName) {0}.{1}"+
						 							  " or greater.  " },

					{"MDMICheckStackPanel.messNotConOrSrv", " - $GLOBAL(DirectorServer_DisplayName) or $GLOBAL(DirectorConsole_DisplayName) {0} or greater "+
															"not installed. " },
					{"MDMICheckStackPanel.messNotCon", " - $GLOBAL(DirectorConsole_DisplayName) {0} or greater "+
													"is not installed.  " },
					{"MDMICheckStackPanel.messConDirAg", " - $GLOBAL(DirectorAgent_DisplayName) is not installed. "+
													"You need $GLOBAL(DirectorConsole_DisplayName) {0}.{1}"+
													" or greater." },
					{"MDMICheckStackPanel.messSrvInsteadCon", " - $GLOBAL(DirectorServer_DisplayName) is installed on your system. "+
													"You need $GLOBAL(DirectorConsole_DisplayName) {0} or greater." },


					{"MDMICheckStackPanel.messDMSRVInstalled", " - $GLOBAL(DMProduct_ShortDisplayName) Server is installed. "+
																"You should install $GLOBAL(Product_ShortDisplayName) Server which includes "+
																"$GLOBAL(Product_ShortDisplayName) Console and $GLOBAL(Product_ShortDisplayName) CLI Client." },
					{"MDMICheckStackPanel.messDMSRVnotInstalled", " - $GLOBAL(DMProduct_ShortDisplayName) Server is not installed. "+
																"You need to install it before installing $GLOBAL(Product_ShortDisplayName) Server"},
					{"MDMICheckStackPanel.messDMCONnotInstalled", " - $GLOBAL(DMProduct_ShortDisplayName) Console is not installed. "+
																"You need to install it before installing $GLOBAL(Product_ShortDisplayName) Clients"},

					{"MDMICheckStackPanel.messNotWAS", " - $GLOBAL(WAS_LongDisplayName) "+
														"configured to work with $GLOBAL(DMProduct_ShortDisplayName) Server was not found "+
														"on your system. Please uninstall all $GLOBAL(DMProduct_ShortDisplayName) products, in "+
														"reverse order they where installed, and then "+
														 "install again $GLOBAL(DMProduct_ShortDisplayName) Server (that "+
														"will install $GLOBAL(WAS_LongDisplayName)) and the "+
														"other $GLOBAL(DMProduct_ShortDisplayName) products you uninstalled "+
														"before."},
					{"MDMICheckStackPanel.messNotAllWASFeatures", " - Some of the required $GLOBAL(WAS_LongDisplayName) features "+
																"configured to work with $GLOBAL(DMProduct_ShortDisplayName) Server were not found "+
																"on your system. Please uninstall all $GLOBAL(DMProduct_ShortDisplayName) products, in "+
																"reverse order they where installed, and then "+
																 "install again $GLOBAL(DMProduct_ShortDisplayName) Server (that "+
																"will install $GLOBAL(WAS_LongDisplayName)) and the "+
																"other $GLOBAL(DMProduct_ShortDisplayName) products you uninstalled "+
																"before. "},

					{"MDMICheckStackPanel.messMQVerifFailrd", "Verification of the {0} installation failed."},
					{"MDMICheckStackPanel.messCSD05PatchMQnotInstalled", "The CSD05 patch for {0} is not installed."} ,
					{"MDMICheckStackPanel.messSeeIvtLogWAS", " - $GLOBAL(WAS_LongDisplayName) seems to be installed, but there are some problems with it."+
													" See the {0} file "+
													"for details. " },
					{"MDMICheckStackPanel.messVerifWASfailed", " - $GLOBAL(WAS_LongDisplayName) seems to be installed, but its "+
													"verification failed. " },
					{"MDMICheckStackPanel.couldNotBeVerifiedWAS", "The $GLOBAL(WAS_LongDisplayName) installation "+
													"could  not be verified because ivtApp is not installed " },
					{"MDMICheckStackPanel.messNoScriptUtilWAS", "The $GLOBAL(WAS_LongDisplayName) "+
													"seems to be installed, but $GLOBAL(WAS_LongDisplayName)"+
													" Scripting Utility is not installed. Please install it also. " },

					{"MDMICheckStackPanel.messDMnotInstalled", " - $GLOBAL(DMProduct_ShortDisplayName) product is not installed." },
					{"MDMICheckStackPanel.SelectionErr", "Your selections differ from those made in "+
													"$GLOBAL(Product_ShortDisplayName) installation." },
					{"MDMICheckStackPanel.messPuTTYnotInstalled", " - PuTTY utility is not installed." },

					{"ICAInstall.EclipseFiles", "Copying Eclipse Files..." },
			
					{"MDMICheckStackPanel.messEnd", " \n Please correct the problem(s) indicated above. \nSee "+
													"the {0} file for details. \n \n "+
													" To see detailed information on how to correctly install "+
													"the prerequisite products, select the Installation guide "+
													"item in the product LaunchPad. \n \n "+
													" Click Cancel to exit the installation program."}  ,
					{"MDMICheckStackPanel.messEndGuide0", "<P>Please uninstall the older or incorrect versions of the above products"+
													" (if any) and install the right necessary products or"+
													" debug the problems appeared to the product checking,"+
													" according to the selected features in the previous panel. "+
													" See the {0} file for details." },
													
					{"MDMICheckStackPanel.messEndGuide1", "<P>For details on how to install IBM DB2, see the  <A href=\"{0}#Header_1\">"+
													"Install DB2 UDB Workgroup Edition v8.1</A> file." },
					{"MDMICheckStackPanel.messEndGuide2", "<P>For details on how to install $GLOBAL(Director_DisplayName) Server, see "+
													"the <A href=\"{0}#Header_1\">Install"+
													" $GLOBAL(Director_DisplayName)</A> file or the product Installation Guide."},
					{"MDMICheckStackPanel.messEndGuide21", "<P>For details on how to install $GLOBAL(Director_DisplayName) Console, see "+
													"the <A href=\"{0}#Header_2\">Install"+
													" $GLOBAL(Director_DisplayName)</A> file or the product Installation Guide."},

					{"MDMICheckStackPanel.messEndGuide3", "<P>Click Finish to exit the $GLOBAL(Product_ShortDisplayName)products"+
													" stack checking program."},
					{"W32DirectorActions.errOnPath", "The {0} directory indicated in your system registry does not exist "+
													"on your system."},
					{"DirectorActions.errInPath", "The {0} directory does not contain any of files: "+
													"version.srv, version.con  or version.key that indicate the presence "+
													"of one of the $GLOBAL(Director_DisplayName) components on your system." },
					{"W32DirectorActions.noPath", "The $GLOBAL(Director_DisplayName) installation path indicated in registry "+
													"HKEY_LOCAL_MACHINE\\{0} key is null or an empty string." },
					{"W32DirectorActions.oldPath", "The $GLOBAL(Director_DisplayName) {1} installation path "+
													"was read from registry  HKEY_LOCAL_MACHINE\\{0} key." },
					{"W32DirectorActions.noRegistryInf", "{1} - There is no registry information for {0}." },
					{"DirectorActions.lowerVers", "There is an $GLOBAL(Director_DisplayName) {0} installed on your system. For $GLOBAL(Product_ShortDisplayName)"+
													"you  need $GLOBAL(Director_DisplayName) {1}.{2} "+
													"or greater." },
					{"W32DirectorActions.noKeyReg", "The $GLOBAL(Director_DisplayName) seems to be inconsistently installed, because "+
													"there is no HKEY_LOCAL_MACHINE\\{0} key "+
													"in your system registry. " },
					{"W32DirectorActions.noKeyRegOld", "The $GLOBAL(Director_DisplayName) seems to be not installed, because "+
													"there are neither HKEY_LOCAL_MACHINE\\{0} nor HKEY_LOCAL_MACHINE\\{1} keys "+
													"in your system registry. " },
					{"W32DirectorActions.noKeyValueReg", "The $GLOBAL(Director_DisplayName) seems to be inconsistently installed, because "+
													"there is no {1} value name "+
													"in the registry HKEY_LOCAL_MACHINE\\{0} key "+
													"in your system registry. " },
					{"W32DirectorActions.noKeyValueRegOld", "The $GLOBAL(Director_DisplayName) seems to be inconsistently installed with an older "+
													" version, because there is no {1} value name "+
													"in the registry HKEY_LOCAL_MACHINE\\{0} key "+
													"in your system registry. " },
					{"W32DirectorActions.noKeyRegBase", "The $GLOBAL(Director_DisplayName) {0}.{1}"+
													" or greater seems to be not installed, because there were problems in reading $GLOBAL(Director_DisplayName) installation"+
													" path from your system registry. " },
					{"DirectorActions.readVersNull", "The version read from {0} file is null or this file doesn't exist." },
					{"W32DirectorActions.excVersion", "{0} - occurred when reading $GLOBAL(Director_DisplayName) version." },
					{"W32DirectorActions.excDirCheck", "{0} - occurred when checking $GLOBAL(Director_DisplayName) installation." },
					{"W32DirectorActions.npExcPath", "{0} - when checking $GLOBAL(Director_DisplayName) installation path." },
					{"W32DirectorActions.secExcPath", "{1} - when checking path indicated in registry "+
													" HKEY_LOCAL_MACHINE\\{0} key." },
					{"W32DirectorActions.secExcPathOld", "{1} - when checking path for an "+
														 "older version indicated in registry "+
													     " HKEY_LOCAL_MACHINE\\{0} key." },
					{"DB2Actions.errOnComp", "The $GLOBAL(DB2_DisplayName) installed on your system has {2} component from all "+
													"the required components ({0},{1})." },
					{"W32DB2Actions.errOnConfig", "The $GLOBAL(DB2_DisplayName) {0}.{1} installed on your system has "+
													"errors on configuration." },
					{"W32DB2Actions.noKeyReg", "The $GLOBAL(DB2_DisplayName) seems to "+
													" be inconsistently installed or the version is smaller "+
													" than {1}.{2}, "+
													"because there is no HKEY_LOCAL_MACHINE\\{0} key "+
													"in your system registry. " },
					{"W32DB2Actions.noKeyRegComp", "The $GLOBAL(DB2_DisplayName) {1}.{2}"+
													" seems to "+
													" be inconsistently installed, "+
													"because there is no HKEY_LOCAL_MACHINE\\{0} key "+
													"in your system registry. "},

					{"DB2Actions.lowerRelease", "There is an $GLOBAL(DB2_DisplayName) {0}.{1} installed on your system. For $GLOBAL(Product_ShortDisplayName)"+
													"you  need $GLOBAL(DB2_DisplayName)  {2}.{3} or greater."},
					{"DB2Actions.wrongVers","There is a wrong version of $GLOBAL(DB2_DisplayName) installed on your system. "+
													"The required $GLOBAL(DB2_DisplayName) version is {0}.{1}" },
					{"W32DB2Actions.noKeyRegBase", "The $GLOBAL(DB2_DisplayName) {1}.{2} seems to "+
													" be not installed, "+
													"because there is no HKEY_LOCAL_MACHINE\\{0} key "+
													"in your system registry. " },
					{"LauncherBrowser.reportFileNotCreated", "The report file {0} could not be created." },

					{"MDMISelectWAS.WASNotInstalled", "You selected to reinstall $GLOBAL(Product_ShortDisplayName)"+
																" with the EAR feature, but "+
																" the program detected there is no more $GLOBAL(WAS_LongDisplayName) "+
																"installed with the previous $GLOBAL(Product_ShortDisplayName). \n \n "+
																"Select No if you do not want to install $GLOBAL(WAS_LongDisplayName) and the program will exit. \n "+
																" Select Yes if you want either the program to install $GLOBAL(WAS_LongDisplayName)"+
																" or you to go back and deselect the EAR feature. \n \n "+
																"Do you want the program to install $GLOBAL(WAS_LongDisplayName)"+
																" again? "},
					{"MDMICheckWasInstDirPanel.displayedText",
					 												"The $GLOBAL(WAS_LongDisplayName)"+
					 												" installation program, that is to be invoked by the $GLOBAL(Product_ShortDisplayName)"+
					 												" installer, requires that the destination directories for the "+
					 												"$GLOBAL(WAS_LongDisplayName)"+
					 												" and its related products do not exist on the system.\n \n"+
					 												"The following directories, found on your system, will be "+
					 												"removed during the installation process:\n"+
					 												"{0}\n \n"+
					 												"You should save, from the mentioned directories, all the files and subdirectories "+
					 												"you want to preserve."},
					{"MDMICheckWasInstDirPanel.messSilent", 		"You can either save the desired files or sub-directories and "+
																	 "then restart the wizard with the {0} option set to YES, or "+
																	 "delete manually the mentioned directories and then start again"+
																	 " the wizard."},
					{"MDMICheckWasInstDirPanel.checkPrereq","Checking $GLOBAL(WAS_LongDisplayName) destination directories"} ,

					{"MDMInstall.JDKFiles", "Copying JRE files ..."},

					//WAC Reinstall
					{"MDMISelectWAC.WACNotInstalled", "You selected to reinstall $GLOBAL(Product_ShortDisplayName)"+
													" without the EAR feature, but "+
													" the program detected there is no more $GLOBAL(WAC_LongDisplayName) "+
													"installed with a previous $GLOBAL(Product_ShortDisplayName). \n \n "+
													"Select No if you do not want to install $GLOBAL(WAC_LongDisplayName) "+
													" and the program will exit. \n "+
													" Select Yes if you want the program to install $GLOBAL(WAC_LongDisplayName)"+
													". \n \n "+
													"Do you want the program to install $GLOBAL(WAC_LongDisplayName)"+
													"? "},
					{"WACInstall.FailStartInstall", "Fail to start $GLOBAL(WAC_LongDisplayName) "+
											   "installation. {0}" },
					{"WACInstall.InstallingWAC", "Installing $GLOBAL(WAC_LongDisplayName) ..."},
					{"WACInstall.InstalltionWillBeAborted",
                         "The installation of MDM will be aborted after finishing "+
                         "$GLOBAL(WAC_LongDisplayName) installation. Please wait..."},
					{"WACInstall.ExceptionOccured",
					"During $GLOBAL(WAC_LongDisplayName)"+
					" installation, the following exception occurred:\n {0}"},
					{"WACUninstall.FailStartUninstall", "Fail to start $GLOBAL(WAC_LongDisplayName)"+
											   " uninstallation. {0}" },
					{"WACInstall.couldntDelDir", "Some directories can not be removed from "+
											   "$GLOBAL(WAC_LongDisplayName) installation path" },
					{"WACInstall.FailStartInstall", "Fail to start $GLOBAL(WAC_LongDisplayName)"+
											   " installation. {0}" },
			

					{"MDMInstall.DirectorServerFiles", "Installing Director Server Extensions..."},
					{"MDMInstall.DirectorConsoleFiles", "Installing Director Console Extensions..."},
					{"MDMInstall.CLIFiles", "Installing CLI Extensions ..."},
					{"MDMInstall.HelpExternalFiles", "Installing Help Files..."},
			
					{"MDMICheckServicesPanel.title", "Services Check"},
					{"ICAInstall.ServiceSuccStoped", "\"{0}\" service successfully stopped." },
					{"MDMIInstallSummaryPanel.title", "Finish"},
					{"MDMIInstallSummaryPanelII.SuccessfulInstallation", "$GLOBAL(Product_ShortDisplayName) "+
									"has been successfully installed." },
					{"MDMIInstallSummaryPanelII.FailedInstallation", "$GLOBAL(Product_ShortDisplayName) installation "+
									"failed." },
					{"MDMIInstallSummaryPanelII.CanceledInstallation", "$GLOBAL(Product_ShortDisplayName) installation "+
									"canceled by the user." },
					{"MDMIInstallSummaryPanelII.title", "Finish"},
					
					{"MDMIInstallSummaryPanel.ViewPostInstallTask", "Please see post installation tasks." },
					
					{"MDMIInstallSummaryPanel.ViewPostInstallTaskWithWRN", "WARNING: Generating self-signed "+
					 									 "certificates failed. Please see post installation tasks "+
					 									 "for information regarding manual generation procedure of "+
					 									 "these certificates." },
															 
					{"MDMIPuttyConfigurationPanel.title","PuTTY Configuration" },
					{"MDMIPuttyConfigurationPanel.SkipPanelMsg", "Skip this step" },
					
					{"W32MDMIRegistryUpdate.initialMsg", "Creating Windows registry entries ..." },
					{"W32MDMIRegistryUpdate.failToCreateMsg", "Creating Windows registry entries failed." },
					{"W32MDMIRegistryUpdate.succCreatedMsg", "Windows registry entries successfully created." },
					{"W32MDMIRegistryUpdate.failToUpdateUninstRegKeyMsg", "Updating the uninstaller Windows registry key failed." },
					
					{"MDMICheckLockedFilesPanel.title","Locked Files Check" },
					{"MDMICheckLockedFilesPanel.InitMsg", "Checking for locked files ..." },
					{"MDMICheckLockedFilesPanel.FinMsg", "No locked files were detected." },
					{"MDMICheckLockedFilesPanel.LockedFilesDetectedMsg", "The following locked files were detected: \n {0}" },
					{"MDMICheckLockedFilesPanel.DetectedLockedFiles_inst", "The installation wizard detected "+
						"locked files generated by the following applications: \n\n "+
						"{0} Stop all the processes which are running these applications, e.g Command Prompt windows. "+
						"Note, in the case where these files are locked due to applications invocations from another "+
						"client system, you have to reboot your system."},
					{"MDMICheckLockedFilesPanel.DetectedLockedFiles_uninst", "The uninstallation wizard detected "+
						"locked files generated by the following applications: \n\n "+
						"{0} Stop all the processes which are running these applications, e.g Command Prompt windows. "+
						"Note, in the case where these files are locked due to applications invocations from another "+
						"client system, you have to reboot your system."},
			
					{ "WASInstall.WASNotInstalled", "{0} is not installed." },
					{ "WASInstall.WASNotProperlyInstalled", "{0} is not properly installed. Please check the WAS log file for installation messages: {1}" },
					{ "WASInstall.ExistingWASNotProperlyInstalled", "{0} is not properly installed." },
					{ "WASInstall.GetWASVersion", "Could not determine {0} installed version." },
					{ "WASInstall.NoInstallationProgram", "{0} installation program, {1}, can not be executed.\nIt may be missing or it does not have execute permission."},
					{ "WASInstall.NoResponseFile", "{0} response file, {1}, not found." },
					{"WASInstall.appErr", "Application Error: {0}"},
					{"WASInstall.FailStartInstall", "Fail to start WAS installation: {0}."},
					{ "WASInstall.PreparingToInstall", "Preparing {0} installation..."},
					{ "WASInstall.StartToInstall", "Starting {0} installation..."},
					{ "WASInstall.StartToCheckInstall", "Start checking {0} installation..."},
					{ "WASInstall.SuccInstallation", "{0} installation successful."},
					{ "WASInstall.InstallationFailed", "{0} installation has failed. Please check the WAS log file for installation messages: {1}"},
					{ "WASInstall.NotAllFeatures", "{0} is incomplete because {1} is not installed. " },
					{ "WASInstall.NotAllServices", "{0} has not {1} service installed. " },
					{ "WASUninstall.FailStartUninstall", "Fail to start WAS uninstall. {0}" },
					{ "WASUninstall.SuccUninstall", "{0} uninstall was successfully" },
					{ "WASUninstall.UninstallFailed", "{0} uninstall failed." },
					{ "WASInstall.FailConfigApp", "Fail to configure WAS application"},
					{ "WASInstall.couldntDelDir", "Some directories can not be removed from WAS install path" },
					
					{ "WASInstall.ServiceExceptionOccured", "Following service exception occurred : \n {0}"},
					{ "WASInstall.couldntDelWASDirs", "The following old directories of {0} failed to be deleted from the installation path: {1}"},
					{ "WASInstall.couldDelWASDirs", "The following old directories of {0} have been successfully deleted from the installation path: {1}"},
					{ "WAS.WASNodeNamePanelDescription", "Enter a node name and a hostname for WAS installation. The node name is used "+
														 "for administration, and must be unique within its group of nodes (cell). The hostname is the DNS "+
														 "name or IP address for this computer."},
					{ "WAS.WASPortsPanelDescription", "The IBM WebSphere Application Server uses the displayed ports. Accept "+
													  "the defaults or modify them to avoid conflict with the ports already in use on "+
													  "your system. If you are unsure of which values to use, ask your system administrator. "+
													  "To see the ports in use on your system, run the following command: netstat "+
													  "-a and see the the {0} file."},
					{ "MDMIWASPortPanel.validate", "\"{2}\" is an invalid port value for {3}. Enter a number between {0} and {1}."},
					{ "MDMIWASPortPanel.DuplicatePort", "There are duplicated ports values. Please, select distinct values for ports."},
					{ "MDMIWASPortPanel.OpenPorts", "There is an indication that the following of the chosen ports are in use: {0} \nClick OK to return "+
													"to the panel and select another ports in order to avoid conflict with the ports already in use on "+
													"your system. \nClick Ignore to ignore this warning and to continue with the installation "+
													"anyway but in this case there is the risk that the installed product not work properly."},
					{ "MDMIWASPortPanel.PortsDefValuesNotFound", "Unable to determine the default WAS coexistence ports values. " },				
					{"WASLabelBootstrapPort", "Bootstrap port:"},
					{"WASLabelIHSPort", "IBM HTTP Server port:"},
					{"WASLabelIHSAdminPort", "IBM HTTP Admin port:"},		
					{"WASLabelHttpTransportPort", "HTTP Transport port:"},
					{"WASLabelHttpsTransportPort", "HTTPs Transport port:"},
					{"WASLabelAdminConsolePort", "Admin Console port:"},
					{"WASLabelSecureAdminConsolePort", "Admin Console Secure port:"},
					{"WASLabelJmsServerDirectAddrPort", "JMS Server Direct Address port:"},
					{"WASLabelJmsServerSecurityPort", "JMS Server Security port:"},
					{"WASLabelJmsServerQueuedAddrPort", "JMS Server Queued Address port:"},
					{"WASLabelSoapConnectorAddrPort", "SOAP Connector Address port:"},
					{"WASLabelDrsClientAddrPort", "DRS Client Address port:"},
					{"MDMIWasNodeNamePanel.NodeNameCaption", "Node name:"},
					{"MDMIWasNodeNamePanel.HostNameCaption", "Host name:"},
					{"MDMIWasNodeNamePanel.NoNodeNameSpecified", "No node name specified. Please enter a valid node name."},
					{"MDMIWasNodeNamePanel.NoHostNameSpecified", "No host name specified. Please enter a valid host name."},
					{"MDMIWasNodeNamePanel.CannotResolveHostName", "The host name {0} cannot be resolved. Please enter a valid host name."},
			
					{"WASInstall.InstalltionWillBeAborted",
                     	"The installation of MDM will be aborted after finishing "+
                     	"WAS installation. Please wait..."},
					{"WASInstall.InstallingWAS", "Installing WAS ..."},
					{"WASInstall.ExceptionOccured",
						"During WAS installation, the following exception occurred:\n {0}"},
					{"WASInstall.Fixpack.AlreadyAppliedFixpackWillBeUsed", "$GLOBAL(WAS_DisplayName) level {0}, fixpack {1} found. "+
																		   "No other fixpacks will be applied."},
					{"WASInstall.Fixpack.DeleteAllFilesInUpdateDir", "All files in {0} are deleted."},
					{"WASInstall.Fixpack.DeleteFile", "The file {0} is deleted."},
					{"WASInstall.Fixpack.ErrorCreatingUpdateDir", "Error creating {0}."},
					{"WASInstall.Fixpack.ErrorCopyingFixpackFilesToDisk", "Error copying $GLOBAL(WAS_DisplayName) "+
																		  "fixpack files from {0} to {1}."},
					{"WASInstall.Fixpack.FailedToStartWizard", "Failed to start $GLOBAL(WAS_DisplayName) fixpack wizard: {0}"},
					{"WASInstall.Fixpack.StartToApplyFixpack", "Starting to apply fixpack {0} to $GLOBAL(WAS_DisplayName) "+
																"installed in {1} ."},
					{"WASInstall.Fixpack.SuccessfullyApplied", "$GLOBAL(WAS_DisplayName) fixpack {0} was successfully applied. "+
															    "See the log in {1} ."},
					{"WASInstall.Fixpack.ErrorApplying", "Errors applying $GLOBAL(WAS_DisplayName) fixpack {0}. "+
														 "See the log in {1} ."},
					{"WASInstall.Fixpack.WrongLevel", "Found $GLOBAL(WAS_DisplayName) at a wrong level. "+
													  "Level expected {0}. Level found {1} ."},
					{"WASInstall.Fixpack.CouldntFindPtfFiles", "Following files, which "+
				    										 " prove that fixpack {0} has been applied to $GLOBAL(WAS_DisplayName),"+
				    										 " are missing: {1} ."},
					{"WASInstall.Fixpack.InstallationWillBeAborted",
                      		"The installation of $GLOBAL(Product_ShortDisplayName) will be aborted "+
                      		"after applying the fixpack to $GLOBAL(WAS_DisplayName). Please wait..."},
					{"WASInstall.Fixpack.ApplyingFixpack","Applying fixpack {0} to $GLOBAL(WAS_DisplayName) ..."},

					{ "ERCMFInstall.CmdOut", "Command Output:\n{0} ."},
					{ "DB2Utils.ObjectTypeNotSupported", "Object type {0} not supported for specifying "+
																"DB2 commands."},
					{ "DB2Utils.ReadCommandFileError", "Failed to read the file {0} containing DB2 commands. Exception encountered:\n{1}"},
					{ "DB2Utils.CreateTempFileError", "Failed to create temp file containing DB2 commands. Exception encountered:\n{0}"},
					{ "DB2Utils.FailedToCreateProcess", "Failed to create DB2 command process:\n{0}"},
					{ "DB2Utils.SuccExecDB2Commands", "Successfully executed DB2 commands:\n{0}"},
					{ "DB2Utils.ErrExecDB2Commands", "Errors executing DB2 commands:\n{0}"},
					{ "BackupSupport.BackupDirectoryCreated", "Backup directory {0} "+
							                                    "successfully created."},
					{ "BackupSupport.DirectorySuccessfullyBackedup", "Directory {0} successfully "+
								                                     "backed up as {1}."},
					{ "BackupSupport.FileSuccessfullyBackedup", "File {0} successfully "+
								                                "backed up as {1}."},
					{ "BackupSupport.DirectorySuccessfullyRestored", "Directory {0} successfully "+
								                                     "restored from {1}."},
					{ "BackupSupport.FileSuccessfullyRestored", "File {0} successfully "+
								                                "restored from {1}."},
					{ "MDMInstall.FailedToBackupFile", "Failed to back up {0}. Exception: {1}"},
					{ "MDMInstall.FailedToRestoreFile", "Failed to restore {0}. Exception: {1}"},

					{"MDMISelectWAS.httpExists", 
										"It seems that there is an IBM HTTP Server installed on your system.\n" +
										"The installation cannot continue. You must first uninstall the IBM HTTP Server."	},
					{"MDMISelectWAS.description0", 
										"The installation program detected an older version of "+
										"IBM WebSphere Application Server installed on your system.\n"+
										"Please uninstall it completely and then start again the MDM installation program. \n"+
										"The installation program will install IBM WebSphere Application Server V5.1."	},
					{"MDMISelectWAS.newInstanceItem",		"Install a new instance"},
					{"MDMISelectWAS.description1",	"It seems that there are some {0} installed on your system, but all of them " +
																" failed to the checking of required features.\n"+
																"The installation cannot continue. You must first "+
																"uninstall any existing {0} from your system."},
					{"MDMISelectWAS.description2",		"The installation program detected {0} "+ 
																"installed on your system that passed the checking "+
																"of required features. Below are listed "+
																"the locations where these products are installed.\n  "+
																"Select one of these installed {0} paths to be the instance "+
																"where you will install the WAS applications."},
					{"MDMISelectWAS.description3",		"You must apply the CSD05 patch to WebSphere MQ before installing $GLOBAL(Product_ShortDisplayName)."},
					{"MDMInstall.StartSrvsAutomatically","Check the \"Start services\" check box below,"+
																" if you want to automatically start the services after "+
																"installation."},
					{"WASConfig.ScriptExceptionE",			"WASCONFIG: Exception occurred during running script: {0}"},
					{"WASConfig.NoCellSpecified",				"WASCONFIG: There is no WAS cell specified as parameter"+
																	" for running this script."},
					{"WASConfig.NoNodeSpecified",				"WASCONFIG: There is no WAS node specified as parameter"+
																	" for running this script."},
					{"WASConfig.NoJDBCProvSpecified",		"WASCONFIG: There is no WAS JDBC provider specified as "+
																	"parameter for running this script."},
					{"WASConfig.NoJDBCClasspathSpecified",		"WASCONFIG: There is no JDBC provider classpath specified as "+
																	"parameter for running this script."},
					{"WASConfig.NoDataSourceSpecified",		"WASCONFIG: There is no WAS data source specified as "+
																	"parameter for running this script."},
					{"WASConfig.CellDoesNotExistE",				"WASCONFIG: WAS cell {0} does not exist."},
					{"WASConfig.NodeDoesNotExistE",				"WASCONFIG: WAS node {0} does not exist."},
					{"WASConfig.JDBCCreateErrorE",				"WASCONFIG: Exception occurred during creating JDBC provider: {0}"},
					{"WASConfig.JDBCCreateCorrectN",				"WASCONFIG: The JDBC Provider {0} was correctly created."},
					{"WASConfig.NoJDBCProvider",					"WASCONFIG: The JDBC provider {0} is not defined to use it for data source {1}"},
					{"WASConfig.NoJDBCTemplateFoundE",			"WASCONFIG: The JDBC {0} template does not exist."},
					{"WASConfig.NoJNDISpecified",				"WASCONFIG: There is no JNDI name specified for data source {0}"},
					{"WASConfig.SaveExceptionE",					"WASCONFIG: $AdminConfig save caught an exception {0}"},
					{"WASConfig.ScriptEndSuccessN",				"WASCONFIG: Script was executed successfully."},
					{"WASConfig.ScriptEndErrorE",				"WASCONFIG: Error at script execution."},
					{"WASConfig.DSCreateErrorE",					"WASCONFIG: Exception occurred during creating data source: {0}"},
					{"WASConfig.DSCreateCorrectN",				"WASCONFIG: Successfully created the data source {0}"},
					{"WASConfig.CMPCreateErrorE",				"WASCONFIG: Exception occurred during creating CMPConnectorFactory: {0}"},
					{"WASConfig.CMPCreateCorrectN",				"WASCONFIG: The data source {0} was CMP enabled."},
					{"WASConfig.J2CAlreadyExistsN",				"WASCONFIG: J2C Authentication Data with alias {0} already exists."},
					{"WASConfig.J2CWrongUserForAliasE",			"WASCONFIG: J2C Authentication Data with alias {0} already exists, but the user identity {1} is wrong."},
					{"WASConfig.J2CCreateErrorE",				"WASCONFIG: Exception occurred during creating J2C Authentication Data: {0}"},
					{"WASConfig.J2CCreateCorrectN",				"WASCONFIG: J2C Authentication Data with alias {0} was created."},
					{"WASConfig.J2CAuthEntryErrorE",				"WASCONFIG: Exception occurred during creating J2C Authentication Entry: {0}"},
					{"WASConfig.J2CAuthEntryCreateCorrectN",		"WASCONFIG: J2C Authentication Entry with alias {0} was created " +
																		"for data source {1}" },
					{"WASConfig.NoJ2CAuthEntryN",				"WASCONFIG: There is no J2C Authentication Entry specified "+
																	"for data source {0}"},
					{"WASConfig.DBNameForDSSetErrorE",			"WASCONFIG: Exception occurred during setting the database name for the data source: {0}"},
					{"WASConfig.DBNameForDSSetCorrectN",			"WASCONFIG: The database name {0} was set for the data source {1}"},
					{"WASConfig.NoDBNameForDSN",					"WASCONFIG: There has not been defined any database name that data source {0} represents"},
					{"WASConfig.NoAppNameSpecified",				"WASCONFIG: There is no application name specified as parameter for running this script."},
					{"WASConfig.DeploymentNotFoundE",			"WASCONFIG: The deployment object for the application {0} does not exist"},
					{"WASConfig.DeploymentSetErrorE",			"WASCONFIG: Exception occurred during setting Deployment object: {0}"},
					{"WASConfig.DeploymentSetCorrectN",			"WASCONFIG: Deployment correctly set to APPLICATION value"},
					{"WASConfig.WASTopicCreateErrorE",			"WASCONFIG: Exception occurred during configuring a new WebSphere topic: {0}"},
					{"WASConfig.WASTopicCreateCorrectN",			"WASCONFIG: WebSphere topic {0} was successfully configured."},
					{"WASConfig.NoTopicNameSpecified",			"WASCONFIG: There is no WebSphere Topic name specified as parameter for running this script."},
					{"WASConfig.NoTopicJNDISpecified",			"WASCONFIG: There is no WebSphere Topic jndiName specified as parameter for running this script."},
					{"WASConfig.NoTopicTopicSpecified",			"WASCONFIG: There is no WebSphere Topic topic specified as parameter for running this script."},
					{"WASConfig.WASTopicConnFactCreateErrorE",	"WASCONFIG: Exception occurred during configuring a new WebSphere topic connection factory: {0}"},
					{"WASConfig.WASTopicConnFactCreateCorrectN",	"WASCONFIG: WebSphere topic connection factory {0} was successfully configured."},
					{"WASConfig.NoTopicConnFactNameSpecified",	"WASCONFIG: There is no WebSphere topic connection factory name specified as parameter for running this script."},
					{"WASConfig.NoTopicConnFactJNDISpecified",	"WASCONFIG: There is no WebSphere topic connection factory jndiName specified as parameter for running this script."},
					{"WASConfig.NoJVMClasspathSpecified",		"WASCONFIG: There is no Java Virtual Machine classpath specified as parameter for running this script."},			
					{"WASConfig.WASJvmClasspathSetCorrectN",		"WASCONFIG: Java Virtual Machine classpath was successfully set to {0}."},
					{"WASConfig.LifetimeTimeoutSetCorrectN",		"WASCONFIG: Transaction Service Timeout was successfully set to {0}."},
					{"WASConfig.CompManagAliasSetErrorE",		"WASCONFIG: Exception occurred when setting alias for Component-managed Authentication: {0}"},
					{"WASConfig.CompManagAliasSSetCorrectN",		"WASCONFIG: The alias {0} was set in Component-managed Authentication Alias for {1} datasource"},
					{"WASConfig.ContManagAliasSetErrorE",		"WASCONFIG: Error occurred when setting alias for Container-managed Authentication: {0}"},
					{"WASConfig.ContManagAliasSSetCorrectN",		"WASCONFIG: The alias {0} was set in Container-managed Authentication Alias for {1} datasource"},
					{"WASConfig.CompManagAliasTopicFSetErrorE",	"WASCONFIG: Exception occurred when setting alias for Component-managed Authentication: {0}"},
					{"WASConfig.CompManagAliasTopicFSetCorrectN","WASCONFIG: The alias {0} was set in Component-managed Authentication Alias for {1} Topic connection factory"},
					{"WASConfig.ContManagAliasTopicFSetErrorE",	"WASCONFIG: Error occurred when setting alias for Container-managed Authentication: {0}"},
					{"WASConfig.ContManagAliasTopicFSetCorrectN","WASCONFIG: The alias {0} was set in Container-managed Authentication Alias for {1} Topic connection factory"},
					{"WASConfig.ServerNameForDSSetErrorE",		"WASCONFIG: Exception occurred during setting the server name for the data source: {0}"},
					{"WASConfig.ServerNameForDSSetCorrectN",		"WASCONFIG: The server name {0} was set for the data source {1}"},
					{"WASConfig.PortNumberForDSSetErrorE",		"WASCONFIG: Exception occurred during setting the port number for the data source: {0}"},
					{"WASConfig.PortNumberForDSSetCorrectN",		"WASCONFIG: The port number {0} was set for the data source {1}"},
					{"WASConfig.NoDSTemplateFoundE",				"WASCONFIG: The Data source {0} template does not exist."},
					{"WASConfig.JDBCDriverTypeForDSSetErrorE",	"WASCONFIG: Exception occurred during setting the JDBC driver type for the data source: {0}"},
					{"WASConfig.JDBCDriverTypeDSSetCorrectN",	"WASCONFIG: The JDBC driver type {0} was set for the data source {1}"},
					{"WASConfig.configListenerPortMess",			"Configuring Listener ports..."},
					{"WASConfig.ListenerPortCannotBeCreatedCould","WASCONFIG: The {0} Listener port cannot be created because the Message Listener Service cannot be found."},
					{"WASConfig.ListenerPortCreateErrorE",		"WASCONFIG: Error when creating Listener port: {0}"},
					{"WASConfig.ListenerPortCreateCorrectN",		"WASCONFIG: ListenerPort {0} was correctly created"},
					{"WASConfig.WasSecuritySetErrorE",			"WASCONFIG: Error when enabling global security: {0}"},
					{"WASConfig.WasSecuritySetCorrectN",			"WASCONFIG: Global security was successfully enabled."},
					{"WASConfig.UserRegSetErrorE",				"WASCONFIG: Error at setting user registry: {0}"},
					{"WASConfig.UserRegSetCorrectN",				"WASCONFIG: User registry successfully set"},
					
					{"WASConfig.ScriptOutput",			"The output of this script is: "},
					{"WASConfig.configJvmParams",			"Setting JVM configuration..."},
					{"WASInstall.FailConfigJVM",				"Fail setting JVM configuration"},
					{"WASConfig.WASJvmGenericArgumentsSetCorrectN",	"WASCONFIG: Additional command line arguments for the JVM were set to: {0}"},
					{"WASConfig.WASJvmClasspathSetCorrectN",	"WASCONFIG: Java Virtual Machine classpath was successfully set to: {0}"},
					{"WASConfig.NoJVMArgumentsSpecified",	"WASCONFIG: There are no JVM arguments specified as parameters for running this script"},
					{"WASConfig.NoJVMClasspathSpecified",	"WASCONFIG: There is no Java Virtual Machine classpath specified as parameter for running this script."},
					{"WASConfig.PluginGenerateCorrectN",		"WASCONFIG: The web server plugin configuration was successfully updated." },
					{"WASConfig.WasVariableSetErrorE",		"WASCONFIG: Error occurred when setting {0} WebSphere variable: {1}"},
					{"WASConfig.WasVariableSetCorrectN",		"WASCONFIG: The WebSphere variable {0} was correctly set"},

					{"WASConfig.InitHeapGreaterCorrectN", "WASCONFIG: The initial heap size available to the JVM {0} is greater than or equal to the one to be set {1}, so the greater value is to be kept"},
					{"WASConfig.InitHeapSetCorrectN", "WASCONFIG: The initial heap size available to the JVM was set to {0}"},
					{"WASConfig.InitHeapSetErrorE", "WASCONFIG: Error when setting initial heap size available to the JVM: {0}"},
					{"WASConfig.MaxHeapGreaterCorrectN", "WASCONFIG: The maximum heap size available to the JVM {0} is greater than or equal to the one to be set {1}, so the greater value is to be kept"},
					{"WASConfig.MaxHeapSetCorrectN", "WASCONFIG: The maximum heap size available to the JVM was set to {0}"},
					{"WASConfig.MaxHeapSetErrorE", "WASCONFIG: Error when setting maximum heap size available to the JVM: {0}"},

					{"WASConfig.configSoapInterfaceMess", "Configuring Soap Interface in WebSphere..."},
					{"WASConfig.SSLConfigurationErrorE", "WASCONFIG: Exception occurred at SSL Configuration: {0}"},
					{"WASConfig.SSLConfigurationCorrectN", "WASCONFIG: SSL was successfully configured."},
					{"WASConfig.HttpTransportErrorE", "WASCONFIG: Exception occurred during Http transport configuration: {0}"},
					{"WASConfig.HttpTransportCorrectN", "WASCONFIG: The new HTTP transport {0} was successfully configured.",},
					{"WASConfig.HttpTransportAlreadyExistsN", "WASCONFIG: The HTTP Transport having the port {0} to bind for transport already exists." },
					{"WASConfig.configListenerPorts", "Configuring Listener Ports..."},
					
					{"WASConfig.EnableSQLJForDSSetErrorE", "WASCONFIG: Exception occurred during enabling SQLJ for the data source: {0}"},
					{"WASConfig.EnableSQLJForDSSetCorrectN", "WASCONFIG: The data source {0} was SQLJ enabled"},
					{"WASConfig.DBDescriptionForDSSetErrorE", "WASCONFIG: Exception occurred during setting the database description for data source: {0}"},
					{"WASConfig.DBDescriptionForDSSetCorrectN", "WASCONFIG: The database description for data source {0} was added"},
					{"WASConfig.CreateCustomServiceErrorE", "WASCONFIG: Exception occurred during creating WAS Custom Service: {0}"},
					{"WASConfig.CreateCustomServiceCorrectN", "WASCONFIG: WAS Custom Service {0} was successfully configured."},
					{"WASConfig.RemoveCustomServiceCorrectN", "WASCONFIG: WAS Custom Service {0} was successfully removed."},
					{"WASConfig.RemoveJDBCProviderCorrectN", "WASCONFIG: JDBC Provider {0} has been removed from WAS configuration."},
					{"WASConfig.RemoveDSCorrectN", "WASCONFIG: Data source {0} has been removed from WAS configuration."},
					{"WASConfig.RemoveCMPCorrectN", "WASCONFIG: CMPConnectorFactory {0} has been removed from WAS configuration."},
					{"WASConfig.RemoveJ2CCorrectN", "WASCONFIG: J2C Authentication Data having alias {0} has been removed from WAS configuration."},
					{"WASConfig.RemoveWASTopicCorrectN", "WASCONFIG: WebSphere topic {0} has been removed from WAS configuration."},
					{"WASConfig.RemoveWASTopicConnFactCorrectN", "WASCONFIG: WebSphere topic connection factory {0} has been removed from WAS configuration."},
					{"WASConfig.RemoveListenerPortCorrectN", "WASCONFIG: ListenerPort {0} has been removed from WAS configuration."},
			
					{"WASConfig.WASQueueCreateErrorE", "WASCONFIG: Exception occurred during configuring a new JMS WebSphere queue: {0}"},
					{"WASInstall.FailRemoveWASConfig", "Failed removing WAS configuration"},
					{"WASConfig.setWasVariablesMess",			"Setting WebSphere variables..."},
					{"WASConfig.appdeploymentMess",				"Configuring {0} application''s deployment object..."},
					{"WASConfig.configJDBCMess",					"Configuring {0} JDBC provider..."},
					{"WASConfig.configDataSourceMess",			"Configuring {0} data source..."},
					{"WASConfig.configJmsMess",					"Configuring WebSphere Jms..."},
					{"WASConfig.configJmsTopicMess",				"Configuring WebSphere topic..."},
					{"WASConfig.configJmsTopicFactoryMess",		"Configuring WebSphere topic connection factory..."},
					{"WASConfig.configTimeout",					"Setting WebSphere Transaction Service parameters..."},
					{"WASConfig.regeneratePluginMess",			"Regenerating web server plugin..."},
					{"WASConfig.FailConfigWAS", 				"Fail to configure WebSphere Application Server"},
					{"WASConfig.configSslMess", 				"Configuring SSL Security..."},
					{"WASConfig.configEnablingSecurity", 			"Enabling WAS Security..."},
					{"WASConfig.configCustomServiceMess",		"Configuring WAS Custom Service..."},
					
					{"WASConfig.SetEJBCacheErrorE",				"WASCONFIG: Exception occurred during setting EJB cache size: {0}"},
					{"WASConfig.SetEJBCacheCorrectN",			"WASCONFIG: Value {0} was set for EJB cache size"}, 
					
					{ "MQPatch.NoInstallationProgram", "{0} installation program, {1}, can not be executed.\nIt may be missing or it does not have execute permission."},
					{ "MQPatch.MQNotInstalled", "{0} not installed."},
					{ "MQPatch.MQName", "WebSphere MQ Patch" },
					{ "MQPatch.FailStartInstall", "Fail to start {0} installation: {1}."},
					{ "MQPatch.StartToInstall", "Starting {0} installation..."},
					{ "MQPatch.StartToCheckInstall", "Start checking {0} installation..."},
					{ "MQPatch.SuccInstallation", "{0} installation has  been successfully."},
					{ "MQPatch.InstallationFailed", "{0} installation has failed. Please check the log file for installation messages: {1}"},
					{ "MQPatch.InstallingMess", "Applying {0}..."},
					{ "MQPatch.Fail", "Error when applying patch."},
					{ "MQPatch.NoVerifyProgram", "{0} verification program, {1}, can not be executed.\nIt may be missing or it does not have execute permission."},
					{ "MQPatch.FailStartVerify", "Fail to start {0} verification: {1}."},
					{ "MQPatch.FailVerify", "{0} checking has failed." },
					{ "MQPatch.WrongVersion", "The installed version of {0} is too old. The required version is {1}." },
					{ "MQPatch.VerifyError", "Error encountered when trying to get MQ version: {0}" },
					{ "MQPatch.GoodVersion", "{0} was check and it matches the requirements" },
					{ "MQPatch.InstalltionWillBeAborted", "The installation of MDM will be aborted after finishing {0} installation. Please wait..." },
					
					{"MDMInstall.WrongOS", "Wrong operating system.\nOperating system required: {0}.\nOperating system found: $J(os.name)"},
					{"MDMInstall.SupportedOSFlavour", "$J(os.name) system supported: {0}."},
					{"MDMInstall.SupportedOSFlavours", "$J(os.name) systems supported:\n{0}."},
					{"MDMInstall.NotSupportedOSFlavour", "$J(os.name) {0} not supported."},
					{"MDMInstall.WRNInstallingOnNotSupportedOSFlavour", "WARNING: installation of the application on a not supported system may not be successful."},

					{"DB2Actions.NoDB2Installed", "$GLOBAL(DB2_DisplayName) not installed on your system. $GLOBAL(Product_ShortDisplayName)"+
													" requires $GLOBAL(DB2_DisplayName), Version {0}." },
					{"DB2Actions.CouldNotIdentifyDB2Installed", "One of the following $GLOBAL(DB2_DisplayName) products have to be installed on your system:\n{0}" },
					{"DB2Actions.MissingComponents", "Following $GLOBAL(DB2_DisplayName) components required by $GLOBAL(Product_ShortDisplayName) are missing:\n{0}" },
					{"DB2Actions.LowerLevelComponents", "Following $GLOBAL(DB2_DisplayName) components required by $GLOBAL(Product_ShortDisplayName)"+
													 " are installed at a level lower than {0}:\n{1}" },

					{"DirectorActions.NoDirectorConsoleInstalled", "$GLOBAL(DirectorConsole_DisplayName) alone not installed on your system. $GLOBAL(Product_ShortDisplayName)"+
																" requires $GLOBAL(DirectorConsole_DisplayName), Version {0}. Checking for $GLOBAL(DirectorServer_DisplayName)" },
					{"DirectorActions.NoDirectorServerInstalled", "$GLOBAL(DirectorServer_DisplayName) not installed on your system. $GLOBAL(Product_ShortDisplayName)"+
																	" requires $GLOBAL(DirectorServer_DisplayName), Version {0}." },
					{"DirectorActions.MissingComponents", "Following $GLOBAL(Director_DisplayName) components required by $GLOBAL(Product_ShortDisplayName) are missing:\n{0}" },
					{"DirectorActions.LowerLevelComponents", "Following $GLOBAL(Director_DisplayName) components required by $GLOBAL(Product_ShortDisplayName)"+
															 " are installed at a level lower than {0}:\n{1}" },


					{"WASInstall.ErrorCreatingMQUserAndGroups", "Error creating user and groups for $GLOBAL(MQSeries_DisplayName)" },
					{"WASInstall.NoMessagingInstalled", "$GLOBAL(MQSeries_DisplayName) not installed." },
					{"WASInstall.MessagingMissingComponents", "Following $GLOBAL(MQSeries_DisplayName) components required by $GLOBAL(Product_ShortDisplayName) are missing:\n{0}" },
					{"WASInstall.MessagingLowerLevelComponents", "Following $GLOBAL(MQSeries_DisplayName) components required by $GLOBAL(Product_ShortDisplayName)"+
														 " are installed at a level lower than required:\n {0}" },

					{"ICAInstall.LINUX.ServicesRunningMessage","The applications displayed below are running. Please stop these applications "+
					                                           "and those that depend on them."+
					                                           " If they are still running when Next is clicked, the installer will attempt to stop them but it is recommended that you stop them manually."},
					                                           
					{"MDMICheckStackPanel.messDB2InstanceMissing"," - $GLOBAL(DB2_DisplayName)"+
										                            "  default  instance, {1}, does not exist." },	
					
					{"CreateLocalDb.CannotValidateDB2User", "Error validating the user {0} which you chose for creating the database with." },
					{"CreateLocalDb.UserDoesNotExist", "The user account {0} does not exist on the system." },             
					{"CreateLocalDb.UserDoesNotHave_SYSADM_Priv", "The user {0} does not have DB2 SYSADM privilege (i.e. it is not in {1} group)." },
					
					{"MDMIAccountPanel.IBMDirectorGroupDoesNotExist", "The $GLOBAL(Director_DisplayName) administrative group {0} does not exist." },
					{"MDMIAccountPanel.CannotAddUserToGroup", "User {0} must belong to group {1}. The wizard cannot add the user to the group because "+
							                                 "one of the following reasons: the group may not exist on the system or the group may be defined remotely "+
							                                 "in a directory service (e.g. LDAP).\n" },
					
					{ "WASConfig.AddingLinedToStartServerScript", "Adding following line to {1}:\n{0}" },
					{ "WASConfig.DeletingLinedFromStartServerScript", "Deleting following line from {1}:\n{0}" },
                    { "WASConfig.StartServerScriptUpdated", "{0} successfully modified. The old file "+
                                                            "was saved to {1} ." },
                    { "WASConfig.StartServerScriptUpdatedNoSaving", "{0} successfully modified." },
                    { "WASConfig.StartServerScriptWasPreviouslyModified", "{0} have already been modified "+
                    		                                              "during a previous installation." },                                      
                    { "WASConfig.StartServerScriptUpdateFailed", "Error modifying {0} ." },
			
					{"CreateMultipleSymbolicLinks.CreatingLinks", "Creating {0} links ..."},
					{"CreateMultipleSymbolicLinks.FailedToCreateScriptFile", "Failed to create shell script file. Exception encountered: {0}"},	
					{"CreateMultipleSymbolicLinks.LinkAlreadyExists", "Symbolic link {0} already exists" },
					{"CreateMultipleSymbolicLinks.LinkSuccessfullyCreated", "Symbolic link {0} successfully created" },
					{"CreateMultipleSymbolicLinks.FailedToCreateLink", "Failed to create symbolic link {0}" },
					{"CreateMultipleSymbolicLinks.RemovingLinks", "Removing {0} links ..."},
					{"CreateMultipleSymbolicLinks.FailedToCreateScriptFile", "Failed to create script file. Exception encountered:\n{0}"},	
					{"CreateMultipleSymbolicLinks.LinkSuccessfullyRemoved", "Symbolic link {0} successfully removed" },
					{"CreateMultipleSymbolicLinks.FailedToRemoveLink", "Failed to remove symbolic link {0}" }, 
					{ "MQPatch.InstallationFailedLinux", "{0} installation has failed."},
					
					{"MDMInstall.LINUX.IBMDirectorServerStateError", "The state of $GLOBAL(DirectorServer_DisplayName) is Error (as reported by {0} command). Correct this before proceeding with the installation."},

					{ "MDMUpdateInittab.InsertDoneSuccessfully", "/etc/inittab updated successfully for {0}." },
					{ "MDMUpdateInittab.InsertFailed", "/etc/inittab update failed for {0}." },
					{ "MDMUpdateInittab.DeleteDoneSuccessfully", "The {0} /etc/inittab entry deleted successfully." },
					{ "MDMUpdateInittab.DeleteFailed", "The {0} /etc/inittab entry fail to be deleted." },
					
					{ "MDMUpdateInittab.GeneratingLaunchScriptsDispMesg", "Generating inittab scripts for $GLOBAL(WAS_DisplayName)..." },
					{ "MDMUpdateInittab.GeneratingLaunchScripts", "Generating following inittab scripts for $GLOBAL(WAS_DisplayName):\n{0}\n{1}" },
					{ "MDMUpdateInittab.GeneratingLaunchScriptsFailed", "Error generating inittab scripts for $GLOBAL(WAS_DisplayName)." },
					{ "MDMUpdateInittab.GeneratingLaunchScriptsOK", "Inittab scripts for $GLOBAL(WAS_DisplayName) generated successfully." },
					{ "MDMUpdateInittab.RemovingLaunchScripts", "Removing following inittab scripts:\n{0}\n{1}" },
					{ "MDMUpdateInittab.RemovingLaunchScriptsFailed", "Error removing inittab scripts." },
					{ "MDMUpdateInittab.RemovingLaunchScriptsOK", "Inittab scripts removed successfully." },
					{ "MDMUpdateInittab.InittabBackupFailed", "Failed to backup /etc/inittab file." },
					{ "MDMUpdateInittab.InittabBackedUp", "{0} file was backed up as {1}" },

					{ "MDMICheckRemainingProcessesPanel.ProcessesRunningMessage_inst", "The processes displayed are using files that the installer "+
																					   "will modify. Please stop them. If they are still running when Next is clicked, "+
																					   "the installer will kill them but it is recommended that you stop them."},
					{ "MDMICheckRemainingProcessesPanel.ProcessesRunningMessage_uninst", "The processes displayed are using files that the uninstaller "+
																					     "will delete. Please stop them. If they are still running when Next is clicked, "+
																					     "the installer will kill them but it is recommended that you stop them."},
					{ "MDMICheckRemainingProcessesPanel.VerifyRunProcs", "Verifying other processes than servers. Please wait..."},
					{ "MDMICheckRemainingProcessesPanel.title", "Processes Check" },
					{ "MDMICheckRemainingProcessesPanel.StopProcessesError", "The installer has encountered an error while stopping the following processes:\n {0} \n"},

					{ "MDMIAccountPanel.WrongPassword", "The password for {0} that you entered is invalid." },
					
					{"MQSeriesPrereq.Introduction", "Following problem(s) has/have been encountered while "+
					                                "configuring $GLOBAL(MQSeries_DisplayName) users and groups:\n\n"},
					                                
					{"MQSeriesPrereq.IntroductionCheck", "Following problem(s) has/have been encountered while "+
			                                			 "checking $GLOBAL(MQSeries_DisplayName) users and groups:\n\n"},
					
					{"MQSeriesPrereq.GroupLocalUserNotLocal", "   - User {1} was found in a directory service (e.g. LDAP). Please add user {1} to group {0} before continuing.\n"},
					{"MQSeriesPrereq.GroupNotLocalUserLocal", "   - Group {0} was found in a directory service (e.g. LDAP). Please add user {1} to group {0} before continuing.\n"},
					{"MQSeriesPrereq.GroupNotLocalUserNotLocal", "   - Both user {1} and group {0} were found in a directory service (e.g. LDAP). Please add user {1} to group {0} before continuing.\n"},
					
					{"MQSeriesPrereq.UserNotLocal", "   - User {0} was found in a directory service (e.g. LDAP). The user {0} must be defined locally. Please delete it from the directory service.\n"},
					{"MQSeriesPrereq.GroupNotLocal", "   - Group {0} was found in a directory service (e.g. LDAP). The group {0} must be defined locally. Please delete it from the directory service.\n"},
					 
					{"MQSeriesPrereq.ErrorCreatingMqUsersAndGroups", "    - Errors occurred while executing system commands for creating user {2} and groups {0},{1}.\n"},
					{"MQSeriesPrereq.Conclusion", "\nSee {0} for details."},
					{"MQSeriesPrereq.ConclusionCheck", "\nSee {0} for details.\nYou can click Next to continue the installation but $GLOBAL(MQSeries_DisplayName)"+
													   " may not work properly. "},
					{"MQSeriesPrereq.GroupMissing", "    - Group {0} is missing.\n"},
					{"MQSeriesPrereq.UserMissing", "    - User {0} is missing. It should exist and have {1} as initial group.\n"},
					{"MQSeriesPrereq.UserMqmMissing", "    - User {0} is missing. It should exist, have {1} as initial group and belong to {2} supplementary group.\n"},
					
					{"MQSeriesPrereq.UserMqmNotInGroups", "    - User {0} does not have {1} as initial group or it is not in {2} group.\n"},
					{"MQSeriesPrereq.UserMqmNotInPrincipalGroup", "    - User {0} does not have {1} as initial group.\n"},
					{"MQSeriesPrereq.UserNotInRequiredGroups", "    - User {0} is not in the required groups which are: {1}, {2}.\n"},
					{"MQSeriesPrereq.UserNotInRequiredGroup", "    - User {0} does not belong to group {1}.\n"},
					{"MQSeriesPrereq.ErrorCheckingMqUsersAndGroups", "    - Errors occurred while executing system commands for checking user {2} and groups {0},{1}.\n"},

					{"MDMICheckMqmPanel.title", "$GLOBAL(MQSeries_DisplayName) users and groups" },
					{"MDMICheckMqmPanel.BusyMessage", "Checking $GLOBAL(MQSeries_DisplayName) users and groups. Please wait ..." },

					{ "CreateMultipleSymbolicLinks.RealFilePathResolveError", "Could not resolve {0}"},
					{ "CreateMultipleSymbolicLinks.RealFilePathDoesNotExist", "Could not find the file {0}. No symbolic links will be created."},
					
					{"MDMIUpdateTWGserver.StartReplacingDirectorInitFile", "Replacing $GLOBAL(Director_DisplayName) init script: /etc/init.d/TWGserver ..."},
					{"MDMIUpdateTWGserver.DirectorInitFileRelplaced", "$GLOBAL(Director_DisplayName) init script was replaced" },
					{"MDMIUpdateTWGserver.DirectorInitFileReplaceFailed", "Errors have been ecountered while replacing  $GLOBAL(Director_DisplayName) init script" },
					{"MDMIUpdateTWGserver.StartRestoringDirectorInitFile", "Restoring the original $GLOBAL(Director_DisplayName) init script: /etc/init.d/TWGserver.orig ..."},
					{"MDMIUpdateTWGserver.DirectorInitFileRestored", "The original $GLOBAL(Director_DisplayName) init script was restored." },
					{"MDMIUpdateTWGserver.DirectorInitFileRestoreFailed", "Errors have been ecountered while restoring the original $GLOBAL(Director_DisplayName) init script." },
					
					{ "ICAInstall.WASDisplayName", "IBM Websphere Application Server"},
		            { "ICAInstall.WASInstallPathNotFound", "{0} installation path could not be resolved." },
		            { "ICAInstall.TryToObtainWASStatus"   , "Trying to obtain {0} status ... " },
		            { "ICAInstall.FailToObtainsWASStatus", "Unable to obtain the {0} status." },
		            { "ICAInstall.WASRuns", "{0} is running : {1}" },
		            { "ICAInstall.WASStopped", "{0} is stopped : {1}" },
		            { "ICAInstall.WASUnknownState", "Unable to determine the {0} state: {1} error code. It seems the server is stopped." },
		            { "ICAInstall.WASUnknownStateMsg", "The installation program detected errors in the embedded WAS configuration files. The old configuration cannot be preserved.\nPlease uncheck the 'Preserve Configuration' check box,\nand continue with the installation, generating a new configuration."},
		            { "ICAInstall.WASFailedToBeStopped",      "Unable to stop {0}. Error code {1} " },
		            { "ICAInstall.WASSuccStoped",      "{0} successfully stopped." },
		            
		            {"MDMIInit.ProductVRMFNotSpecified",			"Unable to establish the installing product version. "+
		                                                          "Probably the file \"{0}\" does not have specified the PRODUCT_VERSION key."},
                    {"ICAInstall.VersionFileNotExists",             "Unable to establish the installing product version. "+
                                                                    "Probably the file \"{0}\" does not exists, or the "+
                                                                    "product version does not have the right format."},
		            {"MDMIUpdateSoftwareObjectKeys.MissingComponentVersions", "Unable to establish the installing product components version. "+
                                                                              "The file \"{0}\" does not contains one of"+
                                                                              " the product components version"},
					{"MDMIUpdateSoftwareObjectKeys.ProductComment",       	"$GLOBAL(Product_ShortDisplayName)"},
					{"MDMIUpdateSoftwareObjectKeys.WASFeatureComment",       "$GLOBAL(Product_ShortDisplayName) WAS Feature"},
					{"MDMIUpdateSoftwareObjectKeys.WASComponentComment",     "$GLOBAL(Product_ShortDisplayName) WAS Component"},
					{"MDMIUpdateSoftwareObjectKeys.EARFeatureComment",       "$GLOBAL(Product_ShortDisplayName) EAR Feature"},
					{"MDMIUpdateSoftwareObjectKeys.EARComponentComment",     "$GLOBAL(Product_ShortDisplayName) EAR Component"},
					{"MDMIUpdateSoftwareObjectKeys.DSEFeatureComment",       "$GLOBAL(Product_ShortDisplayName) Director Server Extensions Feature"},
					{"MDMIUpdateSoftwareObjectKeys.DSEComponentComment",     "$GLOBAL(Product_ShortDisplayName) Director Server Extensions Component"},
					{"MDMIUpdateSoftwareObjectKeys.DCEFeatureComment",       "$GLOBAL(Product_ShortDisplayName) Director Console Extensions Feature "},
					{"MDMIUpdateSoftwareObjectKeys.DCEComponentComment",     "$GLOBAL(Product_ShortDisplayName) Director Console Extensions Component"},
					{"MDMIUpdateSoftwareObjectKeys.CLCFeatureComment",       "$GLOBAL(Product_ShortDisplayName) Command Line Client Feature"},
					{"MDMIUpdateSoftwareObjectKeys.CLCComponentComment",     "$GLOBAL(Product_ShortDisplayName) Command Line Client Component"},
					{"MDMIUpdateSoftwareObjectKeys.HSFeatureComment",       "$GLOBAL(Product_ShortDisplayName) Help System Feature"},
					{"MDMIUpdateSoftwareObjectKeys.HSComponentComment",     "$GLOBAL(Product_ShortDisplayName) Help System Component"},
					{"MDMIUpdateSoftwareObjectKeys.CimClientFeatureComment",       "$GLOBAL(Product_ShortDisplayName) Cimom Client Feature"},
					{"MDMIUpdateSoftwareObjectKeys.CimClientComponentComment",     "$GLOBAL(Product_ShortDisplayName) Cimom Client Component"},
					{"MDMIUpdateSoftwareObjectKeys.UpdateSOKFailed",     "Updating Software Object Keys for {0} failed."},
					{"MDMIUpdateSoftwareObjectKeys.title", "Updating Software Object Keys" },
					


					{"MDMIInstall.CannotDetermineVrsInstalled","Unable to determine the $GLOBAL(Product_ShortDisplayName) installed version."},
					{"MDMIInstall.SameVrsInstalled","The installer has detected the same version of $GLOBAL(Product_ShortDisplayName) {0} installed on your system : {1}." },
					{"MDMIInstall.OldVrsInstalled", "The installer has detected an older version of $GLOBAL(Product_ShortDisplayName) {0} installed on your system : {1}. The $GLOBAL(Product_ShortDisplayName) will be upgraded to {2} level."},
					{"MDMIInstall.HigherVrsInstalled", 	"The installer has detected an higher version of $GLOBAL(Product_ShortDisplayName) {0} installed on your system : {1}. The $GLOBAL(Product_ShortDisplayName) will be downgraded to {2} level."},

                    { "MDMIProductCheckPanel.title","Product Version Check" },
                    {"MDMIProductCheckPanel.ConfirmDowngrade",		"The $GLOBAL(Product_ShortDisplayName) installed version is newer then the version you are trying to install. Are you sure you want to continue ?"},
                    { "MDMIProductCheckPanel.FeatureInstMsg", "The following $GLOBAL(Product_ShortDisplayName) features/components are already installed into the system:" },

                    { "MDMInstall.FailUpdateUninstKey", "Updating $GLOBAL(Product_ShortDisplayName) uninstaller registry key with the {0} version failed." },
                    
                    { "MDMIPreviewPanel.title",	"Preview"},
                    {"MDMIPreviewPanel.panelDescription",			"$GLOBAL(Product_ShortDisplayName) will be installed in the following location:"},
                    {"MDMIPreviewPanel.featuresDescription",  "with the following features:"},
                    {"MDMIPreviewPanel.wasInstallationPath",  "{0} will be installed in the following location:" },
                    {"MDMIPreviewPanel.wasInstallationParams",  "with the following installation parameters:"},
                    {"MDMIPreviewPanel.nodeName",	"Node Name"},		 
					{"MDMIPreviewPanel.hostName",	"Host Name" },
					{"MDMIPreviewPanel.dbInstallationPath", "$GLOBAL(Product_ShortDisplayName) database will be created in the following location:"},
					{"MDMIPreviewPanel.dbInstallationName",  "with the following database name:"},
					{"MDMIPreviewPanel.reqBytes",  "for a total size of:"},
					
					 {"MDMIPreviewPanel.DatabasesToBeCreated",  "The following $GLOBAL(Product_ShortDisplayName) databases will be created:"},
                     {"MDMIPreviewPanel.dbNameWithInstPath",  "\"{0}\" database to be created in the following install location:  "},
                     {"MDMIPreviewPanel.dbName",  "Database Name: "},
                     {"MDMIPreviewPanel.dbInstLoc",  "Database Install Location: "},
                     
					{"MDMISetVar.ValueFromBundledConstants", "Key \"{0}\" cannot be read from the properties file \"{1}\" or has no assigned value."},
                    
					{"W32MDMInstallation.Privileges", "\t- Act as part of the operating system,\n\t- Create a token object,\n\t- Increase quotas,\n\t- Replace a process level token,\n\t- Debug programs"},
					{"W32MDMICheckUserPrivileges.CheckingPrivilegesAskToEnable", "In order to perform the installation, the logged-on user account "+
				  																"\"{0}\" must have the following privileges effective:\n"+
				  																"{1}.\n"+
				  																"Would you like these privileges to be enabled now?\n"+
				  																"Click \"Yes\" to enable the privileges, or \"No\" "+
				  																"to stop the installation."},
					{"W32MDMICheckUserPrivileges.CheckingPrivilegesAPIError", "The installation program failed to check the following required privileges "+
				  																"for logged-on user account {0} due to platform API call error:\n"+
				  																"{1}."},
					{"W32MDMICheckUserPrivileges.CheckingPrivilegesEffective", 	"In order to perform the installation, the logged-on user account "+
				  																"\"{0}\" must have the following privileges effective:\n"+
																				"{1}.\n"+
				  				 												"These privileges are already enabled and effective."},
					{"W32MDMICheckUserPrivileges.CheckingPrivilegesNotEffective", "In order to perform the installation, the logged-on user account "+
				  																"\"{0}\" must have the following privileges effective:\n"+
				  																"{1}.\n"+
				  																"These privileges were already enabled, but are not effective yet.\n"+
				  																"In order for these privileges to become effective, you "+
				  				 												"must log off, then log on and restart the installation program."},
					{"W32MDMICheckUserPrivileges.CheckingPrivilegesNotEnabled", "In order to perform the installation, the logged-on user account "+
				 																"\"{0}\" must have the following privileges effective:\n"+
				 																"{1}.\n"+
	  																			"Some of these privileges are not enabled."},
					{"W32MDMICheckUserPrivileges.EnablingPrivilegesAPIError", "The installation program failed to enable the required privileges "+
	  																			"for the logged-on user account \"{0}\" due to platform API call error, "+
	  				 															"and therefore cannot go on performing the installation."},
					{"W32MDMICheckUserPrivileges.EnablingPrivilegesEffective", "The required privileges for logged-on user account \"{0}\" "+
				  																"were already enabled and effective."},
					{"W32MDMICheckUserPrivileges.EnablingPrivilegesNotEffective", "The required privileges for logged-on user account \"{0}\" "+
				  																	"are already enabled, but not effective yet.\n"+
				  																	"In order for these privileges to become effective, you "+
				  					 												"must log off, then log on and restart the installation program."},
					{"W32MDMICheckUserPrivileges.EnablingPrivilegesEnabled", "The installation program has successfully enabled the required privileges "+
				  																"for logged-on user account \"{0}\".\n"+
				  																"In order for these privileges to become effective, you "+
				  																"must log off, then log on and restart the installation program."},
					{"W32MDMICheckUserPrivileges.EnablingPrivilegesFail", "The installation program failed to enable the required privileges "+
				  																"for logged-on user account \"{0}\", and therefore cannot perform the installation."},
					{"W32MDMICheckUserPrivileges.Exit", "The user decided to abort the installation on enabling the logged-on user privileges."},
					{"MDMInstall.consoleExitPrivilegesNotEffective", "Installation aborted as required privileges of loggon user are not effective. "+
	  																 "Please see the log {0} for details."},
					
					{"MDMInstaller.Role", "installation program"},
						{"WasService.Role", "WAS service"},
																					{"DB2User.Role", "$GLOBAL(Product_ShortDisplayName) database owner"},
																					{"DirAdminUser.Role", "$GLOBAL(Director_DisplayName) administrator"},
				  										{"JmsUser.Role", "authentication of the creation of a new connection to the JMS provider"},
				  										{"W32WasService.Privileges", "\t- Act as part of the operating system,\n\t- Log on as a service"},
					{"W32UserAccount.PasswordNotConfirmed", "The password was not correctly confirmed. Please ensure that the password "+
							 										"and confirmation match exactly."},
					{"W32UserAccount.CheckingPrivilegesAPIError", "The installation program failed to check the privileges of "+
				  																"user account \"{0}\" required for {1} due to platform API call error."},
					{"W32UserAccount.CheckingPrivilegesEffective", "The installation program is checking the following privileges of "+
				  																"the user account \"{0}\" required for {1}:\n{2}.\n"+
				  				 												"These privileges are already enabled and effective."},
					{"W32UserAccount.CheckingPrivilegesNotEffective",	"The installation program is checking the following privileges of "+
				  																"the user account \"{0}\" required for {1}:\n{2}\n"+
				  																"The privilege(s) is(are) already enabled, but not effective yet."},
					{"W32UserAccount.CheckingPrivilegesNotEnabled", "The installation program is checking the following privileges of "+
				 																"the user account \"{0}\" required for {1}:\n{2}\n"+
	  																			"Some of these privileges are not enabled. They should be enabled."},
					{"W32UserAccount.CheckingPrivilegesAskToEnable", "The user account \"{0}\" which serves as {1} should "+
				  																"have the following privileges effective:\n"+
				  																"{2}.\n"+
				  																"Would you like these privileges to be enabled now?\n"+
				  																"Click \"Yes\" to enable the privileges, or \"No\" "+
				  																"to choose another user."},
					{"W32UserAccount.EnablingPrivilegesAPIError", "The installation program failed to enable the required privileges "+
	  																			"for user account \"{0}\" due to platform API call error.\n"+
	  				 															"Please try to enable them manually through "+
	  				 															"\"Local Security Policy\" tool."},
					{"W32UserAccount.EnablingPrivilegesEffective", "The required privileges for user account \"{0}\" "+
				  																"were already enabled and effective."},
					{"W32UserAccount.EnablingPrivilegesNotEffective", "The required privileges for user account \"{0}\" "+
				  																	"were already enabled, but are not effective yet."},
					{"W32UserAccount.EnablingPrivilegesEnabled", "The installation program has successfully enabled the required privileges "+
				  				 												"for user account \"{0}\"."},
					{"W32UserAccount.EnablingPrivilegesFail", "The installation program failed to enable the required privileges "+
				  																"for user account \"{0}\".\n"+	
				  																"Please try to enable them manually through \"Local Security "+
												 								"Policy\" administrative tool."},
					{"W32UserAccount.Preexistent", "The user account \"{0}\" is already registered on the local system."},
					{"W32UserAccount.NotRegistered", "The user \"{0}\" does not exist on the local system."},
					{"W32UserAccount.VerifyFatalError", "The installation program encountered a platform API error "+
				  	  			 												"trying to verify the user \"{0}\" on the local system."},
					{"W32UserAccount.Authenticated", "The user account \"{0}\" is correctly authenticated on the local system."},
					{"W32UserAccount.InvalidPasswordProvided", "The user account \"{0}\" is already registered on this machine "+
			 				  													"but it cannot be authenticated due to invalid password."},
					{"W32UserAccount.PasswordMustChange", "The system cannot authenticate the user account "+
	  			  													"\"{0}\" because the user's password must be changed before "+
	  			  													"logging on the first time."},
					{"W32UserAccount.PasswordExpired", "The system cannot authenticate the user account "+
			    													"\"{0}\" because the password expired."},
					{"W32UserAccount.UserAccountDisabled", "The system cannot authenticate the user account "+
															"\"{0}\" because the user account is currently disabled."},
					{"W32UserAccount.UserAccountExpired", "The system cannot authenticate the user account "+
				     	  											"\"{0}\" because the user account expired."},
					{"W32UserAccount.LogonTimeViolation", "The system cannot authenticate the user account "+
							  										"\"{0}\" because there is a violation of "+
							  										"this account logon time restriction."},
					{"W32UserAccount.PrivilegeNotHeld", "The system cannot authenticate the user account "+
					  													"\"{0}\" due to insufficient privileges of "+
					  													"the logged-on user."},
					{"W32UserAccount.PlatformErrorAuthentication", "The system cannot authenticate the user account "+
					 													"\"{0}\" due to some platform API error encountered."},
					{"W32UserAccount.AskToCreateNewUser", "Would you like to create a new user account \"{0}\"?"},
					{"W32UserAccount.Created", "The system has just created the user account "+
												"\"{0}\" for {1}."},
					{"W32UserAccount.CannotCreate", "The system cannot create the user account "+
				 													"\"{0}\" due to insufficient privileges of the logged-on "+
				 													"user account or some platform API error encountered."},
					{"W32UserAccount.SuccessfullyAddUserToGroup", "The user account \"{0}\" has just been added to the local group \"{1}\"."},
					{"W32UserAccount.InvalidUserOrGroup", "The system cannot add the user account \"{0}\" to the local "+
															"group \"{1}\" because the local group \"{1}\" or the "+
															"user \"{0}\" do not exist, or due to invalid user account type."},
					{"W32UserAccount.UserAlreadyInGroup", "The user account \"{0}\" has already been into the local group \"{1}\"."},
					{"W32UserAccount.CannotAddUserToGroup", "The system cannot add the user account \"{0}\" to the local "+
																"group \"{1}\" due to insufficient privileges of the logged-on "+
																"user account, or some platform API error. \n"+
																"Try to do this manually through the administrative tool 'Computer Management'."},
					{"W32UserAccount.CannotCreateUserDueToSilentOption", "The installation program canceled due to option not to create user account in response file."},
					{"UserAccount.NameNotSpecified", "No {0} specified. Please enter a valid {0}."},
					{"UserAccount.NameTooShort", "The {0} must be of {1} character(s) long at least."},
					{"UserAccount.NameTooLong", "The entered {0} is too long. The {0} cannot exceed {1} characters." },
					{"UserAccount.HasInvalidChars","The entered {0} contains invalid character(s). Please enter only letters, digits or the following characters: {1}." },
					{"UserAccount.HasInvalidInitialChar","The entered {0} must begin with a letter." },
					{"UserAccount.HasInvalidBeginningChars","The entered {0} cannot begin with the following characters groups: {1}." },
					{"UserAccount.HasReservedWordsList","The entered {0} cannot be any of the following words: {1}." },
					{"MDMIWasServiceAccountPanel.panelDescription", "Please enter the user name and the password which will be used as the $GLOBAL(WAS_DisplayName) "+
															 "service system logon account.\nThe WAS services system log on account must have "+
															 "the appropriate system user rights. The installation wizard will create this user for you "+
															 "if it does not already exist and assure that it has the required user rights."+
															 "\n\nTo conform to WAS user name restrictions, enter a user name with twelve or less characters "+
															 "and avoid non-alphabetic characters and blanks. Remember, if you change the password for this "+
															 "user name, you must correct the services logon properties for the WAS Services." },
					{"MDMIWasServiceAccountPanel.userNameCaption", "&User name:"},
					{"MDMIWasServiceAccountPanel.passwordCaption", "&Password:"},
					{"MDMIWasServiceAccountPanel.confirmedPasswordCaption", "Confirm pass&word:" },
					{"MDMIWasServiceAccountPanel.userNameOptionsFileDocumentation", "The user name which will be used as the $GLOBAL(WAS_DisplayName) "+
																				"service system logon account.\nThe WAS services system log on account must have "+
																				"the appropriate system user rights. The installation wizard will create this user for you "+
																				"if it does not already exist and assure that it has the required user rights."+
																				"\n\nTo conform to WAS user name restrictions, enter a user name with twelve or less characters "+
																				"and avoid non-alphabetic characters and blanks. Remember, if you change the password for this "+
																				"user name, you must correct the services logon properties for the WAS Services." },
					{"MDMIWasServiceAccountPanel.passwordOptionsFileDocumentation","The password for $GLOBAL(WAS_DisplayName) service system logon account."},
					{"MDMIWasServiceAccountPanel.confirmedPasswordOptionsFileDocumentation","Put the same value to confirm the password for $GLOBAL(WAS_DisplayName) service system logon account." },
					{"MDMIWasServiceAccountPanel.WSName", "WAS service logon user name" },
					{"MDMIWasServiceAccountPanel.WSPassword", "password" },
					{"UserNameInput.title", 	"User Name Input {0} of {1}" },
					{"MDMIAccountPanel.panelDescriptionOnWinNT", "Please enter the name and the password for $GLOBAL(Product_ShortDisplayName) super user.\n"+
																"The MDM user name must be treated as a universal user name to accomplish connectivity "+
			 				 				  									"with MDM managed devices.\n"+
			 				 				  									"The user must be a local operating system user and must be part of the group \"$GLOBAL(MDMSuperUserGroup)\".\nThe "+
			 				  								 					"installation wizard will create this user for you if it does not already exist and "+
			 				  								 					"assure that it is in the required group.\n\nNote: this MDM superuser account is used to enable "+
			 				  								 					"$GLOBAL(WAS_DisplayName) global security. Once $GLOBAL(WAS_DisplayName) global security is enabled, "+
			 				  								 					"you must use this user name to log on to the $GLOBAL(WAS_DisplayName) administration console.\n"+ 
				  								 					"Additionally, you must use this user name and password to stop the $GLOBAL(WAS_DisplayName) server." },
					
					{"MDMIAccountPanel.panelDescriptionOnLinux",	"Please enter the name and the password for $GLOBAL(Product_ShortDisplayName) super user.\n"+
																	"The MDM user name must be treated as a universal user name to accomplish connectivity "+
						 				 				  									"with MDM managed devices.\n"+
						 				 				  									"The user must be a local operating system user and must be part of the group \"$GLOBAL(MDMSuperUserGroup)\"."+ 
						 				  								 					"\nThe "+
						 				  								 					"system administrator must assure this user name/password exists on the system and that the user is in"+
						 				  								 					" the required group.\n\nNote: this MDM superuser account is used to enable "+
						 				  								 					"$GLOBAL(WAS_DisplayName) global security. Once $GLOBAL(WAS_DisplayName) global security is enabled, "+
						 				  								 					"you must use this user name to log on to the $GLOBAL(WAS_DisplayName) administration console.\n"+ 
							  								 					"Additionally, you must use this user name and password to stop the $GLOBAL(WAS_DisplayName) server." },

					{"MDMIAccountPanel.userNameCaption", "&User name:"},
					{"MDMIAccountPanel.passwordCaption", "&Password:"},
					{"MDMIAccountPanel.confirmedPasswordCaption", "Confirm pass&word:" },
					{"MDMIAccountPanel.userNameOptionsFileDocumentation", "The name for $GLOBAL(Product_ShortDisplayName) super user.\n"+
																			"The MDM user name must be treated as a universal user name to accomplish connectivity "+
				 				 				  														"with MDM managed devices.\n\n"+
				 				 				  														"The user must be a local operating system user and must be part of the group \"$GLOBAL(MDMSuperUserGroup)\".\n"+
				 				  								 									"On Windows platform systems the installation wizard will create this user for you if it does not already exist"+
				 				  								 									" and "+
				 				  								 									"assure that it is in the required group.\n\n"+
				 				  								 									"On Linux platform systems the system administrator must assure this user name/password exists on the system and that the user is in"+
				 				  								 									" the required group.\n\n"+
				 				  								 									"Note: this MDM superuser account is used to enable "+
				 				  								 									"$GLOBAL(WAS_DisplayName) global security. Once $GLOBAL(WAS_DisplayName) global security is enabled, "+
				 				  								 									"you must use this user name to log on to the $GLOBAL(WAS_DisplayName) administration console.\n"+
				 				  								 									"Additionally, you must use this user name and password to stop the $GLOBAL(WAS_DisplayName) server." },					
					{"MDMIAccountPanel.passwordOptionsFileDocumentation", 	"The password for $GLOBAL(Product_ShortDisplayName) super user."},
					{"MDMIAccountPanel.confirmedPasswordOptionsFileDocumentation", 	"Put the same value to confirm the password for $GLOBAL(Product_ShortDisplayName) super user." },
					{"MDMIAccountPanel.SuperUserId", "$GLOBAL(Product_ShortDisplayName) super user" },
					{"MDMIAccountPanel.SuperUserPassword", "password" },
					{"MDMIDb2UserPanel.panelDescription", 	"Please provide the DB2 username and password which you defined to the IBM DB2 "+
													       	"Universal database server. Multiple Device Manager must use this DB2 "+
													       	"user name and password for database creation and access." },
					{"MDMIDb2UserPanel.userNameCaption", 	"&User name:"},
					{"MDMIDb2UserPanel.passwordCaption", 	"&Password:" },
					{"MDMIDb2UserPanel.confirmedPasswordCaption", 	"Confirm pass&word:" },
					{"MDMIDb2UserPanel.userNameOptionsFileDocumentation", "Please provide the DB2 username and password which you defined to the IBM DB2 "+
																        "Universal database server. Multiple Device Manager must use this DB2 "+
																        "user name and password for database creation and access."},
					{"MDMIDb2UserPanel.passwordOptionsFileDocumentation", "The password of MDM databases owner." },
					{"MDMIDb2UserPanel.confirmedPasswordOptionsFileDocumentation", 	"Put the same value to confirm the password for MDM databases owner." },
					
					{"MDMITypePanel.title",	"Installation Type" },
					{"MDMITypePanel.panelDescription", 	"Please choose the type of installation for $GLOBAL(MDM_DM_LongDisplayName) server:" },
					{"MDMITypePanel.typicalInstallation", 	"Typical" },
					{"MDMITypePanel.advancedInstallation", 	"Advanced" },
					{"MDMITypePanel.TypicalInstallation", "Installation type: typical" },
					{"MDMITypePanel.AdvancedInstallation",	"Installation type: advanced" },
					{"MDMIDbOwnerPanel.PanelDescription", 	"Please authenticate yourself to $GLOBAL(DB2_DisplayName) server:" },
					{"MDMIDbOwnerPanel.DbUserNameCaption", 	"Database owner name:" },
					{"MDMIDbOwnerPanel.PasswordCaption", 	"Password:" },
					{"MDMIDbOwnerPanel.ConfirmPasswordCaption", 	"Confirm password:" },
					{"MDMIns.ErrorOnBuild", 	"Error encountered on building the installation jar file." },
					{"MDMIDb.CannotInitializeDB2Environment", 	"Error encountered on initializing the DB2 environment." },
					{"MDMIDb.TryAttach", 	"Trying to attach to the instance \"{0}\" on user account \"{1}\"..." },
					{"MDMIDb.TryConnect", 	"Trying to connect to the database \"{0}\" on user account \"{1}\"..." },
					{"MDMIDb.SuccessAttach", 	"Successfully attached to the instance \"{0}\" on user account \"{1}\"." },
					{"MDMIDb.SuccessConnect", 	"Successfully connected to the database \"{0}\" on user account \"{1}\"." },
					{"MDMIDb.WarningAttach", 	"Successfully attached to the instance \"{0}\" on user account \"{1}\". However, some warnings have been encountered:" },
					{"MDMIDb.WarningConnect", 	"Successfully connected to the database \"{0}\" on user account \"{1}\". However, some warnings have been encountered:" },
					{"MDMIDb.CannotAttach", 	"Error encountered on attaching to the instance \"{0}\" on user account \"{1}\".\nPlease check "+
											  	"if $GLOBAL(DB2_DisplayName) server is started, and the default "+
											  	"$GLOBAL(DB2_DisplayName) instance is running, or enter a proper user name and password." },
		
					{"MDMIDb.CannotConnect", 	"Error encountered on connecting to the database \"{0}\" on user account \"{1}\".\n"+
												"Please check if $GLOBAL(DB2_DisplayName) server is started, and the default $GLOBAL(DB2_DisplayName) instance "+
												"is running, or enter a proper user name and password." },
					{"MDMIDb.initializeDB2ApiErr", 	"Unable to initialize DB2 API. You must have a $GLOBAL(DB2_DisplayName) "+
													"user profile in order to run this application.\n"+
													"Please see the log for details about the error."},
					{"MDMIDb.listDbNodErr", 	"Error encountered on listing the cataloged databases on this $GLOBAL(DB2_DisplayName) server.\n"+
													"Please see the log for details about the error."},
					{"MDMIDb.error.catalogedLocalDatabaseWithSameAlias",	 "There already exists a local database \"{0}\"."},
					{"MDMIDb.interactiveQ.catalogedLocalDatabaseWithSameAlias", 	"Click \"Use\" if you want to use this database.\n"+
																					"Click \"Drop then create\" if you want "+
	                                                								"the installer to drop and then to create "+
	                                                								"a new local database \"{0}\".\n"+
	                                                								"Click \"Cancel\" if you want to enter another "+
	                                                								"database name."},
					{"MDMIDb.error.catalogedRemoteDatabaseWithSameAlias", 	"There already exists the alias \"{0}\" "+
		                                                					"referencing the remote database \"{1}\" "+
		                                                					"on the node \"{2}\"."},
					{"MDMIDb.interactiveQ.catalogedRemoteDatabaseWithSameAlias", 	"Click \"Use\" if you want to use this database.\n"+
																					"Click \"Uncatalog then create\" "+
		                                                							"if you want the installer to uncatalog and then "+
		                                                							"to create a new local database \"{0}\".\n"+
		                                                							 "Click \"Cancel\" if you want to enter another "+
		                                                							 "database name."},
					{"MDMIDb.error.uncatalogedLocalDatabaseWithSameName",	 "There is already an uncataloged local "+
																			"database with the name \"{0}\" "+
																			"on path/drive \"{1}\"."},
					{"MDMIDb.interactiveQ.uncatalogedLocalDatabaseWithSameName", 	"Click \"Drop then create\" if you want the "+
		                                                							"installer to drop and then to create a new local "+
		                                                							"database \"{0}\".\n"+
		                                                							"Click \"Cancel\" if you want to enter another "+
		                                                							 "database name."},
					{"MDMIDb.ERROR_CATALOGED_LOCAL_DB_WITH_SAME_ALIAS_ON_SAME_PATH", 	"There is already a local database "+
		                                                									"with the name \"{0}\" "+
		                                                									"cataloged with the same alias \"{1}\" "+
		                                                									"on path/drive \"{2}\"."},
					{"MDMIDb.interactiveQ_ERROR_CATALOGED_LOCAL_DB_WITH_SAME_ALIAS_ON_SAME_PATH", 	"Please choose \"Use\" if you want to use "+
		                                                									"this database.\n"+
		                                                									"Please choose \"Drop then create\" "+
		                                                									"if you want the installer "+
		                                                									"to drop and then to recreate a new database "+
		                                                									"with the same name and alias \"{1}\" "+
		                                                									"on the path/drive \"{2}\".\n"+
		                                                									"Please choose \"Cancel\" "+
		                                                									"if you want to change the database "+
		                                                									"name or the path/drive."},
					{"MDMIDb.ERROR_CATALOGED_LOCAL_DB_WITH_SAME_ALIAS_ON_ANOTHER_PATH_AND_UNCATALOGED_LOCAL_DB_ON_SAME_PATH", "There is already a local database "+
		                                                													"with the name \"{0}\" "+
		                                                													"cataloged with the same alias \"{1}\" "+
		                                                													"on path/drive \"{2}\".\n"+
		                                                													"There is also an uncataloged local "+
		                                                													"database with the name \"{1}\" "+
		                                                													"on the path/drive \"{3}\"."},
					{"MDMIDb.interactiveQ_ERROR_CATALOGED_LOCAL_DB_WITH_SAME_ALIAS_ON_ANOTHER_PATH_AND_UNCATALOGED_LOCAL_DB_ON_SAME_PATH", 	"Please choose \"Use\" if you want to use "+
																																			"this database.\n"+
																																			"Please choose \"Drop then create\" "+
																																			"if you want the installer "+
																																			"to uncatalog the alias \"{1}\" "+
																																			"and then to drop and then "+
																																			"to recreate the database with the name "+
																																			"\"{1}\" on path \"{3}\".\n"+
																																			"Please choose \"Cancel\" "+
																																			"if you want to change the database "+
																																			"name or the path/drive."},
					{"MDMIDb.ERROR_CATALOGED_LOCAL_DB_WITH_SAME_ALIAS_ON_ANOTHER_PATH", 	"There is already a local database "+
	                                                										"with the name \"{0}\" "+
	                                                										"cataloged with the same alias \"{1}\" "+
	                                                										"on path/drive \"{2}\"."},
					{"MDMIDb.interactiveQ_ERROR_CATALOGED_LOCAL_DB_WITH_SAME_ALIAS_ON_ANOTHER_PATH", 	"Please choose \"Use\" if you want to use "+
	                                                										"this database.\n"+
	                                                										"Please choose \"Drop then create\" "+
	                                                										"if you want the installer "+
	                                                										"to drop and then to recreate a new database "+
	                                                										"with the same name and alias \"{1}\" "+
	                                                										"on the path/drive \"{3}\".\n"+
	                                                										"Please choose \"Cancel\" "+
	                                                										"if you want to change the database "+
	                                                										"name or the path/drive."},
					{"MDMIDb.ERROR_CATALOGED_REMOTE_DB_WITH_SAME_ALIAS", 	"There is already a remote database "+
		                                                					"with the name \"{0}\" "+
		                                                					"on the node \"{2}\" "+
		                                                					"cataloged locally with the same alias \"{1}\"."},
					{"MDMIDb.interactiveQ_ERROR_CATALOGED_REMOTE_DB_WITH_SAME_ALIAS", 	"Please choose \"Use\" if you want to use "+
		                                                					"this database.\n"+
		                                                					"Please choose \"Uncatalog then create\" "+
		                                                					"if you want the installer "+
		                                                					"to uncatalog and then to create a new database "+
		                                                					"with the same name and alias \"{1}\" "+
		                                                					"on the path/drive \"{3}\".\n"+
		                                                					"Please choose \"Cancel\" "+
		                                                					"if you want to change the database "+
		                                                					"name or the path/drive."},
					{"MDMIDb.ERROR_UNCATALOGED_LOCAL_DB_WITH_SAME_ALIAS", 	"There is already an uncataloged local database "+
		                                                					"with the name \"{0}\" "+
		                                                					"on path/drive \"{1}\"."},
					{"MDMIDb.interactiveQ_ERROR_UNCATALOGED_LOCAL_DB_WITH_SAME_ALIAS", 	"Please choose \"Drop then create\" "+
		                                                								"if you want the installer "+
		                                                								"to drop and then to recreate a new database "+
		                                                								"with the same name and alias \"{0}\" "+
		                                                								"on the path/drive \"{1}\".\n"+
		                                                								"Please choose \"Cancel\" "+
		                                                								"if you want to change the database "+
		                                                								"name or the path/drive."},
					{"MDMIDb.SuccessfullyDropDb", 	"Successfully droped database \"{0}\"."},
					{"MDMIDb.SuccessfullyUncatalogDb", 	"Successfully uncataloged remote database \"{0}\"."},
					{"MDMIDbChoicePanel.PanelDescription", 	"Please choose one of the following options for the dedicated database for $GLOBAL(MDM_DM_LongDisplayName):"},
					{"MDMIDbChoicePanel.CreateLocalDb", 	"Create a new $GLOBAL(MDM_DM_LongDisplayName) local database, or"},	
					{"MDMIDbChoicePanel.UseLocalDb", 	"Use existing $GLOBAL(MDM_DM_LongDisplayName) database."},
					{"MDMIDbChoicePanel.NoDB2ServerInstalled", 	"No $GLOBAL(DB2_DisplayName) server is installed on this system.\n"+
																"Please select an existing cataloged database, or exit and then install $GLOBAL(DB2_DisplayName) server." },
						{"MDMICreateLocalDbPanel.PanelDescription", "Please enter the following information that is necessary "+
																    "in order to create a new dedicated database for $GLOBAL(MDM_DM_LongDisplayName):" },
						{"MDMICreateLocalDbPanel.DatabaseNameCaption", 	"Database name:" },
						{"MDMICreateLocalDbPanel.DatabaseAliasCaption", 	"Database alias:" },
						{"MDMICreateLocalDbPanel.DatabaseDriveCaption", 	"Database drive:" },
						{"MDMICreateLocalDbPanel.DatabasePathCaption", 	"Database path:" },
						{"MDMICreateLocalDbPanel.DbOwnerNameCaption", 	"Database owner name:" },
						{"MDMICreateLocalDbPanel.DbOwnerPasswordCaption", 	"Password:" },
						{"MDMICreateLocalDbPanel.DbOwnerConfirmPasswordCaption", 	"Confirm password:" },
						{"MDMICreateLocalDbPanel.Note", 	"(only if you wish to create a new database owner.)"},
						{"MDMICreateLocalDbPanel.DbConfirmCreateTables", 	"Create the database tables." },
						{"MDMICreateLocalDbPanel.DatabaseName", 	"database name"},
						{"MDMICreateLocalDbPanel.DatabaseAlias", 	"database alias" },
						{"MDMICreateLocalDbPanel.DatabaseDrive", 	"database drive" },
						{"MDMICreateLocalDbPanel.DatabasePath", 	"database path" },
						{"MDMICreateLocalDbPanel.DbOwnerName", 	"database owner name" },
						{"MDMICreateLocalDbPanel.DbOwnerPassword", 	"password" },
						{"useDb", 	"Use" },
						{"dropDb", 	"Drop then create"},
						{"uncatalogDb",	 "Uncatalog then create" },
						{"MDMICreateLocalDbPanel.dbNameOptionsFileDocumentation",	 "The dedicated local database for application \"{0}\" "+
							                                              "that will be created." },
						{"MDMICreateLocalDbPanel.dbDestinationOptionsFileDocumentation",	 "The path/drive on which to create the dedicated local "+
                                                                                              "database for application \"{0}\"." },
						{"MDMICreateLocalDbPanel.createTablesOptionsFileDocumentation",	 "The option to configure and to create the objects of the dedicated "+
						                                                                     "local database for application \"{0}\".\n"+
						                                                                     "Possible values are:\n"+
						                                                                     "\"true\", if \"Create the database tables.\" "+
						                                                                     "will be checked.\n"+
						                                                                     "\"false\", if \"Create the database tables.\" "+
						                                                                     "will NOT be checked." },
						{"DbPanel.DuplicatedDbName", 	 "The name \"{0}\" that you have entered duplicates a database name selected "+
						                                 "in a previous panel.\nPlease choose another database name." },
						{"MDMICreateDb.WaitingMessage", 	"Creating database \"{0}\"..." },
						{"MDMICreateDb.OperationWillBeAborted",	 "The installation program will be aborted after finishing "+
																 "creating the database \"{0}\". Please wait..."},
						{"MDMICreateDb.Starting", 	"Starting creating database \"{0}\" on destination \"{1}\"..." },
						{"MDMICreateDb.Success", 	"Successfully created database \"{0}\"." },
						{"MDMICreateDb.Failed", 	"The installation program failed to create the database \"{0}\". " },
						{"MDMIns.SeeLog",			"The most frequent source of failure is naming a preexistent database.\n"+
												   "If this is the case, click \"Back\" to the panel to select "+
												   "another database name to create or to select an existing "+
												   "database.\n \n"+
												   "Another frequent source of failure is that the database is "+
												   "currently in use by another application "+
												   "(typically DB2 Control Center or a DB2 Command Line Tool).\n"+
												   "In this case first of all please close/shut down all the other "+
												   "applications that use this database, click \"Back\" to return "+
												   "to the panel \"Preview\", and then click the button "+
												   "\"Install\".\n \n"+
												   "Please see the log {0} for details about the error.\n \n"+
												   "Click \"Cancel\" to exit the installation wizard."},
						{"MDMICreateDbObjects.WaitingMessage", 	"Creating the objects of database \"{0}\"..." },
						{"MDMICreateDbObjects.OperationWillBeAborted",	 "The installation program will be aborted after finishing creating "+
																			"the objects of the database \"{0}\". Please wait..."},
						{"MDMICreateDbObjects.FileNotPresent", 	"The file \"{0}\" is not found on the kit." },
						{"MDMICreateDbObjects.StartingDroppingDbObjects", 	"Starting dropping the objects of database \"{0}\"..." },
						{"MDMICreateDbObjects.SuccessDroppingDbObjects", 	"Successfully dropped the objects of the database \"{0}\"." },
						{"MDMICreateDbObjects.WarningDroppingDbObjects", 	"Successfully dropped the objects of the database \"{0}\". "+
																			"However, some warnings have been encountered." },
						{"MDMICreateDbObjects.FailedDroppingDbObjects",	 "The installation program failed to drop the objects of "+
																			"the database \"{0}\"." },
						{"MDMICreateDbObjects.StartingCreatingDbObjects",	 "Starting creating the objects of database \"{0}\"..." },
						{"MDMICreateDbObjects.SuccessCreatingDbObjects", 	"Successfully created the objects of the database \"{0}\"." },
						{"MDMICreateDbObjects.WarningCreatingDbObjects", 	"Successfully created the objects of the database \"{0}\". However, "+
																			"some warnings have been encountered." },
						{"MDMICreateDbObjects.FailedCreatingDbObjects",	 "The installation program failed to create the objects of the "+
																		 "database \"{0}\"." },
						{"MDMICreateDbObjects.NoCreateObjectsScript",	 "No DDL script for creating the objects of the database was found." },
						{"MDMISelectLocalDbPanel.PanelDescription", 	"Please select the existing dedicated database for '$GLOBAL(MDM_DM_LongDisplayName)' "+
																		"and authenticate yourself to $GLOBAL(DB2_DisplayName) server:" },
						{"MDMISelectLocalDbPanel.DatabaseAliasesCaption", 	"Existing databases:" },
						{"MDMISelectLocalDbPanel.DbOwnerNameCaption", 	"Database owner name:" },
						{"MDMISelectLocalDbPanel.DbOwnerPasswordCaption", 	"Password:" },
						{"MDMISelectLocalDbPanel.DbConfirmDropTables", 	"Drop the tables, if existing, and create new tables." },
						{"MDMISelectLocalDbPanel.ErrorNoDatabaseCatalogged", 	"No database is cataloged. Please go a panel back, and select the "+
																				"option \"Create a new local database\", or catalog a remote "+
																				"database and then select the option \"Use an existing database.\"" },
						{"MDMISelectLocalDbPanel.NoCataloggedDatabase", "No cataloged database" },
						{"MDMIDb.userName", "user name" },
						{"MDMIDb.password", "password" },
						{"MDMIDb.refresh", "Refresh" },
						{"MDMIDb.catalog", "Catalog" },
						{"MDMIDb.databaseAlias", "Alias" },
						{"MDMIDb.databaseName", "Name" },
						{"MDMIDb.databaseType", "Type" },
						{"MDMIDb.databasePath", "Path" },
						{"MDMIDb.protocol", "Protocol" },
						{"MDMIDb.hostName", "Host" },
						{"MDMIDb.service", "Port" },
						{"MDMIDb.instanceName", "Instance Name" },
						{"MDMISelectLocalDbPanel.dbAliasOptionsFileDocumentation", 	"The alias of the dedicated local database that will be used"+
							                                                             "by the application \"{0}\"." },
						{"MDMISelectLocalDbPanel.dropTablesOptionsFileDocumentation", 	"The option to drop and then to recreate the objects of the "+
						                                                                 "dedicated local database for application \"{0}\".\n"+
						                                                                 "Possible values are:\n"+
						                                                                 "\"true\", if \"Drop the tables, if existing, "+
						                                                                 "and create new tables.\" will be checked.\n"+
						                                                                 "\"false\", if \"Drop the tables, if existing, "+
						                                                                 "and create new tables.\" will NOT be checked." },
						{"MDMIDb.ErrorNoAlias", 	"There is no cataloged database with the alias \"{0}\" on the local system." },
						{"MDMIDb.ConfirmToUseThatDatabase", 	"There is no cataloged database with the default alias \"{0}\" on "+
																"the local system.\nAre you sure that you want to use the database "+
																"with the alias \"{1}\"?" },
						{"MDMISslConfigurationPanel.title", "SSL Configuration" },
						{"MDMISslConfigurationPanel.PanelDescription", "Please enter the following information required to set "+
			     														"SSL configuration for $GLOBAL(Product_ShortDisplayName).\n"+
			     														"'Key file name' stands for the fully qualified path to the key file.\n"+
			     														"'Key file password' stands for the password for accessing the key file.\n"+
			     														"'Trust file name' stands for the fully qualified path to a trust file.\n"+
			     														"'Trust file password' stands for the password for accessing the trust file." },
						{"MDMISslConfigurationPanel.certificateOptionCaption",	 "Select one of the following options concerning the SSL certificates:"},
						{"MDMISslConfigurationPanel.CreateSelfsignedCertificate", "Generate the self-signed certificates during installation, or"},
						{"MDMISslConfigurationPanel.DoManualCertificate", "Defer the generation of the certificates to be a manual post-installation task."},
						{"MDMISslConfigurationPanel.KeyFileNameFieldCaption", 	"Key file name:" },
						{"MDMISslConfigurationPanel.KeyFilePasswordFieldCaption", 	"Key file password:" },
						{"MDMISslConfigurationPanel.ConfirmedKeyFilePasswordFieldCaption", 	"Confirm key file password:" },
						{"MDMISslConfigurationPanel.TrustFileNameFieldCaption", 	"Trust file name:" },
						{"MDMISslConfigurationPanel.TrustFilePasswordFieldCaption", 	"Trust file password:" },
						{"MDMISslConfigurationPanel.ConfirmedTrustFilePasswordFieldCaption", 	"Confirm trust file password:" },
						{"MDMISslConfigurationPanel.RememberToGenerateCertificate", "Note that the values entered should be memorized in order to "+
																				 "accomplish correctly the post-installation task of generating "+
																				 "the certificate of $GLOBAL(WAS_DisplayName)."},
						{"MDMISslConfigurationPanel.AskToDeleteFiles", "The installation program detected the existence of some keystore "+
                                                                      "and truststore files with these names.\n"+
                                                                      "Would you like to keep the existing files?\n"+
                                                                      "Click 'Yes' to keep the existing files.\n"+
                                                                      "Click 'No' to generate new files\n \n"+
                                                                      "WARNING: If you decide to keep the existing files,\n"+
                                                                      " the entered passwords must match exactly the passwords "+
                                                                      "of the existing keystore and truststore files."},
						{"AbsolutePathValidator.InvalidAbsoluteFilePath",	 "Please enter a valid absolute path." },
						{"KeyFilePasswordValidator.KeyFilePasswordDescription", 	"key file password" },
						{"TrustFilePasswordValidator.TrustFilePasswordDescription", 	"trust file password" },
						{"MDMISslConfigurationPanel.PasswordNotConfirmed", 	"The {0} was not correctly confirmed. Please ensure "+
																				"that the {0} and confirmation match exactly." },
						{"MDMICheckUserPanel_SuperUser.title", 	"Checking MDM super user" },
						{"MDMICheckUserPanel_DB2User.title", 	"Checking databases owner" },
						{"MDMICheckUserPanel_SuperUser.BusyMessage","Checking $GLOBAL(MDM_LongDisplayName) super user. Please wait..." },
						{"MDMICheckUserPanel_DB2User.BusyMessage", "Checking $GLOBAL(MDM_LongDisplayName) databases owner. Please wait..." },
						{"MDMIAccountPanel.UserNotInGroup",	 "User \"{0}\" is not in $GLOBAL(Director_DisplayName) administrative group, that is \"{1}\"." },
						{"MDMICheckUserPanel_SuperUser.description", 	"The installation program encountered the following error during the checking up "+
																		"of the $GLOBAL(DMProduct_ShortDisplayName) super user account:" },
						{"MDMICheckUserPanel_DB2User.description", 	"The installation program encountered the following error during the "+
																	"checking up of the MDM databases owner account:" },
						{"MDMICheckUserPanel.CannotFindMdmPropertiesFile",	 "The installation program failed to find "+
                                                                            "$GLOBAL(DMProduct_ShortDisplayName) properties file on this path "+
                                                                            "\"{0}\"." },
						{"MDMICheckUserPanel.CannotReadMdmKey", 	"The installation program failed to read the value from the key "+
		                                              						"''{0}'' inside $GLOBAL(DMProduct_ShortDisplayName) properties file "+
		                                              						"\"{1}\"." },
						{"MDMInstSilent.ExitCannotCreateUser", 	"Installation program aborts to create user \"{0}\" due to response/options file setting." },
						{"MdmSuperUser.Role", 	"$GLOBAL(DMProduct_ShortDisplayName) super user account" },
						{"MDMICheckUserPanel.TryReadFromFile", 	"Trying to read the user name and password for {0} from file \"{1}\"." },
						{"MDMICheckUserPanel.SuccessReadFromFile", 	"Successfully read the user name \"{0}\" and its password from file \"{1}\"." },
						{"MDMIWasCertificatePanel.title", "Generate Self-Signed Certificate" },
						{"MDMIWasCertificatePanel.PanelDescription", 	"In order to generate the self-signed certificate please provide the following information:"},
						{"MDMIWasCertificatePanel.keystoreFileCaption", 	"Key database file name:" },
						{"MDMIWasCertificatePanel.keystorePasswdCaption", 	"Key database password:" },
						{"MDMIWasCertificatePanel.keystoreAliasCaption", 	"Keystore alias:" },
						{"MDMIWasCertificatePanel.versionCaption", 	"Version:" },
						{"MDMIWasCertificatePanel.keySizeCaption", 	"Key size:" },
						{"MDMIWasCertificatePanel.commonNameCaption", 	"Common name:" },
						{"MDMIWasCertificatePanel.organizationNameCaption", 	"Organization name:" },
						{"MDMIWasCertificatePanel.organizationUnitCaption", 	"Organization unit (optional):" },
						{"MDMIWasCertificatePanel.localityNameCaption", 	"Locality (optional):" },
						{"MDMIWasCertificatePanel.stateCaption", 	"State (optional):" },
						{"MDMIWasCertificatePanel.countryCaption", 	"Country or region:" },
						{"MDMIWasCertificatePanel.validityCaption", 	"Validity period (days):" },
						{"MDMIWasCertificatePanel.keystoreAliasDescriptor", 	"keystore alias" },
						{"MDMIWasCertificatePanel.commonNameDescriptor", 	"common name" },
						{"MDMIWasCertificatePanel.organizationNameDescriptor", 	"organization name" },
						{"MDMIWasCertificatePanel.NoKeystoreAlias", 	"No keystore alias is specified." },
						{"MDMIWasCertificatePanel.NoCommonName", 	"Common name must contain is not specified." },
						{"MDMIWasCertificatePanel.NoOrganizationName", 	"Organization name is not specified." },
						{"MDMIWasCertificatePanel.WrongKeySize", 	"Wrong key size specified; assuming default key size of {0} bits." },
						{"MDMIWasCertificatePanel.WrongCountry", 	"Wrong country specified; assuming default country as {0}." },
						{"MDMIWasCertificatePanel.WrongValidity", 	"Wrong validity specified; assuming default validity to be {0} days." },
						{"MDMInstall.dep", "You can not uninstall {0} because there are products that depend on it. "+
								"Uninstall the following products first:\n \n {1}" },
						{"MDMInstall.DirectorReset", "Resetting Director Server ..." },
						{"DirectorReset.BeginReset", 	"Start resetting Director Server." },
						{"DirectorReset.EndReset", 	"Director Server was successfully reset." },
						{"MDMInstall.RebootRequested", 	"A previous requested system reboot was not performed.\n "+
				    										"Before installing the product, please reboot your system." },
						{"JarsExternalFiles.StatusDetailMsg", "Copying $GLOBAL(Product_ShortDisplayName) jar files ..." },
						
						{"MDMIClientHostPanel.Description", "Please enter the host name (or IP address), the port and the user "+
																			     "name and password of the $GLOBAL(Product_ShortDisplayName) WebSphere "+
																			     "Coserver to enable $GLOBAL(Product_ShortDisplayName) Command Line Interface "+
																			     "access." },
						{"MDMIClientHostPanel.HostNameCaption", "Host Name" },
						{"MDMIClientHostPanel.HostPortCaption", "Host Port" },
						{"MDMIClientHostPanel.UserNameCaption", "User Name" },
						{"MDMIClientHostPanel.UserPassCaption", "User Password" },
						{"MDMIClientHostPanel.ConfPassCaption", "Confirm Password" },
						{"MDMInstall.InstallationAborted", "Installation aborted. Please see the log {0} for details." },
					
		                {"MDMICheckProcessesPanel.PanelDescription",	 "The installer has detected that IBM WAS security is enabled. "+
														                "In order to stop the WAS server, please provide the authentication "+
														                "user name and password, to be used during server stopping process."},
		                {"MDMICheckProcessesPanel.WSNameCaption",	 "IBM WAS User Name"},
		                {"MDMICheckProcessesPanel.WSPasswordCaption", 	"IBM WAS User Password" },
		                {"MDMICheckProcessesPanel.title", "Servers Check" },
						{"MDMICheckProcessesPanel.WrongCredentialProvided", "The IBM WAS server cannot be stopped using the provided credentials. "+
																	"Please provide an valid user name and password for WAS authentication, "+
																	"or manually stop the WAS server." },	
						{"MDMICheckProcessesPanel.ServiceRunningMsg",	"The following services are running. "+
																	 "Please stop them along with all dependent applications. Otherwise, the installer will "+
																	 "stop these services automatically, but it is recommended that you stop them manually.\n"+
																	 "Note: After stopping the services, close all \"Services\" or "+
																	 "\"Computer Management\" windows that are still opened."},
						{ "MDMICheckProcessesPanel.NoUserMsg", "No authentication user name specified!" },	
						{ "MDMICheckProcessesPanel.NoPasswordMsg", "No authentication password specified!" },	
						{ "MDMICheckProcessesPanel.SilentServiceRunningMsg",	"The following services are running. "+
																			 "Please stop them manually along with all dependent applications before starting the installer.\n"+
																			 "Note: After stopping the services, close all \"Services\" or "+
																			 "\"Computer Management\" windows that are still opened.\n"+
																			 "Start the product installation again."},
						{ "MDMIStopWSHelp.stopFailed", "Execution of the command {0} failed." },
						{ "MDMIStopWSHelp.stopSuccessful", "Execution of the command {0} was successfully completed." },
						{ "MDMIStopWSHelp.exc", "Exception: {0} occurred when trying to stop WSHelp." },
						{ "MDMIStopWSHelp.StoppingWASHelp", "Stopping Help System. Please wait ..." },
						{ "MDMIStopWSHelp.title", "Stop Help System" },
						{"SetDirectorServerPolicy.StatusDetailMess", "Setting {0} java policy ..."},
						{"SetDirectorServerPolicy.NoSourcePolicyFile", "The {0} java policy file not found." },
						{"SetDirectorServerPolicy.SettingPolicyFileFailed", "Setting {0} java policy failed." },
						{"SetDirectorServerPolicy.SettingPolicyFileSucc", "{0} java policy successfully merged with {1}"+
						                                                  " IBM Director java policy settings."},
						{"SetDirectorServerPolicy.CleanPolicyFileSucc", "{0} java policy settings removed for {1} file." },
						{"SetDirectorServerPolicy.CleanPolicyFileFailed", "Cleaning {0} java policy failed." },						
						
						{"StorLaunchInstall.InstalltionWillBeAborted",
                    	         "The installation of MDM will be aborted after finishing "+
                    	         "$GLOBAL(StorLaunch_DisplayName) installation. Please wait..."},
						{"StorLaunchInstall.Installing", "Installing $GLOBAL(StorLaunch_DisplayName) ..."},
						{"StorLaunchInstall.ExceptionOccured",
									"During $GLOBAL(StorLaunch_DisplayName) installation, the following exception occurred:\n {0}"},
						{"StorLaunchInstall.NoInstallationProgram",
							"{0} installation program, {1}, can not be executed.\nIt may be missing or it does not have execute permission."},
						{"StorLaunchInstall.NoResponseFile", "{0} response file, {1}, not found."},
						{"StorLaunchInstall.appErr", "Application Error: {" +
							"0}"},
						{"StorLaunchInstall.FailStartInstall", "Fail to start $GLOBAL(StorLaunch_DisplayName) installation: {0}."},
						{"StorLaunchInstall.StartToCheckInstall", "Start checking {0} installation..."},
						{"StorLaunchInstall.SuccInstallation", "{0} installation successful."},
						{"StorLaunchInstall.InstallationFailed",
							"{0} installation has failed. Please check the WAS log file for installation messages: {1}"},
						{"StorLaunchInstall.alreadyInstalled", "$GLOBAL(StorLaunch_DisplayName) was found already installed on your system."},
						{"StorLaunchInstall.ServiceExceptionOccured", "Following service exception occurred : \n {0}"},
						{"StorLaunchInstall.StartToInstall", "Starting {0} installation in {1}"},
						{"StorLaunchInstall.SecurityExceptionOccured", "Following security exception occurred : \n {0}"},
						{"StorLaunchInstall.NotInstalled", "{0} not installed."},
						{"MDMStorLaunchInstall.title","$GLOBAL(StorLaunch_DisplayName) Installation Progress"},
						{"MDMInstall.CannotInstallServerSilent", "Only client installation is allowed in silent mode." },
						{"MDMIGenerateKeyStoreFiles.InstallationWillBeAborted",
                    	         "The $GLOBAL(Product_LongDisplayName) installation will be aborted "+
                    	         "after key store creation. Please wait ..."},
						{"MDMIGenerateKeyStoreFiles.GenerateKeyStore", "Creating the \"{0}\" keystore file ..."},
						{"MDMIGenerateKeyStoreFiles.GenerateKeyStoreFailed", "Creating the \"{0}\" keystore file failed."},
						{"MDMIGenerateKeyStoreFiles.GenerateKeyStoreSucc", "The \"{0}\" keystore file successfully created."},
						{"MDMIGenerateKeyStoreFiles.GenerateTrustStore", "Creating the \"{0}\" truststore file ..."},
			            {"MDMIGenerateKeyStoreFiles.GenerateTrustStoreFailed", "Creating the \"{0}\" truststore file failed."},
			            {"MDMIGenerateKeyStoreFiles.GenerateTrustStoreSucc", "The \"{0}\" truststore file successfully created."},
			            {"MDMIGenerateKeyStoreFiles.title", "Generate certificate files" },
			            {"Install.FailDeleteFile", "Failed to delete the following file: "},
			            {"Install.FailCreateDir", "Failed to create the following directory: "},
			            {"KeyTool.MANDATORY_ARG", "Key store cannot be generated because the following missing mandatory argument: "},
			            {"MSG1", ""},
						{"MSG2", ""},
						{"ERROR", "ERROR"},
						{"WARNING", "WARNING"},
						{"MDMIInstall.ContinueOrCancelInstall", 
															"Click 'Next' to continue. \n" +
															"Click 'Cancel' to cancel the installation."},
						{"MDMApplyEFixToWAS.title","EFix Installation Progress"},
					
						{"WASConfig.SetEJBCacheErrorE",				"WASCONFIG: Exception occurred during setting EJB cache size: {0}"},
						{"WASConfig.SetEJBCacheCorrectN",			"WASCONFIG: Value {0} was set for EJB cache size"}, 
												
						{ "WASInstall.Fixpack.InstallationWillBeAbortedAfterMQ",
                         		"The installation of $GLOBAL(Product_ShortDisplayName) will be aborted "+
                         		"after applying the fixpack to $GLOBAL(WAS_DisplayName) and the "+
                         		"WebSphere MQ patch. Please wait..."},
						{ "WASInstall.InstalltionWillBeAbortedAfterMQ",
								"The installation of MDM will be aborted after "+
								"finishing WAS and WebSphere MQ patch installation. "+
								"Please wait..."},
						{ "MDMICheckMQLockedFilesPanel.InitMsg", "Checking for WebSphere MQ locked files ..." },
						{ "MDMICheckMQLockedFilesPanel.LockedFilesDetectedMsg", "The following WebSphere MQ locked files were detected: \n {0}. " },
						{ "MDMICheckMQLockedFilesPanel.FinMsg", "No WebSphere MQ locked files were detected." },
						{"MDMICheckMQLockedFilesPanel.LockedFiles.WRN", "There are WebSphere MQ locked files. Please stop all the processes "+
				                                                        "using these files before proceding with the installation.\n"+
				                                                        "The MDM installer install WebSphere MQ patch and the patch installation "+
				                                                        "can fail if these are are in use.\n"+
				                                                        "Click 'Continue' with the installation anyway.\n"+
				                                                        "Click 'Cancel' to return to the panel." },
						{"MDMICheckMQLockedFilesPanel.description",
			        	                                             "The installer has detected your WebSphere MQ does not have the requested WebSphere MQ CSD 05 patch.\n"+
			                                                         "However, the following WebSphere MQ files are currently locked. The installer cannot install this patch until the files are unlocked.\n"+
			                                                         "Either stop the processes using these files or exit this wizard and run the WebSphere MQ CSD 05 patch installer before restarting the MDM installation. "+
			                                                         "See the MDM installation/configuration guide for instructions on WebSphere MQ patch installation."},
						{ "MDMICheckMQLockedFilesPanel.VerifyLockedFiles", "Verifying WebSphere MQ locked files. Please wait ..."},
						{"MDMICheckMQLockedFilesPanel.title", "WebSphere MQ Locked Files Check" },

						{"DB2Actions.lowerFixPack","There is an $GLOBAL(DB2_DisplayName) {0}.{1} FixPack {2} installed on your system. For $GLOBAL(Product_ShortDisplayName)"+
						     						  " you need $GLOBAL(DB2_DisplayName) {3}.{4} FixPack {5} or greater."},
                        {"DB2Actions.lowerRelease","There is an $GLOBAL(DB2_DisplayName) {0}.{1} installed on your system. For $GLOBAL(Product_ShortDisplayName)"+
                          						  " you need $GLOBAL(DB2_DisplayName) {2}.{3} or greater."},
						{"MDMILicensePanel.title", "License Agreement"},
			
						{"MDMInstallType.ServerID", "Server"},
						{"MDMInstallType.ConsoleID", "Console"},
						{"MDMInstallType.ClientsID", "Console and CLI Client"},						
						{"MDMInstallType.CLIClientID", "CLI Client"},
						
						{"WASConfig.WASQueueCreateCorrectN", "WASCONFIG: JMS WebSphere queue {0} was successfully configured."},
						{"WASConfig.WASQueueConnFactCreateErrorE", "WASCONFIG: Exception occurred during configuring a new JMS WebSphere queue connection factory: {0}"},
						{"WASConfig.WASQueueConnFactCreateCorrectN", "WASCONFIG: JMS WebSphere queue connection factory {0} was successfully configured."},
						{"WASConfig.SetJMSServerQueueError", "WASCONFIG: Exception occurred during adding a new queue to queues hosted by JMS server: {0}"},
						{"WASConfig.SetJMSServerQueue", "WASCONFIG: JMS WebSphere queue {0} was successfully added to queues hosted by JMS server."},
						
						{"WASConfig.WASQueueRemoveCorrectN", "WASCONFIG: JMS WebSphere queue {0} has been removed from WAS configuration."},
						{"WASConfig.WASQueueRemoveErrorE", "WASCONFIG: Exception occurred when removing JMS WebSphere queue {0} from WAS configuration: {1}"},
						{"WASConfig.WASQueueConnFactRemoveCorrectN", "WASCONFIG: JMS WebSphere queue connection factory {0} has been removed from WAS configuration."},
						{"WASConfig.WASQueueConnFactRemoveErrorE", "WASCONFIG: Exception occurred when removing JMS WebSphere queue connection factory {0} from WAS configuration: {1}"},
						{"WASConfig.RemoveListenerPortErrorE", "WASCONFIG: Exception occurred when removing WebSphere Listener Port {0} from WAS configuration: {1}"},
						{"WASConfig.RemoveJMSQueueNameErrorE", "WASCONFIG: Exception occurred when removing JMS WebSphere queue {0} from queues hosted by JMS server: {1}"},
						{"WASConfig.RemoveJMSQueueNameCorrectN", "WASCONFIG: JMS WebSphere queue {0} was successfully removed from queues hosted by JMS server."},
					
						{"WASConfig.configJmsQueueMess", "Configuring JMS WebSphere queue..."},
						
						{"MDMIUpgradeDbObjects.FailedToConnectToDB", "Failed to connect to the database \"{0}\".\nThe following SQL error was returned: {1}"},
						{"MDMIUpgradeDbObjects.SQLErrorEncountered", "Error encountered when accessing the database \"{0}\".\nThe following SQL error was returned: {1}"},
						{"MDMIUpgradeDbObjects.WaitingMessage", "Upgrading the objects of database \"{0}\"..." },
						{"MDMIUpgradeDbObjects.OperationWillBeAborted",	 "The installation program will be aborted after finishing upgrading the objects of the database \"{0}\". Please wait..."},
						{"MDMIUpgradeDbObjects.StartingUpgradingDbObjects", "Starting upgrading the objects of database \"{0}\"..." },
						{"MDMIUpgradeDbObjects.SuccessUpgradingDbObjects", "Successfully upgraded the objects of the database \"{0}\"." },
						{"MDMIUpgradeDbObjects.WarningUpgradingDbObjects", "Successfully upgraded the objects of the database \"{0}\". However, some warnings have been encountered." },
						{"MDMIUpgradeDbObjects.FailedUpgradingDbObjects",	 "The installation program failed to upgrade the objects of the database \"{0}\"." },
						{"MDMIUpgradeDbObjects.NoUpgradeObjectsScript", "No DDL script for upgrading the objects of the database \"{0}\" was found." },
						{"MDMIUpgradeDbObjects.SeeTheLog", "See the database script execution log \"{0}\"."},
					
				};
}
