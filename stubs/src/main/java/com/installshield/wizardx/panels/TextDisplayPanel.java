/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizardx.panels;

import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;

/** A panel that shows a text: HTML with content type 2, else plain. */
public class TextDisplayPanel extends ExtendedWizardPanel
{
	private String text = "";
	private int contentType;
	private int textSource;
	private javax.swing.text.JTextComponent shown;

	public String getText() { return text; }
	public void setText(String t) { text = t; if (shown != null) shown.setText(resolveString(t)); propertyChanged("text"); }
	public int getContentType() { return contentType; }
	public void setContentType(int t) { contentType = t; }
	public int getTextSource() { return textSource; }
	public void setTextSource(int s) { textSource = s; }

	public void createSwingContent(DefaultSwingWizardPanelImpl view)
	{
		if (text != null && text.length() > 0)
		{
			String t = resolveString(text);
			shown = contentType == 2 ? new javax.swing.JEditorPane("text/html", t) : new SwingText(t);
			shown.setEditable(false);
			view.addRow(new javax.swing.JScrollPane(shown));
		}
		super.createSwingContent(view);
	}
}
