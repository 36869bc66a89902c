/*
 * Condition that is true only when CLCFeature is selected and ServerExtensionsFeature is not, so
 * only the client side is installed.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICASoftwareObjectUtils;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.wizard.WizardBeanCondition;

public class MustInstallOnlyClientCondition extends WizardBeanCondition
{
  static Class constClass;

  public boolean evaluateTrueCondition()
  {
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

    boolean flag = ICASoftwareObjectUtils.featureSelected("ServerExtensionsFeature");
    // With ServerExtensionsFeature selected the result is false, whatever the CLC selection.
    // Without it, the result equals the CLC selection.
    if (!flag)
    {
      flag = ICASoftwareObjectUtils.featureSelected("CLCFeature");
      if (flag) {
        return true;
      }
    }
    return false;
  }

  public String defaultName()
  {
    return "Must Install Only Client Condition";
  }

  public String describe()
  {
    return "Evaluate Must Install Only Client Condition";
  }
}
