package com.ibm.wizard.platform.aix;

import java.util.ListResourceBundle;

/**
 * These are English messages keyed by the constants below. Localized variants must use the same
 * key strings.
 */
public class AixResources extends ListResourceBundle
{
    private static final String copyright
	= "(C) Copyright Example Vendor 2000.";

    // Constants used by the static installp methods.  The values for these
    // constants is used only as keys into the array.  These can be changed.
    public static final String AIX_INSTALLP_ERROR = "installpError";
    /**
     * {0} is the installp image name and {1} is the install log location.
     */
    public static final String AIX_INSTALLP_WARNING = "installpWarning";
    public static final String AIX_INSTALLP_AIX_ONLY = "installpAixOnly";
    /**
     * {0} is a prefix such as the image name, placed before the status text.
     */
    public static final String AIX_INSTALLP_STATUS_UNARCHIVE = "installpUnarchiving";
    public static final String AIX_INSTALLP_STATUS_INSTALLING = "installpInstalling";

    // Constants used by the odmAdd methods.  The values for these
    // constants is used only as keys into the array.  These can be changed.
    public static final String AIX_ODMADD_ADD_ACTION_FAILED = "odmAddActionFailed";
    /**
     * {0} is the detail text appended after the failure message.
     */
    public static final String AIX_ODMADD_DELETE_ACTION_FAILED = "odmDeleteActionFailed";
    public static final String AIX_ODMADD_UNARCHIVE_ERROR = "odmUnarchiveError";

    // Constants used by the vital product data methods.  The values for these
    // constants is used only as keys into the array.  The actual value is loaded
    // from the static array below.
    public static final String AIX_FILE_EXPANSION_WILL_OCCUR = "fileSystemExpanding";
    /**
     * {0} is the file system being expanded.
     */
    public static final String AIX_EXPANDING_FILE_SYSTEM      = "expanding";
    
    /**
     * Key values must stay unique, because the bundle maps each key to one message.
     */
    public static final String AIX_USER_DENIED = "userNoPermission";   
    public static final String AIX_PERMISSION_DENIED = "permissionDenied";  
    /**
     * {0} is the file system and {1} is its type.
     */
    public static final String AIX_WRITE_PERMISSION_DENIED = "writePermissionDenied";
    public static final String AIX_DFS_WARNING = "dfsWarning";
    /**
     * {0} is the process id of the installation already running.
     */
    public static final String AIX_WIZARD_RUNNING = "wizardRunning";
    public static final String AIX_RELOAD_FOR_ADDED_ICON = "addedIcon";
    public static final String AIX_NO_DESKTOP_INSTALLED = "noDesktop";
    public static final String AIX_RELOAD_FOR_REMOVED_ICON = "removedIcon";
    public static final String AIX_UPDATING_INVENTORY = "updatingInventory";
    public static final String AIX_INVALID_ENV_VAR_VALUE = "variableNameRequired";
    
    //note for translators:  the values are the localized strings for the
    //keys above.

    public Object[][] getContents() { return contents; }
    /**
     * Each row is a {key, message} pair. Placeholders such as {0} are filled in by whoever formats
     * the message, so their order must match across translations.
     */
    static final Object[][] contents = {
	{ AIX_INSTALLP_ERROR,
	  "One or more errors occurred during the installation of AIX installp image:\" {0} \". Refer to the install log located at {1} for more information." },
	{ AIX_INSTALLP_WARNING,
	  "One or more warnings occurred during the installation of AIX installp image:\" {0} \". Refer to the install log located at {1} for more information." },
	{ AIX_INSTALLP_AIX_ONLY,
	  "Can not install AixInstallpImages on non AIX platforms." },
        { AIX_INSTALLP_STATUS_UNARCHIVE, "{0}: Unarchiving images.." },
        { AIX_INSTALLP_STATUS_INSTALLING, "{0}: Installing ..." },
    // Populate hints:
    // {0} == installp image name
	{ AIX_ODMADD_ADD_ACTION_FAILED,
	  "ODM add action failed -- {0}" },
	{ AIX_ODMADD_DELETE_ACTION_FAILED,
	  "ODM delete script failed -- {0}" },
	{ AIX_ODMADD_UNARCHIVE_ERROR,
	  "Could not unarchive add file -- {0}" },
        { AIX_FILE_EXPANSION_WILL_OCCUR,
	  "NOTE: The following file systems will be expanded during the installation:" },
        { AIX_EXPANDING_FILE_SYSTEM,
	  "Expanding {0} ... " },
	{ AIX_USER_DENIED,
	  "You must be \"root\" in order to install products on AIX.  Contact your system administrator." },
	{ AIX_PERMISSION_DENIED,
	  "Permission denied" },
	{ AIX_WRITE_PERMISSION_DENIED,
	  "Permission denied.  File system {0} reports no available free space because it is a read-only {1} file system." },
	{ AIX_DFS_WARNING,
	  "You are attempting to install into the following AFS/DFS file systems.  You may want to verify available free space and permissions in these file systems:" },
	{ AIX_WIZARD_RUNNING,
	  "An installation is currently running with process id {0}.  You must finish or cancel the currently running installation before proceeding." },
	{ AIX_RELOAD_FOR_ADDED_ICON,
	  "You must initiate reload application in \'Desktop Tools\' in the Application Manager to see installed desktop icons." },
	{ AIX_NO_DESKTOP_INSTALLED,
	  "No desktop has been installed. The icon(s) will not be created." },
	{ AIX_RELOAD_FOR_REMOVED_ICON,
	  "You must initiate reload application in \'Desktop Tools\' in the Application Manager to remove uninstalled desktop icons." },
        { AIX_UPDATING_INVENTORY,
                    "Updating the Software Vital Product Data. This action will take several minutes. Please wait ..." },

        { AIX_INVALID_ENV_VAR_VALUE,
          "To update or retrieve an environment variable value, the variable name must be specified." } 
    };

}
