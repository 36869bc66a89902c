/*
 * Supplies a fixed table of installer constants as key-value pairs, where each value is either a
 * single String or a String array. getContents returns that table.
 */
package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ConstResourceBundle;

public class ICAInstConst extends ConstResourceBundle{
		
                     /**
                      * Returns the same static array on every call, not a copy, so all callers
                      * share one table.
                      */
                     public Object[][] getContents(){
			return contents;
		     }	
		     /**
		      * Several entries line up by position. externalFilesBeanIDs, externalDirecotries and
		      * targetDirectories hold three items each, the two patch arrays hold two each, and
		      * productFeaturesComponents pairs with commentsForFeaturesComponents across five
		      * items. currentVersionToBeSet holds the four dot-separated parts of currentVersion,
		      * for example "1","1","0","1" for 1.1.0.1. Edit matching entries together so their
		      * lengths and order stay aligned.
		      */
		     static final Object[][] contents={
		     
		     	{"currentVersionToBeSet",new String[]{"1","1","0","1"}},
		     	{"currentVersion","1.1.0.1"},
		     	{"productKey","ibmcimagent"},
		     	{"cimomKey","ibmcimagent.cimom"},
		     	{"slpKey","ibmcimagent.slp"},
		     	{"cimomFeatureKey","ibmcimagent.cimomfeature"},
		     	{"slpFeatureKey","ibmcimagent.slpfeature"},
		     	
		     	{"Packages.ESSCliVers",new String[]{"2.1.0.8"}},
		     	
		     	{"stopProcessesResponse","stopProcessesResponse"},
		     	{"checkPrerequisite","checkPrerequisite"},
		     	{"saveConfiguration","saveConfiguration"},
		     	{"startUpgrade","startUpgrade"},
		     	// Configuration Files
		     	{"confFiles",new String[]{"provider-cfg.xml","cimom.passwd","truststore","cimom.properties"}},
		     	{"reqUpgradeFile","cimom.properties"},
		     	{"tempDir","tmpCimCfgFiles"},
		     	{"tempLog","cimagent/install.log"},
		     	{"logFile","logs/install.log"},
		     	
		     	{"mkcertificateFile","mkcertificate"},
		     	{"compile-mofFile","compilemof"},
		     	{"cimomLocation",""},
		     	{"slpLocation","slp"},
		     	
		     	{"externalFilesBeanIDs",new String[]{"SLP Files","IBM JAVA 1.3.1 Files","CIMOM Files"}},
		     	{"externalDirecotries",new String[]{"slp","ibmjava131","cimom"}},
		     	{"targetDirectories",new String[]{"slp","ibmjava131",""}},
		     	{"patchExternalFilesBeanIDs",new String[]{"patchSlpFiles","patchCimomFiles"}},
		     	{"patchExternalDirecotries",new String[]{"slp","cimom"}},
		     	{"patchTargetDirectories",new String[]{"slp",""}},
		     	
		     	{"Files.ResumeFile", "/var/icat/icatcleanfile"},
		     	           
		     	//Product-Feature-Component
		     	{"productFeaturesComponents",new String[]{"product","slpFeature","slpComponent","cimomFeature","cimomComponent"}},
		     	{"commentsForFeaturesComponents",new String[]{"ICAInstall.ProductComment","ICAInstall.SLPFeatureComment","ICAInstall.SLPComponentComment","ICAInstall.CIMOMFeatureComment","ICAInstall.CIMOMComponentComment"}},

		     	{"fix.log","fix.log"},
		     	{"install.log","install.log"},
		     	{"tmpCIMAgentDir","cimagent"} ,
		     	{"logDir","logs"}
		     	
		     	};
		     }
