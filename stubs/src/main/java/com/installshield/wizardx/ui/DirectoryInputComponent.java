/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizardx.ui;

import com.installshield.wizard.service.file.FileService;

import java.awt.Frame;

/** A text field holding a directory name. */
public class DirectoryInputComponent extends TextInputComponent
{
	public DirectoryInputComponent(String dir, Frame parent, FileService fs) { setText(dir); }
	public String getDirectoryName() { return getText(); }
	public void setDirectoryName(String s) { setText(s); }
}
