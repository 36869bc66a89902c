/*
 * Computes the install-path variables that later wizard steps read, then sets the product's
 * display name and description. In execute, updateVar resolves the absolute install location and
 * stores it, plus paths derived from bundle entries, as named wizard service values. Only after
 * that is actions.setExternalFiles called. A ServiceException from the product service is logged
 * and does not stop the action, so the wizard title set at the start is cleared on both paths.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utl;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.File;

public class ICASetVariables extends WizardAction 
{
	private ICAInstConst cls = null;
	private CimomActions actions = null;
	private String saveConf = null;
	private File saveFile = null;
	
	public void build(WizardBuilderSupport support) {
	}

	public void execute(WizardBeanEvent event) {
		
		ShowMessage.gi("ICAIns").setWizardTitle(this);
		
		cls = (ICAInstConst) com.ibm.itcins.ica1.utils.Utilities.instantiate(ICAInstConst.class.getName());
		actions = CimomActions.instantiate(this,'U');
		Utl.instantiate(this);

		// Stores all path variables before the external-files step runs, so that step runs after
		// every value is set.
		updateVar();
		actions.setExternalFiles();
		
		try {
			String title = ShowMessage.gi("ICAIns").resolve("ICAInstall.folder", null, null);
			
			/** ProductService */
			ProductService prodService;

			/** URL of product tree root */
			String PRODUCT_URL = "/product.xml";
			
			prodService = (com.installshield.product.service.product.ProductService) getService("productService");
			
			// The display name and the description both get the same localized folder title.
			prodService.setProductBeanProperty(PRODUCT_URL, "product","localizedDisplayName", title);
			prodService.setProductBeanProperty(PRODUCT_URL, "product","description", title);
			
	    } catch (com.installshield.wizard.service.ServiceException exception) {
			// The exception text is the only argument passed into the localized message.
			String text = ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceExceptionOccured", new String[] {exception.toString()}, null);
			ShowMessage.writeLogOutput(text);
		}

		// Clears the title set at the top of execute; this is reached after success and after a
		// caught ServiceException.
		ShowMessage.gi("ICAIns").setWizardTitle(null);
	}
	
	private void updateVar(){
			
		ICAInstConst cls = (ICAInstConst) com.ibm.itcins.ica1.utils.Utilities.instantiate(ICAInstConst.class.getName());
		// Each derived path is this string joined directly to a bundle value with no separator
		// added, so the bundle values must carry their own leading separator: a location "/opt/x"
		// and an XML entry "/xml" give "/opt/x/xml".
		String installLocation = resolveString("$P(absoluteInstallLocation)");
		getWizard().getServices().setValue("InstallLocation", installLocation);
		String valXML = null, valJSSE = null, valJCE = null, valPKCS = null, valJAVA = null;
		valXML = installLocation + cls.getString("XML");	
		valJSSE = installLocation + cls.getString("JSSE");
		valJCE = installLocation + cls.getString("JCE");
		valPKCS = installLocation + cls.getString("PKCS");
		valJAVA = installLocation + cls.getString("JAVA_HOME");
		
		com.ibm.itcins.ica1.utils.Utilities.getServices(this).setValue("XML", valXML);
		com.ibm.itcins.ica1.utils.Utilities.getServices(this).setValue("JAVA_HOME", valJAVA);
		com.ibm.itcins.ica1.utils.Utilities.getServices(this).setValue("JSSE", valJSSE);
		com.ibm.itcins.ica1.utils.Utilities.getServices(this).setValue("JCE", valJCE);
		com.ibm.itcins.ica1.utils.Utilities.getServices(this).setValue("PKCS", valPKCS);
		// CIMOM holds the bare install location with nothing appended.
		com.ibm.itcins.ica1.utils.Utilities.getServices(this).setValue("CIMOM", installLocation);
		// Unlike the other paths, SLPDIR puts File.separator between the location and the
		// slpLocation entry.
		com.ibm.itcins.ica1.utils.Utilities.getServices(this).setValue("SLPDIR", installLocation + File.separator + cls.getString("slpLocation") );
		
	}
}
