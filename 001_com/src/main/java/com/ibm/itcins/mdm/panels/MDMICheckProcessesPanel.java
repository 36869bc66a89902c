/*
 * Checks whether processes or services of the last installed product are running and, if any are,
 * lets the user stop them from this panel, or stops them unattended in silent mode. queryEnter
 * calls findRunningProcesses, which builds the process message and sets enterPanel.
 * createComponents then rebuilds the field list from that message, adding WAS user name and
 * password fields when the global WASSecurityEnabled is true. queryExit validates and stores the
 * credentials in ICAInstGlobals, calls stopProcesses, and lets the wizard move on only when
 * stopping reports no error and WASSecurityEnabled then reads false. findRunningProcesses must run
 * before stopProcesses, because it creates the actions object that stopProcesses uses.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.mdm.MDMIActions;
import com.ibm.itcins.mdm.MDMIConst;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanelImpl;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.swing.SwingWizardUI;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputFieldValidator;
import com.installshield.wizardx.panels.UserInputPanel;

import java.awt.Button;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;

public class MDMICheckProcessesPanel extends UserInputPanel {
	private MDMIConst bundle;
	private MDMIActions actions;
	UserInputField descriptionLabel = null;
	UserInputField wasSecurityEnabLabel = null;
	UserInputField wasUserNameField = null;
	UserInputField wasPasswordField = null;
	/**
	 * Reset and set by findRunningProcesses: true only when at least one running process or
	 * service was found. queryEnter returns it, so the panel is skipped when nothing runs.
	 */
	private boolean enterPanel = false;
	private String mess;
	/**
	 * Arguments to refreshNavStates; only NEXT_BUTTON_DISABLED and WAIT_CURSOR are compared
	 * against there.
	 */
	private static final int WAIT_CURSOR = 0;
	private static final int DEFAULT_CURSOR = 1;
	private static final int NEXT_BUTTON_DISABLED = 2;
	private static final int NEXT_BUTTON_ENABLED = 3;
	public static final boolean DEBUG = false;
	/**
	 * Cached Class for MDMIConst, loaded on first use in findRunningProcesses; a missing class is
	 * rethrown as NoClassDefFoundError.
	 */
	static Class mdmiConstClass;

	/**
	 * Clears the entered flag first, so queryExit refuses to leave until entered succeeds. Shows a
	 * busy message while scanning, builds the fields from the scan result, and returns enterPanel.
	 */
	public boolean queryEnter(WizardBeanEvent event) {
		this.setEntered(false);
		if(!super.queryEnter(event)) {
			return false;
		} else {
			ShowMessage.gi("ICAIns").setWizardTitle(this);
			String busyMessage = ShowMessage.gi("MDMIns").resolve("ICAInstall.VerifyRunServ", (String[])null, (String)null);
			// The resolved text is passed through the panel's resolveString before it is shown; a
			// null or empty result shows no busy message.
			String s = this.resolveString(busyMessage);
			if(s != null && s.length() > 0) {
				event.getUserInterface().setBusy(s);
			}

			String msg = this.findRunningProcesses();
			// initialize is false and no event is passed, so the panel implementation is not
			// re-entered here; only the field list is set.
			this.createComponents(msg, false, (WizardBeanEvent)null);
			return this.enterPanel;
		}
	}

	/**
	 * Sets the Next button text to the wizard service value InitialNextLabel on either a Swing or
	 * an AWT UI. It then records the result of super as the entered flag that queryExit checks.
	 */
	public boolean entered(WizardBeanEvent event) {
		boolean ret = super.entered(event);
		String nextButtonLabel = (String)this.getWizard().getServices().getValue("InitialNextLabel");
		WizardUI ui = event.getUserInterface();
		if(ui != null) {
			if(ui instanceof SwingWizardUI) {
				SwingWizardUI swingUI = (SwingWizardUI)ui;
				if(swingUI != null && swingUI.getNavigationController().next() instanceof JButton) {
					((JButton)swingUI.getNavigationController().next()).setText(nextButtonLabel);
				}
			} else if(ui instanceof AWTWizardUI) {
				AWTWizardUI awtUI = (AWTWizardUI)ui;
				if(awtUI != null && awtUI.getNavigationController().next() instanceof Button) {
					((Button)awtUI.getNavigationController().next()).setLabel(nextButtonLabel);
				}
			}
		}

		this.setEntered(ret);
		return ret;
	}

	/**
	 * The order of checks matters: an empty user name is reported before the password is looked
	 * at. Each non-empty value is stored in its global before the next check, so a later failure
	 * still keeps what was typed.
	 */
	public boolean queryExit(WizardBeanEvent event) {
		if(!this.isEntered()) {
			return false;
		} else {
			// Values are trimmed, so a name of only spaces counts as empty. When the security
			// fields are null, both checks are skipped.
			if(this.wasUserNameField != null && this.wasUserNameField.getValue().trim().length() == 0) {
				ShowMessage.gi("MDMIns").dispError0(this, "", "MDMICheckProcessesPanel.NoUserMsg", "");
				this.focusOnField(this.wasUserNameField);
				return false;
			} else {
				if(this.wasUserNameField != null) {
					ICAInstGlobals.setString("WasAuthenticationUserName", this.wasUserNameField.getValue().trim());
				}

				if(this.wasPasswordField != null && this.wasPasswordField.getValue().trim().length() == 0) {
					ShowMessage.gi("MDMIns").dispError0(this, "", "MDMICheckProcessesPanel.NoPasswordMsg", "");
					this.focusOnField(this.wasPasswordField);
					return false;
				} else {
					if(this.wasPasswordField != null) {
						ICAInstGlobals.setString("WasAuthenticationPassword", this.wasPasswordField.getValue().trim());
					}

					// With NEXT_BUTTON_DISABLED, refreshNavStates flips the UI stopped flag, so
					// the calls pair up. This call flips it and sets the wait cursor; exactly one
					// later call on each return path flips it back and restores the default
					// cursor.
					this.refreshNavStates(NEXT_BUTTON_DISABLED, WAIT_CURSOR);
					String txt = this.stopProcesses();
					// A non-empty text is the formatted stop error. The panel is rebuilt to show
					// it in place of the process list and is re-entered with the event, while the
					// wizard stays on this panel.
					if(!txt.equals("")) {
						if(this.descriptionLabel != null) {
							this.createComponents(txt, true, event);
						}

						this.refreshNavStates(NEXT_BUTTON_DISABLED, DEFAULT_CURSOR);
						return false;
					} else {
						// After a stop with no error, a true WASSecurityEnabled makes the panel
						// rescan and redisplay any processes still running. It then reports wrong
						// credentials and keeps the wizard on the panel.
						boolean wasSecurityEnabled = ICAInstGlobals.getBoolean("WASSecurityEnabled", false);
						if(wasSecurityEnabled) {
							String msg = this.findRunningProcesses();
							if(this.descriptionLabel != null && msg != null && msg.length() > 0) {
								this.createComponents(msg, true, event);
							}

							this.refreshNavStates(NEXT_BUTTON_DISABLED, DEFAULT_CURSOR);
							ShowMessage.gi("MDMIns").dispError0(this, "", "MDMICheckProcessesPanel.WrongCredentialProvided", "");
							this.focusOnField(this.wasUserNameField);
							return false;
						} else {
							this.refreshNavStates(NEXT_BUTTON_DISABLED, DEFAULT_CURSOR);
							return super.queryExit(event);
						}
					}
				}
			}
		}
	}

	/**
	 * Clears the wizard title that queryEnter set.
	 */
	public void exited(WizardBeanEvent event) {
		ShowMessage.gi("ICAIns").setWizardTitle(null);
		super.exited(event);
	}

	/**
	 * In silent mode, the variable stopProcessesResponse decides whether running processes may be
	 * stopped. Any value starting with Y or y allows it, and a null or empty value counts as NO.
	 */
	public void execute(WizardBeanEvent event) {
		String stopProcessesResponseVar = this.resolveString("$GLOBAL(stopProcessesResponse)");
		if(stopProcessesResponseVar == null || stopProcessesResponseVar.length() == 0) {
			stopProcessesResponseVar = "NO";
		}

		String silentMsg = this.findRunningProcesses();
		boolean stopProcs = stopProcessesResponseVar.toUpperCase().startsWith("Y");
		// When nothing is running, the method does nothing. Otherwise, without permission to stop,
		// the process list goes to the log and the wizard exits with code 2 and a message naming
		// the log.
		if(silentMsg != null && silentMsg.length() > 0) {
			if(!stopProcs) {
				Wizard wizard = this.getWizard();
				ShowMessage.writeLogOutput(silentMsg);
				String retmsg = ShowMessage.gi("MDMIns").resolve("ICAInstall.Errors", new String[]{ShowMessage.getLogNameForDisplay(wizard)}, (String)null);
				wizard.exit(2, retmsg);
				return;
			}

			// No input fields exist on this path, so stopProcesses takes the credentials from the
			// WasAuthenticationUserName and WasAuthenticationPassword globals. A stop error is
			// raised as a fatal error.
			String txt = this.stopProcesses();
			if(!txt.equals("")) {
				ShowMessage.gi("MDMIns").fatalError0(this, "", txt);
				return;
			}

			// If WASSecurityEnabled is still true after a clean stop, the wrong-credential message
			// is logged and the wizard exits with code 2.
			boolean wasSecurityEnabled = ICAInstGlobals.getBoolean("WASSecurityEnabled", false);
			if(wasSecurityEnabled) {
				String wasStoppingErrMsg = ShowMessage.gi("MDMIns").resolve("MDMICheckProcessesPanel.WrongCredentialProvided", (String[])null, (String)null);
				Wizard wizard = this.getWizard();
				ShowMessage.writeLogOutput(wasStoppingErrMsg);
				String retmsg = ShowMessage.gi("MDMIns").resolve("ICAInstall.Errors", new String[]{ShowMessage.getLogNameForDisplay(wizard)}, (String)null);
				wizard.exit(2, retmsg);
				return;
			}
		}

	}

	/**
	 * Creates the bundle and actions objects on every call and resets enterPanel. It then asks
	 * actions for running processes under the last install path, using an empty string when none
	 * is recorded. Returns the trimmed formatted message, or an empty string when nothing runs.
	 */
	private String findRunningProcesses() {
		StringBuffer scrMsg = new StringBuffer();
		Class c = mdmiConstClass;
		if(c == null) {
			try {
				c = Class.forName("com.ibm.itcins.mdm.MDMIConst");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}

			mdmiConstClass = c;
		}

		this.bundle = (MDMIConst)Utilities.instantiate(c.getName());
		this.actions = MDMIActions.instantiate();
		this.enterPanel = false;
		String instProductPath = this.actions.getProductLastInstPath();
		if(instProductPath == null) {
			instProductPath = "";
		}

		String[][] runningProcs = this.actions.areProcessesRunning(instProductPath);
		if(runningProcs != null && runningProcs.length > 0) {
			scrMsg.append(formatRunningProcsInfo(runningProcs, this.actions.getServicesRunningMessage(), ShowMessage.gi("MDMIns").resolve("ICAInstall.ProcessesRunningMessage", (String[])null, (String)null)));
			this.enterPanel = true;
		}

		return scrMsg.toString().trim();
	}

	/**
	 * Rescans with the actions object made by findRunningProcesses. Credentials come from the
	 * input fields when they exist, otherwise from the globals, and the credentialed stop is used
	 * only when both are non-empty. A non-empty result is wrapped in StopServiceError; an empty
	 * return means success or nothing running.
	 */
	private String stopProcesses() {
		String[][] runningProcs = this.actions.areProcessesRunning(this.actions.getProductLastInstPath());
		if(runningProcs != null && runningProcs.length > 0) {
			String ret = "";
			String user = this.wasUserNameField != null?this.wasUserNameField.getValue().trim():this.resolveString("$GLOBAL(WasAuthenticationUserName)");
			String password = this.wasPasswordField != null?this.wasPasswordField.getValue().trim():this.resolveString("$GLOBAL(WasAuthenticationPassword)");
			if(user != null && user.length() > 0 && password != null && password.length() > 0) {
				ret = this.actions.stopProcesses(runningProcs, user, password);
			} else {
				ret = this.actions.stopProcesses(runningProcs);
			}

			if(!ret.equals("")) {
				String txt = ShowMessage.gi("ICAIns").resolve("ICAInstall.StopServiceError", new String[]{ret}, (String)null);
				return txt;
			}
		}

		return "";
	}

	/**
	 * Only nextButtonState NEXT_BUTTON_DISABLED touches the UI stopped flag, and it flips the flag
	 * rather than setting it. Cursor changes apply only to the AWT UI: WAIT_CURSOR gives the wait
	 * cursor and any other value gives the default cursor.
	 */
	private void refreshNavStates(int nextButtonState, int waitCursorState) {
		if(nextButtonState == NEXT_BUTTON_DISABLED) {
			if(!this.getWizard().getUI().isStopped()) {
				this.getWizard().getUI().setStopped(true);
			} else {
				this.getWizard().getUI().setStopped(false);
			}
		}

		if(this.getWizard().getUI() instanceof AWTWizardUI) {
			if(waitCursorState == WAIT_CURSOR) {
				((AWTWizardUI)this.getWizard().getUI()).setWaitCursor();
			} else {
				((AWTWizardUI)this.getWizard().getUI()).setDefaultCursor();
			}
		}

	}

	/**
	 * Splits process rows into services and plain processes and renders each group under its
	 * heading. Rows are read at index 0 and 1 for the command, 2 for the process id and 4 for the
	 * service name. For example, the plain row {"java", "-jar a", "77", x, null} in
	 * non-interactive output, with labels resolving to Process ID and Command, gives "Process ID:
	 * 77\nCommand: java -jar a\n".
	 */
	public static String formatRunningProcsInfo(String[][] runningProcsInfo, String generalServicesInfoMessage, String generalProcsInfoMessages) {
		boolean interactiveInstallation = false;
		// A null UI fails instanceof and counts as non-interactive.
		if(ICAInstGlobals.getWizard().getUI() instanceof WizardUI) {
			interactiveInstallation = true;
		}

		// Null headings become empty strings because appending null to a StringBuffer would add
		// the text "null".
		if(generalServicesInfoMessage == null) {
			generalServicesInfoMessage = "";
		}

		if(generalProcsInfoMessages == null) {
			generalProcsInfoMessages = "";
		}

		StringBuffer formatedMessage = new StringBuffer();
		Vector services = new Vector();
		Vector additionalProcs = new Vector();
		if(runningProcsInfo != null && runningProcsInfo.length > 0) {
			// Every row must have at least five elements, since index 4 is read for each one.
			for(int i = 0; i < runningProcsInfo.length; ++i) {
				// entries without a service name (index 4) are plain processes
				if(runningProcsInfo[i][4] == null) {
					additionalProcs.add(runningProcsInfo[i]);
				} else {
					services.add(runningProcsInfo[i]);
				}
			}
		}

		// Interactive output puts a blank line after each heading, indents service names, and
		// writes the id and command on one line. The other mode writes one newline per heading and
		// puts the id and command on separate lines.
		if(interactiveInstallation) {
			if(!services.isEmpty()) {
				formatedMessage.append(generalServicesInfoMessage);
				formatedMessage.append("\n\n");
				Enumeration e = services.elements();

				while(e.hasMoreElements()) {
					String[] info = (String[])e.nextElement();
					formatedMessage.append(new StringBuffer("-                ").append(info[4]).append("\n").toString());
				}
			}

			if(!additionalProcs.isEmpty()) {
				formatedMessage.append(generalProcsInfoMessages);
				formatedMessage.append("\n\n");
				Enumeration e = additionalProcs.elements();
				String command = ShowMessage.gi("MDMIns").resolve("ICAInstall.htmlHeadCommand", (String[])null, "Command");
				String pid = ShowMessage.gi("MDMIns").resolve("ICAInstall.htmlHeadPid", (String[])null, "Process ID");

				while(e.hasMoreElements()) {
					String[] info = (String[])e.nextElement();
					formatedMessage.append(new StringBuffer(String.valueOf(pid)).append(": ").append(info[2]).toString());
					formatedMessage.append(new StringBuffer("         ").append(command).append(": ").append(info[0]).append(" ").append(info[1]).append("\n").toString());
				}
			}
		} else {
			if(!services.isEmpty()) {
				formatedMessage.append(generalServicesInfoMessage);
				formatedMessage.append("\n");
				Enumeration e = services.elements();

				while(e.hasMoreElements()) {
					String[] info = (String[])e.nextElement();
					formatedMessage.append(new StringBuffer("- ").append(info[4]).append("\n").toString());
				}
			}

			if(!additionalProcs.isEmpty()) {
				formatedMessage.append(generalProcsInfoMessages);
				formatedMessage.append("\n");
				Enumeration e = additionalProcs.elements();
				String command = ShowMessage.gi("MDMIns").resolve("ICAInstall.htmlHeadCommand", (String[])null, "Command");
				String pid = ShowMessage.gi("MDMIns").resolve("ICAInstall.htmlHeadPid", (String[])null, "Process ID");

				while(e.hasMoreElements()) {
					String[] info = (String[])e.nextElement();
					formatedMessage.append(new StringBuffer(String.valueOf(pid)).append(": ").append(info[2]).append("\n").toString());
					formatedMessage.append(new StringBuffer(String.valueOf(command)).append(": ").append(info[0]).append(" ").append(info[1]).append("\n").toString());
				}
			}
		}

		return formatedMessage.toString();
	}

	/**
	 * Binds a new UserInputFieldValidator to this panel and the given field to move the selection
	 * onto that field.
	 */
	private void focusOnField(UserInputField uif) {
		UserInputFieldValidator uifv = new UserInputFieldValidator();
		WizardUI wui = uifv.getUserInterface();
		uifv.initialize(uif, this, wui);
		uifv.selectField();
		uifv = null;
	}

	/**
	 * Discards all previous fields and rebuilds them from msg; a blank msg leaves the panel with
	 * no fields. The field references are reset first because queryExit and stopProcesses test
	 * them for null. With initialize true and a non-null event, the panel implementation is
	 * re-entered to show the new fields.
	 */
	private void createComponents(String msg, boolean initialize, WizardBeanEvent event) {
		this.descriptionLabel = null;
		this.wasSecurityEnabLabel = null;
		this.wasUserNameField = null;
		this.wasPasswordField = null;
		this.setFields((UserInputField[])null);
		if(!msg.trim().equals("")) {
			Vector fields = new Vector();
			this.descriptionLabel = new UserInputField();
			this.descriptionLabel.setType(1);
			this.descriptionLabel.setValue(msg);
			boolean wasSecurityEnabled = ICAInstGlobals.getBoolean("WASSecurityEnabled", false);
			// With security enabled, the message is followed by a description, a type 2 user name
			// field and a type 3 password field, each prefilled from its global when that global
			// is non-empty.
			if(wasSecurityEnabled) {
				this.wasSecurityEnabLabel = new UserInputField();
				this.wasUserNameField = new UserInputField();
				this.wasPasswordField = new UserInputField();
				this.wasSecurityEnabLabel.setType(1);
				this.wasSecurityEnabLabel.setValue(ShowMessage.gi("MDMIns").resolve("MDMICheckProcessesPanel.PanelDescription", (String[])null, (String)null));
				this.wasSecurityEnabLabel.setInsets("10, 0, 0, 0");
				this.wasUserNameField.setType(2);
				this.mess = ShowMessage.gi("MDMIns").resolve("MDMICheckProcessesPanel.WSNameCaption", (String[])null, (String)null);
				this.wasUserNameField.setCaption(this.mess);
				this.wasUserNameField.setCaptionLocation(2);
				this.wasUserNameField.setInsets("0, 10, 0, 10");
				this.wasUserNameField.setName("nameField");
				String userName = this.resolveString("$GLOBAL(WasAuthenticationUserName)");
				if(userName != null && userName.length() > 0) {
					this.wasUserNameField.setValue(userName);
				}

				this.wasPasswordField.setType(3);
				this.mess = ShowMessage.gi("MDMIns").resolve("MDMICheckProcessesPanel.WSPasswordCaption", (String[])null, (String)null);
				this.wasPasswordField.setCaption(this.mess);
				this.wasPasswordField.setCaptionLocation(2);
				this.wasPasswordField.setInsets("0, 10, 0, 10");
				this.wasPasswordField.setName("passwordField");
				String passwd = this.resolveString("$GLOBAL(WasAuthenticationPassword)");
				if(passwd != null && passwd.length() > 0) {
					this.wasPasswordField.setValue(passwd);
				}

				fields.add(this.descriptionLabel);
				fields.add(this.wasSecurityEnabLabel);
				fields.add(this.wasUserNameField);
				fields.add(this.wasPasswordField);
				if(!fields.isEmpty()) {
					UserInputField[] uifs = new UserInputField[fields.size()];
					uifs = (UserInputField[])fields.toArray(uifs);
					this.setFields(uifs);
				}

				if(this.wasUserNameField != null) {
					this.focusOnField(this.wasUserNameField);
				}
			} else {
				this.setFields(new UserInputField[]{this.descriptionLabel});
			}
		}

		if(initialize && event != null) {
			this.reinitialize(event);
		}

	}

	/**
	 * Calls entering on the panel implementation with the given event; createComponents uses this
	 * to show rebuilt fields while the panel is open.
	 */
	public void reinitialize(WizardBeanEvent wizardbeanevent) {
		WizardPanelImpl wizardpanelimpl = this.getWizardPanelImpl();
		wizardpanelimpl.entering(wizardbeanevent);
	}
}
