/*
 * Runs the DB2 command script files that first drop and then create a database's objects, as a
 * cancelable installer wizard action driven by status flags and settings held in ICAInstGlobals.
 * The build method registers the helper classes the action needs with the builder support. The
 * execute method reads the instance, user, password and database name, runs the optional drop
 * scripts, then runs each create script with a bind file. It folds the create scripts' return
 * codes into one cumulative code, and that code decides the outcome written back to the global
 * status keys. One WizardActionTimeBasedPercentEstimator advances progress across every script,
 * and setDbSuffix must run before execute because it renames every global key the action reads.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.WizardActionTimeBasedPercentEstimator;
import com.ibm.tpc.migr.expimp.DB2Utils;
import com.installshield.util.FileUtils;
import com.installshield.util.OperationRejectedException;
import com.installshield.wizard.CancelableWizardAction;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.progress.StandardProgressRenderer;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

/**
 * Runs DB2 command script files that drop and create database objects.
 * A time based progress estimation is used.
 */
public class MDMICreateDbObjects extends CancelableWizardAction
{
  //	Instantiation code to the wizard bean. 
    
	public MDMICreateDbObjects()
    {
        // Cancelable, so the wizard may call cancel while the scripts are running.
        setCancelable( true );
        setProgressRenderer( new StandardProgressRenderer() ); 
    }
	
    /**
     * Each helper class is resolved with Class.forName only once and cached in a static field
     * before being registered; a class that cannot be found stops the build with
     * NoClassDefFoundError rather than being skipped.
     */
    public void build( WizardBuilderSupport support ) 
    {
        try {
	        super.build( support );
	        if (actionTimeBasedPercentEstimatorClass == null) {
	            try {
	            	actionTimeBasedPercentEstimatorClass = Class.forName(
	                        "com.ibm.itcins.ica1.utils.ActionTimeBasedPercentEstimator");
	            } catch (ClassNotFoundException e) {
	                throw new NoClassDefFoundError(e.getMessage());
	            }
	        }
	        support.putClass( actionTimeBasedPercentEstimatorClass.getName() );
	        
	        if (bldUtilClass == null) {
	            try {
	            	bldUtilClass = Class.forName(
	                        "com.ibm.itcins.ica1.utils.BldUtil");
	            } catch (ClassNotFoundException e) {
	                throw new NoClassDefFoundError(e.getMessage());
	            }
	        }
	        support.putClass( bldUtilClass.getName() );
	        
	        if (icaInstGlobalsClass == null) {
	            try {
	            	icaInstGlobalsClass = Class.forName(
	                        "com.ibm.itcins.ica1.utils.ICAInstGlobals");
	            } catch (ClassNotFoundException e) {
	                throw new NoClassDefFoundError(e.getMessage());
	            }
	        }
	        support.putClass( icaInstGlobalsClass.getName() );
	        
	        if (icaStringUtilsClass == null) {
	            try {
	            	icaStringUtilsClass = Class.forName(
	                        "com.ibm.itcins.ica1.utils.ICAStringUtils");
	            } catch (ClassNotFoundException e) {
	                throw new NoClassDefFoundError(e.getMessage());
	            }
	        }
	        support.putClass( icaStringUtilsClass.getName() );
	        
	        if (showMessageClass == null) {
	            try {
	            	showMessageClass = Class.forName(
	                        "com.ibm.itcins.ica1.utils.ShowMessage");
	            } catch (ClassNotFoundException e) {
	                throw new NoClassDefFoundError(e.getMessage());
	            }
	        }
	        support.putClass( showMessageClass.getName() );
	        
	        if (wizardActionTimeBasedPercentEstimatorClass == null) {
	            try {
	            	wizardActionTimeBasedPercentEstimatorClass = Class.forName(
	                        "com.ibm.itcins.ica1.utils.WizardActionTimeBasedPercentEstimator");
	            } catch (ClassNotFoundException e) {
	                throw new NoClassDefFoundError(e.getMessage());
	            }
	        }
	        support.putClass( wizardActionTimeBasedPercentEstimatorClass.getName() );
	        
	        if (db2UtilsClass == null) {
	            try {
	            	db2UtilsClass = Class.forName(
	                        "com.ibm.tpc.migr.expimp.DB2Utils");
	            } catch (ClassNotFoundException e) {
	                throw new NoClassDefFoundError(e.getMessage());
	            }
	        }
	        support.putClass( db2UtilsClass.getName() );
	        
	        if (standardProgressRendererClass == null) {
	            try {
	            	standardProgressRendererClass = Class.forName(
	                        "com.installshield.wizardx.progress.StandardProgressRenderer");
	            } catch (ClassNotFoundException e) {
	                throw new NoClassDefFoundError(e.getMessage());
	            }
	        }
	        support.putClass( standardProgressRendererClass.getName() );
	        
	        // The progress renderer is also built against the same support; an IOException raised
	        // here or in super.build is only logged under the err tag and is not rethrown.
	        StandardProgressRenderer pr = new StandardProgressRenderer();
	        pr.build( support );
        } catch (IOException e) {
        	String mess = ShowMessage.gi("MDMIns").resolve(
                "MDMIns.ErrorOnBuild", null, null);
        	support.logEvent( this, "err", mess);
        }
    }	
	
