package com.ibm.itcins.ica1.utils;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class LINUXUtl extends UNIXUtl {
	// Following constants are used to indicate which distribution is used
	// by the local Linux operating system.
	final static short SUSE_DISTRIBUTION = 1;
	/**
	 * The constructor always stores this value, so the SuSE branches are not reached on an
	 * instance built by it.
	 */
	final static short REDHAT_DISTRIBUTION = 2;
	final static short UNKNOWN_DISTRIBUTION = 20;

	// Following constants are used to indicate which action must be taken
	// when calling InitDScript service operation.
	final static short START = 1;

	final static short STOP = 2;

	final static short STATUS = 3;

	final static short RELOAD = 4;

	final static short RESTART = 5;

	// Following variable is used to store the type of distribution.
	private short instanceDistribution;

	// Following variable is used to store the default init scripts directory.
	// This directory will be used by InitDScript service in conjunction with
	// an init.d script name in order to obtain the full path name.
	private String instanceInitScriptsDir = "/etc/init.d/";

	// The following is the command that was executed last
	private String instanceCmd;
	// The following is the return code of the last command that was executed
	private int instanceCmdRc;
	// The following is the messages written to stderr for the last command
	// executed
	private String instanceCmdErr;
	// The following is the messages written to stdout for the last command
	// executed
	private String instanceCmdOut;

	/**
	 * Returns the command that was executed last.
	 */
	public String getCommand() {
		return instanceCmd;
	}

	/**
	 * Returns the stdout and stderr of the command that was executed last.
	 */
	public String getMessage() {
		// Before any command has run, both fields are null and this returns "null\nnull".
		return instanceCmdOut + "\n" + instanceCmdErr;
	}

	// Constructor

	public LINUXUtl() {
		// For the time being the distribution is always set to REDHAT.
		// Later if needed can be updated to set a specific value.
		instanceDistribution = 2;
	}

	// Following method is used to get the default directory where the
	// init.d
	// scripts for various services are stored.

	public String getInitScriptsDir() {
		return instanceInitScriptsDir;
	}

	/**
	 * Any value other than the SuSE and RedHat constants is reported as "UNKNOWN".
	 */
	public String getDistribution() {
		switch (instanceDistribution) {
		case SUSE_DISTRIBUTION:
			return "SUSE";
		case REDHAT_DISTRIBUTION:
			return "REDHAT";
		case UNKNOWN_DISTRIBUTION:
			return "UNKNOWN";
		default:
			return "UNKNOWN";
		}
	}

	// Following method is used to find out if a file is a symlnk or not
	// This method is going to receive the file name.
	// METHOD
	// How does this method work ? = by doing a ls -al filename and if the
	// output of the command starts with the letter l then the file is a symlnk
	// else is not a symlnk

	public boolean isSymLink(String fileName) throws IOException {

		// Have a command that in this case will be /bin/ls
		String cmd = null;
		String cmdName = "/bin/ls";
		// Have the arguments of the command, in this case is -al
		String[] cmdParam;
		// Have the return code of the command
		int cmdRc = 0;
		// Have the output and error files
		StringBuffer cmdOut = new StringBuffer("");
		StringBuffer cmdErr = new StringBuffer("");
		// Instantiate ProcUtl so we can execute the command.
		ProcUtl proc = new ProcUtl();
		int countParam = 0;

		if (fileName == null || fileName.trim().length() == 0) {
			return (false);
		}

		// Get the number of tokens in the string fileName. If it is more than
		// one then fileName is not a single file therefore is not a symbolic
		// link.
		StringTokenizer fileNameST = new StringTokenizer(fileName);
		if (fileNameST.countTokens() > 1) {
			return (false);
		}

		// The name was checked to be a single whitespace-free token because the command is run as
		// one space-joined string.
		cmdParam = new String[] { "-al", fileName };

		countParam = cmdParam.length;
		cmd = cmdName;
		for (int i = 0; i < countParam; i++)
			cmd += " " + cmdParam[i];
		instanceCmd = cmd;
		cmdRc = proc.execcmd(cmd, true, null, cmdOut, cmdErr);
		instanceCmdRc = cmdRc;
		instanceCmdErr = cmdErr.toString();
		instanceCmdOut = cmdOut.toString();

		// If the command failed the file is not reported as a symbolic link.
		if (cmdRc != 0) {
			return (false);
		}

		// If the output of the command is composed of more than one line
		// then we do not have a symbolic link.
		StringTokenizer cmdOutST = new StringTokenizer(cmdOut.toString(), "\n");
		// Listing a directory that is not itself a link prints several lines, so more than one
		// line means not a link. A single line is a link when the ls -al mode string starts with
		// 'l'.
		if (cmdOutST.countTokens() > 1) {
			return (false);
		}

		// Verify that the output of the command starts with the letter l if
		// so
		// file is a symbolic link, else it is not.
		if (cmdOut.toString().trim().indexOf("l") == 0)
			return (true);
		else
			return (false);
	} /* End of Method */

	// Following method is used to find the target of a given symbolic link
	// This method receives the full path name of the symbolic link
	// METHOD
	// How does this method work
	// With the help of ls -alQ get the output then get the positions of the
	// last two " and get only the file name in between them.
	// Directory targets are returned with a trailing /.
	public String getSymLinkTarget(String symLink) throws IOException {

		// Have a command that in this case will be /bin/ls
		String cmd = null;
		String cmdName = "/bin/ls";
		// Have the arguments of the command, in this case is -alQ
		String cmdParam[] = null;
		// Have the return code of the command
		int cmdRc = 0;
		// Have the output and error files
		StringBuffer cmdOut = new StringBuffer("");
		StringBuffer cmdErr = new StringBuffer("");
		// Instantiate ProcUtl so we can execute the command.
		ProcUtl proc = new ProcUtl();
		int countParam = 0;

		if (symLink == null || symLink.trim().length() == 0) {
			return (null);
		}

		// Get the number of tokens in the string symlnk. If it is more than one
		// then symLink is not a single file therefore is not a symbolic link.
		StringTokenizer symLinkST = new StringTokenizer(symLink);
		if (symLinkST.countTokens() > 1) {
			return (null);
		}

		// -Q puts every name in double quotes, as in "/proc/42/exe" -> "/usr/sbin/sshd", so the
		// text between the last two quotes is the target.
		cmdParam = new String[] { "-alQ", symLink };

		countParam = cmdParam.length;
		cmd = cmdName;
		for (int i = 0; i < countParam; i++)
			cmd += " " + cmdParam[i];
		instanceCmd = cmd;
		cmdRc = proc.execcmd(cmd, true, null, cmdOut, cmdErr);
		instanceCmdRc = cmdRc;
		instanceCmdErr = cmdErr.toString();
		instanceCmdOut = cmdOut.toString();

		// get the return code, if it is not 0 return a null string of target
		if (cmdRc != 0) {
			return (null);
		}

		// If the output of the command is composed of more than one line
		// then it is not a proper symbolik link.
		StringTokenizer cmdOutST = new StringTokenizer(cmdOut.toString(), "\n");
		if (cmdOutST.countTokens() > 1) {
			return (null);
		}

		// Verify that the output of the command starts with the letter l if
		// so then this is a symbolic link,
		if (cmdOut.toString().trim().indexOf('l') == 0) {
			int end = 0;
			// Get the target from the output taking it from in between the last
			// two positions of " which is determined first trimming the output
			// of the command and then getting the last position using the
			// lastIndexOf method.

			end = cmdOut.toString().trim().lastIndexOf('"');
			int begin = 0;
			if (end > 0) {
				begin = cmdOut.toString().trim().lastIndexOf('"', end - 1);
				if (begin != -1) {
					String targetName = cmdOut.toString().trim()
							.substring(begin + 1, end);

					// A target that is a directory ends with exactly one '/': "/usr/lib" becomes
					// "/usr/lib/", and "/usr/lib/" is left as it is.
					if (new File(targetName).isDirectory()
							&& targetName.lastIndexOf('/') != (targetName
									.length() - 1))
						targetName += '/';

					return (targetName);
				} else
					return (null);
			} else
				return (null);
		} else
			return (null);
	} /* End of Method */

	// Following method is used to verify if one or many processes are running
	// at the time this method is called.
	// METHOD
	// How does this method work
	// The full command lines of the running processes are listed with ps,
	// either for the given user ( /bin/ps U<user> -o %a ) or for all users
	// ( /bin/ps -e -o %a ). Every command line that contains one of the
	// strings in procStrIds, found at the beginning of the line or right after
	// a path separator or a space and not followed by a letter or digit, is
	// appended to the returned buffer, one per line.
	public StringBuffer areProcessesRunning(String userName, String[] procStrIds)
			throws IOException {
		// Define variables to be used in the execution of the command
		// used to find out if a process is running.
		StringBuffer stdout = new StringBuffer();
		String procID = null;
		String tmpProcID = null;
		StringBuffer stderr = new StringBuffer();
		StringBuffer tmpArg = new StringBuffer();
		StringBuffer procRunning = new StringBuffer();

		if (procStrIds == null)
			return procRunning;

		// Command to return a list of the current running processes.
		String psCmd;

		if (userName != null && !userName.equals(""))
			psCmd = "/bin/ps U" + shellQuote(userName) + " -o %a";
		else
			psCmd = "/bin/ps -e -o %a";

		// Force ps command to use the full amount of columns for the output
		psCmd = "export COLUMNS=1000;" + psCmd;

		// Instantiate ProcUtl to start execution of the command.

		ProcUtl proc = new ProcUtl();
		instanceCmd = psCmd;
		// The export and the ';' need a shell, hence system() here. COLUMNS=1000 widens the ps
		// output so long command lines are not cut before matching.
		int psRc = proc.system(psCmd, true, null, stdout, stderr);
		instanceCmdRc = psRc;
		instanceCmdErr = stderr.toString();
		instanceCmdOut = stdout.toString();

		// If the ps command failed report no running processes.

		if (psRc > 0)
			return procRunning;

		// Loop through every line of the ps output and check it against
		// each of the passed strings.
		StringTokenizer processes = new StringTokenizer(stdout.toString(), "\n");
		// Only a positive ps code returns early above, so zero or negative codes reach this
		// parsing.
		while (processes.hasMoreTokens()) {
			String process = processes.nextToken().trim();
			int posBeg = 0;
			int posEnd = 0;
			int length = 0;

			for (int i = 0; i < procStrIds.length; i++) {
				posBeg = process.indexOf(procStrIds[i]);
				length = procStrIds[i].length();
				boolean found = false;
				while (posBeg >= 0 && !found) {
				posEnd = posBeg + length;
				// A match must start the line or follow a File.separator or a space. It must also
				// end the line or be followed by something other than a letter or digit. With
				// "httpd", "/usr/sbin/httpd -k start" matches, while "/usr/sbin/httpd2" and
				// "myhttpd" do not. Each occurrence of a string in a line is tested until one matches.
				if ((posBeg == 0 || (posBeg > 0 && (process.indexOf(
						File.separator, posBeg - 1) == posBeg - 1 || process
						.indexOf(' ', posBeg - 1) == posBeg - 1)))
						&& (posEnd == process.length() || !Character
								.isLetterOrDigit(process.charAt(posEnd))))
					found = true;
				else
					posBeg = posBeg < process.length() ? process.indexOf(procStrIds[i], posBeg + 1) : -1;
				}
				if (found) {
					procRunning.append(process + "\n");
					// Each line is appended at most once, even when several strings would match
					// it.
					break;
				}
			}
		}
		return procRunning;

	} /* End of Method */

	// Following method is used to get the command lines of the given
	// process ids. For each process id found in the output of
	// /bin/ps --columns 1000 --no-headers -eo%p:%a
	// ( lines like 1652:/sbin/syslogd -m 0 ) an array of three strings is
	// returned: the process id, the command and all its arguments grouped
	// in one position only.
	// Process ids that are not running are left out; if none of them is
	// running null is returned.
	public String[][] getCommands(int procIDs[]) throws CmdException,
			IOException {
		// Define variables to be used in the execution of the command
		Hashtable hashProcIDs;
		StringBuffer stdout = new StringBuffer();
		String procID = null;
		String tmpProcID = null;
		StringBuffer stderr = new StringBuffer();
		StringBuffer tmpArg = new StringBuffer();

		if (procIDs == null || procIDs.length == 0)
			return null;
		// Make the call to the ps process to get the mapping process ID and
		// its arguments.
		String[] psCmd = new String[3];
		psCmd[0] = "/bin/ps";
		// Both options sit in one element; all elements are joined with spaces into a single
		// command string before execution.
		psCmd[1] = "--columns 1000 --no-headers";
		psCmd[2] = "-eo%p:%a";

		// Instantiate ProcUtl to start execution of the command.

		ProcUtl proc = new ProcUtl();
		int psRc = -1;
		instanceCmd = psCmd[0];
		for (int j = 1; j < psCmd.length; j++) {
			instanceCmd += " " + psCmd[j];
		}
		psRc = proc.execcmd(instanceCmd, true, null, stdout, stderr);
		instanceCmdRc = psRc;
		instanceCmdErr = stderr.toString();
		instanceCmdOut = stdout.toString();
		if (psRc != 0)
			throw new CmdException(psRc, psCmd[0], new String[] { psCmd[1],
					psCmd[2] }, (stderr == null) ? null : stderr.toString());

		// Parsing out the output of the command to get per
		// processID its arguments, tokens separated by a new line character

		// Instantiate the Hashtable

		hashProcIDs = new Hashtable(procIDs.length);

		StringTokenizer processes = new StringTokenizer(stdout.toString(), "\n");
		while (processes.hasMoreTokens()) {
			StringTokenizer process = new StringTokenizer(
					(String) processes.nextToken(), ":");
			tmpArg.setLength(0);
			String tmpToken = null;
			int indexFirstSpace = 0;
			int ii = 0;
			tmpProcID = "";
			String tmpCommand = "";
			while (process.hasMoreTokens()) {
				if (ii == 0) {
					// %p pads the id with leading blanks, so it is trimmed before becoming the
					// Hashtable key that the "" + procIDs[ii] lookups compare against.
					tmpProcID = process.nextToken().trim();
				} else if (ii == 1) {
					tmpToken = (String) process.nextToken();
					indexFirstSpace = tmpToken.indexOf(' ');
					if (indexFirstSpace >= 0) {
						// Command has arguments
						tmpCommand = tmpToken.substring(0, indexFirstSpace)
								.trim();
						if ((indexFirstSpace + 1) < tmpToken.length()) {
							// End of string is not reached yet meaning that
							// arguments were placed after the command,
							// append the rest of the token.
							tmpArg.append(tmpToken.substring(
									indexFirstSpace + 1, tmpToken.length()));
						}
					} else {
						// Command does not have arguments
						tmpCommand = tmpToken.trim();
					}
				} else {
					tmpArg.append(":").append(process.nextToken());
				}
				ii++;
			}
			// For example, "1652:/sbin/syslogd -m 0" is stored under "1652" as {"1652",
			// "/sbin/syslogd", "-m 0"}. A later line with the same id replaces the earlier entry.
			hashProcIDs.put(tmpProcID, new String[] { tmpProcID,
					tmpCommand.trim(), tmpArg.toString().trim() });
		}

		// Matches are counted first so the result array has exactly one row per requested id that
		// is running. Rows follow the order of procIDs, and a repeated id yields a repeated row.
		int count = 0;
		for (int ii = 0; ii < procIDs.length; ii++) {
			if (hashProcIDs.containsKey("" + procIDs[ii])) {
				count++;
			}
		}
		String[][] procCommands = new String[count][];

		int jj = 0;
		for (int ii = 0; ii < procIDs.length; ii++) {
			String[] tempArray = (String[]) hashProcIDs.get(""
					+ (int) procIDs[ii]);

			if (tempArray != null) {
				procCommands[jj] = tempArray;
				jj++;
			}

		}
		if (count == 0)
			return null;
		return procCommands;

	} /* End of Method */

	// Following method is used to get the ids of all the processes whose
	// command line contains the given string. If no such process is found
	// null is returned.

	public int[] getProcessIDs(String procStrId) throws CmdException,
			IOException {
		// Define variables to be used in the execution of the command
		StringBuffer stdout = new StringBuffer();
		String procID = null;

		String tmpProcID = null;
		StringBuffer stderr = new StringBuffer();
		StringBuffer command = new StringBuffer();
		// Make the call to the ps process to get the mapping process ID and
		// its arguments.

		String[] psCmd = new String[3];
		psCmd[0] = "/bin/ps";
		psCmd[1] = "--columns 1000";
		// Without --no-headers the ps header line is parsed too, and its fields go through the
		// same substring test.
		psCmd[2] = "-eo%U:%p:%P:%a";

		// Instantiate ProcUtl to start execution of the command.
		//
		ProcUtl proc = new ProcUtl();
		int psRc = -1;
		instanceCmd = psCmd[0];
		for (int j = 1; j < psCmd.length; j++) {
			instanceCmd += " " + psCmd[j];
		}
		psRc = proc.execcmd(instanceCmd, true, null, stdout, stderr);
		instanceCmdRc = psRc;
		instanceCmdErr = stderr.toString();
		instanceCmdOut = stdout.toString();
		if (psRc != 0)
			throw new CmdException(psRc, psCmd[0], new String[] { psCmd[1],
					psCmd[2] }, (stderr == null) ? null : stderr.toString());

		// Parsing out the output of the command to get per
		// processID its arguments, tokens separated by a new line character

		StringTokenizer processes = new StringTokenizer(stdout.toString(), "\n");
		// One slot per output line is the most that can be filled, so crtId never passes the end
		// of the array.
		int ids[] = new int[processes.countTokens()];
		int tmpId[];
		int crtId = 0;

		while (processes.hasMoreTokens()) {
			StringTokenizer process = new StringTokenizer(
					(String) processes.nextToken(), ":");
			command.setLength(0);
			int i = 0;
			while (process.hasMoreTokens()) {
				// Get only the position 1 of the : delimited string , then
				// get the arguments not taking in to the concern the user (1st
				// element) and the parent process (3rd element)
				if (i < 3) {
					if (i == 1) {
						// This is the process ID
						tmpProcID = process.nextToken();
					} else {
						process.nextToken();
					}
					i++;
				} else {
					command.append(process.nextToken());
					i++;
				}
			}
			// The fields after user, pid and parent pid are joined and searched as a plain
			// substring, so "ssh" also matches a command line containing "sshd".
			if (command.toString().indexOf(procStrId) >= 0) {
				try {
					ids[crtId] = Integer.parseInt(tmpProcID.trim());
					crtId++;
				} catch (NumberFormatException e) {
					// If a non - integer found just skip
				}
			}
		}
		if (crtId == 0)
			return null;
		tmpId = new int[crtId];
		System.arraycopy(ids, 0, tmpId, 0, crtId);
		ids = null;
		return tmpId;
	} /* End of Method */

	// Following method is used to get the id of the single process whose
	// command line contains the given string. Returns -1 if more than one
	// process matches and -2 if none does.

	public int getProcessID(String procStrId) throws CmdException, IOException {
		// Define variables to be used in the execution of the command
		StringBuffer stdout = new StringBuffer();
		String procID = null;
		String tmpProcID = null;
		StringBuffer stderr = new StringBuffer();
		StringBuffer command = new StringBuffer();
		// Make the call to the ps process to get the mapping process ID and
		// its arguments.

		String[] psCmd = new String[3];
		psCmd[0] = "/bin/ps";
		psCmd[1] = "--columns 1000";
		psCmd[2] = "-eo%U:%p:%P:%a";

		// Instantiate ProcUtl to start execution of the command.
		//
		ProcUtl proc = new ProcUtl();
		int psRc = -1;
		instanceCmd = psCmd[0];
		for (int j = 1; j < psCmd.length; j++) {
			instanceCmd += " " + psCmd[j];
		}
		psRc = proc.execcmd(instanceCmd, true, null, stdout, stderr);
		instanceCmdRc = psRc;
		instanceCmdErr = stderr.toString();
		instanceCmdOut = stdout.toString();
		if (psRc != 0)
			throw new CmdException(psRc, psCmd[0], new String[] { psCmd[1],
					psCmd[2] }, (stderr == null) ? null : stderr.toString());

		// Parsing out the output of the command to get per
		// processID its arguments, tokens separated by a new line character

		StringTokenizer processes = new StringTokenizer(stdout.toString(), "\n");

		while (processes.hasMoreTokens()) {
			StringTokenizer process = new StringTokenizer(
					(String) processes.nextToken(), ":");
			command.setLength(0);
			int i = 0;
			while (process.hasMoreTokens()) {
				// Get only the position 1 of the : delimited string , then
				// get the arguments not taking in to the concern the user (1st
				// element) and the parent process (3rd element)
				if (i < 3) {
					if (i == 1) {
						// This is the process ID
						tmpProcID = process.nextToken();
					} else {
						process.nextToken();
					}
					i++;
				} else {
					command.append(process.nextToken());
					i++;
				}
			}
			if (command.toString().indexOf(procStrId) >= 0) {
				// The second match returns -1 at once; the remaining lines are not read.
				if (procID == null)
					procID = tmpProcID;
				else
					return -1;
			}
		}
		if (procID == null)
			return -2;
		return new Integer(procID.trim()).intValue();
	} /* End of Method */

	// Following method is used to kill a process running locally without
	// using directly the kill -9 command, so the process gets a chance to
	// gracefully clear all the used resources.
	//
	// The method will do something like: If a process exists with the
	// corresponding process id then
	//
	// 1. Send a kill -TERM command to the corresponding process id and wait
	// 100 milliseconds.
	//
	// 2. If the process still exists after waiting 1 second and then another
	// 3 seconds, send a kill -KILL to the process id.
	//
	// 3. If the process still exists at the end a CmdException is thrown.

	public void killProc(int procID) throws CmdException, IOException {
		StringBuffer stdout = new StringBuffer();
		StringBuffer stderr = new StringBuffer();
		// The shell script sends TERM and waits 0.1 s (usleep 100000). It then checks again, after
		// 1 s and after another 3 s, and sends KILL only if the process was present at all three
		// checks. The last line exits 1 while the process still exists, and that exit code becomes
		// the CmdException. An id with no process at the start ends with exit 0, so no exception
		// is thrown.
		String killCmd = new String(new StringBuffer("if /bin/ps -fp ")
				.append(procID).append(" >/dev/null 2>&1; then \n").append(
						"\t/bin/kill -TERM ").append(procID).append("\n")
				.append("\t/bin/usleep 100000 \n").append("\tif /bin/ps -fp ")
				.append(procID).append(
						" >/dev/null 2>&1 && /bin/sleep 1 && /bin/ps -fp ")
				.append(procID).append(
						" >/dev/null 2>&1" + " && /bin/sleep 3 && /bin/ps -fp ")
				.append(procID).append(" >/dev/null 2>&1; then \n").append(
						"\t /bin/kill -KILL ").append("" + procID).append("\n")
				.append("\t /bin/usleep 100000 \n").append("\tfi\n").append(
						"fi\n").append("/bin/ps -fp ").append(procID).append(
						" >/dev/null 2>&1 && exit 1 || exit 0\n").toString());
		//
		// Instantiate ProcUtl to execute the command that will kill the
		// corresponding process id.
		ProcUtl proc = new ProcUtl();
		instanceCmd = killCmd;
		// system() is needed because the command is a multi-line shell script with if/then and &&.
		int killRc = proc.system(killCmd, true, null, stdout, stderr);
		instanceCmdRc = killRc;
		instanceCmdErr = stderr.toString();
		instanceCmdOut = stdout.toString();

		if (killRc != 0)
			throw new CmdException(killRc, killCmd,
					new String[] { killCmd },
					(stderr == null) ? null : stderr.toString());
	} /* End of Method */

	// Following method is used to set execute permissions to any given folder
	// and all of it's sub folders it receives one parameter which is the
	// folder to change recursively executable permissions to so you can
	// execute files stored in such a folder or it's sub folders.
	//
	// The command executed is /bin/chmod -R u+x dir

	public void setExecutePermisions(String dir) throws CmdException,
			IOException {
		// Have the output and error files
		StringBuffer cmdOut = new StringBuffer("");
		StringBuffer cmdErr = new StringBuffer("");
		// Instantiate ProcUtl so we can execute the command.
		ProcUtl proc = new ProcUtl();

		// Set and change execute permission to the directory and all of it's
		// sub directories to be able to execute whatever is needed inside the
		// Dir folder.

		String chmodCmd = new String(new StringBuffer("/bin/chmod -R u+x ")
				.append(dir).toString());
		int cmdRc = 0;
		instanceCmd = chmodCmd;
		// -R also gives u+x to every file below dir, not only to the folders.
		cmdRc = proc.execcmd(chmodCmd, true, null, cmdOut, cmdErr);
		instanceCmdRc = cmdRc;
		instanceCmdErr = cmdErr.toString();
		instanceCmdOut = cmdOut.toString();

		// Verify that the operation was ok.
		if (cmdRc != 0)
			throw new CmdException(cmdRc, chmodCmd,
					(cmdErr == null) ? null : cmdErr.toString());

		return;
	} /* End of Method */

	// Following method is used to create a symbolic link specified by linkname
	// to a file defined by target. This operation is executed by using the UNIX
	// ln command as follows:
	//
	// /bin/ln -sf target linkname
	//
	// Where
	// target is the full path name of the file the symlnk will be created for
	// linkname is the symlnk file name the symlnk will be created for
	//
	// if the execution is not successful a CmdException will be thrown.

	public void createSymLink(String target, String linkName)
			throws CmdException, IOException {
		// Have the output and error files
		StringBuffer cmdOut = new StringBuffer();
		StringBuffer cmdErr = new StringBuffer();
		// Have a command that in this case will be /bin/ln
		String cmd = new StringBuffer("/bin/ln -sf").append(" ").append(target)
				.append(" ").append(linkName).toString();
		// Instantiate ProcUtl so we can execute the command.
		ProcUtl proc = new ProcUtl();
		int cmdRc = 0;

		instanceCmd = cmd;
		// -f replaces a linkName that already exists.
		cmdRc = proc.execcmd(cmd, true, null, cmdOut, cmdErr);
		instanceCmdRc = cmdRc;
		instanceCmdErr = cmdErr.toString();
		instanceCmdOut = cmdOut.toString();

		// Verify that the operation was ok.
		if (cmdRc != 0)
			throw new CmdException(cmdRc, cmd, (cmdErr == null) ? null : cmdErr
					.toString());

		return;
	} /* End of Method */

	// Following method is used to register a service. On RedHat this is done
	// with /sbin/chkconfig --add serviceName and on SuSE with
	// /sbin/insserv initScriptsDir/serviceName.
	// If the execution is not successful a CmdException will be thrown.

	public void installService(String serviceName) throws CmdException,
			IOException {
		// Method's variables
		String cmd = null;
		String cmdName = null;
		String cmdParam[] = null;
		int cmdRc = 0;
		StringBuffer cmdOut = new StringBuffer("");
		StringBuffer cmdErr = new StringBuffer("");
		ProcUtl proc = new ProcUtl();
		int countParam = 0;

		// Only the RedHat and SuSE values run a command; for any other value the method returns
		// without running anything or throwing.
		if (instanceDistribution == REDHAT_DISTRIBUTION) {
			cmdName = "/sbin/chkconfig";
			cmdParam = new String[] { "--add", serviceName };

			countParam = cmdParam.length;
			cmd = cmdName;
			for (int i = 0; i < countParam; i++)
				cmd += " " + cmdParam[i];
			instanceCmd = cmd;
			cmdRc = proc.execcmd(cmd, true, null, cmdOut, cmdErr);
			instanceCmdRc = cmdRc;
			instanceCmdErr = cmdErr.toString();
			instanceCmdOut = cmdOut.toString();
			if (cmdRc != 0)
				throw new CmdException(cmdRc, cmdName, cmdParam,
						(cmdErr == null) ? null : cmdErr.toString());
		} else if (instanceDistribution == SUSE_DISTRIBUTION) {
			cmdName = "/sbin/insserv";
			cmdParam = new String[] { Utilities.concatenateDirFile(
					instanceInitScriptsDir, serviceName) };

			countParam = cmdParam.length;
			cmd = cmdName;
			for (int i = 0; i < countParam; i++)
				cmd += " " + cmdParam[i];
			instanceCmd = cmd;
			cmdRc = proc.execcmd(cmd, true, null, cmdOut, cmdErr);
			instanceCmdRc = cmdRc;
			instanceCmdErr = cmdErr.toString();
			instanceCmdOut = cmdOut.toString();
			if (cmdRc != 0)
				throw new CmdException(cmdRc, cmdName, cmdParam,
						(cmdErr == null) ? null : cmdErr.toString());
		}
	} /* End of Method */

	// Following method is used to unregister a service. On RedHat this is
	// done with /sbin/chkconfig --del serviceName and on SuSE with
	// /sbin/insserv -r initScriptsDir/serviceName.
	// If the execution is not successful a CmdException will be thrown.

	public void uninstallService(String serviceName) throws CmdException,
			IOException {
		// Method's variables
		String cmd = null;
		String cmdName = null;
		String cmdParam[] = null;
		int cmdRc = 0;
		StringBuffer cmdOut = new StringBuffer("");
		StringBuffer cmdErr = new StringBuffer("");
		ProcUtl proc = new ProcUtl();
		int countParam = 0;

		if (instanceDistribution == REDHAT_DISTRIBUTION) {
			cmdName = "/sbin/chkconfig";
			cmdParam = new String[] { "--del", serviceName };

			countParam = cmdParam.length;
			cmd = cmdName;
			for (int i = 0; i < countParam; i++)
				cmd += " " + cmdParam[i];
			instanceCmd = cmd;
			cmdRc = proc.execcmd(cmd, true, null, cmdOut, cmdErr);
			instanceCmdRc = cmdRc;
			instanceCmdErr = cmdErr.toString();
			instanceCmdOut = cmdOut.toString();
			if (cmdRc != 0)
				throw new CmdException(cmdRc, cmdName, cmdParam,
						(cmdErr == null) ? null : cmdErr.toString());
		} else if (instanceDistribution == SUSE_DISTRIBUTION) {
			cmdName = "/sbin/insserv";
			cmdParam = new String[] { "-r", Utilities.concatenateDirFile(
					instanceInitScriptsDir, serviceName) };

			countParam = cmdParam.length;
			cmd = cmdName;
			for (int i = 0; i < countParam; i++)
				cmd += " " + cmdParam[i];
			instanceCmd = cmd;
			cmdRc = proc.execcmd(cmd, true, null, cmdOut, cmdErr);
			instanceCmdRc = cmdRc;
			instanceCmdErr = cmdErr.toString();
			instanceCmdOut = cmdOut.toString();
			if (cmdRc != 0)
				throw new CmdException(cmdRc, cmdName, cmdParam,
						(cmdErr == null) ? null : cmdErr.toString());
		}
	} /* End of Method */

	// Following method is used to check if a service is installed or not.
	// On RedHat this is done by calling chkconfig with the --list option for
	// the service; on other distributions false is returned.

	public boolean isServiceInstalled(String serviceName) throws IOException {
		// Method's variables
		String cmd = null;
		String cmdName = "/sbin/chkconfig";
		String cmdParam[] = null;
		int cmdRc = 0;
		StringBuffer cmdOut = new StringBuffer("");
		StringBuffer cmdErr = new StringBuffer("");
		ProcUtl proc = new ProcUtl();
		int countParam = 0;

		// Get the command completely concatenated and execute it using the
		// ProcUtl.
		if (instanceDistribution == REDHAT_DISTRIBUTION) {
			cmdParam = new String[] { "--list", serviceName };

			countParam = cmdParam.length;
			cmd = cmdName;
			for (int i = 0; i < countParam; i++)
				cmd += " " + cmdParam[i];
			instanceCmd = cmd;
			cmdRc = proc.execcmd(cmd, true, null, cmdOut, cmdErr);
			instanceCmdRc = cmdRc;
			instanceCmdErr = cmdErr.toString();
			instanceCmdOut = cmdOut.toString();
			// get the return code, if it is not 0 return a false
			if (cmdRc != 0) {
				// Any non-zero code, whatever its cause, is reported as not installed.
				return (false);
			} else
				return (true);
		}
		return (false);
	} /* End of Method */

	// Following method is used to check if a service is running, by looking
	// for a process whose command line contains the service name.

	public boolean isServiceRunning(String serviceName) throws CmdException,
			IOException {
		int id = getProcessID(serviceName);
		// Only -2 (none) counts as not running; -1 means several processes match.
		if (id == -2)
			return (false);
		return (true);
	} /* End of Method */

	// Following method is used to verify the shared library specified as the
	// argument to the method is configured in the system, if it is then true
	// is returned other wise false is returned by the method.

	// Method's implementation details:
	//
	// First - Have a command that in this case will be /sbin/ldconfig -p |grep
	// soLibName
	// Second - Get the return code of the command to find out if the file was
	// configured or not.
	public boolean isSoLibRegistered(String soLibName) throws IOException {
		// Have a command that in this case will be /sbin/ldconfig -p| grep
		// soLibName.
		String cmd = null;
		// grep exits 0 only when some line matches, and a pipeline's status is grep's, so the
		// return code alone gives the answer. -e keeps a name starting with '-' from being read as
		// an option.
		String cmdName = "/sbin/ldconfig -p | grep -e " + shellQuote(soLibName);
		// Have the return code of the command
		int cmdRc = 0;
		// Have the output and error files
		StringBuffer cmdOut = new StringBuffer("");
		StringBuffer cmdErr = new StringBuffer("");

		// Instantiate ProcUtl so we can execute the command.
		ProcUtl proc = new ProcUtl();

		instanceCmd = cmdName;
		cmdRc = proc.system(cmdName, true, null, cmdOut, cmdErr);
		instanceCmdRc = cmdRc;
		instanceCmdErr = cmdErr.toString();
		instanceCmdOut = cmdOut.toString();

		// get the return code, if it is not 0 return a false
		if (cmdRc != 0)
			return (false);
		else
			return (true);
	} /* End of Method */

	// Following method is used to call the init.d script of the given service
	// with the argument matching the given option ( start, stop, status or
	// restart ). If the script fails a CmdException is thrown.

	public void callInitDScript(String serviceName, int option)
			throws CmdException, IOException {
		// Method's variables
		String cmd = null;
		String cmdName = Utilities.concatenateDirFile(instanceInitScriptsDir,
				serviceName);
		String[] cmdParam;
		int cmdRc = 0;
		StringBuffer cmdOut = new StringBuffer("");
		StringBuffer cmdErr = new StringBuffer("");
		ProcUtl proc = new ProcUtl();
		int countParam = 0;

		// Get the array of the param according to the option to use when
		// calling
		// the init.d script.
		//
		switch (option) {
		case START:
			cmdParam = new String[] { "start" };
			break;
		case STOP:
			cmdParam = new String[] { "stop" };
			break;
		case STATUS:
			cmdParam = new String[] { "status" };
			break;
		// RELOAD passes "restart", the same word as RESTART.
		case RELOAD:
			cmdParam = new String[] { "restart" };
			break;
		case RESTART:
			cmdParam = new String[] { "restart" };
			break;
		default:
			// An unknown option runs the script with no argument word, only a trailing space.
			cmdParam = new String[] { "" };
			break;
		}

		// Get the command completely concatenated and execute it using the
		// ProcUtl.

		countParam = cmdParam.length;
		// system() runs this line through a shell, so the script path is quoted; the option words
		// are fixed strings.
		cmd = shellQuote(cmdName);
		for (int i = 0; i < countParam; i++)
			cmd += " " + cmdParam[i];
		instanceCmd = cmd;
		cmdRc = proc.system(cmd, true, null, cmdOut, cmdErr);
		instanceCmdRc = cmdRc;
		instanceCmdErr = cmdErr.toString();
		instanceCmdOut = cmdOut.toString();
		if (cmdRc != 0)
			throw new CmdException(cmdRc, cmdName, cmdParam,
					(cmdErr == null) ? null : cmdErr.toString());

	} /* End of Method */

	// Following method stops the service passed as the argument.
	public void stopService(String serviceName) throws CmdException,
			IOException {
		callInitDScript(serviceName, STOP);
	} /* End of Method */

	// Following method starts the service passed as the argument.
	public void startService(String serviceName) throws CmdException,
			IOException {
		callInitDScript(serviceName, START);
		return;
	} /* End of Method */

	/**
	 * Removes dir along with all files, directories, and symbolic links under
	 * it.
	 */
	public void rmdir(String dir, StringBuffer stdout, StringBuffer stderr)
			throws IOException {
		if (dir == null)
			return;
		ProcUtl proc = new ProcUtl();
		String[] rmdirCmd = new String[3];
		rmdirCmd[0] = "/bin/rm";
		rmdirCmd[1] = "-rf";
		rmdirCmd[2] = dir;

		int rmdirRc = proc.execcmd(rmdirCmd, true, null, stdout, stderr);

		try {
			if (rmdirRc != 0)
				throw new CmdException(rmdirRc, rmdirCmd[0], new String[] {
						rmdirCmd[1], rmdirCmd[2] }, (stderr == null) ? null
						: stderr.toString());
		} catch (CmdException cmdE) {
			// The CmdException is turned into an IOException because rmdir declares only
			// IOException. The output goes to the caller's buffers, and the last-command fields
			// are not updated here.
			throw new IOException(cmdE.getCommand() + "\n" + cmdE.getMessage());
		}
	} /* End of Method */

	// Following method returns the command line of the given process read
	// from /proc/[procId]/cmdline: position 0 holds the executable and
	// position 1 all the arguments separated by spaces. If the process does
	// not exist or its command line is empty null is returned.

	public String[] getCmdLineArgs(long procId) throws CmdException,

	IOException {

		// - Have a command that in this case will be >
		// /bin/more /proc/[procId]/cmdline

		String cmd = new StringBuffer("/bin/more /proc/").append(procId)
				.append("/cmdline").toString();

		// Have the return code of the command
		int cmdRc = 0;
		// Have the output and error files
		StringBuffer cmdOut = new StringBuffer("");
		StringBuffer cmdErr = new StringBuffer("");
		// Have a buffer that will allow us to send the command to quit
		// the more.
		StringBuffer cmdIn = new StringBuffer("q");

		// Instantiate ProcUtl so we can execute the command.
		ProcUtl proc = new ProcUtl();

		// Verify that the cmdline file of the process exists.
		String cmdLnFName = new StringBuffer("/proc/").append(procId).append(
				"/cmdline").toString();
		// Checking the file first returns null for an id with no /proc entry, instead of running
		// more and throwing a CmdException.
		if (!(new File(cmdLnFName)).exists())
			return (null);

		instanceCmd = cmd;
		// "q" is given as standard input so more quits if it stops to wait for a key.
		cmdRc = proc.execcmd(cmd, true, cmdIn, cmdOut, cmdErr);
		instanceCmdRc = cmdRc;
		instanceCmdErr = cmdErr.toString();
		instanceCmdOut = cmdOut.toString();

		// get the return code, if it is not 0 throw new cmd exception
		if (cmdRc != 0) {
			throw new CmdException(cmdRc, cmd, (cmdErr == null) ? null : cmdErr
					.toString());
		}

		String[] retValue;

		// The arguments in the cmdline file are separated by \0 characters.
		if (cmdOut.length() != 0) {
			// For example, "java\0-Xmx1g\0Main\0" gives {"java", "-Xmx1g Main"}, and a single
			// token gives {"java", ""}. Consecutive \0 characters yield no empty tokens. An empty
			// cmdline gives null below.
			StringTokenizer arguments = new StringTokenizer(cmdOut.toString(),
					"\0");

			if (arguments.countTokens() == 1) {
				retValue = new String[2];
				retValue[0] = arguments.nextToken();
				retValue[1] = "";
				return (retValue);
			} else {
				retValue = new String[2];
				retValue[0] = arguments.nextToken();
				retValue[1] = "";
				while (arguments.hasMoreTokens()) {
					retValue[1] = retValue[1] + " " + arguments.nextToken();
				}
				retValue[1] = retValue[1].trim();
				return (retValue);
			} // else
		} // if (cmdOut.length() != 0){
		else
			return (null);
	} // public String[] getCmdLineArgs(long procId)

	// Following method is used to detect the executable file name that is
	// associated to a given process. This is done by looking at
	// /proc/[procId]/exe which is a symbolic link to the binary file of the
	// given process.
	//
	// Following is a example
	//
	// /proc/[procId]/exe -> /usr/sbin/sshd2
	//
	// So if the symbolic link is found then get the file name pointed by and
	// return it, if not then just return null.

	public String getExecutableName(long procId) throws IOException {
		String exeName = new String(new StringBuffer("/proc/").append(procId)
				.append("/exe").toString());

		// File.exists() follows the link, so a link whose target cannot be reached also gives
		// null.
		if (!(new File(exeName)).exists())
			return (null);
		else
			return (getSymLinkTarget(exeName));
	} /* End of Method */

	// Following method is used to return an array of integers that contains the
	// process ids of those processes which make use of files located in a given
	// directory name.
	//
	// The command is as follows:
	//
	// find /proc -name maps -type f | xargs grep -l dirName | cut -f 3 -d "/"
	//
	// The final output of the command is expected to be one process id per
	// line; if nothing is found null is returned.

	public int[] procsUsingFilesInDir(String dirName) throws CmdException,
			IOException {
		// The command goes to a shell through system(), so dirName is quoted, and grep -e keeps a
		// name starting with '-' from being read as an option. find also reaches
		// /proc/<pid>/task/<tid>/maps. cut -f 3 -d"/" takes the third '/' field of either path:
		// "/proc/1234/maps" splits into "", "proc", "1234". So the same id can be listed more than
		// once.
		String cmd = new StringBuffer("find /proc -name maps -type f | xargs"
				+ " grep -l -e ").append(shellQuote(dirName)).append(" | cut -f 3 -d\"/\"")
				.toString();
		int cmdRc = 0;
		StringBuffer cmdOut = new StringBuffer("");
		StringBuffer cmdErr = new StringBuffer("");

		// Instantiate ProcUtl so we can execute the command.
		ProcUtl proc = new ProcUtl();

		if (dirName == null || dirName.length() == 0)
			return null;

		instanceCmd = cmd;
		cmdRc = proc.system(cmd, true, null, cmdOut, cmdErr);
		instanceCmdRc = cmdRc;
		instanceCmdErr = cmdErr.toString();
		instanceCmdOut = cmdOut.toString();
		// A pipeline's exit status is that of its last command, here cut, so a grep that finds
		// nothing usually shows up as empty output rather than a non-zero code.
		if (cmdRc != 0)
			throw new CmdException(cmdRc, cmd, (cmdErr == null) ? null : cmdErr
					.toString());

		if (cmdOut.toString().trim().length() == 0)
			return null;

		StringTokenizer processIds = new StringTokenizer(
				(String) cmdOut.toString().trim(), "\n");

		int[] tempPid = new int[processIds.countTokens()];
		int crtId = 0;

		while (processIds.hasMoreTokens()) {
			try {
				tempPid[crtId++] = Integer.parseInt(processIds.nextToken());
			} catch (NumberFormatException e) {
				// If a non - integer found just skip
			}
		}
		int[] retPid = new int[crtId];
		System.arraycopy(tempPid, 0, retPid, 0, crtId);
		return retPid;
	} /* End of Method */

	// Following method wraps a value in single quotes so that the shell
	// passes it as one literal word.
	private static String shellQuote(String value) {
		// String.valueOf turns null into the text null, which is then quoted like any other value.
		String s = String.valueOf(value);
		StringBuffer quoted = new StringBuffer("'");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Each single quote closes the quoting, adds an escaped quote and reopens the quoting:
			// ab'c becomes 'ab'\''c'.
			if (c == '\'')
				quoted.append("'\\''");
			else
				quoted.append(c);
		}
		return quoted.append('\'').toString();
	} /* End of Method */

}
