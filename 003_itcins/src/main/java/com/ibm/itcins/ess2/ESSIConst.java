package com.ibm.itcins.ess2;

import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica2.ICAInstConst;

import java.util.ResourceBundle;

/**
 * 
 * This class stores the deinfed constants and the Strings to be (later) localized.
 * 
 */

public class ESSIConst extends ICAInstConst {

	static Class icaInstConstClass;

	/**
	 * Sets the ICAInstConst bundle as parent, so keys not found in contentsESS are looked up
	 * there.
	 */
	public ESSIConst() {

		Class clazz = icaInstConstClass;
		if (clazz == null) {
			try {
				clazz = Class.forName("com.ibm.itcins.ica2.ICAInstConst");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			icaInstConstClass = clazz;
		}

		// Uses the no-replace variant because ESSUInit maps the ICAInstConst names to ESSIConst
		// itself.
		setParent((ResourceBundle) BldUtil.instantiateWithoutReplace(clazz.getName()));

	}

	static Class essiConstClass;

	/**
	 * Used for instantiation of this class.
	 * 
	 * @return the instance of this class
	 */
	public static ICAInstConst instantiate() {

		// Builds this class by name through BldUtil. If that returns anything other than an
		// ESSIConst, the cast throws ClassCastException.
		Class clazz = essiConstClass;
		if (clazz == null) {
			try {
				clazz = Class.forName("com.ibm.itcins.ess2.ESSIConst");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			essiConstClass = clazz;
		}
		return (ESSIConst) BldUtil.instantiate(clazz.getName());
	}

	/**
	 * Keys defined here take precedence over the same keys in the parent bundle.
	 */
	public Object[][] getContents() {
		return contentsESS;
	}

	/**
	 * Values are either String or String[], and callers must cast to the type stored under each
	 * key. Some arrays must keep the same length and order. productFeaturesComponents matches
	 * commentsForFeaturesComponents, five each. externalFilesBeanIDs, externalDirecotries and
	 * targetDirVar have seven each; for example, index 2 gives CIMOMFiles, cimom and CIMOM. The
	 * three patch arrays have three each. currentVersionToBeSet holds the four version parts as
	 * separate strings: 1, 2, 0 and 1. Key names are matched exactly as written, misspellings
	 * included, so renaming one breaks its lookup.
	 */
	static final Object[][] contentsESS = {
	//	 0 REQUIRED: product's display name -<this-is-not-localized>
	// variant to be used when is a V1R2
	{ "Product_DisplayName", "IBM TotalStorage CIM Agent for ESS V1R2" },
	// variant to be used when is a V1R1
	{ "Product_DisplayNameV1R1", "IBM TotalStorage CIM Agent for ESS" },
	//	 1 REQUIRED: the cimom display name -<this-is-not-localized>
	{ "ICAInstall.CimomDisplayName", "IBM CIM Object Manager - ESS" },
	//	 2 the current product's version
	{"currentVersionToBeSet", new String[]{"1", "2", "0", "1"}},
	//	 3 REQUIRED: product's key -<this-is-not-localized>
	{ "productKey", "ibmcimagent" },
	//	 4 REQUIRED: CIMOM key -<this-is-not-localized>
	{ "cimomKey", "ibmcimagent.cimom" },
	//	 5 REQUIRED: SLP key -<this-is-not-localized>
	{ "slpKey", "ibmcimagent.slp" },
	//	 6 REQUIRED: CIMOM Feature key -<this-is-not-localized>
	{ "cimomFeatureKey", "ibmcimagent.cimomfeature" },
	//	 7 REQUIRED: SLP Feature key -<this-is-not-localized>
	{ "slpFeatureKey", "ibmcimagent.slpfeature" },
	//	 8 ONLY AIX: need this for uninstaling for Unix -<this-is-not-localized>
	{ "productKeyList", new String[] { "ibmcimagent" } },
	//	 9 ONLY AIX: needed for the file verifying
	{ "Packages.ESSCliVers", new String[] { "2.4.0.236" } },
	//	 10 CIMOM (as product) files to backup -<this-is-not-localized>
	{ "cimomFilesToBackup", new String[] { "provider-cfg.xml" } },
	//	 11 CIMOM (as part of a patch) files to backup -<this-is-not-localized>
	{ "patchCimomFilesToBackup",
			new String[] { "cimom.properties", "logger.properties", "provider-cfg.xml", "truststore" } },
	//	 12 Cimom properties file containing the version of the cimom -<this-is-not-localized>
	{ "reqUpgradeFile", "cimom.properties" },
	//	 13 Ibmcim proeprties file from where cimom properties file is extracted-<this-is-not-localized>
	{ "cimomLocation", "" },
	//	 14 keys for cimom ports -<this-is-not-localized>
	{ "cimomPortsKeys", new String[] { "Port" } },
	//	 15 cimom password file name -<this-is-not-localized>
	{ "cimomPasswdFileName", "cimom.passwd" },
	//	 16 name of the mof file with an unique definition for the __TargetHost - used for adding a new account - <this-is-not-localized>
	{ "accountMofFile", "mof/ibmaccount.mof" },
	//	 17 for a possible cost of directories shared with LS (all installesd together as a single product) special allocation must exist (see/adjust this later) -<this-is-not-localized>
	{ "targetDirectories", new String[] { "slp", "ibmjava131", "" } },
	//	 18 directory where ics temp files are stored -<this-is-not-localized>
	{ "applicationTmpLogDirName", "cimagent" },
	//	 19 directories to be removed after uninstall -<this-is-not-localized>
	{ "dirsToBeRemovedAfterUninst",
			new String[] { "temp", "logs", "cimom", "slp", "ibmjava131", "lib", "mof" } },
	// IBM Tivoli CIM Agent for ESS specific constants
	//	 20 arrays containing the information of RM products file components -<this-is-not-localized>
	{ "productFeaturesComponents",
			new String[] { "product", "slpFeature", "slpComponent", "cimomFeature", "cimomComponent" } },
	//	 21 arrays containing comments in strict relationship with productFeaturesComponents - <for-localyzation>
	{ "commentsForFeaturesComponents",
			new String[] {	"ICAInstall.ProductComment", "ICAInstall.SLPFeatureComment", "ICAInstall.SLPComponentComment",
							"ICAInstall.CIMOMFeatureComment", "ICAInstall.CIMOMComponentComment" } },
	//	 23 externalFileBeans IDs- <this-is-not-localized>
	{ "externalFilesBeanIDs",
			new String[] { "SLPFiles", "IBMJAVA131Files", "CIMOMFiles", "BobcatFiles", "EclipseFiles", "LodestoneEarFiles", "LodestoneHelpFiles" } },
	//	 24 external Directoeis where to strat looking for the files to extract- <this-is-not-localized>
	{ "externalDirecotries",
			new String[] { "slp", "ibmjava131", "cimom", "console/embeddedWAS", "console/eclipse", "console/applications/installableApps", "console/applications/help" } },
	//	 25 Target Variables - <this-is-not-localized>
	{ "targetDirVar",
			new String[] { "SLPDIR", "JAVA_HOME", "CIMOM", "WASROOT", "ECLIPSEROOT", "LodestoneInstallableApps", "LodestoneHelp" } },

	//	 26 externalFileBeans IDs for FIX PACK- <this-is-not-localized>
	{ "patchExternalFilesBeanIDs",
			new String[] { "patchSLPFiles", "patchIBMJAVA131Files", "patchCIMOMFiles" } },
	//	 27 external Directoeis where to strat looking for the files to extract for FIX PACK- <this-is-not-localized>
	{ "patchExternalDirecotries",
			new String[] { "slp", "ibmjava131", "cimom" } },
	//	 28 Target Variables  FIX PACK- <this-is-not-localized>
	{ "patchTargetDirVar",
			new String[] { "SLPDIR", "JAVA_HOME", "CIMOM"  } }
	
	};

}
