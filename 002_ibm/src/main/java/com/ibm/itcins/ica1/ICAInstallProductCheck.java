/*
 * Decides whether an existing installation must be upgraded and, if so, prepares for it.
 * executeOnEntry asks CimomActions which version is installed, fills the shared message and
 * procMessage buffers, sets the cleanInstallation wizard value and the newerVersion, askCheck and
 * areProcRun flags. queryEnter shows the panel only when that text is non-empty, and initialize
 * and entered render it. On leaving (queryExit in the GUI, execute without it) the code stops
 * running processes, checks for locked files and writes an empty save.conf marker when the
 * configuration is to be kept. The wizard values startUpgrade, stopProcessesResponse,
 * saveConfiguration and cleanInstallation carry these decisions between methods.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.AIXUtl;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizardx.panels.ExtendedWizardPanel;
import com.installshield.wizardx.ui.ChoiceComponent;
import com.installshield.wizardx.ui.TextDisplayComponent;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Panel;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Class where are made the checks( installation type, is the product
 * installed already?, are exist application which are using the product? ).
 */
public class ICAInstallProductCheck extends ExtendedWizardPanel
{

	private AWTWizardUI awtUI;
	private Container next = null;

	private TextDisplayComponent anotherIcaLabel = null;
	private TextDisplayComponent processesRunningLabel = null;
	private ICAInstConst bundle = null;
	private CimomActions actions = null;
	private StringBuffer message = null;
	private StringBuffer procMessage = null;
	private Button nextButton = null;
	private Component component = null;
	private Panel saveConfPanel = null;
	private ChoiceComponent choiceComp = null;

	/**
	 * Set by executeOnEntry for version code 1; it disables Next in entered and makes execute stop
	 * with a fatal error.
	 */
	private boolean newerVersion = false;

	private File saveConf = null;
	private FileOutputStream stream = null;
	/**
	 * Starts true and is cleared for version codes 1 and 3, which hides the save-configuration
	 * choice and forces saveConfiguration to NO.
	 */
	private boolean askCheck = true;
	/**
	 * Set once executeOnEntry finds running processes; execute only asks about and stops processes
	 * when it is true.
	 */
	private boolean areProcRun = false;
	public boolean cleanInstall = true;
	private CleanRenderer expRend = null;
	/**
	 * Process list from the last executeOnEntry, used again by execute to build the log text;
	 * stopProcesses queries its own fresh list.
	 */
	private String [][] processRunning = null;
	private int installationType;

	/**
	 * Create UI
	 * @param event WizardBeanEvent
	 */
	protected void createUI(WizardBeanEvent event)
	{
		// Builds the UI of the two components created in initialize, so initialize must run before
		// this.
		super.createUI(event);
		anotherIcaLabel.createComponentUI();
		choiceComp.createComponentUI();
	}

	/**
	 * Initialize the panel components
	 *
	 */
	public void initialize()
	{
		super.initialize();
		// Reads message and procMessage, so executeOnEntry must already have filled both buffers
		// or this line throws.
		anotherIcaLabel = new TextDisplayComponent(message.toString().trim() + procMessage.toString().trim(), false);
		anotherIcaLabel.setDisplayType(1);
		anotherIcaLabel.setShowBorder(false);

		choiceComp = new ChoiceComponent(new String[] { ShowMessage.gi("ICAIns").resolve( "ICAInstall.saveConfChoiceMessage", null, null) });

		choiceComp.setComponentType(2);

		getContentPane().add(anotherIcaLabel, BorderLayout.CENTER);
		// The checkbox is only shown when a configuration can be kept; queryExit reads it only
		// under the same condition.
		if(askCheck)
		{
			getContentPane().add(choiceComp, BorderLayout.SOUTH);
		}
	}

	/**
	 * Method called before the panel is loaded
	 * @param  event WizardBeanEvent
	 * @return true if executeOnEntry() returned a message to display,
	 *         false otherwise
	 */
	public boolean queryEnter(WizardBeanEvent event)
	{
		// A non-empty result means an existing installation was found, so the panel is shown; code
		// 2 returns "" and the panel is skipped.
		if(!executeOnEntry().equals(""))
		{
			return true;
		}
		return false;
	}

