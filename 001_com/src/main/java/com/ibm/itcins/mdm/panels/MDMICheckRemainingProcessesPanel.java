package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.mdm.LINUXMDMIActions;
import com.ibm.itcins.mdm.MDMIActions;
import com.ibm.itcins.mdm.MDMIConst;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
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

/**
 * Panel that lists processes still running and stops them when the user leaves. In silent mode,
 * execute() does the same check and either exits or stops the processes, depending on the
 * stopProcessesResponse global.
 */
public class MDMICheckRemainingProcessesPanel extends UserInputPanel {
	private MDMIConst bundle;
	private MDMIActions actions;
	// Label to tell user to close unnecessary apps
	UserInputField descriptionLabel = null;

	/**
	 * Set only by findRunningProcesses(): true when at least one process was found. queryEnter()
	 * returns it, so the panel appears only when something is running.
	 */
	private boolean enterPanel = false;
	private String mess;
	private static final int WAIT_CURSOR = 0;
	private static final int DEFAULT_CURSOR = 1;
	private static final int NEXT_BUTTON_DISABLED = 2;
	private static final int NEXT_BUTTON_ENABLED = 3;
	public static final boolean DEBUG = false;
	/**
	 * This function will be executed before the component has been
	 * rendered. It asks the MDMI actions whether any processes that this
	 * installer needs to stop are still running.
	 */	 
	public boolean queryEnter(WizardBeanEvent e) {
		// Cleared first so queryExit() refuses to leave until entered() has completed.
		setEntered(false);
		if (!super.queryEnter(e))
			return false;
		
		ShowMessage.gi("ICAIns").setWizardTitle(this);

		// Displayed while panel is rendered.
		String busyMessage =
			com.ibm.itcins.ica1.utils.ShowMessage.gi("MDMIns")
				.resolve("MDMICheckRemainingProcessesPanel.VerifyRunProcs", null,
					null);
		String busyMsg = resolveString(busyMessage);

		if (busyMsg != null && busyMsg.length() > 0)
			e.getUserInterface().setBusy(busyMsg);

		// Check if there are processes running.  If so, show a panel
		// telling that it needs to have those shutdown.
		// findRunningProcesses returns a blank string if no processes are running.
		// stopProcesses returns a blank string if stopping the processes was successful.
			

		createComponents(findRunningProcesses(), false, null);

			// When nothing is running, enterPanel is false and the wizard skips this panel.
			return enterPanel;

	}

	/**
	 * This function will be executed when the panel is entered.
	 * It sets the label of the next button.
	 */
	public boolean entered(WizardBeanEvent event) {
		boolean continueOn =  super.entered(event);

		String icaNLS = (String) getWizard().getServices().getValue("InitialNextLabel");
		WizardUI ui = event.getUserInterface();
		if (null != ui) {
			if (ui instanceof SwingWizardUI) {
				SwingWizardUI swingUI = (SwingWizardUI)ui;
				if (null != swingUI) {
					if (swingUI.getNavigationController().next() instanceof JButton) {
						((JButton) swingUI.getNavigationController().next()).setText(icaNLS);
					}
				}
			} else if (ui instanceof AWTWizardUI) {
				AWTWizardUI awtUI = (AWTWizardUI)ui;
				if (null != awtUI) {
					if (awtUI.getNavigationController().next() instanceof Button) {
						((Button) awtUI.getNavigationController().next()).setLabel(icaNLS);
					}
				}
			}
		}
		// Marked entered only after the Next label is set. queryExit() relies on this flag.
		setEntered(continueOn);
		return continueOn;
	}

	/**
	 * executed when the panel is about to be exited.  Stop the command again in
	 * case the user tried to start it.
	 */

