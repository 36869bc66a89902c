/*
 * Supplies the Replication Manager installer settings as a key/value resource bundle: getContents
 * returns the static contentsMDMRM table, and the constructor attaches an MDMIConst bundle as
 * parent, so any key missing here is looked up there by the standard ResourceBundle search.
 * instantiate builds an instance by class name through BldUtil, and both the constructor and
 * instantiate cache the Class objects they need in static fields. Many entries are parallel arrays
 * that are meant to be read by the same index. Several values name installer globals, such as
 * RMPROPDIR, RMCLIENT and DB2Pass_ELEMCAT, that MDMRMISetVar fills in.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica2.ICAInstConst;

import java.util.ResourceBundle;

/**
* Subclass of class MDMIConst.
*/
public class MDMRMIConst extends MDMIConst {

    /* properties of MDMRMIConst */
    static final Object[][] contentsMDMRM = {
		/* installation properties and files... */
        { "applicationFixLogFileName", "rmfixlog.txt" },
        { "applicationUninstLogFileName", "rmuninstalllog.txt" },
        { "applicationLogFileName", "rmlog.txt" },

        { "componentsIDs",                  new String[] {"product", "EARFeature", "EAR", "ServerExtensionsFeature", "ServerExtensions",  "ConsoleExtensionsFeature", "ConsoleExtensions", "CLCFeature", "CLC"}},
        { "componentsUIDs",                 new String[] {
            "ibmmdmrm",
            "ibmmdmrm.ear_feature",
            "ibmmdmrm.ear",
            "ibmmdmrm.dse_feature",
            "ibmmdmrm.dse",
            "ibmmdmrm.dce_feature",
            "ibmmdmrm.dce",
            "ibmmdmrm.clc_feature",
            "ibmmdmrm.clc"
        }},
        { "commentsForFeaturesComponents",  new String[] {"MDMIUpdateSoftwareObjectKeys.ProductComment", "MDMIUpdateSoftwareObjectKeys.EARFeatureComment", "MDMIUpdateSoftwareObjectKeys.EARComponentComment", "MDMIUpdateSoftwareObjectKeys.DSEFeatureComment", "MDMIUpdateSoftwareObjectKeys.DSEComponentComment", "MDMIUpdateSoftwareObjectKeys.DCEFeatureComment", "MDMIUpdateSoftwareObjectKeys.DCEComponentComment", "MDMIUpdateSoftwareObjectKeys.CLCFeatureComment", "MDMIUpdateSoftwareObjectKeys.CLCComponentComment"}},
        { "featuresList",                 new String[] {"EARFeature", "ServerExtensionsFeature", "ConsoleExtensionsFeature", "CLCFeature"}},
        { "checkedForLockedFiles",          new String[][] {
                {"$GLOBAL(RMPROPDIR)"},
                null,
                {"$GLOBAL(DIRECTORDIR)/classes/mdm/dm", "$GLOBAL(DIRECTORDIR)/classes/mdm/lib"},
                {"$GLOBAL(JDKDIR)", "$GLOBAL(CLIDIR)"}
              }},
        { "checkLockedFilesAppsNames",        new String[][] {
                {"WASProductNameWithoutVersion"},
                null,
                {"DirectorConsole_DisplayName"},
                {"RMCLI_DisplayName"}
        }},

        { "wasPropertiesSubDir",       "properties"},
        { "wasEtcSubDir",       "etc"},

        { "productKey",                    "ibmmdmrm"},
        { "EARFeatureKey",                 "ibmmdmrm.ear_feature"},
        { "DSEFeatureKey",                 "ibmmdmrm.dse_feature"},
        { "DCEFeatureKey",                 "ibmmdmrm.dce_feature"},
        { "CLCFeatureKey",                 "ibmmdmrm.clc_feature"},

        { "cliLocation",        "rmcli"},
        { "externalFilesBeanIDs",         new String[] { "RMDirectorServerExt",
                                                         "RMDirectorConsoleExt",
                                                             "HelpFiles",
                                                             "RMJarFiles",
                                                             "RMPropertiesFiles",
                                                             "RMClientFiles",
                                                             "CliFiles",
                                                             "JDKFiles"}},
        { "externalDirectories",          new String[] { "RMServer",
                                                         "console",
                                                         "console/help",
                                                         "RMCoserver/lib",
                                                         "RMCoserver/properties",
                                                         "client",
                                                         "RMCLI",
                                                         "ibmjava"}},
        { "targetDirVar",                 new String[] { "DIRECTORDIR",
                                                         "DIRECTORDIR",
                                                         "HELPDIR",
                                                         "MDMJARSDIR",
                                                         "RMPROPDIR",
                                                         "RMCLIENT",
                                                         "CLIDIR",
                                                         "JDKDIR"}},

       { "patchExternalFilesBeanIDs",  new String[] {"patchRMDirectorServerExt",
                                                    "patchRMDirectorConsoleExt"}},

        { "patchExternalDirectories",  new String[] { "RMServer",
                                                          "console"}},
        { "patchTargetDirVar",         new String[] { "DIRECTORDIR",
                                                      "DIRECTORDIR"}},

       { "productActionBeanIds",          new String[] {"ECatalogApp", "ESSHardwareApp", "RepMgrApp", "DMIntegrationApp", "SVCHWMgrApp", "ConfigDS_ELEMCAT", "ConfigDS_ESSHWL", "ConfigDS_REPMGR", "ConfigDS_SVCHWL", "ConsoleExtensionsFeature", "ServerExtensionsFeature"}},
       { "prodActionPropertiesNamesToBeSet",     new String[][] { {"WASFilesInstallLocation", "destLoc"},
																	 {"WASFilesInstallLocation", "destLoc"},
																	 {"WASFilesInstallLocation", "destLoc"},
																	 {"WASFilesInstallLocation", "destLoc"},
																	 {"WASFilesInstallLocation", "destLoc"},
																	 {"dataBaseName","j2CPassword", "j2CUserID"},
																	 {"dataBaseName","j2CPassword", "j2CUserID"},
																	 {"dataBaseName","j2CPassword", "j2CUserID"},
																	 {"dataBaseName","j2CPassword", "j2CUserID"},
																	 {"installLocation"},
																	 {"installLocation"}}},
       { "prodActionPropertiesValuesToBeSet",    new String[][] { {"WASROOT", "InstallLocation"},
																	 {"WASROOT", "InstallLocation"},
																	 {"WASROOT", "InstallLocation"},
																	 {"WASROOT", "InstallLocation"},
																	 {"WASROOT", "InstallLocation"},
																	 {"dbName_ELEMCAT","DB2Pass_ELEMCAT", "DB2User_ELEMCAT"},
																	 {"dbName_ESSHWL","DB2Pass_ESSHWL", "DB2User_ESSHWL"},
																	 {"dbName_REPMGR","DB2Pass_REPMGR", "DB2User_REPMGR"},
																	 {"dbName_SVCHWL","DB2Pass_SVCHWL", "DB2User_SVCHWL"},
																	 {"DIRECTORDIR"},
																	 {"DIRECTORDIR"}}},
        { "MDMprop.DBUserName",                   "MDM.DBUserName"},
        { "MDMprop.SuperUserName",                "MDM.SuperUserID"},

        { "dbName_ELEMCAT",                       "ELEMCAT"},
        { "dbName_ESSHWL",                        "ESSHWL"},
        { "dbName_REPMGR",                        "REPMGR"},

        { "dirsToBeRemovedAfterUninst", new String[]{"temp", "logs", "console", "cimom", "slp"}},
        { "Product_LongName", "IBM TotalStorage Multiple Device Manager Replication Manager"},
        { "Product_DisplayName", "Replication Manager"},
        { "RMCLI_DisplayName", "Replication Manager CLI"},
        
        { "DbSuffixes",                         new String[]{"_ESSHWL", "_ELEMCAT", "_REPMGR", "_SVCHWL"}},
        { "dbNames",                            new String[]{"ESSHWL", "ELEMCAT", "REPMGR", "SVCHWL"}},
        { "DB2Users",                           new String[]{"db2admin", "db2admin", "db2admin", "db2admin"}},
        { "DB2Passwords",                       new String[]{"", "", "", ""}},
        { "DbChoices",                          new int[]{4, 4, 4, 4}},
        { "DbCreateTablesChoices",              new boolean[]{true, true, true, true}},
        { "DbDropTablesChoices",                new boolean[4]},
        { "DbCreateScripts_ESSHWL",       new String[]{"!RMCoserver/dbscript/HWConfigure.ddl", "RMCoserver/dbscript/HWTables.ddl"}},
        { "DbDropScripts_ESSHWL",         new String[]{"RMCoserver/dbscript/HWDropTables.ddl"}},
        { "DbCreateScripts_ELEMCAT",      new String[]{"RMCoserver/dbscript/ECConfigure.ddl", "RMCoserver/dbscript/ECTables.ddl"}},
        { "DbDropScripts_ELEMCAT",        new String[]{"RMCoserver/dbscript/ECDropTables.ddl"}},
        { "DbCreateScripts_REPMGR",       new String[]{"!RMCoserver/dbscript/RMConfigure.ddl", "RMCoserver/dbscript/RMTables.ddl"}},
        { "DbDropScripts_REPMGR",         new String[]{"RMCoserver/dbscript/RMDropTables.ddl"}},
        { "DbCreateScripts_SVCHWL",       new String[]{"!RMCoserver/dbscript/SVCHWConfigure.ddl", "RMCoserver/dbscript/SVCHWTables.ddl"}},
        { "DbDropScripts_SVCHWL",         new String[]{"RMCoserver/dbscript/SVCHWDropTables.ddl"}},
        { "cliPropFile",                  "repcli.properties"},
    };

