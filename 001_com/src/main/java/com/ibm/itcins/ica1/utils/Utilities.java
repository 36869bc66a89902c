package com.ibm.itcins.ica1.utils;

import com.installshield.product.ProductBean;
import com.installshield.product.ProductException;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.util.ClassLocator;
import com.installshield.util.FileAttributes;
import com.installshield.util.FileUtils;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** 
 * Class Utilities 
 * general utility methods
 * 
 */
public class Utilities {

	private static Wizard theWizard = null;

	// cached Class object for this class, resolved lazily
	static Class utilitiesClass;

	public static void setWizard(Object o) {
		// A null or any other type leaves the stored wizard unchanged.
		if (o != null) {
			if (o instanceof WizardBean) {
				theWizard = ((WizardBean) o).getWizard();
			} else if (o instanceof Wizard) {
				theWizard = (Wizard) o;
			}
		}
	}

	public static Wizard getWizard() {
		return theWizard;
	}

	public static WizardServices getServices( Object o ) {
		
		WizardServices ws = null;
		
		if ( o != null ) {
		    // A null or unrecognized object gives null.
		    if ( o instanceof WizardServices ) {
		        ws = (WizardServices) o;
		    } else if ( o instanceof WizardBean ) {
		        ws = ((WizardBean) o).getWizard().getServices();
		    } else if ( o instanceof com.installshield.wizard.Wizard ) {
		        ws = (( com.installshield.wizard.Wizard) o).getServices();
		    } else if ( o instanceof com.installshield.product.ProductBean ) {
                ws = (( com.installshield.product.ProductBean) o).getServices();		        
		    }
		}
		
		return ws;
	}
	
	public static WizardServices getServices() {
		// setWizard must have stored a wizard first.
		return getWizard().getServices();
	}
	
	public static String[] stringToArray (String s, String delim) {

		// StringTokenizer drops empty fields: "a,,b" split on "," gives ["a","b"], and an empty
		// string gives an empty array.
		StringTokenizer st = new StringTokenizer(s, delim);

		String [] returnArray = new String[ st.countTokens() ];
		int count = 0;

			while (st.hasMoreElements()) {
				returnArray[count++] = (String) st.nextElement();
			}

		return returnArray;

	}

	public static String quote( String s ) {

		if (s == null) {
			return (null);
		}

		// The string is wrapped unless it already starts and ends with a quote. The length check
		// makes a lone quote character become three quotes.
		if ( s.length() < 2 ||
		     !s.startsWith("\"") ||
		     !s.endsWith  ("\"") ) {
			s = "\"" + s + "\"";
		}

		return s;
	}

	// constants for OS support

	public static String getPrefix() { return BldUtil.getPrefix();
	}

	public static boolean isWindows() {
		String osname = System.getProperty("os.name","");
		return osname.toUpperCase().startsWith("WINDOWS");
	}
	public static boolean isUnix() {
		String prefix = getPrefix();
		// Only AIX and LINUX prefixes count, so any other platform reports false here.
		if( prefix.startsWith("AIX") || prefix.startsWith("LINUX")) {
			return true;
		} else {
			return false;
		}
	}

	public static Object instantiate (String className) {
		return BldUtil.instantiate (className);
	}
	/**
	 * Process specified file and replace %[name]% with the value of property
	 * name
	 * 
	 * @param fileNameAbs
	 *            Absolute file name
	 * @param prBean
	 *            ProductBean object
	 * @throws ProductException
	 */

