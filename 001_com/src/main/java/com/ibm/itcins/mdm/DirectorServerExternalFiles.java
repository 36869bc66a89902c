/*
 * Copies the Director server files through the inherited install and shows a status message when
 * there is anything to copy. A replace first backs up the MDM properties file under DIRECTORDIR,
 * runs install over the existing files, and then puts the saved copy back, including when install
 * throws. fileExistsOnKit decides whether that file is part of the backup at all. Space and time
 * for a replace are reported as for an install.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica2.ICA2ExternalFiles;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.installshield.product.RequiredBytesTable;
import com.installshield.product.actions.SourceFile;
import com.installshield.util.FileUtils;

import java.io.File;

/**
  * Used to copy the Director server files
  */
  
public class DirectorServerExternalFiles extends ICA2ExternalFiles {


	public void install(ProductActionSupport support) throws ProductException {
		String mess = ShowMessage.gi("MDMIns").resolve("MDMInstall.DirectorServerFiles", null, null);		
		int filesToBeCopied = getFilesCount();
		// The message is shown and logged only when there are files to copy; the status detail is
		// cleared after the copy returns normally.
		if( filesToBeCopied != 0 ){
			support.getOperationState().setStatusDetail(mess);
			ShowMessage.writeLogOutput(mess);
		}
		super.install(support);
		support.getOperationState().setStatusDetail("");
	}


	public void replace(ProductAction oldAction, ProductActionSupport support) throws ProductException {
		MDMIConst bundle = (MDMIConst)Utilities.instantiate(MDMIConst.class.getName());
		String mdmPropertiesPathRelativeToDirector = bundle.getString("MDMPropertiesPathRelativeToDirector", "classes/mdm/dm/config/MDM.properties");

		// Holds one row of {absolute path, base directory, backup name}; the row is null when the
		// kit lacks the properties file, so every loop below skips it.
		String sources[][] = { fileExistsOnKit(mdmPropertiesPathRelativeToDirector) ?
							new String[] { FileUtils.createFileName(ICAInstGlobals.getString("DIRECTORDIR"), mdmPropertiesPathRelativeToDirector), ICAInstGlobals.getString("DIRECTORDIR"), "DirectorSavedFiles" } :
							null
							};

		int i = 0;
		try {
			for (i = 0; i < sources.length; i++) {
				if (sources[i] != null) {
					BackupSupport.backupFile(sources[i][0], sources[i][1], sources[i][2]);
				}
			}
		}
		catch (Exception ex) {
			// i still points at the row whose backup failed, so the message names that file.
			String text = ShowMessage.gi("ICAIns").resolve("MDMInstall.FailedToBackupFile", new String[] { sources[i][0], ex.toString() }, null);
			throw new ProductException(601, text);
		}

		// In the catch block whichPhase is still 0, so restore errors there set no text and the
		// original throwable is rethrown.
		int whichPhase = 0;
		String text = null;
		try {
			// "replace" of this component is actually "install" which will simply overwrite
			// any files that were there before
			install(support);
			whichPhase = 1;
			// The backup loop left i at sources.length; resetting it makes the restore loop below
			// start from the first row.
			i = 0;
		}
		catch (Throwable ex) {
			/*
			 * Install has failed for some reason, restore the files if they didn't install
			 */
			for (i = 0; i < sources.length; i++) {
				if (sources[i] != null) {
					try {
						BackupSupport.restoreFile(sources[i][0], sources[i][1], sources[i][2]);
					}
					catch (Exception ex2) {
						if (whichPhase > 0  && text == null) {
							text = ShowMessage.gi("ICAIns").resolve("MDMInstall.FailedToRestoreFile", new String[] { sources[i][0], ex2.toString() }, null);
						}
					}
				}
			}
			if (text != null) {
				throw new ProductException(601, text);
			}
			throw ex;
		}

		/*
		 * Install succeeded, restore files. On error, report as ProductException
		 */
		for (; i < sources.length; i++) {
			if (sources[i] != null) {
				try {
					BackupSupport.restoreFile(sources[i][0], sources[i][1], sources[i][2]);
				}
				catch (Exception ex) {
					// Only the first restore error is kept; later rows are still restored.
					if (whichPhase > 0  && text == null) {
						text = ShowMessage.gi("ICAIns").resolve("MDMInstall.FailedToRestoreFile", new String[] { sources[i][0], ex.toString() }, null);
					}
				}
			}
		}
		if (text != null) {
			throw new ProductException(601, text);
		}
	}

	/**
		Checks whether a file exists, relative to the kit sources or absolute.
		@param fileName a none absolute path name relative to the kit or absolute
		@return true if file exists, false otherwise
	*/
	public boolean fileExistsOnKit(String fileName) {
		if (fileName != null) {
			if (new File(fileName).isAbsolute()) {
				return new File(fileName).exists();
			}
			else {
				SourceFile[] sources = this.getFiles();
				if (sources != null && sources.length > 0) {
					for ( int i=0; i<sources.length; i++) {
						// A relative name is joined to each kit source's file name and checked on
						// disk, returning on the first hit; no sources gives false.
						if (new File(FileUtils.createFileName(sources[i].getFileName(), fileName)).exists())
							return true;
					}
					return false;
				}
				else return false;
			}
		}
		else return false;
	}

	/**
	 * A replace runs install, so it needs the same space and time as a fresh install.
	 */
	@Override
	public RequiredBytesTable getRequiredBytesForReplace()
			throws ProductException {
		return getRequiredBytes();
	}

	@Override
	public int getEstimatedTimeToReplace() {
		return getEstimatedTimeToInstall();
	}
}
