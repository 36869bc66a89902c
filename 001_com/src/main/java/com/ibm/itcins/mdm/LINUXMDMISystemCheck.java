package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.LINUXSystem;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.IOException;

/**
 * Verifies if the underlying Operating System is supported.
 * This class is used in the pre-installation phase of the installation.
 *
 */
public class LINUXMDMISystemCheck extends WizardAction {

    /**
     * Ends the wizard with a fatal error in three cases: the platform prefix is not LINUX; the
     * distribution is not supported and checkPrerequisite starts with Y; or the rpm-build check
     * throws. Otherwise it only logs, and may ask the user whether to go on.
     */
    public void execute(WizardBeanEvent e) {
        MDMIConst constants =  (MDMIConst) Utilities.instantiate(MDMIConst.class.getName());
        StringBuffer sb = new StringBuffer();
        StringBuffer msg = new StringBuffer();

        // flag used to continue/stop processing on s/w prerequisites
        boolean prerequisiteCheckResult = true;

        // flag to check the if i'm on linux
        boolean isOnLinux = false;
        //constant to declare the return code if supported OS found
        int SYSTEM_SUPPORTED = 1;

        //define the flag for the software prerequisite checking
        String checkPrerequisite = (String)getServices().getValue("checkPrerequisite");
        // The check is case-insensitive, so "y", "Yes" and "YES" all turn on strict checking. A
        // null or any other value means an unsupported distribution is only logged.
        if (checkPrerequisite != null && checkPrerequisite.toUpperCase().startsWith("Y"))
            prerequisiteCheckResult = true;
        else
            prerequisiteCheckResult = false;

        // The platform is decided from the build prefix, not from the os.name property.
        isOnLinux = com.ibm.itcins.ica1.utils.BldUtil.getPrefix().equals("LINUX");

        //check to see if I'm on Linux
        if (isOnLinux) {
            //identify OS I'm running on
            String OSType = System.getProperty("os.name").toUpperCase();

            //define array with supported items
            String [][] supportedOS = (String [ ][ ]) MDMIConst.instantiate().getObject("System.SupportedLinuxes");
            int systemRC = -1;
            boolean rpmBuildOK = false;

            LINUXSystem sysObject = new LINUXSystem();
            systemRC = sysObject.checkSystem(supportedOS);
            try {
                // An IOException here aborts before the distribution result is reported.
                rpmBuildOK = sysObject.checkRPMBuild();
            } catch (IOException e1) {
                ShowMessage.gi("MDMIns").fatalError0(this,"", e1.toString());
                return;
            }
            int counter = 0;

            if ((systemRC < 0)) { //the running system is not in the supported list
                int i = 0;
                // i is left equal to supportedOS.length, and the singular/plural choice below
                // depends on it.
                for (; i < supportedOS.length; i++) {
                    // An empty edition leaves a trailing space, and trim() removes it only at the
                    // ends of the whole text. For example, "Red Hat 2.1AS \n" becomes "Red Hat
                    // 2.1AS".
                    msg.append(supportedOS[i][0] + " " + supportedOS[i][1] + " " + supportedOS[i][2] + "\n");
                }

                String moreMsg, minimum;
                if (i == 1) { //there is only one flavour supported
                    String tmpMsg = ShowMessage.gi("MDMIns").resolve("MDMInstall.SupportedOSFlavour", new String[] {msg.toString().trim()}, null);
                    minimum = tmpMsg;
                }
                else
                {
                    String tmpMsg = ShowMessage.gi("MDMIns").resolve("MDMInstall.SupportedOSFlavours", new String[] {msg.toString().trim()}, null);
                    minimum = tmpMsg;
                }

                String tmpMsg = ShowMessage.gi("MDMIns").resolve("MDMInstall.NotSupportedOSFlavour", new String[]{sysObject.getSystemDistribution() + " " + sysObject.getSystemVersion() + " " + sysObject.getSystemEdition()}, null);
                moreMsg = tmpMsg;

                if (prerequisiteCheckResult) {
                    ShowMessage.gi("MDMIns").fatalError0(this, "", moreMsg + "\n" + minimum);
                    return;
                }
                else {
                    ShowMessage.gi("MDMIns");
                    ShowMessage.writeLogOutput(moreMsg + "\n" + minimum);
                    ShowMessage.gi("MDMIns");
                    ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("MDMInstall.WRNInstallingOnNotSupportedOSFlavour", null, null));
                }
            }

        // Runs whenever the platform is Linux, so rpm-build is still checked after an unsupported
        // distribution was only logged.
        if (!rpmBuildOK) {
            String msgs = ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.PckgNotInstalled", new String[]{"rpm-build"}, null) + "\n" +
                                        ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.WhatHappensWithoutRPM", null, null) + "\n";
            ShowMessage.writeLogOutput(msgs);
            // now let's write to screen
            String msgs2 = msgs + "\n \n" + ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ContinueWithoutRPM", null, null);
                        // if the user choose to exit then abort (0 means continue)
            if (ShowMessage.gi("ICAIns").getUserInputContinueExit(null, msgs2, 0) != 0) { // if exit
                ShowMessage.gi("MDMIns").fatalError0(this, "", "You choose to exit installation");
                return;
            }
        }

        } else { //the wizard is not being run on Linux
            //define the fatal error
            String[] OSType;
            OSType = new String[1];
            OSType[0] = "Linux";
            sb.append(
                    ShowMessage.gi("MDMIns").resolve("MDMInstall.WrongOS", OSType, null));
            sb.append("\n");
            ShowMessage.gi("MDMIns").fatalError0(this, "", sb.toString());
        }
    }
}