    /**
     * Holds the parent bundle class, resolved by Class.forName on the first construction and then
     * reused. A missing class is rethrown as NoClassDefFoundError, an unchecked Error, so callers
     * need no checked-exception handling.
     */
    static Class mdmiConstClass = null;
    /**
     * Same lazy cache, for this class; only instantiate uses it.
     */
    static Class mdmrmiConstClass = null;

    /**
     * Gives each instance its own parent bundle, so keys that contentsMDMRM lacks still resolve
     * through MDMIConst.
     */
    public MDMRMIConst(){
        /* set the parent bundle explicitly to an MDMIConst instance */
    	if( mdmiConstClass == null ){
        	try{ mdmiConstClass = Class.forName("com.ibm.itcins.mdm.MDMIConst"); }
	        catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage());}
        }
    	// The parent is built with the non-replacing BldUtil call while MDMRMIInit registers this
    	// class as the replacement for MDMIConst; keep it non-replacing so the parent is the base
    	// bundle and not another MDMRMIConst. The cast requires the returned object to be a
    	// ResourceBundle, or ClassCastException is thrown.
    	this.setParent( (ResourceBundle)com.ibm.itcins.ica1.utils.BldUtil.
    	    instantiateWithoutReplace(mdmiConstClass.getName()) );
    }

    /**
     * Resolves this class once, then asks BldUtil to build an instance from its name.
     */
    public static ICAInstConst instantiate(){
    	if( mdmrmiConstClass == null ){
        	try{ mdmrmiConstClass = Class.forName("com.ibm.itcins.mdm.MDMRMIConst"); }
	        catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage());}
        }
        // The cast succeeds only if BldUtil hands back an MDMRMIConst or a subclass; any other
        // class makes it throw ClassCastException.
        return (MDMRMIConst) com.ibm.itcins.ica1.utils.BldUtil.
        	instantiate(mdmrmiConstClass.getName());
    }

    /**
     * Returns the shared static array itself, not a copy. Index alignment must hold when editing
     * it: componentsIDs, componentsUIDs and commentsForFeaturesComponents have nine entries each;
     * externalFilesBeanIDs, externalDirectories and targetDirVar have eight; the three patch
     * arrays have two; productActionBeanIds and both prodAction tables have eleven, and each names
     * row is as long as its values row. checkedForLockedFiles and checkLockedFilesAppsNames have
     * four rows each, and the second row is null in both.
     */
    public Object[][] getContents() {
        // The seven Db arrays have four entries each, in DbSuffixes order, so index 0 pairs suffix
        // _ESSHWL with database ESSHWL, user db2admin, choice 4 and create-tables true.
        // DbDropTablesChoices is a new boolean[4], so every entry is false. MDMRMISetVar reads
        // these arrays by index, so changing the length of one means changing all of them.
        return contentsMDMRM;
    }
}
