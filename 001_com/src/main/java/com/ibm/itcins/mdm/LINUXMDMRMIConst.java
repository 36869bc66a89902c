package com.ibm.itcins.mdm;

public class LINUXMDMRMIConst extends MDMRMIConst {

    /**
     * MDMRMIConst is set as the parent, for keys this table does not hold.
     */
    public LINUXMDMRMIConst() {
        super();
        setParent( new MDMRMIConst());
    }

    public Object[][] getContents() {
        return contentsLINUXMDMRM;
    }

    /**
     * This "externalFilesToBeChecked" has the same row form as in LINUXMDMIConst: check name,
     * directory key, comma-separated relative paths. "CliFiles" checks "/" and "JDKFiles" checks
     * "jre/".
     */
    static final Object contentsLINUXMDMRM[][] = {
            {"batArrayCli",new String[] {
                "repcli",
            }},

/*===================constants for Resource Manager checking CD===================*/
            {"externalFilesToBeChecked", new String[][]{
            /*Check for DirectorServer*/
            {"RMDirectorServerExt", "DIRECTORDIR", ""},
             /*Check for DirectorConsole*/
            {"RMDirectorConsoleExt", "DIRECTORDIR", "jni/libCIMSlp.so,jni/libslp.so.1.0.0,jni/slpd,jni/slptool,classes/mdm/dm/,classes/mdm/lib/,classes/Director.jar"},
            /* Check for HelpFiles*/
            {"HelpFiles", "HELPDIR", ""},
            /* Check for DM Jar Files*/
            {"RMJarFiles", "MDMJARSDIR", ""},
            /*Check for Resource Manager Properties*/
            {"RMPropertiesFiels", "RMPROPDIR", ""},
            /* Check for the Resource Manager Client directory*/
            {"RMClientFiles", "RMCLIENT", ""},
            /*  Check for CLI directory*/
            {"CliFiles", "CLIDIR", "/"},
            /*  Check for JDK Files*/
            {"JDKFiles", "JDKDIR", "jre/"},
        }},
    };
}
