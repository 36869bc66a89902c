/*
 * A wizard input panel for one user account. It holds user name, password and confirmed-password
 * values, their defaults and a display status for each field as protected state. At build time it
 * registers a fixed set of helper classes with the builder. Each class is resolved by name once
 * and cached in a static field. At run time it offers helpers to find a field by name, to select a
 * field through the panel implementation by reflection, and to ask the user a question and map the
 * chosen button back to an index.
 */
package com.ibm.itcins.mdm.panels;

import com.ibm.itcins.ica1.utils.ICAInstGlobals;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.UserInputRequest;
import com.installshield.util.UserInputResponse;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanelImpl;
import com.installshield.wizard.WizardUI;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputPanel;

import java.io.IOException;
import java.lang.reflect.Method;

public class UserAccountPanel
   extends UserInputPanel
 {

   public UserAccountPanel()
    {
    }


      // Adds the helper classes used at install time to the built installer.
      public void build (WizardBuilderSupport support) 
       {
        // All registrations share one try block, so an IOException from any putClass call skips
        // every registration after it. The error is logged and build returns normally.
        try {          
          super.build(support);
	      // Each line resolves its class on first use through lookupClass and stores it in the
	      // matching static cache so later builds reuse it, then passes only the class name to
	      // putClass. A name that cannot be loaded raises NoClassDefFoundError, which the
	      // IOException handler does not catch.
	      support.putClass(((((mdmIActionsClassCache == null) ? (mdmIActionsClassCache = ( lookupClass("com.ibm.itcins.mdm.MDMIActions") )) : mdmIActionsClassCache)).getName()));
	      support.putClass(((((mdmICreateUserAccountClassCache == null) ? (mdmICreateUserAccountClassCache = ( lookupClass("com.ibm.itcins.mdm.panels.MDMICreateUserAccount") )) : mdmICreateUserAccountClassCache)).getName()));
	      support.putClass(((((db2UtilsClassCache == null) ? (db2UtilsClassCache = ( lookupClass("com.ibm.tpc.migr.expimp.DB2Utils") )) : db2UtilsClassCache)).getName()));
	      support.putClass(((((userAccountConstClassCache == null) ? (userAccountConstClassCache = ( lookupClass("com.ibm.itcins.mdm.UserAccountConst") )) : userAccountConstClassCache)).getName()));
	      support.putClass(((((dbConstClassCache == null) ? (dbConstClassCache = ( lookupClass("com.ibm.itcins.mdm.DbConst") )) : dbConstClassCache)).getName()));
	      support.putClass(((((nameValidatorClassCache == null) ? (nameValidatorClassCache = ( lookupClass("com.ibm.itcins.mdm.panels.NameValidator") )) : nameValidatorClassCache)).getName()));
	      support.putClass(((((db2PasswordValidatorClassCache == null) ? (db2PasswordValidatorClassCache = ( lookupClass("com.ibm.itcins.mdm.panels.DB2PasswordValidator") )) : db2PasswordValidatorClassCache)).getName()));
	      support.putClass(((((db2UserNameValidatorClassCache == null) ? (db2UserNameValidatorClassCache = ( lookupClass("com.ibm.itcins.mdm.panels.DB2UserNameValidator") )) : db2UserNameValidatorClassCache)).getName()));
	      support.putClass(((((mdmPasswordValidatorClassCache == null) ? (mdmPasswordValidatorClassCache = ( lookupClass("com.ibm.itcins.mdm.panels.MdmPasswordValidator") )) : mdmPasswordValidatorClassCache)).getName()));
	      support.putClass(((((mdmUserNameValidatorClassCache == null) ? (mdmUserNameValidatorClassCache = ( lookupClass("com.ibm.itcins.mdm.panels.MdmUserNameValidator") )) : mdmUserNameValidatorClassCache)).getName()));
	      support.putClass(((((wasServicePasswordValidatorClassCache == null) ? (wasServicePasswordValidatorClassCache = ( lookupClass("com.ibm.itcins.mdm.panels.WasServicePasswordValidator") )) : wasServicePasswordValidatorClassCache)).getName()));
	      support.putClass(((((wasServiceUserNameValidatorClassCache == null) ? (wasServiceUserNameValidatorClassCache = ( lookupClass("com.ibm.itcins.mdm.panels.WasServiceUserNameValidator") )) : wasServiceUserNameValidatorClassCache)).getName()));
	      support.putClass(((((wizActInstStatClassCache == null) ? (wizActInstStatClassCache = ( lookupClass("com.ibm.itcins.mdm.WizActInstStat") )) : wizActInstStatClassCache)).getName()));
	      support.putClass(((((mdmiConstClassCache == null) ? (mdmiConstClassCache = ( lookupClass("com.ibm.itcins.mdm.MDMIConst") )) : mdmiConstClassCache)).getName()));
	      support.putClass(((((mdmpmiConstClassCache == null) ? (mdmpmiConstClassCache = ( lookupClass("com.ibm.itcins.mdm.MDMPMIConst") )) : mdmpmiConstClassCache)).getName()));
	      support.putClass(((((mdmrmiConstClassCache == null) ? (mdmrmiConstClassCache = ( lookupClass("com.ibm.itcins.mdm.MDMRMIConst") )) : mdmrmiConstClassCache)).getName()));
	      support.putClass(((((icaProfileParserClassCache == null) ? (icaProfileParserClassCache = ( lookupClass("com.ibm.itcins.ica1.utils.ICAProfileParser") )) : icaProfileParserClassCache)).getName()));
	      support.putClass(((((icaProfileParserEncClassCache == null) ? (icaProfileParserEncClassCache = ( lookupClass("com.ibm.itcins.mdm.ICAProfileParserEnc") )) : icaProfileParserEncClassCache)).getName()));
	      support.putClass(((((icaProfileParserEncDmClassCache == null) ? (icaProfileParserEncDmClassCache = ( lookupClass("com.ibm.itcins.mdm.ICAProfileParserEncDM") )) : icaProfileParserEncDmClassCache)).getName()));
	      support.putClass(((((icaProfileParserEncPmClassCache == null) ? (icaProfileParserEncPmClassCache = ( lookupClass("com.ibm.itcins.mdm.ICAProfileParserEncPM") )) : icaProfileParserEncPmClassCache)).getName()));
	      support.putClass(((((utlClassCache == null) ? (utlClassCache = ( lookupClass("com.ibm.itcins.ica1.utils.Utl") )) : utlClassCache)).getName()));
	      support.putClass(((((utilitiesClassCache == null) ? (utilitiesClassCache = ( lookupClass("com.ibm.itcins.ica1.utils.Utilities") )) : utilitiesClassCache)).getName()));
	      support.putClass(((((bldUtilClassCache == null) ? (bldUtilClassCache = ( lookupClass("com.ibm.itcins.ica1.utils.BldUtil") )) : bldUtilClassCache)).getName()));
	      support.putClass(((((showMessageClassCache == null) ? (showMessageClassCache = ( lookupClass("com.ibm.itcins.ica1.utils.ShowMessage") )) : showMessageClassCache)).getName()));
	      support.putClass(((((icaInstGlobalsClassCache == null) ? (icaInstGlobalsClassCache = ( lookupClass("com.ibm.itcins.ica1.utils.ICAInstGlobals") )) : icaInstGlobalsClassCache)).getName()));
	      support.putClass(((((icaStringUtilsClassCache == null) ? (icaStringUtilsClassCache = ( lookupClass("com.ibm.itcins.ica1.utils.ICAStringUtils") )) : icaStringUtilsClassCache)).getName()));


         } catch(IOException ioe) {
           support.logEvent(this,"err",ioe.toString());

         } 
      }



      /**
       * Overwrites both defaults with the global variables whose keys are held in
       * globalVariableForUserName and globalVariableForPassword, using an empty string for a
       * variable that is absent. A subclass must set those keys before calling this.
       */
      protected void assignDefaultValuesFromGlobalVariables()
       {
        defaultUserName = ICAInstGlobals.getString(globalVariableForUserName,"");
        defaultPassword = ICAInstGlobals.getString(globalVariableForPassword,"");
       }


      /**
       * Scans getFields() in order and returns the first field whose name equals fieldName. The
       * caller must pass the name of a field that exists, because the loop leaves k at the array
       * length when nothing matches.
       */
      public UserInputField getField(String fieldName)
       {
        UserInputField[] uif = getFields();
        int noFields = uif.length;
        int k;
          for (k = 0; ((k < noFields) && (!uif[k].getName().equals(fieldName))); k++);

        return uif[k];
       }

      /**
       * Calls selectField(UserInputField) on the current panel implementation by reflection, so it
       * takes effect only on implementations that expose that public method. Nothing happens when
       * there is no implementation.
       */
      public void selectField(UserInputField field)
       {
        WizardPanelImpl wizardpanelimpl = getWizardPanelImpl();
        if(wizardpanelimpl != null)
         {
           try {
             Class wizardPanelClass = wizardpanelimpl.getClass();
             Class[] parameterTypes = new Class[1];
             // The parameter type is the cached UserInputField class, resolved once and reused by
             // later calls.
             parameterTypes[0] = ((((userInputFieldClassCache == null) ? (userInputFieldClassCache = ( lookupClass("com.installshield.wizardx.panels.UserInputField") )) : userInputFieldClassCache)));
             Method method = wizardPanelClass.getMethod("selectField",parameterTypes);
             method.invoke(wizardpanelimpl,field);

            } catch (Throwable throwable)
             {
                // Any failure, including a missing method, is swallowed. The stack trace is
                // printed only when the is.debug system property is set.
                if(System.getProperties().get("is.debug") != null)
	            {
                   throwable.printStackTrace();
                }

             }
         }
       }




  /**
   * Shows a question with the given button labels and returns the index of the label the user
   * chose. With null or empty options nothing is shown and 0 is returned, and a response that
   * matches no label also yields 0. For options {"Retry","Skip"} and initialSelectedButton 5,
   * Retry is preselected, because an index at or past the length falls back to the first label.
   */
  public int putQuestion(WizardBeanEvent event,String prompt,String[] options,int initialSelectedButton)
   {
    int choice = 0;
    int k = 0;
    int ln = (options == null ? 0 : options.length);
    if((options != null) && (ln != 0))
     {
      WizardUI wui = event.getUserInterface();
      String initialButtonLabel = (initialSelectedButton < ln ? options[initialSelectedButton] : options[0]);
      // The dialog title is the wizard title passed through resolveString.
      UserInputRequest request = new UserInputRequest(resolveString(wui.getWizard().getTitle()),prompt,2,options,initialButtonLabel);
      UserInputResponse response = wui.userInputRequested(request);
      // Labels are compared by exact string equality, so when labels repeat the first equal one
      // wins.
      for(k = 0; k < ln; k++)
       {
        if(response.getResponse().equals(options[k]))
        { choice = k;
	      break;
        }
       }
     } else
        return 0;

    return choice;
  }



  /**
   * Asks a yes/no/cancel question with localized labels from the wizard resources and returns 0
   * for yes, 1 for no and 2 for cancel.
   */
  public int putQuestion(WizardBeanEvent event,String prompt,int initialSelectedButton)
   {
    int choice = 0;
    String yesButtonLabel = LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources","yesWithMn");
    String noButtonLabel  = LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources","noWithMn");
    String cancelButtonLabel  = LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources","cancelWithMn");

    WizardUI wui = event.getUserInterface();
    String initialButtonLabel = "";
    // A value of 1 preselects No and 2 preselects Cancel. Any other value, including out-of-range
    // ones, preselects Yes.
    switch (initialSelectedButton)
     {
         case 1:
           initialButtonLabel = noButtonLabel;
         break;
         case 2:
           initialButtonLabel = cancelButtonLabel;
         break;
        default:
           initialButtonLabel = yesButtonLabel;
     }

    UserInputRequest request = new UserInputRequest(resolveString(wui.getWizard().getTitle()),prompt,2,new String[] { yesButtonLabel, noButtonLabel, cancelButtonLabel },initialButtonLabel);
    UserInputResponse response = wui.userInputRequested(request);
    // The three checks are independent of each other, so a response equal to none of the labels
    // keeps the initial choice of 0, which means yes.
    if(response.getResponse().equals(yesButtonLabel))
    { choice = 0; }
    if(response.getResponse().equals(noButtonLabel))
    { choice = 1; }
    if(response.getResponse().equals(cancelButtonLabel))
    { choice = 2; }
    return choice;
  }



	/**
	 * Builds a string of ln copies of c, so ('-', 4) gives "----". A length of zero gives an empty
	 * string. A negative length makes the StringBuffer constructor throw, which is caught so that
	 * "" is returned.
	 */
	public String fillWithChar(char c,int ln)
	{
		StringBuffer sb;
		try
		{
			sb = new StringBuffer(ln);
			for (int i = 0; i < ln; i++)
				sb.append(c);

			return new String(sb);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	protected boolean initialized = false;
	protected String message = "";
	/**
	 * Display state of each field, one of the FIELD_STATUS constants. All three start editable.
	 */
	protected int userNameFieldStatus = FIELD_STATUS_EDITABLE;
	protected int passwordFieldStatus = FIELD_STATUS_EDITABLE;
	protected int confirmedPasswordFieldStatus = FIELD_STATUS_EDITABLE;
	protected String defaultUserName = "";
	protected String defaultPassword = "";
	protected String confirmedPassword = "";
	protected String userName = "";
	protected String password = "";

	/**
	 * Key of the installer global variable read for the default user name by
	 * assignDefaultValuesFromGlobalVariables. It stays empty until a subclass sets it.
	 */
	protected String globalVariableForUserName = "";


	/**
	 * Key of the installer global variable read for the default password. It stays empty until a
	 * subclass sets it.
	 */
	protected String globalVariableForPassword = "";

	protected UserInputField userNameField;
	protected UserInputField passwordField;
	protected UserInputField confirmedPasswordField;
	/**
	 * Field status codes: 2 means editable, 1 means shown but not editable, and 0 means hidden.
	 */
	public static final int FIELD_STATUS_EDITABLE = 2;
	public static final int FIELD_STATUS_UNEDITABLE = 1;
	public static final int FIELD_STATUS_HIDDEN = 0;
	public int productType = 0;

 /**
  * Maps the resolved product.name property, trimmed and compared without case, to a component
  * code: dm gives 1, pm gives 2, rm gives 3 and any other name gives 0. For example, " PM "
  * resolves to 2.
  */
 public int mdmComponentType()
  {
   int type = 0;
   String productName = resolveString("$P(product.name)");
   if(productName.trim().equalsIgnoreCase("dm"))
    { type = 1; }
   if(productName.trim().equalsIgnoreCase("pm"))
    { type = 2; }
   if(productName.trim().equalsIgnoreCase("rm"))
    { type = 3; }
  return type;
  }



	protected String getDefaultUserName() {
		return defaultUserName;
	}

	protected void setDefaultUserName(String user) {
		this.defaultUserName = user;
	}

	protected String getDefaultPassword() {
		return defaultPassword;
	}

	protected void setDefaultPassword(String pass) {
		this.defaultPassword = pass;
	}


  public int getUserNameFieldStatus()
  { return userNameFieldStatus; }

  public void setUserNameFieldStatus(int i)
  { userNameFieldStatus = i; }


  public int getPasswordFieldStatus()
  { return passwordFieldStatus; }

  public void setPasswordFieldStatus(int i)
  { passwordFieldStatus = i; }


  public int getConfirmedPasswordFieldStatus()
  { return confirmedPasswordFieldStatus; }

  public void setConfirmedPasswordFieldStatus(int i)
  { confirmedPasswordFieldStatus = i; }


  // Loads a class by name, reporting a missing class as NoClassDefFoundError.
  static Class lookupClass(String className)
  {
   try {
     return Class.forName(className);
   } catch (ClassNotFoundException e) {
     // Wraps the checked ClassNotFoundException in an error, so the cache expressions can call
     // this without a try block.
     throw new NoClassDefFoundError(e.getMessage());
   }
  }

	/**
	 * Static caches shared by all instances. Each stays null until build or selectField first
	 * resolves its class through lookupClass.
	 */
	static Class mdmIActionsClassCache;
	static Class mdmICreateUserAccountClassCache;
	static Class db2UtilsClassCache;
	static Class userAccountConstClassCache;
	static Class dbConstClassCache;
	static Class nameValidatorClassCache;
	static Class db2PasswordValidatorClassCache;
	static Class db2UserNameValidatorClassCache;
	static Class mdmPasswordValidatorClassCache;
	static Class mdmUserNameValidatorClassCache;
	static Class wasServicePasswordValidatorClassCache;
	static Class wasServiceUserNameValidatorClassCache;
	static Class wizActInstStatClassCache;
	static Class mdmiConstClassCache;
	static Class mdmpmiConstClassCache;
	static Class mdmrmiConstClassCache;
	static Class icaProfileParserClassCache;
	static Class icaProfileParserEncClassCache;
	static Class icaProfileParserEncDmClassCache;
	static Class icaProfileParserEncPmClassCache;
	static Class utlClassCache;
	static Class utilitiesClassCache;
	static Class bldUtilClassCache;
	static Class showMessageClassCache;
	static Class icaInstGlobalsClassCache;
	static Class icaStringUtilsClassCache;
	static Class userInputFieldClassCache;

}
