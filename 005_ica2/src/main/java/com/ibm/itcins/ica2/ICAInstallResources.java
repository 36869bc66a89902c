/*
 * Supplies the installer's English message texts, looked up by key through the standard
 * ResourceBundle machinery. Code that needs a message asks ResourceBundle for the
 * ICAInstallResources base name; for a locale with no more specific bundle, this class answers,
 * and a more specific bundle such as the Japanese one falls back here for any key it lacks. The
 * only entry point is getContents, which the ListResourceBundle superclass reads to build its key
 * lookup. Placeholders are filled by position, not by where they appear in the text: in
 * CIMAgentPortsPanel.validate, {2} (the bad value) is printed before {0} and {1} (the range
 * limits). So a caller passing (1, 65535, "abc", "HTTP") gets a sentence that starts with "abc"
 * and ends with 1 to 65535.
 */
package com.ibm.itcins.ica2;

import java.util.ListResourceBundle;

/**
 * English (base) bundle for the ICAInstallResources base name, the parent of
 * ICAInstallResources_ja. It holds the keys the code looks up, in the Japanese bundle's words.
 * Keys a product bundle registered with it defines itself (the ESS bundle: ICAInstall.folder,
 * ICAInstall.ProductComment, CIMAgentCheckingPanel.Msg@20 to @22, the CIMOMPortsResolver
 * messages) are left to that bundle.
 */
