package com.ibm.itcins.ica1.utils;

import com.installshield.product.ProductBean;
import com.installshield.product.ProductException;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.util.ClassLocator;
import com.installshield.util.FileAttributes;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Static helpers for the installer. The wizard reference is held statically and shared by every
 * caller.
 */
public class Utilities {

	private static Wizard wizard = null;

	/**
	 * Only a WizardBean or a Wizard replaces the stored wizard. Null or any other type leaves the
	 * previous one in place.
	 */
	public static void setWizard(Object obj) {
		if (obj != null) {
			if (obj instanceof WizardBean)
				wizard = ((WizardBean) obj).getWizard();
			else if (obj instanceof Wizard)
				wizard = (Wizard) obj;
		}
	}

	public static Wizard getWizard() {
		return wizard;
	}

	/**
	 * The checks run in this order. Null or an unrecognised type gives null.
	 */
	public static WizardServices getServices(Object obj) {
		WizardServices wizardServices = null;
		if (obj != null)
			if (obj instanceof WizardServices)
				wizardServices = (WizardServices) obj;
			else if (obj instanceof WizardBean)
				wizardServices = ((WizardBean) obj).getWizard().getServices();
			else if (obj instanceof Wizard)
				wizardServices = ((Wizard) obj).getServices();
			else if (obj instanceof ProductBean)
				wizardServices = ((ProductBean) obj).getServices();
		return wizardServices;
	}

	/**
	 * Requires setWizard to have stored a wizard first; otherwise dereferencing null throws
	 * NullPointerException.
	 */
	public static WizardServices getServices() {
		return getWizard().getServices();
	}

	public static String[] stringToArray(String str, String separator) {
		// The separator is a set of characters, and empty fields are dropped: "a,,b" with ","
		// gives {"a", "b"}.
		StringTokenizer token = new StringTokenizer(str, separator);
		String[] returnStr = new String[token.countTokens()];
		int i = 0;
		while (token.hasMoreElements()) {
			returnStr[i++] = (String) token.nextElement();
		}
		return returnStr;
	}

	/**
	 * Encloses the String <code>source</code> in quotation marks, unless it
	 * is already quoted.
	 */
	public static String quote(String source) {
		if (source == null)
			return null;
		// A lone quote character is shorter than two, so it is wrapped rather than taken as
		// already quoted. Inner quotes are left as they are.
		if (source.length() < 2 || !source.startsWith("\"")
				|| !source.endsWith("\""))
			source = "\"" + source + "\"";
		return source;
	}

	/**
	 * Returns the prefix for OS-specific classes, derived from the os.name
	 * System property: "W32", "AIX", "LINUX" or an empty string.
	 */
	public static String getPrefix() {
		String osName = System.getProperty("os.name");
		if (osName != null) {
			// The name is upper-cased so the match ignores case. instantiate puts the prefix in
			// front of class names, so its spelling must match the platform class names.
			osName = osName.toUpperCase();
			if (osName.startsWith("WINDOWS"))
				return "W32";
			if (osName.startsWith("AIX"))
				return "AIX";
			if (osName.startsWith("LINUX"))
				return "LINUX";
		}
		return "";
	}

	/** Determines if the current OS is an UNIX OS */
	public static boolean isUnix() {
		String osName = getPrefix();
		// Only AIX and Linux count; any other os.name gives false.
		if (osName.startsWith("AIX") || osName.startsWith("LINUX"))
			return true;
		return false;
	}

