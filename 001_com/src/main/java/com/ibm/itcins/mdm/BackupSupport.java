package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.BackupFile;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;

public class BackupSupport {

      /**
      * Creates a backup directory. If a backup directory is already set in the install globals, it is
      * resolved against the install location and created if it does not exist; otherwise a new backup
      * directory is created under the install location. 
      * The resulting directory is stored back in the install globals.
      * @return the path of the backup directory
      * @throws IOException if the directory could not be created
      */
      public static String createAStandardBackupDir() throws IOException {
            // A blank value is treated the same as unset.
            String backupDir = ICAInstGlobals.getString("BackupDirectory", null);
            String instDest = ICAInstGlobals.getServices().resolveString("$P(absoluteInstallLocation)");
            boolean justCreated = false;
            if (backupDir == null || backupDir.trim().length() == 0) {
               /**
               * No backupDir set so far - create one under the install location
               */
               backupDir = BackupFile.createABackupDir("backup", instDest);
               justCreated = true;
            }
            else {
               /**
               * The backup directory is already set.
               */
               backupDir = FileUtils.createFileName(instDest, backupDir);
               File dirFile = new File(backupDir);
               // If a plain file occupies the path, mkdirs fails and an IOException is thrown.
               if (!dirFile.exists() || (!dirFile.isDirectory())) {
                     if (!dirFile.mkdirs()) {
                           throw new IOException("Can't create directory: " + backupDir);
                     }
                     justCreated = true;
               }
            }
            /**
            * Update the install globals
            */
            ICAInstGlobals.setString("BackupDirectory", backupDir);
            // Logs only when this call created the directory. The global is updated in every case,
            // so later calls reuse the same directory.
            if (justCreated) {
                    String msg = ShowMessage.gi("ICAIns").resolve(
                                "BackupSupport.BackupDirectoryCreated", new String[] { quote(backupDir) },
                                "Backup directory " + backupDir + " successfully created");
                    ShowMessage.writeLogOutput(msg);
            }
            return backupDir;
      }


      /**
      * Retrieves an existent backup directory; it does not create the directory in case of non-existence.
      * A relative backup directory is resolved against the install location.
      * @return the path of the existent backup directory.
      * Null if no backup directory is set, if it does not exist, or if an error occurs.
      */
      public static String getExistentBackupDir() {
            String backupDir = null;
            try {
               backupDir = ICAInstGlobals.getString("BackupDirectory", null);
               // A blank value gives null, just as an unset one does.
               if (backupDir != null && backupDir.trim().length() > 0) {
                     if (!FileUtils.isAbsolute(backupDir)) {
                           String instDest = ICAInstGlobals.getServices().resolveString("$P(absoluteInstallLocation)");
                           backupDir = FileUtils.createFileName(instDest, backupDir);
                     }
                     File f = new File(backupDir);
                     if (!f.exists() || !f.isDirectory()) {
                           /**
                           * It does not exist on the file system
                           */
                           backupDir = null;
                     }
               }
               else {
                     backupDir = null;
               }
            }
            catch (Exception ex) {
               // Any failure, including failed global lookups, reads as "no backup directory".
               backupDir = null;
            }
            return backupDir;
      }

      /**
      * Returns a relative path of a file - relative to a given directory (to a base path)
      * @param relativeToFullPath - path to which the path of the file will be relative (a base path)
      * @param fileFullPath - the full path of the file
      * @return the relative path of the canonized file path.
      * If the file is not inside the given directory, the simple name of the file is returned.
      * If the file is identical to this directory, an empty string is returned.
      */
      public static String getRelativePath(String relativeToFullPath, String fileFullPath) {
            String relativePath = null;
            String canonizedRelativeTo = FileUtils.canonizePath(relativeToFullPath);
            String canonizedFileFullPath = FileUtils.canonizePath(fileFullPath);
            /**
            * See if the canonized directory name is a prefix of the canonized file full path
            */
            if (canonizedFileFullPath.length() >= canonizedRelativeTo.length()) {
               if (FileUtils.comparePaths(canonizedRelativeTo, canonizedFileFullPath.substring(0, canonizedRelativeTo.length()))) {
                     /**
                     * The part after the directory name is the relative path
                     */
                     relativePath = canonizedFileFullPath.substring(canonizedRelativeTo.length());
                     // An empty remainder means the file is the base directory itself, and "" is
                     // returned.
                     if (relativePath.length() > 0) {
                           /**
                           * The relative path must begin with a / or with \
                           */
                           if (relativePath.startsWith("/") || relativePath.startsWith("\\")) {
                                 // With base /opt/a and file /opt/a/b/c.txt, the result is
                                 // "b/c.txt".
                                 relativePath = relativePath.substring(1);
                           }
                           else {
                                 /**
                                 * The file is in a directory that only has the given directory name
                                 * as prefix, so it is not inside the given directory
                                 */
                                 relativePath = null;
                           }
                     }
               }
            }
            if (relativePath == null) {
               /**
               * The file is not inside the directory. Use the simple file name as the relative path
               */
               relativePath = FileUtils.getName(fileFullPath);
            }
            return relativePath;
      }

