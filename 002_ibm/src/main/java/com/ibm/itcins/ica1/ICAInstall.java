package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.product.wizardbeans.InstallAction;
import com.installshield.wizard.WizardBeanEvent;

/**
* <code>ICAInstall</code> is
* specific implementation of the standard <code>InstallAction</code> panel.
*/
public class ICAInstall extends InstallAction {
       
     	/**
	* Calls the execute action for the standard <code>InstallAction</code> panel.
     	*/
        public  void execute(WizardBeanEvent evt) {
	        // The title is set only for the span of the standard install. An exception from
	        // super.execute leaves it set.
	        ShowMessage.gi("ICAIns").setWizardTitle(this);
		super.execute(evt);
	        ShowMessage.gi("ICAIns").setWizardTitle(null);
        }
	
}
