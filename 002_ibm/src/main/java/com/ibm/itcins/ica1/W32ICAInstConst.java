package com.ibm.itcins.ica1;

/**
 * This class contains hardcoded strings for Windows commands, files, dirs, packages etc..
 */
public class W32ICAInstConst extends ICAInstConst
{
	/**
	 * Includes parent's resource bundle.
	 */
	public W32ICAInstConst()
	{
		// Chains directly to ICAInstConst, so Windows never sees the UNIX entries.
		this.setParent(new ICAInstConst());
	}

	/**
	 * @see com.ibm.itcins.ica1.ICAInstConst
	 */
	public Object[][] getContents()
	{
		return contentsW32;
	}

	/**
	 * Each "\\" in these literals is a single backslash. Path values starting with a backslash are
	 * appended to a base directory, and Files.ResumeFile gets the system drive as a prefix.
	 * cimmomUninstallerRegistryKey ends with a backslash, so a subkey name can be appended
	 * directly. ICATDiskSpace is a String, like the Linux value.
	 */
	static final Object[][] contentsW32 =
	{

		// This are the CLASSPATH entries to be added/removed in registry
		{ "XML", "\\lib\\xml4j-4_0_3" }, 
		{ "JSSE", "\\ibmjava131\\jre\\lib\\ext" },
		{ "JCE", "\\lib\\JCE" }, 
		{ "PKCS", "\\lib\\JCE" }, 

		// This is the JAVA_HOME entry to be added/removed in registry
		{ "JAVA_HOME", "\\ibmjava131" }, 
		
		
		// Path to the java of the _jvm
		{ "_jvm", "\\_jvm\\bin\\java" },
		
		// This is the command to install slp service
		{ "slpdInstallCommand", "slpd -install" },
		
		// This is the command to remove slp service
		{ "slpdRemoveCommand", "slpd -remove" },

		//********** Vars for console mode installation

		{"batArrayServer", new String[] { "setupCmdLine.bat" } },
		
		// The command to stop a service
		{ "netStopCmd", "net stop" },
		
		// CIMOM Uninstaller registry key name 
		{ "cimmomUninstallerRegistryKey", "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\" },
		
		// CIMOM Uninstaller value name
		{ "cimmomUnistallerPath", "UninstallString" },

		//RegistryKey for ESS
		{ "essKey", "SOFTWARE\\IBM\\IBM 2105 CLI" },
		
		// CIMOM Windows NT service id
		{ "cimomName", "cimomsrv" },

		// Windows NT service ids of the SLP and CIMOM services
		{ "slpd", "slpd" },
		{ "cimom", "cimomsrv" },

		// uninstaller jar, beside the uninstaller program
		{ "uninstallJar", "\\uninstall.jar" },
		
		// SSH install directory
		{ "sshInstallDirectory", "\\Progra~1\\Networ~1" },

		{ "EXT", "\\ibmjava131\\jre\\lib\\ext" },

		{ "installLocation", "Install location" },

		// The root registry key
		{ "rootKey", "SOFTWARE" },
		
		// THe product vendor name
		{ "ibmKey", "IBM" },
		
		// The root registry key of IBM
		{ "rootIBMKey", "SOFTWARE\\IBM" },
		
		// The Uninstall key suffix
		{ "registryUninstall", "Uninstall" },
		
		// This is the name of the file keeping message from last uninstallation,
		// This is used only for W32
		{ "Files.ResumeFile", "\\winnt\\icat\\icatcleanfile" },
		
		// Disk Space required to install
		{ "ICATDiskSpace", "100" }

	};
		

}