	public static void replaceBatFiles(String fileNameAbs, ProductBean prBean)
			throws ProductException {

		try {

			FileService sfs = null;
			sfs = (FileService) prBean.getServices().getService("fileService");
			// Fetch the service
			String[] lines = null; // array to store file lines
			String str1 = null; // start of line
			String str2 = null; // end of line
			String varString = null; // a variable name
			String valString = null; // string value
			Object objVal = null; // some object, probably instanceof String

			if (sfs.fileExists(fileNameAbs)) {
				lines = sfs.readAsciiFile(fileNameAbs); // fetch lines
				boolean modified = false; // dictates re-write
				for (int j = 0; j < lines.length; j++) {
					if (lines[j] == null)
						continue;

					// Only the first %[name]% on a line is replaced, and the "]%" used is the
					// first one after it. A name with no value leaves the line unchanged.
					int pos1 = lines[j].indexOf("%["); // find start of variable
					if (pos1 >= 0) {
						str1 = lines[j].substring(0, pos1); // start of line
						int pos2 = lines[j].indexOf("]%", pos1 + 2); // find end of
						// variable
						if (pos2 >= 0) {
							varString = lines[j].substring(pos1 + 2, pos2); // variable
							objVal = prBean.getServices().getValue(varString); // value
							// variable
							str2 = lines[j].substring(pos2 + 2); // end of line
							if (objVal != null) {
								valString = str1 + objVal.toString() + str2; // merge
								// things
								lines[j] = valString; // new line in array
								modified = true;
							}
						}
					}
				}
				// The file is rewritten only if some line changed.
				if (modified)
					sfs.createAsciiFile(fileNameAbs, lines); // re-write file
			}
		}

		catch (Exception se) {
			// Every failure, including a missing service or an unreadable file, is reported as
			// ProductException carrying the text of the cause.
			throw new ProductException(601, se.toString());
		}
	}

/////////////////////////////////////////////////////////////////////////////////////////////
//
// Function:    replaceBatFiles  method
//
// Description: Replace any %[ ] variables with its value
//
/////////////////////////////////////////////////////////////////////////////////////////////
	
	public static boolean replaceBatFiles(String szFileName) throws ServiceException
	{ 
        String[]        vContents 		= null;
        FileService		fsFileService	= null;
        int 			nFileContentIndex		= 0;
        int				nStartIndex		= -1;
        int				nEndIndex			= -1;
        Object			oVarValue			= null;
        String			szVarName			= null;
        String			szNewContents		= null;
        String			szTail			= null;
        boolean 		bReplaced;
              
        bReplaced	 	= false;
        szNewContents 	= null;
        oVarValue 		= null;
        szVarName 		= null;
        nStartIndex = nEndIndex = -1;
        
        fsFileService = (FileService)ICAInstGlobals.getServices().getService("fileService");
        vContents = null;
        
		if((fsFileService.fileExists(szFileName)))
		{
			vContents = fsFileService.readAsciiFile(szFileName);
			for(nFileContentIndex = 0; nFileContentIndex < vContents.length; nFileContentIndex += 1)
			{
				if(vContents[nFileContentIndex] != null)
				{
					// check if the contents include some %[ ]%
					nStartIndex = vContents[nFileContentIndex].indexOf("%[");
					// Only the first "%[" on a line is handled; any later markers on that line
					// stay as written.
					if(nStartIndex >= 0)
					{
						/////////////////////////////////////////////////////////////////////
						szNewContents = vContents[nFileContentIndex].substring(0, nStartIndex);
						/////////////////////////////////////////////////////////////////////
						
						// search for the ending of the variable
						nEndIndex = vContents[nFileContentIndex].indexOf("]%", nStartIndex+2);
						if(nEndIndex >= 0)
						{
							// variable name lies between the "%[" and "]%" markers
							/////////////////////////////////////////////////////////////////////
							szVarName = vContents[nFileContentIndex].substring(nStartIndex+2, nEndIndex);
							/////////////////////////////////////////////////////////////////////

							//  now try to find out if the Services has the variable 
							oVarValue = ICAInstGlobals.getServices().getValue(szVarName);
							
							// text following the variable
							/////////////////////////////////////////////////////
							szTail = vContents[nFileContentIndex].substring(nEndIndex+2);
							/////////////////////////////////////////////////////
							
						
							if(oVarValue != null)
							{
								// write new line of contents
								vContents[nFileContentIndex] = szNewContents + oVarValue.toString() + szTail;
								bReplaced = true;
							}
						}
					}
				}
			}
			// The file is rewritten only if at least one line changed.
			if(bReplaced)
				fsFileService.createAsciiFile(szFileName , vContents);
		}
		
		if(bReplaced)
			return true;
		return false;
	}

