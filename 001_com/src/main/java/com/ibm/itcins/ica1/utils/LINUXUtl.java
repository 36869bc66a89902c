package com.ibm.itcins.ica1.utils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Linux version of the system utilities. Service registration depends on the distribution that
 * LINUXSystem reports, and most other methods build a shell command line, run it through ProcUtl
 * and record the command, exit code and output in the inherited instanceCmd fields.
 */
public class LINUXUtl extends UNIXUtl {

  /**
   * These values are the option codes for callInitDScript.
   */
  static final short START   = 1;
  static final short STOP    = 2;
  static final short STATUS  = 3;
  static final short RELOAD  = 4;
  static final short RESTART = 5;
  private LINUXSystem linuxSystem = new LINUXSystem();

  /**
   * Wraps the value in single quotes so the shell takes it as one literal word. Each embedded
   * single quote becomes '\'' (close the quote, add an escaped quote, reopen it), so it's becomes
   * 'it'\''s'. String.valueOf turns null into the four letters null, so a null never throws here.
   */
  private static String shellQuote(String value) {
    String text = String.valueOf(value);
    StringBuffer quoted = new StringBuffer("'");
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '\'') {
        quoted.append("'\\''");
      } else {
        quoted.append(c);
      }
    }
    return quoted.append("'").toString();
  }

  /**
   * True if the value contains a shell metacharacter or whitespace from the list below. An empty
   * string returns false. A null argument throws NullPointerException, so callers test for null
   * first.
   */
  private static boolean hasShellOperatorChars(String value) {
    String operators = "|&;<>()$`\\\"' \t\n";
    for (int i = 0; i < value.length(); i++) {
      if (operators.indexOf(value.charAt(i)) >= 0) {
        return true;
      }
    }
    return false;
  }

  public static String[] involvedClasses()
  {
    return new String[] { LINUXSystem.class.getName() };
  } //end of public static String[] involvedClasses()

  /**
   * Returns the directory where the init.d scripts are located.
   *
   * @return The full path of the directory where the init.d scripts are located.
   */
  public String getInitScriptsDir() {
    return linuxSystem.getInitScriptsDir();
  } // end of public String getInitScriptsDir()

  /**
   * Returns the distribution of the operating system.
   *
   * @return the operating system distribution.
   */
  public String getDistribution() {
    return linuxSystem. getSystemDistribution();
  } // end of public String getDistribution();

  /** {@inheritDoc}
   */
  public void installService(String serviceName) throws IOException, CmdException {
    String cmd = null;
    String cmdName = null;
    String[] cmdParam = null;
    int cmdRc = 0;
    StringBuffer cmdOut = new StringBuffer("");
    StringBuffer cmdErr = new StringBuffer("");
    ProcUtl proc = new ProcUtl();
    int countParam = 0;

    // Only Red Hat and SuSE are handled. On any other distribution nothing runs, no exception is
    // thrown and the stored command fields keep their previous values.
    if (linuxSystem.isRedHat()) {
      cmdName = "/sbin/chkconfig";
      cmdParam = new String[] {"--add", serviceName}; // usage: chkconfig parameter action
      countParam = cmdParam.length;
      cmd = cmdName;
      for (int i = 0; i < countParam; i++) {
        cmd = new StringBuffer(cmd)
            .append(" ")
            .append(cmdParam[i])
            .toString();
      } // end of for (int i = 0; i < countParam; i++)

      // The command, exit code and output are stored before the exit code is checked, so they can
      // still be read after the CmdException is caught.
      instanceCmd = cmd;
      cmdRc = proc.execcmd(cmd, true, null, cmdOut, cmdErr);
      instanceCmdRc = cmdRc;
      instanceCmdErr = cmdErr.toString();
      instanceCmdOut = cmdOut.toString();

      if (cmdRc != 0) {
        throw new CmdException(cmdRc, cmdName, cmdParam, (cmdErr == null) ? null : cmdErr.toString());
      } // end of if (cmdRc != 0)
    } // end of if (linuxSystem.isRedHat())
    else if (linuxSystem.isSuse()) {
      // insserv is given the full script path, built from the init scripts directory, rather than
      // the bare service name.
      cmdName = "/sbin/insserv";
      cmdParam = new String[] {Utilities.concatenateDirFile(linuxSystem.getInitScriptsDir(), serviceName)};
      countParam = cmdParam.length;
      cmd = cmdName;
      for (int i = 0; i < countParam; i++) {
        cmd = new StringBuffer(cmd)
            .append(" ")
            .append(cmdParam[i])
            .toString();
      } // end of for (int i = 0; i < countParam; i++)

      instanceCmd = cmd;
      cmdRc = proc.execcmd(cmd, true, null, cmdOut, cmdErr);
      instanceCmdRc = cmdRc;
      instanceCmdErr = cmdErr.toString();
      instanceCmdOut = cmdOut.toString();

      if (cmdRc != 0) {
        throw new CmdException(cmdRc, cmdName, cmdParam, (cmdErr == null) ? null : cmdErr.toString());
      } // end of if (cmdRc != 0)
    } // end of if (linuxSystem.isSuse())
  } // end of public void installService(String serviceName) throws IOException, CmdException;

  /** {@inheritDoc}
   */
  public void uninstallService(String serviceName) throws IOException, CmdException {
    String cmd = null;
    String cmdName = null;
    String[] cmdParam = null;
    int cmdRc = 0;
    StringBuffer cmdOut = new StringBuffer("");
    StringBuffer cmdErr = new StringBuffer("");
    ProcUtl proc = new ProcUtl();
    int countParam = 0;

    if (linuxSystem.isRedHat()) {
      cmdName = "/sbin/chkconfig";
      cmdParam = new String[] {"--del", serviceName}; // usage: chkconfig parameter action
      countParam = cmdParam.length;
      cmd = cmdName;
      for (int i = 0; i < countParam; i++) {
        cmd = new StringBuffer(cmd)
            .append(" ")
            .append(cmdParam[i])
            .toString();
      } // end of for (int i = 0; i < countParam; i++)

      instanceCmd = cmd;
      cmdRc = proc.execcmd(cmd, true, null, cmdOut, cmdErr);
      instanceCmdRc = cmdRc;
      instanceCmdErr = cmdErr.toString();
      instanceCmdOut = cmdOut.toString();

      if (cmdRc != 0) {
        throw new CmdException(cmdRc, cmdName, cmdParam, (cmdErr == null) ? null : cmdErr.toString());
      } // end of if (cmdRc != 0)
    } // end of if (linuxSystem.isRedHat())
    else if (linuxSystem.isSuse()) {
      // -r removes the script's links, and it takes the same full path that installService uses.
      cmdName = "/sbin/insserv";
      cmdParam = new String[] {"-r", Utilities.concatenateDirFile(linuxSystem.getInitScriptsDir(), serviceName)};
      countParam = cmdParam.length;
      cmd = cmdName;
      for (int i = 0; i < countParam; i++) {
        cmd = new StringBuffer(cmd)
            .append(" ")
            .append(cmdParam[i])
            .toString();
      } // end of for (int i = 0; i < countParam; i++)

      instanceCmd = cmd;
      cmdRc = proc.execcmd(cmd, true, null, cmdOut, cmdErr);
      instanceCmdRc = cmdRc;
      instanceCmdErr = cmdErr.toString();
      instanceCmdOut = cmdOut.toString();

      if (cmdRc != 0) {
        throw new CmdException(cmdRc, cmdName, cmdParam, (cmdErr == null) ? null : cmdErr.toString());
      } // end of if (cmdRc != 0)
    } // end of if (linuxSystem.isSuse())
  } // end of public void uninstallService(String serviceName) throws IOException;

  /*
   * @see com.ibm.itcins.ica1.utils.SystemUtl#isServiceInstalled(java.lang.String)
   */
  public boolean isServiceInstalled(String serviceName) throws IOException {
    String cmd = null;
    String cmdName = "";
    String[] cmdParam = null;
    int cmdRc = 0;
    StringBuffer cmdOut = new StringBuffer("");
    StringBuffer cmdErr = new StringBuffer("");
    ProcUtl proc = new ProcUtl();
    int countParam = 0;

    if (linuxSystem.isRedHat()) {
      cmdName = "/sbin/chkconfig";
      cmdParam = new String[] {"--list", serviceName}; // usage: chkconfig parameter action
      countParam = cmdParam.length;
      cmd = cmdName;
      for (int i = 0; i < countParam; i++) {
        cmd = new StringBuffer(cmd)
            .append(" ")
            .append(cmdParam[i])
            .toString();
      } // end of for (int i = 0; i < countParam; i++)

      instanceCmd = cmd;
      cmdRc = proc.execcmd(cmd, true, null, cmdOut, cmdErr);
      instanceCmdRc = cmdRc;
      instanceCmdErr = cmdErr.toString();
      instanceCmdOut = cmdOut.toString();

      // chkconfig --list exits non-zero for a service it does not know, which is read as not
      // installed.
      if (cmdRc != 0) {
        return false;
      } // end of if (cmdRc != 0)
      return true;
    } // end of if (linuxSystem.isRedHat())

    // On distributions other than Red Hat nothing is run, and the answer is always false.
    return false;
  } //end of public boolean isServiceInstalled(String serviceName) throws IOException

  public boolean isServiceRunning(String serviceName) throws IOException, CmdException {
    // -2 from getProcessID means no process was found for the service.
    int id = getProcessID(serviceName);
    if (id == -2) {
      // The service is not running
    	return false;
    } // end of if (id == -2)
    return true;
  } // end of public boolean isServiceRunning(String serviceName) throws IOException, CmdException

  /**
  * Calls the specified init.d script with the specified parameter.
  *
  * @param serviceName the name of the service, or the full path to the init.d script.
  * @param option required action: start, restart, reload, status, stop
  *
  * @throws IOException in case the processes cannot be created
  * @throws CmdException in case the script returns a non-zero code
  */
  public void callInitDScript(String serviceName, int option) throws IOException, CmdException {
    String cmd = null;
    String[] cmdParam = null;
    int cmdRc = 0;
    StringBuffer cmdOut = new StringBuffer("");
    StringBuffer cmdErr = new StringBuffer("");
    ProcUtl proc = new ProcUtl();
    int countParam = 0;
    String cmdName;


    // A name starting with the separator is used as a full script path; any other name is resolved
    // under the init scripts directory.
    if (!serviceName.startsWith(File.separator)) { // the serviceName doesn't contain the full path to the service
      cmdName = Utilities.concatenateDirFile(linuxSystem.getInitScriptsDir(), serviceName);
    } // end of if (!serviceName.startsWith(File.separator))
    else {
      cmdName = serviceName;
    }

    switch (option) {
      case START:
        cmdParam = new String[] {"start"};
        break;
      case STOP:
        cmdParam = new String[] {"stop"};
        break;
      case STATUS:
        cmdParam = new String[] {"status"};
        break;
      // RELOAD is sent as restart as well, so the script never receives a reload argument.
      case RELOAD:
      case RESTART:
        cmdParam = new String[] {"restart"};
        break;
      // An unknown option appends an empty word, so the script runs with no argument at all.
      default:
        cmdParam = new String[] {""};
        break;
    } // end of switch (option)

    countParam = cmdParam.length;
    // Only the script path needs quoting; the action words are fixed literals.
    cmd = shellQuote(cmdName);
    for (int i = 0; i < countParam; i++) {
      cmd = new StringBuffer(cmd)
      .append(" ")
      .append(cmdParam[i])
      .toString();
    } // end of for (int i = 0; i < countParam; i++)

    instanceCmd = cmd;
    cmdRc = proc.system(cmd, true, null, cmdOut, cmdErr);
    instanceCmdRc = cmdRc;
    instanceCmdErr = cmdErr.toString();
    instanceCmdOut = cmdOut.toString();

    if (cmdRc != 0) {
      throw new CmdException(cmdRc, cmdName, cmdParam, (cmdErr == null) ? null : cmdErr.toString());
    } // end of if (cmdRc != 0)
  } // end of public void callInitDScript(String serviceName, int option);

  /** {@inheritDoc}
   */
  public void stopService(String serviceName) throws IOException, CmdException {
    callInitDScript(serviceName, STOP);
  } //end of public void stopService(String serviceName) throws IOException, CmdException

  /** {@inheritDoc}
   */
  public void startService(String serviceName) throws IOException, CmdException {
    callInitDScript(serviceName, START);
  } //end of public void startService(String serviceName) throws IOException, CmdException

  /** {@inheritDoc}
   */
  public boolean isSoLibRegistered(String soLibName) throws IOException {
    String cmd = null;
    // A pipeline's exit status is grep's, so the result is true when any line of the ldconfig
    // cache contains the name as a substring; libfoo also matches libfoo2. A failing ldconfig
    // shows up only as no match.
    String cmdName = new StringBuffer("/sbin/ldconfig -p | grep ")
        .append(shellQuote(soLibName))
        .toString();
    int cmdRc = 0;
    StringBuffer cmdOut = new StringBuffer("");
    StringBuffer cmdErr = new StringBuffer("");
    ProcUtl proc = new ProcUtl();

    instanceCmd = cmdName;
    cmdRc = proc.system(cmdName, true, null, cmdOut, cmdErr);
    instanceCmdRc = cmdRc;
    instanceCmdErr = cmdErr.toString();
    instanceCmdOut = cmdOut.toString();

    if (cmdRc != 0) {
      return false;
    } //end of if (cmdRc != 0)
    else {
      return true;
    } //end of else
  } //end of public boolean isSoLibRegistered(String soLibName) throws IOException

  /** {@inheritDoc}
   */
  public int[] procsUsingFilesInDir(String dirName) throws IOException, CmdException {
    // it finds the process IDs of the processes that have locked files from that
    //directory
    String cmd1 = new StringBuffer("sleep 2; find /proc -name maps -type f | ")    //List all the maps files(ONLY the files!) under /proc
        .append("grep -vE \"^/proc/($$|$PPID)/\" | ")        //Remove the current process concerned to avoid being counted in the result
        .append("xargs grep -l ")                    //Find the file with the pattern
        .append(shellQuote(dirName))
        .append(" | ")
        .append("cut -f 3 -d\"/\"|sort").toString();
    // Each fd link is printed as "/proc/<pid>/fd/<n><tab><target>". cut -f 3 -d/ takes the third
    // slash-separated field, so "/proc/1234/fd/5<tab>/opt/x" gives 1234. The same cut turns cmd1's
    // "/proc/1234/maps" into 1234. 2>&1 sends find's errors into the pipe, where the grep for
    // dirName filters them.
    String cmd2 = new StringBuffer("find /proc/*/fd -type l ")
     .append(" 2>&1 -printf \"%h/%f\t%l\n\" | ")
     .append("grep -vE \"^/proc/($$|$PPID)/\" | ")
     .append("grep ")
     .append(shellQuote(dirName))
     .append("  | ")
     .append("cut -f 3 -d\"/\" | ")
     .append("sort |uniq").toString();
    String cmd = new StringBuffer(cmd1).append(";").append(cmd2).toString();
    int cmdRc = 0;
    StringBuffer cmdOut = new StringBuffer("");
    StringBuffer cmdErr = new StringBuffer("");
    ProcUtl proc = new ProcUtl();

    // extra check
    if ((dirName == null) || (dirName.length() == 0)) {
      // Building cmd1 and cmd2 above cannot fail on a null name, because shellQuote turns it into
      // 'null'. This check only has to come before the command is executed.
      return null;
    } // end of if ((dirName == null) || (dirName.length() == 0))

    instanceCmd = cmd;
    cmdRc = proc.system(cmd, true, null, cmdOut, cmdErr);
    instanceCmdRc = cmdRc;
    instanceCmdErr = cmdErr.toString();
    instanceCmdOut = cmdOut.toString();

    // cmd is "cmd1;cmd2", so the exit status is that of cmd2's last stage (uniq). A directory that
    // no process uses therefore gives empty output and 0, not an exception.
    if (cmdRc != 0) {
      throw new CmdException(cmdRc, cmd, (cmdErr == null) ? null : cmdErr.toString());
    } // end of if (cmdRc != 0)
    else {
      // no process uses files from the directory
      if (cmdOut.toString().trim().length() == 0) {
        // Returns null rather than an empty array when no process matches, unlike
        // procsUsingFilesInDirs. Callers must test for null.
        return null;
      } // end of if (cmdOut.toString().trim().length() == 0)
      //else there are process IDs that use files from the directory
      StringTokenizer processIds = new StringTokenizer(cmdOut.toString().trim(), "\n");
      // A pid can appear in both the maps list and the fd list, and cmd1 is not passed through
      // uniq. Using the pids as Hashtable keys removes duplicates, so the returned order follows
      // the Hashtable, not the numeric order.
      Hashtable tempPid = new Hashtable(processIds.countTokens());

      // add the result to the temporary list
      while (processIds.hasMoreTokens()) {
        try {
          tempPid.put(new Integer(processIds.nextToken()), "");
        }
        catch (NumberFormatException nfe) {
          // continue you should not pay attention to this exception, just process the rest of the list
        } // end of catch (NumberFormatException nfe)
      } // end of while (processIds.hasMoreTokens())

      // create the vector to be returned
      int[] retPid = new int[tempPid.size()];

      Enumeration enumeration = tempPid.keys();
      for (int ii = 0; enumeration.hasMoreElements(); ) {
        retPid[ii++] = ((Integer)enumeration.nextElement()).intValue();
      } // end of for (int ii = 0; enumeration.hasMoreElements(); )
      return retPid;
    } // end of else
  } //end of public int[] procsUsingFilesInDir(String dirName) throws IOException, CmdException

  /** {@inheritDoc}
   */
  public int[] procsUsingFilesInDirs(String[] dirNames, String[] filesToBeExcluded)
      throws IOException, CmdException {
    int cmdRc = 0;
    StringBuffer cmdOut = new StringBuffer("");
    StringBuffer cmdErr = new StringBuffer("");
    ProcUtl proc = new ProcUtl();
    // it finds the process IDs of the processes that have locked files from that
    //directory from the specified list of directories
    String listOfDirs = "";

    //extra check
    if ((dirNames == null) || (dirNames.length == 0)) {
      // A null or empty array, or one holding only null or blank names (checked below), returns an
      // empty array, not null.
      return new int[0];
    } // end of if ((dirNames == null) || (dirNames.length == 0))

    // create a list from the directories to be verified using the "|" sign
    listOfDirs = "(";
    // Builds an extended-regex alternation "(a|b|c)" from the trimmed, non-blank names; null and
    // blank entries are skipped. The exclusion names are appended to the same alternation further
    // down, so processes using excluded files are also found and can then be dropped.
    boolean noneAddedSoFar = true;
    for (int ii = 0; ii < dirNames.length; ii++) {
      if ((dirNames[ii] != null) && (dirNames[ii].trim().length() > 0)) {
        if (noneAddedSoFar) {
          listOfDirs = new StringBuffer(listOfDirs).append(dirNames[ii].trim()).toString();
          noneAddedSoFar = false;
        } // end of if (noneAddedSoFar) {
        else {
          listOfDirs = new StringBuffer(listOfDirs)
                .append("|")
                .append(dirNames[ii].trim())
                .toString();
        } // end of else
      } // end of if ((dirNames[ii] != null) && (dirNames[ii].trim().length() > 0))
    } // end of for (int ii = 0; ii < dirNames.length; ii++)
    if (noneAddedSoFar) {
    	// there are no valid filenames within the array
      return new int[0];
    } // end of if (noneAddedSoFar)

    // adds the files to be excluded to the pattern
    if(filesToBeExcluded != null) {
      for (int i = 0; i < filesToBeExcluded.length; i++) {
        if ((filesToBeExcluded[i] != null) && (!filesToBeExcluded[i].trim().equals(""))) {
          listOfDirs = new StringBuffer(listOfDirs)
          .append("|")
          .append(filesToBeExcluded[i].trim())
          .toString();
        }
      } // end of for (int i = 0; i < filesToBeExcluded.length; i++)
    } // end of if(filesToBeExcluded != null)

    // closes the parenthesis and add the quotes
    listOfDirs = shellQuote(new StringBuffer(listOfDirs).append(")").toString());

    // finds the processes that have the maps file where the name appears
    // and the processes that have a file in the fd dir that refers to it
    String cmd1 = new StringBuffer("sleep 2;")
        .append("find /proc -name maps -type f | ")     //List all the maps files(ONLY the files!) under /proc
        .append("grep -vE \"^/proc/($$|$PPID)/\" | ")                 //Remove the current process concerned to avoid being counted in the result
        .append("xargs grep -E ")                             //Find the file with the pattern
        .append(listOfDirs).toString();

    String cmd2 = new StringBuffer("find /proc/*/fd -type l ")
    .append(" 2>&1 -printf \"%h/%f\t%l\n\" | ")
    .append("grep -vE \"^/proc/($$|$PPID)/\" | ")
    .append("grep -E ")
    .append(listOfDirs).toString();

    // it parses the tokens of the result and extracts the process ids
    Hashtable tempPid = new Hashtable();
    // in this list we store the process id's that have to be ignored
    Hashtable pidsToBeIgnored = new Hashtable();

    Hashtable hashFilesToBeExcluded;
    if(filesToBeExcluded != null) {
      hashFilesToBeExcluded = new Hashtable(filesToBeExcluded.length);

      for (int i = 0; i < filesToBeExcluded.length; i++) {
        if ((filesToBeExcluded[i] != null) && (!filesToBeExcluded[i].trim().equals(""))) {
          //add the file to the hash table
          hashFilesToBeExcluded.put(filesToBeExcluded[i].trim(), "");
        }
      } // end of for (int i = 0; i < filesToBeExcluded.length; i++)
    } // end of if(filesToBeExcluded != null)
    else {
      hashFilesToBeExcluded = new Hashtable(0);
    } // end of else

    // start with the cmd1 and follow with cmd2
    cmdRc = proc.system(cmd1, true, null, cmdOut, cmdErr);
    // The exit codes of cmd1 and cmd2 are not checked; only their output is parsed, so this method
    // does not throw CmdException for a failed command.
    if (cmdOut.toString().trim().length() != 0) {
      StringTokenizer lines = new StringTokenizer(cmdOut.toString().trim(), "\n");
      String line;
      String strProcId;
      String fileName;
      // start parsing the lines
      while (lines.hasMoreTokens()) {
        line = lines.nextToken();
        try {
          // get the procId and fileName from the line
          int startProcId = line.indexOf("/proc/") + "/proc/".length();
          // cmd1 here runs grep without -l, so each line reads "/proc/<pid>/maps:<maps line>". The
          // pid lies between "/proc/" and "/maps", and the mapped path starts at the first slash
          // after "/maps", because the address, permission, offset and device fields contain no
          // slash. "/proc/1234/maps:7f00-7f10 r-xp 00000000 08:01 99 /opt/x/lib.so" gives pid 1234
          // and file /opt/x/lib.so.
          int endProcId = line.indexOf("/maps");
          strProcId = line.substring(startProcId, endProcId);
          int startFileName = line.indexOf("/", endProcId + 1);
          fileName = line.substring(startFileName, line.length()).trim();
        } // end of try
        catch (Exception ex) {
          // if any exception was thrown must be ignored, and goto the next line
          strProcId="";
          fileName="";
        } // end of catch (Exception e)
        try {
          // A line that could not be parsed was given an empty fileName by the catch above, so it
          // adds nothing.
          if (!"".equals(fileName)) {
            // check first if the file has to be excluded.
            if (hashFilesToBeExcluded.get(fileName) == null) {
              // Task entries such as /proc/1234/task/1235/maps and /proc/self/maps produce a
              // non-numeric pid. new Integer then throws, and the line is skipped.
              tempPid.put(new Integer(strProcId), "");
            } // end of if (hashFilesToBeExcluded.get(fileName) == null)
            else {
              // An excluded file is matched only when its trimmed name equals the full path
              // exactly as printed. Any pid seen holding such a file is dropped from the result,
              // even if it also uses the requested files.
              pidsToBeIgnored.put(new Integer(strProcId), "");
            } // end of else
          } // end of if (!"".equals(fileName))
        } // end of try
        catch (NumberFormatException nfe) {
          // continue you should not pay attention to this exception, just process the rest of the list
        } // end of catch (NumberFormatException nfe)
      } // end of while (lines.hasMoreTokens())
    } // end of if (cmdOut.toString().trim().length() != 0)

    // then cmd2
    cmdRc = proc.system(cmd2, true, null, cmdOut, cmdErr);
    if (cmdOut.toString().trim().length() != 0) {
      StringTokenizer lines = new StringTokenizer(cmdOut.toString().trim(), "\n");
      String line;
      String strProcId;
      String fileName;
      // start parsing the lines
      while (lines.hasMoreTokens()) {
        line = lines.nextToken();
        try {
          // get the procId and fileName from the line
          int startProcId = line.indexOf("/proc/") + "/proc/".length();
          int endProcId = line.indexOf("/fd");
          strProcId = line.substring(startProcId, endProcId);
          // fd lines read "/proc/<pid>/fd/<n><tab><target>". The pid is cut at "/fd" and the
          // target is everything after the tab.
          int startFileName = line.indexOf("\t") + 1;
          fileName = line.substring(startFileName, line.length()).trim();
        } // end of try
        catch (Exception ex) {
          // if any exception was thrown must be ignored, and goto the next line
          strProcId="";
          fileName="";
        } // end of catch (Exception e)
        try {
          if (!"".equals(fileName)) {
            // check first if the file has to be excluded.
            if (hashFilesToBeExcluded.get(fileName) == null) {
              tempPid.put(new Integer(strProcId), "");
            } // end of if (hashFilesToBeExcluded.get(fileName) == null)
            else {
              pidsToBeIgnored.put(new Integer(strProcId), "");
            } // end of else
          } // end of if (!"".equals(fileName))
        } // end of try
        catch (NumberFormatException nfe) {
          // continue you should not pay attention to this exception, just process the rest of the list
        } // end of catch (NumberFormatException nfe)
      } // end of while (lines.hasMoreTokens())
    } // end of if (cmdOut.toString().trim().length() != 0)

    // remove from tempPid the procIds from pidsToBeIgnored
    Vector vctPids = new Vector();
    Enumeration enumeration = tempPid.keys();
    for (int ii = 0; enumeration.hasMoreElements(); ) {
      Integer tmpPid = (Integer)enumeration.nextElement();
      // A pid is kept only if it never appeared with an excluded file in either the maps or the fd
      // output.
      if (pidsToBeIgnored.get(tmpPid) == null) {
        vctPids.add(tmpPid);
      } // end of if (pidsToBeIgnored.get(tmpPid) == null) ;
    } // end of for (int ii = 0; enumeration.hasMoreElements(); )

    // create the vector to be returned
    int[] retPid = new int[vctPids.size()];

    enumeration = vctPids.elements();
    for (int ii = 0; enumeration.hasMoreElements(); ) {
      Integer tmpPid = (Integer)enumeration.nextElement();
      retPid[ii++] = tmpPid.intValue();
    } // end of for (int ii = 0; enumeration.hasMoreElements(); )

    return retPid;
  } //end of public int[] procsUsingFilesInDirs(String[] dirNames, String[] filesToBeExcluded) throws IOException, CmdException


  //copy paste from the above method with 2 differences:
  //1. files instead of directories :)
  //2. check whether there are all files used by the process
  /** {@inheritDoc}
   */
  public int[] procsUsingFiles(String[] fileNames, boolean allFiles, String[] filesToBeExcluded)
      throws IOException, CmdException {
    int cmdRc = 0;
    StringBuffer cmdOut = new StringBuffer("");
    StringBuffer cmdErr = new StringBuffer("");
    ProcUtl proc = new ProcUtl();
    // it finds the process IDs of the processes that have locked files from that
    //directory from the specified list of directories
    String listOfDirs = "";
    //contains all the files mapped by a process (for allFiles option)
    //The aim is to remove the entries from the list as they are found in the
    //output of the commands. If the list is empty after executing the commands it means that
    //the process uses all the specified files.
    Hashtable initialListOfFiles = new Hashtable();

    //extra check
    if ((fileNames == null) || (fileNames.length == 0)) {
      return new int[0];
    } // end of if ((fileNames == null) || (fileNames.length == 0))

    // create a list from the files to be verified using the "|" sign
    listOfDirs = "(";
    boolean noneAddedSoFar = true;
    for (int ii = 0; ii < fileNames.length; ii++) {
      if ((fileNames[ii] != null) && (fileNames[ii].trim().length() > 0)) {
        // The keys are the names as passed, untrimmed. This table is the set each pid must fully
        // clear for allFiles.
        initialListOfFiles.put(fileNames[ii], "");
        if (noneAddedSoFar) {
          listOfDirs = new StringBuffer(listOfDirs).append(fileNames[ii].trim()).toString();
          noneAddedSoFar = false;
        } // end of if (noneAddedSoFar) {
        else {
          listOfDirs = new StringBuffer(listOfDirs)
                .append("|")
                .append(fileNames[ii].trim())
                .toString();
        } // end of else
      } // end of if ((fileNames[ii] != null) && (fileNames[ii].trim().length() > 0))
    } // end of for (int ii = 0; ii < fileNames.length; ii++)
    if (noneAddedSoFar) {
      // there are no valid filenames within the array
      return new int[0];
    } // end of if (noneAddedSoFar)

    // adds the files to be excluded to the pattern
    if(filesToBeExcluded != null) {
      for (int i = 0; i < filesToBeExcluded.length; i++) {
        if ((filesToBeExcluded[i] != null) && (!filesToBeExcluded[i].trim().equals(""))) {
          listOfDirs = new StringBuffer(listOfDirs)
          .append("|")
          .append(filesToBeExcluded[i].trim())
          .toString();
        }
      } // end of for (int i = 0; i < filesToBeExcluded.length; i++)
    } // end of if(filesToBeExcluded != null)

    // closes the parenthesis and add the quotes
    listOfDirs = shellQuote(new StringBuffer(listOfDirs).append(")").toString());

    // finds the processes that have the maps file where the name appears
    // and the processes that have a file in the fd dir that refers to it
    String cmd1 = new StringBuffer("sleep 2;")
    .append("find /proc -name maps -type f | ")    //List all the maps files(ONLY the files!) under /proc
    .append("grep -vE \"^/proc/($$|$PPID)/\" | ")             //Remove the current process concerned to avoid being counted in the result
    .append("xargs grep -E ")                         //Find the file with the pattern
    .append(listOfDirs).toString();

    String cmd2 = new StringBuffer("find /proc/*/fd -type l ")
    .append(" 2>&1 -printf \"%h/%f\t%l\n\" | ")
    .append("grep -vE \"^/proc/($$|$PPID)/\" | ")
    .append("grep -E ")
    .append(listOfDirs).toString();

    // it parses the tokens of the result and extracts the process ids
    Hashtable tempPid = new Hashtable();
    Hashtable pidsToBeIgnored = new Hashtable();

    Hashtable hashFilesToBeExcluded;
    if(filesToBeExcluded != null) {
      hashFilesToBeExcluded = new Hashtable(filesToBeExcluded.length);

      for (int i = 0; i < filesToBeExcluded.length; i++) {
        if ((filesToBeExcluded[i] != null) && (!filesToBeExcluded[i].trim().equals(""))) {
          //add the file to the hash table
          hashFilesToBeExcluded.put(filesToBeExcluded[i].trim(), "");
        }
      } // end of for (int i = 0; i < filesToBeExcluded.length; i++)
    } // end of if(filesToBeExcluded != null)
    else {
      hashFilesToBeExcluded = new Hashtable(0);
    } // end of else

    // start with the cmd1 and follow with cmd2
    cmdRc = proc.system(cmd1, true, null, cmdOut, cmdErr);
    if (cmdOut.toString().trim().length() != 0) {
      StringTokenizer lines = new StringTokenizer(cmdOut.toString().trim(), "\n");
      String line;
      String strProcId;
      String fileName;
      // start parsing the lines
      while (lines.hasMoreTokens()) {
        line = lines.nextToken();
        try {
          // get the procId and fileName from the line
          int startProcId = line.indexOf("/proc/") + "/proc/".length();
          int endProcId = line.indexOf("/maps");
          strProcId = line.substring(startProcId, endProcId);
          int startFileName = line.indexOf("/", endProcId + 1);
          fileName = line.substring(startFileName, line.length()).trim();
        } // end of try
        catch (Exception ex) {
          // if any exception was thrown must be ignored, and goto the next line
          strProcId="";
          fileName="";
        } // end of catch (Exception e)
        try {
          if (!"".equals(fileName)) {
            // check first if the file has to be excluded.
            if (hashFilesToBeExcluded.get(fileName) == null) {
              Hashtable tmpListOfFiles = (Hashtable)tempPid.get(new Integer(strProcId));
              if (tmpListOfFiles == null) {
                //new pid -> add it to the general list
                //clone the list and remove the file just found
                Hashtable newListOfFiles = (Hashtable)initialListOfFiles.clone();
                // The clone gives every pid its own copy, so removing a file here does not touch
                // initialListOfFiles or other pids. Only an exact path match removes an entry; a
                // line that merely contains the name leaves the set unchanged.
                newListOfFiles.remove(fileName);
                tempPid.put(new Integer(strProcId), newListOfFiles);
              } // end of if (tmpListOfFiles == null)
              else {
                //remove from the list
                tmpListOfFiles.remove(fileName);
              } // end of else
            } // end of if (hashFilesToBeExcluded.get(fileName) == null)
            else {
              pidsToBeIgnored.put(new Integer(strProcId), "");
            } // end of else
          } // end of if (!"".equals(fileName))
        } // end of try
        catch (NumberFormatException nfe) {
          // continue you should not pay attention to this exception, just process the rest of the list
        } // end of catch (NumberFormatException nfe)
      } // end of while (lines.hasMoreTokens())
    } // end of if (cmdOut.toString().trim().length() != 0)

    // then cmd2
    cmdRc = proc.system(cmd2, true, null, cmdOut, cmdErr);
    if (cmdOut.toString().trim().length() != 0) {
      StringTokenizer lines = new StringTokenizer(cmdOut.toString().trim(), "\n");
      String line;
      String strProcId;
      String fileName;
      // start parsing the lines
      while (lines.hasMoreTokens()) {
        line = lines.nextToken();
        try {
          // get the procId and fileName from the line
          int startProcId = line.indexOf("/proc/") + "/proc/".length();
          int endProcId = line.indexOf("/fd");
          strProcId = line.substring(startProcId, endProcId);
          int startFileName = line.indexOf("\t") + 1;
          fileName = line.substring(startFileName, line.length()).trim();
        } // end of try
        catch (Exception ex) {
          // if any exception was thrown must be ignored, and goto the next line
          strProcId="";
          fileName="";
        } // end of catch (Exception e)
        try {
          if (!"".equals(fileName)) {
            // check first if the file has to be excluded.
            if (hashFilesToBeExcluded.get(fileName) == null) {
              Hashtable tmpListOfFiles = (Hashtable)tempPid.get(new Integer(strProcId));
              if (tmpListOfFiles == null) {
                //new pid -> add it to the general list
                //clone the list and remove the file just found
                Hashtable newListOfFiles = (Hashtable)initialListOfFiles.clone();
                newListOfFiles.remove(fileName);
                tempPid.put(new Integer(strProcId), newListOfFiles);
              } // end of if (tmpListOfFiles == null)
              else {
                //remove from the list
                tmpListOfFiles.remove(fileName);
              } // end of else
            } // end of if (hashFilesToBeExcluded.get(fileName) == null)
            else {
              pidsToBeIgnored.put(new Integer(strProcId), "");
            } // end of else
          } // end of if (!"".equals(fileName))
        } // end of try
        catch (NumberFormatException nfe) {
          // continue you should not pay attention to this exception, just process the rest of the list
        } // end of catch (NumberFormatException nfe)
      } // end of while (lines.hasMoreTokens())
    } // end of if (cmdOut.toString().trim().length() != 0)

    // remove the procIds from the list pidsToBeIgnored
    Vector vctPids = new Vector();
    Enumeration enumeration = tempPid.keys();
    for (int ii = 0; enumeration.hasMoreElements(); ) {
      Integer tmpPid = (Integer)enumeration.nextElement();
      if (pidsToBeIgnored.get(tmpPid) == null) {
        // With allFiles false, any pid that matched any requested file is returned.
        if (allFiles) {
          // if all the files are used by this process add it to the list
          Hashtable tmpListOfFiles = (Hashtable)tempPid.get(tmpPid);
          // The set becomes empty only after every requested file was seen for this pid across
          // maps and fd. For example, with files {A,B}, pid 10 holding A mapped and B open
          // qualifies, while pid 11 holding only A does not.
          if (tmpListOfFiles.isEmpty()) {
            vctPids.add(tmpPid);
          } // end of if (tmpListOfFiles.isEmpty())
        } // end of if (allFiles)
        else {
          // add the proc id to the list where any file name is used
          vctPids.add(tmpPid);
        }
      } // end of if (pidsToBeIgnored.get(tmpPid) == null) ;
    } // end of for (int ii = 0; enumeration.hasMoreElements(); )

    // create the vector to be returned
    int[] retPid = new int[vctPids.size()];

    enumeration = vctPids.elements();
    for (int ii = 0; enumeration.hasMoreElements(); ) {
      Integer tmpPid = (Integer)enumeration.nextElement();
      retPid[ii++] = tmpPid.intValue();
    } // end of for (int ii = 0; enumeration.hasMoreElements(); )

    return retPid;
  } //end of public int[] procsUsingFiles(String[] fileNames, boolean allFiles, String[] filesToBeExcluded) throws IOException, CmdException


  /** {@inheritDoc}
   */
  public int[] procsUsingFilesInDir(File directory) throws IOException, CmdException {
    if (directory == null) {
      return null;
    } // end of if (directory == null)
    return procsUsingFilesInDir(directory.getPath());
  } //end of public int[] procsUsingFilesInDir(File directory) throws IOException, CmdException

  /** {@inheritDoc}
   */
  public int[] procsUsingDirAsCWD(File directory) throws IOException, CmdException {
    int cmdRc = 0;
    StringBuffer cmdOut = new StringBuffer("");
    StringBuffer cmdErr = new StringBuffer("");
    ProcUtl proc = new ProcUtl();
    if (directory == null) {
      return null;
    } // end of if (directory == null)

    String dirName = directory.getPath();
    // it finds the process IDs of the processes that have the current working directory
    //"dirName"
    // extra check
    if ((dirName == null) || (dirName.length() == 0)) {
      return null;
    } // end of if ((dirName == null) || (dirName.length() == 0))

    // get the process IDs that have the current working directory "dirName"
    String cmd = new StringBuffer(
        // select each cwd link to a directory
        "find /proc -name cwd -type l | while read LINK; do ")
        // then follow the link and verify that its target name begins with our search directory name
        .append("if readlink $LINK | grep ")
        .append(shellQuote("^" + dirName))
        .append(" ; then PROCID=${LINK#/*/};")
        // print the process ID
        .append("echo ${PROCID%/*}")
        // close - the if statement
        .append(";")
        .append("fi;")
        // close the loop over the list of LINK files
        .append("done")
        .toString();

    instanceCmd = cmd;
    cmdRc = proc.system(cmd, true, null, cmdOut, cmdErr);
    instanceCmdRc = cmdRc;
    instanceCmdErr = cmdErr.toString();
    instanceCmdOut = cmdOut.toString();

    // An if without an else exits 0 when its test fails, so the loop normally ends with status 0
    // even when nothing matched. An empty result then arrives as empty output rather than as an
    // exception.
    if (cmdRc != 0) {
      throw new CmdException(cmdRc, cmd, (cmdErr == null) ? null : cmdErr.toString());
    } // end of if (cmdRc != 0)

    else {
      // no process uses the current working directory "dirName"
      if (cmdOut.toString().trim().length() == 0) {
        return null;
      } // end of if (cmdOut.toString().trim().length() == 0)
      //else there are process IDs that use "dirName" as the current working directory
      StringTokenizer processIds = new StringTokenizer(cmdOut.toString().trim(), "\n");
      // Sized for every output line. Only numeric lines are kept, and the array is trimmed to
      // crtId below.
      int[] tempPid = new int[processIds.countTokens()];
      int crtId = 0;

      while (processIds.hasMoreTokens()) {
        try {
          int pid = Integer.parseInt(processIds.nextToken());
          tempPid[crtId++] = pid;
        }
        catch (NumberFormatException nfe) {
          // continue you should not pay attention to this exception, just process the rest of the list
        } // end of catch (NumberFormatException nfe)
      } // end of while (processIds.hasMoreTokens())

      // create the vector to be returned
      int[] retPid = new int[crtId];
      System.arraycopy(tempPid, 0, retPid, 0, crtId);
      return retPid;
    } // end of else
  } // end of public int[] procsUsingDirAsCWD(File directory) throws IOException, CmdException

  /** {@inheritDoc}
   */
  public void createUser(String userName) throws IOException, CmdException {
    String cmd = null;
    // If id finds the user, nothing else runs and the exit is 0. Otherwise useradd is tried, and
    // if it fails it is retried with the primary group set to the group of the same name. The exit
    // status is that of the last command that ran.
    String cmdName = new StringBuffer("id  -u ")
        .append(shellQuote(userName))
        .append(" || useradd ")
        .append(shellQuote(userName))
        .append("|| useradd ")
        .append(shellQuote(userName))
        .append(" -g ")
        .append(shellQuote(userName))
        .toString();
    int cmdRc = 0;
    StringBuffer cmdOut = new StringBuffer("");
    StringBuffer cmdErr = new StringBuffer("");
    ProcUtl proc = new ProcUtl();

    instanceCmd = cmdName;
    cmdRc = proc.system(cmdName, true, null, cmdOut, cmdErr);
    instanceCmdRc = cmdRc;
    instanceCmdErr = cmdErr.toString();
    instanceCmdOut = cmdOut.toString();

    if (cmdRc != 0) {
      throw new CmdException(cmdRc, cmdName, (cmdErr == null) ? null : cmdErr.toString());
    } //end of if (cmdRc != 0)
  } //end of public void createUser(String userName) throws IOException, CmdException

  /** {@inheritDoc}
   */
  public boolean isGroupLocal(String groupName) throws IOException {
    String cmd = null;
    // The name is anchored at the start of the line and must be followed by optional whitespace
    // and a colon, so adm does not match an admin entry. grep exits 1 for no match and 2 for an
    // error, and both give false.
    String cmdName = new StringBuffer("grep -E ")
        .append(shellQuote("^" + groupName + "[[:space:]]*:"))
        .append(" /etc/group ")
        .toString();
    int cmdRc = 0;
    StringBuffer cmdOut = new StringBuffer("");
    StringBuffer cmdErr = new StringBuffer("");
    ProcUtl proc = new ProcUtl();

    instanceCmd = cmdName;
    cmdRc = proc.system(cmdName, true, null, cmdOut, cmdErr);
    instanceCmdRc = cmdRc;
    instanceCmdErr = cmdErr.toString();
    instanceCmdOut = cmdOut.toString();

    if (cmdRc != 0) {
      return false;
    } //end of if (cmdRc != 0)
    return true;
  } //end of public boolean isGroupLocal(String groupName) throws IOException

  /** {@inheritDoc}
   */
  public boolean isUserLocal(String userName) throws IOException {
    String cmd = null;
    // Same anchored match as isGroupLocal, checked against /etc/passwd.
    String cmdName = new StringBuffer("grep -E ")
        .append(shellQuote("^" + userName + "[[:space:]]*:"))
        .append(" /etc/passwd")
        .toString();
    int cmdRc = 0;
    StringBuffer cmdOut = new StringBuffer("");
    StringBuffer cmdErr = new StringBuffer("");
    ProcUtl proc = new ProcUtl();

    instanceCmd = cmdName;
    cmdRc = proc.system(cmdName, true, null, cmdOut, cmdErr);
    instanceCmdRc = cmdRc;
    instanceCmdErr = cmdErr.toString();
    instanceCmdOut = cmdOut.toString();

    if (cmdRc != 0) {
      return false;
    } //end of if (cmdRc != 0)
    return true;
  } //end of public boolean isUserLocal(String userName) throws IOException

  /** {@inheritDoc}
   */
  public void createGroup(String groupName) throws IOException, CmdException {
    String cmd = null;
    // groupadd runs only when the mktemp/chown probe fails, so an existing group is left alone and
    // still yields exit 0. RC holds the status of the whole && / || list, taken before the scratch
    // file is removed.
    String cmdName = new StringBuffer("F=$(mktemp) && ")
        .append("chown :")
        .append(shellQuote(groupName))
        .append(" \"$F\" 2>/dev/null || ")
        .append("/usr/sbin/groupadd ")
        .append(shellQuote(groupName))
        .append(";RC=$?;")
        .append("rm -rf \"$F\";")
        .append("exit $RC")
        .toString();
    int cmdRc = 0;
    StringBuffer cmdOut = new StringBuffer("");
    StringBuffer cmdErr = new StringBuffer("");
    ProcUtl proc = new ProcUtl();

    instanceCmd = cmdName;
    cmdRc = proc.system(cmdName, true, null, cmdOut, cmdErr);
    instanceCmdRc = cmdRc;
    instanceCmdErr = cmdErr.toString();
    instanceCmdOut = cmdOut.toString();

    if (cmdRc != 0) {
      throw new CmdException(cmdRc, cmdName, (cmdErr == null) ? null : cmdErr.toString());
    } //end of if (cmdRc != 0)
  } // end of public void createGroup(String groupName) throws IOException, CmdException

  /** {@inheritDoc}
   */
  public boolean existGroup(String groupName) throws IOException {
    String cmd = null;
    // Same chown probe as getGroupId. Its exit status (0 when the group resolves) becomes the
    // result, and 2>/dev/null keeps chown's complaint about an unknown group out of cmdErr.
    String cmdName = new StringBuffer("F=$(mktemp) && ")
        .append("chown :")
        .append(shellQuote(groupName))
        .append(" \"$F\" 2>/dev/null;RC=$?;")
        .append("rm -rf \"$F\";")
        .append("exit $RC")
        .toString();
    int cmdRc = 0;
    StringBuffer cmdOut = new StringBuffer("");
    StringBuffer cmdErr = new StringBuffer("");
    ProcUtl proc = new ProcUtl();

    instanceCmd = cmdName;
    cmdRc = proc.system(cmdName, true, null, cmdOut, cmdErr);
    instanceCmdRc = cmdRc;
    instanceCmdErr = cmdErr.toString();
    instanceCmdOut = cmdOut.toString();

    if (cmdRc != 0) {
      return false;
    } //end of if (cmdRc != 0)
    return true;
  } // end of public boolean existGroup(String groupName) throws IOException

  /** {@inheritDoc}
   */
  public void modifyUserPrincipalGroup(String userName, String groupName)
      throws IOException, CmdException {
    String cmd = null;
    // usermod runs only when id -u succeeds, so an unknown user shows up as id's non-zero exit and
    // then a CmdException.
    String cmdName = new StringBuffer(
          /* check first if the user exists */
          "id -u ")
            .append(shellQuote(userName))
          /* if the user exists modify its main group */
          .append(" 1>/dev/null &&  usermod -g ")
          .append(shellQuote(groupName))
          .append(" ")
          .append(shellQuote(userName))
          .toString();

    int cmdRc = 0;
    StringBuffer cmdOut = new StringBuffer("");
    StringBuffer cmdErr = new StringBuffer("");
    ProcUtl proc = new ProcUtl();

    instanceCmd = cmdName;
    cmdRc = proc.system(cmdName, true, null, cmdOut, cmdErr);
    instanceCmdRc = cmdRc;
    instanceCmdErr = cmdErr.toString();
    instanceCmdOut = cmdOut.toString();

    if (cmdRc != 0) {
      throw new CmdException(cmdRc, cmdName, (cmdErr == null) ? null : cmdErr.toString());
    } //end of if (cmdRc != 0)
  } // end of public void modifyUserPrincipalGroup(String userName, String groupName)
        //throws IOException, CmdException

  /** {@inheritDoc}
   */
  public void addUserToGroup(String userName, String groupName) throws IOException, CmdException {
    String cmd = null;
    // usermod -G replaces the supplementary list, so the current groups are rebuilt first. With
    // RS=" ", awk treats each name from id -Gn as its own record and prints every one except
    // groupName followed by a comma. For example, "users wheel" plus dev gives usermod -G
    // users,wheel,dev. If the user does not exist, id fails and nothing is changed.
    String cmdName = new StringBuffer(
          /* checks first if the user exists */
          "id -u ")
          .append(shellQuote(userName))
          .append(" 1>/dev/null && ")
          /* removes from the list the group "groupName" just to be sure that the group won't appear twice */
          .append("GROUP_LIST=$(id ")
          .append(shellQuote(userName))
          .append(" -Gn | awk '$1!=g{printf \"%s,\", $1}'")
          .append(" g=")
          .append(shellQuote(groupName))
          .append(" RS=\" \")")
          /* adds the group to the list */
          .append(" && usermod -G ${GROUP_LIST}")
          .append(shellQuote(groupName))
          .append(" ")
          .append(shellQuote(userName))
          .toString();
    int cmdRc = 0;
    StringBuffer cmdOut = new StringBuffer("");
    StringBuffer cmdErr = new StringBuffer("");
    ProcUtl proc = new ProcUtl();

    instanceCmd = cmdName;
    cmdRc = proc.system(cmdName, true, null, cmdOut, cmdErr);
    instanceCmdRc = cmdRc;
    instanceCmdErr = cmdErr.toString();
    instanceCmdOut = cmdOut.toString();

    if (cmdRc != 0) {
      throw new CmdException(cmdRc, cmdName, (cmdErr == null) ? null : cmdErr.toString());
    } //end of if (cmdRc != 0)
  } //end of public void addUserToGroup(String userName, String groupName) throws IOException, CmdException

  /** {@inheritDoc}
   */
  public void deleteUser(String userName) throws IOException, CmdException {
    String cmd = null;
    // userdel's own exit status is ignored; success means only that id no longer finds the user. A
    // user that still exists gives exit 1 and a CmdException, while deleting a user that was
    // already absent succeeds.
    String cmdName = new StringBuffer("userdel ")
        .append(shellQuote(userName))
        .append("; id -u ")
        .append(shellQuote(userName))
        .append(" && exit 1 || exit 0")
        .toString();
    int cmdRc = 0;
    StringBuffer cmdOut = new StringBuffer("");
    StringBuffer cmdErr = new StringBuffer("");
    ProcUtl proc = new ProcUtl();

    instanceCmd = cmdName;
    cmdRc = proc.system(cmdName, true, null, cmdOut, cmdErr);
    instanceCmdRc = cmdRc;
    instanceCmdErr = cmdErr.toString();
    instanceCmdOut = cmdOut.toString();

    if (cmdRc != 0) {
      throw new CmdException(cmdRc, cmdName, (cmdErr == null) ? null : cmdErr.toString());
    } //end of if (cmdRc != 0)
  } //end of public void deleteUser(String userName) throws IOException, CmdException

  /** {@inheritDoc}
   */
  public int getUserId(String userName) throws IOException {
    String cmd = null;
    String cmdName = new StringBuffer("id -u ")
        .append(userName)
        .toString();
    int cmdRc = 0;
    StringBuffer cmdOut = new StringBuffer("");
    StringBuffer cmdErr = new StringBuffer("");
    ProcUtl proc = new ProcUtl();
    int id = -1;

    instanceCmd = cmdName;
    cmdRc = proc.execcmd(cmdName, true, null, cmdOut, cmdErr);
    instanceCmdRc = cmdRc;
    instanceCmdErr = cmdErr.toString();
    instanceCmdOut = cmdOut.toString();

    // A non-zero exit or non-numeric output leaves -1, which existUser reads as a user that does
    // not exist.
    if (cmdRc == 0) {
      try {
        id = Integer.parseInt(cmdOut.toString().trim());
      } // end of try
      catch (NumberFormatException nfe) {
        // the getUserId returns -1
      } // end of catch (NumberFormatException nfe)
    } //end of if (cmdRc == 0)
    return id;
  } //end of public int getUserId(String userName) throws IOException

  /** {@inheritDoc}
   */
  public boolean existUser(String user) throws IOException, CmdException {
    // a user id of -1 means that the user doesn't exist
    if (getUserId(user) != -1) {
      return true;
    } // end of if (getUserId(user) != -1)
    else {
      return false;
    } // end of else
  } //end of public boolean existUser(String user) throws IOException, CmdException

  /**
   * Checks if the user belongs to the specified group.
   *
   * @param userName the user name
   * @param groupName the group name
   * @return true if the user belongs to the group
   */
  public boolean isUserInGroup(String userName, String groupName) throws IOException, CmdException {
    String cmd = null;
    String cmdName = new StringBuffer("id -Gn ")
        .append(shellQuote(userName))
        .toString();
    int cmdRc = 0;
    StringBuffer cmdOut = new StringBuffer("");
    StringBuffer cmdErr = new StringBuffer("");
    ProcUtl proc = new ProcUtl();

    instanceCmd = cmdName;
    cmdRc = proc.system(cmdName, true, null, cmdOut, cmdErr);
    instanceCmdRc = cmdRc;
    instanceCmdErr = cmdErr.toString();
    instanceCmdOut = cmdOut.toString();

    // The exit code is not checked. An unknown user produces no group names on standard output and
    // so gives false. Each group must equal groupName exactly.
    StringTokenizer groups = new StringTokenizer(cmdOut.toString());
    while(groups.hasMoreTokens()) {
      if (groups.nextElement().equals(groupName)) {
        return true;
      } //end of if (groups.nextElement().equals(groupName))
    } //end of while(groups.hasMoreTokens())
    return false;
  } //end of public boolean isUserInGroup(String userName, String groupName) throws IOException, CmdException

  /** {@inheritDoc}
   */
  public boolean checkUserInitialGroup(String userName, String groupName) throws IOException {
    String cmd = null;
    String cmdName = new StringBuffer("id -gn ")
        .append(shellQuote(userName))
        .toString();
    int cmdRc = 0;
    StringBuffer cmdOut = new StringBuffer("");
    StringBuffer cmdErr = new StringBuffer("");
    ProcUtl proc = new ProcUtl();

    instanceCmd = cmdName;
    cmdRc = proc.system(cmdName, true, null, cmdOut, cmdErr);
    // Compares the user's primary group name exactly, after trimming the trailing newline.
    if (cmdOut.toString().trim().equals(groupName)) {
      return true;
    } //end of if (cmdOut.toString().trim().equals(groupName))
    return false;
  } //end of public boolean checkUserInitialGroup(String userName, String groupName) throws IOException

  /** {@inheritDoc}
   */
  public int getGroupId(String groupName) throws IOException {
    String cmd = null;
    // The group is resolved by chowning a scratch file to it. chown fails for an unknown group,
    // which makes the && chain fail. mktemp creates a new, uniquely named file. RC is
    // captured before rm so the cleanup cannot change the exit status.
    String cmdName = new StringBuffer("F=$(mktemp) && ")
        .append("chown :")
        .append(shellQuote(groupName))
        .append(" \"$F\" && ")
        .append("ls -ln \"$F\";RC=$?;")
        /* remove the temporary file */
        .append("rm \"$F\" 2>/dev/null 1>/dev/null;")
        .append("exit $RC")
        .toString();
    int cmdRc = 0;
    StringBuffer cmdOut = new StringBuffer("");
    StringBuffer cmdErr = new StringBuffer("");
    ProcUtl proc = new ProcUtl();
    int id = -1;

    instanceCmd = cmdName;
    cmdRc = proc.system(cmdName, true, null, cmdOut, cmdErr);
    instanceCmdRc = cmdRc;
    instanceCmdErr = cmdErr.toString();
    instanceCmdOut = cmdOut.toString();

    if (cmdRc == 0) {
      try {
        StringTokenizer outputLine = new StringTokenizer(cmdOut.toString());
        // ls -ln prints numeric ids: the mode, link count, owner uid, then group gid. The first
        // three tokens are skipped and the fourth is parsed, so "-rw-r--r-- 1 0 100 0 ..." gives
        // 100. Output that is too short or not numeric leaves -1.
        outputLine.nextToken();
        outputLine.nextToken();
        outputLine.nextToken();
        id = Integer.parseInt(outputLine.nextToken());
      } // end of try
      catch (NumberFormatException nfe) {
        // the getGroupId returns -1
      } // end of catch (NumberFormatException nfe)
      catch (NoSuchElementException nsee) {
        // the getGroupId returns -1
      } //end of catch (NoSuchElementException nsee)
    } // end of if (cmdRc == 0)
    return id;
  } // end of public int getGroupId(String groupName) throws IOException

  /** {@inheritDoc}
   */
  public String getUserHome(String userName) throws IOException {
    String cmd = null;
    int cmdRc = 0;
    StringBuffer cmdOut = new StringBuffer("");
    StringBuffer cmdErr = new StringBuffer("");
    ProcUtl proc = new ProcUtl();

    // A null or blank name returns "" without running anything.
    if ((userName == null) || (userName.trim().equals(""))) {
      return "";
    } // end of if ((userName == null) || (userName.trim().equals("")))

    // Any space, tab, newline, quote, backslash, $, `, |, &, ;, <, >, ( or ) makes the method
    // return "" instead of running the command, since the name reaches the shell unquoted.
    if (hasShellOperatorChars(userName)) {
      return "";
    } // end of if (hasShellOperatorChars(userName))

    // The name is deliberately left unquoted, because the shell performs tilde expansion only on
    // an unquoted ~word; quoting it would echo the literal text. That is why the
    // operator-character check above must run first.
    String cmdName = new StringBuffer("echo ~")
        .append(userName)
        .toString();
    instanceCmd = cmdName;
    cmdRc = proc.system(cmdName, true, null, cmdOut, cmdErr);
    instanceCmdRc = cmdRc;
    instanceCmdErr = cmdErr.toString();
    instanceCmdOut = cmdOut.toString();
    // The trimmed output of echo is returned as it is; any non-zero exit gives "".
    if (cmdRc == 0) {
      return cmdOut.toString().trim();
    } // end of if (cmdRc == 0)
    else {
      return "";
    } // end of else
  } //end of public String getUserHome(String userName) throws IOException

} //end of public class LINUXUtl extends UNIXUtl
