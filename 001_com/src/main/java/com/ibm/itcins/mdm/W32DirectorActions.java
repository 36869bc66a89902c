/*
 * Detects on Windows whether the managed product and its server, console or agent components are
 * present, where they are installed and which version they carry. Installation paths come from
 * registry values read through the wizard's registry service, first under the newer key and, when
 * that key or its Root value is absent, under an older key via getOldDirPath. Component checks
 * instead use the directory held in the installer global DIRECTORDIR. They scan it for the marker
 * files version.srv, version.con and version.key and read a version line from the one that matches
 * the requested component (10 server, 11 console, 12 agent). Results come back as booleans,
 * numeric status codes or strings, and messages are written to the install log.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

/**
 * Windows-specific implementation of the checks in DirectorActions; it obtains its file and
 * registry services through the wizardServices object, which it does not declare itself.
 */
public class W32DirectorActions extends DirectorActions {

    private W32MDMIConst resBundle = new W32MDMIConst();
    /**
     * Read from the installer globals once, when the object is constructed.
     */
    private String installerDir = ICAInstGlobals.getString("InstallerDirectory");

    /**
     * Gives information if some version of Director is installed, using the "Root" path from the registry
     *
     * @return boolean value 'true' if the registered Director path exists; 'false' if not.
     */
    public boolean isDirectorInstalled() {
	// Starts false and becomes true only when the registry path is non-empty and exists on disk.
	boolean installed = false;
	FileService sfs = null;
	Win32RegistryService wrs = null;

	try {
	    // Both services are looked up on every call, and a lookup failure is reported through
	    // fatalError1.
	    sfs = (FileService) wizardServices.getService("fileService");
	    wrs = (Win32RegistryService) wizardServices
		    .getService("win32RegistryService");
	} catch (ServiceException e) {
	    ShowMessage.gi("MDMIns").fatalError1(this, null,
		    "ICAInstall.appErr", e.toString());
	}

	String path = null;
	String key = "SOFTWARE\\Tivoli\\Director";
	String valueName = "Root";
	boolean expand = true;

	try {
	    // Reads the Root value of the CurrentVersion subkey with expansion requested; a registry
	    // error leaves path null, which the next check treats as not installed.
	    path = wrs.getStringValue(4,
		    key + "\\CurrentVersion", valueName, expand);
	} catch (ServiceException e) {
	    installed = false;
	}

	if ((path == null) || (path.equals(""))) {
	    installed = false;
	} else {
	    try {
		// Only existence is tested, so any file or directory at the recorded path counts as an
		// installation.
		if (sfs.fileExists(path) == true) {
		    installed = true;
		} else {
		    installed = false;
		}
	    } catch (ServiceException e) {
		ShowMessage.gi("MDMIns").fatalError1(this, null,
			"ICAInstall.appErr", e.toString());
	    }
	}

	return installed;
    }

    /**
     * Gives information if the specified version of a Director component is installed in the DIRECTORDIR location
     *
     * @param version
     *            required Director version
     * @param release
     *            required Director release
     * @param componentToCheck
     *            10 - server, 11 - console, 12 - agent
     * @return "0" - the component is installed with the required version or newer "1" - the component is not
     *         installed "2" - a lower version is installed "3" - the location does not exist or the check failed
     *         "8" - the Server instead of the Console is already installed in this location.
     */

