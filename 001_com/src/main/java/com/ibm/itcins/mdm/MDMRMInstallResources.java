/*
 * A ListResourceBundle holding install wizard strings: titles and descriptions for the database
 * choice, create, select, progress and error panels of four subcomponents (ESSHWL, ELEMCAT, REPMGR
 * and SVCHWL), plus product-type texts. Title keys follow the pattern Panel_Panel_SUFFIX.title,
 * and item keys follow Panel_SUFFIX.Item. Values keep their $GLOBAL(...) placeholders as plain
 * text, and "\n" splits a panel description into two lines. MDMRMUInit registers this bundle with
 * ShowMessage under "MDMIns", after MDMInstallResources.
 */
package com.ibm.itcins.mdm;

import java.util.ListResourceBundle;

/*
 * Class to hold MDM RM's Install service strings 
 */
public class MDMRMInstallResources extends ListResourceBundle
{
	/*
	 * Returns an array of localized resources
	 */
	public Object[][] getContents()
	{
    	// Returns the shared static array itself, not a copy. ListResourceBundle reads it as
    	// key/value pairs when a key is first looked up.
    	return contents;
	} // End getContents()

/** The resources */
	static final Object[][] contents =
	{
		{ "MDMITypePanel.panelDescription", "Please choose the type of installation for $GLOBAL(MDM_RM_LongDisplayName) server:" },

//       Resources for 'DB hardware'
		{ "MDMIDbChoicePanel_DbChoicePanel_ESSHWL.title",        "Select Database for '$GLOBAL(MDM_RM_Hardware_DisplayName)' Subcomponent" },
		{ "MDMICreateLocalDbPanel_CreateLocalDbPanel_ESSHWL.title",    "Create Local Database for '$GLOBAL(MDM_RM_Hardware_DisplayName)' Subcomponent" },
		{ "MDMISelectLocalDbPanel_SelectLocalDbPanel_ESSHWL.title", "Select Existing Database for '$GLOBAL(MDM_RM_Hardware_DisplayName)' Subcomponent" },
		{ "MDMICreateDb_CreateDb_ESSHWL.title", "Create Database for '$GLOBAL(MDM_RM_Hardware_DisplayName)' Subcomponent Progress" },
		{ "MDMICreateDbObjects_CreateDbObjects_ESSHWL.title", "Create Database Objects for '$GLOBAL(MDM_RM_Hardware_DisplayName)' Subcomponent Progress" },
		{ "MDMIDbErrorPanel_DbErrorPanel_ESSHWL.title", "Error on Create Database for '$GLOBAL(MDM_RM_Hardware_DisplayName)' Subcomponent" },
		
		{ "MDMIDbChoicePanel_ESSHWL.PanelDescription", "The '$GLOBAL(MDM_RM_Hardware_DisplayName)' subcomponent of $GLOBAL(MDM_RM_LongDisplayName) is a service to abstract the copy services related data and commands, so that the other components (and potentially others) can use the hardware without regard to the device type.\nPlease choose one of the following options for the dedicated database for '$GLOBAL(MDM_RM_Hardware_DisplayName)':" },
		{ "MDMIDbChoicePanel_ESSHWL.CreateLocalDb", "Create a new $GLOBAL(MDM_RM_Hardware_DisplayName) local database, or" },
		{ "MDMIDbChoicePanel_ESSHWL.UseLocalDb", "Use existing $GLOBAL(MDM_RM_Hardware_DisplayName) database." },
		{ "MDMICreateLocalDbPanel_ESSHWL.PanelDescription", "Please enter the following information that is necessary in order to create a new dedicated database for the '$GLOBAL(MDM_RM_Hardware_DisplayName)' subcomponent of $GLOBAL(MDM_RM_LongDisplayName):" },
		{ "MDMISelectLocalDbPanel_ESSHWL.PanelDescription", "Please select the existing dedicated database for the '$GLOBAL(MDM_RM_Hardware_DisplayName)' subcomponent of $GLOBAL(MDM_RM_LongDisplayName):" },
		{ "MDMIDbErrorPanel_ESSHWL.PanelDescription", "The next error was encountered on creating the database for $GLOBAL(MDM_RM_Hardware_DisplayName):" },

//       Resources for 'element catalog'
		{ "MDMIDbChoicePanel_DbChoicePanel_ELEMCAT.title",        "Select Database for '$GLOBAL(MDM_RM_ElementCatalog_DisplayName)' Subcomponent" },
		{ "MDMICreateLocalDbPanel_CreateLocalDbPanel_ELEMCAT.title",    "Create Local Database for '$GLOBAL(MDM_RM_ElementCatalog_DisplayName)' Subcomponent" },
		{ "MDMISelectLocalDbPanel_SelectLocalDbPanel_ELEMCAT.title", "Select Existing Database for '$GLOBAL(MDM_RM_ElementCatalog_DisplayName)' Subcomponent" },
		{ "MDMICreateDb_CreateDb_ELEMCAT.title", "Create Database for '$GLOBAL(MDM_RM_ElementCatalog_DisplayName)' Subcomponent Progress" },
		{ "MDMICreateDbObjects_CreateDbObjects_ELEMCAT.title", "Create Database Objects for '$GLOBAL(MDM_RM_ElementCatalog_DisplayName)' Subcomponent Progress" },
		{ "MDMIDbErrorPanel_DbErrorPanel_ELEMCAT.title", "Error on Create Database for '$GLOBAL(MDM_RM_ElementCatalog_DisplayName)' Subcomponent" },
		
		{ "MDMIDbChoicePanel_ELEMCAT.PanelDescription", "The '$GLOBAL(MDM_RM_ElementCatalog_DisplayName)' subcomponent of $GLOBAL(MDM_RM_LongDisplayName) provides a group and pool service for use by $GLOBAL(MDM_RM_LongDisplayName) and potentially by other components.\nPlease choose one of the following options for the dedicated database for '$GLOBAL(MDM_RM_ElementCatalog_DisplayName)':" },
		{ "MDMIDbChoicePanel_ELEMCAT.CreateLocalDb", "Create a new $GLOBAL(MDM_RM_ElementCatalog_DisplayName) local database, or" },
		{ "MDMIDbChoicePanel_ELEMCAT.UseLocalDb", "Use existing $GLOBAL(MDM_RM_ElementCatalog_DisplayName) database." },
        { "MDMICreateLocalDbPanel_ELEMCAT.PanelDescription", "Please enter the following information that is necessary in order to create a new dedicated database for the '$GLOBAL(MDM_RM_ElementCatalog_DisplayName)' subcomponent of $GLOBAL(MDM_RM_LongDisplayName):" },
		{ "MDMISelectLocalDbPanel_ELEMCAT.PanelDescription", "Please select the existing dedicated database for the '$GLOBAL(MDM_RM_ElementCatalog_DisplayName)' subcomponent of $GLOBAL(MDM_RM_LongDisplayName):" },
		{ "MDMIDbErrorPanel_ELEMCAT.PanelDescription", "The next error was encountered on creating the database for $GLOBAL(MDM_RM_ElementCatalog_DisplayName):" },

//       Resources for 'Rep ManagerCatalog'
		{ "MDMIDbChoicePanel_DbChoicePanel_REPMGR.title",        "Select Database for '$GLOBAL(MDM_RM_RepMgr_DisplayName)' Subcomponent" },
		{ "MDMICreateLocalDbPanel_CreateLocalDbPanel_REPMGR.title",    "Create Local Database for '$GLOBAL(MDM_RM_RepMgr_DisplayName)' Subcomponent" },
		{ "MDMISelectLocalDbPanel_SelectLocalDbPanel_REPMGR.title", "Select Existing Database for '$GLOBAL(MDM_RM_RepMgr_DisplayName)' Subcomponent" },
		{ "MDMICreateDb_CreateDb_REPMGR.title", "Create Database for '$GLOBAL(MDM_RM_RepMgr_DisplayName)' Subcomponent Progress" },
		{ "MDMICreateDbObjects_CreateDbObjects_REPMGR.title", "Create Database Objects for '$GLOBAL(MDM_RM_RepMgr_DisplayName)' Subcomponent Progress" },
		{ "MDMIDbErrorPanel_DbErrorPanel_REPMGR.title", "Error on Create Database for '$GLOBAL(MDM_RM_RepMgr_DisplayName)' Subcomponent" },
		
		{ "MDMIDbChoicePanel_REPMGR.PanelDescription", "The '$GLOBAL(MDM_RM_RepMgr_DisplayName)' subcomponent of $GLOBAL(MDM_RM_LongDisplayName) contains the logic for processing the actual copy services.\nPlease choose one of the following options for the dedicated database for '$GLOBAL(MDM_RM_RepMgr_DisplayName)':" },
		{ "MDMIDbChoicePanel_REPMGR.CreateLocalDb", "Create a new $GLOBAL(MDM_RM_RepMgr_DisplayName) local database, or" },
		{ "MDMIDbChoicePanel_REPMGR.UseLocalDb", "Use existing $GLOBAL(MDM_RM_RepMgr_DisplayName) database." },
        { "MDMICreateLocalDbPanel_REPMGR.PanelDescription", "Please enter the following information that is necessary in order to create a new dedicated database for the '$GLOBAL(MDM_RM_RepMgr_DisplayName)' subcomponent of $GLOBAL(MDM_RM_LongDisplayName):" },
		{ "MDMISelectLocalDbPanel_REPMGR.PanelDescription", "Please select the existing dedicated database for the '$GLOBAL(MDM_RM_RepMgr_DisplayName)' subcomponent of $GLOBAL(MDM_RM_LongDisplayName):" },
		{ "MDMIDbErrorPanel_REPMGR.PanelDescription", "The next error was encountered on creating the database for $GLOBAL(MDM_RM_RepMgr_DisplayName):" },

//       Resources for 'svcHardware'
		{ "MDMIDbChoicePanel_DbChoicePanel_SVCHWL.title",        "Select Database for '$GLOBAL(MDM_RM_svcHardware_DisplayName)' Subcomponent" },
		{ "MDMICreateLocalDbPanel_CreateLocalDbPanel_SVCHWL.title",    "Create Local Database for '$GLOBAL(MDM_RM_svcHardware_DisplayName)' Subcomponent" },
		{ "MDMISelectLocalDbPanel_SelectLocalDbPanel_SVCHWL.title", "Select Existing Database for '$GLOBAL(MDM_RM_svcHardware_DisplayName)' Subcomponent" },
		{ "MDMICreateDb_CreateDb_SVCHWL.title", "Create Database for '$GLOBAL(MDM_RM_svcHardware_DisplayName)' Subcomponent Progress" },
		{ "MDMICreateDbObjects_CreateDbObjects_SVCHWL.title", "Create Database Objects for '$GLOBAL(MDM_RM_svcHardware_DisplayName)' Subcomponent Progress" },
		{ "MDMIDbErrorPanel_DbErrorPanel_SVCHWL.title", "Error on Create Database for '$GLOBAL(MDM_RM_svcHardware_DisplayName)' Subcomponent" },
		
		{ "MDMIDbChoicePanel_SVCHWL.PanelDescription", "The '$GLOBAL(MDM_RM_svcHardware_DisplayName)' subcomponent of $GLOBAL(MDM_RM_LongDisplayName) adds SVC support.\nPlease choose one of the following options for the dedicated database for '$GLOBAL(MDM_RM_svcHardware_DisplayName)':" },
		{ "MDMIDbChoicePanel_SVCHWL.CreateLocalDb", "Create a new $GLOBAL(MDM_RM_svcHardware_DisplayName) local database, or" },
		{ "MDMIDbChoicePanel_SVCHWL.UseLocalDb", "Use existing $GLOBAL(MDM_RM_svcHardware_DisplayName) database." },
		{ "MDMICreateLocalDbPanel_SVCHWL.PanelDescription", "Please enter the following information that is necessary in order to create a new dedicated database for the '$GLOBAL(MDM_RM_svcHardware_DisplayName)' subcomponent of $GLOBAL(MDM_RM_LongDisplayName):" },
		{ "MDMISelectLocalDbPanel_SVCHWL.PanelDescription", "Please select the existing dedicated database for the '$GLOBAL(MDM_RM_svcHardware_DisplayName)' subcomponent of $GLOBAL(MDM_RM_LongDisplayName):" },
		{ "MDMIDbErrorPanel_SVCHWL.PanelDescription", "The next error was encountered on creating the database for $GLOBAL(MDM_RM_svcHardware_DisplayName):" },

       { "DMSelectProductType.serverTypeDescription", "Installs Server and Clients (Console and CLI) " },
		{ "DMSelectProductType.clientTypeDisplayName", "$GLOBAL(Product_ShortDisplayName) Client" },
		{ "DMSelectProductType.clientTypeDescription", "Installs Console and/or CLI Client(s)" }
	};	// End 'contents'
} // End class MDMRMInstallResources
