/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizardx.panels;

/** A text the user approves before going on (the installer only registers the class). */
public class ApprovalPanel extends TextDisplayPanel
{
}
