/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Looks a key up in a resource bundle and fills its {n} arguments; the key itself when missing. */
public class LocalizedStringResolver
{
	public static String resolve(String bundle, String key) { return resolve(bundle, key, null); }

	public static String resolve(String bundle, String key, String[] args)
	{
		try
		{
			String s = ResourceBundle.getBundle(bundle).getString(key);
			return args == null ? s : MessageFormat.format(s, (Object[]) args);
		}
		catch (MissingResourceException e)
		{
			return key;
		}
	}
}
