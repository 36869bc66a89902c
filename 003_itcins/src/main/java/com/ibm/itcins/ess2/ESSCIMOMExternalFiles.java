/*
 * Wraps the CIMOM file-copy bean so that installing and patching CIMOM also logs a status line.
 * During replace it keeps the existing cimom.properties and logger.properties. replace first saves
 * both files as .sav copies when CimomActions.mustSave allows it. It then runs the normal install,
 * and afterwards backs up the new cimom.properties and copies the saved files back over the new
 * ones. A failure while saving stops the replace before any file is installed; a failure while
 * restoring is only logged.
 */
package com.ibm.itcins.ess2;

import com.ibm.itcins.ica1.utils.BackupFile;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica2.CimomActions;
import com.ibm.itcins.ica2.ICA2ExternalFiles;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.installshield.product.RequiredBytesTable;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

/**
 * This class defines the action of copying new CIMOM files to the proper locations.
 * 
 */
public class ESSCIMOMExternalFiles extends ICA2ExternalFiles {
	
	private String ppkFileMustBeRemoved = null;
	
	/**
	 * This does a CIMOM files installation, reporting a status message
	 * when there are files to be copied.
	 */
	public void install(ProductActionSupport support) throws com.installshield.product.ProductException {
		ppkFileMustBeRemoved = null;
		byte [] bytePPKFileContent = (byte [])null;
		
		String mess=ShowMessage.gi("ICAIns").resolve("ICAInstall.CIMOMFiles", null,null);
		// The status detail and log line are written only when there is at least one file to copy;
		// with zero files the message is resolved but not shown.
		int filesToBeCopied= getFilesCount();

		if (filesToBeCopied!=0) {
			support.getOperationState().setStatusDetail(mess);

			ShowMessage.writeLogOutput(mess);
		}
		
		// After the status message, the actual installation is handed to
		// ICA2ExternalFiles.install.
		super.install(support);
	}
	 
	/**
	 * This method replaces files.
	 * 
	 */
	public void replace(com.installshield.product.ProductAction oldA, ProductActionSupport support) throws com.installshield.product.ProductException {

		String source=null;
		String dest=null;
		String source3=null;
		String dest3=null;
		String source4=null;
		String dest4=null;
		FileService sfs=null;
		String msg=null;

		// mustSave is asked again after install. The restore block depends on source, dest,
		// source3, dest3 and sfs having been set in this save block.
		CimomActions actions = CimomActions.instantiate(this);
		if(actions.mustSave()) {
			////////
			// Comment:
			// only patches' cimom.properties and logger.properties files are saved
			// and restored
			////////
			source=Utilities.concatenateDirFile(getInstallLocation(), "cimom.properties");
			dest=Utilities.concatenateDirFile(getInstallLocation(), "cimom.properties.sav");
			source3=Utilities.concatenateDirFile(getInstallLocation(), "logger.properties");
			dest3=Utilities.concatenateDirFile(getInstallLocation(), "logger.properties.sav");

			try {				
				sfs= (FileService) getService("fileService");
			} catch (ServiceException e) {}
			
			try {		
				if(sfs.fileExists(source)) sfs.copyFile(source, dest, true);

                		msg=ShowMessage.gi("ICAIns").resolve(
                                	"BackupCimomFiles.FileSuccessBackup",
                                	new String[]{source, dest},null);
                		ShowMessage.writeLogOutput(msg);
				
			} catch (ServiceException e) {
				String text=ShowMessage.gi("ICAIns").resolve("ICAInstall.CantCopyFile", 
					new String[]{source, dest},null);
				// Throwing here ends replace before install is reached, so the new files are not
				// copied when a backup copy fails.
				throw new ProductException(601,text);
			}			
			
			try {		
				if(sfs.fileExists(source3)) sfs.copyFile(source3, dest3, true);

                		msg=ShowMessage.gi("ICAIns").resolve(
                                	"BackupCimomFiles.FileSuccessBackup",
                                	new String[]{source3, dest3},null);
                		ShowMessage.writeLogOutput(msg);
				
			} catch (ServiceException e) {
				String text=ShowMessage.gi("ICAIns").resolve("ICAInstall.CantCopyFile", 
					new String[]{source3, dest3},null);
				throw new ProductException(601,text);
			}			

		}
		
		
		// This is the same install path used for a fresh install. replace differs from install
		// only by the save and restore steps around this call.
		install(support);

		if(actions.mustSave()) {
			////////
			// Comment:
			// the installed cimom.properties file is backed up, then the saved
			// cimom.properties and logger.properties files are restored
			////////
			String backupFile=null;
			try {			      
				// The newly installed cimom.properties is backed up before the saved copy
				// overwrites it, and any exception from the backup is ignored.
				backupFile=BackupFile.makeABackup(source, null, 2);

			} catch (Exception e) {}
			
			try {		
				if(sfs.fileExists(dest)) sfs.copyFile(dest, source, true);

                		msg=ShowMessage.gi("ICAIns").resolve(
                                	"BackupCimomFiles.FileSuccessRestored",
                                	new String[]{source, dest},null);
                		ShowMessage.writeLogOutput(msg);				
			} catch (ServiceException e) {
				// Unlike the save step, a failed restore is logged and not thrown, so replace
				// still completes with the newly installed file in place.
				String text=ShowMessage.gi("ICAIns").resolve(
					"ICAInstall.CantRestoreFile", 
					new String[]{dest, source},null);
				ShowMessage.writeLogOutput(text);
			}
			
			try {		
				if(sfs.fileExists(dest3)) sfs.copyFile(dest3, source3, true);

                		msg=ShowMessage.gi("ICAIns").resolve(
                                	"BackupCimomFiles.FileSuccessRestored",
                                	new String[]{source3, dest3},null);
                		ShowMessage.writeLogOutput(msg);				
			} catch (ServiceException e) {
				String text=ShowMessage.gi("ICAIns").resolve(
					"ICAInstall.CantRestoreFile", 
					new String[]{dest3, source3},null);
				ShowMessage.writeLogOutput(text);
			}

		}
		
	}
	
	/**
	 * Replace reuses the install estimate because its main work is a full install plus a few small
	 * file copies.
	 */
	public int getEstimatedTimeToReplace() {
		return getEstimatedTimeToInstall();
	}

	/**
	 * Replace also reuses the install byte requirements.
	 */
	public com.installshield.product.RequiredBytesTable getRequiredBytesForReplace() throws com.installshield.product.ProductException {
		return getRequiredBytes();
	}

	/**
	 * Uninstall is left entirely to the superclass; the .sav copies made by replace are not
	 * handled here.
	 */
	public void uninstall(ProductActionSupport support) throws com.installshield.product.ProductException {
	    super.uninstall(support);
	}

}
