/*
 * Windows-only product action that records the product in the registry and keeps its displayed
 * name in step with the version. install builds a product key under rootIBMKey with a version
 * subkey holding four version strings, plus an install-location value, then sets the product
 * bean's localizedDisplayName. Key and value names come from the ICAInstConst bundle and the
 * "ICAIns" resolver, and the version parts come from the wizard value "currentVersionToBeSet".
 * replace reruns install, then renames the uninstaller entry, and uninstall hands off to
 * CimomActions. Each registry call passes the same hive number 4.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;

public class W32ICARegistryUpdate extends com.installshield.product.ProductAction {
	private ICAInstConst bundle;
	private CimomActions actions;
	private ProductService prodService;
	
    /**
     * Lazily filled caches of Class.forName results; they are static, so every instance shares
     * them after the first lookup.
     */
    static Class w32ICAInstConstClass;
	static Class icaInstConstClass;
	
	public W32ICARegistryUpdate() {
	}
	
	/**
	 * Packs W32ICAInstConst into the build and declares the registry service; an IOException from
	 * putClass is only logged, so the service is still declared.
	 */
	public void build(ProductBuilderSupport support) {
		try {
			Class clazz;
			if ((clazz = w32ICAInstConstClass) == null)
			{
				try {
					w32ICAInstConstClass = clazz = Class.forName("com.ibm.itcins.ica1.W32ICAInstConst");
				} 
				catch (ClassNotFoundException cnfe) {
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			
			support.putClass(clazz.getName());
            
		} catch (IOException e ) {
			logEvent(this,"err",e);
		}

		support.putRequiredService("win32RegistryService");
	}

	public void install (ProductActionSupport support) throws ProductException {
		// Returns before any registry or bundle work on Unix.
		if (ICAStringUtils.isUnix())
		{
			return;
		}
	
		Class clazz;
		if ((clazz = icaInstConstClass) == null)
			{
				try {
					icaInstConstClass = clazz = Class.forName("com.ibm.itcins.ica1.ICAInstConst");
				} 
				catch (ClassNotFoundException cnfe) {
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
		
		// Stored in the field for this call; replace loads its own local copy instead of reading
		// this field.
		bundle = (ICAInstConst) Utilities.instantiate(clazz.getName()); 

		Win32RegistryService winService = null;
		String rootKey = null;
		String ibmKey = null;
		String rootIBMKey = null;
		String productKey = null;
		String[] currentVersionToBeSet = null;
		String currentVersionString = null;
		String[] currentVersionSubkeys = null;
		String installLocation = null;
		try {

			winService = (Win32RegistryService)getService("win32RegistryService");
			//Get the Registry Keys

			rootKey = bundle.getString("rootKey");
			ibmKey = bundle.getString("ibmKey");
			rootIBMKey = bundle.getString("rootIBMKey");
			productKey = ShowMessage.gi("ICAIns").resolve("ICAInstall.folder",null,null);
			// Must be a String[] of at least four elements, because the loop below reads element x
			// for each of the four subkey names.
			currentVersionToBeSet = (String[]) this.getServices().getValue("currentVersionToBeSet");
			currentVersionString = ShowMessage.gi("ICAIns").resolve("ICAInstall.W2KCurrentVersion",null,null);

			currentVersionSubkeys = new String[4];
			currentVersionSubkeys[0] = ShowMessage.gi("ICAIns").resolve("ICAInstall.w2KCurrentVersionVersion",null,null);
			currentVersionSubkeys[1] = ShowMessage.gi("ICAIns").resolve("ICAInstall.w2KCurrentVersionRelease",null,null);
			currentVersionSubkeys[2] = ShowMessage.gi("ICAIns").resolve("ICAInstall.w2KCurrentVersionModification",null,null);
			currentVersionSubkeys[3] = ShowMessage.gi("ICAIns").resolve("ICAInstall.w2KCurrentVersionServiceLevel",null,null);
			installLocation = this.resolveString("$P(absoluteInstallLocation)");

			StringBuffer strRegKey = new StringBuffer();
			
			//Check for the product reg key and delete it if it's there
			strRegKey.append(rootIBMKey);
			strRegKey.append("\\");
			strRegKey.append(productKey);
			String instShieldKey = strRegKey.toString();

			// Removes a leftover product key so the create steps below rebuild it.
			if ( winService.keyExists(4, instShieldKey) )
				winService.deleteKey(4, rootIBMKey, productKey, false);
			
			//Add all the reg keys to the registry
			strRegKey = new StringBuffer();
			strRegKey.append(rootIBMKey);
			strRegKey.append("\\");
			strRegKey.append(productKey);
			strRegKey.append("\\");
			strRegKey.append(currentVersionString);
			// For rootIBMKey "R\I", productKey "P" and currentVersionString "CV", this yields
			// "R\I\P\CV".
			String currentVersionRegKey = strRegKey.toString();

			

			  //if IBM key does not exist, create it
				if (winService.keyExists(4, rootIBMKey) == false)
					winService.createKey(4, rootKey, ibmKey);

				  //if product key does not exist, create it
				if (winService.keyExists(4, instShieldKey) == false)
					winService.createKey(4, rootIBMKey, productKey);

				//if CurrentVersion key does not exist, create the keys, enter the values
				if (winService.keyExists(4, currentVersionRegKey) == false)
				{
					// Each parent is created before its child (IBM key, product key, then this
					// version key), and the version values are written only when this key was
					// absent.
					winService.createKey(4, instShieldKey, currentVersionString);

					for (int x = 0; x < currentVersionSubkeys.length; x++)
					{
						// Pairs the x-th resolved value name with the x-th element of
						// currentVersionToBeSet.
						winService.setStringValue(4, currentVersionRegKey, currentVersionSubkeys[x], false, currentVersionToBeSet[x]);
					}
					// The install-location value goes on the product key itself, not under the
					// version key.
					winService.setStringValue(4, instShieldKey, bundle.getString("installLocation"), false, installLocation);
				}
			prodService = (ProductService) getService("productService");		
			// The display name is productKey, a space, and the version parts joined with ".", so
			// this runs even when the registry keys already existed.
			prodService.setProductBeanProperty("/product.xml", "product", "localizedDisplayName", productKey + " " +  ICAStringUtils.arrayToString(currentVersionToBeSet,"."));

		} catch (ServiceException e) {
			ShowMessage.writeLogOutput(e.toString());
			// Any registry or product service failure is logged and rethrown as ProductException
			// 601, which also aborts replace because replace calls install first.
			throw new ProductException(601,e.toString());
		}
	}

	public void uninstall(ProductActionSupport support)
	{
		if (ICAStringUtils.isUnix())
		{
			return;
		}
		// On Windows the uninstall work is delegated entirely to CimomActions, created with mode
		// 'I'.
		actions = CimomActions.instantiate(this, 'I');
		actions.unregister();
	}

	/**
	 * Runs install first, so a ProductException from it skips the uninstaller rename below.
	 */
	public void replace(ProductAction oldAction, ProductActionSupport support) throws ProductException { 
		
		Win32RegistryService winService = null;
		ICAInstConst bundle = null;
		String productKey = null;
		String winUninstaller = null;
		String cimAgentUninstallerKey = null;
		String productName = null;
		String[] currentVersionToBeSet = null;

		// Make sure the current version registry keys are in place.
		install(support);
		Class clazz;
		if ((clazz = icaInstConstClass) == null)
		{
			try {
				icaInstConstClass = clazz = Class.forName("com.ibm.itcins.ica1.ICAInstConst");
			} 
			catch (ClassNotFoundException cnfe) {
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
		}
		
		bundle = (ICAInstConst) Utilities.instantiate(clazz.getName());
		// Unlike install, the key suffix here comes from the bundle's "productKey", while the
		// display text uses the "ICAInstall.folder" string.
		productKey = bundle.getString("productKey");
		winUninstaller = bundle.getString("cimmomUninstallerRegistryKey");
		
		productName = ShowMessage.gi("ICAIns").resolve("ICAInstall.folder",null,null);
		currentVersionToBeSet = (String[]) this.getServices().getValue("currentVersionToBeSet");
		// Joined with no separator; String.valueOf turns a null base key into the text "null".
		cimAgentUninstallerKey = new StringBuffer(String.valueOf(winUninstaller)).append(productKey).toString();

		try {
				winService = (Win32RegistryService)getService("win32RegistryService");
				
				// If the CIM agent uninstaller registry entry exists, update its display name.
				
				if  (winService.keyExists(4, cimAgentUninstallerKey) )
				{
					// Writes the resolved display-name value only when the uninstaller key already
					// exists, using the same "name version" text as install.
					winService.setStringValue(4, 
								cimAgentUninstallerKey,
								ShowMessage.gi("ICAIns").resolve("ICAInstall.CIMAgentUninstDispName",null,null),
								false,
								productName + " " +  ICAStringUtils.arrayToString(currentVersionToBeSet,"."));
				}	
			}
			catch (ServiceException e)
			{
				// Failures are logged but not rethrown, so replace still completes.
				ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceExceptionOccured",new String[] { e.getMessage()},null));
			}
	}
	
	
}
