package com.ibm.itcins.ica1.utils;

import com.installshield.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This object contains utility method in order to perform actions on WebSphere AS
 */

public class WASUtl
{
    //server status
    public static final int SERVER_STOPPED = 0;
    public static final int SERVER_STARTED = 1;
    public static final int SERVER_UNKNOWN = 2;
    public static final int SERVER_BAD_CREDENTIAL = 3;
    public static final int SERVER_UNKNOWN_STATE = 4;

  /**
   * Get WAS bobcat message codes for a command executed.
   * @param comanndOutput the output of a command executed on WAS.
   * @return a list of strings indicating WAS codes, or null if none is found.
   */
  public static String[] getWasExitCodes(String comanndOutput)
  {
      Vector bobcatCodes;
      StringTokenizer token = null;
      String returnCodes[] = null;

      bobcatCodes = new Vector();

      if ((comanndOutput != null) && (comanndOutput.toString().trim().length() > 0))
      {
          token = new StringTokenizer(comanndOutput.toString().trim(),"\n");

          while(token.hasMoreElements())
          {
              String newElement = (String)token.nextElement();
              int i = newElement.indexOf(":");
              // Only lines shaped "CODE: text" count: a colon that is not the first character,
              // followed by a space. For example, "ADMU0508I: Server ..." yields "ADMU0508I".
              if ((i > 0) && 
               (newElement.length() > (i+1)) &&
                  (newElement.charAt(i+1) == ' '))
              {
                  String code = newElement.substring(0, i).trim();

                  // Only ADM-prefixed codes are kept. The informational ones listed in
                  // isInforWasCode are dropped.
                  if ((code != null) && (code.startsWith("ADM")) && (!isInforWasCode(code)))
                  {
                      bobcatCodes.addElement(code);
                  }
              }
          }
      }

      // Returns null rather than an empty array when nothing matched. Callers use null to detect
      // output with no codes.
      if(( bobcatCodes != null) && !bobcatCodes.isEmpty())
      {
          returnCodes = new String[bobcatCodes.size()];

          bobcatCodes.copyInto(returnCodes);
      }

      return returnCodes;
  }

  public static boolean isInforWasCode(String code)
  {
          String [] infWasCodes ={"ADMU0211I","ADMU1211I"};

          for ( int i = 0; i < infWasCodes.length;i++)
          {
                  if (infWasCodes[i].equals(code))
                          return true;
          }
          return false;
  }
    /**
     *   The method parses a standard WAS returnCode and translates it to one of the
     *   predefined status codes: SERVER_STOPPED, SERVER_STARTED, etc.
     *
     */
     private static int translateCode (String returnCode)
     {
        String serverStartedID = "ADMU0508I";
        String serverStoppedID = "ADMU0509I";
        String serverUnknownID = "ADMU0522E";
        int rc = SERVER_STOPPED;
        /*
         * 1. process regular messages
         */
        //0: the server is stopped
        //1: the server is started
        //2: the server status is unknown
        if (returnCode.equals(serverStartedID))
        {
            rc= SERVER_STARTED;
        }
        /*
         *  2. process bad credential messages
         */
        else if (isWASBadCredentialCode(returnCode))
        {
            rc= SERVER_BAD_CREDENTIAL;
        }
        /*
         *  3.  process special cases: server is stopped, server status is unknown
         */
        else if ( returnCode.equals(serverStoppedID))
        {
            rc= SERVER_STOPPED;
        }
        else if ( returnCode.equals(serverUnknownID))
        {
            rc= SERVER_UNKNOWN;
        }
        else 
        {
            rc=SERVER_UNKNOWN_STATE;
        }

        return rc;
     }

     /**
     *   The method returns true if the argument corresponds to a bad credential
     */
     private static boolean isWASBadCredentialCode (String code)
     {
        // These codes mean the supplied user name or password was rejected.
        Vector codes = new Vector (Arrays.asList( new String []{"ADMN0022E", "ADMU4113E"}));
        return codes.contains(code);
    }

