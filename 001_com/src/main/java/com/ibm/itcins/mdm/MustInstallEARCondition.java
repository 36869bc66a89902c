/*
 * Condition that is true only when EARFeature is selected and the EAR feature, looked up under the
 * product key, has an empty install path.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICASoftwareObjectUtils;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.wizard.WizardBeanCondition;

public class MustInstallEARCondition extends WizardBeanCondition
{
  static Class constClass;

  public boolean evaluateTrueCondition()
  {
    // The MDMIConst class is looked up once and cached; its bundle provides EARFeatureKey and
    // productKey for the lookup.
    Object cls = constClass;
    if (cls == null) {
      try {
        cls = Class.forName("com.ibm.itcins.mdm.MDMIConst");
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
      constClass = (Class)cls;
    }
    MDMIConst bundle = (MDMIConst)Utilities.instantiate(((Class)cls).getName());

    boolean flag = ICASoftwareObjectUtils.featureSelected("EARFeature");
    if (flag)
    {
      String installPath = ICASoftwareObjectUtils.getFeatureInstPath(bundle.getString("EARFeatureKey"), bundle.getString("productKey"));
      // Any non-empty install path makes the condition false, the same as an unselected feature.
      if ("".equals(installPath)) {
        return true;
      }
    }
    return false;
  }

  public String defaultName()
  {
    return "Must Install EAR Condition";
  }

  public String describe()
  {
    return "Evaluate Must Install EAR Condition";
  }
}
