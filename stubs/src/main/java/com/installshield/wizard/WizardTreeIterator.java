/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard;

/** Walks the beans of a wizard in order; end() stands past the last bean. */
public class WizardTreeIterator
{
	private static final WizardBean END = new WizardBean();
	private final WizardTree tree;

	public WizardTreeIterator(WizardTree tree) { this.tree = tree; }
	public WizardBean end() { return END; }
	public WizardBean getNext(WizardBean b)
	{
		int i = tree.getBeans().indexOf(b) + 1;
		return i > 0 && i < tree.getBeans().size() ? (WizardBean) tree.getBeans().get(i) : END;
	}
}
