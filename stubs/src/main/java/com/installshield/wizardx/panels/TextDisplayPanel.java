/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizardx.panels;

import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;

/** A panel that shows a text (plain or, with content type 1, HTML). */
public class TextDisplayPanel extends ExtendedWizardPanel
{
	private String text = "";
	private int contentType;
	private int textSource;

	public String getText() { return text; }
	public void setText(String t) { text = t; propertyChanged("text"); }
	public int getContentType() { return contentType; }
	public void setContentType(int t) { contentType = t; }
	public int getTextSource() { return textSource; }
	public void setTextSource(int s) { textSource = s; }

	public void createSwingContent(DefaultSwingWizardPanelImpl view)
	{
		if (text != null && text.length() > 0) view.addRow(new javax.swing.JScrollPane(new SwingText(resolveString(text))));
		super.createSwingContent(view);
	}
}
