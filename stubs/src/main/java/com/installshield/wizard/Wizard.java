/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard;

import com.installshield.product.ProductTree;
import com.installshield.wizard.service.WizardLog;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.swing.SwingWizardUI;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the beans of a wizard in their order: actions execute, panels are shown in the Swing window
 * (or, in a silent run, go through their checks with no window). Started from a definition file:
 *   java com.installshield.wizard.Wizard definition.wizard [-silent | -console] [-V name=value] [-W bean.property=value]
 * (see WizardDefinition for the file's form).
 */
public class Wizard
{
	/** Thrown to unwind the running bean when the wizard ends through exit(). */
	public static class Exit extends Error
	{
		Exit() { super("wizard exit"); }
	}

	private final WizardTree tree = new WizardTree();
	private final WizardServices services = new WizardServices(this);
	private final Map resources = new HashMap();
	private WizardLog log;
	private WizardUI ui;
	private ProductTree productTree;
	private WizardBean current;
	private String title = "";
	private int exitCode = 0;
	private String exitMessage;
	private boolean finished;

	public Wizard(boolean silent)
	{
		this(silent, false);
	}

	/** A console run goes through the panels' screen steps with no window (see run). */
	public Wizard(boolean silent, boolean console)
	{
		log = new WizardLog(new File(System.getProperty("java.io.tmpdir"), "wizard.log").getPath());
		if (console) ui = new com.installshield.wizard.console.ConsoleWizardUI(this);
		else if (!silent) ui = new SwingWizardUI(this);
	}

	public static Wizard main0(String[] args) throws Exception
	{
		return WizardDefinition.load(args);
	}

	public static void main(String[] args) throws Exception
	{
		Wizard w = main0(args);
		int rc = w.run();
		System.exit(rc);
	}

	public WizardTree getWizardTree() { return tree; }
	public WizardTreeIterator getIterator() { return new WizardTreeIterator(tree); }
	public WizardServices getServices() { return services; }
	public WizardLog getWizardLog() { return log; }
	public WizardUI getUI() { return ui; }
	public ProductTree getProductTree() { return productTree; }
	public void setProductTree(ProductTree t) { productTree = t; }
	public WizardBean getCurrentBean() { return current; }
	public String getTitle() { return title; }
	public void setTitle(String t) { title = t; if (ui instanceof SwingWizardUI) ((SwingWizardUI) ui).setTitle(t); }
	public int getExitCode() { return exitCode; }
	public String getExitMessage() { return exitMessage; }
	public void setExitCode(int c) { exitCode = c; }
	public boolean isFinished() { return finished; }

	public void addBean(WizardBean b) { b.setWizard(this); tree.add(b); }

	/**
	 * A resource put by a bean's build step, else a class-path resource of that name, else a file of
	 * the installed product's uninstaller folder "_uninst" (where the install leaves the resources
	 * its uninstall reads).
	 */
	public URL getResource(String name)
	{
		URL u = (URL) resources.get(name);
		if (u == null) u = Wizard.class.getClassLoader().getResource(name.startsWith("/") ? name.substring(1) : name);
		if (u == null && productTree != null)
		{
			File f = new File(new File(productTree.getRoot().getAbsoluteInstallLocation(), "_uninst"), name);
			try { if (f.isFile()) u = f.toURI().toURL(); } catch (java.net.MalformedURLException e) {}
		}
		return u;
	}
	public void putResource(String name, URL url) { if (url != null) resources.put(name, url); }

	/** Ends the wizard with the code; a message is printed and logged. */
	public void exit(int code, String message)
	{
		exitCode = code;
		exitMessage = message;
		finished = true;
		if (message != null && message.length() > 0)
		{
			System.out.println(message);
			log.logEvent(this, "msg1", message);
		}
		throw new Exit();
	}

	/** Runs the wizard to its end and gives the exit code. */
	public int run()
	{
		List beans = tree.getBeans();
		WizardBuilderSupport support = new WizardBuilderSupport(this);
		for (int i = 0; i < beans.size(); i++) ((WizardBean) beans.get(i)).build(support);
		if (productTree != null) productTree.build(support);
		// the panels shown in the window, for Back
		java.util.Stack shown = new java.util.Stack();
		try
		{
			int i = 0;
			while (i >= 0 && i < beans.size() && !finished)
			{
				WizardBean b = (WizardBean) beans.get(i);
				current = b;
				if (!b.conditionsTrue()) { i++; continue; }
				WizardBeanEvent ev = new WizardBeanEvent(this);
				if (b instanceof WizardAction)
				{
					b.setActive(true);
					if (ui instanceof SwingWizardUI) ((SwingWizardUI) ui).showAction((WizardAction) b);
					try { ((WizardAction) b).execute(ev); }
					finally { if (ui instanceof SwingWizardUI) ((SwingWizardUI) ui).endAction((WizardAction) b); }
					b.setActive(false);
					i++;
					continue;
				}
				WizardPanel p = (WizardPanel) b;
				if (ui == null)
				{
					p.execute(ev);
					i++;
					continue;
				}
				if (ui instanceof SwingWizardUI) ((SwingWizardUI) ui).resetButtons(!shown.isEmpty(), lastPanel(i));
				if (!p.queryEnter(ev)) { i++; continue; }
				p.setActive(true);
				if (!(ui instanceof SwingWizardUI))
				{
					// console: the values come from the command line, the questions get their
					// default answers, and a panel that refuses its values ends the wizard
					p.entered(ev);
					boolean ok = p.queryExit(ev);
					if (ok) p.exited(ev);
					p.setActive(false);
					if (!ok) { exitCode = 1; break; }
					i++;
					continue;
				}
				int nav = ((SwingWizardUI) ui).showPanel(p, ev);
				p.setActive(false);
				if (nav == SwingWizardUI.CANCEL) { exitCode = 1; break; }
				if (nav == SwingWizardUI.BACK) { i = ((Integer) shown.pop()).intValue(); continue; }
				shown.push(Integer.valueOf(i));
				i++;
			}
		}
		catch (Exit e)
		{
		}
		finished = true;
		if (ui instanceof SwingWizardUI) ((SwingWizardUI) ui).close();
		return exitCode;
	}

	/** Whether no panel comes after the bean at i. */
	private boolean lastPanel(int i)
	{
		List beans = tree.getBeans();
		for (int j = i + 1; j < beans.size(); j++) if (beans.get(j) instanceof WizardPanel && ((WizardBean) beans.get(j)).conditionsTrue()) return false;
		return true;
	}
}
