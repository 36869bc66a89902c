/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.service;

import com.installshield.util.FileUtils;
import com.installshield.util.StringResolverMethod;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;

import java.io.File;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The wizard's variables, services and string resolution. resolveString replaces, innermost first,
 * $V(variable), $P([bean.]property) (product tree), $W(bean.property) (wizard beans), $D(name)
 * (directories), $J(system property), $L(bundle,key[,arg...]) and $NAME(args) of each method added
 * with addStringResolverMethod; what cannot be resolved stays as written.
 */
public class WizardServices
{
	private static WizardServices current;
	private static final Pattern REF = Pattern.compile("\\$([A-Z]+)\\(([^()$]*)\\)");

	private final Wizard wizard;
	private final Map values = new HashMap();
	private final Map services = new HashMap();
	private final List resolvers = new ArrayList();

	public WizardServices(Wizard wizard) { this.wizard = wizard; current = this; }
	public static WizardServices current() { return current; }
	public Wizard getWizard() { return wizard; }

	public Object getValue(String name) { return values.get(name); }
	public void setValue(String name, Object value)
	{
		if (value == null) values.remove(name); else values.put(name, value);
	}

	public void addStringResolverMethod(StringResolverMethod m) { resolvers.add(m); }

	public synchronized Service getService(String name) throws ServiceException
	{
		Service s = (Service) services.get(name);
		if (s == null)
		{
			String cls = (String) SERVICES.get(name);
			if (cls == null) throw new ServiceException("no service " + name);
			try { s = (Service) Class.forName(cls).newInstance(); }
			catch (Exception e) { throw new ServiceException(e); }
			services.put(name, s);
		}
		return s;
	}

	private static final Map SERVICES = new HashMap();
	static
	{
		SERVICES.put("fileService", "com.installshield.wizard.service.file.FileService");
		SERVICES.put("productService", "com.installshield.product.service.product.ProductService");
		SERVICES.put("registryService", "com.installshield.product.service.registry.RegistryService");
		SERVICES.put("securityService", "com.installshield.wizard.service.security.SecurityService");
		SERVICES.put("systemUtilService", "com.installshield.wizard.service.system.SystemUtilService");
		SERVICES.put("win32RegistryService", "com.installshield.wizard.platform.win32.Win32RegistryService");
		SERVICES.put("win32Service", "com.installshield.wizard.platform.win32.Win32Service");
	}

	public void logEvent(Object source, String type, Object msg)
	{
		if (wizard != null) wizard.getWizardLog().logEvent(source, type, msg);
	}

	public String resolveString(String s)
	{
		if (s == null) return null;
		for (int round = 0; round < 50; round++)
		{
			Matcher m = REF.matcher(s);
			StringBuffer out = new StringBuffer();
			boolean changed = false;
			while (m.find())
			{
				String r = resolveOne(m.group(1), m.group(2));
				if (r != null) changed = true;
				m.appendReplacement(out, Matcher.quoteReplacement(r != null ? r : m.group()));
			}
			m.appendTail(out);
			s = out.toString();
			if (!changed) break;
		}
		return s;
	}

	/** Resolves the string; fails when a reference in it cannot be resolved. */
	public String resolveStringWithValidation(String s) throws com.installshield.util.StringResolverException
	{
		String r = resolveString(s);
		if (r != null && REF.matcher(r).find()) throw new com.installshield.util.StringResolverException("cannot resolve " + s);
		return r;
	}

