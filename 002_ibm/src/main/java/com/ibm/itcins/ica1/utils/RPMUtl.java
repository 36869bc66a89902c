package com.ibm.itcins.ica1.utils;

import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Wraps calls to the rpm command. Every call that runs a command first stores the command in
 * classCmd, then its return code, output and error text. getCommand and getMessage therefore
 * describe the most recent run, and these static fields are shared by every caller.
 */
public class RPMUtl {

	private static String classCmd = null;

	private static int classCmdRc = 0;

	private static String classCmdErr = null;

	private static String classCmdOut = null;

	/**
	 * Get the last command built
	 * @return the last command built
	 */
	public static String getCommand() {

		return classCmd;

	}

	/**
	 * Get the last command completion message
	 * @return String containing the last command completion message
	 */
	public static String getMessage() {

		// Before any command has run, both fields are null, and string concatenation renders each
		// of them as the text "null".
		return classCmdOut + '\n' + classCmdErr;

	}

	/**
	 * determine if rpm command is supported.
	 * @return true if rpm tags: NAME, VERSION and RELEASE are supported
	 */
	public static boolean checkRPMCompatibility() {
		String[] tags = { "NAME", "VERSION", "RELEASE" };
		String cmd = null;
		String cmdName = "/bin/rpm";
		String[] cmdParam = { "--querytags" };
		int cmdRc = 0;
		StringBuffer cmdOut = new StringBuffer("");
		StringBuffer cmdErr = new StringBuffer("");
		ProcUtl proc = new ProcUtl();
		int countParam = 0;

		countParam = cmdParam.length;
		cmd = cmdName;
		for (int i = 0; i < countParam; i++)
			cmd += " " + cmdParam[i];
		try {
			// The command is recorded before running, so getCommand still shows the attempted
			// command when execcmd throws. The result fields then keep the values of the previous
			// run.
			classCmd = cmd;
			cmdRc = proc.execcmd(cmd, true, null, cmdOut, cmdErr);
			classCmdRc = cmdRc;
			classCmdErr = cmdErr.toString();
			classCmdOut = cmdOut.toString();
		} catch (IOException ioE) {
			// A failure to start rpm is reported as unsupported rather than thrown.
			return false;
		}
		if (cmdRc != 0) 
			return false;
		int unSupportedTags = tags.length;
		// A tag counts only when a whole output line equals it exactly. The check passes once all
		// three names have been seen.
		StringTokenizer records = new StringTokenizer(cmdOut.toString(), "\n");
		while (records.hasMoreTokens()) {
			String record = records.nextToken();
			for (int i = 0; i < tags.length; i++) {
				if (record.equals(tags[i])) {
					unSupportedTags--;
					break;
				}
			}
		}
		if (unSupportedTags > 0)
			return false;

		return true;
	}

	/**
	 * Gets the package label. Takes the <b>name</b>, <b>version</b> and
	 * <b>release</b> from a specified package
	 * 
	 * @param pckgName
	 *            the specified package
	 * @return the package label formed of name, version and release with a tab
	 *         delimiter between them, or <b>null</b> if the query fails
	 * @exception IOException
	 *                in case of out of resources
	 */
	public static String getPckgLabel(String pckgName) throws IOException {
		String cmd = null;
		String cmdName = "/bin/rpm";
		String[] cmdParam = null;
		int cmdRc = 0;
		StringBuffer cmdOut = new StringBuffer("");
		StringBuffer cmdErr = new StringBuffer("");
		ProcUtl proc = new ProcUtl();
		int countParam = 0;

		// With a null or empty name rpm is not run, and the recorded command and results stay
		// those of the previous call.
		if (pckgName != null && pckgName.length() > 0) {
			// The backslash-t pairs reach rpm unchanged, and rpm's query format turns them into
			// tabs. getPckgName, getPckgVersion and getPckgRelease split the label on those tabs.
			cmdParam = new String[] { " -q " + pckgName,
					" --qf %{NAME}\\t%{VERSION}\\t%{RELEASE}" };
			countParam = cmdParam.length;
			cmd = cmdName;
			for (int i = 0; i < countParam; i++)
				cmd += " " + cmdParam[i];
			classCmd = cmd;
			cmdRc = proc.execcmd(cmd, true, null, cmdOut, cmdErr);
			classCmdRc = cmdRc;
			classCmdErr = cmdErr.toString();
			classCmdOut = cmdOut.toString();
			// Trimming keeps trailing whitespace out of the release field, which getPckgRelease
			// parses as an integer.
			if (cmdRc != 0)
				return null;
			else
				return cmdOut.toString().trim();

		} else
			return null;
	}

