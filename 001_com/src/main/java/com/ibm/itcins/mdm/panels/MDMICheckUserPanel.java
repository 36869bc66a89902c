/*
 * Checks a user account whose name and password are read from a properties file under the
 * DIRECTORDIR global, then publishes them as installer globals for later steps. queryEnter and
 * execute run the same sequence. assignValues picks the file, keys, global names and group for the
 * user type, RetrieveKeys reads both values, and an OS-specific check tests the account:
 * MDMICreateUserAccount on Windows, or one of the two validateLinux methods on Linux. In the
 * wizard flow a failure shows the error text on this panel with Next disabled, success skips the
 * panel, and execute raises a fatal error instead. Fields such as message, userName and groupName
 * are shared state written by assignValues and the validators and read afterwards.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.CmdException;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICASoftwareObjectUtils;
import com.ibm.itcins.ica1.utils.LINUXUtl;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.Utl;
import com.ibm.itcins.mdm.MDMIActions;
import com.ibm.itcins.mdm.MDMIConst;
import com.ibm.itcins.mdm.MustInstallDSECondition;
import com.ibm.itcins.mdm.MustInstallOnlyClientCondition;
import com.ibm.itcins.mdm.RetrieveKeys;
import com.ibm.itcins.mdm.UserAccountConst;
import com.ibm.tpc.migr.expimp.DB2Utils;
import com.ibm.tpc.migr.expimp.JniDb2Api;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.swing.SwingWizardUI;
import com.installshield.wizardx.panels.TextDisplayPanel;

import java.awt.Button;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.JButton;

/**
 * Extends the text display panel, so an error message passed to setText becomes the body the user
 * sees.
 */
public class MDMICheckUserPanel extends TextDisplayPanel {

  /**
   * DISABLED and ENABLED are values for finishButtonState, and WAIT_CURSOR and DEFAULT_CURSOR are
   * values for waitCursorState; both pairs use the numbers 1 and 2, so only the field that holds a
   * value tells them apart.
   */
  public static final int DISABLED = 1;
  public static final int ENABLED = 2;
  public static final int WAIT_CURSOR = 1;
  public static final int DEFAULT_CURSOR = 2;

  /**
   * Sets the inherited display options before any text is assigned.
   */
  public MDMICheckUserPanel() {
      setContentType(1);
      setShowBorder(true);  
  }                

  /**
   * Registers each helper class used at run time with the builder so it is packaged with the
   * wizard; any exception is logged as an error instead of failing the build.
   */
  public void build(WizardBuilderSupport support) {
        try {
            super.build(support);
            support.putClass(ICAInstGlobals.class.getName());
            support.putClass(ShowMessage.class.getName());
            support.putClass(Utilities.class.getName());
            support.putClass(ICASoftwareObjectUtils.class.getName());
            support.putClass(MDMIActions.class.getName());
            support.putClass(MDMIConst.class.getName());
            support.putClass(MustInstallOnlyClientCondition.class.getName());
            support.putClass(MustInstallDSECondition.class.getName());
            support.putClass(RetrieveKeys.class.getName());
            support.putClass(UserAccountConst.class.getName());
            support.putClass(CmdException.class.getName());
            support.putClass(LINUXUtl.class.getName());
            support.putClass(Utl.class.getName());
            support.putClass(DB2Utils.class.getName());
            support.putClass(JniDb2Api.class.getName());
        } catch (Exception rte) {
            support.logEvent(this, "err", rte.toString());
        }
  }
    
