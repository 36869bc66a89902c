/*
 * Reports the fixed Linux install directories "/opt/mqm/" and "/opt/wemps/" only when matching RPM
 * packages are found, and "" otherwise. Query errors are swallowed and treated as not installed.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.RPMUtl;

public class LINUXWebSphereMQActions extends WebSphereMQActions
{
  public String getMQSeriesInstallLocation()
  {
    String[] mqsPackages = null;
    try
    {
      mqsPackages = RPMUtl.getPckgsLabel("MQSeries.*",false);
    }
    catch (Exception ioe)
    {
      // do nothing
    }
    if (mqsPackages == null || mqsPackages.length == 0)
    {
      return "";
    }
    return "/opt/mqm/";
  }

  public String getWEMPSInstallLocation()
  {
    String[] wempsPackages = null;
    try
    {
      wempsPackages = RPMUtl.getPckgsLabel("wemps.*",false);
    }
    catch (Exception ioe)
    {
      // do nothing
    }
    if (wempsPackages == null || wempsPackages.length == 0)
    {
      return "";
    }
    return "/opt/wemps/";
  }
}
