package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.W32ICATNativeLib;
import com.ibm.itcins.ica1.utils.BldUtil;
import com.ibm.itcins.ica1.utils.CmdException;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAResume;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ProcUtl;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.SoftwareVersionUtils;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.Utl;
import com.ibm.itcins.ica1.utils.WASUtl;
import com.installshield.product.ProductException;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.actions.SourceFile;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.FileAttributes;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.OperationRejectedException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

public class MDMIActions 
{
	protected MDMIConst bundle = (MDMIConst) Utilities
			.instantiate("com.ibm.itcins.mdm.MDMIConst");//NOI18N

	public String getDMPath() 
	{
		return getLastInstallPath(bundle.getString("dmProductKey"));
	}

	public boolean isDMInstalled() 
	{
		if( !getDMPath().equals("") )
			return true;
		else
			return false;
	}

	public boolean isServiceInstalled(String serviceName)
	{ return false;}

	public boolean isServiceRunning(String serviceName)
	{ return false;}

	public boolean stopService(String scriptName)
	{return false;}

	public void installService(String scriptName) throws ProductException
	{}

	public void uninstallService( String scriptName) throws ProductException
	{}

	public String[][] areProcessesRunning(String installLocation)
	{ return new String[0][];}

	public String getServiceDescription(String serviceName)
	{return "";}

	public void stopServices(String[] services)
	{  }

	public ArrayList startServices()
	{return new ArrayList();}

	public String getServicesRunningMessage()
	{return "";}

	public boolean srvExistsAndRuns(String name)
	{return false;}

	public void changeNTSrvStartType(String srvName, int startType)
	{  }

	public int startNTService(String name)
	{ return 0; }

	public boolean mustStopService( String serviceName, String installLocation) 
	{return false;}
	
