/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product;

/** A reference to a software object by key, resolved as the resolution preference says. */
public class SoftwareObjectReference
{
	private SoftwareObjectKey key;
	private int resolutionPreference;

	public SoftwareObjectKey getKey() { return key; }
	public void setKey(SoftwareObjectKey k) { key = k; }
	public int getResolutionPreference() { return resolutionPreference; }
	public void setResolutionPreference(int p) { resolutionPreference = p; }
}
