/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product.wizardbeans;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizardx.panels.ExtendedWizardPanel;

/** Runs install checks when the wizard reaches it (execute); it shows no screen of its own. */
public class InstallCheckPanel extends ExtendedWizardPanel
{
	private String[] checkNames = new String[0];
	private int operation;

	public String[] getCheckNames() { return checkNames; }
	public void setCheckNames(String[] n) { checkNames = n; }
	public int getOperation() { return operation; }
	public void setOperation(int o) { operation = o; }

	public void execute(WizardBeanEvent event) {}

	public boolean queryEnter(WizardBeanEvent event)
	{
		execute(event);
		return false;
	}
}
