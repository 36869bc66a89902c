/*
 * Builds the closing summary page of an installer wizard and, on leaving it, may open a
 * post-install instructions file. queryEnter reads the recorded install status and picks a result
 * message. Only when the install counts as successful does it add the log location, an optional
 * post-install note and a finish-or-next prompt. The status field is set by
 * getProductInstallationState, and queryEnter and exited read it later. readMeFileExists stores
 * the path that viewPostInstInstructions reads back, so a successful existence check must come
 * before viewing.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ProcUtl;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.mdm.MDMIActions;
import com.ibm.itcins.mdm.MDMIConst;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.swing.SwingWizardUI;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputPanel;

import java.awt.Button;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;

public class MDMIInstallSummaryPanelII extends UserInputPanel {

	/**
	 * Both bundle and actions stay null until queryEnter or execute creates them.
	 * getProductInstallationState and readMeFileExists dereference them, so those methods need one
	 * of those entry points to run first.
	 */
	MDMIConst bundle = null;
	MDMIActions actions = null;
	private static int INSTALLED = 0;
	private static int FAILED = 1;
	/**
	 * Starts as FAILED. It becomes INSTALLED only in the default branch of
	 * getProductInstallationState, and only when actions.successInstall() is true.
	 */
	private int status = FAILED;
	private String readMePath;

	/**
	 * Rebuilds the whole field list each time the panel is about to show, so the labels reflect
	 * the current global status rather than a cached one.
	 */
	public boolean queryEnter(WizardBeanEvent event) {
		// Cleared first so that an early return when the parent refuses entry leaves the panel
		// marked not entered.
		setEntered(false);

		if (!super.queryEnter(event)) {
			return false;
		}

		bundle = (MDMIConst) Utilities.instantiate(MDMIConst.class.getName());
		actions = MDMIActions.instantiate();

		// Disable Back button
		WizardUI wizUI = getWizard().getUI();

		// Only the Swing UI gets its Back button disabled; an AWT or other UI keeps Back active.
		if (wizUI != null && wizUI instanceof SwingWizardUI) {
			SwingWizardUI swingWizUI = (SwingWizardUI) wizUI;
			swingWizUI.getNavigationController().back().setEnabled(false);
		}

		Vector fields = new Vector();

		UserInputField productInstLabel = new UserInputField();
		productInstLabel.setType(1);
		productInstLabel.setName("productFinalInstallationStateLabel");
		// Must run before the status check below, because this call is what assigns status.
		String reportedMsg = getProductInstallationState();
		productInstLabel.setValue(new StringBuffer(String
				.valueOf(reportedMsg)).append("\n\n").toString());

		fields.add(productInstLabel);
		ShowMessage.writeLogOutput(reportedMsg);

		// A failed or cancelled outcome shows only the result message; the log, post-install and
		// finish labels are skipped.
		if (status != FAILED) {
			UserInputField logLabel = new UserInputField();
			logLabel.setType(1);
			logLabel.setName("logFinalInstallationLabel");
			logLabel.setValue(new StringBuffer(String.valueOf(getLogLocation()))
					.append("\n\n").toString());
			fields.add(logLabel);

			// Besides the check, this call records readMePath, which exited later relies on.
			if (readMeFileExists()) {
				UserInputField postInstallTasks = new UserInputField();
				postInstallTasks.setType(1);
				postInstallTasks.setName("postInstallTasks");
				// The default of 3 applies when the global is unset, so only an explicit value of
				// 2 selects the warning text.
				boolean certificateCreationFailed = ICAInstGlobals.getInt(
						"CreateCertificateStatus", 3) == 2;
				String postInstallMsg = "";
				if (certificateCreationFailed) {
					postInstallMsg = ShowMessage.gi("MDMIns").resolve(
							"MDMIInstallSummaryPanel.ViewPostInstallTaskWithWRN", null,
							null);
				} else {
					postInstallMsg = ShowMessage.gi("MDMIns").resolve(
							"MDMIInstallSummaryPanel.ViewPostInstallTask", null, null);
				}
				postInstallTasks.setValue(postInstallMsg);
				fields.add(postInstallTasks);
			}

			UserInputField clickFinishLabel = new UserInputField();
			clickFinishLabel.setType(1);
			clickFinishLabel.setName("clickFinishLabel");
			clickFinishLabel.setValue(getFinishMsg());
			clickFinishLabel.setInsets("20,0,0,0");
			fields.add(clickFinishLabel);
		}

		// The array is sized to the list, so toArray fills it in place.
		UserInputField[] theFields = new UserInputField[fields.size()];
		theFields = (UserInputField[]) fields.toArray(theFields);

		super.setFields(theFields);

		return true;
	}

	/**
	 * Restores the Next button text from the wizard service value "InitialNextLabel". It uses
	 * setText for a Swing JButton and setLabel for an AWT Button, and leaves any other control
	 * untouched.
	 */
	public boolean entered(WizardBeanEvent event) {
		boolean ret = super.entered(event);
		ShowMessage.gi("MDMIns").setWizardTitle(this);
		String initialNextButtonLabel = (String) getWizard().getServices()
				.getValue("InitialNextLabel");

		WizardUI ui = event.getUserInterface();

		if (ui != null) {
			if (ui instanceof SwingWizardUI) {
				SwingWizardUI swingUI = (SwingWizardUI) ui;
				if (swingUI != null
						&& swingUI.getNavigationController().next() instanceof JButton) {
					((JButton) swingUI.getNavigationController().next())
							.setText(initialNextButtonLabel);
				}
			} else if (ui instanceof AWTWizardUI) {
				AWTWizardUI awtUI = (AWTWizardUI) ui;
				if (awtUI != null
						&& awtUI.getNavigationController().next() instanceof Button) {
					((Button) awtUI.getNavigationController().next())
							.setLabel(initialNextButtonLabel);
				}
			}
		}

		setEntered(ret);
		return ret;
	}

	public void exited(WizardBeanEvent event) {

		// readMeFileExists is called again here, which refreshes readMePath just before the viewer
		// is launched.
		if (status != FAILED && readMeFileExists()) {
			viewPostInstInstructions();
		}
		super.exited(event);
		ShowMessage.gi("ICAIns").setWizardTitle(null);
	}

	/**
	 * Runs the same status evaluation for logging only, without building fields. actions is
	 * created first because getProductInstallationState dereferences it.
	 */
	public void execute(WizardBeanEvent event) {
		actions = MDMIActions.instantiate();
		bundle = (MDMIConst) Utilities.instantiate(MDMIConst.class.getName());
		ShowMessage.writeLogOutput(getProductInstallationState());
	}

	private String getProductInstallationState() {
		String retMsg = "";
		// Decide on the message from the final installation state
		int finalInstStatus = ICAInstGlobals.getInt(
				"WizardActionInstallationStatus", 0);

		switch (finalInstStatus) {
		case 1:
			retMsg = ShowMessage.gi("MDMIns").resolve(
					"MDMIInstallSummaryPanelII.CanceledInstallation", null, null);
			break;
		case 2:
			retMsg = ShowMessage.gi("MDMIns").resolve(
					"MDMIInstallSummaryPanelII.FailedInstallation", null, null);
			break;
		default:
			if (actions.successInstall()) {
				status = INSTALLED;
				retMsg = ShowMessage.gi("MDMIns").resolve(
						"MDMIInstallSummaryPanelII.SuccessfulInstallation", null, null);
			} else {
				status = FAILED;
				// When the actions report no success, the product service's summary text is shown
				// instead of a fixed message.
				retMsg = getSummary();
			}
		}
		return retMsg;
	}

	private String getLogLocation() {
		String logLocation = ShowMessage.getLogNameForDisplay(getWizard()
				.getWizardLog().getLogOutput());
		return ShowMessage.gi("MDMIns").resolve(
				"ICAInstallConfig.InstallLogCanBeFound",
				new String[] { logLocation }, null);

	}

	private String getFinishMsg() {
		String pushTheButton = null;
		if (isLast()) {
			pushTheButton = ShowMessage.gi("MDMIns").resolve(
					"ICAInstall.ChooseFinishMessage", null, null);
		} else {
			pushTheButton = ShowMessage.gi("MDMIns").resolve(
					"ICAInstall.ClickNext", null, null);

		}

		return pushTheButton;
	}

	/**
	 * Requests a summary of "/product.xml" and returns its "summary.msg" property. On a
	 * ServiceException it logs the error and returns "errorOccured" joined directly to the
	 * exception message.
	 */
	private String getSummary() {
		try {
			ProductService service = (ProductService) getService("productService");
			Properties summary = service.getProductSummary("/product.xml",
					2, "text");
			return summary.getProperty("summary.msg");
		} catch (ServiceException e) {
			logEvent(this, "err", e);
			return "errorOccured" + e.getMessage();
		}
	}

	/**
	 * True when the bean after the current one is the iterator's end. It is also true when the
	 * wizard, iterator or current bean is missing, so the finish wording is the fallback.
	 */
	private boolean isLast() {
		boolean flag = true;
		if (getWizard() != null && getWizard().getIterator() != null
				&& getWizard().getCurrentBean() != null) {
			flag = getWizard().getIterator().getNext(getWizard().getCurrentBean()) == getWizard()
					.getIterator().end();
		}
		return flag;
	}

	/*
	 * This method will probe the runtime on which the installer is running to
	 * determine the proper command to run to view a file.
	 */
	private String getViewer() {
		// The "" default keeps toUpperCase away from null. An OS that matches none of the
		// prefixes, such as SunOS, falls back to the cmd.exe command. Every command ends in a
		// space so the quoted path can be appended directly.
		String osName = System.getProperty("os.name", "").toUpperCase();
		String rez = "cmd.exe /c start \"\" ";
		if (osName.startsWith("WINDOWS")) {
			rez = "cmd.exe /c start \"\" ";
		} else if (osName.startsWith("AIX")) {
			rez = "/usr/dt/bin/dtterm -e more ";
		} else if (osName.startsWith("LINUX")) {
			if (new File("/usr/bin/X11/kterm").exists()) { // prefer kterm
				rez = "/usr/bin/X11/kterm -e /usr/bin/less ";
			} else {
				rez = "/usr/bin/X11/xterm -e /usr/bin/less ";
			}
		}
		return rez;
	}

	void setReadMeFilePath(String readMePath) {
		this.readMePath = readMePath;
	}

	String getReadMeFilePath() {
		return this.readMePath;
	}

	/**
	 * The instructions file name comes from the bundle, falling back to a relative path. It is
	 * localized for the default locale, and a relative name resolves against the working
	 * directory. readMePath is updated only when the file exists, so a failed check leaves any
	 * earlier path in place.
	 */
	boolean readMeFileExists() {
		boolean fileExists = false;
		File fileToView = null;
		String postInstInstrFile = bundle.getString(
				"postInstallInstrunctionFile", "../doc/postinstall.txt");

		String fileToViewName = ICAStringUtils.getLocalizedFileName(
				postInstInstrFile, Locale.getDefault());
		if (fileToViewName != null) {
			fileToView = new File(fileToViewName);
			if (fileToView != null && fileToView.exists()) {
				setReadMeFilePath(fileToView.getAbsolutePath());
				fileExists = true;
			}
		}
		return fileExists;
	}

	/**
	 * Builds the command as viewer plus the quoted absolute path and starts it. It then waits two
	 * seconds: a viewer still running is taken as success, while one that already ended has its
	 * exit code checked.
	 */
	public void viewPostInstInstructions() {
		// Needs readMePath set by a successful readMeFileExists call; File rejects a null path.
		File fileToView = new File(getReadMeFilePath());
		if (fileToView != null && fileToView.exists()) {
			ProcUtl proc = new ProcUtl();
			StringBuffer stdout = new StringBuffer();
			StringBuffer stderr = new StringBuffer();
			StringBuffer cmd = new StringBuffer();
			cmd.append(getViewer());
			cmd.append(Utilities.quote(fileToView.getAbsolutePath()));
			try {
				int rc = 0;
				rc = proc.system(cmd.toString(), false, null, stdout, stderr);
				// If nothing comes out in 2 second, call it good
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					// Just eat the exception!
				}
				if (!proc.isProcessRunning()) {
					rc = proc.waitForProcess();
					// A non-zero exit logs the file path together with whatever the process wrote
					// to stderr.
					if (rc != 0) {
						String mes = ShowMessage.gi("ICAIns").resolve(
								"CIMAgentSummaryPanel.ErrorOpenFile",
								new String[] { fileToView.getAbsolutePath(),
										stderr.toString() }, null);
						ShowMessage.writeLogOutput(mes);
					}
				}
			} catch (IOException ioException) {
				// An IOException from starting the process is only logged, so leaving the panel
				// still proceeds.
				ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
						"ICAInstall.IOExceptionOccured",
						new String[] { ioException.toString() }, null));
			}
		}
	}
}
