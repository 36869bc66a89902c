/*
 * Runs the install checks declared in /product.xml and stops the wizard if any check fails.
 * Execute builds a set from the configured check names, then selects from all declared checks
 * either just those names or every check not named, depending on the operation. It runs the
 * selection through the product service with html output. A check whose "<name>.passed" property
 * is the Integer 2 counts as failed, and any failure or service error exits the wizard with code 2
 * and the wizard log text in the message. Entering and leaving the panel sets and clears the
 * wizard title.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.wizardbeans.InstallCheckPanel;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class ICAInstallCheckPanel extends com.installshield.product.wizardbeans.InstallCheckPanel
{
    private String[] checkNames = new String[0];
    private boolean canContinue;
    private String[] failedCheckNames;

    public boolean entered(WizardBeanEvent wizardbeanevent)
    {
        super.entered(wizardbeanevent);
        ShowMessage.gi("ICAIns").setWizardTitle(this);
        return true;
    }

    public void exited(WizardBeanEvent wizardbeanevent)
    {
        super.exited(wizardbeanevent);
        ShowMessage.gi("ICAIns").setWizardTitle(null);
    }

    public boolean queryExit(WizardBeanEvent wizardbeanevent)
    {
        super.queryEnter(wizardbeanevent);
        return super.queryExit(wizardbeanevent);
    }

    public void execute(WizardBeanEvent wizardbeanevent)
    {

	checkNames = getCheckNames();

	operation = getOperation();

        try
        {
            Hashtable hashtable = new Hashtable();
            // Tolerates a null name array, and each name is resolved before matching, so variables
            // in the configured names are expanded.
            for (int i = 0; checkNames != null && i < checkNames.length; i++)
            {
                hashtable.put(resolveString(checkNames[i]), "");
            }

            ProductService productservice = (ProductService) getService("productService");

            String allChecks[] = productservice.getInstallCheckNames("/product.xml");
            Vector selectedChecks = new Vector();
            // Example: configured {A} and declared {A, B}; with operation 1 only A runs, and with
            // any other value only B runs.
            boolean runListedOnly = operation == 1;
            for (int j = 0; j < allChecks.length; j++)
            {
                if (runListedOnly && hashtable.containsKey(allChecks[j]) || !runListedOnly && !hashtable.containsKey(allChecks[j]))
                {
                    selectedChecks.addElement(allChecks[j]);
                }
            }

            String checksToRun[] = new String[selectedChecks.size()];
            selectedChecks.copyInto(checksToRun);
            Properties properties = productservice.executeChecks("/product.xml", checksToRun, "html");
            canContinue = true;
            Vector failedChecks = new Vector();
            for (int k = 0; k < checksToRun.length; k++)
            {
                // A missing property or any value other than 2 counts as a pass.
                Integer passedStatus = (Integer)properties.get(checksToRun[k] + "." + "passed");
                if (passedStatus != null && passedStatus.intValue() == 2)
                {
                    failedChecks.addElement(checksToRun[k]);
                    canContinue = false;
                }
            }

            if (!canContinue)
            {
                // The full wizard log text is placed into the exit message, so the user sees the
                // check output.
                String par = getWizard().getWizardLog().getLogOutput();
                String retmsg = ShowMessage.gi("ICAIns").resolve("ICAInstall.Errors",new String[] {par},null);
                getWizard().exit(2,retmsg);
            }
        }
        catch (ServiceException serviceexception)
        {
            // A service error is logged, canContinue is cleared and the wizard exits with code 2.
            logEvent(this, "err", serviceexception);
            canContinue = false;
            String par = getWizard().getWizardLog().getLogOutput();
            getWizard().exit(2, ShowMessage.gi("ICAIns").resolve("ICAInstall.Errors", new String[] {par}, null));
        }

    }
    /**
     * Copied from getOperation at the start of execute; only the value 1 selects the listed-only
     * mode.
     */
    private int operation;
}
