package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

/** 
	Windows-specific actions for WebSphere MQ product */
public class W32WebSphereMQActions extends WebSphereMQActions {

	public W32WebSphereMQActions () {
		super ();
	}
	
    /** Retrieves install directory value for WebSphere MQ from the registry.
     *	@return string value - installation location. Empty string returned if not found or in case of error.
     */
    public String getMQSeriesInstallLocation () {
        // Stays empty unless both the key and its FilePath value exist. Only a non-empty result is
        // passed through goodSlashes.
        String mqInstallLocation = "";
        String ibmRootKey = bundle.getString ("rootIBMKey");
        // Adds a trailing separator so the subkey is appended as a child. Root "X" with the
        // default subkey gives "X\\MQSeries\\CurrentVersion".
        if (!ibmRootKey.endsWith ("\\")) ibmRootKey = new StringBuffer (ibmRootKey).append ("\\").toString ();
        String mqRegKey = new StringBuffer (ibmRootKey).append (bundle.getString ("MQSeriesRegKey", "MQSeries\\CurrentVersion")).toString ();
        
        try {
            Win32RegistryService winService = (Win32RegistryService)ICAInstGlobals.getService ("win32RegistryService");
            if (winService.keyExists (4, mqRegKey) && winService.valueExists (4, mqRegKey, "FilePath"))
                mqInstallLocation = winService.getStringValue (4, mqRegKey, "FilePath", false);
            
        } catch (ServiceException serviceException) {
            // Registry errors are logged, not thrown, so the caller gets an empty string.
            String text = ShowMessage.gi ("MDMIns").resolve ("ICAInstall.ServiceExceptionOccured", new String [] {serviceException.toString ()}, null);
            ShowMessage.writeLogOutput ("err", text);
        }
        
        //	convert path to special format
        if (mqInstallLocation != null && mqInstallLocation.length () > 0)
            mqInstallLocation = ICAStringUtils.goodSlashes (mqInstallLocation);

        return mqInstallLocation;
    }
	
    /** Retrieves install directory value for WEMPS from the registry.
     *	@return string value - installation location. Empty string returned if not found or in case of error.
     */
    public String getWEMPSInstallLocation () {
        // Same lookup as for MQ, using the InstallDir value and its own default subkey. The result
        // is returned without goodSlashes.
        String wempsInstallLocation = "";
        String ibmRootKey = bundle.getString ("rootIBMKey");
        if (!ibmRootKey.endsWith ("\\")) ibmRootKey = new StringBuffer (ibmRootKey).append ("\\").toString ();
        String wempsRegKey = new StringBuffer (ibmRootKey).append (bundle.getString ("WEMPSRegKey", "WebSphereEmbeddedMessagingPublishAndSubscribe\\1")).toString ();
        
        try {
            Win32RegistryService winService = (Win32RegistryService)ICAInstGlobals.getService ("win32RegistryService");
            if (winService.keyExists (4, wempsRegKey) && winService.valueExists (4, wempsRegKey, "InstallDir"))
                wempsInstallLocation = winService.getStringValue (4, wempsRegKey, "InstallDir", false);
            
        } catch (ServiceException serviceException) {
            String text = ShowMessage.gi ("MDMIns").resolve ("ICAInstall.ServiceExceptionOccured", new String [] {serviceException.toString ()}, null);
            ShowMessage.writeLogOutput ("err", text);
        }
        
        return wempsInstallLocation;
    }
}
