/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product;

/** A condition on a product bean. */
public class ProductBeanCondition
{
	private ProductBean bean;

	public ProductBean getProductBean() { return bean; }
	public void setProductBean(ProductBean b) { bean = b; }
	public boolean evaluateTrueCondition() { return true; }
}
