/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.swing;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/** Read-only wrapped text. */
public class SwingText extends JTextArea
{
	public SwingText(String text) { this(text, 0, false); }

	public SwingText(String text, int rows, boolean selectable)
	{
		super(text);
		setEditable(false);
		setLineWrap(true);
		setWrapStyleWord(true);
		setOpaque(false);
		setFocusable(selectable);
		setFont(UIManager.getFont("Label.font"));
	}
}
