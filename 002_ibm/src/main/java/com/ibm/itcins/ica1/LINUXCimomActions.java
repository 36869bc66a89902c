/*
 * Performs the Linux side of installing, removing and checking the CIM server and SLP services, on
 * top of UNIXCimomActions. Services are registered by copying a distribution-specific rc script
 * into the init scripts directory and running LINUXUtl commands; the SLP setup also copies a
 * config file and creates library links, and the removal methods undo these steps in reverse
 * order. Package checks go through the RPM database via RPMUtl, and process checks go through
 * LINUXUtl. File, directory, package, process and rc script names come from the shared bundle
 * field. Failures are logged through ShowMessage and then thrown as ProductException with code
 * 601, or turned into a false, null or numeric return.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.CmdException;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAResume;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.LINUXUtl;
import com.ibm.itcins.ica1.utils.ProcUtl;
import com.ibm.itcins.ica1.utils.RPMUtl;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;

/**
 * Methods that run Linux commands each create their own LINUXUtl, so getCommand() and getMessage()
 * read back the calls made on that instance.
 */
public class LINUXCimomActions extends UNIXCimomActions
{
    /**
     * Source of every bundle key looked up below; only the constructor assigns it.
     */
    private ICAInstConst bundle = null;
    
    public LINUXCimomActions()
    {
        // The bundle is created from ICAInstConst's class name through Utilities.instantiate, so
        // every later key lookup depends on this having succeeded.
        bundle =
            (ICAInstConst)Utilities.instantiate(ICAInstConst.class.getName());
    }
    
    /**
     * Copies the kit's rc script for the current distribution into the init scripts directory
     * under the plain name rcScriptName, applies script permissions and updateFile, then registers
     * it to start at boot. Every failure becomes a ProductException with code 601, so a caller
     * such as installSlpService stops at the first failed step.
     */
    public void installService(String rcScriptName) throws ProductException
    {
        LINUXUtl linuxUtl = new LINUXUtl();
        
        // get the installer runtime directory.
        String installerPath =
            (String)wizardServices.getValue("InstallerDirectory");
        
        // get the rc script corresponding to the current distribution ("Red Hat" gives the kit's
        // slpdREDHAT, "SuSE" slpdSUSE).
        String srcScriptPath =
            ICAStringUtils.getSearchedFilePath(
                Utilities.concatenateDirFile(bundle.getString("Dirs.KitStartUpDir"),
                                             rcScriptName + linuxUtl.getDistribution().toUpperCase().replaceAll(" ", "")));
            
        // A null init scripts directory means LINUXUtl has no directory for this distribution;
        // throwing here keeps anything from being copied or registered.
        if (linuxUtl.getInitScriptsDir() == null)
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.UnknownDistribution",
                                                  null,
                                                  null);
    
