/*
 * Decides whether to show a product-state screen by comparing the installed product version with
 * the one being installed, and passes the user's answers on through shared installer state.
 * queryEnter calls getProductInstallationState, which turns the state code from
 * checkProductUpgradability into a message and sets downgradeCase when a newer version is already
 * installed. An empty message, as for a fresh install, makes queryEnter return false so the panel
 * is skipped. queryExit asks the user to confirm a downgrade and records it in the "DowngradeCase"
 * global, while the preserve-configuration choice, preset from the "saveConfiguration" service
 * value, is read back through isChoiceSelected. bundle must be set before
 * getProductInstallationState runs, so queryEnter and execute both create it first.
 * checkVersionInstalled is a separate static check that reads the installed level from the
 * registry service and stores it in the "InstalledProductVRMF" global.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAResume;
import com.ibm.itcins.ica1.utils.ICASoftwareObjectUtils;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.SoftwareVersionUtils;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.VersionConvertor;
import com.ibm.itcins.mdm.MDMIActions;
import com.ibm.itcins.mdm.MDMIConst;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.OperationRejectedException;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.swing.SwingWizardUI;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputFieldChoice;
import com.installshield.wizardx.panels.UserInputPanel;

import java.awt.Button;
import java.util.Hashtable;

import javax.swing.JButton;

/**
 * Reports the installation state of the product already on the system and lets the user
 * continue or cancel, optionally preserving the existing configuration.
 */
public class MDMIProductCheckPanel extends UserInputPanel 
{
	/**
	 * Supplies keys such as "productKey" and the feature IDs and keys; created in queryEnter and
	 * execute, and dereferenced by getProductInstallationState.
	 */
	MDMIConst bundle = null;
	MDMIActions actions = null;
	/**
	 * Stays null until queryEnter builds the check box, so it is null while the state message is
	 * empty or the check box is hidden; isChoiceSelected treats null as selected.
	 */
	UserInputField preserveConfCheckBox = null;
	
	/**
	 * When true, queryEnter shows only the state message and the continue-or-cancel text, with no
	 * preserve-configuration option.
	 */
	public boolean hideCheckbox = false;

	/**
	 * Set by getProductInstallationState when a newer version is already installed; queryExit then
	 * asks for confirmation.
	 */
	boolean downgradeCase = false; 
	
    private String initialNextButtonLabel = "";
	
	String getInitialNextButtonLabel() {
		return initialNextButtonLabel;
	}

	/**
	 * Takes the Next button label from the wizard's "InitialNextLabel" service value;
	 * the argument is not used.
	 */
	void setInitialNextButtonLabel(String initialNextButtonLabel) {
		String nextButtonLabel = (String) getWizard().getServices().getValue("InitialNextLabel");		
	    this.initialNextButtonLabel = nextButtonLabel;	    
	    propertyChanged("initialNextButtonLabel");
	}

