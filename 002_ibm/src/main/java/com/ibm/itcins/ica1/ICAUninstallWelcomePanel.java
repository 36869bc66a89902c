package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ShowMessage;

import java.awt.Button;

/** A wrapper of the UninstallWelcomePanel.
	* It sets the WizardTitle at runtime, on entrance of the bean.
	*/
public class ICAUninstallWelcomePanel extends com.installshield.product.wizardbeans.UninstallWelcomePanel {
	
	/** Queries whether to enter this bean.
	  @return true to enter. */
	public boolean queryEnter(com.installshield.wizard.WizardBeanEvent event) {
		
		return super.queryEnter(event);
	}

	/** It sets the WizardTitle at runtime, on entrance of the bean.
	  @return the result of the superclass entered */	
	public boolean entered(com.installshield.wizard.WizardBeanEvent event) {
		boolean rez = super.entered(event);
		
		// The title is set on entry and cleared again in exited().
		ShowMessage.gi("ICAIns").setWizardTitle(this);

		com.installshield.wizard.awt.AWTWizardUI awtUI = null;
		
		com.installshield.wizard.WizardUI ui = event.getUserInterface();

		// Stays null in console mode, which skips the label restore below.
		if (ui != null && ui instanceof com.installshield.wizard.awt.AWTWizardUI)
			awtUI = (com.installshield.wizard.awt.AWTWizardUI) ui;

		
		// Label saved by ICAUninstallSetProperties. It is applied only if it is a String and the
		// Next control is an AWT Button.
		Object initialNextLabel = getWizard().getServices().getValue("InitialNextLabel"); 
        if (initialNextLabel != null && initialNextLabel instanceof String 
        		&& awtUI != null && awtUI.getNavigationController().next() instanceof Button)
     		((Button) awtUI.getNavigationController().next()).setLabel((String)initialNextLabel);		

		// Returns the result of the superclass, not a fixed value.
		return rez;
	}
	
	/** Does some updates at the exit of the bean.
	  */	
	public void exited(com.installshield.wizard.WizardBeanEvent event) {
		super.exited(event);

		// Clears the panel title so the default wizard title applies again.
		ShowMessage.gi("ICAIns").setWizardTitle(null);

	}

	/** Queries whether to exit this bean.
	  @return true to exit. */
	public boolean queryExit(com.installshield.wizard.WizardBeanEvent event) {
		return super.queryExit(event);
	}

}
