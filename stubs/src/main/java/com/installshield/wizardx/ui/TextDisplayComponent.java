/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizardx.ui;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.TextArea;

/** Read-only text; display type 1 is a multi-line area, otherwise the text wraps as a label would. */
public class TextDisplayComponent extends Panel
{
	private String text;
	private int displayType;
	private boolean showBorder;
	private final TextArea area = new TextArea("", 4, 60, TextArea.SCROLLBARS_VERTICAL_ONLY);

	public TextDisplayComponent() { this("", false); }

	public TextDisplayComponent(String text, boolean showBorder)
	{
		super(new BorderLayout());
		this.showBorder = showBorder;
		area.setEditable(false);
		add(area, BorderLayout.CENTER);
		setText(text);
	}

	public String getText() { return text; }
	public void setText(String t) { text = t == null ? "" : t; area.setText(text); }
	public void setDisplayType(int t) { displayType = t; }
	public void setShowBorder(boolean b) { showBorder = b; }
	public void createComponentUI() { area.setRows(displayType == 1 ? 8 : Math.max(2, text.split("\n").length)); }
}
