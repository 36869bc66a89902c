package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.CmdException;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ProcUtl;
import com.ibm.itcins.ica1.utils.ProductActionTimeBasedPercentEstimator;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.UtilitiesProdBean;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.RequiredBytesTable;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.MutableOperationState;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.log.LogService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** This utility performs the WAS application installation and uninstallation.
 *
 */
public class InstallWASApp extends ProductAction {


  protected boolean useExternalDestination = false;

  protected String applName = null;
  protected String earSrcPathOnHD = null;
  protected String earSrcPathOnCD = null;
  protected String destLoc = null;

  /**
   * A list of role mappings passed to the script inside Tcl braces.
   */
  protected String rolesList = "";

                      // resolvable estimated time for install
  private int estimatedTimeToInstall = 0;

  /**
   * Holds the deploy location after a successful install, and null otherwise.
   */
  protected String destRealAbsLoc = null;

  /**
   * Set once install starts. It tells uninstall that it runs nested inside install.
   */
  protected boolean inInstall = false;
  /**
   * Exists only during install. Set to null on failure or on completion.
   */
  protected ProductActionTimeBasedPercentEstimator estimator = null;

  /************************************* Resolvable properties */

  protected String bobcatFilesInstallLocation;

  // cached class references
  static Class utilitiesClassCache;
  static Class icaInstGlobalsClassCache;
  static Class constResourceBundleClassCache;
  static Class showMessageClassCache;
  static Class cmdExceptionClassCache;
  static Class timeBasedEstimatorClassCache;
  static Class actionTimeBasedEstimatorClassCache;
  static Class procUtlClassCache;
  static Class mdmiConstClassCache;

   
  /**
   * A location relative to the install destination. If it is null or blank, install uses WASROOT.
   */
  public String getWASFilesInstallLocation() {
    return bobcatFilesInstallLocation;
  }

  
  public void setWASFilesInstallLocation(String bobcatFilesInstallLocation) {

    this.bobcatFilesInstallLocation = bobcatFilesInstallLocation;
  }

  public void setUseExternalDestination(boolean useExtDest) {
    useExternalDestination = useExtDest;
  }
  public boolean getUseExternalDestination(){
    return useExternalDestination;
  }
  public void setApplName(String name) {
    applName = name;
  }
  public void setEarSrcPathOnHD(String path) {
    earSrcPathOnHD = path;
  }
  public void setEarSrcPathOnCD(String path) {
    earSrcPathOnCD = path;
  }
  public void setDestLoc(String dest) {
    destLoc = dest;
  }
  public void setRolesList(String role){
    rolesList = role;
  }
  public String getApplName() {
    return applName;
  }
  public String getEarSrcPathOnHD() {
    return earSrcPathOnHD;
  }
  public String getEarSrcPathOnCD() {
    return earSrcPathOnCD;
  }
  public String getDestLoc() {
    return destLoc;
  }
  public String getRolesList(){
    return rolesList;
  }


