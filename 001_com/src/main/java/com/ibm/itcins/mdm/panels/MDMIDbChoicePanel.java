package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.mdm.MDMIActions;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.swing.SwingWizardUI;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputFieldChoice;
import com.installshield.wizardx.panels.UserInputPanel;

import java.awt.Button;

import javax.swing.JButton;

/**
 * Panel that allows to choose if databases will be created locally.
 */
public class MDMIDbChoicePanel extends UserInputPanel{
	
	/**
	 * Registers the class dependencies of this panel at build time.
	 */
	public void build(WizardBuilderSupport support) {
		// NoClassDefFoundError is an Error, not an Exception, so the catch below does not log it
		// and it leaves build().
		try {
			// Always call super.build( support ) first.
			super.build(support);
			
			// Add class dependencies.
			if (panelClassRef == null) {
				try {
					// The references are static, so each class is looked up once per JVM and every
					// later build() reuses them.
					panelClassRef = Class.forName(
					"com.ibm.itcins.mdm.panels.MDMIDbChoicePanel");
				} catch(ClassNotFoundException e) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
			}
			// Registering the names makes the wizard builder package these classes with the panel.
			support.putClass(panelClassRef.getName());
			
			if (dbConstClassRef == null) {
				try {
					dbConstClassRef = Class.forName(
						"com.ibm.itcins.mdm.DbConst");
				} catch(ClassNotFoundException e) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
			}
			support.putClass(dbConstClassRef.getName());
			
			if (icaInstGlobalsClassRef == null) {
				try {
					icaInstGlobalsClassRef = Class.forName(
						"com.ibm.itcins.ica1.utils.ICAInstGlobals");
				} catch(ClassNotFoundException e) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
			}
			support.putClass(icaInstGlobalsClassRef.getName());
			
			if (showMessageClassRef == null) {
				try {
					showMessageClassRef = Class.forName(
						"com.ibm.itcins.ica1.utils.ShowMessage");
				} catch(ClassNotFoundException e) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
			}
			support.putClass(showMessageClassRef.getName());
		} catch( Exception e ) {
			// Any other failure during build is logged as an error instead of aborting the build.
			String mess = ShowMessage.gi("MDMIns").resolve("MDMIns.ErrorOnBuild", null, null);
			support.logEvent(this, "err", mess);
		}
	}

	/**
	 * No actions are executed for this panel.
	 */
	public void execute(WizardBeanEvent event) {
	}

