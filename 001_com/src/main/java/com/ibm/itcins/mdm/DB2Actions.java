package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.installshield.wizard.service.WizardServices;

/**
 * Queries the local DB2 installation; results come back as the DB2_ status codes below.
 */
public class DB2Actions {

	/**
	 * Set only by instantiate(), so an instance created any other way has no services.
	 */
	protected WizardServices wizardServices = null;
	
	/** the db2 is successfully installed */
	public static final int DB2_INSTALLED = 0;
	/** the db2 is not installed */
	public static final int DB2_NOT_INSTALLED = 1;
	/** the installed version is different from the right version */
	public static final int DB2_LOWER_RELEASE = 2;
	/** the right db2 version is installed, but the path is not based on the specified one */
	public static final int DB2_PATH_NOT_FOUND = 3;
	/** the installed db2 version is not installed full, some component are missing */
	public static final int DB2_MISSING_COMPS = 4;
	/** the db2 configuration is not as expected */
	public static final int DB2_CONFIG_ERR = 5;
	/** the DB2 base component registry entries are not consistent across DB2 versions on the system */
	public static final int DB2_REGINF_INCONSISTENT = 6;
	/** a DB2 down level version exists on the system */
	public static final int DB2_WRONG_VERSION = 7;
	/** the signature of the user group installed on the system is not one of the supported ones */
	public static final int DB2_UNKNOWN_SIGNATURE = 8;
	/** the instance User group doesn't have any signature */
	public static final int DB2_NO_SIGNATURE = 9;

	// build class
	public static String[] involvedClasses() {
		// BldUtil is listed so the build packs it, since instantiate() depends on it at run time.
		String[] ret = { BldUtil.class.getName() };
		return ret;
	}

	/** instantiate the object and return it */
	public static DB2Actions instantiate() {   
		// Created through BldUtil rather than new, then given the wizard services; callers should
		// use this method to get a usable instance.
		DB2Actions ins = (DB2Actions) BldUtil.instantiate(DB2Actions.class.getName());
		ins.wizardServices = ICAInstGlobals.getServices();		
		return ins;
	}
	/**
	This method returns the db2 installation path for the specified version if installed
	@param version : the version number (in series format)
	@return the db2 installation path
	*/

	public String getInstallationPath(int version) { return ""; }

	/**
	Checks if all the base db2 components are installed on the system
	@return true if all the base_db2 components are installed
	*/

	public boolean checkBaseComponents() { return true; }

	/**
	Returns the complete version string of the specified db2 series
	format : "version.release.modification.refresh_pack"
	@param versionDB2 : the version number to check (in series format)
	@return : the complete specified version on the system, "" if the version isn't installed
	*/

	public String getDb2CompleteVersion(int versionDB2) { return ""; }

	/**
	This method controls whether there is a DB2 installation on the system
	and checks if it's of the right version
	@param version : the db2 major version number to check
	@param release : the db2 release number to check
	@param fixpack : the db2 fixpack to check
	@return DB2_INSTALLED if the right DB2 version is installed, otherwise one of the DB2_ status codes
	*/

	public int checkDb2Installation(int version, int release, String fixpack) { return 0; }

	/**
	Controls whether the required configuration values to use DB2 exists on the system
	@return true if the configuration items match with the expected values
	*/

	public boolean checkDb2Configuration() { return true; }

	/**
	Performs the rebind of the required DB2 packages for an existing database
	@return error code in case of failure (returned by the db2 api) or 0 if ok
	*/

	public int rebind() { return 0; }

	/**
	creates the specified database
	@return the error state in case there is any error
	*/

	public int createDB() { return 0; }

	/**
	Controls if an existing DB with the specified values already exists
	@param verbose : whether problems are reported
	@return true if the DB matches
	*/

	public boolean checkDatabase(boolean verbose) { return true; }

	/**
	Controls whether DB2 is running
	@return the description of the running DB2 processes, empty if none
	*/

	public StringBuffer isDB2Running() { return new StringBuffer(); }

	/**
	Controls if db2 is installed one of the known versions
	@return true if one of the supported version of db2 has been installed
	*/

	public boolean isDB2Installed() { return false; }

	/**
	@param version the major version of DB2 to be checked
	@param instanceName : the db instance we use
	@param verbose : whether problems are reported
	@return true is the given db2 instance belongs to the installed set
	*/
	public boolean checkDb2Instance(int version, String instanceName, boolean verbose) { return true; }

	/**
	@param version the major version to check
	@return the log dir path of the specified DB2 version
	*/

	public String getLogsPath(int version) { return ""; }

	/** It returns true is the product if is considered installed,
	false otherwise.
	@return true is product is installed, false otherwise
	*/
	public boolean isProductInstalled()
	{
		// The product counts as installed only for version 7, release 2, with no fixpack
		// requirement; every other status code means not installed.
		if (checkDb2Installation(7, 2, null) == DB2Actions.DB2_INSTALLED) {
			return true;
		}
		else {
			return false;
		}
	}
}
