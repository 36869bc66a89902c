package com.ibm.itcins.ica1;

/**
 * This class contains hardcoded strings for LINUX commands, files, dirs, packages etc.
 */

public class LINUXICAInstConst extends UNIXICAInstConst
{

	/**
	 * Includes parent's resource bundle.
	 */
	public LINUXICAInstConst()
	{
		// Keys not found in contentsLNX fall back to UNIXICAInstConst, which in turn falls back to
		// ICAInstConst.
		this.setParent(new UNIXICAInstConst());
	}

	/**
	 * The contents is inherited. Any value in this class will override the inherited one.
	 */
	public Object[][] getContents()
	{
		// Any key listed here overrides the same key in the parent bundles.
		return contentsLNX;
	}

	/**
	 * Values that start with "/" are appended to a base directory. Array values are String[] and
	 * must be read as arrays, not strings. Files.ResumeFile is prefixed with the system drive in
	 * ICAUninstallSetProperties. ICATDiskSpace is kept as a String.
	 */
	static final Object[][] contentsLNX =
	{
		
		// This are the CLASSPATH entries
		{ "XML", "/lib/xml4j-4_0_5" }, 
		{ "JSSE", "/ibmjava131/jre/lib/ext" },
		{ "JCE", "/lib/JCE" }, 
		{ "PKCS", "/lib/JCE" },

		// This is the JAVA_HOME entry
		{ "JAVA_HOME", "/ibmjava131" }, 
		
		// slp service entries location
		{"slpLocation", "slp"},

		// This entry is the name of the slpd file configuration
		{ "slpd.conf", "/slp.conf" },
		
		// SLPD log file name
		{ "slpd.log", "/slpd.log" },

		// These are the files to set environment vars for console based installation
		{ "batArrayServer", new String[] {"setupCmdLine" } },
		{ "batArrayClient", new String[] {"setupCmdLine" } },
		
		// This is the path for SLP conf file
		{ "Dirs.ConfigDir", "/etc" },
		
		// InstSLP
		{ "InstSLP", "slp/" },
		
		// SLP start up dir
		{ "Dirs.KitStartUpDir", "startup/" },
		
		// CIM object manager startup script name
		{ "Files.CIMOMRcScript", "cimom"},

		// slp configuration file
		{ "Files.SLPConfigFile", "slp.conf" },

		// Library file name for SLP
		{ "Files.SLPLibFile", "libslp.so.1.0.0" },

		// Symbolic link library file name for SLP
		{ "Files.SLPLibFileLink", "libslp.so" },

		// Symbolic link library file name with version 1 for SLP
		{ "Files.SLPLibFileLinkV1", "libslp.so.1" },

		//SLP startup script name
		{ "Files.SLPRcScript", "slpd" },

		//CIMOM startup script name
		{ "Files.CimRcScript", "cimom" },

		// ESS Cli Install file name
		{ "Files.ESSCliFile", "/esscli" }, 
		
		// Resume file name
		{ "Files.ResumeFile", "/var/icat/icatcleanfile" },
		
		// The CIMOM daemon process name
		{ "Processes.CIMOMDaemon", "com.ibm.cimom.CIMOM" },

		// The SLP daemon process name
		{ "Processes.SLPDaemon", "slpd" },		
		
		// The SLP daemon path location
		{ "Processes.SLPDaemonLoc", "slp/slpd" },		

		// ESS cli package name
		{ "Packages.ESSCliName", new String[]{"IBMesscli"} },

		// ESS cli install path
		{ "Packages.ESSCliInstPath", "/opt/ibm2105cli" },

		// openslp package name
		{ "Packages.OpenSlpName", "openslp" },

		// Chkconfig
		{ "Packages.ChkconfigName", "chkconfig" },

		// Chkconfig version
		{ "Packages.ChkconfigVers", "1.3.5" },

		// Minim RPM version
		{ "Packages.RMPVers", "4.0.4" },
		
		// RPM Build package
		{ "Packages.RPMBuildName", "rpm-build" },

		// SLP library name
		{ "Libraries.LibSlp", "libslp.so" },
	
		// Disk Space required to install

		{ "ICATDiskSpace", "106" }
	};

}
