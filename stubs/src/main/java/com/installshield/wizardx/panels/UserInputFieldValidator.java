/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardUI;

/** Checks a field's value when its panel is left; a subclass overrides validate. */
public class UserInputFieldValidator
{
	private UserInputField field;
	private UserInputPanel panel;
	private WizardUI ui;

	public void initialize(UserInputField field, UserInputPanel panel, WizardUI ui)
	{
		this.field = field; this.panel = panel; this.ui = ui;
	}
	public UserInputField getField() { return field; }
	public UserInputPanel getPanel() { return panel; }
	public WizardUI getUserInterface() { return ui; }
	public String getValidatorData() { return field == null ? null : field.getValidatorData(); }
	public boolean validate() { return true; }
	public void selectField() { if (panel != null) panel.selectField(field); }
}
