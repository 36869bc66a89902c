/*
 * Gives the Windows uninstaller entry a branded icon. At build time icon.ico is packed as the
 * resource "uninstallerBrandIcon". At run time an icon file is found by search or, failing that,
 * extracted from that resource into a temp file. It is copied next to the uninstaller named by
 * UninstallString, and DisplayIcon is pointed at the copy. Every failure is swallowed, so the
 * wizard always continues.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.file.FileService;

// Sets the uninstaller icon of the CIM agent on windows platforms

public class W32UpdateUninstallerIcon extends com.installshield.wizard.WizardAction 
{
	static Class icaInstConstClass;

	
  /**
   * Build-time initializations.
   *
   * @param ctx WizardBuilderSupport
   */
  public void build( WizardBuilderSupport ctx )
  {
    super.build( ctx );

    try
    {
      // A missing resource is ignored here; execute then has no fallback icon.
      ctx.putResource( this.getClass().getResource( "icon.ico" ), "uninstallerBrandIcon" );
    }
    catch( Exception e )
    {
    }
  }

  /**
   * Execution routine.
   *
   * @param evt WizardBeanEvent
   */
  public void execute( WizardBeanEvent evt )
  {
	FileService fileService = null;
	Win32RegistryService winService = null;
	ICAInstConst bundle = null;
	String productKey = null;
	String winUninstaller = null;
	String cimAgentUninstallerKey = null;
	String tempFilePath = null;
	String iconFileName = "icon.ico";
	String iconSourceFilePath = null;
	String iconDestFilePath = null;
	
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
	productKey = bundle.getString("productKey");
	winUninstaller = bundle.getString("cimmomUninstallerRegistryKey");
	// Same key construction as W32ICARegistryUpdate.replace: uninstaller base key followed
	// directly by the product key.
	cimAgentUninstallerKey = new StringBuffer(String.valueOf(winUninstaller)).append(productKey).toString();
	tempFilePath = null;
    
    try
    {
		fileService = (FileService)getService( "fileService" );
		winService = (Win32RegistryService)getService("win32RegistryService");

		// Locate the icon file
		iconSourceFilePath = ICAStringUtils.getSearchedFilePath(iconFileName);

		// Nothing is copied or written unless the uninstaller key and its UninstallString value
		// both exist.
		if ( winService.keyExists(4, cimAgentUninstallerKey) &&
			 winService.valueExists(4, cimAgentUninstallerKey, "UninstallString") )
		{
			// Falls back to the packaged resource when the search finds nothing or the found path
			// no longer exists.
			if (iconSourceFilePath == null || !fileService.fileExists(iconSourceFilePath))
			{	
				iconSourceFilePath = null;
				tempFilePath = FileUtils.createTempFile(getResource("uninstallerBrandIcon"));
				iconSourceFilePath = tempFilePath;
			}

			if (iconSourceFilePath != null && fileService.fileExists(iconSourceFilePath))
			{
				// Get the directory where the uninstaller is located, expected to be the installation directory
				iconDestFilePath = winService.getStringValue(4, cimAgentUninstallerKey, "UninstallString", false);
				iconDestFilePath = ICAStringUtils.unquote(iconDestFilePath);
				iconDestFilePath = Utilities.concatenateDirFile(fileService.getParent(iconDestFilePath),iconFileName);
				fileService.copyFile(iconSourceFilePath,iconDestFilePath,true);
				// DisplayIcon is set only after the copy returns, so a failed copy leaves the
				// registry unchanged.
				winService.setStringValue(4, cimAgentUninstallerKey, "DisplayIcon", false, iconDestFilePath);
			}
		}
	}
	catch (Exception ex)
	{
	}
	
	// Runs after the try, so the temp icon is removed even when a registry or copy step failed.
	if (tempFilePath != null)
	{
		try {
			FileUtils.deleteTempFile(tempFilePath);
		}
		catch (Exception ex)
		{
		}
	}

  }
  
}
