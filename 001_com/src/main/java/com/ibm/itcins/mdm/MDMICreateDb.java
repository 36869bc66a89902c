/*
 * Creates a DB2 database during an installer wizard, first clearing a database that already holds
 * the same alias if the user chose to. execute reads the user, password, name and path from
 * ICAInstGlobals under key names that setDbSuffix can extend. It classifies any conflict from the
 * system and local database directories into a situation code, and acts on that code only when it
 * matches the option stored under the error key. It then runs the queued DB2 commands through
 * DB2Utils with a time-based progress estimator and writes the outcome back to the globals. build
 * registers helper classes with the builder, and cancel posts an abort notice before stopping.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.WizardActionTimeBasedPercentEstimator;
import com.ibm.tpc.migr.expimp.DB2Utils;
import com.installshield.util.OperationRejectedException;
import com.installshield.wizard.CancelableWizardAction;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.progress.StandardProgressRenderer;

import java.sql.SQLException;
import java.util.Vector;

public class MDMICreateDb extends CancelableWizardAction {

    /**
     * Makes the action cancelable and gives it a standard renderer, so that the status texts
     * execute and cancel set on the state are shown while the commands run.
     */
    public MDMICreateDb() {
        super();
        setCancelable(true);
        setProgressRenderer(new StandardProgressRenderer());
    }

    /**
     * Each helper class is loaded once and its name registered with the builder support.
     * Exceptions are logged as an error event rather than thrown, but a NoClassDefFoundError is an
     * Error, so it escapes the catch and ends the build.
     */
    public void build(WizardBuilderSupport support) {

        try {
            super.build(support);

            Class c;
            // The cache fields are static, so only the first instance built does the lookup and
            // later instances reuse the stored Class.
            if (actionTimeEstimatorClass == null) {
                try {
                    c = Class.forName("com.ibm.itcins.ica1.utils.ActionTimeBasedPercentEstimator");
                } catch (ClassNotFoundException x) {
                    throw new NoClassDefFoundError(x.getMessage());
                }
                actionTimeEstimatorClass = c;
            }
            support.putClass(actionTimeEstimatorClass.getName());

            if (wizardTimeEstimatorClass == null) {
                try {
                    c = Class.forName("com.ibm.itcins.ica1.utils.WizardActionTimeBasedPercentEstimator");
                } catch (ClassNotFoundException x) {
                    throw new NoClassDefFoundError(x.getMessage());
                }
                wizardTimeEstimatorClass = c;
            }
            support.putClass(wizardTimeEstimatorClass.getName());

            if (globalsClass == null) {
                try {
                    c = Class.forName("com.ibm.itcins.ica1.utils.ICAInstGlobals");
                } catch (ClassNotFoundException x) {
                    throw new NoClassDefFoundError(x.getMessage());
                }
                globalsClass = c;
            }
            support.putClass(globalsClass.getName());

            if (showMessageClass == null) {
                try {
                    c = Class.forName("com.ibm.itcins.ica1.utils.ShowMessage");
                } catch (ClassNotFoundException x) {
                    throw new NoClassDefFoundError(x.getMessage());
                }
                showMessageClass = c;
            }
            support.putClass(showMessageClass.getName());

            if (db2UtilsClass == null) {
                try {
                    c = Class.forName("com.ibm.tpc.migr.expimp.DB2Utils");
                } catch (ClassNotFoundException x) {
                    throw new NoClassDefFoundError(x.getMessage());
                }
                db2UtilsClass = c;
            }
            support.putClass(db2UtilsClass.getName());

            if (progressRendererClass == null) {
                try {
                    c = Class.forName("com.installshield.wizardx.progress.StandardProgressRenderer");

                } catch (ClassNotFoundException x) {
                    throw new NoClassDefFoundError(x.getMessage());
                }
                progressRendererClass = c;
            }
            support.putClass(progressRendererClass.getName());

            (new StandardProgressRenderer()).build(support);

        } catch (Exception e) {
            message = ShowMessage.gi("MDMIns").resolve("MDMIns.ErrorOnBuild", null, null) + "\n"
                    + e.getLocalizedMessage();
            support.logEvent(this, "err", message);
        }
    }

    /**
     * Class caches shared by every instance of this action and filled only by build.
     */
    static Class actionTimeEstimatorClass;

    static Class wizardTimeEstimatorClass;

    static Class globalsClass;

    static Class showMessageClass;

    static Class db2UtilsClass;

    static Class progressRendererClass;


    /**
     * The notice is built from the current database-name key, so it names the suffixed database,
     * and it is set on the state before super.cancel so it is visible while the action stops.
     */
    public void cancel() throws OperationRejectedException {

        message = ShowMessage.gi("MDMIns").resolve("MDMICreateDb.OperationWillBeAborted", new String[] { ICAInstGlobals.getString(globalVariableForDbName) }, null);

        getState().setStatusDescription(message);

        super.cancel();

    }

    public void execute(WizardBeanEvent event) {

        String dbUser;
        String dbPass;
        String dbName;
        String dbPath;
        String dbInstance;

        StringBuffer errSb;
        Vector dbComm;
        int sddEntry;
        int lddEntry;
        ListDbDirectory ldd;
        int situation;

        int returnCode;

        WizardActionTimeBasedPercentEstimator textEstimator;
        RunnableWizardBeanState state;
        boolean isAliasInLocalDatabaseDirectory;
        boolean isAliasInSystemDatabaseDirectory;

        try {

            // Don't run again if an error has already occurred
            if (ICAInstGlobals.getInt("WizardActionInstallationStatus", 0) != 0 || ICAInstGlobals.getInt(globalVariableForDbCreateStatus, 3) != 5) { return; }

            // Initialize Wizard window Title
            ShowMessage.gi("MDMIns").setWizardTitle(this);

            dbUser = ICAInstGlobals.getString(globalVariableForUserName);
            dbPass = ICAInstGlobals.getString(globalVariableForPassword);
            dbName = ICAInstGlobals.getString(globalVariableForDbName);
            dbPath = ICAInstGlobals.getString(globalVariableForDbPath);

            message = ShowMessage.gi("MDMIns").resolve("MDMICreateDb.Starting", new String[] { dbName, dbPath }, null);
            ShowMessage.writeLogOutput(message);

            // The option recorded for an existing database; with the default 0, no existing
            // database is touched.
            int errorState = ICAInstGlobals.getInt(globalVariableForErrorCreateDb, 0);

            // A failure to set up the DB2 environment surfaces as SQLException and is reported
            // through the first catch below.
            DB2Utils.setDB2Env();

            state = getState();

            // The estimator spreads progress over getEstimatedDuration, which is counted in tenths
            // of a second.
            textEstimator = new WizardActionTimeBasedPercentEstimator(state, getEstimatedDuration());

            errSb = new StringBuffer();

            // Stays -1 only if an exception happens before the commands run, since the call below
            // always overwrites it.
            returnCode = -1;
            dbInstance = DB2Utils.getDB2Instance();

            state.setStatusDescription("");
            message = ShowMessage.gi("MDMIns").resolve("MDMICreateDb.WaitingMessage", new String[] { dbName }, null);
            state.setStatusDetail(message);
            dbComm = new Vector();
            ldd = new ListDbDirectory();
            // Both lookups return an index into the ListDbDirectory arrays, or a negative value
            // when the alias is absent.
            sddEntry = ldd.getEntryInSystemDatabaseDirectory(dbName);
            isAliasInSystemDatabaseDirectory = sddEntry > -1;
            lddEntry = ldd.getEntryInLocalDatabaseDirectory(dbPath, dbName);
            isAliasInLocalDatabaseDirectory = lddEntry > -1;

            situation = 0;
            message = "";
            // A system-directory entry of type INDIRECT means a local catalogued database (1), any
            // other type means a remote one (4), and an entry only in the local directory of
            // dbPath means an uncatalogued local database (5); with no entry the code stays 0.
            if (isAliasInSystemDatabaseDirectory && ldd.dbTypes[sddEntry].equalsIgnoreCase("INDIRECT")) {
                /* catalogued local DataBase with the same Alias */
                message = ShowMessage.gi("MDMIns").resolve("MDMIDb.error.catalogedLocalDatabaseWithSameAlias", new String[] { dbName }, null);
                situation = 1;
            } else if (isAliasInSystemDatabaseDirectory && !ldd.dbTypes[sddEntry].equalsIgnoreCase("INDIRECT")) {
                /* catalogued remote DataBase with the same Alias */
                message = ShowMessage.gi("MDMIns").resolve("MDMIDb.error.catalogedRemoteDatabaseWithSameAlias", new String[] { dbName, ldd.dbNames[sddEntry], ldd.dbNodes[sddEntry] }, null);
                situation = 4;
            } else if (!isAliasInSystemDatabaseDirectory && isAliasInLocalDatabaseDirectory) {
                /* uncatalogued local DataBase with the defined Alias */
                message = ShowMessage.gi("MDMIns").resolve("MDMIDb.error.uncatalogedLocalDatabaseWithSameName", new String[] { dbName, dbPath }, null);
                situation = 5;
            } else {
                situation = 0;
            }

            // The conflict is logged even when the stored option later cancels handling it.
            if (message != null && message.length() > 0) ShowMessage.writeLogOutput(message);

            // For example, a remote alias found (4) while the stored option is 1 gives 0, so only
            // CREATE is queued and the remote entry is left in place.
            if (situation != errorState) // the option chosen for the existing db doesn't match: don't act on it
                situation = 0;

            switch (situation) {
                case 0: // db is not used: create it
                    break;
                case 1: // catalogued local DataBase with the same Alias
                    dbComm.addElement("DROP DB {3};");
                    break;
                case 4: // catalogued remote DataBase with the same Alias
                    dbComm.addElement("UNCATALOG DB {3};");
                    break;
                case 5: // uncatalogued local DataBase with the defined Alias
                    // The uncatalogued database is catalogued at its path first so that it can
                    // then be dropped by alias.
                    dbComm.addElement("CATALOG DB {3} ON {4};");
                    dbComm.addElement("DROP DB {3};");
                    break;
            }

            // CREATE is always queued last, after any cleanup command chosen above.
            dbComm.addElement("CREATE DB {3} ON {4};");

            returnCode = DB2Utils.executeDb2Commands(true, dbInstance, dbInstance, dbUser, dbPass, dbComm, new String[] { dbName, dbPath }, DB2Utils.ATTACH, true,
                    0, errSb, textEstimator);


            // Codes 1 to 3 count as success with warnings and 0 as full success; any other code,
            // including a negative one, marks the creation failed and returns before the progress
            // is completed.
            switch (returnCode) {
                case 1:
                case 2:
                case 3:
                    break;
                case 0:
                    // successful stage
                    switch (situation) {
                        case 0:
                            break;
                        case 4: // catalogued remote DataBase with the same Alias
                            message = ShowMessage.gi("MDMIns").resolve("MDMIDb.SuccessfullyUncatalogDb", new String[] { dbName }, null);
                            ShowMessage.writeLogOutput(message);
                            break;
                        case 1: // catalogued local DataBase with the same Alias
                        case 2:
                        case 3:
                            message = ShowMessage.gi("MDMIns").resolve("MDMIDb.SuccessfullyDropDb", new String[] { dbName }, null);
                            ShowMessage.writeLogOutput(message);
                            break;
                        case 5: /* uncatalogued local DataBase with the defined Alias */
                            message = ShowMessage.gi("MDMIns").resolve("MDMIDb.SuccessfullyDropDb", new String[] { dbName }, null);
                            ShowMessage.writeLogOutput(message);
                            break;
                    }
                    message = ShowMessage.gi("MDMIns").resolve("MDMICreateDb.Success", new String[] { dbName }, null);
                    ShowMessage.writeLogOutput(message);
                    break;
                default:
                    ShowMessage.writeLogOutput("err", errSb.toString());
                    message = ShowMessage.gi("MDMIns").resolve("MDMICreateDb.Failed", new String[] { dbName }, null);
                    ShowMessage.writeLogOutput("err", message);
                    // Both the overall installation status and this database's status are set to
                    // 2, which also makes the guard at the top skip any later run.
                    ICAInstGlobals.setInt("WizardActionInstallationStatus", 2);
                    ICAInstGlobals.setInt(globalVariableForDbCreateStatus, 2);
                    ICAInstGlobals.setString("DbErrorToDisplay", message);
                    ICAInstGlobals.setString("DbError", errSb.toString());

                    return;
            }

            // Runs only on the success paths, so the progress bar reaches its end before the
            // status is recorded.
            textEstimator.completeOperationState();

            // Codes 1 to 3 reach here, and whatever DB2 wrote to errSb is kept in the log as a
            // warning.
            if (returnCode > 0) {
                ShowMessage.writeLogOutput("wrn", errSb.toString());
            }

            // Status 6 records that the database was created; since the guard requires 5, a
            // repeated call does nothing.
            ICAInstGlobals.setInt(globalVariableForDbCreateStatus, 6);

            // A cancel seen after the commands finished marks the installation as cancelled while
            // the database status stays 6.
            if (state.isCanceled()) {
                ICAInstGlobals.setInt("WizardActionInstallationStatus", 1);
            }

        } catch (SQLException sqle) {
            // Only this path stores both a display message and the raw DB2 error text for later
            // screens.
            ShowMessage.writeLogOutput("err", sqle.getLocalizedMessage());
            message = ShowMessage.gi("MDMIns").resolve("MDMIDb.CannotInitializeDB2Environment", null, null);
            ShowMessage.writeLogOutput("err", message);

            ICAInstGlobals.setInt("WizardActionInstallationStatus", 2);
            ICAInstGlobals.setInt(globalVariableForDbCreateStatus, 2);

            ICAInstGlobals.setString("DbErrorToDisplay", message);
            ICAInstGlobals.setString("DbError", sqle.getLocalizedMessage());
        } catch (NullPointerException npe) {
            ShowMessage.writeLogOutput("err", npe.getLocalizedMessage());
            ICAInstGlobals.setInt("WizardActionInstallationStatus", 2);
            ICAInstGlobals.setInt(globalVariableForDbCreateStatus, 2);
        } catch (Throwable t) {
            ShowMessage.writeLogOutput("err", t.getLocalizedMessage());
            ICAInstGlobals.setInt("WizardActionInstallationStatus", 2);
            ICAInstGlobals.setInt(globalVariableForDbCreateStatus, 2);
        }

    }

    /**
     * Counted in tenths of a second, so 1300 means 130 seconds.
     */
    private int estimatedDuration = 1300; // 2 minutes 10 seconds

    public int getEstimatedDuration() {

        return estimatedDuration;
    }

    /**
     * The value is passed unchanged to the progress estimator, in tenths of a second.
     */
    public void setEstimatedDuration(int durationTenths) {

        estimatedDuration = durationTenths;
    }

    private String dbSuffix = ""; // appended to the global variable names

    public String getDbSuffix() {

        return dbSuffix;
    }

    /**
     * The suffix is trimmed and upper-cased, then appended to every key name, so " x " turns
     * "dbName" into "dbNameX". Each call appends again, so suffixes "A" then "B" give "dbNameAB";
     * a null suffix throws. It must run before execute to take effect there.
     */
    public void setDbSuffix(String suffix) {

        dbSuffix = suffix.trim().toUpperCase();

        if (!(dbSuffix.equalsIgnoreCase(""))) {

            globalVariableForUserName += dbSuffix;

            globalVariableForPassword += dbSuffix;

            globalVariableForDbName += dbSuffix;

            globalVariableForDbPath += dbSuffix;

            globalVariableForDbCreateStatus += dbSuffix;

            globalVariableForDbDropObjectsStatus += dbSuffix;

            globalVariableForErrorCreateDb += dbSuffix;
        }


    }

    /**
     * Default key names in ICAInstGlobals; setDbSuffix can lengthen them so that several databases
     * keep separate settings.
     */
    private String globalVariableForDbDropObjectsStatus = "DBDropObjectsStatus";

    private String globalVariableForDbCreateStatus = "DBCreateStatus";

    private String globalVariableForDbName = "dbName";

    private String globalVariableForDbPath = "dbPath";

    private String globalVariableForUserName = "DB2User";

    private String globalVariableForPassword = "DB2Pass";

    private String globalVariableForErrorCreateDb = "ErrorCreateDb";

    /**
     * Scratch text shared by build, cancel and execute, each overwriting it before use.
     */
    private String message = "";

}
