/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product;

/** An installed (or installable) piece of software as the registry of installed software keeps it. */
public class SoftwareObject
{
	/** Install statuses: installed, and uninstalled. */
	public static final int INSTALLED = 3, UNINSTALLED = 4;

	private SoftwareObjectKey key = new SoftwareObjectKey();
	private SoftwareObjectKey[] parents = new SoftwareObjectKey[0];
	private String displayName = "", description = "", installLocation = "", uninstaller;
	private int installStatus;

	public SoftwareObjectKey getKey() { return key; }
	public void setKey(SoftwareObjectKey k) { key = k; }
	public SoftwareObjectKey[] getParents() { return parents; }
	public void setParents(SoftwareObjectKey[] p) { parents = p; }
	public String getDisplayName() { return displayName; }
	public void setDisplayName(String s) { displayName = s; }
	public String getDescription() { return description; }
	public void setDescription(String s) { description = s; }
	public String getInstallLocation() { return installLocation; }
	public void setInstallLocation(String s) { installLocation = s; }
	public int getInstallStatus() { return installStatus; }
	public void setInstallStatus(int s) { installStatus = s; }
	public String getUninstaller() { return uninstaller; }
	public void setUninstaller(String s) { uninstaller = s; }
}
