/*
 * Wraps one W32UserAccount and turns the numeric results of its checks and changes into localized
 * texts kept in the message field for the caller to read through getMessage. The constructor takes
 * the role text, and for a service account a privilege text, from userType 1, 2 or 3; any other
 * type leaves both empty. Each operation calls one account method, maps its return code to a
 * message key and returns the code. Every operation except verify first writes a debug log line.
 * None of them reads its silent argument, and errorCode changes only through setErrorCode.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ShowMessage;
import com.ibm.itcins.mdm.W32UserAccount;

public class MDMICreateUserAccount {

	/**
	 * For example, userType 2 gives the DB2User.Role text and leaves privileges empty, while
	 * userType 1 sets both role and privileges.
	 */
	public MDMICreateUserAccount(int userType, String hostName, String localGroupName, 
								 String userName, String password ) {
	    account = new W32UserAccount( userType, hostName, localGroupName, userName, password );
	    privileges = new String("");
		switch ( userType ) {
			case 1: //Service
			    accountRole = ShowMessage.gi("MDMIns").resolve("WasService.Role", null, null );
	            privileges = ShowMessage.gi("MDMIns").resolve("W32WasService.Privileges", null, null );
	            break; 

			case 2: //DB2 user
				accountRole = ShowMessage.gi("MDMIns").resolve("DB2User.Role", null, null );
				break;

			case 3: //LDAP
				accountRole = ShowMessage.gi("MDMIns").resolve("DirAdminUser.Role", null, null );
				break;
		}

	} //MDMICreateUserAccount()

	
	protected int verify(boolean silent) {
		// Codes 0 and 1 leave message untouched; any other code builds VerifyFatalError, passes it
		// to fatalError0 and, if that call returns, still returns the code.
		int errorCode = account.verifyUser();
		
		switch (errorCode) {
			case 0:
			case 1:
				break;

			default:
				message = ShowMessage.gi("MDMIns").resolve ( "W32UserAccount.VerifyFatalError", 
						                            new String[] { account.getUserName() } , null );
				ShowMessage.gi("MDMIns").fatalError0 ( this, null, message );
		}
		return errorCode;
	} //verify()
	
	protected int authenticate(boolean silent) {
		
		// Logs the host and user name before trying the logon.
		ShowMessage.writeLogOutput("dbg", getClass().getName() + ".authenticate()" + 
				                "\nHost Name: "  + account.getServerName() + 
	            				"\nUser Name: "  + account.getUserName() );

		int errorCode = account.authenticateUser();
		switch ( errorCode ) {
	  		// Success writes no message, so message keeps whatever an earlier call stored.
	  		case 0: //	we are cool - account can now login
	  			break;

    		case 1:	//bad creds
	    		message = ShowMessage.gi("MDMIns").resolve ( "W32UserAccount.InvalidPasswordProvided", 
	    							new String[] { account.getUserName() } , null );
		    	break;
			
  			case 2: //creds good but must be changed
  	  			message = ShowMessage.gi("MDMIns").resolve ( "W32UserAccount.PasswordMustChange", 
					new String[] { account.getUserName() } , null );
  	  			break;
  	  			
  			case 3: //creds good but password expired
	    		message = ShowMessage.gi("MDMIns").resolve ( "W32UserAccount.PasswordExpired", 
							new String[] { account.getUserName() } , null );
  	  			break;
  	  			
  			case 4: //account disabled
	    		message = ShowMessage.gi("MDMIns").resolve ( "W32UserAccount.UserAccountDisabled", 
							new String[] { account.getUserName() } , null );
  	  			break;

  			case 5: //account expired
	    		message = ShowMessage.gi("MDMIns").resolve ( "W32UserAccount.UserAccountExpired", 
							new String[] { account.getUserName() } , null );
  	  			break;

  			case 6: //logon time violation
	    		message = ShowMessage.gi("MDMIns").resolve ( "W32UserAccount.LogonTimeViolation", 
							new String[] { account.getUserName() } , null );
  	  			break;
  	  			
  			case 7: //privilege not held
  				message = ShowMessage.gi("MDMIns").resolve ( "W32UserAccount.PrivilegeNotHeld", 
							new String[] { account.getUserName() } , null );
  				break;
  				
  			default:
	    		// Every code outside 0 to 7 is returned as -1; for example 9 and -5 both come back
	    		// as -1 with the platform-error text.
	    		errorCode = (errorCode==-1 ? errorCode : -1);
	    		message = ShowMessage.gi("MDMIns").resolve ( "W32UserAccount.PlatformErrorAuthentication", 
							new String[] { account.getUserName() } , null );
  				break;
		} //switch

		return errorCode;
	} //authenticate()
	
	//---------------------------------------------------------------------------------------------
	
	protected int create( boolean silent ) {
		ShowMessage.writeLogOutput("dbg", getClass().getName() + ".create()" + 
				                "\nHost Name: "  + account.getServerName() + 
	                            "\nLocalGroup: " + account.getLocalGroup() +  
	            				"\nUser Name: "  + account.getUserName() );

		int errCode = account.createUserAccount();		
		// Cleared first so a text from an earlier operation never survives; code 1 and any unknown
		// code share the CannotCreate text.
		message = "";
		switch (errCode) {
			case 0: //created

				// Only the success text names the role, taken from the constructor's userType.
				message = ShowMessage.gi("MDMIns").resolve ( "W32UserAccount.Created", 
					  new String[] { account.getUserName(), accountRole } , null );
				break; //case
				
			case 1: //could not be created
				message = ShowMessage.gi("MDMIns").resolve ( "W32UserAccount.CannotCreate", 
									new String[] { account.getUserName() } , null );
				break;
				
			case 2: //already exists
 				message = ShowMessage.gi("MDMIns").resolve ( "W32UserAccount.Preexistent", 
									new String[] { account.getUserName() } , null );
				break; 
			default:
				message = ShowMessage.gi("MDMIns").resolve ( "W32UserAccount.CannotCreate", 
									new String[] { account.getUserName() } , null );
		}	 
		return errCode;
	} //create()
	
	//---------------------------------------------------------------------------------------------
	
	protected int addMemberToGroup ( boolean silent ) {
		
		ShowMessage.writeLogOutput("dbg", getClass().getName() + ".addMemberToGroup()" + 
                                "\nHost Name: "  + account.getServerName() + 
	            				"\nUser Name: "  + account.getUserName() +  
                                "\nLocal Group: " + account.getLocalGroup() );
		// User and group are captured before the call so every message branch can name both.
		String theUser = account.getUserName();
		String theGroup = account.getLocalGroup(); 

		int errCode = account.addMemberGroup();
		switch (errCode) {
			case 0: //added
	    		message = ShowMessage.gi("MDMIns").resolve ( "W32UserAccount.SuccessfullyAddUserToGroup", 
		                                        new String[] { theUser, theGroup } , null );
				break;
				
			case 1: //invalid user or group
	    		message = ShowMessage.gi("MDMIns").resolve ( "W32UserAccount.InvalidUserOrGroup", 
		                                        new String[] { theUser, theGroup } , null );
				break;
				
			case 2: //user already in group
	    		message = ShowMessage.gi("MDMIns").resolve ( "W32UserAccount.UserAlreadyInGroup", 
		                                        new String[] { theUser, theGroup } , null );
				break;
				
			default:
	    		message = ShowMessage.gi("MDMIns").resolve ( "W32UserAccount.CannotAddUserToGroup", 
		                                        new String[] { theUser, theGroup } , null );
				break;
		} //switch
		return errCode;
	} //addMemberToGroup()	
	
	//---------------------------------------------------------------------------------------------
	
	protected int assignPrivileges ( boolean silent ) {
		ShowMessage.writeLogOutput("dbg", getClass().getName() + ".assignPrivileges():" +
                "\nHost Name: "  + account.getServerName() + 
				 		"\nUser Name: "  + account.getUserName() );

		String theUser = account.getUserName();
		
		// Codes 0 to 3 each have their own key; any other value is reported as an API error.
		int errCode = account.enableUserPrivileges();
		switch ( errCode ) { 
			case 0: //enabled and effective
				message = ShowMessage.gi("MDMIns").resolve ( "W32UserAccount.EnablingPrivilegesEffective", new String[] { theUser } , null );
				break;
		
			case 1: //enabled, not yet effective
				message = ShowMessage.gi("MDMIns").resolve ( "W32UserAccount.EnablingPrivilegesNotEffective", new String[] { theUser } , null );
				break;
			
			case 2: //already enabled
				message = ShowMessage.gi("MDMIns").resolve ( "W32UserAccount.EnablingPrivilegesEnabled", new String[] { theUser } , null );
				break;
		
			case 3: //enabling failed
			    message = ShowMessage.gi("MDMIns").resolve ( "W32UserAccount.EnablingPrivilegesFail", new String[] { theUser } , null );
				break;
			
			default:
			 	message = ShowMessage.gi("MDMIns").resolve ( "W32UserAccount.EnablingPrivilegesAPIError", new String[] { theUser } , null );
				break;
		} //switch
		return errCode;
	} //assignPrivileges
	
	//---------------------------------------------------------------------------------------------
	
	protected int checkPrivileges ( boolean silent ) {
		ShowMessage.writeLogOutput("dbg", getClass().getName() + ".checkPrivileges():" + 
                "\nHost Name: "  + account.getServerName() + 
				 		"\nUser Name: "  + account.getUserName() );
	
		String theUser = account.getUserName();
		int errCode = account.checkUserPrivileges();
		// Codes 0 and 1 leave message untouched; code 2 names the user, role and privileges, the
		// last being empty unless userType was 1.
		switch ( errCode ) { 
			case 0:
			case 1:
			        break;//-- do nothing
		
			case 2: //privileges not enabled
			    message = ShowMessage.gi("MDMIns").resolve ("W32UserAccount.CheckingPrivilegesNotEnabled", 
			            new String[] {theUser, accountRole, privileges } , null );
				break;

			default:
				message = ShowMessage.gi("MDMIns").resolve ( "W32UserAccount.CheckingPrivilegesAPIError", new String[] { theUser, accountRole } , null );
		} //switch
		return errCode;		
	} //checkPrivileges
	
	//---------------------------------------------------------------------------------------------
	public int getErrorCode() {	return errorCode; }
	/**
	 * Returns the text from the last operation that wrote one, or whatever setMessage last stored.
	 */
	public String getMessage() { return message;	}

	//---------------------------------------------------------------------------------------------

	public void setErrorCode( int i ) { errorCode = i; }
	public void setMessage( String s ) { message = s; }
	
	
	//----------------------------------------------------------------------------------------------
	
	private int errorCode = 0;
	private String message = "";
	/**
	 * Created in the constructor; every operation reads and changes the account through it.
	 */
	private W32UserAccount account;
	/**
	 * Stays empty when the constructor gets a userType other than 1, 2 or 3, which then shows up
	 * empty in create and checkPrivileges texts.
	 */
	private String accountRole = "";
	/**
	 * Non-empty only for userType 1; checkPrivileges puts it in the not-enabled text.
	 */
	private String privileges = "";
}
