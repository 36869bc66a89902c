package com.ibm.itcins.ica1.utils;

import com.installshield.product.ProductBean;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

public class UtilitiesProdBean {

    /**
     * Replace %[VALUE]% with "value" in the file "filename". Take a file and replace the strings %[INSTALL_DIR]% with the content
     * of the variable "INSTALL_DIR" contained in the wizard.
     * 
     * @param fileNameAbs
     *            Full path of the file
     * @param prBean
     *            Productbean
     * @throws ProductException
     * @return boolean that signals if replacing has been made
     */
    public static boolean replaceBatFiles(String fileNameAbs, ProductBean prBean) throws ProductException {

        // boolean value that signals if there has been replacing done
        boolean replacefile = false;

        try {
            // define working variables
            FileService fileService = null;
            // Any failure from here on, including a missing or wrongly typed file service,
            // surfaces as ProductException 601 carrying the original exception text.
            fileService = (FileService) prBean.getServices().getService("fileService");
            String[] lines = null;
            String prefix = null;
            String suffix = null;
            String varName = null;
            String newLine = null;
            Object value = null;

            // parse all the file
            if (fileService.fileExists(fileNameAbs)) {
                // Reached only when the file exists; otherwise nothing is read or written and
                // false is returned.
                lines = fileService.readAsciiFile(fileNameAbs);
                boolean modified = false;

                for (int j = 0; j < lines.length; j++) {
                    if (lines[j] != null) {
                        // Only the first %[ ... ]% in a line is substituted; a later placeholder
                        // on the same line stays as written. Example: "set
                        // HOME=%[INSTALL_DIR]%\bin" with INSTALL_DIR = "C:\app" gives start 9,
                        // varName "INSTALL_DIR" and the line "set HOME=C:\app\bin".
                        int start = lines[j].indexOf("%[");
                        if (start >= 0) {
                            prefix = lines[j].substring(0, start);
                            int end = lines[j].indexOf("]%", start + 2);
                            if (end >= 0) {
                                varName = lines[j].substring(start + 2, end);
                                // get value from wizard
                                value = ((WizardServices) prBean.getServices()).getValue(varName);
                                suffix = lines[j].substring(end + 2);
                                // An unset variable leaves the line unchanged, placeholder
                                // included, and does not count as a modification.
                                if (value != null) {
                                    newLine = prefix + value.toString() + suffix;
                                    lines[j] = newLine;
                                    modified = true;
                                }
                            }
                        }
                    }
                }

                // create only if we have modified something
                if (modified) {
                    replacefile = true;
                    // The whole file is rewritten from the edited lines, and only when at least
                    // one line changed, so files without substitutions are left untouched.
                    fileService.createAsciiFile(fileNameAbs, lines);
                }
            }
        } catch (Exception e) {
            throw new ProductException(601, e.toString());
        }

        // Same value as replacefile: true only when the file was rewritten.
        if (replacefile) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replace %[VALUE]% with "value" in the file "filename". Take a file and replace the strings %[INSTALL_DIR]% with the content
     * of the variable "INSTALL_DIR" contained in the wizard. On Windows, when shortNameResolve is set, the value is converted to
     * its short path form and, when doubleBS is set too, its backslashes are doubled.
     * 
     * @param fileNameAbs
     *            Full path of the file
     * @param prBean
     *            Productbean
     * @param shortNameResolve
     *            resolve the value to a short path on Windows
     * @param doubleBS
     *            double the backslashes of the resolved value
     * @throws ProductException
     * @return boolean that signals if replacing has been made
     */
    public static boolean replaceBatFiles(String fileNameAbs, ProductBean prBean, boolean shortNameResolve, boolean doubleBS)
            throws ProductException {

        // boolean value that signals if there has been replacing done
        boolean replacefile = false;

        try {
            // define working variables
            FileService fileService = null;
            fileService = (FileService) prBean.getServices().getService("fileService");
            String[] lines = null;
            String prefix = null;
            String suffix = null;
            String varName = null;
            String newLine = null;
            Object value = null;

            // parse all the file
            if (fileService.fileExists(fileNameAbs)) {
                lines = fileService.readAsciiFile(fileNameAbs);
                boolean modified = false;

                for (int j = 0; j < lines.length; j++) {
                    if (lines[j] != null) {
                        int start = lines[j].indexOf("%[");
                        if (start >= 0) {
                            prefix = lines[j].substring(0, start);
                            int end = lines[j].indexOf("]%", start + 2);
                            if (end >= 0) {
                                varName = lines[j].substring(start + 2, end);
                                // get value from wizard
                                value = ((WizardServices) prBean.getServices()).getValue(varName);
                                suffix = lines[j].substring(end + 2);
                                if (value != null) {
                                    // The wizard value must be a String here; any other type
                                    // raises ClassCastException, which is reported as
                                    // ProductException 601.
                                    String objValString = (String) value;
                                    // on Windows with shortNameResolve: resolve short names and optionally double backslashes
                                    if (ICAStringUtils.isWindows() == true && shortNameResolve) {
                                        // convert from slashes and backslashes
                                        objValString = ICAStringUtils.goodSlashes(objValString);
                                        // Resolve short names
                                        try {
                                            // Resolution runs before any doubling, so getShortPath
                                            // receives the path with single backslashes.
                                            objValString = ICAW32ServiceUtils.getShortPath(objValString);
                                        } catch (ServiceException e) {
                                            // keep the unresolved path
                                        }
                                        // Doubling happens only inside this branch. Off Windows,
                                        // or with shortNameResolve false, the value is used
                                        // unchanged whatever doubleBS says. Example:
                                        // "C:\PROGRA~1\app" becomes "C:\\PROGRA~1\\app".
                                        if (doubleBS) {
                                            // substitute single "\" with double-backslashes
                                            objValString = ICAStringUtils.globalReplace(objValString, "\\", "\\\\"); //$NON-NLS-1$ //$NON-NLS-2$
                                        }
                                    }
                                    newLine = prefix + objValString + suffix;
                                    lines[j] = newLine;
                                    modified = true;
                                }
                            }
                        }
                    }
                }
                // create only if we have modified something
                if (modified) {
                    replacefile = true;
                    fileService.createAsciiFile(fileNameAbs, lines);
                }
            }
        } catch (Exception e) {
            throw new ProductException(601, e.toString());
        }

        if (replacefile) {
            return true;
        } else {
            return false;
        }
    }
    
}
