package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.BackupFile;
import com.ibm.itcins.ica1.utils.CmdException;
import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICASoftwareObjectUtils;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ICAW32ServiceUtils;
import com.ibm.itcins.ica1.utils.ProcUtl;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.ica1.utils.Utilities;
import com.ibm.itcins.ica1.utils.VersionComparator;
import com.installshield.product.ProductException;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.FileUtils;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.platform.win32.win32service.NTServiceConfig;
import com.installshield.wizard.platform.win32.win32service.NTServiceStatus;
import com.installshield.wizard.platform.win32.win32service.Win2kServiceStatusProcess;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Windows Win32 specific MDMIActions  
 * 
 */
public class W32MDMIActions extends MDMIActions {

    /**
     * Set once in the constructor and read by almost every method for service names, registry keys
     * and defaults.
     */
    private MDMIConst bundle = null; 
    /**
     * Never assigned in this class, so it stays false here and the featureSelected checks decide
     * which groups of services are examined.
     */
    private static boolean FEATURESELECTIONCHECK = false;
    /**
     * W32MDMIActions constructor
     * instantiates the MDMIConst bundle
     */ 
    public W32MDMIActions() {
        //Set the bundle info
        bundle = (MDMIConst) Utilities.instantiate(MDMIConst.class.getName());
    }

