package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utl;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;

import java.io.IOException;

/**
 * Sets the execute permissions for the files deployed in the install location
 */
public class ICASetExecutePermissions extends ProductAction {

    Utl utl = null;

    /**
     * Sets the execute permissions in the install location
     * @param support ProductActionSupport
     * @throws ProductException if setting the permissions fails
     */
    public void install(ProductActionSupport support) throws ProductException {
        utl = new Utl();
        try {
            // Permissions are applied under the resolved absolute install location.
            utl.setExecutePermisions(resolveString("$P(absoluteInstallLocation)"));
        } catch (IOException ioException) {
            // Wrapping the IOException in ProductException 601 makes the install report failure,
            // with the cause text in the message.
            throw new ProductException(601,ShowMessage.gi("ICAIns").resolve("ICAInstall.SetPermissionsFailed", new String[]{ioException.toString()}, null ));
        }
    }

}
