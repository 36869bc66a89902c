package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.LINUXUtl;
import com.ibm.itcins.ica1.utils.ProcUtl;
import com.ibm.itcins.ica1.utils.RPMUtl;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.Utl;
import com.ibm.tpc.migr.expimp.DB2Utils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The LINUXDB2Actions class is composed of all actions related to DB2 product
 * interaction, with their specific implementations for this operating system.
 * Each error is associated to an error message, which can
 * depend on the DB2 version (version and fixpack values).
 */
public class LINUXDB2Actions extends DB2Actions{

    private MDMIConst resBundle = (MDMIConst) MDMIConst.instantiate();

    /** Constructs a LINUXDB2Actions object. */
	public LINUXDB2Actions(){
	}

    /**
     * Returns the path where the specified DB2 version is installed.
     * @param db2Version   the version of DB2
     *
     * @return the installation directory of the DB2 version
     */
	public String getInstallationPath(int db2Version){
		String db2Path = null;
		try {
			// Version 8 reads the key "InstallDirectory.DB2V8". If the key is missing, db2Path
			// stays null.
			db2Path = resBundle.getString("InstallDirectory.DB2V" + db2Version);
		} catch (MissingResourceException e) {
			ShowMessage.gi("MDMIns").fatalError0(this, null, "Operation Not Implemented:\n" + e.toString());
		}
		return db2Path;
	}

    /**
	 * Returns a String describing the complete level of the installed DB2
	 * package whose version starts with the given major version.
	 * @param db2Version   the major version of DB2
	 * @return a description of the complete level of DB2, or "" if none is found
	 */
	public String getDb2CompleteVersion(int db2Version){
		String db2ID        = resBundle.getString("Packages.DB2IdPckg");
		String[] pckgsLabel = null;
		String db2Version2  = "";

		try{
			pckgsLabel = RPMUtl.getPckgsLabel(db2ID, false);
			// A null result becomes an empty array, so the loop runs zero times and "" is
			// returned.
			if (pckgsLabel == null) pckgsLabel = new String[0];
		} catch (IOException e) {
			ShowMessage.gi("MDMIns").fatalError(this, null, 
				                "ICAInstall.IOExceptionOccured",
				                new String[] {e.toString()}, null);
		}
		for (int i = 0; i < pckgsLabel.length; ++i) {
		    // The trailing dot stops a prefix clash: version 8 matches "8.2.0" but not "81.0".
		    if (RPMUtl.getPckgVersion(pckgsLabel[i]).startsWith(db2Version + ".")) {
				// The first matching label wins, even if several levels of the same major version
				// are installed.
				db2Version2 = RPMUtl.getPckgVersion(pckgsLabel[i]);
				break;
			}
		}
		return db2Version2;
    }

    /**
     * Returns a String describing the additional components installed.
     * @param resFieldsExtIds  the array of additional components installed 
     * 	                       on the current machine (Resource Identifier)
     * @param db2Version       the version of db2
     * @return a String that describes the additional components installed
     */
	private String getComponentsName(String[] resFieldsExtIds, int db2Version){

		StringBuffer ret = new StringBuffer("");
		int i, j;
		String[][] db2PckgsDescription = new String[0][];
		Hashtable pckgsDescription     = new Hashtable();
		try {
			// Each row is a pair of package name and description, read from a key such as
			// "Packages.DB2PckgsDescriptionV8". A missing key leaves the map empty, and raw
			// package names are used instead.
			db2PckgsDescription = (String[][])resBundle.getObject("Packages.DB2PckgsDescriptionV" + db2Version);
			for (j = 0; j < db2PckgsDescription.length; ++j) {
				pckgsDescription.put(db2PckgsDescription[j][0], db2PckgsDescription[j][1]);
			}
		} catch (MissingResourceException e) { }
			
		if (resFieldsExtIds != null && resFieldsExtIds.length != 0) {
			String resFieldDesc, resFieldExtId, pckgName;
			for (i=0; i < resFieldsExtIds.length; ++i) {
				pckgName    = RPMUtl.getPckgName(resFieldsExtIds[i]);
				resFieldExtId = (String)pckgsDescription.get(pckgName);
				resFieldDesc  = (resFieldExtId == null ? pckgName : resFieldExtId);
				ret.append(resFieldDesc + "\n");
			}
			// trim drops the newline after the last entry.
			return ret.toString().trim();
		}
		else return "";
    }

