/*
 * Sets up the uninstaller for ESS by mapping both ICAInstConst class names to ESSIConst and
 * loading the ESS messages.
 */
package com.ibm.itcins.ess2;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica2.ICA2UninstallSetProperties;

public class ESSUInit extends ICA2UninstallSetProperties {
	
	protected void makeSpecificSettings() {
		BldUtil.setReplForInstantiate("com.ibm.itcins.ica2.ICAInstConst", "com.ibm.itcins.ess2.ESSIConst");
		BldUtil.setReplForInstantiate("com.ibm.itcins.ica1.ICAInstConst", "com.ibm.itcins.ess2.ESSIConst");
		// ESSInstallResources is listed after the general ICA2 resources under the ICAIns name.
		ShowMessage.gi("ICAIns", this, new String[]{"com.ibm.itcins.ica2.ICAInstallResources", "com.ibm.itcins.ess2.ESSInstallResources"});
	}

}
