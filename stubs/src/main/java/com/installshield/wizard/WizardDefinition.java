/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard;

import com.installshield.product.ProductBean;
import com.installshield.product.ProductTree;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.actions.Files;
import com.installshield.product.actions.SourceFile;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputPanel;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a wizard definition and the command line into a Wizard. The definition, a line each:
 * <pre>
 *   # comment                 (an id with blanks is written in "double quotes")
 *   bean ID CLASS             a wizard bean (action or panel), in wizard order
 *   product ID CLASS [PARENT] a bean of the product tree (the first is the root; PARENT defaults to it)
 *   check NAME                an install check of the product tree
 *   log FILE                  the wizard's log file (before -log of the command line)
 *   include FILE              the lines of another definition file (relative to this one)
 *   tree.PROPERTY=VALUE       a property of the product tree
 *     PROPERTY=VALUE          (indented) a property of the bean above, set through its setter;
 *                             key=UID VERSION sets a software object key, files=A,B the sources
 *     condition CLASS         (indented) a condition the bean above must meet to run
 *     platform NAME           (indented) the bean above runs only where os.name starts with NAME
 *     field NAME TYPE         (indented) a field of the user input panel above (types: UserInputField)
 * </pre>
 * Command line: DEFINITION [-silent | -console] [-V name=value] [-W bean.property=value] [-P bean.property=value]
 * [-log file]. -W may also name a field of a user input panel.
 */
public class WizardDefinition
{
	public static Wizard load(String[] args) throws Exception
	{
		boolean silent = false, console = false;
		for (int i = 1; i < args.length; i++)
		{
			if (args[i].equals("-silent")) silent = true;
			if (args[i].equals("-console")) console = true;
		}
		Wizard w = new Wizard(silent, console);
		Map product = new HashMap();
		ProductTree tree = read(w, new java.io.File(args[0]), product, null);
		for (int i = 1; i < args.length; i++)
		{
			if (args[i].equals("-V")) { String[] nv = args[++i].split("=", 2); w.getServices().setValue(nv[0], nv[1]); }
			else if (args[i].equals("-log")) w.getWizardLog().setLogOutput(args[++i]);
			else if (args[i].equals("-W") || args[i].equals("-P"))
			{
				boolean wiz = args[i].equals("-W");
				String[] nv = args[++i].split("=", 2);
				int dot = nv[0].lastIndexOf('.');
				String id = nv[0].substring(0, dot);
				Object b = wiz ? (Object) w.getWizardTree().findWizardBean(id) : product.get(id);
				if (b == null) throw new IllegalArgumentException("no bean " + id);
				set(b, nv[0].substring(dot + 1) + "=" + nv[1]);
			}
		}
		return w;
	}

	private static ProductTree read(Wizard w, java.io.File file, Map product, ProductTree tree) throws Exception
	{
		BufferedReader r = new BufferedReader(new FileReader(file));
		Object last = null;
		for (String line; (line = r.readLine()) != null; )
		{
			String t = line.trim();
			if (t.length() == 0 || t.startsWith("#")) continue;
			String[] p = tokens(t);
			if (!Character.isWhitespace(line.charAt(0)) && p[0].equals("bean"))
			{
				WizardBean b = (WizardBean) Class.forName(p[2]).newInstance();
				b.setBeanId(p[1]);
				w.addBean(b);
				last = b;
			}
			else if (!Character.isWhitespace(line.charAt(0)) && p[0].equals("product"))
			{
				ProductBean b = (ProductBean) Class.forName(p[2]).newInstance();
				b.setBeanId(p[1]);
				if (tree == null) w.setProductTree(tree = new ProductTree(b));
				else ((ProductBean) product.get(p.length > 3 ? p[3] : tree.getRoot().getBeanId())).add(b);
				product.put(p[1], b);
				last = b;
			}
			else if (!Character.isWhitespace(line.charAt(0)) && p[0].equals("include")) tree = read(w, new java.io.File(p[1]).isAbsolute() ? new java.io.File(p[1]) : new java.io.File(file.getParentFile(), p[1]), product, tree);
			else if (!Character.isWhitespace(line.charAt(0)) && p[0].equals("log")) w.getWizardLog().setLogOutput(w.getServices().resolveString(p[1]));
			else if (!Character.isWhitespace(line.charAt(0)) && p[0].equals("check")) tree.getCheckNames().add(p[1]);
			else if (t.startsWith("tree.")) set(tree, t.substring(5));
			else if (p[0].equals("platform")) ((WizardBean) last).addCondition(new Platform(p[1]));
			else if (p[0].equals("field"))
			{
				UserInputPanel u = (UserInputPanel) last;
				UserInputField f = new UserInputField();
				f.setName(p[1]);
				f.setType(Integer.parseInt(p[2]));
				UserInputField[] fs = new UserInputField[u.getFields().length + 1];
				System.arraycopy(u.getFields(), 0, fs, 0, fs.length - 1);
				fs[fs.length - 1] = f;
				u.setFields(fs);
			}
			else if (p[0].equals("condition")) ((WizardBean) last).addCondition((WizardBeanCondition) Class.forName(p[1]).newInstance());
			else set(last, t);
		}
		r.close();
		return tree;
	}

	/** True where the system's name (os.name) starts with the platform's. */
	static class Platform extends WizardBeanCondition
	{
		private final String name;

		Platform(String name) { this.name = name; }
		public boolean evaluateTrueCondition() { return System.getProperty("os.name").startsWith(name); }
	}

	/** The words of a line; "double quotes" keep a word with blanks together. */
	private static String[] tokens(String line)
	{
		java.util.List l = new java.util.ArrayList();
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
		while (m.find()) l.add(m.group(1) != null ? m.group(1) : m.group(2));
		return (String[]) l.toArray(new String[0]);
	}

	private static void set(Object bean, String assignment) throws Exception
	{
		String[] nv = assignment.split("=", 2);
		String prop = nv[0].trim(), value = nv.length > 1 ? nv[1].trim() : "";
		if (bean instanceof ProductBean && prop.equals("key"))
		{
			String[] k = value.split("\\s+");
			((ProductBean) bean).setKey(new SoftwareObjectKey(k[0], new SoftwareVersion(k.length > 1 ? k[1] : "")));
			return;
		}
		if (bean instanceof Files && prop.equals("files"))
		{
			String[] f = value.split(",");
			SourceFile[] s = new SourceFile[f.length];
			for (int i = 0; i < f.length; i++)
			{
				s[i] = new SourceFile(f[i].trim());
				s[i].setIncludeSubdirs(true);
			}
			((Files) bean).setFiles(s);
			return;
		}
		if (bean instanceof UserInputPanel)
		{
			UserInputField[] f = ((UserInputPanel) bean).getFields();
			for (int i = 0; i < f.length; i++) if (prop.equals(f[i].getName())) { f[i].setValue(value); return; }
		}
		WizardServices.setProperty(bean, prop, value);
	}
}
