package com.ibm.itcins.ica1.utils;

import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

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
	 * Gets the labels of all installed packages whose name starts with a match
	 * of an extended regular expression, such as "MQSeries|wemps".
	 * 
	 * @param namePattern
	 *            the expression, matched at the start of the name
	 * @param ignoreCase
	 *            <b>true</b> to match regardless of case
	 * @return the package labels, formed as by getPckgLabel, or <b>null</b> if
	 *         no package matches or the query fails
	 * @exception IOException
	 *                in case of out of resources
	 */
	public static String[] getPckgsLabel(String namePattern, boolean ignoreCase)
			throws IOException {
		// rpm turns the backslash-t and backslash-n pairs into tabs and line ends; the pattern
		// is anchored to the start of each label, which is the package name.
		String cmd = "/bin/rpm -qa --qf "
				+ shellQuote("%{NAME}\\t%{VERSION}\\t%{RELEASE}\\n")
				+ " | /bin/grep -E " + (ignoreCase ? "-i " : "") + "-e "
				+ shellQuote("^(" + namePattern + ")");
		int cmdRc = 0;
		StringBuffer cmdOut = new StringBuffer("");
		StringBuffer cmdErr = new StringBuffer("");
		ProcUtl proc = new ProcUtl();

		classCmd = cmd;
		// grep exits nonzero when no line matches.
		cmdRc = proc.system(cmd, true, null, cmdOut, cmdErr);
		classCmdRc = cmdRc;
		classCmdErr = cmdErr.toString();
		classCmdOut = cmdOut.toString();
		if (cmdRc != 0)
			return null;
		StringTokenizer records = new StringTokenizer(cmdOut.toString(), "\n");
		String[] labels = new String[records.countTokens()];
		for (int i = 0; i < labels.length; i++)
			labels[i] = records.nextToken().trim();
		return labels;
	}

	/**
	 * Gets the install prefix of the specified package.
	 * 
	 * @param pckgName
	 *            the specified package
	 * @return the prefix the package was installed under, or <b>null</b> if
	 *         the package is not installed or not relocatable
	 * @exception IOException
	 *                in case of out of resources
	 */
	public static String getPckgInstallPrefix(String pckgName)
			throws IOException {
		String cmd = null;
		String cmdName = "/bin/rpm";
		String[] cmdParam = null;
		int cmdRc = 0;
		StringBuffer cmdOut = new StringBuffer("");
		StringBuffer cmdErr = new StringBuffer("");
		ProcUtl proc = new ProcUtl();
		int countParam = 0;

		if (pckgName != null && pckgName.length() > 0) {
			cmdParam = new String[] { " -q " + pckgName,
					" --qf %{INSTPREFIXES}\\n" };
			countParam = cmdParam.length;
			cmd = cmdName;
			for (int i = 0; i < countParam; i++)
				cmd += " " + cmdParam[i];
			classCmd = cmd;
			cmdRc = proc.execcmd(cmd, true, null, cmdOut, cmdErr);
			classCmdRc = cmdRc;
			classCmdErr = cmdErr.toString();
			classCmdOut = cmdOut.toString();
			// rpm prints "(none)" for a package without a prefix. With several instances of
			// the package the first one counts.
			StringTokenizer prefixes = new StringTokenizer(cmdOut.toString(), "\n");
			if (cmdRc != 0 || !prefixes.hasMoreTokens())
				return null;
			String prefix = prefixes.nextToken().trim();
			if (prefix.length() == 0 || prefix.equals("(none)"))
				return null;
			return prefix;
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
		try {
			while (vers1Tokens.hasMoreTokens())
				if (Integer.parseInt(vers1Tokens.nextToken()) != 0)
					return 1;
			while (vers2Tokens.hasMoreTokens())
				if (Integer.parseInt(vers2Tokens.nextToken()) != 0)
					return -1;
		} catch (NumberFormatException e) {
			return -2;
		}
		return 0;
	}

	/**
	 * Sorts required packages by what is installed. A required package is
	 * looked up by name among the installed ones; if several are installed,
	 * the highest level counts. Levels are compared by version, then release.
	 * 
	 * @param installedPckgs
	 *            labels of the installed packages
	 * @param requiredPckgs
	 *            labels of the required packages
	 * @return a Hashtable with "pckgsMissing": String[] of the required labels
	 *         not installed, and "pckgsSameVersionAsRequired",
	 *         "pckgsLowerVersionThanRequired", "pckgsHigherVersionThanRequired":
	 *         String[][] of rows {required label, installed label}
	 */
	public static Hashtable categorizePckgs(String[] installedPckgs,
			String[] requiredPckgs) {
		if (installedPckgs == null)
			installedPckgs = new String[0];
		if (requiredPckgs == null)
			requiredPckgs = new String[0];
		Vector missing = new Vector();
		// lower, same and higher level, indexed by the comparison result + 1
		Vector[] levels = { new Vector(), new Vector(), new Vector() };
		for (int i = 0; i < requiredPckgs.length; i++) {
			String name = getPckgName(requiredPckgs[i]);
			String found = null;
			int foundCmp = 0;
			for (int j = 0; j < installedPckgs.length; j++) {
				if (name == null || !name.equals(getPckgName(installedPckgs[j])))
					continue;
				int cmp = cmpPckgLevels(installedPckgs[j], requiredPckgs[i]);
				if (found == null || cmp > foundCmp
						|| (cmp == foundCmp && cmpPckgLevels(installedPckgs[j], found) > 0)) {
					found = installedPckgs[j];
					foundCmp = cmp;
				}
			}
			if (found == null)
				missing.addElement(requiredPckgs[i]);
			else
				levels[foundCmp + 1].addElement(new String[] { requiredPckgs[i], found });
		}
		Hashtable result = new Hashtable();
		result.put("pckgsMissing", missing.toArray(new String[0]));
		result.put("pckgsLowerVersionThanRequired", levels[0].toArray(new String[0][]));
		result.put("pckgsSameVersionAsRequired", levels[1].toArray(new String[0][]));
		result.put("pckgsHigherVersionThanRequired", levels[2].toArray(new String[0][]));
		return result;
	}

	/**
	 * Compares the version, then the release, of two package labels.
	 * @return -1, 0 or 1
	 */
	private static int cmpPckgLevels(String pckgLabel1, String pckgLabel2) {
		int cmp = cmpPckgLevelField(getPckgVersion(pckgLabel1), getPckgVersion(pckgLabel2));
		if (cmp != 0)
			return cmp;
		StringTokenizer labelTokens1 = new StringTokenizer(pckgLabel1, "\t");
		StringTokenizer labelTokens2 = new StringTokenizer(pckgLabel2, "\t");
		if (labelTokens1.countTokens() < 3 || labelTokens2.countTokens() < 3)
			return 0;
		for (int i = 0; i < 2; i++) {
			labelTokens1.nextToken();
			labelTokens2.nextToken();
		}
		return cmpPckgLevelField(labelTokens1.nextToken(), labelTokens2.nextToken());
	}

	/**
	 * Compares two version or release fields; when they are not all numbers
	 * they are compared as text, and a missing field decides nothing.
	 */
	private static int cmpPckgLevelField(String field1, String field2) {
		if (field1 == null || field2 == null)
			return 0;
		int cmp;
		try {
			cmp = cmpPckgVersions(field1.trim(), field2.trim(), null);
		} catch (NumberFormatException e) {
			cmp = -2;
		}
		if (cmp == -2)
			cmp = field1.trim().compareTo(field2.trim());
		return (cmp < 0) ? -1 : ((cmp > 0) ? 1 : 0);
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
	 * Extract the version alone, trimmed, from a package label formed of name,
	 * version and release with a tab delimiter between them
	 * 
	 * @param pckgLabel
	 *            the package label
	 * @return the package version if found, <b>null</b> otherwise
	 */
	public static String getPckgVersionOnly(String pckgLabel) {
		String version = getPckgVersion(pckgLabel);
		return (version == null) ? null : version.trim();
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

	/**
	 * Installs a package file, updating the estimator while rpm runs.
	 * 
	 * @param estimator
	 *            the progress estimator, or <b>null</b>
	 * @param rpmFile
	 *            the package file
	 * @param rpmOpts
	 *            the rpm options, such as "-i"
	 * @exception CmdException
	 *                if the command routine reports a nonzero return code
	 * @exception IOException
	 *                in case of out of resources
	 */
	public static void installPckg(ActionTimeBasedPercentEstimator estimator,
			String rpmFile, String[] rpmOpts) throws CmdException, IOException {
		String cmdName = "/bin/rpm";
		int countOpts = (rpmOpts == null) ? 0 : rpmOpts.length;
		String[] cmdParam = new String[countOpts + 1];
		int cmdRc = 0;
		StringBuffer cmdOut = new StringBuffer("");
		StringBuffer cmdErr = new StringBuffer("");
		ProcUtl proc = new ProcUtl();

		for (int i = 0; i < countOpts; i++)
			cmdParam[i] = rpmOpts[i];
		cmdParam[countOpts] = rpmFile;
		// The arguments are passed apart, so a file path with blanks stays one argument.
		String[] cmd = new String[countOpts + 2];
		cmd[0] = cmdName;
		System.arraycopy(cmdParam, 0, cmd, 1, cmdParam.length);
		classCmd = cmdName + " " + ICAStringUtils.arrayToString(cmdParam, " ");
		proc.execcmd(cmd, false, null, cmdOut, cmdErr);
		if (estimator != null) {
			while (proc.isProcessRunning()) {
				estimator.updateOperationState();
				estimator.sleep();
			}
			estimator.updateOperationState();
		}
		cmdRc = proc.waitForProcess();
		classCmdRc = cmdRc;
		classCmdErr = cmdErr.toString();
		classCmdOut = cmdOut.toString();
		if (cmdRc != 0)
			throw new CmdException(cmdRc, cmdName, cmdParam, cmdErr.toString());
	}
}
