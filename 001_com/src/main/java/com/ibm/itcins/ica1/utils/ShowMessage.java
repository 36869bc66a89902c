package com.ibm.itcins.ica1.utils;

import com.installshield.util.UserInputRequest;
import com.installshield.util.UserInputResponse;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardUI;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * Messages, dialogs, log lines and wizard titles of one installer component, one instance per key
 * ("ICAIns", "MDMIns", ...). gi(key, bean, bundle) registers a key with its wizard and message
 * bundles; makeReference(key, alias) makes the alias name the key's instance, and
 * makeReference(key, null) makes the key the default. A key that was never registered gives the
 * default instance (the first registered one), so gi never returns null.
 */
public class ShowMessage
{
	private static final Map instances = new HashMap();
	private static final Set loggedOnce = new HashSet();
	private static ShowMessage defaultInstance = null;

	private Wizard wizard = null;
	private String[] bundles = new String[0];
	private String defaultTitle = null;
	private String prefixTitle = "";

	// ---------------------------------------------------------------- instances

	public static synchronized ShowMessage gi(String key)
	{
		ShowMessage sm = (key == null) ? null : (ShowMessage) instances.get(key);
		if (sm == null) sm = defaultInstance;
		if (sm == null) sm = defaultInstance = new ShowMessage();
		return sm;
	}

	public static ShowMessage gi(String key, Object bean, String bundleClass)
	{
		return gi(key, bean, new String[] {bundleClass});
	}

	/** Registers (or re-registers) the key with the bean's wizard and the bundle classes, searched in order. */
	public static synchronized ShowMessage gi(String key, Object bean, String[] bundleClasses)
	{
		ShowMessage sm = (ShowMessage) instances.get(key);
		if (sm == null)
		{
			sm = new ShowMessage();
			instances.put(key, sm);
		}
		if (bean instanceof WizardBean) sm.wizard = ((WizardBean) bean).getWizard();
		else if (bean instanceof Wizard) sm.wizard = (Wizard) bean;
		sm.bundles = bundleClasses;
		if (defaultInstance == null || defaultInstance.bundles.length == 0) defaultInstance = sm;
		return sm;
	}

	/** gi(alias) gives the key's instance from now on; a null alias makes the key the default instance. */
	public static synchronized void makeReference(String key, String alias)
	{
		ShowMessage sm = gi(key);
		if (alias == null) defaultInstance = sm;
		else instances.put(alias, sm);
	}

	private Wizard wizard()
	{
		return (wizard != null) ? wizard : ICAInstGlobals.getWizard();
	}

	// ---------------------------------------------------------------- messages

	/** The key's text from the bundles with {n} filled from args; dflt (else the key) when no bundle has it. */
	public String resolve(Object key, String[] args, String dflt)
	{
		String k = String.valueOf(key);
		for (int i = 0; i < bundles.length; i++)
		{
			try
			{
				String s = ResourceBundle.getBundle(bundles[i]).getString(k);
				return (args == null) ? s : ConstResourceBundle.substParams(s, args);
			}
			catch (MissingResourceException e)
			{
			}
		}
		if (dflt != null) return (args == null) ? dflt : ConstResourceBundle.substParams(dflt, args);
		return k;
	}

	/** A message given as a key or as text: the key's text when a bundle has it, else the text itself. */
	private String text(Object msg, Object[] args)
	{
		if (msg == null) return "";
		if (msg instanceof String[]) return ICAStringUtils.arrayToString((String[]) msg, "\n");
		String[] a = null;
		if (args != null)
		{
			a = new String[args.length];
			for (int i = 0; i < args.length; i++) a[i] = (args[i] instanceof String[])
				? ICAStringUtils.arrayToString((String[]) args[i], ", ") : String.valueOf(args[i]);
		}
		return resolve(msg, a, msg.toString());
	}

	private static Object[] args(Object a0)
	{
		return (a0 instanceof String[]) ? (Object[]) a0 : new Object[] {a0};
	}

	// ---------------------------------------------------------------- log

	public static void writeLogOutput(String msg)
	{
		writeLogOutput("msg1", msg);
	}

