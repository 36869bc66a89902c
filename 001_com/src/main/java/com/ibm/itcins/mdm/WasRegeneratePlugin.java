/*
 * Runs the plugin configuration generation script from the WebSphere bin directory as an install
 * action and reports the outcome. install builds the script path from the WASROOT global, starts
 * the script while a time-based estimator drives the progress display, and then checks the exit
 * code. replace simply delegates to install. Any exception along the way, including a non-zero
 * exit code, is shown as an error and rethrown as ProductException 601.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.CmdException;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ProcUtl;
import com.ibm.itcins.ica1.utils.ProductActionTimeBasedPercentEstimator;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.MutableOperationState;

import java.io.File;

@SuppressWarnings("restriction")
public class WasRegeneratePlugin extends ProductAction {
    private String earApplication;
    private String earApplicationNames;
    private String SSLPort;
    private String securityServerID;
    private String securityServerPassword;
    private String applicationInstallDirs;
    private String roleNames;
    private String userMapping;
    /**
     * Passed to the progress estimator as its time budget; it stays 0 unless
     * setEstimatedTimeToInstall is called first.
     */
    private int estimatedTimeToInstall = 0;

    protected ProductActionTimeBasedPercentEstimator estimator = null;

    public void install(ProductActionSupport support)
            throws ProductException {
        // If this is null, the endsWith call inside the try throws, and the failure is reported as
        // ProductException 601.
        String wasroot = ICAInstGlobals.getString("WASROOT");
        try {

            String regenerPluginScript = wasroot;
            // A trailing slash is dropped before the separator is appended, so a root of /opt/was/
            // becomes /opt/was before bin is added, rather than having two adjacent slashes before
            // bin.
            if (regenerPluginScript.endsWith("/")) {
                regenerPluginScript = regenerPluginScript.substring(0, regenerPluginScript.length() - 1);
            }
            regenerPluginScript = ICAStringUtils.goodSlashes(new StringBuffer(ICAStringUtils.unquote(regenerPluginScript))
                    .append(File.separator).append("bin\\")
                    .append(Utilities.isWindows() ? "GenPluginCfg.bat" : "GenPluginCfg.sh").toString());
            regenerPluginScript = ICAStringUtils.quoteOrUnquote(regenerPluginScript);
            String[] scriptCmd = new String[]{regenerPluginScript};

            String waitMessage = ShowMessage.gi("ICAIns").resolve("WASConfig.regeneratePluginMess", null, null);
            estimator = new ProductActionTimeBasedPercentEstimator(support, getEstimatedTimeToInstall());

            String[] errorMessageParms = {scriptCmd[0]};
            ProcUtl proc = new ProcUtl();
            StringBuffer sb = new StringBuffer();
            int rc = -1;
            MutableOperationState mos = support.getOperationState();
            if (estimator != null) {
                mos.setStatusDetail(waitMessage);
                rc = proc.execcmd(scriptCmd, false, null, sb, sb);
                // The exit code returned by execcmd is discarded. While the script runs, the loop
                // advances the progress display and sleeps, and waitForProcess then supplies the
                // code that is checked.
                while (proc.isProcessRunning()) {
                    estimator.updateOperationState();
                    estimator.sleep();
                }
                rc = proc.waitForProcess();
            } else {
                rc = proc.execcmd(scriptCmd, true, null, sb, sb);
            }
            if (rc != 0) {
                // The estimator is cleared before throwing. The catch below wraps this
                // CmdException, so a script exit code of 1 reaches the caller as ProductException
                // 601.
                estimator = null;
                throw new CmdException(rc, scriptCmd[0], errorMessageParms, sb == null ? null : sb.toString());
            }
            if (estimator != null) {
                estimator.completeOperationState();
                estimator = null;
                mos.setStatusDetail("");
            }
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("WASConfig.PluginGenerateCorrectN", null,
                    null));
            return;
        } catch (Exception e) {
            ShowMessage.gi("ICAIns").dispError1(this, null, "WASConfig.FailConfigWAS", e.toString());
            throw new ProductException(601, e.toString());
        }
    }

    public void replace(ProductAction oldAction, ProductActionSupport support)
            throws ProductException {
        install(support);
    }

    public int getEstimatedTimeToInstall() {
        return estimatedTimeToInstall;
    }

    public void setEstimatedTimeToInstall(int time) {
        this.estimatedTimeToInstall = time;
    }
}
