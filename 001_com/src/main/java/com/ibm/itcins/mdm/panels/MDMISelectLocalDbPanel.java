package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.tpc.migr.expimp.DB2Utils;
import com.ibm.tpc.migr.expimp.JniDb2Api;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.swing.SwingWizardUI;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputFieldChoice;

import java.awt.Button;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.JButton;

public class MDMISelectLocalDbPanel extends DbPanel {

    /**
	 * Default class constructor.
	 */
	public MDMISelectLocalDbPanel() {
		super();

		UserInputFieldChoice field_choice = null;

		// Creates and initializes field userInteraction used to get the
		// name for the database or to select alias
		//
		dbAliasField = new UserInputField();
		dbAliasField.setName("dbAlias");
		dbAliasField.setType(10);
		dbAliasField.setCaption("$L(com.ibm.itcins.mdm.MDMInstallResources,MDMISelectLocalDbPanel.DatabaseAliasesCaption)");
		dbAliasField.setCaptionLocation(2);
		dbAliasField.setInsets("0,10,0,10");
		dbAliasField.setOptionsFileDocumentation("$L(com.ibm.itcins.mdm.MDMInstallResources,MDMISelectLocalDbPanel.dbAliasOptionsFileDocumentation,$W("+getBeanId()+".applName))");

		// Creates and initializes field userInteraction used to get the
		// name of the user owner of the database
		//
		userNameField = new UserInputField();
		userNameField.setName("userName");
		userNameField.setType(1);
		userNameField.setCaption("$L(com.ibm.itcins.mdm.MDMInstallResources,MDMISelectLocalDbPanel.DbOwnerNameCaption)");
		userNameField.setCaptionLocation(2);
		userNameField.setInsets("0,10,0,10");

		// Creates and initializes field userInteraction used to get drop tables choice
		//
		dropTablesField = new UserInputField();
		dropTablesField.setName("dropTables");
		dropTablesField.setType(7);
		field_choice = new UserInputFieldChoice();
		field_choice.setDisplayName("$L(com.ibm.itcins.mdm.MDMInstallResources,MDMISelectLocalDbPanel.DbConfirmDropTables)");
		// queryExit treats any non-empty resolved value of this field as the drop request.
		field_choice.setValue("drop");
		dropTablesField.setInsets("70,10,0,10");
		dropTablesField.setChoices(new UserInputFieldChoice[] { field_choice });
		dropTablesField.setOptionsFileDocumentation("$L(com.ibm.itcins.mdm.MDMInstallResources,MDMISelectLocalDbPanel.dropTablesOptionsFileDocumentation,$W("+getBeanId()+".applName))");

		// queryEnter rebuilds this array in the same order with a fresh alias field.
		setFields(new UserInputField[] { dbAliasField, userNameField, dropTablesField });

		setValidateFieldsOnExit(true);
	}

