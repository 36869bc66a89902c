/*
 * Shows a database error when any of three status globals equals 2: on entry the error text
 * becomes the panel description, a pointer to the wizard log becomes the body text, and each
 * status at 2 is moved to 5. execute writes the same error to the log and raises a fatal error
 * with the "DbError" text if any status is still 2. The status names read by all of these are the
 * ones left by setDbSuffix, so the suffix has to be set before the panel is queried.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.mdm.MDMIConst;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.swing.SwingWizardUI;
import com.installshield.wizardx.panels.TextDisplayPanel;

import java.awt.Button;

import javax.swing.JButton;

/**
 * A panel to display the error in any case
 * something goes wrong in the database actions.
 */
public class MDMIDbErrorPanel extends TextDisplayPanel {
	
	public MDMIDbErrorPanel() {
		// Set the content type to text.
		setContentType(1);
		// Hide the border around the text
		setShowBorder(false);
	}

	/**
	 * Sets the wizard title and disables the next button.
	 */
	public boolean entered( WizardBeanEvent event ) {
		// The result is handed to setEntered below; queryExit refuses to leave until this has
		// stored true.
		boolean ret = super.entered(event);
		ShowMessage.gi("MDMIns").setWizardTitle(this);
		
		WizardUI ui = event.getUserInterface();
		// Also disable the next button for better visualization.
		if (ui != null) {
			// Only Swing and AWT front ends get the Next button disabled; any other UI is left as
			// it is.
			if (ui instanceof SwingWizardUI) {
				SwingWizardUI swingUI = (SwingWizardUI) ui;
				if (swingUI != null && swingUI.getNavigationController().next() instanceof JButton) {
					((JButton) swingUI.getNavigationController().next()).setEnabled(false);
				}
			}
			else {
				if (ui instanceof AWTWizardUI) {
					AWTWizardUI awtUI = (AWTWizardUI) ui;
					if (awtUI != null && awtUI.getNavigationController().next() instanceof Button) {
						((Button) awtUI.getNavigationController().next()).setEnabled(false);
					}
				}
			}
		}
		setEntered(ret);
		return ret;
	}

	/**
	 * We only enter this panel, if we have anything to display.
	 */
	public boolean queryEnter( WizardBeanEvent event ) {
		// A default of 6 for an unset status can never equal 2, so missing globals keep the panel
		// skipped.
		boolean enter = false;
		
		// If we have something to display (status 2).
		if ((ICAInstGlobals.getInt(globalVariableForDBCreateStatus, 6) == 2) ||
			(ICAInstGlobals.getInt(globalVariableForDBCreateObjectsStatus, 6) == 2) ||
			(ICAInstGlobals.getInt(globalVariableForDBSelectStatus, 6) == 2))
		{
			// Clearing the flag makes queryExit fail until entered() runs again for this visit.
			setEntered(false);
			
			enter = super.queryEnter(event);
			if (!enter) {
				return false;
			}
			
			// The error text stored in the "DbErrorToDisplay" global becomes the panel
			// description.
			String errorMessage = ICAInstGlobals.getString("DbErrorToDisplay");
			setDescription(errorMessage);
			
			// The log location is derived from the wizard log output and passed as the only
			// argument of the "MDMIns.SeeLog" message.
			String logPath = ShowMessage.getLogNameForDisplay(getWizard().getWizardLog().getLogOutput());
			String seeLogMessage = ShowMessage.gi("MDMIns").resolve("MDMIns.SeeLog", new String[] { logPath }, null);
			setTextSource(1);
			setText(seeLogMessage);

			// Change the reported error statuses to 5,
			// so they are not displayed again.
			if (ICAInstGlobals.getInt(globalVariableForDBCreateStatus) == 2)
			{
				// The default-less read is reached only after the guard above found at least one
				// status at 2.
				ICAInstGlobals.setInt(globalVariableForDBCreateStatus, 5);
			}

			if (ICAInstGlobals.getInt(globalVariableForDBCreateObjectsStatus) == 2)
			{
				ICAInstGlobals.setInt(globalVariableForDBCreateObjectsStatus, 5);
			}

			if (ICAInstGlobals.getInt(globalVariableForDBSelectStatus) == 2)
			{
				ICAInstGlobals.setInt(globalVariableForDBSelectStatus, 5);
			}
			return true;
		}
		return false;
	}

	/**
	 * Nothing to evaluate here.
	 */
	public boolean queryExit( WizardBeanEvent event ) {
		if (!isEntered())
		return false;
		else
		return super.queryExit(event);
	}

