/*
 * Handles the Linux side of WebSphere Application Server setup: it runs the silent uninstaller
 * found under the installation path, and it checks installed MQSeries/wemps RPM packages against a
 * required list read from the resource bundle. It also installs the MQ patch packages shipped in
 * the installer directory. checkMessagingInstallation feeds hasWas5ProperFeatures, and
 * getMessagingComponentsName turns package labels into readable names for its log messages.
 * Outcomes are returned as integer codes rather than thrown, with messages written through
 * ShowMessage.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ActionTimeBasedPercentEstimator;
import com.ibm.itcins.ica1.utils.CmdException;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ProcUtl;
import com.ibm.itcins.ica1.utils.RPMUtl;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.MissingResourceException;

public class LINUXWASActions extends WASActions
{
  // ********************************************
  // WebSphere 5 Messaging specific error values
  // ********************************************
  public static final int MESSAGING_MISSING_COMPS = 101;
  public static final int MESSAGING_LOWER_VERSION = 102;
  public static final int MESSAGING_NOT_INSTALLED = 103;
  /**
   * Zero means the messaging check passed, and callers compare against it; the 10x values keep
   * messaging failures apart from the 0–3 codes of uninstallWAS.
   */
  public static final int MESSAGING_INSTALLED = 0;

  // ********************************************
  // Begin WAS5 Installation and Prereqisites
  // ********************************************

  /**
   * Uninstalls WebSphere Application Server Version 5
   * @return An error code: Index 0 - Successful Uninstallation
   *                        Index 1 - Uninstall program does not exist or could not be started
   *                        Index 2 - Uninstallation failed
   *                        Index 3 - No WAS is found
   */
  public int uninstallWAS()
  {
    String wasInstalltionPath = this.getWasInstalltionPath();
    // An empty installation path is taken to mean no WAS is present, so nothing is run and code 3
    // is returned.
    if ("".equals(wasInstalltionPath))
    {
      return 3;
    }

    // The path is joined to "_uninst/uninstall" with no separator added, so it must already end
    // with one: "/opt/WebSphere/AppServer/" gives "/opt/WebSphere/AppServer/_uninst/uninstall".
    File uninstaller = new File(ICAStringUtils.goodSlashes(wasInstalltionPath+"_uninst/uninstall"));

    // A missing uninstaller, or a directory in its place, is shown as an error and returns 1.
    if (!uninstaller.exists() || !uninstaller.isFile())
    {
      ShowMessage.gi("ICAIns").dispError2(this,"","WASInstall.NoInstallationProgram",this.productName,(Object)uninstaller);
      return 1;
    }
    else
    {
      String procName = null;
      ProcUtl procUtl = new ProcUtl();
      procName = uninstaller.getPath();
      // The uninstaller runs with "-silent" so no interactive prompts are expected.
      String [] procArgs = {procName,"-silent"};
      StringBuffer errorStream = new StringBuffer();
      StringBuffer outStream   = new StringBuffer();
      int rc=-1;
      try
      {
        rc = procUtl.execcmd(procArgs,true,null,errorStream,outStream);
      }
      catch (IOException e)
      {
	// A failure to start the process also maps to 1, the same code as a missing uninstaller.
	ShowMessage.gi("ICAIns").dispError1(this, null, "WASUninstall.FailStartUninstall",e.toString());
	return 1;
      }

      // Only exit code 0 counts as success; every other exit code is logged and returns 2.
      if(rc==0)
      {
	ShowMessage.writeLogOutput
	  (
	    ShowMessage.gi("ICAIns").resolve("WASUninstall.SuccUninstall",new String[]{this.productName},null)
	  );
	return 0;
      }
      else
      {
	ShowMessage.writeLogOutput
	  (
	    ShowMessage.gi("ICAIns").resolve("WASUninstall.UninstallFailed",new String[]{this.productName},null)
	  );
	return 2;
      }
    }
  }

  /**
   * Checks if the Messaging component for WAS5 (MQSeries) is sufficiently installed.
   * @return An error code: Index 0 - Successful check
   *                        Index 101 - Missing components
   *                        Index 102 - Lower product version
   *                        Index 103 - Not installed
   */
  public int checkMessagingInstallation()
  {
    String[] mqsReqPackages = null;
    String[] instPckgs = null;
    try
    {
      // A missing "Packages.MessagingReq" resource is reported through fatalError0.
      mqsReqPackages=(String[])bundle.getStringArray("Packages.MessagingReq");
    }
    catch (MissingResourceException e)
    {
      ShowMessage.gi("MDMIns").fatalError0
        (this, null, "Operation Not Implemented:\n"+e.toString());
    }

    try
    {
      // Installed RPM labels are queried with the pattern "MQSeries|wemps"; an I/O failure is
      // reported as a fatal error.
      instPckgs  = RPMUtl.getPckgsLabel("MQSeries|wemps",false);
    }
    catch (IOException e)
    {
      ShowMessage.gi("MDMIns").fatalError        /* Grave IO-Exception occured*/
        (this,null,"ICAInstall.IOExceptionOccured",new String[]{e.toString()},null);
    }
    // With no matching packages at all, 103 is returned before any categorizing.
    if(instPckgs==null || instPckgs.length == 0)
    {
      /*
       * MQSeries not installed....
       */
      ShowMessage.writeLogOutputOnce
        (
          "WASInstall.NoMessagingInstalled",
          ShowMessage.gi("MDMIns").resolve
          (
            "WASInstall.NoMessagingInstalled",
            null,
            null
          )
        );
      return MESSAGING_NOT_INSTALLED;
    }

    // categorizePckgs splits the installed labels against the required list into named groups;
    // only the missing and lower-version groups decide the result here.
    Hashtable categorizedPckgs = RPMUtl.categorizePckgs(instPckgs,mqsReqPackages);
    String[] missingComps= (String[])categorizedPckgs.get("pckgsMissing");
    String[][] pckgsSameVersion   = (String[][])categorizedPckgs.get("pckgsSameVersionAsRequired");
    String[][] pckgsLowerVersion  = (String[][])categorizedPckgs.get("pckgsLowerVersionThanRequired");
    String[][] pckgsHigherVersion =
      (String[][])categorizedPckgs.get("pckgsHigherVersionThanRequired");

    // Missing components win over lower versions: one missing package plus one older package still
    // returns 101.
    if (missingComps.length > 0)
    {
      String components = getMessagingComponentsName(missingComps);
      String msg = ShowMessage.gi("MDMIns").resolve
        ("WASInstall.MessagingMissingComponents",new String[]{components},null);
      // The component names are appended to the log key, so each distinct set of components gets
      // its own key.
      ShowMessage.writeLogOutputOnce("WASInstall.MessagingMissingComponents"+components,msg);
      return MESSAGING_MISSING_COMPS;
    }
    else if(pckgsLowerVersion.length > 0)
    {
      // Element [0] of each lower-version entry is the label passed on for naming.
      String[] comp2 = new String[pckgsLowerVersion.length];
      for(int ii=0;ii<pckgsLowerVersion.length;ii++)
        comp2[ii] = pckgsLowerVersion[ii][0];
      String components = getMessagingComponentsName(comp2);
      String msg = ShowMessage.gi("MDMIns").resolve
        ("WASInstall.MessagingLowerLevelComponents",new String[]{components},null);
      ShowMessage.writeLogOutputOnce
        (
          "WASInstall.MessagingLowerLevelComponents"+components,
          msg
        );
      return LINUXWASActions.MESSAGING_LOWER_VERSION;
    }
    else
      return MESSAGING_INSTALLED;
  }

  /**
   * Each label is reduced to a package name with RPMUtl.getPckgName and looked up in the bundle
   * table "Packages.MessagingPckgsDescription", whose rows are [name, description]. Unknown names
   * and a missing table both fall back to the package name. The results are joined by newlines
   * with the trailing newline trimmed, and null or empty input gives "".
   */
  private String getMessagingComponentsName(String[] comps)
  {
    StringBuffer comps2=new StringBuffer("");
    String[][] descrMsgPckgs = new String[0][];
    Hashtable namePckg = new Hashtable();
    try
    {
      descrMsgPckgs=(String[][])bundle.getObject("Packages.MessagingPckgsDescription");
      for(int ii=0;ii<descrMsgPckgs.length;ii++)
        namePckg.put(descrMsgPckgs[ii][0],descrMsgPckgs[ii][1]);
    }
    catch (MissingResourceException e)
    {
      // for the case descriptions are not contained
    }

    if(comps==null || comps.length == 0)
      return "";

    for(int ii=0;ii<comps.length;ii++)
    {
      String pckg = RPMUtl.getPckgName(comps[ii]);
      String descr = (String)namePckg.get(pckg);
      if(descr==null)
        descr=pckg;
      comps2.append(descr+"\n");
    }
    return comps2.toString().trim();
  }

  /**
   * Both checks must pass; if the inherited feature check fails, the messaging RPM query is never
   * run.
   */
  public boolean hasWas5ProperFeatures(String installPath)
  {
    if(!super.hasWas5ProperFeatures(installPath))
      return false;
    if(checkMessagingInstallation()!=LINUXWASActions.MESSAGING_INSTALLED)
      return false;
    return true;
  }

  /** Applies the Patches for MQSeries
   * @return Integer value 0 if successful
   */
  public int applyPatchToMQ(ActionTimeBasedPercentEstimator timeEstimator)
  {

    // The estimator is advanced once on entry and once more only on successful completion; null is
    // allowed.
    if (timeEstimator != null)
    {
      /*Indicates one finished Action in Messaging Install operation*/
      timeEstimator.updateOperationState();
    }
    boolean error = false;
    // The patch directory is the installer directory joined with the "MQPatch.installDir"
    // resource.
    String componentImageDir =
      ICAInstGlobals.getString("InstallerDirectory");
    File moreImages = new File
      (Utilities.concatenateDirFile(componentImageDir,bundle.getString("MQPatch.installDir")));
    String[] patchPckg = bundle.getStringArray("MQPatch.installPcks");
    StringBuffer errorStream = new StringBuffer();
    // No patch directory means there is nothing to apply, so 0 is returned.
    if (!moreImages.exists())
    {
      return 0;
    }
    /**
     * the patch pckg exist in the installer directory ----begin to patch the software
     */
    ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("MQPatch.StartToInstall", new String[]{ShowMessage.gi("MDMIns").resolve("MQPatch.MQName", null, null)}, null));
    // Packages are installed one at a time in bundle order with "-i", and the first failure stops
    // the loop.
    for (int i = 0; i < patchPckg.length; i++)
    {
      /* Try to install on Linux */
      try
      {
	RPMUtl.installPckg
	  (
	    timeEstimator,
	    Utilities.concatenateDirFile(moreImages.getPath(), patchPckg[i]),
	    new String[]{"-i"}
	  );
      }
      catch (CmdException e)
      {
	String msg = ShowMessage.gi("MDMIns").resolve
	  ("ICAInstall.ErrExecutingCmd",new String[]{e.getCommand(),e.getMessage()},null);
	ShowMessage.gi("MDMIns");
	ShowMessage.writeLogOutput("err",msg);
	error = true;
	break;
      }
      catch (IOException e)
      {
	String msg = ShowMessage.gi("MDMIns").resolve
	  ("ICAInstall.CantExecCmd",new String[]{e.toString()},null);
	ShowMessage.gi("MDMIns");
	ShowMessage.writeLogOutput("err",msg);
	error = true;
	break;
      }
    }
    /**
     * Check Patch installation
     */
    if (!error)
    {
      ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("MQPatch.StartToCheckInstall", new String[]{ShowMessage.gi("MDMIns").resolve("MQPatch.MQName", null, null)}, null));
      // After every package installs, checkMQPatchInstallation must return 0, otherwise 2 is
      // returned.
      int Rc = checkMQPatchInstallation();
      if (Rc != 0)
      {
	ShowMessage.writeLogOutput("err", ShowMessage.gi("MDMIns").resolve("MQPatch.InstallationFailedLinux", new String[]{ShowMessage.gi("MDMIns").resolve("MQPatch.MQName", null, null)}, null));
	return 2;
      }
      ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("MQPatch.SuccInstallation", new String[]{ShowMessage.gi("MDMIns").resolve("MQPatch.MQName", null, null)}, null));
      if (timeEstimator != null)
      {
	/*Indicates one finished Action in Messaging Install operation*/
	timeEstimator.updateOperationState();
      }
      return 0;
    }
    else
    {
      // Any installation error also ends in 2, the same code as a failed post-install check.
      ShowMessage.writeLogOutput("err", ShowMessage.gi("MDMIns").resolve("MQPatch.InstallationFailedLinux", new String[]{ShowMessage.gi("MDMIns").resolve("MQPatch.MQName", null, null)}, null));
      return 2;
    }
  }

}
