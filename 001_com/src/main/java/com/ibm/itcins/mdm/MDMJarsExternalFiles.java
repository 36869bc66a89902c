package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica2.ICA2ExternalFiles;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;

/**
* This class is mainly used to show the StatusDetail text for installation of 
* the jar files.
*/ 
public class MDMJarsExternalFiles extends ICA2ExternalFiles
{
    /**
     * The status detail is set and logged only when there are files to copy; the base install runs
     * either way.
     */
    public void install(ProductActionSupport support) throws ProductException 
	{
		String mess = ShowMessage.gi("ICAIns").resolve( "JarsExternalFiles.StatusDetailMsg",null, null);
		int filesToBeCopied = getFilesCount();

		// if there are no files to be installed, then we do not show
		// the message..
		if (filesToBeCopied != 0) {
			support.getOperationState().setStatusDetail(mess);
            ShowMessage.writeLogOutput(mess);
		}
		super.install(support);
	}
}
