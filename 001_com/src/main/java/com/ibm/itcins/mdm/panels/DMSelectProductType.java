/*
 * Setup-type panel that offers a server and a client install and hides itself when the choice is
 * already fixed. queryEnter resets the entered flag and calls configureInstallationTypes, whose
 * return value decides whether the panel is shown; execute calls the same method and ignores the
 * result. That method uses the install paths of the DSE, DCE and CLC features to pick which types
 * to offer and may deactivate server features. entered restores the Next button label and records
 * entry, and queryExit then requires a selection other than No Selection.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICASoftwareObjectUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.mdm.MDMIConst;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.wizardbeans.SetupType;
import com.installshield.product.wizardbeans.SetupTypePanel;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.Button;

import javax.swing.JButton;

/**
 * A wizard bean that provides options for setup types.
 */

public class DMSelectProductType extends SetupTypePanel {
	
	/**
	 * Product bean document named in every retained-property call below.
	 */
	public static final String PRODUCT_URL = "/product.xml";

	/**
	 * Kept separately from the superclass selection; configureInstallationTypes sets it to the
	 * first offered type when the superclass reports none selected.
	 */
	private String selectedSetupTypeId = null;
	private WizardUI ui = null;
	private AWTWizardUI awtUI = null;
	private SwingWizardUI swingUI = null;
	
	/**
	 * When true, the CLC feature is added to both setup types, and the client-only rule below
	 * needs both DCE and CLC installed.
	 */
	private boolean allowCli = false;
	
	// for the new setup type 	
	private SetupType serverType = null;
	private SetupType clientType = null;

	// for setting the 'Next' button label
	String initialNextButtonLabel = null;
	
