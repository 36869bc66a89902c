/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.service.file;

import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.Service;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Files, directories and partitions of the local disk. */
public class FileService implements Service
{
	private static final PosixFilePermission[] BITS = {
		PosixFilePermission.OWNER_READ, PosixFilePermission.OWNER_WRITE, PosixFilePermission.OWNER_EXECUTE,
		PosixFilePermission.GROUP_READ, PosixFilePermission.GROUP_WRITE, PosixFilePermission.GROUP_EXECUTE,
		PosixFilePermission.OTHERS_READ, PosixFilePermission.OTHERS_WRITE, PosixFilePermission.OTHERS_EXECUTE };

	public String getSeparator() { return File.separator; }
	public String createFileName(String dir, String name) { return com.installshield.util.FileUtils.createFileName(dir, name); }
	public boolean fileExists(String f) throws ServiceException { return new File(f).exists(); }
	public boolean isDirectory(String f) throws ServiceException { return new File(f).isDirectory(); }
	public String getParent(String f) { return new File(f).getParent(); }

	/** Whether files can be made in the directory (it or its nearest existing parent is writable). */
	public boolean isDirectoryWritable(String dir)
	{
		File f = new File(dir).getAbsoluteFile();
		while (f != null && !f.exists()) f = f.getParentFile();
		return f != null && f.isDirectory() && Files.isWritable(f.toPath());
	}

	public void createDirectory(String dir) throws ServiceException
	{
		File f = new File(dir);
		if (!f.isDirectory() && !f.mkdirs()) throw new ServiceException("cannot create directory " + dir);
	}

	/** 0 when the file is gone, 1 when it could not be deleted. */
	public int deleteFile(String f) throws ServiceException
	{
		File file = new File(f);
		return file.exists() && !file.delete() ? 1 : 0;
	}

	public void deleteDirectory(String dir) throws ServiceException { deleteDirectory(dir, true, false); }

	/** Deletes the directory: only when empty, or with all it holds when recursive. */
	public void deleteDirectory(String dir, boolean onlyIfEmpty, boolean recursive) throws ServiceException
	{
		File d = new File(dir);
		if (!d.exists()) return;
		String[] list = d.list();
		if (list != null && list.length > 0)
		{
			if (onlyIfEmpty) return;
			if (!recursive) throw new ServiceException("directory not empty: " + dir);
			for (int i = 0; i < list.length; i++)
			{
				File c = new File(d, list[i]);
				if (c.isDirectory() && !Files.isSymbolicLink(c.toPath())) deleteDirectory(c.getPath(), false, true);
				else c.delete();
			}
		}
		if (!d.delete()) throw new ServiceException("cannot delete " + dir);
	}

