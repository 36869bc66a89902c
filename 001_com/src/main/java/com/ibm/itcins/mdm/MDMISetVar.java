/*
 * Computes installation paths, component statuses and default settings for the installer wizard,
 * and stores them in the wizard services and in ICAInstGlobals for later wizard steps. execute
 * resolves the install location and the Director directory first, then derives the help and DB2
 * paths from them. When the EAR feature is active, it decides where WAS, IHS and MQ live and
 * whether each still has to be installed. It then sets the directories that depend on WASROOT, the
 * CLI/JDK settings and the WAC settings, and fills in defaults only for keys that are still unset.
 * The last step, setNodeHost, needs WASROOT to be set already; it reads the cell and node names
 * from the WAS setupCmdLine script.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ConditionalParser;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAShellParser;
import com.ibm.itcins.ica1.utils.ICASoftwareObjectUtils;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ICAW32ServiceUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.Utl;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

/******************************************************************************/
/**
 * <i>MDMISetVar</i>  performs the following tasks: 
 * - Sets values and defaults for the installation variables.
 * ******************************************************************
 * 
 */
public class MDMISetVar extends WizardAction { 
	 /**
	  * Path of the product bean file passed to setRetainedProductBeanProperty when the WASFeature
	  * and JDKFiles features are switched on or off.
	  */
	 public static final String PRODUCT_URL = "/product.xml";
 
