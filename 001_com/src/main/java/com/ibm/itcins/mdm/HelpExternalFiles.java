/*
 * Shows a localized status and log message when help files are to be copied, delegates the copying
 * to the superclass, then clears the status detail; replacing reuses the install path and its byte
 * and time estimates.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica2.ICA2ExternalFiles;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.installshield.product.RequiredBytesTable;

public class HelpExternalFiles extends ICA2ExternalFiles {

    public void install(ProductActionSupport support)
	throws ProductException {
		
	String mess = ShowMessage.gi("MDMIns").resolve
	    ("MDMInstall.HelpExternalFiles", null, null);
	int filesToBeCopied = getFilesCount();
    
	// The message appears only when there are files to copy.
	if (filesToBeCopied != 0) {
	    support.getOperationState().setStatusDetail(mess);
	    ShowMessage.writeLogOutput(mess);
	}

	super.install(support);
	// Resets the status detail once the superclass install returns.
	support.getOperationState().setStatusDetail("");
    }
  
    public void replace(ProductAction oldAction, ProductActionSupport support)
	throws ProductException {

	// oldAction is ignored, so a replace copies the files just as a fresh install does.
	install(support);
    }
  
    public RequiredBytesTable getRequiredBytesForReplace()
	throws ProductException {

	return getRequiredBytes();
    }
  
    public int getEstimatedTimeToReplace() {
	return getEstimatedTimeToInstall();
    }
}
