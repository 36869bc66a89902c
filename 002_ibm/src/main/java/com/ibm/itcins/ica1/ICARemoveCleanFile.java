package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ICAResume;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.IOException;

/**
 * Removes the resume file that ICACreateCleanFile wrote before the files were copied, once the
 * install has succeeded, so a later install finds a complete installation to upgrade instead of
 * an interrupted one to clean.
 */
public class ICARemoveCleanFile extends WizardAction
{
	public void execute(WizardBeanEvent event)
	{
		ShowMessage.gi("ICAIns").setWizardTitle(this);

		// A failed install keeps the file, so the next install cleans it up.
		if (CimomActions.instantiate(this, 'I').successInstall())
		{
			try
			{
				ICAResume.deleteFile();
			}
			catch (IOException ioE)
			{
				ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.IOExceptionOccured", new String[] {ioE.toString()}, null));
			}
		}

		ShowMessage.gi("ICAIns").setWizardTitle(null);
	}
}
