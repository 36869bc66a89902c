package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.CmdException;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAResume;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.Utl;
import com.ibm.itcins.ica1.utils.VersionConvertor;
import com.installshield.product.ProductException;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.actions.SourceFile;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.FileAttributes;
import com.installshield.util.OperationRejectedException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

/**
 * This class contains the buil-in action for the cimom
 */

public class CimomActions
{
    /**
     * Most service, process and prerequisite methods in this class return fixed neutral values and
     * do nothing else. The working parts read and clean VPD entries, copy configuration files,
     * fill run control placeholders and format process lists. Bundle keys are looked up through
     * bundle.
     */
    protected ICAInstConst bundle = null;
    protected WizardServices wizardServices = null;

    //-----------------------------------------------------------------------------
    public CimomActions()
    {
        this.bundle = (ICAInstConst)Utilities.instantiate(ICAInstConst.class.getName());
    }

    //-----------------------------------------------------------------------------
    public static String[] involvedClasses()
    {
        return(new String[]{BldUtil.class.getName()});
    }

    //-----------------------------------------------------------------------------
    public void setAction(char action)
    {
    }
    //-----------------------------------------------------------------------------
    public static CimomActions instantiate()
    {
        // Only the overloads taking an object set wizardServices. Instances made by this overload
        // and the next one keep it null.
        return((CimomActions)com.ibm.itcins.ica1.utils.BldUtil.instantiate(CimomActions.class.getName()));
    }

    //-----------------------------------------------------------------------------
    public static CimomActions instantiate(char action)
    {
        CimomActions obj = (CimomActions)com.ibm.itcins.ica1.utils.BldUtil.instantiate(CimomActions.class.getName());
        obj.setAction(action);
        return(obj);
    }

    //-----------------------------------------------------------------------------
    public static CimomActions instantiate(Object obj, char action)
    {
        CimomActions ins = (CimomActions)BldUtil.instantiate(CimomActions.class.getName());
        // The services are taken from the given object, and most methods below depend on them.
        ins.wizardServices = com.ibm.itcins.ica1.utils.BldUtil.getServices(obj);
        ins.setAction(action);
        return(ins);
    }

    //-----------------------------------------------------------------------------
    public static CimomActions instantiate(Object obj)
    {
        CimomActions ins = (CimomActions)BldUtil.instantiate(CimomActions.class.getName());
        ins.wizardServices = com.ibm.itcins.ica1.utils.BldUtil.getServices(obj);
        return(ins);
    }

    //-----------------------------------------------------------------------------
    /**
     * Checks if a service is installed or not
     * @param   serviceName the name of the service
     * @return  true if the service is installed, false otherwise
     * @throws  ProductException
     */
    public boolean isServiceInstalled(String serviceName)
        throws ProductException
    {
        return(false);
    }

    //-----------------------------------------------------------------------------
    /**
     * Checks if a service is running or not
     * @param   serviceName the name of the service
     * @return  true if the service is running, false otherwise
     */
    public boolean isServiceRunning(String serviceName)
    {
        return(false);
    }

    //-----------------------------------------------------------------------------
    /**
     * Stops a service
     * @param   serviceName the name of the service
     * @return  false
     */
    public boolean stopService(String serviceName)
    {
        return(false);
    }

    //-----------------------------------------------------------------------------
    /**
     * Installs a service
     * @param   serviceName the name of the service
     * @throws  ProductException
     */
    public void installService(String serviceName)
        throws ProductException
    {
    }

    //-----------------------------------------------------------------------------
    /**
     * Installs the SLP service
     * @throws  ProductException
     */
    public void installSlpService()
        throws ProductException
    {
    }

    //-----------------------------------------------------------------------------
    /**
     * Installs the CIMOM service
     * @throws ProductException
     */
    public void installCimService()
        throws ProductException
    {
    }

    //-----------------------------------------------------------------------------
    /**
     * Uninstalls a service
     * @param serviceName
     * @throws ProductException
     */
    public void uninstallService(String serviceName)
        throws ProductException
    {
    }

    //-----------------------------------------------------------------------------
    /**
     * Uninstalls the SLP service
     * @throws ProductException
     */
    public void uninstallSlpService()
        throws ProductException
    {
    }

    //-----------------------------------------------------------------------------
    /**
     * Check if a different version of slp is installed
     * @return false always
     */
    public boolean isDiffSlpInstalled()
    {
        return(false);
    }

    //-----------------------------------------------------------------------------
    /**
     * Uninstalls the CIMOM service
     * @throws ProductException
     */
    public void uninstallCimService()
        throws ProductException
    {
    }

    //-----------------------------------------------------------------------------
    /**
     * Checks to see if java ans slpd are running
     * @return processes
     */
    public String[][] areProcessRunning(String installLocation)
    {
        return(new String[][]{});
    }

    //-----------------------------------------------------------------------------
    /**
     * Returns the description of a service
     */
    public String getServiceDescription(String serviceDisplayName)
    {
        return("");
    }

    //-----------------------------------------------------------------------------
    public void stopServices(String[] services)
    {
    }

    //-----------------------------------------------------------------------------
    public int startServices()
    {
        return(0);
    }

    //-----------------------------------------------------------------------------
    public int startSlp()
    {
        return(0);
    }

    //-----------------------------------------------------------------------------
    public int startCimom()
    {
        return(0);
    }

    //-----------------------------------------------------------------------------
    public int[] javaProcessesRunning()
    {
        return(new int[]{});
    }

    //-----------------------------------------------------------------------------
    /**
     * Checks for other versions installed
     * @return one of the following values<br>
     *        VERSION_ERROR = 2<br>
     *        SAME_VERSION_INSTALLED = 0<br>
     *        HIGHER_VERSION_INSTALLED = 1<br>
     *        LOWER_VERSION_INSTALLED =  -1<br>
     *        RESUME_MODE = 3
     */
    public int icaVersionInstalled()
    {
        RegistryService regService = null;
        // Returns 3 in resume mode, 2 when no product is registered or the registry fails,
        // otherwise 1, 0 or -1 for installed newer, equal or older than the requested version.
        String msgTmplt;
        String productName = bundle.getString("productKey");
        SoftwareObject so = null;
        SoftwareObjectKey instSok = null;
        SoftwareObjectKey reqSok = null;
        String[] vers = (String[])wizardServices.getValue("currentVersionToBeSet");
        int retValue = 1;
        int cmpVers = 0;

        // A pending resume answers 3 before the registry is opened, so resume state wins over
        // whatever the VPD holds. The wizard value has already been read at this point.
        if (ICAResume.exists()) {
            return 3;
        }
        try {
            regService = (RegistryService)wizardServices.getService("registryService");
            if (regService != null) {
                regService.initializeRegistry();
                so = regService.getNewestSoftwareObject(productName);
            }
        }
        catch (ServiceException serviceException) {
            msgTmplt = ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceExceptionOccured",
                                                        new String[]{serviceException.toString()},
                                                        null);
            ShowMessage.writeLogOutput(msgTmplt);
            retValue = 2;
        }

