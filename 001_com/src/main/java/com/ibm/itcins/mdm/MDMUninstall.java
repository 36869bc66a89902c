/*
 * Runs the standard uninstall with the wizard title set for the duration and the title cleared
 * afterwards. Before that it restores the Next button text that MDMUInit recorded in the
 * "InitialNextLabel" variable, for both Swing and AWT interfaces.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.product.wizardbeans.UninstallAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.Button;

import javax.swing.JButton;

public class MDMUninstall extends UninstallAction 
{
  /**
   * Replaced in execute by the stored variable, so the empty default is not what gets applied.
   */
  private String initialNextButtonLabel = "";
  private WizardUI ui;
  private AWTWizardUI awtUI;
  private SwingWizardUI swingUI;
  public void execute(WizardBeanEvent evt)
  {
    ShowMessage.gi("ICAIns").setWizardTitle(this);
    this.initialNextButtonLabel = ((String)getWizard().getServices().getValue("InitialNextLabel"));

    this.ui = evt.getUserInterface();
    if (this.ui != null) {
      // The label is restored only if the Next control is a Swing JButton or an AWT Button; with
      // no UI or another UI type, the label step is skipped.
      if ((this.ui instanceof SwingWizardUI)) {
        this.swingUI = ((SwingWizardUI)this.ui);
        if ((this.swingUI != null) && 
          ((this.swingUI.getNavigationController().next() instanceof JButton)))
          ((JButton)this.swingUI.getNavigationController().next()).setText(this.initialNextButtonLabel);
      }
      else if (this.ui instanceof AWTWizardUI)
      {
        this.awtUI = ((AWTWizardUI)this.ui);
        if ((this.awtUI != null) && 
          ((this.awtUI.getNavigationController().next() instanceof Button))) {
          ((Button)this.awtUI.getNavigationController().next()).setLabel(this.initialNextButtonLabel);
        }
      }
    }

    // The title is set before the uninstall and cleared only after it returns normally.
    super.execute( evt );
    ShowMessage.gi("ICAIns").setWizardTitle(null);
  }
}
