/*
 * Sets up the uninstall wizard before any panel is shown, and makes the uninstall stop early when
 * checks fail. At build time, build adds the resource class and the services that the wizard needs
 * at run time. At run time, execute first calls makeSpecificSettings to register message sets and
 * check for conflicting products. It then loads the MDMIConst bundle, prepares the temp log
 * directory and checks temp space, normalizes the installer directories, sets the title, records
 * the Next button label and checks admin rights. It ends by publishing display names and paths as
 * wizard variables, the last of them through setSpecificGlobalVariables. The bundle field and the
 * two static class caches are shared by these methods.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.BackupFileResolverMethod;
import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.DstFileResolverMethod;
import com.ibm.itcins.ica1.utils.GlobalVariableResolverMethod;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICASoftwareObjectUtils;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.KitFileResolverMethod;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.Utl;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.Button;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;

public class MDMUInit extends WizardAction {
	/**
	 * Created in execute; later used only for the stop-processes response.
	 */
	protected MDMIActions actions = null;
	protected ProductService prodService = null;
	/**
	 * Loaded in makeSpecificSettings and loaded again in execute; later steps, including
	 * setSpecificGlobalVariables, read strings from it.
	 */
	protected MDMIConst bundle = null;
	protected String title = null, installer = null;
	public WizardUI wizardUI = null;
	/**
	 * Filled lazily the first time each class is looked up, so later calls skip Class.forName.
	 */
	static Class resourcesClass, constClass;
	
	/**
	 * Runs when the installer is built, not when it runs: the resources class is added to the
	 * build and the three services are declared so getService can find them later. An IOException
	 * from the builder is logged, not thrown.
	 */
	public void build( ProductBuilderSupport builder ) {
		try {
			Class cls = resourcesClass;
			if (cls == null) {
				try {
					cls = Class.forName("com.ibm.itcins.mdm.MDMInstallResources");
				} catch ( ClassNotFoundException ex) {
					// A missing class is rethrown as an unchecked error, so the build or wizard
					// run aborts instead of going on without resources.
					throw new java.lang.NoClassDefFoundError(ex.getMessage());
				}
				resourcesClass = cls;
			}
			builder.putClass( cls.getName() );
			builder.putRequiredService("productService");
			builder.putRequiredService("securityService");
			builder.putRequiredService("fileService");
		} catch ( IOException ioException ) {
			builder.logEvent(this, "err", ioException.toString());
		}	
	}
	
	public void execute( WizardBeanEvent evt ) {
		// The wizard is registered with both utility classes first, because the calls that follow
		// reach it through them.
		ICAInstGlobals.setWizard(this);
		Utilities.setWizard(this);
        // Must run before the bundle is loaded below: it sets the class-name replacements and
        // registers the MDMIns message set, which the makeReference calls then link to the other
        // sets.
        makeSpecificSettings();
        ShowMessage.makeReference("MDMIns","ICAIns");
        ShowMessage.makeReference("MDMIns","ICA1");
        ShowMessage.makeReference("MDMIns","ICA2");
        ShowMessage.makeReference("MDMIns",null);
        actions = MDMIActions.instantiate();
        Class cls = constClass;
        if (cls == null) {
            try {
                cls = Class.forName("com.ibm.itcins.mdm.MDMIConst");
            } catch ( ClassNotFoundException ex) {
                throw new java.lang.NoClassDefFoundError(ex.getMessage());
            }
            constClass = cls;
        }
        // The loaded bundle is also stored globally under "ResourceBundleReference" so other
        // utilities can reach it without this action.
        bundle = (MDMIConst)Utilities.instantiate(cls.getName());
        ICAInstGlobals.setValue("ResourceBundleReference", bundle);
        Utl utl = Utl.instantiate(this); 
        // "$D(temp)" is resolved by the wizard's string resolution to the system temp directory.
        String systemTmpDirectory = resolveString("$D(temp)");
        File logDirFile = new File(Utilities.concatenateDirFile(systemTmpDirectory, bundle.getString("applicationTmpLogDirName")));
        // A missing log directory is created, and if that fails the wizard exits with code 2 and a
        // localized message naming the path. If the directory exists, the uninstall log file
        // already in it is deleted instead.
        if (!logDirFile.exists())
        {
            boolean result = logDirFile.mkdirs();
            if (!result)
            {
                String text = ShowMessage.gi("ICAIns").resolve("ICAInstall.cannotCreateLogDir", new String[] { logDirFile.toString() }, "");
                getWizard().exit(2, text);
            }
        } else {
            File tmpLog = new File( Utilities.concatenateDirFile( new String[] { systemTmpDirectory ,
                    bundle.getString("applicationTmpLogDirName"),
                    bundle.getString("applicationUninstLogFileName") } ));
            if (tmpLog != null && tmpLog.exists()) tmpLog.delete();
        }
        // Cannot uninstall if there is not enough space on the temp file system
        String textNotEnough = Utilities.checkTempSpace(10, this);
        if (textNotEnough != null)
        {
            ShowMessage.gi("ICAIns").fatalError0(this, null, textNotEnough);
            return;
        }
        // The directory comes from the wizard variable, or is searched for when that is empty.
        // Separators are then normalized and a trailing one added. For example, "C:/kit\disk1" on
        // Windows becomes "C:\kit\disk1\". An empty value stays empty and gets no separator.
        String installerDir = (String)getServices().getValue("InstallerDirectory");
        if ((installerDir == null) || (installerDir.trim().length() == 0))
            installerDir = Utilities.findInstallerDirectory();
        if (installerDir.trim().length() > 0)
        {
            installerDir = installerDir.trim().replace('/', File.separator.charAt(0));
            // Both kinds of slash are replaced, so mixed input still ends up with only the
            // platform separator.
            installerDir = installerDir.replace('\\', File.separator.charAt(0));
        }
        if ((installerDir.trim().length() > 0) && (!installerDir.endsWith(File.separator)))
        {
            installerDir = new StringBuffer(String.valueOf(installerDir)).append(File.separator).toString();
        }
        getServices().setValue("InstallerDirectory", installerDir);
        String installerAltDir = (String)getServices().getValue("InstallerAltDirectory");
        // The alternate directory is normalized and written back only when it is set and not
        // blank; otherwise the variable is left as it is.
        if ((installerAltDir != null) && (installerAltDir.trim().length() > 0))
        {
            installerAltDir = installerAltDir.trim().replace('/', File.separator.charAt(0));
            installerAltDir = installerAltDir.replace('\\', File.separator.charAt(0));
            if (!installerAltDir.endsWith(File.separator)) installerAltDir = new StringBuffer(String.valueOf(installerAltDir)).append(File.separator).toString();
            getServices().setValue("InstallerAltDirectory", installerAltDir);
        }   
        title = bundle.getString( "Product_DisplayName" );
        // If the product service cannot be obtained, the error is logged and the product keeps its
        // existing display name.
        try {
			prodService = (ProductService)getService("productService");
			prodService.setProductBeanProperty("/product.xml","product","localizedDisplayName", bundle.getString("Product_LongName"));
	    } catch ( ServiceException serviceException ) {
            logEvent( this, "err", serviceException.toString() );
        }
        // The system drive and the bundle's resume-file path are joined directly, with no
        // separator added between them.
        getServices().setValue("ResumeFile", 
                new StringBuffer(String.valueOf(utl.getSystemDrive())).append(bundle.getString("Files.ResumeFile")).toString());
        installer = ShowMessage.gi("ICAIns").resolve("ICAInstall.Uninstaller", null, null);

        // Window title, default title and prefix all use "<display name> <uninstaller word>"; the
        // prefix also ends with " - ".
        getWizard().setTitle(new StringBuffer(String.valueOf(title)).append(" ").append(installer).toString());
        ShowMessage.gi("ICAIns").setDefaultWizardTitle(title + " " + installer);
        ShowMessage.gi("ICAIns").setPrefixWizardTitle(title + " " + installer + " - ");

        if ((getWizard().getUI() instanceof SwingWizardUI)) {
          if ((((SwingWizardUI)getWizard().getUI()).getNavigationController().next() instanceof JButton)) {
            // The label is stored only if no earlier run stored one, so the first label seen is
            // kept for MDMUninstall to put back.
            if (getWizard().getServices().getValue("InitialNextLabel") == null) {
              String initialLabel = ((JButton)((SwingWizardUI)evt.getUserInterface()).getNavigationController().next()).getText();

              getWizard().getServices().setValue("InitialNextLabel", initialLabel);
            }
          }

        } else if (((getWizard().getUI() instanceof AWTWizardUI)) && 
          (((AWTWizardUI)getWizard().getUI()).getNavigationController().next() instanceof Button)) {
          if (getWizard().getServices().getValue("InitialNextLabel") == null) {
            String initialLabel = ((Button)((AWTWizardUI)evt.getUserInterface()).getNavigationController().next()).getLabel();

            getWizard().getServices().setValue("InitialNextLabel", initialLabel);
          }

        }

        WizardBean bean = getWizard().getWizardTree().findWizardBean("UninstallWelcomePanel");
        if ((bean != null) && ((bean instanceof WizardPanel))) {
          ((WizardPanel)bean).setNavigationOptions(6);
        }

        // Starts as false, so a failure to reach the security service is treated as a non-admin
        // user and ends in the fatal error below.
        boolean isAdmin = false;
        try {
            SecurityService secu = (SecurityService)getService("securityService");
            isAdmin = secu.isCurrentUserAdmin();
        } catch ( ServiceException e ) {
            logEvent(this, "err", e.toString());
        }
        if ( !isAdmin ) {
			// The message is chosen by the os.name prefix: "Windows 10" gives the notAdmin
			// message, while "Linux" or any other name gives notRoot.
			if ( System.getProperty("os.name","").toUpperCase().startsWith("WINDOWS") )
			    ShowMessage.gi("ICAIns").fatalError0( this, null, "ICAInstall.notAdmin" );
			else
			    ShowMessage.gi("ICAIns").fatalError0( this, null, "ICAInstall.notRoot" );
			return;
        }
        int intVar = actions.getStopProcessesResponseVar( );
        // A response value of 2 records "NO" for stopProcessesResponse; any other value leaves the
        // variable unchanged.
        if (intVar == 2) getWizard().
                        getServices().
                        setValue("stopProcessesResponse", "NO");

        wizardUI = getWizard().getUI( );
        if (wizardUI != null)
        {
            // Only AWT (0), console (1) and no UI (2) are mapped; any other UI type leaves
            // installationType unchanged.
            if (wizardUI instanceof AWTWizardUI) {
                ICAInstGlobals.setInt( "installationType", 0 ); 	// GUI mode
            } else if (wizardUI instanceof ConsoleWizardUI) {
                ICAInstGlobals.setInt( "installationType", 1 );	// Console mode (without GUI)
            }
        }
        else // no user interface available
        {
            ICAInstGlobals.setInt( "installationType", 2 );		// Headless (silent) mode
        }

        // Set to false because this wizard uninstalls.
        ICAInstGlobals.setBoolean( "isInstalling", false );
        // The resolver methods are added to the wizard's services, so later strings in the wizard
        // can resolve their placeholders.
        getWizard().getServices().addStringResolverMethod(new GlobalVariableResolverMethod(getWizard()));
        getWizard().getServices().addStringResolverMethod(new KitFileResolverMethod(getWizard()));
        getWizard().getServices().addStringResolverMethod(new DstFileResolverMethod(getWizard()));
        getWizard().getServices().addStringResolverMethod(new BackupFileResolverMethod(getWizard()));
        getWizard().getServices().setValue("DB2_DisplayName", bundle.getString("DB2Name"));
        getWizard().getServices().setValue("Product_ShortDisplayName", bundle.getString("Product_DisplayName"));
        getWizard().getServices().setValue("DirectorConsole_DisplayName", bundle.getString("DirectorConsole_DisplayName"));
        getWizard().getServices().setValue("DirectorServer_DisplayName", bundle.getString("DirectorServer_DisplayName"));
        getWizard().getServices().setValue("Director_DisplayName", bundle.getString("directorProductName"));
        getWizard().getServices().setValue("MQSeries_DisplayName", bundle.getString("MQSeries_DisplayName"));
        getWizard().getServices().setValue("EAR_DisplayName", bundle.getString("EAR_DisplayName"));
        getWizard().getServices().setValue("WAS_DisplayName", bundle.getString("WAS_DisplayName"));
        getWizard().getServices().setValue("CommandLineClient_DisplayName", bundle.getString("CLC_DisplayName"));
        String dmWasHome = bundle.getString("dmProductKey");
        // WASROOT is the install path recorded for the WAS feature key under the dmProductKey
        // product.
        String wasInstallLocation = (ICASoftwareObjectUtils.getFeatureInstPath(bundle.getString("dmWASFeatureKey"), dmWasHome));
        getWizard().getServices().setValue("WASROOT", wasInstallLocation);
        String ihsPath = null;
        try {
        	ihsPath = WASActions.instantiate().getWasHTTPPath();
        } catch ( Exception e ){
        	// falls back to an empty path below
        }
        // Both a thrown exception and a null result leave IHSInstallLocation as an empty string.
        if (ihsPath==null) ihsPath="";
        getWizard().getServices().setValue("IHSInstallLocation", ihsPath);
        // Runs last because it reads the bundle and wizard variables set earlier in execute.
        this.setSpecificGlobalVariables();
	}

  /**
   * Registers MDMIConst as the replacement for both older ICAInstConst class names and registers
   * the MDMIns message set with its resources class. It then loads the bundle and checks the
   * installed-product registry. If any product matches the MDMStartsWith prefix, with the
   * DMStartsWith value passed as the exception, a fatal error lists the matches, one per line.
   * Execution does not return here.
   */
  protected void makeSpecificSettings( )
  {
    // Set variables for reference previous bundle
    BldUtil.setReplForInstantiate( "com.ibm.itcins.ica2.ICAInstConst", "com.ibm.itcins.mdm.MDMIConst");
    BldUtil.setReplForInstantiate( "com.ibm.itcins.ica1.ICAInstConst", "com.ibm.itcins.mdm.MDMIConst");
    ShowMessage.gi("MDMIns", this,
                         "com.ibm.itcins.mdm.MDMInstallResources");
    Class cls = constClass;
    if (cls == null) {
        try {
            cls = Class.forName("com.ibm.itcins.mdm.MDMIConst");
        } catch ( ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
        constClass = cls;
    }
    bundle = (MDMIConst)Utilities.instantiate(cls.getName());
    /* Check if matching products are installed on this machine and fatal out in that case */
    String PRODUCT_STARTS_WITH = bundle.getString("MDMStartsWith");
    String PRODUCT_STARTS_WITH_EXCEPTION = bundle.getString("DMStartsWith");
    String[] installedProducts = ICASoftwareObjectUtils.areNamedProductsInVPD(PRODUCT_STARTS_WITH, PRODUCT_STARTS_WITH_EXCEPTION);
    if( installedProducts.length != 0 ) {
        String arrayString = ICAStringUtils.arrayToString( installedProducts, "\n" );
        ShowMessage.gi("MDMIns").fatalError2( this, null, "MDMInstall.dep", bundle.getString("Product_DisplayName"), arrayString );
    }	
  }
  
  /**
   * Derives the Director, help, jar, JDK and CLI paths. For example, with a Director path of
   * "/opt/dir", DIRECTORDIR becomes "/opt/dir", WSHELPDIR becomes "/opt/dir/classes/<helpDirName>"
   * and HELPDIR becomes ".../classes/<helpDirName>/eclipse/plugins".
   */
  protected void setSpecificGlobalVariables()
  {
	DirectorActions act = DirectorActions.instantiate();
	String s = File.separator;
	// Task variables
	String directorLpDir = ICAInstGlobals.getString("DIRECTORFORCE",null);
    // A non-empty DIRECTORFORCE global overrides the detected path; otherwise the detected path is
    // used with its trailing slash removed.
    if (directorLpDir == null || "".equals(directorLpDir)) 
    {
        directorLpDir = ICAStringUtils.removeLastSlash(act.getInstallationPath(11));
    }
	// DIRECTORDIR is stored before a separator is appended, so it keeps whatever ending the path
	// had at this point.
	Utilities.getServices(this).setValue("DIRECTORDIR",directorLpDir);
	// Set the LP path
	if (!directorLpDir.endsWith(s)) 
    {
		directorLpDir = new StringBuffer(String.valueOf(directorLpDir)).append(s).toString();
	}
	// Set the LP help directory path
	String directorHelpDir = new StringBuffer(String.valueOf(directorLpDir)).append("classes")
											.append(System.getProperty("file.separator"))
											.append(bundle.getString("helpDirName")).toString();
    Utilities.getServices(this).setValue("WSHELPDIR",directorHelpDir);
    // If the WASROOT global or the wasLibSubDir string is missing, "XXXX" and "lib" are used in
    // their place.
    String mdmJarsLocation = FileUtils.createFileName(ICAInstGlobals.getString("WASROOT", "XXXX"), bundle.getString("wasLibSubDir", "lib"));
    ICAInstGlobals.setString("MDMJARSDIR",mdmJarsLocation);
    
    // set proper plugins help path
    if (!directorHelpDir.endsWith(s)) 
    {
        directorHelpDir = new StringBuffer(String.valueOf(directorHelpDir)).append(s).toString();
    }
    String eclipseDir = new StringBuffer(String.valueOf(directorHelpDir)).append("eclipse")
                                            .append(File.separator).append("plugins").toString();
    Utilities.getServices(this).setValue("HELPDIR",eclipseDir);
	// JDK installation location
	String mdmInstLocation = null;
    // JDKDIR is the resolved install location plus the bundle's JDKDIR entry. CLIDIR is the
    // install location with one trailing separator, followed by cliLocation.
    mdmInstLocation = resolveString("$P(absoluteInstallLocation)");
    Utilities.getServices(this).setValue("JDKDIR",FileUtils.createFileName(mdmInstLocation, bundle.getString("JDKDIR")));
    String temp = mdmInstLocation;
    if (!temp.endsWith(s)) 
    {
    	temp = new StringBuffer(String.valueOf(temp)).append(s).toString();
	}
    Utilities.getServices(this).setValue("CLIDIR",new StringBuffer(String.valueOf(temp)).append(bundle.getString("cliLocation")).toString());
  }
}
