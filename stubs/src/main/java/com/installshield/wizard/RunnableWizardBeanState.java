/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard;

import com.installshield.wizard.service.MutableOperationState;

/** Progress of a running action, shown by the wizard window. */
public class RunnableWizardBeanState extends MutableOperationState
{
	private String statusDescription = "";

	public String getStatusDescription() { return statusDescription; }
	public void setStatusDescription(String s) { statusDescription = s; fire(); }
}
