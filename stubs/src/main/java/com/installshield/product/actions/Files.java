/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product.actions;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.installshield.product.RequiredBytesTable;
import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Copies its source files and directories into its install location. The files it put there are
 * listed in ".<beanId>.installed" beside them, which the uninstall reads to remove them again.
 */
public class Files extends ProductAction
{
	private SourceFile[] files = new SourceFile[0];

	public SourceFile[] getFiles() { return files; }
	public void setFiles(SourceFile[] f) { files = f == null ? new SourceFile[0] : f; }

	File listFile() { return new File(getAbsoluteInstallLocation(), "." + getBeanId().replace(' ', '_') + ".installed"); }

	public void install(ProductActionSupport support) throws ProductException
	{
		List done = new ArrayList();
		String dest = getAbsoluteInstallLocation();
		try
		{
			FileService fs = (FileService) getService("fileService");
			for (int i = 0; i < files.length; i++)
			{
				// This stub copies each source straight from disk while the install runs, so every
				// resolved path must exist on the installing machine; the framework's Files action
				// instead puts its files into the installer when it is built and unpacks them from
				// there.
				File src = new File(resolveString(files[i].getFileName()));
				if (src.isDirectory()) copy(fs, src, new File(dest), files[i], done);
				else if (src.isFile()) copyOne(fs, src, new File(dest, src.getName()), files[i], done);
				else throw new ProductException(601, "missing source " + src);
			}
			done.add(listFile().getPath());
			fs.createAsciiFile(listFile().getPath(), (String[]) done.toArray(new String[0]));
		}
		catch (ServiceException e) { throw new ProductException(601, e.toString()); }
	}

	private void copy(FileService fs, File src, File to, SourceFile sf, List done) throws ServiceException
	{
		File[] l = src.listFiles();
		for (int i = 0; l != null && i < l.length; i++)
		{
			if (l[i].isDirectory()) { if (sf.getIncludeSubdirs()) copy(fs, l[i], new File(to, l[i].getName()), sf, done); }
			else copyOne(fs, l[i], new File(to, l[i].getName()), sf, done);
		}
	}

	private void copyOne(FileService fs, File src, File to, SourceFile sf, List done) throws ServiceException
	{
		fs.copyFile(src.getPath(), to.getPath(), true);
		FileAttributes a = sf.getAttributes();
		if (a != null) fs.setFileAttributes(to.getPath(), a);
		done.add(to.getPath());
	}

	public void replace(ProductAction old, ProductActionSupport support) throws ProductException { install(support); }

	public void uninstall(ProductActionSupport support) throws ProductException
	{
		try
		{
			FileService fs = (FileService) getService("fileService");
			if (!listFile().exists()) return;
			List l = new ArrayList(java.util.Arrays.asList(fs.readAsciiFile(listFile().getPath())));
			Collections.reverse(l);
			for (int i = 0; i < l.size(); i++)
			{
				File f = new File((String) l.get(i));
				f.delete();
				for (File d = f.getParentFile(); d != null && d.getPath().startsWith(getAbsoluteInstallLocation()); d = d.getParentFile())
					if (!d.delete()) break;
			}
		}
		catch (ServiceException e) { throw new ProductException(601, e.toString()); }
	}

	public RequiredBytesTable getRequiredBytes() throws ProductException
	{
		RequiredBytesTable t = new RequiredBytesTable();
		for (int i = 0; i < files.length; i++) t.addBytes(getAbsoluteInstallLocation(), size(new File(resolveString(files[i].getFileName()))));
		return t;
	}

	private static long size(File f)
	{
		if (f.isFile()) return f.length();
		long n = 0;
		File[] l = f.listFiles();
		for (int i = 0; l != null && i < l.length; i++) n += size(l[i]);
		return n;
	}
}
