/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product;

/** major.minor.maintenance.update of a software object. */
public class SoftwareVersion implements Comparable
{
	private String major = "0", minor = "0", maintenance = "0", update = "0", formatted;

	public SoftwareVersion() {}
	public SoftwareVersion(String dotted)
	{
		String[] p = (dotted == null ? "" : dotted).split("\\.");
		if (p.length > 0 && p[0].length() > 0) major = p[0];
		if (p.length > 1) minor = p[1];
		if (p.length > 2) maintenance = p[2];
		if (p.length > 3) update = p[3];
	}
	public String getMajor() { return major; }
	public void setMajor(String s) { major = s; }
	public String getMinor() { return minor; }
	public void setMinor(String s) { minor = s; }
	public String getMaintenance() { return maintenance; }
	public void setMaintenance(String s) { maintenance = s; }
	public String getUpdate() { return update; }
	public void setUpdate(String s) { update = s; }
	public String getFormatted() { return formatted; }
	public void setFormatted(String s) { formatted = s; }
	public String toString() { return major + "." + minor + "." + maintenance + "." + update; }

	/** Compares field by field; a field such as "1.1" compares part by part, as numbers. */
	public int compareTo(Object o)
	{
		SoftwareVersion v = (SoftwareVersion) o;
		String[] a = {major, minor, maintenance, update}, b = {v.major, v.minor, v.maintenance, v.update};
		for (int i = 0; i < 4; i++)
		{
			String[] x = a[i].split("\\."), y = b[i].split("\\.");
			for (int j = 0; j < Math.max(x.length, y.length); j++)
			{
				int c = num(j < x.length ? x[j] : "0") - num(j < y.length ? y[j] : "0");
				if (c != 0) return c;
			}
		}
		return 0;
	}

	private static int num(String s)
	{
		try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return 0; }
	}
}