    public boolean queryEnter(WizardBeanEvent event) 
    {
		// Marks the panel as not entered, so queryExit refuses to leave until entered has finished
		// and set the flag again.
		setEntered(false);
    	if ( !super.queryEnter(event) )
    		return false;
    	
		// Cleared on every entry so that a downgrade flagged or confirmed on an earlier visit does
		// not carry over.
		downgradeCase = false;
		ICAInstGlobals.setBoolean("DowngradeCase",false);
    	
		bundle = (MDMIConst)Utilities.instantiate(MDMIConst.class.getName());
		actions = MDMIActions.instantiate();
		
		UserInputField[] fields = null;
		UserInputField productInstLabel = new UserInputField();
		productInstLabel.setType(1);
		productInstLabel.setName("productFinalInstallationStateLabel");
		// This call may set downgradeCase again, so it must run after the reset above and after
		// bundle is created.
		String reportedMsg = getProductInstallationState();
		
		UserInputField whatToDoMsg = new UserInputField();
		whatToDoMsg.setType(1);
		whatToDoMsg.setName("whatToDoLabel");
		whatToDoMsg.setValue(ShowMessage.gi("MDMIns").resolve("MDMIInstall.ContinueOrCancelInstall", null, null));
		
    	// An empty message means a fresh install or an installed version that could not be read;
    	// queryEnter then returns false.
    	if ((reportedMsg != null) && (!reportedMsg.equals(""))) 
    	{
    		productInstLabel.setValue(reportedMsg);
    		ShowMessage.writeLogOutputOnce("reportedMsg", reportedMsg);
    		if (!getHideCheckBox()) 
    		{
    			UserInputField saveConfLabel = new UserInputField();
    			saveConfLabel.setType(1);
    			saveConfLabel.setName("saveConfLabel");
    			saveConfLabel.setValue(ShowMessage.gi("MDMIns").resolve("ICAInstall.saveConfigurationMessage", null, null));
    				
    			preserveConfCheckBox = new UserInputField();
    			preserveConfCheckBox.setType(7);
    			preserveConfCheckBox.setName("preserveConfCheckBox");
    			UserInputFieldChoice uifc = new UserInputFieldChoice();
    			uifc.setValue("item0");
    			uifc.setDisplayName(ShowMessage.gi("MDMIns").resolve("ICAInstall.saveConfChoiceMessage", null, null));
    			preserveConfCheckBox.setChoices(new UserInputFieldChoice[]{uifc});
    			// The box starts checked when the value begins with "Y" in either case, e.g. "yes"
    			// or "Yes"; null or "no" leave it unchecked.
    			String save = (String) getServices().getValue("saveConfiguration");
    			boolean saveConf = (save != null) && (save.toUpperCase().startsWith("Y"));
    			preserveConfCheckBox.setChoiceSelected(0, saveConf);

    			whatToDoMsg.setInsets("50,0,0,0");
    			preserveConfCheckBox.setInsets("200,0,0,0");
    			fields = new UserInputField[]{productInstLabel,saveConfLabel,whatToDoMsg,preserveConfCheckBox};
    		}
    		else
    		{
    			whatToDoMsg.setInsets("290,0,0,0");
    			fields = new UserInputField[]{productInstLabel,whatToDoMsg};
    		}
        super.setFields( fields );
			return true;
		}
    	return false;
    }
    
    public boolean entered(WizardBeanEvent event) 
    {
    	boolean ret = super.entered(event);
  
    	ShowMessage.gi("MDMIns").setWizardTitle(this);
    	
        String nextButtonLabel = (String)getWizard().getServices().getValue("InitialNextLabel");
        //Set Initial Next Button Label
        setInitialNextButtonLabel(nextButtonLabel);
    	// Next is relabelled only when it is a JButton under the Swing UI or a Button under the
    	// AWT UI; any other UI keeps its label.
    	WizardUI ui = event.getUserInterface();
    	if (ui != null) {
    		if (ui instanceof SwingWizardUI) {
    			SwingWizardUI swingUI = (SwingWizardUI) ui;
    			if(swingUI != null && swingUI.getNavigationController().next() != null && swingUI.getNavigationController().next() instanceof JButton) {
    				((JButton)(swingUI.getNavigationController().next())).setText(getInitialNextButtonLabel());
    			}
    		} else if (ui instanceof AWTWizardUI) {
    			AWTWizardUI awtUI = (AWTWizardUI) ui;
    			if(awtUI != null && awtUI.getNavigationController().next() != null && awtUI.getNavigationController().next() instanceof Button) {
    				((Button)(awtUI.getNavigationController().next())).setLabel(getInitialNextButtonLabel());
    			}
    		}
    	}
    	
    	// Setting the flag last lets queryExit proceed only once entering has completed.
    	setEntered(ret);
    	return ret;
   }
    
	public boolean queryExit(WizardBeanEvent event) 
	{
		if(!isEntered()) return false;
		// Only a downgrade needs confirmation; any answer other than 1 sets the "DowngradeCase"
		// global that queryEnter cleared, and the usual exit checks then apply.
		if ( downgradeCase )
		{
			int i = ShowMessage.gi("MDMIns").getUserInputWarningYesNo("","MDMIProductCheckPanel.ConfirmDowngrade",0);
			// the user declined the downgrade
			if ( i == 1 )
				return false;
			else
				ICAInstGlobals.setBoolean("DowngradeCase",true);
		}
		return super.queryExit(event);
	}
	
	public void exited(WizardBeanEvent event) 
	{
        super.exited(event);
        // Clears the title that entered set for this panel.
        ShowMessage.gi("MDMIns").setWizardTitle(null);
	}
    
