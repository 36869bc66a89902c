/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.service.security;

import com.installshield.wizard.service.Service;

/** Whether the user running the wizard is the administrator (root on Unix). */
public class SecurityService implements Service
{
	public boolean isCurrentUserAdmin()
	{
		if (System.getProperty("os.name").startsWith("Windows")) return true;
		try
		{
			Process p = new ProcessBuilder(new String[] {"id", "-u"}).start();
			String uid = new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream())).readLine();
			p.waitFor();
			return "0".equals(uid == null ? null : uid.trim());
		}
		catch (Exception e) { return false; }
	}
}
