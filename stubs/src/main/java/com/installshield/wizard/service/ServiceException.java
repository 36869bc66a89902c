/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.service;

public class ServiceException extends Exception
{
	private final int code;

	public ServiceException() { this(0, null); }
	public ServiceException(String msg) { this(0, msg); }
	public ServiceException(int code) { this(code, null); }
	public ServiceException(int code, String msg) { super(msg); this.code = code; }
	public ServiceException(Throwable t) { super(t); code = 0; }
	public int getErrorCode() { return code; }
}
