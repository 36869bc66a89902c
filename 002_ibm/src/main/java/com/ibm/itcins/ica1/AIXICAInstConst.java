package com.ibm.itcins.ica1;

/**
 * This class defines constants used for pSeries (AIX) installers.
 */
public class AIXICAInstConst extends UNIXICAInstConst {

	/**
	 * Constructor
	 */
	public AIXICAInstConst() {
		super();
		// Keys not defined in contentsAIX are looked up in the UNIX constants set here as parent.
		setParent(new UNIXICAInstConst());
	}

	/**
	 * Returns the contents defining the constants.
	 * 
	 * @return Object[][] - the constants
	 */
	public Object[][] getContents(){
		return (contentsAIX);
	}

	/**
	 * "slpd.log" and "rc.slpd" keep a leading slash because they are appended to a directory path.
	 * Each ESSCLI.filesets entry needs a matching Packages.ESSCliVers level.
	 */
	static final Object[][] contentsAIX = {
        	{"XML", "/lib/xml4j-4_0_5"},
        	{"JSSE", "/ibmjava131/jre/lib/ext"},
    		{"JCE", "/lib/JCE"},
    		{"PKCS", "/lib/JCE"},
        	{"JAVA_HOME", "/ibmjava131"},
    		// Install Cimom and Slp
    		{"rcFilePath", "startup"},
    		{"slpd.conf", "slp.conf"},
    		{"cimom.conf", ""},
    		{"slpd.log","/slpd.log"},
    		{"rc.slpd","/rc.slpd"},
		// Variables used for searching for the esscli
    		{"ESSCLI.filesets", new String[] {"ibm2105esscli.rte"}},
		{"ESSCLI.GenFilesetName", "ibm2105*cli.rte"},
		{"ESSCLI.prodName", "IBM 2105 Command Line"},
		// Packages section
		{"cimomMainClass", "com.ibm.cimom.CIMOM"},
	      // Environment variables
	      	{"setupCmdLineFile", "/setupCmdLine"},
        	{"batArrayServer", new String[] {"setupCmdLine"} },
		// System requirements
		{"AIXLevelRequired", "5.1.0.0"},
		{"ICATDiskSpace" , "71"}
        };
}