  public void build( ProductBuilderSupport support ) {

    super.build(support);
    try {

	  Class c;

      // Each class is resolved once per JVM and cached in a static field. A missing class becomes
      // a NoClassDefFoundError, which aborts the build.
      c = utilitiesClassCache;

	  if (c == null) {

	  try {

	  c = Class.forName("com.ibm.itcins.ica1.utils.Utilities");

	  } catch( ClassNotFoundException e ) {

	  throw new NoClassDefFoundError( e.getMessage() );

	  }

      utilitiesClassCache = c;

	  }

      // These helper classes are registered so the builder packages them with the installer.
      support.putClass( c.getName() );

      c = icaInstGlobalsClassCache;

	  if (c == null) {

	  try {

	  c = Class.forName("com.ibm.itcins.ica1.utils.ICAInstGlobals");

	  } catch( ClassNotFoundException e ) {

	  throw new NoClassDefFoundError( e.getMessage() );

	  }

      icaInstGlobalsClassCache = c;

	  }

      support.putClass( c.getName() );

      c = constResourceBundleClassCache;

	  if (c == null) {

	  try {

	  c = Class.forName("com.ibm.itcins.ica1.utils.ConstResourceBundle");

	  } catch( ClassNotFoundException e ) {

	  throw new NoClassDefFoundError( e.getMessage() );

	  }

      constResourceBundleClassCache = c;

	  }

      support.putClass( c.getName() );

      c = showMessageClassCache;

	  if (c == null) {

	  try {

	  c = Class.forName("com.ibm.itcins.ica1.utils.ShowMessage");

	  } catch( ClassNotFoundException e ) {

	  throw new NoClassDefFoundError( e.getMessage() );

	  }

      showMessageClassCache = c;

	  }

      support.putClass( c.getName() );

      c = cmdExceptionClassCache;

	  if (c == null) {

	  try {

	  c = Class.forName("com.ibm.itcins.ica1.utils.CmdException");

	  } catch( ClassNotFoundException e ) {

	  throw new NoClassDefFoundError( e.getMessage() );

	  }

      cmdExceptionClassCache = c;

	  }

      support.putClass( c.getName() );

      c = timeBasedEstimatorClassCache;

	  if (c == null) {

	  try {

	  c = Class.forName("com.ibm.itcins.ica1.utils.ProductActionTimeBasedPercentEstimator");

	  } catch( ClassNotFoundException e ) {

	  throw new NoClassDefFoundError( e.getMessage() );

	  }

      timeBasedEstimatorClassCache = c;

	  }

      support.putClass( c.getName() );

      c = actionTimeBasedEstimatorClassCache;

	  if (c == null) {

	  try {

	  c = Class.forName("com.ibm.itcins.ica1.utils.ActionTimeBasedPercentEstimator");

	  } catch( ClassNotFoundException e ) {

	  throw new NoClassDefFoundError( e.getMessage() );

	  }

      actionTimeBasedEstimatorClassCache = c;

	  }

      support.putClass( c.getName() );

      c = procUtlClassCache;

	  if (c == null) {

	  try {

	  c = Class.forName("com.ibm.itcins.ica1.utils.ProcUtl");

	  } catch( ClassNotFoundException e ) {

	  throw new NoClassDefFoundError( e.getMessage() );

	  }

      procUtlClassCache = c;

	  }

      BldUtil.putClass( support, c.getName() );

      // install and uninstall both look up fileService, so it must be declared as a required
      // service here.
      support.putRequiredService( "fileService" );

      support.putRequiredService("logService");
      // include files

      c = mdmiConstClassCache;

	  if (c == null) {

	  try {

	  c = Class.forName("com.ibm.itcins.mdm.MDMIConst");

	  } catch( ClassNotFoundException e ) {

	  throw new NoClassDefFoundError( e.getMessage() );

	  }

      mdmiConstClassCache = c;

	  }

      // Package the Jacl script under the same name that install later passes to getResource.
      support.putResource( c.getResource( "installWASApp.jacl" ), "installWASApp.jacl" );

    } catch( IOException ex ) {
      // An I/O failure while adding the script is logged, and the build continues.
      support.logEvent( this, "err", ex );
    }
  }