	private boolean cleanInstall = true;


public boolean entered(WizardBeanEvent event) {

	// The super result is recorded through setEntered below so queryExit can tell the panel was
	// actually shown.
	boolean rez = super.entered(event);
	
	// Set the wizard title.
	ShowMessage.gi("MDMIns").setWizardTitle(this);

	// Restore the initial "Next" button label.
	initialNextButtonLabel = (String) getWizard().getServices().getValue("InitialNextLabel");
	// The label saved as InitialNextLabel in wizard services is written back through whichever
	// navigation controller the UI has: a JButton on Swing or an AWT Button on AWT.
	ui = event.getUserInterface();
	if (ui != null) {
		if (ui instanceof SwingWizardUI) {
			swingUI = (SwingWizardUI) ui;
			if (swingUI != null && swingUI.getNavigationController().next() instanceof JButton) { 
				((JButton) swingUI.getNavigationController().next()).setText(initialNextButtonLabel);
			}
		} else if (ui instanceof AWTWizardUI) {
			awtUI = (AWTWizardUI) ui;
			if (awtUI != null && awtUI.getNavigationController().next() instanceof Button) { 
				((Button) awtUI.getNavigationController().next()).setLabel(initialNextButtonLabel);
			}
		}
	}
	// end Next button
	setEntered(rez);
	return rez;
}



public boolean queryEnter(WizardBeanEvent event) {

	
	// Cleared first so that a refused entry leaves queryExit returning false.
	setEntered(false);
	
	// See if super class allows entering this panel.
	if (!super.queryEnter(event)) {
		return false;
	}

	String descr = ShowMessage.gi("MDMIns").resolve("DMSelectProductType.description", null, null);
	setDescription(descr);
	
	return configureInstallationTypes();
	
}

private boolean configureInstallationTypes() {

	ProductService prodService = null;
	MDMIConst bundle = (MDMIConst) Utilities.instantiate("com.ibm.itcins.mdm.MDMIConst");

	String earID  	= bundle.getString("EARFeatureID");
	String helpID 	= bundle.getString("HelpSystemFeatureID");  			
	String dseID  	= bundle.getString("DSEFeatureID");			
	String dceID  	= bundle.getString("DCEFeatureID");  		
	String clcID  	= bundle.getString("CLCFeatureID");
	
	/* build the server setup type */
	serverType = new SetupType("server", 
		ShowMessage.gi("MDMIns").resolve("DMSelectProductType.serverTypeDisplayName", null, null), 
		ShowMessage.gi("MDMIns").resolve("DMSelectProductType.serverTypeDescription", null, null));
	serverType.setDisplayName(ShowMessage.gi("MDMIns").resolve("DMSelectProductType.serverTypeDisplayName", null, null));
	serverType.setDescription(ShowMessage.gi("MDMIns").resolve("DMSelectProductType.serverTypeDescription", null, null));
	addSetupType(serverType);
	// For example, with allowCli the server type gets five features (help, EAR, DSE, DCE and CLC);
	// without it, CLC is left out.
	if (getAllowCli()) { 
		serverType.setFeatures(new String[] {helpID, earID, dseID, dceID, clcID});
	} else {
		serverType.setFeatures(new String[] {helpID, earID, dseID, dceID});
	}
	
	/* build the client setup type */
	clientType = new SetupType("client", 
		ShowMessage.gi("MDMIns").resolve("DMSelectProductType.clientTypeDisplayName", null, null), 
		ShowMessage.gi("MDMIns").resolve("DMSelectProductType.clientTypeDescription", null, null));
	clientType.setDisplayName(ShowMessage.gi("MDMIns").resolve("DMSelectProductType.clientTypeDisplayName", null, null));
	clientType.setDescription(ShowMessage.gi("MDMIns").resolve("DMSelectProductType.clientTypeDescription", null, null));
	addSetupType(clientType);
	// When installationType is 2, the client type gets no feature list from this method.
	if (ICAInstGlobals.getInt("installationType") != 2) {
		if (getAllowCli()) { 
			clientType.setFeatures(new String[] {helpID, dceID, clcID});
		} else {
			clientType.setFeatures(new String[] {helpID, dceID});
		}
	}
	
	// install paths of already installed features
	String productKey = bundle.getString("productKey");
	String dseFeaturePath = "";
	// Each lookup returns the feature's install path for this product key; an empty string is
	// treated below as not installed.
	dseFeaturePath = ICASoftwareObjectUtils.getFeatureInstPath(bundle.getString("DSEFeatureKey"), productKey);
	String dceFeaturePath = ICASoftwareObjectUtils.getFeatureInstPath(bundle.getString("DCEFeatureKey"), productKey);
	String cliFeaturePath = ICASoftwareObjectUtils.getFeatureInstPath(bundle.getString("CLCFeatureKey"), productKey);
	
	
	
	SetupType[] setupTypesArray = null;
	try {
		prodService = (ProductService) getService("productService");
	} catch(ServiceException exception) {
		this.logEvent(this, "err", exception.toString());
	}

	try {
		prodService.setRetainedProductBeanProperty(PRODUCT_URL, bundle.getString("EARFeatureID", "EARFeature"), "visible", "true");   // to un-hide the feature in the tree 
		prodService.setRetainedProductBeanProperty(PRODUCT_URL, bundle.getString("ServerExtensionsFeatureID", "ServerExtensionsFeature"), "visible", "true");
	} catch(ServiceException exception) {
		this.logEvent(this, "err", exception.toString());
	}

	// An installed DSE feature offers only server; otherwise an installed DCE or CLC feature
	// offers only client; with none of the three installed, both types are offered.
	if (!dseFeaturePath.equals("")) {
		setupTypesArray = new SetupType[] {serverType};
	} else {
		if (!dceFeaturePath.equals("") || !cliFeaturePath.equals("")) {
			setupTypesArray = new SetupType[] {clientType};
		} else {
			setupTypesArray = new SetupType[] {serverType, clientType};
		}
	}
	setSetupTypes(setupTypesArray);
	
	// client features already installed without the server: deactivate the server features and skip the panel
	if (getAllowCli()) {
		// When client features are present without DSE, the EAR and ServerExtensions features are
		// deactivated and the panel is skipped by returning false. With allowCli, both DCE and CLC
		// must be installed; without it, DCE alone suffices and CLCFeature is deactivated as well.
		if (!dceFeaturePath.equals("") && !cliFeaturePath.equals("") && dseFeaturePath.equals("")) {
			try {
				prodService.setRetainedProductBeanProperty(PRODUCT_URL, "EARFeature", "active", "false");
				prodService.setRetainedProductBeanProperty(PRODUCT_URL, "ServerExtensionsFeature", "active", "false");
			} catch(ServiceException exception) {
				this.logEvent(this, "err", exception.toString());
			}
			return false;
		}
	} else {
		if (!dceFeaturePath.equals("") && dseFeaturePath.equals("")) {
			try {
				prodService.setRetainedProductBeanProperty(PRODUCT_URL, "EARFeature", "active", "false");
				prodService.setRetainedProductBeanProperty(PRODUCT_URL, "ServerExtensionsFeature", "active", "false");
				prodService.setRetainedProductBeanProperty(PRODUCT_URL, "CLCFeature", "active", "false");
			} catch(ServiceException exception) {
				this.logEvent(this, "err", exception.toString());
			}
			return false;
		}
	}
	
	if (getSelectedSetupType() == null && getSetupTypes().length > 0) {
		setSelectedSetupTypeId(getSetupTypes()[0].getId());
	}
	// Two offered types show the panel; with one type, the product tree is updated for it and the
	// panel is skipped.
	if (getSetupTypes().length > 1) {
		return true;
	}
	updateProductTree();
	
	return false;
	
}


public void exited(WizardBeanEvent event) {
	super.exited(event);
	// Resets the title through the ICAIns messages, not the MDMIns ones used when entering.
	ShowMessage.gi("ICAIns").setWizardTitle(null);
}


/**
 * Sets the selectedSetupTypeId property.
 * @param selectedId
 */
public void setSelectedSetupTypeId(String selectedId) {
	selectedSetupTypeId = selectedId;
}

/**
 * Returns the selectedSetupTypeId property.
 * @return the selected id.
 */
public String getSelectedSetupTypeId() {
	return selectedSetupTypeId;
}


/**
 * Sets the getAllowCli property.
 * @param allow
 */
public void setAllowCli(boolean allow) {
	allowCli = allow;
}

/**
 * Returns the getAllowCli property.
 * @return the getAllowCli value
 */
public boolean getAllowCli() {
	return allowCli;
}


/**
 * Reruns the same configuration and feature changes; its show-or-skip result is not used here.
 */
public void execute(WizardBeanEvent event) {
	
	configureInstallationTypes(); // does all the pre-checks and sets the setupTypes[]
	
}

public boolean queryExit(WizardBeanEvent event) {
	
	// for the case where the panel didn't get entered.
	if (!isEntered()) return false;
	
	// make sure a setup type selection has been made.
	String selectedType = getSelectedSetupTypeId();
	// No Selection is the sentinel for an unmade choice; a message is shown and the wizard stays
	// on this panel.
	if (selectedType.equals("No Selection")) {
		ShowMessage.gi("MDMIns").dispMessage0(this, null, ShowMessage.gi("MDMIns").resolve("DMSelectProductType.noSelect", null, null));
		return false;
	}

	setSelectedSetupTypeId(getSelectedSetupTypeId());
	
	return true;
	
}
}