	public boolean queryExit(WizardBeanEvent event) {

		// Leaving is refused unless entered() ran for this visit.
		if (!isEntered())
			return false;

			// Inform the user that we are working on this.
			refreshNavStates(NEXT_BUTTON_DISABLED, WAIT_CURSOR);
			
			// Find out if command still running
			String shutdownMessage = stopProcesses();

			// A non-empty result means the stop failed. The panel is rebuilt with the failure text
			// instead of moving on.
			if (!shutdownMessage.equals("")) {
				// Show the failure message on the panel
				if (descriptionLabel != null) {
					createComponents(shutdownMessage,true,event);
				}
				// Make sure the user knows the other apps are still running.
				// Inform users that we're done.
				refreshNavStates(NEXT_BUTTON_ENABLED, DEFAULT_CURSOR);
				// Returning false keeps the user here to close the applications and press Next
				// again.
				return false;
			}
			
			// Inform users that we're done.
			refreshNavStates(NEXT_BUTTON_ENABLED, DEFAULT_CURSOR);

			return super.queryExit(event);

	}
	public void exited(WizardBeanEvent event) {
		ShowMessage.gi("ICAIns").setWizardTitle(null);

		super.exited(event);
	}
	/**
	 * Silent path. A blank or unset stopProcessesResponse defaults to "NO". With processes running
	 * and no "Y" answer, the list is written to the log and the wizard exits with code 2.
	 */
	public void execute(WizardBeanEvent event) {


		String stopProcessesResponse;

		stopProcessesResponse = resolveString("$GLOBAL(stopProcessesResponse)");
		if (stopProcessesResponse == null || stopProcessesResponse.length() == 0)
			stopProcessesResponse = "NO";
		
			// Find out if command still running
		String executeRunMessage = findRunningProcesses();

		boolean stopCommand = false;
		// Case-insensitive prefix test: "yes", "Y" and "y" all mean stop; "NO" does not.
		stopCommand = stopProcessesResponse.toUpperCase().startsWith("Y");

		if (executeRunMessage != null && executeRunMessage.length() > 0) {

			if (!stopCommand) {
				Wizard wizard = getWizard();
				String issues = executeRunMessage;
				ShowMessage.writeLogOutput(issues);

				// Exit with an error that points to the log
				wizard.exit(
					2,
					ShowMessage.gi("MDMIns").resolve("ICAInstall.Errors",
							new String[] { ShowMessage.getLogNameForDisplay(wizard) }, null));
				return;
			}
			// We need to stop the command that was already running
			String stopProgramMessage = stopProcesses();

			// Any non-empty text from stopProcesses() ends the install with a fatal error showing
			// that text.
			if (!stopProgramMessage.equals(""))  {
				// Report that the processes could not be stopped
				ShowMessage.gi("MDMIns").fatalError0(this, "", stopProgramMessage);
				return;
			}

		}
	}

	/**
	 * Build the message describing the processes that are still running,
	 * or a blank string if none are running.
	 */
	private String findRunningProcesses() {

		// This function can detect services and plain programs that are still running.
		// The UI allows user to stop both if they exist.
		StringBuffer mess = new StringBuffer();

		// Reset on every call so a true value from an earlier check does not linger.
		enterPanel = false;
		// Check if the executable is still running
		String[][] prodPath = null;
		bundle = (MDMIConst)Utilities.instantiate(MDMIConst.class.getName());

		// actions is assigned only here. stopProcesses() uses it, so this method must run before
		// stopProcesses().
		actions = MDMIActions.instantiate();
		// The cast requires instantiate() to return a LINUXMDMIActions. Any other type throws
		// ClassCastException.
		prodPath = ((LINUXMDMIActions) actions).areProcessesStillRunning();
		
		// Is the process still running?
		if (prodPath != null && prodPath.length > 0) {
				// Notice that our label is different depending on panel beanId
				String labelName;
				// A bean id ending in "_inst", in any case, selects the install wording. Every
				// other id gets the uninstall wording.
				if (getBeanId().toLowerCase().endsWith("_inst"))
					labelName = "MDMICheckRemainingProcessesPanel.ProcessesRunningMessage_inst";
				else
					labelName = "MDMICheckRemainingProcessesPanel.ProcessesRunningMessage_uninst";
				mess.append(
					formatRunningProcsInfo(
						prodPath,	
						actions.getServicesRunningMessage(),
						ShowMessage.gi("MDMIns").resolve(labelName, null, null)));
				enterPanel = true;
		}
		// Trimmed so output that is only whitespace counts as nothing running.
		return mess.toString().trim();
	}
	/**
	 * Returns "" when nothing is running or the stop succeeded. Otherwise it returns the
	 * StopProcessesError text wrapping the actions' message.
	 */
	private String stopProcesses() {
		// This function will stop processes running in the background and the foreground
		// This is the UI portion of it.  The real stopping happens in the actions class.
		String message = "";
		// Queried again so that processes the user already closed are not passed to stopProcesses.
		String[][] prodPath = ((LINUXMDMIActions)actions).areProcessesStillRunning();
		
		if (prodPath != null && prodPath.length > 0) {

				// Time to stop those processes
				message = "";
				message = actions.stopProcesses(prodPath);

				if (!message.equals(""))
					// Inform the user that stopping the program failed
					return ShowMessage.gi("MDMIns").resolve(
						"MDMICheckRemainingProcessesPanel.StopProcessesError",
						new String[] { message },
						null);

		}

		return "";
	}

