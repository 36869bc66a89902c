/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product.wizardbeans;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductException;
import com.installshield.product.ProductTree;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

import java.util.ArrayList;
import java.util.List;

/**
 * Installs the product tree: each active product action's install (replace when an older or the
 * same version is registered), then records the beans that have a key in the registry of installed
 * software and keeps the tree's bean properties for the uninstall; the wizard's log moves to the tree's logFile in the install location. A failed action is recorded in the tree's errors and the install goes on.
 */
public class InstallAction extends WizardAction
{
	public void execute(WizardBeanEvent event)
	{
		ProductTree tree = getWizard().getProductTree();
		List beans = tree.getBeans();
		tree.getErrors().clear();
		try
		{
			RegistryService reg = (RegistryService) getService("registryService");
			boolean replace = reg.getNewestSoftwareObject(tree.getRoot().getKey().getUID()) != null;
			ProductActionSupport support = new ProductActionSupport(getState());
			if (tree.getLogFile().length() > 0)
			{
				String log = new java.io.File(tree.getRoot().getAbsoluteInstallLocation(), tree.getLogFile()).getPath();
				try { getWizard().getWizardLog().copyLogOutput(log, true); getWizard().getWizardLog().setLogOutput(log); }
				catch (java.io.IOException e) { logEvent(this, "wrn", e); }
			}
			for (int i = 0; i < beans.size(); i++)
			{
				ProductBean b = (ProductBean) beans.get(i);
				if (!(b instanceof ProductAction) || !b.isActiveInTree()) continue;
				getState().setStatusDetail(b.getBeanId());
				try
				{
					if (replace) ((ProductAction) b).replace((ProductAction) b, support);
					else ((ProductAction) b).install(support);
				}
				catch (ProductException | RuntimeException e)
				{
					tree.getErrors().add(b.getBeanId() + ": " + e.getMessage());
					logEvent(this, "err", e);
				}
				getState().setPercentComplete(100 * (i + 1) / beans.size());
			}
			for (int i = 0; i < beans.size(); i++)
			{
				ProductBean b = (ProductBean) beans.get(i);
				if (b.getKey().getUID().length() == 0 || !b.isActiveInTree()) continue;
				b.setInstallStatus(SoftwareObject.INSTALLED);
				SoftwareObject o = new SoftwareObject();
				o.setKey(b.getKey());
				o.setDisplayName(b.resolveString(b.getDisplayName()));
				o.setDescription(b.resolveString(b.getDescription()));
				o.setInstallLocation(b.getAbsoluteInstallLocation());
				o.setInstallStatus(SoftwareObject.INSTALLED);
				o.setUninstaller(b.getUninstaller() == null ? null : b.resolveString(b.getUninstaller()));
				o.setParents(parents(b));
				reg.setSoftwareObject(o);
			}
			tree.getRoot().setInstallStatus(SoftwareObject.INSTALLED);
			try { tree.save(new java.io.File(tree.getRoot().getAbsoluteInstallLocation(), "_uninst/product.properties")); }
			catch (java.io.IOException e) { logEvent(this, "wrn", e); }
		}
		catch (ServiceException e)
		{
			tree.getErrors().add(e.toString());
			logEvent(this, "err", e);
		}
	}

	/** The key of the nearest bean above that has one. */
	static SoftwareObjectKey[] parents(ProductBean b)
	{
		List l = new ArrayList();
		for (ProductBean p = b.getParent(); p != null && l.isEmpty(); p = p.getParent())
			if (p.getKey().getUID().length() > 0) l.add(p.getKey());
		return (SoftwareObjectKey[]) l.toArray(new SoftwareObjectKey[0]);
	}
}
