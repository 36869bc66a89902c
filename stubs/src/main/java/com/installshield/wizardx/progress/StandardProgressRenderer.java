/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizardx.progress;

import com.installshield.util.Progress;
import com.installshield.wizard.ProgressRenderer;
import com.installshield.wizard.WizardBuilderSupport;

/** The window's progress bar for an action (the wizard window draws it). */
public class StandardProgressRenderer implements ProgressRenderer
{
	public void build(WizardBuilderSupport support) {}
	public void startProgress() {}
	public void updateProgress(Progress p) {}
	public void updateLabel(String text) {}
	public void updateDescription(String text) {}
	public void endProgress() {}
}
