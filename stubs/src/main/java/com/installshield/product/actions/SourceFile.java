/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product.actions;

import com.installshield.util.FileAttributes;

/** A file or directory a Files action installs (entry type 2: a directory, its content copied). */
public class SourceFile
{
	private String fileName;
	private int entryType = 1;
	private boolean includeSubdirs;
	private FileAttributes attributes;

	public SourceFile(String fileName) { this.fileName = fileName; }
	public String getFileName() { return fileName; }
	public int getEntryType() { return entryType; }
	public void setEntryType(int t) { entryType = t; }
	public boolean getIncludeSubdirs() { return includeSubdirs; }
	public void setIncludeSubdirs(boolean b) { includeSubdirs = b; }
	public FileAttributes getAttributes() { return attributes; }
	public void setAttributes(FileAttributes a) { attributes = a; }
}