	public static void writeLogOutput(String type, String msg)
	{
		Wizard w = gi(null).wizard();
		if (w != null) w.getWizardLog().logEvent(ShowMessage.class.getName(), type, w.getServices().resolveString(msg));
		else System.out.println(type + ": " + msg);
	}

	/** Logs the message only the first time the id is seen. */
	public static void writeLogOutputOnce(String id, String msg)
	{
		synchronized (loggedOnce)
		{
			if (!loggedOnce.add(id)) return;
		}
		writeLogOutput(msg);
	}

	public void logExtra(String fmt, int level, String msg)
	{
		writeLogOutput((level <= 1) ? "err" : (level == 2) ? "wrn" : "msg1", msg);
	}

	public void logEvent(Object src, String type, Object msg)
	{
		Wizard w = wizard();
		if (w != null) w.getServices().logEvent(src, type, msg);
		else System.out.println(type + ": " + msg);
	}

	/** The log file of the wizard (or the path given), as it can be shown to the user. */
	public static String getLogNameForDisplay(Object wizardOrLogPath)
	{
		String path = (wizardOrLogPath instanceof Wizard)
			? ((Wizard) wizardOrLogPath).getWizardLog().getLogOutput() : String.valueOf(wizardOrLogPath);
		Wizard w = gi(null).wizard();
		if (w != null) path = w.getServices().resolveString(path);
		return ICAStringUtils.goodSlashes(path);
	}

