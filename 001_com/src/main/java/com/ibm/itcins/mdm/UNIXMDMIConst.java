/*
 * Supplies UNIX-specific entries for MDMI: daemon process names, service IDs, script names, and
 * string arrays of help launcher files and tool names. The constructor sets a base MDMIConst as
 * parent, and getContents returns the static table.
 */
package com.ibm.itcins.mdm;

public class UNIXMDMIConst extends MDMIConst{

	public UNIXMDMIConst()
	{
		super();
		setParent(new MDMIConst());
	}
	
	public Object[][] getContents()
	{
		return contentsUNIXMDM;
	}

  /**
   * Processes.* values are matched as substrings of command lines, and Files.* values become
   * column 3 of daemon rows in UNIXMDMIActions; some entries hold arrays rather than strings.
   */
  static final Object[][] contentsUNIXMDM = {
      // Processes Names
   {    "Processes.CIMOMDaemon" ,  "com.ibm.cimom.CIMOM"},
   {    "Processes.SLPDaemon"   ,  "slpd"},

      // Service Names
   {    "Files.SLPServiceID"    ,  "slpd"},
   {    "Files.CIMOMServiceID"  ,  "cimom"},

      // Specific Files
   { "WASBobcatServerStatusFileName", "serverStatus.sh"},
   { "WASBobcatStopServerFileName" , "stopServer.sh"},
   { "WASBobcatStartServerFileName", "startServer.sh"},

   { "stopWSHelpFileName",   "classes/mdm/help_end.sh"},

   {  "WSHelpMainFiles",
     new String[]{"$GLOBAL(WSHELPDIR)/eclipse/eclipse", //main launcher for eclipse
                  "$GLOBAL(WSHELPDIR)/eclipse/startup.jar", //main launcher for eclipse
                  "$GLOBAL(WSHELPDIR)/eclipse/plugins/org.eclipse.help_2.1.1/help.jar" //file from help plugin
                 }
   },

   {"batArrayCli",
    new String [] {"repcli"}},

   {"batArrayCollectLogs",
    new String [] {"collectLogs"}},

   { "StorLaunchInstaller", "setuplinux.bin"}
   };
}
