/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.util;

public class OperationRejectedException extends Exception
{
	public OperationRejectedException() {}
	public OperationRejectedException(String msg) { super(msg); }
}