	/**
	 * Skipped when the installation type is "0"; otherwise the radio
	 * button list with the DB choices is built on the first entry.
	 */
	public boolean queryEnter(WizardBeanEvent event) {
		boolean enter = true;
		
		// An unset installation type counts as "0", so the panel is skipped then too.
		if (ICAInstGlobals.getString("MDMInstallationType", "0").equals("0"))
		{
			// Just skip this panel and set the DB choice in any case to
			// don't create a local database as we do not need one!
			ICAInstGlobals.setInt(globalVariableForDBChoice, 0);
			// DBChoice 0 is stored before skipping so later steps never see an unset or stale
			// choice.
			return false;
		}
		
		// queryExit refuses to leave until entered() has run and set this flag again.
		setEntered(false);
		enter = super.queryEnter(event);
		if (!enter) {
			return false;
		}
		
		// Fields are built only on the first entry; returning to the panel keeps the same field
		// and its selection.
		if (!initialized) {
			// dbSuffix must be set before the first entry, because these message keys are resolved
			// only once.
			message = ShowMessage.gi("MDMIns").resolve("MDMIDbChoicePanel" + dbSuffix + ".PanelDescription", null, null);
			setDescription(message);
			
			// Choices: create a new local db or use the existing one.
			String[] options =
				{ShowMessage.gi("MDMIns").resolve("MDMIDbChoicePanel" + dbSuffix + ".CreateLocalDb", null, null),
				 ShowMessage.gi("MDMIns").resolve("MDMIDbChoicePanel" + dbSuffix + ".UseLocalDb", null, null)};
			
			
			UserInputFieldChoice[] dbChoices = new UserInputFieldChoice[options.length];
			for( int k=0; k< options.length; k++ ) {
				dbChoices[k] = new UserInputFieldChoice();
				dbChoices[k].setDisplayName( options[k] );
				// The index matters, not the value: 0 means create a local DB and 1 means use the
				// existing one.
				dbChoices[k].setValue( "item" + k );
			}
			
			// create a new input field (radio button list).
			dbRadioList = new UserInputField();
			dbRadioList.setName( "dbChoice" );
			// 6 = radio button list
			dbRadioList.setType( 6 );
			dbRadioList.setChoices( dbChoices );
			
			// 4 is the default and marks that no choice has been stored yet.
			int selectedIndex = ICAInstGlobals.getInt(globalVariableForDBChoice, 4);
			
			// If no choice is stored yet and the product is already installed, use the existing DB.
			MDMIActions actions = MDMIActions.instantiate();
			// An unset choice (4) gives 1 for an installed product, else 0; a stored choice is
			// kept.
			selectedIndex = (selectedIndex == 4) ? (actions.isProductInstalled() ? 1 : 0) : selectedIndex;
			
			// In case DB2 Server is not installed, preselect the second choice.
			isDB2ServerInstalled = ICAInstGlobals.getBoolean("isDB2ServerInstalled", true);
			// A missing DB2 Server overrides the line above and always preselects 1. An unset flag
			// counts as installed.
			selectedIndex = !isDB2ServerInstalled ? 1 : selectedIndex;

			dbRadioList.setChoiceSelected( selectedIndex, true );
			dbRadioList.setInsets("0,10,0,10");
			
			// Add the new input fields to the panel and return true.
			setFields(new UserInputField[] { dbRadioList });
			initialized = true;
			return true;
		}
		else
		return true;
	}
	
	public boolean queryExit(WizardBeanEvent event) {
		
		if (!isEntered())
		return false;
		
		boolean exit = super.queryExit(event);
		if(!exit)
			return false;
		
		// Get the selected item.
		int selectedIndex = 0;
		int noChoices = dbRadioList.getChoices().length;
		// Linear scan for the selected radio button; if none is selected the index ends at
		// noChoices (2) and that value is stored.
		for (; selectedIndex < noChoices && !dbRadioList.isChoiceSelected(selectedIndex); selectedIndex++);
		// Check if DB2 Server is installed:
		// - if not installed - don't allow selecting local DB.
		if (!isDB2ServerInstalled && selectedIndex == 0)
		{
			message = ShowMessage.gi("MDMIns").resolve("MDMIDbChoicePanel.NoDB2ServerInstalled", null, null);
			ShowMessage.gi("MDMIns").dispError0(this, null, message);
			return false; // stay on this panel, let the user choose again.
		}
		
		ICAInstGlobals.setInt(globalVariableForDBChoice, selectedIndex);
		// Every new choice resets all four statuses to 3, so an earlier error status 2 is not
		// shown again by MDMIDbErrorPanel.
		ICAInstGlobals.setInt(globalVariableForDBCreateStatus, 3);
		ICAInstGlobals.setInt(globalVariableForDBCreateObjectsStatus, 3);
		ICAInstGlobals.setInt(globalVariableForDBSelectStatus, 3);
		ICAInstGlobals.setInt(globalVariableForDBDropObjectsStatus, 3);
		return super.queryExit(event);
	}
	