	/**
	 * Define all the classes used by the panel.
	 * 
	 * @param builder
	 *            An instance of the WizardBuilderSupport interface.
	 */
	public void build(WizardBuilderSupport builder) {
		// An IOException from any putClass stops the remaining registrations. It is logged, not
		// rethrown.
		try {
			super.build(builder);
			// Put the classes used by the panel.
			//
			if (icaInstGlobalsClass == null) {
				try {
					// The resolved class is cached in a static field shared by all instances. A
					// missing class becomes NoClassDefFoundError, which the IOException handler
					// does not catch.
					icaInstGlobalsClass = Class.forName("com.ibm.itcins.ica1.utils.ICAInstGlobals");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			builder.putClass(icaInstGlobalsClass.getName());

			if (showMessageClass == null) {
				try {
					showMessageClass = Class.forName("com.ibm.itcins.ica1.utils.ShowMessage");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			builder.putClass(showMessageClass.getName());

			if (utilitiesClass == null) {
				try {
					utilitiesClass = Class.forName("com.ibm.itcins.ica1.utils.Utilities");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			builder.putClass(utilitiesClass.getName());

			if (userAccountConstClass == null) {
				try {
					userAccountConstClass = Class.forName("com.ibm.itcins.mdm.UserAccountConst");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			builder.putClass(userAccountConstClass.getName());

			if (dbConstClass == null) {
				try {
					dbConstClass = Class.forName("com.ibm.itcins.mdm.DbConst");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			builder.putClass(dbConstClass.getName());

			if (nameValidatorClass == null) {
				try {
					nameValidatorClass = Class.forName("com.ibm.itcins.mdm.panels.NameValidator");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			builder.putClass(nameValidatorClass.getName());

			if (db2UserNameValidatorClass == null) {
				try {
					db2UserNameValidatorClass = Class.forName("com.ibm.itcins.mdm.panels.DB2UserNameValidator");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			builder.putClass(db2UserNameValidatorClass.getName());

			if (db2PasswordValidatorClass == null) {
				try {
					db2PasswordValidatorClass = Class.forName("com.ibm.itcins.mdm.panels.DB2PasswordValidator");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			builder.putClass(db2PasswordValidatorClass.getName());

			if (db2DbNameValidatorClass == null) {
				try {
					db2DbNameValidatorClass = Class.forName("com.ibm.itcins.mdm.panels.DB2DbNameValidator");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			builder.putClass(db2DbNameValidatorClass.getName());

			if (mdmiCreateUserAccountClass == null) {
				try {
					mdmiCreateUserAccountClass = Class.forName("com.ibm.itcins.mdm.panels.MDMICreateUserAccount");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			builder.putClass(mdmiCreateUserAccountClass.getName());

			if (wizActInstStatClass == null) {
				try {
					wizActInstStatClass = Class.forName("com.ibm.itcins.mdm.WizActInstStat");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			builder.putClass(wizActInstStatClass.getName());

			if (mdmiConstClass == null) {
				try {
					mdmiConstClass = Class.forName("com.ibm.itcins.mdm.MDMIConst");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			builder.putClass(mdmiConstClass.getName());

			if (mdmpmiConstClass == null) {
				try {
					mdmpmiConstClass = Class.forName("com.ibm.itcins.mdm.MDMPMIConst");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			builder.putClass(mdmpmiConstClass.getName());

			if (mdmrmiConstClass == null) {
				try {
					mdmrmiConstClass = Class.forName("com.ibm.itcins.mdm.MDMRMIConst");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			builder.putClass(mdmrmiConstClass.getName());

			if (bldUtilClass == null) {
				try {
					bldUtilClass = Class.forName("com.ibm.itcins.ica1.utils.BldUtil");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			builder.putClass(bldUtilClass.getName());

			if (db2UtilsClass == null) {
				try {
					db2UtilsClass = Class.forName("com.ibm.tpc.migr.expimp.DB2Utils");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			builder.putClass(db2UtilsClass.getName());

			if (jniDb2ApiClass == null) {
				try {
					jniDb2ApiClass = Class.forName("com.ibm.tpc.migr.expimp.JniDb2Api");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			builder.putClass(jniDb2ApiClass.getName());

			if (cmdExceptionClass == null) {
				try {
					cmdExceptionClass = Class.forName("com.ibm.itcins.ica1.utils.CmdException");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			builder.putClass(cmdExceptionClass.getName());

			if (bldUtilClass == null) {
				try {
					bldUtilClass = Class.forName("com.ibm.itcins.ica1.utils.BldUtil");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			builder.putClass(bldUtilClass.getName());

			if (utlClass == null) {
				try {
					utlClass = Class.forName("com.ibm.itcins.ica1.utils.Utl");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			builder.putClass(utlClass.getName());

			if (utilitiesClass == null) {
				try {
					utilitiesClass = Class.forName("com.ibm.itcins.ica1.utils.Utilities");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			builder.putClass(utilitiesClass.getName());

		} catch (IOException e) {
			builder.logEvent(this, "err", e.toString());
		}
	}

	/**
	 * Reads the default values, checks that the default database alias is catalogued and that the user given can
	 * connect to it. Finally assigns values resulting from installation to global variables.
	 * 
	 * @param e
	 *            An instance of the WizardBeanEvent.
	 */
	public void execute(WizardBeanEvent e) {
		// No user interface means a silent installation.
		boolean silentInstallation = (e.getUserInterface() == null);

		// Only applies when an existing database was chosen.
		//
		int dbchoice = ICAInstGlobals.getInt(globalVariableForDBChoice);
		if (dbchoice != 1)
			return;

		// Silent installs take the alias and drop choice from the defaults, not from the panel
		// fields.
		assignDefaultValuesFromGlobalVariables();

		//
		// Stop if the validator rejects the value.
		//
		DB2UserNameValidator vd = new DB2UserNameValidator(defaultUserName);
		if (vd.validate() == false) {
			return;
		}
		dbName = defaultDbName;
		dbDropObjectsChoice = defaultDbDropObjectsChoice;

		userName = ICAInstGlobals.getString(globalVariableForUserName);
		password = ICAInstGlobals.getString(globalVariableForPassword);

		// Load and initialized DB2utils class
		//
		try {
			// DB2 must be loaded before listAliases uses the JNI API.
			DB2Utils.loadDB2();
		} catch (Exception ex) {
			ShowMessage.writeLogOutput("err", ex.getLocalizedMessage());
			message = ShowMessage.gi("MDMIns").resolve("MDMIDb.initializeDB2ApiErr", null, null);
			ShowMessage.gi("MDMIns").fatalError0(this, null, message);
			return;
		}

		// Mark the selection as failed when the aliases cannot be listed
		//
		if (listAliases() == false) {
			// The same status pair is set in queryEnter when listing fails.
			ICAInstGlobals.setInt(globalVariableForDBSelectStatus, 2);
			ICAInstGlobals.setInt(globalVariableForDBCreateObjectsStatus, 3);
			message = ShowMessage.gi("MDMIns").resolve("MDMIDb.listDbNodErr", null, null);
			ShowMessage.gi("MDMIns").fatalError0(this, null, message);
			return;
		}

		if (dbNumber == 0) {
			message = ShowMessage.gi("MDMIns").resolve("MDMISelectLocalDbPanel.ErrorNoDatabaseCatalogged", null, null);
			ShowMessage.gi("MDMIns").fatalError0(this, null, message);
			return;
		}

		// The match ignores case. If the loop ends with i equal to dbNumber, the alias is not
		// catalogued. Otherwise i indexes the host arrays.
		int i = 0;
		for (; i < dbNumber; ++i) {
			if (dbAliases[i].equalsIgnoreCase(dbName)) {
				break;
			}
		}
		if (i == dbNumber) {
			message = ShowMessage.gi("MDMIns").resolve("MDMIDb.ErrorNoAlias", new String[] { dbName }, null);
			ShowMessage.gi("MDMIns").fatalError0(this, null, message);
			return;
		}

		//
		// The host is taken from the catalogued database alias.
		//
		dbHostName = getHostName(i);
		// An empty or missing catalogued host becomes "localhost" before resolution.
		dbHostName = ((dbHostName == null) || (dbHostName.trim().length() == 0)) ? "localhost" : dbHostName;
		dbHostName = Utilities.resolveHost(dbHostName);

		//
		// Check whether DB2 user access is valid for database.
		//
		if (canConnect(silentInstallation, dbName, userName, password) == false) {
			return;
		}

		// Globals are written only when the connection succeeds. Every earlier return leaves them
		// unchanged.
		assignGlobalVariablesValues();
	}

	/**
	 * Displays screen asking for data if screen not previously displayed. It produces in the input screen the list of
	 * catalogued database.
	 * 
	 * @param e
	 *            An instance of the WizardBeanEvent.
	 */
	public boolean queryEnter(WizardBeanEvent e) {
		// Cleared first so that queryExit refuses to leave the panel unless entered() runs
		// afterwards and stores a successful result with setEntered.
		setEntered(false);
		if (super.queryEnter(e) == false) {
			return false;
		}

		// Only applies when an existing database was chosen.
		//
		int dbchoice = ICAInstGlobals.getInt(globalVariableForDBChoice);
		// Returning false skips the panel when an existing database was not chosen.
		if (dbchoice != 1)
			return false;

		// Load and initialized DB2utils class
		try {
			DB2Utils.loadDB2();
		} catch (Exception ex) {
			ShowMessage.writeLogOutput("err", ex.getLocalizedMessage());
			message = ShowMessage.gi("MDMIns").resolve("MDMIDb.initializeDB2ApiErr", null, null);
			ShowMessage.gi("MDMIns").fatalError0(this, null, message);
			return false;
		}

		if (listAliases() == false) {
			ICAInstGlobals.setInt(globalVariableForDBSelectStatus, 2);
			ICAInstGlobals.setInt(globalVariableForDBCreateObjectsStatus, 3);
			message = ShowMessage.gi("MDMIns").resolve("MDMIDb.listDbNodErr", null, null);
			ShowMessage.gi("MDMIns").fatalError0(this, null, message);
			return false;
		}

		// The panel is still shown with the error as its description. entered() disables Next and
		// queryExit returns false, so the user cannot go forward from here.
		if (dbNumber == 0) {
			message = ShowMessage.gi("MDMIns").resolve("MDMISelectLocalDbPanel.ErrorNoDatabaseCatalogged", null, null);
			setDescription(message);
			return true;
		}

		// initialized is set only by a successful queryExit. Until then, the defaults and field
		// values are reloaded on every entry.
		if (!initialized) {
			assignDefaultValuesFromGlobalVariables();
			message = ShowMessage.gi("MDMIns").resolve("MDMISelectLocalDbPanel" + getDbSuffix() + ".PanelDescription", null, null);
			setDescription(message);

			defaultUserName = ICAInstGlobals.getString(globalVariableForUserName);
			getField("userName").setValue(defaultUserName);
			getField("dropTables").setChoiceSelected(0, defaultDbDropObjectsChoice);
		}

		// Creates and initializes field userInteraction used to get the
		// name for the database or to select alias
		//
		dbAliasField = new UserInputField();
		dbAliasField.setName("dbAlias");
		dbAliasField.setType(10);
		dbAliasField.setCaption("$L(com.ibm.itcins.mdm.MDMInstallResources,MDMISelectLocalDbPanel.DatabaseAliasesCaption)");
		dbAliasField.setCaptionLocation(2);
		dbAliasField.setInsets("0,10,0,10");
		dbAliasField.setOptionsFileDocumentation("$L(com.ibm.itcins.mdm.MDMInstallResources,MDMISelectLocalDbPanel.dbAliasOptionsFileDocumentation,$W("+getBeanId()+".applName))");
		UserInputFieldChoice[] field_choice = new UserInputFieldChoice[dbNumber];
		for (int i = 0; i < dbNumber; ++i) {
			field_choice[i] = new UserInputFieldChoice();
			field_choice[i].setDisplayName(getDbInfo(i));
			field_choice[i].setValue(dbAliases[i].trim());
		}
		dbAliasField.setChoices(field_choice);

		String defaultDbAlias; // used to find database alias

		defaultDbAlias = defaultDbName;
		int idxDefaultDbAlias = -1;
		int idxDbAlias = -1;
		for (int i = 0; i < dbNumber; i++) {
			if (field_choice[i].getValue().equalsIgnoreCase(defaultDbAlias))
				idxDefaultDbAlias = i;
			if (field_choice[i].getValue().equalsIgnoreCase(dbName))
				idxDbAlias = i;
		}
		// askUser is true when the default alias is not among the catalogued ones. queryExit then
		// asks the user to confirm using the selected database instead of the default one.
		askUser = (idxDefaultDbAlias == -1);
		// Selection rule: before the first successful exit, select the default alias, or the first
		// entry if the default is not catalogued. After that, keep the alias chosen last time,
		// falling back to the default and then to the first entry. Example: with aliases A, B, C,
		// default "b" and dbName "C", the first entry selects 1 and later entries select 2. With
		// default "X", entry 0 is selected and askUser is set.
		int idxDbAliasNS = 0;
		if (!initialized) {
			if (idxDefaultDbAlias >= 0) {
				idxDbAliasNS = idxDefaultDbAlias;
			}
		}
		int idxDbAliasSel = idxDbAliasNS;
		if (initialized) {
			if (idxDbAlias >= 0)
				idxDbAliasSel = idxDbAlias;
			else {
				if (idxDefaultDbAlias >= 0)
					idxDbAliasSel = idxDefaultDbAlias;
			}
		}
		dbAliasField.setChoiceSelected(idxDbAliasSel, true);

		// The existing userName and dropTables fields are reused, so their values survive
		// re-entry. Only the alias field is replaced.
		setFields(new UserInputField[] { dbAliasField, getField("userName"), getField("dropTables") });

		return true;
	}

	/**
	 * Checks database exists. Checks database access for the user given. Finally assigns values resulting from installation
	 * to global variables.
	 * 
	 * @param e
	 *            An instance of the WizardBeanEvent.
	 */
	public boolean queryExit(WizardBeanEvent e) {
		// Nothing can be selected when no database is catalogued.
		//
		if (dbNumber == 0) {
			return false;
		}

		if (!isEntered()) {
			return false;
		}

		if (super.queryExit(e) == false) {
			return false;
		}

		boolean silentInstallation = (e.getUserInterface() == null);
		String localBeanId = getBeanId();

		userName = ICAInstGlobals.getString(globalVariableForUserName);
		password = ICAInstGlobals.getString(globalVariableForPassword);

		// Trimmed and upper-cased. Later lookups by alias ignore case.
		dbName = resolveString("$W(" + localBeanId + ".dbAlias)").trim().toUpperCase();

		// The panel stays open with focus on the alias field when the name is reported as a
		// duplicate.
		if (checkPreviousSuffixes(dbName)) {
			selectField(getField("dbAlias"));
			message = ShowMessage.gi("MDMIns").resolve("DbPanel.DuplicatedDbName", new String[] { dbName }, null);
			ShowMessage.gi("MDMIns").dispError0(this, null, message);
			return false;
		}

		if (askUser) {
			message = ShowMessage.gi("MDMIns").resolve("MDMIDb.ConfirmToUseThatDatabase", new String[] { defaultDbName, dbName }, null);
			// A result of 1 keeps the panel open so another alias can be chosen.
			if (ShowMessage.gi("MDMIns").getUserInputYesNo(null, message, 0) == 1) {
				return false;
			}
		}

		//
		// The host is taken from the catalogued database alias.
		//
		dbHostName = getHostName(dbName);
		dbHostName = Utilities.resolveHost(dbHostName);

		// The drop option counts as selected when the field resolves to any non-empty value.
		dbDropObjectsChoice = (resolveString("$W(" + localBeanId + ".dropTables)").length() > 0);

		// Check whether DB2 user access is valid for database.
		//
		if (canConnect(silentInstallation, dbName, userName, password) == false) {
			return false;
		}

		// Globals are written only after the connection check passes. Clearing askUser stops the
		// confirmation from repeating, and initialized makes later entries keep this selection.
		assignGlobalVariablesValues();
		askUser = false;
		initialized = true;

		return true;
	}

	// Remember the initial Next button label
	private String initialNextButtonLabel = "";

	// Number of database alias catalogued
	private int dbNumber = 0;
	/**
	 * Set on each entry and cleared after a successful exit.
	 */
	private boolean askUser = false;

	// Fields used to interact with user
	private UserInputField dbAliasField = null;
	private UserInputField dropTablesField = null;

	// Arrays used to list alias catalogued into database
	private String[] dbAliases = null; // Db Aliases
	/**
	 * Parallel arrays, all of length dbNumber. Index i describes the i-th catalogued alias and
	 * matches the alias choice at index i.
	 */
	private String[] dbNames = null; // Db names
	private String[] dbTypes = null; // Db types
	private String[] dbPathes = null; // Db paths for types = INDIRECT
	private String[] dbNodes = null; // Db nodes for other types
	private String[] instanceProtocols = null; // Communication protocols
	private String[] hosts = null; // host names
	private String[] services = null; // service names

	//
	// getInitialNextButtonLabel returns the remembered label of the Next button.
	//
	String getInitialNextButtonLabel() {
		return initialNextButtonLabel;
	}

	//
	// setInitialNextButtonLabel remembers the Next button label held by the
	// wizard service value "InitialNextLabel"; the argument is not used.
	//
	void setInitialNextButtonLabel(String initialNextButtonLabel) {
		String nextButtonLabel = (String) getWizard().getServices().getValue("InitialNextLabel");
		this.initialNextButtonLabel = nextButtonLabel;
		propertyChanged("initialNextButtonLabel");
	}

	/**
	 * The select status is always 5. The drop and create statuses are both 5 when tables are to be
	 * dropped and both 3 otherwise.
	 */
	protected void assignGlobalVariablesValues() {
		ICAInstGlobals.setString(globalVariableForDBHostName, dbHostName);
		ICAInstGlobals.setString(globalVariableForDbName, dbName);
		ICAInstGlobals.setBoolean(globalVariableForDBDropTablesChoice, dbDropObjectsChoice);
		ICAInstGlobals.setInt(globalVariableForDBSelectStatus, 5);

		int drop_flag = dbDropObjectsChoice ? 5 : 3;
		ICAInstGlobals.setInt(globalVariableForDBDropObjectsStatus, drop_flag);
		ICAInstGlobals.setInt(globalVariableForDBCreateObjectsStatus, drop_flag);
	}

	/**
	 * defaultDbName is filled only while it is null or empty. It is taken from the alias field
	 * first, then from the global initialDbName, and left unchanged if both are empty. The drop
	 * choice is re-read on every call.
	 */
	protected void assignDefaultValuesFromGlobalVariables() {
		String localBeanId = getBeanId();
		String val = null;
		boolean bval = false;
		defaultUserName = ICAInstGlobals.getString(globalVariableForUserName, "");

		// Set default_db_name
		if (defaultDbName == null || defaultDbName.length() == 0) {
			val = resolveString("$W(" + localBeanId + ".dbAlias)").trim();
			if (val == null || val.length() == 0) {
				val = ICAInstGlobals.getString(initialDbName, null);
			}
			if (val != null) {
				defaultDbName = val;
			}
		}

		// Set default_db_drop_obj_choice
		val = resolveString("$W(" + localBeanId + ".dropTables)");
		if (val == null || val.length() == 0) {
			bval = ICAInstGlobals.getBoolean(globalVariableForDBDropTablesChoice);
		} else {
			// A checked box holds its value ("drop"), an unchecked one is empty.
			bval = val.trim().length() > 0;
		}
		defaultDbDropObjectsChoice = bval;
	}

	/**
	 * Lists database alias get previously of the database manager.
	 * 
	 * @return true if list has been succefully generated, false otherwise.
	 */
	public boolean listAliases() {
		// dbNumber is reset before anything can fail, so a failed listing leaves no aliases
		// counted. Each row holds alias, name, type, path or node, protocol, host and service at
		// indexes 0 to 6.
		String[][] dbInfo = null;
		JniDb2Api api;

		dbNumber = 0;

		//
		// Find databases listed in local system directory
		//
		try {
			api = JniDb2Api.getApi();
		} catch (Throwable e) {
			ShowMessage.writeLogOutput("err", e.getLocalizedMessage());
			message = ShowMessage.gi("MDMIns").resolve("MDMIDb.initializeDB2ApiErr", null, null);
			ShowMessage.gi("MDMIns").fatalError0(this, null, message);
			return false;
		}

		try {
			dbInfo = api.SWDb2ListDbNod();
			dbNumber = dbInfo.length;
		} catch (SQLException e) {
			ShowMessage.writeLogOutput("err", e.getLocalizedMessage());
			return false;
		}
		dbAliases = new String[dbNumber];
		dbNames = new String[dbNumber];
		dbTypes = new String[dbNumber];
		dbPathes = new String[dbNumber];
		dbNodes = new String[dbNumber];
		instanceProtocols = new String[dbNumber];
		hosts = new String[dbNumber];
		services = new String[dbNumber];
		for (int i = 0; i < dbNumber; i++) {
			dbAliases[i] = dbInfo[i][0].trim();
			dbNames[i] = dbInfo[i][1].trim();
			dbTypes[i] = dbInfo[i][2].trim();
			// Both default to empty so that exactly one of path (INDIRECT type) or node (any other
			// type) is filled for each row.
			dbNodes[i] = "";
			dbPathes[i] = "";
			if (dbTypes[i].equals("INDIRECT")) {
				dbPathes[i] = dbInfo[i][3].trim();
			} else {
				dbNodes[i] = dbInfo[i][3].trim();
			}
			instanceProtocols[i] = dbInfo[i][4].trim();
			hosts[i] = dbInfo[i][5].trim();
			services[i] = dbInfo[i][6].trim();
		}

		return true;
	}

	//
	// getHostName returns the hostName of the database identified by dbAlias.
	//
	public String getHostName(String dbAlias) {
		// Returns "localhost" when no alias matches. The match ignores case. listAliases must have
		// run at least once, or the arrays are null.
		String host = "localhost";
		int ln = dbAliases.length;
		for (int i = 0; i < ln; i++) {
			if (dbAlias.equalsIgnoreCase(dbAliases[i])) {
				host = hosts[i];
				break;
			}
		}
		return host;
	}

	//
	// getHostName returns the hostName of database alias.
	//
	public String getHostName(int selectedIndex) {
		// No bounds check. The index must be below dbNumber from the latest listAliases.
		return hosts[selectedIndex];
	}

	//
	// getDbInfo returns a string containing all the system database directory
	// information associated with a database identified by selectedIndex
	//
	public String getDbInfo(int selectedIndex) {
		// Example: alias SAMPLE of type INDIRECT with path /db gives "<alias label> = SAMPLE <name
		// label> = SAMPLE <path label> = /db ". A non-INDIRECT entry adds host and service only
		// for protocol TCPIP; otherwise only alias and name are shown.
		String dbInfo;
		String dbAliasText = ShowMessage.gi("MDMIns").resolve("MDMIDb.databaseAlias", null, null);
		String dbNameText = ShowMessage.gi("MDMIns").resolve("MDMIDb.databaseName", null, null);
		String dbPathText = ShowMessage.gi("MDMIns").resolve("MDMIDb.databasePath", null, null);
		String hostnameText = ShowMessage.gi("MDMIns").resolve("MDMIDb.hostName", null, null);
		String serviceText = ShowMessage.gi("MDMIns").resolve("MDMIDb.service", null, null);

		StringBuffer buffer = new StringBuffer();
		buffer.append(dbAliasText + " = " + dbAliases[selectedIndex] + " ");
		buffer.append(dbNameText + " = " + dbNames[selectedIndex] + " ");
		if (dbTypes[selectedIndex].equals("INDIRECT")) {
			buffer.append(dbPathText + " = " + dbPathes[selectedIndex] + " ");
		} else {
			if (instanceProtocols[selectedIndex].equals("TCPIP")) {
				buffer.append(hostnameText + " = " + hosts[selectedIndex].trim() + " ");
				buffer.append(serviceText + " = " + services[selectedIndex]);
			}
		}
		dbInfo = buffer.toString();
		return dbInfo;
	}

	//
	// Overrides the exited() method to reset the title of the wizard
	//
	public void exited(WizardBeanEvent event) {
		// The title is reset before the superclass handles the exit.
		ShowMessage.gi("MDMIns").setWizardTitle(null);
		super.exited(event);
	}

	//
	// entered() sets the wizard title and sets the Next button label to the
	// wizard service value "InitialNextLabel". The Next button is disabled
	// when no database is catalogued.
	//
	public boolean entered(WizardBeanEvent event) {
		// The result is stored through setEntered at the end, and queryExit relies on it.
		boolean ret = super.entered(event);
		// Set Wizard Title
		ShowMessage.gi("MDMIns").setWizardTitle(this);

		String nextLabel = (String) getWizard().getServices().getValue("InitialNextLabel");
		// Save the initial Next button label
		setInitialNextButtonLabel(nextLabel);

		WizardUI currentUI = event.getUserInterface();
		// Make sure that we have a GUI
		if (currentUI != null) {
			if (currentUI instanceof SwingWizardUI) {
				SwingWizardUI swingUI = (SwingWizardUI) currentUI;
				// change the Label on the next button.
				if (swingUI != null && swingUI.getNavigationController().next() instanceof JButton) {
					((JButton) swingUI.getNavigationController().next()).setText(getInitialNextButtonLabel());
					// With no catalogued database there is nothing to select, so Next is disabled.
					if (dbNumber == 0) {
						((JButton) swingUI.getNavigationController().next()).setEnabled(false);
					}
				}
			} else if (currentUI instanceof AWTWizardUI) {
				AWTWizardUI awtUI = (AWTWizardUI) currentUI;

				// change the Label on the next button.
				if (awtUI != null && awtUI.getNavigationController().next() instanceof Button) {
					((Button) awtUI.getNavigationController().next()).setLabel(getInitialNextButtonLabel());
				}
				if (dbNumber == 0) {
					((Button) awtUI.getNavigationController().next()).setEnabled(false);
				}
			}
		}
		setEntered(ret);
		return ret;
	}

	// Classes registered with the wizard builder
	static Class icaInstGlobalsClass;
	static Class showMessageClass;
	static Class utilitiesClass;
	static Class userAccountConstClass;
	static Class dbConstClass;
	static Class nameValidatorClass;
	static Class db2UserNameValidatorClass;
	static Class db2PasswordValidatorClass;
	static Class db2DbNameValidatorClass;
	static Class mdmiCreateUserAccountClass;
	static Class wizActInstStatClass;
	static Class mdmiConstClass;
	static Class mdmpmiConstClass;
	static Class mdmrmiConstClass;
	static Class bldUtilClass;
	static Class db2UtilsClass;
	static Class jniDb2ApiClass;
	static Class cmdExceptionClass;
	static Class utlClass;
}