	public static SoftwareObjectKey createSoftwareObjectKey (String uid, String [] version, String formatted, int instance) {
	
		SoftwareObjectKey key = new SoftwareObjectKey();
		SoftwareVersion ver = new SoftwareVersion();

		// Two to four parts are accepted, with missing ones filled with "0". Any other length
		// leaves the version parts unset.
		if (version.length == 2) {
			ver.setMajor (version[0]);
			ver.setMinor (version[1]);
			ver.setMaintenance ("0");
			ver.setUpdate ("0");
		} else if (version.length == 3) {
			ver.setMajor (version[0]);
			ver.setMinor (version[1]);
			ver.setMaintenance (version[2]);
			ver.setUpdate ("0");
		} else if (version.length == 4) {
			ver.setMajor (version[0]);
			ver.setMinor (version[1]);
			ver.setMaintenance (version[2]);
			ver.setUpdate (version[3]);
		}
		
		if (formatted != null) {
			ver.setFormatted (formatted);
		} else {
			ver.setFormatted ("");
		}
		
		key.setUID (uid);
		key.setVersion (ver);
		key.setInstance (instance);
		
		return key;
	}

	public static int compareVersion (String s1, String s2) {

		int []nums1 = stringVRMFtoIntArray( s1 );
		int []nums2 = stringVRMFtoIntArray( s2 );

		for ( int i = 0; i < 4; i++ ) {
			if ( nums1[i] < nums2[i] ) {
				return -1;
			} else if ( nums1 [i] > nums2[i] ) {
				return 1;
			}
		}

		return 0;

	}

	public static int [] stringVRMFtoIntArray(String fmtVersion) {

		if (fmtVersion == null) {				// assume version 0.0.0.0
			fmtVersion = "";
		}

		StringTokenizer st = new StringTokenizer(fmtVersion, ".");

		int aryversion[] = new int[st.countTokens()];

		int nextnum = 0;
		int aryidx = 0;
		String nextver = "";

		while (st.hasMoreTokens()){
			
			try {
				nextver = st.nextToken();
				nextnum = Integer.parseInt(nextver);
			} catch (NumberFormatException e) {
				// A token that is not a plain integer keeps only its leading digits: "0-fp2" gives
				// 0, "3b1" gives 3, and a token starting with a non-digit gives 0.
				String numStr = "";
				for (int i = 0; i < nextver.length(); i++){
					char c = nextver.charAt(i);
					if (Character.isDigit(c)) {
						numStr += c;
					} else {
						try {
							nextnum = Integer.parseInt(numStr);
							break;
						} catch (NumberFormatException f) {
							nextnum = 0;
							break;
						}
					}
				}	
			}
			aryversion[aryidx] = nextnum;
			aryidx++;
		}
		
		// The result always has four fields. Missing ones are 0 and fields past the fourth are
		// dropped, so "6.1" gives [6,1,0,0].
		int [] version = new int[4];
		for (int i = 0; i < version.length; i++) {
			if (i < aryversion.length) {
				version[i] = aryversion[i];
			} else {
				version[i] = 0;
			}
		}

		return version;

	}
	
	public static void cleanFiles(String searchFolder, String cleanListFile ) 
	                                                        throws ServiceException, java.io.IOException {

        FileService fs = ICAInstGlobals.getFileService();

        String[] fileList;
        
        Utl utl = Utl.instantiate();
        
		fileList = fs.readAsciiFile( cleanListFile );

		for (int i = 0; i < fileList.length; i++) {
            // Each list line is appended to searchFolder as is, so searchFolder must end with a
            // separator or the lines must start with one.
            if ( fs.fileExists( searchFolder + fileList[i] )) {
    			try {
    				
                    if ( fs.isDirectory( searchFolder + fileList[i] )) {
                        if ( isUnix() ) {
                            utl.rmdir( searchFolder + fileList[i], null, null );
                        } else {
                            fs.deleteDirectory (searchFolder + fileList[i], false, true );
                        }
                    } else {
                        fs.deleteFile (  searchFolder + fileList[i] );
                    }
                    
    			} catch ( ServiceException e ) {
                    // A failure is rethrown only if the entry still exists, so an error from a
                    // delete that did remove it is ignored.
                    if ( fs.fileExists( searchFolder + fileList[i] )) {
    		            throw e;
                    } else {
                        // file already deleted
                    }
    			} catch ( java.io.IOException e ) {
                    if ( fs.fileExists( searchFolder + fileList[i] )) {
                        throw e;
                    } else {
                        // file already deleted
                    }
                }
            }
		}

	}