	public void copyFile(String from, String to, boolean overwrite) throws ServiceException
	{
		try
		{
			File t = new File(to);
			if (t.exists() && !overwrite) return;
			if (t.getParentFile() != null) t.getParentFile().mkdirs();
			Files.copy(new File(from).toPath(), t.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
		}
		catch (IOException e) { throw new ServiceException(e); }
	}

	/** Copies what the directory holds into another; subdirectories too when asked. */
	public void copyDirectory(String from, String to, boolean subdirs, boolean overwrite) throws ServiceException
	{
		createDirectory(to);
		String[] list = new File(from).list();
		if (list == null) throw new ServiceException("no directory " + from);
		for (int i = 0; i < list.length; i++)
		{
			File c = new File(from, list[i]);
			if (c.isDirectory()) { if (subdirs) copyDirectory(c.getPath(), new File(to, list[i]).getPath(), true, overwrite); }
			else copyFile(c.getPath(), new File(to, list[i]).getPath(), overwrite);
		}
	}

	/** Names in the directory: 1 files only, else all (2: files and directories, as the update copy reads it). */
	public String[] getDirectoryList(String dir, int which) throws ServiceException
	{
		File[] l = new File(dir).listFiles();
		if (l == null) throw new ServiceException("no directory " + dir);
		List r = new ArrayList();
		for (int i = 0; i < l.length; i++)
			if (which != 1 || l[i].isFile()) r.add(l[i].getName());
		return (String[]) r.toArray(new String[0]);
	}

	public String[] readAsciiFile(String f) throws ServiceException
	{
		try
		{
			BufferedReader r = new BufferedReader(new FileReader(f));
			List l = new ArrayList();
			for (String s; (s = r.readLine()) != null; ) l.add(s);
			r.close();
			return (String[]) l.toArray(new String[0]);
		}
		catch (IOException e) { throw new ServiceException(e); }
	}

	public void createAsciiFile(String f, String[] lines) throws ServiceException { write(f, lines, false); }
	public void appendToAsciiFile(String f, String[] lines) throws ServiceException { write(f, lines, true); }

	private static void write(String f, String[] lines, boolean append) throws ServiceException
	{
		try
		{
			File file = new File(f);
			if (file.getParentFile() != null) file.getParentFile().mkdirs();
			PrintWriter w = new PrintWriter(new FileWriter(file, append));
			for (int i = 0; lines != null && i < lines.length; i++) w.println(lines[i]);
			w.close();
		}
		catch (IOException e) { throw new ServiceException(e); }
	}

	public FileAttributes getFileAttributes(String f) throws ServiceException
	{
		try
		{
			Path p = new File(f).toPath();
			Set perms = Files.getPosixFilePermissions(p, LinkOption.NOFOLLOW_LINKS);
			int a = Files.isSymbolicLink(p) ? FileAttributes.LINK : 0;
			for (int i = 0; i < BITS.length; i++) if (perms.contains(BITS[i])) a |= 1 << i;
			return new FileAttributes(a);
		}
		catch (IOException | UnsupportedOperationException e) { throw new ServiceException(e); }
	}

	public void setFileAttributes(String f, FileAttributes fa) throws ServiceException
	{
		try
		{
			Set perms = new HashSet();
			for (int i = 0; i < BITS.length; i++) if (fa.getAttributeState(1 << i)) perms.add(BITS[i]);
			Files.setPosixFilePermissions(new File(f).toPath(), perms);
		}
		catch (IOException | UnsupportedOperationException e) { throw new ServiceException(e); }
	}

	/**
	 * The body is empty in this stub, so the process keeps its umask, whereas the framework's
	 * service sets the system umask to the given mask.
	 */
	public void setSystemUMask(int mask) {}

	/** Mount points, from /proc/mounts (the roots elsewhere). */
	public String[] getPartitionNames() throws ServiceException
	{
		List l = new ArrayList();
		try
		{
			BufferedReader r = new BufferedReader(new FileReader("/proc/mounts"));
			for (String s; (s = r.readLine()) != null; ) l.add(s.split(" ")[1]);
			r.close();
		}
		catch (IOException e)
		{
			File[] roots = File.listRoots();
			for (int i = 0; i < roots.length; i++) l.add(roots[i].getPath());
		}
		return (String[]) l.toArray(new String[0]);
	}

	/** The partition, of those given, that holds the path: the longest mount point above it. */
	public String getPartitionName(String path, String[] partitions) throws ServiceException
	{
		String best = null;
		String p = new File(path).getAbsolutePath();
		for (int i = 0; partitions != null && i < partitions.length; i++)
		{
			String m = partitions[i];
			boolean under = p.equals(m) || p.startsWith(m.endsWith(File.separator) ? m : m + File.separator);
			if (under && (best == null || m.length() > best.length())) best = m;
		}
		return best;
	}

	/** The file system type of the partition. */
	public String getPartitionFormat(String partition)
	{
		try
		{
			return Files.getFileStore(new File(partition).toPath()).type();
		}
		catch (IOException e) { return null; }
	}

	/** 1 for a fixed disk partition, 0 for anything else (memory, process or network file systems). */
	public int getPartitionType(String partition)
	{
		String f = getPartitionFormat(partition);
		if (f == null) return 0;
		return "proc sysfs tmpfs devtmpfs devpts cgroup cgroup2 mqueue nfs cifs securityfs debugfs".indexOf(f) >= 0 ? 0 : 1;
	}

	public long getPartitionFreeSpace(String partition) { return new File(partition).getUsableSpace(); }
}