    /******************************************************************************/
    /**
     * Sets values for installation variables which depend
     * on user inputs
     * 
     */
    /******************************************************************************/
    public void execute(WizardBeanEvent event) {
    	// Looked up separately in each try block that changes a retained product bean property.
    	ProductService prodService;
    	// Sets the wizard title for the messages shown during this action; the title is reset with
    	// null at the end of execute.
    	ShowMessage.gi("ICAIns").setWizardTitle(this);

        // Source of every configuration string used below (keys, relative locations, default
        // credentials), created by class name through Utilities.instantiate.
        MDMIConst mdmICst = (MDMIConst) Utilities.instantiate(MDMIConst.class.getName());

    	// Stored as InstallLocation before a separator is appended, so that value keeps the form
    	// that resolveString returned.
    	String absInstallLocation =  resolveString("$P(absoluteInstallLocation)");
        getWizard().getServices().setValue("InstallLocation", absInstallLocation);

        // From here on absInstallLocation ends with a separator, so later code can append relative
        // names straight to it, as at CIMOMCLIENTDIR.
        String fileSeparator = System.getProperty("file.separator");
        if( !absInstallLocation.endsWith(fileSeparator))
        	absInstallLocation += fileSeparator;
        
        // Init the status values
        ICAInstGlobals.setInt("WASInstallationStatus",   3);
        // Each component status starts at 3; later branches raise WAS, MQ fixpack, WAS fixpack,
        // e-fix or WAC to 4 or 5, and the final node/host lookup checks whether WAS status is 5.
        ICAInstGlobals.setInt("WACInstallationStatus",   3);
        ICAInstGlobals.setInt("MQFixpackInstallationStatus",   3);
        ICAInstGlobals.setInt("WASFixpackInstallationStatus",   3);
        ICAInstGlobals.setInt("WASEFixInstallationStatus",   3);
        
        // Used only when no forced Director path is given.
        DirectorActions act = DirectorActions.instantiate();
        // A non-empty DIRECTORFORCE value overrides the detected Director path; null or an empty
        // string falls back to detection.
        String DIRECTORInstallPath = ICAInstGlobals.getString("DIRECTORFORCE",null) ;

        if ( DIRECTORInstallPath != null &&  ! "".equals( DIRECTORInstallPath ) ) {
            Utilities.getServices(this).setValue("DIRECTORDIR",DIRECTORInstallPath);        	
        } else {                	           
            // Trailing slash removed so that later code can add its own separator without
            // producing a double one.
            Utilities.getServices(this).setValue("DIRECTORDIR",  ICAStringUtils.removeLastSlash( act.getInstallationPath( 11 )) );
        }
        
        // Reads back the Director directory chosen above, whichever branch set it.
        String DIRECTORPath = ICAInstGlobals.getString("DIRECTORDIR",null);
        try {
           // Converts the path with ICAW32ServiceUtils.getShortPath; if that throws
           // ServiceException, the exception is logged, a fatal error shows the wizard log, and
           // execute returns before any later value is set.
           ICAInstGlobals.setString("DIRECTORDIRShortName", ICAW32ServiceUtils.getShortPath(DIRECTORPath));
        } catch ( ServiceException se ) {
           ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceExceptionOccured",
                                                                         new String[] { se.toString() },null));
           ShowMessage.gi("MDMIns").fatalError1(this, "", "ICAInstall.Errors", 
        		   					ICAStringUtils.goodSlashes(ICAInstGlobals.getWizard().getWizardLog().getLogOutput()), null);
           return;
        }
 
        // Set MDM-CLASSPATH     
        String classpath = getServices().resolveString((String)mdmICst.getObject("WAS_JVM_CLASSPATH"));
        // Normalises the resolved classpath to forward slashes, e.g. C:\a\b.jar becomes
        // C:/a/b.jar, before it is stored as PMJVMC.
        classpath = classpath.replace('\\', '/');
        ICAInstGlobals.setString("PMJVMC", classpath);

        //WSHelp path
        /*
         * WSHelp installation path is:
         * <DIRECTORDIR>/classes/<helpDirName>
         */
        String dirPath = ICAInstGlobals.getString("DIRECTORDIR");
        if (! dirPath.endsWith(fileSeparator))
        	dirPath += fileSeparator;
        // Example: DIRECTORDIR D:\dir gives D:\dir\classes\<helpDirName>; the separator check
        // above covers a Director path that already ends with one.
        dirPath += "classes" + fileSeparator + mdmICst.getString("helpDirName");
        Utilities.getServices(this).setValue("WSHELPDIR", dirPath);
        
        // DirectOR / Platform Help path
        /*
         * The installation path will be:
         * <DIRECTORDIR>/classes/<helpDirName>/eclipse/plugins
         */
        if (! dirPath.endsWith(fileSeparator))
        	dirPath += fileSeparator;
        // Builds on the WSHELPDIR value, so HELPDIR is always a subdirectory of WSHELPDIR, e.g.
        // D:\dir\classes\<helpDirName>\eclipse\plugins.
        dirPath += "eclipse" + fileSeparator + "plugins";
        Utilities.getServices(this).setValue("HELPDIR", dirPath);
 
        DB2Actions db2Act = DB2Actions.instantiate();
        // DB2 root and log paths are stored no matter which features are selected.
        ICAInstGlobals.setString("DB2ROOT", db2Act.getInstallationPath(8));
        String db2LogDir = db2Act.getLogsPath(8);
        ICAInstGlobals.setString("DB2LogsDir",db2LogDir);

        // Feature flags resolve to strings and are compared with "true", so any other value counts
        // as not selected.
        String installEAR             = resolveString("$P(EARFeature.active)");
        String installServerExtensions= resolveString("$P(ServerExtensionsFeature.active)");
        
        if( installEAR.equals("true") || installServerExtensions.equals("true")){
        	// DB2 base components are checked only if the EAR or the server extensions feature is
        	// active.
        	db2Act.checkBaseComponents();
        }
        
        MDMIActions actions = MDMIActions.instantiate();
        WASActions  iw = WASActions.instantiate();
        String deployManagerKey  =  mdmICst.getString("dmProductKey") ;
        String wasFeatureKey = "";
        String ihsLocation = "";
        String mqLocation = "";
        String productName = resolveString("$P(product.name)");
        // An empty string, not null, is what the checks below treat as "not installed" for these
        // install paths.
        String deployManagerInstallPath = ICASoftwareObjectUtils.getLastInstallPath( deployManagerKey );
        wasFeatureKey = ICASoftwareObjectUtils.getFeatureInstPath(mdmICst.getString("dmWASFeatureKey"), deployManagerKey) ;
        String wasEARLocation = ICASoftwareObjectUtils.getFeatureInstPath(mdmICst.getString("dmEARFeatureKey"), mdmICst.getString("productKey") );
        String wasLocation = ICAInstGlobals.getString("InstalledWASPath",null);
        String myProductKey = mdmICst.getString("productKey");
        ICASoftwareObjectUtils.getFeatureInstPath(mdmICst.getString("DCEFeatureKey"), myProductKey);
           
        // A Deployment Manager install path together with an installed EAR but no WAS feature path
        // counts as an inconsistent installation and raises a fatal error.
        if( (!"".equals( deployManagerInstallPath )) && "".equals(wasFeatureKey) && (!"".equals(wasEARLocation)  )) {
           // DM is installed, but WAS feature is not installed, but EAR (at least for same version) --> 
           // inconsistent installation state - fatalError !
        	ShowMessage.gi("MDMIns").fatalError0(this, null, "MDMInstall.inconsistentInstErr" );
        }
        
        // Everything from here to the e-fix check (WAS, IHS and MQ locations, MQ fixpack, WAS
        // fixpack, e-fix status) runs only when the EAR feature is active.
        if( installEAR.equals("true") ) {
         // First case: the DM is installed with its WAS feature, so WASROOT becomes the feature
         // path, IHS and MQ paths come from WASActions, and WAS status is 4.
         if( actions.isDMInstalled() && !"".equals(wasFeatureKey) ) {
            // DM is installed together with its WAS feature
        	 ICAInstGlobals.setValue("WASROOT", wasFeatureKey);
        	 ihsLocation = iw.getWasHTTPPath();
        	 mqLocation = iw.getMQPath();
        	 ICAInstGlobals.setInt("WASInstallationStatus", 4);
         } else if( (wasLocation != null && !"".equals(wasLocation))  || (!productName.equals("DM")) ) {
            // WAS is already installed, or the product is not DM
          if(productName.equals("DM")) {
        	  // Second case: WAS was found already installed (InstalledWASPath non-empty) for the
        	  // DM product, so existing IHS and MQ paths are used and status is 4.
        	  ihsLocation = iw.getWasHTTPPath();
        	  mqLocation = iw.getMQPath();
        	  ICAInstGlobals.setInt( "WASInstallationStatus", 4 );  
          } else {
        	// Not the DM product: WAS status stays 3 and WASROOT is not set here.
        	ICAInstGlobals.setInt("WASInstallationStatus", 3);   
          }
         } else {
            // there is no installation at all - install it ! 
        	 String absoluteInstallationLoc = new File(absInstallLocation).getParent()+fileSeparator;
        	 // Third case, nothing installed: components go beside the install directory. Example:
        	 // install location C:\Prog\MDM\ has parent C:\Prog, so WASROOT becomes C:\Prog\ plus
        	 // the configured wasLocation.
        	 wasLocation = absoluteInstallationLoc + mdmICst.getString("wasLocation");
        	 ICAInstGlobals.setValue("WASROOT", wasLocation); 
        	 ihsLocation = absoluteInstallationLoc + mdmICst.getString("ihsLocation");
        	 // An MQ path already reported by WASActions is kept; only an empty result falls back
        	 // to the default under the parent directory.
        	 mqLocation = iw.getMQPath();
        	 if ("".equals(mqLocation))
        		 mqLocation = absoluteInstallationLoc + mdmICst.getString("mqLocation");
        
        	 // Status 5 is set here when WAS is to be installed together with this product.
        	 ICAInstGlobals.setInt("WASInstallationStatus", 5);  
        	 //Enable WAS after this installation
        	 try {
                 prodService = (ProductService) getService("productService");
                 // Marks WASFeature active in the retained product beans so WAS is installed in
                 // this run; a ServiceException raises a fatal error.
                 prodService.setRetainedProductBeanProperty(PRODUCT_URL,"WASFeature","active", "true");
             }
             catch (ServiceException e) {
            	 ShowMessage.gi("MDMIns").fatalError1(this, null, "ICAInstall.AppErr",(e.toString() ) );
             }
         }
         
        // IHS
        ICAInstGlobals.setValue("IHSInstallLocation", ihsLocation );
        // MQ
        ICAInstGlobals.setValue("MQSeriesServerInstallLocation", mqLocation );
        
        // Any non-zero result from the MQ patch check sets the MQ fixpack status to 5.
        if( iw.checkMQPatchInstallation()  != 0 )
        	ICAInstGlobals.setInt("MQFixpackInstallationStatus", 5);  

        // WAS FIXPACK    
        // install the fixpack if it is on the kit and the installed WAS is older than 5.0.2
        String wasFixpackFileName = mdmICst.getString("Files.FixpackSilentWizard");
        String wasFixpackPath     = mdmICst.getString("Dirs.FixpackLocationOnKit");
        // Resolves the kit-relative fixpack wizard file to a searched path; only its parent
        // directory is tested for existence.
        String wasFixpackExecFile = ICAStringUtils.getSearchedFilePath(Utilities.concatenateDirFile(wasFixpackPath,wasFixpackFileName));
        String wasFixpackExecPath =  new File(wasFixpackExecFile).getParent();
        // Both conditions must hold: the fixpack directory exists on the kit and the detected WAS
        // version compares lower than 5.0.2, e.g. 5.0.1 gives a negative result and sets status 5.
        if( (new File(wasFixpackExecPath).exists()) && (ConditionalParser.compareVersions(iw.getWasVersion(), "5.0.2")<0))
        	ICAInstGlobals.setInt("WASFixpackInstallationStatus", 5);
        
        
      /*******************************************************************************
       * Check if WAS e-fix is already installed.
       *******************************************************************************
       * Check if the version and e-fix which should be installed is already there
       */
        String wasEfixID          = mdmICst.getString("PQ80411.EfixID","PQ80441");
        String wasEfixPath        = mdmICst.getString("Dirs.EfixLocationOnKit","ibmwas5_fixpacks/efixes");
        // The e-fix path is the kit e-fix directory joined with the e-fix ID, then resolved with
        // getSearchedFilePath like the fixpack file.
        wasEfixPath               = FileUtils.createFileName(wasEfixPath , wasEfixID);
        String wasEfixInstallPath = ICAStringUtils.getSearchedFilePath(wasEfixPath);
        
        /*-----------------------
         * Check for WAS 5.1.0
         *-----------------------
         * Check if the e-fix for WAS 5.1.0 is already installed
         */
        if( productName.equals("DM") && (new File(wasEfixInstallPath).exists())) 
        {
        	// Only for the DM product with the e-fix present on the kit; a non-zero result for
        	// version 5.1.0 sets the e-fix status to 5. A new WASActions instance is used here
        	// rather than iw.
        	if (new WASActions().checkWASeFixInstallation("5.1.0",wasEfixID,true) != 0)
        	  ICAInstGlobals.setInt("WASEFixInstallationStatus", 5);
        }
        }

        // Runs whatever installEAR is; if WASROOT was never set, the placeholder XXXX becomes the
        // base of these paths.
        ICAInstGlobals.setString( "MDMJARSDIR" , FileUtils.createFileName(ICAInstGlobals.getString("WASROOT", "XXXX"),mdmICst.getString("wasLibSubDir","lib") ) );
        ICAInstGlobals.setString( "JARASDIR"   , FileUtils.createFileName(ICAInstGlobals.getString("WASROOT","XXXX"),"properties") );
        ICAInstGlobals.setString( "JARASDIRFromDIRECTOR"   , FileUtils.createFileName(ICAInstGlobals.getString("DIRECTORDIR","XXXX"),"classes") );
     
        // absInstallLocation already ends with a separator, so plain concatenation gives a
        // well-formed path.
        ICAInstGlobals.setString( "CIMOMCLIENTDIR", absInstallLocation + mdmICst.getString("cimomClientLocation"));
        
        // PuTTY lookup happens only on Windows for the PM product; on other systems PUTTYDIR stays
        // unset.
        if( ICAStringUtils.isWindows() && productName.equals("PM") ) {
            PuTTYActions actPuTTY = new PuTTYActions();
            String puttyPath = actPuTTY.checkPuttyUninstallRegKey();
            ICAInstGlobals.setString( "PUTTYDIR", puttyPath );
        }

        // absInstallLocation already ends with a separator, so this check leaves cliPath
        // unchanged.
        String cliPath = absInstallLocation;
        if ( ! cliPath.endsWith(fileSeparator))
            cliPath += fileSeparator;
        Utilities.getServices(this).setValue("CLIDIR", cliPath + mdmICst.getString("cliLocation"));
        
        // Stays false unless the CLC feature is selected without the EAR, in which case this
        // action switches the JDK files on.
        String JDKFilesCLIActive = "false";

        String CLCFeatureID = mdmICst.getString("CLCFeatureID","CLCFeature");
        boolean CLCSelected = ICASoftwareObjectUtils.featureSelected( CLCFeatureID );
        
        if (CLCSelected ) {        	
           String was_java_home = "";
            
           // check wether the EAR has to been installed (EARFeature) 
           String EARFeatureID = mdmICst.getString("EARFeatureID","EARFeature");
           // With the EAR selected, the CLI uses the Java inside WASROOT, e.g. C:\Prog\WAS\java;
           // otherwise the JDK shipped under the install location is used and JDKFiles is
           // activated.
           boolean EARSelected = ICASoftwareObjectUtils.featureSelected( EARFeatureID );
           
           // if the EAR is installed, the java_home variable must point to the java path
           // of WAS installation
          if( EARSelected ){
             was_java_home = (String)ICAInstGlobals.getValue("WASROOT","") + fileSeparator + "java";
          }
          else {           
             // JDK will be installed via CLC-element
        	 was_java_home = FileUtils.createFileName( absInstallLocation, mdmICst.getString("JDKDIR"));  
             JDKFilesCLIActive = "true";              
          }
          try {
              prodService = (ProductService) getService("productService");
              // Writes the JDKFiles decision to the retained product beans so the JDK is installed
              // or skipped to match; a failure is logged, raises a fatal error and ends execute.
              prodService.setRetainedProductBeanProperty(PRODUCT_URL,"JDKFiles","active", JDKFilesCLIActive);
          }
          catch (ServiceException exception) {
              String errMsg = ShowMessage.gi("MDMIns").resolve("ICAInstall.ServiceExceptionOccured",
                                                               new String[] { exception.getMessage() },null);
              ShowMessage.writeLogOutput("err", errMsg);
              ShowMessage.gi("MDMIns").fatalError1(this, "", "ICAInstall.Errors", 
                                       ICAStringUtils.goodSlashes(ICAInstGlobals.getWizard().getWizardLog().getLogOutput()), null);
              return;
          }
          // set java-home for cli
          Utilities.getServices(this).setValue("CLI_JAVA_HOME", was_java_home);

          // Set JDK
          String JDKDIR = mdmICst.getString("JDKDIR");
          // Set only when CLC is selected; JDKDIR is joined to the install location as at the
          // non-EAR java home above.
          Utilities.getServices(this).setValue("JDKDIR", FileUtils.createFileName( absInstallLocation, JDKDIR) );
          // The server name is taken from resolving localhost.
          Utilities.getServices(this).setValue("PM_SERVER", Utilities.resolveHost("localhost") );
          // Plain concatenation relies on absInstallLocation ending with a separator.
          Utilities.getServices(this).setValue("COREHOMEDIR", absInstallLocation + "pmgr.ear/pmgrWeb.war/StorWatch");
        }
        
         // WAS_HOME, DIRECTOR_HOME and COLLECTDIR are set only for an EAR install of the DM
         // product; COLLECTDIR is the Director directory joined with collectLogsDir, which
         // defaults to support.
         if( installEAR.equals("true") && productName.equals("DM")   ){
           	String was_home = ICAInstGlobals.getString("WASROOT");
        	String dir_home = ICAInstGlobals.getString("DIRECTORDIR");
        	String dir_support = dir_home + fileSeparator + mdmICst.getString("collectLogsDir","support");
        	
        	Utilities.getServices(this).setValue("WAS_HOME", was_home);
        	Utilities.getServices(this).setValue("DIRECTOR_HOME", dir_home);
            Utilities.getServices(this).setValue("COLLECTDIR", dir_support);
        }

        String installConsoleExtensions = resolveString("$P(ConsoleExtensionsFeature.active)");
        // The WAC check applies only without the EAR and with the console extensions feature
        // active.
        if( installEAR.equals("false") ) {        	
           //if EAR is not selected&ConsoleExtensions feature is selected now, a WAC installation may be needed
           if(installConsoleExtensions.equals("true") ) {
           	 // Same parent-of-install-location rule as for WAS, e.g. C:\Prog\MDM\ gives C:\Prog\.
           	 String wasRoot = new File(absInstallLocation).getParent()+fileSeparator;
        	 String wacLocation = ICAInstGlobals.getString("InstalledWASClientPath",null);
        	 // check if WAC Installer is in the installer directory
        	 String wacInstallerWizPath = ICAInstGlobals.getString ("InstallerDirectory");            	
        	 // The WAC installer is looked for directly under the installer directory, using the
        	 // WACInstaller name from the configuration.
        	 File wacInstallerWizard = new File(wacInstallerWizPath + fileSeparator + mdmICst.getString("WACInstaller",""));
        	 // WAC is scheduled (status 5, WACROOT set) only if no WAS client path is known and
        	 // the installer exists as a regular file; otherwise nothing changes.
        	 if( (wacLocation==null || wacLocation.equals("")) && wacInstallerWizard.exists() && wacInstallerWizard.isFile() ) {
        		  wacLocation= wasRoot + mdmICst.getString("wacLocation");
        	      ICAInstGlobals.setInt("WACInstallationStatus", 5);
                  ICAInstGlobals.setValue("WACROOT", wacLocation);
        	 } // wac is not already installed and its installer is available
        } // EAR not selected + ConsoleExtension selected    
       }       
        
       // Set NodeName and HostName values
    	String LocalHostName = null;
	    // If the lookup throws UnknownHostException or SecurityException, LocalHostName stays null
	    // and the NodeName and HostName defaults below are null.
	    try {
		    //Returns the local host.
		    InetAddress addres=InetAddress.getLocalHost();
		    //Gets the host name for this IP address.
		    LocalHostName = addres.getHostName();
		}
    	catch (UnknownHostException e) {}
	    catch (SecurityException se) {}
	    
       
       // The defaults below apply only when the key is still unset, so values from a silent file
       // or a user panel are kept.
       if ( ICAInstGlobals.getString("NodeName",null) == null ) {
    	  // No Node Name supplied (neither by silent file nor user panel)
          ICAInstGlobals.setValue("NodeName", LocalHostName);
       }
       if (ICAInstGlobals.getString("HostName",null) == null ) {
           // No Host Name supplied (neither by silent file nor user panel)
           ICAInstGlobals.setValue("HostName", LocalHostName);
       }
       String HostPort = ICAInstGlobals.getString("HostPort",null); 
       if( HostPort == null ) {
    	   // No Host Port supplied (neither by silent file nor user panel)
           ICAInstGlobals.setValue("HostPort", "9443");
       }
       // Set default value for installation type
       if ( ICAInstGlobals.getString("MDMInstallationType",null) == null ) {
    	   ICAInstGlobals.setString("MDMInstallationType", "0");
       }
       // Set default value for MDMSuperUserGroup
       if ( ICAInstGlobals.getString("MDMSuperUserGroup",null) == null ) {
    	   ICAInstGlobals.setString("MDMSuperUserGroup", mdmICst.getString("MDMSuperUserGroup"));
       }
       // Set default value for  MDMSuperUserId
       if ( ICAInstGlobals.getString("MDMSuperUserId",null) == null ) {
    	   ICAInstGlobals.setString("MDMSuperUserId", mdmICst.getString("MDMSuperUserId"));
       }
       // Set default value for MDMSuperUserPassword
       if ( ICAInstGlobals.getString("MDMSuperUserPassword",null) == null ) {
    	   ICAInstGlobals.setString("MDMSuperUserPassword", mdmICst.getString("MDMSuperUserPassword"));
       }
       // Set default value for WasServiceLogonUserGroup
       if ( ICAInstGlobals.getString("WasServiceLogonUserGroup",null) == null ) {
    	   ICAInstGlobals.setString("WasServiceLogonUserGroup", mdmICst.getString("WasServiceLogonUserGroup", "Administrators"));
       }
       // Set default value for WasServiceAccountName
       if ( ICAInstGlobals.getString("WasServiceAccountName",null) == null ) {
    	   ICAInstGlobals.setString("WasServiceAccountName", mdmICst.getString("WasServiceAccountName"));
       }
       // Set default value for WasServiceAccountPassword
       if ( ICAInstGlobals.getString("WasServiceAccountPassword",null) == null ) {
    	   ICAInstGlobals.setString("WasServiceAccountPassword", mdmICst.getString("WasServiceAccountPassword", ""));
       }
       // Set default value for Db2UserGroup
       if ( ICAInstGlobals.getString("Db2UserGroup",null) == null ) {
    	   ICAInstGlobals.setString("Db2UserGroup", mdmICst.getString("Db2UserGroup", "Administrators"));
       }
       // Set default value for DB2User
       if ( ICAInstGlobals.getString("DB2User",null) == null ) {
    	   ICAInstGlobals.setString("DB2User", mdmICst.getString("DB2User", ""));
       }
       // Set default value for DB2Pass
       if ( ICAInstGlobals.getString("DB2Pass",null) == null ) {
    	   ICAInstGlobals.setString("DB2Pass", mdmICst.getString("DB2Pass", ""));
       }
       // Set default value for dbName
       if ( ICAInstGlobals.getString("dbName",null) == null ) {
    	   ICAInstGlobals.setString("dbName", mdmICst.getString("dbName",""));
       }
       // Set default value for initialDbName (Important! no check will be done if db name is valid)
       if ( ICAInstGlobals.getString("initialDbName",null) == null ) {
    	   // Takes the configured dbName directly, so it can differ from a dbName key set earlier
    	   // by the user.
    	   ICAInstGlobals.setString("initialDbName", mdmICst.getString("dbName"));
       }
       // Set default value for dbPath
       if ( ICAInstGlobals.getString("dbPath",null) == null ) {
    	   // Default database path is the system drive reported by Utl.
    	   ICAInstGlobals.setString("dbPath", Utl.instantiate().getSystemDrive());
       }
       // Set default value for DB choice: 1 if the product is already installed, else 0
       if ( ICAInstGlobals.getValue("DBChoice",null) == null ) {
    	   // DBChoice defaults to 1 when the product is already installed and 0 otherwise.
    	   ICAInstGlobals.setInt("DBChoice", actions.isProductInstalled() ? 1: 0);
       }
       // Set default value for DBCreateTables (i.e. create db objects)
       if ( ICAInstGlobals.getValue("DBCreateTablesChoice",null) == null ) {
    	   // Both table choices default to true if the configuration does not define them.
    	   ICAInstGlobals.setBoolean("DBCreateTablesChoice", mdmICst.getBoolean("DBCreateTablesChoice", true));
       }
       // Set default value for DBDropTables (i.e. drop db objects)
       if ( ICAInstGlobals.getValue("DBDropTablesChoice",null) == null ) {
    	   ICAInstGlobals.setBoolean("DBDropTablesChoice", mdmICst.getBoolean("DBDropTablesChoice", true));
       }
       // Set default status of DB2 creation
       if ( ICAInstGlobals.getValue("DBCreateStatus",null) == null ) {
    	   // The four DB status keys start at 3, the same starting status as the component install
    	   // statuses.
    	   ICAInstGlobals.setInt("DBCreateStatus",   3);
       }
       // Set default status of DB2 selection
       if ( ICAInstGlobals.getValue("DBSelectStatus",null) == null ) {
    	   ICAInstGlobals.setInt("DBSelectStatus",   3);
       }
       // Set default status of DB2 creation objects
       if ( ICAInstGlobals.getValue("DBCreateObjectsStatus",null) == null ) {
    	   ICAInstGlobals.setInt("DBCreateObjectsStatus",   3);
       }
       // Set default status of DB2 drop objects
       if ( ICAInstGlobals.getValue("DBDropObjectsStatus",null) == null ) {
    	   ICAInstGlobals.setInt("DBDropObjectsStatus",   3);
       }
       if ( ICAInstGlobals.getString("MdmSslConfiguration_KeyFileName",null) == null ) {
    	   // Key and trust store files default to a keys folder under the install location, with
    	   // slashes made consistent by goodSlashes.
    	   ICAInstGlobals.setString("MdmSslConfiguration_KeyFileName", ICAStringUtils.goodSlashes( getServices().resolveString("$P(absoluteInstallLocation)")+ "/keys/MDMServerKeyFile.jks"));
       }
       if ( ICAInstGlobals.getString("MdmSslConfiguration_KeyFilePassword",null) == null ) {
    	   // Store passwords default to empty strings.
    	   ICAInstGlobals.setString("MdmSslConfiguration_KeyFilePassword", "" );
       }
       if ( ICAInstGlobals.getString("MdmSslConfiguration_TrustFileName",null) == null ) {
    	   ICAInstGlobals.setString("MdmSslConfiguration_TrustFileName", ICAStringUtils.goodSlashes( getServices().resolveString("$P(absoluteInstallLocation)")+ "/keys/MDMServerTrustFile.jks"));
       }
       if ( ICAInstGlobals.getString("MdmSslConfiguration_TrustFilePassword",null) == null ) {
    	   ICAInstGlobals.setString("MdmSslConfiguration_TrustFilePassword", "" );
       }
       if ( ICAInstGlobals.getString("Certificate.keystoreAlias",null) == null ) {
    	   ICAInstGlobals.setString("Certificate.keystoreAlias", mdmICst.getString("Certificate.keystoreAlias",""));
       }
       if ( ICAInstGlobals.getString("Certificate.commonName",null) == null ) {
    	   ICAInstGlobals.setString("Certificate.commonName", mdmICst.getString("Certificate.commonName",""));
       }
       if ( ICAInstGlobals.getString("Certificate.organizationName",null) == null ) {
    	   ICAInstGlobals.setString("Certificate.organizationName", mdmICst.getString("Certificate.organizationName",""));
       }

    	// Runs for an EAR install unless WAS status is 5, so a NodeName read from the WAS setup
    	// script replaces the one set earlier from the host name.
    	if( (ICAInstGlobals.getInt("WASInstallationStatus", 3) != 5) && installEAR.equals("true")) {
        	// A non-zero result shows the wizard log as a fatal error and ends execute before the
        	// title is reset.
        	int rc = setNodeHost();
        	if (rc != 0) {
				ShowMessage.gi("MDMIns").fatalError1(this, "", 
				             "ICAInstall.Errors", 
				             ICAStringUtils.goodSlashes(ICAInstGlobals.getWizard().getWizardLog().getLogOutput()), null);
        	    return;
        	}
    	}


        // Resets the title set at the start of execute.
        ShowMessage.gi("ICAIns").setWizardTitle(null);
    }

    /**
     * Reads the cell and node names from the WAS setupCmdLine script.
     */
    private int setNodeHost() {
        // Reads variable assignments from the setup script of the WAS under WASROOT.
        ICAShellParser  shellParser = new ICAShellParser();
        
        // Without WASROOT nothing is read and CellName and NodeName keep their current values.
        String owningPath = ICAInstGlobals.getString("WASROOT", null);
        if ( owningPath != null) {
        	// Script name depends on the system, e.g. WASROOT/bin/setupCmdLine.bat on Windows and
        	// setupCmdLine.sh elsewhere.
        	String setupFileName = "setupCmdLine" + (Utilities.isWindows() ? ".bat" : ".sh");
        	setupFileName = FileUtils.createFileName(owningPath, "bin/" + setupFileName );

        	// Any exception while parsing is ignored, leaving CellName and NodeName as they were.
        	try { 
        		String cellName = shellParser.getVariableAssignement ( setupFileName, "WAS_CELL" );
        		String nodeName = shellParser.getVariableAssignement ( setupFileName, "WAS_NODE" );
        		ICAInstGlobals.setValue( "CellName" , cellName );
        		ICAInstGlobals.setValue( "NodeName" , nodeName );
        	} catch ( Exception e ) {
        	}
        }
 
        // The result is checked by execute.
        return 0;
    }
}
