/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Panel;

/**
 * A panel that builds its own screen: initialize, then createUI, fill its content pane the first
 * time it is shown in the window.
 */
public class ExtendedWizardPanel extends WizardPanel
{
	private Container contentPane, pane;
	private boolean showBorder;
	private String busyMessage = "";

	public boolean getShowBorder() { return showBorder; }
	public void setShowBorder(boolean b) { showBorder = b; }
	public String getBusyMessage() { return busyMessage; }
	public void setBusyMessage(String s) { busyMessage = s; }

	public Container getContentPane()
	{
		if (contentPane == null) contentPane = new Panel(new BorderLayout());
		return contentPane;
	}

	public Container getPane()
	{
		if (pane == null) pane = new Panel();
		return pane;
	}

	protected void initialize() {}
	protected void createUI(WizardBeanEvent event) {}

	public void createSwingContent(DefaultSwingWizardPanelImpl view)
	{
		initialize();
		createUI(new WizardBeanEvent(getWizard()));
		view.addRow(getContentPane());
	}
}
