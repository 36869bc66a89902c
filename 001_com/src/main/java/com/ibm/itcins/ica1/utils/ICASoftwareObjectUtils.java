package com.ibm.itcins.ica1.utils;

import com.installshield.product.ProductBean;
import com.installshield.product.ProductTree;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.util.List;
import java.util.Vector;

/**
 * Queries on the product tree of the running wizard ("/product.xml") and on the registry of
 * installed software objects (the VPD). Paths of what is not installed are "".
 */
public class ICASoftwareObjectUtils {
    private static final String PRODUCT_URL = "/product.xml";

    private static RegistryService registry() throws ServiceException {
        return (RegistryService) ICAInstGlobals.getService("registryService");
    }

    private static ProductBean bean(String beanId) {
        try {
            ProductService ps = (ProductService) ICAInstGlobals.getService(ProductService.NAME);
            return ps.getSoftwareObjectTree(PRODUCT_URL).findBean(beanId);
        } catch (ServiceException e) {
            ShowMessage.writeLogOutput("err", e.toString());
            return null;
        }
    }

    /** Whether the feature of the product tree is chosen for install. */
    public static boolean featureSelected(String featureBeanId) {
        ProductBean b = bean(featureBeanId);
        return b != null && b.isActiveInTree();
    }

    /** Whether the feature of the product tree is chosen for uninstall. */
    public static boolean featureSelectedToUninstall(String featureBeanId) {
        return featureSelected(featureBeanId);
    }

    public static boolean featureExists(String featureBeanId) {
        return bean(featureBeanId) != null;
    }

    /** Registered objects with the key, oldest first; none when the registry cannot be read. */
    private static SoftwareObject[] objects(String key) {
        try {
            return registry().getSoftwareObjects(key);
        } catch (ServiceException e) {
            ShowMessage.writeLogOutput("err", e.toString());
            return new SoftwareObject[0];
        }
    }

    private static boolean samePath(String a, String b) {
        return new File(a).getAbsoluteFile().equals(new File(b).getAbsoluteFile());
    }

    /** Where the newest instance of the feature is installed, or "". */
    public static String getFeatureInstPath(String featureKey, String productKey) {
        SoftwareObject[] o = objects(featureKey);
        return (o.length == 0) ? "" : o[o.length - 1].getInstallLocation();
    }

    /** The same, for the feature of the product instance installed at productPath. */
    public static String getFeatureInstPath(String featureKey, String productKey, String productPath) {
        if (productPath == null || productPath.length() == 0) return getFeatureInstPath(featureKey, productKey);
        if (!isProductInVPD(productKey, productPath)) return "";
        SoftwareObject[] o = objects(featureKey);
        for (int i = o.length - 1; i >= 0; i--) {
            if (o[i].getInstallLocation().startsWith(productPath)) return o[i].getInstallLocation();
        }
        return (o.length == 0) ? "" : o[o.length - 1].getInstallLocation();
    }

    /** Where the newest instance of the product is installed, or "". */
    public static String getLastInstallPath(String productKey) {
        return getFeatureInstPath(productKey, productKey);
    }

    /** Where the product is installed: at path, or the newest instance when no path is given; "" when not. */
    public static String getProductInstallLocation(String productKey, String path) {
        if (path == null || path.length() == 0) return getLastInstallPath(productKey);
        return isProductInVPD(productKey, path) ? path : "";
    }

    public static boolean isProductInVPD(String productKey, String path) {
        SoftwareObject[] o = objects(productKey);
        for (int i = 0; i < o.length; i++) {
            if (path == null || samePath(o[i].getInstallLocation(), path)) return true;
        }
        return false;
    }

    /** Display names of the registered objects whose key starts with startsWith and not with exceptStartsWith. */
    public static String[] areNamedProductsInVPD(String startsWith, String exceptStartsWith) {
        Vector names = new Vector();
        try {
            SoftwareObject[] o = registry().getAllSoftwareObjects();
            for (int i = 0; i < o.length; i++) {
                String uid = o[i].getKey().getUID();
                if (uid.startsWith(startsWith) && (exceptStartsWith == null || !uid.startsWith(exceptStartsWith))
                        && !names.contains(o[i].getDisplayName())) {
                    names.add(o[i].getDisplayName());
                }
            }
        } catch (ServiceException e) {
            ShowMessage.writeLogOutput("err", e.toString());
        }
        return ICAStringUtils.vectorToStringArray(names);
    }

    /** The VRMF of the newest registered instance, or null when none is registered. */
    public static String getStringComponentVersionInstalled(String key) throws ServiceException {
        SoftwareObject o = registry().getNewestSoftwareObject(key);
        if (o == null) return null;
        SoftwareVersion v = o.getKey().getVersion();
        return v.getMajor() + "." + v.getMinor() + "." + v.getMaintenance() + "." + v.getUpdate();
    }

    /** The first levels (1 to 4) of the installed VRMF, or null when none is registered. */
    public static String getComponentVRMF(String key, int levels) throws ServiceException {
        String vrmf = getStringComponentVersionInstalled(key);
        if (vrmf == null) return null;
        String[] parts = vrmf.split("\\.");
        String[] first = new String[Math.max(1, Math.min(levels, parts.length))];
        System.arraycopy(parts, 0, first, 0, first.length);
        return ICAStringUtils.arrayToString(first, ".");
    }

    /**
     * The uninstaller jar of the newest instance, relative to its install location. The registry
     * holds the uninstaller as "<directory>" <jar>.
     */
    public static String getUninstallJar(String productKey) {
        SoftwareObject[] o = objects(productKey);
        if (o.length == 0 || o[o.length - 1].getUninstaller() == null) return "";
        String u = o[o.length - 1].getUninstaller().trim();
        int q = u.startsWith("\"") ? u.indexOf('"', 1) : -1;
        String[] parts = (q > 0) ? new String[] {u.substring(1, q), u.substring(q + 1).trim()} : u.split("\\s+", 2);
        String jar = Utilities.concatenateDirFile(parts[0].replaceAll("\"", ""), (parts.length > 1) ? parts[1].replaceAll("\"", "") : "");
        String base = o[o.length - 1].getInstallLocation();
        return (jar.startsWith(base)) ? ICAStringUtils.removeBeginSlash(jar.substring(base.length())) : jar;
    }

    /** The bean of the tree that has the key's UID, or null. */
    public static ProductBean resolveKeyAsProductBean(ProductTree tree, SoftwareObjectKey key) {
        if (key == null) return null;
        List beans = tree.getBeans();
        for (int i = 0; i < beans.size(); i++) {
            if (((ProductBean) beans.get(i)).getKey().getUID().equals(key.getUID())) return (ProductBean) beans.get(i);
        }
        return null;
    }
}
