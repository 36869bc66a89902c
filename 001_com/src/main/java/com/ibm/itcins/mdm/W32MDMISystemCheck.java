package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICASoftwareObjectUtils;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilService;

import java.util.StringTokenizer;

/*
 *
 * Name: W32MDMISystemCheck.java
 * Purpose: This wizard bean is used to perform the necessary system level checks for
 *		 	the installation: operating system level, Windows server edition for
 *			server features, minimum service pack level and the system root folder.
 *
 */

public class W32MDMISystemCheck extends WizardAction {
	
	static Class mdmiConstClass;
	
	public W32MDMISystemCheck() {
	}

	public void build(WizardBuilderSupport support) {
	}

	/**
	 * Runs the checks in order and stops at the first one that fails, so each fatal message
	 * carries only that check's text.
	 */
	public void execute(WizardBeanEvent event) {
		// Encapsulating error message strings used by MDM Installer
		MDMIConst bundle = null;
		// MDMIConst is loaded by name only once and cached in the static field for later runs; if
		// the class is missing, the action throws NoClassDefFoundError.
		if (mdmiConstClass == null) {
			try {
				mdmiConstClass = Class.forName("com.ibm.itcins.mdm" + ".MDMIConst");
			} catch (ClassNotFoundException  e) {
				throw new NoClassDefFoundError(e.getMessage());
			} 
		}

		bundle = (MDMIConst)Utilities.instantiate(mdmiConstClass.getName());
		StringBuffer exitMsg = new StringBuffer();
		String prodName = ShowMessage.gi("MDMIns").resolve("ICAInstall.folder",null,null);
		String prereq = (String)getServices().getValue("checkPrerequisite");
		// Any value that starts with "Y" in any case, for example "yes", turns the full checks on.
		// A null value or any other value leaves only the Windows test.
		boolean checkPrereq = ( ( prereq != null ) && prereq.toUpperCase().startsWith("Y") );
		boolean isW2k = ICAStringUtils.isWindows2K();
		boolean isW2003 = ICAStringUtils.isWindows2003();
		//
		// If checkPrereq is not true then we are not peforming a required check.  
		// Only OS check to see if we are on windows
		//
		if (!checkPrereq) {
			// ICAInstall.UnsupportedOS
			if (ICAStringUtils.isWindows()) {
				return;
			} else {
				ShowMessage.gi("MDMIns").fatalError0(this,"", ShowMessage.gi("ICAIns").resolve("ICAInstall.UnsupportedOS",null,null));
				return;
			}
		}

		// Only Windows 2000 and Windows 2003 pass. The message shows the required OS name next to
		// the upper-cased os.name that was found.
		if (!(isW2k || isW2003)) {
			// ICAInstall.WrongOSLevel
			String osFounded = System.getProperty("os.name").toUpperCase();
			exitMsg.append(ShowMessage.gi("MDMIns").resolve("ICAInstall.WrongOSLevel",null,null));
			exitMsg.append("\n");		
			exitMsg.append(ShowMessage.gi("MDMIns").resolve("ICAInstall.OSLevel", new String [] { 
											ShowMessage.gi("MDMIns").resolve("ICAInstall.ReqOSName",null,null), 
											osFounded},null));
			if (!exitMsg.toString().equals("")) {
				ShowMessage.gi("MDMIns").fatalError0(this,"",exitMsg.toString());
				return;
			}
		}
		//
		// -- Windows Server
		//
		if (ICASoftwareObjectUtils.featureSelected("ServerExtensionsFeature") ||
				ICASoftwareObjectUtils.featureSelected("EARFeature")) {

			// The server edition matters only when a server feature is selected.
			if (!isWinServer()) {
				// ICAInstall.requiredW2KServer
				exitMsg.append(ShowMessage.gi("MDMIns").resolve("ICAInstall.requiredW2KServer",null,null));
			}

			if (!exitMsg.toString().equals("")) {
				ShowMessage.gi("MDMIns").fatalError0(this,"",exitMsg.toString());
				return;
			}
		}
		//
		// -- Minimum Service Pack Level
		//
		if (!isW2003) {

			// Windows 2003 skips this check, so by this point the level is read only on Windows
			// 2000.
			int currentServicePackLevel = getW2kServiceLevel();
			String reqServicePack = bundle.getString("requiredServicePackLevel");
			// Falls back to 4 when the bundle value is not an integer. The messages still show the
			// bundle text as given.
			int reqServicePackLevel = 4;
			try {
				reqServicePackLevel = Integer.parseInt(reqServicePack);
			} catch (NumberFormatException ignore) {}

			// -1 means the level could not be read and 0 means no service pack is applied. Both
			// fail whatever the required level is.
			switch (currentServicePackLevel) {
				// UNABLE to determine service level
				case -1:
					exitMsg.append(ShowMessage.gi("MDMIns").resolve("ICAInstall.UnableToDetermineOSSystemLevel",null,null));
					break;
				case 0:
					exitMsg.append(ShowMessage.gi("MDMIns").resolve("ICAInstall.NoServicePackApplied",new String [] {prodName,reqServicePack},null));
					break;
				default:
					if (currentServicePackLevel < reqServicePackLevel) {
						exitMsg.append(ShowMessage.gi("MDMIns").resolve("ICAInstall.WrongServicePackOSLevel",new String[] {new Integer(currentServicePackLevel).toString(),prodName,reqServicePack},null));
					}
					break;
			}
			
			if (!exitMsg.toString().equals("")) {
				ShowMessage.gi("MDMIns").fatalError0(this,"", exitMsg.toString());
				return;
			}
		}
        //
        // If not equal to system root install on the local system 
        // is not going to work.
        //
        String osMain = ICAInstGlobals.getServices().resolveString("$D(os_main)");
		// SystemRoot is preferred, and WINDIR is read only when SystemRoot is empty. The check is
		// skipped when os_main is null or both variables are empty.
		String systemRoot = Utilities.getEnvironmentVariable("SystemRoot");
		if ("".equals(systemRoot)) systemRoot = Utilities.getEnvironmentVariable("WINDIR");
		if (osMain != null && !"".equals(systemRoot)) {
			// Both paths go through the same trim, unquote, slash and trailing-slash steps and are
			// compared ignoring case. So "C:\WINDOWS\" and c:\windows match.
			osMain = ICAStringUtils.removeLastSlash(ICAStringUtils.goodSlashes(ICAStringUtils.unquote(osMain.trim())));
			systemRoot = ICAStringUtils.removeLastSlash(ICAStringUtils.goodSlashes(ICAStringUtils.unquote(systemRoot.trim())));
			if (!osMain.equalsIgnoreCase(systemRoot)) {
				exitMsg.append(ShowMessage.gi("MDMIns").resolve("ICAInstallPrereq.MustUseAddRemovePrograms",null,null));
				ShowMessage.gi("MDMIns").fatalError0(this,"",exitMsg.toString());
				return;
			}
		}
		
		//
		// -- Fatal message if we get to this point
		//
		if (!exitMsg.toString().equals("")) {
			ShowMessage.gi("MDMIns").fatalError0(this,"",exitMsg.toString());
		}
	}

