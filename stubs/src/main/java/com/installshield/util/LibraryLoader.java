/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.util;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/** Copies a native library from a URL to the temporary directory and loads it. */
public class LibraryLoader
{
	/** Gives the path of the loaded copy. */
	public static String loadLibrary(URL source, String name) throws java.io.IOException
	{
		File f = new File(FileUtils.getTempDir(), name);
		InputStream in = source.openStream();
		java.nio.file.Files.copy(in, f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		in.close();
		System.load(f.getAbsolutePath());
		return f.getAbsolutePath();
	}
}
