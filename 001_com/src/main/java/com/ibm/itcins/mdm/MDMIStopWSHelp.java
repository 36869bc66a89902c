/*
 * Runs a stop script when any file listed under WSHelpMainFiles in the bundle is held by a running
 * process and the console extension feature is being installed or uninstalled. execute first calls
 * isWSHelpActive and returns at once when nothing is held. On Windows each listed path is tested
 * for locks with native calls; on Linux the processes using the files are listed. The lazily
 * created bundle field is shared by both methods and supplies the file list, the script name and
 * the feature id. Outcomes and exceptions go to the install log and are not thrown.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.W32ICATNativeLib;
import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICASoftwareObjectUtils;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.LINUXUtl;
import com.ibm.itcins.ica1.utils.ProcUtl;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utl;
import com.ibm.itcins.ica1.utils.W32CheckLockedFiles;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;
import java.io.IOException;

/**
 * This class contains the WizardAction that will end all processes using websphere help files.
 */
public class MDMIStopWSHelp extends WizardAction {
    /**
     * Values for installType; execute picks one from the bean id suffix, and the choice decides
     * whether the feature must be selected to install or selected to uninstall.
     */
    private static final int INSTALL = 1;
    private static final int UNINSTALL = 2;
    /**
     * Starts as INSTALL and changes only when the bean id ends in _uninst or _inst, so an id with
     * neither suffix keeps the value from the previous call.
     */
    private int installType = INSTALL;
    private static final boolean DEBUG = false;
    /**
     * Created on first use by whichever of execute or isWSHelpActive runs first, so neither
     * depends on the other having set it.
     */
    MDMIConst bundle = null;
    private String busyMessage;
        
    /**
     * Returns the message to be displayed on the progress dialog.
     */
    public String getBusyMessage() {
        return busyMessage;
    }

    /**
     * Sets the message to be displayed on the progress dialog.
     * @param message String
     */
    public void setBusyMessage(String message) {
        busyMessage = message;
    }    
    
