/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product;

/** A feature the user can choose to install. */
public class ProductFeature extends ProductBean
{
}