	static {try { bldUtilClass = Class.forName("com.ibm.itcins.ica1.utils.BldUtil"); } catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}} static Class bldUtilClass; //class descriptor
	public static String[] involvedClasses() {return new String[] {bldUtilClass.getName()};} 
	
	static {try { mdmiClass = Class.forName("com.ibm.itcins.mdm.MDMIActions"); } catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}} static Class mdmiClass; //class descriptor
	public static MDMIActions instantiate() {MDMIActions ins = (MDMIActions) BldUtil.instantiate(mdmiClass.getName()); ins.wizardServices = ICAInstGlobals.getServices(); return ins;}

	public MDMIActions() {}

	protected WizardServices wizardServices = null;

	public String getLastInstallPath(String product) 
	{
		SoftwareObject[] arraySfObj = null;
		SoftwareObject sfObj = null;
		int latestInst = 0;
		String installLocation = "";

		try 
		{
			RegistryService regServ = (RegistryService) wizardServices
					.getService("registryService");
			arraySfObj = regServ.getSoftwareObjects(product);

			if ((arraySfObj != null) && (arraySfObj.length > 0)) 
			{
				for (int i = 0; i < arraySfObj.length; i++) 
				{
					if (arraySfObj[i] != null) 
					{
						int crtInst = arraySfObj[i].getKey().getInstance();
						if (crtInst > latestInst) {
							latestInst = crtInst;
							sfObj = arraySfObj[i];
						}
					}
				}
			}
		} catch (ServiceException srvEx) 
		{
			String text = ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.ServiceExceptionOccured",
					new String[] { srvEx.toString() }, null);
			
			ShowMessage.writeLogOutput(text);
		}

		if (latestInst > 0)
			installLocation = sfObj.getInstallLocation();

		return installLocation.trim();
	}

	public String checkSystem() 
	{
		String text = ShowMessage.gi("ICAIns").resolve("ICAInstall.UnsupportedOS", null,
				null);
		return text;
	}

	public boolean isSLPInVPD() 
	{
		String slpComponent = bundle.getString("slpKey");
		String slpFeature = bundle.getString("slpFeatureKey");

		try 
		{
			RegistryService registryService = (RegistryService) wizardServices
					.getService("registryService");

			SoftwareObject so = registryService
					.getNewestSoftwareObject(slpComponent);

			if (so == null) 
			{				
				so = registryService.getNewestSoftwareObject(slpFeature);
			}

			if (so != null) 
			{
				return true;
			}
		} catch (ServiceException serviceException) 
		{
			ShowMessage
					.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
                            "ICAInstall.ServiceExceptionOccured",
							new String[] { serviceException.toString() },
							null));
		}
		return false;
	}

	/**
	 * Returns the value of the stopProcessesResponse wizard variable in
	 * silent mode<br>
	 * 
	 * @returns 2 if the value of the wizard variable is null (isss if
	 *                 this is not the silent mode)<br>
	 *                 0 if the value of the wizard variable is positive
	 *                 (e.g.: Yes, Y, yes, y)<br> 1 if the value of the wizard
	 *                 variable is negative (e.g: No, n...)
	 */

	public int getStopProcessesResponseVar() 
	{
		return getSilentVariable(bundle.getString("stopProcessesResponse"));
	}

	/**
	 * Returns the value of the checkPrerequisite wizard variable in
	 * silent mode<br>
	 * 
	 * @returns 2 if the value of the wizard variable is null (isss if
	 *                 this is not the silent mode)<br>
	 *                 0 if the value of the wizard variable is positive
	 *                 (e.g.: Yes, Y, yes, y)<br> 1 if the value of the wizard
	 *                 variable is negative (e.g: No, n...)
	 */

	public int getCheckPrerequisiteVar() 
	{
		return getSilentVariable(bundle.getString("checkPrerequisite"));
	}

	/**
	 * Returns the value of the saveConfiguration wizard variable in
	 * silent mode<br>
	 * 
	 * @returns 2 if the value of the wizard variable is null (isss if
	 *                 this is not the silent mode)<br>
	 *                 0 if the value of the wizard variable is positive
	 *                 (e.g.: Yes, Y, yes, y)<br> 1 if the value of the wizard
	 *                 variable is negative (e.g: No, n...)
	 */

	public int getSaveConfigurationVar() 
	{
		return getSilentVariable(bundle.getString("saveConfiguration"));
	}

	/**
	 * Returns the value of the startUpgrade wizard variable in
	 * silent mode<br>
	 * 
	 * @returns 2 if the value of the wizard variable is null (isss if
	 *                 this is not the silent mode)<br>
	 *                 0 if the value of the wizard variable is positive
	 *                 (e.g.: Yes, Y, yes, y)<br> 1 if the value of the wizard
	 *                 variable is negative (e.g: No, n...)
	 */

	public int getStartUpgradeVar() 
	{
		return getSilentVariable(bundle.getString("startUpgrade"));
	}

	/**
	 * Returns the value of a given silent wizard variable<br>
	 * 
	 * @param wizardVariable
	 *            the name of the wizard variable
	 * @returns 2 if the value of the wizard variable is null (isss if
	 *                 this is not the silent mode)<br>
	 *                 0 if the value of the wizard variable is positive
	 *                 (e.g.: Yes, Y, yes, y)<br> 1 if the value of the wizard
	 *                 variable is negative (e.g: No, n...)
	 */

	private int getSilentVariable(String wizardVariable) 
	{
		String response = null;

		try 
		{
            // NOI18N
			response = (String) wizardServices.getValue(wizardVariable);
		} catch (NullPointerException npe) 
		{
			return 2;
		}

		if (response == null) 
			return 2;

		if (response.toUpperCase().startsWith("Y"))
			return 0;

		return 1;
	}

	/**
	 * Copy the source file to the destination<br>
	 * 
	 * @param source
	 *            the file wich must be copied
	 * @param dest
	 *            the destination file
	 * @returns 0 if the copy task succeeded<br>
	 *                 1 if the copy task failed (target file cannot be
	 *                 written)<br> 2 if the source file cannot be read
	 *                 3 if the file cannot be copied
	 */

	public int copyFile(String source, String dest) 
	{
		try 
		{
			FileService sfs = (FileService) wizardServices.getService("fileService");

			if ((source == null) || (dest == null)) 
				return 2;

			File sourceFile = new File(source);

			if ((!sourceFile.exists()) || (!sourceFile.isFile())
					|| (!sourceFile.canRead()))
				return 2;

			File destFile = new File(dest);

			if (destFile.exists()) 
			{
				if (!destFile.canWrite())
					return 1;
			} else 
			{
				File destParent = new File(destFile.getParent() == null ? "."
						: destFile.getParent());
				try 
				{
					destParent.mkdirs();
				} catch (Exception e) 
				{
					return 1;
				}
			}

			sfs.copyFile(source, dest, true);

			return 0;
		} catch (ServiceException serviceException) 
		{
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.copyFileFailed", null, null));

			return 3;
		}
	}

	/**
	 * Compares the installed version of a product with the current version<br>
	 * 
	 * @param productName
	 *            the name of the product
	 * @returns 0 if the installed version is older than the current
	 *                 version<br> 1 if the installed version is equal
	 *                 with the current version<br> 2 if the installed version is
	 *                 newer than the current version
	 * @throws com.installshield.product.ProductException
	 *             if an error occurred
	 */

	public int compareVersions(String productName) throws ProductException 
	{
		RegistryService regService = null;

		String[] newVersion = Utilities.stringToArray(bundle.getString("currentVersion"), ".");//NOI18N

		SoftwareObjectKey newSok = Utilities.createSoftwareObjectKey(
				productName, newVersion, null, 1);

		try 
		{
			regService = (RegistryService) wizardServices
					.getService("registryService");

			SoftwareObject so = regService
					.getNewestSoftwareObject(productName);

			int rs = so.getKey().compareTo(newSok);

			if (rs == 0) 
				return 1;

			if (rs < 0) 	
				return 0;

			return 2;
		} catch (Exception exception) 
		{
			throw new ProductException(601, exception
					.toString());
		}
	}

	/**
	 * Replaces the %[variable]% placeholders of a file with the values of
	 * the corresponding wizard variables<br>
	 * 
	 * @param rcFile
	 *            the file to be updated
	 * @throws com.installshield.product.ProductException
	 *             if the file does not exist or cannot be updated
	 */

	public void updateFile(String rcFile) throws ProductException 
	{
		FileService sfs;

		try 
		{
			sfs = (FileService) wizardServices.getService("fileService");

			boolean modified = false;
			String[] lines = null;

			if (sfs.fileExists(rcFile)) 
			{
				lines = sfs.readAsciiFile(rcFile);

				for (int j = 0; j < lines.length; j++) 
				{
					if (lines[j] == null)
						continue;

					int from = 0;
					int pos1;
					while ((pos1 = lines[j].indexOf("%[", from)) >= 0)
					{
						String prefix = lines[j].substring(0, pos1);

						int pos2 = lines[j].indexOf("]%", pos1 + 2);
						if (pos2 < 0)
							break;
						String varString = lines[j]
								.substring(pos1 + 2, pos2);
						String suffix = lines[j].substring(pos2 + 2);

						String value = String.valueOf(wizardServices
								.getValue(varString));
						String valString = prefix + value + suffix;
						lines[j] = valString;
						from = prefix.length() + value.length();
						modified = true;
					}
				}
				if (modified) 
				{
					sfs.createAsciiFile(rcFile, lines);
				}
			} else 
				throw new ServiceException(1,
						ShowMessage.gi("ICAIns").resolve(
								"ICAInstall.UpdateRcScript",
								new String[] { rcFile }, null));
		} catch (ServiceException serviceException) 
		{
			throw new ProductException(601,
					serviceException.toString());

		}

	}

	/**
	 * Removes the Beans with the product keys from VPD<br>
	 * 
	 * @returns 0 if the operation succeeds<br>
	 *                 1 otherwise
	 */

	public int cleanVPD() 
	{
		String[] keys = new String[] {
                bundle.getString("productKey"),
				bundle.getString("cimomKey"),
				bundle.getString("slpKey"),
				bundle.getString("cimomFeatureKey"),
                bundle.getString("slpFeatureKey") };

		SoftwareObject[] so = null;

		int retValue = 0;
		try 
		{
			RegistryService registryService = (RegistryService) wizardServices
					.getService("registryService");

			registryService.initializeRegistry();

			for (int i = 0; i < keys.length; i++) 
			{
				so = registryService.getSoftwareObjects(keys[i]);

				if ((so == null) || (so.length == 0))
					continue;

				for (int j = 0; j < so.length; j++) 
					if (so[j] != null)
						registryService.removeSoftwareObject(so[j].getKey());

			}

			registryService.finalizeRegistry();
		} catch (Exception serviceException) 
		{
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.CleanVPDFailed",
					new String[] { serviceException.toString() },
					null));
			retValue = 1;
		}

		return retValue;
	}

	/**
	 * Returns the install path for product in the case of an upgrade or
	 * in the case of a resume<br>
	 * 
	 * @returns an empty string if we have no install path
	 */

	public String getProductLastInstPath() 
	{
		String retValue;

		if (ICAResume.exists()) 
		{
			try 
			{
				retValue = ICAResume.getCfg("LastInstallPath", null); //NOI18N
			} catch (IOException ioE) 
			{
				retValue = ""; //NOI18N
			}
		} else 
			retValue = getLastInstallPath(bundle.getString("productKey"));

		if (retValue == null)
			retValue = ""; //NOI18N
		
		return retValue;
	}

	/**
	 * The unregister action for this product<br>
	 * 
	 * @returns 0
	 */
	public int unregister() 
	{
		return 0;
	}

	/**
	 * Verifies the return of the InstallShield service queried for install
	 * errors<br>
	 * 
	 * @return true if no installation errors occured<br>
	 */

	public boolean successInstall() 
	{
		String PRODUCT_URL = "/product.xml";//NOI18N    	

		boolean success = false;

		try 
		{
			int nrerrs = -1;

			ProductService prodService = null;

			prodService = (ProductService) wizardServices
					.getService("productService");

			Properties props = prodService.getProductSummary(PRODUCT_URL,
					2, "text");

			String nrerrsString = props.getProperty("summary.error.count");//NOI18N

			// error count available
			if (nrerrsString != null) 
			{
				try 
				{
					nrerrs = Integer.parseInt(nrerrsString.trim());
				} catch (NumberFormatException ignore) 
				{
				}
			}

			if (nrerrs >= 0) 
				success = nrerrs == 0;
			else 
			{
				String message = props.getProperty("summary.msg");//NOI18N
				if (message != null) 
				{
					String translatedMsg = LocalizedStringResolver.resolve(
                            "com.installshield.product.i18n.ProductResources", "installationError");//NOI18N

					if ((translatedMsg != null)
							&& (translatedMsg.trim().length() > 0)) 
					{
						message = message.trim();
						translatedMsg = translatedMsg.trim();
						success = !message
								.startsWith(translatedMsg);
					}
				}
			}
		} catch (ServiceException exception) 
		{
			String text = ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.ServiceExceptionOccured",
					new String[] { exception.toString() }, null);
			ShowMessage.writeLogOutput(text);
		}

		return success;
	}

	/**
	 * Modifies the Beans for the uninstaller extarnal files by setting the path for them<br>
	 * 
	 * @return void<br>
	 */

	public void setExternalFiles() 
	{
		// NOI18N
		boolean isPatch = new Boolean(wizardServices.resolveString("$P(patch)"))
				.booleanValue();

		String instAltDir = (String) wizardServices
				.getValue("InstallerAltDirectory");

		String instDir = (String) wizardServices.getValue("InstallerDirectory");

		String[] beanIds;
		String[] directories;
		String[] targetDirVar;
		if (isPatch) 
		{
			beanIds = bundle.getStringArray("patchExternalFilesBeanIDs");
			directories = bundle.getStringArray("patchExternalDirectories");
			targetDirVar = bundle
					.getStringArray("patchTargetDirVar");
		} 
		else 
		{
			beanIds = bundle.getStringArray("externalFilesBeanIDs");
			directories = bundle.getStringArray("externalDirectories");
			targetDirVar = (String[]) bundle.getStringArray("targetDirVar");
		}
		try 
		{
			FileService sfs = (FileService) wizardServices
					.getService("fileService");

			ProductService service = (ProductService) wizardServices
					.getService("productService");

			for (int j = 0; j < beanIds.length; j++) 
			{
				SourceFile[] sf = null;

				if ((instAltDir != null) && (instAltDir.trim().length() > 0)
						&& sfs
								.fileExists(instAltDir + directories[j])) 
				{

					sf = new SourceFile[] {
							new SourceFile(instDir + directories[j]),
							new SourceFile(instAltDir + directories[j]) };
				} else if (sfs.fileExists(instDir
						+ directories[j])) 
				{

					sf = new SourceFile[] { new SourceFile(instDir
							+ directories[j]) };
				} else 
					sf = new SourceFile[0];

				for (int i = 0; i < sf.length; i++) 
				{

					sf[i].setEntryType(2);
					sf[i].setIncludeSubdirs(true);

					// setting the permissions for the entire app/data
					// directory; the masks are added to the existing
					// file attributes

					int msk1 = 75;
					int msk2 = 292;

					FileAttributes fileAttributes = sf[i]
							.getAttributes();

					if (fileAttributes == null) {
						fileAttributes = new FileAttributes();
					}
					int fileMsk = fileAttributes.getAttributes();
					fileAttributes.setAttributes(fileMsk | msk1
							| msk2);
					sf[i].setAttributes(fileAttributes);
				}

				service.setRetainedProductBeanProperty(
						"/product.xml", //NOI18N
						beanIds[j], "files", sf);

				// install directory for uninstaller external beans
				service
						.setRetainedProductBeanProperty(
								"/product.xml",
								beanIds[j],
								"installLocation",
								(String) ICAInstGlobals
										.getValue(
												targetDirVar[j],
												""));

			}
		} catch (ServiceException se) 
		{
			ShowMessage.gi("ICAIns").fatalError0(this, null, se.toString());
		}

	}

	/**
	 * Creates an HTML table meant to display all the processes that are
	 * running<br>
	 * 
	 * @param proc
	 *            the running processes
	 * @param installationType
	 *            BD = 0, PTF = 1, VMT = 2
	 * @return a html string indicating the running processes or an
	 *         emptystring
	 */

	public String displayRunningProcesses(String[][] proc, int installationType) 
	{

		StringBuffer servers = new StringBuffer("");
		StringBuffer table = new StringBuffer("");
		StringBuffer response = new StringBuffer("");
		String servicesRuninngMessage = getServicesRunningMessage();
		switch (installationType) 
		{
		case 0:
			// BD - Format的结果显示在表格里

			if (proc != null 
					&& proc.length>0)
			{

				for (int i = 0; i < proc.length; i++) 
				{
					if (proc[i][4] == null) 
					{
						table.append("<TR>"); //NOI18N
						table.append("<TD ALIGN=\"left\" VALIGN=\"top\" >"); //NOI18N
						table.append(proc[i][2]);
						table.append("</TD>"); //NOI18N
						table.append("<TD ALIGN=\"left\" VALIGN=\"top\" >"); //NOI18N
						table.append(new StringBuffer(String
								.valueOf(proc[i][0]))
								.append(" ").append(proc[i][1])
								.toString());
						table.append("</TD>"); //NOI18N
						table.append("</TR>"); //NOI18N
					} 
					else 
					{
						servers
								.append(new StringBuffer(
										"&nbsp &nbsp &nbsp &nbsp &nbsp ")
										.append(proc[i][4]).toString());
						if (i != proc.length - 1) 
						{
							if (table.toString().trim().equals(""))
								servers.append("<br>");
							else
								servers.append("<br><br>");
						} 
						else 
						{
							servers.append("<br><br><br>");
						}

					}
				}
			}

			if (!servers.toString().trim().equals(""))
				response.append(new StringBuffer(String
						.valueOf(servicesRuninngMessage)).append(
						"<br><br>").toString());
			response.append(servers.toString().trim());
			if (!table.toString().trim().equals("")) 
			{
				response.append(new StringBuffer(String.valueOf(ShowMessage.gi("ICAIns").resolve("ICAInstall.ProcessesRunningMessage", null, null)))
						.append("<br>").toString());
				response.append("<TABLE border=1 >"); //NOI18N
				response.append(Utilities.tableHeadHTML());
				response.append(table.toString().trim());
				response.append("</TABLE>"); //NOI18N
			}

			break;
		case 1:
			// PTF
		
			for (int i = 0; i < proc.length; i++) {
				if (proc[i][4] != null) {
					servers.append(proc[i][4]);
					if (i != proc.length - 1)
						servers.append(", <br>");
					else
						servers.append(".<br>");
				} else 
				{
					table
							.append(new StringBuffer("<br>").append(
									ShowMessage.gi("ICAIns")
											.resolve(
                                                            "ICAInstall.htmlHeadPid",
													null,
													null)).append(
									": ").toString());//NOI18N
					table.append(new StringBuffer(String
							.valueOf(proc[i][2])).append("<br>")
							.toString());
					table.append(new StringBuffer(String.valueOf(ShowMessage.gi("ICAIns").resolve("ICAInstall.htmlHeadCommand",
                                    null, null))).append(": ").toString());//NOI18N
					table.append(new StringBuffer(String
							.valueOf(proc[i][0])).append("<br>")
							.toString());
					table.append(new StringBuffer(String.valueOf(ShowMessage.gi("ICAIns").resolve("ICAInstall.htmlHeadArgs",
                                    null, null))).append(": ").toString());//NOI18N
					table.append(new StringBuffer(String
							.valueOf(proc[i][1]))
							.append(
                                            // NOI18N
									"<br> ------------------------------------------------------- <br> ")
							.toString());
				}

			}

			if (!servers.toString().trim().equals("")) {
				response.append(new StringBuffer(String
						.valueOf(servicesRuninngMessage)).append(
						"<br>").toString());
				response.append(servers.toString().trim());
			}

			if (!table.toString().trim().equals("")) {
				response.append(new StringBuffer(String.valueOf(ShowMessage.gi("ICAIns")
                                .resolve(
                                        "ICAInstall.ProcessesRunningMessage",
                                        null, null))).append("<br>")
						.toString());

                // NOI18N
				response.append(table.toString().trim());
			}

			break;
		case 2:
			// VMT - Version Manager

			if (proc != null 
					&& proc.length>0)
			{


                // Vector in echivalent cu StringArray in java
				Vector srv = new Vector();
				for (int i = 0; i < proc.length; i++) {
					if (proc[i][4] != null) 
					{
						srv.add(proc[i][4]);
					}
				}
				Enumeration en = srv.elements();
				int j = 1;
				while (en.hasMoreElements()) 
				{
					String element = (String) en
							.nextElement();
					if (element != null) 
					{
						servers.append(element);
						if (j == srv.size())
							servers.append(". \n");
						else
							servers.append(", ");
						j++;
					}
				}

				for (int i = 0; i < proc.length; i++) 
				{
					if (proc[i][4] == null) 
					{
						table
								.append(new StringBuffer("\n").append(ShowMessage.gi("ICAIns").resolve("ICAInstall.htmlHeadPid",
                                                null,
												null)).append(": ").toString());
						table.append(new StringBuffer(String
								.valueOf(proc[i][2])).append("\n")
								.toString());
						table.append(new StringBuffer(
								String
										.valueOf(ShowMessage.gi("ICAIns").resolve(
                                                        "ICAInstall.htmlHeadCommand",
														null,
														null))).append(
								": ").toString());
						table.append(new StringBuffer(String
								.valueOf(proc[i][0])).append("\n")
								.toString());
						table.append(new StringBuffer(
								String
										.valueOf(ShowMessage.gi("ICAIns").resolve(
                                                        "ICAInstall.htmlHeadArgs",
														null,
														null))).append(
								": ").toString());
						table.append(new StringBuffer(String
								.valueOf(proc[i][1])).append("\n")
								.toString());

					}

				}
			}

			if (!servers.toString().trim().equals("")) 
			{
				response.append(new StringBuffer(String
						.valueOf(servicesRuninngMessage)).append(
						"\n").toString());
				response.append(servers.toString().trim());
			}

			if (!table.toString().trim().equals("")) 
			{
				response.append(new StringBuffer(String.valueOf(ShowMessage.gi("ICAIns").resolve(
                                "ICAInstall.ProcessesRunningMessage", null,
                                                null))).append("\n")
						.toString());
				response.append(table.toString().trim());
			}

			break;
		}

		// Define typeOfProcesses which describes the running processes:
		// 0 - applications and processes
		// 1 - only applications
		// 2 - only processes
		int typeOfProcesses = 0;
		boolean srvs;
		
		if (!servers.toString().trim().equals(""))
			srvs = true;
		else
			srvs = false;

		boolean procc;

		if (!table.toString().trim().equals(""))
			procc = true;
		else
			procc = false;

		if (srvs && procc) {
			typeOfProcesses = 0;
		} else if (srvs) {
			typeOfProcesses = 1;
		} else if (procc) {
			typeOfProcesses = 2;
		}

		ICAInstGlobals.setInt("typeOfProcesses", typeOfProcesses); //NOI18N

		return response.toString().trim();
	}

	/**
	 * Tries to stop the runningProcesses on UNIX or try to stop the
	 * ICA services on Windows<br>
	 * 
     * @param runningProcesses
	 *            the runningProcesses
	 * @return a html string indicating the running processes that were not able
	 *         to be stopped.
	 */
	public String stopProcesses(String[][] runningProcesses) 
	{
		return stopProcesses( runningProcesses, null, null );
	}

	public String stopProcesses(String[][] runningProcesses, String wasAdminUser, String password) 
	{
		String wasDisplayName = bundle.getString("WASDefaultDisplayName");
		
		Utl utl = Utl.instantiate( this );

		StringBuffer unstoppableProcs = new StringBuffer();

		int procCnt = runningProcesses.length;

		if (procCnt == 0)
			return "";

		/*
		 * For Unix processes use the display command as more explanatory
		 */
		for (int ii = 0; ii < procCnt; ii++) 
		{
			if (runningProcesses[ii][3] != null) 
			{
				try 
				{
					int procId = Integer
							.parseInt(runningProcesses[ii][3]);
					try 
					{
						utl.killProc(procId);

						if( ! utl.getCommand().trim().equals( "" ) )
						{
						    String text = ShowMessage.gi( "ICAIns" ).resolve("ICAInstall.LINUX.ExecCmd",
				                                    new String[] {utl.getCommand() }, null);
						    ShowMessage.writeLogOutput( text );
						}

						if( ! utl.getMessage().trim().equals( "" ) )
						{
						    String text = ShowMessage.gi( "ICAIns" ).resolve("ICAInstall.LINUX.CmdOut", 
						                                    new String[] {utl.getMessage() }, null);
						    ShowMessage.writeLogOutput( text );
						}

					} catch (CmdException cmdE)
					{
						String text = ShowMessage.gi("ICAIns").resolve("ICAInstall.LINUX.ErrExecutingCmd",
								new String[] { cmdE.getCommand(), cmdE.getMessage() }, null);

						ShowMessage.writeLogOutput(text);

						unstoppableProcs.append(new StringBuffer(
								String
										.valueOf(runningProcesses[ii][0]))
								.append(
										" ")
								.append(runningProcesses[ii][2]).append(
										"\n").toString());

					} catch (IOException ioE) {
						// NOI18N
						String text = ShowMessage.gi("ICAIns")
								.resolve(
                                                        "ICAInstall.LINUX.CantExecCmd",
										new String[] { ioE.toString() },
										null);
						ShowMessage.writeLogOutput(text);

						unstoppableProcs.append(new StringBuffer(
							String
								.valueOf(runningProcesses[ii][0]))
								.append(
										" ")
								.append(runningProcesses[ii][2]).append(
										"\n").toString());
					}

				} 
				catch (NumberFormatException nbfEx) 
				{
					// a non-numeric procId holds a display name
					if (runningProcesses[ii][3].equals(wasDisplayName))
					{
						String str = "";

						if( ( wasAdminUser != null ) && ( wasAdminUser.length() > 0 ) &&
							( password != null ) && ( password.length() > 0 ) )
						{
							str = stopWASServer( wasAdminUser, password, 0 );
						}
						else
						{
							str = stopWASServer();
						}
						
						if (!str.equals(""))
						{
							unstoppableProcs.append("\n");
							unstoppableProcs.append("- ");
							unstoppableProcs.append(str);
						}
					} 
					else if (!stopService(runningProcesses[ii][3])) 
					{
						unstoppableProcs.append("\n");
						unstoppableProcs.append("- ");
						unstoppableProcs.append(runningProcesses[ii][4]);
					}
					else
					{
						String msg = ShowMessage.gi("ICAIns").resolve("ICAInstall.ServiceSuccStoped",
								                       new String[] { runningProcesses[ii][4] }, null);
						ShowMessage.writeLogOutput( msg );
					}
				}
			}
		}
		
		return unstoppableProcs.toString().trim();
	}

	/**
	 * Removes duplicates from an array of arrays related to the provided
	 * name<br>
	 * 
	 * @param processes
	 *            the array of processes
	 * @return an array which does not contains duplicates<br>
	 */

	public String[][] rmDuplicateProcesses(String[][] processes) 
	{
		Vector hash = new Vector();
		Vector keys = new Vector();

		if (processes == null || processes.length == 0)
			return null;

		for (int i = 0; i < processes.length; i++) 
		{
			String key = new StringBuffer(String
					.valueOf(processes[i][0])).append(
					processes[i][1]).toString();

			if (!keys.contains(key))
			{
				keys.add(key);
				hash.add(processes[i]);
			}
		}
		String[][] ret = new String[hash.size()][];

		Enumeration values = hash.elements();

		int j = -1;

		while (values.hasMoreElements()) 
		{
			j++;
			ret[j] = (String[]) values.nextElement();
		}

		return ret;
	}

	/**
	 * Extracts the version from the version file contained in ibmica.jar;
	 * if it cannot be read the version from the bundle is returned<br>
	 * <br>
	 * 
	 * @return the version parts
	 */
	public String[] getProductVersion() 
	{
		// NOI18N
		String[] bundleVersion = (String[]) bundle.getStringArray("cimomVRMF");

		String jarFile = ICAStringUtils.getSearchedFilePath(Utilities
				.concatenateDirFile("cimom", "ibmica.jar")); //NOI18N

		try 
		{
			FileService fs = (FileService) wizardServices
					.getService("fileService");

			if (jarFile == null 
					||  ! fs.fileExists(jarFile)) 
				return bundleVersion;

			FileInputStream fi = new FileInputStream(jarFile);
			try
			{
			JarInputStream in2 = new JarInputStream(
					new BufferedInputStream(fi));
			try
			{
			JarEntry je;

			while ((je = in2.getNextJarEntry()) != null) 
			{
				if (je.toString().equals("com/ibm/cim/version.txt")) //NOI18N
				{
					StringWriter buf = new StringWriter();
					int x;
					while ((x = in2.read()) != -1) {
						buf.write(x);
					}
					buf.close();
					java.util.StringTokenizer token = new java.util.StringTokenizer(
							buf.toString(), " \n");
					while (token.hasMoreElements()) 
					{
						String line = ((String) token.nextElement())
								.trim();
						if (line.toUpperCase().indexOf("VERSION") == 0) //NOI18N
						{
							String[] tmp = Utilities.stringToArray(line
									.substring(line.indexOf("=") + 1), "."); //NOI18N
							if (tmp != null 
									&& tmp.length >= 1)
								return Utilities
										.validateVersion(tmp);
						}
					}
				}
			}

			}
			finally
			{
				in2.close();
			}
			}
			finally
			{
				fi.close();
			}

		} catch (IOException ioException) 
		{
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
                            "ICAInstall.IOExceptionOccured",
					new String[] { ioException.toString() }, null));
		} catch (ServiceException serviceException) 
		{
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
                            "ICAInstall.ServiceExceptionOccured",
					new String[] { serviceException.toString() }, null));
		}
		return bundleVersion;
	}

	/**
	 * Gives the display name of a service that was installed<br>
	 * 
	 * @param serviceName
	 *            the NT service name
	 * @return a string with the display name<br>
	 */
	public String getServiceDisplayName(String serviceName) 
	{
		return "";
	}

	/**
	 * Verifies if the product we are going to install is installed or not<br>
	 * 
	 * @return true if istalled otherwise false<br>
	 */
	public boolean isProductInstalled() 
	{
		RegistryService regService = null;
		SoftwareObject so = null;
		String productName = (String) bundle.getString("productKey");// NOI18N

		boolean isInstalled = false;

		try 
		{
			regService = (RegistryService) wizardServices
					.getService("registryService");

			regService.initializeRegistry();
			so = regService.getNewestSoftwareObject(productName);

		} catch (ServiceException serviceException) 
		{
			ShowMessage
					.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
                                    "ICAInstall.ServiceExceptionOccured",
							new String[] { serviceException.toString() },
							null));
		}

		if (so != null)
			isInstalled = true;

		return isInstalled;
	}

	/**
	 * Verifies if a specified key is present in VPD or not<br>
	 * 
	 * @param name
	 *            The key that we are searching for
	 * @return true if istalled otherwise false<br>
	 */
	public boolean isKeyInVPD(String name) 
	{
		RegistryService regService = null;
		SoftwareObject so = null;
		String key = name; // NOI18N

		try 
		{
			regService = (RegistryService) wizardServices
					.getService("registryService");

			regService.initializeRegistry();
			so = regService.getNewestSoftwareObject(key);

		} catch (ServiceException serviceException) 
		{
			ShowMessage
					.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
                                    "ICAInstall.ServiceExceptionOccured",
							new String[] { serviceException.toString() },
							null));
			return false;
		}

		if (so != null)
			return true;
		else
			return false;
	}

	/**
	 * Returns the service level of the operating system
	 * 
	 * @return -1 is OS if not know, > 0 is the OS service level
	 */

	public int getOSServiceLevel() {
		return -1;

	}

	/**
	 * Gives the name of the application log<br>
	 * 
	 * @return a string with the log name<br>
	 */
	public String getLogName() 
	{
		// NOI18N
		boolean isPatch = new Boolean(wizardServices.resolveString("$P(patch)"))
				.booleanValue(); //NOI18N

		if (isPatch) 
		{
			return bundle.getString("applicationFixLogFileName");//NOI18N
		} 
		else 
			return bundle.getString("applicationLogFileName"); //NOI18N
	}

	/**
	 * Gives the name of the temporary location for the application log<br>
	 * 
	 * @return a string with the path to temporary log name<br>
	 */
	public String getTemporaryLog() 
	{
		return Utilities.concatenateDirFile(bundle
				.getString("applicationTmpLogDirName"), getLogName()); // NOI18N
	}

	/**
	 * Gives the path to the application log<br>
	 * 
	 * @return a string with the path to the log<br>
	 */
	public String getApplicationLog() 
	{
		return Utilities.concatenateDirFile(bundle
				.getString("applicationLogDirName"), getLogName()); // NOI18N
	}

	/**
	 * Activate a feature<br>
	 * 
	 * @param beanID
	 *            the beanId of the feature
	 */
	public void activateFeature(String beanID) 
	{
		ProductService productService = null;

		try 
		{
			productService = (ProductService) wizardServices
					.getService("productService");

			productService.setRetainedProductBeanProperty(
					"/product.xml",
					beanID, "active", new Boolean(true));

		} catch (ServiceException serviceException) 
		{
			ShowMessage.gi("ICAIns").fatalError1(
					this,
                            "ICAInstall.ServiceExceptionOccured",
					serviceException.toString(), null);
		}
	}

	/**
	 * Deactivate a feature<br>
	 * 
	 * @param beanID
	 *            the beanId of the feature
	 */
	public void deactivateFeature(String beanID) 
	{
		ProductService productService = null;

		try 
		{
			productService = (ProductService) wizardServices
					.getService("productService");

			productService.setRetainedProductBeanProperty(
					"/product.xml",
					beanID, "active", new Boolean(false));

		} catch (ServiceException serviceException) 
		{
			ShowMessage.gi("ICAIns").fatalError1(
					this,
                            "ICAInstall.ServiceExceptionOccured",
					serviceException.toString(), null);
		}

	}

	/**
	 * Set the properties of the Beans<br>
	 * 
	 * @param allBeansRequired
	 *            indicates if all the beans must be set
	 * @return <code>true</code> if set the properties ok, <code>false</code>
	 *         for an error
	 */
	public boolean setBeansProperties(boolean allBeansRequired) 
	{
		return setBeansProperties(allBeansRequired, false);
	}

	/**
	 * Set the properties of the Beans<br>
	 * 
	 * @param allBeansRequired
	 *            indicates if all the beans must be set
	 * @param onlyFeaturesInstallLocations
	 *            indicates if must be set only features install
	 *            locations
	 * @return <code>true</code> if set the properties ok, <code>false</code>
	 *         for an error
	 */
	public boolean setBeansProperties(boolean allBeansRequired,
			boolean onlyFeaturesInstallLocations) 
	{
		// NOI18N
		String[] beanIdsToBeSet = (String[]) bundle
				.getStringArray("productActionBeanIds");

		// NOI18N
		String[][] propNamesToBeSet = (String[][]) bundle
				.getObject("prodActionPropertiesNamesToBeSet");

		// NOI18N
		String[][] propToBeRead = (String[][]) bundle
				.getObject("prodActionPropertiesValuesToBeSet");


		ProductService productService = null;

		boolean DEBUG_setBeansProperties;
      
		try 
		{
			productService = (ProductService) wizardServices
					.getService("productService");

			DEBUG_setBeansProperties = false;

			for (int i = 0; i < beanIdsToBeSet.length; i++) 
			{
				// install location are the properties for the
				// product's features
				if (DEBUG_setBeansProperties) 
				{
					System.out
							.println("setBeansProperties "
									+ onlyFeaturesInstallLocations
									+ "  BeanID = "
									+ beanIdsToBeSet[i]); //NOI18N
				}

				if (onlyFeaturesInstallLocations
						&& !beanIdsToBeSet[i].endsWith("Feature"))
					continue;

				for (int j = 0; j < propNamesToBeSet[i].length; j++) 
				{
					if (DEBUG_setBeansProperties) 
					{
						System.out
								.println("setBeansProperties "
										+ onlyFeaturesInstallLocations
										+ "  BeanID = "
										+ beanIdsToBeSet[i]
										+ " PropName = "
										+ propNamesToBeSet[i][j]); //NOI18N
					}
					// bean property install location must be set
					// only for features
					// for other beans install location is set by IS
					if (onlyFeaturesInstallLocations
							&& !propNamesToBeSet[i][j]
									.equals("installLocation"))
						continue;
					String valueToBeSet = ICAInstGlobals
							.getString(propToBeRead[i][j],
									null); // NOI18N

					if ((valueToBeSet == null)
							&& !onlyFeaturesInstallLocations) 
						valueToBeSet = "";

					if (valueToBeSet != null) 
					{
						try 
						{
							if (DEBUG_setBeansProperties) 
								System.out
										.println("Trying to set bean property  BeanID = "
												+ beanIdsToBeSet[i]
												+ " PropName = "
												+ propNamesToBeSet[i][j]
												+ " PropValue = "
												+ valueToBeSet); //NOI18N

							productService
									.setRetainedProductBeanProperty(
											"/product.xml", //NOI18N
											beanIdsToBeSet[i],
											propNamesToBeSet[i][j],
											valueToBeSet);

							if (DEBUG_setBeansProperties) 
							{
								System.out
										.println("Resulted bean property  BeanID = "
												+ beanIdsToBeSet[i]
												+ " PropName = "
												+ propNamesToBeSet[i][j]
												+ " PropValue = "
												+ productService
														.getProductBeanProperty(
																"/product.xml", //NOI18N
																beanIdsToBeSet[i],
																propNamesToBeSet[i][j]));
							}
						} catch (ServiceException se) 
						{
							if (allBeansRequired) {
								ShowMessage.gi(
										"ICAIns")
										.fatalError0(
												this,
												null,
												se.toString());
								return false;
							}
						}
					}
				}
			}

		} catch (ServiceException serviceException) 
		{
			ShowMessage
					.writeLogOutput(ShowMessage.gi("MDMIns").resolve(
                                    "ICAInstall.ServiceExceptionOccured",
							new String[] { serviceException.toString() },
							null));

			return false;
		}

		return true;
	}

	/**
	 * Set the properties of the Beans<br>
	 * 
	 * @param beanIdsToBeSet
	 * @param propNamesToBeSet
	 * @param propToBeRead
	 * @param resolvePropertiesValues
	 * @param allBeansRequired
	 * @return <code>true</code> if set the properties ok, <code>false</code>
	 *         for an error
	 */
	public boolean setBeansProps(String[] beanIdsToBeSet,String[][] propNamesToBeSet, String[][] propToBeRead, boolean resolvePropertiesValues, boolean allBeansRequired)
    {
		for(int i = 0 ; i < beanIdsToBeSet.length ; i++ )
        {
			try 
            {
				setBeanProperties( beanIdsToBeSet[ i ] , propNamesToBeSet[ i ] , propToBeRead[ i ] , resolvePropertiesValues );
			} 
			catch (ServiceException se)
            {
				if (allBeansRequired) 
                {
					ShowMessage.gi("MDMIns").fatalError0( this, null, se.toString());
					return false;
				}
			}    
        }
		
		return true;
	}

	/**
	 * Set the properties of a Bean<br>
	 * 
	 * @param beanId
	 *            beandId
	 * @param propertiesNames
	 *            names of properties to be set
	 * @param propertiesValues
	 *            values of properties, or names of the global variables
	 *            holding them
	 * @param resolvePropertiesValues
	 *            indicates if the values are read from the global variables
	 * @throws ServiceException
	 *             if a property cannot be set
	 */
	public void setBeanProperties(String beanId, String[] propertiesNames, String[] propertiesValues, boolean resolvePropertiesValues)
			throws ServiceException 
	{
		if (beanId != null && 
			propertiesNames != null && 
			propertiesNames.length > 0 ) 
		{
			ProductService productService = (ProductService) wizardServices
					.getService("productService");

			for (int i = 0; i < propertiesNames.length; i++) 
			{
				
				String value = null;
				
				if ( resolvePropertiesValues )
				{
						Object globalValue = ICAInstGlobals.getValueNull( propertiesValues[ i ] );
						
						if( globalValue != null)
							value = (String)globalValue;
						else
							continue;
				}
				else
				{
						if( propertiesValues[ i ] != null )
							value = propertiesValues[ i ];
						else
							continue;
				}

				// setting the property
				productService.setRetainedProductBeanProperty(
								"/product.xml",
								beanId, propertiesNames[ i ], value );
			}

		}
	}
	
	
	boolean mustSave() 
	{
		boolean patch = ICAInstGlobals.getBoolean("isPatch");
		String saveConfig = ICAInstGlobals.getString("saveConfiguration");

		if (!patch && !saveConfig.toUpperCase().startsWith("N"))
			return true;

		return false;
	}
	
	/**
	 * Verifies if the bean with the specified beanId is active(selected for
	 * installation) in the tree.<br>
	 * 
	 * @param beanId:The bean id for which we want to asked if it is active.<br>
	 * @return boolean : <code>true</code> if the bean is active;
	 *         <code>false</code> otherwise.
	 */
	public boolean isProductBeanActive(String beanID) 
	{
		ProductService productService = null;
		boolean isProductBeanActive = false;

		try 
		{
			productService = (ProductService) wizardServices
					.getService("productService");

			isProductBeanActive = ((Boolean) productService
					.getProductBeanProperty("/product.xml", beanID,
							"active")).booleanValue();

		} catch (ServiceException serviceException) 
		{
			ShowMessage.gi("ICAIns").fatalError1(this, "", "ICAInstall.ServiceExceptionOccured",
					serviceException.getMessage());
		}
		return isProductBeanActive;
	}

	/**
	 * Verifies if the installed version of the product is upgradeable<br>
	 * 
	 * @return int[] retValue : <code>retValue[0]</code> = 0 if the product
	 *         is not installed<br>
	 *         retValue[0] = 1 if the same version of the product is
	 *         installed<br>
	 *         retValue[0] = 2 if an older version of the product is
	 *         installed<br>
	 *         retValue[0] = 3 if a newer version of the product is
	 *         installed<br>
	 *         retValue[1] = the possible upgrade action, computed only when
	 *         an older or the same version is installed; -1 otherwise
	 */

	public int[] checkProductUpgradability()
	{
		Hashtable versions = SoftwareVersionUtils.readVersionsFromFile(1, false);
		// NOI18N
		String[] productVersion = (String[]) ICAInstGlobals.getValue("productVRMF");
		
		int[] retValue = new int[] { -1, -1 };
		
		if (versions != null) 
		{
			productVersion = (String[]) versions
					.get("productVRMF");
		}

		try 
		{
			int cmp = SoftwareVersionUtils.checkComponentVersionInstalled(
					bundle.getString("productKey"),
					productVersion);
			switch (cmp) 
			{
			case -2:
				retValue[0] = 0;
				break;
			case -1:
				retValue[0] = 2;
				break;
			case 0:
				retValue[0] = 1;
				break;
			case 1:
				retValue[0] = 3;
				break;
			}

			if (cmp != -2
					&& cmp != 1) 
			{

				retValue[1] = SoftwareVersionUtils
						.possibleUpgradeAction(
								new String[] {
										"cimomKeyList", // NOI18N
								        "slpKeyList", // NOI18N
										"consoleKeyList" }, // NOI18N
								new String[] { "CIMOM Agent",
										"Service Location Protocol",
										"Console Manager" }, // NOI18N 
								"productKeyList", // NOI18N
								"SAN Volume Controller", 0, 0 );

			}
		} catch (ServiceException serviceException) 
		{
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
                                    "ICAInstall.ServiceExceptionOccured",
					new String[] { serviceException.toString() }, null));
		} catch (OperationRejectedException opRejEx) 
		{
			ShowMessage.writeLogOutput(opRejEx.toString());
		}
		return retValue;
	}
	

	/**
	 * Verify if mmc.exe is in use - which is for MS Windows
	 * 
	 */
	public boolean verifymmc() 
	{
		if (System.getProperty("os.name", "").toUpperCase().startsWith("WINDOWS")) 
		{
			String windir = wizardServices.resolveString("$D(os_main)");
			String mmcfile = FileUtils.createFileName(windir,
					"system32\\mmc.exe");

			W32ICATNativeLib ntl = new W32ICATNativeLib();

			if (ntl.checkFileInUse(mmcfile))
				return true;
		}
		return false;
	}
	
	public String isServiceInstalledByApps( String srvName, String[] appsVpdKeys )
	{
		return "@03";
	}
	
	public String findParentRecursively( String childUID )
	{
		return null;
	}
	public String[] getWASStatus()
	{
		String serverStatus=null;
		String wasInstallLocation=null;
		StringBuffer serverStatusCmd=new StringBuffer();
		String wasName=null;
		String[] returnCodes=null;
		StringBuffer stdout=new StringBuffer();
		StringBuffer stderr=new StringBuffer();
		ProcUtl proc=new ProcUtl();
		StringTokenizer token=null;
		@SuppressWarnings("unused")
		Vector<String> srvs =  new Vector<String>();
		
		wasName=ShowMessage.gi("ICAIns").resolve("ICAInstall.WASDisplayName", null, null);
		WASActions wasActions=WASActions.instantiate();
		wasInstallLocation=wasActions.getWasInstalltionPath();
		if(wasInstallLocation==null || wasInstallLocation.length()==0) 
			return null;
		
		serverStatus=FileUtils.createFileName(wasInstallLocation + File.separator + "bin", //NOI18N
									"serverStatus." + (ICAStringUtils.isUnix() ? "sh" : "bat")); //NOI18N
		
		if(!(new File(serverStatus)).exists())
		{
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.FileNotFound", 
									   	   				new String[] {serverStatus}, 
									   	   				null));
			return null;
		}
		serverStatusCmd.append(ICAStringUtils.quoteOrUnquote(serverStatus));
		serverStatusCmd.append(" ");
		serverStatusCmd.append(bundle.getString("WASServerID"));
		
		try
		{
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.TryToObtainWASStatus", new String[] {wasName}, null));
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.CmdToBeExecuted", 
					new String[] {serverStatusCmd.toString()}, null));
			int rc=proc.execcmd(serverStatusCmd.toString(), true, null, stdout, stderr);
			if(rc!=0)
			{
				ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.FailToObtainsWASStatus", new String[] {wasName}, null));
				returnCodes=WASUtl.getWasExitCodes(stdout.toString().trim());
				return returnCodes;
			}
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.CmdExecutedSuccessfully", null, null));
		}
		catch(IOException ioException)
		{
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.FailToObtainsWASStatus", new String[] {wasName}, null));
			return null;
		}
		returnCodes=WASUtl.getWasExitCodes(stdout.toString().trim());
		return returnCodes;
	}
		
	// returns: 1 -> started; 0 -> stopped or no status; 3 -> unknown state
	public int getWASServerState()
	{
		String[] serverStatusIDs=null;
		String wasName=null;
		String serverStartedID="ADMU0508I";
		String serverStoppedID="ADMU0509I";
		boolean wasSrvRuns=false;
		
		wasName=ShowMessage.gi("ICAIns").resolve("ICAInstall.WASDisplayName", null, null);
		ICAInstGlobals.getServices().setValue("WASUnknownState",null);
		ICAInstGlobals.setBoolean("WASSecurityEnabled",false);
		serverStatusIDs=getWASStatus();
		if(serverStatusIDs==null || serverStatusIDs.length == 0)return 0;
		
		String lastID = serverStatusIDs[serverStatusIDs.length-1];
		
		if(lastID.equals(serverStartedID))
		{
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.WASRuns", new String[]{wasName,lastID},null));
			return 1;
		}
		else if(isWASBadCredentialCode(lastID))
		{
			ICAInstGlobals.setBoolean("WASSecurityEnabled",true);
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.WASRuns", new String[]{wasName,lastID},null));
			return 1;
		}
		else if(lastID.equals(serverStoppedID))
		{
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.WASStopped", new String[]{wasName,lastID},null));
			return 0;
		}
		else
		{
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.WASUnknownState", new String[]{wasName,lastID},null));
			ICAInstGlobals.getServices().setValue("WASUnknownState",ShowMessage.gi("ICAIns").resolve("ICAInstall.WASUnknownStateMsg",null,null));
			return 3;
		}
	}
	
	/**
	 * stops the WAS server
	 *
	 */
	
	public String stopWASServer()
	{
		return stopWASServer( null, null, 1 );
	}
	
	public String stopWASServer( final String userName, final String password, int verbose )
	{
		String stopServer=null;
		String wasInstallLocation=null;
		StringBuffer stopServerCmd=null;
		String wasName=null;

		StringBuffer stdout=new StringBuffer();
		StringBuffer stderr=new StringBuffer();
		ProcUtl proc=new ProcUtl();

		ICAInstGlobals.getServices().setValue( "WASUnknownState", null );
		
		ICAInstGlobals.setBoolean( "WASSecurityEnabled" , false );
		
		wasName = ShowMessage.gi("MDMIns").resolve( "ICAInstall.WASDisplayName", null, null );
		
		WASActions wasActions = WASActions.instantiate();
		
		wasInstallLocation = wasActions.getWasInstalltionPath();
		if( ( wasInstallLocation == null) || ( wasInstallLocation.trim().length() == 0 ) ) 
			return "";
		
		stopServer = FileUtils.createFileName(wasInstallLocation + File.separator + "bin", //NOI18N
													"stopServer." + (ICAStringUtils.isUnix() ? "sh" : "bat")); //NOI18N
		
		if( !( new File( stopServer ) ).exists() )
		{
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.FileNotFound", 
											   	   				new String[] {stopServer}, 
											   	   				null));
			return "";
		}
		
		stopServerCmd = new StringBuffer();
		stopServerCmd.append( ICAStringUtils.quoteOrUnquote( stopServer ) );
		stopServerCmd.append( " " );
		stopServerCmd.append( bundle.getString( "WASServerID" ) );
		
		String cmdToLog = stopServerCmd.toString();
		
		if( ( userName != null ) && ( userName.length() > 0 ) &&
				( password != null ) && ( password.length() > 0 ) )
		{
			stopServerCmd.append( " -username " );
			stopServerCmd.append( userName );
			stopServerCmd.append( " -password " );
			stopServerCmd.append( password );	
			// the password is not written to the log
			cmdToLog = cmdToLog + " -username " + userName + " -password ********";
		}
		
		try
		{
		    if ( 1 == verbose )
		    {
			ShowMessage.writeLogOutput( "msg1", ShowMessage.gi("ICAIns").resolve("ICAInstall.CmdToBeExecuted", 
										new String[] {cmdToLog}, 
										null));
		    }
			proc.execcmd(stopServerCmd.toString(), true, null, stdout, stderr);
			
			String srvAlrdStopped = "ADMU0509I";//NOI18N
            String srvSuccStopped = "ADMU4000I";//NOI18N

			String[] codes = WASUtl.getWasExitCodes(stdout.toString().trim());
			String errCode = codes != null && codes.length > 0 ? codes[codes.length-1] : "";
			if(  isWASBadCredentialCode( errCode ) ||
				( ! errCode.equals( srvAlrdStopped ) &&
				 ! errCode.equals( srvSuccStopped ) ) )
			{
				// Check bad user/pass provided while shutting down WAS
				String mes = 
				     isWASBadCredentialCode( errCode ) ? 
				    		 ShowMessage.gi("ICAIns").resolve("ICAInstall.StopWASServerBadCredential", new String[] {errCode}, null) :
				    			 "";
				
				if( ! mes.equals( "" ) )
				{
					ShowMessage.writeLogOutput( ShowMessage.gi("ICAIns").resolve("ICAInstall.WASFailedToBeStopped", new String[] {wasName,mes}, null) );
 				    ICAInstGlobals.setBoolean( "WASSecurityEnabled" , true );
				}
				else
				{
					ICAInstGlobals.getServices().setValue( "WASUnknownState", ShowMessage.gi("ICAIns").resolve("ICAInstall.WASUnknownStateMsg",null,null) );
					ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.WASUnknownState", new String[]{wasName,errCode},null));
				}
						
				return "";
			}
			
			ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve("ICAInstall.WASSuccStoped", new String[]{wasName},null));
			return "";
		}
		catch(IOException ioException)
		{
			ShowMessage.gi("ICAIns").fatalError1(this, "", "ICAInstall.IOExceptionOccured", ioException.toString());	
			return "";
		}
	}

	public String getWASServerInstances()
	{
		return bundle.getString("WasNtServiceDefaultName");
	}
	
	public boolean isWASBadCredentialCode( String code )
	{
		Vector codes = new Vector( Arrays.asList( bundle.getStringArray( "WASBadCredentialCodes", 
				new String[] { "ADMN0022E", "ADMU4113E" } ) ) );
		return codes.contains( code );		
	}
}
