package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.mdm.MDMIConst;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputPanel;

import java.awt.Button;
import java.util.Properties;

import javax.swing.JButton;

/**
 * Ports of the WebSphere Application Server this installation installs: one field per name of
 * the bundle's WASPortNames (bean id wasPorts; silent: -W wasPorts.BootstrapPort=2809 ...).
 * Shown only when WAS is installed by this run (WASInstallationStatus 5); an installed WAS keeps
 * its own ports. The defaults are the bundle's WASDef values; a port out of the range
 * minPortVal..maxPortVal or given twice is refused. The ports go to the global WasPortsProperty
 * (Properties by port name) that the WAS response file is written from.
 */
public class MDMIWASPortPanel extends UserInputPanel {

	private MDMIConst bundle = (MDMIConst) Utilities.instantiate(MDMIConst.class.getName());
	private final String[] portNames = bundle.getStringArray("WASPortNames");
	private boolean initialized = false;

	public MDMIWASPortPanel() {
		UserInputField[] fields = new UserInputField[portNames.length];
		for (int i = 0; i < portNames.length; i++) {
			fields[i] = new UserInputField();
			fields[i].setName(portNames[i]);
			fields[i].setType(2);
			fields[i].setCaption("$L(com.ibm.itcins.mdm.MDMInstallResources,WASLabel" + portNames[i] + ")");
			fields[i].setCaptionLocation(2);
			fields[i].setInsets("0,10,0,10");
		}
		setFields(fields);
	}

	/**
	 * The current values of the port fields, in the order of WASPortNames.
	 */
	public String[] takeCurrentVals() {
		String[] vals = new String[portNames.length];
		for (int i = 0; i < portNames.length; i++)
			vals[i] = getField(portNames[i]).getValue().trim();
		return vals;
	}

	public boolean queryEnter(WizardBeanEvent event) {
		setEntered(false);
		if (!super.queryEnter(event))
			return false;
		if (ICAInstGlobals.getInt("WASInstallationStatus", 3) != 5)
			return false;
		bundle = (MDMIConst) Utilities.instantiate(MDMIConst.class.getName());

		if (!initialized) {
			String servicesFile = Utilities.isWindows() ? System.getenv("SystemRoot") + "\\system32\\drivers\\etc\\services" : "/etc/services";
			setDescription(ShowMessage.gi("MDMIns").resolve("WAS.WASPortsPanelDescription", new String[] {servicesFile}, null));
			assignDefaultValues();
			initialized = true;
		}
		return true;
	}

	public boolean queryExit(WizardBeanEvent event) {
		if (!isEntered())
			return false;
		if (!super.queryExit(event))
			return false;
		return validate(false);
	}

	public void execute(WizardBeanEvent event) {
		if (ICAInstGlobals.getInt("WASInstallationStatus", 3) != 5)
			return;
		bundle = (MDMIConst) Utilities.instantiate(MDMIConst.class.getName());
		assignDefaultValues();
		validate(true);
	}

	/**
	 * Fills the empty fields from WasPortsProperty, else from the bundle's WASDef values.
	 */
	private void assignDefaultValues() {
		Properties pr = (Properties) ICAInstGlobals.getValue("WasPortsProperty", null);
		for (int i = 0; i < portNames.length; i++) {
			UserInputField field = getField(portNames[i]);
			if (field.getValue().trim().length() == 0) {
				String def = bundle.getString("WASDef" + portNames[i], "");
				field.setValue(pr == null ? def : pr.getProperty(portNames[i], def));
			}
		}
	}

	/**
	 * Checks each port against the range and against the other ports; when all are good, stores
	 * them in WasPortsProperty. A wrong port ends a silent run.
	 */
	private boolean validate(boolean silent) {
		int iminPortVal = Integer.parseInt(bundle.getString("minPortVal"));
		int imaxPortVal = Integer.parseInt(bundle.getString("maxPortVal"));
		String[] ports = takeCurrentVals();
		Properties pr = new Properties();
		for (int i = 0; i < ports.length; i++) {
			int iport = -1;
			try {
				iport = Integer.parseInt(ports[i]);
			} catch (NumberFormatException e) {
				// a non-numeric or empty port gets the range message
			}
			if ((iport < iminPortVal) || (iport > imaxPortVal)) {
				String msg = ShowMessage.gi("MDMIns").resolve("MDMIWASPortPanel.validate",
						new String[] { iminPortVal + "", imaxPortVal + "", ports[i],
									   ShowMessage.gi("MDMIns").resolve("WASLabel" + portNames[i], null, portNames[i]) }, null);
				return refuse(silent, msg, getField(portNames[i]));
			}
			if (pr.containsValue(Integer.toString(iport)))
				return refuse(silent, "MDMIWASPortPanel.DuplicatePort", getField(portNames[i]));
			pr.setProperty(portNames[i], Integer.toString(iport));
		}
		ICAInstGlobals.setValue("WasPortsProperty", pr);
		return true;
	}

	private boolean refuse(boolean silent, String msg, UserInputField field) {
		if (silent) {
			ShowMessage.gi("MDMIns").fatalError0(this, null, msg);
		} else {
			ShowMessage.gi("MDMIns").dispError0(this, null, msg);
			selectField(field);
		}
		return false;
	}

	public boolean entered(WizardBeanEvent event) {
		boolean ret = super.entered(event);

		ShowMessage.gi("MDMIns").setWizardTitle(this);

		// Restore the initial Next button label
		String nextButtonLabel = (String) getWizard().getServices().getValue("InitialNextLabel");
		WizardUI ui = event.getUserInterface();
		if (nextButtonLabel != null && ui instanceof AWTWizardUI) {
			Object next = ((AWTWizardUI) ui).getNavigationController().next();
			if (next instanceof JButton)
				((JButton) next).setText(nextButtonLabel);
			else if (next instanceof Button)
				((Button) next).setLabel(nextButtonLabel);
		}
		setEntered(ret);
		return ret;
	}

	public void exited(WizardBeanEvent event) {
		super.exited(event);
		ShowMessage.gi("MDMIns").setWizardTitle(null);
	}
}
