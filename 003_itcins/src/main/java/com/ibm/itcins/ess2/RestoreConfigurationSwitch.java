package com.ibm.itcins.ess2;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;

/**
 * Tells whether this run was told what to do with the configuration of the product it
 * migrates: the wizard variable saveConfiguration, set by the checking panel or given to a
 * silent run (-V saveConfiguration=yes).
 */
public class RestoreConfigurationSwitch {

	/**
	 * @return -1 when no migration behaviour was given (saveConfiguration unset), 1 when the
	 * configuration is to be restored (a value starting with Y, any case), 0 otherwise
	 */
	public static int getMigrationBehaviour() {
		String saveConfig = (String) ICAInstGlobals.getValueNull("saveConfiguration");
		if (saveConfig == null)
			return -1;
		return saveConfig.toUpperCase().startsWith("Y") ? 1 : 0;
	}
}