    public void execute( WizardBeanEvent ev )
    {
    	// getProductInstallationState dereferences bundle, so both objects are created here too;
    	// the message is only logged, but the call can still set downgradeCase or report a fatal
    	// error.
    	actions = MDMIActions.instantiate();
    	bundle = (MDMIConst)Utilities.instantiate(MDMIConst.class.getName());
    	ShowMessage.writeLogOutput(getProductInstallationState());
    }

    private String getProductInstallationState()
    {
    	
		String installingVRMF = ICAStringUtils.arrayToString((String[])ICAInstGlobals.getValue("productVRMF"), ".");
		
		String installedVRMF = null;
		
		String prodKey = bundle.getString("productKey");
		try
		{
			// On a service failure a fatal error is reported and "" is returned, which makes
			// queryEnter skip the panel.
			installedVRMF = SoftwareVersionUtils.getStringComponentVersionInstalled(prodKey);
		}
		catch (ServiceException serviceException)
		{
		    ShowMessage.gi("MDMIns").fatalError1(this, "", "MDMIInstall.CannotDetermineVrsInstalled", null, null);
		    return "";
		}
		// Message arguments in order: install-type name, installed version, installing version;
		// which message is used depends only on the state code below.
		String[] args = {getInstallTypeDisplayName(), installedVRMF, installingVRMF };
		// The state code comes from checkProductUpgradability, which compares against the
		// "productVRMF" from the versions file instead of the global whenever that file is read.
		int[] state = checkProductUpgradability();

		// State -1 gives a non-empty "cannot determine" message, so the panel is still shown, with
		// that text.
		if ( state == null || state[0] == -1 )
		{
			String errorMsg = ShowMessage.gi("MDMIns").resolve("MDMIInstall.CannotDetermineVrsInstalled", null,null);
			return errorMsg.toString();
		}
		else
		{
			String msg = "";
			switch (state[0])
			{
				case 0: //fresh install
					return "";
				case 1: //same version is already installed
					msg = ShowMessage.gi("MDMIns").resolve("MDMIInstall.SameVrsInstalled", args,null);
					break;
				case 2: //old version is already installed
					msg = ShowMessage.gi("MDMIns").resolve("MDMIInstall.OldVrsInstalled", args,null);
					break;
				case 3: //higher version is already installed
					msg = ShowMessage.gi("MDMIns").resolve("MDMIInstall.HigherVrsInstalled", args,null);
					// Only this case sets downgradeCase, so queryExit asks for confirmation only
					// when a newer version is installed.
					downgradeCase = true;
					break;
			}
			return msg;
		}
    }
    
	/**
	 * Compares the installed product version with the version being installed.
	 *    @return int[] - element 0: -1 unknown, 0 not installed, 1 same version,
	 *                    2 older version installed, 3 newer version installed
	 */
    public static int[] checkProductUpgradability() 
    {
		MDMIConst bundle = (MDMIConst)Utilities.instantiate(MDMIConst.class.getName());
		// When the versions file is read, its "productVRMF" replaces the global value for the
		// comparison.
		Hashtable versions = SoftwareVersionUtils.readVersionsFromFile(1, false);
		String[] productVersion = (String[])ICAInstGlobals.getValue("productVRMF");
		// Element 0 stays -1 if the comparison throws or returns something other than -2 to 1;
		// element 1 is never changed here.
		int[] retValue = new int[]{-1, -1};
		if (versions != null) {
			productVersion = (String[])versions.get("productVRMF");
		}
		
		try {
			int cmp = SoftwareVersionUtils.checkComponentVersionInstalled(bundle.getString("productKey"), productVersion);
			
			// For example, a result of -2 becomes state 0 (not installed) and -1 becomes state 2
			// (older version installed).
			switch(cmp) {
				case -2:
					retValue[0] = 0;
					break;    
				case -1:
					retValue[0] = 2;
					break;
				case 0:
					retValue[0] = 1;
					break;
				case 1:
					retValue[0] = 3;
					break;
			}
		} catch (ServiceException serviceException) {
			// Both exceptions are only logged, so the caller receives state -1.
			ShowMessage.writeLogOutput(
					ShowMessage.gi("MDMIns").resolve(
						"ICAInstall.ServiceExceptionOccured", new String[] {
							serviceException.toString()
						}, null));
		} catch (OperationRejectedException opRejEx) {
			ShowMessage.writeLogOutput(opRejEx.toString());
		}
		return retValue;
	}

