package com.ibm.itcins.ica2;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizardx.panels.RebootPanel;

import java.awt.Button;

//------------------------------------------------------------------------------
//ICA2RebootPanel
//------------------------------------------------------------------------------
public class ICA2RebootPanel extends RebootPanel {

  /**
   * Reboot wizard panel that, on entry, sets the installer title to this panel and, for an AWT UI
   * whose Next control is a Button, relabels it from the "InitialNextLabel" service value when
   * that value is a String. exited clears the title. No entered flag is kept here, so leaving the
   * panel is not blocked before entry finishes.
   */
  public boolean entered(WizardBeanEvent wizardBeanEvent) {
    super.entered(wizardBeanEvent);
    ShowMessage.gi("ICAIns").setWizardTitle(this);

    //Set next button according to the service
    com.installshield.wizard.awt.AWTWizardUI  awtwizard = null;

    WizardUI wizUI = wizardBeanEvent.getUserInterface();
    if (wizUI != null) {
      if (wizUI instanceof AWTWizardUI) {
        awtwizard = (AWTWizardUI) wizUI;
      }
    }

    // Any value that is not a String, or a missing one, leaves the Next label unchanged.
    Object f = getWizard().getServices().getValue("InitialNextLabel");
    if ( (f != null) && (f instanceof String)) {
      Object abutton = null;
      if (awtwizard != null) {
        abutton = awtwizard.getNavigationController().next();
        if (abutton instanceof Button) {
          ( (Button) abutton).setLabel( (String) f);
        }
      }
    }
    return true;
  }
  //---------------------------------------------------------------------------
  public void exited(WizardBeanEvent wizardBeanEvent) {
    super.exited(wizardBeanEvent);
    // Passes null so the shared "ICAIns" helper no longer points at this panel after it closes.
    ShowMessage.gi("ICAIns").setWizardTitle(null);
  }

}