  /**
   * Returns true only when the check fails, so the panel is shown with the error text. A false
   * return skips the panel, either because the check does not apply (feature not selected, or
   * product type 1 not installed) or because the account passed and its credentials were stored in
   * globals.
   */
  public boolean queryEnter(WizardBeanEvent wue) {                                
     if (ICASoftwareObjectUtils.featureSelected("ServerExtensionsFeature")==false) {
       return false;
     }
     
     productType = mdmComponentType();
     // Only product type 1 has an installation precondition; every other type continues to the
     // account check.
     switch (productType) {
        case 1 :
            MDMIActions mdmiA = MDMIActions.instantiate();
            if (mdmiA.isProductInstalled() == false) {
                return false;
            }
     }
          
     // Clears the entered flag before the base check so queryExit refuses to leave a panel that
     // was never actually entered; entered sets the flag again.
     setEntered(false);
     if (!super.queryEnter(wue)) {
       return false;
     }
     // Silent mode depends on whether a panel implementation exists, and the flag is passed to
     // each Windows account step.
     silent = isSilent();
     // Must run before the file path is built, because it fills fileContext, propertiesFileName,
     // the key names and groupName for the current user type.
     assignValues(getUserType());
     
     // The busy indicator is shown only for a non-empty resolved message; assignValues sets an
     // empty one for unsupported user types.
     String busyMessage = resolveString(getBusyMessage());
     if ((busyMessage != null) && (busyMessage.length() > 0)) {
       wue.getUserInterface().setBusy(busyMessage);
     }
     
     // A missing properties file ends the check here, with the panel showing the error.
     String pathToUserProperties = FileUtils.createFileName(fileContext, propertiesFileName);
     File propFile = new File(pathToUserProperties);
     if (!propFile.exists()) {
         message = ShowMessage.gi("MDMIns").resolve("MDMICheckUserPanel.CannotFindMdmPropertiesFile", new String[]{pathToUserProperties}, null);
         ShowMessage.writeLogOutput("err", message);          
         setText(message);
         return true;
     }
     
     message = ShowMessage.gi("MDMIns").resolve("MDMICheckUserPanel.TryReadFromFile", new String[]{userRole, pathToUserProperties}, null);
     ShowMessage.writeLogOutput(message);
     
     String tmpKey = "";
     RetrieveKeys retKeys = new RetrieveKeys();
     // The user name is read with the flag false and the password with it true; a null result from
     // either means that key was not found.
     userName = retKeys.retrieveKey(fileContext, propertiesFileName, null, keyForUserName, false, null);
     password = retKeys.retrieveKey(fileContext, propertiesFileName, null, keyForPassword, true, null);
     boolean existKeyForUserName = (userName != null);
     boolean existKeyForPassword = (password != null);

     if (!existKeyForUserName || !existKeyForPassword) {
          // When both keys are missing, only the user name key is reported.
          tmpKey = !existKeyForUserName ? keyForUserName : keyForPassword;
          message = ShowMessage.gi("MDMIns").resolve("MDMICheckUserPanel.CannotReadMdmKey", new String[]{tmpKey, pathToUserProperties}, null);
          ShowMessage.writeLogOutput("err", message);          
          setText(message);          
          return true;
     } else {
          message = ShowMessage.gi("MDMIns").resolve("MDMICheckUserPanel.SuccessReadFromFile", new String[] { userName, pathToUserProperties }, null);
          ShowMessage.writeLogOutput(message);
     }

     int errorCode = 0;
     // On Windows the three steps run in order and stop at the first nonzero code: verify the
     // account, authenticate it, then add it to the group. The message always comes from the
     // account object, whichever step ended the chain.
     if ( System.getProperty("os.name").toUpperCase().startsWith("WINDOWS") ) {
         MDMICreateUserAccount mdmiCreateUser = new MDMICreateUserAccount(this.getUserType(), null, this.groupName, this.userName, this.password);
         if ( (errorCode=mdmiCreateUser.verify(this.silent))==0 ) {
            errorCode=mdmiCreateUser.authenticate(this.silent);
            if (errorCode==0) {
                 errorCode = mdmiCreateUser.addMemberToGroup(this.silent);
            }
         }
         message = mdmiCreateUser.getMessage();
     }     
     // On Linux, user types 3 and 2 each have a validator that writes message itself; any other
     // type leaves errorCode at 0.
     if ( System.getProperty("os.name").toUpperCase().startsWith("LINUX") ) {
         switch(getUserType()) {
            case 3 : errorCode = validateLinuxDirAdminUser(); break;
            case 2 : errorCode = validateLinuxDb2User(); break;
            default: break;
         }
     }       
     
     // Code 2 is accepted like 0. Every other nonzero code, including -1, 1 and 4 from the Linux
     // validators, leaves the panel shown with message.
     if ( (errorCode!=0) && (errorCode!=2) ) {
          setText(message);
          return true;    
     }
        
     // Type 3 stores the credentials under the global names chosen by assignValues, MDMSuperUserId
     // and MDMSuperUserPassword.
     if (getUserType()==3) {  
         ICAInstGlobals.setString(globalVariableForUserName, userName);
         ICAInstGlobals.setString(globalVariableForPassword, password);
     }     
     if (getUserType()==2) {
         // For product type 3 the credentials go only under suffixed names. With DbSuffixes
         // {"A","B"}, the globals DB2UserA, DB2PassA, DB2UserB and DB2PassB are set and the plain
         // DB2User and DB2Pass are not; an empty array sets nothing.
         if (productType== 3) { // set the DB2 user for every database suffix
             String[] reportingDbSuffixes = (String[])bundle.getStringArray("DbSuffixes", new String[0]);
             for(int i=0; i < reportingDbSuffixes.length; i++) {
                 ICAInstGlobals.setString(globalVariableForUserName+reportingDbSuffixes[i], userName);
                 ICAInstGlobals.setString(globalVariableForPassword+reportingDbSuffixes[i], password);
             }
             return false;        
         } 
         ICAInstGlobals.setString(globalVariableForUserName, userName);
         ICAInstGlobals.setString(globalVariableForPassword, password);
     }
     
     return false;
  }
  
