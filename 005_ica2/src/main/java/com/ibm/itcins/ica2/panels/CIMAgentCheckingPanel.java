package com.ibm.itcins.ica2.panels;

import com.ibm.itcins.ica1.utils.AIXUtl;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.SoftwareVersionUtils;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica2.CimomActions;
import com.ibm.itcins.ica2.ICAInstConst;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;

/**
 * Wizard panel that checks whether the installed product can be upgraded or patched,
 * shows the resulting messages together with any running processes, and stops
 * those processes before the upgrade continues.
 */

public class CIMAgentCheckingPanel extends WizardPanel {
	
	// states for the Next button
	public static final int DISABLE_NEXT_BUTTON = 1;
	public static final int ENABLE_NEXT_BUTTON = 2;	
	
	// states for the cursor
	public static final int SET_WAIT_CURSOR = 1;
	public static final int SET_DEFAULT_CURSOR = 2;
	
	// current states of the Next button and the cursor
	private int nextButtonState = ENABLE_NEXT_BUTTON;
	private int waitCursorState = SET_DEFAULT_CURSOR;
	
	private ICAInstConst bundle = null;
	private CimomActions actions = null;
	
	// holds the contents of the message text area in the GUI
	private String message = null;
	private boolean areProcRun = false;                          // are Processes running
	private String[][] processRunning = null;   // array of processes that are running
	private int installationType; // upgrade type.
	
	// text of the Next button
	private String initialNextButtonLabel = "";
	
	// whether the save configuration checkbox is checked.  By default is not checked.
	private boolean checkBoxSelected = false;
	
	// message that is displayed while queryEnter() executes.  By default the message is "Please wait..."
	private String busyMessage = "$L(com.installshield.wizard.i18n.WizardResources,pleaseWait)";
	
	boolean isPatch        = false;
	
	boolean saveConfig = false;
	private boolean enterPanel = true;
	private boolean stopInstallation = false;  
	
	// product name
	private String prodName;
	private StringBuffer scrMsg; 
	private String installingVRMF = null;
	private String installedVRMF = null;
	private String instProductPath = null;
	
	////////////////////////////////////////////////////////////////////
	// Begin methods that overwrite methods in the superclass
	////////////////////////////////////////////////////////////////////

	/**
	 * This method is called right before the panel is about to be displayed. Since
	 * it may take a few seconds for this method to execute, the busy message is shown
	 * while the upgrade checks run. The panel is only shown if the checks produced
	 * a message.
	 * 
	 */	
    public boolean queryEnter(WizardBeanEvent evt) {    	
		
    	// Marks the panel as not entered until entered() finishes, so queryExit() refuses to leave
    	// while the checks are still running or if the panel is skipped.
    	setEntered(false);
        ShowMessage.gi("ICAIns").setWizardTitle(this);

    	if ( !super.queryEnter(evt) ) {
    		return false;
    	}
    	
    	String s = resolveString(busyMessage);    	
    	if (s != null && s.length() > 0)
    		evt.getUserInterface().setBusy(s);
    	
    	String msg = "";
    	msg = executeOnEntry();
    	// "@fatalerror" means executeOnEntry() has already shown a fatal error, so the panel is
    	// not displayed.
    	if (msg.equals("@fatalerror"))
    		return false;
    	// The panel is shown only when the checks produced text and no check asked to skip it.
    	// State 0 from the upgradability check leaves the text empty and sets enterPanel to false.
    	if (!msg.equals("") && enterPanel == true) {
    		setMessage(msg);
    		return true;
    	}
    	else
    		return false;    	
    	
    }

    /**
     * Entered for the CIMAgentCheckingPanel sets the initial state of the 
     * panel elements.
     * 
     * If the installation has to stop, the south panel is hidden and the
     * Next button is disabled; otherwise the south panel is shown.
     */
    public boolean entered(WizardBeanEvent evt) {

    	boolean ret = super.entered(evt);
        ShowMessage.gi("ICAIns").setWizardTitle(this);

        // When a check found that the upgrade cannot go on, only Cancel stays usable. The "click
        // Next" prompt is hidden and Next is disabled.
        if (stopInstallation) {
        	hideSouthPanel();
        	  
        	setNextButtonState(DISABLE_NEXT_BUTTON);
        	refreshNavStates();
        }
        
        else {
        	refreshNavStates();
        	showSouthPanel();
        }
        
        setEntered(ret);

        return ret;
    }
    
