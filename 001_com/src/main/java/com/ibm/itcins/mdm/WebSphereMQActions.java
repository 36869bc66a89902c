/*
 * Holds shared installer context for WebSphere MQ steps. The constructor captures the wizard
 * services, the MDMIConst bundle, the InstallerDirectory global (empty if unset) and the file
 * separator. instantiate creates the object by class name through BldUtil, and both location
 * getters return an empty string.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.wizard.service.WizardServices;

import java.io.File;

public class WebSphereMQActions {
    protected WizardServices wizardServices = null;
    protected MDMIConst bundle = null;
    protected String installerDir;
    protected String fs;

    public WebSphereMQActions() {
        wizardServices = ICAInstGlobals.getServices();
        bundle = (MDMIConst) Utilities.instantiate("com.ibm.itcins.mdm.MDMIConst");
        installerDir = ICAInstGlobals.getString("InstallerDirectory", "");
        fs = File.separator;
    }

    public static WebSphereMQActions instantiate() {
        WebSphereMQActions ins = (WebSphereMQActions) BldUtil.instantiate("com.ibm.itcins.mdm.WebSphereMQActions");
        return ins;
    }

    public String getMQSeriesInstallLocation() {
        return "";
    }

    public String getWEMPSInstallLocation() {
        return "";
    }

}
