package com.ibm.itcins.ica1.utils;

import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

public class W32RegistryUtils {

    /**
     * Create the root key in the HKLM\\Software node according with the naming convetions.
     * 
     * @param parentKey
     *            : "Software"
     * @param keyName
     *            : "IBM"
     */
    public static void createW2KIBMRootRegistryKey(String parentKey, String keyName) {
        // Only ensures the key exists under an existing parent. It writes no version data and no
        // InstallLocation, and keeps an existing key. Failures are logged, not reported.
        createW2KRegistryKey(parentKey, keyName, (String[]) null, null, false);
    }

    /**
     * This routine creates keys type HKEY_LOCAL_MACHINE\\parentKey\\keyName where the path parentKey MUST exist.
     * 
     * @param parentKey
     *            : the parent key base where the key should be created ("SOFTWARE")
     * @param keyName
     *            : the key to be created ("Tivoli")
     * @param vrmf
     *            : String array representing the Version, Release, Modification and Fix level being tagged when the product has
     *            been installed and has to be traced into the registry for future uninstalls. If this parameter is null, the
     *            information key is not created.
     * @param installLocation
     *            : value of the InstallLocation entry; if null, the entry is not written
     */
    public static void createRegistryKey(String parentKey, String keyName, String[] vrmf, String installLocation) {
        writeRegistryKey(parentKey, keyName, vrmf, installLocation);
    }

    private static boolean writeRegistryKey(String parentKey, String keyName, String[] vrmf, String installLocation) {

        // define helper resource
        Win32RegistryService winService = null;

        // Only ServiceException is caught and logged, and is reported as false.
        try {
            // 4 is HKEY_LOCAL_MACHINE
            winService = (Win32RegistryService) ICAInstGlobals.getService("win32RegistryService"); //$NON-NLS-1$

            // The key is created only when missing, so values already under it are kept.
            if (!winService.keyExists(4, parentKey + "\\" + keyName)) { //$NON-NLS-1$
                winService.createKey(4, parentKey, keyName);
            }

            String currentKey = parentKey + "\\" + keyName; //$NON-NLS-1$
            String currentVersionKey = null;
            String[] currentVRMFEntries = null;

            // if versioning information passed through, then add a version key to the currentKey root
            if (vrmf != null) {
                // add subkey CurrentVersion into currentKey
                currentVersionKey = "CurrentVersion"; //$NON-NLS-1$
                // CurrentVersion is deleted and recreated, so values from an earlier install do
                // not remain beside the new ones.
                if (winService.keyExists(4, currentKey + "\\" + currentVersionKey)) { //$NON-NLS-1$
                    winService.deleteKey(4, currentKey, currentVersionKey, false);
                }
                winService.createKey(4, currentKey, currentVersionKey);

                // and add 4 Strings values such as Version, Release, Modification, Level
                currentVRMFEntries = new String[] { "Version", "Release", "Modification", "Service Level" }; //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$ //$NON-NLS-4$

                // Assign the values to the strings if the root to be created exists
                if (winService.keyExists(4, currentKey + "\\" + currentVersionKey)) { //$NON-NLS-1$
                    // vrmf must hold at least four entries, in the order Version, Release,
                    // Modification, Service Level. Extra entries are ignored; fewer raise
                    // ArrayIndexOutOfBoundsException, which is not caught here.
                    for (int i = 0; i < currentVRMFEntries.length; i++) {
                        winService.setStringValue(4, currentKey + "\\" + currentVersionKey, //$NON-NLS-1$
                                currentVRMFEntries[i], false, vrmf[i]);
                    }
                }
            }

            // add subkey InstallLocation into currentKey (if not null)
            if (installLocation != null) {
                String installLocationEntry = "InstallLocation"; //$NON-NLS-1$
                // InstallLocation is written as a value of the key itself, not as a subkey.
                if (winService.keyExists(4, currentKey)) {
                    winService.setStringValue(4, currentKey, installLocationEntry, false,
                            installLocation);
                }
            }
        } catch (ServiceException se) {
            ShowMessage.writeLogOutput(se.toString());
            return false;
        }
        return true;
    }

