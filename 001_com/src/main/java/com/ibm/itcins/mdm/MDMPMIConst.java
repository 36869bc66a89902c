/*
 * Serves install settings and display text as a resource bundle: getContents hands back a static
 * key/value table, and keys missing from it are looked up in the parent bundle set in the
 * constructor. instantiate builds the object through BldUtil from this class's name. Many entries
 * are parallel arrays read by position, such as component ids with unique ids and comment keys, or
 * external file bean ids with source directories and target directory variables. Other entries
 * name log files, the database, its create and drop scripts, and display names.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica2.ICAInstConst;

import java.util.ResourceBundle;

/**
 * Containing the translatable and translatable-on-the-fly fields, this class
 * abstracts the Resource Bundle file.
 */
public class MDMPMIConst extends MDMIConst {
    /**
     * Holds the class whose name instantiate passes to BldUtil; set to MDMPMIConst.class the first
     * time instantiate runs and reused after that.
     */
    static Class mdmPMIConstClass;
 /**
     * Constructor
     */
    public MDMPMIConst() {
        super();
		// The parent comes from instantiateWithoutReplace on MDMIConst's name, so under standard
		// ResourceBundle lookup a request for a key not in contentsMDMPM is answered by that
		// bundle.
		setParent((ResourceBundle)BldUtil.instantiateWithoutReplace(MDMIConst.class.getName()));       
    }

   /**
     * Creates an instance of this class.
     * @return MDMPMIConst
     */
    public static ICAInstConst instantiate() {
		if (mdmPMIConstClass == null) {
			mdmPMIConstClass = MDMPMIConst.class;
		}
		// The BldUtil result is cast to MDMPMIConst, so an object of another type would raise
		// ClassCastException here; callers receive it typed as ICAInstConst.
		return (MDMPMIConst)BldUtil.instantiate(mdmPMIConstClass.getName());
	}

    /**
     * Supplies the key/value pairs for this bundle; the array returned is the static contentsMDMPM
     * itself, shared by all instances. componentsIDs, componentsUIDs and
     * commentsForFeaturesComponents each hold eleven entries in the same order, so index 5 pairs
     * ConsoleExtensionsFeature with ibmmdmpm.dce_feature and
     * MDMIUpdateSoftwareObjectKeys.DCEFeatureComment. featuresList holds five feature ids, and
     * checkedForLockedFiles and checkLockedFilesAppsNames each hold five rows, the second row null
     * in both; their first rows list four paths against four name keys.
     */
    public Object[][] getContents() {   
        // externalFilesBeanIDs, externalDirectories and targetDirVar each hold ten entries matched
        // by position, e.g. index 2 gives HelpFiles, console/help and HELPDIR, while the patch
        // variants hold two each. productActionBeanIds has four ids, and the two
        // prodActionProperties tables have four rows whose lengths match row by row, such as
        // dataBaseName paired with dbName in the ConfigDS_PMDATA row. DbCreateScripts lists
        // PMConfigure.ddl and then the core, ess, svc, sfs and advisor table scripts;
        // DbDropScripts lists five drop scripts in the reverse order, advisor first and core last.
        return contentsMDMPM;
    }