	private String resolveOne(String kind, String arg)
	{
		String[] args = arg.split(",", -1);
		for (int i = 0; i < args.length; i++) args[i] = args[i].trim();
		try
		{
			if (kind.equals("V")) { Object v = values.get(args[0]); return v == null ? "" : v.toString(); }
			if (kind.equals("J")) return System.getProperty(args[0], "");
			if (kind.equals("D")) return directory(args[0]);
			if (kind.equals("L"))
			{
				String text = ResourceBundle.getBundle(args[0]).getString(args[1]);
				Object[] a = new Object[args.length - 2];
				System.arraycopy(args, 2, a, 0, a.length);
				return a.length == 0 ? text : MessageFormat.format(text, a);
			}
			if (kind.equals("P"))
			{
				String bean = null, prop = args[0];
				int dot = prop.lastIndexOf('.');
				if (dot > 0) { bean = prop.substring(0, dot); prop = prop.substring(dot + 1); }
				Object v = ((com.installshield.product.service.product.ProductService) getService("productService"))
					.getProductBeanProperty(null, bean, prop);
				return v == null ? "" : v.toString();
			}
			if (kind.equals("W"))
			{
				int dot = args[0].indexOf('.');
				WizardBean b = wizard.getWizardTree().findWizardBean(args[0].substring(0, dot));
				Object v = b == null ? null : field(b, args[0].substring(dot + 1));
				if (v == null && b != null) v = getProperty(b, args[0].substring(dot + 1));
				return v == null ? "" : v.toString();
			}
			for (int i = 0; i < resolvers.size(); i++)
			{
				StringResolverMethod r = (StringResolverMethod) resolvers.get(i);
				if (r.getName().equals(kind)) return r.resolve(args);
			}
		}
		catch (Exception e)
		{
			logEvent(this, "dbg", "cannot resolve $" + kind + "(" + arg + "): " + e);
		}
		return null;
	}

	private static String directory(String name)
	{
		if (name.equals("temp")) return FileUtils.getTempDir();
		if (name.equals("os_main"))
			return System.getProperty("os.name").startsWith("Windows") ? System.getenv("SystemRoot") : "/";
		if (name.equals("user_home")) return System.getProperty("user.home");
		if (name.equals("install")) return System.getProperty("user.dir");
		return null;
	}

	/** The value of the user input panel's field of that name, else null. */
	private static Object field(WizardBean b, String name)
	{
		if (!(b instanceof com.installshield.wizardx.panels.UserInputPanel)) return null;
		com.installshield.wizardx.panels.UserInputField[] f = ((com.installshield.wizardx.panels.UserInputPanel) b).getFields();
		for (int i = 0; i < f.length; i++) if (name.equals(f[i].getName())) return f[i].getValue();
		return null;
	}

	/** Reads a bean property through its getter (getX or isX). */
	public static Object getProperty(Object bean, String prop) throws Exception
	{
		String cap = Character.toUpperCase(prop.charAt(0)) + prop.substring(1);
		Method m;
		try { m = bean.getClass().getMethod("get" + cap, new Class[0]); }
		catch (NoSuchMethodException e) { m = bean.getClass().getMethod("is" + cap, new Class[0]); }
		return m.invoke(bean, new Object[0]);
	}

	/** Sets a bean property through its one-argument setter, converting the text to the setter's type. */
	public static void setProperty(Object bean, String prop, String value) throws Exception
	{
		String name = "set" + Character.toUpperCase(prop.charAt(0)) + prop.substring(1);
		Method[] ms = bean.getClass().getMethods();
		for (int i = 0; i < ms.length; i++)
		{
			if (!ms[i].getName().equals(name) || ms[i].getParameterTypes().length != 1) continue;
			Class t = ms[i].getParameterTypes()[0];
			Object v;
			if (t == String.class || t == Object.class) v = value;
			else if (t == boolean.class || t == Boolean.class) v = Boolean.valueOf(value);
			else if (t == int.class || t == Integer.class) v = Integer.valueOf(value.trim());
			else if (t == long.class || t == Long.class) v = Long.valueOf(value.trim());
			else if (t == String[].class) v = value.length() == 0 ? new String[0] : value.split(",");
			else continue;
			ms[i].invoke(bean, new Object[] {v});
			return;
		}
		throw new NoSuchMethodException(bean.getClass().getName() + "." + name);
	}
}
