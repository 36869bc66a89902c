/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard;

import com.installshield.archive.ArchiveBuilderSupport;

public class WizardBuilderSupport extends ArchiveBuilderSupport
{
	public WizardBuilderSupport(Wizard wizard) { super(wizard); }
}