    /**
     * Returns 3 for a resumed non-patch install, 2 when the registry service or the installed
     * product cannot be found, and otherwise 1, -1 or 0 when the installed version is newer than,
     * older than or equal to the global productVRMF.
     */
    public static int checkVersionInstalled()
    {
    	RegistryService regService = null;
       	MDMIConst bundle = (MDMIConst)Utilities.instantiate(MDMIConst.class.getName());
    	String productName =  bundle.getString("productKey");
    	SoftwareObject so = null;
    	SoftwareObjectKey instSok = null;
    	SoftwareObjectKey reqSok = null;
    	String vers[] = (String[])ICAInstGlobals.getValue("productVRMF");
    	String text = "";
    	int retValue = 1;
        boolean patch = ICAInstGlobals.getBoolean("isPatch",false);
        
    	// A resumed install that is not a patch skips the registry lookup entirely.
    	if (ICAResume.exists() && !patch)
    		return 3;
    		
        try 
        {
            regService = (RegistryService)ICAInstGlobals.getService("registryService");
            // Without a registry service, so stays null and the result becomes 2.
            if ( regService != null )
            {
                regService.initializeRegistry();
                so = regService.getNewestSoftwareObject(productName);
            }
        }
        catch (ServiceException serviceException) 
        {
            ShowMessage.writeLogOutput(
                        ShowMessage.gi("MDMIns").resolve(
                                        "ICAInstall.ServiceExceptionOccured", new String[] {
                                                serviceException.toString()
                                        }, null));
            retValue = 2; // error ocurred during service extaction
        }
        if ( so == null )
			retValue = 2;
		else
		{
			// Get the current and requested versions
		        VersionConvertor formater = new VersionConvertor(new String[] { "V.R", "M", "F" });
			instSok = so.getKey();
			// The requested key reuses the installed object's instance, so compareTo compares two
			// versions of the same instance.
			reqSok = Utilities.createSoftwareObjectKey(productName, formater.formatVRMF(vers), null, instSok.getInstance());
			// Make the comparisons
			int cmpVers;
			try {
				cmpVers = instSok.compareTo(reqSok);
			} catch (OperationRejectedException opRejEx) {
				// assume that the version installed is newer
				// cause we cannot get comparison results
				cmpVers = 1;
				ShowMessage.writeLogOutput(opRejEx.toString());
			}
			ICAInstGlobals.getServices().resolveString("$GLOBAL(Product_ShortDisplayName)");
			text = ShowMessage.gi("MDMIns").resolve("ICAInstall.ProductInstalledAtLevel",
					new String[] {	instSok.getVersion().getMajor()+"."+
													instSok.getVersion().getMinor()+"."+
													instSok.getVersion().getMaintenance()},
					null);
					
			// Only three parts are stored, major.minor.maintenance, e.g. "9.1.0".
			ICAInstGlobals.setString("InstalledProductVRMF",instSok.getVersion().getMajor()+"."+instSok.getVersion().getMinor()+"."+instSok.getVersion().getMaintenance());
			ShowMessage.writeLogOutputOnce("ProductInstalledAtLevel", text);
			// Equal versions return 0, yet they log the same lower-or-same message as an older
			// version.
			if ( cmpVers > 0)
			{
				retValue = 1;
				text = ShowMessage.gi("MDMIns").resolve("ICAInstall.ProductInstalledAtHigherLevel",
				new String[] {	reqSok.getVersion().getMajor()+"."+
												reqSok.getVersion().getMinor()+"."+
												reqSok.getVersion().getMaintenance()},
				null);
				ShowMessage.writeLogOutputOnce("ProductInstalledAtHigherLevel", text);


			}
			else
			if ( cmpVers < 0)
			{
				retValue = -1;
				text = ShowMessage.gi("MDMIns").resolve("ICAInstall.ProductInstalledAtLowerOrSameLevel",
				new String[] {	reqSok.getVersion().getMajor()+"."+
												reqSok.getVersion().getMinor()+"."+
												reqSok.getVersion().getMaintenance()},
				null);
				ShowMessage.writeLogOutputOnce("ProductInstalledAtLowerOrSameLevel", text);

			}
			else
			{
				retValue =0;
				text = ShowMessage.gi("MDMIns").resolve("ICAInstall.ProductInstalledAtLowerOrSameLevel",
				new String[] {	reqSok.getVersion().getMajor()+"."+
												reqSok.getVersion().getMinor()+"."+
												reqSok.getVersion().getMaintenance()},
				null);
				ShowMessage.writeLogOutputOnce("ProductInstalledAtLowerOrSameLevel", text);
			}
		}
		// Finalization also runs after a failed lookup; its errors are ignored, so the computed
		// result is still returned.
		try
		{
			if ( regService != null )
				regService.finalizeRegistry();
		} catch (ServiceException e) {}
        return retValue;		 
	}

