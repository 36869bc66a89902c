/*
 * Checks DB2 credentials for an installer wizard panel, either by attaching to the local DB2
 * instance or by connecting to a database alias. It logs the outcome and reports failures through
 * ShowMessage. Panel defaults come from installer global variables. Their names can carry a suffix
 * set by setDbSuffix, so several database panels keep separate values. setDbSuffix must run before
 * assignDefaultValuesFromGlobalVariables, or the unsuffixed names are read. build registers a
 * fixed set of helper classes with the wizard builder, and checkPreviousSuffixes compares a
 * database name against names stored under other suffixes.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.tpc.migr.expimp.DB2Utils;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;
import java.sql.SQLException;

public class DbPanel extends UserAccountPanel
{
	public DbPanel() {
	}
	/**
	 * This method calls the DB2Utils method to run the commands to attach
	 * to a local DB2 instance.
	 * 
	 * @return true if the attach succeeded or ended with a warning
	 */
	public boolean canAttach(boolean isSilent, String userName, String password) {
		// Initialize DB2 system environment
		try {
			// The DB2 environment must be set before any DB2 command runs. If it fails, the method
			// stops and returns false without trying the attach.
			DB2Utils.setDB2Env();
		} catch (SQLException e) {
			// 2 is the failure status
			ICAInstGlobals.setInt(globalVariableForDBCreateStatus, 2);
			// Besides the create status, this branch also marks the whole wizard action as failed
			// (2). The matching branch in canConnect sets only the select status.
			ICAInstGlobals.setInt("WizardActionInstallationStatus", 2);
			ShowMessage.writeLogOutput("err", e.getLocalizedMessage());
			message = ShowMessage.gi("MDMIns").
				resolve("MDMIDb.CannotInitializeDB2Environment", null, null);
			ShowMessage.gi("MDMIns").fatalError0(this, null, message);
			return false;
		}
		int err;
		// Collects the text that executeDb2Commands reports. It is appended to warning logs and
		// logged alone on failure.
		StringBuffer errSb = new StringBuffer();
		String instance = DB2Utils.getDB2Instance();
		message = ShowMessage.gi("MDMIns").
			resolve("MDMIDb.TryAttach", new String[] {instance, userName}, null);
		ShowMessage.writeLogOutput(message);
		// The instance name from DB2Utils is the target and ATTACH is the command. The return code
		// picks the branch below.
		err = DB2Utils.executeDb2Commands(instance, userName, password, null, null, DB2Utils.ATTACH, errSb);
		switch (err) {
			case 0:
			case 1:
			case 2:
			case 3:
				// Codes 0 to 3 all count as usable. For example, err 0 logs SuccessAttach at the
				// default level, while err 2 logs WarningAttach at "wrn", followed by a newline
				// and the collected command text.
				message = ShowMessage.gi("MDMIns").resolve((err==0? 
					"MDMIDb.SuccessAttach":"MDMIDb.WarningAttach"), 
					new String[] {instance, userName}, null);
				if (err==0) {
					ShowMessage.writeLogOutput(message);
				} else {
					ShowMessage.writeLogOutput("wrn", message+"\n"+errSb.toString());			
				}
				break;
			default:
				// For codes outside 0 to 3, the raw command text is logged first. The resolved
				// CannotAttach message then carries the instance, the user and the numeric code.
				ShowMessage.writeLogOutput("err", errSb.toString());
				message = ShowMessage.gi("MDMIns").
					resolve("MDMIDb.CannotAttach", new String[] {instance, userName, err+""}, null);
				// The reporting call depends on the mode. A silent install goes through
				// fatalError0, and an interactive one through dispError0.
				if (isSilent) {
					ShowMessage.gi("MDMIns").fatalError0(this, null, message);
				} else {
					ShowMessage.gi("MDMIns").dispError0(this, null, message);
				}
		}
		// Mirrors the switch. Codes below 4 return true, so a warning still lets the caller go on,
		// while 4 and above return false.
		if (err<4) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * This method calls the DB2Utils method to run the commands to connect to 
	 * a local DB2 database.
	 * 
	 * @return true if the connect succeeded or ended with a warning
	 */
	public boolean canConnect(boolean isSilent, String dbAlias, 
			String userName, String password) 
	{
		// Initialize DB2 system environment
		try {
			DB2Utils.setDB2Env();
		} catch (SQLException sqle) {
			// Unlike canAttach, only the select status for this panel is set to 2, and the wizard
			// action status is not changed.
			ShowMessage.writeLogOutput("err", sqle.getLocalizedMessage());
			// 2 is the failure status
			ICAInstGlobals.setInt(globalVariableForDBSelectStatus, 2);
			message = ShowMessage.gi("MDMIns").
				resolve("MDMIDb.CannotInitializeDB2Environment", null, null);
			ShowMessage.gi("MDMIns").fatalError0(this, null, message);
			return false;
		}
		
		message = ShowMessage.gi("MDMIns").
			resolve("MDMIDb.TryConnect", new String[] {dbAlias, userName}, null);
		ShowMessage.writeLogOutput(message);		
		int err;
		StringBuffer errSb = new StringBuffer();
		// Same flow as canAttach, except the target is the given database alias and the command is
		// CONNECT. Codes 0 to 3 succeed (1 to 3 log a warning), and 4 and above return false.
		err = DB2Utils.executeDb2Commands(dbAlias, userName, password, null, null, DB2Utils.CONNECT, errSb);
		switch (err) {
			case 0:
			case 1:
			case 2:
			case 3:
				message = ShowMessage.gi("MDMIns").resolve((err==0? 
					"MDMIDb.SuccessConnect":"MDMIDb.WarningConnect"), 
					new String[] {dbAlias, userName}, null);
				if (err==0) {
					ShowMessage.writeLogOutput(message);
				} else {
					ShowMessage.writeLogOutput("wrn", message+"\n"+errSb.toString());			
				}
				break;
			default:
				ShowMessage.writeLogOutput("err", errSb.toString());
				message = ShowMessage.gi("MDMIns").
					resolve("MDMIDb.CannotConnect", new String[] {dbAlias, userName, err+""}, null);
				if (isSilent) {
					ShowMessage.gi("MDMIns").fatalError0(this, null, message);
				} else {
					ShowMessage.gi("MDMIns").dispError0(this, null, message);
				}
		}
		if (err<4) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * The superclass defaults are read first, then the user name and password are replaced from
	 * the possibly suffixed global variables. A missing variable becomes an empty string.
	 */
	protected void assignDefaultValuesFromGlobalVariables() {
  		super.assignDefaultValuesFromGlobalVariables();
		defaultUserName = ICAInstGlobals.getString(globalVariableForUserName, "");
		defaultPassword = ICAInstGlobals.getString(globalVariableForPassword, "");
		
		// keep an already set db name default
		if ( (defaultDbName==null) || (defaultDbName.length()==0) ) {
			// Only a null or empty default is replaced, so a name set earlier (for example by a
			// subclass) survives.
			defaultDbName   = ICAInstGlobals.getString(globalVariableForDbName, "");
		}

		// defaults specific to the local create and local select panels
		if (this instanceof MDMICreateLocalDbPanel) { 
			// The two instanceof checks are independent. The create panel also reads the database
			// path and the create-tables choice. The select panel below reads only the drop-tables
			// choice.
			defaultDbPath   = ICAInstGlobals.getString(globalVariableForDbPath, "");
			defaultDbCreateObjectsChoice = ICAInstGlobals.getBoolean(globalVariableForDBCreateTablesChoice);
		}
		if (this instanceof MDMISelectLocalDbPanel) { 
			defaultDbDropObjectsChoice = ICAInstGlobals.getBoolean(globalVariableForDBDropTablesChoice);
		}
	}

	/**
	 * Runs super.build first. Then each helper class is resolved once with Class.forName, and the
	 * result is kept in a static field. Because those fields are shared by every instance, the
	 * lookup happens only on the first build. Each class name is then handed to support.putClass.
	 */
	public void build(WizardBuilderSupport support) {
		try {
			super.build(support);

			if( cachedMdmiActions == null ) 
			{
				try {
					cachedMdmiActions = Class.forName( "com.ibm.itcins.mdm.MDMIActions" );
				}
				catch( ClassNotFoundException e ) {
					// A missing class is rethrown as NoClassDefFoundError. Being an Error, it
					// passes through the IOException handler below and aborts the build.
					throw new NoClassDefFoundError( e.getMessage() );
				}
			}
			support.putClass( cachedMdmiActions.getName() );

			if( cachedMdmiCreateUserAccount == null ) 
			{
				try {
					cachedMdmiCreateUserAccount = Class.forName( "com.ibm.itcins.mdm.panels.MDMICreateUserAccount" );
				}
				catch( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
			}
			support.putClass( cachedMdmiCreateUserAccount.getName() );

			if( cachedDbConst == null ) 
			{
				try {
					cachedDbConst = Class.forName( "com.ibm.itcins.mdm.DbConst" );
				}
				catch( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
			}
			support.putClass( cachedDbConst.getName() );

			if( cachedWizActInstStat == null ) 
			{
				try {
					cachedWizActInstStat = Class.forName( "com.ibm.itcins.mdm.WizActInstStat" );
				}
				catch( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
			}
			support.putClass( cachedWizActInstStat.getName() );

			if( cachedDb2Utils == null ) 
			{
				try {
					cachedDb2Utils = Class.forName( "com.ibm.tpc.migr.expimp.DB2Utils" );
				}
				catch( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
			}
			support.putClass( cachedDb2Utils.getName() );

			if( cachedDb2DbNameValidator == null ) 
			{
				try {
					cachedDb2DbNameValidator = Class.forName( "com.ibm.itcins.mdm.panels.DB2DbNameValidator" );
				}
				catch( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
			}
			support.putClass( cachedDb2DbNameValidator.getName() );

			if( cachedMdmiConst == null ) 
			{
				try {
					cachedMdmiConst = Class.forName( "com.ibm.itcins.mdm.MDMIConst" );
				}
				catch( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
			}
			support.putClass( cachedMdmiConst.getName() );

			if( cachedMdmpmiConst == null ) 
			{
				try {
					cachedMdmpmiConst = Class.forName( "com.ibm.itcins.mdm.MDMPMIConst" );
				}
				catch( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
			}
			support.putClass( cachedMdmpmiConst.getName() );

			if( cachedMdmrmiConst == null ) 
			{
				try {
					cachedMdmrmiConst = Class.forName( "com.ibm.itcins.mdm.MDMRMIConst" );
				}
				catch( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
			}
			support.putClass( cachedMdmrmiConst.getName() );

			if( cachedIcaProfileParser == null ) 
			{
				try {
					cachedIcaProfileParser = Class.forName( "com.ibm.itcins.ica1.utils.ICAProfileParser" );
				}
				catch( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
			}
			support.putClass( cachedIcaProfileParser.getName() );

			if( cachedIcaProfileParserEnc == null ) 
			{
				try {
					cachedIcaProfileParserEnc = Class.forName( "com.ibm.itcins.mdm.ICAProfileParserEnc" );
				}
				catch( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
			}
			support.putClass( cachedIcaProfileParserEnc.getName() );

			if( cachedIcaProfileParserEncDm == null ) 
			{
				try {
					cachedIcaProfileParserEncDm = Class.forName( "com.ibm.itcins.mdm.ICAProfileParserEncDM" );
				}
				catch( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
			}
			support.putClass( cachedIcaProfileParserEncDm.getName() );

			if( cachedIcaProfileParserEncPm == null ) 
			{
				try {
					cachedIcaProfileParserEncPm = Class.forName( "com.ibm.itcins.mdm.ICAProfileParserEncPM" );
				}
				catch( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
			}
			support.putClass( cachedIcaProfileParserEncPm.getName() );

			if( cachedUtl == null ) 
			{
				try {
					cachedUtl = Class.forName( "com.ibm.itcins.ica1.utils.Utl" );
				}
				catch( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
			}
			support.putClass( cachedUtl.getName() );

			if( cachedUtilities == null ) 
			{
				try {
					cachedUtilities = Class.forName( "com.ibm.itcins.ica1.utils.Utilities" );
				}
				catch( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
			}
			support.putClass( cachedUtilities.getName() );

			if( cachedBldUtil == null ) 
			{
				try {
					cachedBldUtil = Class.forName( "com.ibm.itcins.ica1.utils.BldUtil" );
				}
				catch( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
			}
			support.putClass( cachedBldUtil.getName() );

			if( cachedShowMessage == null ) 
			{
				try {
					cachedShowMessage = Class.forName( "com.ibm.itcins.ica1.utils.ShowMessage" );
				}
				catch( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
			}
			support.putClass( cachedShowMessage.getName() );

			if( cachedIcaInstGlobals == null ) 
			{
				try {
					cachedIcaInstGlobals = Class.forName( "com.ibm.itcins.ica1.utils.ICAInstGlobals" );
				}
				catch( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
			}
			support.putClass( cachedIcaInstGlobals.getName() );

			if( cachedIcaStringUtils == null ) 
			{
				try {
					cachedIcaStringUtils = Class.forName( "com.ibm.itcins.ica1.utils.ICAStringUtils" );
				}
				catch( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
			}
			support.putClass( cachedIcaStringUtils.getName() );
		}
		catch (IOException e) {
			// An IOException from super.build or any putClass call is logged as "err", and the
			// registrations after the failing call are skipped.
			support.logEvent( this, "err", e.toString() );
		}
	}

	/**
	 * Base name of a global variable. Like the globalVariableFor fields below, it gets dbSuffix
	 * appended by setDbSuffix.
	 */
	protected String initialDbName = "initialDbName"; 
	
	protected String globalVariableForDbName        = "dbName"; 
	protected String globalVariableForDbPath        = "dbPath"; 
	protected String globalVariableForDBHostName    = "DBHostName"; 
	protected String globalVariableForDBCreateStatus = "DBCreateStatus";
	protected String globalVariableForDBSelectStatus = "DBSelectStatus";
	protected String globalVariableForDBCreateObjectsStatus = "DBCreateObjectsStatus";
	protected String globalVariableForDBDropObjectsStatus = "DBDropObjectsStatus";
	protected String globalVariableForDBChoice =        "DBChoice"; 

	protected String globalVariableForDBCreateTablesChoice =   "DBCreateTablesChoice";
	protected String globalVariableForDBDropTablesChoice =     "DBDropTablesChoice";
	protected String globalVariableForErrorCreateDb =          "ErrorCreateDb";
	
	/**
	 * Placeholder text that stays in place until setApplName is called.
	 */
	private   String applName = "<application name>";

	public String getApplName() {
		return applName;
	}
	public void setApplName(String string) {
		applName = string;
	}
	
	private String dbSuffix ="";
	public String getDbSuffix() {
		return dbSuffix;
	}
	public void setDbSuffix( String string ) {
		// The suffix is trimmed and upper-cased, so " dm " becomes "DM". A null argument throws
		// NullPointerException.
		dbSuffix = string.trim().toUpperCase();
		
		// User and password names are reset to fixed bases before the suffix is added, giving
		// "DB2UserDM" for "DM". With an empty suffix they stay "DB2User" and "DB2Pass", and the
		// other names are left unchanged.
		globalVariableForUserName = "DB2User";
		globalVariableForPassword = "DB2Pass";
		
		// append the suffix to every global variable name
		if( dbSuffix.trim().length()>0) {
			globalVariableForUserName = globalVariableForUserName + dbSuffix;
			globalVariableForPassword = globalVariableForPassword + dbSuffix;
			// These names are appended to their current value rather than rebuilt. A second call
			// with "DM" therefore gives "dbNameDMDM", while the user name stays "DB2UserDM".
			initialDbName             = initialDbName             + dbSuffix;
			globalVariableForDbName   = globalVariableForDbName   + dbSuffix;
			globalVariableForDbPath   = globalVariableForDbPath   + dbSuffix;
			globalVariableForDBCreateTablesChoice = globalVariableForDBCreateTablesChoice + dbSuffix;
			globalVariableForDBDropTablesChoice   = globalVariableForDBDropTablesChoice   + dbSuffix;
			globalVariableForDBHostName    = globalVariableForDBHostName + dbSuffix;
			globalVariableForDBChoice = globalVariableForDBChoice + dbSuffix;
			globalVariableForDBCreateStatus =       globalVariableForDBCreateStatus + dbSuffix;
			globalVariableForDBSelectStatus =       globalVariableForDBSelectStatus + dbSuffix;
			globalVariableForDBCreateObjectsStatus = globalVariableForDBCreateObjectsStatus + dbSuffix;
			globalVariableForDBDropObjectsStatus =   globalVariableForDBDropObjectsStatus + dbSuffix;
			globalVariableForErrorCreateDb =        globalVariableForErrorCreateDb + dbSuffix;
		}
	}
	

	/**
	 * Defaults come from the globals in assignDefaultValuesFromGlobalVariables. The dbName and
	 * related fields below hold the values currently being worked with.
	 */
	protected String defaultDbName = "";
	protected String defaultDbPath = "";
	protected boolean defaultDbCreateObjectsChoice = false;
	protected boolean defaultDbDropObjectsChoice = true;
	
	
	protected String dbHostName = "";
	protected String dbName = "";
	protected String dbPath = "";
	protected boolean dbCreateObjectsChoice = true;
	protected boolean dbDropObjectsChoice = false; 

	/**
	 * Empty by default, so checkPreviousSuffixes returns false until suffixes are set.
	 */
	protected String[] suffixesToCheck = new String[] {};

	public String[] getSuffixesToCheck() {
		return suffixesToCheck;
	}

	public void setSuffixesToCheck(String[] strings) {
		suffixesToCheck = strings;
	}
	
	/**
	 * Returns true when dbn matches, ignoring case and surrounding blanks, a database name already
	 * stored under another suffix. A null or blank dbn, or a null or empty suffix list, returns
	 * false.
	 */
	protected boolean checkPreviousSuffixes(String dbn) 
	{ boolean rez = false;
	  if( dbn!= null && dbn.trim().length()>0 && 
          suffixesToCheck!= null && suffixesToCheck.length>0)
      { dbn = dbn.trim();
        // retrieve the global variable base name by removing the dbSuffix from it
      	int idxUnderscore = dbSuffix.length()>0 ? this.globalVariableForDbName.indexOf( dbSuffix )
      	                                        : this.globalVariableForDbName.length();
      	// Example: with dbSuffix "DM", globalVariableForDbName is "dbNameDM". indexOf gives 6, so
      	// the base is "dbName". With no suffix, the length is used and the whole name is kept.
      	String gvDbNameBase = this.globalVariableForDbName.substring( 0,idxUnderscore );

        for( int i=0; i< this.suffixesToCheck.length; i++ )
        { String dbToCheck = ICAInstGlobals.getString( gvDbNameBase+suffixesToCheck[i], null );
          if( dbToCheck!= null )
          { dbToCheck = dbToCheck.trim();
            // The first match ends the loop. Later suffixes are not read once a clash is found.
            if( dbn.equalsIgnoreCase( dbToCheck ) )
            { rez = true;
              break;
            }
          }
        }
      }
      return rez;
	}
	
	// class references cached by build()
	static Class cachedMdmiActions;
	/**
	 * Shared across all DbPanel instances, set lazily by build. A field stays null until the first
	 * build reaches its lookup.
	 */
	static Class cachedMdmiCreateUserAccount;
	static Class cachedDbConst;
	static Class cachedWizActInstStat;
	static Class cachedDb2Utils;
	static Class cachedDb2DbNameValidator;
	static Class cachedMdmiConst;
	static Class cachedMdmpmiConst;
	static Class cachedMdmrmiConst;
	static Class cachedIcaProfileParser;
	static Class cachedIcaProfileParserEnc;
	static Class cachedIcaProfileParserEncDm;
	static Class cachedIcaProfileParserEncPm;
	static Class cachedUtl;
	static Class cachedUtilities;
	static Class cachedBldUtil;
	static Class cachedShowMessage;
	static Class cachedIcaInstGlobals;
	static Class cachedIcaStringUtils;
}
