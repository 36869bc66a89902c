/*
 * Wraps AIX administration commands (lsuser, lsgroup, lsitab, mkitab, rmitab, fuser, oslevel,
 * lslpp, chmod, chuser) for an installer. Each method creates a fresh ProcUtl, runs one command
 * and parses the standard output it captured. Argument arrays go through execcmd, while command
 * strings that need pipes, redirection or variables go through system, with caller-supplied words
 * wrapped by shellQuote first. The user and group checks build on one another: lsuser answers
 * attribute queries and calls existUser to tell a missing user from a failed command, and the two
 * NIS checks combine isNISRunning, existGroup, existUser and the membership tests into a list of
 * messages. Failing commands either raise CmdException or are absorbed into a null, -1, false or
 * empty result, depending on the method.
 */
package com.ibm.itcins.ica1.utils;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * AIX operating system utilities.
 */

public class AIXUtl
extends UNIXUtl
{


  /**
   * Quotes a string so that the shell passes it as a single literal word.
   */
  private static String shellQuote (String s)
  {
    // Opens with a single quote, because inside single quotes the shell takes every character
    // literally, so only the quote character itself needs special handling.
    StringBuffer sb = new StringBuffer ("'");
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt (i);
      if (c == '\'') {
        // A single quote can't appear inside single quotes, so it is written as close-quote,
        // backslash-escaped quote, reopen; for example it's becomes 'it'\''s'.
        sb.append ("'\\''");
      } else {
        sb.append (c);
      }
    }
    return sb.append ('\'').toString();
  }


  /**
   * Runs lsuser -f for one user, limited to one attribute when attr isn't blank, and returns the
   * text between attr= and the next newline. It returns null when either argument is null or the
   * user doesn't exist, and an empty string when attr= doesn't appear in the output.
   */
  private String lsuser (String user, String attr)
    throws IOException, CmdException
  {
    String[]   cmd = new String[5];
    StringBuffer out = new StringBuffer ();
    StringBuffer err = new StringBuffer ();
    ProcUtl    procUtl = new ProcUtl();
    String     attrValue, aux;
    int        idx, rc;

    if (user == null || attr == null) {
      return null;
    }

    cmd[0] = new String ("/usr/sbin/lsuser");
    cmd[1] = new String ("-f");

    // A blank attribute leaves slots 2 and 3 as empty strings, so the command array always has
    // five elements.
    if (!attr.trim().equals ("")) {
      cmd[2] = new String ("-a");
      cmd[3] = new String (attr);
    } else {
      cmd[2] = new String ("");
      cmd[3] = new String ("");
    }

    cmd[4] = new String (user);

    // The exit code comes from waitForProcess after execcmd is started with false, the same
    // sequence existUser, existGroup and the list methods use.
    procUtl.execcmd (cmd, false, null, out, err);

    rc = procUtl.waitForProcess();
    if (rc != 0) {
      // A failing lsuser counts as "no such user" only after a separate full user listing confirms
      // the name is absent; otherwise the failure is raised with all five arguments.
      if (!existUser (user)) {
        return null;
      } else {
        throw new CmdException (rc, cmd[0], new String[] {cmd[0], cmd[1], cmd[2], cmd[3], cmd[4]}, err == null? null : err.toString());
      }
    }

    aux = out.toString();
    // The value starts just after attr= and ends at the following newline; for output containing
    // home=/home/bob followed by a newline, getUserHome receives /home/bob.
    idx = aux.indexOf (attr + "=");
    if (idx > 0) {
      attrValue = new String (aux.substring (idx + attr.length() + 1, aux.indexOf ('\n', idx + attr.length() + 1)));
    } else {
      attrValue = new String ("");
    }

    return attrValue;
  }


  /**
   * Returns the user's home directory.
   * If the user doesn't exist, it returns null.
   */
  public String getUserHome (String user)
    throws IOException, CmdException
  {
    return lsuser (user, "home");
  }


  /**
   * Returns the user id.
   * If the user doesn't exist, it returns null.
   */
  public String getUserId (String user)
    throws IOException, CmdException
  {
    return lsuser (user, "id");
  }


  /**
   * Tells whether the specified user exists.
   */
  public boolean existUser (String user)
    throws IOException, CmdException
  {
    int           rc;
    String[]      cmd = new String[3];
    StringBuffer  out = new StringBuffer ();
    StringBuffer  err = new StringBuffer ();
    ProcUtl       procUtl = new ProcUtl();
    StringTokenizer stk;
    String        usr;

    if (user == null) {
      return false;
    }

    // lsuser -a ALL lists every user name on its own line, and each trimmed line is compared with
    // the argument exactly, so case and partial names don't match.
    cmd[0] = new String ("/usr/sbin/lsuser");
    cmd[1] = new String ("-a");
    cmd[2] = new String ("ALL");
  
    procUtl.execcmd (cmd, false, null, out, err);

    rc = procUtl.waitForProcess();
    // Any failure here is thrown rather than mapped to false, because lsuser relies on this result
    // to choose between returning null and throwing.
    if (rc != 0) {
      throw new CmdException (rc, cmd[0], new String[] {cmd[0], cmd[1], cmd[2]}, err == null? null : err.toString());
    }
       
    stk = new StringTokenizer (out.toString(), "\n");
    while (stk.hasMoreTokens()) {
      usr = stk.nextToken();
      if (user.equals (usr.trim())) {
        return true;
      }
    }

    return false;
  }


  /**
   * Sets the sticky bit with chmod u+t through the shell, quoting the directory so that spaces or
   * metacharacters stay one argument. The exit code is not read and an IOException is swallowed,
   * so the caller gets no sign of failure.
   */
  public void setStickyBit (String dirName)
  {
    String     cmd;
    ProcUtl    procUtl;

    cmd = new String ("/usr/bin/chmod u+t " + shellQuote (dirName));
    procUtl = new ProcUtl ();
    try {
      procUtl.system (cmd, true, null, null, null);
    } catch (IOException ioerr) {
    }
  }


  /**
   * Returns the trimmed output of oslevel, or null when the command can't be started or exits
   * nonzero. With true, execcmd returns the exit code directly.
   */
  public String getOSLevel()
  {
    String       cmd = new String ("/usr/bin/oslevel");
    StringBuffer out = new StringBuffer();
    StringBuffer err = new StringBuffer();
    ProcUtl      procUtl = new ProcUtl ();
    int          rc;

    try {
      rc = procUtl.execcmd (cmd, true, null, out, err);
    } catch (IOException ioerr) {
      return null;
    }

    if (rc != 0) {
      return null;
    }

    return out.toString().trim();
  }


  /**
   * Runs slibclean; its output, exit code and any IOException are discarded.
   */
  public void slibclean ()
  {
    String       cmd = new String ("/usr/sbin/slibclean");
    StringBuffer out = new StringBuffer();
    StringBuffer err = new StringBuffer();
    ProcUtl      procUtl = new ProcUtl ();

    try {
      procUtl.execcmd (cmd, true, null, out, err);
    } catch (IOException ioerr) {
    }
  }


  /**
   * An entry counts as present whenever lsitab printed anything to standard output; the exit code
   * is not consulted.
   */
  public boolean existInittabEntry (String entryID)
    throws IOException
  {
    String[]      cmd = {"/usr/sbin/lsitab", entryID};
    StringBuffer  sbuff_out = new StringBuffer ();
    StringBuffer  sbuff_err = new StringBuffer ();
    ProcUtl       procUtl = new ProcUtl();
    int           rc;

    rc = procUtl.execcmd (cmd, true, null, sbuff_out, sbuff_err);

    if (sbuff_out.length() == 0) {
      return false;
    } else {
      return true;
    }
  }


  /**
   * Removes the entry with rmitab. Only a positive exit code raises a CmdException, which carries
   * the entry ID as its argument list.
   */
  public void rmInittabEntry (String entryID)
    throws IOException, CmdException
  {
    String[]      cmd = {"/usr/sbin/rmitab", entryID};
    StringBuffer  sbuff_out = new StringBuffer ();
    StringBuffer  sbuff_err = new StringBuffer ();
    ProcUtl       procUtl = new ProcUtl();
    int           rc;

    rc = procUtl.execcmd (cmd, true, null, null, sbuff_err);

    if (rc > 0) {
      throw new CmdException (rc, cmd[0], new String[] {cmd[1]}, sbuff_err == null? null : sbuff_err.toString());
    }
  }


  /**
   * The four inittab fields are joined with colons into a single mkitab argument; for example
   * runlevel 2, action once, command /bin/x and description y give 2:once:/bin/x:y. With a null
   * ID, -i is omitted.
   */
  public void mkInittabEntry (String entryID, String runlevel, String action, String process_cmd, String process_desc)
    throws IOException, CmdException
  {
    String[]      cmd;
    StringBuffer  sbuff_out = new StringBuffer ();
    StringBuffer  sbuff_err = new StringBuffer ();
    ProcUtl       procUtl = new ProcUtl();
    int           rc;

    if (entryID != null) {
      cmd = new String[] {"/usr/sbin/mkitab", "-i", entryID, runlevel + ":" + action + ":" + process_cmd + ":" + process_desc};
    } else {
      cmd = new String[] {"/usr/sbin/mkitab", runlevel + ":" + action + ":" + process_cmd + ":" + process_desc};
    }

    rc = procUtl.execcmd (cmd, true, null, null, sbuff_err);

    if (rc > 0) {
      throw new CmdException (rc, cmd[0], new String[] {cmd[1]}, sbuff_err == null? null : sbuff_err.toString());
    }
  }


  /**
   * Deletes the lock file .aix_ISMP_lock____ in the directory that $D(temp) resolves to, if it
   * exists. It returns true when there is nothing to delete or deleteFile returns 0, and false on
   * a nonzero result or any exception.
   */
  public boolean unlockISMP ()
  {
    FileService  fileService;
    String       auxStr;
    boolean      ok;

    ok = true;
    fileService = ICAInstGlobals.getFileService();

    try {
      auxStr = ICAInstGlobals.getServices().resolveString ("$D(temp)/.aix_ISMP_lock____");
      if (fileService.fileExists (auxStr)) {
        ok = fileService.deleteFile (auxStr) == 0;
      }
    } catch (Exception e) {
      ok = false;
    }

    return ok;
  }


  /**
   * Returns whether a nameserver is running (NIS or NISPlus) or an
   * empty String otherwise.
   */
  public String isNISRunning()
  {
    // A nonempty result from areProcessesRunning counts as running. The NIS+ cache manager is
    // checked first, so a machine running both daemons reports NISPlus. Any exception gives the
    // empty string.
    String[] procCmds = new String[1];

    try {
      procCmds[0] = new String ("/usr/sbin/nis_cachemgr");
      if (areProcessesRunning ("", procCmds).length() > 0) {
        return "NISPlus";
      }
  
      procCmds[0] = new String ("/usr/lib/netsvc/yp/ypbind");
      if (areProcessesRunning ("", procCmds).length() > 0) {
        return "NIS";
      }
    } catch (Exception e) {
    }

    return "";
  }


  /**
   * The trimmed pgrp attribute must equal grp exactly; a user that doesn't exist yields null from
   * lsuser and therefore false.
   */
  public boolean isUserInMainGroup (String usr, String grp)
    throws IOException, CmdException
  {
    String aux;

    aux = lsuser (usr, "pgrp");
    if (aux == null || !aux.trim().equals (grp)) {
      return false;
    }

    return true;
  }


  /**
   * The groups attribute is a comma-separated list such as staff,system,bin. Each trimmed entry is
   * compared exactly, so system matches but sys doesn't, and a missing user gives false.
   */
  public boolean isUserInSecGroup (String usr, String grp)
    throws IOException, CmdException
  {
    String         aux;
    String         tk;
    StringTokenizer stk;

    aux = lsuser (usr, "groups");
    if (aux == null) {
      return false;
    }

    stk = new StringTokenizer (aux, ",");
    while (stk.hasMoreTokens()) {
      tk = stk.nextToken();
      if (tk.trim().equals (grp)) {
        return true;
      }
    }

    return false;
  }


  public boolean existGroup (String group)
    throws IOException, CmdException
  {
    int           rc; 
    String[]      cmd = new String[3];
    StringBuffer  out = new StringBuffer ();
    StringBuffer  err = new StringBuffer ();
    ProcUtl       procUtl = new ProcUtl();
    StringTokenizer stk;
    String        grp;

    if (group == null) {
      return false;
    }

    // Same scheme as existUser: lsgroup -a ALL prints one group name per line, and any nonzero
    // exit code is thrown.
    cmd[0] = new String ("/usr/sbin/lsgroup");
    cmd[1] = new String ("-a");
    cmd[2] = new String ("ALL");
  
    procUtl.execcmd (cmd, false, null, out, err);

    rc = procUtl.waitForProcess();
    if (rc != 0) {
      throw new CmdException (rc, cmd[0], new String[] {cmd[0], cmd[1], cmd[2]}, err == null? null : err.toString());
    }
       
    stk = new StringTokenizer (out.toString(), "\n");
    while (stk.hasMoreTokens()) {
      grp = stk.nextToken();
      if (group.equals (grp.trim())) {
        return true;
      }
    }

    return false;
  }


  /**
   * Runs its checks only when a NIS or NIS+ process is found. It checks that both groups exist and
   * that both users exist with the expected primary and secondary groups, adding one localized
   * line, ending in a newline, for each problem. The result is empty when NIS isn't running or
   * nothing is wrong.
   */
  public String checkDB2NISUsers()
  {
    StringBuffer buff = new StringBuffer ("");

    try {
    if (isNISRunning().length() > 0) {
      String[] grps = { "db2iadm1", "db2fadm1" };
      for (int i = 0; i < grps.length; i++) {
        if (!existGroup (grps[i])) {
          buff.append (ShowMessage.gi ("ICAIns").resolve ("SWInstall.NISNoGroup", new String[] {grps[i]}, null) + "\n");
        }
      }
      // usrs, grps and secGrps are parallel by index: user 0 must have primary group grps[0] and
      // secondary group staff, and user 1 must have grps[1] and system.
      String[]   usrs = { ICAInstGlobals.getString ("SWInsDB2User"), "db2fenc1" };
      String[][] secGrps = { {"staff"}, {"system"} };
      for (int i = 0; i < usrs.length; i++) {
        if (!existUser (usrs[i])) {
          buff.append (ShowMessage.gi ("ICAIns").resolve ("SWInstall.NISNoUser", new String[] {usrs[i]}, null) + "\n");
        } else {
          // The primary and secondary checks run only for a user that exists, so a missing user
          // produces one message rather than three.
          if (!isUserInMainGroup (usrs[i], grps[i])) {
            buff.append (ShowMessage.gi ("ICAIns").resolve ("SWInstall.NISUserIsNotInGroup", new String[] {usrs[i], grps[i]}, null) + "\n");
          }
          for (int j = 0; j < secGrps[i].length; j++) {
            if (!isUserInSecGroup (usrs[i], secGrps[i][j])) {
              buff.append (ShowMessage.gi ("ICAIns").resolve ("SWInstall.NISUserIsNotInGroup", new String[] {usrs[i], secGrps[i][j]}, null) + "\n");
            }
          }
        }
      }
    }
    } catch (CmdException ce) {
      // A command failure stops the remaining checks and is logged instead of returned, so the
      // caller gets only the messages gathered before it.
      String msg = ShowMessage.gi ("ICAIns").resolve ("SWInstall.ErrExecutingCmd", new String[] {ce.getCommand(), ce.getMessage()}, null);
      ShowMessage.gi ("ICAIns").logExtra ("", 3, msg);
    } catch (IOException ioe) {
      String msg = ShowMessage.gi ("ICAIns").resolve ("SWInstall.CantExecCmd", new String[] {ioe.toString()}, null);
      ShowMessage.gi ("ICAIns").logExtra ("", 3, msg);
    }

    return buff.toString();
  }


  /**
   * Same scheme as checkDB2NISUsers, but for one user whose primary group comes from
   * SWInsStorWatchGroup and who must also belong to four secondary groups.
   */
  public String checkSWNISUsers()
  {
    StringBuffer buff = new StringBuffer ("");

    try {
    if (isNISRunning().length() > 0) {
      String[] grps = { ICAInstGlobals.getString ("SWInsStorWatchGroup") };
      for (int i = 0; i < grps.length; i++) {
        if (!existGroup (grps[i])) {
          buff.append (ShowMessage.gi ("ICAIns").resolve ("SWInstall.NISNoGroup", new String[] {grps[i]}, null) + "\n");
        }
      }
      String[]   usrs = { ICAInstGlobals.getString ("SWInsStorWatchUser") };
      String[][] secGrps = { {"staff", "system", "bin", "db2iadm1"} };
      for (int i = 0; i < usrs.length; i++) {
        if (!existUser (usrs[i])) {
          buff.append (ShowMessage.gi ("ICAIns").resolve ("SWInstall.NISNoUser", new String[] {usrs[i]}, null) + "\n");
        } else {
          if (!isUserInMainGroup (usrs[i], grps[i])) {
            buff.append (ShowMessage.gi ("ICAIns").resolve ("SWInstall.NISUserIsNotInGroup", new String[] {usrs[i], grps[i]}, null) + "\n");
          }
          for (int j = 0; j < secGrps[i].length; j++) {
            if (!isUserInSecGroup (usrs[i], secGrps[i][j])) {
              buff.append (ShowMessage.gi ("ICAIns").resolve ("SWInstall.NISUserIsNotInGroup", new String[] {usrs[i], secGrps[i][j]}, null) + "\n");
            }
          }
        }
      }
    }
    } catch (CmdException ce) {
      String msg = ShowMessage.gi ("ICAIns").resolve ("SWInstall.ErrExecutingCmd", new String[] {ce.getCommand(), ce.getMessage()}, null);
      ShowMessage.gi ("ICAIns").logExtra ("", 3, msg);
    } catch (IOException ioe) {
      String msg = ShowMessage.gi ("ICAIns").resolve ("SWInstall.CantExecCmd", new String[] {ioe.toString()}, null);
      ShowMessage.gi ("ICAIns").logExtra ("", 3, msg);
    }

    return buff.toString();
  }


  /**
   * Returns the current pid as an int. Returns -1 on error. 
   */
  public int getCurrentPID()
  {
    // Starts at -1 so that any failure, including output that Integer.parseInt rejects, yields -1.
    int        pid = -1;
    ProcUtl    proc;
    StringBuffer stdOut; 

    try {
      proc = new ProcUtl();
      stdOut = new StringBuffer();
      // The shell expands $PPID to the ID of the process that started it, and that number is
      // returned as the current pid.
      proc.system ("/usr/bin/echo $PPID", true, null, stdOut, null);
      pid = Integer.parseInt (stdOut.toString().trim());
    } catch (Exception e) {
      return -1;
    }

    return pid;
  }


  public String getEnvINSTALLVal (String fileset)
    throws CmdException, IOException
  {
    StringBuffer out = new StringBuffer();
    StringBuffer err = new StringBuffer();
    ProcUtl   procUtl = new ProcUtl();
    String    path, cmd;
    int       rc;

    // Lists the fileset's files with lslpp -f and keeps the lines ending in jre, except those with
    // an earlier jre as well. The path before the last /jre is returned, so /usr/java/jre gives
    // /usr/java.
    cmd  = new String ("lslpp -f " + shellQuote (fileset) + " | grep -ve \".*jre.*jre$\" | grep -e \"jre$\"");
    rc = procUtl.system (cmd, true, null, out, err);

    path = out.toString().trim();
    // The CmdException is triggered by any text on standard error, not by the exit code.
    if (err.toString().trim().length() > 0) {
      throw new CmdException (rc, cmd, null, err == null? null : err.toString());
    }
    
    // lastIndexOf must be greater than 0, so a path with no /jre, or one starting with it, gives
    // an empty string.
    if (path.lastIndexOf ("/jre") > 0) {
      path = path.substring (0, path.lastIndexOf ("/jre")).trim();
    } else {
      path = "";
    }

    return path;
  }


  /**
   * Returns the IDs of the processes using the files listed in "filestocheckaix.txt"
   * in the specified directory, or null if the file service is not available.
   */
  public int[] procsUsingFilesInDir (String dir) 
    throws IOException, CmdException
  {
    StringBuffer out = new StringBuffer();
    StringBuffer err = new StringBuffer();
    StringBuffer sbuff = new StringBuffer();
    ProcUtl   procUtl = new ProcUtl();
    String[]  files = null;
    FileService fileService;
    int       rc;
    StringTokenizer stk;
    String    aux;
    Vector    ids = null;
    int[]     procIds;

    try {
      fileService = (FileService)ICAInstGlobals.getService ("fileService");
      // A missing list file means there is nothing to check, and the result is an empty array, not
      // null.
      if (!fileService.fileExists (dir + "/filestocheckaix.txt")) {
        return new int[0];
      }
      files = fileService.readAsciiFile (dir + "/filestocheckaix.txt");
    } catch (ServiceException se) {
      // A ServiceException is reported through fatalError, after which the method returns null.
      ShowMessage.gi ("ICAIns").fatalError (this, "", "ICAInstall.ServiceExceptionOccured", new String[] {se.toString()}, null);
      return null;
    }

    ids = new Vector();

    if (files != null && files.length != 0) {
      // Builds one fuser -fx command naming every listed file under dir. Each path is quoted, and
      // the paths are joined with backslash-newline continuations so the shell reads a single
      // command.
      sbuff.append ("/usr/sbin/fuser -fx ");
      for (int i = 0; i < files.length; i++) {
        if (i == files.length-1) {
          sbuff.append (shellQuote (dir+"/"+files[i].trim()));
        } else {
          sbuff.append (shellQuote (dir+"/"+files[i].trim()) + " \\\n ");
        }
      }

      rc = procUtl.system (sbuff.toString(), true, null, out, err);

      if (rc != 0) {
        // Any nonzero exit code from the fuser command is thrown together with its standard error.
        throw new CmdException (rc, sbuff.toString().trim(), err == null? null : err.toString());
      }

      // Output is split on spaces and newlines. Tokens that aren't plain integers are dropped by
      // the NumberFormatException handler, and each pid is kept once, in the order first seen.
      stk = new StringTokenizer (out.toString().trim(), " \n");
      while (stk.hasMoreElements()) {
        try {
          aux = ((String)stk.nextElement()).trim();
          if (!ids.contains (new Integer (aux))) {
            ids.add (new Integer (aux));
          }
        } catch (NumberFormatException nfe) {
        }
      }

      procIds = new int[ids.size()];
      for (int i = 0; i < ids.size(); i++) {
        procIds[i] = ((Integer)ids.elementAt(i)).intValue();
      }
    } else {
      procIds = new int[0];
    }

    return procIds;
  }


  /**
   * Returns an array of ints containing the process IDs of the
   * processes using the specified file system (same if the paramter is a mount point),
   * or null if there are none.
   */
  public int[] procsUsingFileSystem (String fsName, int procsCWD)
    throws IOException
  {
    String     sigElements = null;
    int        ids[] = null;

    int        procsNr = 0;
               
    StringBuffer sb  = new StringBuffer("");
    ProcUtl    procUtl = new ProcUtl();

    // 100: busy files, 101: memory mapped files, 102: current working directory
    if (procsCWD == 100)
      sigElements = "[es]";
    else if (procsCWD == 101) 
      sigElements = "[r]";     
    else if (procsCWD == 102) 
      sigElements = "[cr]";     

    // The pipeline puts each fuser -xc token on its own line, sorts and removes duplicates, and
    // keeps tokens of digits followed by a letter from sigElements. It then strips a trailing c,
    // e, r or s to leave bare pids; with procsCWD 102, 1234c is kept and printed as 1234, while
    // 1234e is dropped.
    String filterResultCmd = "fuser -xc " + shellQuote (fsName) + " 2>&1| awk 'BEGIN{RS=\" \"}{print $1}' | sort -n | uniq | grep -E \"[0-9]+" + sigElements + "\"| while read PROCNUM;do PROCNUM=${PROCNUM%c};PROCNUM=${PROCNUM%e};PROCNUM=${PROCNUM%r};PROCNUM=${PROCNUM%s};echo $PROCNUM;done";
    instanceCmd    = filterResultCmd;
    // Both streams are written to the same buffer, so instanceCmdErr and instanceCmdOut hold
    // identical text along with instanceCmd and instanceCmdRc.
    instanceCmdRc  = procUtl.system (filterResultCmd, true, null, sb, sb);
    instanceCmdErr = sb.toString();
    instanceCmdOut = sb.toString();

    // aux has room for every line. Lines that don't parse are skipped and only the filled prefix
    // is copied, so when no pid parses the result is null rather than an empty array.
    StringTokenizer stk = new StringTokenizer (sb.toString().trim(), "\n");
    int[] aux = new int[stk.countTokens()];

    while (stk.hasMoreTokens()) {
      try {
        aux[procsNr] = Integer.parseInt (stk.nextToken());
        procsNr++;
      } catch (NumberFormatException nfe) {
      }
    }

    if (procsNr > 0) {
      ids = new int[procsNr];
      System.arraycopy (aux, 0, ids, 0, procsNr);
    }

    return ids;
  }


  /**
   * Returns the IDs of the processes with busy files in the file system mounted on
   * the specified directory, or null if it is not a mount point of a device.
   */
  public int[] procsUsingFilesInDir (File dir)
    throws IOException
  {
    StringBuffer    fsname = new StringBuffer ("");

    // isDirectoryMountPoint fills fsname with the mounted device; only a mount point whose device
    // starts with /dev/ is examined.
    if (!isDirectoryMountPoint (dir.getPath(), fsname)) {
      return null;
    }

    if (!fsname.toString().startsWith ("/dev/")) {
      return null;
    }

    // 100 selects the entries fuser flags as open files (e or s).
    return procsUsingFileSystem (dir.getPath(), 100);
  }


  /**
   * Returns the IDs of the processes whose current directory is in the file system
   * mounted on the specified directory, or null if it is not a mount point of a device.
   * <dl>
   *   <dt>As an example:</dt>
   *   <dd>if "/dir1/dir2" is a mount point and someone is running a shell "/bin/ksh", executing:</dd>
   *   <pre>
   *     cd /dir1/dir2
   *   </pre>
   *   <dd>the directory will be the current directory of the ksh process.</dd>
   * </dl>
   */
  public int[] procsUsingDirAsCWD (File dir)
    throws IOException, CmdException
  {
    StringBuffer  mountPointInfo = new StringBuffer ("");

    if (!isDirectoryMountPoint (dir.getPath(), mountPointInfo)) {
      return null;
    }

    if (!mountPointInfo.toString().startsWith ("/dev/")) {
      return null;
    }

    // 102 selects the entries flagged c (current directory) or r (root directory).
    return procsUsingFileSystem (dir.getPath(), 102);
  }


  /**
   * Returns a boolean for whether the specified path is in fact a CD device in this machine. <br>
   * The canonical path the given path leads to is used for checking. <br>
   * If the canonical path starts with "/dev/cd" or "/dev/rcd" followed only by digits,
   * it is a link (or a direct name) to a CD device; otherwise it is not.<br>
   * If the path is empty or there is no such file/entry, it is not a CD device either.
   * @throws IOException If some error occurs.
   */
  public boolean isDeviceCD (String cdPathName)
    throws IOException, CmdException
  {
    int       idx;
    String    canonicalPath;

    if (cdPathName == null || cdPathName.length() == 0 || !new File (cdPathName).exists()) {
      return false;
    }

    // Symbolic links are resolved first, so a link that leads to /dev/cd0 counts as a CD device.
    canonicalPath = new File (cdPathName).getCanonicalPath();
    // first checks that the string begins with a prefix that links might have in this system
    if (canonicalPath.startsWith ("/dev/cd")) {
      idx = "/dev/cd".length();
    } else if (canonicalPath.startsWith ("/dev/rcd")) {
      idx = "/dev/rcd".length();
    } else {
      return false;
    }
    // now skips the suffix and checks that there is nothing else in the string after it
    for (; idx < canonicalPath.length() && Character.isDigit (canonicalPath.charAt (idx)); idx++);

    // For /dev/cd0 the loop reaches the end and the result is true; for /dev/cd0a it stops at 'a'
    // and the result is false. /dev/cd alone is also true, since zero digits are accepted.
    return idx >= canonicalPath.length();
  }


  public void addUserToGroup (String user, String group)
    throws IOException, CmdException
  {
    StringBuffer cmdBuf = null;
    StringBuffer out = new StringBuffer ("");
    StringBuffer err = new StringBuffer ("");
    ProcUtl      procUtl = new ProcUtl();
    int          rc;

    // Null arguments raise NullPointerException before any command runs.
    if (group == null || user == null) {
      throw new NullPointerException();
    }

    cmdBuf = new StringBuffer ("");
    // One shell chain that stops at the first failing step: lsuser and lsgroup must both succeed,
    // then the current groups value is read and chuser rewrites it with the new group appended;
    // staff,system plus db2iadm1 becomes staff,system,db2iadm1.
    cmdBuf.append ("lsuser " + shellQuote (user) + " 1>/dev/null && lsgroup " + shellQuote (group) + " 1>/dev/null && GROUP_LIST=$(lsuser -f -a groups " + shellQuote (user) + " | grep groups | cut -f 2 -d =) && chuser groups=${GROUP_LIST}," + shellQuote (group) + " " + shellQuote (user));
    instanceCmd    = cmdBuf.toString();
    rc  = procUtl.system (cmdBuf.toString(), true, null, out, err);
    // The command, exit code and both outputs are kept in the instance fields, as
    // procsUsingFileSystem also does, before the exit code is checked.
    instanceCmdRc  = rc;
    instanceCmdErr = err.toString();
    instanceCmdOut = out.toString();

    if (rc != 0) {
      throw new CmdException (rc, cmdBuf.toString(), err == null? null : err.toString());
    }
  }


  /**
   * @return Returns a Vector of Strings, representing the name of all users.
   */
  public Vector getAllUsers()
    throws IOException, CmdException
  {
    StringBuffer out = null;
    StringBuffer err = new StringBuffer ();
    int          rc; 
    String[]     cmd = {"/usr/sbin/lsuser", "-a", "ALL"};
    ProcUtl      procUtl = new ProcUtl();
    StringTokenizer stk;
    String[]     user;
    int          nt;
    String       line;

    out = new StringBuffer ();
    procUtl.execcmd (cmd, false, null, out, err);

    rc = procUtl.waitForProcess();
    if (rc != 0) {
      throw new CmdException (rc, cmd[0], cmd, err == null? null : err.toString());
    }

    // Each line is one user name. StringTokenizer skips consecutive newlines, so no empty names
    // appear; the trimmed names are sorted and returned as a Vector.
    stk = new StringTokenizer (out.toString(), "\n");
    nt = stk.countTokens();
    user = new String[nt];

    nt = 0;
    while (stk.hasMoreTokens()) {
      line = stk.nextToken();
      user[nt++] = line.trim();
    }

    ICAStringUtils.sortStringArray (user);
    return ICAStringUtils.stringArrayToVector (user);
  }


  /**
   * @return Returns a Vector of Strings, representing the name of all groups.
   */
  public Vector getAllGroups()
    throws IOException, CmdException
  {
    StringBuffer out = null;
    StringBuffer err = new StringBuffer ();
    int          rc; 
    String[]     cmd = {"/usr/sbin/lsgroup", "-a", "ALL"};
    ProcUtl      procUtl = new ProcUtl();
    StringTokenizer stk;
    String[]     group;
    int          nt;
    String       line;

    out = new StringBuffer ();
    procUtl.execcmd (cmd, false, null, out, err);

    rc = procUtl.waitForProcess();
    if (rc != 0) {
      throw new CmdException (rc, cmd[0], cmd, err == null? null : err.toString());
    }

    // Same as getAllUsers, but the group names come from lsgroup.
    stk = new StringTokenizer (out.toString(), "\n");
    nt = stk.countTokens();
    group = new String[nt];

    nt = 0;
    while (stk.hasMoreTokens()) {
      line = stk.nextToken();
      group[nt++] = line.trim();
    }

    ICAStringUtils.sortStringArray (group);
    return ICAStringUtils.stringArrayToVector (group);
  }


  /**
   * Returns a String containing the OS maintenance level, or null if it can't be obtained.
   */
  public String getOSMaintenanceLevel()
  {
    String       cmd = "/usr/bin/oslevel";
    StringBuffer out = new StringBuffer();
    StringBuffer err = new StringBuffer();
    ProcUtl      procUtl = new ProcUtl ();
    int          rc;

    try {
      // Same handling as getOSLevel, but oslevel is passed as an argument array with -r added.
      rc = procUtl.execcmd (new String[] {cmd, "-r"}, true, null, out, err);
    } catch (IOException ioerr) {
      return null;
    }

    if (rc != 0) {
      return null;
    }

    return out.toString().trim();
  }


  /**
   * Allows to determine if a given user is a member of a given group,
   * based on the groups listed for the user.
   */
  public boolean isUserInGroup(String user, String group)
    throws IOException, CmdException
  {
    // Membership here means the groups attribute only; the primary group in pgrp is not consulted.
    return isUserInSecGroup (user, group);
  }


}