    //	End of instantiation code to the wizard bean.
    
    /*
     * This will be called when interrupted (canceled) from the wizard UI
     */
    public void cancel() throws OperationRejectedException 
    {
        // Only updates the state's status description with a message naming the database; execute
        // itself looks at isCanceled only after every script has run.
        super.cancel();
        
        message = ShowMessage.gi("MDMIns").resolve(
            "MDMICreateDbObjects.OperationWillBeAborted",
            new String[] {ICAInstGlobals.getString(globalVariableForDbName)}, null);
        
        RunnableWizardBeanState status = (RunnableWizardBeanState) getState();
 
        status.setStatusDescription(message);
    }	
    
    /**
     * Every outcome, exceptions included, is reported by writing global status keys rather than by
     * throwing: the create status becomes 6 when executed or 2 on failure, and the installation
     * status becomes 2 on failure or 1 when cancelled.
     */
    public void execute( WizardBeanEvent event ) 
    {
    	try {
	    	if (ICAInstGlobals.getInt("WizardActionInstallationStatus",0) !=0) {
	    		  //0 no error
	    		  //2 error on execution
	    		return;
	    	}
	    	// A missing key defaults to 3, so the action does nothing unless an earlier step
	    	// stored 5; after success it stores 6, so a second call is skipped as well.
	    	if (ICAInstGlobals.getInt(globalVariableForDbCreateObjectsStatus, 3) != 5) {
	    		  //5 execute
	    		  //6 executed
	    		return;
	    	}
	
	    	ShowMessage.gi("MDMIns").setWizardTitle(this);
	    	DB2Utils.setDB2Env();
	    	
	    	StringBuffer errSb = new StringBuffer();
	    	int codeReturn = -1;
			int numberOfScripts = 0;
	    	// Starts at -1, so if no create script exists on disk the code stays -1 and the final
	    	// switch treats the run as a failure.
	    	int globalCodeReturn = -1;						//The cumulative return code
	    	
	        if (mdmiConstClass == null) {	//Load the bundle of constants for later use.
	            try {
	            	mdmiConstClass = Class.forName(
	                        "com.ibm.itcins.mdm.MDMIConst");
	            } catch (ClassNotFoundException e) {
	                throw new NoClassDefFoundError(e.getMessage());
	            }
	        }
	    	// The script lists come from this constants bundle by key; getStringArray with an
	    	// empty default yields zero scripts when a key is absent.
	    	MDMIConst bundle = (MDMIConst) BldUtil.instantiate( mdmiConstClass.getName() );
	    	
	    	String instance = DB2Utils.getDB2Instance();
	    		//get global env variables
	    	String userName = ICAInstGlobals.getString(globalVariableForUserName);
	    	String password = ICAInstGlobals.getString(globalVariableForPassword);
	    	// Read through the key names that setDbSuffix may have suffixed, so the suffix must be
	    	// set before execute runs.
	    	String dbName = ICAInstGlobals.getString(globalVariableForDbName);
	    	RunnableWizardBeanState state = (RunnableWizardBeanState) getState();
	    	state.setStatusDescription("");
	        message = ShowMessage.gi("MDMIns").resolve(
	                "MDMICreateDbObjects.WaitingMessage",
	                new String[] {dbName}, null);
	        state.setStatusDetail(message);

	        // A single estimator is shared by every drop and create script, so progress spans the
	        // whole run; its duration comes from estimatedDuration.
	        WizardActionTimeBasedPercentEstimator timeBasedEstimator = new WizardActionTimeBasedPercentEstimator(
	    			(RunnableWizardBeanState)state, 
	                getEstimatedDuration());			 //Get the default duration (was set from the bean panel)

	    		//...............................................................
	    		//Drop the objects of the db
	    		//...............................................................
			if ( ICAInstGlobals.getInt( globalVariableForDbDropObjectsStatus, 3) == 5) {	//5 execute
				
		        	//Get the scripts for dropping the objects
				String[] dbObjectsDropScripts = bundle.getStringArray(
						globalVariableForDbDropScripts, new String[] {});
				numberOfScripts = dbObjectsDropScripts.length;
				message = ShowMessage.gi("MDMIns").resolve(
						"MDMICreateDbObjects.StartingDroppingDbObjects",
						new String[] {dbName}, null);
				ShowMessage.writeLogOutput(message);

				// Drop scripts that are not on disk are skipped without a message, and drop return
				// codes never reach the cumulative code, so a failing drop neither stops the
				// create step nor suppresses the success message logged after the loop.
				for (int i = 0; i < numberOfScripts; i++) {

					String db2CmdsFileName = dbObjectsDropScripts[i];
					String absPath = ICAStringUtils.getSearchedFilePath(db2CmdsFileName);
					File db2CmdsFile = new File(absPath);

					if (db2CmdsFile.exists()) {

						codeReturn = DB2Utils.executeDb2Commands( 
								true,
								instance, 		 // DB2 instance
								dbName, 		 // database name
								userName, 		 // user name
								password, 		 // password
								db2CmdsFile,	 // the file containing the DB2 commands to execute
								null,			 // no files to bind
								DB2Utils.CONNECT_AND_BIND, // connect to the database, then bind the files
								false,
								0,         		 // estimated time
								null,			 // no error buffer
								timeBasedEstimator);
					}
				}
				message = ShowMessage.gi("MDMIns").resolve(
						"MDMICreateDbObjects.SuccessDroppingDbObjects",
						new String[] {dbName}, null);
				ShowMessage.writeLogOutput(message);
	    	}
	    	
	    		//...............................................................
	    		//Create the objects of the db
	    		//...............................................................
	    		//Get the scripts for creating the objects
			String[] dbObjectsCreateScripts = bundle.getStringArray( 
	    			globalVariableForDbCreateScripts, new String[] {});
			numberOfScripts = dbObjectsCreateScripts.length;

			message = ShowMessage.gi("MDMIns").resolve(
	                "MDMICreateDbObjects.StartingCreatingDbObjects",
	                new String[] {dbName}, null);
	    	ShowMessage.writeLogOutput(message);
	    	
	        int ignore = 0;
	        
	            // bind file passed with each create script
	    	String db2BndDir = FileUtils.getParent(DB2Utils.getDB2BinDir());
	    	// The bind file is looked for under bnd in the parent of the DB2 bin directory, then
	    	// passed through quoteOrUnquote before being handed to every create call.
	    	String db2BndFile = FileUtils.createFileName( db2BndDir, "bnd/db2clipk.bnd");
	    	db2BndFile = ICAStringUtils.quoteOrUnquote(db2BndFile);
	        
			for (int i = 0; i < numberOfScripts; i++) {
				String db2CmdsFileName = dbObjectsCreateScripts[i];

				        //Leading characters modify how a failing script is handled:
				        //   none                  -- warnings are logged, errors stop the remaining scripts
				        //   one exclamation mark  -- warnings are ignored, errors still stop the remaining scripts
				        //   two exclamation marks -- warnings and errors are ignored
				ignore = 0;
				// Only one prefix is stripped: '!!x.ddl' gives ignore 2 and 'x.ddl', '!x.ddl'
				// gives ignore 1 and 'x.ddl'. The two-mark test must come first, because '!!' also
				// starts with '!'.
				if ( db2CmdsFileName.startsWith("!!") ) {
					ignore = 2;
					db2CmdsFileName = db2CmdsFileName.substring(2);

				} else if ( db2CmdsFileName.startsWith("!") ) {
					ignore = 1;
					db2CmdsFileName = db2CmdsFileName.substring(1);
				}
				
				String absPath = ICAStringUtils.getSearchedFilePath(db2CmdsFileName);
				File db2CmdsFile = new File(absPath);

				if (db2CmdsFile.exists()) {
					
					// Unlike the drop calls, each create call binds the bind file and collects
					// error text in errSb, which is shared by all create scripts and is what gets
					// logged and stored in DbError.
					codeReturn = DB2Utils.executeDb2Commands(
							true,
							instance, 		// DB2 instance
							dbName, 		// database name
							userName, 		// user name
							password, 		// password
							db2CmdsFile,	// the file containing the DB2 commands to execute
							new String[] { db2BndFile },	// files to bind
							DB2Utils.CONNECT_AND_BIND,	// connect to the database, then bind the files
							(ignore < 2),
							0,         		// estimated time
							errSb,   		//errSb
							timeBasedEstimator);		//estimator
					
					// Codes 1 to 3 are warnings and any other code except FILE_NOT_FOUND is an
					// error. Ignored cases are reset to 0, so they neither raise the cumulative
					// code nor stop the loop. FILE_NOT_FOUND is logged with the script name and
					// lowered to 1, so it counts as a warning.
					switch (codeReturn) {
					
					case 0:						//Most common use case, all was good
		
						break;

					case 1:
					case 2:
					case 3:
						if ( ignore >= 1) {
							
							codeReturn = 0;
						} else {
							ShowMessage.writeLogOutput("wrn", //warning rather then error
			                    errSb.toString() );
						}
						break;

					case DB2Utils.FILE_NOT_FOUND :	//File not present
						message = ShowMessage.gi("MDMIns").resolve(
								"MDMICreateDbObjects.FileNotPresent",
								new String[] { ICAStringUtils.goodSlashes(db2CmdsFileName) }, null);
						ShowMessage.writeLogOutput("wrn", //warning rather then error
								message );
						codeReturn = 1;					//Set this to a wrn rc
						break;

					default:				//Errors
						if ( ignore >= 2) {
							codeReturn = 0; 
						} else {
							ShowMessage.writeLogOutput("err", errSb.toString());  
						}
						break;
					}	//end - switch (codeReturn)
					
				// Keep the highest return code, except the file not present one
				if (codeReturn > globalCodeReturn) {
					if (codeReturn != DB2Utils.FILE_NOT_FOUND) {
						globalCodeReturn = codeReturn;
					}
				}

				// Example: unprefixed scripts returning 0, 2 and 8 leave the cumulative code at 0,
				// then 2, then 8, and the third stops the loop, so later scripts never run. A '!!'
				// script returning 8 is reset to 0 and the loop continues. Scripts missing on disk
				// skip this bookkeeping entirely.
				if (codeReturn >= 4) {			//anything bigger then a warning message means we should stop
					if (codeReturn != DB2Utils.FILE_NOT_FOUND) {	//file not present does not stop
						break;
					}
				}
			}
		}		//end - for (int i = 0; i < numberOfScripts; i++) 

		// A cumulative 0 logs success, and 1 to 3 continue to the warning path below; anything
		// else fails the action.
		switch (globalCodeReturn) {

		    case 0:			// everything was okay
	    		message = ShowMessage.gi("MDMIns").resolve(
		                "MDMICreateDbObjects.SuccessCreatingDbObjects",
		                new String[] {dbName}, null);
				ShowMessage.writeLogOutput(message);
				break;

		    case 1 :
		    case 2 :
		    case 3 :		// at least one warning occurred
		    case DB2Utils.FILE_NOT_FOUND :
				break;

			default: 
				// -1 means no create script was found on disk, so errSb is replaced with a message
				// saying so before it is logged and stored.
				if (globalCodeReturn == -1) {
					errSb = new StringBuffer( 
							ShowMessage.gi("MDMIns").resolve(
									"MDMICreateDbObjects.NoCreateObjectsScript", null, null));	
				}
				message = ShowMessage.gi("MDMIns").resolve(
		                "MDMICreateDbObjects.FailedCreatingDbObjects",
		                new String[] {dbName}, null);
				ShowMessage.writeLogOutput( "err", message
						+ "\n" + errSb.toString());
				
				// Both statuses become 2 and the error texts are stored for display, and the
				// method returns before completeOperationState is called.
				ICAInstGlobals.setInt("WizardActionInstallationStatus", 2);
				ICAInstGlobals.setInt(globalVariableForDbCreateObjectsStatus, 2);
				ICAInstGlobals.setString("DbErrorToDisplay", message);
				ICAInstGlobals.setString("DbError", errSb.toString());
				return;
		}
			
		// Reached only when the cumulative code is 0 to 3 or FILE_NOT_FOUND.
		timeBasedEstimator.completeOperationState();
		
		if (globalCodeReturn > 0) {
    		message = ShowMessage.gi("MDMIns").resolve(
	                "MDMICreateDbObjects.WarningCreatingDbObjects",
	                new String[] {dbName}, null);
	    	ShowMessage.writeLogOutput("wrn", message);
		}

		// Set even when warnings occurred, since only codes 1 to 3 reach this point besides 0.
		ICAInstGlobals.setInt(globalVariableForDbCreateObjectsStatus, 6);	//6 executed

        // Cancellation marks the installation status 1, while the create status stays 6.
        if (state.isCanceled()) {
		    	ICAInstGlobals.setInt("WizardActionInstallationStatus", 1);
		}
		
        return;
		
    	} catch (SQLException sqle) {
    		// A SQLException from the DB2 work is handled like a script failure: it is logged with
    		// a fixed message, and both texts are stored in DbErrorToDisplay and DbError.
    		ShowMessage.writeLogOutput("err", sqle.getLocalizedMessage());
            message = ShowMessage.gi("MDMIns").resolve(
                    "MDMIDb.CannotInitializeDB2Environment", null, null);
    		ShowMessage.writeLogOutput("err", message);

    		ICAInstGlobals.setInt("WizardActionInstallationStatus",2);
    		ICAInstGlobals.setInt(globalVariableForDbCreateObjectsStatus, 2);
			ICAInstGlobals.setString("DbErrorToDisplay", message);
			ICAInstGlobals.setString("DbError", sqle.getLocalizedMessage());

    	} catch (NullPointerException npe) {
    		// For other exceptions both statuses become 2, but DbErrorToDisplay and DbError are
    		// left unset.
    		ShowMessage.writeLogOutput("err", npe.getLocalizedMessage());

    		ICAInstGlobals.setInt("WizardActionInstallationStatus",2);
    		ICAInstGlobals.setInt(globalVariableForDbCreateObjectsStatus, 2);
    	} catch (Throwable t) {
    		ShowMessage.writeLogOutput("err", t.getLocalizedMessage());

    		ICAInstGlobals.setInt("WizardActionInstallationStatus",2);
    		ICAInstGlobals.setInt(globalVariableForDbCreateObjectsStatus, 2);
    	}
    }

