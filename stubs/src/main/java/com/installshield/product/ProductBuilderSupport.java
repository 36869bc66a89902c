/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product;

import com.installshield.wizard.WizardBuilderSupport;

public class ProductBuilderSupport extends WizardBuilderSupport
{
	public ProductBuilderSupport(WizardBuilderSupport s) { super(s.getWizard()); }
}
