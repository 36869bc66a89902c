package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

/**
 * Wizard action that, on Windows only, checks the privileges of the Administrators group account
 * and may try to enable them. Every fatal path ends the wizard with exit code 2.
 */
public class W32MDMICheckUserPrivileges extends WizardAction {
    private W32UserAccount account;
    private String privileges = "";
    private String message = "";
    private boolean isSilent = false;
        

	public W32MDMICheckUserPrivileges() {
		// The silent setting read in validateAccount is built from this id as
		// "$W(ActivateInstallerPrivileges.assignInstallerPrivileges)", so renaming the id changes
		// that key.
		setBeanId("ActivateInstallerPrivileges");
	}

	/**
	 * Packs UserAccountConst, W32UserAccount and W32CreateAccount.dll into the installer. Any
	 * exception is only logged, so the build goes on without them.
	 */
	public void build( WizardBuilderSupport builder) {
		try {
			super.build(builder);
			// The Class objects are cached in static fields, so each name is looked up once per
			// class loader.
			Class cl = userAccountConstClass;//UserAccountConst
			if (cl == null) {
				try {
					cl = Class.forName("com.ibm.itcins.mdm.UserAccountConst");
				} catch(java.lang.ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				userAccountConstClass = cl;
			}
			builder.putClass(cl.getName());

			cl = w32UserAccountClass;//W32UserAccount

			if (cl == null) {
				try {
					cl = Class.forName("com.ibm.itcins.mdm.W32UserAccount");                                                            
				} catch(java.lang.ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				w32UserAccountClass = cl;
			}
			builder.putClass(cl.getName());
                
                
            builder.putResource(getClass().getResource("W32CreateAccount.dll"), "W32CreateAccount.dll");
		}
		catch(Exception e) {
			builder.logEvent(this, "err", e.toString());
		}
	}
        

    public void execute(WizardBeanEvent evt) {
        // On other systems nothing is checked, nothing is shown and the wizard is never stopped
        // here.
        if (System.getProperty("os.name", "").toUpperCase().startsWith("WINDOWS")) {
                   // A missing user interface means a silent run. Errors are then logged and the
                   // wizard exits instead of showing a dialog.
                   isSilent = (evt.getUserInterface() == null);

                   // check the privileges of the Administrators group
                   account = new W32UserAccount(0, null, "Administrators", null, null);


            privileges = ShowMessage.gi("MDMIns").resolve("W32MDMInstallation.Privileges", null, null);

            // The result is ignored here; a refusal or failure stops the install through
            // fatalMessage0 or fatalError0.
            validateAccount();
        }
    }
    
    /**
     * Only code 0 returns true. -1 and 1 end the install. 2 is only logged and returns false,
     * which leads to the enable prompt. Any other code returns false with no message.
     */
    private boolean checkPrivileges() {
        String user;
        int errorCode =  0;
        boolean ret = true; // default value
        
        user = account.getUserName();
        errorCode = account.checkUserPrivileges();
        
        // gather message user privileges        
        switch (errorCode) {
            case -1:  // checking API error
                message = ShowMessage.gi("MDMIns").resolve("W32MDMICheckUserPrivileges.CheckingPrivilegesAPIError", new String [] {user, privileges}, null );
                fatalError0(isSilent,this,null,message);
                break;
                
            case 1:  // privileges not effective

   message = ShowMessage.gi("MDMIns").resolve("W32MDMICheckUserPrivileges.CheckingPrivilegesNotEffective", new String [] {user, privileges}, null );
   
   fatalMessage0(this, null ,message);
                
              
                return false;
                
            case 2:  // privileges not enabled
                message = ShowMessage.gi("MDMIns").resolve("W32MDMICheckUserPrivileges.CheckingPrivilegesNotEnabled", new String [] {user, privileges}, null );
                
                ShowMessage.writeLogOutput(message);
                break;
            
            case 0: // privileges effective, no message
                break;    
                
                
            default:
                return false;
        } // end switch errorCode

        // after check return success or not success        
        if (errorCode ==  0) {
            ret = true;   // ok, success!
        }
        else ret = false; // not successful            
         
        return ret;
            
    } // end checkPrivileges
    
    
    /**
     * Assign the user privileges
     * 
     * @return boolean
     */
    private boolean assignPrivileges() {
        String user;
        int errorCode =  0;
        boolean ret = true; // default value
        
        user = account.getUserName();
        // Only 0 counts as success and is logged. 1 and 2 end the install with fatalMessage0, and
        // -1 and 3 with fatalError0. An unknown code returns false with no message.
        errorCode = account.enableUserPrivileges();
        
        // gather message user privileges        
        switch (errorCode) {
            case -1:  // enabling API error
                message = ShowMessage.gi("MDMIns").resolve("W32MDMICheckUserPrivileges.EnablingPrivilegesAPIError", new String [] {user}, null );
                fatalError0(isSilent, this, null, message);
                break;    
                
            case 0:  // 0
                // ok, success
                message = ShowMessage.gi("MDMIns").resolve("W32MDMICheckUserPrivileges.EnablingPrivilegesEffective", new String [] {user}, null );
              
                ShowMessage.writeLogOutput(message);
                break;
                
            case 1:  // 1

                message = ShowMessage.gi("MDMIns").resolve("W32MDMICheckUserPrivileges.EnablingPrivilegesNotEffective", new String [] {user}, null );
    
                fatalMessage0(this, null, message);
                return false;
     
            case 2:  // 2
                message = ShowMessage.gi("MDMIns").resolve("W32MDMICheckUserPrivileges.EnablingPrivilegesEnabled", new String [] {user}, null );
                
                fatalMessage0(this, null, message);
                return false;
                
            case 3:  // 3
                message = ShowMessage.gi("MDMIns").resolve("W32MDMICheckUserPrivileges.EnablingPrivilegesFail", new String [] {user}, null );
    
                fatalError0(isSilent, this, null, message);
                break;
                
       default:                
        } // end switch errorCode

        // after check return success or not success        
        if (errorCode ==  0) {
            ret = true;   // ok, success!
        }
        else ret = false; // not successful            
         
        return ret;
        
    } // end assignPrivileges
        

    /**
     * Checks the installer privileges and, if they are missing, asks
     * (or reads the silent setting) whether they should be assigned.
     * 
     * @return true if the privileges are available, otherwise false
     */
    
    public boolean validateAccount() {
        String user;
        boolean validated = false;// validation not successful

        user = account.getUserName();

        if (!checkPrivileges()) {
            if (isSilent) {
                // Boolean(String) is true only for "true" in any case. A null or other value
                // counts as a refusal and ends the install.
                String silentEntry = "$W("+getBeanId()+".assignInstallerPrivileges)"; //defined in DMInstallerInputPanels.xml default value is true
                validated = new Boolean(resolveString(silentEntry)).booleanValue();
            } else {
                message = ShowMessage.gi("MDMIns").resolve("W32MDMICheckUserPrivileges.CheckingPrivilegesAskToEnable", new String[] { user, privileges }, null);
                // Only a reply of 0 is taken as consent.
                if (ShowMessage.gi("MDMIns").getUserInputYesNo(null, message, 0) == 0)
                    validated = true;
            }
                
            if (! validated) { 
                message = ShowMessage.gi("MDMIns").resolve("W32MDMICheckUserPrivileges.Exit", new String [] {user, privileges}, null );
                fatalMessage0(this, null, message);
                
                return false;
            }

            // Privileges are enabled only after consent, and never when checkPrivileges already
            // succeeded.
            if (!assignPrivileges()) {
                return false;
            }
        } 
        return true;
    }

	/**
	 * Shows the message, then exits with code 2 and a console line naming the log file. Without a
	 * wizard the message is shown and the method returns.
	 */
	public void fatalMessage0(Object o, String format, Object message) {    	
    	ShowMessage.gi("MDMIns").dispMessage0(o, format, message);
    	int exitCode = 2;  // exit with errors

        Wizard wizard = getWizard();
        String consoleMessage;
        String logFile = ShowMessage.getLogNameForDisplay( wizard);
                
        consoleMessage = ShowMessage.gi("MDMIns").resolve("MDMInstall.consoleExitPrivilegesNotEffective", new String[]{logFile}, null);       
        if (wizard != null) {
            wizard.exit(exitCode, consoleMessage);  // exits from current installation


            // Waits about three seconds in total after the exit request. An interrupted sleep is
            // ignored and the next one still runs.
            try{
                Thread.sleep(1000);
            } 
            catch(Exception e) {
            }
            
            try{
                Thread.sleep(1000);
            } 
            catch(Exception e) {
            }
            
            try{
                Thread.sleep(1000);
            } 
            catch(Exception e) {
            }

        } 	
    }
    
   
    /**
     * Provide the fatalError0 sequence: shows the error interactively, or
     * logs it and exits the wizard when the install is silent.
     */
    public void fatalError0(boolean isSilent, Object o, String format, Object message)	{
        
        // In interactive mode the exit is left to the dialog; this method does not call
        // wizard.exit.
        if (! isSilent) {
            ShowMessage.gi("MDMIns").fatalError0(o, format, message);
            
            return;
        }
        
        // it was a silent install. Provide silent exit
        Wizard wizard = getWizard();
                    
        String logmsg = ShowMessage.gi("MDMIns").resolve(message, null, null);
        ShowMessage.writeLogOutput("err", logmsg);
        
        String msgConsole = ShowMessage.gi("MDMIns").resolve("MDMInstall.consoleExitPrivilegesNotEffective", 
                new String[]{ShowMessage.getLogNameForDisplay( wizard)}, null);       
        
        
        wizard.exit(2, msgConsole);  // exits from current installation
     }
        
    
	/**
	 * Set the wizard as exit with non-success, and set the message
	 * 
	 * @param msgList  the message to be displayed on console
	 * @param messageType the type of the logged message
	 * @param msgLog  the message to be written to the log
	 * @param prms arguments for the logged message
	 */ 
	public void silentExit(String msgList, String messageType, String msgLog, String[] prms) {
		
        Wizard wizard = getWizard();
     
    
        String logmsg = ShowMessage.gi("MDMIns").resolve(msgLog, prms, null);
        ShowMessage.writeLogOutput(messageType, logmsg);
        
        String msgConsole = ShowMessage.gi("MDMIns").resolve(msgList, 
                new String[]{ShowMessage.getLogNameForDisplay( wizard)}, null);       
        
        
        wizard.exit(2, msgConsole);  // exits from current installation
	}


    private boolean assignInstallerPrivileges = true; // default value
    
    /**
     * Class caches used by build, filled on first use.
     */
    static Class userAccountConstClass;
    static Class w32UserAccountClass;
    
    
    /**
     * Getter method for assignInstallerPrivileges property.
     *
     * @return value of assignInstallerPrivileges property
     */
    public boolean isAssignInstallerPrivileges() {
        return assignInstallerPrivileges;
    }
    
    /**
     * Setter method for assignInstallerPrivileges property.
     * 
     * @param assign value to be assigned to assignInstallerPrivileges property
     */
    public void setAssignInstallerPrivileges(boolean assign) {
        assignInstallerPrivileges = assign;
    }
    
    
     
}
