/*
 * Reboot panel that passes itself to setWizardTitle before RebootPanel's own entry logic, passes
 * null on exit, and on entry relabels the AWT Next button with the InitialNextLabel service value
 * when that value is present.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizardx.panels.RebootPanel;

import java.awt.Button;

/**
 * <p>ICARebootPanel</p>
 *
 *
 */
public class ICARebootPanel extends RebootPanel {
/*+
* operations
*/
public ICARebootPanel(){
	super();
}
public boolean queryEnter(WizardBeanEvent evt) {
    return super.queryEnter(evt);
}
public boolean entered(WizardBeanEvent evt) {
	// Runs before super.entered, so the title is already in place during the base panel's entry.
	ShowMessage.gi("ICAIns").setWizardTitle(this);
	super.entered(evt);
  	AWTWizardUI awtUI = null;
	WizardUI ui = evt.getUserInterface();				  
	if(ui != null && ui instanceof AWTWizardUI)
		awtUI = (AWTWizardUI)ui;
	Object nextLabel = getWizard().getServices().getValue("InitialNextLabel");
	// A missing or non-String value, a non-AWT UI or a Next control that is not an AWT Button
	// leaves the label unchanged.
	if(nextLabel != null && nextLabel instanceof String &&
		   awtUI != null && awtUI.getNavigationController().next() instanceof Button){
		((Button)awtUI.getNavigationController().next()).setLabel((String)nextLabel);
	}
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