  /**
   * Leaving is refused unless entered recorded a successful entry; otherwise the base class
   * decides.
   */
  public boolean queryExit(WizardBeanEvent wue) {
     if (!isEntered()) {
       return false;
     }
     
     return super.queryExit(wue);      
  }

  /**
   * Repeats the queryEnter sequence without using the panel text. Every failure goes to
   * fatalError0 instead of setText, and success stores the same globals.
   */
  public void execute(WizardBeanEvent wue) {
     if (ICASoftwareObjectUtils.featureSelected("ServerExtensionsFeature")==false) {
       return;
     }
     
     productType = mdmComponentType();
     switch (productType) {
        case 1 :
            MDMIActions mdmiA = MDMIActions.instantiate();
            if (mdmiA.isProductInstalled() == false) {
                return;
            }
     }     
     
     silent = isSilent();
     assignValues(getUserType());
     
     String pathToUserProperties = FileUtils.createFileName(fileContext, propertiesFileName);
     File propFile = new File(pathToUserProperties);
     if (!propFile.exists()) {
         message = ShowMessage.gi("MDMIns").resolve("MDMICheckUserPanel.CannotFindMdmPropertiesFile", new String[]{pathToUserProperties}, null);
         ShowMessage.gi("MDMIns").fatalError0(this, null, message);
         return;
     }
     
     message = ShowMessage.gi("MDMIns").resolve("MDMICheckUserPanel.TryReadFromFile", new String[]{userRole, pathToUserProperties}, null);
     ShowMessage.writeLogOutput(message);
     
     String tmpKey = "";
     RetrieveKeys retKeys = new RetrieveKeys();
     userName = retKeys.retrieveKey(fileContext, propertiesFileName, null, keyForUserName, false, null);
     password = retKeys.retrieveKey(fileContext, propertiesFileName, null, keyForPassword, true, null);
     boolean existKeyForUserName = (userName != null);
     boolean existKeyForPassword = (password != null);

     if (!existKeyForUserName || !existKeyForPassword) {
          tmpKey = !existKeyForUserName ? keyForUserName : keyForPassword;
          message = ShowMessage.gi("MDMIns").resolve("MDMICheckUserPanel.CannotReadMdmKey", new String[]{tmpKey, pathToUserProperties}, null);
          ShowMessage.gi("MDMIns").fatalError0(this, null, message);          
          return;
     } else {
          message = ShowMessage.gi("MDMIns").resolve("MDMICheckUserPanel.SuccessReadFromFile", new String[] { userName, pathToUserProperties }, null);
          ShowMessage.writeLogOutput(message);
     }
     
     int errorCode = 0;
      if ( System.getProperty("os.name").toUpperCase().startsWith("WINDOWS") ) {
          MDMICreateUserAccount mdmiCreateUser = new MDMICreateUserAccount(this.getUserType(), null, this.groupName, this.userName, this.password);
          if ( (errorCode=mdmiCreateUser.verify(this.silent))==0 ) {
              errorCode=mdmiCreateUser.authenticate(this.silent);
              if (errorCode==0) {
                  errorCode = mdmiCreateUser.addMemberToGroup(this.silent);
              }
          }
          message = mdmiCreateUser.getMessage();
     }
     if ( System.getProperty("os.name").toUpperCase().startsWith("LINUX") ) {         
         switch(getUserType()) {
            case 3 : errorCode = validateLinuxDirAdminUser(); break;
            case 2 : errorCode = validateLinuxDb2User(); break;
            default: break;
         }
     }

     // Same acceptance rule as queryEnter: only codes 0 and 2 pass.
     if ( (errorCode!=0) && (errorCode!=2) ) {
          ShowMessage.gi("MDMIns").fatalError0(this, null, message);
          return;          
     }
        
     if (getUserType()==3) {  
         ICAInstGlobals.setString(globalVariableForUserName, userName);
         ICAInstGlobals.setString(globalVariableForPassword, password);
     }     
     if (getUserType()==2) {
         // Same suffix handling as queryEnter; for product type 3 the unsuffixed globals stay
         // unset.
         if (productType== 3) { // set the DB2 user for every database suffix
             String[] reportingDbSuffixes = (String[])bundle.getStringArray("DbSuffixes", new String[0]);
             for(int i=0; i < reportingDbSuffixes.length; i++) {
                 ICAInstGlobals.setString(globalVariableForUserName+reportingDbSuffixes[i], userName);
                 ICAInstGlobals.setString(globalVariableForPassword+reportingDbSuffixes[i], password);
             }
             return;
         }
         ICAInstGlobals.setString(globalVariableForUserName, userName);
         ICAInstGlobals.setString(globalVariableForPassword, password);
     }
  }
  