    /**
     * queryExit sets a wait cursor and refreshes the state of the Navigation Buttons so
     * that they are grayed out during processing, then stops the running processes.
     * 
     * @see com.installshield.wizard.WizardPanel#queryExit
     */
    public boolean queryExit(WizardBeanEvent evt) {
    	if (!isEntered()) {
    		return false;
    	}
    	
    	// This must be set before stopProcesses(), which stops nothing unless "startUpgrade"
    	// starts with "Y".
    	getWizard().getServices().setValue("startUpgrade","YES");
    	if (isSelected())
    		getWizard().getServices().setValue("saveConfiguration","YES");
    	else
    		getWizard().getServices().setValue("saveConfiguration","NO");
    	setWaitCursorState(SET_WAIT_CURSOR);
        setNextButtonState(DISABLE_NEXT_BUTTON);
        refreshNavStates();
       
        // stop any processes
        String txt = stopProcesses();
        // If stopping fails, the error replaces the panel text and Next is enabled again so the
        // user can retry. The prompt is hidden because it no longer applies.
        if (!txt.equals("")) { // error return
        	setMessage(txt);
        	setWaitCursorState(SET_DEFAULT_CURSOR);
            setNextButtonState(ENABLE_NEXT_BUTTON);
            refreshNavStates();
            hideSouthPanel();
        	return false;
        }
        
        // Process the setting/notsetting of the WAS bobcat unknown state flag
        Object badWasState = getServices().getValue("WASBobcatUnknownState");
        // The panel can be left only if the "WASBobcatUnknownState" value is absent or the
        // configuration is not being saved. Otherwise the value itself is shown as the warning
        // text.
        if (badWasState != null) {
        
        	if ( getSaveConfiguration() ) {
        		// user chose the Save Config option, but the var didn't get set properly
        		ShowMessage.gi("ICAIns").dispWarning0(this, "", (String) badWasState);
        		setWaitCursorState(SET_DEFAULT_CURSOR);
        		setNextButtonState(ENABLE_NEXT_BUTTON);
                refreshNavStates();

        		return false;
        	}
        }
       
		setWaitCursorState(SET_DEFAULT_CURSOR);
        setNextButtonState(ENABLE_NEXT_BUTTON);
        refreshNavStates();
        return true;		
    }
    
    /**
     * Clears the wizard title when the panel is left.
     */
    public void exited(WizardBeanEvent evt) {
    	super.exited(evt);


        ShowMessage.gi("ICAIns").setWizardTitle(null);
    }
   
