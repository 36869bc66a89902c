/*
 * Validates the DB2 owner user name. The constructor sets the length limit by os.name, 1 to 20 on
 * Windows and 1 to 8 on Linux, plus the allowed and rejected characters. isValueValid runs the
 * inherited checks, then requires a leading letter, rejects reserved words and rejects three
 * prefixes, stopping at the first failure with message set.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.mdm.UserAccountConst;

import java.util.Vector;

public class DB2UserNameValidator extends NameValidator {

/**
 * @param defaultValue java.lang.String
 */
public DB2UserNameValidator(String defaultValue) {
	this();
	setItemValue(defaultValue);
	
}

public DB2UserNameValidator() {
	super();

	setUserType(2);
	setItemDescription(ShowMessage.gi("MDMIns").resolve("MDMICreateLocalDbPanel.DbOwnerName", null, null));	
	
	if ( System.getProperty("os.name").toUpperCase().startsWith("WINDOWS")) {
		setMinimumLength(1);
		setMaximumLength(20);
	} 
	// The two os.name tests are independent; on other systems no length limit is set here, while
	// the character rules below apply everywhere.
	if ( System.getProperty("os.name").toUpperCase().startsWith("LINUX")) {
		setMinimumLength(1);
		setMaximumLength(8);
	}	
	setValidChars("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789");
	setValidSpecialChars("@#$");
	setInvalidChars("\"/\\[]:;|=,+*?<>");

}

public boolean isValueValid() {
	
	String itemValue = getItemValue();
	if (!super.isValueValid()) return false;
	
	// Check for special requirement for the initial character
	if (!Character.isLetter(itemValue.charAt(0))) {
		message = ShowMessage.gi("MDMIns").resolve("UserAccount.HasInvalidInitialChar", new String[] {getItemDescription()}, null);
		return false;
	}	
	
	// check to verify that we aren't using any of the reserved words
	Vector allReservedWords = new Vector(150);
	String [] reservedWords = new String [] {"USERS", "ADMINS", "GUESTS", "PUBLIC", "LOCAL"};
	for (int i = 0; i < reservedWords.length; i++) allReservedWords.addElement(reservedWords[i]);
	for (int i = 0; i < (UserAccountConst.ISO_ANSI_SQL99_RESERVED_WORDS).length; i++) allReservedWords.addElement(UserAccountConst.ISO_ANSI_SQL99_RESERVED_WORDS[i]);
	// The value is uppercased before the lookup, so guests matches GUESTS. The message names only
	// the five local words, even when the match came from the SQL99 list.
	if (allReservedWords.indexOf(itemValue.toUpperCase()) >= 0) {
		message = ShowMessage.gi("MDMIns").resolve("UserAccount.HasReservedWordsList", new String[] {getItemDescription(), ICAStringUtils.arrayToString(reservedWords, ", ")}, null);
		return false;
	}

	// Check that we don't begin with invalid beginning chars: IBM, SQL, SYS.
	String [] beginChars = new String [] {"IBM", "SQL", "SYS"};
	// Example: sqladmin becomes SQLADMIN, matches SQL and is rejected, while admin passes all
	// three prefix tests.
	for (int i = 0; i < beginChars.length; i++) 
	if (itemValue.toUpperCase().startsWith(beginChars[i])) {
		message = ShowMessage.gi("MDMIns").resolve("UserAccount.HasInvalidBeginningChars", new String[] {getItemDescription(), ICAStringUtils.arrayToString(beginChars, ", ")}, null);
		return false;
	}
	return true;

}
}