        // A registry failure leaves so null, so both the exception path and the case of no
        // registered product end with 2. The initial 1 is always overwritten.
        if (so == null) {
            retValue = 2;
        }
        else {
            // The VRMF layout "V.R", "M", "F" formats the currentVersionToBeSet wizard value into
            // the version parts of the requested key.
            VersionConvertor formater = new VersionConvertor(new String[]{"V.R", "M", "F"});
            instSok = so.getKey();
            // The requested key reuses the installed key's product name and instance number, so
            // the two keys are built to differ only in version.
            reqSok = com.ibm.itcins.ica1.utils.Utilities.createSoftwareObjectKey(productName,
                                                                                 formater.formatVRMF(vers),
                                                                                 null,
                                                                                 instSok.getInstance());
            try {
                // If the comparison is rejected, the installed level is treated as higher (1), the
                // same as a real newer install.
                cmpVers = instSok.compareTo(reqSok);                
            }
            catch (OperationRejectedException opRejEx) {
                cmpVers = 1;
                ShowMessage.writeLogOutput(opRejEx.toString());
            }
            msgTmplt = ShowMessage.gi("ICAIns").resolve("ICAInstall.folder", null, null);

            String text = ShowMessage.gi("ICAIns").resolve("ICAInstall.ProductInstalledAtLevel",
                                                           new String[]{msgTmplt,
                                                                        "" + instSok.getVersion().getMajor() + "."
                                                                        + instSok.getVersion().getMinor() + "."
                                                                        + instSok.getVersion().getMaintenance()},
                                                           null);
            ShowMessage.writeLogOutput(text);

            // Result mapping: installed newer gives 1, older gives -1, equal gives 0. Older and
            // equal both log the same LowerOrSameLevel message.
            if (cmpVers > 0) {
                retValue = 1;
                text = ShowMessage.gi("ICAIns").resolve("ICAInstall.ProductInstalledAtHigherLevel",
                                                        new String[]{msgTmplt,
                                                                     "" + reqSok.getVersion().getMajor() + "."
                                                                     + reqSok.getVersion().getMinor() + "."
                                                                     + reqSok.getVersion().getMaintenance()},
                                                        null);
                ShowMessage.writeLogOutput(text);
            }
            else {
                if (cmpVers < 0) {
                    retValue = -1;
                    text = ShowMessage.gi("ICAIns").resolve("ICAInstall.ProductInstalledAtLowerOrSameLevel",
                                                            new String[]{msgTmplt,
                                                                         "" + reqSok.getVersion().getMajor() + "."
                                                                         + reqSok.getVersion().getMinor() + "."
                                                                         + reqSok.getVersion().getMaintenance()},
                                                            null);
                    ShowMessage.writeLogOutput(text);
                }
                else {
                    retValue = 0;
                    text = ShowMessage.gi("ICAIns").resolve("ICAInstall.ProductInstalledAtLowerOrSameLevel",
                                                            new String[]{msgTmplt,
                                                                         "" + reqSok.getVersion().getMajor() + "."
                                                                         + reqSok.getVersion().getMinor() + "."
                                                                         + reqSok.getVersion().getMaintenance()},
                                                            null);
                    ShowMessage.writeLogOutput(text);
                }
            }
        }

        // The registry is finalized on every path after the lookup, and a failure to finalize is
        // ignored.
        try {
            if (regService != null) {
                regService.finalizeRegistry();
            }
        }
        catch (ServiceException e) {

        }

