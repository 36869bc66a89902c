/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** A step of a wizard: an id, its wizard, its conditions. */
public class WizardBean
{
	private String beanId;
	private Wizard wizard;
	private boolean active;
	private final List conditions = new ArrayList();

	public String getBeanId() { return beanId; }
	public void setBeanId(String id) { beanId = id; }
	public Wizard getWizard() { return wizard; }
	public void setWizard(Wizard w) { wizard = w; }
	public WizardServices getServices() { return wizard == null ? null : wizard.getServices(); }
	public Object getService(String name) throws ServiceException { return getServices().getService(name); }
	public String resolveString(String s) { return getServices().resolveString(s); }
	public URL getResource(String name) { return wizard.getResource(name); }
	public boolean isActive() { return active; }
	public void setActive(boolean a) { active = a; }
	public WizardTree getWizardTree() { return wizard.getWizardTree(); }
	public void build(WizardBuilderSupport support) {}
	public void propertyChanged(String property) {}
	public void logEvent(Object src, String type, Object msg) { getServices().logEvent(src, type, msg); }

	public void addCondition(WizardBeanCondition c) { c.setWizardBean(this); conditions.add(c); }
	/** True when every condition of the bean holds. */
	public boolean conditionsTrue()
	{
		for (int i = 0; i < conditions.size(); i++)
			if (!((WizardBeanCondition) conditions.get(i)).evaluateTrueCondition()) return false;
		return true;
	}
}