	/**
	 * Sets the wizard title, disables the next button if a newer version
	 * is installed and loads the message text
	 * @param  event WizardBeanEvent
	 * @return true
	 */
	public boolean entered(WizardBeanEvent event)
	{
		ShowMessage.gi("ICAIns").setWizardTitle(this);

		if(event.getUserInterface() instanceof AWTWizardUI)
		{
			awtUI = (AWTWizardUI) event.getWizard().getUI();
			component = awtUI.getNavigationController().next();
			if(component instanceof Button)
			{
				nextButton = (Button) component;
			}
			// With a newer version installed the user cannot go forward from this panel.
			nextButton.setEnabled(!newerVersion);
		}
		// Refreshes the text because executeOnEntry may have run again after initialize built the
		// label.
		anotherIcaLabel.setText(message.toString().trim() + procMessage.toString().trim());
		return true;
	}

	/**
	 * Stops the running processes;
	 * if products exist, set product.installLocation, checks the locked/shared files,
	 * set saveConfiguration
	 * @param  event WizardBeanEvent
	 * @return false if the processes could not be stopped or there are locked files,
	 *         true otherwise
	 *
	 */
	public boolean queryExit(WizardBeanEvent event)
	{
		// Leaving the panel in the GUI counts as consent, so both answers are forced to YES before
		// stopProcesses checks startUpgrade.
		getWizard().getServices().setValue("startUpgrade", "YES");
		getWizard().getServices().setValue("stopProcessesResponse", "YES");

		try
		{
			ProductService prodService = (ProductService) getService("productService");
			actions = CimomActions.instantiate(this, 'I');
			String prodPath = actions.getProductLastInstPath();
			// An empty path means no earlier installation location is known, so the product keeps
			// its default installLocation; any failure here is only logged.
			if(!"".equals(prodPath))
			{
				prodService.setProductBeanProperty("/product.xml", "product", "installLocation", prodPath);
			}
		}
		catch(Exception exception)
		{
			logEvent(this, "err", exception.toString());
		}

		message = new StringBuffer();

		if(awtUI instanceof AWTWizardUI)
		{
			// Next is disabled and the wait cursor shown because stopProcesses can block for at
			// least ten seconds.
			awtUI.getNavigationController().next().setEnabled(false);
			awtUI.setWaitCursor();
		}

		// stopProcesses has already shown a fatal error; returning false keeps the user on this
		// panel with Next re-enabled.
		if(stopProcesses() != 0)
		{
			if(awtUI instanceof AWTWizardUI)
			{
				awtUI.getNavigationController().next().setEnabled(true);
				awtUI.setDefaultCursor();
			}

			message = new StringBuffer("Error stopping the services");
			anotherIcaLabel.setText(message.toString().trim());

			return false;
		}

		// An empty string means no files are locked; any other value is the text shown to the
		// user.
		String msg = actions.checkLockedFiles();

		if (!"".equals(msg) ) {
			// Re-running executeOnEntry rebuilds the process list, because processes may have
			// changed after the stop attempt.
			executeOnEntry();
			anotherIcaLabel.setText(message.toString().trim() + procMessage.toString().trim());
			ShowMessage.gi("ICAIns").dispError0(this,"",msg );
			if(awtUI instanceof AWTWizardUI)
			{
				awtUI.getNavigationController().next().setEnabled(true);
				awtUI.setDefaultCursor();
			}

			return false;
		}



		if(!askCheck)
		{
			getWizard().getServices().setValue("saveConfiguration", "NO");
		}
		else
		{
			// Index -1 means the checkbox was left unchecked, so the configuration is not kept.
			if(choiceComp.getSelectedIndex() == -1)
			{
				getWizard().getServices().setValue("saveConfiguration", "NO");
			}
			else
			{
				// Only the existence of this empty file matters: ICAPostInstall checks for it to
				// decide whether to remove the temporary directory. A stale copy is deleted first
				// and a write failure is ignored.
				saveConf = new File(resolveString("$D(temp)") + File.separator + "save.conf");
				if(saveConf.exists())
				{
					saveConf.delete();
				}
				try
				{
					stream = new FileOutputStream(saveConf);
					stream.close();
				}
				catch(IOException ioException)
				{
					// nothing
				}
			}
		}

		if(awtUI instanceof AWTWizardUI)
		{
			awtUI.getNavigationController().next().setEnabled(true);
			awtUI.setDefaultCursor();
		}
		return true;
	}