	/**
	 * Checks whether DB2 is installed on the current machine and it is at
	 * the specified level. It writes messages and error results to the log.
	 * @param db2Version the version of DB2
	 * @param db2Fixpak the fixpack of DB2
	 * @param db2VersionString an optional qualifier of the required DB2 level
	 * @return an int with the return code as defined in DB2Actions
	 */
	public int checkDb2Installation(int db2Version, int db2Fixpak, String db2VersionString){

		String[] clientRequirements = null; // Array of required packages for a client installation
		String[] serverRequirements = null; // Array of required packages for a server installation
		Object icaRequirements   = null;
		String[] strSupportedDB2Versions = null;  // Array of supported DB2 products
		String db2Signature      = null; // The signature of DB2 on the current system
		String[] db2pckgslabels  = null; // Label of all DB2 packages installed on the current machine
		String[] pckgsSignature  = null; // Label of the package that corresponds to the signature of the requested version
		String[] pckgsToCheck    = null; // Array of packages to be checked
		boolean isDB2NOTGood     = false;
		boolean isDB2NOTSupported= false;
		String warningMessage;

		// Loads all DB2 informations from the properties files.
		try {
		    // Whitespace is removed and case folded so the qualifier forms a stable key suffix.
		    // With version 8, fixpack 2 and qualifier " A b ", the tokens give "ab" and the client
		    // key becomes "Packages.DB2ClientReqV8.2.ab".
		    if (db2VersionString == null) db2VersionString = "";
		    StringTokenizer st = new StringTokenizer(db2VersionString);
		    String normalizedString = "";
		    while (st.hasMoreTokens()) {
				normalizedString += st.nextToken().toLowerCase();
		    }
		    if (normalizedString.equals("")) {
		    	clientRequirements = resBundle.getStringArray("Packages.DB2ClientReqV" + db2Version + "." + db2Fixpak);
				serverRequirements = resBundle.getStringArray("Packages.DB2ServerReqV" + db2Version + "." + db2Fixpak);
		    }
		    else {
		    	clientRequirements = resBundle.getStringArray("Packages.DB2ClientReqV" + db2Version + "." + db2Fixpak + "." + normalizedString);
				serverRequirements = resBundle.getStringArray("Packages.DB2ServerReqV" + db2Version + "." + db2Fixpak + "." + normalizedString);
		    }
			// The signature key never takes the qualifier, so every qualifier of one version and
			// fixpack shares one signature.
			db2Signature          = resBundle.getString("Packages.DB2SignatureV" + db2Version + "." + db2Fixpak);
			strSupportedDB2Versions = resBundle.getStringArray("DB2Products");
		} catch (MissingResourceException e) {
			ShowMessage.gi("MDMIns").fatalError0(this, null, "Operation Not Implemented:\n" + e.toString());
		}

		try {
			//It is necessary to compute the list of installed DB2 packages
			//because it is needed both in case a valid signature has been found
			//and in case a valid signature has not been found
			db2pckgslabels = RPMUtl.getPckgsLabel("IBM_db2", false);
			pckgsSignature = RPMUtl.getPckgsLabel(db2Signature, false);
		} catch (IOException e) {
			ShowMessage.gi("MDMIns").fatalError(this, null, 
			    "ICAInstall.IOExceptionOccured",
			    new String[] {e.toString()}, null);
		}

		// The checks run in a fixed order and only the first failure is logged and returned: 1 no
		// DB2 packages, 7 no package of the major version, 9 no signature package, 8 unknown
		// signature, 4 missing packages, 2 lower-level packages, 0 success.
		if (db2pckgslabels == null || db2pckgslabels.length == 0) {
            warningMessage = "DB2Actions.NoDB2Installed";
            ShowMessage.writeLogOutputOnce(warningMessage,
                    ShowMessage.gi("MDMIns").resolve(warningMessage,
                    new String[] {db2Version + "." + db2Fixpak + db2VersionString}, null));
            return 1;
		}

		String db2VerLevel = getDb2CompleteVersion(db2Version);
		if (db2VerLevel == null || db2VerLevel.equals("")) {
            warningMessage = "DB2Actions.wrongVers";
            ShowMessage.writeLogOutputOnce(warningMessage,
                    ShowMessage.gi("MDMIns").resolve(warningMessage,
                    new String[] {"" + db2Version, "" + db2Fixpak + db2VersionString}, null));
			return 7;
		}

		// No package matches the signature of the requested version.
		if (pckgsSignature == null || pckgsSignature.length == 0) {
		    warningMessage = "DB2Actions.CouldNotIdentifyDB2Installed";
		    ShowMessage.writeLogOutputOnce(warningMessage,
		            ShowMessage.gi("MDMIns").resolve(warningMessage,
		            new String[] {ICAStringUtils.arrayToString(strSupportedDB2Versions, "\n")}, null));
		    return 9;
		}

		// The signature package tells whether a server or a client is installed.
		String db2SignatureComplete = RPMUtl.getPckgName(pckgsSignature[0]).trim();
		// A server signature selects the server list and records the server flag. A client
		// signature selects the client list and clears it.
		if (db2SignatureComplete.startsWith("IBM_db2es") || db2SignatureComplete.startsWith("IBM_db2ws")) {
			pckgsToCheck = serverRequirements;
			ICAInstGlobals.setBoolean("isDB2ServerInstalled", true);
		}
		else
		if (db2SignatureComplete.startsWith("IBM_db2ac") || db2SignatureComplete.startsWith("IBM_db2ad")) {
			pckgsToCheck = clientRequirements;
			ICAInstGlobals.setBoolean("isDB2ServerInstalled", false);
		}
		else {
		    warningMessage = "DB2Actions.CouldNotIdentifyDB2Installed";
            ShowMessage.writeLogOutputOnce(warningMessage,
		            ShowMessage.gi("MDMIns").resolve(warningMessage,
		            new String[] {ICAStringUtils.arrayToString(strSupportedDB2Versions, "\n")}, null));
		    return 8;
		}
		
		
		// Only missing and lower-level packages cause a failure. Packages at the same or a higher
		// level than required are accepted.
		Hashtable catPackages                       = RPMUtl.categorizePckgs(db2pckgslabels, pckgsToCheck);
		String[] pckgsMissing                       = (String[]) catPackages.get("pckgsMissing");
		String[][] pckgsSameVersionAsRequired       = (String[][])catPackages.get("pckgsSameVersionAsRequired");
		String[][] pckgsLowerVersionThanRequired    = (String[][])catPackages.get("pckgsLowerVersionThanRequired");
		String[][] pckgsHigherVersionThanRequired   = (String[][])catPackages.get("pckgsHigherVersionThanRequired");
		if (pckgsMissing.length > 0) {
			String missingComponents = getComponentsName(pckgsMissing, db2Version);
			warningMessage = "DB2Actions.MissingComponents";
			String desc = ShowMessage.gi("MDMIns").resolve(warningMessage, 
			        new String[] {missingComponents}, null);
            // The component list is part of the once-only log key, so a different set of missing
            // components is logged again.
            ShowMessage.writeLogOutputOnce(warningMessage + missingComponents, desc);
			return 4;
		}
		if (pckgsLowerVersionThanRequired.length > 0) {
		    // The first column of each row is the package identifier, which getComponentsName
		    // turns into a description.
		    String[] pckgsIds = new String[pckgsLowerVersionThanRequired.length];
		    for (int i = 0; i < pckgsLowerVersionThanRequired.length; i++) 
		        pckgsIds[i] = pckgsLowerVersionThanRequired[i][0];
			String lowerLevelComponents = getComponentsName(pckgsIds, db2Version);
			warningMessage = "DB2Actions.LowerLevelComponents";
			String desc = ShowMessage.gi("MDMIns").resolve(warningMessage, 
			        new String[] {"" + db2Version + "." + db2Fixpak + db2VersionString, lowerLevelComponents}, null);
            ShowMessage.writeLogOutputOnce(warningMessage + lowerLevelComponents, desc);
			return 2;
		}
		return 0;
	}

