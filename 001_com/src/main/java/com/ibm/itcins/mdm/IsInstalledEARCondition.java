/*
 * Wizard condition that is true when the product's EAR feature has an install path, with both
 * lookup keys read from the MDMIConst bundle.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICASoftwareObjectUtils;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.wizard.WizardBeanCondition;

public class IsInstalledEARCondition extends WizardBeanCondition {

  public boolean evaluateTrueCondition() {
	MDMIConst bundle = (MDMIConst) Utilities.instantiate("com.ibm.itcins.mdm.MDMIConst");
    // The condition is false only when the lookup returns the empty string.
    return !"".equals(ICASoftwareObjectUtils.getFeatureInstPath(bundle.getString("EARFeatureKey"), bundle.getString("productKey")));
  }

  public String defaultName() {
    return "Is Installed EAR Condition";
  }
  
  public String describe() {
    return "Evaluate Is Installed EAR Condition";
  }
  
}
