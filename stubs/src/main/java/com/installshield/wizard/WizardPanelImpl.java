/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard;

/** The view of a panel in one kind of user interface. */
public interface WizardPanelImpl
{
	void initialize(WizardBeanEvent event);
	void entering(WizardBeanEvent event);
	void propertyChanged(String property);
}
