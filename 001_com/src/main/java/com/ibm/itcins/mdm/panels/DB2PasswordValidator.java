/*
 * Validates the DB2 owner password with limits chosen from os.name. On Windows it allows 1 to 127
 * characters from letters, digits and the listed punctuation; on Linux it allows 1 character up to
 * Integer.MAX_VALUE. On any other system no length or character limits are set here.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ShowMessage;

public class DB2PasswordValidator extends NameValidator {
/**
 * @param itemValue java.lang.String
 */
public DB2PasswordValidator(String itemValue) {

	this();
	setItemValue(itemValue);
}

public DB2PasswordValidator() {
	super();

	
	setUserType(2);
	setItemDescription(ShowMessage.gi("MDMIns").resolve("MDMICreateLocalDbPanel.DbOwnerPassword", null, null));
	
	if ( System.getProperty("os.name").toUpperCase().startsWith("WINDOWS")) {
		setMinimumLength(1);
		setMaximumLength(127);
		setValidChars("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789");
		setValidSpecialChars("`~!@#$%^&*()_+-={}|[]\\:\";'<>?,./");
	}
	if ( System.getProperty("os.name").toUpperCase().startsWith("LINUX")) {
		setMinimumLength(1);
		setMaximumLength(Integer.MAX_VALUE);
		setValidChars("");		
	}

}

}
