package com.ibm.itcins.ica1.utils;

import com.ibm.itcins.ica1.W32ICATNativeLib;
import com.installshield.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class W32CheckLockedFiles {

    /**
     * Check locked files.
     * 
     * @param dirToBeChecked
     * @return the locked files, one per line
     */
    public static String checkLockedFiles(String dirToBeChecked) {
        return checkLockedFiles(new String[] { dirToBeChecked });
    }

    /**
     * Check locked files.
     * 
     * @param dirsToBeChecked
     * @return the locked files, one per line
     */
    public static String checkLockedFiles(String[] dirsToBeChecked) {
        return checkLockedFiles(dirsToBeChecked, null);
    }

    /**
     * Get the locked files into a set of directories, except a set of predefined dirs and the dirs defined in
     * extraDirsToExclude.
     * 
     * @param dirsToCheck
     * @param extraDirsToExclude
     * @return a message with the locked files, one per line
     */
    public static String checkLockedFiles(String[] dirsToCheck, String[] extraDirsToExclude) {
        // Null input yields an empty message, the same as when nothing is locked.
        if (dirsToCheck == null) {
            return ""; //$NON-NLS-1$
        }

        W32Utl utl = (W32Utl) Utl.instantiate(ICAInstGlobals.getWizard());
        StringBuffer message = new StringBuffer(""); //$NON-NLS-1$
        // Same extension list as in hasAllowedExtension; keep the two in step.
        String[] fileExtensions = new String[] { "exe", "dll", "jar", "zip", "class", "noextension" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
        // These directories are always excluded; extraDirsToExclude only adds to them.
        String[] dirsToExclude = new String[] { "_jvm", "_uninst", "_uninst1", "_uninst2", "_uninst3" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

        if (extraDirsToExclude != null && extraDirsToExclude.length > 0) {
            dirsToExclude = ICAStringUtils.concatStringArrays(dirsToExclude, extraDirsToExclude);
        }

        int fileIndex = 0;
        String[] filesLocked = utl.getFilesInUse(dirsToCheck, dirsToExclude, fileExtensions);
        // concatenate all locked file names
        for (fileIndex = 0; fileIndex < filesLocked.length; fileIndex++) {
            message.append(filesLocked[fileIndex] + "\n"); //$NON-NLS-1$
        }
        // trim drops the newline after the last name; with no locked files the result is "".
        return message.toString().trim();
    }

    /**
     * Check locked files verifying the subdirectories and the files.
     * 
     * @param directory
     * @param subdirectories
     * @param files
     * @return the locked files, one per line
     */
    public static String checkLockedFiles(String directory, String[] subdirectories, String[][] files) {
        if (directory == null || directory.length() == 0) {
            return ""; //$NON-NLS-1$
        }

        // After this, subdirectories is never null, so the else-if branches below run only for an
        // empty array.
        if (subdirectories == null) {
            subdirectories = new String[0];
        }

        Vector dirsChecked = new Vector();

        // When subdirectories is non-empty, files must not be null, and files[i] belongs to
        // subdirectories[i]. A subdirectory with no entry in files, or with a null or empty one,
        // is checked as a whole. Only paths that exist are collected.
        if (subdirectories != null && subdirectories.length > 0) {
            for (int i = 0; i < subdirectories.length; i++) {
                if (i < files.length) {
                    String[] filesToBeChecked = files[i];
                    if (filesToBeChecked != null && filesToBeChecked.length > 0) {
                        for (int k = 0; k < filesToBeChecked.length; k++) {
                            String file = FileUtils.createFileName(directory, subdirectories[i] + File.separator
                                    + filesToBeChecked[k]);
                            if (new File(file).exists()) {
                                if (!dirsChecked.contains(file)) {
                                    dirsChecked.add(file);
                                }
                            }
                        }
                    } else {
                        String dir = directory + File.separator + subdirectories[i];
                        if (new File(dir).exists()) {
                            if (!dirsChecked.contains(dir)) {
                                dirsChecked.add(dir);
                                System.out.println(dir);
                            }
                        }
                    }
                } else {
                    String dir = directory + File.separator + subdirectories[i];
                    if (new File(dir).exists()) {
                        if (!dirsChecked.contains(dir)) {
                            dirsChecked.add(dir);
                        }
                    }
                }
            }
        } else if (files != null && files.length > 0) {
            // Without subdirectories, the names are joined to directory directly and collected
            // without an existence check.
            for (int j = 0; j < files.length; j++) {
                String[] currentFiles = files[j];
                if (currentFiles != null && currentFiles.length > 0) {
                    for (int k = 0; k < currentFiles.length; k++) {
                        String file = FileUtils.createFileName(directory, currentFiles[k]);
                        if (!dirsChecked.contains(file)) {
                            dirsChecked.add(file);
                            System.out.println(file);
                        }
                    }
                }
            }
        } else if (!dirsChecked.contains(directory)) {
            // With neither subdirectories nor files given, the directory itself is checked.
            dirsChecked.add(directory);
            System.out.println(directory);
        }

        if (!dirsChecked.isEmpty()) {
            String[] allFiles = ICAStringUtils.vectorToStringArray(dirsChecked);
            if (allFiles != null && allFiles.length > 0) {
                // Goes through checkLockedFiles(String[]), so the predefined excluded directories
                // still apply.
                return checkLockedFiles(allFiles);
            } else {
                return ""; //$NON-NLS-1$
            }
        }
        return ""; //$NON-NLS-1$
    }

    /**
     * Check locked files.
     * 
     * @param directory
     * @param files
     * @return the locked files, one per line
     */
    public static String checkLockedFiles(String directory, String[] files) {

        // The files become a single group with no subdirectories. A null or empty files array
        // still counts as one group, so nothing is collected and the result is "" rather than a
        // check of the whole directory.
        return checkLockedFiles(directory, (String[]) null, new String[][] { files });
    }

    /**
     * Returns the "locked" files of the target directories matching the contents of the external files directories in the kit.
     * 
     * <br>
     * Each entry of externalFilesRelativeDirectories is listed in the kit: plain files are checked in the corresponding target
     * directory, subdirectories are walked via checkTargetFileList().
     * 
     * @param externalFilesRelativeDirectories
     *            such as: /icanfs, /jdbc
     * @param targetDirectoriesGlobalVars
     *            such as USER_INSTALL_DIR, DB2_JDBC_DIR; needs at least as many entries as externalFilesRelativeDirectories,
     *            since relative paths are taken correspondently to each installation directory variable's value.
     * @param kitDirectory
     *            the kit root directory
     * @return the locked files
     */
    public static Vector getLockedFiles(String[] externalFilesRelativeDirectories, String[] targetDirectoriesGlobalVars,
            String kitDirectory) {
        // Collects full target paths; the contains checks keep each path once.
        Vector cache = new Vector();

        // define helper resources
        W32ICATNativeLib ntl = new W32ICATNativeLib();

        // resolve value of each global var into a set of absolute directory
        String[] resolvedDirs = new String[targetDirectoriesGlobalVars.length];
        for (int k = 0; k < targetDirectoriesGlobalVars.length; k++) {
            // An unset variable resolves to the empty string instead of failing.
            resolvedDirs[k] = ICAInstGlobals.getString(targetDirectoriesGlobalVars[k], ""); //$NON-NLS-1$
        }

        // The kit layout drives the scan: only names present under the kit directory are looked up
        // in the target, and a kit directory that does not exist is skipped.
        for (int i = 0; i < externalFilesRelativeDirectories.length; i++) {
            File tempAbsoluteDir = new File(FileUtils.createFileName(kitDirectory,
                    (ICAStringUtils.removeBeginSlash(externalFilesRelativeDirectories[i]))));

            if (tempAbsoluteDir.exists()) {
                File[] fileList = tempAbsoluteDir.listFiles();
                // fileList and fileRelativeNameList are indexed together, so both listings must
                // hold the same entries in the same order.
                String[] fileRelativeNameList = tempAbsoluteDir.list();

                if (fileList != null && fileList.length > 0) {
                    for (int fileIndex = 0; fileIndex < fileList.length; fileIndex++) {
                        if (fileList[fileIndex].isDirectory()) {
                            String targetDirToBeListed = (FileUtils.createFileName(resolvedDirs[i],
                                    ICAStringUtils.removeBeginSlash(fileRelativeNameList[fileIndex])));
                            // check the matching target directory tree
                            cache = W32CheckLockedFiles.checkTargetFileList(targetDirToBeListed, fileList[fileIndex]
                                    .getAbsolutePath(), cache);
                        } else {
                            // not a dir: in case check the file locking: if locked then add to the collection
                            String fileName = FileUtils.createFileName(resolvedDirs[i], ICAStringUtils
                                    .removeBeginSlash(fileRelativeNameList[fileIndex]));
                            // The extension test runs first, so the native in-use check is made
                            // only for the listed extensions. Here the target file is not checked
                            // for existence beforehand.
                            if (W32CheckLockedFiles.hasAllowedExtension(fileName)
                                    && ntl.checkFileInUse(fileName)
                                    && !cache.contains(fileName)) {
                                cache.add(fileName);
                            }
                        }
                    }
                }
            }

        }
        return cache;
    }

    /**
     * Check which files listed in the source directory exist in the target directory and are in use, recursing into
     * subdirectories.
     * 
     * @param targetDirToBeVerified
     *            the directory where the files are looked up
     * @param sourceDirToBeListed
     *            the directory whose contents are listed
     * @param cache
     *            the collection the locked files are added to
     * @return the updated collection
     */
    public static Vector checkTargetFileList(String targetDirToBeVerified, String sourceDirToBeListed, Vector cache) {

        // helper resources
        W32ICATNativeLib ntl = null;

        // list() returns null when the source path is not a readable directory; the cache then
        // comes back unchanged.
        String sourceFileList[] = new File(sourceDirToBeListed).list();
        if (sourceFileList != null && sourceFileList.length > 0) {
            for (int i = 0; i < sourceFileList.length; i++) {

                // check existence of files being listed into selected destination directory
                File tempFile = new File(FileUtils.createFileName(targetDirToBeVerified, ICAStringUtils
                        .removeBeginSlash(sourceFileList[i])));

                // Only names present in both the source and the target tree are followed, so files
                // that exist only in the target are never checked.
                if (tempFile.exists()) {

                    if (tempFile.isDirectory()) {
                        // recursive call
                        cache = W32CheckLockedFiles.checkTargetFileList(tempFile.getAbsolutePath(), FileUtils.createFileName(
                                sourceDirToBeListed, ICAStringUtils.removeBeginSlash(sourceFileList[i])), cache);
                    } else {
                        // not a directory --> check file locking
                        if (ntl == null) {
                            // Created on first use, so a walk that meets no files never creates
                            // it.
                            ntl = new W32ICATNativeLib();
                        }
                        String filePath = tempFile.getAbsolutePath();
                        if (W32CheckLockedFiles.hasAllowedExtension(filePath)
                                && ntl.checkFileInUse(filePath) && !cache.contains(filePath)) {
                            cache.add(filePath);
                        }
                    }
                }
            }
            return cache;
        } else {
            return cache;
        }
    }

    /**
     * A name without an extension counts as "noextension", which is allowed. The match is
     * case-sensitive: "app.exe" passes, "APP.EXE" does not.
     */
    public static boolean hasAllowedExtension(String fileName) {
        List fileExtensions = Arrays.asList(new String[] { "exe", "dll", "jar", "zip", "class", "noextension" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
        String extension = "noextension"; //$NON-NLS-1$
        int dotIndex = W32Utl.getExtDotIndex(fileName);
        if (dotIndex > 0) {
            extension = fileName.substring(dotIndex + 1, fileName.length());
        }

        return fileExtensions.contains(extension);
    }

    /**
     * Vector of strings representing the full path of the files looked up as being in use during the uninstall: this method
     * refers to the information of the installed files via the external files manager and performs the same check as performed
     * via getLockedFiles(String[], String[], String) but without the need of the entire delta directories.
     * 
     * @param externalFilesBeanIds
     * @return Vector
     */
    public static Vector getLockedFilesForUninstall(String[] externalFilesBeanIds) {
        if (externalFilesBeanIds == null) {
            // Null is treated as no beans, giving an empty Vector.
            externalFilesBeanIds = new String[0];
        }

        Vector lockedFiles = new Vector();

        W32ICATNativeLib ntl = null;
        String[] installedFiles;

        for (int i = 0; i < externalFilesBeanIds.length; i++) {
            installedFiles = null;
            try {
                installedFiles = ICAExternalFilesUtils.getInstalledFiles(externalFilesBeanIds[i]);
            } catch (IOException e) {
                // A bean whose installed-file list cannot be read is skipped; the remaining beans
                // are still checked.
                continue;
            }
            if (installedFiles != null && installedFiles.length > 0) {
                for (int fileIndex = 0; fileIndex < installedFiles.length; fileIndex++) {
                    if (ntl == null) {
                        ntl = new W32ICATNativeLib();
                    }

                    File theFile = new File(installedFiles[fileIndex]);
                    // Only existing regular files with an allowed extension reach the native
                    // check. A path listed under several beans is added once.
                    if (theFile.exists() && theFile.isFile()
                            && W32CheckLockedFiles.hasAllowedExtension(installedFiles[fileIndex])
                            && ntl.checkFileInUse(installedFiles[fileIndex]) && !lockedFiles.contains(installedFiles[fileIndex])) {

                        lockedFiles.add(installedFiles[fileIndex]);
                    }
                }
            }
        }
        return lockedFiles;
    }

    /**
     * Vector of strings representing the full path of the files looked up as being in use during the uninstall: this method
     * refers to the information of the installed files via the external files manager and performs the same check as performed
     * via getLockedFiles(String[], String[], String) but without the need of the entire delta directories.
     * 
     * @param externalFilesBeanId
     * @return Vector
     */
    public static Vector getLockedFilesForUninstall(String externalFilesBeanId) throws IOException {
        // The IOException in the signature is never raised, because read failures are skipped
        // inside the array version.
        return getLockedFilesForUninstall(new String[] { externalFilesBeanId });
    }

}