    /**
     * Create Registry Keys safely, checking that the parent key exists and optionally removing the old key first.
     * 
     * @param parentKey
     *            : "Software"
     * @param keyName
     *            : "IBM"
     * @param vrmf
     *            : current VRMF being installed
     * @param installLocation
     *            : value of the InstallLocation entry
     * @param deleteOldKeyIfExists
     *            : if true the old found key is destroyed and the new one created
     */
    public static boolean createW2KRegistryKey(String parentKey, String keyName, String[] vrmf, String installLocation,
            boolean deleteOldKeyIfExists) {

        // Retrieve the resource bundle
        ConstResourceBundle bundle = (ConstResourceBundle) ICAInstGlobals.getValue("ResourceBundleReference"); //$NON-NLS-1$

        // helper resources
        Win32RegistryService winService = null;

        try {
            winService = (Win32RegistryService) ICAInstGlobals.getService("win32RegistryService"); //$NON-NLS-1$

            // A missing parent raises ServiceException here, which the catch below turns into a
            // logged warning and false.
            if (!winService.keyExists(4, parentKey)) {
                throw new ServiceException(2, ShowMessage.gi("ICAIns").resolve(
                        "W32ICARegistryUpdate.parentKeyDoesNotExists", new String[] { parentKey, keyName }, null));

            }

            String currentKey = parentKey + "\\" + keyName; //$NON-NLS-1$

            // Deletion here is unconditional (not ifEmpty), so subkeys and values of the old key
            // go too. Without it, existing values survive and only CurrentVersion is replaced.
            if (deleteOldKeyIfExists) {
                if (winService.keyExists(4, currentKey)) {
                    // delete the old key
                    W32RegistryUtils.deleteRegistryKey(parentKey, keyName);
                }
            }

            // create the new key
            boolean created = W32RegistryUtils.writeRegistryKey(parentKey, keyName, vrmf, installLocation);

            // Returns false when writing the key or its values failed; that method logs its own
            // errors without rethrowing.
            return created;
        } catch (ServiceException serviceException) {
            ShowMessage.writeLogOutput("wrn", serviceException.toString());
            return false;
        }
    }

    /**
     * Delete the registry key passed through if existing.
     * 
     * @param parentKey
     *            : "SOFTWARE"
     * @param key
     *            : "Tivoli"
     * @param ifEmpty
     *            : true if deletion is performed only if the key has no subkeys, or only the CurrentVersion subkey
     */
    public static void deleteRegistryKey(String parentKey, String key, boolean ifEmpty) {
        // define helper resource
        Win32RegistryService winService = null;

        try {
            winService = (Win32RegistryService) ICAInstGlobals.getService("win32RegistryService"); //$NON-NLS-1$
            if (winService.keyExists(4, parentKey + "\\" + key)) { //$NON-NLS-1$
                if (ifEmpty) {
                    String[] subkeys = winService.getSubkeyNames(4, parentKey + "\\" + key); //$NON-NLS-1$
                    // A null subkey list leaves the key in place.
                    if (subkeys != null) {
                        int i = subkeys.length;
                        // Only subkeys are counted, so values stored directly under the key do not
                        // prevent deletion. The name match is case-sensitive.
                        if (i == 0 || (i == 1 && subkeys[0].equals("CurrentVersion"))) { //$NON-NLS-1$
                            // info node might not be cleaned out
                            winService.deleteKey(4, parentKey, key, false);
                        }
                    }
                } else {
                    winService.deleteKey(4, parentKey, key, false);
                }
            }
        } catch (ServiceException serviceException) {
            ShowMessage.writeLogOutput(serviceException.toString());// ignoring exception
        }
        return;
    }

    /**
     * Delete the registry key passed, regardless of its contents.
     * 
     * @param parentKey
     *            : "SOFTWARE"
     * @param key
     *            : ITCINS1.0
     */
    public static void deleteRegistryKey(String parentKey, String key) {
        deleteRegistryKey(parentKey, key, false);
    }

    /**
     * Set the DisplayName of the product's uninstaller entry, creating the entry if missing.
     */
    public static boolean updateUninstallerRegistryKey(String prodKey, String uninstDisplayName) {

        // Retrieve the resource bundle
        ConstResourceBundle bundle = (ConstResourceBundle) ICAInstGlobals.getValue("ResourceBundleReference"); //$NON-NLS-1$

        // build product root tree path
        String uninstRegKey = bundle.getString("uninstallerRegistryKey"); //$NON-NLS-1$
        // Ensures a separator, so that uninstRegKey + prodKey forms the full path.
        if (!uninstRegKey.endsWith("\\")) { //$NON-NLS-1$
            uninstRegKey += "\\"; //$NON-NLS-1$
        }

        // helper resource
        Win32RegistryService winService = null;

        try {
            winService = (Win32RegistryService) ICAInstGlobals.getService("win32RegistryService"); //$NON-NLS-1$

            // create the product root node if not existing
            if (!winService.keyExists(4, uninstRegKey + prodKey)) {
                // The parent path passed here ends with a backslash. DisplayName below is
                // overwritten every time, whether or not the key was just created.
                winService.createKey(4, uninstRegKey, prodKey);
            }

            // replace the value of the string entry DisplayName
            winService.setStringValue(4, uninstRegKey + prodKey, "DisplayName", false, //$NON-NLS-1$
                    uninstDisplayName);
            return true;
        } catch (ServiceException serviceException) {
            ShowMessage.writeLogOutput("wrn", serviceException.toString());
            return false;
        }
    }