	public static String getEnvironmentVariable( String envName ) {
		String result = null;
		SystemUtilService systemService = null;
		try {
			systemService = (SystemUtilService) ICAInstGlobals.getService("systemUtilService");
			result = systemService.getEnvironmentVariable(envName);
			
		} catch (ServiceException e) {
			ShowMessage.writeLogOutput(
					ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceExceptionOccured", 
					new String[] { e.toString() }, null));
		}
		
		// This never returns null: a missing variable and a service failure both give "", and the
		// failure is also logged.
		String ret = "";
		if (result != null)
			ret = result;
		return ret;
	}

	/**
	 *  Finds the directory where the installer jar file is located
	 *  
	 *  @return installerDirectory the directory where the .jar file is located
	 *  If it fails the method returns an empty string
	 */
	public static String findInstallerDirectory() {
        
        String installerDirectory = null;
        
        try {
            
            FileService fileService = 
                          (FileService) ICAInstGlobals.getService("fileService");
            
            String installerLocation = null;  
            
            String classPath = System.getProperty("java.class.path");
            ClassLocator classLocator = new ClassLocator(classPath);
            // This is cached lazily. classForName throws NoClassDefFoundError, an Error that the
            // catch below does not intercept.
            Class clazz =  
                        utilitiesClass == null ?
                        (utilitiesClass = classForName("com.ibm.itcins.ica1.utils.Utilities")):
                        utilitiesClass;
             String className = clazz.getName();

            installerLocation = classLocator.findClass( className );
                    
            if ( installerLocation != null ) {
                // A class found inside a jar is reported as the jar path, a '!', then the entry.
                // Keeping the part before '!' leaves the jar file, whose parent is the directory
                // wanted.
                int jarEnd = installerLocation.indexOf('!');
                if ( jarEnd >= 0 ) {
                    installerLocation = installerLocation.substring(0, jarEnd);
                }
            }
            
            if (installerLocation != null) {
                installerDirectory = fileService.getParent(installerLocation);
            }      
            
        } catch (Exception e) {}
        
        if (installerDirectory == null)
            installerDirectory = "";			
        
        String fileSeparator = System.getProperty("file.separator");
        char fsChar = fileSeparator.charAt(0);
        
        installerDirectory = installerDirectory.trim();
        installerDirectory = installerDirectory.replace('/', fsChar);
        installerDirectory = installerDirectory.replace('\\', fsChar);
        
        // A failed lookup stays "" rather than becoming a bare separator.
        if ( installerDirectory.length() > 0 ) {
            if ( !installerDirectory.endsWith( fileSeparator ) ) {
                installerDirectory += fileSeparator;
            }
        }
        
        // A location ending in a "." directory loses its last two characters, so "/opt/inst/./"
        // becomes "/opt/inst/".
        String moduleSubPath = fileSeparator + "." + fileSeparator;
        if ( installerDirectory.endsWith( moduleSubPath ) ) {
            installerDirectory = installerDirectory.substring(0, 
                                           installerDirectory.length() - 2 );
        }
        
        return installerDirectory;
    }	
		
	public static void setScriptPermission( String fileName ) throws ServiceException{
		// Setting OS level permission
		int			iPerm = 367;
		FileService fs;

		fs = (FileService) ICAInstGlobals.getService("fileService");
		FileAttributes	fa = new FileAttributes();
		fa.setAttributes(iPerm);

		fs.setFileAttributes(fileName, fa);
		}

	public static void setConfigFilePermission( String fileName ) throws ServiceException{
		// Setting OS level permission for the configuration file
		int			iPerm = 75;
		FileService fs;
		fs = (FileService) ICAInstGlobals.getService("fileService");

		FileAttributes	fa = new FileAttributes();
		fa.setAttributes(iPerm);

		fs.setFileAttributes(fileName, fa);
		}

	public static String tableHeadHTML() {

		StringBuffer oSB = new StringBuffer("");

		oSB.append ( "<TR>" );
		oSB.append( "<TH ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"300\" >" );
		oSB.append( ShowMessage.gi("ICAIns").resolve("ICAInstall.htmlHeadPid", null, null ) );
		oSB.append( "</TH>" );
		oSB.append( "<TH ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"300\" >" );
		oSB.append( ShowMessage.gi("ICAIns").resolve("ICAInstall.htmlHeadCommand", null, null ) );
		oSB.append( "</TH>" );
		oSB.append ( "</TR>" );

		return oSB.toString().trim();

	}

	/**
	 * This method builds a new path from a series of directories and/or files.
	 * The parameter 'szDirFiles' is an array containing all the dirs and /or
	 * files to concatenate.
	 * 
	 * The system file separator (File.separator) is used to join the parts.
	 * 
	 * @param szDirFiles
	 *            An array containing dirs and/or files to concatenate
	 * @return the new path or null
	 */
	public static String concatenateDirFile (String[] szDirFiles) {
		int nSize;
		nSize = 0;
		String szPath;
		String szSlash; 
		szSlash =  File.separator;

		// Only File.separator counts as a separator, so on Windows a '/' is ordinary text. One
		// separator is kept at each boundary: on Unix {"/opt", "app/", "/bin"} gives
		// "/opt/app/bin". A null or empty array gives null.
		if ((szDirFiles != null) && (szDirFiles.length != 0)) {
			szPath = szDirFiles[0];
			nSize = szDirFiles.length;
			// Go through all the elements until the last
			for (int i = 1; i < nSize; i++) {
				//if we have already '\' or '/']
				if (szPath.endsWith(szSlash)) {
					//if the next one doesn't start with '\' or '/']
					if (!szDirFiles[i].startsWith(szSlash)) {
						szPath += szDirFiles[i];
					} else if (szDirFiles[i].length() > 1) //process next
						szPath += szDirFiles[i].substring(1,
								szDirFiles[i].length());
				} else if (!szDirFiles[i].startsWith(szSlash)) {
					szPath += szSlash + szDirFiles[i];
				} else
					szPath += szDirFiles[i];
			}
			return szPath;
		}
		return null;
	}
	
