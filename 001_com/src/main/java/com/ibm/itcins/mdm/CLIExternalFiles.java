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

public class CLIExternalFiles extends ICA2ExternalFiles {

      /**
       * Loaded lazily and not synchronized, so concurrent first calls may each load the class and
       * store it.
       */
      static Class cachedClass;


      /*
      * Installs the CLI files, showing a status message while they are copied.
      * @param support the support needed to be notified in order to be able to 
      * send ProductExceptions
      * 
      * @throws ProductException if an error occurs during the installation
      */
      public void install(ProductActionSupport support) throws ProductException {
            String mess = ShowMessage.gi("MDMIns").resolve("MDMInstall.CLIFiles", null, null);
            int filesToBeCopied = getFilesCount();
            // The status is shown only when there are files to copy.
            if (filesToBeCopied != 0) {
               //do display the setting state
               support.getOperationState().setStatusDetail(mess);
               //and report it to log
               ShowMessage.writeLogOutput(mess);
            }
            // If this throws, the status detail below is not cleared.
            super.install(support);
            /*
            * Clear the status detail.
            */
            support.getOperationState().setStatusDetail("");
      }


      /**
      * Provides the update logic for the CLI files. The CLI properties file is backed up
      * before the install and restored after it.
      * @param oldAction an action representing an installed component that has been marked
      *                 for replacement
      * @param support the support needed to be notified in order to be able to 
      * send ProductExceptions and that will be used by the install method
      * @throws ProductException if an error occurs during the replacement
      */
      public void replace(ProductAction oldAction, ProductActionSupport support) throws ProductException {
            //compute CLI properties file string
            String cliPropertiesPathRelativeToCliDirectory = null;
            try {
               Class clazz = cachedClass;
               if (clazz == null) {
                     try {
                           clazz = Class.forName("com.ibm.itcins.mdm.MDMIConst");
                     } catch (ClassNotFoundException e) {
                           // This is an Error, not an Exception, so the catch below does not
                           // swallow it and it escapes replace.
                           throw new NoClassDefFoundError(e.getMessage());
                     }                    
                      cachedClass = clazz;              
               }
               // Any failure here leaves the path null, and row 0 then becomes null, so nothing is
               // backed up.
               MDMIConst bundle = (MDMIConst) Utilities.instantiate(clazz.getName());
               cliPropertiesPathRelativeToCliDirectory = bundle.getString("cliPropFile");
            }
            catch (Exception ex) {
               //do nothing - the result will be null, and as such it will be ignored
            }

            // Each row is {file, relativeTo, subdir}. The same row is passed to both backup and
            // restore so that their paths match. Null rows are skipped.
            String[][] sourceRows = new String[][] { 
                  /**
                  * row 0 -- the CLI properties file, only if it exists on the kit
                  */
                  ( (cliPropertiesPathRelativeToCliDirectory != null && fileExistsOnKit(cliPropertiesPathRelativeToCliDirectory))
                    ?
                     new String[] { FileUtils.createFileName(ICAInstGlobals.getString("CLIDIR"), cliPropertiesPathRelativeToCliDirectory), 
                                      null, //relative to the install location
                                      null //do not create subdirectory for backup
                                    } 
                    :
                    null
                  ) 
            };
            // i is declared outside the loop so that the catch can report the row that failed.
            int i = 0;
            /**
            * Back-up all files to be kept, so that they can be restored after the install
            */
            try {
               for (i=0; i<sourceRows.length; i++) {
                  if (sourceRows[i] != null) {
                     BackupSupport.backupFile(sourceRows[i][0], sourceRows[i][1], sourceRows[i][2]);
                  }
               }
            } catch (Exception ex) {
                    String text = ShowMessage.gi("ICAIns").resolve(
                                         "MDMInstall.FailedToBackupFile",
                                         new String[]{sourceRows[i][0], ex.toString()}, null);
                    // A backup failure stops replace before anything is installed.
                    throw new ProductException(601, text);                    
            }
            /**
            * Now install all defined CLI files, overwriting the old ones
            */
            int whichPhase = 0;
            // whichPhase becomes 1 only if install returns normally.
            try {
               install(support);
               whichPhase = 1;
            }
            catch (Throwable th) {
               // Rethrown unchanged, and the finally block still restores the files.
               throw th;
            }
            finally {
               String text = null;
               /**
               * Restore all backed-up files, whether the install succeeded or not.
               * A restore error is reported only if the install succeeded
               */
               for (i=0; i<sourceRows.length; i++) {
                  // The restore runs after a failed install too, so the kept file is put back in
                  // both cases.
                  if (sourceRows[i] != null) {
                     try {
                        BackupSupport.restoreFile(sourceRows[i][0], sourceRows[i][1], sourceRows[i][2]);
                     } catch (Exception ex) {
                             //keep only the first restore error
                             if (whichPhase > 0 && text == null) {
                                        text = ShowMessage.gi("ICAIns").resolve(
                                                    "MDMInstall.FailedToRestoreFile",
                                                    new String[]{sourceRows[i][0], ex.toString()}, null);
                             }
                     }
                  }
               }
               // Thrown only after every row has been attempted, and it carries the first restore
               // error.
               if (text != null) {
                     throw new ProductException(601, text);
               }
            }
      }

    /**
    * Decides whether a given file exists on product kit: an absolute file name is tested directly; otherwise
    * test if the supplied relative file name is accessible under the path of any of the source files,
    * starting from the first one.
     * @param fileName as a short-file-name (relative path) in <code>String</code>.
     * @return true if given file is accessed in one of the product kit source paths.
     * false otherwise, or if fileName is null
    */
    public boolean fileExistsOnKit(String fileName) {
            if (fileName == null) {
               return false;
            }
            // An absolute name is checked directly and the kit sources are ignored.
            if (new File(fileName).isAbsolute()) {
               return new File(fileName).exists();
            }
            SourceFile[] sources = getFiles();
            if (sources == null || sources.length <= 0) {
               return false;
            }
            for (int i = 0; i < sources.length; i++) {
               // Each source file name is used as the base path. The first match wins.
               if (new File(FileUtils.createFileName(sources[i].getFileName(), fileName)).exists()) {
                      return true;
               }
            }
            return false;
    }
 
      /*
      * @return the bytes required to replace an action; the same as the bytes required to install it.
      * @throws ProductException if an error occurs during the computation
      */
      public RequiredBytesTable getRequiredBytesForReplace() throws ProductException {
            // Replacing needs the same space as a fresh install.
            return getRequiredBytes();
      }


      /**
      * @return the time expected until the replacing of files will be completed; the same as 
      * the estimated time to install.
      */
      public int getEstimatedTimeToReplace() {
            // Replacing is estimated to take the same time as a fresh install.
            return getEstimatedTimeToInstall();
      }
}
