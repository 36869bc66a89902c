/*
 * Finds, versions and checks the Linux Director server (component 10) and console (component 11)
 * by querying RPM packages named in the resource bundle. Package names, required-package lists and
 * package descriptions all come from the shared resBundle. When no console package is found, path
 * and version lookups fall back to the server package. Console activity is judged from the PIDs in
 * the console's tempdata/consolepid file and the commands of those processes. Server state is
 * judged by repeatedly running the bin/twgstat tool under the server prefix and reading its exit
 * code.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAProfileParser;
import com.ibm.itcins.ica1.utils.LINUXUtl;
import com.ibm.itcins.ica1.utils.ProcUtl;
import com.ibm.itcins.ica1.utils.RPMUtl;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.UNIXUtl;
import com.ibm.itcins.ica1.utils.Utilities;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Vector;

public class LINUXDirectorActions extends DirectorActions {
    /**
     * Resource source shared by every method: package keys, required-package arrays per version
     * and the name-to-description table all come from here.
     */
    private com.ibm.itcins.mdm.MDMIConst resBundle = (com.ibm.itcins.mdm.MDMIConst) com.ibm.itcins.mdm.MDMIConst.instantiate();
    /**
     * Resolves the RPM install prefix of the component's main package, using the "*Pckg" key
     * rather than the "*IdPckg" key that version checks use.
     */
    public String getInstallationPath(int component) {
        String pckgName = null;
        String installPath = null;
        // 10 = director server, 11 = director console
        if (component == 10) {
            pckgName = resBundle.getString("Packages.IbmDirServerPckg");            
        }
        else if (component == 11) {
            pckgName = resBundle.getString("Packages.IbmDirConsolePckg");            
        }
        else
            ShowMessage.gi("MDMIns").fatalError0(this, null, "Operation Not Implemented");
        
        try {
            //get instalation path based on "*Pckg" (not "*IdPckg" )
            installPath = com.ibm.itcins.ica1.utils.RPMUtl.getPckgInstallPrefix(pckgName);
            // A console with no package of its own reuses the server prefix; the recursion ends
            // there because component 10 never recurses.
            if (component == 11 && installPath == null)
            		installPath = getInstallationPath(10);
            
            // A missing prefix becomes "", but installPath stays null if the IOException branch
            // runs, so callers test for both null and empty.
            if (installPath == null)
                installPath = "";
        }
        catch (IOException e) {
            ShowMessage.gi("MDMIns").fatalError(this, null, "ICAInstall.IOExceptionOccured", new String[]{e.toString()}, null);
        }
        return installPath;
    }


    /**
     * Turns package labels into display text, one line per package, using descriptions where a
     * name is known and the bare RPM name otherwise.
     */
    private String getComponentsName(String[] pckgs, int version) {
        StringBuffer buffer = new StringBuffer("");
        String[][] description = new String[][]{};
        String componentName;
        Hashtable hashTable = new Hashtable();
        
        try {
            // The key depends on the major version, so version 4 reads
            // "Packages.IBMDirPckgsDescriptionV4"; each row is {rpm name, description}.
            description = (String[][]) resBundle.getObject("Packages.IBMDirPckgsDescriptionV"+version);
            for (int i=0; i<description.length; i++) {
                hashTable.put(description[i][0], description[i][1]);
            }
        }
        catch (MissingResourceException e) {
        }
        
        if ((pckgs == null) || pckgs.length == 0)
            return "";
        for (int i=0; i<pckgs.length; i++) {
            componentName = com.ibm.itcins.ica1.utils.RPMUtl.getPckgName(pckgs[i]);
            String entry = (String) hashTable.get(componentName);
            if (entry == null)
                entry = componentName;
            buffer.append(entry+"\n");
        }
        
        // Trimming drops the trailing newline left by the last append.
        return buffer.toString().trim();
    }

    
    /**
     * Returns the version of the first installed label of the component's id package, or "" when
     * neither console nor server has one.
     */
    public String getDirVersion(int component)
    {
        String pckgId = null;
        String[] pckgs = null;

        if (component == 10) {
            pckgId = resBundle.getString("Packages.IbmDirServerIdPckg");            
        }
        else if (component == 11) {
            pckgId = resBundle.getString("Packages.IbmDirConsoleIdPckg");            
        }
        else
            ShowMessage.gi("MDMIns").fatalError0(this, null, "Operation Not Implemented");
        
        try {
            pckgs = com.ibm.itcins.ica1.utils.RPMUtl.getPckgsLabel(pckgId, false);
        }
        catch (IOException e) {
            ShowMessage.gi("MDMIns").fatalError(this, null, "ICAInstall.IOExceptionOccured", new String[]{e.toString()}, null);
        }
        // The first else pairs with the inner if, so only a console with no labels retries with
        // the server; a server with none gives "".
        if ((pckgs == null) || pckgs.length == 0)
            if (component == 11)
        		return getDirVersion(10);
        	else
        		return "";
        else
            return (com.ibm.itcins.ica1.utils.RPMUtl.getPckgVersion(pckgs[0])); // relies on that first and only one idPckg
    }

    
    /**
     * Compares installed id-package labels with the required list for majorVersion.minorVersion
     * and returns 0 when all are present and none is older, 1 when nothing is installed, 7 when
     * required packages are missing, and 2 when some are older. Packages at a higher version do
     * not fail the check.
     */
    public int checkDirectorInstallation(int majorVersion, int minorVersion, int component) 
    {
        String[] requiredPckgs = null;
        String[] installedPckgs = null;
        String[][] pckgsSameVersionAsRequired = null;
        String[][] pckgsLowerVersionThanRequired = null;
        String[][] pckgsHigherVersionThanRequired = null;
        String[] pckgsMissing = null;
        String pckgId = null;
        int missingCount = 0;
        int lowerCount = 0;

   
        if (component == 10) {
            pckgId = resBundle.getString("Packages.IbmDirServerIdPckg");            
        }
        else if (component == 11) {
            pckgId = resBundle.getString("Packages.IbmDirConsoleIdPckg");            
        }
        else
            ShowMessage.gi("MDMIns").fatalError0(this, null, "Operation Not Implemented");
        
        try {
            String key = null;
            
            if (component == 10)
                key = "Packages.IbmDirServerReqV";
            else if (component == 11)
                key = "Packages.IbmDirConsoleReqV";
            else
                ShowMessage.gi("MDMIns").fatalError0(this, null, "Operation Not Implemented");

            // For server 4.2 the lookup key is "Packages.IbmDirServerReqV4.2"; key stays null for
            // an unknown component.
            if (key != null)
                requiredPckgs = resBundle.getStringArray(key + majorVersion + "." + minorVersion);
        }
        catch (MissingResourceException e) {     
           e.printStackTrace();
            ShowMessage.gi("MDMIns").fatalError0(this, null, "Operation Not Implemented:\n" + e.toString());
        }
        
        try {
            installedPckgs = com.ibm.itcins.ica1.utils.RPMUtl.getPckgsLabel(pckgId, false);
        }
        catch (IOException e) {
            ShowMessage.gi("MDMIns").fatalError(this, null, "ICAInstall.IOExceptionOccured", new String[]{e.toString()}, null);
        }

        // Returning 1 here means categorization never runs on an empty install list for known
        // components.
        if ((installedPckgs == null) || installedPckgs.length == 0) {
            if (component == 10) {
                ShowMessage.writeLogOutputOnce("DirectorActions.NoDirectorServerInstalled", ShowMessage.gi("MDMIns").resolve("DirectorActions.NoDirectorServerInstalled",  new String[]{majorVersion + "." + minorVersion}, null));
                return 1;
            } else if (component == 11) {
                ShowMessage.writeLogOutputOnce("DirectorActions.NoDirectorConsoleInstalled", ShowMessage.gi("MDMIns").resolve("DirectorActions.NoDirectorConsoleInstalled",  new String[]{majorVersion + "." + minorVersion}, null));
                return 1;    
            }
        }
        
        // The returned table holds four arrays under fixed keys; the missing list holds labels,
        // the other three hold rows whose first element is a label.
        Hashtable hashTable = com.ibm.itcins.ica1.utils.RPMUtl.categorizePckgs(installedPckgs, requiredPckgs);

        pckgsMissing = (String[]) hashTable.get("pckgsMissing");
        pckgsSameVersionAsRequired = (String[][]) hashTable.get("pckgsSameVersionAsRequired");
        pckgsLowerVersionThanRequired = (String[][]) hashTable.get("pckgsLowerVersionThanRequired");
        pckgsHigherVersionThanRequired = (String[][]) hashTable.get("pckgsHigherVersionThanRequired");

        // Missing packages are checked before older ones, so code 7 takes precedence over 2 when
        // both occur.
        if (pckgsMissing.length > 0) {
            String componentsName = getComponentsName(pckgsMissing, majorVersion);
            String message = ShowMessage.gi("MDMIns").resolve("DirectorActions.MissingComponents", new String[]{componentsName}, null);
            // Adding the component names to the log key lets a different set of missing components
            // be logged under its own key.
            ShowMessage.writeLogOutputOnce("DirectorActions.MissingComponents"+componentsName, message);
            return 7;
        }
        if (pckgsLowerVersionThanRequired.length > 0) {
            String componentsName;

            // Only the first column of each row, the installed label, is needed to build the
            // component names.
            String[] pckgs = new String[pckgsLowerVersionThanRequired.length];
            for (int i=0; i<pckgsLowerVersionThanRequired.length; i++) 
                pckgs[i] = pckgsLowerVersionThanRequired[i][0];
            componentsName = getComponentsName(pckgs, majorVersion);
            String message = ShowMessage.gi("MDMIns").resolve("DirectorActions.LowerLevelComponents", new String[]{majorVersion + "." + minorVersion, componentsName}, null);
            ShowMessage.writeLogOutputOnce("DirectorActions.LowerLevelComponents"+componentsName, message);
            return 2;
        }

        return 0;
    }


    /**
     * The Linux check always succeeds, whatever the argument.
     */
    public boolean checkDirectorConfiguration(boolean isDirectorSecureOnConf)
    {
        return (true);
    }
    
    
    /**
     * Reports the console inactive unless a process listed in its PID file runs a command
     * containing the console install prefix. No prefix, no PID file, no numeric PIDs or no
     * matching processes all give true.
     */
    public boolean isDirectorConsoleInactive()
    {
        UNIXUtl utl = new LINUXUtl();
        ProcUtl procUtl = new ProcUtl();
        int nConsoles = 0;
        String[][] consoleCommands = null;
        String filePIDName = null;
        int timeoutMill = 30000;
        String installPrefix = getInstallationPath(11);
        
        if ((installPrefix == null) || (installPrefix.length() == 0))
            return true;
        
        filePIDName = Utilities.concatenateDirFile(installPrefix, "tempdata/consolepid");    
        
        if (!(new File(filePIDName)).exists())
            return true; // there is no PID file

        try
        {
            ICAProfileParser reader = new ICAProfileParser();
            // The PID file is read line by line; each numeric line is one PID and other lines are
            // skipped below.
            String[] linesFile = reader.readAsciiFile(filePIDName);

            Vector vectorPIDs = new Vector();
            for (int i = 0; i < linesFile.length; i++)
            {
                try
                {
                    vectorPIDs.add(new Integer(linesFile[i]));
                }
                catch(NumberFormatException e)
                {
                    // skip lines that are not PIDs
                    ;
                }
            }
            if (vectorPIDs.size() > 0)
            {
                // convert into array of int
                int[] pids = new int[vectorPIDs.size()];
                for (int i=0; i<pids.length; i++)
                    pids[i] = ((Integer)vectorPIDs.elementAt(i)).intValue();
                // get commands of the PIDs on file
                consoleCommands = utl.getCommands(pids);
            } 
        }
        catch(IOException e1)
        {
            // After the error is reported, consoleCommands remains null and the method falls
            // through to return true.
            ShowMessage.gi("MDMIns").fatalError1(this, null, "ICAInstall.IOExceptionOccured", e1.toString(), null);
        } 

        if ((consoleCommands == null) || (consoleCommands.length == 0))
            return true;

        // A plain substring test: with prefix "/opt/IBM/director", a command
        // "/opt/IBM/director/jre/bin/java ..." counts as a console.
        for (int i=0; i<consoleCommands.length; i++)
            if (consoleCommands[i][1].indexOf(installPrefix) >= 0)
                nConsoles++;

        return (nConsoles == 0);
    }


    
    // returns the commands of the console processes on file and of their children
    public String[][] getRunningConsoles()
    {
        // Unlike isDirectorConsoleInactive, the processes listed in the PID file and their child
        // processes are all examined, and the matching ones are returned rather than counted.
        UNIXUtl utl = new LINUXUtl();
        ProcUtl procUtl = new ProcUtl();
        int nConsoles = 0;
        int[] childIDs = null;
        String[][] consoleCommands = null;
        String filePIDName = null;
        int timeoutMill = 30000;
        String installPrefix = getInstallationPath(11);
        
        // Every early exit returns an empty array, never null, so callers can loop without a null
        // test.
        if ((installPrefix == null) || (installPrefix.length() == 0))
            return (new String[][]{});
        
        filePIDName = Utilities.concatenateDirFile(installPrefix, "tempdata/consolepid");    
        
        if (!(new File(filePIDName)).exists())
            return (new String[][]{}); // there is no PID file

        try
        {
            ICAProfileParser reader = new ICAProfileParser();
            String[] linesFile = reader.readAsciiFile(filePIDName);

            Vector vectorPIDs = new Vector();
            for (int i = 0; i < linesFile.length; i++)
            {
                try
                {
                    vectorPIDs.add(new Integer(linesFile[i]));
                }
                catch(NumberFormatException e)
                {
                    // skip lines that are not PIDs
                    ;
                }
            }
            if (vectorPIDs.size() > 0)
            {
                // convert into array of int
                int[] pids = new int[vectorPIDs.size()];
                for (int i=0; i<pids.length; i++)
                    pids[i] = ((Integer)vectorPIDs.elementAt(i)).intValue();
                // Children are looked up for all listed PIDs together, in one call.
                childIDs = utl.getChildIDs(pids);
                // Child PIDs come first, then the listed PIDs: two children and one listed PID
                // give {c1, c2, p1}.
                int[] allPIDs = new int[childIDs.length + pids.length];
                for (int i=0; i<childIDs.length; i++)
                    allPIDs[i] = childIDs[i];
                for (int i=0; i<pids.length; i++)
                    allPIDs[childIDs.length + i] = pids[i];
                
                consoleCommands = utl.getCommands(allPIDs);
            } 
        }
        catch(IOException e1)
        {
            ShowMessage.gi("MDMIns").fatalError1(this, null, "ICAInstall.IOExceptionOccured", e1.toString(), null);
        } 

        if ((consoleCommands == null) || (consoleCommands.length == 0))
            return (new String[][]{});

        // The first pass counts matches so the result array is sized exactly; the second pass
        // fills it with the same test.
        for (int i=0; i<consoleCommands.length; i++)
            if (consoleCommands[i][1].indexOf(installPrefix) >= 0)
                nConsoles++;

        String[][] allConsoleCommands = new String[nConsoles][];
        int k = 0;
        for (int i=0; i<consoleCommands.length; i++)
            if (consoleCommands[i][1].indexOf(installPrefix) >= 0) {
                // Result rows have five slots: command, the fixed name "do_not_show", the PID in
                // slots 2 and 3, and slot 4 left null.
                allConsoleCommands[k] = new String[5];
                allConsoleCommands[k][0] = consoleCommands[i][1]; // command
                allConsoleCommands[k][1] = "do_not_show"; // name
                allConsoleCommands[k][2] = consoleCommands[i][0]; // PID
                allConsoleCommands[k][3] = consoleCommands[i][0];
                k++;
            }
        
        return (allConsoleCommands);
    }

    
    /**
     * Polls bin/twgstat and returns true only for exit code 3; codes 1 and 2 retry after five
     * seconds, and any other code, an interrupt or an error gives false.
     */
    public boolean isDirectorServerInnactive(StringBuffer body)
    {
        ProcUtl procUtl = new ProcUtl();
        int timeoutMill = 30000;
        String installPrefix = getInstallationPath(10);

        // With a null argument the output goes to a local buffer and is not seen by the caller.
        if (body == null)
            body = new StringBuffer();
        body.setLength(0);

        // A server with no install prefix counts as inactive.
        if ((installPrefix == null) || (installPrefix.length() == 0))
            return true;

        String stopCmd = Utilities.concatenateDirFile(installPrefix, "bin/twgstat");

        try
        {
            while (true)
            {
                // Clearing before each run leaves body holding only the output of the last twgstat
                // run.
                body.setLength(0);
                switch(procUtl.execcmd(stopCmd, true, null, body, null))
                {
                    case 0:
                        return false;
                    case 1:
                    case 2:
                        try
                        {
                            Thread.sleep(5000);
                            // Budget trace: 30000 drops 5000 per retry, reaching 0 after the sixth
                            // run, so twgstat runs at most six times.
                            timeoutMill -= 5000;
                        }
                        catch (InterruptedException e1)
                        {
                            return false;
                        }
                        if (timeoutMill <= 0)
                            return false;
                        break;
                    case 3:
                        return true;
                    case 4:
                        return false;
                    default:
                        return false;
                }    
            }
        }
        catch (IOException e)
        {
            // An I/O error is reported and the server is not treated as inactive.
            ShowMessage.gi("MDMIns").fatalError1(this, null, "ICAInstall.IOExceptionOccured", e.toString(), null);
            return false;
        }
    } 

    /**
     * Same polling loop as isDirectorServerInnactive, but only exit code 4 gives true; codes 1 and
     * 2 retry in the same way.
     */
    public boolean isDirectorServerInError(StringBuffer body)
    {
        ProcUtl procUtl = new ProcUtl();
        int timeoutMill = 30000;
        String installPrefix = getInstallationPath(10);

        if (body == null)
            body = new StringBuffer();
        body.setLength(0);

        // Without a server install prefix there is nothing to run, so no error is reported.
        if ((installPrefix == null) || (installPrefix.length() == 0))
            return false;

        String stopCmd = Utilities.concatenateDirFile(installPrefix, "bin/twgstat");

        try
        {
            while (true)
            {
                body.setLength(0);
                switch(procUtl.execcmd(stopCmd, true, null, body, null))
                {
                    case 0:
                        return false;
                    case 1:
                    case 2:
                        try
                        {
                            Thread.sleep(5000);
                            timeoutMill -= 5000;
                        }
                        catch (InterruptedException e1)
                        {
                            return false;
                        }
                        if (timeoutMill <= 0)
                            return false;
                        break;
                    case 3:
                        // Code 3, which the inactive check treats as true, counts here as not in
                        // error.
                        return false;
                    case 4:
                        return true;
                    default:
                        return false;
                }    
            }
        }
        catch (IOException e)
        {
            // An I/O error is reported and the method returns false.
            ShowMessage.gi("MDMIns").fatalError1(this, null, "ICAInstall.IOExceptionOccured", e.toString(), null);
            return false;
        }
    }
}