	/**
	 * Method called by executing the bean. If the property cleanInstallation is false,
	 * checks the upgrade properties and stops the running products.
	 * If there are locked files, a fatal error is displayed and the install is stopped.
	 * @param  event WizardBeanEvent
	 *
	 */
	public void execute(WizardBeanEvent event)
	{

		// Runs when the panel is not shown interactively, so every decision comes from wizard
		// values instead of the checkbox.
		installationType = ICAInstGlobals.getInt("installationType");
		actions = CimomActions.instantiate(this, 'I');

		if(!executeOnEntry().equals(""))
		{

			// Value written by executeOnEntry just above; true here means code 2 or an unknown
			// code, and then only the locked-file check below runs.
			boolean cleanInstRun = ((Boolean) getWizard().getServices().getValue("cleanInstallation")).booleanValue();
			if(!cleanInstRun)
			{
				// When no configuration can be kept (codes 1 and 3) the answers are forced;
				// otherwise the values already held by the wizard services decide.
				if(!askCheck)
				{
					getWizard().getServices().setValue("saveConfiguration", "NO");
					getWizard().getServices().setValue("startUpgrade", "YES");
					getWizard().getServices().setValue("stopProcessesResponse", "YES");

				}
				// Any value starting with Y or y, such as "yes", allows the upgrade; anything else
				// ends the install with a fatal error.
				if(!((String) getServices().getValue("startUpgrade")).toUpperCase().startsWith("Y"))
				{
					ShowMessage.gi("ICAIns").fatalError0(this, "", ShowMessage.gi("ICAIns").resolve( "ICAInstall.Upgrade.SetUpgradeVar", null, null ) );
					return;
				}
				if(newerVersion)
				{
					ShowMessage.gi("ICAIns").fatalError1(this, "", "ICAInstall.OldVersionInstalled", ShowMessage.gi("ICAIns").resolve( "ICAInstall.folder", null, null ));
					return;
				}
				if(areProcRun)
				{
					// Without consent to stop processes, the list of running processes is written
					// to the log and the wizard exits with code 2, showing that log.
					if(!((String) getServices().getValue("stopProcessesResponse")).toUpperCase().startsWith("Y"))
					{
						ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.Upgrade.SetStopProcessesVar", new String[]
						{ actions.displayRunningProcesses(actions.rmDuplicateProcesses(processRunning),installationType) },null ));
						getWizard().exit(2, ShowMessage.gi("ICAIns").resolve( "ICAInstall.Errors", new String[]{ getWizard().getWizardLog().getLogOutput() }, null ) );
						return;
					}
					// Same save.conf marker as in queryExit, but a write failure here turns
					// saveConfiguration back to NO.
					if(((String) getServices().getValue("saveConfiguration")).toUpperCase().startsWith("Y"))
					{
						saveConf = new File(resolveString("$D(temp)") + File.separator + "save.conf");
						if(saveConf.exists())
						{
							saveConf.delete();
						}
						try
						{
							stream = new FileOutputStream(saveConf);
							stream.close();
						}
						catch(IOException ioException)
						{
							getServices().setValue("saveConfiguration", "NO");

						}

					}
					// A non-zero result has already raised a fatal error in stopProcesses.
					if(stopProcesses() != 0)
					{
						return;
					}
				}
			}

			// Runs for every existing installation, including when no processes were running.
			String msg = actions.checkLockedFiles();