  /**
   * Obtain the status of the wasServer.
   * @param wasInstallLocation  The location where WAS is installed
   * @param server specify a particular server.
   * @param userName The user name used to connect to a secured server.
   * @param password The password for the userName.
   * @throws IOException if I/O error occurs.
   * @return  a depending on WAS server status: 0 if the status is SERVER_STOPPED, 1 if the status is SERVER_STARTED, 2 if the status is SERVER_UNKNOWN, 3 if the status is SERVER_BAD_CREDENTIAL, 4 if the status is SERVER_UNKNOWN_STATE, -1 if the serverStatus script is not found.
   */
  public static int getWASServerStatus(String wasInstallLocation,String server ,String userName,String password,ActionTimeBasedPercentEstimator estimator,int verbose) throws CmdException,IOException
  {
      String serverStatus = null;
      int i;

      // Any positive verbose level is treated as 1.
      if (verbose > 0)
      {
          verbose = 1;
      }
      if(estimator != null) 
      {
          estimator.updateOperationState();
      }
    // does the server status script exist?
      if ((wasInstallLocation== null) || (wasInstallLocation.length()==0))
      {
              // -1 covers both an empty install location and a missing serverStatus script.
              return -1;
      }
      serverStatus = FileUtils.createFileName(wasInstallLocation,"bin/serverStatus."+(ICAStringUtils.isUnix() ? "sh" : "bat"));
      if (!new File(serverStatus).exists())
      {
          return -1;
      }

      // build the shell command for serverStatus
      StringBuffer serverStatusCmd =new StringBuffer();

      serverStatusCmd.append(ICAStringUtils.quoteOrUnquote(serverStatus));
      serverStatusCmd.append(" ");
      if (server == null)
      {
                // With no server given, "server1" is queried.
                server="server1";
      }
      serverStatusCmd.append(server);

      // Credentials are added only when both user name and password are non-empty.
      if(( userName != null) && ( userName.length() > 0) && ( password != null) && ( password.length()>0))
      {
                serverStatusCmd.append(" -username ");
                serverStatusCmd.append(userName);
                serverStatusCmd.append(" -password ");
                serverStatusCmd.append(password);
      }

      // Everything from "-password" onward is replaced, so the password never reaches the log or
      // the exception text.
      String maskedCmd = serverStatusCmd.toString().trim();
      i = maskedCmd.indexOf("-password");
      if (i > 0)
      {
              maskedCmd = maskedCmd.substring(0,i) + "-password **********";
      }

      if (verbose >0)
      {
          ShowMessage.writeLogOutput("msg1", maskedCmd);
      }

      StringBuffer stdout = new StringBuffer();
      StringBuffer stderr = new StringBuffer();
      ProcUtl proc = new ProcUtl ();
      int  rc = proc.execcmd(serverStatusCmd.toString(), false, null, stdout, stderr);

      if(estimator != null)
      {
          while(proc.isProcessRunning())
          {
              estimator.updateOperationState();
              estimator.sleep();
          }
          estimator.updateOperationState();
      }

      // The exit code comes from waitForProcess and replaces the value execcmd returned.
      rc = proc.waitForProcess();
      if(verbose>0)
      {
          ShowMessage.writeLogOutput("msg1", "rc=" + rc);
      }


      String[] returnCodes = null;
      // A non-zero exit is an error only when no ADM code can be parsed. Otherwise the parsed code
      // still decides the status.
      if(rc != 0)
      {
                    returnCodes = getWasExitCodes(stdout.toString().trim());
                    if(returnCodes == null)
                    {
                        throw new CmdException(rc, maskedCmd ,
                            new String[] { (stderr == null) ? null:stderr.toString()} ) ;
                    }
      }
      else
      {
                    returnCodes = getWasExitCodes(stdout.toString().trim());
                    if(returnCodes == null)
                    {
                        ShowMessage.writeLogOutput(stdout.toString());
                        return SERVER_UNKNOWN_STATE;
                    }
      }

      if (verbose >0)
      {
            ShowMessage.writeLogOutput("msg1", "WAS code = " + returnCodes[returnCodes.length - 1]);
      }

      if(estimator != null)
      {
          estimator.updateOperationState();
      }

      // Only the last reported code decides the status.
      int code = translateCode (returnCodes[returnCodes.length - 1]);
      if (code == SERVER_UNKNOWN_STATE)
      {
          // For an unrecognized code, the full output is logged for diagnosis.
          ShowMessage.writeLogOutput(stdout.toString());
      }

      return code;
   }


 
  
