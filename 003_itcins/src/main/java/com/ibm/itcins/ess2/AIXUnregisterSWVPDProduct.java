package com.ibm.itcins.ess2;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica2.CimomActions;
import com.ibm.itcins.ica2.ICAInstConst;
import com.installshield.product.SoftwareObject;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * This class removes the product from the AIX Software Vital Product Database.
 * 
 */
public class AIXUnregisterSWVPDProduct extends WizardAction {

	static Class icaInstConstClass;
	/**
	 * Finds out if the product is uninstalled.
	 * 
	 * @return true or false
	 */
	protected boolean isProductUninstalled() {
		
		// Any exception during the lookup leaves this false, so execute skips unregistering.
		boolean rez=false;
		try {
		// The class object is looked up once and cached in the static field.
		Class clazz=icaInstConstClass;
		if(clazz==null){
			try {
				clazz=Class.forName("com.ibm.itcins.ica2.ICAInstConst");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			icaInstConstClass=clazz;
		}
		ICAInstConst bundle = (ICAInstConst)Utilities.instantiate(clazz.getName());				
			
			  String PRODUCT_URL = "/product.xml";
			String s=bundle.getString("productKey");
			
			boolean success = false;
			ProductService prodService = (ProductService) getServices().getService("productService");
			SoftwareObject softwareObj = (SoftwareObject)prodService.getSoftwareObjectTree( PRODUCT_URL ).getRoot();
			// install status 4 means the product is uninstalled
			rez=(softwareObj.getInstallStatus() == 4);
			
   
		} catch(Exception e) {}
		
		return rez;
	}
		
    /**
	 * This does the product removal from VPD.
	 */
	public void execute(WizardBeanEvent event) {
		
			// The title is set before the check and reset with null afterwards, whichever branch
			// is taken.
			ShowMessage.gi("ICAIns").setWizardTitle(this);
			
			// Unregistering runs only when the root software object reports install status 4.
			if(isProductUninstalled()) {
				CimomActions actions = CimomActions.instantiate(this);
				actions.unregister();
    		}
    			
			ShowMessage.gi("ICAIns").setWizardTitle(null);
    		
	}

}
