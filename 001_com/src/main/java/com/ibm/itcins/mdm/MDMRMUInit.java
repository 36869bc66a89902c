package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.File;

/*
 * MDM RM specific initialization: build-time resources and global settings.
 */
public class MDMRMUInit extends MDMUInit
{
	// Cached class references
	static Class mdmriConstClass = null;
	/**
	 * Class references are cached in static fields so each name is resolved only once per JVM.
	 */
	static Class mdmriInstallResourcesClass = null;

	/*
	 * Indicates that the user has clicked the "Build" button to actually
	 * start the build process
	 */
	public void build(WizardBuilderSupport builder)
	{
		// The base build runs first, so the classes and resources added here come after it.
		super.build(builder);
		
		try
		{
			// put MDMRMIConst into the build
			if (mdmriConstClass == null)
			{
				try
				{
					mdmriConstClass = Class.forName("com.ibm.itcins.mdm.MDMRMIConst");
				}
				catch (ClassNotFoundException e)
				{
					throw new NoClassDefFoundError(e.getMessage());
				}
			} // End if (mdmriConstClass == null)
			BldUtil.putClass(builder, mdmriConstClass.getName());

			// put MDMRMInstallResources into the build
			if (mdmriInstallResourcesClass == null)
			{
				try
				{
					mdmriInstallResourcesClass = Class.forName("com.ibm.itcins.mdm.MDMRMInstallResources");
				}
				catch (ClassNotFoundException e)
				{
					throw new NoClassDefFoundError(e.getMessage());
				}
			} // End if (mdmriInstallResourcesClass == null)
			builder.putClass(mdmriInstallResourcesClass.getName());

			//put the .jacl to the build
			if (mdmriConstClass == null)
			{
				try
				{
					mdmriConstClass = Class.forName("com.ibm.itcins.mdm.MDMRMIConst");
				}
				catch (ClassNotFoundException e)
				{
					throw new NoClassDefFoundError(e.getMessage());
				}
			} // End if (mdmriConstClass == null)
			// A relative name given to Class.getResource is resolved against the package of
			// MDMRMIConst, so appdeployment.jacl must sit beside it in com/ibm/itcins/mdm.
			builder.putResource(mdmriConstClass.getResource("appdeployment.jacl"), "appdeployment.jacl");

		} //---End try---
		catch(Exception exception)
		{
			builder.logEvent(this, "err", exception.toString());
		} // End catch
	} // End build(builder)


	/*
	 * Sets specific for MDM RM Install settings: constant class replacements
	 * and the install resource bundles.
	 */
	protected void makeSpecificSettings()
	{

		// All three constant class names are redirected to MDMRMIConst, so BldUtil.instantiate of
		// any of them, as in MDMRMIUpdateSoftwareObjectKeys, yields an MDMRMIConst.
		BldUtil.setReplForInstantiate("com.ibm.itcins.ica2.ICAInstConst", "com.ibm.itcins.mdm.MDMRMIConst");
		BldUtil.setReplForInstantiate("com.ibm.itcins.ica1.ICAInstConst", "com.ibm.itcins.mdm.MDMRMIConst");
		BldUtil.setReplForInstantiate("com.ibm.itcins.mdm.MDMIConst",
										"com.ibm.itcins.mdm.MDMRMIConst");
		ShowMessage.gi("MDMIns", this,new String[]{	"com.ibm.itcins.mdm.MDMInstallResources",
										"com.ibm.itcins.mdm.MDMRMInstallResources" });	// Install properties
		ShowMessage.makeReference("MDMIns", "MDMRMIns");// Ref name of Install properties

		return;
	} // ---End of makeSpecificSettings()---


	/* Sets MDM RM specific global variables and wizard service values */
	protected void setSpecificGlobalVariables()
	{
    DirectorActions act = DirectorActions.instantiate();   
    String fs = File.separator;
		// A DIRECTORFORCE value overrides the detected path; an empty string counts as unset.
		// DIRECTORDIR is stored before a separator is added, so the detected path has no trailing
		// slash.
		String DIRECTORInstallPath 	= ICAInstGlobals.getString( "DIRECTORFORCE", null);
		if(DIRECTORInstallPath == null || "".equals(DIRECTORInstallPath))
      DIRECTORInstallPath 	= ICAStringUtils.removeLastSlash(act.getInstallationPath(11));
    Utilities.getServices(this).setValue("DIRECTORDIR", DIRECTORInstallPath );

		// Example: "/opt/dir" becomes "/opt/dir/", and WSHELPDIR then becomes "/opt/dir/classes/"
		// followed by helpDirName.
		if (!DIRECTORInstallPath.endsWith(fs))
			DIRECTORInstallPath = DIRECTORInstallPath + fs;

		String wshelpInstallPath 	= DIRECTORInstallPath + "classes" + System.getProperty("file.separator") + bundle.getString("helpDirName");

		Utilities.getServices(this).setValue("WSHELPDIR", wshelpInstallPath );

		// Without WASROOT, these directories are built under the literal "XXXX".
		ICAInstGlobals.setString("MDMJARSDIR", FileUtils.createFileName(ICAInstGlobals.getString("WASROOT", "XXXX"),
															bundle.getString("wasLibSubDir", "lib")));
		ICAInstGlobals.setString("RMPROPDIR", FileUtils.createFileName(ICAInstGlobals.getString("WASROOT", "XXXX"),
															bundle.getString("wasPropertiesSubDir", "properties")));
		ICAInstGlobals.setString("RMSSLDIR", FileUtils.createFileName(ICAInstGlobals.getString("WASROOT", "XXXX"),
															bundle.getString("wasEtcSubDir", "etc")));

    
		ICAInstGlobals.setString("RMCLIENT",	FileUtils.createFileName (ICAInstGlobals.getString ("DIRECTORDIR", "XXXX"),
		     	                                        "classes/mdm/lib"));    

		String installLocation 	= resolveString("$P(absoluteInstallLocation)");

    
	  Utilities.getServices(this).setValue("JDKDIR",	FileUtils.createFileName(installLocation, bundle.getString("JDKDIR")));

		// Example: an install location of "/opt/x" and a cliLocation of "cli" give CLIDIR
		// "/opt/x/cli".
		String parentCliLoc = installLocation;
		if (!parentCliLoc.endsWith(fs))
			parentCliLoc = parentCliLoc + fs;
		parentCliLoc = parentCliLoc + bundle.getString("cliLocation");
    Utilities.getServices(this).setValue("CLIDIR", parentCliLoc);

		return;
	}
}
