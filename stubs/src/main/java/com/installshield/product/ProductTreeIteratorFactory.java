/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product;

import java.util.ArrayList;
import java.util.List;

public class ProductTreeIteratorFactory
{
	/** Iterates the features below (and including) the bean, parents first. */
	public static ProductTreeIterator createFeatureIterator(ProductBean root)
	{
		List all = new ProductTree(root).getBeans(), features = new ArrayList();
		for (int i = 0; i < all.size(); i++) if (all.get(i) instanceof ProductFeature) features.add(all.get(i));
		return new ProductTreeIterator(features);
	}
}
