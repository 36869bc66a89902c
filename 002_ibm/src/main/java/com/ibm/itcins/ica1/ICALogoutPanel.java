/*
 * Logout panel that, on entry, passes itself to setWizardTitle and may relabel the AWT Next button
 * with the wizard service value InitialNextLabel; on exit it passes null to setWizardTitle. The
 * enter and exit queries defer to LogoutPanel.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizardx.panels.LogoutPanel;

import java.awt.Button;

/**
 * <p>ICALogoutPanel</p>
 *
 *
 */
public class ICALogoutPanel extends LogoutPanel {
/*+
* operations
*/
public ICALogoutPanel(){
	super();
}
public boolean queryEnter(WizardBeanEvent evt) {
    return super.queryEnter(evt);
}
public boolean entered(WizardBeanEvent evt) {
	super.entered(evt);
        ShowMessage.gi("ICAIns").setWizardTitle(this);
  	AWTWizardUI awtUI = null;
	WizardUI ui = evt.getUserInterface();				  
	// Only an AWT interface exposes the navigation controller used below; with any other UI awtUI
	// stays null and the relabel is skipped.
	if(ui != null && ui instanceof AWTWizardUI)
		awtUI = (AWTWizardUI)ui;
	Object nextLabel = getWizard().getServices().getValue("InitialNextLabel");
	if(nextLabel != null && nextLabel instanceof String &&
		   awtUI != null && awtUI.getNavigationController().next() instanceof Button){
		((Button)awtUI.getNavigationController().next()).setLabel((String)nextLabel);
	}
    // Always true, ignoring the result of super.entered.
    return true;
   }
@Override
public void exited(WizardBeanEvent evt) {
    super.exited(evt);
    ShowMessage.gi("ICAIns").setWizardTitle(null);
}
@Override
public boolean queryExit(WizardBeanEvent evt) {
    return super.queryExit(evt);
    }
}