	/**
	 * Instantiates a platform-specific class. The platform-specific class
	 * name is the base class name with the prefix returned by
	 * <code>getPrefix()</code> put in front of it, in the same package. For
	 * example, for the base class <code>com.mycompany.hello.Hello</code> the
	 * subclasses might be <code>com.mycompany.hello.W32Hello</code>,
	 * <code>com.mycompany.hello.AIXHello</code>, and so on. This method first
	 * tries to instantiate the platform-specific class. Failing that, it tries
	 * to instantiate the base class (<code>Hello</code>). Returns null if
	 * neither can be instantiated.
	 */
	public static Object instantiate(String clsName) {
		String pref = getPrefix();
		String clsBase = null;
		String pack = null;
		int poz = clsName.lastIndexOf('.');
		if (poz >= 0) {
			pack = clsName.substring(0, poz + 1);
			clsBase = clsName.substring(poz + 1);
		} else {
			pack = "";
			clsBase = clsName;
		}
		try {
			try {
				// For "com.x.Hello" on Linux this tries "com.x.LINUXHello" first; with an empty
				// prefix the first attempt is already the base class. Only ClassNotFoundException
				// falls back to the base class. If the platform class exists but cannot be
				// created, null is returned without trying the base. Either class needs a public
				// no-argument constructor.
				return Class.forName(pack + pref + clsBase).newInstance();
			} catch (ClassNotFoundException e1) {
				return Class.forName(pack + clsBase).newInstance();
			}
		} catch (Exception e) {
			return null;
		}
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

	/**
	 * The function <code>createSoftwareObjectKey</code> This function creates
	 * a software object key based on the name and the version of the product
	 * to install.
	 * 
	 * @param UID
	 *            a string parameter which represent the product's name
	 * @param levels
	 *            the version levels (2 to 4) of the product
	 * @param formatted
	 *            a string parameter which represent the product's formatted
	 *            version
	 * @param instance
	 *            a integer parameter
	 * @return the key used to create a software object
	 */

	public static SoftwareObjectKey createSoftwareObjectKey(String UID,
			String[] levels, String formatted, int instance) {
		SoftwareObjectKey sok = new SoftwareObjectKey();
		SoftwareVersion sv = new SoftwareVersion();
		// Levels not supplied are set to "0". An array whose length is not 2, 3 or 4 leaves all
		// four levels unset.
		if (levels.length == 2) {
			sv.setMajor(levels[0]);
			sv.setMinor(levels[1]);
			sv.setMaintenance("0");
			sv.setUpdate("0");
		} else if (levels.length == 3) {
			sv.setMajor(levels[0]);
			sv.setMinor(levels[1]);
			sv.setMaintenance(levels[2]);
			sv.setUpdate("0");
		} else if (levels.length == 4) {
			sv.setMajor(levels[0]);
			sv.setMinor(levels[1]);
			sv.setMaintenance(levels[2]);
			sv.setUpdate(levels[3]);
		}
		if (formatted != null) {
			sv.setFormatted(formatted);
		} else
			sv.setFormatted("");
		sok.setUID(UID);
		sok.setVersion(sv);
		sok.setInstance(instance);
		return sok;
	}

	/**
	 * The function <code>compareVersion</code> <pre>
	 * 1 if u1 > u2
	 * 0 if u1 = u2
	 * -1 if u1 < u2
	 * </pre> This function takes two
	 * <code>String</code> versions and compares them
	 * 
	 * @param level1
	 *            a string parameter which represent the version
	 * @param level2
	 *            a string parameter which represent the version
	 * @return -1, 0 or 1
	 */

	public static int compareVersion(String level1, String level2) {

		String cmpString1 = null;
		String cmpString2 = null;
		// we want to be sure there are always 4 levels in the string

		if (level1.length() == 3) {
			cmpString1 = level1 + ".0" + ".0";
		} else if (level1.length() == 5)
			cmpString1 = level1 + ".0";
		else
			cmpString1 = level1;

		if (level2.length() == 3) {
			cmpString2 = level2 + ".0" + ".0";
		} else if (level2.length() == 5)
			cmpString2 = level2 + ".0";
		else
			cmpString2 = level2;

		int[] s1 = toArray(cmpString1);
		int[] s2 = toArray(cmpString2);

		for (int i = 0; i < 4; i++) {
			if (s1[i] < s2[i]) {
				return -1;
			} else if (s1[i] > s2[i])
				return 1;
		}

		return 0;
	}

	/**
	 * A new int array is zero-filled, so "10.1" yields {10, 1, 0, 0}. At most four fields are
	 * accepted, and each must parse as an integer.
	 */
	private static int[] toArray(String str) {
		StringTokenizer tokens = new StringTokenizer(str, ".");
		int[] resp = new int[4];
		int i = 0;
		while (tokens.hasMoreTokens()) {
			int temp = Integer.parseInt(tokens.nextToken());
			resp[i] = temp;
			i++;
		}
		return resp;
	}

	/**
	 * The function <code>cleanFiles</code> This function takes the directory
	 * repository as parameter and the file name which contains a files list.
	 * This method loops on them and deletes them
	 * 
	 * @param root
	 *            a string parameter which represent the directory repository
	 * @param fileName
	 *            a string parameter which represent the filename which content
	 *            the files list
	 */
	public static void cleanFiles(String root, String fileName)
			throws IOException, ServiceException {
		FileService sfs = ICAInstGlobals.getFileService();
		Utl utl = Utl.instantiate();

		String[] rec = sfs.readAsciiFile(fileName);
		for (int i = 0; i < rec.length; i++) {
			// Entries are appended to root without a separator, so either root must end with one
			// or the entries must begin with one.
			if (sfs.fileExists(root + rec[i])) {
				try {
					if (sfs.isDirectory(root + rec[i])) {
						// On AIX and Linux directories are removed through Utl; elsewhere the file
						// service deletes them.
						if (isUnix()) {
							utl.rmdir(root + rec[i], null, null);
						} else {
							sfs.deleteDirectory(root + rec[i], false, true);
						}
					} else {
						sfs.deleteFile(root + rec[i]);
					}
				}
				// Rethrow only if the file is still there after the failure.
				catch (ServiceException e) {
					if (sfs.fileExists(root + rec[i])) {
						throw e;
					}
				} catch (IOException ioE) {
					if (sfs.fileExists(root + rec[i])) {
						throw ioE;
					}
				}
			}
		}
	}
	
	
	/***********************************************************************
	 * getEnvironmentVariable: gets the environment variable specified
	 * by variableName.
	 * 
	 * @param variableName
	 *            Name of environment variable to get
	 * @return value of the environment variable in this OS, or an empty
	 *         string
	 *  
	 **********************************************************************/
	
	public static String getEnvironmentVariable(String variableName) {
		SystemUtilService sus = null;
		String envVar = null;
		try {
			sus = (SystemUtilService) ICAInstGlobals
					.getService("systemUtilService");
			envVar = sus.getEnvironmentVariable(variableName);
			// An unset variable and a service failure both give an empty string, so callers cannot
			// tell them apart.
			if (envVar != null)
				return envVar;
			return "";
		} catch (ServiceException serviceException) {
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceExceptionOccured",
					new String[] { serviceException.toString() }, null));
			return "";
		}
	}

	/**
	 * Get the installer directory, i.e. the parent directory of the location
	 * where this class is found on the class path.
	 * 
	 * @return the path to installer's directory (a string ending with file
	 *         separator) or an empty string
	 */
	public static String findInstallerDirectory() {

		String installerDirectory = null;
		// Any exception inside this block is swallowed, leaving the result empty.
		try {
			FileService sfs = (FileService) ICAInstGlobals
					.getService("fileService");
			String fileName = null;

			String cp = System.getProperty("java.class.path");
			ClassLocator classLocator = new ClassLocator(cp);
			fileName = classLocator.findClass(Utilities.class.getName());

			// Only take the part before the first '!'
			if (fileName != null) {
				// A location of the form archive!entry is cut to the archive path, so the
				// directory holding the archive is returned.
				int p = fileName.indexOf('!');
				if (p >= 0) {
					fileName = fileName.substring(0, p);
				}
			}
			if (fileName != null)
				installerDirectory = sfs.getParent(fileName);
		} catch (Exception ex) {
		}
		// check if non-null string
		if (installerDirectory == null)
			installerDirectory = "";
		// correct directory pathnames breaks
		String fs = System.getProperty("file.separator");
		char cfs = fs.charAt(0);
		// Both separator styles are converted to the platform separator.
		installerDirectory = installerDirectory.trim().replace('/', cfs)
				.replace('\\', cfs);
		// A nonempty result always ends with the separator. A trailing "/./" is then cut by two
		// characters: "/opt/inst/./" becomes "/opt/inst/".
		if (installerDirectory.length() > 0
				&& !installerDirectory.endsWith(fs))
			installerDirectory = installerDirectory + fs;
		// correct wrong directory pathname
		if (installerDirectory.endsWith(fs + "." + fs))
			installerDirectory = installerDirectory.substring(0,
					installerDirectory.length() - 2);
		// return what you've got
		return installerDirectory;
	}

	/**
	 * This method sets the permissions on the script file given by fileName.
	 * 
	 * @param fileName
	 * @throws ServiceException
	 */

	public static void setScriptPermission(String fileName)
			throws ServiceException {
		int mask = 367;
		FileService sfs = (FileService) ICAInstGlobals
				.getService("fileService");
		FileAttributes fileAttributes = new FileAttributes();
		fileAttributes.setAttributes(mask);
		sfs.setFileAttributes(fileName, fileAttributes);
	}

	/**
	 * This method sets the permissions on the config file given by fileName
	 * 
	 * @param fileName
	 * @throws ServiceException
	 */
	public static void setConfigFilePermission(String fileName)
			throws ServiceException {
		int mask = 75;
		FileService sfs = (FileService) ICAInstGlobals
				.getService("fileService");
		FileAttributes fileAttributes = new FileAttributes();
		fileAttributes.setAttributes(mask);
		sfs.setFileAttributes(fileName, fileAttributes);
	}

	/**
	 * Builds one row of two left-aligned, 300-pixel-wide header cells whose texts come from the
	 * ICAIns message keys.
	 */
	public static String tableHeadHTML() {
		StringBuffer message = new StringBuffer("");
		message.append("<TR>");
		message.append("<TH ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"300\" >");
		message.append(ShowMessage.gi("ICAIns").resolve(
				"ICAInstall.htmlHeadPid", null, null));
		message.append("</TH>");
		message.append("<TH ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"300\" >");
		message.append(ShowMessage.gi("ICAIns").resolve(
				"ICAInstall.htmlHeadCommand", null, null));
		message.append("</TH>");
		message.append("</TR>");
		return message.toString().trim();

	}

	/**
	 * Concatenates the elements of an array of Strings corresponding to
	 * sub-pathnames to generate a pathname:
	 * <LI>if the path built so far ends with <CODE>File.separator</CODE>, a
	 * leading <CODE>File.separator</CODE> of the next element is dropped
	 * <LI>if neither has a <CODE>File.separator</CODE> at the junction, one is
	 * inserted
	 * <LI>otherwise the element is appended as is
	 * 
	 * @param dirs
	 *            the array of Strings to be concatenated
	 * @return <B>null</B> if the array <CODE>dirs</CODE> is empty or <B>null</B>,
	 *         the content of <B>element 0</B> of the array <CODE>dirs</CODE> if the array
	 *         <CODE>dirs</CODE> has only one element, the concatenated path
	 *         otherwise
	 * 
	 */
	public static String concatenateDirFile(String[] dirs) {
		String sp = File.separator;
		// {"/opt/", "/bin", "x"} gives "/opt/bin/x". An element that is just the separator,
		// following a path that ends in one, adds nothing. An empty element adds a bare separator.
		if (dirs == null || dirs.length == 0)
			return null;
		String path = dirs[0];
		int dirsCnt = dirs.length;
		for (int i = 1; i < dirsCnt; i++) {
			if (path.endsWith(sp))
				if (!dirs[i].startsWith(sp))
					path += dirs[i];
				else if (dirs[i].length() > 1)
					path += dirs[i].substring(1, dirs[i].length());
				else {
				}
			else if (!dirs[i].startsWith(sp))
				path += (sp + dirs[i]);
			else
				path += dirs[i];
		}
		return path;
	}
	
	/**
	 * Concatenates a directory and a filename to generate a path name:
	 * <LI>if <CODE>dir</CODE> ends with <CODE>File.separator</CODE>, a
	 * leading <CODE>File.separator</CODE> of <CODE>file</CODE> is dropped
	 * <LI>if neither has a <CODE>File.separator</CODE> at the junction, one is
	 * inserted
	 * <LI>otherwise <CODE>file</CODE> is appended as is
	 * 
	 * @param dir
	 *            directory to be concatenated
	 * @param file
	 *            filename to be concatenated to <CODE>dir</CODE>
	 * @return the resulting String, the concatenated path
	 */
	public static String concatenateDirFile(String dir, String file) {
		String sp = File.separator;
		// When one side is null or empty, the other is returned unchanged, which may itself be
		// null. Only one leading separator of file is dropped.
		if (dir == null || dir.length() == 0)
			return file;
		if (file == null || file.length() == 0)
			return dir;
		String path;
		// "/opt" with "bin" and "/opt/" with "/bin" both give "/opt/bin".
		if (dir.endsWith(sp))
			if (!file.startsWith(sp))
				path = (dir + file);
			else if (file.length() > 1)
				path = dir + file.substring(1, file.length());
			else
				path = dir;
		else if (!file.startsWith(sp))
			path = (dir + sp + file);
		else
			path = (dir + file);
		return path;
	}
	
	/**
	 * Returns a four-level version: missing levels (as in X.X or X.X.X) are
	 * filled with "0".
	 */
	public static String[] validateVersion(String[] version) {
		int versionLength = version.length;
		// Levels beyond the fourth are dropped: {"6", "1"} gives {"6", "1", "0", "0"}.
		String[] validVersion = new String[4];
		for(int i=0; i<4; i++) {
			if(i < version.length) {
				validVersion[i] = version[i];
			} else {
				validVersion[i] = "0";
			}
		}
		return validVersion;
	}

}
