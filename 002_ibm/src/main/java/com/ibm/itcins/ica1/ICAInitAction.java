/*
 * Prepares an installation and, during an upgrade, cleans up the previous one first. The wizard
 * asks getProgressRendererImpl for a renderer; if an AWT renderer is requested, the CleanRenderer
 * it returns is kept so execute can show the uninstall message. Execute runs the cleanup only when
 * "startUpgrade" begins with Y, the wizard value "cleanInstallation" is still false, and
 * cleanInstall is true. Return code 0 sets that value to true so the cleanup will not run again,
 * 600 flags a reboot, and 700 is fatal. Except after 700, the environment is then updated for
 * INSTALL.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.Utl;
import com.installshield.wizard.ProgressRenderer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.io.IOException;

/**
 * Wizard action that prepares the installation, cleaning a previous one on upgrade.
 */

public class ICAInitAction extends WizardAction
{
    // used to access strings from *InstConst.properties file
    private ICAInstConst cls = null;

	private CimomActions actions = null;

	// access CleanRenderer fields
	private CleanRenderer expRend = null;

	/**
	 * Bean property read and written through the accessors below; when false, the upgrade cleanup
	 * in execute is skipped.
	 */
	public boolean cleanInstall = true;


	static Class icaInstConstClass, awtProgressRendererClass;
	
	/** Constructs a new <code>ICAInitAction</code>.*/



    public ICAInitAction()
    {
    }

//----------------------------------------------------------------------------------------------------//
public void setCleanInstall(boolean s) {
    cleanInstall = s;
}
public boolean getCleanInstall() {
    return cleanInstall;
}
//----------------------------------------------------------------------------------------------------//
public ProgressRenderer getProgressRendererImpl(Class progressRendererType) {
    if ( progressRendererType.isAssignableFrom(awtProgressRendererClass==null ? awtProgressRendererClass = classForName("com.installshield.wizard.awt.AWTProgressRenderer") : awtProgressRendererClass) ) {
        String text =" ";
        expRend = new CleanRenderer(text);
        return expRend;
    }
    else {
        return null;
    }
}
//----------------------------------------------------------------------------------------------------//
@Override
public void execute(WizardBeanEvent event)
{
    ShowMessage.gi("ICAIns").setWizardTitle(this);

    // Cast and unboxed directly, so the wizard must already hold a Boolean under this key.
    boolean cleanInstRun = ((Boolean) getWizard().getServices().getValue("cleanInstallation")).booleanValue();

    cls = (ICAInstConst) Utilities.instantiate((icaInstConstClass==null ? icaInstConstClass = classForName("com.ibm.itcins.ica1.ICAInstConst") : icaInstConstClass).getName() );

	actions = CimomActions.instantiate(this, 'I');

    File logFile = null;
    String tmpLogFileName = null;
    String separator = null;
    String message = null;
    String title = null;
    String errorMessage = null;
    Utilities.getPrefix();

    // run uninstall
    if (((String) getServices().getValue("startUpgrade")).toUpperCase().startsWith("Y") && ! cleanInstRun && cleanInstall)
    {
        // expRend is set only if the wizard asked for an AWT renderer.
        if(expRend!=null) {
            expRend.updateDescription(ShowMessage.gi("ICAIns").resolve("ICAInstall.UninstallMessage",new String[] {ShowMessage.gi("ICAIns").resolve("ICAInstall.folder",null,null )},null ));
        }


		// On AIX only, a fixed-name lock file under the temp directory is removed before cleaning.
		if (Utilities.getPrefix().startsWith("AIX"))
		{
			try
			{
				// remove a leftover ISMP lock file from the temp directory
				new Utl();
				Utl utl = Utl.instantiate();
				File ismpLockFile = new File( String.valueOf(resolveString("$D(temp)")).concat("/.aix_ISMP_lock____") );
				if (ismpLockFile.exists())
					utl.rmdir(ismpLockFile.toString(), null, null);
			}
			catch(IOException ioException)
			{
				ShowMessage.gi("ICAIns").fatalError0(this, "", ShowMessage.gi("ICAIns").resolve("ICAInstall.IOExceptionOccured", new String[] {ioException.toString()} ,null));
			}
		}

		// clean previous installation
		int rc = actions.cleanCimomPreviousInstallation();

        if (rc != 0)
        {
            // 700: clean failed
            if (rc == 700)
			{
				ShowMessage.gi("ICAIns").fatalError0(this, "", ShowMessage.gi("ICAIns").resolve("ICAInstall.CleanFailed",null,null));
				return;
            }
            // 600: reboot required
            else if (rc == 600)
            {

                try
                {

                    SystemUtilService sus = (SystemUtilService) getService("systemUtilService");
                    sus.setRebootRequired(true);
                }
                catch (ServiceException serviceException)
                {
                    ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceExceptionOccured", new String[] {serviceException.toString()} ,null));
                }
            }
        }
        else
        {
            // Only a zero return code records the cleanup as done, which prevents a second run in
            // this wizard session.
            getWizard().getServices().setValue("cleanInstallation", new Boolean(true));
        }
    }

    // Reached on every path except the 700 return.
    actions.updateEnv("INSTALL");
    ShowMessage.gi("ICAIns").setWizardTitle(null);
	
}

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
