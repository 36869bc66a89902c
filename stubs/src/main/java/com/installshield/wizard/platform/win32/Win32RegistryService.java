/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The Windows registry, kept in memory for this run (hive number, key path, value names). */
public class Win32RegistryService implements Service
{
	/**
	 * Keys and their values live only in this static map, so every instance shares them and they
	 * are gone when the run ends, unlike the real service, which reads and writes the Windows
	 * registry.
	 */
	private static final Map keys = new TreeMap(String.CASE_INSENSITIVE_ORDER);

	private static String k(int hive, String key) { return hive + ":" + key.replace('/', '\\'); }
	private static String join(String a, String b) { return a == null || a.length() == 0 ? b : a + "\\" + b; }

	public synchronized void createKey(int hive, String parent, String key)
	{
		String full = join(parent, key);
		String[] parts = full.split("\\\\");
		String path = "";
		for (int i = 0; i < parts.length; i++)
		{
			path = join(path, parts[i]);
			if (!keys.containsKey(k(hive, path))) keys.put(k(hive, path), new TreeMap(String.CASE_INSENSITIVE_ORDER));
		}
	}

	public synchronized boolean keyExists(int hive, String key) { return keys.containsKey(k(hive, key)); }

	/** Deletes the key with its subkeys. */
	public synchronized void deleteKey(int hive, String parent, String key, boolean unused) throws ServiceException
	{
		String full = k(hive, join(parent, key));
		Object[] all = keys.keySet().toArray();
		for (int i = 0; i < all.length; i++)
			if (((String) all[i]).equalsIgnoreCase(full) || ((String) all[i]).toLowerCase().startsWith(full.toLowerCase() + "\\")) keys.remove(all[i]);
	}

	public synchronized String[] getSubkeyNames(int hive, String key)
	{
		String p = k(hive, key).toLowerCase() + "\\";
		List l = new ArrayList();
		for (java.util.Iterator i = keys.keySet().iterator(); i.hasNext(); )
		{
			String s = (String) i.next();
			if (s.toLowerCase().startsWith(p) && s.indexOf('\\', p.length()) < 0) l.add(s.substring(p.length()));
		}
		return (String[]) l.toArray(new String[0]);
	}

	public synchronized String[] getKeyValueNames(int hive, String key) throws ServiceException
	{
		Map m = (Map) keys.get(k(hive, key));
		if (m == null) throw new ServiceException("no key " + key);
		return (String[]) m.keySet().toArray(new String[0]);
	}

	public synchronized boolean valueExists(int hive, String key, String name)
	{
		Map m = (Map) keys.get(k(hive, key));
		return m != null && m.containsKey(name);
	}

	public synchronized String getStringValue(int hive, String key, String name, boolean expand) throws ServiceException
	{
		Map m = (Map) keys.get(k(hive, key));
		if (m == null || !m.containsKey(name)) throw new ServiceException("no value " + key + "\\" + name);
		return (String) m.get(name);
	}

	public synchronized void setStringValue(int hive, String key, String name, boolean expand, String value)
	{
		if (!keys.containsKey(k(hive, key))) createKey(hive, "", key);
		((Map) keys.get(k(hive, key))).put(name, value);
	}
}
