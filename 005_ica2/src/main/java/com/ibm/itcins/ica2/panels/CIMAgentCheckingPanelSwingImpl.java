package com.ibm.itcins.ica2.panels;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Swing implementation of the CIMAgentCheckingPanel.  It shows the panel message and,
 * at the bottom, a message about clicking Next or Cancel, optionally together with a
 * checkbox to save the configuration.
 * @see com.installshield.wizard.swing.DefaultSwingWizardPanelImpl
 * 
 */
public class CIMAgentCheckingPanelSwingImpl extends DefaultSwingWizardPanelImpl 
	implements ActionListener {

	SwingText swingText = null;
    SwingWizardUI swingUI = null;
    JPanel southPanel = null;
    JTextArea clickNextMessage = null;
    JCheckBox saveConfCheckBox = null;
    
    private boolean isPatch        = false;
    
    protected void createUI(WizardBeanEvent event) {
    	super.createUI(event);
    }

    public void initialize(WizardBeanEvent evt) {
    	super.initialize(evt); 
    	//Added for patch installer
        isPatch    = ICAInstGlobals.getBoolean("isPatch") ;
        swingUI = (SwingWizardUI) getPanel().getWizard().getUI();
        swingText = new SwingText(
        	(( CIMAgentCheckingPanel) this.getPanel()).getMessage(), 
        	1,false);
        setLayout(new BorderLayout());
        add(swingText, BorderLayout.CENTER);
        buildSouthPanel();
        
    }
    
    private CIMAgentCheckingPanel getCheckingPanel() {
    	return ( CIMAgentCheckingPanel) getPanel();
    }
    
    public void propertyChanged(String property) {
        super.propertyChanged(property);
        // Property names must match the strings passed to propertyChanged() in
        // CIMAgentCheckingPanel.
        if (property.equals("message")) {
        	swingText.setText(getCheckingPanel().getMessage());
        }
        else if (property.equals("waitCursorState")) {
            if ((getCheckingPanel().getWaitCursorState()) == CIMAgentCheckingPanel.SET_WAIT_CURSOR)
                swingUI.setWaitCursor();
            else
                swingUI.setDefaultCursor();
        }
        else if (property.equals("initialNextButtonLabel")) {
        	// The label is changed only when the navigation controller's Next control is a
        	// JButton. Otherwise the request is ignored.
        	if (swingUI.getNavigationController().next() instanceof JButton) {
        		((JButton)swingUI.getNavigationController().next()).setText(
        				getCheckingPanel().getInitialNextButtonLabel());
        	}
        }
        else if (property.equals("hideSouthPanel")) {
        	// The south panel may not be built yet when this property arrives, so a null panel is
        	// skipped.
        	if (southPanel != null)
        	southPanel.setVisible(false);
        	}
        else if (property.equals("showSouthPanel")) {
        	if (southPanel != null)
        	southPanel.setVisible(true);
        }
    }
    
    /**
     * <p>
     * Builds the panel shown at the bottom of the CIM Agent Checking panel.
     * </p>
     * <p>
     * If the configuration can be saved and this is not a patch installation, the
     * south panel contains a check box to save the configuration and the message
     * about clicking Next or Cancel.  Otherwise it contains only the message.
     * </p>
     * 
     */
    private void buildSouthPanel() {
    	
    	// create the JPanel that will be displayed at the bottom of the panel
    	southPanel = new JPanel();

    	// the JTextArea provides the proceed messaging for the panel
    	clickNextMessage = new JTextArea(
    			ShowMessage.gi("ICAIns").resolve("CIMAgentCheckingPanel.ContinueUpgradeClickNextOrCancelMessage", 
    							null, null));

    	clickNextMessage.setEditable(false);

    	// This makes the read-only text area take the panel background instead of looking like an
    	// input field.
    	clickNextMessage.setBackground(getBackground());

    	// Whether the check box appears is decided once, from getSaveConfiguration() at the time
    	// initialize runs. The box starts unchecked, and checking it writes both flags of the
    	// panel.
    	if ((getCheckingPanel().getSaveConfiguration()) && (!isPatch )) {
    		
    		// This is a grid layout with one row and 2 columns
    		southPanel.setLayout(new GridLayout(1, 2));
    		
    		// create the check box to ask the user if they want
    		// to save the configuration
    		saveConfCheckBox = new JCheckBox(
    				ShowMessage.gi("ICAIns").resolve("ICAInstall.saveConfChoiceMessage", 
    						null, null));
    		saveConfCheckBox.setVisible(true);
    		
    		// add the CIMAgentCheckingPanelSwingImpl: actionPerformed() as an ActionListener on the 
    		// built JCheckBox
    		saveConfCheckBox.addActionListener(this);

    		// add the created components to the JPanel created 
    		southPanel.add(saveConfCheckBox);
    		southPanel.add(clickNextMessage);

        	// add the JPanel to the bottom of the Panel
    		add(southPanel, BorderLayout.SOUTH);
    	}     	
    	else {

    		// This is a border layout with the JTextArea aligned to the left
    		southPanel.setLayout(new BorderLayout());
    		
    		// add the created components to the JPanel created 
    		southPanel.add(clickNextMessage, BorderLayout.WEST);
 
        	// add the JPanel to the bottom of the Panel
    		add(southPanel, BorderLayout.SOUTH);
    	} 
    }
    
    /**
     * Passes the state of the save configuration check box built in
     * @link buildSouthPanel} to the panel.
     * @see #buildSouthPanel
     * 
     * @param event				(ActionEvent)	an event
     */
    public void actionPerformed(ActionEvent event) {
   		
    	// In the branch without a check box, saveConfCheckBox stays null, so no event source can
    	// match it.
    	if (event.getSource() == saveConfCheckBox) {
    		// the user has checked the box
    		if (saveConfCheckBox.isSelected()) {
    			((CIMAgentCheckingPanel) this.getPanel()).setSaveConfiguration(true);
    			((CIMAgentCheckingPanel) this.getPanel()).setSelected(true);
    		}
    		// the user has unchecked the box
    		else {
    			((CIMAgentCheckingPanel) this.getPanel()).setSaveConfiguration(false);
    			((CIMAgentCheckingPanel) this.getPanel()).setSelected(false);
    		}  		
    	}   	
    }  
}
