/*
 * Lets the user pick a typical or an advanced installation and keeps the choice in the
 * "MDMInstallationType" global as "0" or "1". The constructor builds a single radio field whose
 * choices carry the values "type0" and "type1". queryEnter preselects from the global only on
 * first entry, and queryExit maps the selected value back to the global and logs it. entered and
 * exited set and clear the wizard title, and entered also relabels Next.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.swing.SwingWizardUI;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputFieldChoice;
import com.installshield.wizardx.panels.UserInputPanel;

import java.awt.Button;

import javax.swing.JButton;

public class MDMITypePanel extends UserInputPanel
{
	private String initialNextButtonLabel = "";
    /**
     * The only field, named "installationType"; queryExit reads its value back through that name.
     */
    private UserInputField dbRadioList;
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
    
    /**
     * Build the bean.
     */
    public void build( WizardBuilderSupport builder )
    {

		// Adds ICAInstGlobals and ShowMessage to the build; a failure is logged to the builder
		// instead of being thrown.
		try
		{
			super.build( builder );
			builder.putClass( ICAInstGlobals.class.getName() );
			builder.putClass( ShowMessage.class.getName() );

		}
		catch( Exception e )
		{
			builder.logEvent(this, "err", e.toString());
		}
    }
    
    /**
     * Constructor.
     */
    public MDMITypePanel() 
    {
		// $L references to resource keys, resolved when shown; their order fixes the value suffix,
		// 0 for typical and 1 for advanced.
		String[] options = {"$L(com.ibm.itcins.mdm.MDMInstallResources,MDMITypePanel.typicalInstallation)",
							"$L(com.ibm.itcins.mdm.MDMInstallResources,MDMITypePanel.advancedInstallation)"};

	
        UserInputFieldChoice[] dbChoices = new UserInputFieldChoice[options.length];
        
        for (int k = 0; k < options.length; k++) 
		{
           dbChoices[k] = new UserInputFieldChoice();
           dbChoices[k].setDisplayName(options[k]);
           dbChoices[k].setValue("type"+k);
        }
        
        dbRadioList = new UserInputField();
        dbRadioList.setName("installationType");
        dbRadioList.setType(6);
        dbRadioList.setChoices(dbChoices);
        // Typical stays preselected until queryEnter applies the stored global.
        dbRadioList.setChoiceSelected(0, true);
		dbRadioList.setInsets("0,10,0,10");
		setFields(new UserInputField[] {dbRadioList});
		setValidateFieldsOnExit( true );      
	}
                
    public void execute( WizardBeanEvent ev )
    {
	}
    
	private String gv_InstallationType = "MDMInstallationType";
	/**
	 * Keeps queryEnter from resetting the selection on later visits, so a choice made earlier
	 * survives going back.
	 */
	private boolean initialized = false;

	public boolean queryEnter(WizardBeanEvent event) 
	{
		// Cleared until entered completes, so queryExit rejects leaving early.
		setEntered(false);
		if (!super.queryEnter(event))
			return false;
			
		if (!initialized)
		{
			this.setDescription(ShowMessage.gi("MDMIns").resolve("MDMITypePanel.panelDescription", null,null));

			UserInputField[] uif = getFields();
			// Defaults to "0" when the global is unset; a stored "1", for example, selects
			// "type1", advanced.
			uif[0].setValue("type"+ ICAInstGlobals.getString(gv_InstallationType,"0"));
			initialized = true;
		}
		
		return true;
	}
	public boolean queryExit(WizardBeanEvent event) 
	{
		if(!isEntered()) return false;
		if (!super.queryExit(event))
			return false;
		
		String message = "";
		String beanId = getBeanId();
		// $W resolves to the field's current value, such as "type1".
		String instType = resolveString("$W("+beanId+".installationType)").trim();

		// Only the suffixes 0 and 1 are handled; any other value leaves the global unchanged and
		// logs an empty message.
		if ( instType.endsWith("0"))
		{
			ICAInstGlobals.setString(gv_InstallationType,"0");
			message = ShowMessage.gi("MDMIns").resolve("MDMITypePanel.TypicalInstallation", null,null);
		}
		if ( instType.endsWith("1"))
		{
			ICAInstGlobals.setString(gv_InstallationType,"1");
			message = ShowMessage.gi("MDMIns").resolve("MDMITypePanel.AdvancedInstallation", null,null);
		}
		ShowMessage.writeLogOutput(message);
		
		return true;
	}

    public boolean entered(WizardBeanEvent event) 
    {
    	boolean ret = super.entered(event);
  
    	ShowMessage.gi("MDMIns").setWizardTitle(this);
    	
        String nextButtonLabel = (String)getWizard().getServices().getValue("InitialNextLabel");
        //Set Initial Next Button Label
        setInitialNextButtonLabel(nextButtonLabel);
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
    	
    	setEntered(ret);
    	return ret;
   }
	
	public void exited(WizardBeanEvent event) 
	{
        super.exited(event);
        ShowMessage.gi("MDMIns").setWizardTitle(null);
	}
	
}
