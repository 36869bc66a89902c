/*
 * Runs at the start of uninstall and prepares the state later panels depend on. It registers the
 * message source and the wizard with the global helpers, then sets the product name and the wizard
 * titles. It creates a temp log directory and stores the resume file, install location and SLP
 * directory values. It saves the initial Next label, rejects users who are not administrators, and
 * records the UI type. The ShowMessage registration comes first because every later gi("ICAIns")
 * call relies on it.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.Utl;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.service.security.SecurityService;

import java.io.File;
import java.io.IOException;

public class ICAUninstallSetProperties extends WizardAction {

	private CimomActions actions = null;
	private ProductService prodService = null;
	private ICAInstConst bundle = null;
	private String title = null;
	private String installer = null;
    public WizardUI wizardUI = null;
	
	
	/**
	 * Packages the resource class and declares the product and security services, so the
	 * getService calls in execute can find them; an IOException is only logged.
	 */
	public void build(com.installshield.product.ProductBuilderSupport support) {

		try{
			support.putClass(ICAInstallResources.class.getName());
			support.putRequiredService("productService");
			support.putRequiredService("securityService");
		}catch (IOException ioException){
			logEvent(this, "err", ioException.toString());
		}
	}

	public void execute(WizardBeanEvent event) {
	
		ShowMessage.gi("ICAIns", this, "com.ibm.itcins.ica1.ICAInstallResources");
		com.ibm.itcins.ica1.utils.ICAInstGlobals.setWizard(this);
		
		actions = CimomActions.instantiate(this,'I');
		bundle = (ICAInstConst) com.ibm.itcins.ica1.utils.Utilities.instantiate(ICAInstConst.class.getName());
		Utl utl = com.ibm.itcins.ica1.utils.Utl.instantiate(this);
		
		title = ShowMessage.gi("ICAIns").resolve("ICAInstall.folder", null, null);
		
		try {
			prodService = (com.installshield.product.service.product.ProductService) getService("productService");
			prodService.setProductBeanProperty("/product.xml", "product",
				   "localizedDisplayName", title);
			
	    } catch (com.installshield.wizard.service.ServiceException exception) {
			logEvent(this, "err", exception.toString());
		}
		
		// Creates temp/cimagent, including missing parents, when it does not exist.
		File logDirFile = new File(Utilities.concatenateDirFile(resolveString("$D(temp)"), "cimagent"));

		if (!logDirFile.exists())
			logDirFile.mkdirs();
		
		// The resume path is the system drive joined directly to the bundle entry, with no
		// separator added.
		this.getServices().setValue("ResumeFile", utl.getSystemDrive() + bundle.getString("Files.ResumeFile"));	
		this.getServices().setValue("InstallLocation", this.resolveString("$P(absoluteInstallLocation)"));
		// Reads InstallLocation through ICAInstGlobals on the line after it is stored, so these
		// two lines must stay in this order.
		this.getServices().setValue("SLPDIR", Utilities.concatenateDirFile(ICAInstGlobals.getString("InstallLocation"), bundle.getString("slpLocation")));
		
		installer = ShowMessage.gi("ICAIns").resolve("ICAInstall.Uninstaller", null, null);		
		this.getWizard().setTitle(title + " " + installer);		
		ShowMessage.gi("ICAIns").setDefaultWizardTitle(title + " " + installer);
		ShowMessage.gi("ICAIns").setPrefixWizardTitle(title + " " + installer + " - ");

		// Saves the label only once, when none is stored yet, and only for an AWT UI whose Next
		// control is a java.awt.Button; later panels restore it.
		if ((getWizard().getUI() instanceof AWTWizardUI) && (((AWTWizardUI) getWizard().getUI()).getNavigationController().next() instanceof java.awt.Button) && (getWizard().getServices().getValue("InitialNextLabel") == null)){			
			String initialNextLabel = ((java.awt.Button)((AWTWizardUI)event.getUserInterface()).getNavigationController().next()).
			getLabel();
			getWizard().getServices().setValue("InitialNextLabel", initialNextLabel);
		}

		// Stays false if the security service lookup throws, so a ServiceException ends in the
		// not-admin or not-root fatal error.
		boolean isCurrentUserAdmin = false;
		
		try {

			SecurityService secu = (SecurityService) getService("securityService");

			isCurrentUserAdmin = secu.isCurrentUserAdmin();
			
			
		} catch (com.installshield.wizard.service.ServiceException exception) {
			logEvent(this, "err", exception.toString());
		}
		
		if (!isCurrentUserAdmin) {

			// The message key is chosen by whether os.name starts with WINDOWS.
			if (System.getProperty("os.name", "").toUpperCase().startsWith("WINDOWS"))
				ShowMessage.gi("ICAIns").fatalError0(this,null,"ICAInstall.notAdmin");
			else
				ShowMessage.gi("ICAIns").fatalError0(this,null,"ICAInstall.notRoot");

			return;
		}
		
		int i = actions.getStopProcessesResponseVar();
			
		// A response value of 2 presets the answer to NO; any other value leaves
		// stopProcessesResponse unchanged.
		if (i == 2)
			this.getWizard().getServices().setValue("stopProcessesResponse", "NO");

		// Records 0 for AWT, 1 for console and 2 when there is no UI; any other UI type leaves
		// installationType unset here.
		wizardUI = this.getWizard().getUI();
		
		if (wizardUI != null) {
			if (wizardUI instanceof com.installshield.wizard.awt.AWTWizardUI) 
				ICAInstGlobals.setInt("installationType", 0);
			 else if (wizardUI instanceof com.installshield.wizard.console.ConsoleWizardUI) 
				ICAInstGlobals.setInt("installationType", 1);
		}else
			ICAInstGlobals.setInt("installationType", 2);	/** Silent mode */	
	}
	
	
}
