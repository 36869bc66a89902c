package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAStringUtils;

/**
 * Special action to reinstall slp service if error occured during reinstallation.
 */
public class ICAUninstallSlpSrv extends com.installshield.product.ProductAction
{
	/**
	 * Method called by the wizard engine to instruct this action to perform its intended task,
	 * which is to remove the SLP service and mark it for reinstallation.
	 * <p>
	 */
	public void install(com.installshield.product.ProductActionSupport support)
		throws com.installshield.product.ProductException
	{
		// Runs on non-Unix platforms only. On Unix this action does nothing.
		if (ICAStringUtils.isUnix())
			return;
		
		CimomActions actions = CimomActions.instantiate(this);

		// The SLP service is removed only when CimomActions reports that it must be reinstalled.
		if (actions.mustReinstallSlpSrv())
		{
			//if for some reason after the uninstallation of cimom SLP service could not be removed then we must reinstall it
			actions.uninstallSlpService();
			// The flag is kept in ICAInstGlobals so that later steps can reinstall the service.
			ICAInstGlobals.setBoolean("ReinstallSLPSrv", true);
		}
	}
	
	/**
	 * @see com.installshield.product.ProductAction#replace(com.installshield.product.ProductAction, com.installshield.product.ProductActionSupport)
	 */
	public void replace(com.installshield.product.ProductAction oldAction, com.installshield.product.ProductActionSupport support) throws com.installshield.product.ProductException
	{
		// A replacement performs the same check as a fresh install.
		install(support);
	}
}