    /**
     * Runs the upgrade checks for the silent installation.  
     */
     public void execute(WizardBeanEvent evt) {
    
    	 installationType = ICAInstGlobals.getInt("installationType");
    	 actions = CimomActions.instantiate(this,'I');
    	 
    		String msg = "";
    		msg = executeOnEntry();
        	// Silent mode has no panel to hold the user, so a blocking check becomes a fatal error
        	// here. This is tested before the sentinel, whose error was already reported.
        	if (stopInstallation) {
        		ShowMessage.gi("ICAIns").fatalError0(this, "", msg);
        		return;
        	}
        	if (msg.equals("@fatalerror"))
        		return;
        	if (!msg.equals("") && enterPanel == true) {
        	
        		// if startUpgrade variable not set to YES, then exit the installer
        		String startUpgVar = ((String)
        				getServices().getValue("startUpgrade")).toUpperCase();
        		// Any value starting with "Y" in any case (for example "yes") lets the silent
        		// upgrade go on. Anything else ends the installer.
        		if (! startUpgVar.startsWith("Y")) {
        			String err = ShowMessage.gi("ICAIns").resolve("ICAInstall.Upgrade.SetUpgradeVar", null, null);
        			ShowMessage.gi("ICAIns").fatalError0(this, "", err);
        			return;
        		}

        		if (areProcRun) 
        		{
        			// If "stopProcessesResponse" is absent, the processes are stopped. Only an
        			// explicit value not starting with "Y" lists them in the log and exits with
        			// code 2.
        			String stopProcVar = (String) getServices().getValue("stopProcessesResponse");
        			// if stopProcessesResponse is set to something other than YES...
        			if  (stopProcVar!=null && !stopProcVar.toUpperCase().startsWith("Y"))
        			{
        				StringBuffer processes = new StringBuffer();
        				StringBuffer procsFromDir = new StringBuffer();
        				if (processRunning != null && processRunning.length > 0) 
        				{
        					// remove duplicate processes from processRunning array
        					processRunning = actions.rmDuplicateProcesses(processRunning);  
        					for (int i=0; i < processRunning.length; i++) 
        					{
    							// Column 4, when set, is used as the whole description. Otherwise
    							// column 2 is the pid, column 0 the command and column 1 the
    							// arguments. Entries with column 4 come first in the output,
    							// followed by all pid/command/arguments blocks.
    							if (processRunning[i][4] != null)
    		        			{
    								processes.append(new StringBuffer("\n")
    		        					.append(processRunning[i][4]).toString());
    		        			}
    							else // list the pid, command and arguments of the process
    							{
    								String pid = ShowMessage.gi("ICAIns").resolve("ICAInstall.htmlHeadPid",null,null);
        	        				String command = ShowMessage.gi("ICAIns").resolve("ICAInstall.htmlHeadCommand",null,null);
        	        				String args =ShowMessage.gi("ICAIns").resolve("ICAInstall.htmlHeadArgs",null,null);
    		        				procsFromDir.append(new StringBuffer("\n")
		        						.append(pid).append(": ").append(processRunning[i][2]).toString());   					
    		        				procsFromDir.append(new StringBuffer("\n")
		        						.append(command).append(": ").append(processRunning[i][0]).toString());
    		        				procsFromDir.append(new StringBuffer("\n")
		        						.append(args).append(": ").append(processRunning[i][1]).toString());
    							}
        					}
        				}
        				if (!procsFromDir.toString().trim().equals(""))
        					processes.append(procsFromDir.toString());
        				
        				if (!isPatch) {
							msg = ICAStringUtils.isUnix() ?
        						  ShowMessage.gi("ICAIns").resolve(
        								"CIMAgentCheckingPanel.UNIX.InstSetStopProcessesVar", 
        								new String[] {processes.toString()}, null) :
        						  ShowMessage.gi("ICAIns").resolve(
        								"CIMAgentCheckingPanel.InstSetStopProcessesVar", 
        								new String[] {processes.toString()}, null);
        					ShowMessage.writeLogOutput(msg);
        				}
        				else {
        					msg = ICAStringUtils.isUnix() ?
        						  ShowMessage.gi("ICAIns").resolve(         
        								"CIMAgentCheckingPanel.UNIX.PatchSetStopProcessesVar", 
        								new String[] {processes.toString()}, null) :
        						  ShowMessage.gi("ICAIns").resolve(
        								"CIMAgentCheckingPanel.PatchSetStopProcessesVar", 
        								new String[] {processes.toString()}, null);
        					ShowMessage.writeLogOutput(msg);
        				}

        				getWizard().exit(2, Utilities.getSeeLogMessage());

        				return;
        			}                		

        			// stop running processes.
        			String txt = stopProcesses();
        			if (!txt.equals("")) { // error return
        				ShowMessage.gi("ICAIns").fatalError0(this, "", txt);
        				return;
        			}	
        		    
                    // Process the setting/notsetting of the WAS bobcat unknown state flag
        			// For silent installer only...
        			String saveConfig = (String) 
        			getServices().getValue("saveConfiguration");

        			// Same rule as in queryExit(), but read from the "saveConfiguration" service
        			// value because there is no check box in silent mode.
        			Object badWasState = getServices().getValue("WASBobcatUnknownState");
        			if (badWasState != null) {

        				if ( saveConfig.toUpperCase().startsWith("Y")) {
        					// user chose the Save Config option, but the var didn't get set properly
        					msg = ShowMessage.gi("ICAIns").resolve("ICAInstall.WASBobcatUnknownStateSilentMsg", null, null);
        					ShowMessage.writeLogOutput(msg);
        					getWizard().exit(2, Utilities.getSeeLogMessage());
        					return;
        				}
        			}                           	
        		}
        	}    	 
    }
    