    /**
     * The content for the ResourceBundle.
     */
    static final Object[][] contentsMDMPM = {
    // LOCALIZE THIS
            {"applicationFixLogFileName",                            "pmfixlog.txt"},
            {"applicationUninstLogFileName",                         "pmuninstalllog.txt"},   
            {"applicationLogFileName",                               "pmlog.txt"},
            {"componentsIDs",                                        new String[]{"product", "EARFeature", "EAR", "ServerExtensionsFeature", "ServerExtensions",
                                                                                  "ConsoleExtensionsFeature", "ConsoleExtensions", "CLCFeature", "CLC", "CimomClientFeature", "CimomClient"}},
            {"componentsUIDs",                                       new String[]{"ibmmdmpm", "ibmmdmpm.ear_feature", "ibmmdmpm.ear", "ibmmdmpm.dse_feature", "ibmmdmpm.dse",
                                                                                  "ibmmdmpm.dce_feature", "ibmmdmpm.dce", "ibmmdmpm.clc_feature", "ibmmdmpm.clc", "ibmmdmpm.cimclient_feature", "ibmmdmpm.cimclient"}},
            {"commentsForFeaturesComponents",                        new String[]{"MDMIUpdateSoftwareObjectKeys.ProductComment", "MDMIUpdateSoftwareObjectKeys.EARFeatureComment",
                                                                                  "MDMIUpdateSoftwareObjectKeys.EARComponentComment", "MDMIUpdateSoftwareObjectKeys.DSEFeatureComment", 
                                                                                  "MDMIUpdateSoftwareObjectKeys.DSEComponentComment", "MDMIUpdateSoftwareObjectKeys.DCEFeatureComment", 
                                                                                  "MDMIUpdateSoftwareObjectKeys.DCEComponentComment", "MDMIUpdateSoftwareObjectKeys.CLCFeatureComment", 
                                                                                  "MDMIUpdateSoftwareObjectKeys.CLCComponentComment","MDMIUpdateSoftwareObjectKeys.CimClientFeatureComment",
                                                                                  "MDMIUpdateSoftwareObjectKeys.CimClientComponentComment"}},
            {"featuresList",                         new String[]{"EARFeature", "ServerExtensionsFeature", "ConsoleExtensionsFeature", "CLCFeature", "CimomClientFeature"}},
            {"checkedForLockedFiles",                new String[][]{{"$GLOBAL(WASROOT)/properties", "$GLOBAL(PUTTYDIR)/rmptyrg.exe", "$GLOBAL(PUTTYDIR)/lsptyrg.exe", "$GLOBAL(PUTTYDIR)/clptyrg.exe"},
                                                                                 null,
                                                                                 {"$GLOBAL(DIRECTORDIR)/classes/mdm/dm", "$GLOBAL(DIRECTORDIR)/classes/mdm/lib"}, {"$GLOBAL(JDKDIR)", "$GLOBAL(CLIDIR)"}, {"$GLOBAL(CIMOMCLIENTDIR)"}}},
            {"checkLockedFilesAppsNames",            new String[][]{{"WASProductNameWithoutVersion", "ICAInstall.SSHClientName", "ICAInstall.SSHClientName", "ICAInstall.SSHClientName"},
                                                                    null,
                                                                    {"DirectorConsole_DisplayName"}, {"PMCLI_DisplayName"}, {"CIMCLIENT_DisplayName"}}},
            {"productKey",                                           "ibmmdmpm"},
            {"EARFeatureKey",                                        "ibmmdmpm.ear_feature"},
            {"DSEFeatureKey",                                        "ibmmdmpm.dse_feature"},
            {"DCEFeatureKey",                                        "ibmmdmpm.dce_feature"},
            {"CLCFeatureKey",                                        "ibmmdmpm.clc_feature"},
            {"cliLocation",                                          "pmcli"},
            {"externalFilesBeanIDs",                                 new String[]{"PMDirectorServerExt", "PMDirectorConsoleExt", "HelpFiles", "PMJarFiles", 
                                                                                  "JarasFiles", "JarasFilesToDirector", "CimomClientFiles", "PuTTYUtilFiles",
                                                                                  "CliFiles", "JDKFiles"}},
            {"externalDirectories",                                  new String[]{"PMServer", "console", "console/help", "PMCoserver/lib", "PMCoserver/jaras",
                                                                                  "PMCoserver/jaras", "PMCoserver/cimom", "PMCoserver/puttyutil", "PMCLI", "ibmjava"}},   
            {"targetDirVar",                                         new String[]{"DIRECTORDIR", "DIRECTORDIR", "HELPDIR", "MDMJARSDIR", "JARASDIR", 
                                                                                  "JARASDIRFromDIRECTOR", "CIMOMCLIENTDIR", "PUTTYDIR", "CLIDIR", "JDKDIR"}},   
            {"patchExternalFilesBeanIDs",                            new String[]{"patchPMDirectorServerExt", "patchPMDirectorConsoleExt"}},
            {"patchExternalDirectories",                             new String[]{"PMServer", "console"}},
            {"patchTargetDirVar",                                    new String[]{"DIRECTORDIR", "DIRECTORDIR"}},
            {"productActionBeanIds",                                 new String[]{"pmgrApp","ConfigDS_PMDATA","ConsoleExtensionsFeature","ServerExtensionsFeature"}},
            {"prodActionPropertiesNamesToBeSet",                     new String[][]{new String[]{"WASFilesInstallLocation","destLoc"},
                                                                                    new String[]{"dataBaseName","j2CPassword","j2CUserID"},
                                                                                    new String[]{"installLocation"},
                                                                                    new String[]{"installLocation"}}},
            {"prodActionPropertiesValuesToBeSet",                    new String[][]{new String[]{"WASROOT","InstallLocation"},
                                                                                    new String[]{"dbName","DB2Pass","DB2User"},
                                                                                    new String[]{"DIRECTORDIR"},
                                                                                    new String[]{"DIRECTORDIR"}} },
            {"dirsToBeRemovedAfterUninst",                           new String[]{"temp", "logs", "console", "cimom", "slp"}},   
            {"Product_LongName",                                     "IBM TotalStorage Multiple Device Manager Performance Manager"},
            {"Product_DisplayName",                                  "Performance Manager"},
            {"MDMprop.DBUserName",                                   "MDM.DBUserName"},
            {"MDMprop.SuperUserName",                                "MDM.SuperUserID"},
            {"dbName",                                               "PMDATA"},
            {"DbCreateScripts",                                      new String[]{"PMCoserver/dbscript/PMConfigure.ddl",                                                           
                                                                                  "PMCoserver/dbscript/create_coreTablesScript_base.db2",
                                                                                  "PMCoserver/dbscript/create_essTablesScript_base.db2",
                                                                                  "PMCoserver/dbscript/create_svcTablesScript_base.db2",
                                                                                  "PMCoserver/dbscript/create_sfsTablesScript_base.db2",
                                                                                  "PMCoserver/dbscript/create_advisorTablesScript_base.db2"}},
            {"DbDropScripts",                                        new String[]{"PMCoserver/dbscript/drop_advisorTablesScript_base.db2",
                                                                                  "PMCoserver/dbscript/drop_sfsTablesScript_base.db2",
                                                                                  "PMCoserver/dbscript/drop_svcTablesScript_base.db2",
                                                                                  "PMCoserver/dbscript/drop_essTablesScript_base.db2",
                                                                                  "PMCoserver/dbscript/drop_coreTablesScript_base.db2"}},   
            {"cliPropFile",                                          "perfcli.properties"},   
            {"PMCLI_DisplayName",                                    "Performance Manager CLI"},
            {"CIMCLIENT_DisplayName",                                "Cimom Client"}
    // END OF MATERIAL TO LOCALIZE
    };
}
