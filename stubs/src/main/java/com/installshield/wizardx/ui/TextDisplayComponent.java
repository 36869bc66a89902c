/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizardx.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Panel;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/** Read-only text: HTML with display type 1, plain text otherwise; a border when asked. */
public class TextDisplayComponent extends Panel
{
	private String text;
	private int displayType;
	private boolean showBorder;
	private final JEditorPane pane = new JEditorPane();
	private final JScrollPane scroll = new JScrollPane(pane);

	public TextDisplayComponent() { this("", false); }

	public TextDisplayComponent(String text, boolean showBorder)
	{
		super(new BorderLayout());
		this.showBorder = showBorder;
		pane.setEditable(false);
		pane.setFont(UIManager.getFont("Label.font"));
		pane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
		add(scroll, BorderLayout.CENTER);
		setText(text);
	}

	public String getText() { return text; }

	public void setText(String t)
	{
		text = t == null ? "" : t;
		pane.setContentType(displayType == 1 ? "text/html" : "text/plain");
		pane.setText(text);
		pane.setCaretPosition(0);
	}

	public void setDisplayType(int t) { displayType = t; setText(text); }
	public void setShowBorder(boolean b) { showBorder = b; }

	public void createComponentUI()
	{
		if (!showBorder) { scroll.setBorder(BorderFactory.createEmptyBorder()); pane.setOpaque(false); }
		int lines = displayType == 1 ? 8 : Math.max(2, text.split("\n").length + 1);
		scroll.setPreferredSize(new Dimension(560, lines * 18));
	}
}
