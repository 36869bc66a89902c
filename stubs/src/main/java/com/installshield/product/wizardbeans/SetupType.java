/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product.wizardbeans;

/** A setup type: its id, display name, description and the features it installs. */
public class SetupType
{
	private String id, displayName, description;
	private String[] features = new String[0];

	public SetupType(String id, String displayName, String description) { this.id = id; this.displayName = displayName; this.description = description; }
	public String getId() { return id; }
	public String getDisplayName() { return displayName; }
	public void setDisplayName(String s) { displayName = s; }
	public String getDescription() { return description; }
	public void setDescription(String s) { description = s; }
	public String[] getFeatures() { return features; }
	public void setFeatures(String[] f) { features = f == null ? new String[0] : f; }
}
