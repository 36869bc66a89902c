/*
 * Super user name rules chosen from the os.name system property. On Windows names are 1 to 20
 * letters, digits or @#$. On Linux any name of at least one character passes.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ShowMessage;

public class MdmUserNameValidator extends NameValidator
{
    public MdmUserNameValidator(String defaultValue)
    {
	 this();
	 setItemValue(defaultValue);
    }

    public MdmUserNameValidator()
    {
	  setUserType(3);
	  setItemDescription(ShowMessage.gi("MDMIns").resolve("MDMIAccountPanel.SuperUserId", null, null));

	  if (System.getProperty("os.name").toUpperCase().startsWith("WINDOWS"))
	  {
	      setMinimumLength(1);
	      setMaximumLength(20);

	      setValidChars("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789");
	      setValidSpecialChars("@#$");
	      // A character fails if it is outside the allowed set or appears in this list.
	      setInvalidChars("\"/\\[]:;|=,+*?<>");
	  }

	  if (System.getProperty("os.name").toUpperCase().startsWith("LINUX"))
	  {
	      setMinimumLength(1);
	      setMaximumLength(Integer.MAX_VALUE);

	      setValidChars("");
	  }
    }
}
//end of class
