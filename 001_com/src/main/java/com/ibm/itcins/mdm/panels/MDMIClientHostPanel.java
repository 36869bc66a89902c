/*
 * Installer wizard panel that collects host name, port, user name and password (with a
 * confirmation) for the client connection and stores them as installer globals. queryEnter fills
 * only blank fields. When the install path of the feature named by CLCFeatureKey is non-empty, the
 * values come from the CLI properties file through takeCurrentHostVals; otherwise they come from
 * previously stored globals. queryExit checks host, port and password match before writing the
 * four globals, and execute repeats the fill-in and check for a silent run, ending the wizard on
 * failure. The MDMIConst bundle is built from the shared static bundleClass and must be set by
 * queryEnter, takeCurrentHostVals or execute before validate reads the port limits from it.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAProfileParser;
import com.ibm.itcins.ica1.utils.ICASoftwareObjectUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.mdm.MDMIConst;
import com.ibm.itcins.mdm.RetrieveKeys;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.swing.SwingWizardUI;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputFieldValidator;
import com.installshield.wizardx.panels.UserInputPanel;

import java.awt.Button;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;

import javax.swing.JButton;

public class MDMIClientHostPanel extends UserInputPanel {
	
	/**
	 * Settings bundle, rebuilt in queryEnter, takeCurrentHostVals and execute; validate reads
	 * minPortVal and maxPortVal from it.
	 */
	private MDMIConst bundle=null;
	
	private WizardUI ui=null;
	private AWTWizardUI awtUI = null;
	private SwingWizardUI swingUI = null;
	/**
	 * Text read in entered from the wizard service value InitialNextLabel and put back on the Next
	 * button.
	 */
	String initialNextButtonLabel = null;
	
	/**
	 * Clears the entered flag first so queryExit refuses until entered runs again, then sets the
	 * description and captions and fills only fields whose wizard value is blank; returns false
	 * only when the superclass does.
	 */
	public boolean queryEnter(WizardBeanEvent event) {
		
		setEntered(false);
		if (!super.queryEnter(event))
			return false;

		// Loads the class once into the static field; a missing class is rethrown as
		// NoClassDefFoundError instead of a checked exception.
		if (bundleClass == null) {
			try {
				bundleClass = Class.forName("com.ibm.itcins.mdm.MDMIConst");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

		bundle = (MDMIConst) Utilities.instantiate(bundleClass.getName());
		UserInputField fields[] = getFields();

		// Field order is fixed: 0 description, 1 host name, 2 port, 3 user, 4 password, 5
		// confirmation; queryExit relies on index 5.
		fields[0].setValue( ShowMessage.gi("MDMIns").resolve ( "MDMIClientHostPanel.Description", null, null ) );

		fields[1].setCaption( ShowMessage.gi("MDMIns").resolve ( "MDMIClientHostPanel.HostNameCaption", null, null ) );
		fields[2].setCaption( ShowMessage.gi("MDMIns").resolve ( "MDMIClientHostPanel.HostPortCaption", null, null ) );
		fields[3].setCaption( ShowMessage.gi("MDMIns").resolve ( "MDMIClientHostPanel.UserNameCaption", null, null ) );
		fields[4].setCaption( ShowMessage.gi("MDMIns").resolve ( "MDMIClientHostPanel.UserPassCaption", null, null ) );
		fields[5].setCaption( ShowMessage.gi("MDMIns").resolve ( "MDMIClientHostPanel.ConfPassCaption", null, null ) );

		String sProductKey = bundle.getString("productKey");			
		// A non-empty path selects the CLI properties file as the source of defaults below; an
		// empty path selects the stored globals.
		String sCLIFeaturePath = ICASoftwareObjectUtils.getFeatureInstPath(bundle.getString("CLCFeatureKey"), sProductKey);

		String hostName = resolveString("$W(" + getBeanId() + ".hostName)");
		String hostPort = resolveString("$W(" + getBeanId() + ".hostPort)");
		String userName = resolveString("$W(" + getBeanId() + ".userName)");
		
		String userPass = resolveString("$W(" + getBeanId() + ".userPass)");
		String confPass = userPass;

		if ((hostName == null) || (hostName.trim().length() == 0)) {
			// Each takeCurrentHostVals call reads the properties file again; a blank password with
			// the path present reads it twice, once per password field.
			if(!(sCLIFeaturePath.equals(""))) fields[1].setValue( takeCurrentHostVals()[0] );
			else fields[1].setValue(ICAInstGlobals.getString("HostName"));
		}
		if ((hostPort == null) || (hostPort.trim().length() == 0)) {			
			if(!(sCLIFeaturePath.equals(""))) fields[2].setValue( takeCurrentHostVals()[1] );
			else fields[2].setValue( ICAInstGlobals.getString("HostPort") );
		}
		if ((userName == null) || (userName.trim().length() == 0)) {
			if(!(sCLIFeaturePath.equals(""))) fields[3].setValue( takeCurrentHostVals()[2] );
			else fields[3].setValue( ICAInstGlobals.getString("MDMSuperUserId") );			
		}
		if ((userPass == null) || (userPass.trim().length() == 0)) {
			if(!(sCLIFeaturePath.equals(""))){
				fields[4].setValue( takeCurrentHostVals()[3] );
				fields[5].setValue( takeCurrentHostVals()[3] );
			}else{
				fields[4].setValue( ICAInstGlobals.getString("MDMSuperUserPassword") );
				fields[5].setValue( ICAInstGlobals.getString("MDMSuperUserPassword") );
			}
		}
		return true;
	}

	/**
	 * Leaves only if the panel was entered, the superclass accepts, host and port pass validate
	 * and both passwords match; the globals are written only after all of these.
	 */
	public boolean queryExit(WizardBeanEvent event) {
		
		if (!isEntered())
			return false;

		if ( !super.queryExit(event) )
			return false;

		/*
		 * Get the User entered values
		 */
		String hostName = resolveString("$W(" + getBeanId() + ".hostName)");
		String hostPort = resolveString("$W(" + getBeanId() + ".hostPort)");
		String userName = resolveString("$W(" + getBeanId() + ".userName)");
		String userPass = resolveString("$W(" + getBeanId() + ".userPass)");
		String confPass = resolveString("$W(" + getBeanId() + ".confirmPass)");

		boolean valid=validate(hostName, hostPort);

		if (!valid)
			return false;

		UserInputField confirmPassField = null;
		UserInputField fields[] = getFields();

		if (!userPass.equals(confPass)) {
			/* Two passwords provided do not match. Give error
			 * message and do not allow exit.
			 */			
			ShowMessage.gi("MDMIns").dispMessage0 ( this, null, "W32UserAccount.PasswordNotConfirmed" );
			// Index 5 is the confirmation field, so focus goes to the entry the user has to
			// retype.
			confirmPassField = fields[5];
			focusOnField( confirmPassField );
			return false;
		}
		/*
		 * all is good.  Save settings.
		 */
		ICAInstGlobals.setValue("HostPort", hostPort);
		ICAInstGlobals.setValue("HostName", hostName);
		ICAInstGlobals.setValue("MDMSuperUserId", userName);
		ICAInstGlobals.setValue("MDMSuperUserPassword", userPass);
		return true;
	}

	/**
	 * Checks the host name, the port range and that the host name resolves.
	 */
	private boolean validate( String hostName, String hostPort ) {
		/* Validate Host Name */
		if ( (hostName == null) || (hostName.trim().length() == 0) ) {
			/* User did not provide a Host Name: Give error message
			 * and do not allow exit.
			 */
			ShowMessage.gi("MDMIns").dispError0 ( this, null, "MDMIWasNodeNamePanel.NoHostNameSpecified" );
			return false;
		}
		/* remove any leading or trailing spaces from Host Name*/
		hostName = hostName.trim();
		// A null port becomes empty text, which parseInt rejects, so it gets the same range
		// message as an out-of-range number.
		hostPort = (hostPort == null) ? "" : hostPort.trim();		
		
		// These parses sit outside the try below, so a non-numeric limit string throws
		// NumberFormatException out of validate instead of showing a message.
		int iminPortVal=Integer.parseInt( bundle.getString("minPortVal") );
		int imaxPortVal=Integer.parseInt( bundle.getString("maxPortVal") );		
		
		try {
			int ihostPort=Integer.parseInt(hostPort);
			// Both limits are inclusive: with limits of, say, 1024 and 2048, port 2048 passes and
			// 2049 is refused.
			if( (ihostPort<iminPortVal) || (ihostPort>imaxPortVal) ) {
				// Message arguments are, in order, the minimum, the maximum, the text as entered
				// (trimmed) and the port caption.
				String msg = ShowMessage.gi("MDMIns").resolve ( "MDMIWASPortPanel.validate", 
						new String[] { iminPortVal + "", imaxPortVal + "",
									   hostPort, 
									   ShowMessage.gi("MDMIns").resolve( "MDMIClientHostPanel.HostPortCaption", null, null) } , null ); 
				ShowMessage.gi("MDMIns").dispError0 ( this, "", msg );
				return false;				
			}
		} catch (NumberFormatException e) {
			String msg = ShowMessage.gi("MDMIns").resolve ( "MDMIWASPortPanel.validate", 
					new String[] {iminPortVal + "", imaxPortVal + "",
								  hostPort, 
								  ShowMessage.gi("MDMIns").resolve( "MDMIClientHostPanel.HostPortCaption", null, null) } , null ); 
			ShowMessage.gi("MDMIns").dispError0 ( this, "", msg );
			return false;
		}
		
		/* Find if the client can resolve the host name to an IP address*/
		InetAddress node = null;
		// Any failure of the lookup is swallowed and leaves node null, which is then reported as
		// an unresolvable name; the lookup may wait on name resolution.
		try {
			node = InetAddress.getByName(hostName);
		} catch (Exception e) {
			/* do nothing */
		}
		if (node == null) {
			/* Cannot resolve Host Name: Give error message
			 * and do not allow exit.
			 */
			ShowMessage.gi("MDMIns").dispError1 ( this, null, "MDMIWasNodeNamePanel.CannotResolveHostName", hostName );
			return false;
		}
		return true;
	}
	
	
	/**
	 * Resets the wizard title that entered set for this panel.
	 */
	public void exited(WizardBeanEvent event) {
		super.exited(event);

        //-- restore Wizard title to the original value
        ShowMessage.gi("ICAIns").setWizardTitle( null );
		        
	} //exited
	
	/**
	 * Sets this panel's wizard title, puts the stored Next label back on the Next button, and
	 * records the superclass result with setEntered so queryExit can see the panel was shown.
	 */
	public boolean entered(WizardBeanEvent event) {
		boolean bEntered = super.entered(event);
		
		//set wizard title for this panel
		ShowMessage.gi("ICAIns").setWizardTitle( this );
		
		// Restore the initial Next button label
		initialNextButtonLabel  = (String)getWizard().getServices().getValue("InitialNextLabel");
		ui = event.getUserInterface();
		
		// Only Swing and AWT interfaces get the label; a null or other interface leaves the button
		// unchanged.
		if (ui != null) {
			if (ui instanceof SwingWizardUI) {
				swingUI = (SwingWizardUI)ui;
				if (swingUI != null) 
					if (swingUI.getNavigationController().next() instanceof JButton)
						((JButton)swingUI.getNavigationController().next()).setText(initialNextButtonLabel);
			} else if (ui instanceof AWTWizardUI){
				awtUI = (AWTWizardUI)ui;
				if (awtUI != null)
					if (awtUI.getNavigationController().next() instanceof Button)				
						((Button)awtUI.getNavigationController().next()).setLabel(initialNextButtonLabel);
			}
		}
		setEntered(bEntered);
		return bEntered;
	}
	
	/**
	 * Reads server, port, user name and password from the CLI properties file.
	 */
	public String[] takeCurrentHostVals(){
		
		// Entries stay null when the file is absent or reading throws IOException, so callers may
		// then receive null values.
		String[] retVals = new String[4];
		
		if (bundleClass == null) {
			try {
				bundleClass = Class.forName("com.ibm.itcins.mdm.MDMIConst");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

		bundle = (MDMIConst)Utilities.instantiate(bundleClass.getName());
		
		String hostName = null;
		String hostPort = null;
		String userName = null;
		String userPass = null;
		
		// Path is the CLIDIR global joined with the bundle's cliPropFile name, with
		// repcli.properties passed as the default.
		String CLIPropertiesFile = FileUtils.createFileName(
								ICAInstGlobals.getString("CLIDIR"), bundle.getString("cliPropFile", "repcli.properties"));
		
		if ( new File(CLIPropertiesFile).exists() ) {		
	
			ICAProfileParser pars = new ICAProfileParser(false);
			try {
				// The server, port and username keys are read with empty-text defaults.
				hostName = pars.getProfileString(CLIPropertiesFile, null, "server", "", true);
				hostPort = pars.getProfileString(CLIPropertiesFile, null, "port", "", true);
				userName = pars.getProfileString(CLIPropertiesFile, null, "username", "", true);					
								
				RetrieveKeys retriever = new RetrieveKeys();
				// The password is read through RetrieveKeys, not the profile parser used for the
				// other three keys.
				userPass = retriever.retrieveKey(null, CLIPropertiesFile, null, "password", true, "");
										
			} catch (IOException e) {
				//Do nothing
			}
		}		
		
		retVals[0] = hostName;
		retVals[1] = hostPort;
		retVals[2] = userName;
		retVals[3] = userPass;
		
		return retVals;
	}
	
	/**
	 * Silent counterpart of queryEnter and queryExit, working on local values; there is no
	 * password confirmation here. When the feature path is empty, a blank user name or password is
	 * taken from the bundle instead of from the globals as queryEnter does.
	 */
	public void execute(WizardBeanEvent event) {
		
		String hostName = resolveString("$W(" + getBeanId() + ".hostName)");
		String hostPort = resolveString("$W(" + getBeanId() + ".hostPort)");
		String userName = resolveString("$W(" + getBeanId() + ".userName)");
		String userPass = resolveString("$W(" + getBeanId() + ".userPass)");
				
		if (bundleClass == null) {
			try {
				bundleClass = Class.forName("com.ibm.itcins.mdm.MDMIConst");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

		bundle = (MDMIConst)Utilities.instantiate(bundleClass.getName());
		
		String sProductKey = bundle.getString("productKey");			
		String sCLIFeaturePath = ICASoftwareObjectUtils.getFeatureInstPath(bundle.getString("CLCFeatureKey"), sProductKey);		
		
		if ((hostName == null) || (hostName.trim().length() == 0)) {			
			if(!(sCLIFeaturePath.equals(""))) hostName = takeCurrentHostVals()[0];
			else hostName = ICAInstGlobals.getString("HostName");
		}		
		if ((hostPort == null) || (hostPort.trim().length() == 0)) {			
			if(!(sCLIFeaturePath.equals(""))) hostPort = takeCurrentHostVals()[1];
			else hostPort = ICAInstGlobals.getString("HostPort");
		}
		if ((userName == null) || (userName.trim().length() == 0)) {
			if(!(sCLIFeaturePath.equals(""))) userName = takeCurrentHostVals()[2];
			else userName = bundle.getString("MDMSuperUserId");			
		}
		if ((userPass == null) || (userPass.trim().length() == 0)) {
			if(!(sCLIFeaturePath.equals(""))) userPass = takeCurrentHostVals()[3];
			else userPass = bundle.getString("MDMSuperUserPassword");			
		} 
		
		// No one can correct refused values in a silent run, so they end it.
		if (!validate(hostName, hostPort)) getWizard().exit(1, null);
		
		// Writes the same four globals as queryExit.
		ICAInstGlobals.setValue("HostPort", hostPort);
		ICAInstGlobals.setValue("HostName", hostName);
		ICAInstGlobals.setValue("MDMSuperUserId", userName);
		ICAInstGlobals.setValue("MDMSuperUserPassword", userPass);					
	}
	
	/**
	 * Builds a short-lived validator bound to this panel and the given field only to call its
	 * selectField, which moves focus to that field.
	 */
	private void focusOnField(UserInputField uif) {
		UserInputFieldValidator uifv = new UserInputFieldValidator();
		WizardUI wui = uifv.getUserInterface();
		uifv.initialize( uif, (UserInputPanel)this, wui);
		uifv.selectField();
		uifv = null;
	}
	
	/**
	 * Static, so once loaded the class is shared by every instance of this panel.
	 */
	static Class bundleClass;
}