	public static String printStack(Throwable t)
	{
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	// ---------------------------------------------------------------- titles

	public void setDefaultWizardTitle(String title)
	{
		defaultTitle = title;
	}

	public void setPrefixWizardTitle(String prefix)
	{
		prefixTitle = (prefix == null) ? "" : prefix;
	}

	public String getPrefixWizardTitle()
	{
		return prefixTitle;
	}

	/**
	 * A bean gives the prefix and its title key: <Class>_<beanId>.title, <Class><beanId>.title or
	 * <Class>.title, for its class or a parent class; a String is the title itself; null restores
	 * the default title.
	 */
	public void setWizardTitle(Object panelOrTitle)
	{
		Wizard w = wizard();
		if (w == null) return;
		String title = defaultTitle;
		if (panelOrTitle instanceof String) title = (String) panelOrTitle;
		else if (panelOrTitle != null)
		{
			String id = (panelOrTitle instanceof WizardBean) ? ((WizardBean) panelOrTitle).getBeanId() : null;
			for (Class c = panelOrTitle.getClass(); c != null && c != Object.class; c = c.getSuperclass())
			{
				String name = c.getName().substring(c.getName().lastIndexOf('.') + 1);
				String[] keys = (id == null) ? new String[] {name + ".title"}
					: new String[] {name + "_" + id + ".title", name + id + ".title", name + ".title"};
				for (int i = 0; i < keys.length; i++)
				{
					String t = resolve(keys[i], null, null);
					if (!t.equals(keys[i])) { title = prefixTitle + t; c = Object.class; break; }
				}
				if (c == Object.class) break;
			}
		}
		if (title != null) w.setTitle(w.getServices().resolveString(title));
	}

	// ---------------------------------------------------------------- dialogs

	private String title(String t)
	{
		Wizard w = wizard();
		return (t != null && t.length() > 0) ? t : (w == null) ? "" : w.getTitle();
	}

	/** Shows the message with the option labels and gives the index chosen; silent runs give dflt. */
	private int ask(int type, String title, String msg, String[] options, int dflt)
	{
		Wizard w = wizard();
		WizardUI ui = (w == null) ? null : w.getUI();
		if (w != null) msg = w.getServices().resolveString(msg);
		logEvent(this, (type == 0) ? "err" : (type == 2) ? "wrn" : "msg1", msg);
		if (ui == null) return dflt;
		UserInputResponse r = ui.userInputRequested(new UserInputRequest(title(title), msg, type, options,
			options[(dflt >= 0 && dflt < options.length) ? dflt : 0]));
		for (int i = 0; i < options.length; i++)
			if (options[i].equals(r.getResponse())) return i;
		return dflt;
	}

	private String[] labels(String[] keys)
	{
		String[] l = new String[keys.length];
		for (int i = 0; i < keys.length; i++) l[i] = resolve(keys[i], null, keys[i]);
		return l;
	}

	private static final String[] OK = {"OK"};

	public void dispMessage0(Object comp, String fmt, Object msg)
	{
		ask(1, null, text(msg, null), OK, 0);
	}

	public void dispWarning0(Object comp, String fmt, String msg)
	{
		ask(2, null, text(msg, null), OK, 0);
	}

	/** An error the user can correct: shown (logged in a silent run), the wizard goes on. */
	public void dispError0(Object comp, String fmt, String msg)
	{
		ask(0, null, text(msg, null), OK, 0);
	}

	public void dispError0(Object comp, String fmt, String msg, String extra)
	{
		ask(0, null, text(msg, null) + ((extra == null) ? "" : extra), OK, 0);
	}

	public void dispError1(Object comp, String fmt, String key, Object arg0)
	{
		ask(0, null, text(key, args(arg0)), OK, 0);
	}

	public void dispError2(Object comp, String fmt, String key, Object arg0, Object arg1)
	{
		ask(0, null, text(key, new Object[] {arg0, arg1}), OK, 0);
	}

	/** Shows (or logs) the error, then ends the wizard. */
	public void fatalError0(Object comp, String fmt, Object msg)
	{
		fatal(text(msg, null));
	}

	public void fatalError0(Object comp, String fmt, String msg, String extra)
	{
		fatal(text(msg, null) + ((extra == null) ? "" : extra));
	}

	public void fatalError1(Object comp, String fmt, String key, Object arg0)
	{
		fatal(text(key, args(arg0)));
	}

	public void fatalError1(Object comp, String fmt, String key, Object arg0, String dflt)
	{
		fatalError(comp, fmt, key, (String[]) null, dflt, args(arg0));
	}

	public void fatalError2(Object comp, String fmt, String key, Object arg0, Object arg1)
	{
		fatal(text(key, new Object[] {arg0, arg1}));
	}

	public void fatalError2(Object comp, String fmt, String key, Object arg0, Object arg1, String dflt)
	{
		fatalError(comp, fmt, key, (String[]) null, dflt, new Object[] {arg0, arg1});
	}

	public void fatalError(Object comp, String fmt, String key, String[] args, String dflt)
	{
		fatalError(comp, fmt, key, args, dflt, args);
	}

	private void fatalError(Object comp, String fmt, String key, String[] unused, String dflt, Object[] args)
	{
		String[] a = new String[(args == null) ? 0 : args.length];
		for (int i = 0; i < a.length; i++) a[i] = String.valueOf(args[i]);
		fatal(resolve(key, a, (dflt != null) ? dflt : key));
	}

	private void fatal(String msg)
	{
		Wizard w = wizard();
		if (w == null) throw new IllegalStateException(msg);
		ask(0, null, msg, OK, 0);
		w.exit(1, w.getServices().resolveString(msg));
	}

	// ---------------------------------------------------------------- questions

	/** 0 for yes, 1 for no. */
	public int getUserInputYesNo(String title, String msg, int dflt)
	{
		return ask(3, title, text(msg, null), new String[] {resolve("yes", null, "Yes"), resolve("no", null, "No")}, dflt);
	}

	/** 0 to continue, 1 to exit. */
	public int getUserInputContinueExit(String title, String msg, int dflt)
	{
		return ask(2, title, text(msg, null), new String[] {resolve("CONTINUE", null, "Continue"), resolve("EXIT", null, "Exit")}, dflt);
	}

	/** A warning asked by message key; 0 for yes, 1 for no. */
	public int getUserInputWarningYesNo(String title, String msgKey, int dflt)
	{
		return ask(2, title, text(msgKey, null), new String[] {resolve("yes", null, "Yes"), resolve("no", null, "No")}, dflt);
	}

	/** The index of the option chosen; the options are message keys. */
	public int getUserInputGeneral(int type, String title, String msg, String[] optionKeys, int dflt)
	{
		return ask(type, title, text(msg, null), labels(optionKeys), dflt);
	}
}
