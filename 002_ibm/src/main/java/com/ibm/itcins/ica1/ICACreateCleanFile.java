/*
 * Writes the clean file that records the last install location and stores the uninstall jar's
 * modification time for later wizard steps. Execute resolves the install location, checks for the
 * jar that CimomActions names, stores its timestamp (0 when absent) as the global
 * "InitialTimeStamp", and writes a profile holding only the LastInstallPath entry. If the file
 * cannot be written, a fatal error is shown.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAProfileParser;
import com.ibm.itcins.ica1.utils.ICAResume;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.Utl;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.File;
import java.io.IOException;

public class ICACreateCleanFile extends WizardAction
{
	// used to access strings from *InstConst.properties file
	private ICAInstConst bundle = null;


	private CimomActions actions = null;

	private String saveConf = null;

	private File saveFile = null;

	static Class icaInstConstClass;

	public void build(WizardBuilderSupport support)
	{
	}

	/**
	 * Executes this WizardBean from the provided <code>WizardBeanEvent</code>.
	 * This is where action and customizer logic is coded.
	 * <P>
	 * <i>Usage: invoked by wizard infrastructure.</i>
	 *
	 * @param event
	 *            the event that is currently being executed
	 */
	public void execute(WizardBeanEvent event)
	{
		ShowMessage.gi("ICAIns").setWizardTitle(this);

		bundle = (ICAInstConst) Utilities.instantiate((icaInstConstClass==null ? icaInstConstClass = classForName("com.ibm.itcins.ica1.ICAInstConst") : icaInstConstClass).getName() );

		actions = CimomActions.instantiate(this, 'U');

		Utl.instantiate(this);

		String []cleanFileContent = new String[0];

		ICAProfileParser icap = new ICAProfileParser(true);

		String lastInstallPath = getServices().resolveString("$P(absoluteInstallLocation)");

		// remember the timestamp of the uninstall jar
		File uninstall = new File(lastInstallPath + File.separator +
			actions.getUninstallJar());
		// Stays 0 when the jar file does not exist or the path resolves to the install directory
		// itself.
		long initialTimeStamp = 0;
		// The two paths are equal when the jar name adds nothing to the install path, so the
		// install directory itself is never taken as the jar.
		if (!uninstall.getAbsolutePath().equals(new File(lastInstallPath).getAbsolutePath())
			&& uninstall.exists())
		{
			initialTimeStamp = uninstall.lastModified();
		}

		ICAInstGlobals.setLong("InitialTimeStamp", initialTimeStamp);

		// Starts from an empty array, so the written profile holds just this one key in
		// "Configuration Section".
		cleanFileContent = icap.setProfileString(
			cleanFileContent, "Configuration Section", "LastInstallPath",
			lastInstallPath);

		try
		{
			// An IOException here is reported through fatalError1 with the exception text.
			ICAResume.createFile(cleanFileContent);
		}
		catch (IOException ioE)
		{
			ShowMessage.gi("ICAIns").fatalError1(this, null, "ICAInstall.AppErr",  ioE.toString());
		}

		cleanFileContent = null;

		ShowMessage.gi("ICAIns").setWizardTitle(null);
	}

	/**
	 * Converts ClassNotFoundException into an unchecked NoClassDefFoundError so the lazy lookup
	 * expression needs no try block.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