	/**
	 * Only a ProductType of "WINNT", in any case, counts as a workstation. A missing value counts
	 * as a server. A ServiceException is logged and also counts as a server.
	 */
	public static boolean isWinServer() {
		
		try {

			Win32RegistryService win32Reg = (Win32RegistryService)ICAInstGlobals.getServices().getService("win32RegistryService");

			String valVer = win32Reg.getStringValue(
									4, 
									"System\\CurrentControlSet\\Control\\ProductOptions", 
									"ProductType", 
									true);

			if (valVer != null) {

				if (valVer.toUpperCase().equals("WINNT")) {

					// -- This is a current Windows NT workstation
					return(false);
				}
			}	
		} catch (ServiceException serviceException) {

			ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("ICAInstall.ServiceExceptionOccured",new String[] {serviceException.toString()}, null));

		}
			
		return(true);
	}	


	/**
	 * Returns 0 when the service gives back null or empty text. Returns -1 when no token is an
	 * integer or when the service throws.
	 */
	public static int getW2kServiceLevel() {


		int returnLevel = -1;

		SystemUtilService sus = null;
		String serviceLevel = "";
		StringTokenizer token = null;
		String errMsg = null;
		
		try {

			sus = (SystemUtilService)ICAInstGlobals.getService("systemUtilService");
			serviceLevel = sus.getOSServiceLevel();

			//
			// Something came back...
			//
			if(serviceLevel != null && serviceLevel.length()>0) {

				token = new StringTokenizer(serviceLevel," ");

				while(token.hasMoreElements()) {

					String nextToken = (String)token.nextElement();

					try {

						// Tokens that are not numbers are skipped, and a later number overwrites
						// an earlier one. For example, "Service Pack 4" gives 4, and "Service Pack
						// 4 Build 2" gives 2.
						int i = Integer.parseInt(nextToken);
						returnLevel = i;

					} catch (NumberFormatException ignore) {};
				}

			} else {

				// We got no error, but nothing came back from systemUtilService apparently.
				// Set returnLevel to 0 to signify it was found, but nothing returned
				returnLevel = 0;
			}

		} catch (ServiceException serviceException) {

			ShowMessage.writeLogOutput(ShowMessage.gi("MDMIns").resolve("ICAInstall.UnableToDetermineOSSystemLevel",null,null ));
			errMsg = ShowMessage.gi("MDMIns").resolve("ICAInstall.ServiceExceptionOccured",new String[] {serviceException.getMessage()},null);
			ShowMessage.writeLogOutput(errMsg);
		}


		return(returnLevel);
	}

}
