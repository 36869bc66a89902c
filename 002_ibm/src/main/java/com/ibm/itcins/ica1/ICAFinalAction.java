/*
 * Calls unregister on a CimomActions instance created with mode 'U', setting the wizard title for
 * the duration and clearing it afterward.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

public class ICAFinalAction extends WizardAction
{
	private CimomActions actions = null;

	public void execute(WizardBeanEvent event)
	{
		ShowMessage.gi("ICAIns").setWizardTitle(this);

		actions = CimomActions.instantiate(this, 'U');
		actions.unregister();

		ShowMessage.gi("ICAIns").setWizardTitle(null);
	}
}
