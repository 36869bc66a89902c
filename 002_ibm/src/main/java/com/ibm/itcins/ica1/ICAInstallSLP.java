package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

/**
 *  Construction of a ProductAction for Service Location Protocol actions.
 */
public class ICAInstallSLP extends ProductAction {

    /**
     * Method to build a ProductBuilder
     */
    public void build (ProductBuilderSupport support) {}
    
    /**
     * Install SLP service
     * @param support ProductActionSupport object
     * @throws ProductException if something goes wrong.
     */
    public void install (ProductActionSupport support)
            throws ProductException {
        
        // The copyFiles message is shown as the status detail while the SLP service is installed.
        String mess=ShowMessage.gi("ICA1").resolve("ICAInstall.copyFiles", null, null );
        support.getOperationState().setStatusDetail(mess);
        ICAInstConst bundle =
                (ICAInstConst) com.ibm.itcins.ica1.utils.Utilities
                 .instantiate(ICAInstConst.class.getName());
       CimomActions actions= CimomActions.instantiate(this);
       // Any exception from the install propagates, so the success line below is logged only after
       // installSlpService returns normally.
       actions.installSlpService();
       ShowMessage.writeLogOutput
       (ShowMessage.gi("ICA1").resolve("ICAInstall.SlpdInstalled", null, null ));

    }
    
    /**
     * Uninstall service Location Protocol.
     * @param support ProductActionSupport object
     * @throws ProductException if something goes wrong
     */
    public void uninstall (ProductActionSupport support)
    throws ProductException {
    
    ICAInstConst bundle =
        (ICAInstConst) com.ibm.itcins.ica1.utils.Utilities
        .instantiate(ICAInstConst.class.getName());
    CimomActions actions= CimomActions.instantiate(this);
    // Unlike install, uninstall sets no status detail and writes no log line.
    actions.uninstallSlpService();

    }
}