    // executeOnEntry() checks whether the installed product can be upgraded or patched,
 	// collects the messages to be shown on the panel and detects running processes.
 	//
 	// Returns "@fatalerror" if the installed version cannot be determined.
 	private String executeOnEntry() {
 		bundle = (ICAInstConst) Utilities.instantiate(ICAInstConst.class.getName());
		actions = CimomActions.instantiate(this);
 		String prodKey = bundle.getString("productKey");
 		String oldestUpgdVrs = (String)ICAInstGlobals.getValue("OldestUpgradableVersion");
 		installationType = ICAInstGlobals.getInt("installationType");
		isPatch = ICAInstGlobals.getBoolean("isPatch");
		
		scrMsg = new StringBuffer();
		installingVRMF = ICAStringUtils.arrayToString((String[]) ICAInstGlobals.getValue("productVRMF"), ".");
		prodName = ShowMessage.gi("ICAIns").resolve("ICAInstall.folder", null, null);
		try {	// if previous version
			installedVRMF = SoftwareVersionUtils.getStringComponentVersionInstalled(prodKey);
		}	catch (ServiceException serviceException) {
			String msgKey = "CIMAgentCheckingPanel.CannotDetermineVrsInstalled";
			ShowMessage.gi("ICAIns").fatalError1(this, "", msgKey, prodName, "");
			return "@fatalerror";
		}
		String args[] = {prodName, 	installedVRMF,
											installingVRMF, oldestUpgdVrs};  // {0} to {3} are used by ShowMessage panels
		int state[] = actions.checkProductUpgradability();
		// -1 stops the installation but still shows the panel with the message, unlike a
		// ServiceException, which ends with the fatal-error sentinel.
		if (state[0]==-1){ // something happened that won't allow an upgrade
			String errorMsg = ShowMessage.gi("ICAIns").resolve("CIMAgentCheckingPanel.CannotDetermineVrsInstalled", new String[] {prodName}, null);
			scrMsg.append(errorMsg);
		    stopInstallation = true;
    	    return scrMsg.toString();
		}
		if (isPatch) {
			// A patch starts with the configuration saved. Only the cases that stop the
			// installation clear it.
			saveConfig=true;
			switch(state[0]) {
			case 0:
				enterPanel = false;	// skip panel
				return scrMsg.toString();
			case 1:
				switch(state[1]) {
				case 0:
					String msg10 = ShowMessage.gi("ICAIns").resolve("CIMAgentCheckingPanel.PatchMsg@10", args, null);
					scrMsg.append(new StringBuffer(" <li> ").append(msg10).toString());
					ShowMessage.writeLogOutput(msg10);
					stopInstallation = true;
					saveConfig = false;
					return scrMsg.toString();
				case 1:
					String msg12 = ShowMessage.gi("ICAIns").resolve("CIMAgentCheckingPanel.PatchMsg@12", args, null);
					scrMsg.append(new StringBuffer(" <li> ").append(msg12).append(" <br>").toString());
				    ShowMessage.writeLogOutput(msg12);
				    break;
				case 2:
					String msg11 = ShowMessage.gi("ICAIns").resolve("CIMAgentCheckingPanel.PatchMsg@12", args, null);
					scrMsg.append(new StringBuffer(" <li> ").append(msg11).append(" <br>").toString());
				    ShowMessage.writeLogOutput(msg11);
				}
				break;
			case 2:
				switch(state[1]) {
				case 0:
					String msg20 = ShowMessage.gi("ICAIns").resolve("CIMAgentCheckingPanel.PatchMsg@20", args, null);
					scrMsg.append(msg20);
					ShowMessage.writeLogOutput(msg20);
					stopInstallation = true;                                    
					saveConfig = false;
					return scrMsg.toString();
				case 1:
					String msg22 = ShowMessage.gi("ICAIns").resolve("CIMAgentCheckingPanel.PatchMsg@22", args, null);
					scrMsg.append(new StringBuffer(" <li> ").append(msg22).append(" <br>").toString());
				    ShowMessage.writeLogOutput(msg22);
				    break;
				case 2:
					String msg21 = ShowMessage.gi("ICAIns").resolve("CIMAgentCheckingPanel.PatchMsg@22", args, null);
					scrMsg.append(new StringBuffer(" <li> ").append(msg21).append(" <br>").toString());
				    	ShowMessage.writeLogOutput(msg21);
				}
				break;
			case 3:
				String msg30 = ShowMessage.gi("ICAIns").resolve("CIMAgentCheckingPanel.PatchMsg@30", args, null);
				scrMsg.append(new StringBuffer(" <li> ").append(msg30).toString());
				ShowMessage.writeLogOutput(msg30);
				stopInstallation = true;                                    
				saveConfig = false;
				return scrMsg.toString();
			}				
		}
		else {
			switch(state[0]) {
			case 0:
				enterPanel = false;	// skip panel
				return scrMsg.toString();
			case 1:
				switch(state[1]) {
				case 0:
					String msg10 = ShowMessage.gi("ICAIns").resolve("CIMAgentCheckingPanel.Msg@10", args, null);
					scrMsg.append(new StringBuffer(" <li> ").append(msg10).toString());
					ShowMessage.writeLogOutput(msg10);
					stopInstallation = true;
					return scrMsg.toString();
				case 1:
					String msg11 = ShowMessage.gi("ICAIns").resolve("CIMAgentCheckingPanel.Msg@11", args, null);
					scrMsg.append(new StringBuffer(" <li> ").append(msg11).append(" <br>").toString());
				    	ShowMessage.writeLogOutput(msg11);
					break;
				case 2:
					String msg12 = ShowMessage.gi("ICAIns").resolve("CIMAgentCheckingPanel.Msg@12", args, null);
					scrMsg.append(new StringBuffer(" <li> ").append(msg12).append(" <br>").toString());
				    	ShowMessage.writeLogOutput(msg12);
					// For an upgrade, saving the configuration is offered only when state[1] is 2.
					saveConfig=true;
				}
				break;
			case 2:
				switch(state[1]) {
				case 0:
					String msg20 = ShowMessage.gi("ICAIns").resolve("CIMAgentCheckingPanel.Msg@20", args, null);
					scrMsg.append(msg20);
					ShowMessage.writeLogOutput(msg20);
					stopInstallation = true;                                    
					return scrMsg.toString();
				case 1:
					String msg21 = ShowMessage.gi("ICAIns").resolve("CIMAgentCheckingPanel.Msg@21", args, null);
					scrMsg.append(new StringBuffer(" <li> ").append(msg21).append(" <br>").toString());
				    	ShowMessage.writeLogOutput(msg21);
					break;
				case 2:
					String msg22 = ShowMessage.gi("ICAIns").resolve("CIMAgentCheckingPanel.Msg@22", args, null);
					scrMsg.append(new StringBuffer(" <li> ").append(msg22).append(" <br>").toString());
				    	ShowMessage.writeLogOutput(msg22);
					saveConfig=true;
				}
				break;
			case 3:
				String msg31 = ShowMessage.gi("ICAIns").resolve("CIMAgentCheckingPanel.Msg@31", args, null);
				scrMsg.append(new StringBuffer(" <li> ").append(msg31).append(" <br>").toString());
			    	ShowMessage.writeLogOutput(msg31);
				break;
			}
			// The save-configuration note is added only for upgrades, because patches always save.
			if (saveConfig) {
				String saveConfMsg = ShowMessage.gi("ICAIns").resolve("ICAInstall.saveConfigurationMessage", null, null);
				scrMsg.append(new StringBuffer(" <li> ").append(saveConfMsg).append(" <br>").toString());
			}
		}
		
		// Processes are looked up only when the installation can continue. A non-empty result sets
		// areProcRun, which execute() uses to decide whether to stop processes.
		processRunning = actions.areProcessRunning(actions.getProductLastInstPath());
		if (processRunning != null && processRunning.length > 0) {
			String proMsg = actions.displayRunningProcesses(actions.rmDuplicateProcesses(processRunning), installationType);
			scrMsg.append(new StringBuffer(" <li> ").append(proMsg).toString());
			areProcRun = true;
		}
		
		return scrMsg.toString();
	}
    
       
    /**
     * Stops the processes running from the last installation path of the product,
     * if the upgrade was started.
     * 
	 * @return 			(String)	the error message, or an empty string if
	 * 								no error occurred
     */
    private String stopProcesses() {
		// The process list is read again here rather than reused from executeOnEntry(), so it
		// reflects the processes running at the moment Next is pressed.
		if (((String) getServices().getValue("startUpgrade")).toUpperCase().startsWith("Y")) {
			// obtain the list of running processes of the installed product
			String[][] processRunning = actions.areProcessRunning(actions.getProductLastInstPath());
			
			// stop the running processes
			if (processRunning != null) {
				String ret = actions.stopProcesses(processRunning);    		
				if (!ret.equals("")) {
					String txt = ShowMessage.gi("ICAIns").resolve("ICAInstall.StopServiceError",
							new String[] { ret }, null);
					return txt;
				}
			}
			// if it's AIX, sleep a bit to give the servers time to   
			// stop completely, then issue the slibclean command to free up memory.
			if (Utilities.getPrefix().toUpperCase().startsWith("AIX")) 	{
				try {
					// Waits 10 seconds (10000 ms) for the servers to stop. An interruption only
					// shortens the wait, and slibclean still runs.
					Thread.sleep(10000);
				}
				catch (InterruptedException e) {
				}
				AIXUtl aixUtl = new AIXUtl();
				aixUtl.slibclean();
			}
		}
		
		// An empty string means success. Callers treat any other text as the error to show.
		return "";  // no error
	}
	
