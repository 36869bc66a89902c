package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.actions.Files;
import com.installshield.product.actions.SourceFile;

import java.io.File;

/**
 * 
 * File set action that records the product version at build time.
 * 
 */
public class CimomFiles extends Files
{
	/**
	 * version stays empty until build sets it.
	 */
	public String		version			= "";

	public CimomFiles()
	{
		super();
	}

	/**
	 *
	 * Sets the version before building the file set.
	 * 
	 */
	public void build(ProductBuilderSupport support)
	{
		// readVersion runs before super.build, so version is already set while the file set is
		// built.
		setVersion(readVersion());
		super.build(support);
	}
	
	/**
	 * @return the version
	 */
	public String getVersion()
	{
		return version;
	}
	
	/**
	 * @param v the version
	 */
	public void setVersion(String v)
	{
		version = v;
	}
	
	public String readVersion()
	{
		ICAInstConst bundle = new ICAInstConst();
		SourceFile[] sourceFiles = this.getFiles();
		String path;
		
		// read the version from the ibmica.jar archive of the first source entry
		if (sourceFiles.length > 0)
		{
			// Only the first source entry is checked. Its resolved file name is treated as the
			// directory that holds ibmica.jar.
			path = resolveString(sourceFiles[0].getFileName());
			
			File ibmica = new File(Utilities.concatenateDirFile(path, "ibmica.jar"));
			// If the jar is missing or is a directory, the constant currentVersionToBeSet is used
			// instead. Its parts are joined with "." as separator, so {"2","1","0"} gives "2.1.0".
			if (ibmica.exists() && ibmica.isFile())
				return (ICAStringUtils.arrayToString(CimomActions.getProductVersionAtBuild(ibmica), "."));
		}
		
		// look for system default
		return (ICAStringUtils.arrayToString(bundle.getStringArray("currentVersionToBeSet"), "."));
	}
}
