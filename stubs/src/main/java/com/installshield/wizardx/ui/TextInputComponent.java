/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizardx.ui;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.TextListener;

/** A one-line text field. */
public class TextInputComponent extends Panel
{
	protected final TextField field = new TextField(40);

	public TextInputComponent() { super(new BorderLayout()); add(field, BorderLayout.CENTER); }
	public String getText() { return field.getText(); }
	public void setText(String s) { field.setText(s); }
	public void addTextListener(TextListener l) { field.addTextListener(l); }
	public void removeTextListener(TextListener l) { field.removeTextListener(l); }
	public void createComponentUI() {}
}
