/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizardx.panels;

/** One option of a choice field: the text shown and the value it stands for. */
public class UserInputFieldChoice
{
	private String displayName = "", value = "";

	public String getDisplayName() { return displayName; }
	public void setDisplayName(String s) { displayName = s; }
	public String getValue() { return value; }
	public void setValue(String s) { value = s; }
}
