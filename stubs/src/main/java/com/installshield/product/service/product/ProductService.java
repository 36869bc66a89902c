/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product.service.product;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductException;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.RequiredBytesTable;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The product tree of the running wizard (the url names it, as "/product.xml"): bean properties,
 * install checks, required bytes and the summary of the last install or uninstall.
 */
public class ProductService implements Service
{
	public static final String NAME = "productService";

	private static final List overridden = new ArrayList();

	public ProductTree getSoftwareObjectTree(String url) throws ServiceException
	{
		ProductTree t = WizardServices.current().getWizard().getProductTree();
		if (t == null) throw new ServiceException("no product tree " + url);
		return t;
	}

	public ProductTree getSoftwareObjectTree(String url, String[] properties) throws ServiceException { return getSoftwareObjectTree(url); }

	private ProductBean bean(String url, String beanId) throws ServiceException
	{
		ProductBean b = getSoftwareObjectTree(url).findBean(beanId);
		if (b == null) throw new ServiceException("no product bean " + beanId);
		return b;
	}

	public Object getProductBeanProperty(String url, String beanId, String property) throws ServiceException
	{
		try { return WizardServices.getProperty(bean(url, beanId), property); }
		catch (ServiceException e) { throw e; }
		catch (Exception e) { throw new ServiceException(e); }
	}

	/** Sets a property: a value of the setter's type, or text converted to it. */
	public void setProductBeanProperty(String url, String beanId, String property, Object value) throws ServiceException
	{
		ProductBean b = bean(url, beanId);
		try
		{
			String name = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
			Method[] ms = b.getClass().getMethods();
			for (int i = 0; i < ms.length; i++)
			{
				Class[] t = ms[i].getParameterTypes();
				if (ms[i].getName().equals(name) && t.length == 1 && (value == null ? !t[0].isPrimitive() : t[0].isInstance(value)))
				{
					ms[i].invoke(b, new Object[] {value});
					return;
				}
			}
			WizardServices.setProperty(b, property, value == null ? null : value.toString());
		}
		catch (Exception e) { throw new ServiceException(e); }
	}

	/** The same as setProductBeanProperty; the value stays with the bean for the uninstall. */
	public void setRetainedProductBeanProperty(String url, String beanId, String property, Object value) throws ServiceException
	{
		setProductBeanProperty(url, beanId, property, value);
	}

	public Object getProductTreeProperty(String url, String property) throws ServiceException
	{
		try { return WizardServices.getProperty(getSoftwareObjectTree(url), property); }
		catch (ServiceException e) { throw e; }
		catch (Exception e) { throw new ServiceException(e); }
	}

	/** Bytes the active actions at and below the bean need, by location. */
	public RequiredBytesTable getRequiredBytes(String url, String beanId) throws ServiceException
	{
		RequiredBytesTable t = new RequiredBytesTable();
		List l = new ProductTree(bean(url, beanId)).getBeans();
		for (int i = 0; i < l.size(); i++)
		{
			if (!(l.get(i) instanceof ProductAction) || !((ProductBean) l.get(i)).isActiveInTree()) continue;
			try
			{
				RequiredBytesTable r = ((ProductAction) l.get(i)).getRequiredBytes();
				String[] locs = r.getLocations();
				for (int j = 0; j < locs.length; j++) t.addBytes(locs[j], r.getBytes(locs[j]));
			}
			catch (ProductException e) { throw new ServiceException(e.getMessage()); }
		}
		return t;
	}

	/** The checks of the tree; diskSpaceCheck compares the required bytes with the free space. */
	public String[] getInstallCheckNames(String url) throws ServiceException
	{
		return (String[]) getSoftwareObjectTree(url).getCheckNames().toArray(new String[0]);
	}

	public void overrideChecks(String url, String[] names) throws ServiceException
	{
		for (int i = 0; names != null && i < names.length; i++) overridden.add(names[i]);
	}

	/** For each check, "<name>.passed" is 1 when it passed and 2 when it failed, with "<name>.message". */
	public Properties executeChecks(String url, String[] names, String format) throws ServiceException
	{
		Properties p = new Properties();
		for (int i = 0; i < names.length; i++)
		{
			String msg = "";
			boolean ok = true;
			if (!overridden.contains(names[i]) && names[i].equals("diskSpaceCheck"))
			{
				ProductBean root = getSoftwareObjectTree(url).getRoot();
				File dir = new File(root.getAbsoluteInstallLocation()).getAbsoluteFile();
				while (dir != null && !dir.exists()) dir = dir.getParentFile();
				long need = getRequiredBytes(url, null).getTotalBytes(), free = dir == null ? 0 : dir.getUsableSpace();
				ok = free >= need;
				msg = ok ? "" : "Not enough disk space: " + FileUtils.formatSizeAsBytes(need) + " needed, "
					+ FileUtils.formatSizeAsBytes(free) + " free.";
			}
			p.put(names[i] + ".passed", Integer.valueOf(ok ? 1 : 2));
			p.put(names[i] + ".message", msg);
		}
		return p;
	}

	/** "summary.msg": the features installed (or removed) and the errors; "summary.error.count". */
	public Properties getProductSummary(String url, int type, String format) throws ServiceException
	{
		ProductTree t = getSoftwareObjectTree(url);
		StringBuffer sb = new StringBuffer();
		List beans = t.getBeans();
		for (int i = 0; i < beans.size(); i++)
		{
			ProductBean b = (ProductBean) beans.get(i);
			if (b instanceof ProductFeature && b.isActiveInTree())
				sb.append(b.resolveString(b.getDisplayName())).append(" (").append(b.getAbsoluteInstallLocation()).append(")\n");
		}
		for (int i = 0; i < t.getErrors().size(); i++) sb.append(t.getErrors().get(i)).append('\n');
		Properties p = new Properties();
		p.setProperty("summary.msg", sb.toString());
		p.setProperty("summary.error.count", String.valueOf(t.getErrors().size()));
		return p;
	}
}
