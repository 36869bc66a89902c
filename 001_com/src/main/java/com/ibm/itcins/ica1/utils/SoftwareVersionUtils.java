package com.ibm.itcins.ica1.utils;

import com.installshield.product.SoftwareObject;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.OperationRejectedException;
import com.installshield.wizard.service.ServiceException;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Versions of the kit and of what is installed. The kit's versions file (the bundle's
 * "Files.productversions" in the installer directory) holds key=version lines under the external
 * keys of the bundle's map "Maps.InternalVersionKeysToExternalVerionKeys", such as
 * PRODUCT_VERSION=1.2.0.3 for productVRMF.
 */
public class SoftwareVersionUtils {

    /**
     * The kit's versions, key to the version's parts ("1.2.0.3" gives {"1","2","0","3"}); null when
     * the file cannot be read.
     */
    public static Hashtable readVersionsFromFile(int unused, boolean unused2) {
        ConstResourceBundle bundle = (ConstResourceBundle) ICAInstGlobals.getValue("ResourceBundleReference");
        String dir = ICAInstGlobals.getString("InstallerDirectory", "");
        String file = Utilities.concatenateDirFile(dir, (bundle == null) ? "versions.prop" : bundle.getString("Files.productversions", "versions.prop"));
        Properties p = new Properties();
        try {
            FileInputStream in = new FileInputStream(file);
            p.load(in);
            in.close();
        } catch (IOException e) {
            ShowMessage.writeLogOutput("err", e.toString());
            return null;
        }
        String[][] map = (bundle == null) ? null
            : (String[][]) bundle.getObject("Maps.InternalVersionKeysToExternalVerionKeys", null);
        Hashtable versions = new Hashtable();
        for (int i = 0; map != null && i < map.length; i++) {
            String v = p.getProperty(map[i][1]);
            if (v != null) versions.put(map[i][0], v.trim().split("\\."));
        }
        return versions;
    }

    public static String getStringComponentVersionInstalled(String key) throws ServiceException {
        return ICASoftwareObjectUtils.getStringComponentVersionInstalled(key);
    }

    /** -2 when not installed, -1 when an older version is, 0 the same, 1 a newer one. */
    public static int checkComponentVersionInstalled(String key, String[] vrmf) throws ServiceException, OperationRejectedException {
        String installed = getStringComponentVersionInstalled(key);
        if (installed == null) return -2;
        if (vrmf == null) throw new OperationRejectedException("no version for " + key);
        int cmp = ConditionalParser.compareVersions(installed, ICAStringUtils.arrayToString(vrmf, "."));
        return (cmp < 0) ? -1 : (cmp == 0) ? 0 : 1;
    }

    /**
     * What an upgrade of the installed product can do: 2 upgrade keeping its configuration, 1
     * upgrade without keeping it (a component listed under the key list names, arrays of the
     * bundle, is registered at a newer version than the product), 0 no upgrade (the product is not
     * registered).
     */
    public static int possibleUpgradeAction(String[] keyListNames, String[] displayNames, String productKeyListName,
                                            String productName, int first, int second) throws ServiceException, OperationRejectedException {
        ConstResourceBundle bundle = (ConstResourceBundle) ICAInstGlobals.getValue("ResourceBundleReference");
        String[] productKeys = (bundle == null) ? null : bundle.getStringArray(productKeyListName, null);
        String product = (productKeys == null || productKeys.length == 0) ? null : getStringComponentVersionInstalled(productKeys[0]);
        if (product == null) return 0;
        for (int i = 0; i < keyListNames.length; i++) {
            String[] keys = bundle.getStringArray(keyListNames[i], new String[0]);
            for (int k = 0; k < keys.length; k++) {
                String v = getStringComponentVersionInstalled(keys[k]);
                if (v != null && ConditionalParser.compareVersions(v, product) > 0) return 1;
            }
        }
        return 2;
    }
}