/**
 * This method builds a new path from a series of directories and/or files.

 * The parameter 'szDir' is the first dir/file
 * The parameter 'szFile' is the second dir/file
 * 
 * The system file separator (File.separator) is used to join the parts.
 * @param szDir <TAG>The first dir/file</TAG>
 * @param szFile <TAG>the second dir/file</TAG>
 * @return <TAG> the new path or null </TAG> or one directory if other is null.
 */
public static String concatenateDirFile ( String  szDir , String szFile ) {
									
									String szSlash = "";
									String szPath = "";
									String szFileFiltered = "";
									
									szSlash =  File.separator;
									
									// A null or empty part returns the other one unchanged, so two
									// nulls give null. Otherwise parts are joined with one
									// separator: "/opt/" and "/bin" give "/opt/bin".
									if((szDir == null)||(szDir.length() == 0))
										return szFile;
									if((szFile == null)||(szFile.length() == 0))
										return szDir;
									if(szDir.endsWith(szSlash))
									{
										if(!szFile.startsWith(szSlash))
											szPath = szDir + szFile;
										else if (szFile.length() > 1)
										{
											szFileFiltered = szFile.substring(1,szFile.length());
											szPath = szDir + szFileFiltered;
										}
										else
											szPath = szDir;
											
									}
									else if (!(szFile.startsWith(szSlash)))
											szPath = szDir + szSlash + szFile;
									else
										szPath = szDir + szFile;
									return szPath ;	
														 
								}
////////////////////////////////////////////////////////////////////////////////////////////////////////
//	
//  funcion		: 	validateVersion()
//	descripcion	:	this method will return an array of string with the new VRMF version, and will 
//					add the zeros if needed.
//					
//	parametros	:	la version original	
//	return		:	la version modificada
//
////////////////////////////////////////////////////////////////////////////////////////////////////////
public static String [] validateVersion(String szVersionOriginal[])
{
	String szVersion[];
	int nOriginalLength = 0, i;
	nOriginalLength = 	szVersionOriginal.length;
	
		szVersion = new String[4];
		// The result always has four entries. Shorter input is padded with "0", and longer input
		// loses everything after the fourth.
		for(i = 0; i < 4; i++)
		{
			if(i < szVersionOriginal.length)
			  szVersion[i] = szVersionOriginal[i];
			else
			 szVersion[i] = "0";
		}
	return szVersion;
}
public static String getNewLineCh( int verbosityLevel ) {
	String ret = "";
	int installationType = ICAInstGlobals.getInt("installationType");
	// verbosityLevel is the number of breaks; zero or negative gives "".
	for ( int i = 0; i < verbosityLevel; i++ ) {
		// installation type 0 uses HTML line breaks
		if (installationType==0) {
			ret += "<br>";
		} else {
			ret += "\n";
		}
	}
	return ret;
}
public static String getNewLineCh() {
	return getNewLineCh( 1 );
}
	
