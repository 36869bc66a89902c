/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.i18n;

import java.util.ListResourceBundle;

/** The framework's words the project looks up. */
public class WizardResources extends ListResourceBundle
{
	protected Object[][] getContents()
	{
		return new Object[][] {
			{"yes", "Yes"}, {"no", "No"}, {"cancel", "Cancel"},
			{"yesWithMn", "&Yes"}, {"noWithMn", "&No"}, {"cancelWithMn", "&Cancel"},
			{"pleaseWait", "Please wait..."}};
	}
}
