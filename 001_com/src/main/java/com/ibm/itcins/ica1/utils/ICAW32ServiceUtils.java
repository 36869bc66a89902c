package com.ibm.itcins.ica1.utils;

import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.IOException;

/**
 * Windows helpers: short (8.3) path names and the services registered under
 * HKLM\SYSTEM\CurrentControlSet\Services.
 */
public class ICAW32ServiceUtils {
    private static final int HKLM = 4;
    private static final String SERVICES = "SYSTEM\\CurrentControlSet\\Services";

    /** The 8.3 name of an existing path; other systems have no short names and get the path back. */
    public static String getShortPath(String path) throws ServiceException {
        if (!ICAStringUtils.isWindows() || path == null || !new File(path).exists()) return path;
        StringBuffer out = new StringBuffer();
        try {
            int rc = new ProcUtl().execcmd(new String[] {"cmd.exe", "/c", "for %I in (\"" + path + "\") do @echo %~sI"},
                                           true, null, out, null);
            if (rc != 0) throw new ServiceException(rc, path);
        } catch (IOException e) {
            throw new ServiceException(e);
        }
        return out.toString().trim();
    }

    /**
     * {service name, display name} of the service whose name starts with serviceKey and whose
     * executable (ImagePath) lies under installLoc; null when there is none.
     */
    public static String[] getKeyAndDispNameService(String serviceKey, String installLoc) {
        try {
            Win32RegistryService reg = (Win32RegistryService) ICAInstGlobals.getService("win32RegistryService");
            String[] names = reg.getSubkeyNames(HKLM, SERVICES);
            String loc = ICAStringUtils.goodSlashes(installLoc).toLowerCase();
            if (!loc.endsWith("/") && !loc.endsWith("\\")) loc = loc + File.separator;
            for (int i = 0; i < names.length; i++) {
                String key = SERVICES + "\\" + names[i];
                if (!names[i].toLowerCase().startsWith(serviceKey.toLowerCase()) || !reg.valueExists(HKLM, key, "ImagePath")) continue;
                String image = ICAStringUtils.goodSlashes(ICAStringUtils.unquote(reg.getStringValue(HKLM, key, "ImagePath", false)));
                if (image.toLowerCase().startsWith(loc)) {
                    String disp = reg.valueExists(HKLM, key, "DisplayName") ? reg.getStringValue(HKLM, key, "DisplayName", false) : names[i];
                    return new String[] {names[i], disp};
                }
            }
        } catch (ServiceException e) {
            ShowMessage.writeLogOutput("err", e.toString());
        }
        return null;
    }
}
