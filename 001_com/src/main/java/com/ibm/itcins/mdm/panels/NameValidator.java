/*
 * Checks one text value against length limits and allowed character lists, and reports failures
 * through the MDMIns messages. validate takes the value from the field when interactive, or uses
 * the preset itemValue when there is no user interface. It then calls isValueValid, which leaves
 * the failure text in message. Subclasses set the limits and character sets in their constructors.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.installshield.wizardx.panels.UserInputFieldValidator;

public class NameValidator extends UserInputFieldValidator
{
    public boolean validate()
    {
	boolean res, isSilent;

	isSilent = isSilent();

	// With no description set, one is taken from the field caption minus its last character,
	// lowercased, so "User ID:" becomes "user id"; the caption needs at least one character.
	if (itemDescription.length() == 0)
	{
	    String item = getField().getCaption();
	    item = item.substring(0, item.length() - 1).toLowerCase();

	    if ((item != null) && (item.trim().length() != 0))
		setItemDescription(item);
	}//end of set item;

	if (!isSilent)
	{
	    // Interactive input replaces any preset itemValue, trimmed of surrounding spaces.
	    String enteredFieldValue = getField().getValue().trim();
	    if (enteredFieldValue == null) enteredFieldValue = new String("");

	    setItemValue(enteredFieldValue);
	}//end of silent

	res = isValueValid();
	if (!res)
	{
	    if (!isSilent)
	    {
		// Shows the error and returns focus to the field so the user can retry; in silent mode the
		// message goes to fatalError0 instead.
		ShowMessage.gi("MDMIns").dispError0(this, null, message, null);
		selectField();
	    }//end of not validated
	    else
	    {
		// let it handle the error...
		ShowMessage.gi("MDMIns").fatalError0(this, null, message, null);
	    }//end of silent
	}//end of not valid
	else
	{
	    // Writes the trimmed value back so the field shows exactly what was validated.
	    if (!isSilent)
		getField().setValue(itemValue);
	}//end of valid

	return res;
    }
//End of validate();

    public boolean isValueValid()
    {
	    String allValidChars;
	    String valCh;
	    int i, minLn, maxLn;

	    minLn = getMinimumLength();
	    maxLn = getMaximumLength();
	
	    // A short value gets NameTooShort when the minimum exceeds 1, otherwise NameNotSpecified;
	    // an empty value against minimum 1 yields NameNotSpecified with arguments description and
	    // "1".
	    if (itemValue.length() < minLn)
	    {
	        message = ShowMessage.gi("MDMIns").resolve((minLn > 1) ?
		    	"UserAccount.NameTooShort" : "UserAccount.NameNotSpecified", new String[] {itemDescription, String.valueOf(minLn)}, null);
	        return false;
    	}//end of not filled in value;
	    else if (itemValue.length() > maxLn)
    	{
	        // For example, a 21-character name against the Windows user name limit of 20 fails
	        // here with arguments description and "20".
	        message = ShowMessage.gi("MDMIns").resolve("UserAccount.NameTooLong", new String[] {itemDescription, String.valueOf(maxLn)}, null);
	        return false;
	    }//end of the value is too long
	
    	// validate chars...
	    if (validChars == null || validChars.length() == 0)
	        return true;

	    // Reached only when validChars is non-empty; an empty list accepts any characters once the
	    // length fits.
	    allValidChars = validChars + validSpecialChars;

	    if (itemValue.length() > 0)
	    {
	        for (i = 0;i < itemValue.length();i++)
		    if (validChars == null) return true;
		    else if (allValidChars.indexOf(itemValue.charAt(i)) < 0 || invalidChars.indexOf(itemValue.charAt(i)) >= 0)
		    {
		        // Lists the allowed special characters for the message, so "@#$" becomes "@, #,
		        // $".
		        valCh = "";
		
    			for (int j = 0;j < validSpecialChars.length();j++)
    			    valCh = valCh + (j > 0 ? ", " : "") + validSpecialChars.charAt(j);

	    		message = ShowMessage.gi("MDMIns").resolve("UserAccount.HasInvalidChars", new String[] {itemDescription, valCh}, null);
	    		return false;
    		}//end of invalid chars
    	}//end of name filled in
	return true;
    }
//End of isValueValid();

    // validation settings for the name...
    private String itemDescription = "";
    public String  getItemDescription(){ return itemDescription; }
    public void    setItemDescription(String value){ itemDescription = value; }

    private String itemValue = "";
    public String  getItemValue(){ return itemValue; }
    public void    setItemValue(String value){ itemValue = value; }

    private int userType = 0;
    public int getUserType()
    {
	return userType;
    }
//End of getUserType();

    public void setUserType(int type)
    {
	userType = type;
    } ;
//End of setUserType(int);

    private int minimumLength = 0;
    public int  getMinimumLength(){ return minimumLength; }
    public void setMinimumLength(int length){ minimumLength = length; }

    /**
     * Both limits default to 0, so a subclass that sets neither rejects any non-empty value as too
     * long.
     */
    private int maximumLength = 0;
    public int  getMaximumLength(){ return maximumLength; }
    public void setMaximumLength(int length){ maximumLength = length; }

    private String validChars = "";
    public String  getValidChars(){ return validChars; }
    public void    setValidChars(String value){ validChars = value; }

    private String validSpecialChars = "";
    public String  getValidSpecialChars(){ return validSpecialChars; }
    public void    setValidSpecialChars(String value){ validSpecialChars = value; }

    private String invalidChars = "";
    public String  getInvalidChars(){ return invalidChars; }
    public void    setInvalidChars(String value){ invalidChars = value; }

    /** Return true when user input is not requested.*/
    public boolean isSilent()
    {
        // Having no user interface means silent mode: validate then checks the preset itemValue
        // and leaves the field untouched.
        if (getUserInterface() == null)
            return true;
        return false;
    }
//End of isSilent();

    protected String message = "";

//end of class
}
