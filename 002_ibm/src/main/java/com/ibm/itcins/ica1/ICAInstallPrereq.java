package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizardx.panels.ExtendedWizardPanel;
import com.installshield.wizardx.ui.TextDisplayComponent;

import java.awt.Container;

/**
 * This panel is used to check slpd is installed. If it is then the user is prompted to uninstall it.
 */
public class ICAInstallPrereq extends ExtendedWizardPanel {

    private Container contentPane = null;
    private TextDisplayComponent dispComponent = null;
    private AWTWizardUI awtUI;
    private String tmpLogFileName = null;
    private String text = null;
    private ICAInstConst bundle = null;
    private CimomActions actions = null;
    private StringBuffer message = null;
    private boolean showPanel = false;
    private boolean enableNextButton = true;

    /**
     * Creates the ICAInstallPrereq UI
     * @param event WizardBeanEvent
     */
    protected void createUI(WizardBeanEvent event) {
        super.createUI(event);
        dispComponent.createComponentUI();
    }

    /**
     * Initializes the ICAInstallPrereq.
     */
    public void initialize() {
        super.initialize();
        
        // message is set only by checkPrereq, so queryEnter or execute must run before this.
        dispComponent = new TextDisplayComponent(message.toString().trim(), true);
        dispComponent.setDisplayType(2);
        dispComponent.setShowBorder(false);

        contentPane = this.getContentPane();
        contentPane.setLayout(new ColumnLayout());

        contentPane.add(dispComponent);
    }

    /**
     * Specifies that this panel can be entered only if a prerequisite check fails.
     * @param event WizardBeanEvent
     * @return true if the installation has to be stopped.
     */
    public boolean queryEnter(WizardBeanEvent event) {
        // Marks interactive mode. The panel is entered only when checkPrereq says the install must
        // stop.
        getWizard().getServices().setValue("isSilentMode", new Boolean(false));
        return checkPrereq();
    }

    /**
     * Enter panel and show it on the screen.
     * @param event WizardBeanEvent
     * @return true if all ok.
     */
    public boolean entered(WizardBeanEvent event) {
        if(event.getUserInterface() instanceof AWTWizardUI) {
            awtUI = (AWTWizardUI) event.getWizard().getUI();
            // Next stays enabled only when the ESS CLI check passed. A slpd-only problem can then
            // be fixed by the user before continuing.
            awtUI.getNavigationController().next().setEnabled(enableNextButton);
        }
        dispComponent.setText(message.toString().trim());

        ShowMessage.gi("ICAIns").setWizardTitle(this);
        return true;
    }

    /**
     * Release panel from the screen.
     * @param event WizardBeanEvent
     */
    public void exited(WizardBeanEvent event) {
        super.exited(event);
        ShowMessage.gi("ICAIns").setWizardTitle(null);
    }

    /**
     * Run panel in silent mode.
     * @param event WizardBeanEvent
     */
    public void execute(WizardBeanEvent event) {
        getWizard().getServices().setValue("isSilentMode", new Boolean(true));
        if(checkPrereq()) {
            // In silent mode any failed prerequisite is fatal and shows the collected message.
            ShowMessage.gi("ICAIns").fatalError0(this, "", message.toString().trim());
        }
    }

    /**
     * Recheck this panel to confirm that slpd is uninstalled by the user.
     * @param event WizardBeanEvent
     * @return true if all ok.
     */
    public boolean queryExit(WizardBeanEvent event) {
        // Leaving is allowed only once a recheck finds no problem, and the text shows the
        // recheck's findings.
        boolean rc = !checkPrereq();
        dispComponent.setText(message.toString().trim());
        if(event.getUserInterface() instanceof AWTWizardUI) {
            // awtUI comes from entered() under the same AWT interface.
            awtUI.getNavigationController().next().setEnabled(enableNextButton);
        }
        return rc;
    }

    /**
     * Checks that the ESS CLI is installed in a good version and that slpd is removed by the user.
     * This may be either by manually through control panel or using options given on this panel
     * @return true if the installation has to be stopped
     */
    private boolean checkPrereq() {
        boolean stopInstall = false;
        boolean removeSlp = false;
        boolean esscliOK=true;
        // Every call rebuilds bundle, actions and message, so the text reflects only the latest
        // check.
        bundle = (ICAInstConst) Utilities.instantiate(ICAInstConst.class.getName());
        actions = CimomActions.instantiate(this, 'I');
        message = new StringBuffer();

        // Checks run only when checkPrerequisite starts with Y in any case. Otherwise nothing is
        // reported and enableNextButton keeps its last value.
        if(((String)getWizard().getServices().getValue("checkPrerequisite")).toUpperCase().startsWith("Y"))
        {
          if (!actions.isEssCliInstalled()) {
                message.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.EssClientNotInstalledMessage", new String[]{ShowMessage.gi("ICAIns").resolve("ICAInstall.folder", 
					null, null)}, null));
	    	    stopInstall = true;
	    	    esscliOK=false;
	  } else
	  {
		 if (!actions.essGoodVersion()) 
		 {
			 String s[]={
						  ShowMessage.gi("ICAIns").resolve("ICAInstall.folder",null,null)
						 ,(String)getWizard().getServices().getValue("ESSCLICurrentVersion")
						 ,(String)getWizard().getServices().getValue("ESSCLIRequiredVersion")
			 };
		  	message.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.EssClientOldVersionMessage", 
	    		  																									  s
	    		  																									  , null));
	    	  stopInstall = true;
	    	  esscliOK=false;
	  	}
          
          
          }
          // The slpd check is skipped when icaVersionInstalled() returns 3.
          if(actions.isDiffSlpInstalled() && actions.icaVersionInstalled() != 3) {
              // A blank line separates this from an ESS CLI message already added.
              if(!esscliOK) message.append("\n\n");
              message.append(ShowMessage.gi("ICAIns").resolve("ICAInstall.SlpdinstalledMessage", new String[]{ShowMessage.gi("ICAIns").resolve("ICAInstall.folder", null, null)}, null));
              // The uninstall-and-continue hint appears only when Next will be enabled.
              if(esscliOK)  message.append("\n\n" + ShowMessage.gi("ICAIns").resolve("ICAInstall.UninstallSlpdAndContinue", new String[]{ShowMessage.gi("ICAIns").resolve("ICAInstall.folder", null, null)}, null));
              stopInstall = true;
              removeSlp = true;
          }

          // Next depends only on the ESS CLI state, not on slpd.
          if(esscliOK) {
              enableNextButton = true;
          } 
          else {enableNextButton = false;
          }

          if(stopInstall) return true;
          else return false;
        }
        return false;
    }
}
