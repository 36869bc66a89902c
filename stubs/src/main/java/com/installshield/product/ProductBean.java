/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A node of the product tree: the product, a feature, a component or an action. */
public class ProductBean extends SoftwareObject
{
	private String beanId = "";
	private boolean active = true, visible = true;
	private String localizedDisplayName = "", name = "";
	private SoftwareObjectReference[] required = new SoftwareObjectReference[0];
	private ProductBean parent;
	private final List children = new ArrayList();

	public String getBeanId() { return beanId; }
	public void setBeanId(String s) { beanId = s; }
	public boolean getActive() { return active; }
	public boolean isActive() { return active; }
	public void setActive(boolean b) { active = b; }
	public String getLocalizedDisplayName() { return localizedDisplayName; }
	public void setLocalizedDisplayName(String s) { localizedDisplayName = s; }
	/** The product's short name ($P(product.name)). */
	public String getName() { return name; }
	public void setName(String s) { name = s; }
	public boolean getVisible() { return visible; }
	public void setVisible(boolean b) { visible = b; }
	public SoftwareObjectReference[] getRequired() { return required; }
	public void setRequired(SoftwareObjectReference[] r) { required = r; }

	public ProductBean getParent() { return parent; }
	public List getChildren() { return children; }
	public void add(ProductBean child) { child.parent = this; children.add(child); }

	/** Active when it and every bean above it are active. */
	public boolean isActiveInTree() { return active && (parent == null || parent.isActiveInTree()); }

	/** The install location, resolved, made absolute against the parent's when relative. */
	public String getAbsoluteInstallLocation()
	{
		String loc = getInstallLocation();
		loc = loc == null || loc.length() == 0 ? "" : resolveString(loc);
		if (loc.length() > 0 && new File(loc).isAbsolute()) return loc;
		String base = parent == null ? "" : parent.getAbsoluteInstallLocation();
		return loc.length() == 0 ? base : new File(base, loc).getPath();
	}

	public WizardServices getServices() { return WizardServices.current(); }
	public Object getService(String name) throws ServiceException { return getServices().getService(name); }
	public String resolveString(String s) { return getServices() == null ? s : getServices().resolveString(s); }
	public String resolveStringWithValidation(String s) throws com.installshield.util.StringResolverException { return getServices().resolveStringWithValidation(s); }
	public java.net.URL getResource(String name) { return getServices().getWizard().getResource(name); }
	/** The nearest product bean above this one (its component or feature). */
	public ProductBean getParentComponent() { return parent; }
	public void logEvent(Object src, String type, Object msg) { getServices().logEvent(src, type, msg); }
	public void build(ProductBuilderSupport support) {}
}
