/*
 * Wizard license panel that sets a localized description when built and, while shown, passes
 * itself to setWizardTitle on the ICAIns ShowMessage instance, passing null on exit; the enter and
 * exit queries defer to LicensePanel.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.product.wizardbeans.LicensePanel;
import com.installshield.wizard.WizardBeanEvent;

/**
 * <p>ICALicensePanel</p>
 *
 *
 */

public class ICALicensePanel extends LicensePanel {
/*+
* operations
*/

public ICALicensePanel(){
super();
	setDescription("$L(com.ibm.itcins.ica1.ICAInstallResources,ICAInstall.LicenseDescription)\n");
}
public boolean queryEnter(WizardBeanEvent evt) {
    return super.queryEnter(evt);
}

   public boolean entered(WizardBeanEvent evt) {
	super.entered(evt);
        ShowMessage.gi("ICAIns").setWizardTitle(this);
	// Returns true whatever super.entered reported.
	return true;
   }

	public void exited(WizardBeanEvent evt) {
	    super.exited(evt);
            ShowMessage.gi("ICAIns").setWizardTitle(null);
	}

	public boolean queryExit(WizardBeanEvent evt) {
	    boolean result = super.queryExit(evt);
	    return result;
    	}

}
