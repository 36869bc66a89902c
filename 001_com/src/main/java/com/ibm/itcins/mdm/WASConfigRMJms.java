/*
 * Runs configRMJms.jacl through wsadmin at install and uninstallRMJms.jacl at uninstall, both
 * bundled by build. The install script receives the node name twice, followed by a node-qualified
 * alias. The removal script receives only the node name twice, taken from the node field that
 * install fills from NodeName. Of the stored properties, only alias and node are read when the
 * commands are built.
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

public class WASConfigRMJms extends ProductAction {

    private String  name;
    private String  JNDIname;
    private String  topic;
    private String  alias;
    private String  node;

    /**
     * Default of 0 is handed to the progress estimator unless setEstimatedTimeToInstall changes
     * it; getEstimatedTimeToReplace returns the same value.
     */
    private int estimatedTimeToInstall = 0;
    protected ProductActionTimeBasedPercentEstimator estimator = null;


    @Override
    public void build(ProductBuilderSupport b) {
        super.build(b);
        try {
            Class mdmIConstClazz = MDMIConst.class;
            b.putResource(mdmIConstClazz.getResource("configRMJms.jacl"), "configRMJms.jacl");
            // Stored under bare names that install and uninstall use with getResource; a failure
            // is only logged.
            b.putResource(mdmIConstClazz.getResource("uninstallRMJms.jacl"), "uninstallRMJms.jacl");
        } catch (Exception ex) {
            b.logEvent(this, "err", ex.toString());
        }
    }

    @Override
    public void install(ProductActionSupport support) throws ProductException {

        String configScriptFile = null;

        try {
            // The bundled script is written to a temp file because wsadmin reads it through -f.
            configScriptFile  = FileUtils.createTempFile(getResource("configRMJms.jacl"));

            String wsadminCommand = ICAStringUtils.quoteOrUnquoteOnlyOnW32(ICAStringUtils.goodSlashes(
                    ICAStringUtils.unquote(ICAInstGlobals.getString("WASROOT")) + File.separator + "bin\\"
                    + (Utilities.isWindows() ? "wsadmin.bat" : "wsadmin.sh")));

            // Stored so uninstall can pass the same node without reading NodeName again.
            setNode(ICAInstGlobals.getString("NodeName"));
            
            // Positional arguments: node, node, then node/alias, so node01 and alias MyAlias give
            // node01/MyAlias.
            String[] configRMJmsCommand = {
                wsadminCommand,
                "-conntype", "NONE",
                "-f", configScriptFile,
                ICAInstGlobals.getString("NodeName"),
                ICAInstGlobals.getString("NodeName"),
                ICAInstGlobals.getString("NodeName") + "/" + getAlias()
            };

            String progressMess = ShowMessage.gi("ICAIns").resolve(
                    "WASConfig.configJmsMess",
                    null, null);

            WASActions wasActions = WASActions.instantiate();

            // The estimator drives progress for the expected duration while the script runs.
            estimator = new ProductActionTimeBasedPercentEstimator(support, getEstimatedTimeToInstall());

            wasActions.execWasConfigWithEstimator(configRMJmsCommand, progressMess, estimator, support);

        } catch (Exception ex) {
            // Failure is shown to the user and aborts the install with code 601.
            ShowMessage.gi("ICAIns").dispError1(this, null, "WASInstall.FailConfigApp", ex.toString());
            throw new ProductException(601, ex.toString());
        }

    }


    @Override
    public void uninstall(ProductActionSupport support) throws ProductException {

        String configScriptFile = null;

        try {
            configScriptFile  = FileUtils.createTempFile(getResource("uninstallRMJms.jacl"));

            String wsadminCommand = ICAStringUtils.quoteOrUnquoteOnlyOnW32(ICAStringUtils.goodSlashes(
                    ICAStringUtils.unquote(ICAInstGlobals.getString("WASROOT")) + File.separator + "bin\\"
                    + (Utilities.isWindows() ? "wsadmin.bat" : "wsadmin.sh")));

            WASActions wasActions = WASActions.instantiate();

            // Removal takes the stored node in both slots and no alias.
            String[] configRMJmsCommand = {
                wsadminCommand,
                "-conntype", "NONE",
                "-f", configScriptFile,
                getNode(),
                getNode()
            };

            wasActions.execWasConfigWithEstimator(configRMJmsCommand, null, null, support);

        } catch (Exception ex) {
            // Logged as a warning only and not rethrown, so uninstall goes on.
            ShowMessage.writeLogOutput(
                    "wrn",
                    ShowMessage.gi("ICAIns").resolve("WASInstall.FailRemoveWASConfig",
                            null,
                            "Failed removing WAS configuration")
                    + ": " + ex.toString());
        }

    }

    public void setAlias(String value) {
        alias = value;
    }

    public String getAlias() {
        return alias;
    }


    public void setNode(String value) {
        node = value;
    }

    public String getNode() {
        return node;
    }


    public int getEstimatedTimeToInstall() {
        return estimatedTimeToInstall;
    }


    public void setEstimatedTimeToInstall(int value) {
        estimatedTimeToInstall = value;
    }


    /**
     * Reports the same value as the install estimate.
     */
    public int getEstimatedTimeToReplace() {
        return getEstimatedTimeToInstall();
    }
    
}
