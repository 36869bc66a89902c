/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.util;

public interface Log
{
	void logEvent(Object source, String type, Object details);
}
