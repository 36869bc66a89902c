/*
 * Windows-only constants for the installer, held as a two-column table of string keys and values
 * that getContents hands out. Each value is either a single string, mostly a path fragment, a
 * registry key or a name, or a String array that lists several files. The constructor links a new
 * MDMIConst as this bundle's parent, so this table sits on top of the common constants. Values are
 * stored as raw text: the $GLOBAL(WSHELPDIR) placeholders in WSHelpMainFiles are not resolved
 * anywhere in this class.
 */
package com.ibm.itcins.mdm;

/**
 *  Windows specific constants for MDMInstall
 */
public class W32MDMIConst extends MDMIConst {

    /**
     * Each instance builds its own parent instead of sharing one, so creating this bundle twice
     * also creates two MDMIConst objects.
     */
    public W32MDMIConst() {                                                 

       // The parent is a plain MDMIConst, not another Windows table. The Windows entries and the
       // common ones therefore form a chain only one level deep.
       this.setParent( new MDMIConst() );                                 
    }                                                                       

    /**                                                                      
     * Returns the constants as an object array                                     
     * @return object                                                         
     */                                                                      
        public Object[][] getContents() {                                       
            // Returns the static array itself, not a copy. Every instance and every caller
            // therefore shares the same rows, and a change made to an element through the returned
            // array is seen by all later readers.
            return contentsW32MDM;                                              
        }                                                                       

