/*
 * Supplies a fixed table of key/value settings for installing, fixing, upgrading and uninstalling
 * the device manager product, plus static helpers that locate and create the constants object. The
 * table is one static two-column array. The first column is a String key; the second holds a
 * String, String array, nested String array, Integer or Boolean, so a reader must know which type
 * each key holds before casting. getContents hands out that array. The three static methods share
 * one lazily filled Class field: each loads this class by its literal name before delegating to
 * BldUtil under that name.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica2.ICAInstConst;

/**
 * Many entries in the table only make sense together by position. componentsIDs, componentsUIDs
 * and commentsForFeaturesComponents each hold eleven strings, running from the product entry to
 * the CLC component. externalFilesBeanIDs, externalDirectories and targetDirVar each hold eight,
 * so CliFiles, MDMCLI and CLIDIR all sit at index five. Adding or removing an item in one of these
 * arrays without the same edit at the same index in its partners shifts every later pairing.
 * Maps.InternalVersionKeysToExternalVerionKeys keeps its pairs inside each row instead, so it has
 * no such alignment rule.
 */
public class MDMIConst extends ICAInstConst {
    /**
     * Rows are {key, value}, and several values name other keys of this same table.
     * checkLockedFilesAppsNames lists WASProductNameWithoutVersion, DirectorConsole_DisplayName
     * and DMCLI_DisplayName. featuresList, checkedForLockedFiles and checkLockedFilesAppsNames
     * each have five slots. The HelpSystemFeature and ServerExtensionsFeature slots hold null
     * rather than an empty array, so readers must test for null. Every default port key is WASDef
     * followed by an entry of WASPortNames; for example, SoapConnectorAddrPort gives
     * WASDefSoapConnectorAddrPort, which is 8980. WASPortNamesRespFile lists twelve names in
     * matching order.
     */
    static final Object[][] contentsMDM = {
        {"applicationLogDirName", "logs"},
        {"applicationFixLogFileName", "dmfixlog.txt"},
        {"applicationUninstLogFileName", "dmuninstalllog.txt"},
        {"successInstallCode", "INSTSUCC"},
        {"successWithErrInstallCode", "INSTWRN"},
        {"installFailCode", "INSTFAILED"},
        {"stopProcessesResponse", "stopProcessesResponse"},
        {"checkPrerequisite", "checkPrerequisite"},
        {"saveConfiguration", "saveConfiguration"},
        {"startUpgrade", "startUpgrade"},
        {"backupLocation", "backup"},
        {"IbmDirectorServicesNames", new String[]{"TWGIPC", "TWGSERVER"}},
        {"applicationTmpLogDirName", "mdmlogs"},
        {"applicationLogFileName", "dmlog.txt"},
        {"Maps.InternalVersionKeysToExternalVerionKeys", new String[][]{
                                         {"productVRMF" ,"PRODUCT_VERSION"},
                                         {"hsVRMF" ,"ECLIPSE_VERSION"},
                                         {"earVRMF" ,"EAR_VERSION"},
                                         {"dseVRMF" ,"DSE_VERSION"},
                                         {"dceVRMF" ,"DCE_VERSION"},
                                         {"cliVRMF" ,"CLC_VERSION"},
                                         {"cimClientVRMF" ,"CIMCLIENT_VERSION"}
                                        }
        },
        {"Files.productversions", "versions.prop"},
        {"componentsIDs",     new String[]{"product",
                                           "HelpSystemFeature",
                                           "HelpSystem",
                                           "EARFeature",
                                           "EAR",
                                           "ServerExtensionsFeature",
                                           "ServerExtensions",
                                           "ConsoleExtensionsFeature",
                                           "ConsoleExtensions",
                                           "CLCFeature",
                                           "CLC" }},
        {"componentsUIDs",    new String[]{"ibmmdmdm",
                                           "ibmmdmdm.hs_feature",
                                           "ibmmdmdm.hs",
                                           "ibmmdmdm.ear_feature",
                                           "ibmmdmdm.ear",
                                           "ibmmdmdm.dse_feature",
                                           "ibmmdmdm.dse",
                                           "ibmmdmdm.dce_feature",
                                           "ibmmdmdm.dce",
                                           "ibmmdmdm.clc_feature",
                                           "ibmmdmdm.clc" }},
        {"commentsForFeaturesComponents", new String[]{"MDMIUpdateSoftwareObjectKeys.ProductComment",
                                                       "MDMIUpdateSoftwareObjectKeys.HSFeatureComment",
                                                       "MDMIUpdateSoftwareObjectKeys.HSComponentComment",
                                                       "MDMIUpdateSoftwareObjectKeys.EARFeatureComment",
                                                       "MDMIUpdateSoftwareObjectKeys.EARComponentComment",
                                                       "MDMIUpdateSoftwareObjectKeys.DSEFeatureComment",
                                                       "MDMIUpdateSoftwareObjectKeys.DSEComponentComment",
                                                       "MDMIUpdateSoftwareObjectKeys.DCEFeatureComment",
                                                       "MDMIUpdateSoftwareObjectKeys.DCEComponentComment",
                                                       "MDMIUpdateSoftwareObjectKeys.CLCFeatureComment",
                                                       "MDMIUpdateSoftwareObjectKeys.CLCComponentComment",}},
        {"productKey", "ibmmdmdm"},
        {"EARFeatureKey", "ibmmdmdm.ear_feature"},
        {"DSEFeatureKey", "ibmmdmdm.dse_feature"},
        {"DCEFeatureKey", "ibmmdmdm.dce_feature"},
        {"CLCFeatureKey", "ibmmdmdm.clc_feature"},
        {"EARFeatureID", "EARFeature"},
        {"HelpSystemFeatureID", "HelpSystemFeature"},
        {"DSEFeatureID", "ServerExtensionsFeature"},
        {"DCEFeatureID", "ConsoleExtensionsFeature"},
        {"CLCFeatureID", "CLCFeature"},
        {"cliLocation", "DMCLI"},
        {"cliPropFile", "repcli.properties"},
        {"JDKDIR", "ibmjava"},
        {"dmProductKey",        "ibmmdmdm"},
        {"dmWASFeatureKey",     "ibmmdmdm.was_feature"},
        {"dmEARFeatureKey",     "ibmmdmdm.ear_feature"},
        {"dmDSEFeatureKey",     "ibmmdmdm.dse_feature"},
        {"dmDCEFeatureKey",     "ibmmdmdm.dce_feature"},
        {"dmWACFeatureKey",     "ibmmdmdm.wac_feature"},
        {"WACProductName",      "IBM WebSphere Application Server Client V5"},
        {"WacKey",              "WSCAA"},
        {"WACRespFile",         "ibmwac5/setup.response"},
        {"WACDestPath",         "/WebSphere/AppClient"},
        {"wasLibSubDir",        "lib"},
        {"externalFilesBeanIDs",new String [] {
                                                "DirectorServerExt",
                                                "DirectorConsoleExt",
                                                "EclipseFiles",
                                                "HelpFiles",
                                                "DMJarFiles",
                                                "CliFiles",
                                                "JDKFiles",
                                                "CollectLogsFile"}
        },
        {"externalDirectories", new String[] {
                                                "DMServer",
                                                "console",
                                                "wshelp",
                                                "console/help",
                                                "DMCoserver/lib",
                                                "MDMCLI",
                                                "ibmwas5/jdk",
                                                "console/support"}
        },
        {"targetDirVar",        new String []  {
                                                "DIRECTORDIR",
                                                "DIRECTORDIR",
                                                "WSHELPDIR",
                                                "HELPDIR",
                                                "MDMJARSDIR",
                                                "CLIDIR",
                                                "JDKDIR",
                                                "COLLECTDIR"}
        },
        {"Files.ResumeFile",    "/var/icat/icatcleanfile"},
        {"productActionBeanIds",
                                new String[]{"DMCoServerApp",
                                             "WASFeature",
                                             "WASReqSpace",
                                             "MQFPRequiredSpace",
                                             "WASFPRequiredSpace",
                                             "WASEFixRequiredSpace",
                                             "WACFeature",
                                             "WACReqSpace",
                                             "ConfigDS",
                                             "HelpSystemFeature",
                                             "ConsoleExtensionsFeature",
                                             "ServerExtensionsFeature",
                                             "StorLaunchFeature",
                                             "StorLaunchRequiredSpace"}},
        {"prodActionPropertiesNamesToBeSet",
                                new String[][]{{"WASFilesInstallLocation", "destLoc"},
                                               {"installLocation"},
                                               {"WASLocation"},
                                               {"MQLocation"},
                                               {"WASLocation"},
                                               {"WASLocation"},
                                               {"installLocation"},
                                               {"WASLocation"},
                                               {"dataBaseName", "j2CPassword", "j2CUserID"},
                                               {"installLocation"},
                                               {"installLocation"},
                                               {"installLocation"},
                                               {"installLocation"},
                                               {"storLaunchLocation"}}
        },
        {"prodActionPropertiesValuesToBeSet",
                                new String[][]{{"WASROOT", "InstallLocation" },
                                               {"WASROOT"},
                                               {"WASROOT"},
                                               {"MQSeriesServerInstallLocation"},
                                               {"WASROOT"},
                                               {"WASROOT"},
                                               {"WACROOT"},
                                               {"WACROOT"},
                                               {"dbName", "DB2Pass", "DB2User"},
                                               {"WSHELPDIR"},
                                               {"DIRECTORDIR"},
                                               {"DIRECTORDIR"},
                                               {"STORLAUNCHDIR"},
                                               {"STORLAUNCHDIR"}}
        },
        {"featuresList",        new String[] {
                                            "HelpSystemFeature",
                                            "EARFeature",
                                            "ServerExtensionsFeature",
                                            "ConsoleExtensionsFeature",
                                            "CLCFeature"}
        },
        {"checkedForLockedFiles",
                                new String[][] {null, {"$GLOBAL(MDMJARSDIR)/ext"}, null,
                                                {"$GLOBAL(DIRECTORDIR)/bin/slp.dll","$GLOBAL(DIRECTORDIR)/bin/CIMSlp.dll","$GLOBAL(DIRECTORDIR)/classes/mdm"},
                                                {"$GLOBAL(JDKDIR)","$GLOBAL(CLIDIR)"}
                                }
        },
        {"checkLockedFilesAppsNames",
                                 new String[][] {null, {"WASProductNameWithoutVersion"}, null, 
                                                 {"DirectorConsole_DisplayName"}, {"DMCLI_DisplayName"}
                                 }
        },
        {"setHost",             "com.ibm.CORBA.LocalHost="},
        {"backupFileName",      "fis_config.tmp"},
        {"SOAPport",            "8884"},
        {"RMIport",             "2809"},
        {"HTTPport",            "9080"},
        {"HTTPSport",           "9443"},
        {"minPortVal",          "0"},
        {"maxPortVal",          "65535"},
        {"soapRmiPath",         "console/embeddedWAS/config/cells/DefaultNode/nodes/DefaultNode/serverindex.xml" },
        {"transportsPath",      "console/embeddedWAS/config/cells/DefaultNode/nodes/DefaultNode/servers/server1/server.xml" },
        {"Files.PPK",           "icat.ppk"},
        {"ICAInstall.SSHClientName", "PuTTY"},
        {"PmgrPuTTySubDir",     "pmgrkey"},
        {"postInstallInstrunctionFile", "../doc/postinstall.txt"},
        {"dirsToBeRemovedAfterUninst", new String[] { "temp",
                                                      "logs",
                                                      "console",
                                                      "cimom",
                                                      "slp"}
        },
        {"MDMPropertiesPathRelativeToDirector", "classes/mdm/dm/config/MDM.properties"},
        {"DB2Name",              "IBM DB2 Universal Database"},
        {"DB2.components",       new String[] {"BASE_CLIENT", "JDBC"}},
        {"DB2.version",          new String[] {"8", "1"}},
        {"Director.version",     "4.12"},
        {"directorProductName",  "IBM Director"},
        {"db2ProductName",       "IBM DB2"},
        {"helpDirName",          "mdm"},
        {"batArrayEclipse",      new String[] {
                                               "help_cd_end.bat",
                                               "help_cd_start.bat",
                                               "IC_end.bat",
                                               "IC_start.bat",
                                               "WebSphere help end.bat",
                                               "WebSphere help start.bat"}},
        {"WASProductName",       "IBM WebSphere Application Server V5"},
        {"WASProductNameWithoutVersion",    "IBM WebSphere Application Server"},
        {"WasInstaller",         "setup.exe"},
        {"WASRespFile",          "ibmwas5/responsefile.txt"},
        {"WasKey50",             "WSBAA"},
        {"WasKey",               "WSBAA51"},
        {"adminScriptKey",       "WSBASAA51"},
        {"adminScriptDisplayName","Admin Scripting"},
        {"IHSKey",               "WSBIHAA51"},
        {"IHSDisplayName",       "IBM HTTP Server"},
        {"WASDestPath",          "/WebSphere/AppServer"},
        {"WASDefaultDisplayName","IBM WebSphere Application Server V5 - server1"},
        {"WASServerID","server1"},
        {"WASBadCredentialCodes", new String[] {"ADMN0022E",
                                                "ADMU4113E"}},
        {"mqSeriesServerKey",       "WSBMSAA"},
        {"mqSeriesServerDisplayName", "Embedded Messaging Server and Client"},
        {"WasDirsToBeDeleted",       new String[] {"WASROOT",
                                                   "IHSInstallLocation"}},
        {"WasBaseProductFile",       "properties\\version\\BASE.product"},
        {"WASPortNames",             new String[] {
                                                   "BootstrapPort",
                                                   "IHSPort",
                                                   "IHSAdminPort",
                                                   "HttpTransportPort",
                                                   "HttpsTransportPort",
                                                   "AdminConsolePort",
                                                   "SecureAdminConsolePort",
                                                   "JmsServerDirectAddrPort",
                                                   "JmsServerSecurityPort",
                                                   "JmsServerQueuedAddrPort",
                                                   "SoapConnectorAddrPort",
                                                   "DrsClientAddrPort"}},
        {"WASPortNamesRespFile",     new String[] {
                                                   "bootstrapPort",
                                                   "ihsPort",
                                                   "ihsAdminPort",
                                                   "httpTransportPort",
                                                   "httpsTransportPort",
                                                   "adminConsolePort",
                                                   "secureAdminConsolePort",
                                                   "jmsServerDirectAddress",
                                                   "jmsServerSecurityPort",
                                                   "jmsServerQueuedAddress",
                                                   "soapConnectorAddress",
                                                   "drsClientAddress"}},
        {"WASDefBootstrapPort",            "2809"},
        {"WASDefIHSPort",                  "80"},
        {"WASDefIHSAdminPort",             "8008"},
        {"WASDefHttpTransportPort",        "9080"},
        {"WASDefHttpsTransportPort",       "9443"},
        {"WASDefAdminConsolePort",         "9090"},
        {"WASDefSecureAdminConsolePort",   "9043"},
        {"WASDefJmsServerDirectAddrPort",  "5559"},
        {"WASDefJmsServerSecurityPort",    "5557"},
        {"WASDefJmsServerQueuedAddrPort",  "5558"},
        {"WASDefSoapConnectorAddrPort",    "8980"},
        {"WASDefDrsClientAddrPort",        "7873"},
        {"WAS_JDBC_Template",               new String [][]{
                                            {"5.0.0","DB2 JDBC Provider"},
                                            {"5.0.2","DB2 Universal JDBC Driver Provider"} } },
        {"WAS_JDBCXA_Template",             new String [][]{
                                            {"5.0.0","DB2 JDBC Provider (XA)"},
                                            {"5.0.2","DB2 Legacy CLI-based Type 2 JDBC Driver (XA)"} } },
        {"WAS_JVM_ARGS",                    "-Dtwg.code.base=$GLOBAL(DIRECTORDIRShortName) -Dtwg.directory.root=$GLOBAL(DIRECTORDIRShortName) -Dtwg.directory.bin=$GLOBAL(DIRECTORDIRShortName)/bin -Dtwg.directory.data=$GLOBAL(DIRECTORDIRShortName)/data -Dtwg.directory.log=$GLOBAL(DIRECTORDIRShortName)/log "},
        {"WAS_JVM_CLASSPATH",               "$GLOBAL(DIRECTORDIRShortName)/classes/DirLibs.jar $GLOBAL(DIRECTORDIRShortName)/classes/Director.jar"},
        {"WASConfig.wasPortsProperties",    new String [][]{{"WASConfig.RMIPort",           "BootstrapPort"},
                                                            {"WASConfig.JMSServerQueued",   "JmsServerQueuedAddrPort"},
                                                            {"WASConfig.JMSServerDirect",   "JmsServerDirectAddrPort"},
                                                            {"",                            "HttpsTransportPort"},
                                                            {"",                            "HttpTransportPort"},
                                                            {"WASConfig.HostAliasList",     "HostAliasList"},
                                                            {"WASConfig.HttpsTransportList","HttpsTransportList"},
                                                            {"WASConfig.HttpTransportList", "HttpTransportList"}}},
        {"dmWACFeatureKey",      "ibmmdmdm.wac_feature"},
        {"WACProductName",       "IBM WebSphere Application Server, Version 5 Application Client"},
        {"WacKey",               "WSCAA"},
        {"JMSKey",               "WSCEE05AA"},
        {"JMSDisplayName",       "Embedded Messaging client"},
        {"WACRespFile",          "ibmwas5client\\setup.response"},
        {"Product_DisplayName",         "Multiple Device Manager"},
        {"DMProduct_DisplayName",       "Multiple Device Manager"},
        {"DirectorConsole_DisplayName",  "IBM Director Console"},
        {"DirectorServer_DisplayName",   "IBM Director Server"},
        {"DirectorAgent_DisplayName",    "IBM Director Agent"},
        {"MQSeries_DisplayName",         "WebSphere Embedded Messaging"},
        {"EAR_DisplayName",              "Multiple Device Manager Application"},
        {"WAS_DisplayName",              "Multiple Device Manager WAS"},
        {"CLC_DisplayName",              "Command Line Client"},
        {"ServerID",             "Server"},
        {"ConsoleID",            "Console"},
        {"ClientsID",            "Console and CLI Client"},
        {"CLIClientID",          "CLI Client"},
        {"StorLaunch_DisplayName",  "IBM TotalStorage Productivity Center"},
        {"DmPropertiesFileOnKit",      "console/classes/mdm/dm/config/MDM.properties"},
        {"Product_LongName",           "IBM TotalStorage Multiple Device Manager"},
        {"Product_ShortName",          "IBM MDM Device Manager"},
        {"MDM_LongName",               "Multiple Device Manager"},
        {"MQSeriesName",               "IBM MQ Series"},
        {"MDM_ShortName",              "IBM MDM"},
        {"MDM_DM_LongName",            "Device Manager"},
        {"MDM_DM_ShortName",           "IBM MDM DM"},
        {"MDM_PM_LongName",            "Performance Manager"},
        {"MDM_PM_ShortName",           "IBM MDM PM"},
        {"MDM_RM_LongName",            "Replication Manager"},
        {"MDM_RM_ShortName",           "IBM MDM RM"},
        {"MDM_RM_Hardware_Name",       "Hardware"},
        {"MDM_RM_ElementCatalog_Name", "ElementCatalog"},
        {"MDM_RM_RepMgr_Name",         "ReplicationManager"},
        {"MDM_RM_svcHardware_Name",    "svcHardware"},
        {"MDMSuperUserGroup",          "DirAdmin"},
        {"MDMSuperUserId",             "superuser"},
        {"MDMSuperUserPassword",       ""},
        {"WasServiceLogonUserGroup",   "Administrators"},
        {"WasServiceAccountName",      "wasadmin"},
        {"WasServiceAccountPassword",  ""},
        {"Db2UserGroup",               "Administrators"},
        {"DB2User",                    "db2admin"},
        {"DB2Pass",                    ""},
        {"dbName",                     "DMCOSERV"},
        {"DbCreateScripts",            new String[] { "DMCoserver/dbscript/DMConfigure.ddl", "DMCoserver/dbscript/DMTables.ddl"}},
        {"DbDropScripts",              new String[] { "DMCoserver/dbscript/DMDropTables.ddl"}},
        {"DBChoice",                    new Integer(4)},
        {"DBCreateTablesChoice",        new Boolean(true)},
        {"DBDropTablesChoice",          new Boolean(false)},
        {"Certificate.keystoreAlias",   "MDMKey"},
        {"Certificate.commonName",      ""},
        {"Certificate.organizationName","IBM"},
        {"MDMStartsWith",               "ibmmdm"},
        {"DMStartsWith",                "ibmmdmdm"},
        {"cimomClientLocation",         "cimomclient"},
        {"collectLogsDir",              "support"},
        {"StorLaunchFeatureID",         "StorLaunchFeature"},
        {"StorLaunchProductName",       "IBM TotalStorage Productivity Center"},
        {"StorLaunchRespFile",          "responsefile"},
        {"StorLaunchKey",               "ibmstoragelauncher"},
        {"StorLaunchSource",            "TPC"},
        {"StorLaunchDest",              "ProductivityCenter"},
        {"DMCLI_DisplayName",           "Multiple Device Manager CLI"},
        {"Dirs.EfixLocationOnKit",      "ibmwas5_fixpacks/efixes"},
        {"PQ80411.EfixID",              "PQ80441"},
        {"MQDirsForLockedFilesCheck",   new String[] { "$GLOBAL(MQSeriesServerInstallLocation)"}},
        {"licenseFileName",             "License.html"}
    };

