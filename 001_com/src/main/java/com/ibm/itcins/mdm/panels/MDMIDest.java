/*
 * A destination-selection panel that, on entry, sets the wizard title and relabels the Next
 * control with the wizard services value "InitialNextLabel". On exit, it clears the title.
 * queryEnter clears the entered flag and replaces the description with a resource reference.
 * queryExit refuses to proceed unless entered ran first.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.product.wizardbeans.DestinationPanel;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.Button;
import java.awt.Component;

import javax.swing.JButton;

public class MDMIDest extends DestinationPanel {
  private AWTWizardUI awtUI = null;
  private Button nextButton = null;
  private Component component = null;
  private String initialNextButtonLabel = "";

  String getInitialNextButtonLabel()
  {
      return this.initialNextButtonLabel;
  }



  /**
   * The stored label is read from the wizard services value "InitialNextLabel". propertyChanged
   * then notifies listeners of the bean property.
   */
  void setInitialNextButtonLabel(String initialNextButtonLabel)
  {
    String nextButtonLabel = (String)getWizard().getServices().getValue("InitialNextLabel");
    this.initialNextButtonLabel = nextButtonLabel;
    propertyChanged( "initialNextButtonLabel" );
  }


  public boolean entered(WizardBeanEvent event) {
    boolean rez = super.entered(event);
    ShowMessage.gi("ICAIns").setWizardTitle(this);

    // Set up everthing for entering our panel
    String nextButtonLabel = (String)getWizard().getServices().getValue("InitialNextLabel");
    setInitialNextButtonLabel(nextButtonLabel);

      WizardUI ui = event.getUserInterface();

      // The Next control is relabelled only when it is a JButton under the Swing UI or a Button
      // under the AWT UI. Other UIs are left unchanged.
      if ( ui != null ) {
      	if ( ui instanceof SwingWizardUI ) {
	         SwingWizardUI swingUI = (SwingWizardUI)ui;
   	        if ( swingUI != null && swingUI.getNavigationController().next() instanceof JButton )
      	     ((JButton)swingUI.getNavigationController().next()).setText( getInitialNextButtonLabel() );
      	}
      	else if ( ui instanceof AWTWizardUI ) {
     	     AWTWizardUI awtUI = (AWTWizardUI)ui;
      	    if ( awtUI != null && awtUI.getNavigationController().next() instanceof Button )
      		     ((Button)awtUI.getNavigationController().next()).setLabel( getInitialNextButtonLabel() );
     	 }
      }

      setEntered(rez);
      return rez;
   }

   public void exited(WizardBeanEvent event) {
      super.exited(event);
      ShowMessage.gi("ICAIns").setWizardTitle(null);
   }

   public boolean queryEnter(WizardBeanEvent event) {
    setEntered(false);
    // The description is a $L lookup of ICAInstall.CimomDestDescription in MDMInstallResources,
    // followed by blank lines.
    setDescription(
     "$L("+
    "com.ibm.itcins.mdm.MDMInstallResources, ICAInstall.CimomDestDescription)\n"+
    " \n"+
    " \n"+
    " \n"+
    " \n");
     return super.queryEnter(event);
   }

   public boolean queryExit(WizardBeanEvent event) {
     // Refuses to leave the panel unless entered ran and recorded a true result.
     if (!this.isEntered())
     return false;
     return super.queryExit(event);
  }
}
