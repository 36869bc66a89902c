/*
 * Product action that, on non-Unix systems, uninstalls the CIM service when CimomActions reports
 * it must be reinstalled, and records this in the global flag ReinstallCimomSrv; replace runs the
 * same steps.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;

/**
 * <p>ICAUninstallCimomSrv</p>
 *
 *
 */

public class ICAUninstallCimomSrv extends ProductAction {
/*+
* operations
*/

public void install(ProductActionSupport status) throws ProductException {
    if (ICAStringUtils.isUnix())
	    return;
	
	CimomActions actions = CimomActions.instantiate(this);

	if(actions.mustReinstallCimomSrv()){
		actions.uninstallCimService();	
		ICAInstGlobals.setBoolean("ReinstallCimomSrv",true);
	}
}
public void replace(ProductAction oldVersion, ProductActionSupport status) throws ProductException {
	// oldVersion is not consulted.
	install(status);
}

}
