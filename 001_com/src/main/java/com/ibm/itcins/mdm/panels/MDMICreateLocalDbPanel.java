/*
 * Collects the settings for creating a local DB2 database in an InstallShield wizard panel and
 * shares them with later steps through ICAInstGlobals. The constructor defines four input fields,
 * and build registers helper classes with the wizard builder. queryEnter skips the panel unless
 * the database-choice global is 0, and on first entry it sets up the destination field: drives on
 * Windows, a directory on Linux. queryExit and execute both read the values and look up the name
 * in the system and local DB2 database directories. queryExit asks the user how to resolve a
 * conflict, while execute runs from defaults and treats any conflict as fatal; on success both
 * check credentials and then write the results to the globals.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.Utl;
import com.ibm.itcins.mdm.ListDbDirectory;
import com.ibm.tpc.migr.expimp.DB2Utils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.swing.SwingWizardUI;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputFieldChoice;

import java.awt.Button;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;

/**
 * The instance field action carries the outcome of the conflict check from queryExit or execute
 * into the credential check and assignGlobalVariablesValues. The globalVariableFor* keys,
 * initialized, message and the default* fields are inherited, so this panel and the others share
 * one set of globals.
 */
public class MDMICreateLocalDbPanel extends DbPanel {

  /**
   * Creates panel.
   */
  public MDMICreateLocalDbPanel() {
    // The field name "dbName" is the key used later by getField("dbName") and by the
    // $W(beanId.dbName) lookups in queryExit and assignDefaultValuesFromGlobalVariables.
    dbNameField.setName("dbName");
    dbNameField.setType(2);
    dbNameField.setCaption("$L(com.ibm.itcins.mdm.MDMInstallResources,MDMICreateLocalDbPanel.DatabaseNameCaption)");
    dbNameField.setCaptionLocation(2);
    dbNameField.setInsets("0,10,0,10");
    dbNameField.setOptionsFileDocumentation(
        "$L(com.ibm.itcins.mdm.MDMInstallResources,MDMICreateLocalDbPanel.dbNameOptionsFileDocumentation,$W("
        + getBeanId() + ".applName))");
    // The validator class object is cached in a static field the first time it is needed, and only
    // its name is handed to the field. build registers the same class so that the installer can
    // load it by that name.
    dbNameField.setValidatorClass((dbNameValidatorClass == null 
                                  ? (dbNameValidatorClass = MDMICreateLocalDbPanel.
                                    classForName("com.ibm.itcins.mdm.panels.DB2DbNameValidator"))
                                  : dbNameValidatorClass).getName());
    // The value seeded here comes from whatever defaultDbName holds at construction; queryEnter
    // overwrites it with the resolved default on first entry.
    dbNameField.setValue(defaultDbName);

    // Only the name, insets and documentation are set here, because the caption, type and
    // validator depend on the operating system and are filled in by queryEnter.
    dbDestinationField = new UserInputField();
    dbDestinationField.setName("dbDestination");
    dbDestinationField.setCaptionLocation(2);
    dbDestinationField.setInsets("0,10,0,10");
    dbDestinationField.setOptionsFileDocumentation(
        "$L(com.ibm.itcins.mdm.MDMInstallResources,MDMICreateLocalDbPanel.dbDestinationOptionsFileDocumentation,$W("
        + getBeanId() + ".applName))");

    // The owner name field is not read back on exit: queryEnter refreshes it from the user-name
    // global on every entry, and queryExit takes the user name from that same global.
    userNameField = new UserInputField();
    userNameField.setName("userName");
    userNameField.setType(1);
    userNameField.setCaption("$L(com.ibm.itcins.mdm.MDMInstallResources,MDMICreateLocalDbPanel.DbOwnerNameCaption)");
    userNameField.setCaptionLocation(2);
    userNameField.setInsets("0,10,0,10");

    // A single-choice field acts as the "create tables" check box. Any non-empty resolved value
    // counts as checked in queryExit and assignDefaultValuesFromGlobalVariables.
    createTablesField = new UserInputField();
    createTablesField.setName("createTables");
    createTablesField.setType(7);

    UserInputFieldChoice uifc = new UserInputFieldChoice();
    uifc.setDisplayName("$L(com.ibm.itcins.mdm.MDMInstallResources,MDMICreateLocalDbPanel.DbConfirmCreateTables)");
    // The value "create" is what $W(beanId.createTables) resolves to when the box is ticked; an
    // unticked box resolves to an empty string.
    uifc.setValue("create");

    createTablesField.setInsets("70,10,0,10");
    createTablesField.setChoices(new UserInputFieldChoice[] {uifc});
    createTablesField.setOptionsFileDocumentation(
        "$L(com.ibm.itcins.mdm.MDMInstallResources,MDMICreateLocalDbPanel.createTablesOptionsFileDocumentation,$W("
        + getBeanId() + ".applName))");

    // The array order sets the order in which the fields are laid out and validated.
    setFields(new UserInputField[] {dbNameField, dbDestinationField, userNameField, createTablesField});
    // Field validators, such as the database-name validator and the "dir" validator set on Linux,
    // run when the user leaves the panel.
    setValidateFieldsOnExit(true);
  }