	/**
	 * Gets the path of a file from the specified package.
	 * 
	 * @param pckgName
	 *            the package label
	 * @param fileName
	 *            the file that is searched
	 * @return the path of the file if <b>fileName</b> belongs to the specified
	 *         package
	 * @exception IOException
	 *                in case of out of resources
	 */
	public static String getFileFromPckgLabel(String pckgName, String fileName)
			throws IOException {
		// Both values are single-quoted for the shell. fileName is still an extended regular
		// expression for grep, matched at the end of a line after optional trailing whitespace.
		String cmd = "/bin/rpm -ql " + shellQuote(pckgName)
				+ " | /bin/grep -E -e "
				+ shellQuote(fileName + "[[:space:]]*$");
		int cmdRc = 0;
		StringBuffer cmdOut = new StringBuffer("");
		StringBuffer cmdErr = new StringBuffer("");
		ProcUtl proc = new ProcUtl();
		int countParam = 0;
		int fileNameIndex = 0;

		classCmd = cmd;
		// The pipe and the quoting need a shell to interpret them. grep exits nonzero when no line
		// matches, so a file that is not in the package also yields null.
		cmdRc = proc.system(cmd, true, null, cmdOut, cmdErr);
		classCmdRc = cmdRc;
		classCmdErr = cmdErr.toString();
		classCmdOut = cmdOut.toString();
		if (cmdRc != 0) {
			return null;
		} else {
			StringTokenizer files = new StringTokenizer(
					cmdOut.toString().trim(), "\n");
			if (files.countTokens() > 0) {
				// Only the first matching line is used. The result is the text before fileName:
				// "/opt/app/bin/tool" with fileName "bin/tool" gives "/opt/app/".
				String file = files.nextToken().trim();
				fileNameIndex = file.indexOf(fileName);
				if (fileNameIndex >= 0)
					return file.substring(0, fileNameIndex).trim();
				else
					return null;
			} else {
				return null;
			}
		}

	}