    /**
     * Returns the names of the existing DB2 instances.
     * @param db2Version   the version of db2
     * @param traceLog     whether the executed command and its output are logged
     * @return the instance names, or an empty array if they cannot be retrieved
     */
    public String[] getDb2Instaces(int db2Version, boolean traceLog){
        String call;
        ProcUtl      procutl   = new ProcUtl();
        StringBuffer sbStdout  = new StringBuffer();
        StringBuffer sbStderr  = new StringBuffer();
        int rc                 = 0;

        // retrieve the list of db2 instances
        Vector db2Instances = new Vector();
        LINUXUtl linuxUtils = new LINUXUtl();
		String installationDir = getInstallationPath(db2Version);
        // The listing tool is looked up at "instance/db2ilist" below the installation path of the
        // given version.
        String command = Utilities.concatenateDirFile(installationDir, "instance/db2ilist");
        File f = new File(command);
        // Without db2ilist in the installation directory no command is run and no instances are
        // reported.
        if(!f.exists()){
        	return new String[0];
        }
        try{
            call = ShowMessage.gi("MDMIns").resolve("ICAInstall.LINUX.ExecCmd", new String[] {command}, null);
            if (traceLog) ShowMessage.writeLogOutput(call);
            // stdout and stderr are collected in the same buffer
            rc = procutl.execcmd(command, true, null, sbStdout, sbStdout);
            if (sbStdout.length()>0) {
                call = ShowMessage.gi("MDMIns").resolve("ICAInstall.LINUX.CmdOut", new String[] {sbStdout.toString()}, null);
                if (traceLog) ShowMessage.writeLogOutput(call);
            }
        }catch(IOException e) {
            ShowMessage.gi("MDMIns").fatalError1(this, null, 
                    "ICAInstall.LINUX.CantExecCmd",
                    new String[] {e.toString()}, null);
            return new String[0];
        }
        if (rc == 0) {
            // Each output line is one candidate name. Because stderr shares the buffer, error
            // lines are tokenized too, but only names of existing users are kept.
            StringTokenizer st = new StringTokenizer(sbStdout.toString(), "\n");
            while (st.hasMoreTokens()) {
                String aux = st.nextToken().trim();
                try {
                    // A name is kept only if it is a user with an ID of at least 0, a non-empty
                    // home, and a sqllib/db2profile file in that home.
                    int userId = linuxUtils.getUserId(aux);
                    if (userId > -1) {
                    	String userHome = linuxUtils.getUserHome(aux.trim());
                    	if(userHome.length() > 0){
                    		String filename = Utilities.concatenateDirFile(userHome, "sqllib/db2profile");
                    		if(new File(filename).exists()){
	                            db2Instances.addElement(aux);
                    		}
                    	}
                    }
                } catch(IOException e) {}
            }
            // The result keeps the order of the db2ilist output.
            String[] ret = new String[db2Instances.size()];
            int i=0;
            for (Enumeration en=db2Instances.elements(); en.hasMoreElements();){
                ret[i] = (String)en.nextElement();
                i++;
            }
            return ret;
        } else {
            // On a non-zero exit code the combined output goes into the error and no instances are
            // returned.
            ShowMessage.gi("MDMIns").fatalError2(this, null, 
                    "ICAInstall.LINUX.ErrExecutingCmd",
                    command, sbStdout.toString());
            return new String[0];
        }
    }

