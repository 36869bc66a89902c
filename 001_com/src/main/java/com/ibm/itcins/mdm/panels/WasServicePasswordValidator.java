/*
 * Sets up a NameValidator for the service-account password: user type 1, a length of 1 to 127,
 * ASCII letters, digits and the listed punctuation, and a localized item description.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ShowMessage;

public class WasServicePasswordValidator extends NameValidator
{

    public WasServicePasswordValidator(String itemValue)
      {
       // Applies all the rules before the value is stored.
       this();
       setItemValue(itemValue);
      }

	  public WasServicePasswordValidator()
	  {
		setUserType(1);
		setItemDescription(ShowMessage.gi("MDMIns").resolve("MDMIWasServiceAccountPanel.WSPassword",null,null));
		setMinimumLength(1);
		setMaximumLength(127);
		setValidChars("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789");
	    setValidSpecialChars("`~!@#$%^&*()_+-={}|[]\\:\";'<>?,./");
	  }
}