  public void install( ProductActionSupport support ) throws ProductException {

    // app name used for log file names and messages
    String applNameInMessage = applName;

    String mess = ((ShowMessage) ShowMessage.gi("ICAIns")).resolve("ICAInstall.InstallApp", 
				new String[] {applNameInMessage}, "Installing the " + applNameInMessage + " application...");

    ProductService prodService = null;
    FileService sfs = null;

    Class c;

    c = mdmiConstClassCache;

	if (c == null) {

	try {

	c = Class.forName("com.ibm.itcins.mdm.MDMIConst");

	} catch( ClassNotFoundException e ) {

	throw new NoClassDefFoundError( e.getMessage() );

	}

    mdmiConstClassCache = c;

	}

    MDMIConst bundle = (MDMIConst) Utilities.instantiate( c.getName() );

    String instDest = null;
    String instWAS = null;
    ProcUtl proc = new ProcUtl();
    StringBuffer outErrSb = new StringBuffer();
    LogService sls = null;
    String appSourceName = null;
    String text = null;
    String fs = null;
    String wsadminAbsPath = null;
    String earSrcAbsPath = null;
    String destAbsLoc = null;
    // This is cleared up front so a failed install never leaves a stale location behind.
    destRealAbsLoc = null;

    instDest = resolveString( "$P(absoluteInstallLocation)" );

                          // get the actual file separator used by this system
    fs = File.separator;
                          // and make sure that there's a trailing slash
    instDest = ICAStringUtils.removeLastSlash( instDest ) + fs;

    // The estimator exists for the whole install and is also used by the nested uninstall.
    estimator = new ProductActionTimeBasedPercentEstimator( support, getEstimatedTimeToInstall() );

    try {

      sfs = (FileService) this.getService( "fileService" );
      // A blank WAS location falls back to the WASROOT global. Otherwise it is resolved under the
      // install location.
      if (getWASFilesInstallLocation() != null && getWASFilesInstallLocation().trim().length() != 0){
        instWAS = FileUtils.createFileName( instDest, getWASFilesInstallLocation() );
      } else {
        instWAS = ICAInstGlobals.getString("WASROOT");
      }

      if (useExternalDestination){

        // A relative destination is resolved under the install location, and the directory is
        // created if it is missing.
        if (!new File(destLoc).isAbsolute()){
          destAbsLoc = instDest + destLoc;
        } else {
          destAbsLoc = destLoc;
        }
        File destDir = new File(destAbsLoc);
        if ( !destDir.exists() ) {
          destDir.mkdirs();
        }
      } else {
        // Without an external destination, the application is placed under
        // installedApps/DefaultNode of the WAS root.
        destAbsLoc = new File(instWAS).getAbsolutePath() + "/installedApps/DefaultNode";
      }
      // the EAR may be on the Installer CDROM, or on the hard drive
      // if it's on the hard drive, the absolutePath location was
      // was specified
      if (earSrcPathOnHD != null && earSrcPathOnHD.trim().length() > 0){
        if (!new File(earSrcPathOnHD).isAbsolute()){
          // convert it to an absolute path
          earSrcAbsPath = instDest + earSrcPathOnHD;
        } else {
          earSrcAbsPath = earSrcPathOnHD;
        }
      } else if (earSrcPathOnCD != null && earSrcPathOnCD.trim().length() > 0){
        // it's on the CD set the absolute path
        if (new File(earSrcPathOnCD).isAbsolute()){
          earSrcAbsPath = earSrcPathOnCD;
        } else {
          String instAltDir = (String) this.getServices().
                                              getValue( "InstallerAltDirectory" );
          String instDir = (String) this.getServices().
                                             getValue( "InstallerDirectory" );
          // The alternate installer directory is used only if the EAR actually exists there.
          // Otherwise the installer directory is used without an existence check; the check at 426
          // then decides.
          if (instAltDir != null && instAltDir.trim().length() > 0 &&
              new File(Utilities.concatenateDirFile(instAltDir, earSrcPathOnCD)).exists()) {
            earSrcAbsPath = Utilities.concatenateDirFile(instAltDir, earSrcPathOnCD);
          } else if (instDir != null && instDir.trim().length() > 0){
            earSrcAbsPath = Utilities.concatenateDirFile(instDir, earSrcPathOnCD);
          }
        }
      }
      // A missing or unresolved EAR only logs a warning. The action then completes without
      // deploying anything.
      if (earSrcAbsPath != null && earSrcAbsPath.trim().length() != 0 && new File( earSrcAbsPath ).exists()) {

          support.getOperationState().setStatusDetail( mess );

          // While inInstall is true, the nested uninstall drives the install estimator and writes
          // no log output.
          inInstall = true;
          // remove any previous installation first

          try {
            // Any previous deployment is removed first. Failures are ignored because the
            // application may not be installed yet.
            uninstall( support );
          } catch( Exception ex ) {
            }
          inInstall = false;

          wsadminAbsPath = new File(instWAS).getAbsolutePath() + "/bin/wsadmin" +  (ICAStringUtils.isWindows() ? ".bat" : ".sh" );
          
          boolean useBatFile = false;

          String[] comd;
          String commandQuote = "";
          if ( ICAStringUtils.isWindows() ) {
            commandQuote = "\"";
          }

          String internalQuote = "";
          if ( useExternalDestination && ICAStringUtils.isWindows() &&
                ( destAbsLoc.indexOf(' ') >= 0 || destAbsLoc.indexOf('\t') >= 0 ) ) {
            internalQuote = "\\\"";
          }

          comd = new String[20];
          int argIndex = 0;
          comd[argIndex++] = ICAStringUtils.quoteOrUnquote(ICAStringUtils.goodSlashes( wsadminAbsPath ));
          comd[argIndex++] = "-conntype";
          comd[argIndex++] = "NONE";
          comd[argIndex++] = "-f";
          // The Jacl script is copied to a temporary file, which replaceBatFiles then edits in
          // place, so the packaged resource itself is never changed.
          String configScript = FileUtils.createTempFile( getResource( "installWASApp.jacl" ) );

          comd[argIndex++] = configScript;
          // The application name is passed to the script as its only argument.
          comd[argIndex++] = applName;

          // The paths are wrapped in braces with forward slashes so the Jacl script reads them as
          // one literal word, even when they contain spaces. These globals must be set before
          // replaceBatFiles fills the placeholders in the script copy.
          ICAInstGlobals.setString("EAR_SRC_ABSPATH",
                                   "{" +ICAStringUtils.goodSlashesUnix( earSrcAbsPath ) + "}");
          // When the default WAS location is used, the placeholder becomes empty so the script
          // gets no destination.
          ICAInstGlobals.setString("DEST_ABSLOC",
                                   (useExternalDestination ?
                                    "{" +ICAStringUtils.goodSlashesUnix( destAbsLoc ) + "}" :
                                      ""));
          // on Linux the role names must be lower case
          String role = getRolesList();
          // Only an os.name of exactly "Linux" (ignoring case) triggers the lowercase role names.
          if ( System.getProperty("os.name").toUpperCase().equals("LINUX") && role != null && role.length() != 0){
            if ( role.toLowerCase().indexOf("diradmin|dirsuper") > -1 ){
              role  = role.replaceAll("(?i)diradmin\\|dirsuper", "diradmin|dirsuper");
            }
          }
          // An empty roles list becomes "{}", which is an empty Tcl list.
          ICAInstGlobals.setString("ROLES_TO_USERS_LIST",
                                    "{"+ role + "}");
          // replace the placeholders in the config script
          UtilitiesProdBean.replaceBatFiles(configScript, this);

          String[] tmpCmd = comd;
          comd = new String[argIndex];
          System.arraycopy( tmpCmd, 0, comd, 0, argIndex );
          tmpCmd = null;

          int exitProc = -1;
          String tempBatFile = null;
          if (useBatFile) {
            String[] batLines = new String[3];
            batLines[0] = "cd /D " + ICAStringUtils.quoteOrUnquote(ICAStringUtils.goodSlashes( destAbsLoc ));
            batLines[1] = "if errorlevel 1 goto :EOF";
            batLines[2] = "";
            for ( argIndex = 0 ; argIndex < comd.length ; argIndex++ ) {
              batLines[2] += (argIndex > 0 ? " " : "") + comd[argIndex];
            }
            // do not use the resource's fileName as a temporary file name;
            // just let the temp file service create a new one
            tempBatFile = FileUtils.createTempFile( new URL("file:///NUL"), applName + ".bat" );
            sfs.appendToAsciiFile( tempBatFile, batLines );
            exitProc = proc.execcmd( ICAStringUtils.quoteOrUnquote(ICAStringUtils.goodSlashes( tempBatFile )),
                                     false, null, outErrSb, outErrSb );
          } else {
            exitProc = proc.execcmd( comd, false, null, outErrSb, outErrSb );
          }

          // The progress bar is advanced while wsadmin runs.
          while ( proc.isProcessRunning() ) {
            estimator.updateOperationState();
            estimator.sleep();
          }

          exitProc = proc.waitForProcess();
          if (useBatFile && tempBatFile != null) {
            FileUtils.deleteTempFile(tempBatFile);
          }

          // Capture the full output before analyseOutput empties the buffer. The log file gets the
          // whole wsadmin transcript, while the CmdException gets only the single error line left
          // in outErrSb.
          String outErrString = outErrSb.toString();
                    // clean up error output
          exitProc = analyseOutput(outErrSb, exitProc, "ADMA5013I");

                        // did it fail?
          if (exitProc != 0) {
            // make sure no one else tries to use this estimator...
            estimator = null;
            // The failure log is named instapp_<application name>.log and placed in the installer
            // log directory.
            String outFile = saveOutputInFile( outErrString, "instapp_" + applNameInMessage + ".log", comd );
            text = ((ShowMessage) ShowMessage.gi("ICAIns")).resolve("InstallWASApp.installFailed", 
					new String[] { applNameInMessage }, null );
            if ( outFile != null ) {
              text += " " + ((ShowMessage) ShowMessage.gi("ICAIns")).resolve("ICAInstall.SeeLog", new String[]{outFile}, "");
            }
            ((ShowMessage) ShowMessage.gi("ICAIns")).logEvent( this, "err", text );

            throw new CmdException( exitProc, comd[0], new String[]{comd[0]},
                                    (outErrSb == null ? null : outErrSb.toString()) );
          }
          // The real location is recorded only after a successful deploy. It is reset to null at
          // the start of each install.
          destRealAbsLoc = destAbsLoc;
          text = ((ShowMessage) ShowMessage.gi("ICAIns")).resolve("InstallWASApp.installSuccessful", 
																  new String[] { applNameInMessage }, null);
          ShowMessage.writeLogOutput(text);
      }
      else {
        text = ((ShowMessage) ShowMessage.gi("ICAIns")).resolve("InstallWASApp.nonEAR",
                                                                            new String[] {earSrcAbsPath}, null);
        ((ShowMessage) ShowMessage.gi("ICAIns")).logEvent( this, "wrn", text );
      }
    } catch( Exception ex ) {
      // Every failure, including CmdException, is reported as ProductException 601 with the stack
      // text.
      throw new ProductException( 601, ShowMessage.printStack( ex ) );
    }

    MutableOperationState mos = support.getOperationState();
    // The estimator is non-null here because every failure path above throws before reaching this
    // point.
    estimator.completeOperationState();
    estimator = null;

    mos.setStatusDetail("");

  }


