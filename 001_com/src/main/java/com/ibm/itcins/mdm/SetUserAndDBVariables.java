/*
 * A wizard step that reads MDM super-user and database credentials, and database names, from
 * MDM.properties under DIRECTORDIR and stores them as installer globals. It runs only when the EAR
 * is already installed, or when the product is not DM and the EAR must be installed. Each lookup
 * uses RetrieveKeys with a null default, so a missing key leaves its global untouched. A present
 * key overwrites the global.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

public class SetUserAndDBVariables extends WizardAction {

  /**
   * InstallShield property expression, resolved at run time into the current product's name.
   */
  private final static String PRODUCT_NAME = "$P(product.name)";

  
  public void build(WizardBuilderSupport support) {
    super.build(support);
    
    try {
      // Packs the classes that execute creates into the built installer.
      support.putClass(IsInstalledEARCondition.class.getName());
      support.putClass(RetrieveKeys.class.getName());
    } catch (Exception e) {
      support.logEvent(this, "err", e.toString());
    }
  }

  public void execute(WizardBeanEvent event) {

    String productName = resolveString(PRODUCT_NAME);
    // Evaluation is short-circuited: when the EAR is installed, MustInstallEARCondition is never
    // evaluated. A DM product whose EAR is not installed skips the whole step.
    if (new IsInstalledEARCondition().evaluateTrueCondition() || (!productName.equalsIgnoreCase("DM") && new MustInstallEARCondition().evaluateTrueCondition()))
    {       
    	try {
            // The file location comes from the MDMIConst bundle and falls back to the shown
            // relative path; it is resolved against DIRECTORDIR.
            String mdmPropertiesPathRelativeToDirector = ((MDMIConst)Utilities.instantiate(MDMIConst.class.getName())).getString("MDMPropertiesPathRelativeToDirector", "classes/mdm/dm/config/MDM.properties");

         	String directorDir = ICAInstGlobals.getString("DIRECTORDIR");
         	String val = null;
         	RetrieveKeys retrieveKeys = new RetrieveKeys();

         	// get MDMSuperUserId from MDM.properties and set it as global variable
         	if((val = retrieveKeys.retrieveKey(directorDir, mdmPropertiesPathRelativeToDirector, null, "MDM.SuperUserID", false, null)) != null)
    			ICAInstGlobals.setString("MDMSuperUserId", val);

    	    // get MDMSuperUserPassword from MDM.properties and set it as global variable
         	if((val = retrieveKeys.retrieveKey(directorDir, mdmPropertiesPathRelativeToDirector, null, "MDM.SuperUserPassword", true, null)) != null)
    			ICAInstGlobals.setString("MDMSuperUserPassword", val);

    		// get DBUserName from MDM.properties and set it as global variable
    		if((val = retrieveKeys.retrieveKey(directorDir, mdmPropertiesPathRelativeToDirector, null, "MDM.DBUserName", false, null)) != null)
    			ICAInstGlobals.setString("DB2User", val);

    		// get DBUserPassword from MDM.properties and set it as global variable
    		if((val = retrieveKeys.retrieveKey(directorDir, mdmPropertiesPathRelativeToDirector, null, "MDM.DBUserPassword", true, null)) != null)
    			ICAInstGlobals.setString("DB2Pass", val);
    		
    		// Database names are read only when the EAR is already installed, not when it is
    		// merely due to be installed. DM and PM each set dbName from their own key, RM sets
    		// four separate dbName_* globals, and any other product sets none.
    		if (new IsInstalledEARCondition().evaluateTrueCondition())
    		{
	        	if (productName.equalsIgnoreCase("DM"))
	        	{
	    	   	    // get DBName from MDM.properties and set it as global variable
	    		   	if((val = retrieveKeys.retrieveKey(directorDir, mdmPropertiesPathRelativeToDirector, null, "MDM.DBName", false, null)) != null)
	    				ICAInstGlobals.setString("dbName", val);
	        	} 
	        	else if (productName.equalsIgnoreCase("PM"))
	        	{
	    		   	// get DBName from MDM.properties and set it as global variable
	    		   	if((val = retrieveKeys.retrieveKey(directorDir, mdmPropertiesPathRelativeToDirector, null, "MDM.PM.DBName", false, null)) != null)
	    				ICAInstGlobals.setString("dbName", val);
	        	} 
	        	else if (productName.equalsIgnoreCase("RM"))
	        	{
	    		   	// get DBName from MDM.properties and set it as global variable
	    		   	if((val = retrieveKeys.retrieveKey(directorDir, mdmPropertiesPathRelativeToDirector, null, "MDM.RM.ESSHWL.DBName", false, null)) != null)
	    				ICAInstGlobals.setString("dbName_ESSHWL", val);
	    		   	if((val = retrieveKeys.retrieveKey(directorDir, mdmPropertiesPathRelativeToDirector, null, "MDM.RM.ELEMCAT.DBName", false, null)) != null)
	    				ICAInstGlobals.setString("dbName_ELEMCAT", val);
	    		   	if((val = retrieveKeys.retrieveKey(directorDir, mdmPropertiesPathRelativeToDirector, null, "MDM.RM.REPMGR.DBName", false, null)) != null)
	    				ICAInstGlobals.setString("dbName_REPMGR", val);
	    		   	if((val = retrieveKeys.retrieveKey(directorDir, mdmPropertiesPathRelativeToDirector, null, "MDM.RM.SVCHWL.DBName", false, null)) != null)
	    				ICAInstGlobals.setString("dbName_SVCHWL", val);
	        	}
    		}
    	
    	} catch (Exception exception) {
           	// Exceptions are only logged, so globals set before the failure keep their new values.
           	ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("ICAInstall.ExceptionOccured",new String[]{exception.toString()}, null));
        }
    }
  }
}