    public int checkDirectorInstallation(int version, int release,
	    int componentToCheck) {

	// Status defaults to 1 (not installed); the branches below may overwrite it, and the catch
	// block forces 3.
	int installed = 1;
	Win32RegistryService wrs = null;
	FileService sfs = null;
	String fs = System.getProperty("file.separator");
	try {
	    sfs = (FileService) wizardServices.getService("fileService");
	    wrs = (Win32RegistryService) wizardServices
		    .getService("win32RegistryService");

	} catch (ServiceException e) {
	    ShowMessage.gi("MDMIns").fatalError1(this, null,
		    "ICAInstall.appErr", e.toString());
	}
	String text = null;
	String readVersion = null;
	String readRelease = null;
	String readVersConcat = null;

	String regPath = "";
	String keyVers = null;
	String keyPath = null;
	keyVers = "SOFTWARE\\Tivoli\\Director\\CurrentVersion";
	keyPath = "SOFTWARE\\Tivoli\\Director";
	String valueNameVer = "LastRunVersion";
	String valueNamePath = "Root";
	boolean expand = true;
	boolean existSrv = false;
	boolean existCon = false;
	boolean existAg = false;
	// The location comes from the DIRECTORDIR installer global rather than from the registry.
	regPath = ICAInstGlobals.getString("DIRECTORDIR", null);
	File pathDir = null;
	try {
		// A missing or empty location logs a message and returns 1 without touching the disk.
		if(regPath == null || "".equals(regPath)){
			installed = 1;
			text = ShowMessage.gi("MDMIns").resolve(
					"W32DirectorActions.noKeyRegBase",
					new String[] { version + "", + release + "" }, null);
			ShowMessage.writeLogOutput(text);
		} else {
			  pathDir = new File(regPath);
			  if(!pathDir.exists()){
				  installed = 3;
				  text = ShowMessage.gi("MDMIns").resolve(
							"W32DirectorActions.errOnPath",
							new String[] { regPath }, null);
					ShowMessage.writeLogOutput(text);
			  } else {
				  // getting the list of the files on the path
				  String srvFileName = "version.srv";
				  String conFileName = "version.con";
				  String agFileName = "version.key";
				  // Only regular files directly inside the location are considered, and names must
				  // match exactly, so each flag records whether one marker file is present.
				  File[] filesArray = pathDir.listFiles();
				  for(int ii=0; ii<filesArray.length;ii++){
					  if(filesArray[ii].isFile()){
						  if(filesArray[ii].getName().equals(srvFileName)){
							  existSrv = true;
						  } else if(filesArray[ii].getName().equals(conFileName)){
							  existCon = true;
						  } else if(filesArray[ii].getName().equals(agFileName)){
							  existAg = true;
						  } 
					  }
				  }
				  // A trailing separator is added so the marker file names can be appended
				  // directly to the location.
				  if(!regPath.endsWith(fs)){
					  regPath = regPath + fs;
				  }
				 
				  if(componentToCheck == 10){ // server
					  if(existSrv){
						  installed = 0;
						  // Every line starting with "version" overwrites readVersConcat, so the
						  // last such line wins; the value is the text after the first "=", so
						  // "version=6.1" gives "6.1".
						  String[] lines = sfs.readAsciiFile(regPath + srvFileName);
						  for (int i = 0; i < lines.length; i++) {
							  if(lines[i].startsWith("version")){
								  int p1 = lines[i].indexOf("=");
								  readVersConcat = lines[i].substring(p1 + 1);
						  		}
						  	}
					  } else { // file version.srv doesn't exist
						  installed = 1;
						  // Without a server marker the result stays 1; a console or agent marker
						  // only adds a log message about what is installed instead.
						  if(existCon){
							  text = ShowMessage.gi("MDMIns")
										.resolve("MDMICheckStackPanel.messDirCon",
												new String[] { version+"", release+"" }, null);
							  ShowMessage.writeLogOutput(text);
						  } else if(existAg){
							  text = ShowMessage.gi("MDMIns")
										.resolve("MDMICheckStackPanel.messDirAg",
												new String[] { version+"", release+"" }, null);
							  ShowMessage.writeLogOutput(text);
						  }
					  }
				  }
				  
				  if(componentToCheck == 11){ // console
					  // A server marker takes precedence over a console marker and yields 8, and
					  // in that case the console version file is not read.
					  if(existSrv){
						  installed = 8;
						   text = ShowMessage.gi("MDMIns")
									.resolve("MDMICheckStackPanel.messSrvInsteadCon",
											new String[] { version + "." + release }, null);
						   ShowMessage.writeLogOutput(text);
					  } else if(existCon){
						  installed = 0;
						  String[] lines = sfs.readAsciiFile(regPath + conFileName);
						  for (int i = 0; i < lines.length; i++) {
							  if(lines[i].startsWith("version")){
								  int p1 = lines[i].indexOf("=");
								  readVersConcat = lines[i].substring(p1 + 1);
						  		}
						  	}
						  
					  } else if(existAg){
						  // With only an agent marker the result is 1; with no marker at all the
						  // default 1 stands and nothing is logged.
						  installed = 1; 
						  text = ShowMessage.gi("MDMIns")
									.resolve("MDMICheckStackPanel.messConDirAg",
											new String[] { version+"", release+"" }, null);
						  ShowMessage.writeLogOutput(text);
					  }
				  }
				  
				  if(componentToCheck == 12) { // agent
					  if(existAg){
						  installed = 0;
						  String[] lines = sfs.readAsciiFile(regPath + agFileName);
						  for (int i = 0; i < lines.length; i++) {
							  // Unlike the server and console branches, lines are trimmed before
							  // matching and the value after "=" is trimmed as well.
							  if(lines[i].trim().startsWith("version")){
								  int p1 = lines[i].indexOf("=");
								  readVersConcat = lines[i].substring(p1 + 1).trim();
						  		}
						  	}
					  } else { // agent version.key doesn't exist
						  installed = 1;
					  }
				  }
				  
				  // Only a found component gets a version comparison; an empty or missing version
				  // line keeps 0 and just logs which file lacked it.
				  if (installed == 0){
					  if(readVersConcat == null || "".equals(readVersConcat)){
						  String fileNameAbs = null;
						  if(componentToCheck == 10){ // server
								fileNameAbs = regPath + srvFileName;
						  } else if(componentToCheck == 11){ // console
								fileNameAbs = regPath + conFileName;
						  } else if(componentToCheck == 12) { // agent
								fileNameAbs = regPath + agFileName;  
						  }
						  text = ShowMessage.gi("MDMIns")
								.resolve("DirectorActions.readVersNull",
										new String[] { fileNameAbs }, null);
						  ShowMessage.writeLogOutput(text);
					  } else {
						  readVersConcat = readVersConcat.trim();
						  // The value is split at the first dot into version and release, and each
						  // part is parsed as an integer.
						  int p2 = readVersConcat.indexOf(".");
						  readVersion = readVersConcat.substring(0, p2);
						  readRelease = readVersConcat.substring(p2+1);
						  // Both sides are packed as version*100+release. Requiring 5.20 gives
						  // 520, and a file saying 5.10 gives 510, so 520 > 510 turns the result
						  // into 2. A file saying 6.1 gives 601 and keeps 0.
						  int intVersConcatRead = Integer.parseInt(readVersion) * 100 + Integer.parseInt(readRelease);
						  int versConcatReq = version * 100 + release;
						  if(versConcatReq > intVersConcatRead){
							  installed = 2;
							  text = ShowMessage.gi("MDMIns")
										.resolve("DirectorActions.lowerVers",
												new String[] { readVersConcat, version+"", release+"" }, null);
							  ShowMessage.writeLogOutput(text);
						  }
					  }
				  }
			   }
		  	}
	} catch (Exception ee) {
	    // Any exception in the block above, such as an unreadable file or a version part that is
	    // not a number, makes the result 3 and logs the exception text.
	    installed = 3;
	    text = ShowMessage.gi("MDMIns")
		    .resolve("W32DirectorActions.excDirCheck",
			    new String[] { ee.toString() }, null);
	    ShowMessage.writeLogOutput(text);
	}
	return installed;
    }