    /**
     * Determines if a service is installed or not.
     * @param serviceName the service name
     * @return true if the service is installed in Windows(not if it is only
     *          listed in the regitsry...or vice versa))
     */
    public boolean isServiceInstalled(String serviceName) {
        // Any ServiceException is logged and reported as "not installed", so callers cannot tell a
        // missing service from a failed lookup.
        try {
            // Lets check if there is any win32 services currently running
            //with the passed service name in the Service Control Manager Database
            Win32Service win32Service = (Win32Service) wizardServices.
                    getService("win32Service");
            // Only the Service Control Manager is asked; a service that is left only in the
            // registry does not count.
            if (win32Service.serviceExists(serviceName)) {
                return true;
            }
        } catch (ServiceException serviceException) {
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.ServiceExceptionOccured",
                    new String[] {serviceException.toString()}, null));
        }

        return false;
    }

    /**
     * Determines if a service is running or not.
     * @param serviceName the service name
     * @return true if the service is installed AND running
     */
    public boolean isServiceRunning(String serviceName) {
        try {
            // Lets check if there is any win32 service with the passed service name
            //already installed
            if (isServiceInstalled(serviceName)) {
                // Installation is checked first so that a missing service yields false rather than
                // a failed status query.
                Win32Service win32Service = (Win32Service) wizardServices.
                        getService("win32Service");
                Win2kServiceStatusProcess process = win32Service.
                        queryWin2kServiceStatusProcess(serviceName);
                // State 4 is the only state treated as running; a service that is starting or
                // stopping is reported as not running.
                if (4 == process.getCurrentState()) {
                    return true;
                }
            }
        } catch (ServiceException serviceException) {
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.ServiceExceptionOccured",
                    new String[] {serviceException.toString()}, null));
        }

        return false;
    }

    /**
     * Determine if any ICA micro toolbox/server ext services required for uninstallation
     * are installed and running. In case any of the required services are in one
     * of these states the method will return info about them: service name,
     * what command must be used to stop it, display name and description
     * of the service
     * @param installLocation ITCamSA installation location
     * @return info about each running service or null if none of the required
     * are installed and running
     */
    public String[][] areProcessesRunning(String installLocation) {

        // Stays null unless at least one running service is found, so callers must check for null,
        // not for an empty array.
        String[][] runProc = null;
        Enumeration enumeration = null;
        // Each element is a String[5]: [0] service key, [1] stop command, [2] unused, [3] display
        // name, [4] description.
        Vector runningServices = new Vector();

        // Determine if Director Services is running
        if (FEATURESELECTIONCHECK 
        		|| ICASoftwareObjectUtils.featureSelected("ServerExtensionsFeature")) {

        	// Every name in the bundle array is checked, not just the first two that startServices
        	// uses.
        	String[] directorSrvsToBeChecked = bundle.getStringArray("IbmDirectorServicesNames");
        	
        	for (int k = 0; k < directorSrvsToBeChecked.length; k++) {
        		if (isServiceInstalled(directorSrvsToBeChecked[k])) {
        			if (isServiceRunning(directorSrvsToBeChecked[k])) {
        					String []ss = new String[5];
        					ss[0] = directorSrvsToBeChecked[k];
        					ss[1] = "-install"; //command to stop the service
        					ss[2] = null;  //service exec process - not used
        					ss[3] = directorSrvsToBeChecked[k];    //service display name
        					ss[4] = getServiceDescription(directorSrvsToBeChecked[k]);   //service description
        					runningServices.addElement(ss);
        			}
        		}
        	}
        }


        //Determine if any services for WAS Instance to whom is deployed
        //TPVM application are running
        if (FEATURESELECTIONCHECK 
        		 || ICASoftwareObjectUtils.featureSelected("EARFeature")) {

        	// State 1 gives a row holding only the WAS display name with no stop command; state 2
        	// checks the WAS Windows service; any other state adds no WAS row.
        	int state = getWASServerState();
        	String wasName = bundle.getString("WASDefaultDisplayName");
        	if (state == 1) {
        		{
        			// [1] and [2] stay null in this row, so consumers must not assume a stop
        			// command is present.
        			String[] ss = new String[5];
        			ss[0] = wasName;
        			ss[3] = wasName;
        			ss[4] = wasName;
        			runningServices.addElement(ss);
        		}
        	} else if (state == 2) {

        		// getWASServerInstances returns a single name; the array only lets the same loop
        		// shape be reused.
        		String[] wasSrvsToBeChecked = new String[] { getWASServerInstances() };

        		for (int k = 0; k < wasSrvsToBeChecked.length; k++) {
        			if (isServiceInstalled(wasSrvsToBeChecked[k])) {
        				if (isServiceRunning(wasSrvsToBeChecked[k])) {
        					String []ss = new String[5];
        					ss[0] = wasSrvsToBeChecked[k];
        					ss[1] = "-install"; //command to stop the service
        					ss[2] = null;  //service exec process - not used
        					ss[3] = wasName;    //service display name
        					ss[4] = getServiceDescription(wasSrvsToBeChecked[k]);   //service description
        					runningServices.addElement(ss);
        				}
        			}
        		}

        	}

        	// The IBM HTTP Server services are checked only when a non-empty IHS install location
        	// was recorded, and only inside the EAR feature branch.
        	String ihsInstallLoc = (String) ICAInstGlobals.
        			getValueNull("IHSInstallLocation");
        	if (ihsInstallLoc != null && ihsInstallLoc.length() > 0) {
        		{
        			// The bundle key falls back to "IBMHTTPServer"; a null result means no
        			// matching service key was resolved for this install location, and the service
        			// is skipped.
        			String[] httpServer = ICAW32ServiceUtils.getKeyAndDispNameService(
        					bundle.getString("HTTPServiceKey", "IBMHTTPServer"), ihsInstallLoc);
        			if (httpServer != null) {
        				if (isServiceInstalled(httpServer[0])) {
        					if (isServiceRunning(httpServer[0])) {
        						String []ss = new String[5];
        						ss[0] = httpServer[0];
        						ss[1] = "-install"; //command to stop the service
        						ss[2] = null;  //service exec process - not used
        						ss[3] = httpServer[0];    //service display name
        						// The second element returned by getKeyAndDispNameService is used
        						// as the description, so no extra display-name lookup is made.
        						ss[4] = httpServer[1];   //service description
        						runningServices.addElement(ss);
        					}
        				}
        			}

        			String[] httpAdminServer = ICAW32ServiceUtils.getKeyAndDispNameService(
        					bundle.getString("HTTPAdministrationServiceKey", "IBMHTTPAdministration"),
        					ihsInstallLoc);
        			if (httpAdminServer != null) {
        				if (isServiceInstalled(httpAdminServer[0])) {
        					if (isServiceRunning(httpAdminServer[0])) {
        						String []ss = new String[5];
        						ss[0] = httpAdminServer[0];
        						ss[1] = "-install"; 
        						ss[2] = null;
        						ss[3] = httpAdminServer[0];
        						ss[4] = httpAdminServer[1];   
        						runningServices.addElement(ss);
        					}
        				}
        			}
        		}
        	}
        }

        //Is cim agent present? If so, check if the slpd and cimomsrv services are running.
        String prodName = (ICAInstGlobals.getServices()).resolveString("$P(product.name)");
        // The match ignores case, so both "DM..." and "dm..." product names take this branch.
        if(prodName.toLowerCase().startsWith("dm")) {
        	String cimagentkey = "ibmcimagent";
        	int rc = getCimAgentVersion(cimagentkey, true, "1.2.0.25");
        	if (rc == 3) {
        		String slpdName = "slpd";
        		String cimSrvName = "cimomsrv";
        		// The result is never null; it is either the agent key, "@01" to "@04", or another
        		// VPD key.
        		String ownerkey = (String)isServiceInstalledByApp(slpdName, cimagentkey);
        		// Matching the agent key means slpd runs from the CIM agent's own install path, so
        		// all the CIM services belonging to that agent are candidates.
        		if (ownerkey.equals(cimagentkey)){
        			if (isServiceInstalled(cimSrvName)) {
        				if (isServiceRunning(cimSrvName)) {
        					String []ss = new String[5];
        					ss[0] = cimSrvName;
        					ss[1] = "-install"; //command to stop the service
        					ss[2] = null;  //service exec process - not used
        					ss[3] = cimSrvName;    //service display name
        					ss[4] = getServiceDescription(cimSrvName);   //service description
        					runningServices.addElement(ss);
        				}
        			}
        			String cimSVCname = "cimomsvcsrv";
        			// No level is passed, so 1 simply means the SVC agent is installed.
        			int rc1 = getCimAgentVersion("ibmcimagentsvc", false, null);                    
        			if (rc1 == 1) {
        				if (isServiceInstalled(cimSVCname)) {
        					if (isServiceRunning(cimSVCname)) {
        						String []ss = new String[5];
        						ss[0] = cimSVCname;
        						ss[1] = "-install"; 
        						ss[2] = null;  
        						ss[3] = cimSVCname;    
        						ss[4] = getServiceDescription(cimSVCname);   
        						runningServices.addElement(ss);
        					}
        				}
        			}

        			String cimSVCiscoName = "cimomsvccisco";
        			int rc2 = getCimAgentVersion("ibmcimagentsvccisco", false, null);                    
        			if (rc2 == 1) {
        				if (isServiceInstalled(cimSVCiscoName)) {
        					if (isServiceRunning(cimSVCiscoName)) {
        						String []ss = new String[5];
        						ss[0] = cimSVCiscoName;
        						ss[1] = "-install"; //command to stop the service
        						ss[2] = null;  //service exec process - not used
        						ss[3] = cimSVCiscoName;    //service display name
        						ss[4] = getServiceDescription(cimSVCiscoName);   //service description
        						runningServices.addElement(ss);
        					}
        				}
        			}

        			if(isServiceInstalled(slpdName)) {
        				if (isServiceRunning(slpdName)) {
        					String []ss = new String[5];
        					ss[0] = slpdName;
        					ss[1] = "-install"; //command to stop the service
        					ss[2] = null;  //service exec process - not used
        					ss[3] = slpdName;    //service display name
        					ss[4] = getServiceDescription(slpdName);   //service description
        					runningServices.addElement(ss);
        				}
        			}
        		} else if (ownerkey.equals("@02")) {
        			if (isServiceInstalled(cimSrvName)) {
        				if (isServiceRunning(cimSrvName)) {
        					String []ss = new String[5];
        					ss[0] = cimSrvName;
        					ss[1] = "-install"; 
        					ss[2] = null;  
        					ss[3] = cimSrvName;    
        					ss[4] = getServiceDescription(cimSrvName);   
        					runningServices.addElement(ss);
        				}
        			}
        		}	        	
        	}			
        }
        
        // Copies the rows into a String[][] in the order they were found.
        if (!runningServices.isEmpty()) {
        	runProc = new String[runningServices.size()][];
        	enumeration = runningServices.elements();
        	int i = 0;
        	while (enumeration.hasMoreElements()) {
        		runProc[i++] = (String[]) enumeration.nextElement();
        	}
        }



        return runProc;
    }

    /**
     * This method stops a service. 
     * @param  serviceName: string representing the service.   
     * @return  boolean operation status: true if the service stopped
     * successfully, false otherwise. If the service is not installed
     * we consider the operation successfull.
     */

    public boolean stopService(String serviceName) {
        // bobcatServiceName is never read.
        String bobcatServiceName = null;
        NTServiceStatus serviceStatus = null;
        NTServiceStatus initialServiceStatus = null;
        Win32Service win32Service = null;

        //We shall try 2 minutes to stop and 2 minutes to start the service
        int waitToStop = 24;
        int waitToStart = 24;

        try {
            //Lets check if there is any win32 services currently running
            //with the passed service name in the Service Control Manager Database
            win32Service = (Win32Service) wizardServices.
                    getService("win32Service");

            // A service missing from the SCM falls through to the final return true, matching the
            // documented "not installed counts as stopped".
            if (win32Service.serviceExists(serviceName)) {
                initialServiceStatus = win32Service.queryNTServiceStatus(
                        serviceName);
                // A null status is treated as failure instead of guessing the state.
                if (initialServiceStatus == null) {
                    return false;
                }

                // States handled here: 1 stopped, 2 starting, 3 stop pending, 4 running, and
                // 5 continue pending, 6 pause pending, 7 paused, which get a stop request like 4.
                int firstState = initialServiceStatus.getCurrentState();
                //Return from here if the service is stopped already.
                if (firstState == 1) {
                    return true;
                }

                // the service stop is already pending - wait for it to stop
                if (firstState == 3) {
                	// A stop is already in progress, so no new stop request is sent; the loop
                	// polls at most 24 times and gives up with false after about 120 s.
                	int j = 0;
                	for (; j <= waitToStart; j++) {
                		if (j == waitToStart) {
                			//service is stuck
                			return false;
                		}
                		initialServiceStatus = win32Service.queryNTServiceStatus(serviceName);

                		int interState = initialServiceStatus.getCurrentState();
                		if(interState == 1) {
                			return true;
                		}
                		try {
                			Thread.sleep(5000L);
                		} catch (InterruptedException ignore) {
                		}
                	}

                	return true;
                }

                //Lets stop this install service
                if (firstState == 2) {
                	// A starting service is first given up to about 120 s to finish starting; a
                	// service that stops on its own in that time counts as success.
                	int i = 0;
                	// the service is starting - wait max interval for it to either start or stop
                	for (i = 0; i <= waitToStop; i++) {
                		if (i == waitToStop) {
                			break;
                		}
                		initialServiceStatus = win32Service.queryNTServiceStatus(serviceName);

                		int interState = initialServiceStatus.getCurrentState();
                		if(interState == 4) {
                			break;
                		} else if(interState == 1) {
                			return true;
                		}
                		try {
                			Thread.sleep(5000L);
                		} catch (InterruptedException ignore) {
                		}
                	}
                	//send the stop service request and see if the service stops
                    int stay = 6;
                    boolean stopped = false;
                    String errormsg = ""; 
                	try {
                		// Control code 1 is the stop request; the returned status is not
                		// inspected, the loop below decides.
                		serviceStatus = win32Service.controlNTService(serviceName, 1);
                	} catch (ServiceException srvException) {
                		errormsg = srvException.toString();
                		for (i = 0; i < stay; i++){
                			try {
                				serviceStatus = win32Service.queryNTServiceStatus(serviceName);
                				if (serviceStatus != null) {
                					// A status query that fails inside this retry loop is treated
                					// like "not yet stopped": wait and try again.
                					if (serviceStatus.getCurrentState() != 1) {
                						try {
                							Thread.sleep(20000L);
                						} catch (InterruptedException ignore) {
                						}
                					}
                					else {
                						stopped = true;
                					}
                				}
                			} catch(ServiceException srvEx) {
                				try {
                					Thread.sleep(20000L);
                				} catch (InterruptedException ignore) {
                				}
                			}
                			if (stopped) {
                				return true;
                			}
                		}

                		ShowMessage.writeLogOutput( ShowMessage.gi("ICAIns").resolve(
                    			"ICAInstall.ServiceExceptionOccured",
                    			new String[] {errormsg},
                    			null));
                    	return false;
                	}
                	//now monitor for the stop state
                	for (i = 0; i <= waitToStop; i++) {
                		if (i == waitToStop) {
                			return false;
                		}
                		initialServiceStatus = win32Service.queryNTServiceStatus(serviceName);

                		int interState = initialServiceStatus.getCurrentState();
                		if (interState == 1) {
                			return true;
                		}
                		try {
                			Thread.sleep(5000L);
                		} catch (InterruptedException ignore) {
                		}
                	}
                	return true;
                }

                // Same stop-and-watch sequence as the starting branch, minus the initial wait for
                // the start to finish.
                if (firstState == 4 || firstState == 5 || firstState == 6 || firstState == 7) {
                	//send the stop service request and see if the service stops
                    int stay = 6;
                    boolean stopped = false;
                    String errormsg = ""; 
                	try {
                		serviceStatus = win32Service.controlNTService(serviceName, 1);
                	} catch (ServiceException srvException) {
                		errormsg = srvException.toString();
                		for (int i = 0; i < stay; i++){
                			try {
                				serviceStatus = win32Service.queryNTServiceStatus(serviceName);
                				if (serviceStatus != null) {
                					if (serviceStatus.getCurrentState() != 1) {
                						try {
                							Thread.sleep(20000L);
                						} catch (InterruptedException ignore) {
                						}
                					}
                					else {
                						stopped = true;
                					}
                				}
                			} catch(ServiceException srvEx) {
                				try {
                					Thread.sleep(20000L);
                				} catch (InterruptedException ignore) {
                				}
                			}
                			if (stopped) {
                				return true;
                			}
                		}

                		ShowMessage.writeLogOutput( ShowMessage.gi("ICAIns").resolve(
                    			"ICAInstall.ServiceExceptionOccured",
                    			new String[] {errormsg},
                    			null));
                    	return false;
                	}
                	//now monitor for the stop state
                	for (int i = 0; i <= waitToStop; i++) {
                		if (i == waitToStop) {
                			return false;
                		}
                		initialServiceStatus = win32Service.queryNTServiceStatus(serviceName);

                		int interState = initialServiceStatus.getCurrentState();
                		if (interState == 1) {
                			return true;
                		}
                		try {
                			Thread.sleep(5000L);
                		} catch (InterruptedException ignore) {
                		}
                	}
                	return true;
                }
            }
        } catch (ServiceException serviceException) {
        	//Check again if the service stops 
        	boolean stopped = false;
        	String errormsg = serviceException.toString();
        	int i = 0;
        	int stay = 6;
        	for (i = 0; i < stay; i++){
        		try {
        			serviceStatus = win32Service.queryNTServiceStatus(serviceName);
        			if (serviceStatus != null) {
        				if (serviceStatus.getCurrentState() != 1) {
        					try {
        						Thread.sleep(20000L);
        					} catch (InterruptedException ignore) {
        					}
        				}
        				else {
        					stopped = true;
        				}
        			}
        		} catch(ServiceException srvEx) {
        			try {
        				Thread.sleep(20000L);
        			} catch (InterruptedException ignore) {
        			}
        		}
        		if (stopped) {
        			return true;
        		}
        	}

        	ShowMessage.writeLogOutput( ShowMessage.gi("ICAIns").resolve(
        			"ICAInstall.ServiceExceptionOccured",
        			new String[] {errormsg},
        			null));
        	return false;
        }

        return true;
    }

    /**
     * Stops all installed services.
     * @param services  string[] of services to stop
     */
    public void stopServices(String[] services) {
        // Results are ignored; each service gets its own stop attempt and a failure does not stop
        // the loop.
        for (int i = 0; i < services.length; i++) {
            stopService(services[i]);
        }
    }

    /**
     * Installs a service. 
     * @param  serviceName: string representing the new service.
     * @param   serviceLocation: the wizard variable holding the new service's
     *          location
     * @param args: service arguments     
     * @return  none
     * @exception ProductException: throws product exception if the service
     * already exists
     */

    public void installService(String serviceName, String serviceLocation,
            String args) throws ProductException {
        StringBuffer stdout = new StringBuffer();
        StringBuffer stderr = new StringBuffer();
        // Builds "\"<location>\\<serviceName>\" -install <args>", so the service name also names
        // the executable; for example location C:\x and service slpd with empty args give
        // "\"C:\x\slpd\" -install ". The location is a wizard variable name, resolved here.
        String slpCommand = new StringBuffer("\"").append(wizardServices.
                                                          getValue(serviceLocation))
                .append("\\").
                append(serviceName).append("\"").append(" -install").
                append(" ").append(args).toString();
        ProcUtl proc = new ProcUtl();
        try {
            // Refuses to run the installer over an existing service; the ProductException carries
            // code 601, like every other failure in this method.
            if (isServiceInstalled(serviceName)) {
                String message = ShowMessage.gi("ICAIns").resolve(
                        "ICAInstall.ServiceAlreadyInstalled",
                        new String[] {
                        serviceName}, null);
                throw new ProductException(601,
                                           message);
            }

            int rc = proc.execcmd(slpCommand, true, null, stdout, stderr);
            // Only a negative return code is treated as failure to run the command; other codes
            // fall through to the existence check below.
            if (rc < 0) {
                throw new CmdException(rc, slpCommand,
                                       new String[] {stderr == null ? null :
                                       stderr.toString()});
            }
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.SrvSuccInstalled",
                    new String[] {getServiceDescription(serviceName)},
                    null));

            // Existence in the SCM is the real success test, because the installer's exit code
            // alone is not relied on.
            if (!isServiceInstalled(serviceName)) {
                throw new ProductException(601,
                                           ShowMessage.gi("ICAIns").resolve(
                        "ICAInstall.SrvInstallationError", null, null));
            }

        } catch (IOException ioException) {
            throw new ProductException(601,
                                       ioException.toString());
        }

    }

    /**
     *                
     * This method uninstalls an installed service.
     * @param   -   serviceName: string representing the service name
     * to uninstall
     * @return   -   none
     * @exception ProductException: throws product exception if unable to
     * uninstall the service
     */
    public void uninstallService(String serviceName) throws ProductException {
        // The display name is read before deletion, since it can no longer be looked up once the
        // service is gone.
        String srvDispName = getServiceDescription(serviceName);
        // Read up front because both the normal and the exception path decide on a reboot from it.
        boolean isInstalling = ICAInstGlobals.getBoolean("isInstalling");

        try {

            //Lets check if there is any win32 services currently running
            //with the passed service name
            Win32Service win32Service = (Win32Service) wizardServices.
                    getService("win32Service");
            if (win32Service.serviceExists(serviceName)) {
                // The service is stopped before deletion; the stop result is not checked, so
                // deletion is attempted even if the stop failed.
                if (isServiceRunning(
                        serviceName)) {
                    stopService(serviceName);
                }

                win32Service.deleteNTService(serviceName);
                // Gives the SCM a short pause before deletion is checked; a service still listed
                // after that is reported below.
                try {
                    // wait this short amount ...
                    Thread.sleep(2000L);
                } catch (InterruptedException ignore) {
                }
                //check if the service has been removed
                if (!win32Service.serviceExists(serviceName)) {
                    ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").
                            resolve("ICAInstall.SrvSuccRemoved",
                                    new String[] {srvDispName}, null));
                } else {
                    // check the NT service config for start type; if start type is set to disabled,
                    // then set the needs reboot flag
                    String msg = ShowMessage.gi("ICAIns").
                            resolve("ICAInstall.FailToUninstSrv",
                                    new String[] {srvDispName}, null);
                    NTServiceConfig srvConfig = win32Service.queryNTServiceConfig(
                            serviceName);
                    if (srvConfig != null) {
                        // Start type 4 is the disabled type, checked per the comment above; a
                        // reboot is then requested only outside the install path.
                        if (srvConfig.getStartType() ==
                            4) {
                            String txt = ShowMessage.gi("ICAIns").resolve(
                                    "ICAInstall.NTSrvDisabled",
                                    new String[] {srvDispName}, null);
                            ShowMessage.writeLogOutput(txt);

                            if (!isInstalling) {
                                SystemUtilService sus = (
                                        SystemUtilService) wizardServices.
                                        getService("systemUtilService");
                                sus.setRebootRequired(true);
                            }

                        } else {
                            // Any other start type is only logged together with the failure
                            // message; no reboot is requested.
                            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").
                                    resolve(
                                            "ICAInstall.NTSrvsStartTypeNotDisable",
                                            new String[] {
                                            srvDispName,
                                            new Integer(srvConfig.getStartType()).
                                            toString()}, null)
                                    + " \n " + msg);
                        }
                    } else {
                        ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").
                                resolve(
                                        "ICAInstall.UnableToDetNTSrvsConfig",
                                        new String[] {
                                        srvDispName}, null) + " \n " + msg);
                    }
                }
            }
        } catch (ServiceException serviceException) {
            String msg = ShowMessage.gi("ICAIns").
                    resolve("ICAInstall.FailToUninstSrv",
                            new String[] {srvDispName}, null);
            ShowMessage.writeLogOutput(msg);
            // Any SCM failure during uninstall is treated as needing a reboot, again only when not
            // installing.
            if (!isInstalling) {
                try {
                    SystemUtilService sus = (SystemUtilService
                                             )
                            wizardServices.
                            getService(
                            "systemUtilService");
                    sus.setRebootRequired(
                            true);
                } catch (ServiceException ignore) {
                }
            }
        }
    }

    /**
     * Unregisters the existing ITCamSA installation
     * in the registry. 
     * 
     */

    public int unregister() {

        try {

            Win32RegistryService winService = (Win32RegistryService)
                                              wizardServices.
                                              getService(
                    "win32RegistryService");

            // Lets Unregister the existing installation
            String rootKey = bundle.getString("rootKey");
            // rootKey and ibmKey are read but the key path is built from rootIBMKey and
            // productRegistryName only.
            String ibmKey = bundle.getString("ibmKey");
            String rootIBMKey = bundle.getString("rootIBMKey");

            String productKey = bundle.getString("productWindowsRegistryKey");

            StringBuffer productBuffer = new StringBuffer();
            productBuffer.append(rootIBMKey);
            productBuffer.append("\\");
            productBuffer.append(productKey);
            // For example rootIBMKey "SOFTWARE\IBM" and productRegistryName "Prod" give
            // "SOFTWARE\IBM\Prod".
            String key1 = productBuffer.toString();

            // The removal message is logged even when the key did not exist; return 0 means no
            // service error, not that a key was deleted.
            if (winService.keyExists(4, key1) == true) {
                winService.deleteKey(4,
                                     rootIBMKey, productKey, false);

            }

            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.w2kRegistryKeyRemoved", null, null));

            return 0;

        } catch (ServiceException serviceException) {
            // Log the error
            ShowMessage.writeLogOutput(serviceException.toString());
            // 1 signals a registry service failure; the caller gets no other detail beyond the
            // log.
            return 1;
        }

    }

    /**
     * Returns the service display name or key - if the former is empty.
     * The display name looks better in the logs...and users are more familiar
     * with it.
     * @param serviceName string representing the service name
     * @return string with the service display name if there is one or with the
     * upper-cased service name otherwise. If serviceName is null we return an empty string
     */
    public String getServiceDescription(String serviceName) {
        if (serviceName == null) { //no point in continuing
            return "";
        }
        // Upper-cased key is the fallback whenever the display name is empty, the service is
        // absent or the lookup throws.
        String retVal = serviceName.toUpperCase();
        try {
            Win32Service win32Service = (Win32Service) wizardServices.
                    getService("win32Service");
            if (win32Service.serviceExists(serviceName)) {
                String name = win32Service.getNTServiceDisplayName(serviceName);
                if (name != null && name.length() > 0) {
                    retVal = name;
                }
            }

        } catch (ServiceException e) {
        }
        return retVal;
    }

    /**
     * checks for prerequisites for installing ITCamSA
     * @return an empty string if everything is ok or the panel should not be displayed or
     * an error message with the problem
     */
    public String checkSystem() {

        StringBuffer exitMsg = new StringBuffer();
        String prodName = ShowMessage.gi("ICAIns").resolve("ICAInstall.folder",null, null);

        // Any value starting with "Y" or "y" turns prerequisite checking on; null or anything else
        // turns it off.
        String prereq = (String) wizardServices.getValue("checkPrerequisite");
        boolean checkPrereq = (prereq != null &&
                               prereq.toUpperCase().startsWith("Y"));
        boolean isW2k = ICAStringUtils.isWindows2K();
        boolean isW2003 = ICAStringUtils.isWindows2003();

        // With checks off, Windows returns "" so the panel is skipped; any other OS still gets the
        // unsupported-OS message.
        if (!checkPrereq) {
            //check only if it's windows - otherwise we have to tell the user
            //we don't support that...
            if (ICAStringUtils.isWindows()) {
                //we don't display the panel if the user didn't want that
                return "";
            }
            //display a message saying the OS is not supported
            String txt = ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.UnsupportedOS", null, null);
            return txt;
        }

        // Only Windows 2000 and 2003 pass; the message reports the found os.name upper-cased.
        if (!isW2k && !isW2003) {
            //Unsupported OS
            String osFounded = System.getProperty("os.name").toUpperCase();
            exitMsg.append(ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.WrongOSLevel", null, null));
            exitMsg.append("\n");
            exitMsg.append(ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.OSLevel",new String[]{
                    ShowMessage.gi("ICAIns").resolve("ICAInstall.ReqOSName", null, null),
                    osFounded
                    }, null));
            return exitMsg.toString();
        }

        // Runs only after the OS version check, so the workstation/server distinction is checked
        // only on 2000 and 2003.
        if (!isWinServer()){
            //Unsupported OS
            exitMsg.append(ShowMessage.gi("ICAIns").resolve(
            "ICAInstall.requiredW2KServer", null, null));
            return exitMsg.toString();
        }

        // The service pack check applies only to Windows 2000 here, since 2003 skips it.
        if (!isW2003) {             //check the service pack
            int currentServicePackLevel = getOSServiceLevel();
            String reqServicePack = bundle.getString(
	                    "requiredServicePackLevel");
            // The bundle value must be a plain integer; a non-numeric value throws
            // NumberFormatException out of checkSystem.
            int reqServicePackLevel = Integer.parseInt(reqServicePack);
	        // -1 and 0 come from getOSServiceLevel: level unknown and no service pack; any
	        // positive level is compared to the required one.
	        switch(currentServicePackLevel) {
	            case -1:
	                exitMsg.append(ShowMessage.gi("ICAIns").resolve(
					                    "ICAInstall.UnableToDetermineOSSystemLevel", null, null));
	            	break;
	            case 0:
	                exitMsg.append(ShowMessage.gi("ICAIns").resolve(
	                    "ICAInstall.NoServicePackApplied",
	                    new String[] {
	                     prodName,
	                    reqServicePack
	                    }, null));
	                break;
	            default:
	            	if(currentServicePackLevel < reqServicePackLevel) {
	                    exitMsg.append(ShowMessage.gi("ICAIns").resolve(
	                        "ICAInstall.WrongServicePackOSLevel",
	                        new String[] {
	                        new Integer(currentServicePackLevel).toString(),
	                        prodName, reqServicePack}, null));
	                }
	                break;
	        }

            // Any service pack problem returns at once, before the system root comparison.
            if (!exitMsg.toString().equals("")) {
                return exitMsg.toString();
            }
        }
		
		String osMain = ICAInstGlobals.getServices().resolveString("$D(os_main)");
		String systemRoot = Utilities.getEnvironmentVariable("SystemRoot");
		if( systemRoot == null || systemRoot.length() == 0 )
		{
			// WINDIR is the fallback source when SystemRoot comes back empty.
			systemRoot = Utilities.getEnvironmentVariable("WINDIR");
		}
		if( osMain != null && systemRoot != null && systemRoot.length() > 0 )
		{
			// Both paths are normalized alike (trimmed, unquoted, slashes evened out, trailing
			// slash removed) and compared ignoring case, so "\"C:\WINDOWS\\\"" and "C:\Windows"
			// count as equal.
			osMain = ICAStringUtils.removeLastSlash( ICAStringUtils.goodSlashes( 
													 ICAStringUtils.unquote( 
													 osMain.trim() ) ) );
			systemRoot = ICAStringUtils.removeLastSlash( ICAStringUtils.goodSlashes( 
														 ICAStringUtils.unquote( 
														 systemRoot.trim() ) ) );
			// A mismatch means the running OS is not the one recorded in os_main, and the user is
			// told to use Add/Remove Programs instead.
			if( !osMain.equalsIgnoreCase(systemRoot) )
			{
				exitMsg.append( 
							ShowMessage.gi("ICAIns").resolve( "ICAInstallPrereq.MustUseAddRemovePrograms",
							null, null ) );
				return exitMsg.toString();
			}
		}

        return exitMsg.toString();
    }

    /**
     * starts a service and returns a status of what happened
     * @param serviceName the service nwme to be started
     * @return 0 if everything is ok  OR != 0 if there was some operation 
     * failure - like process not started, service name not correct, service
     * already started, etc....
     */
    public int startNTService(String serviceName) {

        StringBuffer stdout = new StringBuffer();
        StringBuffer stderr = new StringBuffer();
        ProcUtl proc = new ProcUtl();
        // Uses "net start", so any non-zero exit, including "already started", is returned as
        // failure.
        String serviceStartCmd = new StringBuffer("net start ").append(
                serviceName).toString();
        try {
            // execute and check rc
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.CmdToBeExecuted",
                    new String[] {serviceStartCmd}, null));

            // stdout is collected but only stderr is passed on in the exception.
            int rc = proc.system(serviceStartCmd, true, null, stdout, stderr);

            if (rc != 0) {
                throw new CmdException(rc, serviceStartCmd,
                                       new String[] {stderr == null ? null :
                                       stderr.
                                       toString().trim()});
            }
            return 0;
        }

        catch (CmdException cmdException) {
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.ErrExecutingCmd",
                    new String[] {cmdException.getCommand(),
                    cmdException.getMessage().trim()}, null));
        } catch (IOException ioException) {
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.IOExceptionOccured",
                    new String[] {ioException.toString().trim()}, null));
        }
        // Every failure path returns 1; the detail is only in the log.
        return 1;
    }

    /**
     * Starts a number of services. The method returns back 3 lists with services 
     * that were started correctly, services that weren't started and services 
     * that aren't installed. The method starts only certain ITCam services 
     * (from the prerequisites by default) and only if it was told that a proper 
     * installation was done previously (as well if any other followup 
     * verifications would be successful).
     * @return a list with 3 lists - first with services that weren't started
     * but should be, second with successfully started services and third with 
     * services that aren't installed
     */
    public ArrayList startServices() {
        Vector srvsStarted = new Vector();
        Vector srvsNotStarted = new Vector();
        Vector srvsNotInstalled = new Vector();
        ArrayList result = new ArrayList();
        // The bundle array must hold at least two names or indexing below throws.
        String[] directorServices = bundle.getStringArray("IbmDirectorServicesNames");
        String srvDescription = null;

        //Director Services
        if (successInstall()) {
            // Only the first director service is started; the second is only checked for running
            // state, not started here.
            if (isServiceInstalled(directorServices[0])) {
                srvDescription = getServiceDescription(directorServices[0]);
                if (startNTService(directorServices[0]) == 0) {
                    srvsStarted.add(srvDescription);
                } else {
                    srvsNotStarted.add(srvDescription);
                }
            } else {
                srvsNotInstalled.add(getServiceDescription(directorServices[0]));
            }

            if (isServiceInstalled(directorServices[1])) {
                srvDescription = getServiceDescription(directorServices[1]);
                if (isServiceRunning(directorServices[1])) {
                    srvsStarted.add(srvDescription);
                } else {
                    srvsNotStarted.add(srvDescription);
                }

            } else {
                srvsNotInstalled.add(getServiceDescription(directorServices[1]));
            }

        } else {

            // Without a successful install both services are reported as not started, and none is
            // started or checked.
            srvsNotStarted.add(getServiceDescription(directorServices[0]));
            srvsNotStarted.add(getServiceDescription(directorServices[1]));
        }
        // Order is fixed: not started, started, not installed; callers read the lists by position.
        result.add(srvsNotStarted);
        result.add(srvsStarted);
        result.add(srvsNotInstalled);
        return result;
    }

    /**
     * determine if the file passed by name can be deleted.
     * @param fileName
     * @return empty string if OK or a message with problems
     *
     */

    private String checkIfCanDelete(String fileName) {
        String res = "";
        File f = new File(fileName);
        String backupFile = null;
        // A missing file returns "", meaning it counts as deletable.
        if (f.exists()) {
            try {
                // create a backup file
                backupFile = BackupFile.makeABackup(fileName, null, 2);
            } catch (Exception io) {
                ShowMessage.gi("ICAIns").fatalError0(this, "",
                        "Failed to make a backup from " + fileName);
                // A failed backup stops the check before anything is deleted.
                return "Failed to make a backup from " + fileName;
            }

            // delete file
            if (!f.delete()) {
                // A file that cannot be deleted is still there, so no restore is needed; its name
                // with "<br>" is the result.
                res = fileName + "<br>";

            }
            // The delete succeeded, so the file is copied back from the backup; the check itself
            // must leave the file in place.
            if ("".equals(res)) {
                FileService sfs = null;
                try {
                    //restore the file from the backup
                    sfs = (FileService) wizardServices.getService(
                            "fileService");
                    if (backupFile != null) {
                        if (sfs.fileExists(backupFile)) {
                            sfs.copyFile(backupFile, fileName, true);
                        }

                    }
                } catch (Exception ignore) {
                }
            }

            //delete  backup file
            (new File(backupFile)).delete();
        }
        return res;
    }

    /**
     * get the service display name for the name received as a parameter
     * @param serviceName
     * @return the display name, null if the service is not installed or
     * an empty string on error
     */
    public String getServiceDisplayName(String serviceName) {
        Win32Service win32service = null;
        String srvDispName = null;
        try {

            win32service = (Win32Service) wizardServices.getService(
                    "win32Service");

            // isServiceInstalled logs and returns false on its own errors, so a failed check
            // yields null here rather than "".
            if (isServiceInstalled(serviceName)) {
                srvDispName = win32service.getNTServiceDisplayName(
                        serviceName);
            }

        } catch (ServiceException serviceException) {
            //Response with empty string
            srvDispName = "";
        }
        return srvDispName;
    }

    /**
     * returns the integer service pack level if any for the
     * OS that is currently running - a positive number if there
     * is a service pack or 0 when there's no service pack installed and -1
     * for other error situation
     * @return zero or a positive integer with the service pack level installed
     */
    public int getOSServiceLevel() {
        //put some defaults
        int returnLevel = -1;

        SystemUtilService sus = null;

        //    use SystemUtilService to determine the OS and Service Pack version
        String serviceLevel = ""; // examples:  "Service Pack 1"

        StringTokenizer token = null;

        try {
            sus = (SystemUtilService) wizardServices.
                  getService("systemUtilService");
            // Only the last token that parses as an integer is kept; "Service Pack 2" gives 2,
            // while a non-empty string with no number leaves -1.
            serviceLevel = sus.getOSServiceLevel();
            if (serviceLevel != null && serviceLevel.length() > 0) {
                token = new StringTokenizer(serviceLevel, " ");
                String nextToken = null;

                while (token.hasMoreElements()) {
                    nextToken = (String) token.nextElement();
                    try {
                        int i = Integer.parseInt(nextToken);
                        returnLevel = i;
                    } catch (NumberFormatException ignore) {
                    }
                }

            } else {
                //there's no service pack applied
                returnLevel = 0;
            }
        } catch (ServiceException serviceException) {
            // unable to determine OS system level - SystemUtilService not obtained
        	
            ShowMessage.writeLogOutput(
                ShowMessage.gi("ICAIns").resolve("ICAInstall.UnableToDetermineOSSystemLevel", null, null) );
            // Besides the log entry a fatal error is raised, and -1 is still returned.
            ShowMessage.gi("ICAIns").fatalError0(
                this,
                "ICAInstall.ServiceExceptionOccured",
                new String[] {serviceException.getMessage()});
        }

        return returnLevel;
    }

    /**
     * is ITCamSA running on a Windows server?
     * @return false if the product type is a workstation, true otherwise
     */
    public boolean isWinServer() {

        // World's simlest windows 2000/xp/2003 ver check
        // when current you have option selected for being a client:
        //HKLM\SYSTEM\CurrentControlSet\Control\ProductOptions\ProductType
        //Result: WinNT
        //for WIn2000 Server/Advanced Server or Windows .NET
        //Result: LanmanNT
        try {
            Win32RegistryService win32Reg = (Win32RegistryService) wizardServices.
                                            getService("win32RegistryService");
            // Only an exact "WINNT" value, case ignored, means workstation; a missing value or a
            // lookup error counts as a server.
            String valVer = win32Reg.getStringValue(4,
                    "System\\CurrentControlSet\\Control\\ProductOptions",
                    "ProductType", true);

            if (valVer != null && valVer.toUpperCase().equals("WINNT")) {
                return false;
            }
        }

        catch (ServiceException serviceException) {
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.ServiceExceptionOccured",
                    new String[] {serviceException.toString()}, null));
        }
        return true;
    }

    /**
     * get from the array parameter members VPD key and try to determine which of ITCAm apps
     * has installed the service named in parameter srvName
     * @param srvName the service name to look up
     * @param appsVpdKeys and array with application vpd keys to check against the registry to determine the app that has
     * installed the service
     * @return "@01" if the service is not installed, "@02" if the app can't be determined,
     * "@03" if an error occurred, "@04" if it was installed by the current slp component,
     * or the vpd key from the array if it was installed by that app
     */
    public String isServiceInstalledByApps(String srvName,
                                           String[] appsVpdKeys) {
        Win32Service win32Service = null;
        NTServiceConfig ntSrvCfg = null;
        String srvExecPath = null;
        String instPath = null;
        // Compared against each VPD key to tell "installed by the current SLP component" apart
        // from other owners.
        String currentSlpComponent = bundle.getString("slpKey");

        // Also the result for a null or empty key array and for keys with no recorded install
        // path.
        String retVal = "@02"; //the service is installed but not by any of the passed apps

        try {
            win32Service = (Win32Service) wizardServices.getService("win32Service");
            if (win32Service.serviceExists(srvName)) {
                if (appsVpdKeys != null && appsVpdKeys.length > 0) {
                    for (int k = 0; k < appsVpdKeys.length; k++) {
                        //get the install location for the currently sent app
                        instPath = getLastInstallPath(appsVpdKeys[k]);

                        // Keys whose last install path is empty are skipped without error.
                        if (instPath != null && instPath.length() > 0) {
                            //okay - the registry contains the install location set for that key
                            //try to get the service install location and compare it with instPath
                            instPath = FileUtils.canonizePath(instPath);
                            ntSrvCfg = win32Service.queryNTServiceConfig(srvName);
                            if (ntSrvCfg == null) {
                                // A missing service configuration or command line is raised as an
                                // exception so the catch below returns "@03".
                                throw new ServiceException( 3
                                        ,
                                        "Unable to determine NT Service Configuration for " +
                                        srvName +
                                        " NT service.");
                            }

                            srvExecPath = ntSrvCfg.getCommand();
                            if (srvExecPath == null || srvExecPath.length() <= 0) {
                                throw new ServiceException( 3
                                        ,
                                        "Unable to determine the installation path for " +
                                        srvName + " service.");
                            }

                            srvExecPath = FileUtils.canonizePath(srvExecPath);
                            // The folder must be followed by a separator, so "C:\\WAS" does not match "C:\\WAS5".
                            if (!instPath.endsWith("\\") && !instPath.endsWith("/")) instPath = instPath + File.separator;

                            //get the directory tree and find the install location
                            if (srvExecPath.toLowerCase().indexOf(instPath.
                                    toLowerCase()) >= 0) {
                                //means that the slp owner of the installation is appsVpdKeys[k]
                                //leave the loop
                                if (appsVpdKeys[k].equals(
                                        currentSlpComponent)) {
                                    retVal = "@04"; //the service is installed by the currently selected
                                    //slp component
                                } else {
                                    retVal = appsVpdKeys[k];
                                }
                                // The first key in array order whose path matches wins.
                                break; //stop it - we found what we needed
                            }
                         }
                    }
                }

            } else {
                retVal = "@01"; //the service is not installed
            }
        } catch (ServiceException serviceException) {
            // Every lookup failure is reported as a fatal error before "@03" is returned.
            ShowMessage.gi("ICAIns").fatalError1(
                    this,
                    "",
                    "ICAInstall.ServiceExceptionOccured",
                    serviceException.toString(),
                    null);
            retVal = "@03";
        }
        return retVal;
    }

    /**
     * try to determine if the app with the given VPD key
     * has installed the service named in parameter srvName
     * @param srvName the service name to look up
     * @param appVpdKey the application vpd key to check against the registry
     * @return the same values as isServiceInstalledByApps
     */
    public String isServiceInstalledByApp(String srvName, String appVpdKey) {

        return isServiceInstalledByApps(srvName, new String[] {appVpdKey});

    }

    /**
     * Recursively find the parent name when giving the child uid
     * @param childUID - the child UID
     * @return the parent name or the parent of the parent's name if any, otherwise null!
     */
    public String findParentRecursively(String childUID) {

        String parentName = null;

        try {
            RegistryService regService = (RegistryService) wizardServices.
                                         getService(
                    "registryService");
            SoftwareObject so[] = regService.getSoftwareObjects(childUID);
            SoftwareObjectKey sok[] = null;

            if (so != null && so.length > 0) {
                for (int i = 0; i < so.length; i++) {
                    sok = so[i].getParents();
                    if (sok != null && sok.length > 0) {
                        for (int j = 0; j < sok.length; j++) {
                            String currentUID = sok[j].getUID();
                            // A parent key whose UID equals the child's ends the search at that
                            // level with the newest object's description; otherwise each parent is
                            // searched recursively.
                            if (currentUID.equals(childUID)) {
                                SoftwareObject finalSo = regService.
                                        getNewestSoftwareObject(currentUID);
                                parentName = finalSo.getDescription();
                                break;
                            } else {
                                String tmpName = findParentRecursively(
                                        currentUID);
                                if (tmpName != null) {
                                    // A later non-null result overwrites an earlier one, so the
                                    // last match found is returned.
                                    parentName = tmpName;
                                }
                            }
                        }
                    }
                }
            }
        } catch (ServiceException ignore) {
        }

        return parentName;
    }

    /**
     * check if service by name sent as a parameter if it is installed and running
     * @param serviceName
     * @return true if it is installed and running
     */
    public boolean srvExistsAndRuns(String serviceName) {
        if (isServiceInstalled(serviceName)) {
            if (isServiceRunning(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * change the service startup type if the service name is installed locally
     * @param srvName
     * @param startType one of NTServiceConfig static starttypes
     */
    public void changeNTSrvStartType(String srvName, int startType) {
        Win32Service win32Service = null;
        NTServiceConfig currentNTSrvConf = null;
        try {
            win32Service = (Win32Service) wizardServices.getService(
                    "win32Service");
            if (win32Service.serviceExists(srvName)) {
                // Reads the current configuration and writes it back with only the start type
                // changed, so the other settings are kept.
                currentNTSrvConf = win32Service.queryNTServiceConfig(srvName);
                if (currentNTSrvConf != null) {
                    currentNTSrvConf.setStartType(startType
                            );
                    win32Service.changeNTServiceConfig(srvName,
                            currentNTSrvConf);
                }
            }
        } catch (ServiceException serviceException) {
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.ServiceExceptionOccured",
                    new String[] {serviceException.toString()}, null));
        }
    }

    /**
     * determines if the service whose name passed as a parameter
     * was installed using the installLocation like install location.
     * @param serviceName name of the service to seeked for
     * @param installLocation root location for the WAS install or null if the
     * WASROOT global value is to be used
     * @return true if it has to be stopped, false otherwise
     */
    public boolean mustStopService(String serviceName, String installLocation) {
        boolean retVal = false;

        try {
            if (serviceName == null || serviceName.length() == 0) {
                throw new ServiceException(2,
                                           "The service name cannot be null or empty");
            }

            // An empty or null location falls back to the WASROOT global.
            if (installLocation == null || installLocation.length() == 0) {
                // try to get the installation location from the WASROOT global

                installLocation = wizardServices.resolveString(
                        "$GLOBAL(WASROOT)");
            }
            Win32Service win32Service = (Win32Service) wizardServices.
                                        getService(
                    "win32Service");
            if (win32Service.serviceExists(serviceName)) {
                NTServiceConfig ntSrvCfg =
                        win32Service.queryNTServiceConfig(serviceName);
                if (ntSrvCfg != null) {
                    String srvExecPath = ntSrvCfg.getCommand();
                    if (srvExecPath != null && srvExecPath.length() > 0) {
                        srvExecPath = FileUtils.canonizePath(srvExecPath);
                        // The folder must be followed by a separator, so "C:\\WAS" does not match "C:\\WAS5".
                        if (!installLocation.endsWith("\\") && !installLocation.endsWith("/")) installLocation = installLocation + File.separator;
                        //get the directory tree and find the install location
                        if (srvExecPath.toLowerCase().indexOf(installLocation.
                                toLowerCase()) >=
                            0) {
                            retVal = true;
                        }
                    }
                }
            }

        } catch (ServiceException serviceException) {
            ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
                    "WASInstall.ServiceExceptionOccured",
                    new String[] {serviceException.toString()}, null));
        }

        return retVal;
    }

    /**
     * Stop WAS server based on theuser and password received as
     * parameters
     * @param userName the user to stops WAS with. Can be null
     * @param password the password for the user to stop WAS with. Can be null
     * @param verbose the verbosity level passed to the generic stop
     * @return the empty string if everything is OK or an message with the
     * problem encountered
     */
    public String stopWASServer(String userName, String password,
                                int verbose) {
        String msg = "";
            String wasName = bundle.getString("WASDefaultDisplayName");
            String wasServiceName = getWASServerInstances();
            // The Windows service route is tried first; the generic stop below still runs when the
            // service is absent, not running, or stopped but the server state is not 0.
            if (srvExistsAndRuns(wasServiceName)) {
                if (!stopService(wasServiceName)) {
                   // A failed service stop returns the service description as the problem message,
                   // skipping the generic stop.
                   return getServiceDescription(wasServiceName);
                }
                int srvState = getWASServerState();
                if (srvState == 0) {
                    return "";
                }
            }
            msg = super.stopWASServer(userName, password,
                                      verbose);

        return msg;

    }

    /**
     * Stop WAS server
     * @return the empty string if everything is OK or an message with the
     * problem encountered
     */
    public String stopWASServer() {
        // No credentials and verbosity 1.
        return stopWASServer(null, null, 1);
    }

    /**
     * Installs the Websphere Application Server service using the default
     * service and server names.
     * @throws ServiceException
     */
     public void installWASService() throws ServiceException {
        installWASService(null, null);
    }

    /**
     * Installs the Websphere Application Server service.
     * @param serviceName - the service name to use for display and registry
     * @param serverName - the server name to use for the WS instance
     * @throws ServiceException
     */
     public void installWASService(String serviceName, String serverName)
                    throws ServiceException {
        // All optional settings null and restart true.
        installWASService(serviceName, serverName, null, null, null, null, null, null, true);
    }

	/**
	 * Installs the Websphere Application Server service using the optional
	 * parameters passed, such as the user id to run the service with, etc...
	 * 
	 * @param serviceName
	 * @param serverName
	 * @param wasHome
	 * @param configRoot
	 * @param startArgs
	 * @param userID
	 * @param password
	 * @param logFile
	 * @param restart
	 * @throws ServiceException
	 */
    public void installWASService(String serviceName, String serverName,
                                  String wasHome, String configRoot,
                                  String startArgs,
                                  String userID, String password,
                                  String logFile,
                                  boolean restart) throws ServiceException {

        StringBuffer installCommand = new StringBuffer();

        StringBuffer stdout = new StringBuffer();
        StringBuffer stderr = new StringBuffer();
        ProcUtl proc = new ProcUtl();
        File wasServiceFile = null;
        // The existence check always uses the default WAS instance name, even when a different
        // serviceName is passed.
        String wasServiceName = getWASServerInstances();

        if (isServiceInstalled(wasServiceName)) {
            String message = ShowMessage.gi("ICAIns").resolve(
                    "ICAInstall.ServiceAlreadyInstalled",
                    new String[] {
                    wasServiceName}, null);
            throw new ServiceException(2, message);
        }

        //get the WAS installation path
        WASActions wasActions = WASActions.instantiate();
        String wasInstPath = wasActions.getWasInstalltionPath();
        // A null or blank WAS install path ends in the ServiceException at the bottom rather than
        // a command attempt.
        if (wasInstPath != null && !wasInstPath.trim().equals("")) {

            wasServiceFile = new File(Utilities.concatenateDirFile(new String[] {
                              wasInstPath, "bin", "wasservice.exe"}));
            if (!wasServiceFile.exists()) {

                throw new ServiceException(2,
                                           "Unable to install the " +
                                           wasServiceName + ". " +
                                           ShowMessage.gi("ICAIns").
                                           resolve(
                            "ICAInstall.CantFindFile",
                            new String[] {wasServiceFile.getAbsolutePath()},
                            null));
            }

            // The executable path is quoted or unquoted as needed so paths with spaces still form
            // one argument.
            installCommand.append(ICAStringUtils.quoteOrUnquote(wasServiceFile.
                    getAbsolutePath()) + " ");

            //first the -add switch
            if (serviceName == null) {
                serviceName = wasServiceName;
            }
            installCommand.append(" -add ");
            installCommand.append(serviceName);
            if (serverName == null) {
                serverName = bundle.getString("WASServerID");
            }
            installCommand.append(" -serverName ");
            installCommand.append(serverName);

            // An empty wasHome is still appended, unlike configRoot, which is skipped when empty.
            if (wasHome != null) {
                installCommand.append(" -wasHome ");
                installCommand.append(wasHome);

            }

            if (configRoot != null && configRoot.length() != 0) {
                installCommand.append(" -configRoot ");
                installCommand.append(configRoot);
            }
            if (startArgs != null) {
                installCommand.append(" -startArgs ");
                installCommand.append(startArgs);
            }

            // Credentials are passed only as a pair; a user id without a password is silently
            // dropped.
            if (userID != null && password != null) {
                installCommand.append(" -userid ");
                installCommand.append(userID);
                installCommand.append(" -password ");
                installCommand.append(password);
            }
            if (logFile != null) {
                installCommand.append(" -logFile ");
                installCommand.append(logFile);
            }

            // Always sent, as "true" or "false".
            installCommand.append(" -restart ");
            installCommand.append(new Boolean(restart).toString());

            //Log the command to install the WAS service, without the password
            String logCommand = installCommand.toString().trim();
            if (userID != null && password != null) {
                // Only the exact " -password <value>" sequence is masked in the log; the command
                // that is run still carries the password.
                logCommand = logCommand.replace(" -password " + password, " -password ********");
            }
            try {
                ShowMessage.writeLogOutput("dbg", ShowMessage.
                        gi("ICAIns").resolve(
                                "ICAInstall.CmdToBeExecuted",
                                new String[] {
                                logCommand}, null));

                int rc = proc.execcmd(installCommand.toString().trim(), true,
                                      null, stdout, stderr);
                // Any non-zero exit code of wasservice.exe is a failure.
                if (rc != 0) {
                    throw new CmdException(rc, installCommand.toString().trim(),
                                           new String[] {stderr == null ? null :
                                           stderr.toString()});
                }
            } catch (IOException ioException) {
                throw new ServiceException(2,
                                           ioException.
                                           toString());
            }
            // change the startup type
            changeNTSrvStartType(serviceName, 2);

        } else {
            throw new ServiceException(2,
                                       "Unable to determine the Websphere " +
                                       "Application Server installation path");
        }

    }

    /**
     * start a WAS Service
     * @return int an int value with the call status - 0 is success, != 0
     * otherwise
     */
    public int startWASService() {
        String wasServiceName = getWASServerInstances();
        return startNTService(wasServiceName);
    }

    /**
     * Uninstalls the WAS service
     * @throws ProductException
     */
    public void uninstallWASService() throws ProductException {
        String wasServiceName = getWASServerInstances();
        uninstallService(wasServiceName);

    }

    /**
     * get the service running message
     */
    public String getServicesRunningMessage() {

        int installType = ICAInstGlobals.getInt("installationType", 0);
        String msg = ShowMessage.gi("MDMIns").resolve("MDMICheckProcessesPanel.ServiceRunningMsg", null, null);
    	// Installation types above 1 use the silent variant of the message; a missing value counts
    	// as 0.
    	if (installType > 1) {
    		msg = ShowMessage.gi("MDMIns").resolve("MDMICheckProcessesPanel.SilentServiceRunningMsg", null, null);
    	}

        return msg;
    }
    
    /**
     * Looks up the last install path for key and optionally compares the installed level with
     * fixLevelAccepted; return codes are listed below.
     */
    public int getCimAgentVersion(String key, boolean checkMinLevelRequired, String fixLevelAccepted) {
    	
    	int state = 0;
    	// Valid returned Values:
    	// 0: Component is not installed 
    	// 1: Component is installed. The check for min version was not required 
    	// 		or either accepted level is not specified
    	// 2: Component is installed and current level is at least the min required 
    	//		level specified by fixLevelAccepted 
    	// 3: Component is installed but current level is lower than min required 
    	//		level specified by fixLevelAccepted or it can't be determined
    	// -1: An exception occured
    	
    	if (key == null || key.length() == 0) {
    		// An empty or null key defaults to the base CIM agent key.
    		key = "ibmcimagent";
    	}
    	
        String essInstallLocation = ICASoftwareObjectUtils.
        							getLastInstallPath(key);
        
        // No recorded install path means not installed, 0.
        if (essInstallLocation != null && essInstallLocation.length() > 0) {
        	String essVRMF = null;
        	// With no accepted level the result is 1 even when checkMinLevelRequired was true.
        	if (fixLevelAccepted == null || fixLevelAccepted.length() == 0) {
        		//If min level is not specified just return as installed
                checkMinLevelRequired = false;
                state = 1;
            }
            if (checkMinLevelRequired) {
                //the component is installed on the host, see what version it has 
                try {
                    essVRMF = ICASoftwareObjectUtils.
                              getStringComponentVersionInstalled(
                    key);
                } catch (ServiceException serviceException) {
                        // Log the error
                        ShowMessage.writeLogOutput(ShowMessage.gi("ICAIns").resolve(
					"ICAInstall.ServiceExceptionOccured", 
					new String[] {serviceException.toString()}, null));
			             		            
					return -1;			            
                }
                if (essVRMF != null && essVRMF.length() > 0) {
                    //we have the current version installed, now check if it has at least
                    //the version given in the method signature
                    VersionComparator vc = new VersionComparator();
                    if (vc.compare(essVRMF, fixLevelAccepted) < 0) {
                        //installed version is lower than fixLev param
                        state = 3;
                    } else {  //installed version is at least the accepted one
                        state = 2;
                    }
                } else {   //we don't know the ver installed..just return state 3...
                    // An unreadable installed level is treated the same as a too-low one.
                    state = 3;
                }
            } else {
                state = 1;
            }
     	}
        return state;
    }	
    
    
}
