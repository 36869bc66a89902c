/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product;

/** Identifies a software object: its UID, version and instance. */
public class SoftwareObjectKey
{
	private String uid = "";
	private SoftwareVersion version = new SoftwareVersion();
	private int instance = 1;

	public SoftwareObjectKey() {}
	public SoftwareObjectKey(String uid, SoftwareVersion v) { this.uid = uid; if (v != null) version = v; }
	public String getUID() { return uid; }
	public void setUID(String s) { uid = s; }
	public SoftwareVersion getVersion() { return version; }
	public void setVersion(SoftwareVersion v) { version = v; }
	public int getInstance() { return instance; }
	public void setInstance(int i) { instance = i; }

	/** Orders keys of the same UID by version, then instance; keys of other UIDs cannot be compared. */
	public int compareTo(SoftwareObjectKey k) throws com.installshield.util.OperationRejectedException
	{
		if (!uid.equals(k.uid)) throw new com.installshield.util.OperationRejectedException("different software objects: " + uid + ", " + k.uid);
		return order(k);
	}

	/** Orders any keys: by UID, then version, then instance. */
	public int order(SoftwareObjectKey k)
	{
		int c = uid.compareTo(k.uid);
		if (c == 0) c = version.compareTo(k.version);
		return c != 0 ? c : instance - k.instance;
	}
	public boolean equals(Object o) { return o instanceof SoftwareObjectKey && order((SoftwareObjectKey) o) == 0; }
	public int hashCode() { return uid.hashCode(); }
	public String toString() { return uid + " " + version + " " + instance; }
}
