package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.WizardActionTimeBasedPercentEstimator;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * Installs the WebSphere Application Server from the kit (WASActions.installWAS) when MDMISetVar
 * scheduled it (WASInstallationStatus 5). The status becomes 6 when it is installed; otherwise 2,
 * and the installation stops (WizardActionInstallationStatus 2).
 */
public class MDMInstallWAS extends WizardAction {

    public void execute(WizardBeanEvent event) {
        if (ICAInstGlobals.getInt("WizardActionInstallationStatus", 0) != 0 || ICAInstGlobals.getInt("WASInstallationStatus", 3) != 5)
            return;
        ShowMessage.gi("MDMIns").setWizardTitle(this);
        int rc = WASActions.instantiate().installWAS(new WizardActionTimeBasedPercentEstimator(getState(), 3000));
        ICAInstGlobals.setInt("WASInstallationStatus", (rc == 0) ? 6 : 2);
        if (rc != 0)
            ICAInstGlobals.setInt("WizardActionInstallationStatus", 2);
        ShowMessage.gi("MDMIns").setWizardTitle(null);
    }
}
