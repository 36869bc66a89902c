/*
 * Creates a JDBC provider in the application server configuration on install and removes it on
 * uninstall, running configJDBC.jacl and uninstallJDBC.jacl through wsadmin. When no template was
 * set, install picks one from the WAS_JDBC_Template table in MDMIConst, based on the server
 * version that WASActions reports. install stores the node name that uninstall passes back to the
 * removal script. The provider name given through setJDBCName is used by both.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ConditionalParser;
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

/**
 * This Class will Create JDBC Provider for Server.
 * it uses the configJDBC. Jacl script. and an uninstallJDBC.jacl script.
 *
 */
public class WASConfigJDBC extends ProductAction {
    
    private String  JDBCname;
    private String  JDBCClasspath;
    private String  JDBCTemplate;
    private String node;
                
    /**
     * Default duration handed to the progress estimator during install.
     */
    private int estimatedTimeToInstall = 200;
    protected ProductActionTimeBasedPercentEstimator estimator = null;


    @Override
    public void build(ProductBuilderSupport b) {
        super.build(b);
        try {
            Class mdmIConstClazz = MDMIConst.class;
            // Stored under bare names that install and uninstall use with getResource; a failure
            // is only logged.
            b.putResource(mdmIConstClazz.getResource("configJDBC.jacl"), "configJDBC.jacl");
            b.putResource(mdmIConstClazz.getResource("uninstallJDBC.jacl"), "uninstallJDBC.jacl");
        } catch (Exception ex) {
            b.logEvent(this, "err", ex.toString());
        }
    }

    @Override
    public void install(ProductActionSupport support) throws ProductException {

        String configScriptFile = null;
        // Source of the version-to-template table used when no template was set.
        MDMIConst mdmIConst = (MDMIConst)Utilities.instantiate(MDMIConst.class.getName());
        
        try {
            configScriptFile  = FileUtils.createTempFile(getResource("configJDBC.jacl"));

            String wsadminCommand = ICAStringUtils.quoteOrUnquoteOnlyOnW32(ICAStringUtils.goodSlashes(
                    ICAStringUtils.unquote(ICAInstGlobals.getString("WASROOT")) + File.separator + "bin\\"
                    + (Utilities.isWindows() ? "wsadmin.bat" : "wsadmin.sh")));

            WASActions wasActions = WASActions.instantiate();
            // Each table row is {minimum version, template}. The loop walks from the last row back
            // and takes the first row whose version the current one reaches, meaning
            // compareVersions returns zero or more. With rows {6.0,A},{7.0,B} and version 6.1, row
            // 1 fails and row 0 matches, giving A. If no row matches, row 0's template is used.
            if (JDBCTemplate == null) {
                // Choose JDBC-Template, according to WAS version
                String[][] jdbcTemplateTable = (String[][])mdmIConst.getObject("WAS_JDBC_Template");           
                String currWasVersion = wasActions.getWasVersion();
                boolean descFound = false;

                for (int idx = jdbcTemplateTable.length - 1; idx >= 0; idx--) {
                    if (ConditionalParser.compareVersions(currWasVersion, jdbcTemplateTable[idx][0]) >= 0) {
                        setJDBCTemplate(jdbcTemplateTable[idx][1]);
                        descFound = true;
                        break;
                    }
                }
                if (!descFound) {
                    setJDBCTemplate(jdbcTemplateTable[0][1]);
                }
            } else {
                setJDBCTemplate(JDBCTemplate);
            }

            // Stored so uninstall can pass the same node.
            setNode(ICAInstGlobals.getString("NodeName"));
            
            // -conntype NONE runs wsadmin locally without connecting to a server process; the
            // script reads node, provider name and template by position.
            String[] configJdbcProviderCommand = {
                wsadminCommand,
                "-conntype", "NONE",
                "-f", configScriptFile,
                ICAInstGlobals.getString("NodeName"),
                getJDBCName(),
                ICAStringUtils.quoteOrUnquote(getJDBCTemplate()),
            };

            // Progress text with the provider name filled in.
            String progressMess = ShowMessage.gi("ICAIns").resolve(
                    "WASConfig.configJDBCMess",
                    new String[] {JDBCname}, null);

            estimator = new ProductActionTimeBasedPercentEstimator(support, getEstimatedTimeToInstall());

            wasActions.execWasConfigWithEstimator(configJdbcProviderCommand, progressMess, estimator, support);

        } catch (Exception ex) {
            // A failed creation is shown to the user and then aborts the install with code 601,
            // whereas a failed removal is only logged.
            ShowMessage.gi("ICAIns").dispError1(this, null, "WASInstall.FailConfigApp", ex.toString());
            throw new ProductException(601, ex.toString());
        }

    }


    @Override
    public void uninstall(ProductActionSupport support) throws ProductException {

        String configScriptFile = null;

        try {
            configScriptFile  = FileUtils.createTempFile(getResource("uninstallJDBC.jacl"));

            String wsadminCommand = ICAStringUtils.quoteOrUnquoteOnlyOnW32(ICAStringUtils.goodSlashes(
                    ICAStringUtils.unquote(ICAInstGlobals.getString("WASROOT")) + File.separator + "bin\\"
                    + (Utilities.isWindows() ? "wsadmin.bat" : "wsadmin.sh")));

            WASActions wasActions = WASActions.instantiate();

            // Removal takes only the node stored by install or setNode and the provider name.
            String[] deleteJdbcProviderCommand = {
                wsadminCommand,
                "-conntype", "NONE",
                "-f", configScriptFile,
                getNode(),
                getJDBCName()
            };

            wasActions.execWasConfigWithEstimator(deleteJdbcProviderCommand, null, null, support);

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


    public void setJDBCName(String value) {
        JDBCname = value;
    }

    public String getJDBCName() {
        return JDBCname;
    }


    public void setJDBCClasspath(String value) {
        JDBCClasspath = value;
    }

    public String getJDBCClasspath() {
        return JDBCClasspath;
    }


    public int getEstimatedTimeToInstall() {
        return estimatedTimeToInstall;
    }


    public void setJDBCTemplate(String value) {
        JDBCTemplate = value;
    }

    public String getJDBCTemplate() {
        return JDBCTemplate;
    }

    
    public void setNode(String value) {
        node = value;
    }

    public String getNode() {
        return node;
    }


    public void setEstimatedTimeToInstall(int value) {
        estimatedTimeToInstall = value;
    }
    
}
