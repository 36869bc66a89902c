/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product.wizardbeans;

import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;
import com.installshield.wizardx.panels.TextDisplayPanel;

/** Shows its text and the product summary: the features the install or uninstall handles, and its errors. */
public class SummaryPanel extends TextDisplayPanel
{
	private SwingText shownSummary;

	private String summary()
	{
		try { return ((ProductService) getService(ProductService.NAME)).getProductSummary("/product.xml", 0, "text").getProperty("summary.msg"); }
		catch (Exception e) { return e.toString(); }
	}

	public void createSwingContent(DefaultSwingWizardPanelImpl view)
	{
		super.createSwingContent(view);
		view.addRow(shownSummary = new SwingText(summary()));
	}

	/** The summary as it is when the panel is entered (after Back, the changed choices). */
	public boolean entered(WizardBeanEvent event)
	{
		if (shownSummary != null) shownSummary.setText(summary());
		return super.entered(event);
	}

	/** A silent run logs the summary. */
	public void execute(WizardBeanEvent event) { logEvent(this, "msg1", resolveString(getText()) + "\n" + summary()); }
}
