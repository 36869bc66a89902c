/*
 * Creates a data source in the application server configuration at install time and deletes it at
 * uninstall, by running bundled Jacl scripts through wsadmin. build packs configDataSource.jacl
 * and uninstallDataSource.jacl into the installer. install and uninstall each copy their script to
 * a temp file and hand a positional argument list to WASActions.execWasConfigWithEstimator. The
 * setters hold the values the scripts need, so they must be set before install runs. install also
 * records the current node name in node, and uninstall later passes that value to the removal
 * script.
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

public class WASConfigDS extends ProductAction {
 
    private String  JDBCname;
    private String  DSname;
    private String  JNDIname;
    private String  dataBaseName;
    private String  DSTemplate;
    private String  J2CAlias;
    private String  J2CUserID;
    private String  J2CPassword;
    /**
     * Flags and optional values are kept as strings because they go straight into the wsadmin
     * argument list; install swaps the optional ones for a scripting placeholder when they are
     * left empty.
     */
    private String  ignoreAliasIfExists = "false";
    private String  serverName = "";
    private String  portNo = "";
    private String JDBCDriverType = "";
    private String enableSQLJ = "false";
    private String DSDescription = "";
    private String DSDatabaseDescription = "";
    /**
     * Filled by install from the NodeName global and read back by uninstall for the node arguments
     * and the alias prefix.
     */
    private String  node;
    private String  removeAliasAtUninstall = "false";

    
    /**
     * Handed to ProductActionTimeBasedPercentEstimator as the expected duration that drives
     * progress while the install script runs.
     */
    private int estimatedTimeToInstall = 270;
    protected ProductActionTimeBasedPercentEstimator estimator = null;



    @Override
    public void build(ProductBuilderSupport b) {
        super.build(b);
        try {
            Class mdmIConstClazz = MDMIConst.class;
            // Scripts are looked up next to MDMIConst and stored under their bare names, which is
            // the key install and uninstall later give to getResource; a failure here is only
            // logged, so the build goes on.
            b.putResource(mdmIConstClazz.getResource("configDataSource.jacl"), "configDataSource.jacl");
            b.putResource(mdmIConstClazz.getResource("uninstallDataSource.jacl"), "uninstallDataSource.jacl");
        } catch (Exception ex) {
            b.logEvent(this, "err", ex.toString());
        }
    }

    @Override
    public void install(ProductActionSupport support) throws ProductException {

        String configScriptFile = null;

        try {
            // wsadmin reads its script from a file given with -f, so the bundled resource is first
            // written out to a temp file.
            configScriptFile  = FileUtils.createTempFile(getResource("configDataSource.jacl"));

            WASActions wasActions = WASActions.instantiate();
            // Placeholder token that stands in for an empty value in the script's argument list.
            String nullStr = wasActions.emptyStringForWasScripting();
            // Path to the wsadmin launcher under WASROOT: wsadmin.bat on Windows, wsadmin.sh
            // elsewhere, with quoting adjusted only on Windows.
            String wsadminCommand = ICAStringUtils.quoteOrUnquoteOnlyOnW32(ICAStringUtils.goodSlashes(
                    ICAStringUtils.unquote(ICAInstGlobals.getString("WASROOT")) + File.separator + "bin\\"
                    + (Utilities.isWindows() ? "wsadmin.bat" : "wsadmin.sh")));

            // Only a null template gets the default "DataSource"; an empty string set by the
            // caller is passed through unchanged.
            if ((DSTemplate == null)) {
                setDSTemplate("DataSource");
            }
                
            // Each null or empty optional value below is replaced with the placeholder, so every
            // positional slot the script reads still gets a token; enableSQLJ is not checked and
            // keeps its "false" default unless set.
            if ( (ignoreAliasIfExists == null) || (ignoreAliasIfExists.length() == 0) ) {
                setIgnoreAliasIfExists(nullStr);
            }

            if ( (serverName == null) || (serverName.length() == 0) ) {
                setServerName(nullStr);
            }

            if ( (portNo == null) || (portNo.length() == 0) ) {
                setPortNo(nullStr);
            }

            if ( (JDBCDriverType == null) || (JDBCDriverType.length() == 0) ) {
                setJDBCDriverType(nullStr);
            }

            if ( (DSDescription == null) || (DSDescription.length() == 0) ) {
                setDSDescription(nullStr);
            }

            if ( (DSDatabaseDescription == null) || (DSDatabaseDescription.length() == 0) ) {
                setDSDatabaseDescription(nullStr);
            }

            // Recorded so that uninstall can name the same node.
            setNode(ICAInstGlobals.getString("NodeName"));
            
            // Order matters because the script reads these by position: NodeName fills the first
            // two slots, and the alias is qualified with the node, so node01 and alias MyAlias
            // give node01/MyAlias. The password is not in this list.
            String[] configDatasourceCommand = {
                wsadminCommand,
                "-conntype", "NONE",
                "-f", configScriptFile,
                ICAInstGlobals.getString("NodeName"),
                ICAInstGlobals.getString("NodeName"),
                getJDBCName(),
                getDSName(),
                getDSTemplate(),
                getJNDIName(),
                getDataBaseName(),
                ICAInstGlobals.getString("NodeName") + "/" + getJ2CAlias(),
                getJ2CUserID(),
                getIgnoreAliasIfExists(),
                getEnableSQLJ(),
                getDSDescription(),
                getDSDatabaseDescription(),
                getServerName(),
                getPortNo(),
                getJDBCDriverType()
            };

            // Progress text shown while the script runs, with the data source name filled into the
            // message.
            String progressMess = ShowMessage.gi("ICAIns").resolve(
                    "WASConfig.configDataSourceMess",
                    new String[] {DSname}, null);

            estimator = new ProductActionTimeBasedPercentEstimator(support, getEstimatedTimeToInstall());

            // The J2C password goes to the script's standard input, not into its argument list.
            wasActions.execWasConfigWithEstimator(configDatasourceCommand, progressMess, estimator, support, new StringBuffer(getJ2CPassword()));

        } catch (Exception ex) {
            // Any failure, including a failed script run, aborts the install with code 601 and the
            // exception text.
            throw new ProductException(601, ex.toString());
        }

    }


    @Override
    public void uninstall(ProductActionSupport support) throws ProductException {

        String configScriptFile = null;

        try {
            configScriptFile  = FileUtils.createTempFile(getResource("uninstallDataSource.jacl"));

            String wsadminCommand = ICAStringUtils.quoteOrUnquoteOnlyOnW32(ICAStringUtils.goodSlashes(
                    ICAStringUtils.unquote(ICAInstGlobals.getString("WASROOT")) + File.separator + "bin\\"
                    + (Utilities.isWindows() ? "wsadmin.bat" : "wsadmin.sh")));

            WASActions wasActions = WASActions.instantiate();

            // Removal needs only the node, provider and data source names, the node-qualified
            // alias and the removeAliasAtUninstall flag; node is the value stored by install or
            // setNode, not a fresh read of NodeName.
            String[] deleteDatasourceCommand = {
                wsadminCommand,
                "-conntype", "NONE",
                "-f", configScriptFile,
                getNode(),
                getNode(),
                getJDBCName(),
                getDSName(),
                getNode() + "/" + getJ2CAlias(),
                getRemoveAliasAtUninstall()
            };

            // Removal runs without a progress message or estimator.
            wasActions.execWasConfigWithEstimator(deleteDatasourceCommand, null, null, support);

        } catch (Exception ex) {
            // A removal failure is logged as a warning and not rethrown, so uninstall does not
            // fail here.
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


    public void setDSName(String value) {
        DSname = value;
    }

    public String getDSName() {
        return DSname;
    }


    public void setJNDIName(String value) {
        JNDIname = value;
    }

    public String getJNDIName() {
        return JNDIname;
    }


    public void setDataBaseName(String value) {
        dataBaseName = value;
    }

    public String getDataBaseName() {
        return dataBaseName;
    }


    public void setDSTemplate(String value) {
        DSTemplate = value;
    }

    public String getDSTemplate() {
        return DSTemplate;
    }


    public void setJ2CAlias(String value) {
        J2CAlias = value;
    }

    public String getJ2CAlias() {
        return J2CAlias;
    }


    public void setJ2CUserID(String value) {
        J2CUserID = value;
    }

    public String getJ2CUserID() {
        return J2CUserID;
    }


    /**
     * Install hands this to the command runner in a StringBuffer rather than adding it to the
     * command array.
     */
    public void setJ2CPassword(String value) {
        J2CPassword = value;
    }

    public String getJ2CPassword() {
        return J2CPassword;
    }


    public void setIgnoreAliasIfExists(String value) {
        ignoreAliasIfExists = value;
    }

    public String getIgnoreAliasIfExists() {
        return ignoreAliasIfExists;
    }


    public void setServerName(String value) {
        serverName = value;
    }

    public String getServerName() {
        return serverName;
    }


    public void setPortNo(String value) {
        portNo = value;
    }

    public String getPortNo() {
        return portNo;
    }


    public void setJDBCDriverType(String value) {
        JDBCDriverType = value;
    }

    public String getJDBCDriverType() {
        return JDBCDriverType;
    }


    public void setEnableSQLJ(String value) {
        enableSQLJ = value;
    }

    public String getEnableSQLJ() {
        return enableSQLJ;
    }


    public void setDSDescription(String value) {
        DSDescription = value;
    }

    public String getDSDescription() {
        return DSDescription;
    }


    public void setDSDatabaseDescription(String value) {
        DSDatabaseDescription = value;
    }

    public String getDSDatabaseDescription() {
        return DSDatabaseDescription;
    }


    public void setNode(String value) {
        node = value;
    }

    public String getNode() {
        return node;
    }


    /**
     * Passed as the last argument of the removal script; defaults to "false".
     */
    public void setRemoveAliasAtUninstall(String value) {
        removeAliasAtUninstall = value;
    }

    public String getRemoveAliasAtUninstall() {
        return removeAliasAtUninstall;
    }


    /**
     * Read once per install to size the progress estimator.
     */
    public int getEstimatedTimeToInstall() {
        return estimatedTimeToInstall;
    }

    public void setEstimatedTimeToInstall(int value) {
        estimatedTimeToInstall = value;
    }
}
