/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.product.wizardbeans;

import com.installshield.wizardx.panels.TextDisplayPanel;

/** Shows a summary text. */
public class SummaryPanel extends TextDisplayPanel
{
}
