package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.WizardActionTimeBasedPercentEstimator;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * Applies the WAS fixpack of the kit (WASActions.applyFixpackToWAS), which brings WAS to level
 * 5.0.2, when MDMISetVar scheduled it (WASFixpackInstallationStatus 5). The status becomes 6 when
 * it is applied; otherwise 2, and the installation stops (WizardActionInstallationStatus 2).
 */
public class MDMApplyFixpackToWAS extends WizardAction {

    public void execute(WizardBeanEvent event) {
        if (ICAInstGlobals.getInt("WizardActionInstallationStatus", 0) != 0 || ICAInstGlobals.getInt("WASFixpackInstallationStatus", 3) != 5)
            return;
        ShowMessage.gi("MDMIns").setWizardTitle(this);
        int rc = WASActions.instantiate().applyFixpackToWAS(new WizardActionTimeBasedPercentEstimator(getState(), 3000), new String[0], "5.0.2");
        ICAInstGlobals.setInt("WASFixpackInstallationStatus", (rc == 0) ? 6 : 2);
        if (rc != 0)
            ICAInstGlobals.setInt("WizardActionInstallationStatus", 2);
        ShowMessage.gi("MDMIns").setWizardTitle(null);
    }
}
