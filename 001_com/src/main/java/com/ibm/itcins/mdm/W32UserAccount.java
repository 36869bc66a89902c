package com.ibm.itcins.mdm;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.util.LibraryLoader;

import java.net.URL;

/**
 * This class provide wrapper for functions from dll.
 * All check in fact is made in dll, and object is used as parameters carrier.
 * These functions use JNI for wrapping Win32-function.
 */
public class W32UserAccount {
    
    /**
     * Leaves every field empty. libraryLoaded is static, so this also clears the flag shared by
     * all instances, and the next call loads the library again.
     */
    public W32UserAccount () {
        libraryLoaded = false;
        serverName = null;
        localGroup = null;
        userName = null;
        password = null;
        userType = 0;
    }
    
    /**
     * With a null user the name comes from the dll, so building the object already loads the
     * library and can show the load-error message.
     */
    public W32UserAccount (int type,
    String server,
    String localGroupName,
    String user,
    String password) {
        // Clears the shared static flag, as the default constructor does.
        libraryLoaded = false;
        serverName = server;
        localGroup = localGroupName;
        
        userType = type;
        
        // Off Windows assignLoggedOnUser does nothing, so userName stays null.
        if (user == null)
            assignLoggedOnUser();
        else userName = user;
        
        this.password = password;
    }
    
    
    /**
     * Shared by all instances and filled on the first call to involvedResources.
     */
    static Class userAccountClass = null;
    /**
     * Returns the library's URL next to this class (null if absent) and its bare file name.
     */
    public static Object[] involvedResources() {
        if (userAccountClass == null) {
            try {
                userAccountClass = Class.forName("com.ibm.itcins.mdm.W32UserAccount");
            } catch (ClassNotFoundException e) {
                // Turns the checked exception into an Error, so callers need no try block.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        return
        new Object[] {
            userAccountClass.getResource("W32CreateAccount.dll"),
            "W32CreateAccount.dll"
        };
    }
    
    
    /** Say whether library "W32CreateAccount.dll" successfully loaded or not.
     *	It's used icins-library, that provides JNI interface for functions.
     *@return true if library loaded successfully, false else.
     */
    private boolean loadLibrary() {
        // Off Windows the library is never loaded and no warning is logged. Once it is loaded,
        // later calls go straight to the return.
        if (System. getProperty("os.name", "").toUpperCase().startsWith("WINDOWS") && !libraryLoaded) {
            
            String fileLocation = null;
            
            //	trying to load "W32CreateAccount.dll"
            try {
                // The library is looked up through the wizard, not through this class as in
                // involvedResources.
                URL source = ICAInstGlobals.getWizard().getResource("W32CreateAccount.dll");
                
                if (source != null)
                    fileLocation = LibraryLoader.loadLibrary (
                    source,
                    "W32CreateAccount.dll"
                    );
                
                // Only a non-null location from the loader counts as a successful load.
                if (fileLocation != null)
                    libraryLoaded = true;
                
            } catch (Exception e) {
                //	report about exception for logging
                ICAInstGlobals.getServices().logEvent (
                this,
                "wrn",
                new StringBuffer ("Exception loading library \"W32CreateAccount.dll\":\t")
                .append (e.toString ()).toString ()
                );
            }
            
            // Reached both after an exception and when the resource is missing, so one failure can
            // log two warnings.
            if (!libraryLoaded) {
                //	report about failure for logging
                ICAInstGlobals.getServices().logEvent (
                this,
                "wrn",
                "Could not load library \"W32CreateAccount.dll\"."
                );
            }
        }
        //	true only once the library has been loaded successfully
        return libraryLoaded;
    }
    
    //	specfies whether loading of library W32CreateAccount.dll is successful or not
    private static boolean libraryLoaded = false;
    
    /** Check privileges of user
     *@return result code returned by the dll, 0 by default
     */
    public int checkUserPrivileges () {
        // Stays 0 off Windows, for types 2 to 4, and when the call throws. A 0 result cannot be
        // told apart from a dll result of 0.
        int rez = 0;
        if (System.getProperty ("os.name", "").toUpperCase().startsWith("WINDOWS")) {
            // Types 2, 3 and 4 never reach the dll.
            switch (userType) {
                case 2 :
                case 3 :
                case 4 :
                    return rez;
                default :
                    // A failed load shows a message and skips the native call.
                    if (!loadLibrary()) {
                        ShowMessage.gi("MDMIns").dispMessage0(
                                this,
                                null,
                                "Error loading \"W32CreateAccount.dll\" file.");
                        return rez;
                    }
                    
                    //	checking user privileges via method that uses JNI to call dll's function
                    try {
                        // The dll returns a short, and the cast widens it to int.
                        rez = (int)checkUserPrivileges (userName, ((int)userType));
                    } catch (Exception e) {
                        ICAInstGlobals.getServices().logEvent (
                        this,
                        "wrn",
                        new StringBuffer ("Exception executing").append (getClass().getName())
                        .append (".checkUserPrivileges():\t").append (e.toString ()).toString ()
                        );
                    }
            }
        }
        return rez;
    }
    
    /** Enables user's privileges
     *@return result code returned by the dll, 0 by default
     */
    public int enableUserPrivileges () {
        // Follows the same rules as checkUserPrivileges: 0 off Windows, for types 2 to 4, or when
        // the call throws.
        int rez = 0;
        if (System.getProperty ("os.name", "").toUpperCase().startsWith("WINDOWS")) {
            switch (userType) {
                case 2 :
                case 3 :
                case 4 :
                    return rez;
                default :
                    if (!loadLibrary()) {
                        ShowMessage.gi("MDMIns").dispMessage0(
                                this,
                                null,
                                "Error loading \"W32CreateAccount.dll\"."
                                );
                        return rez;
                    }
                    //	enabling user privileges via method that uses JNI to call dll's function
                    try {
                        rez = (int)enableUserPrivileges (userName, ((int)userType));
                    } catch (Exception e) {
                        ICAInstGlobals.getServices().logEvent (
                        this,
                        "wrn",
                        new StringBuffer ("Exception executing").append (getClass().getName())
                        .append (".enableUserPrivileges():\t").append (e.toString ()).toString ()
                        );
                    }
            }
        }
        return rez;
    }
    
    /** Creates a user account on the named server.
     *@return result code returned by the dll, 0 by default
     */
    public int createUserAccount () {
        // Unlike the privilege methods, this runs for every user type. It returns 0 off Windows or
        // when the call throws.
        int rez = 0;
        if (System.getProperty ("os.name", "").toUpperCase().startsWith("WINDOWS")) {
            //	creating the account via method that uses JNI to call dll's function
            if (!loadLibrary()) {
                ShowMessage.gi("MDMIns").dispMessage0(
                        this,
                        null,
                        "Error loading \"W32CreateAccount.dll\"."
                        );
                return rez;
            }
            try {
                // Server, user and password are passed as they stand, including null.
                rez = createUserAccount (serverName, userName, password);
            } catch (Exception e) {
                ICAInstGlobals.getServices().logEvent (
                this,
                "wrn",
                new StringBuffer ("Exception executing").append (getClass().getName())
                .append (".createUserAccount():\t").append (e.toString ()).toString ()
                );
                
            }
        }
        return rez;
    }
    
    /** Adds the user to the local group on the named server.
     *@return result code returned by the dll, 0 by default
     */
    public int addMemberGroup () {
        int rez = 0;
        if (System.getProperty ("os.name", "").toUpperCase().startsWith("WINDOWS")) {
            //	adding group member via method that uses JNI to call dll's function
            if (!loadLibrary()) {
                ShowMessage.gi("MDMIns").dispMessage0(
                        this,
                        null,
                        "Error loading \"W32CreateAccount.dll\"."
                        );
                return rez;
            }
            try {
                // Needs localGroup set, in addition to serverName and userName.
                rez = addMemberGroup (serverName, localGroup, userName);
            } catch (Exception e) {
                ICAInstGlobals.getServices().logEvent (
                this,
                "wrn",
                new StringBuffer ("Exception executing").append (getClass().getName())
                .append (".addMemberGroup():\t").append (e.toString ()).toString ()
                );
                
            }
        }
        return rez;
    }
    
    /** Authenticates a user.
     *@return result code returned by the dll, 0 by default
     */
    public int authenticateUser () {
        int rez = 0;
        if (System.getProperty ("os.name", "").toUpperCase().startsWith("WINDOWS")) {
            //	authenticating user via method that uses JNI to call dll's function
            if (!loadLibrary()) {
                ShowMessage.gi("MDMIns").dispMessage0(
                        this,
                        null,
                        "Error loading \"W32CreateAccount.dll\"."
                        );
                return rez;
            }
            try {
                // Passes no server, only the user name and password.
                rez = authenticateUser (userName, password);
            } catch (Exception e) {
                ICAInstGlobals.getServices().logEvent (
                this,
                "wrn",
                new StringBuffer ("Exception executing").append (getClass().getName())
                .append (".authenticateUser():\t").append (e.toString ()).toString ()
                );
                
            }
        }
        return rez;
    }
    
    /** Verify whether user exists or not.
     *@return result code returned by the dll, 0 by default
     */
    public int verifyUser () {
        int rez = 0;
        if (System.getProperty ("os.name", "").toUpperCase().startsWith("WINDOWS")) {
            //	verifying user via method that uses JNI to call dll's function
            if (!loadLibrary()) {
                ShowMessage.gi("MDMIns").dispMessage0(
                        this,
                        null,
                        "Error loading \"W32CreateAccount.dll\"."
                        );
                return rez;
            }
            try {
                // Checks the user on serverName; userType plays no part.
                rez = verifyUser (serverName, userName);
            } catch (Exception e) {
                ICAInstGlobals.getServices().logEvent (
                this,
                "wrn",
                new StringBuffer ("Exception executing").append (getClass().getName())
                .append (".verifyUser():\t").append (e.toString ()).toString ()
                );
                
            }
        }
        return rez;
    }
    
    /**
     * Replaces userName with the dll's answer. Off Windows, or when the call throws, the previous
     * value is kept.
     */
    public void assignLoggedOnUser () {
        if (System.getProperty ("os.name", "").toUpperCase().startsWith("WINDOWS")) {
            //	getting logged on user via method that uses JNI to call dll's function
            if (!loadLibrary()) {
                ShowMessage.gi("MDMIns").dispMessage0(
                        this,
                        null,
                        "Error loading \"W32CreateAccount.dll\"."
                        );
                return;
            }
            try {
                userName = (String)loggedOnUser ();
            } catch (Exception e) {
                ICAInstGlobals.getServices().logEvent (
                this,
                "wrn",
                new StringBuffer ("Exception executing").append (getClass().getName())
                .append (".assignLoggedOnUser():\t").append (e.toString ()).toString ()
                );
                
            }
        }
    }
    
    
    /**	The functions defined below should be implemented in "W32CreateAccount.dll" installation library
     *  Checks user's privileges.
     */
    private native short checkUserPrivileges (String userName, int accType);
    
    /** Enables user's privileges.
     */
    private native short enableUserPrivileges (String userName, int accType);
    
    /** Creates a user account on the named server.
     */
    private native int createUserAccount (String server, String user, String pass);
    
    /** Adds the user to the local group on the named server.
     */
    private native int addMemberGroup (String server, String group, String user);
    
    /** Authenticates a user.
     */
    private native int authenticateUser (String user, String pass);
    
    /** Verify whether user exists or not.
     */
    private native int verifyUser (String server, String user);
    
    /** Returns the name of the user currently logged on
     */
    private native String loggedOnUser ();
    
    
    
    /**	Name of the server the account operations are made on
     */
    private String serverName;
    /**	Property determines name of local group which user must be member of.
     */
    private String localGroup;
    /**	Property that determines user name, whose permissions must be checked
     */
    private String userName;
    /**	Property that determines user's password
     */
    private String password;
    /**	Property defined permissions which user must be assigned
     */
    private int userType;
    
    
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
    
    public String getServerName() {
        return serverName;
    }
    
    public void setLocalGroup(String localGroup) {
        this.localGroup = localGroup;
    }
    
    public String getLocalGroup() {
        return localGroup;
    }
    
    public void setUserName(String userName) {
        this.userName = userName;
    }
    
    public String getUserName() {
        return userName;
    }
    
    public void setPassword(String accountPassword) {
        password = accountPassword;
    }
    
    public String getPassword() {
        return password;
    }
    
    public void setUserType(int userType) {
        this.userType = userType;
    }
    
    public int getUserType() {
        return userType;
    }
    
}
