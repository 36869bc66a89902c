/*
 * Uninstall panel that finds processes still running from the last installed product path, or
 * locked files, shows a message about them, and stops those processes when the user moves on.
 * queryEnter builds the text through formatMessage, whose result decides whether the panel is
 * entered. initialize builds the display component from that text, so formatMessage must have run
 * first. entered and queryExit refresh the text. queryExit stops the processes and rebuilds the
 * message, and lets the user leave only when nothing is left to report. execute is the silent
 * path: it runs the same stop step, and any locked files end in a fatal error.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.AIXUtl;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizardx.panels.ExtendedWizardPanel;
import com.installshield.wizardx.ui.TextDisplayComponent;

public class ICAUninstallProductCheck extends ExtendedWizardPanel {

	private TextDisplayComponent dispComponent = null;
	private ICAInstConst bundle = null;
	private CimomActions actions = null;
	private StringBuffer message = null;
	private java.awt.Component component = null;
    /**
     * Rows describing running processes; null or zero length means none are running.
     */
    private String[][] processRunning = null;
    private AWTWizardUI awtUI;
    /**
     * Copied from ICAInstGlobals, where ICAUninstallSetProperties stores 0 for AWT, 1 for console
     * and 2 when there is no UI.
     */
    private int installationType;
    
	protected void createUI(WizardBeanEvent event) {
		
		super.createUI(event);
		dispComponent.createComponentUI();

	}

	public void initialize() {

		super.initialize();

		// Reads message, so this throws if formatMessage has not yet built it.
		dispComponent = new TextDisplayComponent(message.toString().trim(), false);
		dispComponent.setDisplayType(1);
		dispComponent.setShowBorder(false);

		getContentPane().add(dispComponent, "Center");
	}
	
	public boolean queryEnter(WizardBeanEvent event) {
		 
        // Entering the panel means an interactive run; execute sets this flag to true for the
        // silent path.
        getWizard().getServices().setValue("isSilentMode", new Boolean(false));

        installationType = com.ibm.itcins.ica1.utils.ICAInstGlobals.getInt("installationType");
		
		// The panel is entered only when formatMessage finds something to report.
		return formatMessage();
	 }
	 
	/**
	 * Recreates bundle, actions and the message buffer on each call, so repeated calls replace the
	 * text rather than add to it.
	 */
	private boolean formatMessage(){
		
		bundle = (ICAInstConst) com.ibm.itcins.ica1.utils.Utilities.instantiate(ICAInstConst.class.getName());
		actions = CimomActions.instantiate(this,'I');
		message = new StringBuffer("");
		
		processRunning = actions.areProcessRunning(actions.getProductLastInstPath());
        
        if (( processRunning != null) && ( processRunning.length > 0)) { 

            // On Unix, duplicate rows are removed before listing; elsewhere the raw array is
            // listed.
            if (com.ibm.itcins.ica1.utils.Utilities.isUnix())
                message.append(actions.displayRunningProcesses(actions.rmDuplicateProcesses(processRunning), installationType));
            else 
				message.append(actions.displayRunningProcesses(processRunning, installationType));
				
            // typeOfProcesses picks the advice that follows the list; any value other than 0, 1 or
            // 2 falls back to the text for 1.
            switch (com.ibm.itcins.ica1.utils.ICAInstGlobals.getInt("typeOfProcesses")) {

                case 0:
					message.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.StopApplicationsMessage0", null, null));
					
                    break;

                case 1:
					message.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.StopApplicationsMessage1", null, null));
					
                    break;

                case 2:
					message.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.StopApplicationsMessage2", null, null));
							
                    break;

                default:
					message.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.StopApplicationsMessage1", null, null));
                    break;
            }

        } else {
			
			// Locked files are checked only when no process is running; an empty string means none
			// were found.
			String msg = actions.checkLockedFiles();	
			
			if (!"".equals(msg))
				message.append(msg);

        }
		
		// The test needs more than 10 characters, not just any text: a message of exactly 10
		// characters returns false.
		if (message.toString().length() > 10)
			return true;
		else
			return false;
	}
	
	public boolean entered(WizardBeanEvent event) {
		
		ShowMessage.gi("ICAIns").setWizardTitle(this);

        // awtUI is set only for the AWT UI; for other UIs it keeps its previous value, null at
        // first.
        if (event.getUserInterface() instanceof AWTWizardUI)
            awtUI = (AWTWizardUI)event.getWizard().getUI();

		// Restores the Next label saved by ICAUninstallSetProperties, but only for a String value
		// and an AWT java.awt.Button.
		Object initialNextLabel = getWizard().getServices().getValue("InitialNextLabel");
			
		if ((initialNextLabel != null ) && (initialNextLabel instanceof String)){
            if (awtUI != null) {
				if (awtUI.getNavigationController().next() instanceof java.awt.Button)			
					((java.awt.Button)awtUI.getNavigationController().next()).setLabel((String) initialNextLabel);
			}
		}		
		
		dispComponent.setText(message.toString().trim());
		
		return true;
	 }
	 
	 public void exited(WizardBeanEvent wizardBeanEvent) {
		super.exited(wizardBeanEvent);
		ShowMessage.gi("ICAIns").setWizardTitle(null);
	 }
	 
	 public boolean queryExit(WizardBeanEvent event)
	{
		// Moving on from this panel counts as consent, which stopProcesses checks through this
		// value.
		getWizard().getServices().setValue("stopProcessesResponse","YES");
        
		/* Change the cursor to wait */
        if (awtUI instanceof AWTWizardUI){
            // Next is disabled and a wait cursor shown while processes stop, which includes a
            // 10-second sleep.
            awtUI.getNavigationController().next().setEnabled(false);            
            awtUI.setWaitCursor();
        }
        
        if ( stopProcesses() != 0 )
			return false;

		// Re-checks after stopping; the panel may be left only when this returns false, meaning
		// nothing is left to report.
		boolean rc =  formatMessage();
			
		if (awtUI instanceof AWTWizardUI){
            awtUI.getNavigationController().next().setEnabled(true);
			awtUI.setDefaultCursor();
		}
		dispComponent.setText(message.toString().trim());
		
		return !(rc);
	}
	
	public void execute(WizardBeanEvent event) {
	  
		getWizard().getServices().setValue("isSilentMode", new Boolean(true));

		installationType = com.ibm.itcins.ica1.utils.ICAInstGlobals.getInt("installationType");
			
		actions = CimomActions.instantiate(this,'I');
		
		// A non-zero result has already been reported inside stopProcesses, by a wizard exit or a
		// fatal error.
		if ( stopProcesses() != 0 )
			return;
		
		String msg = actions.checkLockedFiles();	

		// In silent mode, locked files cannot be shown on a panel, so they end the run as a fatal
		// error.
		if (!"".equals(msg)) {
			ShowMessage.gi("ICAIns").fatalError0(this,"",msg);
			return;
		}  
		
	}
	
	/**
	 * 
	 * @return 
	 * 	0 : process sucessfully completed.
	 *  1 : Error, display a message to stop all applications
	 */
	private int stopProcesses() {
			
		// Queries the processes again instead of reusing the list from formatMessage, since they
		// may have changed.
		processRunning = actions.areProcessRunning(actions.getProductLastInstPath());

        if ((processRunning != null) && (processRunning.length != 0)) {

            // The value must be a non-null String; any answer not starting with Y, in any case,
            // logs the process list and exits the wizard with code 2.
            if (!((String) getWizard().getServices().getValue("stopProcessesResponse")).
                        toUpperCase().startsWith("Y")) {
							
				ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.Uninstall.SetStopProcessesVar", new String[] {actions.displayRunningProcesses(actions.rmDuplicateProcesses(processRunning), installationType)}, null));
				
				getWizard().exit(2,
				ShowMessage.gi("ICAIns").resolve("ICAInstall.Errors", new String[] {getWizard().getWizardLog().getLogOutput()}, null));
				
				return 1;

            } else {

				String ret = actions.stopProcesses(processRunning);

				// A non-empty return from actions.stopProcesses is error text that goes into the
				// message.
				if (!ret.equals("")){
					ShowMessage.gi("ICAIns").fatalError0(this,"",ShowMessage.gi("ICAIns").resolve("ICAInstall.StopServiceError", new String[] {ret}, null));
					return 1;
				}		
				
				//** when the service was stopped: sleep a while			
				try {
					Thread.sleep(10000);  // sleep 10 sec
				} catch (InterruptedException e) {}
			
				/** 
				 * AIX only
				 * slibclean removes any currently unused modules (from kernel and library memory) 
				 * from memory and writes any modified modules back to the file system.
				 */			
				if (Utilities.getPrefix().toUpperCase().startsWith("AIX"))
					(new AIXUtl()).slibclean();
            }
        }
		
		return 0;
	}
}
