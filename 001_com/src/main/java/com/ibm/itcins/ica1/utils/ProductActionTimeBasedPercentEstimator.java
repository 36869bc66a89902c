package com.ibm.itcins.ica1.utils;

import com.installshield.product.ProductActionSupport;
import com.installshield.wizard.RunnableWizardBeanState;

/**
* The ProductAction counterpart of WizardActionTimeBasedPercentEstimator: the estimated percent
* goes to the operation state of the product action support.
*/
public class ProductActionTimeBasedPercentEstimator extends WizardActionTimeBasedPercentEstimator
                                                    implements ActionTimeBasedPercentEstimator {
      public ProductActionTimeBasedPercentEstimator(ProductActionSupport support, int estimatedTimeTenths) {
            super((support != null && support.getOperationState() instanceof RunnableWizardBeanState)
                     ? (RunnableWizardBeanState) support.getOperationState() : null, estimatedTimeTenths);
      }
}
