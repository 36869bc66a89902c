/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard;

/** A wizard step without a screen: execute runs when the wizard reaches it. */
public class WizardAction extends WizardBean
{
	private final RunnableWizardBeanState state = new RunnableWizardBeanState();
	private ProgressRenderer renderer;
	private boolean cancelable;

	public boolean isCancelable() { return cancelable; }
	public void setCancelable(boolean b) { cancelable = b; }

	public void execute(WizardBeanEvent event) {}
	public RunnableWizardBeanState getState() { return state; }
	public void setProgressRenderer(ProgressRenderer r) { renderer = r; }

	/** The action's own renderer for the user interface's renderer type, or null for the window's. */
	public ProgressRenderer getProgressRendererImpl(Class progressRendererType) { return null; }
}
