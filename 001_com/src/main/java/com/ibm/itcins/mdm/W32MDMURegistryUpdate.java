package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ICASoftwareObjectUtils;
import com.ibm.itcins.ica1.utils.W32RegistryUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * W32MDMURegistryUpdate is a wizard bean used during uninstall. This
 * wizard bean deletes the subkeys for the features that were chosen for 
 * uninstall during this run.
 * Finally it asks to delete the product key from under the IBM root key.
 */

public class W32MDMURegistryUpdate extends WizardAction {

	/**
	 * Cached after the first load by name. A missing MDMIConst class throws NoClassDefFoundError.
	 */
	static Class mdmiConstClass;

	/**
	 * execute method is the overriden execute method from WizardAction
	 */
	public void execute(WizardBeanEvent event) {

		if (mdmiConstClass == null) {
			try {
				mdmiConstClass = Class.forName("com.ibm.itcins.mdm" + ".MDMIConst");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

		MDMIConst bundle = (MDMIConst) BldUtil.instantiate(mdmiConstClass.getName());

		// get required strings
		String ibmRootKey = bundle.getString("rootIBMKey");
		String prodKey = bundle.getString("productWindowsRegistryKey");

		//
		// EAR feature registry update
		//
		String earKey = bundle.getString("EARFeatureID");

		// if EAR feature was selected
		boolean earFeatureSelected = ICASoftwareObjectUtils.featureSelectedToUninstall(earKey);
		if (earFeatureSelected) {
			// The feature's subkey is named by its resolved displayName. A null or empty name
			// skips the delete, so the product key is never given an empty subkey.
			String componentKey = resolveString("$P(" + earKey + ".displayName)");
			if (componentKey != null && componentKey.length() > 0) {
				W32RegistryUtils.deleteRegistryKey(ibmRootKey + "\\" + prodKey, componentKey);
			}
		}

		//
		// DCE feature registry update
		//
		String cefKey = bundle.getString("DCEFeatureID");

		// if DCE feature was selected
		boolean dceFeatureSelected = ICASoftwareObjectUtils.featureSelectedToUninstall(cefKey);
		if (dceFeatureSelected) {
			String componentKey = resolveString("$P(" + cefKey + ".displayName)");
			if (componentKey != null && componentKey.length() > 0) {
				W32RegistryUtils.deleteRegistryKey(ibmRootKey + "\\" + prodKey, componentKey);
			}
		}

		//
		// DSE feature registry update
		//
		String sefKey = bundle.getString("DSEFeatureID");

		// if DSE feature was selected
		boolean dseFeatureSelected = ICASoftwareObjectUtils.featureSelectedToUninstall(sefKey);
		if (dseFeatureSelected) {
			String componentKey = resolveString("$P(" + sefKey + ".displayName)");
			if (componentKey != null && componentKey.length() > 0) {
				W32RegistryUtils.deleteRegistryKey(ibmRootKey + "\\" + prodKey, componentKey);
			}
		}
		//
		// CLC feature registry update
		//
		String clcKey = bundle.getString("CLCFeatureID");

		// if CLC feature was selected
		boolean clcFeatureSelected = ICASoftwareObjectUtils.featureSelectedToUninstall(clcKey);
		if (clcFeatureSelected) {
			String componentKey = resolveString("$P(" + clcKey + ".displayName)");
			if (componentKey != null && componentKey.length() > 0) {
				W32RegistryUtils.deleteRegistryKey(ibmRootKey + "\\" + prodKey, componentKey);
			}
		}
		
		// This runs last, after any feature subkeys below it are removed. It runs whether or not
		// any feature was selected for uninstall.
		W32RegistryUtils.deleteRegistryKey(ibmRootKey, prodKey, true);
	}
}
