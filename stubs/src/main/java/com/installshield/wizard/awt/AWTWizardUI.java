/* Stand-in for the installer framework (not available here): only what the project calls. */
package com.installshield.wizard.awt;

import com.installshield.util.UserInputRequest;
import com.installshield.util.UserInputResponse;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardUI;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;

/** The windowed user interface: a frame, its navigation buttons and the wizard's dialogs. */
public class AWTWizardUI implements WizardUI
{
	/** The Back, Next and Cancel buttons of the window. */
	public static class NavigationController
	{
		public Component back, next, cancel;

		public Component back() { return back; }
		public Component next() { return next; }
		public Component cancel() { return cancel; }
	}

	protected final Wizard wizard;
	protected Frame frame;
	protected final NavigationController navigation = new NavigationController();

	public AWTWizardUI(Wizard wizard) { this.wizard = wizard; }
	public Wizard getWizard() { return wizard; }
	public NavigationController getNavigationController() { return navigation; }
	public int getWidth() { return frame == null ? 0 : frame.getWidth(); }
	public int getHeight() { return frame == null ? 0 : frame.getHeight(); }
	public void setWaitCursor() { if (frame != null) frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); }
	public void setDefaultCursor() { if (frame != null) frame.setCursor(Cursor.getDefaultCursor()); }
	public void setBusy(String text) {}
	private boolean stopped;
	/** A stopped wizard cannot go on with Next. */
	public boolean isStopped() { return stopped; }
	public void setStopped(boolean b) { stopped = b; if (navigation.next != null) navigation.next.setEnabled(!b); }
	public UserInputResponse userInputRequested(UserInputRequest request)
	{
		return new UserInputResponse(request.getDefaultOption());
	}
}
