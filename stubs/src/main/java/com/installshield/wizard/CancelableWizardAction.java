/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard;

public class CancelableWizardAction extends WizardAction
{
	/** Asks the running action to stop: its state reads as canceled. */
	public void cancel() throws com.installshield.util.OperationRejectedException { getState().setCanceled(true); }
}
