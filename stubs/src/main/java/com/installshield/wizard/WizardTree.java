/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard;

import java.util.ArrayList;
import java.util.List;

/** The beans of a wizard in their order. */
public class WizardTree
{
	private final List beans = new ArrayList();

	public void add(WizardBean b) { beans.add(b); }
	public List getBeans() { return beans; }
	public WizardBean findWizardBean(String id)
	{
		for (int i = 0; i < beans.size(); i++)
			if (id.equals(((WizardBean) beans.get(i)).getBeanId())) return (WizardBean) beans.get(i);
		return null;
	}
}
