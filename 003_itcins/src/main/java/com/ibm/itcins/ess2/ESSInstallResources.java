/*
 * Supplies the ESS-specific English message texts as a java.util.ListResourceBundle. Each entry
 * pairs a key with the text that ShowMessage.resolve looks up, such as the AIX level error
 * returned by AIXESSISystemCheck when no level can be found. ESSUInit registers this bundle under
 * the ICAIns name together with com.ibm.itcins.ica2.ICAInstallResources, so these keys sit beside
 * the general installer texts. Texts carry numbered placeholders like {0} that are matched to the
 * String array passed to resolve. They also carry $GLOBAL(...) tokens, which this class passes
 * through unchanged.
 */
package com.ibm.itcins.ess2;

import java.util.ListResourceBundle;

/**
 * 
 * This class stores the deinfed constants and the Strings to be (later) localized.
 * 
 */

public class ESSInstallResources extends ListResourceBundle {
	/**
	 * ListResourceBundle calls getContents to build its key table on the first lookup. The array
	 * returned is the shared static one, not a copy, so a caller that changed it would change the
	 * texts every instance returns. Each row must be a two-element array with a String key first.
	 */
	public Object[][] getContents() {
		// Every instance returns this same table.
		return contents;
	}

	/**
	 * Only the keys matter for lookup, not the row order. The three CIMAgentCheckingPanel.Msg@2x
	 * texts use placeholders {1} and {2}, so they read the second and third entries of the
	 * argument array. For example, arguments {x, "1.1", "1.2"} would read as installed 1.1 and
	 * upgraded to 1.2 level. ICAInstall.ProductComment is only {0}, so it shows its first argument
	 * unchanged. The ICAInstall.folder pair matches the V1R2 and V1R1 display names kept in
	 * ESSIConst.
	 */
	static final Object[][] contents = {
			// REQUIRED: product's display name		
			{"ICAInstall.folder", "IBM TotalStorage CIM Agent for ESS V1R2"},
			// variant to be used when is a V1R1
			{"ICAInstall.folderV1R1", "IBM TotalStorage CIM Agent for ESS"},

			{"ICAInstall.setUserItemDispName","Configure CIMOM Users"},
			{"ICAInstall.setDeviceItemDispName", "Enable ESS Communications"},
			{"ICAInstall.startCimBrowserItemName", "Start CIMOM browser"},
			
			
		  // The following 2 are for the ESSCIMAgentPortPanel
		  { "ESSCIMAgentPortPanel.description",
			  "$GLOBAL(CIMOMNAME) uses the following default port. " +
			  "Accept the default or modify it to avoid conflicting with the ports already in use " +
			  "on your system. If you are unsure of which values to use, ask your " +
			  "system administrator. To check ports in use, use the \"netstat -a\" " +
	  		  "command."},		  		  			
		  { "ESSCIMAgentPortPanel.title",
			  "Updating CIMOM Port" },
		  		  
		  // fail/success ports update messages
		  { "CIMOMPortsResolver.FailUpdatePorts",
				"Updating IBM CIM Object Manager - ESS port failed. Try to update it manually."},				  		  
		  { "CIMOMPortsResolver.UpdatePortsSucceeded", 
				"IBM CIM Object Manager - ESS port successfully updated."},
		  			
		  // for ESS 
		  { "CIMObjectManagerPanel.CimPortLabel",
				"IBM CIM Object Manager - ESS Port:"},						 		  					
		  { "CIMObjectManagerPanel.CimIndPortLabel",
				"IBM CIM Object Manager - ESS Indication Port:"},
		  { "RestoreCimomFiles.successAppended",
				"{0} file successfully appended to {1} file."},
		  
		 // fail/success protocol update message
		  { "CIMOMPortsResolver.UpdateProtocolSucceeded", 
			"IBM CIM Object Manager - ESS communication protocol successfully updated."},		  
		  
		// these messages are standard 
 		 {  "ICAInstall.EssClientNotInstalledMessage",
 			"The IBM ESS CLI is not installed on the system." + 
	  		" In order to proceed with the $GLOBAL(Product_ShortDisplayName) installation,"+ 
	  			" you must install IBM ESS CLI." +
	  			" The IBM ESS CLI prerequiste level is {0} or higher."},

		 {   "ICAInstall.EssClientOldVersionMessage", 
			"IBM ESS CLI version installed on the system is {0}.\n" +
			" $GLOBAL(Product_ShortDisplayName) requires at least {1}."},
				  		
		  {  "ESSInstallPrereq.CannotFindESSCLIInstPath", 
			"The installer was unable to determine the IBM ESS CLI installation path " +
			"because the IBM ESS CLI \"INSTALL\" environment variable is not defined. Please verify "+
				"that IBM ESS CLI prerequisite software it is properly installed."},
				  

		  { "ESSInstallPrereq.ESSCLIInstPathNotFound",
			"The installer was unable to determine the IBM ESS CLI installation path " +
			"because the IBM ESS CLI \"INSTALL\" environment variable points to a " +
			"invalid installation path. Please verify "+
			"that IBM ESS CLI prerequisite software it is properly installed."},		  
		
		  {"ESSInstallPrereq.CannotFindPrereqESSCLIFiles",
			"The installer was unable to find the following IBM ESS CLI prerequisite files:\n {0}. Please verify "+
				"that IBM ESS CLI prerequisite software it is properly installed."},
				  

		  { "ESSInstallPrereq.ESSCLITooOld", 
			"IBM ESS CLI version installed is too old.\n $GLOBAL(Product_ShortDisplayName) requires at least {0}."},
				  			  
		  {"ICAInstall.CheckSystem",
				"Prerequisites checking failed. See the {0} file"},

		  { "ICAInstall.CantFindESSCLIVers",				
			"Unable to determine the ESS CLI installed version.\n " +
			"Please verify "+
			"that IBM ESS CLI prerequisite software it is properly installed."},
		  		  
		  { "CIMAgentCheckingPanel.Msg@20", 
		  "The installer has detected an older version of IBM TotalStorage CIM Agent for ESS installed on your system : {1}. " +
		  "The IBM TotalStorage CIM Agent for ESS cannot be upgraded to {2} level."},

		  { "CIMAgentCheckingPanel.Msg@21", 
				"The installer has detected an older version of IBM TotalStorage CIM Agent for ESS installed on your system : {1}. " +
				"The IBM TotalStorage CIM Agent for ESS will be upgraded to {2} level, but configuration cannot be preserved."},
				  	
		  { "CIMAgentCheckingPanel.Msg@22", 
				"The installer has detected an older version of IBM TotalStorage CIM Agent for ESS installed on your system : {1}. " +
				"The IBM TotalStorage CIM Agent for ESS will be upgraded to {2} level."},
		  		  
		  {"ICAInstall.ProductComment",					
			  "{0}"},
		  		  
		  {"ICAInstall.AIX.UnableToDetOSLevel",
			"Unable to determine operating system level."},
		  		  
		  {"ICAInstall.rc.slpd.InittabEntry",
			  "/etc/rc.slpd > /dev/console 2>&1 # Autostart Service Location Protocol Daemon"},

		  {"ICAInstall.rc.cimom.InittabEntry",
		  	"/etc/rc.cimom > /dev/console 2>&1 # Autostart CIMOM Daemon"},
		  		  
		  {"ESSInstallPrereq.title",
				"Prerequisite Check"},		  						  
				  		  
		  {"AIXUnregisterSWVPDProduct.title", "Cleaning AIX Software Vital Product Database"},
  
		  {"ICAInstall.UNIX.ServicesRunningMessage",
			"The following daemons are running. Please stop them along with all dependent applications. Otherwise, the installer will stop these daemons automatically, " +
			"<b> but it is recommended that you stop them manually.</b> "},
		  		
		  {"CIMAgentCheckingPanel.UNIX.PatchSetStopProcessesVar",
			"The following processes are running: {0}. \nThe fix installation could not be run because the processes are still running.\nPlease stop the processes along with all dependent applications."},
						  		
		  {"CIMAgentCheckingPanel.UNIX.InstSetStopProcessesVar","The following processes are running: {0}. \nPlease stop them along with all dependent applications or use the options \n-silent -G stopProcessesResponse=yes \nin order to be stopped by the installation program. "},

		  {"CIMAgentUninstallCheckingPanel.UNIX.UninstSetStopProcessesVar","The following processes are running: {0}. \nPlease stop them along with all dependent applications. "},
				
		  {"CIMAgentSummaryPanel.RebootReq",
			  	"You need to reboot your computer.\nThe {0} and {1} services will be automatically started after reboot."},
		  		  
		  {"BackupTSAccounts.AccountsSuccessfullyMigrated", 
			  	"Accounts successfully migrated as \"{0}\"."},
		  		  
		  { "BackupTSAccounts.CannotMigrateAccounts",
			  	"The file {0} containing the CIMOM user accounts, does not exists."},
		  		  
		  { "ICA2InstallCheckPanel_InstalledProductCheck.title",
			  	"Installed Product Check" },
		  { "ICA2InstallCheckPanel_ProductChecks.title",
			  	"Product Check" }
	
		  			
	};

}
