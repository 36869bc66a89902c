package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.UtilitiesProdBean;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;

/**
 * Product action that swaps the CLI .bat files listed in the "batArrayCli" resource for new ones
 * at install and at replace time.
 */
public class CliBatReplace extends ProductAction {
	

	/** 
	build method
	*/
	public void build(ProductBuilderSupport support) { 
		try {
			
			// These classes are packed into the build because install() calls them at run time.
			support.putClass(ShowMessage.class.getName());	
			
			support.putClass(Utilities.class.getName());			
			
			support.putClass(ServiceException.class.getName());
			
			
			
			// required services

			support.putRequiredService( "fileService" );
		
			support.putRequiredService( "logService" );
			
			support.putRequiredService( "productService" );
	
	     } catch (IOException ex) {
          	// A failure here is only logged, so the build goes on without the class or service
          	// that failed.
          	support.logEvent(this, "err", ex);
      	 }
	}


	/**
 	 * Method: install
	 * Description: Replace the old CLI .bat files with the new one
	 * Inputs: ProductActionSupport support
	 * Outputs: -
	 * Strategy: get all CLI files from the "batArrayCli" resource and call UtilitiesProdBean.replaceBatFiles to map new output file to old ones
 	 */ 	
	public void install(ProductActionSupport support) throws ProductException{
		
		MDMIConst bundle = (MDMIConst)Utilities.instantiate(MDMIConst.class.getName());
		String[] batArray = (String[])bundle.getObject("batArrayCli");	
		String fileName = null;
		String fileNameAbs = null;
	
       	// get the correct path separator for the system which we are running on
        	String fs = System.getProperty("file.separator");

		try {
			ProductService prodService = (ProductService)getService("productService");
			
			String instHelpDir = ICAInstGlobals.getString( "CLIDIR");
			
			int len = batArray.length;
			
			for (int i=0; i<len; i++){

				fileName = batArray[i];

				// Avoids a doubled separator: "C:\cli\" and "x.bat" give "C:\cli\x.bat", while
				// "C:\cli" gets the separator added.
				if (instHelpDir.endsWith(fs)) {
	                		fileNameAbs = instHelpDir + fileName;
	            		} else {
	                		fileNameAbs = instHelpDir + fs +  fileName;
	            		}
			
				boolean isSuccessful = UtilitiesProdBean.replaceBatFiles(fileNameAbs, this, true, false);
				
				// Only a successful replacement is logged; a file that returns false is skipped
				// silently and the loop goes on.
				if (isSuccessful){
					String text =ShowMessage.gi("ICA1").resolve("BatReplace.EndReplace", new String[]{fileName}, null);
					ShowMessage.writeLogOutput(text);				
				}
				
			}
			
		}
		catch (Exception exception){
			// Any failure, including a missing "batArrayCli" resource or CLIDIR value, stops the
			// loop at that file and surfaces as ProductException 601.
			throw new ProductException(601, exception.toString());
		}
	}
	/**
 	 * Method: replace
	 * Description: Replace the old CLI .bat files with the new one calling install method
	 * Inputs: ProductAction oldAction, ProductActionSupport support
	 * Outputs: -
	 * Strategy: use the install method
 	 */ 	
	public void replace(ProductAction oldAction, ProductActionSupport support) throws ProductException{
		// The old action is ignored; replacing means running install again.
		install(support);
	}
}