  /**
   * Loads the named class, reporting a missing class as an error.
   */
  private static Class classForName(String className) {
    // The checked ClassNotFoundException is rethrown as an Error so that the method can be called
    // inline inside the ternary expressions that fill the static class caches.
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Build the panel.
   *
   * @param  builderSupport  The builder support object
   */
  public void build(WizardBuilderSupport builderSupport) {

    // Each putClass call registers a class with the builder so that it is available to the built
    // wizard. An IOException from any call is logged as an "err" event and the remaining
    // registrations are skipped.
    try {
      super.build(builderSupport);

      // Each expression below loads the class once into its static cache field, then reuses it and
      // passes only the class name.
      builderSupport.putClass((dbConstClass == null 
                              ? (dbConstClass = MDMICreateLocalDbPanel.classForName("com.ibm.itcins.mdm.DbConst"))
                              : dbConstClass).getName());
      builderSupport.putClass((userNameValidatorClass == null 
                              ? (userNameValidatorClass = MDMICreateLocalDbPanel.
                                classForName("com.ibm.itcins.mdm.panels.DB2UserNameValidator"))
                              : userNameValidatorClass).getName());
      builderSupport.putClass((passwordValidatorClass == null 
                              ? (passwordValidatorClass = MDMICreateLocalDbPanel.
                                classForName("com.ibm.itcins.mdm.panels.DB2PasswordValidator"))
                              : passwordValidatorClass).getName());
      builderSupport.putClass((dbNameValidatorClass == null 
                              ? (dbNameValidatorClass = MDMICreateLocalDbPanel.
                                classForName("com.ibm.itcins.mdm.panels.DB2DbNameValidator"))
                              : dbNameValidatorClass).getName());
      builderSupport.putClass((actionsClass == null 
                              ? (actionsClass = MDMICreateLocalDbPanel.classForName("com.ibm.itcins.mdm.MDMIActions"))
                              : actionsClass).getName());
      builderSupport.putClass((createUserAccountClass == null 
                              ? (createUserAccountClass = MDMICreateLocalDbPanel.
                                classForName("com.ibm.itcins.mdm.panels.MDMICreateUserAccount"))
                              : createUserAccountClass).getName());
      builderSupport.putClass((dbConstClass == null 
                              ? (dbConstClass = MDMICreateLocalDbPanel.classForName("com.ibm.itcins.mdm.DbConst"))
                              : dbConstClass).getName());
      builderSupport.putClass((wizActInstStatClass == null 
                              ? (wizActInstStatClass = MDMICreateLocalDbPanel.
                                classForName("com.ibm.itcins.mdm.WizActInstStat"))
                              : wizActInstStatClass).getName());
      builderSupport.putClass((db2UtilsClass == null 
                              ? (db2UtilsClass = MDMICreateLocalDbPanel.classForName("com.ibm.tpc.migr.expimp.DB2Utils"))
                              : db2UtilsClass).getName());
      builderSupport.putClass((listDbDirectoryClass == null 
                              ? (listDbDirectoryClass = MDMICreateLocalDbPanel.
                                classForName("com.ibm.itcins.mdm.ListDbDirectory"))
                              : listDbDirectoryClass).getName());
      builderSupport.putClass((mdmiConstClass == null 
                              ? (mdmiConstClass = MDMICreateLocalDbPanel.classForName("com.ibm.itcins.mdm.MDMIConst"))
                              : mdmiConstClass).getName());
      builderSupport.putClass((mdmpmiConstClass == null 
                              ? (mdmpmiConstClass = MDMICreateLocalDbPanel.classForName("com.ibm.itcins.mdm.MDMPMIConst"))
                              : mdmpmiConstClass).getName());
      builderSupport.putClass((mdmrmiConstClass == null 
                              ? (mdmrmiConstClass = MDMICreateLocalDbPanel.classForName("com.ibm.itcins.mdm.MDMRMIConst"))
                              : mdmrmiConstClass).getName());
      builderSupport.putClass((profileParserClass == null 
                              ? (profileParserClass = MDMICreateLocalDbPanel.
                                classForName("com.ibm.itcins.ica1.utils.ICAProfileParser"))
                              : profileParserClass).getName());
      builderSupport.putClass((utlClass == null 
                              ? (utlClass = MDMICreateLocalDbPanel.classForName("com.ibm.itcins.ica1.utils.Utl"))
                              : utlClass).getName());
      builderSupport.putClass((utilitiesClass == null 
                              ? (utilitiesClass = MDMICreateLocalDbPanel.classForName("com.ibm.itcins.ica1.utils.Utilities"))
                              : utilitiesClass).getName());
      builderSupport.putClass((bldUtilClass == null 
                              ? (bldUtilClass = MDMICreateLocalDbPanel.classForName("com.ibm.itcins.ica1.utils.BldUtil"))
                              : bldUtilClass).getName());
      builderSupport.putClass((cmdExceptionClass == null 
                              ? (cmdExceptionClass = MDMICreateLocalDbPanel.
                                classForName("com.ibm.itcins.ica1.utils.CmdException"))
                              : cmdExceptionClass).getName());
      builderSupport.putClass((showMessageClass == null 
                              ? (showMessageClass = MDMICreateLocalDbPanel.classForName("com.ibm.itcins.ica1.utils.ShowMessage"))
                              : showMessageClass).getName());
      builderSupport.putClass((icaInstGlobalsClass == null 
                              ? (icaInstGlobalsClass = MDMICreateLocalDbPanel.
                                classForName("com.ibm.itcins.ica1.utils.ICAInstGlobals"))
                              : icaInstGlobalsClass).getName());
      builderSupport.putClass((stringUtilsClass == null 
                              ? (stringUtilsClass = MDMICreateLocalDbPanel.
                                classForName("com.ibm.itcins.ica1.utils.ICAStringUtils"))
                              : stringUtilsClass).getName());
    }
    catch (IOException e) {
      // The failure is logged instead of rethrown, so the build continues with whatever was
      // registered before the failing call.
      builderSupport.logEvent(this, "err", e.toString());
    }
  }

  /**
   * Prepares the panel user interface.
   *
   * @param  event  The wizard bean event
   *
   * @return  <b>True</b> if the precondition enables the wizard to enter
   * this panel. <b>False</b> if it is not possible to initialize the user
   * interface.
   */
  public boolean queryEnter(WizardBeanEvent event) {

    // Clearing the entered flag first means queryExit refuses to leave until entered() has run and
    // recorded the superclass result.
    setEntered(false);

    // The superclass can veto entry before any global state is touched.
    if (!super.queryEnter(event)) {
      return false;
    }

    //
    // Reset the database creation error and load the default database name.
    //
    ICAInstGlobals.setValue(globalVariableForErrorCreateDb, null);
    // When the default name is empty, it is reloaded from the database-name global, with an empty
    // string if that global is unset.
    if ((!initialized) && (defaultDbName == null) || (defaultDbName.length() == 0)) {
      defaultDbName = ICAInstGlobals.getString(globalVariableForDbName, "");
    }

    //
    // Show this panel only when creating the database was chosen.
    //
    if (ICAInstGlobals.getInt(globalVariableForDBChoice) != 0) {
      // A choice other than 0 means creating a new database was not selected, so the wizard skips
      // this panel.
      return false;
    }

    //
    // If the panel hasn't been initialized yet, do it now.
    //
    if (!initialized) {

      //
      // Assign updated default values to variables.
      //
      assignDefaultValuesFromGlobalVariables();

      //
      // Localize the panel description string to take into account the
      // suffix value.
      //
      message = ShowMessage.gi("MDMIns").resolve(
          "MDMICreateLocalDbPanel" + getDbSuffix() + ".PanelDescription",
          null, null);
      // The resource key includes the panel suffix; for a suffix of "2" the key is
      // "MDMICreateLocalDbPanel2.PanelDescription", and for an empty suffix it is
      // "MDMICreateLocalDbPanel.PanelDescription".
      setDescription(message);

      //
      // Initialize default values for this type of panel
      //
      UserInputField f;

      // The database name field is seeded only during this first-time setup, so edits the user
      // makes on later visits are kept.
      f = getField("dbName");
      f.setValue(defaultDbName);

      f = getField("dbDestination");

      // On Windows the destination becomes a choice among drives, so there is no free-text path to
      // validate.
      if (System.getProperty("os.name").toUpperCase().startsWith("WINDOWS") == true) {

        try {
          message = ShowMessage.gi("MDMIns").resolve("MDMICreateLocalDbPanel.DatabaseDriveCaption", null, null);
          f.setCaption(message);

          f.setType(10);
          // The validator is cleared because every selectable value comes from the drive list
          // built below.
          f.setValidatorClass("");

          // The file service enumerates partitions; only partitions whose type is 1 become
          // choices, each using the drive string from ICAStringUtils.getDrive as both label and
          // value.
          FileService fileService = (FileService) getServices().getService("fileService");
          String[] partitions = fileService.getPartitionNames();
          Vector choices = new Vector();

          for (int i = 0; i < partitions.length; ++i) {
            int type = fileService.getPartitionType(partitions[i]);

            if (type == 1) {
              UserInputFieldChoice uifc = new UserInputFieldChoice();

              String drive = ICAStringUtils.getDrive(partitions[i]);
              uifc.setDisplayName(drive);
              uifc.setValue(drive);
              choices.addElement(uifc);
            }
          }

          // The choice list is copied into an array in the order the partitions were reported.
          int noChoices = choices.size();
          UserInputFieldChoice[] u = new UserInputFieldChoice[choices.size()];
          u = ((UserInputFieldChoice[]) choices.toArray(u));
          f.setChoices(u);

          int i;

          // A case-insensitive search finds the drive that equals defaultDbPath. For example, with
          // choices C: and D:, a default of "d:" selects index 1, while a default of "E:" finds no
          // match and falls back to index 0.
          for (i = 0; i < noChoices; ++i) {
            if (u[i].getValue().equalsIgnoreCase(defaultDbPath)) {
              break;
            }
          }

          int defaultIndex = i == noChoices ? 0 : i;
          f.setChoiceSelected(defaultIndex, true);
        }
        catch (ServiceException se) {
          // The error is logged and reported, and the panel stays uninitialized so it is built again on the next entry.
          ShowMessage.writeLogOutput("err", se.getMessage());
          ShowMessage.gi("MDMIns").fatalError0(this, null, se.getMessage());
          return false;
        }
      }

      // On Linux the destination is a directory path, defaulting to the home directory of the DB2
      // instance owner.
      if (System.getProperty("os.name").toUpperCase().startsWith("LINUX") == true) {
        f.setType(5);

        message = ShowMessage.gi("MDMIns").resolve("MDMICreateLocalDbPanel.DatabasePathCaption", null, null);
        f.setCaption(message);

        String tmpDbDestPath = "";
        UserInputField uif;

        try {
          // The DB2 environment has to be set up before the instance name can be resolved and its
          // owner's home looked up.
          DB2Utils.setDB2Env();
          Utl u = Utl.instantiate();
          tmpDbDestPath = u.getUserHome(DB2Utils.getDB2Instance());
        }
        catch (SQLException e) {
          // An SQLException is fatal: the create-status global is set to 2, an error is shown, and
          // entry is refused with initialized still false.
          ShowMessage.writeLogOutput("err", e.getLocalizedMessage());
          ICAInstGlobals.setInt(globalVariableForDBCreateStatus, 2);
          message = ShowMessage.gi("MDMIns").resolve("MDMIDb.CannotInitializeDB2Environment", null, null);
          ShowMessage.gi("MDMIns").fatalError0(this, null, message);
          return false;
        }
        catch (Exception e) {
          // Any other failure is only logged, so the path stays as the empty string and the user
          // has to type one.
          ShowMessage.writeLogOutput("err", e.getLocalizedMessage());
        }

        f.setValue(tmpDbDestPath);
        uif = f;
        // The standard validator with data "dir" checks the typed value as a directory when the
        // panel validates its fields on exit.
        uif.setValidatorClass((userInputFieldValidatorClass == null 
                          ? (userInputFieldValidatorClass = MDMICreateLocalDbPanel.
                            classForName("com.installshield.wizardx.panels.UserInputFieldValidator"))
                          : userInputFieldValidatorClass).getName());
        f.setValidatorData("dir");
      }

      f = getField("createTables");
      // The check box starts from defaultDbCreateObjectsChoice, which
      // assignDefaultValuesFromGlobalVariables computed above.
      f.setChoiceSelected(0, defaultDbCreateObjectsChoice);

      // This is set only after every step above has succeeded, so an early return false repeats
      // the whole setup on the next entry.
      initialized = true;
    }

    //
    // The user name could have been updated in the previous panels.
    //
    UserInputField f = getField("userName");
    // The user name is refreshed on every entry, not only the first, because an earlier panel may
    // have changed the global.
    defaultUserName = ICAInstGlobals.getString(globalVariableForUserName);
    f.setValue(defaultUserName);

    return true;
  }

  /**
   * Close the panel.
   *
   * @param  event  The wizard bean event
   *
   * @return  <b>True</b> if the precondition enables the wizard to exit
   * the panel. <b>False</b> if it is not possible to exit.
   */
  public boolean queryExit(WizardBeanEvent event) {

    // Exit is refused unless entered() recorded a successful entry.
    if (!isEntered()) {
      return false;
    }

    if (!super.queryExit(event)) {
      return false;
    }

    String beanId;
    boolean isSilent;
    // A null user interface means the wizard is running silently; the flag is passed on to the
    // credential checks.
    isSilent = event.getUserInterface() == null;
    beanId = getBeanId();

    // local host name
    dbHostName = Utilities.resolveHost("localhost");

    // db name
    dbName = resolveString("$W(" + beanId + ".dbName)").trim().toUpperCase();

    // db path
    dbPath = resolveString("$W(" + beanId + ".dbDestination)");

    // user name
    userName = ICAInstGlobals.getString(globalVariableForUserName);

    // password
    password = ICAInstGlobals.getString(globalVariableForPassword);

    // create tables check box
    String tmpString;
    tmpString = resolveString("$W(" + beanId + ".createTables)");
    // Any non-empty resolved value, such as "create", sets the choice to true.
    dbCreateObjectsChoice = tmpString.length() > 0;

    // check panel suffixes
    if (checkPreviousSuffixes(dbName)) {
      // When checkPreviousSuffixes reports the name, focus returns to the name field, a
      // duplicate-name error is shown, and exit is refused.
      selectField(getField("dbName"));
      message = ShowMessage.gi("MDMIns").resolve("DbPanel.DuplicatedDbName", new String[] {dbName}, null);
      ShowMessage.gi("MDMIns").dispError0(this, null, message);
      return false;
    }

    // check if DB2 API is available
    try {
      // Loading the DB2 API has to succeed before the directory lookups below; a failure is logged
      // and reported as fatal.
      DB2Utils.loadDB2();
    }
    catch (Exception e) {
      ShowMessage.writeLogOutput("err", e.getLocalizedMessage());
      message = ShowMessage.gi("MDMIns").resolve("MDMIDb.initializeDB2ApiErr", null, null);
      ShowMessage.gi("MDMIns").fatalError0(this, null, message);
      return false;
    }

    ListDbDirectory ldd = new ListDbDirectory();

    // search the entry for the specified database name into the system db
    // directory
    int sddEntry = ldd.getEntryInSystemDatabaseDirectory(dbName);
    boolean isAliasInSystemDatabaseDirectory = sddEntry > -1;
    // search the entry for the specified database name into the local db
    // directory
    int lddEntry = ldd.getEntryInLocalDatabaseDirectory(dbPath, dbName);
    boolean isAliasInLocalDatabaseDirectory = lddEntry > -1;

    // check the retrieved entries for conflicts
    message = "";
    String interactiveQuestion = "";
    int response = -1;

    // The branches are tested in order: a system-directory entry of type INDIRECT, any other
    // system-directory entry, then an entry found only in the local directory at dbPath. Each
    // branch offers its own set of options.
    if (isAliasInSystemDatabaseDirectory && ldd.dbTypes[sddEntry].equalsIgnoreCase("INDIRECT") == true) {
      // Found a local database cataloged into the system with the same name of the one to create
      selectField(getField("dbName"));

      // 'useDb', 'dropDb', 'CANCEL'

      message = ShowMessage.gi("MDMIns").resolve("MDMIDb.error.catalogedLocalDatabaseWithSameAlias",
          new String[] {dbName}, null);
      interactiveQuestion = ShowMessage.gi("MDMIns").resolve("MDMIDb.interactiveQ.catalogedLocalDatabaseWithSameAlias",
          new String[] {dbName}, null);
      // The response is the index of the chosen option, so its meaning depends on each branch's
      // option array.
      response = ShowMessage.gi("MDMIns").getUserInputGeneral(3, null,
          message + "\n" + interactiveQuestion,
          new String[] {"useDb", "dropDb", "CANCEL"}, 0);
      switch (response) {
        case 0: // 'useDb'
          // Reusing the existing database sets action 0, which leads to a connect check, and sets
          // the create-database error global to 6.
          action = 0;
          ICAInstGlobals.setInt(globalVariableForErrorCreateDb, 6);
          break;
        case 1: // 'dropDb'
          action = 1;
          ICAInstGlobals.setInt(globalVariableForErrorCreateDb, 1);
          break;
        case 2: // 'CANCEL'
          action = 2;
          return false;
        // A response outside the offered range leaves action unchanged from its previous value,
        // which is -1 on a first pass, so no credential check runs below.
        default:
          break;
      }
    }
    else if (isAliasInSystemDatabaseDirectory && ldd.dbTypes[sddEntry].equalsIgnoreCase("INDIRECT") == false) {
      // Found a remote database cataloged into the system with the same name of the one to create
      selectField(getField("dbName"));

      // 'useDb', 'uncatalogDb', 'CANCEL'
      message = ShowMessage.gi("MDMIns").resolve("MDMIDb.error.catalogedRemoteDatabaseWithSameAlias",
          new String[] {dbName, ldd.dbNames[sddEntry], ldd.dbNodes[sddEntry]},
          null);
      interactiveQuestion = ShowMessage.gi("MDMIns").resolve(
          "MDMIDb.interactiveQ.catalogedRemoteDatabaseWithSameAlias", new String[] {dbName}, null);
      response = ShowMessage.gi("MDMIns").getUserInputGeneral(3, null,
          message + "\n" + interactiveQuestion,
          new String[] {"useDb", "uncatalogDb", "CANCEL"}, 0);
      switch (response) {
        case 0: // 'useDb'
          action = 0;
          ICAInstGlobals.setInt(globalVariableForErrorCreateDb, 6);
          break;
        case 1: // 'uncatalogDb'
          action = 1;
          // Uncataloging the remote alias is treated as a create (action 1) with error code 4.
          ICAInstGlobals.setInt(globalVariableForErrorCreateDb, 4); // Uncatalog it
          break;
        case 2: // 'CANCEL'
          action = 2;
          return false;
        default:
          break;
      }
    }
    else if (!isAliasInSystemDatabaseDirectory && isAliasInLocalDatabaseDirectory) {
      // Found a local database located on disk (uncataloged) with the same name of the one to create
      selectField(getField("dbName"));

      // 'dropDb', 'CANCEL'
      message = ShowMessage.gi("MDMIns").resolve("MDMIDb.error.uncatalogedLocalDatabaseWithSameName",
          new String[] {dbName, dbPath},
          null);
      interactiveQuestion = ShowMessage.gi("MDMIns").resolve(
          "MDMIDb.interactiveQ.uncatalogedLocalDatabaseWithSameName", new String[] {dbName}, null);
      response = ShowMessage.gi("MDMIns").getUserInputGeneral(3, null,
          message + "\n" + interactiveQuestion,
          new String[] {"dropDb", "CANCEL"}, 0);
      switch (response) {
        case 0: // 'dropDb'
          action = 1;
          // For an uncataloged database found on disk the only choices are to drop it (action 1,
          // code 5) or to cancel.
          ICAInstGlobals.setInt(globalVariableForErrorCreateDb, 5); // Drop
                                                                     // it
          break;
        case 1: // 'CANCEL'
          action = 2;
          return false;
        default:
          break;
      }
    }
    else {
      // With no conflict the database is simply created: action 1 and error code 0.
      action = 1;
      ICAInstGlobals.setInt(globalVariableForErrorCreateDb, 0);
    }
    // Creating (action 1) requires canAttach with the owner credentials, while reusing (action 0)
    // requires canConnect to the named database. Any other action skips both checks.
    switch (action) {
      case 1:
        if (!canAttach(isSilent, userName, password) == true) {
          return false;
        }
        break;
      case 0:
        if (!canConnect(isSilent, dbName, userName, password) == true) {
          return false;
        }
        break;
      default:
        break;
    }
    // The globals are written only after the conflict and credential checks pass, so a refused
    // exit leaves them untouched.
    assignGlobalVariablesValues();
    return true;
  }

  /**
   * Execute the panel.
   *
   * @param  event  The wizard bean event
   */
  public void execute(WizardBeanEvent event) {

    // Values come from the defaults and globals instead of the fields, and any conflict ends the
    // run without prompting.
    boolean isSilent = event.getUserInterface() == null;

    //
    // Assign default values to variables to be used in the current
    // panel.
    //
    assignDefaultValuesFromGlobalVariables();

    // validate the default user name
    DB2UserNameValidator unv = new DB2UserNameValidator(defaultUserName);

    // An invalid default user name ends execution quietly, writing no globals.
    if (unv.validate() == false) {
      return;
    }

    // db name
    dbName = defaultDbName;

    // db path
    if (System.getProperty("os.name").toUpperCase().startsWith("WINDOWS") == true) {
      FileService fileService;

      try {
        fileService = (FileService) getServices().getService("fileService");
        String[] partitions = fileService.getPartitionNames();

        int i;

        // dbPath becomes the first type-1 partition whose name starts defaultDbPath
        // (case-sensitive); for example, a partition "D:" matches a default path "D:\data".
        for (i = 0; i < partitions.length; ++i) {
          int type = fileService.getPartitionType(partitions[i]);

          if (type == 1) {
            if (defaultDbPath.startsWith(partitions[i])) {
              dbPath = partitions[i];
              break;
            }
          }
        }

        // The loop reaches partitions.length only when no partition matched, which is treated as a
        // fatal error.
        if (i == partitions.length) {
          message = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources",
              "UserInputPanel.directoryExistsError", new String[] {defaultDbPath});
          ShowMessage.gi("MDMIns").fatalError0(this, null, message);
          return;
        }
      }
      catch (ServiceException se) {
        ShowMessage.gi("MDMIns").fatalError0(this, null, se.getMessage());
        return;
      }
    }

    if (System.getProperty("os.name").toUpperCase().startsWith("LINUX") == true) {
      File file;

      try {
        file = new File(defaultDbPath);

        // On Linux the default path is used as-is, but only if it names an existing directory;
        // otherwise the run stops with a fatal error.
        if ((file.isDirectory() == true) && (file.exists() == true)) {
          dbPath = defaultDbPath;
        }
        else {
          message = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources",
              "UserInputPanel.directoryExistsError", new String[] {defaultDbPath});
          ShowMessage.gi("MDMIns").fatalError0(this, null, message);
          return;
        }
      }
      catch (Exception e) {
        ShowMessage.gi("MDMIns").fatalError0(this, null, e.getMessage());
        return;
      }
    }