    /**
     * Gives installation location (from registry)
     *
     * @return String, representing the installation location of Director - as is in registry; empty String if not
     *         defined.
     */
    public String getInstallationPath(int componentToCheck) {
	// Lookup goes from the base key to its CurrentVersion subkey to the Root value. Each missing
	// level is logged and handed to getOldDirPath, while a Root value that exists but is empty
	// yields "" without that fallback.
	String path = null;

	Win32RegistryService wrs = null;
	try {
	    wrs = (Win32RegistryService) wizardServices
		    .getService("win32RegistryService");
	} catch (ServiceException e) {
	    ShowMessage.gi("MDMIns").fatalError1(this, null,
		    "ICAInstall.appErr", e.toString());
	}
	String regPath = "";
	String keyPath = null;
	String keyVers = null;
	String text = null;
	keyVers = "SOFTWARE\\Tivoli\\Director\\CurrentVersion";
	keyPath = "SOFTWARE\\Tivoli\\Director";
	String valueNamePath = "Root";
	boolean expand = true;
	try {
	    if (wrs.keyExists(4, keyPath) == true) {

		if (wrs.keyExists(4,
			keyVers) == true) {

		    String[] currVersValueNames = wrs.getKeyValueNames(
			    4, keyVers);
		    boolean exKeyValueName = false;

		    // Value names are listed first so that a missing Root value is detected before it is
		    // read; the loop does not stop at the first match.
		    for (int ii = 0; ii < currVersValueNames.length; ii++) {
			if (currVersValueNames[ii].equals(valueNamePath)) {
			    exKeyValueName = true;
			}
		    }

		    if (exKeyValueName == true) {
			regPath = wrs.getStringValue(
				4,
				keyVers, valueNamePath, expand);
			if ((regPath == null) || ("".equals(regPath))) {
			    path = "";
			    text = ShowMessage.gi("MDMIns").resolve(
					    "W32DirectorActions.noPath",
						    new String[] { keyVers }, null);
				    ShowMessage.writeLogOutput(text);
			} else {
			    path = regPath;
			}

		    } else {
			text = ShowMessage.gi("MDMIns").resolve(
				"W32DirectorActions.noKeyValueReg",
				new String[] { keyVers, valueNamePath }, null);
			ShowMessage.writeLogOutput(text);
			// old versions
			path = getOldDirPath();
		    }
		} else {
		    text = ShowMessage.gi("MDMIns").resolve(
			    "W32DirectorActions.noKeyReg",
			    new String[] { keyVers }, null);
		    ShowMessage.writeLogOutput(text);
		    // old versions
		    path = getOldDirPath();
		}

	    } else { // no basic key

		text = ShowMessage.gi("MDMIns").resolve(
			"W32DirectorActions.noKeyReg", new String[] { keyPath },
			null);
		ShowMessage.writeLogOutput(text);
		// old versions
		path = getOldDirPath();

	    }
	} catch (ServiceException e) {
	    // A registry error anywhere in the lookup gives an empty path and does not try the older
	    // key.
	    path = "";
	    text = ShowMessage.gi("MDMIns").resolve(
		    "W32DirectorActions.secExcPath",
		    new String[] { keyVers, e.toString() }, null);
	    ShowMessage.writeLogOutput(text);
	}
	return path;
    }
    
