package com.ibm.itcins.ica2;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.Utl;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.swing.SwingWizardUI;

import java.io.File;

import javax.swing.JButton;

/**
 * Start of the uninstall of the installer version 2. It must run before the other uninstall
 * beans: it registers the message resources and globals, and sets the variables, title and Next
 * label that later beans read. A product's uninstaller extends it and points the shared code at
 * its own constants and messages in makeSpecificSettings.
 */
public class ICA2UninstallSetProperties extends WizardAction {

	protected CimomActions actions = null;
	protected ICAInstConst bundle = null;
	protected String title = null, installer = null;
	public WizardUI wizardUI = null;

	public void execute(WizardBeanEvent event) {

		ICAInstGlobals.setWizard(this);
		Utilities.setWizard(this);
		ShowMessage.gi("ICAIns", this, "com.ibm.itcins.ica2.ICAInstallResources");
		// This must run before the constants and the actions are instantiated below, because it
		// may register the product's messages and replace the constants class.
		makeSpecificSettings();

		actions = CimomActions.instantiate(this, 'I');
		bundle = (ICAInstConst) Utilities.instantiate(ICAInstConst.class.getName());
		// published so shared utilities (SoftwareVersionUtils) can find it
		ICAInstGlobals.setValue("ResourceBundleReference", bundle);
		Utl utl = Utl.instantiate(this);

		title = ShowMessage.gi("ICAIns").resolve("ICAInstall.folder", null, null);
		try {
			ProductService prodService = (ProductService) getService("productService");
			prodService.setProductBeanProperty("/product.xml", "product", "localizedDisplayName", title);
		} catch (ServiceException exception) {
			logEvent(this, "err", exception.toString());
		}

		// Creates the log directory under the system temp directory if it is missing.
		File logDirFile = new File(Utilities.concatenateDirFile(resolveString("$D(temp)"),
				bundle.getString("applicationTmpLogDirName", "cimagent")));
		if (!logDirFile.exists())
			logDirFile.mkdirs();

		getServices().setValue("ResumeFile", utl.getSystemDrive() + bundle.getString("Files.ResumeFile"));
		getServices().setValue("InstallLocation", resolveString("$P(absoluteInstallLocation)"));
		getServices().setValue("SLPDIR", Utilities.concatenateDirFile(ICAInstGlobals.getString("InstallLocation"), bundle.getString("slpLocation")));

		installer = ShowMessage.gi("ICAIns").resolve("ICAInstall.Uninstaller", null, null);
		getWizard().setTitle(title + " " + installer);
		ShowMessage.gi("ICAIns").setDefaultWizardTitle(title + " " + installer);
		ShowMessage.gi("ICAIns").setPrefixWizardTitle(title + " " + installer + " - ");

		// The original Next label is recorded only the first time (while still null), so later
		// panels can restore it.
		if ((getWizard().getUI() instanceof SwingWizardUI)
				&& (((SwingWizardUI) getWizard().getUI()).getNavigationController().next() instanceof JButton)
				&& (getWizard().getServices().getValue("InitialNextLabel") == null)) {
			String initialLabel = ((JButton) ((SwingWizardUI) getWizard().getUI()).getNavigationController().next()).getText();
			getWizard().getServices().setValue("InitialNextLabel", initialLabel);
		}

		// A security service failure is treated as not admin and ends the uninstall.
		boolean isAdmin = false;
		try {
			SecurityService secu = (SecurityService) getService("securityService");
			isAdmin = secu.isCurrentUserAdmin();
		} catch (ServiceException exception) {
			logEvent(this, "err", exception.toString());
		}
		if (!isAdmin) {
			if (System.getProperty("os.name", "").toUpperCase().startsWith("WINDOWS"))
				ShowMessage.gi("ICAIns").fatalError0(this, null, "ICAInstall.notAdmin");
			else
				ShowMessage.gi("ICAIns").fatalError0(this, null, "ICAInstall.notRoot");
			return;
		}

		// An unset response makes the process checks stop instead of stopping the processes.
		if (actions.getStopProcessesResponseVar() == 2)
			getServices().setValue("stopProcessesResponse", "NO");

		// installationType is 0 for a window, 1 for the console and 2 without user interface.
		wizardUI = getWizard().getUI();
		if (wizardUI == null)
			ICAInstGlobals.setInt("installationType", 2);
		else if (wizardUI instanceof ConsoleWizardUI)
			ICAInstGlobals.setInt("installationType", 1);
		else
			ICAInstGlobals.setInt("installationType", 0);
	}

	/**
	 * Hook for the product's uninstaller, called first: replace the constants class
	 * (BldUtil.setReplForInstantiate) and register the product's messages under "ICAIns".
	 * The version 2 messages are registered already.
	 */
	protected void makeSpecificSettings() {
	}
}