    /**
     * Returns the whole table. Every value is typed Object, so a caller casts according to the
     * key: String[][] for prodActionPropertiesNamesToBeSet, String for SOAPport, Integer for
     * DBChoice and Boolean for DBCreateTablesChoice. Port numbers are stored as strings, with
     * minPortVal 0 and maxPortVal 65535 matching the unsigned 16-bit range of TCP and UDP ports. A
     * caller therefore parses them before comparing.
     */
    public Object[][] getContents() {

        // The static array itself is returned, not a copy, so writing into it or any nested array
        // changes the table for every MDMIConst instance and every later call. The product action
        // entries show why nesting matters. productActionBeanIds has fourteen IDs, and both
        // property arrays have fourteen rows whose inner lengths match row by row. The ConfigDS
        // row, for instance, pairs dataBaseName, j2CPassword and j2CUserID with dbName, DB2Pass
        // and DB2User, which are themselves keys of this table.
        return contentsMDM;

    }


    /**
     * Cached Class object for this class, shared by getBaseClassName, setBaseClassName and
     * instantiate. It starts null; whichever of those methods runs first fills it, and the others
     * then reuse it. The field is package-private and not final, so other code in the package can
     * also read or replace it.
     */
    static Class baseClass;
    /** Get the complete name of MDMIConst.
      */
    public static String getBaseClassName () {
      // Because this method is a static member of MDMIConst, the class is already loaded and
      // initialised when it runs. The lookup below therefore returns the existing Class object
      // rather than triggering a fresh load.
      if (baseClass==null) {
        // The try block exists only because Class.forName declares a checked exception that this
        // method does not pass on to its callers.
        try {
           // The literal must equal this class's fully qualified name. A rename or package move
           // that misses the string would make forName fail at run time, with no compile-time
           // warning.
           baseClass = Class.forName("com.ibm.itcins.mdm.MDMIConst");
        }
        catch(ClassNotFoundException e)  {
           // ClassNotFoundException is checked, so it is rethrown as NoClassDefFoundError, an
           // unchecked Error carrying the same message. Callers therefore declare nothing, but a
           // failure here surfaces as an Error rather than as an exception they would normally
           // catch.
           throw  new NoClassDefFoundError(e.getMessage());
        }
      }
      // baseClass.getName() yields com.ibm.itcins.mdm.MDMIConst, and that string is the key passed
      // to BldUtil.getReplForInstantiate. Whatever that call returns is handed back unchanged.
      // setBaseClassName and instantiate pass the same key, so all three methods address one
      // entry.
      return  BldUtil.getReplForInstantiate(baseClass.getName());
    }

