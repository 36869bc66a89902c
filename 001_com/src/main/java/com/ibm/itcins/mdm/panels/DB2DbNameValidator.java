/*
 * Validates a DB2 database name. The constructor sets the NameValidator limits: 1 to 8 characters,
 * letters, digits and @#$, plus a list of rejected characters. isValueValid adds DB2-specific
 * checks once the inherited ones pass and sets message on the first failure.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ICAStringUtils;
import com.ibm.itcins.ica1.utils.ShowMessage;

public class DB2DbNameValidator extends NameValidator {

    public DB2DbNameValidator() {
        super();

        setUserType(4);
        setItemDescription(ShowMessage.gi("MDMIns").resolve("MDMICreateLocalDbPanel.DatabaseName", null, null));
        setMinimumLength(1);
        setMaximumLength(8);
        setValidChars("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789");
        setValidSpecialChars("@#$");
        setInvalidChars("\"/\\[]:;|=,+*?<>");

    }

    /**
     * Creates a validator with the database name already in it.
     */
    public DB2DbNameValidator(String defaultValue) {
        this();
        setItemValue(defaultValue);
    }

    public boolean isValueValid() {
        String itemValue = getItemValue();
        // Inherited checks run first; if they fail, their message is kept and no DB2 rule is
        // tried.
        if (!super.isValueValid()) return false;

        // Check for special requirement for the initial character
        if (!Character.isLetter(itemValue.charAt(0))) {
            message = ShowMessage.gi("MDMIns").resolve("UserAccount.HasInvalidInitialChar", new String[]{getItemDescription()}, null);
            return false;
        }

        // Check that we don't begin with invalid beginning chars: SYS, DBM, IBM.
        String[] beginChars = new String[]{"SYS", "DBM", "IBM"};
        // The prefix test ignores case because the value is uppercased, so sysdata and IbmDb are
        // both rejected, and the message lists all three prefixes.
        for (int i = 0; i < beginChars.length; i++)
            if (itemValue.toUpperCase().startsWith(beginChars[i])) {
                message = ShowMessage.gi("MDMIns").resolve("UserAccount.HasInvalidBeginningChars",
                        new String[]{getItemDescription(), ICAStringUtils.arrayToString(beginChars, ", ")}, null);
                return false;
            }
        return true;

    }
}
