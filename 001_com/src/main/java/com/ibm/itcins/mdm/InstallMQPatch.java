package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.WizardActionTimeBasedPercentEstimator;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * Applies the WebSphere MQ patch of the kit (WASActions.applyPatchToMQ) when MDMISetVar found MQ
 * without it (MQFixpackInstallationStatus 5). The status becomes 6 when it is applied; otherwise
 * 2, and the installation stops (WizardActionInstallationStatus 2).
 */
public class InstallMQPatch extends WizardAction {

    public void execute(WizardBeanEvent event) {
        if (ICAInstGlobals.getInt("WizardActionInstallationStatus", 0) != 0 || ICAInstGlobals.getInt("MQFixpackInstallationStatus", 3) != 5)
            return;
        ShowMessage.gi("MDMIns").setWizardTitle(this);
        int rc = WASActions.instantiate().applyPatchToMQ(new WizardActionTimeBasedPercentEstimator(getState(), 1200));
        ICAInstGlobals.setInt("MQFixpackInstallationStatus", (rc == 0) ? 6 : 2);
        if (rc != 0)
            ICAInstGlobals.setInt("WizardActionInstallationStatus", 2);
        ShowMessage.gi("MDMIns").setWizardTitle(null);
    }
}
