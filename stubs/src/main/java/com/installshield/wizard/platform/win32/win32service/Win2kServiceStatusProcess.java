/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.platform.win32.win32service;

/** The state of a Windows service with its process. */
public class Win2kServiceStatusProcess extends NTServiceStatus
{
	public Win2kServiceStatusProcess(int state) { super(state); }
}
