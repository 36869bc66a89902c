/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.platform.win32.win32service;

/** The configuration of a Windows service: its command and start type. */
public class NTServiceConfig
{
	private String command = "";
	private int startType = 2;

	public String getCommand() { return command; }
	public void setCommand(String c) { command = c; }
	public int getStartType() { return startType; }
	public void setStartType(int t) { startType = t; }
}
