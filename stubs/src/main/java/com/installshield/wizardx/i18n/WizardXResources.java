/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizardx.i18n;

import java.util.ListResourceBundle;

/** The framework's panel words the project looks up. */
public class WizardXResources extends ListResourceBundle
{
	protected Object[][] getContents()
	{
		return new Object[][] {{"UserInputPanel.directoryExistsError", "The directory {0} already exists."}};
	}
}
