/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.service;

public class AbstractServiceImplementor implements Service
{
	public WizardServices getServices() { return WizardServices.current(); }
}
