/*
 * Install action that sets execute permissions on the files under the resolved install location,
 * unless the Windows 2000 check returns true. An IOException from the permission utility becomes a
 * ProductException with code 601 and a resolved message, and a replace repeats the install.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utl;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;

import java.io.IOException;

/**
 * This class sets executable permissions to executable files
 * in UNIX environments.
 *
 */
public class ICASetExecutePermissions extends ProductAction 
{
	/**
	 * Assigned on each non-Windows install and read only inside install.
	 */
	Utl utl = null;
	/**
	 * Sets execute permissions on the files under the install location.
	 */
	public void install(ProductActionSupport support) throws ProductException 
	{
		// When this check is true, the method returns before any utility is created.
		if (ICAStringUtils.isWindows2K()) 
		{
			return;
		}
		utl = Utl.instantiate();
		try 
		{
			// The $P(absoluteInstallLocation) placeholder is expanded by resolveString before the
			// path is passed on.
			utl.setExecutePermisions(resolveString("$P(absoluteInstallLocation)"));
		} catch (IOException e) 
		{
			// The IOException text is inserted into the SetPermissionsFailed message, which is
			// raised with code 601.
			throw new ProductException(601,
					ShowMessage.gi("ICAIns").resolve("ICAInstall.SetPermissionsFailed", new String[] { e.toString() }, null));
		}
	}

	public void replace(ProductAction oldAction, ProductActionSupport support) throws ProductException 
	{
		// Replacing the action reapplies permissions through the same install path.
		install(support);
	}
}
