/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard;

import com.installshield.util.UserInputRequest;
import com.installshield.util.UserInputResponse;

public interface WizardUI
{
	Wizard getWizard();
	UserInputResponse userInputRequested(UserInputRequest request);
	void setBusy(String text);
	boolean isStopped();
	void setStopped(boolean stopped);
}