      /**
      * Backs up a file (or a directory) into the backup directory, keeping the relative position of
      * the file to a chosen directory
      * @param fileFullPath - the path to the file to be backed up, resolved against relativeTo
      * @param relativeTo - path to the directory to be used as reference in 
      * computing the relative path of the file; resolved against the install location; 
      * if not set, the install location is taken instead
      * @param saveInSubDir (optional) - if set, the subdirectory of the backup directory
      * where the file is backed up
      * @throws IOException if the file could not be backed up
      * @return the full path of the backup file, or null if the file to be backed up does not exist
      */
      public static String backupFile(String fileFullPath, String relativeTo, String saveInSubDir) throws IOException {
             String instDest = ICAInstGlobals.getServices().resolveString("$P(absoluteInstallLocation)");
             // A blank relativeTo means the install location.
             if (relativeTo == null || relativeTo.trim().length()==0) {
                  relativeTo = instDest;
             }
             else {
                  relativeTo = FileUtils.createFileName(instDest, relativeTo);
             }
             fileFullPath = FileUtils.createFileName(relativeTo, fileFullPath);
             // A missing source returns null before any backup directory is created or recorded.
             if (new File(fileFullPath).exists()) {
                   String relativePath = getRelativePath(relativeTo, fileFullPath);
                   String backupDir = createAStandardBackupDir();
                   String backupSubDir = backupDir;
                   if (saveInSubDir != null && saveInSubDir.trim().length() > 0) {
                         backupSubDir = FileUtils.createFileName(backupDir, saveInSubDir);
                   }
                   /**
                   * Find out what will be its new backup name
                   */
                   String targetFile = FileUtils.createFileName(backupSubDir, relativePath);
                   // The target mirrors the file's position under relativeTo. An empty
                   // relativePath makes the target the backup subdirectory itself.
                   try {
                         String targetParent = FileUtils.getParent(targetFile);
                         FileService fs = ICAInstGlobals.getFileService();
                         // The parent is created first so that the copy has a destination
                         // directory.
                         if (!fs.fileExists(targetParent)) {
                               fs.createDirectory(targetParent);
                         }
                         if (fs.isDirectory(fileFullPath)) {
                               fs.copyDirectory(fileFullPath, targetFile, true, true);
                               String msg = ShowMessage.gi("ICAIns").resolve(
                                                    "BackupSupport.DirectorySuccessfullyBackedup",
                                                    new String[] {quote(fileFullPath), quote(targetFile) },
                                                    "Directory " + fileFullPath + " successfully backed up as " + targetFile);
                               ShowMessage.writeLogOutput(msg);
                         }
                         else {
                               fs.copyFile(fileFullPath, targetFile, true);
                               String msg = ShowMessage.gi("ICAIns").resolve(
                                                "BackupSupport.FileSuccessfullyBackedup",
                                                new String[] {quote(fileFullPath), quote(targetFile)},
                                                "File " + fileFullPath + " successfully backed up as " + targetFile );
                               ShowMessage.writeLogOutput(msg);
                         }
                         return targetFile;
                   }
                   catch (Exception ex) {
                         // Every failure is rewrapped as an IOException that carries only the
                         // message, so the original exception type is lost.
                         throw new IOException(ex.getLocalizedMessage());
                   }
             }
             return null;
      }

      /**
      * Backs up a file relative to the install location
      * @param fileFullPath - the path to the file to be backed up
      * @throws IOException if the file could not be backed up
      * @return the full path of the backup file, or null if the file to be backed up does not exist
      */
      public static String backupFile(String fileFullPath) throws IOException {
            return backupFile(fileFullPath, null, null);
      }


