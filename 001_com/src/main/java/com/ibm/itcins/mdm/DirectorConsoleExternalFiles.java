package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.BackupFile;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAProfileParser;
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
  * Used to copy the Director console files
  */
  
public class DirectorConsoleExternalFiles extends ICA2ExternalFiles {


	/** the relative location of the policy file */
	private String policyFileRelativeLocation = null;

	/** the first part of the policy url. */
	private String policyUrlFirstPart = null;

	/** flag that tells if we need to backup securiry policy file first*/
	private boolean backupSecutityFileFirst = false;

	/** set once the backup of the security file has been made */
	boolean backupAlreadyMade = false;

	/**
	 * Appended to policyUrlFirstPart to form the policy.url value removed from java.security on
	 * uninstall.
	 */
	public String getPolicyFileRelativeLocation(){
		return policyFileRelativeLocation;
	}
	
	public void setPolicyFileRelativeLocation(String policyFileRelativeLocation){
		 this.policyFileRelativeLocation = policyFileRelativeLocation;
	}	

	public String getPolicyUrlFirstPart(){
		return policyUrlFirstPart;
	}
	public void setPolicyUrlFirstPart(String policyUrlFirstPart){
		this.policyUrlFirstPart = policyUrlFirstPart;
	}

	public boolean	getBackupSecutityFileFirst(){
		return backupSecutityFileFirst;
	}
	public void setBackupSecutityFileFirst(boolean backupSecutityFileFirst){
		this.backupSecutityFileFirst = backupSecutityFileFirst;
	}
	
	/**
 	 * method: install
	 * Description: show the status message, copy the console files and add the policy url entry
 	 */
	public void install(ProductActionSupport support) throws ProductException {
		// The status detail is shown only when there are files to copy, and it is cleared only if
		// super.install returns normally.
		String mess = ShowMessage.gi("MDMIns").resolve("MDMInstall.DirectorConsoleFiles", null, null);		
		int filesToBeCopied = getFilesCount();
		if( filesToBeCopied != 0 ){
			support.getOperationState().setStatusDetail(mess);
			ShowMessage.writeLogOutput(mess);
		}
		super.install(support);
		support.getOperationState().setStatusDetail("");

		// add our policy.url entry to java.security after the last one, unless it is there already
		if( policyUrlFirstPart != null && policyUrlFirstPart.trim().length() > 0 && 
			policyFileRelativeLocation != null && policyFileRelativeLocation.trim().length() > 0){
			makeABackupOfSecurityFile();
			String policyURL = policyUrlFirstPart + policyFileRelativeLocation;
			String sysSec = FileUtils.createFileName(getInstallLocation(), "jre/lib/security/java.security");
			try{
				ICAProfileParser profParser = new ICAProfileParser(true);
				profParser.setCommentChars("#");
				String[] lines = profParser.readAsciiFile(sysSec);
				int i = 0;
				String policy = null;
				do{
					i++;
					policy = profParser.getProfileString(lines, null, "policy.url." + i, null);
				}while(policy != null && policy.equals(policyURL) == false);
				if(policy == null){
					profParser.writeAsciiFile(sysSec, profParser.setProfileString(lines, null, "policy.url." + i, policyURL));
				}
			} catch (Exception ex) {
				throw new ProductException(601, ex.toString());
			}
		}
	}
	
