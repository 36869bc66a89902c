/*
 * Records a successful Windows install in the registry and then adjusts the uninstaller entry.
 * execute loads the constants bundle and creates the product key under the configured root. It
 * then adds one subkey for each selected feature that has a usable install location, and counts
 * the failures in k to pick the closing log message. Last, it builds the uninstaller display name
 * through getInstallTypeDisplayName, which reuses the same bundle field, and rewrites
 * UninstallString. Nothing runs unless the global installation status is 0 and the actions report
 * success.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICASoftwareObjectUtils;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.W32RegistryUtils;
import com.ibm.itcins.mdm.panels.DMSelectProductType;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;

/**
 * Windows registry configuration after installer execution
 */

public class W32MDMIRegistryUpdate extends WizardAction {

    /**
     * Shared by execute and getInstallTypeDisplayName. It stays null until one of them loads it.
     */
    MDMIConst bundle = null;

    public void execute(WizardBeanEvent ev) {

        // load the constants bundle
        Class cl = mdmiConstClass;
        // The class is looked up once and kept in the static mdmiConstClass, so later calls skip
        // Class.forName. A missing class surfaces as the unchecked NoClassDefFoundError, because
        // execute declares no checked exceptions.
        if (cl == null) {
            try {
                cl = Class.forName("com.ibm.itcins.mdm.MDMIConst");
            } catch (java.lang.ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            mdmiConstClass = cl;
        }
        bundle = (MDMIConst) BldUtil.instantiate(cl.getName());

        MDMIActions actions = MDMIActions.instantiate();
        // getInt defaults to 0, so an unset status counts as success. Both conditions must hold;
        // otherwise the method writes no key and logs nothing.
        if ((ICAInstGlobals.getInt("WizardActionInstallationStatus", 0) == 0) && actions.successInstall()) {

            // This string is only used to build subkey paths. The root key itself is created below
            // from the literals SOFTWARE and IBM, so changing rootIBMKey in the bundle does not
            // change that call.
            String ibmRootKey = bundle.getString("rootIBMKey"); // "SOFTWARE\\IBM";
            String prodKey = bundle.getString("productWindowsRegistryKey"); // "IBM Multiple Device Manager";
            // The same array feeds the product key and, joined with dots, the version part of the
            // uninstaller display name.
            String [] productVersion = (String [])ICAInstGlobals.getValue("productVRMF"); // get array for Version, Release, modification, fixpack
            String prodInstallLocation = resolveString("$P(installLocation)");
            
            //Start               
            String iniMsg = ShowMessage.gi("MDMIns").resolve("W32MDMIRegistryUpdate.initialMsg",null, null);
            ShowMessage.writeLogOutput(iniMsg); 

            // Create root IBM key - if already exists no failure  
            W32RegistryUtils.createW2KIBMRootRegistryKey("SOFTWARE", "IBM");

            // Now create product's key 
            boolean succCreatePrd = W32RegistryUtils.createW2KRegistryKey(ibmRootKey, prodKey, productVersion,
                    prodInstallLocation, false);

            // The component subkeys are created beneath the product key, so without it the action
            // stops here. No component key is written and the uninstaller entry is not touched.
            // This failure is logged at the default level, not as a warning.
            if (!succCreatePrd) {
                String msg= ShowMessage.gi("MDMIns").resolve("W32MDMIRegistryUpdate.failToCreateMsg",null, null);

                ShowMessage.writeLogOutput(msg);
                return;
            }

            // k counts only failed key creations. A feature is skipped without counting when it is
            // not selected or has an empty location, or, for CLI, when it has no version array.
            // For example, if EAR and DCE are selected and only the DCE key fails, k ends at 1 and
            // the warning message is logged.
            int k = 0;
            // Add EAR key, if feature was selected
            String earKey = bundle.getString("EARFeatureID");
            boolean earFeatureSelected = ICASoftwareObjectUtils.featureSelected(earKey);

            if (earFeatureSelected) {

                String componentKey = resolveString("$P(" + earKey + ".displayName)");
                String[] componentVers = (String[])ICAInstGlobals.getValue("earVRMF"); // get array for Version, Release, modification, fixpack
                String compInstallLocation = resolveString("$P(" + earKey + ".installLocation)");

                // A null or empty location skips this key without logging anything.
                if (compInstallLocation != null && compInstallLocation.length() > 0) {
                    boolean succCreateEARKey = W32RegistryUtils.createW2KRegistryKey(ibmRootKey + "\\" + prodKey,
                            componentKey, componentVers, compInstallLocation, true);

                    if (!succCreateEARKey) {
                        k++;
                    }
                }
            }// end ear registry
            
             String sefKey = bundle.getString("DSEFeatureID");
            boolean dseFeatureSelected = ICASoftwareObjectUtils.featureSelected(sefKey);

            if (dseFeatureSelected) {

                String componentKey = resolveString("$P(" + sefKey + ".displayName)");
                String[] componentVers = (String[])ICAInstGlobals.getValue("dseVRMF"); // get array for Version, Release, modification, fixpack
                // DSE and DCE both take DIRECTORDIR as their location, while EAR reads its own
                // feature property.
                String compInstallLocation = resolveString("$GLOBAL(DIRECTORDIR)");

                if (compInstallLocation != null && compInstallLocation.length() > 0) {
                    boolean succCreateDSEKey = W32RegistryUtils.createW2KRegistryKey(ibmRootKey + "\\" + prodKey,
                            componentKey, componentVers, compInstallLocation, true);
                    if (!succCreateDSEKey) {
                        k++;
                    }
                }
            }// end dse registry

            String cefKey = bundle.getString("DCEFeatureID");
            boolean dceFeatureSelected = ICASoftwareObjectUtils.featureSelected(cefKey);

            if (dceFeatureSelected) {

                String componentKey = resolveString("$P(" + cefKey + ".displayName)");
                String[] componentVers = (String[])ICAInstGlobals.getValue("dceVRMF"); // get array for Version, Release, modification, fixpack
                String compInstallLocation = resolveString("$GLOBAL(DIRECTORDIR)");

                if (compInstallLocation != null && compInstallLocation.length() > 0) {
                    boolean succCreateDCEKey = W32RegistryUtils.createW2KRegistryKey(ibmRootKey + "\\" + prodKey,
                            componentKey, componentVers, compInstallLocation, true);

                    if (!succCreateDCEKey) {
                        k++;
                    }
                }
            }// end dce registry
            
            // new Boolean(String) is true only for "true" in any letter case; null or any other
            // text gives false. The CLI key is written only when this panel value is true and the
            // feature is selected.
            boolean allowCli = (new Boolean(resolveString("$W(selectType.allowCli)"))).booleanValue();

            String clcKey = bundle.getString("CLCFeatureID");
            boolean clcFeatureSelected = ICASoftwareObjectUtils.featureSelected(clcKey);

            if (allowCli && clcFeatureSelected) {

                String componentKey = resolveString("$P(" + clcKey + ".displayName)");
                Object obj = ICAInstGlobals.getValue("cliVRMF");
                // Only this branch checks the version array before casting it. When cliVRMF is
                // missing, the key is skipped and k does not change.
                if (obj != null) {
                    String[] componentVers = (String[])obj; // get array for Version, Release,
                                             // modification, fixpack
                    String compInstallLocation = resolveString("$GLOBAL(CLIDIR)");
                    

                    if (compInstallLocation != null && compInstallLocation.length() > 0) {
                        boolean succCreateCLIKey = W32RegistryUtils.createW2KRegistryKey(ibmRootKey + "\\" + prodKey,
                                componentKey, componentVers, compInstallLocation, true);

                        if (!succCreateCLIKey) {
                            k++;
                        }
                    }
                }
            }
            String finMsg = null;
            if (k == 0) {
                finMsg = ShowMessage.gi("MDMIns").resolve("W32MDMIRegistryUpdate.succCreatedMsg",null, null);
                ShowMessage.writeLogOutput(finMsg);
            } else {
                finMsg = ShowMessage.gi("MDMIns").resolve("W32MDMIRegistryUpdate.failToCreateMsg",null, null);
                ShowMessage.writeLogOutput("wrn", finMsg);
            }

            // The display name is three parts joined by single spaces. If
            // getInstallTypeDisplayName returns an empty string, two spaces end up between the
            // long name and the version.
            String regKey    = bundle.getString("productKey");
            String dispName  = bundle.getString("Product_LongName") + " " + getInstallTypeDisplayName() + " " + ICAStringUtils.arrayToString(productVersion, ".");
            // A failed uninstaller update only logs a warning. UninstallString is still rewritten
            // on the next line.
            if (!W32RegistryUtils.updateUninstallerRegistryKey(regKey, dispName)){                
                ShowMessage.writeLogOutput("wrn", ShowMessage.gi("MDMIns").resolve("W32MDMIRegistryUpdate.failToUpdateUninstRegKeyMsg",null, null));
            }
       
            //change the default uninstaller key value to -is:javaconsole
            W32RegistryUtils.updateProductValueName(bundle.getString("productKey"),"UninstallString", "-is:javaconsole"); //Point to the installer uninstall command

        }// end if successInstall

    }
    
    /**
     * Picks the install-type label for the uninstaller entry. allowCli is read from the selectType
     * bean object here, whereas execute resolves it from the $W string.
     */
    private String getInstallTypeDisplayName()
    {
       // install type shown in the uninstaller registry entry
       
       String type = "";
       
       // Loads the bundle again if it is missing, so this method does not depend on execute having
       // run first.
       if (bundle == null) {
            // load the constants bundle
            Class cl = mdmiConstClass;
            if (cl == null) {
                try {
                    cl = Class.forName("com.ibm.itcins.mdm.MDMIConst");
                } catch (java.lang.ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                mdmiConstClass = cl;
            }
            bundle = (MDMIConst) BldUtil.instantiate(cl.getName());
       }
        
       boolean allowCli = false;
       
       WizardBean wb = getWizardTree().findWizardBean("selectType");
    
       // If the bean is missing or has another type, allowCli stays false, and the label can then
       // only be Server or Console.
       if ( wb != null && (wb instanceof DMSelectProductType ) ){
           DMSelectProductType pt = (DMSelectProductType) wb;
           allowCli = pt.getAllowCli();
       }     

       String productKey = bundle.getString("productKey");
       String dseKey = bundle.getString("DSEFeatureID");
       
       // See if DM Server features are selected or exist on machine
       String dseInstPath = ICASoftwareObjectUtils.getFeatureInstPath(bundle.getString("DSEFeatureKey"), productKey);
       // A feature counts if it is selected now or if getFeatureInstPath returns a non-blank path.
       // A server installed earlier therefore still yields the Server label.
       boolean dseSelectedOrInstalled = ICASoftwareObjectUtils.featureSelected(dseKey) || 
                ( dseInstPath.trim().length() > 0 ? true : false);        
       
       // With allowCli true, the server wins first. For example, with no server, the console
       // installed and CLI not present, the result is ConsoleID.
       if (allowCli)  {
            if ( dseSelectedOrInstalled )
            {
                //Server
                type = ShowMessage.gi("MDMIns").resolve("MDMInstallType.ServerID", null, null);
            } else  {
                //Check for DM Console or CLI Client
                String dceKey = bundle.getString("DCEFeatureID");  
                String clcKey = bundle.getString("CLCFeatureID");  
                
                // See if DM Console or CLI Client features are selected or exist on machine
                String dceInstPath = ICASoftwareObjectUtils.getFeatureInstPath(bundle.getString("DCEFeatureKey"), productKey);
                String clcInstPath = ICASoftwareObjectUtils.getFeatureInstPath(bundle.getString("CLCFeatureKey"), productKey);
                
                boolean dceSelectedOrInstalled = ICASoftwareObjectUtils.featureSelected(dceKey) || 
                ( dceInstPath.trim().length() > 0 ? true : false);
                boolean clcSelectedOrInstalled = ICASoftwareObjectUtils.featureSelected(clcKey) || 
                ( clcInstPath.trim().length() > 0 ? true : false);
                    
                 // If neither client is selected or installed, type keeps its empty default.
                 if (dceSelectedOrInstalled && clcSelectedOrInstalled) 
                 {
                     //All Clients
                     type = ShowMessage.gi("MDMIns").resolve("MDMInstallType.ClientsID", null, null);
                 } else if (dceSelectedOrInstalled) {
                     //DM Console
                     type = ShowMessage.gi("MDMIns").resolve("MDMInstallType.ConsoleID", null, null);
                 } else if (clcSelectedOrInstalled) {
                     //CLI Client
                     type = ShowMessage.gi("MDMIns").resolve("MDMInstallType.CLIClientID", null, null);
                 }
                
                
            }             
        }   else {
            // Without the CLI option this branch always picks one of two labels: ServerID or
            // ConsoleID.
            if ( dseSelectedOrInstalled )
            {
                //Server
                type = ShowMessage.gi("MDMIns").resolve("MDMInstallType.ServerID", null, null);
            } else {
                //DM Console
                type = ShowMessage.gi("MDMIns").resolve("MDMInstallType.ConsoleID", null, null);
            }
        }
          
        
       return type;
}

    /**
     * Static, so the resolved class is shared by every instance of this action.
     */
    static Class mdmiConstClass;

}
