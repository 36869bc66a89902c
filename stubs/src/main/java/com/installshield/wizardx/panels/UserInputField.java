/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizardx.panels;

/**
 * A field of a UserInputPanel. Types: 1 label, 2 text, 3 password, 5 directory (text), 6 one-of choice,
 * 7 check boxes, 10 list. getValue of a choice field gives the values of the selected choices,
 * joined by commas.
 */
public class UserInputField
{
	private String name = "", caption = "", value = "", insets = "", validatorClass, validatorData, doc;
	private int type = 2, captionLocation;
	private UserInputFieldChoice[] choices = new UserInputFieldChoice[0];
	private boolean[] selected = new boolean[0];

	public String getName() { return name; }
	public void setName(String s) { name = s; }
	public String getCaption() { return caption; }
	public void setCaption(String s) { caption = s; }
	public int getCaptionLocation() { return captionLocation; }
	public void setCaptionLocation(int i) { captionLocation = i; }
	public int getType() { return type; }
	public void setType(int t) { type = t; }
	public String getInsets() { return insets; }
	public void setInsets(String s) { insets = s; }
	public String getValidatorClass() { return validatorClass; }
	public void setValidatorClass(String s) { validatorClass = s; }
	public String getValidatorData() { return validatorData; }
	public void setValidatorData(String s) { validatorData = s; }
	public String getOptionsFileDocumentation() { return doc; }
	public void setOptionsFileDocumentation(String s) { doc = s; }

	public boolean isChoice() { return type >= 6; }

	public UserInputFieldChoice[] getChoices() { return choices; }
	public void setChoices(UserInputFieldChoice[] c)
	{
		choices = c == null ? new UserInputFieldChoice[0] : c;
		selected = new boolean[choices.length];
		if (type != 7 && choices.length > 0) selected[0] = true;
	}
	public boolean isChoiceSelected(int i) { return i >= 0 && i < selected.length && selected[i]; }
	public void setChoiceSelected(int i, boolean b)
	{
		if (i < 0 || i >= selected.length) return;
		if (b && type != 7) java.util.Arrays.fill(selected, false);
		selected[i] = b;
	}

	public String getValue()
	{
		if (!isChoice()) return value;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < choices.length; i++)
			if (selected[i]) sb.append(sb.length() > 0 ? "," : "").append(choices[i].getValue());
		return sb.toString();
	}

	/** A choice field selects the choices whose values are given (comma-separated). */
	public void setValue(String v)
	{
		if (!isChoice()) { value = v == null ? "" : v; return; }
		java.util.List vs = java.util.Arrays.asList((v == null ? "" : v).split(","));
		for (int i = 0; i < choices.length; i++) selected[i] = vs.contains(choices[i].getValue());
	}
}
