/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product.wizardbeans;

import com.installshield.wizardx.panels.TextDisplayPanel;

/** The first screen of the uninstall. */
public class UninstallWelcomePanel extends TextDisplayPanel
{
	public UninstallWelcomePanel() { setText("This wizard removes $P(displayName) from your computer.\n\nClick Next to continue."); }
}