    // create tables check box
    dbCreateObjectsChoice = defaultDbCreateObjectsChoice;

    // user name
    userName = ICAInstGlobals.getString(globalVariableForUserName);
    // password
    password = ICAInstGlobals.getString(globalVariableForPassword);

    ListDbDirectory ldd = new ListDbDirectory();

    // search the entry for the specified database name into the system db
    // directory
    int sddEntry = ldd.getEntryInSystemDatabaseDirectory(dbName);
    boolean isAliasInSystemDatabaseDirectory = sddEntry > -1;
    // search the entry for the specified database name into the local db
    // directory
    int lddEntry = ldd.getEntryInLocalDatabaseDirectory(dbPath, dbName);
    boolean isAliasInLocalDatabaseDirectory = lddEntry > -1;

    // check the retrieved entries for conflicts
    message = "";
    // The error global is cleared before the check so a code left from an earlier run cannot
    // survive when there is no conflict.
    ICAInstGlobals.setValue(globalVariableForErrorCreateDb, null);
    // Each conflict case records the same code that queryExit assigns when the user picks drop
    // (1), uncatalog (4) or drop-from-disk (5). Here the code is set together with an error
    // message instead of a prompt.
    if (isAliasInSystemDatabaseDirectory && ldd.dbTypes[sddEntry].equalsIgnoreCase("INDIRECT") == true) {
      // Found a local database cataloged into the system with the same name of the one to create
      ICAInstGlobals.setInt(globalVariableForErrorCreateDb, 1);
      message = ShowMessage.gi("MDMIns").resolve("MDMIDb.error.catalogedLocalDatabaseWithSameAlias",
          new String[] {dbName}, null);
    }
    else if (isAliasInSystemDatabaseDirectory && ldd.dbTypes[sddEntry].equalsIgnoreCase("INDIRECT") == false) {
      // Found a remote database cataloged into the system with the same name of the one to create
      ICAInstGlobals.setInt(globalVariableForErrorCreateDb, 4);
      message = ShowMessage.gi("MDMIns").resolve("MDMIDb.error.catalogedRemoteDatabaseWithSameAlias",
          new String[] {dbName, ldd.dbNames[sddEntry], ldd.dbNodes[sddEntry]},
          null);
    }
    else if (!isAliasInSystemDatabaseDirectory && isAliasInLocalDatabaseDirectory) {
      // Found a local database located on disk (uncataloged) with the same name of the one to create
      ICAInstGlobals.setInt(globalVariableForErrorCreateDb, 5);
      message = ShowMessage.gi("MDMIns").resolve("MDMIDb.error.uncatalogedLocalDatabaseWithSameName",
          new String[] {dbName, dbPath},
          null);
    }
    else {
      ICAInstGlobals.setInt(globalVariableForErrorCreateDb, 0);
      // Only the no-conflict path sets action, always to 1, because every conflict path returns at
      // the message check below.
      action = 1;
    }