  /**
   * Sets the wizard title and disables the Next button of a Swing or AWT interface, so a panel
   * entered to show an error cannot be passed; other interface types keep their buttons.
   */
  public boolean entered(WizardBeanEvent wue) {
     boolean ret = super.entered(wue);
     
     ShowMessage.gi("MDMIns").setWizardTitle(this);
     
     WizardUI wui = wue.getUserInterface();
     if (wui != null) {
     if (wui instanceof SwingWizardUI) {
       SwingWizardUI swui = (SwingWizardUI) wui;
       if (swui != null) {
       if (swui.getNavigationController().next()
                                        instanceof JButton) {
         ((JButton) swui.getNavigationController().next()).setEnabled(false);
       }
       }
     }
     else if (wui instanceof AWTWizardUI) {
       AWTWizardUI awui = (AWTWizardUI) wui;
       if (awui != null) {
       if (awui.getNavigationController().next()
                                        instanceof Button) {
         ((Button) awui.getNavigationController().next()).setEnabled(false);
       }
       }
     }
     }

     // Records the base result so queryExit can tell whether entry succeeded.
     setEntered(ret);
     return ret;
  }
  
  /**
   * Clears the wizard title that entered set.
   */
  public void exited(WizardBeanEvent wue) {
      super.exited(wue);
      ShowMessage.gi("MDMIns").setWizardTitle(null);
  }
  
  
  /**
   * Uses the InitialNextLabel wizard service value as the initial Next label when it is a non-null
   * String, then fires the back-button and finish-label notifications.
   */
  private void refreshNavStates() {
    Object buttonLabel = (String) getWizard().getServices().
               getValue("InitialNextLabel");
    if ((null != buttonLabel) && (buttonLabel instanceof String)) {
      setInitialNextButtonLabel((String)buttonLabel);
    }

    disableBackButton();
    setFinishButtonLabel();
 }
  
