/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.awt;

import com.installshield.wizard.ProgressRenderer;

import java.awt.Component;

/** A progress renderer that has a component to show in the window. */
public interface AWTProgressRenderer extends ProgressRenderer
{
	Component getComponent();
}
