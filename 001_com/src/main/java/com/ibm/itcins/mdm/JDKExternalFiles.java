/*
 * Wraps the inherited external-file copy with a status message that is shown only when files are
 * counted. A replace reruns the full install and reports the install's byte and time estimates as
 * its own.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica2.ICA2ExternalFiles;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.installshield.product.RequiredBytesTable;

/**
* Installs the JDK external files, showing a status message while they are copied.
*/
public class JDKExternalFiles extends ICA2ExternalFiles {
    public void install(ProductActionSupport context) throws ProductException {
        MDMIConst bundle = (MDMIConst)Utilities.instantiate("com.ibm.itcins.mdm.MDMIConst");
        String mess = ShowMessage.gi("MDMIns").resolve("MDMInstall.JDKFiles", null, null);
        // A zero count skips both the status detail and the log line.
        int filesToBeCopied = getFilesCount();
        if (filesToBeCopied != 0)
        {
            context.getOperationState().setStatusDetail(mess);
        	ShowMessage.writeLogOutput(mess);
        }
        super.install(context);
        // Clears the status detail after copying so the message does not stay shown in later
        // steps.
        context.getOperationState().setStatusDetail("");
   }

    public void replace(ProductAction oldVersionProduct, ProductActionSupport context) throws ProductException {
        // The old product version is ignored here, so the files are copied again just as in a
        // first install.
        install(context);
    }

    public RequiredBytesTable getRequiredBytesForReplace() throws ProductException {
        return getRequiredBytes();
    }

    public int getEstimatedTimeToReplace() {
        return getEstimatedTimeToInstall();
    }
}