  /**
   * Each setter below stores its value and then fires propertyChanged with the property name, so
   * listeners bound to the panel see the update; disableBackButton and setFinishButtonLabel only
   * fire the notification.
   */
  String getInitialNextButtonLabel() {
    return initialNextButtonLabel;
  }

  void setInitialNextButtonLabel(String label) {
    initialNextButtonLabel = label;
    propertyChanged("initialNextButtonLabel");
  }

  void setFinishButtonState(int buttonState) {
    finishButtonState = buttonState;
    propertyChanged("finishButtonState");
  }
    
  int getFinishButtonState() {
    return finishButtonState;
  }

  void setWaitCursorState(int waitCursorState) {
    this.waitCursorState = waitCursorState;
    propertyChanged("waitCursorState");
  }

  int getWaitCursorState() {
    return waitCursorState;
  }

  void disableBackButton() {
    propertyChanged("disableBackButton");
  }

  public void setFinishButtonLabel() {
    propertyChanged("finishButtonLabel");
  }
  
  /**
   * Loaded by assignValues and later read for the DbSuffixes array, so it stays null until
   * assignValues has run.
   */
  private MDMIConst bundle = null; 
  private String initialNextButtonLabel = "";
  public int finishButtonState = ENABLED;
  public int waitCursorState = DEFAULT_CURSOR;
  private String busyMessage;
  private String instGuidePath;
  /**
   * Latest error or status text, written by the read steps and the validators and then shown or
   * raised by the caller; each failing check overwrites it.
   */
  public String message;
  public String messageLink;
  /**
   * Holds 1, 2 or 3 from mdmComponentType, or 0 when the product name matches none of them.
   */
  public int productType = 1;
  
  /**
   * Maps the resolved product.name, trimmed and compared without case, to dm=1, pm=2 and rm=3; for
   * example " RM " gives 3, and any other name gives 0.
   */
  public int mdmComponentType() {
      int type = 0;
      String productName = resolveString("$P(product.name)");
      if (productName.trim().equalsIgnoreCase("dm")) {
          type = 1;
      }
      if (productName.trim().equalsIgnoreCase("pm")) {
          type = 2;
      }   
      if (productName.trim().equalsIgnoreCase("rm")) {
          type = 3;
      }      
      return type;
  }  
  
    /**
     * Runs all three checks even after one fails, so the last failing check sets the returned code
     * and message. A missing group gives 1, an unknown user 1, and a user outside the group 4, so
     * a user that neither exists nor is in the group returns 4. A command error stops the checks
     * with -1.
     */
    private int validateLinuxDirAdminUser() {
        int error = 0;
        if ( System.getProperty("os.name").toUpperCase().startsWith("LINUX") ) 
        {
            LINUXUtl linUtl;
            try {
                linUtl = new LINUXUtl();
                // A group id of -1 is treated as a missing group.
                int gid = linUtl.getGroupId(this.groupName);
                if (gid == -1) {
                    error   = 1;
                    message = ShowMessage.gi("MDMIns").resolve("MDMIAccountPanel.IBMDirectorGroupDoesNotExist", new String[]{this.groupName}, null);
                    ShowMessage.writeLogOutput("err", message);                    
                }
                if (!linUtl.existUser(this.userName)) {
                    error    = 1;
                    message  = ShowMessage.gi("MDMIns").resolve("CreateLocalDb.UserDoesNotExist", new String[]{this.userName}, null);
                    ShowMessage.writeLogOutput("err", message);  
                } 
                if (!linUtl.isUserInGroup(this.userName, this.groupName)) { 
                    error   = 4;
                    message = ShowMessage.gi("MDMIns").resolve("MDMIAccountPanel.UserNotInGroup", new String[]{this.userName, this.groupName}, null);
                    ShowMessage.writeLogOutput ("err", message);
                }                
            } catch (CmdException cmd) {
                    error = -1;
                    message = ShowMessage.gi("MDMIns").resolve("ICAInstall.ErrExecutingCmd", new String[] {cmd.getCommand(), cmd.getMessage()}, null);
                    ShowMessage.writeLogOutput("err", message);            
            } catch (IOException ioEx) {
                error = -1;
                message = ShowMessage.gi("MDMIns").resolve("ICAInstall.CantExecCmd", new String[] { ioEx.toString() }, null);
                ShowMessage.writeLogOutput("err", message);
            }
        }
        return error;
    }

