/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.util;

/** The option label the user chose. */
public class UserInputResponse
{
	private final Object response;

	public UserInputResponse(Object response) { this.response = response; }
	public Object getResponse() { return response; }
}
