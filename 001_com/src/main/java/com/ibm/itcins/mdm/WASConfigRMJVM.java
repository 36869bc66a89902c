/*
 * Sets JVM heap sizes in the application server configuration by running configRMJVM.jacl through
 * wsadmin, passing the initial and maximum heap as arguments. build bundles the script, and
 * install writes it to a temp file and runs it with a progress estimator. replace simply calls
 * install, so an upgrade reapplies the current settings. The class does not override uninstall.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ProductActionTimeBasedPercentEstimator;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;

import java.io.File;

public class WASConfigRMJVM extends ProductAction {

    /**
     * Passed unchanged to the script as strings; the defaults are "0" for the initial size and
     * "256" for the maximum.
     */
    private String  initialHeapSize = "0";
    private String  maxHeapSize = "256";

    private int estimatedTimeToInstall = 150;
    protected ProductActionTimeBasedPercentEstimator estimator = null;

    @Override
    public void build(ProductBuilderSupport b) {
        super.build(b);
        try {
            Class mdmIConstClazz = MDMIConst.class;
            // Stored under the bare name install uses with getResource; a failure is only logged.
            b.putResource(mdmIConstClazz.getResource("configRMJVM.jacl"), "configRMJVM.jacl");
        } catch (Exception ex) {
            b.logEvent(this, "err", ex.toString());
        }
    }

    @Override
    public void install(ProductActionSupport support) throws ProductException {

        String configScriptFile = null;

        try {
            configScriptFile  = FileUtils.createTempFile(getResource("configRMJVM.jacl"));
            String wsadminCommand = ICAStringUtils.quoteOrUnquoteOnlyOnW32(ICAStringUtils.goodSlashes(
                ICAStringUtils.unquote(ICAInstGlobals.getString("WASROOT")) + File.separator + "bin\\" + (Utilities.isWindows() ? "wsadmin.bat" : "wsadmin.sh")));
 

            // Local wsadmin run; the script reads the initial size first and the maximum size
            // second.
            String[] configRMJvmCommand = {
                wsadminCommand,
                "-conntype", "NONE",
                "-f", configScriptFile,
                getInitialHeapSize(),
                getMaxHeapSize()
            };

            String progressMess = ShowMessage.gi("ICAIns").resolve(
                    "WASConfig.configJvmParams",
                    null, null);

            WASActions wasActions = WASActions.instantiate();

            estimator = new ProductActionTimeBasedPercentEstimator(support, getEstimatedTimeToInstall());
            wasActions.execWasConfigWithEstimator(configRMJvmCommand, progressMess, estimator, support);

        } catch (Exception ex) {
            // Failure is shown to the user and aborts with code 601.
            ShowMessage.gi("ICAIns").dispError1(this, null, "WASInstall.FailConfigJVM", ex.toString());
            throw new ProductException(601, ex.toString());
        }
    }


    @Override
    public void replace(ProductAction previousVersion, ProductActionSupport support) throws ProductException {
        // Reapply the JVM configuration
        install(support);
    }


    public void setMaxHeapSize(String value) {
        maxHeapSize = value;
    }

    public String getMaxHeapSize() {
        return maxHeapSize;
    }


    public void setInitialHeapSize(String value) {
        initialHeapSize = value;
    }

    public String getInitialHeapSize() {
        return initialHeapSize;
    }


  public int getEstimatedTimeToInstall() {
     return estimatedTimeToInstall;
  }
     

  public void setEstimatedTimeToInstall(int estimatedTimeToInstall) {
     this.estimatedTimeToInstall = estimatedTimeToInstall;
  }
  


  /**
   * Replace runs install, so it reports the same time estimate.
   */
  public int getEstimatedTimeToReplace() {
     return getEstimatedTimeToInstall();
  }
}
