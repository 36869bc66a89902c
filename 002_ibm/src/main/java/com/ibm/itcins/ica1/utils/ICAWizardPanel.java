/*
 * Provides a wizard panel base class that shows a caption below its content and tracks a ready
 * flag across the panel's lifecycle. initialize builds the caption and createUI then creates its
 * UI, so that order is needed. queryEnter, entered and exited clear the flag. entered sets it
 * again only when ICAWizardPanel itself declares entered, so an overriding subclass must call
 * setRdy once its own work is done. isRdy reports the flag only while this panel is the wizard's
 * current bean.
 */
package com.ibm.itcins.ica1.utils;

import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizardx.panels.ExtendedWizardPanel;
import com.installshield.wizardx.ui.TextDisplayComponent;

import java.awt.Button;
import java.awt.Container;
import java.awt.Label;
import java.lang.reflect.Method;

public class ICAWizardPanel extends ExtendedWizardPanel {
	protected AWTWizardUI awtUI = null;
	private Container pane = null;
	private Label dummy = null;
	private TextDisplayComponent caption = null;
    private String text = null;

	/**
	 * A one-element array, so the same object serves as both the lock and the mutable flag.
	 */
	protected boolean panelRdy[] = {false};

	protected boolean clearRdy(boolean ready){
		if (ready){
			synchronized(panelRdy){
				panelRdy[0] = false;
			}
		}
		return ready;
	}
	protected boolean clearRdy(){
		return clearRdy(true);
	}
	/**
	 * Returns ready unchanged either way. If the runtime class's public entered is declared
	 * elsewhere than className, nothing is set; if reflection throws, the flag is still set.
	 * Example: for a subclass Foo that overrides entered, the call from this class's entered finds
	 * Foo as the declaring class and leaves the flag false.
	 */
	protected boolean setRdy(boolean ready, String className){
		if (ready){
			if (className != null){
				try {
					// only mark ready when "entered" is declared by the given class
					Method m = getClass().getMethod("entered", new Class[]{WizardBeanEvent.class});
					Class declaringClass = m.getDeclaringClass();
					if (!declaringClass.getName().equals(className)){
						return ready;
					}
				}
				catch (Exception e){}
			}
			synchronized(panelRdy){
				panelRdy[0] = true;
			}
		}
		return ready;
	}
	protected boolean setRdy(boolean ready){
		return setRdy(ready, null);
	}
	protected boolean setRdy(String className){
		return setRdy(true, className);
	}
	protected boolean setRdy(){
		return setRdy(true, null);
	}
	/**
	 * False whenever another bean is current, whatever the flag holds.
	 */
	protected boolean isRdy(){
		WizardBean wb = getWizard().getCurrentBean();
		if (wb != null && wb == this){
			synchronized(panelRdy){
				return panelRdy[0];
			}
		}
		return false;
	}
	protected void createUI(WizardBeanEvent event) {
		super.createUI(event);
		// caption is created in initialize, which must run first.
		caption.createComponentUI();
	}
	/**
	 * The caption text goes through resolveString, and the caption pane is docked at "South" of
	 * the content pane.
	 */
	protected void initialize(){
		super.initialize();
		pane = this.getPane();
		pane.setLayout(new ColumnLayout());
		caption = new TextDisplayComponent(resolveString(this.getText()), true);
        Container contentPane = this.getContentPane();
	    pane.add(caption, ColumnConstraints.createRightAlign());
		contentPane.add(pane, "South");
	}
	/**
	 * Before initialize only the raw text is stored; afterwards the caption is updated
	 * immediately.
	 */
	public void setText(String text){
		this.text = text;
		if (caption != null) caption.setText(resolveString(text));
	}
	public String getText(){
		return text;
	}
	public boolean queryEnter(WizardBeanEvent event){
		clearRdy();
		return super.queryEnter(event);
	}
	/**
	 * Caches the AWT UI, and when the wizard service holds a String "InitialNextLabel" and the
	 * Next control is an AWT Button, relabels that button before the ready flag is set.
	 */
	public boolean entered(WizardBeanEvent event){
		clearRdy();
		boolean rez = super.entered(event);
 		WizardUI ui = event.getUserInterface();
		if (ui != null && ui instanceof AWTWizardUI){
			awtUI = (AWTWizardUI) ui;
		}
		ShowMessage.gi(null).setWizardTitle(this);
		
		Object initialNextLabel = getWizard().getServices().getValue("InitialNextLabel");
		if (initialNextLabel != null && initialNextLabel instanceof String){
			if (awtUI != null && awtUI.getNavigationController().next() instanceof Button){
				((Button)awtUI.getNavigationController().next()).setLabel((String)initialNextLabel);
			}	
		}
		
		return setRdy(rez, ICAWizardPanel.class.getName());
	}
	public void exited(WizardBeanEvent event){
		clearRdy();
		ShowMessage.gi(null).setWizardTitle(null);
		super.exited(event);
	}
}