        return(retValue);
    }

    //-----------------------------------------------------------------------------
    /**
     * Returns the install path for the last-installed ICA component,
     * i.e. the registered instance with the highest instance number.<br>
     * @see ICAInstConst
     * @param product is the key for the product component to be searched
     * @return a String containing the installation path or an empty String if no
     * product has been found in the VPD
     */
    public String getLastInstallPath(String product)
    {
        SoftwareObject[] arraySfObj = null;
        SoftwareObject sfObj = null;
        int crtInst = 0;
        int latestInst =0;
        String installLocation = "";
        String text = null;

        try {
            RegistryService regServ = (RegistryService)wizardServices.getService("registryService");
            arraySfObj = regServ.getSoftwareObjects(product);
            if ((arraySfObj != null) && (arraySfObj.length > 0)) {
                for(int i=0; i<arraySfObj.length; i++) {
                    if (arraySfObj[i] != null) {
                        crtInst = arraySfObj[i].getKey().getInstance();
                        // The strict comparison against a start of 0 means only instance numbers
                        // of 1 or more count, and on a tie the first object wins. Example:
                        // instances 1, 3, 2 select instance 3.
                        if (crtInst > latestInst) {
                            latestInst = crtInst;
                            sfObj = arraySfObj[i];
                        }
                    }
                }
            }
        }
        catch (ServiceException srvEx) {
            text = ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceExceptionOccured",
                                                    new String [] {srvEx.toString()},
                                                    null);
            ShowMessage.gi("ICAIns");
            ShowMessage.writeLogOutput(text);
        }

        // latestInst above 0 guarantees sfObj was set. With no usable instance, or after a
        // ServiceException, "" is returned.
        if (latestInst > 0) {
            installLocation = sfObj.getInstallLocation();

        }
        return installLocation.trim();
    }

        //-----------------------------------------------------------------------------
    /**
     * Checks if the system has enough space, architecture etc
     * @return true allways
     */
    public boolean checkSystem()
    {
        return(true);
    }

    //-----------------------------------------------------------------------------
    /**
     * Saves configuration files
     * @param srcPath from where
     * @param destPath to where
     */
    public void saveConfigurationFiles(String srcPath, String destPath)
    {
    }

    //-----------------------------------------------------------------------------
    /**
     * Checks if ICC is installed
     * @return false is allways !!!
     */
    public boolean isEssCliInstalled()
    {
        return(false);
    }

    //-----------------------------------------------------------------------------
    /**
     * Checks for a good ICC version installed
     * @return false allways
     */
    public boolean essGoodVersion()
    {
        return(false);
    }

    //-----------------------------------------------------------------------------
    /**
     * Updates the environment with a new value
     * @param value
     */
    public void updateEnv(String value)
    {
    }

    //-----------------------------------------------------------------------------
    /**
     * Checks in VPD if SLP is installed
     * @return true if installed, false otherwise
     */
    public boolean isSLPInVPD()
    {
        String slpComponent =  bundle.getString("slpKey");
        String slpFeature = bundle.getString("slpFeatureKey");
        SoftwareObject so;

        try {
            RegistryService registryService = (RegistryService)wizardServices.getService("registryService");

            // The SLP component key is tried first and the SLP feature key only as a fallback;
            // either one being present means installed. Registry errors are logged and give false.
            so = registryService.getNewestSoftwareObject(slpComponent);
            if (so == null) {
                so = registryService.getNewestSoftwareObject(slpFeature);
            }
            if (so != null) {
                return(true);
            }
        }
        catch (ServiceException serviceException) {
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceExceptionOccured",
                                                                        new String[]{serviceException.toString()},
                                                                        null));
        }
        return(false);
    }

    //-----------------------------------------------------------------------------
    /**
     * Removes slp from VPD
     * @throws ProductException
     */
    public void removeSLPFromVPD()
        throws ProductException
    {
        String slpComponent =  bundle.getString("slpKey");

        try {
            RegistryService registryService = (RegistryService)wizardServices.getService("registryService");
            SoftwareObject so = registryService.getNewestSoftwareObject(slpComponent);
            if (so == null) {
                throw new ProductException(601, slpComponent);
            }

            // Only the newest SLP component entry is removed; older instances stay registered.
            // Registry errors become ProductException 601.
            registryService.removeSoftwareObject(so.getKey());
        }
        catch (ServiceException serviceException) {
            throw new ProductException(601, serviceException.toString());
        }
    }

    //-----------------------------------------------------------------------------
    public int cleanCimomPreviousInstallation()
    {
        return(0);
    }

    //-----------------------------------------------------------------------------
    /**
     * This method installs a new version of OpenSSH
     * @return 0
     * @throws  ProductException
     */
    public int installOpenSSH()
        throws ProductException
    {
        return(0);
    }

    //-----------------------------------------------------------------------------
    /**
     * This method uninstalls OpenSSH
     * @return 0
     * @throws  ProductException
     */
    public int uninstallOpenSSH()
        throws ProductException
    {
        return(0);
    }

    //-----------------------------------------------------------------------------
    /**
     * Checks for the StopProcessesResponse in silent mode
     * @return the integer value for the response
     */
    public int getStopProcessesResponseVar()
    {
        return(getSilentVariable(bundle.getString("stopProcessesResponse")));
    }

    //-----------------------------------------------------------------------------
    /**
     * Checks for the checkPrerequisite in silent mode
     * @return the integer value for the response
     */
    public int getCheckPrerequisiteVar()
    {
        return(getSilentVariable(bundle.getString("checkPrerequisite")));
    }

    //-----------------------------------------------------------------------------
    /**
     * Checks for the saveConfiguration in silent mode
     * @return the integer value for the response
     */
    public int getSaveConfigurationVar()
    {
        return(getSilentVariable(bundle.getString("saveConfiguration")));
    }

    //-----------------------------------------------------------------------------
    /**
     * Checks for the startUpgrade in silent mode
     * @return the integer value for the response
     */
    public int getStartUpgradeVar()
    {
        return(getSilentVariable(bundle.getString("startUpgrade")));
    }

    //-----------------------------------------------------------------------------
    /**
     * Return the integer value of the wizard variable
     * @param wizardVariable
     * @return 0 if the value starts with "Y", 1 for any other value, 2 if not set
     */
    private int getSilentVariable(String wizardVariable)
    {
        String response = null;

        // When wizardServices was never set, the NullPointerException is caught here and reported
        // the same as an unset variable (2).
        try {
            response = (String)wizardServices.getValue(wizardVariable);
        }
        catch (NullPointerException npe) {
            return(2);
        }

        if (response == null) {
            return(2);
        }
        // "Y", "yes" and "YES" give 0. Any other non-null value, including "", gives 1.
        return((response.toUpperCase().startsWith("Y") == true) ? (0) : (1));
    }

    //-----------------------------------------------------------------------------
    /**
     * Saves the configurations files to destination directory
     * @param source the directory where the files can be foud
     * @param destination where the files should be saved
     * @return four lists of file names: copied, failed, missing and failed
     * because of a service exception (empty string when a list is empty)
     */
    public String[] saveConfFiles(String source, String destination)
    {
        // Each bundle file name is joined to both directories with the platform separator, and the
        // same relative name is used on each side.
        String[] confFiles = bundle.getStringArray("confFiles");
        String[] ret = new String[4];
       Vector copiedFiles = new Vector();
       Vector failedFiles = new Vector();
       Vector noExFiles  = new Vector();
       Vector failedBecauseSrvEx = new Vector();

        for(int i=0; i<confFiles.length; i++) {
            // copyFile codes map to the lists as follows: 0 is copied, 1 is failed, 2 is missing,
            // and 3 or any other value is a service exception.
            switch (copyFile(source+File.separator+confFiles[i],destination+File.separator+confFiles[i])) {
                case 0:
                    copiedFiles.add(confFiles[i]);
                    break;
                case 1:
                    failedFiles.add(confFiles[i]);
                    break;
                case 2:
                    noExFiles.add(confFiles[i]);
                    break;
                default:
                    failedBecauseSrvEx.add(confFiles[i]);
                    break;
            }
        }

            // Each non-empty list is rendered as Vector text, for example "[a.cfg, b.cfg]". An
            // empty list gives "" rather than "[]", and callers test for "".
            if (! copiedFiles.isEmpty()) {
                ret[0] = copiedFiles.toString();
            } else {
                ret[0] = "";
            }

            if (! failedFiles.isEmpty()) {
                ret[1] = failedFiles.toString();
            } else {
                ret[1] = "";
            }

            if (! noExFiles.isEmpty()) {
                ret[2] = noExFiles.toString();
            } else {
                ret[2] = "";
            }

            if (! failedBecauseSrvEx.isEmpty()) {
                ret[3] = failedBecauseSrvEx.toString();
            } else {
                ret[3] = "";
            }

        return(ret);
    }

    //-----------------------------------------------------------------------------
    /**
     * Restore the configuration files to destination directory
     * @param source the directory where the files can be found
     * @param destination where the files should be saved
     * @return a msg like "Configuration file(s) 'n1, n2' were restored"
     */

    public String restoreConfFiles(String source, String destination)
    {
        // A restore is the same bundle-listed copy as a save, with the caller choosing the
        // direction through source and destination. Files missing at the source (index 2) never
        // appear in the message.
        String[] files = saveConfFiles(source, destination);
        String copiedFiles = files[0];
        String failedFiles = files[1];
        String noExFiles = files[2];
        String failedBecauseSrvEx = files[3];
        StringBuffer message = new StringBuffer();

        // Any service exception ends the restore at once with only the copyFileFailed text. That
        // text is returned but not logged, and the other lists are not reported.
        if (!failedBecauseSrvEx.equals("")) {
            message.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.copyFileFailed",
                                                            new String[]{failedBecauseSrvEx},
                                                            null));
            return(message.toString());
        }

        if (!copiedFiles.equals("")) {
            message.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.ConfFileRestored",
                                                            new String[]{copiedFiles},
                                                            null));
        }
        if (!failedFiles.equals("")) {
            message.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.ConfFileRestoredFailed",
                                                            new String[]{failedFiles},
                                                            null));
        }

        ShowMessage.writeLogOutput(message.toString());
        return(message.toString());
    }

    //-----------------------------------------------------------------------------
    /**
     * Wrap FileService.copyFile, checking source and destination first.
     *
     * @param source as String
     * @param dest as String
     * @return 0 if copied, 1 if the destination can't be written, 2 if the
     * source is missing, 3 on service exception
     */
    public int copyFile(String source, String dest)
    {
        try {
            // The service lookup comes before the null check, so a lookup failure returns 3 even
            // when an argument is null.
            FileService sfs = (FileService)wizardServices.getService("fileService");
            // A null path on either side is reported as a missing source (2).
            if ((source == null) || (dest == null)) {
                return(2);
            }

            File sourceFile = new File(source);

            // A directory or an unreadable file counts as missing (2), the same as an absent one.
            if ((!sourceFile.exists()) || (!sourceFile.isFile()) || (!sourceFile.canRead())) {
                return(2);
            }

            // check destination
            File destFile = new File(dest);

            if (destFile.exists()) {
                if (!destFile.canWrite()) {
                    return(1);
                }
            }
            else {
                // A relative path with no parent resolves to ".". Only an exception from mkdirs
                // gives 1; a false result goes on to the copy, whose failure then surfaces as 3.
                File destParent = new File((destFile.getParent() == null) ? "." : destFile.getParent());
                try {
                    destParent.mkdirs();
                }
                catch (Exception e) {
                    return(1);
                }
            }

            // A failure inside the copy surfaces as a ServiceException and is reported as 3.
            sfs.copyFile(source, dest, true);
            return(0);
        }
        catch (ServiceException serviceException) {
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.copyFileFailed",
                                                                        null,
                                                                        null));
            return(3);
        }
    }

    //-----------------------------------------------------------------------------
    /**
     * Compares the current version to be set with the version from SoftwareObjects Keys from VPD.
     * @return
     * <code>1</code> if same version installed<br>
     * <code>0</code> if an older version is installed<br>
     * <code>2</code> if a newer version is installed<br>
     * @throws ProductException with details about the error
     */
    public int compareVersions(String productName)
        throws ProductException
    {
        RegistryService regService = null;
        // The version comes from the bundle's "currentVersion", split on "." (for example "2.3.1"
        // becomes {"2","3","1"}), and is compared as instance 1.
        String[] newVersion = com.ibm.itcins.ica1.utils.Utilities.stringToArray(bundle.getString("currentVersion"), ".");
        SoftwareObjectKey newSok = com.ibm.itcins.ica1.utils.Utilities.createSoftwareObjectKey(productName,
                                                                                               newVersion,
                                                                                               null,
                                                                                               1);

        try {
            regService = (RegistryService)wizardServices.getService("registryService");
            SoftwareObject so = regService.getNewestSoftwareObject(productName);

            // The return codes do not follow the sign of the comparison. Equal gives 1, installed
            // older gives 0, installed newer gives 2. Any exception, including the one raised when
            // no product is registered, surfaces as ProductException 601.
            int rs = so.getKey().compareTo(newSok);

            if (rs == 0) {
                return(1);
            }
            else {
                if (rs < 0) {
                    return(0);
                }
                else {
                    return(2);
                }
            }
        }
        catch (Exception exception) {
            throw new ProductException(601, exception.toString());
        }
    }

    //-----------------------------------------------------------------------------
    /**
     * Update the run control file, replacing a <code>%[variable]%</code>
     * placeholder on each line with the value of that wizard variable.
     * @param rcFile
     * @throws ProductException
     */
    public void updateFile(String rcFile)
        throws ProductException
    {
        try {
            FileService sfs = (FileService)wizardServices.getService("fileService");
            wizardServices.resolveString("$P(absoluteInstallLocation)");
            boolean modified = false;
            String[] lines = null;

            // open the file to be updated
            if (!sfs.fileExists(rcFile)) {
                throw new ServiceException(1, ShowMessage.gi("ICAIns").resolve("ICAInstall.UpdateRcScript",
                                                                               new String[]{rcFile},
                                                                               null));
            }
            lines = sfs.readAsciiFile(rcFile);

            // update the file
            for(int j=0; j<lines.length; j++) {
                if (lines[j] != null) {
                    // Only the first "%[" and the first "]%" after it are used, so each line
                    // holds at most one placeholder. Example: "DIR=%[installDir]%/bin" becomes
                    // "DIR=" + the value of installDir + "/bin". A variable with no value is
                    // written as the text "null", since the value is joined by string
                    // concatenation.
                    int pos1 = lines[j].indexOf("%[");

                    if (pos1 >= 0) {
                        String prefix = lines[j].substring(0, pos1);
                        int pos2 = lines[j].indexOf("]%", pos1 + 2);

                        if (pos2 >= 0) {
                            String varString = lines[j].substring(pos1 + 2, pos2);
                            String suffix = lines[j].substring(pos2 + 2);
                            String valString = prefix + wizardServices.getValue(varString) + suffix;

                            lines[j] = valString;
                            modified = true;
                        }
                    }
                }
            }
            // The file is rewritten only when at least one placeholder was replaced; otherwise it
            // is left untouched.
            if (modified) {
                sfs.createAsciiFile(rcFile, lines);
            }
        }
        catch (ServiceException serviceException) {
            throw new ProductException(601, serviceException.toString());
        }
    }

    //-----------------------------------------------------------------------------
    /**
     * Deletes all the SlpComponet, SlpFeature, CIMOMComponent, CIMOMFeature and Product
     * key from VPD.
     * @return retValue  0 if all went ok<br>1 if an exception occured
     */
    public int cleanVPD()
    {
        // Keys are cleared in this order: product, CIMOM component, SLP component, CIMOM feature,
        // SLP feature.
        String[] keys = {
            bundle.getString("productKey"),
            bundle.getString("cimomKey"),
            bundle.getString("slpKey"),
            bundle.getString("cimomFeatureKey"),
            bundle.getString("slpFeatureKey")
        };
        SoftwareObject[] so = null;
        int retValue = 0;

        try {
            RegistryService registryService = (RegistryService)wizardServices.getService("registryService");

            // The first exception stops the loop and returns 1. Keys not yet reached keep their
            // entries, and finalizeRegistry is then not called.
            registryService.initializeRegistry();
            for(int i=0; i<keys.length; i++) {
                so = registryService.getSoftwareObjects(keys[i]);
                if ((so == null) || (so.length == 0)) {
                    continue;
                }
                for(int j=0; j<so.length; j++) {
                    if (so[j] == null) {
                        continue;
                    }
                    // Every registered instance of every key is removed, not only the newest.
                    registryService.removeSoftwareObject(so[j].getKey());
                }
            }
            registryService.finalizeRegistry();
        }
        catch (Exception serviceException) {
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.CleanVPDFailed",
                                                                        new String[]{serviceException.toString()},
                                                                        null));
            retValue = 1;
        }
        return(retValue);
    }
    //-----------------------------------------------------------------------------
    /**
     * Returns the product last install path.
     * First the resume cfg file is checked and if the file exists, "LastInstallPath" key value is returned.
     * If the file wasn't found, method getLastInstallPath is called
     * @return path where the product was installed of "" if none
     */
    public String getProductLastInstPath()
    {
        String retValue;

        // A resume file takes precedence over the VPD. A read error there gives "", and a null
        // result from either source also gives "".
        if (ICAResume.exists()) {
            try {
                retValue = ICAResume.getCfg("LastInstallPath", null);
            }
            catch (IOException ioE) {
                retValue = "";
            }
        }
        else {
            retValue = getLastInstallPath(bundle.getString("productKey"));
        }
        return(retValue != null ? retValue : "");
    }

    //-----------------------------------------------------------------------------
    /**
     * Unregisters the product from system.
     * @return 0
     */
    public int unregister()
    {
        return(0);
    }

    //-----------------------------------------------------------------------------
    /**
    * Cleans the product files and registry entries after a bad uninstall.
    * <ul>
    * <li>Unregisters this job if there is the case,</li>
    * <li>removes the SLPService service,</li>
    * <li>deletes the product files,</li>
    * <li>deletes the related entries in VPD</li>
    * </ul>
    * @return returns <code>0</code> if everything went OK or <code>700</code> if not (look in logFile)
    */
    public int clean()
    {
        String lastInstallPath = null;
        int retValue = 0;

        ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.StartCleaning",
                                                                    null,
                                                                    null));

        /*
          The following contains a lot of exception treatment like
          try / catch (Exception e) {} but this is on purpose.
          This is a last resort solution to "clean".
         */
        try {
            // The last install path is fetched first because SLPDIR is derived from it, and the
            // service uninstall steps below run after SLPDIR is stored.
            lastInstallPath = getProductLastInstPath();

            // store the SLP directory globally for the uninstall steps below
            ICAInstGlobals.setString("SLPDIR",
                                     Utilities.concatenateDirFile(lastInstallPath, bundle.getString("slpLocation")));

            // 1) uninstall the cimservice
            uninstallCimService();

            // 2) Uninstall slp services
            uninstallSlpService();

            // 3) Unregister
            if (unregister() != 0) {
                retValue = 700;
            }

            // 4) Clean files
            String cleaner = ICAStringUtils.getSearchedFilePath("cimom_clean.txt");

            if ((lastInstallPath != null) && (cleaner != null)) {
                try {
                    Utilities.cleanFiles(lastInstallPath, cleaner);
                    ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.DeletedInstalledFiles",
                                                                                new String[]{lastInstallPath, cleaner},
                                                                                null));
                }
                catch (IOException ioE) {
                    ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.ErrorDeletingInstalledFiles",
                                                                                new String[]{lastInstallPath, ioE.toString()},
                                                                                null));
                    retValue = 700;
                }
            }
            // 5) clean VPD
            if (cleanVPD() != 0) {
                retValue = 700;
            }
        }
        catch (Exception e) {
            retValue = 700;
        }

        if (retValue == 700) {
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.CleanFailed",
                                                                        null,
                                                                        null));
        }
        else {
            // The resume file is deleted only after a fully successful clean, and errors while
            // deleting it are ignored.
            if (retValue == 0) {
                ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.CleanSucceded",
                                                                            null,
                                                                            null));
                // delete the resume file
                try {
                    ICAResume.deleteFile();
                }
                catch (IOException e) {
                    ;
                }
            }
        }
        return(retValue);
    }
    //-----------------------------------------------------------------------------
    /**
     * @return the uninstaller jar file path if the uninstaller was registered
     * with product.xml file or an empty string otherwise.
     */
    public String getUninstallJar()
    {
        String retVal = "";

        try {
            RegistryService regServ = (RegistryService)wizardServices.getService("registryService");
            SoftwareObject soUninst = regServ.getNewestSoftwareObject(bundle.getString("productKey"));

            if (soUninst != null) {
                String uninstaller = soUninst.getUninstaller();

                if (uninstaller != null) {
                    // The uninstaller text is split on spaces, and its first two tokens are
                    // unquoted and joined as directory plus file. Example: "/opt/prod/_uninst"
                    // uninstall.jar becomes /opt/prod/_uninst/uninstall.jar.
                    StringTokenizer token = new StringTokenizer(uninstaller, " ");
                    retVal = ICAStringUtils.unquote((String)token.nextElement()) +
                             File.separator +
                             ICAStringUtils.unquote((String)token.nextElement());
                    // A result not ending in ".jar" is dropped, so only a jar uninstaller yields a
                    // path.
                    if (retVal.endsWith(".jar") == false) {
                        retVal = "";
                    }
                }
            }
        }
        catch (ServiceException e) {
            ;
        }
        return(retVal.trim());
    }

    //-----------------------------------------------------------------------------
    /**
     *  Checks if the installation was successfully performed.
     * @return true if sofwareObject key has the installStatus key set to
     * "SUCCESS" or false if ServiceException is thrown by
     * ProductService.getSoftwareObjectTree method or installStatus field
     * is different from "SUCCESS"
    * @see ProductService#getSoftwareObjectTree
     */
    public boolean successInstall()
    {
        String PRODUCT_URL = "/product.xml";

        // The product key is read here but the tree is loaded from /product.xml.
        bundle.getString("productKey");
        boolean success = false;
        try {
            ProductService prodService = (ProductService)wizardServices.getService("productService");
            SoftwareObject softwareObj = (SoftwareObject)prodService.getSoftwareObjectTree(PRODUCT_URL).getRoot();
            // The root of the product tree read from /product.xml, not the VPD, decides the
            // result; it is true only when that root's install status equals 3. A ServiceException
            // is logged and gives false.
            success = softwareObj.getInstallStatus() == 3;
        }
        catch (ServiceException exception) {
            String text = ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceExceptionOccured", new String [] {exception.toString()}, null);
            ShowMessage.writeLogOutput(text);
        }

        return success;
    }

    //-----------------------------------------------------------------------------
    /**
     * Associates the based dir of the installer (directory
     * where the installer was launched) with beans installLocation
     * so the beans can access directly the unpacked files.
     *
     * If an alternative installer directory exists, it is added
     * as a 2-nd location in the product tree
     * (NB: the product tree is not the VPD)
     * First location the default location where the installer
     * was launched (InstallerDirectory) and the 2-nd one is the
     * optional alternative one (InstallerAltDirectory)
     */
    public void setExternalFiles()
    {
        String instAltDir = (String)wizardServices.getValue("InstallerAltDirectory");
        String instDir = (String)wizardServices.getValue("InstallerDirectory");
        // The three bundle arrays are read in parallel by the same index. The directory and
        // target-directory lists must be at least as long as the bean ID list.
        String[] beanIds = bundle.getStringArray("externalFilesBeanIDs");
        String[] directories = bundle.getStringArray("externalDirecotries");
        String[] targetDirectories = bundle.getStringArray("targetDirectories");

        try {
            FileService sfs = (FileService)wizardServices.getService("fileService");
            ProductService service = (ProductService)wizardServices.getService("productService");

            for(int j=0; j<beanIds.length; j++) {
                SourceFile[] sf = null;

                // search in local dirs
                if ((instAltDir != null) && (instAltDir.trim().length() > 0) && (sfs.fileExists(instAltDir + directories[j]))) {
                    sf = new SourceFile[]{
                        new SourceFile(instDir + directories[j]),
                        new SourceFile(instAltDir + directories[j])
                    };
                }
                else {
                    sf = new SourceFile[]{ new SourceFile(instDir + directories[j])};
                }

                // set the include subdirs option
                for(int i=0; i<sf.length; i++) {
                    // Each source is set to include subdirectories.
                    sf[i].setEntryType(2);
                    sf[i].setIncludeSubdirs(true);

                    // Both masks are OR'd onto the bits already present, so attributes already set
                    // on the source file are kept and only bits are added, never cleared.
                    int msk1 = 75;
                    int msk2 = 292;
                    FileAttributes fileAttributes = sf[i].getAttributes();

                    if (fileAttributes == null) {
                        fileAttributes = new FileAttributes();
                    }
                    int fileMsk = fileAttributes.getAttributes();
                    fileAttributes.setAttributes(fileMsk | msk1 | msk2);
                    sf[i].setAttributes(fileAttributes);
                }

                // For each bean the file list is set before its installLocation.
                service.setProductBeanProperty("/product.xml", beanIds[j], "files", sf);
                service.setProductBeanProperty("/product.xml", beanIds[j], "installLocation", targetDirectories[j]);
            }
        }
        catch (ServiceException se) {
            // A ServiceException is treated as fatal. Beans already updated in earlier passes keep
            // their new files and installLocation.
            ShowMessage.gi("ICAIns").fatalError0(this, null, se.toString());
        }
    }

    //-----------------------------------------------------------------------------
    /**
     * Checks for locked files to see if install can proceed
     * @return an empty string if files are notlocked, the locked files, otherwise
     */
    public String checkLockedFiles()
    {
        return("");
    }

    //-----------------------------------------------------------------------------
    /**
     * Builds a description of the running processes and services.<br>
     * For HTML table output a process without service name gives a row
     * "<TR><TD>" + arr[i][2] + "</TD><TD>" + arr[i][0] + " " + arr[i][1] + "</TD></TR>";
     * a process with a service name is listed by that name.
     * @param array a 2 dimentional array of strings for each
     * running process. In details, every entire line of the array is:<br>
     * String[];<br>
     * array[i][0] is : the process name<br>
     * array[i][1] is what processes data has<br>
     * array[i][2] is : the process id<br>
     * array[i][3] is : the process parent id<br>
     * array[i][4] is : the servicename<br>
     * Legend for "Process running" table entries<br>
     * array[i][0] - COMMAND<br>
     * array[i][1] - ARGS<br>
     * array[i][2] - PID<br>
     * @param installationType selects the output format: HTML table (0), HTML list (1) or plain text (2).
     * @return The list of running services
     */
    public String displayRunningProcesses(String[][] array, int installationType)
    {
        String item = null;

        StringBuffer servers = new StringBuffer("");
        StringBuffer table = new StringBuffer("");
        StringBuffer response = new StringBuffer("");

        switch (installationType) {
                /*
                  HTML table
                 */
            case 0: {
                if ((array != null) && (array.length > 0)) {
                    for(int i=0; i<array.length; i++) {
                        // A null service name (column 4) marks a plain process row; a non-null one
                        // is listed only by that name.
                        if (array[i][4] == null) {
                            table.append("<TR>");
                            table.append("<TD ALIGN=\"left\" VALIGN=\"top\" >");
                            table.append(array[i][2]);
                            table.append("</TD>");
                            table.append("<TD ALIGN=\"left\" VALIGN=\"top\" >");
                            table.append(array[i][0] + " " + array[i][1]);
                            table.append("</TD>");
                            table.append("</TR>");
                        }
                        else {
                            servers.append("&nbsp &nbsp &nbsp &nbsp &nbsp " + array[i][4]);
                            // Service names are separated by "<br>" while no process row has been
                            // built yet, and by "<br><br>" once one exists. The last array row
                            // ends with "<br><br><br>".
                            if (i != array.length - 1) {
                                if (table.toString().trim().equals("")) {
                                    servers.append("<br>");
                                }
                                else {
                                    servers.append("<br><br>");
                                }
                            }
                            else {
                                servers.append("<br><br><br>");
                            }
                        }
                    }
                }
                if (!servers.toString().trim().equals("")) {
                    item = ShowMessage.gi("ICAIns").resolve("ICAInstall.ServicesRunningMessage", null, null);
                    response.append(item + "<br><br>");
                    response.append(servers.toString().trim());
                }
                if (!table.toString().trim().equals("")) {
                    item = ShowMessage.gi("ICAIns").resolve("ICAInstall.ProcessesRunningMessage", null, null);
                    response.append(item + "<br>");
                    response.append("<TABLE border=1 >");
                    response.append(Utilities.tableHeadHTML());
                    response.append(table.toString().trim());
                    response.append("</TABLE>");
                }
            }
                break;
                /*
                  HTML list
                 */
            case 1:
                for(int i=0; (array != null) && (i<array.length); i++) {
                    if (array[i][4] != null) {
                        servers.append(array[i][4]);
                        // In list mode services are separated by ", <br>", and the entry on the
                        // final array row ends with ".<br>".
                        if (i != array.length - 1) {
                            servers.append(", <br>");
                        }
                        else {
                            servers.append(".<br>");
                        }
                    }
                    else {
                        table.append("<br>" +
                                     ShowMessage.gi("ICAIns").resolve("ICAInstall.htmlHeadPid",
                                                                      null,
                                                                      null) + ": ");
                        table.append(array[i][2] + "<br>");

                        table.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.htmlHeadCommand",
                                                                      null,
                                                                      null) + ": ");
                        table.append(array[i][0] + "<br>");

                        table.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.htmlHeadArgs",
                                                                      null,
                                                                      null) + ": ");
                        table.append(array[i][1] + "<br> ------------------------------------------------------- <br> ");
                    }
                }
                if (!servers.toString().trim().equals("")) {
                    item = ShowMessage.gi("ICAIns").resolve("ICAInstall.ServicesRunningMessage", null, null);
                    response.append(item + "<br>");
                    response.append(servers.toString().trim());
                }
                if (!table.toString().trim().equals("")) {
                    item = ShowMessage.gi("ICAIns").resolve("ICAInstall.ProcessesRunningMessage", null, null);
                    response.append(item + "<br>");
                    response.append(table.toString().trim());
                }
                break;
                /*
                  plain text
                 */
            case 2:
                if ((array != null) && (array.length > 0)) {
                    Vector srv = new Vector();

                    for(int i=0; i<array.length; i++) {
                        if (array[i][4] != null) {
                            srv.add(array[i][4]);
                        }
                    }
                    Enumeration en = srv.elements();

                    // Counting from 1 against srv.size() marks the last service, which ends with
                    // ". " and a newline; the others get ", ".
                    for(int i=1; en.hasMoreElements(); i++) {
                        String element = (String)en.nextElement();
                        if (element != null) {
                            servers.append(element);
                            if (i == srv.size()) {
                                servers.append(". \n");
                            }
                            else {
                                servers.append(", ");
                            }
                        }
                    }
                    for(int i=0; i<array.length; i++) {
                        if (array[i][4] == null) {
                            table.append("\n" +
                                         ShowMessage.gi("ICAIns").resolve("ICAInstall.htmlHeadPid",
                                                                          null,
                                                                          null) + ": ");
                            table.append(array[i][2] + "\n");

                            table.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.htmlHeadCommand",
                                                                          null,
                                                                          null) + ": ");
                            table.append(array[i][0] + "\n");

                            table.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.htmlHeadArgs",
                                                                          null,
                                                                          null) + ": ");
                            table.append(array[i][1] + "\n");
                        }
                    }
                }
                if (!servers.toString().trim().equals("")) {
                    item = ShowMessage.gi("ICAIns").resolve("ICAInstall.ServicesRunningMessage", null, null);
                    response.append(item + "\n");
                    response.append(servers.toString().trim());
                }
                if (!table.toString().trim().equals("")) {
                    item = ShowMessage.gi("ICAIns").resolve("ICAInstall.ProcessesRunningMessage", null, null);
                    response.append(item + "\n");
                    response.append(table.toString().trim());
                }
                break;
        }
        // stores in a local var what kind of processes exists

        int typeOfProcesses;
        boolean srvs;

        if (!servers.toString().trim().equals("")) {
            srvs = true;
        }
        else {
            srvs = false;
        }
        boolean procc;

        if (!table.toString().trim().equals("")) {
            procc = true;
        }
        else {
            procc = false;
        }

        // Stored code: 1 when there are only services, 2 when there are only processes, and 0 both
        // when there are both and when there are none. An installationType other than 0 to 2
        // builds nothing, so it returns "" and stores 0.
        if (srvs && procc) {
            typeOfProcesses = 0;
        }
        else if (srvs) {
            typeOfProcesses = 1;
        }
        else if (procc) {
            typeOfProcesses = 2;

        }
        else {
            typeOfProcesses = 0;
        }
        // stores the result in ICAInstGlobals
        ICAInstGlobals.setInt("typeOfProcesses", typeOfProcesses);
        return(response.toString().trim());
    }

    //-----------------------------------------------------------------------------
    /**
     * Stops process from the array.
     * @param runningProcs two dim arrays.<br>
     * Legend for process table entries.<br>
     * array[i][0] - COMMAND<br>
     * array[i][1] - ARGS<br>
     * array[i][2] - PID<br>
     * array[i][3] - process id to kill, or service name to stop<br>
     * array[i][4] - SERVICE NAME<br>
     * @return a string with unstoppable processes.
     */
    public String stopProcesses(String[][] runningProcs)
    {
        Utl utl = Utl.instantiate(this);

        StringBuffer unstoppableProcs = new StringBuffer();
        // An empty array returns "" without creating any kill command.
        int procCnt = runningProcs.length;

        if (procCnt == 0) {
            return("");
        }

        String text = null;

        // try to stop everything
        for(int ii=0; ii<procCnt; ii++) {
            // entries without an id or service name are skipped
            if (runningProcs[ii][3] != null) {
                try {
                    int procId = Integer.parseInt(runningProcs[ii][3]);

                    try {
                        utl.killProc(procId);
                        if (!utl.getCommand().trim().equals("")) {
                            text = ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ExecCmd",
                                                                    new String[]{utl.getCommand()},
                                                                    null);
                            ShowMessage.writeLogOutput(text);
                        }
                        if (!utl.getMessage().trim().equals("")) {
                            text = ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CmdOut",
                                                                    new String[]{utl.getMessage()},
                                                                    null);
                            ShowMessage.writeLogOutput(text);
                        }
                    }
                    catch (CmdException cmdE) {
                        text = ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ErrExecutingCmd",
                                                                new String[]{cmdE.getCommand(), cmdE.getMessage()},
                                                                null);
                        ShowMessage.writeLogOutput(text);
                        // Each failure adds a "command pid" line. Rows with a null column 3 are
                        // skipped and never reported.
                        unstoppableProcs.append(runningProcs[ii][0] + " " + runningProcs[ii][2] + "\n");
                    }
                    catch (IOException ioE) {
                        text = ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd",
                                                                new String[]{ioE.toString()},
                                                                null);
                        ShowMessage.writeLogOutput(text);
                        unstoppableProcs.append(runningProcs[ii][0] + " " + runningProcs[ii][2] + "\n");
                    }
                }
                catch (NumberFormatException nbfEx) {
                    // stopService in this class always returns false, so a service-name row is
                    // always reported as unstoppable here.
                    if (!stopService(runningProcs[ii][3])) {
                        unstoppableProcs.append(runningProcs[ii][0] + " " + runningProcs[ii][2] + "\n");
                    }
                }
            }
        }
        return(unstoppableProcs.toString().trim());
    }

    //-----------------------------------------------------------------------------
    /**
     *  This method removes the duplicate values from array[][], array that has
     *  strings containing data about processes.
     *  Proceas name and its arguments are used for comparisson.
     */
    public String[][] rmDuplicateProcesses(String[][] processes)
    {
        Hashtable hash = new Hashtable();
        String key;

        // Null or empty input returns null, not an empty array.
        if ((processes == null) || (processes.length == 0)) {
            return(null);
        }

        for(int i=0; i<processes.length; i++) {
            // Name and arguments are joined with no separator to form the key, and the first row
            // seen for a key is kept.
            key = processes[i][0] + processes[i][1];
            if (!hash.containsKey(key)) {
                hash.put(key, processes[i]);
            }
        }

        String[][] ret = new String[hash.size()][];
        int j = -1;

        // Rows come back in Hashtable enumeration order, not input order.
        for(Enumeration values = hash.elements(); values.hasMoreElements(); ) {
            ret[++j] = (String[])values.nextElement();
        }
        return(ret);
    }
    //-----------------------------------------------------------------------------
    /**
     * Get the product version from the version.txt file inside cimom/ibmica.jar,
     * or the bundle's version if it can't be read.
     *
     * @return String[].
     */
    public String[] getProductVersion()
    {
        String[] bundleVersion = bundle.getStringArray("currentVersionToBeSet");
        String[] searchDirs = ICAStringUtils.getSearchDirectories();
        // Only the first search directory is checked for cimom/ibmica.jar. A missing jar returns
        // the bundle version unchanged.
        String jarFile = Utilities.concatenateDirFile(new String [] {searchDirs[0], "cimom", "ibmica.jar"});

        try {
            FileService  fs = (FileService)wizardServices.getService("fileService");
            if ((jarFile == null) || (!fs.fileExists(jarFile))) {
                return bundleVersion;
            }
        }
        catch (ServiceException serviceException) {
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceExceptionOccured",
                                                                        new String[]{serviceException.toString()},
                                                                        null));
            return bundleVersion;
        }
        return getProductVersionAtBuild(new File(jarFile));
    }

    //-----------------------------------------------------------------------------
    /**
     * Get the product version from the version.txt file inside the given ibmica.jar,
     * or the bundle's version if it can't be read.
     *
     * @return String[].
     */
    public static String[] getProductVersionAtBuild(File ibmicaJar)
    {
        String[] bundleVersion = ((ICAInstConst) Utilities.instantiate(ICAInstConst.class.getName())).getStringArray("currentVersionToBeSet");
        FileInputStream fileIn = null;
        JarInputStream jarIn = null;

        try {
            fileIn = new FileInputStream(ibmicaJar);
            JarEntry je;
            jarIn = new JarInputStream(new BufferedInputStream(fileIn));

            while ((je = jarIn.getNextJarEntry()) != null) {
                if (je.toString().equals("com/ibm/cim/version.txt")) {
                    StringWriter buf = new StringWriter();
                    int x;

                    while((x = jarIn.read()) != -1) {
                        buf.write(x);
                    }
                    buf.close();

                    // The entry is split on spaces and newlines, and the first token starting with
                    // VERSION (any case) is used. Example: "version=1.2.3" gives {"1","2","3"},
                    // which is then passed to validateVersion.
                    StringTokenizer token = new StringTokenizer(buf.toString(), " \n");
                    String line;

                    while (token.hasMoreElements()) {
                        line = ((String)token.nextElement()).trim();
                        if (line.toUpperCase().indexOf("VERSION") == 0) {
                            String[] tmp = Utilities.stringToArray(line.substring(line.indexOf("=") + 1), ".");
                            if ((tmp != null) && (tmp.length >= 1)) {
                                return (Utilities.validateVersion(tmp));
                            }
                        }
                    }
                }
            }
        }
        catch (IOException ioException) {
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.IOExceptionOccured",
                                                                        new String[]{ioException.toString()},
                                                                        null));
        }
        finally {
            if (fileIn != null) {
                try {
                    if (jarIn != null) {
                        jarIn.close();
                    }
                    fileIn.close();
                }
                catch (IOException e) {
                    ;
                }
            }
        }
        // The bundle version is also returned when the entry is absent, holds no VERSION token, or
        // reading fails.
        return bundleVersion;
    }

    //-----------------------------------------------------------------------------
    /**
     * Checks if the CIMOM service is still registered, so it must be removed before it is
     * installed again
     * @return  true if the service is installed, false otherwise
     * @throws  ProductException
     */
    public boolean mustReinstallCimomSrv()
        throws ProductException
    {
        return(isServiceInstalled("cimomsrv"));
    }

    //-----------------------------------------------------------------------------
    /**
     * Checks if the SLP service is still registered, so it must be removed before it is
     * installed again
     * @return  true if the service is installed, false otherwise
     * @throws  ProductException
     */
    public boolean mustReinstallSlpSrv()
        throws ProductException
    {
        return(isServiceInstalled("slpd"));
    }
}