	/**
 	 * Method: replace
	 * Description: uninstall the old action and install this one, keeping the MDM properties file
	 * Inputs:  ProductAction oldAction, ProductActionSupport support
 	 */ 	
	public void replace(ProductAction oldAction, ProductActionSupport support) throws ProductException {
		// The backup is taken before the old action's uninstall, which edits java.security; it is
		// skipped when either policy part is blank.
		if( policyUrlFirstPart != null &&  policyUrlFirstPart.trim().length() > 0 
			&& policyFileRelativeLocation != null && policyFileRelativeLocation.trim().length() > 0){
			makeABackupOfSecurityFile();
		}

		// we want to leave the file in the state we found it in case of error

		MDMIConst bundle = (MDMIConst)Utilities.instantiate(MDMIConst.class.getName());
		String mdmPropertiesPathRelativeToDirector = bundle.getString("MDMPropertiesPathRelativeToDirector", "classes/mdm/dm/config/MDM.properties");

		// One entry, or null when this action's sources do not carry MDM.properties; both loops
		// skip null entries.
		String sources[][] = { fileExistsOnKit(mdmPropertiesPathRelativeToDirector) ?
							new String[] { FileUtils.createFileName(ICAInstGlobals.getString("DIRECTORDIR"), mdmPropertiesPathRelativeToDirector), ICAInstGlobals.getString("DIRECTORDIR"), "DirectorSavedFiles" } :
							null
							};


		int i = 0;
		try {
			for (i = 0; i < sources.length; i++) {
				if (sources[i] != null) {
					// MDM.properties is saved before install so the installed copy can be restored
					// over the file the kit writes.
					BackupSupport.backupFile(sources[i][0], sources[i][1], sources[i][2]);
				}
			}
		}
		catch (Exception ex) {
			// i still indexes the entry whose backup failed, so the message names that file.
			String text = ShowMessage.gi("ICAIns").resolve("MDMInstall.FailedToBackupFile", new String[] { sources[i][0], ex.toString() }, null);
			throw new ProductException(601, text);
		}

		int whichPhase = 0;
		String text = null;
		try {
			// "replace" of this component is actually "uninstall followed by install"
			oldAction.uninstall(support);
			install(support);
			whichPhase = 1;
			// Restarts the index so the loop after the try restores every entry.
			i = 0;
		}
		catch (Throwable ex) {
			/*
			 * Install/Uninstall has failed for some reason, restore the files if they didn't install
			 */
			for (i = 0; i < sources.length; i++) {
				if (sources[i] != null) {
					try {
						BackupSupport.restoreFile(sources[i][0], sources[i][1], sources[i][2]);
					}
					catch (Exception ex2) {
						// whichPhase is still 0 on this path, so a failed restore sets no text and
						// the original error is rethrown.
						if (whichPhase > 0  && text == null) {
							text = ShowMessage.gi("ICAIns").resolve("MDMInstall.FailedToRestoreFile", new String[] { sources[i][0], ex2.toString() }, null);
						}
					}
				}
			}
			if (text != null) {
				throw new ProductException(601, text);
			}
			// Rethrows the original error unchanged; the try body can only throw ProductException
			// or unchecked errors.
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
					// Only the first restore failure becomes the message; later ones are dropped,
					// but the restore still runs for every entry.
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
		// Null, or a relative name with no source files, gives false.
		if (fileName != null) {
			if (new File(fileName).isAbsolute()) {
				return new File(fileName).exists();
			}
			else {
				SourceFile[] sources = this.getFiles();
				if (sources != null && sources.length > 0) {
					for ( int i=0; i<sources.length; i++) {
						// The relative name is resolved against each source file name as a base;
						// the first match wins.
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
 	 * Method: uninstall
	 * Description: remove the policy url entry from java.security before removing the console files
 	 */ 		
	public void uninstall(ProductActionSupport support) throws ProductException {
		// remove our policy.url entry from java.security
		if( policyUrlFirstPart != null && policyUrlFirstPart.trim().length() > 0 && 
			policyFileRelativeLocation != null && policyFileRelativeLocation.trim().length() > 0){

			// Must come before the rewrite below, so the backup holds java.security as it was
			// before the entry is removed.
			makeABackupOfSecurityFile();

			String policyURL = policyUrlFirstPart + policyFileRelativeLocation;

			String instLoc = getInstallLocation();
			// java.security is taken from the JRE under this action's install location.
			String sysSec = FileUtils.createFileName(instLoc, "jre/lib/security/java.security");

			try{
				ICAProfileParser profParser = new ICAProfileParser(true);

				// java.security file uses # as beginning of a comment 
				profParser.setCommentChars("#");

				String[] lines = profParser.readAsciiFile(sysSec);
				
				int i = 0;
				String policy = null;
	
				// The search starts at policy.url.1 and stops at the first missing index, so an
				// entry past a gap in numbering is not found.
				do{
					i++;
					policy = profParser.getProfileString(lines, null, "policy.url." + i, null);
				}while(policy != null && policy.equals(policyURL) == false);

				// policy found: shift the following entries down by one
				if(policy != null){
					// Shifts later entries down by one: with our URL at 2 and entries up to 3,
					// entry 3 moves to 2, then 3 is set to the missing value of entry 4.
					do{
						policy = profParser.getProfileString(lines, null, "policy.url." + (i + 1), null);	
						lines = profParser.setProfileString(lines, null, "policy.url." + i, policy);
						i++;

					}while(policy != null);
					// The file is written only when the URL was found; any read or write error
					// leaves the file as it was and does not stop the uninstall.
					profParser.writeAsciiFile(sysSec, lines);
				}
			} catch (Exception ex) {
			}
		}

		// remove console files
		super.uninstall(support);
	}

	@Override
	public RequiredBytesTable getRequiredBytesForReplace()
			throws ProductException {
		// A replace installs the full file set again, so it needs the same space as an install.
		return getRequiredBytes();
	}

	@Override
	public int getEstimatedTimeToReplace() {
		return getEstimatedTimeToInstall();
	}

	/**
	 * makeABackupOfSecurityFile, make a backup of securityFile, this time only the first
	 */
	private void makeABackupOfSecurityFile() {
		// Only the first call per instance backs up; the flag is set even when the backup throws,
		// so it is never retried.
		if (backupSecutityFileFirst && !backupAlreadyMade) {
			try {
				BackupFile.makeABackup(FileUtils.createFileName(this.getInstallLocation(), "jre/lib/security/java.security"), null, 2);
			}
			catch (Exception e) {
			}
			backupAlreadyMade = true;
		}
	}
}
