/*
 * Supplies AIX installer constants as a two-column table in which each row pairs a string key with
 * a string or a string array value. Some values are empty strings; others list bean names
 * ("oldBeansToBeDisabled") or jar and program names ("procsToBeIgnored"). The constructor links a
 * plain UNIXICAInstConst instance as parent, and getContents swaps the inherited table for this
 * AIX one.
 */
package com.ibm.itcins.ica2;

//*****************************************************************************
//AIXICAInstConst
//*****************************************************************************
public class AIXICAInstConst extends UNIXICAInstConst {
  //**************************************************************************
  public AIXICAInstConst() {
    super();
    // Runs after the superclass constructor; the parent is a plain UNIXICAInstConst, so its
    // getContents is the UNIX class's own, not this class's AIX override.
    this.setParent(new UNIXICAInstConst());
  }
  //**************************************************************************
  public Object[][] getContents() {
    // Returns the shared static array itself rather than a copy, so any change a caller makes to
    // it is seen by every instance.
    return contentsAIX;
  }
  //**************************************************************************

  //--------------------------------------------------------------------------
  static final Object[][] contentsAIX = {
    {"embeddedWAS"       ,""},
    {"eclipse"          ,""},
    {"lodestone"          ,""},
    {"rcFilePath"      ,"startup"},
    {"slpd.conf"        ,"slp.conf"},
    {"slpd.log"         ,"/slpd.log"},
    {"rc.slpd"          ,"/rc.slpd"},
    {"ESSCLI.filesets"  ,new String[]{"ibm2105esscli.rte"}},
    {"ESSCLI.GenFilesetName","ibm2105*cli.rte"},
    {"ESSCLI.prodName"  ,"IBM 2105 Command Line"},
    {"cimomMainClass"        ,"com.ibm.cimom.CIMOM"},
    {"batArrayServer"  ,new String[] {"setupCmdLine"}},
    {"AIXLevelRequired"       ,"5.1.0.0"},
    {"ICATDiskSpace"        ,"71"},
    {"servicesFile"   ,"/etc/services"},
    {"oldBeansToBeDisabled",
    new String[]{
      "SLP Files","Set Execute Permissions1",
      "Install Slp",
      "IBM JAVA 1.3.1 Files",
      "CIMOM Files",
      "Set Execute Permissions2",
      "Bat replace",
      "Compile Mof",
      "Cert Man","Install Cimom",
      "Update SWPD","Install CIMOM Service",
      "patchCimomFiles",
      "Install slpd Service",
      "patchSlpFiles"
    }},
    {"procsToBeIgnored",
    new String[]{

      "uninstall.jar",
      "uninstaller",
      "setup.jar",
      "cimagentfixaix.jar"
    }} //String[] procs to be ignored
  }; //Object[][] Contents
  //--------------------------------------------------------------------------
}//End-Class