  public void uninstall( ProductActionSupport support ) throws ProductException {

    // app name used for log file names and messages; Lodestone is shown as SVCConsole
    String applNameInMessage = applName;
    if ("Lodestone".equalsIgnoreCase(applNameInMessage)) {
      applNameInMessage = "SVCConsole";
    }

    ProductService prodService = null;
    FileService sfs = null;
    String instDest = null;
    String instWAS = null;
    String fs = null;
    String wsadminAbsPath = null;
    String earSrcAbsPath = null;
    String destAbsLoc = null;
    ProcUtl proc = new ProcUtl();
    StringBuffer outErrSb = new StringBuffer();
    LogService sls = null;
    String appSourceName = null;
    String text = null;

    instDest = resolveString( "$P(absoluteInstallLocation)" );
                          // get the actual file separator used by this system
    fs = File.separator;
                          // and make sure that there's a trailing slash
    instDest = ICAStringUtils.removeLastSlash( instDest ) + fs;

    String outErrString = null;
    String[] comd = null;

    try {

      sfs = (FileService) this.getService( "fileService" );
      if (getWASFilesInstallLocation() != null && getWASFilesInstallLocation().trim().length() != 0){
        instWAS = FileUtils.createFileName( instDest, getWASFilesInstallLocation() );
      } else {
        instWAS = ICAInstGlobals.getString("WASROOT");
      }

      wsadminAbsPath = new File(instWAS).getAbsolutePath() + "/bin/wsadmin" +  (ICAStringUtils.isWindows() ? ".bat" : ".sh" );

      String[] tmpCmd;
      int exitProc;

      String commandQuote = "";
      if ( ICAStringUtils.isWindows() ) {
        commandQuote = "\"";
      }
      // The arrays are oversized and then trimmed to argIndex: 5 entries here, 6 in install.
      comd = new String[20];
      int argIndex = 0;
      comd[argIndex++] = ICAStringUtils.quoteOrUnquote(ICAStringUtils.goodSlashes( wsadminAbsPath ));
      comd[argIndex++] = "-conntype";
      comd[argIndex++] = "NONE";
      comd[argIndex++] = "-c";
      // On Windows the whole Tcl command is quoted so it stays a single -c argument.
      comd[argIndex++] = commandQuote + "$AdminApp uninstall " + applName + commandQuote;
      tmpCmd = comd;
      comd = new String[argIndex];
      System.arraycopy( tmpCmd, 0, comd, 0, argIndex );
      tmpCmd = null;

      exitProc = proc.execcmd( comd, false, null, outErrSb, outErrSb );

      // Progress is reported only when called from install with a live estimator. A standalone
      // uninstall just waits.
      if ( inInstall && estimator != null ) {

        while ( proc.isProcessRunning() ) {
          estimator.updateOperationState();
          estimator.sleep();
        }

        // update operation state before completing estimator
        estimator.updateOperationState();
      }

      // The exit code returned by waitForProcess replaces the one from execcmd.
      exitProc = proc.waitForProcess();

      outErrString = outErrSb.toString();

      // uninstall success if output contains ADMA5106I
      // analyse more deep than looking at exit code exitProc
      exitProc = analyseOutput(outErrSb, exitProc, "ADMA5106I");

              // did it fail?
      if (exitProc != 0) {
        throw new CmdException( exitProc, comd[0], new String[]{comd[0]},
                                (outErrSb == null ? null : outErrSb.toString()) );
      }
      // Application files are deleted only after wsadmin reports success. They live in the
      // directory <dest>/<applName>.ear.
      try {// delete the installed application files
        if (getUseExternalDestination()) {
          if (!new File(getDestLoc()).isAbsolute()){
            destAbsLoc = instDest + getDestLoc();
          } else {
            destAbsLoc = getDestLoc();
          }
        } else {
          destAbsLoc = new File(instWAS).getAbsolutePath() + "/installedApps";
        }
        String earDirAbs = Utilities.concatenateDirFile(destAbsLoc,getApplName()+".ear");
        // ignore return value
        sfs.deleteDirectory(earDirAbs, false , true);
      } catch(Exception ex){
        // failing to delete the files is not fatal
      }

      text = ((ShowMessage) ShowMessage.gi("ICAIns")).resolve("InstallWASApp.uninstallSuccessful", 
			new String[] { applNameInMessage }, null );
      // Inside install, messages are suppressed so only the install result is reported.
      if (!inInstall) {
        ShowMessage.writeLogOutput( text );
      }

    } catch (Exception ex) {
      text = ((ShowMessage) ShowMessage.gi("ICAIns")).resolve("InstallWASApp.uninstallFailed", 
				new String[] { applNameInMessage }, null );
      if (!inInstall) {
        // outErrString is still null if the failure happened before the command ran, and then no
        // log file is written.
        String outFile = saveOutputInFile( outErrString, "uninstapp_" + applNameInMessage + ".log", comd );
        if ( outFile != null ) {
          text += " " + ((ShowMessage) ShowMessage.gi("ICAIns")).resolve("ICAInstall.SeeLog", new String[] { outFile }, "");
        }
        ShowMessage.writeLogOutput( text );
      }
    }

  }


