/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** File name and temporary-file helpers on the local disk. */
public class FileUtils
{
	public static String getTempDir()
	{
		String t = System.getProperty("java.io.tmpdir");
		return t.endsWith(File.separator) && t.length() > 1 ? t.substring(0, t.length() - 1) : t;
	}

	/** The name in the folder; an absolute name stands for itself. */
	public static String createFileName(String dir, String name)
	{
		if (dir == null || dir.length() == 0 || new File(name).isAbsolute()) return name;
		return new File(dir, name).getPath();
	}

	public static String getName(String path) { return new File(path).getName(); }
	public static String getParent(String path) { return new File(path).getParent(); }
	public static boolean isAbsolute(String path) { return new File(path).isAbsolute(); }

	/** The path with its separators made native, "." and ".." taken out. */
	public static String normalizeFileName(String path)
	{
		if (path == null) return null;
		String p = path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
		return new File(p).toPath().normalize().toString();
	}

	public static String canonizePath(String path)
	{
		try { return new File(path).getCanonicalPath(); } catch (IOException e) { return normalizeFileName(new File(path).getAbsolutePath()); }
	}

	public static boolean comparePaths(String a, String b)
	{
		if (a == null || b == null) return a == b;
		String x = normalizeFileName(a), y = normalizeFileName(b);
		return File.separatorChar == '\\' ? x.equalsIgnoreCase(y) : x.equals(y);
	}

	public static String formatSizeAsBytes(long n)
	{
		if (n >= 1024L * 1024 * 1024) return (n / (1024L * 1024 * 1024)) + " GB";
		if (n >= 1024L * 1024) return (n / (1024L * 1024)) + " MB";
		if (n >= 1024) return (n / 1024) + " KB";
		return n + " bytes";
	}

	public static void copy(InputStream in, OutputStream out) throws IOException { copy(8192, in, out, -1); }

	/** Copies len bytes (all when len is negative) using a buffer of the given size. */
	public static void copy(int bufSize, InputStream in, OutputStream out, long len) throws IOException
	{
		byte[] buf = new byte[Math.max(bufSize, 1)];
		long left = len < 0 ? Long.MAX_VALUE : len;
		int n;
		while (left > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, left))) > 0)
		{
			out.write(buf, 0, n);
			left -= n;
		}
		if (len < 0 || left == 0) return;
		while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
	}

	public static void copyFile(String from, String to) throws IOException
	{
		InputStream in = new FileInputStream(from);
		OutputStream out = new FileOutputStream(to);
		try { copy(in, out); } finally { in.close(); out.close(); }
	}

	public static String createTempFile() throws IOException
	{
		File f = File.createTempFile("is_", ".tmp", new File(getTempDir()));
		return f.getAbsolutePath();
	}

	/** A temporary copy of the URL's content; named after the URL's file unless a name is given. */
	public static String createTempFile(URL source) throws IOException
	{
		return createTempFile(source, new File(source.getPath()).getName());
	}

	public static String createTempFile(URL source, String name) throws IOException
	{
		File dir = new File(createTempFile() + ".d");
		dir.mkdirs();
		File f = new File(dir, name);
		OutputStream out = new FileOutputStream(f);
		try
		{
			InputStream in = source.openStream();
			copy(in, out);
			in.close();
		}
		catch (IOException e)
		{
			// no content to copy: an empty file is made
		}
		out.close();
		return f.getAbsolutePath();
	}

	public static void deleteTempFile(String path)
	{
		File f = new File(path);
		f.delete();
		File d = f.getParentFile();
		if (d != null && d.getName().endsWith(".tmp.d")) { d.delete(); new File(d.getPath().substring(0, d.getPath().length() - 2)).delete(); }
	}
}
