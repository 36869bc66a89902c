/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product.service.registry;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The registry of installed software objects, kept in a text file: one object a line, tab-separated
 * (uid, version, instance, location, display name, description, status, uninstaller, parent uids).
 * A version is written major/minor/maintenance/update. The file is the system property
 * installer.vpd, else the environment's INSTALLER_VPD (which the scripts the wizard runs read too),
 * else ~/.installer-vpd.
 */
public class RegistryService implements Service
{
	public static String getRegistryFile()
	{
		String env = System.getenv("INSTALLER_VPD");
		return System.getProperty("installer.vpd", env != null ? env : new File(System.getProperty("user.home"), ".installer-vpd").getPath());
	}

	private List load() throws ServiceException
	{
		List l = new ArrayList();
		File f = new File(getRegistryFile());
		if (!f.exists()) return l;
		try
		{
			BufferedReader r = new BufferedReader(new FileReader(f));
			for (String s; (s = r.readLine()) != null; )
			{
				String[] p = s.split("\t", -1);
				if (p.length < 9) continue;
				SoftwareObject o = new SoftwareObject();
				String[] v = p[1].split("/", -1);
				SoftwareVersion version = new SoftwareVersion();
				version.setMajor(v[0]);
				version.setMinor(v[1]);
				version.setMaintenance(v[2]);
				version.setUpdate(v[3]);
				SoftwareObjectKey k = new SoftwareObjectKey(p[0], version);
				k.setInstance(Integer.parseInt(p[2]));
				o.setKey(k);
				o.setInstallLocation(p[3]);
				o.setDisplayName(p[4]);
				o.setDescription(p[5]);
				o.setInstallStatus(Integer.parseInt(p[6]));
				o.setUninstaller(p[7].length() == 0 ? null : p[7]);
				String[] par = p[8].length() == 0 ? new String[0] : p[8].split(",");
				SoftwareObjectKey[] pk = new SoftwareObjectKey[par.length];
				for (int i = 0; i < par.length; i++) pk[i] = new SoftwareObjectKey(par[i], null);
				o.setParents(pk);
				l.add(o);
			}
			r.close();
		}
		catch (IOException | RuntimeException e) { throw new ServiceException(e); }
		return l;
	}

	private void save(List l) throws ServiceException
	{
		try
		{
			File f = new File(getRegistryFile());
			if (f.getParentFile() != null) f.getParentFile().mkdirs();
			PrintWriter w = new PrintWriter(new FileWriter(f));
			for (int i = 0; i < l.size(); i++)
			{
				SoftwareObject o = (SoftwareObject) l.get(i);
				StringBuffer par = new StringBuffer();
				for (int j = 0; o.getParents() != null && j < o.getParents().length; j++)
					par.append(j > 0 ? "," : "").append(o.getParents()[j].getUID());
				SoftwareVersion v = o.getKey().getVersion();
				w.println(o.getKey().getUID() + "\t" + v.getMajor() + "/" + v.getMinor() + "/" + v.getMaintenance() + "/" + v.getUpdate() + "\t" + o.getKey().getInstance() + "\t"
					+ clean(o.getInstallLocation()) + "\t" + clean(o.getDisplayName()) + "\t" + clean(o.getDescription()) + "\t"
					+ o.getInstallStatus() + "\t" + clean(o.getUninstaller()) + "\t" + par);
			}
			w.close();
		}
		catch (IOException e) { throw new ServiceException(e); }
	}

	private static String clean(String s) { return s == null ? "" : s.replace('\t', ' ').replace('\n', ' '); }

	public void initializeRegistry() throws ServiceException {}
	public void finalizeRegistry() throws ServiceException {}

	public SoftwareObject[] getAllSoftwareObjects() throws ServiceException
	{
		return (SoftwareObject[]) load().toArray(new SoftwareObject[0]);
	}

	/** Every registered object with the UID, oldest first. */
	public SoftwareObject[] getSoftwareObjects(String uid) throws ServiceException
	{
		List l = load(), r = new ArrayList();
		for (int i = 0; i < l.size(); i++) if (((SoftwareObject) l.get(i)).getKey().getUID().equals(uid)) r.add(l.get(i));
		java.util.Collections.sort(r, (a, b) -> ((SoftwareObject) a).getKey().order(((SoftwareObject) b).getKey()));
		return (SoftwareObject[]) r.toArray(new SoftwareObject[0]);
	}

	/** The newest registered object with the UID, or null. */
	public SoftwareObject getNewestSoftwareObject(String uid) throws ServiceException
	{
		SoftwareObject[] o = getSoftwareObjects(uid);
		return o.length == 0 ? null : o[o.length - 1];
	}

	/** Registers the object, replacing one with the same key. */
	public void setSoftwareObject(SoftwareObject o) throws ServiceException
	{
		List l = load();
		for (int i = 0; i < l.size(); i++)
			if (((SoftwareObject) l.get(i)).getKey().equals(o.getKey())) l.remove(i--);
		SoftwareObject copy = new SoftwareObject();
		copy.setKey(o.getKey());
		copy.setParents(o.getParents());
		copy.setInstallLocation(o.getInstallLocation());
		copy.setDisplayName(o.getDisplayName());
		copy.setDescription(o.getDescription());
		copy.setInstallStatus(o.getInstallStatus());
		copy.setUninstaller(o.getUninstaller());
		l.add(copy);
		save(l);
	}

	public void removeSoftwareObject(SoftwareObjectKey key) throws ServiceException
	{
		List l = load();
		for (int i = 0; i < l.size(); i++)
			if (((SoftwareObject) l.get(i)).getKey().equals(key)) l.remove(i--);
		save(l);
	}
}
