/*
 * When the system utility service reports a pending reboot, writes an empty MDMREBOOT value under
 * the RunOnce key, sets the wizard exit code to 600, and logs and prints the reboot message. The
 * RunOnce key must already exist, otherwise no value is written. A ServiceException is only
 * logged.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilService;

/**
 * W32 Reboot Requested is wizard bean that gets executed
 * to see if a reboot is required and if one is required
 * sets the Exit Code to 600
 */
public class W32SetRebootRequested extends WizardAction {

	// RunOnce reg entry 
	public static final String RUNONCEREGKEY = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\RunOnce";
	/**
	 * Value name written under RunOnce; its empty data only marks the pending reboot.
	 */
	public static final String MDMREBOOTKEY = "MDMREBOOT";
	
	static Class mdmiConstClass;	

	/**
	 * execute method is the overriden execute method from WizardAction
	 */
	public void execute(WizardBeanEvent event) {
		
		MDMIConst bundle = null;
		if (mdmiConstClass == null) {
			try {
				mdmiConstClass = Class.forName("com.ibm.itcins.mdm.MDMIConst");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		
		bundle = (MDMIConst)BldUtil.instantiate(mdmiConstClass.getName());
		try {
			SystemUtilService sus = (SystemUtilService)getService("systemUtilService");
			if (sus.isRebootRequired()) {
				createRunOnceStringValue();
				// Reached only if the registry write threw no ServiceException; otherwise the exit
				// code stays unchanged.
				getWizard().setExitCode(600);
				String msg = ShowMessage.gi("MDMIns").resolve("ICAInstall.RebootNecessary",null,null);
				ShowMessage.writeLogOutput(msg);
				System.out.println(msg);
			}
		} catch (ServiceException serviceException) {

			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceExceptionOccured",new String[] {serviceException.toString()},null));
		}
	}
	
	private void createRunOnceStringValue() throws ServiceException
	{
		Win32RegistryService regService = (Win32RegistryService)getService("win32RegistryService");
	    // Writes nothing when the RunOnce key is missing and leaves an existing MDMREBOOT value
	    // untouched, so repeated runs keep a single value.
	    if (regService.keyExists(4, RUNONCEREGKEY) && 
	    		!regService.valueExists(4,RUNONCEREGKEY, MDMREBOOTKEY))	
	    	regService.setStringValue(4,RUNONCEREGKEY, MDMREBOOTKEY, false, "");
	}
}
