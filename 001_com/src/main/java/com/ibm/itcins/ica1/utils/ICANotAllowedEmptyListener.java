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

/**
 * Tracks whether every registered text or directory field holds non-blank text. Optionally, it
 * mirrors that state onto the wizard's Next button.
 */
public class ICANotAllowedEmptyListener implements TextListener {

    // instance members
    private WizardBean parentWB = null;         // WizardBean container we listen to text changes for
    private AWTWizardUI awtUI = null;           // AWT UI container we listen to text changes for
    private Component[] notAllowedEmpty = null; // the components that we registered as not empty
    private boolean modifyNextEnable = false;
    private boolean enableNext = true;
    private boolean active = false;

    public ICANotAllowedEmptyListener( WizardBean parentWB, WizardUI parentUI, Component[] notAllowed, boolean modNxtEnable ) {
        super();
        // Without a bean or an AWTWizardUI, the listener stays inactive. setComponentList and
        // evalNotEmpty then do nothing, and getEnableNext keeps returning true.
        if( (parentWB == null) || (parentUI == null) || (!(parentUI instanceof AWTWizardUI)) ) {
            // verify we were supplied with the proper preliminary construction members
        } else {
            this.parentWB = parentWB;
            this.awtUI = ((AWTWizardUI)parentUI);
            this.modifyNextEnable = modNxtEnable;
            setComponentList( notAllowed );
        }
    }

    // instance method members
    public void setComponentList( Component[] notAllowed ) {
        synchronized( this ) {
            // Cleared first so that text events arriving while the list is rebuilt are ignored by
            // evalNotEmpty.
            active = false;
        }
        if( (parentWB == null) || (awtUI == null) ) {
            // no use working if we aren't initialized
        } else {
            // first clear the table
            if( notAllowedEmpty != null ) {
                // Detaching from the previous components keeps a repeated call from registering
                // this listener twice on the same field.
                for( int i = 0; i < notAllowedEmpty.length; i++ ) {
                    if( notAllowedEmpty[i] == null ) {
                        // skip empty entries
                    } else if( notAllowedEmpty[i] instanceof TextInputComponent ) {
                        ((TextInputComponent)notAllowedEmpty[i]).removeTextListener( this );
                    } else if( notAllowedEmpty[i] instanceof DirectoryInputComponent ) {
                        ((DirectoryInputComponent)notAllowedEmpty[i]).removeTextListener( this );
                    }
                }
            }
            notAllowedEmpty = null;
            // next initialize the table by filtering on supported types
            if( notAllowed != null ) {
                // The first pass counts and the second fills, so the array holds exactly the
                // supported components with no null slots. A null slot would read as blank and
                // keep Next disabled.
                int        cntr = 0;
                for( int i = 0; i < notAllowed.length; i++ ) {
                    if( notAllowed[i] != null ) {
                        if( notAllowed[i] instanceof TextInputComponent ) {
                            cntr++;
                        } else if( notAllowed[i] instanceof DirectoryInputComponent ) {
                            cntr++;
                        }
                    }
                }
                notAllowedEmpty = new Component[cntr];
                cntr = 0;
                for( int i = 0; i < notAllowed.length; i++ ) {
                    if( notAllowed[i] == null ) {
                        // skip null entries
                    } else if( notAllowed[i] instanceof TextInputComponent ) {
                        notAllowedEmpty[cntr] = notAllowed[i];
                        ((TextInputComponent)notAllowedEmpty[cntr]).addTextListener( this );
                        cntr++;
                    } else if( notAllowed[i] instanceof DirectoryInputComponent ) {
                        notAllowedEmpty[cntr] = notAllowed[i];
                        ((DirectoryInputComponent)notAllowedEmpty[cntr]).addTextListener( this );
                        cntr++;
                    } else {
                        // silently ignore unsupported components
                    }
                }
                synchronized( this ) {
                    active = true;
                }

                // and finally we have to start things up by evaluating all the fields
                evalNotEmpty();
            }
        }
    }
    public synchronized boolean getEnableNext() {
        // return the saved next state
        return enableNext;
    }
    public void evalNotEmpty() {
        Component[] components;
        synchronized( this ) {
            // The flag and the component list are read under the lock; the field evaluation below
            // runs unlocked on that list.
            if( !active ) {
                return;
            }
            components = notAllowedEmpty;
        }
        Wizard wiz = (Wizard)parentWB.getWizard();
        // only evaluate when our bean is the current, active one
        if( (wiz.getCurrentBean() == parentWB) && (parentWB.isActive() == true) ) {
            boolean     ena = true;
            for( int i = 0; i < components.length; i++ ) {
                String      txt = null;
                if( components[i] instanceof TextInputComponent ) {
                    txt = ((TextInputComponent)components[i]).getText();
                } else if( components[i] instanceof DirectoryInputComponent ) {
                    txt = ((DirectoryInputComponent)components[i]).getDirectoryName();
                }
                // Whitespace-only text counts as empty, so "  " disables Next. An empty component
                // list leaves ena true.
                ena = (ena && (txt != null) && (txt.trim().length() > 0));
            }
            synchronized( this ) {
                if( !active || (components != notAllowedEmpty) ) {
                    return;
                }
                enableNext = ena;
                // now update the NEXT button if its state differs
                if( modifyNextEnable == true ) {
                    // Only a java.awt.Button is changed, and only when its state differs.
                    // enableNext is recorded even when modifyNextEnable is false.
                    if( (awtUI.getNavigationController().next() instanceof Button)
                        && (((Button)(awtUI.getNavigationController().next())).isEnabled() != enableNext) ) {
                        if( (enableNext == true) || (wiz.getCurrentBean() == parentWB) ) {
                            // only disable while our bean is the current one
                            ((Button)(awtUI.getNavigationController().next())).setEnabled( enableNext );
                        }
                    }
                }
            }
        }
    }

    // interface implementations
    public void textValueChanged( TextEvent e ) {
        // this is our text component field change event; retry once on failure
        try {
            // A failure is retried once. A second failure is dropped so that no exception leaves
            // the text event handler, and the button keeps its previous state.
            evalNotEmpty();
        } catch( Exception npe1 ) {
            try {
                evalNotEmpty();
            } catch( Exception npe2 ) {
                // silently ignore a second failure
            }
        }
    }
}
