/*
 * Installs the CIM service on product install and uninstalls it on uninstall, in both cases
 * through a CimomActions instance built for this action. After a successful install a confirmation
 * message is written to the log.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

public class ICAInstallCIM extends ProductAction {

	static Class icaInstConstClass;
	
    public void build(ProductBuilderSupport support)
    {
    }
    
    public void install(ProductActionSupport support) throws ProductException
    {
		ICAInstConst bundle = (ICAInstConst) Utilities.instantiate((icaInstConstClass==null ? icaInstConstClass = classForName("com.ibm.itcins.ica1.ICAInstConst") : icaInstConstClass).getName());
        CimomActions actions = CimomActions.instantiate(this);
        actions.installCimService();
		ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.CimomInstalled",null,null));
    }

    public void uninstall(ProductActionSupport support) throws ProductException
    {
		ICAInstConst bundle = (ICAInstConst) Utilities.instantiate((icaInstConstClass==null ? icaInstConstClass = classForName("com.ibm.itcins.ica1.ICAInstConst") : icaInstConstClass).getName());
        CimomActions actions = CimomActions.instantiate(this);
        actions.uninstallCimService();
    }

    /**
     * Rethrows a missing class as NoClassDefFoundError so the lazy lookups need no
     * checked-exception handling.
     */
    static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