	/**
	 * Let's finish things, but have something displayed in the standard Log, too.
	 */
	public void execute( WizardBeanEvent event ) {
		// Same three-status test as queryEnter. If queryEnter already moved every status to 5,
		// nothing is logged here.
		if ((ICAInstGlobals.getInt(globalVariableForDBCreateStatus, 6) == 2) ||
			(ICAInstGlobals.getInt(globalVariableForDBCreateObjectsStatus, 6) == 2) ||
			(ICAInstGlobals.getInt(globalVariableForDBSelectStatus, 6) == 2)) 
		{
			ShowMessage.writeLogOutput("err", ICAInstGlobals.getString("DbErrorToDisplay"));
			// The error goes to the log under "err" first, so it is recorded before the fatal
			// error is raised.
			ShowMessage.gi("MDMIns").fatalError0(ICAInstGlobals.getString("DbError"), null, null);
		}
	}
	
	public void exited(WizardBeanEvent event) {
		super.exited(event);
		ShowMessage.gi("MDMIns").setWizardTitle(null);
	}
	
	String getInitialNextButtonLabel() {
		return initialNextButtonLabel;
	}
	
	void setInitialNextButtonLabel(String initialNextButtonLabel) {
		String nextButtonLabel = (String) getWizard().getServices().getValue("InitialNextLabel");
		this.initialNextButtonLabel = initialNextButtonLabel;
		propertyChanged("initialNextButtonLabel");
	}
	
	int getFinishButtonState() {
		return finishButtonState;
	}
	
	void setFinishButtonState(int finishButtonState) {
		this.finishButtonState = finishButtonState;
		propertyChanged("finishButtonState");
	}
	
	int getWaitCursorState() {
		return waitCursorState;
	}
	
	void setWaitCursorState(int waitCursorState) {
		this.waitCursorState = waitCursorState;
		propertyChanged("waitCursorState");
	}
	
	void disableBackButton() {
		propertyChanged("disableBackButton");
	}
	
	public String getBusyMessage() {
		return busyMessage;
	}
	
	public void setBusyMessage(String busyMessage) {
		this.busyMessage = busyMessage;
	}
	
	public void setFinishButtonLabel() {
		propertyChanged("finishButtonLabel");
	}

	/**
	 * The back-button and finish-label events are fired in every case; the Next label is stored
	 * only when the "InitialNextLabel" service value is non-null.
	 */
	private void refreshNavStates() {
		String nextButtonLabel = (String) getWizard().getServices().getValue("InitialNextLabel");
		if (nextButtonLabel != null && (nextButtonLabel instanceof String)) {
			setInitialNextButtonLabel((String) nextButtonLabel);
		}
		disableBackButton();
		setFinishButtonLabel();
	}
	
	private MDMIConst bundle = null;
	private String initialNextButtonLabel = "";
	/**
	 * DISABLED/ENABLED are the values for finishButtonState, and WAIT_CURSOR/DEFAULT_CURSOR are
	 * the values for waitCursorState.
	 */
	public static final int DISABLED = 1;
	public static final int ENABLED = 2;
	public int finishButtonState = ENABLED;
	public static final int WAIT_CURSOR = 1;
	public static final int DEFAULT_CURSOR = 2;
	public int waitCursorState = DEFAULT_CURSOR;
	private String busyMessage;
	public String message;

	private String globalVariableForDBCreateStatus = "DBCreateStatus";

	private String globalVariableForDBCreateObjectsStatus = "DBCreateObjectsStatus";
	
	private String globalVariableForDBSelectStatus = "DBSelectStatus";
	
	private String dbSuffix = "";
	/**
	 * Suffix appended to the global variable names.
	 * Default is an empty string.
	 */
	public String getDbSuffix()
	{
		return dbSuffix;
	}
	/**
	 * Suffix appended to the global variable names; it is trimmed and upper-cased.
	 */
	public void setDbSuffix(String dbSuffix)
	{
		// Example: " db2 " becomes "DB2", which turns "DBCreateStatus" into "DBCreateStatusDB2". A
		// suffix that is blank after trimming leaves the names unchanged. Each non-empty call
		// appends again to the current names.
		this.dbSuffix = dbSuffix.trim().toUpperCase();
		if (!this.dbSuffix.equalsIgnoreCase(""))
		{
			globalVariableForDBCreateStatus = globalVariableForDBCreateStatus + this.dbSuffix;
			globalVariableForDBCreateObjectsStatus = globalVariableForDBCreateObjectsStatus + this.dbSuffix;
			globalVariableForDBSelectStatus = globalVariableForDBSelectStatus + this.dbSuffix;
		}
	}
}
