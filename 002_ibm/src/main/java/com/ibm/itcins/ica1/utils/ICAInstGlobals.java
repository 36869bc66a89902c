/*
 * Holds one static Wizard and routes named-value reads and writes, service lookups and the
 * installer search-path lookup through that wizard's WizardServices. setWizard has to run first,
 * since every accessor except the two path-slash helpers dereferences getWizard() and throws
 * NullPointerException while it is null. Typed setters box primitives and hand them to setValue.
 * Getters that take a default return it when the name has no value; those without one throw
 * instead.
 */
package com.ibm.itcins.ica1.utils;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;

public class ICAInstGlobals {

  private static Wizard wizard = null;

  public static void setWizard(Object wiz) {
    if (wiz != null) {
      // A WizardBean is reduced to its owning Wizard; any other type leaves the stored wizard
      // unchanged.
      if (wiz instanceof WizardBean) wizard = ((WizardBean) wiz).getWizard();
      else
        if (wiz instanceof Wizard) wizard = (Wizard) wiz;
    }
  }     // setWizard
  public static Wizard getWizard() {
    return wizard;
  }     // getWizard

  public static WizardServices getServices() {
    return getWizard().getServices();
  }     // getServices

  public static Service getService(String name) throws ServiceException {
    return getWizard().getServices().getService(name);
  }     // getService

  /** id-ul serviciului este fileService */
  public static FileService getFileService() {
    try {
      // A ServiceException from the lookup is turned into a null return, so callers must check for
      // null.
      return (FileService) getService("fileService");
    }
    catch (ServiceException se) {
      return null;
    }
  }     // getFileService

  /** id-ul serviciului este systemUtilService */
  public static SystemUtilService getSystemUtilService() {
    try {
      return (SystemUtilService) getService("systemUtilService");
    }
    catch (ServiceException se) {
      return null;
    }
  }     // getSystemUtilService

  public static void setValue(String name, Object value) {
    getWizard().getServices().setValue(name, value);
  }     // setValue

  public static Object getValueNull(String name) {
    return getWizard().getServices().getValue(name);
  }     // getValueNull

  public static Object getValue(String name) {
    Object rez = getWizard().getServices().getValue(name);
    // Unlike getValueNull, a missing value becomes a NullPointerException whose message carries
    // the requested name.
    if (rez == null) throw new NullPointerException("SWInstGlobals.getValue(" + name + ")");
    return rez;
  }     // getValue

  public static void setString(String name, String value) {
    setValue(name, value);
  }     // setString

  public static void setInt(String name, int value) {
    // The value is stored boxed, so it can be read back through the Number-based getters.
    setValue(name, new Integer(value));
  }     // setInt

  public static void setLong(String name, long value) {
    setValue(name, new Long(value));
  }     // setLong

  public static void setDouble(String name, double value) {
    setValue(name, new Double(value));
  }     // setDouble

  public static void setBoolean(String name, boolean value) {
    setValue(name, new Boolean(value));
  }     // setBoolean

  public static String getString(String name) {
    // Goes through getValue, so a missing name throws; a stored value of another type throws
    // ClassCastException.
    return (String) getValue(name);
  }     // getString

  public static String getString(String name, String defaultValue) {
    String rez = (String) getValueNull(name);
    return rez != null
        ? rez
        : defaultValue;
  }     // getString

  public static int getInt(String name) {
    // Reads via getValueNull, so a missing name fails when the null is dereferenced rather than
    // with a named message.
    return ((Number) getValueNull(name)).intValue();
  }     // getInt

  public static int getInt(String name, int defaultValue) {
    Number rez = (Number) getValueNull(name);
    return rez != null
        ? rez.intValue()
        : defaultValue;
  }     // getInt

  public static long getLong(String name) {
    return ((Number) getValueNull(name)).longValue();
  }     // getLong

  public static long getLong(String name, long defaultValue) {
    Number rez = (Number) getValueNull(name);
    return rez != null
        ? rez.longValue()
        : defaultValue;
  }     // getLong

  public static double getDouble(String name) {
    return ((Number) getValueNull(name)).doubleValue();
  }     // getDouble
  
  public static double getDouble(String name, double defaultValue) {
    Number rez = (Number) getValueNull(name);
    return rez != null
        ? rez.doubleValue()
        : defaultValue;
  }     // getDouble

  public static boolean getBoolean(String name) {
    // Auto-unboxing a missing value throws NullPointerException.
    return (Boolean) getValueNull(name);
  }     // getBoolean
  
  public static boolean getBoolean(String name, boolean defaultValue) {
    Boolean rez = (Boolean) getValueNull(name);
    return rez != null
        ? rez.booleanValue()
        : defaultValue;
  }     // getBoolean

  /**
   * Shortens backslash runs in place: a string with four consecutive backslashes comes out with
   * two.
   */
  public static String replaceDblBSlash(String path) {
    if (path == null) return null;
    int p;
    if ((p = path.indexOf("\\\\")) < 0) return path;
    else {
      String newPath = path;
      while (p >= 0) {
        // Keeps the backslash at p and drops the one at p+1, so the following text shifts left by
        // one.
        newPath =
            newPath.substring(0, p + 1).concat(newPath.substring(p + 2));
        // nu fac p = p + 2: cautarea continua dupa backslash-ul pastrat
        p++;
        // Once p passes the end of the shortened string, no further pair can start, so the scan
        // stops.
        if (p >= newPath.length()) break;
        // se va cere un indexOf("\\\\", p + 1) dar deja am 1 x p++
        p = newPath.indexOf("\\\\", p);
      }     // while are o posibila schimbare
      return newPath;
    }
  }     // replaceDblBSlash

  public static String replaceBSlash(String path) {
    if (path == null) return null;
    else {
      return path.replace('\\', '/');
    }
  }     // replaceBSlash

  public static String getSearchedFilePath(String relativeFilePath) {
    String searchedPaths[] = null;
    // A missing or blank alternate directory is read as empty through the default-taking
    // getString.
    String altDir = getString("InstallerAltDirectory", "").trim();
    String instDir = getString("InstallerDirectory", "").trim();
    if (altDir.length() > 0) {
      // se cauta in doua locuri: altDir si instDir
      searchedPaths = new String[] { altDir, instDir };
    }
    else
      // se cauta doar in instDir
      searchedPaths = new String[] { instDir };
    // The directories are passed with the alternate one first when it is set, and the install
    // directory alone otherwise.
    return ICAStringUtils.getSearchedFilePath(relativeFilePath, searchedPaths);
  }     // getSearchedFilePath

}     // class ICAInstGlobals