    /**
     * Looks up the Root value under the older registry key and its CurrentVersion subkey, checking
     * each level in the same way as getInstallationPath. Every failure path returns "", and a path
     * that is found is also logged.
     */
    public String getOldDirPath(){
	    boolean expand = true;
	    String text = null;
	    String regPath = null;
	    String path = "";
	    Win32RegistryService wrs = null;
	    String fs = System.getProperty("file.separator");
	    String keyPath = "SOFTWARE\\Tivoli\\Director";
	    String keyVers = "SOFTWARE\\Tivoli\\Director\\CurrentVersion";
	    String keyPathOld = "SOFTWARE\\IBM\\Director";
	    String keyVersOld = "SOFTWARE\\IBM\\Director\\CurrentVersion";
	    String valueNamePath = "Root";
	    try {
		wrs = (Win32RegistryService) wizardServices
			.getService("win32RegistryService");
	    } catch (ServiceException e) {
		text = ShowMessage.gi("MDMIns").resolve(
			"W32DirectorActions.secExcPathOld",
			new String[] { keyVersOld, e.toString() }, null);
		ShowMessage.writeLogOutput(text);
	    }

	    try {
		// old versions
		if (wrs.keyExists(4,
			keyPathOld) == true) {
		    if (wrs.keyExists(4,
			    keyVersOld) == true) {

			String[] currVersValueNames = wrs.getKeyValueNames(
				4,
				keyVersOld);
			boolean exKeyValueName = false;

			for (int ii = 0; ii < currVersValueNames.length; ii++) {
			    if (currVersValueNames[ii].equals(valueNamePath)) {
				exKeyValueName = true;
			    }
			}

			if (exKeyValueName == true) {
			    regPath = wrs
				    .getStringValue(
					    4,
					    keyVersOld, valueNamePath, expand);
			    // An empty value is treated like a missing one: the result is "" and the subkey is
			    // named in the log.
			    if ((regPath == null) || ("".equals(regPath))) {
				path = "";
				text = ShowMessage
					.gi("MDMIns")
					.resolve(
						"W32DirectorActions.noPath",
						new String[] { keyVersOld },
						null);
				ShowMessage.writeLogOutput(text);
			    } else {
				path = regPath;
				text = ShowMessage
					.gi("MDMIns")
					.resolve(
						"W32DirectorActions.oldPath",
						new String[] {keyVersOld, regPath },
						null);
				ShowMessage.writeLogOutput(text);
			    }

			} else {
			    path = "";
			    text = ShowMessage
				    .gi("MDMIns")
				    .resolve(
					    "W32DirectorActions.noKeyValueRegOld",
					    new String[] { keyVersOld,
						    valueNamePath }, null);
			    ShowMessage.writeLogOutput(text);
			}
		    } else {
			path = "";
			// The message names both the newer and the older CurrentVersion subkeys.
			text = ShowMessage.gi("MDMIns").resolve(
				"W32DirectorActions.noKeyRegOld",
				new String[] { keyVers, keyVersOld, }, null);
			ShowMessage.writeLogOutput(text);
		    }

		} else { // no basic key

		    path = "";
		    text = ShowMessage.gi("MDMIns").resolve(
			    "W32DirectorActions.noKeyRegOld",
			    new String[] { keyPath, keyPathOld, }, null);
		    ShowMessage.writeLogOutput(text);

		}
	    } catch (ServiceException e) {
		path = "";
		text = ShowMessage.gi("MDMIns").resolve(
			"W32DirectorActions.secExcPathOld",
			new String[] { keyVersOld, e.toString() }, null);
		ShowMessage.writeLogOutput(text);
	    }
	    return path;
    }
    
