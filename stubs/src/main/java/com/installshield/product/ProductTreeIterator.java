/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product;

import java.util.List;

/** Walks a list of product beans; begin() stands before the first, end() past the last. */
public class ProductTreeIterator
{
	private static final ProductBean BEGIN = new ProductBean(), END = new ProductBean();
	private final List beans;

	public ProductTreeIterator(List beans) { this.beans = beans; }
	public ProductBean begin() { return BEGIN; }
	public ProductBean end() { return END; }
	public ProductBean getNext(ProductBean b)
	{
		int i = b == BEGIN ? 0 : beans.indexOf(b) + 1;
		return i > 0 || b == BEGIN ? (i < beans.size() ? (ProductBean) beans.get(i) : END) : END;
	}
}
