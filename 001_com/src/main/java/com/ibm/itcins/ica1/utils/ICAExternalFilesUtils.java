/*
 * Reads the file names stored in the resource aResourcePath + "/installed", got through
 * ICAInstGlobals.getWizard(), which is kept in a small binary index format. InstalledFiles either
 * writes such an index to a new temp file or reads one from a URL, depending on which constructor
 * made it. getInstalledFiles reads records until the end marker and collects their names.
 */
package com.ibm.itcins.ica1.utils;

import com.installshield.util.FileUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;


public class ICAExternalFilesUtils
{
	public static String[] getInstalledFiles(String aResourcePath) throws IOException
	{
		InstalledFiles files = new InstalledFiles(ICAInstGlobals.getWizard().getResource(aResourcePath + "/installed"));
		try
		{
		Vector temp = new Vector();
		if (files != null)
		{
			// read returns null at the end marker, which ends the loop. Duplicate names are kept
			// once, in order of first appearance, and the timestamps are not used.
			for (InstalledFile f = files.read(); f != null; f = files.read())
			{
				
				String fn = f.fileName;
				if (! temp.contains(fn))
				temp.add(fn);
				
			}
		}
		
		String[] tempAry = null;
		if (! temp.isEmpty())
			tempAry = (String[])temp.toArray(new String[temp.size()]);
		else
			tempAry = new String[0];

		return tempAry;
		}
		finally
		{
			// Closing in the finally block releases the resource stream even when a read fails
			// part way.
			files.close();
		}
	}
	
	static class InstalledFile
	{
		final String fileName;
		final long lastModified;

		InstalledFile(String fileName, long lastModified)
		{
			this.fileName = fileName;
			this.lastModified = lastModified;
		}
	}

	static class InstalledFiles
	{
		private final int READ = 1;
		private final int WRITE = 2;
		/**
		 * Each record starts with a marker byte: add writes 0, and close writes this value once at
		 * the end. read treats any marker other than this one as the start of a record.
		 */
		private final byte EOF = -128;

		private int mode = WRITE;

		private String indexFileName;
		private DataOutputStream out;
		private DataInputStream in;

		InstalledFiles() throws IOException
		{
			indexFileName = FileUtils.createTempFile();
			FileOutputStream o = new FileOutputStream(indexFileName);
			out = new DataOutputStream(o);
		}

		InstalledFiles(URL url) throws IOException
		{
			mode = READ;
			in = new DataInputStream(url.openStream());
		}

		/**
		 * A record is the marker, then the name written with writeUTF, then the timestamp as eight
		 * bytes. Calling this on a reader throws Error.
		 */
		void add(String file, long lastModified) throws IOException
		{
			if (mode != WRITE)
				throw new Error();

			out.writeByte(0);
			out.writeUTF(file);
			out.writeLong(lastModified);
		}

		void close() throws IOException
		{
			if (mode == WRITE)
			{
				out.writeByte(EOF);
				out.flush();
				out.close();
			}
			else if (mode == READ)
				in.close();
			else
				throw new Error();
		}

		String getIndexFileName()
		{
			return indexFileName;
		}

		InstalledFile read() throws IOException
		{
			if (mode != READ)
				throw new Error();

			byte marker = in.readByte();
			if (marker == EOF)
				return null;

			String fileName = in.readUTF();
			long lastModified = in.readLong();

			return new InstalledFile(fileName, lastModified);
		}
	}
}
