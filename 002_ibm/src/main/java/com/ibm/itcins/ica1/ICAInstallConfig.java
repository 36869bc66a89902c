/*
 * Runs the final wizard panel, which reports how the install ended and, on success, finishes the
 * setup. queryEnter asks CimomActions (mode 'U') whether the install succeeded and records the
 * answer in successInstall. initialize then builds the display from that flag: a placeholder
 * completion text on success, otherwise the product summary. On success, entered restores any
 * saved configuration and starts the services through successActions, then puts the result on
 * screen while the AWT cursor waits and Cancel is disabled. execute does the same work and writes
 * the result to the log, or reports a fatal error. Both entered and execute first remove the
 * temporary cimagent directory through deleteTmpLog, but only when the log has already moved to
 * the install directory.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.Utl;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.panels.ExtendedWizardPanel;
import com.installshield.wizardx.ui.TextDisplayComponent;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

public class ICAInstallConfig extends ExtendedWizardPanel {
  private AWTWizardUI awtUI;

  private TextDisplayComponent dispComponent = null;

  private ICAInstConst bundle = null;
  private CimomActions actions = null;
  private String message ="                                \n" +
      "                                \n" +
      "                                \n" +
      "                                \n" +
      "                                \n" +
      "                                \n" +
      "                                \n" +
      "                                \n" +
      "                                \n" +
      "                                \n" ;

  private boolean showPanel=false;
  /**
   * Only queryEnter sets this flag, and it never clears it, so once it is true initialize, entered
   * and execute all keep taking the success path.
   */
  private boolean successInstall=false;
  private boolean isSilent=false;

  protected void createUI(WizardBeanEvent event) {
    super.createUI(event);
    dispComponent.createComponentUI();
  }

  public void initialize() {

    // A default of false makes an unset global count as an interactive run.
    isSilent = ICAInstGlobals.getBoolean("isSilentMode", false);

    bundle = (ICAInstConst)Utilities.instantiate( ICAInstConst.class.getName() );

    actions = CimomActions.instantiate( this , 'U') ;

    super.initialize();

    // Success shows a fixed completion text with display type 1, while the else branch shows the
    // resolved product summary with display type 2; entered later replaces the success text with
    // the real results.
    if(successInstall) {
        message = ShowMessage.gi("ICAIns").resolve(
            "ICAInstall.WizardTerminatedMessage",new String[] {ShowMessage.gi("ICAIns").resolve(
            "ICAInstall.folder",null,null)  ,"<br><br>"} ,null) ;
        message = message + ShowMessage.gi("ICAIns").resolve(
            "ICAInstall.StartingProcessesMessage",null,null);

        dispComponent = new TextDisplayComponent( message, false );
        dispComponent.setDisplayType( 1 );
        dispComponent.setShowBorder(false);

    } else {
        String summary = getSummary();
        // The summary may still contain wizard variables, so it is resolved before it is
        // displayed.
        String resolved = resolveString(summary);

        dispComponent = new TextDisplayComponent( resolved, true );
        dispComponent.setDisplayType( 2 );
        dispComponent.setShowBorder(false);
    }
    getContentPane().add( dispComponent , BorderLayout.CENTER) ;
  }

  public boolean queryEnter(WizardBeanEvent event) {


    bundle = (ICAInstConst)Utilities.instantiate( ICAInstConst.class.getName() );

    actions = CimomActions.instantiate( this , 'U') ;

    // The success test is made again on every entry, but a false answer leaves a flag that was
    // already true unchanged.
    if( actions.successInstall() ) {

        successInstall = true;
    }

    return true ;
  }

  /**
   * Get the Install Summary. Resolve Variable, add some information, etc.
   */
  private String getSummary() {
    String summary = null;
    try{
      ProductService service = (ProductService) getService("productService");
      Properties summaryProperties = service.getProductSummary("/product.xml",
                                                               2, "text");

      summary = summaryProperties.getProperty("summary.msg");
    }catch (ServiceException e){
      logEvent(this, "err", e);
      // On a service failure the localized error prefix plus the exception message becomes the
      // text shown instead of the summary.
      summary = LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources",
                                                "errorOccured") + e.getMessage();
    }
    return summary;
  }

  public void execute( WizardBeanEvent event ) {

    actions = CimomActions.instantiate( this , 'U') ;

    // Reads the silent flag from the wizard services here, so successActions picks newline or HTML
    // spacing to match this run.
    isSilent = ( (Boolean)(getWizard().getServices().getValue("isSilentMode")) ).booleanValue();

    deleteTmpLog();

    if( actions.successInstall() ) {
        // The full result text built by successActions is written to the log, trimmed of
        // surrounding whitespace.
        message = successActions();
        ShowMessage.writeLogOutput( message.trim() );
    } else {
        message = ShowMessage.gi("ICAIns").resolve(
            "ICAInstall.folder",null,null)  ;
        message = message + ShowMessage.gi("ICAIns").resolve(
            "ICAInstall.installationFailed",null,null);
        // A failed install ends the wizard through fatalError0, with a message made of the folder
        // name followed by the failure text.
        ShowMessage.gi("ICAIns").fatalError0( this, null, message) ;
    }
  }

  public boolean entered(WizardBeanEvent event) {
      super.entered(event);
      deleteTmpLog();

      ShowMessage.gi("ICAIns").setWizardTitle(this);

      if(successInstall) {
          // Only an AWT interface gets the wait cursor; with any other interface awtUI stays null
          // and the restore step below is skipped.
          if(event.getUserInterface() instanceof AWTWizardUI ) {
              awtUI = (AWTWizardUI)event.getUserInterface() ;

              if( awtUI != null ) {
                  awtUI.setWaitCursor() ;
                  // Cancel is disabled while configuration is restored and the services start, and
                  // enabled again once the text has been set.
                  awtUI.getNavigationController().cancel().setEnabled(false) ;

              }
          }
          message = successActions();
          dispComponent.setText(message);

          if( awtUI != null ) {
              awtUI.setDefaultCursor() ;
              awtUI.getNavigationController().cancel().setEnabled(true) ;
          }
      }
      return true;
  }

  public void exited( WizardBeanEvent event ) {

       super.exited(event);

       ShowMessage.gi("ICAIns").setWizardTitle(null);
  }

  /**
   *  Start Servers, Create LogOutput File , etc
   */
  private String successActions() {

    bundle = (ICAInstConst)Utilities.instantiate( ICAInstConst.class.getName() );

    actions = CimomActions.instantiate( this , 'U') ;
    String label="";
    // Silent output uses plain line breaks, while the panel text uses HTML breaks; every separator
    // below follows the same choice.
    String spaceHtml = isSilent ? " \n \n " : "<br><br>" ;
    label = ShowMessage.gi("ICAIns").resolve(
        "ICAInstall.WizardTerminatedMessage",
        new String[] {ShowMessage.gi("ICAIns").resolve("ICAInstall.folder"
                        , null, null), spaceHtml }, null);

    String directory = resolveString("$P(absoluteInstallLocation)");

    String installLog = getWizard().getWizardLog().getLogOutput();

    String folder = ShowMessage.gi("ICAIns").resolve("ICAInstall.folder", null, null);

    //Restore the configuration
    label += restoreConfig();

    boolean success = false;
    // The success message names both services.
    String[] services = new String[] {
        ShowMessage.gi("ICAIns").resolve("ICAInstall.SLPDisplayName", null, null),
        ShowMessage.gi("ICAIns").resolve("ICAInstall.CimomDisplayName", null, null)};
    // Return codes: 0 means both servers started, 1 that SLP failed, 2 that CIMOM failed; any
    // other code falls to default and leaves success false.
    int rtn = this.actions.startServices();
    switch (rtn) {
      case 0:  //all servers well started
          label += ShowMessage.gi("ICAIns").resolve(
              "ICAInstall.StartServerWithSuccess", services, null) + (isSilent ? " \n " : "<br><br>");

          // Interactive runs log the success line on its own; in silent runs the whole returned
          // label reaches the log through execute.
          if(isSilent==false) {
            ShowMessage.writeLogOutput(
                ShowMessage.gi("ICAIns").resolve("ICAInstall.StartServerWithSuccess",
                                services, null) + "\n" );
          }   //end if isSilent

          success = true;
          break;
      case 1:  //slp failing
          label += ShowMessage.gi("ICAIns").resolve(
              "ICAInstall.StartSlpFailed",
              new String[] {isSilent ? "\n" : "<br><br>"}, null);

          if(isSilent==false) {
            ShowMessage.writeLogOutput(
                ShowMessage.gi("ICAIns").resolve("ICAInstall.StartSlpFailed",
                        new String[] {" \n " }, null) );
          }   //end if isSilent
          break;
      case 2:  //cimom failing
          label += ShowMessage.gi("ICAIns").resolve(
              "ICAInstall.StartCimomFailed",
              new String[] {isSilent ? " \n " : "<br><br>"}, null);

          if(isSilent==false) {
            ShowMessage.writeLogOutput(
                ShowMessage.gi("ICAIns").resolve("ICAInstall.StartCimomFailed",
                        new String[] {" \n " }, null) );
          }  //end if !silent
          break;
      default:
          break;
    }   //end switch

    // For example, rtn 1 adds the SLP failure text, leaves success false and then adds the
    // failed-to-start help together with the installLog path.
    if (success==true) {
      if(isSilent==false) {
        // show the install information
        label += ShowMessage.gi("ICAIns").resolve("ICAInstallConfig.InteractiveMessage",
                    new String[] {installLog,isSilent ? " \n \n " : "<br><br><br><br>"}, null);

        label += ShowMessage.gi("ICAIns").resolve("ICAInstall.ChooseFinishMessage",new String []{ " " },null) ;
      }  //end if !isSilent
    } else {
      if(isSilent==false) {
         // The panel version uses HTML breaks and the logged copy uses newlines, so the same
         // resource is resolved twice with different separators.
         label += ShowMessage.gi("ICAIns").resolve("ICAInstallConfig.ShowWhenServersFailedToStart",
                                                   new String [] {installLog,"<br><br>" },null) ;

          label += ShowMessage.gi("ICAIns").resolve(
              "ICAInstall.ChooseFinishMessage",new String []{ " " },null) ;

         ShowMessage.writeLogOutput( ShowMessage.gi("ICAIns").resolve(
              "ICAInstallConfig.ShowWhenServersFailedToStart",
              new String [] {installLog," \n " },null) );
      } else {   //silent
          label += ShowMessage.gi("ICAIns").resolve("ICAInstallConfig.ShowWhenServersFailedToStart",
                          new String [] {installLog," \n " },null) ;
      } //end if !isSilent
    } // end else

      return label;

  }

  /*
   * Restores saved configuration files from the temporary directory into the
   * install directory and removes the temporary copies.
   */
  private String restoreConfig() {

    bundle = (ICAInstConst)Utilities.instantiate( ICAInstConst.class.getName() );

    actions = CimomActions.instantiate( this , 'U') ;

    //show restore message when there are configural files.
    String confFiles = "";
    Utl utl = Utl.instantiate(this) ;
    String bakDir=null;

    // save.conf in the temp directory marks that configuration files were backed up; without it
    // nothing is restored and the empty string is returned.
    File save = new File( resolveString("$D(temp)" )
                               + File.separator + "save.conf" ) ;
    if(save.exists()) {
      bakDir = resolveString("$D(temp)" )
                       + File.separator + bundle.getString("tempDir") ;
      // Copies the backup from temp/tempDir into the install location and keeps the returned text,
      // which becomes part of the panel message.
      confFiles = actions.restoreConfFiles(bakDir
              ,resolveString("$P(absoluteInstallLocation)") );


      // A failure while removing the backup is only logged, so the restored-file text is still
      // returned.
      try {
        utl.rmdir(bakDir, null , null);
        if (save.exists()) {
          save.delete();
        }
      } catch(Exception e) {
        ShowMessage.writeLogOutput(e.toString());
      }

      // Adds a trailing break so the next section of the label starts on a new line.
      return confFiles + (isSilent ? "\n\n" : "<br><br>" );
    }
        
    return "";

  }

   /**
    * Removes the temporary cimagent directory when the wizard log is
    * already the final install.log in the install directory.
    */
   private void deleteTmpLog() {

    FileService fileService = null;
    // The temporary directory is temp/cimagent, separate from the tempDir backup used by
    // restoreConfig.
    String tmpSystem = resolveString("$D(temp)" ) +  File.separator + "cimagent";
    // Builds the path of the install directory's logs/install.log file, which the current wizard
    // log output is compared against.
    String log1 = Utilities.concatenateDirFile ( new String[] { resolveString ("$P(absoluteInstallLocation)") , "logs" , "install.log" } ) ;
    
    
    try {
      fileService = (FileService)getService("fileService");

      /**
       *  only clean up when the current log is the final install.log
       */

      if (fileService.fileExists(log1) &&
        (log1.equals(getWizard().getWizardLog().getLogOutput()))  &&
        fileService.fileExists(tmpSystem) &&
        fileService.isDirectory(tmpSystem)) {

      // On Unix the directory goes through Utl.rmdir; on other systems FileService.deleteDirectory
      // removes it.
      if (Utilities.isUnix()){
        Utl utl = Utl.instantiate();
        utl.rmdir(tmpSystem, null, null );
    } else {

          fileService.deleteDirectory(tmpSystem,false,true);
        }


      }  //end big if
    } catch ( IOException ioe) {
      // Errors are written to the log instead of being thrown, so a failed cleanup never stops
      // entered or execute.
      ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.IOExceptionOccured",
                                        new String []{ioe.toString()}
                                        , null)) ;
    } catch (ServiceException  e ) {
      ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
        "ICAInstall.ServiceExceptionOccured", new String[]{e.toString()
                         }, null));

    }   //end catch

}}
