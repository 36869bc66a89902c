package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ShowMessage;

/**
 * A wrapper of the WelcomePanel. It sets the WizardTitle at runtime, on entrance of the bean.
 */
public class ICAWelcomePanel extends com.installshield.product.wizardbeans.WelcomePanel {
	
	/**
	 * Queries whether to enter this bean.
	 * @return true to enter.
	 */
	public boolean queryEnter(com.installshield.wizard.WizardBeanEvent event) {
		
		return super.queryEnter(event);
	}

	/**
	 * It sets the WizardTitle at runtime, on entrance of the bean.
	 * @return true
	 */	
	public boolean entered(com.installshield.wizard.WizardBeanEvent event) {
		// The result of the superclass is ignored, and entry always reports true.
		super.entered(event);
		
		// Paired with the null in exited(), so the title applies only while this panel is shown.
		ShowMessage.gi("ICAIns").setWizardTitle(this);

		return true;
	}
	
	/**
	 * Does some updates at the exit of the bean.
	 */	
	public void exited(com.installshield.wizard.WizardBeanEvent event) {
		super.exited(event);

		ShowMessage.gi("ICAIns").setWizardTitle(null);
	}

	/**
	 * Queries whether to exit this bean.
	 * @return true to exit.
	 */
	public boolean queryExit(com.installshield.wizard.WizardBeanEvent event) {
		return super.queryExit(event);
	}

}
