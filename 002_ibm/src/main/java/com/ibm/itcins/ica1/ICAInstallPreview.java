package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.product.wizardbeans.SummaryPanel;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;

import java.awt.Button;
import java.awt.Component;
import java.io.File;
import java.io.IOException;

/**
 * ICA Summary Panel
 */
public class ICAInstallPreview extends SummaryPanel
{

	/**
	 * Set only when the wizard runs with the AWT interface; stays null otherwise, so the
	 * Next-button relabel is skipped.
	 */
	private AWTWizardUI awtUI = null;
	private Button nextButton = null;
	private Component component = null;

	private String installLocation = null;
	private File logFile = null;
	private File parentDir = null;
	private File tempDir = null;

	/**
	 * Defines the wizard title and sets the label of the next button
	 * @param  event WizardBeanEvent
	 * @return result of super entered()
	 */
	public boolean entered(WizardBeanEvent event)
	{

		boolean rez = super.entered(event);
		ShowMessage.gi("ICAIns").setWizardTitle(this);

		WizardUI ui = event.getUserInterface();
		if(ui != null)
		{
			if(ui instanceof com.installshield.wizard.awt.AWTWizardUI)
			{
				awtUI = (AWTWizardUI) ui;
			}
		}
		if(awtUI != null)
		{
			// The navigation controller's next() is relabelled only when it is an AWT Button; any
			// other component keeps its own label.
			if((awtUI.getNavigationController()).next() instanceof Button)
			{
				((Button) awtUI.getNavigationController().next())
						.setLabel(ShowMessage.gi("SWIns").resolve("INSTALL", null, "Install"));
			}
		}

		return rez;
	}

	/**
	 * Queries the exit from the panel.
	 * Creates the log file/directory before exiting the panel.
	 * @param  event WizardBeanEvent
	 * @return result of super queryExit()
	 */
	public boolean queryExit(WizardBeanEvent event)
	{
		// The log is created on both the panel's exit and the bean's execution. Each call deletes
		// any existing log, so a later call starts it empty again.
		createLog();
		return super.queryExit(event);
	}

	/**
	 * Creates the log file/directory
	 * @param  event WizardBeanEvent
	 */
	public void execute(WizardBeanEvent event)
	{
		createLog();
	}

	/**
	 * Reset the wizard title when exiting from the panel
	 * @param  event WizardBeanEvent
	 *
	 */
	public void exited(WizardBeanEvent event)
	{
		super.exited(event);
		ShowMessage.gi("ICAIns").setWizardTitle(null);
	}

	/**
	 * Creates the temp directory/log file/log dir.
	 */
	private void createLog()
	{

		installLocation = resolveString("$P(absoluteInstallLocation)");
		// For an install location of /opt/ica this gives /opt/ica/logs/install.log.
		logFile = new File(installLocation + File.separator + "logs" + File.separator + "install.log");
		parentDir = new File(logFile.getParent());
		// A newly created logs directory cannot hold an old log, so the delete only runs when the
		// directory already existed.
		if(!parentDir.exists())
		{
			parentDir.mkdirs();
		}
		else if(logFile.exists())
		{
			logFile.delete();
		}

		if(!logFile.exists())
		{
			// A failure here is logged and swallowed, so leaving the panel is never blocked by it.
			try
			{
				logFile.createNewFile();
			}
			catch(IOException ioException)
			{
				logEvent(this, "err", ioException.toString());
			}
		}
		tempDir = new File(installLocation + File.separator + "temp");
		if(!tempDir.exists())
		{
			// mkdir, not mkdirs, is enough when the mkdirs above succeeded, because that call also
			// created the install location itself.
			tempDir.mkdir();
		}
	}
}
