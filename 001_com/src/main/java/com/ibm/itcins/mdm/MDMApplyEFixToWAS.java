package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.WizardActionTimeBasedPercentEstimator;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * Applies the e-fix of the kit to WAS 5.1.0 (WASActions.applyEFixToWAS; its id is the bundle's
 * PQ80411.EfixID, as MDMISetVar checks it) when MDMISetVar scheduled it (WASEFixInstallationStatus
 * 5). The status becomes 6 when it is applied; otherwise 2, and the installation stops
 * (WizardActionInstallationStatus 2).
 */
public class MDMApplyEFixToWAS extends WizardAction {

    public void execute(WizardBeanEvent event) {
        if (ICAInstGlobals.getInt("WizardActionInstallationStatus", 0) != 0 || ICAInstGlobals.getInt("WASEFixInstallationStatus", 3) != 5)
            return;
        ShowMessage.gi("MDMIns").setWizardTitle(this);
        MDMIConst bundle = (MDMIConst) Utilities.instantiate(MDMIConst.class.getName());
        int rc = WASActions.instantiate().applyEFixToWAS(new WizardActionTimeBasedPercentEstimator(getState(), 3000), new String[0], "5.1.0",
                bundle.getString("PQ80411.EfixID", "PQ80441"));
        ICAInstGlobals.setInt("WASEFixInstallationStatus", (rc == 0) ? 6 : 2);
        if (rc != 0)
            ICAInstGlobals.setInt("WizardActionInstallationStatus", 2);
        ShowMessage.gi("MDMIns").setWizardTitle(null);
    }
}
