package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.Utl;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.File;
import java.util.Vector;

/**
 * Cleans up the temporary configuration files after installation.
 *
 */
public class ICAPostInstall extends WizardAction {

    private ICAInstConst bundle = null;

    private CimomActions actions = null;

    private String saveConf = null;

    private File saveFile = null;

    /**
     * Method called by adding the WizardComposedBean
     * @param   support   BuilderSupport object
     */
    public void build (WizardBuilderSupport support) {
    }

    /**
     * If the save.conf marker exists, removes the temporary directory
     * and the marker file.
     * @param event defining the context of the action
     */
    public void execute(WizardBeanEvent event) {

        bundle = (ICAInstConst) com.ibm.itcins.ica1.utils.Utilities
                .instantiate(ICAInstConst.class.getName());
        actions = CimomActions.instantiate(this, 'U');
        Utl utl = Utl.instantiate(this);

        String tmpDir = null;
        Vector confFiles = null;

        // This is the same $D(temp)/save.conf marker that ICAInstallProductCheck creates when
        // saving the configuration is chosen.
        saveFile = new File(resolveString("$D(temp)") + File.separator
                + "save.conf");
        if (saveFile.exists()) {
            // The directory name comes from the tempDir entry of the ICAInstConst bundle, resolved
            // under $D(temp).
            tmpDir = resolveString("$D(temp)") + File.separator
                    + bundle.getString("tempDir");
            try {
                // If rmdir throws, the marker is kept and the exception is only logged, so
                // installation is not stopped.
                utl.rmdir(tmpDir, null, null);
                if (saveFile.exists()) {
                    saveFile.delete();
                }
            } catch (Exception exception) {
                ShowMessage.writeLogOutput(exception.toString());
            }
        }
    }
}
