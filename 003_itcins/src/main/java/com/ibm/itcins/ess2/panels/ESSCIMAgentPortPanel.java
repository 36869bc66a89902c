/*
 * Runs one wizard page that gathers, checks and records a single CIM object manager port and
 * protocol. queryEnter decides whether the page is shown. On a migration where saveConfiguration
 * starts with Y, it clears the mustUpdateCimomPorts global and skips the page. Otherwise it reads
 * the default ports and protocol from cimom/cimom.properties and seeds port from the first
 * default. queryExit then checks port against the bundle's minPortVal..maxPortVal range, and
 * exited sets portsChanged when port differs from the default. execute repeats the skip check,
 * fills an empty port or protocol from the same file, validates both, and sets portsChanged.
 */
package com.ibm.itcins.ess2.panels;

import com.ibm.itcins.ess2.RestoreConfigurationSwitch;
import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica2.CIMOMPortsResolver;
import com.ibm.itcins.ica2.CimomActions;
import com.ibm.itcins.ica2.ICAInstConst;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

import java.io.File;

/**
 * Shares port, serverCommunication, portsDefValues and portsChanged across the wizard callbacks,
 * so their call order decides which values are compared.
 */
public class ESSCIMAgentPortPanel extends WizardPanel
{
    ICAInstConst bundle;

    CimomActions actions;

    private String port;

    private int minimumPort;

    private int maximumPort;

    String[] portsDefValues;

    String serverCommunication;

    private boolean portsChanged;

    private String initialNextButtonLabel;
    
    /**
     * Caches the Class object between instances; the constructor fills it on first use.
     */
    static Class icaInstConstClass;

    public ESSCIMAgentPortPanel() 
    {   
    	Class icaClass = icaInstConstClass;
		if (icaClass == null) 
		{
			try 
			{
				icaClass = Class.forName("com.ibm.itcins.ica2.ICAInstConst");
			} 
			catch (ClassNotFoundException e) 
			{
				// A missing constants class stops construction with an error rather than leaving
				// bundle unset.
				throw new NoClassDefFoundError(e.getMessage());
			}
			icaInstConstClass = icaClass;
		}

        bundle = (ICAInstConst) BldUtil.instantiate(icaClass.getName());
        actions = null;

        // Both bounds come from the bundle as text, so a non-numeric minPortVal or maxPortVal
        // makes the constructor throw NumberFormatException.
        minimumPort = Integer.parseInt(bundle.getString("minPortVal"));
        maximumPort = Integer.parseInt(bundle.getString("maxPortVal"));

        portsChanged = false;

        initialNextButtonLabel = "";
    }

    @Override
	public boolean queryEnter(WizardBeanEvent event) 
    {
        // Cleared first so that every early return below leaves the page marked not entered, which
        // makes queryExit refuse to leave it.
        setEntered(false);

        if (!super.queryEnter(event)) 
        {
            return false;
        }

        actions = CimomActions.instantiate(this);

        setDescription(ShowMessage.gi("ICAIns").resolve("ESSCIMAgentPortPanel.description",null,null));

        // Defaults to true; only the preserve-configuration branch below turns it off.
        ICAInstGlobals.setBoolean("mustUpdateCimomPorts",true);

        if (actions.isProductInstalled()) 
        {
            // We are migrating
            int migrationBehaviour = RestoreConfigurationSwitch.getMigrationBehaviour();

            if (migrationBehaviour >= 0) 
            {
                // Check saveConfiguration value only when a migration behaviour is provided
                String saveConfig = (String) getServices().getValue("saveConfiguration");
                // Any case of a leading Y counts, so "yes", "Y" and "y" all preserve the
                // configuration, while null or "no" do not.
                boolean mustPreserveConf = (saveConfig != null && saveConfig.toUpperCase().startsWith("Y"));
                if (mustPreserveConf) 
                {
                    //user wants to keep the configuration, no need for this panel to be visited
                    ICAInstGlobals.setBoolean("mustUpdateCimomPorts",false);
                    return false;
                }
            }
        }

        // Relative path built with the platform separator, for example cimom\cimom.properties on
        // Windows.
        String cimPropertiesName = new StringBuffer("cimom").append(File.separator).append("cimom.properties").toString();
        String file = ICAStringUtils.getSearchedFilePath(cimPropertiesName);

        portsDefValues = CIMOMPortsResolver.getCIMOMDefaultPorts(file);
        serverCommunication = CIMOMPortsResolver.getCIMOMDefaultProtocol(file);

        // Without at least one default port the page cannot be seeded, so a fatal error is shown
        // and the page is not entered.
        if ( ( portsDefValues == null) || (portsDefValues.length == 0) ) 
        {
            String errMsg = ShowMessage.gi("ICAIns").resolve("CIMObjectManagerPortsPanel.PortsDefValuesNotFound",null,null);
            ShowMessage.gi("ICAIns").fatalError0(this,"",errMsg );
            return false;
        }

        // Only the first default is used, because this page edits exactly one port.
        port = portsDefValues[0];

        return true;
    }