	/**
	 * When the first argument equals NEXT_BUTTON_DISABLED, the UI is set stopped; NEXT_BUTTON_ENABLED
	 * clears it. The cursor changes only for an AWT UI.
	 */
	private void refreshNavStates(int finishButtonState, int WaitCursorState) {
		// Disable buttons just before running the job
		if (finishButtonState == NEXT_BUTTON_DISABLED)
			getWizard().getUI().setStopped(true);
		else if (finishButtonState == NEXT_BUTTON_ENABLED)
			getWizard().getUI().setStopped(false);

		WizardUI mWizardUI = getWizard().getUI();
		
		if (mWizardUI instanceof AWTWizardUI) {
			if (WaitCursorState == WAIT_CURSOR)
				((AWTWizardUI) getWizard().getUI()).setWaitCursor();
			else
				((AWTWizardUI) getWizard().getUI()).setDefaultCursor();
		}

	}
/*
* Convert the process arrays into a plain text listing.
*
* Input Data structure:
* s[][] - array of strings
*
*/
	public static String formatRunningProcsInfo(
			String[][] procs,
			String servicesRunningInstruction,
			String str3) {
				
		// This is the state of the wizardUI
		boolean wizUI = true;

		// A null UI also fails instanceof, so it selects the compact text layout.
		if (!(ICAInstGlobals.getWizard().getUI() instanceof WizardUI)) {
			// There is no UI involved
			wizUI = false;
		}
		
		// Dummy string used to avoid null pointer
		if (servicesRunningInstruction ==  null)
			servicesRunningInstruction = "";
		if (str3 ==  null)
			str3 = "";

		StringBuffer sbuffer = new StringBuffer();
		
		String eleArray = "-                ";
		
		// Keep entries classified.
		Vector svcTable = new Vector();	
		Vector execTable = new Vector();	
		// Null or empty procs yields "". Each row needs at least five elements: 0 and 1 form the
		// command line, 2 is the process id, and 4 is the service name or null.
		if (procs != null && procs.length > 0) {
			
			// Services carry a display name in element 4; plain
			// executables don't.
			for (int entriesIndex = 0; entriesIndex < procs.length; entriesIndex ++) {
				if (procs[entriesIndex][4] == null) {
					execTable.add(procs[entriesIndex]);
				} else {
					svcTable.add(procs[entriesIndex]);
				}
				
			}



			// Graphical layout puts a blank line after each heading and the pid and command on one
			// line. Text layout uses single newlines and separate lines.
			if (wizUI) {
					// Wider spacing if we are in graphical mode
					if (!svcTable.isEmpty()) {
						sbuffer.append(servicesRunningInstruction);
						sbuffer.append("\n\n");
						/*
						 * 
						 * Go through the entries of svcTable and find out
						 * which ones are still running
						 */
						for (Enumeration e = svcTable.elements() ; e.hasMoreElements() ;) {
							String[] str = ((String[])e.nextElement());
							// dash is formatting sign for UI
							sbuffer.append(eleArray + str[4] + "\n");
						}
					}
					if (!execTable.isEmpty()) {
						sbuffer.append(str3);
						sbuffer.append("\n\n");
						/*
						 * 
						 * Go through the entries of execTable and list
						 * their process ids and commands
						 */
						String cmd = ShowMessage.gi("MDMIns").resolve(
								"ICAInstall.htmlHeadCommand",
								null,
								"Command");
						String proID = ShowMessage.gi("MDMIns").resolve(
								"ICAInstall.htmlHeadPid",
								null,
								"Process ID");
						for (Enumeration e = execTable.elements() ; e.hasMoreElements() ;) {
							String[] str = ((String[])e.nextElement());
							sbuffer.append(proID + ": " + str[2]);
							// Example: a row {"java", "-jar a.jar", "1234", x, null} gives
							// "Process ID: 1234         Command: java -jar a.jar".
							sbuffer.append("         " + cmd + ": " + str[0] + " " + str[1] + "\n");
						}

						
					}
				} else {
					if (!svcTable.isEmpty()) {
						sbuffer.append(servicesRunningInstruction);
						sbuffer.append("\n");
						/*
						 * 
						 * Go through the entries of svcTable and find out
						 * which ones are still running
						 */
						for (Enumeration e = svcTable.elements() ; e.hasMoreElements() ;) {
							String[] str = ((String[])e.nextElement());
							// dash is formatting sign for UI
							sbuffer.append("- " + str[4] + "\n");
						}
					}
					if (!execTable.isEmpty()) {
						sbuffer.append(str3);
						sbuffer.append("\n");
						/*
						 * 
						 * Go through the entries of execTable and list
						 * their process ids and commands
						 */
						String cmd = ShowMessage.gi("MDMIns").resolve(
								"ICAInstall.htmlHeadCommand",
								null,
								"Command");
						String proID = ShowMessage.gi("MDMIns").resolve(
								"ICAInstall.htmlHeadPid",
								null,
								"Process ID");
						for (Enumeration e = execTable.elements() ; e.hasMoreElements() ;) {
							String[] str = ((String[])e.nextElement());
							sbuffer.append(proID + ": " + str[2] + "\n");
							sbuffer.append(cmd + ": " + str[0] + " " + str[1] + "\n");
						}

						
					}
				}
			}
		return  sbuffer.toString();
	}
	private void focusOnField(UserInputField field) {
		UserInputFieldValidator validator = new UserInputFieldValidator();
		validator.initialize(field, this, validator.getUserInterface());
		validator.selectField();
		field = null;
	}
	
