/*
 * Install action that writes an inventory-update message to the log output, but only when the
 * platform prefix from Utilities starts with AIX, in any letter case. Building adds nothing, and a
 * replace simply repeats the install.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

/**
 * This action class writes the inventory update message to the log
 * output when installing on AIX.
 *
 */
public class AIXUpdateInventoryMessage extends ProductAction 
{
	public void build(ProductBuilderSupport support) 
	{
	}

	public void install(ProductActionSupport support) throws ProductException 
	{
		// The prefix is upper-cased first, so "aix" and "Aix" also match.
		if (Utilities.getPrefix().toUpperCase().startsWith("AIX")) 
		{
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.UpdateInventoryMessage", null, null));
		}
	}

	public void replace(ProductAction oldAction, ProductActionSupport support) throws ProductException 
	{
		// A replaced action logs the message again under the same platform check.
		install(support);
	}
}
