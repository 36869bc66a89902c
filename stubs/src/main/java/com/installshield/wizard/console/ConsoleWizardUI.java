/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.console;

import com.installshield.util.UserInputRequest;
import com.installshield.util.UserInputResponse;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardUI;

/** The text user interface; the stand-in only answers each request with its default. */
public class ConsoleWizardUI implements WizardUI
{
	private final Wizard wizard;

	public ConsoleWizardUI(Wizard wizard) { this.wizard = wizard; }
	public Wizard getWizard() { return wizard; }
	public void setBusy(String text) { System.out.println(text); }
	private boolean stopped;
	public boolean isStopped() { return stopped; }
	public void setStopped(boolean b) { stopped = b; }
	public UserInputResponse userInputRequested(UserInputRequest request)
	{
		System.out.println(request.getMessage());
		return new UserInputResponse(request.getDefaultOption());
	}
}