        /**
         * Single path values begin with a backslash, while the file names inside the String arrays
         * carry no leading separator, and a few entries use forward slashes instead. Keys match
         * only by exact spelling, so WASInstaller and WasInstaller are two separate entries with
         * the same value; JCE, JLOG and PKCS share one path, and so do JSSE and EXT. WasServiceKey
         * ends with a dash and a space, so appending server1 gives exactly
         * WasNtServiceDefaultName. uninstallerRegistryKey ends with a backslash, unlike
         * runOnceRegKey.
         */
        static final Object[][] contentsW32MDM = {                         
                { "XML", "\\lib\\xml4j-4_0_3"},                                
                { "JSSE", "\\ibmjava131\\jre\\lib\\ext"},                       
                { "JLOG", "\\lib\\JCE"},                                      
                { "JCE", "\\lib\\JCE"},                                      
                { "PKCS", "\\lib\\JCE"},                                      
                { "JAVA_HOME", "\\ibmjava"},                                    
                {"_jvm","\\_jvm\\bin\\java"},

                { "embeddedWAS", "\\embeddedWAS"},
                {"eclipse", "\\eclipse"},                               
                { "lodestone", "\\applications"},                               


        { "batArrayBobcat", new String[] { "bin\\setupCmdLine.bat",
                                                  "config\\cells\\DefaultNode\\nodes\\DefaultNode\\node.xml",
                                                  "config\\cells\\DefaultNode\\nodes\\DefaultNode\\serverindex.xml",
                                                  "config\\cells\\DefaultNode\\nodes\\DefaultNode\\variables.xml",
                                                  "config\\cells\\DefaultNode\\cell.xml",
                                                  "properties\\sas.client.props",
                                                  "properties\\wsadmin.properties",
                                                  "config\\cells\\DefaultNode\\nodes\\DefaultNode\\servers\\server1\\server.xml",
                                                  "properties\\sas.stdclient.properties",
                                                  "properties\\sas.tools.properties",
                                                  "properties\\soap.client.props",
                                                  "config\\cells\\DefaultNode\\security.xml",
                                                  "config\\templates\\default\\server-component-templates.xml",
                                                  "config\\templates\\default\\nodes\\servers\\server1\\server.xml",
                                                  "config\\templates\\system\\nodes\\servers\\jmsserver\\server.xml" } },


                                                                                
        { "batArrayCollectLogs", new String[] { "collectLogs.bat"} },           
        { "batArrayCli", new String[] { "repcli.bat"} },
        { "filesToDelete", new String[] { "lib\\bobcatinstall.jar",             
                                          "lib\\install.bat",                   
                                          "readme.txt",                 
                                          "readmepi.txt"} },            
        { "fileOrbProp", "\\java\\jre\\lib\\orb.properties"},                   

        { "java.install.root", "\\java"},                                       
        { "cell.name", "DefaultNode"},                                          
        { "node.name", "DefaultNode"},                                          
        { "node.host.name", "localhost"},                                       
        { "batArrayServer",new String[] { "setupCmdLine.bat"}},                 
        { "netStopCmd", "net stop"},                                            

                                                                                
        { "runOnceRegKey", "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\RunOnce"},         
        { "uninstallerRegistryKey", "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\"},
        { "productWindowsRegistryKey", "IBM Multiple Device Manager"}, 
        { "sshInstallDirectory", "\\Progra~1\\Networ~1"},
        
        { "EXT", "\\ibmjava131\\jre\\lib\\ext"},          
        { "installLocation", "Install location"},                               
        { "rootKey", "SOFTWARE"},                                               
        { "ibmKey", "IBM"},
        { "rootIBMKey", "SOFTWARE\\IBM"},                                        
        { "registryUninstall", "Uninstall"},                                    


        { "Files.ResumeFile", "\\winnt\\icat\\icatcleanfile" },
        { "ICATDiskSpace", "100"},
        { "requiredServicePackLevel", "3"},
        { "WasNtServiceDefaultName", "IBMWAS5Service - server1"},           
                                                                                
                                                                                
        { "puttyKey", "PUTTY"},                                                 
        { "puttyAppPath", "Inno Setup: App Path"},                              
        { "puttyUninst", "UninstallString"},                                    
                                                                                
        { "servicesPathWin", "\\WINNT\\system32\\drivers\\etc\\services"},      
                                                                                
        { "docDirectory", "doc"},                                               
        { "postInstallInstrunctionFile", "..\\doc\\postinstall.txt"},           
                                                                                
        { "WASInstaller", "ibmwas5\\setup.exe"},                                
        { "WASRespFile", "ibmwas5\\responsefile.txt"},                                
                                                                                
        { "ivt", "ivt.bat"},                                
                                                                                
        { "WasServiceKey", "IBMWAS5Service - "},                                
        { "WASServiceName", "IBM WebSphere Application Server V5 - "},                                

        { "HTTPServiceKey", "IBMHTTPServer"},                                   
        { "HTTPAdministrationServiceKey", "IBMHTTPAdministration"},                                   
        { "HTTPServiceName", "IBM HTTP Server"},
        { "WasInstaller", "ibmwas5\\setup.exe"},                                
        { "wacLocation", "WebSphere\\AppClient"},                                

        { "WACInstaller", "ibmwas5client\\setup.exe"},                                
        { "WACRespFile", "ibmwas5client\\setup.response"},                                
        
        { "MQSeriesRegKey", "MQSeries\\CurrentVersion"},                                
        { "WEMPSRegKey", "WebSphereEmbeddedMessagingPublishAndSubscribe\\1"},                                

                                                                                
        { "MQPatch.installFile", "mqpatch/amqicsdn.exe"},
                                                                                
        { "wasLocation", "WebSphere\\AppServer"},                               
        { "ihsLocation", "IBMHTTPServer"},                                   
        { "mqLocation", "WebSphere MQ"},                                   

        { "Dirs.FixpackLocationOnKit", "ibmwas5_fp2/"},
        { "Files.FixpackSilentWizard", "updateSilent.bat"},
        { "Dirs.FixpackLocationOnWAS", "update"},

        { "stopWSHelpFileName", "classes\\mdm\\WebSphere help end.bat"},
        { "WSHelpMainFiles", new String[] {
                    "$GLOBAL(WSHELPDIR)/eclipse/eclipse.exe",
                    "$GLOBAL(WSHELPDIR)/eclipse/startup.jar",
                    "$GLOBAL(WSHELPDIR)/eclipse/plugins/org.eclipse.help_2.1.1/help.jar"} },
        
        { "StorLaunchInstaller", "setupwin32console.exe"},                              
        { "slpKey", "slpd"}                                             
};                                                                                                                                                                                                                      
}
