/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product;

import java.util.LinkedHashMap;
import java.util.Map;

/** Bytes an install needs, by location. */
public class RequiredBytesTable
{
	private final Map bytes = new LinkedHashMap();

	public void addBytes(String location, long n)
	{
		Long old = (Long) bytes.get(location);
		bytes.put(location, Long.valueOf(n + (old == null ? 0 : old.longValue())));
	}
	public long getBytes(String location) { Long l = (Long) bytes.get(location); return l == null ? 0 : l.longValue(); }
	public long getTotalBytes()
	{
		long t = 0;
		for (java.util.Iterator i = bytes.values().iterator(); i.hasNext(); ) t += ((Long) i.next()).longValue();
		return t;
	}
	public String[] getLocations() { return (String[]) bytes.keySet().toArray(new String[0]); }
}