    /**
     * Shared by cancel and execute, which each resolve a new text into it before writing it to the
     * wizard state.
     */
    private String message = "";
    /**
     * Handed to the time-based estimator when execute starts, so a change only takes effect if the
     * setter runs before execute.
     */
    private int estimatedDuration = 600;
    
    public int getEstimatedDuration() {
		return estimatedDuration;
	}

	public void setEstimatedDuration(int durationTenths) {
		this.estimatedDuration = durationTenths;
	}

    private String dbSuffix = "";
    
	public String getDbSuffix() {
		return dbSuffix.trim().toUpperCase();
	}

	/**
	 * Trims and upper-cases the suffix, so ' a ' becomes 'A', then appends it to every global key
	 * name, turning dbName into dbNameA. An empty suffix leaves the keys as they are, a null one
	 * throws NullPointerException from trim, and each further non-empty call appends again to the
	 * already suffixed names.
	 */
	public void setDbSuffix(String suffix) {
		this.dbSuffix = suffix.trim().toUpperCase();
		
		if ( !dbSuffix.equalsIgnoreCase("")) {
			globalVariableForUserName = globalVariableForUserName + dbSuffix;
			globalVariableForPassword = globalVariableForPassword + dbSuffix;
			globalVariableForDbName = globalVariableForDbName + dbSuffix;
			globalVariableForDbDropScripts = globalVariableForDbDropScripts + dbSuffix;
			globalVariableForDbCreateScripts = globalVariableForDbCreateScripts + dbSuffix;
			globalVariableForDbCreateObjectsStatus = globalVariableForDbCreateObjectsStatus + dbSuffix;
			globalVariableForDbDropObjectsStatus = globalVariableForDbDropObjectsStatus + dbSuffix;	
		}
	}

	/**
	 * These hold key names in ICAInstGlobals, not values; setDbSuffix rewrites them so each suffix
	 * reads and writes its own set of values.
	 */
	private String globalVariableForDbCreateObjectsStatus = "DBCreateObjectsStatus";
	private String globalVariableForDbDropObjectsStatus = "DBDropObjectsStatus";
    private String globalVariableForDbName = "dbName";
    private String globalVariableForUserName = "DB2User";
    private String globalVariableForPassword = "DB2Pass";
    private String globalVariableForDbDropScripts = "DbDropScripts";
    private String globalVariableForDbCreateScripts = "DbCreateScripts";
    
    /**
     * Shared by all instances and filled on first use: build fills all but mdmiConstClass, which
     * execute fills.
     */
    static Class actionTimeBasedPercentEstimatorClass;
    static Class bldUtilClass;
    static Class icaInstGlobalsClass;
    static Class icaStringUtilsClass;
    static Class showMessageClass;
    static Class wizardActionTimeBasedPercentEstimatorClass;
    static Class db2UtilsClass;
    static Class standardProgressRendererClass;
    static Class mdmiConstClass;
}
