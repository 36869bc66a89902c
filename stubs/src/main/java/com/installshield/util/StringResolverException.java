/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.util;

public class StringResolverException extends Exception
{
	public StringResolverException() {}
	public StringResolverException(String msg) { super(msg); }
}