    @Override
	public boolean entered(WizardBeanEvent event)
    {
        boolean ret;

        ret = super.entered(event);

        ShowMessage.gi("ICAIns").setWizardTitle(this);

        //Set the "Next" button label from the wizard services, with a default
        String nextButtonLabel = (String) getWizard().getServices().getValue("InitialNextLabel");
        // Both a missing and an empty service value fall back to the built-in label.
        if ((nextButtonLabel == null) || (nextButtonLabel.length() == 0))    
        {
            nextButtonLabel = "  Next >  ";
        }
        setInitialNextButtonLabel(nextButtonLabel);

        // Records whether entry succeeded; queryExit reads this flag.
        setEntered(ret);
        return ret;
    }

    @Override
	public boolean queryExit(WizardBeanEvent event)
    {
        if (isEntered() == false) 
        {
            return false;
        }

        // A one-element array keeps the check loop shaped for a list of ports.
        String[] portArray = new String[] {getPort()};
        for(int index=0;index<portArray.length;index++) 
        {
            if (validatePort(portArray[index]) == false) 
            {
                // Message arguments are, in order, the lower bound, the upper bound, the rejected
                // value and the product name.
                String text = ShowMessage.gi("ICAIns").resolve("CIMAgentPortsPanel.validate",
                                                                new String[] {""+minimumPort,""+maximumPort,portArray[index],"IBM CIM Object Manager - ESS"},
                                                                null);

                // Only a plain error here, since the user can correct the value and try again.
                ShowMessage.gi("ICAIns").dispError0(this,"",text);
                return false;
            }
        }

        return true;
    }

    @Override
	public void exited(WizardBeanEvent event)
    {
        ShowMessage.gi("ICAIns").setWizardTitle(null);

        super.exited(event);

        String[] currentValues = new String[] {getPort()};
        for(int index=0;index<currentValues.length;index++) 
        {
            // Compares by position against the defaults. A null port never equals the default, so
            // it also counts as changed.
            if (portsDefValues[index].equals(currentValues[index]) == false ) 
            {
                portsChanged = true;
            }
        }
    }

