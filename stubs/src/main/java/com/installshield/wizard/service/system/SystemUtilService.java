/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.service.system;

import com.installshield.wizard.service.Service;

import java.util.HashMap;
import java.util.Map;

/** Environment variables (changes kept for this run), the OS level and the reboot flag. */
public class SystemUtilService implements Service
{
	private static final Map changed = new HashMap();
	private static boolean rebootRequired;

	public String getEnvironmentVariable(String name)
	{
		return changed.containsKey(name) ? (String) changed.get(name) : System.getenv(name);
	}
	public String getRawEnvironmentVariable(String name, int scope) { return getEnvironmentVariable(name); }
	public void setEnvironmentVariable(String name, String value) { changed.put(name, value); }

	/** Adds the value to the variable, with the separator between, at its end. */
	public void appendEnvironmentVariable(String name, String value, String separator, int scope)
	{
		String old = getEnvironmentVariable(name);
		setEnvironmentVariable(name, old == null || old.length() == 0 ? value : old + separator + value);
	}

	public String getOSServiceLevel() { return System.getProperty("os.version"); }
	public boolean isRebootRequired() { return rebootRequired; }
	public void setRebootRequired(boolean b) { rebootRequired = b; }
}
