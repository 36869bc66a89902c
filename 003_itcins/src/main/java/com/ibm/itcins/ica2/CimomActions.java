package com.ibm.itcins.ica2;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.SoftwareVersionUtils;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.product.ProductException;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.OperationRejectedException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

/**
 * Query and action for the Cimom service and related running dependencies, installer version 2.
 * The work both versions share (processes, VPD look-ups, rc files) is done by the version 1
 * actions of the platform (com.ibm.itcins.ica1.CimomActions), which this class holds; it cannot
 * extend them, because the version 2 AIX actions give the service methods other return types.
 */
public class CimomActions
{
	/** ICAInstConst reference */
	protected ICAInstConst bundle = null;
	protected WizardServices wizardServices = null;
	/** The version 1 actions of this platform, with the same wizard services. */
	protected com.ibm.itcins.ica1.CimomActions ica1Actions = null;

	public CimomActions()
	{
		this.bundle = (ICAInstConst)Utilities.instantiate(ICAInstConst.class.getName());
	}

	/**
	 * The actions of this platform (AIXCimomActions on AIX, UNIXCimomActions on Linux), working
	 * with the services of the given bean.
	 */
	public static CimomActions instantiate(Object obj)
	{
		CimomActions ins = (CimomActions)BldUtil.instantiate(CimomActions.class.getName());
		ins.wizardServices = BldUtil.getServices(obj);
		ins.ica1Actions = com.ibm.itcins.ica1.CimomActions.instantiate(obj);
		return(ins);
	}

	public static CimomActions instantiate(Object obj, char action)
	{
		CimomActions ins = instantiate(obj);
		ins.ica1Actions.setAction(action);
		return(ins);
	}

	/**
	 * Only a fix pack keeps the configuration files of the CIMOM it replaces.
	 * @return true when this run is a patch (global isPatch)
	 */
	public boolean mustSave()
	{
		return ICAInstGlobals.getBoolean("isPatch", false);
	}

	/**
	 * @return true if the product (bundle productKey) is registered in VPD
	 */
	public boolean isProductInstalled()
	{
		try {
			RegistryService regService = (RegistryService)wizardServices.getService("registryService");
			regService.initializeRegistry();
			return(regService.getNewestSoftwareObject(bundle.getString("productKey")) != null);
		} catch (ServiceException serviceException) {
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceExceptionOccured",
					new String[] {serviceException.toString()}, null));
		}
		return(false);
	}

	/**
	 * Compares the installed product with the one being installed (global productVRMF).
	 * @return {state, action}: state 0 not installed, 1 same version, 2 older version, 3 newer
	 * version, -1 unknown; action (for states 1 and 2) 0 no upgrade, 1 upgrade without the
	 * configuration, 2 upgrade keeping it, -1 otherwise
	 */
	public int[] checkProductUpgradability()
	{
		int[] retValue = new int[] {-1, -1};
		try {
			int cmp = SoftwareVersionUtils.checkComponentVersionInstalled(bundle.getString("productKey"),
					(String[])ICAInstGlobals.getValue("productVRMF"));
			// -2 not installed, -1 older, 0 same, 1 newer
			retValue[0] = new int[] {0, 2, 1, 3}[cmp + 2];
			if (cmp == -1 || cmp == 0)
				retValue[1] = SoftwareVersionUtils.possibleUpgradeAction(new String[] {"cimomKeyList", "slpKeyList"},
						new String[] {"CIMOM Agent", "Service Location Protocol"}, "productKeyList",
						bundle.getString("Product_DisplayName", ""), 0, 0);
		} catch (ServiceException serviceException) {
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceExceptionOccured",
					new String[] {serviceException.toString()}, null));
		} catch (OperationRejectedException opRejEx) {
			ShowMessage.writeLogOutput(opRejEx.toString());
		}
		return(retValue);
	}

	/**
	 * @return the install location of the ESS CLI registered in VPD (bundle ismpESSCLIkey), or
	 * an empty string if none
	 */
	public String getESSCliInstallLocation()
	{
		return(getLastInstallPath(bundle.getString("ismpESSCLIkey", "ESScli")));
	}

	// The following are those of the version 1 actions.

	public int unregister()
	{
		return(ica1Actions.unregister());
	}

	public String[][] areProcessRunning(String installLocation)
	{
		return(ica1Actions.areProcessRunning(installLocation));
	}

	public String getProductLastInstPath()
	{
		return(ica1Actions.getProductLastInstPath());
	}

	public String getLastInstallPath(String product)
	{
		return(ica1Actions.getLastInstallPath(product));
	}

	public String[][] rmDuplicateProcesses(String[][] processes)
	{
		return(ica1Actions.rmDuplicateProcesses(processes));
	}

	public String displayRunningProcesses(String[][] array, int installationType)
	{
		return(ica1Actions.displayRunningProcesses(array, installationType));
	}

	public String stopProcesses(String[][] runningProcs)
	{
		return(ica1Actions.stopProcesses(runningProcs));
	}

	public int getStopProcessesResponseVar()
	{
		return(ica1Actions.getStopProcessesResponseVar());
	}

	public void updateFile(String rcFile) throws ProductException
	{
		ica1Actions.updateFile(rcFile);
	}

	public boolean isSLPInVPD()
	{
		return(ica1Actions.isSLPInVPD());
	}

	public String getServiceDescription(String serviceName)
	{
		return(ica1Actions.getServiceDescription(serviceName));
	}

	public boolean successInstall()
	{
		return(ica1Actions.successInstall());
	}
}