    /**
     * Resolves and validates the port and protocol, falling back to the
     * defaults read from cimom.properties when no values were provided.
     */
    @Override
	public void execute(WizardBeanEvent event)
    {
        // Runs without the queryEnter path, so actions is created here again.
        actions = CimomActions.instantiate(this);

        ICAInstGlobals.setBoolean("mustUpdateCimomPorts",true);

        if (actions.isProductInstalled()) 
        {
            // We are migrating
            int migrationBehaviour = RestoreConfigurationSwitch.getMigrationBehaviour();

            if (migrationBehaviour >= 0) 
            {
                // Check saveConfiguration value only when a migration behaviour is provided
                String saveConfig = (String) getServices().getValue("saveConfiguration");
                boolean mustPreserveConf = (saveConfig != null && saveConfig.toUpperCase().startsWith("Y"));
                if (mustPreserveConf) 
                {
                    //user wants to keep the configuration, no need for this panel to be visited
                    ICAInstGlobals.setBoolean("mustUpdateCimomPorts",false);
                    return;
                }
            }
        }

        String cimPort = getPort();
        String cimDefProtocol = getServerCommunication();
        //this is needed to check if user provided value is the same as default value for CIMOM port read from file if exists
        portsDefValues = new String[] {getPort()};

        // Null and empty are treated alike: both mean the value is read from the file.
        boolean resolvePort = (cimPort == null || cimPort.length() == 0);
        boolean resolveProtocol = (cimDefProtocol == null || cimDefProtocol.length() == 0);

        boolean fileNotFound = false;

        String cimPropertiesName = new StringBuffer("cimom").append(File.separator).append("cimom.properties").toString();
        String file = ICAStringUtils.getSearchedFilePath(cimPropertiesName);

        if (resolvePort) 
        {
        	// Looks up the first key of cimomPortsKeys in the properties file and overwrites port
        	// only when a non-empty value comes back.
        	final String value = CIMOMPortsResolver.getCIMOMDefaultPort(bundle.getStringArray("cimomPortsKeys")[0], file);
        	if ((value != null) && (value.length() > 0))
        	{
        		port = value;             
        	}
        	else 
        	{
        		// Set whenever no usable value was found, whether the file is absent or only the
        		// key is missing.
        		fileNotFound = true;
        	}
        }

        // Stops before the protocol is resolved, so serverCommunication keeps its earlier value.
        if (fileNotFound) 
        {
            String errMsg = ShowMessage.gi("ICAIns").resolve("CIMObjectManagerPortsPanel.PortsDefValuesNotFound",null,null);
            ShowMessage.gi("ICAIns").fatalError0(this,"",errMsg );
            return;
        }

        if (resolveProtocol) 
        {
            cimDefProtocol = CIMOMPortsResolver.getCIMOMDefaultProtocol(file);
        }
        // Normalises any protocol that is empty or not recognised to HTTPS before storing it.
        serverCommunication = validateProtocol(cimDefProtocol);


        String[] portArray = new String[] {getPort()};
        for(int index=0;index<portArray.length;index++) 
        {
            if (validatePort(portArray[index]) == false) 
            {
                String text = ShowMessage.gi("ICAIns").resolve("CIMAgentPortsPanel.validate",
                                                                new String[] {""+minimumPort,""+maximumPort,portArray[index],"IBM CIM Object Manager - ESS"},
                                                                null);

                // Fatal here, unlike queryExit, because execute has no user to correct the value.
                ShowMessage.gi("ICAIns").fatalError0(this,"",text);
                return;
            }
        }

        // Set on every run that passes validation, even when the port equals the file default.
        portsChanged = true;
    }

    public String getPort() 
    {
        return this.port;
    }

    public void setPort(String port) 
    {
        this.port = port;
    }

    public boolean getPortsChanged() 
    {
        return portsChanged;
    }

    public String getServerCommunication() 
    {
        return serverCommunication;
    }

    public void setServerCommunication(String serverCommunication) 
    {
        this.serverCommunication = serverCommunication;
    }

    public void setPortsChanged(boolean portsChanged) 
    {
        this.portsChanged = portsChanged;
    }

    /* Get the "Next" button label set by entered() */
    String getInitialNextButtonLabel() 
    {
        return initialNextButtonLabel;
    }

    /* Set the "Next" button label, called by entered() */
    void setInitialNextButtonLabel(String initialNextButtonLabel) 
    {
        this.initialNextButtonLabel = initialNextButtonLabel;
        // Notifies listeners under the property name, so anything bound to the label sees the new
        // text.
        propertyChanged("initialNextButtonLabel");
    }

    private boolean validatePort(String port) 
    {
        try 
        {
            // Non-numeric text such as "abc" throws here and falls through to the failure path
            // below.
            int portValue = Integer.parseInt(port);
            // The range is inclusive. With bounds 5000 and 6000, for example, 5000 and 6000 pass
            // while 4999 and 6001 fail.
            if (portValue >= minimumPort) 
            {
                if (portValue <= maximumPort) 
                {
                    return true;
                }
            }
        }
        catch (NumberFormatException ex ) 
        {
        }
        // Fired for both an out-of-range and a non-numeric value, just before false is returned.
        propertyChanged("setFocusOnComponent");
        return false;
    }

    private String validateProtocol(String protocol) 
    {

        if ((protocol == null) || (protocol.length() == 0)) 
        {
            protocol = "HTTPS";
        }
        else 
        {
            String[] options = bundle.getStringArray("cimomProtocolOptions");
            //if the value is not one of the protocol options then set to HTTPS (default)
            int matchCount = 0;
            // Uses an exact, case-sensitive match, so a value that differs from an option only in
            // letter case counts as unknown and becomes HTTPS.
            for(int i=0;i<options.length;i++) 
            {
                if (protocol.equals(options[i])) 
                {
                    matchCount++;
                }
            }
            if (matchCount == 0) 
            {
                protocol = "HTTPS";
            }
        }

        return protocol;	
    }	
}