    /**
     * Starts the server specified by serverID.
     * @param wasInstallationPath The location of WAS installation.
     * @param serverID server name.
     * @throws IOException if I/O error occurs.
     * @return 0 on succes, 1 if the installation path is empty, 2 otherwise (including server already started).
     */
    public static int startWASServer(String wasInstallationPath,String serverID,ActionTimeBasedPercentEstimator estimator,int verbose) throws IOException
    {
        String startServer = null;
        String wasRoot = null;
        String msgTxt = null;
        String wasLog = null;
        File wasLogFile = null;
        StringBuffer startServerCmd = new StringBuffer();
        StringBuffer stdout = new StringBuffer();
        ProcUtl proc = new ProcUtl();
        long timeBeforeStartingWAS = 0;
 
        if(verbose != 0)
        {
            verbose = 1;
        }
        
        wasRoot =  wasInstallationPath;
        
        if((wasRoot == null) || (wasRoot.trim().length() == 0))
        {
            return 1;
        }

        // The script extension follows the platform: .sh on Unix, .bat elsewhere.
        startServer = FileUtils.createFileName(wasRoot,"bin/startServer." + (ICAStringUtils.isUnix() ? "sh" : "bat"));

        // build the shell command for starting server
        wasLog = FileUtils.createFileName(wasRoot,"logs/" + serverID + "/startServer.log") ;
        wasLogFile = new File(wasLog);

        startServerCmd.append(ICAStringUtils.quoteOrUnquote(startServer));
        startServerCmd.append(" ");
        startServerCmd.append(serverID);

        if(verbose ==1)
        {
            String msg = startServerCmd.toString().trim();

             ShowMessage.writeLogOutput("msg1", msg.toString());
        }

        String srvAlrdRunning = "ADMU3027E";
        String errorStartingServer1 = "ADMU0111E", errorStartingServer2 = "ADMU3011E";
        String srvSuccStarted = "ADMU3000I"; 

        // Taken before launch so that only a startServer.log written by this run counts at the log
        // check.
        timeBeforeStartingWAS = System.currentTimeMillis();

        // stdout is passed for both streams, so codes printed on either stream are parsed from one
        // buffer.
        proc.execcmd(startServerCmd.toString(), false, null, stdout, stdout);
        if(estimator != null)
        {
            while(proc.isProcessRunning())
            {
                estimator.updateOperationState();
                estimator.sleep();
            }
            estimator.updateOperationState();
        }


        int rcCmd = proc.waitForProcess();
        if(verbose ==1)
        {
            ShowMessage.writeLogOutput("msg1", "rc=" + rcCmd);
        }

        String[] codes = WASUtl.getWasExitCodes(stdout.toString().trim());
 
        if ((wasLogFile.exists()) && (wasLogFile.lastModified() > timeBeforeStartingWAS))
        {
            wasLog = wasLogFile.getPath();
        }
        else
        {
            wasLog = null;
            ShowMessage.writeLogOutput(stdout.toString());
        }

        // -1 means no known code was found in the output.
        int status = -1; // default status

        // the first recognized code decides the status
        for(int i=0;codes != null && i<codes.length;i++)
        {
            if(codes[i].trim().equals(srvSuccStarted))
            {
                status = 0;
                break;
            }
            else if (codes[i].trim().equals(srvAlrdRunning))
            {
                status = 1;
                break;
            }
            else if (codes[i].trim().equals(errorStartingServer1) || codes[i].trim().equals(errorStartingServer2))
            {
                status = 2;
                break;
            }
        }

      // A non-zero exit with no recognized code counts as a start failure.
      if(( rcCmd !=0 ) && ( status == -1 ))
      {
        status=2;
      }

      if(estimator != null)
      {
          estimator.updateOperationState();
      }

      // Only a fresh start returns 0. "Already running", a start error and an unknown outcome all
      // return 2.
      switch(status)
      {
            case 0: return 0;
            case 1: return 2 ;
            case 2: return 2 ;
            default: return 2;
      }
    }

    /**
     * Encrypts passwords from the specified property file
     * @param wasInstallationPath The location of WAS installation.
     * @param propFileName The location where the file that needs to be encrypted.
     * @param password_properties_listORsas The password property list or SAS argument passed to the encoder.
     * @throws IOException if I/O error occurs.
     * @throws CmdException if the encoder command returns a non-zero code.
     * @return The return code of the password encryption.
     */
    public static int propFilePasswordEncoder(String wasInstallationPath,String propFileName,String password_properties_listORsas,int verbose) throws CmdException,IOException
    {
        int rc = -1;

        // The encoder script is resolved under the WAS installation, with .sh on Unix and .bat
        // elsewhere.
        String exe = "bin/PropFilePasswordEncoder" + (ICAStringUtils.isUnix() ? ".sh" : ".bat");
        String[] cmd = new String[3];

        cmd[0] = ICAStringUtils.quoteOrUnquote(FileUtils.createFileName(wasInstallationPath,exe));
        cmd[1] = ICAStringUtils.quoteOrUnquote(propFileName);
        cmd[2] = password_properties_listORsas;

        ProcUtl proc = new ProcUtl();
        StringBuffer stdout = new StringBuffer(), stderr = new StringBuffer();

        if (verbose > 0)
        {
            ShowMessage.writeLogOutput("msg1", cmd[0] + " " + cmd[1] + " " + cmd[2]);
        }

        rc = proc.system(cmd, true, null, stdout, stderr) ;

        if(verbose >0 )
        {
            ShowMessage.writeLogOutput("msg1", "rc=" + rc);
        }

        if(rc !=0 )
        {
            // The exception text prefers trimmed stderr, then trimmed stdout, and is null when
            // both are blank.
            throw new CmdException(rc, cmd, ("".equals(stderr.toString().trim()) ?
                ("".equals(stdout.toString().trim()) ? null : stdout.toString().trim()) :
                    stderr.toString().trim()));
        }
        
        return rc;
    }
}