     /**
     * Executes the primary function of this Wizard-Action
     * @param event the WizardBeanEvent, used to show the busy message
     */
    public void execute(WizardBeanEvent event) {
        if (!isWSHelpActive()) {
            return;
        }

        ShowMessage.gi("ICAIns").setWizardTitle(this);

        // Set the progress display message only for GUI/Console installation.
        // In the case of Silent, this is not required.
        boolean isGraphicalInstall = (ICAInstGlobals.getInt("installationType", 2) != 2);
        if (isGraphicalInstall) {
            // This local shadows the field; it is stored through the setter and read back through
            // the getter before going through resolveString.
            String busyMessage = ShowMessage.gi("MDMIns").resolve("MDMIStopWSHelp.StoppingWASHelp", null, null);
            setBusyMessage(busyMessage);

            String s = resolveString(getBusyMessage());

            if (s != null && s.length() > 0) { // default does not have a busy message ...
                event.getUserInterface().setBusy(s);
            }
        }

        if (bundle == null) bundle = (MDMIConst)BldUtil.instantiate(MDMIConst.class.getName());
        String installLocation = resolveString("$P(absoluteInstallLocation)");
        String fs = System.getProperty("file.separator") ;
        if (!installLocation.endsWith(fs)) {
            installLocation = installLocation + fs;
        }
        String dirPath = ICAInstGlobals.getString("DIRECTORDIR");
        // A trailing separator is added so the script name can be appended directly, e.g. /opt/dir
        // becomes /opt/dir/ before the bundle's stopWSHelpFileName is added.
        if (!dirPath.endsWith(fs)) {
             dirPath = dirPath + fs;
        }
        String stopWSHelpFileNameAbs = new StringBuffer(dirPath)
                                       .append(bundle.getString("stopWSHelpFileName")).toString();
        // The tests ignore case and cannot both match, since a name ending in _uninst does not end
        // in _inst.
        if (getBeanId().toLowerCase().endsWith("_uninst")) {
            installType = UNINSTALL;
        }
        if (getBeanId().toLowerCase().endsWith("_inst")) {
            installType = INSTALL;
        }

        boolean conExtActive = false;
        // check whether selected faeture during install / selected for uninstall
        if (installType == INSTALL) {
            conExtActive = ICASoftwareObjectUtils.featureSelected(
                                     bundle.getString("DCEFeatureID", "DCEFeature"));
        } else {
            conExtActive = ICASoftwareObjectUtils.featureSelectedToUninstall(
                                     bundle.getString("DCEFeatureID", "DCEFeature"));
        }        

        File f1 = new File(stopWSHelpFileNameAbs);
        ProcUtl proc = new ProcUtl();
        StringBuffer outSb = new StringBuffer();
        StringBuffer errSb = new StringBuffer();
        int exitProc = -1 ;
        String [] comd = new String [1];
        // The command has a single element, the script path, which the helper quotes or unquotes
        // on Windows only.
        comd[0] = ICAStringUtils.quoteOrUnquoteOnlyOnW32(stopWSHelpFileNameAbs);
        try {
            /* stop help if there is console extension installation or uninstallation and 
            script file exists*/
            if (conExtActive && f1.exists()) {
                exitProc = proc.execcmd(comd, true, null, outSb, errSb);

                // Only the exit code picks the logged message: 0 logs success, any other value
                // logs failure; the text collected in outSb and errSb is not logged.
                if (exitProc != 0) {
                  String text = ShowMessage.gi("MDMIns").resolve("MDMIStopWSHelp.stopFailed", new String[]{comd[0]}, null);
                    ShowMessage.writeLogOutput(text);
                } else {
                    String text = ShowMessage.gi("MDMIns").resolve("MDMIStopWSHelp.stopSuccessful", new String[]{comd[0]}, null);
                    ShowMessage.writeLogOutput(text);
                }
            }
        } catch (Exception exception) {
            // The exception is logged and swallowed, so a failed stop does not halt the wizard.
            String text = ShowMessage.gi("MDMIns").resolve("MDMIStopWSHelp.exc", new String[]{exception.toString()}, null);
            ShowMessage.writeLogOutput(text);
        }
    }
    /**
     * Returns true when at least one listed path is found in use; on an OS name starting with
     * neither WINDOWS nor LINUX no check runs and the result is false.
     */
    public boolean isWSHelpActive() {
        boolean active = false;
        int inUseCount = 0;
        if (bundle == null) bundle = (MDMIConst)BldUtil.instantiate(MDMIConst.class.getName());
        String[] mainFiles = bundle.getStringArray("WSHelpMainFiles");

        if (System.getProperty("os.name","").toUpperCase().startsWith("WINDOWS")) {
            //This check will be done on ALL Windows platforms....
            W32ICATNativeLib ntl = new W32ICATNativeLib();
            for (int k=0; k<mainFiles.length; k++){
                String file = resolveString(mainFiles[k]);
                if (file != null) file = ICAStringUtils.goodSlashes(file);
                if ((file != null) && (file.length() > 0)) {
                    File theFile = new File(file);
                    if(theFile.exists()) {
                        // Each listed path adds at most one to the count: a file when the native
                        // check reports it in use, a directory when checkLockedFiles returns
                        // non-empty text for it.
                        if (theFile.isFile() && ntl.checkFileInUse(file)) inUseCount++;
                        if (theFile.isDirectory()) {
                            String lockedFiles = W32CheckLockedFiles.checkLockedFiles(file);
                            if (lockedFiles != null && lockedFiles.length() > 0) inUseCount++;
                        }
                    }
                }
            }
        }
        if (System.getProperty("os.name","").toUpperCase().startsWith("LINUX")) {
            LINUXUtl lnx = new LINUXUtl();
            int[]procIds = new int[0];
            // Entries of mainFiles are overwritten in place with the resolved real file names
            // before the process lookup.
            for ( int k=0; k<mainFiles.length; k++ ) mainFiles[k] = Utl.instantiate().getRealFileName(resolveString(mainFiles[k]));
            // An IOException leaves procIds empty, so the count stays 0 and the files are treated
            // as not in use.
            try{procIds = lnx.procsUsingFiles(mainFiles,false,new String[0]);}catch(IOException e){}
            inUseCount = procIds.length;
        }
        if (inUseCount>0) active = true;
        return active;
    }
}
