/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.util;

/** A question for the user: title, message, message type, the option labels and the default one. */
public class UserInputRequest
{
	private final String title, message, defaultOption;
	private final int type;
	private final String[] options;

	public UserInputRequest(String title, String message, int type, String[] options, String defaultOption)
	{
		this.title = title; this.message = message; this.type = type; this.options = options; this.defaultOption = defaultOption;
	}
	public String getTitle() { return title; }
	public String getMessage() { return message; }
	public int getMessageType() { return type; }
	public String[] getOptions() { return options; }
	public String getDefaultOption() { return defaultOption; }
}