			if (!"".equals(msg)) {
				ShowMessage.gi("ICAIns").fatalError0(this, "", msg);
				return;
			}

		}
	}

	/**
	 * Set the panel message, defines the process type,
	 * process messages, checks the existent processes
	 * @return the panel message, or "" if there is nothing to display
	 *
	 */

	private String executeOnEntry()
	{

		installationType = ICAInstGlobals.getInt("installationType");

		// Reset first so a code that matches no case leaves a clean installation recorded.
		getWizard().getServices().setValue("cleanInstallation", new Boolean(true));
		bundle = (ICAInstConst) com.ibm.itcins.ica1.utils.Utilities.instantiate(ICAInstConst.class.getName());
		actions = CimomActions.instantiate(this, 'I');
		message = new StringBuffer();
		message.append("<ul>");

		// codes returned by icaVersionInstalled()
		switch(actions.icaVersionInstalled())
		{
			case 2:
				getWizard().getServices().setValue("cleanInstallation", new Boolean(true));
				procMessage = new StringBuffer("");
				return "";
			case 1:
				message.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.OldVersionInstalled", new String[]{ShowMessage.gi("ICAIns").resolve( "ICAInstall.folder", null, null )}, null ));
				message.append("</ul>");
				getWizard().getServices().setValue("cleanInstallation", new Boolean(false));
				newerVersion = true;
				askCheck = false;
				procMessage = new StringBuffer("");
				return message.toString().trim();
			case 0:
				message.append("<li>" + ShowMessage.gi("ICAIns").resolve("ICAInstall.ContinueUpgade", new String[]{ShowMessage.gi("ICAIns").resolve( "ICAInstall.folder", null, null )}, null ) + "</li>");
				getWizard().getServices().setValue("cleanInstallation", new Boolean(false));
				break;
			case -1:
				message.append("<li>" + ShowMessage.gi("ICAIns").resolve("ICAInstall.ContinueUpgradeWithNew",new String[]{ShowMessage.gi("ICAIns").resolve( "ICAInstall.folder", null, null )}, null ) + "</li>");
				getWizard().getServices().setValue("cleanInstallation", new Boolean(false));
				break;
			case 3:
				askCheck = false;
				message.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.CleanInst", null, null ));
				message.append("</ul>");
				getWizard().getServices().setValue("cleanInstallation", new Boolean(false));
				procMessage = new StringBuffer("");
				return message.toString().trim();
			default:
				break;
		}

		// Looks for processes running from the last installation path, removes duplicates for
		// display and appends an instruction chosen by typeOfProcesses; values other than 0, 1 or
		// 2 use the same text as 1.
		processRunning = actions.areProcessRunning(actions.getProductLastInstPath());

		if((processRunning != null) && (processRunning.length > 0))
		{
			procMessage = new StringBuffer();
			procMessage.append(actions.displayRunningProcesses(actions.rmDuplicateProcesses(processRunning),installationType));

			switch(ICAInstGlobals.getInt("typeOfProcesses"))
			{
				case 0:
				{
					procMessage.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.StopApplicationsMessage0",null, null));
					break;
				}
				case 1:
				{
					procMessage.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.StopApplicationsMessage1",null, null));
					break;
				}
				case 2:
				{
					procMessage.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.StopApplicationsMessage2",null, null));
					break;
				}
				default:
				{
					procMessage.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.StopApplicationsMessage1",null, null));
				}
			}

			areProcRun = true;
		}
		else
		{
			procMessage = new StringBuffer("");
		}

		// Every path that reaches here offers the save-configuration item and closes the list.
		message.append("<li>" + ShowMessage.gi("ICAIns").resolve("ICAInstall.saveConfigurationMessage", null, null ) + "</li>");
		message.append("</ul>");

		if(message.toString().length() < 10)
		{
			return "";
		}
		else
		{
			return message.toString().trim();
		}
	}

	/**
	 *  If the wizardpanel was runned with new proprietes,
	 *  stop the running processes
	 * @return 0 if there arent processes running or when they stopped,
	 *              otherwise return 1 when the stopProcess method fails.
	 */
	private int stopProcesses()
	{
		// Acts only for an upgrade the user agreed to; a clean installation or a startUpgrade
		// value not starting with Y returns 0 without stopping anything.
		boolean cleanInstRun = ((Boolean) getWizard().getServices().getValue("cleanInstallation")).booleanValue();
		// stop processes
		if(((String) getServices().getValue("startUpgrade")).toUpperCase().startsWith("Y") && (!cleanInstRun))
		{
			String[][] processRunning = actions.areProcessRunning(actions.getProductLastInstPath());
			// A null list means nothing is running and counts as success.
			if(processRunning != null)
			{
				String ret = actions.stopProcesses(processRunning);
				// An empty result from CimomActions.stopProcesses means success; any other text is
				// shown in a fatal error and 1 is returned.
				if(!(ret.equals("")))
				{
					ShowMessage.gi("ICAIns").fatalError0(this, "", ShowMessage.gi("ICAIns").resolve("ICAInstall.StopServiceError",new String[]
					{ ret }, null ));
					return 1;
				}

				try
				{
					// The ten-second pause gives stopped processes time to end before the
					// locked-file check that follows in both callers; an interruption just
					// shortens it.
					Thread.sleep(10000);
				}
				catch(InterruptedException interruptedException)
				{
					// nothing
				}

				// On AIX, AIXUtl.slibclean runs as an extra step after the processes are stopped.
				if(Utilities.getPrefix().toUpperCase().startsWith("AIX"))
				{
					new AIXUtl().slibclean();
				}
			}
		}
		return 0;
	}

	/**
	 * Reset the wizard title when wizard panel is exited
	 * @param  event WizardBeanEvent
	 *
	 */
	public void exited(WizardBeanEvent event)
	{
		super.exited(event);
		// Clearing the title undoes the setWizardTitle(this) call made in entered.
		ShowMessage.gi("ICAIns").setWizardTitle(null);
	}

}
