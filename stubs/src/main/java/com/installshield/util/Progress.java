/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.util;

/** Progress of an operation: percent complete and a status text. */
public class Progress
{
	public int percentComplete;
	public String statusDescription = "", statusDetail = "";
}