public class ICAInstallResources extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this when the bundle is first used and copies every row into a
	 * lookup map. Each row must be a non-null String key paired with a non-null value, or loading
	 * fails with a NullPointerException. If a key appears twice, the later row overwrites the
	 * earlier one. A key found in neither this bundle nor any parent makes getString throw
	 * MissingResourceException.
	 */
	public Object[][] getContents(){
		// Hands back the shared static array itself, with no copy made. Rows are only read when
		// the superclass builds its lookup, so changing the array after the bundle has been used
		// does not alter the messages already returned.
		return contents;
	}

	/**
	 * Each row is {key, value}; {0}, {1} and so on take the caller's arguments by position.
	 */
	static final Object[][] contents = {
		{"ICAInstall.Uninstaller"   , "Uninstaller"},
		{"ICAInstall.notAdmin", "You need local administrator rights to install the product on Windows 2000."},
		{"ICAInstall.notRoot", "You must be \"root\" to install the product on AIX. Contact your system administrator."},

		{"CIMAgentPortsPanel.validate", "\"{2}\" is not a valid port value for {3}. Enter a number from {0} to {1}."},
		{"CIMObjectManagerPortsPanel.PortsDefValuesNotFound", "The default port values of the IBM CIM Object Manager cannot be determined. The file cimom.properties may be missing."},

		{"ICAInstall.ServiceAlreadyInstalled", "The service {0} is already installed"},
		{"ICAInstall.ProcessesRunningMessage", "The following processes are running: "},
		{"ICAInstall.PathEnvVarUpdate", "The PATH environment variable was updated with the value of the INSTALL environment variable"},
		{"ICAInstall.PathEnvVarUpdateFailed", "Updating the PATH environment variable failed. The environment variable INSTALL is not defined."},
		{"ICAInstall.CantCopyFile", "Cannot copy the file {0} to the file {1}"},
		{"ICAInstall.CantRestoreFile", "Cannot restore the file {0} from the file {1}. Restore it by hand after the installation"},
		{"ICAInstall.ConfFileRestored", "The configuration files {0} were restored."},
		{"ICAInstall.ConfFileRestoredFailed", "Restoring the configuration files {0} failed."},
		{"ICAInstall.UpdateRcScript", "Cannot update {0}"},
		{"ICAInstall.CleanFailed", "The cleaning operation failed."},
		{"ICAInstall.CleanVPDFailed", "The following exception occurred while cleaning the vpd.properties file: {0}"},
		{"ICAInstall.ServiceExceptionOccured", "The following service exception occurred: \n {0}"},
		{"ICAInstall.IOExceptionOccured", "The following input/output exception occurred: \n {0}"},
		{"ICAInstall.WrongOSLevel", "The level of the operating system is not correct!"},
		{"ICAInstall.OSLevel", "The required Windows level is {0}, but the Windows level detected is {1}."},
		{"ICAInstall.copyFileFailed", "Saving the configuration files failed."},
		{"ICAInstall.ErrExecutingCmd", "Running the following command failed:\n{0}\n{1}"},
		{"ICAInstall.CantExecCmd", "Cannot run the following command:\n{0}"},
		{"ICAInstall.CreateTmpDir", "Creating the temporary directory {0} used to save the configuration files..."},
		{"ICAInstall.CmdToBeExecuted", "The following command is run: {0}"},
		{"ICAInstall.setScriptPermissions", "The installer failed to set the access rights of {0}"},
		{"ICAInstall.htmlHeadCommand", "Command"},
		{"ICAInstall.htmlHeadArgs", "Arguments"},
		{"ICAInstall.htmlHeadPid", "Process ID"},
		{"ICAInstall.filesRemoved", " files were removed."},
		{"ICAInstall.UpdateInventoryMessage", "Updating the Software Vital Product Data.\n This takes a few minutes. Please wait..."},
		{"ICAInstall.saveConfigurationMessage", "To save the configuration files, select the \"Save configuration\" check box."},
		{"ICAInstall.rcFileNotExists", "The daemon {0} could not be started because the run level file {1} is missing."},
		{"ICAInstall.updateRcFileNotExists", "The daemon {0} could not be installed because the run level file {1} to update is missing."},
		{"ICAInstall.saveConfChoiceMessage", "Save configuration"},
		{"ICAInstall.SetPermissionsFailed", "Could not set the execute permission on the following cimom installation directory: {0}"},
		{"ICAInstall.Upgrade.SetUpgradeVar", "The product is being upgraded in silent mode. Set the 'startUpgrade' variable to the value 'yes'."},
		{"ICAInstall.Errors", "Errors were found. See the log {0} for details"},

		{"ICAInstall.LINUX.CantDelFile", "Cannot delete the file {0}."},
		{"ICAInstall.LINUX.CantExecCmd", "Cannot run the following command:\n{0}"},
		{"ICAInstall.LINUX.CantStopProcess", "Cannot stop the following process:\n{0}"},
		{"ICAInstall.LINUX.CmdOut", "Command output:\n{0}"},
		{"ICAInstall.LINUX.CopyFile", "Copying the file {0} to {1}."},
		{"ICAInstall.LINUX.ErrExecutingCmd", "Running the following command failed:\n{0}\n{1}"},
		{"ICAInstall.LINUX.ExecCmd", "Running the following command:\n{0}"},
		{"ICAInstall.LINUX.FileDeleted", "The following file was deleted:\n{0}"},
		{"ICAInstall.LINUX.NoInitDScript", "The init.d script was not found:\n{0}"},
		{"ICAInstall.LINUX.UnknownDistribution", "Unknown Linux distribution"},
		{"ICAInstall.LINUX.PckgInstalled", "The package {0} was found on the LINUX system."},
		{"ICAInstall.LINUX.PckgNotInstalled", "The package {0} was not found on the LINUX system."},
		{"ICAInstall.LINUX.SlpdInitDScritptAlreadyOnTheSystem", "The file {0} was found on the system"},
		{"ICAInstall.LINUX.SlpdConfigFileAlreadyOnTheSystem", "The file {0} was found on the system"},
		{"ICAInstall.LINUX.SlpDaemonAlreadyOnTheSystem", "The file {0} was found on the system"},
		{"ICAInstall.LINUX.NotInstalledOrIncompat", "rpm is not installed or is an incompatible version. rpm-4.0.4-7 is required"},
		{"ICAInstall.LINUX.SlpdRunningBeforeInstalled", "SLP was found running"},
		{"ICAInstall.LINUX.WhatHappensWithoutRPM", "The installation cannot add information about {0} to the RPM database. This is not a serious problem and the installation can go on, but later you will not be able to show information about the product with the rpm command."},
		{"ICAInstall.LINUX.ContinueWithoutRPM", "Select \"Continue\" to go on with the installation as it is, or select \"Exit\", install the rpm build package, and start the installation again."},

		{"ICAInstall.ProductInstalledAtLevel", "The product {0} is installed on the system at level {1}."},
		{"ICAInstall.ProductInstalledAtLowerOrSameLevel", "The product {0} will be updated to level {1}."},
		{"ICAInstall.ProductInstalledAtHigherLevel", "The version of {0} installed on the system is newer than the version {1} you are installing."},
		{"ICAInstall.DeletedInstalledFiles", "All the files installed in {0} were deleted. For the full list of the deleted files see {1}."},
		{"ICAInstall.ErrorDeletingInstalledFiles", "Error deleting the files installed in {0}. The following exception occurred: {1}."},
		{"ICAInstall.StartCleaning", "Starting to clean up the failed installation."},
		{"ICAInstall.CleanSucceded", "The cleaning operation succeeded."},
		{"ICAInstall.CheckAIXLevel", "Checking the AIX operating system level."},
		{"ICAInstall.AIXLevelDetected", "The required AIX level is {0}, the AIX level detected was {1}."},
		{"ICAInstall.CantFindFile", "The file {0} does not exist"},
		{"ICAInstall.SLPFeatureComment", "{0} SLP feature"},
		{"ICAInstall.SLPComponentComment", "{0} SLP component"},
		{"ICAInstall.CIMOMFeatureComment", "{0} CIMOM feature"},
		{"ICAInstall.CIMOMComponentComment", "{0} CIMOM component"},

		{"OK", "OK"},
		{"YES", "Yes"},
		{"NO", "No"},
		{"EXIT", "Exit"},
		{"CONTINUE", "Continue"},

		{"W32ICARegistryUpdate.parentKeyDoesNotExists", "The W2K registry key {0} does not exist, so it cannot be used as the parent key of the {1} registry key."},
		{"ICAInstall.CIMOMFiles", "Copying the CIM Object Manager files..."},
		{"ICAInstall.WASBobcatUnknownStateSilentMsg", "The installation program found an error in the configuration files of the embedded WAS. The old configuration cannot be saved. To generate a new configuration, set the \"saveConfiguration\" variable to the value \"no\" in the response file."},
		{"ICAInstall.StopServiceError", "The installer found an error while stopping the following processes:\n{0}. Try to stop these processes by hand."},
		{"ICAInstall.ServicesRunningMessage", "The following services are running. Stop these services and all the applications that depend on them. If you do not, the installer stops these services itself, <b>but stopping them by hand is recommended.</b><br> Note: after the services are stopped, close every \"Services\" or \"Computer Management\" window still open."},

		{"CIMAgentCheckingPanel.title", "Product Installation Check"},
		{"CIMAgentCheckingPanel.ContinueUpgradeClickNextOrCancelMessage", "To continue, click \"Next\".\nTo end the installation, click \"Cancel\"."},
		{"CIMAgentCheckingPanel.CannotDetermineVrsInstalled", "The installed version of {0} cannot be determined."},
		{"CIMAgentCheckingPanel.PatchMsg@10", "The level of {0} installed now is {1}. {0} cannot be upgraded to version {2}. The oldest version that can be upgraded is {3}."},
		{"CIMAgentCheckingPanel.PatchMsg@12", "The version of {0} installed on the system is {1}. The fix level applied is {2}."},
		{"CIMAgentCheckingPanel.PatchMsg@20", "The level of {0} installed now is {1}. {0} cannot be upgraded to version {2}. The oldest version that can be upgraded is {3}."},
		{"CIMAgentCheckingPanel.PatchMsg@22", "The level of {0} installed now is {1}. The fix level applied is {2}."},
		{"CIMAgentCheckingPanel.PatchMsg@30", "The version of {0} installed on the system is {1}. The fix level {2} cannot be applied. Downgrading this product level is not allowed."},
		{"CIMAgentCheckingPanel.Msg@10", "The installer found the same version {1} of {0} installed on the system. This product cannot be installed again."},
		{"CIMAgentCheckingPanel.Msg@11", "The installer found the same version {1} of {0} installed on the system. This product can be installed again, but the configuration cannot be saved."},
		{"CIMAgentCheckingPanel.Msg@12", "The installer found the same version {1} of {0} installed on the system."},
		{"CIMAgentCheckingPanel.Msg@31", "The installer found a newer version {1} of {0} installed on the system. {0} will be downgraded to level {2}, but the configuration cannot be saved."},
		{"CIMAgentCheckingPanel.PatchSetStopProcessesVar", "The following services are running: {0}.\nThe fix installation could not be run because the services are still running.\nStop these services and all the applications that depend on them.\nNote: after the services are stopped, close every \"Services\" or \"Computer Management\" window still open.\nThen start the fix installation."},
		{"CIMAgentCheckingPanel.InstSetStopProcessesVar", "The following services are running: {0}.\nStop these services together with all the applications that depend on them, or use the options \n -silent -G stopProcessesResponse=yes \n to have the installation program stop them.\nNote: after the services are stopped, close every \"Services\" or \"Computer Management\" window still open."},

		{"ICA2RebootPanel.title", "Reboot"},
		{"ICA2LogoutPanel.title", "Log out"},
		{"ICA2InstallCheckPanel.title", "Product Space Check"},

		// used by the code and held by no bundle of the other languages
		{"ICA2InstallCheckPanel.checkMessage", "Checking the product. Please wait..."},
		{"ICAInstall.StopCimomError", "The CIM Object Manager could not be stopped:\n{0}"},
		{"BackupCimomFiles.FileSuccessBackup", "The file {0} was saved as {1}."},
		{"BackupCimomFiles.FileSuccessRestored", "The file {0} was restored from {1}."}
	};
}