    /**
     * Checks that the user exists and belongs to the group DB2 reports as its SYSADM group. It
     * returns 0, 1 for an unknown user, 4 when the user lacks that group, or -1 when the group
     * cannot be determined or a command fails; a later result overwrites an earlier 1.
     */
    private int validateLinuxDb2User() {
        int error = 0;
        if ( System.getProperty("os.name").toUpperCase().startsWith("LINUX") ) 
        { 
            String[] sysAdmGrp = null;   
            String sysAdmGrpName=null;
            // database manager configuration token for the SYSADM group
            short[] tokenId = new short[]{39};   
            Utl util = Utl.instantiate();
            try {
                if (!util.existUser(this.userName)) {
                    error    = 1;
                    message  = ShowMessage.gi("MDMIns").resolve("CreateLocalDb.UserDoesNotExist", new String[]{this.userName}, null);
                    ShowMessage.writeLogOutput("err", message);  
                }                   
            } catch (IOException ioEx) {
                error = -1;
                message = ShowMessage.gi("MDMIns").resolve("ICAInstall.CantExecCmd", new String[] { ioEx.toString() }, null);
                ShowMessage.writeLogOutput("err", message);            
            }
            try {
                // A load failure is logged without changing error, and the check continues to the
                // configuration query.
                DB2Utils.loadDB2();
            } catch(Exception e) {                
                ShowMessage.writeLogOutput(ShowMessage.printStack(e));
                message = ShowMessage.gi("MDMIns").resolve("MDMIDb.initializeDB2ApiErr", null, null);
                ShowMessage.writeLogOutput("err", message);                   
                message  = ShowMessage.gi("MDMIns").resolve("CreateLocalDb.CannotValidateDB2User", new String[]{userName}, null);
                ShowMessage.writeLogOutput("err", message);
            }

            try {
                // A SQLException leaves sysAdmGrp null, which the next test turns into -1.
                sysAdmGrp = JniDb2Api.getApi().SWDb2GetDbmCfg(null, null, null, tokenId);
            } catch (SQLException sqlEx) {
                ShowMessage.writeLogOutput(ShowMessage.printStack(sqlEx));                               
                message  = ShowMessage.gi("MDMIns").resolve("CreateLocalDb.CannotValidateDB2User", new String[]{userName}, null);
                ShowMessage.writeLogOutput("err", message);
            }
        
            if ((sysAdmGrp == null) || (sysAdmGrp.length == 0)) {
                message  = ShowMessage.gi("MDMIns").resolve("CreateLocalDb.CannotValidateDB2User", new String[]{userName}, null);
                ShowMessage.writeLogOutput("err", message);
                error = -1;
                return error;
            }

            // The first value is split on '=' and the second token becomes the group name; for
            // example "key=db2grp" yields "db2grp". A value with no second token returns -1.
            StringTokenizer tokens = new StringTokenizer(sysAdmGrp[0].trim(),"=");
            try {
                tokens.nextToken();
                sysAdmGrpName = tokens.nextToken();
            } catch (NoSuchElementException nelEx) {
                message  = ShowMessage.gi("MDMIns").resolve("CreateLocalDb.CannotValidateDB2User", new String[]{userName}, null);
                ShowMessage.writeLogOutput("err", message);            
                error = -1;
                return error;
            }  
            try {
                // The group name is lower-cased for the membership test and for the message.
                if (!util.isUserInGroup(this.userName, sysAdmGrpName.toLowerCase())) {  
                    error = 4;
                    message  = ShowMessage.gi("MDMIns").resolve("CreateLocalDb.UserDoesNotHave_SYSADM_Priv", new String[]{this.userName, sysAdmGrpName.toLowerCase()}, null);
                    ShowMessage.writeLogOutput("err", message);                 
                }
            } catch (CmdException cme) {
                error = -1;
                message = ShowMessage.gi("MDMIns").resolve("ICAInstall.ErrExecutingCmd", new String[] {cme.getCommand(), cme.getMessage()}, null);
                ShowMessage.writeLogOutput("err", message);           
            } catch (IOException ioEx) {
                error = -1;
                message = ShowMessage.gi("MDMIns").resolve("ICAInstall.CantExecCmd", new String[] { ioEx.toString() }, null);
                ShowMessage.writeLogOutput("err", message);
            }         
       }
       return error;
   }    

