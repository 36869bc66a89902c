/*
 * Final uninstall summary panel. It sets the wizard title while it is shown and restores the saved
 * Next label. At execute time it checks, through the product service, whether the root software
 * object of the product tree is uninstalled, and if not it prints an error built from the wizard
 * log to standard output. A second check looks up the newest software object for the product key
 * in the registry. Both checks count a missing object or install status 4 as uninstalled.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.product.SoftwareObject;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.product.wizardbeans.SummaryPanel;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;

public class ICAUninstallSummary extends SummaryPanel {

	public boolean entered(WizardBeanEvent wizardBeanEvent) {
	
		// Runs the base summary logic first and returns its result unchanged.
		boolean rc = super.entered(wizardBeanEvent);
	
		ShowMessage.gi("ICAIns").setWizardTitle(this);

		AWTWizardUI awtUI = null;
		
		WizardUI ui = wizardBeanEvent.getUserInterface();
		
		if ((ui != null) && (ui instanceof AWTWizardUI)){
			awtUI = (AWTWizardUI) ui;
		}

		Object initialNextLabel = getWizard().getServices().getValue("InitialNextLabel");
			
		if ((initialNextLabel != null ) && (initialNextLabel instanceof String)){
			if ((awtUI != null) && (awtUI.getNavigationController().next() instanceof java.awt.Button)){			
				((java.awt.Button)awtUI.getNavigationController().next()).setLabel((String) initialNextLabel);
			}
		}
		
		return rc;
	}
	
	
	public void exited(WizardBeanEvent wizardBeanEvent) {
		super.exited(wizardBeanEvent);
		ShowMessage.gi("ICAIns").setWizardTitle(null);
	}

	/**
	 * A failed registry lookup is logged and leaves so null, so the product is then reported as
	 * uninstalled.
	 */
	private boolean isProductUninstalledInVPD() {
		
		ICAInstConst bundle = null;
		bundle = (ICAInstConst) com.ibm.itcins.ica1.utils.Utilities.instantiate(ICAInstConst.class.getName());
		
		RegistryService regService = null;
		SoftwareObject so = null;
		String productName = bundle.getString("productKey");

		try {
			regService = (RegistryService) getService("registryService");
			so =  regService.getNewestSoftwareObject(productName);
		} catch (Exception serviceException) {
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceExceptionOccured", new String[] {serviceException.toString()}, null)); 
		}

		if (so == null)
			return true;

		// Status code 4 is the value this code counts as uninstalled; any other status returns
		// false.
		if (so.getInstallStatus() == 4)
			return true;
		else
			return false;
		
	}
	
	private boolean isProductUninstalled() {

		/** URL of product tree root */

		String PRODUCT_URL = "/product.xml";

		ProductService prodService = null;
		SoftwareObject softwareobject = null;

		try {

			/**
			 * Determine the state of the software object represented by
			 * "product.xml"
			 */

			prodService = (com.installshield.product.service.product.ProductService) getServices().getService("productService");
			softwareobject = (SoftwareObject) prodService.getSoftwareObjectTree(
					PRODUCT_URL).getRoot();

		} catch (com.installshield.wizard.service.ServiceException exception) {
			logEvent(this, "err", exception
					.toString());
		}

		// If the service lookup fails, softwareobject stays null and counts as uninstalled, so
		// execute prints nothing.
		return (softwareobject == null) || (softwareobject.getInstallStatus() == 4);
	
	}
	
	
	public void execute(WizardBeanEvent event) {
		
		// Captures the wizard log before the check so it can be placed in the error text.
		String par = getWizard().getWizardLog().getLogOutput();

		if(!isProductUninstalled()){
			String retmsg=ShowMessage.gi("ICAINS").resolve("ICAInstall.Errors", new String[] {par}, null);
			// The error goes to standard output, not to the wizard log through ShowMessage.
			System.out.println(retmsg);
		}
	}
}
