/*
 * Stamps the product, two features and two components in product.xml with keys carrying one shared
 * version, then sets localized descriptions on a configured list of beans. Execute reads key names
 * and two parallel arrays from a constants object, builds each key from the
 * "currentVersionToBeSet" service value, writes them through the product service, and finally
 * clears the wizard title. A ServiceException from any service call is logged and skips every
 * later update in the try block.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.VersionConvertor;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

/**
 * Updates the product, feature and component keys and descriptions
 *
 */
public class UpdateKey extends WizardAction {

    /**
     * URL for product.xml
     */
    public static final String PRODUCT_URL = "/product.xml";

    /**
     * Constants.
     */
    private ICAInstConst cls = null;
   

    /**
     * invoked when the action is built
     * 
     * @param builder WizardBuilderSupport object
     */
    public void build(WizardBuilderSupport builder) {
    }

    /**
     * invoked at run-time when the action is executed
     * 
     * @param event the WizardBeanEvent object
     */
    public void execute(WizardBeanEvent event) {
        // Title is set for the duration of the work and reset to null at the end of execute.
        ShowMessage.gi("ICAIns").setWizardTitle(this);
        cls = (ICAInstConst) Utilities.instantiate(ICAInstConst.class.getName());

        String product = cls.getString("productKey");
        String cimomFeature = cls.getString("cimomFeatureKey");
        String cimomComponent = cls.getString("cimomKey");
        String slpFeature = cls.getString("slpFeatureKey");
        String slpComponent = cls.getString("slpKey");
        String[] beanIds = cls.getStringArray("productFeaturesComponents");
        String[] comments = cls.getStringArray("commentsForFeaturesComponents");
        String installLocation = null;
        // Read from the shared wizard services; the cast requires the stored value to be a String
        // array.
        String[] version = (String[]) getServices().getValue(
               "currentVersionToBeSet");
        ProductService prodService = null;
        try {
            prodService = (ProductService) getService("productService");
            SoftwareObjectKey productSok = null;
            SoftwareObjectKey cimCompSok = null;
            SoftwareObjectKey slpCompSok = null;
            SoftwareObjectKey cimFeatureSok = null;
            SoftwareObjectKey slpFeatureSok = null;
            // One formatter serves all five keys, so each key receives the identical formatted
            // version string from formatVRMF(version).
            VersionConvertor formater = new VersionConvertor(new String[] { "V.R", "M", "F" });
            // The same trailing arguments, null and 1, are passed for every key.
            productSok = Utilities.createSoftwareObjectKey(product, formater.formatVRMF(version), null, 1);
            cimFeatureSok = Utilities.createSoftwareObjectKey(cimomFeature, formater.formatVRMF(version), null, 1);
            cimCompSok = Utilities.createSoftwareObjectKey(cimomComponent, formater.formatVRMF(version), null, 1);
            slpCompSok = Utilities.createSoftwareObjectKey(slpComponent, formater.formatVRMF(version), null, 1);
            slpFeatureSok = Utilities.createSoftwareObjectKey(slpFeature, formater.formatVRMF(version), null, 1);
            // Writes are independent, so if a later call throws, keys already written remain
            // updated.
            prodService.setProductBeanProperty(PRODUCT_URL,
                    "product", "key", productSok);
            prodService.setProductBeanProperty(PRODUCT_URL,
                    "cimomFeature", "key", cimFeatureSok);
            prodService.setProductBeanProperty(PRODUCT_URL,
                    "cimomComponent", "key", cimCompSok);
            prodService.setProductBeanProperty(PRODUCT_URL,
                    "slpFeature", "key", slpFeatureSok);
            prodService.setProductBeanProperty(PRODUCT_URL,
                    "slpComponent", "key", slpCompSok);
            // Resolved once and supplied as the single argument to every description message.
            String prodName = ShowMessage.gi("ICAInstall").resolve("ICAInstall.folder", null, null);
            // comments is read at the same index as beanIds, so it needs at least as many entries;
            // with three bean ids and two comments, two descriptions are written and then index 2
            // throws.
            for (int ii = 0; ii < beanIds.length; ii++) {
            		prodService.setProductBeanProperty(PRODUCT_URL,
                        beanIds[ii], "description", ShowMessage.gi("ICAInstall").resolve(comments[ii], new String[] {prodName}, null));
            }
        } catch (ServiceException se) {
            // Logged rather than rethrown, so execution continues to the title reset.
            logEvent(this, "err", se.toString());
        }

        ShowMessage.gi("ICAIns").setWizardTitle(null);
    }

}
