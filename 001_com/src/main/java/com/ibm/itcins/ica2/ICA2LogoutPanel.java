/*
 * Logout wizard panel that sets the installer title while it is shown and can relabel the Next
 * button from a wizard service value. queryEnter clears an entered flag, entered does its setup
 * and sets the flag last, and queryExit refuses to leave until that has happened. exited clears
 * the title again.
 */
package com.ibm.itcins.ica2;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizardx.panels.LogoutPanel;

import java.awt.Button;

public class ICA2LogoutPanel extends LogoutPanel {
  //---------------------------------------------------------------------------
  public boolean queryEnter(WizardBeanEvent wizardBeanEvent) {
    // Clears the flag on every visit, so a panel entered before still blocks exit until entered
    // runs again.
    setEntered(false);
    return super.queryEnter(wizardBeanEvent);
  }

  //***************************************************************************
  public boolean queryExit(WizardBeanEvent wizardBeanEvent) {
    // Exit is vetoed until entered() has finished its setup.
    if (!isEntered()) {
      return false;
    }
    return true;
  }

  //---------------------------------------------------------------------------
  public boolean entered(WizardBeanEvent wizardBeanEvent) {
    super.entered(wizardBeanEvent);
    // Points the shared "ICAIns" message helper at this panel; exited resets it to null.
    ShowMessage.gi("ICAIns").setWizardTitle(this);

    //Set next button according to the service
    com.installshield.wizard.awt.AWTWizardUI  awtwizard = null;
    WizardUI wizUI = wizardBeanEvent.getUserInterface();
    if (wizUI != null) {
      if (wizUI instanceof AWTWizardUI) {
        awtwizard = (AWTWizardUI) wizUI;
      }
    }

    // The label is applied only when the "InitialNextLabel" value is a String and the UI is AWT
    // with an AWT Button as its Next control; otherwise the default label stays.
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

    // Set only after the title and button work, so queryExit accepts once that setup is done.
    setEntered(true);
    return true;
  }
  //---------------------------------------------------------------------------
  public void exited(WizardBeanEvent wizardBeanEvent) {
    super.exited(wizardBeanEvent);
    ShowMessage.gi("ICAIns").setWizardTitle(null);
  }

  //---------------------------------------------------------------------------
}
