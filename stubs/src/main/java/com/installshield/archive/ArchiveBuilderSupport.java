/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.archive;

import com.installshield.wizard.Wizard;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * What a bean's build step puts into the installer. Classes and packages are on the class path
 * already; a resource becomes a wizard resource under its name.
 */
public class ArchiveBuilderSupport
{
	private final Wizard wizard;

	public ArchiveBuilderSupport(Wizard wizard) { this.wizard = wizard; }
	public Wizard getWizard() { return wizard; }

	public void putClass(String name) throws java.io.IOException {}
	public void putPackage(String name) {}
	public void putPackage(String name, boolean recursive) {}
	public void putResourceBundles(String name) {}
	public void putRequiredService(String name) {}

	public void putResource(URL url, String name) { if (wizard != null) wizard.putResource(name, url); }

	public void putResource(String file, String name)
	{
		try { putResource(new File(file).toURI().toURL(), name); }
		catch (MalformedURLException e) { logEvent(this, "err", e); }
	}

	public void logEvent(Object src, String type, Object msg) { if (wizard != null) wizard.getWizardLog().logEvent(src, type, msg); }
}
