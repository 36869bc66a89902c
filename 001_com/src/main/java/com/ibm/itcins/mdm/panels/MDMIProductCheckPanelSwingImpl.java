/*
 * Swing view of the product-check panel; when the user leaves it, writes "yes" or "no" to the
 * "saveConfiguration" service value from the panel's check box, the value the panel reads to
 * preset that box on its next entry.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizardx.panels.UserInputPanelSwingImpl;

/**
 * This class implements the swing class for MDMIProductCheckPanel
 */
public class MDMIProductCheckPanelSwingImpl extends UserInputPanelSwingImpl 
{
	/* (non-Javadoc)
	 * @see com.installshield.wizardx.panels.UserInputPanelSwingImpl#getBasePanel()
	 */
	public MDMIProductCheckPanel getBasePanel() 
	{
		return (MDMIProductCheckPanel) super.getPanel();
	}
	
	/* (non-Javadoc)
	 * @see com.installshield.wizard.WizardBeanSwingImpl#exiting(com.installshield.wizard.WizardBeanEvent)
	 */
	public void exiting(WizardBeanEvent event) 
	{
		super.exiting(event);
		
		// Also true when no check box was built, which stores "yes".
		boolean save =  getBasePanel().isChoiceSelected();
		
		if ( !save )
			ICAInstGlobals.getServices().setValue("saveConfiguration","no");
		else
			ICAInstGlobals.getServices().setValue("saveConfiguration","yes");
	}
	

}
