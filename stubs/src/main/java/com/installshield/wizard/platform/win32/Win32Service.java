/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.platform.win32.win32service.NTServiceConfig;
import com.installshield.wizard.platform.win32.win32service.NTServiceStatus;
import com.installshield.wizard.platform.win32.win32service.Win2kServiceStatusProcess;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

import java.util.HashMap;
import java.util.Map;

/** Windows services, kept in memory for this run. Control codes: 1 stop, anything else start. */
public class Win32Service implements Service
{
	/**
	 * Services live only in these maps, and nothing in this stub ever adds one. So serviceExists
	 * is false for every name and each other method throws ServiceException, while the real
	 * service asks Windows about the services installed there.
	 */
	private static final Map configs = new HashMap(), states = new HashMap(), names = new HashMap();

	public boolean serviceExists(String name) { return configs.containsKey(name); }

	private void check(String name) throws ServiceException { if (!serviceExists(name)) throw new ServiceException("no service " + name); }

	public String getNTServiceDisplayName(String name) throws ServiceException { check(name); return (String) names.get(name); }
	public NTServiceConfig queryNTServiceConfig(String name) throws ServiceException { check(name); return (NTServiceConfig) configs.get(name); }
	public void changeNTServiceConfig(String name, NTServiceConfig c) throws ServiceException { check(name); configs.put(name, c); }
	public NTServiceStatus queryNTServiceStatus(String name) throws ServiceException { check(name); return new NTServiceStatus(((Integer) states.get(name)).intValue()); }
	public Win2kServiceStatusProcess queryWin2kServiceStatusProcess(String name) throws ServiceException { check(name); return new Win2kServiceStatusProcess(((Integer) states.get(name)).intValue()); }

	public NTServiceStatus controlNTService(String name, int control) throws ServiceException
	{
		check(name);
		// The state changes at once here: code 1 (stop in Windows) gives state 1 (stopped), and
		// every other code, pause included, gives state 4 (running). In Windows, a service passes
		// through the start-pending and stop-pending states, and only some codes start or stop it.
		states.put(name, Integer.valueOf(control == 1 ? 1 : 4));
		return queryNTServiceStatus(name);
	}

	public void deleteNTService(String name) throws ServiceException
	{
		check(name);
		configs.remove(name); states.remove(name); names.remove(name);
	}
}
