/*
 * Wizard step that has MDMIActions set the bean properties, first loading external files unless
 * only the features' install locations are wanted; the wizard title is taken from the ICAIns
 * messages while the step runs.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

public class MDMISetBeanProp extends WizardAction
{
   public final static String PRODUCT_URL         = "/product.xml";
   
   private boolean onlyFeaturesInstallLocations = false;

   public boolean getOnlyFeaturesInstallLocations () { return onlyFeaturesInstallLocations; }
   public void setOnlyFeaturesInstallLocations (boolean onlyFeaturesInstallLocations) { this.onlyFeaturesInstallLocations = onlyFeaturesInstallLocations; }

   private MDMIActions      actions                    = null;

   public MDMISetBeanProp()                                      { super(); }   

   public void execute(WizardBeanEvent event)
   {
  	  ShowMessage.gi("ICAIns").setWizardTitle(this);
        
        actions = MDMIActions.instantiate ();
        
        if (!onlyFeaturesInstallLocations)
           actions.setExternalFiles ();
        
        // When setBeansProperties returns false, the method returns before clearing the wizard
        // title, so the title stays set.
        if (!actions.setBeansProperties(false, onlyFeaturesInstallLocations))
           return;
   
        ShowMessage.gi("ICAIns").setWizardTitle(null);
   }

}
