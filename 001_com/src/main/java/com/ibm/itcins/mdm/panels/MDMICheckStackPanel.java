/*
 * Runs a prerequisite check through MDMICheckStack when the wizard service value checkPrerequisite
 * starts with Y or y, and shows the resulting message on a text panel. queryEnter stores the
 * message with setScreenMessage, which fires the message property change that the Swing
 * implementation uses to refresh its text. The panel is shown only when that message is non-empty.
 * In silent mode, execute runs the same check and raises any message as a fatal error. Several
 * setters fire a named property change that a UI implementation reacts to.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.mdm.MDMICheckStack;
import com.ibm.itcins.mdm.MDMIConst;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.swing.SwingWizardUI;
import com.installshield.wizardx.panels.TextDisplayPanel;

import java.awt.Button;

import javax.swing.JButton;

public class MDMICheckStackPanel extends TextDisplayPanel {
	/**
	 * The value 1 means disabled or the wait cursor, and the Swing implementation tests for
	 * exactly DISABLED and WAIT_CURSOR.
	 */
	public static final int DISABLED = 1;
	public static final int ENABLED = 2;
	public static final int WAIT_CURSOR = 1;
	public static final int DEFAULT_CURSOR = 2;
	private MDMIConst bundle = null;
	private String initialNextButtonLabel = "";
	/**
	 * Starts as ENABLED; the Swing implementation maps changes to this state onto the Cancel
	 * button.
	 */
	public int finishButtonState = ENABLED;
	public int waitCursorState = DEFAULT_CURSOR;
	private String busyMessage;
	private String instGuidePath;
	public String message;
	public String messageLink;

	/**
	 * Clears the entered flag first, so queryExit refuses until entered succeeds. A null
	 * checkPrerequisite value throws NullPointerException at toUpperCase.
	 */
	public boolean queryEnter(WizardBeanEvent event) {
		this.setEntered(false);
		if(!super.queryEnter(event)) {
			return false;
		} else {
			this.busyMessage = ShowMessage.gi("MDMIns").resolve("MDMICheckStackPanel.checkPrereq", (String[])null, (String)null);
			String s = this.resolveString(this.busyMessage);
			if(s != null && s.length() > 0) {
				event.getUserInterface().setBusy(s);
			}
			this.setDescription("");

			String messageAll = "";
			boolean checkPrereq = ((String)this.getWizard().getServices().getValue("checkPrerequisite")).toUpperCase().startsWith("Y");
			if(!checkPrereq) {
				return false;
			}
			
			MDMICheckStack check = new MDMICheckStack();

			// The message is stored even when it is empty, which clears any text shown earlier.
			messageAll = messageAll + check.buildMessage(this);
			this.setScreenMessage(messageAll);
			if("".equals(messageAll)) {
				return false;
			}  else {
				return true;
			}
		}
	}

	public boolean queryExit(WizardBeanEvent event) {
		
		if(!this.isEntered()) {
			return false;
		} else {
			return super.queryExit(event);
		}
	}
	
	  /**
	   * Unlike queryEnter, this shows no busy message, and it turns a non-empty check result into
	   * a fatal error rather than a displayed panel.
	   */
	  public void execute(WizardBeanEvent event) {
		    String message = "";
			boolean checkPrereq = ((String)this.getWizard().getServices().getValue("checkPrerequisite")).toUpperCase().startsWith("Y");
			if(!checkPrereq) {
				return;
			}

		    MDMICheckStack check = new MDMICheckStack();
			message = message + check.buildMessage(this);
		    if (!message.equals("")) {
		      ShowMessage.gi("MDMIns").fatalError0(this, "", message);
		      return;
		    }
		  }

	/**
	 * Disables the Next button on both Swing and AWT UIs, so this panel cannot be left with Next.
	 * It then records the result of super as the entered flag.
	 */
	public boolean entered(WizardBeanEvent event) {
		boolean ret = super.entered(event);
		ShowMessage.gi("MDMIns").setWizardTitle(this);
		WizardUI ui = event.getUserInterface();
		if(ui != null) {
			if(ui instanceof SwingWizardUI) {
				SwingWizardUI swingUI = (SwingWizardUI)ui;
				if(swingUI != null && swingUI.getNavigationController().next() instanceof JButton) {
					((JButton)swingUI.getNavigationController().next()).setEnabled(false);
				}
			} else if(ui instanceof AWTWizardUI) {
				AWTWizardUI awtUI = (AWTWizardUI)ui;
				if(awtUI != null && awtUI.getNavigationController().next() instanceof Button) {
					((Button)awtUI.getNavigationController().next()).setEnabled(false);
				}
			}
		}

		this.setEntered(ret);
		return ret;
	}

	public void exited(WizardBeanEvent event) {
		super.exited(event);
		ShowMessage.gi("MDMIns").setWizardTitle(null);
	}

	void setScreenMessage(String message) {
		this.message = message;
		this.propertyChanged("message");
	}

	String getScreenMessage() {
		return this.message;
	}

	/**
	 * Copies InitialNextLabel into the panel when it is a String, then fires the disableBackButton
	 * and finishButtonLabel changes.
	 */
	private void refreshNavStates() {
		Object nextButtonLabel = (String)this.getWizard().getServices().getValue("InitialNextLabel");
		if(nextButtonLabel != null && nextButtonLabel instanceof String) {
			this.setInitialNextButtonLabel((String)nextButtonLabel);
		}

		this.disableBackButton();
		this.setFinishButtonLabel();
	}

	String getInitialNextButtonLabel() {
		return this.initialNextButtonLabel;
	}

	void setInitialNextButtonLabel(String initialNextButtonLabel) {
		this.initialNextButtonLabel = initialNextButtonLabel;
		this.propertyChanged("initialNextButtonLabel");
	}

	void setFinishButtonState(int finishButtonState) {
		this.finishButtonState = finishButtonState;
		this.propertyChanged("finishButtonState");
	}

	int getFinishButtonState() {
		return this.finishButtonState;
	}

	void setWaitCursorState(int waitCursorState) {
		this.waitCursorState = waitCursorState;
		this.propertyChanged("waitCursorState");
	}

	int getWaitCursorState() {
		return this.waitCursorState;
	}

	void disableBackButton() {
		this.propertyChanged("disableBackButton");
	}

	public void setBusyMessage(String busyMessage) {
		this.busyMessage = busyMessage;
	}

	public String getBusyMessage() {
		return this.busyMessage;
	}

	public void setFinishButtonLabel() {
		this.propertyChanged("finishButtonLabel");
	}
}