	public boolean entered(WizardBeanEvent event) {
		boolean ret = super.entered(event);
		ShowMessage.gi("MDMIns").setWizardTitle(this);
		// The next button label comes from the wizard service "InitialNextLabel". Swing and AWT
		// buttons need different setters.
		String nextButtonLabel = (String) getWizard().getServices().getValue("InitialNextLabel");
		setInitialNextButtonLabel(nextButtonLabel);
		WizardUI ui = event.getUserInterface();
		if (ui != null) {
			if (ui instanceof SwingWizardUI) {
				SwingWizardUI swingUI = (SwingWizardUI) ui;
				if (swingUI != null && swingUI.getNavigationController().next() instanceof JButton) {
					((JButton) swingUI.getNavigationController().next()).setText(getInitialNextButtonLabel());
				}
			}
			else {
				if (ui instanceof AWTWizardUI) {
					AWTWizardUI awtUI = (AWTWizardUI) ui;
					if (awtUI != null && awtUI.getNavigationController().next() instanceof Button) {
						((Button) awtUI.getNavigationController().next()).setLabel(getInitialNextButtonLabel());
					}
				}
			}
		}
		// Stores the result of super.entered so queryExit only lets the user leave after a
		// successful entry.
		setEntered(ret);
		return ret;
	}
	
	public void exited(WizardBeanEvent event) {
		super.exited(event);
		ShowMessage.gi("MDMIns").setWizardTitle(null);
	}
	
	String getInitialNextButtonLabel() {
		return initialNextButtonLabel;
	}
	
	void setInitialNextButtonLabel(String initialNextButtonLabel) {
		String nextButtonLabel = (String) getWizard().getServices().getValue("InitialNextLabel");
		this.initialNextButtonLabel = nextButtonLabel;
		propertyChanged("initialNextButtonLabel");
	}
	
	private String initialNextButtonLabel = "";
	
	// the UserInputField for the DB choice radio button list.
	private UserInputField dbRadioList;
	
	// Panel description
	private String message;
	
	// Panel is initialized.
	private boolean initialized = false;
	
	private String dbSuffix = "";

	/**
	 * Suffix appended to the message keys and the global variable names.
	 * Default is an empty string.
	 */
	public String getDbSuffix()
	{
		return dbSuffix;
	}
	/**
	 * Suffix appended to the message keys and the global variable names.
	 */
	public void setDbSuffix(String dbSuffix)
	{
		// Unlike MDMIDbErrorPanel, the suffix is used as given. Both panels use the same globals
		// only if it is already trimmed and upper-case.
		this.dbSuffix = dbSuffix;
		// A null suffix throws a NullPointerException here.
		if (!this.dbSuffix.equalsIgnoreCase(""))
		{
			// The suffix is appended to the current name, e.g. "DBChoice" with "X" gives
			// "DBChoiceX". A second call appends it again.
			globalVariableForDBChoice = globalVariableForDBChoice + this.dbSuffix;
			globalVariableForDBCreateStatus = globalVariableForDBCreateStatus + this.dbSuffix;
			globalVariableForDBSelectStatus = globalVariableForDBSelectStatus + this.dbSuffix;
			globalVariableForDBCreateObjectsStatus = globalVariableForDBCreateObjectsStatus + this.dbSuffix;
			globalVariableForDBDropObjectsStatus = globalVariableForDBDropObjectsStatus + this.dbSuffix;
		}
	}

	// The ica1 variable name for the DB choice.
	private String globalVariableForDBChoice = "DBChoice";
	
	// The ica1 variable name for the DB create status.
	private String globalVariableForDBCreateStatus = "DBCreateStatus";
	
	// The ica1 variable name for the DB create objects status.
	private String globalVariableForDBCreateObjectsStatus = "DBCreateObjectsStatus";
	
	// The ica1 variable name for the DB drop objects status.
	private String globalVariableForDBDropObjectsStatus = "DBDropObjectsStatus";
	
	// The ica1 variable name for the DB select status.
	private String globalVariableForDBSelectStatus = "DBSelectStatus";
	
	// flag which indicates if DB2 Server is installed.
	private boolean isDB2ServerInstalled = true;

	/** class reference for com.ibm.itcins.mdm.panels.MDMIDbChoicePanel. */
	static Class panelClassRef;
	
	/** class reference for com.ibm.itcins.mdm.DbConst. */
	static Class dbConstClassRef;
	
	/** class reference for com.ibm.itcins.ica1.utils.ICAInstGlobals. */
	static Class icaInstGlobalsClassRef;
	
	/** class reference for com.ibm.itcins.ica1.utils.ShowMessage. */
	static Class showMessageClassRef;
}
