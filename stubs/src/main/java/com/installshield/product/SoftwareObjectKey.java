/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product;

/** Identifies a software object: its UID, version and instance. */
public class SoftwareObjectKey implements Comparable
{
	private String uid = "";
	private SoftwareVersion version = new SoftwareVersion();
	private int instance;

	public SoftwareObjectKey() {}
	public SoftwareObjectKey(String uid, SoftwareVersion v) { this.uid = uid; if (v != null) version = v; }
	public String getUID() { return uid; }
	public void setUID(String s) { uid = s; }
	public SoftwareVersion getVersion() { return version; }
	public void setVersion(SoftwareVersion v) { version = v; }
	public int getInstance() { return instance; }
	public void setInstance(int i) { instance = i; }

	/** Orders keys of the same UID by version, then instance. */
	public int compareTo(Object o)
	{
		SoftwareObjectKey k = (SoftwareObjectKey) o;
		int c = uid.compareTo(k.uid);
		if (c == 0) c = version.compareTo(k.version);
		return c != 0 ? c : instance - k.instance;
	}
	public boolean equals(Object o) { return o instanceof SoftwareObjectKey && compareTo(o) == 0; }
	public int hashCode() { return uid.hashCode(); }
	public String toString() { return uid + " " + version + " " + instance; }
}