////////////////////////////////////////////////////////////////////////////////////////////////////////
//	
//  funcion		: 	newOrFixMessage()
//	descripcion	: 	this method will retrieve the apropriate verbose message depending on the flag -p
//
////////////////////////////////////////////////////////////////////////////////////////////////////////
public static String newOrFixMessage (String key, String[] args, String defaultString) {
	// Only a patch value equal to "true", ignoring case, selects the fix variant. Key "X" is then
	// resolved as "XFix" with the same arguments and default.
	boolean isThePatch = (new Boolean(ICAInstGlobals.getServices().resolveString("$P(patch)")).booleanValue());
	if (isThePatch==false) {
			return (ShowMessage.gi("ICAIns").resolve(key, args, defaultString));
	} else {
		return (ShowMessage.gi("ICAIns").resolve(key + "Fix", args, defaultString));
	}
}

/**
 * Recursively deletes a directory including subdirs,
 * as far as it can, whether it succeeds or not.
 *  Implementation for Windows systems it is not safe,
 * directories may be locked and then no log info.
 * @param directoryPath <TAG>directory path</TAG>
 * <ADVICE>
 * Never pass just a parent path without something more
 * unless you want to clean it due to error
 * </ADVICE>
 */
public static void deleteAllYouCan(String directoryPath) {
    if (directoryPath == null || directoryPath.trim().length() == 0) {
        // nothing to delete
        return;
    }
    // The path is trimmed and made absolute, so both branches act on the same path resolved
    // against the working directory.
    String directoryName = new File(directoryPath.trim()).getAbsolutePath();
    File directory = new File(directoryName);
    if (isWindows()) { // should be made more secure 
        try {
            if (!directory.exists()) {
                // directory doesn't exist
                return;
            }
            if (!directory.isDirectory()) {
                directory.delete();
                return;
            }
            String parentDir = directory.getParent();
            // A root such as "C:\" has no parent, so on this branch it is never deleted.
            if (parentDir == null || // don't oversteer
                    parentDir.equals(directory.getPath())) {
                return;
            }
            String files[] = directory.list();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // Failures on one child are ignored so the rest are still tried. If anything
                    // remains, the final delete of the directory fails without notice.
                    try {
                        File aFile = new File(directory, files[i]);
                        if (aFile.isDirectory()) {
                            deleteAllYouCan(aFile.getPath()); //recurse
                        } else {
                            aFile.delete();
                        }
                    } // try delete all Files
                    catch (Exception d) {
                        // oh well Failing again
                    }
                } // get out every file
            } // if files not null
            directory.delete();
            return;
        } // Try delete
        catch (Exception e) { // in case of security violations, etc
            // do nothing
        }
    } // Windows
    else { //executes UNIX operation more safe
        ProcUtl p = new ProcUtl();
        // The absolute path goes in as a single array element. Errors from the command are
        // ignored, as on Windows.
        String cmd[] = {"/bin/rm", "-rf", directoryName};
        try {
            p.execcmd(cmd, true, null, null, null);
        } catch (Exception ex) {
        }
    } // Other OS
}

public static String getFileLongName(String shortName, boolean quoted) {
    if (Utilities.isWindows()) {
        try {
            // getCanonicalPath expands Windows short names. If it fails, the input is returned as
            // given, unquoted even when quoted is true.
            shortName = ICAStringUtils.goodSlashes(new File(shortName).getCanonicalPath());
            if (quoted)
                shortName = ICAStringUtils.quoteOrUnquote(shortName);
        } catch (Exception ex) {
        }
    }
    return shortName;
}
public static String getFileLongName(String shortName) {
    return getFileLongName(shortName, false);
}

public static String getLogFileLongName(boolean quoted) {
    return getFileLongName(ICAStringUtils.goodSlashes(ICAInstGlobals.getWizard().getWizardLog().getLogOutput()), quoted);
}
public static String getLogFileLongName() {
    return getLogFileLongName(false);
}
public static String getSeeLogMessage() {
    return(ShowMessage.gi("ICAIns").resolve("ICAInstall.Errors", new String [] { getLogFileLongName(true) }, null ));
}


