package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.wizardbeans.InstallAction;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardLog;

public class MDMInstall extends InstallAction {

    /**
     * Executes the primary function of this Install-Action. Set the wizard title
     * during the execution of the main execute function and then remove it later.
     * @param event WizardBeanEvent passed on by the system
     */
    public void execute(WizardBeanEvent event) {
        ShowMessage.gi("ICAIns").setWizardTitle(this);
        // Exit gracefully if required
        if (ICAInstGlobals.getInt("WizardActionInstallationStatus", 0) != 0) {
            ShowMessage.gi("ICAIns").setWizardTitle(null);
            return ;
        }

        // For a downgrade, the "update" check in product.xml is overridden so that it does not
        // block the install; if the service throws, the check stays in place and the error is
        // ignored.
        if (ICAInstGlobals.getBoolean("DowngradeCase", false)) {
            String checkIds[] = { "update" };
            try {
                ProductService prodService = (ProductService) getService(ProductService.NAME);
                prodService.overrideChecks("/product.xml",checkIds);
            } catch (ServiceException se) {
            	
            }
        }
        // Cancel is turned off when the product is already installed.
        if (MDMIActions.instantiate().isProductInstalled()){
            setCancelable(false);       
        }
        
        // Set the dummy wizard log during the execution
        setDummyWizardLog();

        // The finally block restores the real log and clears the title even when the install
        // throws.
        try {
            // keep the main execute code in a try-finally block
            super.execute(event);
        } finally {
            // Put back all the content from the dummy log to the original log
            copyDummyWizardLogContent();
            ShowMessage.gi("ICAIns").setWizardTitle(null);
        }
    }

    /**
     * This function is used to set a dummy wizard log. If the wizard log is the
     * product log file, the wizard log is redirected to a temporary file until the
     * install action is over; afterwards the content is copied to the real log.
     */
    private void setDummyWizardLog() {
        try {
            WizardLog wizardlog = getWizard().getWizardLog();
            String wizardLogFile = wizardlog.getLogOutput();

            ProductService productservice = (ProductService)getService(ProductService.NAME);
            String productLogFile = (String) productservice.getProductTreeProperty("/product.xml", "logFile");

            // Both paths must be non-blank. The product log name is resolved against the install
            // location, e.g. "pmlog.txt" under "/opt/pm" gives "/opt/pm/pmlog.txt", and only a
            // matching wizard log is moved to a temp file.
            if ((wizardLogFile != null) && (wizardLogFile.trim().length() > 0) &&
                (productLogFile != null) && (productLogFile.trim().length() > 0)) {
                String installLocation = (String) productservice.getProductBeanProperty("/product.xml", null, "absoluteInstallLocation");
                productLogFile = FileUtils.createFileName(installLocation, productLogFile);

                if (FileUtils.comparePaths(wizardLogFile, productLogFile)) {
                    wizardlog.setLogOutput(FileUtils.createTempFile());
                }
            }
        } catch (Exception e) {
            // keep this code isolated from the entire execute function
        }
    }

    /**
     * This function is used to copy the content of the dummy log to the real wizard log
     * and also set the wizard log back to the real one itself.
     * See setDummyWizardLog for more information.
     */
    private void copyDummyWizardLogContent() {
        try {
            WizardLog wizardlog = getWizard().getWizardLog();
            String wizardLogFile = wizardlog.getLogOutput();

            ProductService productservice = (ProductService)getService(ProductService.NAME);
            String productLogFile = (String) productservice.getProductTreeProperty("/product.xml", "logFile");

            if ((wizardLogFile != null) && (wizardLogFile.trim().length() > 0) &&
                (productLogFile != null) && (productLogFile.trim().length() > 0)) {
                String installLocation = (String) productservice.getProductBeanProperty("/product.xml", null, "absoluteInstallLocation");
                productLogFile = FileUtils.createFileName(installLocation, productLogFile);

                // Any current log that is not the product log is copied into it and replaced by
                // it, including a wizard log that was never redirected.
                if (!FileUtils.comparePaths(wizardLogFile, productLogFile)) {
                    wizardlog.copyLogOutput(productLogFile, true);
                    wizardlog.setLogOutput(productLogFile);
                }
            }
        } catch (Exception e) {
            // keep this code isolated from the entire execute function
        }
    }
}
