package com.ibm.itcins.ica1.utils;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizardx.ui.DirectoryInputComponent;
import com.installshield.wizardx.ui.TextInputComponent;

import java.awt.Button;
import java.awt.Component;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/** Automatic TextListener class with disabling the Next button of the Wizard if
 *  not all of the given components are filled with text
 */
public class ICANotAllowedEmptyListener implements TextListener {

  private WizardBean parentWB = null;
  private AWTWizardUI awtUI = null;
  private Component notAllowedEmpty[] = null;
  private boolean modifyNextEnable = false;
  private boolean enableNext = true;
  private boolean active = false;

  /** pot fi transmise componentele (la nivel de WizardBean) - numai TextInputComponent/
      DirectoryInputComponent; sau mai tarziu, cu setComponentList()
      modifNextEnable: se modifica starea butonului Next
   */
  public ICANotAllowedEmptyListener(WizardBean wb, WizardUI ui,
                                    Component notAllowed[], boolean modifNextEnable) {
    // With a null bean or a non-AWT UI nothing is stored and the listener stays inactive, so every
    // later call does nothing.
    if ((wb != null) && (ui != null) && ui instanceof AWTWizardUI) {
      parentWB = wb;
      awtUI = (AWTWizardUI) ui;
      modifyNextEnable = modifNextEnable;
      setComponentList(notAllowed);
    }
  }     // ICANotAllowedEmptyListener(constructor)

  /** sunt acceptate componentele numai daca sunt TextInputComponent/DirectoryInputComponent,
   ignorate in rest; nu e bine sa se apeleze mult, sa se apeleze in functie de necesitate;
   se inlocuiesc anterior atasate ca "notAllowedEmpty components"
   */
  public void setComponentList(Component notAllowed[]) {
    synchronized (this) {
      // The listener is inactive while the list is rebuilt. Text events arriving in the meantime
      // skip evaluation instead of reading a half-built array.
      active = false;
    }
    if ((parentWB != null) && (awtUI != null)) {
      // se elimina listener-ul de pe componentele anterioare
      if (notAllowedEmpty != null)
        for (int i = 0; i < notAllowedEmpty.length; i ++)
          if (notAllowedEmpty[i] != null)
            if (notAllowedEmpty[i] instanceof TextInputComponent)
              ((TextInputComponent) notAllowedEmpty[i]).removeTextListener(this);
            else
              if (notAllowedEmpty[i] instanceof DirectoryInputComponent)
                ((DirectoryInputComponent) notAllowedEmpty[i]).removeTextListener(this);
      // If the new list is null, the old components have already been detached and the listener
      // stays inactive.
      notAllowedEmpty = null;
      if (notAllowed != null) {
        // se numara componentele acceptate
        int n = 0;
        // Components are counted first so the new array holds exactly the accepted ones with no
        // null slots. evalNotEmpty iterates it without null checks.
        for (int i = 0; i < notAllowed.length; i ++)
          if ( (notAllowed[i] != null)
              && (notAllowed[i] instanceof
                                                 TextInputComponent
                                                 || notAllowed[i] instanceof
                                                 DirectoryInputComponent)) n++;
        notAllowedEmpty = new Component[n];
        n = 0;
        for (int i = 0; i < notAllowed.length; i ++)
          if (notAllowed[i] != null)
            if (notAllowed[i] instanceof TextInputComponent) {
              notAllowedEmpty[n] = notAllowed[i];
              ((TextInputComponent) notAllowedEmpty[n]).addTextListener(this);
              n++;
            }
            else
              if (notAllowed[i] instanceof DirectoryInputComponent) {
                notAllowedEmpty[n] = notAllowed[i];
                ((DirectoryInputComponent) notAllowedEmpty[n]).addTextListener(this);
                n++;
              }
        synchronized (this) {
          active = true;
        }
        // Applies the state immediately rather than waiting for the first text change. An empty
        // list enables Next.
        evalNotEmpty();
      }     // notAllowed != null, mai exista elementele
    }     // wb si ui sunt nenule, merita sa incerc
  }     // setComponentList

  /**
   * Holds the result of the last evaluation even when modifyNextEnable is false, so callers can
   * apply it themselves.
   */
  public synchronized boolean getEnableNext() {
    return enableNext;
  }     // getEnableNext

  public void evalNotEmpty() {
    Component components[];
    synchronized (this) {
      if (!active) return;
      components = notAllowedEmpty;
    }
    Wizard wizard = parentWB.getWizard();
    // Text changes while another page is current leave Next and enableNext untouched.
    if ((wizard.getCurrentBean() != parentWB)
        || !parentWB.isActive()) return;
    boolean localEnableNext = true;
    for (int i = 0; i < components.length; i ++) {
      String txt = null;
      if (components[i] instanceof TextInputComponent) {
        txt = ((TextInputComponent) components[i]).getText();
      }
      else
        if (components[i] instanceof DirectoryInputComponent) {
          txt = ((DirectoryInputComponent) components[i]).getDirectoryName();
        }
      // Text that is only whitespace counts as empty. A single empty component disables Next.
      localEnableNext = localEnableNext && (txt != null) && (txt.trim().length() > 0);
    }     // toate componentele colective
    synchronized (this) {
      if (!active || (components != notAllowedEmpty)) return;
      enableNext = localEnableNext;
      if (modifyNextEnable) {
        // The button is changed only when the navigation next control is an AWT Button and its
        // state actually differs.
        if ( (awtUI.getNavigationController().next()
            instanceof Button)
            && (((Button) awtUI.getNavigationController().next()).isEnabled()
                != enableNext)
            && (enableNext || (wizard.getCurrentBean() == parentWB))
            ) {
          // Next is disabled only while this bean is the current one
          ((Button) awtUI.getNavigationController().next()).setEnabled(enableNext);
        }
      }     // modifyNextEnable
    }     // synchronized (this)
  }     // evalNotEmpty

  /** la orice modificare de text se reevalueaza starea */
  public void textValueChanged(TextEvent e) {
    // A failing evaluation is retried once. A second failure is swallowed, so no exception ever
    // leaves the listener.
    try {
      evalNotEmpty();
    }
    catch (Exception ex1) {
      // se reincearca o data
      try {
        evalNotEmpty();
      }
      catch (Exception ex2) {
      }
    }
  }     // textValueChanged

}     // class ICANotAllowedEmptyListener