    /**
     * Append the parameter to the data of the value valueName in the product's uninstaller entry, if not already contained.
     */
    public static boolean updateProductValueName(String prodKey, String valueName, String parameter) {

        // Retrieve the resource bundle
        ConstResourceBundle bundle = (ConstResourceBundle) ICAInstGlobals.getValue("ResourceBundleReference"); //$NON-NLS-1$

        // build product root tree path
        String uninstRegKey = bundle.getString("uninstallerRegistryKey"); //$NON-NLS-1$
        if (!uninstRegKey.endsWith("\\")) { //$NON-NLS-1$
            uninstRegKey += "\\"; //$NON-NLS-1$
        }

        // helper resource
        Win32RegistryService winService = null;

        try {
            winService = (Win32RegistryService) ICAInstGlobals.getService("win32RegistryService"); //$NON-NLS-1$

            // update only if the product root node and the value exist
            if (winService.keyExists(4, uninstRegKey + prodKey)) {
                if (winService.valueExists(4, uninstRegKey + prodKey, valueName)) {
                    String valueData = winService.getStringValue(4, uninstRegKey + prodKey, valueName,
                            false);
                    // The parameter is skipped when it occurs anywhere as a substring, not only as
                    // a whole word, and an empty parameter is never appended. Example: "setup.exe
                    // -silent" with "-log" becomes "setup.exe -silent -log".
                    if (valueData != null && valueData.indexOf(parameter) == -1) {
                        valueData = valueData + " ";
                        valueData = valueData + parameter;
                        winService.setStringValue(4, uninstRegKey + prodKey, valueName, false,
                                valueData);
                    }
                }
            }
            // Returns true also when the key or the value is missing and nothing was written.
            return true;
        } catch (ServiceException serviceException) {
            ShowMessage.writeLogOutput("wrn", serviceException.toString());
            return false;
        }
    }

    /**
     * Check if the patchID is installed on the machine. This is made checking the key SOFTWARE\Microsoft\Updates\Windows
     * 2000\SERVICEPACK_REQUIRED\PATCH_ID, or every service pack subkey if none is required.
     * 
     * @servicePackRequired the servicePack required to apply this patch
     * @return 0 if patch is applied
     * @return 1 if patch is not applied
     * @return -1 if error occurred
     */
    public static int checkW2KPatchInstallation(String patchID, String servicePackRequired) {

        // return value of the function.
        int rc = 1;
        // helper variables
        String updateKey = "SOFTWARE\\Microsoft\\Updates\\Windows 2000"; //$NON-NLS-1$
        String[] subkeys = null;
        String currentKey = null;

        // define helper resources
        Win32RegistryService winService = null;

        try {
            winService = (Win32RegistryService) ICAInstGlobals.getService("win32RegistryService"); //$NON-NLS-1$

            // rc starts at 1, so every path that finds nothing reports "not applied". With
            // servicePackRequired "SP4" and patchID "P1", only SOFTWARE\Microsoft\Updates\Windows
            // 2000\SP4\P1 is checked.
            if (servicePackRequired != null && servicePackRequired.length() > 0) {
                updateKey += "\\" + servicePackRequired;
                if (winService.keyExists(4, updateKey)) {
                    updateKey += "\\" + patchID;
                    if (winService.keyExists(4, updateKey)) {
                        rc = 0;
                    }
                }
            } else {// searching through all "SPn" keys
                // Without a required service pack, every subkey is searched and the first hit ends
                // the loop.
                if (winService.keyExists(4, updateKey)) {
                    subkeys = winService.getSubkeyNames(4, updateKey);
                    for (int i = 0; i < subkeys.length; i++) {
                        currentKey = updateKey + "\\" + subkeys[i];
                        if (winService.keyExists(4, currentKey)) {
                            if (winService.keyExists(4, currentKey + "\\" + patchID)) {
                                rc = 0;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (ServiceException serviceException) {
            ShowMessage.writeLogOutput("wrn", serviceException.toString());
            // Registry errors give -1, distinct from the 1 for "not applied".
            return -1;
        }

        return rc;
    }

}
