/*
 * Swing view of MDMICheckStackPanel: it shows the panel's screen message in a SwingText inside a
 * BorderLayout panel. initialize builds the layout and creates the text component only when a
 * message is present. entering creates the component if needed and refreshes its text.
 * propertyChanged maps the names the base panel fires to the text, the cursor and the Cancel, Next
 * and Back buttons.
 */
package com.ibm.itcins.mdm.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MDMICheckStackPanelSwingImpl extends DefaultSwingWizardPanelImpl {
	private SwingText swingText;
	private SwingText swingTextLink;
	private SwingText swingSouthText;
	private JScrollPane southPanel;
	private JEditorPane linkPanel;
	private JPanel textPanel;
	private SwingWizardUI swingUI = null;

	protected void createUI(WizardBeanEvent event) {
		super.createUI(event);
	}

	public void initialize(WizardBeanEvent event) {
		super.initialize(event);
		// The cast assumes the wizard UI is a SwingWizardUI and throws otherwise; the stored
		// reference is used later by propertyChanged for the Next and Back buttons.
		this.swingUI = (SwingWizardUI)this.getPanel().getWizard().getUI();
		this.getContentPane().setLayout(new BorderLayout());
		this.textPanel = new JPanel();
		this.textPanel.setLayout(new BorderLayout());
		// getScreenMessage must not return null here, or equals throws.
		if(!this.getBasePanel().getScreenMessage().equals("")) {
			this.swingText = this.createSwingTextComponent();
			this.textPanel.add(this.swingText);
		}

		this.getContentPane().add(this.textPanel);
	}

	public MDMICheckStackPanel getBasePanel() {
		return (MDMICheckStackPanel)this.getPanel();
	}

	/**
	 * Refreshes the text on every entry; the component is made here when initialize had no message.
	 */
	public void entering(WizardBeanEvent event) {
		if(this.swingText == null) {
			this.swingText = this.createSwingTextComponent();
			this.textPanel.add(this.swingText);
		}
		this.swingText.setText(this.getBasePanel().getScreenMessage());
	}

	private SwingText createSwingTextComponent() {
		// The component is built from the message current at that moment; later updates go through
		// setText.
		return new SwingText(this.getBasePanel().getScreenMessage(), 2, false);
	}

	public void propertyChanged(String propertyName) {
		super.propertyChanged(propertyName);
		// For message, the text is updated only once the component exists; before that, entering
		// picks up the current message.
		if(propertyName.equals("message")) {
			super.propertyChanged(propertyName);
			if(this.swingText != null) {
				this.swingText.setText(this.getBasePanel().getScreenMessage());
			}
		} else if(propertyName.equals("waitCursorState")) {
			// WAIT_CURSOR gives the wait cursor; any other value gives the default cursor.
			if(this.getBasePanel().getWaitCursorState() == MDMICheckStackPanel.WAIT_CURSOR) {
				((SwingWizardUI)this.getPanel().getWizard().getUI()).setWaitCursor();
			} else {
				((SwingWizardUI)this.getPanel().getWizard().getUI()).setDefaultCursor();
			}
		} else if(propertyName.equals("finishButtonState")) {
			// The finish state drives the Cancel button, where DISABLED disables it and any other
			// value enables it.
			if(this.getBasePanel().getFinishButtonState() == MDMICheckStackPanel.DISABLED) {
				((SwingWizardUI)this.getPanel().getWizard().getUI()).getNavigationController().cancel().setEnabled(false);
			} else {
				((SwingWizardUI)this.getPanel().getWizard().getUI()).getNavigationController().cancel().setEnabled(true);
			}
		} else if(propertyName.equals("initialNextButtonLabel")) {
			if(this.swingUI.getNavigationController().next() instanceof JButton) {
				((JButton)this.swingUI.getNavigationController().next()).setText(this.getBasePanel().getInitialNextButtonLabel());
			}
		} else if(propertyName.equals("disableBackButton") && this.swingUI.getNavigationController().back() instanceof JButton) {
			JButton backButton = (JButton)this.swingUI.getNavigationController().back();
			if(backButton.isEnabled()) {
				backButton.disable();
			}
		}

	}

	public void exiting(WizardBeanEvent event) {
		super.exiting(event);
	}
}
