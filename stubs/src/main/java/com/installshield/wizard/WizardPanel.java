/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard;

import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;

/** A wizard screen. The Swing view is the class named after the panel plus "SwingImpl", else the default one. */
public class WizardPanel extends WizardBean
{
	private String title = "", description = "";
	private int navigationOptions;
	private WizardPanelImpl impl;
	private boolean entered;

	/** Whether the panel has been shown (entered) before. */
	public boolean isEntered() { return entered; }
	public void setEntered(boolean b) { entered = b; }

	public boolean queryEnter(WizardBeanEvent event) { return true; }
	public boolean entered(WizardBeanEvent event) { return true; }
	public boolean queryExit(WizardBeanEvent event) { return true; }
	public void exited(WizardBeanEvent event) {}
	/** Runs instead of the screen's steps in a silent run. */
	public void execute(WizardBeanEvent event) {}

	public String getTitle() { return title; }
	public void setTitle(String t) { title = t; }
	public String getDescription() { return description; }
	public void setDescription(String d) { description = d; propertyChanged("description"); }
	public int getNavigationOptions() { return navigationOptions; }
	public void setNavigationOptions(int n) { navigationOptions = n; }

	public void propertyChanged(String property)
	{
		if (impl != null) impl.propertyChanged(property);
	}

	/** The panel's view in the running user interface, made on first use; null in a silent run. */
	public WizardPanelImpl getWizardPanelImpl()
	{
		if (impl == null && getWizard() != null && getWizard().getUI() != null)
		{
			for (Class c = getClass(); c != null && impl == null; c = c.getSuperclass())
			{
				try { impl = (WizardPanelImpl) Class.forName(c.getName() + "SwingImpl").newInstance(); }
				catch (Exception e) {}
			}
			if (impl == null) impl = new DefaultSwingWizardPanelImpl();
			((DefaultSwingWizardPanelImpl) impl).setPanel(this);
		}
		return impl;
	}

	/** Fills the Swing view with this panel's own content (none for a plain panel). */
	public void createSwingContent(DefaultSwingWizardPanelImpl view) {}

	/** Takes the values the user entered in the Swing view back into the panel. */
	public void readSwingContent(DefaultSwingWizardPanelImpl view) {}
}