	/**
	 * Has an effect only under the Swing UI; enableNextButton below works the same way.
	 */
	private void disableNextButton() 
	{
		WizardUI wizUI = getWizard().getUI();
		if ( wizUI != null && wizUI instanceof SwingWizardUI )
		{
			SwingWizardUI swingWizUI = (SwingWizardUI)wizUI;
			swingWizUI.getNavigationController().next().setEnabled(false);
		}
	}

	private void enableNextButton() 
	{
		WizardUI wizUI = getWizard().getUI();
		if ( wizUI != null && wizUI instanceof SwingWizardUI )
		{
			SwingWizardUI swingWizUI = (SwingWizardUI)wizUI;
			swingWizUI.getNavigationController().next().setEnabled(true);
		}
	}
	
	/**
	 * Returns true when no check box was built, so a hidden check box leads the Swing
	 * implementation to store "yes" for saveConfiguration.
	 */
	boolean isChoiceSelected()
	{
		if (preserveConfCheckBox != null)
			return preserveConfCheckBox.isChoiceSelected(0);
		else
	        return true;
	}
	
	
	//---------------------------------------------------------------------
	/**
	 * Get the hideCheckBox property
	 */
	public boolean getHideCheckBox() {
		return hideCheckbox;
	}
	
	/**
	 * Set the hideCheckBox property
	 * @param newHideCheckBox
	 */
	public void setHideCheckBox(boolean newHideCheckBox) {
		hideCheckbox = newHideCheckBox;
	}

	/**
	 * A non-blank DSE path wins on its own; otherwise DCE and CLC together give the clients name,
	 * either one alone gives its own name, and neither leaves "".
	 */
	private String getInstallTypeDisplayName()
	{
		String type = "";
		
		if ( bundle == null )
			bundle = (MDMIConst)BldUtil.instantiate(MDMIConst.class.getName());
		
		String productKey = bundle.getString("productKey");
		String DSEID = bundle.getString("DSEFeatureID");
		String DSESOK = bundle.getString("DSEFeatureKey");
		String DSEPath = ICASoftwareObjectUtils.getFeatureInstPath(DSESOK,productKey); //ICA function used

		// A null, empty or whitespace-only path counts as not installed.
		boolean DSEinstalled = ((DSEPath != null) && (DSEPath.trim().length() > 0));	

		if ( DSEinstalled )
			type = ShowMessage.gi("MDMIns").resolve("MDMInstallType.ServerID", null, null);
		else
		{
			String DCEID = bundle.getString("DCEFeatureID");
			String CLIID = bundle.getString("CLCFeatureID");
			String DCESOK = bundle.getString("DCEFeatureKey");
			String CLISOK = bundle.getString("CLCFeatureKey");

			String DCEPath = ICASoftwareObjectUtils.getFeatureInstPath(DCESOK,productKey); //ICA function used		
			String CLIPath = ICASoftwareObjectUtils.getFeatureInstPath(CLISOK,productKey);

			boolean DCEInstalled = ((DCEPath != null) && (DCEPath.trim().length() > 0));
			boolean CLIInstalled = ((CLIPath != null) && (CLIPath.trim().length() > 0));
			
			if ( DCEInstalled && CLIInstalled )
				type = ShowMessage.gi("MDMIns").resolve("MDMInstallType.ClientsID", null, null);
			else	
				if ( DCEInstalled )
					type = ShowMessage.gi("MDMIns").resolve("MDMInstallType.ConsoleID", null, null);
				else
					if ( CLIInstalled )
						type = ShowMessage.gi("MDMIns").resolve("MDMInstallType.CLIClientID", null, null);
		}
		
		return type;
	}

}