  public RequiredBytesTable getRequiredBytes() throws ProductException {
    try {
      String earSrcAbsPath = null;
      String instAltDir = (String) this.getServices().
                                          getValue( "InstallerAltDirectory" );
      String instDir = (String) this.getServices().
                                         getValue( "InstallerDirectory" );
      String instDest = resolveString( "$P(absoluteInstallLocation)" );
      String fs = File.separator;
      // the EAR may be on the Installer CDROM, or on the hard drive
      // if it's on the CD, it can specify either an absolutePath location
      // or, if it was running from a CD, it can finds the path relative to
      // the InstallerDirectory variable
      if (earSrcPathOnCD != null && earSrcPathOnCD.trim().length() > 0){
        // convert it to an absolute path
        if (new File(earSrcPathOnCD).isAbsolute()){
          if (new File(earSrcPathOnCD).exists()){
            earSrcAbsPath = earSrcPathOnCD;
          }
        } else {
          if (instAltDir != null && instAltDir.trim().length() > 0 &&
              new File(Utilities.concatenateDirFile(instAltDir, earSrcPathOnCD)).exists()) {
            earSrcAbsPath = Utilities.concatenateDirFile(instAltDir, earSrcPathOnCD);
          } else if (instDir != null && instDir.trim().length() > 0 &&
                     new File(Utilities.concatenateDirFile(instDir, earSrcPathOnCD)).exists()) {
            earSrcAbsPath = Utilities.concatenateDirFile(instDir, earSrcPathOnCD);
          }
        }
      }
      if (earSrcAbsPath == null){
        if (getEarSrcPathOnHD() != null && getEarSrcPathOnHD().trim().length() > 0){
          // it's on the hard drive, set the absolute path based on the
          // destination directory
          if (!new File(getEarSrcPathOnHD()).isAbsolute()){
            // convert it to an absolute path
            earSrcAbsPath = Utilities.concatenateDirFile(instDest, getEarSrcPathOnHD());
          } else {
            earSrcAbsPath = getEarSrcPathOnHD();
          }
        }
      }
      String text = null;
      if (earSrcAbsPath != null) {
        if (new File( earSrcAbsPath ).exists()) {
          String entryName = null;
          long zipSize = 0l;
          ZipFile zipFile = new ZipFile(earSrcAbsPath);
          try {
          Enumeration e = zipFile.entries();
          // Each WAR is extracted to a temporary file and its own entries are summed in place of
          // the WAR's size. Every other entry adds its uncompressed size.
          while (e.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) e.nextElement();
            entryName = entry.getName();
                                    // extract each WAR file one at a time
                                    // and count the sizes of its entries
            if ( entryName.endsWith( ".war" ) )
            {
              String tempFile = FileUtils.createTempFile();
              try {
                InputStream in = zipFile.getInputStream(entry);
                try {
                  FileOutputStream fout = new FileOutputStream( tempFile );
                  try {
                    FileUtils.copy(5120, in, fout, in.available());
                  } finally {
                    fout.close();
                  }
                } finally {
                  in.close();
                }
                ZipFile warFile = new ZipFile(tempFile);
                try {
                  Enumeration e1 = warFile.entries();
                  while (e1.hasMoreElements()) {
                      ZipEntry entry1 = (ZipEntry) e1.nextElement();
                      zipSize += entry1.getSize();
                  }
                } finally {
                  warFile.close();
                }
              } finally {
                FileUtils.deleteTempFile( tempFile );
              }
              continue;
            }
            zipSize += entry.getSize();
          }
          } finally {
            zipFile.close();
          }

          RequiredBytesTable req = new RequiredBytesTable();
          FileService fileService = (FileService) this.getService("fileService");
          String pathName = null, partitionName = null;
          String[] partitions = fileService.getPartitionNames();

          // reserve twice the uncompressed size
          long bytesReq = 2l * zipSize;
          // The space is always charged to the partition of the install location, even when an
          // external destination is used.
          pathName = resolveString("$P(absoluteInstallLocation)");
          partitionName = fileService.getPartitionName(pathName, partitions);
          req.addBytes(partitionName, bytesReq);
          logEvent(this, "dbg", "Application " + getApplName() + " requires "+ bytesReq + " bytes" );

          return req;
        }
      }
      // If no EAR is found, an empty table is returned, so no space is requested.
      return new RequiredBytesTable();
    } catch( Exception e ) {
      throw new ProductException( 601, e.toString() );
    }
  }


  public int getEstimatedTimeToInstall() {
    return estimatedTimeToInstall;
  }


  public void setEstimatedTimeToInstall( int time ) {
    this.estimatedTimeToInstall = time;
  }


  public void replace( ProductAction oldAction, ProductActionSupport support )
    throws ProductException {

                          // back up edited files and restore them after reinstalling
    String[][] sources = new String[1][];
    sources[0] = new String[3];
    sources[0][0] = FileUtils.createFileName( getServices().resolveString( "$P(absoluteInstallLocation)" ),
                                                "pmgr.ear/pmgrWeb.war/StorWatch/storwatch.properties" );
    int i = 0;
    try {
      // i lives outside the loop so the error message can name the file that failed.
      for ( ; i < sources.length ; i++ ) {
        BackupSupport.backupFile( sources[i][0], sources[i][1], sources[i][2] );
      }
    } catch ( Exception ex ) {
      String text = ((ShowMessage) ShowMessage.gi("ICAIns")).resolve("MDMInstall.FailedToBackupFile", 
				  new String[] {sources[i][0], ex.toString()}, null );
      throw new ProductException( 601, text );
    }

    // reinstalling overwrites the backed-up files
    install( support );

    try {
      for ( i = 0 ; i < sources.length ; i++ ) {
        BackupSupport.restoreFile( sources[i][0], sources[i][1], sources[i][2] );
      }
    } catch ( Exception ex ) {
      String text = ((ShowMessage) ShowMessage.gi("ICAIns")).resolve("MDMInstall.FailedToRestoreFile",
          				  new String[] {sources[i][0], ex.toString()}, null );
      throw new ProductException( 601, text );
    }

  }


  public RequiredBytesTable getRequiredBytesForReplace()
    throws ProductException {
    return getRequiredBytes();
  }


  public int getEstimatedTimeToReplace() {
    return getEstimatedTimeToInstall();
  }


  /** Analyse the output of a command expected to return a good word in a particular line.
   *  Return the overall return code of the command.
   *  If not 0, write the error line to the StringBuffer.
   * @param sb StringBuffer to analyse (will be emptied for a clean final error output)
   * @param originalRetCode original return code (typically from execcmd())
   * @param goodWord goodWord to check in all lines
   * @return return code 0 if all green, otherwise error
   */
  protected int analyseOutput(StringBuffer sb, int originalRetCode, String goodWord) {
    return analyseOutput( sb, originalRetCode, new String[] { goodWord } );
  }


  /** Analyse the output of a command expected to return good words in particular lines.
   *  Return the overall return code of the command.
   *  If not 0, write the error line to the StringBuffer.
   * @param sb StringBuffer to analyse (will be emptied for a clean final error output)
   * @param originalRetCode original return code (typically from execcmd())
   * @param goodWords array of goodWords to check in any of the successful lines
   * @return return code 0 if all green, otherwise error
   */
  protected int analyseOutput(StringBuffer sb, int originalRetCode, String[] goodWords) {

    // A null buffer or word list is treated as empty. Callers then see no error line.
    if ( sb == null ) {
      sb = new StringBuffer();
    }

    if ( goodWords == null ) {
      goodWords = new String[0];
    }

    String out = sb.toString().trim();
    int finalRetCode = originalRetCode;
    int p, q;
    String code;

    // Good words are checked only when the process exited with 0. A nonzero exit code is kept as
    // is. If every good word is null, or the array is empty, the result stays 0.
    if ( originalRetCode == 0 ) {

      for (int i = 0 ; i < goodWords.length ; i++ ) {
        // if not null and not found then set to error code
        if ( goodWords[i] != null ) {
          // A good word counts only when followed by a colon. For example, "ADMA5013I: Application
          // installed" yields 0, while a bare "ADMA5013I" without the colon yields -1.
          if ( out.indexOf( goodWords[i] + ":" ) >= 0 ) {
            finalRetCode = 0;
            break;
          }
          finalRetCode = -1;
        }
      }
    }

                          // if there was an error
    if ( finalRetCode != 0 ) {

      // empty the stringbuffer
      sb.setLength( 0 );

      // and find a known error code, introduced by 1st colon in line with a single word
      p = out.length();

      // Scan lines from last to first and keep only the last line whose text before its first
      // colon is a single word ending in "E". For example, "ABCD0001E: failed" is kept and "Some
      // text: x" is skipped. If no line matches, sb stays empty.
      while ( p > 0 ) {
        // When no earlier newline exists, p becomes -1, so the first line is examined from index 0
        // and the loop then ends.
        p = out.lastIndexOf( '\n', p - 1);
        q = out.indexOf( ':' , p + 1);

        if ( q >= 0 ) {
          code = out.substring(p + 1, q).trim();
          if ( code.indexOf( ' ' ) < 0 && code.endsWith( "E" ) ) {
            q = out.indexOf( '\n', p + 1 );

            if ( q < 0 ) {
              sb.append( out.substring( p + 1).trim());
            } else {
              sb.append( out.substring( p + 1, q ).trim());
            }

            break;
          }
        }
      }
    }

    return finalRetCode;
  }


  /** Try to save a command's output to a log file.
   *  Return null if the output or outputLogFileName is null or empty,
   *  or if the log file couldn't be written, else return the log file name
   * @param out output to write
   * @param outputLogFileName base name of the log file to use; it will be
   *   placed in the directory of the installer log; if null
   *   no log file will be written, and null will be returned
   * @param comd Array of the command and parameters leading to this output
   * @return log file name if all ok, else null
   */
  protected String saveOutputInFile(String out, String outputLogFileName, String[] comd) {
    String rc = null;
    if ( out != null && out.trim().length() > 0 && outputLogFileName != null ) {
      try {
                          // find the installer log directory
        String instLog = ICAInstGlobals.getWizard().getWizardLog().getLogOutput();
          String instDir = null;
          if ( instLog != null ) {
            // The log file goes next to the installer log, with the given base name.
            instDir = FileUtils.getParent( instLog );
          }
        rc = FileUtils.createFileName( instDir, outputLogFileName);

        FileWriter fw = new FileWriter( rc );
        BufferedWriter bw = new BufferedWriter( fw );
        try {
        // The COMMAND and OUTPUT headers are written only when a non-empty command array is given.
        if ( comd != null && comd.length > 0 ) {
          bw.write( "COMMAND:" );
          bw.newLine();
          StringBuffer cmd = new StringBuffer();
          for ( int i = 0 ; i < comd.length ; i++ ) {
            if ( i > 0 ) {
              cmd.append( ' ' );
            }
            cmd.append( comd[i] );
          }
          bw.write( cmd.toString() );
          bw.newLine();
          bw.newLine();
          bw.write( "OUTPUT:" );
          bw.newLine();
        }
        // StringTokenizer skips empty tokens, so blank lines in the output are dropped. Each line
        // is rewritten with the platform line separator.
        StringTokenizer st = new StringTokenizer( out, "\n" );
        while ( st.hasMoreTokens() ) {
          bw.write( st.nextToken() );
          bw.newLine();
        }
        } finally {
          try {
            bw.close();
          } finally {
            fw.close();
          }
        }
      } catch( Exception ex ) {
        // Any write failure is reported as null, meaning no log file was written.
        rc = null;
      }
    }
    return rc;
  }

}
