/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.util;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/** Finds which entry of a class path holds a class. */
public class ClassLocator
{
	private final String[] entries;

	public ClassLocator(String classPath) { entries = classPath == null ? new String[0] : classPath.split(File.pathSeparator); }

	/** The class-path entry (directory or archive) that holds the class, or null. */
	public String findClass(String className)
	{
		String res = className.replace('.', '/') + ".class";
		for (int i = 0; i < entries.length; i++)
		{
			File f = new File(entries[i]);
			if (f.isDirectory() && new File(f, res).exists()) return f.getPath();
			if (f.isFile())
			{
				try
				{
					ZipFile z = new ZipFile(f);
					boolean found = z.getEntry(res) != null;
					z.close();
					if (found) return f.getPath();
				}
				catch (IOException e) {}
			}
		}
		return null;
	}
}
