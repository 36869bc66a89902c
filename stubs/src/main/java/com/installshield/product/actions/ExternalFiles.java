/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Files taken at run time from folders outside the installer (the kit) and copied into the install
 * location. What it copied is recorded for the uninstall in the index
 * "<product location>/_uninst/<beanId>/installed": a record per file (byte 0, the name as UTF,
 * its last-modified time as long), ended by the byte -128. The running wizard gets the index as
 * its resource "<beanId>/installed"; an uninstall wizard finds it there, in the uninstaller folder.
 * A replace adds the new files to the index; the uninstall removes every file
 * of the index (with the list of Files beside the copied files).
 */
public class ExternalFiles extends Files
{
	public void install(ProductActionSupport support) throws ProductException
	{
		super.install(support);
		File index = getIndexFile();
		try
		{
			List files = readIndex(index);
			List added = listFiles(true);
			added.add(listFile().getPath());
			for (int i = 0; i < added.size(); i++) if (!files.contains(added.get(i))) files.add(added.get(i));
			index.getParentFile().mkdirs();
			DataOutputStream out = new DataOutputStream(new FileOutputStream(index));
			for (int i = 0; i < files.size(); i++)
			{
				out.writeByte(0);
				out.writeUTF((String) files.get(i));
				out.writeLong(new File((String) files.get(i)).lastModified());
			}
			out.writeByte(-128);
			out.close();
			getServices().getWizard().putResource(getBeanId() + "/installed", index.toURI().toURL());
		}
		catch (IOException e) { throw new ProductException(601, e.toString()); }
	}

	public void uninstall(ProductActionSupport support) throws ProductException
	{
		super.uninstall(support);
		File index = getIndexFile();
		String loc = getAbsoluteInstallLocation();
		try
		{
			List files = readIndex(index);
			for (int i = files.size() - 1; i >= 0; i--)
			{
				File f = new File((String) files.get(i));
				f.delete();
				for (File d = f.getParentFile(); d != null && loc.length() > 0 && d.getPath().startsWith(loc); d = d.getParentFile())
					if (!d.delete()) break;
			}
		}
		catch (IOException e) { throw new ProductException(601, e.toString()); }
		index.delete();
		index.getParentFile().delete();
		index.getParentFile().getParentFile().delete();
	}

	private File getIndexFile()
	{
		return new File(resolveString("$P(absoluteInstallLocation)"), "_uninst" + File.separator + getBeanId() + File.separator + "installed");
	}

	private static List readIndex(File index) throws IOException
	{
		List l = new ArrayList();
		if (!index.isFile()) return l;
		DataInputStream in = new DataInputStream(new FileInputStream(index));
		try
		{
			while (in.readByte() != -128)
			{
				l.add(in.readUTF());
				in.readLong();
			}
		}
		finally { in.close(); }
		return l;
	}

	/** The files of the sources: their own paths, or (target) where the install puts them. */
	protected List listFiles(boolean target)
	{
		List l = new ArrayList();
		SourceFile[] files = getFiles();
		String dest = getAbsoluteInstallLocation();
		for (int i = 0; i < files.length; i++)
		{
			File src = new File(resolveString(files[i].getFileName()));
			if (src.isDirectory()) listDir(src, new File(dest), files[i].getIncludeSubdirs(), target, l);
			else if (src.isFile()) l.add(target ? new File(dest, src.getName()).getPath() : src.getPath());
		}
		return l;
	}

	private static void listDir(File src, File to, boolean subdirs, boolean target, List l)
	{
		File[] c = src.listFiles();
		for (int i = 0; c != null && i < c.length; i++)
		{
			if (c[i].isDirectory()) { if (subdirs) listDir(c[i], new File(to, c[i].getName()), true, target, l); }
			else l.add(target ? new File(to, c[i].getName()).getPath() : c[i].getPath());
		}
	}
}
