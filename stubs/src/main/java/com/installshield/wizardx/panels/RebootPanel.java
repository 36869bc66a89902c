/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilService;

/** Tells the user to restart the machine; entered only when an action asked for a reboot. */
public class RebootPanel extends TextDisplayPanel
{
	public RebootPanel()
	{
		setText("The computer must be restarted to complete the installation.");
	}

	public boolean queryEnter(WizardBeanEvent event)
	{
		try { return ((SystemUtilService) getService("systemUtilService")).isRebootRequired() && super.queryEnter(event); }
		catch (ServiceException e) { return false; }
	}

	/** A silent run logs the request. */
	public void execute(WizardBeanEvent event)
	{
		if (queryEnter(event)) logEvent(this, "msg1", resolveString(getText()));
	}
}
