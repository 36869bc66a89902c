/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.platform.win32.win32service;

/** The state of a Windows service: 1 stopped, 4 running. */
public class NTServiceStatus
{
	protected int currentState;

	public NTServiceStatus(int state) { currentState = state; }
	public int getCurrentState() { return currentState; }
}
