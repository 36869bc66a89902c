/*
 * After a successful install, copies an icon into the uninstaller's folder and records it as the
 * DisplayIcon value of the product's Uninstall registry key. build bundles icon.ico as the wizard
 * resource uninstallerBrandIcon. execute prefers an icon.ico found by search and otherwise
 * extracts that resource to a temporary file, which it deletes at the end. Errors during the copy
 * and the registry update are ignored, so this step cannot fail the install through them.
 */
package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.file.FileService;

public class W32MDMUpdateUninstallerIcon extends WizardAction {
	
	/**
	 * MDMIConst class, looked up by name on the first execute and then shared by all instances.
	 */
	static Class mdmiConstClass;
	
	
	/**
	 * build method, bundles the uninstaller icon as a resource
	 */
	public void build(WizardBuilderSupport builder) {
		super.build(builder);
		
		try {
			// Stored under the name that execute reads back with getResource; a missing icon is
			// ignored at build time.
			builder.putResource(getClass().getResource("icon.ico"), 
									"uninstallerBrandIcon");
		} catch (Exception ignore) {}
	}		
	
	/**
	 * execute method, sets the uninstaller's DisplayIcon in the registry
	 */
	public void execute(WizardBeanEvent event) {
		
		FileService fileService = null;
		Win32RegistryService winService = null;
		
		MDMIConst bundle = null;
		
		String productKey = null;
		String winUninstaller = null;
		String uninstallerKey = null;
		String iconFileName = "icon.ico";
		String iconSourceFilePath = null;
		String iconDestFilePath = null;
		String tempFilePath = null;
		
		// if installation was successful
		if ((ICAInstGlobals.getInt("WizardActionInstallationStatus", 0) != 0) || !MDMIActions.instantiate().successInstall()) return;
		
		if (mdmiConstClass == null) {
			try {
				mdmiConstClass = Class.forName("com.ibm.itcins.mdm" + ".MDMIConst");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

		bundle = (MDMIConst) Utilities.instantiate(mdmiConstClass.getName());
		productKey = bundle.getString("productKey");
		winUninstaller = bundle.getString("uninstallerRegistryKey",
				"SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\");
		// The default key ends in a backslash, so the product key is appended as a subkey, e.g.
		// ...\Uninstall\ plus productKey.
		uninstallerKey = winUninstaller + productKey;
		
		tempFilePath = null;
		try {
			fileService = (FileService)getService("fileService");
			winService = (Win32RegistryService)getService("win32RegistryService");
			
			iconSourceFilePath = ICAStringUtils.getSearchedFilePath("icon.ico");
			
			// if the uninstall key and its UninstallString value are present
			if (winService.keyExists(4,uninstallerKey) &&
					winService.valueExists(4,uninstallerKey,"UninstallString")) {
				
				// Falls back to the bundled resource when the search finds no icon.ico or the
				// found path no longer exists.
				if ((iconSourceFilePath == null) || !fileService.fileExists(iconSourceFilePath)) {
					iconSourceFilePath = null;
					tempFilePath = FileUtils.createTempFile(getResource("uninstallerBrandIcon"));
					iconSourceFilePath = tempFilePath;	
				}
				
				if ((iconSourceFilePath != null) &&	fileService.fileExists(iconSourceFilePath)) {
					iconDestFilePath = winService.getStringValue(4,uninstallerKey,"UninstallString",false);
					// UninstallString may be quoted; the unquoted path's parent folder becomes the
					// icon's destination, next to the uninstaller.
					iconDestFilePath = ICAStringUtils.unquote(iconDestFilePath);
					
					iconDestFilePath = fileService.createFileName(fileService.getParent(iconDestFilePath),iconFileName);	
					
					fileService.copyFile(iconSourceFilePath,iconDestFilePath,true);
					winService.setStringValue(4,uninstallerKey,"DisplayIcon",false,iconDestFilePath);
				}
			}
		} catch (Exception ignore) {}
		
		// Only the extracted temporary copy is deleted, even if the copy or registry write failed;
		// a searched-for source file is left in place.
		if (tempFilePath != null) {
			try {
				FileUtils.deleteTempFile(tempFilePath);
			} catch (Exception ignore) {}
		}
	}		
}
