/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizardx.panels;

/** Tells the user to restart the machine. */
public class RebootPanel extends TextDisplayPanel
{
}