    /**
     * Returns the trimmed version text of the requested component from the marker files in
     * DIRECTORDIR. It returns "" when the location is unset or missing, when no matching marker
     * file or version line exists, or when an exception occurs, which is also logged.
     */
    public String getDirVersion(int componentToCheck) {
	String dirVersion = "";
	String regPath = "";
	String fs = System.getProperty("file.separator");
	FileService sfs = null;

	try {
	    sfs = (FileService) wizardServices.getService("fileService");
	} catch (ServiceException e) {
	    ShowMessage.gi("MDMIns").fatalError1(this, null,
		    "ICAInstall.appErr", e.toString());
	}
	String text = null;
	String readVersConcat = null;
	boolean expand = true;
	boolean existSrv = false;
	boolean existCon = false;
	boolean existAg = false;
	File pathDir = null;
	regPath = ICAInstGlobals.getString("DIRECTORDIR", null);
	try {
		// An unset or empty location skips all file work and leaves the result "".
		if(regPath == null || "".equals(regPath)){
		} else {
			  pathDir = new File(regPath);
			  if(!pathDir.exists()){
			   } else {
				  // getting the list of the files on the path
				  String srvFileName = "version.srv";
				  String conFileName = "version.con";
				  String agFileName = "version.key";
				  File[] filesArray = pathDir.listFiles();
				  for(int ii=0; ii<filesArray.length;ii++){
					  if(filesArray[ii].isFile()){
						  if(filesArray[ii].getName().equals(srvFileName)){
							  existSrv = true;
						  } else if(filesArray[ii].getName().equals(conFileName)){
							  existCon = true;
						  } else if(filesArray[ii].getName().equals(agFileName)){
							  existAg = true;
						  } 
					  }
				  }
				  if(!regPath.endsWith(fs)){
					  regPath = regPath + fs;
				  }
				 
				  if(componentToCheck == 10){ // server
					  if(existSrv){
						  String[] lines = sfs.readAsciiFile(regPath + srvFileName);
						  for (int i = 0; i < lines.length; i++) {
							  if(lines[i].startsWith("version")){
								  int p1 = lines[i].indexOf("=");
								  readVersConcat = lines[i].substring(p1 + 1);
						  		}
						  	}
					  } 
				  }
				  
				  if(componentToCheck == 11){ // console
					  if(existSrv || existCon){
						  // For a console request either marker is accepted, and version.con is
						  // preferred when both exist. This differs from
						  // checkDirectorInstallation, where a server marker yields status 8.
						  String[] lines = sfs.readAsciiFile(regPath + (existCon ? conFileName : srvFileName));
						  for (int i = 0; i < lines.length; i++) {
							  if(lines[i].startsWith("version")){
								  int p1 = lines[i].indexOf("=");
								  readVersConcat = lines[i].substring(p1 + 1);
						  		}
						  	}
					  } 
				  }
				  
				  if(componentToCheck == 12) { // agent
					  if(existAg){
						  String[] lines = sfs.readAsciiFile(regPath + agFileName);
						  for (int i = 0; i < lines.length; i++) {
							  // Here agent lines are not trimmed before matching; only the
							  // extracted value is trimmed.
							  if(lines[i].startsWith("version")){
								  int p1 = lines[i].indexOf("=");
								  readVersConcat = lines[i].substring(p1 + 1).trim();
						  		}
						  	}
					  }
				  }
				  // The text is returned without being parsed or compared, so " 6.1 " becomes
				  // "6.1".
				  if(readVersConcat == null || "".equals(readVersConcat)){
				  } else {
					  dirVersion = readVersConcat.trim();
				  }
			   }
		  	}
	} catch (Exception ee) {
	    text = ShowMessage.gi("MDMIns")
		    .resolve("W32DirectorActions.excVersion",
			    new String[] { regPath, ee.toString() }, null);
	    ShowMessage.writeLogOutput(text);
	}
	return dirVersion;
    }
    
}
