/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard;

public class WizardBeanCondition
{
	private WizardBean bean;

	public WizardBean getWizardBean() { return bean; }
	public void setWizardBean(WizardBean b) { bean = b; }
	public boolean evaluateTrueCondition() { return true; }
	public String defaultName() { return getClass().getName(); }
	public String describe() { return defaultName(); }
}
