/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product.wizardbeans;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductException;
import com.installshield.product.ProductTree;
import com.installshield.product.SoftwareObject;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

import java.util.List;

/**
 * Uninstalls the product tree: the product's location comes from the registry of installed
 * software, each active product action's uninstall runs, last first, and the beans' registry
 * entries are removed.
 */
public class UninstallAction extends WizardAction
{
	/**
	 * The uninstaller's tree is the installed one: the product where the registry has it, its beans'
	 * properties as the install saved them, a feature not registered inactive, a registered one where
	 * it was installed.
	 */
	public void build(com.installshield.wizard.WizardBuilderSupport support)
	{
		ProductTree tree = getWizard().getProductTree();
		List beans = tree.getBeans();
		try
		{
			RegistryService reg = (RegistryService) getService("registryService");
			SoftwareObject product = reg.getNewestSoftwareObject(tree.getRoot().getKey().getUID());
			if (product != null)
			{
				tree.getRoot().setInstallLocation(product.getInstallLocation());
				java.io.File saved = new java.io.File(product.getInstallLocation(), "_uninst/product.properties");
				if (saved.isFile()) tree.restore(saved);
			}
			for (int i = 0; i < beans.size(); i++)
			{
				if (!(beans.get(i) instanceof com.installshield.product.ProductFeature)) continue;
				SoftwareObject o = reg.getNewestSoftwareObject(((ProductBean) beans.get(i)).getKey().getUID());
				if (o == null) ((ProductBean) beans.get(i)).setActive(false);
				else ((ProductBean) beans.get(i)).setInstallLocation(o.getInstallLocation());
			}
		}
		catch (java.io.IOException e) { logEvent(this, "err", e); }
		catch (ServiceException e) { logEvent(this, "err", e); }
	}

	public void execute(WizardBeanEvent event)
	{
		ProductTree tree = getWizard().getProductTree();
		List beans = tree.getBeans();
		tree.getErrors().clear();
		try
		{
			RegistryService reg = (RegistryService) getService("registryService");
			SoftwareObject installed = reg.getNewestSoftwareObject(tree.getRoot().getKey().getUID());
			if (installed != null && tree.getRoot().getInstallLocation().length() == 0)
				tree.getRoot().setInstallLocation(installed.getInstallLocation());
			ProductActionSupport support = new ProductActionSupport(getState());
			for (int i = beans.size() - 1; i >= 0; i--)
			{
				ProductBean b = (ProductBean) beans.get(i);
				if (!(b instanceof ProductAction) || !b.isActiveInTree()) continue;
				getState().setStatusDetail(b.getBeanId());
				try { ((ProductAction) b).uninstall(support); }
				catch (ProductException | RuntimeException e)
				{
					tree.getErrors().add(b.getBeanId() + ": " + e.getMessage());
					logEvent(this, "err", e);
				}
				getState().setPercentComplete(100 * (beans.size() - i) / beans.size());
			}
			for (int i = 0; i < beans.size(); i++)
			{
				ProductBean b = (ProductBean) beans.get(i);
				if (b.getKey().getUID().length() == 0 || !b.isActiveInTree()) continue;
				SoftwareObject o = reg.getNewestSoftwareObject(b.getKey().getUID());
				if (o != null) reg.removeSoftwareObject(o.getKey());
				b.setInstallStatus(SoftwareObject.UNINSTALLED);
			}
			tree.getRoot().setInstallStatus(SoftwareObject.UNINSTALLED);
			java.io.File saved = new java.io.File(tree.getRoot().getAbsoluteInstallLocation(), "_uninst/product.properties");
			saved.delete();
			saved.getParentFile().delete();
		}
		catch (ServiceException e)
		{
			tree.getErrors().add(e.toString());
			logEvent(this, "err", e);
		}
	}
}
