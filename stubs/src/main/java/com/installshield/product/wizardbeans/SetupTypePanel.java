/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product.wizardbeans;

import com.installshield.product.ProductBean;
import com.installshield.product.ProductFeature;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizardx.panels.ExtendedWizardPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Lets the user choose a setup type; leaving it makes active exactly the features of that type. */
public class SetupTypePanel extends ExtendedWizardPanel
{
	/** 32x32 pixel images of the typical and custom setup types (plain blue and grey squares). */
	public static final int[] typicalImage = image(0xff3060c0), customImage = image(0xff909090);

	private final List setupTypes = new ArrayList();
	private String selectedSetupTypeId = "";

	private static int[] image(int color) { int[] a = new int[32 * 32]; Arrays.fill(a, color); return a; }

	public SetupType[] getSetupTypes() { return (SetupType[]) setupTypes.toArray(new SetupType[0]); }
	public void setSetupTypes(SetupType[] t) { setupTypes.clear(); if (t != null) setupTypes.addAll(Arrays.asList(t)); }
	public void addSetupType(SetupType t) { setupTypes.add(t); }
	public String getSelectedSetupTypeId() { return selectedSetupTypeId; }
	public void setSelectedSetupTypeId(String id) { selectedSetupTypeId = id; }

	/** The type whose id getSelectedSetupTypeId gives (a subclass may keep the id itself). */
	public SetupType getSelectedSetupType()
	{
		for (int i = 0; i < setupTypes.size(); i++)
			if (((SetupType) setupTypes.get(i)).getId().equals(getSelectedSetupTypeId())) return (SetupType) setupTypes.get(i);
		return null;
	}

	public void execute(com.installshield.wizard.WizardBeanEvent event) { updateProductTree(); }
	public void exited(com.installshield.wizard.WizardBeanEvent event) { updateProductTree(); }

	/** Makes the selected type's features active and the other features inactive. */
	public void updateProductTree()
	{
		SetupType t = getSelectedSetupType();
		if (t == null) return;
		try
		{
			List beans = ((ProductService) getService(ProductService.NAME)).getSoftwareObjectTree("/product.xml").getBeans();
			List chosen = Arrays.asList(t.getFeatures());
			for (int i = 0; i < beans.size(); i++)
				if (beans.get(i) instanceof ProductFeature)
					((ProductBean) beans.get(i)).setActive(chosen.contains(((ProductBean) beans.get(i)).getBeanId()));
		}
		catch (Exception e) { logEvent(this, "err", e); }
	}
}