  /**
   * Filled by assignValues for the chosen user type and by the property read; all start empty, so
   * an unsupported user type leaves them empty.
   */
  private String fileContext="", propertiesFileName="", globalVariableForUserName="", globalVariableForPassword="", keyForUserName="", keyForPassword="",groupName="", userName="", password="";

  
  /**
   * Types 2 and 3 each get their role text, file, keys, global names and group, and both read the
   * same properties path relative to DIRECTORDIR.
   */
  private void assignValues(int userType) {
      String panelDescription = "";
      String busyMessage = "";
      bundle = (MDMIConst) Utilities.instantiate(MDMIConst.class.getName());
                
      switch(userType) {
          case 2 : userRole = ShowMessage.gi("MDMIns").resolve("DB2User.Role", null, null);
                            busyMessage = ShowMessage.gi("MDMIns").resolve("MDMICheckUserPanel_DB2User.BusyMessage", null, null);
                            panelDescription = ShowMessage.gi("MDMIns").resolve("MDMICheckUserPanel_DB2User.description", null, null);
                            fileContext = ICAInstGlobals.getString("DIRECTORDIR");
                            propertiesFileName = bundle.getString("MDMPropertiesPathRelativeToDirector");
                            globalVariableForUserName = "DB2User";
                            globalVariableForPassword = "DB2Pass";
                            keyForUserName = "MDM.DBUserName";
                            keyForPassword = "MDM.DBUserPassword";
                            // Only on Windows is the DB2 user group fixed to Administrators;
                            // elsewhere groupName keeps its earlier value, since the Linux DB2
                            // check uses the DB2 SYSADM group instead.
                            if ( System.getProperty("os.name").toUpperCase().startsWith("WINDOWS") ) {
                                this.groupName = "Administrators";
                            }
                            break;
          case 3 : userRole = ShowMessage.gi("MDMIns").resolve("MdmSuperUser.Role", null, null);
                                 busyMessage = ShowMessage.gi("MDMIns").resolve("MDMICheckUserPanel_SuperUser.BusyMessage", null, null);
                                 panelDescription = ShowMessage.gi("MDMIns").resolve("MDMICheckUserPanel_SuperUser.description", null, null);
                                 fileContext = ICAInstGlobals.getString("DIRECTORDIR");
                                 propertiesFileName = bundle.getString("MDMPropertiesPathRelativeToDirector");
                                 globalVariableForUserName = "MDMSuperUserId";
                                 globalVariableForPassword = "MDMSuperUserPassword";
                                 keyForUserName = "MDM.SuperUserID";
                                 keyForPassword = "MDM.SuperUserPassword";
                                 // The super user group comes from the MDMSuperUserGroup global,
                                 // falling back to the bundle value of the same name.
                                 this.groupName = ICAInstGlobals.getString("MDMSuperUserGroup", bundle.getString("MDMSuperUserGroup"));                               
                                 break;
          default : 
             break;
      }                      
      
      // An unsupported user type reaches here with an empty busy message and description.
      setBusyMessage(busyMessage);
      setDescription(panelDescription);      
  }  
  
  /**
   * Defaults to 3, which selects the super user settings; 2 selects the DB2 user settings.
   */
  private int userType = 3;
  public int getUserType() { return this.userType; }
  public void setUserType(int type) { this.userType=type; }
  
  private String userRole = "";
  private boolean silent = false;

  /**
   * Returns true exactly when getWizardPanelImpl yields null.
   */
  public boolean isSilent() {
    if (getWizardPanelImpl() == null) {
      return true;
    }
    return false;
  }  
  
}
