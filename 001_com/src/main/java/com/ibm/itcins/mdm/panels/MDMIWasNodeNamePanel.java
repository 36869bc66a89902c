package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputPanel;

import java.awt.Button;
import java.net.InetAddress;

import javax.swing.JButton;

/**
 * Node name and host name of the WebSphere Application Server this installation installs (bean id
 * wasNode; silent: -W wasNode.nodeName=... -W wasNode.hostName=...). Shown only when WAS is
 * installed by this run (WASInstallationStatus 5); for an installed WAS the node name is read from
 * its setupCmdLine. The defaults are the NodeName and HostName globals (the local host name); an
 * empty node or host name, or a host name that does not resolve, is refused. The values go to the
 * NodeName and HostName globals.
 */
public class MDMIWasNodeNamePanel extends UserInputPanel {

	private boolean initialized = false;

	public MDMIWasNodeNamePanel() {
		UserInputField nodeNameField = new UserInputField();
		nodeNameField.setName("nodeName");
		nodeNameField.setType(2);
		nodeNameField.setCaption("$L(com.ibm.itcins.mdm.MDMInstallResources,MDMIWasNodeNamePanel.NodeNameCaption)");
		nodeNameField.setCaptionLocation(2);
		nodeNameField.setInsets("0,10,0,10");

		UserInputField hostNameField = new UserInputField();
		hostNameField.setName("hostName");
		hostNameField.setType(2);
		hostNameField.setCaption("$L(com.ibm.itcins.mdm.MDMInstallResources,MDMIWasNodeNamePanel.HostNameCaption)");
		hostNameField.setCaptionLocation(2);
		hostNameField.setInsets("0,10,0,10");

		setFields(new UserInputField[] {nodeNameField, hostNameField});
	}

	/**
	 * The current node name and host name.
	 */
	public String[] takeCurrentVals() {
		return new String[] { getField("nodeName").getValue().trim(), getField("hostName").getValue().trim() };
	}

	public boolean queryEnter(WizardBeanEvent event) {
		setEntered(false);
		if (!super.queryEnter(event))
			return false;
		if (ICAInstGlobals.getInt("WASInstallationStatus", 3) != 5)
			return false;

		if (!initialized) {
			setDescription(ShowMessage.gi("MDMIns").resolve("WAS.WASNodeNamePanelDescription", null, null));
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
		assignDefaultValues();
		validate(true);
	}

	private void assignDefaultValues() {
		if (getField("nodeName").getValue().trim().length() == 0)
			getField("nodeName").setValue(ICAInstGlobals.getString("NodeName", ""));
		if (getField("hostName").getValue().trim().length() == 0)
			getField("hostName").setValue(ICAInstGlobals.getString("HostName", ""));
	}

	/**
	 * Checks the names; when they are good, stores them in NodeName and HostName. A wrong name
	 * ends a silent run.
	 */
	private boolean validate(boolean silent) {
		String[] vals = takeCurrentVals();
		if (vals[0].length() == 0)
			return refuse(silent, ShowMessage.gi("MDMIns").resolve("MDMIWasNodeNamePanel.NoNodeNameSpecified", null, null), getField("nodeName"));
		if (vals[1].length() == 0)
			return refuse(silent, ShowMessage.gi("MDMIns").resolve("MDMIWasNodeNamePanel.NoHostNameSpecified", null, null), getField("hostName"));

		/* Find if the host name resolves to an IP address */
		InetAddress node = null;
		try {
			node = InetAddress.getByName(vals[1]);
		} catch (Exception e) {
			/* do nothing */
		}
		if (node == null)
			return refuse(silent, ShowMessage.gi("MDMIns").resolve("MDMIWasNodeNamePanel.CannotResolveHostName", new String[] {vals[1]}, null), getField("hostName"));

		ICAInstGlobals.setValue("NodeName", vals[0]);
		ICAInstGlobals.setValue("HostName", vals[1]);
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
