package com.ibm.itcins.ica1;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.installshield.util.LibraryLoader;

import java.net.URL;

/**
* Wraps a native JAVA access method that checks whether a file is in use.
* The native library is loaded on Windows platforms only.
**/
public class W32ICATNativeLib {
	
    private native int nativeCheckFileInUse(String fileName);
    
    /**
     * Shared by all instances and never reset, so a load that succeeds is done once per class; a
     * load that fails is tried again on every call.
     */
    private static boolean libraryLoaded = false;
    private boolean loadLibrary() {
        // On other platforms, or once loaded, no attempt is made and the current flag is returned.
        if (System.getProperty("os.name","").toUpperCase().startsWith("WINDOWS") && !libraryLoaded) {
            String fileLocation=null;
            try {
            	URL source = ICAInstGlobals.getWizard().getResource("W32ICATNativeLib.dll");
            	if (source!=null) {
		            fileLocation = LibraryLoader.loadLibrary (source, "W32ICATNativeLib.dll"); 
            	}
            	if (fileLocation!=null) { libraryLoaded = true; }
            } catch (Exception e) {
            	ICAInstGlobals.getServices().logEvent(this,"wrn","Exception loading library W32ICATNativeLib.dll:    "+e.toString() );
            }
            if (!libraryLoaded) {
            	ICAInstGlobals.getServices().logEvent(this,"wrn","Could not load library W32ICATNativeLib.dll");
            }
        }
        return libraryLoaded;
    }

    public boolean checkFileInUse(String fileName) {
        // If the library did not load, the native call is skipped and the file is reported as not in use.
        if (!loadLibrary()) {
            return false;
        }
        return nativeCheckFileInUse(fileName) != 0;
    }
    
	static Class libClass;
	
    /**
     * Returns a {URL, target name} pair, the layout BldUtil.putClass reads from involvedResources.
     * The URL is null if the DLL is not beside the class, and BldUtil then skips the pair.
     */
    public static Object[] involvedResources () {
    	return new Object[] {
    		  ((libClass ==null) ? libClass=classForName("com.ibm.itcins.ica1.W32ICATNativeLib") :libClass).getResource("W32ICATNativeLib.dll"), "W32ICATNativeLib.dll"       
    	};
    }
    
	/**
	* Looks up a class by name, rethrowing a missing class
	* as a <i>NoClassDefFoundError</i>.
	*/
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