/**
 * Check for enough space on the drive of the temp directory.
 * @param minTempFreeMbytes the minimum amount of space that should be free, in megabytes
 * @param bean the wizard bean used to obtain the file service
 * @return if there is not enough disk space then a message describing the found problems,  otherwise null
 */

public static String checkTempSpace( int minTempFreeMbytes, WizardBean bean ) {
    String message = null;
    long freeSpace = -1;
    String partitionName = null;
    try {
	    FileService fs  = (FileService) bean.getServices().getService("fileService");
	    String tempDir = FileUtils.getTempDir();
	    if ( tempDir != null && tempDir.trim().length() > 0 ) {
	        partitionName = fs.getPartitionName( new File(tempDir).getAbsolutePath(), fs.getPartitionNames() );
	        freeSpace =  fs.getPartitionFreeSpace( partitionName );
	    }    
    } catch (Throwable t) { 
        // ignore, we don't want to make the installation wizard abort
        // because apparently we were unable to do a simple useful check
    }
    // freeSpace stays -1 when the temp dir is blank or any lookup fails, so a message is returned
    // even when the space might be enough.
    if ( freeSpace < 0 ) {
        message = "Cannot find out available temporary disk space. Probably you have not enough."; // hopefully never shown
        try {
            message = ShowMessage.gi("ICAIns").resolve("ICAInstall.CannotFindOutAvailTempSpace", null, message);
        } catch ( Throwable t ) { }
    } else if ( freeSpace < minTempFreeMbytes * 1024L * 1024 ) {
        // Reaching here means free space is below the limit. The limit is computed in long, so
        // 3000 MB becomes 3,145,728,000 bytes instead of overflowing int.
        message = "Not enough temporary disk space.";
        try {
        	// remove "\" or "/" at the end of the partitionName
        	if ( partitionName.length() > 1 && ( partitionName.endsWith("/") || partitionName.endsWith("\\") )) {
        		// The length check keeps a bare "/" intact. "C:\" becomes "C:", and then the drive
        		// message with letter "C".
        		partitionName = partitionName.substring(0, partitionName.length() - 1);
        	}
        	// convert <letter>: to drive message
        	if ( partitionName.endsWith(":") ) {
        		String letter = partitionName.substring(0, partitionName.length() - 1);
        		partitionName = ShowMessage.gi("ICAIns").resolve("ICAInstall.drive", new String [] { letter }, "drive " + letter );
        	}
        	message = ShowMessage.gi("ICAIns").resolve("ICAInstall.NoEnoughAvailTempSpace", new String [] { partitionName, partitionName }, 
        			"Not enough temporary disk space on " + partitionName + ". Please make more free space on " + partitionName + 
	        		", or try using -is:tempdir to use a temporary directory on a partition with more disk space" );
        } catch ( Throwable t ) { }
    } 
    return message;
}
    public static String[] addStringToStringArray (String[] a, String s) {

		int nElements;
		
		// A null array with a null string gives an empty array, but a non-null array with a null s
		// gets a null appended. The input array is not modified; a longer copy is returned.
		if (a == null) {
			if (s == null) {
				nElements = 0;			// empty
				a = new String[nElements];
			} else {
				nElements = 1;				// element 0
				a = new String[nElements];
				a[0] = s;					// assign element to array
			}
			return a;
		}
		
		// Array is not null
		nElements = a.length;			// positions go from [0 - (nElements - 1)]		
		int nNewLength = nElements + 1;	// increment array length
		String[] aNew = new String[nNewLength];
		System.arraycopy(a, 0, aNew, 0, a.length);
		a = aNew;						// now we have a longer a
		a[nNewLength - 1] = s;			// put the new element in the last position
		return a;
		
	}
    
/**
 * Return the IP address corresponding to the hostName
 * Do not return empty string or null, in worst case return the same
 * string received as "hostName".  If hostName is null or blank, it uses "localhost"
 * @param hostName the host name
 * @param returnIPAddr boolean indicating if we want to return the IP address or HostName
 * @return the IP address or the hostname corresponding to the hostName param, 
 * 		or those of the local host if hostName is null, "localhost" or "127.0.0.1"
 */
