/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.util;

/** A $NAME(args) form that WizardServices.resolveString hands to this method. */
public interface StringResolverMethod
{
	/** The NAME of $NAME(args). */
	String getName();

	/** The text that stands for $NAME(args), or null when it cannot be resolved. */
	String resolve(String[] args);
}
