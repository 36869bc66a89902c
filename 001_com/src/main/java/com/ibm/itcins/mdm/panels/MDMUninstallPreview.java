/*
 * Uninstall summary panel that relabels the wizard's Next button to a localized "Remove" and
 * checks whether MMC is in use. The entered flag links the callbacks: queryEnter clears it,
 * entered sets it from the parent's result, and queryExit refuses to leave unless it is set. On
 * exit an active MMC triggers a prompt, while execute repeats the check but only writes a warning
 * to the log.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.mdm.MDMIActions;
import com.installshield.product.wizardbeans.SummaryPanel;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.Button;

import javax.swing.JButton;

public class MDMUninstallPreview extends SummaryPanel
{
    private WizardUI ui = null;
    private AWTWizardUI awtUI = null;
    private SwingWizardUI swingUI = null;
    // object for processing actions
	private MDMIActions actions = null;

	public boolean queryEnter(WizardBeanEvent event)
	{
	    setEntered(false);

	    return super.queryEnter(event);
	}

    public boolean queryExit(WizardBeanEvent event)
	{
		// Blocks leaving the panel if entering it did not succeed, because queryEnter reset the
		// flag beforehand.
		if (!isEntered()) return false;
		
		if (!super.queryExit(event)) return false;

		//
		// check if MMC is in use
		// 
		actions = MDMIActions.instantiate();

		boolean mmcinuse = actions.verifymmc();

		if(mmcinuse)
		{
			// Button positions are 0 for OK and 1 for IGNORE, with 0 as the default; any answer
			// other than 1 keeps the wizard on this panel.
			int useransw =
				ShowMessage.gi("ICAIns").getUserInputGeneral(
					3,
					null,
					ShowMessage.gi("ICAIns").resolve("ICA2UninstallPreview.MMCActiveQuestion", null, null),
					new String[] {"OK", "IGNORE" },
					0);

			if(useransw != 1)	// user does not want to continue
			{
				return false;
			}

			// Reached only after IGNORE, so continuing with MMC active is recorded in the log.
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICA2UninstallPreview.MMCActiveWarning", null, null));
		}

		return true;
	}

    public boolean entered(WizardBeanEvent event)
    {
        boolean rez = super.entered(event);

		//
        // update the wizard bar
        //
		ShowMessage.gi("ICAIns").setWizardTitle(this);

	    ui = event.getUserInterface();

		if (ui != null)
		{
	   		if (ui instanceof SwingWizardUI)
	   		{
				// get the user interface element and try to see if we're dealing with Swing UI
				swingUI = (SwingWizardUI)ui;

				if (swingUI != null)
				{
				    // Only a JButton is relabelled; any other navigation component keeps its
				    // label.
				    if (swingUI.getNavigationController().next() instanceof JButton)
					{
					    JButton nextButton = (JButton)swingUI.getNavigationController().next();
						nextButton.setText(ShowMessage.gi("ICAIns").resolve("REMOVE", null, "Remove"));
					}
				}
	   		}
			else
			{
				if (ui instanceof AWTWizardUI)
		   		{
					// get the user interface element and try to see if we're dealing with AWT UI
					awtUI = (AWTWizardUI)ui;

					if (awtUI != null)
					{
					    // Same relabelling for the AWT interface, whose Next control is a
					    // java.awt.Button.
					    if (awtUI.getNavigationController().next() instanceof Button)
						{
						    Button nextButton = (Button)awtUI.getNavigationController().next();
							nextButton.setLabel(ShowMessage.gi("ICAIns").resolve("REMOVE", null, "Remove"));
						}
					}
			   	}
			}
		}

        // save our status...
        setEntered(rez);
        return rez;
    }

    public void exited(WizardBeanEvent event)
    {
        super.exited(event);
		// Clears the wizard title that entered set for this panel.
		ShowMessage.gi("ICAIns").setWizardTitle(null);
    }

    public void execute(WizardBeanEvent event)
    {
		super.execute(event);

		actions = MDMIActions.instantiate();

		// No prompt here, so an active MMC is only logged and does not stop the uninstall.
		boolean mmcinuse = actions.verifymmc();

		if(mmcinuse)
		{
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICA2UninstallPreview.MMCActiveWarning", null, null));
		}

	} 
}