    /**
     * Sets a message to be displayed on the status panels based on
     * the installation scenario being executed.
     * 
     * @param message				(String)		a message
     */
	void setMessage(String message) {
		this.message = message;
		propertyChanged("message");
	}
	/**
	 * Returns a message to be displayed on the status panels for the
	 * installation scenario being executed.
	 * 
	 * @return 				(String)	the message
	 */	
	String getMessage() {
		return message; 
	}
	
	private void refreshNavStates() {
		Object nextButtonLabel =
	     (String) getWizard().getServices().getValue("InitialNextLabel");
	     // The label is taken from the service value on every refresh, so a label set elsewhere in
	     // the wizard is shown again.
	     if((nextButtonLabel != null) &&  nextButtonLabel instanceof String)
	     {
	             setInitialNextButtonLabel((String)nextButtonLabel);     
	     }
		
		// setNextButtonState() only records the state. The UI changes here, so every state change
		// must be followed by this call.
		if (getNextButtonState() == DISABLE_NEXT_BUTTON) {
			getWizard().getUI().setStopped(true);
        } else {
            getWizard().getUI().setStopped(false);
        }    

	}

    /**
     * Sets the state of the "Next" button, which can be either
     * DISABLE_NEXT_BUTTON (1) or ENABLE_NEXT_BUTTON (2).
     * 
     * @param nextButtonState			(int) 		the state of the "Next" button
     */	
    void setNextButtonState(int nextButtonState) {
    	this.nextButtonState = nextButtonState;
    }
    