	/**
	 * Fields are always cleared first. A blank message leaves the panel with no fields.
	 */
	private void createComponents(String displayMsg, boolean reinit, WizardBeanEvent event) {
		// Reset label which may have data from this or other panels
		descriptionLabel = null;
		
		// Get rid of other components if they previously existed.  They may have existed if the
		// user has pressed the Back Button
		setFields(null);
		
   		if (!(displayMsg.trim()).equals("")) {
   			Vector fields = new Vector();   			
   			// Add info label to the panel.
   			descriptionLabel = new UserInputField();
   				
   			// Create the label with the status text
   			descriptionLabel.setType(1);
   			descriptionLabel.setValue(displayMsg);
   				
   			setFields(new UserInputField [] {descriptionLabel});
   			
   		}
		// Repainting happens only when reinit is true and an event is supplied. A null event
		// leaves the new fields unshown.
		if (reinit)  {
			if (event != null) {
				// Must be careful with this as this may get into loops if used inappropriately.
				// It ensures that updates of fields done here are shown in the panel.
					reinitialize(event);

			}
		}

	}
	/**
	 * Re-runs the implementation's entering() so that replaced fields become visible.
	 */
	public void reinitialize(WizardBeanEvent event) {
		getWizardPanelImpl().entering(event);	
	}
}
