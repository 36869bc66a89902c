package com.ibm.itcins.ica2;

import com.installshield.product.actions.ExternalFiles;

/**
 * File set copied from the kit folders it is given (its source files) into its install location;
 * the framework's ExternalFiles copies them, records them for the uninstall and removes them there.
 * This adds what the installer's file sets ask of it: the resolved install location and the number
 * of files to copy.
 */
public class ICA2ExternalFiles extends ExternalFiles
{
	/** The install location, its variables resolved (the parent's when none is set, as in an uninstall). */
	public String getInstallLocation()
	{
		String loc = resolveString(super.getInstallLocation());
		return loc.length() > 0 || getParent() == null ? loc : getParent().getAbsoluteInstallLocation();
	}

	/** How many files the install copies. */
	public int getFilesCount()
	{
		return listFiles(false).size();
	}

	/** A second for each 50 files to copy. */
	public int getEstimatedTimeToInstall()
	{
		return getFilesCount() / 50 + 1;
	}
}
