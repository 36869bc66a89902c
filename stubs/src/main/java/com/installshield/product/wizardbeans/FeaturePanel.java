/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product.wizardbeans;

import com.installshield.product.ProductBean;
import com.installshield.product.ProductFeature;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizardx.panels.ExtendedWizardPanel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;

/** Lets the user choose the visible features to install. */
public class FeaturePanel extends ExtendedWizardPanel
{
	private final List boxes = new ArrayList(), features = new ArrayList();

	public void createSwingContent(DefaultSwingWizardPanelImpl view)
	{
		try
		{
			List beans = ((ProductService) getService(ProductService.NAME)).getSoftwareObjectTree("/product.xml").getBeans();
			for (int i = 0; i < beans.size(); i++)
			{
				ProductBean b = (ProductBean) beans.get(i);
				if (!(b instanceof ProductFeature) || !b.getVisible()) continue;
				JCheckBox c = new JCheckBox(resolveString(b.getDisplayName()), b.getActive());
				features.add(b);
				boxes.add(c);
				view.addRow(c);
			}
		}
		catch (Exception e) { logEvent(this, "err", e); }
	}

	public void readSwingContent(DefaultSwingWizardPanelImpl view)
	{
		for (int i = 0; i < boxes.size(); i++) ((ProductBean) features.get(i)).setActive(((JCheckBox) boxes.get(i)).isSelected());
	}
}
