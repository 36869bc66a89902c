/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product;

import com.installshield.product.actions.Files;
import com.installshield.wizard.WizardBuilderSupport;

import java.util.ArrayList;
import java.util.List;

/** The product tree: its root bean, its install checks and its properties (logFile). */
public class ProductTree
{
	private final ProductBean root;
	private final List checks = new ArrayList();
	private String logFile = "";
	private final List errors = new ArrayList();

	public ProductTree(ProductBean root) { this.root = root; }
	public ProductBean getRoot() { return root; }
	public List getCheckNames() { return checks; }
	/** What went wrong in the last install or uninstall. */
	public List getErrors() { return errors; }
	public String getLogFile() { return logFile; }
	public void setLogFile(String s) { logFile = s; }

	/** All beans, parents before children. */
	public List getBeans()
	{
		List l = new ArrayList();
		collect(root, l);
		return l;
	}

	private static void collect(ProductBean b, List l)
	{
		l.add(b);
		for (int i = 0; i < b.getChildren().size(); i++) collect((ProductBean) b.getChildren().get(i), l);
	}

	public ProductBean findBean(String id)
	{
		if (id == null) return root;
		List l = getBeans();
		for (int i = 0; i < l.size(); i++) if (id.equals(((ProductBean) l.get(i)).getBeanId())) return (ProductBean) l.get(i);
		return null;
	}

	/**
	 * Keeps, for the uninstall, the text, number and true/false properties of every bean (the file
	 * holds "beanId|property=value" lines).
	 */
	public void save(java.io.File file) throws java.io.IOException
	{
		java.util.Properties p = new java.util.Properties();
		List l = getBeans();
		for (int i = 0; i < l.size(); i++)
		{
			ProductBean b = (ProductBean) l.get(i);
			try
			{
				java.beans.PropertyDescriptor[] d = java.beans.Introspector.getBeanInfo(b.getClass()).getPropertyDescriptors();
				for (int j = 0; j < d.length; j++)
				{
					Class t = d[j].getPropertyType();
					if (d[j].getReadMethod() == null || d[j].getWriteMethod() == null
						|| !(t == String.class || t == boolean.class || t == int.class || t == long.class)) continue;
					Object v = d[j].getReadMethod().invoke(b, new Object[0]);
					if (v != null) p.setProperty(b.getBeanId() + "|" + d[j].getName(), v.toString());
				}
			}
			catch (Exception e) { throw new java.io.IOException(e.toString()); }
		}
		file.getParentFile().mkdirs();
		java.io.OutputStream out = new java.io.FileOutputStream(file);
		try { p.store(out, "product tree of the install"); } finally { out.close(); }
	}

	/** Gives the beans back the properties saved by the install; the install location stays. */
	public void restore(java.io.File file) throws java.io.IOException
	{
		java.util.Properties p = new java.util.Properties();
		java.io.InputStream in = new java.io.FileInputStream(file);
		try { p.load(in); } finally { in.close(); }
		for (java.util.Iterator i = p.keySet().iterator(); i.hasNext(); )
		{
			String k = (String) i.next();
			int bar = k.lastIndexOf('|');
			ProductBean b = findBean(k.substring(0, bar));
			if (b == null || (b == root && k.endsWith("|installLocation"))) continue;
			try { com.installshield.wizard.service.WizardServices.setProperty(b, k.substring(bar + 1), p.getProperty(k)); }
			catch (Exception e) { /* a property the bean no longer has */ }
		}
	}

	/** Runs the build step of every bean. */
	public void build(WizardBuilderSupport s)
	{
		ProductBuilderSupport ps = new ProductBuilderSupport(s);
		List l = getBeans();
		for (int i = 0; i < l.size(); i++) ((ProductBean) l.get(i)).build(ps);
	}
}