	/**
	 * Returns the state of the "Next" button, which can be either
	 * DISABLE_NEXT_BUTTON (1) or ENABLE_NEXT_BUTTON (2).
	 * 
	 * @return nextButtonState			(int) 		the state of the "Next" button
	 */	
	int getNextButtonState() {
		return nextButtonState;
	}
	/**
	 * Sets the cursor state and notifies the panel implementation.
	 * 
	 * @param waitCursorState			(int)
	 *                         1 = enable wait cursor
	 *                         2 = enable default cursor
	 */
    void setWaitCursorState(int waitCursorState) {
        this.waitCursorState = waitCursorState;
        // 1 (SET_WAIT_CURSOR) shows the wait cursor. Any other value shows the default cursor.
        propertyChanged("waitCursorState");  // call propertyChanged(String) on each panel impl
    }

    /**
     * 
	 * @return 				(int)	1 -> the cursor is set as a hourglass
	 * 								2 -> the cursor is set to the default
     */
    int getWaitCursorState() {
        return waitCursorState;
    }
    
    /** 
     * Retrieves the initial or last-set Next button label, which is read from
     * the "InitialNextLabel" service value.
     * 
     * @return initialNextButtonLabel <b>String</b>. The Next button's default label
     */
    String getInitialNextButtonLabel() {
    	return initialNextButtonLabel;
    }
    
    /**
     * Updates the Next button label to the specified label.
     * @param initialNextButtonLabel <b> String</b> the label which to substitute for the
     * existing next button label
     * 
     */
    void setInitialNextButtonLabel(String initialNextButtonLabel) {
    	this.initialNextButtonLabel = initialNextButtonLabel;
    	propertyChanged("initialNextButtonLabel");
    }

    void hideSouthPanel() {
    	propertyChanged("hideSouthPanel");
    }
    
    void showSouthPanel() {
    	propertyChanged("showSouthPanel");
    }
  
    /**
     * Sets the busyMessage as a string to the value passed in. Message that is displayed while 
     * queryEnter() executes.  By default the message is "Please wait...".
     * @see #queryEnter
     */
    void setBusyMessage(String busyMessage) {
    	this.busyMessage = busyMessage;
    }    
    
    String getBusyMessage() {
    	return this.busyMessage;
    }
    
	void setSaveConfiguration(boolean checkState) {
		this.saveConfig = checkState;
	}    
	    
	/**
	 * This is preset by executeOnEntry() and changed by the check box. queryExit() reads it for
	 * the "WASBobcatUnknownState" check.
	 */
	boolean getSaveConfiguration() {
		return this.saveConfig;
	}    
    
	/** 
	 * Called from CIMAgentCheckingPanelSwingImpl when user clicks the
	 * save configuration checkbox
	 */
	void setSelected(boolean checkState) {
		this.checkBoxSelected = checkState;
	}
	
	/** 
	 * Called from CIMAgentCheckingPanel by queryExit
	 */
	boolean isSelected() {
		return this.checkBoxSelected;
	}
}
