/*
 * Sets up a NameValidator for the service-account user name: user type 1, a length of 1 to 12,
 * ASCII letters, digits and @#$, with the listed characters invalid.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ShowMessage;

public class WasServiceUserNameValidator extends NameValidator
{
	  public WasServiceUserNameValidator()
	  {
		setUserType(1);

		setItemDescription(ShowMessage.gi("MDMIns").resolve("MDMIWasServiceAccountPanel.WSName",null,null));
		setMinimumLength(1);
		setMaximumLength(12);
		setValidChars("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789");
		setValidSpecialChars("@#$");
		setInvalidChars("\"/\\[]:;|=,+*?<>");
	  }

	    public WasServiceUserNameValidator(String s)
	    {
	        // Applies the rules before storing the value.
	        this();
	        setItemValue(s);
	    }
}
