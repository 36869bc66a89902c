/*
 * Supplies the Linux installer's settings as one static table of rows, each a two-element Object
 * array pairing a String key with a String, String[] or String[][] value. The constructor links a
 * fresh UNIXMDMIConst as parent, and getContents hands back the Linux table. The Linux system
 * check looks up "System.SupportedLinuxes" through MDMIConst and casts it to String[][], with
 * columns for distribution, version and edition. With this table's single row {"Red
 * Hat","2.1AS",""}, the check's message reads "Red Hat 2.1AS" after trimming, and because exactly
 * one row exists it picks the singular MDMInstall.SupportedOSFlavour text.
 */
package com.ibm.itcins.mdm;

/**
 * A UNIXMDMIConst subclass whose own data is the contentsLNX table; it adds no lookup logic, only
 * the parent link made in the constructor and the getContents override point.
 */
public class LINUXMDMIConst extends UNIXMDMIConst {

    /**
     * Each construction builds its own UNIXMDMIConst to serve as parent, so two LINUXMDMIConst
     * objects never share a parent instance.
     */
    public LINUXMDMIConst() {
        super();
        // The parent is a separate UNIXMDMIConst object, not this one, and is attached only after
        // the superclass constructor has finished.
        setParent( new UNIXMDMIConst());
    }

    /**
     * Returns the static contentsLNX array itself rather than a copy, so every instance and caller
     * shares the same rows, and an element written through the result is seen by all of them.
     */
    public Object[][] getContents() {
        return contentsLNX;
    }