	/**
	 * Encloses a value in single quotes for use as one word of a shell
	 * command line.
	 */
	private static String shellQuote(String value) {
		// A null value becomes the word null.
		String str = String.valueOf(value);
		StringBuffer quoted = new StringBuffer("'");
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// A single quote cannot appear inside single quotes. It therefore closes the quoted
			// part, adds an escaped quote and reopens it: ab'c becomes 'ab'\''c'.
			if (c == '\'')
				quoted.append("'\\''");
			else
				quoted.append(c);
		}
		quoted.append('\'');
		return quoted.toString();
	}

	/**
	 * Determine if a specified package exists
	 * 
	 * @param pckgName
	 *            the specified package
	 * @return <CODE>true</CODE> if package exists on the system or
	 *         <CODE>false</CODE> if it doesn't
	 * @exception IOException
	 *                in case of out of resources
	 */
	public static boolean existPckg(String pckgName) throws IOException {
		// Any nonzero rpm result counts as absent, as does a null or empty name. IOException is
		// passed on.
		String pckgLabel = getPckgLabel(pckgName);
		if (pckgLabel == null)
			return false;
		else
			return true;
	}

	/**
	 * Compare RPM versions. This method assumes that all the fields in a
	 * version string are digits
	 * 
	 * <li>-2: invalid value for vers1 or vers2 (
	 * <CODE>version1=null or version1="" or version2=null or version2=""</CODE>
	 * or a non-numeric field)
	 * <li>-1: vers1 < vers2
	 * <li>0: vers1 = vers2
	 * <li>1: vers1 > vers2
	 * 
	 * @param version1
	 *            version to compare with <CODE>version2</CODE>
	 * @param version2
	 *            version to compare with <CODE>version1</CODE>
	 * @param format
	 *            format of the version, this is also the rpm tag used to query
	 *            the versions to compare
	 * @return -2, -1, 0 or 1
	 */
	public static int cmpPckgVersions(String version1, String version2,
			String format) {

		if (version1 == null || version1.trim().length() == 0 || version2 == null
				|| version2.trim().length() == 0)
			return -2;

		// StringTokenizer skips empty fields, so "1..2" compares as "1.2". The first differing
		// field decides, and the fields after it are not parsed.
		StringTokenizer vers1Tokens = new StringTokenizer(version1, ".");
		StringTokenizer vers2Tokens = new StringTokenizer(version2, ".");
		int vers1;
		int vers2;
		while (vers1Tokens.hasMoreTokens() && vers2Tokens.hasMoreTokens()) {
			try {
				vers1 = Integer.parseInt(vers1Tokens.nextToken());
				vers2 = Integer.parseInt(vers2Tokens.nextToken());
			} catch (NumberFormatException e) {
				return -2;
			}
			if (vers1 < vers2)
				return -1;
			else if (vers1 > vers2)
				return 1;
		}
		// Extra fields decide only when nonzero: "1.2.0" equals "1.2", while "1.2.1" is greater.
		while (vers1Tokens.hasMoreTokens())
			if (Integer.parseInt(vers1Tokens.nextToken()) != 0)
				return 1;
		while (vers2Tokens.hasMoreTokens())
			if (Integer.parseInt(vers2Tokens.nextToken()) != 0)
				return -1;
		return 0;
	}

	/**
	 * Extract the package version from a package label formed of name, version
	 * and release with a tab delimiter between them
	 * 
	 * @param pckgLabel
	 *            the package label
	 * @return the package version if found, <b>null</b> otherwise
	 */
	public static String getPckgVersion(String pckgLabel) {
		if (pckgLabel != null && pckgLabel.trim().length() != 0) {
			// Consecutive tabs act as one delimiter, so an empty field is skipped and the next
			// field takes its place.
			StringTokenizer labelTokens = new StringTokenizer(pckgLabel, "\t");
			int i = labelTokens.countTokens();
			if (i < 2)
				return null;
			labelTokens.nextToken(); // skip the first token - the <name>
			return labelTokens.nextToken(); // return the second token - the
			// <version>
		} else {
			return null;
		}
	}

	/**
	 * Extract the package name from a package label formed of name, version and
	 * release with a tab delimiter between them
	 * 
	 * @param pckgLabel
	 *            the package label
	 * @return the package name if found, <b>null</b> otherwise
	 */
	public static String getPckgName(String pckgLabel) {
		if (pckgLabel != null && pckgLabel.trim().length() != 0) {
			StringTokenizer labelTokens = new StringTokenizer(pckgLabel, "\t");
			int i = labelTokens.countTokens();
			if (i < 1)
				return null;
			// Return the first token - the <name>
			return labelTokens.nextToken();
		} else {
			return null;
		}
	}

	/**
	 * Extract the package release from a package label formed of name, version
	 * and release with a tab delimiter between them
	 * 
	 * @param pckgLabel
	 *            the package label
	 * @return the package release if found, -1 otherwise
	 */
	public static int getPckgRelease(String pckgLabel) {
		if (pckgLabel != null && pckgLabel.trim().length() != 0) {
			StringTokenizer labelTokens = new StringTokenizer(pckgLabel, "\t");
			int i = labelTokens.countTokens();
			if (i < 3)
				return -1;
			labelTokens.nextToken(); // skip the first token - the <name>
			labelTokens.nextToken(); // skip the second token - the <version>
			// The release must be a plain integer. "3.el5", or a value with surrounding
			// whitespace, gives -1, the same value as a missing field.
			try {
				// return the third token - the <release>
				return Integer.parseInt(labelTokens.nextToken());
			} catch (NumberFormatException nbEx) {
				return -1;
			}
		} else {
			return -1;
		}
	}

	/**
	 * Erases all files that belong to the specified packages.
	 * 
	 * @param pckgName
	 *            the package label
	 * @exception CmdException
	 *                if the command routine reports a nonzero return code
	 * @exception IOException
	 *                in case of out of resources
	 */
	public static void erasePckg(String pckgName) throws CmdException,
			IOException {
		String cmd = null;
		String cmdName = "/bin/rpm";
		String[] cmdParam = null;
		int cmdRc = 0;
		StringBuffer cmdOut = new StringBuffer("");
		StringBuffer cmdErr = new StringBuffer("");
		ProcUtl proc = new ProcUtl();
		int countParam = 0;

		if (pckgName != null && pckgName.length() > 0) {
			cmdParam = new String[] { " -e " + pckgName };
			countParam = cmdParam.length;
			cmd = cmdName;
			for (int i = 0; i < countParam; i++)
				cmd += " " + cmdParam[i];
			classCmd = cmd;
			cmdRc = proc.execcmd(cmd, true, null, cmdOut, cmdErr);
			classCmdRc = cmdRc;
			classCmdErr = cmdErr.toString();
			classCmdOut = cmdOut.toString();
			// A null or empty name does nothing and throws nothing.
			if (cmdRc != 0)
				throw new CmdException(cmdRc, cmdName, cmdParam,
						cmdErr == null ? null : cmdErr.toString());
		}
	}
}
