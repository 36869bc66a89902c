/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product.wizardbeans;

import com.installshield.wizardx.panels.TextDisplayPanel;

/** The first screen of the install. */
public class WelcomePanel extends TextDisplayPanel
{
	public WelcomePanel() { setText("Welcome. This wizard installs $P(displayName) on your computer.\n\nClick Next to continue."); }
}