    /** Set the complete name of MDMIConst to be used by instantiate.
      */
    public static void setBaseClassName ( String baseClassName ) {
      // This repeats the lazy fill from getBaseClassName, so any of the three static methods may
      // be called first without relying on another having set baseClass.
      if (baseClass==null) {
        try {
           baseClass = Class.forName("com.ibm.itcins.mdm.MDMIConst");
        }
        catch(ClassNotFoundException e)  {
           // Same conversion as in getBaseClassName, keeping the method free of a throws clause.
           throw  new NoClassDefFoundError(e.getMessage());
        }
      }
      // Passes baseClassName to BldUtil under this class's own name, the same key getBaseClassName
      // and instantiate use. The argument is forwarded exactly as given; this method does not
      // check it for null or verify that it names a loadable class.
      BldUtil.setReplForInstantiate(baseClass.getName() , baseClassName);
    }

    /** Instantiate MDMIConst.
      */
    public static ICAInstConst instantiate() {
      // The lazy fill is repeated here too, so instantiate works even when neither name method has
      // run before it.
      if (baseClass==null) {
        try {
           baseClass = Class.forName("com.ibm.itcins.mdm.MDMIConst");
        }
        catch(ClassNotFoundException e)  {
           // A missing class again ends as an unchecked NoClassDefFoundError rather than a checked
           // exception.
           throw  new NoClassDefFoundError(e.getMessage());
        }
      }
      // BldUtil.instantiate receives this class's name, and its result is cast to MDMIConst before
      // being returned as an ICAInstConst. If BldUtil yields an object that is not an MDMIConst or
      // a subclass, the cast throws ClassCastException here. Any class BldUtil creates for this
      // key must therefore extend MDMIConst, not merely ICAInstConst.
      return (MDMIConst) BldUtil.instantiate(baseClass.getName());
    }

}