    // A non-empty message means a conflict was found, and the run stops before any credential
    // check or global write.
    if ((message != null) && (message.length() > 0)) {
        ShowMessage.gi("MDMIns").fatalError0(this, null, message);
        return;
    }

    switch (action) {
      case 1:
        if (!canAttach(isSilent, userName, password) == true) {
          return;
        }
        break;
      case 0:
        if (!canConnect(isSilent, dbName, userName, password) == true) {
          return;
        }
        break;
      default:
        break;
    }
    // The globals are written only after the credential check for the chosen action has passed.
    assignGlobalVariablesValues();
  }

  /**
   * Called when the panel is entered: sets the wizard title and the
   * label of the next button.
   *
   * @param  event  The wizard bean event
   *
   * @return  The result of the superclass.
   */
  public boolean entered(WizardBeanEvent event) {
    // The superclass result is kept so it can be recorded with setEntered, which queryExit checks.
    boolean ret = super.entered(event);

    ShowMessage.gi("MDMIns").setWizardTitle(this);

    // The next-button label comes from the wizard service value "InitialNextLabel".
    String nextButtonLabel = (String) getWizard().getServices().getValue("InitialNextLabel");
    setInitialNextButtonLabel(nextButtonLabel);

    // The label is applied directly to the concrete next button: a Swing JButton or an AWT Button,
    // depending on the UI type. A silent run has no UI and skips this step.
    WizardUI ui = event.getUserInterface();
    if (ui != null) {
        if (ui instanceof SwingWizardUI) {
            SwingWizardUI swingUI = (SwingWizardUI) ui;
            if (swingUI != null) {
                if (swingUI.getNavigationController().next() instanceof JButton) {
                    JButton nextButton = (JButton) swingUI.getNavigationController().next();
                    nextButton.setText(getInitialNextButtonLabel());
                }
            }
        }
        else if (ui instanceof AWTWizardUI) {
            AWTWizardUI awtUI = (AWTWizardUI) ui;
            if (awtUI != null) {
                if (awtUI.getNavigationController().next() instanceof Button) {
                    Button nextButton = (Button) awtUI.getNavigationController().next();
                    nextButton.setLabel(getInitialNextButtonLabel());
                }
            }
        }
    }

    // Recording the result here is what lets queryExit allow leaving the panel.
    setEntered(ret);
    return ret;
  }

  /**
   * Called when the panel is exited: resets the wizard title.
   *
   * @param  event  The wizard bean event
   */
  public void exited(WizardBeanEvent event) {
    super.exited(event);
    // Passing null to setWizardTitle undoes the title set in entered().
    ShowMessage.gi("MDMIns").setWizardTitle(null);
  }

  /**
   * Assign default values to variables to be used in the current
   * panel.
   */
  protected void assignDefaultValuesFromGlobalVariables() {

    // The name default is filled only while it is still empty, while the path and check box
    // defaults are recomputed on every call.
    String beanId = getBeanId();
    String tmpString;
    boolean bval = false;
    defaultUserName = ICAInstGlobals.getString(globalVariableForUserName, "");

    // Updates or assigns default values to the class variables
    // defaultDbName, defaultDbPath and defaultDbCreateObjectsChoice
    // which will be used to initialize the panel.

    if ((defaultDbName == null) || defaultDbName.length() == 0) {
      // The current field value takes priority; the database-name global is used only when the
      // field resolves to an empty string.
      tmpString = resolveString("$W(" + beanId + ".dbName)").trim();
      if ((tmpString == null) || (tmpString.length() == 0)) {
        tmpString = ICAInstGlobals.getString(globalVariableForDbName, null);
      }
      if (tmpString != null) {
        defaultDbName = tmpString;
      }
    }

    // For example, an empty destination field makes the default path fall back to the
    // database-path global, and a null from that global keeps the previous default.
    tmpString = resolveString("$W(" + beanId + ".dbDestination)").trim();
    if ((tmpString == null) || (tmpString.length() == 0)) {
      tmpString = ICAInstGlobals.getString(globalVariableForDbPath, null);
    }
    if (tmpString != null) {
      defaultDbPath = tmpString;
    }

    // A non-empty field value such as "create" yields true; an empty value defers to the
    // create-tables global boolean.
    tmpString = resolveString("$W(" + beanId + ".createTables)");
    if ((tmpString != null) && (tmpString.length() != 0)) {
      bval = tmpString.trim().length() > 0;
    }
    else {
      bval = ICAInstGlobals.getBoolean(globalVariableForDBCreateTablesChoice);
    }
    defaultDbCreateObjectsChoice = bval;
  }

  /**
   * Publishes the host, name, path and check box values, then the per-action status codes: action
   * 1 (create) sets create status 5 and create-objects 5 or 3 depending on the check box, and
   * action 0 (reuse) sets select status 5 instead. Any other action writes only the first four
   * values.
   */
  private void assignGlobalVariablesValues() {
    ICAInstGlobals.setString(globalVariableForDBHostName, dbHostName);
    ICAInstGlobals.setString(globalVariableForDbName, dbName);
    ICAInstGlobals.setString(globalVariableForDbPath, dbPath);
    ICAInstGlobals.setBoolean(globalVariableForDBCreateTablesChoice, dbCreateObjectsChoice);

    if (action == 1) {
      ICAInstGlobals.setInt(globalVariableForDBCreateStatus, 5);
      ICAInstGlobals.setInt(globalVariableForDBCreateObjectsStatus,
          dbCreateObjectsChoice == true ? 5 : 3);
      ICAInstGlobals.setInt(globalVariableForDBSelectStatus, 3);
      ICAInstGlobals.setInt(globalVariableForDBDropObjectsStatus, 3);
    }
    if (action == 0) {
      ICAInstGlobals.setInt(globalVariableForDBCreateStatus, 3);
      ICAInstGlobals.setInt(globalVariableForDBCreateObjectsStatus, 3);
      ICAInstGlobals.setInt(globalVariableForDBSelectStatus, 5);
      ICAInstGlobals.setInt(globalVariableForDBDropObjectsStatus, 3);
    }
  }

  /**
   * Holds the label that entered() applies to the next button.
   */
  private String initialNextButtonLabel = "";

  String getInitialNextButtonLabel() {
    return initialNextButtonLabel;
  }

  /**
   * The stored value is read from the wizard service value "InitialNextLabel", and propertyChanged
   * is then called with the property name.
   */
  void setInitialNextButtonLabel(String initialNextButtonLabel) {
    String nextButtonLabel = (String) getWizard().getServices().getValue("InitialNextLabel");
    this.initialNextButtonLabel = nextButtonLabel;
    propertyChanged("initialNextButtonLabel");
  }

  /**
   * -1 until a conflict check runs; then 0 means reuse the existing database, 1 means create
   * (possibly after dropping or uncataloging), and 2 means the user cancelled.
   */
  private int action = -1;
  /**
   * Created at declaration, before the constructor runs, so the constructor can configure it; the
   * other two fields are created inside the constructor.
   */
  private UserInputField dbNameField = new UserInputField();
  private UserInputField dbDestinationField;
  private UserInputField createTablesField;

  /**
   * Static caches for the classes loaded through classForName, shared by all instances and filled
   * on first use in the constructor, build and queryEnter.
   */
  static Class dbNameValidatorClass;
  static Class dbConstClass;
  static Class userNameValidatorClass;
  static Class passwordValidatorClass;
  static Class actionsClass;
  static Class createUserAccountClass;
  static Class wizActInstStatClass;
  static Class db2UtilsClass;
  static Class listDbDirectoryClass;
  static Class mdmiConstClass;
  static Class mdmpmiConstClass;
  static Class mdmrmiConstClass;
  static Class profileParserClass;
  static Class utlClass;
  static Class utilitiesClass;
  static Class bldUtilClass;
  static Class cmdExceptionClass;
  static Class showMessageClass;
  static Class icaInstGlobalsClass;
  static Class stringUtilsClass;
  static Class userInputFieldValidatorClass;
}
