/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product.wizardbeans;

import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizardx.panels.ExtendedWizardPanel;

import javax.swing.JTextField;

/** Asks for the directory the product bean (productBeanId, the product when empty) installs into. */
public class DestinationPanel extends ExtendedWizardPanel
{
	private String destination = "", productBeanId;
	private JTextField field;

	public String getDestination() { return destination; }
	public void setDestination(String d) { destination = d; }
	public String getProductBeanId() { return productBeanId; }
	public void setProductBeanId(String id) { productBeanId = id; }

	public boolean entered(WizardBeanEvent event)
	{
		try
		{
			Object v = ((ProductService) getService(ProductService.NAME)).getProductBeanProperty("/product.xml", productBeanId, "installLocation");
			if ((destination == null || destination.length() == 0) && v != null) destination = resolveString(v.toString());
			if (field != null) field.setText(destination);
		}
		catch (Exception e) { logEvent(this, "wrn", e); }
		return true;
	}

	public void exited(WizardBeanEvent event)
	{
		try
		{
			((ProductService) getService(ProductService.NAME)).setProductBeanProperty("/product.xml", productBeanId, "installLocation", destination);
		}
		catch (Exception e) { logEvent(this, "err", e); }
	}

	/** A silent run: the destination given (-W id.destination=DIR), else the product bean keeps its own. */
	public void execute(WizardBeanEvent event) { if (destination != null && destination.length() > 0) exited(event); }

	public void createSwingContent(DefaultSwingWizardPanelImpl view)
	{
		field = new JTextField(destination, 40);
		field.setMaximumSize(field.getPreferredSize());
		view.addRow(field);
	}

	public void readSwingContent(DefaultSwingWizardPanelImpl view) { destination = field.getText().trim(); }
}
