/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product;

public class ProductException extends Exception
{
	private final int code;

	public ProductException() { this(0, null); }
	public ProductException(String msg) { this(0, msg); }
	public ProductException(int code) { this(code, null); }
	public ProductException(int code, String msg) { super(msg); this.code = code; }
	public ProductException(Throwable t) { super(t); code = 0; }
	public int getErrorCode() { return code; }
}