    /**
     * Indicates whether the instance is present.
     * @param db2Version   the version of db2
     * @param instID user ID of the database instance
     * @param traceLog whether the instance lookup is logged
     * @return true if the instance exists, false otherwise
     */
    public boolean checkDb2Instance(int db2Version, String instID, boolean traceLog){
      // A null or empty ID is replaced by "db2inst1". The match is exact and case-sensitive.
      if(instID == null || instID.length() == 0) instID = "db2inst1";
      String[] db2instances = getDb2Instaces(db2Version, traceLog);
      for (int j=0; j<db2instances.length; ++j) {
          if (db2instances[j].equals(instID)) {
              return true;
          }
      }
      return false;
    }
    
    /**
     * Returns the sqllib/db2dump directory under the home of the current DB2 instance owner.
     * Returns "" if the instance is not found or any exception occurs.
     */
    public String getLogsPath(int db2Vesion){
    	String refDirectory  = "";
    	String path = "";
    	String callStack = "";
		try {
			DB2Utils.setDB2Env();
			String dbi = DB2Utils.getDB2Instance();
			if (checkDb2Instance(db2Vesion, dbi, false)) {
				path = Utilities.concatenateDirFile(Utl.instantiate().getUserHome(dbi), "sqllib/db2dump");
			}
		} catch (Exception aEx) {
		}
		return path;
    }
}