      /**
      * Restores a backed-up file or a directory, according to the relative position of
      * the file to a given relativeTo directory (which has been used in the backup operation).
      * @param fileFullPath - the path to the file to be restored, resolved against relativeTo
      * @param relativeTo - path to the directory to be used as reference in 
      * computing the relative path of the file; resolved against the install location; 
      * if not set, the install location is taken instead
      * @param savedInSubDir (optional) - if set, the subdirectory of the backup directory
      * where the file was backed up
      * @throws IOException if the file could not be restored
      * @return the full path of the backup file which was restored.
      * Null is returned if there is no backup of the file
      */
     public static String restoreFile(String fileFullPath, String relativeTo, String savedInSubDir) throws IOException {
             String backupDir = getExistentBackupDir();
             // Restore proceeds when a backup directory exists, or when savedInSubDir is absolute
             // even though no backup directory is recorded.
             if (backupDir != null || (savedInSubDir != null && FileUtils.isAbsolute(savedInSubDir))) {
                   String instDest = ICAInstGlobals.getServices().resolveString("$P(absoluteInstallLocation)");

                   if (relativeTo == null || relativeTo.trim().length() == 0) {
                       relativeTo = instDest;
                   } else {
                       relativeTo = FileUtils.createFileName(instDest, relativeTo);
                   }
                   fileFullPath = FileUtils.createFileName(relativeTo, fileFullPath);
                   /**
                   * Get the relative part of the file placing according to the given directory and save dir
                   */
                   String relativePath = getRelativePath(relativeTo, fileFullPath);
                   String backupSubDir = backupDir;
                   if (savedInSubDir != null && savedInSubDir.trim().length() > 0) {
                           backupSubDir = FileUtils.createFileName(backupDir, savedInSubDir);
                   }
                   String sourceFile = FileUtils.createFileName(backupSubDir, relativePath);
                  /**
                  * Check if the file to be restored does have a backup, before trying restoring...
                  */
                  if (new File(sourceFile).exists()) {
                        try {
                              // The parent of the restored file is created if it is missing.
                              String targetParent = FileUtils.getParent(fileFullPath);
                              FileService fs = ICAInstGlobals.getFileService();
                              if (!fs.fileExists(targetParent)) {
                                    fs.createDirectory(targetParent);
                              }
                              if (fs.isDirectory(sourceFile)) {
                                    fs.copyDirectory(sourceFile, fileFullPath, true, true);
                                    String msg = ShowMessage.gi("ICAIns").resolve(
                                                         "BackupSupport.DirectorySuccessfullyRestored",
                                                          new String[] {quote(fileFullPath), quote(sourceFile)},
                                                          "Directory " + fileFullPath + " successfully restored from " + sourceFile);
                                    ShowMessage.writeLogOutput(msg);
                              }
                              else {
                                    fs.copyFile(sourceFile, fileFullPath, true);
                                    String msg = ShowMessage.gi("ICAIns").resolve(
                                                        "BackupSupport.FileSuccessfullyRestored",
                                                         new String[] {quote(fileFullPath), quote(sourceFile)},
                                                         "File " + fileFullPath + " successfully restored from " + sourceFile);
                                    ShowMessage.writeLogOutput(msg);
                              }
                              // Returns the backup path that was copied from, not the restored
                              // path. The backup itself is left in place.
                              return sourceFile;
                        }
                        catch (Exception ex) {
                              // Rewrapped the same way as in backupFile, so only the message
                              // survives.
                              throw new IOException(ex.getLocalizedMessage());
                        }
                  } //end test if backuped file exists
            }
            /**
            * The method will return null if there is no backup to restore from or the current existing backup
            * does not contain this file
            */
            return null;
      }

     /**
     * Restores a backed-up file relative to the install location
     * @param fileFullPath - the path to the file to be restored
     * @throws IOException if the file could not be restored
     * @return the full path of the backup file which was restored.
     * Null is returned if there is no backup of the file
     */
     public static String restoreFile(String fileFullPath) throws IOException {
           return restoreFile(fileFullPath, null, null);
     }

     /**
     * Auxiliary method to surround a file name with quotes ("), or to remove them.
     * @param source - a String to be quoted or un-quoted
     * @return the quoted or un-quoted string
     */
     private static String quote(String source) { return ICAStringUtils.quoteOrUnquote(source); }


}
