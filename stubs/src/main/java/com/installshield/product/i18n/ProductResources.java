/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product.i18n;

import java.util.ListResourceBundle;

/** The framework's product words the project looks up. */
public class ProductResources extends ListResourceBundle
{
	protected Object[][] getContents()
	{
		return new Object[][] {{"SetupTypePanelSwingImpl.SetupTypeImage", "Setup type image"}};
	}
}
