/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanelImpl;

/** A panel of input fields; with validateFieldsOnExit, each field's validator runs on Next. */
public class UserInputPanel extends ExtendedWizardPanel
{
	private UserInputField[] fields = new UserInputField[0];
	private boolean validateFieldsOnExit;

	public UserInputField[] getFields() { return fields; }
	public void setFields(UserInputField[] f) { fields = f == null ? new UserInputField[0] : f; propertyChanged("fields"); }
	public boolean getValidateFieldsOnExit() { return validateFieldsOnExit; }
	public void setValidateFieldsOnExit(boolean b) { validateFieldsOnExit = b; }

	public UserInputField getField(String name)
	{
		for (int i = 0; i < fields.length; i++) if (name.equals(fields[i].getName())) return fields[i];
		return null;
	}

	public void selectField(UserInputField f)
	{
		WizardPanelImpl impl = getWizardPanelImpl();
		if (impl instanceof UserInputPanelSwingImpl) ((UserInputPanelSwingImpl) impl).selectField(f);
	}

	public boolean queryExit(WizardBeanEvent event)
	{
		if (!validateFieldsOnExit) return true;
		for (int i = 0; i < fields.length; i++)
		{
			String cls = fields[i].getValidatorClass();
			if (cls == null || cls.length() == 0) continue;
			try
			{
				UserInputFieldValidator v = (UserInputFieldValidator) Class.forName(cls).newInstance();
				v.initialize(fields[i], this, event.getUserInterface());
				if (!v.validate()) return false;
			}
			catch (ReflectiveOperationException e)
			{
				logEvent(this, "err", e);
			}
		}
		return true;
	}
}
