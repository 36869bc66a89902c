/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product.wizardbeans;

import com.installshield.wizardx.panels.TextDisplayPanel;

/** The first screen of the uninstall. */
public class UninstallWelcomePanel extends TextDisplayPanel
{
}
