/*
 * Password rules for the super user account, chosen from the os.name system property. On Windows a
 * password must be 1 to 127 letters, digits or @#$, and on Linux only a length of at least 1 is
 * checked.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ShowMessage;

public class MdmPasswordValidator extends NameValidator
{
    public MdmPasswordValidator(String defaultValue)
    {
	    this();
	    setItemValue(defaultValue);
    }

    public MdmPasswordValidator()
    {
	setUserType(3);
	setItemDescription(ShowMessage.gi("MDMIns").resolve("MDMIAccountPanel.SuperUserPassword", null, null));
	
	if (System.getProperty("os.name").toUpperCase().startsWith("WINDOWS"))
	{
	    setMinimumLength(1);
	    setMaximumLength(127);

	    setValidChars("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789");
	    setValidSpecialChars("@#$");
	}
	
	if (System.getProperty("os.name").toUpperCase().startsWith("LINUX"))
	{
	    setMinimumLength(1);
	    setMaximumLength(Integer.MAX_VALUE);

	    // An empty list makes isValueValid skip the character test entirely.
	    setValidChars("");
	}
    }
}

//end of class
