package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.installshield.wizard.service.WizardServices;

/**
Class to check the DIRECTOR installed in the system
*/
public class DirectorActions {

	/**
	 * Set only by instantiate(), so an instance created any other way has no services.
	 */
	protected WizardServices wizardServices = null;

	/** the DIR is successfully installed */
	public static final int DIR_INSTALLED = 0;
	/** the dir is not installed */
	public static final int DIR_NOT_INSTALLED = 1;
	/** the installation is an down level version */
	public static final int DIR_LOWER_VERSION = 2;
	/** the expected path is not valid */
	public static final int DIR_PATH_NOT_FOUND = 3;
	/** the dir installed components and registry info are not consistent */
	public static final int DIR_REGINF_INCONSISTENT = 6;
	/** the installed dir version is not installed full, some component are missing */
	public static final int DIR_MISSING_COMPS = 7;
	/** the version is not installed correctly */
	public static final int DIR_WRONG_COMP = 8;

	/** the flag to identify the Server component of the DIRECTOR. */
	public static final int DIR_SERVER = 10;
	/** the flag to identify the Console component of the DIRECTOR. */
	public static final int DIR_CONSOLE = 11;
	/** the flag to identify the Agent component of the DIRECTOR. */
	public static final int DIR_AGENT = 12;

	// build class
	public static String[] involvedClasses() {
		// BldUtil is listed so the build packs it, since instantiate() depends on it at run time.
		String[] ret = { BldUtil.class.getName() };
		return ret;
	}

	/** instantiate the object and return it */
	public static DirectorActions instantiate() {
		// Created through BldUtil rather than new, then given the wizard services; callers should
		// use this method to get a usable instance.
		DirectorActions ins = (DirectorActions) BldUtil.instantiate(DirectorActions.class.getName());
		ins.wizardServices = ICAInstGlobals.getServices();
		return ins;
	}

	/**
	@return true is one of the supported version of DIR has been installed */
	public boolean isDirectorInstalled()
	{ return false; }

	/**
	@param componentToCheck the component for which the installation path is required.
	@return the installation path for the given component, or the path that will be used for future installations if the component is not currently installed.
	*/

	public String getInstallationPath(int componentToCheck) { return ""; }

	/**
	@param componentToCheck the component (DIR_AGENT, DIR_SERVER, DIR_CONSOLE) for which the version is required.
	@return the DIR version
	*/
	public String getDirVersion(int componentToCheck) { return ""; }

	/**
	This method controls whether there is a DIR installation on the system,
	checks if it's of the right version and at the expected_path
	@param version : the given DIR major version to check
	@param release : the given DIR release to check
	@param componentToCheck the the component (DIR_AGENT, DIR_SERVER, DIR_CONSOLE) for which the installation is required.
	@return 0 if the new DIR major version is successfully installed and at the right path, otherwise :
		3 if the installed DIR version is one of the supported, but has been installed at another path
		7 if the required BASE components are missing or inconsistent
		8 if the registry keys are not held in the right way
	*/

	public int checkDirectorInstallation(int version, int release, int componentToCheck) { return 0; }

	/** It returns true is the product if is considered installed,
	false otherwise.
	@return true is product is installed, false otherwise
	*/
	public boolean isProductInstalled()
	{
		// Installed means version 4, release 12 of the server component; console or agent installs
		// alone do not count.
		if (checkDirectorInstallation(4, 12, DirectorActions.DIR_SERVER) == DirectorActions.DIR_INSTALLED) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/** method to determine if the Director Server is currently running */
	public StringBuffer isDirectorRunning()
	{
		return new StringBuffer();
	}
}
