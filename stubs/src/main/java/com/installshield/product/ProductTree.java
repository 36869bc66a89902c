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

	/** Runs the build step of every bean. */
	public void build(WizardBuilderSupport s)
	{
		ProductBuilderSupport ps = new ProductBuilderSupport(s);
		List l = getBeans();
		for (int i = 0; i < l.size(); i++) ((ProductBean) l.get(i)).build(ps);
	}
}
