/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizardx.panels;

/** Tells the user to log out before the installed product can be used. */
public class LogoutPanel extends TextDisplayPanel
{
}
