/*
 * Runs the product's install checks and stops the wizard when any of them fails. queryEnter clears
 * the entered flag and shows a busy message. entered sets the wizard title, relabels the Next
 * button and records success with setEntered. execute chooses which checks to run, runs them, and
 * sets canContinue. queryExit uses the entered flag and canContinue together, so the panel cannot
 * be left until it has entered successfully and no check has failed.
 */
package com.ibm.itcins.ica2;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.wizardbeans.InstallCheckPanel;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.Button;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;

public class ICA2InstallCheckPanel extends InstallCheckPanel {

      private String initialNextButtonLabel = "";
      /**
       * Taken from getOperation() on each execute; the value 1 runs only the listed checks, and
       * any other value runs every check that is not listed.
       */
      private int operation;


      String getInitialNextButtonLabel() { return initialNextButtonLabel; }
      void setInitialNextButtonLabel(String initialNextButtonLabel) {
            this.initialNextButtonLabel = initialNextButtonLabel;
            propertyChanged("initialNextButtonLabel");
      }


      public boolean entered(WizardBeanEvent event) {
            boolean ret = super.entered(event);
            ShowMessage.gi("ICAIns").setWizardTitle(this);

            // apply the initial next button label
            String nextButtonLabel = (String)getWizard().getServices().getValue("InitialNextLabel");
            // The service value may be null, in which case the label is set to null.
            setInitialNextButtonLabel(nextButtonLabel);
            WizardUI ui = event.getUserInterface();
            if (ui != null) {
                  if (ui instanceof SwingWizardUI) {
                        SwingWizardUI swingUI = (SwingWizardUI)ui;
                        // Only a Swing Next control that is a JButton is relabelled; any other
                        // control keeps its text, and the AWT branch below works the same way for
                        // a Button.
                        if (swingUI != null && swingUI.getNavigationController().next() instanceof JButton) {
                              ((JButton)swingUI.getNavigationController().next()).setText(getInitialNextButtonLabel());
                        }
                  }
                  else {
                        if (ui instanceof AWTWizardUI) {
                              AWTWizardUI awtUI = (AWTWizardUI)ui;
                              if (awtUI != null && awtUI.getNavigationController().next() instanceof Button) {
                                    ((Button)awtUI.getNavigationController().next()).setLabel(getInitialNextButtonLabel());
                              }
                        }
                  }
            }
            // Records whether super.entered succeeded; queryEnter cleared this flag, so queryExit
            // refuses to leave until it is set here.
            setEntered(ret);
            return ret;
      }

      public void exited(WizardBeanEvent event) {
            super.exited(event);
            ShowMessage.gi("ICAIns").setWizardTitle(null);
      }

      public void execute(WizardBeanEvent event) {

            checkNames = getCheckNames();
            operation = getOperation();

            boolean done = false;
            try {
                  // Used only as a set of resolved check names, so the lookups below compare names
                  // after resolution; duplicate names collapse to one key.
                  Hashtable hashtable = new Hashtable();
                  for (int i = 0; (checkNames != null) && (i < checkNames.length); i++) {
                        hashtable.put(resolveString(checkNames[i]), "");
                  }
                  ProductService productservice = (ProductService)getService("productService");
                  String[] allNames = productservice.getInstallCheckNames("/product.xml");
                  Vector filteredNames = new Vector();
                  // With listed {A} and all names {A, B, C}, operation 1 keeps [A] and any other
                  // value keeps [B, C]; because && binds tighter than ||, the test below reads as
                  // (selected and listed) or (not selected and not listed).
                  boolean selected = (operation == 1);
                  for (int j = 0; j < allNames.length; j++) {
                      if (selected && (hashtable.containsKey(allNames[j])) || (!selected) && (!hashtable.containsKey(allNames[j]))) {
                            filteredNames.addElement(allNames[j]);
                      }
                  }
                  String[] namesToCheck = new String[filteredNames.size()];
                  filteredNames.copyInto(namesToCheck);

                  Properties properties = productservice.executeChecks( "/product.xml", namesToCheck, "html" );
                  
                  // Reset before the results are read, so a failure from an earlier run does not
                  // carry over.
                  canContinue = true;

                  Vector failedNames = new Vector();
                  for (int k = 0; k < namesToCheck.length; k++) {
                        // Each result is stored under the key "<name>.passed". Only an Integer
                        // equal to 2 counts as a failure, so a missing key or any other value lets
                        // the install continue.
                        Integer integer = (Integer)properties.get(new StringBuffer(String.valueOf(namesToCheck[k])).append(".").append("passed").toString());
                        if ((integer != null) && (integer.intValue() == 2)) {
                            failedNames.addElement(namesToCheck[k]);
                            canContinue = false;
                        }
                  }

                  if (!canContinue) {
                        String logOutput = getWizard().getWizardLog().getLogOutput();
                        String retmsg = ShowMessage.gi("ICAIns").resolve("ICAInstall.Errors", new String[] {logOutput}, null);
                        // Exits with code 2 and a message that contains the whole wizard log
                        // output.
                        getWizard().exit(2, retmsg);
                  }

            } catch (ServiceException serviceexception) {

                  // A service error blocks continuing and exits the wizard with code 2.
                  logEvent( this, "err", serviceexception );
                  canContinue = false;
                  String logOutput = getWizard().getWizardLog().getLogOutput();
                  getWizard().exit(2, ShowMessage.gi("ICAIns").resolve("ICAInstall.Errors", new String[] {logOutput}, null));
            }

      }


      private String[] checkNames = new String[0];
      private boolean canContinue = true;
      private String[] failedCheckNames;
      private String busyMessage = "";

      public boolean queryEnter(WizardBeanEvent evt) {
            // Cleared before entering, so that queryExit keeps denying exit until entered has
            // completed.
            setEntered(false);
            ShowMessage.gi("ICAIns").setWizardTitle(this);
            busyMessage = ShowMessage.gi("ICAIns").resolve("ICA2InstallCheckPanel.checkMessage", null, null);

            String busyText = resolveString(busyMessage);
            // The busy message is shown only when it resolves to non-empty text and a user
            // interface is present.
            if ((busyText != null) && (busyText.length() > 0) && (evt.getUserInterface() != null)) {
                  evt.getUserInterface().setBusy(busyText);
            }
            return super.queryEnter(evt);
      }


      public boolean queryExit(WizardBeanEvent event) {
            // Blocks leaving the panel if entering did not succeed, or if a check failed or the
            // check service raised an error.
            if (!isEntered() || !canContinue) {
                  return false;
            }
            else {
                  return super.queryExit(event);
            }
      }

}
