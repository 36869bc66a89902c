/*
 * A license agreement panel that sets the wizard title from the "MDMIns" message source on entry,
 * clears it on exit, and keeps the entered flag from the parent's result.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.lex.lap.isje.LAPanel;
import com.installshield.wizard.WizardBeanEvent;

public class MDMILicensePanel extends LAPanel {
	public boolean entered(WizardBeanEvent event) {
		boolean ret = super.entered(event);
		
        ShowMessage.gi("MDMIns").setWizardTitle(this);
        
		setEntered(ret);
		return ret;
	}
	
	public void exited(WizardBeanEvent event) {
		super.exited(event);
        ShowMessage.gi("MDMIns").setWizardTitle(null);
	}
}
