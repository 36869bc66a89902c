/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product;

/** A step of the product tree run by the install (install or replace) and the uninstall. */
public class ProductAction extends ProductBean
{
	public void install(ProductActionSupport support) throws ProductException {}
	public void uninstall(ProductActionSupport support) throws ProductException {}
	public void replace(ProductAction oldAction, ProductActionSupport support) throws ProductException { install(support); }
	public int getEstimatedTimeToInstall() { return 0; }
	public int getEstimatedTimeToUninstall() { return 0; }
	public int getEstimatedTimeToReplace() { return getEstimatedTimeToInstall(); }
	public RequiredBytesTable getRequiredBytesForReplace() throws ProductException { return getRequiredBytes(); }
	public RequiredBytesTable getRequiredBytes() throws ProductException { return new RequiredBytesTable(); }
}
