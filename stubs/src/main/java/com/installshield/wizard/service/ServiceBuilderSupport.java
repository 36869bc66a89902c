/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.service;

import com.installshield.archive.ArchiveBuilderSupport;

public class ServiceBuilderSupport extends ArchiveBuilderSupport
{
	public ServiceBuilderSupport(com.installshield.wizard.Wizard w) { super(w); }
}
