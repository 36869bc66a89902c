/*
 * Uninstall summary panel that, on entry, passes itself to setWizardTitle and relabels the AWT
 * Next button with text resolved for REMOVE, and passes null on exit; the enter and exit queries
 * defer to SummaryPanel.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.product.wizardbeans.SummaryPanel;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;

import java.awt.Button;

/**
 * <p>ICAUninstallPreview</p>
 *
 *
 */

public class ICAUninstallPreview extends SummaryPanel {
/*+
* operations
*/
public ICAUninstallPreview(){
	super();
}
@Override
public boolean queryEnter(WizardBeanEvent evt) {
    return super.queryEnter(evt);
}
@Override
public boolean entered(WizardBeanEvent evt) {
    boolean rez = super.entered(evt);
    ShowMessage.gi("ICAIns").setWizardTitle(this);
    AWTWizardUI awtUI = null;
	WizardUI ui = evt.getUserInterface();				  
	if(ui != null && ui instanceof AWTWizardUI)
		awtUI = (AWTWizardUI)ui;
	// With a non-AWT UI or a Next control that is not an AWT Button, the label stays as is; Remove
	// is passed to resolve as its third argument.
	if(awtUI != null && awtUI.getNavigationController().next() instanceof Button){
        ((Button)awtUI.getNavigationController().next()).setLabel(ShowMessage.gi("SWIns").resolve("REMOVE", null, "Remove"));
	}
    // Returns the result of super.entered rather than a fixed true.
    return rez;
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