            throw new ProductException(601,
                                       errMsg1);
        }
        
        // copy the rc script to the init scripts directory
        String dstScriptPath =
            Utilities.concatenateDirFile(linuxUtl.getInitScriptsDir(), rcScriptName);
        
        // The destination keeps the bare rcScriptName, without the distribution suffix the kit
        // file carries, so uninstallService and the boot registration find it under that name.
        try
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CopyFile",
                                                  new String[] { srcScriptPath,
                                                                 dstScriptPath },
                                                  null);
            
            // The copy is logged before it runs, so the log shows the source and target even when
            // the copy fails.
            ShowMessage.writeLogOutput(errMsg1);

            FileService fileService =
                (FileService) wizardServices.getService("fileService");
            
            // The file service is looked up from the wizard services; a ServiceException from the
            // lookup or the copy is rethrown as ProductException 601 carrying the exception's own
            // text.
            fileService.copyFile(srcScriptPath, dstScriptPath, true);
            
            // Permissions and updateFile, which comes from the superclass chain, are applied to
            // the copied script in the init directory, not to the kit file.
            Utilities.setScriptPermission(dstScriptPath);
            updateFile(dstScriptPath);
        }
        catch(ServiceException srvE)
        {
            throw new ProductException(601,
                                       srvE.toString());
        }
        
        // set the new service to be started at boot.
        try
        {
            // Registration runs only after the script is in place; the command text and output are
            // read from the same LINUXUtl right after the call, so the log records the command
            // just run.
            linuxUtl.installService(rcScriptName);

            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ExecCmd",
                                                  new String[] { linuxUtl.getCommand() },
                                                  null);
            
            ShowMessage.writeLogOutput(errMsg1);

            // Output is logged only when it contains non-whitespace text, so a silent command
            // leaves just the ExecCmd line.
            if (linuxUtl.getMessage() != null &&
                linuxUtl.getMessage().trim().length() > 0)
            {
                errMsg1 =
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CmdOut",
                                                      new String[] { linuxUtl.getMessage() },
                                                      null);
                
                ShowMessage.writeLogOutput(errMsg1);
            }
        }
        catch(CmdException cmdE)
        {
            // A CmdException carries both the failing command and its message, which go into the
            // error text; an IOException, handled next, means the command could not be run at all.
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ErrExecutingCmd",
                                                  new String[] { cmdE.getCommand(),
                                                                 cmdE.getMessage() },
                                                  null);

            throw new ProductException(601,
                                       errMsg1);
        }
        catch(IOException ioE)
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd",
                                                  new String[] { ioE.toString() },
                                                  null);
            
            throw new ProductException(601,
                                       errMsg1);
        }
    }
    
    /**
     * Reverses installService: unregisters the boot service, then deletes the rc script from the
     * init scripts directory. A missing script counts as already removed: it is logged and the
     * method returns without running any command. A failing unregister throws ProductException 601
     * before the delete, so the script stays in place; a failed delete is only logged.
     */
    public void uninstallService(String rcScriptName) throws ProductException
    {
        LINUXUtl linuxUtl = new LINUXUtl();
        
        // As in installService, an unknown distribution throws before any file or command is
        // touched.
        if (linuxUtl.getInitScriptsDir() == null)
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.UnknownDistribution",
                                                  null,
                                                  null);
    
            throw new ProductException(601,
                                       errMsg1);
        }
        
        // the rc script must be present in the init scripts directory.
        File rcScriptFile =
            new File(Utilities.concatenateDirFile(linuxUtl.getInitScriptsDir(), rcScriptName));
        
        // isFile() rather than exists(), so a directory with the script's name is also treated as
        // no script.
        if (!rcScriptFile.isFile())
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.NoInitDScript",
                                                  new String[]{ rcScriptFile.getAbsolutePath() },
                                                  null);
            
            ShowMessage.writeLogOutput(errMsg1);
            
            return;
        }
        
        // unset the service to be started at boot.
        try
        {
            // Unregistering happens first, while the rc script is still present in the init
            // scripts directory.
            linuxUtl.uninstallService(rcScriptName);

            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ExecCmd",
                                                  new String[] { linuxUtl.getCommand() },
                                                  null);

            ShowMessage.writeLogOutput(errMsg1);

            if (linuxUtl.getMessage() != null &&
                linuxUtl.getMessage().trim().length() > 0)
            {
                errMsg1 =
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CmdOut",
                                                      new String[] { linuxUtl.getMessage() },
                                                      null);
                
                ShowMessage.writeLogOutput(errMsg1);
            }
        }
        catch(CmdException cmdE)
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ErrExecutingCmd",
                                                  new String[] { cmdE.getCommand(),
                                                                 cmdE.getMessage() },
                                                  null);

            throw new ProductException(601,
                                       errMsg1);
        }
        catch(IOException ioE)
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd",
                                                  new String[] { ioE.toString() },
                                                  null);
            
            throw new ProductException(601,
                                       errMsg1);
        }
        
        // delete the rc script.
        if (rcScriptFile.exists() && !rcScriptFile.delete())
        {
            // The delete is attempted only when the file still exists; if it has vanished in the
            // meantime, the else branch still logs FileDeleted.
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantDelFile",
                                                  new String[]{ rcScriptFile.getAbsolutePath() },
                                                  null);
            
            ShowMessage.writeLogOutput(errMsg1);
        }
        else
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.FileDeleted",
                                                  new String[]{ rcScriptFile.getAbsolutePath() },
                                                  null);
            
            ShowMessage.writeLogOutput(errMsg1);
        }
    }
    
    /**
     * Lists the processes that hold files under installLocation, leaving out the installer's own
     * processes. Each result row has five strings: executable, arguments, process id, then either
     * the service's rc script name or the process id again, then the service display name or null.
     * Only the first process matching the SLP daemon and the first matching the CIMOM daemon are
     * kept. Returns null for a null or empty location, when nothing is found or everything is
     * filtered out, and after a logged command failure.
     */
    public String[][] areProcessRunning(String installLocation)
    {
        LINUXUtl linuxUtl = new LINUXUtl();
        
        // SLP sits at index 0 and CIMOM at index 1 in procsToBeChecked, serviceDisplayNames,
        // rcScripts and rcScriptsSet; the matching loop and the reordering step both rely on these
        // parallel positions.
        String[] procsToBeChecked = new String[] { bundle.getString("Processes.SLPDaemon"),
                                                   bundle.getString("Processes.CIMOMDaemon") },
                  serviceDisplayNames =
                    new String[] { ShowMessage.gi("ICAIns").resolve(
                                       "ICAInstall.SLPDisplayName",
                                       null,
                                       null),
                                   ShowMessage.gi("ICAIns").resolve(
                                       "ICAInstall.CimomDisplayName",
                                       null,
                                       null)},
                  procsToBeIgnored = new String[] { "uninstall.jar",
                                                    "uninstaller",
                                                    "setup.jar" };
        String[][] commands, tempProcRunning, procRunning;
        boolean ignore = false, service = false;
        String[] rcScripts = new String[] { bundle.getString("Files.SLPRcScript"),
                                            bundle.getString("Files.CIMOMRcScript")};
        // rcScriptsSet[jj] records that a process for service jj has already been kept, so later
        // processes of the same daemon are dropped.
        boolean[] rcScriptsSet = new boolean[] { false, false };
        int[] ids;
        tempProcRunning = null;
        int srvCnt = 2;
        
        // the service processes are placed at the end of the result, the
        // SLP daemon before the CIMOM daemon.
        int procRunningCnt = 0;
        
        if (installLocation != null && installLocation.length() != 0)
        {
            try
            {
                // The ids of processes using files in the directory are turned into command rows;
                // the loop below reads element 0 as the process id, element 1 as the executable
                // and element 2 as the arguments.
                ids = linuxUtl.procsUsingFilesInDir(installLocation);
                commands = linuxUtl.getCommands(ids);
                
                if (commands != null && commands.length > 0)
                {
                    procRunningCnt = 0;
                    // The temporary array is sized for every row, but procRunningCnt counts only
                    // the rows that are kept, so slots beyond it stay null and are never copied.
                    tempProcRunning = new String[commands.length][];
                    
                    for (int ii = 0; ii < commands.length; ii++)
                    {
                        String exeName = commands[ii][1];
                        String args = commands[ii][2];
                        
                        // Rows lacking an executable or arguments are skipped before any slot is
                        // filled, so they leave no gap.
                        if (exeName == null || args == null)
                            continue;
                        
                        ignore = false;
                        
                        // check if the current command should be ignored.
                        for (int jj = 0; jj < procsToBeIgnored.length; jj++)
                        {
                            // Substring match on either field: for example, a java process whose
                            // arguments contain setup.jar is taken as the installer itself and is
                            // never reported.
                            if (exeName.indexOf(procsToBeIgnored[jj]) >= 0 ||
                                args.indexOf(procsToBeIgnored[jj]) >= 0)
                            {
                                ignore = true;

                                break;
                            }
                        }
                        
                        if (ignore)
                            continue;
                        
                        // The slot at procRunningCnt is filled tentatively; it becomes part of the
                        // result only when procRunningCnt is incremented below, and otherwise the
                        // next kept row overwrites it.
                        tempProcRunning[procRunningCnt] = new String[5];
                        tempProcRunning[procRunningCnt][0] = exeName;
                        tempProcRunning[procRunningCnt][1] = args;
                        tempProcRunning[procRunningCnt][2] =
                            "" + commands[ii][0];
                        
                        // check if the current process belongs to a service.
                        service = false;
                        
                        // Matching is again a substring test on either field; the break after the
                        // first unclaimed service keeps one process from claiming both services.
                        for (int jj = 0; jj < procsToBeChecked.length; jj++)
                        {
                            if (exeName.indexOf(procsToBeChecked[jj]) >= 0 ||
                                args.indexOf(procsToBeChecked[jj]) >= 0)
                            {
                                service = true;
                                
                                // For the first process of a service, column 3 holds the rc script
                                // name, which the reordering step compares against, and column 4
                                // holds the display name.
                                if (!rcScriptsSet[jj])
                                {
                                    tempProcRunning[procRunningCnt][3] =
                                        rcScripts[jj];
                                    tempProcRunning[procRunningCnt][4] =
                                        serviceDisplayNames[jj];
                                    
                                    rcScriptsSet[jj] = true;
                                    
                                    procRunningCnt += 1;
                                    
                                    break;
                                }
                                else
                                {
                                    // A further process of a service that is already claimed is
                                    // dropped by clearing the tentative slot without advancing the
                                    // count.
                                    tempProcRunning[procRunningCnt] = null;
                                }
                            }
                        }
                        
                        // Non-service rows put the process id in column 3 and leave column 4 null.
                        if (!service)
                        {
                            tempProcRunning[procRunningCnt][3] =
                                "" + commands[ii][0];
                            
                            procRunningCnt += 1;
                        }
                    }
                    
                    // When every row was skipped or ignored, null is returned rather than an empty
                    // array.
                    if (procRunningCnt == 0)
                    {
                        return null;
                    }
                    else
                    {
                        // The result is sized to the kept rows exactly; the placement below writes
                        // each index from 0 to procRunningCnt-1 once, because at most one SLP row
                        // and one CIMOM row exist.
                        procRunning = new String[procRunningCnt][];
                        
                        // copy the temp process array to the running processes
                        // array, moving the service processes to the end.
                        int targetIndex = 0, nonServiceCount = 0;
                        
                        for(int ii = 0; ii < procRunningCnt; ii++)
                        {
                            // Worked example: kept rows in the order SLP daemon, other process,
                            // CIMOM daemon give procRunningCnt 3. The other process goes to index
                            // 0, the SLP row to index 1 (count minus 2, because a CIMOM row
                            // exists) and the CIMOM row to index 2. Without a CIMOM row, the SLP
                            // row takes the last index.
                            if (tempProcRunning[ii][3].
                                    equals(rcScripts[1]))
                                targetIndex = procRunningCnt - 1;
                            else if (tempProcRunning[ii][3].
                                    equals(rcScripts[0]))
                                if (rcScriptsSet[1])
                                    targetIndex = procRunningCnt - 2;
                                else
                                    targetIndex = procRunningCnt - 1;
                            else
                            {
                                targetIndex = nonServiceCount;
                                nonServiceCount += 1;
                            }
                            
                            // Each row is copied field by field into a new array instead of
                            // sharing the temporary row.
                            procRunning[targetIndex] = new String[5];
                            procRunning[targetIndex][0] =
                                tempProcRunning[ii][0];
                            procRunning[targetIndex][1] =
                                tempProcRunning[ii][1];
                            procRunning[targetIndex][2] =
                                tempProcRunning[ii][2];
                            procRunning[targetIndex][3] =
                                tempProcRunning[ii][3];
                            procRunning[targetIndex][4] =
                                tempProcRunning[ii][4];
                        }
                        
                        tempProcRunning = null;

                        return procRunning;
                    }
                }
                else
                    return null;
            }
            catch(CmdException cmdE)
            {
                // Command failures are logged rather than thrown; control falls through to the
                // final return, so the caller gets the same null as when no processes are found.
                String errMsg1 =
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ErrExecutingCmd",
                                                      new String[] { cmdE.getCommand(),
                                                                     cmdE.getMessage() },
                                                      null);
                
                ShowMessage.writeLogOutput(errMsg1);
            }
            catch(IOException ioE)
            {
                String errMsg1 =
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd",
                                                      new String[] { ioE.toString() },
                                                      null);
                
                ShowMessage.writeLogOutput(errMsg1);
            }
        }
        
        return null;
    }

    /**
     * Returns LINUXUtl's answer for serviceName after logging the command and its output. Unlike
     * isServiceRunning, a failure to run the command is thrown as ProductException 601 instead of
     * being turned into false.
     */
    public boolean isServiceInstalled(String serviceName) throws ProductException
    {
        boolean srvInstallation = false;
        LINUXUtl linuxUtl = new LINUXUtl();
        
        try
        {
            srvInstallation = linuxUtl.isServiceInstalled(serviceName);
            
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ExecCmd",
                                                  new String[] { linuxUtl.getCommand() },
                                                  null);
            
            ShowMessage.writeLogOutput(errMsg1);

            if (linuxUtl.getMessage() != null &&
                linuxUtl.getMessage().trim().length() > 0)
            {
                errMsg1 =
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CmdOut",
                                                      new String[] { linuxUtl.getMessage() },
                                                      null);
                
                ShowMessage.writeLogOutput(errMsg1);
            }
            
            return srvInstallation;
        }
        catch(IOException ioE)
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd",
                                                  new String[] { ioE.toString() },
                                                  null);
            
            throw new ProductException(601,
                                       errMsg1);
        }
    }
    
    /**
     * Treats serviceName as a process name: it counts as running when areProcessesRunning returns
     * any non-blank text. Command and I/O errors are logged and reported as not running.
     */
    public boolean isServiceRunning(String serviceName)
    {
        LINUXUtl linuxUtl = new LINUXUtl();
        StringBuffer procRunning;

        try
        {
            procRunning =
                linuxUtl.areProcessesRunning(null, new String[] { serviceName });

            if (procRunning.toString().trim().equals(""))
                return false;
            else
                return true;
        }
        catch (CmdException cmdE)
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ErrExecutingCmd",
                                                  new String[] { cmdE.getCommand(),
                                                                 cmdE.getMessage() },
                                                  null);
            
            ShowMessage.writeLogOutput(errMsg1);
            
            return false;
        }
        catch (IOException ioE)
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd",
                                                  new String[] { ioE.toString() },
                                                  null);
            
            ShowMessage.writeLogOutput(errMsg1);
            
            return false;
        }
    }
    
    /**
     * Has an empty body, so calling it stops nothing; stopService handles one rc script at a time.
     */
    public void stopServices(String[] services)
    {
    }

    /**
     * Stops the service behind rcScriptName through LINUXUtl and logs the command and its output.
     * Returns true on success and false after logging a command or I/O failure; it never throws,
     * so the caller decides whether a failed stop matters.
     */
    public boolean stopService(String rcScriptName)
    {
        LINUXUtl linuxUtl = new LINUXUtl();
        
        try
        {
            linuxUtl.stopService(rcScriptName);
            
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ExecCmd",
                                                  new String[] { linuxUtl.getCommand() },
                                                  null);
            
            ShowMessage.writeLogOutput(errMsg1);

            if (linuxUtl.getMessage() != null &&
                linuxUtl.getMessage().trim().length() > 0)
            {
                errMsg1 =
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CmdOut",
                                                      new String[] { linuxUtl.getMessage() },
                                                      null);
                
                ShowMessage.writeLogOutput(errMsg1);
            }
            
            return true;
        }
        catch(CmdException cmdE)
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ErrExecutingCmd",
                                                  new String[] { cmdE.getCommand(),
                                                                 cmdE.getMessage() },
                                                  null);
            
            ShowMessage.writeLogOutput(errMsg1);
            
            return false;
        }
        catch(IOException ioE)
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd",
                                                  new String[] { ioE.toString() },
                                                  null);

            ShowMessage.writeLogOutput(errMsg1);
            
            return false;
        }
    }
    
    public boolean isEssCliInstalled()
    {
        // Looks up every ESS CLI package name from the bundle in the RPM database and returns true
        // if at least one has a label. The loop does not stop at the first hit, so each installed
        // variant is logged, with tabs in its label turned into spaces. An IOException ends the
        // loop early and returns whatever was found before it.
        String[] essCliPckg = bundle.getStringArray("Packages.ESSCliName");
        String pckgLabel = null;
        boolean retValue = false;
        
        try
        {
            for (int i = 0; i < essCliPckg.length; i++)
            {
                pckgLabel = RPMUtl.getPckgLabel(essCliPckg[i]);
                
                if (pckgLabel != null)
                {
                    String errMsg1 =
                        ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.PckgInstalled",
                                                          new String[] { pckgLabel.replace('\t', ' ') },
                                                          null);
                    
                    ShowMessage.writeLogOutput(errMsg1);

                    retValue = true;
                }
            }
        }
        catch (IOException ioE)
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd",
                                                  new String[]{ ioE.toString() },
                                                  null);
            
            ShowMessage.writeLogOutput(errMsg1);
        }
        
        return retValue;
    }

    // --- uninstallCimService
    public void uninstallCimService() throws ProductException
    {
        // Uses the Files.CimRcScript key, the same one installCimService installs; the process
        // listing and startServices use the separate Files.CIMOMRcScript key.
        uninstallService(bundle.getString("Files.CimRcScript"));
    }
    
    // --- installCimService
    public void installCimService() throws ProductException
    {
        // Installs the rc script named by Files.CimRcScript, the same script uninstallCimService
        // later removes.
        installService(bundle.getString("Files.CimRcScript"));
    }
    
    // --- installSlpService
    public void installSlpService() throws ProductException
    {
        // Sets up SLP in three ordered steps: copies the config file from the SLPDIR global into
        // the config directory, creates two library links in SLPDIR, then registers the SLP rc
        // script through installService. Each step throws ProductException 601 on failure, so
        // later steps are skipped, and nothing done by earlier steps is undone here.
        LINUXUtl linuxUtl = new LINUXUtl();
        String instDir =
            wizardServices.resolveString("$P(absoluteInstallLocation)");
        
        // copy the slp config file to the config directory.
        String dstFileName =
            Utilities.concatenateDirFile(bundle.getString("Dirs.ConfigDir"),
                                         bundle.getString("Files.SLPConfigFile"));
        // SLPDIR is read from ICAInstGlobals and must be set before this method runs; the same
        // directory also receives the library links.
        String srcFileName =
            Utilities.concatenateDirFile(ICAInstGlobals.getString("SLPDIR"),
                                         bundle.getString("Files.SLPConfigFile"));

        try
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CopyFile",
                                                  new String[] { srcFileName,
                                                                 dstFileName },
                                                  null);
            
            ShowMessage.writeLogOutput(errMsg1);
            
            FileService fileService =
                (FileService) wizardServices.getService("fileService");
            
            fileService.copyFile(srcFileName, dstFileName, true);
            
            // The copied file gets config-file permissions, not the script permissions that
            // installService applies to rc scripts.
            Utilities.setConfigFilePermission(dstFileName);
        }
        catch(ServiceException srvE)
        {
            throw new ProductException(601,
                                       srvE.toString());
        }

        // create a symlink to the openslp library.
        srcFileName = bundle.getString("Files.SLPLibFile");
        
        // The library path from the bundle is used unchanged as the link target, while each link
        // name is joined onto SLPDIR; uninstallSlpService deletes these same two link paths.
        String dstLibFile = 
            Utilities.concatenateDirFile(new String[] { ICAInstGlobals.getString("SLPDIR"),
                                                        bundle.getString("Files.SLPLibFileLink") });
        
        try
        {
            // The command and output are read back right after each createSymLink call, before the
            // same LINUXUtl runs the next command.
            linuxUtl.createSymLink(srcFileName, dstLibFile);
            
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ExecCmd",
                                                  new String[] { linuxUtl.getCommand() },
                                                  null);
            
            ShowMessage.writeLogOutput(errMsg1);

            if (linuxUtl.getMessage() != null &&
                linuxUtl.getMessage().trim().length() > 0)
            {
                errMsg1 =
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CmdOut",
                                                      new String[]{ linuxUtl.getMessage() },
                                                      null);
                
                ShowMessage.writeLogOutput(errMsg1);
            }
            
            // create the symlink for the old openslp versions.
            dstLibFile = 
                Utilities.concatenateDirFile(new String[] { ICAInstGlobals.getString("SLPDIR"),
                                                            bundle.getString("Files.SLPLibFileLinkV1") });
            
            // A second link under the older library name points at the same file; if this call
            // fails, the method throws even though the first link already exists.
            linuxUtl.createSymLink(srcFileName, dstLibFile);
            
            errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ExecCmd",
                                                  new String[] { linuxUtl.getCommand() },
                                                  null);
            
            ShowMessage.writeLogOutput(errMsg1);

            if (linuxUtl.getMessage() != null &&
                linuxUtl.getMessage().trim().length() > 0)
            {
                errMsg1 =
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CmdOut",
                                                      new String[]{ linuxUtl.getMessage() },
                                                      null);
                
                ShowMessage.writeLogOutput(errMsg1);
            }
        }
        catch(CmdException cmdE)
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ErrExecutingCmd",
                                                  new String[] { cmdE.getCommand(),
                                                                 cmdE.getMessage() },
                                                  null);
            
            throw new ProductException(601,
                                       errMsg1);
        }
        catch(IOException ioE)
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd",
                                                  new String[] { ioE.toString() },
                                                  null);
            
            throw new ProductException(601,
                                       errMsg1);
        }
        
        // finally install the slp rc script as a service.
        installService(bundle.getString("Files.SLPRcScript"));
    }
    
    // --- uninstallSlpService
    public void uninstallSlpService() throws ProductException
    {
        // Removes SLP in reverse order: stops the running SLP daemon, unregisters and deletes the
        // SLP rc script, then deletes the config file and both library links. An unusable process
        // id aborts with ProductException 601 before anything is removed, and uninstallService can
        // also throw; failures to delete files are only logged.
        LINUXUtl linuxUtl = new LINUXUtl();
        File [] filesToBeDeleted = new File[3];
        // filesCnt is fixed at 3, matching the three paths assigned before the delete loop.
        int filesCnt = filesToBeDeleted.length;
        boolean fileExists, fileDeleted;
        
        String instDir =
            wizardServices.resolveString("$P(absoluteInstallLocation)");
        
        // 1st kill the slp daemon if it is still running.
        try
        {
            // A getProcessID result of -2 skips both the kill and the error. Any other value of 1
            // or below throws ProductException 601, which the IOException handler does not catch,
            // so the method exits before the service is removed. Larger values are killed.
            int pid = linuxUtl.getProcessID(bundle.getString("Processes.SLPDaemon"));
            
            if (pid == -2)
            {
            }
            else if (pid <= 1)
            {
                String errMsg1 =
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantStopProcess",
                                                      new String[] { bundle.getString("Processes.SLPDaemon") },
                                                      null);
                
                throw new ProductException(601,
                                           errMsg1);
            }
            else
            {
                linuxUtl.killProc(pid);

                String errMsg1 =
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ExecCmd",
                                                      new String[] { linuxUtl.getCommand() },
                                                      null);
                
                ShowMessage.writeLogOutput(errMsg1);
                
                if (linuxUtl.getMessage() != null &&
                    linuxUtl.getMessage().trim().length() > 0)
                {
                    errMsg1 =
                        ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CmdOut",
                                                          new String[] { linuxUtl.getMessage() },
                                                          null);
                    
                    ShowMessage.writeLogOutput(errMsg1);
                }
            }
        }
        catch (IOException ioE)
        {
            // An I/O failure while finding or killing the daemon is only logged, and removal
            // continues with the rc script.
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd",
                                                  new String[] { ioE.toString() },
                                                  null);
            
            ShowMessage.writeLogOutput(errMsg1);
        }
        
        // 2nd remove the slp service and its rc script.
        uninstallService(bundle.getString("Files.SLPRcScript"));
        
        // 3rd delete the slp config file and all the symlinks to the openslp library.
        filesToBeDeleted[0] =
            new File(Utilities.concatenateDirFile(bundle.getString("Dirs.ConfigDir"),
                                                  bundle.getString("Files.SLPConfigFile")));
        filesToBeDeleted[1] =
            new File(Utilities.concatenateDirFile(new String[] { ICAInstGlobals.getString("SLPDIR"),
                                                                 bundle.getString("Files.SLPLibFileLinkV1")}));
        filesToBeDeleted[2] =
            new File(Utilities.concatenateDirFile(new String[] { ICAInstGlobals.getString("SLPDIR"),
                                                                 bundle.getString("Files.SLPLibFileLink")}));

        // delete() is called on every path, present or not. exists() is read first, so a missing
        // file produces no log line, a failed delete logs CantDelFile and a successful one logs
        // FileDeleted. For the two links, File.delete removes the link itself, not the library it
        // points to.
        for (int i = 0; i < filesCnt; i++)
        {
            fileExists = filesToBeDeleted[i].exists();
            fileDeleted = filesToBeDeleted[i].delete();
            
            if (fileExists && !fileDeleted)
            {
                String errMsg1 =
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantDelFile",
                                                      new String[] { filesToBeDeleted[i].getPath() },
                                                      null);
                
                ShowMessage.writeLogOutput(errMsg1);
            }
            else if (fileExists)
            {
                String errMsg1 =
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.FileDeleted",
                                                      new String[] { filesToBeDeleted[i].getPath() },
                                                      null);
                
                ShowMessage.writeLogOutput(errMsg1);
            }
        }
    }
    
    // --- essGoodVersion
    public boolean essGoodVersion()
    {
        // Compares each installed ESS CLI package with the required version at the same index and
        // returns true if any installed package compares at or above its requirement. Both lists
        // are stored, trimmed, as the ESSCLICurrentVersion and ESSCLIRequiredVersion wizard
        // values, one name-and-version line per package. Example: packages A and B with required
        // 1.2 and 2.0, and only B installed at 2.1: current holds B's name with 2.1, required
        // holds A 1.2 and B 2.0 on two lines, and the result is true.
        StringBuffer foundOnSystem = new StringBuffer();
        StringBuffer requiredOnSystem = new StringBuffer();
        
        String[] essCliPckg = bundle.getStringArray("Packages.ESSCliName");
        // Packages.ESSCliVers must have at least as many entries as Packages.ESSCliName, because
        // both loops index it by package position.
        String[] essCliVersReq = bundle.getStringArray("Packages.ESSCliVers");
        String essCliPckgLabel = null;
        int cmpVers, ii;
        boolean retVal = false;
        
        try
        {
            for (ii = 0; ii < essCliPckg.length; ii++)
            {
                essCliPckgLabel = RPMUtl.getPckgLabel(essCliPckg[ii]);
                
                // add lines to the versions strings
                if (essCliPckgLabel != null)
                {
                    foundOnSystem.append(new StringBuffer(String.valueOf(RPMUtl.getPckgName(essCliPckgLabel))).
                                         append(" ").
                                         append(RPMUtl.getPckgVersion(essCliPckgLabel)).
                                         append("\n"));
                    
                    // A comparison result of 0 or more sets the result to true, and it stays true
                    // for the remaining packages even if a later one compares lower.
                    cmpVers = RPMUtl.cmpPckgVersions(RPMUtl.getPckgVersion(essCliPckgLabel),
                                                     essCliVersReq[ii],
                                                     null);
                    
                    if (cmpVers >= 0)
                        retVal = true;
                }
            }
        }
        catch (IOException ioE)
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd",
                                                  new String[] { ioE.toString() },
                                                  null);
            
            ShowMessage.writeLogOutput(errMsg1);
        }
        
        // add lines to the versions strings
        for (ii = 0; ii < essCliPckg.length; ii++)
        {
            // The required list covers every configured package, installed or not, and is still
            // built after an IOException has cut the first loop short.
            requiredOnSystem.append(new StringBuffer(String.valueOf(essCliPckg[ii])).
                                    append(" ").
                                    append(essCliVersReq[ii]).
                                    append("\n"));
        }
        
        // store the found and required versions in the wizard
        wizardServices.setValue("ESSCLICurrentVersion",
                                foundOnSystem.toString().trim());
        wizardServices.setValue("ESSCLIRequiredVersion",
                                requiredOnSystem.toString().trim());
        
        return retVal;
    }
    
    /**
     * Returns true for any product name without checking the system.
     */
    public boolean isProductInstalled(String productName) throws ProductException
    {
        return true;
    }

    /**
     * Returns 1 for any product name without comparing versions.
     */
    public int compareVersions(String productName) throws ProductException
    {
        return 1;
    }

    
    // --- isDiffSlpInstalled
    public boolean isDiffSlpInstalled()
    {
        // Decides whether an SLP setup not covered by this installer's VPD is present. It gathers
        // six flags from the RPM database, the shared library registry, fixed file paths and the
        // process list. When a check cannot run, its flag is set to true, so an error counts as
        // evidence of another SLP. An unrecognised distribution returns false before the file and
        // process checks run.
        LINUXUtl linuxUtl = new LINUXUtl();
        
        boolean existRcFile = false,
                existEtcFile = false,
                existPckg = false,
                existLib = false,
                existSlpd = false,
                isSlpdRunning = false;
        
        // The slpd executable is looked for only at this fixed path.
        String slpdFileName = "/usr/sbin/slpd";
        String openslpPckg = bundle.getString("Packages.OpenSlpName");
        String pckgLabel = null;
        
        // check slp package installation by rpm db
        try
        {
            // A package found in the RPM database is logged with tabs in its label turned into
            // spaces; an I/O failure is treated the same as finding one.
            pckgLabel = RPMUtl.getPckgLabel(openslpPckg);
            
            if (pckgLabel != null)
            {
                String errMsg1 =
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.PckgInstalled",
                                                      new String[] { pckgLabel.replace('\t', ' ') },
                                                      null);

                ShowMessage.writeLogOutput(errMsg1);
                                
                existPckg = true;
            }
            else
                existPckg = false;
        }
        catch (IOException ioE)
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd",
                                                  new String[] { ioE.toString() },
                                                  null);
            
            ShowMessage.writeLogOutput(errMsg1);
            
            existPckg = true;
        }
        
        // check slp library installation
        try
        {
            // The SLP library name comes from the bundle; as with the package check, an I/O
            // failure sets the flag to true.
            existLib = linuxUtl.isSoLibRegistered(bundle.getString("Libraries.LibSlp"));
            
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ExecCmd",
                                                  new String[] { linuxUtl.getCommand() },
                                                  null);
            
            ShowMessage.writeLogOutput(errMsg1);
                
            if (linuxUtl.getMessage() != null &&
                linuxUtl.getMessage().trim().length() > 0)
            {
                errMsg1 = 
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CmdOut",
                                                      new String[] { linuxUtl.getMessage() },
                                                      null);

                ShowMessage.writeLogOutput(errMsg1);
            }
        }
        catch (IOException ioE)
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd",
                                                  new String[] { ioE.toString() },
                                                  null);
            
            ShowMessage.writeLogOutput(errMsg1);
            
            existLib = true;
        }
        
        // Returning here skips the file and process checks and ignores the package and library
        // results already gathered.
        if (linuxUtl.getInitScriptsDir() == null)
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.UnknownDistribution",
                                                  null,
                                                  null);

            ShowMessage.writeLogOutput(errMsg1);
            
            return false;
        }
        
        // check the presence of SLP init script and config file
        String rcFileName =
            Utilities.concatenateDirFile(linuxUtl.getInitScriptsDir(),
                                         bundle.getString("Files.SLPRcScript")),
               etcFileName =
                   Utilities.concatenateDirFile(bundle.getString("Dirs.ConfigDir"),
                                                bundle.getString("Files.SLPConfigFile"));
        
        // These are the same rc script and config file paths that installSlpService writes, so
        // files left by this installer also set these flags; only the VPD check in the final
        // expression keeps them from counting.
        if (new File(rcFileName).exists())
        {
            existRcFile = true;

            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.SlpdInitDScritptAlreadyOnTheSystem",
                                                  new String[] { rcFileName },
                                                  null);

            ShowMessage.writeLogOutput(errMsg1);
        }
        
        if (new File(etcFileName).exists())
        {
            existEtcFile = true;
            
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.SlpdConfigFileAlreadyOnTheSystem",
                                                  new String[] { etcFileName },
                                                  null);

            ShowMessage.writeLogOutput(errMsg1);
        }
        
        // check the presence of slpd
        if (new File(slpdFileName).exists())
        {
            existSlpd = true;

            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.SlpDaemonAlreadyOnTheSystem",
                                                  new String[] { slpdFileName },
                                                  null);

            ShowMessage.writeLogOutput(errMsg1);
        }
            
        // check whether the slpd daemon is running
        try
        {
            // A running SLP daemon that the VPD does not know about is logged as having been
            // running before installation. It counts as running in either case, and a failure to
            // list processes also counts as running.
            StringBuffer procRunning =
                linuxUtl.areProcessesRunning(null,
                                             new String[]{bundle.getString("Processes.SLPDaemon")});

            if (procRunning.toString().trim().equals(""))
                isSlpdRunning = false;
            else
            {
                if (!isSLPInVPD())
                {
                    String errMsg1 =
                        ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.SlpdRunningBeforeInstalled",
                                                          null,
                                                          null);

                    ShowMessage.writeLogOutput(errMsg1);
                }
                    
                isSlpdRunning = true;
            }
        }
        catch (CmdException cmdE)
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ErrExecutingCmd",
                                                  new String[]{ cmdE.getCommand(),
                                                                cmdE.getMessage() },
                                                  null);
            
            ShowMessage.writeLogOutput(errMsg1);
            
            isSlpdRunning = true;
        }
        catch (IOException ioE)
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd",
                                                  new String[] { ioE.toString() },
                                                  null);

            ShowMessage.writeLogOutput(errMsg1);
            
            isSlpdRunning = true;
        }
        
        /* 
           a different SLP is installed if there is
          
             + an openslp package, or
             + a SLP library registered, or
             + the slpd executable, or
             + an init script, a config file or a running slpd that
               are not known to the VPD.
        */
        
        return existPckg ||
               existLib ||
               existSlpd ||
               (existRcFile || existEtcFile || isSlpdRunning) && !isSLPInVPD();
    }
    
    /**
     * Returns the bundle string stored under the key str, so the argument must be a bundle key.
     */
    public String getServiceDescription(String str)
    {
        return bundle.getString(str);
    }
    
    // --- updateEnv
    public void updateEnv(String name)
    {
        // Stores in the ESSCLI wizard value the path of the ESS CLI file inside the first
        // configured ESS CLI package, or an empty string when it is not found. Only index 0 of
        // Packages.ESSCliName is searched, unlike isEssCliInstalled, which checks every entry.
        String essCliPckg = bundle.getStringArray("Packages.ESSCliName")[0];
        String fileName = bundle.getString("Files.ESSCliFile");
        String path = null;
        
        // look up the ESS CLI file in the installed package
        try
        {
            // An IOException is caught without logging and leaves path null, which becomes the
            // empty ESSCLI value.
            path =
                RPMUtl.getFileFromPckgLabel(essCliPckg, fileName);
        }
        catch (IOException ioe)
        {
        }

        if (path != null)
        {
            // ESSCLI is written in both branches, so a value from an earlier call never survives
            // this one.
            wizardServices.setValue("ESSCLI", path);
        }
        else
        {
            wizardServices.setValue("ESSCLI", "");
        }
    }

    // --- checkSystem
    public boolean checkSystem()
    {
        // Checks prerequisites: RPM must be usable, the rpm-build package must be present or the
        // user must choose to continue without it, and the chkconfig package must be installed.
        // Returns true only when rpm_build and chkconfig both end up true. pckgName starts as the
        // chkconfig package name, which is the name the incompatibility message reports if the RPM
        // check fails.
        String pckgName = bundle.getString("Packages.ChkconfigName");
        String pckgLabel = null;
        boolean chkconfig = false, rpm = false, rpm_build = false;
        int userChoice = 0;
        
        // with rpm check RPM db access and version compatibility...
        rpm = RPMUtl.checkRPMCompatibility();
        
        if (!rpm)
        {
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.NotInstalledOrIncompat",
                                                  new String[] { pckgName },
                                                  null);
            
            ShowMessage.writeLogOutput(errMsg1);
            
            return false;
        }

        // check rpm-build package installation
        try
        {
            // first check RPM-BUILD...
            pckgName = bundle.getString("Packages.RPMBuildName");
            pckgLabel = RPMUtl.getPckgLabel(pckgName);
            
            if (pckgLabel != null)
            {
                String errMsg1 =
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.PckgInstalled",
                                                      new String[] { pckgLabel.replace('\t', ' ') },
                                                      null);
                
                ShowMessage.writeLogOutput(errMsg1);
                                
                rpm_build = true;
            }
            else
            {
                // ask the user whether to continue without rpm-build.
                String productName =
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.folder",
                                                      null,
                                                      null);
                
                // The same text is logged and, followed by the continue question, shown to the
                // user, so the log records what the user was told.
                String logText =
                    new StringBuffer(String.valueOf(ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.PckgNotInstalled",
                                                                                      new String[] { pckgName },
                                                                                      null))).
                                                                                          append("\n").
                    append(ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.WhatHappensWithoutRPM",
                                                             new String[] { productName },
                                                             null)).
                    append("\n").toString();
                
                ShowMessage.writeLogOutput(logText);
                
                String msgText =
                    new StringBuffer(logText).
                        append("\n \n").
                        append(ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ContinueWithoutRPM",
                                                                 null,
                                                                 null)).toString();
    
                // A choice of 0 is taken as continuing: it sets rpm_build, so the missing package
                // does not fail the check. Any other choice makes the method return false.
                userChoice =
                    ShowMessage.gi("ICAIns").getUserInputContinueExit(null,
                                                                       msgText,
                                                                       0);
                if (userChoice == 0)
                    rpm_build = true;
                else
                    rpm_build = false;
            }

            // check chkconfig package installation
            pckgName = bundle.getString("Packages.ChkconfigName");
            pckgLabel = RPMUtl.getPckgLabel(pckgName);
            
            if (pckgLabel != null)
            {
                String errMsg1 =
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.PckgInstalled",
                                                      new String[] { pckgLabel.replace('\t', ' ') },
                                                      null);
                ShowMessage.writeLogOutput(errMsg1);
                                
                chkconfig = true;
            }
            else
            {
                String errMsg1 =
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.PckgNotInstalled",
                                                      new String[] { pckgName },
                                                      null);

                ShowMessage.writeLogOutput(errMsg1);
                
                chkconfig = false;
            }
        }
        catch (IOException ioE)
        {
            // An I/O failure in either package query lands here and makes the method return false;
            // if it happened during the rpm-build lookup, rpm_build also stays false.
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd",
                                                  new String[] { ioE.toString() },
                                                  null);
            
            ShowMessage.writeLogOutput(errMsg1);
            
            chkconfig = false;
        }
        
        return chkconfig && rpm_build;
    }
    
    // --- unregister
    public int unregister()
    {
        // Erases the CIMOM package and then the SLP package when present. A failure on one package
        // is recorded and the next is still tried; the result is 0 when both succeed or are
        // absent, and 1 if either failed. Commands and output are gathered in one buffer and
        // logged once at the end, followed by any error text.
        String[] rpmPckgesToBeErased = new String[]{bundle.getString("cimomKey"),
                                                    bundle.getString("slpKey")};
    
        StringBuffer command = new StringBuffer(""),
                     productExceptionMsg = new StringBuffer("");
        int retValue = 0;
        
        for (int i = 0; i < rpmPckgesToBeErased.length; i++)
        {
            try
            {
                // A package that is not installed is skipped without running an erase command and
                // does not count as a failure.
                if (RPMUtl.existPckg(rpmPckgesToBeErased[i]))
                {
                    // RPMUtl is used statically, so its command text and output are read right
                    // after erasePckg, before the next RPMUtl call.
                    RPMUtl.erasePckg(rpmPckgesToBeErased[i]);
                    
                    command.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ExecCmd",
                                                                     new String[] { RPMUtl.getCommand() },
                                                                     null));
                    
                    if (RPMUtl.getMessage() != null &&
                        RPMUtl.getMessage().trim().length() > 0)
                    {
                        command.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CmdOut",
                                                                         new String[] { RPMUtl.getMessage() },
                                                                         null));
                    }
                }
            }
            catch(CmdException cmdE)
            {
                productExceptionMsg.append(
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ErrExecutingCmd",
                                                      new String[] { cmdE.getCommand(),
                                                                     cmdE.getMessage() },
                                                      null));
                
                retValue = 1;
            }
            catch(IOException ioE)
            {
                productExceptionMsg.append(
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd",
                                                      new String[] { ioE.toString() },
                                                      null));
                
                retValue = 1;
            }
        }
        
        ShowMessage.writeLogOutput(command.toString());
        
        if (productExceptionMsg.length() > 0)
            ShowMessage.writeLogOutput(productExceptionMsg.toString());
        
        return retValue;
    }

    // -- cleanCimomPreviousInstallation
    public int cleanCimomPreviousInstallation()
    {
        // Removes leftovers of an earlier installation before a new one. It first deletes the
        // temporary directory. If a resume file exists, it returns clean(). If no previous install
        // path is recorded, it returns 700. Otherwise it may save the old configuration files into
        // the temporary directory and then runs the previous version's uninstaller silently. A
        // missing uninstaller, an I/O error or a non-zero exit status falls back to clean(); a
        // finished uninstall returns 0.
        ProcUtl proc = new ProcUtl();
        LINUXUtl linuxUtl = new LINUXUtl();
        StringBuffer stdout = new StringBuffer(), stderr = new StringBuffer();
        String uninstallCmd = null,
                  tmpFileName = null;
        String[] confFiles = null;
        String reqUpgradeFile = null,
                   lastInst = null;
        
        FileService sfs = null;

        int rc = 0;

        // cleanup temporary files that were not removed
        tmpFileName = new StringBuffer(String.valueOf(wizardServices.resolveString("$D(temp)"))).
                          append(File.separator).
                          append(bundle.getString("tempDir")).
                          toString();
        
        File tmpFile = new File(tmpFileName);

        try
        {
            // The file service fetched here is reused for the configuration save below; a
            // ServiceException at this point is only logged.
            sfs = (FileService)wizardServices.getService("fileService");
            
            if (tmpFile.exists())
                sfs.deleteDirectory(tmpFileName, false, true);
        }
        catch (ServiceException serviceException)
        {
            ShowMessage.writeLogOutput(
                ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceExceptionOccured",
                                                  new String[]{ serviceException.getMessage() },
                                                  null));
        }
        
        // a resume file means a previous installation was interrupted:
        // clean it up.
        if (ICAResume.exists())
        {
            // An interrupted earlier run is handled by clean() alone, without looking up the
            // previous install path or running an uninstaller.
            return clean();
        }
        
        lastInst =
            getLastInstallPath(bundle.getString("productKey"));

        // if there isn't a previous install, just return...
        if (lastInst.equals(""))
        {
            // 700 is returned only on this path, so callers can tell it apart from the 0 of a
            // finished uninstall.
            return 700;
        }
        
        // store a copy of the configuration files if the user requested it.
        if (((String)wizardServices.getValue("saveConfiguration")).
            toUpperCase().startsWith("Y"))
        {
            // Any saveConfiguration value starting with Y in either case triggers the save; the
            // temporary directory deleted above is recreated first so saveConfFiles has a target.
            try
            {
                ShowMessage.writeLogOutput(
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.CreateTmpDir",
                                                      new String[] { tmpFileName },
                                                      null));
                
                if (!sfs.fileExists(tmpFileName))
                    sfs.createDirectory(tmpFileName);
    
                confFiles = saveConfFiles(lastInst, tmpFileName);
            }
            catch (ServiceException serviceException)
            {
                ShowMessage.gi("ICAIns");
                
                ShowMessage.writeLogOutput(
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceExceptionOccured",
                                                      new String[]{ serviceException.getMessage() },
                                                      null));
                
                // A failed save records No in the saveConfiguration global, and the uninstall
                // still goes ahead.
                ICAInstGlobals.setString("saveConfiguration", "No");
            }
            
        }
        
        // call the uninstaller to uninstall the previous version.
        String uninstallerJar =
            Utilities.concatenateDirFile(lastInst, getUninstallJar());
        
        // The uninstaller jar is looked for inside the previous install location; without it,
        // clean() is used instead of the old uninstaller.
        if (!new File(uninstallerJar).exists())
        {
            String errMsg1 = 
                ShowMessage.gi("ICAInstall").resolve("ICAInstall.CantFindFile",
                                                      new String[] { uninstallerJar },
                                                      null);

            ShowMessage.writeLogOutput(errMsg1);
            
            return clean();
        }
        
        // The command runs the uninstaller jar in silent mode with the Java runtime bundled under
        // the previous install location; both paths go through Utilities.quote.
        uninstallCmd =
            new StringBuffer(String.valueOf(Utilities.quote(new StringBuffer(lastInst).
                                             append("/ibmjava131/jre/bin/java").toString()))).
                                                 append(" -jar ").
                                                 append(Utilities.quote(uninstallerJar)).
                                                 append(" -silent").toString();

        ShowMessage.writeLogOutput(
            ShowMessage.gi("ICAIns").resolve("ICAInstall.CmdToBeExecuted",
                                              new String[] { uninstallCmd },
                                              null));
        
        try
        {
            // The uninstaller's standard output and error are collected into the two buffers; only
            // the error text is used, in the failure message.
            rc = proc.system(uninstallCmd,
                             true,
                             null,
                             stdout,
                             stderr);
        }
        catch (IOException ioException)
        {
            ShowMessage.writeLogOutput(
                ShowMessage.gi("ICAIns").resolve("ICAInstall.IOExceptionOccured",
                                                  new String[] { ioException.toString() },
                                                  null));
            return clean();
        }
        
        // the uninstaller failed: clean up the previous installation.
        if (rc != 0)
        {
            // A non-zero exit status is logged with the command and its error output before
            // falling back to clean().
            String errMsg1 =
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ErrExecutingCmd",
                                                  new String[]{ uninstallCmd,
                                                                stderr.toString() },
                                                  null);
            
            ShowMessage.writeLogOutput(errMsg1);

            return clean();
        }

        return 0;
    }
    
    /**
     * Starts the SLP service and then the CIMOM service through their rc scripts. Returns 0 when
     * both start, 1 when SLP fails (the CIMOM start is then not attempted), and 2 when only the
     * CIMOM start fails; each failure is logged.
     */
    public int startServices()
    {
        int retValue = 0;
        LINUXUtl linuxUtl = new LINUXUtl();
        // Index 0 is the SLP rc script and index 1 the CIMOM one, matching return codes 1 and 2.
        String[] rcScripts = new String[] { bundle.getString("Files.SLPRcScript"),
                                            bundle.getString("Files.CIMOMRcScript")};
        
        try
        {
            linuxUtl.startService(rcScripts[0]);
        }
        catch(CmdException cmdE)
        {
            ShowMessage.writeLogOutput(
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ErrExecutingCmd",
                                                  new String[] { cmdE.getCommand(),
                                                                 cmdE.getMessage() },
                                                  null));
            
            return 1;
        }
        catch(IOException ioE)
        {
            ShowMessage.writeLogOutput(
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd",
                                                  new String[] { ioE.toString() },
                                                  null));
            
            return 1;
        }
        
        try
        {
            linuxUtl.startService(rcScripts[1]);
        }
        catch(CmdException cmdE)
        {
            ShowMessage.writeLogOutput(
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ErrExecutingCmd",
                                                  new String[] { cmdE.getCommand(),
                                                                 cmdE.getMessage() },
                                                  null));
            
            return 2;
        }
        catch(IOException ioE)
        {
            ShowMessage.writeLogOutput(
                ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.CantExecCmd",
                                                  new String[] { ioE.toString() },
                                                  null));
            
            return 2;
        }
        
        return retValue;
    }
    
}