    /**
     * Readers must cast each value to the type stored here, and a mismatched cast throws
     * ClassCastException. Requirement strings hold a tab-separated name, version and third number,
     * so "IBM_db2sp81\t8.1.0\t0" splits into IBM_db2sp81, 8.1.0 and 0. Read as regular
     * expressions, IBM_db2(ac|ad|es|ws)sg81 matches the four signature packages listed above, and
     * (ITD|Dir)Server matches ITDServer or DirServer. Trailing commas in the initializers add no
     * element, so DB2Products holds four names. postInstallInstrunctionFile appears twice with one
     * value, so keep both rows in step; WASInstaller and WasInstaller are distinct keys because
     * keys are case-sensitive.
     */
    static final Object contentsLNX[][] = {
            //paths to the jar and zip files to be checked for
            {"XML", "/lib/xml4j-4_0_5"},
            {"JSSE", "/ibmjava131/jre/lib/ext"},
            {"JLOG", "/lib/JCE"},
            {"JCE", "/lib/JCE"},
            {"PKCS", "/lib/JCE"},

            //path to the java location.
            {"JAVA_HOME", "/ibmjava131"},

            //path to the java executable.
            {"_jvm", "/_jvm/bin/java"},

            //path to embedded was
            {"embeddedWAS", "/embeddedWAS"},

            //path to the eclipse directory
            {"eclipse", "/eclipse"},

            //path to the applications directory on the CD
            {"lodestone", "/applications"},

            //Array of batch files to be executed at the end of the installation
            {"batArrayBobcat", new String[] {
                    "bin/setupCmdLine.sh",
			        "config/cells/DefaultNode/nodes/DefaultNode/node.xml",
                    "config/cells/DefaultNode/nodes/DefaultNode/serverindex.xml",
                    "config/cells/DefaultNode/nodes/DefaultNode/variables.xml",
                    "config/cells/DefaultNode/cell.xml",
                    "properties/sas.client.props",
                    "properties/wsadmin.properties",
                    "config/cells/DefaultNode/nodes/DefaultNode/servers/server1/server.xml",
                    "properties/sas.stdclient.properties",
                    "properties/sas.tools.properties",
                    "properties/soap.client.props",
                    "config/cells/DefaultNode/security.xml",
                    "config/templates/default/server-component-templates.xml",
                    "config/templates/default/nodes/servers/server1/server.xml",
                    "config/templates/system/nodes/servers/jmsserver/server.xml"
            }},

            //list of files to be deleted
            {"filesToDelete", new String[]{
			        "lib/bobcatinstall.jar",
        			"lib/install.bat",
        			"readme.txt",
                    "readmepi.txt"
            }},

            //location of the orb.properties file
            {"fileOrbProp", "/java/jre/lib/orb.properties"},
            {"java.install.root", "/java"},

                {"cell.name", "DefaultNode"},

            //Host name and node name
            {"node.name", "DefaultNode"},
            {"node.host.name", "localhost"},
            {"slpLocation", "slp"},

            //location of the slp.conf file
            {"slpd.conf", "/slp.conf"},

            //location of the slpd.log file
            {"slpd.log", "/slpd.log"},

            //Array of batch files to be executed at uninstallation
            {"batArrayServer", new String[]{"setupCmdLine.sh"}},

            {"slpd", "Service Location Protocol"},
            {"cimom", "Cimom server"},

            //Array of batch files needed at runtime by client machine
            {"batArrayClient", new String[]{"setupCmdLine"}},

            {"Dirs.ConfigDir", "/etc"},
            {"InstSLP", "slp/"},
            {"Dirs.KitStartUpDir", "startup/"},

            {"Files.CIMOMRcScript", "cimom"},
            {"Files.SLPConfigFile", "slp.conf"},
            {"Files.SLPLibFile", "libslp.so.1.0.0"},
            {"Files.SLPLibFileLink", "libslp.so"},
            {"Files.SLPLibFileLinkV1", "libslp.so.1"},
            {"Files.SLPRcScript", "slpd"},
            {"Files.CimRcScript", "cimom"},
            {"Files.ESSCliFile", "/esscli"},
            {"Files.ResumeFile", "/var/icat/icatcleanfile"},

            {"Processes.CIMOMDaemon", "com.ibm.cimom.CIMOM"},
            {"Processes.SLPDaemon", "slpd"},
            {"Processes.SLPDaemonLoc", "slp/slpd"},

            {"Packages.ESSCliName", new String[]{"IBMesscli"}},
            {"Packages.ESSCliVers", new String[]{"2.1.0.8"}},
            {"Packages.ESSCliInstPath", "/opt/ibm2105cli"},
            {"Packages.OpenSlpName", "openslp"},
            {"Packages.ChkconfigName", "chkconfig"},
            {"Packages.ChkconfigVers", "1.3.5"},
            {"Packages.RMPVers", "4.0.4"},
            {"Packages.RPMBuildName", "rpm-build"},
            {"Libraries.LibSlp", "libslp.so"},
            {"ICATDiskSpace", "106"},
            //location of the services file
            {"servicesFile", "/etc/services"},

            //tweaking for was install
            {"docDirectory", "doc"},
            {"postInstallInstrunctionFile", "../doc/postinstall.txt"},
            {"WASInstaller", "ibmwas5/install"},
            {"WASRespFile", "ibmwas5/responsefile.txt"},
            {"ivt", "ivt.sh"},
            {"WasInstaller", "ibmwas5/install"},
            {"wasLocation", "WebSphere/AppServer"},
            {"ihsLocation", "IBMHTTPServer"},
            {"mqLocation", ""},

/*<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<Prerequisite checking>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>*/
            { "System.SupportedLinuxes", new String[][]{
                    /*Supported distribution, version, edition*/
                    { "Red Hat","2.1AS",""}
            }},

            {"Packages.DB2PckgsDescriptionV8", new String[][]{
                    { "IBM_db2acsg81","Product Signature for Administration Client" },
                    { "IBM_db2adsg81","Product Signature for Application Development Client" },
                    { "IBM_db2adt81","Base Application Development Tools" },
                    { "IBM_db2adts81","ADT Sample Programs" },
                    { "IBM_db2ca81","Configuration Assistant" },
                    { "IBM_db2cc81","Control Center" },
                    { "IBM_db2cj81","Java Common files" },
                    { "IBM_db2cliv81","Base Client Support" },
                    { "IBM_db2conv81","Code Page Conversion Tables" },
                    { "IBM_db2crte81","Communication Support - TCP/IP" },
                    { "IBM_db2cucs81","Code Page Conversion Tables - Unicode Support" },
                    { "IBM_db2das81","Administration Server" },
                    { "IBM_db2dc81","Development Center" },
                    { "IBM_db2dj81","DB2 Data Source Support" },
                    { "IBM_db2djx81","Relational Connect Common" },
                    { "IBM_db2dwcm81","Data Warehouse Common Component" },
                    { "IBM_db2engn81","Base DB2 UDB Support" },
                    { "IBM_db2fs81","First Steps" },
                    { "IBM_db2icc81","Information Catalog Center" },
                    { "IBM_db2icms81","Information Catalog Manager Samples" },
                    { "IBM_db2icuc81","ICU Collation" },
                    { "IBM_db2icut81","ICU Utilities" },
                    { "IBM_db2icw81","Information Catalog Center for the Web" },
                    { "IBM_db2inst81","DB2 Instance Setup Wizard" },
                    { "IBM_db2inx81","Informix Data Source Support" },
                    { "IBM_db2jdbc81","Java Support" },
                    { "IBM_db2msbr81","Product Messages - pt_BR.iso88591" },
                    { "IBM_db2msBR81","Product Messages - pt_BR.utf8" },
                    { "IBM_db2mscn81","Product Messages - zh_CN.eucCN" },
                    { "IBM_db2msCn81","Product Messages - zh_CN.gbk" },
                    { "IBM_db2msCN81","Product Messages - zh_CN.utf8" },
                    { "IBM_db2msde81","Product Messages - de_DE.iso88591" },
                    { "IBM_db2msDE81","Product Messages - de_DE.utf8" },
                    { "IBM_db2msen81","Product Messages - en_US.iso88591" },
                    { "IBM_db2mses81","Product Messages - es_ES.iso88591" },
                    { "IBM_db2msES81","Product Messages - es_ES.utf8" },
                    { "IBM_db2msfr81","Product Messages - fr_FR.iso88591" },
                    { "IBM_db2msFR81","Product Messages - fr_FR.utf8" },
                    { "IBM_db2msit81","Product Messages - it_IT.iso88591" },
                    { "IBM_db2msIT81","Product Messages - it_IT.utf8" },
                    { "IBM_db2msjp81","Product Messages - ja_JP.eucJP" },
                    { "IBM_db2msJp81","Product Messages - ja_JP.sjis" },
                    { "IBM_db2msJP81","Product Messages - ja_JP.utf8" },
                    { "IBM_db2mskr81","Product Messages - ko_KR.eucKR" },
                    { "IBM_db2msKR81","Product Messages - ko_KR.utf8" },
                    { "IBM_db2mspl81","Product Messages - pl_PL.iso88592" },
                    { "IBM_db2msPL81","Product Messages - pl_PL.utf8" },
                    { "IBM_db2msru81","Product Messages - ru_RU.iso88595" },
                    { "IBM_db2msRU81","Product Messages - ru_RU.utf8" },
                    { "IBM_db2mstw81","Product Messages - zh_TW.eucTW" },
                    { "IBM_db2msTw81","Product Messages - zh_TW.big5" },
                    { "IBM_db2msTW81","Product Messages - zh_TW.utf8" },
                    { "IBM_db2repl81","Replication" },
			        { "IBM_db2rte81","Run-time Environment" },
                    { "IBM_db2secl81","Spatial Extender Client" },
                    { "IBM_db2sesm81","Spatial Extender Samples" },
                    { "IBM_db2smpl81","Sample Database Source" },
                    { "IBM_db2sp81","SQL Procedures" },
                    { "IBM_db2wbdb81","DB2 Web Tools" },
                    { "IBM_db2wmsa81","Warehouse Samples" },
                    { "IBM_db2wssg81","Product Signature for UDB Workgroup Server Edition" },
                    { "IBM_db2essg81","Product Signature for UDB Enterprise Server Edition" },
                    { "IBM_db2xml81","XML Extender" },
                    { "IBM_db2xmls81","XML Extender Samples" }
            }},
                {"Packages.DB2ClientReqV8.1", new String[]{"IBM_db2sp81\t8.1.0\t0", "IBM_db2jdbc81\t8.1.0\t0", "IBM_db2cucs81\t8.1.0\t0", "IBM_db2cliv81\t8.1.0\t0", "IBM_db2conv81\t8.1.0\t0"}},
                {"Packages.DB2ClientReqV8.1.fixpack2", new String[]{"IBM_db2sp81\t8.1.0\t16", "IBM_db2jdbc81\t8.1.0\t16", "IBM_db2cucs81\t8.1.0\t16", "IBM_db2cliv81\t8.1.0\t16", "IBM_db2conv81\t8.1.0\t16"}},
                {"Packages.DB2ServerReqV8.1", new String[]{"IBM_db2cj81\t8.1.0\t0", "IBM_db2crte81\t8.1.0\t0", "IBM_db2conv81\t8.1.0\t0", "IBM_db2jhen81\t8.1.0\t0", "IBM_db2icut81\t8.1.0\t0", "IBM_db2sp81\t8.1.0\t0", "IBM_db2smpl81\t8.1.0\t0", "IBM_db2cucs81\t8.1.0\t0", "IBM_db2jdbc81\t8.1.0\t0", "IBM_db2cliv81\t8.1.0\t0", "IBM_db2icuc81\t8.1.0\t0", "IBM_db2rte81\t8.1.0\t0", "IBM_db2engn81\t8.1.0\t0", "IBM_db2das81\t8.1.0\t0", "IBM_db2msen81\t8.1.0\t0", "IBM_db2wssg81\t8.1.0\t0", "IBM_db2repl81\t8.1.0\t0"}},
                {"Packages.DB2ServerReqV8.1.fixpack2", new String[]{"IBM_db2cj81\t8.1.0\t16", "IBM_db2crte81\t8.1.0\t16", "IBM_db2conv81\t8.1.0\t16", "IBM_db2jhen81\t8.1.0\t16", "IBM_db2icut81\t8.1.0\t16", "IBM_db2sp81\t8.1.0\t16", "IBM_db2smpl81\t8.1.0\t16", "IBM_db2cucs81\t8.1.0\t16", "IBM_db2jdbc81\t8.1.0\t16", "IBM_db2cliv81\t8.1.0\t16", "IBM_db2icuc81\t8.1.0\t16", "IBM_db2rte81\t8.1.0\t16", "IBM_db2engn81\t8.1.0\t16", "IBM_db2das81\t8.1.0\t16", "IBM_db2msen81\t8.1.0\t16", "IBM_db2wssg81\t8.1.0\t16", "IBM_db2repl81\t8.1.0\t16"}},

                { "Packages.DB2SignatureV8.1", "IBM_db2(ac|ad|es|ws)sg81"},
                { "DB2Products", new String[]{
                        "DB2 UDB Workgroup Server Edition",
                        "DB2 UDB Enterprise Server Edition",
                        "DB2 Administration Client",
                        "DB2 Application Development Client",
                }},
                { "Packages.DB2IdPckg", "IBM_db2cli"},
                { "InstallDirectory.DB2V8", "/opt/IBM/db2/V8.1/"},
                { "Packages.IbmDirServerIdPckg", "(ITD|Dir)Server"},
                { "Packages.IbmDirServerPckg", "ITDServer"},
                { "Packages.IbmDirServerReqV4.12", new String[]{"ITDServer\t4.12\t0"}},
                { "Packages.IbmDirServerReqV4.11", new String[]{"ITDServer\t4.11\t0"}},
                { "Packages.IbmDirConsoleIdPckg", "(ITD|Dir)Console"},
                { "Packages.IbmDirConsolePckg", "ITDConsole"},
                { "Packages.IbmDirConsoleReqV4.12", new String[]{"ITDConsole\t4.12\t0"}},
                { "Packages.IbmDirConsoleReqV4.11", new String[]{"ITDConsole\t4.11\t0"}},


/*===================MQSeries===================*/

            {"postInstallInstrunctionFile", "../doc/postinstall.txt"},

            {"Packages.MessagingReq", new String[]{"MQSeriesClient\t5.3.0\t1", "MQSeriesJava\t5.3.0\t1", "MQSeriesMsg_de\t5.3.0\t1", "MQSeriesMsg_es\t5.3.0\t1", "MQSeriesMsg_fr\t5.3.0\t1", "MQSeriesMsg_it\t5.3.0\t1", "MQSeriesMsg_ja\t5.3.0\t1", "MQSeriesMsg_ko\t5.3.0\t1", "MQSeriesMsg_pt\t5.3.0\t1", "MQSeriesMsg_Zh_CN\t5.3.0\t1", "MQSeriesMsg_Zh_TW\t5.3.0\t1", "MQSeriesRuntime\t5.3.0\t1", "MQSeriesSDK\t5.3.0\t1", "MQSeriesServer\t5.3.0\t1", "wemps-msg-De_DE\t2.1.0\t0", "wemps-msg-Es_ES\t2.1.0\t0", "wemps-msg-Fr_FR\t2.1.0\t0", "wemps-msg-It_IT\t2.1.0\t0", "wemps-msg-Ja_JP\t2.1.0\t0", "wemps-msg-Ko_KR\t2.1.0\t0", "wemps-msg-Pt_BR\t2.1.0\t0", "wemps-msg-Zh_CN\t2.1.0\t0", "wemps-msg-Zh_TW\t2.1.0\t0", "wemps-runtime\t2.1.0\t0"}},

            {"Groups.mqbrkrs", "mqbrkrs"},
            {"Groups.mqm", "mqm"},
            {"Users.mqm", "mqm"},
            {"Users.runJMSAs", "root"},
            {"Dirs.FixpackLocationOnKit", "ibmwas5_fp2/"},
            {"Files.FixpackSilentWizard","updateSilent.sh"},

            {"Dirs.FixpackLocationOnWAS", "update"},

            {"IHSAdminDisplayName", "IBM HTTP Administration Sever"},
            {"DB2User", "db2inst1"},
            {"MDMSuperUserGroup", "diradmin"},
/*===================constants for the uninstaller===================*/

            {"batArrayEclipse",new String[]{
                "help_cd_end.sh",
                "help_cd_start.sh",
                "IC_end.sh",
                "IC_start.sh",
                "help_end.sh",
                "help_start.sh",
            }},

/*===================constants for MQ patch===================*/

            {"MQPatch.installDir","mqpatch"},
            {"MQPatch.installPcks",new String[]{
                "MQSeriesRuntime-U487853-5.3.0-5.i386.rpm",
                "MQSeriesSDK-U487853-5.3.0-5.i386.rpm",
                "MQSeriesServer-U487853-5.3.0-5.i386.rpm",
                "MQSeriesClient-U487853-5.3.0-5.i386.rpm",
                "MQSeriesJava-U487853-5.3.0-5.i386.rpm",
            }},

/*===================constants for ICA checking CD===================*/
            {"externalFilesToBeChecked", new String[][]{
                    /*Check for DirectorServer*/
                    {"DirectorServerExt", "DIRECTORDIR", ""},
                    /*Check for DirectorConsole*/
                    {"DirectorConsoleExt", "DIRECTORDIR", "jni/libCIMSlp.so,jni/libslp.so.1.0.0,jni/slpd,jni/slptool,classes/mdm/dm/,classes/mdm/lib/,classes/Director.jar"},
                    /* Check for Eclipse */
                    {"EclipseFiles", "WSHELPDIR", "eclipse/"},
                    /* Check for HelpFiles */
                    {"HelpFiles", "HELPDIR", ""},
                    /* Check for DM Jar Files */
                    {"DMJarFiles", "MDMJARSDIR", ""}
            }}
        };


}