public static String resolveHost (String hostName, boolean returnIPAddr) {
	if (hostName == null || hostName.trim().length() == 0) hostName = "localhost";
	hostName = hostName.trim();
	String returnHost = hostName;
	try {
		InetAddress ia = (hostName.equals("localhost") || hostName.equals("127.0.0.1"))
			? InetAddress.getLocalHost()		// get host IP for localhost
			: InetAddress.getByName(hostName); 	// get IP for hostname
		if (returnIPAddr) 	returnHost = ia.getHostAddress();
		else				returnHost = ia.getHostName();		
	} catch (Exception e) { // if error, just use the given host 
	}
	// On any lookup failure the trimmed input is returned, never null or empty.
	return returnHost;
}

/**
 * Return the IP address of the hostName, depending on the flag "useIPAddress"
 * (the IP address is returned unless the flag says no).
 * Do not return empty string or null, in worst case return the same
 * string received as "hostName"
 * @param hostName the host name
 * @return the IP address or the hostname corresponding to the "hostName" param
 */
public static String resolveHost (String hostName) {
	Object o = null;
	try {
	    if (theWizard!=null) {
            o = theWizard.getServices().getValue("useIPAddress");
	    } else {
	        o = ICAInstGlobals.getValueNull("useIPAddress");
	    }
	} catch (Throwable t) { }
	
	String useIPAddress = "";
	if (o != null) useIPAddress = o.toString().toLowerCase();
	// An unset or unrecognized flag defaults to returning the IP address. Only values starting
	// with "n", or "false" or "0", turn it off.
	boolean returnIPAddress = true;
	if (useIPAddress.startsWith("y") || useIPAddress.equals("true") || useIPAddress.equals("1"))
		returnIPAddress = true;
	else if (useIPAddress.startsWith("n") || useIPAddress.equals("false") || useIPAddress.equals("0"))
		returnIPAddress = false;
	
	return resolveHost(hostName, returnIPAddress);
}


/** <P>This method read application.xml from the .ear file and
 * returns the content of <display-name> tag, trimmed. If the file is
 * not found, it will return null.</P>
 * @param ear , the pathname of the .ear file.
 * @return String , between <display-name> and </display-name> trimmed.
 * @exception IOException 
 */
public static String getApplicationNameFromEar(String ear) throws java.io.IOException {
	String result = null;
	if (ear==null || ear.length()==0) return result;
	String earFilename = ear;
	// Relative paths are resolved through getSearchedFilePath before the existence check.
	if (!(new File(ear)).isAbsolute()) {
		earFilename = ICAStringUtils.getSearchedFilePath(ear);
	}
	if (new File(earFilename).exists() == false){
		return result;
	}
    ZipFile zipFile = new ZipFile(earFilename);
    try {
    ZipEntry entry = zipFile.getEntry("META-INF/application.xml");
    if (entry!=null) {
    	InputStream is = zipFile.getInputStream(entry);
    	java.io.Reader r = new InputStreamReader(is, "UTF-8");
    	String s = "";
    	char[] c = new char[4096];
    	int lengthRead = 0;
    	do {
    	   	lengthRead = r.read(c);
        	if (lengthRead >0) s = s + new String(c,0,lengthRead);
    	} while (lengthRead > 0);
	    r.close();
    	is.close();
    	zipFile.close();
    	// Line breaks and tabs become spaces so tags split across lines still match. Only the
    	// first display-name after the application start tag is taken.
    	s=s.replace('\r',' ').replace('\n',' ').replace('\t',' ');
    	int ipos = s.indexOf("<application");
    	if (ipos>=0) {
    		ipos = s.indexOf("<display-name>", ipos + "<application".length());
        	if (ipos>=0) {
            	ipos += "<display-name>".length();
            	int iposEnd = s.indexOf("</display-name>", ipos);
            	if (iposEnd>=0) {
            		result = s.substring(ipos, iposEnd);
            		result = result.trim();
            	}
            }
    	}
    }
    } finally {
        zipFile.close();
    }
    return result;
}

static Class classForName(String className) {
    try {
        return Class.forName(className);
    } catch (ClassNotFoundException ex) {
        // The exception is rethrown as an Error, so callers need not handle a checked exception.
        throw new NoClassDefFoundError(ex.getMessage());
    }
}
}
