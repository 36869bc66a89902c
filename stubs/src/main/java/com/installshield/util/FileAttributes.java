/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.util;

/**
 * File permissions as a bit set: read 1, write 2, execute 4 for the owner, the same shifted by 3
 * for the group and by 6 for others; LINK marks a symbolic link.
 */
public class FileAttributes
{
	public static final int LINK = 4096;
	private int attributes;

	public FileAttributes() {}
	public FileAttributes(int a) { attributes = a; }
	public int getAttributes() { return attributes; }
	public void setAttributes(int a) { attributes = a; }
	public boolean getAttributeState(int bit) { return (attributes & bit) != 0; }
}
