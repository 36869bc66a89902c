package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

/**
 * W32RebootRequested is a wizard bean that checks the RunOnce registry key
 * for the entries "WASREBOOT" or "MDMREBOOT" and stops with a fatal error
 * if a reboot is pending.
 * 
 */
public class W32RebootRequested extends WizardAction {
	
	static Class mdmiConstClass;
	
	/**
	 * execute method required to override this method from WizardAction
	 */
	public void execute(WizardBeanEvent event) {
		
		MDMIConst bundle = null;
		if (mdmiConstClass == null) {
			try {
				mdmiConstClass = Class.forName("com.ibm.itcins.mdm" + ".MDMIConst");
			} catch (ClassNotFoundException  e) {
				throw new NoClassDefFoundError(e.getMessage());
			} 
		}

		bundle = (MDMIConst)Utilities.instantiate(mdmiConstClass.getName());
		String runOnceKey = bundle.getString("runOnceRegKey");
		try {
			Win32RegistryService regService = (Win32RegistryService)getService("win32RegistryService");
			// Either entry counts as a pending reboot. A missing RunOnce key means no reboot is
			// pending.
			if (regService.keyExists(4,runOnceKey) &&
					(regService.valueExists(4,runOnceKey,"WASREBOOT") ||
					 regService.valueExists(4,runOnceKey,"MDMREBOOT"))) {
				String msg = ShowMessage.gi("ICAIns").resolve("MDMInstall.RebootRequested",null,null); 
				// This uses the ICAIns message set, not MDMIns.
				ShowMessage.gi("ICAIns").fatalError0(this,"",msg);
			}
		
		} catch (ServiceException serviceException) {

			// A registry service failure is only logged, so the install goes on as if no reboot
			// were pending.
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceExceptionOccured",new String[] {serviceException.toString()},null));

		}
	}
}
