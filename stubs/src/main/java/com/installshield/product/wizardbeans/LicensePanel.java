/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product.wizardbeans;

import com.installshield.wizardx.panels.TextDisplayPanel;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;

import java.awt.event.HierarchyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * The licence text with an accept / do not accept choice. The wizard goes on only once the licence
 * is accepted: in the window Next stays disabled (and refused) until "accept" is chosen; in a
 * silent run the property licenseAccepted must be true (-W LicensePanel.licenseAccepted=true),
 * else the wizard ends with exit code 1.
 */
public class LicensePanel extends TextDisplayPanel
{
	private boolean licenseAccepted;

	public boolean getLicenseAccepted() { return licenseAccepted; }
	public void setLicenseAccepted(boolean b) { licenseAccepted = b; enableNext(); }

	public void createSwingContent(DefaultSwingWizardPanelImpl view)
	{
		super.createSwingContent(view);
		final JRadioButton accept = new JRadioButton("I accept the terms in the license agreement.", licenseAccepted);
		JRadioButton decline = new JRadioButton("I do not accept the terms in the license agreement.", !licenseAccepted);
		ButtonGroup g = new ButtonGroup();
		g.add(accept);
		g.add(decline);
		accept.addItemListener(e -> setLicenseAccepted(accept.isSelected()));
		// the window enables Next when it shows a panel: set it again once shown
		accept.addHierarchyListener(e -> {
			if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && accept.isShowing()) SwingUtilities.invokeLater(this::enableNext);
		});
		view.addRow(accept);
		view.addRow(decline);
	}

	private void enableNext()
	{
		if (getWizard() != null && getWizard().getUI() instanceof AWTWizardUI)
		{
			java.awt.Component next = ((AWTWizardUI) getWizard().getUI()).getNavigationController().next();
			if (next != null) next.setEnabled(licenseAccepted);
		}
	}

	public boolean queryExit(WizardBeanEvent event)
	{
		return licenseAccepted && super.queryExit(event);
	}

	public void execute(WizardBeanEvent event)
	{
		if (!licenseAccepted)
			getWizard().exit(1, "The license agreement was not accepted (-W " + getBeanId() + ".licenseAccepted=true accepts it).");
	}
}
